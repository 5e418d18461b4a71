/*
 * Implements every connection callback as a no-op, so a subclass overrides only the events it
 * needs.
 */
package hu.velnomex.embla.nio.listener;

import org.apache.mina.core.session.IoSession;

public class ConnectionAdapter implements ConnectionListener {

	@Override
	public void connected(IoSession session) {
	}

	@Override
	public void disconnected(IoSession session) {
	}

	@Override
	public void error(IoSession session, Throwable e) {
	}

}

/*
 * Callbacks for a session's connection lifecycle: connect, disconnect, and errors reported with
 * their cause.
 */
package hu.velnomex.embla.nio.listener;

import org.apache.mina.core.session.IoSession;

public interface ConnectionListener {

	public void connected(IoSession session);
	
	public void disconnected(IoSession session);
	
	public void error(IoSession session, Throwable e);
}

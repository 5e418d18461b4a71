/*
 * Inverts a wrapped filter's decision, so a session passes exactly when the wrapped filter rejects
 * it.
 */
package hu.velnomex.embla.nio.broadcast.filter;

import org.apache.mina.core.session.IoSession;

public class NotBroadcastFilter implements BroadcastFilter {

	private BroadcastFilter filter;

	public NotBroadcastFilter(BroadcastFilter filter) {
		this.filter = filter;
	}

	public boolean isAcceptable(IoSession iosession) {
		return !filter.isAcceptable(iosession);
	}
}

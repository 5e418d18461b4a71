/*
 * Inverts a wrapped session filter, accepting exactly the sessions it rejects.
 */
package hu.velnomex.embla.nio.broadcast.filter;

import org.apache.mina.core.session.IoSession;

public class NotSessionFilter implements SessionFilter {

	private SessionFilter filter;
	
	public NotSessionFilter(SessionFilter filter) {
		this.filter = filter;
	}
	
	@Override
	public boolean isAcceptable(IoSession session) {
		return !filter.isAcceptable(session);
	}
}

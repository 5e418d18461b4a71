/*
 * Combines two session filters with logical OR; it nests with the And and Not filters to build
 * compound session conditions.
 */
package hu.velnomex.embla.nio.broadcast.filter;

import org.apache.mina.core.session.IoSession;

/**
 * Accepts a session when either wrapped filter accepts it.
 */
public class OrSessionFilter implements SessionFilter {

	private SessionFilter firstFilter;
	
	private SessionFilter secondFilter;
	
	public OrSessionFilter(SessionFilter firstFilter, SessionFilter secondFilter) {
		this.firstFilter = firstFilter;
		this.secondFilter = secondFilter;
	}
	
	public boolean isAcceptable(IoSession session) {
		// Short-circuits: once the first filter accepts, the second is not evaluated.
		return firstFilter.isAcceptable(session) || secondFilter.isAcceptable(session);
	}
}

/*
 * Combines two session filters with logical AND, so compound conditions can be built by nesting
 * these filters.
 */
package hu.velnomex.embla.nio.broadcast.filter;

import org.apache.mina.core.session.IoSession;

public class AndSessionFilter implements SessionFilter {

	private SessionFilter firstFilter;
	
	private SessionFilter secondFilter;
	
	public AndSessionFilter(SessionFilter firstFilter, SessionFilter secondFilter) {
		this.firstFilter = firstFilter;
		this.secondFilter = secondFilter;
	}
	
	@Override
	public boolean isAcceptable(IoSession session) {
		// Short-circuits: when the first filter rejects, the second is never asked. A null filter
		// only fails here, with a NullPointerException.
		return firstFilter.isAcceptable(session) && secondFilter.isAcceptable(session);
	}
}

package hu.velnomex.embla.nio.broadcast.filter;

import org.apache.mina.core.session.IoSession;

/**
 * This class does not implement SessionFilter, so it cannot be nested inside And or Not filters.
 */
public class OrSessionFilter {

	private SessionFilter firstFilter;
	
	private SessionFilter secondFilter;
	
	public OrSessionFilter(SessionFilter firstFilter, SessionFilter secondFilter) {
		this.firstFilter = firstFilter;
		this.secondFilter = secondFilter;
	}
	
	public boolean isAcceptable(IoSession session) {
		// The second filter runs only when the first rejects.
		return firstFilter.isAcceptable(session) || secondFilter.isAcceptable(session);
	}
}

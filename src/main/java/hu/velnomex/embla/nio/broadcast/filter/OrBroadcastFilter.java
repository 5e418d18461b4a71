/*
 * Combines two filters into one, so filters can be nested into larger expressions.
 */
package hu.velnomex.embla.nio.broadcast.filter;

import org.apache.mina.core.session.IoSession;

/**
 * Accepts a session when either wrapped filter accepts it.
 */
public class OrBroadcastFilter implements BroadcastFilter {
	private BroadcastFilter firstFilter;
	private BroadcastFilter secondFilter;

	public OrBroadcastFilter(BroadcastFilter firstFilter,
			BroadcastFilter secondFilter) {
		this.firstFilter = firstFilter;
		this.secondFilter = secondFilter;
	}

	public boolean isAcceptable(IoSession iosession) {
		// Java's || short-circuits, so the second filter is only consulted when the first one
		// rejects the session.
		return (firstFilter.isAcceptable(iosession) || secondFilter
				.isAcceptable(iosession));
	}
}

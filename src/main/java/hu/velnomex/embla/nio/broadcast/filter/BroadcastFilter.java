package hu.velnomex.embla.nio.broadcast.filter;

import org.apache.mina.common.IoSession;

/**
 * Predicate that picks the sessions a broadcast is written to.
 */
public interface BroadcastFilter {

	public boolean isAcceptable(IoSession iosession);

}

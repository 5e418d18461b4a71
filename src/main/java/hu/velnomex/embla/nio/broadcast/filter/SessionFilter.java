/*
 * Predicate that decides whether a given network session is selected.
 */
package hu.velnomex.embla.nio.broadcast.filter;

import org.apache.mina.core.session.IoSession;

public interface SessionFilter {

	public boolean isAcceptable(IoSession session);
}

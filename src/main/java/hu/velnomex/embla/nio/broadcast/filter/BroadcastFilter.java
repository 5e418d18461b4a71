/*
 * Session test that the Not and Or filters wrap and combine.
 */
package hu.velnomex.embla.nio.broadcast.filter;

import org.apache.mina.core.session.IoSession;

public interface BroadcastFilter extends SessionFilter {

	public boolean isAcceptable(IoSession iosession);

}

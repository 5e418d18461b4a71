/*
 * Accepts only sessions that carry the given attribute key, whatever value is stored under it.
 */
package hu.velnomex.embla.nio.broadcast.filter;

import org.apache.mina.core.session.IoSession;

public class SessionAttributeBroadcastFilter implements BroadcastFilter {

	private String attribute;

	public SessionAttributeBroadcastFilter(String attribute) {
		this.attribute = attribute;
	}

	public boolean isAcceptable(IoSession iosession) {
		return iosession.containsAttribute(attribute);
	}
}

/*
 * Writes one message to each session the filter accepts, where a null filter accepts all and null
 * sessions yield an empty set; the returned futures track the asynchronous writes.
 */
package hu.velnomex.embla.nio.broadcast;

import hu.velnomex.embla.nio.broadcast.filter.SessionFilter;

import java.util.HashSet;
import java.util.Set;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.future.WriteFuture;

public class Broadcaster {

	public static Set<WriteFuture> broadcast(Set<IoSession> sessions,
			SessionFilter filter, Object message) {

		Set<WriteFuture> result = new HashSet<WriteFuture>();
		if (sessions != null) {
			for (IoSession ioSession : sessions) {
				if (filter == null || filter.isAcceptable(ioSession)) {
					result.add(ioSession.write(message));
				}
			}
		}

		return result;
	}

}

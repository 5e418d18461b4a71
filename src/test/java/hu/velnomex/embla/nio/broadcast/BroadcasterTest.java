/*
 * Checks Broadcaster.broadcast against combinations of session filters over four DummySessions
 * marked with attributes. written() collects the session of every WriteFuture returned, so the
 * resulting set shows which sessions were written to.
 */
package hu.velnomex.embla.nio.broadcast;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hu.velnomex.embla.nio.broadcast.filter.AndSessionFilter;
import hu.velnomex.embla.nio.broadcast.filter.NotBroadcastFilter;
import hu.velnomex.embla.nio.broadcast.filter.NotSessionFilter;
import hu.velnomex.embla.nio.broadcast.filter.OrBroadcastFilter;
import hu.velnomex.embla.nio.broadcast.filter.OrSessionFilter;
import hu.velnomex.embla.nio.broadcast.filter.SessionAttributeBroadcastFilter;
import hu.velnomex.embla.nio.broadcast.filter.SessionFilter;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.session.IoSession;
import org.junit.jupiter.api.Test;

public class BroadcasterTest {

	private IoSession plain = new DummySession();
	private IoSession op = new DummySession();
	private IoSession mutedOp = new DummySession();
	private IoSession bot = new DummySession();
	private Set<IoSession> all = new LinkedHashSet<IoSession>();

	public BroadcasterTest() {
		// An attribute with no value only marks the session; the expected sets show that
		// SessionAttributeBroadcastFilter picks the sessions carrying that key.
		op.setAttribute("op");
		mutedOp.setAttribute("op");
		mutedOp.setAttribute("muted");
		bot.setAttribute("bot");
		all.add(plain);
		all.add(op);
		all.add(mutedOp);
		all.add(bot);
	}

	private Set<IoSession> written(SessionFilter filter) {
		Set<IoSession> result = new HashSet<IoSession>();
		for (WriteFuture future : Broadcaster.broadcast(all, filter, "hello")) {
			result.add(future.getSession());
		}
		return result;
	}

	@Test
	public void writesToTheSessionsTheFilterPicks() {
		SessionAttributeBroadcastFilter isOp = new SessionAttributeBroadcastFilter("op");
		SessionAttributeBroadcastFilter isMuted = new SessionAttributeBroadcastFilter("muted");
		SessionAttributeBroadcastFilter isBot = new SessionAttributeBroadcastFilter("bot");

		// isOp picks op and mutedOp, and NOT muted drops mutedOp, which leaves only op.
		assertEquals(Set.of(op), written(new AndSessionFilter(isOp, new NotSessionFilter(isMuted))));
		assertEquals(Set.of(op, mutedOp, bot), written(new OrBroadcastFilter(isOp, isBot)));
		assertEquals(Set.of(plain, bot), written(new NotBroadcastFilter(isOp)));
		// muted OR bot gives {mutedOp, bot}, and its negation gives {plain, op}.
		assertEquals(Set.of(plain, op),
				written(new NotSessionFilter(new OrSessionFilter(isMuted, isBot))));
		// A null filter writes to all four sessions. A null session set returns an empty list
		// instead of throwing.
		assertEquals(all, written(null));
		assertEquals(0, Broadcaster.broadcast(null, null, "hello").size());
	}
}

/*
 * Sends NMDC lines to an NmdcCommandManager that has BaseNmdcCommandProcessor and a catch-all
 * Recorder, and checks the parameter lists the processor fills in. parameters() reads the first
 * recorded command and would throw if none arrived, so the unknown-command case checks received
 * directly. Other tests cover MyINFO tag parsing, the lock-to-key step, filter order and removing
 * a processor.
 */
package hu.velnomex.embla.protocol.nmdc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hu.velnomex.embla.protocol.nmdc.command.NmdcCommand;
import hu.velnomex.embla.protocol.nmdc.command.NmdcCommandManager;
import hu.velnomex.embla.protocol.nmdc.command.filter.NmdcCommandTypeFilter;
import hu.velnomex.embla.protocol.nmdc.extension.base.BaseNmdcCommandProcessor;
import hu.velnomex.embla.protocol.nmdc.extension.base.BaseNmdcTag;
import hu.velnomex.embla.protocol.nmdc.extension.base.BaseNmdcValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.session.IoSession;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class NmdcCommandManagerTest {

	private NmdcCommandManager manager = new NmdcCommandManager();

	private BaseNmdcCommandProcessor processor = new BaseNmdcCommandProcessor();

	private List<String> heard = new ArrayList<String>();

	private List<NmdcCommand> received = new ArrayList<NmdcCommand>();

	/**
	 * Filters here return void, so no filter can stop the others; a null type accepts every
	 * command.
	 */
	private class Recorder extends NmdcCommandTypeFilter {
		private String name;

		Recorder(String name, String type) {
			super(type);
			this.name = name;
		}

		public void commandReceived(IoSession session, NmdcCommand command) {
			heard.add(name);
			received.add(command);
		}
	}

	@BeforeEach
	public void setUp() {
		manager.addCommandProcessor(processor);
		manager.addCommandFilterLast(new Recorder("all", null));
	}

	private List<String> parameters(String line) {
		received.clear();
		manager.processCommand(null, line);
		List<String> result = new ArrayList<String>();
		NmdcCommand command = received.get(0);
		for (int i = 0; i < command.getParameterCount(); i++) {
			result.add(command.getParameter(i));
		}
		return result;
	}

	@Test
	public void fillsTheParametersOfEachCommand() {
		// A chat line is split into the nick and the text.
		assertEquals(List.of("bob", "hello all"), parameters("<bob> hello all"));
		assertEquals(List.of("bob", "10.0.0.1:412"), parameters("$ConnectToMe bob 10.0.0.1:412"));
		assertEquals(List.of(), parameters("$GetPass"));
		assertEquals("$GetPass", received.get(0).getData());
		assertTrue(received.get(0).toString().endsWith("GetPass"));
		assertEquals(List.of("bob"), parameters("$Hello bob"));
		assertEquals(List.of("Test hub"), parameters("$HubName Test hub"));
		assertEquals(List.of("bob"), parameters("$LogedIn bob"));
		// Lists separated by "$$" give one parameter per entry, and the trailing "$$" adds no
		// empty entry.
		assertEquals(List.of("alice", "bob"), parameters("$OpList alice$$bob$$"));
		assertEquals(List.of("bob"), parameters("$Quit bob"));
		assertEquals(List.of("bob", "alice"), parameters("$RevConnectToMe bob alice"));
		assertEquals(List.of("Hub:bob", "F?T?0?1?foo"), parameters("$Search Hub:bob F?T?0?1?foo"));
		assertEquals(List.of("NoHello", "UserIP2"), parameters("$Supports NoHello UserIP2"));
		// $To: yields recipient, sender, the nick inside the embedded chat, and the message.
		assertEquals(List.of("alice", "bob", "bob", "hi there"), parameters("$To: alice From: bob $<bob> hi there"));
		assertEquals(List.of("1", "3", "Name$cmd"), parameters("$UserCommand 1 3 Name$cmd"));
		// A missing third part comes back as "" rather than null.
		assertEquals(List.of("255", "3", ""), parameters("$UserCommand 255 3"));
		assertEquals(List.of("bob 10.0.0.1", "alice 10.0.0.2"), parameters("$UserIP bob 10.0.0.1$$alice 10.0.0.2$$"));

		// a known command that does not match its pattern comes with no parameters
		assertEquals(List.of(), parameters("$Hello"));

		// an unknown command reaches no filter
		received.clear();
		manager.processCommand(null, "$Unknown x");
		assertTrue(received.isEmpty());
	}

	@Test
	public void myInfoTagFeedsBaseNmdcTag() {
		// Split into nick, description, tag, connection, the single flag character, e-mail and
		// share size.
		List<String> info = parameters(
				"$MyINFO $ALL bob desc<++ V:0.7,M:A,H:1/0/0,S:3>$ $LAN(T3)x$bob@example.org$1234$");
		assertEquals(List.of("bob", "desc", "<++ V:0.7,M:A,H:1/0/0,S:3>", "LAN(T3)", "x", "bob@example.org", "1234"), info);

		// The tag gives client "++", version from V, mode from M, hub counts from H and slots from
		// S. Its extension is empty here, while the next line shows an extra O field kept in the
		// extension with its leading comma.
		BaseNmdcTag tag = new BaseNmdcTag(info.get(2));
		assertEquals("++ 0.7 A 1/0/0 3 ", tag.getClient() + " " + tag.getVersion() + " " + tag.getMethod() + " "
				+ tag.getNormalHub() + "/" + tag.getRegHub() + "/" + tag.getOpHub() + " " + tag.getSlot() + " "
				+ tag.getExtension());
		assertEquals(",O:3", new BaseNmdcTag("<DC V:1,M:P,H:0/1/2,S:4,O:3>").getExtension());

		// a user without a tag
		assertNull(parameters("$MyINFO $ALL bob desc$ $LAN(T3)x$$0$").get(2));
		// Without a tag, the client is null.
		assertNull(new BaseNmdcTag("no tag").getClient());
	}

	@Test
	public void lockParametersFeedTheKey() {
		// The lock and the value after "Pk=" become two parameters.
		List<String> lock = parameters("$Lock ABBD Pk=embla");
		assertEquals(List.of("ABBD", "embla"), lock);
		// key bytes 0x24 0x30 0x00 0x60: '$', NUL and '`' are escaped, '0' is not
		assertEquals("/%DCN036%/0/%DCN000%//%DCN096%/",
				new BaseNmdcValidator(NmdcConstants.CHARSET_NAME).generateKey(lock.get(0), lock.get(1)));
	}

	@Test
	public void everyAcceptingFilterIsToldAndRemovedProcessorsNoLongerFill() {
		// "chat" goes first and "hello" last. "<bob> hi" reaches "chat" and "all", and "hello"
		// skips it. Once the processor is removed, "$Hello bob" still reaches "all" and "hello"
		// but has no parameters.
		manager.addCommandFilterFirst(new Recorder("chat", "<>"));
		manager.addCommandFilterLast(new Recorder("hello", "$Hello"));

		manager.processCommand(null, "<bob> hi");
		assertEquals(List.of("chat", "all"), heard);
		assertEquals(2, received.get(0).getParameterCount());

		manager.removeCommandProcessor(processor);
		received.clear();
		manager.processCommand(null, "$Hello bob");
		assertEquals(List.of("chat", "all", "all", "hello"), heard);
		assertEquals(0, received.get(0).getParameterCount());
	}
}

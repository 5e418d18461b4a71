/*
 * Feeds raw ADC lines to an AdcCommandManager set up like the example (base header processor, base
 * and type content processors, content parsing on) and inspects what reaches Recorder filters.
 * process() passes a null session, which the recorders never use. It returns the first command
 * recorded, or null when no filter received one. Further tests cover filter chain order,
 * processors that return null, escaping, commands built by hand and the user status text.
 */
package hu.velnomex.embla.protocol.adc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hu.velnomex.embla.protocol.adc.command.AdcCommand;
import hu.velnomex.embla.protocol.adc.command.AdcCommandContent;
import hu.velnomex.embla.protocol.adc.command.AdcCommandContentDescriptor;
import hu.velnomex.embla.protocol.adc.command.AdcCommandContentProcessor;
import hu.velnomex.embla.protocol.adc.command.AdcCommandHeader;
import hu.velnomex.embla.protocol.adc.command.AdcCommandHeaderDescriptor;
import hu.velnomex.embla.protocol.adc.command.AdcCommandHeaderProcessor;
import hu.velnomex.embla.protocol.adc.command.AdcCommandManager;
import hu.velnomex.embla.protocol.adc.command.filter.AdcCommandHeaderFilter;
import hu.velnomex.embla.protocol.adc.extension.base.BaseContentProcessor;
import hu.velnomex.embla.protocol.adc.extension.base.BaseHeaderProcessor;
import hu.velnomex.embla.protocol.adc.extension.type.TypeContentProcessor;
import hu.velnomex.embla.protocol.adc.state.AdcUserStatus;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.session.IoSession;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class AdcCommandManagerTest {

	/**
	 * JUnit creates a new instance for each test method, so every test starts with a fresh manager
	 * and empty lists.
	 */
	private AdcCommandManager manager = new AdcCommandManager();

	private List<String> heard = new ArrayList<String>();

	private List<AdcCommand> received = new ArrayList<AdcCommand>();

	/**
	 * Stores its name and the command for every call. The handles value it returns decides whether
	 * the manager keeps passing the command down the chain.
	 */
	private class Recorder extends AdcCommandHeaderFilter {
		private String name;
		private boolean handles;

		Recorder(String name, String type, String command, boolean handles) {
			// A null type or command matches anything, as the catch-all recorders in these tests
			// rely on.
			super(type, command);
			this.name = name;
			this.handles = handles;
		}

		public boolean commandReceived(IoSession session, AdcCommand adcCommand) {
			heard.add(name);
			received.add(adcCommand);
			return handles;
		}
	}

	@BeforeEach
	public void setUp() {
		manager.addHeaderProcessor(new BaseHeaderProcessor());
		manager.addContentProcessor(new BaseContentProcessor());
		manager.addContentProcessor(new TypeContentProcessor());
		manager.setUseContentProcessor(true);
	}

	private AdcCommand process(String line) {
		received.clear();
		manager.processCommand(null, line);
		return received.isEmpty() ? null : received.get(0);
	}

	@Test
	public void parsesTheHeaderOfEachType() {
		manager.addCommandFilterLast(new Recorder("all", null, null, true));

		// Type B carries the sender SID after the command; the rest stays in the header content
		// with its \s escape unchanged.
		AdcCommandHeader header = process("BMSG AAAB hello\\sworld").getHeader();
		assertEquals("B MSG AAAB hello\\sworld",
				header.getType() + " " + header.getCommand() + " " + header.getSenderSID() + " " + header.getContent());

		for (String type : new String[] { "C", "H", "I" }) {
			header = process(type + "STA 000 ok").getHeader();
			assertEquals(type + " STA null 000 ok",
					header.getType() + " " + header.getCommand() + " " + header.getSenderSID() + " " + header.getContent());
		}

		for (String type : new String[] { "D", "E" }) {
			// Types D and E carry both sender and recipient. toString() of the header stops before
			// the content.
			header = process(type + "MSG AAAB AAAC hi").getHeader();
			assertEquals("AAAB AAAC hi", header.getSenderSID() + " " + header.getRecipientSID() + " " + header.getContent());
			assertEquals(type + "MSG AAAB AAAC", header.toString());
		}

		// Type F has a feature list after the sender, split into one "+" or "-" token per feature.
		// update() rebuilds the data from the parsed parts, keeping the features in order.
		AdcCommand search = process("FSCH AAAB +TCP4-NAT0 ANfoo TOabc");
		assertEquals(List.of("+TCP4", "-NAT0"), search.getHeader().getFeatures());
		assertEquals("ANfoo TOabc", search.getHeader().getContent());
		search.update();
		assertTrue(search.getData().startsWith("FSCH AAAB +TCP4-NAT0 "), search.getData());

		// unknown types, U and lines without a matching header reach no filter
		assertNull(process("XMSG AAAB hi"));
		assertNull(process("UINF AAAB NIbob"));
		assertNull(process("BMSG lowercase"));
	}

	@Test
	public void splitsTheBaseContents() {
		manager.addCommandFilterLast(new Recorder("all", null, null, true));

		// GPA yields one positional parameter and no named fields.
		AdcCommandContent content = process("IGPA SALTSALT").getContent();
		assertEquals(List.of("SALTSALT"), content.getParameters());
		assertTrue(content.getNamedFields().isEmpty());

		// A named field is a two-letter name followed by its value. The typed getters parse that
		// value and return the given default when the field is absent: HN gives 7, and AW1 gives
		// true.
		content = process("BINF AAAB NIbob SS1024 SL3 AW1").getContent();
		assertEquals("bob", content.getNamedField("NI"));
		assertEquals(1024L, content.getLongNamedField("SS", 0));
		assertEquals(3, content.getIntegerNamedField("SL", 0));
		assertEquals(7, content.getIntegerNamedField("HN", 7));
		assertTrue(content.getBooleanNamedField("AW", false));

		// Parameters stay escaped; unescape() turns \s back into a space.
		content = process("BMSG AAAB hello\\sworld PMAAAC").getContent();
		assertEquals("hello world", AdcCommand.unescape(content.getParameter(0)));
		assertEquals("AAAC", content.getNamedField("PM"));

		content = process("IQUI AAAB MSbye").getContent();
		// QUI yields the SID as parameter 0 and MS as a named field.
		assertEquals("AAAB bye", content.getParameter(0) + " " + content.getNamedField("MS"));

		assertEquals("AAAB", process("ISID AAAB").getContent().getParameter(0));

		// STA yields the code and the description as two positional parameters.
		content = process("ISTA 100 Hello").getContent();
		assertEquals(List.of("100", "Hello"), content.getParameters());

		// reset() clears the parameters, so the count is 0 even after setParameter().
		AdcCommand supports = process("HSUP ADBASE ADTIGR");
		assertEquals(List.of("ADBASE", "ADTIGR"), supports.getContent().getParameters());
		supports.getContent().setParameter(0, "RMTIGR");
		supports.getContent().reset();
		assertEquals(0, supports.getContent().getParameterCount());

		assertEquals("bar", process("FSCH AAAB +TCP4 ANfoo TObar").getContent().getNamedField("TO"));
		assertEquals("1", process("DRES AAAB AAAC SI1 FNx").getContent().getNamedField("SI"));

		// a known command with another shape keeps no content
		assertNull(process("ISTA oops").getContent());
	}

	@Test
	public void splitsTheTypeExtensionsTpn() {
		manager.addCommandFilterLast(new Recorder("all", null, null, true));

		// TPN is split by TypeContentProcessor into the positional "3" and the named field NI.
		AdcCommandContent content = process("BTPN AAAB 3 NIbob").getContent();
		assertEquals("3", content.getParameter(0));
		assertEquals("bob", content.getNamedField("NI"));
	}

	@Test
	public void aLaterProcessorThatParsesNothingKeepsTheEarlierResult() {
		manager.addCommandFilterLast(new Recorder("all", null, null, true));
		// Both processors are added after the base ones and return null. The assertion shows that
		// the content from the base processors survives, so a null from a later processor does not
		// overwrite it.
		manager.addHeaderProcessor(new AdcCommandHeaderProcessor() {
			public void register(AdcCommandManager commandManager) {
			}

			public AdcCommandHeader processHeader(AdcCommandHeaderDescriptor descriptor, String data) {
				return null;
			}
		});
		manager.addContentProcessor(new AdcCommandContentProcessor() {
			public String getExtensionName() {
				return "NONE";
			}

			public void register(AdcCommandManager commandManager) {
			}

			public AdcCommandContent processContent(AdcCommandContentDescriptor descriptor, AdcCommand adcCommand) {
				return null;
			}
		});

		assertEquals("AAAC", process("BMSG AAAB hi PMAAAC").getContent().getNamedField("PM"));
	}

	@Test
	public void theFirstFilterThatHandlesACommandEndsTheChain() {
		// Trace: "other" is first but only takes type E. For BMSG, "passes" returns false and
		// "handles" matches MSG and returns true, so the chain stops there. For BINF, "passes"
		// returns false, "handles" skips INF, and "never" handles it.
		manager.addCommandFilterLast(new Recorder("passes", "B", null, false));
		manager.addCommandFilterLast(new Recorder("handles", null, "MSG", true));
		manager.addCommandFilterLast(new Recorder("never", null, null, true));
		manager.addCommandFilterFirst(new Recorder("other", "E", null, true));

		manager.processCommand(null, "BMSG AAAB hi");
		manager.processCommand(null, "BINF AAAB NIbob");
		assertEquals(List.of("passes", "handles", "passes", "never"), heard);
	}

	@Test
	public void writesACommandBuiltByHand() {
		String text = "hello world\nbye";
		// A space becomes \s and a newline becomes \n; unescape() reverses this and maps null to
		// null.
		assertEquals("hello\\sworld\\nbye", AdcCommand.escape(text));
		assertEquals(text, AdcCommand.unescape(AdcCommand.escape(text)));
		assertNull(AdcCommand.unescape(null));

		AdcCommandHeader header = new AdcCommandHeader("B", "MSG");
		header.setSenderSID("AAAB");
		AdcCommandContent content = new AdcCommandContent();
		content.setParameter(0, AdcCommand.escape("hello world"));
		// Named fields are given whole as name plus value. The toString() result shows that "ME",
		// which has nothing after its name, is left out of the text.
		content.setNamedFields(new String[] { "PMAAAC", "ME" });
		AdcCommand command = new AdcCommand();
		command.setHeader(header);
		command.setContent(content);
		assertEquals("BMSG AAAB hello\\sworld PMAAAC", command.toString());

		// Once a CID is set, the header text shows it in the sender position instead of the SID.
		header.setSenderCID("AEBAGBAFAYDQQCIKBMGA2DQPCAIREEYUCULBOGA");
		assertEquals("BMSG AEBAGBAFAYDQQCIKBMGA2DQPCAIREEYUCULBOGA", header.toString());
	}

	@Test
	public void userStatusHasItsProtocolText() {
		assertEquals("Online", AdcUserStatus.ONLINE.toString());
		// The status text is escaped like any ADC value, so its spaces appear as \s.
		assertEquals("Do\\snot\\sdisturb", AdcUserStatus.DO_NOT_DISTURB.toString());
	}
}

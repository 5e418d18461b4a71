/*
 * Starts a small relay server on loopback with Apache MINA. A codec filter splits incoming bytes
 * into text lines, and an EmblaIoHandler passes each line to a command manager. A filter added
 * last on that manager prints the command and writes its raw data back to every managed session.
 * The first argument chooses the ADC or the NMDC setup, which differ in codec settings, processors
 * and filter type; the second argument is the port. The handler is set before bind, which MINA
 * requires before it accepts connections.
 */
package hu.velnomex.embla.example;

import hu.velnomex.embla.command.CommandManager;
import hu.velnomex.embla.nio.EmblaIoHandler;
import hu.velnomex.embla.nio.EmblaProtocolFactory;
import hu.velnomex.embla.nio.broadcast.Broadcaster;
import hu.velnomex.embla.nio.listener.ConnectionAdapter;
import hu.velnomex.embla.protocol.adc.command.AdcCommand;
import hu.velnomex.embla.protocol.adc.command.AdcCommandManager;
import hu.velnomex.embla.protocol.adc.command.filter.AdcCommandHeaderFilter;
import hu.velnomex.embla.protocol.adc.extension.base.BaseContentProcessor;
import hu.velnomex.embla.protocol.adc.extension.base.BaseHeaderProcessor;
import hu.velnomex.embla.protocol.adc.extension.type.TypeContentProcessor;
import hu.velnomex.embla.protocol.nmdc.NmdcConstants;
import hu.velnomex.embla.protocol.nmdc.command.NmdcCommand;
import hu.velnomex.embla.protocol.nmdc.command.NmdcCommandManager;
import hu.velnomex.embla.protocol.nmdc.command.filter.NmdcCommandTypeFilter;
import hu.velnomex.embla.protocol.nmdc.extension.base.BaseNmdcCommandProcessor;

import java.net.InetSocketAddress;
import java.util.HashSet;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

/**
 * Example of a caller: binds 127.0.0.1 on the given port and relays every ADC B-type command, or
 * every NMDC chat line, to all connected sessions. Arguments: adc|nmdc port.
 */
public class EmblaExample {

	/**
	 * args[0] and args[1] are read without checks, so fewer than two arguments throws
	 * ArrayIndexOutOfBoundsException. Any first argument other than "adc" selects NMDC.
	 */
	public static void main(String[] args) throws Exception {
		// Final so the anonymous filters below can capture it and read its live session map each
		// time a command arrives.
		final NioSocketAcceptor acceptor = new NioSocketAcceptor();
		EmblaProtocolFactory protocolFactory;
		CommandManager commandManager;

		if (args[0].equals("adc")) {
			// UTF-8 text with lines ended by "\n". The third argument, 64 * 1024 = 65536, is the
			// size limit given to the codec; the handler test shows that a line beyond this limit
			// is reported as an error.
			protocolFactory = new EmblaProtocolFactory("UTF-8", "\n", 64 * 1024);

			AdcCommandManager adcCommandManager = new AdcCommandManager();
			// The header processor parses type, command and SIDs, and the two content processors
			// split parameters. Without setUseContentProcessor(true), getContent() stays null and
			// the print below falls back to the raw header content.
			adcCommandManager.addHeaderProcessor(new BaseHeaderProcessor());
			adcCommandManager.addContentProcessor(new BaseContentProcessor());
			adcCommandManager.addContentProcessor(new TypeContentProcessor());
			adcCommandManager.setUseContentProcessor(true);
			// Matches type "B" with any command (null). Returning true marks the command handled,
			// which the manager test shows stops the later filters.
			adcCommandManager.addCommandFilterLast(new AdcCommandHeaderFilter("B", null) {
				public boolean commandReceived(IoSession session, AdcCommand adcCommand) {
					System.out.println(adcCommand.getHeader().getCommand() + " "
							+ (adcCommand.getContent() == null ? adcCommand.getHeader().getContent()
									: adcCommand.getContent().getParameters() + " "
											+ adcCommand.getContent().getNamedFields()));
					// The sessions are copied into a fresh set when each command arrives. A null
					// filter writes to every session, including the sender, and getData() is the
					// raw line; the codec appends the separator on write.
					Broadcaster.broadcast(new HashSet<IoSession>(acceptor.getManagedSessions().values()),
							null, adcCommand.getData());
					return true;
				}
			});
			commandManager = adcCommandManager;
		} else {
			// NMDC takes its charset, separator and buffer size from NmdcConstants.
			protocolFactory = new EmblaProtocolFactory(NmdcConstants.CHARSET_NAME,
					NmdcConstants.COMMAND_SEPARATOR, NmdcConstants.BUFFER_SIZE);

			NmdcCommandManager nmdcCommandManager = new NmdcCommandManager();
			nmdcCommandManager.addCommandProcessor(new BaseNmdcCommandProcessor());
			// "<>" selects chat lines. NMDC filters return void, and the NMDC test shows that
			// every matching filter is told, so this one does not stop a chain.
			nmdcCommandManager.addCommandFilterLast(new NmdcCommandTypeFilter("<>") {
				public void commandReceived(IoSession session, NmdcCommand nmdcCommand) {
					System.out.println(nmdcCommand);
					Broadcaster.broadcast(new HashSet<IoSession>(acceptor.getManagedSessions().values()),
							null, nmdcCommand.getData());
				}
			});
			commandManager = nmdcCommandManager;
		}

		// Decoded lines go to the chosen manager. The listener only prints lifecycle events; the
		// handler test shows that an over-long line reaches error() and the session keeps working.
		EmblaIoHandler ioHandler = new EmblaIoHandler(commandManager);
		ioHandler.addConnectionListener(new ConnectionAdapter() {
			public void connected(IoSession session) {
				System.out.println("connected: " + session.getRemoteAddress());
			}

			public void disconnected(IoSession session) {
				System.out.println("disconnected: " + session.getRemoteAddress());
			}

			public void error(IoSession session, Throwable e) {
				System.out.println("error: " + session.getRemoteAddress() + " " + e.getClass().getName());
			}
		});

		// Registered as "codec" ahead of bind so that every accepted session decodes lines.
		acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(protocolFactory));
		acceptor.setHandler(ioHandler);
		// Integer.parseInt throws NumberFormatException for a non-numeric port.
		acceptor.bind(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])));
		System.out.println("embla example (" + args[0] + ") listening on 127.0.0.1:" + args[1]);
	}
}

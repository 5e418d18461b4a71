/*
 * Runs a real NioSocketAcceptor on loopback with an EmblaIoHandler whose command handler is a
 * lambda, and talks to it over plain sockets. The lambda and the connection listener push strings
 * into one blocking queue, so each test checks the order of events by polling that queue. The
 * lambda also answers "got " plus each line. The codec gets a limit of 64 instead of
 * NmdcConstants.BUFFER_SIZE so that a short test line can exceed it.
 */
package hu.velnomex.embla.nio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hu.velnomex.embla.nio.listener.ConnectionListener;
import hu.velnomex.embla.protocol.nmdc.NmdcConstants;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * An acceptor on loopback with the NMDC codec settings, as a hub binds it.
 */
public class EmblaIoHandlerTest {

	private NioSocketAcceptor acceptor;

	/**
	 * Filled from MINA I/O threads and read on the test thread. LinkedBlockingQueue is thread-safe
	 * and lets next() wait for an event.
	 */
	private BlockingQueue<String> events = new LinkedBlockingQueue<String>();

	@BeforeEach
	public void bind() throws Exception {
		EmblaIoHandler ioHandler = new EmblaIoHandler((session, line) -> {
			events.add("line " + line);
			session.write("got " + line);
		});
		ioHandler.addConnectionListener(new ConnectionListener() {
			public void connected(IoSession session) {
				events.add("connected");
			}

			public void disconnected(IoSession session) {
				events.add("disconnected");
			}

			public void error(IoSession session, Throwable e) {
				events.add("error");
			}
		});

		acceptor = new NioSocketAcceptor();
		acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new EmblaProtocolFactory(
				NmdcConstants.CHARSET_NAME, NmdcConstants.COMMAND_SEPARATOR, 64)));
		acceptor.setHandler(ioHandler);
		// Port 0 lets the system pick a free port; the tests read it back through
		// getLocalAddress().
		acceptor.bind(new InetSocketAddress("127.0.0.1", 0));
	}

	@AfterEach
	public void unbind() {
		// dispose(true) waits for the acceptor to terminate, so the next test binds a fresh one.
		acceptor.dispose(true);
	}

	private String next() throws InterruptedException {
		// Returns null after five seconds, so a missing event fails an assertEquals instead of
		// hanging the test.
		return events.poll(5, TimeUnit.SECONDS);
	}

	@Test
	public void splitsOnTheDelimiterAndAppendsItToWrites() throws Exception {
		try (Socket socket = new Socket("127.0.0.1", acceptor.getLocalAddress().getPort())) {
			// Two lines arrive in one write. The decoder splits them at "|", and each reply gets
			// "|" appended, as the expected string below shows.
			socket.getOutputStream().write("$Hello bob|<bob> hi|".getBytes());

			assertEquals("connected", next());
			assertEquals("line $Hello bob", next());
			assertEquals("line <bob> hi", next());

			String expected = "got $Hello bob|got <bob> hi|";
			InputStream in = socket.getInputStream();
			StringBuilder received = new StringBuilder();
			// Reads one byte at a time until the expected length is reached. Casting each byte to
			// char works because the text is ASCII.
			while (received.length() < expected.length()) {
				received.append((char) in.read());
			}
			assertEquals(expected, received.toString());
		}
	}

	@Test
	public void listenersHearConnectErrorAndDisconnect() throws Exception {
		try (Socket socket = new Socket("127.0.0.1", acceptor.getLocalAddress().getPort())) {
			OutputStream out = socket.getOutputStream();
			// "$Hello " plus 100 "x" plus "|" is 108 bytes, over the 64 limit, so an error event
			// arrives and no line event does.
			out.write(("$Hello " + "x".repeat(100) + "|").getBytes());

			assertEquals("connected", next());
			assertEquals("error", next());

			// the session survives a line that is too long
			out.write("$Quit bob|".getBytes());
			assertEquals("line $Quit bob", next());
		}
		// Closing the socket at the end of the try block produces the disconnected event. The
		// empty queue then shows that no extra error or line event followed.
		assertEquals("disconnected", next());
		assertTrue(events.isEmpty());
	}
}

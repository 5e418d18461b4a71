/*
 * Connects MINA session events to the rest of the program. Every received message is turned into
 * text and passed to the command manager. Session creation, closing and caught exceptions are
 * reported to each registered connection listener, in the order the listeners were added. The
 * handler keeps no per-session state of its own.
 */
package hu.velnomex.embla.nio;

import hu.velnomex.embla.command.CommandManager;
import hu.velnomex.embla.nio.listener.ConnectionListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

public class EmblaIoHandler extends IoHandlerAdapter {

	private CommandManager commandManager;
	private List<ConnectionListener> connectionListeners;

	public EmblaIoHandler(CommandManager commandManager) {
		this.commandManager = commandManager;

		connectionListeners = new ArrayList<ConnectionListener>();
	}

	/**
	 * Null listeners are ignored, so the loops below never meet a null entry; the same listener
	 * added twice is notified twice.
	 */
	public void addConnectionListener(ConnectionListener connectionListener) {
		if (connectionListener != null) {
			connectionListeners.add(connectionListener);
		}
	}

	@Override
	public void exceptionCaught(IoSession iosession, Throwable cause)
			throws Exception {
		super.exceptionCaught(iosession, cause);

		// fire error on listeners
		for (ConnectionListener connectionListener : connectionListeners) {
			connectionListener.error(iosession, cause);
		}
	}

	@Override
	public void messageReceived(IoSession iosession, Object message)
			throws Exception {
		super.messageReceived(iosession, message);

		// The message object is converted with toString, so the command manager sees plain text
		// whatever object the decoder produced.
		commandManager.processCommand(iosession, message.toString());
	}

	@Override
	public void messageSent(IoSession iosession, Object message)
			throws Exception {
		super.messageSent(iosession, message);
	}

	@Override
	public void sessionClosed(IoSession iosession) throws Exception {
		super.sessionClosed(iosession);

		// fire disconnected on listeners
		for (ConnectionListener connectionListener : connectionListeners) {
			connectionListener.disconnected(iosession);
		}
	}

	@Override
	public void sessionCreated(IoSession iosession) throws Exception {
		super.sessionCreated(iosession);

		// fire connected on listeners
		for (ConnectionListener connectionListener : connectionListeners) {
			connectionListener.connected(iosession);
		}
	}
}

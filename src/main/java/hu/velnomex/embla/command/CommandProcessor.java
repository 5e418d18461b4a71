/*
 * Contract for handling raw command text received on a network session.
 */
package hu.velnomex.embla.command;

import org.apache.mina.core.session.IoSession;

public interface CommandProcessor {

	public void processCommand(IoSession session, String commandData);
}

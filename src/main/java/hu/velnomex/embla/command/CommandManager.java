/*
 * Receives each incoming text line together with its originating session.
 */
package hu.velnomex.embla.command;

import org.apache.mina.core.session.IoSession;

public interface CommandManager {

	public void processCommand(IoSession iosession, String command);

}

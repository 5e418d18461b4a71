/*
 * Pluggable check on a typed command: commandReceived sees the session and command, isAcceptable
 * judges the command alone, both returning a boolean.
 */
package hu.velnomex.embla.command.filter;

import hu.velnomex.embla.command.Command;

import org.apache.mina.core.session.IoSession;

public interface CommandFilter<C extends Command> {

	public boolean commandReceived(IoSession session, C command) throws Exception;

	public boolean isAcceptable(C command) throws Exception;
}

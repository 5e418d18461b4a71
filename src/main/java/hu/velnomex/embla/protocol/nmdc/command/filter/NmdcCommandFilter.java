package hu.velnomex.embla.protocol.nmdc.command.filter;

import hu.velnomex.embla.protocol.nmdc.command.NmdcCommand;

import org.apache.mina.core.session.IoSession;

/**
 * Defines an interface for the low-level NMDC command filtering.
 */
public interface NmdcCommandFilter {

	/**
	 * Invoked after a command was received and processed.
	 * 
	 * @param session underlying session
	 * @param command command which was received
	 */
	public void commandReceived(IoSession session, NmdcCommand command);

	/**
	 * Tells whether this filter handles the given command.
	 */
	public boolean isAcceptable(NmdcCommand command);
}

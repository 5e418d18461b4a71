package hu.velnomex.embla.protocol.nmdc.command.filter;

import hu.velnomex.embla.protocol.nmdc.command.NmdcCommand;

/**
 * Accepts commands with the defined type.
 */
public abstract class NmdcCommandTypeFilter implements NmdcCommandFilter {

	private String type;

	/**
	 * Creates a new type filter.
	 * 
	 * @param type command type to accept, null for all commands
	 */
	public NmdcCommandTypeFilter(String type) {

		this.type = type;
	}

	public boolean isAcceptable(NmdcCommand command) {

		boolean result = false;

		if (command != null) {

			// A null type accepts every non-null command; otherwise the name must match exactly,
			// including the "$" prefix.
			result = (type == null);

			if (!result) {
				result = type.equals(command.getCommand());
			}
		}

		return (result);
	}
}

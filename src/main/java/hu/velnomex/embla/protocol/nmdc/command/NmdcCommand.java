package hu.velnomex.embla.protocol.nmdc.command;

import hu.velnomex.embla.command.Command;
import hu.velnomex.embla.protocol.nmdc.NmdcConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A textual NMDC command.
 */
public class NmdcCommand implements Command {

	private String command;

	private String data;

	private List<String> parameters = new ArrayList<String>();

	/**
	 * Gets a single command name.
	 * 
	 * @return command name
	 */
	public String getCommand() {

		return (command);
	}

	/**
	 * Gets the whole raw data that belongs to this command.
	 * 
	 * @return raw command string
	 */
	public String getData() {

		return (data);
	}

	/**
	 * Gets a single parameter of this command.
	 * 
	 * @param index
	 * @return parameter at the given index
	 */
	public String getParameter(int index) {

		// Throws if the index is out of range.
		return (parameters.get(index));
	}

	/**
	 * Count of the parameters.
	 * 
	 * @return parameter count
	 */
	public int getParameterCount() {

		return ((parameters != null) ? parameters.size() : 0);
	}

	/**
	 * Sets the command part of this command.
	 * 
	 * @param command
	 */
	public void setCommand(String command) {

		this.command = command;
	}

	/**
	 * Sets the whole data of this command.
	 * 
	 * @param data
	 */
	public void setData(String data) {

		this.data = data;
	}

	/**
	 * Sets a single parameter on this command.
	 * 
	 * @param index
	 * @param value
	 */
	public void setParameter(int index, String value) {

		// Inserts at the index and shifts later parameters, rather than replacing them.
		parameters.add(index, value);
	}

	/**
	 * Sets all parameters.
	 * 
	 * @param parameters
	 */
	public void setParameters(String[] parameters) {

		// The list from Arrays.asList has a fixed size, so a later setParameter call that inserts
		// into it throws.
		this.parameters = Arrays.asList(parameters);
	}

	/**
	 * Gets the whole command string.
	 * 
	 * @return raw command
	 */
	@Override
	public String toString() {

		StringBuilder stringBuilder = new StringBuilder(
				NmdcConstants.COMMAND_PREFIX + command);

		// With no parameters the result is just the prefix and command name.
		for (String parameter : parameters) {
			stringBuilder.append(" " + parameter);
		}

		return (stringBuilder.toString());
	}
}

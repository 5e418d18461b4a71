/*
 * Pairs a command name with its content pattern, compiled once in the constructor.
 */
package hu.velnomex.embla.protocol.nmdc.command;

import java.util.regex.Pattern;

public class NmdcCommandDescriptor {

	private String command;

	private Pattern commandPattern;

	public NmdcCommandDescriptor(String command, String commandPattern) {

		this.command = command;
		// An invalid pattern throws PatternSyntaxException here, during construction.
		this.commandPattern = Pattern.compile(commandPattern);
	}

	public String getCommand() {

		return (command);
	}

	public Pattern getCommandPattern() {

		return (commandPattern);
	}
}

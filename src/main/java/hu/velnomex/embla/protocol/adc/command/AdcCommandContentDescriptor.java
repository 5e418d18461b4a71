/*
 * Binds a command name to its content regular expression, compiled once with DOTALL so that dot
 * also matches line breaks; a malformed pattern fails at construction.
 */
package hu.velnomex.embla.protocol.adc.command;

import java.util.regex.Pattern;

public class AdcCommandContentDescriptor {

	private String command;
	private Pattern contentPattern;

	public AdcCommandContentDescriptor(String command, String pattern) {
		super();

		this.command = command;
		contentPattern = Pattern.compile(pattern, Pattern.DOTALL);
	}

	public String getCommand() {
		return command;
	}

	public Pattern getContentPattern() {
		return contentPattern;
	}
}

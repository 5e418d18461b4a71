/*
 * Pairs a command type key with its header regular expression, compiled once with DOTALL so dot
 * also spans line breaks.
 */
package hu.velnomex.embla.protocol.adc.command;

import java.util.regex.Pattern;

public class AdcCommandHeaderDescriptor {

	private Pattern headerPattern;
	private String type;

	public AdcCommandHeaderDescriptor(String type, String pattern) {
		super();

		this.type = type;
		headerPattern = Pattern.compile(pattern, Pattern.DOTALL);
	}

	public Pattern getHeaderPattern() {
		return headerPattern;
	}

	public String getType() {
		return type;
	}
}

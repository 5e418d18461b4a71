/*
 * Holds one protocol command as a parsed header, optional parsed content and its text form. It
 * rebuilds that text from the parts on request and offers the space and newline escaping used for
 * values.
 */
package hu.velnomex.embla.protocol.adc.command;

import hu.velnomex.embla.command.Command;

public class AdcCommand implements Command {

	private AdcCommandContent content;
	private String data;
	private AdcCommandHeader header;

	public static String escape(String string) {
		String result = string;

		// TODO more complex char override

		if (result != null) {
			// replaceAll treats its replacement specially, so doubled backslashes are needed to
			// emit a literal backslash followed by s; "a b" becomes "a\sb".
			result = result.replaceAll(" ", "\\\\s");
			result = result.replaceAll("\n", "\\\\n");
		}

		return result;
	}

	/**
	 * Turns the \s and \n escapes back into spaces and newlines, undoing escape; a null input
	 * returns null.
	 */
	public static String unescape(String parameter) {
		String result = parameter;

		if (result != null) {
			result = result.replace("\\s", " ");
			result = result.replace("\\n", "\n");
		}

		return result;
	}

	public AdcCommandContent getContent() {
		return content;
	}

	public String getData() {
		return data;
	}

	public AdcCommandHeader getHeader() {
		return header;
	}

	public void setContent(AdcCommandContent content) {
		this.content = content;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setHeader(AdcCommandHeader header) {
		this.header = header;
	}

	@Override
	public String toString() {
		// The text is cached: once data is set, as when a received line is stored, header or
		// content changes show only after update is called.
		if (data == null) {
			update();
		}

		return data;
	}

	public void update() {
		try {
			StringBuilder stringBuilder = new StringBuilder();

			// append header
			stringBuilder.append(header.toString());

			// append content
			if (content == null) {
				// Without parsed content, the header's raw content text is reused after the single
				// space.
				stringBuilder.append(" " + header.getContent());
			} else {
				stringBuilder.append(" " + getContent().toString());
			}

			data = stringBuilder.toString();
		} catch (Exception e) {
			e.printStackTrace();

			System.err.println("DATA::" + data);
		}
	}
}

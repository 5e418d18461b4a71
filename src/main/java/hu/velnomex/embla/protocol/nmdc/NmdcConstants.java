/*
 * Shared NMDC wire settings: text charset, command prefix and separator, and buffer size.
 */
package hu.velnomex.embla.protocol.nmdc;

public class NmdcConstants {

	public static final String CHARSET_NAME = "windows-1250";

	public static final String COMMAND_PREFIX = "$";

	public static final String COMMAND_SEPARATOR = "|";

	public static final int BUFFER_SIZE = 64 * 1024;

}

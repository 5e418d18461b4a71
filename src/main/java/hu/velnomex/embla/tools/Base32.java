package hu.velnomex.embla.tools;

/**
 * Base32 as ADC uses it: the RFC 4648 alphabet, A-Z and 2-7, without "=" padding.
 */
public class Base32 {

	public static String encode(byte[] bytes) {
		// Commons Codec pads to a multiple of eight characters with "="; ADC text carries no
		// padding.
		return new org.apache.commons.codec.binary.Base32().encodeAsString(bytes).replace("=", "");
	}

	public static byte[] decode(String text) {
		return new org.apache.commons.codec.binary.Base32().decode(text);
	}
}

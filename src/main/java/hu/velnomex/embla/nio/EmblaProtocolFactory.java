package hu.velnomex.embla.nio;

import java.nio.charset.Charset;

import org.apache.mina.filter.codec.textline.TextLineCodecFactory;

/**
 * Line codec whose charset, delimiter and maximum line length come from configuration.
 */
public class EmblaProtocolFactory extends TextLineCodecFactory {

	public EmblaProtocolFactory(String charset, String delimiter, int bufferSize) {
		// The decoder delimiter is left empty, which makes MINA's decoder accept any standard line
		// ending.
		super(Charset.forName(charset), delimiter, "");

		// A longer line makes the decoder fail rather than buffer it without limit.
		setDecoderMaxLineLength(bufferSize);
		setEncoderMaxLineLength(bufferSize);
	}
}

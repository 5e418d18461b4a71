package hu.velnomex.embla.nio;

import java.nio.charset.Charset;

import org.apache.mina.filter.codec.textline.TextLineCodecFactory;

/**
 * Line codec whose charset, delimiter and maximum line length come from configuration.
 */
public class EmblaProtocolFactory extends TextLineCodecFactory {

	public EmblaProtocolFactory(String charset, String delimiter, int bufferSize) {
		// Lines are split on the same delimiter that the encoder appends.
		super(Charset.forName(charset), delimiter, delimiter);

		// A longer line makes the decoder fail rather than buffer it without limit.
		setDecoderMaxLineLength(bufferSize);
		setEncoderMaxLineLength(bufferSize);
	}
}

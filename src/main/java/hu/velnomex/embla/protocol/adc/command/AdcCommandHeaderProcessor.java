/*
 * Parses a raw line into a header, or returns null; register attaches it.
 */
package hu.velnomex.embla.protocol.adc.command;

public interface AdcCommandHeaderProcessor {

	public void register(AdcCommandManager commandManager);

	public AdcCommandHeader processHeader(AdcCommandHeaderDescriptor descriptor,
			String data);
}

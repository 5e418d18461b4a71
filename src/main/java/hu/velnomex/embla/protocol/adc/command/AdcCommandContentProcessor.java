/*
 * Turns a command's content into parsed form for a descriptor, or returns null; register attaches
 * it to a manager.
 */
package hu.velnomex.embla.protocol.adc.command;

import hu.velnomex.embla.protocol.adc.extension.AdcExtension;

public interface AdcCommandContentProcessor extends AdcExtension {

	public AdcCommandContent processContent(
			AdcCommandContentDescriptor descriptor, AdcCommand adcCommand);

	public void register(AdcCommandManager commandManager);
}

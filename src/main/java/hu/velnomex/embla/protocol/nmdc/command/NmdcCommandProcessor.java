package hu.velnomex.embla.protocol.nmdc.command;

/**
 * Processes commands using the NmdcCommandDescriptor for it.
 */
public interface NmdcCommandProcessor {

	/**
	 * Processes the command with the given NmdcCommandDescriptor.
	 * 
	 * @param descriptor command template for the command to process
	 * @param command commad to process
	 * @return processed command if everything is okay, null on failure
	 */
	NmdcCommand processCommand(NmdcCommandDescriptor descriptor, NmdcCommand command);

	/**
	 * Invoked when this processor is added to the given manager.
	 * 
	 * @param manager
	 */
	void register(NmdcCommandManager manager);
}

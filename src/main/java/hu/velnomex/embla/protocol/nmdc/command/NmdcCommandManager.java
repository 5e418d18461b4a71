package hu.velnomex.embla.protocol.nmdc.command;

import hu.velnomex.embla.command.CommandManager;
import hu.velnomex.embla.protocol.nmdc.NmdcConstants;
import hu.velnomex.embla.protocol.nmdc.command.filter.NmdcCommandFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.mina.core.session.IoSession;

public class NmdcCommandManager implements CommandManager {

	/**
	 * Command descriptors associated with a command name.
	 */
	private Map<String, NmdcCommandDescriptor> commandDescriptors;

	/**
	 * Filters which are notified when a command was received.
	 */
	private List<NmdcCommandFilter> commandFilters;

	private List<NmdcCommandProcessor> nmdcCommandProcessors;

	public NmdcCommandManager() {

		commandDescriptors = new HashMap<String, NmdcCommandDescriptor>();
		commandFilters = new ArrayList<NmdcCommandFilter>();
		nmdcCommandProcessors = new ArrayList<NmdcCommandProcessor>();
	}

	public void addCommandFilterFirst(NmdcCommandFilter commandFilter) {

		if (commandFilter != null) {
			// Filters are notified in list order, so a filter added first is notified before all
			// existing ones.
			commandFilters.add(0, commandFilter);
		}
	}

	public void addCommandFilterLast(NmdcCommandFilter commandFilter) {

		if (commandFilter != null) {
			commandFilters.add(commandFilter);
		}
	}

	public void addCommandProcessor(NmdcCommandProcessor commandProcessor) {

		// Registration happens only when the processor was actually added to the list.
		if ((commandProcessor != null) && nmdcCommandProcessors.add(commandProcessor)) {
			commandProcessor.register(this);
		}
	}

	protected void fireCommandReceived(IoSession session, NmdcCommand nmdcCommand) {

		for (NmdcCommandFilter commandFilter : commandFilters) {
			if (commandFilter.isAcceptable(nmdcCommand)) {
				commandFilter.commandReceived(session, nmdcCommand);
			}
		}
	}

	public NmdcCommandDescriptor getCommandDescriptor(String command) {

		NmdcCommandDescriptor result = null;

		if (commandDescriptors.containsKey(command)) {
			result = commandDescriptors.get(command);
		}

		return (result);
	}

	public void processCommand(IoSession session, String data) {

		if ((data != null) && (data.length() > 0)) {

			//
			// First we have to get the command. Normal form is: $Command Parameters
			//

			String command = data;

			// Data without the "$" prefix is looked up under the key "<>", so chat text is handled
			// only if a "<>" descriptor is registered.
			if (!data.startsWith(NmdcConstants.COMMAND_PREFIX)) {

				//
				// Exceptional case: plain text for everyone?
				//

				command = "<>";
			}

			else if (command.contains(" ")) {

				// Takes the name up to the first space; for example "$Key abc" gives "$Key", and
				// the prefix stays part of the name.
				int index = data.indexOf(" ");
				command = data.substring(0, index);
			}

			//
			// Lookup a command descriptor to determine if this
			// data is actually a command
			//

			NmdcCommandDescriptor nmdcCommandDescriptor = commandDescriptors.get(command);

			if (nmdcCommandDescriptor != null) {

				//
				// We found a command descriptor, create the command object
				// and pass it to the processors
				//

				NmdcCommand nmdcCommand = new NmdcCommand();
				nmdcCommand.setData(data);
				nmdcCommand.setCommand(command);

				//
				// Run through processors to populate the command object
				//

				for (NmdcCommandProcessor commandProcessor : nmdcCommandProcessors) {
					// The returned command is ignored, so a processor that returns null to signal
					// failure does not stop the filters from being notified.
					commandProcessor.processCommand(nmdcCommandDescriptor, nmdcCommand);
				}

				// Always true here, since nmdcCommand is never reassigned.
				if (nmdcCommand != null) {

					//
					// Notify the filters that a command was received
					//

					fireCommandReceived(session, nmdcCommand);
				}
			}

			//
			// If the command wasn't found in the command list
			//

			else {
				// Data with a name that has no registered descriptor is only reported and is
				// otherwise dropped.
				System.err.println("Unknown command: " + data);
			}
		}
	}

	public NmdcCommandDescriptor registerCommand(String command, String contentPattern) {

		// Replaces any descriptor already registered under the same name and returns the old one,
		// or null.
		return (commandDescriptors.put(command, new NmdcCommandDescriptor(command,
				contentPattern)));
	}

	public void removeCommandProcessor(NmdcCommandProcessor commandProcessor) {

		nmdcCommandProcessors.remove(commandProcessor);
	}

	public NmdcCommandDescriptor unregisterCommand(String command) {

		return (commandDescriptors.remove(command));
	}
}

/*
 * Turns each received text line into a command. The first character selects a registered type
 * descriptor, and the header processors build a header from the line. Content is parsed only when
 * useContentProcessor is on, and the finished command then goes through the filter chain. Lines
 * whose type is not registered are reported on standard error and dropped, while an unregistered
 * command only leaves the content unparsed. Processors attach themselves through register(this)
 * when added, and all state lives in plain collections shared by every session.
 */
package hu.velnomex.embla.protocol.adc.command;

import hu.velnomex.embla.command.CommandManager;
import hu.velnomex.embla.protocol.adc.command.filter.AdcCommandFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.mina.core.session.IoSession;

public class AdcCommandManager implements CommandManager {

	/**
	 * Ordered filter chain; position decides which filter gets a command first.
	 */
	private List<AdcCommandFilter> commandFilters;

	private Map<String, AdcCommandContentDescriptor> commands;

	private Map<String, AdcCommandHeaderDescriptor> commandTypes;

	private List<AdcCommandContentProcessor> contentProcessors;

	private List<AdcCommandHeaderProcessor> headerProcessors;

	/**
	 * False until set, so by default commands reach the filters with content still null.
	 */
	private boolean useContentProcessor;

	public AdcCommandManager() {
		super();

		commands = new HashMap<String, AdcCommandContentDescriptor>();
		commandFilters = new ArrayList<AdcCommandFilter>();
		commandTypes = new HashMap<String, AdcCommandHeaderDescriptor>();
		contentProcessors = new ArrayList<AdcCommandContentProcessor>();
		headerProcessors = new ArrayList<AdcCommandHeaderProcessor>();
	}

	public void addCommandFilterFirst(AdcCommandFilter commandFilter) {
		if (commandFilter != null) {
			// Index 0 puts this filter ahead of every filter already added, so it can claim
			// commands before them.
			commandFilters.add(0, commandFilter);
		}
	}

	public void addCommandFilterLast(AdcCommandFilter commandFilter) {
		if (commandFilter != null) {
			commandFilters.add(commandFilter);
		}
	}

	public void addContentProcessor(AdcCommandContentProcessor contentProcessor) {
		// ArrayList.add always returns true, so register runs on every add, including a second add
		// of the same processor, which then also runs twice per command.
		if (contentProcessor != null
				&& contentProcessors.add(contentProcessor)) {
			contentProcessor.register(this);
		}
	}

	public void addHeaderProcessor(AdcCommandHeaderProcessor headerProcessor) {
		if (headerProcessor != null && headerProcessors.add(headerProcessor)) {
			headerProcessor.register(this);
		}
	}

	protected void fireCommandReceived(IoSession session, AdcCommand adcCommand) {

		// loop all filter, stop at the first one that handles the command
		for (AdcCommandFilter adcCommandFilter : commandFilters) {
			// A filter that does not accept the command is skipped. One that handles it by
			// returning true stops the chain, while false passes it on. With no filters, the
			// command is simply discarded.
			if (adcCommandFilter.isAcceptable(adcCommand)) {
				if (adcCommandFilter.commandReceived(session, adcCommand)) {
					break;
				}
			}
		}
	}

	public AdcCommandContentDescriptor getCommandDescriptor(String command) {
		AdcCommandContentDescriptor result = null;
		if (commands.containsKey(command)) {
			result = commands.get(command);
		}
		return result;
	}

	public AdcCommandHeaderDescriptor getTypeDescriptor(String type) {
		AdcCommandHeaderDescriptor result = null;
		if (commandTypes.containsKey(type)) {
			result = commandTypes.get(type);
		}
		return result;
	}

	public boolean isUseContentProcessor() {
		return useContentProcessor;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hu.velnomex.embla.command.CommandManager#processCommand(org.apache.mina
	 * .core.session.IoSession, java.lang.String)
	 */
	public void processCommand(IoSession session, String data) {
		AdcCommand adcCommand = null;

		// process header
		AdcCommandHeader header = processHeader(data);
		if (header != null) {
			// create command and set header
			adcCommand = new AdcCommand();
			// The raw line is kept as data, so the command's toString returns it unchanged until
			// update rebuilds it.
			adcCommand.setData(data);
			adcCommand.setHeader(header);

			// process content if is allowed
			if (useContentProcessor) {
				// processContent is public and fills content only while it is still null, so it
				// can also be called later on a command fired without content.
				processContent(adcCommand);
			}

			// fire event
			fireCommandReceived(session, adcCommand);
		}
	}

	/**
	 * Parses the content of the command with the registered content
	 * processors.
	 * 
	 * @param adcCommand
	 */
	public AdcCommandContent processContent(AdcCommand adcCommand) {
		// Content already set is returned as is, without running any processor.
		AdcCommandContent result = adcCommand != null ? adcCommand
				.getContent() : null;

		// only execute if content is empty and header is not null
		if (adcCommand != null && adcCommand.getContent() == null
				&& adcCommand.getHeader() != null) {

			// get command descriptor
			AdcCommandContentDescriptor commandDescriptor = getCommandDescriptor(adcCommand
					.getHeader().getCommand());
			if (commandDescriptor != null) {
				// process with content processors
				for (AdcCommandContentProcessor contentProcessor : contentProcessors) {
					// Every processor runs and each result overwrites the previous one, so the
					// last registered processor decides the content; a null result keeps the
					// earlier one.
					AdcCommandContent content = contentProcessor.processContent(commandDescriptor,
							adcCommand);
					if (content != null) {
						result = content;
						adcCommand.setContent(result);
					}
				}
			} else {
				// With no descriptor for the command, content stays null and processCommand still
				// fires the command.
				System.err.println("Unknown command: "
						+ adcCommand.getHeader().getCommand());
			}
		}

		return result;
	}

	public AdcCommandHeader processHeader(String data) {
		AdcCommandHeader result = null;

		// At least two characters are needed: "B" alone yields null, while "BMSG ..." looks up
		// type "B".
		if (data != null && data.length() > 1) {
			String type = data.substring(0, 1);

			// get command type descriptor
			AdcCommandHeaderDescriptor typeDescriptor = getTypeDescriptor(type);
			if (typeDescriptor != null) {
				// As with content, the result of the last header processor wins, unless it is null.
				for (AdcCommandHeaderProcessor headerProcessor : headerProcessors) {
					AdcCommandHeader header = headerProcessor.processHeader(typeDescriptor,
							data);
					if (header != null) {
						result = header;
					}
				}
			} else {
				System.err.println("Unknown command type: " + type);
			}
		}

		return result;
	}

	public AdcCommandContentDescriptor registerCommand(String command,
			String contentPattern) {
		// Replacing an existing name returns the previous descriptor, otherwise null; the pattern
		// is compiled here, so a malformed one throws at registration.
		return commands.put(command, new AdcCommandContentDescriptor(command,
				contentPattern));
	}

	public AdcCommandHeaderDescriptor registerType(String type,
			String headerPattern) {
		return commandTypes.put(type, new AdcCommandHeaderDescriptor(type,
				headerPattern));
	}

	public void removeCommandFilter(AdcCommandFilter commandFilter) {
		commandFilters.remove(commandFilter);
	}

	public void removeContentProcessor(AdcCommandContentProcessor contentProcessor) {
		contentProcessors.remove(contentProcessor);
	}

	public void removeHeaderProcessor(AdcCommandHeaderProcessor headerProcessor) {
		headerProcessors.remove(headerProcessor);
	}

	public void setUseContentProcessor(boolean useContentProcessor) {
		this.useContentProcessor = useContentProcessor;
	}

	public AdcCommandContentDescriptor unregisterCommand(String command) {
		return commands.remove(command);
	}

	public AdcCommandHeaderDescriptor unregisterType(String type) {
		// After removal, lines of this type are reported as unknown and dropped.
		return commandTypes.remove(type);
	}
}

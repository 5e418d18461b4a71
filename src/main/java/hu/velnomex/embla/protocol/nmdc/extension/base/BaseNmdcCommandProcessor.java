/*
 * Parses the basic NMDC hub commands. register gives the command manager a literal key and a regex
 * for each command. processCommand receives a descriptor carrying such a key and pattern and
 * copies the regex groups into the command's positional parameters. The branches select by the
 * same literal keys, so renaming a key in register must be mirrored here. Commands without a
 * branch, such as $GetPass, pass through with no parameters set.
 */
package hu.velnomex.embla.protocol.nmdc.extension.base;

import hu.velnomex.embla.protocol.nmdc.command.NmdcCommand;
import hu.velnomex.embla.protocol.nmdc.command.NmdcCommandDescriptor;
import hu.velnomex.embla.protocol.nmdc.command.NmdcCommandManager;
import hu.velnomex.embla.protocol.nmdc.command.NmdcCommandProcessor;

import java.util.regex.Matcher;

public class BaseNmdcCommandProcessor implements NmdcCommandProcessor {

	/**
	 * Feldolgozza a kapott parancsot.
	 * 
	 * @param commandDescriptor parancsazonosító
	 * @param command           parancs
	 * @return a paraméterekkel kitöltött parancs
	 */
	@Override
	public NmdcCommand processCommand(
		NmdcCommandDescriptor commandDescriptor,
		NmdcCommand command
	) {
		
	    // matches() needs the whole data to fit the pattern. On no match the command is returned
	    // untouched, with no parameters.
	    final Matcher m = commandDescriptor.
	            getCommandPattern().matcher(command.getData());
	    
	    if (m.matches()) {
			
			// The "<>" key stands for chat lines, which have no $ prefix: "<bob> hi there" gives
			// parameter 0 "bob" and parameter 1 "hi there".
			if (commandDescriptor.getCommand().equals("<>")) {
			    command.setParameter(0, m.group(1));
			    command.setParameter(1, m.group(2));
			}
			else if (commandDescriptor.getCommand().equals("$ConnectToMe")) {
			    command.setParameter(0, m.group(1));
			    command.setParameter(1, m.group(2));
			}
			else if (commandDescriptor.getCommand().equals("$Hello")) {
			    command.setParameter(0, m.group(1));
			}
			else if (commandDescriptor.getCommand().equals("$HubName")) {
			    command.setParameter(0, m.group(1));
			}
			else if (commandDescriptor.getCommand().equals("$Lock")) {
			    // "$Lock EXTENDEDPROTOCOL_abc Pk=xyz" gives "EXTENDEDPROTOCOL_abc" and "xyz". With
			    // two "Pk=" the first group absorbs up to the last one.
			    command.setParameter(0, m.group(1));
			    command.setParameter(1, m.group(2));
			}
			else if (commandDescriptor.getCommand().equals("$LogedIn")) {
			    command.setParameter(0, m.group(1));
			}
			else if (commandDescriptor.getCommand().equals("$MyINFO")) {
			    // The parameters are nick, description, tag, connection without its last
			    // character, that last character, e-mail and share size. Group 3 is null when no
			    // tag is present. Connection "DSL1" splits into "DSL" and "1", and share digits go
			    // to parameter 6.
			    command.setParameter(0, m.group(1));
			    command.setParameter(1, m.group(2));
			    command.setParameter(2, m.group(3));
			    command.setParameter(3, m.group(4));
			    command.setParameter(4, m.group(5));
			    command.setParameter(5, m.group(6));
			    command.setParameter(6, m.group(7));
			}
			else if (commandDescriptor.getCommand().equals("$OpList")) {
			    // "alice$$bob$$" splits into ["alice", "bob"], because String.split drops trailing
			    // empty strings.
			    command.setParameters(m.group(1).split("\\$\\$"));
			}
			else if (commandDescriptor.getCommand().equals("$Quit")) {
			    command.setParameter(0, m.group(1));
			}
			else if (commandDescriptor.getCommand().equals("$RevConnectToMe")) {
			    command.setParameter(0, m.group(1));
			    command.setParameter(1, m.group(2));
			}
			else if (commandDescriptor.getCommand().equals("$Search")) {
			    // The greedy first group ends at the last space, so a space inside the search part
			    // moves text into parameter 0.
			    command.setParameter(0, m.group(1));
			    command.setParameter(1, m.group(2));
			}
			else if (commandDescriptor.getCommand().equals("$Supports")) {
			    // The list is split on single spaces. Doubled spaces yield empty entries, except
			    // at the end.
			    command.setParameters(m.group(1).split(" "));
			}
			else if (commandDescriptor.getCommand().equals("$To:")) {
			    // "$To: bob From: alice $<alice> hi" gives "bob", "alice", "alice" and "hi".
			    command.setParameter(0, m.group(1));
			    command.setParameter(1, m.group(2));
			    command.setParameter(2, m.group(3));
			    command.setParameter(3, m.group(4));
			}
			else if (commandDescriptor.getCommand().equals("$UserCommand")) {
			    // "$UserCommand 255 3" gives "255", "3" and an empty string. "$UserCommand 1 3
			    // Name$cmd" gives "1", "3" and "Name$cmd".
			    command.setParameter(0, m.group(1));
			    command.setParameter(1, m.group(2));
			    command.setParameter(2, m.group(3));
			}
			else if (commandDescriptor.getCommand().equals("$UserIP")) {
			    command.setParameters(m.group(1).split("\\$\\$"));
			}
	    }

    	return command;
	}

	/**
	 * Regisztrálja az NMDC protokoll alap parancsokat.
	 * 
	 * @param commandManager parancskezelő
	 */
	@Override
	public void register(
		NmdcCommandManager commandManager
	) {
		
		// <UserNick> Üzenet
		commandManager.registerCommand("<>", "<(.+)> (.+)");
	
		// $ConnectToMe UserNick IP:PORT
		commandManager.registerCommand("$ConnectToMe", "\\$ConnectToMe (.+) (.+)");
	
		// $GetPass
		commandManager.registerCommand("$GetPass", "\\$GetPass");
	
		// $Hello UserNick
		commandManager.registerCommand("$Hello", "\\$Hello (.+)");
	
		// $HubName HubNeve
		commandManager.registerCommand("$HubName", "\\$HubName (.+)");
	
		// $Lock EXTENDEDPROTOCOL_lock Pk=pk
		commandManager.registerCommand("$Lock", "\\$Lock (.+) Pk=(.+)");
	
		// $LogedIn UserNick
		commandManager.registerCommand("$LogedIn", "\\$LogedIn (.+)");
	
		// $MyINFO $ALL UserNick Leírás<++ V:0.565,M:A,H:2/0/0,S:10>$ $Kapcsolat$email$megosztás$
		commandManager.registerCommand("$MyINFO", "\\$MyINFO \\$ALL (.+?) (.*?)" +
                "(<.*>){0,1}\\$ \\$(.*)(.)\\$(.*)\\$([0-9]*)\\$");
	
		// $OpList UserNick$$
		commandManager.registerCommand("$OpList", "\\$OpList (.+)");
	
		// $Quit UserNick
		commandManager.registerCommand("$Quit", "\\$Quit (.+)");
	
		// $RevConnectToMe UserNick OtherNick
		commandManager.registerCommand("$RevConnectToMe", "\\$RevConnectToMe (.+) (.+)");
	
		// $Search Hub:UserNick F?T?0?1?Keresés
		commandManager.registerCommand("$Search", "\\$Search (.+) (.+)");
	
		// $Supports UserCommand NoGetINFO NoHello UserIP2 ChatAll TLS
		commandManager.registerCommand("$Supports", "\\$Supports (.+)");
	
		// $To: UserNick From: OtherNick $<OtherNick> Privát üzenet
		commandManager.registerCommand("$To:", "\\$To: (.+) From: (.+) \\$<(.+)> (.+)");
	
		// $UserCommand 255 3 vagy $UserCommand 1 3 Név$Parancs
		commandManager.registerCommand("$UserCommand", "\\$UserCommand ([0-9]+) ([0-9]+) {0,1}(.*)");
	
		// $UserIP UserNick IP$$
		commandManager.registerCommand("$UserIP", "\\$UserIP (.+)");
	}
}

/*
 * Parses the content part of BASE commands. register gives the command manager a content regex for
 * each command name. processContent then matches a command's raw header content against its
 * descriptor's pattern and turns the capture groups into positional parameters and space-separated
 * named fields. When the descriptor, the header or the match is missing, or the command has no
 * branch here, the command's existing content is returned unchanged.
 */
package hu.velnomex.embla.protocol.adc.extension.base;

import hu.velnomex.embla.protocol.adc.command.AdcCommand;
import hu.velnomex.embla.protocol.adc.command.AdcCommandContent;
import hu.velnomex.embla.protocol.adc.command.AdcCommandContentDescriptor;
import hu.velnomex.embla.protocol.adc.command.AdcCommandContentProcessor;
import hu.velnomex.embla.protocol.adc.command.AdcCommandManager;

import java.util.regex.Matcher;

public class BaseContentProcessor implements AdcCommandContentProcessor {

    public String getExtensionName() {
        return "BASE";
    }

    public AdcCommandContent processContent(
            AdcCommandContentDescriptor commandDescriptor, AdcCommand adcCommand) {
        AdcCommandContent result = adcCommand.getContent();
        if (commandDescriptor != null && adcCommand != null && adcCommand.getHeader() != null) {
            // matches() requires the whole content to fit the pattern, not just a prefix.
            Matcher matcher = commandDescriptor.getContentPattern().matcher(adcCommand.getHeader().getContent());
            if (matcher.matches()) {
                // Example for GPA: "ABC234 XY" gives parameter 0 "ABC234" and named fields ["XY"].
                // When no text follows, group 2 is empty and split returns a single empty string,
                // not an empty array.
                if (adcCommand.getHeader().getCommand().equals("GPA")) {
                    result = new AdcCommandContent();
                    result.setParameter(0, matcher.group(1));
                    result.setNamedFields(matcher.group(2).split(" "));
                } else if (adcCommand.getHeader().getCommand().equals("INF")) {
                    result = new AdcCommandContent();
                    result.setNamedFields(matcher.group(1).split(" "));
                } else if (adcCommand.getHeader().getCommand().equals("MSG")) {
                    result = new AdcCommandContent();
                    result.setParameter(0, matcher.group(1));
                    result.setNamedFields(matcher.group(2).split(" "));
                } else if (adcCommand.getHeader().getCommand().equals("QUI")) {
                    result = new AdcCommandContent();
                    result.setParameter(0, matcher.group(1));
                    result.setNamedFields(matcher.group(2).split(" "));
                } else if (adcCommand.getHeader().getCommand().equals("SID")) {
                    result = new AdcCommandContent();
                    result.setParameter(0, matcher.group(1));
                    result.setNamedFields(matcher.group(2).split(" "));
                } else if (adcCommand.getHeader().getCommand().equals("STA")) {
                    result = new AdcCommandContent();
                    result.setParameter(0, matcher.group(1));
                    // Example for STA: "000 Welcome TLabc" gives parameter 0 "000", parameter 1
                    // "Welcome" and the named field "TLabc".
                    result.setParameter(1, matcher.group(2));
                    result.setNamedFields(matcher.group(3).split(" "));
                } else if (adcCommand.getHeader().getCommand().equals("SUP")) {
                    result = new AdcCommandContent();
                    // Example for SUP: "ADBASE ADTIGR" is all captured by group 1, so the
                    // parameters are ["ADBASE", "ADTIGR"] and group 2 is empty.
                    result.setParameters(matcher.group(1).split(" "));
                    result.setNamedFields(matcher.group(2).split(" "));
                } else if (adcCommand.getHeader().getCommand().equals("SCH")) {
                    result = new AdcCommandContent();
                    result.setNamedFields(matcher.group(1).split(" "));
                } else if (adcCommand.getHeader().getCommand().equals("RES")) {
                    result = new AdcCommandContent();
                    result.setNamedFields(matcher.group(1).split(" "));
                }
            }
        }
        return result;
    }

    public void register(AdcCommandManager adcCommandManager) {
        // The groups of each pattern line up with the group indexes read in processContent, so
        // changing a pattern means changing its branch too. The " {0,1}" lets the trailing named
        // fields be absent.
        adcCommandManager.registerCommand("GPA", "([A-Z2-7]+) {0,1}(.*)");
        adcCommandManager.registerCommand("INF", "(.*)");
        adcCommandManager.registerCommand("MSG", "([^ ]+) {0,1}(.*)");
        // PAS has a pattern but no branch in processContent, so its content is returned as it was.
        adcCommandManager.registerCommand("PAS", "([A-Z2-7]+) {0,1}(.*)");
        adcCommandManager.registerCommand("QUI", "([A-Z2-7]+) {0,1}(.*)");
        adcCommandManager.registerCommand("SID", "([A-Z2-7]+) {0,1}(.*)");
        // STA needs a three-digit code and a second token, so a bare "000" does not match and
        // keeps its existing content.
        adcCommandManager.registerCommand("STA", "([0-9]{3}) ([^ ]+) {0,1}(.*)");
        adcCommandManager.registerCommand("SUP", "((?: {0,1}(?:AD|RM)[A-Z0-9]+)+) {0,1}(.*)");
        adcCommandManager.registerCommand("RES", "(.*)");
        adcCommandManager.registerCommand("SCH", "(.*)");

        adcCommandManager.registerCommand("CTM", "not implemented yet");
        adcCommandManager.registerCommand("GET", "not implemented yet");
        adcCommandManager.registerCommand("GFI", "not implemented yet");
        adcCommandManager.registerCommand("RCM", "not implemented yet");
        adcCommandManager.registerCommand("SND", "not implemented yet");
    }
    
}

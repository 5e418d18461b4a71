/*
 * Adds content parsing for the TPN command under the TYPE extension. register gives the manager a
 * pattern of a number followed by optional fields. processContent splits matching TPN content into
 * that number as parameter 0 and the rest as space-separated named fields. Any other command, or
 * content that does not match, keeps its existing content.
 */
package hu.velnomex.embla.protocol.adc.extension.type;

import hu.velnomex.embla.protocol.adc.command.AdcCommand;
import hu.velnomex.embla.protocol.adc.command.AdcCommandContent;
import hu.velnomex.embla.protocol.adc.command.AdcCommandContentDescriptor;
import hu.velnomex.embla.protocol.adc.command.AdcCommandContentProcessor;
import hu.velnomex.embla.protocol.adc.command.AdcCommandManager;

import java.util.regex.Matcher;

public class TypeContentProcessor implements AdcCommandContentProcessor {

    public String getExtensionName() {
        return "TYPE";
    }

    public AdcCommandContent processContent(
            AdcCommandContentDescriptor commandDescriptor, AdcCommand adcCommand) {
        AdcCommandContent result = adcCommand.getContent();
        if (commandDescriptor != null && adcCommand != null && adcCommand.getHeader() != null) {
            Matcher matcher = commandDescriptor.getContentPattern().matcher(adcCommand.getHeader().getContent());
            if (matcher.matches()) {
                if (adcCommand.getHeader().getCommand().equals("TPN")) {
                    result = new AdcCommandContent();
                    // Example: "12 NIfoo" gives parameter 0 "12" and the named field "NIfoo". A
                    // bare "12" leaves group 2 empty, so the named fields become a single empty
                    // string.
                    result.setParameter(0, matcher.group(1));
                    result.setNamedFields(matcher.group(2).split(" "));
                }
            }
        }
        return result;
    }

    public void register(AdcCommandManager adcCommandManager) {
        // The digits must come first, so content that starts with anything else fails the match
        // and is left unparsed.
        adcCommandManager.registerCommand("TPN", "([0-9]+) {0,1}(.*)");
        
    }
    
}

package hu.velnomex.embla.protocol.adc.extension.base;

import hu.velnomex.embla.protocol.adc.command.AdcCommandHeader;
import hu.velnomex.embla.protocol.adc.command.AdcCommandHeaderDescriptor;
import hu.velnomex.embla.protocol.adc.command.AdcCommandHeaderProcessor;
import hu.velnomex.embla.protocol.adc.command.AdcCommandManager;

import java.util.regex.Matcher;

public class BaseHeaderProcessor implements AdcCommandHeaderProcessor {

    public AdcCommandHeader processHeader(AdcCommandHeaderDescriptor typeDescriptor, String data) {
        AdcCommandHeader result = null;

        // The descriptor's type picks the branch, not the data; the data only has to match that
        // descriptor's pattern in full.
        if (typeDescriptor.getType().equals("C") || typeDescriptor.getType().equals("H") || typeDescriptor.getType().equals("I")) {
            Matcher matcher = typeDescriptor.getHeaderPattern().matcher(data);
            if (matcher.matches()) {
                result = new AdcCommandHeader(typeDescriptor.getType());
                result.setCommand(matcher.group(1));
                result.setContent(matcher.group(2));
            }
        } else if (typeDescriptor.getType().equals("E") || typeDescriptor.getType().equals("D")) {
            Matcher matcher = typeDescriptor.getHeaderPattern().matcher(data);
            if (matcher.matches()) {
                result = new AdcCommandHeader(typeDescriptor.getType());
                result.setCommand(matcher.group(1));
                // Example: "DMSG AAAA BBBB hello" gives command MSG, sender AAAA, recipient BBBB
                // and content "hello".
                result.setSenderSID(matcher.group(2));
                result.setRecipientSID(matcher.group(3));
                result.setContent(matcher.group(4));
            }
        } else if (typeDescriptor.getType().equals("B")) {
            Matcher matcher = typeDescriptor.getHeaderPattern().matcher(data);
            if (matcher.matches()) {
                result = new AdcCommandHeader(typeDescriptor.getType());
                result.setCommand(matcher.group(1));
                result.setSenderSID(matcher.group(2));
                result.setContent(matcher.group(3));
            }
        } else if (typeDescriptor.getType().equals("F")) {
            Matcher matcher = typeDescriptor.getHeaderPattern().matcher(data);
            if (matcher.matches()) {
                result = new AdcCommandHeader(typeDescriptor.getType());
                result.setCommand(matcher.group(1));
                result.setSenderSID(matcher.group(2));
                // Group 3 holds the feature list of an F message, such as "+TCP4-NAT0", stored
                // as one "+XXXX" or "-XXXX" token each.
                result.setFeatures(matcher.group(3).split("(?=[+\\-])"));
                result.setContent(matcher.group(4));
            }
        }
        // Other types, such as U, are not parsed here and yield null.

        return result;
    }

    public void register(AdcCommandManager adcCommandManager) {
        // Every pattern requires non-empty text after the header because (.+) is mandatory, so
        // "HSUP" alone yields null. Command names are exactly three uppercase letters, and SID
        // groups use the base32 alphabet A-Z and 2-7.
        adcCommandManager.registerType("B", "B([A-Z]{3}) ([A-Z2-7]+) (.+)");
        adcCommandManager.registerType("C", "C([A-Z]{3}) (.+)");
        adcCommandManager.registerType("D", "D([A-Z]{3}) ([A-Z2-7]+) ([A-Z2-7]+) (.+)");
        adcCommandManager.registerType("E", "E([A-Z]{3}) ([A-Z2-7]+) ([A-Z2-7]+) (.+)");
        adcCommandManager.registerType("F", "F([A-Z]{3}) ([A-Z2-7]+) ([+\\-A-Z0-9]+) (.+)");
        adcCommandManager.registerType("H", "H([A-Z]{3}) (.+)");
        adcCommandManager.registerType("I", "I([A-Z]{3}) (.+)");
        adcCommandManager.registerType("U", "U([A-Z]{3}) ([A-Z2-7]+) (.+)");
    }
    
}

/*
 * Abstract filter that decides whether a command applies by comparing its header's type and
 * command name with the values given to the constructor. Subclasses still have to supply
 * commandReceived.
 */
package hu.velnomex.embla.protocol.adc.command.filter;

import hu.velnomex.embla.protocol.adc.command.AdcCommand;

public abstract class AdcCommandHeaderFilter implements AdcCommandFilter {

    private String command;
    
    private String type;
    
    public AdcCommandHeaderFilter(String type, String command) {
        this.command = command;
        this.type = type;
    }
    
    public boolean isAcceptable(AdcCommand adcCommand) {
        boolean result = false;
        if (adcCommand != null && adcCommand.getHeader() != null) {
            // A null type or command in this filter matches anything. For example, with type "B"
            // and command null, both BMSG and BINF pass, but a command without a header never
            // passes.
            boolean typeAccepted = type == null;
            boolean commandAccepted = command == null;
            if (!typeAccepted) {
                typeAccepted = type.equals(adcCommand.getHeader().getType());            
            }
            if (!commandAccepted) {
                commandAccepted = command.equals(adcCommand.getHeader().getCommand());
            }
            result = typeAccepted && commandAccepted;
        }
        return result;
    }
    
}

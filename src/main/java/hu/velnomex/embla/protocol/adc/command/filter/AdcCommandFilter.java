/*
 * Declares a check of whether a parsed command applies, and a callback that receives the command
 * together with its MINA session.
 */
package hu.velnomex.embla.protocol.adc.command.filter;

import hu.velnomex.embla.protocol.adc.command.AdcCommand;

import org.apache.mina.core.session.IoSession;

public interface AdcCommandFilter {
    public boolean isAcceptable(AdcCommand adcCommand);
    public boolean commandReceived(IoSession session, AdcCommand adcCommand);
    
}

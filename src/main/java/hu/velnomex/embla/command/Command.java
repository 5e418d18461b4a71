package hu.velnomex.embla.command;

/**
 * Common type of the commands of both protocols, ADC and NMDC.
 */
public interface Command {

}

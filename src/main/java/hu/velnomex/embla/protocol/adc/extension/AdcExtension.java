/*
 * Names an extension; AdcHashProvider uses this name as its lookup key.
 */
package hu.velnomex.embla.protocol.adc.extension;

public interface AdcExtension {

    public String getExtensionName();

    
}

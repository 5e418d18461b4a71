package hu.velnomex.embla.protocol.adc.state;

/**
 * Lists the connection states of the ADC protocol; the comment on each constant gives its meaning.
 */
public enum AdcConnectionState {

	/**
	 * Client is inside connection
	 */
	DATA,

	/**
	 * Client supplied address
	 */
	IDENTIFY,

	/**
	 * Normal protocol
	 */
	NORMAL,

	/**
	 * Waiting for the protocol extensions
	 */
	PROTOCOL,

	/**
	 * Waiting for the verify password
	 */
	VERIFY
}

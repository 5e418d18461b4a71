/*
 * Phases a connection can be in; each constant's ordinal follows the declaration order.
 */
package hu.velnomex.embla.protocol.adc;

/**
 * Várt műveletek.
 */
public enum AdcConnectionState
{
	PROTOCOL,
	IDENTIFY,
	VERIFY,
	NORMAL,
	DATA
}

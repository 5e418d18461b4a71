/*
 * Client type flags: each nonzero value is a distinct power of two, so types combine with bitwise
 * OR, and USER means no flag set.
 */
package hu.velnomex.embla.protocol.adc;

public class AdcClientType {

	public static final int USER = 0;
	
	public static final int ROBOT = 1;
	
	public static final int REGISTERED = 2;
	
	public static final int OPERATOR = 4;
	
	public static final int SUPER_USER = 8;
	
	public static final int OWNER = 16;
	
	public static final int HUB = 32;
}

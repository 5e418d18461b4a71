package hu.velnomex.embla.protocol.adc.state;

/**
 * Represents a user status of the ADC protocol.
 */
public enum AdcUserStatus {

	/**
	 * Online status
	 */
	ONLINE,

	/**
	 * Away status
	 */
	AWAY,

	/**
	 * Do not disturb status
	 */
	DO_NOT_DISTURB;

	@Override
	public String toString() {

		String result = null;

		// Relies on declaration order, so reordering the constants changes which text each one
		// prints.
		switch (this.ordinal()) {
		case 0:
			result = "Online";
			break;

		case 1:
			result = "Away";
			break;

		case 2:
			// The spaces are written as the "\s" escape so the status fits in a single
			// space-separated protocol field.
			result = "Do\\snot\\sdisturb";
			break;

		default:
			break;
		}

		return (result);
	}
}

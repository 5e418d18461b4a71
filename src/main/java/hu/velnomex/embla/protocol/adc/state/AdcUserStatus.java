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

		switch (this) {
		case ONLINE:
			result = "Online";
			break;

		case AWAY:
			result = "Away";
			break;

		case DO_NOT_DISTURB:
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

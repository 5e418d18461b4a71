/*
 * Keeps the parts of a command's first segment and writes them back as a header string. These
 * parts are the type, the command name, the sender and recipient ids, the features and the raw
 * content text.
 */
package hu.velnomex.embla.protocol.adc.command;

import java.util.Arrays;
import java.util.List;

public class AdcCommandHeader {

	private String command;
	private String content;
	private List<String> features;
	private String recipientSID;
	private String senderCID;
	private String senderSID;
	private String type;

	public AdcCommandHeader(String type) {
		this.type = type;
	}

	public AdcCommandHeader(String type, String command) {
		this(type);

		this.command = command;
	}

	public String getCommand() {
		return command;
	}

	public String getContent() {
		return content;
	}

	public List<String> getFeatures() {
		return features;
	}

	public String getRecipientSID() {
		return recipientSID;
	}

	public String getSenderCID() {
		return senderCID;
	}

	public String getSenderSID() {
		return senderSID;
	}

	public String getType() {
		return type;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFeatures(String[] features) {
		// Arrays.asList gives a fixed-size list backed by the given array, so later writes to that
		// array show through.
		this.features = Arrays.asList(features);
	}

	public void setRecipientSID(String recipientSID) {
		this.recipientSID = recipientSID;
	}

	public void setSenderCID(String senderCID) {
		this.senderCID = senderCID;
	}

	public void setSenderSID(String senderSID) {
		this.senderSID = senderSID;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Type and command are joined without a space: type B and command MSG give BMSG.
		StringBuilder stringBuilder = new StringBuilder(type + command);

		// A sender CID is written alone. Otherwise a sender SID is followed by the recipient SID
		// or, lacking that, by the features run together, as in "BINF AAAB +TCP4-NAT0". Without
		// either id, nothing more is added.
		if (senderCID == null) {
			if (senderSID != null) {
				stringBuilder.append(" " + senderSID);

				if (recipientSID != null) {
					stringBuilder.append(" " + recipientSID);
				} else if (features != null && !features.isEmpty()) {
					stringBuilder.append(" ");
					for (String feature : features) {
						stringBuilder.append(feature);
					}
				}
			}
		} else {
			stringBuilder.append(" " + senderCID);
		}

		return stringBuilder.toString();
	}
}

/*
 * SHA-1 hashing published under the extension name SHA1. Raw bytes are hashed directly, string
 * input is treated as Base32 text that is decoded, hashed and re-encoded, and password hashes
 * combine the decoded CID, the password bytes and the decoded salt.
 */
package hu.velnomex.embla.protocol.adc.extension.sha1;

import hu.velnomex.embla.protocol.adc.extension.AdcHashExtension;
import hu.velnomex.embla.tools.Base32;

import java.security.MessageDigest;

public class Sha1HashExtension implements AdcHashExtension {

	@Override
	public String getExtensionName() {
		return "SHA1";
	}

	@Override
	public byte[] hash(byte[] data) {
	
		byte[] out = null;

		try {
	
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			sha1.update(data);
			out = sha1.digest();
			
		}
		catch (Exception e) {
			// Any failure, such as SHA-1 being unavailable, is printed and the method returns
			// null.
			e.printStackTrace();
		}
		
		return out;
	}

	@Override
	public String hash(String data) {
		// The argument must be Base32 text, not plain text, because it is decoded before hashing.
		return Base32.encode(hash(Base32.decode(data)));
	}
	
	@Override
	public String password(String cid, String password, String salt) {
	
		String out = null;

		try {
	
			// The digest depends on feed order: CID, then password, then salt, and reordering
			// changes every result.
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			sha1.update(Base32.decode(cid));
			// getBytes() uses the platform default charset, so non-ASCII passwords can hash
			// differently on different JVMs.
			sha1.update(password.getBytes());
			sha1.update(Base32.decode(salt));
			
			out = Base32.encode(sha1.digest());
			
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return out;
	}
}

/*
 * Registers a SHA1 extension with AdcHashProvider and checks hashing by name on raw bytes and on
 * Base32 text, password hashing, and the null results for unknown, null or removed names.
 */
package hu.velnomex.embla.protocol.adc.extension;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import hu.velnomex.embla.protocol.adc.extension.sha1.Sha1HashExtension;

import org.apache.commons.codec.binary.Hex;
import org.junit.jupiter.api.Test;

public class AdcHashProviderTest {

	@Test
	public void hashesWithSha1() throws Exception {
		AdcHashProvider provider = new AdcHashProvider();
		provider.addHashExtension(new Sha1HashExtension());

		// The byte form returns the raw digest, compared here with a fixed digest given in hex.
		assertArrayEquals(Hex.decodeHex("a9993e364706816aba3e25717850c26c9cd0d89d"),
				provider.hash("SHA1", "abc".getBytes()));
		// "abc" in Base32 in, its digest in Base32 out, unpadded
		assertEquals("VGMT4NSHA2AWVOR6EVYXQUGCNSONBWE5", provider.hash("SHA1", "MFRGG"));
		// a 24-byte CID is 39 characters of Base32
		assertEquals("PFMK8UHXWCSYOOWD8JU8GM5QCHS41SJL", provider.password("SHA1",
				"AEBAGBAFAYDQQCIKBMGA2DQPCAIREEYUCULBOGA", "secret", "ONQWY5DTMFWHIMJS"));

		// An unregistered or null algorithm name yields null instead of throwing, and after
		// removeHashExtension() password() also yields null.
		assertNull(provider.hash("TIGR", "MFRGG"));
		assertNull(provider.hash(null, "MFRGG"));
		provider.removeHashExtension("SHA1");
		assertNull(provider.password("SHA1", "AAAA", "secret", "AAAA"));
	}
}

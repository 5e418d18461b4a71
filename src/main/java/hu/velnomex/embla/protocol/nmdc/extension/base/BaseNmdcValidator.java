package hu.velnomex.embla.protocol.nmdc.extension.base;

public class BaseNmdcValidator {

	/**
	 * Az üzenet kódolása.
	 */
	private String charsetName;
	
	/**
	 * Létrehozza a validátor objektumot.
	 * 
	 * @param charsetName karakterkódolás
	 */
	public BaseNmdcValidator(String charsetName) {
		this.charsetName = charsetName;
	}
	
	/**
	 * A DC protokollban tiltott karaktereket /%DCNnnn%/ alakra cseréli.
	 * 
	 * @param text szöveg
	 * @return kódolt szöveg
	 */
	private String dcnEncode(String text) {
		
		char[] chars = null;
		int i    = 0,
			put  = 0;
		
		// 0, 5, 36 ('$'), 96 ('`'), 124 ('|') and 126 ('~') are replaced in this order. The '/'
		// and '%' of the inserted text are not in this set, so one replacement cannot be
		// re-escaped by a later one.
		chars = new char [] { 0,5,36,96,124,126 };

		for (i=0; i<chars.length; i++) {

			// This loop rescans from the start after each replacement. It ends because the escape
			// text never contains the character being replaced.
			while ((put = text.indexOf(chars[i])) >=0 ) {				
				
				text = text.substring(0, put) + 
					"/%DCN" + leadz(chars[i]) + "%/" + 
					text.substring(put+1, text.length());
			}
		}
		
		return text;
	}
	
	/**
	 * A kulcs generálása.
	 * 
	 * @param lock a lockstringek
	 * @param pk a pk kulcs
	 * @return kulcs
	 */
	public String generateKey(String lock, String pk) {
		
	    int    i    = 0;
	    byte[] k    = null,
	    	   l    = null;
	    String key  = null;

	    try {
	        // Convert the lock string to a bytes array.
	        l = lock.getBytes(this.charsetName);
	        k = new byte[l.length];

	        // Key(n) = Lock(n) XOR Lock(n-1) for n = 2, 3, ...
	        for (i=1; i<l.length; i++) {
	            k[i] = (byte)((l[i]^l[i-1]) & 0xFF);
	        }

	        // Key(1) is the first byte of the lock XORed with the
	        // last two bytes and with 0x05
	        k[0] = (byte)((((l[0]^l[l.length-1])^l[l.length-2])^5)
	                       & 0xFF );

	        // The upper and lower nibbles of each byte are swapped
	        for (i=0; i<k.length; i++) {
	            // Example: 0x3A becomes 0xA3. The masks keep sign extension of negative bytes out
	            // of the result.
	            k[i] = (byte)(((k[i] << 4) & 0xF0) | ((k[i] >> 4) & 0xF));
	        }

	        // Escape the resulting key
	        key = dcnEncode(new String(k, this.charsetName));
	    }
	    catch(Exception e) {
	        throw new IllegalArgumentException(e);
	    }
	    
	    return key;
	}
	
	/**
	 * Vezető nullákkal háromjegyűre egészíti ki a számot, pl. 45 -> 045.
	 */
	private String leadz(int i) {

	    // 10 and 100 fall through to the plain branch: 10 gives "10", and 100 and above give the
	    // number unchanged.
	    if (i < 100 && i > 10) {
	    	return "0" + i;
	    }        
	    else if (i < 10) {
	    	return "00" + i;
	    }
	    else {
	    	return "" + i;
	    }
	}	
}

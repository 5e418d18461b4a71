/*
 * Registry of hash extensions keyed by their extension name, with helpers that look an extension
 * up and delegate to it. Each helper returns null instead of throwing when no extension is
 * registered under the given name, so callers must check the result.
 */
package hu.velnomex.embla.protocol.adc.extension;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the available HAS extensions, keyed by extension name.
 */
public class AdcHashProvider {

    private Map<String, AdcHashExtension> hashExtensions = new HashMap<String, AdcHashExtension>();

    public void addHashExtension(AdcHashExtension hashExtension) {
        // An extension added under a name that is already present replaces the earlier one.
        hashExtensions.put(hashExtension.getExtensionName(), hashExtension);
    }

    public AdcHashExtension getHashExtension(String extensionName) {
        AdcHashExtension result = null;
        // An unknown name yields null here, and every helper below passes that null through.
        if (hashExtensions.containsKey(extensionName)) {
            result = hashExtensions.get(extensionName);
        }
        return result;
    }

    public byte[] hash(String extensionName, byte[] bytes) {
        byte[] result = null;
        AdcHashExtension hashExtension = this.getHashExtension(extensionName);
        if (hashExtension != null) {
            result = hashExtension.hash(bytes);
        }
        return result;
    }

    public String hash(String extensionName, String baseEncodedString) {
        String result = null;
        // This helper is the only one that checks the name for null before looking it up.
        if (extensionName != null) {
            AdcHashExtension hashExtension = this.getHashExtension(extensionName);
            if (hashExtension != null) {
                result = hashExtension.hash(baseEncodedString);
            }
        }
        return result;
    }

    public String password(String extensionName, String cid, String password, String salt) {
        String result = null;
        AdcHashExtension hashExtension = this.getHashExtension(extensionName);
        if (hashExtension != null) {
            result = hashExtension.password(cid, password, salt);
        }
        return result;
    }

    /**
     * Removal goes by the extension's name, so it drops whatever extension currently holds that
     * name, even a different instance.
     */
    public void removeHashExtension(AdcHashExtension hashExtension) {
        hashExtensions.remove(hashExtension.getExtensionName());
    }

    public void removeHashExtension(String extensionName) {
        hashExtensions.remove(extensionName);
    }
}

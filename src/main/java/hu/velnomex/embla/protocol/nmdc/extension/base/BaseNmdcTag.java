/*
 * Parses an NMDC client tag into client name, version, mode letter, three hub counts, slot count
 * and any trailing text. It accepts the tag form that BaseNmdcCommandProcessor puts into $MyINFO
 * parameter 2. A null or non-matching tag raises no error and leaves the strings null and the
 * numbers 0.
 */
package hu.velnomex.embla.protocol.nmdc.extension.base;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseNmdcTag {

    private String client;
    
    private String version;
    
    private String method;
    
    private int normalHub;
    
    private int regHub;
    
    private int opHub;
    
    private int slot;
    
    private String extension;
    
    public BaseNmdcTag(String tag) {
        
        if (tag != null) {
        
            // "<++ V:0.565,M:A,H:2/0/0,S:10>" gives client "++", version "0.565", method "A", hubs
            // 2/0/0, slot 10 and extension "". Trailing text such as ",O:3" before ">" lands in
            // the extension.
            final Pattern p = Pattern.compile("<(.*?) V:(.*?),M:(.),H:([0-9]+)/([0-9]+)/([0-9]+),S:([0-9]+)(.*)>");
            final Matcher m = p.matcher(tag);
            
            if (m.matches()) {
                this.client = m.group(1);
                this.version = m.group(2);
                this.method = m.group(3);
                // The groups hold only digits, but a value beyond int range still throws
                // NumberFormatException.
                this.normalHub = Integer.parseInt(m.group(4));
                this.regHub = Integer.parseInt(m.group(5));
                this.opHub = Integer.parseInt(m.group(6));
                this.slot = Integer.parseInt(m.group(7));
                this.extension = m.group(8);
            }
        }
    }

    public String getClient() {
        return client;
    }

    public String getExtension() {
        return extension;
    }

    public String getMethod() {
        return method;
    }

    public int getNormalHub() {
        return normalHub;
    }

    public int getOpHub() {
        return opHub;
    }

    public int getRegHub() {
        return regHub;
    }

    public int getSlot() {
        return slot;
    }

    public String getVersion() {
        return version;
    }
}

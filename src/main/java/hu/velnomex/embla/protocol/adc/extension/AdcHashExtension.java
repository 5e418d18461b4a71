/*
 * Hash extension contract: hashing of bytes and strings, plus a password method that takes a CID,
 * a password and a salt.
 */
package hu.velnomex.embla.protocol.adc.extension;

public interface AdcHashExtension extends AdcExtension {

    public byte[] hash(byte[] bytes);

    public String hash(String s);

    public String password(String cid, String password, String salt);

}

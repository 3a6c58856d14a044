package jp.talveren.core.md5;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Subclasses supply the character arrays and prefix; the salt is built once in the constructor and
 * never changes afterwards.
 */
public abstract class Md5Generator {
    private final char[] evenChars;
    private final char[] oddChars;
    private final String saltPrefix;

    private final String salt;

    public Md5Generator(final char[] evenChars, final char[] oddChars, final String saltPrefix) {
        this.evenChars = evenChars;
        this.oddChars = oddChars;
        this.saltPrefix = saltPrefix;

        this.salt = buildSalt();
    }

    /**
     * Generates an md5 hash using the configured salt.
     */
    public String generateMd5(final String data) {
        return generateMd5(data, salt);
    }

    /**
     * Generates an md5 hash using the given salt.
     */
    public String generateMd5(final String data, final String salt) {
        // The salt is appended after the data, so the digest covers data followed by salt.
        final String message = data + salt;
        String result = "";

        // see if we can get the hashing tools needed to complete this call
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            // All of the string's encoded bytes are hashed.
            md.update(message.getBytes());
        } catch (NoSuchAlgorithmException e) {
            // no MD5 available: return an empty string
            return result;
        }

        // convert bytes to string
        result = new BigInteger(1, md.digest()).toString(16);

        // pad with leading zeros to 32 hex digits
        while (result.length() < 32) {
            result = "0" + result;
        }

        return result;
    }

    /**
     * Fields are joined with no separator, so {"ab","c"} and {"a","bc"} hash the same.
     */
    public String generateMd5(final String[] dataFields) {
        final StringBuilder sb = new StringBuilder();
        for (final String data : dataFields) {
            sb.append(data);
        }

        return generateMd5(sb.toString());
    }

    public String getSalt() {
        return salt;
    }

    private String buildSalt() {
        // The loop length comes from oddChars, so evenChars must be at least as long or indexing
        // throws.
        final int saltLength = oddChars.length;
        String salt = saltPrefix;
        // Characters are interleaved odd then even, e.g. odd {a,b} and even {x,y} after prefix "p"
        // give "paxby".
        for (int i = 0; i < saltLength; i++) {
            salt += oddChars[i];
            salt += evenChars[i];
        }

        return salt;
    }
}

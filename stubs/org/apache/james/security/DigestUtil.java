package org.apache.james.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the mail server's DigestUtil (org.apache.james.security), which no Maven Central
 * artifact holds. Only the member the project calls: the password hash kept in the mail server's
 * users table, a digest of the text by the named algorithm ("SHA"), in Base64.
 */
public class DigestUtil {

    public static String digestString(String pass, String algorithm) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(algorithm);
        byte[] digest = md.digest(pass.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return java.util.Base64.getEncoder().encodeToString(digest);
    }
}

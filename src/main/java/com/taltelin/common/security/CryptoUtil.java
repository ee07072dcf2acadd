package com.taltelin.common.security;

/**
 * The product's own file and config cipher. Its algorithm and keys hide the product's resources
 * (the encrypted schema, patch scripts, the config export) and are not part of this build: every
 * call fails, so the callers take their error paths. Only the members the build needs stand here.
 */
public class CryptoUtil {

    private static Exception absent() {
        return new UnsupportedOperationException("the product cipher is not part of this build");
    }

    public static void convertFile(String src, String dest, boolean encrypt) throws Exception {
        throw absent();
    }

    public static void cryptFile(String src, String dest, boolean encrypt) throws Exception {
        throw absent();
    }

    public static void copyFile(String src, String dest, boolean encrypt) throws Exception {
        throw absent();
    }

    public static byte[] cryptBytes(byte[] data, String key, boolean encrypt) throws Exception {
        throw absent();
    }
}

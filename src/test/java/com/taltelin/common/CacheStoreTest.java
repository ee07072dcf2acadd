package com.taltelin.common;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CacheStoreTest {

    /** main prints the MD5 digest of its first argument. */
    @Test
    public void mainPrintsTheDigestOfItsArgument() throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            CacheStore.main(new String[] {"message digest"});
        } finally {
            System.setOut(out);
        }
        assertEquals("MD5(message digest)=F96B697D7CB7938D525A2F31AAF161D0", buf.toString("UTF-8").trim());
    }

    /** A text of several bytes a character is hashed whole: the digest of all its bytes. */
    @Test
    public void aNonAsciiTextIsHashedWhole() throws Exception {
        String text = "\u4e2d\u6587 digest";
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes())) {
            hex.append(String.format("%02X", b & 0xff));
        }
        assertEquals(hex.toString(), new CacheStore().hashString(text));
    }
}

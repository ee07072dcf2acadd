package com.taltelin.common.util;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ConfigWriterTest {

    /** main saves a mail account file (kuka1.iaf) with the bytes the download path builds. */
    @Test
    public void mainSavesTheMailAccountFile() throws Exception {
        File file = new File("kuka1.iaf");
        try {
            ConfigWriter.main(new String[0]);
            byte[] expected = new ConfigWriter().toBytes(new MailConfig());
            assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        } finally {
            file.delete();
        }
    }
}

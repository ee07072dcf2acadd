package com.taltelin.common.file;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** A folder is copied with its subfolders, as DbBackupTask copies the database folder before zipping it. */
public class FileJobsTest {

    @Test
    public void copyDirectoryKeepsTheSubfolders() throws Exception {
        File src = Files.createTempDirectory("copysrc990").toFile();
        File dest = Files.createTempDirectory("copydest990").toFile();
        new File(src, "sub/deep").mkdirs();
        new File(src, "sub2").mkdir();
        Files.write(new File(src, "a.txt").toPath(), "top".getBytes("ISO-8859-1"));
        Files.write(new File(src, "sub/a.txt").toPath(), "sub".getBytes("ISO-8859-1"));
        Files.write(new File(src, "sub/deep/a.txt").toPath(), "deep".getBytes("ISO-8859-1"));
        Files.write(new File(src, "sub2/a.txt").toPath(), "sub2".getBytes("ISO-8859-1"));

        new FileUtil().copyDirectory(src.getPath(), dest.getPath(), true);

        assertEquals("top", new String(Files.readAllBytes(new File(dest, "a.txt").toPath()), "ISO-8859-1"));
        assertEquals("sub", new String(Files.readAllBytes(new File(dest, "sub/a.txt").toPath()), "ISO-8859-1"));
        assertEquals("deep", new String(Files.readAllBytes(new File(dest, "sub/deep/a.txt").toPath()), "ISO-8859-1"));
        assertEquals("sub2", new String(Files.readAllBytes(new File(dest, "sub2/a.txt").toPath()), "ISO-8859-1"));
        FileUtil fu = new FileUtil();
        fu.deleteDirectory(src.getPath());
        fu.deleteDirectory(dest.getPath());
    }
}

package com.taltelin.common.timer;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class ZipUtilTest {

    /**
     * The site manager's zip upload (virtual_files.jsp) unzips into the site's folder: a file in a
     * sub-folder with no folder entry gets its folder, and a file already there is replaced whole.
     */
    @Test
    public void unzipMakesFoldersAndReplacesFiles() throws Exception {
        File dir = Files.createTempDirectory("unzip").toFile();
        Files.write(new File(dir, "index.htm").toPath(), "an older and longer page".getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(zip);
        zos.putNextEntry(new ZipEntry("index.htm"));
        zos.write("new page".getBytes(StandardCharsets.UTF_8));
        zos.putNextEntry(new ZipEntry("css/site.css"));
        zos.write("body{}".getBytes(StandardCharsets.UTF_8));
        zos.close();

        new ZipUtil().unzip(new ByteArrayInputStream(zip.toByteArray()), dir.getPath() + File.separator);

        assertEquals("new page", new String(Files.readAllBytes(new File(dir, "index.htm").toPath()), StandardCharsets.UTF_8));
        assertEquals("body{}", new String(Files.readAllBytes(new File(dir, "css/site.css").toPath()), StandardCharsets.UTF_8));
        new File(dir, "css/site.css").delete();
        new File(dir, "css").delete();
        new File(dir, "index.htm").delete();
        dir.delete();
    }
}

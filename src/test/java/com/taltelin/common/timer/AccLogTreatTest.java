package com.taltelin.common.timer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.util.TextUtils;

public class AccLogTreatTest {

    /** main filters today's access log into access_treat.DATE.txt: pages stay, static files go. */
    @Test
    public void mainFiltersTodaysAccessLog() throws Exception {
        String dir = ServerConfig.getPhysicalRootDir();
        new File(dir).mkdirs();
        File log = new File(dir + "access_log." + TextUtils.currentDate() + ".txt");
        File treated = new File(dir + "access_treat." + TextUtils.currentDate() + ".txt");
        String p = "127.0.0.1 - - [17/Dec/2026:10:00:00 +0800] GET 200 512 ";
        try {
            treated.delete();
            Files.write(log.toPath(), (p + "/mail/index.jsp?folder=1\n" + p + "/images/logo.gif\n"
                    + p + "/doIp.jsp?ip=1\n" + p + "/home/main.jsp\n" + p + "/css/style.css\n")
                    .getBytes(StandardCharsets.UTF_8));
            AccLogTreat.main(new String[0]);
            assertEquals(p + "/mail/index.jsp?folder=1\r\n" + p + "/home/main.jsp\r\n" + System.lineSeparator(),
                    new String(Files.readAllBytes(treated.toPath()), StandardCharsets.UTF_8));
        } finally {
            log.delete();
            treated.delete();
        }
    }

    /** A line with too few fields (no request) is kept, and the lines after it are still filtered. */
    @Test
    public void aShortLineDoesNotEndTheFilter() throws Exception {
        String dir = ServerConfig.getPhysicalRootDir();
        new File(dir).mkdirs();
        File log = new File(dir + "access_log." + TextUtils.currentDate() + ".txt");
        File treated = new File(dir + "access_treat." + TextUtils.currentDate() + ".txt");
        String p = "127.0.0.1 - - [17/Dec/2026:10:00:00 +0800] GET 200 512 ";
        String bad = "127.0.0.1 - - [17/Dec/2026:10:00:01 +0800] - 400 -";
        try {
            treated.delete();
            Files.write(log.toPath(), (p + "/mail/index.jsp?folder=1\n" + bad + "\n" + p + "/images/logo.gif\n"
                    + p + "/home/main.jsp\n").getBytes(StandardCharsets.UTF_8));
            AccLogTreat.main(new String[0]);
            assertEquals(p + "/mail/index.jsp?folder=1\r\n" + bad + "\r\n" + p + "/home/main.jsp\r\n" + System.lineSeparator(),
                    new String(Files.readAllBytes(treated.toPath()), StandardCharsets.UTF_8));
        } finally {
            log.delete();
            treated.delete();
        }
    }
}

package com.taltelin.common.timer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.util.TextUtils;

public class AccLogTreatTest {

    private static final String P = "127.0.0.1 - - [17/Dec/2026:10:00:00 +0800] GET 200 512 ";

    /** main filters today's access log into access_treat.DATE.txt: pages stay, static files go. */
    @Test
    public void mainFiltersTodaysAccessLog() throws Exception {
        assertEquals(P + "/mail/index.jsp?folder=1\r\n" + P + "/home/main.jsp\r\n" + System.lineSeparator(),
                treat(P + "/mail/index.jsp?folder=1\n" + P + "/images/logo.gif\n"
                        + P + "/doIp.jsp?ip=1\n" + P + "/home/main.jsp\n" + P + "/css/style.css\n"));
    }

    /** A line with too few fields (no request) is kept, and the lines after it are still filtered. */
    @Test
    public void aShortLineDoesNotEndTheFilter() throws Exception {
        String bad = "127.0.0.1 - - [17/Dec/2026:10:00:01 +0800] - 400 -";
        assertEquals(P + "/mail/index.jsp?folder=1\r\n" + bad + "\r\n" + P + "/home/main.jsp\r\n" + System.lineSeparator(),
                treat(P + "/mail/index.jsp?folder=1\n" + bad + "\n" + P + "/images/logo.gif\n"
                        + P + "/home/main.jsp\n"));
    }

    /** Writes today's access log, runs main and gives the treated file's text. */
    private static String treat(String accessLog) throws Exception {
        String dir = ServerConfig.getPhysicalRootDir();
        new File(dir).mkdirs();
        File log = new File(dir + "access_log." + TextUtils.currentDate() + ".txt");
        File treated = new File(dir + "access_treat." + TextUtils.currentDate() + ".txt");
        try {
            treated.delete();
            Files.write(log.toPath(), accessLog.getBytes(StandardCharsets.UTF_8));
            AccLogTreat.main(new String[0]);
            return new String(Files.readAllBytes(treated.toPath()), StandardCharsets.UTF_8);
        } finally {
            log.delete();
            treated.delete();
        }
    }
}

package com.taltelin.common.tpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Velocity templates rendered with data: to a file (VelocityWriteTask), to the response (TaskServlet). */
public class TemplateJobsTest {

    @Test
    public void writeTaskRendersTheTemplateWithItsDataToAFile() throws Exception {
        File root = Files.createTempDirectory("tpl990701").toFile();
        Files.write(new File(root, "page.vm").toPath(), "<h1>$title</h1>#foreach($i in $items)[$i]#end".getBytes("ISO-8859-1"));
        Map data = new HashMap();
        data.put("title", "News");
        data.put("items", java.util.Arrays.asList("a", "b"));
        new VelocityWriteTask(data, root.getPath(), "page.vm", root.getPath() + "/out/", "index.htm", 0).run();
        assertEquals("<h1>News</h1>[a][b]", new String(Files.readAllBytes(new File(root, "out/index.htm").toPath()), "ISO-8859-1"));
    }

    @Test
    public void taskServletRendersItsTemplateToTheResponse() throws Exception {
        WebApp app = new WebApp();
        LoginSession.login(app, 990999, 990, "tester");
        String body = app.get("/TaskServlet").body();
        assertTrue(body, body.contains("<p>hello wowowowowowo  hello   hello  hello</p><p>" + WebApp.CONTEXT + "/TaskServlet</p>"));
    }
}

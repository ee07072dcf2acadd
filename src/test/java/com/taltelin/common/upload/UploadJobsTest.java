package com.taltelin.common.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.common.MultiPartParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/** An uploaded file lands on disk through the upload handlers; the form fields are read back. */
public class UploadJobsTest {

    /** A multipart/form-data POST with one field (subject) and one file (attach: a.txt). */
    static HttpServletRequest multipart(String fileText) throws Exception {
        String b = "XyZ990601";
        String body = "--" + b + "\r\nContent-Disposition: form-data; name=\"subject\"\r\n\r\nreport\r\n"
                + "--" + b + "\r\nContent-Disposition: form-data; name=\"attach\"; filename=\"C:\\docs\\a.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\n" + fileText + "\r\n--" + b + "--\r\n";
        final byte[] bytes = body.getBytes("ISO-8859-1");
        final ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        final String type = "multipart/form-data; boundary=" + b;
        return (HttpServletRequest) Proxy.newProxyInstance(UploadJobsTest.class.getClassLoader(),
                new Class[] { HttpServletRequest.class }, (p, m, a) -> {
                    switch (m.getName()) {
                    case "getContentType": return type;
                    case "getContentLength": return bytes.length;
                    case "getMethod": return "POST";
                    case "getInputStream": return new ServletInputStream() {
                        public int read() { return in.read(); }
                    };
                    default: return null;
                    }
                });
    }

    private void uploadLandsOnDisk(MultiPartParser parser) throws Exception {
        File dir = Files.createTempDirectory("upload990601").toFile();
        parser.initialize(null, multipart("hello upload"), null);
        assertEquals("report", parser.getParameter("subject"));
        assertEquals(1, parser.saveAllUploadsTo(dir.getPath()));
        File saved = new File(dir, "a.txt");
        assertTrue(saved.isFile());
        assertEquals("hello upload", new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1"));
    }

    @Test
    public void smartUploadHandlerSavesTheFile() throws Exception {
        uploadLandsOnDisk(new SmartUploadHandler());
    }

    @Test
    public void apacheUploadHandlerSavesTheFile() throws Exception {
        uploadLandsOnDisk(new ApacheUploadHandler());
    }

    /** The first file of the form (after its field) is saved under the name given, and counted. */
    @Test
    public void theFirstUploadIsSavedUnderTheGivenName() throws Exception {
        for (MultiPartParser parser : new MultiPartParser[] { new SmartUploadHandler(), new ApacheUploadHandler() }) {
            File dir = Files.createTempDirectory("upload990602").toFile();
            parser.initialize(null, multipart("first upload"), null);
            assertEquals(1, parser.saveFirstUploadAt(dir.getPath(), "b.txt"));
            assertEquals("first upload", new String(Files.readAllBytes(new File(dir, "b.txt").toPath()), "ISO-8859-1"));
        }
    }
}

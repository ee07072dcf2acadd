package com.taltelin.modules.community;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.taltelin.testsupport.WebApp;

/**
 * Test helper: a multipart/form-data POST (the form the upload pages read through SmartUpload),
 * served by the page's servlet of a WebApp with that WebApp's session. WebApp posts url-encoded
 * forms only. Includes write nothing.
 */
final class MultipartPost {

    private MultipartPost() {
    }

    /** Posts the fields and one file field "file" (name, bytes); returns the page's text. */
    static String post(WebApp app, String path, Map<String, String> fields, String fileName, byte[] data) throws Exception {
        final String boundary = "----cop990boundary";
        ByteArrayOutputStream form = new ByteArrayOutputStream();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n").getBytes("GBK"));
            form.write(e.getValue().getBytes("GBK"));
            form.write("\r\n".getBytes("GBK"));
        }
        form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("GBK"));
        form.write(data);
        form.write(("\r\n--" + boundary + "--\r\n").getBytes("GBK"));
        final byte[] body = form.toByteArray();
        final ByteArrayInputStream in = new ByteArrayInputStream(body);
        final Map<String, Object> attrs = new HashMap<String, Object>();
        final Map<String, Object> session = app.session;
        final HttpSession s = proxy(HttpSession.class, (p, m, a) -> {
            switch (m.getName()) {
            case "getAttribute": case "getValue": return session.get(a[0]);
            case "setAttribute": case "putValue": session.put((String) a[0], a[1]); return null;
            case "removeAttribute": case "removeValue": session.remove(a[0]); return null;
            case "getId": return "test-session";
            case "getServletContext": return app.getContext();
            default: return null;
            }
        });
        final ServletInputStream sis = new ServletInputStream() {
            public int read() { return in.read(); }
        };
        HttpServletRequest req = proxy(HttpServletRequest.class, (p, m, a) -> {
            switch (m.getName()) {
            case "getMethod": return "POST";
            case "getContentType": case "getHeader":
                return m.getName().equals("getHeader") && !"Content-type".equalsIgnoreCase((String) a[0]) ? null
                        : "multipart/form-data; boundary=" + boundary;
            case "getContentLength": return body.length;
            case "getInputStream": return sis;
            case "getServletPath": case "getRequestURI": return path;
            case "getRequestURL": return new StringBuffer("http://localhost:8080" + path);
            case "getContextPath": return "";
            case "getSession": return s;
            case "getAttribute": return attrs.get(a[0]);
            case "setAttribute": attrs.put((String) a[0], a[1]); return null;
            case "removeAttribute": attrs.remove(a[0]); return null;
            case "getParameterNames": case "getHeaders": case "getHeaderNames": case "getAttributeNames":
                return Collections.enumeration(Collections.emptyList());
            case "getParameterMap": return new HashMap<String, String[]>();
            case "getRemoteAddr": case "getRemoteHost": return "127.0.0.1";
            case "getServerName": return "localhost";
            case "getServerPort": return 8080;
            case "getScheme": return "http";
            case "getCookies": return new Cookie[0];
            case "getLocale": return java.util.Locale.CHINA;
            case "getIntHeader": return -1;
            case "getDateHeader": return -1L;
            case "getRequestDispatcher": return proxy(RequestDispatcher.class, (p2, m2, a2) -> null);
            default: return null;
            }
        });
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final PrintWriter[] writer = {null};
        final ServletOutputStream sos = new ServletOutputStream() {
            public void write(int b) { out.write(b); }
        };
        HttpServletResponse res = proxy(HttpServletResponse.class, (p, m, a) -> {
            switch (m.getName()) {
            case "getWriter":
                if (writer[0] == null) writer[0] = new PrintWriter(new OutputStreamWriter(out, "GBK"));
                return writer[0];
            case "getOutputStream": return sos;
            case "getCharacterEncoding": return "GBK";
            case "encodeURL": case "encodeRedirectURL": case "encodeUrl": case "encodeRedirectUrl": return a[0];
            case "isCommitted": case "containsHeader": return false;
            case "getBufferSize": return 8192;
            case "getLocale": return java.util.Locale.CHINA;
            default: return null;
            }
        });
        app.servlet(app.servletFor(path)).service(req, res);
        if (writer[0] != null) writer[0].flush();
        return out.toString("GBK");
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler h) {
        return (T) Proxy.newProxyInstance(MultipartPost.class.getClassLoader(), new Class[] {type}, (p, m, a) -> {
            Object r = h.invoke(p, m, a);
            Class<?> t = m.getReturnType();
            if (r != null || !t.isPrimitive() || t == void.class) return r;
            return t == boolean.class ? (Object) Boolean.FALSE : t == long.class ? (Object) Long.valueOf(0) : (Object) Integer.valueOf(0);
        });
    }
}

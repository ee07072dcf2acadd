package com.taltelin.testsupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A small in-process container for the tests: it reads src/main/webapp/WEB-INF/web.xml and runs
 * a request through the filters and the servlet that web.xml maps to its path, as Tomcat would.
 */
public class WebApp {

    /** The context path the application is served at (the tomcat6 plugin's path in pom.xml). */
    public static final String CONTEXT = "/weboa";

    /** A form's fields as name, value pairs. */
    public static Map<String, String> form(String... kv) {
        Map<String, String> m = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** What a request leaves behind. */
    public static class Response {
        public int status = 200;
        public String redirect;
        public String forward;
        /** The request attributes the handler left for the view it forwards to. */
        public Map<String, Object> attributes;
        public String contentType;
        public final Map<String, String> headers = new HashMap<String, String>();
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintWriter writer;
        String charset = "GBK";

        public String body() {
            if (writer != null) writer.flush();
            try { return bytes.toString(charset); } catch (IOException e) { throw new RuntimeException(e); }
        }
    }

    private final Map<String, Object> contextAttributes = new HashMap<String, Object>();
    private final Map<String, String> servletClasses = new HashMap<String, String>();
    private final Map<String, Map<String, String>> servletParams = new HashMap<String, Map<String, String>>();
    private final Map<String, String> servletMappings = new LinkedHashMap<String, String>();
    private final Map<String, String> filterClasses = new LinkedHashMap<String, String>();
    private final Map<String, Map<String, String>> filterParams = new HashMap<String, Map<String, String>>();
    private final List<String[]> filterMappings = new ArrayList<String[]>();
    private final Map<String, Servlet> servlets = new HashMap<String, Servlet>();
    private final Map<String, Filter> filters = new HashMap<String, Filter>();
    private final ServletContext context;
    /** Headers this browser sends with every request (e.g. User-Agent). */
    public final Map<String, String> headers = new HashMap<String, String>();
    /** The body of the request being served: its content type and bytes (multipart only). */
    private final ThreadLocal<Object[]> currentBody = new ThreadLocal<Object[]>();
    /** Filters a test has started behind (see startBehind). */
    private final java.util.Set<String> startedBehind = new java.util.HashSet<String>();
    /** The session of this browser: kept across requests, like a cookie would. */
    public final Map<String, Object> session = new HashMap<String, Object>();

    public WebApp() throws Exception {
        if (JspFactory.getDefaultFactory() == null)
            JspFactory.setDefaultFactory(new org.apache.jasper.runtime.JspFactoryImpl());
        context = proxy(ServletContext.class, (p, m, a) -> {
            switch (m.getName()) {
            case "getAttribute": return contextAttributes.get(a[0]);
            case "setAttribute": contextAttributes.put((String) a[0], a[1]); return null;
            case "removeAttribute": contextAttributes.remove(a[0]); return null;
            case "getAttributeNames": return Collections.enumeration(contextAttributes.keySet());
            case "getInitParameter": return null;
            case "getInitParameterNames": return Collections.enumeration(Collections.emptyList());
            case "getRealPath": return new File("src/main/webapp" + a[0]).getAbsolutePath();
            case "getMajorVersion": return 2;
            case "getMinorVersion": return 5;
            case "getServerInfo": return "test";
            case "getContextPath": return CONTEXT;
            case "getServletContextName": return "office";
            case "getRequestDispatcher": return dispatcher((String) a[0]);
            case "getResource": return new File("src/main/webapp" + a[0]).exists() ? new File("src/main/webapp" + a[0]).toURI().toURL() : null;
            case "getResourceAsStream": {
                File file = new File("src/main/webapp" + a[0]);
                return file.isFile() ? new java.io.FileInputStream(file) : null;
            }
            case "getResourcePaths": return null;
            case "log": System.out.println("context log: " + a[0]); return null;
            default: return null;
            }
        });
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/webapp/WEB-INF/web.xml"));
        for (Element e : elements(doc.getDocumentElement(), "servlet")) {
            servletClasses.put(text(e, "servlet-name"), text(e, "servlet-class"));
            servletParams.put(text(e, "servlet-name"), params(e));
        }
        for (Element e : elements(doc.getDocumentElement(), "servlet-mapping"))
            for (Element u : elements(e, "url-pattern"))
                servletMappings.put(u.getTextContent().trim(), text(e, "servlet-name"));
        for (Element e : elements(doc.getDocumentElement(), "filter")) {
            filterClasses.put(text(e, "filter-name"), text(e, "filter-class"));
            filterParams.put(text(e, "filter-name"), params(e));
        }
        for (Element e : elements(doc.getDocumentElement(), "filter-mapping"))
            for (Element u : elements(e, "url-pattern"))
                filterMappings.add(new String[] { text(e, "filter-name"), u.getTextContent().trim() });
    }

    public ServletContext getContext() { return context; }

    /**
     * Test code only: the requests of this browser begin behind the named filter, as tests of what
     * lies behind the licence check do (LoginSession); the filter itself stays in web.xml.
     */
    public void startBehind(String filterClass) { startedBehind.add(filterClass); }

    /** The name of the servlet that web.xml maps to a path, or null. */
    public String servletFor(String path) {
        if (servletMappings.containsKey(path)) return servletMappings.get(path);
        String best = null;
        for (String pattern : servletMappings.keySet())
            if (pattern.endsWith("/*") && path.startsWith(pattern.substring(0, pattern.length() - 2))
                    && (best == null || pattern.length() > best.length()))
                best = pattern;
        if (best != null) return servletMappings.get(best);
        for (String pattern : servletMappings.keySet())
            if (pattern.startsWith("*.") && path.endsWith(pattern.substring(1))) return servletMappings.get(pattern);
        return servletMappings.get("/");
    }

    public Servlet servlet(String name) throws Exception {
        Servlet s = servlets.get(name);
        if (s == null) {
            s = (Servlet) Class.forName(servletClasses.get(name)).getDeclaredConstructor().newInstance();
            final Map<String, String> ps = servletParams.get(name);
            s.init(proxy(ServletConfig.class, (p, m, a) -> {
                switch (m.getName()) {
                case "getServletContext": return context;
                case "getServletName": return name;
                case "getInitParameter": return ps.get(a[0]);
                case "getInitParameterNames": return Collections.enumeration(ps.keySet());
                default: return null;
                }
            }));
            servlets.put(name, s);
        }
        return s;
    }

    public Response get(String path) throws Exception { return request("GET", path, new HashMap<String, String>()); }

    public Response post(String path, Map<String, String> params) throws Exception { return request("POST", path, params); }

    /**
     * The request this browser posts to path with a form's fields, for a plain JSP the harness
     * cannot run: its test hands the request to the classes the page calls.
     */
    public HttpServletRequest newRequest(String path, Map<String, String> params) {
        return request("POST", path, null, params, new HashMap<String, Object>());
    }

    /** A multipart/form-data POST, as an upload form sends it: the fields and one file. */
    public Response multipart(String path, Map<String, String> fields, String fileField, String fileName, byte[] data)
            throws Exception {
        String boundary = "----webapp-test-boundary";
        java.io.ByteArrayOutputStream form = new java.io.ByteArrayOutputStream();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                    + e.getValue() + "\r\n").getBytes("GBK"));
        }
        form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
                + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("GBK"));
        form.write(data);
        form.write(("\r\n--" + boundary + "--\r\n").getBytes("GBK"));
        currentBody.set(new Object[] { "multipart/form-data; boundary=" + boundary, form.toByteArray() });
        try {
            return request("POST", path, new HashMap<String, String>());
        } finally {
            currentBody.remove();
        }
    }

    /** path may carry a query string; params are the form fields. */
    public Response request(String method, String path, Map<String, String> params) throws Exception {
        Map<String, String> all = new LinkedHashMap<String, String>();
        String query = null;
        int q = path.indexOf('?');
        if (q >= 0) {
            query = path.substring(q + 1);
            path = path.substring(0, q);
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) all.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), "GBK"));
            }
        }
        all.putAll(params);
        Response res = new Response();
        Map<String, Object> attrs = new HashMap<String, Object>();
        res.attributes = attrs;
        current.set(res);
        currentAttrs.set(attrs);
        currentParams.set(all);
        HttpServletRequest req = request(method, path, query, all, attrs);
        serve(req, response(res), path);
        return res;
    }

    private void serve(HttpServletRequest req, HttpServletResponse res, final String path) throws Exception {
        final Servlet target = servlet(servletFor(path));
        List<Filter> chain = new ArrayList<Filter>();
        for (String[] fm : filterMappings) {
            String pattern = fm[1];
            boolean match = pattern.equals("/*") || pattern.equals(path)
                    || (pattern.endsWith("/*") && path.startsWith(pattern.substring(0, pattern.length() - 1)))
                    || (pattern.startsWith("*.") && path.endsWith(pattern.substring(1)));
            if (match && !startedBehind.contains(filterClasses.get(fm[0]))) chain.add(filter(fm[0]));
        }
        new FilterChain() {
            int next = 0;
            public void doFilter(ServletRequest rq, ServletResponse rs) throws IOException, javax.servlet.ServletException {
                if (next < chain.size()) chain.get(next++).doFilter(rq, rs, this);
                else target.service(rq, rs);
            }
        }.doFilter(req, res);
    }

    private Filter filter(String name) throws Exception {
        Filter f = filters.get(name);
        if (f == null) {
            f = (Filter) Class.forName(filterClasses.get(name)).getDeclaredConstructor().newInstance();
            final Map<String, String> ps = filterParams.get(name);
            f.init(proxy(FilterConfig.class, (p, m, a) -> {
                switch (m.getName()) {
                case "getServletContext": return context;
                case "getFilterName": return name;
                case "getInitParameter": return ps.get(a[0]);
                case "getInitParameterNames": return Collections.enumeration(ps.keySet());
                default: return null;
                }
            }));
            filters.put(name, f);
        }
        return f;
    }

    private final ThreadLocal<Response> current = new ThreadLocal<Response>();
    private final ThreadLocal<Map<String, Object>> currentAttrs = new ThreadLocal<Map<String, Object>>();
    private final ThreadLocal<Map<String, String>> currentParams = new ThreadLocal<Map<String, String>>();

    /** forward and include run the target servlet at once, with the same request attributes. */
    private RequestDispatcher dispatcher(final String target) {
        return proxy(RequestDispatcher.class, (p, m, a) -> {
            Response r = current.get();
            String path = target;
            Map<String, String> params = new LinkedHashMap<String, String>(currentParams.get());
            int q = path.indexOf('?');
            String query = null;
            if (q >= 0) {
                query = path.substring(q + 1);
                path = path.substring(0, q);
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            if (m.getName().equals("forward")) r.forward = target;
            if (path.endsWith(".jsp") && !compiled(path)) return null; // Jasper can't run a view of src/main/webapp here
            servlet(servletFor(path)).service(request("GET", path, query, params, currentAttrs.get()), (ServletResponse) a[1]);
            return null;
        });
    }

    private static boolean compiled(String path) throws Exception {
        try {
            Class.forName(new com.taltelin.system.servlet.CompiledJspServlet().toClassName(path));
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private HttpSession httpSession() {
        return proxy(HttpSession.class, (p, m, a) -> {
            switch (m.getName()) {
            case "getAttribute": case "getValue": return session.get(a[0]);
            case "setAttribute": case "putValue":
                if (a[1] == null) session.remove(a[0]); else session.put((String) a[0], a[1]);
                return null;
            case "removeAttribute": case "removeValue": session.remove(a[0]); return null;
            case "getAttributeNames": return Collections.enumeration(new ArrayList<String>(session.keySet()));
            case "getId": return "test-session";
            case "invalidate": session.clear(); return null;
            case "getServletContext": return context;
            case "isNew": return false;
            case "getCreationTime": case "getLastAccessedTime": return System.currentTimeMillis();
            case "getMaxInactiveInterval": return 1800;
            default: return null;
            }
        });
    }

    private HttpServletRequest request(final String method, final String path, final String query,
            final Map<String, String> params, final Map<String, Object> attrs) {
        final String[] encoding = { null };
        final HttpSession s = httpSession();
        // As Tomcat reads them, once, at the first parameter asked for: the GBK bytes the pages'
        // forms send, in the request's character encoding (ISO-8859-1 when none is set); a query
        // string's always in ISO-8859-1 (the connector's URIEncoding).
        final Map<String, String> read = new LinkedHashMap<String, String>();
        final boolean[] parsed = { false };
        return proxy(HttpServletRequest.class, (p, m, a) -> {
            if (m.getName().startsWith("getParameter") && !parsed[0]) {
                parsed[0] = true;
                String queried = query == null ? "" : "&" + query;
                for (Map.Entry<String, String> e : params.entrySet())
                    read.put(e.getKey(), e.getValue() == null ? null : new String(e.getValue().getBytes("GBK"),
                            encoding[0] == null || queried.contains("&" + e.getKey() + "=") ? "ISO-8859-1" : encoding[0]));
            }
            switch (m.getName()) {
            case "getMethod": return method;
            case "getServletPath": return path;
            case "getRequestURI": return CONTEXT + path;
            case "getRequestURL": return new StringBuffer("http://localhost:8080" + CONTEXT + path);
            case "getContextPath": return CONTEXT;
            case "getPathInfo": return null;
            case "getQueryString": return query;
            case "getParameter": return read.get(a[0]);
            case "getParameterValues": return read.containsKey(a[0]) ? new String[] { read.get(a[0]) } : null;
            case "getParameterNames": return Collections.enumeration(read.keySet());
            case "getParameterMap": {
                Map<String, String[]> pm = new HashMap<String, String[]>();
                for (Map.Entry<String, String> e : read.entrySet()) pm.put(e.getKey(), new String[] { e.getValue() });
                return pm;
            }
            case "getAttribute": return attrs.get(a[0]);
            case "setAttribute": attrs.put((String) a[0], a[1]); return null;
            case "removeAttribute": attrs.remove(a[0]); return null;
            case "getAttributeNames": return Collections.enumeration(new ArrayList<String>(attrs.keySet()));
            case "getSession": return s;
            case "getCharacterEncoding": return encoding[0];
            case "setCharacterEncoding": encoding[0] = (String) a[0]; return null;
            case "getRemoteAddr": case "getRemoteHost": case "getLocalAddr": return "127.0.0.1";
            case "getServerName": case "getLocalName": return "localhost";
            case "getServerPort": case "getLocalPort": return 8080;
            case "getScheme": return "http";
            case "getProtocol": return "HTTP/1.1";
            case "getHeader": {
                if ("Content-Type".equalsIgnoreCase((String) a[0]) && currentBody.get() != null) return currentBody.get()[0];
                for (Map.Entry<String, String> e : headers.entrySet())
                    if (e.getKey().equalsIgnoreCase((String) a[0])) return e.getValue();
                return null;
            }
            case "getHeaderNames": return Collections.enumeration(new ArrayList<String>(headers.keySet()));
            case "getHeaders": case "getLocales": return Collections.enumeration(Collections.emptyList());
            case "getContentType": return currentBody.get() == null ? null : currentBody.get()[0];
            case "getInputStream": {
                final java.io.ByteArrayInputStream in = new java.io.ByteArrayInputStream(
                        currentBody.get() == null ? new byte[0] : (byte[]) currentBody.get()[1]);
                return new javax.servlet.ServletInputStream() {
                    public int read() { return in.read(); }
                };
            }
            case "getCookies": return new Cookie[0];
            case "getLocale": return java.util.Locale.CHINA;
            case "getContentLength": return currentBody.get() == null ? -1 : ((byte[]) currentBody.get()[1]).length;
            case "getIntHeader": return -1;
            case "getDateHeader": return -1L;
            case "getRequestDispatcher": return dispatcher((String) a[0]);
            case "isRequestedSessionIdValid": return true;
            case "isSecure": return false;
            case "isUserInRole": return false;
            default: return null;
            }
        });
    }

    private HttpServletResponse response(final Response r) {
        final ServletOutputStream sos = new ServletOutputStream() {
            public void write(int b) { r.bytes.write(b); }
        };
        return proxy(HttpServletResponse.class, (p, m, a) -> {
            switch (m.getName()) {
            case "getWriter":
                if (r.writer == null) r.writer = new PrintWriter(new OutputStreamWriter(r.bytes, r.charset));
                return r.writer;
            case "getOutputStream": return sos;
            case "setContentType":
                r.contentType = (String) a[0];
                if (r.contentType != null && r.contentType.toLowerCase().contains("charset="))
                    r.charset = r.contentType.substring(r.contentType.toLowerCase().indexOf("charset=") + 8).trim();
                return null;
            case "getContentType": return r.contentType;
            case "setCharacterEncoding": r.charset = (String) a[0]; return null;
            case "getCharacterEncoding": return r.charset;
            case "sendRedirect": r.status = 302; r.redirect = (String) a[0]; return null;
            case "setStatus": r.status = (Integer) a[0]; return null;
            case "sendError": r.status = (Integer) a[0]; return null;
            case "setHeader": case "addHeader": r.headers.put((String) a[0], String.valueOf(a[1])); return null;
            case "setDateHeader": case "addDateHeader": case "setIntHeader": case "addIntHeader":
                r.headers.put((String) a[0], String.valueOf(a[1])); return null;
            case "containsHeader": return r.headers.containsKey(a[0]);
            case "encodeURL": case "encodeRedirectURL": case "encodeUrl": case "encodeRedirectUrl": return a[0];
            case "isCommitted": return false;
            case "getBufferSize": return 8192;
            case "getLocale": return java.util.Locale.CHINA;
            default: return null;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler h) {
        return (T) Proxy.newProxyInstance(WebApp.class.getClassLoader(), new Class[] { type }, h);
    }

    private static List<Element> elements(Element parent, String tag) {
        List<Element> out = new ArrayList<Element>();
        NodeList nl = parent.getElementsByTagName(tag);
        for (int i = 0; i < nl.getLength(); i++) out.add((Element) nl.item(i));
        return out;
    }

    private static String text(Element e, String tag) {
        NodeList nl = e.getElementsByTagName(tag);
        return nl.getLength() == 0 ? null : nl.item(0).getTextContent().trim();
    }

    private static Map<String, String> params(Element e) {
        Map<String, String> m = new HashMap<String, String>();
        for (Element p : elements(e, "init-param")) m.put(text(p, "param-name"), text(p, "param-value"));
        return m;
    }
}

/*
 * Serves requests for pages that exist as precompiled classes. It turns the request path (or, for
 * an include, the included path) into a class name using the naming scheme of the Jasper JSP
 * compiler. It then loads that class, initialises it once with this servlet's own config, and
 * caches it by class name. If no such class exists, the Jasper JspServlet is created in its place.
 * Later requests reuse the cached instance, and destroy tears every cached instance down. init
 * must run before any request, because the stored config is what each page servlet is initialised
 * with.
 */
package com.taltelin.system.servlet;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Category;

public class CompiledJspServlet extends HttpServlet
{
    /**
     * Only service uses this logger, to record failures before deciding whether to rethrow them.
     */
    private static Category log = Category.getInstance("CompiledJspServlet");
    private ServletContext servletContext;
    private ServletConfig servletConfig;
    /**
     * Keyed by fully qualified class name. HashMap is not thread-safe, so every read and write of
     * it happens inside synchronized(this).
     */
    private Map servletMap = new HashMap();

    public CompiledJspServlet()
    {
    }

    public void init(ServletConfig servletconfig)
        throws ServletException
    {
        super.init(servletconfig);
        // Kept so that page servlets created later share this servlet's init parameters and
        // context.
        servletConfig = servletconfig;
        servletContext = servletconfig.getServletContext();
    }

    public void service(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
        throws ServletException, IOException
    {
        // An include keeps the including page's servlet path; the included one is in this attribute.
        String s = (String) httpservletrequest.getAttribute("javax.servlet.include.servlet_path");
        boolean include = s != null;
        // Any exception is logged here. A page asked for passes it on to the container; a failed
        // include is left out, so the including page still shows (navigation fragments are not shipped).
        try {
            //初始化变量
            if(s == null)
                s = httpservletrequest.getServletPath();
            // Normalising first means "/a/./b.jsp", "/a//b.jsp" and "/a/b.jsp" all resolve to the
            // same class and the same cached instance.
            s = normalizePath(s);

            dispatch(httpservletrequest, httpservletresponse, s, null);
            return;
        } catch(RuntimeException runtimeexception) {
            log.error("Error serving page", runtimeexception);
            if(include) return;
            throw runtimeexception;
        } catch(ServletException servletexception) {
            log.error("Error serving page", servletexception);
            if(include) return;
            throw servletexception;
        } catch(IOException ioexception) {
            log.error("Error serving page", ioexception);
            if(include) return;
            throw ioexception;
        } catch(Throwable throwable) {
            log.error("Error serving page", throwable);
            if(include) return;
            throw new ServletException(throwable);
        }

    }

    public void destroy()
    {
        synchronized(this)
        {
            // Runs under the same lock as getServlet, so no instance can be added to the map while
            // this loop walks it.
            for(Iterator iterator = servletMap.values().iterator(); iterator.hasNext();)
                ((Servlet)iterator.next()).destroy();
            servletMap.clear();
        }
    }

    private void dispatch(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse, String s, Throwable throwable)
        throws ServletException, IOException
    {
        try
        {
            Servlet servlet;
            servlet = getServlet(httpservletrequest, httpservletresponse, s);
            if(servlet == null)
            {
                System.out.println("theServlet is null.");
                return;
            }

            // SingleThreadModel pages run under this servlet's lock. That is the same lock
            // getServlet takes, so while such a page is serving, every other request waits even to
            // look up its own page.
            if(servlet instanceof SingleThreadModel)
                synchronized(this)
                {
                    servlet.service(httpservletrequest, httpservletresponse);
                }
            else
                servlet.service(httpservletrequest, httpservletresponse);
        }
        catch(ServletException servletexception)
        {
            System.out.println("ServletException Error:"+servletexception.getMessage());
            throw servletexception;
        }
        catch(Exception exception)
        {
            System.out.println("Exception Error:"+exception.getMessage());
            if(exception instanceof IOException)
                throw (IOException)exception;
            throw new ServletException(exception);
        }
    }

    public Servlet getServlet(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse, String s)
        throws ServletException, IOException
    {
        Servlet servlet = null;
        String className = "";
        try
        {
            // The name is computed outside the lock. The lookup, creation and insert then happen
            // as one locked step, so two concurrent first requests for a page create only one
            // instance.
            className = toClassName(s);
            synchronized(this)
            {
                servlet = (Servlet)servletMap.get(className);
                if(servlet == null)
                {
                    servlet = instantiateServlet(className);
                    // init runs before put, so if init throws, nothing is cached and the next
                    // request tries again from scratch.
                    servlet.init(servletConfig);
                    servletMap.put(className, servlet);
                }
            }
        }
        catch(Exception exception)
        {
            // Any failure is wrapped here, including a bad path from toClassName and a missing
            // fallback class.
            throw new ServletException(exception);
        }
        // init is called once, when an instance is created and cached.
        if(servlet != null){
            // Cached instances were already initialised.
        }else{
            System.out.println("servletClassName:"+className);
            try
            {
                servlet = (Servlet)Class.forName("org.apache.jasper.servlet.JspServlet").newInstance();
            }
            catch(Exception exception1)
            {
                throw new ServletException("NOT dddd dadfFOUND:org.apache.jasper.servlet.JspServlet");
            }
            if(servlet != null)
                servlet.init(servletConfig);
        }
        return servlet;
    }

    public Servlet instantiateServlet(String s)
        throws ServletException, IOException
    {
        Servlet servlet = null;
        synchronized(this)
        {
            try
            {
                // The page class needs a public no-argument constructor. The lock is re-entrant,
                // so taking it again when called from getServlet does not block.
                servlet = (Servlet)Class.forName(s).newInstance();
                System.out.println("INITIALIZE JSP SERVLET!");
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                // A missing page class yields a new JspServlet. getServlet caches it under the
                // page's class name, so each such page gets its own JspServlet instance.
                System.out.println("try JspServlet!");
                try
                {
                    servlet = (Servlet)Class.forName("org.apache.jasper.servlet.JspServlet").newInstance();
                }
                catch(Exception exception)
                {
                    throw new ServletException("NOT FOUND:org.apache.jasper.servlet.JspServlet");
                }
            }
            catch(InstantiationException instantiationexception)
            {
                throw new ServletException("IT'S ABSTRACT:" + s);
            }
            catch(IllegalAccessException illegalaccessexception)
            {
                throw new ServletException("THE CLASS OR INITIALIZER NOT ALLOWED!");
            }
        }
        return servlet;
    }

    /**
     * Example: "/admin/user-list.jsp" gives the simple name "user_002dlist_jsp" ('-' escaped, '.'
     * turned into '_') and the package "jsp.admin", so the result is
     * "jsp.admin.user_002dlist_jsp". A literal '_' is escaped to "_005f" rather than kept.
     */
    public String toClassName(String s)
        throws ServletException
    {
        String simpleName = "";
        int i = s.lastIndexOf('/') + 1;
        int j = s.length();
        int k = s.length() - i;
        StringBuffer stringbuffer = new StringBuffer(k);
        // A name that cannot start an identifier gets a leading '_': "1.jsp" becomes "_1_jsp". A
        // path ending in '/' makes charAt throw here, and getServlet wraps that in a
        // ServletException.
        if(!Character.isJavaIdentifierStart(s.charAt(i)))
            stringbuffer.append('_');
        for(int l = i; l < j; l++)
        {
            char c = s.charAt(l);
            if(Character.isJavaIdentifierPart(c) && c != '_')
                stringbuffer.append(c);
            else if(c == '.')
                stringbuffer.append('_');
            else
                stringbuffer.append(escapeChar(c));
        }

        simpleName = stringbuffer.toString();
        return getPackageName(s) + "." + simpleName;
    }

    public String getPackageName(String s)
    {
        String packageName = "";
        int i = s.lastIndexOf('/') + 1;
        // i is 1 only when the only slash is the leading one. So "/a.jsp" yields the bare package
        // "jsp", while "/admin/a.jsp" gives i = 7 and goes through the loop.
        if(i > 1)
        {
            int j = s.length();
            StringBuffer stringbuffer = new StringBuffer(i - 2);
            // The loop stops before the last '/', and the leading '/' becomes '.'. For "/admin/"
            // that builds ".admin", and the prefix below turns it into "jsp.admin".
            for(int k = 0; k < i - 1; k++)
            {
                char c = s.charAt(k);
                if(Character.isJavaIdentifierPart(c) && c != '_')
                    stringbuffer.append(c);
                else if(c == '.')
                    stringbuffer.append('_');
                else if(c == '/')
                    stringbuffer.append('.');
                else
                    stringbuffer.append(escapeChar(c));
            }

            packageName = stringbuffer.toString();
            packageName = "jsp" + packageName;
        } else
        {
            packageName = "jsp";
        }
        return packageName;
    }

    // Encodes a character as '_' followed by its code in four hex digits, as Jasper names its classes.
    private static final String escapeChar(char c)
    {
        // Example: '-' is 0x2d, so it gets two zeros of padding and becomes "_002d".
        String s = Integer.toHexString(c);
        // A char never exceeds four hex digits, so i is between 0 and 3. Code 0 gives "0", which
        // is padded to "_0000".
        int i = 4 - s.length();
        char ac[] = new char[5];
        ac[0] = '_';
        for(int j = 1; j <= i; j++)
            ac[j] = '0';

        int k = i + 1;
        for(int l = 0; k < 5; k++, l++)
            ac[k] = s.charAt(l);

        return new String(ac);
    }

    private static final boolean isPathSeparator(char c)
    {
        return c == '/' || c == '\\';
    }

    // Collapses repeated separators and resolves "." and ".." segments.
    private static final String normalizePath(String s)
    {
        if(s == null)
            return null;
        StringBuffer stringbuffer = new StringBuffer();
        int i = s.length();
        for(int j = 0; j < i; )
        {
            char c = s.charAt(j);
            if(isPathSeparator(c))
            {
                // Skips the run of separators, so only its last one is examined and kept.
                for(; j + 1 < i && isPathSeparator(s.charAt(j + 1)); j++);
                if(j + 1 < i && s.charAt(j + 1) == '.')
                {
                    // A trailing "/." ends the loop without appending, so "/a/." becomes "/a".
                    if(j + 2 >= i)
                        break;
                    switch(s.charAt(j + 2))
                    {
                    case 47: // '/'
                    case 92: // '\\'
                        // Drops "/." and resumes at the following separator: "/a/./b" becomes
                        // "/a/b".
                        j += 2;
                        continue;

                    case 46: // '.'
                        if(j + 3 < i && isPathSeparator(s.charAt(j + 3)))
                        {
                            // For "/../", the buffer is cut back to its last separator, which
                            // removes the previous segment: "/a/b/../c" becomes "/a/c". With no
                            // separator left to cut back to, nothing is removed, so "/../x"
                            // becomes "/x".
                            j += 3;
                            int k = stringbuffer.length() - 1;
                            for(; k >= 0 && !isPathSeparator(stringbuffer.charAt(k)); k--);
                            if(k >= 0)
                                stringbuffer.setLength(k);
                            continue;
                        }
                        // A trailing "/..", or ".." followed by anything other than a separator,
                        // is not resolved and is copied through as written.
                        break;

                    default:
                        break;
                    }
                }
            }
            stringbuffer.append(c);
            j++;
        }

        return stringbuffer.toString();
    }
}

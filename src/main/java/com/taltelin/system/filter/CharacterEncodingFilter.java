/*
 * Sets the request character encoding from the "encoding" init parameter before passing the
 * request on. When ignore is true, the configured encoding overrides whatever the client declared.
 * Otherwise it is applied only when the request declares none.
 */
package com.taltelin.system.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class CharacterEncodingFilter  implements Filter
{

    protected String encoding = null;

    protected FilterConfig filterConfig = null;

    protected boolean ignore = true;

    public void destroy()
    {
        this.encoding = null;
        this.filterConfig = null;
    }

    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws IOException, ServletException
    {
        // For example, with ignore false and a request that already declares an encoding, the
        // request's own encoding is kept.
        if ((this.ignore) || (request.getCharacterEncoding() == null))
        {
            String encoding = this.getEncoding(request);
            // If no "encoding" parameter was configured, the request is left as it is.
            if (encoding != null)
                request.setCharacterEncoding(encoding);
        }
        chain.doFilter(request, response);
    }

    public void init(FilterConfig filterConfig) throws ServletException
    {
        this.filterConfig = filterConfig;
        this.encoding = filterConfig.getInitParameter("encoding");
        String value = filterConfig.getInitParameter("ignore");
        // Null, "true" or "yes" in any letter case turn ignore on, and any other value, such as
        // "no", turns it off.
        if (value == null)
            this.ignore = true;
        else if (value.equalsIgnoreCase("true"))
            this.ignore = true;
        else if (value.equalsIgnoreCase("yes"))
            this.ignore = true;
        else
            this.ignore = false;
    }

    /**
     * Returns the configured value for every request, and a subclass can override it to pick an
     * encoding per request.
     */
    protected String getEncoding(ServletRequest request)
    {
        return (this.encoding);
    }
}

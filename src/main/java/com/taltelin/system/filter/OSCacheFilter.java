package com.taltelin.system.filter;

import com.opensymphony.oscache.base.Cache;
import com.opensymphony.oscache.base.NeedsRefreshException;
import com.opensymphony.oscache.web.ServletCacheAdministrator;
import com.opensymphony.oscache.web.filter.CacheHttpServletResponseWrapper;
import com.opensymphony.oscache.web.filter.ResponseContent;
import com.taltelin.system.RequestMonitor;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.accesslog.OsCache;
import com.taltelin.system.model.CacheEntryObj;

import java.io.IOException;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Servlet filter that serves whole responses from an OSCache cache, keyed by host, URI, method and
 * a hash of the sorted parameters. It also records each newly seen key in OsCache.
 */
public class OSCacheFilter implements Filter {
	private final Log log = LogFactory.getLog("OSCacheFilter");
	private FilterConfig filterConfig;
	private ServletCacheAdministrator cacheAdmin = null;
	private int scope = PageContext.APPLICATION_SCOPE;
	private int cacheTime = 3600;
	private String includePattern = null;
	private String excludePattern = null;
	private boolean useKey = false;
	
	private RequestMonitor monitor = ServiceLocator.getRequestMonitor();
	
	private static final String SLASH = "/";
	private static final char SLASH_CHAR = SLASH.charAt(0);
	private static final short INITIAL_BUFFER_SIZE = 30;
	private static final String BASE64_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	private boolean includeServerName = true;
	
	public void destroy() {
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			final FilterChain chain) throws IOException, ServletException {
		final boolean[] chainInvoked = new boolean[1];
		FilterChain trackedChain = new FilterChain() {
			public void doFilter(ServletRequest req, ServletResponse res)
					throws IOException, ServletException {
				chainInvoked[0] = true;
				chain.doFilter(req, res);
			}
		};
		try {
			HttpServletRequest httpReq = (HttpServletRequest) request;
			String uri = httpReq.getRequestURI().toLowerCase();
			boolean results = monitor.shouldLog(uri);
			
			// Exclude is applied before include, so a URI matching both patterns is still cached.
			// When neither pattern matches, the result of monitor.checkUrl stands.
			results = matchesPattern(uri, this.excludePattern, false,
					results);
			results = matchesPattern(uri, this.includePattern, true,
					results);
			if (results == true) {
				doCacheFilter(request, response, trackedChain);
			} else {
				trackedChain.doFilter(request, response);
			}
		} catch (Exception e) {
			if (chainInvoked[0]) {
				if (e instanceof IOException) {
					throw (IOException) e;
				}
				if (e instanceof ServletException) {
					throw (ServletException) e;
				}
				if (e instanceof RuntimeException) {
					throw (RuntimeException) e;
				}
				throw new ServletException(e);
			}
			chain.doFilter(request, response);
			log.debug("OSCacheFilter Exception:" + e.getMessage());
		}
	}
	
	
	/**
	 * Patterns are comma separated substring tests against the lower-cased URI, so mixed-case
	 * patterns never match. Only the first '*' splits an entry, and prefix and suffix may appear
	 * anywhere in the URI, in any order. For example, "/shop*.do" matches "/x.do?/shop". An empty
	 * entry such as the middle of "a,,b" matches every URI. The first matching entry decides.
	 */
	private boolean matchesPattern(String uri, String param,
			boolean trueOnMatch, boolean currentReturn) {
		boolean returnResults = currentReturn;
		if (param != null && param.length() > 0) {
			String paramArray[] = param.split(",");
			for (int i = 0; i < paramArray.length; i++) {
				String toParse = paramArray[i];
				if (toParse.indexOf("*") != -1) {
					String suf = "";
					String pre = "";
					int ind = toParse.indexOf("*");
					pre = toParse.substring(0, ind);
					if (toParse.length() > ind + 1) {
						suf = toParse.substring(ind + 1);
					}
					if (suf.equals("")) {
						if (uri.indexOf(pre) != -1) {
							if (trueOnMatch) {
								return true;
							} else {
								return false;
							}
						}
					} else if (uri.indexOf(pre) != -1
							&& uri.indexOf(suf) != -1) {
						if (trueOnMatch) {
							return true;
						} else {
							return false;
						}
					}
				} else if (uri.indexOf(toParse) != -1) {
					if (trueOnMatch) {
						return true;
					} else {
						return false;
					}
				}
			}
		}
		return returnResults;
	}
	
	
	public void doCacheFilter(
			ServletRequest request,
			ServletResponse response,
            FilterChain chain)
            throws ServletException, IOException {
        if (log.isInfoEnabled()) {
            log.info("<cache>: filter in scope " + scope);
        }
        
        HttpServletRequest req = (HttpServletRequest) request;
        String key = generateEntryKey(null, req, scope);
        
        // If the user id lookup fails, userkey stays null and the key ends in "_null", so all such
        // requests share one entry.
        if(useKey) {
        	Integer userkey = null;
        	try {
        		userkey = SessionHelper.getUserId(req);
        	} catch(Exception e) {
        		
        	}
        	key += "_"+userkey;
        }
        
        // Only the first sight of a key creates a record with hit count 1. Later hits are not
        // counted here.
        if(OsCache.getCache(key)==null) {
        	String url = "http://"+request.getServerName()+req.getRequestURI();
        	if(req.getQueryString()!=null) {
        		url+="?"+req.getQueryString();
        	}

        	String hostname = request.getServerName();
        	CacheEntryObj cacheEntry = new CacheEntryObj();
            cacheEntry.setKeyName(key);
            cacheEntry.setCreated(new Timestamp(System.currentTimeMillis()));
        	cacheEntry.setHitCount(new Integer(1));
			cacheEntry.setVhost(hostname);
			cacheEntry.setVuri(url);
				
        	OsCache.putCache(key, cacheEntry);
        }
        
        String refresh = request.getParameter("refresh");
        
        boolean doRefresh = false;
        
        if ((refresh != null) && refresh.equals("true")) {
            doRefresh = true;
        }

        // The OSCache scope comes from init. With session or request scope, each session or
        // request gets its own cache.
        Cache cache = cacheAdmin.getCache((HttpServletRequest)request, scope);
        
        String cacheKey = key;
        
        try {
            // cacheTime is OSCache's refresh period in seconds. An entry older than that throws
            // NeedsRefreshException.
            ResponseContent respContent = (ResponseContent) cache.getFromCache(cacheKey, cacheTime);

            if (log.isInfoEnabled()) {
                log.info("<cache>: Using cached entry for " + cacheKey);
            }
            
            
            respContent.writeTo(response);
        }
        catch (NeedsRefreshException nre) {

            // Under OSCache's locking, a NeedsRefreshException obliges this thread to either
            // putInCache or cancelUpdate. Otherwise other threads waiting on the same key stay
            // blocked. The finally block guarantees one of them.
            boolean updateSucceeded = false;

            try {
                if (log.isInfoEnabled()) {
                    log.info("<cache>: New cache entry, cache stale or cache scope flushed for " + cacheKey);
                }
                CacheHttpServletResponseWrapper cacheResponse = new CacheHttpServletResponseWrapper((HttpServletResponse) response);
                chain.doFilter(request, cacheResponse);
                cacheResponse.flushBuffer();
                
                // Only cache if the response has succeeded
                if (cacheResponse.getStatus() == HttpServletResponse.SC_OK) {
                    cache.putInCache(cacheKey, cacheResponse.getContent());
                    updateSucceeded = true;
                }
            }
            finally {
                if (!updateSucceeded) {
                    cache.cancelUpdate(cacheKey);
                }
            }
        }
    }



	public void init(FilterConfig cfg) {
		filterConfig = cfg;
        cacheAdmin = ServletCacheAdministrator.getInstance(filterConfig.getServletContext());
        
        //initialise cache times
        try {
            // A missing or non-numeric value leaves the default of 3600 seconds.
            cacheTime = Integer.parseInt(filterConfig.getInitParameter("time"));
        } catch (Exception e) {
        	log.info("Could not get init paramter 'time', defaulting to one hour.");                
        }
        
        //initialise caching scope
        try {
        	// A missing parameter makes tmp null, and the caught NullPointerException keeps
        	// application scope. An unknown value also keeps the default.
        	String tmp = filterConfig.getInitParameter("scope");
        	
        	if(tmp.equals("session")) {
        		scope = PageContext.SESSION_SCOPE;
        	} else if(tmp.equals("application")) {
        		scope = PageContext.APPLICATION_SCOPE;
        	} else if(tmp.equals("request")) {
        		scope = PageContext.REQUEST_SCOPE;
        	} else if(tmp.equals("page")) {
        		scope = PageContext.PAGE_SCOPE;
        	}
        } catch (Exception e) {
        	log.info("Could not get init paramter 'scope', defaulting to 'application'");            	
        }
        
    	//initialise caching include patterns
        try {
        	includePattern = filterConfig.getInitParameter("include");
        } catch (Exception e) {
        	log.info("Could not get init paramter 'include', defaulting to null");                
        }
        
    	//initialise caching exclude patterns
        try {
        	excludePattern = filterConfig.getInitParameter("exclude");
        } catch (Exception e) {
        	log.info("Could not get init paramter 'exclude', defaulting to null");                
        }

    	//using key?
        try {
        	String usingKey = filterConfig.getInitParameter("use_key");
        	if(usingKey!= null && usingKey.equals("true")) {
        		useKey = true;
        	}
        } catch (Exception e) {
        	log.info("Could not get init paramter 'use_key', defaulting to null");                
        }
	}
	
	public String generateEntryKey(String entryKey,
            HttpServletRequest request,
            int scope) {
		return generateEntryKey(entryKey, request, scope, null, null);
	}
	
    /**
     * Key example for GET /a/b.do?x=1 on host h: "/h/a/b.do_GET__" followed by the hash. Without
     * parameters the key ends in "_GET_".
     */
    public String generateEntryKey(String entryKey,
                                   HttpServletRequest request,
                                   int scope,
                                   String prefix) {
        return generateEntryKey(entryKey, request, scope, prefix, null);
    }

    /**
     * Generate the key for a cache entry.<br/>
     * This is a fairly simple implementation using the URI as the basis of the cache key.<br/>
     * The following data is used in the cache key in the order<br/>
     * <ol>
     *   <li>prefix (if supplied)</li>
     *   <li>server name</li>
     *   <li>the supplied entry key, or else the request URI followed by "_",
     *       the request method (GET, POST etc), "_" and "_" plus the MD5 hash
     *       of the request parameters (if any)</li>
     *   <li>suffix (if supplied)</li>
     * </ol>
     * The parameters to the request are sorted to allow for caching URLs containing query
     * strings like test.do?foo=bar&x=y and test.do?x=y&foo=bar to create the same key.
     *
     * @param entryKey a key used to uniquely identify this entry if it is not supplied this
     *                 method will create a key.
     * @param request Standard <code>HttpServletRequest</code>.
     * @param scope is the cache scope for the entry.
     * @param prefix an optional prefix (use null if not required) to the key.
     * @param suffix an optional suffix (use null if not required) to the key.
     * @return String containing the entry key.
     */
    public String generateEntryKey(String entryKey,
            HttpServletRequest request,
            int scope,
            String prefix,
            String suffix) {

    	StringBuffer sb = new StringBuffer(INITIAL_BUFFER_SIZE);
        if (prefix != null)
            sb.append(SLASH).append(prefix);
        if (includeServerName) {
        	sb.append(SLASH).append(request.getServerName());
        }
        
        if (entryKey != null) {
            sb.append(SLASH).append(entryKey);
        } else {
            String uri = request.getRequestURI();
            if (uri.charAt(0) != SLASH_CHAR) {
                sb.append(SLASH_CHAR);
            }
            sb.append(uri);
            sb.append("_").append(request.getMethod()).append("_");
            String params = buildParamString(request);
            if (params != null) {
                try {
                    //md5 the parameter string...
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    // getBytes uses the platform default charset, so non-ASCII parameters can hash
                    // differently on JVMs with other defaults.
                    byte[] digest = md.digest(params.getBytes());
                    sb.append("_");
                    // MD5 gives 16 bytes, so the hash is 24 characters ending in "==". '/' becomes
                    // '_' so the hash adds no slash to the key.
                    sb.append(base64Encode(digest).replace('/', '_'));
                } catch (Exception e) {
                    // We can safely swallow this exception as we only reach this block if a
                    // digest cannot be built.  The cache key will then lack the parameter hash.
                }
            }
        
        }
        // The suffix is appended without a separating slash.
        if (suffix != null && suffix.length() > 0) {
            sb.append(suffix);
        }
        return sb.toString();
    }

    /**
     * Build a string from the parameters in the request. The parameters are
     * sorted alphabetically to ensure that <code>testURL?foo=bar&x=y</code> and
     * <code>testURL?x=y&foo=bar</code> work the same.
     * <p/>
     * The "refresh" and "jsessionid" request parameters are excluded from the
     * resulting string.
     * <p/>
     * The returned string looks like this param1=value2&param2=value2
     */
    protected String buildParamString(HttpServletRequest request) {
        Map params = request.getParameterMap();
        if (params.isEmpty()) {
            return null;
        }
        // Sort the parameters of the request so that the same key is generated
        // for testURL?x=y&foo=bar as for testURL?foo=bar&x=y
        Map sorted = new TreeMap(params);
        Set entries = sorted.entrySet();

        StringBuffer sb = new StringBuffer();
        boolean first = true;
        for (Iterator i = entries.iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            String[] values = (String[]) entry.getValue();
            for (int j = 0; j < values.length; j++) {
                String key = (String) entry.getKey();
                // Dropping "refresh" makes a request with refresh=true share the key of the plain
                // request.
                if ("jsessionid".equals(key) || "refresh".equals(key)) continue;

                if (first) {
                    first = false;
                } else {
                    sb.append('&');
                }

                sb.append(key).append('=').append(values[j]);
            }
        }
        // If every parameter was excluded, null is returned and the key equals that of a
        // parameterless request.
        if (sb.length() == 0) {
            return null;
        }
        return sb.toString();
    }
    
    /**
     * Translates a byte array into a base 64 string.
     */
    private static String base64Encode(byte[] base64) {
        int length = base64.length;
        StringBuffer sb = new StringBuffer();

        // Each 3-byte group yields 4 characters, with '=' padding for a short final group. For a
        // single byte 0xFF: j=255 gives index 63 '/', then (255&3)*16+0=48 gives 'w', then "==",
        // so the result is "/w==".
        for (int i = 0; i < length; i += 3) {
            boolean trip = ((i+1) < length) ? true : false;
            boolean quad = ((i+2) < length) ? true : false;
            // Masking with 255 turns signed bytes into 0..255 before indexing the alphabet.
            int j = ((int)base64[i]) & 255;
            int k = trip ? ((int)base64[i + 1]) & 255 : 0;
            int m = quad ? ((int)base64[i + 2]) & 255 : 0;

            sb.append(BASE64_ALPHABET.charAt(j / 4));
            sb.append(BASE64_ALPHABET.charAt((j & 0x3) * 16 + k / 16));
            sb.append(trip ? BASE64_ALPHABET.charAt((k & 0xf) * 4 + m / 64) : '=');
            sb.append(quad ? BASE64_ALPHABET.charAt(m & 0x3f) : '=');
        }
        
        return sb.toString();
    }
}

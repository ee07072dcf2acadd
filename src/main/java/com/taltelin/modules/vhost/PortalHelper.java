/*
 * Serves portal pages with data from the vhost tables and from files under the web application
 * root. Design code and style records are fetched by id through the VhostModels managers. A style
 * record then names a CSS file that resolvePath and readFile load from a webdesigner directory.
 * getPortalBasePath and getPortalUrl map the same source-path keywords to a filesystem directory
 * and to a request URL. The static lookups log or swallow exceptions and return an empty string,
 * while the instance methods fetch remote text over a URLConnection and decode it as GBK.
 */
package com.taltelin.modules.vhost;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.file.FileUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

public class PortalHelper {
    private static Category logger = Category.getInstance(ResultCodes.portalHelperCategory);

    public PortalHelper() {
    }
    //portal_desgin_code
    public static String getPortalDesignCode(HttpServletRequest request, String pageId) {
        try {

            // The String overload parses with new Integer, so a null or non-numeric id throws
            // NumberFormatException, which the empty catch turns into an empty result.
            return getPortalDesignCode(request, new Integer(pageId));
        } catch (Exception e) {}

        return "";
    }

    public static String getPortalDesignCode(HttpServletRequest request, Integer pageId) {
        SqlExecutor ps = null;
        ResultSet rs = null;

        try {
            if (pageId == null) {
                return "";
            }

            // If getById yields null, the next call throws; the catch below logs it and the method
            // returns an empty string.
            PortalpageObj ppObj = (PortalpageObj) VhostModels.portalpageManager().
                                  getById(pageId);

            // A null design code returns empty before the replace calls below, which would
            // otherwise throw on null.
            if (ppObj.getDesignCode() == null) {
                return "";
            }

            String code = ppObj.getDesignCode();
            // Carriage returns and line feeds become spaces so the code comes back as one line;
            // for example "a\r\nb" becomes "a  b" with two spaces.
            return code.replace('\n', ' ').replace('\r', ' ');
        } catch (Exception e) {
            logger.error("error loading portal design code for page " + pageId, e);
        }

        return "";
    }

    public static String getStyleContentById(ServletContext app, String styleId) {
        try {
            // Same parse-and-swallow pattern as the String overload of getPortalDesignCode: an
            // unparsable styleId yields an empty string.
            return getStyleContent(app, new Integer(styleId));
        } catch (Exception e) {}

        return "";
    }

    //返回选择风格的内容
    public static String getStyleContent(ServletContext app, Integer styleId) {
        SqlExecutor ps = null;
        ResultSet rs = null;

        try {
            if (styleId == null) {
                return "";
            }

            StyleObj obj = (StyleObj) VhostModels.styleManager().getById(styleId);

            String filename = "";

            if (obj.getStyleFile() == null) {
                return "";
            }

            filename = obj.getStyleFile();

            // Style types "0" and "1" are read from the pgstyle directory; any other type,
            // including a null type, is read from the style directory. The null check comes first
            // so equals is never called on null.
            if ((obj.getStyleType() != null) &&
                    (obj.getStyleType().equals("0") || obj.getStyleType().equals("1"))) {
                return getPageStyleCss(app, filename);
            } else {
                return getStyleCss(app, filename);
            }
        } catch (Exception e) {
            logger.error("error loading style content for style " + styleId, e);
        }

        return "";
    }

    public static String getStyleCss(ServletContext app, String filename) {
        // The file is looked up under the real path of /webdesigner/style; for example filename
        // "a.css" becomes that directory, a platform separator, then "a.css".
        String path = resolvePath(app, "/webdesigner/style", filename);

        return readFile(path);
    }

    public static String getPageStyleCss(ServletContext app, String filename) {
        // Same as getStyleCss but rooted at /webdesigner/pgstyle.
        String path = resolvePath(app, "/webdesigner/pgstyle", filename);

        return readFile(path);
    }

    public static String resolvePath(ServletContext app, String path,
                                     String filename) {
        String directory = "";

        directory = getRealDirectory(app, path);

        // The filename is appended as given with no separator check, because getRealDirectory
        // already ends the directory with one.
        return directory + filename;
    }

    public static String getRealDirectory(ServletContext app, String path) {
        String directory = "";

        // getRealPath maps the context-relative path onto the server filesystem; the separator
        // appended next lets callers concatenate a bare file or directory name.
        directory = app.getRealPath(path);
        directory = directory + java.io.File.separator;

        return directory;
    }

    //读入文件内容
    public static String readFile(String path) {
        String text = "";

        FileUtil f = new FileUtil();
        text = f.readFile(path);

        return text;
    }

    public static java.util.List getStyleList() {
        SqlExecutor ps = null;
        SqlExecutor st = VhostModels.styleManager();
        // Selects the same types "0" and "1" that getStyleContent reads from the pgstyle
        // directory, ordered by style_id.
        String sql = "select * from " + st.getTable() +
                     " where style_type='0' or  style_type='1' order by style_id";
        return QueryHelper.queryList(sql, 20);
    }

    public static java.util.List getPageStyleList() {
        SqlExecutor ps = null;
        SqlExecutor st = VhostModels.styleManager();

        // Only style_type '3' rows; types '0' and '1' are listed by getStyleList instead.
        String sql = "select * from " + st.getTable() +
                     " where style_type='3' order by style_id";
        return QueryHelper.queryList(sql, 20);
    }

    public static String getPortalBasePath(String tenantid, String pageId,
                                           String sourcePath,
                                           ServletContext app) throws Exception {
        String returnPath = "";
        String path = "/portal";
        String basepath = "/portal";
        basepath = getRealDirectory(app, basepath);

        // A null sourcePath is treated as "root", and so is any keyword not matched below, so the
        // method falls back to the /portal directory; matching ignores case.
        if (sourcePath == null) {
            sourcePath = "root";
        }
        // _basepath is the context-relative "/portal/", and each branch passes a longer relative
        // path to getRealDirectory; e.g. "portalpage" with tenantid "t1" and pageId "7" resolves
        // "/portal/portal_page/t1/7" and appends a separator.
        String _basepath = path + "/";

        if (sourcePath.equalsIgnoreCase("root")) {
            returnPath = basepath;
        } else if (sourcePath.equalsIgnoreCase("portalpage")) {
            returnPath = getRealDirectory(app,
                                          _basepath + "portal_page/" + tenantid + "/" + pageId);
        } else if (sourcePath.equalsIgnoreCase("infodocs")) {
            returnPath = getRealDirectory(app,
                                          _basepath + "info_documents/" + tenantid);
        } else if (sourcePath.equalsIgnoreCase("datasource")) {
            returnPath = getRealDirectory(app, _basepath + "data_source/");
        } else if (sourcePath.equalsIgnoreCase("preview")) {
            returnPath = getRealDirectory(app, _basepath + "preview/" + pageId);
        } else if (sourcePath.equalsIgnoreCase("portalres")) {
            returnPath = getRealDirectory(app,
                                          _basepath + "portal_res/" + tenantid);
        } else {
            returnPath = basepath;
        }

        return returnPath;
    }

    //根据客户代码、portal页面代码、类型 返回类型 设置页面、根、infodocs
    public static String getPortalUrl(String tenantid, String pageId,
                                      String sourcePath,
                                      HttpServletRequest request) throws
            Exception {
        String returnPath = "";
        String path = "/portal";
        // Unlike getPortalBasePath this builds a browser URL under the context path and has no
        // null default, so sourcePath must not be null.
        String basepath = request.getContextPath() + "/portal";

        if (sourcePath.equalsIgnoreCase("root")) {
            returnPath = basepath;
        } else if (sourcePath.equalsIgnoreCase("portalpage")) {
            returnPath = basepath + "/portal_page/" + tenantid + "/" + pageId;
        } else if (sourcePath.equalsIgnoreCase("infodocs")) {
            returnPath = basepath + "/info_documents/" + tenantid;
        } else if (sourcePath.equalsIgnoreCase("datasource")) {
            returnPath = basepath + "/data_source/";
        } else if (sourcePath.equalsIgnoreCase("preview")) {
            returnPath = basepath + "/preview/" + pageId;
        } else if (sourcePath.equalsIgnoreCase("portalres")) {
            returnPath = basepath + "/portal_res/" + tenantid;
        } else {
            returnPath = basepath;
        }

        // The last character decides whether to append a slash: "datasource" already yields
        // ".../portal/data_source/" and is left alone, while "portalres" with tenant "t1" becomes
        // contextPath + "/portal/portal_res/t1/".
        String s = returnPath.charAt(returnPath.length() - 1) + "";

        if (!s.equals("/")) {
            returnPath = returnPath + "/";
        }

        return returnPath;
    }

    public static String emptyValue(String fieldName) throws Exception {
        String ret = "";

        // Returns an empty string whatever fieldName is given.
        return ret;
    }

    public void downloadAndSave(String filename, String url) {
        String s = "";

        java.io.InputStream is = null;
        try {
            URL _url = new URL(url);
            URLConnection urlc = _url.openConnection();
            is = urlc.getInputStream();
            // Reads one byte per call and stores each in its own array; a new array is needed each
            // pass because the Vector keeps the reference, and reusing b would leave every entry
            // holding the last byte read.
            byte b[] = new byte[1];
            Vector vector = new Vector();

            while (is.read(b) != -1) {
                vector.add(b);
                b = new byte[1];
            }

            // Copies the collected bytes into one array of exactly the downloaded length before
            // decoding.
            byte buffer[] = new byte[vector.size()];

            for (int i = 0; i < vector.size(); i++) {
                buffer[i] = ((byte[]) vector.get(i))[0];
            }

            // The bytes are decoded as GBK; if anything above fails, s stays empty.
            s = new String(buffer, "GBK");
        } catch (Exception e) {
            // Only the message is logged, at debug level, and execution continues to the write
            // below.
            logger.debug("error:" + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (java.io.IOException e) {}
            }
        }

        FileUtil f = new FileUtil();
        // Runs after the finally block whatever happened, so a failed download still writes s,
        // then an empty string, to filename.
        f.writeString(s, filename, true);
    }

    public boolean isAllowed(String notused, String notused2) throws
            Exception {
        return true;
    }

    public String fetchRemoteText(String documentId) throws Exception {

        String s = "";
        URL url = null;
        java.io.InputStream is = null;

        try {
            // documentId is used directly as the URL to open.
            URL _url = new URL(documentId);
            URLConnection urlc = _url.openConnection();
            is = urlc.getInputStream();
            byte b[] = new byte[1];
            Vector vector = new Vector();

            // Same byte-by-byte collection as downloadAndSave, again needing a fresh array each
            // pass.
            while (is.read(b) != -1) {
                vector.add(b);
                b = new byte[1];
            }

            byte buffer[] = new byte[vector.size()];

            for (int i = 0; i < vector.size(); i++) {
                buffer[i] = ((byte[]) vector.get(i))[0];
            }

            return new String(buffer, "GBK");
        } catch (MalformedURLException e) {
            // Only a malformed URL returns this fixed message; other I/O failures from opening or
            // reading propagate to the caller after the finally block closes the stream.
            return "文档被删除！请与管理员联系！";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (java.io.IOException e) {}
            }
        }
    }

    public String getTableHeader() throws Exception {
        String styles = "";
        // The backslash-quote escapes leave a literal backslash before each attribute quote in the
        // returned markup, so the string holds \" where a plain quote would otherwise be.
        styles +=
                "<TABLE id=t width=100%  style=\\\"BORDER-RIGHT: 1px solid;BORDER-TOP: 1px solid; BORDER-LEFT: 1px solid; BORDER-BOTTOM: 1px solid; CURSOR: default; POSITION: absolute; TOP: 0px;LEFT:0px;WIDTH:100.5%\\\" borderColor=lightgrey cellSpacing=0 borderColorDark=white cellPadding=0 frame=box>";

        return styles;
    }
}

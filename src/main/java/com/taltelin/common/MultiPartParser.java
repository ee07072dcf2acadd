package com.taltelin.common;

import java.util.Collection;
import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A multipart/form-data request: its form fields and its uploaded files. The upload handlers in
 * com.taltelin.common.upload parse the request; SqlDataAccess and BaseFormAction read the fields.
 */
public abstract class MultiPartParser {

    /** Parses the request; call before anything else. */
    public abstract void initialize(ServletContext application, HttpServletRequest request,
            HttpServletResponse response) throws Exception;

    /** The value of the form field with this name, or null. */
    public abstract String getParameter(String fieldName);

    /** The names of the form fields. */
    public abstract Enumeration getParameterNames();

    public abstract int saveFirstUpload(String destFileDir, String destFileName) throws Exception;

    public abstract int saveFirstUploadAt(String destAbsoluteFileDir, String fileName) throws Exception;

    public abstract int saveAllUploads(String destFileDir) throws Exception;

    public abstract int saveAllUploadsTo(String absoluteFileDir) throws Exception;

    public abstract int saveNamedUploads(String destFileDir, Collection fileNames) throws Exception;

    public abstract int saveNamedUploadsAt(String absoluteFileDir, Collection fileNames) throws Exception;

    public abstract void deleteUpload(String absoluteDir, String fileName) throws Exception;

    public abstract void moveUpload(String fromPath, String toPath) throws Exception;

    /** dir and name joined by the file separator, e.g. "/data/up" + "a.txt" gives "/data/up/a.txt". */
    protected static String joinFilePath(String dir, String name) {
        if (dir.endsWith("/") || dir.endsWith(java.io.File.separator)) return dir + name;
        return dir + java.io.File.separator + name;
    }

    /** dir and name joined by "/", for a path under the web application, e.g. "/upload" + "a.txt". */
    protected static String joinUrlPath(String dir, String name) {
        if (dir.endsWith("/")) return dir + name;
        return dir + "/" + name;
    }
}

package com.jspsmart.upload;

import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Stand-in for the jspSmartUpload library, which no registry serves (stubs/, not the product's
 * code): only the members the pages call. upload() hands the multipart/form-data request to
 * commons-fileupload; the form fields go to getRequest(), the files to getFiles().
 */
public class SmartUpload {
    private ServletContext application;
    private HttpServletRequest request;
    private long maxFileSize = -1;
    private String allowedFilesList = "";
    private String deniedFilesList = "";
    private final Files files = new Files();
    private final Request formRequest = new Request();

    public void initialize(PageContext pageContext) {
        initialize(pageContext.getServletContext(), (HttpServletRequest) pageContext.getRequest(),
                (HttpServletResponse) pageContext.getResponse());
    }

    public void initialize(ServletContext application, HttpServletRequest request, HttpServletResponse response) {
        this.application = application;
        this.request = request;
    }

    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setAllowedFilesList(String list) {
        allowedFilesList = list == null ? "" : list;
    }

    public void setDeniedFilesList(String list) {
        deniedFilesList = list == null ? "" : list;
    }

    /**
     * Reads the request; a file over the size limit or of an extension not allowed throws. Like
     * jspSmartUpload on a host that is not Windows, field values and file names are the form's
     * bytes read as ISO-8859-1, whatever the request's character encoding: the pages turn them
     * into GBK themselves (TextUtils.isoToGbk where ServerConfig.isWindowsHost() is false).
     */
    public void upload() throws Exception {
        ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
        upload.setHeaderEncoding("ISO-8859-1");
        List items = upload.parseRequest(request);
        for (Iterator it = items.iterator(); it.hasNext();) {
            FileItem item = (FileItem) it.next();
            if (item.isFormField()) {
                formRequest.add(item.getFieldName(), item.getString("ISO-8859-1"));
                continue;
            }
            File file = new File(item, this);
            if (file.getFileName().length() == 0) {
                continue;
            }
            String ext = "," + file.getFileExt().toLowerCase() + ",";
            if (allowedFilesList.length() > 0 && ("," + allowedFilesList.toLowerCase() + ",").indexOf(ext) < 0
                    || deniedFilesList.length() > 0 && ("," + deniedFilesList.toLowerCase() + ",").indexOf(ext) >= 0) {
                throw new SecurityException("File type not allowed: " + file.getFileName());
            }
            if (maxFileSize > 0 && item.getSize() > maxFileSize) {
                throw new SecurityException("File too large: " + file.getFileName());
            }
            files.add(file);
        }
    }

    public Files getFiles() {
        return files;
    }

    public Request getRequest() {
        return formRequest;
    }

    /** Saves every file under its own name in dir; returns how many were saved. */
    public int save(String dir) throws Exception {
        return save(dir, 0);
    }

    /** option 2 (physical path) or another value (a path of the web application, if it has one). */
    public int save(String dir, int option) throws Exception {
        for (int i = 0; i < files.getCount(); i++) {
            String path = dir.endsWith("/") || dir.endsWith(java.io.File.separator) ? dir : dir + "/";
            files.getFile(i).saveAs(path + files.getFile(i).getFileName(), option);
        }
        return files.getCount();
    }

    /** option 2 keeps the physical path; otherwise a path whose folder is missing is taken as one of the web application. */
    String realPath(String path, int option) {
        java.io.File parent = new java.io.File(path).getAbsoluteFile().getParentFile();
        if (option != 2 && application != null && (parent == null || !parent.isDirectory()) && application.getRealPath(path) != null) {
            return application.getRealPath(path);
        }
        return path;
    }
}

/*
 * Adapts a MultipartRequest to the MultiPartParser operations by delegating to it. initUpload must
 * run first, because it builds the uploader only for small requests. Until then, or for a request
 * it rejects, each delegating method finds the uploader null and returns null or zero. The two
 * batch-save methods pair caller-supplied names with the uploader's file field names in order and
 * count the saves. moveFile and copyFile always throw.
 */
package com.taltelin.common.upload;

import com.taltelin.common.MultiPartParser;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Intel implementation of the upload request
 * 
 */
public class UploadRequest extends MultiPartParser {
	
	/**
	 * Stays null until initUpload accepts the request, and each delegating method checks it before
	 * use.
	 */
	private MultipartRequest uploader = null;

	public UploadRequest() {
		System.out.println("Intel implementation...");
	}

	@Override
	public void initUpload(ServletContext sc, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Only bodies under 1048576 bytes are parsed, and a larger request leaves uploader null.
		// getContentLength returns -1 when the length is unknown, which also passes this test.
		if (request.getContentLength() < 1024 * 1024) {
			uploader = new MultipartRequest(request, sc, ".");
		}
	}
	
	@Override
	public String getParameter(String fieldName) {
		if (uploader != null)
			return uploader.getFileName(fieldName);
		return null;
	}
	
	@Override
	public Enumeration getParameterNames() {
		if (uploader != null) {
			return uploader.getParameterNames();
		}
		return null;
	}

	@Override
	public int saveUploadedFile(String path, String filename) throws Exception {
		if (uploader != null) {
			return uploader.saveFile(path, filename);
		}
		return 0;
	}

	@Override
	public int saveFileTo(String fieldName, String directoryName) throws Exception {
		if (uploader != null) {
			return uploader.saveFileTo(directoryName);
		}
		return 0;
	}

	@Override
	public int getFileSize(String filename) throws Exception {
		if (uploader != null) {
			return uploader.getFileSize(filename);
		}
		return 0;
	}

	@Override
	public int getFileIndex(String pathname) throws Exception {
		if (uploader != null) {
			return uploader.getFileIndex(pathname);
		}
		return 0;
	}
	
	@Override
	public int saveFilesByName(String directoryName, Collection fileNameCollection) throws Exception {
		if (uploader == null) {
			return 0;
		}
		Iterator itrFileName = fileNameCollection.iterator();
		Enumeration fieldNames = uploader.getFileFieldNames();
		int i = 0;
		// Pairs the i-th name with the i-th file field and stops when either list runs out. For
		// example, with three names and two fields where getFile is null for the second field,
		// this makes one save and returns 1.
		while (itrFileName.hasNext() && fieldNames.hasMoreElements()) {
			String fileName = (String)itrFileName.next();
			String fieldName = (String)fieldNames.nextElement();
			if (uploader.getFile(fieldName) != null) {
				this.saveUploadedFile(directoryName,fileName);
				i++;
			}
		}
		return i;
	}

	@Override
	public int saveFiles(String directoryName, Collection fileNameCollection) throws Exception {
		if (uploader == null) {
			return 0;
		}
		Iterator itrFileName = fileNameCollection.iterator();
		Enumeration fieldNames = uploader.getFileFieldNames();
		int i = 0;
		// Uses the same in-order pairing and counting as saveFilesByName, but each save goes
		// through saveFileTo.
		while (itrFileName.hasNext() && fieldNames.hasMoreElements()) {
			String fileName = (String)itrFileName.next();
			String fieldName = (String)fieldNames.nextElement();
			if (uploader.getFile(fieldName) != null) {
				this.saveFileTo(fileName,directoryName);
				i++;
			}
		}
		return i;
	}

	@Override
	public void moveFile(String sourceName, String targetName) throws Exception {
		throw new Exception("NOT IMPLEMENTED");
	}

	@Override
	public void copyFile(String sourceName, String targetName) throws Exception {
		throw new Exception("NOT IMPLEMENTED");
	}

}

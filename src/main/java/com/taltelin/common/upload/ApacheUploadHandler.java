/*
 * Implements MultiPartParser on top of commons-fileupload's DiskFileUpload. initialize must run
 * first: it parses the request into uploadedItems only when the declared content length is under 1
 * MiB. Otherwise the list stays null, so the parameter methods return null and the writing save
 * methods return 0. Form fields are found by scanning the parsed items. File items are written by
 * writeFirstFile or writeAllFiles; the "InContext" entry points first map the directory through
 * servletContext.getRealPath. checkDestination rejects names that resolve outside the target
 * directory. saveNamedUploadsAt, deleteUpload and moveUpload always throw.
 */
package com.taltelin.common.upload;

import com.taltelin.common.MultiPartParser;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;

public class ApacheUploadHandler extends MultiPartParser {

	/**
	 * Null until initialize parses a request; holds form fields and file parts in request order.
	 */
	private List uploadedItems = null;

	/**
	 * Maps web-app paths to disk paths for the "InContext" methods and saveNamedUploads.
	 */
	private ServletContext servletContext = null;

	public ApacheUploadHandler() {
		System.out.println("Apache upload commons implementation...");
	}

	@Override
	public void initialize(ServletContext servletContext,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		int maxSize = 1048576;

		int contentLength = request.getContentLength();
		this.servletContext = servletContext;

		// A declared length of 1048576 or more skips parsing without an error. An unknown length
		// of -1 still parses, and setSizeMax then makes parseRequest throw once the body exceeds
		// the cap.
		if (contentLength < maxSize) {
			DiskFileUpload upload = new DiskFileUpload();
			upload.setSizeMax(maxSize);
			uploadedItems = upload.parseRequest(request);
		}
	}

	@Override
	public String getParameter(String fieldName) {
		Iterator iter = null;
		String key = null, value = null;

		if (uploadedItems == null)
			return null;

		iter = uploadedItems.iterator();

		while (iter.hasNext()) {
			FileItem item = (FileItem) iter.next();

			if (item.isFormField()) {
				key = item.getFieldName();
				value = item.getString();

				// The first field with that name wins; a null fieldName throws
				// NullPointerException.
				if (fieldName.equals(key))
					return value;
			}
		}

		return null;
	}

	@Override
	public Enumeration getParameterNames() {
		Iterator iter = null;
		Hashtable results = new Hashtable();

		if (uploadedItems == null)
			return null;

		iter = uploadedItems.iterator();

		while (iter.hasNext()) {
			FileItem item = (FileItem) iter.next();

			if (item.isFormField()) {
				// Duplicate field names collapse into one key, and only the keys are returned.
				results.put(item.getFieldName(), item.getString());
			}
		}

		return results.keys();
	}

	@Override
	public int saveFirstUpload(String dir, String filename) throws Exception {
		return saveFirstUploadInContext(dir, filename);
	}

	@Override
	public int saveFirstUploadAt(String dir, String filename) throws Exception {
		// The directory is used as given, without going through servletContext.
		return writeFirstFile(dir, filename);
	}

	@Override
	public int saveAllUploads(String dir) throws Exception {
		return saveAllUploadsInContext(dir);
	}

	@Override
	public int saveAllUploadsTo(String dir) throws Exception {
		return writeAllFiles(dir);
	}

	@Override
	public int saveNamedUploads(String dir, Collection fileNames)
			throws Exception {
		Iterator iter = null, fnameIter = null;
		FileItem item = null;
		String fileName = null;
		int count = 0;
		String realDir = null;

		if (uploadedItems == null)
			return count;

		if (dir == null)
			realDir = servletContext.getRealPath("/");
		else
			realDir = servletContext.getRealPath(dir);

		fnameIter = fileNames.iterator();
		iter = uploadedItems.iterator();

		// Pairs file parts with names in order, skipping form fields, and each file part uses up a
		// name even when it is empty. For example, names [a, b] and items [field, file with no
		// name, file x] give "a" to the empty part, which is skipped, and "b" to x, so the method
		// returns 1.
		while (fnameIter.hasNext() && iter.hasNext()) {
			item = (FileItem) iter.next();

			if (item.isFormField()) {
				if (!iter.hasNext()) {

					break;
				}
				item = (FileItem) iter.next();
			}

			if (!item.isFormField()) {
				fileName = (String) fnameIter.next();
				String tmpName = item.getName();

				if (tmpName == null || tmpName.equals(""))
					continue;

				checkDestination(realDir, fileName);

				String abName = joinFilePath(realDir, fileName);

				item.write(new File(abName));

				count++;
			}
		}

		return count;
	}

	@Override
	public int saveNamedUploadsAt(String absolutePath, Collection fileNames)
			throws Exception {
		throw new Exception("NOT IMPLEMENTED");
	}

	@Override
	public void deleteUpload(String dir, String name) throws Exception {
		throw new Exception("NOT IMPLEMENTED");
	}

	@Override
	public void moveUpload(String from, String to) throws Exception {
		throw new Exception("NOT IMPLEMENTED");
	}

	private int writeFirstFile(String dir, String filename) throws Exception {
		Iterator iter = null;
		FileItem item = null;
		int count = 0;

		if (uploadedItems == null)
			return count;

		iter = uploadedItems.iterator();

		while (iter.hasNext()) {
			item = (FileItem) iter.next();

			if (!item.isFormField()) {
				String tmpName = item.getName();

				// If the first file part has no filename, the method returns 0 without looking at
				// later file parts.
				if (tmpName == null || tmpName.equals(""))
					return count;

				checkDestination(dir, filename);

				String fileName = joinFilePath(dir, filename);

				File tmpFile = new File(fileName);

				tmpFile.createNewFile();

				item.write(tmpFile);

				count++;
				break;
			}
		}

		return count;
	}

	private int writeAllFiles(String dir) throws Exception {
		Iterator iter = null;
		FileItem item = null;
		String fileName = null;
		int count = 0;

		if (uploadedItems == null)
			return count;

		iter = uploadedItems.iterator();

		while (iter.hasNext()) {
			item = (FileItem) iter.next();

			if (!item.isFormField()) {
				String tmpName = item.getName();

				// File inputs left empty by the client are skipped and not counted.
				if (tmpName == null || tmpName.equals(""))
					continue;

				// The client-supplied path is cut to its last segment before being used as the
				// disk name.
				fileName = extractFileName(tmpName);

				checkDestination(dir, fileName);

				String abName = joinFilePath(dir, fileName);

				item.write(new File(abName));

				count++;
			}
		}

		return count;
	}

	/**
	 * Canonical paths resolve ".." and symlinks; for example, dir "/up" with name "../x" becomes
	 * "/x", which lacks the "/up/" prefix and throws. The trailing separator stops "/up2/x" from
	 * passing as if it were inside "/up".
	 */
	private static void checkDestination(String dir, String name)
			throws IOException {
		// A null name skips the check.
		if (name == null)
			return;

		File base = new File(dir == null ? "" : dir).getAbsoluteFile()
				.getCanonicalFile();
		String basePath = base.getPath();
		if (!basePath.endsWith(File.separator))
			basePath = basePath + File.separator;

		File target = new File(base, name).getCanonicalFile();
		if (!target.getPath().startsWith(basePath))
			throw new IOException(
					"Destination file is outside the upload directory: " + name);
	}

	private String extractFileName(String file) throws Exception {
		String result = file;

		if (file == null)
			throw new IllegalArgumentException(
					"There is no specified destination file (1140).");
		else if (file.equals(""))
			throw new IllegalArgumentException(
					"There is no specified destination file (1140).");

		// When both separators appear, the cut after the last "/" wins, because it is taken from
		// the original string; for example, "a/b\\c" gives "b\\c", while "C:\\docs\\a.txt" gives
		// "a.txt".
		if (file.lastIndexOf("\\") >= 0)
			result = file.substring(file.lastIndexOf("\\") + 1);

		if (file.lastIndexOf("/") >= 0)
			result = file.substring(file.lastIndexOf("/") + 1);

		return result;
	}

	public int saveFirstUploadInContext(String dir, String filename)
			throws Exception {
		String realDir = "";

		if (dir == null)
			realDir = servletContext.getRealPath("/");
		else
			realDir = servletContext.getRealPath(dir);

		return writeFirstFile(realDir, filename);
	}

	public int saveAllUploadsInContext(String dir) throws Exception {
		String realDir = null;

		// Checked before getRealPath, so an unparsed request never touches servletContext.
		if (uploadedItems == null)
			return 0;

		if (dir == null)
			realDir = servletContext.getRealPath("/");
		else
			realDir = servletContext.getRealPath(dir);

		return writeAllFiles(realDir);
	}
}

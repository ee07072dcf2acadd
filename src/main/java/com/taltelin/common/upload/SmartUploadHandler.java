/*
 * Implements MultiPartParser by delegating to jspsmart's SmartUpload. initialize hands the servlet
 * objects to SmartUpload and parses the body only when the declared length is under 1 MiB;
 * parameters are then read from SmartUpload's request. The single-file and named save methods
 * check each name with checkDestination before calling saveAs. Methods whose directory parameter
 * is named absolute pass 2 to saveAs or save. deleteUpload and moveUpload always throw.
 */
package com.taltelin.common.upload;

import com.jspsmart.upload.SmartUpload;
import com.taltelin.common.MultiPartParser;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SmartUploadHandler extends MultiPartParser
{
  private SmartUpload smartUpload = new SmartUpload();

  @Override
  public void initialize(ServletContext application, HttpServletRequest request, HttpServletResponse response)
    throws Exception
  {
    this.smartUpload.initialize(application, request, response);

    int size = 1048576;

    int contentLength = request.getContentLength();

    // At 1048576 bytes or more, upload() is skipped, so no fields or files are parsed; an unknown
    // length of -1 passes.
    if (contentLength < size)
      this.smartUpload.upload();
  }

  @Override
  public String getParameter(String fieldName)
  {
    if (this.smartUpload.getRequest() != null)
      return this.smartUpload.getRequest().getParameter(fieldName);

    return null;
  }

  @Override
  public Enumeration getParameterNames()
  {
    if (this.smartUpload.getRequest() != null)
      return this.smartUpload.getRequest().getParameterNames();

    return null;
  }

  @Override
  public int saveFirstUpload(String destFileDir, String destFileName)
    throws Exception
  {
    // The check resolves destFileDir as a file-system path, while the destination is built with
    // joinUrlPath.
    checkDestination(destFileDir, destFileName);

    String dest = joinUrlPath(destFileDir, destFileName);

    this.smartUpload.getFiles().getFile(0).saveAs(dest);

    // Reports 1 whenever saveAs returns without throwing.
    return 1;
  }

  @Override
  public int saveFirstUploadAt(String destAbsoluteFileDir, String fileName)
    throws Exception
  {
    checkDestination(destAbsoluteFileDir, fileName);

    String dest = joinFilePath(destAbsoluteFileDir, fileName);

    this.smartUpload.getFiles().getFile(0).saveAs(dest, 2);

    return 1;
  }

  @Override
  public int saveAllUploads(String destFileDir)
    throws Exception
  {
    // Returns the count that SmartUpload's save reports.
    return this.smartUpload.save(destFileDir);
  }

  @Override
  public int saveAllUploadsTo(String absoluteFileDir)
    throws Exception
  {
    return this.smartUpload.save(absoluteFileDir, 2);
  }

  @Override
  public int saveNamedUploads(String destFileDir, Collection fileNames)
    throws Exception
  {
    String fileName = null;
    Iterator iter_name = fileNames.iterator();
    int i = 0;
    int size = 0;

    size = this.smartUpload.getFiles().getCount();

    // Pairs names with files by index and stops at the shorter list; for example, 3 names and 2
    // files save 2 and return 2.
    while ((iter_name.hasNext()) && (i < size))
    {
      fileName = (String)iter_name.next();
      // Appends '/' at most once; an empty destFileDir makes charAt(-1) throw
      // StringIndexOutOfBoundsException.
      if (destFileDir.charAt(destFileDir.length() - 1) != '/')
        destFileDir = destFileDir + '/';
      checkDestination(destFileDir, fileName);
      String dest = destFileDir + fileName;

      this.smartUpload.getFiles().getFile(i).saveAs(dest);

      i++;
    }

    return i;
  }

  @Override
  public int saveNamedUploadsAt(String absoluteFileDir, Collection fileNames)
    throws Exception
  {
    String fileName = null;
    Iterator iter_name = fileNames.iterator();
    int i = 0;
    int size = 0;

    size = this.smartUpload.getFiles().getCount();

    while ((iter_name.hasNext()) && (i < size))
    {
      fileName = (String)iter_name.next();
      if (absoluteFileDir.charAt(absoluteFileDir.length() - 1) != '/')
        absoluteFileDir = absoluteFileDir + '/';
      checkDestination(absoluteFileDir, fileName);
      String dest = absoluteFileDir + fileName;

      this.smartUpload.getFiles().getFile(i).saveAs(dest, 2);

      i++;
    }

    return i;
  }

  /**
   * Same containment rule as in ApacheUploadHandler: the canonical target must start with the
   * canonical directory plus a separator.
   */
  private static void checkDestination(String dir, String name)
    throws IOException
  {
    if (name == null)
      return;

    File base = new File(dir == null ? "" : dir).getAbsoluteFile().getCanonicalFile();
    String basePath = base.getPath();
    if (!basePath.endsWith(File.separator))
      basePath = basePath + File.separator;

    File target = new File(base, name).getCanonicalFile();
    if (!target.getPath().startsWith(basePath))
      throw new IOException("Destination file is outside the upload directory: " + name);
  }

  @Override
  public void deleteUpload(String absoluteDir, String fileName)
    throws Exception
  {
    throw new Exception("NOT IMPLEMENTED");
  }

  @Override
  public void moveUpload(String fromPath, String toPath)
    throws Exception
  {
    throw new Exception("NOT IMPLEMENTED");
  }
}

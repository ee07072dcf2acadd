/*
 * Holds the directory, file name and type of one upload; getFile joins directory and name with the
 * platform separator.
 */
package com.taltelin.common.upload;

import java.io.File;

class UploadTarget
{
  private String fileType = null;
  private String directory = null;
  private String fileName = null;

  UploadTarget(String dir, String name, String type)
  {
    this.directory = dir;
    this.fileName = name;
    this.fileType = type;
  }

  public String getFileType()
  {
    return this.fileType;
  }

  public String getFileName()
  {
    return this.fileName;
  }

  public File getFile()
  {
    // Null when either part is missing; for example, dir "/up" and name "a.txt" give "/up/a.txt"
    // on Unix.
    if ((this.directory == null) || (this.fileName == null))
      return null;

    return new File(this.directory + File.separator + this.fileName);
  }
}

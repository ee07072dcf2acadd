package com.taltelin.common.util;

import java.io.Serializable;

/**
 * <p>Description:
 * 文件信息封装对象，文件上传时进行初始化；
 * </p>
 */

public class FileInfo implements Serializable
{
  /**
   *文件所在路径
   */
  private String path;
  /**
   *文件跟路径名字
   */
  private String name;

  /**
   * 文件大小
   */
  private String size;

  public FileInfo()
  {
  }

  /**
   * Arguments arrive as path, name, size, and size is kept as a string.
   */
  public FileInfo(String path, String name,  String size )
  {
    this.name = name;
    this.path=path;
    this.size=size;
  }

  /**
   * 设置文件所在路径
   */
  public void setPath(String path)
  {
    this.path=path;
  }

  /**
   * 获得文件所在路径
   */
  public String getPath()
  {
    return this.path;
  }

  /**
   * 设置文件的文件路径名字
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * 获得文件的文件路径名字
   */
  public String getName()
  {
    return name;
  }

  /**
   * 设置文件的长度
   */
  public void setSize(String size)
  {
    this.size = size;
  }

  /**
   * 获得文件的长度
   */
  public String getSize()
  {
    return size;
  }

  /**
   * Format is "name=...;path=...;size=...;". A missing field prints as "null".
   */
  public String toString()
  {
    return ("name="+this.getName()+";"
           +"path="+this.getPath()+";"
           +"size="+this.getSize()+";");
  }
}

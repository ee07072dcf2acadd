package com.taltelin.common.util;

import com.taltelin.common.ResultCodes;

import java.io.File;

import org.apache.log4j.Category;

/**
 * <p>Description: 使用路径变量处理连接；</p>
 */

public class PathBuilder {

  private static Category log = Category.getInstance(ResultCodes.code2C);
  private static String productName="Jspsmart";

  public PathBuilder() {
    super();
  }

  /**
   * 取得URL链接路径,对于可能形式之一可以使用URLEncoder.encode;
   * @param baseUrl URL路径,hdr://127.0.0.1//Appv2//index.jsp;
   * @param cPagePath Web应用内文件路径;
   * @return String;
   * @throws Exception
   */
  protected String joinUrl(String baseUrl, String cPagePath) throws Exception {
    String curpageRealPath = new String();
    // Adds '/' only when baseUrl lacks a trailing one. An empty baseUrl throws at charAt.
    if (baseUrl.charAt(baseUrl.length() - 1) == '/')
      curpageRealPath = baseUrl + cPagePath;
    else
      curpageRealPath = baseUrl + "/" + cPagePath;
    return curpageRealPath;
  }

  /**
   * 使用hostRealPath(主机路径)生成操作系统下路径;
   * @param hostRealPath String;主机操作系统路径;d:\\tomcat;
   * @param cPagePath 相对路径;images\\webapp\\GIF.GIF;
   * @throws Exception
   * @return 全路径名称;d:\\tomcat\\urwspro\\images\\webapp\\GIF.GIF;
   */
  protected String joinPath(String hostRealPath, String cPagePath)
      throws Exception {
    String curpageRealPath = new String();
    String pSeperator = System.getProperty("file.separator");
    // A trailing '/' or '\' is accepted whatever the platform separator is.
    if (hostRealPath.charAt(hostRealPath.length() - 1) == '/')
      curpageRealPath = hostRealPath + cPagePath;
    else if (hostRealPath.charAt(hostRealPath.length() - 1) == '\\')
      curpageRealPath = hostRealPath + cPagePath;
    else
      curpageRealPath = hostRealPath + pSeperator + cPagePath;
    return curpageRealPath;
  }


  /**
	 *生成操作系统资源路径(主要按照操作系统分隔符进行替换);
	 * @param hostRealPath 主机路径名称;cPagePath 相对资源路径;
	 * @return 返回主机资源路径;
	 * @throws Exception;
	 */
  public String joinResourcePath(String hostRealPath,String cPagePath)throws Exception{
   String resultPath="";
   String pSeperator = System.getProperty("file.separator");
   String nPath="";
   // On platforms whose separator is not '/', forward slashes become backslashes.
   if (!File.separator.equals("/"))
      nPath = cPagePath.replaceAll("/","\\\\");
    else
      nPath = cPagePath;
  // Drops one leading separator so the join does not double it. For example, "d:\\tomcat" and
  // "/images/a.gif" give "d:\\tomcat\\images\\a.gif" on Windows. An empty cPagePath throws at
  // charAt.
  if (nPath.charAt(0) == '/')
      cPagePath = nPath.substring(1);
    else if (nPath.charAt(0) == '\\')
      cPagePath = nPath.substring(1);
    else
    cPagePath=nPath;
  if (hostRealPath.charAt(hostRealPath.length() - 1) == '/')
      resultPath = hostRealPath + cPagePath;
    else if (hostRealPath.charAt(hostRealPath.length() - 1) == '\\')
      resultPath = hostRealPath + cPagePath;
    else
      resultPath = hostRealPath + pSeperator + cPagePath;
    return resultPath;
  }
}

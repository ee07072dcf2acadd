/*
 * Serves a per-client file manager page for a website's resource folder. Each request first checks
 * that the site belongs to the requesting client and resolves that client's folder under the web
 * application. It then runs at most one action selected by the op parameter (delete, download,
 * make directory or upload). After that it renders the used and remaining quota and a listing of
 * the folder named by the dir parameter. Every action and the listing resolve paths from the same
 * webappsDir, built from the client folder plus the session attribute user.dir, and go through
 * isWithin before touching the disk.
 */
package jsp.website_005fmgr;

import com.jspsmart.upload.SmartUpload;
import com.taltelin.common.ZipArchiveUtil;
import com.taltelin.common.util.FileDownloader;
import com.taltelin.common.util.PathBuilder;
import com.taltelin.modules.vhost.SiteFileUtil;
import com.taltelin.modules.vhost.VhostUtil;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class virtual_005fres_jsp
    extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared factory used to obtain and release the page context for every request.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Dependency list handed out by getDependants; it is never assigned here, so it stays null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  // Escapes text before it is written into the HTML page
  private static String escapeHtml(String s) {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (int k = 0; k < s.length(); k++) {
      char ch = s.charAt(k);
      switch (ch) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
  }

  // Tells whether the target lies in the base folder or below it
  private static boolean isWithin(String base, File target) throws java.io.IOException {
    String b = new File(base).getCanonicalPath();
    String t = target.getCanonicalPath();
    return t.equals(b) || t.startsWith(b.endsWith(File.separator) ? b : b + File.separator);
  }

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Looks up the expression factory and the annotation processor from the servlet context once,
   * when the page starts.
   */
  public void _jspInit() {
    _el_expressionfactory = 
    	_jspxFactory.getJspApplicationContext(getServletConfig().getServletContext())
	.getExpressionFactory();
    _jsp_annotationprocessor = 
	(org.apache.AnnotationProcessor) getServletConfig().getServletContext()
	.getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The page is sent as GB2312, which matches the byte re-decoding applied to the request
      // parameters below.
      response.setContentType("text/html; charset=gb2312");
      // Opens a page context with session support, an 8192-byte output buffer and autoflush
      // enabled.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\r\n\r\n");


String filename=""; 

// Stops with an illegal-access message when the site's client id differs from the one tied to the
// request.
WebSiteObj webSite=SystemLookup.getWebSite(request);
int ctrStatus=10;
int ctrIsClear=0;
    
if(!webSite.getClientId().equals(SessionHelper.getRequestClientId(request))){
  out.println("非法访问!");
  return;
}

    // The client's root folder is /portal_res/<clientId>/ inside the deployed application; mkdirs
    // creates it on first use and does nothing if it already exists.
    String filePath=application.getRealPath("/portal_res/"+SessionHelper.getRequestClientId(request)+"/");  
    new File(filePath).mkdirs();
    // Quota in megabytes: it defaults to 1 when the site has no space value, and a stored 0 is
    // treated as 10.
    int disk_num=1;
    if(webSite.getWebsiteSpace()!=null){
       disk_num=webSite.getWebsiteSpace().intValue();
    }   
    if(disk_num==0)disk_num=10;

    String detail;
    java.io.File file;
    int flag=0;

  // Site flag 17 is what enables the delete action; without it a delete request only triggers an
  // alert.
  if(VhostUtil.hasSiteConfigFlag(17,request)){
    	ctrIsClear=1;
    }

    long rd;



      out.write("\r\n\r\n");


    // The action blocks below share one pattern: they re-decode the parameter's ISO-8859-1 bytes
    // as GB2312 to recover Chinese names, join the result onto webappsDir, and check the result
    // with isWithin. They run before the listing, so the listing already reflects the change.
    if (request.getParameter("op")!=null&&request.getParameter("op").equals("delete_dir")){
      detail=new String(request.getParameter("detail").getBytes("ISO-8859-1"),"GB2312");
      String dir="/portal/portal_res/"+session.getAttribute("user.dir");
      String webappsDir=(filePath+session.getAttribute("user.dir")).toString();  
      String directory=new PathBuilder().joinResourcePath(webappsDir,detail);
      file=new java.io.File(directory);
      System.out.println("ctrStatusctrStatus:"+ctrIsClear);
          // The delete happens only when the flag is set and the target is inside the client
          // folder; a target outside it is skipped without any message.
          if(ctrIsClear>0){
		 if(isWithin(webappsDir,file))
		  SiteFileUtil.deleteRecursively(file);
		}else
		 out.println("<script>alert('本网站禁止删除,请与管理员联系!');</script>");
    } 

      out.write("\r\n\r\n");


    // Streams one file back as an attachment; anything outside the client folder gets a 404
    // instead.
    if (request.getParameter("op")!=null&&request.getParameter("op").equals("download")){
      detail=new String(request.getParameter("detail").getBytes("ISO-8859-1"),"GB2312");
      String dir="/portal/portal_res/"+session.getAttribute("user.dir");
  	  	  String webappsDir=(filePath+session.getAttribute("user.dir")).toString();  
      String directory=new PathBuilder().joinResourcePath(webappsDir,detail);
      file=new java.io.File(directory);
      if(!isWithin(webappsDir,file)){
        response.sendError(HttpServletResponse.SC_NOT_FOUND);
        return;
      }
      FileDownloader fetch = new FileDownloader(out, request, response);
	   // The download name is the last path segment, so "/img/a.png" is offered as "a.png".
	   fetch.setDownloadHeaders(FileDownloader.encodeFileName(detail.substring(detail.lastIndexOf("/")+1) ));  
	   response.setHeader("Pragma","no-cache;");
	   response.setHeader("Expires","-1;"); 
	   
	   // The file is copied through the raw servlet output stream in 1 KB chunks; read returns -1
	   // at end of file, which ends the loop, and the finally block closes the input even if
	   // writing fails.
	   java.io.InputStream st=new java.io.FileInputStream(file);
	   try{
	   if(st != null){
		   ServletOutputStream ou = response.getOutputStream();
		   byte[] buffer = new byte[1024];
		   int i = -1;
	       while((i = st.read(buffer)) > 0) {
	       		ou.write(buffer, 0, i);
	       }
	       ou.close();
		}
	   }finally{
	   st.close();  
	   }
      
    }

      out.write("\r\n");


    // The new folder name comes from dirname (decoded as GBK) and is appended to the current
    // directory. No separator is added when the current directory is the root "/", which avoids a
    // doubled separator.
    if (request.getParameter("op")!=null&&request.getParameter("op").equals("makedir")){
      detail=new String(request.getParameter("dir").getBytes("ISO-8859-1"),"GB2312");
      String dir="/portal/portal_res/"+session.getAttribute("user.dir");
      String webappsDir=(filePath+session.getAttribute("user.dir")).toString();  
      String directory=new PathBuilder().joinResourcePath(webappsDir,detail);
      java.io.File newDir=new java.io.File(directory+(detail.equals("/")?"":java.io.File.separator)+new String(request.getParameter("dirname").trim().getBytes("ISO-8859-1"),"GBK"));
      // mkdir creates only the last level, so a missing parent leaves nothing created and no
      // message.
      if(isWithin(webappsDir,newDir))
        newDir.mkdir();
    } 

      out.write("\r\n");


    // Any exception inside this block ends the upload silently. Only the quota case leaves a
    // message, stored in the session and shown under the listing on this or the next render.
    if (request.getParameter("op")!=null&&request.getParameter("op").equals("upload")){
      try{
          detail=new String(request.getParameter("dir").getBytes("ISO-8859-1"),"GB2312");
          String dir="/portal/portal_res/"+session.getAttribute("user.dir");
          String webappsDir=(filePath+session.getAttribute("user.dir")).toString();  
          String directory=new PathBuilder().joinResourcePath(webappsDir,detail);
          // The target directory is checked before the multipart body is read, so an out-of-bounds
          // dir never receives a file.
          if(!isWithin(webappsDir,new File(directory)))throw new Exception();
          SmartUpload mySmartUpload = new SmartUpload();
          mySmartUpload.initialize(pageContext);
          // Each file is capped at 5 MB, and the listed script extensions are refused by the
          // upload helper.
          mySmartUpload.setMaxFileSize(5*1024*1024);
          mySmartUpload.setDeniedFilesList("asp,jsp,jspx,jspf");
          mySmartUpload.upload();
          // Only the first uploaded file (index 0) is handled.
          com.jspsmart.upload.File myFile=mySmartUpload.getFiles().getFile(0);
          rd=myFile.getSize();
          // The file must fit in the remaining quota, which is the quota in bytes minus the
          // current folder size. With disk_num 10 the limit is 10*1024*1024 = 10485760 bytes; if
          // 10000000 are already used, a 500000-byte file exceeds the remaining 485760 and is
          // rejected.
          if(rd>(disk_num*1024L*1024-SiteFileUtil.calculateSize(new File(filePath+session.getAttribute("user.dir").toString())))){
            session.setAttribute("upload","已经超出规定的"+disk_num+"兆空间，不能上传此文件");
            throw new Exception();
          }
          String myFileName=myFile.getFileName();
          // The final file path is checked separately, because the uploaded file name could itself
          // carry path segments.
          if(!isWithin(webappsDir,new File(directory+(detail.equals("/")?"":java.io.File.separator)+myFileName)))throw new Exception();
           myFile.saveAs(directory+(detail.equals("/")?"":java.io.File.separator)+myFileName);
          // With the is=true flag (set by the checkbox through chkUpload) and a zip extension, the
          // archive is unpacked into the current directory.
          if(request.getParameter("is")!=null&&request.getParameter("is").equals("true")&&myFile.getFileExt().equals("zip")){
            java.io.InputStream _in=null;
            boolean isok=false;
            File tmpf;
            try{
            tmpf=new File(directory+(detail.equals("/")?"":java.io.File.separator)+myFileName);
                 _in=new java.io.FileInputStream(tmpf);                   
                 new ZipArchiveUtil().unzip(_in,directory+(detail.equals("/")?"":java.io.File.separator));
                 _in.close();
                 isok=true;
               }catch(Exception e){
                 isok=false;
                  if(_in!=null){
                     _in.close();
                     }
               }
              // The uploaded archive is deleted only after a successful extraction; on failure the
              // zip is kept as an ordinary file.
              if(isok){  
                       new File(directory+(detail.equals("/")?"":java.io.File.separator)+myFileName).delete();
                      }
          }
      }catch(Exception e){     
      }
    }

      out.write("\r\n");


    // Resets the session directory to the root separator when it is unset or when the request
    // carries a client id. A request without a dir parameter is then redirected to the referring
    // page, or to the login page if there is no referer.
    if(session.getAttribute("user.dir")==null||SessionHelper.getRequestClientId(request)!=null){
      session.setAttribute("user.dir",java.io.File.separator);
      if(request.getParameter("dir")==null)flag=1;
      if(flag==1){
        response.sendRedirect(request.getHeader("referer")!=null?request.getHeader("referer"):"../login.jsp");
        return;
      }
    }

      out.write("\r\n");


  String sKB="KB5";

      out.write("\r\n<html>\r\n<head>\r\n<title>资源管理</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link href=\"../css/webstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\">\r\n<!--\r\n\tfunction chkDataDir(){\r\n\t\tif(dirForm.dirname.value==\"\"){\r\n\t\t\talert(\"请输入目录名。\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t\tdirForm.submit();\r\n\t}\r\n\r\n\tfunction chkUpload(){\r\n\t\tif(uploadForm.is.checked==true){\r\n\t\t\tuploadForm.action+=\"&is=true\";\r\n\t\t}\r\n\t\tuploadForm.submit();\r\n\t}\r\n-->\r\n</script>\r\n</head>\r\n\r\n<BODY TOPMARGIN=\"0\" LEFTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" >\r\n<!-------主页面开始------>\r\n<Table width=\"778\" cellpadding=\"0\" cellspacing=\"0\">\r\n<tR>\r\n<td width=\"150\"  bgcolor=\"#B1DCFE\" valign=\"top\">\r\n<!------主页面左侧导航菜单开始--------------->\r\n");
      // Includes the left navigation menu, passing sKB=KB5 as a URL-encoded query parameter.
      JspRuntimeLibrary.include(request, response, "inc_left.jsp" + (("inc_left.jsp").indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("sKB", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("KB5", request.getCharacterEncoding()), out, true);
      out.write("\r\n<!------主页面左侧导航菜单结束--------------->\r\n</td>\r\n<td width=\"628\" valign=\"top\" align=\"center\">\r\n");

// getRealPath can return null when the application is not deployed as an expanded directory; such
// sites get a not-authorized message.
if(filePath==null||filePath.equals("")){
  out.println("未授权企业静态网站!");
  return;
}

// Site flag 18 is required to use resource management at all.
if(!VhostUtil.hasSiteConfigFlag(18,request)){
  out.println("未授权网站资源管理!");
  return;
}

      out.write("    \r\n");

// From here on, any exception, including a missing dir parameter, ends the page body with a
// no-permission message plus the exception text and the client folder path.
try{
if(session.getAttribute("user.dir")==null||session.getAttribute("user.dir").toString().equals(""))throw new Exception("目录未初始化!");

      out.write("\r\n<table width=\"100%\"  cellpadding=\"0\" cellspacing=\"1\" border=\"0\">\r\n<tr><TD><img src=\"../images/website_mgr/plan_virres.jpg\"></td></tr>\r\n");
// Used space is the size of the whole client folder, measured before the listing is drawn.
rd=SiteFileUtil.calculateSize(new File(filePath+session.getAttribute("user.dir")));

      out.write("\r\n<tr><TD align=\"center\" class=\"12pttext\">\r\n\t<font color=\"#6666FF\">\r\n\t\t总容量为<font class=\"14pttext\">");
      out.print(disk_num);
      out.write("MB</font>&nbsp;&nbsp;你已经使用了<font color=\"red\" class=\"14pttext\">");
      // Shows usage as a percentage with two decimals, and shows 0.01 for any non-zero use below
      // 1049 bytes. For example, 524288 bytes used of a 1 MB quota gives 524288/1048576*100 =
      // 50.00.
      out.print(rd>0&&rd<1049?"0.01":(new DecimalFormat("####0.00")).format(new BigDecimal((Float.parseFloat(String.valueOf(rd))/Float.parseFloat(String.valueOf(disk_num*1024L*1024)))*100)));
      out.write("%</font>的存储空间\r\n        ");
// rd is reused here to hold the remaining bytes.
rd=disk_num*1024L*1024-rd;

      out.write("\r\n");
      out.write("\r\n(剩余<font color=\"red\" class=\"14pttext\">");
      out.print(SiteFileUtil.formatFileSize(rd));
      out.write("</font>)\r\n\t</font>\r\n</td></tr>\r\n<tr><td align=\"center\">\r\n                          ");
// dir is re-decoded like the action parameters, and every place it is echoed into HTML or a link
// goes through escapeHtml.
detail=new String(request.getParameter("dir").getBytes("ISO-8859-1"),"GB2312");

      out.write("\r\n<table width=\"95%\" border=\"0\">\r\n                    <tR>\r\n                      <td> <table align=\"center\" bgColor=\"#ffffff\" border=\"0\"  cellSpacing=\"2\" cellpadding=\"3\" width=\"583\">\r\n\t\t\t\t\t  \t\t<form method=\"post\" name=\"uploadForm\" action=\"?&dir=");
      out.print(escapeHtml(detail));
      out.write("&op=upload\" enctype=\"multipart/form-data\">\r\n                          <Tr bgcolor=\"#F6F6F6\" class=\"12pttext\">\r\n                            <td  colspan=\"5\"><font color=\"#ff9900\"><strong>上传文件：</strong></font>\r\n                              <input name=\"file\" class=\"clubinput2\" type=\"file\">\r\n                              <input type=\"button\" class=\"clubinput2\" value=\"  上 传  \" onClick=\"chkUpload()\">\r\n                              &nbsp; <input type=\"checkbox\" name=\"is\"> <font color=\"Red\">是否自动释放ZIP文件</font></td>\r\n                          </tr>\r\n\t\t\t\t\t\t  </form>\r\n\t\t\t\t\t\t  <form method=\"post\" name=\"dirForm\" action=\"?\">\r\n\t\t\t\t\t\t  \t<input type=\"hidden\" name=\"dir\" value=\"");
      out.print(escapeHtml(detail));
      out.write("\">\r\n\t\t\t\t\t\t\t<input type=\"hidden\" name=\"op\" value=\"makedir\">\r\n                          <Tr bgcolor=\"#F6F6F6\" class=\"12pttext\">\r\n                            <td  colspan=\"5\"><font color=\"#ff9900\"><strong>&nbsp;&nbsp;目录名：</strong></font>\r\n                              <input class=\"clubinput2\" name=\"dirname\" size=\"20\">\r\n                              <input type=\"button\" class=\"clubinput2\" value=\"创建目录\" onClick=\"chkDataDir()\"></td>\r\n                          </tr>\r\n\t\t\t\t\t\t  </form>\r\n                          <TR>\r\n                            <Td align=\"right\"  colspan=\"5\" class=\"12pttext\"><font color=\"#FF0000\">注：1)文件名和目录名请尽量不要使用中文 2)可执行文件自动被清除 3)单个文件不能大于5M</font>&nbsp;&nbsp;&nbsp;&nbsp;\r\n                              <a href=\"");
      out.print(escapeHtml("?dir="+detail));
      out.write("\"><img src=\"../images/website_mgr/plan_vir_file04.gif\" border=\"0\"><font color=\"#669933\">刷新</font></a></td>\r\n                          </tR>\r\n                          <TR bgcolor=\"#EBEBEB\">\r\n                            <Td height=\"25\" colspan=\"4\" class=\"12pttext\"><font color=\"#000000\"><strong>当前路径：");
      out.print(escapeHtml(detail));
      out.write("</strong></font></td>\r\n                          </tr>\r\n                          <tr bgColor=\"#DFF1FF\" class=\"12pttext\">\r\n                            <td width=\"327\" bgColor=\"#DFF1FF\"> <div align=\"center\"> <font color=\"2E83CD\"><b>文\r\n                                件 /目 录 名</b></font> </div></td>\r\n                            <td width=\"73\" bgColor=\"#DFF1FF\"> <div align=\"center\"> <font color=\"2E83CD\"><b>大\r\n                                小</b></font> </div></td>\r\n                            <td width=\"59\"> <div align=\"center\"> <font color=\"2E83CD\"><b>操\r\n                                作</b></font> </div></td>\r\n                            <td bgColor=\"#DFF1FF\" > <div align=\"center\"><font color=\"2E83CD\"><b>最\r\n                                后 更 新</b></font> </div></td>\r\n                          </tr>\r\n                          <TR bgcolor=\"#F7FBFF\"  CLASS=\"12PTTEXT\">\r\n                            <td colSpan=\"4\">\r\n\t\t\t\t\t\t\t\t<a href=\"");
      // Builds the parent-directory link: "/a/b" leads to "/a", while "/a" or "/" leads to "/".
      out.print(escapeHtml("?dir="+(detail.equals("/")||detail.lastIndexOf("/")==0?"/":detail.substring(0,detail.lastIndexOf("/")))));
      out.write("\"><img src=\"../images/website_mgr/plan_vir_file03.gif\" border=\"0\">上级目录</a></td>\r\n                          </tr>\r\n");

String loc_str=detail;

// The listed directory is resolved and checked the same way as in the actions; a path outside the
// client folder is reported as a missing directory.
String dir="/portal/portal_res/"+session.getAttribute("user.dir");
          String webappsDir=(filePath+session.getAttribute("user.dir")).toString();  
          String directory=new PathBuilder().joinResourcePath(webappsDir,loc_str);
if(!isWithin(webappsDir,new java.io.File(directory)))throw new Exception("目录不存在!");
// listFiles returns null when the path is not a directory or cannot be read, which is reported as
// a missing directory.
java.io.File[] fs=new java.io.File(directory).listFiles();
if(fs==null)throw new Exception("目录不存在!");
int i=0;  
                          for(;i<fs.length;i++){

      out.write("\r\n                          <TR bgcolor=\"#F7FBFF\"  CLASS=\"12PTTEXT\">\r\n                            <td>\r\n                                <a href=\"");
      // Directories link back to this page with a deeper dir, and files link to the download
      // action. The child path is built without a doubled slash at the root: "/" plus "x" gives
      // "/x", and "/a" plus "x" gives "/a/x".
      out.print(escapeHtml(fs[i].isDirectory()?"?dir="+(loc_str.equals("/")?loc_str+fs[i].getName():loc_str+"/"+fs[i].getName()):fs[i].isFile()?"?op=download&detail="+(loc_str.equals("/")?loc_str+fs[i].getName():loc_str+"/"+fs[i].getName()):"?"));
      out.write('"');
      out.write(' ');
      out.print(fs[i].isFile()?"target=\"_blank\"":"");
      out.write(">\r\n                                <img src=\"");
      out.print(fs[i].isDirectory()?"../images/website_mgr/plan_vir_file01.gif":"../images/website_mgr/plan_vir_file02.gif");
      out.write("\" border=\"0\">");
      out.print(escapeHtml(fs[i].getName()));
      out.write("</a></td>\r\n");
      out.write("\r\n");

// rd is reused again, now for the size of each entry.
rd=SiteFileUtil.calculateSize(new File(fs[i].getAbsolutePath()));

      out.write("\r\n");
      out.write("\r\n<td> <div align=\"center\">");
      out.print(SiteFileUtil.formatFileSize(rd));
      out.write("</div></td>\r\n                            <td> <div align=\"center\"><a href=\"");
      // The delete link also carries the current dir, so the page re-lists the same directory
      // after the delete.
      out.print(escapeHtml("?op=delete_dir&detail="+(loc_str.equals("/")?loc_str+fs[i].getName():loc_str+"/"+fs[i].getName())+"&dir="+detail));
      out.write("\">删 除</a>\r\n                              </div></td>\r\n                            <td> <div align=\"center\">");
      out.print((new java.text.SimpleDateFormat("yyyy-MM-dd")).format(new java.util.Date(fs[i].lastModified())));
      out.write("</div></td>\r\n                          </tr>\r\n\t\t\t\t\t\t  ");

}

      out.write("\r\n                        </table></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td height=\"50\" align=\"center\"><font color=\"red\" class=\"14pttext\"><b>\r\n\t\t\t\t\t  \t");

// The upload message is shown once and then cleared from the session.
if(session.getAttribute("upload")!=null){
  out.println(session.getAttribute("upload").toString());  
  session.setAttribute("upload",null);
}

      out.write("\r\n\t\t\t\t\t  </b></font></td>\r\n                    </tr>\r\n                  </table>\r\n</td>\r\n</tr>\r\n</table>\r\n<!-------主页面结束------>\r\n");

}catch(Exception e){
  out.println("您没有此项管理权限:"+e.getMessage()+"<br>"+filePath);
}

      out.write("\r\n</td></tr>\r\n</table>\r\n</td></tR></table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on every path, including the early returns above.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

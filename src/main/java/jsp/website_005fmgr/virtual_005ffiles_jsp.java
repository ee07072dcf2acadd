/*
 * Serves a page that manages the files of one website under its static page directory. It first
 * checks that the website's client id matches the session's, then runs whichever operation the
 * "op" parameter names (delete_dir, download, makedir or upload), and finally renders a listing of
 * the directory in "dir" with storage usage and links that send those same operations back. Every
 * file path is built from the site base path, the session attribute "user.dir" and a request path,
 * and is checked with isWithin before it is touched. The session attribute "upload" carries a
 * quota message from an upload to the next render.
 */
package jsp.website_005fmgr;

import com.jspsmart.upload.SmartUpload;
import com.taltelin.common.ZipArchiveUtil;
import com.taltelin.common.util.FileDownloader;
import com.taltelin.common.util.PathBuilder;
import com.taltelin.modules.vhost.SiteFileUtil;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class virtual_005ffiles_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Static factory shared by all instances; it hands out the page context at the start of each
   * request and takes it back in the finally block.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Both values come from the servlet context once per instance, before any request is served.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Escapes text before it is written into the HTML page
  private static String escapeHtml(String s) {
    // A null input gives null back, which JspWriter.print then writes as the text "null".
    if (s == null) return null;
    // Sized to the input; the builder grows when entities are added, e.g. "a<b" becomes "a&lt;b".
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

  /**
   * Compares canonical paths, so ".." segments are resolved before the prefix test.
   */
  private static boolean isWithin(String basePath, File target) throws java.io.IOException {
    String base = new File(basePath).getCanonicalPath();
    String path = target.getCanonicalPath();
    // The trailing separator keeps a sibling from matching: with base "/site/a" the prefix is
    // "/site/a/", so "/site/ab/x" is rejected while "/site/a/x" passes.
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    // The base directory itself counts as inside.
    return path.equals(base) || path.startsWith(prefix);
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
      // Set before the page context is created so the writer encodes the page as gb2312.
      response.setContentType("text/html; charset=gb2312");
      // No error page, session required, 8192-byte buffer, auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
      out.write("\r\n");
	String pageFullPath="";
	WebSiteObj entity = SystemLookup.getWebSite(request);
	// A client id mismatch stops the request after printing a message. A null entity or client id
	// here raises an exception handled by the outer catch.
	if (!entity.getClientId().equals(SessionHelper.getClientId2(request)))
	{
		out.println("非法访问!");
		return;
	}
	String basicPath = entity.getStaticPagePath();
	// Quota in megabytes: a null space value gives 1 MB.
	int spaceSize = entity.getWebsiteSpace()==null ? 1:entity.getWebsiteSpace().intValue();
	// A stored 0 becomes 10 MB, so only null yields the 1 MB quota.
	spaceSize = spaceSize == 0 ? 10 : spaceSize; //默认是10m空间

	int permit = 0;
	// Site config flag 17 is the only thing that allows deletion below.
	if(com.taltelin.modules.vhost.VhostUtil.hasSiteConfigFlag(17, request))
		permit = 1;
	
      out.write('\r');
      out.write('\n');
  String detail = null, dir = null, op = null;

      out.write('\r');
      out.write('\n');

	boolean needRedirect = false;
	if (request.getParameter("op")!=null && request.getParameter("op").equals("delete_dir"))
	{
		// The container decodes parameters as ISO-8859-1, so re-reading those bytes as GB2312
		// recovers Chinese names. A missing "detail" throws and reaches the outer catch.
		detail = new String(request.getParameter("detail").getBytes("ISO-8859-1"), "GB2312");
		pageFullPath = "/portal/portal_res/"+session.getAttribute("user.dir");
		// The session's "user.dir" is appended to the site base, so every operation works relative
		// to that subdirectory.
		String dirPath = basicPath + session.getAttribute("user.dir");
		String fpath = new PathBuilder().joinResourcePath(dirPath, detail);
		if (permit > 0)
		{
			// A path that resolves outside the site directory is ignored without any message.
			if (isWithin(dirPath, new java.io.File(fpath)))
			SiteFileUtil.deleteRecursively(new java.io.File(fpath));	
		}else
			out.println("<script>alert('本网站禁止删除,请与管理员联系!');</script>");
	}

      out.write("\r\n");
      out.write("\r\n");

	if (request.getParameter("op")!=null && request.getParameter("op").equals("download"))
	{
		
		detail = new String(request.getParameter("detail").getBytes("ISO-8859-1"), "GB2312");
		pageFullPath = "/portal/portal_res/"+session.getAttribute("user.dir");
		String dirPath = basicPath + session.getAttribute("user.dir");
		String fpath = new PathBuilder().joinResourcePath(dirPath, detail);
		
	                java.io.File f = new java.io.File(fpath);                       
			   
  		// Paths outside the site directory get a 404 rather than a file.
  		if (!isWithin(dirPath, f)) {
  			response.sendError(HttpServletResponse.SC_NOT_FOUND);
  			return;
  		}
  		FileDownloader downloader = new FileDownloader(out, request, response);
  		// The download name is the part after the last '/', e.g. "/img/logo.gif" gives "logo.gif";
  		// with no '/' the whole value is used.
  		downloader.setDownloadHeaders(FileDownloader.encodeFileName(detail.substring(detail.lastIndexOf("/")+1)));
		
                // These headers stop the browser from caching the file.
                response.setHeader("Pragma","no-cache;");  
              	response.setHeader("Expires","-1;"); 
		java.io.InputStream ins = null;	
	        byte[] buf = null; 
                int count = 0;
                // A missing file makes this constructor throw, which the outer catch handles.
                ins = new java.io.FileInputStream(f);
               if(ins !=null){
                 buf = new byte[1024];
                 // The bytes go straight to the servlet output stream rather than through the page
                 // writer.
                 javax.servlet.ServletOutputStream os1 = response.getOutputStream();
                 int i=0;
                 // read returns -1 at end of file, which ends the copy loop.
                 while ((i = ins.read(buf))>0) {
                 		os1.write(buf,0,i);
                 	}
                os1.close();
               }
              ins.close();
		
	}

      out.write('\r');
      out.write('\n');

	if (request.getParameter("op")!=null && request.getParameter("op").equals("makedir"))
	{
		// For makedir the parent folder comes from "dir", and the new name from "dirname" decoded
		// as GBK.
		detail = new String(request.getParameter("dir").getBytes("ISO-8859-1"), "GB2312");
		pageFullPath = "/portal/portal_res/"+session.getAttribute("user.dir");
		String dirPath = basicPath + session.getAttribute("user.dir");
		String fpath = new PathBuilder().joinResourcePath(dirPath, detail);
		
		String dirname = new String(request.getParameter("dirname").trim().getBytes("ISO-8859-1"),"GBK");
		// A separator is inserted unless the parent is the root "/", e.g. parent "/img" with name
		// "a" gives fpath plus "/a".
		File uDir = new File(fpath+(detail.equals("/") ?"":File.separator)+dirname);
		// mkdir creates one level only and its result is ignored, so an existing name or missing
		// parent leaves nothing changed.
		if (isWithin(dirPath, uDir))
			uDir.mkdir();
	}

      out.write('\r');
      out.write('\n');

	if (request.getParameter("op")!=null && request.getParameter("op").equals("upload"))
	{
	// Any failure in the upload branch is swallowed by the empty catch; only the quota message
	// reaches the user.
	try{
		detail = new String(request.getParameter("dir").getBytes("ISO-8859-1"), "GB2312");
		pageFullPath = "/portal/portal_res/"+session.getAttribute("user.dir");
		String dirPath = basicPath + session.getAttribute("user.dir");
		String fpath = new PathBuilder().joinResourcePath(dirPath, detail);
		
		SmartUpload su = new SmartUpload();
		su.initialize(pageContext); 
		// Files over 5 MB are refused by the upload library.
		su.setMaxFileSize(5 * 1024 * 1024);
		// Unless site flag 15 is set, files with asp or jsp extensions are refused.
		if (!com.taltelin.modules.vhost.VhostUtil.hasSiteConfigFlag(15, request))
		  su.setDeniedFilesList("asp,jsp");
		
		//　上传文件
		su.upload();
		// Only the first uploaded file is handled.
		com.jspsmart.upload.File file = su.getFiles().getFile(0);
		//判断空间容量是否够用
		if (file.getSize() > spaceSize*1024L*1024 - SiteFileUtil.calculateSize(new File(basicPath + session.getAttribute("user.dir").toString())))
		{
			// Stored in the session so the next render can show it once.
			session.setAttribute("upload","已经超出规定的"+spaceSize+"兆空间，不能上传此文件");
			throw new Exception();
		}
		String fileName = file.getFileName();
		
		// The target is checked before saving so a file name cannot place the file outside the
		// site directory.
		if (!isWithin(dirPath, new File(fpath+(detail.equals("/") ?"":File.separator)+fileName)))
			throw new Exception();
		file.saveAs(fpath+(detail.equals("/") ?"":File.separator)+fileName);

			//ZIP文件解压缩
		if (request.getParameter("is")!=null && request.getParameter("is").equals("true") && file.getFileExt().equals("zip"))
		{	
		boolean err = false;	
		java.io.InputStream dis = null;
		try{
			File dest = new File(fpath+(detail.equals("/") ?"":File.separator)+fileName);
			dis = new java.io.FileInputStream(dest);
			// A second stream scans the entry names first; without flag 15, any entry ending in
			// .asp or .jsp (case ignored) sets err and nothing is extracted.
			java.util.zip.ZipInputStream entries = new java.util.zip.ZipInputStream(new java.io.FileInputStream(dest));
			for (java.util.zip.ZipEntry entry; (entry = entries.getNextEntry()) != null; )
				if (!com.taltelin.modules.vhost.VhostUtil.hasSiteConfigFlag(15, request) && entry.getName().toLowerCase().matches(".*\\.(asp|jsp)"))
					err = true;
			entries.close();
			if (err)
				throw new Exception();
			ZipArchiveUtil zip = new ZipArchiveUtil();
			// Extraction reads from dis, which is still at the start of the archive, into the
			// current folder.
			zip.unzip(dis, fpath+(detail.equals("/") ?"":File.separator));
			dis.close();
			dis = null;
		}catch(Exception exp1)
			{
				// Any failure during the scan or extraction leaves the uploaded archive in place.
				err = true;
				if (dis != null)
					dis.close();
			}
			
			// The archive is removed only after a successful extraction.
			if (!err)//如果没有错误,删除压缩文件
				{
					File dest = new File(fpath+(detail.equals("/") ?"":File.separator)+fileName);
					dest.delete();
				}

		}
	}
	catch(Exception exp)
		{
		}

	}

      out.write('\r');
      out.write('\n');
	// Resets "user.dir" to the root separator when it is unset or a client id is present in the
	// session.
	if (session.getAttribute("user.dir")==null || SessionHelper.getClientId2(request)!=null)
    	{	session.setAttribute("user.dir",File.separator);
		if (null==request.getParameter("dir"))
			needRedirect = true;
		if (needRedirect)
         	{
         		String redirect = request.getHeader("referer")!=null ? request.getHeader("referer") : "../login.jsp";
	 		response.sendRedirect(redirect);
         		return;
   		}
   	}	

      out.write('\r');
      out.write('\n');

boolean isSysManager = false;
      String sysType = "KB5";
      out.write("\r\n<html>\r\n<head>\r\n<title>资源管理</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link href=\"../css/webstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\">\r\n<!--\r\n\tfunction chkDataDir(){\r\n\t\tif(dirForm.dirname.value==\"\"){\r\n\t\t\talert(\"请输入目录名。\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t\tdirForm.submit();\r\n\t}\r\n\r\n\tfunction chkUpload(){\r\n\t\tif(uploadForm.is.checked==true){\r\n\t\t\tuploadForm.action+=\"&is=true\";\r\n\t\t}\r\n\t\tuploadForm.submit();\r\n\t}\r\n-->\r\n</script>\r\n</head>\r\n\r\n<BODY TOPMARGIN=\"0\" LEFTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" >\r\n<!-------主页面开始------>\r\n<Table width=\"778\" cellpadding=\"0\" cellspacing=\"0\">\r\n<tR>\r\n<td width=\"150\"  bgcolor=\"#B1DCFE\" valign=\"top\">\r\n<!------主页面左侧导航菜单开始--------------->\r\n");
      // Includes the left navigation menu with the query parameter sKB=KB6.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "inc_left.jsp" + (("inc_left.jsp").indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("sKB", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("KB6", request.getCharacterEncoding()), out, true);
      out.write("\r\n<!------主页面左侧导航菜单结束--------------->\r\n</td>\r\n<td width=\"628\" valign=\"top\" align=\"center\">\r\n");
	// A website with no static page path gets a message and nothing more.
	if(basicPath==null || basicPath.equals("")){out.println("未授权企业静态网站!");return;}
      out.write("    \r\n");

	try{ 
		// An empty or missing "user.dir" throws; the catch at the end prints the text of the
		// message.
		if(session.getAttribute("user.dir")==null || session.getAttribute("user.dir").toString().equals("")) throw new Exception("目录未初始化!");
	
      out.write("\r\n<table width=\"100%\"  cellpadding=\"0\" cellspacing=\"1\" border=\"0\">\r\n<tr><TD><img src=\"../images/website_mgr/plan_vir06.jpg\"></td></tr>\r\n");
// The whole site directory counts toward the quota, not just the folder being listed.
long usedSize = SiteFileUtil.calculateSize(new File(basicPath+session.getAttribute("user.dir")));

      out.write("\r\n<tr><TD align=\"center\" class=\"12pttext\">\r\n\t<font color=\"#6666FF\">\r\n\t\t总容量为<font class=\"14pttext\">");
      out.print(spaceSize);
      out.write("MB</font>&nbsp;&nbsp;你已经使用了<font color=\"red\" class=\"14pttext\">");
      // Any use between 1 and 1048 bytes shows "0.01"; otherwise the figure is used/limit*100 to
      // two places, e.g. 5242880 of 10485760 bytes gives 50.00.
      out.print(usedSize>0 && usedSize<1049 ? "0.01" : new java.text.DecimalFormat("####0.00").format(new java.math.BigDecimal((Float.parseFloat(String.valueOf(usedSize))/Float.parseFloat(String.valueOf(spaceSize*1024L*1024)))*100)));
      out.write("%</font>的存储空间\r\n        ");
// Goes negative when usage already exceeds the quota.
long remainingSize = spaceSize*1024L*1024 - usedSize;
      out.write('\r');
      out.write('\n');
      out.write("\r\n(剩余<font color=\"red\" class=\"14pttext\">");
      out.print(SiteFileUtil.formatFileSize(remainingSize));
      out.write("</font>)\r\n\t</font>\r\n</td></tr>\r\n<tr><td align=\"center\">\r\n                          ");
 // "dir" is required at this point; without it the exception is reported by the catch at the end.
 dir = new String(request.getParameter("dir").getBytes("ISO-8859-1"), "GB2312");

      out.write("\r\n<table width=\"95%\" border=\"0\">\r\n                    <tR>\r\n                      <td> <table align=\"center\" bgColor=\"#ffffff\" border=\"0\"  cellSpacing=\"2\" cellpadding=\"3\" width=\"583\">\r\n\t\t\t\t\t  \t\t<form method=\"post\" name=\"uploadForm\" action=\"?&dir=");
      out.print(escapeHtml(dir));
      out.write("&op=upload\" enctype=\"multipart/form-data\">\r\n                          <Tr bgcolor=\"#F6F6F6\" class=\"12pttext\">\r\n                            <td  colspan=\"5\"><font color=\"#ff9900\"><strong>上传文件：</strong></font>\r\n                              <input name=\"file\" class=\"clubinput2\" type=\"file\">\r\n                              <input type=\"button\" class=\"clubinput2\" value=\"  上 传  \" onClick=\"chkUpload()\">\r\n                              &nbsp; <input type=\"checkbox\" name=\"is\"> <font color=\"Red\">是否自动释放ZIP文件</font></td>\r\n                          </tr>\r\n\t\t\t\t\t\t  </form>\r\n\t\t\t\t\t\t  <form method=\"post\" name=\"dirForm\" action=\"?\">\r\n\t\t\t\t\t\t  \t<input type=\"hidden\" name=\"dir\" value=\"");
      out.print(escapeHtml(dir));
      out.write("\">\r\n\t\t\t\t\t\t\t<input type=\"hidden\" name=\"op\" value=\"makedir\">\r\n                          <Tr bgcolor=\"#F6F6F6\" class=\"12pttext\">\r\n                            <td  colspan=\"5\"><font color=\"#ff9900\"><strong>&nbsp;&nbsp;目录名：</strong></font>\r\n                              <input class=\"clubinput2\" name=\"dirname\" size=\"20\">\r\n                              <input type=\"button\" class=\"clubinput2\" value=\"创建目录\" onClick=\"chkDataDir()\"></td>\r\n                          </tr>\r\n\t\t\t\t\t\t  </form>\r\n                          <TR>\r\n                            <Td align=\"right\"  colspan=\"5\" class=\"12pttext\"><font color=\"#FF0000\">注：1)文件名和目录名请尽量不要使用中文 2)可执行文件自动被清除 3)单个文件不能大于5M</font>&nbsp;&nbsp;&nbsp;&nbsp;\r\n                              <a href=\"");
      out.print(escapeHtml("?dir=" + dir));
      out.write("\"><img src=\"../images/website_mgr/plan_vir_file04.gif\" border=\"0\"><font color=\"#669933\">刷新</font></a></td>\r\n                          </tR>\r\n                          <TR bgcolor=\"#EBEBEB\">\r\n                            <Td height=\"25\" colspan=\"4\" class=\"12pttext\"><font color=\"#000000\"><strong>当前路径：");
      out.print(escapeHtml(dir));
      out.write("</strong></font></td>\r\n                          </tr>\r\n                          <tr bgColor=\"#DFF1FF\" class=\"12pttext\">\r\n                            <td width=\"327\" bgColor=\"#DFF1FF\"> <div align=\"center\"> <font color=\"2E83CD\"><b>文\r\n                                件 /目 录 名</b></font> </div></td>\r\n                            <td width=\"73\" bgColor=\"#DFF1FF\"> <div align=\"center\"> <font color=\"2E83CD\"><b>大\r\n                                小</b></font> </div></td>\r\n                            <td width=\"59\"> <div align=\"center\"> <font color=\"2E83CD\"><b>操\r\n                                作</b></font> </div></td>\r\n                            <td bgColor=\"#DFF1FF\" > <div align=\"center\"><font color=\"2E83CD\"><b>最\r\n                                后 更 新</b></font> </div></td>\r\n                          </tr>\r\n                          <TR bgcolor=\"#F7FBFF\"  CLASS=\"12PTTEXT\">\r\n                            <td colSpan=\"4\">\r\n\t\t\t\t\t\t\t\t<a href=\"");
      // The parent link drops the last segment: "/a/b" becomes "/a", while "/a" and "/" both
      // become "/".
      out.print(escapeHtml("?dir=" + (!dir.equals("/") && dir.lastIndexOf("/")!=0 ? dir.substring(0,dir.lastIndexOf("/")):"/")));
      out.write("\"><img src=\"../images/website_mgr/plan_vir_file03.gif\" border=\"0\">上级目录</a></td>\r\n                          </tr>\r\n");
java.io.File bfile = null;
 detail = dir;
pageFullPath = "/portal/portal_res/"+session.getAttribute("user.dir");
String dirPath = basicPath + session.getAttribute("user.dir");
// The listed folder is resolved the same way as for the operations above.
String fpath = new PathBuilder().joinResourcePath(dirPath, dir);

                java.io.File listDir = new java.io.File(fpath);
                // A folder outside the site directory lists as empty. If listFiles returns null,
                // the loop throws and the catch at the end reports it.
                java.io.File f1[] = isWithin(dirPath, listDir) ? listDir.listFiles() : new java.io.File[0];
                long tmp_num = 0;
                for(int i=0;i<f1.length;i++){
                tmp_num = 0;
                bfile = f1[i];

      out.write("\r\n                          <TR bgcolor=\"#F7FBFF\"  CLASS=\"12PTTEXT\">\r\n                            <td>\r\n                                <a href=\"");
      // Folders link to a listing of the child and files to a download; anything else links to
      // "?". A child path is joined with "/" unless dir is the root.
      out.print(escapeHtml(bfile.isDirectory() ? "?dir="+(dir.equals("/") ? dir+bfile.getName():dir+"/"+bfile.getName()) :   (bfile.isFile() ? "?op=download&detail="+(dir.equals("/") ? dir+bfile.getName():dir+"/"+bfile.getName()):"?")));
      out.write("\" ");
      out.print( bfile.isFile() ? "target=\"_blank\"":"");
      out.write(">\r\n                                <img src=\"");
      out.print(bfile.isDirectory() ? "../images/website_mgr/plan_vir_file01.gif":"../images/website_mgr/plan_vir_file02.gif");
      out.write("\" border=\"0\">");
      out.print(escapeHtml(bfile.getName()));
      out.write("</a></td>\r\n");
      out.write('\r');
      out.write('\n');

				// Each entry's size uses the same helper that measures quota usage.
				tmp_num = SiteFileUtil.calculateSize(new File(bfile.getAbsolutePath()));
			
      out.write('\r');
      out.write('\n');
      out.write("\r\n<td> <div align=\"center\">");
      out.print(SiteFileUtil.formatFileSize(tmp_num));
      out.write("</div></td>\r\n                            <td> <div align=\"center\"><a href=\"");
      // The delete link also carries dir so the page returns to the same folder afterwards.
      out.print(escapeHtml("?op=delete_dir&detail="+(dir.equals("/") ? dir+bfile.getName():dir+"/"+bfile.getName())+ "&dir="+dir));
      out.write("\">删 除</a>\r\n                              </div></td>\r\n                            <td> <div align=\"center\">");
// The last-modified time is shown as a date only, in year-month-day form.
out.print(new SimpleDateFormat("yyyy-MM-dd").format(new Date(bfile.lastModified())));
      out.write("</div></td>\r\n                          </tr>\r\n\t\t\t\t\t\t  ");
}

      out.write("\r\n                        </table></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td height=\"50\" align=\"center\"><font color=\"red\" class=\"14pttext\"><b>\r\n\t\t\t\t\t  \t");
// Cleared after display so the message shows only once.
if (session.getAttribute("upload")!=null) { out.println(session.getAttribute("upload").toString()); session.setAttribute("upload",null); }
      out.write("\r\n\t\t\t\t\t  </b></font></td>\r\n                    </tr>\r\n                  </table>\r\n</td>\r\n</tr>\r\n</table>\r\n<!-------主页面结束------>\r\n");
 
	}catch(Exception exp2){out.println("您没有此项管理权限:"+exp2.getMessage()+"<br>"+basicPath);}

      out.write("\r\n</td></tr>\r\n</table>\r\n</td></tR></table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly; anything else clears the buffered output and is
      // passed to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns, so the page context always goes back to
      // the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Runs a per-client image management page. Each request first makes sure the client's image
 * directory exists. It then performs whichever action the request parameters select: apply a
 * colour template, delete an image, upload an image into a numbered slot, or upload a free
 * resource file. Finally it renders a seven-row slot table and forms that post back to the same
 * page. Slot state lives in guest image table rows keyed by client id and show_id, and status text
 * travels between requests in the session attribute "msg", which the render step prints once and
 * clears.
 */
package jsp.website_005fmgr;

import com.jspsmart.upload.SmartUpload;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.file.FileUtil;
import com.taltelin.modules.vhost.GImageObj;
import com.taltelin.modules.vhost.VhostModels;
import com.taltelin.system.SessionHelper;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.Map;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class virtual_005fimages_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * One factory shared by all instances; _jspInit takes the expression factory from it and
   * _jspService gets and releases each request's page context through it.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Private and not assigned anywhere in this class, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request and caches the expression factory plus the annotation processor
   * stored as a servlet context attribute under that class's name.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * String.valueOf turns null into the text "null"; each character is mapped once in a single
   * pass, so "a<b&c" becomes "a&lt;b&amp;c" with no double escaping.
   */
  private static String escapeHtml(Object o) {
    String s = String.valueOf(o);
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspService(final HttpServletRequest request, final HttpServletResponse response)
      throws java.io.IOException, ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // Set before getPageContext so the writer obtained below encodes output as GBK.
      response.setContentType("text/html; charset=GBK");
      // No error page URL, session required, an 8192-byte buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

// Shared by the action blocks below: conn and ps are reused by delete and insert, and imgURL
// carries the saved name from the upload step to the insert step.
String op="";
Connection conn = null;
PreparedStatement ps = null;
String f1="";
String imgURL=null;
out.write('\r');
out.write('\n');

// resName is the client's images folder; tplpath is its parent folder, which receives free
// resource uploads.
String resName="/portal_res/"+SessionHelper.getClientId2(request)+"/images/";
String tplpath="/portal_res/"+SessionHelper.getClientId2(request)+"/";
File tt = new File(application.getRealPath(resName));
if(!tt.exists()){
	tt = new File(application.getRealPath(resName));
	tt.mkdirs();
}
// Template switch: replaces slots 2 to 7 with the chosen colour set's files.
if(request.getParameter("op")!=null && request.getParameter("op").equals("uploadtpl")){
	String tpltype= request.getParameter("tpltype");
	String delSQL="delete from "+TableNames.guestImageTable+" where client_id="+SessionHelper.getClientId2(request);
	// Keeps the row with show_id 1 and deletes every other row of this client, so slot 1 survives
	// a template change.
	DbFactory.update(delSQL+" and show_id<>1");
	String[] flash_name=null;
	// The blue list differs from red and green only in the fifth file, top_left.jpg against
	// top_left.gif; red and green are identical.
	if(tpltype.equals("blue")){
		flash_name=new String[]{
			"baihui.gif",
			"head_top.swf",
			"loader.swf",
			"baihui_bg.jpg",
			"top_left.jpg",
			"left_menu.gif",
			"bottom.gif"
		};
	}else if(tpltype.equals("red")){
		flash_name=new String[]{
			"baihui.gif",
			"head_top.swf",
			"loader.swf",
			"baihui_bg.jpg",
			"top_left.gif",
			"left_menu.gif",
			"bottom.gif"
		};
	}else if(tpltype.equals("green")){
		flash_name=new String[]{
			"baihui.gif",
			"head_top.swf",
			"loader.swf",
			"baihui_bg.jpg",
			"top_left.gif",
			"left_menu.gif",
			"bottom.gif"
		};
	}
	
	// Array element i gets show_id i+1, so head_top.swf at index 1 goes to slot 2 and bottom.gif
	// at index 6 to slot 7, giving six rows; index 0 gets no row, matching the kept slot 1.
	SqlExecutor imageManager=VhostModels.guestImageManager();
	//从第二个文件起按显示位置保存图片记录
	Object[] images=new Object[flash_name.length-1];
	for(int i=1;i<flash_name.length;i++){
		GImageObj guestimage = new GImageObj();
		guestimage.setClientId(SessionHelper.getClientId2(request));
		guestimage.setImageName("");
		guestimage.setImageUrl(flash_name[i]);
		guestimage.setImageType(new Integer(0));
		guestimage.setShowId(new Integer(i+1));
		images[i-1]=guestimage;
	}
	// Inserts all six image objects in one batch.
	imageManager.executeBatch(images);
	//拷贝模版图片资源
	String realPathBase=application.getRealPath("/website/"+tpltype+"/image/");
	String realPathTarget=application.getRealPath(resName);
	String srcPath="";
	String destPath="";
	FileUtil fu=new FileUtil();
	// Copies all seven files, index 0 included, so baihui.gif reaches the images folder even
	// though no new row names it.
	for(int i=0;i<flash_name.length;i++){
		fu.copyFile(realPathBase+File.separator+flash_name[i],realPathTarget+File.separator+flash_name[i],true);
	}
	
}

// Delete action, posted by a filled slot's form with hidden fields imageid, deleteImage and
// filename.
if(request.getParameter("deleteImage")!=null && request.getParameter("deleteImage").equals("true")){
	
	// image_id is bound as a parameter and the client id is appended, so only a row owned by the
	// current client can match.
	String sSQL="DELETE FROM "+TableNames.guestImageTable+" WHERE image_id=?";
	sSQL+=" and client_id="+SessionHelper.getClientId2(request);
	try{
		conn = DbFactory.getConnection();
		ps = conn.prepareStatement(sSQL);
		// A missing or non-numeric imageid makes parseInt throw; the catch closes the resources,
		// and the file deletion below still runs.
		ps.setInt(1,Integer.parseInt(request.getParameter("imageid")));
		ps.execute();
		DbFactory.closePreparedStatement(ps);
		DbFactory.closeConnection(conn);
	}catch(Exception e){
		DbFactory.closePreparedStatement(ps);
		DbFactory.closeConnection(conn);
		
	}
	// getName keeps only the last path element, so "x/y/top.gif" becomes "top.gif"; if filename is
	// absent, the concatenation below appends the text "null".
	String fileName=request.getParameter("filename");
	if(fileName!=null){
		fileName=new File(fileName).getName();
	}
	String filestr=application.getRealPath(resName)+File.separator+fileName;
	File f = new File(filestr);
	// File.delete returns false rather than throwing when the file is not there; the result is
	// ignored.
	f.delete();

}

out.write('\r');
out.write('\n');
 

// Slot upload, posted by an empty slot's multipart form whose action URL carries showid.
if(request.getParameter("op")!=null && request.getParameter("op").equals("uploadimage")){

	String realPath="";
	try{
		String iid=request.getParameter("showid");	
		// showid must be present and not above 7; new Integer throws on non-numeric text, which
		// reaches the catch and redirects with the failure message. return stops any page output
		// after the redirect.
		if(iid==null || iid.equals("") || new Integer(iid).intValue()>7){ 
			session.setAttribute("msg","上传失败");
			response.sendRedirect("virtual_images.jsp");
			return;
		}
		// Extensions are listed in both cases, since the allowed list is given literally.
		String NormalImage = "jpg,gif,bmp,png,JPG,GIF,BMP,PNG,swf,SWF,rm,RM";
		SmartUpload su = new SmartUpload();
		su.initialize(pageContext);
		// 524288 bytes is 512 KB per file.
		su.setMaxFileSize(524288);
		su.setAllowedFilesList(NormalImage);
		// upload parses the multipart body, and getFile(0) is the first file field, the form's
		// only uploadImage input.
		su.upload();
		com.jspsmart.upload.File sfile = su.getFiles().getFile(0);
		// 将上传文件保存到指定目录
		imgURL=request.getParameter("showid")+SessionHelper.getClientId2(request)+new File(sfile.getFileName()).getName();
		realPath=application.getRealPath(resName);
		sfile.saveAs(realPath+File.separator+imgURL);
		session.setAttribute("msg","上传成功");
		
	}catch(Exception e){
		session.setAttribute("msg","上传失败");
		response.sendRedirect("virtual_images.jsp");
		return;
	}
	try{
		String sSQL="INSERT INTO "+TableNames.guestImageTable+" (client_id,image_url,show_id) VALUES(?,?,?)";
		conn = DbFactory.getConnection();
		ps = conn.prepareStatement(sSQL);
		// The client id is turned into text and parsed back to int for the integer column.
		ps.setInt(1,Integer.parseInt(SessionHelper.getClientId2(request).toString()));
		ps.setString(2,imgURL);
		ps.setInt(3,Integer.parseInt(request.getParameter("showid")));
		ps.execute();
		DbFactory.closePreparedStatement(ps);
		DbFactory.closeConnection(conn);
		session.setAttribute("msg","上传成功");
		// Redirecting after success means a browser refresh reloads the page instead of resending
		// the upload.
		response.sendRedirect("virtual_images.jsp");
	}catch(Exception e){
		DbFactory.closePreparedStatement(ps);
		DbFactory.closeConnection(conn);
		// On insert failure there is no redirect, so the page renders with the failure message
		// while the saved file stays on disk.
		session.setAttribute("msg","上传失败");
	}
	
}



out.write("\r\n\r\n");


// Free resource upload: saves under the original base name in tplpath and writes no database row.
if(request.getParameter("op")!=null && request.getParameter("op").equals("uploadbtnimage")){

	String realPath="";
	String imageTempName="";
	try{
			
		String NormalImage = "jpg,gif,bmp,png,JPG,GIF,BMP,PNG,swf,SWF,rm,RM";
		SmartUpload su = new SmartUpload();
		su.initialize(pageContext);
		su.setMaxFileSize(524288);
		su.setAllowedFilesList(NormalImage);
		su.upload();
		com.jspsmart.upload.File sfile = su.getFiles().getFile(0);
		// 将上传文件保存到指定目录
		imageTempName=new File(sfile.getFileName()).getName();
		realPath=application.getRealPath(tplpath);
		sfile.saveAs(realPath+File.separator+imageTempName);
		session.setAttribute("msg","上传成功");
		
	}catch(Exception e){
		session.setAttribute("msg","上传失败");
		response.sendRedirect("virtual_images.jsp");
	}
	
}


out.write("\r\n\r\n<html>\r\n<head>\r\n<title>互联网解决方案</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link href=\"../css/webstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n<script language=\"javascript\">\r\n         function mouseOver(destobj,color ){\r\n           destobj.style.backgroundColor = color ;\r\n         }\r\n         function mouseOut(destobj){\r\n           destobj.style.backgroundColor=\"\";\r\n         }\r\n\r\nfunction forDelete(n,imageid){\r\n\tif(!confirm(\"你确定要删除吗？\")){\r\n\t\treturn;\r\n\t}\r\n    frm[n].imageid.value=imageid;\r\n    frm[n].submit();\r\n}\r\nfunction forUpload(n){\r\n    if(frm[n].uploadImage.value==\"\"){\r\n        alert(\"请选择要上传的文件。\");\r\n        return;\r\n    }\r\n    frm[n].submit();\r\n}\r\n\r\nfunction btnforUpload(){\r\n    if(btnfrm.uploadImage.value==\"\"){\r\n        alert(\"请选择要上传的文件。\");\r\n        return;\r\n    }\r\n    document.btnfrm.submit();\r\n}\r\n</script>\r\n\r\n<BODY TOPMARGIN=\"0\" LEFTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" >\r\n<!-------主页面开始------>\r\n<Table width=\"778\" cellpadding=\"0\" cellspacing=\"0\">\r\n<tR>\r\n");
      out.write("<td width=\"150\"  bgcolor=\"#B1DCFE\" valign=\"top\">\r\n<!------主页面左侧导航菜单开始--------------->\r\n");
      // "inc_left.jsp" has no '?', so indexOf returns -1 and '?' is chosen, giving
      // inc_left.jsp?sKB=KB5; the trailing true flushes the output before the include.
      JspRuntimeLibrary.include(request, response, (new StringBuilder().append("inc_left.jsp").append((( ("inc_left.jsp").indexOf('?') >0) ? '&': '?')).append(JspRuntimeLibrary.URLEncode("sKB",request.getCharacterEncoding())).append("=").append(JspRuntimeLibrary.URLEncode("KB5",request.getCharacterEncoding())).toString()), out, true);
      out.write("\r\n<!------主页面左侧导航菜单结束--------------->\r\n</td>\r\n<td width=\"628\" valign=\"top\" align=\"center\">\r\n<Table width=\"604\" cellpadding=\"0\" cellspacing=\"0\">\r\n<tR>\r\n<td width=\"600\" valign=\"top\" align=\"right\">\r\n<table width=\"99%\"  cellpadding=\"0\" cellspacing=\"1\" border=\"0\">\r\n<tr><TD ><img src=\"../images/website_mgr/plan_vir07.jpg\"></td></tr>\r\n<tr>\r\n\t<td>\r\n\t\t<table width=\"100%\" border=\"1\" bordercolor=\"#CCCCCC\" cellspacing=\"1\" cellpadding=\"0\">\r\n\t\t\t  <tr bgcolor=\"#FFFFFF\">\r\n                <td width=\"147\" height=\"25\" bgcolor=\"#FFFFFF\" class=\"14pttext\" align=\"center\">文件名称(大小)</td>\r\n                <td height=\"25\" bgcolor=\"#FFFFFF\" align=\"center\" colspan=\"3\" class=\"14pttext\">当前可操作状态</td>\r\n              </tr>\r\n              \r\n");

 

// Labels for slots 1 to 7, so index i describes show_id i+1; the bracketed figures are the
// expected pixel sizes.
String imageArr[]={"标题栏左侧图片(377*130)","标题栏右侧flash(470*70)","导入页flash(700*500)","标题栏背景色图片(1024*130)","左侧背景色图片(200*500)","中间分隔条图片(14*255)","底部背景色图片(1*30)"};
List imageinfo = null;
// Sorted by show_id; the text is built with string concatenation, not bound parameters.
imageinfo=QueryHelper.queryList("SELECT DISTINCT * FROM "+TableNames.guestImageTable+" WHERE client_id="+SessionHelper.getClientId2(request)+" ORDER BY show_id"); 

// Always draws seven slots. The inner scan keeps the last row whose show_id matches, and compares
// by toString so any numeric column type works.
for(int i=0;i<7;i++){
	Map imageData=null;
	String iid=new Integer(i+1).toString();
	for(int k=0;k<imageinfo.size();k++){
		Map curEle = (Map)imageinfo.get(k);
		if (curEle.get("show_id").toString().equals(iid))
		{
			imageData=curEle;
		}	
	}
	
// Empty slot: enabled upload form targeting showid i+1 and a disabled delete button. Filled slot:
// link to the file, enabled delete, disabled upload.
if(imageData==null){

out.write("\r\n              <form name=\"frm\" action=\"?op=uploadimage&showid=");
out.print(i+1);
out.write("\" method=\"post\" enctype=\"multipart/form-data\">\r\n\t\t\t  <tr bgcolor=\"#FFFFFF\">\r\n                <td width=\"147\" height=\"25\" bgcolor=\"#FFFFFF\" class=\"12pttext\" align=\"center\">");
out.print(imageArr[i]);
out.write("</td>\r\n                <td width=\"146\" height=\"25\" bgcolor=\"#FFFFFF\" align=\"center\"><input type=\"button\" class=\"companyform2\" value=\"[删除]\" disabled></td>\r\n                <td width=\"240\" height=\"25\" bgcolor=\"#FFFFFF\" class=\"12pttext\" align=\"center\"><input type=\"file\" name=\"uploadImage\" size=\"30\" class=\"companyform2\"></td>\r\n                <td width=\"52\" height=\"25\" bgcolor=\"#FFFFFF\" align=\"center\"><div align=\"center\"><input type=\"button\" class=\"companyform2\" value=\"[上传]\" onClick=\"forUpload(");
// Every slot form is named frm and each slot emits exactly one, so the script's frm[i] is this
// slot's form.
out.print(i);
out.write(")\"></div>\r\n                </td>\r\n              </tr>\r\n              </form>\r\n");
}else{
out.write("\r\n              <form name=\"frm\" action=\"?\" method=\"post\">\r\n\t\t\t  <tr bgcolor=\"#FFFFFF\">\r\n                <td width=\"147\" height=\"25\" bgcolor=\"#FFFFFF\" class=\"12pttext\" align=\"center\">\r\n                    <a href=\"");
out.print(request.getContextPath());
out.print(resName);
// image_url is escaped because it lands inside an href attribute, and again below inside the
// hidden filename value.
out.print(escapeHtml(imageData.get("image_url")));
out.write("\" target=\"_blank\">");
out.print(imageArr[i]);
out.write("<a>\r\n                </td>\r\n                <td width=\"146\" height=\"25\" bgcolor=\"#FFFFFF\" align=\"center\"><input type=\"button\" class=\"companyform2\" value=\"[删除]\" onClick=\"forDelete(");
out.print(i);
out.write(',');
// forDelete copies this id into the hidden imageid field before submitting.
out.print(imageData.get("image_id"));
out.write(")\"></td>\r\n                <td width=\"240\" height=\"25\" bgcolor=\"#FFFFFF\" class=\"12pttext\" align=\"center\"><input type=\"file\" name=\"uploadImage\" size=\"30\" class=\"companyform2\" disabled></td>\r\n                <td width=\"52\" height=\"25\" bgcolor=\"#FFFFFF\" align=\"center\"><div align=\"center\"><input type=\"button\" class=\"companyform2\" value=\"[上传]\" disabled></div>\r\n                </td>\r\n                <input type=\"hidden\" name=\"imageid\">\r\n                <input type=\"hidden\" name=\"deleteImage\" value=\"true\">\r\n                <input type=\"hidden\" name=\"filename\" value=\"");
out.print(escapeHtml(imageData.get("image_url")));
out.write("\">\r\n              </tr>\r\n              </form>\r\n");
}}

// Template form with an empty action posts op=uploadtpl and tpltype to the same URL; btnfrm below
// posts to op=uploadbtnimage.
out.write("\r\n\r\n</table>\r\n\t</td>\r\n</tr>\r\n<tr>\r\n  <td colspan=\"4\" align=\"center\" class=\"14pttext\">\r\n  <form name=\"form1\" method=\"post\" action=\"\">\r\n    按模板上传：<select name=\"tpltype\">\r\n      <option value=\"blue\">兰色</option>\r\n      <option value=\"red\">红色</option>\r\n      <option value=\"green\">绿色</option>\r\n    </select>\r\n    <input type=\"submit\" name=\"Submit\" value=\"上传\">\r\n\t<input name=\"op\" type=\"hidden\" value=\"uploadtpl\">\r\n  </form></td>\r\n</tr>\r\n<tr>\r\n  <td colspan=\"4\" align=\"center\" class=\"14pttext\">\r\n  <table>\r\n  <form name=\"btnfrm\" action=\"?op=uploadbtnimage\" method=\"post\" enctype=\"multipart/form-data\">\r\n\t\t\t  <tr bgcolor=\"#FFFFFF\">\r\n               <td  height=\"25\" bgcolor=\"#FFFFFF\" align=\"center\">资源文件上传：<input type=\"file\" name=\"uploadImage\" size=\"30\" class=\"companyform2\"></td>\r\n                <td  width=\"100\" height=\"25\" bgcolor=\"#FFFFFF\" align=\"center\"><div align=\"center\"><input type=\"button\" class=\"companyform2\" value=\"上传\" onClick=\"btnforUpload()\"> <a href=\"virtual_images_list.jsp\">列表</a></div>\r\n                \r\n                </td>\r\n");
out.write("              </tr>\r\n              </form>\r\n   </table>         \r\n  </td>\r\n</tr>\r\n<tr><td colspan=\"4\" align=\"center\"><p><font color=\"red\">\r\n");
 
// Setting the attribute to null after printing makes each message show on only one render.
if(session.getAttribute("msg")!=null){
	out.println(session.getAttribute("msg").toString());
	session.setAttribute("msg",null);
}
out.write("\r\n</font></p></td></tr>\r\n</table>\r\n<!-------主页面结束------>\r\n</td></tr>\r\n</table>\r\n</td></tR></table>\r\n</td></tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (final Throwable t) {
      // SkipPageException ends the page quietly; any other throwable discards buffered output, if
      // there is a buffer, and is then passed to the page context's exception handling.
      if (!(t instanceof SkipPageException)) {
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0) {
          try {
            out.clearBuffer();
          } catch (final IOException ignore) {
          }
        }
        if (_jspx_page_context != null) {
          _jspx_page_context.handlePageException(t);
        }
      }
    } finally {
      // Runs on every path, success or failure, so the page context goes back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

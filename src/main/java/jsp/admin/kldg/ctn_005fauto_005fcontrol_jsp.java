/*
 * Performs a folder operation chosen by the section parameter and renders a result page headed
 * with that operation's label. Sections 1, 2, 3 and 5 each get a label, but only section 5 does
 * any work. For each id in the comma-separated itemlist, it asks KnowledgeService to auto-create
 * folders and prints a running count of successes. The acting user id, the client id and a
 * fallback user id found by client are passed to each call. No error page is configured, so
 * failures are not forwarded to an error JSP.
 */
package jsp.admin.kldg;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.UserObj;

import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class ctn_005fauto_005fcontrol_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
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
      response.setContentType("text/html; charset=gb2312");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');

// A null user id ends the request after only the leading line break; finally still releases the
// page context.
Integer currentUserId = SessionHelper.requireUserId(request, response);
if (currentUserId == null) {
    return;
}
Integer clientId = SessionHelper.requireClientId(request, response);
int userId = currentUserId.intValue();
KnowledgeService kms = ServiceFactory.createCacheStore();
List item_list ;
String item_id;

int i , j , k,child_count;
String itemlists;
String ctn_name="";
String main_status="";
int count_tmp = 0;
int section=0;
// section is required and must be an integer; a missing or non-numeric value throws before
// anything but the leading line break is written.
section=Integer.parseInt(request.getParameter("section"));

int opend_count = 1;
String disposeType="";
itemlists=request.getParameter("itemlist");
List itemListStrs=TextUtils.splitComma(itemlists);
// Any section outside 1, 2, 3 and 5 leaves disposeType empty, so the heading shows only the folder
// prefix.
switch(section){
	case 1: disposeType="增加";break;
	case 2: disposeType="修改";break;
	case 3: disposeType="删除";break;
	case 5: disposeType="自动生成";break;
}

      out.write("\r\n<html>\r\n<head>\r\n<title>:::Sample KMS::: </title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n");
      // Adds login-frame and shortcut-key scripts from WebScriptHelper, and below that its
      // context-menu attribute on the body tag.
      out.print(WebScriptHelper.frameLoginScript(request, response));
      out.print(WebScriptHelper.shortcutKeyScripts(request));
      out.write("\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
      out.print(WebScriptHelper.contextMenuBlockAttr());
      out.write(">\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n                ");
      // Builds side_menu.jsp?status=2&ctn_id=0, since the path holds no '?'.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "side_menu.jsp" + (("side_menu.jsp").indexOf('?') > 0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("2", request.getCharacterEncoding())+ '&' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()), out, true);
      out.write("\r\n\r\n\t<td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n\r\n\t<td width=597 valign=top>\r\n\t\t<table border=0 cellpadding=0 cellspacing=0 width=588>\r\n\t\t<tr>\r\n\t\t  <td bgcolor=#ffffff><img src=../../images/1.gif height=25></td>\r\n\t\t</tr>\r\n\t\t<tr><td bgcolor=#4A4945><img src=../../images/1.gif></td></tr>\r\n\t\t<tr><td bgcolor=#ffffff><img src=../../images/1.gif></td></tr>\r\n\t\t<tr>\r\n\t\t\t<td>\r\n\t\t\t\t<table border=0 cellpadding=0 cellspacing=0>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td><img src=../../images/icon/admin_page-1.gif></td>\r\n\t\t\t\t\t<td bgcolor=#c0c0c0 width=205 valign=bottom><font class=\"t1\"><b>文件夹");
      out.print(disposeType);
      out.write("</b></font></td>\r\n\t\t\t\t\t<td><img src=../../images/cop_title_end-1.gif></td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t</table>\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t\t<tr><td bgcolor=#ffffff><img src=../../images/1.gif></td></tr>\r\n\t\t<tr><td bgcolor=#4A4945><img src=../../images/1.gif></td></tr>\r\n\t\t<tr><td bgcolor=#ffffff height=10><img src=../../images/1.gif></td></tr>\r\n\t\t</table>\r\n\r\n\t\t\t<table border=0 cellpadding=40 cellspacing=1 width=100% bgcolor=#000000>\r\n\t\t\t  <tr bgcolor=\"#f5f5f5\">\r\n\t\t\t\t<td class=\"t1\">\r\n");

Object ctn_opt = null;

	{
		// Only section 5 acts; every other value, including 1 to 3, falls to default and renders
		// the frame with an empty result cell.
		switch (section) {
		case 5:
		  item_list=TextUtils.splitComma(itemlists);
		  for(i=0;i<item_list.size();i++){
			  item_id=(String)item_list.get(i);
			  // The fallback user is looked up by client id on each pass of the loop.
			  UserObj tempsUserObj = SystemLookup.getUserByTitle(clientId);
			  int auto_id;

			  // fall back to 0 when no valid user id is available
			  if ((tempsUserObj!=null) && (tempsUserObj.getUserId()!=null) && (tempsUserObj.getUserId().intValue()>0)) {
				  auto_id=tempsUserObj.getUserId().intValue();
			  } else {
				  auto_id=0;
			  }
			  
			  // item_id is converted with digitsToInt before the call, and only a positive return
			  // is counted as a success.
			  if (kms.autoCreateFolders(clientId,TextUtils.digitsToInt(item_id), currentUserId.intValue(), auto_id) > 0) {
				  count_tmp++;
			  }


      // Written inside the loop, so one line appears per item showing the running total; with ids
      // "4,9" where only the first succeeds, the lines read 1 and then 1.
      out.write("\r\n\t\t\t\t  <div align=\"center\">");
      out.print(count_tmp);
      out.write(": 所选文件夹已自动生成!</div>\r\n");
}
			  break;
						default:
			break;
		}

	}

      out.write("\r\n\t\t\t\t</td>\r\n\t\t\t  </tr>\r\n\t\t\t</table>\r\n\t\t    </td>\r\n\t\t</tr>\r\n\t</table>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // Buffered output not yet flushed is cleared before the failure is handed on.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

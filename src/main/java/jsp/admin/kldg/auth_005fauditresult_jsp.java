/*
 * Handles the result step of folder authorization review. It reads a comma-separated list of
 * folder ids from the request and approves each one when ifagree is "Y", or cancels each one
 * otherwise. It then renders a page reporting the outcome. The session user and client ids are
 * passed to every service call. The whole outcome text is built into msg_text before any markup is
 * written, so the single status cell in the template only prints it. Rendering failures go through
 * the catch block to /error.jsp, and the finally block releases the page context on every exit.
 */
package jsp.admin.kldg;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.system.SessionHelper;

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

public final class auth_005fauditresult_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared factory that each request uses to obtain, and finally release, its PageContext;
   * _jspInit also reaches the application context through it.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request: caches the application's EL expression factory and whatever
   * AnnotationProcessor the servlet context holds under that class name (null if none is set).
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Replaces the five HTML-special characters with entities and copies every other character;
   * String.valueOf turns a null argument into the text "null" instead of throwing. Example: a<b &
   * 'c' becomes a&lt;b &amp; &#39;c&#39;.
   */
  private static String escapeHtml(String s) {
    String v = String.valueOf(s);
    StringBuffer sb = new StringBuffer(v.length());
    for (int k = 0; k < v.length(); k++) {
      char c = v.charAt(k);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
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
      response.setContentType("text/html;charset=gb2312");
      // Sets the error page to /error.jsp, enables the session, and uses an 8192-character buffer
      // with autoflush; the buffer lets the catch block discard output that has not yet been sent.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
      // A null user id ends the page here; the return still passes through finally, so the page
      // context is released.
      Integer currentUserId = SessionHelper.requireUserId(request, response);
      if (currentUserId == null) {
          return;
      }
      Integer clientId = SessionHelper.requireClientId(request, response);
      
      int i;
      String title="";
  	  String msg_text="";
	  // Defaults to the empty string, so a missing ifagree falls into the cancel branch below, as
	  // does any value other than exactly "Y" (for example "y").
	  String ifagree=TextUtils.getRequestParam(request, "ifagree", "");
	  String itemlists="";
      
	  // Only a present, non-blank itemlist triggers any service call; otherwise the page just
	  // reports that no value was passed.
	  if (request.getParameter("itemlist")!=null && !request.getParameter("itemlist").trim().equals("")) {
		  itemlists=request.getParameter("itemlist");
		  // Each entry from splitComma must parse as an Integer; a non-numeric entry throws
		  // NumberFormatException, which the surrounding catch turns into the failure message.
		  // itemlists is reused below to hold the current entry.
		  List itemListStrs=TextUtils.splitComma(itemlists);
		  
		  KnowledgeService dm=ServiceFactory.createCacheStore();	
		  if (ifagree.equals("Y")) {
			  
			  try {
				
				// Ids are approved one at a time; if one call throws, the loop stops, earlier
				// approvals are not undone here, and the message reports failure for the batch.
				for (i=0;i<itemListStrs.size();i++) {
					itemlists=(String)itemListStrs.get(i);
				    dm.approveFolderAuth(new Integer(itemlists), clientId, currentUserId);
				}
  			    msg_text="文件夹授权审核成功"+"<br>";
			  } catch(Exception ex) {
		  		 // The exception text is escaped because msg_text is later printed into the HTML
		  		 // as is.
		  		 msg_text="文件夹授权审核失败"+"<br>"+escapeHtml(ex.getMessage());
			  }			  
		  } else {
			  
			  try {
				for (i=0;i<itemListStrs.size();i++) {
					itemlists=(String)itemListStrs.get(i);
				    dm.cancelFolderAuth(new Integer(itemlists), clientId, currentUserId);
				}
			    msg_text="成功取消文件夹授权"+"<br>";
			  } catch(Exception ex) {
			    msg_text="取消文件夹授权失败"+"<br>"+escapeHtml(ex.getMessage());
			  }			  
		  }		  
	  }	else msg_text="未传递值";

      out.write("\r\n<html>\r\n<head>\r\n<title>统一门户管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
      // The path has no '?', so the query starts with '?', giving side_menu.jsp?status=1&ctn_id=1;
      // the true flag flushes the buffer before the include.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "side_menu.jsp" + (("side_menu.jsp").indexOf('?') > 0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding())+ '&' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding()), out, true);
      out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=697 valign=top> <table cellpadding=0 cellspacing=0 border=0> \r\n        <tr> \r\n          <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td> \r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n        </tr> \r\n        <tr> \r\n          <td width=588> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td> \r\n                <td bgcolor=#C0C0C0 width=105 class=\"t1\"><b>文件夹授权审核</b></td> \r\n                <td width=459><img src=../../images/cop_title_end-1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table border=0 cellpadding=3 cellspacing=1 width=588 bgcolor=#9C958F> \r\n              <tr height=100> \r\n                <td bgcolor=#f5f5f5 align=center class=\"t1\"> ");
      out.print(msg_text);
      out.write(" </td> \r\n              </tr> \r\n            </table> \r\n            <p>  \r\n            <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n              <tr> \r\n                <td align=center> <a href=auth_audit.jsp?page=");
      // URL-encodes the incoming page parameter with the request's encoding and hands it back to
      // auth_audit.jsp.
      out.print(org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(request.getParameter("page"), request.getCharacterEncoding()));
      out.write("><img src=../../images/button/t_list.gif border=0></a> </td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException is ignored; any other failure clears what is still buffered and hands
      // the throwable to the page context, which sends it to /error.jsp.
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

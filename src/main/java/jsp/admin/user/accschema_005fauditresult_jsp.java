/*
 * Handles the submission of a batch account-set authorization review and shows the outcome. It
 * first requires a logged-in user, then reads a comma-separated id list from "itemlist". If
 * "ifagree" equals "Y" it calls approveLogAuth for each id, otherwise rejectLogAuth, always with
 * the current client id and user id. The resulting message is rendered into a fixed GBK HTML page
 * that includes usr_side.jsp and links back to accschema_audit.jsp with the encoded "page"
 * parameter. A throwable other than SkipPageException clears the buffered output and is passed to
 * the page context, whose error page is /error.jsp.
 */
package jsp.admin.user;

import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache.CacheQueryDao;
import com.taltelin.mrpt.cache.ServiceFactory;
import com.taltelin.system.SessionHelper;

import java.util.List;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class accschema_005fauditresult_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * One factory is shared by every request; each getPageContext call in _jspService is matched by
   * releasePageContext in the finally block.
   */
  private static final JspFactory _jspxFactory =
          JspFactory.getDefaultFactory();

  /**
   * Nothing in this class assigns it, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request and caches the container's expression factory and the annotation
   * processor stored as a servlet context attribute.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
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
      response.setContentType("text/html;charset=GBK");
      // The arguments name /error.jsp as the error page, ask for a session, and set an
      // 8192-character buffer with autoflush. Because output is buffered, the catch block can
      // still discard a partly written page before error handling.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\r\n\r\n");



	// When this yields null the page returns at once, and only the two line breaks already
	// buffered are written by this method; the finally block still releases the page context.
	Integer usrId = SessionHelper.requireUserId(request, response);
	if (usrId == null) {
		return;
	}
	
	Integer corId = SessionHelper.requireClientId(request, response);
	
	// The default "" keeps equals("Y") from failing on a missing parameter, so an absent or
	// different value, such as "N", takes the reject branch.
	String cmd1 = TextUtils.getRequestParam(request, "ifagree", "");

	String msg = "";
	String alerttext = "";

	// The null test comes first so trim is never called on null; a missing or blank list shows the
	// message and no DAO call is made.
	if ((request.getParameter("itemlist") == null)
			|| request.getParameter("itemlist").trim().equals(""))
		alerttext = "未传递值";
	else {
		List lt = TextUtils.splitComma(request.getParameter("itemlist"));

		// 获取DAO实例
		CacheQueryDao cd = ServiceFactory.createCacheQueryDao();
		
		//处于审核通过状态
		if(cmd1.equals("Y"))
		{
		    // One try covers the whole loop, so if the third id fails, the first two calls have
		    // already been made, the rest are skipped, and only the failure text is shown.
		    try {
				for (int x = 0; x < lt.size(); x++) {
					// A non-numeric element makes new Integer throw NumberFormatException, which
					// the catch below turns into the failure message.
					String usrchk = (String) lt.get(x);
					cd.approveLogAuth(
							new Integer(usrchk), corId, usrId);
				}
				alerttext = "帐套授权审核成功<br>";
			} catch (Exception be) {
				// The message is escaped because alerttext is printed raw below; a null message
				// stays null and concatenates as the text "null".
				alerttext = "帐套授权审核失败<br>" + escapeHtml(be.getMessage());
			}
		}
		else
		{
		   try {
				for (int x = 0; x < lt.size(); x++) {
					String usrchk = (String) lt.get(x);
					cd.rejectLogAuth(
							new Integer(usrchk), corId, usrId);
				}
				alerttext = "成功取消帐套授权<br>";
			} catch (Exception be) {
				alerttext = "取消帐套授权失败<br>" + escapeHtml(be.getMessage());
			}
		}
	}

out.write("\r\n<html>\r\n<head>\r\n<title>统一门户管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
JspRuntimeLibrary.include(request, response, "usr_side.jsp", out, true);
out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=697 valign=top> <table cellpadding=0 cellspacing=0 border=0> \r\n        <tr> \r\n          <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td> \r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n        </tr> \r\n        <tr> \r\n          <td width=588> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td> \r\n                <td bgcolor=#C0C0C0 width=105 class=\"t1\"><b>帐套授权审核</b></td> \r\n                <td width=459><img src=../../images/cop_title_end-1.gif></td> \r\n              </tr> \r\n              <tr> \r\n");
out.write("                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table border=0 cellpadding=3 cellspacing=1 width=588 bgcolor=#9C958F> \r\n              <tr height=100> \r\n                <td bgcolor=#f5f5f5 align=center class=\"t1\"> ");
out.print(alerttext);
out.write(" </td> \r\n              </tr> \r\n            </table> \r\n            <p>  \r\n            <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n              <tr> \r\n                <td align=center> <a href=accschema_audit.jsp?page=");
String pageParam = request.getParameter("page");
// The page number is encoded with GBK to match the response charset; when it is absent,
// print(null) writes "null" into the link.
out.print(pageParam == null ? null : java.net.URLEncoder.encode(pageParam, "GBK"));
out.write("><img src=../../images/button/t_list.gif border=0></a> </td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException only signals that page processing stopped on purpose, so it is neither
      // cleared nor reported.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // clearBuffer drops whatever was buffered but not yet flushed; an IOException from it is
        // ignored so the original throwable still reaches handlePageException.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      _jspxFactory.releasePageContext(pageContext);
    }
  }

  // 对输出到页面的文本做HTML转义
  private static String escapeHtml(String text) {
    // A null input is returned unchanged, and callers must handle it.
    if (text == null) return null;
    // "&" is replaced first so later entities are not escaped twice: "<" becomes "&lt;", not
    // "&amp;lt;".
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}

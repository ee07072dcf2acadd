/*
 * Shows a small popup form that links a knowledge item to another item by id, or removes that
 * link, and performs the change when the form posts back to itself. When actiontype is 1 the form
 * asks for the target id; otherwise it submits kldg_thread as 0. On the post back, linkKldg gets
 * the item id, the client id and the posted value, and a script then closes the window.
 */
package jsp.kldg;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.system.SessionHelper;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 * <p>功能: 设置或删除知识关联</p>
 */
public final class kldg_005flink_jsp  extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_includes;

  public Object getDependants() {
    return _jspx_includes;
  }

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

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
      response.setContentType("text/html;charset=gb2312");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

	KnowledgeService kmManager = ServiceFactory.createCacheStore();
	// Only the user id stops the page when it is missing; the client id comes from getClientId2
	// and is not checked here.
	Integer userId = SessionHelper.requireUserId(request, response);
	if (userId == null) {
	    return;
	}
	Integer clientId = SessionHelper.getClientId2( request);

	// Both default to 0 and are echoed into hidden fields, so the post back carries the same item
	// and mode.
	int k_id = TextUtils.getIntParam(request, "k_id",0);
	int actiontype = TextUtils.getIntParam(request, "actiontype",0);

	String op = TextUtils.getRequestParam(request, "op", "");
	// A missing kldg_thread gives 0, which is also the value the removal form posts.
	int kldgThread = TextUtils.getIntParam(request, "kldg_thread",0);

	// Only the post back carries op=doit, in a hidden field, so the first open just renders the
	// form. After a link, the close script is written but the form HTML still follows in the same
	// response.
	if (op.equals("doit")){
		kmManager.linkKldg(k_id,clientId,kldgThread);
		out.write("\r\n        <script>\r\n        window.close();\r\n        </script>\r\n        ");
	}





      // The inline input() check rejects an empty or non-numeric kldg_thread before submitting; in
      // removal mode the hidden field holds "0", so it passes.
      out.write("\r\n<html>\r\n<head>\r\n<title>统一信息管理系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link rel=stylesheet type=text/css href=../css/css.html>\r\n<script>\r\nfunction input(){\r\n   passwd_v =  document.check.kldg_thread.value ;\r\n   if(passwd_v == \"\" || isNaN(passwd_v)){\r\n        alert(\"请输入ID.\");\r\n        return ;\r\n   }   \r\n   document.check.submit();\r\n}\r\n</script>\r\n</head>\r\n\r\n\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\">\r\n<form name=\"check\" method=\"post\" action=\"kldg_link.jsp\" >\r\n<input type=\"hidden\" name=\"k_id\" value=\"");
      // k_id and actiontype are ints, so the hidden values are written as plain digits.
      out.print(k_id);
      out.write("\" >\r\n<input type=\"hidden\" name=\"op\" value=\"doit\" >\r\n<input type=\"hidden\" name=\"actiontype\" value=\"");
      out.print(actiontype);
      out.write("\" >\r\n<table width=\"300\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"150\" bgcolor=\"\"#8FB3CD\">\r\n  <tr bgcolor=\"#FFFFFF\">\r\n    <td>\r\n      <table width=\"300\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"145\" bgcolor=#4A4846>\r\n        <tr bgcolor=#95AED7>\r\n          <td height=\"15\">\r\n\r\n            <table border=0 cellpadding=0 cellspacing=0 width=\"220\" height=\"21\">\r\n              <tr>\r\n                 <td width=10>&nbsp;</td>\r\n                <td width=\"21\"><img src=\"../images/icon/search.gif\" width=\"15\" height=\"16\">\r\n                </td>\r\n                <td width=\"189\" class=t1><b>");
      // The same actiontype test picks the heading here and, below, a text field or a hidden 0 for
      // kldg_thread.
      out.print(actiontype == 1 ? "输入关联知识ID" : "删除知识关联");
      out.write("</b></td>\r\n              </tr>\r\n            </table>\r\n\r\n\r\n\r\n          </td>\r\n        </tr>\r\n        <tr bgcolor=f5f5f5 >\r\n          <td align=center>\r\n\r\n\r\n\r\n\r\n            <table width=\"100%\" height=100%  border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n              <tr align=center>\r\n                <td height=\"60\" class=t1>&nbsp;\r\n                ");
if (actiontype == 1){
      out.write("\r\n<input type=\"text\" name=\"kldg_thread\">\r\n ");
}else{
      out.write("\r\n 删除知识关联?<input type=\"hidden\" name=\"kldg_thread\" value=\"0\">\r\n ");
}
      out.write("\r\n                </td>\r\n              </tr>\r\n              <tr  align=center>\r\n                <td><a href=\"#\" onclick=\"input()\"><img src=\"../images/button/t_apply2.gif\" width=\"51\" height=\"20\" border=0></a>&nbsp;&nbsp;<a href=\"#\" onclick=\"window.close()\"><img src=\"../images/button/close2.gif\" height=\"20\" border=0></a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n      </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n\r\n");
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return when no user is logged in.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

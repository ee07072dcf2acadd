/*
 * Renders the result popup for the address search. It reads the GBK-decoded "dong" parameter, then
 * writes a JavaScript messages array and a select list, both driven by the table_info vector.
 * Choosing an option copies the matching messages entry into messageField. Confirming or
 * submitting runs Copy, which writes that text into the opener's frmadduser.usr_addr field and
 * closes the window. Errors are handled as in the other pages: output that has not been flushed is
 * cleared and the throwable goes to the page context.
 */
package jsp.admin.user;

import com.taltelin.common.util.TextUtils;

import java.util.Vector;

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
import org.apache.jasper.runtime.JspSourceDependent;

public final class address_005fendadd_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static final JspFactory _jspxFactory =
          JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request and caches the expression factory and the annotation processor
   * from the servlet context.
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
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\r\n\n<html>\n<head>\n\n<title>统一门户信息管理系统</title>\n<link rel=\"stylesheet\" href=\"../../css/css.html\">\n");

// Both loops below run over this same vector, which keeps the option order and the messages
// indices aligned. As built here it is empty, so only the placeholder option and messages[0] are
// written.
Vector table_info = new Vector();
String dong = "";

//读取父页面传递的查询条件（结果未使用）
TextUtils.getRequestParamGbk(request, "dong", "");

// messages[0] is "" to pair with the placeholder option at selectedIndex 0, so picking the
// placeholder clears messageField. The declared length of 5 does not limit the array, because
// JavaScript arrays grow on assignment.
out.write("\n<SCRIPT LANGUAGE=\"JavaScript\">\nvar messages = new Array(5);\nmessages[0] = \"\";\n");

for (int jj = 0; jj < table_info.size(); jj++) {
	out.write("\n\tmessages[");
	// The index is shifted by one: vector element 0 becomes messages[1], which is the second
	// option, after the placeholder.
	out.print(jj + 1);
	out.write("]=\"");
	out.print("adr.getZipcode()");
	// Each printed part is closed and reopened as a quoted JavaScript string joined by " ", so one
	// entry is five parts separated by single spaces.
	out.write("\"+\" \"+\"");
	out.print("adr.getCity()");
	out.write("\"+\" \"+\n\t\t\t\t       \"");
	out.print("adr.getGu()");
	out.write("\"+\" \"+\"");
	out.print("adr.getDong()");
	out.write("\"+\" \"+\n\t\t\t\t\t   \"");
	out.print("adr.getEtc()");
	out.write("\";\n");
}
// messageReveal indexes messages by the selected option. Copy assumes the opener has a form
// frmadduser with a field usr_addr, and it closes the window only after the assignment. The form's
// action is javascript:Copy, so submitting copies the text field rather than posting.
out.write("\n\nfunction messageReveal() {\nvar messageindex = document.messageForm.messagePick.selectedIndex\ndocument.messageForm.messageField.value = messages[messageindex];\n}\n</SCRIPT>\n<SCRIPT language=JavaScript>\nfunction Copy(address) {\n\ttop.opener.document.frmadduser.usr_addr.value = address;\n\t// close this window\n\tparent.window.close();\n}\n</SCRIPT>\n</head>\n<body bgcolor=\"#FFFFFF\" topmargin=1 leftmargin=1>\n<form name=\"messageForm\" method='post' action=\"javascript:Copy(messageForm.messageField.value)\">\n<table width=\"475\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"150\" bgcolor=\"#8FB3CD\">\n  <tr bgcolor=\"#FFFFFF\">\n    <td>\n      <table width=\"470\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"100%\" bgcolor=#4A4846>\n        <tr bgcolor=#9A9A9A>\n          <td height=\"15\">\n\n            <table border=0 cellpadding=0 cellspacing=0 width=\"220\" height=\"21\">\n              <tr>\n                 <td width=10>&nbsp;</td>\n                <td width=\"25\"><img src=\"../../images/icon/search.gif\" width=\"15\" height=\"16\">\n                </td>\n");
out.write("                <td width=\"185\" class=\"t3\"><b>搜索地址</b></td>\n              </tr>\n            </table>\n\n\n\n          </td>\n        </tr>\n        <tr bgcolor=eeeeee >\n          <td align=center valign=middle>\n            <table width=\"90%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\n              <tr>\n                <td width=\"83%\" align=left>\n                  <select name=\"messagePick\" OnChange=\"messageReveal()\">\n                    <option>------选择地址------</option>\n");

// Writes one option per vector element in the same order as the messages loop; changing either
// loop alone would shift every selection.
for (int ii = 0; (ii < table_info.size()); ii++) {
	String text = "";

out.write("\n\t\t\t\t\t\t  <option>");
out.print(text);
out.write("\n");
}
// The zero-size submit input lets the Enter key in messageField submit the form, which runs Copy
// through the form action.
out.write("\n                  </select>\n                </td>\n              </tr>\n              <tr>\n                <td width=\"83%\" align=left height=\"22\" valign=bottom class=\"t1\">选择剩余地址.</td>\n              </tr>\n              <tr>\n                <td width=\"83%\" align=center>\n                  <input type=text size=50 class=form name=\"messageField\">\n                </td>\n              </tr>\n              <tr>\n                <td width=\"83%\" align=center><a href=\"javascript:Copy(messageForm.messageField.value)\"><img src=\"../../images/button/t_confirm.gif\" width=\"51\" height=\"20\" border=0></a>\n                  <a href=\"javascript:self.close()\"><img src=\"../../images/button/t_cancel.gif\" width=\"51\" height=\"20\" border=0></a>\n                </td>\n              </tr>\n            </table>\n            <input type=submit style=\"width:0 ; height:0\">\n          </td>\n      </tr>\n      </table>\n    </td>\n  </tr>\n</table>\n</form>\n</body>\n</html>");
    } catch (Throwable t) {
      // SkipPageException is a deliberate stop and is not reported; any other throwable discards
      // pending output before the page context handles it.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Releases the page context on every exit path, including after an exception.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

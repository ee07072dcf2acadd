/*
 * Serves an on-screen keyboard page shown in a modal dialog. Each letter or digit link appends its
 * character to the value of element 0 of the dialog arguments supplied by the opener. The delete
 * button posts op=delete back to this same page. That request clears a certificate cookie through
 * the permission checker and prints a confirmation, then the keyboard is rendered again.
 */
package jsp;

import com.taltelin.common.util.TextUtils;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.PermissionChecker;

import java.io.IOException;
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

public final class soft_005fkey_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Nothing here assigns it, so getDependants returns null.
   */
  private static List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Needs the servlet config, so it is done in _jspInit after the container has initialized the
    // servlet.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The charset is fixed before the page context and writer are created, so the output is
      // encoded in gb2312.
      response.setContentType("text/html;charset=gb2312");
      // The arguments are: error page /error.jsp, session required, an 8192-byte buffer and
      // autoflush. The catch block depends on the buffer to drop partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>软键盘</title>\r\n");
      // Fetched on every request, but used only when op is delete.
      PermissionChecker permissionchecker = ServiceLocator.getPermissionChecker();

// A missing op defaults to "", so a plain opening of the dialog only renders the keyboard. Cookie
// changes need an uncommitted response; at this point only a short head fragment sits in the
// 8192-byte buffer.
if (TextUtils.getRequestParam(request,"op","").equals("delete")){
    permissionchecker.clearCertCookie(request,response);
	out.println("<div align=\"center\"><font size=2 color=\"#0033FF\">证书已删除</a></div>");
}


      // targetObject comes from window.dialogArguments, so the page only works when the opener
      // passes a collection whose element 0 has a value property. Each ad call appends one
      // character to that value.
      out.write("\r\n<script>\r\nvar targetObject = window.dialogArguments;\r\nfunction ad(str)\r\n{\r\n    targetObject[0].value = targetObject[0].value+str;\r\n    //document.form1.p1.value = document.form1.p1.value + str;\r\n}\r\nfunction delCertificate(){\r\n    \r\n    document.frm_delete.submit();\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#f5f5f5\" topmargin=6 leftmargin=6>\r\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"1\" >\r\n                     <tr>                                         \r\n                       <td  align=center>\r\n                       <a href=\"#\" onclick=\"ad('a')\">a</a>&nbsp;<a href=\"#\" onclick=\"ad('b')\">b</a>&nbsp;<a href=\"#\" onclick=\"ad('c')\">c</a>&nbsp;<a href=\"#\" onclick=\"ad('d')\">d</a>&nbsp;<a href=\"#\" onclick=\"ad('e')\">e</a>&nbsp;<a href=\"#\" onclick=\"ad('f')\">f</a>&nbsp;<a href=\"#\" onclick=\"ad('g')\">g</a>&nbsp;<a href=\"#\" onclick=\"ad('h')\">h</a>&nbsp;<a href=\"#\" onclick=\"ad('i')\">i</a>&nbsp;<a href=\"#\" onclick=\"ad('j')\">j</a>&nbsp;<a href=\"#\" onclick=\"ad('k')\">k</a>&nbsp;<a href=\"#\" onclick=\"ad('l')\">l</a>&nbsp;<a href=\"#\" onclick=\"ad('m')\">m</a><br>\r\n");
      out.write("<a href=\"#\" onclick=\"ad('n')\">n</a>&nbsp;<a href=\"#\" onclick=\"ad('o')\">o</a>&nbsp;<a href=\"#\" onclick=\"ad('p')\">p</a>&nbsp;<a href=\"#\" onclick=\"ad('q')\">q</a>&nbsp;<a href=\"#\" onclick=\"ad('r')\">r</a>&nbsp;<a href=\"#\" onclick=\"ad('s')\">s</a>&nbsp;<a href=\"#\" onclick=\"ad('t')\">t</a>&nbsp;<a href=\"#\" onclick=\"ad('u')\">u</a>&nbsp;<a href=\"#\" onclick=\"ad('v')\">v</a>&nbsp;<a href=\"#\" onclick=\"ad('w')\">w</a>&nbsp;<a href=\"#\" onclick=\"ad('x')\">x</a>&nbsp;<a href=\"#\" onclick=\"ad('y')\">y</a>&nbsp;<a href=\"#\" onclick=\"ad('z')\">z</a><br>\r\n<a href=\"#\" onclick=\"ad('1')\">1</a>&nbsp;<a href=\"#\" onclick=\"ad('2')\">2</a>&nbsp;<a href=\"#\" onclick=\"ad('3')\">3</a>&nbsp;<a href=\"#\" onclick=\"ad('4')\">4</a>&nbsp;<a href=\"#\" onclick=\"ad('5')\">5</a>&nbsp;<a href=\"#\" onclick=\"ad('6')\">6</a>&nbsp;<a href=\"#\" onclick=\"ad('7')\">7</a>&nbsp;<a href=\"#\" onclick=\"ad('8')\">8</a>&nbsp;<a href=\"#\" onclick=\"ad('9')\">9</a>&nbsp;<a href=\"#\" onclick=\"ad('0')\">0</a>\r\n                       </td>\r\n                    </tr>\r\n                    <tr>                                         \r\n");
      // The form has an empty action, so it posts to the current page URL. delCertificate finds it
      // by name through document.frm_delete, even though it sits after the closing html tag.
      out.write("                       <td  align=center><a href=\"#\" onclick=\"window.close()\"><img src=\"./images/button/close2.gif\" border=0></a>&nbsp;<a href=\"#\" onclick=\"delCertificate()\"><img src=\"./images/button/delete_cer.gif\" border=0></a></td>\r\n                    </tr>\r\n                  </table>\r\n</body>\r\n</html>\r\n<form name=frm_delete method=\"post\" action=\"\">\r\n    <input type=hidden name=\"op\" value=\"delete\">  \r\n</form>\r\n");
    } catch (Throwable t) {
      // Same error path as the other pages: SkipPageException is ignored, anything else clears the
      // buffer and forwards to /error.jsp.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Always hands the page context back to the shared factory, whether the page finished or
      // failed.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

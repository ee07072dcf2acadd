/*
 * Renders a fixed HTML navigation sidebar with two collapsible menu sections, each entry linking
 * to another page that opens in a named frame. _jspInit runs first and caches the expression
 * factory and annotation processor from the servlet context. _jspService then sets the response
 * type, obtains a page context, writes the static markup in several chunks and releases the
 * context in its finally block. No request parameters or session data are read, so every request
 * gets the same markup.
 */
package jsp.system;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class navoutlk_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by all instances: _jspInit uses it to reach the application context, and _jspService
   * uses it to create and then release each request's PageContext.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Never assigned in this class, so getDependants returns null, reporting no dependent source
   * files.
   */
  private static java.util.List _jspx_dependants;

  /**
   * Set in _jspInit but not read anywhere in _jspService.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  /**
   * Taken from a servlet context attribute keyed by the AnnotationProcessor class name, so it is
   * null when no such attribute was registered.
   */
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * The container calls this once before any request, so both fields are filled before _jspService
   * runs.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Runs once per request and writes the whole page.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // These locals start as null so the catch and finally blocks can tell how far setup got before
    // a failure.
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    // Keeps a reference to the original writer so error handling uses it rather than any writer
    // swapped in later.
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // Must come before getPageContext and getOut so the writer encodes with GBK, matching the
      // meta tag in the markup.
      response.setContentType("text/html;charset=GBK");
      // The arguments give no error page URL, create a session if needed, use an 8192-character
      // buffer and auto-flush when it fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // The script's showsubmenu hides submenu1 and submenu2 by ID, then shows the requested one
      // via eval, so only one section is open at a time. Both tables start with display none, and
      // the body onload calls showsubmenu('1') so the first section opens on load. A new section
      // needs its own hide line in showsubmenu, or it stays open beside the others.
      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=GBK\"> \r\n<title>显示条</title>\r\n<SCRIPT >\r\nfunction hidesubmenu(sid)\r\n{\r\n\teval(\"submenu\" + sid + \".style.display=\\\"none\\\";\");\r\n}\r\nfunction showsubmenu(sid)\r\n{\r\nsubmenu1.style.display=\"none\";\r\nsubmenu2.style.display=\"none\";\r\neval(\"submenu\" + sid + \".style.display=\\\"block\\\";\");\r\n//eval(\"document.submenu\" + sid + \".visibility=\\\"visible\\\";\");\r\n}\r\n</SCRIPT>\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\" onload=\"javascript:showsubmenu('1');\" bgcolor=\"#ffae00\">\r\n\r\n<table width=\"135\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" bordercolor=\"#CCCCCC\">\r\n  <!--DWLayoutTable-->  \r\n  <tr>   \r\n    <td ALIGN=center valign=\"middle\" bordercolor=\"#CCCCCC\" onMouseOver=\"this.style.cursor='hand'\"> <A onMousedown=\"javascript:showsubmenu('1');\"><B><img src=\"../images/system/navigator1.gif\" width=\"17\" height=\"15\">权限管理</B></A></td>\t  \r\n  </tr>\r\n  <tr> \r\n    <td valign=\"top\">\r\n\t<table ID=submenu1 STYLE=\"DISPLAY: none\" width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n");
      // Most entries in this section target the mainFrame frame, but the resourceType_show.jsp
      // link targets mainBody instead.
      out.write("        <!--DWLayoutTable-->\r\n        <tr> \r\n          <TD width=\"135\" valign=\"top\" onMouseOver=\"this.style.backgroundColor='#f5f5f5'\" \r\n    onMouseOut=\"this.style.backgroundColor='#ffae00'\"> <div align=\"center\"><a href=\"user/adminUser.jsp\" target=\"mainFrame\"><img src=\"../images/system/float.gif\" width=\"32\" height=\"32\" border=\"0\"><br>\r\n              用户管理</a> </div></TD>\r\n        </tr>\r\n        <tr>           \r\n\t\t  <TD width=\"135\" valign=\"top\" onMouseOver=\"this.style.backgroundColor='#f5f5f5'\" \r\n    onMouseOut=\"this.style.backgroundColor='#ffae00'\"> <div align=\"center\"><a href=\"auth/adminGrant.jsp\" target=\"mainFrame\"><img src=\"../images/system/userManage.gif\" width=\"32\" height=\"32\" border=\"0\"><br>\r\n              授权管理</a> </div></TD>\r\n        </tr>\r\n         <tr>           \r\n\t\t  <TD width=\"135\" valign=\"top\" onMouseOver=\"this.style.backgroundColor='#f5f5f5'\" \r\n    onMouseOut=\"this.style.backgroundColor='#ffae00'\"> <div align=\"center\"><a href=\"auth/resourceType_show.jsp\" target=\"mainBody\"><img src=\"../images/system/userManage.gif\" width=\"32\" height=\"32\" border=\"0\"><br>\r\n");
      out.write("              资源管理</a> </div></TD>\r\n        </tr>\r\n        <tr> \r\n          <TD width=\"135\" valign=\"top\" onMouseOver=\"this.style.backgroundColor='#f5f5f5'\" \r\n    onMouseOut=\"this.style.backgroundColor='#ffae00'\"> <div align=\"center\"><a href=\"auth/adminAuthgrp.jsp\" target=\"mainFrame\"><img src=\"../images/system/float.gif\" width=\"32\" height=\"32\" border=\"0\"><br>\r\n              权力组管理</a> </div></TD>\r\n        </tr>\r\n\t\t<tr> \r\n          <TD width=\"135\" valign=\"top\" onMouseOver=\"this.style.backgroundColor='#f5f5f5'\" \r\n    onMouseOut=\"this.style.backgroundColor='#ffae00'\"> <div align=\"center\"><a href=\"auth/adminAuth.jsp\" target=\"mainFrame\"><img src=\"../images/system/float.gif\" width=\"32\" height=\"32\" border=\"0\"><br>\r\n              权力管理</a> </div></TD>\r\n        </tr>\r\n\t\t<tr> \r\n          <TD width=\"135\" valign=\"top\" onMouseOver=\"this.style.backgroundColor='#f5f5f5'\" \r\n    onMouseOut=\"this.style.backgroundColor='#ffae00'\"> <div align=\"center\"><a href=\"auth/adminRolegrp.jsp\" target=\"mainFrame\"><img src=\"../images/system/float.gif\" width=\"32\" height=\"32\" border=\"0\"><br>\r\n");
      out.write("              角色组管理</a> </div></TD>\r\n        </tr>\r\n\t\t<tr> \r\n          <TD width=\"135\" valign=\"top\" onMouseOver=\"this.style.backgroundColor='#f5f5f5'\" \r\n    onMouseOut=\"this.style.backgroundColor='#ffae00'\"> <div align=\"center\"><a href=\"auth/adminRole.jsp\" target=\"mainFrame\"><img src=\"../images/system/float.gif\" width=\"32\" height=\"32\" border=\"0\"><br>\r\n              角色管理</a> </div></TD>\r\n        </tr>\r\n        <tr> \r\n          <TD width=\"135\" valign=\"top\" onMouseOver=\"this.style.backgroundColor='#f5f5f5'\" \r\n    onMouseOut=\"this.style.backgroundColor='#ffae00'\"> <div align=\"center\"><a href=\"auth/adminDept.jsp\" target=\"mainFrame\"><img src=\"../images/system/float.gif\" width=\"32\" height=\"32\" border=\"0\"><br>\r\n              部门管理</a> </div></TD>\r\n        </tr>\r\n         <tr> \r\n          <TD width=\"135\" valign=\"top\" onMouseOver=\"this.style.backgroundColor='#f5f5f5'\" \r\n    onMouseOut=\"this.style.backgroundColor='#ffae00'\"> <div align=\"center\"><a href=\"auth/adminSecurity.jsp\" target=\"mainFrame\"><img src=\"../images/system/float.gif\" width=\"32\" height=\"32\" border=\"0\"><br>\r\n");
      // The second header's mousedown calls showsubmenu('2'), which hides submenu1 and shows the
      // submenu2 table opened at the end of this chunk.
      out.write("              安全组管理</a> </div></TD>\r\n        </tr>\r\n        \r\n        <tr> \r\n          <td valign=\"top\"><!--DWLayoutEmptyCell-->&nbsp;</td>\r\n        </tr>\r\n        <tr> \r\n          <td valign=\"top\"><!--DWLayoutEmptyCell-->&nbsp;</td>\r\n        </tr>\r\n      </table></td>\r\n  </tr>\r\n  <tr> \r\n        \r\n    <td ALIGN=center valign=\"middle\" bordercolor=\"#CCCCCC\" onMouseOver=\"this.style.cursor='hand'\" > <A onMousedown=\"javascript:showsubmenu('2');\"><B><img src=\"../images/system/navigator1.gif\" width=\"17\" height=\"15\">系统管理</B></A> \r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td  valign=\"top\">\r\n\t<table ID=submenu2 STYLE=\"DISPLAY: none\" width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n        <!--DWLayoutTable-->\r\n         <tr> \r\n          <TD width=\"135\" valign=\"top\" onMouseOver=\"this.style.backgroundColor='#f5f5f5'\" \r\n    onMouseOut=\"this.style.backgroundColor='#ffae00'\"> <div align=\"center\"><a href=\"page/adminpage.jsp\" target=\"mainBody\"><img src=\"../images/system/float.gif\" width=\"32\" height=\"32\" border=\"0\"><br>\r\n              页面处理</a> </div></TD>\r\n");
      // These links to noComplete.htm have no target attribute, so they load in the sidebar's own
      // frame rather than in mainFrame or mainBody.
      out.write("        </tr>\r\n        <tr> \r\n          <TD width=\"135\" valign=\"top\" onMouseOver=\"this.style.backgroundColor='#f5f5f5'\" \r\n    onMouseOut=\"this.style.backgroundColor='#ffae00'\"> <div align=\"center\"><a href=\"noComplete.htm\"><img src=\"../images/system/float.gif\" width=\"32\" height=\"32\" border=\"0\"><br>\r\n              树管理</a> </div></TD>\r\n        </tr>\r\n        <tr> \r\n          <TD width=\"135\" valign=\"top\" onMouseOver=\"this.style.backgroundColor='#f5f5f5'\" \r\n    onMouseOut=\"this.style.backgroundColor='#ffae00'\"> <div align=\"center\"><a href=\"noComplete.htm\"><img src=\"../images/system/float.gif\" width=\"32\" height=\"32\" border=\"0\"><br>\r\n              字典管理</a> </div></TD>\r\n        </tr>\r\n\t\t <tr> \r\n          <TD width=\"135\" valign=\"top\" onMouseOver=\"this.style.backgroundColor='#f5f5f5'\" \r\n    onMouseOut=\"this.style.backgroundColor='#ffae00'\"> <div align=\"center\"><a href=\"noComplete.htm\"><img src=\"../images/system/float.gif\" width=\"32\" height=\"32\" border=\"0\"><br>\r\n              序列号管理</a> </div></TD>\r\n        </tr>\r\n      <tr> \r\n");
      // This entry links to the same auth/adminDept.jsp page as an entry in the first section, but
      // targets mainBody rather than mainFrame.
      out.write("          <TD width=\"135\" valign=\"top\" onMouseOver=\"this.style.backgroundColor='#f5f5f5'\" \r\n    onMouseOut=\"this.style.backgroundColor='#ffae00'\"> <div align=\"center\"><a href=\"auth/adminDept.jsp\" target=\"mainBody\"><img src=\"../images/system/float.gif\" width=\"32\" height=\"32\" border=\"0\"><br>\r\n              工作流用户</a> </div></TD>\r\n        </tr>\r\n      </table>\r\n      <table width=\"100%\" height=\"155%\" border=\"0\">\r\n        <!--DWLayoutTable-->\r\n        <tr> \r\n          <td height=\"92\">&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n      <p>&nbsp;</p></td>\r\n  </tr>  \r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A SkipPageException means the page stopped on purpose, so it is not handled as an error.
      if (!(t instanceof SkipPageException)){
        // Restores the writer taken when the page context was set up.
        out = _jspx_out;
        // Clearing drops any partly written markup before error handling; the check skips
        // unbuffered writers, and an IOException here is ignored.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // The null check covers a failure inside getPageContext; otherwise handlePageException
        // forwards to the configured error page or rethrows the error.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and on failure alike, so each request's page context is handed back to the
      // factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Renders the department management page. _jspService first checks the session through
 * SessionHelper and stops if no user id comes back. It then disables caching and streams HTML in a
 * fixed order: header scripts and styles, the usr_side.jsp menu, a department tree included from
 * /tree/dtree/idtree.jsp, and an iframe named deptinfo. The tree is told to open each department's
 * detail page, usr_dept_view.jsp, in that iframe, which starts on usr_dept_first.jsp. Any error
 * other than SkipPageException is routed to /error.jsp, and the page context is released on every
 * path.
 */
package jsp.admin.user;

import com.taltelin.system.SessionHelper;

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

public final class usr_005fdept_005findex_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared by all instances; it hands out the PageContext for each request and later takes it back
   * in the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request. It looks up the EL expression factory for this servlet context
   * and the annotation processor stored as a context attribute under its class name; that
   * attribute is null if no such attribute was set.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // These start null so the catch block can tell how far setup got; if getPageContext fails,
    // _jspx_page_context stays null and handlePageException is skipped.
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // GBK is set as the response encoding before the writer is obtained from the page context,
      // so the Chinese text written below is encoded with it.
      response.setContentType("text/html;charset=GBK");
      // Arguments are error page /error.jsp, session required, an 8192-byte buffer and autoflush.
      // Output is held until 8 KB accumulate, which lets the catch block discard unsent output
      // before the error page is shown.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

// A null user id ends the request here after only the two line breaks above have been written; the
// finally block still releases the page context.
if( SessionHelper.requireUserId(request,response) == null ) return;

// The client id it returns is not kept on this page; the call runs only for the checks
// SessionHelper itself performs.
SessionHelper.requireClientId(request,response);

response.setHeader("Pragma","No-cache, must-revalidate");
response.setHeader("Cache-Control","no-cache");
String desc = "";
// Absolute path of the department detail page, built from the context path. For context /app it is
// /app/admin/user/usr_dept_view.jsp, and it is handed to the tree below as its detail link.
String strDeptViewPage = request.getContextPath()+ "/admin/user/usr_dept_view.jsp";

      // Static head section. openwin opens or reuses a 750x550 window named LinksRemote, sets its
      // opener when missing, and points it at ../../group/index.html. isMsie4orGreater reads the
      // number after "MSIE " in the user agent, so "MSIE 6.0" yields 6 and true, while "MSIE 4.0b"
      // builds yield false.
      out.write("\r\n<meta http-equiv=Pragma content=No-Cache>\r\n<meta http-equiv=Expires content=-1>\r\n<script language=\"JavaScript\">\r\n<!--\r\nfunction openwin()\r\n{\r\n  farwindow = window.open('','LinksRemote','width=750,height=550,scrollbars=yes,menubar=no,resizeable=no');\r\n  if( farwindow != null) {\r\n      if( farwindow.opener == null) {\r\n          farwindow.opener = self;\r\n      }\r\n      farwindow.location.href = '../../group/index.html';\r\n  }\r\n}\r\n//-->\r\n</script>\r\n<script language=\"javascript\">\r\n        <!--\r\n        function isMsie4orGreater() {\r\n                var ua = window.navigator.userAgent;\r\n                var msie = ua.indexOf ( \"MSIE \" );\r\n                if  (msie > 0) {return (parseInt ( ua.substring ( msie+5, ua.indexOf ( \".\", msie ) ) ) >=4) && (ua.indexOf(\"MSIE 4.0b\") <0) ;}\r\n                else {return false;}\r\n        }\r\n        //-->\r\n</script>\r\n<html>\r\n<head>\r\n<title>统一门户管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
      // Scripts from WebScriptHelper are printed into the head before the stylesheet link; their
      // content comes from that helper, not from this page.
      out.print( com.taltelin.common.WebScriptHelper.frameLoginScript(request,response));
      out.print(com.taltelin.common.WebScriptHelper.shortcutKeyScripts(request));
      out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"");
      out.print( request.getContextPath());
      out.write("/css/css.html\">\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
      // Extra attribute text for the body tag, written between the fixed attributes and the
      // closing bracket.
      out.print(com.taltelin.common.WebScriptHelper.contextMenuBlockAttr());
      out.write("> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
      // The left-hand menu comes from usr_side.jsp. Flush is true, so everything buffered so far
      // is sent to the client before the include, and a later error can no longer clear that part.
      JspRuntimeLibrary.include(request, response, "usr_side.jsp", out, true);
      out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=597 valign=top> <table cellpadding=0 cellspacing=0 border=0> \r\n        <tr> \r\n          <td><img src=\"../../images/table/p_dot.gif\" width=10 height=24 border=0></td> \r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n        </tr> \r\n        <tr> \r\n          <td width=588> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td> \r\n                <td bgcolor=#C0C0C0 width=200 class=\"t1\"><b>部门管理</b></td> \r\n                <td width=459><img src=../../images/cop_title_end-1.gif></td> \r\n              </tr> \r\n              <tr> \r\n");
      out.write("                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0 width=\"25\"></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table cellpadding=0 cellspacing=0 border=0> \r\n              <tr> </tr> \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n                    <tr> \r\n                      <td> <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\"> \r\n                          <tr align=center> \r\n                            <td height=\"22\" width=\"61%\" valign=top> <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"23\"> \r\n                                <tr> \r\n                                  <td width=\"3%\" valign=top><img src=\"../../images/icon/bullet_boxsb.gif\" width=\"10\" height=\"11\"></td> \r\n");
      out.write("                                  <td width=\"97%\" class=\"t1\">管理成员和删除/添加部门. </td> \r\n                                </tr> \r\n                              </table></td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n            </table> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\"> \r\n              <tr> \r\n                <td width=\"49%\" align=right> <table width=\"270\" height=100% border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                    <tr valign=bottom> \r\n                      <td height=\"26\"> <table width=\"270\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                          <tr> \r\n                            <td width=\"9\"><img src=\"../../images/know_top1.gif\" width=\"9\" height=\"26\"></td> \r\n                            <td width=\"23\" background=\"../../images/know_top_bg.gif\" ><img src=\"../../images/icon/user_rest4.gif\" width=\"20\" height=\"20\"></td> \r\n");
      out.write("                            <td width=\"230\" background=\"../../images/know_top_bg.gif\"> 组织结构图</td> \r\n                            <td width=\"8\"><img src=\"../../images/know_top_end.gif\" width=\"8\" height=\"26\"></td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                    <tr valign=top> \r\n                      <td height=\"200\"> <table width=\"270\" height=223 border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n                          <form name=frmTree> \r\n                            <tr> \r\n                              <td bgcolor=\"#CDD6D3\"><img src=\"../../images/table/p_dot.gif\" width=\"2\" height=\"1\"></td> \r\n                              <td bgcolor=\"#838582\"><img src=\"../../images/table/p_dot.gif\" width=\"1\" height=\"1\"></td> \r\n                              <td width=\"264\" bgcolor=ffffff>\n ");

String CONTEXT_PATH=request.getContextPath();

// 部门树
String section_root = CONTEXT_PATH  +  "tree/treeinfo.jsp?type=4";
String strOpenPage = CONTEXT_PATH   +  "public/contentframe_main.jsp";
String strPageLocation = "/tree/dtree/idtree.jsp";

      out.write(' ');
      out.write('\r');
      out.write('\n');
      // Builds the tree URL as a query string. The path has no '?', so '?' is chosen, giving
      // /tree/dtree/idtree.jsp?id=dept&initid=0&width=...&height=...&target=parent.deptinfo&detail=...&type=1.
      // Every name and value is URL-encoded with the request's character encoding, and width and
      // height also pass through TextUtils.urlEncode first. The target names the deptinfo iframe
      // written later in this page. The detail value carries strDeptViewPage, so
      // /app/admin/user/usr_dept_view.jsp is sent as %2Fapp%2Fadmin%2Fuser%2Fusr_dept_view.jsp.
      JspRuntimeLibrary.include(request, response, "/tree/dtree/idtree.jsp"
          + ("/tree/dtree/idtree.jsp".indexOf('?') > 0 ? '&' : '?')
          + JspRuntimeLibrary.URLEncode("id", request.getCharacterEncoding()) + '='
          + JspRuntimeLibrary.URLEncode("dept", request.getCharacterEncoding()) + '&'
          + JspRuntimeLibrary.URLEncode("initid", request.getCharacterEncoding()) + '='
          + JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()) + '&'
          + JspRuntimeLibrary.URLEncode("width", request.getCharacterEncoding()) + '='
          + JspRuntimeLibrary.URLEncode(String.valueOf(com.taltelin.common.util.TextUtils.urlEncode("100%")), request.getCharacterEncoding()) + '&'
          + JspRuntimeLibrary.URLEncode("height", request.getCharacterEncoding()) + '='
          + JspRuntimeLibrary.URLEncode(String.valueOf(com.taltelin.common.util.TextUtils.urlEncode("100%")), request.getCharacterEncoding()) + '&'
          + JspRuntimeLibrary.URLEncode("target", request.getCharacterEncoding()) + '='
          + JspRuntimeLibrary.URLEncode("parent.deptinfo", request.getCharacterEncoding()) + '&'
          + JspRuntimeLibrary.URLEncode("detail", request.getCharacterEncoding()) + '='
          + JspRuntimeLibrary.URLEncode(String.valueOf(strDeptViewPage), request.getCharacterEncoding()) + '&'
          + JspRuntimeLibrary.URLEncode("type", request.getCharacterEncoding()) + '='
          + JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding()), out, true);
      out.write(" </td> \r\n                              <td bgcolor=\"#838582\"><img src=\"../../images/table/p_dot.gif\" width=\"1\" height=\"1\"></td> \r\n                              <td bgcolor=\"#CDD6D3\"><img src=\"../../images/table/p_dot.gif\" width=\"2\" height=\"1\"></td> \r\n                            </tr> \r\n                          </form> \r\n                        </table> \r\n                    </tr> \r\n                    <tr valign=top> \r\n                      <td> <table width=\"270\" height=5 border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n                          <tr> \r\n                            <td bgcolor=\"#CDD6D3\"><img src=\"../../images/table/p_dot.gif\" width=\"2\" height=\"1\"></td> \r\n                            <td bgcolor=\"#838582\"><img src=\"../../images/table/p_dot.gif\" width=\"1\" height=\"1\"></td> \r\n                            <td width=\"264\" background=\"../../images/table/know_window_bg.gif\"></td> \r\n                            <td bgcolor=\"#838582\"><img src=\"../../images/table/p_dot.gif\" width=\"1\" height=\"1\"></td> \r\n                            <td bgcolor=\"#CDD6D3\"><img src=\"../../images/table/p_dot.gif\" width=\"2\" height=\"1\"></td> \r\n");
      // The deptinfo iframe starts on usr_dept_first.jsp, and detail pages opened from the tree
      // replace it. Its name must match the target passed to idtree.jsp above.
      out.write("                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                  </table></td> \r\n                <td width=\"3%\"><img src=\"../../images/table/p_dot.gif\" width=10 height=24 border=0></td> \r\n                <td width=\"48%\" valign=middle bgcolor=#CDD6D3> <table border=0 cellpadding=1 cellspacing=0 width=100% height=230> \r\n                    <tr bgcolor=\"#f5f5f5\"> \r\n                      <td width=20% align=center valign=top> <iframe name=deptinfo width=100%  height=100%  vspace=0 hspace=0 scrolling=auto src=\"./usr_dept_first.jsp\"> \r\n                        <table width=100%  border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"#999999\" > \r\n                          <tr> \r\n                            <td height=\"18\">&nbsp;</td> \r\n                          </tr> \r\n                        </table> \r\n                        </iframe></td> \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n");
      out.write("      </table></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException means the page was ended on purpose, so it is swallowed. Any other
      // throwable discards still-buffered output and is passed to handlePageException, which sends
      // the request to /error.jsp.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // A failure to clear the buffer is ignored, so the original throwable still reaches the
        // error page.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on normal completion, on the early return after the user check, and after errors,
      // returning the page context to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

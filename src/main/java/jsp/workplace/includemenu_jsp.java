/*
 * Writes the top navigation bar row that the workplace pages include. After requiring a logged-in
 * user, the page reads the integer request parameter "set" and turns it into an image-name suffix
 * for one of six tab buttons, so the selected tab shows a different image. The output is a table
 * row holding a create-task button, which opens a modal dialog, and links to six workplace pages.
 */
package jsp.workplace;

import com.taltelin.common.util.TextUtils;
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

/**
 * Servlet for the menu fragment; it writes a <tr> row, so it is meant to sit inside a table opened
 * by the including page.
 */
public final class includemenu_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Stores this web application's EL expression factory and the annotation processor held in the
   * servlet context.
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
      // The charset is set before the page context and its writer are created.
      response.setContentType("text/html;charset=gb2312");
      // The page context uses no error page, requires a session, and has an 8192-byte
      // auto-flushing buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
// With no logged-in user the method returns before any menu markup is written.
Integer loginId=SessionHelper.requireUserId(request,response);
if(loginId==null)return;

Integer clientId = SessionHelper.getClientId2(request);

String usr_id=loginId.toString();
TextUtils textUtils = new TextUtils();
// getIntParam is given 0 as its default for the "set" parameter.
int set=textUtils.getIntParam(request,"set",0);
String cop_im="";
String set1="1";
String set2="";
String set3="";
String set4="";
String set5="";
String set6="";
// Values 1 to 6 each change exactly one suffix; any other value keeps the initial strings. For
// example, set=3 makes set3 "_1", so the all-projects image becomes p_allpro_1.gif, while the
// first tab keeps "1" and shows p_priwork1.gif.
switch(set){
    case 1:set1="_11";break;
    case 2:set2="_1";break;
    case 3:set3="_1";break;
    case 4:set4="_1";break;
    case 5:set5="_1";break;
    case 6:set6="_1";break;
    case 0:cop_im="";break;
}

      // openwrite shows open_sort.jsp?type=8 in a modal dialog. showModalDialog blocks until the
      // dialog closes, and only then does the window navigate to index.jsp.
      out.write("\r\n\r\n<script language=\"javascript\">\r\n<!--\r\n    function openwriteold(){\r\n        var name = \"work_write.jsp\";\r\n        window.open(name,\"window2\",\"toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=no,resizable=no,width=450,height=310,left=400,top=190, screenX=10, screenY=10\");\r\n    }\r\n    \r\n    function openwrite(){\r\n        var info = new Object ();        \r\n\tvar winopts = \"dialogHeight:323px; dialogWidth:460px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=8\", info , winopts);\r\n\twindow.location='index.jsp';\r\n        return ;\r\n    }\r\n//-->\r\n</script>\r\n  <tr>\r\n    <td colspan=\"5\" height=33>\r\n");
      out.write("\r\n      <!--<table width=\"758\" height=33 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">-->\r\n     <table width=\"990\" height=33 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n       <tr bgcolor=ffffff>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=1 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          ");
      out.write("<td background=\"../images/table/project_icon_bg.gif\" >\r\n            <table width=\"100%\" height=30 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr align=center>\r\n                <td width=\"30\"><a href=\"javascript:openwrite()\"><img src=\"../images/button/top_work_write.gif\" width=85  height=23 border=0 alt=\"创建任务\"></a></td>\r\n                <td width=\"*\">&nbsp;</td>\r\n                <td width=\"87\"><a href=\"index.jsp\"><img src=\"../images/icon/p_priwork");
      // Each suffix is spliced into its tab's image file name. set1 gives p_priwork_11.gif when
      // set is 1 and p_priwork1.gif otherwise.
      out.print(set1);
      out.write(".gif\" width=108  height=23  border=0></a></td> \r\n                <td width=\"10\" height=\"24\"><img src=\"../images/table/know_line.gif\" width=\"2\" height=\"24\" border=0></td>\r\n                <td width=\"95\" height=\"23\"><a href=\"pro_myproview.jsp\"><img src=\"../images/icon/p_mypro");
      out.print(set2);
      out.write(".gif\" width=\"89\" height=\"23\" border=0></a></td>\r\n                <td width=\"110\" height=\"23\"><a href=\"pro_allproview.jsp\"><img src=\"../images/icon/p_allpro");
      out.print(set3);
      out.write(".gif\" width=\"104\" height=\"23\" border=0></a></td>\r\n                <td width=\"10\" height=\"24\"><img src=\"../images/table/know_line.gif\" width=\"2\" height=\"24\" border=0></td>\r\n                <td width=\"53\" height=\"25\"><a href=\"km_wp_search.jsp\"><img src=\"../images/icon/p_search");
      out.print(set4);
      out.write(".gif\" width=\"49\" height=\"25\" border=0></a></td>\r\n                <td width=\"53\" height=\"21\"><a href=\"pro_create.jsp\"><img src=\"../images/icon/p_make");
      out.print(set5);
      out.write(".gif\" width=\"48\" height=\"21\" border=0></a></td>\r\n                <td width=\"53\" height=\"20\"><a href=\"control_menu.jsp\"><img src=\"../images/icon/p_admin");
      // The sixth tab links to control_menu.jsp, which includes this menu with set=6 and so shows
      // this tab's "_1" image.
      out.print(set6);
      out.write(".gif\" width=\"48\" height=\"20\" border=0></a></td>\r\n                <td width=\"10\">&nbsp;</td>\r\n              </tr>\r\n            </table>           \r\n          </td>\r\n");
      out.write("        </tr>\r\n        <tr bgcolor=\"838582\">\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=1 border=0></td>\r\n        </tr>\r\n        <tr bgcolor=ffffff>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=1 border=0></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n ");
      out.write("</tr>");
    } catch (Throwable t) {
      // A SkipPageException is passed over silently. For any other error the buffered output is
      // cleared and the page context handles the throwable.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context on every path, including the early return for a missing user.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

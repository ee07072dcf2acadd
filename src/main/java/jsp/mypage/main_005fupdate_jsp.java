/*
 * Shows a new-version notice and handles the user's choice to postpone the update. A request
 * without op renders the notice, with the shared top tab bar included and a link to the configured
 * update URL. The postpone link submits a hidden form back to this same page with op=doNoUpdate.
 * That request writes no notice markup: for an admin-role user it calls
 * ServerConfig.updateNextDay, and every user is redirected to the URL PermissionChecker gives for
 * them.
 */
package jsp.mypage;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.util.TextUtils;
import com.taltelin.system.LicenseKeys;
import com.taltelin.system.PermissionChecker;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.SessionHelper;

import javax.el.ExpressionFactory;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class main_005fupdate_jsp extends HttpJspBase
    implements JspSourceDependent {

	
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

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


    try {
      response.setContentType("text/html;charset=gb2312");
      // Uncaught throwables are forwarded to /error.jsp; otherwise the settings match the top bar
      // page (session, 8192-character buffer, auto-flush).
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

PermissionChecker  checker = ServiceLocator.getPermissionChecker();
   String op="";
   String errorMsg="";


   SessionHelper.getUserId(request);
   SessionHelper.getClientId(request);
   // A missing op parameter becomes the empty string, so the comparison below cannot meet null.
   op=TextUtils.getParameter(request,"op","");
   // This value arrives only from the hidden frm_parse form at the end of this page, which
   // doNoUpdate() submits.
   if(op.equals("doNoUpdate") ){

      // Only an admin role changes the server setting; other users are just redirected.
      if (checker.isAdminRole(request)) {   
                ServerConfig.updateNextDay();
      }   

       // Only two line breaks are buffered at this point and the buffer has not been flushed, so
       // the response is uncommitted and the redirect can still be sent.
       response.sendRedirect(checker.menuUrlForUser(request));
       return;
   }
   out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"");
   out.print(request.getContextPath());
   out.write("/css/css.html\">\r\n<script language=\"javascript\">\t\r\n\tfunction doNoUpdate() { \r\n\t    //alert(\"及时更新已取消!\");       \r\n        document.frm_parse.submit();\r\n    }\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=0 marginwidth=0 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=830 height=100%>\r\n  <tr>\r\n    <td width=830 valign=top>\r\n      <table width=\"830\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td>&nbsp;</td>\r\n        </tr>\r\n        <tr align=right>\r\n          <td>\r\n");
      // The top bar is included with menu=new, so its first tab is highlighted. "main_top.jsp"
      // contains no '?', so the separator chosen is '?' and the target becomes
      // main_top.jsp?menu=new. The true flag flushes this page's buffer before the include.
      JspRuntimeLibrary.include(request, response, "main_top.jsp" + ("main_top.jsp".indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("menu", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("new", request.getCharacterEncoding()), out, true);
      out.write("\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=\"830\" height=\"20\"></td>\r\n        </tr>\r\n        <tr>\r\n          <td align=center>\r\n            <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td width=\"5%\" align=center><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/cal_arrow3.gif\" width=\"6\" height=\"9\"></td>\r\n                <td width=\"95%\" class=t4><b>检测到最新版本!</b></td>\r\n              </tr>\r\n            </table>\r\n            <br>\r\n      <table border=0 cellpadding=0 cellspacing=0 width=830>\r\n                    <tr>\r\n                      <td bgcolor=#ffffff><img src=");
      out.print(request.getContextPath());
      out.write("/images/1.gif></td>\r\n                    </tr>\r\n                    <tr>\r\n\r\n          <td height=\"100%\">\r\n            <table border=0 cellpadding=40 cellspacing=1 width=830 bgcolor=#9C958F>\r\n                          \r\n                          <tr bgcolor=\"#f5f5f5\">\r\n                            <td class=\"t1\">\r\n                            <div align=\"left\" class=\"t1\">系统检测到最新版本,请及时更新!</div><br>\r\n                  <div align=\"center\" class=\"t1\"><font color=\"#ff0000\">");
      // errorMsg is still the empty string set above, so this prints nothing between the font
      // tags.
      out.print(errorMsg);
      out.write("</font>&nbsp;&nbsp;</div>\r\n                            </td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n          <td bgcolor=#ffffff height=\"11\"><img src=");
      out.print(request.getContextPath());
      out.write("/images/1.gif></td>\r\n                    </tr>\r\n                  </table>\r\n    <br>\r\n      <table border=0 cellpadding=0 cellspacing=0 width=830>\r\n\t\t\t<tr>\r\n\t\t\t");

		   String downLoadUrl="";
		   // The first link opens the configured update URL in a new window. The second calls
		   // doNoUpdate(), which posts the hidden form below.
		   String url=LicenseKeys.updateUrl;	  		   
		   downLoadUrl="&nbsp;&nbsp;<a href=\""+url+"\" target=\"_blank\"><font color=\"#0099FF\"><b>立即更新</b></font></a>&nbsp;&nbsp;<a href='javascript:doNoUpdate();' ><font color=\"#0099FF\"><b>暂不安装</b></font></a>";

			
			out.write("\r\n          <td align=center class=\"t4\">");
      out.print(downLoadUrl);
      // The hidden form posts op=doNoUpdate to main_update.jsp in the same frame, which takes the
      // redirect branch above.
      out.write(" </td>\r\n        </tr>\r\n\t\t\t</table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <iframe name=mail_send src=\"\" scrolling=\"No\" height=22 width=100%  frameborder=\"0\"></iframe></td>\r\n<form name=frm_parse method=\"post\" target=\"_self\" action=\"main_update.jsp\" >\r\n    <input type=hidden name=\"op\" value=\"doNoUpdate\">      \r\n</form>\r\n</table>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Anything else clears the buffered output and is
      // handed to the error page.
      if (!(t instanceof SkipPageException)) {
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the return after the redirect.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

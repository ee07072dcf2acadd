/*
 * Renders the left column for a per-client dynamic site. It has a user login form that posts to
 * the application's login.jsp in a new window, and a contact block whose HTML body comes from an
 * article chosen by site parameter type 2. VhostUtil supplies the client id, which selects that
 * article and forms the cache key written into an HTML comment. _jspService gets a page context,
 * writes through its buffered writer, hands failures to the page context and releases it in
 * finally.
 */
package jsp.website.dynsite;

import com.taltelin.modules.vhost.VhostUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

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

public final class inc_005fleft_jsp
  extends HttpJspBase
  implements JspSourceDependent
{
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
  /**
   * Left null in this class, so getDependants returns null.
   */
  private static List _jspx_dependants;
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;
  
  public Object getDependants()
  {
    return _jspx_dependants;
  }
  
  /**
   * Runs once before the first request; it caches the EL expression factory and the annotation
   * processor attribute, which is null when that attribute is not set.
   */
  public void _jspInit()
  {
    this._el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    this._jsp_annotationprocessor = 
      ((org.apache.AnnotationProcessor)getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName()));
  }
  
  public void _jspDestroy() {}
  
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;
    String leftCacheKey = null;
    try
    {
      // Set before the page context exists, so its writer encodes the Chinese labels as GBK.
      response.setContentType("text/html; charset=GBK");
      // No error page, a session joined or created, and an 8192-byte buffer with auto-flush; only
      // output still in the buffer can be discarded on failure.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      
      out.write("\r\n\r\n\r\n");
      

      String clientIdString = VhostUtil.getClientIdString(request);
      // For a client id of 42 the key is leftdynsite_42; it appears only inside an HTML comment in
      // the output.
      leftCacheKey = "leftdynsite_" + clientIdString;
      
      out.write("\r\n \r\n<table width=\"746\" height=\"100%\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\">\r\n      <tr>\r\n      \r\n      <td width=\"190\" valign=\"top\" class=\"tdbg_left\">\r\n      \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td height=\"34\" class=\"title_left\">&nbsp;&nbsp;&nbsp;<img src=\"images/smallbook.jpg\" width=\"10\" height=\"10\">&nbsp;&nbsp;用户登陆 </td>\r\n        </tr>\r\n        <tr>\r\n          <td height=\"5\"></td>\r\n        </tr>\r\n        <tr>\r\n          <td height=\"10\"><table width=\"92%\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\">\r\n              <tr>\r\n                <td><table width='100%' border='0' cellspacing='0' cellpadding='0'>\r\n                    <form action=\"");
      // The context path prefix keeps the form aimed at this application's own login.jsp; it posts
      // UserName and Password and opens the result in a new window.
      out.print(request.getContextPath());
      out.write("/login.jsp\" method='post' target=\"_blank\" name='UserLogin' onSubmit='return CheckForm();'>\r\n                      <tr>\r\n                        <td height='25' align='right'>用户名：</td>\r\n                        <td height='25'><input name='UserName' type='text' id='UserName' size='10' maxlength='20'></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td height='25' align='right'>密&nbsp;&nbsp;码：</td>\r\n                        <td height='25'><input name='Password' type='password' id='Password' size='10' maxlength='20'></td>\r\n                      </tr>\r\n                      <tr align='center'>\r\n                        <td height='25' colspan='2'><input name='Login' type='submit' id='Login' value=' 登录 '>\r\n                          <input name='Reset' type='reset' id='Reset' value=' 清除 '></td>\r\n                      </tr>                      \r\n                    </form>\r\n                  </table>\r\n                  <script language=javascript>\r\n\tfunction CheckForm()\r\n\t{\r\n\t\t/*if(document.UserLogin.UserName.value==\"\")\r\n");
      out.write("\t\t{\r\n\t\t\talert(\"请输入用户名！\");\r\n\t\t\tdocument.UserLogin.UserName.focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\tif(document.UserLogin.Password.value == \"\")\r\n\t\t{\r\n\t\t\talert(\"请输入密码！\");\r\n\t\t\tdocument.UserLogin.Password.focus();\r\n\t\t\treturn false;\r\n\t\t}*/\r\n\t}\r\n</script>\r\n                </td>\r\n              </tr>\r\n            </table></td>\r\n        </tr>\r\n        <tr>\r\n          <td height=\"5\"></td>\r\n        </tr>\r\n      </table>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <!-- <cache:cache key=\"");
      out.print(leftCacheKey);
      out.write("\" time=\"3600\" refresh=\"false\" scope=\"application\"> --> \r\n        ");
      

      // Site parameter type 2 gives the article id; that id and the client id together choose the
      // record whose body fills the contact block.
      int oartCompany = VhostUtil.getSiteParaIntOfType(request, 2);
      Map artmap = VhostUtil.readArticleAndCount(oartCompany, clientIdString);
      

      out.write("\r\n        <tr>\r\n          <td height=\"34\" class=\"title_left\">&nbsp;&nbsp;&nbsp;<img src=\"images/smallbook.jpg\" width=\"10\" height=\"10\">&nbsp;&nbsp;联系我们</td>\r\n        </tr>               \r\n        <tr>\r\n          <td>");
      // The content value is written unescaped, so HTML stored in the article body is rendered as
      // markup. If the key is absent, print writes the text null.
      out.print(artmap.get("content"));
      out.write("</td>\r\n        </tr>\r\n        <!-- </cache:cache> --> \r\n        <tr>\r\n          <td height=\"5\"></td>\r\n        </tr>\r\n      </table>      ");
    }
    catch (Throwable t)
    {
      // SkipPageException ends the page quietly. Any other failure clears the buffered output and
      // passes the exception to the page context's error handling.
      if (!(t instanceof SkipPageException)) {
        out = _jspx_out;
        if ((out != null) && (out.getBufferSize() != 0))
          try
          {
            out.clearBuffer();
          }
          catch (IOException e) {}
        if (_jspx_page_context != null) {
          _jspx_page_context.handlePageException(t);
        }
      }
    }
    finally
    {
      // Runs on every exit path, so the page context always goes back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

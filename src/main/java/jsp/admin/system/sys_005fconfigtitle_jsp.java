/*
 * Saves a client's default title associations and shows the result on an admin page. The page
 * returns early when SessionHelper finds no logged-in user. Otherwise it reads four integer ids
 * from the request, joins them into one string with BitStatus.joinIntsWithIndex, and stores that
 * string for the current client through the SystemDao that AttachTypeFactory supplies. When the
 * update reports changed rows, the client's SystemCache entry is reloaded. The message that
 * results is written into an HTML page with two included side menus and a confirm button that
 * links back to sys_config.jsp#title.
 */
package jsp.admin.system;

import com.taltelin.common.db.BitStatus;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.cache.SystemCache;

public final class sys_005fconfigtitle_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One page-context factory held statically, so every instance of this servlet uses it to get and
   * release page contexts.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Nothing in this class assigns this list, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Both lookups run once for each servlet instance, not once for each request.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // The content type is set before getPageContext so the writer it creates encodes output as
      // gb2312.
      response.setContentType("text/html;charset=gb2312");
      // The arguments are: error page /error.jsp, a session is required, an 8192-byte buffer, and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
	/********* Session check **********/
    {
      // A null user id ends the request here, so only the two line breaks already buffered are
      // sent. The finally block still releases the page context.
      if(SessionHelper.requireUserId(request,response) != null){ }
      else return; 
    }
    /********* session check end **********/

    Integer clientId = SessionHelper.getClientId(request, response);
    String info = "";
    SystemCache cache=new SystemCache();
	SystemDao daoatd=AttachTypeFactory.createAttachTypeManager();
    // Each of the four ids falls back to 0, so a form that leaves a field out still sends a full
    // set of four values.
    int president_id = TextUtils.getIntParam(request, "president_id",0);
    int ceo_id = TextUtils.getIntParam(request, "ceo_id",0);
    int mgr_id = TextUtils.getIntParam(request, "mgr_id",0);
    int emp_id = TextUtils.getIntParam(request, "emp_id",0);	
	// The order president, ceo, mgr, emp sets each value's position in the joined string, so
	// reordering this array changes what is stored.
	String strEmail = BitStatus.joinIntsWithIndex(new int [] {president_id,ceo_id,mgr_id,emp_id});
    try
	{
		// A result above zero counts as success. Zero or a negative value gives the failure
		// message without reloading the cache.
		int ismod=daoatd.updateDefaultConfigTitle(clientId,strEmail);
        if(ismod>0) {
        	info = "职位关联已改变!";
			// The reload runs only after a successful update, so the cached client data matches
			// what was stored.
			cache.reloadClient(clientId);
        }
        else
          info = "职位关联修改失败!";
      }catch(Exception e1){
        // Any exception from the update or the reload is caught here, and its message is added to
        // the failure text instead of going to the error page.
        info = "职位关联修改失败!"+e1.getMessage();
      }
    
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=710 height=100%>\r\n  <tr>\r\n    <td width=137 valign=top height=100%>\n\t\t\t<table cellpadding=0 cellspacing=0 border=0 height=100%>\n\t\t\t\t<tr>\n\t\t\t\t\t<td colspan=2><img src=\"../../images/table/p_admin_main01.gif\" width=137 height=76 border=0></td>\n\t\t\t\t</tr>\n                                \n                                ");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/admin/side_menu.jsp", out, true);
      out.write("\n                                ");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/admin/system_sidemenu.jsp", out, true);
      out.write("\n                                \n\t\t    </table>\n\t</td>\r\n\t<td width=2 valign=top height=100%>&nbsp;\n\t</td>\r\n    <td width=710 valign=top>\r\n      <table width=\"710\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td>&nbsp;</td>\r\n        </tr>\r\n        \r\n        <tr>\r\n          <td><img src=\"../../images/table/p_dot.gif\" width=\"710\" height=\"20\"></td>\r\n        </tr>\r\n        <tr>\r\n          <td align=center>\r\n            <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td width=\"5%\" align=center><img src=\"../../images/icon/cal_arrow3.gif\" width=\"6\" height=\"9\"></td>\r\n                <td width=\"95%\" class=t4><b>职位关联</b></td>\r\n              </tr>\r\n            </table>\r\n            <br>\r\n      <table border=0 cellpadding=0 cellspacing=0 width=710>\r\n                    <tr>\r\n                      <td bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n                    </tr>\r\n                    <tr>\r\n\r\n          <td height=\"100%\">\r\n            <table border=0 cellpadding=40 cellspacing=1 width=710 bgcolor=#9C958F>\r\n");
      out.write("                          <tr bgcolor=\"#f5f5f5\">\r\n                            <td class=\"t1\">\r\n                  <div align=\"center\" class=\"t1\">");
      // The outcome message is the only dynamic content on the page.
      out.print(info);
      out.write("</div>\r\n                            </td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n          <td bgcolor=#ffffff height=\"11\"><img src=../../images/1.gif></td>\r\n                    </tr>\r\n                  </table>\r\n    <br>\r\n      <table border=0 cellpadding=0 cellspacing=0 width=710>\r\n\t\t\t<tr>\r\n          <td align=center> <a href=\"sys_config.jsp#title\"><img src=../../images/button/t_confirm.gif border=0 ></a>\r\n          </td>\r\n        </tr>\r\n\t\t\t</table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>");
    } catch (java.lang.Throwable t) {
      // SkipPageException ends the page quietly. Any other Throwable clears the unsent buffer and
      // is handed to /error.jsp.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            out.clearBuffer();
          } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after the session check.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

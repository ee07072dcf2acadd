/*
 * Renders the left-hand member menu for shop guests. When VhostGuestManager reports a current
 * guest, a welcome row with that guest's name comes first. That guest is the one stored earlier,
 * for example by the registration page's setCurrentGuestUser call. The menu then always lists
 * links to the cart, orders, profile editing, password change and logout. The links are relative,
 * so they resolve against the directory of the URL the browser requested. The output is a bare
 * table fragment meant to be included inside another page's layout.
 */
package jsp.website.dynshop;

import com.taltelin.modules.vhost.GuestUserObj;
import com.taltelin.modules.vhost.VhostGuestManager;
import com.taltelin.modules.vhost.VhostUtil;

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

public final class inc_005fleft_005fguest_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * A shared factory used to open and release one page context per request.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before requests. It caches the EL factory and the annotation processor, which is
   * null when the context attribute is absent.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Writes only the menu fragment. Errors go through the same clear-and-handle path used by the
   * other pages.
   */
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
      response.setContentType("text/html; charset=GBK");
      // Asks for a session, creating one if needed, before the current guest is looked up.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

	//客户平台
	String client_id = VhostUtil.getClientIdString(request);
	
      out.write("\t\t\t\t\r\n        <table width=\"92%\" height=\"100%\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\" bgcolor=\"#f2f2f2\">\r\n          <tr>\r\n            <td valign=\"top\">\r\n<!-- 会员中心 -->\r\n<TABLE width=\"100%\" border=0 cellPadding=0 cellSpacing=0 background=\"images/index_01b.gif\">\r\n\t<TR> \r\n\t\t<TD height=5 bgcolor=\"#FFFFFF\"> </TD>\r\n\t</TR>\r\n\t");
     
		//登录后会员名
		GuestUserObj objLeft=VhostGuestManager.getCurrentGuestUser(request);
		// With no current guest the greeting rows are skipped entirely. The menu below is still
		// shown in full, so its links do not depend on being logged in.
		if(objLeft!=null) {
	
      out.write("\r\n\t<TR> \r\n\t\t<TD height=5 bgcolor=\"#FFFFFF\" align=\"center\">欢迎您,");
      // The guest's name is written into the HTML exactly as getName returns it.
      out.print(objLeft.getName());
      out.write(" </TD>\r\n\t</TR>\r\n\t<TR> \r\n\t\t<TD height=5 bgcolor=\"#FFFFFF\"> </TD>\r\n\t</TR>\r\n\t");
}
      // Relative links such as shop_cart.jsp resolve against the directory of the page that
      // includes this fragment, so that page must sit in the same folder as these targets.
      out.write("\r\n\t<TR> \r\n\t\t<TD height=\"26\" background=\"images/index_01.gif\"><div align=\"center\">客服中心 </div></TD>\r\n\t</TR>\r\n\t<TR> \r\n\t\t<TD height=\"22\"><div align=\"center\"><a href=\"shop_cart.jsp\">购物车</a></div></TD>\r\n\t</TR>\r\n\t<TR> \r\n\t\t<TD height=1 colspan=\"2\" background=images/naSzarym.gif><IMG height=1 src=\"images/1x1_pix.gif\" width=10></TD>\r\n\t</TR>\r\n\t<TR> \r\n\t\t<TD height=\"22\"><div align=\"center\"><a href=\"guest_order.jsp\">我的订单</a></div></TD>\r\n\t</TR>\r\n\t<TR> \r\n\t\t<TD height=1 colspan=\"2\" background=images/naSzarym.gif><IMG height=1 src=\"images/1x1_pix.gif\" width=10></TD>\r\n\t</TR>\r\n\t<TR> \r\n\t\t<TD height=\"22\"> <div align=\"center\"><a href=\"guest_modi.jsp\">修改会员资料</a></div></TD>\r\n\t</TR>\r\n\t<TR> \r\n\t\t<TD height=1 colspan=\"2\" background=images/naSzarym.gif><IMG height=1 src=\"images/1x1_pix.gif\" width=10></TD>\r\n\t</TR>\r\n\t<TR> \r\n\t\t<TD height=\"22\"> <div align=\"center\"><a href=\"guest_modipass.jsp\">修改会员密码</a></div></TD>\r\n\t</TR>\r\n\t<TR> \r\n\t\t<TD height=1 colspan=\"2\" background=images/naSzarym.gif><IMG height=1 src=\"images/1x1_pix.gif\" width=10></TD>\r\n\t</TR>\t\r\n");
      // Closes the inner menu table and the outer wrapper table opened above, so the fragment
      // stays balanced inside the including page's cell.
      out.write("\t<TR> \r\n\t\t<TD height=\"22\"><div align=\"center\"><a href=\"guest_logout.jsp\">退出客服中心</a></div></TD>\r\n\t</TR>\r\n\t<TR> \r\n\t\t<TD height=1 colspan=\"2\" background=images/naSzarym.gif><IMG height=1 src=\"images/1x1_pix.gif\" width=10></TD>\r\n\t</TR>\r\n</TABLE>\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t</table> ");
    } catch (Throwable t) {
      // SkipPageException ends the page without handling. Other errors have any unflushed output
      // cleared before handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Gives the page context back on every exit path.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

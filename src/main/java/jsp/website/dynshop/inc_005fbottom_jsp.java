package jsp.website.dynshop;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.modules.vhost.VhostUtil;
import com.taltelin.system.SessionHelper;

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

public final class inc_005fbottom_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Same factory pattern as the other pages: one shared factory, with a page context taken per
   * request and released in finally.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * The requested session is created if missing, so SessionHelper.getUserId can read from it at
   * the end.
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
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");
   

	String client_id = VhostUtil.getClientIdString(request);
	// Only the value notext leaves the link suffix empty. The default text, and any other value,
	// add &style=text to the statistics URL.
	String style=TextUtils.getRequestParam(request, "style", "text");
	String htmllink="";
	if(style.equals("notext")) {
		htmllink="";		
	}
	else {
	    htmllink="&style=text";
	}
	Map article=null;
	// For client_id 5 this gives bottomshop_5. The key is printed only inside an HTML comment, so
	// this code caches nothing with it.
	String cachekey="bottomshop_"+client_id;

	
      out.write("\r\n<TABLE width=\"760\" border=0 align=\"center\" cellPadding=0 cellSpacing=0 >\r\n");
	
		String myicpno="沪368256";
		// If no website is found, or its static logic path is null, the default ICP text stays.
		WebSiteObj web=VhostUtil.getCurrentWebSite(request);
		if(web!=null) {
			if(web.getStaticLogicPath() != null)
				myicpno = web.getStaticLogicPath();
		}
		
	
      out.write("  \r\n  <TR> \r\n\t\t<TD vAlign=top>\r\n\t\t\t\r\n\t\t\t<TABLE cellSpacing=0 cellPadding=0 width=\"100%\" border=0>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD height=29 background=\"images/bgmenu_12b.gif\">\t\t\t\t\t\r\n\t\t\t\t\t\t<TABLE cellSpacing=0 cellPadding=0 width=\"100%\" border=0>\r\n\t\t\t\t\t\t\t<TR> \r\n\t\t\t\t\t\t\t\t<TD height=25 style=\"padding-top:6px\"><DIV align=center>");
      out.print(VhostUtil.getDocumentDir(request));
      out.write(" 版权所有 2004-2008&copy; ICP证:");
      out.print(myicpno);
      out.write("&nbsp;<a href=\"");
      out.print(request.getContextPath());
      out.write("/login.jsp\" target=\"_blank\"><u>网站管理</u></a></DIV></TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t</TABLE>\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t</TABLE>\r\n\t\t</TD>\r\n\t</TR>\r\n\t<!--<cache:cache key=\"");
      out.print(cachekey);
      out.write("\" time=\"3600\" refresh=\"false\" scope=\"application\">--> \r\n\t");
	// The article is read only when flag 22 is set. It is looked up by the site's integer
	// parameter of type 2 together with client_id, and its content entry is printed inside the
	// footer cell.
	if(VhostUtil.hasSiteConfigFlag(22, request)) {
									
		article=VhostUtil.readArticleAndCount(VhostUtil.getSiteParaIntOfType(request, 2), client_id);
	
      out.write("\r\n\t<TR> \r\n\t\t<TD height=80 background=\"images/foot.gif\" align=center>");
      out.print(article.get("content"));
      out.write("</TD>\r\n\t</TR>\r\n\t");
}
      // Closes the outer table and the page. A page that includes this footer therefore must not
      // write anything after the include except whitespace.
      out.write(" \r\n\t<!--</cache:cache>-->\r\n</TABLE>\r\n</body>\r\n</html>\r\n</BODY>\r\n</HTML>\r\n<script src=\"");
      out.print(request.getContextPath());
      // Example: with context path /shop, client_id 5, the default style and user id 7, the src
      // becomes /shop/sta/mystat.jsp?client_id=5&style=text&user_id=7.
      out.write("/sta/mystat.jsp?client_id=");
      out.print(client_id);
      out.print(htmllink);
      out.write("&user_id=");
      out.print(SessionHelper.getUserId(request));
      out.write("\"></script>");
    } catch (Throwable t) {
      // Other throwables have any unflushed output cleared and are handed to handlePageException.
      // SkipPageException just ends the page quietly.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context on every path, normal or failing.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

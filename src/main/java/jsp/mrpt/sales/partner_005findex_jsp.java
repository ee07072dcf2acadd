/*
 * Writes a two-column frameset with no-cache headers: a 202-pixel tree frame showing
 * partner_tree.jsp and a content frame showing the page named by the page parameter, both given
 * the partnertype value. The page value is checked before use, and it falls back to
 * ./partner_list.jsp when absent or rejected.
 */
package jsp.mrpt.sales;

import com.taltelin.common.util.TextUtils;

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

public final class partner_005findex_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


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
      response.setContentType("text/html; charset=gb2312");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\r\n");

    // Three headers ask browsers and proxies not to cache the frameset.
    response.setHeader("Pragma","No-cache, must-revalidate");
    response.setHeader("Cache-Control","no-cache");
    response.setHeader("Expires","-1");
out.write("\r\n");
    String page1 = request.getParameter("page");
    int partnertype = TextUtils.getIntParam(request, "partnertype", 0);
// only a page of this site: no scheme, no host and no control characters (browsers drop them from a URL)
if(page1 == null || page1.matches("(?s)\\s*([^/?#]*:|[/\\\\]{2}).*|.*[\\x00-\\x1f].*"))
    page1 = "./partner_list.jsp";
out.write("\r\n<html>\r\n<frameset framespacing=\"0\" frameborder=\"0\" border=\"0\" cols=\"202,*\">\r\n        <frame name=\"tree_frame\" src=\"partner_tree.jsp?partnertype=");
out.print( partnertype );
out.write("\" border=\"0\" marginwidth=\"0\" marginheight=\"0\" scrolling=\"no\" noresize>\r\n        <frame name=\"content_frame\" src=\"");
// the page parameter is escaped so it cannot break out of the src attribute
out.print( page1.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;") );
// The type is appended straight after the page path, e.g. page "partner_list.jsp" with type 2
// gives src "partner_list.jsp?partnertype=2".
out.write("?partnertype=");
out.print( partnertype );
out.write("\" border=\"0\" marginwidth=\"0\" marginheight=\"0\" scrolling=\"auto\" ");
out.write("noresize>\r\n</frameset>\r\n");
out.write("</html>");
  } catch( Throwable t ) {
    if( !(t instanceof SkipPageException)) {
      out = _jspx_out;
      if( out != null && out.getBufferSize() != 0 )
        try { out.clearBuffer(); } catch( java.io.IOException e ) {}
      if( _jspx_page_context != null ) _jspx_page_context.handlePageException( t );
    }
  } finally {
    _jspxFactory.releasePageContext(_jspx_page_context);
  }
}

}

/*
 * Chooses what a product frame shows from the node parameter. A node such as "TS42" has the prefix
 * TS and includes pro_list.jsp with ctn_id=42; any other prefix includes ctn_errorpage.jsp; a
 * missing or blank node writes only line breaks.
 */
package jsp.mrpt.stock;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class productframe_005fmain_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared factory that supplies the page context for each request and takes it back in the
   * finally block.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Looks up the EL expression factory and annotation processor when the servlet starts; the
   * request handler does not use them.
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
      response.setContentType("text/html; charset=gb2312");
      // Unlike the treatment page, this page names /error.jsp as its error page, so exceptions
      // from parsing node are handed to it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');
      
      String stringProCatId = (String) request.getParameter("node");

      // A missing or blank node skips all routing and writes no include.
      if (stringProCatId==null || stringProCatId.trim().equals("")){
      
      }else{
      
        // A node shorter than two characters makes substring throw, and "TS" alone makes
        // parseInt("") throw; both reach the catch below.
        String type=stringProCatId.substring(0,2);
        int catid=Integer.parseInt(stringProCatId.substring(2));
      
        // The comparison is case-sensitive, so "ts42" goes to the error include.
        if (type.equals("TS")){

      out.write("\r\n");
      out.write("\r\n");
       // The path has no '?', so '?' is appended, giving "pro_list.jsp?ctn_id=42". Name and value
       // are URL-encoded with the request encoding, and the writer is flushed before the include.
       JspRuntimeLibrary.include(request, response, "pro_list.jsp" + (("pro_list.jsp".indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ '=' + JspRuntimeLibrary.URLEncode(String.valueOf(catid), request.getCharacterEncoding())), out, true);
      out.write("\r\n");
      out.write("\r\n");

		}else{
		
      out.write("\r\n");
       // Any prefix other than TS includes the error page for categories instead of a list.
       JspRuntimeLibrary.include(request, response, "ctn_errorpage.jsp", out, true);
      out.write("\r\n");

		}

      }

      
    } catch (Throwable t) {
      // Apart from SkipPageException, the buffered output is cleared and the throwable is handed
      // to the page context, which uses /error.jsp.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Renders the department tree used to pick route users. Its script adds the selected tree node to
 * sibling frames: as a single decision user through parent.list_people, or as handling users
 * through parent.list_ref. The script calls methods on an object named dept, the same name passed
 * as id to the included tree page.
 */
package jsp.sign;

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

import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class dept_005ftree_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Writes the selection script, then includes the tree page, rooted at initid 0 with a 170 by 380
   * size and target none.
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
      // Set before the writer is obtained so the Chinese alert text is encoded as gb2312.
      response.setContentType("text/html;charset=gb2312");
      pageContext = jspFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // add_decision only accepts a leaf with a non-empty id. It also removes that user from the
      // handling list, so a person isn't both approver and handler. add_ref adds a whole non-leaf
      // node, or a single leaf id.
      out.write("\r\n<script>\r\n<!--\r\n  function add_decision()\r\n  {\r\n    var onemember = dept.getCurrentNodeId();\r\n\tif(!dept.isLeaf()) {\r\n\t\talert(\"请选择用户!\");\r\n\t\treturn;\r\n\t}\r\n\tif(onemember==\"\" || onemember==null) {\r\n\t\talert(\"请选择用户!\");\r\n\t\treturn;\r\n\t}\r\n\r\n    parent.list_people.add_onemember(onemember);\r\n    parent.list_ref.delete_one(onemember);\r\n  }\r\n  function add_ref(){\r\n    if(!dept.isLeaf())\r\n        parent.list_ref.addnode_ref(dept.getNode());\r\n    else\r\n        parent.list_ref.addone_ref(dept.getCurrentNodeId());\r\n  }\r\n//-->\r\n</script>\r\n");
      JspRuntimeLibrary.include(request, response, "/tree/dtree/idtree.jsp" + "?" + JspRuntimeLibrary.URLEncode("id",request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("dept",request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("initid",request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("0",request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("width",request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("170",request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("height",request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("380",request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("target",request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("none",request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("detail",request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("",request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("type",request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("0",request.getCharacterEncoding()), out, true);
      out.write('\r');
      out.write('\n');
    } catch (Throwable t) {
      // Clears any buffered output and hands the error to the page context, except for
      // SkipPageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Always returns the page context to the factory, even after an error.
      jspFactory.releasePageContext(_jspx_page_context);
    }
  }
}

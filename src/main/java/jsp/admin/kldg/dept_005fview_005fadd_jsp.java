/*
 * Renders a pop-up page that shows a department tree, included from /tree/dtree/idtree.jsp, with
 * select and close buttons beneath it. The script at the end fills the two fields that the opener
 * passes in window.dialogArguments: index 0 gets node ids and index 1 gets node names. The type
 * parameter, which defaults to "1", is forwarded to the tree and also decides which check block is
 * written into dept_sel. The ifmul parameter, which defaults to 1, decides whether each pick is
 * appended to the fields or replaces them. Errors are forwarded to /error.jsp.
 */
package jsp.admin.kldg;

import com.taltelin.common.util.TextUtils;

import java.io.IOException;
import java.util.List;

import javax.el.ExpressionFactory;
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

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class dept_005fview_005fadd_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static List _jspx_dependants;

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
        throws IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html;charset=gb2312");
      // The arguments are: error page /error.jsp, session required, an 8192-byte buffer, and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\r\n\r\n\r\n");

       // These headers, together with the META tags in the head, ask the browser not to cache the
       // dialog, so the tree is rendered fresh each time it opens.
       response.setHeader("Pragma","No-cache, must-revalidate");
       response.setHeader("Cache-Control","no-cache"); 
       response.setHeader("Expires","-1");
    

     String type =      "";
     int ifmul = 1;
     // Only a missing parameter becomes "1". An empty or unknown value is kept as it is, matches
     // none of the three blocks below, and leaves dept_sel with only commented-out script, so the
     // select button then does nothing.
     if(request.getParameter("type") == null)
		type = "1";
	 else
        type=request.getParameter("type");

	 // Any value other than 1, for example 0, produces the single-choice script that overwrites
	 // both fields.
	 ifmul = TextUtils.getIntParam(request, "ifmul", 1);

out.write("\r\n<html>\r\n<head>\r\n<link rel=\"stylesheet\" href=\"../../style/main.css\">\r\n<meta http-equiv=Pragma content=No-Cache>\r\n<meta http-equiv=Expires content=-1>\r\n<title>\r\n    组织图表\r\n</title>\r\n\r\n</head>\r\n<body leftmargin=0 topmargin=0 marginwidth=0 marginheight=0 bgcolor=#ffffff>\r\n                  <table width=\"270\" height=300 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <tr valign=bottom>\r\n                      <td height=\"26\">\r\n                        <table width=\"270\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                          <tr>\r\n                            <td width=\"9\"><img src=\"../../images/know_top1.gif\" width=\"9\" height=\"26\"></td>\r\n                            <td width=\"23\" background=\"../../images/know_top_bg.gif\" ><img src=\"../../images/icon/user_rest4.gif\" width=\"20\" height=\"20\"></td>\r\n                            <td width=\"230\" background=\"../../images/know_top_bg.gif\">\r\n                              组织图表</td>\r\n                            <td width=\"8\"><img src=\"../../images/know_top_end.gif\" width=\"8\" height=\"26\"></td>\r\n");
out.write("                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                    <tr valign=top>\r\n                      <td height=\"200\">\r\n                        <table width=\"270\" height=250 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                          <tr>\r\n                            <td bgcolor=\"#CDD6D3\"><img src=\"../../images/table/p_dot.gif\" width=\"2\" height=\"1\"></td>\r\n                            <td bgcolor=\"#838582\"><img src=\"../../images/table/p_dot.gif\" width=\"1\" height=\"1\"></td>                           \r\n                            <td width=\"264\" bgcolor=ffffff>\r\n");
      // Each name and value is URL-encoded with the request's character encoding, giving id=dept,
      // initid=0, width and height of 100% (encoded twice, first by TextUtils.urlEncode),
      // target=none, an empty detail and the page's type. The literal path has no '?', so '?'
      // starts the query. The true flag makes the include flush the writer first, so everything
      // written before this point has already been sent when an error occurs later.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/tree/dtree/idtree.jsp" + (("/tree/dtree/idtree.jsp".indexOf('?')>0)? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("dept", request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("initid", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("width", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(TextUtils.urlEncode("100%")), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("height", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(TextUtils.urlEncode("100%")), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("target", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("none", request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("detail", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("", request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("type", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(type), request.getCharacterEncoding()), out, true);
out.write("\r\n                            </td>                           \r\n                            <td bgcolor=\"#838582\"><img src=\"../../images/table/p_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                            <td bgcolor=\"#CDD6D3\"><img src=\"../../images/table/p_dot.gif\" width=\"2\" height=\"1\"></td>\r\n                          </tr>\r\n</form>\r\n                        </table>\r\n                    </tr>\r\n                    <tr valign=top>\r\n                      <td >\r\n                        <table width=\"270\" height=5 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                          <tr>\r\n                            <td bgcolor=\"#CDD6D3\"><img src=\"../../images/table/p_dot.gif\" width=\"2\" height=\"1\"></td>\r\n                            <td bgcolor=\"#838582\"><img src=\"../../images/table/p_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                            <td width=\"264\" background=\"../../images/table/know_window_bg.gif\"></td>\r\n                            <td bgcolor=\"#838582\"><img src=\"../../images/table/p_dot.gif\" width=\"1\" height=\"1\"></td>\r\n");
// The script calls methods on a global named dept, which is the same id passed to the included
// tree. The two block comments written here are inert in the browser.
out.write("                            <td bgcolor=\"#CDD6D3\"><img src=\"../../images/table/p_dot.gif\" width=\"2\" height=\"1\"></td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                  </table>     \r\n<table border=0 width=100% height=30>\r\n    <tr align=center>\r\n        <td>\r\n        <a href=\"#\" onclick=dept_sel() ><img src=\"../../images/button/e_select.gif\" border=0></a>\r\n        <a href=\"#\" onclick=window.close() ><img src=\"../../images/button/close2.gif\" border=0></a>\r\n        </td>\r\n\r\n    </tr>\r\n</table>\r\n\r\n</body>\r\n</html>\r\n<script language=\"javascript\">\r\nvar targetObject = window.dialogArguments;\r\n\r\nfunction dept_sel(){\r\n    /*if(document.all['dept'].getNodes() == \"\"){\r\n        targetObject[0].value = dept.getLeafs() ;\r\n        targetObject[1].value = dept.getLeafNames() ;\r\n    }else{\r\n        targetObject[0].value = dept.getNodes() ;\r\n        targetObject[1].value = dept.getNodeNames() ;\r\n    }*/\r\n    /*\r\n    if(dept.getNodes() == \"\"){\r\n");
out.write("        targetObject[0].value = dept.getLeafs() ;\r\n        targetObject[1].value = dept.getLeafNames() ;\r\n    }else{\r\n        targetObject[0].value = dept.getNodes() ;\r\n        targetObject[1].value = dept.getNodeNames() ;\r\n    }\r\n    */\r\n");
 // Type "0" accepts only a leaf node. If a non-leaf node is current, the function returns without
 // an alert and the dialog stays open.
 if(type.equals("0")){ 
out.write("\r\n    if(dept.getCurrentNode() ==null){\r\n        alert(\"请选择!\");\r\n        return;\r\n    }\r\n    if(dept.isLeaf() && dept.getCurrentNode() !=null){\r\n        ");
 if(ifmul==1){ 
// Appending puts a comma before each pick, so an empty field becomes ",12" after choosing node 12
// and ",12,15" after a later pick of 15.
out.write("\r\n         targetObject[0].value =targetObject[0].value+\",\"+dept.getCurrentNodeId();\r\n         targetObject[1].value = targetObject[1].value+\",\"+dept.getCurrentNodeName();\r\n        ");
 }else{ 
out.write("\r\n        targetObject[0].value = dept.getCurrentNodeId();\r\n        targetObject[1].value = dept.getCurrentNodeName();\r\n        ");
 } 
out.write("        \r\n        window.close();\r\n    }\r\n\r\n");
 } 
out.write('\r');
out.write('\n');
 // Type "2" accepts only a node that is not a leaf.
 if(type.equals("2")){ 
out.write("\r\n    if(dept.getCurrentNode() ==null){\r\n        alert(\"请选择!\");\r\n        return;\r\n    }\r\n    if(!dept.isLeaf()){\r\n         ");
 if(ifmul==1){ 
out.write("\r\n         targetObject[0].value =targetObject[0].value+\",\"+dept.getCurrentNodeId();\r\n         targetObject[1].value = targetObject[1].value+\",\"+dept.getCurrentNodeName();\r\n        ");
 }else{ 
out.write("\r\n        targetObject[0].value = dept.getCurrentNodeId();\r\n        targetObject[1].value = dept.getCurrentNodeName();\r\n        ");
 } 
out.write("        \r\n        window.close();\r\n    }\r\n\r\n");
 } 
out.write('\r');
out.write('\n');
 // For the default type "1", the emitted script is identical to the type "2" block: only non-leaf
 // nodes are accepted.
 if(type.equals("1")){ 
out.write("\r\n    if(dept.getCurrentNode() ==null){\r\n        alert(\"请选择!\");\r\n        return;\r\n    }\r\n    \r\n    if(!dept.isLeaf()) {\r\n         ");
 if(ifmul==1){ 
out.write("\r\n         targetObject[0].value =targetObject[0].value+\",\"+dept.getCurrentNodeId();\r\n         targetObject[1].value = targetObject[1].value+\",\"+dept.getCurrentNodeName();\r\n        ");
 }else{ 
out.write("\r\n        targetObject[0].value = dept.getCurrentNodeId();\r\n        targetObject[1].value = dept.getCurrentNodeName();\r\n        ");
 } 
out.write("        \r\n        window.close();\r\n    }\r\n\r\n");
 } 
// This closes dept_sel. The script element is written after the closing html tag.
out.write("\r\n}\r\n</script>");
    }catch (Throwable t) {
      // Unlike the first page, this page context has an error page, so a non-skip throwable is
      // forwarded to /error.jsp once the buffer has been cleared.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on every exit path.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

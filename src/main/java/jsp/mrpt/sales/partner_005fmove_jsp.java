/*
 * Renders a popup for moving the partners listed in itemlist into a category. The page disables
 * caching and draws a framed panel that includes the tree page idtree.jsp with fixed parameters.
 * It then writes Move and Close buttons and a hidden form that posts itemlist, cat_id and
 * action_type=move to partner_treat.jsp inside the invisible iframe "noshow". The client-side
 * dept_sel function copies the chosen tree node's id into cat_id, submits the form and closes the
 * window.
 */
package jsp.mrpt.sales;

import com.taltelin.common.util.TextUtils;

import java.io.IOException;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class partner_005fmove_jsp extends HttpJspBase implements JspSourceDependent
{
  /**
   * Shared factory that supplies and releases the page context for each request.
   */
  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();
  /**
   * Not assigned anywhere in this class, so getDependants returns null.
   */
  private static List dependants;
  private ExpressionFactory expressionFactory;
  private AnnotationProcessor annotationProcessor;

  public Object getDependants()
  {
    return dependants;
  }

  public void _jspInit()
  {
    // The annotation processor comes from a servlet-context attribute and is null when none is
    // registered.
    expressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    annotationProcessor = (AnnotationProcessor) getServletConfig().getServletContext()
        .getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy()
  {
  }

  /**
   * Replaces the five HTML-special characters with entities and turns null into an empty string.
   * For example, a"b<c becomes a&quot;b&lt;c, so a quote inside the value cannot end the attribute
   * it is written into.
   */
  private static String escapeHtml(String s)
  {
    if (s == null) return "";
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
  
  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
    throws IOException, ServletException
  {
    JspWriter out = null;
    PageContext pageContext = null;
    
    try {
      response.setContentType("text/html;charset=gb2312");
      // Unlike the treat page, this one names /error.jsp, so handlePageException forwards uncaught
      // errors there.
      pageContext = jspFactory.getPageContext(this, request, response, "/error.jsp", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      
      out.write("\r\n\r\n\r\n");
      
    // These headers and the meta tags below keep the popup uncached, so each opening reflects the
    // itemlist it was opened with.
    response.setHeader("Pragma","No-cache, must-revalidate");
    response.setHeader("Cache-Control","no-cache");
    response.setHeader("Expires","-1");

        // A missing type parameter defaults to "1"; otherwise the raw value is kept.
        String l__partnerId="";
		if(request.getParameter("type")==null){
			l__partnerId="1";
		}
		else
			l__partnerId=request.getParameter("type");


    
      out.write("\r\n<html>\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      // The context-path prefix lets the stylesheet link resolve under any deployment path.
      out.print(request.getContextPath());
      out.write("/style/main.css\">\r\n<meta http-equiv=Pragma content=No-Cache>\r\n<meta http-equiv=Expires content=-1>\r\n<title>\r\n    业务伙伴类别\r\n</title>\r\n\r\n</head>\r\n<body leftmargin=0 topmargin=0 marginwidth=0 marginheight=0 bgcolor=#ffffff>\r\n                  <table width=\"270\" height=300 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <tr valign=bottom>\r\n                      <td height=\"26\">\r\n                        <table width=\"270\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                          <tr>\r\n                            <td width=\"9\"><img src=\"../../images/know_top1.gif\" width=\"9\" height=\"26\"></td>\r\n                            <td width=\"23\" background=\"../../images/know_top_bg.gif\" ><img src=\"../../images/icon/user_rest4.gif\" width=\"20\" height=\"20\"></td>\r\n                            <td width=\"230\" background=\"../../images/know_top_bg.gif\">\r\n                              业务伙伴类别</td>\r\n                            <td width=\"8\"><img src=\"../../images/know_top_end.gif\" width=\"8\" height=\"26\"></td>\r\n");

        
       
    
      // Closes the title row and opens the bordered cell that hosts the included tree.
      out.write("                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                    <tr valign=top>\r\n                      <td height=\"200\">\r\n                        <table width=\"270\" height=250 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                          <tr>\r\n                            <td bgcolor=\"#CDD6D3\"><img src=\"../../images/table/p_dot.gif\" width=\"2\" height=\"1\"></td>\r\n                            <td bgcolor=\"#838582\"><img src=\"../../images/table/p_dot.gif\" width=\"1\" height=\"1\"></td>                           \r\n                            <td width=\"264\" bgcolor=ffffff>\r\n");
      // embed the department tree with its parameters
      JspRuntimeLibrary.include(request, response,
          "/tree/dtree/idtree.jsp" + ("/tree/dtree/idtree.jsp".indexOf('?') > 0 ? '&' : '?')
          + JspRuntimeLibrary.URLEncode("id", request.getCharacterEncoding()) + "="
          + JspRuntimeLibrary.URLEncode("dept", request.getCharacterEncoding()) + "&"
          + JspRuntimeLibrary.URLEncode("initid", request.getCharacterEncoding()) + "="
          + JspRuntimeLibrary.URLEncode("TS0", request.getCharacterEncoding()) + "&"
          + JspRuntimeLibrary.URLEncode("width", request.getCharacterEncoding()) + "="
          + JspRuntimeLibrary.URLEncode(String.valueOf(TextUtils.urlEncode("100%")), request.getCharacterEncoding()) + "&"
          + JspRuntimeLibrary.URLEncode("height", request.getCharacterEncoding()) + "="
          + JspRuntimeLibrary.URLEncode(String.valueOf(TextUtils.urlEncode("100%")), request.getCharacterEncoding()) + "&"
          + JspRuntimeLibrary.URLEncode("target", request.getCharacterEncoding()) + "="
          + JspRuntimeLibrary.URLEncode("none", request.getCharacterEncoding()) + "&"
          + JspRuntimeLibrary.URLEncode("detail", request.getCharacterEncoding()) + "="
          + JspRuntimeLibrary.URLEncode("", request.getCharacterEncoding()) + "&"
          + JspRuntimeLibrary.URLEncode("type", request.getCharacterEncoding()) + "="
          + JspRuntimeLibrary.URLEncode("10", request.getCharacterEncoding()), out, true);
      
    
      // Ends with value= so the next line supplies the quoted attribute value.
      out.write("\r\n                            </td>                           \r\n                            <td bgcolor=\"#838582\"><img src=\"../../images/table/p_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                            <td bgcolor=\"#CDD6D3\"><img src=\"../../images/table/p_dot.gif\" width=\"2\" height=\"1\"></td>\r\n                          </tr>\r\n</form>\r\n                        </table>\r\n                    </tr>\r\n                    <tr valign=top>\r\n                      <td >\r\n                        <table width=\"270\" height=5 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                          <tr>\r\n                            <td bgcolor=\"#CDD6D3\"><img src=\"../../images/table/p_dot.gif\" width=\"2\" height=\"1\"></td>\r\n                            <td bgcolor=\"#838582\"><img src=\"../../images/table/p_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                            <td width=\"264\" background=\"../../images/table/know_window_bg.gif\"></td>\r\n                            <td bgcolor=\"#838582\"><img src=\"../../images/table/p_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                            <td bgcolor=\"#CDD6D3\"><img src=\"../../images/table/p_dot.gif\" width=\"2\" height=\"1\"></td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                  </table>     \r\n<table border=0 width=100% height=30>\r\n    <tr align=center>\r\n        <td>\r\n        <a href=\"#\" onclick=dept_sel() ><img src=\"../../images/button/btn_move.gif\" border=0></a>\r\n        <a href=\"#\" onclick=window.close() ><img src=\"../../images/button/close2.gif\" border=0></a>\r\n        </td>\r\n\r\n    </tr>\r\n</table>\r\n<form name=frm_list action=\"partner_treat.jsp\" method=\"post\" target=\"noshow\">   \r\n    <input type=hidden name=\"itemlist\" value=");
      // The request's itemlist goes through escapeHtml and is wrapped in double quotes, keeping it
      // inside the attribute.
      out.print("\"" + escapeHtml(TextUtils.getRequestParam(request, "itemlist", "")) + "\"");
      // When no node is selected, dept_sel alerts and returns. Otherwise it sets cat_id to the
      // node id and submits into the hidden iframe, so the post happens without replacing this
      // page, then closes the window. cat_id starts at 0 until that happens.
      out.write("> \r\n    <input type=hidden name=\"cat_id\" value=\"0\">\r\n    <input type=hidden name=\"action_type\" value=\"move\"> \r\n</form>\r\n<iframe name=noshow src=\"\" scrolling=\"No\" height=0 width=100%  frameborder=\"0\"></iframe>\r\n</body>\r\n</html>\r\n<script language=\"javascript\">\r\nvar targetObject = window.dialogArguments;\r\n\r\nfunction dept_sel(){    \r\n    if(dept.getCurrentNode() ==null){\r\n        alert(\"请选择!\");\r\n        return;\r\n    }\r\n    alert(\"业务伙伴类别已更改!\");\r\n    if(dept.getCurrentNode() !=null){\r\n        //targetObject[0].value = dept.getCurrentNodeId();\r\n        //targetObject[1].value = dept.getCurrentNodeName();\r\n        document.frm_list.cat_id.value=dept.getCurrentNodeId();\r\n        //alert(document.frm_list.cat_id.value);\r\n        document.frm_list.submit();\r\n        window.close();\r\n    }\r\n}\r\n</script>");
    } catch (Throwable e) {
      // SkipPageException ends quietly; any other error clears the buffer and is passed to
      // handlePageException.
      if (!(e instanceof SkipPageException)) {
        if (out != null && out.getBufferSize() != 0)
          try {
            out.clearBuffer();
          } catch (IOException e1) {}
          
        if (pageContext != null)
          pageContext.handlePageException(e);
      }
    } finally {
      // The page context is released whether rendering finished or failed.
      jspFactory.releasePageContext(pageContext);
    }
  }
  
}

/*
 * Renders one level of a tree as HTML. It reads the parent_id, type, last, target and detail
 * parameters and asks a TreeProvider, chosen by type, for the children of parent_id. It writes one
 * LI per child, each holding connector images, a folder or leaf icon and a link. The last string
 * carries one character per ancestor level. Each child extends it by one character, and the result
 * goes into the link's info attribute for the next expansion request. An Exception inside the page
 * body is caught and printed, and the closing tags are still written.
 */
package jsp.tree.dtree;

import com.taltelin.modules.knowledge.TreeNode;
import com.taltelin.modules.knowledge.TreeProvider;
import com.taltelin.modules.knowledge.ProviderFactory;

/**
 * 文件名称: addtree.jsp
 */
public final class addtree_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory
      .getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Replaces the five HTML-significant characters with entities and returns null for null, so
   * values can sit inside quoted attributes; for example a<b"c becomes a&lt;b&quot;c.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (int k = 0; k < s.length(); k++) {
      char c = s.charAt(k);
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

  /**
   * Caches the expression factory and annotation processor from the servlet context; _jspService
   * reads neither.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext())
        .getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext()
        .getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(javax.servlet.http.HttpServletRequest request,
      javax.servlet.http.HttpServletResponse response) throws java.io.IOException,
      javax.servlet.ServletException {

    final javax.servlet.jsp.PageContext pageContext;

    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;

    try {
      // The content type is set before the page context is created, so the writer it hands out
      // uses gb2312.
      response.setContentType("text/html; charset=gb2312");
      pageContext = _jspxFactory.getPageContext(this, request, response,
          null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
      out
          .write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\r\n");
      // These three headers turn off caching, with Expires at the epoch, so each expansion goes
      // back to the provider.
      response.setHeader("Pragma", "No-cache");
      response.setHeader("Cache-Control", "no-cache");
      response.setDateHeader("Expires", 0);

      try {
        // <editor-fold defaultstate="collapsed" desc="JSP Parameters">
        String parent_id = request.getParameter("parent_id");

        int level = 0;

        // A missing type means 0. A non-numeric value throws NumberFormatException, which the
        // inner catch prints before the closing tags are written.
        int _nType = Integer.parseInt((request.getParameter("type") == null ? "0" : request.getParameter("type")));
        String last = request.getParameter("last");
        String target = request.getParameter("target");
        String detail = request.getParameter("detail");

        String _sDefaultNodeType = "1";
        // One connector image is drawn per character of last, so its length is the depth of the
        // nodes being rendered.
        int isLastLength = last.length();

        // 根据不同的树类型来初始化不同的提供者
        ProviderFactory providerFactory = new ProviderFactory();
        // The provider is built fresh per request, and setFields is called on it before any
        // children are fetched.
        TreeProvider provider = providerFactory.createProvider(_nType, request);
        provider.setFields(target, detail, "");
        java.util.List list = provider.getChildren(parent_id);

        int iCount = list.size();

        // </editor-fold>

        out
            .write("\r\n<HTML><HEAD>\r\n<META content=\"text/html; charset=gb2312\" http-equiv=Content-Type>\r\n<META content=\"MSHTML 5.00.3315.2870\" name=GENERATOR></HEAD>\r\n<BODY>\r\n");

int count = 0;
String SrcString = null;
int echoCount = 0;
int i = 0;
int leafCount = 0;
for (i = 0; i < iCount; i++) {
    String tempLast = last;
    TreeNode node = (TreeNode) list.get(i);
    int subCount = 0;
    int isLeaf = 0;
    // Only non-leaf nodes cost a countChildren call; leaves get a child count of 0 and ISLEAF 1.
    if (!node.isLeaf()) {
        subCount = provider.countChildren(node.getNodeId());
        isLeaf = 0;
    } else {
        subCount = 0;
        isLeaf = 1;
    }

    out.write("\r\n<LI class=kid LEVEL=");
    out.print(level);
    out.write(" NODEID=");
    out.print(node.getNodeId());
    out.write(" NODENAME=\"");
    out.print(node.getName());
    out.write("\" ParentId='");
    out.print(escapeHtml(parent_id));
    out.write("' CHILD='");
    out.print(subCount);
    out.write("' ISLEAF='");
    out.print(isLeaf);
    out.write("'>\r\n");
    // A '0' means that ancestor has later siblings, so a vertical line continues; any other
    // character draws a blank.
    for (count = 0; count < isLastLength; count++) {
        if (last.charAt(count) == '0') {
            // 需要放一条线
            out.write(
                    "\r\n<IMG align=absMiddle height=17 src=\"../../images/dtree/line.gif\" width=17 IMGNUM=\"0\">\r\n");
        } else {
            // 已经是最后了
            out
                    .write("\r\n<IMG align=absMiddle height=17 src=\"../../images/dtree/blank.gif\" width=17 IMGNUM=\"0\">\r\n");
        }
    }
    boolean bHasChild = true;
    boolean isLastNode = true;
    // Given these branches, bHasChild is true exactly when subCount is 0.
    if (subCount > 0) {
        bHasChild = false;
    } else {
        bHasChild = true;
    }
    if (i == iCount - 1) {
        isLastNode = true;
    } else {
        isLastNode = false;
    }
    String sPictName = null;

    // The image depends on bHasChild and on whether this is the last sibling. The last sibling
    // appends '1' so its descendants draw blanks below it; the others append '0' so a line
    // continues. Example: with last "01", the third of three children with no children of its own
    // gets sign15 and tempLast "011".
    if (bHasChild && isLastNode) {
        sPictName = "../../images/dtree/sign15.gif";
        tempLast += "1";
    } else if (!bHasChild && isLastNode) {
        sPictName = "../../images/dtree/sign11.gif";
        tempLast += "1";
    } else if (bHasChild) {
        sPictName = "../../images/dtree/sign05.gif";
        tempLast += "0";
    } else if (!bHasChild) {
        sPictName = "../../images/dtree/sign01.gif";
        tempLast += "0";
    }

    out.write(
            "\r\n<IMG align=absMiddle height=17 src=\"");
    out.print(sPictName);
    out.write("\" width=17 IMGNUM=\"0\">\r\n");

      // 显示叶子节点的图片, 非叶子节点默认是foleder
      if (!node.isLeaf()) {
        out.write("\r\n  <IMG align=absMiddle WIDTH=\"17\" Height=\"17\" SRC=\"");
        out.print("../../images/dtree/close.gif");
        out.write("\" IMGNUM=\"1\"/>\r\n");
      }
      // otherwise
      else {
        out.write("\r\n  <IMG align=absMiddle WIDTH=\"17\" Height=\"17\" SRC=\"");
        out.print("../../images/dtree/user.gif");
        out.write("\" IMGNUM=\"1\"/>\r\n");
      }

          // The info attribute points back at this page, so the client can request the next level
          // under this node.
          String statusInfo = request.getContextPath() + "/tree/dtree/addtree.jsp";
            out.write('\r');
            out.write('\n');
             // detail gets "?node=" if it has no query string yet and "&node=" otherwise. Example:
             // node 7 with "view.jsp" gives "view.jsp?node=7&leaf", and with "view.jsp?a=1" gives
             // "view.jsp?a=1&node=7&leaf".
             if (detail.indexOf("?") == -1) {
                out.write("\r\n<A href= \"");
                out.print(escapeHtml(detail + "?node=" + node.getNodeId() + "&leaf"));
                out.write("\" info=\"");
                // This URL passes the node id as parent_id and the extended tempLast, along with
                // type, detail and target, so the child request draws its connectors one level
                // deeper.
                out.print(escapeHtml("tocPath="+statusInfo+"?parent_id="+node.getNodeId()+"&level="+level+"&last="+tempLast+"&type="+_nType+"&detail="+detail+"&target="+target));
                out.write("\" target=\"");
                out.print(escapeHtml(target));
                out.write("\" detail=\"");
                out.print(escapeHtml(detail));
                out.write("\">");
            } else {
                out.write("\r\n<A href= \"");
                out.print(escapeHtml(detail + "&node=" + node.getNodeId() + "&leaf"));
                out.write("\" info=\"");
                out.print(escapeHtml("tocPath="+statusInfo+"?parent_id="+node.getNodeId()+"&level="+level+"&last="+tempLast+"&type="+_nType+"&detail="+detail+"&target="+target));
                out.write("\" target=\"");
                out.print(escapeHtml(target));
                out.write("\" detail=\"");
                out.print(escapeHtml(detail));
                out.write("\">");
            }
          
          out.print(node.getName());
          out.write("</A>\r\n");

                   // An empty UL of class hdn follows every link; children are never rendered into
                   // it here.
                   out.write("\r\n<UL CLASS=\"hdn\">\r\n");

          out.write("</UL>\r\n");

}

// node.js is included once, after all items, and only when the loop finishes without an exception.
out.write("\r\n<SCRIPT language=JScript src=\"");
out.print(request.getContextPath());
out.write("/common/dtree/js/node.js\" type=text/javascript></SCRIPT>\r\n");
} catch (Exception e) {
// The exception is only printed to standard output; the page continues and emits its closing tags.
System.out.println("Eoorrasdfa:" + e);
}

out.write("\r\n </LI></BODY></HTML>");
} catch (Throwable t) {
	// Apart from SkipPageException, any Throwable discards buffered output and goes to the page
	// context's error handling.
	if (!(t instanceof javax.servlet.jsp.SkipPageException)){
		out = _jspx_out;
		if (out != null && out.getBufferSize() != 0)
			try {
				out.clearBuffer();
			} catch (java.io.IOException e) {
			}
		if (_jspx_page_context != null)
			_jspx_page_context.handlePageException(t);
	}
} finally {
	// The page context is released in finally, so it is returned on both success and failure.
	_jspxFactory.releasePageContext(_jspx_page_context);
}
}
}

/*
 * Emits a page whose script assembles a second script in the string ret and writes it with
 * document.write. That inner script looks up the node named by the node parameter in the parent
 * frame's tree. If that node is not yet loaded, the inner script marks it loaded, adds one child
 * per provider entry and then deletes its first child. Children are fetched for prefix followed by
 * menuid, from a provider chosen by type, which defaults to 3. Entries with children of their own
 * get a load script and a loading placeholder; the rest get a link and a target.
 */
package jsp.tree.dtree;

import com.taltelin.modules.knowledge.TreeNode;
import com.taltelin.modules.knowledge.TreeProvider;
import com.taltelin.modules.knowledge.ProviderFactory;

/**
 * <p>Title: 异步树展开到服务器</p>
 */

public final class artree_005fserver_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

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

  private static String jsEscape(String s) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '<': sb.append("\\u003c"); break;
        case '>': sb.append("\\u003e"); break;
        default:
          if (c < 0x20 || c == 0x2028 || c == 0x2029) {
            sb.append(String.format("\\u%04x", (int) c));
          } else {
            sb.append(c);
          }
      }
    }
    return sb.toString();
  }

  public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html;charset=GBK");
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

//文件名称: artree_server.jsp
//功能描述: 异步树展开到服务器

// <editor-fold defaultstate="collapsed" desc="JSP Parameters">

String storeId = request.getParameter("node");
// menuid is required; a missing or non-numeric value throws NumberFormatException, which the outer
// catch handles.
int mid = Integer.parseInt(request.getParameter("menuid"));
String pid = request.getParameter("prefix");
int type = Integer.parseInt(request.getParameter("type") == null ? "3" : request.getParameter("type"));
// Example: prefix "a" with menuid 5 gives "a5"; with no prefix, string concatenation gives
// "null5".
pid = pid + mid;
// A missing target becomes "none" and a missing detail becomes "", so later string calls on them
// have a value.
String target = request.getParameter("target") == null ? "none": request.getParameter("target");
String detail = request.getParameter("detail") == null ? "" : request.getParameter("detail");
ProviderFactory providerFactory = new ProviderFactory();
TreeProvider provider = providerFactory.createProvider(type, request);

provider.setFields(target, detail,"");

java.util.List list = provider.getChildren(pid+ "");
TreeNode node = null;
int subCount = 0;
int isLeaf = 0;
int setKid = 0;
int spacing = list.size();
int cacount = 0;


// </editor-fold>
out.write("\r\n\r\n<script>\r\n\tvar ret =\r\n\t\"<\"+\"script>\"+\"var parentNode = null;\"+\r\n\t\"if(parent.tree!='undefined') parentNode=parent.tree.getNode(\" + ");
// An all-digit or null id is written as is. Any other id is quoted for the inner script, escaped
// once more for the outer string and wrapped in double quotes. Example: ab becomes "\'ab\'", which
// the inner script reads as getNode('ab').
out.print(storeId == null || storeId.matches("\\d+") ? storeId : "\"" + jsEscape("'" + jsEscape(storeId) + "'") + "\"");
out.write(" + \");\"+\r\n\t\"if(parentNode && parentNode.loaded!=true)\"+\r\n\t\"{\"+\r\n\t\"    parentNode.loaded=true;\"; \r\n");
for (int i = 0; i < list.size(); i++) {
	node = (TreeNode)list.get(i);

	// countChildren runs for every entry and decides between the lazy-load branch and the link
	// branch.
	subCount = provider.countChildren(node.getNodeId());
	
    out.write("\r\n\tret += \"var node=parentNode.addChild(parent.Tree_LAST,'");
    out.print(node.getName());
    out.write("');\";\r\n");
	if (subCount > 0) {
    // A child with its own children gets a script that loads the selected node, a placeholder
    // child and menuid 1.
    out.write("\r\n\tret += \"node.setScript('load(tree.getSelect().id)');\";\r\n\tret += \"node.addChild(0,'正在加载...');\";\r\n\tret += \"node.menuid = ");
    out.print("1");
    out.write(";\";\r\n");
} else {
    out.write("\r\n\t");
	  if(detail.indexOf("?")==-1){
    out.write("\r\n\tret += \"node.setLink('");
    // The value is escaped twice: once for the inner single-quoted literal and once for the outer
    // double-quoted ret string.
    out.print(jsEscape(jsEscape(detail+"?node="+node.getNodeId()+"&leaf")));
    out.write("');\";\r\n\t");
}else{
    out.write("\r\n\tret += \"node.setLink('");
    out.print(jsEscape(jsEscape(detail+"&node="+node.getNodeId()+"&leaf")));
    out.write("');\";\r\n\t");
}
    out.write("\r\n\tret += \"node.setTarget('");
    out.print(jsEscape(jsEscape(target)));
    out.write("');\";\r\n");
}
}

    // delChild(0) removes the parent's first child and the brace closes the loaded check. The
    // closing tag is split so the browser does not end the outer script early.
    out.write("\r\n\tret += \"parentNode.delChild(0); }\";\r\n\tret += \"<\"+\"/script>\";\r\n\tdocument.write(ret);\r\n</script>\r\n");
} catch (Throwable t) {
	// Apart from SkipPageException, any Throwable clears buffered output and is passed to the page
	// context's error handling.
	if (!(t instanceof javax.servlet.jsp.SkipPageException)){
		out = _jspx_out;
		if (out != null && out.getBufferSize() != 0)
			try { out.clearBuffer(); } catch (java.io.IOException e) {}
		if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
	}
} finally {
	// The page context is released in finally, on success and failure alike.
	_jspxFactory.releasePageContext(_jspx_page_context);
}
}
}

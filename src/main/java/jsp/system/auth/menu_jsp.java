/*
 * Renders a page whose script builds a client-side tree from the menu rows stored under one parent
 * node, then uses clicks on that tree to drive the frame named mainBody. Request parameters choose
 * the tree, the parent row and the target page. One query reads the child rows, highest seq_no
 * first, and each row becomes a top-level tree node with a loading placeholder child. When the
 * script runs, it calls load on the last node added: load fills a hidden iframe from
 * tree_server.jsp and points mainBody at the target page.
 */
package jsp.system.auth;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.dao2.TreeHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public final class menu_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request: takes the EL expression factory from the JSP application
   * context, and the annotation processor stored in the servlet context under its class name.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  private static String jsEsc(String s) {
    if (s == null) return "";
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == 0x2028 || c == 0x2029)
        sb.append(String.format("\\u%04x", (int) c));
      else
        sb.append(c);
    }
    return sb.toString();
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
      response.setContentType("text/html;charset=GBK");
      // No error page; a session is joined or created; output is buffered up to 8192 characters
      // and flushed automatically when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n\r\n");

	// Defaults used when a parameter is absent or empty: tree 1, target page bodyAuthgrp.jsp, no
	// operation, parent node "1".
	int tree_id=1;
	String act_url="bodyAuthgrp.jsp";
	String act_op="";
	String tmpstr="1";
	// The checks run in order inside one try, so a non-numeric tree_id throws before the later
	// parameters are read, and those keep their defaults.
	try {
		if (request.getParameter("tree_id")!=null && !request.getParameter("tree_id").equals(""))
			tree_id = Integer.parseInt(request.getParameter("tree_id"));
		if (request.getParameter("act_url")!=null && !request.getParameter("act_url").equals("")) {
			act_url = request.getParameter("act_url");
		}
		if (request.getParameter("act_op")!=null && !request.getParameter("act_op").equals("")) {
			act_op = request.getParameter("act_op");
		}
		// menu_parent is checked only for null, so an empty value replaces the default and is
		// bound to the query as is.
		if (request.getParameter("menu_parent")!=null)
			tmpstr = request.getParameter("menu_parent");
	} catch(Exception e) {}
	TreeHelper.getTypeName(tree_id);
	
      out.write("\t\r\n<html>\r\n<head>\r\n<title>树型显示</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=GBK\">\r\n<style>\r\n\tbody {font: 14px  ;}\r\n\ta:link {color: #ce9a31; TEXT-DECORATION: none}\r\n\ta:hover {COLOR: #1350a2!important; TEXT-DECORATION: underline}\r\n\ta:visited {COLOR: #ce9a31; TEXT-DECORATION: none}\r\n</style>\r\n</head>\r\n\r\n<body bgcolor=\"#B8D1F8\" text=\"#000000\">\r\n<br>\r\n <iframe height=0 src=\"about:blank\" width=0></iframe>\r\n<script src=\"");
      out.print(request.getContextPath());
      out.write("/js/tree_maker.js\"></script>\r\n\r\n<script>\r\n\tvar tree = new Tree_treeView(); \r\n\ttree.showLine=true;\r\n\ttree.lineFolder=\"");
      out.print(request.getContextPath());
      out.write("/images/treeImg/\";\r\n\ttree.target=\"parent.mainBody\";\r\n\r\n	document.write('<style>');\r\n	document.write('TD.Tree_FOLDER_1{font-size:11pt;height:2pt;padding:0pt 5pt 0pt 2pt;}');\r\n	document.write('TD.Tree_FOLDER_2{font-size:12pt;font-weight:bold;height:2pt;padding:0pt 5pt 0pt 2pt;}');\r\n	document.write('TD.Tree_FOLDER_3{font-size:11pt;color:#FF0000;height:2pt;padding:0pt 5pt 0pt 2pt;}');\r\n	document.write('TD.Tree_FILE_1{font-size:11pt;height:0pt;padding:0pt 5pt 0pt 2pt;}');\r\n	document.write('TD.Tree_FILE_2{font-size:12pt;text-decoration:underline;color:#0000FF;height:0pt;padding:0pt 5pt 0pt 2pt;}');\r\n	document.write('TD.Tree_FILE_3{font-size:11pt;color:#FF0000;height:0pt;padding:0pt 5pt 0pt 2pt;}');\r\n	document.write('</style>');\r\n	\r\n	tree.folderClass1=\"Tree_FOLDER_1\";\r\n	tree.folderClass2=\"Tree_FOLDER_2\";\r\n	tree.folderClass3=\"Tree_FOLDER_3\";\r\n	tree.fileClass1=\"Tree_FILE_1\";\r\n	tree.fileClass2=\"Tree_FILE_2\";\r\n	tree.fileClass3=\"Tree_FILE_3\";\r\n	\r\n	\r\n	//打开一个根目录时其他打开的根目录都关闭\r\n	tree.callback_expanding=function callback_expanding(nodeID)\r\n	{\r\n	    var node = tree.getNode(nodeID);\r\n	    if(node.level()==1) {\r\n	        while((node = node.prev())!=null)\r\n	            {node.expand(false);}\r\n	        node = tree.getNode(nodeID);\r\n	        while((node = node.next())!=null)\r\n	            {node.expand(false);}\r\n	    }\r\n	    return true;\r\n	}\r\n\r\n");

	Connection conn_sql = DbFactory.getConnection();
	PreparedStatement pstmt_sql = null;
	ResultSet rs_sql = null;
	int nodeid = 1;
	try {
	// The parent id is bound as a string parameter; tree_id, already parsed to an int, is
	// concatenated into the text.
	pstmt_sql = conn_sql.prepareStatement("select * from "+TableNames.treeNodeTable+" where parent_id=? and tree_id="+new Integer(tree_id).toString()+" order by seq_no desc");
	pstmt_sql.setString(1, tmpstr);
	rs_sql = pstmt_sql.executeQuery();
	while(rs_sql.next()) {
		// nodeid starts at 1 and rises by two per row, so after k rows it is 2k+1; three rows
		// leave it at 7.
		nodeid=nodeid+2;

      out.write("\r\n	    var node = tree.add(0,Tree_ROOT,0,\"");
      out.print(jsEsc(rs_sql.getString("name")));
      // Each node gets a placeholder child and keeps the row's node_id in menuid, which load sends
      // on. node_id is written unquoted, so it becomes a JavaScript number.
      out.write("\");\r\n	    node.setScript(\"load(tree.getSelect().id)\"); \r\n	    node.addChild(0,\"正在加载...\");\r\n	    node.menuid = ");
      out.print(rs_sql.getString("node_id"));
      out.write(";\r\n");

	}
	} finally {
		// Result set, statement and connection are closed in that order even if the query fails.
		// Close errors on the first two are ignored, so the connection is still handed back.
		try { if (rs_sql!=null) rs_sql.close(); } catch(Exception e) {}
		try { if (pstmt_sql!=null) pstmt_sql.close(); } catch(Exception e) {}
		DbFactory.closeConnection(conn_sql);
	}

      out.write("	\r\n	load(");
      // nodeid-2 equals 2k-1 for k rows, for example 5 for three rows, and -1 when no rows were
      // found; that id is loaded and expanded as soon as the script runs.
      out.print(nodeid-2);
      out.write(");\r\n	var node = tree.getNode(");
      out.print(nodeid-2);
      // While node.loaded is not true, load points the hidden iframe at tree_server.jsp with the
      // page, operation, tree, client node id and menuid. Every call still sends mainBody to
      // act_url with node_id set to the menuid.
      out.write(");\r\n	node.expand(true)\r\n	// nodeID为点击结点的id\r\n	function load(nodeID) {\r\n	    //alert(nodeID);\r\n	    var node = tree.getNode(nodeID);	   \r\n	    if( node && node.loaded!=true ) {  	\r\n	        window.frames[0].location= \"tree_server.jsp?act_url=");
      out.print(jsEsc(act_url));
      out.write("&act_op=");
      out.print(jsEsc(act_op));
      out.write("&tree_id=");
      out.print(tree_id);
      out.write("&node=\" + nodeID + \"&menuid=\" + node.menuid;	\r\n	    }\r\n	    parent.mainBody.location=\"");
      out.print(jsEsc(act_url));
      out.write("?act_op=");
      out.print(jsEsc(act_op));
      out.write("&tree_id=");
      out.print(tree_id);
      out.write("&node_id=\"+ node.menuid;\r\n	}\r\n</script>\r\n</body>\r\n</html>");
    } catch (java.lang.Throwable t) {
      // Any throwable except SkipPageException discards output not yet flushed and goes to the
      // page context's handler; the finally releases the page context in every case.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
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

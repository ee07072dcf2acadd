/*
 * Renders a picker for choosing a target node in one tree, leaving out the node named by node_id.
 * Top-level rows (parent_id 0, client_id 0) become client-side tree entries. Clicking an entry
 * loads its children through a hidden iframe from seltree_server.jsp and copies its id and name
 * into moveform. Submitting moveform writes the choice into the enclosing page's myfrmbyrole form
 * and submits that form instead.
 */
package jsp.system.auth;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.dao2.TreeHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public final class seltree_005fbyrole_jsp extends org.apache.jasper.runtime.HttpJspBase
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

  /**
   * Escapes text for HTML attribute values. & is replaced first, because replacing it later would
   * turn an &lt; already produced into &amp;lt;; for example, <a&b> becomes &lt;a&amp;b&gt;. Null
   * is returned unchanged, and out.print then writes the word null.
   */
  private static String htmlEscape(String s) {
    if (s == null) return null;
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&#39;");
  }

  private static String jsEscape(String s) {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder();
    for (char c : s.toCharArray()) {
      if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c < 0x20)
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
      response.setContentType("text/html;charset=gb2312");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n\r\n");

	// Defaults: tree 1, form action bodyAuthgrp.jsp, empty operation. A non-numeric tree_id throws
	// inside the try and leaves act_url and act_op at their defaults as well.
	int tree_id=1;
	String act_url="bodyAuthgrp.jsp";
	String act_op="";
	try {
		if (request.getParameter("tree_id")!=null && !request.getParameter("tree_id").equals("")) {
			tree_id = Integer.parseInt(request.getParameter("tree_id"));
		}
		if (request.getParameter("act_url")!=null && !request.getParameter("act_url").equals("")) {
			act_url = request.getParameter("act_url");
		}
		if (request.getParameter("act_op")!=null && !request.getParameter("act_op").equals("")) {
			act_op = request.getParameter("act_op");
		}
	} catch(Exception e) {}
	TreeHelper.getTypeName(tree_id);
	
      // check returns false on both branches, so moveform never posts to its own action. With a
      // selection, it copies the choice into the parent page's id_deptgrp, key_node_id and
      // key_node_name, hides myfrmbyrole and submits it. With node_id still 0, it only alerts.
      out.write("\t\r\n<html>\r\n<head>\r\n<title>选择树节点</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<style>\r\n	body {font: 14px  ;}\r\n	a:link {color: #ce9a31; TEXT-DECORATION: none}\r\n	a:hover {COLOR: #1350a2!important; TEXT-DECORATION: underline}\r\n	a:visited {COLOR: #ce9a31; TEXT-DECORATION: none}\r\n</style>\r\n<script>\r\n	function check(form) {\r\n	    if(form.node_id.value==0) {\r\n	        alert(\"请选择目标栏目！\");\r\n	        return false;\r\n	    }else{	        \r\n	        //alert(\"value is:\"+form.parent_name.value);\r\n	        //alert(\"parent is:\"+parent.document.all.id_authgrp.value);\r\n	        parent.document.all.id_deptgrp.value=form.parent_name.value;\r\n	        parent.document.all.myfrmbyrole.style.display='none';\r\n	        parent.document.myfrmbyrole.key_node_id.value=form.parent_id.value;\r\n	        parent.document.myfrmbyrole.key_node_name.value=form.parent_name.value;\r\n	        parent.document.myfrmbyrole.submit();\r\n	        return false; \r\n	    }\r\n	}\r\n</script>\r\n</head>\r\n<body bgcolor=\"#B8D1F8\" text=\"#000000\">\r\n");
      out.write("<form name=\"moveform\" method=\"post\" action=\"");
      out.print(htmlEscape(act_url));
      // The hidden node_id and parent_id start at 0, which check treats as no selection until
      // setdata fills them.
      out.write("\" onsubmit=\"return check(this);\">\r\n  <br>\r\n  <span style=\"font:10pt\">\r\n  目标节点:<input name=\"parent_name\" type=\"text\" value=\"\" size=\"10\">\r\n  </span><br>\r\n  <input type=\"hidden\" name=\"node_id\" value=\"0\">\r\n  <input type=\"hidden\" name=\"parent_id\" value=\"0\">\r\n  <input type=\"hidden\" name=\"tree_id\" value=\"");
      out.print(tree_id);
      out.write("\">\r\n  <input type=\"hidden\" name=\"act_op\" value=\"");
      out.print(htmlEscape(act_op));
      out.write("\">\r\n  <input name=\"submit\" type=\"submit\" style=\"border:1px double rgb(88,88,88);font:10pt;cursor:hand\" value=\"确定\">\r\n</form>\r\n\r\n <iframe height=0 src=\"about:blank\" width=0></iframe>\r\n<script src=\"");
      out.print(request.getContextPath());
      out.write("/js/tree_maker.js\"></script>\r\n\r\n<script>\r\n	var tree = new Tree_treeView(); \r\n	tree.showLine=true;\r\n	tree.lineFolder=\"");
      out.print(request.getContextPath());
      out.write("/images/treeImg/\";\r\n	tree.target=\"_self\";\r\n	\r\n	document.write('<style>');\r\n	document.write('TD.Tree_FOLDER_1{height:2pt;padding:0pt 5pt 0pt 2pt;}');\r\n	document.write('TD.Tree_FOLDER_2{font-weight:bold;height:2pt;padding:0pt 5pt 0pt 2pt;}');\r\n	document.write('TD.Tree_FOLDER_3{color:#FF0000;height:2pt;padding:0pt 5pt 0pt 2pt;}');\r\n	document.write('TD.Tree_FILE_1{height:0pt;padding:0pt 5pt 0pt 2pt;}');\r\n	document.write('TD.Tree_FILE_2{text-decoration:underline;color:#0000FF;height:0pt;padding:0pt 5pt 0pt 2pt;}');\r\n	document.write('TD.Tree_FILE_3{color:#FF0000;height:0pt;padding:0pt 5pt 0pt 2pt;}');\r\n	document.write('</style>');\r\n	\r\n	tree.folderClass1=\"Tree_FOLDER_1\";\r\n	tree.folderClass2=\"Tree_FOLDER_2\";\r\n	tree.folderClass3=\"Tree_FOLDER_3\";\r\n	tree.fileClass1=\"Tree_FILE_1\";\r\n	tree.fileClass2=\"Tree_FILE_2\";\r\n	tree.fileClass3=\"Tree_FILE_3\";\r\n	\r\n	\r\n	//打开一个根目录时其他打开的根目录都关闭\r\n	tree.callback_expanding=function callback_expanding(nodeID)\r\n	{\r\n	    var node = tree.getNode(nodeID);\r\n	    if(node.level()==1) {\r\n	        while((node = node.prev())!=null)\r\n");
      out.write("	            {node.expand(false);}\r\n	        node = tree.getNode(nodeID);\r\n	        while((node = node.next())!=null)\r\n	            {node.expand(false);}\r\n	    }\r\n	    return true;\r\n	}	\r\n	\r\n");

	// node_id is required. It is parsed outside the parameter try, so a missing or non-numeric
	// value throws to the outer handler, which clears the buffered header and hands the error to
	// the page context.
	String cur_node_id = request.getParameter("node_id");
	int p_id = Integer.parseInt(cur_node_id);
	String expstr = "";

	Connection conn = DbFactory.getConnection();
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	try {
	// tree_id is an int concatenated into the text; the query binds no parameters and returns rows
	// highest seq_no first.
	String str = "select * from "+TableNames.treeNodeTable+" where parent_id=0 and client_id=0 and tree_id="+new Integer(tree_id).toString()+" order by seq_no desc";
	pstmt = conn.prepareStatement(str);
	rs = pstmt.executeQuery();
	while(rs.next()){
		// the node being moved is left out of the target list
		if (rs.getInt("node_id") != p_id) {
			// For each kept row, a second statement on the same connection selects that node's
			// children by bound parent_id. The inner finally closes it before the next row, so at
			// most one extra statement is open at a time.
			expstr = "select * from "+TableNames.treeNodeTable+" where parent_id=? and tree_id="+new Integer(tree_id).toString();
			PreparedStatement pst = conn.prepareStatement(expstr);
			ResultSet rs1 = null;
			try {
			pst.setInt(1, rs.getInt("node_id"));
			rs1 = pst.executeQuery();

      out.write("\r\n			var node = tree.add(0,Tree_ROOT,0,\"");
      // The name is escaped twice into the script: once as the tree label, and once into
      // node.text, which setdata copies into parent_name.
      out.print(jsEscape(rs.getString("name")));
      out.write("\");\r\n			node.setScript(\"load(tree.getSelect().id)\"); \r\n			node.addChild(0,\"正在加载...\");\r\n			node.menuid = ");
      // node_id is written unquoted as menuid, the value setdata stores as parent_id.
      out.print(rs.getString("node_id"));
      out.write(";\r\n			node.text = '");
      out.print(jsEscape(rs.getString("name")));
      out.write("';\r\n");

			} finally {
		 if (rs1 != null) rs1.close();
		 rs1 = null;
		 pst.close();
		 pst = null;
			}
		}
	}
	} finally {
	// Runs even when a query or a write fails, closing the outer result set and statement before
	// the connection goes back through DbFactory.
	if (rs != null) rs.close();
	rs = null;
	if (pstmt != null) pstmt.close();
	pstmt = null;
	DbFactory.closeConnection(conn);
	}

      // While node.loaded is not true, load fetches children through the hidden iframe, passing
      // the tree, the left-out node, the client node id and menuid. Every click then passes the
      // node's menuid and text to setdata.
      out.write("\r\n	//var node = tree.add(0,Tree_ROOT,0,\"根栏目\");\r\n	//node.setLink('javascript:doit(0)');\r\n\r\n	// nodeID为点击结点的id\r\n	function load(nodeID) {\r\n	    var node = tree.getNode(nodeID);\r\n	    if( node && node.loaded!=true ) {  	\r\n	        window.frames[0].location= \"seltree_server.jsp?tree_id=");
      out.print(tree_id);
      out.write("&node_id=");
      out.print(p_id);
      out.write("&node=\" + nodeID + \"&menuid=\" + node.menuid;	\r\n	    }\r\n	    //location=\"do_infotype.jsp?op=move&node_id=");
      out.print(p_id);
      out.write("&infotype_parent_id=\"+ node.menuid;\r\n	\r\n		//doit(node.menuid);\r\n		setdata(node.menuid,node.text);\r\n	}\r\n	\r\n	function doit(parent_id) {\r\n		document.moveform.node_id.value=");
      out.print(p_id);
      // setdata is what lets check pass: it sets node_id to p_id, parent_id to the clicked menuid
      // and parent_name to its text. When the page was opened with node_id=0, node_id stays 0 and
      // check rejects every choice.
      out.write(";\r\n		document.moveform.parent_id.value=parent_id;\r\n	}\r\n	\r\n	function setdata(parent_id,parent_name) {\r\n		document.moveform.node_id.value=");
      out.print(p_id);
      out.write(";\r\n		document.moveform.parent_id.value=parent_id;\r\n		document.moveform.parent_name.value=parent_name;\r\n	}\r\n	\r\n</script>\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
    } catch (java.lang.Throwable t) {
      // Output not yet flushed is discarded for any throwable except SkipPageException, which then
      // goes to the page context's handler; the finally always releases the context.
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

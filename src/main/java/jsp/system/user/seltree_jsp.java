/*
 * Renders a page for picking a target node: moveform posts op=move with node_id, user_id,
 * parent_id and tree_id to bodyUser.jsp, beside a client-side tree from tree_maker.js. The
 * top-level nodes of tree tree_id, apart from node_id, become root folders that load lazily.
 * Clicking a folder calls load, which points the hidden iframe at seltree_server.jsp with tree_id,
 * node_id, the clicked node's id and its menuid, and then setdata copies that node's id and name
 * into the form. check refuses to submit while parent_id is still 0.
 */
package jsp.system.user;

import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.DbFactory;
import com.taltelin.system.dao2.TreeHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class seltree_jsp extends HttpJspBase implements JspSourceDependent {

	private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

	private static java.util.List _jspx_dependants;

	private ExpressionFactory _el_expressionfactory;
	private org.apache.AnnotationProcessor _jsp_annotationprocessor;

	public Object getDependants() {
		return _jspx_dependants;
	}

	public void _jspInit() {
		_el_expressionfactory = _jspxFactory.getJspApplicationContext(
				getServletConfig().getServletContext()).getExpressionFactory();
		_jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig()
				.getServletContext().getAttribute(
						org.apache.AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
	}

	/**
	 * Escapes backslashes, both quote marks, CR and LF so a name stays inside a JavaScript string
	 * literal, and writes < and > as \x3c and \x3e so the name cannot end the script element; for
	 * example a"b<c comes out as a\"b\x3cc. Null returns the text null.
	 */
	private static String jsEscape(String s) {
		if (s == null)
			return String.valueOf(s);
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '"': sb.append("\\\""); break;
			case '\'': sb.append("\\'"); break;
			case '\r': sb.append("\\r"); break;
			case '\n': sb.append("\\n"); break;
			case '<': sb.append("\\x3c"); break;
			case '>': sb.append("\\x3e"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			ServletException {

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
			pageContext = _jspxFactory.getPageContext(this, request, response,
					null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\r\n\r\n\r\n\r\n");
  
// Defaults are tree 1 and user -1. Both parses share one try, so a non-numeric tree_id leaves
// user_id at -1 even when user_id itself is valid.
int tree_id = 1;
int user_id = -1;

try {
	if (request.getParameter("tree_id") != null && !request.getParameter("tree_id").equals("")) {
		tree_id = Integer.parseInt(request.getParameter("tree_id"));
	}	

    if (request.getParameter("user_id") != null && !request.getParameter("user_id").equals("")) {
    	user_id = Integer.parseInt(request.getParameter("user_id"));
    }		
	
} catch (Exception _ex) {
}

TreeHelper.getTypeName(tree_id);

            // node_id and parent_id start at 0 in the form and are filled in only by setdata or
            // doit; check tests nothing but parent_id.
            out.write("\t\r\n<html>\r\n<head>\r\n<title>选择树节点</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<style>\r\n\tbody {font: 14px  ;background-color:white }\r\n\ta:link {color: #ce9a31; TEXT-DECORATION: none}\r\n\ta:hover {COLOR: #1350a2!important; TEXT-DECORATION: underline}\r\n\ta:visited {COLOR: #ce9a31; TEXT-DECORATION: none}\r\n</style>\r\n</head>\r\n\r\n<body bgcolor=\"#CCCCCC\" text=\"#000000\">\r\n\r\n<script>\r\n\tfunction check(form) {\r\n\t    if(form.parent_id.value==0) {\r\n\t        alert(\"请选择目标栏目！\");\r\n\t        return false;\r\n\t    }else{\r\n\t        return true; \r\n\t    }\r\n\t}\r\n</script>\r\n\r\n<form name=\"moveform\" method=\"post\" action=\"bodyUser.jsp\" onsubmit=\"return check(this);\">\r\n  <br>\r\n  <span style=\"font:10pt\">\r\n  目标节点:<input name=\"parent_name\" type=\"text\" value=\"\" size=\"10\">\r\n  </span><br>\r\n  <input type=\"hidden\" name=\"op\" value=\"move\">\r\n  <input type=\"hidden\" name=\"node_id\" value=\"0\">\r\n   <input type=\"hidden\" name=\"user_id\" value=\"");
            // Printed as an int, so -1 is posted when no user_id came in.
            out.print( user_id );
            out.write("\">\r\n  <input type=\"hidden\" name=\"parent_id\" value=\"0\">\r\n  <input type=\"hidden\" name=\"tree_id\" value=\"");
            out.print( tree_id );
            // The zero-size iframe is the only frame this page writes, and load addresses it as
            // window.frames[0].
            out.write("\">\r\n  <input name=\"submit\" type=\"submit\" style=\"border:1px double rgb(88,88,88);font:10pt;cursor:hand\" value=\"确定移动\">\r\n</form>\r\n\r\n <iframe height=0 src=\"about:blank\" width=0></iframe>\r\n<script src=\"");
            out.print( request.getContextPath() );
            out.write("/js/tree_maker.js\"></script>\r\n\r\n<script>\r\n\tvar tree = new Tree_treeView(); \r\n\ttree.showLine=true;\r\n\ttree.lineFolder=\"");
            out.print( request.getContextPath() );
            // When a level-1 node expands, every sibling before and after it is collapsed, so at
            // most one root stays open.
            out.write("/images/treeImg/\";\r\n\ttree.target=\"_self\";\r\n\t\r\n\tdocument.write('<style>');\r\n\tdocument.write('TD.Tree_FOLDER_1{height:2pt;padding:0pt 5pt 0pt 2pt;}');\r\n\tdocument.write('TD.Tree_FOLDER_2{font-weight:bold;height:2pt;padding:0pt 5pt 0pt 2pt;}');\r\n\tdocument.write('TD.Tree_FOLDER_3{color:#FF0000;height:2pt;padding:0pt 5pt 0pt 2pt;}');\r\n\tdocument.write('TD.Tree_FILE_1{height:0pt;padding:0pt 5pt 0pt 2pt;}');\r\n\tdocument.write('TD.Tree_FILE_2{text-decoration:underline;color:#0000FF;height:0pt;padding:0pt 5pt 0pt 2pt;}');\r\n\tdocument.write('TD.Tree_FILE_3{color:#FF0000;height:0pt;padding:0pt 5pt 0pt 2pt;}');\r\n\tdocument.write('</style>');\r\n\t\r\n\ttree.folderClass1=\"Tree_FOLDER_1\";\r\n\ttree.folderClass2=\"Tree_FOLDER_2\";\r\n\ttree.folderClass3=\"Tree_FOLDER_3\";\r\n\ttree.fileClass1=\"Tree_FILE_1\";\r\n\ttree.fileClass2=\"Tree_FILE_2\";\r\n\ttree.fileClass3=\"Tree_FILE_3\";\r\n\t\r\n\t\r\n\t//打开一个根目录时其他打开的根目录都关闭\r\n\ttree.callback_expanding=function callback_expanding(nodeID)\r\n\t{\r\n\t    var node = tree.getNode(nodeID);\r\n\t    if(node.level()==1) {\r\n\t        while((node = node.prev())!=null)\r\n");
            out.write("\t            {node.expand(false);}\r\n\t        node = tree.getNode(nodeID);\r\n\t        while((node = node.next())!=null)\r\n\t            {node.expand(false);}\r\n\t    }\r\n\t    return true;\r\n\t}\t\r\n\t\r\n");
 
PreparedStatement tree_ps2 = null,child_ps2 = null;
ResultSet tree_rs2 = null,child_rs2 = null;
Connection con2 = null;		

// node_id is required and is parsed before the connection is opened, so a missing or non-numeric
// value fails without touching the database and goes to the page exception handler.
int node_id = Integer.parseInt(request.getParameter("node_id"));
String node = "";

// 初始化数据库链接
con2 = DbFactory.getConnection();
// Roots are the rows with parent_id 0 in this tree, read in descending seq_no.
try {

  //管理树型表中的子树，加入大类型的子树
tree_ps2 = con2
		.prepareStatement("select * from "
				+ TableNames.treeNodeTable
				+ " where client_id=0 and parent_id=0 and tree_id=" + new Integer(tree_id).toString()
				+ " order by seq_no desc");
// 查询树中最顶层的节点（parent_id为0）				
tree_rs2 = tree_ps2.executeQuery();
// 循环处理查询到的各个节点				
while (tree_rs2.next()){
	// The node being moved is left out of the roots, so it cannot be chosen and its subtree cannot
	// be opened through it.
	if( tree_rs2.getInt("node_id") != node_id )
	{

	    //查询该节点下的子栏目
	    child_ps2 = con2.prepareStatement("select * from "
	            	    + TableNames.treeNodeTable
	            	    + " where client_id=0 and parent_id=? and tree_id=" + new Integer(tree_id).toString());
	    child_ps2.setInt(1, tree_rs2.getInt("node_id"));		
	    child_rs2 = child_ps2.executeQuery();  
		
		
  
                        // Each root is a folder whose script calls load on the selected node;
                        // placeholder child 0 stays until seltree_server.jsp removes it, and
                        // menuid and text are kept on the node for load and setdata.
                        out.write("\r\n\t\t\tvar node = tree.add(0,Tree_ROOT,0,\"");
                        out.print( jsEscape(tree_rs2.getString("name")) );
                        out.write("\");\r\n\t\t\tnode.setScript(\"load(tree.getSelect().id)\"); \r\n\t\t\tnode.addChild(0,\"正在加载...\");\r\n\t\t\tnode.menuid = ");
                        out.print( tree_rs2.getString("node_id") );
                        out.write(";\r\n\t\t\tnode.text = '");
                        out.print( jsEscape(tree_rs2.getString("name")) );
                        out.write("';\r\n");

	    child_rs2.close();
	    child_ps2.close();
	}
}
tree_rs2.close();
tree_ps2.close();
} finally {
	// Close errors are swallowed so the connection is still handed back to DbFactory.
	if (child_rs2 != null) try { child_rs2.close(); } catch (Exception _e) {}
	if (child_ps2 != null) try { child_ps2.close(); } catch (Exception _e) {}
	if (tree_rs2 != null) try { tree_rs2.close(); } catch (Exception _e) {}
	if (tree_ps2 != null) try { tree_ps2.close(); } catch (Exception _e) {}

   
   DbFactory.closeConnection(con2);
}


            // load asks for children only while the node's loaded flag is not true, and the
            // response sets that flag. setdata then runs on every click, so opening a folder also
            // selects it as the target.
            out.write("\r\n\t//var node = tree.add(0,Tree_ROOT,0,\"根栏目\");\r\n\t//node.setLink('javascript:doit(0)');\r\n\r\n\t// nodeID为点击结点的id\r\n\tfunction load(nodeID) {\r\n\t    var node = tree.getNode(nodeID);\r\n\t    if( node && node.loaded!=true ) {  \t\r\n\t        window.frames[0].location= \"seltree_server.jsp?tree_id=");
            out.print( tree_id );
            out.write("&node_id=");
            out.print( node_id );
            out.write("&node=\" + nodeID + \"&menuid=\" + node.menuid;\t\r\n\t    }\r\n\t    //location=\"do_infotype.jsp?op=move&node_id=");
            out.print( node_id );
            out.write("&infotype_parent_id=\"+ node.menuid;\r\n\t\r\n\t\t//doit(node.menuid);\r\n\t\tsetdata(node.menuid,node.text);\r\n\t}\r\n\t\r\n\tfunction doit(parent_id) {\r\n\t\tdocument.moveform.node_id.value=");
            out.print( node_id );
            // Both doit and setdata write this page's node_id into the form, so only parent_id and
            // parent_name change between selections.
            out.write(";\r\n\t\tdocument.moveform.parent_id.value=parent_id;\r\n\t}\r\n\t\r\n\tfunction setdata(parent_id,parent_name) {\r\n\t\tdocument.moveform.node_id.value=");
            out.print( node_id );
            out.write(";\r\n\t\tdocument.moveform.parent_id.value=parent_id;\r\n\t\tdocument.moveform.parent_name.value=parent_name;\r\n\t}\r\n\t\r\n</script>\r\n\r\n</body>\r\n</html>\r\n\r\n");

		} catch (Throwable t) {
			// Failures other than SkipPageException drop buffered output and are passed to the
			// page context's error handling.
			if (!(t instanceof SkipPageException)) {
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
			_jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}

/*
 * Answers a hidden-frame request with a script that adds the children of one node to the tree in
 * the parent window. The integer parameters node, menuid and node_id drive the lookup: menuid
 * selects tree-node rows with that parent_id in tree tree_id, and the row matching node_id is
 * skipped. Each row is appended as a statement to the JavaScript string ret, which the browser
 * document.writes as a script after the loop.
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

public final class seltree_005fserver_jsp extends HttpJspBase
		implements JspSourceDependent {

	private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

	private static java.util.List _jspx_dependants;

	private ExpressionFactory _el_expressionfactory;
	private org.apache.AnnotationProcessor _jsp_annotationprocessor;

	public Object getDependants() {
		return _jspx_dependants;
	}

	private static String jsEscape(String s, int slashes) {
		s = String.valueOf(s);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (Character.isLetterOrDigit(c)) { sb.append(c); continue; }
			for (int j = 0; j < slashes; j++) sb.append('\\');
			sb.append(String.format("u%04x", (int) c));
		}
		return sb.toString();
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
			response.setContentType("text/html;charset=GBK");
			pageContext = _jspxFactory.getPageContext(this, request, response,
					null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\r\n\r\n\r\n\r\n");

	// Parsing node to an int and back means only a plain integer reaches the script; a missing or
	// non-numeric node, menuid or node_id throws and ends in the page exception handler.
	String node_gbk = String.valueOf(Integer.parseInt(request.getParameter("node")));
	int menuid = Integer.parseInt(request.getParameter("menuid"));
	int node_id = Integer.parseInt(request.getParameter("node_id"));

			out.write('\r');
			out.write('\n');

// Tree 1 is used when tree_id is missing, empty or not a number, since the parse error is
// swallowed.
int tree_id = 1;

try {
	if (request.getParameter("tree_id") != null && !request.getParameter("tree_id").equals("")) {
		tree_id = Integer.parseInt(request.getParameter("tree_id"));
	}	
} catch (Exception _ex) {
}

TreeHelper.getTypeName(tree_id);

            // The brace opened after loaded=true is closed only by the text written after the
            // loop.
            out.write("\t\r\n\r\n<script>\r\n\tvar ret =\r\n\t\"<\"+\"script>\"+\"var parentNode = null;\"+\r\n\t\"if(parent.tree!='undefined') parentNode=parent.tree.getNode(\" + ");
            out.print( node_gbk );
            out.write(" + \");\"+\r\n\t\"if(parentNode && parentNode.loaded!=true)\"+\r\n\t\"{\"+\r\n\t\"    parentNode.loaded=true;\"; \r\n");
 
PreparedStatement tree_ps = null,child_ps = null;
ResultSet tree_rs = null,child_rs = null;
Connection con = null;		
try {
// 初始化数据库链接
con = DbFactory.getConnection();

  //管理树型表中的子树，加入大类型的子树
tree_ps = con
		.prepareStatement("select * from "
				+ TableNames.treeNodeTable
				+ " where client_id=0 and parent_id = ? and tree_id=" + new Integer(tree_id).toString()
				+ " order by seq_no asc");
// 设置待查询的父节点id				
tree_ps.setInt(1,menuid);
// Ascending seq_no together with Tree_LAST adds the children in sequence order.
tree_rs = tree_ps.executeQuery();
// 循环处理查询到的各个节点
while (tree_rs.next()){
	// The node named by node_id is never listed, so it cannot be picked and nothing below it can
	// be loaded through it.
	if( tree_rs.getInt("node_id") != node_id )
	{
  
                        out.write("\r\n\t\t\tret += \"var node=parentNode.addChild(parent.Tree_LAST,'");
                        out.print( jsEscape(tree_rs.getString("name"), 2) );
                        out.write("');\";\r\n");

		//判断当前节点是不是最下层节点
		child_ps = con.prepareStatement("select * from info_type where infotype_parent_id = ?");
	    // Any info_type row whose infotype_parent_id is this node id makes it a folder; only the
	    // first row is checked.
	    child_ps.setInt(1, tree_rs.getInt("node_id"));		
	    child_rs = child_ps.executeQuery(); 
		
	    if( child_rs.next() )  // 不是最下层，设置展开时加载子节点的脚本
	    {
  
                        // Folder: a placeholder child 0 shows until its children load, and menuid
                        // and text are stored on the node for the next request and for setdata.
                        out.write("\r\n\t\t\tret += \"node.setScript('load(tree.getSelect().id)');\";\r\n\t\t\tret += \"node.addChild(0,'正在加载...');\";\r\n\t\t\tret += \"node.menuid = ");
                        out.print( tree_rs.getInt("node_id") );
                        out.write(";\";\r\n\t\t\tret += \"node.text = '");
                        out.print( jsEscape(tree_rs.getString("name"), 2) );
                        out.write("';\";\r\n");

	    } else   // 是最下层，同时给出链接
	    {
  
                        // Leaf: the name sits in an escaped double-quoted argument inside a
                        // single-quoted link inside the ret literal, so it needs four backslashes
                        // rather than two.
                        out.write("\t\t\t\r\n\r\n\t\t\tret += \"node.setLink('javascript:setdata(");
                        out.print( tree_rs.getInt("node_id") );
                        out.write(",\\\"");
                        out.print( jsEscape(tree_rs.getString("name"), 4) );
                        out.write("\\\")');\";\r\n");

	    }
	    
	    child_rs.close();
	    child_ps.close();
	}
}
tree_rs.close();
tree_ps.close();
} finally {
   if (child_rs != null) try { child_rs.close(); } catch (Exception _e) { }
   if (child_ps != null) try { child_ps.close(); } catch (Exception _e) { }
   if (tree_rs != null) try { tree_rs.close(); } catch (Exception _e) { }
   if (tree_ps != null) try { tree_ps.close(); } catch (Exception _e) { }
   if (con != null) DbFactory.closeConnection(con);
}


            // Removes placeholder child 0 and closes the brace opened above, so a node already
            // marked loaded is left untouched.
            out.write("\r\n\tret += \"parentNode.delChild(0); }\";\r\n\tret += \"<\"+\"/script>\";\r\n\tdocument.write(ret);\r\n</script>\r\n");

		} catch (Throwable t) {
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

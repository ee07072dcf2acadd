/*
 * Renders a page for picking a target node in a tree. It reads tree_id, act_url, act_op and
 * node_id from the request and lists every root of that tree except the source node as a
 * Tree_treeView entry. Roots here are matched on parent_id and tree_id only. Clicking a root
 * points the hidden iframe at seltree_server.jsp and fills moveform through setdata. On submit,
 * check writes the choice into the parent frame's id_authgrp and searchform, hides myfrm and
 * submits searchform. The connection, statements and result sets are closed before the closing
 * script is written.
 */
package jsp.system.auth;

import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.DbFactory;
import com.taltelin.system.dao2.TreeHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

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
import org.apache.jasper.runtime.JspSourceDependent;

public final class seltree_005fgrant_005fold_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Runs once per instance before any request and caches the expression factory and the
    // annotation processor taken from the servlet context.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Escapes text for use inside an HTML attribute value
  private static String escapeHtml(String value) {
    // A null value would fail at value.length(). Both callers pass strings that start non-empty or
    // empty and are replaced only by non-empty parameters. Example: <a'b> becomes &lt;a&#39;b&gt;.
    StringBuilder sb = new StringBuilder(value.length());
    for (int k = 0; k < value.length(); k++) {
      char c = value.charAt(k);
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

  // Escapes text for use inside a script string literal
  private static String escapeJs(String value) {
    // A null passes straight through, and JspWriter.print then writes the text null into the
    // script.
    if (value == null) return null;
    StringBuilder sb = new StringBuilder(value.length());
    for (int k = 0; k < value.length(); k++) {
      char c = value.charAt(k);
      if (c < ' ' || c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c == 0x2028 || c == 0x2029) {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  // Accepts only URLs relative to this application (no scheme, no host)
  private static boolean isRelativeUrl(String url) {
    // Characters at or below space are dropped and backslashes become slashes. So "\\ host" turns
    // into //host and fails the next check.
    StringBuilder sb = new StringBuilder(url.length());
    for (int k = 0; k < url.length(); k++) {
      char c = url.charAt(k);
      if (c <= ' ') continue;
      sb.append(c == '\\' ? '/' : c);
    }
    String u = sb.toString();
    if (u.startsWith("//")) return false;
    // A colon before the first '/', '?' or '#' means a scheme and is rejected. For example,
    // mailto:x gives false and dir/a:b gives true.
    for (int k = 0; k < u.length(); k++) {
      char c = u.charAt(k);
      if (c == '/' || c == '?' || c == '#') break;
      if (c == ':') return false;
    }
    return true;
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
      // The content type is set before the page context exists, so its writer uses gb2312.
      response.setContentType("text/html;charset=gb2312");
      // The arguments ask for a session, an 8192-byte buffer and auto-flush. The buffer lets the
      // error path clear whatever has not yet been sent.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n\r\n");
      int tree_id = 1;
      String s_act_url = "bodyAuthgrp.jsp";
      String s_act_op = "";
      // Parameters are read in order inside one try. A non-numeric tree_id throws first, which
      // also skips act_url and act_op. All three then keep their defaults: 1, bodyAuthgrp.jsp and
      // an empty string.
      try {
        if (request.getParameter("tree_id") != null && !request.getParameter("tree_id").equals("")) {
          tree_id = Integer.parseInt(request.getParameter("tree_id"));
        }
        // A URL with a scheme or a leading // fails isRelativeUrl and leaves the default action in
        // place.
        if (request.getParameter("act_url") != null && !request.getParameter("act_url").equals("") && isRelativeUrl(request.getParameter("act_url"))) {
          s_act_url = request.getParameter("act_url");
        }
        if (request.getParameter("act_op") != null && !request.getParameter("act_op").equals("")) {
          s_act_op = request.getParameter("act_op");
        }
      }catch(Exception e){}
      
      TreeHelper.getTypeName(tree_id); //获取树名
    
      // The emitted check() rejects a node_id of 0. Otherwise it copies the chosen name and
      // parent_id into the parent frame's id_authgrp and searchform, hides myfrm and submits
      // searchform. It returns false so that moveform itself does not post.
      out.write("\t\r\n<html>\r\n<head>\r\n<title>选择树节点</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<style>\r\n\tbody {font: 14px  ;}\r\n\ta:link {color: #ce9a31; TEXT-DECORATION: none}\r\n\ta:hover {COLOR: #1350a2!important; TEXT-DECORATION: underline}\r\n\ta:visited {COLOR: #ce9a31; TEXT-DECORATION: none}\r\n</style>\r\n</head>\r\n\r\n<body bgcolor=\"#B8D1F8\" text=\"#000000\">\r\n\r\n<script>\r\n\tfunction check(form) {\r\n\t    if(form.node_id.value==0) {\r\n\t        alert(\"请选择目标栏目！\");\r\n\t        return false;\r\n\t    }else{\t        \r\n\t        //alert(\"value is:\"+form.parent_name.value);\r\n\t        //alert(\"parent is:\"+parent.document.all.id_authgrp.value);\r\n\t        parent.document.all.id_authgrp.value=form.parent_name.value;\r\n\t        parent.document.all.myfrm.style.display='none';\r\n\t        parent.document.searchform.key_node_id.value=form.parent_id.value;\r\n\t         parent.document.searchform.key_node_name.value=form.parent_name.value;\r\n\t        parent.document.searchform.submit();\r\n\t        return false; \r\n\t    }\r\n\t}\r\n</script>\r\n");
      out.write("\r\n<form name=\"moveform\" method=\"post\" action=\"");
      out.print(escapeHtml(s_act_url));
      out.write("\" onsubmit=\"return check(this);\">\r\n  <br>\r\n  <span style=\"font:10pt\">\r\n  目标节点:<input name=\"parent_name\" type=\"text\" value=\"\" size=\"10\">\r\n  </span><br>\r\n  <input type=\"hidden\" name=\"node_id\" value=\"0\">\r\n  <input type=\"hidden\" name=\"parent_id\" value=\"0\">\r\n  <input type=\"hidden\" name=\"tree_id\" value=\"");
      out.print(tree_id);
      out.write("\">\r\n  <input type=\"hidden\" name=\"act_op\" value=\"");
      out.print(escapeHtml(s_act_op));
      out.write("\">\r\n  <input name=\"submit\" type=\"submit\" style=\"border:1px double rgb(88,88,88);font:10pt;cursor:hand\" value=\"确定\">\r\n</form>\r\n\r\n <iframe height=0 src=\"about:blank\" width=0></iframe>\r\n<script src=\"");
      out.print(request.getContextPath());
      out.write("/js/tree_maker.js\"></script>\r\n\r\n<script>\r\n\tvar tree = new Tree_treeView(); \r\n\ttree.showLine=true;\r\n\ttree.lineFolder=\"");
      out.print(request.getContextPath());
      // Expanding any level-1 node collapses every root before and after it.
      out.write("/images/treeImg/\";\r\n\ttree.target=\"_self\";\r\n\t\r\n\tdocument.write('<style>');\r\n\tdocument.write('TD.Tree_FOLDER_1{height:2pt;padding:0pt 5pt 0pt 2pt;}');\r\n\tdocument.write('TD.Tree_FOLDER_2{font-weight:bold;height:2pt;padding:0pt 5pt 0pt 2pt;}');\r\n\tdocument.write('TD.Tree_FOLDER_3{color:#FF0000;height:2pt;padding:0pt 5pt 0pt 2pt;}');\r\n\tdocument.write('TD.Tree_FILE_1{height:0pt;padding:0pt 5pt 0pt 2pt;}');\r\n\tdocument.write('TD.Tree_FILE_2{text-decoration:underline;color:#0000FF;height:0pt;padding:0pt 5pt 0pt 2pt;}');\r\n\tdocument.write('TD.Tree_FILE_3{color:#FF0000;height:0pt;padding:0pt 5pt 0pt 2pt;}');\r\n\tdocument.write('</style>');\r\n\t\r\n\ttree.folderClass1=\"Tree_FOLDER_1\";\r\n\ttree.folderClass2=\"Tree_FOLDER_2\";\r\n\ttree.folderClass3=\"Tree_FOLDER_3\";\r\n\ttree.fileClass1=\"Tree_FILE_1\";\r\n\ttree.fileClass2=\"Tree_FILE_2\";\r\n\ttree.fileClass3=\"Tree_FILE_3\";\r\n\t\r\n\t\r\n\t//打开一个根目录时其他打开的根目录都关闭\r\n\ttree.callback_expanding=function callback_expanding(nodeID)\r\n\t{\r\n\t    var node = tree.getNode(nodeID);\r\n\t    if(node.level()==1) {\r\n\t        while((node = node.prev())!=null)\r\n");
      out.write("\t            {node.expand(false);}\r\n\t        node = tree.getNode(nodeID);\r\n\t        while((node = node.next())!=null)\r\n\t            {node.expand(false);}\r\n\t    }\r\n\t    return true;\r\n\t}\t\r\n\t\r\n");
	        
      // This is the source node. It is excluded from the roots and written into load, doit and
      // setdata. If the parse throws, the outer catch clears the buffer and reports the error.
      int s_t_node_id = Integer.parseInt(request.getParameter("node_id")); //源节点 

      String s_level = "";
        
      Connection con = DbFactory.getConnection();	  
      PreparedStatement stmt3 = null;
      ResultSet rs3 = null;
      try {
      // The query selects all roots of the tree, with no client_id condition, in descending seq_no
      // order. tree_id is an int, so the concatenated SQL carries only its digits and sign.
      stmt3 = con.prepareStatement("select * from " + TableNames.treeNodeTable + " where parent_id=0 and tree_id=" + new Integer(tree_id).toString() + " order by seq_no desc");
      rs3 = stmt3.executeQuery();
      while (rs3.next()){  //根节点
        // A node cannot be picked as its own target.
        if (rs3.getInt("node_id") != s_t_node_id) {
          
          // The statement for each root is closed, along with its result set, in the finally
          // below, whether or not writing succeeds.
          PreparedStatement stmt1 = con.prepareStatement("select * from " + TableNames.treeNodeTable + " where parent_id=? and tree_id=" + new Integer(tree_id).toString());
          ResultSet rs1 = null;
          try {
          stmt1.setInt(1,rs3.getInt("node_id"));
          rs1 = stmt1.executeQuery();
      
          // Each root becomes a tree node that runs load when clicked. It gets a placeholder child
          // so it can expand before its children are fetched. menuid holds the database node_id,
          // and text holds the escaped name for setdata.
          out.write("\r\n\t\t\tvar node = tree.add(0,Tree_ROOT,0,\"");
          out.print(escapeJs(rs3.getString("name")));
          out.write("\");\r\n\t\t\tnode.setScript(\"load(tree.getSelect().id)\"); \r\n\t\t\tnode.addChild(0,\"正在加载...\");\r\n\t\t\tnode.menuid = ");
          out.print(rs3.getString("node_id"));
          out.write(";\r\n\t\t\tnode.text = '");
          out.print(escapeJs(rs3.getString("name")));
          out.write("';\r\n");	
 
          } finally {
            if (rs1 != null) try { rs1.close(); } catch (Exception e) {}
            try { stmt1.close(); } catch (Exception e) {}
          }
        }
      }
      } finally {
        // Closing errors are swallowed so that the connection is still returned, whatever happened
        // in the query or the output.
        if (rs3 != null) try { rs3.close(); } catch (Exception e) {}
        if (stmt3 != null) try { stmt3.close(); } catch (Exception e) {}
        DbFactory.closeConnection(con);
      }
    
      // The emitted load() sends frames[0] to seltree_server.jsp only for nodes not yet marked
      // loaded. With tree 2 and source 7, this gives
      // tree_id=2&node_id=7&node=<id>&menuid=<menuid>. setdata runs on every click.
      out.write("\r\n\t//var node = tree.add(0,Tree_ROOT,0,\"根栏目\");\r\n\t//node.setLink('javascript:doit(0)');\r\n\r\n\t// nodeID为点击结点的id\r\n\tfunction load(nodeID) {\r\n\t    var node = tree.getNode(nodeID);\r\n\t    if( node && node.loaded!=true ) {  \t\r\n\t        window.frames[0].location= \"seltree_server.jsp?tree_id=");
      out.print(tree_id);
      out.write("&node_id=");
      out.print(s_t_node_id);
      out.write("&node=\" + nodeID + \"&menuid=\" + node.menuid;\t\r\n\t    }\r\n\t    //location=\"do_infotype.jsp?op=move&node_id=");
      out.print(s_t_node_id);
      // doit and setdata put the source node id into node_id, and check tests that field. So a
      // request node_id of 0 makes every submit fail with the alert.
      out.write("&infotype_parent_id=\"+ node.menuid;\r\n\t\r\n\t\t//doit(node.menuid);\r\n\t\tsetdata(node.menuid,node.text);\r\n\t}\r\n\t\r\n\tfunction doit(parent_id) {\r\n\t\tdocument.moveform.node_id.value=");
      out.print(s_t_node_id);
      out.write(";\r\n\t\tdocument.moveform.parent_id.value=parent_id;\r\n\t}\r\n\t\r\n\tfunction setdata(parent_id,parent_name) {\r\n\t\tdocument.moveform.node_id.value=");
      out.print(s_t_node_id);
      out.write(";\r\n\t\tdocument.moveform.parent_id.value=parent_id;\r\n\t\tdocument.moveform.parent_name.value=parent_name;\r\n\t}\r\n\t\r\n</script>\r\n\r\n</body>\r\n</html>\r\n\r\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page silently. Any other throwable clears the buffered output
      // and is handed to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, so the page context always goes back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Renders the subject tree page for the client found in the session. It loads a tree script
 * library, sets the tree's image path, styles, link target and expand behaviour, then writes one
 * script statement per top-level subject of that client. Subjects with children, and the first row
 * in every case, become root nodes with a loading placeholder. Leaf subjects after the first are
 * added as siblings with a move link to do_article.jsp. Children are fetched later by the load
 * function, which points the hidden iframe at infotype_server.jsp with the node's id and menuid.
 */
package jsp.website_005fmgr.article_005fmgr;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.SessionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class infotype_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _jsp_el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _jsp_el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  private static String jsEscape(String s) {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&' || c < 0x20 || (int) c == 0x2028 || (int) c == 0x2029)
        sb.append(String.format("\\u%04x", (int) c));
      else
        sb.append(c);
    }
    return sb.toString();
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
    javax.servlet.jsp.PageContext _jspx_page_context = null;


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

      out.write("\r\n\r\n");

	// The context path prefixes the script and image URLs so they resolve under whatever path the
	// application is deployed at.
	String cp = request.getContextPath();

      out.write("\r\n");

//验证登录
if(SessionHelper.getClientId2(request)==null) 
{
	// The redirect is sent when the session gives no client id; the rest of the page still runs,
	// and the query below then filters on client id -1.
	response.sendRedirect(request.getContextPath() + "/login.jsp");
}

      // The zero-size iframe is window.frames[0], which load() points at the server page. The
      // global tree created in the script below is what that page reaches as parent.tree.
      out.write("\r\n<html>\r\n<head>\r\n<title>栏目类型树型显示</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\">\r\n <iframe height=0 src=\"about:blank\" width=0></iframe>\r\n<script src=\"");
      out.print(cp);
      out.write("/js/tree_maker.js\"></script>\r\n\r\n<script>\r\n\tvar tree = new Tree_treeView();\r\n\ttree.showLine=true;\r\n\ttree.lineFolder=\"");
      out.print(cp);
      // Node links open in the frame named main of this page's parent window.
      out.write("/images/treeImg/\";\r\n\ttree.target=\"parent.main\";\r\n");
      // When a level-1 node expands, every level-1 node before it and after it is collapsed, so
      // one root branch stays open at a time.
      out.write("\r\n\tdocument.write('<style>');\r\n\tdocument.write('TD.Tree_FOLDER_1{height:2pt;padding:0pt 5pt 0pt 2pt;}');\r\n\tdocument.write('TD.Tree_FOLDER_2{font-weight:bold;height:2pt;padding:0pt 5pt 0pt 2pt;}');\r\n\tdocument.write('TD.Tree_FOLDER_3{color:#FF0000;height:2pt;padding:0pt 5pt 0pt 2pt;}');\r\n\tdocument.write('TD.Tree_FILE_1{height:0pt;padding:0pt 5pt 0pt 2pt;}');\r\n\tdocument.write('TD.Tree_FILE_2{text-decoration:underline;color:#0000FF;height:0pt;padding:0pt 5pt 0pt 2pt;}');\r\n\tdocument.write('TD.Tree_FILE_3{color:#FF0000;height:0pt;padding:0pt 5pt 0pt 2pt;}');\r\n\tdocument.write('</style>');\r\n\r\n\ttree.folderClass1=\"Tree_FOLDER_1\";\r\n\ttree.folderClass2=\"Tree_FOLDER_2\";\r\n\ttree.folderClass3=\"Tree_FOLDER_3\";\r\n\ttree.fileClass1=\"Tree_FILE_1\";\r\n\ttree.fileClass2=\"Tree_FILE_2\";\r\n\ttree.fileClass3=\"Tree_FILE_3\";\r\n\r\n\r\n\t//打开一个根目录时其他打开的根目录都关闭\r\n\ttree.callback_expanding=function callback_expanding(nodeID)\r\n\t{\r\n\t    var node = tree.getNode(nodeID);\r\n\t    if(node.level()==1) {\r\n\t        while((node = node.prev())!=null)\r\n");
      out.write("\t            {node.expand(false);}\r\n\t        node = tree.getNode(nodeID);\r\n\t        while((node = node.next())!=null)\r\n\t            {node.expand(false);}\r\n\t    }\r\n\t    return true;\r\n\t}\r\n\r\n");

            Connection cn=DbFactory.getConnection();
            try {
            String clientId="-1";
            if(SessionHelper.getClientId2(request)!=null){
                clientId=SessionHelper.getClientId2(request).toString();
            }
            // The query takes top-level subjects (parent_id 0) of this client, with the highest
            // seq_num first. The client id is placed into the SQL text as it comes from the
            // session, or as -1.
            PreparedStatement ps=cn.prepareStatement("select subject_id,subject_name from "+TableNames.tableName33+" where parent_id=0 " +
                    " and client_id="+clientId+" order by seq_num desc");
            ResultSet rs=ps.executeQuery();
            // i counts rows so that the first row can be told apart below.
            int i=0;
            while(rs.next()){
                i++;
                // Only the existence of a child row is checked.
                PreparedStatement ps2=cn.prepareStatement("select subject_id,subject_name from "+TableNames.tableName33+" where parent_id=?");
                ps2.setInt(1, rs.getInt("subject_id"));
                ResultSet rs2=ps2.executeQuery();
                // A leaf is added with addSibling on the previous node, which needs the script
                // variable node to exist already. So the first row always takes the else branch,
                // even when it is a leaf, and gets a placeholder instead of a link. Rows A (leaf),
                // B (has children), C (leaf) give tree.add for A and B, then addSibling after B
                // for C.
                if(!rs2.next() && i!=1){
            
      out.write("\r\n            node = node.addSibling(Tree_LAST,\"");
      out.print(jsEscape(rs.getString("subject_name")) );
      out.write("\");// 添加普通结点\r\n            node.setLink('do_article.jsp?op=move&subject_id=");
      out.print(rs.getInt("subject_id") );
      out.write("');\r\n            node.menuid = ");
      out.print(rs.getString("subject_id") );
      out.write(";// menu id\r\n");
                }else{
                

      // Clicking an expandable root runs load with the selected node's id. menuid is the
      // subject_id that the server page uses as parent_id, and that page's delChild(0) removes
      // this placeholder once the children arrive.
      out.write("\r\n            var node = tree.add(0,Tree_ROOT,0,\"");
      out.print(jsEscape(rs.getString("subject_name")) );
      out.write("\");\r\n            node.setScript(\"load(tree.getSelect().id)\");\r\n            node.addChild(0,\"正在加载...\");\r\n            node.menuid = ");
      out.print(rs.getString("subject_id") );
      out.write(";\r\n");

                }
                rs2.close();
                ps2.close();
            }
            rs.close();
            ps.close();
            } finally {
            // The connection is returned even when a query or the output throws.
            DbFactory.closeConnection(cn);
            }
            
      // load asks for children only while the node is not marked loaded. The server page's script
      // sets that flag, so later clicks keep the children already built.
      out.write("\r\n\r\n\t// nodeID为点击结点的id\r\n\tfunction load(nodeID) {\r\n\t    var node = tree.getNode(nodeID);\r\n\t    if( node && node.loaded!=true ) {\r\n\t        window.frames[0].location= \"infotype_server.jsp?node=\" + nodeID + \"&menuid=\" + node.menuid;\r\n\t    }\r\n\t    //parent.main.location=\"do_article.jsp?op=move&subject_id=\"+ node.menuid;\r\n\t}\r\n\r\n</script>\r\n\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // SkipPageException passes silently. Any other failure clears unflushed output and goes to
      // the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Returns the page context on every path.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

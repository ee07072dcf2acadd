/*
 * Builds, for one node of the tree in its parent window, a script that adds the children stored
 * under menuid; the tree page's load function points its hidden frame here with the clicked node's
 * id and menuid. The outer script gathers an inner script into a string and writes it into the
 * document. The inner script fills the node only once and deletes its first child. Each row with
 * children of its own becomes an expandable node carrying a placeholder and its menuid, and each
 * leaf row gets a move link to do_article.jsp.
 */
package jsp.website_005fmgr.article_005fmgr;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;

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

public final class infotype_005fserver_jsp extends org.apache.jasper.runtime.HttpJspBase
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

  /**
   * Turns ASCII punctuation, spaces and control characters, plus U+2028 and U+2029, into a
   * backslash, u and four hex digits. ASCII letters and digits and all other non-ASCII characters,
   * Chinese text included, pass through unchanged. Null in gives null out.
   */
  private static String jsEscape(String s) {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if ((c < 128 && !Character.isLetterOrDigit(c)) || c == (char) 0x2028 || c == (char) 0x2029)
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

      out.write("\r\n\r\n\r\n");

		// Parsing through Long and back leaves only a plain decimal number printed unquoted into
		// the script. A missing node fails on trim and a non-numeric one on parsing, and both end
		// in the catch block.
		String node = String.valueOf(Long.parseLong(request.getParameter( "node" ).trim()));
		int menuid=Integer.parseInt(request.getParameter( "menuid" )); 

      // The inner script adds nothing unless parent.tree has this node and the node is not yet
      // loaded; loaded is set first, so a repeated response for the same node is ignored.
      out.write("\r\n\r\n<script>\r\n\tvar ret =\r\n\t\"<\"+\"script>\"+\"var parentNode = null;\"+\r\n\t\"if(parent.tree!='undefined') parentNode=parent.tree.getNode(\" + ");
      out.print( node );
      out.write(" + \");\"+\r\n\t\"if(parentNode && parentNode.loaded!=true)\"+\r\n\t\"{\"+\r\n\t\"    parentNode.loaded=true;\"; \r\n");

                    
		Connection cn=DbFactory.getConnection();
		try {
		// Children come back by ascending seq_num and are appended in that order with Tree_LAST.
		PreparedStatement ps=cn.prepareStatement("select subject_id,subject_name from "+TableNames.tableName33+" where parent_id = ? order by seq_num asc");
		ps.setInt(1, menuid);
		ResultSet rs=ps.executeQuery();
		while(rs.next())
		{
			
    
      out.write("\r\n\t    ret += \"var node=parentNode.addChild(parent.Tree_LAST,'");
      out.print( jsEscape(jsEscape(rs.getString("subject_name"))) );
      out.write("');\";\r\n");
	  
			// This per-row query only checks whether the row has any child.
			PreparedStatement ps2=cn.prepareStatement("select subject_id,subject_name from "+TableNames.tableName33+" where parent_id = ? order by seq_num asc");
			ps2.setInt(1, rs.getInt("subject_id"));
			ResultSet rs2=ps2.executeQuery();
			if(rs2.next())
			{
				
      // The placeholder gives the new node something to expand; node.menuid becomes the menuid of
      // the next request, when load runs for this node.
      out.write("\r\n            ret += \"node.setScript('load(tree.getSelect().id)');\";\r\n            ret += \"node.addChild(0,'正在加载...');\";\r\n            ret += \"node.menuid = ");
      out.print( rs.getInt("subject_id") );
      out.write(";\";\r\n");
	 		
			}else{
				 
			
      // A leaf links to the move action with its own subject_id.
      out.write("\r\n\t        ret += \"node.setLink('do_article.jsp?op=move&subject_id=");
      out.print( rs.getInt("subject_id") );
      out.write("');\";\r\n");
	 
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

                  
                  
      // delChild(0) removes the placeholder that the parent node got when it was made expandable.
      // The script tags are split so the outer script block is not closed early.
      out.write("\r\n\tret += \"parentNode.delChild(0); }\";\r\n\tret += \"<\"+\"/script>\";\r\n\tdocument.write(ret);\r\n</script>\r\n");
    } catch (Throwable t) {
      // SkipPageException passes silently. Any other failure discards unflushed buffered output
      // and goes to the page context's error handling.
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

/*
 * Answers the hidden frame of the subject tree page with a script that adds one level of children
 * under a node already drawn in the parent frame. The node parameter identifies that node in
 * parent.tree, and menuid is the subject whose children are read from tableName33 in ascending
 * seq_num order. The response builds a JavaScript string ret that is itself a script and writes it
 * with document.write, so subject names pass through two levels of string literals and are escaped
 * twice. Each child either gets the same lazy-load hook as its parent or, when it has no children
 * of its own, a link to its admin page.
 */
package jsp.website_005fmgr.article_005fmgr;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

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

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class tree_005fserver_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static List _jspx_dependants;

  public Object getDependants() {
    return _jspx_dependants;
  }

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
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
        throws IOException, ServletException {

    final PageContext pageContext;
    HttpSession session = null;
    final ServletContext application;
    final ServletConfig config;
    JspWriter out = null;
    final Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html;charset=GBK");
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");
 
String node = request.getParameter("node"); 
// Both parameters are required: a missing menuid here, or a missing or non-numeric node below,
// throws and ends in the catch block.
int menuid = Integer.parseInt(request.getParameter("menuid")); 

      out.write("\r\n\r\n<script>\r\n\tvar ret =\r\n\t\"<\"+\"script>\"+\"var parentNode = null;\"+\r\n\t\"if(parent.tree!='undefined') parentNode=parent.tree.getNode(\" + ");
      // Parsing node as a long means only a number reaches the getNode call in the returned
      // script.
      out.print(Long.parseLong(node.trim()));
      out.write(" + \");\"+\r\n\t\"if(parentNode && parentNode.loaded!=true)\"+\r\n\t\"{\"+\r\n\t\"    parentNode.loaded=true;\"; \r\n");
  
	Connection conn = DbFactory.getConnection();
	String s = "select subject_id,subject_name from " + TableNames.tableName33 +
			" where parent_id = ?"+
			" order by seq_num asc";
            PreparedStatement stmt = conn.prepareStatement(s);
            stmt.setInt(1, menuid);
			ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
      out.write("\r\n\t    ret += \"var node=parentNode.addChild(parent.Tree_LAST,'");
      out.print(jsEscape(jsEscape(rs.getString("subject_name"))));
      out.write("');\";\r\n");

	  		// subjects with children load lazily, leaf subjects link to their admin page
	  		String temps = "select subject_id,subject_name from " + TableNames.tableName33 + " where parent_id = ? order by seq_num asc";
            PreparedStatement tempStmt = conn.prepareStatement(temps);
            tempStmt.setInt(1, rs.getInt("subject_id"));
	        ResultSet temprs = tempStmt.executeQuery();
			// Only whether a first child row exists matters, so a single next() decides between a
			// folder and a leaf.
			if( temprs.next() ) {
				
      // The placeholder child and menuid let the tree page's load function fetch this node's
      // children on its first click.
      out.write("\r\n            ret += \"node.setScript('load(tree.getSelect().id)');\";\r\n            ret += \"node.addChild(0,'正在加载...');\";\r\n            ret += \"node.menuid = ");
      out.print( rs.getInt("subject_id") );
      out.write(";\";\r\n");
				
			} else {
      out.write("\r\n\t        ret += \"node.setLink('adminIndex.jsp?subject_id=");
      out.print( rs.getInt("subject_id") );
      out.write("');\";\r\n");
			}
			// The inner result set and statement are closed for each row, so each subject's lookup
			// does not keep a cursor open while the loop continues.
			temprs.close();
			tempStmt.close();
            }
			
			rs.close();
			stmt.close();
      		DbFactory.closeConnection(conn);

      // delChild(0) removes the placeholder added when the parent node was created, and the brace
      // closes the loaded check; "</script>" is split so the HTML parser does not end the
      // enclosing script element early.
      out.write("\r\n\tret += \"parentNode.delChild(0); }\";\r\n\tret += \"<\"+\"/script>\";\r\n\tdocument.write(ret);\r\n</script>\r\n");
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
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

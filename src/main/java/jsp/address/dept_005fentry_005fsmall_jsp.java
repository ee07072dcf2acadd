/*
 * Renders a small HTML page where a user picks a node from a department tree, but only once the
 * session check for a client id has passed. _jspService writes a script block with check_selected,
 * get_id and isNull, then includes the tree page with fixed query parameters. The script's dept
 * object is expected to come from that tree page, whose id parameter is dept. check_selected
 * stores the chosen node id in the shared page variable element_id, which get_id returns, so
 * get_id gives a meaningful value only after check_selected has returned -3 or -4.
 */
package jsp.address;

import java.io.IOException;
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

public final class dept_005fentry_005fsmall_jsp extends HttpJspBase implements JspSourceDependent {
/**
 * One factory shared by all instances of this page; it hands out the PageContext for each request
 * and takes it back in the finally block.
 */
static private final JspFactory _jspxFactory=JspFactory.getDefaultFactory();
static private List _jspx_dependants;
private ExpressionFactory _el_expressionfactory;
private AnnotationProcessor _jsp_annotationprocessor;
public Object getDependants(){return _jspx_dependants;}
public void _jspInit(){
ServletContext servletContext=getServletConfig().getServletContext();
// Fetched once at init from the application's JSP context, so every request reuses the same
// expression factory.
_el_expressionfactory=_jspxFactory.getJspApplicationContext(servletContext)
.getExpressionFactory();
// Read from a servlet context attribute keyed by the processor's class name; getAttribute yields
// null when no such attribute is set.
_jsp_annotationprocessor=(AnnotationProcessor)getServletConfig()
.getServletContext().getAttribute(AnnotationProcessor.class.getName());
}
public void _jspDestroy(){}
public void _jspService(HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException{
PageContext pageContext=null;HttpSession session=null;ServletContext application=null;ServletConfig config=null;JspWriter out=null;Object page=this;JspWriter _jspx_out=null;PageContext _jspx_page_context=null;
try{
// getPageContext is asked to create a session if none exists, with an 8192-byte buffer that
// autoflushes when full.
response.setContentType("text/html; charset=gb2312");pageContext=_jspxFactory.getPageContext(this, request, response,null, true, 8192, true);_jspx_page_context=pageContext;application=pageContext.getServletContext();config=pageContext.getServletConfig();session=pageContext.getSession();out=pageContext.getOut();_jspx_out=out;
out.write("\r\n");

	// When requireClientId yields null the page stops at once; the return still passes through the
	// finally block, so the page context is released.
	if (com.taltelin.system.SessionHelper.requireClientId(request, response) == null)
		return;
	// getUserId must not return null here, or toString throws and the catch block passes the
	// exception to the page's error handling.
	String v_user_id = com.taltelin.system.SessionHelper.getUserId(request).toString();
	com.taltelin.modules.mail.MailDaoFactory.createMailDao();

out.write("    \r\n<html>\r\n");
out.write("<head>\r\n");
out.write("    <script language=\"javascript\">\r\n");
out.write("        var element_id;\r\n");
out.write("        function check_selected() {\r\n");
out.write("            var dept_id;\r\n");
out.write("            var user_id;\r\n");
out.write("\r\n");
out.write("            dept_id = dept.getCurrentNodeId();\r\n");
out.write("            user_id = dept.getCurrentNodeId();\r\n");
out.write("\r\n");
// Both ids start as the current tree node and this leaf test blanks one of them. A leaf is
// reported as -4 (user) and any other node as -3 (department), and 0 comes back only when the node
// id is blank.
out.write("            if(dept.isLeaf()) {\r\n");
out.write("                  dept_id =\"\";\r\n");
out.write("            } else {\r\n");
out.write("                  user_id = \"\";\r\n");
out.write("            }\r\n");
out.write("            if (!isNull(dept_id)) {\r\n");
out.write("                element_id = dept_id;\r\n");
out.write("                return -3;\r\n");
out.write("            } else if (!isNull(user_id)) {\r\n");
out.write("                element_id = user_id;\r\n");
out.write("                return -4;\r\n");
out.write("            } else {\r\n");
out.write("                return 0;\r\n");
out.write("            }\r\n");
out.write("        }\r\n");
out.write("\r\n");
out.write("        function get_id() {\r\n");
out.write("            return element_id;\r\n");
out.write("        }\r\n");
out.write("\r\n");
// Counts characters other than the plain space, so an empty or all-space string counts as null: "
// " gives true and " 7" gives false. Tabs count as content, and a null or undefined argument fails
// on .length.
out.write("        function isNull(str) {\r\n");
out.write("            var charCnt = 0;\r\n");
out.write("            for (var i=0; i < str.length; i++) {\r\n");
out.write("                if (!(str.charAt(i) == ' ')) {\r\n");
out.write("                    charCnt++;\r\n");
out.write("                }\r\n");
out.write("            }\r\n");
out.write("            return (charCnt > 0 ? false:true);\r\n");
out.write("        }\r\n");
out.write("    </script>\r\n");
out.write("</head>\r\n");
out.write("<body topmargin=0 leftmargin=0 marginwidth=0 marginheight=0>\r\n");

	// Absolute path, context path included, that the tree page receives as its detail parameter.
	String v_detail = request.getContextPath()+"/address/add_entry_result.jsp";
 
out.write("\r\n");
String _url_add_entry_result = "/tree/dtree/idtree.jsp";
// Builds idtree.jsp?id=dept&initid=0&width=..&height=..&target=none&detail=..&type=0; the path
// holds no '?', so the indexOf test picks '?' as the first separator. Each name and value is
// encoded with the request's character encoding, and the 100% sizes pass through
// TextUtils.urlEncode first, so they are encoded twice. The final true flushes this page's
// buffered output before the included page writes.
org.apache.jasper.runtime.JspRuntimeLibrary.include(request,response,_url_add_entry_result+(_url_add_entry_result.indexOf('?')>0? '&': '?')+org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("id",request.getCharacterEncoding())+"="+org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("dept",request.getCharacterEncoding())+"&"+org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("initid",request.getCharacterEncoding())+"="+org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("0",request.getCharacterEncoding())+"&"+org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("width",request.getCharacterEncoding())+"="+org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(com.taltelin.common.util.TextUtils.urlEncode("100%")),request.getCharacterEncoding())+"&"+org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("height",request.getCharacterEncoding())+"="+org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(com.taltelin.common.util.TextUtils.urlEncode("100%")),request.getCharacterEncoding())+"&"+org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("target",request.getCharacterEncoding())+"="+org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("none",request.getCharacterEncoding())+"&"+org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("detail",request.getCharacterEncoding())+"="+org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(v_detail),request.getCharacterEncoding())+"&"+org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("type",request.getCharacterEncoding())+"="+org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("0",request.getCharacterEncoding()),out,true);
out.write("\r\n");
out.write("</body>\r\n");
out.write("</html>\r\n");
}catch(Throwable t){
// Any failure except SkipPageException discards unflushed output and goes to the page context's
// error handling.
if(!(t instanceof SkipPageException)){
out=_jspx_out;
if(out!=null&&out.getBufferSize()!=0)
try{
out.clearBuffer();
}catch(java.io.IOException e){}
if(_jspx_page_context!=null)_jspx_page_context.handlePageException(t);
}
}finally{
// Runs on every path, early return included, so each page context is handed back exactly once.
_jspxFactory.releasePageContext(_jspx_page_context);
}
}
}

/*
 * Applies a department edit and shows the outcome. _jspService checks the user and client ids
 * through SessionHelper, reads code, name and description as GBK parameters plus parentId, and
 * stops with a plain message if the name is empty or parentId holds no token. Otherwise it passes
 * the values, the numeric parent id and the client id to updateDept. It then writes a confirmation
 * panel whose button reloads the parent frame to usr_dept_index.jsp. Exceptions, including a
 * non-numeric parent id, go to /error.jsp.
 */
package jsp.admin.user;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.system.SessionHelper;

import java.util.StringTokenizer;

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

public final class usr_005fdept_005fmodify_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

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
      response.setContentType("text/html;charset=GBK");
      // Same setup as the index page: /error.jsp as the error page, session required, and an 8 KB
      // buffer with autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');
      out.write('\n');

// Stops with only two line breaks written when no user id is returned; the finally block still
// releases the page context.
if( SessionHelper.requireUserId(request,response) == null ) return;

// Passed to updateDept as its last argument.
Integer clientId = SessionHelper.requireClientId(request,response);

      out.write("\n<html>\n<head>\n\n<title>统一门户管理信息系统</title>\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\n<link rel=\"stylesheet\" href=\"../../css/css.html\">\n");

// Missing parameters default to empty strings. Code, name and description go through the GBK-aware
// reader, and parentId goes through the plain one.
String d_code = TextUtils.getRequestParamGbk(request, "d_code", "");
String d_name = TextUtils.getRequestParamGbk(request, "d_name", "");
String d_description = TextUtils.getRequestParamGbk(request, "d_description", "");
String d_parent = TextUtils.getRequestParam(request, "parentId", "");
 // An empty name ends the page after the head has been written, so the message appears after an
 // unfinished HTML head and no update is made.
 if (d_name == null || d_name.equals("")){
	out.println( "部门名称不能为空.");
	return;
}
if( d_name==null || d_name.equals("")){
	out.println( "部门名称不能为空.");
	return;
}
String sparent = "";
// The parent id is the first token split on '_'. "12_3" gives 12, and "_12" also gives 12 because
// StringTokenizer skips leading delimiters. An empty parentId, or one made only of underscores,
// produces no token and ends the page with a message.
StringTokenizer st = new StringTokenizer(d_parent, "_");
if (st.hasMoreElements()){
	sparent = (String)st.nextElement();
}
else{
	out.println("select superior dept.");
	return;
}

// new Integer throws NumberFormatException for a token such as "abc". That skips the success panel
// and reaches the catch block.
AttachTypeFactory.createAttachTypeManager().updateDept(d_code, d_name, d_description, new Integer(sparent), clientId);
// Both flags are fixed, so the success text below is shown whenever updateDept returns without
// throwing.
int resultvalue=1;
boolean established = true;

      out.write("\n</head>\n\n<body bgcolor=\"#FFFFFF\" topmargin=1 leftmargin=1 ");
      out.print( com.taltelin.common.WebScriptHelper.contextMenuBlockAttr());
      out.write(">\n<table width=\"270\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"150\" bgcolor=\"#8FB3CD\">\n  <tr bgcolor=\"#FFFFFF\">\n    <td>\n      <table width=\"266\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"100%\" bgcolor=#4A4846>\n        <tr bgcolor=#9A9A9A>\n          <td height=\"15\">\n\n            <table border=0 cellpadding=0 cellspacing=0 width=\"220\" height=\"21\">\n              <tr>\n                 <td width=10>&nbsp;</td>\n                <td width=\"25\"><img src=\"../../images/icon/u_group_icon.gif\" width=\"12\" height=\"15\" border=0></td>\n                <td width=\"185\" class=\"t3\"><b>修改部门</b></td>\n              </tr>\n            </table>\n\n\n\n          </td>\n        </tr>\n        <tr bgcolor=eeeeee >\n          <td align=center valign=middle>\n            <table width=\"90%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\n              <tr>\n");
if(resultvalue >= 1 && established ){

      out.write("\n                <td width=\"90%\" align=center class=\"t1\">修改部门成功.</td>\n");
}else{

      out.write("\n                <td width=\"90%\" align=center class=\"t1\">修改部门时发生错误.</td>\n");
}
      // reload() sets the parent document's location to usr_dept_index.jsp and then sets this
      // frame's location to usr_dept_first.jsp.
      out.write("\n\n              </tr>\n              <tr>\n                <td width=\"83%\" align=center valign=bottom height=\"25\">&nbsp;</td>\n              </tr>\n              <tr>\n                <td width=\"83%\" align=center valign=bottom><a href=\"#\" onclick=\"javascript:reload()\"><img src=\"../../images/button/t_confirm.gif\" width=\"51\" height=\"20\" border=0></a>\n                </td>\n              </tr>\n            </table>\n\n          </td>\n      </tr>\n      </table>\n    </td>\n  </tr>\n</table>\n</body>\n</html>\n<script>\nfunction reload(){\n    //parent.dept.window_load();\n    parent.document.location  = \"usr_dept_index.jsp\";\n    //parent.dept.ReloadNodeByNodeId('");
      out.print(sparent);
      out.write("');\n    document.location  = \"usr_dept_first.jsp\";\n}\n</script>\n");
    } catch (Throwable t) {
      // SkipPageException is swallowed; other throwables clear unsent output and are handed to
      // handlePageException for /error.jsp.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs after success, after either early return and after errors, returning the page context
      // to the shared factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Sends a user to the document list for either contracts or sales activities, chosen by the
 * doc_type parameter. It first sets no-cache headers and requires a logged-in user. It then looks
 * up a container id through BusinessQuota for the current client and accounting schema. When a
 * nonzero id is found it redirects to listkldg.jsp with that ctn_id. Otherwise it renders a full
 * "not initialized" HTML page with a link to the matching setup screen. A doc_type other than
 * contract or activity, or an activity request without a department id, writes only a line break.
 */
package jsp.mrpt.sales;

import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.BusinessQuota;

import java.io.IOException;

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

public final class doc_005flist_jsp extends HttpJspBase implements JspSourceDependent {
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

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
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // These characters only go into the 8192-character buffer, so the headers and redirects set
      // below are still allowed.
      out.write('\r');
      out.write('\n');

// Three no-cache headers keep browsers from reusing an earlier redirect or notice after the setup
// has changed.
response.setHeader("Pragma", "No-cache, must-revalidate");
response.setHeader("Cache-Control", "no-cache");
response.setHeader("Expires", "-1");

// A null user id stops the page before any lookup or output; because the return is inside try, the
// finally block still releases the page context.
if (com.taltelin.system.SessionHelper.requireUserId(request, response) == null) return;

Integer _jspx_cfgClientId =  com.taltelin.system.SessionHelper.requireClientId(request, response);
Integer _jspx_curAccSchemaId = com.taltelin.system.SessionHelper.getCurrentAccSchemaId(request, response);
// "contract" is passed as the fallback for doc_type, so that branch is the one taken when the
// parameter is missing.
String _jspx_docType = TextUtils.getRequestParam(request, "doc_type", "contract");
String _jspx_errMsg = "";
boolean _jspx_isNone = false;

if (_jspx_docType.equals("contract")){
	// A result of 0 is treated as "no contract container"; any other value redirects.
	int _jspx_ctnId = BusinessQuota.getContractCtnId(_jspx_cfgClientId, _jspx_curAccSchemaId);
	if (_jspx_ctnId != 0){
		response.sendRedirect(request.getContextPath() + "/kldg/listkldg.jsp?ctn_id=" + _jspx_ctnId);
		// The return after sendRedirect keeps the notice HTML from being written into the redirect
		// response.
		return;			
	}
	_jspx_errMsg = "合同管理未初始化";
	_jspx_isNone = true;	
} else if (_jspx_docType.equals("activity")){
	int _jspx_ctnId = 0;
	Integer _jspx_menuId = null;
	String _jspx_ctnTypeChar = "D"; //合同分类类型字符 D:销售活动

	// When there is no department id the whole lookup is skipped and _jspx_isNone stays false, so
	// the response is blank rather than the notice page.
	Integer _jspx_curDeptId = com.taltelin.system.SessionHelper.getDeptId2(request);
	if (_jspx_curDeptId != null){
		// The department's own container is tried first. Example: department 12 has none but
		// department 0 has container 40, so the fallback below finds 40 and the redirect goes to
		// ctn_id=40.
		Integer _jspx_deptCtnId = BusinessQuota.getCtnId(_jspx_cfgClientId, _jspx_curAccSchemaId, _jspx_curDeptId, _jspx_ctnTypeChar, "A");
		if (_jspx_deptCtnId != null) _jspx_ctnId = _jspx_deptCtnId;

		if (_jspx_deptCtnId == null){
			// Department 0 serves as the shared fallback when the current department has no
			// container of type "D".
			_jspx_deptCtnId = BusinessQuota.getCtnId(_jspx_cfgClientId, _jspx_curAccSchemaId, new Integer(0), _jspx_ctnTypeChar, "A");
		}

		if (_jspx_deptCtnId != null) _jspx_ctnId = _jspx_deptCtnId;

		// Redirects if either lookup produced a nonzero id; only when both came back null does the
		// notice page follow.
		if (_jspx_ctnId != 0){
			response.sendRedirect(request.getContextPath() + "/kldg/listkldg.jsp?ctn_id=" + _jspx_ctnId);
			return;			
		}
		
		_jspx_errMsg = "销售活动未初始化";
		_jspx_isNone = true;	

	}	
	
}

      out.write('\r');
      out.write('\n');
// The notice page is written only when a branch above found no container.
if (_jspx_isNone){
      out.write("\r\n<html>\r\n<head>\r\n<style type=\"text/css\">\r\n<!--\r\nbody { \r\nscrollbar-3dLight-Color: #cccccc;\r\nscrollbar-Arrow-Color: #006699; \r\nscrollbar-Base-Color: #ffffff; \r\nscrollbar-DarkShadow-Color: #999999; \r\nscrollbar-Face-Color: #f5f5f5;\r\nscrollbar-Highlight-Color: #ffffff; \r\nscrollbar-Shadow-Color: #ffffff; \r\nscrollbar-Track-Color: #ffffff;\r\n} \r\n"
+"\r\n"
+"td {  font-size: 12px; color:#000000}\r\n"
+"\r\n"
+".select {  font-family: \"宋体\"; font-size: 10pt; color: #333333; border: 1px solid; border-color: #343434 ; background-color: #CCFFCC}\r\n"
+"\r\n"
+".all {\r\n"
+"\tborder-top: 1px none #000000;\r\n"
+"\tborder-right: 1px solid #000000;\r\n"
+"\tborder-bottom: 1px solid #000000;\r\n"
+"\tborder-left: 1px solid #000000;\r\n"
+"}\r\n"
+".title {\r\n"
+"\tfont-family: \"黑体\";\r\n"
+"\tfont-size: 16px;\r\n"
+"\tcolor: #006699;\r\n"
+"\tletter-spacing: 7px;\r\n"
+"\r\n"
+"}\r\n"
+"-->\r\n"
+"</style>\r\n"
+"<title>未初始化</title>\r\n"
+"</head>\r\n"
+"<body> \r\n"
+"<table width=\"100%\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\"> \r\n"
+"  <tr> \r\n"
+"    <td colspan=\"2\" class=\"title\">&nbsp;</td> \r\n"
+"  </tr> \r\n"
+"  <tr> \r\n"
+"    <td colspan=\"2\" align=\"center\" class=\"title\">");
 // The message is one of the two fixed strings set above, printed as it stands.
 out.print(_jspx_errMsg); 
      out.write("</td> \r\n"
+"  </tr>\r\n"
+"   <tr> \r\n"
+"    <td colspan=\"2\" height=50 class=\"title\">&nbsp;</td> \r\n"
+"  </tr> \r\n"
+" ");
 // The contract setup link passes the current accounting schema id as its ctn_id parameter.
 if (_jspx_docType.equals("contract")){ 
      out.write("\r\n"
+"  <tr> \r\n"
+"    <td colspan=\"2\" class=\"title\">&nbsp;<a href=\"");
out.print(request.getContextPath()); 
     out.write("/mrpt_admin/accschema/as_updateform.jsp?ctn_id=");
 out.print(_jspx_curAccSchemaId); 
     out.write("\">立即初始化合同管理</a></td> \r\n"
+"  </tr>\r\n"
+" ");
} 
      out.write(" \r\n"
+" ");
// The activity setup link carries no parameters.
if (_jspx_docType.equals("activity")){ 
      out.write("\r\n"
+"  <tr> \r\n"
+"    <td colspan=\"2\" class=\"title\">&nbsp;<a href=\"");
out.print(request.getContextPath()); 
     out.write("/admin/kldg/ctnlink_list.jsp\">立即初始化销售活动</a></td> \r\n"
+"  </tr>\r\n"
+" ");
} 
      out.write(" \r\n"
+"  <tr> \r\n"
+"    <td colspan=\"2\" class=\"title\">&nbsp;</td> \r\n"
+"  </tr> \r\n"
+"  \r\n"
+"</table> \r\n"
+"</body>\r\n"
+"</html>\r\n"
+"");
}
    } catch (Throwable t) {
      // Same error handling as usual here: a SkipPageException is ignored, any other throwable
      // clears the buffered output and goes to the page context.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Also runs after the early returns for a missing user and for redirects.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

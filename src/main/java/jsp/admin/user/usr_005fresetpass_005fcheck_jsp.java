/*
 * Shows the confirmation step for auditing password resets. It reads the comma-separated record
 * ids in itemlist and the agree flag ifagree, builds a warning that lists the ids, and writes a
 * hidden form. That form re-posts itemlist, ifagree and page to usr_resetpass_checkresult.jsp when
 * the confirm button is pressed. The cancel button returns to usr_resetpass_audit.jsp carrying the
 * same page value. Every request value echoed into the page passes through escapeHtml first.
 */
package jsp.admin.user;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;

import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class usr_005fresetpass_005fcheck_jsp extends org.apache.jasper.runtime.HttpJspBase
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

  // 转义HTML特殊字符，防止请求参数被当作页面代码输出
  private static String escapeHtml(String s) {
    // A null parameter is treated as empty text, so a missing parameter shows nothing instead of
    // failing.
    String text = (s == null) ? "" : s;
    // Sizing the buffer to the input length fits the common case with no escapes. The buffer grows
    // as needed when replacements lengthen the text.
    StringBuffer sb = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Each character is examined once, so an inserted entity is never escaped a second time. For
      // example a<b&" becomes a&lt;b&amp;&quot;.
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    // Characters other than the five listed pass through unchanged.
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
    PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html;charset=GBK");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\r\n\r\n");

// This collects the message body. It is printed raw later, so only its fixed markup may stay
// unescaped.
StringBuffer buffer = new StringBuffer("");
String pageParam=request.getParameter("page");
List itemlists;
// A missing ifagree defaults to empty. Any value other than "Y", empty included, takes the refuse
// wording.
String ifagree=TextUtils.getRequestParam(request,"ifagree","");
// A blank or whitespace-only itemlist counts as no selection and yields the no-value message.
if ( request.getParameter("itemlist")!= null && !request.getParameter("itemlist").trim().equals(""))
{
	// Each element returned by splitComma is cast to String in the loop below.
	itemlists=TextUtils.splitComma(request.getParameter("itemlist"));
	if (ifagree.equals("Y"))
	{
		buffer.append("如果密码被重置,就不能被恢复了.<br>");
		buffer.append("重置账号");
	}else{
		buffer.append("如果重置密码审核不通过，用户将恢复原来的密码,重置密码的操作将作废.<br>");
		buffer.append("取消重置账号");	
	}
	for(int i=0; i < itemlists.size(); i++){
		// Each id is escaped and followed by a space. If splitComma yields 12 and 15, the text
		// reads "12 15 " before the closing question.
		buffer.append(escapeHtml((String)itemlists.get(i))+" "); 	
	}
	buffer.append("吗?<br>");
}else{
	buffer.append("未传递值.");
}

out.write("\r\n<html>\r\n<head>\r\n<title>统一门户管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
out.print(WebScriptHelper.frameLoginScript(request, response) );
out.print(WebScriptHelper.shortcutKeyScripts(request));
out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
out.print(WebScriptHelper.contextMenuBlockAttr());
out.write("> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
JspRuntimeLibrary.include(request, response, "usr_side.jsp", out, true);
// The hidden form posts to the result page. It carries the values this page received, not the
// parsed list.
out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=597 valign=top> <table cellpadding=0 cellspacing=0 border=0> \r\n        <form name=frmsend method=post action=./usr_resetpass_checkresult.jsp> \r\n          <input type = hidden name=itemlist value=\"");
out.print(escapeHtml(request.getParameter("itemlist")));
out.write("\"> \r\n          <input type=hidden name=ifagree value=\"");
// This is the raw ifagree, not the defaulted value, so a missing one is forwarded as empty
// text.
out.print(escapeHtml(request.getParameter("ifagree")));
out.write("\">\r\n          <input type = hidden name=page value=\"");
// A missing page parameter is written as an empty value, because escapeHtml maps null to empty
// text.
out.print(escapeHtml(pageParam));
out.write("\"> \r\n        </form> \r\n        <tr> \r\n          <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td> \r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n        </tr> \r\n        <tr> \r\n          <td width=588> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td> \r\n                <td bgcolor=#C0C0C0 width=105 class=\"t1\"><b>重置用户口令确认</b></td> \r\n                <td width=459><img src=../../images/cop_title_end-1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n");
out.write("              </tr> \r\n              <tr> \r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table border=0 cellpadding=3 cellspacing=1 width=588 bgcolor=#9C958F> \r\n              <tr height=100> \r\n                <td bgcolor=#f5f5f5 align=center class=\"t1\"> ");
// The buffer mixes fixed <br> markup with ids that were escaped as they were appended, so it is
// printed as is.
out.print(buffer.toString());
// Confirming submits the hidden form, while cancelling links back to the audit page with the page
// value.
out.write(" </td> \r\n              </tr> \r\n            </table> \r\n            <p>  \r\n            <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n              <tr> \r\n                <td align=center> <a href=javascript:frmsend.submit()><img src=../../images/button/t_confirm.gif border=0></a> <a href=\"./usr_resetpass_audit.jsp?page=");
out.print(escapeHtml(request.getParameter("page")));
out.write("\"><img src=../../images/button/t_cancel.gif border=0></a> </td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Outside a deliberate skip, partial output is discarded and the error page configured as
      // "/error.jsp" takes over.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on every exit, normal or exceptional.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Renders a paged HTML table of login records (host, system, browser, login name, address, time)
 * for the signed-in user within the client resolved from the request, with a checkbox per row and
 * navigation links grouped ten pages at a time. _jspService resolves the client id and stops if
 * there is none, reads the page number, then asks the DAO from AttachTypeFactory for a count and
 * for the current page's list. From the count it derives the total pages and the ten-page link
 * blocks, then writes the static markup, the included usr_side.jsp panel, one escaped row per
 * record and the navigation links. The embedded script joins the checked row ids with commas into
 * the hidden itemlist field of frmsend and posts it to a URL that the caller passes in. Errors are
 * cleared from the buffer and handed to /error.jsp through the page context, which the finally
 * block releases.
 */
package jsp.portal.inform;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.LogLoginObj;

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

public final class mylogin_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by all requests; _jspService uses it to obtain and release the per-request PageContext.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_includes;

  public Object getDependants() {
    return _jspx_includes;
  }

  /**
   * Escapes the five HTML-special characters, so "a<b" becomes "a&lt;b"; null is printed as the
   * text "null" by String.valueOf. Quotes are escaped as well because one value also goes inside a
   * double-quoted title attribute.
   */
  private static String escapeHtml(Object value) {
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public void _jspInit() {
    // Runs once at initialisation: takes the EL expression factory from the JSP application
    // context and the annotation processor stored as a servlet-context attribute under its class
    // name.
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
    Object thisPage = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html;charset=GBK");
      // Arguments: error page /error.jsp, session required, an 8192-character buffer and
      // autoflush, so output is buffered until it fills and can still be cleared by the outer
      // catch.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
    // A null id ends the request before any page markup is written; the finally block still
    // releases the page context.
    Integer intChkClientId= SessionHelper.requireClientId(request, response);
    if(intChkClientId==null){
        return;
    }

	// The same user id and client id scope both the count and the list query.
	Integer intUserId = SessionHelper.getUserId(request);
	int pageSize=13;
	int page=1;
	int pagenum=1;
	int totalpages=1;
	int gubun=0;
	String searchString="";
	String currentdate = "";
	LogLoginObj mylog = null;
    com.taltelin.modules.group.SystemDao mylogin= AttachTypeFactory.createAttachTypeManager();
	try{
		// A missing or non-numeric page parameter throws inside parseInt, the exception is
		// swallowed and page stays at 1.
		page = Integer.parseInt(request.getParameter("page"));
	}catch (Exception e){}
	// The result is treated as a total row count: below it is divided by pageSize to get the
	// number of pages.
	int totalautopage = mylogin.countPage(intUserId,pageSize,page,intChkClientId);
	//分页查询,查询的当前页内容
	List outlst =mylogin.listPage(intUserId.intValue(), pageSize, page, intChkClientId);


	// Ceiling division, for example 30 rows with pageSize 13 gives 30/13 = 2 plus 1 for the
	// remainder, so 3 pages; 0 rows gives 0 pages.
	if(totalautopage%pageSize==0) totalpages = totalautopage/pageSize;
	else totalpages = totalautopage/pageSize+1;

	// Number of ten-link blocks, again a ceiling: 23 pages give 3 blocks, 0 pages give 0.
	if(totalpages%10==0) pagenum = totalpages/10;
	else pagenum = totalpages/10+1;

	// Block holding the current page, for example page 13 gives (12)/10+1 = 2, which covers pages
	// 11 to 20.
	int presentpage = (page-1)/10+1;

	out.write("\r\n");

	// This inner catch prints the stack trace and rethrows, so rendering errors from here on also
	// reach the outer handler and the error page. Failures before this point fall through to the
	// outer handler.
	try {

	out.write("\r\n<html>\r\n<head>\r\n<title>统一门户管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n");
 // Helper scripts are written into the head ahead of the page's own script block.
 out.print(WebScriptHelper.frameLoginScript(request, response)); 
out.print(WebScriptHelper.shortcutKeyScripts(request)); 
out.write("\r\n</head>\r\n<script language=javascript>\r\nvar check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.frm.elements.length; i++) {\r\n      var ele = document.frm.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n}\r\nfunction check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked == true)\r\n    chk_count++;\r\n    }\r\n    return chk_count;\r\n}\r\nfunction getSelectedList() {\r\n    var itemlist = \"\";\r\n    for (i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked && document.frm.elements[i].name == \"number[]\"){\r\n        if (itemlist == \"\")\r\n          itemlist += document.frm.elements[i].value;\r\n        else\r\n          itemlist += \",\"+document.frm.elements[i].value;\r\n      }\r\n    }\r\n    return itemlist;\r\n}\r\nfunction send(url) {\r\n    if (check_selected() < 1) {\r\n        alert (\"selected value does not exist.\");\r\n        return;\r\n    }\r\n    var itemlist = getSelectedList();\r\n    document.frmsend.action = url;\r\n    document.frmsend.itemlist.value = itemlist;\r\n    document.frmsend.submit();\r\n}\r\n</script>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");
out.print(WebScriptHelper.contextMenuBlockAttr());
out.write(" bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=698 height=100%> \r\n  ");
// The side panel is included at request time with a flush of the buffer before the include.
org.apache.jasper.runtime.JspRuntimeLibrary.include(request,response,"usr_side.jsp",out,true);
out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=697 valign=top> <table cellpadding=0 cellspacing=0 border=0> \r\n        <form name=frmsend method=post> \r\n          <input type=hidden name=itemlist> \r\n        </form> \r\n        <tr> \r\n          <td><img src=\"../../images/table/p_dot.gif\" width=697 height=24 border=0></td> \r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n        </tr> \r\n        <tr> \r\n          <td width=688> <table border=0 cellpadding=0 cellspacing=0 width=688> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td> \r\n                <td bgcolor=#C0C0C0 width=105 class=\"t1\"><b>登陆列表</b></td> \r\n                <td width=659><img src=../../images/cop_title_end-1.gif></td> \r\n");
out.write("              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n           \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0 width=698 bgcolor=\"A7A9AC\"  class=t3> <form name=frm method=post> \r\n                     <tr height=22> \r\n                      <td width=31 align=center class=\"t3\">数目</td> \r\n                      <td width=50 align=center class=\"t3\"><a href=\"javascript:select_all()\"><img src=../../images/button/selectall.gif border=0></a></td> \r\n                      <td width=60 align=center class=\"t3\">主机名</td> \r\n                      <td width=60 align=center class=\"t3\">操作系统</td> \r\n");
out.write("                      <td width=149 align=center class=\"t3\">浏览器</td> \r\n                      <td width=110 align=center class=\"t3\">登录名</td> \r\n                      <td width=110 align=center class=\"t3\">登录地址</td> \r\n                      <td width=149 align=center class=\"t3\">时间</td>                       \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0 width=100% class=t1> \r\n                    ");
// With no records only a placeholder row is written and the loop below writes nothing.
if(outlst.size()==0){
out.write(" \r\n                    <tr height=25> \r\n                      <td align=center colspan=7><font size=2>没有登陆信息.</font></td> \r\n                    </tr> \r\n                    ");
}
out.write(" \r\n                    ");
Integer ID_NUMBER=null;
Object o1 = null;
Object o2 = null;
Object o3 = null;
Object o4 = null;
String vaddr="";
Object o6=null;
String endedit = "Y";
// Each list element is cast to LogLoginObj; any other type throws and goes through the inner catch
// to the error page.
for(int i=0;i<outlst.size();i++){o3=outlst.get(i);LogLoginObj logId=(LogLoginObj)o3;
                    out.write(" \r\n                    <tr height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\"> \r\n                      <td width=31 align=center class=\"t1\">");
// Running row number across pages, for example page 2 with pageSize 13 makes the first row 14.
out.print((page-1)*pageSize+i+1+"");
out.write("</td> \r\n                      <td width=50 align=center class=\"t1\"><input type=checkbox name=number[] value='");
// The log id becomes the checkbox value that getSelectedList joins into the itemlist post.
out.print(logId.getLogId());
out.write("'></td> \r\n                      <td width=60 align=center class=\"t1\">");
out.print(escapeHtml(logId.getVhost()));
out.write("</td> \r\n                      <td width=60 align=center class=\"t1\">");
out.print(escapeHtml(logId.getVsoft()));
out.write("</td> \r\n                      <td width=149 align=center class=\"t1\">");
out.print(escapeHtml(logId.getVos()));
out.write("</td> \r\n                      <td width=110 align=center class=\"t1\">");
out.print(escapeHtml(logId.getUserName()));
out.write("</td>\r\n                      ");
// The address is used twice, as the link's tooltip and as its visible text, and is escaped in both
// places.
vaddr = logId.getVip();
out.write("\r\n                      <td width=110 align=center class=\"t1\"><a title=\"");
out.print(escapeHtml(vaddr));
out.write('"');
out.write('>');
out.print(escapeHtml(vaddr)+"&nbsp;"+"");
out.write("</a></td> \r\n                      <td width=149 align=center class=\"t1\">");
// The created timestamp is formatted by the TextUtils helper, not escaped.
out.print(TextUtils.timestampToMinute(logId.getCreated()));
out.write("</td>                       \r\n                    </tr> \r\n                    <tr> \r\n                      <td colspan=8 bgcolor=#9C958F><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n                    </tr> \r\n                    ");
}
out.write(" \r\n                  </table></td> \r\n              </tr> \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0> \r\n                    <tr> \r\n                      <td align=center> <table border=0 cellpadding=0 cellspacing=5 width=688> \r\n                          <tr> \r\n                            ");
//分页显示的导航链接页面
	if(totalautopage!=0){
		// Navigation is written only when the count is non-zero; on page 1 the first and previous
		// buttons are plain images with no links.
		if(page==1){
			out.print("<td><img src=../../images/button/t_first.gif border=0></td><td><img src=../../images/button/t_prev.gif border=0></td>");
		} else {
			// The first link carries only gubun, so page is absent and parsing falls back to page
			// 1.
			out.print("<td><a href="+request.getRequestURI()+"?gubun="+gubun+"><img src=../../images/button/t_first.gif border=0></a></td>");
			// Previous jumps to the last page of the block before, for example block 3 links to
			// page 20; in block 1 the button is not linked.
			if(presentpage==1){
				out.print("<td><img src=../../images/button/t_prev.gif border=0></td>");
			} else out.print("<td><a href="+request.getRequestURI()+"?page="+(presentpage-1)*10+"><img src=../../images/button/t_prev.gif border=0></a></td>");
		}
		out.print("<td align=center class=t1 >&nbsp;&nbsp;");
		// In any block but the last, all ten numbers are links except the current page, shown in
		// red; block 2 lists 11 to 20.
		if(presentpage != pagenum){
			for(int j=(presentpage-1)*10+1;j<presentpage*10+1;j++){
				if(j==page){
					out.print("<font color=red>["+j+"]</font> ");
				} else out.print("<a href="+request.getRequestURI()+"?page="+j+">["+j+"]</a> ");
			}
		} else {
			// In the last block, numbers past totalpages are shown greyed and unlinked, for
			// example 23 pages show 21 to 23 as links and 24 to 30 in grey.
			for(int k=(presentpage-1)*10+1;k<presentpage*10+1;k++){
				if(k<=totalpages){
					if(k==page){
						out.print("<font color=red>["+k+"]</font> ");
					} else out.print("<a href="+request.getRequestURI()+"?page="+k+">["+k+"]</a> ");
				} else out.print("<font color=#dddddd>["+k+"]</font> ");
			}
		}
		// On the final page the next and last buttons are plain images.
		if(page==totalpages){
			out.print("<td><img src=../../images/button/t_next.gif border=0></td><td><img src=../../images/button/t_last.gif border=0></td>");
		} else {
			// Next jumps to the first page of the following block, presentpage*10+1, for example
			// block 1 links to page 11; in the last block it is not linked.
			if(presentpage==pagenum){
				out.print("<td><img src=../../images/button/t_next.gif border=0></td>");
			} else out.print("<td><a href="+request.getRequestURI()+"?page="+(presentpage*10+1)+"><img src=../../images/button/t_next.gif border=0></a></td>");
			// Last always links to totalpages whenever the current page is not the final one.
			out.print("<td><a href="+request.getRequestURI()+"?page="+totalpages+"><img src=../../images/button/t_last.gif border=0></a></td>");
		}
	}

out.write(" \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=698 height=10 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_line.gif\" width=698 height=1 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=698 height=1 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td width=588 bgcolor=#eeeeee> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n                          <tr> \r\n                            &nbsp;</td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=698 height=1 border=0></td> \r\n                    </tr> \r\n");
out.write("                    <tr> \r\n                      <td><img src=\"../../images/table/p_line.gif\" width=698 height=1 border=0></td> \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");

}
catch (Exception e) { e.printStackTrace(); throw e; }
out.write("\r\n");
  } catch (Throwable t) {
    // SkipPageException ends the page quietly with no error handling.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      // Discards buffered partial output so the error page starts clean; an IOException from
      // clearing is ignored.
      if (out != null && out.getBufferSize() != 0)
        try { out.clearBuffer(); } catch (java.io.IOException e) {}
      // Forwards to the /error.jsp error page given when the page context was created.
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // Runs on success, on error and after the early return when no client id is found.
    _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}

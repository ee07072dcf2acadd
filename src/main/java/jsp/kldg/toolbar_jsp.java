/*
 * Renders a toolbar fragment as an HTML table row for one of three sections chosen by the type
 * request parameter (knowledge, qna or expert, with knowledge as the default), each with its own
 * form, JavaScript submit functions and row of image button cells. _jspService sets up a page
 * context, reads ctn_id and page_num (plus status and exp_id for the expert section), then writes
 * the outer frame, the chosen section and the frame's closing rows in that order. The emitted
 * script passes each cell of class Button to createButton, and server-side checks then emit
 * setEnabled(false) calls that address cells by their position in the row, so adding or removing
 * any td shifts every index used later. escapeJs prepares exp_id text before it is placed inside
 * JavaScript string literals. Any throwable other than SkipPageException discards buffered output
 * and goes to the page context's exception handling, and the page context is released in a finally
 * block.
 */
package jsp.kldg;

import com.taltelin.common.util.TextUtils;
import com.taltelin.system.stats.ViewStatistics;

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

public final class toolbar_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static final JspFactory pageFactory = JspFactory.getDefaultFactory();
  private static List dependants;

  private ExpressionFactory expressionFactory;

  private AnnotationProcessor annotationProcessor;

  public Object getDependants() {
    return dependants;
  }

  public void _jspInit() {
    // The expression factory comes from the JSP application context of this servlet's context, and
    // the annotation processor is read from a servlet-context attribute keyed by the
    // AnnotationProcessor class name; the cast yields null if that attribute is absent.
    expressionFactory = pageFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    annotationProcessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Escapes a value for use inside a double-quoted JavaScript string.
  private static String escapeJs(String value) {
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '"': sb.append("\\\""); break;
        case '\'': sb.append("\\'"); break;
        case '<': sb.append("\\u003c"); break;
        case '>': sb.append("\\u003e"); break;
        case '\r': sb.append("\\r"); break;
        case '\n': sb.append("\\n"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
    Object page = this;
    JspWriter out = null;
    JspWriter _jspx_out = null;
    PageContext pageContext = null;


    try {
      // The content type and gb2312 charset are set before the page context and its writer are
      // obtained, because a charset set after the writer exists does not affect the encoding of
      // the output.
      response.setContentType("text/html; charset=gb2312");
      // Arguments are: no error page URL, a session is needed, an 8192-character output buffer,
      // and auto-flush on. The buffer is what lets the error handler below discard partial output.
      pageContext = pageFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      ServletContext application = pageContext.getServletContext();
      ServletConfig config = pageContext.getServletConfig();
      HttpSession session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
      
	// ctn_id is read with 0 as the fallback argument. It is echoed into each section's hidden
	// ctn_id field and into several action URLs, and a value of 1 disables the folder-link button
	// in every section.
	int ctnId = TextUtils.getIntParam(request, "ctn_id", 0);
	String type = TextUtils.getRequestParam(request, "type", "knowledge");
	int pageNum = 1;

	// page_num is parsed directly, so a non-numeric value such as "abc" throws
	// NumberFormatException, which passes through the inner catch to the outer handler before
	// anything of the toolbar is written. An absent parameter leaves the page number at 1.
	if(request.getParameter("page_num") != null) {
		pageNum = Integer.parseInt(request.getParameter("page_num"));
	}

	// expId and status keep these defaults unless the expert section reads exp_id and status.
	// Outside that section they are never changed.
	String expId = "";
	int status = 0;
	int partnerId = TextUtils.getIntParam(request, "partner_id", 0);

	// The inner catch only rethrows, so every failure inside the toolbar body ends in the outer
	// Throwable handler.
	try {

		// Fixed permission values for the toolbar.
		int level=111;

		
		// With level fixed at 111, isAdmin and canEdit at 1 and userType at 9, every server-side
		// disable check below that depends on them is false, except canEdit != 0 in the qna and
		// expert sections, whose output lands inside a JavaScript block comment.
		int canEdit = 1;
		int canView = 1;
		
		int isAdmin = 1;

		int userType = 9;


		out.write("\r\n  <tr>\r\n\t<td width=\"790\">\r\n\t  <table width=\"790\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n\t\t<tr>\r\n\t\t  <td bgcolor=C0C9CB><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t  <td bgcolor=ffffff><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n\t\t</tr>\r\n\t\t<tr height=29 width=790>\r\n\t\t  <td width = 790 background=\"");
      out.print(request.getContextPath());
      out.write("/images/table/know_icon_bg.gif\">\r\n");


		// Matching uses equals on the exact string, so a type outside the three names writes only
		// the empty frame with no form or buttons.
		if(type.equals("knowledge")) {
			
			

			// The emitted functions post frm_kldg to list pages with status 1 to 4 and to the
			// insert page. insertKldg submits document.frm_list instead when the host page has
			// such a form, so that form's fields reach the insert page. ctnManage leaves the
			// action unchanged for an unknown name.
			out.write("\r\n\t\t\t<script language=\"javascript\">\r\n                function tb_listKldg(status) {\r\n                    frm_kldg.action = \"listkldg.jsp?status=\" + status;\r\n                    frm_kldg.submit();\r\n                }\r\n                \r\n                function totreatKldg(status) {\r\n                    frm_kldg.action = \"listkldg.jsp?isfinish=N&status=\" + status;\r\n                    frm_kldg.submit();\r\n                }\r\n\r\n                function insertKldg() {\r\n                    if (document.frm_list == null) {\r\n                        frm_kldg.action = \"insertkldg.jsp\";\r\n                        frm_kldg.submit();\r\n                    } else {\r\n                        document.frm_list.action = \"insertkldg.jsp\";\r\n                        document.frm_list.submit();\r\n                    }\r\n                }\r\n\r\n\t\t\t\tfunction linkCtn(status) {\r\n\t\t\t\t\tfrm_kldg.action = \"");
      out.print(request.getContextPath());
      out.write("/kldg_private/pctn_control.jsp?section=\" + status;\r\n\t\t\t\t\tfrm_kldg.submit();\r\n\t\t\t\t}\r\n\r\n\t\t\t\tfunction ctnManage(status) {\r\n\t\t\t\t\tif(status == \"insert\") frm_kldg.action=\"/public/ctn_createform.jsp\";\r\n\t\t\t\t\telse if(status == \"update\") frm_kldg.action=\"/public/ctn_updateform.jsp\";\r\n\t\t\t\t\telse if(status == \"cm\") frm_kldg.action=\"/public/ctn_cmmanage.jsp\";\r\n\t\t\t\t\telse if(status == \"ktype\") frm_kldg.action=\"/public/ctn_ktypemanage.jsp\";\r\n\t\t\t\t\tfrm_kldg.submit();\r\n\t\t\t\t}\r\n\t\t\t</script>\r\n\t\t\t<table id=toolbar width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n\t\t\t  <form name=frm_kldg method=post>\r\n\t\t\t  <input type=hidden name=ctn_id value=");
      out.print(ctnId);
      out.write(">\r\n\t\t\t  ");

			// Firefox requests get each button image wrapped in a javascript: link that calls the
			// same function named in the cell's onAction attribute.
			boolean isFirefox = ViewStatistics.isFirefox(request);
			int beginTagEnd = 0;


			// Cell positions in this row: 0 spacer, 1 insert, 2 separator, 3 to 6 list buttons for
			// statuses 2, 1, 3 and 4, 7 totreatKldg(2), 8 separator, 9 linkCtn(3), 10 separator.
			// The td elements inside HTML comments are not cells, so they take no index.
			out.write("\r\n\t\t\t  <tr align=center>\r\n\t\t\t\t<td>&nbsp;</td>\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"insertKldg()\">");
      out.print(isFirefox?"<a href=\"javascript:insertKldg()\">":"");
      out.write("<img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_reg.gif\" alt=\"注册新知识\" width=\"52\" height=\"25\" border=0>");
      out.print(isFirefox?"</a>":"");
      out.write("</td>\r\n\t\t\t\t<td width=\"2\" height=\"25\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/know_line.gif\" width=\"2\" height=\"24\" border=0></td>\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"tb_listKldg(");
 out.print(2); out.write(")\">");
      out.print(isFirefox?"<a href=\"javascript:tb_listKldg(2)\">":"");
      out.write("<img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_list.gif\" alt=\"知识列表\" width=\"52\" height=\"25\" border=0></td>\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"tb_listKldg(");
 out.print(1); out.write(")\">");
      out.print(isFirefox?"<a href=\"javascript:tb_listKldg(1)\">":"");
      out.write("<img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_ready.gif\" alt=\"等待批准知识列表\" width=\"52\" height=\"25\" border=0></td>\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"tb_listKldg(");
 out.print(3); out.write(")\">");
      out.print(isFirefox?"<a href=\"javascript:tb_listKldg(3)\">":"");
      out.write("<img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_deny.gif\" alt=\"被拒绝知识列表\" width=\"52\" height=\"25\" border=0></td>\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"tb_listKldg(");
 out.print(4); out.write(")\">");
      out.print(isFirefox?"<a href=\"javascript:tb_listKldg(4)\">":"");
      out.write("<img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_done.gif\" alt=\"过期知识列表\" width=\"52\" height=\"25\" border=0></td>\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"totreatKldg(");
 out.print(2); out.write(")\">");
      out.print(isFirefox?"<a href=\"javascript:totreatKldg(2)\">":"");
      out.write("<img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/btn_totreat.gif\" alt=\"待处理知识列表\" width=\"52\" height=\"25\" border=0></td>\r\n\t\t\t\t<td width=\"2\" height=\"25\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/know_line.gif\" width=\"2\" height=\"24\" border=0></td>\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"linkCtn(3)\">");
      out.print(isFirefox?"<a href=\"javascript:linkCtn(3)\">":"");
      out.write("<img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_linkcon2.gif\" alt=\"链接到个人文件夹\" width=\"52\" height=\"25\" border=0></td>\r\n\t\t\t\t<!--<td width=\"52\" height=\"25\" class=Button onAction=\"linkCtn(4)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_linkobj.gif\" alt=\"Attribute link to private container\" width=\"52\" height=\"25\" border=0></td>-->\r\n\t\t\t\t<td width=\"2\" height=\"25\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/know_line.gif\" width=\"2\" height=\"24\" border=0></td>\r\n\t\t\t\t<!--<td width=\"30\" height=\"25\" class=Button onAction=\"ctnManage('insert')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_makecon.gif\" alt=\"Add container\" width=\"25\" height=\"25\" border=0></td>\r\n\t\t\t\t<td width=\"30\" height=\"25\" class=Button onAction=\"ctnManage('update')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_modcon.gif\" alt=\"Update container\" width=\"25\" height=\"25\" border=0></td>\r\n\t\t\t\t<td width=\"30\" height=\"25\" class=Button onAction=\"ctnManage('cm')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_cm.gif\" alt=\"CM manage\" width=\"25\" height=\"25\" border=0></td>\r\n\t\t\t\t--><!--<td width=\"52\" height=\"25\" class=Button onAction=\"ctnManage('ktype')\"><img src=\"");
      out.print(request.getContextPath());
      // The emitted loop runs over every cell of the row, separators included, and hands only
      // those of class Button to createButton. The setEnabled calls that follow assume this has
      // already happened.
      out.write("/images/icon/know_ktype.gif\" alt=\"Knowledge type management\" width=\"52\" height=\"25\" border=0></td>-->\r\n\r\n\t\t\t  </tr>\r\n\t\t\t  </form>\r\n\t\t\t</table>\r\n\t\t\t<script language=\"javascript\">\r\n\t\t\t\tvar cells = toolbar.rows[0].cells;\r\n\t\t\t\tfor (var i=0; i < cells.length; i++) {\r\n\t\t\t\t\tif (cells[i].className == \"Button\")\r\n\t\t\t\t\t\tcreateButton(cells[i]);\r\n\t\t\t\t}\r\n\r\n\t\t\t\t");
// level 111 is not below 100, so this block is not written. Had it been, cells 1, 3 to 6 and 9
// would be disabled, leaving the to-treat button at cell 7 active.
if (level < 100) { 
      out.write("\r\n\t\t\t\tcells[1].setEnabled(false);\r\n\t\t\t\tcells[3].setEnabled(false);\r\n\t\t\t\tcells[4].setEnabled(false);\r\n\t\t\t\tcells[5].setEnabled(false);\r\n\t\t\t\tcells[6].setEnabled(false);\r\n\t\t\t\tcells[9].setEnabled(false);\r\n\t\t\t\t");
} 
      out.write("\r\n\r\n\t\t\t\t");
// ctn_id 1 disables cell 9, the linkCtn(3) button that posts to the personal-folder control page.
if (ctnId == 1) { 
      out.write("\r\n\t\t\t\tcells[9].setEnabled(false);\r\n\t\t\t\t");
} 
      out.write("\r\n\r\n\t\t\t\t");

// All three conditions must hold together, and isAdmin is 1, so this disable is never written.
if (isAdmin == 0 && userType != 2 && canView == 0) { 
      out.write("\r\n\t\t\t\tcells[11].setEnabled(false);\r\n\t\t\t/*\tcells[12].setEnabled(false);\r\n\t\t\t\tcells[13].setEnabled(false);\r\n\t\t\t\tcells[14].setEnabled(false); */\r\n\t\t\t\t");
} 
      out.write("\r\n\r\n\t\t\t\t");
// canEdit is 1, so this block is skipped.
if (canEdit == 0){ 
      out.write("\r\n\t\t\t\tcells[11].setEnabled(false);\r\n\t\t\t\t");
} 
      out.write("\r\n\r\n\t\t\t</script>\r\n");
} else if(type.equals("qna")) {
      // pageNum is written into both the list and register action URLs, so the target page
      // receives the page number this toolbar was opened with.
      out.write("\r\n\t\t\t<script language=\"javascript\">\r\n\t\t\t\tfunction listQ() {\r\n\t\t\t\t\tfrm_qna.action = \"qna_index.jsp?page_num=");
      out.print(pageNum);
      out.write("\";\r\n\t\t\t\t\tfrm_qna.submit();\r\n\t\t\t\t}\r\n\r\n\t\t\t\tfunction insertQ() {\r\n\t\t\t\t\tfrm_qna.action = \"register.jsp?page_num=");
      out.print(pageNum);
      out.write("\";\r\n\t\t\t\t\tfrm_qna.submit();\r\n\t\t\t\t}\r\n\r\n\t\t\t\tfunction linkCtn(status) {\r\n\t\t\t\t\tfrm_qna.action = \"/private/pctn_control.jsp?section=\" + status;\r\n\t\t\t\t\tfrm_qna.submit();\r\n\t\t\t\t}\r\n\r\n\t\t\t\tfunction ctnManage(status) {\r\n\t\t\t\t\tif(status == \"insert\") frm_qna.action=\"/public/ctn_createform.jsp\";\r\n\t\t\t\t\telse if(status == \"update\") frm_qna.action=\"/public/ctn_updateform.jsp\";\r\n\t\t\t\t\telse if(status == \"cm\") frm_qna.action=\"/public/ctn_cmmanage.jsp\";\r\n\t\t\t\t\telse if(status == \"ktype\") frm_qna.action=\"/public/ctn_ktypemanage.jsp\";\r\n\t\t\t\t\tfrm_qna.submit();\r\n\t\t\t\t}\r\n\t\t\t</script>\r\n\t\t\t<table id=toolbar width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n\t\t\t  <form name=frm_qna method=post>\r\n\t\t\t  <input type=hidden name=ctn_id value=");
      out.print(ctnId);
      // Cell positions in this row: 0 spacer, 1 insertQ, 2 separator, 3 listQ, 4 separator, 5
      // linkCtn(3); the td elements inside the HTML comment that follows are not cells.
      out.write(">\r\n\t\t\t  <tr align=center>\r\n\t\t\t\t<td >&nbsp;</td>\r\n\t\t\t\t<td width=\"75\" height=\"25\" class=Button onAction=\"insertQ()\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_reg_qna.gif\" alt=\"注册问题\" width=\"25\" height=\"25\" border=0></td>\r\n\t\t\t\t<td width=\"2\" height=\"25\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/know_line.gif\" width=\"2\" height=\"24\" border=0></td>\r\n\t\t\t\t<td width=\"75\" height=\"25\" class=Button onAction=\"listQ()\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_qnalist_g.gif\" alt=\"问题列表\" width=\"25\" height=\"25\" border=0></td>\r\n\t\t\t\t<td width=\"2\" height=\"25\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/know_line.gif\" width=\"2\" height=\"24\" border=0></td>\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"linkCtn(3)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_linkcon2.gif\" alt=\"链接到个人文件夹\" width=\"52\" height=\"25\" border=0></td>\r\n\t\t\t\t<!--<td width=\"52\" height=\"25\" class=Button onAction=\"linkCtn(4)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_linkobj.gif\" alt=\"Attribute link to private container\" width=\"52\" height=\"25\" border=0></td>-->\r\n\t\t\t<!--\t<td width=\"4\" height=\"25\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/know_line.gif\" width=\"2\" height=\"24\" border=0></td>\r\n\t\t\t\t<td width=\"30\" height=\"25\" class=Button onAction=\"ctnManage('insert')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_makecon.gif\" alt=\"\u7a8d\u56f0 \u7267\u629b\u635e\u5448 \u79ef\u5df1\" width=\"25\" height=\"25\" border=0></td>\r\n\t\t\t\t<td width=\"30\" height=\"25\" class=Button onAction=\"ctnManage('update')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_modcon.gif\" alt=\"\u7267\u629b\u635e\u5448 \u6ca5\u710a\u8350\u6ca5\" width=\"25\" height=\"25\" border=0></td>\r\n\t\t\t\t<td width=\"30\" height=\"25\" class=Button onAction=\"ctnManage('cm')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_cm.gif\" alt=\"CM \u5305\u5e9c\" width=\"25\" height=\"25\" border=0></td>\r\n\t\t\t\t<td width=\"30\" height=\"25\" class=Button onAction=\"ctnManage('ktype')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_ktype.gif\" alt=\"\u7624\u4fa5\u8721\u5c48\u5305\u5e9c\" width=\"25\" height=\"25\" border=0></td>\r\n\t\t\t  -->\t\t\t\t\t \r\n                          </tr>\r\n\t\t\t  </form>\r\n\t\t\t</table>\r\n\t\t\t<script language=\"javascript\">\r\n\t\t\t\tvar cells = toolbar.rows[0].cells;\r\n\t\t\t\tfor (var i=0; i < cells.length; i++) {\r\n\t\t\t\t\tif (cells[i].className == \"Button\")\r\n\t\t\t\t\t\tcreateButton(cells[i]);\r\n\t\t\t\t}\r\n\r\n\t\t\t\t");
// The last digit of level decides this check. For 111, 111 % 100 = 11 and 11 % 10 = 1, so nothing
// is written; a level of 110 would give 0 and disable cell 1 (insertQ) and cell 3 (listQ).
if (level%100%10 != 1) { 
      out.write("\r\n\t\t\t\tcells[1].setEnabled(false);\r\n\t\t\t\tcells[3].setEnabled(false);\r\n\t\t\t\t");
} 
      out.write("\r\n\r\n\t\t\t\t");

// ctn_id 1 disables cell 5, the linkCtn(3) button.
if (ctnId == 1) { 
      out.write("\r\n\t\t\t\tcells[5].setEnabled(false);\r\n\t\t\t\t");
} 
      // The emitted if (cells[6]) test keeps the script from failing when the row has fewer than
      // seven cells. The text then opens a JavaScript block comment, so whatever the next two
      // checks write has no effect in the browser.
      out.write("\r\n\r\n\t\t\t\tif (cells[6]) cells[6].setEnabled(false);\r\n\r\n\t\t\t/*\t");

if (isAdmin == 0 && userType != 2) { 
      out.write("\r\n\t\t\t\tcells[8].setEnabled(false);\r\n\t\t\t\tcells[9].setEnabled(false);\r\n\t\t\t\tcells[10].setEnabled(false);\r\n\t\t\t\tcells[11].setEnabled(false);\r\n\t\t\t\t");
} 
      out.write("\r\n\r\n\t\t\t\t");

if (canEdit != 0) { 
      out.write("\r\n\t\t\t\tcells[11].setEnabled(false);\r\n\t\t\t\t");
} 
      out.write("\r\n                        */\r\n\t\t\t</script>\r\n\r\n");
} else if(type.equals("expert")) {
                                // status and exp_id are read only for the expert section. A
                                // non-numeric status throws NumberFormatException and ends in the
                                // outer handler, while an absent exp_id leaves expId empty, which
                                // disables three buttons below.
                                if(request.getParameter("status") != null) status = Integer.parseInt(request.getParameter("status"));
                                if(request.getParameter("exp_id") != null) expId = request.getParameter("exp_id");
      // exp maps each button name to an action URL. ctnId is an int and is printed as is, while
      // every expId value goes through escapeJs because it is a request string placed inside a
      // double-quoted literal.
      out.write("\r\n\r\n\r\n\t\t\t<script language=\"javascript\">\r\n\t\t\t\tfunction linkCtn(status) {\r\n\t\t\t\t\tfrm_expert.action = \"/private/pctn_control.jsp?section=\" + status;\r\n\t\t\t\t\tfrm_expert.submit();\r\n\t\t\t\t}\r\n\r\n\t\t\t\tfunction ctnManage(status) {\r\n\t\t\t\t\tif(status == \"insert\") frm_expert.action=\"/public/ctn_createform.jsp\";\r\n\t\t\t\t\telse if(status == \"update\") frm_expert.action=\"/public/ctn_updateform.jsp\";\r\n\t\t\t\t\telse if(status == \"cm\") frm_expert.action=\"/public/ctn_cmmanage.jsp\";\r\n\t\t\t\t\telse if(status == \"ktype\") frm_expert.action=\"/public/ctn_ktypemanage.jsp\";\r\n\t\t\t\t\tfrm_expert.submit();\r\n\t\t\t\t}\r\n                                function exp(status){\r\n                                        if(status ==\"exprecreg\") frm_expert.action=\"/public/expert/exp_rcmform.jsp?ctn_id=");
      out.print(ctnId);
      out.write("\";\r\n                                        else if(status == \"explist\") frm_expert.action=\"/public/expert/index.jsp?ctn_id=");
      out.print(ctnId);
      out.write("\";\r\n                                        else if(status == \"expinfo\") frm_expert.action=\"/public/expert/expertinfo.jsp?exp_id=");
      // The same escaped expId is used as exp_id here, as mail for the outexpinfo page and as id
      // for the three list and question pages.
      out.print(escapeJs(expId));
      out.write("&ctn_id=");
      out.print(ctnId);
      out.write("\";\r\n                                        else if(status == \"outexpinfo\") frm_expert.action=\"/public/expert/expertinfo_user.jsp?mail=");
      out.print(escapeJs(expId));
      out.write("&ctn_id=");
      out.print(ctnId);
      out.write("\";\r\n                                        else if(status == \"expklist\") frm_expert.action=\"/public/expert/expert_know_list.jsp?ctn_id=");
      out.print(ctnId);
      out.write("&id=");
      out.print(escapeJs(expId));
      out.write("\";\r\n                                        else if(status == \"expqlist\") frm_expert.action=\"/public/expert/expert_qna_list.jsp?ctn_id=");
      out.print(ctnId);
      out.write("&id=");
      out.print(escapeJs(expId));
      out.write("\"\r\n                                        else if(status == \"outexpmail\") frm_expert.action=\"/public/expert/expert_question.jsp?ctnid=");
      out.print(ctnId);
      out.write("&id=");
      out.print(escapeJs(expId));
      out.write("&status=1\";\r\n                                        else if(status == \"expreg\") frm_expert.action=\"/public/expert/exp_insertform.jsp?ctn_id=");
      out.print(ctnId);
      out.write("\"\r\n                                        else if(status == \"expreclist\") frm_expert.action=\"/public/expert/exp_rcmlist.jsp?ctn_id=");
      out.print(ctnId);
      out.write("\"\r\n                                        else if(status == \"expdel\") frm_expert.action=\"/public/expert/exp_dellist.jsp?ctn_id=");
      out.print(ctnId);
      out.write("\"\r\n                                        frm_expert.submit();\r\n                                }\r\n\t\t\t</script>\r\n\t\t\t<table id=toolbar width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n\t\t\t  <form name=frm_expert method=post>\r\n\t\t\t  <input type=hidden name=ctn_id value=");
      out.print(ctnId);
      // Cell positions in this row: 0 spacer, 1 exprecreg, 2 explist, 3 separator, 4 expinfo or
      // outexpinfo, 5 expklist, 6 expqlist, 7 to 11 zero-width empty cells, 12 separator, 13
      // linkCtn(3). Commented-out td elements take no index.
      out.write(">\r\n\t\t\t  <tr align=center>\r\n\t\t\t\t<td>&nbsp;</td>\r\n\t\t\t\t<td width=\"30\" height=\"25\" class=Button onAction=\"exp('exprecreg')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_recexpert.gif\" alt=\"Recommending expert\" width=\"25\" height=\"25\" border=0></td>\r\n\t\t\t\t<!--<td width=\"0\" height=\"25\"></td>-->\r\n                                <td width=\"25\" height=\"25\" class=Button onAction=\"exp('explist')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_listexpert.gif\" alt=\"List of expert\" width=\"25\" height=\"25\" border=0></td>\r\n                                <td width=\"2\" height=\"25\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/know_line.gif\" width=\"2\" height=\"24\" border=0></td>\r\n\t\t\t\t");
 // Only status 0 gives the expinfo button; every other value, such as 1 or 2, gives outexpinfo in
 // the same cell, so cell 4 is always an info button.
 if(status == 0) {
      out.write("\r\n                                <td width=\"90\" height=\"25\" class=Button onAction=\"exp('expinfo')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_expertinfo.gif\" alt=\"Expert info\" width=\"90\" height=\"25\" border=0></td>\r\n                                ");
 } else { 
      out.write("\r\n                                <td width=\"90\" height=\"25\" class=Button onAction=\"exp('outexpinfo')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_expertinfo.gif\" alt=\"Expert info view\" width=\"90\" height=\"25\" border=0></td>\r\n\t\t\t\t");
 } 
      out.write("\r\n                                <td width=\"52\" height=\"25\" class=Button onAction=\"exp('expklist')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_list.gif\" alt=\"Expert knowledge list\" width=\"52\" height=\"25\" border=0></td>\r\n                                <td width=\"25\" height=\"25\" class=Button onAction=\"exp('expqlist')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_qnalist.gif\" alt=\"Expert QnA list\" width=\"25\" height=\"25\" border=0></td>\r\n                                <!--<td width=\"30\" height=\"25\" class=Button onAction=\"exp('outexpmail')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_expertmail.gif\" alt=\"\" width=\"25\" height=\"25\" border=0></td>-->\r\n                                <td width=\"0\" height=\"25\"></td>\r\n                                <!--<td width=\"4\" height=\"25\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/know_line.gif\" width=\"2\" height=\"24\" border=0></td>\r\n\t\t\t\t<td width=\"30\" height=\"25\" class=Button onAction=\"exp('expreg')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_expertreg.gif\" alt=\"\" width=\"25\" height=\"25\" border=0></td>\r\n                                <td width=\"30\" height=\"25\" class=Button onAction=\"exp('expreclist')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_listrec.gif\" alt=\"\" width=\"25\" height=\"25\" border=0></td>\r\n                                <td width=\"30\" height=\"25\" class=Button onAction=\"exp('expdel')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_expertdel.gif\" alt=\"\"width=\"25\" height=\"25\" border=0></td>-->\r\n                                <td width=\"0\" height=\"25\"></td>\r\n                                <td width=\"0\" height=\"25\"></td>\r\n                                <td width=\"0\" height=\"25\"></td>\r\n                                <td width=\"0\" height=\"25\"></td>\r\n\t\t\t\t<td width=\"2\" height=\"25\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/know_line.gif\" width=\"2\" height=\"24\" border=0></td>\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"linkCtn(3)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_linkcon2.gif\" alt=\"链接到个人文件夹\" width=\"52\" height=\"25\" border=0></td>\r\n\t\t\t\t<!--<td width=\"52\" height=\"25\" class=Button onAction=\"linkCtn(4)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_linkobj.gif\" alt=\"Attribute link to private container\" width=\"52\" height=\"25\" border=0></td>-->\r\n\t\t\t\t<!--<td width=\"4\" height=\"25\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/know_line.gif\" width=\"2\" height=\"24\" border=0></td>\r\n\t\t\t\t<td width=\"30\" height=\"25\" class=Button onAction=\"ctnManage('insert')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_makecon.gif\" alt=\"\" width=\"25\" height=\"25\" border=0></td>\r\n\t\t\t\t<td width=\"30\" height=\"25\" class=Button onAction=\"ctnManage('update')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_modcon.gif\" alt=\"\" width=\"25\" height=\"25\" border=0></td>\r\n\t\t\t\t<td width=\"30\" height=\"25\" class=Button onAction=\"ctnManage('cm')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_cm.gif\" alt=\"\" width=\"25\" height=\"25\" border=0></td>\r\n\t\t\t\t<td width=\"30\" height=\"25\" class=Button onAction=\"ctnManage('ktype')\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/icon/know_ktype.gif\" alt=\"\" width=\"25\" height=\"25\" border=0></td>\r\n\t\t\t  -->\r\n                          </tr>\r\n\t\t\t  </form>\r\n\t\t\t</table>\r\n\t\t\t<script language=\"javascript\">\r\n\t\t\t\tvar cells = toolbar.rows[0].cells;\r\n\t\t\t\tfor (var i=0; i < cells.length; i++) {\r\n\t\t\t\t\tif (cells[i].className == \"Button\")\r\n\t\t\t\t\t\tcreateButton(cells[i]);\r\n\t\t\t\t}\r\n                                ");
 // Cells 4 to 6 all build URLs from expId, so with an empty exp_id the info, knowledge-list and
 // QnA-list buttons are disabled.
 if(expId.equals("")) {
      out.write("\r\n                                cells[4].setEnabled(false);\r\n\t\t\t\tcells[5].setEnabled(false);\r\n                                cells[6].setEnabled(false);\r\n                                ");
 } 
      out.write("\r\n                                ");
                                // status 1 disables the two list buttons and leaves only the
                                // outexpinfo button at cell 4 enabled among the expert-specific
                                // ones.
                                if(status == 1) {
      out.write("\r\n                                cells[5].setEnabled(false);\r\n\t\t\t\tcells[6].setEnabled(false);\r\n                                ");
 } 
      out.write("\r\n                                ");
                                // For status 0 the written text is a JavaScript line comment, so
                                // no cell changes.
                                if(status == 0) {
      out.write("\r\n                               // cells[7].setEnabled(false);\r\n                                ");
 } 
      out.write("\r\n                                ");
                                // ctn_id 1 disables cell 13, the linkCtn(3) button.
                                if(ctnId == 1) {
      out.write("\r\n\t\t\t\tcells[13].setEnabled(false);\r\n\t\t\t\t");
 } 
      out.write("\r\n                                ");
                                // level 111 is not below 100, so this line is not written.
                                if(level < 100) { 
      out.write("\r\n\t\t\t\tcells[14].setEnabled(false);\r\n                                ");
} 
      out.write("\r\n\r\n\t\t/*\t\t");
if (isAdmin == 0 && userType != 2) { 
      out.write("\r\n                            //  cells[9].setEnabled(false);\r\n                            //  cells[10].setEnabled(false);\r\n                            //  cells[11].setEnabled(false);\r\n\t\t\t\tcells[16].setEnabled(false);\r\n\t\t\t\tcells[17].setEnabled(false);\r\n\t\t\t\tcells[18].setEnabled(false);\r\n\t\t\t\tcells[19].setEnabled(false);\r\n\t\t\t\t");
} 
      out.write("\r\n\r\n\t\t\t\t");

if (canEdit != 0) { 
      out.write("\r\n\t\t\t\tcells[19].setEnabled(false);\r\n\t\t\t\t");
} 
      out.write("\r\n                */\r\n\t\t\t</script>\r\n\r\n\r\n\r\n");
} 
      out.write("\r\n\t\t  </td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t  <td bgcolor=838582><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n\t\t</tr>\r\n\t  </table>\r\n\r\n\t </td>\r\n  </tr>\r\n");

	} catch(Exception toolbarE) {
		// Rethrowing hands the exception to the outer catch, which owns buffer clearing and error
		// handling.
		throw toolbarE;
	}


    } catch (Throwable t) {
      // A SkipPageException is swallowed with no handling, so the response ends with whatever has
      // already been written.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Discarding buffered content keeps a half-written toolbar out of the error output; an
        // IOException while clearing is ignored so handlePageException still runs. Output already
        // flushed cannot be taken back.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        // pageContext is null only when getPageContext itself failed, in which case there is no
        // handler to call and the throwable is dropped.
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on success and on every failure path, so the page context is returned to the factory
      // even when handling an exception.
      pageFactory.releasePageContext(pageContext);
    }
  }
}

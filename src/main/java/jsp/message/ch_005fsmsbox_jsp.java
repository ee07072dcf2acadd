/*
 * Renders one user's message box as a GB2312 HTML page. It lists ten rows per page of sent SMS,
 * fax or mail records, or of the pending send queue, chosen by the "status" request parameter.
 * _jspService first checks the session user and reads the status and page number. It then asks the
 * message DAO for one page of rows plus a total count, derives the page and page-group counts, and
 * writes inline scripts, the page head, included menu pages, a tab bar, the rows, an included
 * pager and a summary footer. escapeHtml encodes receiver names, subjects and addresses before
 * they are printed. The emitted scripts post the "memobox" form to ch_smsbox_result.jsp with the
 * selected ids, and the hidden "rform" form posts back to this page to change page.
 */
package jsp.message;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.util.DateHelper;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.mrpt.msg.MsgQueueObj;
import com.taltelin.mrpt.msg.MsgDaoFactory;
import com.taltelin.mrpt.msg.MsgDao;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;

import java.io.IOException;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Servlet class for the page: the container calls _jspInit once, then _jspService for each
 * request, and _jspDestroy on shutdown, which does nothing here.
 */
public final class ch_005fsmsbox_jsp extends HttpJspBase
		implements JspSourceDependent {
	/**
	 * Shared by every instance and request; it hands out a PageContext at the start of
	 * _jspService, and the finally block gives it back.
	 */
	private static final JspFactory defaultFactory = JspFactory
			.getDefaultFactory();

	private static List dependants;

	private ExpressionFactory expressionFactory;

	private AnnotationProcessor annotationProcessor;

	public Object getDependants() {
		return dependants;
	}

	/**
	 * Runs once before any request is served and fills both per-instance fields from the servlet
	 * context; the annotation processor is whatever object the context holds under that class's
	 * name, or null when there is none.
	 */
	public void _jspInit() {
		expressionFactory = defaultFactory
				.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
		annotationProcessor = (AnnotationProcessor) getServletConfig()
				.getServletContext().getAttribute(
						AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
	}

	/**
	 * Encodes the five characters that can end an element or a quoted attribute. Every other
	 * character is copied as is. Null comes back as null, and callers test for that to supply a
	 * placeholder. Input that is already encoded is encoded again, so "&amp;" becomes "&amp;amp;".
	 * The 16 extra capacity leaves room for a few entities before the builder must grow.
	 */
	private static String escapeHtml(Object value) {
		if (value == null) {
			return null;
		}
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Worked example: the 5-character input a<"b gets a capacity of 21 and produces
			// a&lt;&quot;b&quot;, which is 18 characters and fits without the builder growing.
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Handles one request in a fixed order: set the charset, get the page context, check the user,
	 * query one page of rows and a count, compute paging, then write the whole document; any
	 * Throwable falls to the catch block and the context is always released in finally.
	 */
	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			ServletException {
		Object page = (Object) this;
		JspWriter out = null;
		PageContext pageContext = null;
		try {
			// The content type has to be set before the page context creates its writer, so the
			// writer encodes the Chinese literals below in gb2312 and matches the meta tag written
			// in the head.
			response.setContentType("text/html;charset=gb2312");
			// Arguments: no error-page URL, a session is needed, an 8192-byte buffer and autoflush
			// on; output stays in that buffer, and can still be discarded by clearBuffer in the
			// catch block, until it is flushed.
			pageContext = defaultFactory.getPageContext(this, request, response,
					null, true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();
			out.write('\n');

			// A null result ends the request at once; only the newline above has been written, and
			// the finally block still releases the page context.
			Integer userId = SessionHelper.requireUserId(request, response);
			if (userId == null) {
				return;
			}

			// clientId is unboxed with intValue() in both query branches, so a null here raises
			// NullPointerException inside the try and goes to handlePageException.
			Integer clientId = SessionHelper.getClientId2(request);
			// The array is indexed up to 5, so it must hold at least six entries; only index 5 is
			// used from these locals, while index 3 is fetched again where the title cell is
			// written.
			String[] skinColors = SessionHelper.getSkinColorsForRequest(request);
			String skinColor2 = skinColors[2];
			String skinColor3 = skinColors[3];
			String skinColor5 = skinColors[5];
			String userName = userId.toString();
			CommunityFactory.createCommunityService();
			MsgDao msgDao = MsgDaoFactory.createDao();

			// status defaults to 0; only 1, 3 and 9 change the title, so any other value, such as
			// 2, keeps the default SMS title but is still passed to the "finish" query as a
			// filter.
			int status = TextUtils.getIntParam(request, "status", 0);
			String statusTitle = "手机短信";
			if (status == 1) {
				statusTitle = "群发传真";
			} else if (status == 3) {
				statusTitle = "群发邮件";
			} else if (status == 9) {
				statusTitle = "待发队列";
			}

			// pageSize is the number of rows per page and ppgroup the number of page links per
			// pager group; both go to listmanage.jsp as MAX_LINE and PGRP_NUM.
			int pageSize = 10;
			int ppgroup = 10;
			// 1 is the fallback value handed to TextUtils.parseIntSafe for a missing or unusable
			// page_num.
			int pageNum = TextUtils.parseIntSafe(request
					.getParameter("page_num"), 1);
			int page_group = 1;
			List<MsgQueueObj> queueList = null;
			int totalRecords = 0;

			// The pending tab (status 9) reads the "queue" source with -1 as its status filter,
			// and every other tab reads "finish" filtered by the tab's status; rows come newest
			// first by queue_id, and the same arguments go to addSimpleRecord, whose int result is
			// used as the total record count for paging.
			if (status != 9) {
				queueList = msgDao.queryPagedList("finish", clientId.intValue(),
						userId.intValue(), -1, "", "", "queue_id", "desc",
						status, pageNum, pageSize);
				totalRecords = msgDao.addSimpleRecord("finish", clientId
						.intValue(), userId.intValue(), -1, "", "", status);
			} else {
				queueList = msgDao.queryPagedList("queue", clientId.intValue(),
						userId.intValue(), -1, "", "", "queue_id", "desc", -1,
						pageNum, pageSize);
				totalRecords = msgDao.addSimpleRecord("queue", clientId
						.intValue(), userId.intValue(), -1, "", "", -1);
			}

			// An empty page sets pageNum to 0, so the footer shows page 0 and the pager gets
			// page_num=0.
			if (queueList.size() == 0) {
				pageNum = 0;
			}

			// Integer division groups pages in tens: pageNum 12 gives (11)/10+1 = 2, and after the
			// empty-list reset pageNum 0 gives (-1)/10+1 = 0+1 = 1, because Java division
			// truncates toward zero.
			page_group = (pageNum - 1) / pageSize + 1;

			// Page count rounds up: 23 records give 23/10 = 2, and the remainder 3 lies between 0
			// and 10, so tpage becomes 3; with pageSize 10 any non-zero remainder is below 10, so
			// every partial last page adds one page, while 0 records give tpage 0.
			int tpage = totalRecords / pageSize;
			if (totalRecords % pageSize > 0 && totalRecords % pageSize < 10) {
				tpage += 1;
			}
			// Example: tpage 3 gives (2)/10+1 = 1 group, tpage 11 gives 2 groups, and tpage 0
			// gives (-1)/10+1 = 1 group.
			int tpgroup = (tpage - 1) / pageSize + 1;

			// The script block is written before the html element; its functions reach the forms
			// "memobox" and "rform" by name, which exist only once the rest of the page has been
			// written, so they work only when called from links after loading.
			out.write("\n");
			out.write("<SCRIPT type=text/javascript src=\"");
			out.print(request.getContextPath());
			out.write("/common/js/function.js\" ></SCRIPT>\n");
			out.write("<script>\n");
			out.write("function popup_memo(receiver) {   \n");
			out.write("    var winopts = \"dialogHeight:285px; dialogWidth:455px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\n");
			out
					.write("    var popWindow = window.showModalDialog(\"");
			out.print(request.getContextPath());
			out
					.write("/open_sort.jsp?type=21&receiver=\"+receiver, null , winopts);   \n");
			out.write("}\n");
			out.write("\n");
			// select_all flips the page-level flag check_foo and then sets every checkbox named
			// memo_id to the new value, so a first click checks all rows and a second clears them.
			out
					.write("var check_foo = false;\n  function select_all() {\n    if (check_foo == true) {\n      check_foo = false;\n    } else {\n      check_foo = true;\n    }\n    for( var i=0; i< document.memobox.elements.length; i++) {\n      var ele = document.memobox.elements[i];\n      if(ele.name == 'memo_id')\n        ele.checked = check_foo;\n    }\n}\n");
			out.write("\n");
			out
					.write("function doTooltip(evt,txt) {\nvar tip = '<TABLE BGCOLOR=\"#FFFFCC\"  CELLSPACING=\"0\" CELLPADDING=\"1\" BORDER=\"0\"><TR class=c8><TD align=center>' + txt  + '</TD></TR></TABLE>'\n");
			out.write("\n");
			out
					.write("// Netscape 4+\nif (document.layers) {\n        document.tooltip.document.write(tip)\n        document.tooltip.document.close()\n        document.tooltip.left = evt.pageX + 8\n        document.tooltip.top = evt.pageY + 8\n        document.tooltip.visibility = \"show\"\n}\n// IE 4+\nif (document.all) {\n        document.all.tooltip.innerHTML = tip\n\n        var x = event.clientX ;\n        var y = event.clientY ;\n\n\n            document.all.tooltip.style.top = y - 10;\n");
			out.write("\n");
			out
					.write("        document.all.tooltip.style.left = x + 10 ;\n\n        //document.all.tooltip.style.pixelLeft = evt.offsetX + 8\n        //document.all.tooltip.style.pixelTop = evt.offsetY + 8\n        document.all.tooltip.style.visibility = \"visible\"\n}\n}\n");
			out.write("\n");
			out
					.write("function hideTip() {\nif (document.layers) {\n        document.tooltip.visibility = \"hide\"\n}\n\nif (document.all) {\n                document.all.tooltip.style.visibility = \"hidden\"\n}\n}\n");
			out.write("\n");
			// check_value walks the named form's elements, reads the custom memo_id attribute of
			// each checkbox and appends it followed by "*"; with option "all" it takes every
			// checkbox, otherwise only checked ones, so checked ids 7 and 9 give "7*9*".
			out
					.write("function check_value(form_name , option){\nvar send_value = \"\";\nvar item_length = document.all(form_name).length ;\nvar parent = document.all(form_name);\n\n\tfor(var i = 0 ; i < item_length ; i++){\n\t\tif(parent.item(i).getAttribute(\"type\") == \"checkbox\"  ){\n\t\t\tif(parent.item(i).checked && option != \"all\"){\n\t\t\t\tsend_value = send_value + parent.item(i).getAttribute(\"memo_id\") + \"*\" ;\n\n\t\t\t}else if(option == \"all\"){\n                                send_value = send_value + parent.item(i).getAttribute(\"memo_id\") + \"*\" ;\n\n                        }\n\t\t}\n\t}\n        return send_value;\n\n}\n");
			out.write("\n");
			// memo_del alerts and stops when nothing is checked; otherwise it points memobox at
			// ch_smsbox_result.jsp with op=delete, the current status and the "*"-joined id list,
			// then submits. status is printed as an int, so it cannot end the surrounding string
			// literal.
			out.write("function memo_del(){\n");
			out
					.write("    var sels=check_value('memobox', '');\n    if(sels.length==0){\n        alert(\"请选择.\");\n        return;\n    }    \n    document.memobox.action='ch_smsbox_result.jsp?op=delete&status=");
			out.print(status);
			out
					.write("&indexnum='+check_value('memobox', '');\n    document.memobox.submit();\n}\n");
			out.write("\n");
			out.write("function memo_delall(){\n");
			out.write("\n");
			out
					.write("    document.memobox.action='ch_smsbox_result.jsp?op=deleteall&status=");
			out.print(status);
			out.write("';\n    document.memobox.submit();\n}\n");
			out.write("\n");
			// memo_alldel asks for confirmation and then deletes every row listed on this page,
			// because check_value is called with "all".
			out.write("function memo_alldel() {\n");
			out
					.write("    if(confirm('确定删除?')) {\n        //window.open( 'ch_memodel.jsp?indexnum='+check_value('memobox', 'all') , \"room_make_form\" ,  \"toolbar=0, location=0, directories=0,status=0,menubar=0,scrollbars=0,resizable=0,copyhistory=0,width=290,height=127 , top=100, left=100\");\n");
			out
					.write("\tdocument.memobox.action='ch_smsbox_result.jsp?op=delete&status=");
			out.print(status);
			out
					.write("&indexnum='+check_value('memobox', 'all');\n        document.memobox.submit();\n    }\n}\n");
			out
					.write("function memo_save(){\n\n    document.memobox.action='ch_smsbox_result.jsp?op=save&status=");
			out.print(status);
			out
					.write("&indexnum='+check_value('memobox', '');\n    document.memobox.submit();\n}\n");
			out
					.write("function black_add(id){\n    url = \"black_add_win.jsp?regi_id=\"+id ;\n    window.open( url,\"black_add\",\"toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=no,resizable=no,width=450,height=365,left=300,top=300, screenX=10, screenY=10\");\n}\n");
			// submit_page stores the target page in rform's hidden page_num and posts rform, which
			// also carries status, so the user stays on the same tab.
			out
					.write("function submit_page(page_num) {\n    document.rform.page_num.value = page_num;\n    document.rform.submit();\n}\n");
			out
					.write("function open_contentold(indexnum){\n    url = \"ch_open_content.jsp?indexnum=\"+indexnum;\n    window.open(url , \"open_content\" ,  \"toolbar=0, location=0, directories=0,status=0,menubar=0,scrollbars=auto,resizable=0,left=300,top=300, copyhistory=0,width=418,height=350\");\n}\n");
			out.write("\n");
			// open_content shows a row's detail by passing the queue id to open_sort.jsp with
			// type=78, and hands popupDialog two option strings: one in showModalDialog form and
			// one in window.open form.
			out
					.write("function open_content(indexnum){\n        var info = new Object ();     \n\tvar winopts = \"dialogHeight:385px; dialogWidth:408px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\n\tvar mfopts=\"top=200,left=280,dialog=yes,modal=yes,width=408,height=355,resizable=no\"; \n\t//var popWindow = window.showModalDialog(\"ch_open_content.jsp?indexnum=\"+indexnum, info , winopts);\n");
			out.write("\tpopupDialog(\"");
			out.print(request.getContextPath());
			out
					.write("/open_sort.jsp?type=78&indexnum=\"+indexnum, info , winopts,mfopts);\n\t//window.location=\"ch_smsbox.jsp?status=");
			out.print(status);
			out.write("\";\n");
			out.write("        return ;\n");
			out.write("}\n");
			out.write("\n");
			out.write("function open_value(){\n");
			out
					.write("        var info = new Object ();     \n\tvar winopts = \"dialogHeight:355px; dialogWidth:408px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\n\tvar mfopts=\"top=200,left=280,dialog=yes,modal=yes,width=408,height=355,resizable=no\"; \n");
			out.write("\tpopupDialog(\"");
			out.print(request.getContextPath());
			out
					.write("/open_sort.jsp?type=77\", info , winopts,mfopts);\n\treturn ;\n");
			out.write("}\n");
			out.write("\n");
			out.write("function open_contentchat(indexnum){\n");
			out
					.write("        var info = new Object ();     \n\tvar winopts = \"dialogHeight:405px; dialogWidth:408px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\n");
			out.write("\tvar popWindow = window.showModalDialog(\"");
			out.print(request.getContextPath());
			out.write("/open_sort.jsp?type=62&indexnum=\"+indexnum, info , winopts);\n");
			out.write("\t\t\n");
			out.write("        return ;\n");
			out.write("}\n");
			out.write("</script>\n");
			out.write("\n");
			out.write("<html>\n");
			out.write("<head>\n");
			out.write("<title>:::JGQ KMS::: </title>\n");
			out
					.write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\n");
			out
					.write("<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\n");
			out.write("<link type=\"text/css\" rel=\"STYLESHEET\" href=\"");
			out.print(request.getContextPath());
			out.write("/js/classic.css\">\n");
			out
					.write("<script type=\"text/javascript\" src=\"");
			out.print(request.getContextPath());
			out.write("/js/coolbuttons.js\"></script>\n");
			out
					.write("<script type=\"text/javascript\" src=\"");
			out.print(request.getContextPath());
			out.write("/js/user_function_box.js\"></script>\n");
			out.write("<script type=\"text/javascript\" src=\"");
			out.print(request.getContextPath());
			out.write("/js/replace.js\"></script>\n");
			// Both helper outputs are printed into the head without change, so they must already
			// be complete markup.
			out.print(WebScriptHelper.frameLoginScript(request, response));
			out.print(WebScriptHelper.shortcutKeyScripts(request));
			out.write("\n");
			out.write("\n");
			out.write("</head>\n");
			out
					.write("<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");
			out.print(WebScriptHelper.contextMenuBlockAttr());
			out.write(" bgcolor=#ffffff>\n");
			out
					.write("<DIV ID=\"tooltip\" STYLE=\"border-style:solid;border-width:1; border-color:black ;position:absolute; visibility:hidden; z-index:10 \"></DIV>\n");
			// With flush set to true, the buffer is flushed before the include, so everything
			// written up to here is sent to the client and a later clearBuffer in the catch block
			// can only drop output written after this point.
			JspRuntimeLibrary.include(request, response, "../user_box.jsp",
					out, true);
			out.write("\n");
			out
					.write("<table cellpadding=0 cellspacing=0 border=0 width=950 height=100%>\n");
			// The side menu include goes between the opening of the outer 950-wide table and the
			// td written next, so it supplies the row and the cells before the main content cell.
			JspRuntimeLibrary.include(request, response,
					"/mail/side_mail_menu.jsp", out, true);
			out.write("\n");
			out.write("\t<td width=597 valign=top>\n");
			// memobox wraps the list so the scripts above can submit the row checkboxes; its empty
			// action is always replaced by a script before it is submitted.
			out
					.write("<form name=memobox method=post action= >\n\t\t\t<table cellpadding=0 cellspacing=0 border=0>\n\t\t\t\t<tr>\n\t\t\t\t\t<td><img src=\"../images/table/p_dot.gif\" width=825 height=15 border=0></td>\n");
			out.write("\n");
			out.write("          <td rowspan=2>&nbsp;</td>\n");
			out.write("\t\t\t\t</tr>\n");
			out.write("\t\t\t\t<tr>\n");
			out.write("\t\t\t\t\t<td width=825>\n");
			out.write("\n");
			out.write("            <table cellpadding=0 cellspacing=0 border=0>\n");
			out.write("\n");
			out.write("              <tr>\n");
			// The skin colour is printed without escaping as the bgcolor of the cell that frames
			// the title bar.
			out.write("                <td bgcolor=");
			out.print(skinColor5);
			out.write(" >\n");
			out
					.write("                  <table cellpadding=1 width=825 cellspacing=1 border=0>\n");
			out.write("                    <tr>\n");
			out.write("                      <td bgcolor=\"");
			out.print(SessionHelper.getSkinColorsForRequest(request)[3]);
			out.write("\" height=25 class=\"t4\" valign=middle>\n");
			out
					.write("                        <table width=100% cellpadding=1 cellspacing=1 border=0>\n");
			out.write("                          <tr>\n");
			out
					.write("                            <td width=24 align=right><img src=../images/icon/conf_folder-1.gif>\n");
			// The breadcrumb shows the title picked from status; the same text is reused in the
			// empty-list message.
			out
					.write("                            <td class=\"t1\" width=\"140\">短消息 &gt;");
			out.print(statusTitle);
			out.write("</td>\n");
			out.write("                            <td class=\"t1\" width=\"406\">\n");
			out.write("\n");
			out.write("                            </td>\n");
			out.write("\n");
			out.write("                          </tr>\n");
			out.write("                        </table>\n");
			out.write("                      </td>\n");
			out.write("                    </tr>\n");
			out.write("                  </table>\n");
			out.write("                </td>\n");
			out.write("              </tr>\n");
			out.write("              <tr>\n");
			out
					.write("                <td><img src=\"../images/table/p_dot.gif\" width=825 height=2 border=0></td>\n");
			out.write("              </tr>\n");
			out.write("              <tr>\n");
			out.write("               <td>\n");
			out
					.write("                  <table width=100% cellpadding=1 cellspacing=1 border=0>\n");
			out.write("                    <tr>\n");
			// The first button calls open_value, which opens open_sort.jsp with type=77; the
			// second links to ch_sendmemo.jsp.
			out
					.write("                      <td align=right><a href=javascript:open_value()><img src=\"../images/button/btn_addvalue.gif\" height=\"20\" border=0></a>&nbsp;<a href=ch_sendmemo.jsp><img src=\"../images/button/address_memo.gif\" width=\"88\" height=\"20\" border=0></a></td>\n");
			out.write("                    </tr>\n");
			out.write("                  </table>\n");
			out.write("                </td>\n");
			out.write("              </tr>\n");
			out.write("              <tr>\n");
			out.write("                <td>\n");
			out
					.write("                  <table cellpadding=0 cellspacing=0 border=0>\n");
			out.write("                    <tr align=left>\n");
			out.write("                      <td>\n                      ");
			// Eight tab images: the first four link to ch_memobox.jsp and always keep their
			// default images here, and the last four link back to this page with status 0, 3, 1
			// and 9; the tab that matches the current status switches to its highlighted image, so
			// status 3 swaps only the mail tab.
			String imgStatus1 = "memo_tab_1.gif";
			String imgStatus2 = "memo_tab-2.gif";
			String imgStatus5 = "memo_tab_11.gif";
			String imgStatus3 = "memo_tab_3.gif";
			String imgStatus0 = "memo_tab_12.gif";
			String imgStatus4 = "mail_tab_1.gif";
			String imgStatus6 = "fax_tab_1.gif";
			String imgStatus7 = "queue_tab_1.gif";
			if (status == 0) {
				imgStatus0 = "memo_tab_012.gif";
			} else if (status == 1) {
				imgStatus6 = "fax_tab_01.gif";
			} else if (status == 3) {
				imgStatus4 = "mail_tab_01.gif";
			} else if (status == 9) {
				imgStatus7 = "queue_tab_01.gif";
			}

			out.write("\n");
			out
					.write("                        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
			out.write("                          <tr>\n");
			out
					.write("                            <td width=\"77\"><a href=ch_memobox.jsp?status=0><img src=\"../images/");
			out.print(imgStatus1);
			out
					.write("\" width=\"76\" height=\"18\" border=0></a></td>\n");
			out
					.write("                            <td width=\"77\"><a href=ch_memobox.jsp?status=1><img src=\"../images/");
			out.print(imgStatus2);
			out
					.write("\" width=\"76\" height=\"18\" border=0></a></td>\n");
			out
					.write("                            <td width=\"77\"><a href=ch_memobox.jsp?status=5><img src=\"../images/");
			out.print(imgStatus5);
			out
					.write("\" width=\"76\" height=\"18\" border=0></a></td>\n");
			out
					.write("                            <td width=\"77\"><a href=ch_memobox.jsp?status=2><img src=\"../images/");
			out.print(imgStatus3);
			out
					.write("\" width=\"76\" height=\"18\" border=0></a></td>\n");
			out
					.write("                            <td width=\"77\"><a href=ch_smsbox.jsp?status=0><img src=\"../images/");
			out.print(imgStatus0);
			out
					.write("\" width=\"76\" height=\"18\" border=0></a></td>\n");
			out
					.write("                            <td width=\"77\"><a href=ch_smsbox.jsp?status=3><img src=\"../images/");
			out.print(imgStatus4);
			out
					.write("\" width=\"76\" height=\"18\" border=0></a></td>\n");
			out
					.write("                            <td width=\"77\"><a href=ch_smsbox.jsp?status=1><img src=\"../images/");
			out.print(imgStatus6);
			out
					.write("\" width=\"76\" height=\"18\" border=0></a></td>\n");
			out
					.write("                            <td width=\"*\"><a href=ch_smsbox.jsp?status=9><img src=\"../images/");
			out.print(imgStatus7);
			out
					.write("\" width=\"76\" height=\"18\" border=0></a></td>\n");
			out.write("                          </tr>\n");
			out.write("                        </table>\n");
			out.write("                      </td>\n");
			out.write("                    </tr>\n");
			out.write("                    <tr>\n");
			out
					.write("                      <td colspan=6 bgcolor=\"#000000\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\n");
			out.write("                    </tr>\n");
			out.write("                    <tr>\n");
			out
					.write("                      <td colspan=6><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\n");
			out.write("                    </tr>\n");
			out.write("                    <tr>\n");
			out.write("                      <td colspan=6>\n");
			out.write("                        <table cellpadding=0 cellspacing=0 border=0>\n");
			out.write("                          <tr>\n");
			// The header row has nine cells: reply icon, select-all, send time, user, receiver,
			// receive time, status, content and an empty cell; each data row below writes the same
			// nine in that order.
			out
					.write("                            <td width=33 class=\"t3\" align=center bgcolor=\"#8FB0CF\">&nbsp;</td>\n");
			out
					.write("                            <td width=33 height=22 class=\"t3\" align=center bgcolor=\"#8FB0CF\"><a href=\"javascript:select_all()\"><img src=../images/button/selectall.gif border=0></a></td>\n");
			out
					.write("                            <td width=160 class=\"t3\" align=center bgcolor=\"#8FB0CF\">发送时间</td>\n");
			out
					.write("                             <td width=80 class=\"t3\" align=center bgcolor=\"#8FB0CF\">用户</td>\n");
			out
					.write("                             <td width=80 class=\"t3\" align=center bgcolor=\"#8FB0CF\">接收者</td> \n");
			out
					.write("                             <td width=160 class=\"t3\" align=center bgcolor=\"#8FB0CF\">接收时间</td>                           \n");
			out
					.write("                             <td width=33 class=\"t3\" align=center bgcolor=\"#8FB0CF\">状态</td>                            \n");
			out
					.write("                            <td width=280 class=\"t3\" align=center bgcolor=\"#8FB0CF\">内容</td>\n");
			out
					.write("                            <td width=100 class=\"t3\" align=center bgcolor=\"#8FB0CF\"></td>\n");
			out.write("                           \n");
			out.write("                            \n");
			out.write("                          </tr> \n");
			// An empty result writes a single message row instead of data rows; pageNum has
			// already been set to 0 for the footer.
			if (queueList.size() == 0) {
				out
						.write("\n     <tr height=50 bgcolor=white>\n          <td colspan=\"7\" align=\"center\"><font size=2 color=black>没有");
				out.print(statusTitle);
				out.write(".</font></td>\n     </tr>\n");

			} else {
				// The status-cell label is the same for every row: the pending text for status 9,
				// the sent text otherwise.
				DateHelper dateHelper = new DateHelper();
				String sendLabel = "已发";
				if (status == 9) {
					sendLabel = "待发";
				}
				// These locals live outside the loop, but receiverName and memoTitle are reset at
				// the top of each pass, so a row with no receiver or subject never shows the
				// previous row's value.
				String openFun = "";
				String receiverName = "";
				String memoTitle = "";
				String imgType = "";
				for (int i = 0; i < queueList.size(); i++) {
					MsgQueueObj qitem = (MsgQueueObj) queueList.get(i);
					// A null queue type is read as 0, which puts the row in the SMS branch of the
					// receiver column below.
					int qt = qitem.getQueueType() != null ? qitem.getQueueType()
							.intValue() : 0;

					receiverName = null;
					memoTitle = "";
					// The user's name is looked up by the receivedby id and escaped; the result of
					// SystemLookup.getUser is dereferenced with no check.
					if (qitem.getReceivedby() != null) {
						receiverName = escapeHtml(SystemLookup.getUser(
								qitem.getReceivedby()).getName());
					}
					// The placeholder is applied after escaping, so the &nbsp; entity reaches the
					// page intact and a cell whose receiver or name is missing is not empty.
					if (receiverName == null) {
						receiverName = "&nbsp;";
					}
					// Truncation runs before escaping, so the 40 limit applies to the raw subject
					// and a cut can never split an entity such as "&amp;".
					if (qitem.getSubject() != null && !qitem.getSubject().equals("")) {
						memoTitle = escapeHtml(TextUtils
								.truncateBytesWithMark(qitem.getSubject(), 40,
										true));

					}
					String smsTo = qitem.getSmsTo();
					String bg = "#ffffff";
					// Rows alternate colours from the first: i = 0, 2, 4 are white and i = 1, 3, 5
					// are light blue.
					if (i % 2 == 0) {
						bg = "#ffffff";
					} else {
						bg = "#DCEAF5";
					}
					// Every row's status link and subject link call the same script function,
					// open_content.
					openFun = "open_content";
					out
							.write("\n                         <tr>\n                            <td class=\"t1\" align=center width=\"33\" bgcolor=\"");
					out.print(bg);
					out
							.write("\"><a href='#' onclick=javascript:popup_memo('");
					// The reply icon passes the sender value to popup_memo, which opens
					// open_sort.jsp with type=21 and that value as receiver.
					out.print(qitem.getSentby());
					out
							.write("') ><img src=\"../images/icon/memo_reply.gif\" width=\"20\" height=\"20\" border=0 onMouseOut=\"hideTip() \" onMouseOver=\"doTooltip(event,'发送回复')\"></a></td>\n                            <td height=22 class=\"t1\" align=center width=\"33\" bgcolor=\"");
					out.print(bg);
					out
							.write("\">\n                              <input type=checkbox name=\"memo_id\" value=");
					// The queue id is printed twice: as value, which a form submit posts, and as
					// the custom memo_id attribute, which check_value reads to build the id list.
					out.print(qitem.getQueueId());
					out.write(" memo_id=");
					out.print(qitem.getQueueId());
					out.write(">\n");
					out
							.write("                            </td>\n                            <td class=\"t1\" align=center width=\"160\" bgcolor=\"");
					out.print(bg);
					out.write("\">");
					// Keeps the first 16 characters of the send time's string form; a null time or
					// a string shorter than 16 throws, and the catch block handles the exception.
					out.print(qitem.getSent().toString().substring(0, 16));
					out.write("</td>\n");
					out
							.write("                             <td class=\"t1\" align=center width=\"80\" bgcolor=\"");
					out.print(bg);
					// The user link calls show_user_function with an empty first argument and 0;
					// "return false" stops the "#" link from navigating.
					out.write("\"><a href='#' onclick=\"javascript:show_user_function('");
					out
							.write("',0) ; return false\">");
					out.print(receiverName);
					out.write("</a></td>\n");
					out.write("                            ");
					// The receiver column depends on the queue type: 1 prints the fax code and fax
					// number joined with no separator, 0 prints the SMS number, and 3 and every
					// other value print the mail address.
					if (qt == 1) {
						out
								.write("\n                            <td class=\"t1\" width=\"160\" bgcolor=\"");
						out.print(bg);
						out.write("\" >");
						out.print(escapeHtml(qitem.getFaxCode()));
						out.print(escapeHtml(qitem.getFaxTo()));
						out.write("</td>\n");
					} else if (qt == 0) {
						out
								.write("\n                            <td class=\"t1\" width=\"160\" bgcolor=\"");
						out.print(bg);
						out.write("\" >");
						out.print(escapeHtml(smsTo));
						out
								.write("</td>                            \n");
					} else if (qt == 3) {
						out
								.write("\n                            <td class=\"t1\" width=\"160\" bgcolor=\"");
						out.print(bg);
						out.write("\" >");
						out.print(escapeHtml(qitem.getMailTo()));
						out
								.write("</td>                            \n");
					} else {
						out
								.write("\n                            <td class=\"t1\" width=\"160\" bgcolor=\"");
						out.print(bg);
						out.write("\" >");
						out.print(escapeHtml(qitem.getMailTo()));
						out.write("</td>\n");
					}
					out.write("                            ");
					out
							.write("\n                            <td class=\"t1\" align=center width=\"160\" bgcolor=\"");
					out.print(bg);
					out.write("\">");
					// The receive time is cut to 16 characters the same way as the send time, but
					// is left blank when absent.
					out
							.print(qitem.getReceived() != null ? qitem
									.getReceived().toString().substring(0, 16)
									: "");
					out.write("</td>\n");
					out
							.write("                             <td class=\"t1\" width=\"30\" bgcolor=\"");
					out.print(bg);
					out.write("\" ><a href=\"javascript:");
					out.print(openFun);
					out.write("('");
					out.print(qitem.getQueueId());
					out.write("')\">");
					out.print(sendLabel);
					out.write("</a></td>\n");
					out.write("                            \n");
					out
							.write("                            <td class=\"t1\" align=center width=\"280\" bgcolor=\"");
					out.print(bg);
					out.write("\">\n");
					out
							.write("                              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\n");
					out.write("                                <tr>\n");
					out
							.write("                                  <td width=\"*\" height=\"22\"><a href=\"javascript:");
					out.print(openFun);
					out.write("('");
					out.print(qitem.getQueueId());
					out.write("')\">");
					out.print(memoTitle);
					out.write("</a></td>\n");
					out.write("                                  </tr>\n");
					out.write("                              </table>\n");
					out.write("                            </td>\n");
					// The ninth cell is always written empty, matching the unlabelled header cell.
					out
							.write("                             <td class=\"t1\" width=\"100\" bgcolor=\"");
					out.print(bg);
					out.write("\" >");
					out.write("</td>\n");
					out.write("                          </tr>\n");
				}
			}
			out.write("\n");
			out.write("                          <tr>\n");
			out
					.write("                            <td colspan=8><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\n");
			out.write("                          </tr>\n");
			out.write("                          <tr>\n");
			out
					.write("                            <td colspan=8 bgcolor=\"#8FB0CF\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\n");
			out.write("                          </tr>\n");
			// This hidden field is inside memobox, so every script submit posts it too, with an
			// empty value unless something sets it.
			out
					.write("                          <input type=hidden name=content>\n");
			// memobox closes here, so the pager and buttons below are outside it; the delete
			// button reaches the form only through memo_del.
			out.write("                          </form>\n");

			out.write("                          <tr>\n");
			out
					.write("                            <td align=center colspan=8>\n");
			out
					.write("                              <table align=center><tr><td>\n");
			// The literal has no '?', so the separator is always '?', and each name and value is
			// URL-encoded with the request's character encoding; for pageNum 2 and 23 records the
			// included URL is
			// listmanage.jsp?MAX_LINE=10&PGRP_NUM=10&page_num=2&page_group=1&total_pgroup=1&total_page=3,
			// and the include flushes the buffer first.
			JspRuntimeLibrary
					.include(
							request,
							response,
							"listmanage.jsp"
									+ (("listmanage.jsp"
											.indexOf('?') > 0) ? '&' : '?')
									+ JspRuntimeLibrary.URLEncode("MAX_LINE",
											request.getCharacterEncoding())
									+ "="
									+ JspRuntimeLibrary
											.URLEncode(
													String.valueOf(pageSize),
													request
															.getCharacterEncoding())
									+ "&"
									+ JspRuntimeLibrary.URLEncode("PGRP_NUM",
											request.getCharacterEncoding())
									+ "="
									+ JspRuntimeLibrary
											.URLEncode(
													String.valueOf(ppgroup),
													request
															.getCharacterEncoding())
									+ "&"
									+ JspRuntimeLibrary.URLEncode("page_num",
											request.getCharacterEncoding())
									+ "="
									+ JspRuntimeLibrary
											.URLEncode(
													String.valueOf(pageNum),
													request
															.getCharacterEncoding())
									+ "&"
									+ JspRuntimeLibrary.URLEncode(
											"page_group", request
													.getCharacterEncoding())
									+ "="
									+ JspRuntimeLibrary
											.URLEncode(
													String.valueOf(page_group),
													request
															.getCharacterEncoding())
									+ "&"
									+ JspRuntimeLibrary.URLEncode(
											"total_pgroup", request
													.getCharacterEncoding())
									+ "="
									+ JspRuntimeLibrary
											.URLEncode(
													String.valueOf(tpgroup),
													request
															.getCharacterEncoding())
									+ "&"
									+ JspRuntimeLibrary.URLEncode(
											"total_page", request
													.getCharacterEncoding())
									+ "="
									+ JspRuntimeLibrary
											.URLEncode(
													String.valueOf(tpage),
													request
															.getCharacterEncoding()),
							out, true);
			out
					.write("\n</td></tr></table>\n                            </td>\n                          </tr>\n");
			out.write("\n");
			out
					.write("                          <tr>\n                            <td colspan=8 bgcolor=\"#8FB0CF\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\n                          </tr>\n                          <tr>\n                            <td colspan=8><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\n                          </tr>\n                          <tr>\n                            <td colspan=8 bgcolor=eeeeee class=\"t1\" height=25>\n");
			out
					.write("                              <table border=0 cellpadding=0 cellspacing=0>\n");
			out.write("                                <tr>\n");
			out
					.write("                                  <td width=\"17\"><img src=../images/conf/tbullet_b.gif></td>\n");
			out.write("                                  <td class=\"t1\" valign=bottom>\n");
			// The summary prints the same pageNum, tpage and totalRecords given to the pager, so
			// an empty tab reads page 0 of 0 pages with 0 records.
			out
					.write("                                   <font align=left size=2>当前页: <b>");
			out.print(pageNum);
			out.write("</b> 全部页: <b>");
			out.print(tpage);
			out.write("</b> ( 全部记录数: <b>");
			out.print(totalRecords);
			out.write("</b> )\n");
			out.write("                                  </td>\n");
			out.write("                                </tr>\n");
			out.write("                              </table>\n");
			out.write("                            </td>\n");
			out.write("                          </tr>\n");
			out
					.write("                          <tr>\n                            <td colspan=8><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\n                          </tr>\n                          <tr>\n                            <td colspan=8 bgcolor=\"#8FB0CF\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\n                          </tr>\n                         <tr>\n                            <td colspan=8><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\n                          </tr>\n\n                          <tr>\n                            <td colspan=5 class=\"t1\" height=25>\n");
			out
					.write("                              <table border=0 cellpadding=0 cellspacing=0 width=\"100%\">\n");
			out.write("                                <tr>\n");
			out.write("                                  <td  align=right>\n");
			// The value-add and save buttons sit inside HTML comments and are not shown; the
			// delete button is the only live action in this bar.
			out.write("                                  <!--<a href=javascript:open_value()><img src=\"../images/button/btn_addvalue.gif\" height=\"20\" border=0></a>\n");
			out
					.write("                                  <a href=javascript:memo_save()><img src=\"../images/button/memo_save.gif\" width=\"51\" height=\"20\" border=0></a>-->\n");
			out
					.write("                                  <a href=javascript:memo_del()><img src=\"../images/button/t_delete.gif\" width=\"51\" height=\"20\" border=0></a>\n");
			out
					.write("                                  <!--<a href=javascript:memo_delall()><img src=\"../images/button/btn_removeall.gif\"  height=\"20\" border=0></a>-->\n");
			out.write("                                  </td>\n");
			out.write("                                </tr>\n");
			out.write("                              </table>\n");
			out.write("                            </td>\n");
			out.write("                          </tr>\n");
			out.write("\n");
			out.write("                        </table>\n");
			out.write("                      </td>\n");
			out.write("                    </tr>\n");
			out.write("                    <tr>\n");
			out
					.write("                      <td colspan=6><img src=\"../images/table/p_dot.gif\" width=825 height=5 border=0></td>\n");
			out.write("                    </tr>\n");
			out.write("                  </table>\n");
			out.write("                </td>\n");
			out.write("              </tr>\n");
			out.write("              <tr>\n");
			out
					.write("                <td><img src=\"../images/table/p_dot.gif\" width=825 height=20 border=0></td>\n");
			out.write("              </tr>\n");
			out.write("            </table>\n");
			out.write("\t\t\t\t\t</td>\n");
			out.write("\t\t\t\t</tr>\n");
			out.write("\t\t\t</table>\n");
			out.write("\n");
			out
					.write("      <img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\n");
			out.write("\t</tr>\n");
			out.write("</table>\n");
			// rform sits outside every other form and is the form submit_page posts back to this
			// page with the chosen page_num and the current status.
			out.write("<form name=rform method=post action=ch_smsbox.jsp>\n");
			out.write("<input type=hidden name=page_num>\n");
			out.write("<input type=hidden name=status value=\"");
			out.print(status);
			out.write("\">\n");
			out.write("</form>\n");
			out.write("</body>\n");
			out.write("</html>");
		} catch (Throwable t) {
			// SkipPageException ends the page without error handling; any other Throwable first
			// drops unflushed output when the writer is buffered, so the error page does not
			// follow half a list, then goes to the page context's handler.
			if (!(t instanceof SkipPageException)) {
				if (out != null && out.getBufferSize() != 0)
					try {
						out.clearBuffer();
					} catch (IOException iox) {
					}
				if (pageContext != null)
					pageContext.handlePageException(t);
			}
		} finally {
			// Runs on every path, including the early return for a missing user and any exception,
			// so the page context obtained above is always given back to the factory.
			defaultFactory.releasePageContext(pageContext);
		}
	}
}

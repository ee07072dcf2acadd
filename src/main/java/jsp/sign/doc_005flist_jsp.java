/*
 * Renders an HTML page that lists, one page at a time, the documents of the signed-in user,
 * followed by a pager. The request's action parameter picks a list mode. Each mode calls a count
 * method and a list method on the document service, and the count drives the page and group
 * arithmetic. Rows go into a table whose height stays fixed, with blank rows filling any gap.
 * Pager links call the client-side movePage, which submits a hidden form back to doc_list.jsp with
 * the same page size, the chosen page number and the action, so each page view is a fresh request.
 */
package jsp.sign;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.docflow.DocServiceFactory;
import com.taltelin.modules.docflow.GwDocService;
import com.taltelin.modules.groupware.GwDocObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.util.List;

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

/**
 * Page servlet: the container calls _jspInit once, then _jspService for every request, and the
 * request path shares no mutable instance state.
 */
public final class doc_005flist_jsp extends HttpJspBase
 implements JspSourceDependent {

    private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

    /**
     * Never assigned here, so getDependants returns null.
     */
    private static java.util.List dependants;

    static {
    }

    private javax.el.ExpressionFactory _el_expressionfactory;
    private org.apache.AnnotationProcessor _jsp_annotationprocessor;

    public Object getDependants() {
        return dependants;
    }

    public void _jspInit() {
        // Both values are looked up once from the servlet context at init time.
        _el_expressionfactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
    }

    /**
     * Replaces the five HTML-significant characters with entities and copies every other character
     * unchanged, so "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;". The argument must be non-null
     * because s.length() is called first.
     */
    private static String htmlEscape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Reads the request, queries the document service, then writes the whole page through the
     * buffered JSP writer, and every path ends in the finally block.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {
        
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        doc_005flist_jsp _jspx_page_context_jsp_include = this;
        
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;

        try {
            // The gb2312 content type is set before the page context creates its writer, so all
            // text written below uses that charset.
            response.setContentType("text/html;charset=gb2312");
            // Uncaught errors go to ../error.jsp, and the page gets a session, an 8 KB buffer and
            // autoflush.
            pageContext = jspFactory.getPageContext(this, request, response, "../error.jsp", true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            out.write("\r\n \r\n");
            
    // A null user id ends the request right here; the finally block still releases the page
    // context.
    Integer usr_id = SessionHelper.requireUserId(request, response);
    if (usr_id == null) {
        return;
    }
    Integer clientId = SessionHelper.getClientId2(request);
    String actionURL = request.getContextPath();

    GwDocService gwdoc_svr = DocServiceFactory.createService();

    // Page size defaults to 7 and page number to 1. itemPerPage must be nonzero, because it
    // divides user_box when pages are counted.
    int itemPerPage = TextUtils.parseIntSafe(request.getParameter("itemPerPage"), 7);
    int pageNumber = TextUtils.parseIntSafe(request.getParameter("pageNumber"), 1);
    String usr_id_t = usr_id.toString();

    List docs = new java.util.ArrayList();
    int doc_usr_box = TextUtils.parseIntSafe(request.getParameter("doc_usr_box"), 0);
    int doc_status = TextUtils.parseIntSafe(request.getParameter("doc_status"), 1);
    String searchKey = TextUtils.nullDefault(request.getParameter("searchKey"), "");
    String keyword = TextUtils.nullDefault(request.getParameter("keyword"), "");
    String sortKey = TextUtils.nullDefault(request.getParameter("sortKey"), "doc_status");

    // The action defaults to "decision" and is URL-encoded in gb2312, because it is appended raw
    // to the open_window query strings in each row.
    String action_string = TextUtils.nullDefault(request.getParameter("action"), "decision");
    String action_query = java.net.URLEncoder.encode(action_string, "gb2312");
    int user_box = 0;
    int dept_box = 0;
    int doc_status_t = 0;
    // Every branch sets user_box to a total item count and docs to the current page of items. An
    // action matching no branch leaves user_box at 0 and docs empty, so the page shows only blank
    // rows and a single page.
    if (action_string.equalsIgnoreCase("tempbox")) {
        //草稿箱
        user_box = 0;
        dept_box = 0;
        // In draft mode the count and the list both pass 0 as the third argument, and the list is
        // requested with "created" as its last argument.
        user_box = gwdoc_svr.approveDoc(usr_id_t, user_box, dept_box);
        docs = gwdoc_svr.listApprovals(usr_id_t, 0, dept_box, itemPerPage, pageNumber, searchKey, keyword, "created");
    } else if (action_string.equalsIgnoreCase("turndown")) {
        dept_box = 0;
        user_box = 0;
        // Turn-down mode passes 3 as the status to both the count and the list, so the total and
        // the rows describe the same set.
        doc_status_t = 3;
        user_box = gwdoc_svr.approveDoc(usr_id_t, user_box, doc_status_t);
        docs = gwdoc_svr.listApprovals(usr_id_t, 0, doc_status_t, itemPerPage, pageNumber, searchKey, keyword, "created");
    } else if (action_string.equalsIgnoreCase("callback")) {
        // Callback and sent modes take no search filters; sent also passes the client id to its
        // list call.
        user_box = gwdoc_svr.countByKey(usr_id_t);
        docs = gwdoc_svr.listDocsByUser(usr_id_t, itemPerPage, pageNumber);
    } else if (action_string.equalsIgnoreCase("sent")) {
        user_box = gwdoc_svr.countOpen(usr_id_t);
        docs = gwdoc_svr.listByDept(usr_id_t, itemPerPage, pageNumber, clientId);
    } else if (action_string.equalsIgnoreCase("decision")) {
        doc_status_t = 0;
        user_box = 0;
        // Decision mode counts and lists with status 0, and only its list call receives searchKey
        // and keyword.
        user_box = gwdoc_svr.countInbox(usr_id_t, user_box, doc_status_t);
        docs = gwdoc_svr.listInbox(usr_id_t, 0, doc_status_t, itemPerPage, pageNumber, searchKey, keyword);
    }

    // With nothing to show, the emitted script calls setEnabled(false) on parent.cells entries 2
    // through 5 of the parent frame.
    if (user_box == 0) {
        out.write("\r\n    <script languge=\"javascript\">\r\n        parent.cells[2].setEnabled(false);\r\n        parent.cells[3].setEnabled(false);\r\n        parent.cells[4].setEnabled(false);\r\n        parent.cells[5].setEnabled(false);\r\n    </script>\r\n");
    }

    int pageCount = 1;
    int groupCount = 1;
    int group = 1;

    // Ceiling division with a minimum of one page: 15 items at 7 per page gives 15/7+1 = 3 pages,
    // 14 items gives 2, and 0 items gives 1.
    if (user_box % itemPerPage == 0) {
        pageCount = user_box / itemPerPage;
        if (pageCount == 0) {
            pageCount = 1;
        }
    } else {
        pageCount = user_box / itemPerPage + 1;
    }
    // pages are shown in groups of 10
    if (pageCount % 10 == 0) {
        // pageCount is at least 1, so groupCount is also at least 1; for example 23 pages give
        // 23/10+1 = 3 groups.
        groupCount = pageCount / 10;
    } else {
        groupCount = pageCount / 10 + 1;
    }
    // Integer division maps page numbers 1–10 to group 1 and 11–20 to group 2, so page 11 gives
    // (10)/10+1 = 2.
    group = (pageNumber - 1) / 10 + 1;

            // The head script defines open_window, which opens a modal dialog on open_sort.jsp
            // with type=53 plus the given query. It also defines select_all and check_selected,
            // which work on checkboxes named number[], and movePage, which sets the hidden
            // pageNumber and submits form_coplist.
            out.write("\r\n<html>\r\n<head>\r\n<title>Untitled Document</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<script type=\"text/javascript\" src=\"");
            out.print( request.getContextPath());
            out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
            out.print( request.getContextPath());
            out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
            out.print( request.getContextPath());
            out.write("/js/replace.js\"></script>\r\n\r\n<script language=\"JavaScript\">\r\n<!--\r\nfunction open_windowold(where){\r\n\tfarwindow = window.open('','remote',\"width=750,height=550,toolbar=no,status=yes,scrollbars=no,menubar=no,resizable=yes\");\r\n    if( farwindow != null) {\r\n      if( farwindow.opener == null) {\r\n          farwindow.opener = self;\r\n      }\r\n\t}\r\n\tfarwindow.opener.name=\"open\";\r\n    farwindow.location.href = where;\r\n}\r\n\r\nfunction open_window(where){\r\n        var info = new Object ();\r\n        info.value=0;\t\r\n\tvar winopts = \"dialogHeight:660px; dialogWidth:773px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
            out.print(actionURL);
            out.write("/open_sort.jsp?type=53&\"+where, info , winopts);\t\t\r\n\t\r\n        return ;\r\n}\r\n\r\n  var check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.temp_form.elements.length; i++) {\r\n      var ele = document.temp_form.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n  }\r\n\r\n function check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.temp_form.elements.length; i++) {\r\n      if (document.temp_form.elements[i].checked == true && document.temp_form.elements[i].name == 'number[]')\r\n    \tchk_count++;\r\n    }\r\n    return chk_count;\r\n  }\r\n\r\n\r\n  function getSelectedList() {\r\n    var itemlist = \"\";\r\n    for (i=0; i< document.temp_form.elements.length; i++) {\r\n      if (document.temp_form.elements[i].checked && document.temp_form.elements[i].name == \"number[]\"){\r\n        if (itemlist == \"\")\r\n          itemlist += document.temp_form.elements[i].value;\r\n");
            out.write("        else\r\n          itemlist += \",\"+document.temp_form.elements[i].value;\r\n      }\r\n    }\r\n    return itemlist;\r\n  }\r\n  function movePage(page) {\r\n    document.form_coplist.pageNumber.value = page;\r\n    document.form_coplist.submit();\r\n  }\r\n-->\r\n</script>\r\n</head>\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" ");
            out.print(WebScriptHelper.contextMenuBlockAttr());
            out.write(" topmargin=0 leftmargin=0>\r\n<div id=\"user_box\"   style=\"height : 75 ; width:90 ; position:absolute ;margin : 0; padding : 0;border-width:1; border-bgcolor:gray ; border-style:solid; top:50 ; left:50 ; z-index:10000; visibility:hidden;\">\r\n</div>\r\n<table width=\"100%\" height=100% border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr>\r\n    <td align=center valign=bottom>\r\n      <table width=\"100%\" height=100% border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n        <tr bgcolor=EFE8D0>\r\n          <td colspan=\"6\"><img src=\"../images/table/p_dot.gif\" width=\"1\" height=\"4\"></td>\r\n        </tr>\r\n        <tr bgcolor=EFE8D0 align=center class=t4>\r\n          <td width=\"5%\"><a href=\"javascript:select_all()\"><img src=\"../images/button/selectall.gif\" width=\"20\" height=\"17\" border=0></a></td>\r\n          <td width=\"5%\">编号</td>\r\n          <td width=\"10%\">审批状态</td>\r\n          <td width=\"50%\">标题</td>\r\n          <td width=\"15%\">提议人</td>\r\n          <td width=\"15%\">提议日期</td>\r\n        </tr>\r\n        <form name=temp_form>\r\n");
            
    // These holders are reused for every row and overwritten on each filled iteration.
    DateHelper dateProc = new DateHelper();
    GwDocObj redObj = new GwDocObj();
    int doc_id_t = 0;
    String tempstr1 = "";

    String statusname = "";
    int status = 0;
    int first_doc_id = 0;

    // Always emits max(7, itemPerPage) rows so the table keeps its height. With 3 documents and a
    // page size of 7, that means 3 filled rows and 4 blank ones; documents past that count are not
    // shown.
    for (int y = 0; y < Math.max(7, itemPerPage); y++) {
        if (y < docs.size()) {
            redObj = (GwDocObj) docs.get(y);
            tempstr1 = "";
            if (redObj.getCreated() != null) {
                tempstr1 = redObj.getCreated().toString().substring(0, 16) + "";
            } else {
                tempstr1 = "&nbsp;&nbsp;";
            }

            status = redObj.getStatus();

            // Maps the numeric status to the label shown in the status column.
            statusname = gwdoc_svr.getDocNotice(status);

            doc_id_t = redObj.getDocId();
            if (y == 0) {
                first_doc_id = doc_id_t;
            }

            out.write("\r\n        <tr ");
            // Odd-indexed rows get the alternate background, both here and on blank rows, which
            // gives a striped table.
            out.print(y % 2 == 1 ? "bgcolor=F3F6EC" : "");
            out.write(">\r\n          <td width=\"5%\" align=center>\r\n            <input type=checkbox name=\"number[]\" value=\"");
            out.print(doc_id_t);
            out.write("\">\r\n          </td>\r\n          <td width=\"5%\" align=center>");
            out.print(doc_id_t);
            out.write("</td>\r\n          <td width=\"10%\" align=center>");
            out.print(statusname);
            // A single click calls parent.change_article with the id. Double-clicking the title,
            // or clicking the folder icon, opens the dialog with doc_id and the encoded action.
            out.write("</td>\r\n          <td width=\"50%\"><a href=\"#\" onClick=\"javascript:parent.change_article(");
            out.print(doc_id_t);
            out.write(")\" ondblclick=\"open_window('doc_id='+");
            out.print(doc_id_t);
            out.write("+'&action=");
            out.print(action_query);
            out.write("')\">");
            // The title is HTML-escaped. String.valueOf turns a null title into the text "null",
            // so htmlEscape never receives null.
            out.print(htmlEscape(String.valueOf(redObj.getTitle())));
            out.write("</a>&nbsp;<a href=\"#\" onclick=\"open_window('doc_id='+");
            out.print(doc_id_t);
            out.write("+'&action=");
            out.print(action_query);
            out.write("')\"><img src=\"../images/openfld.gif\" border=\"0\"></a></td>\r\n          <td width=\"15%\" align=\"center\"><a href=\"#\" onClick=\"javascript:show_user_function('");
            out.print(redObj.getCreatedby());
            out.write("',0);return false;\">");
            // The creator cell shows user name and title name, looked up from the creator id; the
            // title lookup is scoped by the client id.
            out.print(SystemLookup.getUserName(redObj.getCreatedby()) + "/" + SystemLookup.getUserTitleName(redObj.getCreatedby(), clientId));
            out.write("</a></td>\r\n          <td width=\"15%\" align=center>");
            out.print( TextUtils.timestampToMinute(redObj.getCreated()));
            out.write("</td>\r\n        </tr>\r\n");

        } else {
            out.write("\r\n        <tr");
            out.print(y % 2 == 1 ? " bgcolor=F3F6EC" : "");
            out.write(">\r\n        <td colspan=\"6\">&nbsp</td>\r\n        </tr>\r\n");
        }
    }

            out.write("\r\n        </form>\r\n        <tr bgcolor=EFE8D0>\r\n          <td colspan=\"6\" align=center>\r\n            <table width=\"100%\"  border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n              <tr align=center>\r\n                <td align=left height=\"15\">\r\n                ");
            // The first-page arrow is a link only when the current page is not page 1.
            if (pageNumber == 1) {
                out.print("<img src=\"../images/icon/submit_first.gif\" width=\"22\" height=\"18\" border=0>");
            } else {
                out.print("<a href=\"javascript:movePage(1)\"><img src=\"../images/icon/submit_first.gif\" width=\"22\" height=\"18\" border=0></a>");
            }
            // The previous arrow jumps to the first page of the previous group: from group 3 it
            // goes to (3-2)*10+1 = 11.
            if (group == 1) {
                out.print("<img src=\"../images/icon/submit_prev.gif\" width=\"22\" height=\"18\" border=0></td>");
            } else {
                out.print("<a href=\"javascript:movePage(" + ((group - 2) * 10 + 1) + ")\"><img src=\"../images/icon/submit_prev.gif\" width=\"22\" height=\"18\" border=0></a></td>");
            }
            out.write("\r\n                <td align=center height=\"15\">\r\n");
            // Writes exactly ten page slots for the current group, so group 2 shows 11 through 20.
            // The current page is checked first and highlighted, other pages up to pageCount are
            // links, and the slots beyond pageCount are greyed.
            int count = (group - 1) * 10 + 1;
            for (int i = count; i < count + 10; i++) {
                if (pageNumber == i) {
                    out.print("<font color=\"#33CCCC\">[" + i + "]</font>");
                } else if (i <= pageCount) {
                    out.print("<a href=\"javascript:movePage(" + i + ")\">[" + i + "]</a>");
                } else {
                    out.print("<font color=\"#dddddd\">[" + i + "]</font>");
                }
            }
            out.write("\r\n                </td>\r\n            <td height=\"15\" align=right>\r\n                ");
            // The next arrow goes to the first page of the next group, for example page 11 from
            // group 1, and is inactive in the last group.
            if (group == groupCount) {
                out.print("<img src=\"../images/icon/submit_next.gif\" width=\"22\" height=\"18\" border=0>");
            } else {
                out.print("<a href=\"javascript:movePage(" + (group * 10 + 1) + ")\"><img src=\"../images/icon/submit_next.gif\" width=\"22\" height=\"18\" border=0></a>");
            }
            // The last-page arrow links to pageCount unless that is already the current page.
            if (pageNumber == pageCount) {
                out.print("<img src=\"../images/icon/submit_last.gif\" width=\"22\" height=\"18\" border=0></td>");
            } else {
                out.print("<a href=\"javascript:movePage(" + pageCount + ")\"><img src=\"../images/icon/submit_last.gif\" width=\"22\" height=\"18\" border=0></a></td>");
            }
            // The hidden form carries only itemPerPage, pageNumber and action, so movePage reloads
            // the same mode and page size at the chosen page.
            out.write("\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n<form name=form_coplist method=post action=doc_list.jsp>\r\n<input type=hidden name=itemPerPage value=\"");
            out.print(itemPerPage );
            out.write("\">\r\n<input type=hidden name=pageNumber value=\"");
            out.print(pageNumber );
            out.write("\">\r\n<input type=hidden name=action value=\"");
            // The action text comes from the request, so it is escaped before going into the
            // attribute value.
            out.print(htmlEscape(action_string));
            out.write("\">\r\n</form>\r\n</body>\r\n</html>");
        } catch (Throwable t) {
            // SkipPageException passes through untouched. Any other error discards the buffered
            // output, ignoring a failure to clear it, and is handed to the page context, which
            // routes it to the error page.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    try {
                        out.clearBuffer();
                    } catch (java.io.IOException e) {}
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every exit, including the early return for a missing user, so each page
            // context obtained is always returned to the factory.
            jspFactory.releasePageContext(_jspx_page_context);
        }
    }
}

/*
 * Renders the member-management list for one community and lets its manager approve, deny,
 * reserve, promote or remove members. A request must carry a logged-in user, then passes an
 * included authenticator page before any member data is read. Filter, sort and paging values come
 * from request parameters and are echoed back into the hidden form form_memberlist, so each status
 * link or page link re-posts this same page with one value changed. The member count drives the
 * page and ten-page tab arithmetic, and the listed rows come from a second query with the same
 * filters. Action buttons post the checked user ids, comma-joined, to copm_membermrg_result.jsp.
 */
package jsp.cop;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.CommunityOperations;
import com.taltelin.modules.cop.CopMemberObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.UserObj;

import java.util.List;

import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Page class run through the JSP lifecycle: _jspInit once, _jspService per request, _jspDestroy on
 * unload; it keeps no per-request state in fields.
 */
public final class copm_005fmembermrg_005flist_jsp extends HttpJspBase implements JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  /**
   * Set in _jspInit from the application's JSP context and kept for the page's lifetime.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  /**
   * Read from a servlet-context attribute keyed by the class name, so it is null if nothing stored
   * one there.
   */
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Must run before any request is served, since the fields it fills are shared across all
    // requests to this page.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;

    try {
      response.setContentType("text/html;charset=gb2312");
      // Arguments are: no error page URL, a session is required, an 8192-byte output buffer, and
      // auto-flush on; the buffer is what the catch block clears on failure.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

    // A null id ends the request here; the finally block still releases the page context on this
    // early return.
    Integer userid = SessionHelper.checkLogin(request, response);
    if ( userid == null )
        return;

    // The client id scopes the member count and every creator check below.
    Integer clientid = SessionHelper.getClientId(request);

    
    CommunityFactory.createCommunityService();
    CommunityOperations operations = CommunityFactory.createOperations();

    // The community id read from cop_id; it is passed as id to the authenticator, as cop_id to the
    // side menu, and echoed into both forms.
    int number = TextUtils.digitsToInt(request.getParameter("cop_id"));

      out.write('\r');
      out.write('\n');
      
    // only community managers may pass the authenticator
    JspRuntimeLibrary.include(request,response,"cop_authenticator.jsp" + (("cop_authenticator.jsp").indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("id", request.getCharacterEncoding())+ '=' + JspRuntimeLibrary.URLEncode(String.valueOf(number), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("level", request.getCharacterEncoding())+ '=' + JspRuntimeLibrary.URLEncode("copm", request.getCharacterEncoding()), out, true);
      out.write('\r');
      out.write('\n');

    String url = request.getRequestURI(); 

    // Defaults when a parameter is absent: status 1 (the normal-member list, ST_NORMAL in the
    // script), no sysop filter, sort direction -1, ten items per page, page 1.
    int memberStatus = TextUtils.parseIntSafe(request.getParameter("memberStatus"),1);
    boolean isSysop = TextUtils.parseBooleanOr(request.getParameter("isSysop"),false);
    String searchKey = TextUtils.nullDefault(request.getParameter("searchKey"),null);
    String searchTerm = TextUtils.nullDefault(request.getParameter("searchTerm"),null);
    String sortKey = TextUtils.nullDefault(request.getParameter("sortKey"),null);
    int sortDirect = TextUtils.parseIntSafe(request.getParameter("sortDirect"),-1);
    int itemPerPage = TextUtils.parseIntSafe(request.getParameter("itemPerPage"),10);
    int pageNumber = TextUtils.parseIntSafe(request.getParameter("pageNumber"),1);

    // String form of the logged-in user's id, compared against the community creator to decide
    // which action buttons to show.
    String user_id = userid.toString();
    int normalTotal = 1;
    int sysopTotal = 1;
    int applyTotal = 1;

    int max,totalPage,totalTab ;
    // Counts with the same status, sysop and search filters as listMembers below, so the page
    // totals match the rows actually listed.
    max = operations.countMembers(clientid,number,memberStatus,isSysop,searchKey,searchTerm);

    // Ceiling division with a floor of one page: max 25 with 10 per page gives 3 pages, max 20
    // gives 2, and max 0 still gives 1 so the pager arithmetic has a page to point at. An
    // itemPerPage of 0 throws ArithmeticException here, which the catch block passes to the
    // page-exception handler.
    if(max % itemPerPage == 0)  {
        totalPage = max/itemPerPage;
        if(totalPage == 0)
            totalPage = 1;
    } else {
        totalPage = max/itemPerPage + 1;
    }

    // page links are shown in tabs of ten pages
    if(totalPage % 10 == 0) {
        // Ceiling of totalPage/10: 23 pages need 3 tabs, 20 pages need 2.
        totalTab = totalPage/10;
    } else {
        totalTab = totalPage/10 + 1;  
    }

    // The tab holding the current page: page 15 gives (14)/10+1 = 2, covering pages 11 to 20.
    int tabNow = (pageNumber - 1) / 10 + 1 ; 
    // Returns one page of raw list elements, each cast to CopMemberObj in the row loop.
    List communityList = operations.listMembers(number,memberStatus,isSysop,searchKey,searchTerm,sortKey,
                                            sortDirect, itemPerPage, pageNumber);


      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: ");
      // select_all flips one shared flag on each click and applies it only to enabled number[]
      // boxes, so the disabled creator row is never checked; getSelectedList joins the checked
      // values with commas.
      out.write("</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script language=\"javascript\">\r\n\r\n    var ST_ORDER_NEW = 0;\r\n    var ST_NORMAL = 1;\r\n    var ST_STOP = 2;\r\n    var ST_ORDER_DEL = 3;\r\n    var ST_MEMBER = 4;\r\n\r\n    var check_foo = false;\r\n    function select_all() {\r\n        if (check_foo == true) {\r\n            check_foo = false;\r\n        } else {\r\n            check_foo = true;\r\n        }\r\n\r\n        for( var i=0; i< document.form_list.elements.length; i++) {\r\n            var ele = document.form_list.elements[i];\r\n            if(ele.name == 'number[]' && ele.disabled == false)\r\n                ele.checked = check_foo;\r\n        }\r\n    }\r\n\r\n    function check_selected () {\r\n        var chk_count = 0;\r\n        var i;\r\n        for ( i=0; i< document.form_list.elements.length; i++) {\r\n            if (document.form_list.elements[i].checked == true && document.form_list.elements[i].name == 'number[]')\r\n");
      // clean_form blanks every filter field except cop_id, so a status link keeps the community
      // but falls back to the server-side defaults for sort, page size and page number.
      out.write("                chk_count++;\r\n        }\r\n        return chk_count;\r\n    }\r\n\r\n    function getSelectedList() {\r\n        var itemlist = \"\";\r\n        for (i=0; i< document.form_list.elements.length; i++) {\r\n            if (document.form_list.elements[i].checked && document.form_list.elements[i].name == \"number[]\"){\r\n                if (itemlist == \"\")\r\n                    itemlist += document.form_list.elements[i].value;\r\n                else\r\n                    itemlist += \",\"+document.form_list.elements[i].value;\r\n            }\r\n        }\r\n        return itemlist;\r\n    }\r\n\r\n    function clean_form() {\r\n        document.form_memberlist.memberStatus.value = \"\";\r\n        document.form_memberlist.isSysop.value = \"\";\r\n        document.form_memberlist.searchKey.value = \"\";\r\n        document.form_memberlist.searchTerm.value = \"\";\r\n        document.form_memberlist.sortKey.value = \"\";\r\n        document.form_memberlist.sortDirect.value = \"\";\r\n        document.form_memberlist.itemPerPage.value = \"\";\r\n        document.form_memberlist.pageNumber.value = \"\";\r\n");
      // doAction refuses when nothing is checked and asks for confirmation with a message chosen
      // by the action name before posting form_submit; an action name outside the listed ones gets
      // an empty confirmation message.
      out.write("    }\r\n\r\n    function listOf(status) {\r\n        clean_form();\r\n        document.form_memberlist.memberStatus.value = status;\r\n        document.form_memberlist.submit();\r\n    }\r\n\r\n    function listOfSysop() {\r\n        clean_form();\r\n        document.form_memberlist.isSysop.value = true;\r\n        document.form_memberlist.submit();\r\n    }\r\n\r\n    function movePage(page) {\r\n        document.form_memberlist.pageNumber.value = page;\r\n        document.form_memberlist.submit();\r\n    }\r\n\r\n    function doAction(order) {\r\n        if (check_selected() < 1) {\r\n            alert (\"no selected member\");\r\n            return;\r\n        }\r\n\r\n        var ordermsg = \"\";\r\n\r\n        if (order == \"approve\") {\r\n            ordermsg = \"确定批准所选成员的申请? \";\r\n        } else if (order == \"deny\") {\r\n            ordermsg = \"确定拒绝所选成员的申请? \";\r\n        } else if (order == \"sysop\") {\r\n            ordermsg = \"确定同意所选成员成为管理助手? \";\r\n        } else if (order == \"normal\") {\r\n            ordermsg = \"确定撤消所选成员成为管理助手? \";\r\n        } else if (order == \"reserve\") {\r\n");
      out.write("            ordermsg = \"确定保留所选成员? \";\r\n        } else if (order == \"use\") {\r\n            ordermsg = \"确定规范所选成员? \";\r\n        } else if (order == \"remove\") {\r\n            ordermsg = \"确定删除所选成员? \";\r\n        }\r\n        if(!confirm(ordermsg)) {\r\n            return;\r\n        }\r\n        var itemlist = getSelectedList();\r\n        document.form_submit.action.value = order;\r\n        document.form_submit.itemlist.value = itemlist;\r\n        document.form_submit.submit();\r\n    }\r\n\r\n</script>\r\n</head>\r\n\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=990 height=100%>\r\n\r\n");
      
    // Same query-building pattern as the authenticator include, giving
    // side_cop_menu.jsp?cop_id=<number>.
    JspRuntimeLibrary.include(request,response,"side_cop_menu.jsp" + (("side_cop_menu.jsp").indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("cop_id", request.getCharacterEncoding())+ '=' + JspRuntimeLibrary.URLEncode(String.valueOf(number), request.getCharacterEncoding()), out, true);
      // Hidden form filled in by doAction: action carries the chosen order and itemlist the
      // comma-joined user ids.
      out.write("\r\n\r\n<form name=form_submit method=post action=copm_membermrg_result.jsp>\r\n<input type=hidden name=cop_id value=\"");
      out.print(number);
      // Posts back to this page's own URI so movePage and the status links re-render the list with
      // the carried state.
      out.write("\">\r\n<input type=hidden name=action>\r\n<input type=hidden name=itemlist>\r\n</form>\r\n\r\n<form name=form_memberlist method=post action=\"");
      // Quotes are escaped because these values are written inside double-quoted attributes.
      out.print(TextUtils.escapeDoubleQuotes(url));
      out.write("\">\r\n<input type=hidden name=cop_id value=\"");
      out.print(number);
      out.write("\">\r\n<input type=hidden name=memberStatus value=\"");
      out.print(memberStatus);
      out.write("\">\r\n<input type=hidden name=isSysop value=\"");
      out.print(isSysop);
      out.write("\">\r\n<input type=hidden name=searchKey value=\"");
      out.print(TextUtils.escapeDoubleQuotes(searchKey));
      out.write("\">\r\n<input type=hidden name=searchTerm value=\"");
      out.print(TextUtils.escapeDoubleQuotes(searchTerm));
      out.write("\">\r\n<input type=hidden name=sortKey value=\"");
      out.print(TextUtils.escapeDoubleQuotes(sortKey));
      out.write("\">\r\n<input type=hidden name=sortDirect value=\"");
      out.print(sortDirect);
      out.write("\">\r\n<input type=hidden name=itemPerPage value=\"");
      out.print(itemPerPage);
      out.write("\">\r\n<input type=hidden name=pageNumber value=\"");
      out.print(pageNumber);
      out.write("\">\r\n</form>\r\n\r\n<td><img src=\"../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n\r\n<td valign=top>\r\n<br>\r\n\r\n<table border=0 cellpadding=0 cellspacing=0 width=825>\r\n  <tr><td bgcolor=#4A4945><img src=../images/1.gif></td></tr>\r\n  <tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n  <tr><td>\r\n      <table border=0 cellpadding=0 cellspacing=0>\r\n\t<tr>\r\n\t  <Td><img src=../images/icon/cop_hat.gif></td>\r\n\t  <Td bgcolor=#A0BFE0 width=105><font class=t1><b>成员管理</b></font></td>\r\n\t  <Td><img src=../images/cop_title_end.gif></td>\r\n\t</tr>\r\n      </table>\r\n  </td></tr>\r\n  <tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n  <tr><td bgcolor=#4A4945><img src=../images/1.gif></td></tr>\r\n</table>\r\n<p>\r\n\r\n<table border=0 cellpadding=0 cellspacing=0 width=100% bgcolor=#ffffff>\r\n  <tr>\r\n    <td class=t1>\r\n     <a href=\"./user_cop_home.jsp?cop_id=");
      out.print(number);
      out.write("\">[主页]</a>\r\n    </td>\r\n    <td align=right class=t1>\r\n      <table border=0>\r\n\t<tr>\r\n        ");

            // Labels for the five status links; the one matching the current filter is wrapped in
            // bold below.
            String normal_str = "普通成员";
            String sysop_str = "社群管理助手";
            String apply_str = "申请加入成员";
            String stop_str = "拒绝加入成员";
            String reserve_str = "保留成员";

            // the currently listed category is shown in bold
            if(isSysop == true) {
                sysop_str = "<b>" + sysop_str + "</b>";
            } else if(memberStatus == 1) {
                normal_str = "<b>" + normal_str + "</b>";
            } else if(memberStatus == 0 ) {
                apply_str = "<b>" + apply_str + "</b>";
            } else if(memberStatus == 3 ) {
                stop_str = "<b>" + stop_str + "</b>";
            } else if(memberStatus == 2) {
                reserve_str = "<b>" + reserve_str + "</b>";
            }
        
      // Each link calls listOf with the script constant for its category; the denied label uses
      // ST_ORDER_DEL (3) and the reserved label uses ST_STOP (2), matching the bolding above.
      out.write("\r\n          <Td>\r\n          <font class=t1>\r\n            <a href=\"javascript:listOf(ST_NORMAL)\">");
      out.print(normal_str);
      out.write("</a>  |\r\n            <a href=\"javascript:listOfSysop()\">");
      out.print(sysop_str);
      out.write("</a>  |\r\n            <a href=\"javascript:listOf(ST_ORDER_NEW)\">");
      out.print(apply_str);
      out.write("</a>  |\r\n            <a href=\"javascript:listOf(ST_ORDER_DEL)\">");
      out.print(stop_str);
      out.write("</a>  |\r\n            <a href=\"javascript:listOf(ST_STOP)\">");
      out.print(reserve_str);
      out.write("</a>\r\n\t  </font>\r\n        </td></tr>\r\n      </table>\r\n      </td><tr>\r\n      <tr><td align=left colspan=2 bgcolor=#eeeeee>\r\n      <a href=\"javascript:doAction('approve')\"><img src=../images/button/cop_agree.gif width=72 height=20 border=0></a>\r\n      <a href=\"javascript:doAction('deny')\"><img src=../images/button/cop_refuse.gif width=72 height=20 border=0></a>\r\n");

          // Only the community creator sees the promote and demote buttons; the other actions are
          // shown to anyone who reaches this point.
          if ( operations.isCreator(number,user_id,clientid) == true ) {
            
      out.write("\r\n      <a href=\"javascript:doAction('sysop')\"><img src=../images/button/cop_master.gif width=105 height=20 border=0></a>\r\n      <a href=\"javascript:doAction('normal')\"><img src=../images/button/cop_master-del.gif width=128 height=20 border=0></a>\r\n");

            }
        
      out.write("\r\n      <a href=\"javascript:doAction('reserve')\"><img src=../images/button/cop_use_delay.gif width=99 height=20 border=0></a>\r\n      <a href=\"javascript:doAction('use')\"><img src=../images/button/cop_use.gif width=101 height=20 border=0></a>\r\n      <a href=\"javascript:doAction('remove')\"><img src=../images/button/cop_mem_del.gif width=72 height=20 border=0></a>\r\n  </td></tr>\r\n</table>\r\n\r\n<form name=form_list method=post>\r\n<table border=0 cellpadding=0 cellspacing=0 width=100% bgcolor=ffffff>\r\n<tr>\r\n    <td bgcolor=838582><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n  </tr>\r\n  <tr>\r\n    <td bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n  </tr>\r\n</table>\r\n<table border=0 cellpadding=2 cellspacing=0 width=100% bgcolor=\"8098BF\" >\r\n  <tr>\r\n    <td width=5% align=center class=\"t3\"><a href=\"javascript:select_all()\"><img src=../images/button/selectall.gif border=0></a></td>\r\n    <td width=15% align=center class=\"t3\">状态</td>\r\n    <td width=10% align=center class=\"t3\">部门</td>\r\n");
      out.write("    <td width=10% align=center class=\"t3\">标题</td>\r\n    <td width=10% align=center class=\"t3\">名字</td>\r\n    <td width=15% align=center class=\"t3\">生日</td>\r\n    <td width=20% align=center class=\"t3\">邮件</td>\r\n    <td width=15% align=center class=\"t3\">加入/拒绝日期</td>\r\n  </tr>\r\n</table>\r\n<table border=0 cellpadding=0 cellspacing=0 width=100% bgcolor=ffffff>\r\n<tr>\r\n    <td bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n  </tr>\r\n  <tr>\r\n    <td bgcolor=838582><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n  </tr>\r\n</table>\r\n");

// An empty page shows a single no-members row instead of the loop.
if ( communityList.size()>0 ) { 
  for (int i =0;i < communityList.size();i++ ) {
    CopMemberObj member = (CopMemberObj)communityList.get(i);
    // The row's user id, used as the checkbox value, for the creator check and in the name link.
    String u_id = member.getUserId().toString();
    String s = "";
    String status = new String(s);

    // One creator check per row: the creator gets the creator label, a sub-sysop flag of 1 gets
    // the assistant label, and everyone else gets a non-breaking space so the cell keeps its
    // height.
    if ( operations.isCreator(number,u_id,clientid) == true) {
        status = "社群管理员";
    } else if ( member.getSubSysop().intValue() == 1 ) {
        status = "社群管理员助手";
    } else {
        status = "&nbsp;" ;
    }

    // Name, user record and department come from system lookups keyed by the member's user id.
    String user_name = SystemLookup.getUserName(member.getUserId());
    String user_title = "";

    UserObj UserObj = SystemLookup.getUser(member.getUserId());
    String user_dept = SystemLookup.getDeptName(UserObj.getDeptId());

    // Both stay empty, so the fourth and sixth cells of every row render blank.
    String email = new String("");
    String birthday = new String("");
    // Keeps the first ten characters of the join date's string form; a string shorter than ten
    // throws StringIndexOutOfBoundsException.
    String created = member.getCreated().toString().substring(0,10);
    
      out.write("\r\n<table border=0 width=100%>\r\n  <tr height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\">\r\n    <td width=5% align=center class=\"t1\"><input type=checkbox name=\"number[]\" value=\"");
      out.print(u_id);
      out.write("\" ");
      // The creator row's box is disabled, so select_all skips it and a browser leaves it out of
      // the submitted form.
      out.print(status.equals("社群管理员") ? "disabled" : "");
      out.write("></td>\r\n    <td width=15% align=center class=\"t1\">");
      out.print(status);
      out.write("</td>\r\n    <td width=10% align=center class=\"t1\">");
      out.print(TextUtils.nbspIfBlank(user_dept));
      out.write("</td>\r\n    <td width=10% class=\"t1\" align=center>");
      out.print(email);
      out.write("</td>\r\n    <td width=10% align=center class=\"t1\"><a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print(u_id);
      out.write("',0) ; return false\">");
      out.print(user_name);
      out.write("</a></td>\r\n    <td width=15% align=center class=\"t1\">");
      out.print(birthday);
      out.write("</td>\r\n    <td width=20% align=center class=\"t1\">");
      // nbspIfBlank keeps the mail cell from collapsing when the user has no address.
      out.print(TextUtils.nbspIfBlank(UserObj.getMail()));
      out.write("</td>\r\n    <td width=15% align=center class=\"t1\">");
      out.print(created);
      out.write("</td>\r\n  </tr>\r\n</table>\r\n<table border=0 cellpadding=0 cellspacing=0 width=100% bgcolor=ffffff>\r\n  <tr>\r\n    <td bgcolor=#9C958F><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n  </tr>\r\n</table>\r\n");

    
    }
} else {
    out.print("<table width=100% border=0><tr height=25><td colspan=8 align=center bgcolor=white class=t1>无成员</td></tr></table>");
      out.write("\r\n<table border=0 cellpadding=0 cellspacing=0 width=100% bgcolor=ffffff>\r\n  <tr>\r\n    <td bgcolor=#9C958F><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n  </tr>\r\n</table>\r\n");

}
     
      out.write("\r\n</form>\r\n\r\n<table border=0 cellpadding=0 cellspacing=0 width=100% >\r\n  <tr><td align=center class=t1>\r\n");

// With no matching members the pager table is not written at all.
if(max > 0) {
      
      out.write("\r\n      <table border=0 cellpadding=0 cellspacing=5>\r\n\t<tr><td class=t1>\r\n");

    // The first-page link appears on any page but the first; the jump back only appears outside
    // the first tab.
    if ( pageNumber != 1) {
        out.print("<a href='javascript:movePage(1)'><img src=../images/button/t_first.gif border=0></a></td>");
        
        if ( tabNow != 1 ) {
            // Jumps to the last page of the previous tab: on tab 3 this is page 20.
            out.print("<td><a href='javascript:movePage("+((tabNow-1)*10)+")'><img src=../images/button/t_prev.gif border=0></a></td>");
        }
    } 
    
    out.print("<td align=center class=t1>&nbsp;&nbsp;");
    // Both branches print the current tab's ten slots: the current page in red, other existing
    // pages as links, and slots past totalPage greyed. With 23 pages on tab 3, pages 21 to 23 are
    // live and 24 to 30 are grey.
    if ( tabNow == totalTab ) {
        for (int i = (tabNow - 1) * 10 + 1;i < tabNow * 10 + 1; i++ ) {
            if ( i <= totalPage ) {
                if ( i == pageNumber) {
                    out.print("<font color=red>["+i+"]</font>");
                } else {
                    out.print("<a href='javascript:movePage("+i+")'>["+i+"]</a>");
                }
            } else {
                out.print("<font color='#dddddd'>["+i+"]</font>");
            }
        } 
    } else {
        for (int i = (tabNow - 1) * 10 + 1;i < tabNow * 10 + 1; i++) {
            if ( i <= totalPage) {
                if (i == pageNumber) {
                    out.print("<font color=red>["+i+"]</font>");
                } else {
                    out.print("<a href='javascript:movePage("+i+")'>["+i+"]</a>");
                }
            } else {
                out.print("<font color='#dddddd'>["+i+"]</font>");
            }
        } 
    } 

    out.print("&nbsp;&nbsp;</td>");

    // Next and last links are hidden on the final page; the jump forward to the first page of the
    // next tab (tabNow*10+1, e.g. 21 from tab 2) also needs a later tab to exist.
    if ( pageNumber != totalPage ) {
        if ( tabNow != totalTab ) {
            out.print("<td><a href='javascript:movePage("+(tabNow*10+1)+")'><img src=../images/button/t_next.gif border=0></a></td>");
        }
        out.print("<td><a href='javascript:movePage("+totalPage+")'><img src=../images/button/t_last.gif border=0></a></td>");
    }
      
      out.write("\r\n\t</tr>\r\n      </table>\r\n");

    }
    
      out.write("\r\n  </td></tr>\r\n</table>\r\n<p>\r\n<table border=0 cellpadding=0 cellspacing=0 width=100% bgcolor=#eeeeee>\r\n  <tr>\r\n    <td valign=bottom align=left>\r\n      <a href=\"javascript:doAction('approve')\"><img src=../images/button/cop_agree.gif width=72 height=20 border=0></a>\r\n      <a href=\"javascript:doAction('deny')\"><img src=../images/button/cop_refuse.gif width=72 height=20 border=0></a>\r\n");
 
        // Same creator-only rule as the top button bar, so both bars offer the same actions.
        if( operations.isCreator(number,user_id,clientid) == true ) {
            
      out.write("\r\n      <a href=\"javascript:doAction('sysop')\"><img src=../images/button/cop_master.gif width=105 height=20 border=0></a>\r\n      <a href=\"javascript:doAction('normal')\"><img src=../images/button/cop_master-del.gif width=128 height=20 border=0></a>\r\n");

        }
      
      out.write("\r\n      <a href=\"javascript:doAction('reserve')\"><img src=../images/button/cop_use_delay.gif width=99 height=20 border=0></a>\r\n      <a href=\"javascript:doAction('use')\"><img src=../images/button/cop_use.gif width=101 height=20 border=0></a>\r\n      <a href=\"javascript:doAction('remove')\"><img src=../images/button/cop_mem_del.gif width=72 height=20 border=0></a>\r\n    </td>\r\n  </tr>\r\n</table>\r\n\r\n<p>&nbsp;</p>\r\n\t\t</td>\r\n\r\n\t</tr>\r\n</table>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException ends the page without error handling; any other failure discards the
      // buffered output, when there is a buffer, before the page-exception handler runs.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            out.clearBuffer();
          } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early return after a failed login check.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

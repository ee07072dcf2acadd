/*
 * Builds the HTML for the signed-in user's home page side panel. The panel holds a date header, a
 * search form, a scrolling list of recent memos, and counts of new mail, documents, memos, recent
 * project tasks and today's events, followed by up to six bookmarks. _jspService does all the work
 * in one pass, writing fixed markup and script between service lookups, so the lookups run in the
 * order the panel appears on screen. The value from SessionHelper.requireUserId is kept in
 * modelStyle and passed, mostly as a string, to the service calls, and a null value stops the page
 * early. Mail and document counts fall back to 0 on failure, while other exceptions go to the
 * page-level handler.
 */
package jsp.mypage;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.cop.ChatMemoObj;
import com.taltelin.modules.bookmark.AppointmentService;
import com.taltelin.modules.bookmark.ServiceFactory;
import com.taltelin.modules.bookmark.WorkplaceService;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.modules.mail.MailSession;
import com.taltelin.modules.docflow.DocServiceFactory;
import com.taltelin.modules.docflow.GwDocService;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.workplace.BookmarkObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 主页侧边栏
 * 搜索，消息滚动，基本信息（新邮件、新文档、新消息、任务），收藏
 */
public final class main_005fside_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared factory that obtains and releases the page context for each request; it is static, so
   * all instances of the page use the same one.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory
      .getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;

  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request. It reads the EL expression factory from the JSP application
   * context, and reads the annotation processor stored in the servlet context under that class's
   * name, which is null if no such attribute is set.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(
        getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig()
        .getServletContext().getAttribute(
            org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * No per-instance resources are held, so there is nothing to release on shutdown.
   */
  public void _jspDestroy() {
  }

  /**
   * Escapes the five characters that are special in HTML text and in quoted attributes, so a value
   * can be placed inside element content or a single- or double-quoted attribute. For example, Tom
   * & "Jo" becomes Tom &amp; &quot;Jo&quot;.
   */
  private static String escapeHtml(Object value) {
    // String.valueOf turns a null argument into the four-letter text null, so the method does not
    // throw on null and prints that word instead.
    String text = String.valueOf(value);
    // The extra 16 chars leave room for a few entities before the builder has to grow, since each
    // escape adds 3 to 5 chars (&lt; adds 3, &quot; adds 5).
    StringBuilder sb = new StringBuilder(text.length() + 16);
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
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
   * Handles one request from top to bottom: it sets up the page context, checks the user, creates
   * the services, then writes head, script and body while querying each service at the point where
   * its value is shown.
   */
  public void _jspService(HttpServletRequest request,
      HttpServletResponse response) throws java.io.IOException,
      ServletException {

    final javax.servlet.jsp.PageContext pageContext;

    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;

    try {
      // The content type and charset are set before the page context creates the writer, because a
      // charset set after the writer has been obtained no longer applies to it.
      response.setContentType("text/html;charset=gb2312");
      // The arguments mean no error page URL, a required session, an 8192-char buffer and
      // auto-flush on, so output that reaches the buffer size is sent to the client as it is
      // written.
      pageContext = _jspxFactory.getPageContext(this, request, response, null,
          true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Kept apart from out so the catch block can still reach the page's own writer.
      _jspx_out = out;

      out.write('\r');
      out.write('\n');

      // Must run before any service call, since its result identifies the user for all of them. On
      // null the method returns at once with only the leading line break written, and the finally
      // block still releases the page context.
      Integer modelStyle = SessionHelper.requireUserId(request,response);
      if(modelStyle==null){
        return;
      }
      // Passed alongside modelStyle to the memo list, memo count and bookmark calls.
      Integer clientId = SessionHelper.getClientId(request);
      // The four services are created per request and used only within this call.
      WorkplaceService workplaceService = ServiceFactory.createWorkplaceService();
      GroupDao memoService = CommunityFactory.createCommunityService();
      GwDocService docService = DocServiceFactory.createService();
      AppointmentService appointmentService = ServiceFactory.createAppointmentService();
      out.write("\r\n<html>\r\n<head>\r\n<title>:::Example Portal:::</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
      // The script from WebScriptHelper goes inside head, before the stylesheet and the page's own
      // script block.
      out.print(WebScriptHelper.frameLoginScript(request, response));
      // The inline script defines the handlers the markup below relies on. MStop and MStart pause
      // and resume the memo marquee on hover, and openBookmark opens the bookmark editor in a
      // modal dialog. open_content and open_contentchat open a memo in a modal dialog and then
      // reload this panel, and dosearch refuses to submit the search form while the keyword box is
      // empty.
      out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<SCRIPT Language=\"JavaScript\">\r\n<!--\r\nvar farwindow=null;\r\nfunction remoteWindow(num)   {\r\n   farwindow = window.open('/notice/notice.jsp?num='+num,'LinksRemote','width=480,height=330,scrollbars=yes,menubar=no,resizeable=no');\r\n}\r\nvar Toggle =1;\r\nfunction MStop()   {\r\n   Toggle =0;\r\n   NewsMarQuee.stop();\r\n}\r\n\r\nfunction MStart()   {\r\n   Toggle =1;\r\n   NewsMarQuee.start();\r\n}\r\n\r\nfunction openBookmarkold()\r\n{\r\n    var name = \"bookmark.jsp\";\r\n    window.open(name,\"window2\",\"toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=no,resizable=no,width=520,height=360,left=0,top=0, screenX=10, screenY=10\");\r\n}\r\n\r\nfunction openBookmark1() {       \r\n\tparent.content_frame.location=\"");
      // The context path is put in front of each absolute URL so the links still resolve when the
      // application is not deployed at the server root.
      out.print(request.getContextPath());
      out.write("/mypage/bookmark.jsp\";\r\n}\r\nfunction openBookmark() {       \r\n\tvar winopts = \"dialogHeight:405px; dialogWidth:530px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/mypage/bookmark.jsp\", null , winopts);\r\n        return ;\r\n}\r\n\r\nfunction del_entry() {\r\n    if (check_selected() < 1) {\r\n        alert(\"Entity to be deleted is not selected.\");\r\n        return;\r\n    }\r\n    document.form_entry.b_id.value = getSelectedList();\r\n    document.form_entry.stat.value = 3;\r\n    document.form_entry.submit();\r\n}\r\nfunction check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.form_list.elements.length; i++) {\r\n        if (document.form_list.elements[i].checked == true && document.form_list.elements[i].name == 'number[]')\r\n            chk_count++;\r\n    }\r\n    return chk_count;\r\n}\r\nfunction getSelectedList() {\r\n    var itemlist = \"\";\r\n    for (i=0; i< document.form_list.elements.length; i++) {\r\n        if (document.form_list.elements[i].checked && document.form_list.elements[i].name == \"number[]\"){\r\n        if (itemlist == \"\")\r\n            itemlist += document.form_list.elements[i].value;\r\n        else\r\n            itemlist += \",\"+document.form_list.elements[i].value;\r\n");
      out.write("        }\r\n    }\r\n    return itemlist;\r\n}\r\nfunction check_selected_vote () {\r\n    var chk_count_vote = 0;\r\n    var i;\r\n    for ( i=0; i< document.voteform.answer.length; i++) {\r\n        if (document.voteform.answer[i].checked == true)\r\n            chk_count_vote++;\r\n    }\r\n    return chk_count_vote;\r\n}\r\n\r\nfunction open_content(indexnum){\n        var info = new Object ();     \r\n\tvar winopts = \"dialogHeight:360px; dialogWidth:408px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/message/ch_open_content.jsp?indexnum=\"+indexnum, info , winopts);\n\twindow.location=\"");
      out.print(request.getContextPath());
      out.write("/mypage/main_side.jsp\";\t\r\n        return ;\n}\r\nfunction open_contentchat(indexnum){\n        var info = new Object ();     \r\n\tvar winopts = \"dialogHeight:405px; dialogWidth:408px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=62&indexnum=\"+indexnum, info , winopts);\n\twindow.location=\"");
      out.print(request.getContextPath());
      out.write("/mypage/main_side.jsp\";\t\r\n        return ;\n}\r\n\r\nfunction dosearch(){\n       if(document.searchform.v_title.value==\"\"){\r\n           alert(\"\u8bf7\u8f93\u5165\u5173\u952e\u5b57!\");\r\n           return;\r\n       }    \r\n       document.searchform.submit();\n}\r\n\r\n//-->\r\n</SCRIPT>\r\n</head>\r\n<body topmargin=0 leftmargin=2 marginwidth=6 marginheight=0 ");
      out.print(WebScriptHelper.contextMenuBlockAttr());
      out.write(" bgcolor=#ffffff> \r\n");
      // One DateHelper serves both the header date and the current time in seconds for the task
      // query further down.
      DateHelper dateHelper = new DateHelper();
      out.write("\r\n<td width=145 valign=top height=100%> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n  <tr bgcolor=\"0098DF\"> \r\n    <td width=\"145\" height=25 align=center class=t3 >&nbsp;<b>");
      out.print(dateHelper.format("YYYY.MM.DD(W)"));
      out.write("</b></td> \r\n  </tr> \r\n  <tr> \r\n    <td width=\"145\" height=\"31\" bgcolor=\"f2f2f2\"> <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\"> \r\n        <form name=\"searchform\" target=\"content\" action=\"");
      out.print(request.getContextPath());
      out.write("/search/search_result.jsp\">\r\n        <input type=hidden name=search_type value=\"99\">\r\n            <input type=hidden name=search_from value=\"0\">\r\n            <input type=hidden name=content_type value=\"1\">\r\n        <tr> \r\n          <td width=\"70%\"> <input type=text size=11 name=v_title> </td> \r\n          <td width=\"30%\"><img src=\"../images/button/mypage_search.gif\" width=\"43\" height=\"20\" border=0 onclick=\"javascript:dosearch();\"></td> \r\n        </tr> \r\n        </form>\r\n      </table></td> \r\n  </tr> \r\n  <tr> \r\n    <td> <table width=\"145\" height=51 border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n      <tr valign=middle> \r\n        <td background=\"../images/table/mypage_notice2.gif\" >\r\n        \r\n\t\t <table width=\"95%\" height=42 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t5>           \r\n\t\t  <td width=\"78%\" align=right> \r\n            <marquee ID=NewsMarQuee DIRECTION=\"up\" HEIGHT=\"32\" SCROLLAMOUNT=\"1\" WIDTH=\"78%\" align=right> \r\n             ");
      // 滚动显示最近的消息
      List memoList = memoService.listMemos(modelStyle.toString(), 0, 5, 1, clientId);
      // Each memo becomes one link in the marquee, and every item that listMemos returns is shown,
      // with no extra cap here.
      for (int i = 0; i < memoList.size(); i++) {
        ChatMemoObj memo = (ChatMemoObj) memoList.get(i);
        String senderName;
        // A sender id of 0 gets a fixed label instead of a user lookup.
        if (memo.getSender().equals(new Integer(0))) {
          senderName = "\u7cfb\u7edf";
        } else {
          senderName = SystemLookup.getUser(memo.getSender()).getName();
        }
        // A null name from the user lookup is replaced by a second fixed label, so the parentheses
        // after the summary never show the word null.
        if (senderName == null) {
          senderName = "\u5df2\u5220\u9664";
        }
        String summary;
        // The title is used when present, and only a null or empty title falls back to the body.
        // Either text is passed to TextUtils.truncate with 40 and true.
        if (memo.getTitle() != null && !memo.getTitle().equals("")) {
          summary = TextUtils.truncate(memo.getTitle(), 40, true);
        } else {
          summary = TextUtils.truncate(memo.getContent(), 40, true);
        }
        String openFunc = "open_content";
        // Only an ifpopup value of exactly 0 selects open_contentchat, which opens the memo
        // through open_sort.jsp with type 62. A null or any other value keeps open_content, which
        // opens ch_open_content.jsp. Both handlers reload this panel after the dialog closes.
        if (memo.getIfpopup() != null && memo.getIfpopup().intValue() == 0) {
          openFunc = "open_contentchat";
        }
        out.write("\r\n            <font class=t1> <A href=\"javascript:");
        out.print(openFunc);
        out.write('(');
        out.write('\'');
        out.print(memo.getMemoId());
        out.write("')\" onmouseover=\"MStop()\" onmouseout=\"MStart()\">&nbsp;");
        // The summary and sender name pass through escapeHtml because both come from stored memo
        // or user data and are placed as link text.
        out.print(escapeHtml(summary));
        out.write('(');
        out.print(escapeHtml(senderName));
        out.write(")<br> \r\n              </A> </FONT>\r\n                 ");
      }
      out.write("  \r\n              <img src=\"../images/table/p_dot.gif\" width=145 height=1 border=0>\r\n           </marquee>\r\n            </td> \r\n            <table width=\"145\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n              <tr> \r\n                <td bgcolor=\"0098DF\" width=\"18%\" ><img src=\"../images/table/p_dot.gif\" width=21 height=4 border=0></td> \r\n                <td bgcolor=\"0098DF\" width=\"82%\" ><img src=\"../images/table/p_dot.gif\" width=24 height=4 border=0></td> \r\n              </tr> \r\n              <tr  bgcolor=\"00386F\"> \r\n                <td width=\"16%\"><img src=\"../images/icon/mypage_bullet1.gif\" width=\"21\" height=\"23\"> </td> \r\n                <td width=\"84%\" align=left class=t3> <font color=\"#FFCC00\">");
      out.print(SessionHelper.getUserName(request));
      out.write("</font></b>&nbsp;\u57fa\u672c\u4fe1\u606f </td> \r\n              </tr> \r\n              <tr bgcolor=\"EBECEE\" height=28> \r\n                <td colspan=2 align=right><a href=\"pri_mod.jsp\" target=content_frame><img src=\"../images/button/pri_mod.gif\" border=0></a></td> \r\n              </tr> \r\n              <tr bgcolor=\"ffffff\" height=25> \r\n                <td width=\"18%\"><img src=\"../images/icon/mypage_mail.gif\" width=\"26\" height=\"19\"></td> \r\n                ");
      // Both counts start at 0, so a lookup that fails below leaves its count at 0.
      int newMailCount = 0;
      int newDocCount = 0;
      // 取数失败时按 0 显示
      try {
        newDocCount = docService.countForRequest(request, modelStyle.toString(), 0, -1);
      } catch (Exception e) {}
      // The three MailSupport calls run first inside the same try, so if any of them throws,
      // MailSession is never created and newMailCount stays 0. Their return values are not used.
      try {
        MailSupport.getMailHost(request);
        MailSupport.getMailId(request);
        MailSupport.getRequestMailDir(request);
        newMailCount = new MailSession(request).getInboxNewCount();
      } catch (Exception e) {}
      out.write(" \r\n                <td width=\"82%\" class=t1>\u65b0\u90ae\u4ef6 : <a href=\"");
      out.print(request.getContextPath());
      out.write("/mail/mail_list.jsp\" target=content><b><font color=\"#333399\">");
      out.print(newMailCount);
      out.write("</font></b></a> </td> \r\n              </tr> \r\n              <tr bgcolor=\"EBECEE\" height=25> \r\n                <td width=\"18%\" align=center><img src=\"../images/icon/submit_left2.gif\" ></td> \r\n                <td width=\"82%\" class=t1>\u65b0\u6587\u6863 : <a href=\"");
      out.print(request.getContextPath());
      out.write("/sign/main.jsp?action=decision\" target=content><b><font color=\"#333399\">");
      out.print(newDocCount);
      out.write("</font></b></a> </td> \r\n              <tr bgcolor=\"ffffff\" height=25> \r\n              ");
      // Unlike the two counts above, this call is not wrapped in its own try. A failure here goes
      // to the page-level catch, and the rest of the panel is not written.
      int newMemoCount = memoService.countMemos(modelStyle.toString(), 0, clientId);
      out.write("\r\n                <td width=\"18%\"><img src=\"../images/icon/mypage_memo.gif\" width=\"26\" height=\"19\"></td> \r\n                <td width=\"82%\" class=t1>\u65b0\u6d88\u606f : <a href=\"");
      out.print(request.getContextPath());
      out.write("/message/ch_memobox.jsp?status=0\" target=content><b><font color=\"#333399\">");
      out.print(newMemoCount);
      out.write("</font></b></a> </td> \r\n              </tr>\r\n              ");
      // 最近一周（秒）
      long oneWeek = 604800L;
      // A week is 7 × 24 × 3600 = 604800 seconds, so the report window runs from one week before
      // now up to now.
      long now = dateHelper.nowSeconds();
      // The task count shown is simply the size of the returned list.
      List taskList = workplaceService.getUserReportsCached(request, 2, dateHelper.nowSeconds() - oneWeek, now, modelStyle.toString());
      out.write(" \r\n              <tr bgcolor=\"EBECEE\" height=25> \r\n                <td align=center width=\"18%\"><img src=\"../images/icon/mypage_arrow.gif\" width=\"26\" height=\"20\"></td> \r\n                <td class=t1 width=\"82%\">\u9879\u76ee\u4efb\u52a1: <a href=\"../workplace/index.jsp\" target=content> <font color=\"#3399FF\">");
      out.print(taskList.size());
      out.write("</font></a></td> \r\n              </tr> \r\n              ");
      // The calendar is set to the current date in the server's default time zone.
      GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTime(new Date());
      int year = calendar.get(Calendar.YEAR);
      // Calendar.MONTH counts from 0, so one is added: in March it yields 2 + 1 = 3, which is the
      // value listCachedUserEvents receives.
      int month = calendar.get(Calendar.MONTH) + 1;
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      // The event count shown for today is the size of this list.
      List todayList = appointmentService.listCachedUserEvents(request, modelStyle.toString(), year, month, day);
      out.write("\r\n              <tr bgcolor=\"ffffff\" height=25> \r\n                <td align=center width=\"18%\"><img src=\"../images/icon/mypage_arrow.gif\" width=\"26\" height=\"20\"></td> \r\n                <td class=t1 width=\"82%\">\u4eca\u65e5\u4efb\u52a1: <a href=\"../calendar/view_day.jsp\" target=content><font color=\"#3399FF\">");
      out.print(todayList.size());
      out.write("</font></a></td> \r\n              </tr> \r\n              <!--<tr bgcolor=\"ffffff\" height=25> \r\n                <td align=center width=\"18%\"><img src=\"../images/icon/mypage_arrow.gif\" width=\"26\" height=\"20\"></td> \r\n                <td class=t1 width=\"82%\">\u79ef\u5206 : <font color=\"#3399FF\">6</font></td> \r\n              </tr> -->\r\n              <tr> \r\n                <td bgcolor=000000 width=\"18%\"><img src=\"../images/table/p_dot.gif\" width=26 height=1 border=0></td> \r\n                <td bgcolor=000000 width=\"82%\"><img src=\"../images/table/p_dot.gif\" width=111 height=1 border=0></td> \r\n              </tr> \r\n            </table> \r\n            <!--<table width=\"145\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"f6f6f6\"> \r\n              <tr> \r\n                <td bgcolor=\"0098DF\" width=\"18%\" ><img src=\"../images/table/p_dot.gif\" width=26 height=4 border=0></td> \r\n                <td bgcolor=\"0098DF\" width=\"82%\" ><img src=\"../images/table/p_dot.gif\" width=111 height=4 border=0></td> \r\n              </tr> \r\n              <tr bgcolor=\"00386F\"> \r\n");
      out.write("                <td colspan=\"2\"> <table width=\"100%\" height=25 border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n                    <tr> \r\n                      <td width=\"16%\"><img src=\"../images/icon/mypage_bullet1.gif\" width=\"23\" height=\"23\"></td> \r\n                      <td width=\"64%\" class=t3><a href=\"/poll/index.jsp\" target=content><font color=ffffff><b>\u95ee\u5377\u8c03\u67e5</b></font></a></td> \r\n                      <td width=\"20%\"><a href=\"/poll/index.jsp\" target=content><img src=\"../images/icon/poll_go.gif\" border=0></a></td> \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n              <tr> \r\n                <td colspan=\"2\"><img src=\"../images/table/p_dot.gif\" width=20 height=4 border=0></td> \r\n              </tr> \r\n              <tr height=20> \r\n                <td width=\"1%\" class=t1 align=center></td> \r\n                <td width=\"99%\" class=t1><a href=\"/poll/view.jsp?code=1111&status=1\" target=content>title</a></td> \r\n              </tr> \r\n              <tr> \r\n                <td width=\"1%\" class=t1 align=center></td> \r\n");
      out.write("                <td width=\"99%\" class=t1>\u6ca1\u6709\u95ee\u5377\u8c03\u67e5.</td> \r\n              </tr>               \r\n            </table>  \r\n            -->                       \r\n            <table width=\"145\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=f6f6f6> \r\n              <tr> \r\n                <td bgcolor=\"0098DF\" width=\"1%\" ><img src=\"../images/table/p_dot.gif\" width=26 height=4 border=0></td> \r\n                <td bgcolor=\"0098DF\" width=\"99%\" ><img src=\"../images/table/p_dot.gif\" width=111 height=4 border=0></td> \r\n              </tr> \r\n              <tr bgcolor=\"00386F\"> \r\n                <td colspan=\"2\"> <table width=\"100%\" height=25 border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n                    <tr> \r\n                      <td width=\"16%\" align=center><img src=\"../images/icon/my_con.gif\" width=\"23\" height=\"23\"></td> \r\n                      <td width=\"46%\" class=t3><b>\u6536\u85cf</b></td> \r\n                      <td width=\"38%\" class=t3 align=right> <a href=javascript:openBookmark()><img src=\"../images/icon/my_mod3.gif\" width=\"20\" height=\"19\" border=0 alt=\"\u4fee\u6539\"></a> </td> \r\n");
      out.write("                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n              <tr> \r\n                <td colspan=\"2\"><img src=\"../images/table/p_dot.gif\" width=20 height=4 border=0></td> \r\n              </tr> \r\n              <form name=form_list> \r\n              ");
      // 收藏列表：1 外部链接，2 主页，3 工作区
      List bookmarkList = workplaceService.getUserBookmarks(modelStyle, clientId);
      String icon = "";
      String target = "";
      // At most six bookmarks are shown, taken as the first six in the order getUserBookmarks
      // returns them.
      for (int i = 0; i < bookmarkList.size() && i < 6; i++) {
        BookmarkObj obj = (BookmarkObj) bookmarkList.get(i);
        // Type 1 opens in a new window, type 2 in the content frame and type 3 in content_frame,
        // and each type has its own icon.
        int targetType = obj.getTarget();
        if (targetType == 1) {
          icon = "favorite.gif";
          target = "_blank";
        } else if (targetType == 2) {
          icon = "homep.gif";
          target = "content";
        } else if (targetType == 3) {
          icon = "p_work.gif";
          target = "content_frame";
        }
        // Row colours alternate by index: rows 0, 2 and 4 are white, and rows 1, 3 and 5 are grey.
        String bgColor = i % 2 == 0 ? "ffffff" : "EBECEE";
        out.write("\r\n                <tr height=20 bgcolor=\"");
        out.print(bgColor);
        out.write("\" > \r\n                  <td width=\"1%\" class=t1 align=center><img src=\"../images/icon/");
        out.print(icon);
        out.write("\" border=0></td> \r\n                  <td width=\"99%\" class=t1><a href=\"");
        // The URL and title are escaped because both come from saved bookmark data and land inside
        // an attribute and in link text.
        out.print(escapeHtml(obj.getUrl()));
        out.write("\" target=");
        out.print(target);
        out.write('>');
        out.print(escapeHtml(obj.getTitle()));
        out.write("</a></td> \r\n                </tr>\r\n             ");
      }
      // 不足 5 条时补空行
      if (bookmarkList.size() < 5) {
        // With 3 bookmarks, padCount is 5 - 3 = 2, giving five rows in all. With 5 or more
        // bookmarks no blank row is added, and pad rows are always white.
        int padCount = 5 - bookmarkList.size();
        for (int i = 0; padCount > i; i++) {
          out.write("    \r\n                <tr height=20 bgcolor=\"ffffff\"> \r\n                  <td width=\"1%\" class=t1 align=center>&nbsp;</td> \r\n                  <td width=\"99%\" class=t1>&nbsp;</td> \r\n                </tr> \r\n             ");
        }
      }
      out.write("                                           \r\n              </form> \r\n              <tr> \r\n                <td colspan=\"2\"><img src=\"../images/table/p_dot.gif\" width=20 height=5 border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=000000 width=\"1%\"><img src=\"../images/table/p_dot.gif\" width=26 height=1 border=0></td> \r\n                <td bgcolor=000000 width=\"99%\"><img src=\"../images/table/p_dot.gif\" width=111 height=1 border=0></td> \r\n              </tr> \r\n            </table> \r\n            <form name=form_entry > \r\n              <input type=hidden name=b_id> \r\n              <input type=hidden name=stat> \r\n            </form> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A SkipPageException is passed over without further output, and every other Throwable is
      // handed to the page context.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        // Buffered output is dropped first so the error output does not follow half a side panel.
        // Anything already sent by auto-flush cannot be cleared, and a failure to clear is
        // ignored.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // The page context is null only if getPageContext itself failed, and in that case the
        // throwable is not reported here.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after the user check, so the page context
      // and its writer always go back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

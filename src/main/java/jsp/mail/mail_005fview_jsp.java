/*
 * Renders the HTML page that shows one mail message. It reads the folder, message number and
 * list-paging parameters from the request, opens a MailSession and its folder, and loads the
 * message. It then writes the sender, recipients, copy list, subject, body frame, attachment links
 * and the reply, delete, move and browse controls. Inline scripts on the page post hidden forms to
 * other pages, so the form and field names written near the end must match what those scripts set.
 * The session and folder opened at the start serve the whole request and are closed at the end, or
 * in the failure handler if an exception escapes.
 */
package jsp.mail;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.mail.MailMessage;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.modules.mail.MailUtils;
import com.taltelin.modules.mail.MailException;
import com.taltelin.modules.mail.MailFolderList;
import com.taltelin.modules.mail.MailFolder;
import com.taltelin.modules.mail.MailFlags;
import com.taltelin.modules.mail.MailSession;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.el.ExpressionFactory;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Servlet built on the JSP runtime base class. All request work happens in _jspService, and the
 * only per-instance state is the two objects fetched from the servlet context in _jspInit.
 */
public final class mail_005fview_jsp extends HttpJspBase
  implements JspSourceDependent
{
  /**
   * One factory shared by the whole class. It is used both to obtain the page context of each
   * request and to release it again in the finally block.
   */
  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

  private static List _jspx_dependants;
  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants()
  {
    return _jspx_dependants;
  }

  /**
   * Called once when the servlet is initialised, before any request is served. It caches the
   * application's expression factory and the annotation processor stored as a servlet context
   * attribute under that class's name.
   */
  public void _jspInit() {
    this._el_expressionfactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    this._jsp_annotationprocessor = ((AnnotationProcessor)getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName()));
  }

  public void _jspDestroy() {
  }

  private static String escapeJsString(String value) {
    if (value == null) {
      return value;
    }
    // The capacity is only a starting size; every escaped char adds six characters, so the builder
    // grows past it.
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // The whitelist keeps plain addresses readable: "a.b_c@d-e.f" is copied unchanged, with no
      // escapes at all.
      if (Character.isLetterOrDigit(c) || c == '@' || c == '.' || c == '_' || c == '-') {
        sb.append(c);
      } else {
        // Works per UTF-16 char, so a character outside the basic plane is written as two escapes,
        // one for each surrogate.
        sb.append(String.format("\\u%04x", (int) c));
      }
    }
    return sb.toString();
  }

  /**
   * Handles one request from start to finish. The session and folder are declared before the try
   * so that the failure handler can close whatever was opened before an error.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    Object folderObj = null;
    Object boxname = null;
    Object dir = null;
    Object msgno = null;
    Object oid = null;
    MailSession mSession = null;
    MailFolder mFolder = null;

    mail_005fview_jsp _jspx_method = this;
    JspWriter out = null;
    PageContext pageContext = null;
    try
    {
      // Set before the page context and its writer are created, so the response body is encoded as
      // GBK.
      response.setContentType("text/html; charset=GBK");
      // The arguments select error.jsp as the error page and request an HTTP session, an 8192-char
      // output buffer and auto-flush. This same context is released in the finally block on every
      // path.
      PageContext pageContext1 = pageContext = jspFactory.getPageContext(this, request, response, "error.jsp", true, 8192, true);

      pageContext1.getServletContext();
      pageContext1.getServletConfig();
      // The HTTP session is handed to both MailFolderList instances below, which read the folder
      // names through it.
      HttpSession session = pageContext1.getSession();
      out = pageContext1.getOut();

      out.write("\r\n\r\n");

      // A null result ends the request here, after only the leading blank lines have been written.
      // The finally block still releases the page context.
      Integer userId = SessionHelper.requireUserId(request, response);
      if (userId == null) {
        return;
      }

      // On a non-Windows host, the sender name, each recipient and copy name and address, the
      // subject and each attachment name go through isoToGbk before display. On Windows they are
      // shown as returned.
      boolean isNT = ServerConfig.isWindowsHost();
      String boxpre = "";

      // The skin array must hold at least six entries, since index 5 is read. Entry 2 colours the
      // label cells, entry 3 the value cells and entry 5 the separator bars throughout the page.
      String[] skinColors = SessionHelper.getSkinColorsForRequest(request);
      String BgTitle = skinColors[2];
      String BgMin = skinColors[3];
      String BgMax = skinColors[5];

      // The i and p parameters are never parsed here. They are only carried into the show-all
      // links and the list-page forms, so the user can return to the same list page.
      String folder = TextUtils.blankToEmpty(request.getParameter("folder"));
      String itemPerPage = TextUtils.blankToEmpty(request.getParameter("i"));
      String pageNumber = TextUtils.blankToEmpty(request.getParameter("p"));
      // A folder parameter that is missing, empty or only whitespace falls back to the inbox.
      if (folder.trim().equals("")) {
        folder = "inbox";
      }

      // In legacy mode every folder is addressed under the inbox: "trash" becomes "inbox.trash",
      // while "inbox" or any name already containing "inbox" (case-sensitive) is left alone.
      // boxpre then holds the same prefix, so the trash, sentbox and tempbox comparisons below
      // match the prefixed names.
      if (ServerConfig.isLegacyInbox()) {
        boxpre = "inbox.";
        if (folder.indexOf("inbox") == -1) {
          folder = "inbox." + folder;
        }
      }
      // This name is shown in the heading only for a folder that is not one of the four built-in
      // boxes.
      String folderName = new MailFolderList(session).getFolderDisplayName(folder);

      // The same number is written into every link, frame URL and hidden form on the page. The
      // browse buttons treat the range from 1 up to the folder's message count as valid.
      int mNumber = TextUtils.digitsToInt(request.getParameter("msgno"));
      MailSupport.getMailId(request);
      MailSupport.getMailPass(request);
      // Order matters: the session must exist before the folder, and the folder before the
      // message. The folder stays open while the page is written, because the attachment list and
      // message count are only read near the end.
      mSession = new MailSession(request);
      mFolder = mSession.getFolder(folder);
      MailMessage mMessage = mFolder.getMessage(mNumber);
      // A second list object over the same session supplies the real and view folder names for
      // both move selects.
      MailFolderList mfList = new MailFolderList(session);
      out.write(13);
      out.write(10);

      // Either array may be null; the recipient loop and the copy row each check for that before
      // iterating.
      String[] to = mMessage.getToAddresses();
      String[] cc = mMessage.getCcAddresses();

      String sender = mMessage.getFrom();

      // The sender's bare address, JS-escaped, for the addToSpam(...) calls written into the
      // toolbar.
      String address_1 = escapeJsString(MailUtils.extractEmail(sender));

      long TheDate = mMessage.getSentTime();
      String theDate = new DateHelper(TheDate).format("YYYY.M.D,AP h:I");
      String subject = mMessage.getSubject();
      double size = mMessage.getSize();
      String theListSubject = TextUtils.formatFileSize(size);

      // hasReadReceipt feeds isAnswered and isAnswered feeds isReplied. Both the receipt row and
      // the automatic receipt script appear only when a receipt is requested and the message is
      // not flagged answered.
      boolean isAnswered = mMessage.hasReadReceipt();
      boolean isReplied = mMessage.isAnswered();
      String sendEmail = "";

      if ((isAnswered) && (!isReplied)) {
        sendEmail = mMessage.getReadReceiptAddress();
      }

      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>:::JGQ KKS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");

      // The login-frame and shortcut-key scripts from the shared helper go into the head ahead of
      // the page's own script block.
      out.print(WebScriptHelper.frameLoginScript(request, response));
      out.print(WebScriptHelper.shortcutKeyScripts(request));

      // Start of the inline script block. Its functions read the forms form_compose, form_list,
      // form_slist, form_action, frm_parse and form_view and the selects des_folder1 and
      // des_folder2, all written further down. Renaming any of them needs the matching script
      // changed too.
      out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script language=\"javascript\">\r\n  function view_full() {\r\n    window.open(\"./mail_view_new.jsp?f=");
      out.print(TextUtils.urlEncode(folder));
      out.write(38);
      out.write(110);
      out.write(61);
      out.print(mNumber);
      out.write("\",\"full_page_");
      // The popup window name varies per request. The hash code is turned into text and any minus
      // sign becomes an underscore, so a hash of -1234 gives full_page__1234.
      out.print((request.hashCode() + "").replace('-', '_'));
      out.write("\",\"toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=no,resizable=yes,width=700,height=600\");\r\n  }\r\n\r\n  function doReply() {\r\n    document.form_compose.action.value = \"reply\";\r\n    document.form_compose.submit();\r\n  }\r\n\r\n  function doReplyAll() {\r\n    document.form_compose.action.value = \"reply_all\";\r\n    document.form_compose.submit();\r\n  }\r\n\r\n  function doForward() {\r\n    document.form_compose.action.value = \"forward\";\r\n    document.form_compose.submit();\r\n  }\r\n\r\n  function doMove(part) {\r\n    var dest_folder = \"inbox\";\r\n    if (part == 1) {\r\n      dest_folder = document.form_view.des_folder1.value;\r\n    } else {\r\n      dest_folder = document.form_view.des_folder2.value;\r\n    }\r\n    document.form_list.actiontype.value = \"move\";\r\n    document.form_list.des_folder.value = dest_folder;\r\n    document.form_list.submit();\r\n  }\r\n\r\n  function doDelete() {\r\n    ");
      // The delete confirmation is emitted only when the trash folder itself is shown (with the
      // legacy prefix, if any). In every other folder doDelete moves the message to trash without
      // asking.
      if (folder.equalsIgnoreCase(boxpre + "trash")) {
        out.write("\r\n      if (!confirm(\"确定删除邮件?\")) {\r\n        return;\r\n      }\r\n    ");
      }
      // doDelete posts form_list with actiontype remove and destination trash. addToSpam posts the
      // given address through form_action, and doList posts form_slist back to the list page.
      out.write("\r\n      document.form_list.actiontype.value = \"remove\";\r\n      document.form_list.des_folder.value = \"trash\";\r\n      document.form_list.submit();\r\n  }\r\n\r\n  function addToSpam(address) {\r\n      document.form_action.action.value = \"doAddSpam\";\r\n      document.form_action.itemvalue.value = address;\r\n      document.form_action.submit();\r\n  }\r\n\r\n  function doList() {\r\n      document.form_slist.submit();\r\n  }\r\n \r\n  function conregi_openold(FolderList , msgno){\r\n    var url = \"./mail_topublic.jsp?folder=");
      out.print(TextUtils.urlEncode(folder));
      out.write("&msgno=");
      out.print(mNumber);
      out.write("\" ;\r\n    window.open(url,\"full_page_");
      out.print(mNumber);
      out.write("\",\"toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=no,resizable=yes,width=620,height=500\");\r\n  }\r\n  \r\n  function conregi_open(FolderList , msgno){   \r\n        var info = new Object ();       \r\n\tvar winopts = \"dialogHeight:570px; dialogWidth:760px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      // The context path is prefixed so that the dialog URL reaches open_sort.jsp at the
      // application root, not relative to this page's directory.
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=25&folder=");
      out.print(TextUtils.urlEncode(folder));
      out.write("&msgno=");
      out.print(mNumber);
      out.write("\", info , winopts);\r\n        return ;\r\n\r\n}\r\n  \r\n  function sendAnswer(ifsend) {      \r\n\tif (ifsend == 1) {\r\n\t    alert(\"你的已阅回执,已发送.\");\r\n\t    document.frm_parse.ifsend.value=\"1\";       \r\n            document.frm_parse.submit();\r\n        }else{\r\n            alert(\"已阅回执请求已拒绝，没有发送已阅回执.\");\r\n             document.frm_parse.ifsend.value=\"0\";          \r\n            document.frm_parse.submit();\r\n        }\r\n}\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");

      out.print(WebScriptHelper.contextMenuBlockAttr());

      out.write(" bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n<form name=\"form_view\">\r\n");
      // The side menu page is included with a flush of the buffered output first. Its output lands
      // inside the form_view form opened just above.
      JspRuntimeLibrary.include(request, response, "side_mail_menu.jsp", out, true);
      out.write("\r\n\t\t<td width=597 valign=top>\r\n\t\t\t<table cellpadding=0 cellspacing=0 border=0>\r\n\t\t\t\t<tr>\r\n\r\n          <td><img src=\"../images/table/p_dot.gif\" width=810 height=15 border=0></td>\r\n\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td width=810>\r\n\r\n            <table cellpadding=0 cellspacing=0 border=0>\r\n\r\n              <tr>\r\n                <td bgcolor=");
      out.print(BgMax);
      out.write(" >\r\n                  <table cellpadding=1 width=810 cellspacing=1 border=0>\r\n                    <tr>\r\n                      <td bgcolor=\"");
      out.print(BgMin);
      out.write("\"  height=25 class=\"t4\" valign=middle>\r\n                        <table cellpadding=1 cellspacing=1 border=0>\r\n                          <tr>\r\n                            <td width=20 align=right><img src=../images/icon/conf_folder-1.gif>\r\n                            <td class=\"t1\"><b>\r\n                             ");
      // The four built-in boxes get fixed labels. The inbox test uses no prefix, which also holds
      // in legacy mode, where "inbox" is left unchanged. Any other folder shows its display name
      // from the folder list.
      if (folder.equalsIgnoreCase("inbox")) {
        out.print("收件箱");
      } else if (folder.equalsIgnoreCase(boxpre + "sentbox")) {
        out.print("发件箱");
      } else if (folder.equalsIgnoreCase(boxpre + "tempbox")) {
        out.print("草稿箱");
      } else if (folder.equalsIgnoreCase(boxpre + "trash")) {
        out.print("垃圾箱");
      } else {
        out.print(folderName);
      }
      out.write("\r\n                            </b>\r\n                            </td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../images/table/p_dot.gif\" width=810 height=20 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table cellpadding=0 cellspacing=0 border=0>\r\n                    <tr align=left>\r\n                      <td width=\"670\">\r\n                        <a href=\"javascript:doList()\"><img src=\"../images/button/t_list.gif\" border=0 ></a>\r\n                        <a href=\"javascript:doReply()\"><img src=\"../images/button/t_reply.gif\" border=0></a>\r\n                        <a href=\"javascript:doReplyAll()\"><img src=\"../images/button/t_allreply.gif\" border=0></a>\r\n                        <a href=\"javascript:doDelete()\"><img src=\"../images/button/t_delete.gif\" border=0></a>\r\n");
      out.write("                        <a href=\"javascript:doForward()\"><img src=\"../images/button/mail_forward.gif\" border=0 ></a>\r\n                        <a href=\"javascript:addToSpam('");
      // address_1 is already JS-escaped, so it can sit inside the single-quoted argument written
      // around it.
      out.print(address_1);
      out.write("')\"><img src=\"../images/button/mail_spam.gif\" width=\"90\" height=\"20\" border=0 ></a>\r\n                        <a href=\"javascript:conregi_open('");
      out.print(TextUtils.urlEncode(folder));
      out.write("' , '");
      out.print(mNumber);
      out.write("')\"><img src=\"../images/button/cop_reg_con.gif\" width=115 height=20 border=0 ></a>\r\n                        <!--<a href=\"javascript:view_full()\"><img src=\"../images/button/mail_newview.gif\" width=\"76\" height=\"20\" border=0></a>-->\r\n                      </td>\r\n                      <td width=\"*\" class=\"t1\" align=right>\r\n                                  <select name=\"des_folder1\" size=\"1\" >\r\n                                    ");

      // The real and view names come from two enumerations walked in step, so they must have the
      // same length and order. The folder being viewed is left out (compared without case), so it
      // cannot be chosen as the move target.
      Enumeration folderNames = mfList.getRealFolderNames();
      Enumeration folderViewNames = mfList.getViewFolderNames();
      while (folderNames.hasMoreElements()) {
        String nextRealName = (String)folderNames.nextElement();
        String nextViewName = (String)folderViewNames.nextElement();
        if (!nextRealName.equalsIgnoreCase(folder)) {
          out.println("<option value=\"" + TextUtils.escapeDoubleQuotes(nextRealName) + "\">" + nextViewName + "</option>");
        }
      }

      out.write("\r\n                                  </select>\r\n                        <a href=\"javascript:doMove(1)\">移动</a></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=2><img src=\"../images/table/p_dot.gif\" width=810 height=5 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=2>\r\n                        <table cellpadding=0 cellspacing=0 border=0>\r\n\r\n\r\n                          <tr>\r\n                            <td colspan=2 bgcolor=\"");
      out.print(BgMax);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=810 height=5 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=810 height=2 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td width=100 height=22 bgcolor=\"");
      out.print(BgTitle);
      out.write("\" align=center class=\"t1\">发送人</td>\r\n                            <td width=488 height=22 bgcolor=\"");
      out.print(BgMin);
      out.write("\">\r\n                              <table cellpadding=0 cellspacing=0 border=0>\r\n                                <tr>\r\n                                  <td width=169 height=22 bgcolor=\"");
      out.print(BgMin);
      out.write("\" class=\"t1\">\r\n                                  ");

      String cn = "";
      // The link text shows only the sender's display name, while the compose link carries the
      // full sender string in its to parameter.
      String cn2 = MailUtils.extractDisplayName(sender);

      if (!isNT) {
        cn2 = TextUtils.isoToGbk(cn2);
      }
      out.write("\r\n                                  &nbsp;<a href=\"compose.jsp?folder=");
      out.print(TextUtils.urlEncode(folder));
      out.write("&action=toaddress&msgno=");
      out.print(mNumber);
      out.write("&to=");
      out.print(TextUtils.urlEncode(sender));
      out.write("\">");
      // Double quotes are stripped and angle brackets escaped before the name becomes link text.
      // The recipient and copy links below apply the same treatment.
      out.print(TextUtils.escapeAngleBrackets(TextUtils.replaceAll(cn2, "\"", "")));
      out.write("</a>\r\n                                  </td>\r\n                                  <td width=25>\r\n                     <!--              <a href=\"javascript:addToSpam('");
      out.print(address_1);
      out.write("')\"><img src=\"../images/icon/mail_adddeny2.gif\" width=\"25\" height=\"20\" border=0 alt=\"加入黑名单\"></a> -->\r\n                                  </td>\r\n                                  <td width=100 height=22 bgcolor=\"");
      out.print(BgTitle);
      out.write("\" class=\"t1\" align=center>发送日期</td>\r\n                                  <td width=200 height=22 bgcolor=\"");
      out.print(BgMin);
      out.write("\" class=\"t1\">&nbsp;");
      out.print(theDate);
      out.write("</td>\r\n                                  <td height=22 bgcolor=\"");
      out.print(BgMin);
      out.write("\" class=\"t1\"><a href=mail_local_download.jsp?folder=");
      out.print(TextUtils.urlEncode(folder));
      out.write("&msgno=");
      out.print(mNumber);
      out.write("><font color=blue><img src='../images/button/local_down.jpg' border=0></a></td>\r\n                                </tr>\r\n                              </table>\r\n                            </td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=810 height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td height=22 bgcolor=\"");
      out.print(BgTitle);
      out.write("\" align=center class=\"t1\">接收人</td>\r\n                            <td height=22 bgcolor=\"");
      out.print(BgMin);
      out.write("\">\r\n                              <table cellpadding=0 cellspacing=0 border=0>\r\n                                <tr>\r\n                                  <td width=488 height=22 bgcolor=\"");
      out.print(BgMin);
      out.write("\" class=\"t1\">\r\n                                    ");

      int totalToNum = 0;
      // A value of "1", as sent by the show-all link, selects the long list. The default "0" or
      // any other value selects the short list.
      String if_all_to = TextUtils.getRequestParam(request, "if_all_to", "0");

      if (to != null) {
        int num = to.length;
        for (int m = 0; m < num; m++) {
          // Each recipient is shown by display name when that name is non-blank after trimming,
          // otherwise by its bare address. Either way the compose link carries the recipient's
          // full string.
          String isoto = MailUtils.extractDisplayName(to[m]);
          String isoto2 = MailUtils.extractEmail(to[m]);
          if (!isNT) {
            isoto = TextUtils.isoToGbk(isoto);
            isoto2 = TextUtils.isoToGbk(isoto2);
          }
          // The separator goes before every entry except the first, so the list has no trailing
          // comma.
          if (m > 0) {
            out.print(", ");
          }
          if ((isoto != null) && (isoto.trim().length() >= 1)) {
            out.write("&nbsp;<a href=\"compose.jsp?folder=");
            out.print(TextUtils.urlEncode(folder));
            out.write("&action=toaddress&msgno=");
            out.print(mNumber);
            out.write("&to=");
            out.print(TextUtils.urlEncode(to[m]));
            out.write("\">");
            out.print(TextUtils.escapeAngleBrackets(TextUtils.replaceAll(isoto.trim(), "\"", "")));
            out.write("</a>");
          } else {
            out.write("&nbsp;<a href=\"compose.jsp?folder=");
            out.print(TextUtils.urlEncode(folder));
            out.write("&action=toaddress&msgno=");
            out.print(mNumber);
            out.write("&to=");
            out.print(TextUtils.urlEncode(to[m]));
            out.write("\">");
            out.print(TextUtils.escapeAngleBrackets(TextUtils.replaceAll(isoto2, "\"", "")));
            out.write("</a>");
          }
          // Show at most 51 recipients when expanded, otherwise the first five and a "show all" link
          if (if_all_to.equals("1")) {
            // In the long list the check runs after writing, so indexes 0 through 51 (52 entries)
            // are written before the loop stops. A list of 52 or fewer addresses is therefore
            // shown in full.
            if (m > 50) {
              totalToNum = num + 1;
              break;
            }
          } else if (m > 3) {
            // In the short list, once index 4 (the fifth entry) is written, the show-all link is
            // printed and the loop ends. The link keeps folder, msgno, i and p, so the reload
            // shows the same message and can still return to the same list page.
            out.println("&nbsp;<a href=\"?folder=" + TextUtils.urlEncode(folder) + "&msgno=" + mNumber + "&i=" + TextUtils.urlEncode(itemPerPage) + "&p=" + TextUtils.urlEncode(pageNumber) + "&if_all_to=1\">全部</a>");
            totalToNum = num + 1;
            break;
          }
        }
      }
      out.write("\r\n                                  </td>\r\n                                </tr>\r\n                              </table>\r\n                            </td>\r\n                          </tr>\r\n                          ");

      // The copy row is written only when there is at least one copy address. It follows the same
      // display and cut-off rules as the recipients, but its own if_all_cc switch expands the copy
      // list separately.
      if ((cc != null) && (cc.length > 0)) {
        out.write("\r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=810 height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td height=22 bgcolor=\"");
        out.print(BgTitle);
        out.write("\" align=center class=\"t1\">抄送</td>\r\n                            <td height=22 bgcolor=\"");
        out.print(BgMin);
        out.write("\">\r\n                              <table cellpadding=0 cellspacing=0 border=0>\r\n                                <tr>\r\n                                  <td width=488 height=22 bgcolor=\"");
        out.print(BgMin);
        out.write("\" class=\"t1\">\r\n                                    ");

        // This switch is read only inside the copy row. Its show-all link below sets if_all_cc but
        // not if_all_to.
        String if_all_cc = TextUtils.getRequestParam(request, "if_all_cc", "0");

        int num = cc.length;
        for (int m = 0; m < num; m++) {
          String isoto = MailUtils.extractDisplayName(cc[m]);
          String isoto2 = MailUtils.extractEmail(cc[m]);
          if (!isNT) {
            isoto = TextUtils.isoToGbk(isoto);
            isoto2 = TextUtils.isoToGbk(isoto2);
          }
          if (m > 0) {
            out.print(", ");
          }
          if ((isoto != null) && (isoto.trim().length() >= 1)) {
            out.write("&nbsp;<a href=\"compose.jsp?folder=");
            out.print(TextUtils.urlEncode(folder));
            out.write("&action=toaddress&msgno=");
            out.print(mNumber);
            out.write("&to=");
            out.print(TextUtils.urlEncode(cc[m]));
            out.write("\">");
            out.print(TextUtils.escapeAngleBrackets(TextUtils.replaceAll(isoto.trim(), "\"", "")));
            out.write("</a>");
          } else {
            out.write("&nbsp;<a href=\"compose.jsp?folder=");
            out.print(TextUtils.urlEncode(folder));
            out.write("&action=toaddress&msgno=");
            out.print(mNumber);
            out.write("&to=");
            out.print(TextUtils.urlEncode(cc[m]));
            out.write("\">");
            out.print(TextUtils.escapeAngleBrackets(TextUtils.replaceAll(isoto2, "\"", "")));
            out.write("</a>");
          }
          if (if_all_cc.equals("1")) {
            if (m > 50) {
              totalToNum = cc.length + 1;
              break;
            }
          } else if (m > 3) {
            out.println("&nbsp;<a href=\"?folder=" + TextUtils.urlEncode(folder) + "&msgno=" + mNumber + "&i=" + TextUtils.urlEncode(itemPerPage) + "&p=" + TextUtils.urlEncode(pageNumber) + "&if_all_cc=1\">全部</a>");
            totalToNum = cc.length + 1;
            break;
          }
        }
        out.write("\r\n                                  </td>\r\n                                </tr>\r\n                              </table>\r\n                            </td>\r\n                          </tr>\r\n                          ");
      }
      out.write("\r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=810 height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td height=22 bgcolor=\"");
      out.print(BgTitle);
      out.write("\" align=center class=\"t1\">标题</td>\r\n                            <td height=22 bgcolor=\"");
      out.print(BgMin);
      out.write("\">\r\n                              <table cellpadding=0 cellspacing=0 border=0>\r\n                                <tr>\r\n                                ");

      // Only the subject is converted here, long after the header fields were read, and only on
      // non-Windows hosts.
      if (!isNT) {
        subject = TextUtils.isoToGbk(subject);
      }
      out.write("\r\n                                  <td width=300 height=22 bgcolor=\"");
      out.print(BgMin);
      out.write("\" class=\"t1\">&nbsp;");
      // A null subject is passed to print unescaped, and JspWriter prints the text "null" for it.
      // Any other subject has its angle brackets escaped first.
      out.print(subject == null ? subject : TextUtils.escapeAngleBrackets(subject));
      out.write("</td>\r\n\r\n                                </tr>\r\n                              </table>\r\n                            </td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=810 height=1 border=0></td>\r\n                          </tr>\r\n                          ");
      // The receipt row offers two links that call sendAnswer. Both submit frm_parse into the
      // mail_send frame, with ifsend 1 to send the receipt and 0 to decline it.
      if ((isAnswered) && (!isReplied)) {
        out.write("\r\n                          <tr>\r\n                            <td height=22 bgcolor=\"");
        out.print(BgTitle);
        out.write("\" align=center class=\"t1\">回执</td>\r\n                            <td height=22 bgcolor=\"");
        out.print(BgMin);
        out.write("\" class=\"t1\">&nbsp;<a href=\"javascript:sendAnswer(1)\"><font color=\" #0033FF\">立即发送</font></a>&nbsp;<a href=\"javascript:sendAnswer(0)\"><font color=\" #0033FF\">不再提醒</font></a></td>\r\n                          </tr>\r\n                          ");
      }
      // The message body is not written by this page. A frame loads it from mail_view_body.jsp
      // using the same folder and message number.
      out.write("\r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=810 height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>                          \r\n                            <td height=250 width=800 colspan=2 bgcolor=\"#F6F6F6\" valign=top class=\"t1\">                                                      \r\n                            <iframe name=mail_body src=\"./mail_view_body.jsp?f=");
      out.print(TextUtils.urlEncode(folder));
      out.write(38);
      out.write(110);
      out.write(61);
      out.print(mNumber);
      out.write("\" scrolling=\"auto\" height=100% width=100%  frameborder=\"0\"></iframe>\r\n                            </td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=810 height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td height=22 bgcolor=\"");
      out.print(BgTitle);
      out.write("\" align=center class=\"t1\">附件</td>\r\n                            <td height=22 bgcolor=\"");
      out.print(BgMin);
      out.write("\" class=\"t1\">\r\n                  ");

      // Attachment parts come from the message decoder as hashtables keyed filename, size and
      // part. A MailException while reading them is swallowed, which keeps any links already
      // written and lets the rest of the page render.
      Enumeration attachlist = null;
      try {
        attachlist = mMessage.getDecoder().getPartInfos();
        while (attachlist.hasMoreElements()) {
          Hashtable attatch = (Hashtable)attachlist.nextElement();
          String attatchname = (String)attatch.get("filename");
          if (!isNT) {
            attatchname = TextUtils.isoToGbk(attatchname);
          }
          // A part with no size entry makes toString throw a NullPointerException. That is not a
          // MailException, so it reaches the outer handler and the error page instead.
          long attatchsize = TextUtils.digitsToInt(attatch.get("size").toString());
          String theListsize = TextUtils.formatFileSize(attatchsize);
          // The part id is written unencoded into the pid parameter of the mail_stream.jsp
          // download link.
          String attatchpart = (String)attatch.get("part");
          if (theListsize != null)
            theListsize = " (" + theListsize + ")";

          out.write(" <a href=\"mail_stream.jsp?f=");
          out.print(TextUtils.urlEncode(folder));
          out.write(38);
          out.write(110);
          out.write(61);
          out.print(mNumber);
          out.write("&pid=");
          out.print(attatchpart);
          out.write("&desc=0:download\"><font color=\"#0066CC\">");
          out.print(TextUtils.escapeAngleBrackets(attatchname + theListsize));
          out.write("</font></a> ");
          // A comma follows each link only while more parts remain, so none trails the last one.
          if (attachlist.hasMoreElements())
            out.print(", ");
        }
      }
      catch (MailException mailexception1)
      {
      }

      out.write("\r\n                            </td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=810 height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=2 bgcolor=\"");
      out.print(BgMax);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=810 height=5 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=810 height=3 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=2 bgcolor=\"#ffffff\" align=center>\r\n            ");

      // Prev links to the next higher number and is a plain image when mNumber is at or above the
      // count. Next links to the next lower number and is plain at 1 or below. With 10 messages,
      // viewing 10 gives a plain prev and a next link to 9, and viewing 1 gives a prev link to 2
      // and a plain next.
      int folderCount = mFolder.getMessageCount();
      out.write("\r\n              <table border=0 cellpadding=0 cellspacing=5>\r\n                <tr>\r\n                  <td>&nbsp;</td>\r\n                  ");
      if (mNumber >= folderCount) {
        out.write("\r\n                      <td><img src=../images/button/t_prev.gif border=0></td>\r\n                  ");
      } else {
        out.write("\r\n                      <td><a href=\"./mail_view.jsp?folder=");
        out.print(TextUtils.urlEncode(folder));
        out.write("&msgno=");
        out.print(mNumber + 1);
        out.write("\"><img src=../images/button/t_prev.gif border=0></a></td>\r\n                  ");
      }
      out.write("\r\n                  ");
      if (mNumber <= 1) {
        out.write("\r\n                      <td><img src=../images/button/t_next.gif border=0></td>\r\n                  ");
      } else {
        out.write("\r\n                      <td><a href=\"./mail_view.jsp?folder=");
        out.print(TextUtils.urlEncode(folder));
        out.write("&msgno=");
        out.print(mNumber - 1);
        out.write("\"><img src=../images/button/t_next.gif border=0></a></td>\r\n                  ");
      }
      out.write("\r\n                  <td>&nbsp;</td>\r\n                </tr>\r\n              </table>\r\n                            </td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=2 bgcolor=\"");
      out.print(BgMax);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=810 height=1 border=0></td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=2><img src=\"../images/table/p_dot.gif\" width=810 height=5 border=0></td>\r\n                    </tr>\r\n                  <tr align=left>\r\n                      <td width=\"630\">\r\n                        <a href=\"javascript:doReply()\"><img src=\"../images/button/t_reply.gif\" border=0></a>\r\n                        <a href=\"javascript:doReplyAll()\"><img src=\"../images/button/t_allreply.gif\" border=0></a>\r\n                        <a href=\"javascript:doDelete()\"><img src=\"../images/button/t_delete.gif\" border=0></a>\r\n                        <a href=\"javascript:doForward()\"><img src=\"../images/button/mail_forward.gif\" border=0 ></a>\r\n                        <!--<a href=\"javascript:addToSpam('");
      out.print(address_1);
      out.write("')\"><img src=\"/images/button/mail_deny.gif\" width=\"77\" height=\"20\" border=0 ></a>\r\n                        <a href=\"javascript:doList()\"><img src=\"../images/button/t_list.gif\" border=0 ></a>\r\n                        <a href=\"javascript:conregi_open('");
      out.print(TextUtils.urlEncode(folder));
      out.write("' , '");
      out.print(mNumber);
      out.write("')\"><img src=\"/images/button/cop_reg_con.gif\" width=115 height=20 border=0 ></a>\r\n                        <a href=\"javascript:view_full()\"><img src=\"../images/button/mail_newview.gif\" width=\"76\" height=\"20\" border=0></a>-->\r\n                      </td>\r\n                      <td width=\"*\" class=\"t1\" align=right>\r\n                                  <select name=\"des_folder2\" size=\"1\" >\r\n                                    ");

      // The enumerations are fetched again because the first pair was used up filling the top
      // select. The lower select des_folder2 gets the same options, and doMove(2) reads from it.
      folderNames = mfList.getRealFolderNames();
      folderViewNames = mfList.getViewFolderNames();
      while (folderNames.hasMoreElements()) {
        String nextRealName = (String)folderNames.nextElement();
        String nextViewName = (String)folderViewNames.nextElement();
        if (!nextRealName.equalsIgnoreCase(folder)) {
          out.println("<option value=\"" + TextUtils.escapeDoubleQuotes(nextRealName) + "\">" + nextViewName + "</option>");
        }
      }

      out.write("\r\n                                  </select>\r\n                        <a href=\"javascript:doMove(2)\">移动</a></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=2 bgcolor=\"");
      out.print(BgMax);
      // In the hidden forms every text value in a value attribute goes through escapeDoubleQuotes,
      // while msgno is a plain int written directly.
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=810 height=1 border=0></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../images/table/p_dot.gif\" width=810 height=20 border=0></td>\r\n              </tr>\r\n            </table>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t</tr>\r\n</form>\r\n</table>\r\n\r\n<!------------------------- iframe -------------------------------------------->\r\n<iframe name=noshow src=./blank.html scrolling=\"No\" height=0 width=0  frameborder=\"0\"></iframe>\r\n\r\n<!--------------------------------- FORM -------------------------------------->\r\n<form name=form_compose method=post action=\"./compose.jsp\">\r\n  <input type=hidden name=action>\r\n  <input type=hidden name=folder value=\"");
      out.print(TextUtils.escapeDoubleQuotes(folder));
      out.write("\">\r\n  <input type=hidden name=msgno value=\"");
      out.print(mNumber);
      out.write("\">\r\n</form>\r\n<form name=form_slist method=post action=\"./mail_list.jsp\">\r\n  <input type=hidden name=folder value=\"");
      out.print(TextUtils.escapeDoubleQuotes(folder));
      out.write("\">\r\n  <input type=hidden name=itemPerPage value=\"");
      out.print(TextUtils.escapeDoubleQuotes(itemPerPage));
      out.write("\">\r\n  <input type=hidden name=pageNumber value=\"");
      out.print(TextUtils.escapeDoubleQuotes(pageNumber));
      out.write("\">\r\n</form>\r\n<form name=form_list method=post action=\"./mail_list_result.jsp\">\r\n  <input type=hidden name=actiontype>\r\n  <input type=hidden name=itemPerPage value=\"");
      out.print(TextUtils.escapeDoubleQuotes(itemPerPage));
      out.write("\">\r\n  <input type=hidden name=pageNumber value=\"");
      out.print(TextUtils.escapeDoubleQuotes(pageNumber));
      // form_list posts this single message number as itemlist. doMove and doDelete set actiontype
      // and des_folder before submitting it to mail_list_result.jsp.
      out.write("\">\r\n  <input type=hidden name=itemlist value=\"");
      out.print(mNumber);
      out.write("\">\r\n  <input type=hidden name=origin_folder value=\"");
      out.print(TextUtils.escapeDoubleQuotes(folder));
      // form_action targets the hidden noshow frame, so addToSpam posts without leaving the page.
      // frm_parse targets the mail_send frame for the read receipt.
      out.write("\">\r\n  <input type=hidden name=des_folder value=\"trash\">\r\n</form>\r\n<form target=noshow name=form_action method=post action=\"./mail_view_action.jsp\">\r\n  <input type=hidden name=action>\r\n  <input type=hidden name=itemvalue>\r\n</form>\r\n<!--------------------------------- FORM END ---------------------------------->\r\n<iframe name=mail_send src=\"\" scrolling=\"No\" height=22 width=100%  frameborder=\"0\"></iframe></td>\r\n<form name=frm_parse method=\"post\" target=\"mail_send\" action=\"send_answer.jsp\" >\r\n    <input type=hidden name=\"folder\" value=\"");
      out.print(TextUtils.escapeDoubleQuotes(folder));
      out.write("\">\r\n    <input type=hidden name=\"msgno\" value=\"");
      out.print(mNumber);
      out.write("\">    \r\n    <input type=hidden name=\"ifsend\" value=\"0\">   \r\n</form>\r\n</body>\r\n</html>\r\n");

      // Runs after the closing html tag, so the automatic receipt script is appended after it. On
      // the normal path the folder is closed here. Any exception in this block is swallowed, and a
      // throw before closeFolder skips that call.
      try {
        MailEnvObj oem = SystemLookup.getMailEnvWithDefaults(userId);
        // Send the read receipt automatically when the user's mail settings ask for it
        if ((isAnswered) && (!isReplied)) {
          // The user's mail settings status is tested for flag 3 through MailFlags. When the flag
          // is set, the emitted script submits frm_parse with ifsend 1 as soon as it runs, without
          // any click.
          int readSignFlag = oem.getStatus().intValue();
          boolean aReturn = MailFlags.hasFlag(readSignFlag, 3);
          if (aReturn) {
            out.write("\r\n    <script>\r\n    //alert(\"你的已阅回执已自动发送.\");\r\n    document.frm_parse.ifsend.value=\"1\";       \r\n    document.frm_parse.submit();\r\n    </script>\r\n    ");
          }
        }
        mFolder.closeFolder();
      }
      catch (Exception exception1)
      {
      }
      // Kept in its own try, so an exception in the block above does not stop the mail connection
      // from closing.
      try {
        mSession.closeConnection();
      }
      catch (Exception exception)
      {
      }
    } catch (Throwable t) {
      // On the failure path the folder, then the session, are closed, each ignoring its own error.
      // The normal-path closes may not have been reached before the throw.
      if (mFolder != null) try { mFolder.closeFolder(); } catch (Exception e) { }
      if (mSession != null) try { mSession.closeConnection(); } catch (Exception e) { }
      // A SkipPageException only stops the page and is not reported. Any other error clears
      // unflushed output and goes to the page-exception handler, which uses the error.jsp page set
      // when the context was made.
      if (!(t instanceof SkipPageException)) {
        if ((out != null) && (out.getBufferSize() != 0))
          try {
            out.clearBuffer();
          }
          catch (IOException iOException1) {
          }
        // pageContext is null only if getPageContext itself failed, and in that case the error is
        // not handed on here.
        if (pageContext != null) pageContext.handlePageException(t);
      }
    }
    finally
    {
      // Runs on every path, including the early return for a missing user, and hands the page
      // context back to the shared factory.
      jspFactory.releasePageContext(pageContext);
    }
  }
}

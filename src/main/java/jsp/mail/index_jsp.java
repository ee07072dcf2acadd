/*
 * Renders the mail home page for the logged-in user: a mailbox usage bar, counts of new, unread,
 * total and trash messages, and links to the user's portal and mail addresses. The service method
 * first checks for a user id and stops early without one. It then opens a MailSession, reads sizes
 * and counts into local variables, closes the connection, and writes HTML that embeds those values
 * along with an included side menu. Any failure while talking to the mail server leaves the
 * counters at zero and only sets a flag that shows a warning row.
 */
package jsp.mail;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.mail.MailFolder;
import com.taltelin.modules.mail.MailSession;
import com.taltelin.system.model.ClientObj;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 * Servlet page class; the container calls _jspInit once, then _jspService per request, then
 * _jspDestroy on unload.
 */
public final class index_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  /**
   * One shared factory for every instance; it supplies and later reclaims the PageContext used in
   * each request.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Returns the static dependency list; nothing in this class assigns it.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before the first request, caching the EL expression factory and the annotation
   * processor kept as a servlet context attribute.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Handles one request; every local below is request-scoped, so concurrent requests share no
   * state except the static factory.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    // Keeps the original writer so the catch block can clear that buffer even if `out` were
    // reassigned by an include.
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The content type must be set before getPageContext obtains the writer, or the GBK charset
      // would not apply to the output.
      response.setContentType("text/html; charset=GBK");
      // Arguments: error page "error.jsp", session required, 8192-byte buffer, auto-flush on;
      // uncaught errors are forwarded to the error page via handlePageException.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");
      // A null id means no logged-in user; the method returns after writing only the leading blank
      // lines, and finally still releases the page context.
      Integer userIdInt = com.taltelin.system.SessionHelper.requireUserId(request, response);
if (userIdInt == null) {
	return;
}
 
com.taltelin.common.ServerConfig.isWindowsHost();

String inboxStr = "";
// Under the legacy layout mail folders live beneath the inbox, so the trash folder becomes
// "inbox.trash" instead of "trash".
if (com.taltelin.common.ServerConfig.isLegacyInbox()){
	inboxStr = "inbox.";
}

// mailId goes into the address label and the hidden user_id field; para1 becomes the hidden
// mail_id field.
String mailId = com.taltelin.modules.mail.MailSupport.getUserIdString(request);


String para1 = com.taltelin.modules.mail.MailSupport.getMailId(request);
com.taltelin.modules.mail.MailSupport.getMailPass(request);

long mailSize = 0;
String mailSizeStr = "";
long freeSize = 0;
long percent = 0;
String hostName = "localhost";
String setSize = "100";
// Quota in kilobytes: "100" parsed and multiplied by 1024 gives 102400, matching the KB units of
// mailSize below.
long maxSize = Integer.parseInt(setSize) * 1024;

int recentMessage = 0;
int messageNumber = 0;
int newMessage = 0;
int deletedMessage2 = 0;
MailSession session2 = null;

// Set when the session cannot be opened; it later selects the red server warning row instead of an
// empty cell.
boolean mailServerError = false;
try {
	// If this throws, session2 stays null; the next block then throws at its first call, and the
	// empty catch leaves every counter at its zero default.
	session2 = new MailSession(request);
} catch (Exception e) {
	mailServerError = true;
}

try {
	// The directory size is divided by 1024 to compare with maxSize in kilobytes, while
	// mailSizeStr formats the raw value for display.
	mailSize = session2.getMailDirSize() / 1024;
	mailSizeStr = TextUtils.formatFileSize((double) session2.getMailDirSize());
	
	// Integer division truncates: 51200 KB used of 102400 gives 5120000 / 102400 = 50; anything
	// under 1024 KB gives 0.
	percent = mailSize * 100 / maxSize;
	recentMessage = session2.getRecentMessageCount();
	messageNumber = session2.getInboxMessageCount();
	newMessage = session2.getInboxNewCount();	
	
	// For the James mail type the trash folder is not opened, so deletedMessage2 stays 0.
	if(!com.taltelin.common.ServerConfig.isJamesMailType()) {

		// The folder is closed right after counting; if getMessageCount throws, closeFolder is
		// skipped and the catch below takes over.
		MailFolder deletedMail = session2.getFolder(inboxStr + "trash");
		deletedMessage2 = deletedMail.getMessageCount();
		deletedMail.closeFolder();
	}  
		
} catch (Exception e) {
}
// Closing sits in its own try so it is still attempted after a failure in the counting block; a
// null session2 throws here and is ignored.
try {
	session2.closeConnection();	
} catch (Exception e) {
}
freeSize = 0;
// Clamps free space at zero when usage meets or exceeds the quota: 51200 KB used leaves 51200 KB,
// 110000 KB used leaves 0.
if (maxSize > mailSize) {
	freeSize = maxSize - mailSize;
} else {
	freeSize = 0;
}


      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
      out.print(com.taltelin.common.WebScriptHelper.frameLoginScript(request, response));
      out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script language=\"javascript\">\r\n\tfunction mailsize(){\r\n\t\tif(");
      // freeSize goes into the onLoad script twice: once as the left side of the 5000 KB
      // comparison and once in the alert text, so a box with less than 5000 KB free alerts on
      // every load.
      out.print(freeSize);
      out.write(" < 5000 ) {\r\n\t\t\talert(\"你能使用最大 ");
      out.print(freeSize);
      out.write("KB 邮箱.\\n 如果你超过限制,将不能使用.\\n 请删除邮件.\");\r\n\t\t}\r\n\r\n\t}\r\n\t\r\n\tfunction sendPass() { \r\n\talert(\"密码已发送到你的邮箱,请到收件箱中查看!\");       \r\n        document.frm_parse.submit();\r\n    }\r\n\r\nfunction doSearch() {\r\n      window.location=\"mail_list.jsp?ifsearch=1\";\r\n}\r\n\r\nfunction doFilter() {\r\n      window.location=\"mail_list.jsp?op=dofilter\";\r\n}\r\n\r\nfunction doEditFilter() {\r\n      window.location=\"setup_filter.jsp\";\r\n}\r\n</script>\r\n\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
      out.print(com.taltelin.common.WebScriptHelper.contextMenuBlockAttr());
      out.write(" onLoad=mailsize()>\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n");
      // Flushes the buffered output before including the side menu, so its markup appears at this
      // point in the page.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "side_mail_menu.jsp", out, true);
      out.write("\r\n\t\t<td width=597 valign=top>\r\n\t\t\t<table cellpadding=0 cellspacing=0 border=0>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td><img src=\"../images/table/p_dot.gif\" width=810 height=24 border=0></td>\r\n\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td width=810>\r\n\r\n            <table cellpadding=0 cellspacing=0 border=0>\r\n              <tr>\r\n                <td bgcolor=");
      // Skin colours are looked up per request; entry 5 fills the outer border cell and entry 3
      // the header row.
      out.print(com.taltelin.system.SessionHelper.getSkinColorsForRequest(request)[5]);
      out.write(" >\r\n                  <table cellpadding=1  width=810 cellspacing=1 border=0>\r\n                    <tr>\r\n                      <td bgcolor=\"");
      out.print(com.taltelin.system.SessionHelper.getSkinColorsForRequest(request)[3]);
      out.write("\"  height=20 class=\"t4\" valign=middle>\r\n                        <table cellpadding=1 cellspacing=1 border=0>\r\n                          <tr>\r\n                            <td width=20 align=right><img src=../images/conf/tbullet_b.gif width=\"15\" height=\"20\">\r\n                            <td class=\"t1\" width=\"200\">&nbsp;<img src=\"../images/icon/mail_new.gif\" width=\"12\" height=\"9\">&nbsp;\r\n                            <font color=\"#FF6600\"><font color=\"#FFCC33\"><b><font color=\"#000000\"><a href=\"mail_list.jsp\">");
      // The header link shows the recent-message count, while the panel further down shows the
      // inbox new count; the two come from different session calls.
      out.print(recentMessage);
      out.write("</a></font></b></font></font> 新邮件.&nbsp;\r\n                            </td>\r\n                            <td  align=\"right\" class=\"t1\"><a href=\"javascript:doSearch()\"><img src=\"../images/button/mail_search.gif\" width=90 height=20 border=0 ></a>\r\n                            <a href=\"compose.jsp?action=donew\"><img src=\"../images/button/new_mail.gif\" width=90 height=20 border=0 ></a>\r\n                            <a href=\"pop3.jsp\"><img src=\"../images/button/mail_pop.gif\" width=90 height=20 border=0 ></a>\r\n                            <a href=\"setup_basic.jsp\"><img src=\"../images/button/mail_config.gif\" width=90 height=20 border=0 ></a>\r\n                            <a href=\"javascript:doFilter()\"><img src=\"../images/button/mail_filter.gif\" width=90 height=20 border=0 ></a>\r\n                            <a href=\"javascript:doEditFilter()\"><img src=\"../images/button/mail_rule.gif\" width=90 height=20 border=0 ></a></td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n");
      out.write("                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../images/table/p_dot.gif\" width=810 height=5 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td class=\"t1\" align=right><font color=\"6A83B2\">邮件地址(");
      out.print(mailId);
      out.write("):</font><font color=\"#0099FF\">&quot;");
      out.print(com.taltelin.system.SessionHelper.getUserName(request));
      out.write("&quot;&lt;");
      // The mail id is fetched again here instead of reusing para1; both come from the same
      // request-based call.
      out.print(com.taltelin.modules.mail.MailSupport.getMailId(request));
      out.write("&gt;</font>&nbsp;<a href=\"javascript:sendPass()\"><font color=\"#ff0000\"><b>【邮件客户端】</b></font></a>&nbsp;<a href=\"");
      out.print(request.getContextPath());
      out.write("/common/down_minder.jsp\"><font color=\"#ff0000\"><b>【帐户文件下载】</b></font></a>&nbsp;<a href=\"mailf_iaf.jsp\"><b><font color=\"#0099FF\">【帮助】</font></b></a>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n              ");
      
// Stays empty on success, so only the spacer image appears; when the session failed it holds a
// warning and a link to the account modify page under the context path.
String serverMsg = "";
if(mailServerError) {
	serverMsg = "<font color=\"#ff0000\">警告:邮件服务器连接异常!&nbsp;可能邮箱密码不正确!</font>" + "<a href=\"" + request.getContextPath() + "/mypage/pri_mod.jsp#modify\"><img src=" + request.getContextPath() + "/images/button/modify.gif border=0 ></a>";
}

      out.write("              \r\n                <td class=\"t1\">");
      out.print(serverMsg);
      out.write("&nbsp;<img src=\"../images/table/p_dot.gif\"  width=10 height=20 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table width=\"100%\" height=160 border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"#4A4846\">\r\n                    <tr>\r\n                      <td width=\"50%\" bgcolor=\"#FFFFFF\" valign=middle height=\"95\">\r\n                        <div align=\"center\">\r\n                          <table width=\"80%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                            <tr>\r\n                              <td height=\"40\" valign=middle>\r\n                                <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"18\">\r\n                                  <tr>\r\n                                    <td width=\"96%\"><img src=\"../images/table/graph.gif\" width=\"");
      // Scales the percentage to the 221-pixel ruler image: 50 percent gives 50 * 221 / 100 = 110
      // pixels, 100 gives 221; usage over quota yields a wider bar.
      out.print(percent * 221 / 100);
      out.write("\" height=\"10\"></td>\r\n                                  </tr>\r\n                                </table>\r\n                              </td>\r\n                            </tr>\r\n                            <tr>\r\n                              <td  height=31 valign=top><img src=\"../images/table/ruler.gif\" width=\"221\" height=\"31\">\r\n                              </td>\r\n                            </tr>\r\n                          </table>\r\n                        </div>\r\n                      </td>\r\n                      <td width=\"50%\" bgcolor=\"D7E5F4\" valign=middle height=\"95\">\r\n                        <table width=\"100%\" height=80 border=\"0\" cellspacing=\"2\" cellpadding=\"2\">\r\n                          <tr valign=middle>\r\n                            <td width=\"16%\" height=20>\r\n                              <div align=\"right\"><img src=../images/conf/tbullet_b.gif width=\"15\" height=\"20\"></div>\r\n                            </td>\r\n                            <td width=\"84%\" height=20><span style=\"font-size:9pt;\">未读邮件 : ");
      out.print(newMessage);
      out.write("</span></td>\r\n                          </tr>\r\n                          <tr valign=middle>\r\n                            <td width=\"16%\" height=20>\r\n                              <div align=\"right\"><img src=../images/conf/tbullet_b.gif width=\"15\" height=\"20\"></div>\r\n                            </td>\r\n                            <td width=\"84%\" height=20><span style=\"font-size:9pt;\">邮件总数\r\n                              : ");
      out.print(messageNumber);
      out.write(" </span> </td>\r\n                          </tr>\r\n                          <tr valign=middle>\r\n                            <td width=\"16%\" height=20>\r\n                              <div align=\"right\"><img src=../images/conf/tbullet_b.gif width=\"15\" height=\"20\"></div>\r\n                            </td>\r\n                            <td width=\"84%\" height=20><span style=\"font-size:9pt;\">垃圾箱\r\n                              : ");
      out.print(deletedMessage2);
      out.write(" </span></td>\r\n                          </tr>\r\n                          <tr valign=middle>\r\n                            <td width=\"16%\" height=20>\r\n                              <div align=\"right\"><img src=../images/conf/tbullet_b.gif width=\"15\" height=\"20\"></div>\r\n                            </td>\r\n                            <td width=\"84%\" height=20><span style=\"font-size:9pt;\">使用总数\r\n                              : ");
      out.print(mailSizeStr);
      out.write(' ');
      out.write('/');
      out.write(' ');
      // setSize is printed as the quota in MB, next to the formatted usage string.
      out.print(setSize);
      out.write("MB</span></td>\r\n                          </tr>\r\n                           <tr valign=middle>\r\n                            <td width=\"16%\" height=20>\r\n                              <div align=\"right\"><img src=../images/conf/tbullet_b.gif width=\"15\" height=\"20\"></div>\r\n                            </td>\r\n                            ");
      
// The portal URL is built from the numeric user id plus a dot; without a client record it ends at
// that dot.
String portalInbox = "http://" + userIdInt + ".";

// The client is resolved from the request's client id; its email folder value completes the portal
// host.
ClientObj client = com.taltelin.system.SystemLookup.getClient(com.taltelin.system.SessionHelper.getClientId2(request));
if(client != null)
	portalInbox = portalInbox + client.getEmailFolder();

String tmp_mail = com.taltelin.modules.mail.MailSupport.getMailId(request);
tmp_mail = tmp_mail.replaceAll("@", ".");
String websites = "http://" + tmp_mail;
			

      out.write("\r\n                            \r\n                            <td width=\"84%\" height=20><span style=\"font-size:9pt;\">我的信息门户\r\n                              :<a href=\"");
      out.print(portalInbox);
      out.write("\" target=\"_blank\">");
      out.print(portalInbox);
      out.write("</a>\r\n                             </span></td>\r\n                          </tr>\r\n                           <tr valign=middle>\r\n                            <td width=\"16%\" height=20>\r\n                              <div align=\"right\">&nbsp;</div>\r\n                            </td>                           \r\n                            <td width=\"84%\" height=20><span style=\"font-size:9pt;\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;或                             \r\n                              :<a href=\"");
      out.print(websites);
      out.write("\" target=\"_blank\">");
      out.print(websites);
      out.write("</a></span></td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n<iframe name=mail_send src=\"\" scrolling=\"No\" height=22 width=100%  frameborder=\"0\"></iframe></td>\r\n");
      // The hidden form posts user_id and mail_id to send_pass.jsp, targeting the mail_send iframe
      // so the page itself does not navigate; sendPass() in the head script submits it after its
      // alert.
      out.write("<form name=frm_parse method=\"post\" target=\"mail_send\" action=\"send_pass.jsp\" >\r\n    <input type=hidden name=\"user_id\" value=\"");
      out.print(mailId);
      out.write("\">\r\n    <input type=hidden name=\"mail_id\" value=\"");
      out.print(para1);
      out.write("\">    \r\n</form>\r\n");
      out.write("</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException means the page chose to stop, so it is not treated as an error; other
      // throwables discard buffered output before going to the error page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clearing only succeeds while nothing has been flushed; an IOException from clearBuffer
        // is ignored so the error page still runs.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Always returns the page context to the factory, including after the early return for a
      // missing user id.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Renders the HTML form for adding or editing one POP3 account of the signed-in user, and the form
 * posts to setup_pop3_result.jsp. After the session check, the service method reads the action and
 * num parameters. For "edit" it loads the stored account through the mail store; otherwise, or
 * when nothing is found, it uses an empty MailPop3Obj, and each field getter then falls back to a
 * default. Output is fixed HTML written in chunks, with values inserted between them, the side
 * mail menu include, a folder dropdown and a client-side doSave check. Any Throwable except
 * SkipPageException clears the buffer and goes to the page context's error handling, and the page
 * context is released in finally.
 */
package jsp.mail;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.mail.MailStore;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.modules.mail.MailFolderList;
import com.taltelin.modules.mail.MailDaoFactory;
import com.taltelin.modules.mail.model.MailPop3Obj;
import com.taltelin.system.SessionHelper;

import java.util.Enumeration;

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

public final class setup_005fpop3_005fedit_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by all requests, this factory hands out a page context at the start of each request and
   * takes it back in finally.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request and caches the EL expression factory and the annotation
   * processor. The processor is read from the servlet context attribute keyed by its class name,
   * so it is null when that attribute is not set.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Each request runs top to bottom in one pass. Data is loaded, the HTML is written, and every
   * exit path, including the early return after the session check, still reaches the finally
   * block.
   */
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
      response.setContentType("text/html; charset=GBK");
      // The arguments are the error page "error.jsp", session required, an 8192-byte buffer and
      // autoflush. Output stays in the buffer until it fills or is flushed, which is what lets the
      // catch block discard a half-written page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");

// 检查会话
Integer CLIENT_ID = SessionHelper.requireUserId(request, response);
// A null id means no signed-in user, and the page stops here. Only the three leading blank lines
// have been buffered, and finally still releases the page context.
if (CLIENT_ID == null) {
    return;
}


Boolean isWindowsServer = ServerConfig.isWindowsHost();
;
	String userId = CLIENT_ID.toString();

	MailStore mailStatsDAO = MailDaoFactory.createMailStore();

	// Indexes 2, 3 and 5 are read, so the array must have at least six entries. A shorter one
	// throws ArrayIndexOutOfBoundsException, which the catch block hands to the error page.
	String[] skinColors = SessionHelper.getSkinColorsForRequest(request);

	String bgColor = skinColors[2]; //背景颜色
	String headerBgColor = skinColors[3]; //表头颜色
	String borderColor = skinColors[5]; //边框的颜色


// Trimming lets a value such as " Edit " still match the case-insensitive "add" and "edit" checks
// below.
String action = TextUtils.blankToEmpty(request.getParameter("action"));
action = action.trim();
// This account number is used for the lookup and is echoed into the hidden itemlist field, so the
// result page updates the same record.
int itemlist = TextUtils.digitsToInt(request.getParameter("num"));

// get pop3 info   
MailPop3Obj popObj = new MailPop3Obj();
// Only "edit" loads stored data, while "add" or any other action shows empty fields and port 110.
// A null lookup result is replaced so the getters below never run on null.
if (action.equalsIgnoreCase("edit")) {
	popObj = mailStatsDAO.findPop3Account(userId, itemlist);
	if (popObj == null) {
		popObj = new MailPop3Obj();
	}
}

      out.write("\r\n<html>\r\n<head>\r\n<title>:::Example Portal::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n");
      out.print(WebScriptHelper.frameLoginScript(request,response));
      out.print(WebScriptHelper.shortcutKeyScripts(request));
      // isNull counts non-space characters, so a value of spaces only counts as empty. isNumeric
      // counts non-digits, so an empty port passes while "11a" fails. doSave requires a server, an
      // id and a password, in that order, and focuses the first failing field.
      out.write("\r\n<script language=\"javascript\">\r\nfunction isNull(str) {\r\n    var charCnt = 0;\r\n    for (var i=0; i < str.length; i++) {\r\n        if (!(str.charAt(i) == ' ')) {\r\n            charCnt++;\r\n        }\r\n    }\r\n    return (charCnt > 0 ? false:true);\r\n}\r\n\r\nfunction isNumeric(str) {\r\n    var charCnt = 0;\r\n    for (var i=0; i < str.length; i++) {\r\n        if (!((str.charAt(i) >= '0' && str.charAt(i) <= '9'))) {\r\n            charCnt++;\r\n        }\r\n    }\r\n    return (charCnt > 0 ? false:true);\r\n}\r\n\r\nfunction doSave() {\r\n    if (isNull(document.form_edit.ex_server.value)) {\r\n        alert(\"请输入POP3服务器地址.\");\r\n        document.form_edit.ex_server.focus();\r\n        return;\r\n    }\r\n    if (!isNumeric(document.form_edit.ex_port.value)) {\r\n        alert(\"端口号只能用数字.\");\r\n        document.form_edit.ex_port.focus();\r\n        return;\r\n    }\r\n    if (isNull(document.form_edit.ex_id.value)) {\r\n        alert(\"请输入POP3服务器帐号.\");\r\n        document.form_edit.ex_id.focus();\r\n        return;\r\n    }\r\n    if (isNull(document.form_edit.ex_passwd.value)) {\r\n");
      // An unchecked checkbox is left out of a form post, so setting its value to "0" has no
      // effect on the request. The result page receives "1" or no ex_msgdel parameter at all.
      out.write("        alert(\"请输入POP3邮号的密码.\");\r\n        document.form_edit.ex_passwd.focus();\r\n        return;\r\n    }\r\n    if (document.form_edit.ex_msgdel.checked == true) {\r\n        document.form_edit.ex_msgdel.value = \"1\";\r\n    } else {\r\n        document.form_edit.ex_msgdel.value = \"0\";\r\n    }\r\n    document.form_edit.submit();\r\n}\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
      out.print(WebScriptHelper.contextMenuBlockAttr());
      out.write(">\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n");
      // With flush true, everything buffered so far is sent before the menu page is included. An
      // exception after this point can no longer remove the output that was already sent.
      JspRuntimeLibrary.include(request, response, "side_mail_menu.jsp", out, true);
      out.write("\r\n\t\t<td width=597 valign=top>\r\n\r\n      <table cellpadding=0 cellspacing=0 border=0>\r\n        <tr>\r\n          <td width=825>\r\n            <table cellpadding=0 cellspacing=0 border=0>\r\n              <tr>\r\n                <td>&nbsp;</td>\r\n              </tr>              \r\n               <tr>\r\n                <td bgcolor=");
      out.print(borderColor);
      out.write(" >\r\n                  <table cellpadding=1 width=825 cellspacing=1 border=0>\r\n                    <tr>\r\n                      <td bgcolor=\"");
      out.print(headerBgColor);
      out.write("\"  height=25 class=\"t4\" valign=middle>\r\n                        <table cellpadding=1 cellspacing=1 border=0>\r\n                          <tr>\r\n                            <td width=20 align=right><img src=../images/icon/conf_folder-1.gif>                            \r\n                            <td class=\"t1\" width=*>POP3配置&nbsp;</td>\r\n                            <td class=\"t1\" width=480>&nbsp;<a href=\"setup.jsp\"><img src=\"../images/button/mail_home.gif\" width=90 height=20 border=0 ></a></td>\r\n                            <td  align=\"right\" class=\"t1\">&quot;");
      out.print(SessionHelper.getUserName(request));
      out.write("&quot;&lt;");
      out.print(MailSupport.getMailId(request));
      out.write("&gt;</td>\r\n                          \r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=20 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=");
      out.print(borderColor);
      out.write(">\r\n                    <tr bgcolor=\"");
      out.print(bgColor);
      out.write("\">\r\n                      <td colspan=\"4\" align=center>\r\n                        <table border=0 width=\"100%\">\r\n                          <tr>\r\n                            <td width=\"18\"><img src=../images/conf/tbullet_b.gif width=\"15\" height=\"19\"></td>\r\n                            <td width=\"515\" class=\"t1\">\r\n                              ");
      // The heading follows the same trimmed action, and any value other than add or edit gets a
      // blank cell.
      if (action.equalsIgnoreCase("add")) {
        out.print("POP3服务器注册");
      } else if (action.equalsIgnoreCase("edit")) {
        out.print("POP3服务器修改");
      } else {
        out.print("&nbsp;");
      }
      out.write("\r\n                            </td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                    <form name=form_edit method=post action=\"./setup_pop3_result.jsp\">\r\n                    <input type=hidden name=action value=\"");
      // The action is echoed back so the result page runs the matching branch, and it is
      // quote-escaped because it sits inside a double-quoted attribute.
      out.print(TextUtils.escapeDoubleQuotes(action));
      out.write("\">\r\n                    <input type=hidden name=itemlist value=\"");
      out.print(itemlist);
      out.write("\">\r\n                    <tr>\r\n                      <td width=\"20%\" bgcolor=\"#f5f5f5\" align=center class=\"t1\">\r\n                        服务器地址</td>\r\n                      <td width=\"35%\" bgcolor=\"#FFFFFF\" class=\"t1\">\r\n                        <input type=text size=25 class=form name=\"ex_server\" value=\"");
      out.print(TextUtils.escapeDoubleQuotes(popObj.getExServer() != null ? popObj.getExServer() : ""));
      out.write("\">\r\n                      </td>\r\n                      <td width=\"20%\" bgcolor=\"#FFFFFF\" align=center class=\"t1\">端口</td>\r\n                      <td width=\"25%\" bgcolor=\"#FFFFFF\" class=\"t1\">\r\n                        <input type=text size=14 class=form name=\"ex_port\" value=\"");
      // A missing stored port falls back to 110, which also pre-fills the form in the "add" case.
      out.print((popObj.getExPort() != null ? popObj.getExPort().toString() : "110"));
      out.write("\">\r\n                      </td>\r\n                    </tr>\r\n                     <tr>\r\n                      <td width=\"20%\" bgcolor=\"#f5f5f5\" align=center class=\"t1\">\r\n                        发送服务器</td>\r\n                      <td width=\"35%\" bgcolor=\"#FFFFFF\" class=\"t1\">\r\n                        <input type=text size=25 class=form name=\"smtp_server\" value=\"");
      out.print(TextUtils.escapeDoubleQuotes(popObj.getSmtpServer() != null ? popObj.getSmtpServer() : ""));
      out.write("\">\r\n                      </td>\r\n                      <td width=\"20%\" bgcolor=\"#FFFFFF\" align=center class=\"t1\">是否认证</td>\r\n                      <td width=\"25%\" bgcolor=\"#FFFFFF\" class=\"t1\">\r\n                        <input type=checkbox  class=form name=\"smtp_auth\" value=\"Y\" ");
      // The box is pre-checked only for the exact value "Y". When it is unchecked the browser
      // omits smtp_auth, and the result page then uses "N".
      out.print((popObj.getSmtpAuth() != null && popObj.getSmtpAuth().equals("Y") ? "checked" : ""));
      out.write(">\r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td bgcolor=\"#f5f5f5\" align=center class=\"t1\">\r\n                        帐号</td>\r\n                      <td bgcolor=\"#FFFFFF\" class=\"t1\">\r\n                        <input type=text size=14 class=form name=\"ex_id\" value=\"");
      out.print(TextUtils.escapeDoubleQuotes(popObj.getExId() != null ? popObj.getExId() : ""));
      out.write("\">\r\n                      </td>\r\n                      <td bgcolor=\"#FFFFFF\" align=center class=\"t1\">删除原始复件</td>\r\n                      <td bgcolor=\"#FFFFFF\" class=\"t1\">\r\n                        <input type=\"checkbox\" name=\"ex_msgdel\" value=\"1\" ");
      // The box is pre-checked only when the stored value is the number 1, and a null value leaves
      // it unchecked.
      out.print((popObj.getExMsgdel() != null && popObj.getExMsgdel().intValue() == 1 ? "checked" : ""));
      out.write(">\r\n                        &nbsp; </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td bgcolor=\"#f5f5f5\" align=center class=\"t1\">\r\n                        密码</td>\r\n                      <td bgcolor=\"#FFFFFF\" class=\"t1\">\r\n                        <input type=password size=14 class=form name=\"ex_passwd\" value=\"");
      // The password box is always rendered empty, even when editing. Because doSave rejects a
      // blank password, every save needs the password typed again.
      out.print("");
      out.write("\">\r\n                      </td>\r\n                      <td bgcolor=\"#FFFFFF\" align=center class=\"t1\">邮箱</td>\r\n                      <td bgcolor=\"#FFFFFF\" class=\"t1\">\r\n                        <select name=\"ex_folder\" size=\"1\" style=\"background-color:#ffffff;\">\r\n                        ");

    // The real and view name enumerations are read in step, so both must have the same length. The
    // loop stops when the real names run out, and a shorter view list makes nextElement throw
    // NoSuchElementException.
    MailFolderList fl = new MailFolderList(session);
    Enumeration realFolderNames = fl.getRealFolderNames();
    Enumeration viewFolderNames = fl.getViewFolderNames();
    String realFoldername, viewFoldername;
    while (realFolderNames.hasMoreElements()) {
        realFoldername = (String)realFolderNames.nextElement();
        viewFoldername = (String)viewFolderNames.nextElement();
        // The option value is the real folder name, which is posted as ex_folder, and the label is
        // the view name. The option is selected when the stored folder equals the real name,
        // ignoring case.
        out.println("<option value=\"" + TextUtils.escapeDoubleQuotes(realFoldername) + "\" " + (popObj.getExFolder() != null && popObj.getExFolder().equalsIgnoreCase(realFoldername) ? "selected" : "") + ">" + viewFoldername + "</option>");
    }

      out.write("\r\n                        </select>\r\n                        &nbsp; </td>\r\n                    </tr>\r\n                    <tr bgcolor=\"");
      out.print(bgColor);
      // The save link runs doSave, which submits only if validation passes. The other link leaves
      // for setup_pop3.jsp without posting anything.
      out.write("\">\r\n                      <td colspan=\"4\">\r\n                        <table width=\"100%\" height=\"25\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n                          <tr>\r\n                            <td width=\"50%\" height=\"25\" align=right><a href=\"javascript:doSave()\"><img src=\"../images/button/t_save.gif\" border=0></a></td>\r\n                            <td width=\"50%\" height=\"25\" align=left><a href=\"./setup_pop3.jsp\"><img src=\"../images/button/t_rewrite.gif\" border=0></a></td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=20 border=0></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n        </tr>\r\n      </table>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // A SkipPageException is dropped silently. Any other error first clears the unflushed
      // buffer, if there is one, and then passes the exception to the page context's error
      // handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return, so the pooled page context is always
      // handed back.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Serves the mail basic-settings page for the logged-in user. It loads that user's mail
 * environment record by user id, or builds a default one when none exists. On a POST it overwrites
 * the record's fields from the submitted form, clamps the per-page count, inserts or updates the
 * record, and asks the system cache to reload it. Either way, the same envBean and status values
 * then fill the HTML form, so a successful POST shows the values just stored. The page context
 * opened at the start is released in the finally block on every exit, including the early return
 * after a login redirect, and other failures go to the error page.
 */
package jsp.mail;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.db.BitStatus;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.mail.MailDescriptors;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.cache.SystemCache;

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
 * A servlet page whose whole request handling lives in _jspService; _jspInit and _jspDestroy are
 * the container's lifecycle hooks.
 */
public final class setup_005fbasic_jsp extends HttpJspBase
  implements JspSourceDependent
{
  /**
   * One factory shared by every instance; it hands out and takes back the per-request PageContext.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
  /**
   * No code in this class assigns this list, so getDependants returns whatever it holds, null by
   * default.
   */
  private static List _jspx_dependants;
  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants()
  {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request, after the servlet config is available, because both lookups go
   * through its ServletContext.
   */
  public void _jspInit()
  {
    // Fills the expression factory from the application's JSP context; _jspService does not read
    // it.
    this._el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();

    this._jsp_annotationprocessor = ((AnnotationProcessor)getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName()));
  }

  public void _jspDestroy()
  {
  }

  /**
   * Escapes text for use as element content, here the signature inside the textarea. Each input
   * character is looked at exactly once, so an existing entity is escaped again rather than kept:
   * "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;".
   */
  private static String escapeHtml(String value)
  {
    // String.valueOf turns a null signature into the literal text "null" instead of throwing.
    String s = String.valueOf(value);
    // The builder starts at the input length and grows when a character expands into a
    // multi-character entity.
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
   * Handles GET and POST alike; only the save block below depends on the method.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;
    try
    {
      // The content type is set before the page context creates its writer, so the GBK charset
      // applies to everything written.
      response.setContentType("text/html; charset=GBK");
      // The arguments name error.jsp as the error page, require a session, and give an 8192-byte
      // buffer with autoflush on.
      PageContext pageContext = _jspxFactory.getPageContext(this, request, response, "error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      _jspx_out = pageContext.getOut();

      _jspx_out.write("\r\n\r\n");

      // A null result means the user is not logged in and a redirect has already been sent, so the
      // page stops here; the finally block still releases the context.
      Integer userId_Integer = SessionHelper.getUserIdOrRedirectLogin(request, response);
      if (userId_Integer == null) {
        return;
      }

      Integer userId = SessionHelper.getUserId(request);
      String uName = userId.toString();
      String mailId = MailSupport.getMailId(request);
      String pop3Password = MailSupport.getMailPass(request);
      // The skin array is indexed at 2, 3 and 5 below, so it must have at least six entries.
      String[] skinColors = SessionHelper.getSkinColorsForRequest(request);
      String cellColor = skinColors[2];
      String titleBgColor = skinColors[3];
      String menuBgColor = skinColors[5];
      SqlExecutor mailEnvHandler = MailDescriptors.envCriteria();
      SystemCache systemCache = new SystemCache();
      MailEnvObj envBean = null;
      boolean isNewEnv = false;
      // status holds the bit set behind the three receipt and encryption check boxes; it stays 0
      // for a user with no stored record, leaving all three unticked.
      int status = 0;
      int affectedRows = 0;
      try {
        // A null result means this user has no stored environment row yet.
        envBean = (MailEnvObj)mailEnvHandler.getById(userId);
        if (envBean != null) {
          // intValue would throw if a stored record had a null status.
          status = envBean.getStatus().intValue();
        }

        if (envBean == null) {
          isNewEnv = true;
          // Builds an unsaved record from the session's mail id and password, with empty strings
          // and zero counters; isNewEnv makes a later POST insert it instead of updating.
          envBean = new MailEnvObj(userId, userId_Integer, mailId, pop3Password, "", "", "", "", "", "", "", new Integer(0), new Integer(0), new Integer(0), new Integer(10));
        }
      }
      catch (Exception e)
      {
        throw e;
      }

      // The method check ignores case; any other method only renders the current values.
      if (request.getMethod().equalsIgnoreCase("post")) {
        // NameSet is stored as submitted, and rendering compares it case-insensitively with
        // default and manual, so any other value leaves both radios unticked.
        envBean.setNameSet(TextUtils.blankToEmpty(request.getParameter("NameSet")));
        // The manual name and the signature are read with getRequestParamGbk, while the return
        // path and mail host use getRequestParam; each call passes "" as its default.
        envBean.setManualName(TextUtils.getRequestParamGbk(request, "manualname", ""));
        envBean.setReturnPath(TextUtils.getRequestParam(request, "returnpath", ""));
        envBean.setSign(TextUtils.getRequestParamGbk(request, "sign_value", ""));
        envBean.setMailHost(TextUtils.getRequestParam(request, "mail_host", ""));
        String tempForwardValue = TextUtils.blankToEmpty(request.getParameter("forwardset"));

        // Any value other than attach (in any case), including a missing one, is stored as inline,
        // so forwardset always ends up as one of these two values.
        if (tempForwardValue.equalsIgnoreCase("attach"))
          envBean.setForwardset("attach");
        else {
          envBean.setForwardset("inline");
        }

        // The client save() script sets a ticked box's value to 1 before submitting. A browser
        // omits an unticked box entirely, so the stored value then comes from how digitsToInt
        // handles null. Only 1 ticks the box on the next render.
        int tempSaveSent = TextUtils.digitsToInt(request.getParameter("SaveSent"));
        envBean.setSaveSent(new Integer(tempSaveSent));

        int tempWithSign = TextUtils.digitsToInt(request.getParameter("withsign"));
        envBean.setWithsign(new Integer(tempWithSign));

        // The three check boxes share the name status with values 1, 3 and 2. parseRequestBits
        // combines the ticked ones, and rendering tests the same numbers with isBitSet.
        // Reassigning status here makes the re-rendered form show the posted choice.
        status = BitStatus.parseRequestBits(request, "status");
        envBean.setStatus(new Integer(status));

        // Anything outside 10..20 falls back to 10. For example, 25 becomes 10, 15 stays 15, and a
        // value that parses below 10 becomes 10. This matches the 10 to 20 options offered by the
        // select below.
        int rowsPerPage = TextUtils.digitsToInt(request.getParameter("mailperpage"));
        if ((rowsPerPage < 10) || (rowsPerPage > 20))
          rowsPerPage = 10;
        envBean.setMailperpage(new Integer(rowsPerPage));
        // A missing row is inserted and an existing one updated. Either way the cache for this
        // user is reloaded so other readers see the new settings.
        if (isNewEnv) {
          affectedRows = (int)mailEnvHandler.insertRecord(envBean);
          systemCache.reloadMailEnv(userId);
        } else {
          mailEnvHandler.updateRecord(envBean);
          systemCache.reloadMailEnv(userId);
        }
      }

      _jspx_out.write("\r\n<html>\r\n<head>\r\n<title>:::Example KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
      // Both helpers' results are printed as they are, with no escaping.
      _jspx_out.print(WebScriptHelper.frameLoginScript(request, response));
      _jspx_out.print(WebScriptHelper.shortcutKeyScripts(request));
      // The client save() script copies each checkbox's ticked state into its value as 1 or 0
      // before submitting form_submit back to this same page.
      _jspx_out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script language=\"javascript\">\r\n    function cancel() {\r\n        history.go(-1);\r\n    }\r\n\r\n    function save() {\r\n        if(document.form_submit.SaveSent.checked == true) {\r\n            document.form_submit.SaveSent.value = 1;\r\n        } else {\r\n            document.form_submit.SaveSent.value = 0;\r\n        }\r\n\r\n        if(document.form_submit.withsign.checked == true) {\r\n            document.form_submit.withsign.value = 1;\r\n        } else {\r\n            document.form_submit.withsign.value = 0;\r\n        }        \r\n\r\n        document.form_submit.submit();\r\n\r\n    }\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 ");
      _jspx_out.print(WebScriptHelper.contextMenuBlockAttr()); _jspx_out.write(" marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n");
      // The include passes flush true, so everything buffered so far is sent to the client first
      // and can no longer be cleared by the error handler below.
      JspRuntimeLibrary.include(request, response, "side_mail_menu.jsp", _jspx_out, true);
      _jspx_out.write("\r\n\t\t<td width=597 valign=top>\r\n\t\t\t<table cellpadding=0 cellspacing=0 border=0>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td><img src=\"../images/table/p_dot.gif\" width=825 height=15 border=0></td>\r\n\t\t\t\t\t<td rowspan=2><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td width=825>\r\n\r\n            <table cellpadding=0 cellspacing=0 border=0>\r\n              <form name=form_submit method=post>\r\n              <input type=\"hidden\" name=\"op\" value=\"save\">\r\n              <tr>\r\n                <td bgcolor=");
      _jspx_out.print(menuBgColor); _jspx_out.write(" >\r\n                  <table cellpadding=1 width=825 cellspacing=1 border=0>\r\n                    <tr>\r\n                      <td bgcolor=\"");
      _jspx_out.print(titleBgColor); _jspx_out.write("\"  height=25 class=\"t4\" valign=middle>\r\n                        <table cellpadding=1 cellspacing=1 border=0>\r\n                          <tr>\r\n                            <td width=20 align=right><img src=../images/icon/conf_folder-1.gif>                            \r\n                            <td class=\"t1\" width=*>基本设置&nbsp;</td>\r\n                            <td class=\"t1\" width=480>&nbsp;<a href=\"setup.jsp\"><img src=\"../images/button/mail_home.gif\" width=90 height=20 border=0 ></a></td>\r\n                            <td  align=\"right\" class=\"t1\">&quot;");
      _jspx_out.print(SessionHelper.getUserName(request)); _jspx_out.write("&quot;&lt;");
      _jspx_out.print(MailSupport.getMailId(request)); _jspx_out.write("&gt;</td>\r\n                          \r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=20 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=");
      _jspx_out.print(menuBgColor); _jspx_out.write(" class=\"t1\">\r\n                    <tr bgcolor=\"");
      _jspx_out.print(cellColor); _jspx_out.write("\">\r\n                      <td colspan=\"2\" align=center>\r\n                        <table border=0 width=\"100%\">\r\n                          <tr>\r\n                            <td width=\"18\"><img src=../images/conf/tbullet_b.gif width=\"15\" height=\"20\"></td>\r\n                            <td width=\"515\" class=\"t1\"><b>发送邮件</b>&nbsp;相关选项</td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> 名称标识类型</td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\">\r\n                      &nbsp;<input type=\"radio\" name=\"NameSet\" value=\"default\" ");
      // Each radio is marked checked when the stored value matches its own value, ignoring case.
      _jspx_out.print(envBean.getNameSet().equalsIgnoreCase("default") ? "checked" : ""); _jspx_out.write(">基本用户名称 <br>\r\n                      &nbsp;<input type=\"radio\" name=\"NameSet\" value=\"manual\" ");
      _jspx_out.print(envBean.getNameSet().equalsIgnoreCase("manual") ? "checked" : ""); _jspx_out.write(">直接写出 <input type=\"text\" size=50 name=\"manualname\" value=\"");
      // Values placed inside double-quoted attributes go through escapeDoubleQuotes, while the
      // textarea body uses escapeHtml because there < and & matter as well.
      _jspx_out.print(TextUtils.escapeDoubleQuotes(envBean.getManualName())); _jspx_out.write("\" class=form>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> 返回邮件地址</td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\">&nbsp;&nbsp;<input type=\"text\" size=50 name=\"returnpath\" value=\"");
      _jspx_out.print(TextUtils.escapeDoubleQuotes(envBean.getReturnPath())); _jspx_out.write("\" class=form></td>\r\n              </tr>              \r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> 转发方式</td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\"> &nbsp;\r\n                  <input type=\"radio\" name=\"forwardset\" value=\"attach\" ");
      _jspx_out.print(envBean.getForwardset().equalsIgnoreCase("attach") ? "checked" : ""); _jspx_out.write(">\r\n                  作为附件类型\r\n                  <input type=\"radio\" name=\"forwardset\" value=\"inline\" ");
      _jspx_out.print(envBean.getForwardset().equalsIgnoreCase("inline") ? "checked" : ""); _jspx_out.write(">\r\n                  插入邮件内容中 </td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> 是否在发件箱备份</td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\">\r\n                  &nbsp;&nbsp;<input type=\"checkbox\" name=\"SaveSent\" ");
      _jspx_out.print(envBean.getSaveSent().intValue() == 1 ? "checked" : ""); _jspx_out.write(">\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> 是否发送签名</td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\">\r\n                  &nbsp;&nbsp;<input type=\"checkbox\" name=\"withsign\" ");
      _jspx_out.print(envBean.getWithsign().intValue() == 1 ? "checked" : ""); _jspx_out.write(">\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> 签名</td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\">\r\n                  &nbsp;&nbsp;<textarea name=\"sign_value\" cols=\"60\" rows=\"3\">");
      _jspx_out.print(escapeHtml(envBean.getSign())); _jspx_out.write("</textarea>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> 是否请求回执</td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\">\r\n                  &nbsp;&nbsp;<input type=\"checkbox\" name=\"status\" value=\"1\" ");
      // The bit numbers tested here must stay equal to each check box's value attribute (1, 3, 2),
      // or a saved choice would show on the wrong box.
      _jspx_out.print(BitStatus.isBitSet(status, 1) ? "checked" : ""); _jspx_out.write(" >\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> 是否自动回复回执</td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\">\r\n                  &nbsp;&nbsp;<input type=\"checkbox\" name=\"status\" value=\"3\" ");
      _jspx_out.print(BitStatus.isBitSet(status, 3) ? "checked" : ""); _jspx_out.write(" >\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> 是否加密发送</td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\">\r\n                  &nbsp;&nbsp;<input type=\"checkbox\" name=\"status\" value=\"2\" ");
      _jspx_out.print(BitStatus.isBitSet(status, 2) ? "checked" : ""); _jspx_out.write(" >\r\n                </td>\r\n              </tr>             \r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> 自定义邮件服务器</td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\">&nbsp;&nbsp;<input type=\"text\" size=50 name=\"mail_host\" value=\"");
      _jspx_out.print(TextUtils.escapeDoubleQuotes(envBean.getMailHost())); _jspx_out.write("\" class=form></td>\r\n              </tr>  \r\n\r\n                    <tr bgcolor=\"");
      _jspx_out.print(cellColor); _jspx_out.write("\">\r\n                      <td colspan=\"2\" align=center>\r\n                        <table border=0 width=\"100%\">\r\n                          <tr>\r\n                            <td width=\"15\"><img src=../images/conf/tbullet_b.gif width=\"15\" height=\"20\"></td>\r\n                            <td width=\"558\" class=\"t1\"><b>查看列表</b>&nbsp;相关选项</td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> 每页所列邮件数 </td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\">\r\n                  &nbsp;&nbsp;<select name=\"mailperpage\">\r\n                  ");
      // x runs from 10 through 20 inclusive, giving eleven options that match the save clamp.
      for (int x = 10; x < 21; x++) { _jspx_out.write("\r\n                        <option value=\"");
        // write(int) emits single characters: 34 is the double quote and 32 a space, and 62 below
        // is the closing >. With x = 12 selected, the output is <option value="12" selected>12.
        _jspx_out.print(x); _jspx_out.write(34); _jspx_out.write(32);
        _jspx_out.print(envBean.getMailperpage().intValue() == x ? "selected" : ""); _jspx_out.write(62);
        _jspx_out.print(x); _jspx_out.write("\r\n                        ");
      }
      _jspx_out.write("\r\n                  </select>\r\n                </td>\r\n              </tr>\r\n                    <tr bgcolor=\"");
      _jspx_out.print(cellColor); _jspx_out.write("\">\r\n                      <td colspan=\"2\">\r\n                        <table width=\"100%\" height=\"25\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n                          <tr>\r\n                            <td width=\"50%\" height=\"25\" align=right><a href=\"javascript:save()\"><img src=\"../images/button/t_save.gif\" border=0></a></td>\r\n                            <td width=\"50%\" height=\"25\" align=left><a href=\"./setup.jsp\"><img src=\"../images/button/t_rewrite.gif\" border=0></a></td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=20 border=0></td>\r\n              </tr>\r\n              </form>\r\n            </table>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n</body>\r\n</html>");
    }
    catch (Throwable t) {
      // SkipPageException means the page ended deliberately, so it is swallowed without invoking
      // the error page.
      if (!(t instanceof SkipPageException)) {
        JspWriter out = _jspx_out;
        // Clears whatever is still buffered so the error page starts clean. An IOException from
        // clearing is ignored, since the error page is forwarded to regardless.
        if ((out != null) && (out.getBufferSize() != 0))
          try {
            out.clearBuffer();
          }
          catch (IOException ignored)
          {
          }
        // The context is null only if creating it failed, and then the throwable is dropped here.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return and exceptions; it receives null if the
      // context was never obtained.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

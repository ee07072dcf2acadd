/*
 * Serves a mail-settings form for the current client's default mail environment. Each request
 * resolves the client id, then loads that client's stored settings or builds a default object when
 * none exist. On a POST it overwrites that object from the form fields and saves it. It then
 * renders the HTML form prefilled from the same object, so the page shown after a POST reflects
 * what was just submitted. A save inserts a new row when nothing was stored and otherwise updates
 * the client's user-0 row; either path refreshes the client environment cache only when the
 * database reports success.
 */
package jsp.admin.mail;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.BitStatus;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.WebScriptHelper;
import com.taltelin.modules.mail.MailDaoFactory;
import com.taltelin.modules.mail.MailDescriptors;
import com.taltelin.modules.mail.MailStore;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.cache.ClientEnvCache;
import com.taltelin.system.cache.SystemCache;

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

public final class setup_005fbasic_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Page factory shared by every instance; it hands out and takes back the per-request PageContext
   * used in _jspService.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Returns the static dependants list, which nothing in this class assigns.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Escapes the four characters that could break out of the textarea body or an attribute. For
   * example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. A null input gives an empty string, so
   * a missing signature renders as an empty textarea.
   */
  private static String escapeHtml(String s) {
    if (s == null) return "";
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Runs once before the first request: it caches the EL expression factory and reads the
   * annotation processor stored as a servlet-context attribute under its class name.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Handles GET and POST alike. It reads or creates the settings, saves them when the method is
   * POST, and then writes the whole form, with every error routed to the catch block at the end.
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
      // The charset is set before the page context is obtained, because the servlet API fixes the
      // writer's encoding once the writer is fetched.
      response.setContentType("text/html; charset=GBK");
      // The arguments name error.jsp as the error page, require a session, and use an
      // 8192-character output buffer with auto-flush enabled.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

    	// get request parameters
    	Integer intObj;
    	// A null client id ends the request with nothing more written by this page; the finally
    	// block still releases the page context on this early return.
    	intObj = SessionHelper.requireClientId(request, response);
    	if (intObj == null) return;
    	String userId =  SessionHelper.getUserId(request).toString();
    	String mailId2 = MailSupport.getMailId(request);
    	String mailPass2 = MailSupport.getMailPass(request);
    	// The skin array must hold at least six entries, since indexes 2, 3 and 5 are read for the
    	// table and row colours.
    	String[] skin = SessionHelper.getSkinColorsForRequest(request);
      String tr_color2 = skin[2];
    	String tr_color6 = skin[3];
    	String td_color2 = skin[5];
      
      // This executor performs the insert or the update in the POST branch below.
      SqlExecutor qt = MailDescriptors.envCriteria();
      MailStore mailStore = MailDaoFactory.createMailStore();
      SystemCache mailCache = new SystemCache();
      ClientEnvCache clientEnvCache = new ClientEnvCache();
      
      String returnNoteSet = null;      
      MailEnvObj mailEnvObj = null;
      // Set to 1 only when no stored row was found, which sends the save down the insert path
      // instead of the update.
      int addNew = 0;
      // Bitmask of the two status checkboxes. It starts as the stored value, is replaced by the
      // submitted bits on a POST, and is read again when the checkboxes are rendered.
      int status = 0;
      int sign = 0;
      try{
      	// Any lookup failure is wrapped in a ServletException, which the outer catch hands to the
      	// error page.
      	mailEnvObj = mailStore.findClientEnv(intObj);
      	if(mailEnvObj != null){
      		status = mailEnvObj.getStatus();
      	}
      	if(mailEnvObj == null){
      		// Default object for this client, used both to render a first-time form and as the row
      		// to insert on the first save.
      		mailEnvObj = new MailEnvObj( new Integer(0), intObj, "admin@localhost" , "passwd", "", "", "", "", "", "", "", new Integer(0) , new Integer(0) , new Integer(0), new Integer(10) );        	
      		addNew = 1;
      	}
      }catch (Exception e){
      	throw new ServletException(e);
      }

  	  // The method check ignores case; anything other than POST only renders the current settings.
  	  if(request.getMethod().equalsIgnoreCase("post")){
      	// The only NameSet input outside the HTML comment in the form is the hidden field with
      	// value "default", so a submit from this page stores that value.
      	mailEnvObj.setNameSet( TextUtils.blankToEmpty(request.getParameter("NameSet")) );
      	// The manualname input sits inside commented-out markup and is normally absent, so the ""
      	// default passed here is what gets stored.
      	mailEnvObj.setManualName( TextUtils.getRequestParamGbk(request, "manualname","") );	
      	mailEnvObj.setReturnPath( TextUtils.getRequestParam(request, "returnpath","") );	      	
      	mailEnvObj.setSign( TextUtils.getRequestParamGbk(request, "sign_value","") );
      	mailEnvObj.setMailHost( TextUtils.getRequestParam(request, "mail_host","") );	      	
      	// Any value other than "attach" in any letter case, including an empty one, is stored as
      	// "inline", so exactly one of the two radios matches on the next render.
      	if(TextUtils.blankToEmpty(request.getParameter("forwardset")).equalsIgnoreCase("attach")){
      		mailEnvObj.setForwardset( "attach" );
      	}else{
      		mailEnvObj.setForwardset( "inline" );
      	}
      	
        // The variable sign is reused as scratch space for each numeric field parsed below.
        sign=TextUtils.digitsToInt(request.getParameter("SaveSent")); 
      	mailEnvObj.setSaveSent(new Integer(sign));
      	
        sign=TextUtils.digitsToInt(request.getParameter("withsign")); 
      	mailEnvObj.setWithsign(new Integer(sign));
      	
      	// Both status checkboxes share the name "status" with values 1 and 2. BitStatus builds the
      	// stored mask from whichever of them were submitted.
      	status = BitStatus.parseRequestBits(request, "status");
      	mailEnvObj.setStatus(new Integer(status));	      	
      	
        sign=TextUtils.digitsToInt(request.getParameter("mailperpage")); 
        // Keeps the page size within the 10 to 20 range the select offers. For example, 25 or 5
        // becomes 10, while 15 is kept.
        if(sign<10 || sign > 20){
        	sign=10;
        }
      	mailEnvObj.setMailperpage(new Integer(sign));
      	
      	// The insert path is taken only for a client with no stored settings; otherwise the
      	// existing user-0 row for this client is updated in place.
      	if(addNew ==1){
      		// The cache is refreshed only when the insert returns a positive id.
      		if((int)qt.insertReturningId(mailEnvObj) > 0){
      			clientEnvCache.refreshClientEnv(intObj);
      		}
      	}else{
      		// the client's default row (user 0) is one of many user-0 rows: it is keyed by the client too
      		if(qt.executeUpdateArgs("update " + TableNames.mailEnvTable + " set name_set=?, manual_name=?, return_path=?, sign=?, mail_host=?,"
      				+ " forwardset=?, save_sent=?, withsign=?, status=?, mailperpage=? where user_id=0 and client_id=?", new Object[] {
      				mailEnvObj.getNameSet(), mailEnvObj.getManualName(), mailEnvObj.getReturnPath(), mailEnvObj.getSign(), mailEnvObj.getMailHost(),
      				mailEnvObj.getForwardset(), mailEnvObj.getSaveSent(), mailEnvObj.getWithsign(), mailEnvObj.getStatus(), mailEnvObj.getMailperpage(), intObj }) > 0){
      			// The bound values follow the placeholder order, ten settings and then the client
      			// id; the cache is refreshed only when at least one row was updated.
      			clientEnvCache.refreshClientEnv(intObj);
      		}
      	}
      	
      }

      // Rendering starts here on every request, reading from the settings object as it stands
      // after any save.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
      out.print(WebScriptHelper.frameLoginScript(request, response));
      out.print(WebScriptHelper.shortcutKeyScripts(request));
      // The save() script sets each checked box's value to 1 before submitting. Browsers omit
      // unchecked checkboxes from a submit, so only checked boxes reach the server.
      out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script language=\"javascript\">\r\n    function cancel() {\r\n        history.go(-1);\r\n    }\r\n\r\n    function save() {\r\n        if(document.form_submit.SaveSent.checked == true) {\r\n            document.form_submit.SaveSent.value = 1;\r\n        } else {\r\n            document.form_submit.SaveSent.value = 0;\r\n        }\r\n\r\n        if(document.form_submit.withsign.checked == true) {\r\n            document.form_submit.withsign.value = 1;\r\n        } else {\r\n            document.form_submit.withsign.value = 0;\r\n        }        \r\n\r\n        document.form_submit.submit();\r\n\r\n    }\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 ");
      out.print(WebScriptHelper.contextMenuBlockAttr());
      out.write(" marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n");
      // The head fragment is included with flush set to true, so the buffered output above is sent
      // before the include runs.
      JspRuntimeLibrary.include(request, response, "head.jsp", out, true);
      out.write("\r\n\t\t<td width=597 valign=top>\r\n\t\t\t<table cellpadding=0 cellspacing=0 border=0>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td><img src=\"../../images/table/p_dot.gif\" width=825 height=15 border=0></td>\r\n\t\t\t\t\t<td rowspan=2><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td width=825>\r\n\r\n            <table cellpadding=0 cellspacing=0 border=0>\r\n              <form name=form_submit method=post>\r\n              <input type=\"hidden\" name=\"op\" value=\"save\">\r\n              <input type=\"hidden\" name=\"NameSet\" value=\"default\" >\r\n              <tr>\r\n                <td bgcolor=");
      out.print(td_color2);
      out.write(" >\r\n                  <table cellpadding=1 width=825 cellspacing=1 border=0>\r\n                    <tr>\r\n                      <td bgcolor=\"");
      out.print(tr_color6);
      out.write("\"  height=25 class=\"t4\" valign=middle>\r\n                        <table cellpadding=1 cellspacing=1 border=0>\r\n                          <tr>\r\n                            <td width=20 align=right><img src=../../images/icon/conf_folder-1.gif>                            \r\n                            <td class=\"t1\" width=*>\u57fa\u672c\u8bbe\u7f6e&nbsp;</td>\r\n                            <td class=\"t1\" width=480>&nbsp;</td>\r\n                            <td  align=\"right\" class=\"t1\">&nbsp;</td>\r\n                          \r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../../images/table/p_dot.gif\" width=825 height=20 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=");
      out.print(td_color2);
      out.write(" class=\"t1\">\r\n                    <tr bgcolor=\"");
      out.print(tr_color2);
      out.write("\">\r\n                      <td colspan=\"2\" align=center>\r\n                        <table border=0 width=\"100%\">\r\n                          <tr>\r\n                            <td width=\"18\"><img src=../../images/conf/tbullet_b.gif width=\"15\" height=\"20\"></td>\r\n                            <td width=\"515\" class=\"t1\"><b>\u53d1\u9001\u90ae\u4ef6</b>&nbsp;\u76f8\u5173\u9009\u9879</td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n              <!--<tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> \u540d\u79f0\u6807\u8bc6\u7c7b\u578b</td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\">\r\n                      &nbsp;<input type=\"radio\" name=\"NameSet\" value=\"default\" ");
      // This runs even though the radios sit inside an HTML comment, so getNameSet must not be
      // null.
      out.print(mailEnvObj.getNameSet().equalsIgnoreCase("default") ? "checked" : "");
      out.write(">\u57fa\u672c\u7528\u6237\u540d\u79f0 <br>\r\n                      &nbsp;<input type=\"radio\" name=\"NameSet\" value=\"manual\" ");
      out.print(mailEnvObj.getNameSet().equalsIgnoreCase("manual") ? "checked" : "");
      out.write(">\u76f4\u63a5\u5199\u51fa <input type=\"text\" size=50 name=\"manualname\" value=\"");
      // Attribute values go through quote escaping so that a stored value cannot close the value
      // attribute early.
      out.print(TextUtils.escapeDoubleQuotes(mailEnvObj.getManualName()));
      out.write("\" class=form>\r\n                </td>\r\n              </tr>-->\r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> \u8fd4\u56de\u90ae\u4ef6\u5730\u5740</td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\">&nbsp;&nbsp;<input type=\"text\" size=50 name=\"returnpath\" value=\"");
      out.print(TextUtils.escapeDoubleQuotes(mailEnvObj.getReturnPath()));
      out.write("\" class=form></td>\r\n              </tr>              \r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> \u8f6c\u53d1\u65b9\u5f0f</td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\"> &nbsp;\r\n                  <input type=\"radio\" name=\"forwardset\" value=\"attach\" ");
      // Only a stored "attach" or "inline", in any case, checks a radio; any other stored value
      // leaves both unchecked.
      out.print(mailEnvObj.getForwardset().equalsIgnoreCase("attach") ? "checked" : "");
      out.write(">\r\n                  \u4f5c\u4e3a\u9644\u4ef6\u7c7b\u578b\r\n                  <input type=\"radio\" name=\"forwardset\" value=\"inline\" ");
      out.print(mailEnvObj.getForwardset().equalsIgnoreCase("inline") ? "checked" : "");
      out.write(">\r\n                  \u63d2\u5165\u90ae\u4ef6\u5185\u5bb9\u4e2d </td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> \u662f\u5426\u5728\u53d1\u4ef6\u7bb1\u5907\u4efd</td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\">\r\n                  &nbsp;&nbsp;<input type=\"checkbox\" name=\"SaveSent\" ");
      // The box is checked only when the stored value is exactly 1; getSaveSent must not be null
      // for intValue.
      out.print(mailEnvObj.getSaveSent().intValue()==1 ? "checked" : "");
      out.write(">\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> \u662f\u5426\u53d1\u9001\u7b7e\u540d</td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\">\r\n                  &nbsp;&nbsp;<input type=\"checkbox\" name=\"withsign\" ");
      out.print(mailEnvObj.getWithsign().intValue()==1 ? "checked" : "");
      out.write(">\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> \u7b7e\u540d</td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\">\r\n                  &nbsp;&nbsp;<textarea name=\"sign_value\" cols=\"60\" rows=\"3\">");
      // The signature is placed as element text inside the textarea, so it is HTML-escaped rather
      // than quote-escaped.
      out.print(escapeHtml(mailEnvObj.getSign()));
      out.write("</textarea>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> \u662f\u5426\u8bf7\u6c42\u56de\u6267</td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\">\r\n                  &nbsp;&nbsp;<input type=\"checkbox\" name=\"status\" value=\"1\" ");
      // Bits 1 and 2 tested here match the checkbox values 1 and 2, so a mask saved from the form
      // round-trips back into the same boxes.
      out.print(BitStatus.isBitSet(status, 1) ? "checked" : "");
      out.write(" >\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> \u662f\u5426\u52a0\u5bc6\u53d1\u9001</td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\">\r\n                  &nbsp;&nbsp;<input type=\"checkbox\" name=\"status\" value=\"2\" ");
      out.print(BitStatus.isBitSet(status, 2) ? "checked" : "");
      out.write(" >\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> \u81ea\u5b9a\u4e49\u90ae\u4ef6\u670d\u52a1\u5668</td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\">&nbsp;&nbsp;<input type=\"text\" size=50 name=\"mail_host\" value=\"");
      out.print(TextUtils.escapeDoubleQuotes(mailEnvObj.getMailHost()));
      out.write("\" class=form></td>\r\n              </tr>  \r\n\r\n                    <tr bgcolor=\"");
      out.print(tr_color2);
      out.write("\">\r\n                      <td colspan=\"2\" align=center>\r\n                        <table border=0 width=\"100%\">\r\n                          <tr>\r\n                            <td width=\"15\"><img src=../../images/conf/tbullet_b.gif width=\"15\" height=\"20\"></td>\r\n                            <td width=\"558\" class=\"t1\"><b>\u67e5\u770b\u5217\u8868</b>&nbsp;\u76f8\u5173\u9009\u9879</td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n              <tr>\r\n                <td width=\"24%\" bgcolor=\"#f5f5f5\" align=center> \u6bcf\u9875\u6240\u5217\u90ae\u4ef6\u6570 </td>\r\n                <td width=\"76%\" bgcolor=\"#FFFFFF\">\r\n                  &nbsp;&nbsp;<select name=\"mailperpage\">\r\n                  ");
      // The options run from 10 to 20 inclusive, matching the range enforced on save. A stored
      // value outside that range selects no option, so the browser shows the first one.
      for (int i = 10; i < 21; i++) {
      out.write("\r\n                        <option value=\"");
      out.print(i);
      out.write('"');
      out.write(' ');
      out.print( mailEnvObj.getMailperpage().intValue()==i ? "selected" : "" );
      out.write('>');
      out.print(i);
      out.write("\r\n                        ");
      }
      out.write("\r\n                  </select>\r\n                </td>\r\n              </tr>\r\n                    <tr bgcolor=\"");
      out.print(tr_color2);
      out.write("\">\r\n                      <td colspan=\"2\">\r\n                        <table width=\"100%\" height=\"25\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n                          <tr>\r\n                            <td width=\"50%\" height=\"25\" align=right><a href=\"javascript:save()\"><img src=\"../../images/button/t_save.gif\" border=0></a></td>\r\n                            <td width=\"50%\" height=\"25\" align=left><a href=\"./setup.jsp\"><img src=\"../../images/button/t_rewrite.gif\" border=0></a></td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../../images/table/p_dot.gif\" width=825 height=20 border=0></td>\r\n              </tr>\r\n              </form>\r\n            </table>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // SkipPageException is passed over without handling. Any other throwable discards buffered
      // output when possible and is handed to the page context, which uses the error page
      // configured above.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return after a missing client id, so each page
      // context obtained is given back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

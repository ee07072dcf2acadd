/*
 * Renders the mail folder setup page for the logged-in user: a table of that user's mail folders,
 * each with a checkbox and an edit link, plus toolbars to select, add and delete. The container
 * calls _jspInit once and then _jspService for each request. _jspService gets a page context,
 * checks the login, loads the folder list by user id and writes the page in order: head and
 * scripts, the included side menu, folder rows, and two hidden forms. The inline scripts fill
 * those forms, sending deletes to setup_folder_result.jsp and adds or edits to
 * setup_folder_edit.jsp. Any throwable other than SkipPageException is handed to error.jsp, and
 * the page context is released in the finally block.
 */
package jsp.mail;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.ServerConfig;
import com.taltelin.modules.mail.MailDescriptors;
import com.taltelin.modules.mail.MailSession;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.modules.mail.model.MailFolderObj;
import com.taltelin.system.SessionHelper;

import java.util.List;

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

/**
 * JSP page servlet whose whole response is produced by _jspService; the helper htmlEscape is
 * static and holds no state, so concurrent requests share only the static factory and the two
 * fields set at init.
 */
public final class setup_005ffolder_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by all instances; it supplies the per-request page context that _jspService acquires at
   * the start and releases in its finally block.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  /**
   * Set once in _jspInit from the servlet context.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Returns the static dependants list unchanged, as required by JspSourceDependent.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Escapes the five HTML-special characters so a folder name cannot break out of the link text,
   * and turns null into an empty string. For example, "a<b & 'c'" becomes "a&lt;b &amp;
   * &#39;c&#39;".
   */
  private static String htmlEscape(String s) {
    // Null becomes an empty string so a missing folder name prints as nothing rather than "null".
    if (s == null) {
      return "";
    }
    // The initial capacity is the input length; each escape adds characters, so the builder grows
    // past it when needed.
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Only these five characters are replaced; every other character, including non-ASCII text,
      // is copied as is.
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspInit() {
    // Runs once before any request and takes the expression factory from the JSP application
    // context of this servlet's context.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // Looked up as a servlet context attribute keyed by the class name, so it is null if no such
    // attribute has been set.
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Builds the page strictly top to bottom into the page writer, so the order of the write and
   * print calls is the order of the HTML.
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

    try {
      // Set before any body output so the content type header is applied.
      response.setContentType("text/html; charset=GBK");
      // Arguments choose error.jsp as the error page, join the session, and use an 8192-byte
      // buffer with autoflush, so larger output is flushed as it fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
    			"error.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("\r\n\r\n");

   // A null result ends the request here after only the two leading line breaks; the return still
   // passes through the finally block, so the page context is released.
   Integer login_uid = SessionHelper.requireUserId(request, response);
   // no logged-in user: stop rendering
   if (login_uid == null) {
      return;
   }

    int clientId = SessionHelper.getClientId2(request);
    boolean bCrackFlag=ServerConfig.isWindowsHost();


    	String inboxes = "";
    	if (ServerConfig.isLegacyInbox()){
    		inboxes = "inbox.";
    	}
    // Indexes 2, 3 and 5 are read, so the returned array must hold at least six entries; a shorter
    // one throws and goes to the error page through the catch below.
    String[] skinColors = SessionHelper.getSkinColorsForRequest(request);
        String searchteamheaderbgcolor = skinColors[2];
        String alldeptgbcolor = skinColors[3];
        String innerlinebgcolor = skinColors[5];

    // Folders are looked up by the login user id; the list is raw and each element is cast to
    // MailFolderObj in the row loop, so any other element type throws there.
    List folders = (List) MailDescriptors.folderCriteria().listByForeignKey(login_uid);

    String email = MailSupport.getMailId(request);
	String mailuser = MailSupport.getMailPass(request);
	MailSession mailsess = new MailSession(request);

      // Document head; the stylesheet link and title are fixed, while the following helper calls
      // add their own script markup.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS:::</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n");
      out.print( WebScriptHelper.frameLoginScript(request, response) );
      out.print(WebScriptHelper.shortcutKeyScripts(request));
      // doDelete needs at least one checked number[] box and a confirmation, then sets
      // form_submit's itemlist and action to delete before posting; doAdd and doEdit instead post
      // form_edit.
      out.write("\r\n<SCRIPT language=\"JavaScript\">\r\n<!--\r\n\r\n    function doDelete(){\r\n        if (check_selected() < 1) {\r\n          alert(\"\u6240\u9009\u90ae\u7bb1\u4e0d\u5b58\u5728.\");\r\n          return;\r\n        }\r\n        if (!confirm(\"\u60a8\u771f\u7684\u8981\u5220\u9664\u6240\u9009\u90ae\u7bb1\u5417?\")) {\r\n          return;\r\n        }\r\n        document.form_submit.itemlist.value= getSelectedList();\r\n        document.form_submit.action.value= \"delete\";\r\n        document.form_submit.submit();\r\n    }\r\n\r\n    function doAdd() {\r\n        document.form_edit.action.value = \"add\";\r\n        document.form_edit.submit();\r\n    }\r\n\r\n    function doEdit(folder) {\r\n        document.form_edit.action.value = \"edit\";\r\n        document.form_edit.folder_id.value = folder;\r\n        document.form_edit.submit();\r\n    }\r\n\r\n    var check_foo = false;\r\n    function select_all() {\r\n        if (check_foo == true) {\r\n            check_foo = false;\r\n        } else {\r\n            check_foo = true;\r\n        }\r\n\r\n        for( var i=0; i< document.form_list.elements.length; i++) {\r\n            var ele = document.form_list.elements[i];\r\n            if(ele.name == 'number[]' && ele.disabled == false)\r\n");
      // check_selected counts checked number[] boxes; getSelectedList joins their values with
      // commas, so checked ids 3 and 7 give "3,7".
      out.write("                ele.checked = check_foo;\r\n        }\r\n    }\r\n\r\n    function allcheck() {\r\n      check_foo = true;\r\n    \tfor( var i=0; i<document.form_list.elements.length; i++) {\r\n        \t    var ele = document.form_list.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t        ele.checked = true;\r\n    \t}\r\n\t    return;\r\n    }\r\n\r\n    function discheck() {\r\n        check_foo = false;\r\n    \tfor( var i=0; i<document.form_list.elements.length; i++) {\r\n\t        var ele = document.form_list.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t\tele.checked = false;\r\n\t    }\r\n    \treturn;\r\n    }\r\n\r\n\r\n    function check_selected () {\r\n        var chk_count = 0;\r\n        var i;\r\n        for ( i=0; i< document.form_list.elements.length; i++) {\r\n            if (document.form_list.elements[i].checked == true && document.form_list.elements[i].name == 'number[]')\r\n                chk_count++;\r\n        }\r\n        return chk_count;\r\n    }\r\n\r\n    function getSelectedList() {\r\n        var itemlist = \"\";\r\n        for (i=0; i< document.form_list.elements.length; i++) {\r\n");
      out.write("            if (document.form_list.elements[i].checked && document.form_list.elements[i].name == \"number[]\"){\r\n                if (itemlist == \"\")\r\n                    itemlist += document.form_list.elements[i].value;\r\n                else\r\n                    itemlist += \",\"+document.form_list.elements[i].value;\r\n            }\r\n        }\r\n        return itemlist;\r\n    }\r\n\r\n-->\r\n</SCRIPT>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff  ");
      // Printed before the closing bracket, so whatever the helper returns becomes an attribute of
      // the body tag.
      out.print(WebScriptHelper.contextMenuBlockAttr());
      out.write(">\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n");
      // The include is called with flush set, so everything buffered so far is sent first; after
      // this, an error can no longer clear the earlier output.
      JspRuntimeLibrary.include(request, response, "side_mail_menu.jsp", out, true);
      out.write("\r\n\t\t<td width=597 valign=top>\r\n\t\t\t<table cellpadding=0 cellspacing=0 border=0>\r\n\t\t\t\t<tr>\r\n\r\n          <td>&nbsp;</td>\r\n\t\t\t\t\t<td rowspan=2><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td width=825>\r\n\r\n            <table cellpadding=0 cellspacing=0 border=0>             \r\n               <tr>\r\n                <td bgcolor=");
      out.print(innerlinebgcolor);
      out.write(" >\r\n                  <table cellpadding=1 width=825 cellspacing=1 border=0>\r\n                    <tr>\r\n                      <td bgcolor=\"");
      out.print(alldeptgbcolor);
      out.write("\"  height=25 class=\"t4\" valign=middle>\r\n                        <table cellpadding=1 cellspacing=1 border=0>\r\n                          <tr>\r\n                            <td width=20 align=right><img src=../images/icon/conf_folder-1.gif>                            \r\n                            <td class=\"t1\" width=*>\u6587\u4ef6\u5939\u914d\u7f6e&nbsp;</td>\r\n                            <td class=\"t1\" width=480>&nbsp;<a href=\"setup.jsp\"><img src=\"../images/button/mail_home.gif\" width=90 height=20 border=0 ></a></td>\r\n                            <td  align=\"right\" class=\"t1\">&quot;");
      // Header shows the user name in quotes followed by the mail id in angle brackets, for
      // example "name"<id>.
      out.print(SessionHelper.getUserName(request));
      out.write("&quot;&lt;");
      out.print(MailSupport.getMailId(request));
      out.write("&gt;</td>\r\n                          \r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=20 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table cellpadding=0 cellspacing=0 border=0>\r\n                    <tr>\r\n                      <td width=825> <a href=\"javascript:allcheck()\"><img src=\"../images/button/mail_selectall.gif\" border=0 ></a>\r\n                        <a href=\"javascript:discheck()\"><img src=\"../images/button/mail_nonselect.gif\" border=0></a>\r\n                        <a href=\"javascript:doAdd()\"><img src=\"../images/button/t_add.gif\" border=0></a>\r\n                        <a href=\"javascript:doDelete()\"><img src=\"../images/button/t_delete.gif\" border=0 width=\"51\" height=\"20\"></a>\r\n                      </td>\r\n                    </tr>\r\n");
      // form_list wraps the folder rows; select_all, allcheck, discheck and the selection scripts
      // only scan the elements of this form.
      out.write("                    <tr>\r\n                      <td><img src=\"../images/table/p_dot.gif\" width=825 height=5 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td width=825 bgcolor=\"");
      out.print(innerlinebgcolor);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                    </tr>\r\n                    <form name=form_list>\r\n                    <tr>\r\n                      <td>\r\n                        <table cellpadding=0 cellspacing=0 border=0>\r\n                          <tr bgcolor=\"");
      out.print(searchteamheaderbgcolor);
      // The header row has four columns, which is why the empty-list row and the closing rows use
      // colspan=4.
      out.write("\">\r\n                            <td width=10% height=22 class=\"t3\" align=center>\u9009\u62e9</td>\r\n                            <td width=50% class=\"t3\" align=center>\u90ae\u7bb1</td>\r\n                            <td width=20% class=\"t3\" align=center>\u90ae\u4ef6\u6570\u76ee</td>\r\n                            <td width=20% class=\"t3\" align=center>\u5df2\u7528\u6570</td>\r\n                          </tr>\r\n");

					// An empty list gets a single message row spanning all four columns instead of
					// folder rows.
					if (folders.size() < 1) {
					
      out.write("\r\n                    <tr>\r\n                        <td class=\"t1\" bgcolor=white width=100% align=center height=\"24\" colspan=4>\u6ca1\u6709\u521b\u5efa\u4e2a\u4eba\u90ae\u7bb1.</td>\r\n                    </tr>\r\n");

					} else {
						
					for (int i = 0; i < folders.size(); i++) {
                    
                    MailFolderObj li = (MailFolderObj) folders.get(i);
                    String folder = li.getDir();
                    

                    int iUnreadReplys = 0;
                    int iUnreadManagerMails = 0;                 
                    String realfolder = "";
                    
                    String sub = li.getName();
                    
                    String trbgcolor;
                    // Rows alternate colors by index: even rows such as i=0 and i=2 get #DCEAF5,
                    // odd rows get white.
                    if (i%2 == 0) {
                    	trbgcolor = "#DCEAF5";
                    } else {
                    	trbgcolor = "#FFFFFF";
                    }

                    out.write("\r\n                          <tr bgcolor=\"");
                    out.print( trbgcolor );
                    out.write("\">\r\n                            <td height=22 class=\"t1\" align=center>\r\n                              <input type=\"checkbox\" name=\"number[]\" value=\"");
                    // The checkbox value is the folder id, which getSelectedList collects into the
                    // comma list posted for delete.
                    out.print(li.getFolderId());
                    out.write("\">\r\n                            </td>\r\n                            <td class=\"t1\"  align=center><a href='javascript:doEdit(\"");
                    // The id is written inside double quotes in a JavaScript call within a
                    // single-quoted href; doEdit copies it into form_edit's folder_id.
                    out.print(li.getFolderId());
                    out.write("\")'>");
                    // The folder name is escaped so characters such as < or & display as text
                    // inside the link.
                    out.print(htmlEscape(sub));
                    // The last two columns are written with only a non-breaking space, so every
                    // row still has four cells.
                    out.write("</a></td>\r\n                            <td class=\"t1\" align=center>&nbsp;");
                    out.write("</td>\r\n                            <td class=\"t1\" align=center>&nbsp;");
                    out.write("</td>\r\n                          </tr>\r\n");

						}
						
					}
					
      // Closes the folder table and form_list after either branch, so the markup is balanced
      // whether or not rows were written.
      out.write("\r\n\r\n                          <tr>\r\n                            <td colspan=4><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=4 bgcolor=\"");
      out.print(innerlinebgcolor);
      // The second toolbar repeats the top one and calls the same script functions, so both act on
      // the same checkboxes and forms.
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                    </form>\r\n                    <tr>\r\n                      <td><img src=\"../images/table/p_dot.gif\" width=825 height=5 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td width=825> <a href=\"javascript:allcheck()\"><img src=\"../images/button/mail_selectall.gif\" border=0 ></a>\r\n                        <a href=\"javascript:discheck()\"><img src=\"../images/button/mail_nonselect.gif\" border=0></a>\r\n                        <a href=\"javascript:doAdd()\"><img src=\"../images/button/t_add.gif\" border=0></a>\r\n                        <a href=\"javascript:doDelete()\"><img src=\"../images/button/t_delete.gif\" border=0 width=\"51\" height=\"20\"></a>\r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td bgcolor=\"");
      out.print(innerlinebgcolor);
      // form_submit carries action and itemlist to the result page; form_edit carries action and
      // folder_id to the edit page, and doAdd leaves folder_id empty.
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=20 border=0></td>\r\n              </tr>\r\n            </table>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n\r\n<!---------------------------------- FORM ------------------------------------->\r\n<form name=\"form_submit\" method=\"post\" action=\"setup_folder_result.jsp\">\r\n<input type=\"hidden\" name=\"action\">\r\n<input type=\"hidden\" name=\"itemlist\">\r\n</form>\r\n<form name=\"form_edit\" method=\"post\" action=\"setup_folder_edit.jsp\">\r\n<input type=\"hidden\" name=\"action\">\r\n<input type=\"hidden\" name=\"folder_id\">\r\n</form>\r\n<!----------------------------------------------------------------------------->\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // SkipPageException means rendering was stopped on purpose, so it gets no error handling and
      // only the finally block runs.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Only output still in the buffer can be cleared; a failure while clearing is ignored so
        // the exception is still passed to the error page.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // Hands the throwable to the error page set when the page context was created, here
        // error.jsp.
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return when no user is logged in, so each acquired
      // page context is given back to the factory.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

/*
 * Renders the form for creating or editing one mail filter rule that belongs to the current
 * client. _jspService first requires a logged-in user id. It then loads the filter named by the
 * ft_num parameter through a MailStore, and swaps in an empty MailFilterObj when that filter
 * belongs to another client. The form is prefilled with the sender, recipient, cc and subject
 * conditions, the action and the target folder, and carries ft_num and the user id in hidden
 * fields. It posts to setup_filter_result.jsp with action=save, while small scripts block a submit
 * that has no condition and switch the folder list on or off by action.
 */
package jsp.admin.mail;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.mail.MailStore;
import com.taltelin.modules.mail.MailDaoFactory;
import com.taltelin.modules.mail.model.MailFilterObj;
import com.taltelin.system.SessionHelper;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class setup_005ffilter_005fedit_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


	/**
	 * One factory shared by every instance of the page; it hands out the page context at the start
	 * of each request and takes it back in the finally block.
	 */
	private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

	private static java.util.List _jspx_dependants;

	private javax.el.ExpressionFactory _el_expressionfactory;
	private org.apache.AnnotationProcessor _jsp_annotationprocessor;

	public Object getDependants() {
		return _jspx_dependants;
	}

	/**
	 * Caches the expression factory and annotation processor from the servlet context once per
	 * instance; _jspService reads neither.
	 */
	public void _jspInit() {
		_el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
		_jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {

    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    javax.servlet.jsp.JspWriter out = null;
    java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;

    try {
    response.setContentType("text/html; charset=GBK");
    // The arguments name error.jsp as the error page, require a session, and give an 8192-byte
    // buffer with autoflush. The buffer is what lets the catch block discard partial HTML before
    // the error page is shown.
    pageContext = _jspxFactory.getPageContext(this, request, response, "error.jsp", true, 8192, true);
    application = pageContext.getServletContext();
    config = pageContext.getServletConfig();
    session = pageContext.getSession();
    out = pageContext.getOut();
    _jspx_out = out;


        out.write("\r\n\r\n\r\n");
        // A null id means no logged-in user, so the page stops after writing only the leading line
        // breaks; the finally block still releases the page context.
        Integer int_usr_Id					= SessionHelper.requireUserId(request, response);		if (int_usr_Id == null) return;

		// The session's client id is the only value the ownership check below compares against.
		Integer id_client = SessionHelper.getClientId2(request);

		// The returned instance is discarded, so this call matters only for whatever
		// initialisation getInstance itself performs.
		ServerConfig.getInstance();

		MailStore maildb = MailDaoFactory.createMailStore();

		String usr_id = int_usr_Id.toString();
		
		// Only entries 2, 3 and 5 are read, so the returned array must have at least six elements.
		String[] skinColours = SessionHelper.getSkinColorsForRequest(request);
		String LABEL_TBL_BG_COLOR = skinColours[2];
		String LABEL_TBL_BG_COLOR_H = skinColours[3];
		String LABEL_BODY_BG_COLOR_H = skinColours[5];	


		// A missing or non-numeric ft_num falls back to -1. For example, ft_num=abc gives -1,
		// which later selects the "new filter" heading and tells the result page to add a row.
		// Only positive numbers trigger a lookup, so 0 leaves the empty filter in place.
		int ft_num = TextUtils.parseIntSafe(request.getParameter("ft_num"), -1);
		MailFilterObj filter = new MailFilterObj();
		if (ft_num > 0) {
			filter = maildb.findFilterById(ft_num);
			// A filter owned by another client is replaced by a blank one, so none of its
			// conditions reach the page. The hidden ft_num field still echoes the requested
			// number, and the result page repeats this ownership check before it writes anything.
			if (!filter.getClientId().equals(id_client)) {
				//access to filter not allowed !!
				filter = new MailFilterObj();
			}
		}
	
	
        out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
        out.print(WebScriptHelper.frameLoginScript(request, response));
        out.print(WebScriptHelper.shortcutKeyScripts(request));
        // isNull treats a string as empty when every character is a plain space; tabs count as
        // content. filter_save submits only if at least one of the four condition fields has a
        // non-space character. select_action disables target_folder for action 3. A disabled field
        // is left out of the post, so the result page then stores its own target_folder default.
        out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script language=\"javascript\">\r\n    function isNull(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n\r\n    function filter_save() {\r\n        var filter = document.form_filter;\r\n        if (isNull(filter.rl_from.value) && isNull(filter.rl_to.value) &&\r\n            isNull(filter.rl_cc.value) && isNull(filter.rl_subject.value)) {\r\n            \r\n\t\t\talert(\"\u6ca1\u6709\u6307\u5b9a\u6761\u4ef6.\");\r\n            return;\r\n        }\r\n        filter.submit();\r\n    }\r\n\r\n    function select_action(action_val) {\r\n        var target_folder = document.form_filter.target_folder;\r\n        if (action_val == 3) {\r\n            target_folder.disabled = true;\r\n        } else {\r\n            target_folder.disabled = false;\r\n        }\r\n    }\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
        out.print(WebScriptHelper.contextMenuBlockAttr());
        out.write(">\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n");
        // The flush flag writes the buffered output before head.jsp is included, which keeps the
        // two outputs in order.
        JspRuntimeLibrary.include(request, response, "head.jsp", out, true);
        out.write("\r\n\r\n\t\t<td width=597 valign=top>\r\n\t\t\t<table cellpadding=0 cellspacing=0 border=0>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td><img src=\"../../images/table/p_dot.gif\" width=825 height=15 border=0></td>\r\n\t\t\t\t\t<td rowspan=2><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\r\n          <td width=825>\r\n            <table cellpadding=0 cellspacing=0 border=0>             \r\n              <tr>\r\n                <td bgcolor=");
        out.print(LABEL_BODY_BG_COLOR_H);
        out.write(" >\r\n                  <table cellpadding=1 width=825 cellspacing=1 border=0>\r\n                    <tr>\r\n                      <td bgcolor=\"");
        out.print(LABEL_TBL_BG_COLOR_H);
        out.write("\"  height=25 class=\"t4\" valign=middle>\r\n                        <table cellpadding=1 cellspacing=1 border=0>\r\n                          <tr>\r\n                            <td width=20 align=right><img src=../../images/icon/conf_folder-1.gif>                            \r\n                            <td class=\"t1\" width=*>\u90ae\u4ef6\u8fc7\u6ee4\u89c4\u5219&nbsp;</td>\r\n                             <td class=\"t1\" width=480>&nbsp;</td>\r\n                            <td  align=\"right\" class=\"t1\">&nbsp;</td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td>&nbsp;</td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=");
        out.print(LABEL_BODY_BG_COLOR_H);
        // The hidden action value "save" is what routes the result page into its add-or-update
        // branch.
        out.write(">\r\n                    <form name=\"form_filter\" method=\"post\" action=\"./setup_filter_result.jsp\">\r\n                    <input type=hidden name=action value=\"save\">\r\n                    <input type=hidden name=ft_num value=\"");
        // The parsed number is echoed, not the raw parameter, so a missing or bad ft_num posts -1.
        out.print(ft_num);
        out.write("\">\r\n                    <input type=hidden name=usr_id value=\"");
        out.print(usr_id);
        out.write("\">\r\n                    <tr bgcolor=\"");
        out.print(LABEL_TBL_BG_COLOR);
        out.write("\">\r\n                      <td colspan=\"3\">\r\n                        <table border=0 width=\"100%\">\r\n                          <tr>\r\n                            <td width=\"14\"><img src=../../images/conf/tbullet_b.gif border=0></td>\r\n                            <td width=\"417\" class=\"t1\"><b>\r\n                            ");
        // Only -1 shows the add heading. Any other value, including 0 or an id swapped out by the
        // ownership check, shows the edit heading.
        if (ft_num == -1) {
        out.write("\r\n                            \u6dfb\u52a0\u65b0\u7684\u8fc7\u6ee4\u6761\u4ef6\r\n                            ");
        } else {
        out.write("\r\n                            \u8fc7\u6ee4\u4fe1\u606f\u4fee\u6539\r\n                            ");
        }
        out.write("\r\n                            </b></td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                    <tr bgcolor=\"#FFFFFF\">\r\n                      <td width=\"18%\" align=center bgcolor=\"f5f5f5\" class=\"t1\">\u53d1\u4ef6\u4eba\r\n                      </td>\r\n                      <td colspan=\"2\" align=left width=\"82%\" class=\"t1\">\r\n                        <input type=text size=40 class=form name=\"rl_from\" value=\"");
        // blankToEmpty turns a null condition into an empty string first, and escapeDoubleQuotes
        // then keeps the text from closing the double-quoted value attribute. The same two-step
        // treatment repeats for the recipient, cc and subject fields.
        out.print(TextUtils.escapeDoubleQuotes(TextUtils.blankToEmpty(filter.getRlFrom())));
        out.write("\">\r\n                        \u5305\u542b\u4ee5\u53ca </td>\r\n                    </tr>\r\n                    <tr bgcolor=\"#FFFFFF\">\r\n                      <td width=\"18%\" align=center height=\"14\" bgcolor=\"f5f5f5\" class=\"t1\">\u6536\u4ef6\u4eba</td>\r\n                      <td colspan=\"2\" align=left height=\"14\" width=\"82%\" class=\"t1\">\r\n                        <input type=Text size=40 class=form name=\"rl_to\" value=\"");
        out.print(TextUtils.escapeDoubleQuotes(TextUtils.blankToEmpty(filter.getRlTo())));
        out.write("\">\r\n                        \u5305\u542b\u4ee5\u53ca </td>\r\n                    </tr>\r\n                    <tr bgcolor=\"#FFFFFF\">\r\n                      <td width=\"18%\" align=center height=\"14\" bgcolor=\"f5f5f5\" class=\"t1\">\u6284\u9001\u4eba</td>\r\n                      <td colspan=\"2\" align=left height=\"14\" width=\"82%\" class=\"t1\">\r\n                        <input type=Text size=40 class=form name=\"rl_cc\" value=\"");
        out.print(TextUtils.escapeDoubleQuotes(TextUtils.blankToEmpty(filter.getRlCc())));
        out.write("\">\r\n                        \u5305\u542b\u4ee5\u53ca </td>\r\n                    </tr>\r\n                    <tr bgcolor=\"#FFFFFF\">\r\n                      <td width=\"18%\" align=center height=\"17\" bgcolor=\"f5f5f5\" class=\"t1\">\u6807\u9898</td>\r\n                      <td colspan=\"2\" align=left width=\"82%\" height=\"17\" class=\"t1\">\r\n                        <input type=text size=40 class=form name=\"rl_subject\" value=\"");
        out.print(TextUtils.escapeDoubleQuotes(TextUtils.blankToEmpty(filter.getRlSubject())));
        out.write("\">\r\n                        \u5305\u542b </td>\r\n                    </tr>\r\n                    ");

                    out.write("\r\n                    <tr bgcolor=\"");
        out.print(LABEL_TBL_BG_COLOR);
        out.write("\">\r\n                      <td colspan=\"3\">\r\n                        <table border=0 width=\"100%\">\r\n                          <tr>\r\n                            <td width=\"15\"><img src=../../images/conf/tbullet_b.gif border=0></td>\r\n                            <td width=\"408\" class=\"t1\">\u90ae\u4ef6 &nbsp;                       \r\n                        <select name=\"ft_action\" size=\"1\" style=\"background-color:#ffffff;\" onChange=\"select_action(this.value)\">\r\n                          <option value=1 ");
        // A null action marks no option as selected, so the browser shows the first option, value
        // 1, which also matches the result page's default action.
        out.print(filter.getAction()!= null && filter.getAction().intValue() == 1?"selected":"");
        out.write(">\u79fb\u5230</option>\r\n                          <option value=2 ");
        out.print(filter.getAction()!= null && filter.getAction().intValue() == 2?"selected":"");
        out.write(">\u590d\u5236</option>\r\n                          <option value=3 ");
        out.print(filter.getAction()!= null && filter.getAction().intValue() == 3?"selected":"");
        out.write(">\u5220\u9664</option>\r\n                        </select>\r\n                        \u76ee\u6807\u6587\u4ef6\u5939 \r\n\t\t\t\t\t\t<select name=\"target_folder\" size=\"1\" style=\"background-color:#ffffff;\">\r\n                        ");
 
							// Exactly two folder options are offered, each matched
							// case-insensitively against the stored target folder. A null folder
							// or any other stored name, such as the result page's "inbox" default,
							// matches neither, so the browser falls back to showing the first
							// option.
							String s_selected = "";
							if (filter.getTargetFolder() != null && filter.getTargetFolder().equalsIgnoreCase("trash")) {
								s_selected = "SELECTED";
							}
				               // println adds a line break after each option; it only affects the
				               // HTML source, not what the browser shows.
				               out.println("<option value=\"trash\" " + s_selected + ">\u5783\u573e\u7bb1</option>");

							s_selected = "";
							if (filter.getTargetFolder() != null && filter.getTargetFolder().equalsIgnoreCase("sentbox")) {
								s_selected = "SELECTED";
							}
				               out.println("<option value=\"sentbox\" " + s_selected + ">\u53d1\u4ef6\u7bb1</option>");
				
			  
        out.write("\r\n                        </select></td>\r\n                        <td width=150 align=right>\r\n                            <a href=\"javascript:filter_save()\"><img src=\"../../images/button/t_save.gif\" border=0></a>\r\n                            <a href=\"./setup_filter.jsp\"><img src=\"../../images/button/t_cancel.gif\" border=0></a>\r\n                        </td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                    </form>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../../images/table/p_dot.gif\" width=825 height=20 border=0></td>\r\n              </tr>\r\n            </table>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n</body>\r\n</html>");
      } catch (Throwable t) {
        // A SkipPageException ends the page quietly. Any other throwable clears whatever is still
        // buffered and goes to handlePageException, which hands the request to the declared error
        // page.
        if (!(t instanceof SkipPageException)) {
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            try { out.clearBuffer(); } catch (java.io.IOException e) {}
          if (pageContext != null) pageContext.handlePageException(t);
        }
      }
		finally {
			// Runs on every exit path, including the early return for a missing user, so the page
			// context is always returned to the factory.
			_jspxFactory.releasePageContext(pageContext);
		}
	}
}

/*
 * Builds the page where the user whose id the session helper returns fills in a request for a new
 * community. It reads the skin colors for the request and writes an HTML form whose table rows
 * take those colors as background values. Script in the page checks the name, category and subject
 * fields before posting to user_request_cop_result.jsp, and opens a modal tree dialog that fills
 * the category fields. The side menu is included from side_menu.jsp partway through. All output
 * goes through one buffered JspWriter from the page context, which the catch block clears on
 * failure and the finally block releases.
 */
package jsp.cop;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.system.SessionHelper;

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

/**
 * Runs as a servlet through Jasper's HttpJspBase, which calls _jspInit once and then _jspService
 * for every request, so per-request values live in locals rather than fields.
 */
public final class user_005frequest_005fcop_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * One shared factory both hands out and takes back page contexts, so each getPageContext in
     * _jspService is matched by a releasePageContext on the same factory.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    private static java.util.List _jspx_dependants;

    /**
     * Gives Jasper the list held in _jspx_dependants; nothing in this class assigns that field, so
     * the value returned is null.
     */
    public Object getDependants() {
        return _jspx_dependants;
    }

    private javax.el.ExpressionFactory _el_expressionfactory;
    private org.apache.AnnotationProcessor _jsp_annotationprocessor;

    /**
     * Looks up the EL expression factory and the annotation processor once at init; the processor
     * comes from a servlet-context attribute keyed by its class name and is null when no such
     * attribute is set.
     */
    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        // Every local starts as null so the catch and finally blocks can tell how far setup got
        // before a throw.
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            // Set before the page context fetches the writer, because a response's character
            // encoding only applies to a writer obtained afterwards; the meta tag in the head
            // repeats the same charset for the browser.
            response.setContentType("text/html;charset=gb2312");
            // Arguments are the error page that gets uncaught throwables, a session required, an
            // 8192-character buffer and auto-flush on, so output stays in memory until the buffer
            // fills or is flushed.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        "/error.jsp", true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write("\r\n\r\n");
// 页面校验
Integer _UserId = SessionHelper.requireUserId(request, response);
// Returning here still runs the finally block, so the page context is released; only the leading
// line breaks have been written. What the client sees for a missing user is left to requireUserId,
// which is also handed the response.
if (_UserId == null) return;

Integer clientId = SessionHelper.getClientId2(request);
String userId = _UserId.toString();

CommunityFactory.createCommunityService();

/* get skin color */
String theme[]= SessionHelper.getSkinColorsForRequest(request);
// The theme array must hold at least six entries, since indices 2, 3 and 5 are read; a shorter
// array throws ArrayIndexOutOfBoundsException, which the catch block hands to /error.jsp.
String themeColor0 = theme[2];
String themeColor1 = theme[3];
String themeColor3 = theme[5];

out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS:::</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
out.print(WebScriptHelper.frameLoginScript(request,response));
out.print(WebScriptHelper.shortcutKeyScripts(request));
// isNull counts characters other than a space, so "" and "   " both give true while "a b" counts 2
// and gives false. request_cop stops at the first blank field, alerts, and focuses name or
// subject; the category text box is read-only and filled only by the dialog, so it gets no focus.
// popupcttree passes the hidden ct_parent input and the parent_name box as info[0] and info[1],
// letting the dialog page write the chosen id and name straight into them.
out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script>\r\nfunction isNull(str) {\r\n    var charCnt = 0;\r\n    for (var i=0; i < str.length; i++) {\r\n        if (!(str.charAt(i) == ' ')) {\r\n            charCnt++;\r\n        }\r\n    }\r\n    return (charCnt > 0 ? false:true);\r\n}\r\n\r\nfunction isAlpha(str) {\r\n    var charCnt = 0;\r\n    for (var i=0; i < str.length; i++) {\r\n        if (!((str.charAt(i) >= '0' && str.charAt(i) <= '9') ||\r\n            (str.charAt(i) >= 'a' && str.charAt(i) <= 'z') ||\r\n            (str.charAt(i) >= 'A' && str.charAt(i) <= 'Z'))) {\r\n            charCnt++;\r\n        }\r\n    }\r\n    return (charCnt > 0 ? false:true);\r\n}\r\n\r\nfunction request_cop() {\r\n\r\n    if (isNull(document.form_submit.cop_name.value)) {\r\n        alert(\"请输入社群名称.\");\r\n        document.form_submit.cop_name.focus();\r\n        return;\r\n    }\r\n\r\n    if (isNull(document.form_submit.parent_name.value)) {\r\n            alert(\"请选择社群分类!\");\r\n            return;\r\n    }\r\n\r\n    if (isNull(document.form_submit.cop_subject.value)) {\r\n        alert(\"请输入社群主题.\");\r\n        document.form_submit.cop_subject.focus();\r\n        return;\r\n    }\r\n\r\n    /*if(!confirm(\"确定申请创建社群?\")) {\r\n      return;\r\n    }*/\r\n\r\n    document.form_submit.submit();\r\n}\r\n\r\nfunction popupcttreeold() {\r\n        window.open(\"coptype_treeindex.jsp\",\"CopTypeTree\",\"status=no,width=252,height=352,scrollbars=auto,menubar=no,resizable=no\");\r\n}\r\nfunction popupcttree(){\r\n      var info = new Object ();\r\n      info[0] = document.form_submit.ct_parent;\r\n      info[1] = document.form_submit.parent_name;\r\n      var winopts = \"dialogHeight:364px; dialogWidth:252px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n      var popWindow = window.showModalDialog(\"");
// The dialog URL is absolute from the server root, so the context path is prefixed: a context of
// "/kms" gives "/kms/cop/coptype_treeindex.jsp", and the root context gives "" and
// "/cop/coptype_treeindex.jsp".
out.print(request.getContextPath());
out.write("/cop/coptype_treeindex.jsp\", info , winopts);\t           \r\n      return ;\r\n\t}\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");
out.print(WebScriptHelper.contextMenuBlockAttr());
out.write(" bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=990 height=100%> \r\n");
// With flush set to true, everything buffered so far is sent before side_menu.jsp runs, so its
// output lands after the opening table; from here on the catch block can only clear what was
// written after this flush.
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "side_menu.jsp", out, true);
out.write(" \r\n<td><img src=\"../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n  <td width=825 valign=top> <table cellpadding=0 cellspacing=0 border=0> \r\n      <tr> \r\n        <td><img src=\"../images/table/p_dot.gif\" width=100% height=24 border=0></td> \r\n        <td rowspan=3><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n      </tr> \r\n      <tr> \r\n        <td width=100%> <table border=0 cellpadding=0 cellspacing=0 width=100%> \r\n            <tr> \r\n              <td bgcolor=");
// Theme colors go into the markup exactly as the helper returns them, without escaping, sometimes
// inside quotes and sometimes bare.
out.print(themeColor3);
out.write(" colspan=3><img src=../images/1.gif></td> \r\n            </tr> \r\n            <tr> \r\n              <td bgcolor=#ffffff colspan=3><img src=../images/1.gif></td> \r\n            </tr>           \r\n             <tr bgcolor=");
out.print(themeColor0);
out.write("> \r\n              <td  width=24><img src=../images/icon/conf_folder-1.gif></td> \r\n              <td  width=120 align=\"left\" class=\"t1\"><b>申请新社群</b></td> \r\n              <td width=444 >&nbsp;</td>\r\n              <!--<td width=444><img src=../images/cop_title_end.gif></td> -->\r\n            </tr> \r\n            <tr> \r\n              <td bgcolor=#ffffff colspan=3><img src=../images/1.gif></td> \r\n            </tr> \r\n            <tr> \r\n              <td bgcolor=");
out.print(themeColor3);
// The form posts the fields cop_name, cop_open, ct_parent, parent_name, copAutoRegist,
// copAutoLeave, cop_subject, cop_desc and cop_reason to user_request_cop_result.jsp, resolved
// against this page's directory.
out.write(" colspan=3><img src=../images/1.gif></td> \r\n            </tr> \r\n            <tr> \r\n              <td colspan=3><img src=\"../images/table/p_dot.gif\" height=15 border=0></td> \r\n            </tr> \r\n          </table></td> \r\n      </tr> \r\n      <form name=form_submit method=post action=\"user_request_cop_result.jsp\"> \r\n       <tr> \r\n        <td> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n            <tr> \r\n              <td colspan=3><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td> \r\n            </tr> \r\n            <tr height=22> \r\n              <td colspan=5> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n                  <tr> \r\n                    <td colspan=4 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                  </tr> \r\n                  <tr height=22 bgcolor=\"");
out.print(themeColor1);
out.write("\"> \r\n                    <td width=15% class=\"t1\" align=center bgcolor=\"");
out.print(themeColor0);
out.write("\">社群名称</td> \r\n                    <td class=\"t1\" colspan=3>&nbsp;&nbsp; \r\n                      <input type=text size=18 class=form name=cop_name></td> \r\n                    <!--td width=120 class=\"t1\" align=center bgcolor=\"");
out.print(themeColor0);
out.write("\">&nbsp;</td>\r\n\t\t\t\t\t\t  \t\t\t\t<td width=177 class=\"t1\">&nbsp;&nbsp;<input type=text size=18 class=form name=cop_index></td--> \r\n                  </tr> \r\n                  <tr> \r\n                    <td colspan=4 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td> \r\n                  </tr> \r\n                  <tr height=22 bgcolor=\"");
out.print(themeColor1);
out.write("\"> \r\n                    <td width=15% class=\"t1\" align=center bgcolor=\"");
out.print(themeColor0);
// cop_open sends 1 for the first option and 0 for the second; with no selected attribute, the
// browser starts on the first option, value 1.
out.write("\">安全</td> \r\n                    <td width=35% class=\"t1\">&nbsp;&nbsp; \r\n                      <select name=\"cop_open\"> \r\n                        <option value=1>开放</option> \r\n                        <option value=0>关闭</option> \r\n                      </select></td> \r\n                    <td width=15% class=\"t1\" align=center bgcolor=\"");
out.print(themeColor0);
out.write("\">分类</td> \r\n                    <td width=35% class=\"t1\"> <table width=174 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">                         \r\n                        <tr> \r\n                          <td >&nbsp;<input type=hidden name=\"ct_parent\"> \r\n                            <input type=text size=12 class=form name=\"parent_name\" readonly></td> \r\n                          <td width=64 align=left>&nbsp;<a href='javascript:popupcttree()'><img src=\"../images/button/t_root.gif\" width=\"50\" height=\"20\" border=0></a></td> \r\n                        </tr> \r\n                      </table></td> \r\n                  </tr> \r\n                  <tr> \r\n                    <td colspan=4 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td> \r\n                  </tr>\r\n                  <tr height=22 bgcolor=\"");
out.print(themeColor1);
out.write("\">\r\n\t\t\t\t\t\t  \t\t\t\t<td width=15% class=\"t1\" align=center bgcolor=\"");
out.print(themeColor0);
// Both copAutoRegist and copAutoLeave mark value 1 as selected, so a user who leaves them alone
// submits 1 for each.
out.write("\">加入审批</td>\r\n\t\t\t\t\t\t  \t\t\t\t<td width=174 class=\"t1\">&nbsp;&nbsp;&nbsp;<select name=copAutoRegist>\r\n        ");
out.write("\r\n            <option value=1 selected>自动加入\r\n            <option value=0>需要审批\r\n            ");
out.write("\r\n      </select>\r\n\t\t\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t  \t\t\t\t<td width=15% class=\"t1\" align=center bgcolor=\"");
out.print(themeColor0);
out.write("\">退出审批</td>\r\n\t\t\t\t\t\t  \t\t\t\t<td width=174 class=\"t1\">&nbsp;&nbsp;&nbsp;<select name=copAutoLeave>\r\n        ");
out.write("\r\n            <option value=1 selected>自动退出\r\n            <option value=0>需要审批\r\n            ");
out.write("\r\n      </select>\r\n      \t\t\t\t\t\t\t\t\t        </td> \r\n      \t\t  </tr> \r\n      \t\t   <tr> \r\n                    <td colspan=4 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td> \r\n                  </tr>\r\n                  <tr height=22 bgcolor=\"");
out.print(themeColor1);
out.write("\"> \r\n                    <td width=15% class=\"t1\" align=center bgcolor=\"");
out.print(themeColor0);
out.write("\">社群主题</td> \r\n                    <td colspan=3 class=\"t1\">&nbsp;&nbsp; \r\n                      <input type=text class=form size=60 name=cop_subject> \r\n                      </textarea></td> \r\n                  <tr> \r\n                    <td colspan=4 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td> \r\n                  </tr> \r\n                  <tr height=22 bgcolor=\"");
out.print(themeColor1);
out.write("\"> \r\n                    <td width=15% class=\"t1\" align=center bgcolor=\"");
out.print(themeColor0);
out.write("\">社群描述</td> \r\n                    <td colspan=3 class=\"t1\">&nbsp;&nbsp; \r\n                      <textarea cols=93 rows=7 class=form name=cop_desc></textarea></td> \r\n                  <tr> \r\n                    <td colspan=4 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td> \r\n                  </tr> \r\n                  <tr height=22 bgcolor=\"");
out.print(themeColor1);
out.write("\"> \r\n                    <td width=15% class=\"t1\" align=center bgcolor=\"");
out.print(themeColor0);
// cop_reason starts with a preset line of text, so it is never empty unless the user clears it,
// and request_cop does not check it. The register image calls request_cop rather than submitting
// directly, and the cancel image goes to index.jsp in the same directory.
out.write("\">内容</td> \r\n                    <td colspan=3 class=\"t1\"> &nbsp;&nbsp; \r\n                      <textarea cols=93 rows=7 class=form name=cop_reason>\r\n\t\t\t\t\t\t\t\t\t\t* 申请创建以上社群.\r\n\t\t\t\t\t\t\t\t\t\t</textarea> </td> \r\n                  <tr> \r\n                    <td colspan=4 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td> \r\n                  </tr> \r\n                  <tr> \r\n                    <td colspan=4><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td> \r\n                  </tr> \r\n                  <tr> \r\n                    <td colspan=4><img src=\"../images/table/p_dot.gif\" width=588 height=10 border=0></td> \r\n                  </tr> \r\n                  <tr> \r\n                    <td colspan=4 align=center> <a href=\"javascript:request_cop()\"><img src=../images/button/t_register.gif border=0> <a href=\"./index.jsp\"><img src=../images/button/t_cancel.gif border=0> </td> \r\n                  </tr> \r\n                </table></td> \r\n            </tr> \r\n            <tr> \r\n");
out.write("              <td colspan=5><img src=\"../images/table/p_dot.gif\" width=100% height=3 border=0></td> \r\n            </tr> \r\n          </table></td> \r\n      </tr> \r\n    </table></td> \r\n</tr> </body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // SkipPageException means the page chose to stop, so it is dropped without clearing
            // output or reaching the error page.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Only a buffered writer is cleared, dropping half-written markup before the error
                // page renders; an IOException from clearing is ignored so the original throwable
                // still reaches handlePageException.
                if (out != null && out.getBufferSize() != 0)
                    try { out.clearBuffer(); } catch (java.io.IOException e) {}
                // If getPageContext itself failed, the context is still null and the throwable is
                // swallowed here rather than forwarded.
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every exit path, the early return for a missing user included, so the
            // context taken from the shared factory is always handed back.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}

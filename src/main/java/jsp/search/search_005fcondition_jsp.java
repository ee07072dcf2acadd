/*
 * Renders the advanced search form. It reads the search_type request parameter and the current
 * year and month, then emits one HTML page holding client scripts, an included side menu and a
 * form named con. The scripts keep a hidden search_type field in step with the chosen radio and
 * fill hidden or readonly fields from two modal pickers. On submit they check that at least one
 * condition is filled before posting the form to search_result.jsp. Each request builds a page
 * context, writes the page and releases that context in finally, and errors are forwarded through
 * /error.jsp.
 */
package jsp.search;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class search_005fcondition_jsp extends HttpJspBase
    implements JspSourceDependent {

    /**
     * Shared by every instance; it hands out and reclaims the page context for each request.
     */
    private static final JspFactory jspFactory = JspFactory.getDefaultFactory();
    
    private static java.util.List dependants;
        
    private javax.el.ExpressionFactory expressionFactory;
    private org.apache.AnnotationProcessor annotationProcessor;

    public Object getDependants() {
        return dependants;
    }

    /**
     * Runs once before the first request and reads both values from the servlet context that the
     * whole web application shares.
     */
    public void _jspInit() {
        expressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        annotationProcessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
    }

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
            // The charset is set before the page context opens its writer, so every literal below
            // is encoded in GBK. The meta tag in the head repeats the charset for the browser.
            response.setContentType("text/html;charset=GBK");
            // handlePageException forwards uncaught errors to /error.jsp. The page needs a
            // session, buffers 8192 characters and flushes automatically when the buffer fills.
            pageContext = jspFactory.getPageContext(this, request, response, "/error.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\r\n\r\n\r\n");
	// The third argument, 1, is passed as the default. With 1, the radio whose onClick is kldg()
	// starts checked.
	int search_type = TextUtils.getIntParam(request, "search_type" , 1);

	// year and month are taken at render time on the server and pasted without encoding into the
	// date picker URL that publishWin opens.
	DateHelper dateHelper = new DateHelper();
	String year = dateHelper.getYear();
	String month = dateHelper.getMonth();

            out.write("\r\n<html>\r\n<head>\r\n<title>\u77e5\u8bc6\u7ba1\u7406\u4fe1\u606f\u7cfb\u7edf</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=GBK\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n");
            // Both helper results are written as-is into the head, ahead of the page's own script
            // block, and both are computed again on every request.
            out.print(WebScriptHelper.frameLoginScript(request, response));
            out.print(WebScriptHelper.shortcutKeyScripts(request));
            // popup_user passes the hidden v_register field and the visible v_register_name field
            // to the modal dialog as info[0] and info[1]. Whatever ends up in them is what the
            // form submits, because v_register_name is readonly and cannot be typed into.
            out.write("\r\n<script language=\"javascript\">\r\n    function publishWinold(name) {\r\n        window.open(name,\"calendar\",\"toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=no,resizable=no,width=220,height=300,left=500,top=350, screenX=400, screenY=400\");\r\n    }\r\n    \r\n    function popup_user() {\n        var info = new Object ();\n        info[0] = document.con.v_register;\n        info[1] = document.con.v_register_name;\n\tvar winopts = \"dialogHeight:350px; dialogWidth:295px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:yes; status:no;\";\n\tvar popWindow = window.showModalDialog(\"");
            // The context path is printed into the script so that the dialog URL resolves under
            // whatever path the application is deployed at.
            out.print(request.getContextPath());
            out.write("/open_dept_view.jsp?type=0\", info , winopts);\r\n\treturn;\n}\r\n    \r\n    function publishWin(name) {\r\n        var info = new Object ();\r\n        info[0] = name;        \r\n\tvar winopts = \"dialogHeight:330px; dialogWidth:235px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
            out.print(request.getContextPath());
            // publishWin passes the date input itself as info[0], and the dialog URL carries
            // type=7 plus the year and month read when the page was rendered.
            out.write("/open_sort.jsp?type=7&year=");
            out.print(year);
            out.write("&month=");
            out.print(month);
            // search() reads the title, registrant id, content and both dates. It refuses to
            // submit when all five are empty, showing an alert and focusing the title box; the
            // radio choice does not count as a condition. Only then is the action switched from
            // javascript:search() to search_result.jsp and the form submitted, which sends every
            // named field, search_type and search_from included.
            out.write("\", info , winopts);\r\n        return ;\r\n    }\r\n\r\n    function search(){\r\n        var collist = \"\";\r\n        var v_title;\r\n        var v_register;\r\n        var content;\r\n        var date1;\r\n        var date2;\r\n        var req_no;\r\n        var v_pgm_name;\r\n\r\n        v_title = document.con.v_title.value;\r\n        v_register = document.con.v_register.value;\r\n        content = document.con.content.value;\r\n        date1 = document.con.date1.value;\r\n        date2 = document.con.date2.value;\r\n        if(v_title == \"\" && v_register == \"\" && content == \"\" && date1 == \"\" && date2 == \"\"){\r\n                alert(\"\u8f93\u5165\u67e5\u8be2\u6761\u4ef6\");\r\n                document.con.v_title.focus();\r\n                return;         \r\n        }        \r\n        document.con.action = \"search_result.jsp\";\r\n        document.con.submit();\r\n    }\r\n    function getColList() {\r\n        var collist = \"\";\r\n        for (i=0; i< document.con.elements.length; i++) {\r\n            if (document.con.elements[i].checked && document.con.elements[i].name == \"cols\"){\r\n                if (collist == \"\")\r\n");
            // getColList joins the values of checked cols inputs with commas. Because cols are
            // radios, at most one is checked, so a checked groupware radio yields 7,8,9,10. The
            // handlers below write 0 to 5 into the hidden search_type field, replacing the value
            // the server printed.
            out.write("                    collist += document.con.elements[i].value;\r\n                else\r\n                    collist += \",\"+document.con.elements[i].value;\r\n            }\r\n        }\r\n        //if(collist == \"\") collist = \"1,2,3,4,5,6,7,8,9,10,11,12,13\";\r\n        return collist;\r\n    }\r\n\r\n    //0 all ,1:kldg 2:groupware 3:cop 4:bull 5:workplace\r\n    \r\n    function searchall(){\r\n        //window.location=\"search_condition.jsp?search_type=0\";\r\n        document.con.search_type.value=0;\r\n    }\r\n    \r\n    function kldg(){\r\n        //window.location=\"search_condition.jsp?search_type=1\";\r\n         document.con.search_type.value=1;\r\n    }\r\n    \r\n    function groupware(){\r\n       //window.location=\"search_condition.jsp?search_type=2\";\r\n        document.con.search_type.value=2;\r\n    }\r\n    \r\n    function cop(){\r\n        //window.location=\"search_condition.jsp?search_type=3\";\r\n         document.con.search_type.value=3;\r\n    }\r\n   \r\n    function bull(){\r\n        //window.location=\"search_condition.jsp?search_type=4\";\r\n         document.con.search_type.value=4;\r\n");
            out.write("    }\r\n    \r\n    function workplace(){\r\n        //window.location=\"search_condition.jsp?search_type=5\";\r\n        document.con.search_type.value=5;\r\n    }  \r\n\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
            // This is printed inside the still-open body tag, so the helper's result has to be a
            // valid attribute string.
            out.print(WebScriptHelper.contextMenuBlockAttr());
            out.write(">\r\n<table cellpadding=0 cellspacing=0 border=0 width=\"100%\">\r\n <tr>\r\n <td width=176>\r\n  ");
            // The final true flushes out before the include, which commits everything written so
            // far to the client. Past this point, the catch block can only clear output written
            // later, not the head that has already been sent.
            org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "sidemenu.jsp", out, true);
            out.write(" \r\n </td>\r\n <td>\r\n   <table cellpadding=0 cellspacing=0 border=0 width=100% height=100%>\r\n    <tr>\r\n        <td width=100% valign=top>\r\n            <table cellpadding=0 cellspacing=0 border=0 width=\"100%\">\r\n                <tr>\r\n                    <td><img src=\"../images/table/p_dot.gif\" width=100% height=5 border=0></td>\r\n                </tr>\r\n                <tr>\r\n                    <td height=\"15\" align=center>\r\n                        <table width=\"96%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t4>\r\n                            <tr>\r\n                                <td width=\"23\"><img src=\"../images/icon/search_title.gif\" width=\"27\" height=\"21\"></td>\r\n                                <td width=\"349\" valign=bottom><b><font color=\"#666699\"><font color=\"#000000\">\u9ad8\u7ea7\u641c\u7d22</font></font></b></td>\r\n                                <td width=\"194\" valign=bottom>&nbsp;</td>\r\n                            </tr>\r\n                        </table>\r\n                    </td>\r\n                </tr>\r\n                <tr align=center>\r\n");
            out.write("                    <td><img src=\"../images/table/p_dot.gif\" width=25 height=10 border=0></td>\r\n                </tr>\r\n                <!--<tr>\r\n                    <td bgcolor=838582><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n                </tr>-->\r\n                <tr>\r\n                    <td bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n                </tr>\r\n                <tr align=center>\r\n                    <td height=60>\r\n                        <form name=con action=\"javascript:search()\">\r\n                        <input type=hidden name=status value=1>\r\n                        <input type=hidden name=colls>\r\n                        <input type=hidden name=check>\r\n                        <input type=hidden name=search_type value=\"");
            // Echoes the server-side search_type, so a submit without any radio click still
            // carries it; for example, search_type=4 prints value="4". Because the value was
            // parsed to an int, only digits reach the markup.
            out.print(search_type);
            out.write("\">\r\n                        <input type=hidden name=search_from value=\"1\">\r\n                        \r\n                        <table width=\"100%\" border=\"0\" cellspacing=\"5\" cellpadding=\"5\" height=\"40\" class=c3 bgcolor=\"D9DBD8\">\r\n                            <tr bgcolor=\"#FFFFFF\">\r\n                                <td  bgcolor=\"f9f9f9\">\r\n                                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t4>\r\n                                        <tr>\r\n                                            <td align=left>&nbsp;&nbsp;</td>\r\n                                            <td align=right>\r\n                                                <!--<input type=\"radio\" name=\"cols\" value=\"1,2,3,4,14\"  onClick=\"searchall()\" ");
            // The radio for 0 sits inside an HTML comment, so with search_type 0 no visible radio
            // is checked, while the hidden field still says 0. Each check compares one number, so
            // at most one radio is checked, and values outside 0 to 5 leave them all unchecked.
            out.print(search_type == 0 ? "checked" : "");
            out.write(">\r\n                                                \u5168\u90e8&nbsp;&nbsp;-->\r\n                                                <input type=\"radio\" name=\"cols\" value=\"5,6\" onClick=\"kldg()\" ");
            out.print(search_type == 1 ? "checked" : "");
            out.write(">\r\n                                                \u77e5\u8bc6\u5e93&nbsp;&nbsp;\r\n                                                <input type=\"radio\" name=\"cols\" value=\"7,8,9,10\" onClick=\"groupware()\" ");
            out.print(search_type == 2 ? "checked" : "");
            out.write(">\r\n                                                \u516c\u6587\u6d41\u8f6c&nbsp;&nbsp;\r\n                                                <input type=\"radio\" name=\"cols\" value=\"11,12\" onClick=\"cop()\" ");
            out.print(search_type == 3 ? "checked" : "");
            // This radio shares the value 11,12 with the one before it; only its onClick handler,
            // bull() versus cop(), and therefore search_type, tells them apart.
            out.write(">\r\n                                                \u793e\u7fa4&nbsp;&nbsp;\r\n                                                <input type=\"radio\" name=\"cols\" value=\"11,12\" onClick=\"bull()\" ");
            out.print(search_type == 4 ? "checked" : "");
            out.write(">\r\n                                                \u516c\u544a\u680f&nbsp;&nbsp;\r\n                                                <input type=\"radio\" name=\"cols\" value=\"15\" onClick=\"workplace()\" ");
            out.print(search_type == 5 ? "checked" : "");
            // v_register_name is readonly, so the registrant can only be set through popup_user,
            // which also supplies the hidden v_register that search() checks.
            out.write(">\r\n                                                \u9879\u76ee&nbsp;&nbsp;                                                \r\n                                            </td>\r\n                                        </tr>\r\n                                    </table>\r\n                                </td>\r\n                            </tr>\r\n\r\n                            <tr>\r\n                                <td width=\"75%\" align=right>\r\n                                    <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" class=t4>\r\n        <tr>\r\n            <td width=\"20%\" align=right>\u6807\u9898</td>\r\n            <td width = \"3%\">\r\n            <td width=\"57%\">\r\n                <input type=\"text\" name=\"v_title\" size=\"45\">\r\n            </td>\r\n            <td width=\"20%\">&nbsp;</td>\r\n        </tr>\r\n        <tr>\r\n            <td width=\"20%\" align=right>\u6ce8\u518c\u4eba</td>\r\n            <td width = \"3%\">\r\n            <td width=\"57%\">\r\n                <input type=\"hidden\" name=\"v_register\" size=\"20\">\r\n                <input type=\"text\" name=\"v_register_name\" size=\"20\" readonly>&nbsp;<a href='#' onclick=javascript:popup_user() ><img src=\"../images/button/t_search2.gif\" width=\"53\" height=\"20\" border=0></a>\r\n");
            // Both date boxes are readonly and are filled only through publishWin. search()
            // accepts a filled date1 or date2 on its own as a valid condition.
            out.write("            </td>\r\n            <td width=\"20%\">&nbsp;</td>\r\n        </tr>\r\n        <tr>\r\n            <td width=\"20%\" align=right>\u5185\u5bb9</td>\r\n            <td width = \"3%\">\r\n            <td width=\"50%\">\r\n                <input type=\"text\" name=\"content\" size=\"45\">\r\n            </td>\r\n            <td width=\"20%\">&nbsp;</td>\r\n        </tr>\r\n        <tr>\r\n            <td width=\"20%\" align=right>\u65e5\u671f</td>\r\n            <td width = \"3%\">\r\n            <td width=\"57%\">\r\n                <input type=\"text\" name=\"date1\" size=\"10\" readonly><a href=\"javascript:publishWin(document.con.date1)\">[\u67e5\u627e]</a>\r\n                    ~\r\n                <input type=\"text\" name=\"date2\" size=\"10\" readonly><a href=\"javascript:publishWin(document.con.date2)\">[\u67e5\u627e]</a>\r\n            </td>\r\n            <td width=\"20%\">&nbsp;</td>\r\n        </tr>\r\n    </table>\r\n                                </td>\r\n                            </tr>\r\n                            <tr bgcolor=\"#FFFFFF\">\r\n                                <td  bgcolor=\"f9f9f9\">\r\n                                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t4>\r\n");
            // The image input submits the form, which runs its javascript:search() action, so the
            // empty-condition check applies to this button as well.
            out.write("                                        <tr>\r\n                                            <td align=right><input type=image src=\"../images/button/search_search2.gif\" width=\"43\" height=\"20\" border=0></td>\r\n                                        </tr>\r\n                                    </table>\r\n                                </td>\r\n                            </tr>\r\n                        </table>\r\n                        </form>\r\n                    </td>\r\n                </tr>\r\n                <tr>\r\n                    <td bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n                </tr>            \r\n                <tr>\r\n                    <td valign=top>\r\n                    </td>\r\n                </tr>\r\n            </table>\r\n        </td>\r\n        \r\n    </tr>\r\n</table>\r\n</td>\r\n</tr>\r\n</table>  \r\n</body>\r\n</html>");
        } catch (Throwable t) {
            // A SkipPageException is left alone. Any other failure first has its unsent buffered
            // output cleared, then is passed to handlePageException, which forwards to the
            // /error.jsp named when the context was created.
            if (!(t instanceof SkipPageException)){
                // Restores the page's top-level writer before its buffer is cleared.
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    try { out.clearBuffer(); } catch (java.io.IOException e) {}
                if (pageContext != null) pageContext.handlePageException(t);
            }
        } finally {
            // Runs on success and failure alike, so the page context always goes back to the
            // factory.
            jspFactory.releasePageContext(pageContext);
        }
    }
}

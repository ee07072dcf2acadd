/*
 * Serves a page for reordering departments, with two modes chosen by the action parameter. Without
 * action=update, it lists the child departments of the node parameter for the session's client in
 * a select box. Inline JavaScript lets the user move the options up and down, then posts their ids
 * back, comma-joined, with action=update. With action=update, the page passes the split id list to
 * SystemDao.updateDeptOrder, prints one of two result messages and shows a close button. Errors
 * thrown while rendering go to /error.jsp.
 */
package jsp.admin.user;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.TreeNodeObj;

import java.io.IOException;
import java.util.List;

import javax.el.ExpressionFactory;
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

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class dept_005forder_jsp extends HttpJspBase
    implements JspSourceDependent
{

    public dept_005forder_jsp()
    {
    }

    public Object getDependants()
    {
        return _jspx_dependants;
    }

    /**
     * Fetches the EL expression factory for this servlet context, and the AnnotationProcessor
     * stored as a context attribute keyed by its class name, and keeps both on this instance.
     */
    public void _jspInit()
    {
        _el_expressionfactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (AnnotationProcessor)getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    public void _jspDestroy()
    {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        Object page = this;
        javax.servlet.jsp.JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;
        try
        {
            response.setContentType("text/html; charset=gb2312");
            // The arguments set /error.jsp as the error page, require a session, and use an
            // 8192-byte buffer with autoflush; the buffer is what lets the catch block discard
            // partial output before the error page is shown.
            PageContext pageContext = _jspx_page_context = jspFactory.getPageContext(this, request, response, "/error.jsp", true, 8192, true);
            ServletContext application = pageContext.getServletContext();
            ServletConfig config = pageContext.getServletConfig();
            HttpSession session = pageContext.getSession();
            javax.servlet.jsp.JspWriter out = _jspx_out = pageContext.getOut();
            out.write(10);
            out.write(10);
            // Both headers tell browsers and proxies not to cache the page, so each request
            // fetches the list again from the manager.
            response.setHeader("Pragma", "No-cache, must-revalidate");
            response.setHeader("Cache-Control", "no-cache");
            // A null user id ends the request here, after only the two newlines above have been
            // written; no page markup follows.
            if(SessionHelper.requireUserId(request, response) == null)
            {
                return;
            }
            // The client id is read before the mode check, but only the listing branch passes it
            // on, to scope the departments shown.
            Integer clientId = SessionHelper.requireClientId(request, response);
            // The node parameter defaults to "0", the same value the header link "?node=0" sends,
            // so a first visit and that link show the same level.
            String parent_id = TextUtils.getRequestParam(request, "node", "0");
            String action = TextUtils.getRequestParam(request, "action", "");
            // One manager instance serves whichever branch runs: the order update or the child
            // listing.
            SystemDao aManager = AttachTypeFactory.createAttachTypeManager();
            // upItem swaps the value and text of the selected option with the option above it and
            // moves the selection along; it does nothing at index 0 or with no selection (-1), and
            // downItem mirrors this at the last index.
            out.write("\n<html>\n<head>\n<title>\u7EDF\u4E00\u95E8\u6237\u4FE1\u606F\u7BA1\u7406\u7CFB\u7EDF </title>\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\n<script language=\"JavaScript\">\nfunction upItem() {\n    var tmpValue, tmpText\n    var selectIndex = myform.boardlist.selectedIndex;\n    if (selectIndex > 0) {\n        tmpValue = myform.boardlist[selectIndex -1].value;\n        tmpText  = myform.boardlist[selectIndex -1].text;\n        myform.boardlist[selectIndex-1].value = myform.boardlist[selectIndex].value;\n        myform.boardlist[selectIndex-1].text  = myform.boardlist[selectIndex].text;\n        myform.boardlist[selectIndex].value   = tmpValue;\n        myform.boardlist[selectIndex].text    = tmpText;\n\n        myform.boardlist.selectedIndex        = selectIndex-1;\n    }\n}\n\nfunction downItem() {\n    var tmpValue, tmpText\n    var selectIndex = myform.boardlist.selectedIndex;\n    if (selectIndex < (myform.boardlist.length - 1)  && selectIndex != -1) {\n        tmpValue = myform.boardlist[selectIndex +1].value;\n");
            // sendit comma-joins every option value in the current display order into the hidden
            // itemlist field, sets the hidden action to update and posts the form to this same
            // page, since the form has no action attribute. Example: options 12, 5, 9 with 9 moved
            // to the top give itemlist "9,12,5".
            out.write("        tmpText  = myform.boardlist[selectIndex +1].text;\n        myform.boardlist[selectIndex+1].value = myform.boardlist[selectIndex].value;\n        myform.boardlist[selectIndex+1].text  = myform.boardlist[selectIndex].text;\n        myform.boardlist[selectIndex].value   = tmpValue;\n        myform.boardlist[selectIndex].text    = tmpText;\n\n        myform.boardlist.selectedIndex        = selectIndex+1;\n    }\n}\n\nfunction sendit() {\n    var itemlist = \"\";\n    var i;\n    for(i=0; i< document.myform.boardlist.options.length; i++) {\n        if (itemlist == \"\")\n          itemlist += document.myform.boardlist.options[i].value;\n        else\n          itemlist += \",\"+document.myform.boardlist.options[i].value;\n    }\n    document.myform.itemlist.value = itemlist;\n    document.myform.action.value = \"update\";\n    document.myform.submit();\n}\n</script>\n</head>\n\n<body bgcolor=\"#FFFFFF\">\n<table width=\"200\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"#0066CC\" height=\"209\">\n<form name=myform method=post>\n<input type=hidden name=itemlist value=\"\">\n");
            out.write("<input type=hidden name=action value=\"\">\n  <tr bgcolor=\"#CEDFF0\">\n    <td height=\"91\">\n      <table width=\"100%\" height=100% border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\n        <tr>\n          <td>\n          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"20\">\n              <tr>\n                <td width=\"23%\" align=right><img src=\"../../images/icon/cop_changlist.gif\" width=28 height=18></td>\n                <td width=\"77%\" valign=bottom><font color=\"#000099\" size=2>\u90E8\u95E8\u6B21\u5E8F\u4FEE\u6539<b>\n                  </b><a href=\"?node=0\">\u9876\u7EA7\u90E8\u95E8</a></font></td>\n              </tr>\n            </table>\n          </td>\n        </tr>\n");
            // The comparison ignores case, so "UPDATE" also selects the update branch; any other
            // value, including the empty default, shows the list.
            if(action.equalsIgnoreCase("update"))
            {
                String itemlist = TextUtils.getRequestParam(request, "itemlist", "");
                // A return value above -1 selects the first message, and -1 or less selects the
                // second; an empty itemlist still reaches updateDeptOrder, as whatever splitComma
                // returns for "".
                if(aManager.updateDeptOrder(TextUtils.splitComma(itemlist)) > -1)
                {
                    out.print("<tr><td align=center><font size=2>\u90E8\u95E8\u6B21\u5E8F <br>\u5DF2\u6539\u53D8</font></td></tr>");
                } else
                {
                    out.print("<tr><td align=center><font size=2>\u90E8\u95E8\u6B21\u5E8F <br>\u672A\u6539\u53D8</font></td></tr>");
                }
                // The close link reloads the parent window and closes this one, so the parent page
                // is fetched again after the change.
                out.write("\n       <tr>\n         <td>\n          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"20\">\n\n              <tr valign=top align=center>\n                <td><a href='javascript:parent.location.reload();window.close()'><img src=\"../../images/button/close2.gif\" border=0></a></td>\n              </tr>\n            </table>\n          </td>\n        </tr>\n");
            } else
            {
                // Only the direct children of parent_id for this client are listed; an empty list
                // renders an empty select box, and the up, down and save links still appear.
                List list = aManager.listChildDepts(parent_id, clientId);
                out.write("\n        <tr bgcolor=\"#FFFFFF\">\n        <center>\n        <td height=\"180\" valign=top>\n              <select id=board_id name=\"boardlist\" size=\"12\" style=\"width:200px\" >\n              ");
                // Each option takes the node id as its value and the name as its text, in the
                // order the manager returns them, which is the order the user starts from.
                for(int i = 0; i < list.size(); i++)
                {
                    TreeNodeObj anAttachedTypeObj = (TreeNodeObj)list.get(i);
                    out.write("\n              <option value=");
                    out.print(anAttachedTypeObj.getNodeId());
                    out.write(">\n                ");
                    out.print(anAttachedTypeObj.getName());
                    out.write("\n              </option>\n              ");
                }

                out.write("\n       \t      </select>\n        </center>\n        </td>\n        </tr>\n        <tr>\n          <td>\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"20\">\n              <tr valign=top>\n                <td width=\"26\" align=left>\n                  <a href=\"javascript:upItem()\"><img src=\"../../images/icon/cop_top2.gif\" width=26 height=21 border=0></a>\n                </td>\n                <td width=\"*\" align=left valign=bottom>\n                  <a href=\"javascript:downItem()\"><img src=\"../../images/icon/cop_bottom2.gif\" width=26 height=21  border=0></a>\n                </td>\n                <td width=\"50%\" align=right>\n                <a href=\"javascript:sendit()\"><img src=../../images/button/t_save.gif border=0></a>\n                </td>\n              </tr>\n            </table>\n");
            }
            // This closing markup is written in both branches, so it must match the table rows
            // that either branch opens.
            out.write("\n          </td>\n        </tr>\n      </table>\n    </td>\n  </tr>\n</table>\n</td></tr>\n</form>\n</table>\n</body>\n</html>");
        }
        catch(Throwable t)
        {
            // A SkipPageException means rendering was deliberately stopped, so it is passed over
            // without clearing output or calling the error page.
            if(!(t instanceof SkipPageException))
            {
                JspWriter out = _jspx_out;
                // Discards buffered partial HTML so that the error page does not follow half a
                // page; an IOException from clearing is ignored so the original error is still
                // handled.
                if(out != null && out.getBufferSize() != 0)
                {
                    try
                    {
                        out.clearBuffer();
                    }
                    catch(IOException e) { }
                }
                if(_jspx_page_context != null)
                {
                    // With the error page set above, this hands the throwable to /error.jsp.
                    _jspx_page_context.handlePageException(t);
                }
            }
        }
        finally
        {
            // Runs on every exit, including the early return when there is no user id, so the page
            // context is always returned to the factory.
            jspFactory.releasePageContext(_jspx_page_context);
        }
    }

    /**
     * A single factory shared by all requests; it supplies each page context and the application
     * context used in _jspInit.
     */
    private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

    private static List _jspx_dependants;
    private ExpressionFactory _el_expressionfactory;
    private AnnotationProcessor _jsp_annotationprocessor;

}

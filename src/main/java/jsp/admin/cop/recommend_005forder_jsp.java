/*
 * Popup that lets an administrator reorder the recommended communities of the current client,
 * posting back to itself. Without action=update, it lists the recommended communities in a select
 * box whose client-side script moves the selected entry up or down. Saving joins the option ids in
 * their displayed order into the hidden itemlist field and sets action to update. The resubmitted
 * request passes that list to setRecommendOrder and shows a success or failure line with a close
 * button. The two requests share nothing server-side; the order exists only in the posted
 * itemlist.
 */
package jsp.admin.cop;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.CopObj;
import com.taltelin.system.SessionHelper;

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
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Generated servlet; _jspService serves both the listing request and the save request.
 */
public final class recommend_005forder_jsp extends HttpJspBase implements JspSourceDependent {

    private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

    /**
     * Stays null, so no included files are reported to the container.
     */
    private static List dependants = null;
    private ExpressionFactory expressionFactory;
    private AnnotationProcessor annotationProcessor;

    public Object getDependants() {
        return dependants;
    }

    /**
     * Caches the EL expression factory and annotation processor from the servlet context at first
     * load.
     */
    public void _jspInit() {
        expressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        annotationProcessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
    }

    /**
     * Replaces the five HTML-special characters with entities; for example, "A&B<1>" becomes
     * "A&amp;B&lt;1&gt;". String.valueOf makes a null argument print as the text "null" instead of
     * throwing.
     */
    private static String escapeHtml(String s) {
        String v = String.valueOf(s);
        StringBuilder sb = new StringBuilder(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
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

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        Object o0 = null;
        Object o1 = null;
        Object o2 = null;
        Object o3 = null;
        Object o4 = null;

        recommend_005forder_jsp _jspx_page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;

        try {
            response.setContentType("text/html;charset=gb2312");
            // The error page is "/error.jsp", with a session, an 8192-byte buffer and auto-flush.
            PageContext pageContext = jspFactory.getPageContext(this, request, response, "/error.jsp", true, 8192, true);
            _jspx_page_context = pageContext;
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            JspWriter out = pageContext.getOut();
            _jspx_out = out;


            out.write("\r\n\r\n");
            // When no user id comes back, nothing is rendered and the finally block releases the
            // context.
            Integer uid = SessionHelper.requireUserId(request, response);
            if (uid == null) return;
            Integer clientID = SessionHelper.getClientId2(request);
            String sessionID = uid.toString();
            GroupDao cps = CommunityFactory.createCommunityService();
            String action;
            // A missing action becomes "", so the first visit falls through to the listing branch.
            action = TextUtils.nullDefault(request.getParameter("action"), "");

            // upItem swaps the selected option with the one above and only acts when the index is
            // above 0; with nothing selected, the index is -1 and nothing moves. downItem needs a
            // selection that is not last. sendit sends every option value comma-joined in display
            // order, not just the selected one.
            out.write("\r\n<html>\r\n<head>\r\n<title>统一门户管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script language=\"JavaScript\">\r\n\r\nfunction upItem() {\r\n    var tmpValue, tmpText\r\n    var selectIndex = myform.boardlist.selectedIndex;\r\n    if (selectIndex > 0) {\r\n        tmpValue = myform.boardlist[selectIndex -1].value;\r\n        tmpText  = myform.boardlist[selectIndex -1].text;\r\n        myform.boardlist[selectIndex-1].value = myform.boardlist[selectIndex].value;\r\n        myform.boardlist[selectIndex-1].text  = myform.boardlist[selectIndex].text;\r\n        myform.boardlist[selectIndex].value   = tmpValue;\r\n        myform.boardlist[selectIndex].text    = tmpText;\r\n\r\n        myform.boardlist.selectedIndex        = selectIndex-1;\r\n    }\r\n}\r\n\r\nfunction downItem() {\r\n    var tmpValue, tmpText\r\n    var selectIndex = myform.boardlist.selectedIndex;\r\n    if (selectIndex < (myform.boardlist.length - 1)  && selectIndex != -1) {\r\n        tmpValue = myform.boardlist[selectIndex +1].value;\r\n");
            out.write("        tmpText  = myform.boardlist[selectIndex +1].text;\r\n        myform.boardlist[selectIndex+1].value = myform.boardlist[selectIndex].value;\r\n        myform.boardlist[selectIndex+1].text  = myform.boardlist[selectIndex].text;\r\n        myform.boardlist[selectIndex].value   = tmpValue;\r\n        myform.boardlist[selectIndex].text    = tmpText;\r\n\r\n        myform.boardlist.selectedIndex        = selectIndex+1;\r\n    }\r\n}\r\n\r\nfunction sendit() {\r\n    var itemlist = \"\";\r\n    var i;\r\n    for(i=0; i< document.myform.boardlist.options.length; i++) {\r\n        if (itemlist == \"\")\r\n          itemlist += document.myform.boardlist.options[i].value;\r\n        else\r\n          itemlist += \",\"+document.myform.boardlist.options[i].value;\r\n    }\r\n    document.myform.itemlist.value = itemlist;\r\n    document.myform.action.value = \"update\";\r\n    document.myform.submit();\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\">\r\n<table width=\"200\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"#0066CC\" height=\"209\">\r\n<form name=myform method=post>\r\n");
            out.write("<input type=hidden name=itemlist value=\"\">\r\n<input type=hidden name=action value=\"\">\r\n  <tr bgcolor=\"#CEDFF0\">\r\n    <td height=\"91\">\r\n      <table width=\"100%\" height=100% border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n        <tr>\r\n          <td>\r\n          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"20\">\r\n              <tr>\r\n                <td width=\"23%\" align=right><img src=\"../../images/icon/cop_changlist.gif\" width=28 height=18></td>\r\n                <td width=\"77%\" valign=bottom><font color=\"#000099\" size=2>改变社群顺序<b>\r\n                  </b></font></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n");
            // Compared case-insensitively, so "UPDATE" also saves.
            if (action.equalsIgnoreCase("update")) {
                String itemlist;
                itemlist = TextUtils.nullDefault(request.getParameter("itemlist"), "");
                // The posted order, e.g. "7,3,9", becomes a list whose positions set the new
                // order. Any result above -1, including 0, is reported as success.
                List items = TextUtils.splitComma(itemlist);
                if (cps.setRecommendOrder(items, clientID) > -1) {
                    out.print("<tr><td align=center><font size=2>排序 <br>已成功.</font></td></tr>");
                } else
                    out.print("<tr><td align=center><font size=2>排序 <br>失败.</font></td></tr>");

                out.write("\r\n       <tr>\r\n         <td>\r\n          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"20\">\r\n\r\n              <tr valign=top align=center>\r\n                <td><a href=\"#\" onclick=\"window.close()\"><img src=\"../../images/button/close2.gif\" border=0></a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n");
            } else {
                // countRecommendedCops is passed as the second argument together with 1, so the
                // listing is requested with the number of recommended communities that exist.
                List copList = cps.listRecommendedCops(clientID, cps.countRecommendedCops(clientID), 1);
                out.write("\r\n        <tr bgcolor=\"#FFFFFF\">\r\n        <center>\r\n        <td height=\"80\" valign=top>\r\n              <select id=board_id name=\"boardlist\" size=\"7\" style=\"width:200px\" >\r\n              ");
                for (int i = 0; i < copList.size(); i++) {
                    CopObj cop = (CopObj) copList.get(i);
                    out.write("\r\n              <option value=");
                    // The numeric community id is the option value, which sendit later collects
                    // into itemlist.
                    out.print(cop.getCopId().intValue());
                    out.write(">\r\n                ");
                    // Names are escaped before going into the option text so markup in a name
                    // cannot break the select box.
                    out.print(escapeHtml(cop.getName()));
                    out.write("\r\n              </option>\r\n              ");
                }
                out.write("\r\n       \t      </select>\r\n        </center>\r\n        </td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"20\">\r\n              <tr valign=top>\r\n                <td width=\"26\" align=left>\r\n                  <a href=\"javascript:upItem()\"><img src=\"../../images/icon/cop_top2.gif\" width=26 height=21 border=0></a>\r\n                </td>\r\n                <td width=\"*\" align=left valign=bottom>\r\n                  <a href=\"javascript:downItem()\"><img src=\"../../images/icon/cop_bottom2.gif\" width=26 height=21  border=0></a>\r\n                </td>\r\n                <td width=\"50%\" align=right>\r\n                <a href=\"javascript:sendit()\"><img src=../../images/button/t_save.gif border=0></a>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n");
            }
            out.write("\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</td></tr>\r\n</form>\r\n</table>\r\n</body>\r\n</html>");
        } catch (Throwable t) {
            // A SkipPageException ends quietly; anything else clears buffered output and goes to
            // the page context's handler.
            if (!(t instanceof SkipPageException)) {
                JspWriter out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    try { out.clearBuffer(); } catch (IOException e) {}
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Always returns the PageContext to the factory, including after the early return.
            jspFactory.releasePageContext(_jspx_page_context);
        }
    }
}

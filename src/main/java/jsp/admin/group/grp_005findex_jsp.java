/*
 * Renders the group-management screen: a side menu, a group tree, a row of action links and an
 * iframe named folderFrame, with the scripts that tie them together. The service method checks the
 * session through SessionHelper, then writes the page head, its JavaScript and the body tables in
 * order. It includes the side menu and a tree page whose URL is built from encoded parameters. The
 * scripts read the tree's current node through a global named grp, and the tree include is passed
 * id=grp. The add, modify and delete actions load their pages into folderFrame. The delete result
 * page then reloads this whole window, so the tree shows the change.
 */
package jsp.admin.group;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.system.SessionHelper;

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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class grp_005findex_jsp extends HttpJspBase
    implements JspSourceDependent{
    /**
     * One factory serves every request: it hands out and takes back the per-request PageContext
     * used throughout the service method.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    private static List _jspx_dependants;
    private ExpressionFactory _el_expressionfactory;
    private AnnotationProcessor _jsp_annotationprocessor;
    /**
     * The static list is not assigned anywhere in this class, so this returns null.
     */
    public Object getDependants() {
        return _jspx_dependants;
    }
    /**
     * Runs once before any request; it stores the EL expression factory and the annotation
     * processor held in a servlet context attribute.
     */
    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
    }
    public void _jspDestroy() {
    }
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;
        try {
            // The content type is set before the writer exists, so the non-ASCII literals in the
            // markup and scripts are encoded with this charset.
            response.setContentType("text/html;charset=gb2312");
            // This page has no error page URL, needs a session and buffers 8192 characters with
            // autoflush. That buffer is what the catch block clears on failure.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            out.write("\r\n");

    Integer uid
        = SessionHelper.requireUserId(request, response);
    // A null user id ends the request here. The return sits inside the try, so the finally block
    // still releases the page context.
    if(uid==null) return;

    Integer psnId = SessionHelper.requireClientId(request, response);

    SystemDao sys=AttachTypeFactory.createAttachTypeManager();

            if (true) {
                _jspx_out.write("\r\n<html>\r\n<head>\r\n<title>\u7edf\u4e00\u95e8\u6237\u4fe1\u606f\u7ba1\u7406\u7cfb\u7edf</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n");
                // Both helpers return strings that are written into the head unescaped, ahead of
                // this page's own script block.
                _jspx_out.print(WebScriptHelper.frameLoginScript(request, response));
                _jspx_out.print(WebScriptHelper.shortcutKeyScripts(request));
                // load() points folderFrame at the user list for a node, and order() opens
                // grp_order.jsp in a small named window. group_delete() joins the texts of the
                // selected options of delete_form.grp with commas, e.g. two picks A and B give
                // "A,B". It alerts when nothing is selected and submits only after the confirm.
                _jspx_out.write("\r\n<script language=\"javascript\">\r\n<!--\r\n  function load(temp)\r\n  {\r\n      folderFrame.location.href=\"grp_userlist.jsp?node=\"+temp;\r\n  }\r\n  function order() {\r\n  window.open(\"grp_order.jsp\",\"group_order\",\"status=no,width=228,height=240,scrollbars=auto,menubar=no,resizable=yes\");\r\n  }\r\n  function group_delete()\r\n  {\r\n      var msg='';\r\n      var count=0;\r\n      for(var i=0;i<delete_form.grp.options.length;i++)\r\n      {\r\n          if(delete_form.grp.options[i].selected)\r\n          {\r\n              if(count!=0) msg=msg+',';\r\n              msg=msg+delete_form.grp.options[i].text;\r\n              count++;\r\n          }\r\n      }\r\n      if(count==0)\r\n      {\r\n          alert(\"\u8bf7\u9009\u62e9\u7fa4\u7ec4\");\r\n          return;\r\n      }\r\n      if(!confirm(\"\u5220\u9664 \\n\"+msg+\"?\")) return;\r\n      delete_form.submit();\r\n  }\r\n  \r\n  function popup_order() {\r\n        var info = new Object ();      \r\n");
                _jspx_out.write("\tvar winopts = \"dialogHeight:318px; dialogWidth:238px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:yes; scroll:yes; status:no;\";\r\n");
                _jspx_out.write("\tvar popWindow = window.showModalDialog(\"");
                // The context path is written into the script at render time, so the dialog URL
                // stays correct whatever path the application is deployed under.
                _jspx_out.print(request.getContextPath());
                _jspx_out.write("/open_sort.jsp?type=1\", info , winopts);\r\n");
                // showModalDialog blocks until the dialog closes, so the reload runs only after
                // the sort dialog is done and picks up the new order.
                _jspx_out.write("\twindow.location.reload();\r\n");
                _jspx_out.write("        return ;\r\n");
                _jspx_out.write("}\r\n\r\n");
                // deleteGrp needs a current tree node; without one it only alerts. With one, it
                // points delete_form at the delete page, copies the node id into the hidden grp_id
                // field and submits. The result lands in folderFrame, whose script reloads this
                // window.
                _jspx_out.write("  function deleteGrp(){   \r\n");
                _jspx_out.write("    if(grp.getCurrentNode() !=null){\r\n");
                _jspx_out.write("        var flag = \"\u5220\u9664\u5417?\";\r\n");
                _jspx_out.write("        if(confirm(flag)){\r\n");
                _jspx_out.write("            delete_form.action =  \"./grp_deleteresultgroup.jsp\";\r\n");
                _jspx_out.write("            delete_form.grp_id.value =  grp.getCurrentNodeId();\r\n");
                _jspx_out.write("            delete_form.submit();\r\n");
                _jspx_out.write("        }\r\n");
                _jspx_out.write("    }else{\r\n");
                _jspx_out.write("         alert(\"\u9009\u62e9\u7fa4\u7ec4\");\r\n");
                _jspx_out.write("    }\r\n");
                _jspx_out.write("}\r\n\r\n");
                // modifyGrp uses the same form and current-node check as deleteGrp, but posts to
                // grp_modifygroup.jsp and asks for no confirmation.
                _jspx_out.write("function modifyGrp(){   \r\n");
                _jspx_out.write("    if(grp.getCurrentNode() !=null){ \r\n");
                _jspx_out.write("            delete_form.action =  \"grp_modifygroup.jsp\";      \r\n");
                _jspx_out.write("            delete_form.grp_id.value =  grp.getCurrentNodeId();\r\n");
                _jspx_out.write("            delete_form.submit();    \r\n");
                _jspx_out.write("    }else{\r\n");
                _jspx_out.write("         alert(\"\u9009\u62e9\u7fa4\u7ec4\");\r\n");
                _jspx_out.write("    }\r\n");
                _jspx_out.write("}\r\n\r\n");
                // add_group passes the current node id as grp_id, or 0 when no node is selected,
                // e.g. node 5 loads grp_addgroup.jsp?grp_id=5 into folderFrame.
                _jspx_out.write("  function add_group()\r\n");
                _jspx_out.write("  {      \r\n");
                _jspx_out.write("      if(grp.getCurrentNode() != null){\r\n");
                _jspx_out.write("          folderFrame.location.href=\"grp_addgroup.jsp?grp_id=\"+grp.getCurrentNodeId();\r\n");
                _jspx_out.write("      }else{\r\n");
                _jspx_out.write("          folderFrame.location.href=\"grp_addgroup.jsp?grp_id=0\";\r\n");
                _jspx_out.write("      }      \r\n");
                _jspx_out.write("  }\r\n");
                _jspx_out.write("//-->\r\n");
                _jspx_out.write("</script>\r\n");
                _jspx_out.write("</head>\r\n");
                _jspx_out.write("<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
                // The helper's result is printed inside the open body tag, so it has to be
                // attribute text.
                _jspx_out.print(WebScriptHelper.contextMenuBlockAttr());
                _jspx_out.write("> \r\n");
                _jspx_out.write("<table cellpadding=0 cellspacing=0 border=0 width=758 height=100% >\r\n");
                _jspx_out.write("  ");
                // The path starts with a slash, so it is resolved from the context root. The true
                // flag flushes what is already buffered first, so the included side menu appears
                // after the markup written above it.
                JspRuntimeLibrary.include(request, response, "/admin/user/usr_side.jsp", out, true);
                _jspx_out.write(" \r\n");
                _jspx_out.write("  <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n");
                _jspx_out.write("     <td width=597 valign=top> \r\n");
                _jspx_out.write("    <table cellpadding=0 cellspacing=0 border=0> \r\n");
                // The form posts into folderFrame rather than this window. Its default action is
                // the delete page, and the scripts overwrite action and grp_id before each submit.
                _jspx_out.write("      <form method=post action=./grp_deleteresultgroup.jsp name=delete_form target=\"folderFrame\" > <tr>      \r\n");
                _jspx_out.write("        <input type=hidden name=grp_id> \r\n");
                _jspx_out.write("      </form> \r\n");
                _jspx_out.write("      <tr> \r\n");
                _jspx_out.write("        <td><img src=\"../../images/table/p_dot.gif\" width=10 height=24 border=0></td> \r\n");
                _jspx_out.write("        <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n");
                _jspx_out.write("      </tr> \r\n");
                _jspx_out.write("      <tr> \r\n");
                _jspx_out.write("        <td width=588> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n");
                _jspx_out.write("            <tr> \r\n");
                _jspx_out.write("              <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n");
                _jspx_out.write("            </tr> \r\n");
                _jspx_out.write("            <tr> \r\n");
                _jspx_out.write("              <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n");
                _jspx_out.write("            </tr> \r\n");
                _jspx_out.write("            <tr> \r\n");
                _jspx_out.write("              <td width=24><img src=../../images/icon/admin_page-1.gif></td> \r\n");
                _jspx_out.write("              <td bgcolor=#C0C0C0 width=155 class=\"t1\"><b>\u7fa4\u7ec4\u7ba1\u7406</b></td> \r\n");
                _jspx_out.write("              <td width=409><img src=../../images/cop_title_end-1.gif></td> \r\n");
                _jspx_out.write("            </tr> \r\n");
                _jspx_out.write("            <tr> \r\n");
                _jspx_out.write("              <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n");
                _jspx_out.write("            </tr> \r\n");
                _jspx_out.write("            <tr> \r\n");
                _jspx_out.write("              <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n");
                _jspx_out.write("            </tr> \r\n");
                _jspx_out.write("            <tr> \r\n");
                _jspx_out.write("              <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0 width=\"25\"></td> \r\n");
                _jspx_out.write("            </tr> \r\n");
                _jspx_out.write("          </table></td> \r\n");
                _jspx_out.write("      </tr> \r\n");
                _jspx_out.write("      <tr> <td> \r\n");
                _jspx_out.write("        <table cellpadding=0 cellspacing=0 border=0> \r\n");
                _jspx_out.write("          <tr> </tr> \r\n");
                _jspx_out.write("          <tr> \r\n");
                _jspx_out.write("            <td> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n");
                _jspx_out.write("                <tr> \r\n");
                _jspx_out.write("                  <td> <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\"> \r\n");
                _jspx_out.write("                      <tr align=center> \r\n");
                _jspx_out.write("                        <td height=\"22\" width=\"61%\" valign=top> <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"23\"> \r\n");
                _jspx_out.write("                            <tr> \r\n");
                _jspx_out.write("                              <td width=\"3%\" valign=top><img src=\"../../images/icon/bullet_boxsb.gif\" width=\"10\" height=\"11\"></td> \r\n");
                _jspx_out.write("                              <td width=\"97%\" class=\"t1\">\u589e\u52a0\uff0f\u5220\u9664\u7fa4\u7ec4 & \u7ba1\u7406\u7fa4\u7ec4\u6210\u5458</td> \r\n");
                _jspx_out.write("                            </tr> \r\n");
                _jspx_out.write("                          </table></td> \r\n");
                _jspx_out.write("                      </tr> \r\n");
                _jspx_out.write("                    </table></td> \r\n");
                _jspx_out.write("                </tr> \r\n");
                _jspx_out.write("              </table></td> \r\n");
                _jspx_out.write("          </tr> \r\n");
                _jspx_out.write("        </table> \r\n");
                _jspx_out.write("        <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\"> <tr> \r\n");
                _jspx_out.write("           <td width=\"49%\" align=right>           \r\n");
                _jspx_out.write("          <table width=\"270\" height=100% border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n");
                _jspx_out.write("            <tr valign=bottom> \r\n");
                _jspx_out.write("              <td height=\"26\"> <table width=\"270\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n");
                _jspx_out.write("                  <tr> \r\n");
                _jspx_out.write("                    <td width=\"9\"><img src=\"../../images/know_top1.gif\" width=\"9\" height=\"26\"></td> \r\n");
                _jspx_out.write("                    <td width=\"23\" background=\"../../images/know_top_bg.gif\" ><img src=\"../../images/icon/user_rest4.gif\" width=\"20\" height=\"20\"></td> \r\n");
                _jspx_out.write("                    <td width=\"230\" background=\"../../images/know_top_bg.gif\"> \u7fa4\u7ec4</td> \r\n");
                _jspx_out.write("                    <td width=\"8\"><img src=\"../../images/know_top_end.gif\" width=\"8\" height=\"26\"></td> \r\n");
                _jspx_out.write("                  </tr> \r\n");
                _jspx_out.write("                </table></td> \r\n");
                _jspx_out.write("            </tr> \r\n");
                _jspx_out.write("            <tr> \r\n");
                _jspx_out.write("             <td align=center> \r\n");
                _jspx_out.write("              <table width=\"270\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n");
                _jspx_out.write("              <tr> \r\n");
                _jspx_out.write("                  <td bgcolor=\"#CDD6D3\"><img src=\"../../images/table/p_dot.gif\" width=\"2\" height=\"1\"></td> \r\n");
                _jspx_out.write("                  <td bgcolor=\"#838582\"><img src=\"../../images/table/p_dot.gif\" width=\"1\" height=\"1\"></td> \r\n");
                // These four links are the only callers shown for add_group, modifyGrp, deleteGrp
                // and popup_order. Each of them reads the tree state when clicked.
                _jspx_out.write("                  <td width=100% align=left class=\"c1\"> <img src=\"../../images/table/p_com_point01_orange.gif\" width=\"10\" height=\"10\"><font size=2> <a href=\"javascript:add_group()\">\u65b0\u589e\u7fa4\u7ec4</a></font> <img src=\"../../images/table/p_com_point01_orange.gif\" width=\"10\" height=\"10\"><font size=2> <a href=\"javascript:modifyGrp()\">\u4fee\u6539</a> </font><img src=\"../../images/table/p_com_point01_orange.gif\" width=\"10\" height=\"10\"><font size=2> <a href=\"javascript:deleteGrp()\">\u5220\u9664</a> </font><img src=\"../../images/table/p_com_point01_orange.gif\" width=\"10\" height=\"10\"> <font size=2><a href=\"javascript:popup_order()\">\u6392\u5e8f</a></font> \r\n");
                _jspx_out.write("                <td bgcolor=\"#838582\"><img src=\"../../images/table/p_dot.gif\" width=\"1\" height=\"1\"></td> \r\n");
                _jspx_out.write("                  <td bgcolor=\"#CDD6D3\"><img src=\"../../images/table/p_dot.gif\" width=\"2\" height=\"1\"></td> \r\n");
                _jspx_out.write("                </td> \r\n");
                _jspx_out.write("                 </tr> \r\n");
                _jspx_out.write("                  </table> \r\n");
                _jspx_out.write("            </td> \r\n");
                _jspx_out.write("             </tr> \r\n");
                _jspx_out.write("              <tr valign=top> \r\n");
                _jspx_out.write("              <td height=\"300\"> <table width=\"270\" height=300 border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n");
                _jspx_out.write("                  <tr> \r\n");
                _jspx_out.write("                    <td bgcolor=\"#CDD6D3\"><img src=\"../../images/table/p_dot.gif\" width=\"2\" height=\"1\"></td> \r\n");
                _jspx_out.write("                    <td bgcolor=\"#838582\"><img src=\"../../images/table/p_dot.gif\" width=\"1\" height=\"1\"></td>                    \r\n");
                _jspx_out.write("                    <td width=\"264\" bgcolor=ffffff>\r\n");
                _jspx_out.write("                    ");
                // The list page URL carries the context path because it travels to the tree page
                // as the detail parameter, not as a link relative to this page.
                String url = request.getContextPath() + "/admin/group/grp_userlist.jsp";
                _jspx_out.write("\r\n");
                _jspx_out.write("                      ");

                // tree page URL; every parameter name and value is URL-encoded with the request encoding
                String i_url = "/tree/dtree/idtree.jsp";
                // The base path has no '?', so div stays '?' and the query starts as
                // "/tree/dtree/idtree.jsp?id=grp&".
                char div = '?';
                if(i_url.indexOf('?')>0) div='&';
                i_url += div + JspRuntimeLibrary.URLEncode("id", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode("grp", request.getCharacterEncoding()) + "&";
                i_url += JspRuntimeLibrary.URLEncode("initid", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()) + "&";
                // The "100%" value is encoded twice, first by TextUtils.urlEncode and then by
                // URLEncode, and the same holds for height below. The tree page therefore gets
                // back a once-encoded value after the container decodes the query.
                i_url += JspRuntimeLibrary.URLEncode("width", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode(String.valueOf(TextUtils.urlEncode("100%")), request.getCharacterEncoding()) + "&";
                i_url += JspRuntimeLibrary.URLEncode("height", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode(String.valueOf(TextUtils.urlEncode("100%")), request.getCharacterEncoding()) + "&";
                // The target tells the tree to open node links in folderFrame, named from inside
                // the included tree's window context as parent.folderFrame.
                i_url += JspRuntimeLibrary.URLEncode("target", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode("parent.folderFrame", request.getCharacterEncoding()) + "&";
                // Encoding the detail URL keeps its slashes and any query characters inside one
                // parameter value. For example, a context path of /portal gives
                // detail=%2Fportal%2Fadmin%2Fgroup%2Fgrp_userlist.jsp.
                i_url += JspRuntimeLibrary.URLEncode("detail", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode(String.valueOf(url), request.getCharacterEncoding()) + "&";
                // type is the last parameter, so unlike the lines above no trailing '&' is
                // appended.
                i_url += JspRuntimeLibrary.URLEncode("type", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode("2", request.getCharacterEncoding());

                // The tree is included with flush, like the side menu, so its output is placed
                // inside the table cell opened just before it.
                JspRuntimeLibrary.include(request, response, i_url, out, true);
                _jspx_out.write(" </td> \r\n");
                _jspx_out.write("                    <td bgcolor=\"#838582\"><img src=\"../../images/table/p_dot.gif\" width=\"1\" height=\"1\"></td> \r\n");
                _jspx_out.write("                    <td bgcolor=\"#CDD6D3\"><img src=\"../../images/table/p_dot.gif\" width=\"2\" height=\"1\"></td> \r\n");
                _jspx_out.write("                  </tr> \r\n");
                _jspx_out.write("                </table> \r\n");
                _jspx_out.write("              </tr> \r\n");
                _jspx_out.write("            <tr valign=top> \r\n");
                _jspx_out.write("              <td> <table width=\"270\" height=5 border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n");
                _jspx_out.write("                  <tr> \r\n");
                _jspx_out.write("                    <td bgcolor=\"#CDD6D3\"><img src=\"../../images/table/p_dot.gif\" width=\"2\" height=\"1\"></td> \r\n");
                _jspx_out.write("                    <td bgcolor=\"#838582\"><img src=\"../../images/table/p_dot.gif\" width=\"1\" height=\"1\"></td> \r\n");
                _jspx_out.write("                    <td width=\"264\" background=\"../../images/table/know_window_bg.gif\"></td> \r\n");
                _jspx_out.write("                    <td bgcolor=\"#838582\"><img src=\"../../images/table/p_dot.gif\" width=\"1\" height=\"1\"></td> \r\n");
                _jspx_out.write("                    <td bgcolor=\"#CDD6D3\"><img src=\"../../images/table/p_dot.gif\" width=\"2\" height=\"1\"></td> \r\n");
                _jspx_out.write("                  </tr> \r\n");
                _jspx_out.write("                </table></td> \r\n");
                _jspx_out.write("            </tr> \r\n");
                _jspx_out.write("          </table>          \r\n");
                _jspx_out.write("          </td> \r\n");
                _jspx_out.write("           <td width=\"3%\"><img src=\"../../images/table/p_dot.gif\" width=10 height=24 border=0></td> \r\n");
                _jspx_out.write("            <td width=\"48%\" valign=middle bgcolor=#CDD6D3> <table border=0 cellpadding=1 cellspacing=0 width=100% height=330> \r\n");
                _jspx_out.write("                <tr bgcolor=\"#f5f5f5\"> \r\n");
                // folderFrame starts on the user list. The addGroup, modify and delete scripts, as
                // well as the tree's target, all load their pages into this frame. The table
                // inside the iframe tag is shown only by browsers that do not render iframes.
                _jspx_out.write("                  <td width=20% align=center valign=top> <iframe name=\"folderFrame\" width=100%  height=100%  vspace=0 hspace=0 scrolling=auto src=\"grp_userlist.jsp\"> \r\n");
                _jspx_out.write("                    <table width=100%  border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"#999999\" > \r\n");
                _jspx_out.write("                      <tr> \r\n");
                _jspx_out.write("                        <td height=\"18\">&nbsp;</td> \r\n");
                _jspx_out.write("                      </tr> \r\n");
                _jspx_out.write("                    </table> \r\n");
                _jspx_out.write("                    </iframe></td> \r\n");
                _jspx_out.write("                </tr> \r\n");
                _jspx_out.write("              </table></td> \r\n");
                _jspx_out.write("          </tr> </table> \r\n");
                _jspx_out.write("      </td> \r\n");
                _jspx_out.write("       </tr> \r\n");
                _jspx_out.write("        </table> \r\n");
                _jspx_out.write("    </td>     \r\n");
                _jspx_out.write("  </tr> </table> \r\n");
                _jspx_out.write("</body>\r\n");
                _jspx_out.write("</html>\r\n");
            }
        } catch (Throwable t) {
            // A SkipPageException is allowed through without handling. Any other error clears the
            // buffered page so a partial screen is not sent, then goes to the page context's
            // handler.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    try { out.clearBuffer(); } catch (IOException e) {}
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every path, including the early return after a failed session check, so each
            // PageContext goes back to the factory.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}

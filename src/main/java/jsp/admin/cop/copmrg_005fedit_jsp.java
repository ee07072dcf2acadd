/*
 * Renders an admin edit form for one community record, pre-filled from stored data, whose confirm
 * button posts the edited fields to copmrg_update.jsp. A request first has to yield a logged-in
 * user id; it then reads cop_id and copStatus, loads the record through a GroupDao when cop_id is
 * positive, and writes the page. The page includes sidemenu.jsp, looks up the type's display name
 * and status text, and escapes stored text before placing it in attributes or textareas. Two
 * hidden forms carry copStatus on to the view and list pages. Failures clear unflushed output and
 * go to /error.jsp, and the page context is released on every exit path.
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

/**
 * 社群管理编辑社群资料
 */
public final class copmrg_005fedit_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * One factory shared by all instances; it hands out and takes back the PageContext for each
   * request and gives access to the JSP application context.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Never assigned in this class, so getDependants always returns null.
   */
  private static List _jspx_dependants;

  /**
   * Both fields are filled once in _jspInit from the servlet context and are not touched per
   * request.
   */
  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Part of JspSourceDependent: reports which files this page depends on, here the null list
   * above.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request; the annotation processor is read from a context attribute keyed
   * by the class name, so it is null if no such attribute was set.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  /**
   * Nothing is acquired in _jspInit that needs releasing here.
   */
  public void _jspDestroy() {
  }

  // HTML-escapes text placed inside a textarea; null stays null
  private static String escapeHtml(String text) {
    if (text == null) return null;
    // The ampersand is replaced first so that the entities added next are not escaped twice, e.g.
    // "a<b&c" becomes "a&lt;b&amp;c". Quotes are left alone, which is enough for textarea content.
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  /**
   * Handles one request: sets up the page context and writer, checks the session, loads the
   * record, then streams static markup interleaved with escaped values; every path ends in the
   * finally block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // All page objects start as null outside the try so the catch and finally blocks can test them
    // even if getPageContext itself fails.
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The content type is set before the writer is obtained, so the Chinese labels in the static
      // markup are encoded as gb2312, matching the meta tag written below.
      response.setContentType("text/html;charset=gb2312");
      // The arguments give /error.jsp as the error page, enable the session, and use an 8192-byte
      // auto-flushing buffer; that buffer is what the catch block clears on failure.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // The original writer is kept separately so the catch block uses it even if out has been
      // reassigned.
      _jspx_out = out;

      out.write("\r\n\r\n");

    // get session info
    Integer ssUserId = SessionHelper.requireUserId(request, response);
    // When no user id comes back the page returns at once, having written only the two line breaks
    // above; the finally block still releases the page context.
    if (ssUserId == null) return;
    Integer ssClientId = SessionHelper.getClientId(request);
    String userId = ssUserId.toString(); 
    // The single DAO instance serves the record load, the type-name lookup and the status text
    // below.
    GroupDao groupDao = CommunityFactory.createCommunityService();

    //parameter for the copList
    int cop_id = TextUtils.digitsToInt(request.getParameter("cop_id"));
    // A missing or unparsable copStatus becomes -1, the same value as ST_ALL in the page script;
    // it is only echoed into the two hidden forms at the bottom.
    int copStatus = TextUtils.parseIntSafe(request.getParameter("copStatus"), -1);

    // A blank object is the default, so a cop_id of zero or below skips the lookup and the form
    // reads from an empty record; a positive id replaces it with the stored one.
    CopObj copObj = new CopObj();
    if (cop_id > 0) {
      copObj = groupDao.getCop(cop_id);
    }


      // isNull counts only characters other than the plain space, so "   " counts as empty but a
      // tab does not. isAlpha accepts only ASCII letters and digits, so "ab_1" fails on the
      // underscore.
      out.write("\r\n<html>\r\n<head>\r\n<title>统一门户信息管理系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script language=\"JavaScript\">\r\n<!--\r\nfunction openwin()\r\n{\r\n  farwindow = window.open('','LinksRemote','width=750,height=550,scrollbars=yes,menubar=no,resizeable=no');\r\n  if( farwindow != null) {\r\n      if( farwindow.opener == null) {\r\n          farwindow.opener = self;\r\n      }\r\n      farwindow.location.href = '../group/index.html';\r\n  }\r\n}\r\n//-->\r\n\r\n    function isNull(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n\r\n    function isAlpha(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!((str.charAt(i) >= '0' && str.charAt(i) <= '9') ||\r\n                  (str.charAt(i) >= 'a' && str.charAt(i) <= 'z') ||\r\n                  (str.charAt(i) >= 'A' && str.charAt(i) <= 'Z'))) {\r\n");
      // cop_update checks name, admin, admin characters and subject in that order, stops at the
      // first failure with an alert, and submits form_submit only when all pass.
      out.write("                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n\r\n    function cop_update() {\r\n        if (isNull(document.form_submit.copName.value)) {\r\n            alert(\"Please enter name for community!\");\r\n            return;\r\n        }\r\n        if (isNull(document.form_submit.copAdmin.value)) {\r\n            alert(\"Please manager of 社群 For community!\");\r\n            return;\r\n        }\r\n        if (!isAlpha(document.form_submit.copAdmin.value)) {\r\n            alert(\"Please use alphabets and numbers only for ID!\");\r\n            return;\r\n        }\r\n        /*if (isNull(document.form_submit.copSize.value)) {\r\n            alert(\"Please specify total capacity of community!\");\r\n            return;\r\n        }*/\r\n        if (isNull(document.form_submit.copSubject.value)) {\r\n            alert(\"Please enter subject for community!\");\r\n            return;\r\n        }\r\n        /*if (!confirm(\"Would you like to modify community?\")){\r\n            return;\r\n        }*/\r\n        document.form_submit.submit();\r\n");
      // The ST_ values are the copStatus codes the list page is asked for; listof posts one to
      // copmrg_list.jsp and viewof posts a community id to copmrg_view.jsp.
      out.write("    }\r\n\r\n  var ST_ALL = -1;\r\n  var ST_RUN = 0;\r\n  var ST_STOP = 1;\r\n  var ST_ORDER_ALL = 2;\r\n  var ST_ORDER_NEW = 3;\r\n  var ST_ORDER_TRANS = 4;\r\n  var ST_ORDER_DEL = 5;\r\n\r\n  function listof(status) {\r\n    document.form_coplist.copStatus.value = status;\r\n    document.form_coplist.submit();\r\n  }\r\n\r\n  function viewof(cop_id) {\r\n    document.form_view.cop_id.value = cop_id;\r\n    document.form_view.submit();\r\n  }\r\n\r\n</script>\r\n<script language=\"javascript\">\r\n\r\n        <!--\r\n        function isMsie4orGreater() {\r\n                var ua = window.navigator.userAgent;\r\n                var msie = ua.indexOf ( \"MSIE \" );\r\n                if  (msie > 0) {return (parseInt ( ua.substring ( msie+5, ua.indexOf ( \".\", msie ) ) ) >=4) && (ua.indexOf(\"MSIE 4.0b\") <0) ;}\r\n                else {return false;}\r\n        }\r\n       function popupcttreeold() {\r\n         window.open(\"coptype_treeindex.jsp\",\"CopTypeTree\",\"status=no,width=252,height=352,scrollbars=auto,menubar=no,resizable=yes\");\r\n      }\r\n      \r\n      function popupcttree(){\r\n");
      // The hidden type id and the read-only type name inputs are passed as the modal dialog's
      // arguments, so the dialog receives the elements themselves rather than their values.
      out.write("      var info = new Object ();\r\n      info[0] = document.form_submit.ct_parent;\r\n      info[1] = document.form_submit.parent_name;\r\n      var winopts = \"dialogHeight:364px; dialogWidth:252px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n      var popWindow = window.showModalDialog(\"");
      // The dialog URL is built from the context path, unlike the relative links elsewhere, so it
      // resolves to /cop/coptype_treeindex.jsp under the application root.
      out.print(request.getContextPath());
      out.write("/cop/coptype_treeindex.jsp\", info , winopts);\t           \r\n      return ;\r\n\t}\r\n        //-->\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758> \r\n  <!---------------side menu -------------------> \r\n  ");
      // With flush set to true, everything buffered so far is sent before the side menu, so after
      // this point the catch block can no longer clear that earlier output.
      JspRuntimeLibrary.include(request, response, "sidemenu.jsp", out, true);
      out.write(" \r\n  <!---------------end of side menu -------------------> \r\n  <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=597 valign=top> <table cellpadding=0 cellspacing=0 border=0> \r\n        <form name=form_submit method=post action=copmrg_update.jsp> \r\n          <input type=hidden name=cop_id value=");
      // The id goes back to the update page in a hidden field, unquoted, as the number produced by
      // digitsToInt.
      out.print(cop_id);
      out.write("> \r\n          <tr> \r\n            <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td> \r\n            <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td width=588> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n                <tr> \r\n                  <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td width=24><img src=../../images/icon/admin_page-1.gif></td> \r\n                  <td bgcolor=#C0C0C0 width=105 class=\"t1\"><b>信息修改</b></td> \r\n                  <td width=459><img src=../../images/cop_title_end-1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n");
      out.write("                  <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td><img src=\"../../images/table/p_dot.gif\" height=10 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td> <table cellpadding=0 cellspacing=0 border=0> \r\n                <tr> \r\n                  <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">名称</td> \r\n                  <td width=488 height=22 bgcolor=\"#F1F2F2\"> <table cellpadding=0 cellspacing=0 border=0> \r\n");
      out.write("                      <tr> \r\n                        <td width=194 class=\"t1\" height=22>&nbsp;&nbsp;                          <input type=text size=20 class=form  name=copName value=\"");
      // The value sits inside a double-quoted attribute, so escapeDoubleQuotes is used here; the
      // textareas further down use escapeHtml instead.
      out.print(TextUtils.escapeDoubleQuotes(copObj.getName()));
      out.write("\"></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\"> 社群管理员</td> \r\n                  <td width=488 height=22 bgcolor=\"#F1F2F2\"> <table cellpadding=0 cellspacing=0 border=0> \r\n                      <tr> \r\n                        <td width=194 class=\"t1\" height=22>&nbsp;&nbsp;                          <input type=text  name=copAdmin size=20 class=form value=\"");
      // The admin field is pre-filled with the record's createdby value as text, and cop_update
      // requires it to be letters and digits before submitting.
      out.print(TextUtils.escapeDoubleQuotes(copObj.getCreatedby().toString()));
      out.write("\"></td> \r\n                        <!--<td width=100 bgcolor=\"#DCDDDE\" class=\"t1\" align=center>total capacity of community</td>\r\n\t\t\t\t\t\t\t\t\t\t\t<td width=194 class=\"t1\">&nbsp;&nbsp;<input type=text name=copSize size=18 class=form value=\"");
      out.write("\">KB</td>--> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">分类</td> \r\n                  <td width=488 height=22 bgcolor=\"#F1F2F2\"> <table cellpadding=0 cellspacing=0 border=0> \r\n                      <tr> \r\n                        <td width=194 class=\"t1\"> <table border=0 cellpadding=1 cellspacing=1> \r\n                            ");
      // The numeric type travels back in the hidden ct_parent field, while only its looked-up name
      // is shown in parent_name.
      int type = copObj.getType();
      String parentName = groupDao.getCopTypeName(type);
      out.write(" \r\n                            <input type=hidden name=\"ct_parent\" value=");
      out.print(type);
      out.write("> \r\n                            <tr> \r\n                              <td><font color=white size=1>.</font></td> \r\n                              <td>&nbsp;<input type=text size=14 class=form name=\"parent_name\" readonly value=\"");
      out.print(TextUtils.escapeDoubleQuotes(parentName));
      out.write("\"> </td> \r\n                              <td><a href='javascript:popupcttree()'><img src=\"../../images/button/t_root.gif\" width=\"50\" height=\"20\" border=0></a></td> \r\n                            </tr> \r\n                          </table></td> \r\n                        <td width=100 bgcolor=\"#DCDDDE\" class=\"t1\" align=center>安全</td> \r\n                        <td width=194 class=\"t1\">&nbsp;&nbsp; \r\n                          <select name=copOpen> \r\n                            ");
      // Only an open flag of exactly 1 preselects the open option; 0 or any other value preselects
      // closed.
      if (copObj.getOpen().intValue() == 1) {
      out.write(" \r\n                            <option value=1 selected>开放\r\n                            <option value=0>封闭\r\n                            ");
      } else {
      out.write(" \r\n                            <option value=1>开放\r\n                            <option value=0 selected>封闭\r\n                            ");
      }
      out.write(" \r\n                          </select> </td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">状态</td> \r\n                  <td width=488 height=22 bgcolor=\"#F1F2F2\"> <table cellpadding=0 cellspacing=0 border=0> \r\n                      <tr> \r\n                        <td width=194 class=\"t1\" height=22>&nbsp;&nbsp;&nbsp;");
      // The status code is shown as the text groupDao returns for it and is not an editable field.
      out.print(groupDao.getCopStatus(copObj.getStatus().intValue()));
      out.write("</td> \r\n                        <td width=100 bgcolor=\"#DCDDDE\" class=\"t1\" align=center>创建/修改日期 </td> \r\n                        <td width=194 class=\"t1\">&nbsp;&nbsp; \r\n                          ");
      // println adds a line break after the timestamp, which a browser renders as white space
      // inside the cell.
      out.println(TextUtils.timestampToMinute(copObj.getCreated()));
      out.write(" </td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">主题</td> \r\n                  <td width=488 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">&nbsp;&nbsp; \r\n                    <input type=text name=copSubject size=62 class=form value=\"");
      out.print(TextUtils.escapeDoubleQuotes(copObj.getSubject()));
      out.write("\"></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">描述</td> \r\n                  <td width=488 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">&nbsp;&nbsp; \r\n                    <textarea name=copDesc cols=62 rows=4 class=form>");
      // Textarea content is element text, not an attribute, so escapeHtml replaces &, < and >,
      // which keeps stored text from closing the textarea early.
      out.print(escapeHtml(copObj.getDescription()));
      out.write("</textarea></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">评论</td> \r\n                  <td width=488 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">&nbsp;&nbsp; \r\n                    <textarea name=copComment cols=62 rows=4 class=form>");
      // The record's reason text fills the comment box, which is submitted as copComment.
      out.print(escapeHtml(copObj.getReason()));
      out.write("</textarea></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2 align=center> <table cellpadding=0 cellspacing=0 border=0> \r\n                      <tr> \r\n                        <td colspan=4 align=center><a href=\"javascript:cop_update()\"><img src=../../images/button/t_confirm.gif border=0></a> <a href=\"javascript:viewof(");
      // Cancel calls viewof with the same id, posting it and the current copStatus to
      // copmrg_view.jsp without saving anything.
      out.print(cop_id);
      out.write(")\"><img src=\"../../images/button/t_cancel.gif\" border=0></a></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n        </form> \r\n      </table></td> \r\n  </tr> </table> \r\n<!---------- FORM -------------------------------------------------------------> \r\n<form name=form_view method=post action=copmrg_view.jsp> \r\n  <input type=hidden name=cop_id> \r\n  <input type=hidden name=copStatus value=\"");
      // copStatus is echoed into both hidden forms so the view and list pages receive the filter
      // this page was opened with.
      out.print(copStatus);
      out.write("\"> \r\n</form> \r\n<form name=form_coplist method=post action=copmrg_list.jsp> \r\n  <input type=hidden name=copStatus value=\"");
      out.print(copStatus);
      out.write("\"> \r\n</form> \r\n<!-----------------------------------------------------------------------------> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException marks a deliberate stop, so it is neither cleared nor passed to the
      // error page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // A buffer size of 0 means output was unbuffered and nothing can be cleared; otherwise
        // unflushed markup is dropped before the error page is written, and a failure to clear is
        // ignored.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        // The error is handed to the page context, which uses the /error.jsp page given when the
        // context was created.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This runs after normal completion, after the early return for a missing user id and after
      // errors, so each PageContext taken from the factory goes back to it.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

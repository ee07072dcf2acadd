/*
 * Renders one page of the projects visible to the logged-in user, filtered by a status choice and
 * a list choice posted back from the page's own form. `_jspService` gets the user id from the
 * session, reads the `status`, `list` and `dis_page` parameters, and asks `WorkplaceService` for a
 * total count and then for one page of `ProjectObj` rows using the same arguments. From the count
 * it derives the total pages, the previous and next page, and the first page of the previous and
 * next group of ten pages. Those numbers are written into small JavaScript functions that set the
 * hidden `dis_page` field and resubmit the form, so every navigation click posts the current
 * filters again. Project names and descriptions are truncated and then passed through
 * `escapeHtml`; included pages supply the user box, the menu and the side panel.
 */
package jsp.workplace;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.bookmark.ServiceFactory;
import com.taltelin.modules.bookmark.WorkplaceService;
import com.taltelin.modules.workplace.ProjectObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 项目全部视图页面
 */
public final class pro_005fallproview_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by all requests: it hands out the page context in `_jspService` and takes it back in
   * the `finally` block.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Runs once before any request is served, fetching the expression factory and the annotation
    // processor from the servlet context.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Replaces the five HTML-special characters with entities so project text cannot open tags or
   * end attributes, e.g. `a<b & "c"` becomes `a&lt;b &amp; &quot;c&quot;`; null input returns
   * null, which `out.print` writes as the text "null".
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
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
        throws java.io.IOException, ServletException {

    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    javax.servlet.jsp.JspWriter out = null;
    Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;


    try {
      // The gb2312 charset here matches the meta tag written into the head, and it is set before
      // the writer is obtained from the page context.
      response.setContentType("text/html;charset=gb2312");
      // Session enabled, an 8192-character buffer and autoflush on; because output is buffered,
      // the catch block can still discard partial output if an error occurs early.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');
 
//============================================================初始化变量
Integer usrId;
  // When no user id is available, the method returns at once; the `finally` block still releases
  // the page context, and only the leading CRLF has been written.
  if ( (usrId = SessionHelper.requireUserId(request, response)) == null ) {
    return;
  }

// `lookId` is passed to both the count call and the list call, so the page total and the rows
// shown come from the same filter.
Integer lookId = SessionHelper.getClientId2(request);
WorkplaceService service = ServiceFactory.createWorkplaceService();
ProjectObj po;
int numberPerPage = 5;	//每页项目计数N
int numberPerPages = 10;	//每阶数页
int sumPages = 0;

  TextUtils textUtils = new TextUtils();
  String usrId_str = usrId.toString();
  // Each of the three parameters is parsed with 1 as the fallback value, so a first visit shows
  // all statuses, the first list option and page 1.
  int status_int = TextUtils.parseIntSafe(request.getParameter("status"),1);
  int list_int = TextUtils.parseIntSafe(request.getParameter("list"),1);
  int dis_page_int = TextUtils.parseIntSafe(request.getParameter("dis_page"),1);

  int number = service.getTopProjectCount(2, usrId_str, status_int, list_int, numberPerPage, dis_page_int, lookId);
  
  // Ceiling division: for example, 23 projects at 5 per page gives 23/5 = 4 plus 1 for the
  // remainder, so 5 pages; 0 projects gives 0 pages.
  sumPages = number/numberPerPage;
  if (number%numberPerPage>0) sumPages=sumPages+1;//设置总页数

  // The labelled block only scopes the pagination values used by the scripts and links below;
  // nothing breaks out of it.
  dis_page_int_last: {
    int pn_1 = dis_page_int-1;	//上一页
    int pn_2 = dis_page_int+1;  //下一页
    if (pn_1<=0) pn_1 = 1;
    // The next-page target is capped at the last page, so on page 5 of 5 it stays 5; with 0 pages
    // it becomes 0.
    if (pn_2>=sumPages) pn_2 = sumPages;

    // Gives the 1-based position of the current page inside its group of ten, for example page 13
    // gives (12 % 10) + 1 = 3.
    int partPage = (dis_page_int-1)%numberPerPages+1;	//显示部分
    // Points to the first page of the previous group: page 25 (position 5) gives 25 - 5 - 9 = 11,
    // and page 13 gives 1; zero or negative results are raised to 1.
    int dis_part_1 = dis_page_int-partPage-(numberPerPages-1);
    if (dis_part_1<=0) dis_part_1 = 1;
    // Points to the first page of the next group: page 13 (position 3) gives 13 + 7 + 1 = 21, and
    // page 25 gives 31; it is not capped here, because the arrow at the bottom checks it against
    // `sumPages`.
    int dis_part_2 = dis_page_int+(numberPerPages-partPage)+1;

      out.write("\r\n<html>\r\n<head>\r\n<title>统一信息管理系统导航</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n");
      // Login-frame and shortcut-key scripts from `WebScriptHelper` go into the head before the
      // page's own scripts.
      out.print(WebScriptHelper.frameLoginScript(request, response));
      out.print(WebScriptHelper.shortcutKeyScripts(request));
      out.write("\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      // Each navigation function writes a computed page number into the hidden `dis_page` field of
      // the form named `allproview` and submits it, so the selected status and list values travel
      // with the page number.
      out.write("/js/replace.js\"></script>\r\n\r\n<script language=\"javascript\">\r\n<!--//\r\n  function first(){\r\n    allproview.dis_page.value=1;\r\n    allproview.submit();\r\n  }\r\n  function end(){\r\n    allproview.dis_page.value=");
      out.print(sumPages);
      out.write(";\r\n    allproview.submit();\r\n  }\r\n  function list_view(){\r\n    allproview.submit();\r\n  }\r\n  function part_prev(){\r\n    allproview.dis_page.value=");
      out.print(dis_part_1);
      out.write(";\r\n    allproview.submit();\r\n  }\r\n  function page_prev(){\r\n    allproview.dis_page.value=");
      out.print(pn_1);
      out.write(";\r\n    allproview.submit();\r\n  }\r\n  function page_go(page_id){\r\n    allproview.dis_page.value=page_id;\r\n    allproview.submit();\r\n  }\r\n  function page_next(){\r\n    allproview.dis_page.value=");
      out.print(pn_2);
      out.write(";\r\n    allproview.submit();\r\n  }\r\n  function part_next(){\r\n    allproview.dis_page.value=");
      out.print(dis_part_2);
      out.write(";\r\n    allproview.submit();\r\n  }//-->\r\n</script>\r\n</head>\r\n\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");
      out.print(WebScriptHelper.contextMenuBlockAttr());
      out.write(" bgcolor=#ffffff>\r\n");
      // Includes flush the buffered output first, so the included markup appears at this exact
      // point.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>");
      {
        // Builds `includemenu.jsp?set=3`; the name contains no '?', so '?' is the separator
        // chosen.
        org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "includemenu.jsp" + (("includemenu.jsp".indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("set", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("3", request.getCharacterEncoding())), out, true);
      }
      out.write("\r\n\r\n  \r\n \r\n  <tr>\r\n    <td width=135 valign=top height=100% bgcolor=\"E5E7E6\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n        <!--<tr bgcolor=\"D0D3D4\" height=50>\r\n          <td colspan=\"2\" align=center class=t4><b><font color=\"#3A1E50\">\r\n            <br>\r\n            KMS</font></b></td>\r\n        </tr>-->\r\n        <tr height=10>\r\n          <td colspan=\"2\"><img src=\"../images/table/p_dot.gif\" width=20 height=10 border=0></td>\r\n        </tr>\r\n        <!--<tr>\r\n          <td width=\"23%\" align=center><img src=\"../images/icon/p_arow.gif\" width=\"20\" height=\"17\"></td>\r\n          <td width=\"77%\" class=c3><a href=></a></td>\r\n        </tr>\r\n        <tr>\r\n          <td width=\"23%\" align=center><img src=\"../images/icon/p_arow.gif\" width=\"20\" height=\"17\"></td>\r\n          <td width=\"77%\" class=c3><a href=></a></td>\r\n        </tr>\r\n        <tr>\r\n          <td width=\"23%\" align=center>&nbsp;</td>\r\n          <td width=\"77%\">&nbsp;</td>\r\n        </tr>-->\r\n");
      {
        // The side panel receives the current user id as `usr_id`.
        org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "pro_myprogo.jsp" + (("pro_myprogo.jsp".indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("usr_id", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(usrId_str), request.getCharacterEncoding())), out, true);
      }
      out.write("\r\n\r\n      </table>\r\n    </td>\r\n    \r\n    <td width=\"15\">\r\n      <table cellpadding=0 cellspacing=0 border=0>\r\n        <tr>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=24 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n    \r\n    <td width=840 valign=top>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n        <tr>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=24 border=0></td>\r\n        </tr>\r\n        \r\n        <tr>\r\n          <td class=t4><img src=\"../images/table/p_index_point01.gif\" width=\"30\" height=\"9\"><b><font color=\"#000000\">\r\n            所有的项目</font></b></td>\r\n        </tr>\r\n        <tr>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=10 border=0></td>\r\n        </tr>\r\n        \r\n        <tr align=right bgcolor=\"E5F4F5\" height=25>\r\n          <td>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" class=t4>\r\n              <form method=\"post\" name=\"allproview\" >\r\n");
      // `dis_page` starts empty; `list_view()` submits it unchanged, so applying a new filter
      // sends an empty page number that is parsed with the fallback of 1.
      out.write("                <input type=\"hidden\" name=\"dis_page\" >              <tr>\r\n                <td width=\"7%\"><img src=\"../images/icon/t_page2.gif\" width=\"57\" height=\"20\"></td>\r\n                <td width=\"47%\">");
      // Shows "current/total", for example "2/5", or "1/0" when nothing matches.
      out.print(dis_page_int);
      out.write('/');
      out.print(sumPages);
      out.write(" </td>\r\n                <td width=\"39%\" align=right>\r\n                  <select name=\"status\">\r\n                  ");
// Writes options 1 to 4 and marks as selected the one equal to `status_int`; a value outside 1 to
// 4 selects none, and the browser then shows the first option.
for (int si=1;si<5;si++){
  String str_select = "<option value="+si+"";
  if (status_int==si){
    str_select = str_select + " selected >";
  }else{
    str_select = str_select + " > ";
  }
  switch (si){
  case 1:
    str_select = str_select + "全部";
    break;
  case 2:
    str_select = str_select + "初始阶段";
    break;
  case 3:
    str_select = str_select + "进行中";
    break;
  case 4:
    str_select = str_select + "结束";
    break;
  }
  out.println(str_select);
}
      out.write("\r\n                  </select>\r\n                  &nbsp;&nbsp;&nbsp;分类\r\n                  <select name=\"list\">\r\n                  ");
// Same option-building pattern for the list selector, keyed on `list_int`.
for (int si=1;si<5;si++){
  String str_select = "<option value="+si+"";
  if (list_int==si){
    str_select = str_select + " selected >";
  }else{
    str_select = str_select + " > ";
  }
  switch (si){
  case 1:
    str_select = str_select + "项目名称";
    break;
  case 2:
    str_select = str_select + "项目成员";
    break;
  case 3:
    str_select = str_select + "创建日期";
    break;
  case 4:
    str_select = str_select + "经理";
    break;
  }
  out.println(str_select);
}
      out.write("\r\n                  </select>\r\n                </td>\r\n                <td width=\"6%\" align=right><a href=\"javascript:list_view()\"><img src=\"../images/button/cal_go.gif\" width=\"43\" height=\"20\" border=0></a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n         <tr>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=10 border=0></td>\r\n        </tr>\r\n        <tr bgcolor=ffffff height=25>\r\n          <td>\r\n\r\n          ");
po = new ProjectObj();
// Uses exactly the arguments of the count call, so the rows belong to page `dis_page_int` of
// `sumPages`; each element is cast to `ProjectObj`.
List aProjects = service.getTopProjectList(2, usrId_str, status_int, list_int, numberPerPage, dis_page_int, lookId);
  for (int i=0;i<aProjects.size();i++){
    po = (ProjectObj)aProjects.get(i);
    final int proId = po.getProId();
          out.write("\r\n          \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" class=t4>\r\n              <tr>\r\n                <td><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n              <tr height=20>\r\n                <td align=center>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t4>\r\n                    <tr>\r\n                      <td width=\"3%\"><img src=\"../images/icon/p_dot_blue.gif\" width=\"18\" height=\"18\"></td>\r\n                      <td width=\"49%\"> <b><a href=pro_index.jsp?pro_id=");
          out.print(proId);
          out.write('>');
          // Truncation with a limit of 20 and a mark runs before escaping, so the cut can never
          // split an entity such as `&amp;`.
          out.print(escapeHtml(TextUtils.truncateBytesWithMark(po.getProName(), 20, true)));
          out.write("</a> </b></td>\r\n                      <td width=\"14%\">[经理]<a href=\"#\" onclick=\"javascript:show_user_function('");
          // The manager id is passed to `show_user_function`, and the displayed name comes from
          // `SystemLookup.getUserName` for that same id.
          out.print(po.getProPm());
          out.write("',0) ; return false\" > ");
          out.print(SystemLookup.getUserName(po.getProPm()));
          out.write("</a></td>\r\n                      <td width=\"13%\">[成员数目] ");
          out.print(po.getTotalMember());
          out.write("</td>\r\n                      \r\n                      <td width=\"21%\">[创建日期]");
          out.print(TextUtils.timestampToMinute(po.getCreated()));
          out.write("</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td class=t1>&nbsp;&nbsp;&nbsp;- ");
          // The description follows the same order, truncate with a limit of 40 and then escape.
          out.print(escapeHtml(TextUtils.truncateBytesWithMark(po.getProDesc(), 40, true)));
          out.write(" </td>\r\n              </tr>\r\n\r\n            </table>\r\n\r\n            <br>\r\n            \r\n            ");
}
// When the service returns an empty list, a single "no projects" row replaces the project tables.
if (aProjects.size()==0){
          out.write("\r\n          \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" class=t4>\r\n              <tr>\r\n                <td><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n              <tr height=20>\r\n                <td align=center>\r\n                    没有项目.\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td class=t1><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n\r\n            </table>\r\n\r\n            <br>\r\n            \r\n            ");
}
      out.write("\r\n\r\n          </td>\r\n        </tr>\r\n        <tr bgcolor=ffffff height=25>\r\n          <td>\r\n            <table border=0 cellpadding=0 cellspacing=1 width=100% bgcolor=\"E5F4F5\">\r\n              <tr>\r\n                ");
// Zero-based index of the current group of ten: page 13 gives 12 / 10 = 1, so links 11 to 20 are
// shown.
int dis_part_old = (dis_page_int - 1) / numberPerPages;
      out.write("\r\n                <td align=left>\r\n                  <a href=\"javascript:first()\"><img src=\"../images/button/t_first.gif\" width=51 height=20 border=0></a>\r\n                  <a href=\"javascript:part_prev()\"><img src=\"../images/button/t_prev.gif\" width=51 height=20  border=0></a>\r\n                </td>\r\n                <td align=center class=\"t1\" >\r\n                ");
// `n` starts just before the group and is incremented first; the current page is red, other
// existing pages are links, and numbers past `sumPages` are grey text. For example, page 13 of 13
// shows links for 11 and 12, a red 13, and grey 14 to 20.
for (int n=numberPerPages*dis_part_old,i=0;i<numberPerPages;i++){
  n=n+1;
  if (n<=sumPages){
    if (n==dis_page_int){
      out.println("<font color=red>["+n+"]</font>");
    }else{
      out.println("<a href='javascript:page_go("+n+")'>["+n+"]");
      out.println("</a>");
    }
  }else{
    out.println("<font color='#dddddd'>["+n+"]</font>");
  }
}
      out.write("\r\n                </td>\r\n                <td align=right >\r\n                ");
// The next-group arrow is linked only when its target exists: on page 13 the target is 21, so it
// is linked with 25 pages and shown as a plain image with 13 pages.
if (dis_part_2>sumPages){
      out.write("\r\n                    <img src=\"../images/button/t_next.gif\" width=51 height=20 border=0>\r\n                ");
}else{
      out.write("\r\n                  <a href=\"javascript:part_next()\"><img src=\"../images/button/t_next.gif\" width=51 height=20 border=0></a>\r\n                ");
}
      // `end()` targets `sumPages`, so with zero projects it sets `dis_page` to 0.
      out.write("\r\n                  <a href=\"javascript:end()\"><img src=\"../images/button/t_last.gif\" width=51 height=20 border=0></a>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n\r\n          </td>\r\n        </tr>\r\n        <tr bgcolor=ffffff>\r\n          <td bgcolor=\"ffffff\"><img src=\"../images/table/p_dot.gif\" width=20 height=10 border=0>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td>&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n    \r\n  </tr>\r\n</table>\r\n\r\n");
  }
      out.write("</body>\r\n</html>\r\n");
    } catch (java.lang.Throwable t) {
      // `SkipPageException` ends the page silently; any other error discards unflushed output (an
      // IOException from clearing is ignored) and goes to the page context's error handling.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return when there is no user, so each page context
      // obtained is handed back to the factory.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

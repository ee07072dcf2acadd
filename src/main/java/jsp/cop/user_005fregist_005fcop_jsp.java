/*
 * Renders the page where the logged-in user asks to join the community named by the cop_id request
 * parameter, or sees where they stand if already a member. _jspService reads the user and client
 * ids from the session, loads skin colours, parses the id, and includes cop_authenticator.jsp with
 * that id before writing the page frame and side_menu.jsp. It then asks CommunityOperations
 * whether the user is a member. If so, it shows a status message and a confirm link; if not, it
 * loads the community through GroupDao and prints its details plus a form that posts a join reason
 * to user_regist_cop_result.jsp. A Throwable other than SkipPageException clears buffered output
 * and goes to the page context's error handling.
 */
package jsp.cop;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.CommunityOperations;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.CopObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;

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
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * The servlet's only request entry point is _jspService; the instance keeps just the two fields
 * set in _jspInit.
 */
public final class user_005fregist_005fcop_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One shared factory hands out each request's PageContext and takes it back in the finally block
   * of _jspService.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Takes the EL expression factory from the JspApplicationContext of this servlet's context,
    // and the annotation processor stored as a context attribute keyed by its class name.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * This turns any value into HTML-safe text, one character at a time. For example, a<b&"c'
   * becomes a&lt;b&amp;&quot;c&#39;. A null value prints as "null". Other characters pass through
   * unchanged.
   */
  private static String escapeHtml(Object value) {
    String s = String.valueOf(value);
    // The starting capacity equals the input length, so the builder grows whenever an entity
    // replaces a character.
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

  /**
   * Writes both variants of the page into one buffered JspWriter; both variants end with the
   * shared closing markup written after the membership branch.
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
      // The content type, with its gb2312 charset, is set before the page context and its writer
      // exist, so the writer encodes output in that charset.
      response.setContentType("text/html;charset=gb2312");
      // The arguments name /error.jsp as the error page, require a session, set an 8192-character
      // buffer and turn on auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response, "/error.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

// A null id ends the request here with only the two leading line breaks written; the finally block
// still releases the page context.
Integer user_id=SessionHelper.requireUserId(request,response);
if(user_id==null){return;}
Integer client_id = SessionHelper.getClientId2(request);
// The user id in string form is the login key given to isMember and isNormalMember together with
// the client id.
String userlogin = user_id.toString();
GroupDao loader = CommunityFactory.createCommunityService();
CommunityOperations operations = CommunityFactory.createOperations();
// get user style colors
String [] style = SessionHelper.getSkinColorsForRequest(request);
// The skin array must have at least six entries, since indices 2, 3 and 5 become the header, row
// and group colours used in every bgcolor below.
String headerColor = style[2];
String rowColor = style[3];
String groupColor = style[5];

// The parsed id is reused for the authenticator include, both membership checks, getCop,
// getCopKindName and the hidden form field.
int id = TextUtils.digitsToInt(request.getParameter("cop_id"));

      out.write('\r');
      out.write('\n');
      // The literal path holds no '?', so the query starts with '?'. For id 42 the target is
      // cop_authenticator.jsp?id=42&level=user&except=joining, each name and value URL-encoded in
      // the request's character encoding. Passing true flushes out before the include runs.
      JspRuntimeLibrary.include(request, response, "cop_authenticator.jsp" + (("cop_authenticator.jsp".indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("id", request.getCharacterEncoding())+"="+JspRuntimeLibrary.URLEncode(String.valueOf(id), request.getCharacterEncoding())+"&"+JspRuntimeLibrary.URLEncode("level", request.getCharacterEncoding())+"="+JspRuntimeLibrary.URLEncode("user", request.getCharacterEncoding())+"&"+JspRuntimeLibrary.URLEncode("except", request.getCharacterEncoding())+"="+JspRuntimeLibrary.URLEncode("joining", request.getCharacterEncoding())), out, true);
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n");
      out.print(WebScriptHelper.frameLoginScript(request, response));
      out.print(WebScriptHelper.shortcutKeyScripts(request));
      out.write("\r\n</head>\r\n\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
      out.print(WebScriptHelper.contextMenuBlockAttr());
      out.write(">\r\n<table cellpadding=0 cellspacing=0 border=0 width=990 height=100%>\r\n\r\n");
      // The side menu is included into the outer 990-pixel table before the spacer and main
      // content cells.
      JspRuntimeLibrary.include(request, response, "side_menu.jsp", out, true);
      out.write("\r\n\r\n<td><img src=\"../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n\r\n<td width=825 valign=top>\r\n");

// join stays empty unless the member branch fills it, and only that branch prints it.
String role = "";
String name = "";
String join = "";

// Only when this returns true does isNormalMember run. Its result then picks which of the two
// messages the panel shows. Reordering or merging these calls changes which one runs.
if(operations.isMember(id,userlogin,client_id) ){
  // A normal member sees "you are already a member"; any other member state sees "you have already
  // applied to join".
  if(operations.isNormalMember(id,userlogin,client_id)) {
    join = "你已是成员.";
  }else {
    join = "你已申请加入";
  }
// Only the opening anchor is stored; the closing tag is written right after the confirm image, so
// the image becomes a link to user_cop_list.jsp.
String conf = "<a href='user_cop_list.jsp'>";
      out.write("\r\n\r\n<br>\r\n<table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n<tr><td bgcolor=");
      out.print(groupColor);
      out.write("><img src=../images/1.gif></td></tr>\r\n<tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n<tr><td>\r\n<table border=0 cellpadding=0 cellspacing=0>\r\n <tr bgcolor=");
      out.print(headerColor);
      out.write("> \r\n              <td  width=24><img src=../images/icon/conf_folder-1.gif></td> \r\n              <td  width=120 align=\"left\" class=\"t1\"><b>成员加入确认</b></td> \r\n              <td width=680 >&nbsp;</td>\r\n              <!--<td width=444><img src=../images/cop_title_end.gif></td> -->\r\n            </tr> \r\n</table>\r\n</td></tr>\r\n<tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n<tr><td bgcolor=");
      out.print(groupColor);
      out.write("><img src=../images/1.gif></td></tr>\r\n</table>\r\n<p>\r\n\r\n<table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n<tr>\r\n<td colspan=4><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n</tr>\r\n<tr>\r\n<td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n</tr>\r\n<tr>\r\n<td>\r\n<table border=0 cellpadding=40 cellspacing=1 width=100% bgcolor=#9C958F>\r\n<tr bgcolor=\"");
      out.print(rowColor);
      out.write("\">\r\n<td class=t1>\r\n<div align=\"center\">\r\n");
      out.print(join);
      out.write("\r\n</div>\r\n</td>\r\n</tr>\r\n</table>\r\n</td>\r\n</tr>\r\n<tr>\r\n<td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n</tr>\r\n<tr>\r\n<td colspan=4><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n</tr>\r\n</table>\r\n<p>\r\n<table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n<tr>\r\n<td align=center>");
      out.print(conf);
      out.write("<img src=\"../images/button/t_confirm.gif\" border=0></a>\r\n</td>\r\n</tr>\r\n</table>\r\n");


 }else {
  // The community is loaded only for non-members, and the detail rows below read its name,
  // creator, open flag, creation time and subject.
  CopObj u = loader.getCop(id);


      out.write("\r\n<table cellpadding=0 cellspacing=0 border=0>\r\n  <tr>\r\n    <td><img src=\"../images/table/p_dot.gif\" width=100% height=24 border=0></td>\r\n    <td rowspan=3><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n  </tr>\r\n  <tr>\r\n    <td width=100%>\r\n      <table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n        <tr>\r\n          <td bgcolor=");
      out.print(groupColor);
      out.write(" colspan=3><img src=../images/1.gif></td>\r\n        </tr>\r\n        <tr>\r\n          <td bgcolor=#ffffff colspan=3><img src=../images/1.gif></td>\r\n        </tr>\r\n       \r\n         <tr bgcolor=");
      out.print(headerColor);
      out.write("> \r\n              <td  width=24><img src=../images/icon/conf_folder-1.gif></td> \r\n              <td  width=120 align=\"left\" class=\"t1\"><b>申请加入成员</b></td> \r\n              <td width=444 >&nbsp;</td>\r\n              <!--<td width=444><img src=../images/cop_title_end.gif></td> -->\r\n            </tr> \r\n        <tr>\r\n          <td bgcolor=#ffffff colspan=3><img src=../images/1.gif></td>\r\n        </tr>\r\n        <tr>\r\n          <td bgcolor=");
      out.print(groupColor);
      out.write(" colspan=3><img src=../images/1.gif></td>\r\n        </tr>\r\n        <tr>\r\n          <td colspan=3><img src=\"../images/table/p_dot.gif\" height=15 border=0></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n    <tr>\r\n    <td>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td colspan=5><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n        </tr>\r\n        <tr>\r\n           <td colspan=5 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n        </tr>\r\n        <tr height=22>\r\n          <td colspan=5>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr height=22 bgcolor=\"");
      out.print(rowColor);
      out.write("\">\r\n                <td width=80 class=\"t1\" align=center bgcolor=\"");
      out.print(headerColor);
      out.write("\">社群名称</td>\r\n                <td width=116 class=\"t1\" >&nbsp;&nbsp;");
      // Community text fields pass through escapeHtml so markup in them prints as literal text.
      out.print(escapeHtml(u.getName()));
      out.write("</td>\r\n                <td width=80 class=\"t1\" align=center bgcolor=\"");
      out.print(headerColor);
      out.write("\">管理员</td>\r\n                <td width=116 class=\"t1\" colspan=3>&nbsp;&nbsp;");
      // The administrator cell joins the display name with the creator id in parentheses, for
      // example a name and 7 give name(7), and escapes the whole string.
      out.print(escapeHtml(SystemLookup.getUserName(u.getCreatedby())+"("+u.getCreatedby()+")"));
      out.write("</td>\r\n              <tr>\r\n                <td colspan=6 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n              <tr height=22 bgcolor=\"");
      out.print(rowColor);
      out.write("\">\r\n                <td width=80 class=\"t1\" align=center bgcolor=\"");
      out.print(headerColor);
      out.write("\">分类</td>\r\n                <td width=116 class=\"t1\">&nbsp;&nbsp;");
      // The kind name comes from a separate lookup by the same id, not from the loaded object.
      out.print(escapeHtml(loader.getCopKindName(id)));
      out.write("</td>\r\n                <td width=80 class=\"t1\" align=center bgcolor=\"");
      out.print(headerColor);
      out.write("\">安全</td>\r\n                <td width=116 class=\"t1\" colspan=3>&nbsp;&nbsp;\r\n    ");
 // Any open value above zero shows the open-room icon and label. Zero or a negative value shows
 // the members-only icon and label.
 if( u.getOpen().intValue() >0) 
          out.println("<img src=../images/icon/room_open.gif>开放"); 
          else 
          out.println("<img src=../images/icon/room_close.gif>成员");
      out.write("\r\n           </td>\r\n              <tr>\r\n                <td colspan=6 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n             <tr height=22 bgcolor=\"");
      out.print(rowColor);
      out.write("\">\r\n                <td width=80 class=\"t1\" align=center bgcolor=\"");
      out.print(headerColor);
      out.write("\">成员数</td>\r\n                <td width=116 class=\"t1\">&nbsp;&nbsp;");
      out.print(10);
      out.write("</td>\r\n                <td width=80 class=\"t1\" align=center bgcolor=\"");
      out.print(headerColor);
      out.write("\">创建日期</td>\r\n                <td colspan=3 class=\"t1\">&nbsp;&nbsp;\r\n        ");
      // Only the first 16 characters of the creation time's text are printed. Shorter text throws
      // StringIndexOutOfBoundsException, which the catch below passes to the error handling.
      out.println(u.getCreated().toString().substring(0,16));
      out.write("\r\n                </td>\r\n              <tr>\r\n                <td colspan=6 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n              <tr height=22 bgcolor=\"");
      out.print(rowColor);
      out.write("\">\r\n                <td class=\"t1\" align=center bgcolor=\"");
      out.print(headerColor);
      out.write("\">主题</td>\r\n                <td colspan=5 class=\"t1\">&nbsp;&nbsp;");
      out.print(escapeHtml(u.getSubject()));
      out.write("</td>\r\n              <tr>\r\n                <td colspan=6 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n              <tr height=22 bgcolor=\"");
      out.print(rowColor);
      out.write("\">\r\n                <td class=\"t1\" align=center bgcolor=\"");
      out.print(headerColor);
      // The form posts cop_id and the textarea named comment to user_regist_cop_result.jsp. It has
      // no submit button; the confirm link further down submits it by name through JavaScript, and
      // cancel goes back one page in history.
      out.write("\">通知</td>\r\n                <td colspan=5 class=\"t1\">&nbsp;&nbsp;    \r\n                </td>\r\n              <tr>\r\n                <td colspan=6 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=6><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=6><img src=\"../images/table/p_dot.gif\" width=100% height=15 border=0></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n<form name=form_submit method=post action=user_regist_cop_result.jsp>\r\n<input type=hidden name=\"cop_id\" value=\"");
      // The int is printed, so the hidden field carries the parsed number rather than the raw
      // parameter text.
      out.print(id);
      out.write("\">\r\n        <td colspan=5 class=t1>\r\n<table border=0 cellpadding=3 cellspacing=1 width=100% bgcolor=#9C958F>\r\n  <tr>\r\n    <td bgcolor=\"");
      out.print(headerColor);
      out.write("\" width=15% align=center class=t1>加入理由</td></tr>\r\n  <tr>\r\n    <td bgcolor=\"");
      out.print(rowColor);
      out.write("\" class=t1>\r\n      <br><ul>* 申请加入该社群.<br>\r\n      <textarea name=comment cols=95 rows=7 class=form></textarea></ul>\r\n    </td></tr>\r\n</table>\r\n</td></tr>\r\n</form>\r\n<tr>\r\n  <td colspan=5><img src=\"../images/table/p_dot.gif\" width=100% height=3 border=0></td>\r\n</tr>\r\n<tr><td colspan=5>\r\n<table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n  <tr>\r\n    <td align=center>\r\n      <a href=\"javascript:document.form_submit.submit()\"><img src=../images/button/t_confirm.gif border=0></a>\r\n      &nbsp;<a href=\"javascript:history.go(-1)\"><img src=../images/button/t_cancel.gif border=0></a>\r\n    </td>\r\n  </tr>\r\n</table>\r\n        </td>\r\n        </tr>\r\n        <tr>\r\n          <td colspan=5><img src=\"../images/table/p_dot.gif\" width=100% height=3 border=0></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
}

      // This closes the content cell, row, outer table, body and html for both branches.
      out.write("\r\n\t\t</td>\r\n\r\n\t</tr>\r\n</table>\r\n\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // A SkipPageException gets no error handling here and falls through to the finally block.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Buffered output is dropped so partial HTML does not precede the error output. An
        // unbuffered writer, with a buffer size of 0, is left alone, and an IOException from
        // clearing is ignored so error handling still runs.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // The page context is null only if getPageContext itself failed; in that case no error
        // handling runs here.
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // The finally block runs on every path, including the early return for a missing user id, so
      // each context obtained above goes back to the factory.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

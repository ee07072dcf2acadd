/*
 * Shows the chat-room management form for one cop and posts it to copm_chatt_result.jsp. After the
 * login check and the authenticator include, the service from CommunityFactory looks up the room
 * for the cop and client. If one exists, its name, creator's user name, subject and id prefill the
 * form; otherwise the fields stay empty and room_id stays 0. have_room then chooses between a
 * create button and change plus delete buttons. Each button sets the hidden actions field through
 * client-side script before submitting, and the room texts pass through htmlEncode before they
 * reach the page.
 */
package jsp.cop;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.ChatRoomService;
import com.taltelin.modules.cop.ChatRoomObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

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

public final class copm_005fchatt_jsp extends HttpJspBase implements JspSourceDependent {

  /**
   * Shared by every request; it hands out the PageContext each call uses and takes it back in the
   * finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Returned by getDependants and never assigned here, so it stays null.
   */
  private static List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before the first request and caches the EL expression factory and the annotation
   * processor stored as a servlet-context attribute under its class name.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Replaces the five HTML-special characters with entities so room text cannot end the value
   * attribute or textarea it is printed into; e.g. a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
   * Null comes back as null, which JspWriter.print writes as the text null. The 16 extra
   * characters of capacity only leave room for a few entities before the builder grows.
   */
  private static String htmlEncode(String s) {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Steps run in a fixed order: page context setup, login check, authenticator include, room
   * lookup, then the HTML. have_room and the prefill values must be known before the form and its
   * buttons are written.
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
    PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html;charset=gb2312");
      // Sets the error page to /error.jsp, turns on a session, an 8192-character buffer and
      // autoflush; the buffer lets the catch below discard half-written output before a failure
      // reaches the error page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");


 // A null id ends the request here, before the authenticator include or the room lookup; the
 // finally block still releases the page context.
 Integer  loginId = SessionHelper.requireUserId(request, response);if (loginId == null) { return; }
 Integer client_id = SessionHelper.getClientId2(request);
 // This one id keys both the authenticator include and the room lookup, and it is echoed into the
 // hidden form field.
 int cop_id      = TextUtils.digitsToInt(request.getParameter("cop_id"));
 
      out.write('\r');
      out.write('\n');
 
  
     String url = "cop_authenticator.jsp";
     // Same authenticator call as on the result page but without the method pair: for cop_id 7
     // this is cop_authenticator.jsp?id=7&level=copm. 63 is the char code of '?', so '?' is used
     // only when the path has no query yet.
     url = url
         + (url.indexOf(63) > 0 ? '&' : '?') 
         + JspRuntimeLibrary.URLEncode("id",request.getCharacterEncoding())+"="
         +JspRuntimeLibrary.URLEncode(String.valueOf(cop_id),request.getCharacterEncoding())
         + '&' + JspRuntimeLibrary.URLEncode("level",request.getCharacterEncoding())+"="
         + JspRuntimeLibrary.URLEncode("copm",request.getCharacterEncoding());
    // The last argument flushes the buffered output first; the included page writes into this same
    // response.
    JspRuntimeLibrary.include(request, response, url, out, true);
      out.write('\r');
      out.write('\n');
 
  // These defaults stay in place when the cop has no room, so the form shows empty fields and the
  // hidden room_id is 0.
  String chatt_name = "";
  int chatt_admin   = 0;
  String chatt_admin_str = "";
  String subject = "";
  int room_id =0;

  ChatRoomService chatroommanager = CommunityFactory.createRecordService();
  boolean have_room = false;
  // The page shows the single room returned for this cop and client; null means none exists yet.
  ChatRoomObj bean = chatroommanager.getRoomByCop(cop_id, client_id);
  if(bean != null) {
      have_room = true;
      chatt_name = bean.getName();
      // getCreatedby is unboxed here, so a room with a null creator throws and goes to the error
      // page; the creator's user name is what the admin field shows.
      chatt_admin     = bean.getCreatedby().intValue();
      chatt_admin_str = SystemLookup.getUserName(bean.getCreatedby());
      subject    = bean.getSubject();
      room_id    = bean.getRoomId();
  }
  
      // The script checks the form before submitting. The name needs a non-space character, a
      // filled-in admin id may only hold ASCII letters and digits, and the subject must be
      // non-blank with a weighted length of at most 30. h_stringlength counts 1 per plain
      // character and 2 per character that escape() turns into %uXXXX between 2000 and FFEF, or
      // into %B..; e.g. "ab" plus one CJK character weighs 4. Other %u codes or %A.. make it
      // return nothing, which sendit treats as a failure.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KKS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n\r\n<script language=\"JavaScript\">\r\nvar insert = \"insert\";\r\nvar update = \"update\";\r\nfunction sendit(action) {\r\n  //title\r\n  if (isNull(document.myform.chname.value)) {\r\n    alert(\"请输入标题.\");\r\n    document.myform.chname.focus();\r\n    return;\r\n  }\r\n  //manager ID\r\n  if (!isNull(document.myform.chadmin.value) && !isAlpha(document.myform.chadmin.value)) {\r\n    alert(\"编号只能使用英文字母或数字!\");\r\n    document.myform.chadmin.focus();\r\n     return;\r\n  }\r\n  //subject\r\n  if (isNull(document.myform.chsubject.value)) {\r\n    alert(\"请输入主题.\");\r\n    document.myform.chsubject.focus();\r\n    return;\r\n  }\r\n  \r\n  var len = h_stringlength(document.myform.chsubject.value);\r\n  if (len == null) {\r\n    document.myform.chsubject.focus();\r\n    return;\r\n  }\r\n  if (len > 30) {\r\n    alert(\"主题过长.\");\r\n    document.myform.chsubject.focus();\r\n    return;\r\n  }\r\n\r\n  document.myform.actions.value = action;\r\n  document.myform.submit();\r\n}\r\n\r\nfunction isNull(str) {\r\n    var charCnt = 0;\r\n    for (var i=0; i < str.length; i++) {\r\n        if (!(str.charAt(i) == ' ')) {\r\n            charCnt++;\r\n        }\r\n    }\r\n    return (charCnt > 0 ? false:true);\r\n}\r\n\r\nfunction isAlpha(str) {\r\n    var charCnt = 0;\r\n    for (var i=0; i < str.length; i++) {\r\n        if (!((str.charAt(i) >= '0' && str.charAt(i) <= '9') ||\r\n            (str.charAt(i) >= 'a' && str.charAt(i) <= 'z') ||\r\n            (str.charAt(i) >= 'A' && str.charAt(i) <= 'Z'))) {\r\n            charCnt++;\r\n        }\r\n    }\r\n    return (charCnt > 0 ? false:true);\r\n}\r\n\r\nfunction h_stringlength(string) {\r\n  char_cnt = 0;\r\n  for(var i = 0; i < string.length; i++) {\r\n    var chr = string.substr(i,1);\r\n    chr = escape(chr);\r\n    key_eg = chr.charAt(1);\r\n    \r\n    switch (key_eg) {\r\n      case \"u\":\r\n        key_num = chr.substr(2,(chr.length-1));\r\n        if((key_num < \"2000\") || (key_num > \"FFEF\")) {\r\n          alert(\"主题过长.\");\r\n          return;\r\n        } else {\r\n          char_cnt = char_cnt + 2;\r\n        }\r\n        break;\r\n      case \"B\":\r\n        char_cnt = char_cnt + 2;\r\n        break;\r\n      case \"A\":\r\n        alert(\"输入有误\");\r\n        return;\r\n        break;\r\n      default:\r\n        char_cnt = char_cnt + 1;\r\n    }\r\n  }\r\n  return char_cnt;\r\n}\r\n\r\nfunction delete_click()\r\n{\r\n  if(!confirm(\"确定删除?\")) {\r\n      return;\r\n  }\r\n  document.myform.actions.value= \"delete\";\r\n  document.myform.submit();\r\n}\r\n</script>\r\n</head>\r\n\r\n\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=990 height=100%>\r\n\r\n");

  // Reuses url for the side menu, e.g. side_cop_menu.jsp?cop_id=7; its output sits before the
  // content cell of the 990-wide table.
  url = "side_cop_menu.jsp";
  url = url
      + (url.indexOf(63) > 0 ? '&' : '?') 
      + JspRuntimeLibrary.URLEncode("cop_id",request.getCharacterEncoding())+"="
      +JspRuntimeLibrary.URLEncode(String.valueOf(cop_id),request.getCharacterEncoding());
JspRuntimeLibrary.include(request, response, url, out, true);

      out.write("\r\n\r\n<td><img src=\"../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n\r\n<td valign=top>\r\n\r\n<table width=825 cellpadding=0 cellspacing=0 border=0>\r\n  <tr>\r\n    <td><img src=\"../images/table/p_dot.gif\" width=100% height=24 border=0></td>\r\n    <td rowspan=3><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n  </tr>\r\n  <tr>\r\n    <td width=100%>\r\n      <table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n        <tr>\r\n\t  <td bgcolor=#4A4945 colspan=3><img src=../images/1.gif></td>\r\n\t</tr>\r\n\t<tr>\r\n\t  <td bgcolor=#ffffff colspan=3><img src=../images/1.gif></td>\r\n\t</tr>\r\n\t<tr>\r\n\t  <td bgcolor=#A0BFE0 width=24><img src=../images/icon/cop_hat.gif></td>\r\n\t  <td bgcolor=#A0BFE0 width=105 class=\"t1\"><b>聊天室管理</b></td>\r\n\t  <td width=459><img src=../images/cop_title_end.gif></td>\r\n\t</tr>\r\n\t<tr>\r\n\t  <td bgcolor=#ffffff colspan=3><img src=../images/1.gif></td>\r\n\t</tr>\r\n\t<tr>\r\n\t  <td bgcolor=#4A4945 colspan=3><img src=../images/1.gif></td>\r\n\t</tr>\r\n\t<tr>\r\n\t  <td colspan=3><img src=\"../images/table/p_dot.gif\" height=15 border=0></td>\r\n");
      // The form posts to the result page. sendit and delete_click write insert, update or delete
      // into the hidden actions field, which are the values that page matches.
      out.write("\t</tr>\r\n\t<table>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td>\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <form name=myform method=post action=\"copm_chatt_result.jsp\">\r\n  <input type=hidden name=\"cop_id\" value=");
      // cop_id and room_id are ints, so they are printed without encoding.
      out.print(cop_id);
      out.write(">\r\n  <input type=hidden name=\"room_id\" value=");
      out.print(room_id);
      out.write(">\r\n  \r\n  <input type=hidden name=\"actions\" value=\"\">\r\n          <tr height=22>\r\n\t    <td colspan=5>\r\n\t      <table width=\"825\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n\t\t  <tr>\r\n\t\t    <td colspan=2><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n                  </tr>\r\n                  <tr>\r\n\t\t    <td colspan=2 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n\t\t  </tr>\r\n\t\t  <tr height=22 bgcolor=\"#F1F2F2\">\r\n\t\t    <td width=15% class=\"t1\" align=center bgcolor=\"AACEEC\">聊天室名称</td>\r\n\t\t    <td class=\"t1\">&nbsp;&nbsp;<input type=text size=40 class=form name=\"chname\" value=\"");
      // The name, creator user name and subject come from stored room data, so each is escaped
      // before being placed in an attribute or the textarea.
      out.print(htmlEncode(chatt_name));
      out.write("\">\r\n                    </td>\r\n\t\t  </tr>\r\n              \t  <tr><td colspan=2 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n\t\t  </tr>\r\n\t\t  <tr height=22 bgcolor=\"#F1F2F2\">\r\n\t\t    <td width=15% class=\"t1\" align=center bgcolor=\"AACEEC\">现任管理员</td>\r\n\t\t    <td class=\"t1\">&nbsp;&nbsp;<input type=text size=40 class=form name=\"chadmin\" value=\"");
      out.print(htmlEncode(chatt_admin_str));
      out.write("\"></td>\r\n\t\t  </tr>\r\n              \t  <tr><td colspan=2 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n\t\t  </tr>\r\n                  <tr height=22 bgcolor=\"#F1F2F2\">\r\n\t\t    <td width=15% class=\"t1\" align=center bgcolor=\"AACEEC\">主题</td>\r\n\t\t    <td class=\"t1\">&nbsp;&nbsp;<textarea cols=93 rows=7 class=form name=\"chsubject\">");
      out.print(htmlEncode(subject));
      out.write("</textarea></td>\r\n\t\t  </tr>\r\n              \t  <tr><td colspan=2 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n\t\t  </tr>\r\n                  <tr>\r\n    \t\t      <td colspan=2><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n                  </tr>\r\n\t\t    <tr>\r\n              \t      <td colspan=2><img src=\"../images/table/p_dot.gif\" width=100% height=10 border=0></td>\r\n                  </tr>\r\n                  <tr>\r\n        ");
      // With no room there is only a create button calling sendit(insert); otherwise change and
      // delete buttons act on the room_id written above.
      if (!have_room){
      out.write("\r\n              <td height=\"20\" align=center colspan=2>\r\n            <a href=\"JavaScript:sendit(insert)\"><img src=\"../images/button/t_makeroom.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n        ");
      }else{
      out.write("\r\n          <td height=\"20\" align=center colspan=2>\r\n            <a href=\"JavaScript:sendit(update)\"><img src=\"../images/button/t_change.gif\" width=\"51\" height=\"20\" border=0></a>\r\n            <a href=\"JavaScript:delete_click()\"><img src=\"../images/button/t_delete.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n        ");
      }
      out.write("\r\n                  </tr>\r\n                </table>\r\n\t\t</td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5><img src=\"../images/table/p_dot.gif\" width=100% height=3 border=0></td>\r\n              </tr>\r\n            </table>\r\n\t  </td>\r\n\t</tr>\r\n      </form>\r\n      </table>\r\n   </td>\r\n\t\t</td>\r\n\r\n\t</tr>\r\n</table>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // SkipPageException only stops the page; any other throwable clears the buffered output and
      // is passed to the error page through handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return after the login check.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

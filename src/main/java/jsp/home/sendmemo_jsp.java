/*
 * Renders a form for sending a short message with an optional file attachment. The client-side
 * to_send() script checks the fields, then posts the form as multipart data to
 * sendmemo_result.jsp. _jspService looks for the acting user in three places, in this order: the
 * creator of the cop found through the request's website department id, then the session, then the
 * "receiver" parameter read as a number. If none of these resolves to a known user, the page
 * writes only a line break and stops. The user's skin colors and page-size figure style the table
 * and the attachment note. orgID and the dept_id parameter decide whether a visible receiver row
 * is drawn.
 */
package jsp.home;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.CopObj;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.UserObj;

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

public final class sendmemo_jsp extends HttpJspBase implements JspSourceDependent {
  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();
  private static List dependants;

  private ExpressionFactory expressionFactory = null;
  private AnnotationProcessor annotationProcessor = null;

  public Object getDependants() {
    return dependants;
  }

  /**
   * Must run before any request is served: it takes the expression factory from the JSP
   * application context and reads the AnnotationProcessor stored as a servlet-context attribute
   * under its class name.
   */
  public void _jspInit()
  {
    this.expressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();

    this.annotationProcessor = ((AnnotationProcessor)getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName()));
  }

  public void _jspDestroy() {
  }

  // Escapes text that is written into an HTML attribute value.
  private static String escapeHtml(String text) {
    // Null comes back unchanged, but receiver defaults to "" here, so callers on this page never
    // pass null.
    if (text == null) return text;
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // The apostrophe must be escaped because the receiver is printed inside a single-quoted
        // value attribute further down.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;
    try
    {
      // The content type is set before the page context exists, so the writer obtained below
      // encodes in gb2312, matching the meta tag in the page head.
      response.setContentType("text/html;charset=gb2312");
      // No error page, a session, an 8192-character buffer and autoflush. Because output is
      // buffered, the catch block can discard unflushed markup before handling a failure.
      PageContext pageContext = jspFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // Writes a carriage return and a line feed, which is the whole response whenever one of the
      // early returns below is taken.
      out.write(13);
      out.write(10);

      WebSiteObj site = SystemLookup.getWebSite(request);
      GroupDao dao = CommunityFactory.createCommunityService();
      int orgID = 0;
      // A missing site or a missing department id gives 0, which skips the cop lookup.
      orgID = site != null && site.getDeptId() != null ? site.getDeptId().intValue() : 0;
      CopObj cop = new CopObj();
      // When orgID is 0, the empty CopObj made above is kept, and its creator id is checked like
      // any looked-up cop.
      if (orgID > 0) cop = dao.getCop(orgID);
      // The cop's creator, when present, becomes the acting user ahead of the session user.
      Integer currentUserId = cop != null && cop.getCreatedby() != null ? cop.getCreatedby() : null;
      // A failed lookup resets orgID to 0, so the form falls back to the visible receiver row
      // below.
      if (cop == null) orgID = 0;
      String receiver = TextUtils.getRequestParam(request, "receiver", "");
      if (currentUserId == null) currentUserId = SessionHelper.getUserId(request);
      if (currentUserId == null) {
        try {
          // Third choice: receiver "42" gives user 42, while "" or "abc" throws and is caught,
          // leaving currentUserId null.
          currentUserId = new Integer(receiver);
        } catch (Exception e) {
          // receiver is not a numeric id; the check below ends the page
        }
      }
      // Returning inside the try still runs the finally block, so the page context is released.
      if (currentUserId == null) return;
      UserObj loginUser = SystemLookup.getUser(currentUserId);
      if (loginUser == null) return;
      loginUser.getClientId();
      int maxSize = SystemLookup.getUserPageSize(currentUserId);
      // The skin color array must have at least six entries; a shorter one throws and is handed to
      // handlePageException by the catch block.
      String[] colors = SessionHelper.getSkinColorsById(currentUserId);
      String color_main = colors[2];
      String color_sub = colors[3];
      String color_selection = colors[5];
      String nextPage = "index.jsp";
      String loginId = currentUserId.toString();
      // Defaults to 0 when the dept_id parameter is absent; together with orgID it chooses which
      // receiver markup is written.
      int deptId = TextUtils.getIntParam(request, "dept_id", 0);

      // The context path is printed before each absolute script and page URL, so the links work
      // under any deployment path.
      out.write("\n<html>\n<head>\n<title>:::JGQ KMS::: </title>\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\n<script src=\"");
      out.print(request.getContextPath());
      out.write("/js/ShortCutKey.js\"></script>\n<script language=\"JavaScript\">\r\n<!--\r\n//注册快捷键\r\nSCK_RegisteKey('S', 'to_send()',1);\r\nSCK_RegisteKey('S', 'to_send()',2);\r\n-->\r\n</script>\n<script language=JavaScript>\nfunction to_send() {\n");
      // to_send rejects an id containing a space, an empty id, a message that begins with a space
      // and an empty message. Only then does it swap the send button image, point the form at
      // sendmemo_result.jsp and submit.
      out.write("    \nid =  document.memo_form.userId.value ;\nmessage = document.memo_form.message.value ;\nvar message_final = \"\" ;\nif(id.indexOf(\" \") != -1) {\n    alert(\"请不要在ID内有空格.\");\n    document.memo_form.to.focus();\n}else if(id == \"\"){\n    alert(\"请输入ID.\");\n    document.memo_form.userName.focus();\n}else if(message.indexOf(\" \") == 0){\n    alert(\"请不要在消息前输入空格.\");\n    document.memo_form.message.focus();\n}else if(message == \"\"){\n    alert(\"请输入消息.\");\n    document.memo_form.message.focus();\n}else{\n    document.imgsend.src=\"../images/button/btn_working.gif\";\n    document.memo_form.action = \"sendmemo_result.jsp\";\n    document.memo_form.submit();\n}\n");
      // popup_dept hands the userId and userName inputs to the modal department picker as info[0]
      // and info[1], so the dialog can fill them in place.
      out.write(" \n}\nfunction public_request(){\n    sender =  document.memo_form.userId.value ;\n  if(sender == \"\"){\n    alert(\"请输入ID.\");\n    return false ;\n  }else if(opener.send_applet.getID() == sender){\n\talert(\"请不要和自己聊天.\");\n\treturn false ;\n  }else   if(!opener.send_applet.toareaRequest(sender)){\n        alert(\"现在你正和别人一对一聊天.\");\n\treturn false ;\n  }else{\n  \topener.toarea_open(sender);\n  }\n  parent.close();\n}\nfunction popup_dept() {\n        var info = new Object ();\n        info[0] = document.memo_form.userId;\n        info[1] = document.memo_form.userName;\n\tvar winopts = \"dialogHeight:350px; dialogWidth:270px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      // to_Account loads to_account.jsp into the hidden noshow iframe when Enter is pressed. The
      // form is multipart because it carries the FileName file input.
      out.write("/open_dept_view.jsp?type=1\", info , winopts);\n}\nfunction select_dept(value){\n    if(value ==\"\"){\n    }else{\n        document.memo_form.userName.value = value ;\n         document.memo_form.message.focus();\n    }\n}\nfunction to_Account(obj){\n        if(event.keyCode == '13'){\n            noshow.location  = \"to_account.jsp?target=memo_form.\"+obj.name+\"&source=\"+obj.value ;\n        }\n        return false;\n    }\n</script>\n</head>\n<body bgcolor=\"#FFFFFF\" topmargin=6 leftmargin=8 onload=\"document.memo_form.message.focus()\">\n<form Method=POST  name=\"memo_form\" action=\"?actiontype=send\" enctype=\"multipart/form-data\" >\n<input type=hidden name=state value=0 >\n<input type=hidden name=userName value=\"\">\n\n<input type=hidden name=ifwin value=\"1\">\n<input type=hidden name=cop_id value=\"");
      // cop_id and dept_id travel as hidden fields, so the result page receives the same context
      // this page resolved.
      out.print(orgID);
      out.write("\">\n<input type=hidden name=dept_id value=\"");
      out.print(deptId);
      out.write("\">\n\n<table cellpadding=0 cellspacing=0 border=0>\n  <tr>\n    <td width=587>\n      <table cellpadding=0 cellspacing=0 border=0>\n        <tr>\n          <td bgcolor=");
      out.print(color_selection);
      out.write(" width=420>\n            <table cellpadding=1 cellspacing=1 border=0>\n              <tr>\n                <td bgcolor=\"");
      out.print(color_sub);
      out.write("\" width=586 height=25 class=\"t4\" valign=middle>\n                  <table cellpadding=1 cellspacing=1 border=0>\n                    <tr>\n                      <td width=20 align=right><img src=../images/icon/conf_folder-1.gif>\n                      <td class=\"t1\">短消息发送(Ctrl+S)</td>\n                    </tr>\n                  </table>\n                </td>\n              </tr>\n            </table>\n          </td>\n        </tr>\n        <tr>\n          <td><img src=\"../images/table/p_dot.gif\" width=420 height=2 border=0></td>\n        </tr>\n        <tr>\n          <td>\n            <table cellpadding=0 cellspacing=0 border=0>\n              <tr>\n                <td><img src=\"../images/table/p_dot.gif\" width=420 height=5 border=0></td>\n              </tr>\n              <tr>\n                <td>\n                  <table cellpadding=0 cellspacing=0 border=0>\n                    <tr>\n                      <td colspan=2 bgcolor=\"");
      out.print(color_selection);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=420 height=5 border=0></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"../images/table/p_dot.gif\" width=420 height=2 border=0></td>\n                    </tr>\n");
      // The visible receiver row appears only when both orgID and deptId are 0. For example, orgID
      // 5 sends the receiver as a hidden userId instead.
      if (orgID == 0 && deptId == 0) {
        out.write("\n<tr>\n                      <td width=100 height=22 bgcolor=\"");
        out.print(color_main);
        out.write("\" align=center class=\"t1\">接收者\n                      </td>\n                      <td width=420 height=22 bgcolor=\"");
        out.print(color_sub);
        out.write("\" class=\"t1\">\n                        <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\n                          <tr>\n                            <td width=\"68%\">\n");
        // An empty receiver gives a read-only field that opens the department picker on click.
        // Otherwise the field is prefilled with the escaped receiver and handles Enter through
        // to_Account.
        if ("".equals(receiver)) {
          out.write("\n                              <input type=\"text\" name=\"userId\" value=\"\" size=\"12\" class=form readonly onclick='popup_dept()'>\n");
        } else {
          out.write("\n                              <input type=\"text\" name=\"userId\" value='");
          out.print(escapeHtml(receiver));
          out.write("' size=\"20\" readonly class=form onkeydown=\"to_Account(this)\" >\n");
        }
        out.write("\n                            </td>\n                            <td width=\"30%\" align=left class=\"t1\">                                                             \n                                  <input type=\"checkbox\" name=\"issms\" value=\"Y\" class=form ");
        // The SMS checkbox starts ticked when SessionHelper.hasOption reports option 14 for the
        // acting user.
        out.print(SessionHelper.hasOption(currentUserId, 14) ? "checked" : "");
        out.write(">手机短信                          \n                            <!--<a href='#' onclick=popup_dept() ><img src=\"../images/button/t_search2.gif\" width=\"53\" height=\"20\" border=0></a>--></td>\n                          </tr>\n                        </table>\n                      </td>\n                    </tr>\n");
      } else {
        out.write("                    \n                    <input type=hidden name=userId value=\"");
        // Here the escaped receiver sits in a double-quoted value, which the &quot; replacement
        // keeps intact.
        out.print(escapeHtml(receiver));
        out.write("\">\n                    <tr>\n                      <td width=100 height=22 bgcolor=\"");
        out.print(color_main);
        out.write("\" align=center class=\"t1\">短信内容\n                      </td>\n                      <td width=420 height=22 bgcolor=\"");
        out.print(color_sub);
        out.write("\" class=\"t1\">\n                        <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\n                          <tr>\n                            <td width=\"68%\">&nbsp;\n                            </td>\n                            <td width=\"30%\" align=left>\n                           &nbsp;</td>\n                          </tr>\n                        </table>\n                      </td>\n                    </tr>\n");
      }
      out.write("                    \n                    <tr>\n                      <td colspan=2><img src=\"../images/table/p_dot.gif\" width=420 height=1 border=0></td>\n                    </tr>\n                    <tr>\n                      <td height=85 colspan=2 bgcolor=\"#F6F6F6\" valign=top class=\"t1\" align=center>\n                        <textarea name=\"message\" cols=\"57\" rows=\"5\" class=form style=\"ime-mode:active\"></textarea>\n                      </td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"../images/table/p_dot.gif\" width=420 height=1 border=0></td>\n                    </tr>\n                    <tr>\n                      <td width=100 height=22 bgcolor=\"");
      out.print(color_main);
      out.write("\" align=center class=\"t1\">附件\n                      </td>\n                      <td width=420 height=22 bgcolor=\"");
      out.print(color_sub);
      out.write("\" class=\"t1\">\n                        <input name=\"FileName\" type=\"FILE\"  size=\"18\">(小于");
      // The user's page-size figure is shown as the attachment limit, followed by "M)".
      out.print(maxSize);
      out.write("M)\n                      </td>\n                    </tr>\n                    <tr>\n                      <td colspan=2><img src=\"../images/table/p_dot.gif\" width=420 height=1 border=0></td>\n                    </tr>\n                    <tr>\n                      <td colspan=2 bgcolor=\"");
      out.print(color_selection);
      // The send link calls to_send and returns false, so the "#" href is never followed. The
      // iframe named noshow receives the to_account.jsp lookups.
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=420 height=5 border=0></td>\n                    </tr>\n                  </table>\n                </td>\n              </tr>\n              <tr>\n                <td><img src=\"../images/table/p_dot.gif\" width=420 height=5 border=0></td>\n              </tr>\n              <tr align=right>\n                <td width=\"420\">\n                <!--<a href='#' onclick=\"javascript:public_request()\" ><img src=\"../images/button/memo_talk.gif\" width=\"90\" height=\"20\" border=0></a>-->\n                <a href=\"#\" onclick=\"to_send() ; return false\"><img src=\"../images/button/memo_sendmemo.gif\" height=\"20\" border=0 name=imgsend></a></td>\n              </tr>\n            </table>\n            \n          </td>\n        </tr>\n      </table>\n    </td>\n  </tr>\n</table>\n</form>\n<!------------------------- iframe -------------------------------------------->\n<iframe name=noshow src=\"\" scrolling=\"No\" height=0 width=0  frameborder=\"0\"></iframe>\n  <script>\n       //document.memo_form.message.focus();\n");
      out.write("       //resizeTo(422 , 265);\n  </script>\n</body>\n</html>\n");
    }
    catch (Throwable t)
    {
      // A SkipPageException ends the page silently. Any other throwable first has unflushed output
      // cleared, then goes to the page context's handler.
      if (!(t instanceof SkipPageException)) {
        out = _jspx_out;
        // out is still null if the failure came before getOut, and a buffer size of 0 means there
        // is nothing to clear.
        if (out != null && out.getBufferSize() != 0) {
          try {
            out.clearBuffer();
          } catch (IOException e) {
            // the buffer may already be gone; the page exception is still handled
          }
        }
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on normal completion, on the early returns and after exceptions, so the page context
      // is released in each case.
      jspFactory.releasePageContext(_jspx_page_context);
    }
  }
}

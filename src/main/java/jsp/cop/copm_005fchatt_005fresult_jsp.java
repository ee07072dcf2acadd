/*
 * Applies one chat-room change posted from the chat-room management form and shows the outcome.
 * The request first needs a logged-in user id. The cop_authenticator page is then included with
 * the cop id before any change is attempted. The actions parameter picks delete, update or insert
 * on the service from CommunityFactory, and any exception becomes part of the message. The message
 * is printed inside a fixed HTML frame that also includes the side menu and ends with a link back
 * to copm_chatt.jsp for the same cop id.
 */
package jsp.cop;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.ChatRoomService;
import com.taltelin.modules.cop.ChatRoomObj;
import com.taltelin.system.SessionHelper;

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

public final class copm_005fchatt_005fresult_jsp extends HttpJspBase implements JspSourceDependent {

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
   * Steps run in a fixed order: page context setup, login check, authenticator include, room
   * change, then the HTML. The change uses ids read before it, and msg must be set before the HTML
   * prints it.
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
      // autoflush; the buffer is what lets the catch below discard half-written output before a
      // failure reaches the error page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");


 // A null id ends the request here, before the authenticator include or any room change; the
 // finally block still releases the page context. client_id may be null and is passed on as is.
 Integer loginId = SessionHelper.requireUserId(request, response);if (loginId == null) { return; }
 Integer client_id = SessionHelper.getClientId2(request);
 // Both ids come from the posted form; room_id only matters for delete and update.
 int cop_id        = TextUtils.digitsToInt(request.getParameter("cop_id"));
 int room_id       = TextUtils.digitsToInt(request.getParameter("room_id"));
 
      out.write('\r');
      out.write('\n');
 
  
     String url = "cop_authenticator.jsp";
     // With cop_id 7 this builds cop_authenticator.jsp?id=7&level=copm&method=post; 63 is the char
     // code of '?', so '?' is used only when the path has no query yet.
     url = url
         + (url.indexOf(63) > 0 ? '&' : '?') 
         + JspRuntimeLibrary.URLEncode("id",request.getCharacterEncoding())+"="
         +JspRuntimeLibrary.URLEncode(String.valueOf(cop_id),request.getCharacterEncoding())
         + '&' + JspRuntimeLibrary.URLEncode("level",request.getCharacterEncoding())+"="
         + JspRuntimeLibrary.URLEncode("copm",request.getCharacterEncoding())
         + '&' + JspRuntimeLibrary.URLEncode("method",request.getCharacterEncoding())+"="
         + JspRuntimeLibrary.URLEncode("post",request.getCharacterEncoding());
    // The last argument flushes the buffered output first; the included page writes into this same
    // response.
    JspRuntimeLibrary.include(request, response, url, out, true);
     
      out.write('\r');
      out.write('\n');
 
  // A missing parameter becomes an empty string, and trimming lets " delete " still match; every
  // match below ignores case.
  String actions    = TextUtils.nullDefault(request.getParameter("actions"), "").trim();



  ChatRoomService chatroommanager = CommunityFactory.createRecordService();
  String msg = "";
  // The four zero fields are set on every path, but the bean only reaches the service on update or
  // insert.
  ChatRoomObj bean = new ChatRoomObj();
  bean.setChannelId(0);
  bean.setAccessGroup(0);
  bean.setGrpId(0);
  bean.setStatus(0);

   try {
     // Delete needs only the room and client ids; the name and subject fields are not read on this
     // path.
     if (actions.equalsIgnoreCase("delete")) {
         chatroommanager.deleteRoom(room_id, client_id);
         msg = "聊天室已删除.";
     } else {
       // Both texts are read through the GBK-aware helper and default to empty strings.
       String chname    = TextUtils.getRequestParamGbk(request, "chname", "");
       String chsubject  = TextUtils.getRequestParamGbk(request, "chsubject", "");
       bean.setName(chname);
       bean.setSubject(chsubject);
       bean.setPasswd("");
       // New and updated rooms always get a 20-user limit and automatic erase off.
       bean.setMaxUser(20); 
       bean.setAutoErase(0);
       bean.setCreatedby(loginId);
       bean.setClientId(client_id);
       bean.setCopId(cop_id);
       // Overwrites the empty password set above with the current millisecond time followed by the
       // client id, e.g. 1000 and client 3 give "10003". A null client_id throws here and ends up
       // in the catch message.
       bean.setPasswd((System.currentTimeMillis()+client_id.toString()));
       if (actions.equalsIgnoreCase("update")) 
       {  
          // Update carries the posted room_id; insert never sets a room id on the bean.
          bean.setRoomId(room_id);
          chatroommanager.updateRoom(bean);
          msg = "聊天室已修改.";
       }
       else if (actions.equalsIgnoreCase("insert")) 
       {
          chatroommanager.addRoom(bean);
          msg = "聊天室已创建.";
       } 
       else
       {
          // Any other value, including an empty one, changes nothing.
          msg = "聊天室未修改.";
       } 
     }
   } catch (Exception e) {
       // Any exception from the service or from filling the bean becomes a not-modified message
       // with the exception's text appended, so the page still renders normally.
       msg = "聊天室未修改. " + e.toString();
   }

 
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n</head>\r\n\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=990 height=100%>\r\n\r\n");

  // Reuses url for the side menu, e.g. side_cop_menu.jsp?cop_id=7; its output sits before the
  // content cell of the 990-wide table.
  url = "side_cop_menu.jsp";
  url = url
      + (url.indexOf(63) > 0 ? '&' : '?') 
      + JspRuntimeLibrary.URLEncode("cop_id",request.getCharacterEncoding())+"="
      +JspRuntimeLibrary.URLEncode(String.valueOf(cop_id),request.getCharacterEncoding());
JspRuntimeLibrary.include(request, response, url, out, true);

      out.write("\r\n\r\n<td><img src=\"../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n\r\n<td valign=top>\r\n<br>\r\n<table border=0 cellpadding=0 cellspacing=0 width=825>\r\n  <tr><td bgcolor=#4A4945><img src=../images/1.gif></td></tr>\r\n  <tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n  <tr><td>\r\n      <table border=0 cellpadding=0 cellspacing=0>\r\n\t<tr>\r\n\t  <Td><img src=../images/icon/cop_page.gif></td>\r\n\t  <Td bgcolor=#A0BFE0 width=105><font class=t1><b>管理结果</b></font></td>\r\n\t  <Td><img src=../images/cop_title_end.gif></td>\r\n        </tr>\r\n      </table>\r\n  </td></tr>\r\n  <tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n  <tr><td bgcolor=#4A4945><img src=../images/1.gif></td></tr>\r\n</table>\r\n<p>\r\n\r\n<table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n  <tr>\r\n    <td colspan=4><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n  </tr>\r\n  <tr>\r\n    <td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n  </tr>\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=40 cellspacing=1 width=100% bgcolor=#9C958F>\r\n        <tr bgcolor=\"#F1F2F2\">\r\n          <td class=t1>\r\n            <div align=\"center\">\r\n            ");
      // msg is always one of the four fixed messages or that message plus exception text from the
      // catch.
      out.print( msg );
      out.write("\r\n            </div>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n  </tr>\r\n  <tr>\r\n    <td colspan=4><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n  </tr>\r\n</table>\r\n<p>\r\n<table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n  <tr>\r\n    <td align=center><a href=\"./copm_chatt.jsp?cop_id=");

// The confirm button links back to the management form for the same cop.
out.print(cop_id);

      out.write("\"><img src=\"../images/button/t_confirm.gif\" border=0></a>\r\n  </td>\r\n  </tr>\r\n</table>\r\n\r\n\t\t</td>\r\n\r\n\t</tr>\r\n</table>\r\n\r\n</body>\r\n</html>");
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

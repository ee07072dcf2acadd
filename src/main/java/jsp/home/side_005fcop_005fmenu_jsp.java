/*
 * Renders a side-menu table cell for the cop found through the request's website department id.
 * The cell holds a header link to the cop's home, a calendar link, a chat-room entry, one link per
 * board and a member-list link, and then includes side_default_menu.jsp. Only the cop's creator is
 * used as the acting user. With no creator, or no matching user, the page writes three line breaks
 * and returns. The chat-room entry depends on whether the record service finds a room for the cop
 * and whether the operations service counts the user as a normal member. Failures are forwarded to
 * /error.jsp.
 */
package jsp.home;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.ChatRoomService;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.CommunityOperations;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.BoardObj;
import com.taltelin.modules.cop.ChatRoomObj;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class side_005fcop_005fmenu_jsp extends HttpJspBase implements JspSourceDependent
{
  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();
  private static List dependants;

  private ExpressionFactory expressionFactory = null;
  private AnnotationProcessor annotationProcessor = null;

  public Object getDependants() {
    return dependants;
  }

  public void _jspInit()
  {
    this.expressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();

    this.annotationProcessor = ((AnnotationProcessor)getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName()));
  }

  public void _jspDestroy() {
  }

  /**
   * String.valueOf turns null into the text "null", so a null board or cop name prints as "null"
   * rather than failing.
   */
  private static String escapeHtml(String s) {
    String v = String.valueOf(s);
    StringBuilder sb = new StringBuilder(v.length());
    for (int i = 0; i < v.length(); i++) {
      char c = v.charAt(i);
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

  private static String escapeJs(String s) {
    String v = String.valueOf(s);
    StringBuilder sb = new StringBuilder(v.length());
    for (int i = 0; i < v.length(); i++) {
      char c = v.charAt(i);
      if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20) {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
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
      response.setContentType("text/html;charset=gb2312");
      // Unlike the memo form page, this one names /error.jsp, so handlePageException in the catch
      // block forwards failures there.
      PageContext pageContext = jspFactory.getPageContext(this, request, response, "/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");

      int orgID = 0;
      WebSiteObj site = SystemLookup.getWebSite(request);
      GroupDao dao = CommunityFactory.createCommunityService();
      orgID = site.getDeptId() != null ? site.getDeptId().intValue() : 0;
      CopObj cop = new CopObj();
      if (orgID > 0) cop = dao.getCop(orgID);
      // Only the cop's creator is used; there is no fallback to the session user.
      Integer currentUserId = cop.getCreatedby() != null ? cop.getCreatedby() : null;
      if (currentUserId == null) return;
      UserObj loginUser = SystemLookup.getUser(currentUserId);
      if (loginUser == null) return;
      // clientId is passed to the board, room and membership lookups below.
      Integer clientId = loginUser.getClientId();
      String[] colors = SessionHelper.getSkinColorsById(currentUserId);
      String color_main = colors[2];
      String color_sub = colors[3];
      String color_selection = colors[5];
      String loginId = currentUserId.toString();

      ChatRoomService crs = CommunityFactory.createRecordService();
      CommunityOperations crSubService = CommunityFactory.createOperations();

      // Fixed at true and never reassigned, so the chat-room block below is always rendered.
      boolean is_CreatedByMe = true;

      loginId = currentUserId.toString();

      cop = new CopObj();
      if (orgID > 0)
        cop = dao.getCop(orgID);
      // The cop is read a second time with the same orgID; a null name becomes "" before escaping.
      String orgName = cop.getName() != null ? cop.getName() : "";
      List boardList = dao.listBoardsByCop(orgID, 0, clientId);

      Object o = null;

      // The kind name is printed in front of the calendar link label.
      String cName = dao.getCopKindName(orgID);

      out.write("\r\n<script>\r\n");
      out.write("function room_in(channel  , num ,passwd){\r\n");
      out.write("  //parent.applet_frame.applet.confer_open(channel , num);\r\n");
      out.write("  //layer_close2();\r\n");
      out.write("  var info = new Object ();\r\n");
      out.write("  var winopts = \"dialogHeight:480px; dialogWidth:645px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n");
      // room_in opens open_sort.jsp in a modal dialog, passing the channel, room number and
      // password as query parameters.
      out.write("  var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=60&room_channel=\"+channel+\"&room_num=\"+num+\"&invitation=no&room_in_password=\"+passwd, info , winopts);\r\n");
      out.write("  return;  \r\n");
      out.write("}\r\n");
      out.write("</script>\r\n");
      out.write("<tr>\r\n");
      out.write("\t<td valign=top bgcolor=#E4E4E4 class=\"t1\" width=137>\r\n");
      out.write("                <table border=0 cellpadding=0 cellspacing=0 bgcolor=");
      out.print(color_main);
      out.write(" width=137>\r\n");
      out.write("                <tr>\r\n");
      out.write("<td colspan=2><img src=\"../images/table/p_com_main01.gif\" width=137 height=76 border=0></td>\r\n");
      out.write("</tr>\r\n");
      out.write("\t\t<tr><td bgcolor=white colspan=2><img src=../images/1.gif></td></tr>\r\n");
      out.write("\t\t<tr bgcolor=");
      out.print(color_main);
      out.write(">\r\n");
      out.write("\t\t<td width=29><img src=../images/icon/conf_folder-1.gif></td>\r\n");
      out.write("\t\t<td width=108 valign=bottom>\r\n");
      out.write("                  <font class=t1><b><a href=user_cop_home.jsp?cop_id=");
      out.print(cop.getCopId());
      // Character 62 is '>', which closes the anchor's start tag after the unquoted href.
      out.write(62);
      out.print(escapeHtml(orgName));
      out.write("</a></b></font></td></tr>\r\n");
      out.write("\t\t<tr bgcolor=\"");
      out.print(color_main);
      out.write("\"><td bgcolor=white colspan=2><img src=../images/1.gif></td></tr>\r\n");
      out.write("\t\t<tr height=20>\r\n");
      out.write("\t\t<td><img src=../images/table/p_com_point01.gif></td>\r\n");
      out.write("\t\t<td class=t1><a href=\"");
      out.print(request.getContextPath());
      out.write("/calendar/index.jsp?org_id=");
      out.print(orgID);
      out.write("\">");
      out.print(cName);
      out.write("日历</a></td>\r\n");
      out.write("\t\t</tr>\r\n");
      out.write("\t\t");

      if(is_CreatedByMe == true){
        int room_channel = TextUtils.digitsToInt("1");
        int room_num=0;
        String passwd="";
        // With no room, room_num stays 0 and passwd stays "", which leads to the "not created"
        // alert branch.
        ChatRoomObj room = crs.getRoomByCop(orgID , clientId);
        boolean in_room = false;
        if(room != null){
          room_num = room.getRoomId();
          passwd = room.getPasswd();
        }
        // Membership is checked even for the creator; a creator who is not a normal member gets
        // the members-only alert.
        if(crSubService.isNormalMember(orgID , currentUserId.toString() , clientId))
          in_room = true;

        out.write("\r\n                <tr height=20 bgcolor=\"");
        out.print(color_main);
        out.write("\">\r\n");
        out.write("\t\t<td><img src=../images/table/p_com_point01.gif></td>\r\n");
        out.write("\t\t");
        // There are three outcomes: an existing room plus membership gives a room_in link, an
        // existing room without membership gives a members-only alert, and a room number of 0 or
        // less gives the "not created" alert.
        if ((room_num > 0) && (in_room)){
          out.write("\r\n");
          out.write("\t\t<td class=t1><a href=\"javascript:room_in(");
          out.print(room_channel);
          // Characters 44 and 39 are a comma and an apostrophe. With channel c, room 7 and
          // password pw, this writes room_in(c,7,'pw').
          out.write(44);
          out.print(room_num);
          out.write(44);
          out.write(39);
          out.print(escapeJs(passwd));
          out.write("')\">聊天室</a></td>\r\n");
          out.write("\t\t");
        }else if((room_num > 0) && (!in_room)){
          out.write("\r\n");
          out.write("\t\t<td class=t1><a href=\"javascript:alert('只有成员或被邀请才能进入本聊天室!')\">聊天室</a></td>\r\n");
          out.write("\t\t");
        }else{
          out.write("\r\n");
          out.write("\t\t<td class=t1><a href=\"javascript:alert('未建立聊天室!')\">聊天室</a></td>\r\n");
          out.write("\t\t");
        }
        out.write("\r\n\t\t</tr>\r\n                ");
      }

      out.write("\r\n                </tr>\r\n");
      out.write("\t\t");

      // One row per board; an empty list writes none. Each element must be a BoardObj, or the cast
      // fails and the page is forwarded to the error page.
      for (int i = 0; i < boardList.size() ; i++) {
        BoardObj board = (BoardObj)boardList.get(i);

        int nBoardId = board.getBoardId();
        String strBoardName = board.getName();

        out.write("\r\n                <tr height=20 bgcolor=\"");
        out.print(color_main);
        out.write("\">\r\n");
        out.write("                  <td><img src=../images/table/p_com_point01.gif></td>\r\n");
        out.write("                  <td class=t1>\r\n");
        out.write("                    <a href=bull_list.jsp?copid=");
        out.print(orgID);
        out.write("&boardid=");
        out.print(nBoardId);
        // Again writes '>', closing the board anchor's start tag before its escaped name.
        out.write(62);
        out.print(escapeHtml(strBoardName));
        out.write("</a></td>\r\n");
        out.write("                </tr>\r\n");
        out.write("                ");
      }

      out.write("\r\n");
      out.write("\t\t<tr height=20 bgcolor=\"");
      out.print(color_main);
      out.write("\">\r\n");
      out.write("\t\t<td><img src=../images/table/p_com_point01.gif></td>\r\n");
      out.write("\t\t<td class=t1><a href=../cop/user_member_list.jsp?cop_id=");
      // The member-list link uses the re-read cop's id, not orgID.
      out.print(cop.getCopId());
      out.write(">成员列表</a></td>\r\n");
      out.write("\t\t</tr>\r\n");
      out.write("            ");
      out.write("\r\n");
      out.write("        ");
      out.write("\r\n");
      out.write("\t\t</table>\r\n");
      out.write("    ");
      // The include flushes first, so output written up to here is committed and can no longer be
      // cleared by the catch block.
      JspRuntimeLibrary.include(request, response, "side_default_menu.jsp", out, true);
      out.write("\r\n");
      out.write("     </td>");
    }
    catch (Throwable t)
    {
      // Same handling as the memo page: clear unflushed output if there is a buffer, then let the
      // page context forward the throwable.
      if (!(t instanceof SkipPageException)) {
        out = _jspx_out;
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
      jspFactory.releasePageContext(_jspx_page_context);
    }
  }
}

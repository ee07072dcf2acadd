/*
 * Renders the left-hand menu for one community as a fragment of table markup, not a full page. It
 * reads cop_id and loads that community, its boards and its kind name. It then writes a title
 * link, a calendar link, a chat-room entry, one link per board, a member-list link and a
 * management link, and finally appends the default menu. The chat-room entry depends on both the
 * room lookup and a membership check for the logged-in user. Board and community names pass
 * through escapeHtml, and the room password passes through escapeJs before it goes into a script
 * call.
 */
package jsp.cop;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.ChatRoomService;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.CommunityOperations;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.BoardObj;
import com.taltelin.modules.cop.ChatRoomObj;
import com.taltelin.modules.cop.CopObj;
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

public final class side_005fcop_005fmenu_jsp
extends HttpJspBase implements JspSourceDependent {
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;
  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Replaces the five HTML-special characters with entities so a name prints as text; e.g. "R&D
   * <x>" becomes "R&amp;D &lt;x&gt;". String.valueOf turns a null input into the four letters
   * null.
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
      // Set before the page context is created so the writer encodes output as GB2312.
      response.setContentType("text/html;charset=gb2312");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");



// A null result ends the request without writing any menu.
Integer uid = SessionHelper.requireUserId(request, response);
if (uid == null) return;

Integer logonID = SessionHelper.getClientId2(request);
String[]	skinColors = SessionHelper.getSkinColorsForRequest(request);
// The colours come from fixed slots 2, 3 and 5 of the per-request array, which must hold at least
// six entries.
String skin_bgcolor1 = skinColors[2];
String skin_bgcolor3 = skinColors[3];
String skin_bgcolor5 = skinColors[5];

String loginName = uid.toString();

GroupDao group_service = CommunityFactory.createCommunityService();
ChatRoomService cop_chat_room_service = CommunityFactory.createRecordService();

CommunityOperations operation = CommunityFactory.createOperations();
int cop_id = TextUtils.digitsToInt(request.getParameter("cop_id"));
boolean isDept = true;

loginName = String.valueOf(uid);
// When cop_id is not positive, this empty object is kept, so the title and the ids printed in the
// links come from its defaults.
CopObj cop = new CopObj();
if (cop_id > 0) {
	cop = group_service.getCop(cop_id);
}

String title = "";

// A null name leaves the title as the empty string.
if (cop.getName() != null)
	title = cop.getName();

// Boards are listed for cop_id as parsed, even when no community was loaded; the list is walked by
// index further down.
List cop_boards = group_service.listBoardsByCop(cop_id, 0, logonID);

BoardObj board = null;

// The kind name serves as the prefix of both the calendar and the management link labels.
String parent_dir = group_service.getCopKindName(cop_id);


      // room_in opens open_sort.jsp in a modal dialog, passing channel, room number and password
      // in the query string; the live chat link below calls it.
      out.write("\r\n<script>\r\nfunction room_in(channel  , num ,passwd){\r\n  //parent.applet_frame.applet.confer_open(channel , num);\r\n  //layer_close2();\r\n  var info = new Object ();\r\n  var winopts = \"dialogHeight:480px; dialogWidth:645px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n  var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=60&room_channel=\"+channel+\"&room_num=\"+num+\"&invitation=no&room_in_password=\"+passwd, info , winopts);\r\n  return;  \r\n}\r\n</script>\r\n<tr>\r\n\t<td valign=top bgcolor=#E4E4E4 class=\"t1\" width=137>\r\n                <table border=0 cellpadding=0 cellspacing=0 bgcolor=");
      out.print(skin_bgcolor1);
      out.write(" width=137>\r\n                <tr>\r\n<td colspan=2><img src=\"../images/table/p_com_main01.gif\" width=137 height=76 border=0></td>\r\n</tr>\r\n");
      out.write("\t\t<tr><td bgcolor=white colspan=2><img src=../images/1.gif></td></tr>\r\n\t\t<tr bgcolor=");
      out.print(skin_bgcolor1);
      out.write(">\r\n\t\t<td width=29><img src=../images/icon/conf_folder-1.gif></td>\r\n\t\t<td width=108 valign=bottom>\r\n                  <font class=t1><b><a href=user_cop_home.jsp?cop_id=");
      out.print(cop.getCopId());
      out.write('>');
      out.print(escapeHtml(title));
      out.write("</a></b></font></td></tr>\r\n\t\t<tr bgcolor=\"");
      out.print(skin_bgcolor1);
      out.write("\"><td bgcolor=white colspan=2><img src=../images/1.gif></td></tr>\r\n\t\t<tr height=20>\r\n\t\t<td><img src=../images/table/p_com_point01.gif></td>\r\n\t\t<td class=t1><a href=\"");
      out.print(request.getContextPath());
      out.write("/calendar/index.jsp?org_id=");
      out.print(cop_id);
      out.write("\">");
      out.print(parent_dir);
      out.write("日历</a></td>\r\n\t\t</tr>\r\n\t\t");

		// isDept is set to true above, so this block is always written.
		if (isDept) {
			int channel = TextUtils.digitsToInt("1");
			int room_id = 0;
			String room_passwd = "";

			// A null room leaves room_id at 0 and the password empty, which selects the
			// not-created message below.
			ChatRoomObj global_room = cop_chat_room_service.getRoomByCop(
					cop_id, logonID);

			boolean is_member = false;

			if (global_room != null) {
				room_id = global_room.getRoomId();
				room_passwd = global_room.getPasswd();
			}

			if (operation.isNormalMember(cop_id, loginName, logonID)) {
				is_member = true;
			}

		
      out.write("\r\n                <tr height=20 bgcolor=\"");
      out.print(skin_bgcolor1);
      out.write("\">\r\n\t\t<td><img src=../images/table/p_com_point01.gif></td>\r\n\t\t");

		// There are three cases: a room with a normal member gives the live link; a room with a
		// non-member gives a refusal alert; no room gives an alert that none exists. E.g. room_id
		// 7 with membership writes javascript:room_in(channel,7,'...').
		if (room_id > 0 && is_member) {
		
      out.write("\r\n\t\t<td class=t1><a href=\"javascript:room_in(");
      out.print(channel);
      out.write(',');
      out.print(room_id);
      out.write(",'");
      // The password sits in a single-quoted JS string inside a double-quoted attribute, hence JS
      // escaping rather than HTML escaping.
      out.print(escapeJs(room_passwd));
      out.write("')\">聊天室</a></td>\r\n\t\t");
 
			} else if (room_id > 0 && !is_member) { 
		
      out.write("\r\n\t\t<td class=t1><a href=\"javascript:alert('只有成员或被邀请才能进入本聊天室!')\">聊天室</a></td>\r\n\t\t");

			} else {
		
      out.write("\r\n\t\t<td class=t1><a href=\"javascript:alert('未建立聊天室!')\">聊天室</a></td>\r\n\t\t");

			}
		
      out.write("\r\n\t\t</tr>\r\n                ");
 
		}
		
      out.write("\r\n                </tr>\r\n\t\t");

                // Writes one row per board, each linking to bull_list.jsp with the community and
                // board ids; each element is cast to BoardObj, so the list must hold only that
                // type.
                for (int i =0; i<cop_boards.size(); i++) {
                    board = (BoardObj)cop_boards.get(i);
                    int board_id = board.getBoardId();
                    String board_name = board.getName();
                
      out.write("\r\n                <tr height=20 bgcolor=\"");
      out.print(skin_bgcolor1);
      out.write("\">\r\n                  <td><img src=../images/table/p_com_point01.gif></td>\r\n                  <td class=t1>\r\n                    <a href=bull_list.jsp?copid=");
      out.print(cop_id);
      out.write("&boardid=");
      out.print(board_id);
      out.write('>');
      out.print(escapeHtml(board_name));
      out.write("</a></td>\r\n                </tr>\r\n                ");
 
                }
		
      out.write("\r\n\t\t<tr height=20 bgcolor=\"");
      out.print(skin_bgcolor1);
      out.write("\">\r\n\t\t<td><img src=../images/table/p_com_point01.gif></td>\r\n\t\t<td class=t1><a href=user_member_list.jsp?cop_id=");
      // Uses the loaded object's id rather than the request value, matching the title link.
      out.print(cop.getCopId());
      out.write(">成员列表</a></td>\r\n\t\t</tr>\r\n            ");
      out.write("\r\n        ");
      out.write("\r\n\t\t<tr height=20 bgcolor=\"");
      out.print(skin_bgcolor1);
      out.write("\">\r\n\t\t<td><img src=../images/table/p_com_point01.gif></td>\r\n\t\t<td class=t1><a href=copm_main.jsp?cop_id=");
      out.print(cop.getCopId());
      out.write('>');
      out.print(parent_dir);
      out.write("管理</a></td>\r\n\t\t</tr>\r\n        ");
      out.write("\r\n\t\t</table>\r\n    ");
      // Appends the default menu after this community's table, flushing buffered output first.
      JspRuntimeLibrary.include(request, response, "side_default_menu.jsp", out, true);
      out.write("\r\n     </td>");
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return, returning the page context to the factory.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

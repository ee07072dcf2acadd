/*
 * Applies a change to a chat or conference room and reports the outcome in a small popup whose
 * only button closes the window. After requiring a signed-in user, it reads room fields from
 * request parameters and builds a ChatRoomObj from them. The stored room is then loaded, and the
 * caller counts as owner only when both its user id and client id match the room's. With op set to
 * finish the room is closed; otherwise the built object is passed to updateRoom. A positive result
 * from either call selects the success message, and anything else, a non-owner included, selects
 * the failure message.
 */
package jsp.conference;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.ChatRoomService;
import com.taltelin.modules.cop.ChatRoomObj;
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

public final class ch_005froom_005fchange_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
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
      response.setContentType("text/html;charset=gb2312");
      // Uses /error.jsp as the error page, with session support, an 8192-byte buffer and autoflush
      // enabled.
      pageContext = _jspxFactory.getPageContext(this, request, response,
    			"/error.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

// A null result means no signed-in user; the page returns before any room lookup or change.
Integer cc = SessionHelper.requireUserId(request, response);
if(cc==null){
return ;
}
// The owner check below compares this with the room's client id, so the room must belong to the
// caller's client as well as its creator.
Integer clientId =  SessionHelper.getClientId2(request);
int record_id=0;

ChatRoomService service = CommunityFactory.createRecordService();
String user_name = cc.toString();
String name="";
String subject="";
int room_channel=0;
int confer_status=0;
String passwd="";
int room_num=0;
int max_user=0;
int opp=0;

// Text fields pass through TextUtils.isoToGbk before use, while the numeric ones are parsed
// directly.
name=TextUtils.isoToGbk(request.getParameter("name"));
subject=TextUtils.isoToGbk(request.getParameter("subject"));
// room_channel, room_num and max_user are required even when op is finish. A missing or
// non-numeric value throws NumberFormatException before any service call, and the error page is
// shown instead.
room_channel=Integer.parseInt(request.getParameter("room_channel"));
passwd=TextUtils.isoToGbk(request.getParameter("passwd"));
room_num=Integer.parseInt(request.getParameter("room_num"));
max_user=Integer.parseInt(request.getParameter("max_user"));

	// Carries only the room and channel ids and the editable fields; it is used only in the update
	// branch.
	ChatRoomObj obj = new ChatRoomObj();
	obj.setRoomId(new Integer(room_num));
    obj.setChannelId(new Integer(room_channel));
	obj.setName(name);
	obj.setSubject(subject);
	obj.setMaxUser(new Integer(max_user));
	obj.setPasswd(passwd);
String info="";
// modify is passed as the default, and any op value other than finish takes the update branch.
String op = TextUtils.getRequestParam(request , "op" , "modify");
ChatRoomObj room = service.getRoom(room_num);
// The room != null test guards the lookup. For example, user 42 of client 3 owns a room created by
// 42 under client 3, but not one created by 42 under client 5.
boolean owner = room != null && cc.equals(room.getCreatedby()) && clientId.equals(room.getClientId());
if(op.equals("finish")){
	// A non-owner gets 0 without any service call, which leads to the same failure message as a
	// close that returns 0 or less.
	opp = owner ? service.closeRoom(room_num,clientId) : 0;
	if(opp>0){
		info="会议已结束。";
	}else{
	    info="结束会议失败。";
	}	
}else{	
	// The same rule applies to updates: only an owner reaches updateRoom, and a result above 0
	// counts as success.
	opp = owner ? service.updateRoom(obj) : 0;
	if(opp>0){
		info="房间信息已正常修改。";
	}else{
	    info="房间信息修改失败。";
	}
}
      out.write("\r\n\r\n<html>\r\n<head>\r\n\r\n<title>::::::::Example Portal:::::::::::</title>\r\n<link rel=\"stylesheet\" href=\"../style/main.css\">\r\n</head>\r\n<body bgcolor=\"#FFFFFF\" marginheight=\"1\" marginwidth=\"1\" topmargin=\"2\" leftmargin=\"2\">\r\n     <table border=0 cellpadding=0 align=center cellspacing=0 width=300>\r\n        <tr>\r\n          <td colspan=3 align=right>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=300>\r\n\t\t<tr><td bgcolor=#4A4945><img src=../images/1.gif></td></tr>\r\n\t\t<tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n\t\t<tr><td>\r\n\t\t\t<table border=0 cellpadding=0 cellspacing=0>\r\n\t\t\t<tr>\r\n\t\t\t<Td><img src=../images/icon/admin_page.gif></td>\r\n\t\t\t<Td bgcolor=#89A2B3 width=105 valign=bottom><font class=white><b>信息修改</b></font></td>\r\n\t\t\t<Td><img src=../images/admin_title_end.gif></td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</td></tr>\r\n\t\t<tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n\t\t<tr><td bgcolor=#4A4945><img src=../images/1.gif></td></tr>\r\n\t\t</table>\r\n\r\n            <table border=0 cellpadding=0 cellspacing=0 width=300>\r\n");
      out.write("              <tr>\r\n                <td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=300>\r\n                    <tr>\r\n                      <td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td>\r\n                        <table border=0 cellpadding=40 cellspacing=1 width=300 bgcolor=#9C958F>\r\n                          <tr bgcolor=\"#f5f5f5\">\r\n\r\n      <td>\r\n      <div align=\"center\">");
      // info always holds one of the four fixed messages chosen above.
      out.print(info);
      out.write("</div>\r\n      </td>\r\n\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n                    </tr>\r\n                  </table>\r\n                  <p>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=300>\r\n                    <tr>\r\n                      <td align=center> <a href=\"#\" onclick=\"window.close()\" ><img src=\"../images/button/t_confirm.gif\" border=0></a></td>\r\n                    </tr>\r\n                  </table>\r\n\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n              </tr>\r\n            </table>\r\n\r\n          </td>\r\n        </tr>\r\n      </table>\r\n      </body>\r\n      </table>\r\n");
    } catch (Throwable t) {
      // Any throwable other than SkipPageException clears the buffered output and is forwarded to
      // the error page set up at the start.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return, so the page context is always handed back.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

/*
 * Renders the menu bar of a chat or conference room for the signed-in user. The service method
 * first requires a user id and stops if none comes back. It then loads the room named by the
 * room_num parameter and marks the caller as root when the caller's id equals the room's creator,
 * otherwise as user. Those values are written into inline script variables and into the
 * javascript: links of six image buttons. Browser-side functions then decide what each button
 * does, such as offering the root a save of the session record on exit, or refusing room edits to
 * a user.
 */
package jsp.conference;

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

public final class ch_005fpanel_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by every instance of the page; it supplies the page context taken at the start of each
   * request and handed back in the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once when the servlet is initialized, caching the EL expression factory and the
   * annotation processor kept as a servlet-context attribute under its class name.
   */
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
      // Set before any output so the gb2312 charset covers the Chinese text written below.
      response.setContentType("text/html;charset=gb2312");
      // The arguments give /error.jsp as the error page, enable the session, and use an 8192-byte
      // buffer with autoflush on; exceptions thrown later reach that page through
      // handlePageException.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

// A null result means no signed-in user; the page returns at once, so it writes nothing beyond the
// two line breaks already buffered.
Integer cc = SessionHelper.requireUserId(request, response);
if(cc==null){
return ;
}
Integer client=SessionHelper.getClientId2(request);
// record_id stays 0 and is emitted as the script variable of the same name.
int record_id=0;

ChatRoomService service = CommunityFactory.createRecordService();
String user_name = cc.toString();
String name="";
String status="";
// Both parameters are required. A missing or non-numeric value makes parseInt throw
// NumberFormatException, which the catch block passes to the error page, so room_num=abc never
// reaches getRoom.
int room_channel=Integer.parseInt(request.getParameter("room_channel"));
int room_num=Integer.parseInt(request.getParameter("room_num"));

	ChatRoomObj obj = new ChatRoomObj();
    obj = service.getRoom(room_num);
    // room_status is printed into the script, where exit treats 1 as the case in which a root is
    // asked whether to save the record.
    int room_status=obj.getStatus();
	String root=obj.getRoot();
	// equals compares the Integer values, so for example user 42 in a room created by 42 becomes
	// root, while user 7 in the same room becomes user.
	if(cc.equals(obj.getCreatedby()) )
		{
			 status="root" ;
		}else{
			status="user" ;
		}
    

      // Each value is printed between single quotes, so the script variables are strings. exit
      // compares room_status with 1 using loose equality, which still matches the string '1'.
      out.write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\r\n<html>\r\n<head>\r\n<title>菜单</title>\r\n\r\n<style type=\"text/css\">\r\n.font4 {font-size: 11px};\r\n</style>\r\n<script src=../js/panel.js></script>\r\n<script>\r\nvar record_id = '");
      out.print(record_id);
      out.write("' ;\r\nvar room_status = '");
      out.print(room_status);
      out.write("' ;\r\nvar room_channel = '");
      out.print(room_channel);
      out.write("' ;\r\nvar room_num = '");
      out.print(room_num);
      out.write("' ;\r\nvar isroot = '");
      out.print(status);
      out.write("' ;\r\nfunction nchange() {\r\n  //window.open(\"ch_nchange_form.jsp\" , \"nchange\" ,  \"toolbar=0, location=0, directories=0,status=0,menubar=0,scrollbars=0,resizable=0,copyhistory=0,width=250,height=150\");\r\n}\r\nfunction confer_writer_viewold(status){\r\n  /*if(room_status == 0){\r\n    alert(\"proceeding is not exists because this room is not a conference room.\");\r\n  }else{\r\n    url = \"confer_writer_view.jsp?record_id=\"+record_id+\"&status=\"+status ;\r\n    window.open(url , \"confer_writer_view\" ,  \"toolbar=0, location=0, directories=0,status=0,menubar=0,scrollbars=1,resizable=0,top=0 , left=0, copyhistory=0,width=570,height=560\");\r\n  }*/\r\n}\r\nfunction confer_writer_view(status){\r\n      //parent.parent.location=\"ch_room_recordshow.jsp?room_num=");
      out.print(room_num);
      out.write("&room_channel=");
      out.print(room_channel);
      // For a root, room_change opens a modal dialog on open_sort.jsp with type 66 and, once it
      // closes, sends the parent frame to confer_form.jsp with invitation=yes; any other status
      // gets an alert instead.
      out.write("\";\r\n      if(confirm(\"您真的要暂时退出会议室，查看这次会话记录吗？\")){\r\n               parent.message_send.win_close();\r\n      }\r\n}\r\nfunction exit(){\r\n        if(room_status == 1){\r\n            if(isroot == 'root'){\r\n              if(confirm(\"您真的要保存这次会话记录吗？\")){\r\n                parent.user.confer_save();\r\n                setTimeout('' , '2000');\r\n              }\r\n            }\r\n        }\r\n        parent.message_send.flag = 1 ;\r\n\tparent.message_send.win_close();\r\n}\r\nfunction room_changeold(status){\r\n  if(status == \"root\"){\r\n    url = \"ch_room_chview.jsp?room_channel=\"+room_channel+\"&room_num=\"+room_num ;\r\n    window.open(url , \"ch_room_chview\" ,  \"toolbar=0, location=0, directories=0,status=0,menubar=0,scrollbars=0,resizable=0,top=0 , left=0, copyhistory=0,width=300,height=180\");\r\n  }else{\r\n    alert(\"您不能修改房间信息，因你不是管理员。\");\r\n  }\r\n}\r\n\r\nfunction room_change(status){\r\n  if(status == \"root\"){\r\n    var info = new Object ();       \r\n    var winopts = \"dialogHeight:248px; dialogWidth:313px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n");
      out.write("    var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=66&room_num=");
      out.print(room_num);
      out.write("&room_channel=");
      out.print(room_channel);
      out.write("\", info , winopts);\r\n    parent.location=\"confer_form.jsp?room_num=");
      out.print(room_num);
      out.write("&room_channel=");
      out.print(room_channel);
      // invite opens open_sort.jsp with type 64 and passes the room number under the name room_id
      // rather than room_num.
      out.write("&invitation=yes\";\r\n    return;\r\n  }else{\r\n    alert(\"您不能修改房间信息，因你不是管理员。\");\r\n  }\r\n}\r\n\r\nfunction invite() {\r\n        var info = new Object ();       \r\n\tvar winopts = \"dialogHeight:290px; dialogWidth:375px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=64&room_id=");
      out.print(room_num);
      out.write("&room_channel=");
      out.print(room_channel);
      out.write("\", info , winopts);\r\n}\r\n\r\nfunction sendFile(){    \r\n  parent.message_send.sendFile('");
      out.print(room_num);
      // The server's root or user decision is written straight into these links, so the
      // client-side check in room_change depends on the comparison made above.
      out.write("','0');\r\n}\r\n</script>\r\n</head>\r\n<body>\r\n\r\n<table border=0 cellpadding=0 cellspacing=0 width=640>\r\n\r\n\r\n<tr>\r\n    <td><a href=\"javascript:confer_writer_view('");
      out.print(status);
      out.write("')\"><img src=../images/confer/menu01.gif border=0 width=114 height=26></a></td>\r\n    <td><a href=\"javascript:invite()\"><img src=../images/confer/menu02.gif border=0 width=98 height=26></a></td>\r\n    <td><a href=\"javascript:sendFile()\"><img src=../images/confer/menu03.gif border=0 width=112 height=26></a></td>\r\n    <td><a href=\"javascript:room_clear()\"><img src=../images/confer/menu04.gif border=0 width=108 height=26></a></td>\r\n    <td><a href=\"javascript:room_change('");
      out.print(status);
      out.write("')\"><img src=../images/confer/menu05.gif border=0 width=108 height=26></a></td>\r\n    <td><a href=\"javascript:exit()\"><img src=../images/confer/menu06.gif border=0 width=100 height=26></a></td>\r\n</tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException means the page chose to stop, so it is not reported. For any other
      // throwable, buffered output is discarded first so partial HTML is not mixed into the error
      // page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Reached on every path, including the early return for a user who is not signed in, so the
      // page context is always returned to the factory.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

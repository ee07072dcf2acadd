/*
 * Opens a one-to-one chat window for a visitor who may not be logged in. It either starts a
 * two-person room with the user named by the sender parameter, or reopens the room given as
 * room_id. The visitor's id comes from the session, then a cookie, then a generated guest id. With
 * no room_id, the page finds or creates the room, adds the sender as a member and sends the sender
 * a memo whose accept and refuse links lead to ch_toarea_form.jsp. With a room_id, it either
 * stores a refusal message and closes the window, or checks that the visitor created or roots the
 * room. A successful request ends in a three-frame page whose chat and send frames carry room_id.
 */
package jsp.conference;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.ChatRecordCache;
import com.taltelin.modules.community.ChatRoomService;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.ChatRecordObj;
import com.taltelin.modules.cop.ChatRoomObj;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.system.SessionHelper;

import java.net.URLEncoder;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class ch_005ftoarea_005fform_005fguest_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Shared factory that hands out and takes back the page context on every request.
     */
    private final static javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

    private static java.util.List _jspx_dependants;
    private javax.el.ExpressionFactory _el_expressionfactory;
    private org.apache.AnnotationProcessor _jsp_annotationprocessor;

    public Object getDependants() {
        return _jspx_dependants;
    }

    public void _jspInit() {
        // Resolved once at init from the servlet context, so every request reuses the same
        // instances.
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {

        PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            response.setContentType("text/html;charset=gb2312");
            // Errors forward to /error.jsp, a session is required, and output is buffered in 8192
            // bytes with automatic flushing.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        "/error.jsp", true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\r\n\r\n");

 Integer userId = SessionHelper.getUserId(request);    //获得登录用户的ID
if (userId == null) {                      //没有登录时userId为null
      userId = SessionHelper.getCookieUserId(request,response); //获得登录用户的ID,从Cookie中获取UserID
      if (userId == null) {                      //没有登录时userId为null 生成临时用户
          userId = SessionHelper.getGuestUserId(request, response);
      }
      // If no guest id can be made either, the page ends with only the leading blank lines
      // written.
      if (userId == null) return; //没有登录,退出
}
  boolean isNickName=true;
 Integer id =new Integer(0);

ChatRoomService  chatRecordService =CommunityFactory.createRecordService(); 
GroupDao communityService =CommunityFactory.createCommunityService();
SystemDao friendMgr = AttachTypeFactory.createAttachTypeManager(); 
String iuserName = userId.toString(); 
ChatRoomObj roomObj = new ChatRoomObj();

// A missing room_id or sender reads as the default 0 passed here, and room_id 0 selects the
// new-room path below.
int room_id = TextUtils.getIntParam(request, "room_id", 0);
int sender=TextUtils.getIntParam(request, "sender", 0);

int client_id=TextUtils.getIntParam(request, "client_id", 0);
// Boxed once because the relation check, the room object and the chat record all take an Integer.
Integer clientId = new Integer(client_id); 

// Only a new chat is checked for a relation between the client and the sender; reopening by
// room_id skips this check.
if( room_id==0 && friendMgr.hasRelation(clientId,new Integer(sender))==false) {
	  out.println("<script>alert(\"对不起,邀请的用户不在线.\");window.close();</script>");
  return ;  
 }

 // Built from the raw sender parameter, not the parsed int, so userId 42 and sender 7 give 42to7.
 // The else branch keeps this computed name and does not read the room's stored name.
 String room_name=userId+"to"+ request.getParameter("sender") ;
//创建聊天室
 if (  room_id ==0  ) { 
     // New room defaults: at most two users, status 1 and access group 1. Root holds the sender id
     // as a string, which the access check later parses back to an int.
     roomObj.setChannelId(new Integer(0));
     roomObj.setAccessGroup(new Integer(1));
     roomObj.setGrpId(new Integer(0));
     roomObj.setStatus(new Integer(1));

     roomObj.setName( room_name);
     roomObj.setSubject("guest service");
     roomObj.setPasswd("chat");
     roomObj.setMaxUser(new Integer(2));
     roomObj.setAutoErase(new Integer(0));
     roomObj.setCreatedby(userId);
     roomObj.setClientId(clientId);
     roomObj.setRoot(new Integer(sender).toString());
     roomObj.setCopId(new Integer(0));   

   String room_name2 =request.getParameter("sender")+"to"+userId;
   // A result of 0 is treated as no match, so a room opened earlier from either side is reused.
   // For 42to7, the reverse lookup tries 7to42 before any new room is created.
   room_id=chatRecordService.getRoomIdByName( room_name );   
   if ( room_id ==0  ) room_id=chatRecordService.getRoomIdByName( room_name2);   //  反向

   if ( room_id ==0  ) { 
         // Only a freshly created room gets the sender added; a reused room keeps its existing
         // members.
         room_id=chatRecordService.addRoom(roomObj);
         chatRecordService.addRoomMember( room_id, sender,clientId.intValue() ); //将邀请的用户加入聊天室
   }
      
  //获取请求ＩＤ的聊天室,　如果不存在，则创建， 得到ｒｏｏｍ＿ｉｄ为寻请求的ｒｏｏｍ_ｉｄ
	//发送一个通知给指定的用户
        String subject=userId+":客户请求你在线服务";
            
	String mailBody =userId+":客户请求你在线服务";            
            mailBody+="<br><a href=\""+request.getContextPath()+"/conference/ch_toarea_form.jsp?room_id="+room_id+"\">同意</a>&nbsp;<a href=\""
            +request.getContextPath()+"/conference/ch_toarea_form.jsp?room_id="+room_id+"&op=refuse\">拒绝</a>";
            
// The memo goes to the sender. Both of its links carry the final room_id, whether found or new, so
// following either one lands in the else branch of the form page.
communityService.sendMemo(new Integer(sender),false, subject, mailBody);  
}else{ 
    // A refusal is stored as a chat message in the room, not sent as a memo, and the window then
    // closes without writing the frameset.
    if ( TextUtils.getRequestParam(request,"op","").equals("refuse")  ){
       //记录拒绝回复
      String mailBody="对不起,我现在很忙.下次再聊.感谢您的邀请!";
      ChatRecordObj recorObj=new ChatRecordObj();
      recorObj.setRoomId(new Integer(room_id));
      recorObj.setRoomName(room_name); 
      recorObj.setAccessGroup(new Integer(1));
      recorObj.setCreatedby(userId);
      recorObj.setClientId(clientId);                   
      recorObj.setContent(mailBody);
      
      
      ChatRecordCache rcache = new ChatRecordCache();
      rcache.addRecord(recorObj);     
      
      out.println("<script>window.close();</script>");	
	return ;  	
    }
    
    roomObj=null;
    // Reloaded by id so the check below uses the stored creator and root.
    roomObj=chatRecordService. getRoom( room_id );  
   if (roomObj== null) {   
        out.println("<script>alert(\"聊天室已删除\");window.close();</script>");	
	return ;
  }
   // Access is allowed when the user created the room or is its root. Root is parsed with new
   // Integer, so a non-numeric root throws and the catch block sends the request to the error
   // page.
   if ( ( !roomObj.getCreatedby().equals(userId))&& new Integer(roomObj.getRoot()).intValue()!=userId.intValue()  ) { //不是聊天室创建者
      	out.println("<script>alert(\"非法访问聊天室!\");window.close();</script>");	
	return ;
   }
  
}

out.write("\r\n<html>\r\n\r\n<head>\r\n<title>::::::::ACME KMS:::::::::::</title>\r\n<frameset  rows=\"25,230,80\" BORDER=\"0\" FRAMEBORDER=\"0\">\r\n    <frame name=\"toarea_top\" src=\"ch_toarea_top.jsp\" MARGINHEIGHT=0 MARGINWIDTH=0 SCROLLING=no NORESIZE frameborder=0>\r\n    <frame name=\"toarea\" src=\"ch_toarea_guest.jsp?room_id=");
      out.print( room_id );
      out.write("\" MARGINHEIGHT=0 MARGINWIDTH=0 SCROLLING=no NORESIZE frameborder=0>\r\n\r\n   <frame name=\"toarea_send\" src=\"ch_toarea_send_guest.jsp?room_id=");
      out.print( room_id  );
      out.write("&room_name=");
      // The room name is URL-encoded in gb2312, matching the response charset, so the send frame
      // gets it back as a query value.
      out.print( URLEncoder.encode(room_name, "gb2312"));
      out.write("&sender=");
      out.print( sender );
      out.write("\" MARGINHEIGHT=0 MARGINWIDTH=0 SCROLLING=no NORESIZE frameborder=0>\r\n\r\n</frameset>\r\n\r\n</head>\r\n\r\n</html>\r\n\r\n");
    } catch (Throwable t) {
      // SkipPageException marks a deliberate stop and is not reported. Any other throwable
      // discards buffered output and goes to the error page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns inside the try block, so the page context
      // is always released.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

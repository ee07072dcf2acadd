/*
 * Renders the chat log of one room for a visitor and reloads itself every five seconds so new
 * messages appear. The visitor's id is resolved from the session, a cookie or a generated guest
 * id. The page writes nothing further unless that id created the room or equals its root. Records
 * are gathered from the database through ChatRecordCache and from the cache's room list, then
 * joined and written from the last entry back to the first. Each record appears as a sender label
 * with time, followed by the message in the chosen colour. The colour travels in the refresh URL,
 * so it persists across reloads.
 */
package jsp.conference;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.ChatRecordCache;
import com.taltelin.modules.community.ChatRoomService;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.cop.ChatRecordObj;
import com.taltelin.modules.cop.ChatRoomObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class ch_005ftoarea_005fguest_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    private final static javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

    private static java.util.List _jspx_dependants;
    private javax.el.ExpressionFactory _el_expressionfactory;
    private org.apache.AnnotationProcessor _jsp_annotationprocessor;

    public Object getDependants() {
        return _jspx_dependants;
    }

    public void _jspInit() {
        // Looked up once when the servlet starts, so all requests share them.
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

 Integer userId = SessionHelper.getUserId(request); //获得登录用户的ID
  boolean guestFlag=true;
if (userId == null) {                                            //非本站用户时userId为null
   // Tried only when the session holds no user id; a generated guest id is the last resort.
   userId = SessionHelper.getCookieUserId(request,response); //不是同一台机器，从Cookie中获取
   if (userId == null ) {
      userId = SessionHelper.getGuestUserId(request,response);
   }
   
  // A null after both fallbacks ends the page with only blank lines written.
  if (userId == null) return;
 }

  // guestFlag is set to true and not changed, so clientId stays -1, which is the value handed to
  // the stored-record lookup below.
  Integer clientId = new Integer(-1);
if (!guestFlag) clientId = SessionHelper.getClientId2(request);

// Only the record service is needed here; this page sends no memo and does no relation check.
ChatRoomService  chatRecordService =CommunityFactory.createRecordService(); 
 
// The id as text, compared below with the room's root, which the form pages store as the sender id
// string.
String iuserName = userId.toString(); 
 
//取参数
int room_id = TextUtils.getIntParam(request, "room_id", 0);
// room_id defaults to 0, and a null room ends the request without any message.
ChatRoomObj roomObj = chatRecordService.getRoom(room_id);
// Unlike the form pages, root is compared as text with the user id string, so no parse can fail
// here. A user who neither created the room nor is its root gets an empty page.
if (roomObj == null || (!userId.equals(roomObj.getCreatedby()) && !iuserName.equals(roomObj.getRoot()))) return;

String color_value=TextUtils.getRequestParam(request, "color_value", "000000");
// 颜色值直接写入页面,只允许字母和数字
if (color_value != null && !color_value.matches("[0-9A-Za-z]*")) color_value = "000000";


// The meta refresh reloads the same URL after 5 seconds with room_id and color_value, which makes
// this frame poll for new messages.
out.write("   \r\n\r\n<html>\r\n<head>\r\n<title>:::ACME KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<meta http-equiv=\"refresh\" content=\"5;url=");
      out.print( request.getContextPath());
      out.write("/conference/ch_toarea_guest.jsp?room_id=");
      out.print(room_id);
      out.write("&color_value=");
      out.print( color_value);
      out.write("\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<style type=\"text/css\">\n#box {width:386; height:250; overflow:auto; padding:0px; border:0}\n</style>\r\n</head>\r\n<BODY  marginwidth=\"0\" leftmargin=\"0\" topmargin=\"0\" marginheight=\"0\" >\r\n<table width=\"400\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"300\">\r\n  <tr>\r\n    <td>\r\n      <table width=\"100%\" height=300  border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td width=\"5\" height=\"*\" valign=top>\r\n            <table width=\"5\" height=300 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td bgcolor=CECFD6><img src=\"../images/table/p_dot.gif\" width=1 height=100% border=0></td>\r\n                <td bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" width=1 height=100% border=0></td>\r\n                <td bgcolor=CECFD6><img src=\"../images/table/p_dot.gif\" width=2 height=100% border=0></td>\r\n                <td bgcolor=828483><img src=\"../images/table/p_dot.gif\" width=1 height=100% border=0></td>\r\n");
      out.write("              </tr>\r\n            </table>\r\n          </td>\r\n          <td width=\"100%\" height=\"300\" valign=top bgcolor=\"E4E7E6\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr>\r\n                <td bgcolor=828483><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n              <tr align=center>\r\n                <td height=250>\r\n                <form name=datafrm>\r\n                  <table width=\"100%\" height=100% border=\"0\" cellspacing=\"0\" cellpadding=\"1\" class=t1>\r\n                    <tr valign=top bgcolor=\"#FFFFFF\">\r\n                    ");

       //生成ＨＴＭＬ
       String ctoarea_str ="";
       
       List  chaRecordList=new ArrayList();
       
      ChatRecordCache   crecordCache =new ChatRecordCache();    
      
      // Stored records for the room and client id come first in the joined list, followed by the
      // cache's records for the room.
      List  cacheDbList = crecordCache .getRecordListDb(request,new Integer(room_id), clientId  );
      List cacheList= crecordCache.getRoomRecords( new Integer(room_id) );
      chaRecordList.addAll( cacheDbList);
      chaRecordList.addAll( cacheList);
       
       ChatRecordObj rObj=null;
       
       // Walks the list from the end: with stored A and B and cached C, the list is A, B, C and
       // the output is C, B, A. An empty list leaves ctoarea_str empty.
       for (int i= chaRecordList.size()-1; i>=0;i--)  {
           rObj=(ChatRecordObj)chaRecordList.get(i);       
            // The label defaults to the numeric creator id.
            String cuser =  rObj.getCreatedby().toString();
            // Creator ids below 100000 are resolved to a user name; larger ids stay numeric, so 42
            // becomes a name while 100123 prints as 100123.
            if (rObj.getCreatedby().intValue()<100000) {
                  cuser=SystemLookup.getUserName(rObj.getCreatedby());
            }
            // The creation time is cut to the first 16 characters of its string form, and a
            // shorter string would throw and reach the error page.
            ctoarea_str+="<font color=\"#0033FF\">"+cuser+"("+rObj.getCreated().toString().substring(0,16)+")</font>:\r\n"+
                "<font color=\"#"+color_value+"\">"+rObj.getContent()+"</font>\r\n";
       }
       
      // Formatting runs once on the whole joined string, after every record has been appended.
      ctoarea_str= TextUtils.formatMultiline(ctoarea_str);
       
 
out.write("\r\n                      \r\n                      <td width=386>\r\n                      <div id=box>\n                              <table border=0 cellspacing=1 cellpadding=1 align=center class=t1>\n                                <tr>\n                                  <td width=383 >\n                                   ");
      // With no records, the box renders with no messages, and the page still refreshes.
      out.print( ctoarea_str);
      out.write("\n                                  </td>\n                                </tr>\n                              </table>\n                      </div> \r\n                      <!--<div id=toarea style=\"position:absolute; left:2; top:2; width:100%; height:250; overflow:auto;\"></div>-->\r\n\t\t      <!--<textarea id=toarea name=\"toarea\" cols=\"52\" rows=\"16\" readonly></textarea>-->\r\n                      </td>                      \r\n                    </tr>\r\n                  </table>\r\n                  </form>                  \r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n          <td width=\"10\" height=\"*\" valign=top>\r\n            <table width=\"5\" height=300 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td bgcolor=828483><img src=\"../images/table/p_dot.gif\" width=1 height=100% border=0></td>\r\n                <td bgcolor=CECFD6><img src=\"../images/table/p_dot.gif\" width=2 height=100% border=0></td>\r\n                <td bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" width=1 height=100% border=0></td>\r\n");
      out.write("                <td bgcolor=CECFD6><img src=\"../images/table/p_dot.gif\" width=1 height=100% border=0></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n      \r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n<script>\r\n //document.all.toarea.scroll('0','100000') ; \r\n </script>");
    } catch (Throwable t) {
      // Any error other than SkipPageException discards buffered HTML and is forwarded to
      // /error.jsp.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Always releases the page context, including after the early returns.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

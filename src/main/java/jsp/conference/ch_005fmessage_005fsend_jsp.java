/*
 * Renders the message-entry frame of a conference chat room and, when the frame posts back with
 * op=doSend, stores the typed text as a chat record. _jspService requires a logged-in user, then
 * reads the raw room_channel and room_num parameters. It encodes them per context: jsValue for
 * inline script variables, escapeAttr for hidden fields and escapeJs inside a quoted literal. On
 * doSend it fills a ChatRecordObj, swaps in a closing notice when the room is closed, hands the
 * record to a new ChatRecordCache, and emits a script that reloads the sibling chatting_area
 * frame.
 */
package jsp.conference;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.ChatRecordCache;
import com.taltelin.modules.community.ChatRoomService;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.cop.ChatRecordObj;
import com.taltelin.system.SessionHelper;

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

public final class ch_005fmessage_005fsend_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Never assigned, so getDependants always returns null.
   */
  private static java.util.List _jspx_dependants;

  /**
   * Both fields are set once in _jspInit and are not read by _jspService.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  private static String escapeJs(String s) {
    if (s == null) return "null";
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
          || c < 0x20 || c == 0x2028 || c == 0x2029) {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Returns a complete JavaScript literal rather than a fragment, so callers must not add quotes.
   * Null stays JavaScript null, an optionally negative run of digits passes through as a number,
   * and anything else becomes a single-quoted escaped string. Examples: 42 gives 42, -7 gives -7,
   * 4a gives '4a'.
   */
  private static String jsValue(String s) {
    if (s == null) return "null";
    // String.matches must cover the whole input, so 12x fails the test and is quoted.
    if (s.matches("-?\\d+")) return s;
    return "'" + escapeJs(s) + "'";
  }

  /**
   * Escapes a value for a quoted HTML attribute by turning the five markup characters into
   * entities. It works one character at a time, so an ampersand it has just produced is never
   * escaped a second time. Example: a"b gives a&quot;b. Null gives the text null, which then
   * becomes the field's value.
   */
  private static String escapeAttr(String s) {
    if (s == null) return "null";
    StringBuilder sb = new StringBuilder(s.length());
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
   * Looks up the EL expression factory and the annotation processor from the servlet context once,
   * when the servlet starts.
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
      // The content type must be set before getPageContext obtains the writer, so that output is
      // encoded as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: error page /error.jsp, a session is needed, an 8192-byte buffer and auto-flush
      // on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

// On a null result the page returns after writing only two line breaks; the finally block still
// releases the page context.
Integer user_id = SessionHelper.requireUserId(request, response);
if(user_id == null) return;
	
	Integer client_id   = SessionHelper.getClientId2(request);
	ChatRoomService operObj= CommunityFactory.createRecordService();	
		
String member_id = "" + user_id ;		

// Either parameter may be null. Each later use applies the encoder that matches where the value
// lands.
String room_channel = request.getParameter("room_channel");
String room_num = request.getParameter("room_num");

      out.write("\r\n<html>\r\n<head>\r\n<title>wyzkms</title>\r\n\r\n<meta http-equiv=\"content-type\" content=\"text/html; charset=gb2312\">\r\n<STYLE TYPE=\"text/css\">\r\n<!--\r\n    a:link, a:visited, a:active {  text-decoration: none;}\r\n    A:hover { text-decoration:underline;color:0085FF}\r\n    td {font-size:9pt;}\r\n-->\r\n</STYLE>\r\n<style>\r\n<!--\r\n.main{font-size:10pt;line-height:150%; color:333333;}\r\n.strong1{font-size:10pt;color:FFA006;}\r\n.strong{font-size:10pt;color:038896;}\r\n.form {font: 9pt 宋体; BACKGROUND-COLOR:#FFFFFF; COLOR:#333333; BORDER:1x solid #8F8F8F }\r\n\r\n//-->\r\n</style>\r\n<link type=\"text/css\" rel=\"STYLESHEET\" href=\"../js/classic.css\">\r\n<script src=../js/replace.js ></script>\r\n<script src=../js/parser.js ></script>\r\n<script src=../js/re_parser.js ></script>\r\n<script src=../js/coolbuttons.js ></script>\r\n<script src=../js/message_send.js ></script>\r\n\r\n<script language=\"JavaScript\">\r\nvar room_channel =");
      // Through jsValue a numeric room number becomes a JavaScript number, while any other value
      // becomes a quoted string.
      out.print( jsValue(room_channel) );
      out.write(" ;\r\nvar room_num =");
      out.print( jsValue(room_num) );
      // dbsend submits only if the message has a character other than a space; an all-space
      // message is cleared and refocused. win_close asks for confirmation only while flag is 1.
      out.write(" ;\r\nvar flag = 0;\r\n\r\nfunction dbsend() {\r\n    var message = document.send.message.value ;\r\n    var blank_submit = replace(message , \" \" , \"\" , true , false);\r\n    if(message == \"\" ) {\r\n    \tdocument.send.message.focus();\r\n    }else if(blank_submit ==\"\"){\r\n    \tdocument.send.message.value = \"\";\r\n    \tdocument.send.message.focus();\r\n    }else {\r\n        document.send.submit();\r\n    } \r\n}\r\n\r\nfunction click() {\r\nif ((event.button==2) || (event.button==3)) {\r\nalert(\"不要点鼠标右键。\");\r\n\r\n}\r\n}\r\nfunction set_flag(num){\r\n    flag = num ;\r\n}\r\nfunction win_close(){\r\n  if(flag == 0){\r\n        window.close();\r\n  }else if(flag == 1){\r\n\r\n    if(confirm(\"您真的要离开当前房间？\")){\r\n        flag = 0;\r\n        window.close();\r\n    }else{\r\n    }\r\n\r\n  }else if(flag == 2){\r\n    flag = 0;\r\n    window.close();\r\n  }\r\n}\r\n\r\nfunction isNull(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n}\r\n\r\nfunction sendFile(room_id,client_id){    \r\n  var info = new Object ();\n  info[0] = document.send.attatch_id;\r\n  info[1] = document.send.attatch_name;\r\n  var winopts = \"dialogHeight:200px; dialogWidth:470px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n  var popWindow = window.showModalDialog(\"");
      // The context path makes the attachment dialog URL resolve under the application root,
      // wherever it is deployed.
      out.print( request.getContextPath() );
      out.write("/open_sort_guest.jsp?type=69&room_id=\"+room_id+\"&client_id=\"+client_id, info , winopts);   \r\n  \r\n  if(isNull(document.send.attatch_id.value)){      \r\n      return;\r\n  }\r\n  //document.send.message.value= document.send.attatch_id.value;\r\n  //document.send.message.value= document.send.attatch_name.value;\r\n  \r\n  var mymsg=\"附件共享：<a href=popup_attatch_down.jsp?ifno=1&attatch_id=\"+document.send.attatch_id.value+\"&attatch_name=\"+document.send.attatch_name.value+\">\";\r\n  mymsg=mymsg+document.send.attatch_name.value+\" 下载</a>\";\r\n  //var mymsg=\"<a href=\\\"javascript:download()\\\">\";\r\n  //mymsg=mymsg+document.send.attatch_name.value+\" 同意</a> <a href=\\\"javascript:refuse()\\\">拒绝</a>\";\r\n  //alert(mymsg);\r\n  document.send.message.value=mymsg;\r\n  document.send.submit(); \r\n  //return; \r\n}\r\n\r\n</script>\r\n</head>\r\n");
 
// The form below always carries the hidden op=doSend, so every submit from this frame takes this
// branch. A plain first request renders only the form.
if(TextUtils.getRequestParam(request, "op","").equals("doSend")){

	String message = TextUtils.getRequestParamGbk(request, "message", "");
	
	ChatRecordObj hdRecord = new ChatRecordObj();
	
	// new Integer throws NumberFormatException when room_num is missing or not numeric. The catch
	// below then clears the buffer and hands the error to /error.jsp.
	hdRecord.setRoomId(new Integer(room_num));
	hdRecord.setRoomName("confer");
	hdRecord.setAccessGroup( new Integer(1) );
	
	hdRecord.setCreatedby  (user_id);
	hdRecord.setClientId( client_id );
	
	hdRecord.setContent    (message);
	
     ChatRecordCache hdRecordCache=new ChatRecordCache();
     // When the room is closed, the user's text is replaced by a fixed notice and the record is
     // credited to id 0 instead of the sender. The record is still added either way.
     if(operObj.isRoomClosed(new Integer(room_num),client_id)) {
         hdRecord.setContent( "会议已结束!");
         hdRecord.setCreatedby  ( new Integer(0));
         
     }
     hdRecordCache.addRecord(hdRecord); 
       
 
      // The script reloads the parent's chatting_area frame with this room's record page so the
      // new line appears. room_num is printed unescaped, but at this point it holds only a sign
      // and digits, because the parse above succeeded.
      out.write("\r\n        <script>\r\n        parent.chatting_area.location=\"");
      out.print( request.getContextPath() );
      out.write("/conference/ch_room_record.jsp?room_id=");
      out.print( room_num);
      out.write("\";\r\n        </script>\r\n       ");
 
}

      // The empty action posts the form back to this same URL, carrying the room values through
      // the escaped hidden fields.
      out.write("\r\n<body oncontextmenu=\"return false\" bgcolor=white  topmargin=\"0\" leftmargin=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" text=black link=#00198E vlink=#00198E>\r\n <form name=\"send\" method=\"post\" action=\"\">\r\n <input type=hidden  name=room_channel value=\"");
      out.print( escapeAttr(room_channel) );
      out.write("\">\r\n <input type=hidden  name=room_num value=\"");
      out.print( escapeAttr(room_num) );
      // attatch_id and attatch_name start empty. The sendFile dialog fills them, and sendFile
      // returns early while attatch_id holds only spaces.
      out.write("\">\r\n <input type=hidden name=op value=\"doSend\">\r\n <input type=hidden name=attatch_id value=\"\" >\r\n <input type=hidden name=attatch_name value=\"\" >\r\n\r\n<table border=0 cellpadding=0 cellspacing=0 width=640>\r\n<tr valign=top height=1 ><td colspan=3 bgcolor=#000000 >\r\n</td></tr>\r\n<tr height=41 bgcolor=#E8E8E8><td class=t1 bgcolor=#E8E8E8>\r\n\t&nbsp;对象</td>\r\n<td class=t1>\r\n<div id=\"tale_layer\"  >\r\n\t\t\t\t\t\t\t<select name=\"tale\" >\r\n\t\t\t\t\t\t\t\t<option value=\"all\" >所有</option>\r\n\t\t\t\t\t\t\t</select>\r\n\t\t\t\t\t\t</div>\r\n</td>\r\n\r\n\t<td class=t1>\r\n\r\n\t<input type=text size=45 name=message class=form>\r\n\r\n\t&nbsp;字体颜色\r\n\t<select class=select  onchange=\"javascript:color_change(this.value)\" >\r\n\t\t\t\t\t\t  \t<option value=\"D72525\" class=\"color_1\" >&nbsp;</option>\r\n\t\t\t\t\t\t    <option value=\"EE9512\" class=\"color_2\" >&nbsp;</option>\r\n\t\t\t\t\t\t\t<option value=\"00ff00\" class=\"color_3\" >&nbsp;</option>\r\n\t\t\t\t\t\t\t<option value=\"19A3CA\" class=\"color_4\" >&nbsp;</option>\r\n\t\t\t\t\t\t\t<option value=\"035EA6\" class=\"color_5\" >&nbsp;</option>\r\n\t\t\t\t\t\t\t<option value=\"663E88\" class=\"color_6\" >&nbsp;</option>\r\n");
      out.write("\t\t\t\t\t\t\t<option value=\"7B7B74\" class=\"color_7\" >&nbsp;</option>\r\n\t\t\t\t\t\t\t<option value=\"000000\" class=\"color_8\" selected>&nbsp;</option>\r\n\t\t\t    \t\t</select>\r\n\r\n\t&nbsp;字体大小\r\n\t<SELECT name=\"size\">\r\n                    \t<OPTION value=\"2\">2</OPTION>\r\n\t                    <OPTION value=\"3\">3</OPTION>\r\n\t                    <OPTION value=\"4\">4</OPTION>\r\n\t                    <OPTION value=\"5\">5</OPTION>\r\n\r\n\t                </SELECT></FONT>\r\n\r\n</td></tr>\r\n\r\n</table>\r\n\r\n\r\n</form>\r\n\r\n\r\n\r\n\r\n <script> \r\n  //parent.opener.send_applet.change_channel('");
      // The escapeJs output sits inside single quotes in a script line that is commented out, so
      // it has no effect at run time.
      out.print( escapeJs(room_channel) );
      out.write("','");
      out.print( escapeJs(room_num) );
      out.write("');\r\n\r\n\t\t //parent.parent.parent.java.applet.category = document.send.category.value ;\r\n\r\n\t\t //parent.parent.parent.java.applet.channel = document.send.channel.value ;\r\n\r\n\t\t \r\n\t\tdocument.send.message.focus();\r\n               \r\n\t\t //chat_area_write();\r\n\r\n</script>\r\n<script>\r\nfunction getKey(keyStroke) {\r\nisNetscape=(document.layers);\r\neventChooser = (isNetscape) ? keyStroke.which : event.keyCode;\r\nif(eventChooser == 17){\r\n\talert(\"不能使用Ctrl键.\");\r\n}\r\n}\r\n//document.onkeydown  = getKey ;\r\n\r\n</script>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A SkipPageException means the page stopped on purpose, and it is ignored. Any other error
      // discards the buffered output, if there is any, and is forwarded to the error page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // The page context is released on every exit, including the early return for an anonymous
      // user.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

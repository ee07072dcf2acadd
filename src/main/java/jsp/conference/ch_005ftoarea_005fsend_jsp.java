/*
 * Serves the message-sending frame of a chat room. It first requires a logged-in user. When the
 * request carries op=doSend, it builds a ChatRecordObj from the room, the message and the
 * session's user and client ids, and passes it to ChatRecordCache.addRecord. It then writes an
 * HTML form whose empty action posts back to this same page, with hidden sender, room_id,
 * room_name and op=doSend fields, so every submit re-enters the storing branch. Embedded script
 * reloads the sibling toarea frame with ch_toarea.jsp for the same room, and it turns a chosen
 * attachment into an accept/refuse link message.
 */
package jsp.conference;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.ChatRecordCache;
import com.taltelin.modules.cop.ChatRecordObj;
import com.taltelin.system.SessionHelper;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Request handling starts in _jspService, which stores an optional message and then renders the
 * form; _jspInit runs once per instance before any request.
 */
public final class ch_005ftoarea_005fsend_jsp extends HttpJspBase
    implements JspSourceDependent {

    /**
     * Shared by all instances; it hands out the per-request page context and the application
     * context read in _jspInit.
     */
    private static final javax.servlet.jsp.JspFactory _jspxFactory =
            javax.servlet.jsp.JspFactory.getDefaultFactory();

    /**
     * Nothing in this class assigns it, so getDependants returns null.
     */
    private static java.util.List _jspx_dependants;

    /**
     * Filled once in _jspInit from the JSP application context of this servlet's context.
     */
    private javax.el.ExpressionFactory _el_expressionfactory;
    /**
     * Read in _jspInit from a servlet-context attribute keyed by the processor's class name; it is
     * null if that attribute is absent.
     */
    private org.apache.AnnotationProcessor _jsp_annotationprocessor;

    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Both lookups go through getServletConfig(), so this needs the servlet to be initialised with
     * its config first.
     */
    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
    }

    /**
     * Each call stores at most one chat record and always renders the same form page, whether or
     * not a record was stored.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {

        // These are declared null outside the try so that catch and finally can reach them even
        // when getPageContext itself throws.
        PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            // The charset is set before the page context and writer are obtained, so the writer
            // encodes output as gb2312.
            response.setContentType("text/html;charset=gb2312");
            // The arguments are error page /error.jsp, a session required (true), an 8192-byte
            // buffer and autoflush on; handlePageException below routes failures to that error
            // page.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"/error.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // This keeps the outer writer so the catch block can clear and use it even if out were
            // reassigned.
            _jspx_out = out;

            out.write("\r\n\r\n");

	// A null id ends the request here, with only the two leading blank lines buffered; the finally
	// block still releases the page context.
	Integer operator = SessionHelper.requireUserId(request, response);
	if (operator == null) return;
	// This may be null and is stored on the record unchanged.
	Integer client_id = SessionHelper.getClientId2(request);
	
	
	CommunityFactory.createRecordService();
	operator.toString();

	// This is read raw and is only echoed back into the form. A missing parameter gives null,
	// which escapeHtml prints as the text "null".
	String sender = request.getParameter("sender") ;
	// 0 is the default passed for room_id, so a request without it files records under room 0.
	int room_id_new = TextUtils.getIntParam(request, "room_id", 0);
	String room_name_new = TextUtils.getRequestParam(request, "room_name", "");
	
	// The empty default keeps equals from failing on null. A first load without op just shows the
	// form, while a form submit always sends doSend.
	String op = TextUtils.getRequestParam(request, "op", "");
    if(op.equals("doSend")){
		// The message uses the Gbk variant of the parameter reader, unlike the other fields. A
		// submit without it stores empty content.
		String svalue =TextUtils.getRequestParamGbk(request, "message", "");
		ChatRecordObj vo = new ChatRecordObj();	
	    vo.setRoomId(new Integer(room_id_new));
	    vo.setRoomName(room_name_new);
	    // Every record stored from this page gets access group 1.
	    vo.setAccessGroup(new Integer(1));
	    // The author is the session user id, not the sender parameter, so the sender field has no
	    // effect on who is recorded.
	    vo.setCreatedby(operator);
	    vo.setClientId(client_id);
	    vo.setContent(svalue);
	    // A fresh cache object is created for each stored message; addRecord is the only call made
	    // on it.
	    new ChatRecordCache().addRecord(vo);
	}
	

            out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<link type=\"text/css\" rel=\"STYLESHEET\" href=\"../js/classic.css\">\r\n<script src=\"");
            // The context path is prefixed so the script URL resolves from the application root
            // rather than relative to this page.
            out.print(request.getContextPath());
            // getMessage1 points the toarea frame at ch_toarea.jsp for this room; room_id_new is
            // an int, so it prints as bare digits inside the quoted URL.
            out.write("/js/ShortCutKey.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!--\r\n//注册快捷键\r\nSCK_RegisteKey('S', 'sendMessage()',1);\r\nSCK_RegisteKey('S', 'sendMessage()',2);\r\n-->\r\n</script>\r\n<script language=\"JavaScript\">\r\nvar button = 0 ;\r\n//var app = parent.opener.document ;\r\nvar color = \"black\" ;\r\nvar size = \"2\" ;\r\nfunction getMessage1(){  \r\n  var sender = document.toarea_send.sender.value ;\r\n  //var message = app.send_applet.getToMessage(sender);\r\n  var message=\"\";\r\n  //parent.toarea.document.all['toarea'].innerHTML = message;\r\n  parent.toarea.location=\"ch_toarea.jsp?room_id=");
            out.print(room_id_new);
            // isNull counts characters other than a plain space, so "   " counts 0 and returns
            // true; sendMessage then refocuses and returns. "/list" also sends nothing, and any
            // other text submits the form back here with op=doSend.
            out.write("\";\r\n  //parent.toarea.scroll('0','100000') ;  \r\n  //setTimeout('getMessage2()' , '200');\r\n}\r\n\r\nfunction getMessage2(){\r\n  setTimeout('getMessage1()' , '200');\r\n}\r\n\r\nfunction isNull(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n}\r\nfunction sendMessage(){\r\n  var sender = document.toarea_send.sender.value ;  \r\n  //message = document.toarea_send.message.value ;  \r\n  //document.toarea_send.message.value = \"\";\r\n \r\n  if(isNull(document.toarea_send.message.value)){\r\n      document.toarea_send.message.focus();\r\n      return;\r\n  }else if(document.toarea_send.message.value == \"/list\"){\r\n     //message = app.send_applet.listToarea();\r\n     //parent.toarea.document.all['toarea'].innerHTML = message;\r\n     //parent.toarea.scroll('0','100000') ;\r\n  }else{   \r\n    //app.send_applet.toareaTalk(sender , color , size, message);\r\n    document.toarea_send.submit();\r\n");
            // sendFile passes the two hidden attachment fields to a modal dialog as info[0] and
            // info[1], then reads attatch_id after the dialog closes.
            out.write("  }\r\n}\r\n\r\nfunction sendFile(room_id,client_id){    \r\n  var info = new Object ();\n  info[0] = document.toarea_send.attatch_id;\r\n  info[1] = document.toarea_send.attatch_name;\r\n  var winopts = \"dialogHeight:200px; dialogWidth:470px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n  var popWindow = window.showModalDialog(\"");
            out.print(request.getContextPath());
            // If attatch_id is still blank, nothing is sent. Otherwise the message becomes two
            // links to popup_attatch_down.jsp, the second with op=refuse, and is submitted and
            // stored like typed text.
            out.write("/open_sort_guest.jsp?type=69&room_id=\"+room_id+\"&client_id=\"+client_id, info , winopts);   \r\n  //alert(document.toarea_send.attatch_id.value);\r\n  if(isNull(document.toarea_send.attatch_id.value)){      \r\n      return;\r\n  }\r\n  //document.toarea_send.message.value= document.toarea_send.attatch_id.value;\r\n  //document.toarea_send.message.value= document.toarea_send.attatch_name.value;\r\n  var mymsg=\"接受文件?<a href=\\\"popup_attatch_down.jsp?attatch_id=\"+document.toarea_send.attatch_id.value+\"&attatch_name=\"+document.toarea_send.attatch_name.value+\"\\\">\";\r\n  mymsg=mymsg+document.toarea_send.attatch_name.value+\" 同意</a> <a href=\\\"popup_attatch_down.jsp?op=refuse&attatch_id=\"+document.toarea_send.attatch_id.value+\"\\\">拒绝</a>\";\r\n  //var mymsg=\"<a href=\\\"javascript:download()\\\">\";\r\n  //mymsg=mymsg+document.toarea_send.attatch_name.value+\" 同意</a> <a href=\\\"javascript:refuse()\\\">拒绝</a>\";\r\n  //alert(mymsg);\r\n  document.toarea_send.message.value=mymsg;\r\n  document.toarea_send.submit(); \r\n  //return; \r\n}\r\n\r\nfunction exit(){\r\n  button  = 1 ;\r\n");
            // exit sets button to 1 before closing, so win_close on unload skips its else branch,
            // which only reads the sender field.
            out.write("  var sender = document.toarea_send.sender.value ;\r\n  //app.send_applet.toareaProtocol(\"exit\" , sender);\r\n  window.close();\r\n}\r\nfunction win_close(){\r\n  if(button == 1 ){\r\n  }else{\r\n    var sender = document.toarea_send.sender.value ;\r\n    //app.send_applet.toareaProtocol(\"exit\" , sender);\r\n  }\r\n}\r\n\r\nfunction color_change(color_value) {\r\n    color = color_value ;\r\n    \r\n    parent.toarea.location=\"ch_toarea.jsp?room_id=");
            out.print(room_id_new);
            // A colour pick reloads toarea with color_value added to the room URL, while
            // size_change only updates a script variable.
            out.write("&color_value=\"+color_value;\r\n    document.toarea_send.message.focus();\r\n}\r\nfunction size_change(size_value) {\r\n    size = size_value ;\r\n    document.toarea_send.message.focus();\r\n}\r\n</script>\r\n</head>\r\n<BODY onunload=\"javascript:win_close()\" marginheight=\"0\" marginwidth=\"0\" topmargin=\"0\" leftmargin=\"0\" onload=\"document.toarea_send.message.focus();\">\r\n<form name=toarea_send action=\"\" >\r\n<input type=hidden name=sender value=\"");
            // Escaped because it sits inside a double-quoted attribute; a raw quote in sender
            // would end the attribute early.
            out.print(escapeHtml(sender));
            out.write("\" >\r\n<input type=hidden name=room_id value=");
            // An int, so it is printed unquoted without escaping.
            out.print(room_id_new);
            out.write(" >\r\n<input type=hidden name=room_name value=\"");
            // The room name round-trips through this hidden field, so escaping keeps it intact for
            // the next submit.
            out.print(escapeHtml(room_name_new));
            out.write("\" >\r\n<input type=hidden name=op value=\"doSend\">\r\n<input type=hidden name=attatch_id value=\"\" >\r\n<input type=hidden name=attatch_name value=\"\" >\r\n\r\n<table width=\"400\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"60\">\r\n  <tr>\r\n    <td>\r\n      <table width=\"100%\" height=100%  border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n\r\n        <tr>\r\n          <td width=\"5\" height=\"*\" valign=top>\r\n            <table width=\"5\" height=80 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td bgcolor=CECFD6><img src=\"../images/table/p_dot.gif\" width=1 height=100% border=0></td>\r\n                <td bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" width=1 height=100% border=0></td>\r\n                <td bgcolor=CECFD6><img src=\"../images/table/p_dot.gif\" width=2 height=100% border=0></td>\r\n                <td bgcolor=828483><img src=\"../images/table/p_dot.gif\" width=1 height=100% border=0></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n          <td width=\"100%\" height=\"*\" valign=top bgcolor=\"E4E7E6\">            \r\n");
            out.write("            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n                <td width=\"55%\" align=right>字体颜色\r\n                <select class=select  onchange=\"javascript:color_change(this.value)\" >\r\n\t\t\t\t\t\t  \t<option value=\"D72525\" class=\"color_1\" >&nbsp;</option>\r\n\t\t\t\t\t\t    <option value=\"EE9512\" class=\"color_2\" >&nbsp;</option>\r\n\t\t\t\t\t\t\t<option value=\"00ff00\" class=\"color_3\" >&nbsp;</option>\r\n\t\t\t\t\t\t\t<option value=\"19A3CA\" class=\"color_4\" >&nbsp;</option>\r\n\t\t\t\t\t\t\t<option value=\"035EA6\" class=\"color_5\" >&nbsp;</option>\r\n\t\t\t\t\t\t\t<option value=\"663E88\" class=\"color_6\" >&nbsp;</option>\r\n\t\t\t\t\t\t\t<option value=\"7B7B74\" class=\"color_7\" >&nbsp;</option>\r\n\t\t\t\t\t\t\t<option value=\"000000\" class=\"color_8\" selected>&nbsp;</option>\r\n\t\t\t    \t\t</select><!--\r\n                  字体大小\r\n            \t<SELECT NAME=\"size\" onchange=\"javascript:size_change(this.value)\" >\r\n                    \t<OPTION value=\"2\">2</OPTION>\r\n\t                    <OPTION value=\"3\">3</OPTION>\r\n\t                    <OPTION value=\"4\">4</OPTION>\r\n");
            out.write("\t                    <OPTION value=\"5\">5</OPTION>\r\n\r\n\t                </SELECT>-->\r\n                </td>\r\n                <td width=\"15%\"><a href=javascript:sendMessage()><img src=\"../images/button/t_enter2.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n                 <td width=\"15%\"><a href=javascript:sendFile('");
            // The first argument to sendFile is this room's id, but the client id passed is the
            // literal '0', not the session's client_id.
            out.print(room_id_new);
            out.write("','0')><img src=\"../images/button/t_sendfile.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n                 <td width=\"15%\"><a href=javascript:exit()><img src=\"../images/button/t_out.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n                    \r\n\r\n              </tr>\r\n            </table>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr>\r\n                <td bgcolor=828483><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n\r\n              <tr>\r\n                <td align=center valign=top>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n                    <tr>\r\n                      <td >\r\n                        <textarea name=message cols=\"52\" rows=\"3\" ></textarea>\r\n                      </td>\r\n                      </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n          <td width=\"10\" height=\"*\" valign=top>\r\n");
            out.write("            <table width=\"5\" height=80 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td bgcolor=828483><img src=\"../images/table/p_dot.gif\" width=1 height=100% border=0></td>\r\n                <td bgcolor=CECFD6><img src=\"../images/table/p_dot.gif\" width=2 height=100% border=0></td>\r\n                <td bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" width=1 height=100% border=0></td>\r\n                <td bgcolor=CECFD6><img src=\"../images/table/p_dot.gif\" width=1 height=100% border=0></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td width=\"5\"><img src=\"../images/table/win_03.gif\" width=\"5\" height=\"5\"></td>\r\n          <td width=\"*\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td bgcolor=828483><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n");
            // The first toarea refresh runs 600 ms after load. In getKey, key code 13 sends and
            // then refreshes, and key code 17 appends CRLF to the message. The code comes from
            // keyStroke.which when document.layers exists, else from event.keyCode.
            out.write("              </tr>\r\n              <tr>\r\n                <td bgcolor=CECFD6><img src=\"../images/table/p_dot.gif\" width=100% height=2 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=828483><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n          <td width=\"10\"><img src=\"../images/table/win_04.gif\" width=\"5\" height=\"5\"></td>\r\n        </tr>\r\n      </table>\r\n      \r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n<script>\r\nsetTimeout('getMessage1()' , '600');\r\n</script>\r\n<script>\r\nfunction getKey(keyStroke) {   \r\n    isNetscape=(document.layers);\r\n    eventChooser = (isNetscape) ? keyStroke.which : event.keyCode;\r\n    if(eventChooser == 17){\r\n    \t//alert(\"不能使用Ctl键.\");    \t\r\n    \t//sendMessage();\r\n    \tdocument.toarea_send.message.value=document.toarea_send.message.value+\"\\r\\n\" ;  \r\n    }\r\n    if(eventChooser == 13){\r\n    \t//alert(\"不能使用enter键.\");\r\n    \tsendMessage();\r\n    \tgetMessage1();\r\n    }\r\n}\r\ndocument.onkeydown  = getKey ;\r\n");
            out.write("\r\n</script>\r\n</body>\r\n</html>");
        } catch( Throwable t ) {
            // SkipPageException ends the page quietly. Any other throwable has its buffered output
            // discarded and is then handed to the error page.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                // An IOException from clearBuffer is ignored, so the error is still passed to
                // handlePageException.
                if(out != null && out.getBufferSize() != 0) try { out.clearBuffer(); } catch( java.io.IOException e ) {}
                if(pageContext != null) pageContext.handlePageException(t);
            }
        } finally {
            // Runs on every exit, including the early return when no user id is found.
            _jspxFactory.releasePageContext(pageContext);
        }
    }

    // Escapes a request value for output inside a quoted HTML attribute.
    private static String escapeHtml(String value) {
        // String.valueOf turns null into the four characters "null", so the loop never sees a
        // null.
        String text = String.valueOf(value);
        // The capacity starts at the input length and grows as entities add characters.
        StringBuffer escaped = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only these five characters change. For example, Tom & "J" becomes Tom &amp;
            // &quot;J&quot;, and a'b becomes a&#39;b.
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }
}

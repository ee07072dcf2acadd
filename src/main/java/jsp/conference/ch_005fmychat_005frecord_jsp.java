/*
 * Shows the saved transcript of one chat room and can save that room's records on request.
 * _jspService requires a logged-in user and loads the room given by room_id. It prints a deletion
 * notice and stops unless the room exists and the user is its creator or its root member. With
 * op=save, a new ChatRecordCache saves the records before the page is drawn; the saveroom script
 * posts frm_delete back here with that op. The transcript is built from listRecordsByRoom as one
 * string of name:content lines, HTML-escaped, and printed between the included ch_head.jsp and
 * tail.jsp.
 */
package jsp.conference;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.ChatRecordCache;
import com.taltelin.modules.community.ChatRoomService;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.cop.ChatRecordObj;
import com.taltelin.modules.cop.ChatRoomObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.util.List;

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

import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class ch_005fmychat_005frecord_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Never assigned, so getDependants always returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Caches the EL expression factory and the annotation processor from the servlet context once,
   * at startup.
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
      // Set before the writer is obtained so the page is encoded as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: error page /error.jsp, session needed, an 8192-byte buffer and auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

Integer user_id = SessionHelper.requireUserId(request, response);
// On a null result the page returns at once, and the finally block still releases the page
// context.
if(user_id == null) return;	


Integer client_id   = SessionHelper.getClientId2(request);
	ChatRoomService operObj= CommunityFactory.createRecordService();
	
	// The string form of the user id is compared with the room's root, while the Integer form is
	// compared with its creator.
	String member_id = "" + user_id ;		

// The third argument is the fallback used when room_id is absent.
int room_id = TextUtils.getIntParam(request, "room_id", 0);

ChatRoomObj roomBean=null;
// Any failure in getRoom is wrapped in a ServletException, which the outer catch forwards to
// /error.jsp.
try{
    roomBean = operObj.getRoom(room_id);
}catch(Exception e){
    throw new ServletException(e);
}

// Access rule: if the room is null, or the user is neither the creator (Integer.equals, so the
// value must match) nor the root (String.equals), the page prints the notice and stops before any
// header is written. Example: user 15 with creator 20 and root "15" is let in.
if(roomBean==null || (!user_id.equals(roomBean.getCreatedby()) && !member_id.equals(roomBean.getRoot()))){
     out.println("聊天室已删除");
     return;
}

// The save runs before rendering, so a save request shows the same page afterwards.
if(TextUtils.getRequestParam(request, "op", "").equals("save"))
     new ChatRecordCache().saveRoomRecords(new Integer(room_id));


      out.write('\r');
      out.write('\n');
      // flush=true writes the buffered output before ch_head.jsp is included, which commits the
      // response from this point on.
      JspRuntimeLibrary.include(request, response, "ch_head.jsp", out, true);
      // saveroom puts the id in frm_delete and submits. frm_delete has no action, so it posts to
      // this page with op=save. check_value joins the checked confer_id attributes with a trailing
      // asterisk after each.
      out.write("\r\n<style type=\"text/css\">\n#box {width:825; height:320; overflow:auto; padding:0px; border:0}\n</style>\r\n<script>\r\nfunction search_confer(){\r\n    word = document.confer_search.search_word.value ;\r\n    if(word == \"\"){\r\n        alert(\"请输入查找关键字.\");\r\n        document.confer_search.search_word.focus();\r\n    }else{\r\n        document.confer_search.action = \"confer_listview.jsp?page_num=1\";\r\n        document.confer_search.method =  \"get\";\r\n        document.confer_search.submit();\r\n\r\n    }\r\n\r\n}\r\nfunction check_value(form_name , option){\r\nvar send_value = \"\";\r\nvar item_length = document.all(form_name).length ;\r\nvar parent = document.all(form_name);\r\n\r\n\tfor(var i = 0 ; i < item_length ; i++){\r\n\t\tif(parent.item(i).getAttribute(\"type\") == \"checkbox\"  ){\r\n\t\t\tif(parent.item(i).checked && option != \"all\"){\r\n\t\t\t\tsend_value = send_value + parent.item(i).getAttribute(\"confer_id\") + \"*\" ;\r\n\r\n\t\t\t}else if(option == \"all\"){\r\n                                send_value = send_value + parent.item(i).getAttribute(\"confer_id\") + \"*\" ;\r\n\r\n                        }\r\n");
      out.write("\t\t}\r\n\t}\r\n        return send_value;\r\n\r\n}\r\nfunction confer_del(){\r\n\r\n    document.conferlist.action='confer_del.jsp?record_id='+check_value('conferlist', '');\r\n    document.conferlist.submit();\r\n}\r\nfunction select_category(value){\r\n    if(value == 3){\r\n        confer_search.search_word.setAttribute(\"filter\" , \"[0-9]\");\r\n        confer_search.search_word.value = \"\";\r\n    }else{\r\n        confer_search.search_word.setAttribute(\"filter\" , \"\");\r\n    }\r\n}\r\n\r\nfunction saveroom(room_id){\r\n    document.frm_delete.room_id.value=room_id ;\r\n    document.frm_delete.op.value=\"save\";\r\n    document.frm_delete.submit();\r\n}\r\n</script>\r\n <form name=confer_search method=get action=''> \r\n  <table cellpadding=0 cellspacing=0 border=0> \r\n  <tr> \r\n     <td><img src=\"../images/table/p_dot.gif\" width=825 height=24 border=0></td> \r\n     <td rowspan=4><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n   </tr> \r\n  <tr> \r\n     <td width=825 valign=top> <table cellpadding=0 cellspacing=0 border=0> \r\n</form> \r\n<form name=conferlist method=post> \r\n");
      out.write("  <tr> \r\n    <td colspan=5> <table cellpadding=0 cellspacing=0 border=0> \r\n        <tr> \r\n          <td width=30 height=30><img src=\"../images/table/p_index_point01.gif\" width=30 height=9 border=0></td> \r\n          <td width=558 class=\"t1\">聊天室 > 我的1:1对话记录&nbsp;&nbsp;</td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n  <tr> \r\n  <td colspan=5 valign=top> \r\n  <table cellpadding=0 cellspacing=0 border=0> \r\n    <tr> \r\n      <td bgcolor=#FDC661> <table cellpadding=1  width=827 cellspacing=1 border=0> \r\n          <tr> \r\n            <td bgcolor=\"#FFFAEC\"  height=20 class=\"t4\" valign=middle> &nbsp;&nbsp;<img src=\"../images/icon/p_con_icon04.gif\" width=25 height=11 border=0><b>我的1:1对话记录(");
      // Keeps the first 16 characters of the creation time's text; text shorter than that makes
      // substring throw StringIndexOutOfBoundsException.
      out.print( roomBean.getCreated().toString().substring(0,16));
      out.write(")</b> <a href=javascript:saveroom(");
      // room_id is an int, so the raw value always forms a numeric saveroom argument.
      out.print( room_id);
      out.write(")>保存</a> </td> \r\n          </tr> \r\n        </table></td> \r\n    </tr> \r\n    <tr> \r\n      <td><img src=\"../images/table/p_dot.gif\" width=825 height=18 border=0></td> \r\n    </tr> \r\n    <tr> \r\n     <td> \r\n      <table cellpadding=0 cellspacing=0 border=0> \r\n      \r\n      <tr> \r\n       <td colspan=3> \r\n        <table cellpadding=0 cellspacing=0 border=0> \r\n          <tr> \r\n            <td colspan=6 bgcolor=\"#8FB0CF\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n          </tr> \r\n                   ");

String recs="";
// Each record adds one line of the form &nbsp;name:content followed by CRLF. The name is looked up
// from the creator id, which is 0 for closed-room notices stored by the send page.
List chatList= operObj.listRecordsByRoom( room_id, client_id);
ChatRecordObj chatObj;
for(int i=0;i<chatList.size();i++){
     chatObj = (ChatRecordObj) chatList.get(i);
     recs += "&nbsp;" + SystemLookup.getUserName(chatObj.getCreatedby()) + ":" + chatObj.getContent()+"\r\n";
}

// Escaping runs once over the whole string after the loop, so names and message content are
// escaped together before printing.
recs   = TextUtils.escapeHtmlText(recs);

      out.write("\r\n          <tr bgcolor=\"#ffffff\"> \r\n            <td colspan=6 valign=top height=320 class=\"t1\">\r\n                           <div id=box>\n                              <table border=0 cellspacing=1 cellpadding=1 align=center class=t1>\n                                <tr>\n                                  <td width=825 >\n                                    ");
      // The text goes inside div#box, which scrolls once the transcript is taller than 320 pixels.
      out.print( recs);
      out.write("\n                                  </td>\n                                </tr>\n                              </table>\n                              </div> \r\n            </td>                         \r\n          </tr>           \r\n          <tr> \r\n            <td colspan=6><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=6 bgcolor=\"#8FB0CF\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n          </tr>            \r\n            </table> \r\n      </td> \r\n       </tr> \r\n        </table> \r\n    </td> \r\n     </tr> \r\n      </table> \r\n  </td> \r\n  </tr> \r\n  </table> \r\n  </td> \r\n  </tr> \r\n  <tr> \r\n    <td><img src=\"../images/table/p_dot.gif\" width=274 height=10 border=0></td> \r\n  </tr>  \r\n  </table> \r\n</form> \r\n");
      // Included with flush on, after the transcript table, like the header.
      JspRuntimeLibrary.include(request, response, "tail.jsp", out, true);
      // The hidden room_id starts empty and is set by saveroom just before the form is submitted.
      out.write(" \r\n<form name=frm_delete method=\"post\">\r\n    <input type=hidden name=\"room_id\" value=\"\">\r\n    <input type=hidden name=\"op\" value=\"save\">\r\n</form>");
    } catch (Throwable t) {
      // SkipPageException is ignored. Other errors clear any buffered output and go to the error
      // page, although the response may already be committed by the flushed include.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns for an anonymous user or a denied room.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

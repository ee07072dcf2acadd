/*
 * Serves a JavaScript script, declared as gb2312-encoded HTML, that builds a floating per-user
 * action menu inside the page element with id user_box. The menu offers user info, mail, memo and
 * 1:1 invitation actions. The script's functions place the menu next to the mouse, open modal
 * dialogs for each action, and hide the menu when a mousedown lands outside it. On the Java side,
 * _jspInit caches two objects from the servlet context. _jspService then gets a page context,
 * writes the script in fixed chunks with the request's context path spliced into each dialog URL,
 * clears the buffer and reports any failure, and always releases the page context in its finally
 * block.
 */
package jsp.js;

import java.io.IOException;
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
import org.apache.jasper.runtime.JspSourceDependent;

public final class user_005ffunction_005fbox_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Static and shared by every instance; it supplies the application context in _jspInit and both
   * creates and releases the page context in each request.
   */
  private static final JspFactory _jspxFactory =
          JspFactory.getDefaultFactory();

  /**
   * Private and never assigned in this class, so getDependants returns null.
   */
  private static List _jspx_dependants;

  /**
   * Both fields are filled once in _jspInit; _jspService does not read either of them.
   */
  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Part of the JspSourceDependent contract: the container asks for the list of files this page
   * depends on, and gets the static field as is.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request. The expression factory comes from the JSP application context of
   * this servlet's context. The annotation processor is whatever servlet-context attribute is
   * stored under that class's name, which is null when the attribute is absent.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  /**
   * Holds no resources, so there is nothing to release on shutdown.
   */
  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // Everything starts as null so the catch and finally blocks can tell how far setup got before
    // a failure.
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    // This keeps the original writer so the catch block can restore out to it before clearing the
    // buffer.
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The content type must be set before the writer is obtained through the page context, or
      // the gb2312 charset would not apply to the output.
      response.setContentType("text/html; charset=gb2312");
      // The arguments are: no error page URL, a session is needed, an 8192-character buffer, and
      // autoflush on. Output longer than the buffer is therefore flushed to the client while the
      // page is still writing.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      // Because needsSession was true, the page context holds the request's HttpSession.
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // The script first sends page errors to show_error, which records each message, URL and line
      // as an object. It then defines the four menu labels once so every menu builder below reuses
      // them. The try/catch chain that follows has only commented-out bodies, so it assigns
      // nothing to applet, applet_obj or kms.
      out.write("\r\ndocument.onerror = show_error ;\r\n\r\nvar userinfo_msg = \"用户信息\";\r\nvar mailsend_msg = \"发送邮件\";\r\nvar memosend_msg = \"发送短信\";\r\nvar toarea_msg = \"邀请1:1对话\";\r\nvar notself_msg = \"无法邀请自己.\";\r\n\r\n\r\nvar _error_messages = new Array();\r\nfunction show_error(msg , url , ln){\r\n   var _error_obj = {msg : msg, url : url, ln : ln};\r\n   document._error_messages[document._error_messages.length] = _error_obj;\r\n}\r\nvar applet ;\r\nvar applet_obj ;\r\nvar kms ;\r\n\r\ntry {\r\n\t//applet = \"parent.parent.applet_frame.applet\" ;\r\n\t//applet_obj = parent.parent.applet_frame.applet ;\r\n\t//kms = \"parent.parent\";\r\n\r\n}catch(oException) {\r\n\ttry{\r\n\t\t//applet = \"parent.applet_frame.applet\" ;\r\n\t\t//applet_obj = parent.applet_frame.applet ;\r\n\t\t//kms = \"parent\";\r\n\t}catch(oE){\r\n\t\ttry{\r\n\t\t\t//applet = \"opener.parent.applet_frame.applet\" ;\r\n\t\t\t//applet_obj = opener.parent.applet_frame.applet ;\r\n\t\t\t//kms = \"opener.parent\";\r\n\t\t}catch(error){\r\n\t\t\ttry{\r\n\t\t\t\t//applet = \"parent.parent.parent.applet_frame.applet\" ;\r\n\t\t\t\t//applet_obj = parent.parent.parent.applet_frame.applet ;\r\n");
      // show_user_public builds a four-row table: user info (passing the given ctn_id), mail, memo
      // and public_request. usr_id is spliced between single quotes inside each onclick handler.
      // The user info, mail and memo rows also call user_box_close so the menu hides after the
      // choice.
      out.write("\t\t\t\t//kms = \"parent.parent.parent\";\r\n\t\t\t}catch(error){\r\n\t\t\t\r\n\t\t\t}\r\n\t\t\t\r\n\t\t}\r\n\t}\r\n}\r\n\r\nvar expert_qna_url = \"/public/expert/expert_qna_list.jsp\";\r\nfunction show_user_public(usr_id , ctn_id , option){\r\n\tvar content ;\r\n\r\n\tcontent =  \"<table width=90 height=20 style=\\\"position: relative; z-index: 0; top: 0px; left: 0px;\\\" bgcolor=#D4D0C8 border=0 cellspacing=0 cellpadding=0  >\"+\r\n                     \"   <tr valign=middle class=font4>\"+\r\n\t\t\"\t<td style=\\\"width: 0px; padding: 0px;\\\"><span class=handle handlefor=chmenu_toolbar ></span></td>\"+\r\n                \"        </tr>\"+\r\n\r\n        \"                <tr valign=middle class=font4>\"+\r\n        \"                <td valign=middle class=coolButton width=80 onclick=\\\"userInfo('\"+usr_id+\"' , '\"+ctn_id+\"'); user_box_close()\\\"><font size=2>\"+userinfo_msg+\"</font></td>\"+\r\n\"\t\t\t</tr>\"+\r\n    \"        <tr valign=middle class=font4>\"+\r\n                \"        <td valign=middle class=coolButton width=80 id=tr onclick=\\\"popup_mail2('\"+usr_id+\"','readonly') ; user_box_close()\\\"><font size=2>\"+mailsend_msg+\"</font></td>\"+\r\n");
      // Each builder puts the table into user_box and places it relative to the triggering mouse
      // event. For example, clientX 200, clientY 150 and scrollTop 300 give top 300+150-10 = 440
      // and left 200+10 = 210.
      out.write("\t\"\t\t</tr>\"+\r\n\"                        <tr valign=middle class=font4>\"+\r\n \"                       <td valign=middle class=coolButton width=80 onclick=\\\"popup_memo('\"+usr_id+\"') ; user_box_close()\\\"><font size=2>\"+memosend_msg+\"</font></td>\"+\r\n\"\t\t\t</tr>\"+\r\n\"                        <tr valign=middle class=font4>\"+\r\n\"                        <td valign=middle class=coolButton width=80 onclick=public_request('\"+usr_id+\"')><font size=2>\"+toarea_msg+\"</font></td>\"+\r\n\"\t\t\t</tr>\"+\r\n\"                </table>\" ;\r\ndocument.all['user_box'].innerHTML = content ;\r\n\r\n    var x = event.clientX ;\r\n    var y = event.clientY +  document.body.scrollTop;\r\n\r\n    document.all['user_box'].style.top = y -10;\r\n    document.all['user_box'].style.left = x +10;\r\n\r\n    document.all['user_box'].style.visibility = \"visible\";\r\n\r\n\r\n}\r\n\r\nfunction show_user_expert(usr_id , ctn_id){\r\n\tvar content ;\r\n\r\n\tcontent =  \"<table width=90 height=20 style=\\\"position: relative; z-index: 0; top: 0px; left: 0px;\\\" bgcolor=#D4D0C8 border=0 cellspacing=0 cellpadding=0  >\"+\r\n");
      // show_user_expert repeats the public menu, but user info always gets the fixed '27' instead
      // of ctn_id.
      out.write("                     \"   <tr valign=middle class=font4>\"+\r\n\t\t\"\t<td style=\\\"width: 0px; padding: 0px;\\\"><span class=handle handlefor=chmenu_toolbar ></span></td>\"+\r\n                \"        </tr>\"+\r\n\r\n        \"                <tr valign=middle class=font4>\"+\r\n        \"                <td valign=middle class=coolButton width=80 onclick=\\\"userInfo('\"+usr_id+\"' , '27'); user_box_close()\\\"><font size=2>\"+userinfo_msg+\"</font></td>\"+\r\n\"\t\t\t</tr>\"+\r\n    \"        <tr valign=middle class=font4>\"+\r\n                \"        <td valign=middle class=coolButton width=80 id=tr onclick=\\\"popup_mail2('\"+usr_id+\"','readonly') ; user_box_close()\\\"><font size=2>\"+mailsend_msg+\"</font></td>\"+\r\n\t\"\t\t</tr>\"+\r\n\"                        <tr valign=middle class=font4>\"+\r\n \"                       <td valign=middle class=coolButton width=80 onclick=\\\"popup_memo('\"+usr_id+\"') ; user_box_close()\\\"><font size=2>\"+memosend_msg+\"</font></td>\"+\r\n\"\t\t\t</tr>\"+\r\n\"                        <tr valign=middle class=font4>\"+\r\n\"                        <td valign=middle class=coolButton width=80 onclick=public_request('\"+usr_id+\"')><font size=2>\"+toarea_msg+\"</font></td>\"+\r\n");
      // The expert menu adds a fifth row calling expert_qna with both ids. show_user_function
      // hands off to show_user_public whenever option2 is neither null nor undefined (loose ==),
      // passing option as ctn_id, and returns true. Otherwise option selects a layout, and "0"
      // gives the standard four rows.
      out.write("\"\t\t\t</tr>\"+\r\n\"                        <tr valign=middle class=font4>\"+\r\n\"                        <td valign=middle class=coolButton width=80 onclick=javascript:expert_qna('\"+usr_id+\"','\"+ctn_id+\"')><font size=2>\u9f99\u5de9\u6bbf\u5e9f</font></td>\"+\r\n\"\t\t\t</tr>\"+\r\n\"                </table>\" ;\r\ndocument.all['user_box'].innerHTML = content ;\r\n\r\n    var x = event.clientX ;\r\n    var y = event.clientY +  document.body.scrollTop;\r\n\r\n    document.all['user_box'].style.top = y -10;\r\n    document.all['user_box'].style.left = x +10;\r\n\r\n    document.all['user_box'].style.visibility = \"visible\";\r\n\r\n\r\n}\r\n\r\n\r\nfunction show_user_function(usr_id , option , option2 ){\r\n    if(option2 == null){\r\n\r\n\t}else{\r\n\t\tshow_user_public(usr_id , option , option2 );\r\n\t\treturn true;\r\n\t}\r\n    var content ;\r\n\t// default option\r\n\r\n\tif(option == \"0\"){\r\n    \tcontent =  \"<table width=90 height=20 style=\\\"position: relative; z-index: 0; top: 0px; left: 0px;\\\" bgcolor=#D4D0C8 border=0 cellspacing=0 cellpadding=0  >\"+\r\n                     \"   <tr valign=middle class=font4>\"+\r\n");
      out.write("\t\t\"\t<td style=\\\"width: 0px; padding: 0px;\\\"><span class=handle handlefor=chmenu_toolbar ></span></td>\"+\r\n                \"        </tr>\"+\r\n\r\n        \"                <tr valign=middle class=font4>\"+\r\n        \"                <td valign=middle class=coolButton width=80 onclick=\\\"userInfo('\"+usr_id+\"' , '27'); user_box_close()\\\"><font size=2>\"+userinfo_msg+\"</font></td>\"+\r\n\"\t\t\t</tr>\"+\r\n    \"        <tr valign=middle class=font4>\"+\r\n                \"        <td valign=middle class=coolButton width=80 id=tr onclick=\\\"popup_mail2('\"+usr_id+\"','readonly') ; user_box_close()\\\"><font size=2>\"+mailsend_msg+\"</font></td>\"+\r\n\t\"\t\t</tr>\"+\r\n\"                        <tr valign=middle class=font4>\"+\r\n \"                       <td valign=middle class=coolButton width=80 onclick=\\\"popup_memo('\"+usr_id+\"') ; user_box_close()\\\"><font size=2>\"+memosend_msg+\"</font></td>\"+\r\n\"\t\t\t</tr>\"+\r\n\"                        <tr valign=middle class=font4>\"+\r\n\"                        <td valign=middle class=coolButton width=80 onclick=public_request('\"+usr_id+\"')><font size=2>\"+toarea_msg+\"</font></td>\"+\r\n");
      // Option "1" keeps the user info, mail and memo rows but swaps the invitation row for
      // room_request. That row's cell has no label text.
      out.write("\"\t\t\t</tr>\"+\r\n\"                </table>\" ;\t\r\n\t}else if(option == \"1\"){\r\n\t\tcontent =  \"<table width=90 height=20 border=0 style=\\\"position: relative; z-index: 0; top: 0px; left: 0px;\\\" bgcolor=#D4D0C8 border=0 cellspacing=0 cellpadding=0  >\"+\r\n                     \"   <tr valign=middle class=font4>\"+\r\n\t\t\"\t<td style=\\\"width: 0px; padding: 0px;\\\"><span class=handle handlefor=chmenu_toolbar ></span></td>\"+\r\n                \"        </tr>\"+\r\n\r\n        \"                <tr valign=middle class=font4>\"+\r\n        \"                <td valign=middle class=coolButton width=80 onclick=\\\"userInfo('\"+usr_id+\"' , '27'); user_box_close()\\\"><font size=2>\"+userinfo_msg+\"</font></td>\"+\r\n\"\t\t\t</tr>\"+\r\n    \"        <tr valign=middle class=font4>\"+\r\n                \"        <td valign=middle class=coolButton width=80 id=tr onclick=\\\"popup_mail2('\"+usr_id+\"','readonly') ; user_box_close()\\\"><font size=2>\"+mailsend_msg+\"</font></td>\"+\r\n\t\"\t\t</tr>\"+\r\n\"                        <tr valign=middle class=font4>\"+\r\n \"                       <td valign=middle class=coolButton width=80 onclick=\\\"popup_memo('\"+usr_id+\"') ; user_box_close()\\\"><font size=2>\"+memosend_msg+\"</font></td>\"+\r\n");
      // Option "2" drops the mail row and keeps user info, memo and public_request. Only "0", "1"
      // and "2" assign content before it is written into user_box.
      out.write("\"\t\t\t</tr>\"+\r\n\"                        <tr valign=middle class=font4>\"+\r\n\"                        <td valign=middle class=coolButton width=80 onclick=room_request('\"+usr_id+\"')><font size=2></font></td>\"+\r\n\"\t\t\t</tr>\"+\r\n\"                </table>\" ;\r\n\r\n\t}else if(option == \"2\"){\r\n    \tcontent =  \"<table width=90 height=20 style=\\\"position: relative; z-index: 0; top: 0px; left: 0px;\\\" bgcolor=#D4D0C8 border=0 cellspacing=0 cellpadding=0  >\"+\r\n                     \"   <tr valign=middle class=font4>\"+\r\n\t\t\"\t<td style=\\\"width: 0px; padding: 0px;\\\"><span class=handle handlefor=chmenu_toolbar ></span></td>\"+\r\n                \"        </tr>\"+\r\n\r\n        \"                <tr valign=middle class=font4>\"+\r\n        \"                <td valign=middle class=coolButton width=80 onclick=\\\"userInfo('\"+usr_id+\"' , '27'); user_box_close()\\\"><font size=2>\"+userinfo_msg+\"</font></td>\"+\r\n\"\t\t\t</tr>\"+\r\n\"                        <tr valign=middle class=font4>\"+\r\n \"                       <td valign=middle class=coolButton width=80 onclick=\\\"popup_memo('\"+usr_id+\"') ; user_box_close()\\\"><font size=2>\"+memosend_msg+\"</font></td>\"+\r\n");
      // After placing and showing the menu, show_user_function returns false, which separates this
      // path from the true returned by the option2 hand-off. show_user_win builds the standard
      // four rows, but its invitation row calls public_request_win.
      out.write("\"\t\t\t</tr>\"+\r\n\"                        <tr valign=middle class=font4>\"+\r\n\"                        <td valign=middle class=coolButton width=80 onclick=public_request('\"+usr_id+\"')><font size=2>\"+toarea_msg+\"</font></td>\"+\r\n\"\t\t\t</tr>\"+\r\n\"                </table>\" ;\t\r\n\t}\r\n    document.all['user_box'].innerHTML = content ;\r\n\r\n    var x = event.clientX ;\r\n    var y = event.clientY +  document.body.scrollTop;\r\n\r\n    document.all['user_box'].style.top = y -10;\r\n    document.all['user_box'].style.left = x +10;\r\n\r\n    document.all['user_box'].style.visibility = \"visible\";\r\n\treturn false;\r\n}\r\nfunction show_user_win(usr_id , option){\r\n\tvar content ;\r\n\r\n\tcontent =  \"<table width=90 height=20 style=\\\"position: relative; z-index: 0; top: 0px; left: 0px;\\\" bgcolor=#D4D0C8 border=0 cellspacing=0 cellpadding=0  >\"+\r\n                     \"   <tr valign=middle class=font4>\"+\r\n\t\t\"\t<td style=\\\"width: 0px; padding: 0px;\\\"><span class=handle handlefor=chmenu_toolbar ></span></td>\"+\r\n                \"        </tr>\"+\r\n\r\n        \"                <tr valign=middle class=font4>\"+\r\n");
      out.write("        \"                <td valign=middle class=coolButton width=80 onclick=\\\"userInfo('\"+usr_id+\"' , '27'); user_box_close()\\\"><font size=2>\"+userinfo_msg+\"</font></td>\"+\r\n\"\t\t\t</tr>\"+\r\n    \"        <tr valign=middle class=font4>\"+\r\n                \"        <td valign=middle class=coolButton width=80 id=tr onclick=\\\"popup_mail2('\"+usr_id+\"','readonly') ; user_box_close()\\\"><font size=2>\"+mailsend_msg+\"</font></td>\"+\r\n\t\"\t\t</tr>\"+\r\n\"                        <tr valign=middle class=font4>\"+\r\n \"                       <td valign=middle class=coolButton width=80 onclick=\\\"popup_memo('\"+usr_id+\"'); user_box_close()\\\"><font size=2>\"+memosend_msg+\"</font></td>\"+\r\n\"\t\t\t</tr>\"+\r\n\"                        <tr valign=middle class=font4>\"+\r\n\"                        <td valign=middle class=coolButton width=80 onclick=public_request_win('\"+usr_id+\"')><font size=2>\"+toarea_msg+\"</font></td>\"+\r\n\"\t\t\t</tr>\"+\r\n\"                </table>\" ;\r\ndocument.all['user_box'].innerHTML = content ;\r\n\r\n    var x = event.clientX ;\r\n    var y = event.clientY +  document.body.scrollTop;\r\n");
      // expert_qna navigates the current document to expert_qna_url with ctnid and id parameters.
      // room_request compares sender with the ID held by send_applet in the opener window and
      // alerts notself_msg when they match; otherwise it opens a 1:1 area there, and either way it
      // hides the menu. public_request hides the menu first, then opens open_sort.jsp with type=61
      // and the sender in a 408x405 modal dialog.
      out.write("\r\n    document.all['user_box'].style.top = y -10;\r\n    document.all['user_box'].style.left = x +10;\r\n\r\n    document.all['user_box'].style.visibility = \"visible\";\r\n\r\n\r\n}\r\n\r\nfunction expert_qna(usr_id , ctn_id){\r\ndocument.location = expert_qna_url+\"?ctnid=\"+ctn_id+\"&id=\"+usr_id ;\r\n}\r\nfunction room_request(sender){  \r\n  if(parent.opener.document.send_applet.getID() == sender){\r\n    alert(notself_msg);\r\n  }else{\r\n  \tparent.opener.toarea_open(sender);\r\n  }\r\n  document.all['user_box'].style.visibility = \"hidden\";\r\n}\r\n\r\n\r\nfunction public_requestold(sender){  \r\n  if(applet_obj.send_applet.getID() == sender){\r\n\talert(notself_msg);\r\n\treturn false ;\r\n  }else{\r\n  \tapplet_obj.toarea_open(sender);\r\n  }\r\n  document.all['user_box'].style.visibility = \"hidden\";\r\n}\r\nfunction public_request(sender){  \r\n  document.all['user_box'].style.visibility = \"hidden\";\r\n  var winopts = \"dialogHeight:405px; dialogWidth:408px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n  var popWindow = window.showModalDialog(\"");
      // The context path is printed inside the JavaScript string literal, so the dialog URL is
      // rooted at this web application's path.
      out.print(request.getContextPath());
      // user_function_close strips "px" from the menu's left and top and keeps the menu open only
      // when the mousedown lands inside a 110-pixel square below and to the right of the menu's
      // corner. For example, with left 210 and top 440, a click at x 250, y 480 passes all four
      // tests (210<250, 210>140, 440<480, 440>370) and returns true. A click at x 400 fails
      // 210>290 and hides the menu.
      out.write("/open_sort.jsp?type=61&sender=\"+sender, null , winopts);   \r\n  return; \r\n}\r\nfunction public_request_win(sender){  \r\n  if(opener.applet_obj.send_applet.getID() == sender){\r\n \talert(notself_msg);\r\n  }else{\r\n  \topener.applet_obj.toarea_open(sender);\r\n  }\r\n  document.all['user_box'].style.visibility = \"hidden\";\r\n}\r\nfunction user_box_close(){\r\n\tdocument.all['user_box'].style.visibility = \"hidden\";\r\n}\r\nfunction user_function_close(){\r\n\r\n    EvsX = replace(document.all['user_box'].style.left , 'px' , '');\r\n    EvsY = replace(document.all['user_box'].style.top , 'px' ,'');\r\n\r\n    posX = event.clientX  ;\r\n    posY = event.clientY + document.body.scrollTop;\r\n\r\n\r\n    if( EvsX < posX && EvsY < posY && EvsX > (posX - 110) && EvsY >(posY - 110)){\r\n\r\n      return true;\r\n\r\n    }else{\r\n        document.all['user_box'].style.visibility = \"hidden\";\r\n\r\n    }\r\n\r\n}\r\nfunction popup_mail2(to, status) {   \r\n    var winopts = \"dialogHeight:445px; dialogWidth:447px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n");
      out.write("    var popWindow = window.showModalDialog(\"");
      // popup_mail2 opens the mail dialog through open_sort.jsp with type=6, the recipient and its
      // to_status, in a 447x445 modal dialog.
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=6&to=\"+to+\"&to_status=\" + status, null , winopts);       \r\n    return;\r\n}\r\nfunction popup_mail2old(to, status) {\r\n    //window.open(\"");
      out.print(request.getContextPath());
      // popup_mail2old keeps a commented-out window.open call and otherwise opens exactly the same
      // dialog URL and size as popup_mail2.
      out.write("/mail/popup_compose.jsp?to=\"+to+\"&to_status=\" + status,\"popup_compose\",\"toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=no,resizable=no,width=422,height=402\");\r\n    var winopts = \"dialogHeight:445px; dialogWidth:447px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=6&to=\"+to+\"&to_status=\" + status, null , winopts);   \r\n    return;\r\n}\r\n\r\nfunction popup_memo(receiver) {   \r\n    var winopts = \"dialogHeight:285px; dialogWidth:455px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var popWindow = window.showModalDialog(\"");
      // popup_memo opens open_sort.jsp with type=21 and the receiver, in a 455x285 modal dialog.
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=21&receiver=\"+receiver, null , winopts);   \r\n    return;\r\n}\r\n\r\nfunction userInfo(usr_id , ctn_id) {\r\n     var winopts = \"dialogHeight:390px; dialogWidth:357px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n     var popWindow = window.showModalDialog(\"");
      // userInfo accepts ctn_id but puts only userId into the user_info_view.jsp URL, so the '27'
      // and ctn_id values passed by the menus do not reach that page.
      out.print(request.getContextPath());
      // Registering the close handler on the document means every mousedown anywhere on the page
      // runs the outside-click test above.
      out.write("/portal/inform/user_info_view.jsp?userId=\"+usr_id, null , winopts);\r\n}\r\n\r\ndocument.onmousedown= user_function_close ;\r\n\r\n\r\n");
    } catch (Throwable t) {
      // A SkipPageException only means the rest of the page should not run, so it is dropped
      // without clearing output or reporting.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // A buffer size of zero means nothing is held back to clear. The IOException from
        // clearBuffer is swallowed so reporting still happens. Text already autoflushed past 8192
        // characters has reached the client and cannot be cleared.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        // The page context is null only when getPageContext itself failed, and then the throwable
        // is not reported here.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs after success, after a skip and after any reported failure, returning the page
      // context and its writer to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

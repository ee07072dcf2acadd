/*
 * Renders an HTML fragment of contact links for each user id in the comma-separated user_id
 * parameter. Request parameters are read first. A two-minute auto-refresh tag is written only in
 * status mode (onlymail 0), followed by a fixed head that defines the popup script functions. The
 * loop then picks a branch by onlymail (mail, short message, all three icons, or chat-or-mail
 * status) and a link or image variant by show_type. Every link calls one of those script
 * functions, each of which opens open_sort_guest.jsp with its own type code. Any throwable other
 * than SkipPageException is handed to /error.jsp.
 */
package jsp;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.UserObj;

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

public final class showonline_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared by all requests; it hands out the PageContext at the start of _jspService and takes it
   * back in the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Nothing here assigns it, so getDependants returns null.
   */
  private static List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Needs the servlet config to be set already, which is why this runs in _jspInit and not in a
    // field initializer.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // The processor is read from a servlet-context attribute keyed by its class name, so it is
    // null when nothing was registered under that key.
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Escapes request values that are echoed back into the page.
  private static String escapeHtml(String value) {
    // Null is passed through rather than turned into an empty string, so out.print of the result
    // writes the text "null".
    if (value == null) return null;
    // The capacity is only a starting size, because each entity grows the output; for example
    // "a<b" (3 chars) becomes "a&lt;b" (6 chars).
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        // The single quote is encoded too, so a value can't end a single-quoted attribute early.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  // Writes a value for use inside a quoted script string within a link.
  private static String escapeJs(String value) {
    if (value == null) return null;
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (Character.isLetterOrDigit(c) || c == '@' || c == '.' || c == '_' || c == '-') sb.append(c);
      else sb.append(String.format("\\u%04x", (int) c));
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The content type is set before the page context is created, so the writer it returns
      // encodes in gb2312.
      response.setContentType("text/html;charset=gb2312");
      // The arguments are: error page /error.jsp, session required, an 8192-byte buffer and
      // autoflush. The buffer is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

int client_id;
int show_type;
int onlymail;
String mail ;
UserObj userObj;

String bc;
// Created on every request but read only in the status branch, through hasRelation.
SystemDao dao = AttachTypeFactory.createAttachTypeManager();
// The defaults are client_id 0, show_type 1 and onlymail 0, so a bare request shows status links
// in variant 1.
client_id = TextUtils.getIntParam(request,"client_id", 0);
show_type = TextUtils.getIntParam(request,"show_type", 1);
onlymail = TextUtils.getIntParam(request,"onlymail", 0);
// Defaults to FFFFFF. It is written after "#" as the body background and is also carried into the
// refresh URL.
bc = TextUtils.getRequestParam(request,"bc","FFFFFF");
String target_id = "0";
String finder_id = TextUtils.getRequestParam(request,"user_id","");
// Each element becomes target_id for one pass of the loop below, so "12,34" writes two sets of
// links.
List finder_ids = TextUtils.splitComma(finder_id);


      out.write('\r');
      out.write('\n');

// The refresh keeps client_id, user_id, show_type and bc but leaves out onlymail, which only
// matters because the tag is written only when onlymail is already 0.
if (onlymail==0){

      out.write("\r\n<meta http-equiv=\"refresh\" content=\"120;url=");
      out.print(request.getContextPath());
      out.write("/showonline.jsp?client_id=");
      out.print(client_id);
      out.write("&user_id=");
      // finder_id and bc are raw request text placed inside the content attribute, so they are
      // HTML-escaped. client_id and show_type are ints and go out as they are.
      out.print(escapeHtml(finder_id));
      out.write("&show_type=");
      out.print(show_type);
      out.write("&bc=");
      out.print(escapeHtml(bc));
      out.write("\">\r\n");
}

      out.write("\r\n<HTML>\r\n<HEAD>\r\n<TITLE>统一门户信息管理系统</TITLE>\r\n<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=gb2312\">\r\n");
      out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"./css/css.html\">\r\n<SCRIPT type=text/javascript src=\"");
      out.print(request.getContextPath());
      out.write("/common/js/function.js\"></SCRIPT>\r\n");
      // popupDialog comes from function.js, included just above. The three functions without "old"
      // in their names call it, and the "old" versions call window.showModalDialog directly with
      // the same type codes (67, 68 and 6).
      out.write("<script language=\"javascript\">\r\nfunction public_request(sender,client_id){    \r\n  var winopts = \"dialogHeight:405px; dialogWidth:408px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n  var mfopts=\"top=100,left=200,dialog=yes,modal=yes,width=418,height=435,resizable=no\"; \r\n  popupDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort_guest.jsp?type=67&sender=\"+sender+\"&client_id=\"+client_id,null,winopts,mfopts);\r\n  return;\r\n}\r\n\r\nfunction popup_memo(receiver) {   \r\n    var winopts = \"dialogHeight:295px; dialogWidth:455px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";   \r\n    var mfopts=\"top=100,left=200,dialog=yes,modal=yes,width=505,height=295,resizable=no\"; \r\n    popupDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort_guest.jsp?type=68&receiver=\"+receiver,null,winopts,mfopts);  \r\n    return;\r\n}\r\n\r\nfunction popup_mail2(to, status) {   \r\n    var winopts = \"dialogHeight:455px; dialogWidth:447px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";    \r\n    var mfopts=\"top=100,left=150,dialog=yes,modal=yes,width=488,height=485,resizable=no\"; \r\n    popupDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort_guest.jsp?type=6&to=\"+to+\"&to_status=\" + status,null,winopts,mfopts);  \r\n    \r\n    return;\r\n}\r\n\r\nfunction public_requestold(sender,client_id){    \r\n  var winopts = \"dialogHeight:405px; dialogWidth:408px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n  var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort_guest.jsp?type=67&sender=\"+sender+\"&client_id=\"+client_id, null , winopts);   \r\n  return; \r\n}\r\n\r\nfunction popup_memoold(receiver) {   \r\n    var winopts = \"dialogHeight:285px; dialogWidth:455px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort_guest.jsp?type=68&receiver=\"+receiver, null , winopts);   \r\n    return;\r\n}\r\n\r\nfunction popup_mail2old(to, status) {   \r\n    var winopts = \"dialogHeight:445px; dialogWidth:447px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort_guest.jsp?type=6&to=\"+to+\"&to_status=\" + status, null , winopts);       \r\n    return;\r\n}\r\n\r\n</script>\r\n</HEAD>\r\n<BODY bgcolor=\"#");
      out.print(escapeHtml(bc));
      out.write("\" topmargin=1 leftmargin=6 topmargin=0 leftmargin=1 marginwidth=1 marginheight=0 >\r\n\r\n");

String username;
String	OneImage2;
String  OneImage;
String  FontColor;

for (int i = 0; i < finder_ids.size(); i++){
	target_id = (String)finder_ids.get(i);	
// 只显示邮件链接
	if (onlymail==1){
     // new Integer throws NumberFormatException for a non-numeric id. That reaches the catch block
     // and the error page, so any target_id used below has already parsed as an integer.
     userObj = SystemLookup.getUser(new Integer(target_id));

    // Returning here stops the whole page, so later ids and the closing BODY/HTML tags are not
    // written. The finally block still releases the page context.
    if (userObj==null) return;
    mail = userObj.getMail();

    // Variants 0 and 1 show only an icon (different images), 3 and 4 add the address text, and any
    // other value, 2 included, shows a label followed by the address.
    switch (show_type) {

	  case 0:
		// The address is escaped twice over: escapeJs where it sits inside the quoted script
		// argument, and escapeHtml where it appears as visible text.
		out.println("<a href=\"javascript:popup_mail2('"+escapeJs(mail)+"','readonly')\"><img src='./images/online/mail.gif' border=0></a>");
          break;
	  case 1:
		out.println("<a href=\"javascript:popup_mail2('"+escapeJs(mail)+"','readonly')\"><img src='./images/online/mail1.gif' border=0></a>");
		break;
	  case 3:
		out.println("<a href=\"javascript:popup_mail2('"+escapeJs(mail)+"','readonly')\"><img src='./images/online/mail.gif' border=0><span class='12pttxt'>"+escapeHtml(mail)+"</span></a>");
		break;
	  case 4:
		out.println("<a href=\"javascript:popup_mail2('"+escapeJs(mail)+"','readonly')\"><img src='./images/online/mail1.gif' border=0><span class='12pttxt'>"+escapeHtml(mail)+"</span></a>");
		break;
	  default:
		out.println("<span class='12pttxt'>邮箱</span>:<a href=\"javascript:popup_mail2('"+escapeJs(mail)+"','readonly')\"><span class='12pttxt'>"+escapeHtml(mail)+"</span></a>");
		break;
    }
	}else if (onlymail ==2){
// 短消息
		userObj = SystemLookup.getUser(new Integer(target_id));

    if (userObj==null) return;
    // The user's name is HTML-escaped once and stored in mail, because this branch shows a name
    // rather than an address.
    mail = escapeHtml(userObj.getName());

    switch (show_type) {
	  case 0:
		// target_id goes into the script call as it is; it already parsed as an integer above.
		out.println("<a href=\"javascript:popup_memo('"+target_id+"')\"><img src='./images/online/mailonline.gif' border=0></a>");
          break;
	  case 1:
		out.println("<a href=\"javascript:popup_memo('"+target_id+"')\"><img src='./images/icon/mes_memo_new.gif' border=0></a>");
		break;
	  case 2:
		out.println("<a href=\"javascript:popup_memo('"+target_id+"')\"><img src='./images/online/mailonline.gif' border=0 ><span class='12pttxt'>"+mail+"</span></a>");
		break;
	  default:
		out.println("<span class='12pttxt'>短消息:<a href=\"javascript:popup_memo('"+target_id+"')\"><span class='12pttxt'>"+mail+"</span></a>");
		break;
    }
	}
// 即时交流、短消息、邮件图标
	else if (onlymail ==3){
    userObj = SystemLookup.getUser(new Integer(target_id));

    if (userObj==null) return;
    // username goes only into alt attributes, so it is HTML-escaped. mail goes only into the
    // popup_mail2 argument, so it is script-escaped.
    username = escapeHtml(userObj.getName());
		mail = escapeJs(userObj.getMail());
    OneImage2	=	"online.gif";
    FontColor	=	"";
    // Both cases write the same three links (chat, short message, mail), so show_type does not
    // change the output here.
    switch (show_type) {
    	case 0:
       OneImage = "<a href=\"javascript:public_request('"+target_id+"','"+client_id+"')\"><img src='./images/icon/im.gif' border=0 alt='与"+username+"及时交流'></a>";
			 OneImage += "<a href=\"javascript:popup_memo('"+target_id+"')\"><img src='./images/icon/mes_memo_new.gif' border=0 alt='给"+username+"发短消息'></a>";
			 OneImage +="<a href=\"javascript:popup_mail2('"+mail+"','readonly')\"><img src='./images/icon/im_mail.gif' border=0 alt='给"+username+"发邮件'></a>";

         out.println(OneImage);
		     break;
      default:
       OneImage = "<a href=\"javascript:public_request('"+target_id+"','"+client_id+"')\"><img src='./images/icon/im.gif' border=0 alt='与"+username+"及时交流'></a>";
			 OneImage += "<a href=\"javascript:popup_memo('"+target_id+"')\"><img src='./images/icon/mes_memo_new.gif' border=0 alt='给"+username+"发短消息'></a>";
			 OneImage +="<a href=\"javascript:popup_mail2('"+mail+"','readonly')\"><img src='./images/icon/im_mail.gif' border=0 alt='给"+username+"发邮件'></a>";
         out.println(OneImage);
		     break;
		}
	}else{

// 显示在线状态
if (dao.hasRelation(new Integer(client_id), new Integer(target_id))){
    OneImage2	=	"";
    switch (show_type) {
    	case 0:
        	out.println("<a href=\"javascript:public_request('"+target_id+"','"+client_id+"')\">客服对话</a>");
			break;
      case 1:
		    // The display name comes from a separate getUserName lookup by id and is HTML-escaped
		    // before output.
		    out.println("<a href=\"javascript:public_request('"+target_id+"','"+client_id+"')\"><img src='./images/online/"+"QQonline.gif"+"' border=0><span class='12pttxt'>"+escapeHtml(SystemLookup.getUserName(new Integer(target_id)))+"</span></a>");
			break;
			case 2:
		    out.println("<a href=\"javascript:public_request('"+target_id+"','"+client_id+"')\"><img src='./images/online/"+"online.gif"+"' border=0><span class='12pttxt'>"+escapeHtml(SystemLookup.getUserName(new Integer(target_id)))+"</span></a>");
			  break;
			case 3:
		    out.println("<a href=\"javascript:public_request('"+target_id+"','"+client_id+"')\"><img src='./images/online/"+"mailonline.gif"+"' border=0><span class='12pttxt'>"+escapeHtml(SystemLookup.getUserName(new Integer(target_id)))+"</span></a>");
			  break;
			case 4:
		    out.println("<a href=\"javascript:public_request('"+target_id+"','"+client_id+"')\"><img src='./images/online/"+"QQonline.gif"+"' border=0></a>");
			  break;
			case 5:
		    // Variant 5 links an icon from the icon directory, while variants 1 to 4 use the
		    // online directory. Any value outside 1 to 5 shows the fixed text link, the same as 0.
		    out.println("<a href=\"javascript:public_request('"+target_id+"','"+client_id+"')\"><img src='./images/icon/"+"im.gif"+"' border=0></a>");
			  break;				
	  default:
        	out.println("<a href=\"javascript:public_request('"+target_id+"','"+client_id+"')\">客服对话</a>");
			break;
    }
	}	else {
		userObj = SystemLookup.getUser(new Integer(target_id));
		// The mail address is the only user field used in this branch; it goes through escapeJs in
		// every case below.
		mail = userObj.getMail();

    OneImage2	=	"";
    switch (show_type) {
    	case 0:
  		  out.println("<a href=\"javascript:popup_mail2('"+escapeJs(mail)+"','readonly')\">客服邮件</a>");
      	break;
		  case 1:
		    out.println("<a href=\"javascript:popup_mail2('"+escapeJs(mail)+"','readonly')\"><img src='./images/online/"+"QQoffline.gif"+"' border=0><span class='12pttxt'>"+escapeHtml(SystemLookup.getUserName(new Integer(target_id)))+"</span></a>");
			  break;
		  case 2:
			 out.println("<a href=\"javascript:popup_mail2('"+escapeJs(mail)+"','readonly')\"><img src='./images/online/"+"offline.gif"+"' border=0><span class='12pttxt'>"+escapeHtml(SystemLookup.getUserName(new Integer(target_id)))+"</span></a>");
			  break;
		  case 3:
			 out.println("<a href=\"javascript:popup_mail2('"+escapeJs(mail)+"','readonly')\"><img src='./images/online/"+"mailoffline.gif"+"' border=0><span class='12pttxt'>"+escapeHtml(SystemLookup.getUserName(new Integer(target_id)))+"</span></a>");
			  break;
	  default:
			out.println("<a href=\"javascript:popup_mail2('"+escapeJs(mail)+"','readonly')\"><img src='./images/online/"+"mailoffline.gif"+"' border=0></a>");
		    break;
		}
	}
	}
}
      // Reached only when every id in the list was processed without an early return.
      out.write("\r\n</BODY>\r\n</HTML>");
    } catch (Throwable t) {
      // SkipPageException is a deliberate stop and is left alone. For other throwables, buffered
      // output is discarded so the error page starts on an empty response, then
      // handlePageException forwards to /error.jsp.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on normal completion, on the early returns in the loop and after errors, so every
      // context obtained at the top is handed back.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Renders a fixed contact strip for one user: three icon links that open an instant-message
 * request, a short-memo form and a mail form. Each link calls a script function written into the
 * head. That function builds a URL for open_sort_guest.jsp under baseUrl, adding a type code and
 * the user's id or email. popupDialog then opens the URL as a modal dialog in Internet Explorer,
 * or as a focused popup window in other browsers. The user's id, client id, name and email are
 * literals in _jspService, so every request produces the same markup.
 */
package jsp;

import java.io.IOException;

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

public final class showonline_005flocal_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  public showonline_005flocal_jsp() {
  }

  private static final JspFactory pageFactory = JspFactory.getDefaultFactory();

  private static java.util.List dependants;


  private javax.el.ExpressionFactory expressionFactory;

  private org.apache.AnnotationProcessor annotationProcessor;

  public Object getDependants() {
    return dependants;
  }

  /**
   * Runs once before any request. It caches the EL expression factory and the annotation processor
   * held in the servlet context.
   */
  public void _jspInit() {
    expressionFactory = pageFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    annotationProcessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext _jspxPageContext = null;

    // initialize the implicit objects

    showonline_005flocal_jsp _jspx_page_context = this;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;

    try {
      response.setContentType("text/html;charset=gb2312");
      // Uses /error.jsp as the error page, with a session, an 8192-character buffer and
      // auto-flush.
      _jspxPageContext = pageFactory.getPageContext(this, request, response, "/error.jsp", true, 8192, true);

      application = _jspxPageContext.getServletContext();
      config = _jspxPageContext.getServletConfig();
      session = _jspxPageContext.getSession();

	
	
      out = _jspxPageContext.getOut();
      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n<TITLE>统一门户信息管理系统</TITLE>\r\n<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=gb2312\">\r\n\r\n<link rel=stylesheet type=\"text/css\" href=\"./css/css.html\">\r\n");
// Prefix printed in front of each of the three popup URLs in the script below.
String baseUrl = "http://intranet.example:88/weboa/";
      // popupDialog tests navigator.appName to choose showModalDialog or window.open.
      // public_request sends type 67 with sender and client id, popup_memo sends type 68 with the
      // receiver, and popup_mail2 sends type 6 with the address and a status.
      out.write("\r\n<script language=\"javascript\">\r\nfunction popupDialog(url,paras,winopts,mfopts){\r\n    var isMSIE= (navigator.appName == \"Microsoft Internet Explorer\");  //判断浏览器 \r\n    if (isMSIE) {           \r\n            var popWindow = window.showModalDialog(url,paras , winopts);\r\n    } else { \r\n        var win = window.open(url, \"mcePopup\", mfopts );        \r\n        win.focus();             \r\n    } \r\n}\r\n\r\nfunction public_request(sender,client_id){    \r\n  var winopts = \"dialogHeight:405px; dialogWidth:408px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n  var mfopts=\"top=100,left=200,dialog=yes,modal=yes,width=418,height=435,resizable=no\"; \r\n  popupDialog(\"");
      out.print(baseUrl);
      out.write("/open_sort_guest.jsp?type=67&sender=\"+sender+\"&client_id=\"+client_id,null,winopts,mfopts);\r\n  return;\r\n}\r\n\r\nfunction popup_memo(receiver) {   \r\n    var winopts = \"dialogHeight:285px; dialogWidth:455px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";   \r\n    var mfopts=\"top=100,left=200,dialog=yes,modal=yes,width=505,height=295,resizable=no\"; \r\n    popupDialog(\"");
      out.print(baseUrl);
      out.write("/open_sort_guest.jsp?type=68&receiver=\"+receiver,null,winopts,mfopts);  \r\n    return;\r\n}\r\n\r\nfunction popup_mail2(to, status) {   \r\n    var winopts = \"dialogHeight:445px; dialogWidth:447px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";    \r\n    var mfopts=\"top=100,left=150,dialog=yes,modal=yes,width=488,height=485,resizable=no\"; \r\n    popupDialog(\"");
      out.print(baseUrl);
      out.write("/open_sort_guest.jsp?type=6&to=\"+to+\"&to_status=\" + status,null,winopts,mfopts);  \r\n    \r\n    return;\r\n}\r\n</script>\r\n</HEAD>\r\n<BODY topmargin=1 leftmargin=6 topmargin=0 leftmargin=1 marginwidth=1 marginheight=0 >\r\n");

// empno feeds both the instant-message and memo links, client_id only the instant-message link,
// and employeeEmail the mail link, which opens with status readonly.
String myId="3"; 
String alertstring="";
int empno=3; 
int client_id =1001;
String userName="test";
String employeeEmail="test@test.com";
String html = "";
    // Values are concatenated into single-quoted JavaScript arguments inside a double-quoted href,
    // and userName goes into each icon's alt text.
    html = "<a href=\"javascript:public_request('"+empno+"','"+client_id+"')\"><img src='./images/icon/im.gif' border=0 alt='与"+userName+"及时交流'></a>";
  html = html+ "<a href=\"javascript:popup_memo('"+empno+"')\"><img src='./images/icon/mes_memo_new.gif' border=0 alt='给"+userName+"发短消息'></a>";
  html = html+ "<a href=\"javascript:popup_mail2('"+employeeEmail+"','readonly')\"><img src='./images/icon/im_mail.gif' border=0 alt='给"+userName+"发邮件'></a>";


			
			// println writes the three links followed by a line break.
			out.println(html);
			
	
      out.write("\r\n</BODY>\r\n</HTML>");

   }catch(Throwable t){
         // SkipPageException ends the page quietly. Anything else clears buffered output and is
         // handed to the error page.
         if (!(t instanceof SkipPageException)){
            if (out != null && out.getBufferSize() != 0)
            try { out.clearBuffer(); } catch(IOException e) {}
            if (_jspxPageContext != null) _jspxPageContext.handlePageException(t);
         }
    } finally { 
        // Returns the page context to the factory whether or not rendering failed.
        pageFactory.releasePageContext(_jspxPageContext);
    }
      
    
  }
}

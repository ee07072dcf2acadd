/*
 * Renders a page that resolves a recipient from the "user_id" request parameter and offers chat,
 * memo, mail and share buttons for that user. The service method first finds the client id, from
 * the request's web site or else from the request itself, and writes nothing further when neither
 * yields one. It then builds a default recipient of the form "creatorId@emailFolder", resolves the
 * value to a user id either as a number or as a mail address, and writes HTML whose buttons depend
 * on whether a creator and a recipient were found. When an "op" value is posted back, a trailing
 * script opens the matching dialog or shows an alert.
 */
package jsp;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.UserObj;

public final class exchange_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One factory shared by all instances; it hands out the PageContext at the start of each request
   * and takes it back in the finally block.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before the first request; fetches the EL expression factory and reads the annotation
   * processor from the servlet context attribute named after its class.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Escapes text for use inside an HTML attribute value.
  private static String escapeHtml(String text) {
    // A null input comes back as null instead of an empty string, so callers receive null for
    // null.
    if (text == null) {
      return null;
    }
    // The capacity is only the input length, so escaped output grows past it. For example "a&b" (3
    // chars) becomes "a&amp;b" (7 chars).
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // The single quote is also encoded, so the result fits single-quoted attributes as well;
        // for example `"x" <y>` becomes `&quot;x&quot; &lt;y&gt;`.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Handles every request: it resolves the client and recipient first, then writes the whole page
   * through the buffered writer, and finally appends a script chosen by "op".
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // The content type is set before the page context is created, so the writer it returns
      // encodes the Chinese text as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // The arguments are the error page "/error.jsp", session required, an 8192-character buffer
      // and auto-flush; a throwable caught below is passed to handlePageException, which uses that
      // error page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;





      out.write("\r\n\r\n");

    // Each factory call is made on every request and its return value is not kept; the SystemCache
    // is the only object here used later, to read the client's mail folder.
    CommunityFactory.createCommunityService();
    CommunityFactory.createOperations();
    ServiceFactory.createCacheStore();
    SystemCache cache = new SystemCache();
    AttachTypeFactory.createAttachTypeManager();
    AttachTypeFactory.createRefListDao();

    Integer clientId = null;
    WebSiteObj webSiteObj = null;
    WebSiteObj[] SiteArr =null;


    clientId = null;
    // A web site that matches the request and carries a client id takes precedence; otherwise the
    // id is derived from the request directly.
    webSiteObj = SystemLookup.getWebSite(request);

    if (webSiteObj!=null&&webSiteObj.getClientId()!=null){
        clientId =webSiteObj.getClientId();
    } else {
        clientId=SystemLookup.getClientIdByRequest(request);
    }
    // With no client id the method returns after writing only two line breaks; the finally block
    // still releases the page context.
    if (clientId==null){
        return;
    }


  // The default recipient is the mail folder prefixed with "@", plus the creator id in front when
  // one is known; for example creator 42 and folder "f1" give "42@f1", and no creator gives "@f1".
  String strEmailFolder = cache.getClient(clientId).getEmailFolder();
  String strReceiveid = "@" + strEmailFolder;
  Integer creatorId = SystemLookup.getCreatorIdByRequest(request);
  if (creatorId != null) {
    strReceiveid = creatorId + strReceiveid;
  }
  // A posted user_id replaces the default; the default is used only when the parameter is absent.
  String receiveid = TextUtils.getRequestParam(request, "user_id", strReceiveid);
  // These defaults stay in place whenever no recipient is resolved: recvUserId null, an empty mail
  // address and a memo target of "0".
  Integer recvUserId = null;
  String sMailto = "";
  String sMeno = "0";
  if (!receiveid.equals("")) {
    try {
      // the part before '@' is tried as a numeric user id, otherwise the whole value is looked up as a mail address
      int iAtPos = receiveid.indexOf("@");
      String sTmpId = "";
      // Without an '@' the candidate stays "", so new Integer("") throws and even a plain "1234"
      // goes to the mail lookup; "42@f1" yields 42, while "bob@f1" throws and "bob@f1" as a whole
      // is then looked up by mail.
      if (iAtPos != -1) {
        sTmpId = receiveid.substring(0, iAtPos);
      }
      try {
        recvUserId = new Integer(sTmpId);
        UserObj tmpUsrObj = SystemLookup.getUser(recvUserId);
        // The fetched user must report the same id, or the recipient is cleared and no mail lookup
        // follows; if getUser returns null, the call on it throws and control moves to the mail
        // lookup.
        if (tmpUsrObj.getUserId() == null || !tmpUsrObj.getUserId().equals(recvUserId)){
          recvUserId = null;
        }
      } catch (Exception _ex) {
        recvUserId = SystemLookup.getUserIdByMail(receiveid);
      }
      // The user is fetched again to obtain its mail address, and the id string becomes the memo
      // target.
      if (recvUserId != null) {
        UserObj recvUserObj = SystemLookup.getUser(recvUserId);
        sMailto = recvUserObj.getMail();
        sMeno = recvUserId.toString();
      }
    }
    catch (Exception _ex) {}
  }
  String messagetxt = "";
  int showMessage = 0;
 // Holds the button the user chose before the form was posted; it is acted on only after the HTML
 // has been closed.
 String opstr = TextUtils.getRequestParam(request,"op","");

      // The context path is written into each script URL so the dialogs resolve under the deployed
      // path; dosubmit rejects only an empty user_id, then stores op in the hidden field and posts
      // the form.
      out.write("\r\n<html>\r\n<head>\r\n<title>即时通讯服务</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<SCRIPT type=text/javascript src=\"");
      out.print( request.getContextPath() );
      out.write("/common/js/function.js\"></SCRIPT>\r\n<link rel=stylesheet type=\"text/css\" href=\"./css/css.html\">\r\n<script language=\"javascript\">\r\nfunction public_request(sender,client_id){    \r\n  var winopts = \"dialogHeight:405px; dialogWidth:408px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n  var mfopts=\"top=100,left=230,dialog=yes,modal=yes,width=418,height=435,resizable=no\"; \r\n  popupDialog(\"");
      out.print( request.getContextPath() );
      out.write("/open_sort_guest.jsp?type=67&sender=\"+sender+\"&client_id=\"+client_id,null,winopts,mfopts);\r\n  return;\r\n}\r\n\r\nfunction popup_memo(receiver) {   \r\n    var winopts = \"dialogHeight:295px; dialogWidth:455px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";   \r\n    var mfopts=\"top=100,left=200,dialog=yes,modal=yes,width=505,height=295,resizable=no\"; \r\n    popupDialog(\"");
      out.print( request.getContextPath() );
      out.write("/open_sort_guest.jsp?type=68&receiver=\"+receiver,null,winopts,mfopts);  \r\n    return;\r\n}\r\n\r\nfunction popup_mail2(to, status) {\r\n    var winopts = \"dialogHeight:455px; dialogWidth:440px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";    \r\n    var mfopts=\"top=100,left=230,dialog=yes,modal=yes,width=488,height=485,resizable=no\"; \r\n    popupDialog(\"");
      out.print( request.getContextPath() );
      out.write("/open_sort_guest.jsp?type=6&to=\"+to+\"&to_status=\" + status,null,winopts,mfopts);  \r\n    \r\n    return;\r\n}\r\n\r\nfunction showlocation() {   \r\n    parent.location=\"");
      out.print( request.getContextPath() );
      out.write("/home/index.jsp?content_page=pkldg.jsp\";\r\n    return;\r\n}\r\n\r\nfunction close_window() {\r\n        window.close();\r\n}\r\n\r\nfunction dosubmit(op) {  \r\n  //if(document.form_send.user_id.value==\"\"||isNaN(document.form_send.user_id.value)){\r\n  if(document.form_send.user_id.value==\"\"){\r\n       alert(\"请输入用户标识符!\");\r\n       return;\r\n  }\r\n  \r\n  document.form_send.op.value=op;\r\n  document.form_send.submit();\r\n}\r\n</script>\r\n<noscript><iframe src=*.html></iframe></noscript>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" topmargin=3 leftmargin=0 onload=\"document.form_send.user_id.focus()\" oncontextmenu=\"window.event.returnValue=false\">\r\n<table align=\"center\" width=\"430\" height=240 border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n  <tr>\r\n    <td>\r\n      <p>\r\n      <table border=0 cellpadding=3 cellspacing=1 width=98% height=98% bgcolor=#827E7B>\r\n        <tr height=20>\r\n          <td bgcolor=#FFD25B height=\"24\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"18\">\r\n              <tr class=t1>\r\n                <td width=\"7%\" align=center><img src=\"./images/icon/im.gif\" width=\"25\" height=\"20\"></td>\r\n");
      out.write("                <td width=\"93%\"><b><font color=\"#006699\">即时通讯服务</font></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        ");
      if(showMessage != 0){
      out.write("\r\n        <tr>\r\n          <td bgcolor=white valign=top align=center><br>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=85%>                 \r\n             <tr>\r\n                <td height=\"120\">&nbsp;</td>\r\n              </tr>\r\n             <tr>\r\n                <td align=\"center\" >");
      out.print(messagetxt);
      out.write("</td>\r\n              </tr>\r\n              <tr>\r\n                <td height=\"120\" >&nbsp;</td>\r\n              </tr>\r\n              <tr height=28>\r\n                <td align=center height=\"33\">\r\n                  <table width=\"45%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"25\">\r\n                    <tr>                       \r\n                      <!--<td ><a href=\"javascript:history.go(-1);\"><img src=\"./images/button/mail_send.gif\" border=0></a></td>-->\r\n                      <td align=center><a href=\"javascript:window.close();\"><img src=\"./images/button/close2.gif\" border=0></a></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        ");
      } else {
      out.write("        \r\n        <tr>\r\n          <td bgcolor=white valign=top align=center><br>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=85%>             \r\n             <form name=form_send method=post action=\"\" >                          \r\n                 <tr>\r\n                <td class=t1>&nbsp;</td>            \r\n                <td class=t1 colspan=2 align=\"left\">1.&nbsp;用户标识符为系统内部用户ID,请与您的联系人联系!</td>                              \r\n              </tr> \r\n              <tr>            \r\n                <td class=t1>&nbsp;</td> \r\n                <td class=t1 colspan=2 align=\"left\">2.&nbsp;用户标识符也可以输入用户的邮件地址,缺省的域名可修改!</td>                            \r\n              </tr>\r\n              <tr>            \r\n                <td class=t1>&nbsp;</td> \r\n                <td class=t1 colspan=2 align=\"left\">3.&nbsp;您可以与您的联系人及时交流,或发送短信(<b>附件</b>)和邮件!</td>                      \r\n              </tr>\r\n              <tr>\r\n                <td class=t1>&nbsp;</td>             \r\n                <td class=t1 colspan=2 align=\"left\">4.&nbsp;只有您的联系人在线时,才可以及时交流,同时可传送文件!</td> \r\n");
      out.write("              </tr>              \r\n               <tr>\r\n                <td class=t1>&nbsp;</td>             \r\n                <td class=t1 colspan=2 align=\"left\">5.&nbsp;<b>请选择通讯方式(如对话框被阻止,请允许该对话框)!</b></td>\r\n              </tr> \r\n              ");
      // The visit-address row appears only for a resolved recipient and is built from that user's
      // id.
      if (recvUserId != null){
      out.write("\r\n                <tr>\r\n                <td class=t1>&nbsp;</td>             \r\n                <td class=t1 colspan=2 align=\"center\">&nbsp;<font color=\"#0033FF\"><b>访问网址:");
      out.print( SystemLookup.buildBaseUrl(request, recvUserId.intValue()));
      out.write("</b></font></td>                \r\n              </tr>              \r\n              ");
      }else{
      out.write("\r\n               <tr>            \r\n                <td class=t1 colspan=3 height=1>&nbsp;</td>                             \r\n              </tr>  \r\n              ");
      }
      out.write("              \r\n              <form name=form_send method=post action=\"\" > \r\n              <input type=\"hidden\" name=\"op\" value=\"\">    \r\n              <tr>            \r\n                <td class=t1>&nbsp;</td>\r\n                <td colspan=2 align=\"center\" class=t1>\r\n                  用户标识符:<input type=\"text\" name=\"user_id\" value=\"");
      // receiveid comes from the request or from the default, so it is escaped before being placed
      // in the double-quoted value attribute.
      out.print(escapeHtml(receiveid));
      out.write("\">&nbsp;\r\n               </td>\r\n                </tr>\r\n               <tr>            \r\n                <td class=t1 colspan=3 height=1>&nbsp;</td>                \r\n               </td>\r\n              </tr>  \r\n              <tr>        \r\n                \r\n                <td colspan=4 align=\"center\">\r\n                ");
      // There are three button sets. With both a creator and a recipient, the buttons call the
      // dialog functions directly. With a creator but no recipient, every button only alerts.
      // Without a creator, each button posts the form with an op so that the script at the end
      // reacts after the page reloads.
      if (creatorId != null) {
                  if (recvUserId != null){ 
      out.write("\r\n                <a href=\"javascript:public_request('");
      out.print( recvUserId);
      out.write("','");
      out.print( clientId);
      out.write("');\"><img src=\"./images/button/btn_chat.gif\" width=76 height=20 border=0 ></a>\r\n                <a href=\"javascript:popup_memo('");
      out.print(sMeno);
      out.write("')\"><img src=\"./images/button/btn_message.gif\" width=76 height=20 border=0 ></a>\r\n                 <a href=\"javascript:popup_mail2('");
      out.print(sMailto);
      out.write("','readonly')\"><img src=\"./images/button/btn_mail.gif\" valign=\"center\" width=76 height=20 border=0 ></a>\r\n                 <a href=\"javascript:showlocation()\"><img src=\"./images/button/btn_share.gif\" width=76 height=20 border=0 ></a>                \r\n                 ");
                  } else { 
      out.write("\r\n                 <a href=\"javascript:alert('用户不存在!');\"><img src=\"./images/button/btn_chat.gif\" width=76 height=20 border=0 ></a>\r\n                <a href=\"javascript:alert('用户不存在!');\"><img src=\"./images/button/btn_message.gif\" width=76 height=20 border=0 ></a>\r\n                 <a href=\"javascript:alert('用户不存在!');\"><img src=\"./images/button/btn_mail.gif\" valign=\"center\" width=76 height=20 border=0 ></a>\r\n                 <a href=\"javascript:alert('用户不存在!');\"><img src=\"./images/button/btn_share.gif\" width=76 height=20 border=0 ></a>                \r\n                ");
                  }
               } else { 
      out.write("\r\n                <a href=\"javascript:dosubmit('request')\"><img src=\"./images/button/btn_chat.gif\" width=76 height=20 border=0 ></a>\r\n                <a href=\"javascript:dosubmit('memo')\"><img src=\"./images/button/btn_message.gif\" width=76 height=20 border=0 ></a>\r\n                 <a href=\"javascript:dosubmit('mail')\"><img src=\"./images/button/btn_mail.gif\" valign=\"center\" width=76 height=20 border=0 ></a>\r\n                 <a href=\"javascript:dosubmit('pkldg')\"><img src=\"./images/button/btn_share.gif\" width=76 height=20 border=0 ></a>\r\n                 <!--<a href=\"javascript:close_window()\"><img src=\"./images/button/close2.gif\" border=0></a>-->\r\n                ");
               }
      out.write("\r\n                </td>\r\n                </tr>\r\n             </form> \r\n            </table>\r\n          </td>\r\n        </tr>\r\n        ");
      }
      out.write("\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
 
 // The not-found alert is checked first, so the later branches run only with a resolved recipient;
 // for example op="memo" for an unknown user shows the alert instead of calling popup_memo('0').
 // Unknown op values write nothing.
 if(!opstr.equals("")&&recvUserId==null){ 
      out.write("\r\n         <script>\r\n            alert('用户不存在!');\r\n        </script>  \r\n ");
 } else if(opstr.equals("request")){ 
      out.write("\r\n        <script>\r\n            public_request('");
      out.print( recvUserId);
      out.write("','");
      out.print( clientId);
      out.write("');\r\n        </script>   \r\n   ");
 } else if(opstr.equals("memo")){ 
      out.write("\r\n        <script>\r\n            popup_memo('");
      out.print(sMeno);
      out.write("');\r\n        </script>   \r\n   ");
 } else if(opstr.equals("mail")){ 
      out.write("\r\n        <script>\r\n            popup_mail2('");
      out.print(sMailto);
      out.write("','readonly');\r\n        </script>   \r\n    ");
 } else if(opstr.equals("pkldg")){ 
      // The parent frame is sent to the home index showing pkldg.jsp, and this window closes after
      // 500 ms.
      out.write("\r\n        <script>\r\n            parent.location=\"");
      out.print( request.getContextPath() );
      out.write("/home/index.jsp?content_page=pkldg.jsp\";\r\n            setTimeout('close_window()','500');           \r\n        </script>\r\n  ");
 } 
      out.write("    ");

    }
    catch (Throwable _jspx_t) {
      // A SkipPageException ends the page without error handling; for any other throwable,
      // buffered output is cleared so that the error page starts from an empty response.
      if (!(_jspx_t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException _ex) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(_jspx_t);
      }
    }
    finally {
      // Runs on every exit, including the early return when no client id is found, so the page
      // context is always given back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Renders a mail-compose popup and, when the request carries actiontype "send" or "savetemp",
 * sends the posted mail first. `_jspService` checks the session user, builds a prefilled recipient
 * list from user IDs in "to", and reads the multipart body through SmartUpload. It saves at most
 * one attachment under the configured mail directory and hands everything to a Mailer. It then
 * writes either a result panel or the compose form again. Each request works on local variables
 * only. `_jspInit` caches container objects before any request is served.
 */
package jsp.mail;

import com.jspsmart.upload.File;
import com.jspsmart.upload.Request;
import com.jspsmart.upload.SmartUpload;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.util.FileInfo;
import com.taltelin.common.ServerConfig;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.modules.mail.GbkInternetAddress;
import com.taltelin.modules.mail.Mailer;
import com.taltelin.modules.mail.MailSession;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.UserObj;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public final class popup_005fcompose_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One shared factory per class; it supplies and later takes back the PageContext for every
   * request.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Returned by `getDependants`; no shown code assigns it, so it holds null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before the first request and caches the EL expression factory and the annotation
   * processor, both taken from the servlet context.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Escapes text for output inside HTML content and attribute values
  private static String escapeHtml(String text) {
    // A null input gives back null, not an empty string, so the caller must accept null.
    if (text == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Only these five characters change, each to its entity; for example "a<b's" becomes
      // "a&lt;b&#39;s". All other characters are copied unchanged, so the output is never shorter
      // than the input.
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

  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // The content type must be set before the page context and its writer are created, so that
      // output is encoded as GBK.
      response.setContentType("text/html; charset=GBK");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\r\n");

    // A null result ends the request at once. Only the leading line break has been written by
    // then, and the finally block still releases the page context.
    Integer userID	          = SessionHelper.requireUserId(request, response);
	if (userID == null) return;
	
	boolean isWindowsUsed = ServerConfig.isWindowsHost();
	String saveDir = ServerConfig.mailDir();
	String sendToList    = "";
	//add flag for IE 
	String str=request.getHeader("User-Agent");   
	// This value is written into the page script as `supportedVer`. `ieVer` starts equal to it and
	// keeps it only when parsing below fails, for example when there is no User-Agent header and
	// `indexOf` throws on null.
	double supportedVer  = 4.57;
	double ieVer         = supportedVer;
	int indexPosition    = -1;
	try{
	    // The version is the text between "MSIE" and the next ';'. For "Mozilla/4.0 (compatible;
	    // MSIE 6.0; Windows NT 5.1)" that is " 6.0", which trims and parses to 6.0. Agents without
	    // "MSIE" get 3.0.
	    indexPosition    = str.indexOf("MSIE");
	    if (indexPosition > -1){
		    ieVer = Double.parseDouble(str.substring(indexPosition+4,str.indexOf(";",indexPosition+1)).trim());                
		} 
		else 
		{ 
		    ieVer = 3.0;
		}
	}catch(Exception ex0){}
	
	// Never changed below, so the attach URLs and the "pid" parameter in the page script always
	// carry 0.
	int pid=0;
	String mailSendToList   = "";
	String isreadonly       = "";
	java.util.List toIDList = null;
	toIDList                = TextUtils.splitComma(TextUtils.getRequestParam(request,"to","")); 
	isreadonly              = TextUtils.blankToEmpty(request.getParameter("to_status"));
	UserObj todudetail      = new UserObj();

	// Each comma-separated ID becomes `"Name"<mail>`, with commas between entries. An ID that
	// fails to parse or look up is skipped silently by the empty catch.
	for(int k=0;k<toIDList.size();k++){                               	    
		try{
		   String userID2 = (String)toIDList.get(k);
	   	   todudetail = SystemLookup.getUser(new Integer(userID2));
		   mailSendToList += "\"" + todudetail.getName() + "\"" + "<" + todudetail.getMail() + ">";
		   if(k != (toIDList.size()-1)){
			   mailSendToList += ",";
		   }
		}catch(Exception ex){
		}
	}       

	// Anything other than "readonly", ignoring case and surrounding spaces, becomes empty. The
	// value is written straight into the sendto input tag as a bare attribute.
	if (!isreadonly.trim().equalsIgnoreCase("readonly")){
		isreadonly = "";
	}

	String message    = "";
	boolean issuccess = false;
		
	String sendAction = TextUtils.getRequestParam(request,"actiontype","");
	// Any other actiontype value, including none, skips sending and only shows the form. The form
	// posts to "?actiontype=send", so the action comes from the query string while the multipart
	// body is read by SmartUpload.
	if(sendAction.equals("send") || sendAction.equals("savetemp")){
		try{
			String sendTo   = "";
			String sendCC   = "";
			// `sendCC` and `sendBCC` are never read from the upload, so the CC and BCC lists are
			// built from empty strings.
			String sendBCC  = "";
			String subject  = "";
			String content  = "";
			String textType = "html";
					Map saveFileList = new HashMap();
					try{
						SmartUpload su = new SmartUpload();
						su.initialize(pageContext);
						// 8*1024*1024 = 8388608 bytes. A larger upload, like any other upload or
						// parsing error, throws into the catch below. That catch passes the error
						// on to the outer catch, which reports it, and nothing is sent.
						su.setMaxFileSize(8*1024*1024);
						// `upload()` must run before `getRequest()`. Fields of a multipart body
						// are available only from the SmartUpload request, not from the servlet
						// request.
						su.upload();
						Request reqUpload = su.getRequest();					
						sendTo  = reqUpload.getParameter("sendto");						
						subject = reqUpload.getParameter("subject");
						content = reqUpload.getParameter("content");
						// On hosts that are not Windows, the subject and content go through
						// `TextUtils.isoToGbk`. The file names further down get the same
						// treatment.
						if(!isWindowsUsed){
						    subject = TextUtils.isoToGbk(subject);
						    content = TextUtils.isoToGbk(content);
						}
						int count = su.getFiles().getCount();
						// Only the file at index 0 is used. A zero-size entry, as sent for an
						// empty file input, is skipped, and the map stays empty.
						if(count>0){
						File atfile = su.getFiles().getFile(0);
							int tmpFileSize = atfile.getSize();
							if(tmpFileSize >0){
								Calendar ctime = Calendar.getInstance();
								// The stored name is year, month+1 and day with no zero padding,
								// then "_", the epoch milliseconds, "_" and the user ID. The
								// millisecond part keeps two uploads by the same user apart unless
								// they fall in the same millisecond.
								String realname = String.valueOf(ctime.get(Calendar.YEAR))
										+ String.valueOf(ctime.get(Calendar.MONTH)+1)
										+ String.valueOf(ctime.get(Calendar.DATE))
										+ "_"
										+ String.valueOf(ctime.getTimeInMillis())
										+ "_"
										+ userID;				
								String showsize = TextUtils.formatFileSize((double)tmpFileSize);
								String fileName = atfile.getFilePathName()+"("+showsize+")";
								String showfileName = atfile.getFileName();
								if(!isWindowsUsed){
								    fileName = TextUtils.isoToGbk(fileName);
								    showfileName = TextUtils.isoToGbk(showfileName);
								}
								// The map key is the stored name on disk. The `FileInfo` keeps the
								// client path with the size appended, the plain file name and the
								// size text, for the Mailer to use.
								FileInfo fi = new FileInfo(fileName,showfileName,showsize);								
								String dir = saveDir;
								java.io.File tmpfd = new java.io.File(dir);
								// Creates the directory tree on first use. `saveAs` below joins
								// `dir` and `realname` with no separator, so the configured
								// directory must already end with one.
								if(!tmpfd.exists()){
									tmpfd.mkdirs();
								}
								atfile.saveAs(dir+realname);
								saveFileList.put(realname,fi);
								String msg = "上传文件成功！";
								String str1 = "<script language=javascript>";
							}
						}
					}catch(Exception ex){
						throw ex;
					}
			// A missing subject or recipient fails without sending. The typed recipients are put
			// back into `mailSendToList` so the redisplayed form keeps them.
			if(subject.equals("")||sendTo.equals("")){
				issuccess         = false;
				message           = "发送失败:请输入标题!";
				mailSendToList = sendTo;
			}else{
				// Success and its message are set before any mail call. If a later call throws,
				// the outer catch resets both to the failure text.
				issuccess = true;
				message   = "发送成功!";
				String host = MailSupport.getMailHost( request);
				String user = userID.toString();
				String mailFrom = MailSupport.getMailId( request);
				String pass = MailSupport.getMailPass( request);
				String name = SessionHelper.getUserName(request);
			
				MailEnvObj mailEnv = SystemLookup.getMailEnv(userID);				 
				MailSession userobj = new MailSession(request);
				Mailer mail = new Mailer(host);
				// A missing (null) setting counts as 0, so the signature and saving to the sent
				// box are off unless set to 1.
				int isUserSignature    = mailEnv.getWithsign() != null ? mailEnv.getWithsign().intValue() : 0;
				int isSaveToSendBox    = mailEnv.getSaveSent() != null ? mailEnv.getSaveSent().intValue() : 0;
				                                        
				mail.setTextSubtype("text");
				mail.setFromWithName(mailFrom,name);
				// Semicolons are turned into commas before parsing, so "a@x;b@y" is read as two
				// addresses.
				mail.setRecipients("TO",GbkInternetAddress.parseAddresses(TextUtils.replaceAll(sendTo,";",","))); 
				mail.setRecipients("CC",GbkInternetAddress.parseAddresses(TextUtils.replaceAll(sendCC,";",",")));
				mail.setRecipients("BCC",GbkInternetAddress.parseAddresses(TextUtils.replaceAll(sendBCC,";",",")));
				mail.setSentDateNow();
				mail.setSubject(subject);                 	
				String userSign = "";
				// Drafts saved with "savetemp" never get the signature suffix; sent mail gets it
				// only when the mail setting is 1.
				if(!sendAction.equalsIgnoreCase("savetemp")){
					if (isUserSignature == 1){
						content=content+"\r\n\r\n"+userSign;       
					}
				}      
				mail.setBody(content);
				if(saveFileList != null && saveFileList.size()>0){
					mail.setAttachments(saveFileList);
				}
				// Under the Servlet API, setting an attribute to null removes it. This clears any
				// cached attachment map from the session before the mail is dispatched.
				session.setAttribute("attatchFileMap_cache_",null);
				// `setAction` receives the action and the save-to-sent flag before `start()` is
				// called, so they are in place when `start()` runs.
				mail.setAction(userobj, sendAction, isSaveToSendBox);
				mail.start(); 
			}
		}catch(Exception ex2){
			// Upload, parse and mail errors all end here. The exception text follows the failure
			// prefix shown to the user.
			issuccess = false;
			message   = "发送失败:" + ex2.getMessage();
		}
	}

out.write("\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<title>发送邮件</title>\r\n<link rel=\"stylesheet\" href=\"../style/main.css\">\r\n<script language=\"javascript\">\r\nvar isEditorLoaded = false;\r\n    var tsType = \"html\";\r\n    var supportedVer = ");
      // The IE version values become script variables in the page, with `ieVer` printed as parsed,
      // for example 6.0.
      out.print(supportedVer);
      out.write(";\r\n    var ieVer = ");
      out.print(ieVer);
      out.write(";\r\n\r\n    function attach_file() {\r\n        document.form_attach.action='attach_file.jsp?pid=");
      out.print(pid);
      out.write("';\r\n        if(isNull(document.form_attach.attach_file.value)){\r\n\r\n        }else{\r\n            top.attach_flag = false ;\r\n            document.form_attach.submit();\r\n        }\r\n    }\r\n\r\n\r\n    function delete_file() {\r\n        var selected_attach = document.form_attach.attach_list.value;\r\n        if (selected_attach == \"\" || selected_attach < 0) {\r\n            alert (\"select files to be deleted from list of attachment.\");\r\n            return;\r\n        }\r\n        document.form_attach_delete.action='attach_file_delete.jsp';\r\n        document.form_attach_delete.attach_num.value = selected_attach;\r\n        document.form_attach_delete.submit();\r\n    }\r\n\r\n    function close_window() {\r\n        window.close();\r\n    }\r\n\r\n    function send() {        \r\n        //document.form_mail.actiontype.value = \"send\";\r\n        document.imgsend.src=\"../images/button/btn_working.gif\";\r\n        document.form_mail.submit();        \r\n        //window.close();       \r\n    }\r\n    function file_attach()\t{        \r\n        form_attach.postup.action = \"/mail/attach_file.jsp?pid=");
      out.print(pid);
      out.write("\";\r\n\r\n        form_attach.postup.message = \"uploading files.\";\r\n\r\n        form_attach.postup.cookie = document.cookie;\r\n        form_attach.postup.setParameter(\"pid\",\"");
      out.print(pid);
      out.write("\");\r\n        form_attach.postup.post();\r\n\r\n        if (form_attach.postup.retval ==  -2) {\r\n            alert(\"sending mail has failed.\");\r\n            status = 2;\r\n            return false;\r\n        } else if (form_attach.postup.retval < 1) {\r\n            alert(\"sending mail has failed : \" + form_attach.postup.retval);\r\n            status = 2;\r\n            return false;\r\n        }\r\n        return true;\r\n    }\r\n\r\n\r\n    function temp() {\r\n        //document.form_mail.actiontype.value = \"savetemp\";\r\n        document.form_mail.submit();\r\n    }\r\n\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" topmargin=0 leftmargin=0>\r\n<table width=\"430\" height=400 border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n  <tr>\r\n    <td>\r\n      <p>\r\n      <table border=0 cellpadding=3 cellspacing=1 width=98% height=98% bgcolor=#827E7B>\r\n        <tr height=22>\r\n          <td bgcolor=#FFD25B height=\"24\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"18\">\r\n              <tr>\r\n                <td width=\"7%\" align=center><img src=\"../images/icon/mail_old.gif\" width=\"12\" height=\"9\"></td>\r\n");
      out.write("                <td width=\"93%\"><b><font color=\"#006699\">发送邮件</font></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr> \r\n         ");
// A success shows only the message and a close button. Any other outcome, including no action,
// shows the compose form again.
if(issuccess){
      out.write("\r\n        <tr>\r\n          <td bgcolor=white valign=top align=center><br>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=85%>                 \r\n             <tr>\r\n                <td height=\"120\">&nbsp;</td>\r\n              </tr>\r\n             <tr>\r\n                <td align=\"center\" >");
      out.print(message);
      out.write("</td>\r\n              </tr>\r\n              <tr>\r\n                <td height=\"120\" >&nbsp;</td>\r\n              </tr>\r\n              <tr height=28>\r\n                <td align=center height=\"33\">\r\n                  <table width=\"45%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"25\">\r\n                    <tr>                       \r\n                      <!--<td ><a href=\"javascript:history.go(-1);\"><img src=\"./images/button/mail_send.gif\" border=0></a></td>-->\r\n                      <td align=center><a href=\"javascript:window.close();\"><img src=\"../images/button/close2.gif\" border=0></a></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        ");
}else{
      out.write("                  \r\n        <tr>\r\n          <td bgcolor=white valign=top align=center><br>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=85%>\r\n             <form name=form_mail method=post action=\"?actiontype=send\" enctype=\"multipart/form-data\">              \r\n             ");
// The error row appears only for a failed "send". A failed "savetemp" shows the form with no
// message.
if(!issuccess && sendAction.equals("send")){
      out.write("\r\n              <tr bgcolor=white>\r\n                <td align=center colspan=3 ><font color=\"#CC0000\">");
      out.print(escapeHtml(message));
      out.write("</font></td>\r\n              </tr>  \r\n              <tr>\r\n                <td colspan=3 height=5>&nbsp;</td>\r\n              </tr>              \r\n             ");
}
      out.write("              \r\n              <tr height=28 align=center>\r\n                <td width=\"5%\"><img src=../images/conf/bullet_b.gif></td>\r\n                <td width=\"14%\" align=left>收信人</td>\r\n                <td width=\"81%\" align=left> &nbsp;\r\n                  <input type=text size=40 class=form name=\"sendto\" value='");
      // The recipient list is escaped because it is placed inside a single-quoted value attribute,
      // and names come from the user lookup or from posted text.
      out.print(escapeHtml(mailSendToList));
      out.write('\'');
      out.write(' ');
      out.print(isreadonly);
      out.write(">\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td background=../images/hr_dot.gif colspan=3><img src=../images/hr_dot.gif></td>\r\n              </tr>\r\n              <tr height=28 align=center>\r\n                <td width=\"5%\"><img src=../images/conf/bullet_b.gif></td>\r\n                <td width=\"14%\" align=left>标题</td>\r\n                <td width=\"81%\" align=left> &nbsp;\r\n                  <input type=text size=40 class=form name=\"subject\">\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td background=../images/hr_dot.gif colspan=3><img src=../images/hr_dot.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3 height=5>&nbsp;</td>\r\n              </tr> \r\n              <tr height=28 align=letf>\r\n                <td colspan=\"3\">&nbsp;\r\n                  <textarea cols=50 rows=8 class=form name=\"content\"></textarea>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3 height=5>&nbsp;</td>\r\n");
      out.write("              </tr> \r\n              ");
 // `userID` cannot be null here because of the early return, so the attachment row and the closing
 // form tag are always written.
 if(userID != null){  
      out.write("\r\n              <tr>\r\n                <td background=../images/hr_dot.gif colspan=3><img src=../images/hr_dot.gif></td>\r\n              </tr>              \r\n              <tr height=28 align=center>\r\n                <td width=\"5%\"><img src=../images/conf/bullet_b.gif></td>\r\n                <td align=left>附件&nbsp; </td>\r\n                <td height=22>\r\n                            <input name=\"FileName\" type=\"FILE\"  size=\"18\">(小于8M)\r\n                            </td>\r\n              </tr>\r\n                </form>                   \r\n              ");
}
      out.write("      \r\n             <tr>\r\n                <td background=../images/hr_dot.gif colspan=3><img src=../images/hr_dot.gif></td>\r\n              </tr>\r\n              <tr height=28>\r\n                <td colspan=\"3\" align=center height=\"33\">\r\n                  <table width=\"45%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"25\">\r\n                    <tr>                      \r\n                      <td><!--<a href=\"javascript:temp()\"><img src=\"../images/button/mail_temp.gif\" border=\"0\"></a>-->&nbsp;</td>\r\n                      <td ><a href=\"javascript:send()\"><img src=\"../images/button/mail_send.gif\" border=0 name=imgsend></a></td>\r\n                      <td align=left><a href=\"javascript:close_window()\"><img src=\"../images/button/t_cancel.gif\" border=0></a></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n      ");
}
      out.write("\r\n    </td>\r\n  </tr>\r\n</table>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (java.lang.Throwable t) {
      // A `SkipPageException` is ignored. For any other error, buffered output is discarded where
      // possible before the page context handles the exception, so partial HTML does not reach the
      // error page.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            out.clearBuffer();
          } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return for a missing user, so each page context
      // taken from the factory is handed back.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Sends or otherwise processes a message from the mail editor, for POST requests from a logged-in
 * user only. It reads recipients, subject, body and option flags from the request. It picks the
 * SMTP host and credentials: the user's own, or those of an external POP3 account when pop_id
 * names one with an SMTP server. It then configures one Mailer step by step with addresses,
 * bodies, priority, session-held attachments and forwarded messages, optionally saves a sent copy,
 * clears the attachment map, starts the Mailer and redirects to the folder list.
 */
package jsp.mail;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.kldg.KmKldgPrivateObj;
import com.taltelin.modules.mail.GbkInternetAddress;
import com.taltelin.modules.mail.MailDaoFactory;
import com.taltelin.modules.mail.MailException;
import com.taltelin.modules.mail.MailFolder;
import com.taltelin.modules.mail.MailMessage;
import com.taltelin.modules.mail.MailSession;
import com.taltelin.modules.mail.MailStore;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.modules.mail.Mailer;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.modules.mail.model.MailPop3Obj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.cache.UserEnvCache;

import java.util.List;
import java.util.Map;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

@SuppressWarnings("deprecation")
public final class sendmail_jsp extends HttpJspBase implements JspSourceDependent {
	private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
	private static List _jspx_dependants;
	private ExpressionFactory _el_expressionfactory;
	private AnnotationProcessor _jsp_annotationprocessor;
	public Object getDependants() {
		return _jspx_dependants;
	}
	public void _jspInit() {
		_el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext())
				.getExpressionFactory();
		_jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(
				AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException,
			ServletException {

		Object parguid = null;
		Object pargu = null;
		Object filepath = null;
		Object classname = null;
		final javax.servlet.jsp.PageContext pageContext;
		javax.servlet.http.HttpSession session = null;
		final javax.servlet.ServletContext application;
		final javax.servlet.ServletConfig config;
		javax.servlet.jsp.JspWriter out = null;
		final java.lang.Object page = this;
		javax.servlet.jsp.JspWriter _jspx_out = null;
		javax.servlet.jsp.PageContext _jspx_page_context = null;

		try {
			response.setContentType("text/html; charset=GBK");
			// No error page is set here, so a thrown MailException or any other fault goes to
			// handlePageException without a page-level error page.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\r\n");

	Integer userid = SessionHelper.requireUserId(request, response);
	if(userid == null){
		return;
	}
	
	// The store is used only for the POP3 account lookup when pop_id is non-zero.
	MailStore store = MailDaoFactory.createMailStore();

	// A request with no method or any method other than POST closes the writer and returns an
	// empty response, so a GET never sends mail.
	if(request.getMethod() == null || !request.getMethod().equalsIgnoreCase("post")){ 
		out.close();
		return;
	}
		int pid = TextUtils.getIntParam(request, "pid", 0);
		int pop = TextUtils.getIntParam(request, "pop_id", 0);
		
		// pid identifies the editing window; a missing or zero pid throws MailException, which the
		// outer catch hands to the page context.
		if (pid == 0){
			throw new MailException("invalid mail editing window.");
		}
				
		String sesid = session.getId();
		String uploaditem = sesid + "_" + pid + "_";	
		
		String action = TextUtils.getRequestParam(request, "action", "send");
		
		String to = TextUtils.getRequestParamGbk(request, "to", "");
		String cc = TextUtils.getRequestParamGbk(request, "cc", "");
		String bcc = TextUtils.getRequestParamGbk(request, "bcc", "");
		String subject = TextUtils.getRequestParamGbk(request, "subject", "");
		
		// Both bodies come from the same EditorDefault field: contenttext becomes the plain part,
		// and contenthtml is wrapped in an HTML document further down.
		String contenthtml = TextUtils.getRequestParamGbk(request, "EditorDefault", "");
		String contenttext = 	TextUtils.getRequestParamGbk(request, "EditorDefault", "");
		String color = TextUtils.nullToEmpty(request.getParameter("bgcolor"));
	
		String sendtype = TextUtils.getRequestParam(request, "tsType", "html");
		
		// Priority defaults to 3 when absent and is passed unchanged to setMailPriority.
		int priority = TextUtils.getIntParam(request, "priority", 3);
		int save = TextUtils.getIntParam(request, "savesent", 0);//保存副本到“发件箱”
		int signature = TextUtils.getIntParam(request, "withsign", 0);//自动添加签名
		int receipt = TextUtils.getIntParam(request, "withanswer", 0);
		int cipher = TextUtils.getIntParam(request, "cipher_type", 0);
		
		String sFolder = TextUtils.getRequestParamGbk(request, "folder", "inbox");
		String msgnos = TextUtils.nullToEmpty(request.getParameter("attach_msgs"));
		String forwardset = TextUtils.nullToEmpty(request.getParameter("forwardset"));
		
		String writeaction = TextUtils.nullToEmpty(request.getParameter("write_action"));
		int forward_original_attachment = TextUtils.getIntParam(request, "attach_org_att", 0);
		
		// The entries of this list are cast to String and parsed as message numbers in sFolder
		// when forwarding.
		List msgstocpy = TextUtils.splitComma(msgnos);
		
		// This is the default SMTP host; it is replaced only when an external account with an SMTP
		// server is found.
		String fromemail = MailSupport.getMailHost(request);
		String defaultemail = "";
		
		MailSession mailSession = null;
		
		String fromaddr = userid.toString();
		fromaddr = MailSupport.getMailId(request);
		String mailuser = MailSupport.getMailId(request);
		String mailpwd = MailSupport.getMailPass(request);
		MailEnvObj userobj = SystemLookup.getMailEnv(userid);
		mailSession = new MailSession(request);
		boolean needsendauth = false;
				
		if(pop != 0){
			// The account is looked up for this user id. A null result or a null SMTP server
			// leaves the host, login and sender address as the user's own.
			MailPop3Obj serverobj = store.findPop3Account(userid.toString(), pop);
			if( serverobj != null && serverobj.getSmtpServer() != null){
			fromemail = serverobj.getSmtpServer();
			mailuser = serverobj.getExId();
			mailpwd = serverobj.getExPasswd();
	// Authentication is used only when SmtpAuth is exactly "Y"; "y" or null sends without
	// credentials.
	if(serverobj.getSmtpAuth() != null && serverobj.getSmtpAuth().equals("Y")){
			needsendauth = true;
		}
			fromaddr = mailuser;
			if(mailuser.indexOf("@") == -1){
				String xserverhost = serverobj.getExServer();
				if(xserverhost.indexOf(".") != -1){
					xserverhost =	xserverhost.substring(xserverhost.indexOf(".") + 1);
				}
				fromaddr = mailuser + "@" + xserverhost;
			}
			}
		}
		
	Mailer mailer = null;
	// Credentials go to the Mailer only when the external-account branch set needsendauth.
	if(needsendauth == false){
		mailer = new Mailer(fromemail);
	}else{
		mailer  = new Mailer(fromemail, mailuser, mailpwd);
	}

	mailer.setTextSubtype("text");
	mailer.setFromWithName(fromaddr, SessionHelper.getUserName(request));
	
	// Semicolons become commas so that "a;b" parses as two addresses; cc and bcc get the same
	// treatment when they are set.
	to = TextUtils.replaceAll(to, ";", ",");
	int splitit = TextUtils.getIntParam(request, "ifSplit", 0); // batch flag
	// An ifSplit of 1, or "ktg_d" anywhere in the to field, makes the Mailer send to each
	// recipient individually.
	if(splitit == 1){
		mailer.setSendIndividually(true);
	}

	if (to.indexOf("ktg_d") != -1)
	{ 
		mailer.setSendIndividually(true);
	}
	
	mailer.setRecipients("TO", GbkInternetAddress.parseAddresses(to));
	mailer.setRecipients("CC", GbkInternetAddress.parseAddresses(	TextUtils.replaceAll(cc, ";", ","))   );
	mailer.setRecipients("BCC", GbkInternetAddress.parseAddresses(TextUtils.replaceAll(bcc, ";", ",")));
		
	// Reply-to is set only from a non-blank return path in the user's mail settings.
	if(userobj.getReturnPath() != null && userobj.getReturnPath().trim().length() > 0){
		mailer.setReplyTo(userobj.getReturnPath());
	}
	mailer.setSentDateNow();
	
	mailer.setSubject(subject);		
	
	String sign = "";
	if (!action.equalsIgnoreCase("savetemp") && signature == 1) { 
			if(sign == null || sign.trim().length() <= 0){
			}else{
				contenttext += "\r\n\r\n------------------------------\r\n" + sign;
			}
	}
	
	// The plain body is always set; the HTML version is added as an alternative only for the html
	// send type, which is the default.
	mailer.setBody(contenttext);
	
	if(sendtype.equalsIgnoreCase("html")){ //html type
		String header = "<HTML>\n<HEAD>\n<META content=\"JGQMAIL 2.0ED\" name=GENERATOR>\n";
		header =	header + "<STYLE>P {margin-top:2px;margin-bottom:2px;}</STYLE> \n";
		header = header + "</HEAD>\n";
			// An empty bgcolor leaves the BODY tag without bgColor; otherwise the value is
			// inserted unquoted, so "#FFFFFF" gives <BODY bgColor=#FFFFFF style=...>.
			if(color == null || color.trim().length() < 1){ 
				header = header +	"<BODY style=\"FONT-FAMILY: 宋体; FONT-SIZE: 10pt\">\n";
			}else{
				header = header +	"<BODY bgColor=" + color + " "	+ 	"style=\"FONT-FAMILY: 宋体; FONT-SIZE: 10pt\">\n";
			}
		String contenthtml_send = header + contenthtml;
		
		if (!action.equalsIgnoreCase("savetemp") && signature == 1) { 
			if(sign == null || sign.trim().length() <= 0){
			}else{
				contenthtml_send += "<pre>\n\n------------------------------------\n" + sign + "</pre>";
			}
		}
		contenthtml_send += ("</BODY></HTML>");
		
		
		// Only the HTML alternative is passed through encryptMailPass; the plain body set earlier
		// is left as typed.
		if(cipher == 1){
			mailer.setCipherType(cipher);
			contenthtml_send =	UserEnvCache.encryptMailPass(contenthtml_send);
			}
		
		// The read receipt goes to the resolved sender address and is requested only in this html
		// branch, so plain-text sends never ask for one.
		if(receipt == 1){mailer.setReadReceipt(fromaddr);}
		mailer.addAlternativeBody(contenthtml_send, "text/html; charset=gb2312");
	}
	
	mailer.setMailPriority(priority);
	
	// Attachments uploaded while composing are kept in the session under this key; a null map
	// means there are none.
	Map map = (Map) session.getAttribute("attatchFileMap_cache_");
	if (map != null) {
		mailer.setAttachments(map);
	}	
	
	// A sent copy is stored only on James-type servers with savesent 1. It uses the sentbox count
	// as its box id, and its title is the subject plus the recipients with quotes and angle
	// brackets removed, so "A" <b> becomes A b.
	if (ServerConfig.isJamesMailType() && 1 == save) {
		int boxid = MailSupport.getBoxCount(request, "sentbox");
		KmKldgPrivateObj kldgobj = new KmKldgPrivateObj();

		String sendto = to.replaceAll("\"", "").replaceAll("<", "").replaceAll(">", "");
		kldgobj.setTitle(subject + "     发送到:" + sendto);
		kldgobj.setContent(contenttext);
		MailFolder.saveDraftToKldg(boxid, kldgobj, map, request, session);
	}
	
	// The key is cleared only after the Mailer and the sent copy have taken the map, so the next
	// compose starts without attachments; moving this line earlier would drop them.
	session.setAttribute("attatchFileMap_cache_", null);
	
	// With "forwards", every listed message is attached. With "forward", only the first is used:
	// it is attached whole when forwardset is "attach", and otherwise its original attachments are
	// added only when attach_org_att is 1. Any other write_action ignores the list.
	if (msgstocpy.size() > 0) {
		int ii = 0;
		MailFolder fromfolder = mailSession.getFolder(sFolder);

		if (writeaction.equalsIgnoreCase("forwards")) {
			MailMessage msgs[] = new MailMessage[msgstocpy.size()];
			for (ii = 0; ii < msgstocpy.size(); ii++) {
				int cmsgno = TextUtils.digitsToInt(((String) msgstocpy.get(ii)));
				MailMessage smsg = fromfolder.getMessage(cmsgno);
				msgs[ii] = smsg;
			}
			mailer.setForwardedMessages(msgs);
		} else if (writeaction.equalsIgnoreCase("forward")) {
			int forid = TextUtils.digitsToInt(((String)msgstocpy.get(0) ));
			MailMessage realmsg = fromfolder.getMessage(forid);
			if (forwardset.equalsIgnoreCase("attach")) {
				mailer.setSingleForwardedMessage(realmsg);
			} else {
				if (forward_original_attachment == 1) {
					mailer.setForwardedMessage(realmsg);
				}
			}
		}
	}
	
	// The session, the action (default "send") and the save flag are handed over before start, so
	// start runs with every setting made above.
	mailer.setAction(mailSession, action, save);
	
	mailer.start();
	
	// The folder name is URL-encoded so that non-ASCII folder names survive the query string.
	response.sendRedirect("./mail_list.jsp?folder=" + TextUtils.urlEncode(sFolder));
	} catch (Throwable t) {
		// SkipPageException is ignored; any other throwable, including the MailException for a
		// missing pid, has its buffered output cleared and goes to the page context.
		if (!(t instanceof SkipPageException)) {
			out = _jspx_out;
			if (out != null && out.getBufferSize() != 0)
				try {
					out.clearBuffer();
				} catch (java.io.IOException e) {
				}
			if (_jspx_page_context != null)
				_jspx_page_context.handlePageException(t);
		}
	} finally {
		// Runs on every path, including the early returns above, so the page context is always
		// released.
		_jspxFactory.releasePageContext(_jspx_page_context);

	}
}
}

/*
 * Answers a read-receipt request for one stored message. It opens the message named by the folder
 * and msgno parameters through a MailSession. When that message carries a receipt request, it
 * builds a short acknowledgement mail from the current user to the receipt address. The mail is
 * sent only when ifsend is 1, and the message is then flagged "A". Failures inside the mail work
 * are printed to standard output and swallowed, so the page still writes its blank body; only
 * faults in page setup or writing reach the error page.
 */
package jsp.mail;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.mail.GbkInternetAddress;
import com.taltelin.modules.mail.MailMessage;
import com.taltelin.modules.mail.MailSender;
import com.taltelin.modules.mail.MailSession;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.system.SessionHelper;

import java.util.List;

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
public final class send_005fanswer_jsp extends HttpJspBase implements JspSourceDependent {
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
			// The page context is opened with error.jsp as its error page, session support on, an
			// 8192-byte buffer and auto-flush, and it must be released in the finally block.
			pageContext = _jspxFactory.getPageContext(this, request, response, "error.jsp", true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\r\n\r\n");

	// On a Windows host the subject is used as read; on any other host it is converted from ISO to
	// GBK before it goes into the receipt.
	boolean isWin = com.taltelin.common.ServerConfig.isWindowsHost();
	String encoding = "";
	
	try {
		String tochange = TextUtils.getRequestParam(request, "folder", "inbox");
		if(ServerConfig.isLegacyInbox()){
			// In legacy layouts folders live under the inbox, so a name without "inbox" anywhere
			// in it gets the prefix: "sent" becomes "inbox.sent", while "inbox" and "inbox.sent"
			// stay as they are.
			if( tochange.indexOf("inbox")== -1 ){
			tochange = "inbox." + tochange;
		}
			}
		int msgno = TextUtils.digitsToInt(request.getParameter("msgno"));
		int ifsend = TextUtils.digitsToInt(request.getParameter("ifsend"));
		String fromWho = MailSupport.getMailId(request);
		String fromPassword = MailSupport.getMailPass(request);
		
		// If the folder or message cannot be opened, the rest is skipped and the outer catch only
		// prints the error.
		MailMessage message = new MailSession(request).getFolder(tochange).getMessage(msgno);

		boolean hasread = message.hasReadReceipt();
		String readresp = "";
		
		if(hasread){
			readresp = message.getReadReceiptAddress();
				try {
					MailSender mailsender = new MailSender();
					mailsender.setFromWithName(fromWho, SessionHelper.getUserName(request));
					mailsender.setRecipients("to", new GbkInternetAddress[]{new GbkInternetAddress(readresp,"")});
					String subjectbailresp = message.getSubject();
					if(!isWin){
						subjectbailresp = TextUtils.isoToGbk(subjectbailresp);
					}
					mailsender.setSubject("回执:" + 	subjectbailresp );
					String bodyitself = "您的邮件:" + subjectbailresp + "<br>\n";
					bodyitself += "\n我已阅读，谢谢。\n";
					// The signature line ends with the first 16 characters of the current time's
					// string form; a shorter string would throw, and the inner catch would swallow
					// it.
					bodyitself += "\n<br><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + SessionHelper.getUserName(request) + "&nbsp;" + TextUtils.now().toString().substring(0, 16);
					mailsender.setText(bodyitself);
					
					// With any ifsend other than 1, the receipt is built but not sent, yet the
					// flag below is still set.
					if(ifsend == 1){mailsender.send();}	

					// This step comes after send in the same try, so a send that throws leaves the
					// message unflagged.
					message.setFlags("A");
				}catch(Exception eex){
				 	System.out.println("Sending error");
				}				
		}
	}catch (Exception e) {System.out.println("Sending error:"+e.getMessage());}

		out.write("\r\n");
	} catch (Throwable t) {
		// SkipPageException ends the page quietly; any other throwable has its buffered output
		// cleared and is handed to the page context's handler.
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
		// Runs on every path, so the page context obtained at the start is always released.
		_jspxFactory.releasePageContext(_jspx_page_context);

	}
}
}

/*
 * Emails the logged-in user their own mail password. The page requires a session user. Only when
 * the user_id parameter equals that user's id does it read the password from the SystemCache mail
 * environment and send it to the session user's mail id from a fixed administrator sender. The
 * HTML body adds a link to the password-change page, Outlook account-file links, and a script
 * defining the Run helper those links call. A send failure is wrapped in a ServletException and
 * reaches error.jsp through the outer catch; on a mismatch nothing is sent and only whitespace is
 * written.
 */
package jsp.mail;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.mail.GbkInternetAddress;
import com.taltelin.modules.mail.MailSender;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.cache.SystemCache;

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
public final class send_005fpass_jsp extends HttpJspBase implements JspSourceDependent {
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
			// error.jsp is the error page, so the ServletException thrown on a failed send ends up
			// there.
			pageContext = _jspxFactory.getPageContext(this, request, response, "error.jsp", true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\r\n\r\n\r\n");

	// A null id means there is no logged-in user; returning here still runs the finally block,
	// which releases the page context.
	Integer userid = SessionHelper.requireUserId(request, response);
	if(userid == null){
		return;
	}
	
	// A missing user_id defaults to 0, which can only match a session id of 0, so without the
	// parameter nothing is sent.
	int toSend = TextUtils.getIntParam(request, "user_id", 0);
	// The recipient comes from the session user's own mail id, never from user_id, so the
	// parameter only decides whether the mail is sent.
	String toAddress = MailSupport.getMailId(request);
	
	// only the logged-in user may have the mail password sent
	if(userid.intValue() == toSend ){
		SystemCache cache = new SystemCache();
		// The password is read for the session user id, which the check above has made equal to
		// user_id.
		String mailpass = cache.getMailEnv(userid).getMailPass();
				
		try {
			MailSender mailsender = new MailSender();
			// The sender address and its display name are fixed here rather than taken from the
			// session user.
			mailsender.setFromWithName("admin@mail.example", "邮件管理员");
			mailsender.setRecipients("to", new GbkInternetAddress[]{new GbkInternetAddress(toAddress,"")});
			
			mailsender.setSubject("邮件客户端访问密码");
			String bodyitself = "邮箱密码:" + mailpass + "<br>\n";
			bodyitself += "\n<br>如果你看到密码为明文,则存在安全隐患!<br>\n";
			// The link is built from the context path, so with context "/oa" it points to
			// "/oa/mypage/pri_mod.jsp", and an application at the root gives
			// "/mypage/pri_mod.jsp".
			bodyitself += "\n<br>请尽快用新系统,<a href=\"" + request.getContextPath()+ "/mypage/pri_mod.jsp" + "\"><font color=\"#CC0000\">更改密码</font></a>.新密码将为你密码的散列值，理论上没有人可以解开你的密码!<br>\n";
			bodyitself += "\n<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;系统管理员 " + TextUtils.now().toString().substring(0, 16);
			// The 【立即安装】 link calls Run, the function defined by the script appended last to the
			// body.
			bodyitself += "\n<br><br><b>Outlook</b>帐号文件&nbsp;&nbsp;<a href=\"down_iaf.jsp\"><b><font color=\"#ff0000\">【下载】</font></b></a>&nbsp;&nbsp;<a href=\"mailf_iaf.jsp\"><b><font color=\"#ff0000\">【安装帮助】</font></b></a>&nbsp;&nbsp;<a href=\"#\" onclick=\"Run('file://C:/Program Files/Outlook Express/msimn.exe')\"><b><font color=\"#ff0000\">【立即安装】</font></b></a>";
			bodyitself += "\n<br><br><font color=\"#0099FF\"><b>【友情提醒】</b></font>:Outlook邮件保存在以下文件夹中(用户名可能不一样),请定期备份此文件夹,重装系统后用备份文件覆盖此文件夹,就恢复邮件了.";
			bodyitself += "\n<br>C:\\Documents and Settings\\Administrator\\Local Settings\\Application Data\\Identities\\{EE8757CD-0F30-480C-86C7-22A6445D8B4D}\\Microsoft\\Outlook Express";
			
			// Run tries to start the given path through an ActiveX WScript.Shell object and, if
			// that throws, shows an alert telling the reader which program to run.
			bodyitself += "\n<SCRIPT language=JavaScript>function Run(strPath){try{var objShell = new ActiveXObject("+"\"WScript.Shell\""+");objShell.Run(strPath);objShell = null;}catch(e){alert(" + "'请运行:file://C:/Program Files/Outlook Express/msimn.exe');}}</SCRIPT>";
			mailsender.setText(bodyitself);					
			mailsender.send();	
			}catch(Exception eex){
			 	// The cause is kept for the error page; the outer catch passes this exception to
			 	// handlePageException.
			 	throw new ServletException("Sending error", eex);
			}	
	}

		out.write("\r\n");
	} catch (Throwable t) {
		// SkipPageException is ignored; anything else has its buffered output cleared before it is
		// handed to the page context.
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
		_jspxFactory.releasePageContext(_jspx_page_context);

	}
}
}

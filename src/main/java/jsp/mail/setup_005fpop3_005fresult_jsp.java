/*
 * Handles the POST from the POP3 edit form or any other page that posts an action and an itemlist.
 * After the session check it rejects non-POST requests and reads the form fields. It then
 * dispatches on the action to delete, activate or deactivate accounts, or to add or update one,
 * through the mail store, and redirects to setup_pop3.jsp. For the first three actions itemlist is
 * split on commas into several account numbers, and for add and edit it is read as one number.
 * Failures go to the page context's error handling.
 */
package jsp.mail;

import com.taltelin.common.util.TextUtils;
import com.taltelin.common.ServerConfig;
import com.taltelin.modules.mail.MailStore;
import com.taltelin.modules.mail.MailDaoFactory;
import com.taltelin.modules.mail.model.MailPop3Obj;
import com.taltelin.system.SessionHelper;

import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class setup_005fpop3_005fresult_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Reads the request, makes at most one kind of store change, and redirects.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html; charset=gb2312");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");

// 检查会话
Integer CLIENT_ID = SessionHelper.requireUserId(request,response);
if (CLIENT_ID == null) {
    return;
}


Boolean isWindowsServer = ServerConfig.isWindowsHost();
;
	String userId = CLIENT_ID.toString();

   	// A non-POST request closes the output and returns with no store change and no redirect.
   	if (request.getMethod() == null || !request.getMethod().equalsIgnoreCase("post")) {
	   out.close();
	   return;
	}

String action = TextUtils.blankToEmpty(request.getParameter("action"));
action = action.trim();

String itemlist = TextUtils.blankToEmpty(request.getParameter("itemlist"));
String ex_server = TextUtils.blankToEmpty(request.getParameter("ex_server"));
// The getRequestParam fallback arguments are ex_server for the SMTP server and "N" for smtp_auth,
// matching an unchecked checkbox.
String smtp_server = TextUtils.getRequestParam(request, "smtp_server", ex_server);
String smtp_auth = TextUtils.getRequestParam(request, "smtp_auth", "N");

// The 110 default survives only if digitsToInt throws, because any value it returns replaces the
// default.
int ex_port = 110;
try {
	ex_port = TextUtils.digitsToInt(request.getParameter("ex_port"));
}
catch(Exception e) {
}

// isoToGbk is applied only to the account id and the folder name, not to the server, the password
// or the SMTP fields.
String ex_id = TextUtils.isoToGbk(TextUtils.blankToEmpty(request.getParameter("ex_id")));
String ex_passwd = TextUtils.blankToEmpty(request.getParameter("ex_passwd"));
int ex_msgdel = TextUtils.digitsToInt(request.getParameter("ex_msgdel"));
String ex_folder = TextUtils.isoToGbk(TextUtils.blankToEmpty(request.getParameter("ex_folder")));

// For bulk actions the list holds each account number. For example, "3,7" becomes two entries and
// the loop below makes two store calls.
List itemArray = TextUtils.splitComma(itemlist);

// execute   
MailStore mailStatsDAO = MailDaoFactory.createMailStore();
MailPop3Obj popObj;

int i = 0;

			// Each entry is converted with digitsToInt and acted on one at a time, with no batch
			// call, so a failure partway through leaves the earlier entries already changed.
			if (action.equalsIgnoreCase("delete")) {
			for (i=0; i<itemArray.size(); i++)	{
				mailStatsDAO.deletePop3Account(userId, TextUtils.digitsToInt((String) itemArray.get(i)));
			}
		}
		else if (action.equalsIgnoreCase("active")) {
			for (i=0; i<itemArray.size(); i++) {			
				mailStatsDAO.activatePop3Account(userId, TextUtils.digitsToInt((String)itemArray.get(i)));
			}
		}
		else if (action.equalsIgnoreCase("deactive")) {
			for (i=0; i<itemArray.size(); i++) {			
				mailStatsDAO.deactivatePop3Account(userId, TextUtils.digitsToInt((String)itemArray.get(i)));
			}
		}
		else
		if (action.equalsIgnoreCase("add")) {
			popObj = new MailPop3Obj();
			
			popObj.setPopId(new Integer (TextUtils.digitsToInt(itemlist)));
			popObj.setUserId(CLIENT_ID);
			popObj.setExServer(ex_server);
			popObj.setExPort(new Integer(ex_port));
			popObj.setSmtpServer(smtp_server);
			popObj.setSmtpAuth(smtp_auth);			
			popObj.setExId(ex_id);
			popObj.setExPasswd(ex_passwd);
			popObj.setExMsgdel(new Integer(ex_msgdel));
			popObj.setExFolder(ex_folder);

			mailStatsDAO.addPop3Account(popObj);			
		}
		else
		if (action.equalsIgnoreCase("edit")) {
			popObj = new MailPop3Obj();
			
			popObj.setPopId(new Integer (TextUtils.digitsToInt(itemlist)));
			popObj.setUserId(CLIENT_ID);
			popObj.setExServer(ex_server);
			popObj.setExPort(new Integer(ex_port));
			popObj.setSmtpServer(smtp_server);
			popObj.setSmtpAuth(smtp_auth);			
			popObj.setExId(ex_id);
			popObj.setExPasswd(ex_passwd);
			popObj.setExMsgdel(new Integer(ex_msgdel));
			popObj.setExFolder(ex_folder);

			mailStatsDAO.updatePop3Account(popObj);			
		}

      // The redirect is reached for every action, including unrecognized ones, which change
      // nothing.
      response.sendRedirect("./setup_pop3.jsp");
    } catch (Throwable t) {
      // A SkipPageException is dropped. Any other error clears the unflushed buffer and is passed
      // to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

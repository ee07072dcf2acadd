/*
 * Applies a bulk action from the mail list form to a folder of the user's mail store, then
 * redirects back to that folder's list. Only POST is served; other methods get an empty response.
 * The actiontype parameter can move or remove the selected message numbers. It can also delete
 * every message in the folder, or move or copy all of them away. The mail session and folder are
 * opened before the action and closed in a finally block, and the redirect keeps the caller's page
 * number and page size.
 */
package jsp.mail;

import com.taltelin.common.util.TextUtils;
import com.taltelin.common.ServerConfig;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.modules.mail.MailMessage;
import com.taltelin.modules.mail.MailFolder;
import com.taltelin.modules.mail.MailSession;

import java.util.Vector;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class mail_005flist_005fresult_jsp extends HttpJspBase implements JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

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
      response.setContentType("text/html; charset=GBK");
      pageContext = _jspxFactory.getPageContext(this, request, response, "error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// A null or non-POST method closes the writer and returns with neither a redirect nor a body.
if (request.getMethod()==null || !request.getMethod().equalsIgnoreCase("post")) {
  	out.close();
  	return;
 }

// Get parameters from HTTP-request
String actionType = TextUtils.getRequestParam(request, "actiontype", "").trim();
int pageNumber = TextUtils.getIntParam(request, "pageNumber", 1);
int itemPerPage = TextUtils.getIntParam(request, "itemPerPage", 10);

String itemlist = TextUtils.getRequestParam(request, "itemlist", "");

// Folder names are read with the GBK helper and default to inbox.
String origin_folder = TextUtils.getRequestParamGbk(request,"origin_folder","inbox");
String des_folder = TextUtils.getRequestParamGbk(request,"des_folder","inbox");

// Get folder prefix
ServerConfig.isWindowsHost();
String defPrefix = ServerConfig.inboxPrefix();
// In legacy layout folders live under inbox., so sentbox becomes inbox.sentbox; a name already
// containing inbox stays as it is, and the trash test below compares against inbox.trash.
if (ServerConfig.isLegacyInbox()) {
	defPrefix = "inbox.";
	if (origin_folder.indexOf("inbox")==-1) origin_folder = "inbox."+origin_folder;
	if (des_folder.indexOf("inbox")==-1) des_folder = "inbox."+des_folder;
}

// Get session variables
MailSupport.getUserIdString(request);
MailSupport.getMailId(request);
MailSupport.getMailPass(request);

String cgi_result = "";  
int i;

// get javamail session
MailSession layoutMailSession = new MailSession(request);

// Switch to origin folder, 
MailFolder mailFolder = layoutMailSession.getFolder(origin_folder);
try {

// ....then handle all selected messages
if (!itemlist.equals("")) {

   // itemlist holds comma-separated message numbers, so 3,7 gives {3,7}; a non-numeric entry makes
   // parseInt throw, which runs the finally block and then reaches the error page.
   Vector selElements = TextUtils.splitCommaVector(itemlist);

	int[] indexs=new int[selElements.size()];
   for ( i=0; i<selElements.size(); i++ ) {
      String selElement = (String)selElements.elementAt(i);
      indexs[i]=Integer.parseInt(selElement);
   }

   // delete or move candidates?
   if (actionType.equalsIgnoreCase("move")) {
	    // If the move fails, the destination folder is created and the move is tried once more; a
	    // second failure propagates.
	    try {
				 mailFolder.moveMessages(indexs, des_folder);
		 } catch ( Exception e ) {
				 layoutMailSession.createFolder(des_folder);
				 mailFolder.moveMessages(indexs, des_folder);
		 }

   } else if (actionType.equalsIgnoreCase("remove")) {

      // "delete" by usual way: moving to trash box
      if (!origin_folder.equalsIgnoreCase(defPrefix+"trash")) {

    	   // Removal outside the trash folder goes through another folder, while inside trash the
    	   // messages are deleted outright.
    	   try {
             // For the server type equal to this literal, the raw itemlist is passed to
             // copyMessagesToKldg and the messages are then deleted from the origin; other types
             // move them to des_folder.
             if ("james".equals(ServerConfig.getMailServerType())) {
               // copy to the trash box, then delete
               int mailBoxCount = MailSupport.getBoxCount(request, "trash");
               MailFolder.copyMessagesToKldg(origin_folder, itemlist, mailBoxCount, request, response, session);
               mailFolder.deleteMessages(indexs);
             }
             else {// default method
               mailFolder.moveMessages(indexs, des_folder);
             }

		   } catch ( Exception e ) {
              // Whichever branch failed, recovery creates des_folder and retries with a plain
              // move.
              System.out.println("eeee:"+e.getMessage());
              layoutMailSession.createFolder(des_folder);

	          try {
					  mailFolder.moveMessages(indexs, des_folder);
			  } catch ( Exception e2) { throw e2; }

           }

       // "delete" by definitive way: deleting
       } else {
			mailFolder.deleteMessages(indexs);
       }
   }
   cgi_result = "./mail_list.jsp?folder="+TextUtils.urlEncode(origin_folder);

// or empty all messages in trash
} else if (actionType.equalsIgnoreCase("trash")) {

		// Deletes every message of origin_folder, whatever folder that is, by collecting each
		// message's number; an empty folder is left alone.
		int num=mailFolder.getMessageCount();
		if (num>0) {
		  MailMessage mess[] = mailFolder.getAllMessages();
		  int ind[]=new int[num];
		  for (int k=0;k<num;k++) {
			  ind[k]=mess[k].getMessageNumber();
		  }
		  mailFolder.deleteMessages(ind);
		}

   cgi_result = "./mail_list.jsp?folder="+TextUtils.urlEncode(origin_folder);
} else if (actionType.equalsIgnoreCase("removeAll")) {
		int num=mailFolder.getMessageCount();
		if (num>0) {
		  MailMessage mess[] = mailFolder.getAllMessages();
		  int ind[]=new int[num];
		  for (int k=0;k<num;k++) ind[k]=mess[k].getMessageNumber();

		  // Same choice as single removal: copy to the trash count then delete, or move to the
		  // prefixed trash folder.
		  if ("james".equals(ServerConfig.getMailServerType())) {
			// copy to the trash box, then delete
			int mailBoxCount = MailSupport.getBoxCount(request, "trash");
			String messageIdsNum="";
		    // Joins the numbers with commas and no trailing comma, so {1,2,3} becomes 1,2,3, the
		    // same format itemlist uses.
		    for (int kk=0;kk<ind.length;kk++){
		      messageIdsNum=messageIdsNum+ind[kk];
		      if(kk!=ind.length-1){
		        messageIdsNum=messageIdsNum+",";
		      }
		    }
	        MailFolder.copyMessagesToKldg(origin_folder, messageIdsNum, mailBoxCount, request, response, session);
            mailFolder.deleteMessages(ind);
    	  } else {  // default method: move to the trash box
		    mailFolder.moveMessages(ind, defPrefix+"trash");
		  }
	   }

   cgi_result = "./mail_list.jsp?folder="+TextUtils.urlEncode(origin_folder);
} else {
	cgi_result = "./mail_list.jsp?folder="+TextUtils.urlEncode(origin_folder);
}

} finally {
// Runs after every action outcome, including errors, closing the session before the folder.
layoutMailSession.closeConnection();
mailFolder.closeFolder();
}

// Every branch sets cgi_result to a URL that already has a query string, so paging is appended
// with &; page 2 with 10 items ends in &pageNumber=2&itemPerPage=10.
response.sendRedirect(cgi_result+"&pageNumber="+pageNumber+"&itemPerPage="+itemPerPage);


      out.write(13);
      out.write(10);
    } catch (Throwable t) {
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

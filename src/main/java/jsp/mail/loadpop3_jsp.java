/*
 * Pulls mail from a signed-in user's external POP3 accounts into folders of the user's local mail
 * store, and streams a progress log back as HTML. A pop_id of 0 processes every stored account.
 * Any other value processes only that account and ends the page with a script that sends the
 * parent frame to that folder's list. For each account the service connects and reads the remote
 * inbox. It treats a message as new when its signature has no stored POP3 inbox record, appends
 * new messages to the local folder and can mark them deleted on the server.
 */
package jsp.mail;

import com.taltelin.common.util.TextUtils;
import com.taltelin.common.ServerConfig;
import com.taltelin.modules.mail.MailStore;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.modules.mail.MailDaoFactory;
import com.taltelin.modules.mail.MailSession;
import com.taltelin.modules.mail.model.MailPop3Obj;
import com.taltelin.modules.mail.model.MailPop3iObj;
import com.taltelin.system.SessionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Folder;
import javax.mail.Message;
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

public final class loadpop3_jsp extends HttpJspBase implements JspSourceDependent {

  /**
   * Shared factory that hands out the PageContext for each request; _jspService obtains one at the
   * start and returns it in its finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Runs once before any request, caching the context's expression factory and whatever
    // annotation processor the context stores under that class name, which may be null.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Escapes the five HTML-significant characters so server names, account ids and error text can
   * sit inside markup. For example a<b&'c' becomes a&lt;b&amp;&#39;c&#39;. Null passes through,
   * and JspWriter.print then writes the text null.
   */
  private static String htmlEscape(String s) {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (int k = 0; k < s.length(); k++) {
      char c = s.charAt(k);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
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
      // Error page error.jsp, session required, 8192-character buffer with autoflush; the outer
      // catch hands uncaught failures to that error page.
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

 	 // Stops the page when no user id is bound to the request; the id string is the key for every
 	 // mail store lookup below.
 	 Integer userSessionId=SessionHelper.requireUserId(request,response);
    if (userSessionId==null) return;  
	ServerConfig.isWindowsHost();
    String UserId = userSessionId.toString();
    MailSupport.getUserIdString(request);
    MailSupport.getMailId(request);
    MailSupport.getMailPass(request);

    // Get parameters from HTTP-request
    int pop_id = TextUtils.getIntParam(request, "pop_id", 0);

    // Filled only for a single account, and used at the end to build the parent-frame redirect.
    String exFolder="";
    out.write("\r\n");
    out.write("\r\n");
    out.write("<span style=\"font-size:9pt;\">\r\n");

    // Get session data
    MailStore mailStore = MailDaoFactory.createMailStore();
    List popList = null;
    MailPop3Obj mailPop = null;

    // Collect POP3 information
    // receive only one account (if pop_id is not equal 0)
    if (pop_id==0) {
       // With pop_id 0 every account is listed; otherwise one account is looked up and wrapped in
       // a one-element list so both paths share the loop below.
       popList = mailStore.listPop3Accounts(UserId);
    } else {
       mailPop = mailStore.findPop3Account(UserId,pop_id);
		exFolder = mailPop.getExFolder();
       popList = new ArrayList();
       popList.add(mailPop);
    }

    // If list contains at least one element
    if (popList.size() > 0) {

		// get Session object
		MailSession LayoutbdMailSession = new MailSession(request);
        // Local destination store, shared by all accounts; it is closed after the account loop, or
        // in the e5 handler when a copy fails.
        javax.mail.Store destMessageStore = LayoutbdMailSession.getStore();

		javax.mail.URLName url;

		javax.mail.Session ms;
		javax.mail.Store pop3gStore;
		javax.mail.Folder inbox;

		javax.mail.Folder oldFolder;
		MailPop3Obj mailPop3;
		MailPop3iObj mailPop3Inbox;
		String folderName;
		
        // Each pass opens its own remote store and inbox and closes them before the next pass;
        // most failures skip to the next account with continue.
        for (int i=0;i<popList.size() ;i++ ) {

			  mailPop3 = (MailPop3Obj) popList.get(i);
              // Record object keyed by user, server and account id; it is reused for every message
              // of this account, with only the message info and flag changing.
              mailPop3Inbox = new MailPop3iObj();
              mailPop3Inbox.setUserId(mailPop3.getUserId());
              mailPop3Inbox.setExServer(mailPop3.getExServer());
              mailPop3Inbox.setExId(mailPop3.getExId());
              folderName = TextUtils.blankToEmpty(mailPop3.getExFolder());
              // Display name only: a leading person. is removed, so person.work shows as work,
              // while the destination folder below still uses getExFolder unchanged.
              if ( folderName.startsWith("person.")) {
                  folderName = TextUtils.replaceAll(folderName,"person." , "");
              }
              out.write("\r\n");
              out.write("    <br><font color='#339900'><b>[连接中]</b></font> <font color='#3333cc'>");
              out.print( htmlEscape(mailPop3.getExServer()) );
              // Writes character code 40, an opening parenthesis, closed by the ')' after the
              // account id.
              out.write(40);
              out.print( htmlEscape(mailPop3.getExId()) );
              out.write(")</font>\r\n");
              out.write("    ");
out.flush();

				// Connect with POP3 server
				if (mailPop3.getExPort().intValue()==110) {
					// Port 110 uses plain POP3 with an empty file part and default session
					// properties; 995 and any other port are handled below.
					url=new javax.mail.URLName("pop3",
								mailPop3.getExServer(),
								mailPop3.getExPort().intValue(),
								"",
								mailPop3.getExId(),
								mailPop3.getExPasswd());
					ms=javax.mail.Session.getInstance(new Properties(),null);
				} else if (mailPop3.getExPort().intValue()==995) {
			  		  // Register the JSSE provider for SSL
					  java.security.Security.addProvider(javax.net.ssl.SSLContext.getDefault().getProvider());

					  // Security.addProvider changes the JVM-wide provider list and leaves it as
					  // is when a provider of that name is already installed; the SSL settings
					  // below apply to this session only.
					  String SSL_FACTORY = "javax.net.ssl.SSLSocketFactory";

					  Properties props = new Properties();
					  props.setProperty("mail.pop3.socketFactory.class", SSL_FACTORY);
					  // With fallback off, a failed SSL connection raises an error instead of
					  // retrying over a plain socket.
					  props.setProperty("mail.pop3.socketFactory.fallback", "false");
					  props.setProperty("mail.pop3.port", "995");
					  props.setProperty("mail.pop3.socketFactory.port", "995");

					  url=new javax.mail.URLName("pop3",
								mailPop3.getExServer(),
								mailPop3.getExPort().intValue(),
								null,
								mailPop3.getExId(),
								mailPop3.getExPasswd());
					  ms=javax.mail.Session.getInstance(props,null);
				} else {
					// SSL disabled
					java.util.Properties sslDisabledProps = System.getProperties();
					// System.getProperties is the process-wide property set, so this value stays
					// set for later callers; the session itself gets a new empty Properties.
					sslDisabledProps.setProperty("mail.pop3.socketFactory.class", "");

					url=new javax.mail.URLName("pop3",
								mailPop3.getExServer(),
								mailPop3.getExPort().intValue(),
								"",
								mailPop3.getExId(),
								mailPop3.getExPasswd());

					ms=javax.mail.Session.getInstance(new Properties(),null);
				}
				try {
			  		// A missing pop3 provider ends the loop over all accounts with break, while
			  		// the connect errors below continue with the next account.
			  		pop3gStore=ms.getStore(url);
				} catch ( javax.mail.NoSuchProviderException nspe) {
			  		out.println("<br><font color='darkred'><b>[错误]</b></font> POP3 提供者没找到.<br>");
					out.flush();
					break;
				}
				try {
			  		pop3gStore.connect();
				} catch (javax.mail.AuthenticationFailedException afe) {
			  		out.println("<br><font color='darkred'><b>[错误]</b></font> 验证服务器失败. <br>"+htmlEscape(afe.getMessage()));
					out.flush();
					continue;
				} catch(Exception e) {
			  		out.println("<br><font color='darkred'><b>[错误]</b></font> 连接服务器失败. <br>"+htmlEscape(e.getMessage()));
					out.flush();
					continue;
				}
				out.print(".");
				out.flush();

				// Open the remote inbox
				inbox=pop3gStore.getFolder("inbox");
				try {
			  		// READ_WRITE lets the DELETED flags set below take effect when the inbox is
			  		// closed with expunge at the end of the pass.
			  		inbox.open(javax.mail.Folder.READ_WRITE);
				} catch (Exception e2) {
			  		out.println("<br><font color='darkred'><b>[错误]</b></font> 打开邮箱失败.<br>");
					out.flush();
					try { pop3gStore.close(); }
					catch (Exception ex3) { }
			  		continue;
				}

				javax.mail.Message Messages[];
				try {
          			Messages=inbox.getMessages();
				} catch (Exception e) {
			  		out.println("<br><font color='darkred'><b>[错误]</b></font> 当检查邮件列表时,有错误发生.<br>");
					out.flush();
					try { inbox.close(false); pop3gStore.close(); }
					catch (Exception ex2) { }
					continue;
				}

				// If there are any messages
				if (Messages.length!=0) {
          // An empty remote inbox skips the local folder, the database records and the copy.
          out.print(".");
					out.flush();

					// Open the local destination folder
					try {
						String destFolderName = mailPop3.getExFolder();
						// In legacy layout a destination without inbox in its name is nested under
						// it, so work becomes inbox.work; names containing inbox anywhere are
						// kept.
						if (ServerConfig.isLegacyInbox() && destFolderName.indexOf("inbox")==-1) {
							destFolderName="inbox."+destFolderName;
						}
						oldFolder=destMessageStore.getFolder(destFolderName);
			  			oldFolder.open(Folder.READ_WRITE);
					} catch (Exception e3) {
			  			out.println("<br><font color='darkred'><b>[错误]</b></font> 当打开邮箱,有错误发生("+htmlEscape(folderName)+") 邮件被控制.<br>");
						out.flush();
						try { inbox.close(false); pop3gStore.close(); }
						catch (Exception ex4) { }
			  			continue;
					}
					out.println(".");
					out.flush();

					// signal that pop3 update was attempted	
					try {
						// The account's record is written with flag 0 before the scan, each
						// message seen then gets flag 1, and deletePop3InboxByFlag is called with
						// flag 0 afterwards. A database error here closes the local folder, inbox
						// and store and skips the account.
						mailPop3Inbox.setFlag(new Integer(0));
						mailStore.updatePop3Inbox(mailPop3Inbox);
					} catch (Exception e4) {
						try { oldFolder.close(false); } catch (Exception ex10) { }
			  			out.println("<br><font color='darkred'><b>[错误]</b></font> 当查询数据库时有错误发生.(1)<br>");
						out.flush();
						try { inbox.close(false); pop3gStore.close(); }
						catch (Exception ex4) { }
			  			continue;
					}

					out.println("<br><font color='darkblue'><b>[已连接]</b></font> 检查新邮件.");
					out.flush();

					try {
					Vector newMessages=new Vector();
					int lastmessage = Messages.length;
					String msginfo = "";
					// Walks the message array read above, using its length fixed at that moment.
					for ( int j=0; j<lastmessage; j++ ) {

						// Get message information
			  			msginfo="";
						try {
							// Signature that identifies a message on later runs: sent date, size
							// and subject joined as text, so a 2048-byte message with subject Hi
							// ends in 2048Hi. A null date or subject adds the text null. A failure
							// leaves an empty string or the unencoded text, and the message is
							// still processed.
							msginfo = ""+Messages[j].getSentDate()+Messages[j].getSize()+Messages[j].getSubject();

							// Encoding
							msginfo =  javax.mail.internet.MimeUtility.encodeText(msginfo, "gb2312", "Q");

							// Capped after Q-encoding, so a 300-character encoded signature keeps
							// its first 250 characters.
							if (msginfo.length()>250) msginfo=msginfo.substring(0,250);
						}
						catch (Exception ex5) { }

						// Set message info	
						mailPop3Inbox.setExMsginfo(msginfo);

						// Already in there?
			  			boolean toBe0=false;
						// A database error here leaves only the message loop; the flag cleanup and
						// the append below still run with the messages gathered so far.
						try {  toBe0=!mailStore.existsPop3Inbox(mailPop3Inbox); }
						catch (Exception ex6) {
							out.println("<br><font color='darkred'><b>[错误]</b></font> 当查询数据库时有错误发生.(2)<br>");
							out.flush();
								 break;
						}

						// New signature: queue the message for the local copy, flag it deleted on
						// the server when the account's delete setting is 1, and insert a record
						// with flag 1; a known signature has its record rewritten with flag 1.
						if (toBe0) {
			    			newMessages.addElement(Messages[j]);
			    			if (mailPop3.getExMsgdel().intValue()==1) Messages[j].setFlag(javax.mail.Flags.Flag.DELETED,true);
			    			mailPop3Inbox.setFlag(new Integer(1));
							mailStore.addPop3Inbox(mailPop3Inbox);
						} else {
			    			mailPop3Inbox.setFlag(new Integer(1));
							mailStore.updatePop3InboxMessage(mailPop3Inbox);
						}
				} // for all messagees
					// The shared record still holds the last message's info when it is set back to
					// flag 0 for the cleanup call.
					mailPop3Inbox.setFlag(new Integer(0));
					mailStore.deletePop3InboxByFlag(mailPop3Inbox);

					// Copies the Vector into an array for appendMessages, which is called even
					// when the array is empty.
					Message mess[] = new Message[newMessages.size()];
					for (int jj=0;jj<newMessages.size();jj++) mess[jj]=(Message)newMessages.get(jj);
					oldFolder.appendMessages(mess);     

					
					String folderDispName = folderName;

					// Maps the four standard folder names, ignoring case, to their localized
					// labels; any other name is shown as it is.
					if (folderDispName.equalsIgnoreCase("inbox")) 
						folderDispName = "收件箱";
					
					else if (folderDispName.equalsIgnoreCase("sentbox")) 
						folderDispName = "发件箱";
					
					else if (folderDispName.equalsIgnoreCase("tempbox")) 
						folderDispName = "临时文件箱";

					else if (folderDispName.equalsIgnoreCase("trash")) 
						folderDispName = "垃圾箱";
					
					
	             // The link carries the URL-encoded raw folder value, while the label uses the
	             // display name with person. removed.
	             if (mess.length > 0) {				            
					out.println("<br><font color='#ff6600'>"+String.valueOf(mess.length)+" 新邮件</font> 已被转到 <a href='./mail_list.jsp?folder="+TextUtils.urlEncode(mailPop3.getExFolder())+"' target='_parent'><font color='#ff3366'><b>["+htmlEscape(folderDispName)+"]</b></font></a>, 共接收<font color='#9966cc'> "+Messages.length+"</font> 邮件.<br>");
	             } else {
					out.println("<br>无 <font color='#9966cc'>新邮件</font>.</br>");
					}

					out.flush();
					// Closing with expunge removes anything marked deleted in the local folder;
					// close errors are ignored.
					try { oldFolder.close(true); }
					catch (Exception ex7) { }
					} catch (Exception e5) {
						// Any other failure in the scan or copy closes the local folder, remote
						// inbox, remote store and the shared local session, then rethrows to the
						// page-level handler.
						try { oldFolder.close(false); } catch (Exception ex11) { }
						try { inbox.close(false); } catch (Exception ex12) { }
						try { pop3gStore.close(); } catch (Exception ex13) { }
						try { LayoutbdMailSession.closeConnection(); } catch (Exception ex14) { }
						throw e5;
					}
				}
				 else { 									// no messages no update
					out.println("<br>无未读邮件.<br>");
					out.flush();
				 }

			 	// Expunges the messages flagged DELETED in this pass from the server; runs for
			 	// both empty and non-empty inboxes.
			 	try { inbox.close(true); }
				catch (Exception ex8) { }
			 	try {  pop3gStore.close(); }
				catch (Exception ex9) { }
	      } // end for

		// Closed only after every account is handled, since all of them append through this one
		// store.
		LayoutbdMailSession.closeConnection();

	} else {
	    out.println(" 没有注册POP3帐号.");
    }
	
	out.write("\r\n");
	out.write("</span>\r\n");
	out.write("</body>\r\n");
	out.write("</html>\r\n");

 					 
		// Single-account runs end by sending the parent frame to the list view of that account's
		// folder.
		if (pop_id!=0){
			out.write("\r\n");
			out.write("<script >\r\n");
			out.write("parent.location=\"mail_list.jsp?folder=");
			out.print(TextUtils.urlEncode(exFolder));
			out.write("\";\r\n");
			out.write("</script>\r\n");
		} 				
		out.write("\r\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; anything else clears unsent buffered output and
      // goes to the error page, though progress already flushed has reached the client.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Returns the page context to the factory on every exit, including the early return after
      // the user check.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

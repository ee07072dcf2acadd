/*
 * Copies one stored mail message into a knowledge store and then renders a small confirmation
 * page. The store is either a user's private folder or a shared knowledge-base folder. The request
 * method reads the signed-in user, opens the mail folder named by the request and decodes the
 * message by number. It then branches on the prefix of the ctn_id parameter to build and insert a
 * private or a public knowledge record. Each attachment is written to disk and recorded in a
 * session map, which the attachment service then ties to the new record. The outcome travels
 * through the loadok flag and the res text into the page, and the mail folder and connection are
 * closed on both the success and failure paths.
 */
package jsp.mail;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.util.FileInfo;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.modules.access.DaoFactory;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SysAttachDao;
import com.taltelin.modules.mail.MailException;
import com.taltelin.modules.mail.MailFolder;
import com.taltelin.modules.mail.MailPartParser;
import com.taltelin.modules.mail.MailSession;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.modules.kldg.KmCtnPrivateObj;
import com.taltelin.modules.kldg.KmKldgObj;
import com.taltelin.modules.kldg.KmKldgPrivateObj;
import com.taltelin.system.SessionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 * 邮件转入公共知识
 */
public final class mail_005ftopublic_005fresult_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by every instance; it hands out the page context for each request and takes it back in
   * the finally block at the end of the request method.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once at initialisation and caches the expression factory and annotation processor from
   * the servlet context; the request method does not read either of them.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * All working state is local to this call, so concurrent requests share nothing here except the
   * HTTP session objects they touch.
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
      response.setContentType("text/html; charset=GBK");
      // The page context routes uncaught errors to error.jsp, joins the HTTP session and buffers
      // 8192 bytes of output with auto-flush. Because nothing is committed yet, the later change
      // of content type can still take effect.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

		// =============================================================================
		// parameters
		// =============================================================================
		Integer userId = SessionHelper.requireUserId(request, response);
	    // Returning here still runs the finally block, which releases the page context, and the
	    // page writes nothing beyond the two line breaks.
	    if (userId == null)
	    {    
	    	return;
	    }
		Integer clientId = SessionHelper.requireClientId(request, response);
	
		// These two values decide the final message: loadok picks the success or failure wording
		// and res is appended to it.
		boolean loadok = false;
		String command = "";
		MailSession datanet = null;
		MailFolder folder = null;
		MailPartParser msgpart;
		// On hosts that are not Windows, the message text and attachment names are converted from
		// ISO to GBK further down.
		boolean win = ServerConfig.isWindowsHost();
		
		KnowledgeService effmgr = ServiceFactory.createCacheStore();
		SysAttachDao attachdao = AttachTypeFactory.createAttachInfoDao();
		String userstring = MailSupport.getUserIdString(request);
		String rs = "";
	    String pn = "";
	    String rn = "";
	    String rt = "";
		String mq = MailSupport.getMailId(request);
		String me = MailSupport.getMailPass(request);
	    String res = "";
		String inboxId = TextUtils.blankToEmpty(request.getParameter("folder"));

        // - default to inbox
        if (inboxId.trim().equals(""))
        {
            inboxId = "inbox";
        }

        // - prefix folder with inbox
        if (ServerConfig.isLegacyInbox())
        {
            String qch = "inbox.";

            if (inboxId.indexOf("inbox") == -1)
            {
                inboxId = qch + inboxId;
            }
        }

		int messageId = TextUtils.digitsToInt(request.getParameter("msgno"));

		// - determine message body ----------------------------------------------------------------------

		try
		{
			// Everything from here runs inside one try. A failure to open the session, folder or
			// message skips all inserts and falls through to the outer catch, which reports
			// failure.
			datanet = new MailSession(request);
			folder = datanet.getFolder(inboxId);
			msgpart = folder.getMessage(messageId).getDecoder(request.getContextPath() + "/mail/mail_stream.jsp");
			String mt = msgpart.getMainContentType();

			// A missing or "mixed" main type switches the response header to gb2312. Both branches
			// read the text content with the same flags, and the other branch only strips any
			// parameters after ";" from its local copy of the type.
			if (mt == null || mt.equalsIgnoreCase("mixed"))
			{
			    // - doc is at least simple mixed type but may be multipart
				response.setContentType("text/html; charset=gb2312");
				rs = msgpart.getTextContent(true, true);
			}
			else
			{
				int dp = mt.indexOf(";");
				if (dp > -1)
				{
				    mt = mt.substring(0, dp);
				}

				rs = msgpart.getTextContent(true, true);
			}

			//	check for type of destination
			String tos = TextUtils.nullDefault(request.getParameter("ctn_id"), "");
			String ts = TextUtils.getRequestParamGbk(request, "ktitle", "");
			String ks = TextUtils.getRequestParamGbk(request, "keyword", "");
			// The expiry date parts fall back to 2001, 1 and 1 when passed to the parser as
			// defaults.
			int ly = TextUtils.parseIntSafe(request.getParameter("xyear"), 2001);
			int lm = TextUtils.parseIntSafe(request.getParameter("xmonth"), 1);
			int ld = TextUtils.parseIntSafe(request.getParameter("xday"), 1);
			int toi = 0;
			int ts1 = TextUtils.digitsToInt(request.getParameter("kt_id"));
			int ts2 = TextUtils.digitsToInt(request.getParameter("v_status_hidden"));

			// apply iso > gbk conversion
			if (!win)
			{
    			rs = TextUtils.isoToGbk(rs);
			}

			// -------------------------------------------------------------------------------------------------------------------------
			//	private knowledge
			// -------------------------------------------------------------------------------------------------------------------------

			if (tos.indexOf("prv") != -1)
			{
				toi = TextUtils.digitsToInt(tos.substring(3));

				SqlExecutor pkmgr = DaoFactory.getPrivateKldgDao();
				KmKldgPrivateObj kmkldg = null;

				// cipher flag
				int ifCipher = TextUtils.getIntParam(request, "ifcipher", 0);

				try 
				{
					kmkldg = new KmKldgPrivateObj();
					// The id is taken from the sequence before the insert, and the insert's
					// returned key is what later gates the attachment handling.
					kmkldg.setKlId(pkmgr.getNextId());
					kmkldg.setUserId(userId);
					kmkldg.setCtnId(new Integer(toi));
					kmkldg.setCreated(TextUtils.now());
					kmkldg.setKeyword(ks);

					// optionally encrypt
					if (ifCipher == 1)
					{
						kmkldg.setCipherType(new Integer(1));
						String ibuffer = effmgr.encryptText(ts, 1);
						String cbuffer = effmgr.encryptText(rs, 1);

						// store encrypted data
						kmkldg.setTitle(ibuffer);
						kmkldg.setContent(cbuffer);
					}
					else
					{
						kmkldg.setCipherType(new Integer(0));
						kmkldg.setTitle(ts);
						kmkldg.setContent(rs);
					}
					kmkldg.setVersion(new Integer(0));

					// store entry
					int kl = (int) pkmgr.insertReturningId(kmkldg);

					// store attachments
					if (kl > 0)
					{
						// Attachments are handled only when the insert returned a positive key;
						// any exception raised here reaches the private-branch catch and turns the
						// result into a failure.
						try {
							// Each element is a Hashtable with "filename", "size", "part" and
							// "inputstream" entries; a null enumeration is treated as having no
							// attachments.
							Enumeration parts = msgpart.getPartInfos();
							int seq = 0;
							while (parts != null && parts.hasMoreElements())
							{
								Hashtable mailin = (Hashtable) parts.nextElement();
								String file_name = (String) mailin.get("filename");
								// The raw size is reduced to its digits, formatted, and kept in fs
								// before the display text is built from it.
								String file_size = TextUtils.formatFileSize((double) TextUtils.digitsToInt(mailin.get("size").toString()));
								String file_part = (String) mailin.get("part");
								InputStream file_data_stream = (InputStream) mailin.get("inputstream");

								// save attach file
								String ppath = attachdao.getAttachPath(1, clientId, userId) + File.separator;
								Calendar c = Calendar.getInstance();
								// The stored name is the year, the unpadded month and day, the
								// current milliseconds plus a running counter, and the user id,
								// joined with underscores. The counter keeps names apart when two
								// parts are handled in the same millisecond.
								String fileName = String.valueOf(c.get(Calendar.YEAR))
											    + String.valueOf(c.get(Calendar.MONTH) + 1)
											    + String.valueOf(c.get(Calendar.DAY_OF_MONTH))
											    + "_"
											    + String.valueOf(c.getTimeInMillis() + seq++)
											    + "_"
											    + userId;
								String fs = file_size;
								// The display text is the original name followed by the formatted
								// size in parentheses; fs keeps the bare size.
								file_size = file_name + "(" + file_size + ")";
								// check win <> linux
								if (!win)
								{
                                    file_size = TextUtils.isoToGbk(file_size);
                                    file_name = TextUtils.isoToGbk(file_name);
								}
								File filePath = new File(ppath);
								// The target directory is created on first use, including any
								// missing parents.
								if (!filePath.exists())
								{
									filePath.mkdirs();
								}

								File attachFile = new File(ppath + fileName);
								int x = 0;
								//	check instream
								if (file_data_stream != null)
								{
									// The nested finally blocks close the output file first and
									// then the mail part stream, even if the copy fails part way.
									try {
									FileOutputStream fos = new FileOutputStream(attachFile);
									try {
									int c0;
								    byte b[] = new byte[1024];
								    // The copy goes 1024 bytes at a time and ends when read
								    // reports end of stream.
								    while ((c0 = file_data_stream.read(b)) > 0)
								    {
								        fos.write(b, 0, c0);

								    }

									} finally {
								    // close streams
									fos.close();
									}
									} finally {
									file_data_stream.close();
									}
								}
								FileInfo fi = new FileInfo(file_size, file_name, fs);
								// The map persists in the session across parts and requests and is
								// written back after each part. Keys are the stored file names, so
								// earlier entries are kept rather than replaced.
								Map attatchFileMap = (Map) session.getAttribute("attatchFileMap_sys_cache_");
								if (attatchFileMap == null)
								{
									attatchFileMap = new HashMap();
								}
								attatchFileMap.put(fileName, fi);
								session.setAttribute("attatchFileMap_sys_cache_", attatchFileMap);
							}

						} catch (MailException e) {
							// A mail error is passed on unchanged to the private-branch catch
							// below.
							throw e;
						}
						//------------------------------------------------------------------------------------------------
						//	register session attachments
                        //------------------------------------------------------------------------------------------------
						attachdao.saveAttachSessionFlag(session,
												kl,
												1,
												userId,
												clientId,
												true);
					}
					// set loaded
					loadok = true;
					// If looking up the folder name throws, the catch below resets loadok to false
					// even though the record was already inserted.
					res = "(个人文件夹" + effmgr.getPrivateKldgName(toi) + ")";

				} catch (Exception e) {
					// Private-path failures are reported with the exception message and do not
					// reach the outer catch, so the folder closing that follows still runs
					// normally.
					loadok = false;
					res = "个人知识加载失败!" + e.getMessage();
				}
			}
			else
			{
				// For "lnk7" the prefix is dropped, private container 7 of this user is loaded,
				// and the target becomes the container it links to. A non-numeric remainder throws
				// and ends in the outer catch.
				if (tos.indexOf("lnk") != -1)
				{
					tos = tos.substring(3);
					KmCtnPrivateObj knObj = (KmCtnPrivateObj) effmgr.getPrivateCtn(new Integer(tos), userId);
					toi = knObj.getPctn2ctn();
				}
				// The "plk" prefix is only stripped here; the target is set only if the remaining
				// text passes the "pub" test below.
				if (tos.indexOf("plk") != -1)
				{
					tos = tos.substring(3);
				}

				// public knowledge
				if (tos.indexOf("pub") != -1)
				{
					toi = TextUtils.digitsToInt(tos.substring(3));
				}
				// skip when no target container
				if (toi != 0)
				{
					SqlExecutor kmgr = null;
					KmKldgObj kmobj = new KmKldgObj();
					kmgr = DaoFactory.getPublicKldgDao();
					kmobj.setKlId(kmgr.getNextId());
					// This thread value is replaced further down by the "thread" parameter before
					// the insert.
					kmobj.setThread(new Integer(TextUtils.getIntParam(request, "k_thread", 0)));

					// ------------------------------------------------------------------------------------------
					//	access check
					// ------------------------------------------------------------------------------------------

                    if (!effmgr.canAccessKldg(request, toi, userId.intValue(), clientId))
                    {
        					
						// A failed access check stops before any insert and reports the
						// access-denied message.
						loadok = false;
						res = "(非法访问,已被禁止!)";						
					}
					else
					{
						// Only containers whose level is 100 or higher accept the entry; lower
						// levels get the "folder is not a knowledge base" message.
						if (effmgr.getKldgLevel(toi) >= 100)
						{
							//-------------------------------------------
							//	insert values
							//-------------------------------------------

						    if ((effmgr.isKldgOwner(toi, userId.intValue()) && !effmgr.isKldgLocked(toi)) || effmgr.isApprovalExempt(toi))
							{
							    // exemption from approval
								kmobj.setApproved(TextUtils.now());
								// The owner of an unlocked container, or anyone when the container
								// is exempt from approval, gets status 2, stamped as approved now
								// by this user. Everyone else gets status 1 with approver 0 and
								// waits for approval.
								kmobj.setApprovedby(userId);
								kmobj.setStatus(new Integer(2));
							}
							else
							{
							    // user approval required
								kmobj.setApprovedby(new Integer(0));
								kmobj.setStatus(new Integer(1));
							}
							kmobj.setOriginId(new Integer(0));
							kmobj.setCtnId(new Integer(toi));
							kmobj.setClientId(clientId);
							kmobj.setDeptId(new Integer(0));
							kmobj.setReadCount(new Integer(0));
							kmobj.setPoint(new Integer(0));
							kmobj.setIsactive("Y");
							kmobj.setCreatedby(userId);
							kmobj.setCreated(TextUtils.now());
							// The date text is built without zero padding, so the defaults give
							// "2001-1-1".
							kmobj.setExpired(TextUtils.parseDashDate(ly + "-" + lm + "-" + ld));
	                        kmobj.setKeyword(ks);
							kmobj.setVersion(new Integer(1));

	                        // For public entries the container's cipher setting decides
	                        // encryption, not the request; when it applies, the title and content
	                        // are encrypted in mode 1 as in the private branch.
	                        if (effmgr.hasCipher(toi, 3))
	                        {
	                            // content must be encrypted

	                            String ibuffer = effmgr.encryptText(ts, 1);
	                            String cbuffer = effmgr.encryptText(rs, 1);

	                            // save values to objs
	                            kmobj.setCipherType(new Integer(1));
	                            kmobj.setTitle(ibuffer);
	                            kmobj.setContent(cbuffer);
	                        }
	                        else
	                        {
								// save values to objs
	                            kmobj.setCipherType(new Integer(0));
                                kmobj.setTitle(ts);
                                kmobj.setContent(rs);
	                        }
	                        int threadid = TextUtils.getIntParam(request, "thread", 0);
	                        kmobj.setThread(new Integer(threadid));
	                        //------------------------------------------------------------------------------------------------
							// load
	                        //------------------------------------------------------------------------------------------------
							try
							{
		                        // The returned key must be positive before attachments are saved
		                        // or moved.
		                        int kl = (int) kmgr.insertReturningId(kmobj);

		                        //	register entry
		                        if (kl > 0)
		                        {
		                        	// ---------------------------------------------------------------------------
		                        	//	attachments
		                        	// ---------------------------------------------------------------------------
		                        	try {
			                            Enumeration parts = msgpart.getPartInfos();
			                            int seq = 0;
			            				while (parts != null && parts.hasMoreElements())
			            				{
			                        		Hashtable mailin = (Hashtable) parts.nextElement();
			                        		String file_name = (String) mailin.get("filename");
			                        		String file_size = TextUtils.formatFileSize((double) TextUtils.digitsToInt(mailin.get("size").toString()));
			                        		String file_part = (String) mailin.get("part");
			                        		// Unlike the private branch, public attachments are
			                        		// written under the knowledge directory joined with
			                        		// the client id and the container id, so client 3 and
			                        		// container 34 give a folder ending in 3, then 34,
			                        		// with platform separators.
			                        		InputStream file_data_stream = (InputStream) mailin.get("inputstream");
			        
			                        		// save attach file
			        					    String ppath = ServerConfig.kldgDir()
			        					    				+ clientId
			        					    				+ File.separator
			        					    				+ toi
			        					    				+ File.separator;

			        					    Calendar c = Calendar.getInstance();

			        					    // Stored names follow the same date, milliseconds plus
			        					    // counter, and user id scheme as private attachments.
			        					    String fileName = String.valueOf(c.get(Calendar.YEAR))
			            						    		+ String.valueOf(c.get(Calendar.MONTH) + 1)
			            						    		+ String.valueOf(c.get(Calendar.DAY_OF_MONTH))
			            						    		+ "_"
			            						    		+ String.valueOf(c.getTimeInMillis() + seq++)
			            						    		+ "_"
			        								    	+ userId;
			        					    String fs = file_size;

			        					    file_size = file_name + "(" + file_size + ")";

			        					    // check win <> linux
			        					    if (!win)
			        					    {
			                                    file_size = TextUtils.isoToGbk(file_size);
			                                    file_name = TextUtils.isoToGbk(file_name);
			        					    }

			        					    File filePath = new File(ppath);
			        					    if (!filePath.exists())
			        					    {
			        					    	filePath.mkdirs();
			        					    }

			        					    File attachFile = new File(ppath + fileName);

			        					    int x = 0;
			        					    
			        					    //	check instream
			        					    if (file_data_stream != null)
			        					    {
			            						// The copy and close order match the private branch:
			            						// the output file closes first, then the part
			            						// stream.
			            						try {
			            						FileOutputStream fos = new FileOutputStream(attachFile);
			            						try {
			            				        int c0;
			            					    byte b[] = new byte[1024];
			            					    while ((c0 = file_data_stream.read(b)) > 0)
			            					    {
			            					        fos.write(b, 0, c0);

			            					    }

			            						} finally {
			            					    // close streams
			            						fos.close();
			            						}
			            						} finally {
			            						file_data_stream.close();
			            						}
			        					    }

			        					    FileInfo fi = new FileInfo(file_size, file_name, fs);

			        					    // Public attachments use their own session key, so
			        					    // they do not mix with the private attachment map.
			        					    Map attatchFileMap = (Map) session.getAttribute("attatchFileMap_kldg_cache_");
			                                
			        					    if (attatchFileMap == null)
			        					    {
			        					    	attatchFileMap = new HashMap();
			                                }

			        					    // register
			        					    attatchFileMap.put(fileName, fi);
		
			        					    // set to session
			                                session.setAttribute("attatchFileMap_kldg_cache_", attatchFileMap);
			                        	}

		                            } catch (MailException e) {
		                                throw e;
		                            }
		                            
	        						//----------------------------------------------------------------------------------------------
	        						//	move attachments
	        						//----------------------------------------------------------------------------------------------
	        						int a = effmgr.moveAttachments(kl, (Map) session.getAttribute("attatchFileMap_kldg_cache_"), userId, clientId);
	        						// The service moves the collected files onto record kl; the
	        						// session map is cleared only when it reports a positive
	        						// count, otherwise it stays in the session.
	        						if (a > 0)
	        						{
	        							session.setAttribute("attatchFileMap_kldg_cache_", null);
	        						}
								}
							} catch (Exception e) {
								// Rethrowing sends any insert or attachment failure to the outer
								// catch, which reports failure with whatever res held.
								throw e;
							}

	        				// ---------------------------------------------------------------------------------------------------------------
	        				//	set loaded
        					loadok = true;
            				// Reached only after the insert and the attachment steps finished
            				// without throwing.
            				res = "(文件夹" + effmgr.getKldgName(toi) + ")";
						}
						else
						{
							loadok = false;
							res = "文件夹不是知识库";
						}
					}
				}
			}

			try {
            	// Close errors are ignored so they cannot turn a completed insert into a reported
            	// failure.
            	folder.closeFolder();
            	
			}
			catch (Exception e) {
			}
			try {
				datanet.closeConnection();
			}
			catch (Exception e) {
			}

		} catch (Exception e) {
			// Any failure in this method's outer work lands here. res is not reset, so the page
			// shows the failure wording alone or with an earlier message, and only the resources
			// that were opened get closed.
			loadok = false;
			if (folder != null)
			{
				try { folder.closeFolder(); } catch (Exception e2) { }
			}
			if (datanet != null)
			{
				try { datanet.closeConnection(); } catch (Exception e2) { }
			}
		}

      // The page declares gb2312 in its meta tag regardless of the header set earlier.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KKS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n    <table cellpadding=0 cellspacing=0 border=0 width=750 height=100%>\r\n        <tr>\r\n            <td valign=top>\r\n                <br>\r\n                <table border=0 cellpadding=0 cellspacing=0 width=700>\r\n                    <tr><td bgcolor=#4A4945><img src=../images/1.gif></td></tr>\r\n                    <tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n                    <tr>\r\n                        <td>\r\n                            <table border=0 cellpadding=0 cellspacing=0>\r\n                                <tr>\r\n                                    <Td><img src=../images/icon/cop_page.gif></td>\r\n                                    <Td bgcolor=#A0BFE0 width=105><font class=t1><b>知识登载确认</b></font></td>\r\n                                    <Td><img src=../images/cop_title_end.gif></td>\r\n");
      out.write("                                </tr>\r\n                            </table>\r\n                        </td>\r\n                    </tr>\r\n                    <tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n                    <tr><td bgcolor=#4A4945><img src=../images/1.gif></td></tr>\r\n                </table>\r\n                <p>\r\n                <table border=0 cellpadding=0 cellspacing=0 width=700>\r\n                    <tr>\r\n                        <td colspan=4><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                        <td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n                    </tr>\r\n                    <tr>\r\n                        <td>\r\n                            <table border=0 cellpadding=40 cellspacing=1 width=100% bgcolor=#9C958F>\r\n                                <tr bgcolor=\"#F1F2F2\">\r\n                                    <td class=t1>\r\n                                    <div align=\"center\">\r\n");
      out.write("                                    ");
 // The result line is the success or failure wording followed by res, such as the folder name or
 // the error text.
 if (loadok) { 
      out.println("知识已登载." + res);
} else { 
      out.println("知识未登载" + res);
} 
      out.write("\r\n                                    </div>\r\n                                    </td>\r\n                                </tr>\r\n                            </table>\r\n                        </td>\r\n                    </tr>\r\n                    <tr>\r\n                        <td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n                    </tr>\r\n                    <tr>\r\n                        <td colspan=4><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n                    </tr>\r\n                </table>\r\n                <p>\r\n                <table border=0 cellpadding=0 cellspacing=0 width=700>\r\n                    <tr>\r\n                        <td align=center><a href=\"#\" onclick=\"javascript:window.close()\"><img src=\"../images/button/t_confirm.gif\" border=0></a></td>\r\n                    </tr>\r\n                </table>\r\n            </td>\r\n        </tr>\r\n    </table>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Skip exceptions are ignored. Any other error discards the buffered output when there is
      // any and hands off to the page's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return for a missing user.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

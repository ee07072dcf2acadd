/*
 * Copies a chat memo that the current user sent or received into a knowledge folder, then shows a
 * confirmation page. The ctn_id parameter chooses the path: the prefix "prv" stores a private
 * entry, and the prefixes "lnk", "plk" and "pub" resolve a shared folder id that, if non-zero,
 * receives a shared entry after access and folder-type checks. Each path fills a record, may
 * encrypt the title and content, inserts the record, and on a positive id copies the memo's
 * attachments to a new directory and registers them in a session map. The outcome is carried in
 * valid and href and printed inside the HTML that follows.
 */
package jsp.message;

import com.taltelin.common.file.FileUtil;
import com.taltelin.common.util.FileInfo;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.ChatMemoObj;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.DaoFactory;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SysAttachDao;
import com.taltelin.modules.kldg.KmCtnPrivateObj;
import com.taltelin.modules.kldg.KmKldgObj;
import com.taltelin.modules.kldg.KmKldgPrivateObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.SysAttatchObj;

import java.io.File;
import java.sql.Connection;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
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

public final class memo_005ftopublic_005fresult_jsp extends org.apache.jasper.runtime.HttpJspBase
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
      // Uncaught exceptions are forwarded to error.jsp; the page uses the session and an 8192-byte
      // auto-flushing buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("\r\n\r\n");

// If no user id comes back, the method returns at once, and the response stays as the helper left
// it.
Integer userid = SessionHelper.requireUserId(request, response);
if(userid == null)return;
// clientid scopes every memo, attachment and folder lookup below.
Integer clientid = SessionHelper.requireClientId(request, response);

// -- knowledge service -----------
	KnowledgeService k_service     = ServiceFactory.createCacheStore();
	SysAttachDao   sysattach_DAO = AttachTypeFactory.createAttachInfoDao();
	GroupDao g_service = CommunityFactory.createCommunityService();
	// This placeholder is replaced by the result of getMemo before it is read.
	ChatMemoObj msgObj = new ChatMemoObj();
	
	boolean is_windows = ServerConfig.isWindowsHost();
	
	// valid and href together decide the result text: a non-zero valid prints the stored message,
	// zero prints the not-stored message, and href is appended in both cases.
	String   ctn_id = "";
	String   ktitle = "";
	String   content = "";
        int	 valid= 0;
        String   keyword = "";
        String   href = "";
        
     int memo_id = TextUtils.digitsToInt(request.getParameter("memoid"));
    
     try{
       msgObj = g_service.getMemo(memo_id,clientid);
       // The memo is kept only when the current user is its sender or receiver. When the lookup
       // returns null or the user fails this check, reading its content throws, the outer catch
       // sets valid to 0, and the page reports that nothing was stored, with an empty href.
       if(msgObj != null && !(userid.equals(msgObj.getSender()) || userid.equals(msgObj.getReceiver()))) msgObj = null;
       content +=msgObj.getContent();
       
        ctn_id = TextUtils.nullDefault(request.getParameter("ctn_id"),"");
        ktitle  = TextUtils.getRequestParamGbk(request,"ktitle","");        
        keyword = TextUtils.getRequestParamGbk(request,"keyword","");
        // Year, month and day are used only for the expiry date of a shared entry.
        int tyear = TextUtils.parseIntSafe(request.getParameter("xyear"),2001);
      	int tmonth = TextUtils.parseIntSafe(request.getParameter("xmonth"),1);
      	int tday = TextUtils.parseIntSafe(request.getParameter("xday"),1);
        // Stays 0 until a folder id is resolved; a shared entry is written only when it is
        // non-zero.
        int m_ctnid = 0; // personal and public folder
	int kt_id = TextUtils.digitsToInt(request.getParameter("kt_id"));
	int status = TextUtils.digitsToInt(request.getParameter("v_status_hidden"));
	 
	// for personal  knowledge (ctn_id=prv?)
        if (ctn_id.indexOf("prv")!=-1){
           ctn_id = ctn_id.substring(3);
           m_ctnid=TextUtils.digitsToInt(ctn_id);
                    SqlExecutor sqlExecutor = DaoFactory.privateKnowledgeDao();
        	    Connection conn = null;

       
    		   // is cipher 
	           int cipher_validate = TextUtils.getIntParam(request,"ifcipher",0);
	    	    try{		 
		            KmKldgPrivateObj klkgPrivateObj = new KmKldgPrivateObj();
			   
		            klkgPrivateObj.setKlId(sqlExecutor.getNextId());
		            klkgPrivateObj.setUserId(userid);
		            klkgPrivateObj.setCtnId(new Integer(m_ctnid));
		            klkgPrivateObj.setCreated(TextUtils.now());
		            klkgPrivateObj.setKeyword(keyword);
		            // knowledge cipher level= 1
		            if(cipher_validate == 1){
		            	   klkgPrivateObj.setCipherType(new Integer(1));
		            	   String ciper_ktitle   = k_service.encrypt(ktitle,1);
		            	   String ciper_kcontent = k_service.encrypt(content,1);
		            	   klkgPrivateObj.setTitle(ciper_ktitle);
		            	   klkgPrivateObj.setContent(ciper_kcontent);    
                           } else { 
                               klkgPrivateObj.setCipherType(new Integer(0));
                               klkgPrivateObj.setTitle(ktitle);
                               klkgPrivateObj.setContent(content); 
                           }              
	                    klkgPrivateObj.setVersion(new Integer(0));
	                    // Attachments are copied only for a positive id returned by the insert.
	                    // When the id is not positive, control skips to setting valid to 1 with no
	                    // files copied.
	                    int k_id = (int)sqlExecutor.insertReturningId(klkgPrivateObj);
	                    
	                    if(k_id>0){
    		            try { 
			                   // Any failure inside this loop is rethrown to the catch below,
			                   // which sets valid to 0 and puts a failure text plus the exception
			                   // message into href.
			                   List attach_list = sysattach_DAO.listAttachByOwner(3,memo_id,clientid);
	                                   for (int ii=0; ii<attach_list.size(); ii++){
	                                        // file name information in session 
	                                   	SysAttatchObj saObj = (SysAttatchObj)attach_list.get(ii);	
	                                   	String fileName1=saObj.getName();
	
	                                        // in db information 
	                                   	String urlFileName = saObj.getAttatchUrl();
	                					
	                                        // The source path joins the attachment's directory,
	                                        // looked up by its id, with the stored file name.
	                                        String conn_id = sysattach_DAO.getAttachDirById(saObj.getAttatchId(),clientid);
	                                        // source file name
	                                   	String SourceFileName =  conn_id+File.separator+urlFileName;
	
	                                     // get days and time info    
	                                     String theFileName = sysattach_DAO.getAttachPath(1,clientid,userid)+File.separator;
	
	                                     Calendar acalendar = Calendar.getInstance();
	                                     // Month and day are not zero-padded, so month 3 and day 5
	                                     // add "35" after the year. The timestamp in milliseconds,
	                                     // the user id and the loop index follow, as in
	                                     // "<year>35_<millis>_7_0".
	                                     String file_days = String.valueOf(acalendar.get(Calendar.YEAR))+
	                                                        String.valueOf(acalendar.get(Calendar.MONTH)+1)+
	                                                        String.valueOf(acalendar.get(Calendar.DAY_OF_MONTH));
	                                     String file_times = String.valueOf(acalendar.getTimeInMillis());
	
	                                    // get file name for url
	                                    String urlFileName1=file_days+"_"+file_times+"_"+userid+"_"+ii;
	                                    String urlFileSize =  saObj.getSize();
	                                    String tmp_fileName = fileName1+"("+urlFileSize+")";
	                                    String tmp_FilePath = fileName1;	     
	
	                                     File f = new File(theFileName);
	                                     // The user's attachment directory is created on first
	                                     // use, including any missing parents.
	                                     if(!f.exists())
                                               f.mkdirs();  
	                                     File destFile = new File(theFileName+urlFileName1);
	
	                                     String destfilename = theFileName+urlFileName1;
	                                     FileUtil fileutil = new FileUtil();
	                                     fileutil.copyFile(SourceFileName,destfilename,true);
	
	                                     FileInfo fileinfo = new FileInfo(tmp_fileName,tmp_FilePath,urlFileSize);
	                                     // save file information in session
				     Map attatchFileMap = (Map)session.getAttribute("attatchFileMap_sys_cache_");
	                                     if(attatchFileMap==null)
	                                         attatchFileMap =new HashMap();                             
				     attatchFileMap.put(urlFileName1,fileinfo); 
				     session.setAttribute("attatchFileMap_sys_cache_",attatchFileMap);
 			          } 	
		                 } 
		               catch(Exception ess){ // no more attath
		                   throw ess;
		               }
						                       
		          // Called once, after every attachment has been copied, with the id of the new
		          // record.
		          sysattach_DAO.saveAttachSessionFlag(session,k_id,1,userid,clientid,true);
	                    }
		   	  // Reached only when neither the insert nor the attachment loop threw.
		   	  valid = 1;
                        
		   	  // Reports the private folder by its cached name.
		   	  href = "(个人文件夹"+k_service.getPrivateCtnCacheName(m_ctnid)+")";
    		         }
    		          catch(Exception ex) {
    		             valid = 0;
    		             href = "个人知识加载失败!"+ex.getMessage();
    		         }    		         
                   }
                else { // for private or public folder
                    // A "lnk" value names a private folder; its getPctn2ctn value becomes the
                    // shared target. After the prefix is stripped, the later "plk" and "pub"
                    // checks no longer match.
                    if (ctn_id.indexOf("lnk")!=-1){
		        ctn_id = ctn_id.substring(3);
                        m_ctnid = ((KmCtnPrivateObj)k_service.getPrivateCtn(new Integer(ctn_id))).getPctn2ctn();
                    }
                    // For "plk" only the prefix is removed and m_ctnid stays 0, so no entry is
                    // written, valid stays 0 and href stays empty.
                    if (ctn_id.indexOf("plk")!=-1){
		        ctn_id = ctn_id.substring(3);
                    }
                    if (ctn_id.indexOf("pub")!=-1){
		        ctn_id = ctn_id.substring(3);
                        m_ctnid = TextUtils.digitsToInt(ctn_id);
                    }                
                  //non_personal knowledge (ctn_id=pub?)
                  if(m_ctnid!=0){ // public knowledge
                    KmKldgObj     publickldgObj = new KmKldgObj();
	        		
        		SqlExecutor sqlExecutor = DaoFactory.knowledgeDao();								
        		// The record id comes from getNextId, but attachments use the id that
        		// insertReturningId returns.
        		publickldgObj.setKlId(sqlExecutor.getNextId());				 
		
			int is_thread = TextUtils.getIntParam(request,"k_thread",0);
			// This thread value is replaced further down by the value of the "thread" parameter.
			publickldgObj.setThread(new Integer(is_thread));
			                       // A request denied here stores nothing and puts the denial note
			                       // into href.
			                       if (!k_service.canAccessCtnByRequest(request,m_ctnid,userid.intValue(),clientid)){	
				              valid = 0;
				              href = "(非法访问,已被禁止!)";
			                       }else{
			                       // Only folders of type 100 or above take entries; a lower type
			                       // sets valid to 0 with the not-a-knowledge-base note.
			                       if (k_service.getCtnType(m_ctnid) >= 100){
				              // An entry is approved at once (status 2, approver = user) either
				              // when the user manages the folder and the folder does not force
				              // audit, or when audit is off. Otherwise it waits with status 1 and
				              // approver 0.
				              if (((k_service.isCtnManager(m_ctnid,userid.intValue()) && !k_service.isForceAudit(m_ctnid))) || !k_service.isAuditEnabled(m_ctnid)){
						publickldgObj.setApproved(TextUtils.now());
						publickldgObj.setApprovedby(userid);
						publickldgObj.setStatus(new Integer(2));
					}else{
						publickldgObj.setApprovedby(new Integer(0));
						publickldgObj.setStatus(new Integer(1));
					}
					publickldgObj.setOriginId(new Integer(0));
					publickldgObj.setCtnId(new Integer(m_ctnid));
					publickldgObj.setClientId(clientid);	// 用户所在企业ID
					publickldgObj.setDeptId(new Integer(0));	// 部门ID
					publickldgObj.setReadCount(new Integer(0));
					publickldgObj.setPoint(new Integer(0));
					publickldgObj.setIsactive("Y");
					publickldgObj.setCreatedby(userid);
					publickldgObj.setCreated(TextUtils.now());
					// The expiry is built as "y-m-d" from the parsed parameters, for example
					// "2001-1-1" when those defaults apply.
					publickldgObj.setExpired(TextUtils.parseDashDate(tyear+"-"+tmonth+"-"+tday));
					publickldgObj.setKeyword(keyword);
					publickldgObj.setVersion(new Integer(1));
					// is cipher
					if(k_service.hasOption(m_ctnid,3)){
				             String ciper_ktitle   = k_service.encrypt(ktitle,1);
				             String ciper_kcontent = k_service.encrypt(content,1);
				             publickldgObj.setCipherType(new Integer(1));
				             publickldgObj.setTitle(ciper_ktitle);
				             publickldgObj.setContent(ciper_kcontent);
				        }else{
				             publickldgObj.setCipherType(new Integer(0));
				             publickldgObj.setTitle(ktitle);
				             publickldgObj.setContent(content);
				        }
				        int k_thread = TextUtils.getIntParam(request,"thread",0);
				        publickldgObj.setThread(new Integer(k_thread));
                                        int k_id = 0;
				        try {
			                    // On any failure k_id is reset and the exception is rethrown, so
			                    // the outer catch sets valid to 0.
			                    k_id = (int)sqlExecutor.insertReturningId(publickldgObj);                     
					    if(k_id>0){       
					        // move attath                                           
					        try {
							 List attach_list = sysattach_DAO.listAttachByOwner(3,memo_id,clientid);
	                                     		 for (int ii=0; ii<attach_list.size(); ii++){
	                                          	     // in session information 
	                                          	     SysAttatchObj saObj = (SysAttatchObj)attach_list.get(ii);	
	                                          	     String fileName1=saObj.getName();
	
	                                     		     // in db information 
	                                    		     String urlFileName = saObj.getAttatchUrl();
	                                    		     String conn_id = sysattach_DAO.getAttachDirById(saObj.getAttatchId(),clientid);
	  					                                     
     			                                             // source file name
	                                                     String SourceFileName =  conn_id+File.separator+urlFileName;
	
	                                                     // get days and time info    
	                                                     String theFileName = ServerConfig.kldgDir()+clientid+
	                    							    File.separator+m_ctnid+File.separator;
	
	                                                     Calendar acalendar = Calendar.getInstance();
	                                                     String file_days = String.valueOf(acalendar.get(Calendar.YEAR))+
	                                                                        String.valueOf(acalendar.get(Calendar.MONTH)+1)+
	                                                                        String.valueOf(acalendar.get(Calendar.DAY_OF_MONTH));
	                                                     String file_times = String.valueOf(acalendar.getTimeInMillis());
	
	                                                     // get file name for url
	                                                    String urlFileName1=file_days+"_"+file_times+"_"+userid+"_"+ii;
	                                                    // get file name for size
	                                                    String urlFileSize =  saObj.getSize();  
	                                                    // get name for display
	                                                    String tmp_fileName = fileName1+"("+urlFileSize+")";
	                                                    String tmp_FilePath = fileName1;
	
	                                                     File f = new File(theFileName);
	                                                     if(!f.exists())
	                                                        f.mkdirs();  
	    
	                                                    File destFile = new File(theFileName+urlFileName1);
	
	                                                    String destfilename = theFileName+urlFileName1;
	                                                    FileUtil fileutil = new FileUtil();
	                                                    fileutil.copyFile(SourceFileName,destfilename,true);
	
	                                                     FileInfo fileinfo = new FileInfo(tmp_fileName,tmp_FilePath,urlFileSize);
				                             // Uses a separate session key from the private path,
				                             // so the two maps do not mix.
				                             Map kldgFileMapNew = (Map)session.getAttribute("attatchFileMap_kldg_cache_");
	                                                     if(kldgFileMapNew==null)
                                                                 kldgFileMapNew =new HashMap();                             
				                             kldgFileMapNew.put(urlFileName1,fileinfo); 
				                             session.setAttribute("attatchFileMap_kldg_cache_",kldgFileMapNew);
				                         } 
			                        }
		                                catch(Exception ess){// no attath
		                                    throw ess;
	                                        }
					       // The whole session map is saved against the new record. It is cleared
					       // only when saveAttachments returns a positive count; otherwise its
					       // entries stay in the session and are sent again with the next entry
					       // saved this way.
					       if(k_service.saveAttachments(k_id,(Map)session.getAttribute("attatchFileMap_kldg_cache_"),userid,clientid)>0)
  				                   session.setAttribute("attatchFileMap_kldg_cache_",null);					     
			            }
			          }
			          catch (Exception ex) {
				       k_id = 0;
				       throw ex;
			      	  }
	                          // Shown with the cached name of the shared folder.
	                          valid = 1;
                                  href = "(文件夹"+k_service.getCachedCtnName(m_ctnid)+")";
				}else{
					valid = 0;
				        href = "文件夹不是知识库";
				        
				}
				} 
				}
                    }
		}
		catch(Exception e) {
		      // href keeps whatever was set before the failure, so the note shown may come from an
		      // earlier step.
		      valid = 0; 		      
		}

      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KKS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n    <table cellpadding=0 cellspacing=0 border=0 width=750 height=100%>\r\n        <tr>\r\n            <td valign=top>\r\n                <br>\r\n                <table border=0 cellpadding=0 cellspacing=0 width=700>\r\n                    <tr><td bgcolor=#4A4945><img src=../images/1.gif></td></tr>\r\n                    <tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n                    <tr>\r\n                        <td>\r\n                            <table border=0 cellpadding=0 cellspacing=0>\r\n                                <tr>\r\n                                    <Td><img src=../images/icon/cop_page.gif></td>\r\n                                    <Td bgcolor=#A0BFE0 width=105><font class=");
      out.print("t1");
      out.write("><b>知识登载确认</b></font></td>\r\n                                    <Td><img src=../images/cop_title_end.gif></td>\r\n");
      out.write("                                </tr>\r\n                            </table>\r\n                        </td>\r\n                    </tr>\r\n                    <tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n                    <tr><td bgcolor=#4A4945><img src=../images/1.gif></td></tr>\r\n                </table>\r\n                <p>\r\n                <table border=0 cellpadding=0 cellspacing=0 width=700>\r\n                    <tr>\r\n                        <td colspan=4><img src=\"../images/table/p_line.gif\" width=");
      out.print("100%");
      out.write(" height=1 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                        <td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n                    </tr>\r\n                    <tr>\r\n                        <td>\r\n                            <table border=0 cellpadding=40 cellspacing=1 width=");
      out.print("100%");
      out.write(" bgcolor=#9C958F>\r\n                                <tr bgcolor=\"#F1F2F2\">\r\n                                    <td class=");
      out.print("t1");
      out.write(">\r\n                                    <div align=\"center\">\r\n                                    ");

                                    if (valid!=0){
                                        // The result line is written into the centred cell of the
                                        // confirmation table.
                                        out.println("知识已登载."+href);
                                    }else{
                                        out.println("知识未登载"+href);
                                    }
                                    
      out.write("\r\n                                    </div>\r\n                                    </td>\r\n                                </tr>\r\n                            </table>\r\n                        </td>\r\n                    </tr>\r\n                    <tr>\r\n                        <td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n                    </tr>\r\n                    <tr>\r\n                        <td colspan=4><img src=\"../images/table/p_line.gif\" width=");
      out.print("100%");
      out.write(" height=1 border=0></td>\r\n                    </tr>\r\n                </table>\r\n                <p>\r\n                <table border=0 cellpadding=0 cellspacing=0 width=700>\r\n                    <tr>\r\n                        <td align=center><a href=\"#\" onclick=\"javascript:window.close()\"><img src=\"../images/button/t_confirm.gif\" border=0></a></td>\r\n                    </tr>\r\n                </table>\r\n            </td>\r\n        </tr>\r\n    </table>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Other throwables clear the buffer, then handlePageException forwards them to error.jsp.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after a failed user-id check.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

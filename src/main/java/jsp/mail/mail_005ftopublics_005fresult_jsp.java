/*
 * Saves one or more messages from the user's mail folder as knowledge entries, then writes an HTML
 * confirmation page. After the login checks it opens the requested folder through a MailSession.
 * For each number in the comma-separated "msgnos" parameter it builds a title from the subject,
 * sender and sent time, and a body from the decoded text. The "ctn_id" prefix picks the target:
 * "prv" creates a private entry, while "lnk" and "pub" resolve a shared container where access,
 * level and audit checks apply. Attachments are streamed to disk and collected in session maps
 * that are handed to the attachment services. The successed and strRetMsg values left by the last
 * message handled decide the text shown on the page.
 */
package jsp.mail;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.FileInfo;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.DaoFactory;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SysAttachDao;
import com.taltelin.modules.kldg.KmCtnPrivateObj;
import com.taltelin.modules.kldg.KmKldgObj;
import com.taltelin.modules.kldg.KmKldgPrivateObj;
import com.taltelin.modules.mail.MailException;
import com.taltelin.modules.mail.MailFolder;
import com.taltelin.modules.mail.MailMessage;
import com.taltelin.modules.mail.MailPartParser;
import com.taltelin.modules.mail.MailSession;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.system.SessionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.el.ExpressionFactory;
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

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class mail_005ftopublics_005fresult_jsp extends HttpJspBase
    implements JspSourceDependent {

  public mail_005ftopublics_005fresult_jsp( ) {
  }

  /**
   * Shared factory that hands out a page context for each request and takes it back in the finally
   * block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Nothing in this class assigns it, so getDependants returns null.
   */
  private static List _jspx_dependants;


  public Object getDependants() {
    return _jspx_dependants;
  }

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Looks up the EL expression factory and the annotation processor from the servlet context once,
   * when the servlet starts.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * All saving happens before any page markup is written, so the outcome shown depends only on the
   * flags as the mail loop leaves them.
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


    try {
      response.setContentType("text/html; charset=GBK");
      // Sets "error.jsp" as the error page, joins the HTTP session and uses an 8192-byte
      // auto-flushing buffer; the catch block at the end clears this buffer before it forwards a
      // failure.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"error.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

  // With no user id the page returns at once, and only the leading line breaks have been written;
  // the client id is fetched the same way but is not checked for null.
  Integer iLoginUserId = SessionHelper.requireUserId(request, response);
  if (iLoginUserId == null) {
    return;
  }
  Integer iLoginClientId = SessionHelper.requireClientId(request, response);

  // km supplies encryption, access and level checks and container names; sysAttAct supplies the
  // private attachment path and the session flag call.
  KnowledgeService km = ServiceFactory.createCacheStore();

  SysAttachDao sysAttAct = AttachTypeFactory.createAttachInfoDao();

  // When this is false, subject, body and attachment names pass through isoToGbk before they are
  // stored.
  boolean SRVICE_SYS = ServerConfig.isWindowsHost();


  String strOrgTitle = "";
  String strOrgDeptId = "";
  String strOrgPositionId = "";
  Integer orgId = null;
  String strDept = null;
  String strPosition = null;
  String strOrgName = null;

  int iRetCode = 0;
  boolean successed = false;
  String strRetMsg = "";

  String _strUserId = MailSupport.getUserIdString(request);
  //邮件用户信息
  String _mailid = MailSupport.getMailId(request);
  String _mailpass = MailSupport.getMailPass(request);

	String _folder_selected;
	String _msgnos_selected;
	String _strFolderReal;

	_folder_selected = TextUtils.blankToEmpty(request.getParameter("folder"));
	_msgnos_selected = TextUtils.getRequestParam(request, "msgnos", "");

	// An empty folder name falls back to "inbox". With the legacy layout, any name lacking "inbox"
	// gets the prefix, so "sent" becomes "inbox.sent" and "inbox.sent" stays as it is.
	if (_folder_selected.trim().equals("")) {
		_folder_selected = "inbox";
	}
	if (ServerConfig.isLegacyInbox()) {
		if (_folder_selected.indexOf("inbox") == -1) {
			_folder_selected = "inbox." + _folder_selected;
		}
	}

  int iMessageNumber = TextUtils.digitsToInt(
      request.getParameter("msgno"));

  // Any exception that escapes the mail loop lands in the outer catch and marks the result as
  // failed, for example a non-numeric msgnos entry passed to Integer.parseInt.
  try {
    MailSession _mse = new MailSession(request);

    MailFolder _fd = _mse.getFolder(_folder_selected);

    MailMessage mm;
    String _msgno_s;
    long _longdate;
    DateHelper dh = null;
    MailPartParser _mpp;
    String _content_type = null;
    String fullcontent = "";
    String _titlepre = "邮件:";
    String title = "";

    // An empty msgnos saves nothing, so successed stays false and the page shows the not-posted
    // text with an empty message.
    if(!_msgnos_selected.equals("")){
        List _arr_msgnos = TextUtils.splitComma(_msgnos_selected);
        String _buf_strSender = "";
        for(int i=0;i<_arr_msgnos.size();i++){
            // "3,7" fetches message 3, then message 7, and the whole save flow below runs once for
            // each of them.
            mm = _fd.getMessage(Integer.parseInt((String)_arr_msgnos.get(i)));
             //拼装邮件标题与内容
            title = mm.getSubject();
            if(!SRVICE_SYS) title = TextUtils.isoToGbk(title);
            title = _titlepre+title;
            _longdate = mm.getSentTime();
            // Strips double quotes and angle brackets from the From value so that the sender can
            // be embedded in the title text.
            _buf_strSender = (mm.getFrom().replaceAll("\"","")).replaceAll("<","").replaceAll(">","");
            dh = new DateHelper(_longdate);
            // Title shape: the mail prefix, the subject, five spaces, the sender label, the
            // sender, and the sent time in square brackets.
            title = title+"     来自:"+_buf_strSender+
                    "["+dh.format("YYYY-MM-DD HH:II:SS")+"]";
             //内容
             _mpp = mm.getDecoder(request.getContextPath() + "/mail/mail_stream.jsp");
             _content_type = _mpp.getMainContentType();

             // Both branches extract the body the same way. Only a null or "mixed" main type
             // switches the response charset to gb2312, which happens before any output.
             if(_content_type!=null&&!_content_type.equalsIgnoreCase("mixed")){
                 int _pozi_csemicolon = _content_type.indexOf(";");
                 String _mixedtype = "text/html";
                 if(_pozi_csemicolon>-1){
                     _mixedtype = _content_type.substring(0,_pozi_csemicolon);
                 }
                 //获得正文
                 fullcontent = _mpp.getTextContent(true,true);
             }else{
                 response.setContentType("text/html; charset=gb2312");
                 fullcontent = _mpp.getTextContent(true,true);
             }


  //knowledge parameters

  String strCtnId			 = TextUtils.nullDefault(request.getParameter("ctn_id"),"");
  String strKt_title 		 = title;
  String strKeyword 		 = TextUtils.getRequestParamGbk(request, "keyword", "");
  String strKt_content 	 = fullcontent;
  // Missing or unparseable expiry parts fall back to the defaults given here. They are used only
  // for the shared entry.
  int _xyear = TextUtils.parseIntSafe(request.getParameter("xyear"),2001);
  int _xmonth = TextUtils.parseIntSafe(request.getParameter("xmonth"),1);
  int _xday = TextUtils.parseIntSafe(request.getParameter("xday"),1);
  int _kl_id = 0;
  int _private_id = TextUtils.digitsToInt(request.getParameter("kt_id"));
  int v_status_hidden = TextUtils.digitsToInt(request.getParameter("v_status_hidden"));


  // The title was converted inside the message loop; the body is converted here, after extraction.
  if (!SRVICE_SYS) strKt_content = TextUtils.isoToGbk(strKt_content);


  // indexOf matches "prv" anywhere in the value, not only at the start.
  if (strCtnId.indexOf("prv") != -1) { //create private knowledge

  		int _private_ctn_id = TextUtils.digitsToInt(strCtnId.substring(3));
  		Integer _private_kl_id = null;

  		SqlExecutor klPrivateDao = DaoFactory.createKldgPrivateDao();
  		// Only an "ifcipher" of exactly 1 stores title and body through encryptText with cipher
  		// type 1; any other value stores plain text with cipher type 0.
  		int _ifcipher = TextUtils.getIntParam(request, "ifcipher", 0);

      KmKldgPrivateObj klObj = null;
      try {
         klObj = new KmKldgPrivateObj();
         klObj.setKlId(klPrivateDao.getNextId());
         klObj.setUserId(iLoginUserId);
         klObj.setClientId(iLoginClientId);
         klObj.setCtnId(new Integer(_private_ctn_id));
         klObj.setCreated(TextUtils.now());
         klObj.setKeyword(strKeyword);
      	 	if(_ifcipher==1){
            klObj.setCipherType(new Integer(1));
            String ss = km.encryptText(strKt_title,1);
            String sc = km.encryptText(strKt_content,1);
            klObj.setTitle(ss);
            klObj.setContent(sc);
          }else{
            klObj.setCipherType(new Integer(0));
            klObj.setTitle(strKt_title);
            klObj.setContent(strKt_content);
          }
          klObj.setVersion(new Integer(0));
          // A non-positive returned id skips attachment handling, yet successed is still set true
          // below.
          _kl_id = (int)klPrivateDao.insertReturningId(klObj);
        if (_kl_id > 0){ //所创建的知识ID
        try{
            //多种附件的存储
            boolean bRegular;
            Hashtable hb;
            // Each element is a Hashtable holding "filename", "size", "part" and "inputstream"; a
            // null enumeration means there are no parts to save.
            Enumeration enu_hb = _mpp.getPartInfos();
            while(enu_hb!=null&&enu_hb.hasMoreElements()){

                  hb = (Hashtable)enu_hb.nextElement();
                  String filename = (String)hb.get("filename");
                  // The size text is turned into an int and then into a readable size string,
                  // which is also appended to the display name.
                  String connentim = TextUtils.formatFileSize(TextUtils.digitsToInt(hb.get("size").toString()));
                  String part = (String)hb.get("part");
                  InputStream inputContent = (InputStream)hb.get("inputstream");

                  // Private attachments go into the per-client, per-user directory that
                  // getAttachPath returns.
                  String folderspath = sysAttAct.getAttachPath(1,iLoginClientId,iLoginUserId)+File.separator;
                  Calendar c_file = Calendar.getInstance();
                          // The stored name is year, month (Calendar months start at 0, hence +1),
                          // day, current milliseconds and user id, with no padding: month index 2
                          // gives "3". Two parts saved in the same millisecond by the same user
                          // share a name.
                          String fileid = String.valueOf(c_file.get(Calendar.YEAR))+
                                          String.valueOf(c_file.get(Calendar.MONTH)+1)+
                                          String.valueOf(c_file.get(Calendar.DATE))+"_"+
                                          String.valueOf(c_file.getTimeInMillis())+"_"+
                                          iLoginUserId;
                  //从附件带来的参数
                  String m_filerealname = fileid;
                  String m_filename = filename+"("+connentim+")";
                  String m_fileeachname = filename;
                  String m_filesize = connentim;



                  if(!SRVICE_SYS) {m_filename = TextUtils.isoToGbk(m_filename);
                                   m_fileeachname = TextUtils.isoToGbk(m_fileeachname);}


                  //创建目录
                  File folderFile = new File(folderspath);
                  // A directory that cannot be created makes the FileOutputStream below throw,
                  // which ends this message as a failure.
                  if (!folderFile.exists()) {
                          folderFile.mkdirs();
                  }
                  //创建文件
                  File uploadedFile = new File(folderspath+m_filerealname);

                  //写文件
                  if (inputContent != null) {
                          // Reached only for parts that carry a stream; the copy runs in 1024-byte
                          // chunks until read reports end of stream. Parts without a stream still
                          // get a FileInfo entry but no file.
                          FileOutputStream fileOut = null;
                          bRegular = false;
                          int num;
                          byte []buf = new byte[1024];
                          fileOut = new FileOutputStream(uploadedFile);
                          while ((num=inputContent.read(buf))>0)
                              fileOut.write(buf, 0, num);

                          fileOut.close();
                          inputContent.close();
                  }

                  FileInfo fileInfo = new FileInfo(m_filename,m_fileeachname,m_filesize);
                  // The map is keyed by stored file name and grows across parts and messages. It
                  // is set back on the session each time so that a newly created map is kept.
                  Map attatchFileMap_temp = (Map)session.getAttribute("attatchFileMap_sys_cache_");
                  if(attatchFileMap_temp==null) attatchFileMap_temp=new HashMap();
                  attatchFileMap_temp.put(m_filerealname,fileInfo); //store
                  session.setAttribute("attatchFileMap_sys_cache_",attatchFileMap_temp);
            } //end single attachfile store
            }catch(MailException e){}//尚无给客户端的错误说明
            // Passes the session and the new entry id, with arguments 1 and true, so the
            // attachment DAO can pick up what the session holds.
            sysAttAct.saveAttachSessionFlag(session,_kl_id,1,
                                            iLoginUserId,iLoginClientId,true);
         }

         successed = true;

         // The success text names the private folder through getAttachTypeById.
         strRetMsg = "(个人文件夹"+km.getAttachTypeById(_private_ctn_id)+")";
      } catch (Exception e) {
         successed = false;

         // Any other failure in the private branch, file writing included, reports failure with
         // the exception message appended.
         strRetMsg = "个人知识加载失败!"+e.getMessage();
      }

  	} else { // 正式版知识库处理

        // In this branch _kl_id holds a container id, not an entry id; it feeds the access checks,
        // setCtnId and the attachment path. "lnk" maps a private container to the shared container
        // stored in its pctn2ctn.
        if(strCtnId.indexOf("lnk")!=-1){
            strCtnId = strCtnId.substring(3);
            KmCtnPrivateObj sctnPrivate = (KmCtnPrivateObj)km.getPrivateCtn(new Integer(strCtnId),iLoginUserId);
            _kl_id = sctnPrivate.getPctn2ctn();
        }//lnk 知识库的链接
        // "plk" only strips the prefix and leaves _kl_id at 0, so the save below is skipped.
        if(strCtnId.indexOf("plk")!=-1){
            strCtnId = strCtnId.substring(3);
        } //plk 个人知识的链接
        // "pub" takes the container id directly, so "pub45" targets container 45.
        if(strCtnId.indexOf("pub")!=-1){
            _kl_id = TextUtils.digitsToInt(strCtnId.substring(3));
        } //pub 原始文件夹

        // Zero means no container was resolved; the save is skipped, and successed and strRetMsg
        // keep their values from the previous message or their initial values.
        if(_kl_id!=0){

        KmKldgObj kldgObj = new KmKldgObj();
        SqlExecutor knowledgeDao = DaoFactory.createKldgDao();

        // The id from getNextId is set before the insert; later steps use the id that
        // insertReturningId returns.
        kldgObj.setKlId(knowledgeDao.getNextId());
                   //thread
        kldgObj.setThread(new Integer(TextUtils.getIntParam(request, "k_thread", 0)));
        if (km.canAccessCtn(request, _kl_id, iLoginUserId.intValue(), iLoginClientId)) {
            // Containers below level 100 are refused with the not-a-knowledge-base message.
            if (km.getCtnLevel(_kl_id) >= 100) {
                // 符合条件的直接审核通过，否则待审核
                if (km.isUserRightCtn(_kl_id,iLoginUserId.intValue())
                   && !km.isAuditCtn(_kl_id) || !km.isAuditEnabled(_kl_id)) {
                      // Immediate approval means status 2, with the current user as approver and
                      // the current time as approval time.
                      kldgObj.setApproved(TextUtils.now());
                      kldgObj.setApprovedby(iLoginUserId);
                      kldgObj.setStatus(new Integer(2));
                } else {
                    kldgObj.setApprovedby(new Integer(0));
                    kldgObj.setStatus(new Integer(1));
                }
                kldgObj.setOriginId(new Integer(0));
                kldgObj.setCtnId(new Integer(_kl_id));
                kldgObj.setClientId(iLoginClientId);
                kldgObj.setDeptId(new Integer(0));
                kldgObj.setReadCount(new Integer(0));
                kldgObj.setPoint(new Integer(0));
                kldgObj.setIsactive("Y");
                kldgObj.setCreatedby(iLoginUserId);
                kldgObj.setCreated(TextUtils.now());
                // Joined as year-month-day text with no padding, so a month of 3 stays a single
                // digit.
                kldgObj.setExpired(TextUtils.parseDashDate(_xyear+"-"+_xmonth+"-"+_xday));
                kldgObj.setKeyword(strKeyword);
                kldgObj.setVersion(new Integer(1));
                // When checkCtnFlag(_kl_id, 3) is true, title and body are encrypted as in the
                // private branch, with cipher type 1.
                boolean sure_sge = km.checkCtnFlag(_kl_id,3);
                if(sure_sge){
                	String ss = km.encryptText(strKt_title,1);
                	String sc = km.encryptText(strKt_content,1);
	                kldgObj.setCipherType(new Integer(1));
	                kldgObj.setTitle(ss);
	                kldgObj.setContent(sc);
				}else{
					kldgObj.setCipherType(new Integer(0));
				    kldgObj.setTitle(strKt_title);
				    kldgObj.setContent(strKt_content);
				}

                int nThread = TextUtils.getIntParam(request, "thread", 0);
                kldgObj.setThread(new Integer(nThread));
                int lkl_id = 0;
                try {
                	// A failure anywhere from the insert through attachment saving resets lkl_id
                	// to 0, so successed becomes false while the folder name is still reported.
                	lkl_id = (int)knowledgeDao.insertReturningId(kldgObj);

                if(lkl_id>0){

                    //多种附件的存储
                    try{
                    boolean bRegular;
                    Hashtable hb;
                    Enumeration enu_hb = _mpp.getPartInfos();
                    while(enu_hb!=null&&enu_hb.hasMoreElements()){

                          hb = (Hashtable)enu_hb.nextElement();
                          String filename = (String)hb.get("filename");
                          String connentim = TextUtils.formatFileSize(TextUtils.digitsToInt(hb.get("size").toString()));
                          String part = (String)hb.get("part");
                          InputStream inputContent = (InputStream)hb.get("inputstream");

                          // Shared attachments go under kldgDir, then the client id, then the
                          // container id.
                          String folderspath = ServerConfig.kldgDir()+iLoginClientId+File.separator+_kl_id+File.separator;
                          Calendar c_folder = Calendar.getInstance();
                          String fileid = String.valueOf(c_folder.get(Calendar.YEAR))+
                                          String.valueOf(c_folder.get(Calendar.MONTH)+1)+
                                          String.valueOf(c_folder.get(Calendar.DATE))+"_"+
                                          String.valueOf(c_folder.getTimeInMillis())+"_"+
                                          iLoginUserId;

                          //从附件带来的参数
                          String m_filerealname = fileid;
                          String m_filesize = connentim;
                          String m_filename = filename+"("+m_filesize+")";
                          String m_fileeachname = filename;



                          if(!SRVICE_SYS) {m_filename = TextUtils.isoToGbk(m_filename);
                                           m_fileeachname = TextUtils.isoToGbk(m_fileeachname);}

                          //创建目录
                          File folderFile = new File(folderspath);
                          if (!folderFile.exists()) {
                                  folderFile.mkdirs();
                          }
                          //创建文件
                          File uploadedFile = new File(folderspath+m_filerealname);

                          //写文件
                          if (inputContent != null) {
                                  FileOutputStream fileOut = null;
                                  bRegular = false;
                                  int num;
                                  byte []buf = new byte[1024];
                                  fileOut = new FileOutputStream(uploadedFile);
                                  while ((num=inputContent.read(buf))>0)
                                      fileOut.write(buf, 0, num);

                                  fileOut.close();
                                  inputContent.close();
                          }
                          FileInfo fileInfo = new FileInfo(m_filename,m_fileeachname,m_filesize);
                          // Uses its own session key, separate from the private branch's map.
                          Map attatchFileMap_temp = (Map)session.getAttribute("attatchFileMap_kldg_cache_");
                          if(attatchFileMap_temp==null) attatchFileMap_temp=new HashMap();
                          attatchFileMap_temp.put(m_filerealname,fileInfo); //store
                          session.setAttribute("attatchFileMap_kldg_cache_",attatchFileMap_temp);
                    } //end multy attachfile store
                    }catch(MailException e){}

                    //声明附件：附件已存在了

        		  if(km.saveKldgAttachments(lkl_id,
                  		      (Map)session.getAttribute("attatchFileMap_kldg_cache_"),
                  		      iLoginUserId,
                  		      iLoginClientId)>0){
                    // The attribute is cleared only when saveKldgAttachments reports more than
                    // zero saved. Otherwise the entries stay in the map and are passed again with
                    // the next message's entry.
                    session.setAttribute("attatchFileMap_kldg_cache_",null);
                  }

                }

                  } catch (Exception e) {
                     lkl_id = 0;
                  }
                  // A positive id from the insert counts as success, even when no attachment was
                  // stored.
                  successed = lkl_id > 0;

                  strRetMsg = "(文件夹"+km.getCtnName(_kl_id)+")";
              } else {
                  successed = false;
                  strRetMsg = "文件夹不是知识库";
              }
          } else {
                successed = false;
                // canAccessCtn refused the user, so the illegal-access text is shown.
                strRetMsg = "(非法访问,已被禁止!)";
          }
        }
		}
        }
    }

      try {
          // Closing errors are swallowed so they cannot change the reported outcome.
          _fd.closeFolder();
      } catch (Exception e) {
      }

      try {
        _mse.closeConnection();
      }
      catch (Exception e) {
      }

    }catch(Exception e){successed = false;}

      // Static head and title bar of the confirmation page.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KKS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n    <table cellpadding=0 cellspacing=0 border=0 width=750 height=100%>\r\n        <tr>\r\n            <td valign=top>\r\n                <br>\r\n                <table border=0 cellpadding=0 cellspacing=0 width=700>\r\n                    <tr><td bgcolor=#4A4945><img src=../images/1.gif></td></tr>\r\n                    <tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n                    <tr>\r\n                        <td>\r\n                            <table border=0 cellpadding=0 cellspacing=0>\r\n                                <tr>\r\n                                    <Td><img src=../images/icon/cop_page.gif></td>\r\n                                    <Td bgcolor=#A0BFE0 width=105><font class=t1><b>知识登载确认</b></font></td>\r\n                                    <Td><img src=../images/cop_title_end.gif></td>\r\n");
      out.write("                                </tr>\r\n                            </table>\r\n                        </td>\r\n                    </tr>\r\n                    <tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n                    <tr><td bgcolor=#4A4945><img src=../images/1.gif></td></tr>\r\n                </table>\r\n                <p>\r\n                <table border=0 cellpadding=0 cellspacing=0 width=700>\r\n                    <tr>\r\n                        <td colspan=4><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                        <td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n                    </tr>\r\n                    <tr>\r\n                        <td>\r\n                            <table border=0 cellpadding=40 cellspacing=1 width=100% bgcolor=#9C958F>\r\n                                <tr bgcolor=\"#F1F2F2\">\r\n                                    <td class=t1>\r\n                                    <div align=\"center\">\r\n");
      out.write("                                    ");

      // Prints the posted or not-posted text followed by strRetMsg, both as left by the last
      // message handled.
      if (successed){
        out.println("知识已登载."+strRetMsg);

      }else{
        out.println("知识未登载"+strRetMsg);

      }

      // The confirm button only closes the browser window.
      out.write("\r\n                                    </div>\r\n                                    </td>\r\n                                </tr>\r\n                            </table>\r\n                        </td>\r\n                    </tr>\r\n                    <tr>\r\n                        <td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n                    </tr>\r\n                    <tr>\r\n                        <td colspan=4><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n                    </tr>\r\n                </table>\r\n                <p>\r\n                <table border=0 cellpadding=0 cellspacing=0 width=700>\r\n                    <tr>\r\n                        <td align=center><a href=\"#\" onclick=\"javascript:window.close()\"><img src=\"../images/button/t_confirm.gif\" border=0></a></td>\r\n                    </tr>\r\n                </table>\r\n            </td>\r\n        </tr>\r\n    </table>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A SkipPageException ends quietly. Any other Throwable clears buffered output and goes to
      // handlePageException, which routes it to the configured error page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return for a missing user id.
      _jspxFactory.releasePageContext(pageContext);
    }
  }

}

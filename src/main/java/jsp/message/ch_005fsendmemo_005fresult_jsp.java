/*
 * Handles a multipart form post that sends a short message, mail or fax to a comma-separated list
 * of receivers, and writes a page reporting the result for each receiver. _jspService first
 * requires a session user, then parses the upload with SmartUpload and stores the first uploaded
 * file, if any, under the sender's attachment directory. It then reads the mode flags and the
 * timing and batching fields from the multipart request. Next it loops over the receivers, handing
 * each one to the message DAO or the community DAO, and appends one HTML status line per receiver
 * to csign, which is finally printed into the page. Timed sends are expanded into one record per
 * period until an end date.
 */
package jsp.message;

import com.jspsmart.upload.File;
import com.jspsmart.upload.Request;
import com.jspsmart.upload.SmartUpload;
import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.util.FileInfo;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.ChatMemoObj;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SysAttachDao;
import com.taltelin.mrpt.msg.MsgDaoFactory;
import com.taltelin.mrpt.msg.MsgDao;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;

import java.io.IOException;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 *  发送短消息结果 保存到记录
 */
public final class ch_005fsendmemo_005fresult_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Replaces each occurrence of tText in oText with dText. bText receives the same edits, so
   * indices found in it stay valid for oText. Scanning resumes just after the inserted dText, so a
   * replacement that contains tText is not rescanned. Example: "a\nb" with "\n" and "<br>" finds
   * index 1, gives "a<br>b", resumes at 5 and finds nothing more.
   */
  public String replaceAllText(String oText, String tText, String dText) {
    String bText = oText;
    int index = 0;
    index = 0;
    bText.indexOf(tText, index);
    while ((index = bText.indexOf(tText, index)) >= 0) {
      oText = oText.substring(0, index) + dText +
          oText.substring(index + tText.length(), oText.length());
      bText = bText.substring(0, index) + dText +
          bText.substring(index + tText.length(), bText.length());
      index = index + dText.length();
      if (index >= bText.length())
        break;
    }
    return oText;
  }

  // 输出到页面前转义HTML特殊字符
  private static String escapeHtml(String text) {
    // Copies each character, turning the five HTML-special characters into entities, so "a<b"
    // becomes "a&lt;b". The builder's initial size is only a lower bound because entities lengthen
    // the text. A null text throws at text.length().
    StringBuilder sb = new StringBuilder(text.length());
    for (int k = 0; k < text.length(); k++) {
      char ch = text.charAt(k);
      switch (ch) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
  }

  /**
   * One shared factory that hands out and releases the page context for every request.
   */
  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Returns the static dependants list; no line of this class assigns it, so the result is null.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Caches the EL expression factory and the annotation processor from the servlet context once,
   * when the page is initialised.
   */
  public void _jspInit() {
    _el_expressionfactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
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


    try {
      // The gb2312 content type is set before the page context is created, so the writer obtained
      // from it encodes with that charset.
      response.setContentType("text/html;charset=gb2312");
      // Requests a session, an 8192-character buffer and autoflush for this page.
      pageContext = jspFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');

    // A null user id ends the request here, with no output from this page; the finally block still
    // releases the page context.
    Integer userId = SessionHelper.requireUserId(request, response);
    if(userId==null)return;
    Integer myObjId = SessionHelper.getClientId2(request);
    String senderStr = userId.toString();
    GroupDao communityManager=CommunityFactory.createCommunityService();
    ChatMemoObj memo=new ChatMemoObj();
    SysAttachDao attachManager=AttachTypeFactory.createAttachInfoDao();
    MsgDao msgmanager= MsgDaoFactory.createDao();
    // The user's page-size setting doubles as the upload limit in megabytes: a value of 5 allows 5
    // * 1024 * 1024 = 5242880 bytes.
    int CP2 = SystemLookup.getUserPageSize(userId);
    int fileMaxSize=0;
    SmartUpload su = null;
    Request sreq = null;
    int fileSize=0;
    Map fileInfoMap=new HashMap();
    FileInfo fileInfo=null;
    // The same owner type is passed to getAttachPath and saveAttachMapFlag, so the directory the
    // file goes into and the attachment record agree.
    int ownerType=3;
    String sep=java.io.File.separator;
    // On non-Windows hosts, uploaded names, the message and the subject are converted with
    // isoToGbk before use.
    boolean iswin=ServerConfig.isWindowsHost();
    fileMaxSize=CP2;
    String relFileName="";
    try
    {
      su = new SmartUpload();
      su.initialize(pageContext);
      //设置上传限制
      su.setMaxFileSize(fileMaxSize*1024*1024);
      // upload() parses the multipart body; from here on the form fields are read through sreq.
      su.upload();
      sreq=su.getRequest();
      // Only the first uploaded file is handled, and only when its size is above zero.
      if(su.getFiles().getCount()>0){
	      File f=su.getFiles().getFile(0);
	      fileSize=f.getSize();
	      if(fileSize>0){
		 String filename="";
		 String tempD = attachManager.getAttachPath(ownerType,myObjId,userId) + sep;
		 Calendar rightNow = Calendar.getInstance();
		 int year = rightNow.get(java.util.Calendar.YEAR);
		 int month = rightNow.get(java.util.Calendar.MONTH) + 1;
		 int day = rightNow.get(java.util.Calendar.DAY_OF_MONTH);

		 // Year, month and day are concatenated without padding, so month 1 day 12 and month 11
		 // day 2 both give "112". The millisecond time and user id that follow keep stored names
		 // distinct.
		 String saveFileName = String.valueOf(year) + String.valueOf(month) +
		    String.valueOf(day) + "_" + String.valueOf(rightNow.getTimeInMillis())+ "_" +userId;
		 // The size is checked again against the same byte limit; the thrown exception lands in
		 // the catch below, which shows the size alert.
		 if (fileSize > fileMaxSize * 1024 * 1024) {
                        throw new Exception("你上传的文件超出" + (fileMaxSize) + "M!");
                  }else{
                       	  String fileSizeStr=TextUtils.formatFileSize((double)fileSize);
                       	  // The display name is the client path plus the formatted size in
                       	  // parentheses. relFileName is the bare file name, later stored with each
                       	  // mail or fax record.
                       	  filename= f.getFilePathName()+"("+fileSizeStr+")";
                       	  relFileName=f.getFileName();
                       	  if(!iswin){
                       	  	filename=com.taltelin.common.util.TextUtils.isoToGbk(filename);
                       	  	relFileName=com.taltelin.common.util.TextUtils.isoToGbk(relFileName);
                       	  }
                       	  fileInfo=new FileInfo(filename,relFileName,fileSizeStr);
		     	  String dirPath=tempD;
          	  	  java.io.File pathF=new java.io.File(dirPath);
           	 	  // mkdirs also creates any missing parent directories before the file is written.
           	 	  if(!pathF.exists()){
              	    		pathF.mkdirs();
           	  	  }
    	          	  //保存文件
		      	  f.saveAs(dirPath+saveFileName);
		      	  // Keyed by the stored file name. The map is later handed to saveAttachMapFlag or
		      	  // insertMemoWithStats and stays empty when nothing was uploaded.
		      	  fileInfoMap.put(saveFileName,fileInfo);
		      	  String uploadMsg="上传文件成功！";
                  }
            } 
	}
	
    }catch(Exception e){
	  // Every exception from the upload block, including a failing save or DAO call, is reported
	  // with the same size-limit alert. The script then closes the parent window, and nothing else
	  // is written.
	  String ex="你上传的文件超出"+CP2+"M!";
	  String msg="<SCRIPT language=javascript>";
	      msg+="alert('"+ex+"');";
	      msg+="parent.close();";
	      out.println(msg+"</script>");
	  return;	
    }
int hasExchange=0,hasPortal=0,hasTimer=0;
String message="",state="",reqStr="";
String csign="";
String redirestURI = "ch_sendmemo.jsp";
        int issms=0;
	TextUtils tu = new TextUtils();
	// The receivers come from the comma-separated userId form field.
	List recLst0 = TextUtils.splitComma(sreq.getParameter("userId"));
	message=sreq.getParameter("message");
	String issmsC="";
	issmsC=sreq.getParameter("issms");//Y会发短信
	if(issmsC!=null && issmsC.equals("Y"))issms=1;
	int ismail=0,isfax=0;
    // The ismail field selects the mode: "1" means mail and "2" means fax. Any non-null value is
    // also carried into the back link, so "2" gives ch_sendmemo.jsp?ismail=2.
    issmsC=sreq.getParameter("ismail");//1会发邮件
	if(issmsC!=null && issmsC.equals("1"))ismail=1;
	if(issmsC!=null && issmsC.equals("2"))isfax=1;
	if(issmsC!=null)redirestURI=redirestURI+"?ismail="+URLEncoder.encode(issmsC,"UTF-8");
     issmsC=sreq.getParameter("noname");
     int noname=0;
    if(issmsC!=null && issmsC.equals("Y"))noname=1;
    int withnumber=0;
    issmsC=sreq.getParameter("withnumber");
    if(issmsC!=null && issmsC.equals("Y"))withnumber=1;
    
     issmsC=sreq.getParameter("hasExchange");
    if(issmsC!=null && issmsC.equals("Y"))hasExchange=1;
    
    issmsC=sreq.getParameter("hasPortal");
    if(issmsC!=null && issmsC.equals("Y"))hasPortal=1;
    
    issmsC=sreq.getParameter("hasTimer");
    if(issmsC!=null && issmsC.equals("Y"))hasTimer=1;
    
    String timerstr=sreq.getParameter("timer_str");
    Timestamp timer_stamp=null;
	try{
		if(hasTimer==1){
		// Slashes become dashes and ":00.0" is appended, so "yyyy/mm/dd hh:mm" turns into the
		// "yyyy-mm-dd hh:mm:00.0" form Timestamp.valueOf needs. A bad value is rethrown to the
		// page's outer handler. Without hasTimer, timer_stamp stays null.
		timerstr=timerstr.replaceAll("/","-");
		timer_stamp=Timestamp.valueOf(timerstr+":00.0");
		}
	}catch(Exception e){throw e;}
    int timer_type=0;
    // loop_type 1, 2 or 3 repeats daily, weekly or every 30 days in the loops below; a non-numeric
    // value leaves 0, meaning no repetition.
    String ttype_s=sreq.getParameter("loop_type");
    if(ttype_s!=null){
    	try{
    		timer_type=Integer.parseInt(ttype_s);
    		
    	}catch(Exception e){}
    }
	String timeend=sreq.getParameter("timer_str_end");
	Timestamp timeend_stamp=null;
	// The end date is parsed only for repeating sends, at midnight of that day; a parse failure
	// leaves it null.
	if(timer_type>0){//按天,周,月循环时
		try{
		timeend=timeend.replaceAll("/","-");
		timeend_stamp=Timestamp.valueOf(timeend+" 00:00:00.0");
	}catch(Exception e){}
   }	
    // group_type 1 or 2 spreads SMS receivers into batches of group_num sent a day or a week
    // apart. The batch size defaults to 500 and is clamped to at least 1.
    int group_type=0,group_num=500;
    ttype_s=sreq.getParameter("group_type");
    if(ttype_s!=null){
    	try{
    		group_type=Integer.parseInt(ttype_s);
    	}catch(Exception e){}
    }
    ttype_s=sreq.getParameter("group_num");
    if(ttype_s!=null){
    	try{
    		group_num=Integer.parseInt(ttype_s);
    	}catch(Exception e){}
    }
    if(group_num<1)group_num=1;
    
    if(!iswin)message=com.taltelin.common.util.TextUtils.isoToGbk(message);
    
    state=request.getParameter("state");
    // Newlines become <br> and carriage returns are dropped, so "a\r\nb" becomes "a<br>b".
    reqStr=TextUtils.replaceAll(message,"\n","<br>");
    reqStr=TextUtils.replaceAll(reqStr,"\r","");
    // state2 is the constant "0", so isImail stays 0 and the full-page layout below is the one
    // written.
    String state2="0";
    int isImail=0;
    if(state2.equals("1"))isImail=1;
      
     
      out.write('\n');
      // Defines win_move and closewindow, which the timed scripts written later call.
      out.write("\n\n<script language=JavaScript>\nfunction win_move(){\n  document.location = \"ch_sendmemo.jsp\";\n}\n\nfunction closewindow(){\n  parent.close();\n  window.close();\n}\n</script>\n\n");

int cat=0;
  // One status value, derived from the receiver count, is passed unchanged to every record created
  // in the loop.
  int sState=msgmanager.findStatusCount(recLst0.size());
  
  // The mode label used in every status line and in the page heading. Mail and fax come from the
  // same field, so at most one of them overrides the default.
  String mailStr="短消息";
  if(ismail!=0)mailStr="邮件";
  if(isfax!=0)mailStr="传真";
                           
   // The client platform and personal page addresses are appended to the body once, before any
   // receiver is sent.
   if(hasExchange!=0){
		     	reqStr=reqStr+":通讯平台:"+SessionHelper.getClientMailUrl(userId);
                }
                if(hasPortal!=0){
		     	reqStr=reqStr+":个人主页:"+SessionHelper.getUserMailUrl(userId);
                }
                int attachNum=0;
                String subject="";
                int withanswer=0;
                TextUtils.getIntParam(request,"withanswer",0);
                
                // In mail mode the attachments are saved once, before the loop, so every
                // receiver's record shares the same attachNum. A missing or non-numeric withanswer
                // leaves 0.
                if(ismail!=0){
                    subject=sreq.getParameter("subject");
                     if(!iswin)subject=com.taltelin.common.util.TextUtils.isoToGbk(subject);
                    
                    String answerStr=sreq.getParameter("withanswer");
				try{
		    			withanswer=Integer.parseInt(answerStr);
		    		}catch(Exception e){}	          
                    
                  attachNum=attachManager.saveAttachMapFlag(cat,ownerType,fileInfoMap,userId,myObjId,true);                  
                 } 
        // Fax mode saves the attachments the same way but never reads withanswer.
        if(isfax!=0){
        	    subject=sreq.getParameter("subject");
        	      if(!iswin)subject=com.taltelin.common.util.TextUtils.isoToGbk(subject);
                attachNum=attachManager.saveAttachMapFlag(cat,ownerType,fileInfoMap,userId,myObjId,true);                  
        }       	
     // The running send time for SMS batches; it advances across receivers rather than per
     // receiver.
     Timestamp timer_stamp_s=timer_stamp;
     // Counts receivers in the current SMS batch; it is incremented for every receiver, whatever
     // the mode.
     int curtimes=0;
	for(int i=0;i<recLst0.size();i++){
         curtimes++;
	 String receiver = (String)recLst0.get(i);
	 
	 // A receiver written as "Name <1234>" is reduced to "1234". This needs '<' after position 0
	 // and a '>' anywhere in the string.
	 int check1 = receiver.indexOf("<");
	 int check2 = receiver.indexOf(">");
	 if(check1 > 0 && check2 > 0)
	        receiver = receiver.substring(check1+1,check2);
         boolean receiveFlag=true;
         int isonline=1;
         int ts_status=0;
     	
	if(isonline!=0){
		if(ts_status==0){
			if(receiveFlag){
			 // Remembers where this receiver's success line starts. On failure the text is cut
			 // back to that point and a failure line is written instead, so each receiver ends
			 // with exactly one line.
			 int csignLen=csign.length();
			 csign+= "("+escapeHtml(receiver)+") - "+mailStr+"已发送.<br>";
                         memo.setClientId(myObjId);
                         memo.setSender(new Integer(senderStr));
			try{
			    // Mail records carry the subject, attachment count, stored file name and
			    // withanswer value.
			    if(ismail!=0){
                                msgmanager.addSmsRecord(userId,receiver,myObjId,subject,reqStr,sState,attachNum,relFileName,withanswer);	
                    }else if(isfax!=0){
                        String exCode="",faxnum="";
                        	 //形如 +区号-号码 时拆出区号和号码
                        	 if(receiver.indexOf("+")!=-1 && receiver.indexOf("-")!=-1){   
                               			int cIndex=receiver.indexOf("-");
                               			exCode=receiver.substring(1,cIndex);
                               			faxnum=receiver.substring(cIndex+1);
                       		 }	            	
                               else faxnum=receiver;
                               // Without repetition there is one record at timer_stamp, which is
                               // null when no timer was set.
                               if(timer_type==0)//无定时
                               		msgmanager.addMailRecord(userId,myObjId,exCode,faxnum,subject,reqStr,sState,attachNum,relFileName,timer_stamp);
	            	else if(timer_type>0){  //定时发送  
               			    // The first repeated record falls one period after timer_stamp, not at
               			    // timer_stamp itself. Daily from day D with end D+3 gives records at
               			    // D+1 and D+2. A null end date makes before() throw, so the catch
               			    // below marks the receiver failed.
               			    Timestamp timer_stamp_k=timer_stamp;//定时发送的时间
               			    while(true){
               			    	if(timer_type==1)//定时每天
             	             			timer_stamp_k=TextUtils.addDays(timer_stamp_k,1);
             	             		else if(timer_type==2)
             	             			timer_stamp_k=TextUtils.addDays(timer_stamp_k,7);
             	             		else if(timer_type==3)
             	             			timer_stamp_k=TextUtils.addDays(timer_stamp_k,30);
             	             			
                        			// A loop_type above 3 leaves the loop without creating any
                        			// record.
                        			if(timer_type>3)
                        				break;
                        			if(timer_stamp_k.before(timeend_stamp))
                              				msgmanager.addMailRecord(userId,myObjId,exCode,faxnum,subject,reqStr,sState,attachNum,relFileName,timer_stamp_k);
                              		else break;
                               }
                       }		
		    }else{
			// Receivers longer than 8 characters are not stored as memos, and they are reported
			// failed unless SMS is on. Shorter ones must parse as an integer user id; otherwise
			// the catch below reports a failure.
			if(receiver.length()>8){
				if(issms==0)
					csign=csign.substring(0,csignLen)+"("+escapeHtml(receiver)+") - "+mailStr+"发送失败.<br>";
			}else{
                    		memo.setReceiver(new Integer(receiver));
                    		memo.setContent(reqStr);
                    		// The single memo object is reused for every receiver; each pass
                    		// overwrites its receiver and content before inserting.
                    		communityManager.insertMemoWithStats(memo,fileInfoMap);
                    	}
                      // With SMS on, every receiver is also queued as an SMS, including those too
                      // long for a memo.
                      if(issms!=0){
              	    	    if(timer_type==0){//无循环时
		           	  if(group_type==0)//无分天,分周
		           		msgmanager.addRecordTimed(userId,receiver,myObjId,reqStr,0,noname,withnumber,sState,timer_stamp);
		           	   else{
		           	   	// Once a batch is full, the counter restarts and the send time moves one
		           	   	// day or one week. With group_num 2 and daily batches, receivers 1 and 2
		           	   	// go at T, 3 and 4 at T+1, and 5 at T+2.
		           	   	if(curtimes>group_num){
		           			curtimes=1;
		           	   		if(group_type==1)     
		           	   			timer_stamp_s=TextUtils.addDays(timer_stamp_s,1);
		           	   		else if(group_type==2)
		           	   			timer_stamp_s=TextUtils.addDays(timer_stamp_s,7);
		           	   	}
		           	   	msgmanager.addRecordTimed(userId,receiver,myObjId,reqStr,0,noname,withnumber,sState,timer_stamp_s);
		           	   }
             	  	    	   
	                       	}else if(timer_type>0){ //定时循环发送群发时
               			    // Repeating SMS sends follow the same period rules and end-date check
               			    // as the fax loop above.
               			    Timestamp timer_stamp_k=timer_stamp;//定时发送的时间
               			    while(true){
               			    if(timer_type==1)//定时每天
             	             			timer_stamp_k=TextUtils.addDays(timer_stamp_k,1);
             	             		else if(timer_type==2)
             	             			timer_stamp_k=TextUtils.addDays(timer_stamp_k,7);
             	             		else if(timer_type==3)
             	             			timer_stamp_k=TextUtils.addDays(timer_stamp_k,30);
             	             			
                        	if(timer_type>3)
                        		break;
                        	if(timer_stamp_k.before(timeend_stamp))
                              	msgmanager.addRecordTimed(userId,receiver,myObjId,reqStr,0,noname,withnumber,sState,timer_stamp_k);
                              	else break;
                              	}
                             }
			     }
			}
			}catch(Exception e){
				// Any exception while sending replaces this receiver's success line with a failure
				// line. Records already created for that receiver are kept.
				csign=csign.substring(0,csignLen)+"("+escapeHtml(receiver)+") - "+mailStr+"发送失败.<br>";
			}				
			
			}else{
				 csign+="("+escapeHtml(receiver)+") - 现在不能连接.<br>";
				 memo.setClientId(myObjId);
                         	memo.setSender(new Integer(senderStr));  
                         	memo.setReceiver(new Integer(receiver));
                         	memo.setContent(reqStr);
                         	communityManager.insertMemo(memo);
			}
		}else{
			out.write("\n    <script>\n       setTimeout(\"win_move()\",\"4000\");\n     </script>\n");
			csign+="("+escapeHtml(receiver)+") - 该用户拒绝接收.<br>";
		}
		}else{
			out.write("\n    <script>\n       setTimeout(\"win_move()\",\"4000\");\n       </script>\n");
			csign+="("+escapeHtml(receiver)+") - 此ID不存在.<br>";
  	}
        
}

            // Page head and full layout. csign is printed as raw HTML: receivers were escaped when
            // added, and the <br> tags separate the lines.
            out.write("\n<html>\n<head>\n<title>:::Example Portal::: </title>\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\n");
     if(isImail==0){       	
      


            out.write("\n<link type=\"text/css\" rel=\"STYLESHEET\" href=\"");
            out.print( request.getContextPath() );
            out.write("/js/classic.css\">\n<script type=\"text/javascript\" src=\"");
            out.print( request.getContextPath() );
            out.write("/js/coolbuttons.js\"></script>\n<script type=\"text/javascript\" src=\"");
            out.print( request.getContextPath() );
            out.write("/js/user_function_box.js\"></script>\n<script type=\"text/javascript\" src=\"");
            out.print( request.getContextPath() );
            out.write("/js/replace.js\"></script>\n\n</head>\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
            out.print(WebScriptHelper.contextMenuBlockAttr());
            out.write('>');
      out.write('\n');
      out.write('<');
      // Included pages are flushed into this page's output at this point.
      JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\n\n");
      JspRuntimeLibrary.include(request, response, "/mail/side_mail_menu.jsp", out, true);
      out.write("\n\t<td width=597 valign=top>\n<table cellpadding=0 cellspacing=0 border=0>\n        <tr>\n          <td><img src=\"../images/table/p_dot.gif\" width=825 height=15 border=0></td>\n          <td rowspan=2><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\n        </tr>\n        <tr>\n          <td width=825>\n            <table cellpadding=0 cellspacing=0 border=0>\n              <tr>\n                <td bgcolor=#7AA2F1 >\n                  <table cellpadding=1 width=825 cellspacing=1 border=0>\n                    <tr>\n                      <td bgcolor=\"#CCCCFF\"  height=25 class=\"t4\" valign=middle>\n                        <table cellpadding=1 cellspacing=1 border=0>\n                          <tr>\n                            <td width=24 align=right><img src=../images/icon/conf_folder-1.gif>\n                            <td class=\"t1\" width=\"200\">");
            out.print(mailStr);
            out.write("发送结果</td>\n                          </tr>\n                        </table>\n                      </td>\n                    </tr>\n                  </table>\n                </td>\n              </tr>\n              <tr>\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=20 border=0></td>\n              </tr>\n              <td>\n                <table border=0 cellpadding=0 cellspacing=0 width=543>\n                  <tr>\n                    <td bgcolor=#ffffff><img src=../images/1.gif></td>\n                  </tr>\n                  <tr>\n                    <td>\n                      <table border=0 cellpadding=40 cellspacing=1 width=825 bgcolor=#9C958F>\n                        <tr bgcolor=\"#f5f5f5\">\n                          <td>\n                              <div align=\"center\" class=\"t1\">");
            out.print(csign);
            out.write("</div>\n                          </td>\n                        </tr>\n                      </table>\n                    </td>\n                  </tr>\n                  <tr>\n                    <td bgcolor=#ffffff><img src=../images/1.gif></td>\n                  </tr>\n                </table>\n                <p>\n                <table border=0 cellpadding=0 cellspacing=0 align=center>                  \n                  <tr>\n                    <td align=center> <a href=");
            // The confirm button links back to the sending form, carrying the ismail mode when one
            // was given.
            out.print(redirestURI);
            out.write("><img src=\"../images/button/t_confirm.gif\" width=\"51\" height=\"20\" border=0></a></td>\n                  </tr>                                   \n                </table>\n              </td>\n              <tr>\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=20 border=0></td>\n              </tr>\n            </table>\n          </td>\n        </tr>\n      </table>\n          </td>\n        </tr>\n      </table>\n    ");
   }else{
   
            // Compact result box that closes its window automatically after 3 seconds.
            out.write("         \n       <table border=0 cellpadding=0 cellspacing=0 align=center>                 \n                  <tr>\n                    <td align=center height=30> &nbsp;</td>\n                  </tr>\n                 <tr>\n                    <td>\n                      <table border=0 cellpadding=40 cellspacing=1  width=400 bgcolor=#9C958F>\n                        <tr bgcolor=\"#f5f5f5\">\n                          <td>\n                              <div align=\"center\" class=\"t1\">");
            out.print(csign);
            out.write("</div>\n                          </td>\n                        </tr>\n                      </table>\n                    </td>\n                  </tr>\n                   <tr>\n                    <td align=center height=30> &nbsp;</td>\n                  </tr>\n                  <tr>\n                    <td align=center> <a href=\"#\" onclick=\"parent.close();window.close()\"><img src=\"../images/button/close2.gif\"  border=0></a></td>\n                  </tr>             \n                </table>\n     <script>\n       setTimeout(\"closewindow()\",\"3000\");\n     </script>\n    ");
    }
    
            out.write("            ");
          } catch (Throwable t) {
            // A SkipPageException passes silently. Any other error clears whatever is still
            // buffered and goes to the container's error page handling.
            if (!(t instanceof SkipPageException)){
              out = _jspx_out;
              if (out != null && out.getBufferSize() != 0)
                try { out.clearBuffer(); } catch (java.io.IOException e) {}
              if (pageContext != null) pageContext.handlePageException(t);
            }
          } finally {
            // Always runs, including after the early returns, so the page context is returned to
            // the factory.
            jspFactory.releasePageContext(pageContext);
          }
  }
}

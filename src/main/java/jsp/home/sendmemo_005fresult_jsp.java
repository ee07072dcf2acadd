/*
 * Handles a multipart memo form: it finds the client and group from the request's web site, saves
 * at most the first uploaded file into an attachment folder, and works out the sender. Then, for
 * each comma-separated recipient, it stores a memo and may queue an SMS, adding an HTML status
 * line to packet. The upload step must run first, because requestfile and the fList attachment map
 * it fills are read later. The sender ID falls back from the group creator to the session user to
 * the first recipient, and the page returns silently when no client, sender or user is found.
 */
package jsp.home;

import com.jspsmart.upload.File;
import com.jspsmart.upload.Request;
import com.jspsmart.upload.SmartUpload;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.util.FileInfo;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.ChatMemoObj;
import com.taltelin.modules.cop.CopObj;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SysAttachDao;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.mrpt.msg.MsgDao;
import com.taltelin.mrpt.msg.MsgDaoFactory;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.UserObj;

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
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * _jspInit runs once before any request; _jspService builds the whole response for each request.
 */
public final class sendmemo_005fresult_jsp extends HttpJspBase
    implements JspSourceDependent {




	
	/**
	 * Shared by every request; it supplies the page context that _jspService gets at the start and
	 * releases in its finally block.
	 */
	private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

	/**
	 * Returned by getDependants; no line in this class assigns it.
	 */
	private static java.util.List _jspx_dependants;

	/**
	 * Set once in _jspInit from the servlet context's JSP application context.
	 */
	private ExpressionFactory _el_expressionfactory;
	private AnnotationProcessor _jsp_annotationprocessor;
  
	
	//把字符串s中所有的sSrc替换为sDest
	public String replaceAll(String s,String sSrc,String sDest){
	    // s and strTemp stay identical and are edited in step; each match at locate is replaced in
	    // both, and the search resumes after the inserted text. For example,
	    // replaceAll("a\nb","\n","<br>") finds locate=1, gives "a<br>b", moves from to 5, finds no
	    // further match and returns.
	    int locate;
	    int size=0;
	    int from =0;
	    String strTemp = s;
	    int temp =strTemp.indexOf(sSrc,from);
	    while((locate = strTemp.indexOf(sSrc, from)) >= 0){

	        //把起始字符串到找到该子串之前的子串和目标子串拼在一起
	        s=s.substring(0,locate) + sDest + s.substring(locate+sSrc.length(),s.length());
	        
	        //当出现循环时，记得将strTemp也替换完
	        strTemp = strTemp.substring(0, locate) + sDest + strTemp.substring(locate + sSrc.length(), strTemp.length());
	        // Skipping past sDest keeps a replacement that contains sSrc from being matched again.
	        from = locate + sDest.length();
	        //如果前面都替换完了，就退出
	        if(from>=strTemp.length()) break;
	    }

	    return s;
	}

	// 转义HTML特殊字符
	private static String escapeHtml(String s){
	    // A null input becomes an empty string, so callers can concatenate the result directly.
	    if (s == null) return "";
	    StringBuilder sb = new StringBuilder(s.length());
	    for (int n = 0; n < s.length(); n++){
	        char c = s.charAt(n);
	        // Only these five characters are replaced and everything else is copied unchanged; for
	        // example "a<b&c" becomes "a&lt;b&amp;c".
	        switch (c){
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
  
  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // Looked up by class name from the servlet context, so it is null if that attribute was never
    // set.
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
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
      // The gb2312 charset is set before getPageContext creates the writer, so the output is
      // encoded with it.
      response.setContentType("text/html;charset=gb2312");
      // The arguments ask for an HTTP session, an 8192-character output buffer and automatic
      // flushing.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');

	WebSiteObj site = SystemLookup.getWebSite(request);
	TextUtils util = new TextUtils();
	GroupDao dao = CommunityFactory.createCommunityService();
	MsgDao ndao = MsgDaoFactory.createDao();
	int iCountersId = 0;
	
	// The group ID comes from the site's department ID and stays 0 when there is no site or no
	// department.
	int iGroupId = 0;	
	if (site!=null){
		if (site.getDeptId() != null) iGroupId = site.getDeptId().intValue();
	}

	Integer clientId = null;
	if (site!=null){
		if (site.getClientId() != null){
			clientId = site.getClientId();
		}			
	}	

	// The site's client ID takes priority; the request lookup is only the fallback.
	if (clientId == null){
		clientId = SystemLookup.getClientIdByRequest(request);
	}
	// if client id is null, then do nothing
	if (clientId == null){
		// Returning here sends only the CRLF already written.
		return;
	}	
	

	//get group
	CopObj group = new CopObj();
	// The group is looked up only for a positive ID and may come back null, which is why the next
	// check exists.
	if (iGroupId > 0) group = dao.getCop(iGroupId);
	// 得到创建者的用户ID
	Integer CreateID = null;
	if (group != null) {
		if (group.getCreatedby() != null) CreateID = group.getCreatedby();
	}	
	// 如果为空则设为0
	if (CreateID == null) {
		// 0 means "no creator" and is replaced later, at the sender resolution step.
		CreateID = new Integer(0);
	}	

	
	// The page-size value serves as an upload limit in megabytes; for example, 10 allows
	// 10*1024*1024 = 10485760 bytes.
	int iMaxSize = SystemLookup.getUserPageSize(CreateID); 
	String temppath = "";          // 路径
	Map fList = new HashMap();

	SysAttachDao dao1 = AttachTypeFactory.createAttachInfoDao();		
	Request requestfile = null;	
	
	int attachtype = 3;
	boolean bIsWindowsOS = ServerConfig.isWindowsHost();
//上传文件////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	try{
		SmartUpload mySmartUpload = new SmartUpload();
		// upload() must run before getRequest(), because the form fields arrive in the same
		// multipart body as the file.
		mySmartUpload.initialize(pageContext);
		mySmartUpload.setMaxFileSize(iMaxSize*1024*1024); //设置上传文件大小上限(iMaxSize M)
		mySmartUpload.upload();
		
	    //得到request对象:
		requestfile = mySmartUpload.getRequest();	
		// Only the file at index 0 is saved; an empty file part (size 0) is skipped and leaves
		// fList empty.
		if (mySmartUpload.getFiles().getCount()>0){
			File myFile = mySmartUpload.getFiles().getFile(0);
			int iSize = myFile.getSize();
			if (iSize > 0){
				// The target folder depends on attach type 3, the client and the creator.
				String strTargetDir = dao1.getAttachPath(attachtype,clientId,CreateID)+ java.io.File.separator;
				FileInfo fi1;
				Calendar d = Calendar.getInstance(); //通一时间
				// The name joins year, month+1 (Calendar.MONTH starts at 0) and day without zero
				// padding, then "_", the millisecond time, "_" and the creator ID.
				String filename = String.valueOf(d.get(d.YEAR))+String.valueOf(d.get(d.MONTH)+1)+String.valueOf(d.get(d.DATE))+"_"+String.valueOf(d.getTimeInMillis())+"_"+CreateID;
				// This is a second check besides setMaxFileSize; the exception is caught below and
				// turned into the alert.
				if (iSize > iMaxSize*1024*1024) throw new Exception("你上传的文件超出"+iMaxSize+"M!");

		        String strLength = TextUtils.formatFileSize((double)iSize);
		        String strFilePath = myFile.getFilePathName()+"("+strLength+")";
		        String strFileName = myFile.getFileName();
		        // On non-Windows hosts, the path and name shown to users go through
		        // TextUtils.isoToGbk.
		        if(!bIsWindowsOS){
		        	strFilePath =  TextUtils.isoToGbk(strFilePath);
		        	strFileName  =  TextUtils.isoToGbk(strFileName);
		        }
				fi1 = new FileInfo(strFilePath,strFileName,strLength);
		       
			    // Missing parent folders are created before saveAs writes the file.
			    java.io.File dir = new java.io.File(strTargetDir);
			    if(!dir.exists()){
			    	dir.mkdirs();
			    }
				myFile.saveAs(strTargetDir + filename);
				// The key is the stored file name and the value is the display info; the map is
				// later passed to insertMemoWithStats for every recipient.
				fList.put(filename,fi1);
				String strResult = "上传文件成功！";
			}
		}
	}catch(Exception e){
		// Every exception in the upload block ends up here and shows the same size alert, closes
		// the parent window and stops the page.
		out.println("<SCRIPT language=javascript>"+"alert('你上传的文件超出"+iMaxSize+"M!');"+"parent.close();"+"</script>");
		return;
	}
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	String strUserIds = TextUtils.valueOrDefault(requestfile.getParameter("userId"), "");
	
	
	// Entries may look like "Name<123>"; the parsing below pulls out the part between the
	// brackets.
	List recievelist = TextUtils.splitComma(strUserIds) ;
	String senderId = "";
	int i, j;
	String sUserId="";
	String id="";
	if (recievelist.size()>0){
		id=(String)recievelist.get(0);
		i=id.indexOf("<"); j=id.indexOf(">");
			// A '<' at index 0 does not count, so "Tom<123>" gives "123" but "<123>" is kept
			// whole.
			if (i>0 && j> 0)
				sUserId=id.substring(i+1,j);
			else
				sUserId=id;
	}
	// Sender order: the group creator, then the session user, then the first recipient parsed as
	// an integer; a parse failure leaves null.
	if (CreateID == null || CreateID.intValue()==0) {
		CreateID = SessionHelper.getUserId(request);
		if (CreateID == null) try{
			CreateID = new Integer(sUserId);
		}catch(Exception e){
		}
	}
	
	// 得到发送者的用户ID
	if (CreateID == null) {
		return;
	}
	UserObj User = SystemLookup.getUser(CreateID);
	if (User == null) {
		return;
	}
	
	
	// Memos get the sender user's client ID, not the site's clientId used for the upload folder.
	Integer clientIdUser = User.getClientId(); // 该用户所属的单位ID
	senderId = CreateID.toString();

	//////////////////////////////////////////////////////
	ChatMemoObj memo = new ChatMemoObj();
	String packet = "", packetid = "";
	String backUrl = "sendmemo.jsp";
	String content2="";
	//////////////////////////////////////////////////////
	String content = requestfile.getParameter("message");
	// The message comes from the multipart request, because the normal request parameters are not
	// filled for multipart bodies.
	if(!bIsWindowsOS) content = TextUtils.isoToGbk(content);
	
	String issms = requestfile.getParameter("issms");
        	boolean bSms = false;
           // SMS is turned on only by the exact value "Y".
           if ((issms!=null)&&(issms.equals("Y"))) bSms = true;
	
	String replace = "<br>";
	// "\n" is replaced before "\r" is removed, so a CRLF becomes a single "<br>".
	content = util.replaceAll(content,"\n",replace);
	content = util.replaceAll(content,"\r","");

	String tempStr = "";
	tempStr = "1";
	int iSysStyle =0;
	// tempStr is always "1", so iSysStyle is 1 and the compact layout is the one rendered.
	if(tempStr.equals("1")){
			iSysStyle =1;
	}

      out.write('\n');
      // Defines win_move and closewindow, which the setTimeout calls written later depend on.
      out.write("\n\n<script language=JavaScript>\nfunction win_move(){\n  document.location = \"sendmemo.jsp\";\n}\r\n\r\nfunction closewindow(){  \n  window.close();\n}\n</script>\n\n");

	packet = "";
	packetid = "";


		// Parses each recipient the same way as the first one; i is reused as the loop counter.
		for( i=0;i<recievelist.size();i++){
			String id1=(String)recievelist.get(i);
			int i1, j1;
			String rUserId="";
			i1=id1.indexOf("<"); j1=id1.indexOf(">");
			if (i1>0 && j1> 0)
				rUserId=id1.substring(i1+1,j1);
			else
				rUserId=id1;
			// Only the escaped form goes into packet; the raw rUserId is still used for Integer
			// parsing and the SMS queue.
			String rUserIdHtml = escapeHtml(rUserId);


			// These flags are fixed, so the final else branch is the one that runs for each
			// recipient.
			boolean hasError = false;
			boolean isExists = true;
			boolean isConnected = true;
		
			if (!isExists){
				packet = packet + "("+rUserIdHtml+") - 此ID不存在." + "<br>";
			      out.write("\n    <script>\n       setTimeout(\"win_move()\",\"4000\");\n       </script>\n");

			}else if (hasError==true){
				packet = packet + "("+rUserIdHtml+") - 该用户拒绝接收." + "<br>";
			      out.write("\n    <script>\n       setTimeout(\"win_move()\",\"4000\");\n     </script>\n");

			}else if (isConnected != true){
				packet = packet + "("+rUserIdHtml+") - 现在不能连接." + "<br>";
				memo.setClientId(clientIdUser);
				memo.setSender(new Integer(0));
				memo.setReceiver(new Integer(rUserId));				
				memo.setContent(content);
				dao.insertMemo(memo);
			} else{



				// Kept so that a failure can replace this recipient's success line instead of
				// adding a second line.
				String prevPacket = packet;
				packet = packet + "("+rUserIdHtml+") - 短消息已发送." + "<br>";
			
				memo.setClientId(clientIdUser);
				// The same memo object is reused for every recipient, with its fields overwritten
				// on each pass; the sender is stored as 0.
				memo.setSender(new Integer(0));
				
				try{
					// IDs longer than 8 characters are not stored as memos; they are reported as
					// failed unless SMS was requested.
					if(rUserId.length()>8){
						if(!bSms){
							packet = prevPacket + "("+rUserIdHtml+") - 短消息发送失败." + "<br>";
						}
							
					}else{
						// A non-numeric ID throws NumberFormatException here, which the catch
						// below reports as a failure.
						memo.setReceiver(new Integer(rUserId));
						memo.setContent(content);
					
						dao.insertMemoWithStats(memo,fList);
					}
					if(bSms){
						// An SMS is queued only if the sender has permission 13 for the client,
						// and it is queued whether or not a memo was stored.
						if (SessionHelper.hasPermissionWithClient(CreateID,13))	{
								ndao.addQueueRecord(CreateID,rUserId,clientIdUser,content);
						}
					}
				}catch(Exception e){
					packet = prevPacket + "("+rUserIdHtml+") - 短消息发送失败." + "<br>";
				}			
			}	
		} 																						

      out.write("\n<html>\n<head>\n<title>:::JGQ KMS::: </title>\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\n");

	 // Style 0 shows a full page with a link back to backUrl; otherwise a small box closes the
	 // window after 3000 ms.
	 if (iSysStyle==0){

      out.write("\n<link type=\"text/css\" rel=\"STYLESHEET\" href=\"");
      out.print(request.getContextPath());
      out.write("/js/classic.css\">\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/coolbuttons.js\"></script>\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/user_function_box.js\"></script>\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/replace.js\"></script>\n\n</head>\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\n\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\n\t<td width=597 valign=top>\n\n<table cellpadding=0 cellspacing=0 border=0>\n        <tr>\n          <td><img src=\"../images/table/p_dot.gif\" width=825 height=15 border=0></td>\n          <td rowspan=2><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\n        </tr>\n        <tr>\n          <td width=825>\n            <table cellpadding=0 cellspacing=0 border=0>\n              <tr>\n                <td bgcolor=#FDC661 >\n                  <table cellpadding=1 width=825 cellspacing=1 border=0>\n                    <tr>\n                      <td bgcolor=\"#FFFAEC\"  height=25 class=\"t4\" valign=middle>\n                        <table cellpadding=1 cellspacing=1 border=0>\n                          <tr>\n                            <td width=24 align=right><img src=../images/icon/conf_folder-1.gif>\n                            <td class=\"t1\" width=\"200\">短消息发送结果</td>\n");
      out.write("                          </tr>\n                        </table>\n                      </td>\n                    </tr>\n                  </table>\n                </td>\n              </tr>\n              <tr>\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=20 border=0></td>\n              </tr>\n              <td>\n                <table border=0 cellpadding=0 cellspacing=0 width=543>\n                  <tr>\n                    <td bgcolor=#ffffff><img src=../images/1.gif></td>\n                  </tr>\n                  <tr>\n                    <td>\n                      <table border=0 cellpadding=40 cellspacing=1 width=825 bgcolor=#9C958F>\n                        <tr bgcolor=\"#f5f5f5\">\n                          <td>\n                              <div align=\"center\" class=\"t1\">");
      // packet is printed as is; its user-supplied parts were escaped when it was built.
      out.print(packet);
      out.write("</div>\n                          </td>\n                        </tr>\n                      </table>\n                    </td>\n                  </tr>\n                  <tr>\n                    <td bgcolor=#ffffff><img src=../images/1.gif></td>\n                  </tr>\n                </table>\n                <p>\n                <table border=0 cellpadding=0 cellspacing=0 align=center>                  \n                  <tr>\n                    <td align=center> <a href=");
      out.print(backUrl);
      out.write("><img src=\"../images/button/t_confirm.gif\" width=\"51\" height=\"20\" border=0></a></td>\n                  </tr>                                   \n                </table>\n              </td>\n              <tr>\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=20 border=0></td>\n              </tr>\n            </table>\n          </td>\n        </tr>\n      </table>\n          </td>\n        </tr>\n      </table>\n    ");

	 }
	 else{

      out.write("         \n       <table border=0 cellpadding=0 cellspacing=0 align=center>                 \n                  <tr>\n                    <td align=center height=30> &nbsp;</td>\n                  </tr>\n                 <tr>\n                    <td>\n                      <table border=0 cellpadding=40 cellspacing=1  width=400 bgcolor=#9C958F>\n                        <tr bgcolor=\"#f5f5f5\">\n                          <td>\n                              <div align=\"center\" class=\"t1\">");
      out.print(packet);
      out.write("</div>\n                          </td>\n                        </tr>\n                      </table>\n                    </td>\n                  </tr>\n                   <tr>\n                    <td align=center height=30> &nbsp;</td>\n                  </tr>\n                  <tr>\n                    <td align=center> <a href=\"#\" onclick=\"window.close()\"><img src=\"../images/button/close2.gif\"  border=0></a></td>\n                  </tr>             \n                </table>\r\n                <script>\n       setTimeout(\"closewindow()\",\"3000\");\n     </script>\n    ");

	 }

      out.write("            ");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; any other error clears the buffered output and is
      // passed to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns, so the page context is always released.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

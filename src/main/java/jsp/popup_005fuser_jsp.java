/*
 * Serves a popup self-registration page. On a plain request it renders a form for a login name, a
 * password with its confirmation and a free-text contact note. When the form posts back with
 * actiontype "send", it validates the input, inserts an inactive user through SystemDao and mails
 * a notice about it. _jspService runs top to bottom: browser version sniffing, parameter reading,
 * the registration branch that sets msg and flag, then HTML output chosen by flag. flag is the
 * only link between that logic and the markup: 1 shows msg with a close button, 0 redisplays the
 * form. escapeHtml guards the values echoed back into the form and into the mail body.
 */
package jsp;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.model.UserObj;

import java.io.IOException;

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

public final class popup_005fuser_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  public popup_005fuser_jsp() {
  }

  /**
   * Shared factory that hands out the PageContext for each request at the start of _jspService and
   * takes it back in its finally block.
   */
  private static final JspFactory pageFactory = JspFactory.getDefaultFactory();

  private static java.util.List dependants;


  private javax.el.ExpressionFactory expressionFactory;

  private org.apache.AnnotationProcessor annotationProcessor;

  /**
   * Reports the static dependants list to the JSP runtime.
   */
  public Object getDependants() {
    return dependants;
  }

  /**
   * Runs once before any request. It caches this web application's EL expression factory and the
   * annotation processor stored as a servlet-context attribute under its class name.
   */
  public void _jspInit() {
    expressionFactory = pageFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    annotationProcessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // escapes text written into HTML attributes and element content
  private static String escapeHtml(String text) {
    // Null passes through as null. & is replaced first so that the & inside entities added by
    // later replacements is not escaped again: "<a&b>" becomes "&lt;a&amp;b&gt;", not
    // "&amp;lt;a...".
    if (text == null) {
      return null;
    }
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext _jspxPageContext = null;

    // initialize the implicit objects

    popup_005fuser_jsp _jspx_page_context = this;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;

    try {
      response.setContentType("text/html; charset=gb2312");
      // Binds this request to a PageContext with error.jsp as the error page, a session, an
      // 8192-character output buffer and auto-flush. Uncaught throwables below are forwarded to
      // that page by handlePageException.
      _jspxPageContext = pageFactory.getPageContext(this, request, response, "error.jsp", true, 8192, true);

      application = _jspxPageContext.getServletContext();
      config = _jspxPageContext.getServletConfig();
      session = _jspxPageContext.getSession();

	
	
      out = _jspxPageContext.getOut();
      out.write("\r\n\r\n");
      
        String userAgent=request.getHeader("User-Agent");
        // 4.57 is the fallback version, used whenever the header cannot be parsed.
        double supportedVer = 4.57; 
        double ieVer = supportedVer;
        int idx = -1; 
        try{
        	// For "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)" the text between "MSIE" and
        	// the next ';' is " 6.0", which trims to 6.0. A non-IE agent gets 3.0. A null header,
        	// or an MSIE token with no ';' after it, throws and lands in the catch, which sets
        	// 4.57.
        	if ( (idx=userAgent.indexOf("MSIE"))>-1) { 
        		String verstr = userAgent.substring(idx+4,    userAgent.indexOf(";",idx+1)).trim(); 
        		ieVer = Double.parseDouble(verstr);    
        	} else {
        		ieVer =3.0;
        	}
        }catch (Exception ex){ieVer=supportedVer;}
        
        
    
    String alertstring= ""; 
    int alerttype = 0;
    
    SystemDao dao = AttachTypeFactory.createAttachTypeManager();
   
    String msg  = "";    
    int flag = 0;    
    
    // By their use, fromuser holds the login name, touser the password and touser2 its
    // confirmation. All three are read through getRequestParamGbk with "" as the default.
    String fromuser = TextUtils.getRequestParamGbk(request,"loginname","");
    
    String touser = TextUtils.getRequestParamGbk(request,"loginpass","");
	String touser2 = TextUtils.getRequestParamGbk(request,"confirmpass","");
	
    String body =  TextUtils.getRequestParamGbk(request,"content","");
	String body2 = "请填写您的联系方式和其他需要说明的内容(姓名,部门 小于100字),谢谢。";
	// An empty note is replaced by the prompt text followed by labelled blank lines, so a first
	// visit shows a template in the textarea. The prompt is stripped again before saving.
	if(body.equals(""))
		body = body2 + "\n姓名:\n部门:\n电话:\n邮件:";
    
    // Only a post from the page's send() script, which sets the hidden actiontype field to "send",
    // runs the registration. Any other request just renders the form.
    String ac = TextUtils.getRequestParam(request,"actiontype","");
	if(ac.equals("send")){
		WebSiteObj wbsite = SystemLookup.getWebSite(request);
	    // Without a resolvable website, the page returns after writing only the leading line
	    // breaks. The finally block still releases the page context.
	    if(wbsite==null)  
	    return;  
	    Integer client_id = wbsite.getClientId();
	    try{
		    // Checks run in a fixed order and the first failing one sets msg: permission code 8
		    // for the client, both fields present, the client's user limit, non-blank name and
		    // password, matching confirmation, then uniqueness of the login name and of the
		    // display name, which is also fromuser.
		    if (!SessionHelper.hasPermissionByUser(client_id,8)) {  
		      msg = "系统不允许自动用户注册." + msg;
		      flag = 0; 
		    } else if (!fromuser.equals("") && !touser.equals("")){
					if(dao.isUserLocked(client_id))  {
			            msg = "对不起，已达到企业用户限制数("+dao.getMaxUsers(client_id)+")." + msg;	
			        } else {
				        // The equals("") test above lets a whitespace-only value through; trim
				        // here catches it. For example, a login name of three spaces gets the
				        // empty-name message.
				        if (fromuser==null || fromuser.trim().equals("")){
				            msg = "登录名不能为空." + msg; 
				        } else {      
						    if(touser==null || touser.trim().equals(""))
						    	msg = "密码不能为空." + msg; 
					        else {		
					        	if(!touser.equals(touser2)){
					        		msg = "无效的密码,密码不匹配." + msg;
					        	} else if(dao.existsLoginName(fromuser,client_id)){
					        		msg = "登录名已存在." + msg;
					        	}else if(dao.existsName(fromuser,client_id)){
					        		msg = "用户名已存在." + msg;
					        	} else {
									try{
										// The new user is inactive ("N"), in department 0, created
										// and updated by id 0, and its display name equals its
										// login name.
										UserObj t = new UserObj();
										t.setLoginName(fromuser);
										t.setPassword(touser);
								        t.setClientId(client_id);
								        t.setDeptId(new Integer(0));								       
								        t.setIsactive("N");
								        t.setCreatedby(new Integer(0));
								        t.setUpdatedby(new Integer(0));
								        t.setName(fromuser);
								        // Removes the first occurrence of the prompt so only the
								        // user's own text is kept. An untouched template leaves
								        // just the leading newline and the label lines.
								        if(body.indexOf(body2)!=-1) 
										body = body.substring(0, body.indexOf(body2)) + body.substring(body.indexOf(body2) + body2.length());
								        // The cleaned note is what is stored in the user's mail
								        // field.
								        t.setMail(body);
								        int TS = dao.insertUser(t);
										// flag becomes 1 as soon as insertUser returns. An
										// exception from building the success message or sending
										// the notice is then caught below without turning the page
										// into a failure.
										flag = 1;	
								        msg = "注册成功!<br><br>我们会尽快和您联系,激活您的帐号。";
								        msg = msg + "<br>如您想立即开通，请联系:"+SystemLookup.getClient(client_id).getWeburl();
										// The notice mail is sent only when insertUser returns a
										// positive value.
										if(TS > 0){
								        SystemCache pool = new SystemCache();
							         	GroupDao msgservice = CommunityFactory.createCommunityService(); 
										String to = "netadmin@mail.example";							  	 
							    	 	// The fixed fallback address is replaced by the client's
							    	 	// own email unless that email is null or empty.
							    	 	if( wbsite!=null && wbsite.getClientId()!=null){
							    	 		to = SystemLookup.getClient(wbsite.getClientId()).getEmail();
											if(to==null || to.equals("")) 
												to ="netadmin@mail.example";
										
								    	 	String subject = "新用户:"+fromuser+"注册,请尽快处理!";
							    	 	 	
							    	 	 	// Subject and note are escaped because the mail body
							    	 	 	// is HTML. The time and the remote IP are added as
							    	 	 	// they are.
							    	 	 	String content = escapeHtml(subject) + "<br>时间:"+TextUtils.currentDateTime();
							    	 	 	content = content + "<br>IP地址:"+request.getRemoteAddr();
							    	 	 	content = content + "<br>内容:"+escapeHtml(body);
							    	 	 	
								    		// Appends a link to the admin user list, built from
								    		// this request's server name and context path.
								    		String body0 = content + "<br><br><b><a href='http://"+request.getServerName() +request.getContextPath()+ "/admin/user/usr_userlist.jsp?online=3'>立即处理</a></b>";
									        
								    	 	msgservice.sendMail(to,subject,body0);
										}
										}
									}catch(Exception ex){
										// A failure after flag reached 1 keeps the success page.
										// Earlier failures show a generic registration-failed
										// message.
										if(flag != 1){
										flag = 0;
										msg = "注册失败!";
										}
									}
						    	}
					        }
					    }
					}
		    } else if(fromuser.equals("")){
				msg = "注册失败:请输入您的登陆名!";
				flag = 0;
			} else if(touser.equals("")){
				msg = "注册失败:请输入您的登陆密码!";
				flag = 0;
			}
		}catch(Exception e){
			msg = "注册失败:"+e.getMessage();	
		    flag = 0;
		}
	}


      // Writes the page head and passes the two version values into script variables.
      out.write("\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<title>用户注册</title>\r\n<link rel=\"stylesheet\" href=\"./style/main.css\">\r\n<script language=\"javascript\">\r\nvar isEditorLoaded = false;\r\n    var tsType = \"html\";\r\n    var supportedVer = ");
      out.print(supportedVer);
      out.write(";\r\n    var ieVer = ");
      out.print(ieVer);
      out.write(";   \r\n\r\n    function close_window() {\r\n        window.close();\r\n    }\r\n\r\n    function send() {        \r\n        document.form_mail.actiontype.value = \"send\";\r\n        document.form_mail.submit();        \r\n        //window.close();       \r\n    }   \r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" topmargin=0 leftmargin=0>\r\n<table width=\"430\" height=400 border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n  <tr>\r\n    <td>\r\n      <p>\r\n      <table border=0 cellpadding=3 cellspacing=1 width=98% height=98% bgcolor=#827E7B>\r\n        <tr height=22>\r\n          <td bgcolor=#FFD25B height=\"24\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"18\">\r\n              <tr>\r\n                <td width=\"7%\" align=center><img src=\"./images/icon/mail_old.gif\" width=\"12\" height=\"9\"></td>\r\n                <td width=\"93%\"><b><font color=\"#006699\">用户注册</font></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        ");
// flag 1 shows msg and a close button; flag 0 shows the form.
if(flag != 0){
      out.write("\r\n        <tr>\r\n          <td bgcolor=white valign=top align=center><br>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=85%>                 \r\n             <tr>\r\n                <td height=\"120\">&nbsp;</td>\r\n              </tr>\r\n             <tr>\r\n                <td align=\"center\" >");
      out.print(msg);
      out.write("</td>\r\n              </tr>\r\n              <tr>\r\n                <td height=\"120\" >&nbsp;</td>\r\n              </tr>\r\n              <tr height=28>\r\n                <td align=center height=\"33\">\r\n                  <table width=\"45%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"25\">\r\n                    <tr>                       \r\n                      <!--<td ><a href=\"javascript:history.go(-1);\"><img src=\"./images/button/mail_send.gif\" border=0></a></td>-->\r\n                      <td align=center><a href=\"javascript:window.close();\"><img src=\"./images/button/close2.gif\" border=0></a></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        ");

}else{
      out.write("        \r\n        <tr>\r\n          <td bgcolor=white valign=top align=center><br>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=85%>\r\n             ");
// The red message row appears only after a failed send, not on a first visit.
if((flag == 0)&&(ac.equals("send"))){
      out.write("\r\n              <tr>\r\n                <td align=center colspan=3 ><font color=\"#CC0000\">");
      out.print(msg);
      out.write("</font></td>\r\n              </tr>               \r\n              ");
}
      out.write(" \r\n             <form name=form_mail method=post action=\"\">              \r\n                <tr bgcolor=white>\r\n                <td  colspan=3 height=20>&nbsp;</td>\r\n                </tr>\r\n                 <tr height=28 align=center>\r\n                <td width=\"5%\"><input type=hidden name=actiontype><img src=./images/conf/bullet_b.gif></td>\r\n                <td width=\"14%\" align=left>登陆名</td>\r\n                <td width=\"81%\" align=left> &nbsp;\r\n                  <input type=text size=35 class=form name=\"loginname\" value='");
      // Submitted values are echoed back escaped, so a failed attempt keeps what the user typed,
      // including both password fields.
      out.print(escapeHtml(fromuser));
      out.write("'>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td background=./images/hr_dot.gif colspan=3 ><img src=./images/hr_dot.gif></td>\r\n              </tr> \r\n                        \r\n              <tr height=28 align=center>\r\n                <td width=\"5%\"><img src=./images/conf/bullet_b.gif></td>\r\n                <td width=\"14%\" align=left>登陆密码</td>\r\n                <td width=\"81%\" align=left> &nbsp;\r\n                  <input type=password size=40 class=form name=\"loginpass\" value='");
      out.print(escapeHtml(touser));
      out.write("' >\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td background=./images/hr_dot.gif colspan=3 ><img src=./images/hr_dot.gif></td>\r\n              </tr>\r\n              \r\n              <tr height=28 align=center>\r\n                <td width=\"5%\"><img src=./images/conf/bullet_b.gif></td>\r\n                <td width=\"14%\" align=left>密码确认</td>\r\n                <td width=\"81%\" align=left> &nbsp;\r\n                  <input type=password size=40 class=form name=\"confirmpass\" value='");
      out.print(escapeHtml(touser2));
      out.write("'>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td background=./images/hr_dot.gif colspan=3><img src=./images/hr_dot.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3 height=5>&nbsp;</td>\r\n              </tr>\r\n              <tr height=28 align=letf>\r\n                <td colspan=\"3\">&nbsp;\r\n                  <textarea cols=50 rows=10 class=form name=\"content\">");
      out.print(escapeHtml(body));
      out.write("</textarea>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3 height=5>&nbsp;</td>\r\n              </tr>                   \r\n             <tr>\r\n                <td background=./images/hr_dot.gif colspan=3><img src=./images/hr_dot.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3 height=15>&nbsp;</td>\r\n              </tr>\r\n              <tr height=28>\r\n                <td colspan=\"3\" align=center height=\"33\">\r\n                  <table width=\"45%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"25\">\r\n                    <tr>\r\n                      <td ><a href=\"javascript:send()\"><img src=\"./images/button/ktype_apply.gif\" border=0></a></td>                      \r\n                       <td ><a href=\"javascript:close_window()\"><img src=\"./images/button/t_cancel.gif\" border=0></a></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n");
      out.write("        ");
}
      out.write("\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");

   }catch(Throwable t){
         // SkipPageException ends the page quietly. Anything else discards unflushed buffered
         // output and goes to the error page.
         if (!(t instanceof SkipPageException)){
            if (out != null && out.getBufferSize() != 0)
            try { out.clearBuffer(); } catch(IOException e) {}
            if (_jspxPageContext != null) _jspxPageContext.handlePageException(t);
         }
    } finally { 
        // Runs on every path, including the early return, so the page context is always given
        // back.
        pageFactory.releasePageContext(_jspxPageContext);
    }
      
    
  }
}

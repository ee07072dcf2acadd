/*
 * Handles the admin form that edits an existing user. It needs a logged-in user and client id from
 * the session, reads the form fields through the GBK helper, and checks them in a fixed order. If
 * the checks pass it updates the core user record. Only when that update reports at least one row
 * does it go on to reload the user's cache entry, write the extended profile, the mail settings
 * and the role list. It then renders a result page with the outcome message and links back to the
 * user list and to this user's edit page, carrying the paging and search parameters. Exceptions
 * that escape the page go to /error.jsp.
 */
package jsp.admin.user;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.PermissionChecker;
import com.taltelin.system.model.UserInfoObj;
import com.taltelin.system.model.UserObj;

import java.sql.Timestamp;
import java.util.List;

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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class usr_005fmodifyuserresult_jsp extends HttpJspBase
    implements JspSourceDependent {

    private static final JspFactory _jspxFactory =
            JspFactory.getDefaultFactory();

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
     * Replaces the five HTML-special characters with entities and turns null into an empty string;
     * for example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Used on exception text before it
     * is placed in the message.
     */
    private static String escapeHtml(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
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


        try {
            response.setContentType("text/html;charset=GBK");
            // Unlike the head page, this one names /error.jsp, so handlePageException forwards
            // unhandled errors there.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"/error.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\r\n\r\n\r\n");
	
	//convert session	
	Integer usrs_id = SessionHelper.requireUserId(request, response);	
    // A null id ends the request with only the leading blank lines written, and the finally block
    // still releases the context. usrs_id is the acting administrator, recorded as the updater;
    // usr_id below is the user being edited.
    if (usrs_id == null) return;
	/******************************************************
	 * 这里对必须的系统对象，请采用ServiceLocator来获得。*
	 ******************************************************/    	
		Integer tempClient = SessionHelper.requireClientId(request, response);
		// Used only to pick the success message for administrators who are not super
		// administrators.
		PermissionChecker oUserManager = ServiceLocator.getPermissionChecker();
		// Every lookup and write below goes through this one object.
		SystemDao oSysManager = AttachTypeFactory.createAttachTypeManager();
        // Used only to reload the edited user's cache entry after a successful update.
        SystemCache nsCach = new SystemCache();		
		
		String usr_id = TextUtils.getRequestParamGbk(request, "usr_id", "");
		String usr_passwd = TextUtils.getRequestParamGbk(request, "usr_passwd", "");
		String usr_login = TextUtils.getRequestParamGbk(request, "usr_login", "");
		String ifReset = TextUtils.getRequestParamGbk(request, "ifReset", "");
		String usr_passwd_conf = TextUtils.getRequestParamGbk(request, "usr_passwd_conf", "");
		String employee_no = TextUtils.getRequestParamGbk(request, "employee_no", "");		
		int usr_titlecode = 0;
		String usr_name = TextUtils.getRequestParamGbk(request, "usr_name", "");
		String usr_comtel_no= TextUtils.getRequestParamGbk(request, "usr_comtel_no", "");
		String usr_email = TextUtils.getRequestParamGbk(request, "usr_email", "");
		String usr_addr = TextUtils.getRequestParamGbk(request, "usr_addr", "");
		String usr_tel_no = TextUtils.getRequestParamGbk(request, "usr_tel_no", "");
		String usr_cel_no = TextUtils.getRequestParamGbk(request, "usr_cel_no", "");
		String usr_deptcode = TextUtils.getRequestParamGbk(request, "usr_deptcode", "");
		
		String grd_code = TextUtils.getRequestParamGbk(request, "grd_code", "");		
		// Read with plain getParameter instead of the GBK helper; the resulting list is what
		// saveUserRoles stores as the user's roles.
		List addlist = TextUtils.splitComma(request.getParameter("itemlist"));
		
		// mesg holds HTML printed unescaped into the result cell; every error message gets the
		// back link appended.
		String mesg = "";
		String link = "<br><a href='javascript:history.go(-1)'>返回</a>";
		int mesg01 = 0;
		int mesg02 = 0;
		int mesg03 = 0;
		
		// A missing or non-numeric title code leaves 0, which is then stored as the title "0".
		try { usr_titlecode = Integer.parseInt(request.getParameter("usr_titlecode")); } catch(Exception e) {}
		Timestamp tsUsr_birth = null;
		// Built from three numeric fields joined by dashes; for example, 1980, 5 and 3 give
		// "1980-5-3". Any parse failure leaves null, and the stored birthday is then left as it
		// was.
		try { 
			int rsusr_birth1 = Integer.parseInt(request.getParameter("usr_birth1"));
			int rsusr_birth2 = Integer.parseInt(request.getParameter("usr_birth2"));
			int rsusr_birth3 = Integer.parseInt(request.getParameter("usr_birth3"));
			tsUsr_birth =  TextUtils.parseDashDate(rsusr_birth1 + "-" + rsusr_birth2+ "-" + rsusr_birth3);
		} catch(Exception e) {}
		
		// Checks run in order: the id is required, then the login name, then a password only when
		// ifReset is "Y", then the password must equal its confirmation. The last check applies
		// even without a reset, so passwd "a" with an empty confirmation is rejected, while two
		// empty values pass.
		if (usr_id==null || usr_id.trim().equals("")) {
			mesg = "ID不能为空." + link;
		} else if (usr_login==null || usr_login.trim().equals("")) {
			mesg = "登录名不能为空." + link;
		} else if (ifReset.equals("Y") && (usr_passwd==null || usr_passwd.trim().equals(""))) {
			mesg = "用户密码没有输入.<br>请输入密码." + link;
		} else if (!usr_passwd.equals(usr_passwd_conf)) {
			mesg = "无效的密码." + link;
		} else {
		
		UserInfoObj poUserInfo = null;
		try {
			// Lookup failures are swallowed; a fresh object takes over, so profile fields are
			// still written for a user with no existing profile.
			poUserInfo = (UserInfoObj) oSysManager.findUserInfo(usr_id,tempClient);
		} catch (Exception e) {}
		if (poUserInfo==null) {
			poUserInfo = new UserInfoObj();
		}
		
		try { 	
			// new Integer throws NumberFormatException for a non-numeric usr_id or usr_deptcode;
			// the outer catch turns that into the failure message, so an empty department code
			// stops the whole update before anything is written.
			UserObj po = new UserObj();
			po.setUserId(new Integer(usr_id));
			po.setLoginName(usr_login);			
			po.setTitle((new Integer(usr_titlecode)).toString());
			po.setPassword(usr_passwd);
			po.setClientId(tempClient);
			po.setUpdatedby(usrs_id);
			po.setName(usr_name);
			po.setMail(usr_email);
			po.setPhone(usr_comtel_no);	
			po.setDeptId(new Integer(usr_deptcode));
			
			int cnt = 0;
		// The boolean passed to updateUser is true only when ifReset is "Y"; the success message
		// then says the reset password must be approved by another administrator before it takes
		// effect.
		if (ifReset.equals("Y"))						
			cnt = oSysManager.updateUser(po,true,usrs_id);	
		else
			cnt = oSysManager.updateUser(po,false,usrs_id);	
			
		// Writes run in this order: cache reload, profile, mail settings, roles. If a later step
		// throws, the earlier writes stay done while the failure message is shown.
		if (cnt > 0) {
			nsCach.reloadUser(new Integer(usr_id));
			poUserInfo.setUserId(new Integer(usr_id));
			poUserInfo.setClientId(tempClient);
			poUserInfo.setEmployeeNo(employee_no);
			// Skipping null keeps any birthday already loaded into poUserInfo.
			if (tsUsr_birth!=null)
				poUserInfo.setBirthday(tsUsr_birth);
			poUserInfo.setTelCompany(usr_comtel_no);
			poUserInfo.setPostAdd(usr_addr);
			poUserInfo.setTelHome(usr_tel_no);
			poUserInfo.setTelMobile(usr_cel_no);		

			oSysManager.modifyUserInfo(poUserInfo);	
			MailEnvObj mep = new MailEnvObj();
			mep.setUserId(new Integer(usr_id));
			mep.setClientId(tempClient);
			mep.setMailId(usr_email);
			// The mail settings take the submitted address and the password field as it was
			// submitted.
			mep.setMailPass(usr_passwd);
			oSysManager.modifyMailEnv(mep);
			// Roles are saved last, with the acting administrator recorded as the one who changed
			// them.
			oSysManager.saveUserRoles((new Integer(usr_id)).intValue(),addlist,tempClient,usrs_id);
			
			mesg01 = 1;
			mesg02 = 1;
		}		
		
		// A count below 1 means failure. Otherwise the message depends on ifReset, and for the
		// non-reset case it is replaced when the requester is not a super administrator.
		if (cnt < 1) {
			mesg = "修改用户信息失败" + link;
		} else if (ifReset.equals("Y")) {
			mesg ="修改用户信息成功.重置的密码必须另外的管理员审核通过后发生作用!";
		} else {
				mesg ="修改用户信息成功.重置密码请选择重置密码";
				if (!oUserManager.isSuperAdmin(request)) {
					mesg ="修改用户信息成功.只有超级管理员才能授权管理员权限.";					
				}
		}
		
		} catch (Exception e) {
			// Exception text is escaped because mesg is printed raw. This failure text is used
			// whichever step threw.
			mesg = "修改用户信息失败 (邮件修改失败)"  + escapeHtml(e.toString()) + link;
		}
		
		}
		
	

            out.write("\r\n<html>\r\n<head>\r\n<title>统一门户管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
            JspRuntimeLibrary.include(request, response, "usr_side.jsp", out, true);
            out.write(" \r\n  <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=597 valign=top> <table cellpadding=0 cellspacing=0 border=0> \r\n        <tr> \r\n          <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td> \r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n        </tr> \r\n        <tr> \r\n          <td width=588> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td> \r\n                <td bgcolor=#C0C0C0 width=105 class=\"t1\"><b>修改用户</b></td> \r\n                <td width=459><img src=../../images/cop_title_end-1.gif></td> \r\n              </tr> \r\n              <tr> \r\n");
            out.write("                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table border=0 cellpadding=3 cellspacing=1 width=588 bgcolor=#9C958F> \r\n              <tr height=100> \r\n                <td bgcolor=#f5f5f5 align=center class=\"t1\"> <font size=2 color=red> 为了正常工作 <br> \r\n                  请修改用户权限配置.<br> \r\n                  </font> ");
            // Printed without escaping because mesg carries the back-link markup, so any
            // user-supplied text added to it must go through escapeHtml.
            out.print( mesg );
            out.write(" </td> \r\n              </tr> \r\n            </table> \r\n            <p>  \r\n            <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n              <tr> \r\n                <td align=center><a href=./usr_userlist.jsp?page=");
            // The paging and search values go through blankToEmpty and are then URL-encoded as GBK
            // before being echoed into both links.
            out.print( JspRuntimeLibrary.URLEncode(TextUtils.blankToEmpty(request.getParameter("page")), "GBK") );
            out.write("&gubun=");
            out.print( JspRuntimeLibrary.URLEncode(TextUtils.blankToEmpty(request.getParameter("gubun")), "GBK") );
            out.write("&search_text=");
            out.print( JspRuntimeLibrary.URLEncode(TextUtils.blankToEmpty(request.getParameter("search_text")), "GBK") );
            out.write("><img src=../../images/button/t_list.gif border=0></a> <a href=./usr_modifyuser.jsp?grp_id=");
            // The edit link passes the edited user's id under the parameter name grp_id.
            out.print( JspRuntimeLibrary.URLEncode(usr_id, "GBK") );
            out.write("&page=");
            out.print( JspRuntimeLibrary.URLEncode(TextUtils.blankToEmpty(request.getParameter("page")), "GBK") );
            out.write("&gubun=");
            out.print( JspRuntimeLibrary.URLEncode(TextUtils.blankToEmpty(request.getParameter("gubun")), "GBK") );
            out.write("&search_text=");
            out.print( JspRuntimeLibrary.URLEncode(TextUtils.blankToEmpty(request.getParameter("search_text")), "GBK") );
            out.write("><img src=../../images/button/t_user_info.gif border=0></a> </td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> </table> \r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Same handling as in the head page: a SkipPageException is ignored, the buffered
            // output is cleared, and the error is handed to the page context, which forwards to
            // /error.jsp.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
	                try { out.clearBuffer(); } catch (java.io.IOException e) {}
                if (pageContext != null) pageContext.handlePageException(t);
            }
        } finally {
            // Also runs after the early return for a missing user id, so the context is released
            // on every path.
            _jspxFactory.releasePageContext(pageContext);
        }
    }
}

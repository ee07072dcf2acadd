/*
 * Serves the shop's guest registration page, handling both showing the form and accepting it. When
 * the request's op parameter equals createuser, it passes the whole request to
 * VhostGuestManager.registerGuestUser. A positive result is the new user's id: that user is loaded
 * for the current client, stored as the current guest, and the browser is redirected to
 * guest_order.jsp. In every other case the page renders header, left menu, ad and bottom includes
 * around an inline form, with any message beside the title. The form posts back to this same page
 * with a hidden op field, so submission re-enters the branch above.
 */
package jsp.website.dynshop;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.vhost.GuestUserObj;
import com.taltelin.modules.vhost.VhostGuestManager;
import com.taltelin.modules.vhost.VhostUtil;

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

/*
 * 网站会员注册功能
 * */
public final class guest_005freg_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One factory shared by every instance; it hands out a page context per request and takes it
   * back in the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Private and never assigned in this class, so it stays null and getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once per servlet instance before any request. It caches the EL expression factory and
   * reads the annotation processor from a context attribute, which is null when the context has no
   * such attribute.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Each request goes through this method. The page context opened at the top must be released in
   * the finally block on every path, including the early return after a redirect.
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
      // Arguments are: no error page, session required (one is created if absent), an
      // 8192-character buffer, and auto-flush. Because output is buffered, the redirect below can
      // still be sent as long as nothing has been flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
  

	//客户平台
	String client_id = VhostUtil.getClientIdString(request);
	// Stays null when client_id is null or not a decimal integer, because the parse exception is
	// swallowed. In that case findGuestUserById receives null as its client argument.
	Integer cidx = null;
	try {
		cidx=new Integer(client_id);
	}
	catch(Exception e) { }
	// The empty default means a plain visit with no op parameter skips registration and only draws
	// the form.
	String op=TextUtils.getRequestParam(request, "op", "");
	String msg="";
	if(op.equals("createuser")) {			
		// Any return of zero or below takes the else branch, which always shows the
		// duplicate-login-name message whatever the cause.
		int newuser_id = VhostGuestManager.registerGuestUser(request);
		if(newuser_id>0) {						
			GuestUserObj objNew=VhostGuestManager.findGuestUserById(newuser_id, cidx);
			// Stores the new user as the current guest, so the left menu's greeting and the order
			// page see this user on their next request.
			VhostGuestManager.setCurrentGuestUser(request, objNew);
			// Holds the request thread for 500 ms before redirecting. An InterruptedException
			// falls into the Throwable handler below.
			Thread.sleep(500);			
			// Only a short line break has been written so far and it is still in the buffer, so
			// the redirect can replace it. The return skips all rendering, and finally still
			// releases the context.
			response.sendRedirect(request.getContextPath()+"/website/dynshop/guest_order.jsp");
			return;
		}else{
			msg="用户名重复,请重新设定!";
		}	
	}
	
      out.write("\r\n\r\n");
      // Include with flush set to true flushes the buffer first. From here on the response is
      // committed, so a redirect must happen before this line.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "inc_header.jsp", out, true);
      // The register button is type=button, so the form is submitted only by submitCheck, and only
      // when both password fields match. The checks on length and required fields exist only as
      // hint text.
      out.write("\r\n<script language=\"javascript\"> \r\n\tfunction submitCheck()\r\n\t{ \t \r\n\t    if(document.UserReg.userPass.value!=document.UserReg.userPassConfirm.value){\r\n\t        alert(\"密码与确认密码不一样!\");\r\n\t        return false;\r\n\t    }else{\r\n\t       document.UserReg.submit();\r\n\t       return true;\r\n\t    }       \t   \r\n\t}\t\r\n</script>\r\n<TABLE width=\"760\" border=0 align=\"center\" cellPadding=0 cellSpacing=0 bgcolor=\"#FFFFFF\">\r\n  <TR>\r\n    <TD width=196 vAlign=top bgcolor=\"#FFFFFF\">");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "inc_left.jsp", out, true);
      out.write("</TD>\r\n    <TD width=1 background=images/kropki_pion_naBialym.gif><IMG height=2 src=\"images/1x1_pix.gif\" width=1></TD>\r\n    <TD width=\"563\" vAlign=top><TABLE width=\"90%\" border=0 align=\"right\" cellPadding=0 cellSpacing=0>\r\n        <!-- 广告栏 -->\r\n        ");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "inc_ad.jsp", out, true);
      out.write("\r\n        <TR>\r\n          <TD background=images/naBialym.gif height=1><IMG height=1 src=\"images/1x1_pix.gif\" width=10></TD>\r\n        </TR>\r\n        <TR>\r\n          <TD height=2><IMG height=1 src=\"images/1x1_pix.gif\" width=1></TD>\r\n        </TR>\r\n        <TR>\r\n          <TD><TABLE cellSpacing=0 cellPadding=0 width=\"555\" border=0>\r\n              <TR>\r\n                <TD class=\"title_right\" height=15>&nbsp;&nbsp;<img src=\"images/smallbook.jpg\" width=\"10\" height=\"10\">&nbsp;&nbsp;新用户注册&nbsp;&nbsp; ");
      // Empty on a first visit. After a failed registration it holds the duplicate-name message
      // and appears beside the title.
      out.print(msg);
      // The empty action posts the form back to this same URL, which is what lets one page both
      // show and process registration.
      out.write("</TD>\r\n              </TR>\r\n            </TABLE></TD>\r\n        </TR>\r\n        <TR>\r\n          <TD height=1 background=images/naBialym.gif><IMG height=1 src=\"images/1x1_pix.gif\" width=10></TD>\r\n        </TR>\r\n        <TR>\r\n          <TD height=\"1\">\r\n            <FORM name='UserReg' action='' method='post'\">\r\n              <table width=95% border=0 align=\"center\" cellpadding=5 cellspacing=1 bordercolor=\"#FFFFFF\" style=\"border-collapse: collapse\">\r\n                              \r\n\t\t<TR class=\"tdbg\" >\r\n                  <TD width=\"17%\" align=\"right\"><b>登陆名:</b> </TD>\r\n                  <TD width=\"83%\"><INPUT name=loginName id=\"loginName\" size=30 maxLength=14>\r\n                    <font color=\"#FF0000\">*</font>(不能超过12个字符（6个汉字)</TD>\r\n                </TR>\r\n                <TR class=\"tdbg\" >\r\n                  <TD width=\"17%\" align=\"right\"><B>密码:</B></TD>\r\n                  <TD width=\"83%\"><INPUT name=userPass type=password id=\"userPass\" size=34 maxLength=12>\r\n                    <font color=\"#FF0000\">*</font>(至少6位) </TD>\r\n");
      out.write("                </TR>\r\n                <TR class=\"tdbg\" >\r\n                  <TD width=\"17%\" align=\"right\"><strong>确认密码:</strong></TD>\r\n                  <TD width=\"83%\"><INPUT name=userPassConfirm type=password id=\"userPassConfirm\" size=34 maxLength=12>\r\n                    <font color=\"#FF0000\">*</font>(要和以上密码一样吆) </TD>\r\n                </TR>                \r\n                <TR class=\"tdbg\" >\r\n                  <TD width=\"17%\" align=\"right\"><strong>邮件地址:</strong></TD>\r\n                  <TD width=\"83%\"><INPUT name=con_mail id=\"con_mail\" size=30 maxLength=50>\r\n                    <font color=\"#FF0000\">*</font></TD>\r\n                </TR>                \r\n                <TR class=\"tdbg\" >\r\n                  <TD width=\"17%\" align=\"right\"><strong>公司名称:</strong></TD>\r\n                  <TD width=\"83%\"><INPUT name=con_name id=\"con_name\" size=30   maxLength=100></TD>\r\n                </TR>\r\n                <TR class=\"tdbg\" >\r\n                  <TD width=\"17%\" align=\"right\"><strong>收货地址:</strong></TD>\r\n                  <TD width=\"83%\"><input name=address id=\"address\" size=30 maxlength=20>\r\n");
      out.write("                    <font color=\"#FF0000\">*</font>(您的公司地址或收货地址)</TD>\r\n                </TR>\r\n                <TR class=\"tdbg\" >\r\n                  <TD align=\"right\"><strong>收货人:</strong></TD>\r\n                  <TD width=\"83%\"><input name=userName id=\"userName\" size=30 maxlength=20>\r\n                    <font color=\"#FF0000\">*</font>(收货联系人)</TD>\r\n                </TR>\r\n                <TR class=\"tdbg\" >\r\n                  <TD width=\"17%\" align=\"right\"><strong>邮政编码:</strong></TD>\r\n                  <TD width=\"83%\"><input name=zip id=\"zip\" size=30 maxlength=20>\r\n                    <font color=\"#FF0000\">*</font></TD>\r\n                </TR>\r\n                <TR class=\"tdbg\" >\r\n                  <TD width=\"17%\" align=\"right\"><strong>联系电话:</strong></TD>\r\n                  <TD width=\"83%\"><input name=con_tel id=\"con_tel\" value=\"+86-021-\" size=30 maxlength=20>\r\n                    <font color=\"#FF0000\">*</font>(格式+86-021-12345678)</TD>\r\n                </TR>\r\n                <TR class=\"tdbg\" >\r\n                  <TD width=\"17%\" align=\"right\"><strong>传 真:</strong></TD>\r\n");
      // The hidden op field carries the value createuser that triggers the registration branch at
      // the top of _jspService.
      out.write("                  <TD width=\"83%\"><INPUT name=city id=\"city\" value=\"+86-021-\" size=30 maxLength=50></TD>\r\n                </TR>\r\n              </TABLE>\r\n              <div align=\"center\">\r\n                <INPUT type=button value=\" 注 册 \" name=\"register\" onClick=\"javascript:submitCheck();\">\r\n                &nbsp;\r\n                <INPUT name=Reset type=reset id=\"Reset\" value=\" 清 除 \">\r\n\t\t\t\t<INPUT name=op type=hidden  value=\"createuser\">\r\n              </div>\r\n            </form></TD>\r\n        </TR>\r\n        <TR>\r\n          <TD height=1 background=images/naBialym.gif><IMG height=1 src=\"images/1x1_pix.gif\" width=10></TD>\r\n        </TR>\r\n        <TR>\r\n          <TD><IMG height=1 src=\"images/1x1_pix.gif\" width=10> </TD>\r\n        </TR>\r\n      </TABLE></TD>\r\n  </TR>\r\n</TABLE>\r\n");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "inc_bottom.jsp", out, true);
      out.write('\r');
      out.write('\n');
    } catch (Throwable t) {
      // SkipPageException means the page was stopped on purpose, so it is passed over. Any other
      // throwable first clears the unflushed output so partial HTML is not mixed with the error
      // output, then goes to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the return after the redirect, so the pooled page context is
      // always given back.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

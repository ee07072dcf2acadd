/*
 * Renders an HTML form for viewing and editing one portal's settings, shown inside a modal dialog.
 * A request without a client id from `SessionHelper` is redirected to the vhost login entry page
 * before any page body is produced. Otherwise the optional `portal_id` parameter chooses between
 * loading an existing `PortalObj` through the portal manager and using an empty one. Every field,
 * select and checkbox is then pre-filled from that object. The form posts back to
 * `portal_detail_save.jsp` with the portal id and client id in hidden fields.
 */
package jsp.website_005fmgr.portal_005fmgr;

import com.taltelin.common.Function;
import com.taltelin.common.JspInterface;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.modules.vhost.PortalObj;
import com.taltelin.modules.vhost.VhostModels;
import com.taltelin.system.SessionHelper;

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

public final class portal_005fdetail_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  /**
   * Shared by all requests; it hands out and later reclaims the per-request `PageContext` used in
   * `_jspService`.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Never assigned in this class, so `getDependants` returns null.
   */
  private static java.util.List _jspx_dependants;

  /**
   * Both values are filled in once by `_jspInit` from the servlet context; `_jspService` reads
   * neither of them.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before the first request, so the servlet config and context are already available
   * here.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Escapes text for use inside an HTML attribute value.
  private static String escapeHtml(String text) {
    // A null input gives null back rather than an empty string, so callers must not pass null
    // unless they accept a printed "null".
    if (text == null) return null;
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Covers the five characters that can end or break a quoted attribute or start markup; for
      // example `a"<b` becomes `a&quot;&lt;b`, and all other characters, including non-ASCII text,
      // pass through unchanged.
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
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
      // The content type has to be set before the writer is obtained, so that the Chinese text
      // below is encoded as gb2312.
      response.setContentType("text/html; charset=gb2312");
      // The arguments ask for a session, an 8192-character buffer and auto-flush, so output is
      // held back until that buffer fills or the page ends.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\r\n\r\n");

// The redirect works only because the blank lines written above are still in the buffer and the
// response is not committed yet. Returning right after it stops the rest of the form from being
// written.
if (SessionHelper.getClientId2(request) == null) {
	response.sendRedirect(request.getContextPath()+"/vhost_mgr/topurl.jsp");
	return;
}

      out.write("\n\n\r\n");

	
	String pgTitle="门户信息详细信息";
		
	String prog_root="../../css/";
	String css_filename=prog_root + "criterion_popup.css";
		
	// Every field starts as an empty string, so the `equals` checks in the markup below are safe
	// for a new portal. `portalStyle` also gets an explicit null guard after loading.
	String portalId="";
	String portalName="";
	String portalType="";
	String portalRoot="";
	String portalRealroot="";
	String portalStyle="";	
	String[] strErr=new String[1];		
	
	// Hard-coded to "1", so the update button below is always rendered.
	String button_save_status="1";
	String nav_status="111";
	
	SqlExecutor obj;
	PortalObj objPortal;

      out.write("\r\n\r\n");

  	Function function;
  	// Looks up the helper in page scope and creates it on a miss. Page scope lasts only for this
  	// request, so in practice each request builds a fresh instance.
  	synchronized(pageContext){ function = (Function)pageContext.getAttribute("function",PageContext.PAGE_SCOPE); if(function == null){ function = new Function();pageContext.setAttribute("function", function, PageContext.PAGE_SCOPE);}} 	 	

  	JspInterface jspinterface;
  	synchronized(pageContext){ jspinterface = (JspInterface)pageContext.getAttribute("jspinterface",PageContext.PAGE_SCOPE); if(jspinterface == null){ jspinterface = new JspInterface();pageContext.setAttribute("jspinterface", jspinterface, PageContext.PAGE_SCOPE);}} 

      out.write("\r\n\r\n");
		
	// An empty or missing id puts the page into "new portal" mode through the else branch below.
	portalId = function.getParam(request, "portal_id",0);
	
	obj = VhostModels.portalManager();	
	
	if (portalId!=null && !portalId.equals("")){
		// A non-numeric id such as "abc" makes `new Integer` throw `NumberFormatException`. That
		// exception lands in the outer catch, which clears the buffer and passes it to the page
		// error handling.
		objPortal = (PortalObj)obj.getById(new Integer(portalId));
		portalName=objPortal.getPortalName();
		portalType=objPortal.getPortalType();
		portalRoot=objPortal.getPortalRoot();
		portalRealroot=objPortal.getPortalRealroot();
		portalStyle=objPortal.getPortalStyle();
		// Only this field is normalised, because the output below calls `equals` on it when
		// choosing between the stored value and the default label.
		if(portalStyle==null) portalStyle="";
		
	}
	else{
		// An empty object leaves every getter result null or unset, so no language, link method or
		// alignment option is marked selected and all checkboxes start unchecked.
		objPortal = new PortalObj();
	}

      out.write("\r\n<META http-equiv=\"Pragma\" content=\"no-cache\">\r\n<META http-equiv=\"Cache-Control\" content=\"no-cache\">\r\n<META http-equiv=\"expires\" content=\"-1\">\r\n<HTML>\r\n<HEAD>\r\n<TITLE>");
      out.print(pgTitle);
      out.write("..........................................................................................................................................................................</TITLE>\r\n<LINK rel='stylesheet' type='text/css' href='");
      out.print(css_filename);
      out.write("'>\r\n</HEAD>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" bgcolor=\"");
      out.print(jspinterface.getButtonBgColor());
      out.write("\" scroll=no onselectstart=\"javascript:{return true}\"> \r\n");
      out.write(" \r\n<SCRIPT SRC='../../common/js/browser.js' LANGUAGE='JavaScript'></SCRIPT> \r\n<SCRIPT SRC='../../common/js/winSubmit.js' LANGUAGE='JavaScript'></SCRIPT> \r\n<FORM NAME=\"Frm_portal\" METHOD=POST ACTION=\"portal_detail_save.jsp\"> \r\n  <table width=\"100%\" height=\"100%\" border=\"0\" cellSpacing=\"0\" valign=top> <tr> \r\n    <td> ");
      out.write(" \r\n      <TABLE border=0 align=center width=\"95%\"> \r\n        <TR style=\"display:");
      // A stored type of "-1" hides the whole type row. For an empty new portal no option matches,
      // and the browser shows the first option.
      out.print(portalType.equals("-1")?"none":"");
      out.write("\"> \r\n          <TD align=right >门户类型：</TD> \r\n          <TD colspan=4> <SELECT name=\"portal_type\" > \r\n              <OPTION VALUE=\"N\" ");
      out.print(portalType.equals("-1")?"selected":"");
      out.write(">暂时不用</OPTION> \r\n              <OPTION VALUE=\"0\" ");
      out.print(portalType.equals("0")?"selected":"");
      out.write(">缺省门户</OPTION> \r\n              <OPTION VALUE=\"W\" ");
      out.print(portalType.equals("W")?"selected":"");
      out.write(">中文网站</OPTION> \n              <OPTION VALUE=\"F\" ");
      out.print(portalType.equals("F")?"selected":"");
      out.write(">英文网站</OPTION> \r\n              <OPTION VALUE=\"E\" ");
      out.print(portalType.equals("E")?"selected":"");
      out.write(">员工门户</OPTION> \r\n              <OPTION VALUE=\"S\" ");
      out.print(portalType.equals("S")?"selected":"");
      out.write(">供应商门户</OPTION> \r\n              <OPTION VALUE=\"D\" ");
      out.print(portalType.equals("D")?"selected":"");
      out.write(">分销商门户</OPTION>              \r\n            </SELECT> </TD> \r\n        </TR> \r\n        <TR> \r\n          <TD align=right>&nbsp;&nbsp;&nbsp;&nbsp;门户名称：</TD> \r\n          <TD colspan=4> <INPUT TYPE=\"text\" NAME=\"portal_name\" size=30 value=\"");
      out.print(escapeHtml(portalName.equals("")?"":portalName));
      out.write("\" class=plain> </TD> \r\n        </TR> \n        <TR> \r\n          <TD align=right>&nbsp;&nbsp;&nbsp;&nbsp;缺省语言：</TD> \r\n          <TD colspan=4><SELECT name=\"lang\" > \r\n              <OPTION VALUE=\"zh_CN\" ");
      // Each comparison checks for null first, because a new `PortalObj` may have no language set.
      out.print(objPortal.getLang()!=null&&objPortal.getLang().equals("zh_CN")?"selected":"");
      out.write(">中文</OPTION> \r\n              <OPTION VALUE=\"en_US\" ");
      out.print(objPortal.getLang()!=null&&objPortal.getLang().equals("en_US")?"selected":"");
      out.write(">英文</OPTION>                          \r\n            </SELECT></TD> \r\n        </TR> \r\n        <TR title=\"指该网站自定义首页！\"> \r\n          <TD align=right>自定义首页：</TD> \r\n          <TD colspan=4> <INPUT TYPE=\"text\" NAME=\"portal_style\" size=60 value=\"");
      // When no custom home page is stored, the field is pre-filled with the default-label text,
      // and that text is what gets posted back unless the user changes it.
      out.print(escapeHtml(portalStyle.equals("")?"使用系统缺省":portalStyle));
      out.write("\" class=plain> </TD> \r\n        </TR> \r\n        <TR title=\"自定义标题栏\"> \r\n          <TD align=right>自定义标题栏：</TD> \r\n          <TD colspan=4> <INPUT TYPE=\"text\" NAME=\"portalTop\" size=60 value=\"");
      // These values are printed through `toString()` and then escaped, so anything stored with
      // quotes or angle brackets cannot close the attribute early.
      out.print(escapeHtml(objPortal.getPortalTop()!=null?objPortal.getPortalTop().toString():""));
      out.write("\" class=plain> </TD> \r\n        </TR> \r\n        <TR title=\"自定义尾注\"> \r\n          <TD align=right>自定义尾注：</TD> \r\n          <TD colspan=4> <INPUT TYPE=\"text\" NAME=\"portalFoot\" size=60 value=\"");
      out.print(escapeHtml(objPortal.getPortalFoot()!=null?objPortal.getPortalFoot().toString():""));
      out.write("\" class=plain> </TD> \r\n        </TR> \r\n        <TR title=\"自定义左菜单\"> \r\n          <TD align=right>自定义左菜单：</TD> \r\n          <TD colspan=4> <INPUT TYPE=\"text\" NAME=\"portalLeft\" size=60 value=\"");
      out.print(escapeHtml(objPortal.getPortalLeft()!=null?objPortal.getPortalLeft().toString():""));
      out.write("\" class=plain > </TD> \r\n        </TR> \r\n         <TR title=\"自定义右菜单\"> \r\n          <TD align=right>自定义右菜单：</TD> \r\n          <TD colspan=4> <INPUT TYPE=\"text\" NAME=\"portalRight\" size=60 value=\"");
      out.print(escapeHtml(objPortal.getPortalRight()!=null?objPortal.getPortalRight().toString():""));
      out.write("\" class=plain > </TD> \r\n        </TR> \n         <TR > \r\n          <TD colspan=2 align=right><INPUT TYPE=\"checkbox\" NAME=\"hasLeft\" value=\"Y\" ");
      // A checkbox is checked only when the stored flag is exactly "Y"; null or any other value
      // leaves it unchecked. An unchecked box sends no `hasLeft`, `hasRight` or `hasFoot`
      // parameter at all.
      out.print((objPortal.getHasLeft()!=null&&objPortal.getHasLeft().toString().equals("Y"))?"checked":"");
      out.write(">是否显示左菜单</TD> \r\n          <TD colspan=2> <INPUT TYPE=\"checkbox\" NAME=\"hasRight\" value=\"Y\" ");
      out.print((objPortal.getHasRight()!=null&&objPortal.getHasRight().toString().equals("Y"))?"checked":"");
      out.write(">是否显示右菜单\n          <INPUT TYPE=\"checkbox\" NAME=\"hasFoot\" value=\"Y\" ");
      out.print((objPortal.getHasFoot()!=null&&objPortal.getHasFoot().toString().equals("Y"))?"checked":"");
      out.write(">是否显示尾注</TD> \r\n        </TR>\n        <TR > \r\n          <TD colspan=3 align=center>标题栏超链接方式:<select name=\"topLinkMethod\">\r\n    <option value=\"T\" ");
      out.print((objPortal.getTopLinkMethod()!=null&&objPortal.getTopLinkMethod().toString().equals("T"))?"selected":"");
      out.write(">文字</option>\r\n    <option value=\"M\" ");
      out.print((objPortal.getTopLinkMethod()!=null&&objPortal.getTopLinkMethod().toString().equals("M"))?"selected":"");
      out.write(">图片</option>\r\n  </select></TD> \r\n          <TD colspan=2 >标题栏对齐方式: <select name=\"topAlign\">\r\n    <option value=\"L\" ");
      out.print((objPortal.getTopAlign()!=null&&objPortal.getTopAlign().toString().equals("L"))?"selected":"");
      out.write(">左对齐</option>\r\n    <option value=\"R\" ");
      out.print((objPortal.getTopAlign()!=null&&objPortal.getTopAlign().toString().equals("R"))?"selected":"");
      out.write(">右对齐</option>\r\n  </select></TD> \r\n        </TR>\n        <TR> \r\n          <TD align=right>标题栏图片：</TD> \r\n          <TD colspan=4> <INPUT TYPE=\"text\" NAME=\"portalImageUrl\" size=60 value=\"");
      // The title-bar image field is filled from the portal's root path, and it is posted under
      // the name `portalImageUrl`.
      out.print(escapeHtml(portalRoot.equals("")?"":portalRoot));
      out.write("\" class=plain> </TD> \r\n        </TR>           \r\n         </TABLE> \r\n      <INPUT TYPE=\"hidden\" NAME=\"portal_id\" value=\"");
      // The id is echoed back unchanged, so the save page can tell an update from an insert. An
      // empty value means a new portal.
      out.print(escapeHtml(portalId));
      out.write("\"> </td> \n      <INPUT TYPE=\"hidden\" NAME=\"clientId\" value=\"");
      out.print(SessionHelper.getClientId2(request));
      out.write("\"> </td> \r\n    </tr> \r\n     ");
      out.write(" \r\n    <tr height=\"");
      out.print(jspinterface.getColumnWidth());
      out.write("\" bgcolor=\"");
      out.print(jspinterface.getStripeRowBgColor());
      out.write("\"> \r\n      <td align=right valign=middle  style=\"border-top:1px solid ");
      out.print(jspinterface.getNavBgColor());
      out.write("\"> ");
 
      // The update button calls `f_updateportal`, which submits `Frm_portal` straight to the save
      // page without a confirmation step.
      if (button_save_status.equals("1")) {
      out.write(" \r\n        <INPUT TYPE=\"button\" onclick=\"javascript:f_updateportal();\" value=\" 更新站点 \"> \r\n&nbsp;&nbsp;\r\n        ");
}
      // The script reads `dialogArguments` and sets `returnValue` to "1", so the page expects to
      // be opened as a modal dialog that reports back to its opener when closed.
      out.write(" \r\n        <INPUT TYPE=\"button\" onclick=\"javascript:window.close();\" value=\" 返 回 \"> \r\n&nbsp;&nbsp;\r\n        <input type=\"button\" style=\"width:60\" value=\"帮 助\"> \r\n&nbsp;&nbsp;</td> \r\n    </tr> \r\n  </table> \r\n</FORM> \r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\nvar\tportalpage=dialogArguments;\r\nreturnValue=\"1\";\r\n\r\nfunction preview_pg(){\r\n\tvar temp_preview=window.open(\"\",\"update_win\",\"height=600,width=800,toolbar=no,menubar=yes,resizable=yes,location=no,top=0,left=0\"); \r\n\ttemp_preview.document.body.innerHTML=temp_portalpage.innerHTML;\r\n}\r\n\r\nfunction f_updateportal(){\r\n\t//if(confirm(\"确定要更新整个站点吗！\")){\r\n\t\t//document.Frm_portal.action=\"portal_detail_save.jsp\";\r\n\t\t//strCurrentFormName='Frm_portal';\r\n\t\t//submitWindow();\r\n\t\tdocument.Frm_portal.submit();\r\n\t//}\r\n}\r\n\r\n</SCRIPT> \r\n");
    } catch (Throwable t) {
      // A `SkipPageException` is deliberately passed over. For any other error, the partly written
      // buffer is cleared first, so that the error output does not follow half a form.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after the redirect, so the page context is
      // always handed back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

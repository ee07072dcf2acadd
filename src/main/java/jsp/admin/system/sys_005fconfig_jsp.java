/*
 * Renders an admin page for editing one client's settings as three HTML forms. The first form
 * holds client details, plan level and quotas and posts to sys_config_confirm.jsp. The second maps
 * reference-list codes to four titles and posts to sys_configtitle.jsp. The third sets start page,
 * status flags, style and login screen and posts to sys_configresult.jsp. _jspService first
 * requires a user id, then takes a client id and uses it as the key for every later lookup: client
 * record, reference list, cached client config and stored config. Lookups inside try blocks fall
 * back to empty or default values when they fail, while other errors go to the page's error page.
 */
package jsp.admin.system;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.BitStatus;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.RefListDao;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.ClientObj;
import com.taltelin.system.model.RefListObj;
import com.taltelin.system.model.UserConfigObj;
import com.taltelin.system.model.UserInfoObj;
import com.taltelin.system.model.UserObj;

import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * Page servlet built on the Jasper runtime base class, which calls _jspInit at startup and
 * _jspService for each request. No request state lives in fields, so one instance can serve
 * concurrent requests.
 */
public final class sys_005fconfig_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by all instances. It hands out and takes back the per-request PageContext and gives
   * access to the application context used for the EL factory.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Never assigned in this class, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Reports the page's dependency list to the Jasper runtime. Here that is always the null static
   * above.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request. Both values come from the servlet context, so they are the same
   * for every request this instance serves.
   */
  public void _jspInit() {
    // The expression factory comes from the JSP application context bound to this servlet's
    // context.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // ServletContext.getAttribute returns null when no processor was stored under the class name,
    // so this field may be null.
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * Holds nothing that needs releasing at shutdown, so the body is empty.
   */
  public void _jspDestroy() {
  }

  /**
   * Makes any value safe inside HTML text and inside attributes quoted with either ' or ", as both
   * quote styles appear below. String.valueOf turns null into the four letters "null", so a
   * missing value shows as that word rather than failing. Example: a<"b' becomes
   * a&lt;&quot;b&#39;.
   */
  private static String htmlEscape(Object value) {
    String s = String.valueOf(value);
    // Capacity starts at the input length. The buffer grows on its own when entities make the
    // output longer.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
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

  /**
   * Builds the whole page for one request in a fixed order. It sets the content type, gets the
   * page context, checks the session user, loads data, and then writes head, side menus and the
   * three forms top to bottom. Each later section reads variables filled by earlier ones, such as
   * cli, imgs, sysMana and cac, so moving a block above the code that fills its data breaks it.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // Every implicit object starts null so the catch and finally blocks can test and release them,
    // even when getPageContext itself fails.
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // Must come before the writer is obtained, because the servlet API fixes the writer's
      // charset at that point. Every byte, including the Chinese labels, is encoded as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // Arguments are the error page "/error.jsp", a session required, an 8192-character buffer
      // and autoflush on. The buffer is what lets the catch block clear partial output before the
      // error page is shown.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\r\n\r\n");

// A null result ends the page here with no body. The return still passes through finally, so the
// page context is released.
Integer uid = SessionHelper.requireUserId(request, response);
if (uid == null) {
  return;
}
// The result is not checked for null here. It is passed as the client key to the DAOs, the cache
// and the quota helpers below.
Integer clientId = SessionHelper.requireClientId(request, response);
// Both DAOs come from the same factory. sysMana later supplies user info, mail settings and the
// stored config, and imgdao supplies the reference lists.
SystemDao sysMana = AttachTypeFactory.createAttachTypeManager();
RefListDao imgdao = AttachTypeFactory.createRefListDao();
// A new cache object is made for each request. It is only used later to read the client config for
// the title selects.
SystemCache cac = new SystemCache();
// Fetched once and reused by all four title select loops, so each loop lists the same entries in
// the same order.
List imgs = imgdao.getRefListObjs(RefListDao.ONE,clientId);

// Not inside a try, so an exception here goes straight to the outer handler and the error page.
UserObj uo = SystemLookup.getUser(uid);
UserInfoObj userinfo = null;
MailEnvObj mailenv = null;
RefListObj rlo;
// sBlank is the shared empty default for the string fields that follow.
String sUserid = uid.toString(), sBlank = "";
String sHeadImg = sBlank, sProvince = sBlank, sCity = sBlank, sCompany = sBlank;
// A null uo or a failing lookup is swallowed, leaving sHeadImg empty.
try {
	// Looks up the cached list entry whose key is the user's title, within list ONE for this
	// client.
	rlo = (RefListObj) imgdao.getCachedRefListObj(RefListDao.ONE, uo.getTitle(),clientId);
	if (rlo != null) sHeadImg = rlo.getName();
} catch (Exception ex) {
}

// Both lookups share one try. If findUserInfo throws, findMailEnv is skipped and mailenv stays
// null until the line below replaces it.
try {
	userinfo = (UserInfoObj)sysMana.findUserInfo(sUserid,clientId);
	mailenv =(MailEnvObj)sysMana.findMailEnv(sUserid,clientId);
}
catch (Exception ex) {}


// From here on both objects are non-null, so later code can call their getters without a check.
if (userinfo == null) userinfo = new UserInfoObj();
if (mailenv == null)  mailenv = new MailEnvObj();

   
String sSex = sBlank, sEmailOn = sBlank, sEmailList = sBlank, sEmailPush = sBlank;
String sBirthday = sBlank;
// Starting values only. img1 to logo are replaced a few lines down with the client record's
// values.
String sTel = "000-00000000" ;
String sEmail = "netadmin@company.example" ;
String img1 = "1.gif" ;
String img2 = "2.gif" ;
String img3 = "3-3.gif" ;
String logo = "logo.gif" ;
// The result is used right away with no null check, so a null here would throw into the outer
// handler.
ClientObj cli = SystemLookup.getClientWithDefaults(clientId);
// Getters feed fields crosswise as they stand. Webdir fills the address field, documentdir the
// name, emailFolder the mail domain and weburl the phone. Whatever saves this form must keep the
// same pairing.
String clientAdd = cli.getWebdir() ;
String clientName = cli.getDocumentdir() ;
String clientDomain =cli.getEmailFolder();
String clientTel =cli.getWeburl();
String clientMail = cli.getEmail() ;
img1 = cli.getImgTop1() ;
img2 = cli.getImgTop2() ;
img3 = cli.getImgTop3() ;
logo = cli.getImgLogo();

// Head section. The title and the meta charset repeat the gb2312 encoding set on the response.
out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS:::</title>\r\n");
out.write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
// Helper output goes into the head before the stylesheet and inline script.
out.print(WebScriptHelper.frameLoginScript(request, response));
// Inline script defines three helpers. Start opens a sized popup and closes it after closetime
// seconds when that is non-zero. doPopup opens address_user.jsp in that popup after a zero delay.
// openwin opens open_sort.jsp with type=30 as a modal dialog.
out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n<!-- Begin\r\nclosetime = 0; \r\n\r\nfunction Start(URL, WIDTH, HEIGHT) {\r\nwindowprops = \"left=50,top=50,width=\" + WIDTH + \",height=\" + HEIGHT;\r\npreview = window.open(URL, \"preview\", windowprops);\r\nif (closetime) setTimeout(\"preview.close();\", closetime*1000);\r\n}\r\n\r\nfunction doPopup() {\r\nurl = \"address_user.jsp\"; \r\nwidth = 475;  \r\nheight = 150; \r\ndelay = 0;    \r\ntimer = setTimeout(\"Start(url, width, height)\", delay*1000);\r\n}\r\n\r\nfunction openwin()\r\n{\r\n        var info = new Object ();\r\n\tvar winopts = \"dialogHeight:190px; dialogWidth:420px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
// Context path makes the dialog URL absolute, so it works whatever path depth this page is served
// from.
out.print(request.getContextPath());
out.write("/open_sort.jsp?type=30&usr_id=\"+frm2.login_name.value, info , winopts);\r\n        return ;\r\n}\r\n//  End -->\r\n</script>\r\n");

			// Each on/off pair fills the checked attribute of one open radio and one close radio.
			// An empty string leaves that radio unchecked.
			String usr_master_on = "";
			String usr_master_off = "";
			String usr_info_on = "";
			String usr_info_off = "";
			String usr_begin_on = "";
			String usr_begin_off = "";
			String usr_decs_on = "";
			String usr_decs_off = "";
			String usr_wb_on = "";
			String usr_wb_off = "";
			String usr_driver_on = "";
			String usr_driver_off = "";
	
			String uip_1_2 ="";
			String uip_3_4 ="";
	
			String ip_checked  = "";
			String ip1 = "";
			String ip2 = "";
			String ip3 = "";
			String ip4 = "";
	
			// Each try below only sets an on flag to "checked". All open radios therefore start
			// selected, and every off flag stays empty.
			try {
				uip_1_2    = "" ;
				usr_master_on = "checked";
			} catch (Exception e) {}


			try {
				usr_info_on = "checked";
			} catch (Exception e) {}


			try {
				usr_begin_on = "checked";
			} catch (Exception e) {}

			try {
				usr_decs_on = "checked";
			} catch (Exception e) {}

			try {
				usr_wb_on = "checked";
			} catch (Exception e) {}

			try {
				usr_driver_on = "checked";
			} catch (Exception e) {}

			try {
				ip_checked = "checked";
			} catch (Exception e) {}
			// Birthday parts start empty and stay empty when no birthday is stored.
			String birthday =  "";

			String birthyear = "";
			String birthmon = "";
			String birthday1 = "";
			// userinfo is non-null by now. The birthday getter decides whether toYmdArray runs,
			// and its first three elements are taken as year, month and day.
			if (userinfo != null && userinfo.getBirthday() != null) {
				String birth[] = TextUtils.toYmdArray(userinfo.getBirthday());
				birthyear = birth[0];
				birthmon = birth[1];
				birthday1 = birth[2];
			}

// Body starts. Layout is a fixed-width table with side menus on the left and the forms on the
// right.
out.write("\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
// Helper output is written inside the body tag, so it must be attribute text.
out.print(WebScriptHelper.contextMenuBlockAttr());
out.write("> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  <tr>  \n  \t<td width=137 valign=top height=100%>\n\t\t\t<table cellpadding=0 cellspacing=0 border=0 height=100%>\n\t\t\t\t<tr>\n\t\t\t\t\t<td colspan=2><img src=\"../../images/table/p_admin_main01.gif\" width=137 height=76 border=0></td>\n\t\t\t\t</tr>\n                                \n                                ");
// Both menus are included in the left column in this order. The true flag flushes the buffer
// before each include, so from here on the response is committed and the catch block can no longer
// clear it.
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/admin/side_menu.jsp", out, true);
out.write("\n                                ");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/admin/system_sidemenu.jsp", out, true);
// Opens frm2, the form whose fields are all named inputs posted to sys_config_confirm.jsp. The
// submit link further down calls frm2.submit().
out.write("\n                                \n\t\t    </table>\n\t</td>\r\n    <td width=710 valign=top> <table width=\"710\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n        <tr> \r\n          <td>&nbsp;</td> \r\n        </tr>        \r\n        <tr> \r\n          <td><img src=\"../../images/table/p_dot.gif\" width=\"710\" height=\"5\"></td> \r\n        </tr> \r\n        <tr> \r\n          <form method=post name=frm2 action=\"sys_config_confirm.jsp\"> \r\n            <td align=center><table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n                <tr> \r\n                  <td width=\"5%\" align=center><img src=\"../../images/icon/cal_arrow3.gif\" width=\"6\" height=\"9\"></td> \r\n                  <td width=\"95%\" class=t4><b>修改企业信息</b> &nbsp;&nbsp;</td> \r\n                </tr> \r\n              </table> \r\n              <table border=0 cellpadding=0 cellspacing=0 width=710> \r\n                <tr> \r\n                  <td align=right><table border=0 cellpadding=2 cellspacing=0 class=t1> \r\n                      <tr> \r\n                        <td width=\"6\">&nbsp;</td> \r\n");
out.write("                        <td width=\"300\">&nbsp;</td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n              </table> \r\n              <table border=0 cellpadding=3 cellspacing=1 width=710 bgcolor=#9C958F class=t1> \r\n                <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center height=\"31\" class=t1>企业地址</td> \r\n                  <td bgcolor=#ffffff width=\"80%\" height=\"31\" ><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                      <tr> \r\n                        <td width=\"80%\" class=t1><input type=\"text\" name=\"clientAdd\" size=78 value=\"");
// Escaping matters here because this value sits inside a double-quoted attribute.
out.print(htmlEscape(clientAdd));
out.write("\"</td>                     \r\n                        <td align=right width=\"20%\"></td> \r\n                      </tr> \r\n                    </table></td>                     \r\n                </tr> \r\n                <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>企业名称</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                       <tr> \r\n                        <td width=\"80%\" class=t1><input type=\"text\" name=\"clientName\" size=78 value=\"");
out.print(htmlEscape(clientName));
out.write("\"</td>                     \r\n                        <td align=right width=\"20%\"></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr>\r\n                 <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>邮件域名</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                        <tr> \r\n                        <td width=\"60%\" class=t1><input type=text name=clientDomain size=30 class=form value='");
// The domain field uses single quotes and readonly. htmlEscape turns ' into &#39;, so the value
// cannot end the attribute early.
out.print(htmlEscape(clientDomain));
out.write("' readonly></td> \r\n                        <td width=\"20%\" class=t1>* domain.com<br></td> \r\n                        <td align=right width=\"20%\"><table width=\"80\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                            <tr> \r\n                              <td width=\"51%\" align=right><input type=radio name=rdo_usr_email value=1 ");
// Open/close radios for the domain row. Their checked state comes from the usr_info pair.
out.print(usr_info_on);
out.write("></td> \r\n                              <td width=\"14%\"><img src=\"../../images/icon/room_open.gif\" width=\"19\" height=\"15\" alt=\"打开\"></td> \r\n                              <td width=\"13%\"><input type=radio name=rdo_usr_email value=0 ");
out.print(usr_info_off);
out.write("></td> \r\n                              <td width=\"22%\"><img src=\"../../images/icon/room_close.gif\" width=\"19\" height=\"15\" alt=\"关闭\"></td> \r\n                            </tr> \r\n                          </table></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr>  \r\n                <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>维护电话</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                      <tr> \r\n                        <td width=\"60%\" class=t1><input type=text name=clientTel size=30 class=form value='");
// Phone row, also single-quoted and escaped.
out.print(htmlEscape(clientTel));
out.write("'></td> \r\n                        <td width=\"17%\" class=t1>* 000-00000000<br></td> \r\n                        <td align=right width=\"23%\"><table width=\"80\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                            <tr> \r\n                              <td width=\"51%\" align=right class=t1><input type=radio name=rdo_usr_comtel_no value=1 ");
// Phone radios use the usr_master pair and the field name rdo_usr_comtel_no.
out.print(usr_master_on);
out.write("></td> \r\n                              <td width=\"14%\"><img src=\"../../images/icon/room_open.gif\" width=\"19\" height=\"15\" alt=\"打开\"></td> \r\n                              <td width=\"13%\"><input type=radio name=rdo_usr_comtel_no value=0 ");
out.print(usr_master_off);
out.write("></td> \r\n                              <td width=\"22%\"><img src=\"../../images/icon/room_close.gif\" width=\"19\" height=\"15\" alt=\"关闭\"></td> \r\n                            </tr> \r\n                          </table></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>维护邮件</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                        <tr> \r\n                        <td width=\"60%\" class=t1><input type=text name=clientMail size=30 class=form value='");
// Mail row. Its radios below use the same name, rdo_usr_email, and the same usr_info flags as the
// domain row.
out.print(htmlEscape(clientMail));
out.write("' ></td> \r\n                        <td width=\"20%\" class=t1>* name@domain.com<br></td> \r\n                        <td align=right width=\"20%\"><table width=\"80\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                            <tr> \r\n                              <td width=\"51%\" align=right><input type=radio name=rdo_usr_email value=1 ");
out.print(usr_info_on);
out.write("></td> \r\n                              <td width=\"14%\"><img src=\"../../images/icon/room_open.gif\" width=\"19\" height=\"15\" alt=\"打开\"></td> \r\n                              <td width=\"13%\"><input type=radio name=rdo_usr_email value=0 ");
out.print(usr_info_off);
out.write("></td> \r\n                              <td width=\"22%\"><img src=\"../../images/icon/room_close.gif\" width=\"19\" height=\"15\" alt=\"关闭\"></td> \r\n                            </tr> \r\n                          </table></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>登录图片1</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                     <tr> \r\n                        <td width=\"80%\" class=t1><input type=\"text\" name=\"imgTop1\" size=40 value=\"");
// Login image fields take the client record's values, which replaced the .gif defaults earlier.
out.print(htmlEscape(img1));
out.write("\"</td>                     \r\n                        <td align=right width=\"20%\"></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>登录图片2</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                     <tr> \r\n                        <td width=\"80%\" class=t1><input type=\"text\" name=\"imgTop2\" size=40 value=\"");
out.print(htmlEscape(img2));
out.write("\"</td>                     \r\n                        <td align=right width=\"20%\"></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>登录图片3</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                     <tr> \r\n                        <td width=\"80%\" class=t1><input type=\"text\" name=\"imgTop3\" size=40 value=\"");
out.print(htmlEscape(img3));
out.write("\"</td>                     \r\n                        <td align=right width=\"20%\"></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>企业Logo</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                     <tr> \r\n                        <td width=\"80%\" class=t1><input type=\"text\" name=\"imgLogo\" size=40 value=\"");
out.print(htmlEscape(logo));
out.write("\"</td>                     \r\n                        <td align=right width=\"20%\"></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                ");
                      // Falls back to 2 users and plan level 1 when the client record has no user
                      // number or no client type. Example: a null getUserNumber gives a field
                      // value of 2.
                      int maxUsers = cli != null && cli.getUserNumber() != null ? cli.getUserNumber().intValue() : 2 ;
                      int clientLevel = cli != null && cli.getClientType() != null ? cli.getClientType().intValue() : 1 ;
                      // A static lookup that does not depend on the client. It is written into the
                      // alert link next to the plan select.
                      String levelDescription  = com.taltelin.mrpt.BusinessQuota.getPlanDescription() ;
                 
// Plain int values need no escaping.
out.write(" \r\n                 <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>企业用户许可数</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                     <tr> \r\n                        <td width=\"80%\" class=t1><input type=\"text\" name=\"user_numbers\" size=20 value=\"");
out.print(maxUsers);
out.write("\"</td>                     \r\n                        <td align=center width=\"20%\" class=t1></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                 <tr height=25> \r\n                  <td bgcolor=#f5f5f5 width=20% align=center class=t1>进销存系统状态</td> \r\n                  <td bgcolor=#ffffff width=\"80%\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                     ");
out.write("\r\n                     <tr> \r\n                        <td width=\"40%\" class=t1>\r\n                           <select name=\"client_types\" >                           \r\n                              <option value=1 ");
// Only an exact match marks an option selected. A level such as 3 matches none, so the browser
// shows the first option, 试用用户.
out.print( clientLevel == 1 ? "selected":"" );
out.write(">试用用户</option>\r\n                              <option value=2 ");
out.print( clientLevel == 2 ? "selected":"" );
out.write(">300套餐用户</option>                             \r\n                              <option value=5 ");
out.print( clientLevel == 5 ? "selected":"" );
out.write(">1K套餐用户</option>\n                              <option value=6 ");
out.print( clientLevel == 6 ? "selected":"" );
out.write(">2K套餐用户</option>\r\n                              <option value=7 ");
out.print( clientLevel == 7 ? "selected":"" );
out.write(">3K套餐用户</option>\n                              <option value=8 ");
out.print( clientLevel == 8 ? "selected":"" );
out.write(">5K套餐用户</option>\r\n                              <option value=9 ");
out.print( clientLevel == 9 ? "selected":"" );
out.write(">超级用户</option>\r\n                           </select>\r\n                           &nbsp;<a href=\"javascript:alert('");
out.print(levelDescription);
out.write("');\">说明</a>                \r\n                        </td>                     \r\n                        <td align=left width=\"60%\" class=t1>");
// Right cell shows the plan usage summary for this client id, written as returned.
out.print(com.taltelin.mrpt.BusinessQuota.getUsageSummary(clientId));
out.write("</td> \r\n                      </tr> \r\n                    </table>\r\n                 </td> \r\n                </tr>\r\n                <tr height=25> \r\n          <td bgcolor=#f5f5f5 width=20% align=center class=t1>已授权空间</td> \r\n          <td bgcolor=#ffffff><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n          ");
 // Picks where the quotas come from. A missing or zero config_user_id reads the client's
 // description string. Any other id reads that user's space limit. Example: config_user_id=15
 // loads user 15 and uses its getSpaceLimit.
 int login_id_int = TextUtils.getIntParam(request,"config_user_id",0);
          String  sLimit = "";
          if (login_id_int == 0 ) {
              sLimit = cli != null && cli.getDescription() != null ? cli.getDescription() : "";
          } else {
              // A missing user or a null limit leaves sLimit empty.
              UserObj uo1 = (UserObj) com.taltelin.system.dao.ModelQueries.userService().getById(new Integer(login_id_int));
              if (uo1 != null && uo1.getSpaceLimit() != null ) {
                sLimit = uo1.getSpaceLimit();
              }
          }
          // Fifteen quota values start here. The first eleven start at 0, and the last four start
          // at 200, 10, 10 and 5.
          int ctn_num = 0;
          int kldg_num = 0;
          int attatch_size = 0;
          int pctn_num = 0; 
          int pkldg_num = 0; 
          int pattatch_size = 0;
          int cop_num = 0;
          int copboard_num = 0;
          int mail_num = 0;
          int boardclass_num = 0;
          int board_num = 0;
          int board_att_size = 200;
          int chat_att_size = 10;
          int memo_att_size = 10;
          int mail_att_size = 5;
          // If a parse throws partway, values already read are kept and later ones keep their
          // starting values. The zero-to-default lines are then skipped, so the first eleven can
          // show 0.
          try {
                  // Positions 1 to 15 are read in a fixed order. Each position pairs with one
                  // named input below, so the order here must match the order used when the string
                  // is built.
                  ctn_num = com.taltelin.common.db.BitStatus.parseIntByIndex(sLimit, 1);
                  kldg_num = com.taltelin.common.db.BitStatus.parseIntByIndex(sLimit, 2);
                  attatch_size = com.taltelin.common.db.BitStatus.parseIntByIndex(sLimit, 3);
                  pctn_num =   com.taltelin.common.db.BitStatus.parseIntByIndex(sLimit, 4); 
                  pkldg_num =  com.taltelin.common.db.BitStatus.parseIntByIndex(sLimit, 5); 
                  pattatch_size = com.taltelin.common.db.BitStatus.parseIntByIndex(sLimit, 6);
                  cop_num = com.taltelin.common.db.BitStatus.parseIntByIndex(sLimit, 7);
                  copboard_num = com.taltelin.common.db.BitStatus.parseIntByIndex(sLimit, 8);
                  mail_num = com.taltelin.common.db.BitStatus.parseIntByIndex(sLimit, 9);
                  boardclass_num = com.taltelin.common.db.BitStatus.parseIntByIndex(sLimit, 10);
                  board_num = com.taltelin.common.db.BitStatus.parseIntByIndex(sLimit, 11);
                  board_att_size = com.taltelin.common.db.BitStatus.parseIntByIndex(sLimit, 12);
                  chat_att_size = com.taltelin.common.db.BitStatus.parseIntByIndex(sLimit, 13);
                  memo_att_size = com.taltelin.common.db.BitStatus.parseIntByIndex(sLimit, 14);
                  mail_att_size = com.taltelin.common.db.BitStatus.parseIntByIndex(sLimit, 15);
                  // A zero is read as unset and replaced by a default, so a stored limit of 0 can
                  // never be shown as 0. Example: if position 1 reads 0, ctn_num shows 30.
                  if (ctn_num == 0 ) ctn_num = 30 ; // 缺省值
                  if (kldg_num == 0 ) kldg_num = 1000 ;
                  if (attatch_size == 0 ) attatch_size = 200 ; 
                  if (pctn_num ==  0 ) pctn_num =  15 ; 
                  if (pkldg_num == 0 ) pkldg_num = 500 ;
                  if (pattatch_size == 0 ) pattatch_size = 100 ;
                  if ( cop_num == 0 ) cop_num = 10 ;
                  if ( copboard_num == 0 ) copboard_num = 50 ;
                  if ( mail_num == 0 ) mail_num = 100 ;
                  if ( boardclass_num == 0 ) boardclass_num = 10 ;
                  if ( board_num == 0 ) board_num = 50 ;
                  if ( board_att_size == 0 ) board_att_size = 200 ;
                  if (chat_att_size == 0 ) chat_att_size = 10 ;
                  if (memo_att_size == 0 ) memo_att_size = 10 ;
                  if (mail_att_size == 0 ) mail_att_size = 5 ;

          } catch (Exception e) {}

// Each quota is written into a text input named like its variable, so the confirm page receives
// fifteen named values.
out.write("\r\n              <tr>           \r\n                <td width=\"75%\" class=t1>\r\n                &nbsp;&nbsp;&nbsp;&nbsp;文件夹数目:<input type=\"text\" name=\"ctn_num\" size=\"5\" value=\"");
out.print(ctn_num);
out.write("\">&nbsp;个&nbsp;\r\n                &nbsp;&nbsp;&nbsp;&nbsp;知识数目:<input type=\"text\" name=\"kldg_num\" size=\"5\" value=\"");
out.print(kldg_num);
out.write("\">&nbsp;条&nbsp;\r\n                &nbsp;&nbsp;&nbsp;&nbsp;附件大小:<input type=\"text\" name=\"attatch_size\" size=\"5\" value=\"");
out.print(attatch_size);
out.write("\">&nbsp;M&nbsp;<br>\r\n                个人文件夹数目:<input type=\"text\" name=\"pctn_num\" size=\"5\" value=\"");
out.print(pctn_num);
out.write("\">&nbsp;个&nbsp;\r\n                个人知识数目:<input type=\"text\" name=\"pkldg_num\" size=\"5\" value=\"");
out.print(pkldg_num);
out.write("\">&nbsp;条&nbsp;\r\n                个人附件大小:<input type=\"text\" name=\"pattatch_size\" size=\"5\" value=\"");
out.print(pattatch_size);
out.write("\">&nbsp;M&nbsp;<br>\r\n                &nbsp;&nbsp;企业社群数目:<input type=\"text\" name=\"cop_num\" size=\"5\" value=\"");
out.print(cop_num);
out.write("\">&nbsp;个&nbsp;\r\n                社群公告栏数:<input type=\"text\" name=\"copboard_num\" size=\"5\" value=\"");
out.print(copboard_num);
out.write("\">&nbsp;条&nbsp;\r\n                单日邮件数目:<input type=\"text\" name=\"mail_num\" size=\"5\" value=\"");
out.print(mail_num);
out.write("\">&nbsp;M&nbsp;<br>\r\n                公告栏分类数目:<input type=\"text\" name=\"boardclass_num\" size=\"5\" value=\"");
out.print(boardclass_num);
out.write("\">&nbsp;个&nbsp;\r\n                &nbsp;&nbsp;公告栏数目:<input type=\"text\" name=\"board_num\" size=\"5\" value=\"");
out.print(board_num);
out.write("\">&nbsp;条&nbsp;\r\n                &nbsp;&nbsp;公告栏附件:<input type=\"text\" name=\"board_att_size\" size=\"5\" value=\"");
out.print(board_att_size);
out.write("\">&nbsp;M&nbsp;<br>\r\n                 &nbsp;&nbsp;及时交流附件:<input type=\"text\" name=\"chat_att_size\" size=\"5\" value=\"");
out.print(chat_att_size);
out.write("\">&nbsp;M&nbsp;\r\n                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;短信附件:<input type=\"text\" name=\"memo_att_size\" size=\"5\" value=\"");
out.print(memo_att_size);
out.write("\">&nbsp;M&nbsp;\r\n                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;邮件附件:<input type=\"text\" name=\"mail_att_size\" size=\"5\" value=\"");
out.print(mail_att_size);
// Closes frm2 and starts the title section, whose heading reads 角色职位关联.
out.write("\">&nbsp;M&nbsp;<br>\r\n                \r\n                </td> \r\n              </tr>\r\n                           \r\n            </table></td> \r\n        </tr>                 \r\n              </table> \r\n              <br> \r\n              \r\n              <table border=0 cellpadding=0 cellspacing=0 width=710> \r\n              <tr> \r\n                <td><img src=\"../../images/table/p_dot.gif\" width=\"100%\" height=\"10\"></td> \r\n              </tr> \r\n              <tr> \r\n                <td align=center><a href=javascript:frm2.submit()><img src=\"../../images/button/my_save.gif\" width=\"37\" height=\"20\" border=0></a>&nbsp;<a href=javascript:frm2.reset()><img src=../../images/button/my_rewrite.gif border=0></a></td> \r\n              </tr> \r\n          </form> \r\n      </table> \r\n      <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">      \r\n         <tr> \r\n          <td width=\"6%\" align=center><img src=\"../../images/icon/cal_arrow3.gif\" width=\"6\" height=\"9\"></td> \r\n          <td width=\"94%\" class=t4><b><font color=\"#FF9933\" class=t1>角色职位关联</font></b></td> \r\n");
// Opens frm_config_title, posted to sys_configtitle.jsp. Its four selects each start with a value
// 0 option marked selected.
out.write("        </tr> \r\n        <tr> \r\n          <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=\"100%\" height=\"7\"></td> \r\n        </tr> \r\n      </table> \r\n      <a name=\"title\"></a>\r\n      <table border=0 cellpadding=3 cellspacing=1 width=710 bgcolor=#9C958F class=t1> \r\n       <form method=post name=frm_config_title action=sys_configtitle.jsp> \r\n        <tr height=25> \r\n          <td bgcolor=#f5f5f5 width=10% align=right class=t1>总裁</td> \r\n          <td width=15% bgcolor=#ffffff class=t1><select name=\"president_id\">\r\n                 <option value=\"0\" selected>==请选择==</option>\r\n                 ");
 
            // Starting at 0 means no list entry is marked unless a stored id matches, so the value
            // 0 option stays selected.
            int president_id = 0 ;
            int ceo_id = 0 ;
            int mgr_id = 0 ;
            int emp_id = 0 ;
            try {
            // The title ids are packed into the config's title string at positions 1 to 4. A null
            // config leaves sTitle empty, and any exception keeps the ids read so far.
            UserConfigObj ucc = cac.getClientConfig(clientId);
            String sTitle = "";
            if (ucc != null) sTitle = ucc.getTitle();
            president_id = BitStatus.parseIntByIndex(sTitle,1);
            ceo_id   = BitStatus.parseIntByIndex(sTitle,2);
            mgr_id   = BitStatus.parseIntByIndex(sTitle,3);
            emp_id   = BitStatus.parseIntByIndex(sTitle,4);
            } catch (Exception e){
            } 
            // Each list entry becomes one option, with its code as value and its name as label. It
            // is marked selected when the code, parsed as an int, equals president_id.
            for (int i=0;i<imgs.size();i++) {
                rlo = (RefListObj)imgs.get(i);
                // A code that is not an integer makes parseInt throw. The catch then moves on to
                // the next entry.
                try {
                
out.write(" \r\n                         <option value='");
out.print(htmlEscape(rlo.getCode()));
out.write('\'');
out.write(' ');
out.print( (Integer.parseInt(rlo.getCode()) == president_id) ? "selected":"" );
out.write(' ');
out.write('>');
out.print(htmlEscape(rlo.getName()));
out.write("</option> \r\n                      ");

                } catch (Exception e){
                }
            }

// Closes the president select and opens the ceo_id select with its own value 0 option.
out.write("                                 \r\n                  </select></td> \r\n          <td width=10% bgcolor=#f5f5f5 width=20% align=right class=t1>总经理</td> \r\n          <td width=15% bgcolor=#ffffff class=t1><select name=\"ceo_id\">\r\n                  <option value=\"0\" selected>==请选择==</option>\r\n                  ");

            // Same list and markup as above, but matched against ceo_id.
            for (int i=0;i<imgs.size();i++) {
                rlo = (RefListObj)imgs.get(i);
                try {
                
out.write(" \r\n                         <option value='");
out.print(htmlEscape(rlo.getCode()));
out.write('\'');
out.write(' ');
out.print( (Integer.parseInt(rlo.getCode()) == ceo_id) ? "selected":"" );
out.write(' ');
out.write('>');
out.print(htmlEscape(rlo.getName()));
out.write("</option> \r\n                      ");

                } catch (Exception e){
                }
            }

// Closes the ceo select and opens the mgr_id select.
out.write("                             \r\n                  </select></td>\r\n          <td width=10% bgcolor=#f5f5f5 width=20% align=right class=t1>经理</td> \r\n          <td width=15% bgcolor=#ffffff class=t1><select name=\"mgr_id\">\r\n                   <option value=\"0\" selected>==请选择==</option>\r\n                   ");

            // Same loop, matched against mgr_id.
            for (int i=0;i<imgs.size();i++) {
                rlo = (RefListObj)imgs.get(i);
                try {
                
out.write(" \r\n                         <option value='");
out.print(htmlEscape(rlo.getCode()));
out.write('\'');
out.write(' ');
out.print( (Integer.parseInt(rlo.getCode()) == mgr_id) ? "selected":"" );
out.write(' ');
out.write('>');
out.print(htmlEscape(rlo.getName()));
out.write("</option> \r\n                      ");

                } catch (Exception e){
                }
            }

// Closes the manager select and opens the emp_id select.
out.write("                        \r\n                  </select></td> \r\n          <td width=10% bgcolor=#f5f5f5 width=20% align=right class=t1>职员</td> \r\n          <td width=15% bgcolor=#ffffff class=t1><select name=\"emp_id\">\r\n                  <option value=\"0\" selected>==请选择==</option>\r\n                  ");

            // Same loop, matched against emp_id.
            for (int i=0;i<imgs.size();i++) {
                rlo = (RefListObj)imgs.get(i);
                try {
                
out.write(" \r\n                         <option value='");
out.print(htmlEscape(rlo.getCode()));
out.write('\'');
out.write(' ');
out.print( (Integer.parseInt(rlo.getCode()) == emp_id) ? "selected":"" );
out.write(' ');
out.write('>');
out.print(htmlEscape(rlo.getName()));
out.write("</option> \r\n                      ");

                } catch (Exception e){
                }
            }

// Closes the title form, adds its save and reset links, and starts the start-page section.
out.write("                       \r\n                  </select></td>                 \r\n        </tr>         \r\n         </form>   \r\n      </table> \r\n      <table border=0 cellpadding=0 cellspacing=0 width=710> \r\n        <tr> \r\n          <td><img src=\"../../images/table/p_dot.gif\" width=\"100%\" height=\"7\"></td> \r\n        </tr> \r\n        <tr> \r\n          <td align=center><a href=javascript:frm_config_title.submit()><img src=\"../../images/button/my_save.gif\" width=\"37\" height=\"20\" border=0></a>&nbsp;<a href=javascript:frm_config_title.reset()><img src=../../images/button/my_rewrite.gif border=0></a></td> \r\n        </tr> \r\n      </table> \r\n      <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">      \r\n         <tr> \r\n          <td width=\"6%\" align=center><img src=\"../../images/icon/cal_arrow3.gif\" width=\"6\" height=\"9\"></td> \r\n          <td width=\"94%\" class=t4><b><font color=\"#FF9933\" class=t1>自定义开始页面</font></b></td> \r\n        </tr> \r\n        <tr> \r\n          <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=\"100%\" height=\"7\"></td> \r\n");
// Opens frm_config, posted to sys_configresult.jsp, for start page, flags, style and login screen.
out.write("        </tr> \r\n      </table> \r\n      <a name=\"start\"></a>\r\n      <table border=0 cellpadding=3 cellspacing=1 width=710 bgcolor=#9C958F class=t1> \r\n       <form method=post name=frm_config action=sys_configresult.jsp> \r\n        <tr height=25> \r\n          <td bgcolor=#f5f5f5 width=20% align=center class=t1>开始页面</td> \r\n          <td bgcolor=#ffffff><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n              <tr> \r\n  ");
 // The -1 matches no option value, so only the hard-coded default option is marked when nothing is
 // loaded. The other settings default to 0.
 int  menu_id = -1;
            int  sty_id = 0, sta = 0, sta1 = 0, sta2 = 0,  logintype = 0 ;
            try {
                ModelQueries.userConfigService() ;
                // Reads the stored config under id 0 for this client. The status fields hold
                // packed flags that are read with isBitSet below.
                UserConfigObj uph = sysMana.getUserConfig(0,clientId);
                // A null result leaves every value at its default.
                if (uph != null) {
                   menu_id =  uph.getMenuId();
                   sty_id =  uph.getStyleId();
                   sta =  uph.getStatus();
                   sta1 =  uph.getStatus1();
                   sta2  = uph.getStatus2();
                   logintype = uph.getLoginType();
                 }
            } catch (Exception e){
                // Only menu_id is reset. Fields copied before the failure keep their loaded
                // values.
                menu_id = -1 ;
            }

out.write("\r\n                <td width=\"25%\" class=t1><select name=\"menu_id\">\r\n                  <option value=\"0\" selected>==系统缺省==</option>\r\n                  <option value=\"1\" ");
// Options are listed by feature group, not by number. Each is selected only when its value equals
// menu_id.
out.print( menu_id == 1 ? "selected":"");
out.write(">==我的主页==</option>\r\n                  <option value=\"12\" ");
out.print( menu_id == 12 ? "selected":"");
out.write(">==收藏夹==</option> \r\n                  <option value=\"2\" ");
out.print( menu_id == 2 ? "selected":"");
out.write(">==邮件主页==</option>\r\n                  <option value=\"3\" ");
out.print( menu_id == 3 ? "selected":"");
out.write(">==邮件列表==</option> \r\n                  <option value=\"4\" ");
out.print( menu_id == 4 ? "selected":"");
out.write(">==知识库==</option> \r\n                  <option value=\"11\" ");
out.print( menu_id == 11 ? "selected":"");
out.write(">==个人知识==</option> \r\n                  <option value=\"5\" ");
out.print( menu_id == 5 ? "selected":"");
out.write(">==工作协同==</option> \r\n                  <option value=\"6\" ");
out.print( menu_id == 6 ? "selected":"");
out.write(">==公文流转==</option> \r\n                  <option value=\"7\" ");
out.print( menu_id == 7 ? "selected":"");
out.write(">==社群==</option> \r\n                  <option value=\"10\" ");
out.print( menu_id == 10 ? "selected":"");
out.write(">==部门主页==</option> \r\n                  <option value=\"8\" ");
out.print( menu_id == 8 ? "selected":"");
out.write(">==公告栏==</option> \r\n                  <option value=\"9\" ");
out.print( menu_id == 9 ? "selected":"");
out.write(">==网站导航==</option> \r\n                  <option value=\"20\" ");
out.print( menu_id == 20 ? "selected":"");
out.write(">==日历==</option> \r\n                  <option value=\"21\" ");
out.print( menu_id == 21 ? "selected":"");
out.write(">==我的同事==</option> \r\n                  <option value=\"22\" ");
out.print( menu_id == 22 ? "selected":"");
out.write(">==联系人==</option> \r\n                  <option value=\"30\" ");
out.print( menu_id == 30 ? "selected":"");
out.write(">==网站管理==</option> \r\n                  <option value=\"31\" ");
out.print( menu_id == 31 ? "selected":"");
out.write(">==网站文章==</option> \r\n                  <option value=\"32\" ");
out.print( menu_id == 32 ? "selected":"");
out.write(">==网站文件==</option> \r\n                  <option value=\"50\" ");
out.print( menu_id == 50 ? "selected":"");
out.write(">==销售管理==</option>\r\n                  <option value=\"56\" ");
out.print( menu_id == 56 ? "selected":"");
out.write(">==POS销售==</option>  \r\n                  <option value=\"51\" ");
out.print( menu_id == 51 ? "selected":"");
out.write(">==销售订单==</option> \r\n                  <option value=\"52\" ");
out.print( menu_id == 52 ? "selected":"");
out.write(">==待处理订单==</option> \r\n                  <option value=\"53\" ");
out.print( menu_id == 53 ? "selected":"");
out.write(">==库存==</option> \r\n                  <option value=\"54\" ");
out.print( menu_id == 54 ? "selected":"");
out.write(">==业务伙伴==</option> \r\n                  <option value=\"55\" ");
out.print( menu_id == 55 ? "selected":"");
out.write(">==产品管理==</option> \r\n                  <option value=\"57\" ");
out.print( menu_id == 57 ? "selected":"");
out.write(">==待处理出库==</option> \r\n                  <option value=\"58\" ");
out.print( menu_id == 58 ? "selected":"");
out.write(">==待处理发票==</option> \r\n                  <option value=\"59\" ");
out.print( menu_id == 59 ? "selected":"");
out.write(">==待处理收款==</option>\r\n                  <option value=\"60\" ");
out.print( menu_id == 60 ? "selected":"");
out.write(">==销售日报==</option>\r\n                  <option value=\"99\" ");
out.print( menu_id == 99 ? "selected":"");
out.write(">==管理主页==</option>\r\n                 \r\n                  </select></td> \r\n                <td width=\"75%\" class=t1> <input type=\"checkbox\" name=\"config_status\" value=\"1\" ");
// Eight checkboxes share the name config_status, with values 1 to 8. Each is checked when isBitSet
// reports that position set in sta, so the posted values list the chosen positions. Example:
// positions 1 and 5 set check 禁止自动登录 and 定期更改密码.
out.print( BitStatus.isBitSet(sta,1) ? "checked":"" );
out.write(">禁止自动登录\r\n                 <input type=\"checkbox\" name=\"config_status\" value=\"2\" ");
out.print( BitStatus.isBitSet(sta,2) ? "checked":"" );
out.write(">全屏显示\r\n                 <input type=\"checkbox\" name=\"config_status\" value=\"3\" ");
out.print( BitStatus.isBitSet(sta,3) ? "checked":"" );
out.write(">自定义登陆界面\r\n                 <input type=\"checkbox\" name=\"config_status\" value=\"4\" ");
out.print( BitStatus.isBitSet(sta,4) ? "checked":"" );
out.write(">禁止更改密码\r\n                 <br>                \r\n                 <input type=\"checkbox\" name=\"config_status\" value=\"5\" ");
out.print( BitStatus.isBitSet(sta,5) ? "checked":"" );
out.write(">定期更改密码\r\n                 <input type=\"checkbox\" name=\"config_status\" value=\"6\" ");
out.print( BitStatus.isBitSet(sta,6) ? "checked":"" );
out.write(">强度密码                 \r\n                 <input type=\"checkbox\" name=\"config_status\" value=\"7\" ");
out.print( BitStatus.isBitSet(sta,7) ? "checked":"" );
out.write(">自动冻结不活动账号 <br>                \r\n                 <input type=\"checkbox\" name=\"config_status\" value=\"8\" ");
out.print( BitStatus.isBitSet(sta,8) ? "checked":"" );
out.write(">允许自动用户注册                 \r\n                 \r\n                  <input type=\"checkbox\" name=\"config_status1\" value=\"1\" ");
// The second flag word drives four checkboxes named config_status1, with values 1 to 4.
out.print( BitStatus.isBitSet(sta1,1) ? "checked":"" );
out.write(">禁止弹出消息\r\n                  <input type=\"checkbox\" name=\"config_status1\" value=\"2\" ");
out.print( BitStatus.isBitSet(sta1,2) ? "checked":"" );
out.write(">禁止更改登陆名<br>\r\n                  <input type=\"checkbox\" name=\"config_status1\" value=\"3\" ");
out.print( BitStatus.isBitSet(sta1,3) ? "checked":"" );
out.write(">禁止用户隐藏\r\n                  <input type=\"checkbox\" name=\"config_status1\" value=\"4\" ");
out.print( BitStatus.isBitSet(sta1,4) ? "checked":"" );
out.write(">提醒通知器下载\r\n                  <input type=\"checkbox\" name=\"config_status2\" value=\"1\" ");
// The third flag word drives two checkboxes named config_status2, with values 1 and 2.
out.print( BitStatus.isBitSet(sta2,1) ? "checked":"" );
out.write(">禁止发送用户名\r\n                  <input type=\"checkbox\" name=\"config_status2\" value=\"2\" ");
out.print( BitStatus.isBitSet(sta2,2) ? "checked":"" );
out.write(">关联域帐号\r\n                 <br></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr height=25> \r\n          <td bgcolor=#f5f5f5 width=20% align=center class=t1>风格选择</td> \r\n          <td bgcolor=#ffffff><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n              <tr> \r\n                <td width=\"25%\" class=t1><select name=\"style_id\">\r\n                  <option value=\"0\" selected>==系统缺省==</option>\r\n                  <option value=\"1\" ");
// Style options 1 to 8 are matched against the stored style id. Value 0 is the system default.
out.print( sty_id == 1 ? "selected":"");
out.write(">==经典风格==</option>                  \r\n                  <option value=\"2\" ");
out.print( sty_id == 2 ? "selected":"");
out.write(">==蓝色风格==</option>\r\n                  <option value=\"3\" ");
out.print( sty_id == 3 ? "selected":"");
out.write(">==深红风格==</option>   \r\n                  <option value=\"4\" ");
out.print( sty_id == 4 ? "selected":"");
out.write(">==深绿风格==</option>               \r\n                  <option value=\"5\" ");
out.print( sty_id == 5 ? "selected":"");
out.write(">==绿色风格==</option> \r\n                  <option value=\"6\" ");
out.print( sty_id == 6 ? "selected":"");
out.write(">==紫色风格==</option> \r\n                  <option value=\"7\" ");
out.print( sty_id == 7 ? "selected":"");
out.write(">==深蓝风格==</option>\r\n                  <option value=\"8\" ");
out.print( sty_id == 8 ? "selected":"");
out.write(">==粉红风格==</option>\r\n                  </select></td> \r\n                <td width=\"75%\" class=t1> &nbsp;<br></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n         <tr height=25> \r\n          <td bgcolor=#f5f5f5 width=20% align=center class=t1>登陆界面</td> \r\n          <td bgcolor=#ffffff><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n              <tr> \r\n                <td width=\"25%\" class=t1><select name=\"login_type\">\r\n                  <option value=\"0\" selected>==系统缺省==</option>\r\n                  <option value=\"1\" ");
// Login screen options 1 to 3 are matched against the stored login type, and the page ends after
// this form's buttons.
out.print( logintype == 1 ? "selected":"");
out.write(">==经典风格==</option>                  \r\n                  <option value=\"2\" ");
out.print( logintype == 2 ? "selected":"");
out.write(">==视窗风格==</option>\r\n                  <option value=\"3\" ");
out.print( logintype == 3 ? "selected":"");
out.write(">==地球风格==</option>                \r\n                  </select></td> \r\n                <td width=\"75%\" class=t1> &nbsp;<br></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n         </form>   \r\n      </table> \r\n      <table border=0 cellpadding=0 cellspacing=0 width=710> \r\n        <tr> \r\n          <td><img src=\"../../images/table/p_dot.gif\" width=\"100%\" height=\"7\"></td> \r\n        </tr> \r\n        <tr> \r\n          <td align=center><a href=javascript:frm_config.submit()><img src=\"../../images/button/my_save.gif\" width=\"37\" height=\"20\" border=0></a>&nbsp;<a href=javascript:frm_config.reset()><img src=../../images/button/my_rewrite.gif border=0></a></td> \r\n        </tr> \r\n      </table>        \r\n      </td> \r\n  </tr> \r\n  <tr> \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=\"830\" height=\"15\"></td> \r\n  </tr> \r\n  </table>\r\n  \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException means the page stopped on purpose, so it is not treated as an error.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        // Buffered output is dropped so the error page does not follow partial HTML. If the buffer
        // was already flushed, clearBuffer throws and the exception is ignored.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // Sends the error to the page context, which handles it with the error page set in
        // getPageContext.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return when no user id is found, so the page
      // context is always released.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

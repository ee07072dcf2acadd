/*
 * Serves a free self-registration page that both renders a signup form and processes its
 * submission. When the hidden field op is "add", it checks the requested subdomain and any bound
 * domain against the website table. If neither is taken, it creates a user, a second user with
 * login "admin", a client record and a website record, all tied to one new client id. It may then
 * copy a template site, refresh SystemCache entries and forward to the success page. If a domain
 * is taken or the creation throws, the message in errorInfo is shown above the form, which is
 * redrawn with the entered login, name and email.
 */
package jsp.register;

import com.taltelin.common.BaseFormAction;
import com.taltelin.common.ValueCache;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.modules.vhost.VhostModels;
import com.taltelin.modules.vhost.VhostUtil;
import com.taltelin.system.PasswordEncoder;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.dao2.UserDao;
import com.taltelin.system.dao2.UserService;
import com.taltelin.system.model.ClientObj;
import com.taltelin.system.model.UserObj;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;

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
 * Jasper page servlet whose whole request handling happens in _jspService under one page context
 * that is released in the finally block.
 */
public final class free_005fregister_jsp extends HttpJspBase implements JspSourceDependent {

  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

  /**
   * Holds the one included page this servlet was built from; getDependants hands it to the
   * container so a change to that include can trigger recompilation.
   */
  private static java.util.List dependants;
  static
  {
    dependants = new ArrayList(1);
    dependants.add("/register/top.jsp");
  }

  public Object getDependants() {
    return dependants;
  }

  private ExpressionFactory expressionFactory;
  private AnnotationProcessor annotationProcessor;

  /**
   * Called once before any request; it looks up the EL expression factory and the annotation
   * processor stored under its class name in the servlet context.
   */
  public void _jspInit()
  {
    expressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    annotationProcessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());

  }

  public void _jspDestroy()
  {
  }

  /**
   * Replaces each of the five HTML-significant characters with its entity, so a value echoed
   * inside value="..." cannot end the attribute or open a tag, e.g. a"<b becomes a&quot;&lt;b;
   * null input returns null.
   */
  private static String escapeHtml(String s)
  {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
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
        throws IOException, ServletException
  {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try
    {
      // Set before the page context and writer are obtained, so the writer encodes the page as
      // GBK.
      response.setContentType("text/html;charset=GBK");
      // No error page, session required, 8192-byte buffer, autoflush on; the buffer keeps the
      // early META output uncommitted, which lets the later forward replace it.
      pageContext = jspFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      // Written on every request before the op check, so even the add path that forwards first
      // puts these tags into the buffer.
      out.write("\r\n\r\n                 \r\n<META http-equiv=\"Pragma\" content=\"no-cache\">\r\n<META http-equiv=\"Cache-Control\" content=\"no-cache\">\r\n<META http-equiv=\"expires\" content=\"-1\">\r\n");


    // An empty string means no error; creation proceeds only while it stays empty, and the form
    // shows its red message row only when it is non-empty.
    String errorInfo="";
    // Read GBK-decoded so a redrawn form keeps what the user typed; on the add path they are
    // replaced by the values bound onto the user bean.
    String loginName=TextUtils.getRequestParamGbk(request,"loginName","");
    String name=TextUtils.getRequestParamGbk(request,"name","");
    String email=TextUtils.getRequestParamGbk(request,"mail","");
	boolean ifSub=true;

    // The form always posts op=add through a hidden field; any other value, or none, just renders
    // the empty form.
    String op=TextUtils.getRequestParam(request,"op", "");
    // One cache instance is reused to reload the user, client and website entries after each
    // insert below.
    SystemCache cache=new SystemCache();
    if(op.equals("add"))
    {
    String confirmPassword="";
    Integer status=new Integer(-1);


    // Single quotes are doubled before the value goes into the SQL literal; the checked name is
    // label + "." + suffix, so label abc with suffix S queries domain='abc.S', and an empty label
    // still checks ".S".
    String domain = TextUtils.getRequestParam(request,"domain","");
	String sql_domain="SELECT count(*) count from "+TableNames.WEBSITE+" ";
	sql_domain += " where domain='"+domain.replace("'","''")+"."+VhostUtil.getDomainSuffix(request)+"'";

	// A count above zero means a website row already holds that full domain.
	if (QueryHelper.queryInt(sql_domain,"count") > 0) {
		 errorInfo = "域名:"+domain+"."+VhostUtil.getDomainSuffix(request)+"已被注册!";
	}

	// The bound domain is optional; when it is also taken, its message overwrites the subdomain
	// message, so only this one is shown.
	String domaincom = TextUtils.getRequestParam(request,"domaincom","");
	if(!domaincom.equals(""))
	{
		   sql_domain="SELECT count(*) count from "+TableNames.WEBSITE+" ";
	if(QueryHelper.queryInt(sql_domain+" where domain='"+domaincom.replace("'","''")+"'","count")>0)
	{
		   errorInfo="域名:"+domaincom+"已绑定!";
	}
	}



	// Records are created only when neither domain check set a message.
	if(errorInfo.equals(""))
	{
    // Any exception from here to the forward is caught at the bottom and shown as "添加失败:" plus its
    // message.
    try
    {
	UserService userService = new UserDao();

  	UserObj user = new UserObj();
	BaseFormAction baseFormAction = new BaseFormAction();
	// Both ids are reserved up front; the client id is the link that ties the two users, the
	// client row and the website row together.
	Integer nid = ValueCache.nextId(TableNames.USER);
	Integer as_clientid=ValueCache.nextId(TableNames.CLIENT);
	// Copies request parameters onto the bean by property name; the three locals are then re-read
	// from the bean so later code uses the bound values.
	baseFormAction.populateForm(request,user);
	loginName = user.getLoginName();
	name = user.getName();
	email = user.getMail();
	// Snapshots of the registrant's login and name, kept because the same bean is relabelled as
	// the admin user before the success attributes are set.
	String sd_loginName = loginName;
	String sd_name = name;
	user.setUserId(nid);
	// Both forms are derived from the plain password before setPassword replaces it; the encoded
	// form goes into password and the lower-cased digest into description. Swapping the order
	// would encode the already encoded value.
	String cryptoPass2 = PasswordEncoder.encodePassword(user.getPassword());
	String abcryptoPass = PasswordEncoder.digestPassword(user.getPassword()).toLowerCase();
	user.setPassword(cryptoPass2);
	user.setDescription(abcryptoPass);
	user.setClientId(as_clientid);
	user.setDeptId(new Integer(0));
	user.setCreated(new Timestamp(new java.util.Date().getTime()));
	// The new user is recorded as its own creator and updater.
	user.setCreatedby(nid);
	user.setUpdated(new Timestamp(new java.util.Date().getTime()));
	user.setUpdatedby(nid);
	user.setIsInternal("Y");
	user.setIsactive("Y");
	user.setConNum(new Integer(0));
	user.setFailNum(new Integer(0));
	user.setStatus(new Integer(0));
	// Inserted first as the registrant, then reloaded into the cache by id.
	userService.insertRecord(user);
	cache.reloadUser(nid);
	// The same bean is reused with a fresh id, login "admin" and a fixed name, so the second user
	// keeps the registrant's password, client id and flags; from here nid holds this second user's
	// id.
	nid=ValueCache.nextId(TableNames.USER);
	user.setUserId(nid);
	user.setLoginName("admin");
	user.setName("内置网管");
	userService.insertRecord(user);
	cache.reloadUser(nid);
	// Restores the registrant's display name so the client's name and document directory below use
	// it rather than the admin label.
	user.setName(name);
	// Client row built for the id reserved earlier; its created-by and updated-by values are the
	// admin user's id held in nid.
	SqlExecutor sqlExec = VhostModels.clientManager();
   	ClientObj client=new ClientObj();
   	client.setClientId(as_clientid);
   	client.setName(user.getName());
   	client.setDocumentdir(user.getName());
   	client.setIsactive("Y");
   	client.setCreated(new Timestamp(new java.util.Date().getTime()));
   	client.setCreatedby(nid);
   	client.setUpdated(new Timestamp(new java.util.Date().getTime()));
   	client.setUpdatedby(nid);
   	client.setClientType(new Integer(0));
   	client.setFeeStatus(new Integer(0));
   	client.setHostStatus(new Integer(0));
   	client.setTotalFee(new Integer(0));
   	client.setOweFee(new Integer(0));
   	client.setFileSize(new Integer(2));
   	client.setUserNumber(new Integer(2));//默认2个用户
   	// Valid time is the date string that dateOffsetString returns for 15, parsed back by
   	// parseDashDate.
   	client.setValidTime(TextUtils.parseDashDate(TextUtils.dateOffsetString(15)));
   	// The address as the container sees it, which is the nearest client or proxy.
   	client.setRegisterIp(request.getRemoteAddr());

   	// The client cache is reloaded only when the insert returns a positive id, and a failing
   	// reload is swallowed so registration still continues.
   	if ((int)sqlExec.insertReturningId(client) > 0) {
			try {
        		cache.reloadClient(as_clientid); //更新当前的Client缓存。
	   		} catch (Exception e) {
	    	}
   		}
     //检查权限设置   
    	VhostUtil.authDefaultUser(nid,as_clientid);

	//增加网站申请信息
	SqlExecutor  sqlSite = VhostModels.webSiteManager();
	WebSiteObj site = new WebSiteObj();
   	// The vhost id comes from the id sequence, while numOwn below is whatever the insert itself
   	// returns.
   	site.setVhostId(ValueCache.nextId(TableNames.WEBSITE));
   	site.setClientId(as_clientid);
   	site.setDeptId(new Integer(0));
   	site.setDomainType(new Integer(0));
   	site.setIsactive("Y");//首次申请转为激活
   	site.setWebsiteType(new Integer(0));
   	site.setCreated(new Timestamp(new java.util.Date().getTime()));
   	// Defaults to the subdomain form; a non-empty domaincom replaces it, clears ifSub and makes
   	// domain hold the bound domain, which the success page then receives.
   	site.setDomain(domain+"."+VhostUtil.getDomainSuffix(request));
    String comDomainType = request.getParameter("domaincom");
	if (comDomainType != null && !comDomainType.equals("")) {
        site.setDomain(comDomainType);
		ifSub=false;
		domain=comDomainType;
   	}
   	site.setFeeStatus(new Integer(0));
   	site.setVhostStatus(new Integer(0));
   	int numOwn = (int)sqlSite.insertReturningId(site);
   	// 复制所选的网站模板
   	VhostUtil PathEdit = new VhostUtil();
   	// -1 means no template; for any other value, here 100 from the select, the template's site
   	// files and content tree are copied under the new client id.
   	String tempClientId = TextUtils.getRequestParam(request, "srcClientId", "-1" );
   	if (!tempClientId.equals("-1")) {
   		VhostUtil.createSiteFromTemplate(as_clientid.toString(),tempClientId ,request,application);
   		VhostUtil.createCtnTree(as_clientid.toString(),tempClientId , request, application);
   	}
   	String siteAddress = "";
   	if (ifSub) {
		siteAddress = domain+"."+VhostUtil.getDomainSuffix(request);
	}else{
	    siteAddress = domain;
	}

	// The domain cache is refreshed only when the website insert returned a positive value.
	if (numOwn > 0) {
		cache.reloadWebsites();//更新域名缓存
	}

		// Passed to the success page; ifSub tells it whether domain is a label that still needs
		// the suffix or an already complete bound domain.
		request.setAttribute("loginName",sd_loginName);
    	request.setAttribute("userName",sd_name);
		request.setAttribute("domain",domain);
		request.setAttribute("ifSub",new Boolean(ifSub));
	    // The application dispatcher takes a context-relative path; forwarding discards the
	    // uncommitted buffered output, and the return stops the form from being written after it.
	    application.getRequestDispatcher("/register/free_success.jsp").forward(request,response);
	    return;

      } catch (Exception e)
      {
         // When getMessage returns null, string concatenation turns it into the text "null".
         errorInfo="添加失败:" + e.getMessage();
      }
	}
  }
	

      // Client-side checks only: login 2 to 20 characters, a non-empty name, a password of 4 to 20
      // characters that does not contain the login, a matching confirmation and the two question
      // fields.
      out.write("  \r\n\r\n<html>\r\n<head>\r\n<title>信息科技服务系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link href=\"../css/webstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javaScript\"> \r\n\r\n\tfunction checkFreeRegister()\r\n\t{ \r\n    if(form.loginName.value==\"\"||form.loginName.value.length<2||form.loginName.value.length>20){ alert(\"请输入会员登录名(2-20个字符或汉字):\"); return false;}\r\n//    if(!isAlphaNum(form.loginName.value)) return false;\r\n    if(form.name.value==\"\"){ alert(\"请输入显示名称:\"); return false;}\r\n    var pos=form.password.value.indexOf(form.loginName.value);\r\n    if(pos>-1) {  alert(\"不能包含登录名,请输入密码(4-20个字符)\"); return false;}    \r\n    if(form.password.value.length<4||form.password.value.length>20){ alert(\"请输入请输入密码(4-20个字符):\"); return false;}\r\n    if(form.password.value!=form.confirmPassword.value){ alert(\"两次输入密码不同!\"); return false;}\r\n    if(form.questionId.value==\"\"){ alert(\"请选择密码提示问题\"); return false;}\r\n    if(form.questionAnswer.value==\"\"){ alert(\"请输入密码提示答案\"); return false;}\r\n\r\n    return true;\r\n");
      out.write("}\r\n\r\n\r\n\r\n\r\n\r\n\r\n     function isAlphaNum(str) \r\n     {  \r\n     var i;\r\n     for(i=0;i<str.length;i++)\r\n        {\r\n      if(str.charAt(i)<\"0\"||((str.charAt(i)>\"9\")&&(str.charAt(i)<\"A\"))\r\n         ||((str.charAt(i)>\"Z\")&&(str.charAt(i)<\"a\"))||(str.charAt(i)>\"z\"))\r\n         {      \r\n         alert(\"请输入会员登录名4-20个字符（a-z，0-9，A-Z）\"); return false;}\r\n         }\r\n     return true;\r\n    } \r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n   function getRadio(radio,str) {\r\n        if (radio.value==str)\r\n          {\r\n           radio.checked=true;\r\n           return true;\r\n         }\r\n     radio.checked=false;\r\n     return false;\r\n    }\r\n    \r\n function secretLevel0Click()\r\n {\r\n  config.secretLevel1.checked=false;\r\n  config.secretLevel.value=\"0\";\r\n  }\r\n\r\n function secretLevel1Click()\r\n {\r\n  config.secretLevel0.checked=false;\r\n  config.secretLevel.value=\"1\";\r\n  }\r\n\r\n\r\n   function getCheckBox(checkBox,str) {\r\n        if (str==\"1\")\r\n          {\r\n           checkBox.checked=true;\r\n           return true;\r\n         }\r\n         \r\n     checkBox.checked=false;\r\n     return false;\r\n");
      out.write("    }\r\n    \r\n function CheckBoxClick(checkBox)\r\n {\r\n  if( checkBox.value==\"0\")   checkBox.value=\"1\";\r\n      else  \r\n         {\r\n         if( checkBox.value==\"1\") checkBox.value=\"0\";\r\n         }\r\n  return true;\r\n  }\r\n\r\n\r\n\r\n\r\n\r\n</script>  \r\n\r\n</HEAD>\r\n<BODY leftMargin=0 topMargin=0 marginwidth=\"0\" marginheight=\"0\">\r\n");
      out.write("<table width=\"778\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr>\r\n    <td width=\"778\" valign=\"top\"><table width=\"778\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n      <tr>\r\n        <td height=\"30\" valign=\"bottom\"><table width=\"400\" border=\"0\" align=\"right\" cellpadding=\"0\" cellspacing=\"0\">\r\n          <tr>\r\n            <td height=\"30\" class=\"12ptext\"><img src=\"images/index_top_bj.jpg\" width=\"16\" height=\"15\"> <a href=\"mailto:contact@site.example\" class=\"12red\">\u00b9\u00d8\u00d3\u00da\u00ce\u00d2\u00c3\u00c7</a></td>\r\n            <td><span class=\"12ptext\"><img src=\"images/index_top_bj.jpg\" width=\"16\" height=\"15\"> <a href=\"mailto:contact@site.example\" class=\"12red\">\u00b8\u00b6\u00bf\u00ee\u00b7\u00bd\u00ca\u00bd</a></span></td>\r\n            <td><span class=\"12ptext\"><img src=\"images/index_top_bj.jpg\" width=\"16\" height=\"15\"> <a href=\"mailto:contact@site.example\" class=\"12red\">\u00cd\u00f8\u00c9\u00cf\u00d6\u00a7\u00b8\u00b6</a></span></td>\r\n            <td><span class=\"12ptext\"><img src=\"images/index_top_bj.jpg\" width=\"16\" height=\"15\"> <a href=\"mailto:contact@site.example\" class=\"12red\">\u00c1\u00aa\u00cf\u00b5\u00b7\u00bd\u00ca\u00bd</a></span></td>\r\n          </tr>\r\n");
      out.write("        </table></td>\r\n      </tr>      \r\n      <tr>\r\n        <td><img src=\"images/index_daoh.jpg\" width=\"778\" height=\"42\" border=\"0\" usemap=\"#Map\" href=\"#\"></td>\r\n      </tr>\r\n    </table></td>\r\n  </tr>\r\n  <tr>\r\n    <td height=\"3\"></td>\r\n  </tr>  \r\n</table>\r\n<map name=\"Map\">\r\n  <area shape=\"rect\" coords=\"14,9,93,36\" href=\"index.jsp\">\r\n  <area shape=\"rect\" coords=\"127,9,207,36\" href=\"#\">\r\n  <area shape=\"rect\" coords=\"241,9,317,36\" href=\"#\">\r\n  <area shape=\"rect\" coords=\"351,10,432,36\" href=\"#\">\r\n  <area shape=\"rect\" coords=\"460,10,546,37\" href=\"#\">\r\n  <area shape=\"rect\" coords=\"571,9,657,36\" href=\"#\">\r\n  <area shape=\"rect\" coords=\"681,9,771,37\" href=\"#\">\r\n</map>");
      out.write("\r\n<FORM action=\"\"  method=\"post\" name=\"form\" onSubmit=\"return checkFreeRegister()\" >\r\n  <TABLE width=778 border=0 align=\"center\" cellPadding=0 cellSpacing=0>\r\n    ");
 // The message row appears only after a failed add; it is escaped because it can contain the
 // domain the user typed.
 if (errorInfo.length()>0) { 
      out.write("\r\n    <TR> \r\n       <TD height=20 align=\"center\" bgColor=#DFDFDF class=\"14pttext\">&nbsp;<FONT color=#ff0000>");
      out.print(escapeHtml(errorInfo) );
      out.write("</FONT></TD>\r\n    </TR>\r\n    ");
 } 
      out.write("\r\n  </TABLE>\r\n  <TABLE width=778 border=0 align=\"center\" cellPadding=0 cellSpacing=0>\r\n    <TR>\r\n      <TD bgcolor=\"#DFDFDF\"> <table width=\"90%\" border=0 align=\"center\" cellpadding=3 cellspacing=0 bgcolor=\"#DFDFDF\">\r\n          <tr> \r\n            <td height=\"30\" colspan=\"3\" align=right nowrap class=\"14pttext\"><div align=\"left\"><b><img src=\"./images/register-bj01.jpg\" width=\"11\" height=\"11\"> \r\n                <font color=\"#FF3300\">会员注册</font></b></div></td>\r\n          </tr>\r\n          <tr> \r\n            <td height=\"2\" colspan=\"3\" align=right nowrap bgcolor=\"#666666\" class=\"14pttext\"></td>\r\n          </tr>\r\n\t\t      <tr> \r\n            <td height=\"5\" colspan=\"3\" align=right  class=\"14pttext\"></td>\r\n          </tr>\r\n          <tr> \r\n            <td width=\"18%\" height=\"30\" align=right nowrap bordercolor=\"#FF9900\" class=\"14pttext\">设置<font \r\n            color=#FF9900>会员登录名</font>：</td>\r\n            <td width=\"28%\" height=\"30\" nowrap bgcolor=\"#DFDFDF\">&nbsp;&nbsp;<font color=#ff0000 \r\n            size=3>*</font> <input name=\"loginName\" class=\"clubinput\"  value=\"");
      // Echoes the earlier input, escaped, so a failed submission does not clear these fields; the
      // password fields are always left empty.
      out.print(escapeHtml(loginName));
      out.write("\" size=20 maxlength=20></td>\r\n            <td width=\"54%\" height=\"70\" rowspan=\"2\" align=\"left\" valign=\"middle\" bgcolor=\"#DFDFDF\" class=\"12pttext\"><div align=\"left\"><font  color=#FF0000><2-20个字符或汉字。><br>\r\n                </font>建议与公司名相关，易记。 \r\n                <br>\r\n              </div></td>\r\n          </tr>\r\n          <tr> \r\n            <td width=\"18%\" height=\"30\" align=right nowrap bordercolor=\"#FFCC00\" bgcolor=\"#DFDFDF\" class=\"14pttext\">设置<font \r\n            color=#FF9900>显示名称</font>：</td>\r\n            <td width=\"28%\" height=\"30\" nowrap bgcolor=\"#DFDFDF\">&nbsp;&nbsp;<font color=#ff0000 \r\n            size=3>*</font> <input name=\"name\" class=\"clubinput\"  value=\"");
      out.print(escapeHtml(name) );
      out.write("\"  size=20 maxlength=20></td>\r\n          </tr>\r\n          <tr> \r\n            <td height=\"10\" colspan=\"3\" nowrap bgcolor=\"#DFDFDF\"><img src=\"images/control_space.gif\" width=\"1\" height=\"1\"></td>\r\n          </tr>\r\n          <tr> \r\n            <td height=\"30\" align=right bgcolor=\"#DFDFDF\" class=\"14pttext\">设置密码：</td>\r\n            <td height=\"30\" bgcolor=\"#DFDFDF\">&nbsp;&nbsp;<font color=#ff0000 size=3>*</font> \r\n              <input name=\"password\" type=password class=\"clubinput\" size=22 \r\n            maxlength=20></td>\r\n            <td height=\"30\" rowspan=2 bgcolor=\"#DFDFDF\" class=\"12pttext\"><font  \r\n            color=#FF0000>4-20个字符（0-9，a-z，A-Z）</font><font  \r\n            color=#ff5500><br>\r\n              </font>注意区分大小写；不能与登录名相同；易记；难猜。</td>\r\n          </tr>\r\n          <tr> \r\n            <td height=\"30\" align=right nowrap bgcolor=\"#DFDFDF\" class=\"14pttext\">再次输入密码：</td>\r\n            <td height=\"30\" bgcolor=\"#DFDFDF\">&nbsp;&nbsp;<font color=#ff0000 size=3>*</font> \r\n              <input name=\"confirmPassword\"    type=password class=\"clubinput\" size=22 \r\n");
      out.write("            maxlength=20></td>\r\n          </tr>\r\n          <tr> \r\n            <td height=\"10\" colspan=\"3\" nowrap bgcolor=\"#DFDFDF\"><img src=\"images/control_space.gif\" width=\"1\" height=\"1\"></td>\r\n          </tr>          \r\n          <tr> \r\n            <td height=\"30\" align=right bgcolor=\"#DFDFDF\" class=\"14pttext\">电子邮件：</td>\r\n            <td height=\"30\" bgcolor=\"#DFDFDF\">&nbsp;&nbsp;<font color=#ff0000 size=3>*</font> \r\n              <input maxlength=100 name=mail value=\"");
      out.print(escapeHtml(email));
      out.write("\" size=22></td>\r\n            <td height=\"30\" bgcolor=\"#DFDFDF\" class=\"12pttext\">邮件可别错了，错了就要不回密码了。</td>\r\n          </tr>\n           <tr> \r\n            <td height=\"30\" colspan=\"3\" align=right nowrap class=\"14pttext\"><div align=\"left\"><b><img src=\"./images/register-bj01.jpg\" width=\"11\" height=\"11\"> \r\n                <font color=\"#FF3300\">申请域名</font></b></div></td>\r\n          </tr>\r\n          <tr> \r\n            <td height=\"2\" colspan=\"3\" align=right nowrap bgcolor=\"#666666\" class=\"14pttext\"></td>\r\n          </tr>\r\n\t\t      <tr> \r\n            <td height=\"5\" colspan=\"3\" align=right  class=\"14pttext\"></td>\r\n          </tr>\r\n          <tr> \r\n            <td width=\"18%\" height=\"30\" align=right nowrap bordercolor=\"#FF9900\" class=\"14pttext\">设置<font \r\n            color=#FF9900>二级域名</font>：</td>\r\n            <td width=\"28%\" height=\"30\" nowrap bgcolor=\"#DFDFDF\">&nbsp;&nbsp; <input name=\"domain\" class=\"clubinput\"  value=\"\" size=20 maxlength=20>.");
      // The suffix printed after the label input is the same one the add branch appends when it
      // checks and stores the domain.
      out.print(VhostUtil.getDomainSuffix(request) );
      // The option values feed srcClientId: -1 leaves the site empty and 100 copies that template.
      out.write("</td>\r\n            <td width=\"54%\" height=\"70\" rowspan=\"2\" align=\"left\" valign=\"middle\" bgcolor=\"#DFDFDF\" class=\"12pttext\"><div align=\"left\"><font  color=#FF0000><2-20个英文字符。><br>\r\n                </font>若已申请域名，则绑定域名\r\n              </div></td>\r\n          </tr>\r\n          <tr> \r\n            <td width=\"18%\" height=\"30\" align=right nowrap bordercolor=\"#FFCC00\" bgcolor=\"#DFDFDF\" class=\"14pttext\">设置<font \r\n            color=#FF9900>已注册<font \r\n            color=#FF9900>域</font>名</font>：</td>\r\n            <td width=\"28%\" height=\"30\" nowrap bgcolor=\"#DFDFDF\">&nbsp;&nbsp; <input name=\"domaincom\" class=\"clubinput\"  value=\"\"  size=20 maxlength=20></td>\r\n          </tr>\r\n\t\t   <tr> \r\n            <td  height=\"30\" align=\"right\"  bgcolor=\"#DFDFDF\" class=\"14pttext\">网站模板：</td>\r\n            <td   bgcolor=\"#DFDFDF\">&nbsp;&nbsp; <select name=\"srcClientId\">\r\n              <option value=\"-1\" selected>==请选择==</option>\r\n              <!--<option value=\"101\">个人网站</option>-->\n              <option value=\"100\" >企业网站</option>\r\n              <!--<option value=\"101\">个人网站</option>-->\r\n");
      out.write("            </select></td>\r\n            <td   bgcolor=\"#DFDFDF\">&nbsp;</td>\r\n\t\t   </tr>\r\n          <tr> \r\n            <td height=\"10\" colspan=\"3\" nowrap bgcolor=\"#DFDFDF\"><img src=\"images/control_space.gif\" width=\"1\" height=\"1\"></td>\r\n          </tr>\r\n        </table></TD>\r\n    </TR></TABLE>\r\n        \r\n  <table width=\"778\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\" bgcolor=\"#f5f5f5\">\r\n    <tr> \r\n      <td height=\"45\" bgcolor=\"#DFDFDF\"><div align=\"center\" class=\"14pttext\"><strong> \r\n          &lt;&nbsp;<a href=\"free_contract.jsp\" target=\"_blank\"><font color=\"#FF6600\">点此阅读服务条款</font></a></strong>&nbsp;&gt;</div></td>\r\n    </tr>\r\n    <tr> \r\n      <td height=\"45\" bgcolor=\"#DFDFDF\"> <div align=\"center\"> \r\n          <input type=\"hidden\" name=\"op\"   value=\"add\" size=\"50\" maxlength=\"250\" >\r\n          <input name=\"Submit\" type=\"submit\"  value=\"已阅读并同意服务条款！提交注册\">\r\n        </div></td>\r\n    </tr>\r\n    <tr> \r\n      <td background=\"images/club_mid_tiao.gif\" class=\"clubtext\" height=\"3\"></td>\r\n    </tr>\r\n    \r\n     <tr>\r\n");
      out.write("      <td height=\"30\" bgcolor=\"#DFDFDF\" class=\"12pttext\">&nbsp;</td>\r\n    </tr>\r\n    <tr valign=\"top\" bgcolor=\"#CC0000\"> \r\n      <td height=\"4\" colspan=\"3\"></td>\r\n    </tr>\r\n    <tr valign=\"top\" bgcolor=\"#dc1515\"> \r\n      <td height=\"20\" colspan=\"3\" bgcolor=\"#999999\">&nbsp;</td>\r\n    </tr>\r\n  </table>\r\n  <CENTER>\r\n  </CENTER>\r\n</FORM>                                  \r\n</CENTER></BODY></HTML>\n");
      // The stats script is always requested with client_id=0 and the id SessionHelper returns for
      // the current request.
      out.write("<script src=\"");
      out.print( request.getContextPath() );
      out.write("/website_sta/mystat.jsp?client_id=0&user_id=");
      out.print( SessionHelper.getUserId(request) );
      out.write("\"></script>\r\n");
    }
    catch( Throwable t )
    {
      // SkipPageException ends the page quietly; for any other throwable, the buffered partial
      // page is cleared first so the error output is not mixed with half a form.
      if (!(t instanceof SkipPageException))
      {
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    }
    finally
    {
      // Runs on every path, including the forward and its early return, so the page context
      // obtained above is always handed back to the factory.
      jspFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Serves one admin page that both renders and saves a virtual-host site record. A request carrying
 * exec=add inserts a new row plus its domain row, and exec=modify updates the row named by vid.
 * Either one reloads the website cache and redirects to site_list.jsp when it succeeds. In every
 * other case, including a failed save, the page falls through and renders the edit form. With
 * act=modify and a numeric mark, the form is filled from that row. The form posts back here, with
 * a hidden exec field that echoes act, so the next request picks the matching branch.
 */
package jsp.system.site_005fmgr;

import com.taltelin.common.ValueCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.PagedQuery;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.BitStatus;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.modules.vhost.VhostUtil;
import com.taltelin.system.cache.SystemCache;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Servlet class for the page; the container calls _jspInit once, then _jspService per request,
 * then _jspDestroy.
 */
public final class site_005fedit_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared factory that hands out and takes back the PageContext used by each request.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Never assigned here, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Reports the dependant list to the JSP runtime; here that is the null static above.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Looks up the EL expression factory and the annotation processor from the servlet context once,
   * before any request is served.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Escapes the five HTML-special characters so a value can sit inside a quoted attribute. For
   * example, a"b<c becomes a&quot;b&lt;c. String.valueOf turns a null argument into the text
   * "null" rather than throwing. Every form field value below goes through this, except the option
   * labels and the site-config markup.
   */
  private static String htmlAttr(Object value) {
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length());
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
   * Handles one request in three stages: the save branch, then loading a row for editing, then
   * writing the HTML form. An early return after a redirect skips the later stages, but the
   * finally block still releases the page context.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // Sets the GBK content type before the page context and writer exist, so the writer uses
      // that charset.
      response.setContentType("text/html; charset=GBK");
      // Arguments are: no error page, a session is required, an 8192-byte buffer, and autoflush
      // on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");


// Created per request; it is used to read a cached site and to reload the site cache after a
// write.
SystemCache systemCache=new SystemCache();
// Filled with two entries, but not read anywhere later in this method.
HashMap hmSiteTempType = new HashMap();
hmSiteTempType.put("A","简单型");
hmSiteTempType.put("AE","简单型(英文)");
// Bit-packed site settings. The save branches set it from the request, the edit load sets it from
// the row, and the config checkboxes near the end render from it; if none of these run, it stays
// 0.
int intSiteConfig=0;
// Stays null unless a save finishes; only the value "site_list.jsp" triggers the redirect below.
String strForward=null;
if(request.getParameter("exec")!=null){
	Connection conn=null;
	PreparedStatement pst=null;
	// The add branch draws the new vhost_id from ValueCache, writes the vhost row, then writes a
	// domain row with the same id, client_id and domain on the same connection.
	if(request.getParameter("exec").equals("add")){
		String strSql="INSERT INTO "+TableNames.vhostTable+" (vhost_id,client_id,dept_id,domain,domain_type,website_type,template_type,static_logic_path,real_host,fee_expire_time,login_real_host,site_paras,site_config,site_key) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		try {
			// Taken before the connection is opened; a non-numeric id throws and lands in the
			// catch, with nothing written.
			int intVhostID=Integer.parseInt(ValueCache.getNextId(TableNames.vhostTable).toString());		
			conn = DbFactory.getConnection();
			pst = conn.prepareStatement(strSql);		
			pst.setInt(1,intVhostID);
			// Integer.parseInt throws on a missing or non-numeric client_id, dept_id, domain_type
			// or website_type, which ends the save in the catch block.
			pst.setInt(2,Integer.parseInt(request.getParameter("client_id")));
			pst.setInt(3,Integer.parseInt(request.getParameter("dept_id")));
			pst.setString(4,request.getParameter("domain"));
			pst.setInt(5,Integer.parseInt(request.getParameter("domain_type")));
			pst.setInt(6,Integer.parseInt(request.getParameter("website_type")));
			pst.setString(7,request.getParameter("template_type"));
			pst.setString(8,request.getParameter("path"));
			pst.setString(9,request.getParameter("real_host"));			
			// When fee_expire_time is not supplied, the default is the first 10 characters of the
			// string form of TextUtils.dateOffsetTimestamp(365).
			pst.setString(10, TextUtils.getRequestParam(request, "fee_expire_time",TextUtils.dateOffsetTimestamp(365).toString().substring(0, 10)) );
			pst.setString(11,request.getParameter("login_real_host"));
			pst.setString(12,request.getParameter("site_paras"));			
			// Builds the config int from the site_config request values, starting from 0, so the
			// stored bits depend only on what this request sends.
			intSiteConfig=BitStatus.parseStatusFromRequest(request,0,"site_config");
			pst.setInt(13,intSiteConfig);				
			pst.setString(14, request.getParameter("site_key"));
			pst.execute();	
			// The prepared statement variable is reused for the domain insert; the earlier
			// statement is not closed before this.
			strSql="INSERT INTO "+TableNames.vhostDomainTable+"(vhost_id,client_id,domain) VALUES(?,?,?)";
			pst = conn.prepareStatement(strSql);		
			pst.setInt(1,intVhostID);
			pst.setInt(2,Integer.parseInt(request.getParameter("client_id")));
			pst.setString(3,request.getParameter("domain"));
			pst.execute();
			DbFactory.closePreparedStatement(pst);
			// 释放数据库连接.
			DbFactory.closeConnection(conn);			
			// Set only after both inserts succeed; the cache reload after it lets other pages see
			// the new site.
			strForward="site_list.jsp";
			systemCache.reloadWebsites();
		} catch (Exception e) {					
			// On any failure the error message goes to stderr and strForward is reset to null, so
			// the form renders again instead of redirecting. An insert that already executed is
			// not undone here.
			System.err.println(e.getMessage());
			DbFactory.closePreparedStatement(pst);
			// 释放数据库连接.
			DbFactory.closeConnection(conn);
			strForward=null;
		}
	}else if(request.getParameter("exec").equals("modify")){
		// The update sets 15 columns and matches on vhost_id, which comes from the hidden vid
		// field. The ICP value is written to static_logic_path, and the path field goes to
		// static_page_path.
		String strSql="UPDATE "+TableNames.vhostTable+" SET client_id=?,dept_id=?,domain=?,domain_type=?,website_type=?,template_type=?,static_page_path=?,real_host=?,website_space=? ,static_logic_path=?,fee_expire_time=? ,login_real_host=?,site_paras=?,site_config=?,site_key=? WHERE vhost_id=?";
		try {
			conn = DbFactory.getConnection();
			pst = conn.prepareStatement(strSql);		
			pst.setInt(1,Integer.parseInt(request.getParameter("client_id")));
			pst.setInt(2,Integer.parseInt(request.getParameter("dept_id")));
			pst.setString(3,request.getParameter("domain"));
			pst.setInt(4,Integer.parseInt(request.getParameter("domain_type")));
			pst.setInt(5,Integer.parseInt(request.getParameter("website_type")));
			pst.setString(6,request.getParameter("template_type"));
			pst.setString(7,request.getParameter("path"));
			pst.setString(8,request.getParameter("real_host"));
			// site_size must parse as an int; the client-side check only rejects an empty value.
			pst.setInt(9,Integer.parseInt(request.getParameter("site_size")));
			// The ICP field is read through the GBK-aware helper, with a fixed default string when
			// it is absent.
			pst.setString(10,TextUtils.getRequestParamGbk(request,"icp","沪备12345678号"));
			// The default expiry here is the first 10 characters of TextUtils.now(), unlike the
			// add branch's offset default.
			pst.setString(11, TextUtils.getRequestParam(request, "fee_expire_time",TextUtils.now().toString().substring(0, 10)) );
			pst.setString(12,request.getParameter("login_real_host"));
			pst.setString(13,request.getParameter("site_paras"));	
			int iOldSiteConfig=0;
			// Looks up the cached site by the submitted domain; the value it yields is not used
			// later.
			WebSiteObj vo = systemCache.getWebsite(request.getParameter("domain"));
			if(vo!=null){
				iOldSiteConfig=vo.getSiteConfig();
			}			
			intSiteConfig=BitStatus.parseStatusFromRequest(request,0,"site_config");
			pst.setInt(14,intSiteConfig);
			// site_key falls back to an empty string here, while the add branch stores the raw
			// parameter.
			pst.setString(15, TextUtils.getRequestParamGbk(request,"site_key",""));							
			// vid comes from the hidden field the form fills on an edit load; if vid is empty,
			// parseInt throws and nothing is updated.
			pst.setInt(16,Integer.parseInt(request.getParameter("vid")));
			pst.executeUpdate();			
			DbFactory.closePreparedStatement(pst);
			// 释放数据库连接.
			DbFactory.closeConnection(conn);
			strForward="site_list.jsp";
			systemCache.reloadWebsites();
		} catch (Exception e) {					
			System.err.println("Error:"+e.getMessage());
			DbFactory.closePreparedStatement(pst);
			// 释放数据库连接.
			DbFactory.closeConnection(conn);
			strForward=null;
		}
	}
	// Redirects only after a save that succeeded. The return skips all form output, so nothing is
	// written into the response after sendRedirect.
	if(strForward!=null&&strForward.equals("site_list.jsp")){
		response.sendRedirect(strForward);
		return;
	}
}


      out.write('\r');
      out.write('\n');

Object opValue=null;
// Stays null unless an edit row is loaded; the option and field expressions below check it before
// reading.
Map mValue=null;
String vid="";
String domain="";
String client_id="";
String dept_id="";
String expire_time_str="";
// An option's index in these arrays is its submitted value, so for example website_type 2 is the
// third label.
String[] domainTypes={"一级域名","二级域名"};
String[] webTypes={"静态空间","asp 空间","jsp空间","企业介绍型","商情发布型","网上交易型","企业办公型","企业管理型"};
String icp="";
String path="";
String real_host="";
String login_real_host="";
// Defaults to "10" for a new site; an edit load replaces it.
String site_size="10";
// Only act=modify loads an existing row; any other act, or none, shows an empty form.
if(request.getParameter("act")!=null&&request.getParameter("act").equals("modify")){
	String mark=request.getParameter("mark");
	List listValue = null;
	// only a numeric id is put into the query
	if(mark!=null&&mark.matches("-?\\d+")){
		String strSql="SELECT * FROM "+TableNames.vhostTable+" WHERE vhost_id="+mark;
		PagedQuery pq = new PagedQuery(strSql);
		listValue = pq.loadFromRequest(request);
	}
	// Fills the fields only when exactly one row comes back; zero or several rows leave the form
	// empty.
	if(listValue!=null&&listValue.size()==1){				
		mValue = (Map) listValue.get(0);		
		// toString on vhost_id, domain, client_id, dept_id, static_page_path, real_host,
		// login_real_host, website_space and fee_expire_time throws if that column is null, and
		// that failure reaches the outer Throwable handler.
		vid = mValue.get("vhost_id").toString();
		domain = (String)mValue.get("domain").toString();
		client_id = (String)mValue.get("client_id").toString();
		dept_id = (String)mValue.get("dept_id").toString();
		try{
			// A bad or null site_config leaves intSiteConfig at 0, so every config box renders
			// from a zero value.
			intSiteConfig=Integer.parseInt(mValue.get("site_config").toString());
		}catch(Exception e){

		}
		
		path = (String)mValue.get("static_page_path").toString();
		// Fills the ICP field from static_logic_path, the column the modify branch writes it to,
		// with the same fixed default when the column is null.
		icp =(mValue.get("static_logic_path")!=null)?(String)mValue.get("static_logic_path").toString():"沪备12345678号";
		real_host = (String)mValue.get("real_host").toString();
		login_real_host  = (String)mValue.get("login_real_host").toString();
		site_size = (String)mValue.get("website_space").toString();
		// Keeps the leading 10 characters only when the stored text is longer than 10. For
		// example, a 21-character value keeps its first 10, while a value of 10 characters or
		// fewer gives an empty field.
		expire_time_str=(mValue.get("fee_expire_time").toString().length() > 10)?(String)mValue.get("fee_expire_time").toString().substring(0, 10):"";
		
		// An empty value, or one whose text is the word "null", falls back to the same "10"
		// default.
		if(site_size.equals("")||site_size.equals("null"))site_size="10";
	}
}
      // The inline checkData script runs the browser-side checks before submitting: a domain is
      // required, client and dept ids must be numeric, the type selects must not be -999, and
      // site_size must not be empty.
      out.write("\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=GBK\">\r\n<link href=\"../css/webstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<title>站点管理详细信息</title>\r\n<script language=\"javascript\">\r\n<!--\r\n\tfunction checkData(){\r\n\t\tif(frm.domain.value==\"\"){\r\n\t\t\talert(\"请输入域名。\");\r\n\t\t\tfrm.domain.focus();\r\n\t\t\treturn;\r\n\t\t}\r\n\t\tif(frm.client_id.value==\"\"||isNaN(frm.client_id.value)){\r\n\t\t\talert(\"请输入正确的客户ID。\");\r\n\t\t\tfrm.client_id.focus();\r\n\t\t\treturn;\r\n\t\t}\r\n\t\tif(frm.dept_id.value==\"\"||isNaN(frm.dept_id.value)){\r\n\t\t\talert(\"请输入正确的社群ID。\");\r\n\t\t\tfrm.dept_id.focus();\r\n\t\t\treturn;\r\n\t\t}\r\n\t\tif(frm.domain_type.value==\"-999\"){\r\n\t\t\talert(\"请选择域类型。\");\r\n\t\t\tfrm.domain_type.focus();\r\n\t\t\treturn;\r\n\t\t}\r\n\t\tif(frm.website_type.value==\"-999\"){\r\n\t\t\talert(\"请选择站点类型。\");\r\n\t\t\tfrm.website_type.focus();\r\n\t\t\treturn;\r\n\t\t}\r\n\t\t/*if(frm.path.value==\"\"){\r\n\t\t\talert(\"请输入网络空间路径。\");\r\n\t\t\tfrm.path.focus();\r\n\t\t\treturn;\r\n\t\t}*/\r\n\t\tif(frm.site_size.value==\"\"){\r\n\t\t\talert(\"请输入网站空间大小。\");\r\n\t\t\tfrm.site_size.focus();\r\n\t\t\treturn;\r\n\t\t}\r\n\t\t/*if(frm.template_type.value==\"-999\"){\r\n");
      out.write("\t\t\talert(\"请选择模板类型。\");\r\n\t\t\tfrm.template_type.focus();\r\n\t\t\treturn;\r\n\t\t}*/\r\n\t\tfrm.submit();\r\n\t}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body>\r\n<center>\r\n<font class=\"14pttext\">站点管理详细信息</font>\r\n<form name=\"frm\" action=\"site_edit.jsp\" method=\"post\">\r\n<table width=\"642\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr>\r\n    <td width=\"86\" align=\"center\" class=\"12pttext\">域&nbsp;&nbsp;&nbsp;名</td>\r\n    <td width=\"356\"><input name=\"domain\" type=\"text\" size=\"50\" value=\"");
      out.print(htmlAttr(domain));
      out.write("\"></td>\r\n  </tr>\r\n  <tr>\r\n    <td align=\"center\" class=\"12pttext\">客&nbsp;户&nbsp;ID</td>\r\n    <td><input name=\"client_id\" type=\"text\" size=\"50\" value=\"");
      out.print(htmlAttr(client_id));
      out.write("\"></td>\r\n  </tr>\r\n   <tr>\r\n    <td align=\"center\" class=\"12pttext\">社&nbsp;群&nbsp;ID</td>\r\n    <td><input name=\"dept_id\" type=\"text\" size=\"50\" value=\"");
      out.print(htmlAttr(dept_id));
      out.write("\"></td>\r\n  </tr>\r\n   <tr>\r\n    <td align=\"center\" class=\"12pttext\">有效截止期</td>\r\n    <td><input name=\"fee_expire_time\" type=\"text\" size=\"50\" value=\"");
      out.print(htmlAttr(expire_time_str));
      out.write("\"></td>\r\n  </tr>\r\n  <tr>\r\n    <td align=\"center\" class=\"12pttext\">域&nbsp;类&nbsp;型</td>\r\n    <td>\r\n\t\t<select name=\"domain_type\">\t\t\t\r\n            ");
      // Each option's value is its index, and it is marked selected when the loaded domain_type
      // text equals that index. For example, a stored 1 selects the second option.
      for(int i=0;i<domainTypes.length;i++){ 
      out.write("\r\n                    <option value=\"");
      out.print( i);
      // Writes the characters 34, 32 and 62, which are a double quote, a space and '>', around the
      // selected marker.
      out.write(34);
      out.write(32);
      out.print( ((mValue!=null)?(mValue.get("domain_type")!=null)?(mValue.get("domain_type")).toString().equals( String.valueOf(i) )?"selected":"":"":""));
      out.write(62);
      // Option labels come from the fixed arrays and are printed without htmlAttr.
      out.print(domainTypes[i]);
      out.write("</option>\r\n            ");
      }
      out.write("\r\n\t\t</select>\r\n\t</td>\r\n  </tr>\r\n  <tr>\r\n    <td align=\"center\" class=\"12pttext\">站点类型</td>\r\n    <td>\r\n\t\t<select name=\"website_type\">\t\t\t\r\n            ");
      // Same index-to-selected rule as the domain-type list, applied to website_type.
      for(int i=0;i<webTypes.length;i++){ 
      out.write("\r\n                    <option value=\"");
      out.print( i);
      out.write(34);
      out.write(32);
      out.print( ((mValue!=null)?(mValue.get("website_type")!=null)?(mValue.get("website_type")).toString().equals( String.valueOf(i) )?"selected":"":"":""));
      out.write(62);
      out.print(webTypes[i]);
      out.write("</option>\r\n            ");
      }
      out.write("\r\n\t\t</select>\r\n\t</td>\r\n  </tr>\r\n  <tr>\r\n    <td align=\"center\" class=\"12pttext\">网站路径</td>\r\n    <td><input name=\"path\" type=\"text\" size=\"40\" value=\"");
      out.print(htmlAttr(path));
      out.write("\"></td>\r\n  </tr>\r\n  <tr>\r\n    <td align=\"center\" class=\"12pttext\">网站空间</td>\r\n    <td><input name=\"site_size\" type=\"text\" size=\"20\" value=\"");
      out.print(htmlAttr(site_size));
      out.write("\" >MB</td>\r\n  </tr>  \r\n  <tr>\r\n    <td align=\"center\" class=\"12pttext\">网站重定向</td>\r\n    <td><input name=\"real_host\" type=\"text\" size=\"30\" value=\"");
      out.print(htmlAttr(real_host));
      out.write("\"></td>\r\n  </tr>\r\n  <tr>\r\n    <td align=\"center\" class=\"12pttext\">登陆重定向</td>\r\n    <td><input name=\"login_real_host\" type=\"text\" size=\"30\" value=\"");
      out.print(htmlAttr(login_real_host));
      out.write("\"></td>\r\n  </tr>\r\n  <tr>\r\n    <td align=\"center\" class=\"12pttext\">网站ICP证</td>\r\n    <td><input name=\"icp\" type=\"text\" size=\"30\" value=\"");
      out.print(htmlAttr(icp));
      out.write("\"></td>\r\n  </tr>\r\n  <tr>\r\n    <td align=\"center\" class=\"12pttext\">模板类型</td>\r\n    <td>\r\n\t\t<input name=\"template_type\" type=\"input\" value=\"");
      // template_type, site_paras and site_key are read directly from the row map, and each shows
      // as empty when the map is null or the column is null.
      out.print(htmlAttr((mValue!=null&&mValue.get("template_type")!=null)?mValue.get("template_type").toString():""));
      out.write("\">\t\t\t\n\t\t<a href=\"javascript:alert('A:框架型 B:商务蓝色 C:商务绿色 D:简洁型 E:资讯型 F:商铺型 超过两位编码为自定义型')\">帮助</a>\r\n\t</td>\r\n  </tr>\r\n  <tr>\r\n    <td align=\"center\" class=\"12pttext\">网站参数</td>\r\n    <td>\r\n\t\t<input name=\"site_paras\" size=\"60\" type=\"input\" value=\"");
      out.print(htmlAttr((mValue!=null&&mValue.get("site_paras")!=null)?mValue.get("site_paras").toString():""));
      out.write("\">\t\t\t\n\t\t<a href=\"javascript:alert('栏目企业新闻1,产品2,商机3,技术支持4#文章企业介绍1,联系我们2,荣誉3,QQ在线4,友情链接5,企业介绍摘要6,联系我们详细7#自定义菜单:P(产品),:N(列表),:A(文章)')\">帮助</a>\r\n\t</td>\r\n  </tr>\r\n  <tr>\r\n    <td align=\"center\" class=\"12pttext\">网站关键字</td>\r\n    <td>\r\n\t\t<input name=\"site_key\" size=\"60\" type=\"input\" value=\"");
      out.print(htmlAttr((mValue!=null&&mValue.get("site_key")!=null)?mValue.get("site_key").toString():""));
      out.write("\">\t\t\t\n\t\t<a href=\"javascript:alert('网站关键字,可以,[]等隔开，方便搜索引擎查找分类.')\">帮助</a>\r\n\t</td>\r\n  </tr>\r\n  <tr>\r\n    <td align=\"center\" class=\"12pttext\">网站配置</td>\r\n    <td>\r\n\t ");
      // Each call passes a number, the current intSiteConfig and a label to
      // VhostUtil.getSiteConfigValue, and prints its result without escaping; the save branch then
      // reads the values back through BitStatus.parseStatusFromRequest under site_config.
      out.print(VhostUtil.getSiteConfigValue(31,intSiteConfig,"企业新闻"));
      out.write("&nbsp; \r\n\t ");
      out.print(VhostUtil.getSiteConfigValue(30,intSiteConfig,"行业新闻"));
      out.write("&nbsp;\r\n\t ");
      out.print(VhostUtil.getSiteConfigValue(29,intSiteConfig,"企业招聘"));
      out.write("&nbsp; \t \r\n\t ");
      out.print(VhostUtil.getSiteConfigValue(28,intSiteConfig,"企业公告"));
      out.write("&nbsp;\t \r\n\t ");
      out.print(VhostUtil.getSiteConfigValue(27,intSiteConfig,"技术支持"));
      out.write("&nbsp;<br>\r\n\t ");
      out.print(VhostUtil.getSiteConfigValue(21,intSiteConfig,"禁止商业机会"));
      out.write("&nbsp;\r\n\t ");
      out.print(VhostUtil.getSiteConfigValue(20,intSiteConfig,"禁止企业荣誉"));
      out.write("&nbsp;\r\n\t ");
      out.print(VhostUtil.getSiteConfigValue(16,intSiteConfig,"产品幻灯片"));
      out.write("&nbsp;<br>\r\n\t ");
      out.print(VhostUtil.getSiteConfigValue(26,intSiteConfig,"显示关键字"));
      out.write("&nbsp;\r\n\t ");
      out.print(VhostUtil.getSiteConfigValue(23,intSiteConfig,"禁止重新初始化"));
      out.write("&nbsp;\r\n\t ");
      out.print(VhostUtil.getSiteConfigValue(25,intSiteConfig,"静态网站"));
      out.write("&nbsp;<br>\r\n\t ");
      out.print(VhostUtil.getSiteConfigValue(24,intSiteConfig,"产品多级分类"));
      out.write("&nbsp;\r\n\t ");
      out.print(VhostUtil.getSiteConfigValue(19,intSiteConfig,"折叠产品菜单"));
      out.write("&nbsp;\r\n\t ");
      out.print(VhostUtil.getSiteConfigValue(22,intSiteConfig,"底部联系我们"));
      out.write("&nbsp;<br>\r\n\t ");
      out.print(VhostUtil.getSiteConfigValue(18,intSiteConfig,"允许资源管理"));
      out.write("&nbsp;\r\n\t ");
      out.print(VhostUtil.getSiteConfigValue(17,intSiteConfig,"允许删除文件"));
      out.write("&nbsp;\r\n\t ");
      out.print(VhostUtil.getSiteConfigValue(15,intSiteConfig,"允许运行文件"));
      out.write("&nbsp;<br>\t\r\n    </td>\r\n  </tr>\r\n    <td colspan=\"2\" align=\"center\">&nbsp;<br>\r\n\t<input type=\"hidden\" name=\"exec\" value=\"");
      // Echoes act into exec, so a form opened with act=modify posts exec=modify, and one opened
      // with act=add posts exec=add; any other act posts a value that neither save branch handles.
      out.print(htmlAttr((request.getParameter("act")!=null)?request.getParameter("act"):""));
      out.write("\">\r\n    <input type=\"hidden\" name=\"vid\" value=\"");
      // Empty unless an edit row was loaded; the modify branch needs it to be numeric.
      out.print(htmlAttr(vid));
      out.write("\">\r\n\t<input type=\"button\" value=\"  保存并返回  \" onClick=\"checkData()\">\r\n\t</td>\r\n  </tr>\r\n</table>\r\n</form></center>\r\n</body>\r\n</html>\r\n");
    } catch (java.lang.Throwable t) {
      // SkipPageException is passed over quietly; any other Throwable discards buffered output and
      // goes to the page context's exception handling.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            out.clearBuffer();
          } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
      return;
    } finally {
      // Runs on every path, including the early return after a redirect, so the page context is
      // always given back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

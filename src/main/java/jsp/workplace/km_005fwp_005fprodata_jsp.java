/*
 * Renders one page of a single project's knowledge entries for the logged-in user. The output is
 * an HTML table with a write button and a page navigator that works in blocks of pages.
 * _jspService first resolves the user and client ids. It then loads the project, its member ids,
 * the entry count and the current page of entries through one WorkplaceService, and works out the
 * paging numbers from the count before writing any markup. Menu fragments come in through
 * request-time includes, and entry text passes through escapeHtml or escapeJsString on its way
 * out. Any failure goes to the page context's exception handling.
 */
package jsp.workplace;

import com.taltelin.common.util.TextUtils;
import com.taltelin.common.util.DateHelper;
import com.taltelin.modules.bookmark.ServiceFactory;
import com.taltelin.modules.bookmark.WorkplaceService;
import com.taltelin.modules.workplace.ProKldgObj;
import com.taltelin.modules.workplace.ProjectObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;

import java.io.IOException;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Servlet form of the page: the container calls _jspInit once, then _jspService for each request;
 * the only state shared across requests is the static factory and the two fields set at init.
 */
public final class km_005fwp_005fprodata_jsp extends HttpJspBase
    implements JspSourceDependent {

	/**
	 * Shared by every request to obtain and release page contexts, and used at init to reach the
	 * JSP application context.
	 */
	private static final JspFactory _jspFactory = JspFactory.getDefaultFactory();

	/**
	 * Returned by getDependants; nothing in this class assigns it, so it keeps the static default
	 * of null.
	 */
	private static java.util.List _jspx_dependants;

  	private ExpressionFactory _el_expressionfactory;
  	private AnnotationProcessor _jsp_annotationprocessor;

	/**
	 * Reports the dependency list to the container through JspSourceDependent.
	 */
	public Object getDependants() {
		return _jspx_dependants;
	}

	public void _jspInit() {
  		// The expression factory comes from the JSP application context of this servlet's own
  		// context.
  		_el_expressionfactory = _jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
  		// Looked up as a servlet-context attribute keyed by the class's fully qualified name; the
  		// result is null when that attribute is absent.
  		_jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
	}

	/**
	 * Replaces the five HTML-significant characters so text can go into element content or a
	 * quoted attribute; a null argument becomes the text "null" through String.valueOf. Example:
	 * a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
	 */
	private static String escapeHtml(Object value) {
		String s = String.valueOf(value);
		// The extra 16 is only an initial capacity; the builder grows when entities make the
		// result longer.
		StringBuilder sb = new StringBuilder(s.length() + 16);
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

	private static String escapeJsString(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '-' || c == '.') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Handles one request from start to finish: lookups and paging arithmetic first, then the
	 * markup in document order, with an early return when no user id is available.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

		// Declared outside the try so the catch and finally blocks can reach them; both stay null
		// if getPageContext fails.
		JspWriter _jspx_out = null;
		PageContext _jspx_page_context = null;


    try {
      // Set before the page context is created, so the writer obtained below encodes the output as
      // GBK.
      response.setContentType("text/html;charset=GBK");
      // Arguments: no error page URL, session required, an 8192-character buffer, auto-flush on.
      PageContext pageContext = _jspFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      javax.servlet.ServletContext application = pageContext.getServletContext();
      javax.servlet.ServletConfig config = pageContext.getServletConfig();
      javax.servlet.http.HttpSession session = pageContext.getSession();
      final javax.servlet.jsp.JspWriter out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');
 
// When requireUserId yields null the method returns at once. The finally block still releases the
// page context, and this page writes nothing beyond the line break above.
Integer usr_id = SessionHelper.requireUserId(request, response);
 if (usr_id == null) {
        return;
    }
// The client id scopes both the member lookup and the entry queries below.
Integer client_id = SessionHelper.getClientId2(request);

com.taltelin.modules.bookmark.WorkplaceService kmService = com.taltelin.modules.bookmark.ServiceFactory.createWorkplaceService() ;
String usr_id_str = usr_id.toString();

//获取指定id的项目
TextUtils utl= new TextUtils() ;
ProjectObj  pObject = new ProjectObj();
// pro_id is parsed from the request parameter by digitsToInt and drives every lookup and every
// link on the page.
int pro_id=utl. digitsToInt(request.getParameter("pro_id")) ;
pObject = kmService.getProject(pro_id);
// Member ids come back as strings, so the write check below compares them with usr_id_str, the
// decimal form of the user id.
List <String> writer_list = kmService.getProjectMemberIds( pro_id, client_id) ;
//定义变量保存Projecty的相关属性
String pro_name = pObject.getProName() ;
// A status of 2 selects the closed-project branch of the write button below.
int pro_status = pObject.getStatus() ;

//分页器相关变量
DateHelper dpr = new DateHelper() ;
int page_num = 1;//保存请求传递过来的页号
String param_page_num=request.getParameter("page_num") ;//保存取得的参数
int limit_row = 10;//默认10每页显示的资料数量
int begin_pos = 1;
int pager_num=10 ;//默认每10个页号为一区块

	// A missing page_num means page 1; a non-numeric one makes parseInt throw
	// NumberFormatException, which lands in the catch block at the end of the method.
	param_page_num = (param_page_num ==null)?"1":param_page_num ;
	page_num = Integer.parseInt(param_page_num) ; 
	begin_pos = (int) dpr.getEpochSeconds() ;
	
	//取得kldg list容量
	int amount=kmService.getProKldgCount(pro_id,  limit_row,  page_num,  client_id);
	
	//取得kldg_list 
	List <ProKldgObj> kldg_list = kmService.getProKldgPageList(pro_id,  limit_row,  page_num,  client_id);
	
	//一些相关数值，可用来显示页面
	int page_num_ib=1;
	int page_num_ie=pager_num ;
	// Pages are grouped in blocks of pager_num, and cur_div is the 1-based block that holds the
	// current page: page 23 gives (22)/10+1 = 3.
	int cur_div=(page_num-1)/pager_num+1 ;
	// page_count rounds amount/limit_row up: 95 entries give 9 full pages plus a remainder of 5,
	// so 10 pages; 0 entries give 0 pages.
	int page_count=amount/limit_row ;
	if (amount%limit_row>0 && amount%limit_row<limit_row) page_count+=1;//record数除以每页显示页面数有余数加1
	// last_div is the block holding the last page: 10 pages give (9)/10+1 = 1. With 0 pages,
	// Java's truncating division makes (-1)/10 = 0, so last_div is still 1.
	int last_div=(page_count-1)/pager_num+1 ;

      out.write("       \r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n\r\n<script type=\"text/javascript\" src=\"");
      // Script URLs are prefixed with the context path so they resolve wherever the application is
      // deployed.
      out.print(request.getContextPath());
      out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/replace.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/user_function_box.js\"></script><div id=\"user_box\"   style=\"height : 75 ; width:90 ; position:absolute ;margin : 0; padding : 0;border-width:1; border-bgcolor:gray ; border-style:solid; top:50 ; left:50 ; z-index:10000; visibility:hidden;\">\r\n</div>\r\n\r\n<table cellpadding=0 cellspacing=0 border=0 width=990 height=100%>\r\n  \r\n\r\n");
      // The trailing true flushes the output before each include, so markup written so far is
      // committed and a later failure can clear only what was buffered after it. The literal page
      // name has no '?', so the query string always starts with '?'. Names and values are
      // URL-encoded with the request's character encoding.
      JspRuntimeLibrary.include(request, response, "includemenu.jsp" + (("includemenu.jsp").indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("set", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()), out, true);
      out.write("\r\n \r\n  <tr>\r\n    <td width=135 valign=top height=100% bgcolor=\"E5E7E6\">\r\n        ");
      // The side menu receives the project id, the user id, the project name and a fixed page_name
      // of pro_index.
      JspRuntimeLibrary.include(request, response, "pro_sidemenu.jsp" + (("pro_sidemenu.jsp").indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("pro_id", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(pro_id), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("usr_id", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(usr_id_str), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("name", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(pro_name), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("page_name", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("pro_index", request.getCharacterEncoding()), out, true);
      out.write("\r\n    </td>\r\n    \r\n    <td width=\"15\">\r\n      <table cellpadding=0 cellspacing=0 border=0>\r\n        <tr>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=24 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n    \r\n    <td width=840 valign=top>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n        <tr>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=24 border=0></td>\r\n        </tr>\r\n        \r\n        <!--<tr>\r\n          <td class=t4>&nbsp;<img src=\"../images/icon/p_titleicon.gif\">&nbsp;&nbsp;<b><font color=\"#000000\">\r\n            KMS</font></b></td>\r\n        </tr>-->\r\n        \r\n        <!--<tr>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=20 border=0></td>\r\n        </tr>-->\r\n        <tr>\r\n          <td> \r\n\r\n \r\n");
      // The tab menu gets set=3 plus the project id.
      JspRuntimeLibrary.include(request, response, "pro_tabmenu.jsp" + (("pro_tabmenu.jsp").indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("set", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("3", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("pro_id", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(pro_id), request.getCharacterEncoding()), out, true);
      out.write("\r\n\r\n            \r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td height=5><img src=\"../images/table/p_dot.gif\" width=20 height=20 border=0></td>\r\n        </tr>\r\n        <tr bgcolor=ffffff align=center>\r\n          <td>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t4>\r\n              <tr class=t1>\r\n                <td align=center width=\"15%\">\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t4>\r\n                    <tr>\r\n                      <td width=\"60\" eight=\"19\"><img src=\"../images/icon/t_page.gif\" width=\"57\" height=\"20\"></td>\r\n                      <td width=\"122\" height=\"19\">\r\n");
// With no entries the counter reads 0/0 instead of page_num/page_count.
if (amount==0) {
      out.write("\r\n0/0\r\n");
} else {
      out.write('\r');
      out.write('\n');
      out.print(page_num);
      out.write('/');
      out.print(page_count);
      out.write('\r');
      out.write('\n');
}
      out.write("\r\n                      </td>\r\n                      <td width=\"536\" align=right height=\"19\">&nbsp;</td>\r\n                      <td width=\"74\" height=\"19\">\r\n");
// There are three cases. An open project and a member get a link to the write page, and an open
// project and a non-member get an alert instead. Status 2 gets the closed-project alert whatever
// the membership.
if (pro_status!=2 && writer_list.contains(usr_id_str)){
      out.write("\r\n                      <a href=\"km_wp_prodata_write.jsp?pro_id=");
      out.print(pro_id);
      out.write("\"><img src=\"../images/button/t_write.gif\" width=\"62\" height=\"20\" border=0></a>\r\n");
}else if(pro_status!=2 && !writer_list.contains(usr_id_str)){
      out.write("\r\n                        <a href=\"javascript:alert('您没有权限向项目中写内容.')\">\r\n\t\t\t\t\t\t<img src=\"../images/button/t_write.gif\" width=\"62\" height=\"20\" border=0></a>\r\n");
}else{
      out.write("\r\n                        <a href=\"javascript:alert('project is closed.')\"><img src=\"../images/button/t_write.gif\" width=\"62\" height=\"20\" border=0></a>\r\n");
} 
      out.write("\r\n\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n\r\n        <tr bgcolor=ffffff align=center>\r\n          <td>\r\n            <table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td> <!---------<table border=0 cellpadding=0 cellspacing=3>\r\n              <tr>\r\n                <td><a href=./register.html><img src=\"../images/button/ktype_reg.gif\"  border=0></a></td>\r\n                <td><a href=./del_sure.html><img src=../images/button/k_delete.gif border=0></a></td>\r\n                <td><a href=./list_ready_del.html><img src=../images/button/k_delete_ready_list.gif border=0></a></td>\r\n                <td><a href=./list_del.html><img src=../images/button/k_delete_list.gif border=0></a></td>\r\n                <td><a href=\"\"><img src=../images/button/pr_k_link.gif border=0></a></td>\r\n              </tr>\r\n            </table>--------------> </td>\r\n");
      out.write("              </tr>\r\n              <tr>\r\n                <td bgcolor=838582><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=2 cellspacing=0 width=100% bgcolor=\"96CDD9\" class=t1 height=\"21\">\r\n                    <tr>\r\n                      <td width=11% align=center>序号</td>\r\n                      <td width=48% align=center>标题</td>\r\n                      <td width=15% align=center>作者</td>\r\n                      <td width=16% align=center>注册日期</td>\r\n                      <td width=10% align=center>阅读</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n");
      out.write("                <td bgcolor=838582><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              \r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=100% class=t1>\r\n");
// An empty page list renders a single "no data" row in place of the entry rows.
if (kldg_list.size() == 0){
      out.write("\r\n              <tr height=50 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\">\r\n                      <td width=100% align=center> 没有注册数据.</a></td>\r\n                    </tr>\r\n                    <tr height =1>\r\n                      <td colspan=6 bgcolor=#9C958F><img src=\"../images/table/p_dot.gif\"  border=0></td>\r\n                    </tr>\r\n\r\n");
} else {
for (ProKldgObj pro_kldg : kldg_list) {
// The title is cut to 40 bytes with a mark before it is HTML-escaped. Escaping afterwards means an
// entity such as &amp; is never split by the cut.
String title=TextUtils.truncateBytesWithMark( pro_kldg.getSubject() , 40,true);
      // Each row shows the entry id, the title, the author, the creation time to the minute and
      // the view count. The title link passes pro_id, the entry id and the current page_num on to
      // the view page.
      out.write("\r\n                    <tr align=center height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\">\r\n                      <td width=11% align=center>");
      out.print(pro_kldg.getKldgId());
      out.write("</td>\r\n                      <td width=48% align=left><a href=\"km_wp_prodata_view.jsp?pro_id=");
      out.print(pro_id);
      out.write("&data_id=");
      out.print(pro_kldg.getKldgId());
      out.write("&page_num=");
      out.print(page_num);
      out.write('"');
      out.write('>');
      out.print(escapeHtml(title));
      out.write("</a></td>\r\n                      <td width=15%><a href=\"#\" onclick=\"javascript:show_user_function('");
      // The author id sits in a single-quoted JS argument inside a double-quoted onclick
      // attribute, so it takes JS escaping rather than HTML escaping.
      out.print(escapeJsString(pro_kldg.getCreatedby()));
      out.write("',0) ; return false\">");
      // The display name is looked up from the author id and HTML-escaped as element text.
      out.print(escapeHtml(SystemLookup.getUserName(pro_kldg.getCreatedby())));
      out.write("</a></td>\r\n                      <td width=16%>");
      out.print(TextUtils.timestampToMinute(pro_kldg.getCreated()));
      out.write("</td>\r\n                      <td width=10%>");
      out.print(pro_kldg.getViewNum());
      out.write("</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=6 bgcolor=#9C958F><img src=\"../images/table/p_dot.gif\"  border=0></td>\r\n                    </tr>\r\n");
}}
      out.write("\r\n\r\n                  </table>\r\n                  \r\n                </td>\r\n              </tr>\r\n              <tr height=30 valign=bottom>\r\n\t<td>\r\n\t<table border=0 cellpadding=0 cellspacing=1 width=100% bgcolor=\"E5F4F5\">\r\n\t\t<tr>\r\n");
// Beyond the first block, the previous link jumps to (cur_div-2)*limit_row+1: for block 3 that is
// 11, the first page of block 2. On block 1 the previous image is shown without a link.
if (cur_div>1) {
      out.write("\r\n\t\t    <td align=left><A href=\"km_wp_prodata.jsp?pro_id=");
      out.print(pro_id);
      out.write("&page_num=1\"><img src=\"../images/button/t_first.gif\" width=51 height=20 border=0> </A>\r\n\t\t\t<A href=\"km_wp_prodata.jsp?pro_id=");
      out.print(pro_id);
      out.write("&page_num=");
      out.print((cur_div-2)*limit_row+1);
      out.write("\"><img src=\"../images/button/t_prev.gif\" width=51 height=20  border=0></A></td>\r\n\t\t    <td align=center class=\"t1\">&nbsp;&nbsp;\r\n");
}else{
      out.write("\r\n\t\t    <td align=left><A href=\"km_wp_prodata.jsp?pro_id=");
      out.print(pro_id);
      out.write("&page_num=1\"><img src=\"../images/button/t_first.gif\" width=51 height=20 border=0></a>\r\n\t\t\t<img src=\"../images/button/t_prev.gif\" width=51 height=20  border=0></td>\r\n\t\t    <td align=center class=\"t1\">&nbsp;&nbsp;\r\n");
}
if (cur_div<last_div){
	// Before the last block, all pager_num numbers of the block are listed: for block 2,
	// page_num_ib is 20 and page_num_ie is 11, so pages 11 to 20.
	page_num_ib=pager_num*cur_div;
	page_num_ie=page_num_ib-(pager_num-1);
for (int i=page_num_ie;i<=pager_num*cur_div;i++){
	// The current page is shown in red without a link.
	if (page_num==i) {
      out.write("\r\n\t\t    <font color=red>[");
      out.print(i);
      out.write("]</font>\r\n");
	}else{
      out.write("\r\n\t\t    <A href=\"km_wp_prodata.jsp?pro_id=");
      out.print(pro_id);
      out.write("&page_num=");
      out.print(i);
      out.write('"');
      out.write('>');
      out.write('[');
      out.print(i);
      out.write("]</A>\r\n");
}	
}
      out.write("\r\n\t\t    &nbsp;&nbsp; </td>\r\n\t\t    <td align=right><A href=\"km_wp_prodata.jsp?pro_id=");
      out.print(pro_id);
      out.write("&page_num=");
      // Next goes to the first page of the following block, pager_num*cur_div+1 (21 from block 2),
      // and last goes to page_count.
      out.print(pager_num*cur_div+1);
      out.write("\" ><img src=\"../images/button/t_next.gif\" width=51 height=20 border=0></A>\r\n\t\t\t<A href=\"km_wp_prodata.jsp?pro_id=");
      out.print(pro_id);
      out.write("&page_num=");
      out.print(page_count);
      out.write("\" ><img src=\"../images/button/t_last.gif\" width=51 height=20 border=0></A></td>\r\n");
}else{
	page_num_ib=pager_num*cur_div;
	page_num_ie=page_num_ib-(pager_num-1);
// In the last block, numbered links stop at page_count: with 23 pages on block 3, pages 21 to 23
// are links.
for (int i=page_num_ie;i<=page_count;i++){
	if (page_num==i) {
      out.write("\r\n\t\t    <font color=red>[");
      out.print(i);
      out.write("]</font>\r\n");
	}else{
      out.write("\r\n\t\t    <A href=\"km_wp_prodata.jsp?pro_id=");
      out.print(pro_id);
      out.write("&page_num=");
      out.print(i);
      out.write('"');
      out.write('>');
      out.write('[');
      out.print(i);
      out.write("]</A>\r\n");
}	
}
// The rest of the block's slots are drawn in grey, so the row keeps pager_num positions: 24 to 30
// in the 23-page example. With no entries all of 1 to 10 are grey. A page_num past the end, say 50
// of 23, gives cur_div 5, so no links are drawn and 24 to 50 appear grey.
for (int i=page_count+1;i<=pager_num*cur_div;i++){
      out.write("\r\n\t\t    <font color=#dddddd>[");
      out.print(i);
      out.write("]</font>\r\n");
}
      // The next image has no link here because no later block exists. The last link still points
      // to page_count, which is 0 when there are no entries.
      out.write("\r\n\t\t    &nbsp;&nbsp; </td>\r\n\t\t    <td align=right><img src=\"../images/button/t_next.gif\" width=51 height=20 border=0>\r\n\t\t\t<A href=\"km_wp_prodata.jsp?pro_id=");
      out.print(pro_id);
      out.write("&page_num=");
      out.print(page_count);
      out.write("\" ><img src=\"../images/button/t_last.gif\" width=51 height=20 border=0></a></td>\r\n");
}
      out.write("\r\n\t\t</tr>\r\n\t</table>\r\n\t</td>\r\n</tr>\r\n              <tr>\r\n                <td height=1><img src=\"../images/table/p_dot.gif\" width=30 height=15 border=0></td>\r\n              </tr>\r\n\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr bgcolor=ffffff align=center>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=10 border=0><img src=\"../images/table/p_dot.gif\" width=20 height=10 border=0></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n    \r\n  </tr>\r\n</table>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // SkipPageException passes silently. For anything else the buffered, unsent output is
      // dropped, an IOException from clearing it is ignored, and handlePageException applies the
      // page's error handling.
      if (!(t instanceof SkipPageException)){
        JspWriter out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            out.clearBuffer();
          } catch (java.io.IOException e) {}
        // If the page context was never created, the throwable goes no further here.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return for a missing user id, so the page context
      // is released each time.
      _jspFactory.releasePageContext(_jspx_page_context);
    }
  }
}

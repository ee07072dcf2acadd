/*
 * Serves an admin page that lists virtual-host site records from TableNames.tableName27 and
 * applies bulk actions to them. Each request first checks the op parameter. The delete,
 * forbid/permit and valid branches each change rows over a DbFactory connection, reload the
 * SystemCache site list and redirect to site_list.jsp. The page then builds a filtered SELECT from
 * the domainKey, clientKey and validKey parameters and pages it through PagedQuery at twelve rows
 * a page, writing an HTML table and paging links. The vid checkboxes and hidden op field of the
 * frm form feed the next request's bulk action, and goform's pageNum chooses the page.
 */
package jsp.system.site_005fmgr;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.PagedQuery;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.system.cache.SystemCache;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * The container calls _jspInit once and then _jspService for each request.
 */
public final class site_005flist_jsp extends HttpJspBase implements JspSourceDependent {

	private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
	
	private static List _jspx_dependants;

	private ExpressionFactory _el_expressionfactory;
	private AnnotationProcessor _jsp_annotationprocessor;

	public Object getDependants() {
		return _jspx_dependants;
	}

	/**
	 * Escapes the five characters that matter in HTML text and quoted attributes, and turns null
	 * into the empty string. For example, a"b<c becomes a&quot;b&lt;c.
	 */
	private static String htmlEscape(String s) {
		if (s == null) return "";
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

	public void _jspInit() {
		// Both objects come from the servlet context once, at init time, rather than per request.
		_el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
		_jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, ServletException {

		final PageContext pageContext;
		javax.servlet.http.HttpSession session = null;
		final javax.servlet.ServletContext application;
		final javax.servlet.ServletConfig config;
		JspWriter out = null;
		final java.lang.Object page = this;
		JspWriter _jspx_out = null;
		PageContext _jspx_page_context = null;

		try {
			response.setContentType("text/html;charset=GBK");
			// Gets the page context with a session, an 8192-character output buffer and autoflush
			// on; out and session are both taken from it.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\r\n\r\n");
	
	String doCommand="";

	 Connection con=null;
	 PreparedStatement pst=null;
	 
	// Maps template_type codes to display labels. A code missing from the map prints &nbsp; in the
	// template column.
	HashMap siteTypeName = new HashMap();
	siteTypeName.put("A","简单型");
	siteTypeName.put("AE","简单型(英文)");
 
	
		out.write('\r');
		out.write('\n');

SystemCache syscache=new SystemCache();
	
// op defaults to the empty string, so a plain visit skips all three bulk branches and only lists.
String op=TextUtils.getRequestParam(request,"op","");

//删除操作
if(op.equals("delete"))
{
	// Acts only when at least one vid checkbox was submitted; with none, the request falls through
	// to the listing.
	if(request.getParameterValues("vid")!=null&&request.getParameterValues("vid").length>0)
	{
		String id[]=request.getParameterValues("vid");

		// Adds one placeholder per id, joined by OR, with no OR after the last. For three ids the
		// clause reads " vhost_id=? OR vhost_id=? OR vhost_id=? ".
		String mySql="DELETE FROM "+TableNames.tableName27+" WHERE ";

		for(int i=0;i<id.length;i++)
		{
			if((i+1)==id.length){
				mySql += " vhost_id=? ";
			}
			else
			{
				mySql += " vhost_id=? OR";
			}
		}
                
		try{
		con=DbFactory.getConnection();
		pst=con.prepareStatement(mySql);
		for(int i=0;i<id.length;i++)
		{
			// JDBC parameter indexes start at 1, so id[i] binds to placeholder i+1, in the same
			// order as the clause built above.
			pst.setString(i+1,id[i]);
		}

		pst.execute();
		DbFactory.closePreparedStatement(pst);
		DbFactory.closeConnection(con);
		}
		catch (Exception e)
		{
			// A failure only closes the statement and connection; nothing is reported, and the
			// cache reload and redirect below still run.
			DbFactory.closePreparedStatement(pst);
			DbFactory.closeConnection(con);
		}
        // Reloads the cached site list so readers of SystemCache see the change, then sends the
        // browser to a fresh listing.
        syscache.reloadWebsites();

		response.sendRedirect("site_list.jsp");
	}

}

//审核操作
if(op.equals("forbid")||op.equals("permit"))
{
	if(request.getParameterValues("vid")!=null&&request.getParameterValues("vid").length>0)
	{
		String id[]=request.getParameterValues("vid");
		// forbid writes N and permit writes Y. The state is always one of these two literals, and
		// the ids are bound as parameters, as in the delete branch.
		String state="N";
		if(op.equals("permit")) state="Y";

		String mySql="update "+TableNames.tableName27+" set isactive='"+state+"' where ";

		for(int i=0;i<id.length;i++)
		{
			if((i+1)==id.length){
				mySql += " vhost_id=? ";
			}
			else
			{
				mySql += " vhost_id=? OR";
			}
		}

		try{
		con=DbFactory.getConnection();
		pst=con.prepareStatement(mySql);
		for(int i=0;i<id.length;i++)
		{
			pst.setString(i+1,id[i]);
		}

		pst.execute();
		DbFactory.closePreparedStatement(pst);
		DbFactory.closeConnection(con);
		}
		catch (Exception e)
		{
			DbFactory.closePreparedStatement(pst);
			DbFactory.closeConnection(con);
		}

        syscache.reloadWebsites();

		response.sendRedirect("site_list.jsp");
	}

}

//有效期自动确认
if(op.equals("valid"))
{

		// Marks inactive every site whose expiry is null or earlier than midnight of the date from
		// TextUtils.dateOffsetTimestamp(1); its first ten characters give the yyyy-mm-dd part.
		// This needs no vid and updates every matching row, not just checked ones.
		String mySql="update "+TableNames.tableName27+" set isactive='N' where ";
        mySql+=" fee_expire_time is null or fee_expire_time < '"+TextUtils.dateOffsetTimestamp(1).toString().substring(0,10)+" 00:00:0.00'";
        

		try{
		con=DbFactory.getConnection();
		pst=con.prepareStatement(mySql);

		pst.execute();
		DbFactory.closePreparedStatement(pst);
		DbFactory.closeConnection(con);
		}
		catch (Exception e)
		{
			DbFactory.closePreparedStatement(pst);
			DbFactory.closeConnection(con);
		}
        syscache.reloadWebsites();
		response.sendRedirect("site_list.jsp");
	

}




		out.write('\r');
		out.write('\n');

StringBuffer sqlbuffer = new StringBuffer();

// The constant 1=1 lets each optional filter below begin with " and", whether or not an earlier
// filter was added.
sqlbuffer.append("SELECT * from "+TableNames.tableName27+" vw where 1=1 ");

//判断域名
String domainKey=request.getParameter("domainKey");
if(domainKey==null) domainKey="";
if(domainKey!=null&&!domainKey.equals(""))
{
	// Single quotes are doubled before the key goes inside the quoted LIKE pattern, so o'k becomes
	// '%o''k%'.
	sqlbuffer.append("  and vw.domain like '%"+domainKey.replace("'","''")+"%'");
}
//判断客户ID
String clientKey=request.getParameter("clientKey");
if(clientKey==null) clientKey="";
// The client filter is added only when the key is all digits, because it is appended unquoted as a
// number.
if(clientKey!=null&&!clientKey.equals("")&&clientKey.matches("\\d+"))
{
	sqlbuffer.append("  and vw.client_id="+clientKey);
}
//过期的网站
String validKey=request.getParameter("validKey");
if(validKey==null) validKey="";
if(validKey!=null&&!validKey.equals(""))
{
	// Compares fee_expire_time with the text as a quoted literal, with quotes doubled as above.
	// The previous-month button fills this field with a yyyy-mm-dd date.
	sqlbuffer.append("  and fee_expire_time < '"+validKey.replace("'","''")+"'");
}

// isactive ascending puts N rows before Y rows, so forbidden sites come first, then rows are
// ordered by client.
sqlbuffer.append(" ORDER BY isactive asc, client_id asc");

	// These arrays are indexed by the integer codes in domain_type and website_type. A code
	// outside 0..1 or 0..7 throws, and the page goes to the error handling at the bottom.
	String[] arrDomainName={"一级域名","二级域名"};
		String[] sitetypename={"静态空间","asp 空间","jsp空间","企业介绍型","商情发布型","网上交易型","企业办公型","企业管理型"};
		//每页显示12条数据

		PageInfo pageInfo = new PagedQuery(sqlbuffer.toString());
		pageInfo.setPageSize(12);

		// Runs the paged query for the page the request asks for; the footer counters read from
		// pageInfo come from this call.
		List pageData = pageInfo.loadFromRequest(request);
		
		out.write("\r\n<html>\r\n<head>\r\n<title>示例门户 - 互联网解决方案</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=GBK\">\r\n<link href=\"webstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\">\r\n<!--\r\n\tfunction toPage(num){\r\n\t\tgoform.pageNum.value=num;\r\n\t\tgoform.submit();\r\n\t}\r\n//-->\r\n</script>\r\n</head>\r\n<BODY>\r\n<center>\r\n<font class=\"14pttext\" color=\"black\">会员站点管理</font>\r\n<br>\r\n<form name=searchform method=\"POST\" action=\"\">\r\n域名:<input type=\"text\" name=\"domainKey\" size=\"10\" value=\"");
            // Writes the search fields back escaped, so the form shows the last query.
            out.print(htmlEscape(domainKey));
            out.write("\">&nbsp;&nbsp;企业ID:<input type=\"text\" name=\"clientKey\" size=\"10\" value=\"");
            out.print(htmlEscape(clientKey));
            out.write("\">&nbsp;&nbsp;有效期:<input type=\"text\" name=\"validKey\" size=\"20\" value=\"");
            out.print(htmlEscape(validKey));
            out.write("\">\r\n        <input type=\"submit\" value=\"查询\" name=\"B1\">\r\n        <input type=\"button\" value=\"前一月\" onclick=\"javascript:document.searchform.validKey.value='");
            // Value for the previous-month button: the date from
            // TextUtils.dateOffsetTimestamp(-30), cut to its first ten characters.
            out.print(TextUtils.dateOffsetTimestamp(-30).toString().substring(0,10));
            out.write("';\" name=\"B1\">\r\n</form>\r\n\r\n<table width=\"800\" border=\"1\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr>\r\n    <td width=\"36\" height=30 class=\"12pttext\" align=\"center\"><b>选择</b></td>\r\n    <td width=\"50\" class=\"12pttext\" align=\"center\"><b>状态</b></td>\r\n    <td width=\"127\" class=\"12pttext\" align=\"center\"><b>域名</b></td>\r\n    <td width=\"61\" class=\"12pttext\" align=\"center\"><b>客户ID</b></td>\r\n    <!--<td width=\"76\" class=\"12pttext\" align=\"center\"><b>域类型</b></td>-->\r\n    <td width=\"70\" class=\"12pttext\" align=\"center\"><b>有效期</b></td>\r\n    <td width=\"84\" class=\"12pttext\" align=\"center\"><b>站点类型</b></td>\r\n    <td width=\"100\" class=\"12pttext\" align=\"center\"><b>网络空间路径</b></td>\r\n    <td width=\"60\" class=\"12pttext\" align=\"center\"><b>网站空间</b></td>\r\n    <td width=\"80\" class=\"12pttext\" align=\"center\"><b>模板类型</b></td>\r\n    <td width=\"43\" class=\"12pttext\" align=\"center\"><b>浏览</b></td>\r\n    <td width=\"43\" class=\"12pttext\" align=\"center\"><b>修改</b></td>\r\n  </tr>\r\n  ");
            // With no rows, the frm form, paging footer and action buttons are all left out, so an
            // empty result offers no bulk actions.
            if(pageData!=null&&pageData.size()>0) {
            out.write("\r\n  <form name=\"frm\" action=\"site_list.jsp\" method=\"post\">\r\n  <input type=\"hidden\" name=\"pageNum\" value=\"");
            out.print(pageInfo.getPageNum());
            out.write("\">\r\n  <input type=\"hidden\" name=\"op\">\r\n  ");
	
		for(int i=0;i<pageData.size();i++)
		{
			Map map=(Map)pageData.get(i);
			out.write("\r\n  <tr>\r\n    <td class=\"12pttext\" align=\"center\"><input type=\"checkbox\" name=\"vid\" value=\"");
            out.print(map.get("vhost_id"));
            out.write("\"> </td>\r\n    <td class=\"12pttext\" align=\"center\"><b>");
            // Only the literal Y shows as active; null or any other value shows the forbidden
            // label.
            out.print((map.get("isactive")!=null&&map.get("isactive").toString().equals("Y"))?"有效":"禁止");
            out.write("</b></td>\r\n    <td class=\"12pttext\" align=\"center\">");
            out.print(map.get("domain")!=null?htmlEscape(TextUtils.truncateBytesWithMark((map.get("domain").toString()),20,false)):"");
            out.write("</td>\r\n    <td class=\"12pttext\" align=\"center\">");
            out.print(map.get("client_id"));
            out.write("</td>\r\n    <!--<td class=\"12pttext\" align=\"center\">");
            // This sits inside an HTML comment, so the browser hides it, but the server still
            // parses domain_type for every row; a null or non-numeric value throws.
            out.print(arrDomainName[Integer.parseInt(map.get("domain_type").toString())]);
            out.write("</td>-->\r\n    <td class=\"12pttext\" align=\"center\">&nbsp;");
            // Expects fee_expire_time to be non-null. A value longer than ten characters shows
            // only its date part, so "yyyy-mm-dd hh:mm:ss.0" becomes "yyyy-mm-dd"; a shorter value
            // shows blank.
            out.print((map.get("fee_expire_time").toString().length()>10)?map.get("fee_expire_time").toString().substring(0,10):"");
            out.write("</td>\r\n    <td class=\"12pttext\" align=\"center\">");
            out.print(sitetypename[Integer.parseInt(map.get("website_type").toString())]);
            out.write("</td>\r\n    ");

	String tmpstr="";
	// Treats null, the empty string and the literal text "null" alike and shows &nbsp;; otherwise
	// shows the path truncated by bytes and escaped.
	if(map.get("static_page_path")!=null&&!map.get("static_page_path").toString().equals("")&&!map.get("static_page_path").toString().equals("null"))
	{
		tmpstr=htmlEscape(TextUtils.truncateBytesWithMark((map.get("static_page_path").toString()),15,false));
	}
	else
	{
		tmpstr="&nbsp;";
	}

            out.write("\r\n    <td class=\"12pttext\" align=\"center\">&nbsp;");
            out.print(tmpstr);
            out.write("</td>\r\n    <td class=\"12pttext\" align=\"center\">10MB</td>\r\n    <td class=\"12pttext\" align=\"center\">");
            // template_type must be non-null, since toString is called on it; unknown codes fall
            // back to &nbsp;.
            out.print(siteTypeName.get(map.get("template_type").toString())!=null?siteTypeName.get(map.get("template_type").toString()):"&nbsp;");
            out.write("</td>\r\n    <td class=\"12pttext\" align=\"center\"><a href=\"http://");
            // String.valueOf turns a null domain into the text "null" before escaping, unlike the
            // domain cell above, which prints nothing.
            out.print(htmlEscape(String.valueOf(map.get("domain"))));
            out.write("\" target=\"_blank\" title=\"http://");
            out.print(htmlEscape(String.valueOf(map.get("domain"))));
            out.write("\">");
            out.print("浏览");
            out.write("</a></td>\r\n    <td class=\"12pttext\" align=\"center\"><a href=\"site_edit.jsp?act=modify&mark=");
            out.print(map.get("vhost_id"));
            out.write("\" title=\"修改该站点信息\">修改</a></td>\r\n  </tr>\r\n  ");
	}
	
            out.write("\r\n  </form>\r\n</table>\r\n\r\n<form name=\"goform\" action=\"site_list.jsp\" method=\"post\">\r\n<input type=\"hidden\" name=\"pageNum\">\r\n<font class=\"12pttext\" color=\"#333366\">记录总数为");
            out.print(pageInfo.getMaxCount());
            out.write("条&nbsp;&nbsp;共");
            out.print(pageInfo.getPageCount());
            out.write("页&nbsp;&nbsp;当前为第");
            out.print(pageInfo.getPageNum());
            // Each link calls toPage, which writes the number into goform's hidden pageNum and
            // submits to site_list.jsp. The previous and next numbers come from pageInfo.
            out.write("页</font>\r\n&nbsp;&nbsp;\r\n<a href=\"javascript:toPage(1)\">首 页</a>\r\n&nbsp;&nbsp;\r\n<a href=\"javascript:toPage(");
            out.print(pageInfo.getPreviousPage());
            out.write(")\">上一页</a>\r\n&nbsp;&nbsp;\r\n<a href=\"javascript:toPage(");
            out.print(pageInfo.getNextPage());
            out.write(")\">下一页</a>\r\n&nbsp;&nbsp;\r\n<a href=\"javascript:toPage(");
            out.print(pageInfo.getPageCount());
            // Each action button asks for confirmation, sets frm's hidden op and submits frm, so
            // the checked vid boxes and current pageNum are posted with it.
            out.write(")\">尾 页</a>\r\n</form>\r\n<br>\r\n<input type=\"button\" value=\" 新  建 \" onClick=\"javascript:window.location.href='site_edit.jsp?act=add'\">\r\n&nbsp;&nbsp;&nbsp;&nbsp;\r\n<input type=\"button\" value=\" 删  除 \" onClick=\"javascript:if(!confirm('你确定要执行删除操作吗？')) return; document.all.frm.op.value='delete';document.all.frm.submit();\">\r\n<input type=\"button\" value=\" 禁  止 \" onClick=\"javascript:if(!confirm('你确定要执行禁止操作吗？')) return; document.all.frm.op.value='forbid';document.all.frm.submit();\">\r\n<input type=\"button\" value=\" 允  许 \" onClick=\"javascript:if(!confirm('你确定要执行允许操作吗？')) return; document.all.frm.op.value='permit';document.all.frm.submit();\">\r\n<input type=\"button\" value=\" 有效期检查 \" onClick=\"javascript:if(!confirm('你确定要执行有效期检查操作吗？')) return; document.all.frm.op.value='valid';document.all.frm.submit();\">\r\n");
} 
            out.write("\r\n</center>\r\n</body>\r\n</html>");
		} catch(Throwable t) {
			// A SkipPageException ends the page quietly. Any other throwable clears buffered
			// output when the buffer has a size and is passed to the page context's error
			// handling.
			if (!(t instanceof SkipPageException)){
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					try { out.clearBuffer(); } catch (IOException ie) {}
				if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			}
		} finally {
			// Releases the page context on every path, including after an error or a redirect.
			_jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}

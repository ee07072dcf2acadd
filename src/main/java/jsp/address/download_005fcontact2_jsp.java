/*
 * Streams a user's contacts as a CSV attachment when the request carries act=1 and a group_id.
 * _jspService checks the session for a user id and sets the download header. writeHeader then
 * writes one header row chosen by the dformat parameter, and writeContacts writes the rows for one
 * group or, with group_id=all, for each of the user's groups in turn. The row writers switch on
 * the format just as writeHeader does: dformat 0 picks a long, mostly blank column layout and any
 * other value a 16-column one. Rows come through queryContactsLimit, which wraps the SQL in a
 * PagedQuery bound to the request.
 */
package jsp.address;

import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.PagedQuery;
import com.taltelin.common.db.TableNames;

import java.io.IOException;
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

public final class download_005fcontact2_jsp extends HttpJspBase implements JspSourceDependent {
static private final JspFactory _jspxFactory=JspFactory.getDefaultFactory();
static private List _jspx_dependants;
private ExpressionFactory _el_expressionfactory;
private AnnotationProcessor _jsp_annotationprocessor;
public Object getDependants(){return _jspx_dependants;}
public void _jspInit(){
ServletContext servletContext=getServletConfig().getServletContext();
_el_expressionfactory=_jspxFactory.getJspApplicationContext(servletContext)
.getExpressionFactory();
_jsp_annotationprocessor=(AnnotationProcessor)getServletConfig()
.getServletContext().getAttribute(AnnotationProcessor.class.getName());
}
public void _jspDestroy(){}

	List queryContacts(String sql, HttpServletRequest request) throws Exception {
		// Shorthand for queryContactsLimit with a page size of 1.
		return queryContactsLimit(sql, request, 1);
	}

	/**
	 * Builds a PagedQuery for the SQL, sets its page size to limitCount and lets loadFromRequest
	 * read the rows for this request; which page is read is left to PagedQuery.
	 */
	List queryContactsLimit(String sql, HttpServletRequest request, int limitCount) throws Exception {
		PageInfo dataAccess = new PagedQuery(sql);
		dataAccess.setPageSize(limitCount);
		return dataAccess.loadFromRequest(request);
	}

	Object[] queryContactsWithHandle(String sql, HttpServletRequest request) throws Exception {
		return queryContactsWithHandleLimit(sql, request, 1);
	}

	/**
	 * Like queryContactsLimit, but returns the PageInfo as element 0 and the row list as element
	 * 1, so a caller can read paging data after the load.
	 */
	Object[] queryContactsWithHandleLimit(String sql, HttpServletRequest request, int limitCount) throws Exception {
		PageInfo dataAccess = new PagedQuery(sql);
		dataAccess.setPageSize(limitCount);
		return new Object[] { dataAccess, dataAccess.loadFromRequest(request) };
	}

	/**
	 * p_format must not be null, since equals is called on it; _jspService turns a missing dformat
	 * into an empty string. Write errors are ignored, so a failed header does not stop the rows
	 * that follow.
	 */
	void writeHeader(JspWriter out, String p_format) {
		try {
			if (p_format.equals("0")) {
				out
						.println("\"英文称谓\",\"名\",\"中间名\",\"姓\",\"中文称谓\",\"单位\",\"部门\",\"职务\",\"商务地址 街道\",\"商务地址 街道 2\",\"商务地址 街道 3\",\"商务地址 城市\",\"商务地址 省/自治区\",\"商务地址 邮编\",\"商务地址 国家(地区)\",\"家庭地址 街道\",\"家庭地址 街道 2\",\"家庭地址 街道 3\",\"家庭地址 城市\",\"家庭地址 省/自治区\",\"家庭地址 邮编\",\"家庭地址 国家(地区)\",\"其他地址 街道\",\"其他地址 街道 2\",\"其他地址 街道 3\",\"其他地址 城市\",\"其他地址 省/自治区\",\"其他地址 邮编\",\"其他地址 街道\",\"助理的电话\",\"商务传真\",\"商务电话\",\"商务电话 2\",\"回电话\",\"车载电话\",\"单位主要电话\",\"家庭传真\",\"家庭电话\",\"家庭电话 2\",\"ISDN\",\"移动电话\",\"其他传真\",\"其他电话\",\"寻呼机\",\"主要电话\",\"无线电话\",\"TTY/TDD 电话\",\"电报\",\"Internet 闲忙\",\"办公地点\",\"地点\",\"电子邮件地址\",\"电子邮件显示名称\",\"电子邮件 3 地址\",\"电子邮件 3 显示名\",\"电子邮件 2 地址\",\"电子邮件 2 显示名\",\"附注\",\"关键字\",\"记帐信息\",\"纪念日\",\"经理姓名\",\"类别\",\"里程\",\"敏感度\",\"目录服务器\",\"配偶\",\"生日\",\"私有\",\"缩写\",\"网页\",\"性别\",\"业余爱好\",\"应用者\",\"用户 1\",\"用户 2\",\"用户 3\",\"用户 4\",\"优先级\",\"邮箱\",\"语言\",\"帐号\",\"政府标识号\",\"职业\",\"助理的姓名\",\"子女\",\"组织的标识号\"");
			} else {
				out
						.println("\"#姓名\",\"邮件\",\"生日\",\"性别\",\"家庭电话\",\"家庭地址\",\"手机\",\"个人主页\",\"公司名称\",\"部门\",\"职务\",\"公司电话\",\"公司传真\",\"公司地址\",\"公司主页\",\"备注\"");
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Picks the row layout with the same test as writeHeader, so header and rows agree for any
	 * p_format; an exception from either writer ends this group's output without reaching the
	 * caller.
	 */
	void writeContacts(HttpServletRequest request, JspWriter out, String sql, String p_format) {
		try {
			if (p_format.equals("0")) {
				writeOutlookContacts(request, out, sql);
			} else {
				writeDefaultContacts(request, out, sql);
			}
		} catch (Exception e) {
		}
	}

	void writeDefaultContacts(HttpServletRequest request, JspWriter out, String sql) {
		try {
			// Page size 1000 for each call. Values are wrapped in double quotes as they are, a
			// missing column prints as the text null, and the last column is always empty, giving
			// 16 fields to match the header.
			List contacts = queryContactsLimit(sql, request, 1000);
			if (contacts != null && contacts.size() > 0) {
				for (int i = 0; i < contacts.size(); i++) {
					Map row = (Map) contacts.get(i);
					out
							.println("\"" + row.get("name") + "\"," + "\"" + row.get("email") + "\"," + "\""
									+ row.get("birth") + "\"," + "\"" + row.get("gender") + "\"," + "\""
									+ row.get("home_tel") + "\"," + "\"" + row.get("home_addr") + "\"," + "\""
									+ row.get("mobile") + "\"," + "\"" + row.get("homepage") + "\"," + "\""
									+ row.get("com_name") + "\"," + "\"" + row.get("com_dept") + "\"," + "\""
									+ row.get("com_duty") + "\"," + "\"" + row.get("com_tel") + "\"," + "\""
									+ row.get("com_fax") + "\"," + "\"" + row.get("com_addr") + "\"," + "\""
									+ row.get("com_homepage") + "\"," + "\"" + "" + "\"");
				}
			}
		} catch (Exception e) {
		}
	}

	void writeOutlookContacts(HttpServletRequest request, JspWriter out, String sql) {
		try {
			List contacts = queryContactsLimit(sql, request, 1000);
			if (contacts != null && contacts.size() > 0) {
				for (int i = 0; i < contacts.size(); i++) {
					Map row = (Map) contacts.get(i);
					// Puts the contact's values at fixed positions of the long layout: name in the
					// fourth field, then company, addresses, phones and the email twice. Every
					// other field is left empty or given constant text.
					out.println("\"\",\"\",\"\",\"" + row.get("name") + "\",\"\",\"" + row.get("com_name")
							+ "\",\"\",\"\",\"" + row.get("com_addr") + "\",,,,,\"" + "" + "\",,\""
							+ row.get("home_addr") + "\",,,,,\"" + "" + "\",,,,,,,,,,,\"" + row.get("com_tel")
							+ "\",,,,,,\"" + row.get("home_tel") + "\",,,\"" + row.get("mobile") + "\",,,,,,,,,,\"\",\""
							+ row.get("email") + "\",\"" + row.get("email") + "\",,,,,\"\"" + ",,," + "\"\",\""
							+ "\",,\"普通\",,,\"00-0-0\",\"False\",,,\"未指定\",,,,,,,\"中\",,\"\",\"\"");
				}
			}
		} catch (Exception e) {
		}
	}

public void _jspService(HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException{
PageContext pageContext=null;HttpSession session=null;ServletContext application=null;ServletConfig config=null;JspWriter out=null;Object page=this;JspWriter _jspx_out=null;PageContext _jspx_page_context=null;
try{
response.setContentType("text/html;charset=gb2312");pageContext=_jspxFactory.getPageContext(this, request, response,null, true, 8192, true);_jspx_page_context=pageContext;application=pageContext.getServletContext();config=pageContext.getServletConfig();session=pageContext.getSession();out=pageContext.getOut();_jspx_out=out;
out.write("\r\n\r\n");
out.write("\r\n");

	// A null from requireUserId ends the request at once; the finally block still releases the
	// page context.
	Integer uid = com.taltelin.system.SessionHelper.requireUserId(request, response);
	if (uid == null) return;
	String v_user_id = uid.toString(); 

out.write(' ');
out.write("\r\n");
 

	// Without act=1 and a group_id the response carries only the surrounding whitespace and no
	// CSV.
	if (request.getParameter("act") != null && request.getParameter("act").equals("1")) {
		String p_group_id = request.getParameter("group_id");
		String p_format = request.getParameter("dformat");
		if (p_format == null) p_format = "";
		if (p_group_id != null) {
			// Set before any CSV is written, while the response is still uncommitted.
			response.setHeader("Content-disposition", "attachment; filename=mail_contact.csv");
			writeHeader(out, p_format);
			// "all" exports every group of the user, and a signed integer such as 12 or -3 exports
			// that one group. Anything else, such as 12a, leaves the file with just its header
			// row.
			if (p_group_id.equals("all")) {
				// Page size 10000 bounds how many distinct groups are read. Each group gets its
				// own query, so a contact linked to two groups is written twice.
				List groups = queryContactsLimit("select distinct group_id from "+TableNames.CONTACT_GROUP_TABLE+" where user_id="+v_user_id, request, 10000);
				if (groups != null && groups.size() > 0) {
					for (int i = 0; i < groups.size(); i++) {
						Map gt = (Map) groups.get(i);
						// user_id comes from the session's Integer and group_id from a row of the
						// query above, both placed straight into the SQL text.
						writeContacts(request, out, "select mc.* from "+TableNames.CONTACT_TABLE+" mc,"+TableNames.CONTACT_GROUP_TABLE+" mac where mac.user_id=" 
							+ v_user_id + " and mac.group_id=" + gt.get("group_id").toString() + " and mac.entry_id=mc.con_id ", p_format);
					}
				}
			} else if (p_group_id.matches("-?\\d+")) {
				// the group id goes into the SQL text, so only numeric ids are accepted
				writeContacts(request, out, "select mc.* from "+TableNames.CONTACT_TABLE+" mc,"+TableNames.CONTACT_GROUP_TABLE+" mac where mac.user_id=" 
							+ v_user_id + " and mac.group_id=" + p_group_id + " and mac.entry_id=mc.con_id ", p_format);
			}
		}
	}

out.write("\r\n\r\n");
}catch(Throwable t){
// Non-skip failures clear unflushed CSV output and go to the page context's error handling; the
// finally block releases the page context on every path.
if(!(t instanceof SkipPageException)){
out=_jspx_out;
if(out!=null&&out.getBufferSize()!=0)
try{
out.clearBuffer();
}catch(java.io.IOException e){}
if(_jspx_page_context!=null)_jspx_page_context.handlePageException(t);
}
}finally{
_jspxFactory.releasePageContext(_jspx_page_context);
}
}
}

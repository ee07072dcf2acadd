/*
 * Holds paging state for one SQL query: page size, current page number and a cached total row
 * count, from which it derives the page count, row window and navigation targets. Subclasses
 * supply queryMaxCount and queryRows. getRows passes the stored args to queryRows, and each
 * navigation method sets the page number and then calls getRows. The total is reloaded lazily once
 * it is older than cacheTimeout, and getPageNum clamps to the page count, so page getters can run
 * a count query. Loaders read the page size and number from request or properties input, static
 * builders render the pager HTML and script, and helpers turn row maps into camel-case maps or
 * beans.
 */
package com.taltelin.common.db;

import com.taltelin.common.ResultCodes;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

public class PageInfo implements Serializable {
	
	static private Category logger  = Category.getInstance(ResultCodes.code39);
	
	/**
	 * When true, setPageNum clamps numbers above the page count, and getCurrentRecords starts from
	 * page 1.
	 */
	public boolean limitPage=true; //限制靠后页的翻页
	
	//默认缺省页显示记录条数；
	public static int defaultPageSize = 5;

	/**
	 * 1800*1000 ms is 30 minutes.
	 */
	public static long cacheTimeout=1800*1000;      // 默认记录数刷新间隔时间,单位是毫秒(ms)


	/**
	 * Filled by bindParams and putParam. The four-argument constructor creates it as a Hashtable,
	 * but the no-argument constructor leaves it null.
	 */
	protected Map params = null;
	protected String sql="";        //当前页面的要访问的sql语句;

	protected long maxCount=0;  //记录总数；

	protected  int pageSize = PageInfo.defaultPageSize;      //每页显示的记录条数；

	protected  int pageNum = 1;         //当前查看页号，默认为第一页；

	private int pendingCount;
	private int pendingOffset;
	
	/**
	 * Shared by the subclass query methods; each query overwrites them.
	 */
	protected Connection connection  = null;
	protected PreparedStatement statement  = null;
	protected ResultSet resultSet = null;

	//上次系统更新时间，超过这个时间就需要刷新分页的信息；
	protected long lastLoadTime = 0; 

	/**
	 * Once set, getCurrentRecords and getCurrentRow return these without querying.
	 */
	protected List cachedList = null;
	protected Map cachedMap = null;
	protected Object[] args = null;

	
	public PageInfo() {

	}
	
	/**
	 * 给定查询字符串、缺省显示条数创建一个分页对象；
	 * @param sql String
	 */
	public PageInfo(String sql) {
		this(sql, defaultPageSize);
	}
	
	/**
	 * 给定查询字符串、显示条数创建一个分页对象；
	 * @param sql String
	 * @param size int
	 */
	public PageInfo(String sql, int size) {
		this(sql, size, 1);
	}

	/**
	 * 给定查询字符串、显示条数、当前页号创建一个分页对象；
	 * @param sql String
	 * @param size int
	 * @param page int
	 */
	public PageInfo(String sql, int size, int page) {
		this(sql, null, size, page);
	}

	/**
	 * 给定查询字符串、显示条数、当前页号创建一个分页对象；
	 * @param sql String
	 * @param size int
	 * @param args Object[]
	 */
	public PageInfo(String sql, Object[] args, int size, int page) {
	    	params=new Hashtable();
		if (args!=null) {
		    // Copied element by element, so later changes to the caller's array don't change the
		    // bound values. Null args leaves this.args null.
		    this.args = new Object[args.length];
		    for (int i=0; i<args.length; i++)
			this.args[i]=args[i];
		}
		setSql(sql);
		setPageSize(size);
		// Assigned directly, which bypasses setPageNum's clamp and so avoids a count query during
		// construction.
		pageNum = page;
	}

	
	public void refreshMaxCount() {
		// The timestamp is set before the query. If queryMaxCount throws, maxCount keeps its old
		// value and still counts as fresh until cacheTimeout.
		lastLoadTime = new GregorianCalendar().getTimeInMillis();
		try {
			maxCount = queryMaxCount();
		} catch (Exception e) {
		}
	}

	// 设置查询语句
	public void setSql(String sql) {
		logger.debug("设置查询语句："+sql);
		this.sql=sql;
	}

	public String getSql() {
		return sql;
	}

	public Object[] getArgs() {
		return args;
	}

	public void setPageSize(int size) {
		// Sizes of 0 or less fall back to defaultPageSize, which keeps getPageCount from dividing
		// by zero.
		if (size < 1) {
			size = defaultPageSize;
		}
		pageSize = size;
	}

	public int getPageSize() {
		return pageSize;
	}

//设置新的页号，小于1时设置为1，超过页的界限后设置为界限边值；
public void setPageNum(int pageNum) {
	if (pageNum < 1)
		pageNum = 1;
	// Example: 23 rows at size 5 makes 5 pages, so setPageNum(9) stores 5.
	if (limitPage && pageNum > getPageCount())
		pageNum = getPageCount();
	this.pageNum = pageNum;
}

/**
 * 返回当前页号，页号如果越过页码总数，设置为最后一页；
 */
public int getPageNum() {
	// Writes the clamp back into pageNum whatever limitPage is, and may trigger a count query.
	if(pageNum > getPageCount())
		pageNum = getPageCount();
	return pageNum;
}

public int getPageCount() {
	int ret = 1;
	// Example: max 23, size 5 gives 23/5 = 4, and the remainder 3 bumps it to 5. Zero rows still
	// gives 1 page.
	int max = (int) getMaxCount();
	int size = getPageSize();
	if (max != 0) {
		ret = max / size;
		if (max % size != 0) {
			ret++;
		}
	}
	return ret;
}

public long getMaxCount() {
	try {
		long currentTime = new GregorianCalendar().getTimeInMillis();
		// If loading fails, lastLoadTime stays unchanged, so the next call retries. Meanwhile the
		// fallback total yields, for example, 2,000,000 pages at size 5.
		if ((currentTime - lastLoadTime) > cacheTimeout ) {
			maxCount = queryMaxCount();
			lastLoadTime = currentTime;
		}
	} catch (Exception e) {
		logger.error("PageInfo getMaxCount error:"+e.getMessage());
		//出错时缺省使用最大值
		maxCount = 10000000;
	}
	return maxCount;
}

public boolean hasPrevious() {
	return getPageNum() != 1;
}

public boolean hasNext() {
	return getPageNum() < getPageCount();
}

public int getPreviousPage() {
	// Stays at 1 on the first page; getNextPage likewise stays at the page count on the last page.
	if ((getPageNum() - 1) >= 1) {
		return (getPageNum() - 1);
	}
	return 1;
}

public int getNextPage() {
	if ((getPageNum() + 1) <= getPageCount()) {
		return (getPageNum() + 1);
	}
	return getPageCount();
}

//返回当前页存放记录数的最后一个值；
protected int getEndRow() {
	// Example: page 3, size 5 gives rows 11 to 15, counted from 1 and inclusive, as the Oracle
	// ROWNUM query expects.
	return (getPageNum() * getPageSize());
}

//返回当前页存放纪录位置的第一个值；
protected int getStartRow() {
	return (getPageNum() - 1) * getPageSize() + 1;
}

//查找下一页的纪录，并返回；
public List nextPage() throws Exception {
	// On the last page with limitPage on, the clamp keeps the page number unchanged, so the same
	// page is fetched again.
	setPageNum(getPageNum() + 1);
	return getRows();
}

//查找前一页的纪录，并返回；
public List previousPage() throws Exception {
	setPageNum(getPageNum() - 1);
	return getRows();
}

public List gotoPage(int pageNumber) throws Exception {
	setPageNum(pageNumber);
	return getRows();
}

public List firstPage() throws Exception {
	// 0 is raised to 1 by setPageNum.
	setPageNum(0);
	return getRows();
}

//得到当前页面的纪录的List形式
public List getCurrentRecords() {
	List ret = null;
	if (cachedList != null) {
		return cachedList;
	}
	// With limitPage off, the first load keeps the current pageNum instead of resetting to page 1.
	if(limitPage==true)
		setPageNum(0);
	try {
		ret = getRows();
		cachedList = ret;
	} catch (Exception e) {
		logger.error("No data:"+e.getMessage());
		ret = new ArrayList();
	}
	return ret;
}

public Map getCurrentRow() {
	Map ret = new HashMap();
	if (cachedMap != null) {
		return cachedMap;
	}
	List list = getCurrentRecords();
	if (list.size() >= 1) {
		// Uses the first row of the current records, or an empty map when there are none; either
		// result is cached.
		ret = (Map) list.get(0);
	}
	cachedMap = ret;
	return ret;
}

public String getValue(String key) {
	String ret = null;
	// The cast relies on row values being Strings, as getColumnValue produces.
	ret = (String) getCurrentRow().get(key);
	return ret;
}

//上一页，下一页等翻页操作；
public List navigate(HttpServletRequest req) throws Exception {
	List ret = null;
	// "p" goes to the previous page and "n" to the next. "g" first applies pageSize and pageNum
	// from the request through loadFromRequest and then calls getRows again. Any other value, or
	// none, reloads the current page.
	String direction = req.getParameter("pagingFlag");
	if (direction != null) {
		if (direction.equals("p")) {
			ret = previousPage();
		}
		else {
			if (direction.equals("n")) {
				ret = nextPage();
			}
			else {
				if (direction.equals("g")) {
					loadFromRequest(req);
				}
				ret = getRows();
			}
		}
	}
	else {
		ret = getRows();
	}
	return ret;
}

//获取参数自动分页提交
public List loadFromRequest(HttpServletRequest req) throws Exception {
	List ret = null;
	String pSize = req.getParameter("pageSize");
	if (pSize != null && !pSize.equals("")) {
		// A non-numeric value throws NumberFormatException from Integer.parseInt.
		setPageSize(Integer.parseInt(pSize));
	}
	String pNo = req.getParameter("pageNum");
	if (pNo != null && !pNo.equals("")) {
		// gotoPage clamps the number through setPageNum before loading.
		ret = gotoPage(Integer.parseInt(pNo));
	}
	else {
		ret = getRows();
	}

	return ret;
}

//从属性中获取参数自动分页提交
public List loadFromProperties(Properties ppt, HttpServletRequest req) throws Exception {
	// With null properties, only the current page is loaded.
	if (ppt != null) {
		String pSize = null;
		if (ppt.getProperty("pageSize") != null) {
			pSize = ppt.getProperty("pageSize");
			if (!pSize.equals("")) {
				setPageSize(Integer.parseInt(pSize));
			}
		}
		String pNo = null;
		if (ppt.getProperty("pageNum") != null) {
			pNo = ppt.getProperty("pageNum");
			if (!pNo.equals("")) {
				return gotoPage(Integer.parseInt(pNo));
			}
		}
	}
	return getRows();
}

//读取前端参数后自动分页提交
public List loadWithParams(HttpServletRequest req, String paramList, String prefix) throws Exception {
	bindParams(req, paramList, prefix);
	return loadFromRequest(req);
}

//从前端读取参数值放入到Map中
public void bindParams(HttpServletRequest req, String paramList, String prefix) throws Exception {
	// The values of the paramList parameter name the fields to bind. Example: paramList "fields"
	// with values "name" and "age", and prefix "q_", reads q_name and q_age. A missing value
	// removes the key, so an earlier binding doesn't linger.
	String[] paramArr = req.getParameterValues(paramList);
	if (paramArr != null && paramArr.length > 0) {
		for(int i=0; i< paramArr.length; i++) {
			String value = req.getParameter(prefix + paramArr[i]);
			if (value != null)
				putParam(paramArr[i], value);
			else
				params.remove(paramArr[i]);
		}
	}
}

public void putParam(Object key, Object value) {
    params.put(key, value);
}

public Object getParam(Object key) {
    return params.get(key);
}

public Iterator keyIterator() {
    return params.keySet().iterator();
}

// 生成分页表单，自动加入JS
public static String buildPagerHtml(PageInfo page, String action, String frmName, String paramList, boolean needNew) {
	// The script's functions address the page's first form and its pageNum field.
	return buildScript() +
			buildPagerTable(page, action, frmName, paramList, needNew);
}

//生成JS脚本
public static String buildScript() {

	StringBuffer string = new StringBuffer();
	string.append("<script language=\"javascript\">\n ");
	string.append("function doit()");
	string.append("{");
	// doit submits only when the typed page is numeric and at least 1; otherwise it alerts and
	// refocuses the field.
	string.append("var page=document.forms[0].pageNum.value;\n");
	string.append("if (isNaN(page) || page<1) {");
	string.append("alert('跳转页码数输入不正确！');");
	string.append("document.forms[0].pageNum.focus();}");
	string.append("else{ document.forms[0].submit();}");
	string.append("}\t");

	string.append("function toPage(page)\n");
	string.append("{\n");
	string.append("document.forms[0].pageNum.value=page;\n");
	string.append("document.forms[0].submit();\n");
	string.append("}\t\n");

	string.append("</script>\n");
	return string.toString();
}

//生成JS脚本
public static String buildGoFormScript() {

	// Same functions as buildScript, but they address the form named goform, which buildPagerTable
	// emits.
	StringBuffer string = new StringBuffer();
	string.append("<script language=\"javascript\">\n ");
	string.append("function doit()");
	string.append("{");
	string.append("var page=document.goform.pageNum.value;\n");
	string.append("if (isNaN(page) || page<1) {");
	string.append("alert('跳转页码数输入不正确！');");
	string.append("document.goform.pageNum.focus();}");
	string.append("else{ document.goform.submit();}");
	string.append("}\t");

	string.append("function toPage(page)\n");
	string.append("{\n");
	string.append("document.goform.pageNum.value=page;\n");
	string.append("document.goform.submit();\n");
	string.append("}\t\n");

	string.append("</script>\n");
	return string.toString();
}

//生成FORM
public static String buildPagerTable(PageInfo page, String action, String frmName, String paramList, boolean needNew) {

	StringBuffer string = new StringBuffer();
 	string.append("<table>\n");
        // The action is escaped because it is placed inside an attribute.
        string.append("<form action=\""+escapeHtml(action)+"\" name=\"goform\" method=\"post\" >\n");
	string.append("<tr>\n");
	string.append("<td width=30%></td>\n");
	// getMaxCount, getPageCount and the navigation getters here may each run a count query.
	string.append("<td>共 <b>" + page.getMaxCount() + "</b> 条记录</td>\n");
	string.append("<td>每页" + page.getPageSize() + "条记录</td>\n");
	string.append("<td>共 <b>" + page.getPageCount() + "</b> 页</td>\n");
	if (page.hasPrevious()) {
		string.append("<td><a href=\"javascript:toPage(" + page.getPreviousPage() + ")\">上一页</a></td>\n");
	}
	else {
		string.append("<td>上一页</td>");
	}
	if (page.hasNext()) {
		string.append("<td><a href=\"javascript:toPage(" + page.getNextPage() + ")\">下一页</a></td>\n");
	}
	else {
		string.append(" <td>下一页</td>");
	}

	string.append("<td>&nbsp;| 翻页至&nbsp;</td>\n");
	// Pre-fills the jump box with the current, clamped page number.
	string.append("<td><input type=\"text\" name=\"pageNum\" value=\"" + page.getPageNum() + "\" size=2 maxlength=4 ></td>\n");
	string.append("<td><a href=\"javascript:doit()\">go</a>&nbsp;</td>\n");

	if (needNew) {
		String url = action;
		int queryIndex = 0;
		// Strips any query string before adding op=input. Example: "list.do?x=1" becomes
		// "list.do?op=input".
		queryIndex = action.indexOf("?");
		if (queryIndex != -1) {
			url = action.substring(0, queryIndex);
		}
		string.append("<td width=5%></td>\n");
		string.append("<td ><a href=\"" + escapeHtml(url) + "?op=input\">增加</a></td> \n");
    }

	string.append("</tr>\n");
	// Submitted with every page change from this form.
	string.append("<input type=\"hidden\" name=\"op\" value=\"pagedList\">\n");
	string.append("<input type=\"hidden\" name=\"fid\" value=\"\">\n");
	
	string.append("</form>\n");	
	string.append("</table>\n");

	return string.toString();
}

/**
 * Replaces the five HTML-significant characters with entities; null passes through as null.
 */
private static String escapeHtml(String s) {
	if (s == null) {
		return null;
	}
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
 * Same pager cells as buildPagerTable, but with no form wrapper, no add link and no newlines, so
 * the pageNum input must sit inside a form the caller provides.
 */
public static String buildPagerRow(PageInfo page, String action, String frmName, String paramList) {

	StringBuffer string = new StringBuffer();
	string.append("<table>");
	string.append("<tr>");
	string.append("<td width=30%></td>");
	string.append("<td>共 <b>" + page.getMaxCount() + "</b> 条记录</td>");
	string.append("<td>每页" + page.getPageSize() + "条记录</td>");
	string.append("<td>共 <b>" + page.getPageCount() + "</b> 页</td>");
	if (page.hasPrevious()) {
		string.append("<td><a href=\"javascript:toPage(" + page.getPreviousPage() + ")\">上一页</a></td>");
	}
	else {
		string.append("<td>上一页</td>");
	}
	if (page.hasNext()) {
		string.append("<td><a href=\"javascript:toPage(" + page.getNextPage() + ")\">下一页</a></td>");
	}
	else {
		string.append(" <td>下一页</td>");
	}

	string.append("<td>&nbsp;| 翻页至&nbsp;</td>");
	string.append("<td><input type=\"text\" name=\"pageNum\" value=\"" + page.getPageNum() + "\" size=2 maxlength=4 ></td>");
	string.append("<td><a href=\"javascript:doit()\">go</a>&nbsp;</td>");
		
	string.append("</tr>");
	string.append("<input type=\"hidden\" name=\"op\" value=\"pagedList\">");
	string.append("<input type=\"hidden\" name=\"fid\" value=\"\">");
	
	string.append("</table>");
	
	return string.toString();
}


public String getColumnValue(ResultSet rs, ResultSetMetaData md, int col) {
	String ret = "";
	String strType = "";
	// A column index below 1 yields "".
	if (col > 0) {
		try {
			int type = md.getColumnType(col);
			switch (type) {
			// DECIMAL and NUMERIC are read as BigDecimal so every digit survives. INTEGER uses
			// getInt, which turns SQL NULL into "0", while null decimals and strings end up as "".
			case java.sql.Types.DECIMAL:
				strType = decimalValue(rs, col);
				// 按BigDecimal取精确值
				break;
			case java.sql.Types.FLOAT:
				strType = String.valueOf(rs.getFloat(col));
				break;
			case java.sql.Types.INTEGER:
				strType = String.valueOf(rs.getInt(col));
				break;
			case java.sql.Types.NUMERIC:
				strType = decimalValue(rs, col);
				break;
			case java.sql.Types.DOUBLE:
				strType = String.valueOf(rs.getDouble(col));
				break;
			case java.sql.Types.DATE:
				strType = rs.getString(col);
				break;
			default:
				strType = rs.getString(col);
				break;
			}

		}
		catch (Exception e) {
			// Any read failure yields "" rather than propagating.
			strType = "";
		}
		if (strType == null) {
			strType = "";
		}

		ret = strType;
	}

	return ret;
}

private static String decimalValue(ResultSet rs, int col) throws SQLException {
	BigDecimal v = rs.getBigDecimal(col);
	return v == null ? null : v.toString();
}

public List getConvertedRows() throws Exception {
	return convertKeys(getRows());
}

/**
 * Builds a new Hashtable per row with camel-case keys. The values must be Strings because of the
 * cast.
 */
public List convertKeys(List in) throws Exception {
	List out = new Vector();
	Map m1 = null;
	Map m2 = null;
	for (Iterator run = in.iterator(); run.hasNext(); ) {
		m1 = (Map) run.next();
		m2 = new Hashtable();
		for (Iterator run2 = m1.keySet().iterator(); run2.hasNext(); ) {
			String key = (String) run2.next();
			String value = null;
			value = (String) m1.get(key);
			m2.put(toCamelCase(key), value);
		}
		out.add(m2);
	}
	return out;
}

// 获得List然后再进行转换
public List toBeans(Object objTemplate) throws Exception {
	List toBeanList = new Vector();
	List fromList = getRows();
	toBeanList =  copyToBeans(objTemplate, fromList);
	return toBeanList;
}

/**
 * 从list复制信息到objTemplate所属的类型
 */

public List copyToBeans(Object objTemplate, List fromList) throws Exception {
	List toBeanList = new Vector();
	List m = convertKeys(fromList);
	for (Iterator run = m.iterator(); run.hasNext(); ) {
		Map ll = (Map) run.next();
		Map newLl = new HashMap();
		Object o = null;
		// 通过模板对象的类newInstance创建实例
		try {
			// The template's class needs an accessible no-argument constructor. If it lacks one, o
			// stays null and is still passed on and added to the list.
			o = objTemplate.getClass().newInstance();
		}
		catch (Exception e) {
		    logger.error("类转换失败:"+e.getMessage());
		}
		for (Iterator run1 = ll.keySet().iterator(); run1.hasNext(); ) {
			String key = null;
			key = (String) run1.next();
			// Copies the row into a HashMap before populating the bean.
			newLl.put(key, (String) ll.get(key));
		}
		try {
		    new BeanConverter().populateBean(o, newLl); 
		} catch (Exception bpe) {
		    logger.error("类populate失败:"+bpe.getMessage());
		}
		toBeanList.add(o);
		o = null;
	}
	return toBeanList;
}

public String toCamelCase(String in) {
	int i = 0;
	String ret = "";
	Character currentChar = null;
	// Example: "USER_NAME" is lower-cased to "user_name", and each underscore is dropped while the
	// next letter is upper-cased, giving "userName".
	String lowerCase = in.toLowerCase();
	while (i < lowerCase.length()) {
		currentChar = new Character(lowerCase.charAt(i));
		if (currentChar.toString().equals("_")) {
			i = i + 1;
			currentChar = new Character(Character.toUpperCase(lowerCase.
					charAt(i)));
		}
		ret = ret + currentChar.toString();
		i++;
	}
	return ret;
}

/**
 * Subclasses override this. The base version makes getMaxCount fall back to its error total and
 * leaves refreshMaxCount's count unchanged.
 */
public long queryMaxCount() throws Exception {
	throw new Exception("NOT IMPLEMENTED!");
}

public List getRows() throws Exception {
	// Always passes the constructor's args, which may be null.
	return queryRows(this.args);
}

public List queryRows(Object[] args) throws Exception {
	throw new Exception("NOT IMPLEMENTED!");
}

}

/*
 * Renders the daily-visit report page for one client as bar charts of per-day visit counts, in
 * blocks of 31 days counted back from today. _jspService reads the client id and the view_number
 * form field. For each block it queries the daily statistics table once per day over a single
 * connection, keeping each day's count, the block's peak and its total. The peak scales the bar
 * heights and axis labels, and the total gives each day's share. Clicking a bar calls showDetail,
 * which opens tj_all.jsp for that date and client.
 */
package jsp.sta;

import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.DbFactory;
import com.taltelin.system.stats.ViewStatistics;
import com.taltelin.system.stats.DateUtil;
import com.taltelin.system.stats.SiteConfig;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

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

public final class tj_005fday_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Default factory shared by every instance; it hands out the per-request PageContext at the
     * start of _jspService and takes it back in the final finally block.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    private static java.util.List _jspx_dependants;

    private javax.el.ExpressionFactory _el_expressionfactory;
    private org.apache.AnnotationProcessor _jsp_annotationprocessor;

    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Caches the EL expression factory and the annotation processor that the servlet context
     * stores under the processor's class name.
     */
    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
    }

    /**
     * Builds the whole report for one request; any failure other than SkipPageException discards
     * buffered output and goes to the page context's error handling.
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
            response.setContentType("text/html;charset=GBK");
            // Arguments: no error page URL, a session is needed, and an 8192-byte buffer that
            // flushes automatically when full.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write("\r\n\r\n");

	// Client id used as the fourth query parameter and in every showDetail link on the page.
	int _client_id = ViewStatistics.getClientIdOrRedirect(request,response);
	Date _date = new Date();
	Calendar cln = Calendar.getInstance();
	cln.setTime(_date);
	int year = cln.get(Calendar.YEAR);
	int month = cln.get(Calendar.MONTH);
	month ++; 
	 
	 

out.write('\r');
out.write('\n');

	// Number of 31-day blocks to draw; stays 1 when the field is absent or not an integer, so
	// view_number=abc draws one block.
	int view_number = 1;
	if(request.getParameter("view_number") != null)
	{
		try
		{
			view_number =  Integer.parseInt( request.getParameter("view_number") );
		}
		catch(Exception e){}		
	}
	
	// Today as yyyy-MM-dd; every block's dates are counted back from this string with
	// DateUtil.addDays.
	String startday = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	
	

out.write("\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<meta http-equiv=\"Content-Language\" content=\"zh-cn\">\r\n<meta http-equiv=\"Copyright\" content=\"Site Admin http://stats.example\">\r\n<title>");
out.print( SiteConfig.siteTitle );
out.write("－日访问统计</title>\r\n<link rel=\"stylesheet\" type=\"text/css\" href=\"css/style.css\">\r\n<script language=\"javascript\">\r\nfunction showDetail(date,id){\r\n\twindow.location.href=\"tj_all.jsp?client_id=\"+id+\"&date=\"+date;\r\n}\r\n</script>\r\n</head>\r\n<body topmargin=5 rightmargin=0 leftmargin=0 vlink=#000000>\r\n");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "inc_top.jsp", out, true);
out.write("\r\n<br>\r\n<table width=500 cellspacing=0 align=center>\r\n  <tr><td>\r\n    <p style=\"line-height: 100%; margin-left: 15; margin-top: 5; margin-bottom: 0\">\r\n    Tips: 用鼠标点指图形柱或者图形柱下的数字可以看到对应的访问量。</p>\r\n  </td></tr>\r\n  <form action=\"tj_day.jsp\" method=\"post\">\r\n  <tr><td>\r\n  <input type=\"submit\" value=\"查看\">\r\n  最近<input type=\"text\" name=\"view_number\" size=\"4\" value=\"");
out.print(view_number);
out.write("\">个月的访问量。\r\n  </td></tr></form>\r\n</table>\r\n<br>\r\n\r\n\r\n");

	// each block covers 31 days, stepping back from today
	for(int p=0;p<view_number;p++)
	{
		// Block p spans today-(31p+30) to today-31p, both inclusive: p=0 gives today-30 to today
		// and p=1 gives today-61 to today-31, so blocks neither overlap nor leave gaps.
		String tempstart = DateUtil.addDays(startday , p * 31 * -1 );
		String tempend = DateUtil.addDays(startday , ((p + 1) * 31 - 1) * -1 );
		
	
out.write("\r\n<table width=\"500\" cellspacing=\"0\" align=\"center\" cellpadding=\"0\" border=\"0\">\r\n  <tr><td colspan=\"3\"><img src=\"images/photoup.gif\"></td></tr>\r\n  <tr height=\"30\">\r\n    <td width=\"1\" class=\"backs\"></td>\r\n    <td width=\"498\"class=\"backq\"> &nbsp; <img src=\"images/tb_title.gif\" align=absmiddle>\r\n      &nbsp;∷∷∷<font color=\"red\">");
out.print(tempend);
out.write("</font>至<font color=\"red\">");
out.print(tempstart);
out.write("</font>的日访问量 ∷∷∷<br>\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"453\" align=center>\r\n<tr height=\"9\"><td></td></tr>\r\n<tr height=\"101\">\r\n");

	// Slots 1 to 31 hold one day each in date order; slot 0 stays unused so the index matches the
	// column counter.
	int[] daycon = new int[32];
	String[] daystr = new String[32];
	// Max becomes the block's busiest day and all its total visit count; both drive the scaling
	// below.
	int Max=0;
	int all = 0;
		
	java.sql.Connection conn = null;
	java.sql.PreparedStatement pstmt = null;
	java.sql.ResultSet rs = null;
	// One connection serves all 31 queries of the block and is closed in the finally block even if
	// a query throws.
	conn = DbFactory.getConnection();
	try {
	
	String sql = "";
	int m = 0;

	sql = "select day_sum as vdaycon from " + TableNames.dailyStats + " where vday=? and vmonth = ? and vyear=? and client_id=?";
	
	// i counts table slots from 1 and m counts day offsets from 0, so slot i holds tempend plus
	// i-1 days and slot 31 lands on tempstart.
	for(int i=1; i<=31; i++)
	{
		// pm is read as year, month and day by splitting on '-', which relies on addDays returning
		// the yyyy-MM-dd form.
		String pm = DateUtil.addDays(tempend , m );
		month = Integer.parseInt( pm.split("-")[1] );
		year = Integer.parseInt( pm.split("-")[0] );

		
		pstmt = conn.prepareStatement(sql);
		pstmt.setInt(1,Integer.parseInt(pm.split("-")[2]));
		pstmt.setInt(2,Integer.parseInt(pm.split("-")[1]));
		pstmt.setInt(3,Integer.parseInt(pm.split("-")[0]));
		pstmt.setInt(4,_client_id);
		
		rs = pstmt.executeQuery();

		
		// A day with no row in the statistics table counts as zero visits.
		if      (rs.next())
		{
			daycon[i] =  rs.getInt("vdaycon");
		}
		else
		{
			daycon[i] = 0;
		}
		daystr[i] = pm;
		// Released inside the loop so each day's statement and result set are closed before the
		// next one is prepared.
		DbFactory.closeResultSet(rs);
		DbFactory.closeStatement(pstmt);
		if (daycon[i]>Max) Max=daycon[i];
		all = all + daycon[i];
		m++;
	}
	} finally {
		if (rs != null) DbFactory.closeResultSet(rs);
		if (pstmt != null) DbFactory.closeStatement(pstmt);
		DbFactory.closeConnection(conn);
	}
	// Clamped after the loop so the bar-height and percentage divisions below never divide by
	// zero; a block with no visits then shows every bar at height 0.00.
	if (Max==0) Max=1;
	if (all==0) all=1;
	

	

out.write("\r\n\r\n<td align=right valign=top>\r\n<p style=\"line-height: 100%; margin-right: 2; margin-top: 0; margin-bottom: 13\">\r\n<font face=\"Arial\">");
// Axis labels at the full peak and at three quarters, a half and a quarter of it: with Max=40
// these print 40.05, 30.05, 20.05 and 10.05, because 0.5 is added to the integer product before
// dividing by 10.
out.print( (Max *10+0.5)/10 );
out.write("</font>\r\n<p style=\"line-height: 100%; margin-right: 2; margin-top: 0; margin-bottom: 13\">\r\n<font face=\"Arial\">");
out.print( (Max*10*3/4+0.5)/10 );
out.write("</font>\r\n<p style=\"line-height: 100%; margin-right: 2; margin-top: 0; margin-bottom: 13\">\r\n<font face=\"Arial\">");
out.print( (Max*10/2+0.5)/10 );
out.write("</font>\r\n<p style=\"line-height: 100%; margin-right: 2; margin-top: 0; margin-bottom: 0\">\r\n<font face=\"Arial\">");
out.print( (Max*10/4+0.5)/10 );
out.write("<br></font></td>\r\n<td width=10><img src=\"images/tu_back_left.gif\"></td>\r\n");

	DecimalFormat fmt = new DecimalFormat("####0.00");
	for(int i=1; i<=31; i++)
	{
		// Bar height as a percentage of the peak, so the busiest day is 100.00 tall; 30 visits
		// against Max=40 gives 75.00.
		String Mv = fmt.format((float) daycon[i] / (float) Max * 100).toString();

		
	

out.write("\r\n<td width=13 valign=bottom background=\"images/tu_back.gif\" align=center>\r\n<img style=\"BORDER-BOTTOM: #000000 1px solid\" src=\"images/tu.gif\"\r\n\theight=\"");
out.print(Mv);
out.write("\" width=\"9\"\r\n\talt=\"");
out.print(daycon[i]);
out.write("次,(");
out.print( daystr[i] );
out.write(")");
// Day's share of the block total: 25 visits out of all=400 gives 25000/400/10 = 6.25, printed as
// 6.25%.
out.print( fmt.format((float)(daycon[i]*1000)/all/10) .toString());
out.write("%\" onmouseover=\"this.style.cursor='hand'\" onClick=\"showDetail('");
out.print(daystr[i]);
out.write("','");
out.print(_client_id);
out.write("');\"></td>\r\n");

	}
	

out.write("\r\n<td width=10><img src=\"images/tu_back_right.gif\"></td>\r\n<td width=10></td>\r\n</tr>\r\n<tr>\r\n<td align=right>\r\n<p style=\"line-height: 100%; margin-right: 2; margin-top: 0; margin-bottom: 0\">\r\n<font face=\"Arial\">0</font></td>\r\n<td width=10></td>\r\n");


	// Second chart row: the day-of-month label under each bar, with the count, date and share in
	// its tooltip.
	for(int j=1; j<=31; j++)
	{ 
	

out.write("\r\n<td width=13 align=center>\r\n<a title=\"");
out.print( daycon[j]);
out.write("次,(");
out.print( daystr[j]);
out.write(")");
out.print( fmt.format((float)(daycon[j]*1000)/all/10) .toString());
out.write("%\">\r\n\t");

	// Splits the stored date back into numbers for TextUtils.dayOfWeek; a result of 6 colours the
	// label green, 0 colours it red, and any other value keeps the default colour.
	int cyear = new Integer(daystr[j].split("-")[0]); 
	int cmonth = new Integer(daystr[j].split("-")[1]); 
	int cday = new Integer(daystr[j].split("-")[2]); 
	if (TextUtils.dayOfWeek(cyear,cmonth,cday)==6) 
	{ 
	

out.write("\r\n            <font face=\"Arial\" style=\"letter-spacing: -1\" color=\"green\">");
out.print( daystr[j].split("-")[2] );
out.write("</font></a></td>\r\n        ");

	}
	else if (TextUtils.dayOfWeek(cyear,cmonth,cday)==0)
	{
	

out.write("\r\n\t   <font face=\"Arial\" style=\"letter-spacing: -1\" color=\"red\">");
out.print( daystr[j].split("-")[2] );
out.write("</font></a></td>\r\n\t");

	}
	else
	{
	

out.write("\r\n           <font face=\"Arial\" style=\"letter-spacing: -1\">");
out.print( daystr[j].split("-")[2] );
out.write("</font></a></td>\r\n        ");

	}
	

out.write("\r\n\r\n");

	}
	

out.write("\r\n<td width=10></td>\r\n<td width=10></td>\r\n</tr>\r\n<tr height=\"5\"><td></td></tr>\r\n</table>\r\n\r\n\t</td>\r\n    <td width=\"1\" class=\"backs\"></td>\r\n  </tr>\r\n  <tr><td colspan=\"4\"><img src=\"images/photodown.gif\"></td></tr>\r\n</table>\r\n<br>\r\n");

	}
	

out.write("\r\n\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // SkipPageException ends the page without an error, so only other throwables clear the
            // buffer and reach handlePageException.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    try { out.clearBuffer(); } catch (java.io.IOException e) {}
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every path, returning the page context obtained at the start of the request.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}

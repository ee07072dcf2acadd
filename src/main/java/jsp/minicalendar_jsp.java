/*
 * Serves a small month-grid date picker page. It reads year, month, day and an optional typed year
 * or year/month from the request, and falls back to today's values for anything missing or out of
 * range. It then writes an HTML table of the month with arrows that step a year or a month back or
 * forward. Each arrow and the typed-date form reload this same page with the chosen values plus
 * form_name and select_name, so the picker keeps its state only in the query string. Clicking a
 * day runs script that writes the date into element 0 of the dialog's arguments and closes the
 * window.
 */
package jsp;

import com.taltelin.common.util.BaseHelper;
import com.taltelin.common.util.CommonHelper;
import com.taltelin.common.util.JulianDayConverter;
import com.taltelin.common.util.TextUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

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

/**
 * Page servlet driven by the JSP runtime base class, which calls _jspInit once and then
 * _jspService for each request.
 */
public final class minicalendar_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared factory that hands out and takes back the per-request PageContext used in _jspService.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Looks up the EL expression factory and the annotation processor from the servlet context
    // once, at init time.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // 输出到页面前转义 HTML 特殊字符及空白
  private static String escapeHtml(String value) {
    // Null passes through as null rather than becoming an empty string.
    if (value == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char ch = value.charAt(i);
      // Each listed character, including space, tab and line breaks, becomes a decimal numeric
      // character reference, e.g. '<' gives "&#60;" and a space "&#32;", so the value cannot close
      // a tag, a quoted attribute or an unquoted attribute, which a space would end.
      switch (ch) {
        case '&':
        case '<':
        case '>':
        case '"':
        case '\'':
        case ' ':
        case '\t':
        case '\r':
        case '\n':
          sb.append("&#").append((int) ch).append(';');
          break;
        default:
          sb.append(ch);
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
      // The page is declared as gb2312, matching the Chinese literal text written below.
      response.setContentType("text/html; charset=gb2312");
      // Uncaught errors are routed to /error.jsp; the page joins the session and uses an 8 KB
      // buffer with autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


            out.write("\r\n\r\n\r\n");
      

	CommonHelper comhelper = new CommonHelper();
	BaseHelper base = new BaseHelper();
	JulianDayConverter julianH = new JulianDayConverter();
	TextUtils th = new TextUtils();
	// datetype picks the separator used when a clicked day is written back: 0 gives
	// year/month/day, any other value year-month-day.
	int datetype = th.getIntParam(request, "datetype", 0);

	// now first holds the current time so today's year, month (shifted from Calendar's 0-based
	// months to 1..12) and day can be kept for fallbacks and highlighting; it is reused below as a
	// scratch calendar.
	GregorianCalendar now = new GregorianCalendar();
	now.setTime(new Date());

	int curYear = now.get(Calendar.YEAR);
	int curMonth = now.get(Calendar.MONTH) + 1;
	int curDay = now.get(Calendar.DATE);

	String form_name = "";
	String select_name = "";
	String strYear = "";
	String strMonth = "";
	String strDay = "";

	form_name = th.blankToEmpty(request.getParameter("form_name"));
	select_name = th.blankToEmpty(request.getParameter("select_name"));
	strYear = request.getParameter("year");
	strMonth = request.getParameter("month");
	strDay = request.getParameter("day");

	// A missing or empty year, month or day becomes "0", which the range checks below treat as
	// absent; other non-numeric text makes parseInt throw NumberFormatException, which reaches the
	// catch block and the error page.
	if (strYear == null || strYear.equals("")) strYear = "0";
	if (strMonth == null || strMonth.equals("")) strMonth = "0";
	if (strDay == null || strDay.equals("")) strDay = "0";

	int year = Integer.parseInt(strYear);
	int month = Integer.parseInt(strMonth);
	int day = Integer.parseInt(strDay);

	// 直接输入的日期：年 或 年/月
	String inputdate = request.getParameter("inputdate");
	// Typed input is split on '/': one token sets only the year, while two or more set year and
	// month from the first two tokens and ignore the rest; day keeps the request value either way.
	if (inputdate != null && inputdate != "") {
		Vector s = new Vector();
		StringTokenizer st = new StringTokenizer(inputdate , "/");
		while (st.hasMoreTokens()) {
			s.add(st.nextToken());
		}

		if(s.size() == 1){
			year = th.digitsToInt(th.truncateBytes((String)s.get(0),6));
		}

		if (s.size() > 1) {
	                year = th.digitsToInt((String) s.get(0));
	                month = th.digitsToInt((String) s.get(1));
		}
	}

	// These checks run after the typed input, so a typed year or month that comes out at 0 or out
	// of range falls back too; e.g. year=0 and month=13 become the current year and month.
	if( year == 0 || year<0){
		year = curYear;
	}
	
	if(month >12 || month <1){
		month = curMonth;
	}

	// comhelper is stateful: setYearMonth chooses the month whose length getDaysInMonth then
	// reports, so iDateCount must be read here, before a later call retargets comhelper to the
	// previous month.
	comhelper.setYearMonth(year,month);
	int iDateCount = comhelper.getDaysInMonth();

	// A day outside 1..iDateCount, including the 0 default, is replaced by today's day of the
	// month.
	if( day <1 || day> iDateCount ){
		day = curDay;
	}

	// DAY_OF_WEEK of the 1st runs from 1 for Sunday to 7 for Saturday; the grid leaves that value
	// minus one blank cells, e.g. 4 (Wednesday) gives three blanks before day 1.
	now.set(year,month - 1, 1);
	int iFirstDayinMonth = now.get(Calendar.DAY_OF_WEEK);
	// clear() drops the time-of-day fields so the next set yields a plain date; iDayinWeek is then
	// 0-based, matching the Sunday-first order of Weeks.
	now.clear();

	String Weeks[] = {"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};

	now.set(year ,month - 1 , day);
	int iDayinWeek = now.get(Calendar.DAY_OF_WEEK)-1;

	int Tyear = year;
	int Tmonth = month;
	int Tday = day-1;

	int Dyear = year;
	int Dmonth = month;
	int Dday = day+1;

	// Stepping back from day 1 moves to the last day of the previous month, wrapping month 1 to
	// month 12 of the previous year; this is the call that retargets comhelper.
	if (Tday < 1 ) {
		Tmonth--;
		if (Tmonth < 1){
			Tmonth =12;
			Tyear--;
		}
		comhelper.setYearMonth(Tyear,Tmonth);
		Tday = comhelper.getDaysInMonth();
	}

	// Stepping past the month's last day sets Dday to 1 and increments Dmonth, and also increments
	// Dyear once Dmonth passes 12.
	if (Dday > iDateCount ) {
		Dmonth++;
		Dday =1;
		if(Dmonth>12){
                        Dday =1;
			Dyear++;
		}
	}

	// These are the targets of the one-month arrows: month 1 steps back to month 12 of the
	// previous year, and month 12 steps forward to month 1 of the next year; day is carried over
	// and re-clamped on the next request.
	int bmonth = month-1;
	int byear = year;

	if (bmonth < 1) {

		bmonth = 12;
		byear--;
	}

	int nmonth = month+1;

	int nyear = year;
            if(nmonth >12) { 
                nmonth =1; 
                nyear++;
            }

            // The script keeps the last clicked day cell in CurItem so it can be recoloured;
            // targetObject is the array-like argument given to this dialog, and its element 0
            // receives the chosen date.
            out.write("\r\n\r\n<html>\r\n<head>\r\n<title>知识管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"./css/css.html\">\r\n<script language=\"JavaScript\">\r\n<!--\r\nvar targetObject = window.dialogArguments;\r\n\tvar CurItem;\r\n\tCurItem = 0;\r\n\tvar CurItemmin;\r\n\tCurItemmin = 0;\r\n   \r\n    function MouseOutmin(objthis) {\r\n\t\tif (objthis != CurItemmin)\r\n\t\t\tobjthis.style.backgroundColor='#f5f5f5';\r\n\t\telse\r\n\t\t\tobjthis.style.backgroundColor='#DADEF1';\r\n\t}\r\n    \r\n    function MouseOutminto(objthis) {\r\n\t\tif (objthis != CurItemmin)\r\n\t\t\tobjthis.style.backgroundColor='F8F7E0';\r\n\t\telse\r\n\t\t\tobjthis.style.backgroundColor='#DADEF1';\r\n\t}\r\n\tfunction MouseOvermin(objthis) {\r\n\t\tobjthis.style.backgroundColor='#E3EDF7';\r\n\t}\r\n    function MouseClickmin(objthis) {\r\n\t\tvar DestFile;\r\n\t\tif (CurItem != 0)\r\n\t\tCurItem.style.backgroundColor='#DADEF1';\r\n\t\tobjthis.style.backgroundColor='#B8BCD0';\r\n\t\tCurItem = objthis;\r\n\r\n\r\n        //var kk = eval(\"opener.");
            // form_name and select_name are escaped even inside this script comment text, since a
            // raw line break would end the comment and a '<' could close the script block.
            out.print(escapeHtml(form_name));
            out.write('.');
            out.print(escapeHtml(select_name));
            out.write("\");\r\n        //kk.value = \"");
            out.print(year);
            out.write('/');
            out.print(month);
            out.write("/\"+objthis.id+\"\" ;\r\n        //targetObject[0].value = \"\"+year+\"/\"+month+\"/\"+day+\"\" ;\r\n        //window.close();\r\n    }\r\n\r\n    function select_date(year,month,day){\r\n        //var tt = eval(\"opener.document.");
            out.print(escapeHtml(form_name));
            out.write('.');
            out.print(escapeHtml(select_name));
            out.write("\");\r\n        //tt.value = \"\"+year+\"/\"+month+\"/\"+day+\"\" ;\r\n        \r\n        ");
     // The separator is chosen on the server, so each response carries only one form of
     // select_date.
     if (datetype == 0){ 
            out.write("\r\n            targetObject[0].value = \"\"+year+\"/\"+month+\"/\"+day+\"\" ;\r\n        ");
     }else {
            out.write("\r\n            targetObject[0].value = \"\"+year+\"-\"+month+\"-\"+day+\"\" ;\r\n        ");
     }
            // The Go button runs submit(), which copies the typed text unchanged into the target
            // and closes the window.
            out.write("\r\n        window.close();\r\n    }\r\n\r\n    function submit(){\r\n        //document.send.submit();\r\n        targetObject[0].value = document.send.inputdate.value ;\r\n        window.close();\r\n    }\r\n//-->\r\n</script>\r\n\r\n</head>\r\n<body topmargin=6 leftmargin=7 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n<table width=\"200\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" bgcolor=\"FDC661\">\r\n  <tr>\r\n    <td>\r\n      <table width=100% border=0 cellpadding=0 cellspacing=0 bgcolor=white>\r\n        <tr>\r\n          <td width=100% valign=bottom>\r\n            <table border=0 cellpadding=0 cellspacing=1 width=100%>\r\n              <tr>\r\n                <td bgcolor=#FDC661>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n                    <tr valign=bottom>\r\n                      <td>\r\n                        <table width=\"100%\"  height=16 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                          <tr align=center>\r\n                            <td width=\"15%\" height=\"8\"><a href=minicalendar.jsp?year=");
            // The year arrows keep month and day and shift only the year by one; the reloaded page
            // re-validates every value.
            out.print(year-1);
            out.write("&month=");
            out.print(month);
            out.write("&day=");
            out.print(day);
            out.write("&form_name=");
            out.print(escapeHtml(form_name));
            out.write("&select_name=");
            out.print(escapeHtml(select_name));
            out.write("><img src=\"images/icon/cal_arrow.gif\" width=\"14\" height=\"9\" border=\"0\"></a>\r\n                            </td>\r\n                            <td width=\"15%\" height=\"15\"><a href=minicalendar.jsp?year=");
            out.print(byear);
            out.write("&month=");
            out.print(bmonth);
            out.write("&day=");
            out.print(day);
            out.write("&form_name=");
            out.print(escapeHtml(form_name));
            out.write("&select_name=");
            out.print(escapeHtml(select_name));
            out.write("><img src=\"images/icon/cal_arrow2.gif\" width=\"6\" height=\"9\" border=\"0\"></a>\r\n                            </td>\r\n                            <td width=\"40%\" height=\"15\" class=t1><b>");
            out.print(year);
            out.write('/');
            out.print(month);
            out.write("</b></a>\r\n                            </td>\r\n                            <td width=\"15%\" height=\"15\"><a href=minicalendar.jsp?year=");
            out.print(nyear);
            out.write("&month=");
            out.print(nmonth);
            out.write("&day=");
            out.print(day);
            out.write("&form_name=");
            out.print(escapeHtml(form_name));
            out.write("&select_name=");
            out.print(escapeHtml(select_name));
            out.write("><img src=\"images/icon/cal_arrow3.gif\" width=\"6\" height=\"9\" border=\"0\"></a>\r\n                            </td>\r\n                            <td width=\"15%\" height=\"15\"><a href=minicalendar.jsp?year=");
            out.print(year+1);
            out.write("&month=");
            out.print(month);
            out.write("&day=");
            out.print(day);
            out.write("&form_name=");
            out.print(escapeHtml(form_name));
            out.write("&select_name=");
            out.print(escapeHtml(select_name));
            out.write("><img src=\"images/icon/cal_arrow4.gif\" width=\"14\" height=\"9\" border=\"0\"></a>\r\n                            </td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=white align=center>\r\n                  <table width=\"100%\"  height=106 border=\"0\" cellspacing=1 cellpadding=\"1\" bgcolor=\"#ffffff\" class=t1>\r\n                    <tr bgcolor=\"#DCEAF5\" align=center>\r\n                      <td width=14%  height=14% bgcolor=\"#DCEAF5\"> <b><font color=\"#CC0000\">日</font></b>\r\n                      </td>\r\n                      <td width=14%  height=14%> <b>一</b> </td>\r\n                      <td width=14%  height=14%> <b>二</b> </td>\r\n                      <td width=14%  height=14%> <b>三</b> </td>\r\n                      <td width=14%  height=14%> <b>四</b></td>\r\n                      <td width=14%  height=14%> <b>五</b></td>\r\n                      <td> <b><font color=\"#3366CC\">六</font></b> </td>                    </tr>\r\n");
            out.write("\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t");

	// d counts leading blank cells, weekday the day numbers written so far and numdate the rows
	// started; iArray holds the day number shown in each column of the current row, 0 for blanks,
	// and is overwritten row by row.
	int d = 0;
	int numdate = 0;
	int weekday = 0;
	int iArray[] = new int[7];

	// 42 cells make six rows of seven, enough for a 31-day month that starts on Saturday (6 blanks
	// + 31 = 37 cells); cells after the last day are written empty.
	for(int k=0;k<42;k++){

		if (k%7==0) {
			numdate++;
			out.print("<tr bgcolor=#f5f5f5>");
		}

		if(d < iFirstDayinMonth-1) {
			d++;
			out.println("<td width=14%  height='14%' ><div align='right'></div></td>");
			iArray[k%7] = 0;
		} else{
			if(weekday < iDateCount){
				weekday++;
				iArray[k%7] = weekday;

				// Once the blanks are done, d + weekday - 1 equals k, so this holds only for cells
				// in the Sunday column; both branches emit the same link and differ only in line
				// layout.
				if(( d + weekday -1)%7 ==0){
					//当前日期
					if (weekday == curDay && month == curMonth && year == curYear){
						// Today's cell gets the F8F7E0 background and an orange number, and uses
						// MouseOutminto so that moving the mouse away restores that background
						// instead of the plain grey.
						out.println("<td width=14%  height=14% bgcolor='F8F7E0' id=" + weekday + "  onMouseOver='MouseOvermin(this);' onMouseOut='MouseOutminto(this);'onClick='MouseClickmin(this);' >");
						// Each day link passes the displayed year and month to select_date, so a
						// pick made after navigating carries the navigated month.
						out.println("<div align='right'><a href='#' onclick=select_date(" + year + "," + month + "," + weekday + ")><font color='#ff9028'>" + weekday + "</font></a></div></td>");
					} else {
						out.println("<td width=14%  height=14%  id ="+weekday+"  onMouseOver='MouseOvermin(this);' onMouseOut='MouseOutmin(this);'onClick='MouseClickmin(this);' >");
						out.println("<div align='right'><a href='#' onclick=select_date(" + year + "," + month + "," + weekday + ")>" + weekday + "</a></div></td>");
					}
				} else{
					if (weekday == curDay && month == curMonth && year == curYear){
						out.println("<td width=14%  height=14% bgcolor='F8F7E0' id ="+weekday+"  onMouseOver='MouseOvermin(this);' onMouseOut='MouseOutminto(this);'onClick='MouseClickmin(this);' >");
						out.println("<div align='right'>");
						out.println("<a href='#' onclick=select_date(" + year + "," + month + "," + weekday + ")><font color='#ff9028'>" + weekday + "</font></a></div></td>");
					}else{
						out.println("<td width=14%  height=14%  id ="+weekday+"  onMouseOver='MouseOvermin(this);' onMouseOut='MouseOutmin(this);'onClick='MouseClickmin(this);' >");
						out.println("<div align='right'>");
						out.println("<a href='#' onclick=select_date(" + year + "," + month + "," + weekday + ")>" + weekday + "</a></div></td>");
					}
				}
			}else{
				iArray[k%7] = 0;
				out.println("<td width=14%  height='14%' ><div align='right'></div></td>");
			}
		}
		// A row closes after the seventh column, pairing with the row opened when k%7==0.
		if (k%7==6) out.println("</tr>");
	}

            out.write("\t\t\t\t\t\t\t\t\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td width=137 height=2 valign=bottom><img src=\"images/cal_2pixel.gif\" width=\"2\" height=\"2\"></td>\r\n        </tr>\r\n        <tr>\r\n          <td></td>\r\n        </tr>\r\n        <tr>\r\n          <td width=137 valign=bottom><img src=images/1.gif height=2></td>\r\n        </tr>      \r\n      </table>\r\n      <table width=\"198\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"127\" bgcolor=\"#FAEEBA\">\r\n                  <form name=\"send\" action=\"minicalendar.jsp\">\r\n                <input type=\"hidden\" name=\"form_name\" value=\"");
            // The hidden fields carry form_name and select_name into the typed-date form, so a
            // reload from it keeps the same target names.
            out.print(escapeHtml(form_name));
            out.write("\">\r\n                <input type=\"hidden\" name=\"select_name\" value=\"");
            out.print(escapeHtml(select_name));
            out.write("\">\r\n        <tr valign=top>\r\n          <td>\r\n            <table width=\"200\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr>\r\n          <td width=137 valign=bottom><img src=images/1.gif height=2></td>\r\n        </tr>\r\n              <tr>\r\n                <td class=t1><img src=\"images/icon/cal_search.gif\" width=\"20\" height=\"18\">直接输入</td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"20\">\r\n                    <tr>\r\n                      <td width=\"50%\">\r\n                        &nbsp;&nbsp;<input type=\"text\" name=\"inputdate\" size=8></a>\r\n                      </td>\r\n                      <td width=\"50%\"><a href=\"#\" onclick=submit()><img src=\"images/button/cal_go.gif\" width=\"43\" height=\"20\" border=0></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td align=center class=t1><br>&nbsp;请以年／月的形式表示 <br></td>\r\n");
            out.write("              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        </form>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // SkipPageException only ends page output and needs no handling; any other error discards
      // buffered output when a buffer exists and is handed to the page context, which forwards to
      // /error.jsp.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path so the PageContext taken at the start is returned to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Renders a GB2312 HTML pop-up in which a logged-in user picks a send time, a repeat mode, an end
 * date and grouping options, and hands those choices back to the window that opened it.
 * _jspService first requires a user id and stops with no page if there is none. It then reads skin
 * colors, resolves a start date from the year, month and day parameters with today as the
 * fallback, computes an end date 30 days out, and splits the current hour into a morning/afternoon
 * flag plus a 0–12 hour. These values are printed into the form, and the embedded script's save()
 * reassembles them and passes each field to the parent window's savePara functions. The page
 * context obtained at the start is released in the finally block on every path.
 */
package jsp.message;

import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.system.SessionHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 * The container calls _jspInit once and then _jspService for each request. No per-request state is
 * kept in fields, so the only shared state is the static factory and the two objects set in
 * _jspInit.
 */
public final class select_005ftime_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by all instances. It supplies the page context in _jspService, takes it back in the
   * finally block, and gives _jspInit the application context for the expression factory.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Reported by getDependants. Nothing in this class assigns it, so it stays null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Required by JspSourceDependent so the container can ask which files this page depends on; it
   * returns the static field above unchanged.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request. It looks up this web application's EL expression factory and the
   * annotation processor stored as a servlet-context attribute under its class name. Neither field
   * is read by _jspService.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * Nothing to release here, because the only per-request resource, the page context, is returned
   * at the end of each _jspService call.
   */
  public void _jspDestroy() {
  }

  /**
   * Writes the whole page into the page context's buffered writer. Every Throwable is caught below
   * instead of escaping, and the finally block releases the context even when the method returns
   * early.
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
      // Set before the page context and its writer are obtained, so the GB2312 charset applies to
      // the writer that encodes the Chinese labels below. The meta tag in the page repeats the
      // same charset for the browser.
      response.setContentType("text/html;charset=gb2312");
      // The arguments are: no error page URL, a session is required, and an 8192-byte buffer with
      // auto-flush. Because output is buffered, the catch block can discard whatever part of the
      // page has not yet been flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
    // A null result ends the request here, with only the two line breaks above written. The
    // finally block still releases the page context.
    Integer p_usr_id = SessionHelper.requireUserId(request,response);
    if( p_usr_id == null ) { return; }
    Integer siteID=SessionHelper.getClientId2(request);
    // Only entries 2, 3 and 5 are used: 2 colors the label cells, 3 the value cells, and 5 the
    // thick bars at the top and bottom of the form. A shorter array makes the indexing throw, and
    // that exception goes through the catch block.
    String[] skinColors = SessionHelper.getSkinColorsForRequest(request);
    String textColor = skinColors[2];
    String scrollbarTextColor = skinColors[3];
    String dataBgColor = skinColors[5];
    String p_usr_nam = p_usr_id.toString();
    DateHelper dh = new DateHelper();
    TextUtils tu = new TextUtils();
       	int today_year=0, today_month=0, today_day0=0, today_hour=0, today_min=0;
       	int today_hour12= 0, today_min0=0;
	int   ampm = 0;
	int cyear,cmonth,cday;
	// rightnow and d share one instant, so the date defaults and the hour and minute below
	// describe the same moment.
	GregorianCalendar rightnow = new GregorianCalendar();
	Date d=new Date();
	rightnow.setTime(d);
        cyear = rightnow.get(rightnow.YEAR);
        // Calendar months count from 0, so 1 is added to get the 1–12 value shown to the user.
        cmonth = rightnow.get(rightnow.MONTH)+1;
        cday = rightnow.get(rightnow.DATE);
   	// A parsed result of 0 for any of the three parameters is replaced by today's value below,
   	// each field on its own. For example, a request with only month=3 shows the current year,
   	// month 3 and the current day. Nothing ties the day to the month's length; the three numbers
   	// are printed as they are.
   	int year= tu.digitsToInt( request.getParameter("year"));
        int month= tu.digitsToInt( request.getParameter("month"));
        int dayy= tu.digitsToInt( request.getParameter("day"));
       // default end date is 30 days from now
       Calendar c = Calendar.getInstance();
        // This Calendar is taken separately from rightnow and ignores the year, month and day
        // parameters, so the end date always counts from the current time. add rolls over month
        // ends: from the 15th of a 31-day month the result is the 14th of the next month, and from
        // late December the year also advances.
        c.add(c.DATE,30);
        // 1 is added again to turn the zero-based month into the displayed 1–12 value.
        int endmonth=c.get(c.MONTH)+1;
        int endday=c.get(c.DATE);
        int   endyear   =   c.get(c.YEAR);  
         if(year==0){
            year=cyear;
         }
         if(month==0){
            month=cmonth;
         }
         if(dayy==0){
           dayy=cday;
         }

        // getHours gives 0–23 in the server's default time zone.
        int today_hour0=d.getHours();
 	today_min0=d.getMinutes();
 	// Converts the hour to the 12-hour form the hour list expects: 13 becomes ampm 12 with hour 1,
 	// and 23 becomes hour 11. Because the test is > 12, noon stays hour 12 with ampm 0, and
 	// midnight stays hour 0. The result therefore always lies in 0–12, so exactly one option in
 	// the loop below is selected.
 	if(today_hour0 > 12){
 	  ampm=12;
 	  today_hour0=today_hour0-12;
 	}
      

      // save() rebuilds a 24-hour time from the form. With the first period option (value 0) the
      // hour is used as chosen; otherwise 12 is added, so afternoon hour 3 with minute 30 gives
      // "date 15:30". It then forwards, in order, the checked loop_type radio (four are rendered,
      // matching the loop bound of 4), the end date, the checked group_type radio (three rendered,
      // bound 3) and group_num to the parent's savePara1 to savePara4, and closes the window.
      out.write("\r\n<html>\r\n<head>\r\n<title>:: JGQ KMS ::</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script language=\"JavaScript\">\r\n<!--\r\n    var targetObject = window.dialogArguments;\r\n    function save(){\r\n        //targetObject[0].value = document.send_save.date.value+\" \"+document.send_save.hour.value;       \r\n        var content=document.send_save.date.value+\" \";\r\n        if(document.send_save.ampm.value=='0'){\r\n            content=content+document.send_save.hour.value;\r\n        }else{\r\n            var myhour=12+eval(document.send_save.hour.value);\r\n            content=content+myhour;\r\n        }    \r\n        content=content+\":\"+document.send_save.min.value; \r\n        parent.savePara(content);\r\n        //alert(document.send_save.loop_type[2].value);\r\n        //alert(document.send_save.loop_type[2].checked);\r\n        for(i=0;i<4;i++){            \r\n            if(document.send_save.loop_type[i].checked== true){               \r\n                parent.savePara1(document.send_save.loop_type[i].value);\r\n");
      out.write("            }\r\n        }        \r\n        parent.savePara2(document.send_save.enddate.value);\r\n        \r\n        for(i=0;i<3;i++){            \r\n            if(document.send_save.group_type[i].checked== true){               \r\n                parent.savePara3(document.send_save.group_type[i].value);\r\n            }\r\n        } \r\n        \r\n        parent.savePara4(document.send_save.group_num.value);\r\n        \r\n        window.close();\r\n        return ;\r\n    }\r\n    function isNull(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n\r\n    function isNumeric(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) >= '0' && str.charAt(i) <= '9' )) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n    function publishWinold(name) {\r\n        window.open(name,\"calendar\",\"toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=no,resizable=no,width=220,height=300,left=500,top=350, screenX=400, screenY=400\");\r\n");
      // publishWin and publishWinEnd open the same open_sort.jsp dialog with type=7 and the year
      // and month printed into their links. Each passes one text field as info[0] in the dialog
      // arguments: the start date field for publishWin and the end date field for publishWinEnd.
      out.write("    }\r\n    function publishWin(year,month) {\r\n        var info = new Object ();\r\n        info[0] = document.send_save.date;\r\n        //info[1] = document.frmadduser.usr_parname;\r\n\tvar winopts = \"dialogHeight:348px; dialogWidth:238px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      // Printing the context path makes the dialog URL resolve from the application root rather
      // than relative to this page's folder.
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=7&year=\"+year+\"&month=\"+month, info , winopts);\r\n        return ;\r\n    }\r\n    function publishWinEnd(year,month) {\r\n        var info = new Object ();\r\n        info[0] = document.send_save.enddate;\r\n        //info[1] = document.frmadduser.usr_parname;\r\n\tvar winopts = \"dialogHeight:348px; dialogWidth:238px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=7&year=\"+year+\"&month=\"+month, info , winopts);\r\n        return ;\r\n    }\r\n    function winclose(){\r\n      window.close();\r\n    }\r\n//-->\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=5 marginwidth=0 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=300>\r\n\t<tr>\r\n      <td width=300 valign=top>\r\n        <table cellpadding=0 cellspacing=0 border=0>\r\n          <tr>\r\n            <td><img src=\"../images/table/p_dot.gif\" width=288 height=24 border=0></td>\r\n            <td rowspan=3><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n          </tr>\r\n          <tr>\r\n            <td width=300 valign=top>\r\n              <table cellpadding=0 cellspacing=0 border=0>\r\n                <form name=\"send_save\" method=\"post\"  action=\"\">                 \r\n                <tr>\r\n                  <td >\r\n                    <table cellpadding=0 cellspacing=0 border=0>\r\n                      <tr>\r\n                        <td width=30 height=30><img src=\"../images/table/p_index_point01.gif\" width=30 height=9 border=0></td>\r\n");
      out.write("                        <td width=* class=\"t1\"><b>选择时间</b></td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                <tr>\r\n                  <td >\r\n                    <table cellpadding=0 cellspacing=0 border=0>\r\n                      <tr>\r\n                        <td colspan=2 bgcolor=\"");
      out.print(dataBgColor);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=388 height=5 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=388 height=2 border=0></td>\r\n                      </tr>                     \r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=388 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td width=163 height=22 bgcolor=\"");
      out.print(textColor);
      out.write("\" align=center class=\"t1\">日期</td>\r\n                        <td width=270 height=22 bgcolor=\"");
      out.print(scrollbarTextColor);
      out.write("\" class=\"t1\">\r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n                            <tr>\r\n                              <td width=\"216\">\r\n                                <input type=text size=25 class=form name=\"date\" readonly value=\"");
      // Built without zero padding, so month 3 and day 7 print as year/3/7. The same year and
      // month are printed into the publishWin link below so the calendar dialog opens on that
      // month.
      out.print(year+"/"+month+"/"+dayy);
      out.write("\">\r\n                               </td>\r\n                              <td width=\"112\"><a href=\"javascript:publishWin(");
      out.print(year);
      out.write(',');
      out.print(month);
      out.write(")\"><img src=\"../images/button/cal_daychoice.gif\" width=\"76\" height=\"20\" border=0></a></td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=388 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td width=163 height=22 bgcolor=\"");
      out.print(textColor);
      out.write("\" align=center class=\"t1\">时间</td>\r\n                        <td width=270 height=22 bgcolor=\"");
      out.print(scrollbarTextColor);
      out.write("\" class=\"t1\">\r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n                            <tr>\r\n                              <td width=\"100%\" height=\"19\">\r\n                                <select name=\"ampm\" >\r\n                                  <option value=\"0\" ");
      // ampm only ever holds 0 or 12, which matches the two option values, so one of the two is
      // always preselected.
      out.print(ampm==0?"selected":"" );
      out.write(">上午</option>\r\n                                  <option value=\"12\" ");
      out.print(ampm==12?"selected":"" );
      out.write(">下午</option>\r\n                                </select>\r\n                                <select name='hour'>\r\n                                ");

                                 // Only hours 0 to 12 are offered. The option equal to today_hour0
                                 // is marked selected.
                                 for (int i = 0; i < 13; i++)
                              {
                                  // The value attribute, which save() reads, is just the number.
                                  // The selected option's visible text alone carries a trailing
                                  // space.
                                  if (i == today_hour0){
                                     out.println ("<option  selected value='"+i+"'>"+i+" </option> ");
                                  }else{
                                   out.println ("<option   value='"+i+"'>"+i+"</option> ");
                                  }
                              }

                                out.write("\r\n                                </select>\r\n                                    点\r\n                                <input type=text size=6 class=form name=\"min\" value=\"");
      // Printed without padding, so 5 minutes appears as 5. The field is editable, and save()
      // sends whatever text it holds.
      out.print(today_min0);
      out.write("\">分               \r\n\r\n                                </td>\r\n\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=388 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td width=163 height=22 bgcolor=\"");
      out.print(textColor);
      out.write("\" align=center class=\"t1\">循环</td>\r\n                        <td width=270 height=22 bgcolor=\"");
      out.print(scrollbarTextColor);
      // Values 0–3 are the repeat modes, with 0 checked by default. save() forwards the value of
      // whichever one is checked.
      out.write("\" class=\"t1\">\r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n                            <tr>\r\n                              <td width=\"216\">\r\n                                <input type=\"radio\" name=\"loop_type\" value=\"0\" checked>不循环\r\n                                <input type=\"radio\" name=\"loop_type\" value=\"1\"  >每天\r\n                                <input type=\"radio\" name=\"loop_type\" value=\"2\"  >每周\r\n                                <input type=\"radio\" name=\"loop_type\" value=\"3\"  >每月\r\n                               </td>                              \r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                       <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=388 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td width=163 height=22 bgcolor=\"");
      out.print(textColor);
      out.write("\" align=center class=\"t1\">结束时间</td>\r\n                        <td width=270 height=22 bgcolor=\"");
      out.print(scrollbarTextColor);
      out.write("\" class=\"t1\">\r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n                            <tr>\r\n                              <td width=\"216\">\r\n                                <input type=text size=25 class=form name=\"enddate\" readonly value=\"");
      // Uses the same unpadded year/month/day form as the start date. Its year and month are also
      // printed into the publishWinEnd link.
      out.print(endyear+"/"+endmonth+"/"+endday);
      out.write("\">\r\n                               </td>\r\n                              <td width=\"112\"><a href=\"javascript:publishWinEnd(");
      out.print(endyear);
      out.write(',');
      out.print(endmonth);
      out.write(")\"><img src=\"../images/button/cal_daychoice.gif\" width=\"76\" height=\"20\" border=0></a></td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr> <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=388 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td width=163 height=22 bgcolor=\"");
      out.print(textColor);
      out.write("\" align=center class=\"t1\">群发分组</td>\r\n                        <td width=270 height=22 bgcolor=\"");
      out.print(scrollbarTextColor);
      // Values 0–2, with 0 checked by default; save() forwards the checked one through savePara3.
      out.write("\" class=\"t1\">\r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n                            <tr>\r\n                              <td width=\"216\">\r\n                                <input type=\"radio\" name=\"group_type\" value=\"0\" checked>不分组\r\n                                <input type=\"radio\" name=\"group_type\" value=\"1\"  >按天分组\r\n                                <input type=\"radio\" name=\"group_type\" value=\"2\"  >按周分组                       \r\n                               </td>                              \r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                       <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=388 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td width=163 height=22 bgcolor=\"");
      out.print(textColor);
      out.write("\" align=center class=\"t1\">分组条数</td>\r\n                        <td width=270 height=22 bgcolor=\"");
      out.print(scrollbarTextColor);
      // The group size field starts at 500 and, like the minute field, is passed to the parent as
      // typed.
      out.write("\" class=\"t1\">\r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n                            <tr>\r\n                              <td width=\"216\">\r\n                                <input type=text size=25 class=form name=\"group_num\" value=\"500\">\r\n                               </td>                             \r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=388 height=1 border=0></td>\r\n                      </tr>\r\n\r\n                     \r\n                      <tr>\r\n                        <td colspan=2 bgcolor=\"");
      out.print(dataBgColor);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=388 height=5 border=0></td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n\r\n                </form>\r\n\r\n              </table>\r\n            </td>\r\n          </tr>\r\n            <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=388 height=5 border=0></td>\r\n                      </tr>\r\n          <tr>\r\n            <td width=500 valign=top align=center>\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n                <tr>\r\n                  <td align=right width=\"60%\"><a href=\"javascript:save()\"><img src=\"../images/button/t_select.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n                  <td width=\"40%\"><a href=\"#\" onclick=\"javascript:winclose()\"><img src=\"../images/button/close2.gif\" width=\"69\" height=\"20\" border=0></a></td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n\t\t</td>\r\n\t\t\t\t</tr>\r\n");
      out.write("\t\t\t</table>\r\n</form>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // SkipPageException is passed over with no further handling. Any other Throwable clears the
      // still-buffered output and is handed to the page context's handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // out is still null if the failure happened before the page context was obtained. An
        // IOException from clearing is ignored so the original Throwable still reaches the handler
        // below.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // The context is null only when getPageContext itself failed; in that case the Throwable
        // goes no further.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return for a missing user id and the catch path.
      // It returns the context obtained at the start, or receives null if getPageContext failed.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Renders a read-only HTML detail view of one calendar entry for the logged-in user, picking an
 * appointment, a workplace business item or a special-day record by the "set" request parameter.
 * _jspService first resolves the user and skin colours through SessionHelper, then loads the
 * record named by the "num" parameter through the service that matches the mode. It returns
 * without further output if the record belongs to someone else. It then writes the page, branching
 * again on the same mode string to choose field names, form targets, the heading and which detail
 * rows appear. Two hidden forms let the page's script post to a delete page or a mode-specific
 * edit page.
 */
package jsp.calendar;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.bookmark.AppointmentService;
import com.taltelin.modules.bookmark.ServiceFactory;
import com.taltelin.modules.bookmark.SpecialService;
import com.taltelin.modules.bookmark.WorkplaceService;
import com.taltelin.modules.workplace.AppointmentObj;
import com.taltelin.modules.workplace.BusinessObj;
import com.taltelin.modules.workplace.SpecialObj;
import com.taltelin.system.SessionHelper;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.SkipPageException;

/**
 * The container calls _jspInit once and then _jspService for each request. Instance fields hold
 * only objects set in _jspInit, so all request data in _jspService lives in locals.
 */
public final class schedule_005fview_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared factory that hands out each request's PageContext; _jspService obtains one inside try
   * and gives it back in finally.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Returns the static _jspx_dependants list as the JspSourceDependent contract requires; the
   * value is whatever that static holds.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Reads the EL expression factory from the JSP application context, and the annotation processor
   * from the servlet context attribute keyed by its class name; that attribute lookup yields null
   * when nothing is stored under the key.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    // Background colours for the table cells, taken from indexes 2, 3 and 5 of the skin colour
    // array. The array needs at least six entries, otherwise indexing throws and the catch block
    // passes the error to handlePageException.
    String ColorTable02 = null;
    String ColorTable03 = null;
    String ColorTable05 = null;
        

    try {
      // Set before getPageContext so the JspWriter created there encodes output as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // Arguments mean no error page, session required, an 8192-char buffer and auto-flush on. The
      // buffer is what lets the catch block drop partial output with clearBuffer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');

	// A null from requireUserId ends the page here, with only the leading CRLF written; the
	// finally block still releases the page context.
	Integer LoginUserId = SessionHelper.requireUserId(request, response);
	if (LoginUserId == null) return;
	String[] skinColors = SessionHelper.getSkinColorsForRequest(request);
	ColorTable02 = skinColors[2];
	ColorTable03 = skinColors[3];
	ColorTable05 = skinColors[5];
	TextUtils RequestUtil = new TextUtils();

    String LoginUserID = LoginUserId.toString();
    AppointmentService aps = ServiceFactory.createAppointmentService();
    SpecialService sps = ServiceFactory.createSpecialService();
	WorkplaceService ws = ServiceFactory.createWorkplaceService();
    
    // Mode selector, compared case-insensitively throughout. Any value other than app, work or
    // special loads nothing, leaves subject and content empty and skips every mode-specific row
    // and hidden field.
    String strMode = TextUtils.blankToEmpty(request.getParameter("set")); 

    // The request's date is echoed back to the edit form unchanged and also seeds the displayed
    // date below.
    int year = TextUtils.digitsToInt(request.getParameter("year"));
    int month = TextUtils.digitsToInt(request.getParameter("month"));
    int day = TextUtils.digitsToInt(request.getParameter("day"));

    // number of the entry to show
    int sp_num = TextUtils.digitsToInt(request.getParameter("num"));
    
    String strContent="";
    String strSubject="";
    String ampm = "";
    
    // The sp_ fields start at the request date. Appointment and special records overwrite them,
    // but work records set none, so work mode shows the request date at both ends of its range
    // through the sp_ 2 copies.
    int sp_year = year;
    int sp_month = month;
    int sp_day = day;
    int billable = 0;
    int dday = 0;
    // The defaults hour 1 and min 0 feed only the time row, which is printed only in app mode,
    // where both are overwritten from the record.
    int hour = 1;
    int min = 0;

    int sp_year2 = year;
    int sp_month2 = month;
    int sp_day2 = day;
	int lunar =0;
	int leap = 0;
	int loop = 0;
	int awake = 0;
	int notify = 0;
    if (strMode.equalsIgnoreCase("app")){
		AppointmentObj ao = new AppointmentObj();
		ao = aps.getAppointment(sp_num);
		// The page stops unless the logged-in id equals the record's user id, or the record's user
		// id is 0 and its client id equals the session's client id.
		if (ao != null && !LoginUserId.equals(ao.getUserId()) && !(new Integer(0).equals(ao.getUserId()) && SessionHelper.getClientId(request).equals(ao.getClientId()))) return;
		strContent = ao.getContent();
		strSubject = ao.getSubject();
		notify=ao.getNotifyMethod();
		awake = ao.getAwake();
		sp_year = ao.getYear();
		sp_month = ao.getMonth();
		sp_day = ao.getDay();
		billable = ao.getImportance();
		dday = ao.getDday().intValue();
		// 12-hour clock with an afternoon/morning prefix
		int tmp_hour = ao.getHour();
        min = ao.getMin();
		// Example: a stored hour of 15 becomes 3 and takes the prefix set in this branch. Hours 12
		// and 9 keep their value and take the other prefix.
		if (tmp_hour > 12)
		{
			tmp_hour -= 12;
			ampm = "\u4e0b\u5348";
		}
		else
			ampm = "\u4e0a\u5348";
		hour = tmp_hour;
    }
    else if (strMode.equalsIgnoreCase("work")){
		BusinessObj wo = new BusinessObj();
		wo = ws.getBusiness(sp_num);
		// Work items are checked only against the creator id, without the shared client-id
		// fallback used in the other two modes.
		if (wo != null && !LoginUserId.equals(wo.getCreatedby())) return;
		strContent = wo.getBizDesc();
		strSubject = wo.getBizName();

        // billable stays 0 for work items, so the importance marker in the work row does not
        // print.
        billable = 0;
    }
    else if (strMode.equalsIgnoreCase("special")){
		SpecialObj so = new SpecialObj();
		so = sps.getSpecialById(sp_num);
		// Same ownership rule as for appointments: own user id, or user id 0 with a matching
		// client id.
		if (so != null && !LoginUserId.equals(so.getUserId()) && !(new Integer(0).equals(so.getUserId()) && SessionHelper.getClientId(request).equals(so.getClientId()))) return;
		strContent = so.getContent();
		strSubject = so.getSubject();
		// lunar and leap equal to 1 add labels around the date. A loop of 1 adds the yearly marker
		// in the detail row.
		lunar = so.getLunar();
		leap = so.getLeap();
		sp_year = so.getYear();
		sp_month = so.getMonth();
		sp_day = so.getDay();  
		loop = so.getLoop();
		dday = so.getDday().intValue();
		notify=so.getNotifyMethod();
		awake = so.getAwake();
		billable = so.getImportance();
    }

	// Content is escaped once here into strContent2, which is printed inside the blockquote; the
	// subject is escaped where it is printed instead.
	String strContent2 = strContent; 
	strContent2	= TextUtils.escapeAngleBrackets(strContent2);


      // The static head defines the page script. updatego submits the form named "update",
      // deletego asks for confirmation and then submits "send_delete", and winclose closes the
      // window. Both forms below must keep these names.
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>\u7edf\u4e00\u95e8\u6237\u7ba1\u7406\u4fe1\u606f\u7cfb\u7edf</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script language=\"JavaScript\">\r\n<!--\r\n    function updatego(){\r\n        document.update.submit();\r\n    }\r\n\r\n    function deletego(){\r\n        if (confirm(\"\u786e\u5b9a\u8981\u5220\u9664\u5417?\")){\r\n            document.send_delete.submit();\r\n\r\n        }\r\n    }\r\n\r\n    function winclose(){\r\n      close();\r\n    }\r\n//-->\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=5 marginwidth=0 marginheight=0 bgcolor=#ffffff>\r\n<form name=\"send_delete\" method=\"post\" action=\"./del.jsp\">\r\n");
 // The hidden id field's name depends on the mode (ap_num, wo_num or sp_num), though all three
 // carry the same num value. This lets del.jsp tell which kind of record to delete.
 if (strMode.equalsIgnoreCase("app")){ 
      out.write("\r\n    <input type=\"hidden\" name=\"ap_num\" value=\"");
      out.print(sp_num);
      out.write("\">\r\n");
 } else if (strMode.equalsIgnoreCase("work")){ 
      out.write("\r\n    <input type=\"hidden\" name=\"wo_num\" value=\"");
      out.print(sp_num);
      out.write("\">\r\n");
 } else if (strMode.equalsIgnoreCase("special")){ 
      out.write("\r\n    <input type=\"hidden\" name=\"sp_num\" value=\"");
      out.print(sp_num);
      out.write("\">\r\n");
 } 
      out.write("\r\n</form>\r\n");
 // The edit target differs per mode. The form carries the id as sc_num plus the request's year,
 // month and day, not the record's date.
 if (strMode.equalsIgnoreCase("app")){ 
      out.write("\r\n    <form name=\"update\" method=\"post\" action=\"./addsch.jsp\">\r\n");
 } else if (strMode.equalsIgnoreCase("work")){ 
      out.write("\r\n    <form name=\"update\" method=\"post\" action=\"./addsch_w.jsp\">\r\n");
 } else if (strMode.equalsIgnoreCase("special")){ 
      out.write("\r\n    <form name=\"update\" method=\"post\" action=\"./addsch_s.jsp\">\r\n");
 } 
      out.write("\r\n    <input type=\"hidden\" name=\"sc_num\" value=\"");
      out.print(sp_num);
      out.write("\">\r\n    <input type=\"hidden\" name=\"year\" value=\"");
      out.print(year);
      out.write("\">\r\n    <input type=\"hidden\" name=\"month\" value=\"");
      out.print(month);
      out.write("\">\r\n    <input type=\"hidden\" name=\"day\" value=\"");
      out.print(day);
      out.write("\">\r\n    </form>\r\n<table cellpadding=0 cellspacing=0 border=0 width=500>\r\n\t<tr>\r\n      <td width=500 valign=top>\r\n        <table cellpadding=0 cellspacing=0 border=0>\r\n          <tr>\r\n            <td><img src=\"../images/table/p_dot.gif\" width=588 height=24 border=0></td>\r\n            <td rowspan=3><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n          </tr>\r\n          <tr>\r\n            <td width=500 valign=top>\r\n              <table cellpadding=0 cellspacing=0 border=0>\r\n                <tr>\r\n                  <td >\r\n                    <table cellpadding=0 cellspacing=0 border=0>\r\n                      <tr>\r\n                        <td width=30 height=30><img src=\"../images/table/p_index_point01.gif\" width=30 height=9 border=0></td>\r\n                        <td width=* class=\"t1\"><b>\r\n");
 // The heading text is chosen by mode, using the same three branches as the forms.
 if (strMode.equalsIgnoreCase("app")){ 
      out.println("\u5bdf\u770b\u65e5\u7a0b");
 } else if (strMode.equalsIgnoreCase("work")){ 
      out.println("\u5bdf\u770b\u884c\u4e8b\u5386");
 } else if (strMode.equalsIgnoreCase("special")){ 
      out.println("\u5bdf\u770b\u7eaa\u5ff5\u65e5");
 } 
      out.write("\r\n                        </b></td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                <tr>\r\n                  <td >\r\n                    <table cellpadding=0 cellspacing=0 border=0>\r\n                      <tr>\r\n                        <td colspan=2 bgcolor=\"");
      out.print(ColorTable05);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=588 height=5 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=2 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td width=163 height=22 bgcolor=\"");
      out.print(ColorTable02);
      out.write("\" align=center class=\"t1\">\u65e5\u671f</td>\r\n                        <td width=470 height=22 bgcolor=\"");
      out.print(ColorTable03);
      out.write("\" class=\"t1\">&nbsp;&nbsp;\r\n");
 // Date cell. App mode shows year/month/day, and work mode shows a range. Special mode may print a
 // lunar label before the date and a leap label after it. For example, lunar=1 and leap=1 print
 // three lines: "lunar calendar", the date, then "(leap month)".
 if (strMode.equalsIgnoreCase("app")){
				out.println(sp_year+"/"+sp_month+"/"+sp_day+"");
			}
			else if (strMode.equalsIgnoreCase("work")){
				out.println(sp_year+"/"+sp_month+"/"+sp_day+"  ~ "+sp_year2+"/"+sp_month2+"/"+sp_day2+" "); 
			}
			else if (strMode.equalsIgnoreCase("special")){
				if (lunar==1)
				{
					out.println("lunar calendar");
				}
				out.println(sp_year+"/"+sp_month+"/"+sp_day+" ");
				if (leap == 1)
					out.println("(leap month)");
			}
      out.write("\r\n\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n");
 // The time row is written only for appointments. The other modes fill this table row with a
 // single merged cell instead.
 if (strMode.equalsIgnoreCase("app")){ 
      out.write("\r\n                        <td width=163 height=22 bgcolor=\"");
      out.print(ColorTable02);
      out.write("\" align=center class=\"t1\">\u65f6\u95f4</td>\r\n                        <td width=470 height=22 bgcolor=\"");
      out.print(ColorTable03);
      out.write("\" class=\"t1\">\r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n                          ");
 // Pads each part to two digits, so hour 3 and min 5 print as "03:05" after the prefix.
 String hourStr = (hour < 10) ? ("0"+hour) : (""+hour);
							                String minStr = (min < 10) ? ("0"+min) : (""+min);
							                
                          
      out.write("\r\n                            <tr>\r\n                              <td width=\"45%\" height=\"19\">&nbsp;&nbsp; ");
      out.print(ampm+" "+hourStr+":"+minStr);
      out.write("\r\n                              </td>\r\n                              <td width=\"9%\" height=\"19\"></td>\r\n                              <td width=\"22%\" height=\"19\">\r\n                              ");
						                      // The alarm icon appears only when awake is 1. A
						                      // notify of 0 or 1 picks one of two labels, and any
						                      // other value falls through to the third label.
						                      if (awake == 1){
						                              out.write("\r\n                              <img src=\"../images/icon/cal_alarm.gif\" width=\"11\" height=\"17\">\r\n                              ");

								                      if (notify == 0)
								                      {		
								                              out.println("(\u90ae\u4ef6)");
								                      }
								                      else if (notify == 1)
								                      {
								                              out.println("(\u77ed\u4fe1)");			
								                      }
								                      else
								                      {
								                      	      out.println("(\u63d0\u793a\u4e2d\u5fc3)");
								                      }
								             }
						                        
						                        			
						                      out.write("\r\n                              </td>\r\n                              <td width=\"24%\" height=\"19\"> <font color=\"#CC3300\">\r\n                              ");
						                      // The importance marker prints only when billable is
						                      // exactly 1.
						                      if (billable==1)
						                      {
						                                out.println("\u91cd\u8981");
						                      }
						                      out.write("\r\n                              </font>\r\n                              </td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n\r\n");
 } 
 // The work row is one merged cell holding only the importance marker, which cannot print here
 // because billable was forced to 0.
 if (strMode.equalsIgnoreCase("work")){ 
      out.write("\r\n                        <td colspan=2 width=633 height=22 bgcolor=\"");
      out.print(ColorTable03);
      out.write("\" class=\"t1\">\r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n                            <tr>\r\n                              <td width=\"100%\" height=\"19\"> <font color=\"#CC3300\"><center>\r\n                               ");
 if (billable==1)
                                {
                                        out.println("\u91cd\u8981");
                                }
                                      out.write("</center>\r\n                              </font>\r\n                              </td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n\r\n");
 } 
 // The special row merges both cells and shows the importance marker, the yearly marker when loop
 // is 1, and the same alarm and notify labels as appointments.
 if (strMode.equalsIgnoreCase("special")){ 
      out.write("\r\n                        <td colspan=2 width=633 height=22 bgcolor=\"");
      out.print(ColorTable03);
      out.write("\" class=\"t1\">\r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n                            <tr>\r\n                              <td width=\"100%\" height=\"19\"> <font color=\"#CC3300\"><center>\r\n                               ");
 // These checks are independent, so any mix of importance, yearly and alarm output can appear side
 // by side in the one centred cell.
 if (billable==1)
                                {
                                        out.println("\u91cd\u8981");
                                }
                                if (loop == 1)
                                {
                                	out.println("&nbsp;&nbsp;&nbsp;\u6bcf\u5e74&nbsp;&nbsp;&nbsp;");
                                }
						                      if (awake == 1){
						                              out.write("\r\n                              <img src=\"../images/icon/cal_alarm.gif\" width=\"11\" height=\"17\">\r\n                              ");

								                      if (notify == 0)
								                      {		
								                              out.println("(\u90ae\u4ef6)");
								                      }
								                      else if (notify == 1)
								                      {
								                              out.println("(\u77ed\u4fe1)");			
								                      }
								                      else
								                      {
								                      	      out.println("(\u63d0\u793a\u4e2d\u5fc3)");
								                      }
								             }
                         out.write("\r\n                              </center>\r\n                              </font>\r\n                              </td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n");
 } 
      // Subject row; the subject is escaped at print time, unlike the body.
      out.write("\r\n\r\n\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td>\r\n                      </tr>\r\n\r\n                      <tr>\r\n                        <td width=163 height=22 bgcolor=\"");
      out.print(ColorTable02);
      out.write("\" align=center class=\"t1\">\u6807\u9898</td>\r\n                        <td width=470 height=22 bgcolor=\"");
      out.print(ColorTable03);
      out.write("\" class=\"t1\"><b>&nbsp;&nbsp;\r\n                          ");
      out.print(TextUtils.escapeAngleBrackets(strSubject));
      out.write("</b></td>\r\n                      </tr>\r\n                      <tr bgcolor=\"#f5f5f5\">\r\n                        <td colspan=\"2\" height=22 align=center class=\"t1\">\r\n                          <table width=\"90%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n                            <tr>\r\n                              <td><br><blockquote>\r\n                              ");

                              // Prints the content escaped earlier; the raw strContent is not
                              // written anywhere.
                              out.print(strContent2);
                              out.write("\r\n                              </blockquote>\r\n                              <br>&nbsp;</td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2 bgcolor=\"");
      out.print(ColorTable05);
      // The three buttons call updatego, deletego and winclose from the head script, which depend
      // on the form names written above.
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=588 height=5 border=0></td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n            <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=5 border=0></td>\r\n                      </tr>\r\n          <tr>\r\n            <td width=500 valign=top align=center>\r\n              <table width=\"270\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n                <tr>\r\n                  <td align=right width=\"52%\"><a href='javascript:updatego()'><img src=\"../images/button/t_mod.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n                  <td align=right width=\"20%\"><a href='javascript:deletego()'><img src=\"../images/button/t_delete.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n                  <td align=right width=\"28%\"><a href='javascript:winclose()'><img src=\"../images/button/close2.gif\" width=\"69\" height=\"20\" border=0></a></td>\r\n");
      out.write("                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n</form>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other throwable first discards buffered
      // output when a buffer exists and is then passed to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns after failed login or ownership checks, so
      // each obtained PageContext goes back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Renders the edit form for a yearly memorial-day entry in the calendar module, with the page
 * title, the solar or lunar date, the importance, D-Day and yearly flags, reminder settings,
 * subject and content. _jspService first requires a logged-in user and reads the date, record
 * number, org and team parameters. When sc_num is non-zero it loads that record through
 * SpecialService and prefills the fields from it. It returns with no form if the record belongs to
 * someone else. The page posts to addsch_s_save.jsp, and its radio buttons re-post the typed
 * subject and content to the schedule or work-calendar add pages.
 */
package jsp.calendar;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.bookmark.ServiceFactory;
import com.taltelin.modules.bookmark.SpecialService;
import com.taltelin.modules.workplace.SpecialObj;
import com.taltelin.system.SessionHelper;

import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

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
 * Servlet for the page; the container calls _jspInit once, then _jspService for each request.
 */
public final class addsch_005fs_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared JSP factory that hands out and takes back the per-request PageContext.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Not assigned anywhere in this class, so getDependants returns null.
   */
  private static List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Caches the EL expression factory and the annotation processor from the servlet context;
   * neither is read again in this class.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  /**
   * Holds no resources, so there is nothing to release.
   */
  public void _jspDestroy() {
  }

  /**
   * Builds the whole page in one pass; each early return still goes through the finally block, so
   * the page context is always released.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // Set before the page context is created so the writer encodes output as gb2312, matching
      // the meta tag in the page.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: no error page URL, session required, an 8192-character buffer, and auto-flush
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

	// A null result means no logged-in user, and the page stops after the two line breaks already
	// written.
	Integer loginUserId = SessionHelper.requireUserId(request, response);
	if (loginUserId == null) {
		return;
	}
	// Used only in the ownership check for shared records below.
	Integer loginUserCode2 = SessionHelper.getClientId2(request);
	// Both ids default to 0 and are only echoed into hidden fields, so the pages this form posts
	// to keep the same org and team.
	int org_id = TextUtils.getIntParam(request, "org_id", 0);
	int team_id = TextUtils.getIntParam(request, "team_id", 0);

	// The skin array needs at least six entries; indexes 2 and 3 color the label and value cells,
	// and index 5 colors the thick border rows.
	String[] skinColors = SessionHelper.getSkinColorsForRequest(request);
	String colorSub1 = skinColors[2];
	String colorSub2 = skinColors[3];
	String colorTable = skinColors[5];			
	String loginUserCode = loginUserId.toString();
	SpecialService specialService = ServiceFactory.createSpecialService();
	SpecialObj specialObj=new SpecialObj();

	GregorianCalendar sysDate=new GregorianCalendar();
	sysDate.setTime(new Date());
	
	int to_year=sysDate.get(sysDate.YEAR);
	// Calendar.MONTH counts from 0, so one is added to get 1-12, for example January 0 becomes 1.
	int to_mon=sysDate.get(sysDate.MONTH)+1;
	int to_day=sysDate.get(sysDate.DAY_OF_MONTH);

	int year=0,month=0,day=0,sc_num=0;
	String subject="",content="";
	TextUtils tu = new TextUtils();
	// These parsed values stand in for today's date when they come out as 0, as handled just
	// below.
	year=tu.digitsToInt(request.getParameter("year"));
	month=tu.digitsToInt(request.getParameter("month"));
	day=tu.digitsToInt(request.getParameter("day"));	
	sc_num=tu.digitsToInt(request.getParameter("sc_num"));	
	subject=tu.blankToEmpty(request.getParameter("subject"));
	content=tu.blankToEmpty(request.getParameter("content"));
	// A zero year, month or day is replaced separately, so a request with only month=3 shows
	// today's year and day in March.
	if (year==0) year=to_year;
	if (month==0) month=to_mon;
	if (day==0) day=to_day;

	// Converts the request text for the page's gb2312 output; when a record is loaded these values
	// are overwritten by the stored subject and content.
	subject=tu.isoToGbk(subject);
	content=tu.isoToGbk(content);
	

	int luna=0;
	int date_num=0;
	// The shown date starts as the request or today's date and is replaced by the stored date when
	// editing; the script's on() keeps using year, month and day instead.
	int year_in=year;
	int month_in=month;
	int day_in=day;
	int loop=0;
	int dday=0;
	int importance=0;
	int viewmode=0;
	int secret=0;
	int notify_method=0, body_only=0, notify_day=0, ampm=0;
	int attach_id=0;
	
	int min=0, hour=0;
	int awake=0;
	// Only a non-zero record number loads stored values; otherwise every field keeps the zero
	// defaults set above.
	if (sc_num!=0){
		specialObj=specialService.getSpecialById(sc_num);
		// Allowed when the logged-in user owns the record, or when the record's user id is 0 and
		// its client id equals the session's second id; any other owner ends the page with no
		// form.
		if (specialObj != null && !loginUserId.equals(specialObj.getUserId()) && !(new Integer(0).equals(specialObj.getUserId()) && loginUserCode2.equals(specialObj.getClientId()))) return;
		content=specialObj.getContent();
		subject=specialObj.getSubject();
		notify_method=specialObj.getNotifyMethod();
		notify_day=specialObj.getNotifyTerm();
		awake=specialObj.getAwake();
		hour=specialObj.getNotifyTime();
		min=specialObj.getNotifyMinute();
		// Splits a 24-hour time into the 12-hour select plus the AM/PM flag, for example a stored
		// 15 becomes ampm 12 and hour 3; an hour of 12 or less is kept with ampm 0.
		if (hour>12) { 
			ampm=12; hour-=12; 
		}
		luna=specialObj.getLunar();
		date_num=specialObj.getLeap().intValue();
		year_in=specialObj.getYear();
		month_in=specialObj.getMonth();
		day_in=specialObj.getDay();
		loop=specialObj.getLoop();
		dday=specialObj.getDday();
		importance=specialObj.getImportance();
	}
	   
      // on(flag) gets the radio value as a string, and loose equality with 1 sends "1" to the
      // schedule page (go_app) and "2" to the work-calendar page (go_work); the year, month and
      // day are written into the script as fixed numbers at render time.
      out.write("\r\n<html>\r\n<head>\r\n<title>:: JGQ KMS::</title>\r\n<script language=\"JavaScript\">\r\n    function on(flag){\r\n        if ( flag == 1){\r\n            document.go_app.year.value=\"");
      out.print(year);
      out.write("\"\r\n            document.go_app.month.value=\"");
      out.print(month);
      out.write("\"\r\n            document.go_app.day.value=\"");
      out.print(day);
      out.write("\"            \r\n            document.go_app.subject.value=document.send_save.subject.value;\r\n            document.go_app.content.value=document.send_save.content.value;\r\n            document.go_app.submit();\r\n        }else{\r\n            document.go_work.year.value=\"");
      out.print(year);
      out.write("\"\r\n            document.go_work.month.value=\"");
      out.print(month);
      out.write("\"\r\n            document.go_work.day.value=\"");
      out.print(day);
      // save() rejects an empty subject, and isNull also rejects one made only of spaces, since it
      // counts characters other than ' '; "   " gives a count of 0 and so counts as null.
      out.write("\"\r\n            document.go_work.subject.value=document.send_save.subject.value;\r\n            document.go_work.content.value=document.send_save.content.value;\r\n            document.go_work.submit();\r\n        }\r\n    }\r\n    function save(){\r\n        var subject = document.send_save.subject.value;\r\n\t\tif (subject == \"\") {\r\n\t\t\talert(\"enter title\");\r\n\t\t\tdocument.send_save.subject.focus();\r\n\t\t\treturn;\r\n\t\t}\r\n        if (isNull(subject)){\r\n            alert(\"enter title\");\r\n            document.send_save.subject.focus();\r\n            return;\r\n        }\r\n        send_save.submit();\r\n    }\r\n    function isNull(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n\r\n    function publishWinold(name) {\r\n        window.open(name,\"calendar\",\"toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=no,resizable=no,width=220,height=300,left=500,top=350, screenX=400, screenY=400\");\r\n");
      // publishWin opens a modal date picker for the given year and month and hands it the date
      // field as info[0].
      out.write("    }\r\n    \r\n    function publishWin(year,month,formfiled) {\r\n        var info = new Object ();\r\n        info[0] = formfiled;\r\n        //info[1] = document.frmadduser.usr_parname;\r\n\tvar winopts = \"dialogHeight:348px; dialogWidth:238px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      // The context path is written in front so the picker URL resolves from the application root.
      out.write("/open_sort.jsp?type=7&year=\"+year+\"&month=\"+month, info , winopts);\r\n        return ;\r\n    }\r\n    \r\n    function winclose(){\r\n      close();\r\n    }\r\n\r\n</script>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n</head>\r\n<body topmargin=0 leftmargin=5 marginwidth=0 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=500>\r\n<form name=\"go_app\" method=\"post\" action=\"./addsch.jsp\" >\r\n    <input type=\"hidden\" name=\"year\">\r\n    <input type=\"hidden\" name=\"month\">\r\n    <input type=\"hidden\" name=\"day\">\r\n     <input type=\"hidden\" name=\"org_id\" value=\"");
      out.print(org_id);
      out.write("\">\r\n    <input type=\"hidden\" name=\"team_id\" value=\"");
      out.print(team_id);
      out.write("\">\r\n    <input type=\"hidden\" name=\"subject\">\r\n    <input type=\"hidden\" name=\"content\">\r\n</form>\r\n<form name=\"go_work\" method=\"post\" action=\"./addsch_w.jsp\" >\r\n    <input type=\"hidden\" name=\"year\">\r\n    <input type=\"hidden\" name=\"month\">\r\n    <input type=\"hidden\" name=\"day\">\r\n     <input type=\"hidden\" name=\"org_id\" value=\"");
      out.print(org_id);
      out.write("\">\r\n    <input type=\"hidden\" name=\"team_id\" value=\"");
      out.print(team_id);
      // sp_num carries the record number, which is 0 for a new entry, so the save page can tell a
      // new entry from an edit.
      out.write("\">\r\n    <input type=\"hidden\" name=\"subject\">\r\n    <input type=\"hidden\" name=\"content\">\r\n</form>\r\n\t<tr>\r\n      <td width=500 valign=top>\r\n        <table cellpadding=0 cellspacing=0 border=0>\r\n          <tr>\r\n            <td><img src=\"../images/table/p_dot.gif\" width=588 height=24 border=0></td>\r\n            <td rowspan=3><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n          </tr>\r\n          <tr>\r\n            <td width=500 valign=top>\r\n              <table cellpadding=0 cellspacing=0 border=0>\r\n\r\n              <form name=\"send_save\" action=\"addsch_s_save.jsp\" method=\"post\">\r\n                <input type=\"hidden\" name=\"sp_num\" value=\"");
      out.print(sc_num);
      out.write("\">\r\n                 <input type=\"hidden\" name=\"org_id\" value=\"");
      out.print(org_id);
      out.write("\">\r\n                 <input type=\"hidden\" name=\"team_id\" value=\"");
      out.print(team_id);
      out.write("\">\r\n\r\n\r\n\r\n                <tr>\r\n                  <td >\r\n                    <table cellpadding=0 cellspacing=0 border=0>\r\n                      <tr>\r\n                        <td width=30 height=30><img src=\"../images/table/p_index_point01.gif\" width=30 height=9 border=0></td>\r\n                        <td width=134 class=\"t1\"><b>添加纪念日</b></td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                <tr>\r\n                  <td >\r\n                    <table cellpadding=0 cellspacing=0 border=0>\r\n                      <tr>\r\n                        <td colspan=2 bgcolor=\"");
      out.print(colorTable);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=588 height=5 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=2 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=\"2\" height=22 bgcolor=\"");
      out.print(colorSub1);
      out.write("\" align=center class=\"t1\">\r\n                          <input type=radio name=\"write_go\" value=\"1\"  onclick=on(this.value)>\r\n                          &nbsp;&nbsp;&nbsp;日程\r\n                          <input type=radio name=\"write_go\" value=\"2\"  onclick=on(this.value) >\r\n                          行事历\r\n                          <input type=radio name=\"write_go\" value=0 checked>\r\n                          &nbsp;周年纪念日</td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td width=163 height=22 bgcolor=\"");
      out.print(colorSub1);
      out.write("\" align=center class=\"t1\">日期</td>\r\n                        <td width=470 height=22 bgcolor=\"");
      out.print(colorSub2);
      out.write("\" class=\"t1\">\r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n                            <tr>\r\n                              <td width=\"316\">\r\n                    ");

			String luna_y="",luna_n="",date_1="",date_2="";
			// Only a stored lunar value of 1 selects the lunar option; any other value, including
			// the 0 default, selects the solar one.
			if (luna==1) { luna_y= "selected"; luna_n=""; }else{ luna_y= ""; luna_n="selected"; }
			
      out.write("\r\n                                <select name=\"luna\" style=\"\">\r\n                                  <option value=\"0\" ");
      out.print(luna_n);
      out.write(">阳历</option>\r\n                                  <option value=\"1\" ");
      out.print(luna_y);
      out.write(">农历</option>\r\n                                </select>\r\n                                <input type=text size=15 class=form name=\"date\" readonly value=\"");
      // The date text is read-only, is joined with slashes and is not zero-padded, so month 3 and
      // day 7 show as .../3/7.
      out.print(year_in+"/"+month_in+"/"+day_in);
      out.write("\">\r\n                                </td>\r\n                              <td width=\"112\"><a href=\"javascript:publishWin(");
      // Passes the shown year and month into the picker call, so the dialog opens on the date
      // already in the field.
      out.print(year_in);
      out.write(',');
      out.print(month_in);
      out.write(",document.send_save.date)\"><img src=\"../images/button/cal_daychoice.gif\" width=\"76\" height=\"20\" border=0></a></td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td>\r\n                      </tr>\r\n\r\n                      <tr>\r\n                        <td colspan=\"2\" height=22 bgcolor=\"");
      out.print(colorSub1);
      out.write("\" align=center class=\"t1\">\r\n                  ");

			// Each checkbox is pre-checked only when its stored flag is exactly 1.
			String importance_check="";
			if (importance==1) importance_check="checked";
			
      out.write("\r\n                          <input type=checkbox name='importance' value=\"1\" ");
      out.print(importance_check );
      out.write(" >\r\n                          &nbsp;&nbsp;&nbsp;重要\r\n                    ");

			String a_sig="";
			if (dday==1) a_sig="checked";
			
      out.write("\r\n                          <input type=\"checkbox\" name='dday' value=\"1\" ");
      out.print(a_sig);
      out.write(">\r\n                          &nbsp;&nbsp;&nbsp;D-Day\r\n                    ");

			String b_sig="";
			if (loop==1) b_sig="checked";
			
      out.write("\r\n\t\t\t\t\t      <input type=\"checkbox\" name=\"loop\"  value=\"1\" ");
      out.print(b_sig);
      out.write(" >\r\n                          &nbsp;&nbsp;&nbsp;每年\r\n\r\n                          </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=\"2\" height=22 bgcolor=\"");
      out.print(colorSub1);
      out.write("\" align=center class=\"t1\">\r\n                          提醒 &nbsp;\r\n                        ");

			String checked="";
			if (awake==1) checked="checked";
			
      out.write("\r\n                          <input type=checkbox name=\"awake\" value=\"1\"  ");
      out.print(checked);
      out.write(">\r\n                          &nbsp;&nbsp;\r\n                        提醒时间\r\n                        ");
 
			// ampm 0 selects the morning option and any other value, in practice 12, selects the
			// afternoon one.
			String y="",n="";
			if (ampm==0) y="selected";
			else n="selected";
		
      out.write("\r\n                                <select name=\"ampm\" >\r\n                                  <option value=\"o\" ");
      out.print(y);
      out.write(">上午</option>\r\n                                  <option value=\"12\" ");
      out.print(n);
      out.write(">下午</option>\r\n                                </select>\r\n                                <select name='hour'>\r\n                                ");

				// Lists hours 1 to 12 and marks the one equal to hour; with no stored record hour
				// is 0, so none is marked and the browser shows the first.
				for (int i=1;i<13;i++){
					if (i==hour) out.println("<option  selected value='"+i+"'>"+i+" </option> ");
					else out.println("<option   value='"+i+"'>"+i+"</option> ");
				}	
			
      out.write("\r\n                                </select>\r\n                                    点\r\n                                <input type=text size=6 class=form name=\"min\" value=\"");
      out.print(min);
      out.write("\">分\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=\"2\" height=22 bgcolor=\"");
      out.print(colorSub1);
      out.write("\" align=center class=\"t1\">\r\n\r\n\r\n                       提醒方法\r\n                        ");
 
			String ychecked="";
			String nchecked="";
			String ichecked="";
			// Method 0 selects the first option and 1 the second; any other value falls through to
			// the third option, value 2.
			if (notify_method==0) ychecked="selected";
			else if (notify_method==1) nchecked="selected";
			else ichecked="selected";
		
      out.write("\r\n                              <select name=\"notify_method\">                           \r\n                                <option value=0 ");
      out.print(ychecked);
      out.write(">电子邮件</option>\r\n                                <option value=1 ");
      out.print(nchecked);
      out.write(">短消息</option>\r\n                                <option value=2 ");
      out.print(ichecked);
      out.write(">提示中心</option>\r\n                              </select>\r\n                          &nbsp;&nbsp;&nbsp;\r\n                        ");
 
			String currday="";
			String lastday="";
			String last5day="";
			// Term 0 and 1 select their own options and any other stored value selects the option
			// whose value is 5, so a stored 3 would also show as the five-day choice.
			if (notify_day==0) currday="selected";
			else if (notify_day==1) lastday="selected";
			else last5day="selected";
		
      out.write("\r\n                             <select name=\"notify_day\">\r\n                                <option value=0 ");
      out.print(currday);
      out.write(">当天</option>\r\n                                <option value=1 ");
      out.print(lastday);
      out.write(">一前天</option>\r\n                                <option value=5 ");
      out.print(last5day);
      out.write(">五天前</option>\r\n                            </select>\r\n            (在此期间内提醒)\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td width=163 height=22 bgcolor=\"");
      out.print(colorSub1);
      out.write("\" align=center class=\"t1\">标题</td>\r\n                        <td width=470 height=22 bgcolor=\"");
      out.print(colorSub2);
      out.write("\" class=\"t1\">\r\n                          <input type=text size=65 class=form name=\"subject\" value=\"");
      // Quotes are escaped because the subject sits inside a double-quoted value attribute.
      out.print(tu.escapeDoubleQuotes(subject));
      out.write("\">\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=\"2\" height=22 bgcolor=\"");
      out.print(colorSub1);
      out.write("\" align=center class=\"t1\">\r\n                          <textarea cols=80 rows=6 class=form name=\"content\">");
      // escape markup so the content cannot close the textarea
      out.print(content == null ? null : content.replace("&", "&amp;").replace("<", "&lt;"));
      out.write("</textarea>\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2 bgcolor=\"");
      out.print(colorTable);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=588 height=5 border=0></td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n\r\n                </form>\r\n\r\n\r\n              </table>\r\n            </td>\r\n          </tr>\r\n            <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=5 border=0></td>\r\n                      </tr>\r\n          <tr>\r\n            <td width=500 valign=top align=center>\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n                <tr>\r\n                  <td align=right width=\"60%\"><a href=\"javascript:save()\"><img src=\"../images/button/t_save.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n                  <td width=\"40%\"><a href=\"javascript:winclose()\"><img src=\"../images/button/close2.gif\" width=\"69\" height=\"20\" border=0></a></td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n");
      out.write("</form>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // SkipPageException means the page chose to stop, so it is not reported; any other error
      // clears buffered output and goes to the container's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clearing works only on a buffered writer, and an IOException from it is ignored so the
        // original error still gets handled.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early returns, so the page context goes back to the
      // factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

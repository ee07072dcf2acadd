/*
 * Renders the form for adding or editing one calendar appointment and posts it to addsch_save.jsp.
 * The date comes from request parameters, with today's date filling any part that is missing. When
 * sc_num is non-zero, the stored appointment is loaded through AppointmentService and its fields
 * replace the request values. Access to a loaded record requires a matching user id, or a zero
 * owner id together with a matching client id. Values flow into the HTML in order: the JavaScript
 * bodies, then hidden forms, then the visible form, whose selects and checkboxes are preset from
 * the loaded fields.
 */
package jsp.calendar;

import com.taltelin.common.util.TextUtils;
import com.taltelin.common.util.DateHelper;
import com.taltelin.modules.bookmark.ServiceFactory;
import com.taltelin.modules.bookmark.AppointmentService;
import com.taltelin.modules.workplace.AppointmentObj;
import com.taltelin.system.SessionHelper;

import java.io.IOException;
import java.util.Calendar;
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
 * Serves a single page through _jspService. The instance fields are set once in _jspInit and are
 * not changed per request.
 */
public final class addsch_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared factory that hands out and reclaims the PageContext for each request.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Static and returned by getDependants. Nothing in this class assigns it.
   */
  private static List _jspx_dependants;

  /**
   * Both fields are filled by _jspInit before any request is served. _jspService does not read
   * them.
   */
  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Reports the page's source dependencies to the container through the JspSourceDependent
   * contract.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once, when the servlet is initialised.
   */
  public void _jspInit() {
    // Looks up the EL expression factory for this web application's servlet context.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // Reads the annotation processor that the container stored as a context attribute under the
    // class's fully qualified name. The cast yields null if no such attribute exists.
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  /**
   * Needs no cleanup, because no per-servlet resources are opened.
   */
  public void _jspDestroy() {
  }

  // Escapes markup characters so the value cannot close the surrounding element.
  private static String escapeHtml(String value) {
    // A null input passes straight through as null. Otherwise each character is copied or
    // replaced, so "a<b&c" becomes "a&lt;b&amp;c". Quotes are copied unchanged, so the result is
    // used only as element text, inside the textarea.
    if (value == null) return null;
    // Sized to the input length as a starting capacity; it grows when entities lengthen the text.
    StringBuilder sb = new StringBuilder(value.length());
    for (int k = 0; k < value.length(); k++) {
      char c = value.charAt(k);
      if (c == '&') sb.append("&amp;");
      else if (c == '<') sb.append("&lt;");
      else if (c == '>') sb.append("&gt;");
      else sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Builds the whole page for one request. Each early return still passes through the finally
   * block, so the page context is released on every path.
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
    jsp.calendar.addsch_jsp addschJspThis = this;
    PageContext _jspx_page_context = null;


    try {
      // Sets the gb2312 charset before the writer is obtained, so the response writer encodes the
      // Chinese labels with it; the meta tag below declares the same charset.
      response.setContentType("text/html;charset=gb2312");
      // Arguments are servlet, request, response, no error page URL, session required, an
      // 8192-character buffer and auto-flush on.
      pageContext = _jspxFactory.getPageContext(addschJspThis, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // Buffered output. It is written before the user check, so an early return may still send
      // these line breaks.
      out.write("\r\n\r\n");

// current user id
Integer UID = SessionHelper.requireUserId(request, response);
// A null id means there is no signed-in user. In that case the page writes nothing more.
if (UID == null) return;

// Missing or invalid values default to 0. Both ids are echoed into the hidden fields of all three
// forms, so they travel with whichever form is submitted.
int    org_id = TextUtils.getIntParam(request,"org_id",0);
int    team_id = TextUtils.getIntParam(request,"team_id",0);
String strUserId = null;

strUserId = UID.toString();
SessionHelper.getClientId2(request);
// Skin colours by index: 2 for header cells, 3 for value cells and 5 for the thick divider bars.
String[] skin = SessionHelper.getSkinColorsForRequest(request);
String topColor = skin[2];
String midColor = skin[3];
String tabColor     = skin[5];

AppointmentService service = ServiceFactory.createAppointmentService();
AppointmentObj io = new AppointmentObj();
DateHelper     dh = new DateHelper();
// get system date
GregorianCalendar today = new GregorianCalendar();
Date  sys_date=new Date();
today.setTime(sys_date);
int now_year  = today.get(Calendar.YEAR); 
// Calendar.MONTH is zero-based, so January gives 0 and becomes 1 here, matching the 1-based month
// parameter.
int now_month = today.get(Calendar.MONTH) + 1;
int now_day   = today.get(Calendar.DAY_OF_MONTH); 

TextUtils  tu = new TextUtils();
int    ix;

// A result of 0 for any part of the date is replaced below with today's value.
int year=tu.digitsToInt(request.getParameter("year"));
int month=tu.digitsToInt(request.getParameter("month"));
int day=tu.digitsToInt(request.getParameter("day"));
String subject=tu.blankToEmpty(request.getParameter("subject"));
String content=tu.blankToEmpty(request.getParameter("content"));
// The record number arrives as sc_num but is posted back as ap_num by the send_save form. Zero
// means a new appointment, and no record is loaded.
int    ap_num  = tu.digitsToInt(request.getParameter("sc_num"));  


// These defaults shape a new form: nothing checked, hour 0 (so no hour option is preselected),
// minute 0, the morning option, e-mail reminder and same-day term.
int imp_init=0,dday_init=0,hour_init=0,min_init=0,mytype=0,notify_method=0,notify_term=0,awake=0;
// Each part of the date defaults on its own. For example, with year=2020 and no month or day, the
// year is kept and the current month and day are used.
if(year==0) year = now_year;
if(month==0) month = now_month;
if(day==0) day = now_day;

// Runs after blankToEmpty has been applied to both fields. When a record is loaded below, both
// values are overwritten anyway.
subject=tu.isoToGbk(subject);
content=tu.isoToGbk(content);
if(ap_num != 0)
{
	// Replaces the blank AppointmentObj created above with the stored record.
	io = service.getAppointment(ap_num);
	// Stops the page unless the record's user id equals the current one. The exception is a record
	// with user id 0 whose client id equals the request's client id.
	if (io != null && !UID.equals(io.getUserId()) && !(new Integer(0).equals(io.getUserId()) && SessionHelper.getClientId(request).equals(io.getClientId()))) return;
	// Every displayed field, including the date, now comes from the stored record rather than the
	// request.
	content = io.getContent();
	notify_method = io.getNotifyMethod();
	notify_term=io.getNotifyTerm();
	awake = io.getAwake();
	subject = io.getSubject();
	year = io.getYear();
	month = io.getMonth();
	day = io.getDay();
	imp_init = io.getImportance();
	dday_init = io.getDday();
	hour_init = io.getHour();
	min_init = io.getMin();
	// Converts the stored 24-hour value into the form's 12-hour select plus ampm. For example, 15
	// becomes hour 3 with mytype 12, which selects the afternoon option.
	if (hour_init > 12)
	{
		hour_init -= 12;
		mytype = 12;
	}
	else
		mytype = 0;
}


      // on(flag) copies the server-side date and the current subject and content into one of two
      // hidden forms and submits it. Flag 1 uses go_work; any other flag uses go_special.
      out.write("\r\n<html>\r\n<head>\r\n<title>:: Acme KMS ::</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script language=\"JavaScript\">\r\n<!--\r\n    function on(flag){\r\n        if ( flag == 1){\r\n            document.go_work.year.value=\"");
      out.print(year);
      out.write("\"\r\n            document.go_work.month.value=\"");
      out.print(month);
      out.write("\"\r\n            document.go_work.day.value=\"");
      out.print(day);
      out.write("\"\r\n            document.go_work.subject.value=document.send_save.subject.value;\r\n            document.go_work.content.value=document.send_save.content.value;\r\n            document.go_work.submit();\r\n        }else{\r\n            document.go_special.year.value=\"");
      out.print(year);
      out.write("\"\r\n            document.go_special.month.value=\"");
      out.print(month);
      out.write("\"\r\n            document.go_special.day.value=\"");
      out.print(day);
      // save() blocks submission when the subject is empty or made only of spaces, then submits
      // send_save.
      out.write("\"\r\n            document.go_special.subject.value=document.send_save.subject.value;\r\n            document.go_special.content.value=document.send_save.content.value;\r\n            document.go_special.submit();\r\n        }\r\n    }\r\n    function save(){\r\n        var subject = document.send_save.subject.value;\r\n\t\tif (subject == \"\") {\r\n\t\t\talert(\"输入标题\");\r\n\t\t\tdocument.send_save.subject.focus();\r\n\t\t\treturn;\r\n\t\t}\r\n        if (isNull(subject)){\r\n            alert(\"输入标题\");\r\n            document.send_save.subject.focus();\r\n            return;\r\n        }\r\n        document.send_save.submit();\r\n    }\r\n    function isNull(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n\r\n    function isNumeric(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) >= '0' && str.charAt(i) <= '9' )) {\r\n                charCnt++;\r\n");
      // publishWin opens open_sort.jsp with type=7 in a modal dialog. It passes the read-only date
      // field as info[0], and the context path is inserted so the URL resolves from the
      // application root.
      out.write("            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n    function publishWinold(name) {\r\n        window.open(name,\"calendar\",\"toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=no,resizable=no,width=220,height=300,left=500,top=350, screenX=400, screenY=400\");\r\n    }\r\n    function publishWin(year,month) {\r\n        var info = new Object ();\r\n        info[0] = document.send_save.date;\r\n        //info[1] = document.frmadduser.usr_parname;\r\n\tvar winopts = \"dialogHeight:348px; dialogWidth:238px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      // The two hidden forms target different pages. Their year, month, day, subject and content
      // stay empty until on() fills them.
      out.write("/open_sort.jsp?type=7&year=\"+year+\"&month=\"+month, info , winopts);\r\n        return ;\r\n    }\r\n    function winclose(){\r\n      window.close();\r\n    }\r\n//-->\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=5 marginwidth=0 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=500>\r\n\r\n<form name=\"go_work\" method=\"post\" action=\"./addsch_w.jsp\" >\r\n    <input type=\"hidden\" name=\"year\">\r\n    <input type=\"hidden\" name=\"month\">\r\n    <input type=\"hidden\" name=\"day\">\r\n    <input type=\"hidden\" name=\"org_id\" value=\"");
      out.print(org_id);
      out.write("\">\r\n    <input type=\"hidden\" name=\"team_id\" value=\"");
      out.print(team_id);
      out.write("\">\r\n    <input type=\"hidden\" name=\"subject\">\r\n    <input type=\"hidden\" name=\"content\">\r\n</form>\r\n<form name=\"go_special\" method=\"post\" action=\"./addsch_s.jsp\" >\r\n    <input type=\"hidden\" name=\"year\">\r\n    <input type=\"hidden\" name=\"month\">\r\n    <input type=\"hidden\" name=\"day\">\r\n    <input type=\"hidden\" name=\"org_id\" value=\"");
      out.print(org_id);
      out.write("\">\r\n    <input type=\"hidden\" name=\"team_id\" value=\"");
      out.print(team_id);
      out.write("\">\r\n    <input type=\"hidden\" name=\"subject\">\r\n    <input type=\"hidden\" name=\"content\">\r\n</form>\r\n\t<tr>\r\n      <td width=500 valign=top>\r\n        <table cellpadding=0 cellspacing=0 border=0>\r\n          <tr>\r\n            <td><img src=\"../images/table/p_dot.gif\" width=588 height=24 border=0></td>\r\n            <td rowspan=3><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n          </tr>\r\n          <tr>\r\n            <td width=500 valign=top>\r\n              <table cellpadding=0 cellspacing=0 border=0>\r\n\r\n\r\n\r\n                <form name=\"send_save\" method=\"post\"  action=\"addsch_save.jsp\">\r\n                    <input type=\"hidden\" name=\"ap_num\"  value=\"");
      // Posting ap_num back lets the save page tell an edit apart from a new entry, which is
      // posted as 0.
      out.print(ap_num);
      out.write("\">\r\n                    <input type=\"hidden\" name=\"org_id\" value=\"");
      out.print(org_id);
      out.write("\">\r\n                    <input type=\"hidden\" name=\"team_id\" value=\"");
      out.print(team_id);
      out.write("\">\r\n\r\n                <tr>\r\n                  <td >\r\n                    <table cellpadding=0 cellspacing=0 border=0>\r\n                      <tr>\r\n                        <td width=30 height=30><img src=\"../images/table/p_index_point01.gif\" width=30 height=9 border=0></td>\r\n                        <td width=* class=\"t1\"><b>添加日程</b></td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                <tr>\r\n                  <td >\r\n                    <table cellpadding=0 cellspacing=0 border=0>\r\n                      <tr>\r\n                        <td colspan=2 bgcolor=\"");
      out.print(tabColor);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=588 height=5 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=2 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=\"2\" height=22 bgcolor=\"");
      out.print(topColor);
      // The first radio has no onclick, so it keeps the user on this form. The other two call on()
      // with their value and leave this page.
      out.write("\" align=center class=\"t1\">\r\n                          <input type=radio name=\"write_go\" value=0 checked>\r\n                          &nbsp;&nbsp;&nbsp;日程\r\n                          <input type=radio name=\"write_go\" onclick=on(this.value) value=1 >\r\n                          行事历\r\n                          <input type=radio name=\"write_go\" onclick=on(this.value) value=2 >\r\n                          &nbsp;周年纪念日</td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td width=163 height=22 bgcolor=\"");
      out.print(topColor);
      out.write("\" align=center class=\"t1\">日期</td>\r\n                        <td width=470 height=22 bgcolor=\"");
      out.print(midColor);
      out.write("\" class=\"t1\">\r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n                            <tr>\r\n                              <td width=\"316\">\r\n                                <input type=text size=25 class=form name=\"date\" readonly value=\"");
      // Shown as year/month/day without zero padding; for example, 2020, 3 and 7 display as
      // 2020/3/7.
      out.print( year + "/" + month + "/" + day );
      out.write("\">\r\n                               </td>\r\n                              <td width=\"112\"><a href=\"javascript:publishWin(");
      out.print(year);
      out.write(',');
      out.print(month);
      out.write(")\"><img src=\"../images/button/cal_daychoice.gif\" width=\"76\" height=\"20\" border=0></a></td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td width=163 height=22 bgcolor=\"");
      out.print(topColor);
      out.write("\" align=center class=\"t1\">时间</td>\r\n                        <td width=470 height=22 bgcolor=\"");
      out.print(midColor);
      out.write("\" class=\"t1\">\r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n                            <tr>\r\n                              <td width=\"100%\" height=\"19\">\r\n                                <select name=\"ampm\" >\r\n                                  <option ");
      // The value 12 marks the afternoon option, matching the mytype set when hours above 12 were
      // reduced.
      out.print(mytype == 0 ? "selected " : "");
      out.write("value=\"0\">上午</option>\r\n                                  <option ");
      out.print(mytype == 12 ? "selected " : "");
      out.write("value=\"12\">下午</option>\r\n                                </select>\r\n                                <select name='hour'>\r\n                                ");

         // Writes the hour options 1 through 12. Only the option equal to hour_init is marked
         // selected, so an hour_init of 0 leaves the browser's first option shown.
         for (ix=1;ix<13;ix++)
	   {
	    	if(ix==hour_init)
                    out.println("<option  selected value='" + ix + "'>" + ix + " </option> ");
                  else
                    out.println("<option   value='" + ix + "'>"  + ix+ "</option> ");

           }
         
			
      out.write("\r\n                                </select>\r\n                                    点\r\n                                <input type=text size=6 class=form name=\"min\" value=\"");
      // The minute is a free-text field, printed as a number with no range checked here.
      out.print(min_init);
      out.write("\">分\r\n                                &nbsp;&nbsp;&nbsp;(在此时间提醒)\r\n\r\n                                </td>\r\n\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td>\r\n                      </tr>\r\n\r\n\r\n                      <tr>\r\n                        <td colspan=\"2\" height=22 bgcolor=\"");
      out.print(topColor);
      out.write("\" align=center class=\"t1\">\r\n                    ");
      	// A stored importance of exactly 1 checks the box; any other value leaves it clear.
      	String imp_chk = "";
      	if(imp_init == 1) 	imp_chk = "checked";
	else  imp_chk = "";
      	
      out.write("\r\n                          <input type=checkbox name=\"importance\"  value=\"1\" ");
      out.print(imp_chk);
      out.write(">\r\n                          &nbsp;&nbsp;&nbsp;重要\r\n                   ");
      	String dday_chk = "";
      	if(dday_init == 1) 	dday_chk = "checked";
	else  dday_chk = "";
      	
      out.write("\r\n                          <input type=checkbox name=\"dday\" value=\"1\" ");
      out.print(dday_chk);
      out.write(">\r\n                          &nbsp;&nbsp;&nbsp;D-Day\r\n&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp;\r\n                        ");
      String tmpStr = "";
      // tmpStr stays empty unless awake is 1, so any other stored value leaves the reminder
      // unchecked.
      if(awake==1)	tmpStr = "checked";
      
      out.write("\r\n                          <input type=checkbox name=\"awake\" value=\"1\" ");
      out.print(tmpStr);
      out.write(">\r\n                         提醒                          \r\n\t\t\t</td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=\"2\" height=22 bgcolor=\"");
      out.print(topColor);
      out.write("\" align=center class=\"t1\">提醒方法\r\n                        ");
 // The three strings mark at most one option as selected. Method 0 selects e-mail, 1 selects short
 // message, and any other value selects the last option.
 String s0 = "", s1 = "", s2 = "";
	if(notify_method==0) s0="selected";	
	else if(notify_method==1) s1="selected";
	else s2="selected";
	
      out.write("\r\n                              <select name=\"notify_method\">                          \r\n                                <option value=0 ");
      out.print(s0);
      out.write(">电子邮件</option>\r\n                                <option value=1 ");
      out.print(s1);
      out.write(">短消息</option>\r\n                                <option value=2 ");
      out.print(s2);
      out.write(">提示中心</option>\r\n                              </select>\r\n                        ");
 
	// The strings are reset before reuse so that no selection from the method select carries over.
	s0 = ""; s1 = ""; s2 = "";
	if(notify_term==0) s0="selected";	
	else if(notify_term==1) s1="selected";
	else s2="selected";
      
      out.write("\r\n                             <select name=\"notify_day\">\r\n                                <option value=0 ");
      out.print(s0);
      out.write(">当天</option>\r\n                                <option value=1 ");
      out.print(s1);
      // Option values are 0, 1 and 5. A term of 5, or any value other than 0 or 1, selects the
      // five-days-before option.
      out.write(">一天前</option>\r\n                                <option value=5 ");
      out.print(s2);
      out.write(">五天前</option>\r\n                            </select>\r\n            (在此期间提醒)\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td width=163 height=22 bgcolor=\"");
      out.print(topColor);
      out.write("\" align=center class=\"t1\" >标题</td>\r\n                        <td width=470 height=22 bgcolor=\"");
      out.print(midColor);
      out.write("\" class=\"t1\">\r\n                          <input type=text size=65 class=form name=\"subject\" value=\"");
      // The subject sits inside a double-quoted value attribute, so it passes through
      // escapeDoubleQuotes rather than escapeHtml.
      out.print(TextUtils.escapeDoubleQuotes(subject));
      out.write("\">\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=\"2\" height=22 bgcolor=\"");
      out.print(topColor);
      out.write("\" align=center class=\"t1\">\r\n                          <textarea cols=80 rows=6 class=form name=\"content\">");
      // The content is element text inside the textarea, so escaping &, < and > is enough to keep
      // it from closing the element.
      out.print(escapeHtml(content));
      out.write("</textarea>\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2 bgcolor=\"");
      out.print(tabColor);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=588 height=5 border=0></td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n\r\n                </form>\r\n\r\n              </table>\r\n            </td>\r\n          </tr>\r\n            <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=5 border=0></td>\r\n                      </tr>\r\n          <tr>\r\n            <td width=500 valign=top align=center>\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n                <tr>\r\n                  <td align=right width=\"60%\"><a href=\"javascript:save()\"><img src=\"../images/button/t_save.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n                  <td width=\"40%\"><a href=\"#\" onclick=\"javascript:winclose()\"><img src=\"../images/button/close2.gif\" width=\"69\" height=\"20\" border=0></a></td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n\t\t</td>\r\n\t\t\t\t</tr>\r\n");
      // Closes the outer table and the page.
      out.write("\t\t\t</table>\r\n</form>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // SkipPageException signals that output was ended on purpose, so it is neither cleared nor
      // reported.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Discards buffered but unsent HTML so that the error output does not follow a
        // half-written page. Failures while clearing are ignored.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // Forwards the throwable to the container's error handling for this page.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Returns the page context to the factory on success, on error and after early returns
      // alike.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

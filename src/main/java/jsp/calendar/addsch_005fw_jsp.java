/*
 * Renders an HTML form for adding or editing a calendar entry for the signed-in user, prefilled
 * with a date and, when an entry number is given, with that entry's title and description.
 * _jspService first checks the session user and reads the date and entry parameters, falling back
 * to today's date. It loads an existing entry through a workplace service, then writes the script,
 * three forms and the visible editor in one pass to the JspWriter. The visible form posts to
 * addsch_w_save.jsp, while two hidden forms let radio buttons carry the typed title and
 * description over to addsch.jsp or addsch_s.jsp. The page context taken at the start is released
 * in finally on every exit path.
 */
package jsp.calendar;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.bookmark.ServiceFactory;
import com.taltelin.modules.bookmark.WorkplaceService;
import com.taltelin.modules.workplace.BusinessObj;
import com.taltelin.system.SessionHelper;

import java.io.IOException;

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

public final class addsch_005fw_jsp extends HttpJspBase implements JspSourceDependent {
   /**
    * Shared by all requests; it hands out the per-request page context in _jspService and takes it
    * back in finally.
    */
   private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
   /**
    * Returned by getDependants for the JspSourceDependent contract; nothing in this class assigns
    * it, so it holds null.
    */
   private static java.util.List _jspx_dependants;
   /**
    * Set once in _jspInit from the application's JSP context; the request path in this class does
    * not read it.
    */
   private javax.el.ExpressionFactory _el_expressionfactory;
   /**
    * Looked up by class name in _jspInit; ServletContext.getAttribute yields null when no such
    * attribute exists.
    */
   private AnnotationProcessor _jsp_annotationprocessor;

   public Object getDependants() {
      return _jspx_dependants;
   }

   /**
    * Runs once before any request is served, so both fields are in place before _jspService runs.
    */
   public void _jspInit() {
      this._el_expressionfactory = _jspxFactory.getJspApplicationContext(this.getServletConfig().getServletContext()).getExpressionFactory();
      this._jsp_annotationprocessor = (AnnotationProcessor)this.getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
   }

   public void _jspDestroy() {
   }

   // Escapes text for output inside HTML element content
   private static String escapeHtml(String text) {
      // Null in gives null out, and an empty string gives an empty string, since the loop then
      // never runs.
      if (text == null) return null;
      // Capacity starts at the input length and grows as entities lengthen the output.
      StringBuilder sb = new StringBuilder(text.length());
      for (int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
         // The four listed characters become entities and every other character is copied as is;
         // for example a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
         switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            default: sb.append(c);
         }
      }
      return sb.toString();
   }

   /**
    * Builds the whole response in a fixed order: session check, parameter reading and defaults,
    * optional entry load, then static markup interleaved with printed values. Any early return or
    * exception still reaches the finally block.
    */
   public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      Object page = this;
      JspWriter out = null;
      PageContext pageContext = null;

      try {
         // Set before the page context is created, so the writer obtained from it encodes with
         // gb2312.
         response.setContentType("text/html;charset=gb2312");
         // Arguments mean no error page URL, a session is required, an 8192-character buffer and
         // autoflush. The buffer is what lets the catch block clear partial output.
         pageContext = _jspxFactory.getPageContext(this, request, response, (String)null, true, 8192, true);
         ServletContext application = pageContext.getServletContext();
         ServletConfig config = pageContext.getServletConfig();
         HttpSession session = pageContext.getSession();
         out = pageContext.getOut();

         out.write("\r\n\r\n");

  // On a null result the page ends here, with only the two line breaks above written by this
  // method. The return still passes through finally.
  Integer user_sid = SessionHelper.requireUserId(request, response);
  if (user_sid == null) return;
  // The return value is discarded; only the call itself happens here.
  SessionHelper.getClientId2(request);
  // Missing parameters default to 0. Both values are echoed unchanged into hidden inputs of all
  // three forms.
  int org_id = TextUtils.getIntParam(request, "org_id", 0);
  int team_id = TextUtils.getIntParam(request, "team_id", 0);
  // Only indexes 2, 3 and 5 are read, so the array needs at least six entries. A shorter one
  // throws into the catch block.
  String[] skin = SessionHelper.getSkinColorsForRequest(request);
  String skin1 = skin[2];
  String skin2 = skin[3];
  String skin5 = skin[5];

  String user_id=user_sid.toString();
  WorkplaceService prjtrack = ServiceFactory.createWorkplaceService();
  BusinessObj scbo = new BusinessObj();
  // Today's date comes from the server's default time zone. MONTH is zero-based, so a March date
  // gives 2 and month_1 becomes 3.
  java.util. GregorianCalendar gc = new java.util. GregorianCalendar();
  gc.setTime(new java.util.Date());
  int year_1 = gc.get(gc.YEAR);
  int month_1 = gc.get(gc.MONTH)+1;
  int day_1 = gc.get(gc.DAY_OF_MONTH);
  TextUtils chk_str = new TextUtils();
  // A zero result is treated below the same as an absent parameter, so year=0 and no year both end
  // up as the current year.
  int year_sel  = chk_str.digitsToInt(request.getParameter("year"));
  int month_sel = chk_str.digitsToInt(request.getParameter("month"));
  int day_sel   = chk_str.digitsToInt(request.getParameter("day"));
  int wo_num    = chk_str.digitsToInt(request.getParameter("sc_num"));
  String subject = chk_str.blankToEmpty(request.getParameter("subject"));
  String content = chk_str.blankToEmpty(request.getParameter("content"));
  // Each part defaults on its own: a request with only year=2000 keeps 2000 and takes the current
  // month and day. Values are not range-checked, so month=13 is printed as 13.
  if (year_sel == 0) year_sel = year_1;
  if (month_sel == 0) month_sel = month_1;
  if (day_sel == 0) day_sel = day_1;
  // Start and end are copies of the same date, so the form opens with a one-day span.
  int start_year = year_sel;
  int start_month = month_sel;
  int start_day = day_sel;
  int end_year = year_sel;
  int end_month = month_sel;
  int end_day = day_sel;

  // Both texts pass through isoToGbk before being echoed. An entry loaded below replaces them, so
  // the conversion only affects values posted from another form.
  subject = TextUtils.isoToGbk(subject);
  content = TextUtils.isoToGbk(content);

  // An existing entry number loads its title and description
  int event_class=0;
  // Zero means a new entry, and the form keeps whatever subject and content were posted.
  if (wo_num != 0) {
     scbo = prjtrack.getBusiness(wo_num);
     // The loaded entry's creator must equal the session user by Integer.equals. Otherwise the
     // page ends with no form written.
     if (scbo != null && !user_sid.equals(scbo.getCreatedby())) return;
     content=scbo.getBizDesc();
     subject=scbo.getBizName();
     // event_class is left at 0 on both paths, so the importance checkbox below is written
     // unchecked.
     event_class=0;
  }



      // The on(flag) script copies the chosen date and the typed title and description into go_app
      // when flag is 1 and into go_special otherwise, then submits. The year, month and day are
      // printed straight into the script as numbers.
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>:: JGQ KMS ::</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<script language=\"JavaScript\">\r\n    function on(flag){\r\n        if ( flag == 1){\r\n            document.go_app.year.value=\"");
      out.print(year_sel);
      out.write("\"\r\n            document.go_app.month.value=\"");
      out.print(month_sel);
      out.write("\"\r\n            document.go_app.day.value=\"");
      out.print(day_sel);
      out.write("\"\r\n            document.go_app.subject.value=document.send_save.subject.value;\r\n            document.go_app.content.value=document.send_save.content.value;\r\n            document.go_app.submit();\r\n        }else{\r\n            document.go_special.year.value=\"");
      out.print(year_sel);
      out.write("\"\r\n            document.go_special.month.value=\"");
      out.print(month_sel);
      out.write("\"\r\n            document.go_special.day.value=\"");
      out.print(day_sel);
      // save() rejects a title with no character other than a space. isNull counts non-space
      // characters, so "   " counts 0 and triggers the alert.
      out.write("\"\r\n            document.go_special.subject.value=document.send_save.subject.value;\r\n            document.go_special.content.value=document.send_save.content.value;\r\n            document.go_special.submit();\r\n        }\r\n    }\r\n    function save(){\r\n        var subject = document.send_save.subject.value;\r\n\t\tif (subject == \"\") {\r\n\t\t\talert(\"enter title\");\r\n\t\t\tdocument.send_save.subject.focus();\r\n\t\t\treturn;\r\n\t\t}\r\n        if (isNull(subject)){\r\n            alert(\"enter title\");\r\n            document.send_save.subject.focus();\r\n            return;\r\n        }\r\n        send_save.submit();\r\n    }\r\n    function isNull(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n\r\n\r\n    function publishWinold(name) {\r\n        window.open(name,\"calendar\",\"toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=no,resizable=no,width=220,height=300,left=500,top=350, screenX=400, screenY=400\");\r\n");
      out.write("    }\r\n    \r\n    function publishWins(year,month) {\r\n        var info = new Object ();\r\n        info[0] = document.send_save.sdate;\r\n        //info[1] = document.frmadduser.usr_parname;\r\n\tvar winopts = \"dialogHeight:330px; dialogWidth:235px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      // Prefixing the context path makes the date-picker URL resolve wherever the application is
      // mounted.
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=7&year=\"+year+\"&month=\"+month, info , winopts);\r\n        return ;\r\n    }    \r\n     \r\n    function publishWin(year,month,formfiled) {\r\n        var info = new Object ();\r\n        info[0] = formfiled;\r\n        //info[1] = document.frmadduser.usr_parname;\r\n\tvar winopts = \"dialogHeight:348px; dialogWidth:238px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      // go_app and go_special have the same fields; only their action differs. Their year, month,
      // day, subject and content stay empty until on() fills them.
      out.write("/open_sort.jsp?type=7&year=\"+year+\"&month=\"+month, info , winopts);\r\n        return ;\r\n    }\r\n        \r\n    function winclose(){\r\n      close();\r\n    }\r\n\r\n</script>\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n</head>\r\n<body topmargin=0 leftmargin=5 marginwidth=0 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=500>\r\n<form name=\"go_app\" method=\"post\" action=\"./addsch.jsp\" >\r\n    <input type=\"hidden\" name=\"year\">\r\n    <input type=\"hidden\" name=\"month\">\r\n    <input type=\"hidden\" name=\"day\">\r\n     <input type=\"hidden\" name=\"org_id\" value=\"");
      out.print(org_id);
      out.write("\">\r\n    <input type=\"hidden\" name=\"team_id\" value=\"");
      out.print(team_id);
      out.write("\">\r\n    <input type=\"hidden\" name=\"subject\">\r\n    <input type=\"hidden\" name=\"content\">\r\n</form>\r\n<form name=\"go_special\" method=\"post\" action=\"./addsch_s.jsp\" >\r\n    <input type=\"hidden\" name=\"year\">\r\n    <input type=\"hidden\" name=\"month\">\r\n    <input type=\"hidden\" name=\"day\">\r\n     <input type=\"hidden\" name=\"org_id\" value=\"");
      out.print(org_id);
      out.write("\">\r\n    <input type=\"hidden\" name=\"team_id\" value=\"");
      out.print(team_id);
      out.write("\">\r\n    <input type=\"hidden\" name=\"subject\">\r\n    <input type=\"hidden\" name=\"content\">\r\n</form>\r\n\t<tr>\r\n      <td width=500 valign=top>\r\n        <table cellpadding=0 cellspacing=0 border=0>\r\n          <tr>\r\n            <td><img src=\"../images/table/p_dot.gif\" width=588 height=24 border=0></td>\r\n            <td rowspan=3><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n          </tr>\r\n          <tr>\r\n            <td width=500 valign=top>\r\n              <table cellpadding=0 cellspacing=0 border=0>\r\n\r\n              <form name=\"send_save\" action=\"addsch_w_save.jsp\" method=\"post\">\r\n                <input type=\"hidden\" name=\"wo_num\" value=\"");
      // Carries 0 for a new entry or the number of the entry being edited to the save page.
      out.print(wo_num);
      out.write("\">\r\n                 <input type=\"hidden\" name=\"org_id\" value=\"");
      out.print(org_id);
      out.write("\">\r\n                 <input type=\"hidden\" name=\"team_id\" value=\"");
      out.print(team_id);
      out.write("\">\r\n\r\n                <tr>\r\n                  <td >\r\n                    <table cellpadding=0 cellspacing=0 border=0>\r\n                      <tr>\r\n                        <td width=30 height=30><img src=\"../images/table/p_index_point01.gif\" width=30 height=9 border=0></td>\r\n                        <td width=* class=\"t1\"><b>添加行事历</b></td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                <tr>\r\n                  <td >\r\n                    <table cellpadding=0 cellspacing=0 border=0>\r\n                      <tr>\r\n                        <td colspan=2 bgcolor=\"");
      out.print(skin5);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=588 height=5 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=2 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=\"2\" height=22 bgcolor=\"");
      out.print(skin1);
      // Only values 1 and 2 call on(), which leaves this page. Value 0 is checked by default and
      // stands for staying on this form.
      out.write("\" align=center class=\"t1\">\r\n                          <input type=radio name=\"write_go\" value=\"1\" onclick=on(this.value)  >\r\n                          &nbsp;&nbsp;&nbsp;日程\r\n                          <input type=radio name=\"write_go\" value=0 checked>\r\n                          行事历\r\n                          <input type=radio name=\"write_go\" value=\"2\"onclick=on(this.value)>\r\n                         &nbsp;周年纪念日</td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td width=163 height=22 bgcolor=\"");
      out.print(skin1);
      out.write("\" align=center class=\"t1\">日期</td>\r\n                        <td width=470 height=22 bgcolor=\"");
      out.print(skin2);
      out.write("\" class=\"t1\">\r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n                            <tr>\r\n                              <td width=\"316\">\r\n                                开始&nbsp; <input type=text size=25 class=form name=\"sdate\" readonly value=\"");
      // Printed without padding, so month 3 and day 5 appear as /3/5.
      out.print(start_year+"/"+start_month+"/"+start_day);
      out.write("\">\r\n                                </td>\r\n                              <td width=\"112\"><a href=\"javascript:publishWin(");
      // publishWin opens the picker at this year and month. The field reference passed with it
      // tells the dialog which input receives the chosen date.
      out.print(start_year);
      out.write(',');
      out.print(start_month);
      out.write(",document.send_save.sdate)\"><img src=\"../images/button/cal_daychoice.gif\" width=\"76\" height=\"20\" border=0></a></td>\r\n                            </tr>\r\n                            <tr>\r\n                              <td width=\"316\">\r\n                                结束&nbsp; <input type=text size=25 class=form name=\"edate\" readonly value=\"");
      out.print(end_year+"/"+end_month+"/"+end_day);
      out.write("\">\r\n                              </td>\r\n                              <td width=\"112\"><a href=\"javascript:publishWin(");
      out.print(end_year);
      out.write(',');
      out.print(end_month);
      out.write(",document.send_save.edate)\"><img src=\"../images/button/cal_daychoice.gif\" width=\"76\" height=\"20\" border=0></a></td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=\"2\" height=22 bgcolor=\"");
      out.print(skin1);
      out.write("\" align=center class=\"t1\">\r\n                   ");

                   String checked_0 = "";
                   // event_class is 0 on every path above, so this branch does not run and
                   // checked_0 stays empty.
                   if (event_class == 1) {
                    checked_0 = "checked";
                    }
           
      out.write("\r\n                          <input type=checkbox name=\"importance\" value=1 ");
      out.print(checked_0);
      out.write(">\r\n                          &nbsp;&nbsp;&nbsp;重要</td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td width=163 height=22 bgcolor=\"");
      out.print(skin1);
      out.write("\" align=center class=\"t1\">标题</td>\r\n                        <td width=470 height=22 bgcolor=\"");
      out.print(skin2);
      out.write("\" class=\"t1\">\r\n                          <input type=text size=65 class=form name=\"subject\" value=\"");
      // The title lands inside a double-quoted value attribute, so it goes through
      // escapeDoubleQuotes rather than escapeHtml.
      out.print(TextUtils.escapeDoubleQuotes(subject));
      out.write("\">\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=\"2\" height=22 bgcolor=\"");
      out.print(skin1);
      out.write("\" align=center class=\"t1\">\r\n                          <textarea cols=80 rows=6 class=form name=\"content\">");
      // In textarea content, escapeHtml turns '<' into &lt;, so text such as </textarea> is shown
      // as typed and the element is not closed early.
      out.print(escapeHtml(content));
      out.write("</textarea>\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=1 border=0></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td colspan=2 bgcolor=\"");
      out.print(skin5);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=588 height=5 border=0></td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n\r\n                </form>\r\n\r\n\r\n              </table>\r\n            </td>\r\n          </tr>\r\n            <tr>\r\n                        <td colspan=2><img src=\"../images/table/p_dot.gif\" width=588 height=5 border=0></td>\r\n                      </tr>\r\n          <tr>\r\n            <td width=500 valign=top align=center>\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n                <tr>\r\n                  <td align=right width=\"60%\"><a href=\"javascript:save()\"><img src=\"../images/button/t_save.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n                  <td width=\"40%\"><a href=\"javascript:winclose()\"><img src=\"../images/button/close2.gif\" width=\"69\" height=\"20\" border=0></a></td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n");
      // Written as a separate chunk after the table markup, closing the page.
      out.write("</form>\r\n</body>\r\n</html>");
      } catch (Throwable t) {
         // SkipPageException signals that the page stopped on purpose, so it is dropped without
         // clearing output or calling the handler.
         if (!(t instanceof SkipPageException)) {
            // Discards buffered but unsent output so the error handling does not follow a
            // half-written page. A failure while clearing is ignored.
            if (out != null && out.getBufferSize() != 0) {
               try {
                  out.clearBuffer();
               } catch (IOException e) {
               }
            }

            if (pageContext != null) {
               // Only reached when the page context was created; an exception thrown before that
               // is not passed on from here.
               pageContext.handlePageException(t);
            }
         }
      } finally {
         // Runs after a normal end, an exception, or either early return above, so each request's
         // page context goes back to the factory.
         _jspxFactory.releasePageContext(pageContext);
      }

   }
}

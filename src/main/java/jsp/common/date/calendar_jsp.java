/*
 * Serves one fixed HTML page, encoded as GBK, that works as a pop-up date picker; every request
 * writes the same markup and embedded JavaScript, and no request data is read. In the browser,
 * setDate runs on load. It reads the opener window's dateField, parses a month/day/year value from
 * it or falls back to today, and draws that month. The navigation buttons and the month and year
 * controls update the calControl form and call displayCalendar, which fills a grid of 42 buttons
 * in the calButtons form. Clicking a day button calls returnDate, which writes the zero-padded
 * date back into the opener's field and closes the pop-up.
 */
package jsp.common.date;

public final class calendar_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by all instances; it supplies the page context for each request and the expression
   * factory looked up in _jspInit.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Never assigned in this class, so it stays null and getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  /**
   * Set once in _jspInit and not read again by _jspService.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request is served. It fetches the expression factory from the
   * application's JSP context and the annotation processor from a servlet-context attribute keyed
   * by that class's name; getAttribute yields null when no such attribute is stored.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * Nothing is acquired per instance, so there is nothing to release.
   */
  public void _jspDestroy() {
  }

  /**
   * Handles every request the same way: it sets the response type, obtains a page context and
   * writer, streams the page text, then releases the context in finally.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // Must come before the page context obtains the writer, because the response charset is
      // fixed once a writer exists; otherwise the CJK labels below would be encoded with the
      // default charset.
      response.setContentType("text/html;charset=GBK");
      // The arguments give no error-page URL, request a session, and set an 8192-character buffer
      // with autoflush. Buffering keeps output uncommitted until it fills, which is what lets the
      // catch block clear a partial page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      // A session is created if none exists because the page context was asked for one, though
      // nothing below uses it.
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
      out.write("<html>\r\n\r\n");
      out.write("<head>\r\n");
      out.write("<title>Calendar</title>\r\n");
      out.write("<script language=\"JavaScript\">\r\n");
      // Holds 1 when the browser exposes a style object on the form. It gates every visibility
      // change in displayCalendar, so older browsers only get the blanked labels.
      out.write("var styleFlag;\r\n");
      out.write("function setDate() {\r\n");
      out.write("    styleFlag = document.calControl.style?1:0;\r\n");
      // Top-level function code runs with this as the window, so dateField, inDate and later
      // focusDay become window globals shared by all handlers. The opening page must set
      // opener.dateField before this runs.
      out.write("    this.dateField   = opener.dateField;\r\n");
      out.write("    this.inDate      = dateField.value;\r\n");
      out.write("\r\n");
      out.write("    var now   = new Date();\r\n");
      out.write("    var day   = now.getDate();\r\n");
      out.write("    var month = now.getMonth();\r\n");
      out.write("    var year  = now.getFullYear();\r\n");
      out.write("\r\n");
      // Expects MM/DD/YYYY. For example, "03/07/2024" gives inMonth "03" then 3, inDay "07" then
      // 7, and inYear 2024, so month becomes 2 after the zero-based shift. The leading zero is
      // stripped so that older parseInt does not read "08" as octal.
      out.write("    if (inDate.indexOf('/')) {\r\n");
      out.write("    var inMonth = inDate.substring(0,inDate.indexOf(\"/\"));\r\n");
      out.write("    if (inMonth.substring(0,1) == \"0\" && inMonth.length > 1)\r\n");
      out.write("    inMonth = inMonth.substring(1,inMonth.length);\r\n");
      out.write("    inMonth = parseInt(inMonth);\r\n");
      out.write("    var inDay   = inDate.substring(inDate.indexOf(\"/\") + 1, inDate.lastIndexOf(\"/\"));\r\n");
      out.write("    if (inDay.substring(0,1) == \"0\" && inDay.length > 1)\r\n");
      out.write("    inDay = inDay.substring(1,inDay.length);\r\n");
      out.write("    inDay = parseInt(inDay);\r\n");
      out.write("    var inYear  = parseInt(inDate.substring(inDate.lastIndexOf(\"/\") + 1, inDate.length));\r\n");
      // A part that parses to NaN or 0 is falsy, so today's value is kept for that part. An empty
      // field yields NaN for all three parts and leaves today's date.
      out.write("    if (inDay) {day = inDay;}\r\n");
      out.write("    if (inMonth) {month = inMonth-1;}\r\n");
      out.write("    if (inYear) {year = inYear;}\r\n");
      out.write("    }\r\n");
      // Stored globally because displayCalendar focuses the button for focusDay, while selectDate
      // and the arrow handlers pass day 0 and leave it unchanged.
      out.write("    this.focusDay = day;\r\n");
      // The select's option order matches Date.getMonth, so index 0 is the first month.
      out.write("    document.calControl.month.selectedIndex = month;\r\n");
      out.write("    document.calControl.year.value = year;\r\n");
      out.write("    displayCalendar(day, month, year);\r\n");
      out.write("    }\r\n");
      out.write("\r\n");
      // Same redraw as setDate, but always from the clock and ignoring the opener's field.
      out.write("function setToday() {\r\n");
      out.write("    var now   = new Date();\r\n");
      out.write("    var day   = now.getDate();\r\n");
      out.write("    var month = now.getMonth();\r\n");
      out.write("    var year  = now.getFullYear();\r\n");
      out.write("\r\n");
      out.write("    this.focusDay = day;\r\n");
      out.write("    document.calControl.month.selectedIndex = month;\r\n");
      out.write("    document.calControl.year.value = year;\r\n");
      out.write("    displayCalendar(day, month, year);\r\n");
      out.write("    }\r\n");
      // Returns true only for a string of exactly four characters. Otherwise it alerts, selects
      // the field and returns undefined, which callers treat as false and skip the redraw.
      out.write("function isFourDigitYear(year) {\r\n");
      out.write("    if (year.length != 4) {\r\n");
      out.write("    alert (\"Sorry, the year must be four-digits in length.\");\r\n");
      out.write("    document.calControl.year.select();\r\n");
      out.write("    document.calControl.year.focus();\r\n");
      out.write("    }\r\n");
      out.write("    else {return true;\r\n");
      out.write("    }\r\n");
      out.write("    }\r\n");
      // Shared handler for the month select and the year box. Day 0 makes displayCalendar keep the
      // earlier focusDay.
      out.write("function selectDate() {\r\n");
      out.write("    var year  = document.calControl.year.value;\r\n");
      out.write("    if (isFourDigitYear(year)) {\r\n");
      out.write("    var day   = 0;\r\n");
      out.write("    var month = document.calControl.month.selectedIndex;\r\n");
      out.write("    displayCalendar(day, month, year);\r\n");
      out.write("    }\r\n");
      out.write("}\r\n");
      // year comes from the text box as a string; the -- operator converts it to a number before
      // it is written back.
      out.write("function setPreviousYear() {\r\n");
      out.write("    var year  = document.calControl.year.value;\r\n");
      out.write("    if (isFourDigitYear(year)) {\r\n");
      out.write("    var day   = 0;\r\n");
      out.write("    var month = document.calControl.month.selectedIndex;\r\n");
      out.write("    year--;\r\n");
      out.write("    document.calControl.year.value = year;\r\n");
      out.write("    displayCalendar(day, month, year);\r\n");
      out.write("    }\r\n");
      out.write("}\r\n");
      out.write("function setPreviousMonth() {\r\n");
      out.write("    var year  = document.calControl.year.value;\r\n");
      out.write("    if (isFourDigitYear(year)) {\r\n");
      out.write("    var day   = 0;\r\n");
      out.write("    var month = document.calControl.month.selectedIndex;\r\n");
      // Wraps from the first month (index 0) to the last (11) and steps the year back, but only
      // while the year is above 1000. Example: index 0 of 2024 becomes index 11 of 2023.
      out.write("    if (month == 0) {\r\n");
      out.write("    month = 11;\r\n");
      out.write("    if (year > 1000) {\r\n");
      out.write("    year--;\r\n");
      out.write("    document.calControl.year.value = year;\r\n");
      out.write("    }\r\n");
      out.write("    }\r\n");
      out.write("    else {\r\n");
      out.write("    month--;\r\n");
      out.write("    }\r\n");
      out.write("    document.calControl.month.selectedIndex = month;\r\n");
      out.write("    displayCalendar(day, month, year);\r\n");
      out.write("    }\r\n");
      out.write("}\r\n");
      out.write("function setNextMonth() {\r\n");
      out.write("var year  = document.calControl.year.value;\r\n");
      out.write("if (isFourDigitYear(year)) {\r\n");
      out.write("var day   = 0;\r\n");
      out.write("var month = document.calControl.month.selectedIndex;\r\n");
      // Wraps from index 11 to 0 and advances the year. The ++ turns the string "2024" into the
      // number 2025.
      out.write("if (month == 11) {\r\n");
      out.write("month = 0;\r\n");
      out.write("year++;\r\n");
      out.write("       document.calControl.year.value = year;\r\n");
      out.write("        }\r\n");
      out.write("        else {\r\n");
      out.write("        month++;\r\n");
      out.write("        }\r\n");
      out.write("        document.calControl.month.selectedIndex = month;\r\n");
      out.write("        displayCalendar(day, month, year);\r\n");
      out.write("    }\r\n");
      out.write("}\r\n");
      out.write("function setNextYear() {\r\n");
      out.write("    var year  = document.calControl.year.value;\r\n");
      out.write("    if (isFourDigitYear(year)) {\r\n");
      out.write("    var day   = 0;\r\n");
      out.write("    var month = document.calControl.month.selectedIndex;\r\n");
      out.write("    year++;\r\n");
      out.write("    document.calControl.year.value = year;\r\n");
      out.write("    displayCalendar(day, month, year);\r\n");
      out.write("    }\r\n");
      out.write("}\r\n");
      // Lays out the month on a Sunday-first grid. startingPos is the weekday of the 1st (0 for
      // Sunday), and days becomes one past the last filled button. Example: a 31-day month
      // starting Wednesday gives startingPos 3, so buttons 0–2 are blank, 3–33 show 1–31, and
      // 34–41 are blank.
      out.write("function displayCalendar(day, month, year) {\r\n");
      out.write("    day     = parseInt(day);\r\n");
      out.write("    month   = parseInt(month);\r\n");
      out.write("    year    = parseInt(year);\r\n");
      out.write("    var i   = 0;\r\n");
      out.write("    var now = new Date();\r\n");
      out.write("    if (day == 0) {\r\n");
      out.write("    var nowDay = now.getDate();\r\n");
      out.write("    }\r\n");
      out.write("    else {\r\n");
      out.write("    var nowDay = day;\r\n");
      out.write("    }\r\n");
      // getDaysInMonth takes a 1-based month, so the zero-based value is shifted here.
      out.write("    var days         = getDaysInMonth(month+1,year);\r\n");
      // Date's constructor takes the zero-based month, so no shift is needed here.
      out.write("    var firstOfMonth = new Date (year, month, 1);\r\n");
      out.write("    var startingPos  = firstOfMonth.getDay();\r\n");
      out.write("    days += startingPos;\r\n");
      out.write("\r\n");
      out.write("//MAKE BEGINNING NON-DATE BUTTONS BLANK\r\n");
      // Blank cells get exactly three spaces, the value returnDate checks to ignore clicks on
      // them.
      out.write("    for (i = 0; i < startingPos; i++) {\r\n");
      out.write("        document.calButtons.elements[i].value = \"   \";\r\n");
      out.write("        if (styleFlag) document.calButtons.elements[i].style.visibility=\"hidden\";\r\n");
      out.write("    }\r\n");
      out.write("    // SET VALUES FOR DAYS OF THE MONTH\r\n");
      out.write("    for (i = startingPos; i < days; i++)\r\n");
      out.write("    {\r\n");
      out.write("     document.calButtons.elements[i].value = i-startingPos+1;\r\n");
      out.write("     document.calButtons.elements[i].onClick = \"returnDate\"\r\n");
      out.write("     if (styleFlag) document.calButtons.elements[i].style.visibility=\"visible\";\r\n");
      out.write("    }\r\n");
      out.write("    // MAKE REMAINING NON-DATE BUTTONS BLANK\r\n");
      // 42 is six rows of seven, matching but0 to but41. Every month fits, since at most 6 leading
      // blanks plus 31 days is 37.
      out.write("    for (i=days; i<42; i++)  {\r\n");
      out.write("        document.calButtons.elements[i].value = \"   \";\r\n");
      out.write("        if (styleFlag) document.calButtons.elements[i].style.visibility=\"hidden\";\r\n");
      out.write("    }\r\n");
      out.write("    // GIVE FOCUS TO CORRECT DAY\r\n");
      // Example: focusDay 15 with startingPos 3 focuses element 17, which displays 15. elements[]
      // counts the controls of calButtons in document order, so the buttons must stay the first
      // controls in that form.
      out.write("    document.calButtons.elements[focusDay+startingPos-1].focus();\r\n");
      out.write("}\r\n");
      out.write("// GET NUMBER OF DAYS IN MONTH\r\n");
      // month is 1-based here. Any value outside 1–12 matches no branch and returns undefined.
      out.write("function getDaysInMonth(month,year)  {\r\n");
      out.write("var days;\r\n");
      out.write("if (month==1 || month==3 || month==5 || month==7 || month==8 ||\r\n");
      out.write("month==10 || month==12)  days=31;\r\n");
      out.write("else if (month==4 || month==6 || month==9 || month==11) days=30;\r\n");
      out.write("else if (month==2)  {\r\n");
      out.write("if (isLeapYear(year)) {days=29;}\r\n");
      out.write("else {\r\n");
      out.write("days=28;\r\n");
      out.write("}\r\n");
      out.write("}\r\n");
      out.write("return (days);\r\n");
      out.write("}\r\n");
      out.write("// CHECK TO SEE IF YEAR IS A LEAP YEAR\r\n");
      out.write("function isLeapYear (Year) {\r\n");
      // Since && binds tighter than ||, this reads "divisible by 4 and not by 100, or divisible by
      // 400": 2024 and 2000 are leap years, 1900 is not.
      out.write("    if (((Year % 4)==0) && ((Year % 100)!=0) || ((Year % 400)==0)) {\r\n");
      out.write("    return (true);\r\n");
      out.write("    }\r\n");
      out.write("    else {\r\n");
      out.write("    return (false);\r\n");
      out.write("    }\r\n");
      out.write("}\r\n");
      out.write("// SET FORM FIELD VALUE TO THE DATE SELECTED\r\n");
      // Pads month and day to two characters, so index 2, day 7 and year 2024 give "03/07/2024". A
      // blank button's three-space value is already longer than one character, so it is not padded
      // and fails the check below, and the click does nothing.
      out.write("function returnDate(inDay) {\r\n");
      out.write("  var day   = inDay;\r\n");
      out.write("  var month = (document.calControl.month.selectedIndex)+1;\r\n");
      out.write("  var year  = document.calControl.year.value;\r\n");
      out.write("  if ((\"\"+month).length == 1) {\r\n");
      out.write("    month=\"0\"+month;\r\n");
      out.write("  }\r\n");
      out.write("  if ((\"\"+day).length == 1) {\r\n");
      out.write("    day=\"0\"+day;\r\n");
      out.write("  }\r\n");
      out.write("  if ((\"\"+year).length == 1) {\r\n");
      out.write("    year=\"0\"+year;\r\n");
      out.write("  }\r\n");
      out.write("  if (day != \"   \") {\r\n");
      // Writes the same MM/DD/YYYY form that setDate parses, so reopening the picker on this field
      // shows the chosen date.
      out.write("    dateField.value = month + \"/\" + day + \"/\" + year;\r\n");
      out.write("    dateField.focus();\r\n");
      out.write("    window.close()\r\n");
      out.write("  }\r\n");
      out.write("}\r\n");
      out.write("// -->\r\n");
      // The split writes join into an ordinary closing script tag.
      out.write("</");
      out.write("script>\r\n");
      out.write("</");
      out.write("head>\r\n");
      out.write("<");
      // onload calls setDate only after both forms exist, since it reads calControl and fills
      // calButtons.
      out.write("body bgcolor=\"#FFFFFF\" onload=\"setDate()\" text=\"#000000\" link=\"#CC3333\">\r\n");
      out.write("<center>\r\n");
      // Returning false stops Enter in the year box from submitting the form and reloading the
      // pop-up.
      out.write("<form name=\"calControl\" onSubmit=\"return false;\">\r\n");
      out.write("<table cellpadding=0 cellspacing=0 border=0>\r\n");
      out.write("<tr><td colspan=7>\r\n");
      out.write("<center>\r\n");
      // Twelve options in calendar order; selectedIndex 0–11 is the zero-based month used by every
      // handler.
      out.write("<select name=\"month\" onChange='selectDate()'>\r\n");
      out.write("<option>\u4e00\u6708\r\n");
      out.write("<option>\u4e8c\u6708\r\n");
      out.write("<option>\u4e09\u6708\r\n");
      out.write("<option>\u56db\u6708\r\n");
      out.write("<option>\u4e94\u6708\r\n");
      out.write("<option>\u516d\u6708\r\n");
      out.write("<option>\u4e03\u6708\r\n");
      out.write("<option>\u516b\u6708\r\n");
      out.write("<option>\u4e5d\u6708\r\n");
      out.write("<option>\u5341\u6708\r\n");
      out.write("<option>\u5341\u4e00\u6708\r\n");
      out.write("<option>\u5341\u4e8c\u6708\r\n");
      out.write("</select>\r\n");
      // maxlength caps the entry at four characters; isFourDigitYear still rejects shorter values.
      out.write("<input name=\"year\" type=text size=4 maxlength=4 onChange=\"selectDate()\">\r\n");
      out.write("</center>\r\n");
      out.write("</td>\r\n");
      out.write("</tr>\r\n");
      out.write("<tr>\r\n");
      out.write("<td colspan=7>\r\n");
      out.write("<center>\r\n");
      // The two writes join into a button labelled "<<". It and the four buttons after it call the
      // year, month and today handlers.
      out.write("<input type=button name=\"previousYear\" value=\"");
      out.write("<<\"    onClick=\"setPreviousYear()\">\r\n");
      out.write("<input type=button name=\"previousYear\" value=\" < \"   onClick=\"setPreviousMonth()\">\r\n");
      out.write("<input type=button name=\"previousYear\" value=\"\u4eca\u5929\" onClick=\"setToday()\">\r\n");
      out.write("<input type=button name=\"previousYear\" value=\" > \"   onClick=\"setNextMonth()\">\r\n");
      out.write("<input type=button name=\"previousYear\" value=\">");
      out.write(">\"    onClick=\"setNextYear()\">\r\n");
      out.write("</center>\r\n");
      out.write("</td>\r\n");
      out.write("</tr>\r\n");
      out.write("</form>\r\n");
      out.write("<form name=\"calButtons\">\r\n");
      out.write("<tr height=10><td></td></tr>\r\n");
      // Seven header cells; the first column is Sunday because displayCalendar puts the 1st at the
      // index returned by getDay, where 0 is Sunday.
      out.write("<tr><td><center><font size=-1 face=\"Arial,Helv,Helvetica\" color=\"#AA0000\"><b>\u65e5</b></font></center></td>\r\n");
      out.write("<td><center><font size=-1 face=\"Arial,Helv,Helvetica\" color=\"#000000\"><b>\u4e00</b></font></center></td>\r\n");
      out.write("<td><center><font size=-1 face=\"Arial,Helv,Helvetica\" color=\"#000000\"><b>\u4e8c</b></font></center></td>\r\n");
      out.write("<td><center><font size=-1 face=\"Arial,Helv,Helvetica\" color=\"#000000\"><b>\u4e09</b></font></center></td>\r\n");
      out.write("<td><center><font size=-1 face=\"Arial,Helv,Helvetica\" color=\"#000000\"><b>\u56db</b></font></center></td>\r\n");
      out.write("<td><center><font size=-1 face=\"Arial,Helv,Helvetica\" color=\"#000000\"><b>\u4e94</b></font></center></td>\r\n");
      out.write("<td><center><font size=-1 face=\"Arial,Helv,Helvetica\" color=\"#00AA00\"><b>\u516d</b></font></center></td></tr>\r\n");
      // Each button passes its shown label to returnDate. Button n sits at elements[n], the index
      // displayCalendar writes to.
      out.write("<tr><td><input type=\"button\" name=\"but0\"  value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td\r\n");
      out.write(">\r\n");
      out.write("<td><input type=\"button\" name=\"but1\"  value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but2\"  value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but3\"  value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but4\"  value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but5\"  value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but6\"  value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td></t\r\n");
      out.write("r>\r\n");
      out.write("<tr><td><input type=\"button\" name=\"but7\"  value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td\r\n");
      out.write(">\r\n");
      out.write("<td><input type=\"button\" name=\"but8\"  value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but9\"  value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but10\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but11\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but12\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but13\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td></t\r\n");
      out.write("r>\r\n");
      out.write("<tr><td><input type=\"button\" name=\"but14\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td\r\n");
      out.write(">\r\n");
      out.write("<td><input type=\"button\" name=\"but15\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but16\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but17\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but18\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but19\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but20\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td></t\r\n");
      out.write("r>\r\n");
      out.write("<tr><td><input type=\"button\" name=\"but21\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td\r\n");
      out.write(">\r\n");
      out.write("<td><input type=\"button\" name=\"but22\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but23\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but24\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but25\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but26\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but27\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td></t\r\n");
      out.write("r>\r\n");
      out.write("<tr><td><input type=\"button\" name=\"but28\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td\r\n");
      out.write(">\r\n");
      out.write("<td><input type=\"button\" name=\"but29\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but30\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but31\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but32\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but33\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but34\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td></t\r\n");
      out.write("r>\r\n");
      out.write("<tr><td><input type=\"button\" name=\"but35\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td\r\n");
      out.write(">\r\n");
      out.write("<td><input type=\"button\" name=\"but36\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but37\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but38\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but39\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but40\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td>\r\n");
      out.write("<td><input type=\"button\" name=\"but41\" value=\"    \" onClick=\"returnDate(this.value)\" style=\"width:22px\" width=22></td></t\r\n");
      out.write("r>\r\n");
      out.write("</");
      out.write("form></");
      out.write("table>\r\n");
      out.write("</");
      out.write("form>\r\n");
      out.write("\r\n");
      out.write("</");
      out.write("center>");
      out.write("</");
      out.write("body>\r\n");
      out.write("\r\n");
      out.write("</");
      out.write("html>\r\n");
    } catch (java.lang.Throwable t) {
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        // Clearing is attempted only when output is buffered. An IOException, which clearBuffer
        // throws once output has already been flushed, is ignored so the error is still handled.
        if (out != null && out.getBufferSize() != 0)
          try {
            out.clearBuffer();
          } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Returns the page context to the factory on every path, including after an error.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

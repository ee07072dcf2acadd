/*
 * Serves a task-report page for one work item. Every request needs a logged-in user; otherwise the
 * method returns early. When the form posts op=insert, request fields are built into a
 * BusinessreportObj and saved through WorkplaceService. On success, the user's task status and the
 * work item's progress and accumulated cost are updated, and the cost update is serialized on the
 * class lock. Each request then reloads the work item and drops it if it belongs to another
 * client. Its name and description prefill the report textarea, and strsuc and strmsg decide
 * whether the page shows the form again or only a result with a close button.
 */
package jsp.workplace;

import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.bookmark.ServiceFactory;
import com.taltelin.modules.bookmark.WorkplaceService;
import com.taltelin.modules.workplace.BusinessObj;
import com.taltelin.modules.workplace.BusinessreportObj;
import com.taltelin.system.SessionHelper;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class report_005fadd_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {



  /**
   * Shared factory that hands out a PageContext at the start of each request and takes it back in
   * the finally block.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Caches the EL expression factory and the annotation processor from the servlet context; the
   * processor is null when that context attribute is not set.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Replaces the five HTML-significant characters with entities and turns null into an empty
   * string. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. The textarea body below
   * passes through this, so text from the work item cannot close the textarea tag.
   */
  private static String escapeHtml(String s) {
    if (s == null) return "";
    StringBuilder sb = new StringBuilder(s.length());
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
   * Runs on every GET and POST, does the optional insert first, and then always renders the page
   * from the state left in title, content, work_id, strsuc and strmsg.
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
      // The content type is set before the page context is created, so the writer taken from it
      // encodes output as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // Takes a session, an 8192-byte buffer and autoflush; the buffer lets the catch block
      // discard partial output before error handling.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

      // A null user id ends the request here, after only the two leading line breaks have been
      // written.
      Integer userid = SessionHelper.requireUserId(request,response);
      if(userid == null){
        return ;
      }
      // The client id is stamped on new reports and later used for the ownership check, which
      // calls equals on it, so it must be non-null whenever the work item is found.
      Integer clientid = SessionHelper.getClientId2(request);
      // String form of the user id, as updateTaskUserStatus expects; it is passed to that call
      // before any later reassignment.
      String b_userid = userid.toString();

      WorkplaceService workplaceService=ServiceFactory.createWorkplaceService();
 TextUtils textUtils1=new TextUtils();
 DateHelper helper= new DateHelper();

			// Falls back to the given default 0 when the parameter is not supplied; this id is
			// echoed into the form and used to look up the work item.
			int work_id=textUtils1.getIntParam( request, "work_id", 0) ;
			String title="";
			String content="";


      // An empty op means plain display; the form always posts op=insert through a hidden field,
      // so each submit takes the insert branch.
      String op=textUtils1.getRequestParam( request, "op", "") ;
      String strmsg="";
      boolean strsuc=false;
      if(op.equals("insert")){


            // On insert, the id comes from my_work_id, which the form fills with work_id and which
            // the selection dialog in view_prolist1 can overwrite.
            work_id=textUtils1.getIntParam( request, "my_work_id", 0) ;
            float cost_sum = 0;
					BusinessreportObj report = new BusinessreportObj();
					// The project id is fixed at 0; the report is tied to the work item only
					// through its biz id, and the current user is both creator and executor.
					report.setProId(new Integer(0));
          report.setBizId(new Integer(work_id));
					report.setClientId(clientid);
					report.setCreatedby(userid);
					report.setExecutor(userid);
					// The two free-text fields are read with the Gbk variant, while the numeric
					// fields below use the plain getRequestParam.
					title =textUtils1.getRequestParamGbk( request, "subject", "") ;
					content = textUtils1.getRequestParamGbk( request, "content", "") ;

					report.setName(title);
					report.setContent(content);

					// parseFloat throws NumberFormatException on non-numeric input, and that
					// reaches the outer catch as a page error. For example, "12.5" gives 12.5f and
					// an absent field gives 0.0.
					float cost = Float.parseFloat(textUtils1.getRequestParam( request, "cost", "0.0"));
					report.setCost(new Float(cost));

					// Progress is read here but is only clamped after the report has been stored.
					int progress = textUtils1.getIntParam( request, "progress", 0);

					// A positive return from addReport counts as success; only then is this user's
					// status on the work item set to 2 and the work item itself updated.
					if(workplaceService.addReport(report) > 0) {
              workplaceService.updateTaskUserStatus(2,work_id,b_userid,clientid);

              // The class lock makes the read of the old cost and the write of the new sum one
              // step for all requests through this page in the same class loader. Without it, two
              // concurrent reports could both read the same old cost, and one amount would be
              // lost.
              synchronized (report_005fadd_jsp.class) {
              BusinessObj oldbusi= workplaceService.getBusiness(work_id);
              // Clamps progress to the range 0 to 100: 150 becomes 100, and -5 becomes 0.
              if (progress >= 100)
                 progress = 100;
              if (progress < 0)
                 progress = 0;

             // A missing work item or a null cost counts as 0. For example, an old cost of 100
             // plus a reported 25.5 stores 125.5.
             float old_cost = (oldbusi != null && oldbusi.getCost() != null) ? oldbusi.getCost().floatValue() : 0;
             cost_sum = old_cost + cost;//report of cost
             // Progress is overwritten with the reported value, not added, whereas cost is
             // accumulated.
             workplaceService.updateBusinessProgress(progress,cost_sum,work_id,clientid);
              }

						// strsuc true later switches the page to show the message with only a
						// close button.
						strmsg="创建任务报告成功!";
             strsuc=true;
					} else {
            strmsg="创建任务报告失败!";
            strsuc=false;
					}
 		}


      // Runs on every request. After an insert, work_id holds the my_work_id value, so the item
      // just reported on is the one reloaded.
      BusinessObj oldbusi= workplaceService.getBusiness(work_id);
      // A work item owned by another client is treated as not found, so its name and description
      // are never shown.
      if (oldbusi != null && !clientid.equals(oldbusi.getClientId())) oldbusi = null;



      java.sql.Timestamp cur_date = textUtils1.now();

      String realppid="";

      if(oldbusi!=null) {

        // Overwrites title and content with the work item's name and description, which also
        // replaces any text just submitted.
        title= oldbusi.getBizName();
        content= oldbusi.getBizDesc();
        cur_date=oldbusi.getCreated();
        b_userid=oldbusi.getCreatedby().toString();
      }

	    cur_date=null;
	    // Year and month are passed into the calendar popup URL built in publishWin.
	    String year = helper.getYear();
			String month = helper.getMonth();




			// Joins the text as title, a dashed line, body and a line of equals signs. For
			// example, "Foo" and "Bar" give "Foo\n-----...\nBar\n=====...\n". If no work item is
			// found on a plain display, only the two separator lines remain, and a null
			// description would appear as "null" through string concatenation.
			content =  title + "\n" + "---------------------------" + "\n" + content + "\n" + "===========================" + "\n";


      // view_prolist1 opens a modal selector that writes into ppb and my_work_id. aboutTo copies
      // realppb into the hidden test_1 form and posts it into the invisible iframe.
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>统一信息管理系统导航</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script language=\"javascript\">\r\n    function aboutTo() {\r\n      test_1.a_to.value = toreport.realppb.value;\r\n      test_1.submit();\r\n    }\r\n\r\n\r\n    function view_prolist1(){\r\n        var info = new Object ();\r\n        info[0] = document.toreport.ppb;\r\n        info[1] = document.toreport.my_work_id;\r\n        var url =\"km_wp_viewbusi.jsp\";\r\n\tvar winopts = \"dialogHeight:450px; dialogWidth:475px; leftmargin:30px; marginwidth:30px;  center:yes; help:no; resizable:no; scroll:yes; status:no;\";\r\n\tvar popWindow = window.showModalDialog(url,info, winopts);\r\n\talert(document.toreport.my_work_id.value);\r\n    }\r\n\r\n\r\n    function publishWinold(name) {\r\n        window.open(name,\"calendar\",\"toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=no,resizable=no,width=220,height=300,left=500,top=350, screenX=400, screenY=400\");\r\n    }\r\n    \r\n");
      out.write("    function publishWin() {\r\n        var info = new Object ();\r\n        info[0] = document.toreport.date;\r\n        //info[1] = document.frmadduser.usr_parname;\r\n\tvar winopts = \"dialogHeight:330px; dialogWidth:235px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=7&year=");
      out.print(year);
      out.write("&month=");
      out.print(month);
      // save_submit requires a non-blank subject and content, and numeric, non-negative cost and
      // progress, with progress between 0 and 100. The server clamps progress again regardless.
      out.write("\", info , winopts);\r\n        return ;\r\n    }\r\n    function save_submit(){\r\n        var busi_name = document.toreport.subject.value;\r\n        var propartbusi = document.toreport.ppb.value;\r\n        if (  busi_name == \"\") {\r\n          alert(\" 请输入任务报告标题.\");\r\n          document.toreport.subject.focus();\r\n          return;\r\n        }\r\n        if (isNull(busi_name)){\r\n          alert(\"请输入任务报告标题!\");\r\n          document.toreport.subject.focus();\r\n          return;\r\n        }\r\n        /*if (propartbusi == \"\") {\r\n          alert(\" 请输入工程/小组/任务。\");\r\n          document.toreport.ppb.focus();\r\n          return;\r\n        }\r\n        if (isNull(propartbusi)){\r\n          alert(\"工程/小组/任务的名称为空，请输入!!!\");\r\n          document.toreport.ppb.focus();\r\n          return;\r\n        }*/\r\n        \r\n        if(isNull(document.toreport.content.value)) {\r\n            alert(\"请输入任务报告的内容.\");\r\n            return;\r\n        }\r\n        \r\n        if(document.toreport.content.value == \"\") {\r\n            alert(\"请输入任务报告的内容.\");\r\n            return;\r\n        }   \r\n");
      out.write("\r\n        if(isNull(document.toreport.cost.value)) {\r\n            alert(\"请输入费用.\");\r\n            return;\r\n        }\r\n\r\n        if(isNull(document.toreport.progress.value)) {\r\n            alert(\"请输入进程.\");\r\n            return;\r\n        }\r\n\r\n        if ( !isNumeric(document.toreport.progress.value,\"\")){\r\n            alert(\"进程必须为数字.\");\r\n            document.toreport.progress.focus();\r\n            return;\r\n        }else{\r\n          if(document.toreport.progress.value > 100 || document.toreport.progress.value < 0  ){\r\n            alert(\"进程必须在0－100之间.\");\r\n            document.toreport.progress.focus();\r\n            return;\r\n          }\r\n        }\r\n        if( !isNumeric(document.toreport.cost.value,\"\")){\r\n          alert(\"费用必须为数字.\");\r\n          document.toreport.cost.focus();\r\n          return;\r\n        }else{\r\n          if(document.toreport.cost.length >8){\r\n            alert(\"仅可输入8位数.\");\r\n            document.toreport.cost.focus();\r\n            return;\r\n          }\r\n        }     \r\n      toreport.submit();\r\n    }\r\n    function isNull(str) {\r\n");
      // isNull treats a value as blank only when every character is a space, so a value made only
      // of tabs or newlines passes.
      out.write("        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n    \r\n    function isNumericold(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) >= '0' && str.charAt(i) <= '9' )) {               \r\n                    charCnt++;          \r\n            }          \r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n    \r\n    function isNumeric(str){\r\n           if(str=='')\r\n            {\r\n               return false;\r\n            }\r\n           if(isNaN(str))\r\n           {\r\n               return false;\r\n           }\r\n           if(parseFloat(str)<0){\r\n               return false;\r\n           }\r\n\r\n           return true;\r\n       }  \r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" topmargin=0 leftmargin=0>\r\n<table width=\"450\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" bgcolor=\"b5b5b5\">\r\n  <tr>\r\n");
      out.write("    <td>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#FFFFFF\" class=t1>\r\n        <tr bgcolor=\"AEE0E3\">\r\n          <td height=\"24\" align=center bgcolor=\"AEE0E3\"><img src=\"../images/icon/group_mod.gif\" width=\"11\" height=\"11\">\r\n            <b>报告任务</b> </td>\r\n        </tr>\r\n        <tr bgcolor=8AB9BA>\r\n          <td colspan=\"2\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td align=center height=\"19\">&nbsp;</td>\r\n        </tr>\r\n        ");
      // The success branch shows the message between spacer rows and renders no form fields.
      if(strsuc!=false && strmsg.length() >0){
      out.write("\r\n        <tr>\r\n          <td align=center height=\"89\">&nbsp;</td>\r\n        </tr>\r\n        <tr>\r\n          <td align=center height=\"19\">&nbsp;");
      out.print(strmsg);
      out.write("</td>\r\n        </tr>\r\n        <tr>\r\n          <td align=center height=\"59\">&nbsp;</td>\r\n        </tr>\r\n        ");
      }else{
                // On failure the message is shown above the form, so the user can submit again.
                if (strsuc==false && strmsg.length() >0){
      out.write("\r\n          <tr>\r\n          <td align=center height=\"19\">&nbsp;");
      out.print(strmsg);
      out.write("</td>\r\n         </tr>\r\n         ");
}
               {
      // Both hidden fields carry the same id, so the next post finds it in my_work_id even if the
      // selector is never used.
      out.write("\r\n        <tr>\r\n          <td align=center>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=95% class=t4>\r\n            <form name=\"toreport\" action=\"\" method=\"post\">\r\n              <input type=\"hidden\" name =\"work_id\" value=\"");
      out.print(work_id);
      out.write("\">\r\n              <input type=\"hidden\" name =\"my_work_id\" value=\"");
      out.print(work_id);
      out.write("\">\r\n              <input type=\"hidden\" name =\"op\" value=\"insert\">\r\n              <input type=\"hidden\" name =\"realppb\" value=\"0\" >\r\n\r\n              <tr>\r\n                <td height=\"4\"><img src=\"../images/table/p_dot.gif\" width=20 height=4 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <Td bgcolor=#B5B5B5><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=eeeeee height=25>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"13\" class=t4>\r\n                    <tr>\r\n                      <td width=\"20%\" align=left>[标题]</td>\r\n                      <td width=\"80%\"><input type=\"text\" name=\"subject\" value=\"\" size=40></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <Td bgcolor=#B5B5B5><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n");
      out.write("              <tr>\r\n              <tr>\r\n                <td>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t4 bgcolor=\"EAEBEC\">\r\n\r\n                    <tr>\r\n                      <td width=\"25%\" align=left height=\"19\">[项目/小组/任务]</td>\r\n                      <td width=\"75%\" height=\"19\">\r\n                          <input type=\"text\" name=\"ppb\" value=\"\" size=30 readonly >\r\n                          <a href=\"javascript:view_prolist1()\">[选择]</a>\r\n                      </td>\r\n                    </tr>\r\n\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <Td bgcolor=#B5B5B5><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n              <tr>\r\n                <td>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" height=\"13\" class=t1>\r\n                    <tr bgcolor=EAEBEC height=20>\r\n\r\n                      <td width=\"14%\" align=left bgcolor=\"EAEBEC\">[日期]</td>\r\n");
      out.write("                      <td width=\"16%\">\r\n                        <input type=\"text\"  size=10 name=\"date\" value=\"");
      // The date field is display-only here; the insert branch never reads a date parameter.
      out.print( helper.format("YYYY/MM/DD"));
      out.write("\" readonly>\r\n                      </td>\r\n                      <td width=\"70%\" align=\"left\">\r\n                        <a href=\"javascript:publishWin()\">\r\n                        <img src=\"../images/button/cal_daychoice.gif\" width=\"76\" height=\"20\" border=0></a>\r\n                      </td>\r\n\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <Td bgcolor=#B5B5B5><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" height=\"13\" class=t1>\r\n                    <tr bgcolor=EAEBEC height=20>\r\n                      <td width=\"12%\" align=left bgcolor=\"EAEBEC\">[费用]</td>\r\n                      <td width=\"38%\">\r\n                        <input type=\"text\"  size=15 name=\"cost\" value=\"0\">(元)\r\n                      </td>\r\n                      <td width=\"12%\" align=left bgcolor=\"EAEBEC\">[进程]</td>\r\n");
      out.write("                      <td width=\"38%\">\r\n                        <input type=\"text\"  size=15 name=\"progress\" value=\"0\">(%)\r\n                      </td>\r\n\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <Td bgcolor=#B5B5B5><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n              <tr bgcolor=\"F3F9F9\">\r\n                <td align=center><br>\r\n                  <table width=\"94%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <tr>\r\n                      <td>\r\n                        <textarea cols=55 rows=10 name=\"content\">");
      // Only this field is prefilled; subject stays empty even when a work item was found.
      out.print(escapeHtml(content));
      out.write("</textarea>\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                  !!内容不能超过1000字.<br>\r\n                </td>\r\n              </tr>\r\n            ");
      out.write("\r\n              <tr>\r\n                <Td bgcolor=#B5B5B5><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n              <tr>\r\n                <td><img src=\"../images/table/p_dot.gif\" width=20 height=4 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=../image/1.gif height=3></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        ");
      }}
      out.write("\r\n        <tr height=35 align=center>\r\n          <td>\r\n            <table border=0>\r\n              <tr height=28>\r\n              ");
      // After a successful insert only the close button appears; otherwise register and cancel are
      // offered.
      if (strsuc != false){
      out.write("\r\n              <td width=\"69\"><a href=\"javascript:window.close()\"><img src=\"../images/button/close2.gif\" width=\"69\" height=\"20\" border=\"0\"></a></td>\r\n              ");
      }else{
                   {
      out.write("\r\n                <td width=\"51\"><a href=\"javascript:save_submit()\"><img src=\"../images/button/t_register.gif\" width=\"51\" height=\"20\" border=\"0\"></a></td>\r\n                <td width=\"51\"><a href=\"javascript:window.close()\"><img src=\"../images/button/t_cancel.gif\" width=\"51\" height=\"20\" border=\"0\"></a></td>\r\n              ");
      }}
      // The test_1 form targets the zero-size iframe, so posting it leaves this page in place.
      out.write("  \r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  </form>\r\n</table>\r\n\r\n  <iframe name=\"noshow1\" src=./blank.html scrolling=\"No\" height=0 width=0  frameborder=\"0\"></iframe>\r\n  <form name=\"test_1\" method =\"post\" target=\"noshow1\" action=\"work_request_noshow.jsp\" >\r\n    <input type=\"hidden\" name=\"a_to\">\r\n  </form>\r\n</body>\r\n</html>");
} catch (Throwable t) {
      // SkipPageException ends the page silently. Any other throwable, including a failed cost
      // parse, clears the buffered output and is handed to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Returns the page context to the factory whether the request completed, returned early or
      // threw.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

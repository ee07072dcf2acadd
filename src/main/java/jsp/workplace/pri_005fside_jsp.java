/*
 * Renders a workplace side panel, as one HTML table cell, for the logged-in user. After reading
 * the user and client ids from the session, it writes browser script whose functions open modal
 * dialogs on open_sort.jsp, then fetches two business lists from a WorkplaceService and prints
 * them, padding each to at least six rows. Each entry of the second list gets a collapsible box
 * listing its reports, driven by hide/show script functions whose names match the box's div id by
 * list index. All output goes through the page context's buffered JspWriter, and failures other
 * than SkipPageException clear that buffer before the page context handles them.
 */
package jsp.workplace;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.bookmark.ServiceFactory;
import com.taltelin.modules.bookmark.WorkplaceService;
import com.taltelin.modules.workplace.BusinessreportObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;

import java.util.List;
import java.util.Map;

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
 * Servlet page class: the container calls _jspInit once, _jspService for each request, and
 * _jspDestroy on unload.
 */
public final class pri_005fside_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared default factory that hands out and later takes back the PageContext for each request.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * JspSourceDependent hook; nothing in this class assigns the field, so it returns null.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Replaces the five HTML-special characters with entities so database text can sit inside
   * markup; for example "A<B" becomes "A&lt;B". A null input returns null rather than an empty
   * string.
   */
  private static String htmlEscape(String s) {
    if (s == null) return null;
    // The extra 16 chars of capacity leave room for a few entities before the builder has to grow.
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (int k = 0; k < s.length(); k++) {
      char c = s.charAt(k);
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

  public void _jspInit() {
    // Looks up the EL expression factory through the application context tied to this servlet's
    // context.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        // The annotation processor is whatever object the servlet context holds under that class's
        // name, and it is null if none was registered.
        _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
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
      // The content type is set before the writer is obtained, so the Chinese text below is
      // encoded with this charset.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: no error page URL, a session is required, an 8192-byte buffer and auto-flush;
      // the session, writer and context read below all come from this page context.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

		// When no user id comes back the method returns at once; the finally block still releases
		// the page context, so only the leading blank lines are written.
		Integer user_id = SessionHelper.requireUserId(request, response); 
		if (user_id == null) return;
		Integer dep_id = SessionHelper.getClientId2(request);
		int set, objtype, i, report_size, j;
		String uname;
		
		String userId = String.valueOf(user_id);
		// One service instance serves both list queries and the per-entry report query below.
		WorkplaceService workplaceService = ServiceFactory.createWorkplaceService();
		List list_report;
		Map mpidx_report;
		
		new TextUtils();
		

      // The dialog URLs are built from the request's context path so they resolve however the
      // application is mounted; showModalDialog blocks until the dialog closes, which is why the
      // code after it can act on the outcome.
      out.write("\r\n<script>\r\n    function view_report2old(pro_id,report_id,set){\r\n        var url =\"view_report.jsp?pro_id=\"+pro_id+\"&report_id=\"+report_id+\"&set=\"+set;\r\n        window.open(url,\"view_report\",\"toolbar=no,location=no,directories=no,status=yes,menubar=no,scrollbars=yes,resizable=no,width=470,height=500,left=300,top=150, screenX=1, screenY=1\");\r\n    }\r\n    \r\n    function view_report2(pro_id,report_id,set){\r\n        var info = new Object ();        \r\n\tvar winopts = \"dialogHeight:470px; dialogWidth:480px; leftmargin:30px; marginwidth:30px;  center:yes; help:no; resizable:no; scroll:yes; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=11&pro_id=\"+pro_id+\"&report_id=\"+report_id+\"&set=\"+set, info , winopts);\r\n    }\r\n    \r\n    function viewreportold(work_id){\r\n        var url =\"work_view.jsp?work_id=\"+work_id;\r\n        window.open(url,\"view_work\",\"toolbar=no,location=no,directories=no,status=yes,menubar=no,scrollbars=yes,resizable=no,width=470,height=500,left=300,top=150, screenX=1, screenY=1\");\r\n    }\r\n    \r\n    function viewreport(work_id){\r\n        var info = new Object (); \r\n        info[0] = document.tmpdata.op;       \r\n\tvar winopts = \"dialogHeight:470px; dialogWidth:480px; leftmargin:30px; marginwidth:30px;  center:yes; help:no; resizable:no; scroll:yes; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      // viewreport passes the tmpdata form's op field to the dialog and reloads index.jsp only if
      // the dialog left it set to "delete" or "modify"; opentoreport always reloads once its
      // dialog closes.
      out.write("/open_sort.jsp?type=9&work_id=\"+work_id, info , winopts);\r\n\t//alert(info[0].value);\r\n\tif(info[0].value==\"delete\" || info[0].value==\"modify\"){\r\n\t    window.location='index.jsp';\r\n\t}\r\n    }\r\n    \r\n    function doreload(){\r\n       window.location='index.jsp';\r\n    }\r\n    \r\n    function opentoreportold(work_id){\r\n        var url =\"request_work.jsp?work_id=\"+work_id;\r\n        window.open(url,\"view_work\",\"toolbar=no,location=no,directories=no,status=yes,menubar=no,scrollbars=yes,resizable=no,width=470,height=500,left=300,top=150, screenX=1, screenY=1\");\r\n    }\r\n\r\n    function opentoreport(work_id){\r\n        var info = new Object ();        \r\n\tvar winopts = \"dialogHeight:470px; dialogWidth:480px; leftmargin:30px; marginwidth:30px;  center:yes; help:no; resizable:no; scroll:yes; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=10&work_id=\"+work_id, info , winopts);\r\n\twindow.location='index.jsp';\r\n    }\r\n\r\n</script>\r\n\r\n    <td width=\"150\" valign=top bgcolor=\"BCE4E5\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n      \r\n         <tr>\r\n          <td>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr height=30 valign=bottom>\r\n                <td width=\"25%\" align=center><img src=\"../images/icon/p_workfolder.gif\" width=\"24\" height=\"23\" border=0></td>\r\n                <td width=\"50%\"><font color=\"6F2582\">待处理任务</font></td>\r\n                <td width=\"25%\" align=center><a href=\"javascript:openwrite()\"><img src=\"../images/icon/work_write_right.gif\"width=24 height=20 border=0 alt=\"requesting task/task to execute - writing\"></a></td>\r\n              </tr>\r\n              <tr bgcolor=8AB9BA>\r\n                <td colspan=\"3\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n              <tr bgcolor=D8FAFB>\r\n");
      out.write("                <td colspan=\"3\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"4\" cellpadding=\"2\" class=t1>\r\n              <tr valign=top bgcolor=\"F3F9F9\">\r\n                <td width=\"94%\">\r\n\r\n");

        // First list, queried with type 1 for this user and client id; each row is a Map read by
        // key.
        list_report=workplaceService.getBusinessListCached( request, 1 ,userId, dep_id);

        report_size=list_report.size();

        for(i = 0; report_size > i; i++) {
            mpidx_report=(Map)list_report.get(i);
            // biz_id is read through its string form and parsed, so a missing or non-numeric id
            // throws and falls through to the catch block below.
            int reportId = new Integer(mpidx_report.get("biz_id").toString()).intValue();
            
            // objtype is set to 1 for every row, so each row takes the first branch and gets the
            // opentoreport and viewreport links.
            objtype=1;
            uname=mpidx_report.get("createdby").toString();
            String reportName = mpidx_report.get("biz_name").toString();
            if (objtype==1) {
	              out.write("\r\n                <a href=\"javascript:opentoreport(");
              out.print(reportId);
              out.write(")\"><img src=\"../images/icon/work_right.gif\" width=\"15\" height=\"15\" border=0 alt=\"填报任务报告\"></a>\r\n                <a href=\"javascript:viewreport(");
              out.print(reportId);
              out.write(")\">\r\n");
 
            } else {
	              out.write("\r\n                <a href=\"javascript:alert('项目内容已创建.')\"><img src=\"../images/icon/work_right.gif\" width=\"15\" height=\"15\" border=0 alt=\"填报任务报告\" ></a>\r\n                <a href=\"javascript:viewreport(");
              out.print(reportId);
              out.write(")\">\r\n");
 
            }
                String suffix = "";
                
                // The creator id is compared case-insensitively with the user id as a string; rows
                // created by someone else get a trailing marker and are printed in blue.
                if (!uname.equalsIgnoreCase(userId))
                {
                   suffix = "&nbsp;<font color='red' size=2>(请求)</font>";
                }
                if (!uname.equalsIgnoreCase(userId))
                {
                   out.println("<font color='0066cc'>");                     
                   // The name is truncated before escaping, so the 14-byte limit counts raw
                   // characters and an entity such as &amp; is never cut in half. Escaping after
                   // truncation keeps the output well-formed.
                   out.println(htmlEscape(TextUtils.truncateBytesWithMark(reportName,14,true)));
                   // The closing font tag and the marker are written together, so the marker sits
                   // outside the blue span.
                   out.println("</font>" + suffix);
                }
                else
                {
                   // Rows the user created are printed in full, without truncation.
                   out.println(htmlEscape(reportName) + suffix);
                }
	              out.write("\r\n               </a><br>\r\n");
 
        }
        // Pads the list to six lines so the panel keeps its height; with 2 rows, 6 - 2 = 4 blank
        // lines follow, and with 6 or more none.
        if (list_report.size()<6) {
            int iL = 6 - list_report.size();
            for (j = 0; iL > j; j++) {
                out.println("&nbsp;<br>");
            }
        }

	              out.write("\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr height=30 valign=bottom>\r\n                <td width=\"25%\" align=center><img src=\"../images/icon/p_workfolder.gif\" width=\"24\" height=\"23\"></td>\r\n                <td width=\"75%\"><font color=\"6F2582\">我请求的任务</font></td>\r\n              </tr>\r\n              <tr bgcolor=8AB9BA>\r\n                <td colspan=\"2\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n              <tr bgcolor=D8FAFB>\r\n                <td colspan=\"2\"><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td align=center>\r\n            <table width=\"98%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" class=t4>\r\n\r\n");

        // Second list, queried with type 2; its rows also carry a numeric status.
        list_report=workplaceService.getBusinessListCached( request, 2 ,userId, dep_id);

        report_size=list_report.size();
        for(i = 0; report_size > i; i++) {
            mpidx_report=(Map)list_report.get(i);
            int reportId = new Integer(mpidx_report.get("biz_id").toString()).intValue();
            // Status codes 1, 2, 3 and 9 each map to their own label, and any other value gets the
            // fallback label, so an unknown code still renders.
            int  reportStatus = new Integer(mpidx_report.get("status").toString()).intValue();
            String statusName = "";
            if (reportStatus == 1 ) statusName = "等待中";
            else if (reportStatus == 2 ) statusName = "进行中";
            else if (reportStatus == 3 ) statusName = "已拒绝";
            else if (reportStatus == 9 ) statusName = "已完成";
            else statusName = "未定义";
	      // Each row writes its own hideN/showN script pair, where N is the loop index, and each
	      // function switches the con_boxN div by its id; the index ties each pair of icons to the
	      // one box it opens or closes.
	      out.write("\r\n<script language=\"JavaScript\">\r\nfunction hide");
      out.print(i);
      out.write("(){\r\n\tdocument.all.con_box");
      out.print(i);
      out.write(".style.visibility = \"hidden\";\r\n\tdocument.all.con_box");
      out.print(i);
      out.write(".style.position = \"absolute\";\r\n}\r\nfunction show");
      out.print(i);
      out.write("(){\r\n\tdocument.all.con_box");
      out.print(i);
      out.write(".style.visibility = \"visible\";\r\n\tdocument.all.con_box");
      out.print(i);
      out.write(".style.position = \"relative\";\r\n}\r\n</script>              <tr bgcolor=\"D5ECEE\">\r\n                <td>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <tr>\r\n                      <td width=\"80%\">\r\n                       ");
      out.write("\r\n                        <a href=\"javascript:viewreport(");
      out.print(reportId);
      out.write(")\"><font color=\"#0066CC\">");

		// The name is cut to 14 bytes with the mark before it is escaped, and the status label
		// follows in parentheses inside the same link.
		out.println(htmlEscape(TextUtils.truncateBytesWithMark(mpidx_report.get("biz_name").toString(),14,true)));
                out.print("(" + statusName + ")");
		
	      out.write("</font><b><font color=\"#0066CC\">\r\n                        </font></b></a></td>\r\n                      <td width=\"20%\"><a href='javascript:hide");
      out.print(i);
      out.write("()'><img src=\"../images/icon/my_clo_win.gif\" width=\"13\" height=\"13\" border=\"0\"></a><a href='javascript:show");
      out.print(i);
      out.write("()'><img src=\"../images/icon/my_open_win.gif\" width=\"13\" height=\"13\" border=\"0\"></a></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=\"F3F9F9\" align=center>\r\n                ");

                String strtmp,position;
   		
   		// Only the first row's box starts expanded; the others are hidden and absolutely
   		// positioned, so they take no space until show is clicked.
   		if (i==0) {
                   strtmp = "visible";
                   position="relative";
   		} else {
                   strtmp = "hidden";
                   position="absolute";
   		}

	      out.write("\r\n<div id=\"con_box");
      out.print(i);
      out.write("\" style=\"MARGIN: 0px; PADDING-BOTTOM: 0px; PADDING-LEFT: 0px; PADDING-RIGHT: 0px; PADDING-TOP: 0px; POSITION: ");
      out.print(position);
      out.write("; VISIBILITY: ");
      out.print(strtmp);
      out.write("; WIDTH: 100%; Z-INDEX: 1; border-bgcolor: white\">\r\n                  <table class=t4>\r\n                    <tr><td>\r\n            ");

                 // Fetches the reports for this business id and client id, one query per row of
                 // the second list.
                 List list_i = workplaceService.getBusinessReportsCached( request, reportId,dep_id);
            String sql_name;
   		BusinessreportObj obj_i=null;
   		for(j = 0; j<list_i.size(); j++) {
   			obj_i = (BusinessreportObj)list_i.get(j);
                        // The display name comes from the user looked up by the report's creator
                        // id; a null or empty name is replaced with a fixed label.
                        sql_name =SystemLookup.getUser(obj_i.getCreatedby()).getName();
                        if( sql_name==null || sql_name.equals("") )
                            sql_name="已删除";
                        set=2;
                        //生成对人像显示名字的链接地址
	                out.println("<a href='javascript:view_report2("+obj_i.getProId()+","+obj_i.getReportId()+","+set+")'>"+htmlEscape(sql_name)+"</a>");
   			// Names are laid out two per line: j = 0 is followed by a space, j = 1 by a break, j =
   			// 2 by a space, and so on.
   			if((j+1)%2 == 0) {
   				out.println("<br>");
   			} else {
   				out.println(" ");
   			}
   		}
   		
              out.write("\r\n                    </tr></td>\r\n                  </table>\r\n</div>\r\n                </td>\r\n              </tr>\r\n              <tr bgcolor=\"ffffff\">\r\n                <td><img src=\"../images/table/p_dot.gif\" width=100% height=3 border=0></td>\r\n              </tr>\r\n ");
 
        }     
        // The same six-line padding as the first list, but wrapped in its own table because it
        // sits inside the t4 table of entries.
        if (list_report.size()<6) {
            int iL = 6 - list_report.size();
            
            out.write("\r\n                <table width=\"100%\" border=\"0\" cellspacing=\"4\" cellpadding=\"2\" class=t1>\r\n              <tr valign=top bgcolor=\"F3F9F9\">\r\n                <td width=\"94%\">\r\n  ");

            for (j = 0; iL > j; j++) {
                
	      out.write("\r\n        &nbsp;<br>\r\n");
 
            }
            
	      out.write("\r\n                </td>\r\n              </tr>\r\n              </table>\r\n\r\n");
 
        }
        
	              out.write("            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>   \r\n ");

      out.write(" \r\n");
    } catch (Throwable t) {
      // SkipPageException means the page stopped on purpose, so it is neither reported nor allowed
      // to clear output.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Buffered but unsent output is discarded so a half-built panel is not mixed into the
        // error response; an IOException while clearing is ignored so that the original exception
        // is the one handled.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return and any exception, so the page context and
      // its writer always go back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

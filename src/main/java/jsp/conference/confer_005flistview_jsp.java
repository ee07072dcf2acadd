/*
 * Renders one page of the logged-in client's conference records as an HTML table with paging
 * links. A request passes a login check, reads page_num and search_word (category is parsed too),
 * fetches the client's whole record list from the record service, and slices ten rows for the
 * requested page. It then writes those rows, a numbered page bar and register/delete buttons
 * between the included head and tail fragments. Query parameters other than page_num are
 * re-encoded into a prefix that every paging link reuses, so filters survive navigation. Any
 * throwable other than SkipPageException clears the buffered output and goes to the page context,
 * which was given /error.jsp as its error page.
 */
package jsp.conference;

import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.ChatRoomService;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.cop.ChatRecordObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.List;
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
 * <p>Title: 会议录管理</p>
 */
public final class confer_005flistview_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Feeds page_size, which sets the total page count; the row slice computes its bounds from a
   * literal 10, so both must agree.
   */
  static final int PAGE_SIZE = 10;

  /**
   * One factory shared by every instance; it supplies the page contexts and the application
   * context used below.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Caches the EL expression factory from the application context and the annotation processor
   * stored as a servlet-context attribute under its class name.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * The ampersand is replaced first so the entities made by the later replacements are not escaped
   * again, e.g. "<a&b>" becomes "&lt;a&amp;b&gt;"; a null input is returned as null, which
   * out.print writes as "null".
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&#39;");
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
      // The content type and charset are set before the page context is created, so the writer
      // obtained from it uses gb2312.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: error page /error.jsp, session required, 8192-byte buffer, auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

int record_count = 0;
int page_num = 0 ;
int page_size = PAGE_SIZE ;
String record_id = "";
String users = "";
String search_word = "" ;
int record_type = 0 ;
int attach_count = 0 ;


Vector session_info = null;
int session_info_num = 0;
Integer clientid = null;
String r_user_id = "";
String sort_field = "";
String subject = "";
int page_seq = 1;
int q_type = 0;
int category = 0;

// When no user id is obtained the method returns after only the leading blank lines; the finally
// block still releases the page context.
Integer rLoginUserID = SessionHelper.requireUserId( request, response);
if (rLoginUserID == null) {
    return;
}
// The client id selects which records listRecords returns; the user id is only used for the login
// check and userAccount.
clientid = SessionHelper.getClientId2(request);
ChatRoomService recordService = CommunityFactory.createRecordService();
String userAccount = String.valueOf(rLoginUserID);

      out.write(13);
      out.write(10);
      // Passing true flushes the buffered output before ch_head.jsp is included, so the head
      // fragment follows what was written so far.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "ch_head.jsp", out, true);
      out.write(13);
      out.write(10);
      out.write(13);
      out.write(10);

page_num = 1;
category = 0;
subject = "";
users = "";
record_type = 0;

if ( request.getParameter("page_num") == null){
    page_num = 1;
}else{
    // A non-numeric page_num makes Integer.parseInt throw, which the outer catch hands to the
    // error page.
    page_num = Integer.parseInt(request.getParameter("page_num"));
}
if (request.getParameter("category") == null){
    category = 0;
}else{
    category = Integer.parseInt(request.getParameter("category"));
}
if ( request.getParameter("search_word") == null){
    search_word = "";
}else{
    // The converted search word is later URL-encoded as GBK for each row's view link.
    search_word = TextUtils.isoToGbk(request.getParameter("search_word"));
}

      out.write(13);
      out.write(10);

// Builds a query prefix from every parameter except page_num, each pair ending in '&' so links can
// append page_num directly; for category=2&search_word=ab&page_num=3 it becomes
// "category=2&search_word=ab&" in enumeration order.
String argument = "";
Enumeration names = request.getParameterNames();
String name = "";
while(names.hasMoreElements()){
   name = (String)names.nextElement();
   if(name.equals("page_num"))
     continue;
        String value = (String) request.getParameter(name);
        // Names and values are encoded as ISO-8859-1 here, unlike the GBK encoding used for
        // search_word in the row links.
        argument += URLEncoder.encode(name, "ISO-8859-1") + "=" + URLEncoder.encode(value, "ISO-8859-1") + "&" ;
}

      out.write(13);
      out.write(10);

// Placeholder only; each loop pass replaces it with the current row's object.
ChatRecordObj chatRecordObj_g = new ChatRecordObj();

Vector chatRecordObj_Vec = new Vector();
DateHelper Date_obj = new DateHelper();

      out.write(13);
      out.write(10);

// start_rec ends as page_num*10, the 1-based last row of the page, and end_rec as start_rec-9, the
// first row; page 3 gives rows 21 to 30.
int start_rec , end_rec , x ;
start_rec = 10;
end_rec = 10;
start_rec = page_num * 10;
end_rec = start_rec - end_rec + 1;
// the client's records; this page shows rows end_rec to start_rec of them
List records = recordService.listRecords(clientid);
record_count = records.size();
// Both bounds are clamped to 0..record_count: with 25 records, page 3 takes subList(20,25), page 5
// takes subList(25,25) and page 0 (start 0, end -9) takes subList(0,0), so out-of-range pages show
// an empty table instead of throwing.
chatRecordObj_Vec.addAll(records.subList(Math.max(0, Math.min(end_rec - 1, record_count)), Math.max(0, Math.min(start_rec, record_count))));

    int pre_page = page_num - 1;
    int next_page = page_num + 1;
    // Ceiling division for the page count: 25 records give 2 remainder 5, so 3 pages; 20 give
    // exactly 2; 0 records give 0 pages.
    int q_mod = record_count % page_size; //除余数
    int t_page = record_count / page_size;  //总页数

    if (q_mod != 0)
       t_page = t_page + 1 ;

      // search_confer refuses an empty word and resubmits from page 1; check_value joins the
      // confer_id attributes of the checked boxes (or all boxes when option is "all") with a
      // trailing '*' each, e.g. "12*15*", which confer_del posts to confer_del.jsp as record_id.
      out.write("\r\n<script>\r\nfunction search_confer(){\r\n    word = document.confer_search.search_word.value ;\r\n    if(word == \"\"){\r\n        alert(\"请输入查找关键字.\");\r\n        document.confer_search.search_word.focus();\r\n    }else{\r\n        document.confer_search.action = \"confer_listview.jsp?page_num=1\";\r\n        document.confer_search.method =  \"get\";\r\n        document.confer_search.submit();\r\n\r\n    }\r\n\r\n}\r\nfunction check_value(form_name , option){\r\nvar send_value = \"\";\r\nvar item_length = document.all(form_name).length ;\r\nvar parent = document.all(form_name);\r\n\r\n\tfor(var i = 0 ; i < item_length ; i++){\r\n\t\tif(parent.item(i).getAttribute(\"type\") == \"checkbox\"  ){\r\n\t\t\tif(parent.item(i).checked && option != \"all\"){\r\n\t\t\t\tsend_value = send_value + parent.item(i).getAttribute(\"confer_id\") + \"*\" ;\r\n\r\n\t\t\t}else if(option == \"all\"){\r\n                                send_value = send_value + parent.item(i).getAttribute(\"confer_id\") + \"*\" ;\r\n\r\n                        }\r\n\t\t}\r\n\t}\r\n        return send_value;\r\n\r\n}\r\nfunction confer_del(){\r\n\r\n    document.conferlist.action='confer_del.jsp?record_id='+check_value('conferlist', '');\r\n");
      // select_category sets a "[0-9]" filter attribute on the search field only for category 3
      // and clears the field in that case.
      out.write("    document.conferlist.submit();\r\n}\r\nfunction select_category(value){\r\n    if(value == 3){\r\n        confer_search.search_word.setAttribute(\"filter\" , \"[0-9]\");\r\n        confer_search.search_word.value = \"\";\r\n    }else{\r\n        confer_search.search_word.setAttribute(\"filter\" , \"\");\r\n    }\r\n}\r\n</script>\r\n <form name=confer_search method=get action=''> \r\n  <table cellpadding=0 cellspacing=0 border=0> \r\n  <tr> \r\n     <td><img src=\"../images/table/p_dot.gif\" width=825 height=24 border=0></td> \r\n     <td rowspan=4><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n   </tr> \r\n  <tr> \r\n     <td width=825 valign=top> <table cellpadding=0 cellspacing=0 border=0> \r\n</form> \r\n<form name=conferlist method=post> \r\n  <tr> \r\n    <td colspan=5> <table cellpadding=0 cellspacing=0 border=0> \r\n        <tr> \r\n          <td width=30 height=30><img src=\"../images/table/p_index_point01.gif\" width=30 height=9 border=0></td> \r\n          <td width=558 class=\"t1\">会议录 > 会议录列表</td> \r\n        </tr> \r\n      </table></td> \r\n");
      out.write("  </tr> \r\n  <tr> \r\n  <td colspan=5 valign=top> \r\n  <table cellpadding=0 cellspacing=0 border=0> \r\n    <tr> \r\n      <td bgcolor=#FDC661> <table cellpadding=1  width=827 cellspacing=1 border=0> \r\n          <tr> \r\n            <td bgcolor=\"#FFFAEC\"  height=20 class=\"t4\" valign=middle> &nbsp;&nbsp;<img src=\"../images/icon/p_con_icon04.gif\" width=25 height=11 border=0><b>");
      // Header line: current page, total pages from the ceiling above, and the full record count
      // rather than the rows shown.
      out.print( page_num);
      out.write("</b> 页 / 总数: <b>");
      out.print( t_page);
      out.write("</b> (注册的会议录总数: <b>");
      out.print( record_count);
      out.write("</b> )</td> \r\n          </tr> \r\n        </table></td> \r\n    </tr> \r\n    <tr> \r\n      <td><img src=\"../images/table/p_dot.gif\" width=825 height=18 border=0></td> \r\n    </tr> \r\n    <tr> \r\n     <td> \r\n      <table cellpadding=0 cellspacing=0 border=0> \r\n      <tr> \r\n          <td width=30 height=30><img src=\"../images/table/p_index_point01.gif\" width=30 height=9 border=0></td> \r\n          <td width=558 class=\"t1\">选择您想查看的会议录 .</td> \r\n        </tr> \r\n      <tr> \r\n       <td colspan=3> \r\n        <table cellpadding=0 cellspacing=0 border=0> \r\n          <tr> \r\n            <td colspan=6 bgcolor=\"#8FB0CF\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=6 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n          </tr> \r\n          <tr bgcolor=\"#8FB0CF\"> \r\n            <td width=10% height=22 class=\"t3\" align=center>序号</td> \r\n            <td width=15% class=\"t3\" align=center>注册者</td> \r\n            <td width=30% class=\"t3\" align=center>标题</td> \r\n");
      out.write("            <td width=15% class=\"t3\" align=center>时间</td> \r\n            <td width=15% class=\"t3\" align=center>附件</td> \r\n            <td width=15% class=\"t3\" align=center>点击</td> \r\n          </tr> \r\n           \r\n          ");
String file_path = "";
String content = "";
String file_name = "";
int info_id = 0;
Vector person_vect = new Vector();

// page_seq is the 0-based index within this page, passed to confer_view.jsp with page_num;
// attach_count is zeroed for every row before the attachment cell tests it.
for(x = 0 ; x < chatRecordObj_Vec.size() ; x++){
  page_seq = x;
  attach_count = 0;
  chatRecordObj_g = (ChatRecordObj) chatRecordObj_Vec.get(x);
  // rows alternate between white and light blue backgrounds
  if(x % 2 == 0){

      // Even rows get a white background; both branches write identical cells, so a change to one
      // must be mirrored in the other.
      out.write(" \r\n          <tr bgcolor=\"#ffffff\"> \r\n            <td height=22 class=\"t1\" align=center>");
      out.print( chatRecordObj_g.getRecId());
      out.write("</td> \r\n            <td class=\"t1\" align=center><a href='#' onclick=\"javascript:show_user_function('");
      out.print( chatRecordObj_g.getCreatedby());
      out.write("',0) ; return false\">");
      // The raw creator id goes into the show_user_function call above, while the displayed text
      // is the name SystemLookup returns for it.
      out.print( SystemLookup.getUserName(chatRecordObj_g.getCreatedby()));
      out.write("</a></td> \r\n            <td class=\"t1\"><input type=checkbox confer_id='");
      out.print( chatRecordObj_g.getRecId());
      out.write("' > \r\n              <a href=confer_view.jsp?search_word=");
      // The search word travels GBK-encoded so the view page can carry the search along.
      out.print( URLEncoder.encode(search_word, "GBK"));
      out.write("&record_id=");
      out.print( chatRecordObj_g.getRecId());
      out.write("&page_seq=");
      out.print( page_seq);
      out.write("&page_num=");
      out.print( page_num);
      out.write(' ');
      out.write('>');
      // The room name is the only record text HTML-escaped before output.
      out.print( escapeHtml(chatRecordObj_g.getRoomName()));
      out.write("</a></td> \r\n            <td class=\"t1\" align=center>");
      // Keeps the first 16 characters of the creation value's string form, which for a "yyyy-mm-dd
      // hh:mm:ss" form is the date plus hours and minutes.
      out.print( chatRecordObj_g.getCreated().toString().substring(0, 16));
      out.write("</td> \r\n            <td align=center valign=middle> ");
      if(attach_count > 0){
      out.write(" \r\n              <img src=\"../images/icon/cal_work.gif\" width=11 height=9 border=0> \r\n              ");
      }else{
      out.write(" \r\n无 \r\n              ");
      }
      out.write(" </td> \r\n            <td class=\"t1\" align=center>");
      out.print( chatRecordObj_g.getReadCount());
      out.write("</td> \r\n          </tr> \r\n          ");

  }else{

      // Odd rows use the light blue background; the cells match the even branch exactly.
      out.write(" \r\n          <tr bgcolor=\"#DCEAF5\"> \r\n            <td height=22 class=\"t1\" align=center>");
      out.print( chatRecordObj_g.getRecId());
      out.write("</td> \r\n            <td class=\"t1\" align=center><a href='#' onclick=\"javascript:show_user_function('");
      out.print( chatRecordObj_g.getCreatedby());
      out.write("',0) ; return false\">");
      out.print( SystemLookup.getUserName(chatRecordObj_g.getCreatedby()));
      out.write("</a></td> \r\n            <td class=\"t1\"><input type=checkbox confer_id='");
      out.print( chatRecordObj_g.getRecId());
      out.write("' > \r\n              <a href=confer_view.jsp?search_word=");
      out.print( URLEncoder.encode(search_word, "GBK"));
      out.write("&record_id=");
      out.print( chatRecordObj_g.getRecId());
      out.write("&page_seq=");
      out.print( page_seq);
      out.write("&page_num=");
      out.print( page_num);
      out.write(' ');
      out.write('>');
      out.print( escapeHtml(chatRecordObj_g.getRoomName()));
      out.write("</a></td> \r\n            <td class=\"t1\" align=center>");
      out.print( chatRecordObj_g.getCreated().toString().substring(0, 16));
      out.write("</td> \r\n            <td align=center valign=middle> ");
      if(attach_count > 0){
      out.write(" \r\n              <img src=\"../images/icon/cal_work.gif\" width=11 height=9 border=0> \r\n              ");
      }else{
      out.write(" \r\n无 \r\n              ");
      }
      out.write(" </td> \r\n            <td class=\"t1\" align=center>");
      out.print( chatRecordObj_g.getReadCount());
      out.write("</td> \r\n          </tr> \r\n          ");

  }

      out.write(" \r\n          ");

}

      out.write(" \r\n          <tr> \r\n            <td colspan=6><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=6 bgcolor=\"#8FB0CF\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n          </tr> \r\n          <tr> \r\n           <td align=center colspan=6> \r\n            <table align=center> \r\n            <tr> \r\n                ");

                // The first-page link is always active; the previous link is a plain image on page
                // 1 or lower.
                out.println( "<td width=51><A  href="+request.getRequestURI() + "?" +argument + "page_num=1><img src=../images/button/t_first.gif border=0></a></td>");
                if(page_num > 1)
                    out.println( "<td width=52><A  href="+ request.getRequestURI() + "?" +argument + "page_num="+(page_num-1) + "><img border=0 align=top src=../images/button/t_prev.gif></A></td>");
                else
                    out.println("<td width=52><img border=0 align=top src=../images/button/t_prev.gif></td>");

// Chooses the first page number of a five-link window, centred two before the current page; near
// the end it shifts back so five numbers still show, e.g. with 10 pages, page 5 shows 3 to 7, page
// 9 and page 10 both show 6 to 10.
int from_page = 1 ;
if (page_num > 2){

  from_page = page_num - 2 ;

}
if (t_page > 4){
  if (t_page - page_num == 1){
    from_page = page_num - 3 ;
  }
  if (t_page - page_num == 0){
    from_page = page_num - 4 ;

  }
}

// The loop runs up to t_page but prints only while the counter is below 6, so at most five page
// numbers appear; the current page is red and unlinked.
int my_page_loop = 1;
for(int loop_x = from_page ; loop_x <= t_page ; loop_x++){
  if(my_page_loop < 6){
    if(page_num == loop_x){
      out.println("<td align=center ><font size=2 color=red>"+loop_x+"</font></td>" );
    }else{
      out.println("<td align=center ><A  href="+ request.getRequestURI() + "?" +argument + "page_num="+loop_x + "><font size=2>[" + loop_x + "]</A></td>" );
    }
  }

  my_page_loop = my_page_loop + 1 ;
}

                // Next is active while the page's last row number is below the total, e.g. 25
                // records on page 2: 20 < 25 links to page 3.
                if(start_rec < record_count)
                  out.println("<td width=52><A  href="+ request.getRequestURI() + "?" +argument + "page_num="+(page_num+1)+ " ><img border=0 align=top src=../images/button/t_next.gif></A></td>");
                else
                    out.println("<td width=52><img border=0 align=top src=../images/button/t_next.gif></td>");

                // The last link targets t_page; with zero records that is page_num=0, which the
                // clamped slice turns into an empty table.
                out.println("<td><A  href="+ request.getRequestURI() + "?" +argument + "page_num="+t_page +"><img src=../images/button/t_last.gif border=0></a></td>");


      out.write(" \r\n              </td> \r\n              </tr> \r\n            </table> \r\n          </td> \r\n           </tr> \r\n            </table> \r\n      </td> \r\n       </tr> \r\n        </table> \r\n    </td> \r\n     </tr> \r\n      </table> \r\n  </td> \r\n  </tr> \r\n  </table> \r\n  </td> \r\n  </tr> \r\n  <tr> \r\n    <td><img src=\"../images/table/p_dot.gif\" width=274 height=10 border=0></td> \r\n  </tr> \r\n  <tr> \r\n    <td width=825 valign=top> <table cellpadding=1 cellspacing=1 border=0> \r\n        <tr> \r\n          <td width=825 valign=top align=right> <a href=confer_regiview.jsp ><img src=\"../images/button/t_register.gif\" width=51 height=20 border=0></a> <a href=javascript:confer_del() ><img src=\"../images/button/cal_delete.gif\" width=39 height=20 border=0></a> </td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n  </table> \r\n</form> \r\n");
      // The tail fragment closes the page after the form, again flushing the buffer first.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "tail.jsp", out, true);
      out.write(' ');
      out.write(13);
      out.write(10);
    } catch (Throwable t) {
      // SkipPageException is left alone; otherwise buffered output is discarded so the error page
      // does not follow a half-written table.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after a failed login check.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Renders a paged list of the signed-in user's one-to-one chat rooms and handles delete and save
 * requests posted back to the same page. After the login check it includes ch_head.jsp, reads
 * page_num, category and search_word, and rebuilds the other query parameters into page_tail so
 * pager links keep them. An op of delete removes a room with its members and records when the user
 * created it or is its root; an op of save stores the room's records through ChatRecordCache. It
 * then writes client scripts, one table row per room, a pager of up to five numbered links,
 * tail.jsp and the hidden frm_delete form that the row links submit.
 */
package jsp.conference;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.ChatRecordCache;
import com.taltelin.modules.community.ChatRoomService;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.cop.ChatRoomObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.List;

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

import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class ch_005fmychat_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

   /**
    * Rows per page; used both in the service count and list calls and in the page arithmetic
    * below.
    */
   final static int PAGE_SIZE = 10 ;

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Returns the static dependency list; nothing in this class assigns it.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Caches the EL expression factory and the annotation processor from the servlet context once,
   * before any request is served.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Handles each GET or POST; the delete and save branches run before any row is listed, so the
   * list already reflects their effect.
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

    // Reused for every pager link built near the end.
    String tempURL ;   
    try {
      response.setContentType("text/html;charset=gb2312");
      // Sets /error.jsp as the error page, joins the session, and uses an 8192-byte auto-flushing
      // buffer, so output can still be discarded on failure.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


      out.write("\r\n\r\n");
 
   //check is login.
    
    Integer userId = SessionHelper.requireUserId(request, response);
    // When no user id comes back, the page writes nothing more; the helper is given the response
    // so it can answer the request itself.
    if (userId == null) return;
  	

   int category = 0 ;
   String search_word = "";

   Integer client_id = SessionHelper.getClientId2(request);
   ChatRoomService crs = CommunityFactory.createRecordService();

   String current_user = userId.toString();
   
// include header.
out.write('\r');
out.write('\n');
 JspRuntimeLibrary.include(request, response, "ch_head.jsp", out, true);
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
 

   // check pagenum 
   int pagenum =  1 ;
   // The total is fetched while pagenum is still 1, before page_num is read; it feeds total_pages
   // and the next-link test.
   int total_record = crs.countRoomsForUser(userId.intValue() ,PAGE_SIZE , pagenum , client_id);

   if(request.getParameter("page_num") == null){
   	pagenum = 1 ;
   }else {
    // A non-numeric page_num makes parseInt throw NumberFormatException, which the catch below
    // sends to /error.jsp.
    pagenum = Integer.parseInt(request.getParameter("page_num"));
   }


   if(request.getParameter("category") == null){
	category = 0 ;
   }else{
   	category = Integer.parseInt(request.getParameter("category"));
   }

   if(request.getParameter("search_word") == null){
	search_word = "";
   }else{
	// Only search_word is passed through isoToGbk; category is parsed as an int, so a non-numeric
	// value also ends on the error page.
	search_word = TextUtils.isoToGbk(request.getParameter("search_word"));
   }

   // record page_tail
out.write("\r\n");

   String page_tail = "";
   Enumeration requestP = request.getParameterNames();
   String param_value = "";
   String para = "";

   // Each parameter name except page_num is appended as name=value&, so links can append page_num
   // last; for example category=2 and page_num=3 give page_tail "category=2&". getParameter
   // returns only the first value of a repeated name.
   while (requestP.hasMoreElements()) {
        para = (String) requestP.nextElement();
	if(para.equals("page_num")){

       	}else{
      	  param_value = request.getParameter(para);
          // Names and values are URL-encoded as ISO-8859-1, not the page's gb2312.
          page_tail = page_tail + URLEncoder.encode(para, "ISO-8859-1") + "=" + URLEncoder.encode(param_value, "ISO-8859-1") + "&" ;
	}
   }
  
   int cursor =  PAGE_SIZE * pagenum ;
   int cursor_begin = cursor - PAGE_SIZE + 1 ;
   int prev_page = pagenum -1 ;
   int next_page = pagenum + 1 ;   
   // Rounds up: 23 records give 23 / 10 = 2 with remainder 3, so total_pages becomes 3; 0 records
   // give 0 pages.
   int page_remainder = total_record % PAGE_SIZE ;
   int total_pages = total_record / PAGE_SIZE ;

   if(page_remainder != 0){
       total_pages = total_pages + 1 ;
   }
   

   String post_op = TextUtils.getRequestParam(request , "op" , "");

  


   // getRequestParam defaults op to "", so a plain page view matches neither branch.
   if(post_op.equals("delete")){
       // room_id defaults to 0 when absent; if getRoom returns null for it, nothing is deleted.
       int room_id =  TextUtils.getIntParam(request, "room_id", 0);
       ChatRoomObj tempObj = crs.getRoom(room_id);
       if(tempObj != null ){
          // Deletion is allowed only when the user is the room's creator or its root; the int root
          // is boxed so equals compares values with the Integer user id.
          if(tempObj.getCreatedby().equals(userId) || new Integer(tempObj.getRoot()).equals(userId)){

	          // The room row, then its members, then its records are removed, each scoped by the
	          // client id.
	          crs.deleteRoom(room_id , client_id);
           	  crs.deleteRoomMember(room_id , client_id);
	          crs.deleteRecordsByRoom(room_id , client_id);
                  
       	   }	
	}

   }else if(post_op.equals("save")){
      int room_id = TextUtils.getIntParam(request, "room_id", 0);

      crs.getRoom(room_id);
      ChatRecordCache rc = new ChatRecordCache();
      // The save branch checks neither owner nor root, and saves under the boxed room id; room_id
      // is 0 when the parameter is missing.
      rc.saveRoomRecords(new Integer(room_id));

   }


// frm_delete has no action attribute, so deleteroom and saveroom post back to this page; saveroom
// switches the hidden op from delete to save first.
out.write("\r\n<script>\r\nfunction search_confer(){\r\n    word = document.confer_search.search_word.value ;\r\n    if(word == \"\"){\r\n        alert(\"请输入查找关键字.\");\r\n        document.confer_search.search_word.focus();\r\n    }else{\r\n        document.confer_search.action = \"confer_listview.jsp?page_num=1\";\r\n        document.confer_search.method =  \"get\";\r\n        document.confer_search.submit();\r\n\r\n    }\r\n\r\n}\r\n\r\nfunction deleteroom(room_id){\r\n    document.frm_delete.room_id.value=room_id ;\r\n    document.frm_delete.submit();\r\n}\r\n\r\nfunction saveroom(room_id){\r\n    document.frm_delete.room_id.value=room_id ;\r\n    document.frm_delete.op.value=\"save\";\r\n    document.frm_delete.submit();\r\n}\r\n\r\nfunction check_value(form_name , option){\r\nvar send_value = \"\";\r\nvar item_length = document.all(form_name).length ;\r\nvar parent = document.all(form_name);\r\n\r\n\tfor(var i = 0 ; i < item_length ; i++){\r\n\t\tif(parent.item(i).getAttribute(\"type\") == \"checkbox\"  ){\r\n\t\t\tif(parent.item(i).checked && option != \"all\"){\r\n\t\t\t\tsend_value = send_value + parent.item(i).getAttribute(\"confer_id\") + \"*\" ;\r\n");
out.write("\r\n\t\t\t}else if(option == \"all\"){\r\n                                send_value = send_value + parent.item(i).getAttribute(\"confer_id\") + \"*\" ;\r\n\r\n                        }\r\n\t\t}\r\n\t}\r\n        return send_value;\r\n\r\n}\r\nfunction confer_del(){\r\n\r\n    document.conferlist.action='confer_del.jsp?record_id='+check_value('conferlist', '');\r\n    document.conferlist.submit();\r\n}\r\nfunction select_category(value){\r\n    if(value == 3){\r\n        confer_search.search_word.setAttribute(\"filter\" , \"[0-9]\");\r\n        confer_search.search_word.value = \"\";\r\n    }else{\r\n        confer_search.search_word.setAttribute(\"filter\" , \"\");\r\n    }\r\n}\r\nfunction openroom(room_id){    \r\n  var winopts = \"dialogHeight:405px; dialogWidth:408px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n  var popWindow = window.showModalDialog(\"");
out.print(request.getContextPath());
out.write("/open_sort.jsp?type=63&room_id=\"+room_id, null , winopts);   \r\n  return; \r\n}\r\n</script>\r\n <form name=confer_search method=get action=''> \r\n  <table cellpadding=0 cellspacing=0 border=0> \r\n  <tr> \r\n     <td><img src=\"../images/table/p_dot.gif\" width=825 height=24 border=0></td> \r\n     <td rowspan=4><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n   </tr> \r\n  <tr> \r\n     <td width=825 valign=top> <table cellpadding=0 cellspacing=0 border=0> \r\n</form> \r\n<form name=conferlist method=post> \r\n  <tr> \r\n    <td colspan=5> <table cellpadding=0 cellspacing=0 border=0> \r\n        <tr> \r\n          <td width=30 height=30><img src=\"../images/table/p_index_point01.gif\" width=30 height=9 border=0></td> \r\n          <td width=558 class=\"t1\">聊天室 > 我的1:1对话</td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n  <tr> \r\n  <td colspan=5 valign=top> \r\n  <table cellpadding=0 cellspacing=0 border=0> \r\n    <tr> \r\n      <td bgcolor=#FDC661> <table cellpadding=1  width=827 cellspacing=1 border=0> \r\n          <tr> \r\n");
out.write("            <td bgcolor=\"#FFFAEC\"  height=20 class=\"t4\" valign=middle> &nbsp;&nbsp;<img src=\"../images/icon/p_con_icon04.gif\" width=25 height=11 border=0><b>");
out.print(pagenum);
out.write("</b> 页 / 总数: <b>");
out.print(total_pages);
out.write("</b> (1:1对话记录总数: <b>");
out.print(total_record);
out.write("</b> )</td> \r\n          </tr> \r\n        </table></td> \r\n    </tr> \r\n    <tr> \r\n      <td><img src=\"../images/table/p_dot.gif\" width=825 height=18 border=0></td> \r\n    </tr> \r\n    <tr> \r\n     <td> \r\n      <table cellpadding=0 cellspacing=0 border=0> \r\n      <tr> \r\n          <td width=30 height=30><img src=\"../images/table/p_index_point01.gif\" width=30 height=9 border=0></td> \r\n          <td width=558 class=\"t1\">选择您想查看的1:1对话 .</td> \r\n        </tr> \r\n      <tr> \r\n       <td colspan=3> \r\n        <table cellpadding=0 cellspacing=0 border=0> \r\n          <tr> \r\n            <td colspan=6 bgcolor=\"#8FB0CF\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=6 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n          </tr> \r\n          <tr bgcolor=\"#8FB0CF\"> \r\n            <td width=10% height=22 class=\"t3\" align=center>序号</td> \r\n            <td width=20% class=\"t3\" align=center>邀请者</td> \r\n            <td width=20% class=\"t3\" align=center>被邀请者</td> \r\n");
out.write("            <td width=20% class=\"t3\" align=center>时间</td> \r\n            <td width=15% class=\"t3\" align=center>状态</td>\r\n            <td width=15% class=\"t3\" align=center>记录&nbsp;&nbsp;删除&nbsp;&nbsp;保存</td>                      \r\n          </tr> \r\n           \r\n          ");

           // Unlike the count, this call uses the parsed pagenum, so it fetches at most PAGE_SIZE
           // rooms of the requested page.
           List crsList = crs.listRoomsForUser(userId.intValue() ,PAGE_SIZE , pagenum , client_id);
           ChatRoomObj sroom = null;

           String creater_name = "";
           String affirm = "";
           int recall = 0 ;
           int  room_state = 0 ;
           

          for(int i = 0 ; i < crsList.size() ; i ++ ){
              sroom = (ChatRoomObj) crsList.get(i);

              // The creator id is shown as a number unless the lookup below replaces it.
              creater_name = sroom.getCreatedby().toString();

              // Only creator ids below 100000 are resolved to a user name; larger ids stay
              // numeric.
              if(sroom.getCreatedby().intValue() <100000){
                  creater_name = SystemLookup.getUserName(sroom.getCreatedby());
              }
              
              
       // Even rows are white and odd rows light blue, counting from 0 on each page.
       if( i%2  == 0 ){
out.write(" \r\n          <tr bgcolor=\"#ffffff\">            \r\n          ");
}else{
out.write(" \r\n          <tr bgcolor=\"#DCEAF5\">\r\n        ");
}
out.write("   \r\n            <td height=22 class=\"t1\" align=center><a href=\"javascript:openroom(");
out.print(sroom.getRoomId());
out.write(")\">");
out.print(sroom.getRoomId());
out.write("</a></td> \r\n            <td class=\"t1\" align=center><a href='#' onclick=\"javascript:show_user_function('");
out.print(sroom.getCreatedby());
out.write("',0) ; return false\">");
out.print(creater_name);
out.write("</a></td> \r\n            <td class=\"t1\" align=center><a href='#' onclick=\"javascript:show_user_function('");
out.print(sroom.getRoot());
out.write("',0) ; return false\">");
out.print(SystemLookup.getUserName(new Integer(sroom.getRoot())));
out.write("</a></td> \r\n            <td class=\"t1\" align=center>");
// Keeps the first 16 characters of the creation time's string form; a shorter string throws
// StringIndexOutOfBoundsException and goes to the error page.
out.print(sroom.getCreated().toString().substring(0,16));
out.write("</td> \r\n            <td class=\"t1\">&nbsp;</td>            \r\n            <td align=center class=\"t1\"><a href=ch_mychat_record.jsp?room_id=");
out.print(sroom.getRoomId());
out.write(">查看</a>&nbsp;<a href=javascript:deleteroom(");
out.print(sroom.getRoomId());
out.write(")>删除</a>&nbsp;&nbsp;<a href=javascript:saveroom(");
out.print(sroom.getRoomId());
out.write(")>保存</a></td>  \r\n                                          \r\n          </tr> \r\n          \r\n          ");

           }
         
out.write(" \r\n          <tr> \r\n            <td colspan=6><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=6 bgcolor=\"#8FB0CF\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n          </tr> \r\n          <tr> \r\n           <td align=center colspan=6> \r\n            <table align=center> \r\n            <tr> \r\n                ");


  // The first-page link always points to page 1, even when there are no records.
  tempURL = request.getRequestURI() + "?" + page_tail + "page_num=1" ;
 
  out.println("<td width=51><A  href=" + tempURL + "><img src=../images/button/t_first.gif border=0></a></td>") ;
  
  // On page 1 the previous arrow is drawn without a link.
  if (pagenum > 1) {
    tempURL = request.getRequestURI() + "?" + page_tail + "page_num=" + (pagenum-1) ;
    out.println("<td width=52><A  href=" + tempURL + "><img border=0 align=top src=../images/button/t_prev.gif></A></td>");
  }else{
      out.println("<td width=52><img border=0 align=top src=../images/button/t_prev.gif></td>");
  }
                  

  // The window normally starts two pages before the current one, so page 7 starts at 5.
  int startpage = 1 ;
  if(pagenum > 2){
     startpage = pagenum -2 ;
  }                    
                    
  // Near the end of more than four pages the start moves back so five links still show: with 8
  // pages, page 7 starts at 4 and page 8 at 4, giving links 4 to 8.
  if(total_pages > 4 ){
     if(total_pages - pagenum == 1){
        startpage = pagenum - 3 ;
     }
     if(total_pages - pagenum == 0 ){
        startpage = pagenum - 4 ;
     }
  }
                    
    int page_link = 1 ;
                   
   // The loop runs to total_pages, but page_link lets only the first five numbers from startpage
   // be written; the current page is shown in red without a link.
   for(int x = startpage ; x <= total_pages ; x++){
      if(page_link < 6){
           if(pagenum == x ){
                 out.println("<td align=center ><font size=2 color=red>" + x + "</font></td>") ;
           }else{
                 tempURL = request.getRequestURI() + "?" + page_tail + "page_num=" +  x ;
                 out.println("<td align=center ><A  href=" + tempURL + "><font size=2>[" + x + "]</A></td>") ;
           }
     }
     page_link = page_link + 1 ;
  }

                    
  // cursor is the last row index of this page, so page 2 of 23 records gives 20 < 23 and a next
  // link, while page 3 gives 30 and a plain arrow.
  if (cursor < total_record){
       tempURL = request.getRequestURI() + "?" + page_tail + "page_num=" + (pagenum+1) ;
       out.println("<td width=52><A  href=" + tempURL + " ><img border=0 align=top src=../images/button/t_next.gif></A></td>");
  }else{
     out.println("<td width=52><img border=0 align=top src=../images/button/t_next.gif></td>");
  }
         
                 
  // The last-page link uses total_pages, which is 0 when there are no records.
  tempURL = request.getRequestURI() + "?" + page_tail + "page_num=" + total_pages ;
  out.println("<td><A  href=" + tempURL + "><img src=../images/button/t_last.gif border=0></a></td>") ;
                    


out.write(" \r\n              </td> \r\n              </tr> \r\n            </table> \r\n          </td> \r\n           </tr> \r\n            </table> \r\n      </td> \r\n       </tr> \r\n        </table> \r\n    </td> \r\n     </tr> \r\n      </table> \r\n  </td> \r\n  </tr> \r\n  </table> \r\n  </td> \r\n  </tr> \r\n  <tr> \r\n    <td><img src=\"../images/table/p_dot.gif\" width=274 height=10 border=0></td> \r\n  </tr> \r\n  \r\n  </table> \r\n</form> \r\n");
 // The footer is included before the hidden frm_delete form that the row links submit.
 JspRuntimeLibrary.include(request, response, "tail.jsp", out, true);
out.write(" \r\n<form name=frm_delete method=\"post\">\r\n    <input type=hidden name=\"room_id\" value=\"\">\r\n    <input type=hidden name=\"op\" value=\"delete\">\r\n</form>\r\n");
 
    } catch (Throwable t) {
      // SkipPageException ends the page silently; any other throwable clears the unsent buffer and
      // is passed to handlePageException, which uses the configured error page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return for a missing login, so the page context is
      // always released.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

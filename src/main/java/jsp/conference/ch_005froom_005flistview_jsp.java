/*
 * Renders one channel's room list as an HTML page with a pager and a JavaScript block that drives
 * room popups and room entry. Request parameters page_num, channel, category and search_word pick
 * the page, the channel and an optional search on room name or subject. Rows come either from the
 * service one page at a time or from the whole channel, filtered in memory and cut to a page with
 * subList. The same room_list then feeds the HTML rows, the pager built from result_count and the
 * rebuilt query string, and the RoomInfo script array indexed by row position. Header and tail
 * fragments are included before and after the body.
 */
package jsp.conference;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.ChatRoomService;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.cop.ChatRoomObj;
import com.taltelin.modules.cop.CopUserConfigObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.TreeNodeObj;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * One servlet instance serves concurrent requests, so all per-request state lives in locals of
 * _jspService and the fields hold only static or init-time values.
 */
public final class ch_005froom_005flistview_jsp extends HttpJspBase
  implements JspSourceDependent
{
 /**
  * Page size shared by both listing paths, the subList bounds and the pager arithmetic; with 23
  * results, page 3 covers list indexes 20 to 22.
  */
 static final int rowsPerPage = 10;
  /**
   * Supplies the page context at the start of each request and takes it back in the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Private and never assigned in this class, so getDependants returns null.
   */
  private static List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants()
  {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // The EL factory comes from the JSP application context, while the annotation processor is
    // read from a servlet context attribute keyed by its class name; that attribute may be absent,
    // leaving the field null.
    this._el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    this._jsp_annotationprocessor = ((AnnotationProcessor)getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName()));
  }

  public void _jspDestroy() {
  }

  /**
   * Replaces the five HTML-special characters with entities so room names and subjects can sit in
   * element text or quoted attributes; "a<b & c" becomes "a&lt;b &amp; c". Null passes through,
   * and JspWriter.print of a null String writes "null".
   */
  private static String htmlEscape(String s) {
    if (s == null) return null;
    StringBuilder b = new StringBuilder(s.length());
    for (int n = 0; n < s.length(); n++) {
      char c = s.charAt(n);
      switch (c) {
        case '&': b.append("&amp;"); break;
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '"': b.append("&quot;"); break;
        case '\'': b.append("&#39;"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }

  private static String jsEscape(String s) {
    if (s == null) return null;
    StringBuilder b = new StringBuilder(s.length());
    for (int n = 0; n < s.length(); n++) {
      char c = s.charAt(n);
      switch (c) {
        case '\\': b.append("\\\\"); break;
        case '\'': b.append("\\'"); break;
        case '"': b.append("\\\""); break;
        case '<': b.append("\\u003c"); break;
        case '>': b.append("\\u003e"); break;
        case '\n': b.append("\\n"); break;
        case '\r': b.append("\\r"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }

  /**
   * Runs the whole page for a request. It checks the login, reads parameters, loads the rooms,
   * writes the script and table, prints the pager and then the RoomInfo data. Any failure after
   * the page context exists goes to the catch block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    PageContext pageContext = null;
    HttpSession session = null;  //unused
    ServletContext application = null;  //unused
    ServletConfig config = null;  //unused
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;

    try
    {
      // Set before the page writer is obtained so that the response text is encoded as GB2312.
      response.setContentType("text/html;charset=gb2312");
      // The arguments name /error.jsp as the error page, ask for a session, and set an
      // 8192-character buffer with autoFlush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, "/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

  // A null result ends the request here with only the leading newlines written; the finally block
  // still releases the page context.
  Integer loginID = SessionHelper.requireUserId(request, response);
  if (loginID == null) return;
  String userID = loginID.toString();
	// Client id passed to every service call below and also set on the service at 212.
	Integer configID = SessionHelper.getClientId2(request);


  ChatRoomService REmanger = CommunityFactory.createRecordService();

  // Indexes 3 and 5 colour the channel header box further down, so the returned array needs at
  // least six entries; a shorter one throws and reaches the error handling.
  String[] skinV = SessionHelper.getSkinColorsForRequest(request);
  String headct = skinV[2];
  String cellbg = skinV[3];
  String tablebg = skinV[5];

      out.write('\r');
      out.write('\n');
      // Included with flush set to true, so everything written so far is sent before the header
      // fragment runs. A later error can clear only what was buffered after this point.
      JspRuntimeLibrary.include(request, response, "ch_head.jsp", out, true);
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');

  int i , j ,k;


  
  int config_id = 0;
  int member_count = 0 ;
  int chat_room_count = 0 ;
  int conference_room_count = 0 ;
  int room_num = 0;
  String room_name, room_subject = "";
  int class_id = 0;
  int side_num = 0;
  String passwd;
  String grp_id ;
  int status = 0;
  String m_type  ;
  String access_group_name  ;
  int access_group_int  ;
  int max_user ;

  List __result ;
  Vector __v ;
  int arr_size = 0;
  int arr_size2 = 0;
  int arr_size3 = 0;
  int exist_user=0;
  int room_id = 0;
  String searchword = "";
  String check = "";
  int result_count = 0;
  int current_page;
  int channel=1 , channel2 = 0 ;
  int category = 0;
  
   int total_page_count = 1; 
  int total_record_count;
   String page_query ="";
  String page_num;
 // No range check is made; a non-numeric value throws NumberFormatException, which reaches the
 // catch block and the error page.
 if(request.getParameter("page_num") == null){current_page = 1 ;}else{current_page = Integer.parseInt(request.getParameter("page_num"));}
 // Without the parameter, channel defaults to 1 but channel2 stays 0. channel2 is used only in the
 // breadcrumb link, so that link carries channel=0 in that case.
 if(request.getParameter("channel") == null){ channel = 1 ; channel2 = 0 ; }else {channel = Integer.parseInt(request.getParameter("channel")) ;channel2 = channel;}

 // Only 1 or 2 selects the in-memory search below; any other value, including the default 0, lists
 // a service-paged page of the channel.
 if(request.getParameter("category") == null){category = 0 ;}else {category = Integer.parseInt(request.getParameter("category")) ;}

    if(request.getParameter("search_word") == null){
  searchword = "";
  }else{
  searchword = request.getParameter("search_word") ;
  // The raw parameter goes through TextUtils.isoToGbk before it is used for matching, the same
  // conversion the query-string loop applies to every value.
  searchword = TextUtils.isoToGbk(searchword);

  }

      out.write("\r\n");
 page_query = "";
  // rebuild the current query string without page_num for the paging links
  Enumeration paramEnum = request.getParameterNames() ;
  String query_key , query_value ;
  String query_string = "";
  // Each name and value except page_num is URL-encoded in GBK and followed by '&', so the pager
  // can append page_num=N directly; channel=3 and category=1 give "channel=3&category=1&", in
  // whatever order getParameterNames yields. A POSTed search_word is included too, which keeps a
  // search across page links. Only the first value of a repeated parameter is kept.
  while(paramEnum.hasMoreElements()){
   query_key = (String) paramEnum.nextElement();
   if(query_key.equals("page_num")){
   }else{
   query_value =  request.getParameter(query_key);
   query_value = TextUtils.isoToGbk(query_value);
   query_string = query_string + URLEncoder.encode(query_key, "GBK")+"="+URLEncoder.encode(query_value, "GBK")+"&";
   }

  }
 
  ChatRoomObj room = new ChatRoomObj();
  TreeNodeObj node = new TreeNodeObj();
  // Sets the client id on the service before any lookup below; the list and count calls also
  // receive it as an argument.
  REmanger.setConfigId(configID);
  List room_list = null;

  String channel_name;
	
 channel_name = REmanger.getTreeNodeName(channel);


      if((category == 1) || (category == 2)){
	 // a search keeps the channel's rooms whose name (1) or subject (2) holds the word, a page at a time
	 room_list = new Vector();
	 // Loads every room of the channel and matches with indexOf, which is case-sensitive and
	 // substring-based. An empty searchword matches every room because indexOf("") is 0. A null
	 // name or subject goes through nullToEmpty before matching.
	 __result = REmanger.listRoomsByChannel(channel, configID);
	 for(i = 0; i < __result.size(); i++){
	    room = (ChatRoomObj)__result.get(i);
	    if(TextUtils.nullToEmpty(category == 1 ? room.getName() : room.getSubject()).indexOf(searchword) >= 0) room_list.add(room);
	 }
	 result_count = room_list.size();
	 // The bounds are clamped to the match count. With 23 matches, page 3 gives
	 // subList(min(20,23), min(30,23)) = 20..23, three rooms. Page 4 gives 23..23, an empty page.
	 room_list = room_list.subList(Math.min((current_page-1)*rowsPerPage, result_count), Math.min(current_page*rowsPerPage, result_count));
      }else{
	 // The service pages the rows, and the count call with the same arguments is taken as the
	 // total that drives the pager below.
	 room_list = REmanger.listRoomsByChannelPage(channel, rowsPerPage, current_page ,configID);
	 result_count = REmanger.countRoomsByChannelPage(  channel, rowsPerPage, current_page ,configID);
      }
			// Number of the last row this page can hold; the next link at 405 compares it with
			// result_count.
			int upper_limit= current_page*rowsPerPage; 
			int lower_limit= (upper_limit-rowsPerPage) + 1;
			int previous_page= current_page - 1;
			int next_page= current_page + 1;
			// no_pages is the ceiling of result_count / rowsPerPage: 23 results give 2 with
			// remainder 3, so 3 pages. Zero results give 0 pages.
			int remainder= (result_count % rowsPerPage);
			int no_pages= (result_count/rowsPerPage);
 
			if (remainder != 0){ 
				no_pages=no_pages+1;
			}

      // room_channel is the requested channel (1 by default) and is used by search_room and the
      // old password popup. The functions read RoomInfo, which is defined in a later script block;
      // that works because they run only on clicks, after the page has loaded.
      out.write("\r\n<script>\r\nvar room_channel = \"");
      out.print(channel);
      out.write("\" ;\r\n\r\nfunction sbar (st,col) { st.style.backgroundColor = col; }\r\nfunction cbar (st) { st.style.backgroundColor = ''; }\r\nfunction make(){\r\n  t_name = document.room_make.name.value;\r\n  t_subject = document.room_make.subject.value ;\r\n  if(t_name == \"\"){\r\n    document.room_make.name.focus();\r\n    alert(\"请输入标题。\");\r\n  }else if(t_subject == \"\"){\r\n    document.room_make.subject.focus();\r\n    alert(\"请输入主题。\");\r\n  }else{\r\n\r\n    document.room_make.method = \"get\";\r\n      document.room_make.action = \"ch_room_regi.jsp\";\r\n      document.room_make.submit();\r\n  }\r\n}\r\nfunction move_channel(channel){\r\n document.location = \"ch_room_listview.jsp?page_num=1&channel=\"+channel ;\r\n}\r\n\r\nfunction show_room_info(num){\r\nvar users = \"\" ;\r\nfor(var i = 0 ; i < RoomInfo[num]['user_id'].length ; i++){\r\n    users = users + \"<a href='#' onclick=\\\"javascript:show_user_function('\"+RoomInfo[num]['user_id'][i]+\"',10, 2); return false\\\">\"+RoomInfo[num]['user_name'][i]+\"(\"+RoomInfo[num]['user_id'][i]+\")</a>\" ;\r\n}\r\n      content =     \"<Table border=0 cellpadding=0 cellspacing=0  width=350>\"+\r\n");
      out.write("                 \"<tr> <td bgcolor=white align=left><a href=javascript:layer_close2()><img src=../images/icon/close3.gif border=0></a></td> </tr>\"+\r\n                \"<Td bgcolor=white align=center><br>\"+\r\n                 \" <Table border=0 cellpadding=0 cellspacing=0 width=85%>\"+\r\n                  \"  <tr height=28>\"+\r\n                   \"   <td width=4%><img src=../images/conf/bullet_b.gif></td>\"+\r\n                    \"  <td width=20%>允许访问</td>\"+\r\n                     \" <td width=20%>\"+RoomInfo[num]['access_group']+\"</td>\"+\r\n\t\t\t\t\t  \"<td width=4%><img src=../images/conf/bullet_b.gif></td>\"+\r\n                     \" <td width=20%>房间类型</td>\"+\r\n\"                      <td width=20%>\"+RoomInfo[num]['room_status']+\"</td>\"+\r\n\"                    </tr>\"+\r\n\"                    <Tr>\"+\r\n\"                      <Td background=../images/hr_dot.gif colspan=6><img src=../images/hr_dot.gif></td>\"+\r\n\"                    </tr>\"+\r\n\"                    <tr height=28>\"+\r\n\"                      <td width=4%><img src=../images/conf/bullet_b.gif></td>\"+\r\n");
      out.write("\"                      <td width=20%>公共或私有</td>\"+\r\n\"                      <td width=20%>\"+RoomInfo[num]['secret']+\"</td>\"+\r\n\"\t\t\t\t\t    <td width=4%><img src=../images/conf/bullet_b.gif></td>\"+\r\n\"                      <td width=20%>人数限制</td>\"+\r\n\"                      <td width=20%>\"+RoomInfo[num]['max_user']+\" 人</td>\"+\r\n\"                    </tr>\"+\r\n\"                    <Tr>\"+\r\n\"                      <Td background=../images/hr_dot.gif colspan=6><img src=../images/hr_dot.gif></td>\"+\r\n\"                    </tr>\"+\r\n\"                    <tr height=28>\"+\r\n\"                      <td width=4%><img src=../images/conf/bullet_b.gif></td>\"+\r\n\"                      <td width=20%>参与者</td>\"+\r\n\"                      <td colspan=4 width=56% align=left>\"+users+\"</td>\"+\r\n\"                    </tr>\"+\r\n\"                    <Tr>\"+\r\n\"                      <Td background=../images/hr_dot.gif colspan=6><img src=../images/hr_dot.gif></td>\"+\r\n\"                    </tr>\"+\r\n\"                    <tr height=28>\";\r\n                if(RoomInfo[num]['pass'] == \"0\"){\r\n");
      out.write("                    content = content + \" <td colspan=6  align=center><a href='#' onclick=\\\"javascript:room_in('\"+RoomInfo[num]['channel']+\"' , '\"+RoomInfo[num]['room_num']+\"')\\\" ><img src=../images/button/t_enter.gif border=0 ></td>\";\r\n                }else{\r\n                    content = content + \" <td colspan=6  align=center><a href='#' onclick=\\\"javascript:room_in_passwd('\"+RoomInfo[num]['channel']+\"' , '\"+RoomInfo[num]['room_num']+\"')\\\" ><img src=../images/button/t_enter.gif border=0 ></td>\";\r\n                }\r\n                content = content + \"</tr></table>\";\r\n\r\n    document.all['room_info'].innerHTML = content ;\r\n    var x = event.clientX + document.body.scrollLeft;\r\n    var y = event.clientY +  document.body.scrollTop;\r\n    document.all['room_info'].style.top = y -10;\r\n    document.all['room_info'].style.left = x +10;\r\n    document.all['room_info'].style.visibility = \"visible\";\r\n}\r\n\r\nfunction room_function(){\r\n    var x = event.clientX;\r\n    var y = event.clientY ;\r\n    x =x\r\n    y =y\r\n    document.all['room_info'].style.top = y -10;\r\n");
      out.write("    document.all['room_info'].style.left = x +10;\r\n    document.all['room_info'].style.visibility = \"visible\";\r\n}\r\nfunction roominfo_view(channel  , num){\r\n  alert(\"info view\");\r\n}\r\nfunction room_in(channel  , num ){\r\n  //parent.applet_frame.applet.confer_open(channel , num);\r\n  layer_close2();\r\n  var info = new Object ();\r\n  var winopts = \"dialogHeight:480px; dialogWidth:645px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n  var popWindow = window.showModalDialog(\"");
      // Builds the modal dialog URLs for open_sort.jsp: type 60 enters a room, and type 65 asks
      // for the password. room_in_passwd and record_in_passwd continue only when the dialog sets
      // info.value to 1.
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=60&room_channel=\"+channel+\"&room_num=\"+num+\"&invitation=yes\", info , winopts);\r\n  return;  \r\n}\r\n\r\nvar isTrue = new Object ();\r\nfunction room_in_passwdold(channel, num ){\r\n\r\n    url = \"passwd_input.jsp?room_channel=\"+room_channel+\"&room_num=\"+num;\r\n    passwd_input_form = window.open(url , channel+num ,  \"toolbar=0, location=0, directories=0,status=0,menubar=0,scrollbars=0,resizable=0,top=300 , left=300, copyhistory=0,width=305,height=150\");\r\n}\r\n\r\nfunction room_in_passwd(channel, num ){\r\n  layer_close2();\r\n  var info = new Object ();\r\n  info.value=-1;\r\n  var winopts = \"dialogHeight:220px; dialogWidth:315px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n  var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=65&room_channel=\"+channel+\"&room_num=\"+num+\"&invitation=yes\", info , winopts);\r\n  if(info.value==1){\r\n      room_in(channel,num);\r\n  }else{\r\n      //alert(\"密码错误\");\r\n  }\r\n  return; \r\n}\r\n\r\nfunction record_in_passwd(channel, num ){\r\n  layer_close2();\r\n  var info = new Object ();\r\n  info.value=-1;\r\n  var winopts = \"dialogHeight:220px; dialogWidth:315px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n  var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=65&room_channel=\"+channel+\"&room_num=\"+num+\"&invitation=yes\", info , winopts);\r\n  if(info.value==1){\r\n      window.location=\"");
      out.print(request.getContextPath());
      out.write("/conference/ch_room_recordshow.jsp?room_channel=\"+channel+\"&room_id=\"+num;\r\n  }else{\r\n      //alert(\"密码错误\");\r\n  }\r\n  return; \r\n}\r\n\r\nfunction layer_close(){\r\n  if ((event.button==2) || (event.button==3)) {\r\n    document.all['room_info'].style.visibility = \"hidden\";\r\n  }else{\r\n\r\n  }\r\n}\r\nfunction layer_close2(){\r\n    document.all['room_info'].style.visibility = \"hidden\";\r\n}\r\n\r\n//document.onmousedown= layer_close\r\n\r\nfunction print_room(num){\r\n\r\n   if((num % 2) == 0){\r\n      document.writeln(\"<tr bgcolor=#ffffff onclick=show_room_info(\"+num+\") style={cursor:hand}>\"+\r\n      \t\t\"<td height=22 class=t1 align=center>\"+RoomInfo[num]['name']+\"</td>\"+\r\n\t\t\"<td class=t1>\"+RoomInfo[num]['subject']+\"</td>\"+\r\n                \"<td align=center><a href='' onclick=javascript:room_in('\"+RoomInfo[num]['channel']+\"' , '\"+RoomInfo[num]['room_num']+\"') ><img src='../images/button/b_con_button10.gif' width=69 height=17 border=0></a></td>\" +\r\n\t\t\"<td class=t1 align=center>\"+RoomInfo[num]['max_user']+\"</td>\"+\r\n       \"</tr>\");\r\n\r\n   }else{\r\n");
      out.write("       document.writeln(\"<tr bgcolor=#DCEAF5 onclick=show_room_info(\"+num+\") style={cursor:hand}>\"+\r\n      \t\t\"<td height=22 class=t1 align=center>\"+RoomInfo[num]['name']+\"</td>\"+\r\n\t\t\"<td class=t1>\"+RoomInfo[num]['subject']+\"</td>\"+\r\n                \"<td align=center><a href='' onclick=javascript:room_in('\"+RoomInfo[num]['channel']+\"' , '\"+RoomInfo[num]['room_num']+\"') ><img src='../images/button/b_con_button10.gif' width=69 height=17 border=0></a></td>\" +\r\n\t\t\"<td class=t1 align=center>\"+RoomInfo[num]['max_user']+\"</td>\"+\r\n       \"</tr>\");\r\n\r\n   }\r\n\r\n}\r\n\r\nfunction search_room(){\r\n    word = document.room_search.search_word.value ;\r\n    if(word == \"\"){\r\n        alert(\"enter search keyword\");\r\n        document.room_search.search_word.focus();\r\n    }else{\r\n        document.room_search.action = \"ch_room_listview.jsp?channel=\"+room_channel+\"&page_num=1\";\r\n        document.room_search.method =  \"post\";\r\n        document.room_search.submit();\r\n\r\n    }\r\n\r\n}\r\n</script>\r\n <table cellpadding=0 cellspacing=0 border=0> \r\n");
      out.write("  <tr> \r\n     <td><img src=\"../images/table/p_dot.gif\" width=825 height=10 border=0></td> \r\n     <td rowspan=4><img src=\"../images/table/p_dot.gif\" width=9 height=10 border=0></td> \r\n   </tr> \r\n  <tr> \r\n   <td width=825 valign=top> \r\n    <table cellpadding=0 cellspacing=0 border=0>  \r\n        <td colspan=5> <table cellpadding=0 cellspacing=0 border=0> \r\n            <tr> \r\n            <td width=30 height=30><img src=\"../images/table/p_index_point01.gif\" width=30 height=9 border=0></td> \r\n            <td width=558 class=\"t1\">会议室 > <a href=\"");
      // Breadcrumb back to this list for channel2, dropping the search and page parameters.
      out.print(request.getContextPath());
      out.write("/conference/ch_room_listview.jsp?channel=");
      out.print(channel2);
      out.write("\">会议室列表</a></td> \r\n          </tr> \r\n          </table></td> \r\n      </tr> <tr> \r\n        <td colspan=5 valign=top> \r\n         <table cellpadding=0 cellspacing=0 border=0> \r\n        <tr> \r\n             <td bgcolor=");
      // Skin colours from index 5 (outer table) and index 3 (inner cell) of the array read at 129.
      out.print(tablebg);
      out.write(" > <table cellpadding=1 width=825 cellspacing=1 border=0> \r\n                 <tr> \r\n                 <td bgcolor=\"");
      out.print(cellbg);
      out.write("\" height=50 class=\"t4\" valign=middle> &nbsp;&nbsp;<img src=\"../images/icon/p_con_icon04.gif\" width=25 height=11 border=0>频道名称 : ");
      out.print(channel_name);
      out.write(" <br> \r\n&nbsp;&nbsp;<img src=\"../images/icon/p_con_icon04.gif\" width=25 height=11 border=0>创建这个频道的会议室 : 会议室: ");
      out.print(conference_room_count);
      out.write(" - 聊天室: ");
      out.print(chat_room_count);
      out.write(" (人员总数： ");
      out.print(member_count);
      out.write(" )</td> \r\n               </tr> \r\n               </table></td> \r\n           </tr> \r\n        <tr> \r\n             <td><img src=\"../images/table/p_dot.gif\" width=825 height=18 border=0></td> \r\n           </tr> \r\n        <tr> \r\n             <form name=room_search action=\"\"> \r\n            <td  valign=top bgcolor=\"#8EAFCE\"> <table cellpadding=1 width=825 cellspacing=1 border=0> \r\n                <tr bgcolor=\"#ffffff\"> \r\n                <td height=20> <table cellpadding=0 width=820 cellspacing=0 border=0> \r\n                    <tr> \r\n                      <td><img src=\"../images/table/p_dot.gif\"  height=22 border=0></td> \r\n                      <td width=79 align=right valign=top>&nbsp;</td> \r\n                      <td width=83 align=right valign=top> <select name=category> \r\n                          <option value=1 >房间名称</option> \r\n                          <option value=2 >主题</option> \r\n                        </select> </td> \r\n                      <td width=100 align=right valign=top><input type=text size=13 name=search_word class=form></td> \r\n");
      out.write("                      <td width=82 align=center valign=top><a href='javascript:search_room()'><img src=\"../images/button/expert_find.gif\" width=57 height=20 border=0></a></td> \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n              </table></td> \r\n          </form> \r\n           </tr> \r\n        <tr> \r\n         <td> \r\n          <table cellpadding=0 cellspacing=0 border=0> \r\n             <tr> \r\n              <td width=30 height=30><img src=\"../images/table/p_index_point01.gif\" width=30 height=9 border=0></td> \r\n              <td width=558 class=\"t1\">如果您要查看参与者信息，请输入房间。</td> \r\n            </tr> \r\n             <tr> \r\n              <td colspan=3> \r\n               <table cellpadding=0 cellspacing=0 border=0> \r\n              <tr> \r\n                   <td colspan=4 bgcolor=\"#8FB0CF\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n                 </tr> \r\n              <tr> \r\n                   <td colspan=4 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n");
      out.write("                 </tr> \r\n              <tr bgcolor=\"#8FB0CF\"> \r\n                   <td width=158 height=22 class=\"t3\" align=center>房间(记录)</td> \r\n                   <td width=280 class=\"t3\" align=center>主题</td> \r\n                   <td width=80 class=\"t3\" align=center>&nbsp;</td> \r\n                   <td width=90 class=\"t3\" align=center>参与人员/最多</td> \r\n                 </tr> \r\n              ");

  String room_name2="";
  com.taltelin.common.util.DateHelper dH = new com.taltelin.common.util.DateHelper();
  int access_group ;
  String status_name;
  int max_user2 ;
  // Reset because the search loop at 224 leaves i at the channel's room count.
  i = 0 ; 
	// Writes one table row per room on this page. The row index i is also the RoomInfo index used
	// by show_room_info, since both loops walk room_list from 0 in the same order.
	for(; i<room_list.size(); i++){
		ChatRoomObj chatRoom = (ChatRoomObj)room_list.get(i);
		int channel_id=chatRoom.getChannelId();
		room_id=chatRoom.getRoomId();
		// These unboxings and toString calls need non-null values; a null throws
		// NullPointerException, which sends the request to the error handling.
		access_group=chatRoom.getAccessGroup().intValue();
		grp_id=chatRoom.getGrpId().toString();
		status=chatRoom.getStatus().intValue();
		room_name2 = chatRoom.getName();
		room_subject= chatRoom.getSubject();
		passwd=chatRoom.getPasswd();
		max_user2=chatRoom.getMaxUser();
		chatRoom.getRoot();
      	// Counted once here for the table and again at 436 for the script data, so each row costs
      	// two service calls.
      	exist_user = REmanger.countRoomMembers(room_id,configID);
		
	    // Even rows get a white background and odd rows a light blue one, the same scheme
	    // print_room uses.
	    if((i % 2) == 0){

      out.write(" \r\n              <tr bgcolor=#ffffff align=center > \r\n                   ");
 }else{
      out.write(" \r\n                 <tr bgcolor=#DCEAF5 align=center > \r\n                   ");

	    }

      out.write(" \r\n  ");

               // For a room with a password, the name link opens the password dialog, and
               // record_in_passwd goes to the record page only on success. Without one, the name
               // links straight there. The folder icon links directly in both cases, and a null
               // passwd would throw here.
               if(!passwd.equals("")){
      out.write(" \r\n                   <td height=22 class=t1 align=center><a href=\"#\" onclick=\"javascript:record_in_passwd('");
      out.print(channel_id);
      out.write('\'');
      out.write(',');
      out.write('\'');
      out.print(room_id);
      out.write("')\">");
      out.print(htmlEscape(room_name2));
      out.write("</a><a href=\"ch_room_recordshow.jsp?room_channel=");
      out.print(channel_id);
      out.write("&room_id=");
      out.print(room_id);
      out.write("\"><img src=\"../images/openfld.gif\" border=\"0\"></a></td> \r\n");
 }else{
      out.write(" \r\n                   <td height=22 class=t1 align=center><a href=\"ch_room_recordshow.jsp?room_channel=");
      out.print(channel_id);
      out.write("&room_id=");
      out.print(room_id);
      out.write('"');
      out.write('>');
      out.print(htmlEscape(room_name2));
      out.write("</a><a href=\"ch_room_recordshow.jsp?room_channel=");
      out.print(channel_id);
      out.write("&room_id=");
      out.print(room_id);
      out.write("\"><img src=\"../images/openfld.gif\" border=\"0\"></a></td> \r\n");
}
      out.write(" \r\n                   <td class=t1 onclick=show_room_info(");
      // Passes the row index, which matches the RoomInfo entry written for the same room in the
      // second loop.
      out.print(i );
      out.write(") style={cursor:hand}>");
      out.print(htmlEscape(room_subject));
      out.write("</td> \r\n                   ");
// Same password test as at 311: the enter button calls room_in_passwd, which shows the dialog and
// then room_in, or room_in directly.
if(!passwd.equals("")){
      out.write("\r\n                   <td align=center><a href='#' onclick=\"javascript:room_in_passwd('");
      out.print(channel_id);
      out.write('\'');
      out.write(',');
      out.write('\'');
      out.print(room_id );
      out.write("')\" ><img src='../images/button/b_con_button10.gif' width=69 height=17 border=0></a></td> \r\n                   ");
}else{
      out.write(" \r\n                   <td align=center><a href='#' onclick=\"javascript:room_in('");
      out.print(channel_id);
      out.write('\'');
      out.write(',');
      out.write('\'');
      out.print(room_id);
      out.write("')\" ><img src='../images/button/b_con_button10.gif' width=69 height=17 border=0></a></td> \r\n                   ");
}
      out.write(" \r\n                   <td class=t1 align=center>");
      // Shows current members over the limit, such as "3/20"; the newline that println adds has no
      // effect in HTML.
      out.println(exist_user+"/"+max_user2);
      out.write("</td> \r\n                   ");

    }

      out.write(" \r\n                 <tr> \r\n                   <td colspan=4><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n                 </tr> \r\n              <tr> \r\n                   <td colspan=4 bgcolor=\"#8FB0CF\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n                 </tr> \r\n              <tr> \r\n                   <td colspan=4><img src=\"../images/table/p_dot.gif\" width=825 height=10 border=0></td> \r\n                 </tr> \r\n              <tr> \r\n               <td align=center colspan=4> \r\n                 \r\n              <table align=center  width=825> \r\n                   <tr> \r\n                  ");

      // Every pager link is the request URI plus query_string plus page_num, so the channel and
      // search parameters survive paging.
      out.println("<td align=right><A  href="+ request.getRequestURI()+ "?" + query_string + "page_num=" + 1 + "><img src=../images/button/t_first.gif border=0></a></td>");

      
      // The previous link is live only from page 2 on; on page 1 the same image is shown without a
      // link.
      if(  current_page > 1){	
      out.println("<td align=right width=52><A  href="+ request.getRequestURI()+ "?" + query_string + "page_num=" + (current_page-1) + "><img border=0 align=top src=../images/button/t_prev.gif></A></td>");	
      }else{  
      out.println("<td align=right width=52><img border=0 align=top src=../images/button/t_prev.gif></td>");  
      }
      
      // first page number shown; at most five page links are printed
      int index, k1;
      k1= 1;
      // Centres the window on the current page: page 5 of 10 gives k1=3 and links 3..7.
      if(current_page > 2){
      k1 = current_page-2;
      }

      // Near the end of a long list the window shifts left so five numbers still show. With 10
      // pages, page 9 gives k1=6 and page 10 gives k1=6, both showing 6..10. With four or fewer
      // pages no shift is made, so page 4 of 4 shows 2..4.
      if(no_pages > 4){
        if(no_pages-current_page == 1){
        k1 = current_page - 3;
        }
        if((no_pages-current_page) == 0){
        k1 = current_page - 4;
        }
      }
      k=1;
      
      // Iterates up to no_pages, but k stops output after five numbers. The current page is shown
      // in red without a link.
      for(index= k1; index<= no_pages; index++){
				if(k < 6){
					if(current_page==index)
						out.println("<td align=center ><font size=2 color=red>" + index + "</font></td>");
					else
						out.println("<td align=center ><A  href=" + request.getRequestURI()+ "?" + query_string + "page_num=" + index + "><font size=2>[" + index + "]</A></td>");
				}
				k++;
			}
 
      // Live while rows remain past this page: with 23 results, page 2 has upper_limit 20 < 23, so
      // the link is live; page 3 has 30, so it is not.
      if( upper_limit < result_count){
      out.println("<td  width=52><A  href="+ request.getRequestURI()+ "?" + query_string + "page_num=" + (current_page+1) + " ><img border=0 align=top src=../images/button/t_next.gif></A></td>");	
      }else{
      out.println("<td width=52><img border=0 align=top src=../images/button/t_next.gif></td>");
      }


      // The last-page link jumps to no_pages, the ceiling computed at 238.
      out.println("<td ><A  href="+ request.getRequestURI()+ "?" + query_string + "page_num=" + no_pages + "><img src=../images/button/t_last.gif border=0></a></td>");

      
      // Closes the layout tables and opens a second script block that fills RoomInfo, which
      // show_room_info and print_room read.
      out.write(" \r\n                </td> \r\n                </tr> \r\n              </table> \r\n              </td> \r\n               </tr> \r\n                </table> \r\n             </td> \r\n              </tr> \r\n               </table> \r\n        </td> \r\n         </tr> \r\n          </table> \r\n     </td> \r\n      </tr> \r\n       </table> \r\n  </td> \r\n   </tr> \r\n    <tr> \r\n     <td><img src=\"../images/table/p_dot.gif\" width=274 height=22 border=0></td> \r\n   </tr> \r\n</table> \r\n\r\n<script>\r\nvar RoomInfo = new Object ();\r\n\r\n");

  // JavaScript data for the room info popup
  TextUtils textFun = new TextUtils();
  room = new ChatRoomObj();
  CopUserConfigObj user = new CopUserConfigObj();
  String content = "";
  String all_users = "";
  int  k2 =0 ; 
  String subject_str = "";
  String name_str  = "";
  // Set once before the loop, so a room whose access group is not 0, 1 or 2 keeps the label of the
  // previous room, or the empty string for the first.
  access_group_name = "";
   // Builds one RoomInfo entry per row, in the same order as the table.
   for(j = 0 ; j < room_list.size(); j++){ 

      __v = new Vector();
      ChatRoomObj chatRoom ;
      String secret_flag;
      chatRoom = (ChatRoomObj)room_list.get(j);
       
       
      room_id = chatRoom.getRoomId();
      exist_user = REmanger.countRoomMembers(room_id,configID);
      max_user2 = chatRoom.getMaxUser();
       // HTML-escaped first because show_room_info and print_room insert these values as markup.
       // Subject line breaks are dropped, while name line breaks become <br> after escaping so the
       // tag stays markup. jsEscape is applied when printing.
       subject_str=htmlEscape(chatRoom.getSubject());
      subject_str = textFun.replaceAll(subject_str,"\n","");
      subject_str = textFun.replaceAll(subject_str,"\r","");
      
      name_str =htmlEscape(chatRoom.getName()) ;
      name_str =textFun.replaceAll(name_str,"\n","<br>");
     
       passwd = chatRoom.getPasswd() ;
       access_group = chatRoom.getAccessGroup() ;

        // Status 0 gets the chat-room label and any other value the conference-room label; the
        // popup shows it as the room type.
        if(chatRoom.getStatus().intValue() == 0){
              status_name =  "聊天室";
           }else{
              status_name =  "会议室";
           }
         if(access_group == 0){ access_group_name = "没有发现";}else if(access_group == 1){access_group_name = "部门";}else if(access_group == 2){access_group_name =  "COP";}
        // secret_flag "0" makes show_room_info's enter button call room_in; "1" routes it through
        // room_in_passwd. room_name2 is reused here as the public or private label.
        if(passwd.equals("")){
        room_name2 = "公共房间"; 
        secret_flag = "0";
        }else{
         room_name2 = "私有房间"; 
        secret_flag = "1";
        }
        
      out.write("\r\nRoomInfo[");
      out.print(j );
      out.write("] = new Object ();\r\nRoomInfo[");
      out.print(j );
      out.write("]['channel'] = '");
      // Unlike the table rows, which use each room's own channel id, the script entry carries the
      // requested channel.
      out.print(channel);
      out.write("';\r\nRoomInfo[");
      out.print(j );
      out.write("]['room_num'] = '");
      out.print(room_id);
      out.write("';\r\nRoomInfo[");
      out.print(j );
      out.write("]['pass'] = '");
      out.print(secret_flag );
      out.write("';\r\nRoomInfo[");
      out.print(j );
      out.write("]['subject'] = '");
      // Escaped a second time for the single-quoted JavaScript literal; the HTML entities from 438
      // pass through unchanged and are decoded when the text is written as markup.
      out.print(jsEscape(subject_str));
      out.write("';\r\nRoomInfo[");
      out.print(j );
      out.write("]['exist_user'] = '");
      out.print(exist_user  );
      out.write("';\r\nRoomInfo[");
      out.print(j );
      out.write("]['name'] = '");
      out.print(jsEscape(name_str) );
      out.write("';\r\nRoomInfo[");
      out.print(j );
      out.write("]['max_user'] = '");
      out.print(max_user2);
      out.write("';\r\nRoomInfo[");
      out.print(j );
      out.write("]['secret'] = '");
      out.print(room_name2);
      out.write("';\r\nRoomInfo[");
      out.print(j );
      out.write("]['room_status'] = '");
      out.print(status_name );
      out.write("';\r\nRoomInfo[");
      out.print(j );
      out.write("]['access_group'] = '");
      out.print(access_group_name);
      out.write("';\r\nRoomInfo[");
      out.print(j );
      out.write("]['user_id'] = new Array ();\r\nRoomInfo[");
      out.print(j );
      out.write("]['user_name'] = new Array ();\r\nRoomInfo[");
      out.print(j );
      out.write("]['user_nick'] = new Array ();\r\n\r\n");

   for(k2 = 0; k2 < __v.size(); k2++){
    user = (CopUserConfigObj)__v.get(k2);
    

      out.write("\r\nRoomInfo[");
      out.print(j );
      out.write("]['user_id'][");
      out.print(k2 );
      out.write("] = '");
      out.print(user.getUserId().toString() );
      out.write("';\r\nRoomInfo[");
      out.print(j );
      out.write("]['user_name'][");
      out.print(k2 );
      out.write("] = '");
      out.print(SystemLookup.getUserName(user.getUserId()) );
      out.write("';\r\nRoomInfo[");
      out.print(j );
      out.write("]['user_nick'][");
      out.print(k2 );
      out.write("] = '");
      out.print(user.getNickname());
      out.write("';\r\n\r\n");

   }
   }

      // Empty, hidden popup container; show_room_info fills it, places it beside the mouse and
      // makes it visible, and layer_close2 hides it again.
      out.write("\r\n\r\n</script> \r\n \r\n<div id=\"room_info\"   style=\"width:330 ; hight:300;background-color:#000000 ;position:absolute ;margin : 0;\tpadding : 0;border-width:1; border-bgcolor:gray ; border-style:solid; top:1 ; left:2 ; z-index:500; visibility:hidden;\"> </div> \r\n");
      // Tail fragment included last, after the flush that include with true performs.
      JspRuntimeLibrary.include(request, response, "tail.jsp", out, true);
    } catch (Throwable t) {
      // SkipPageException ends the page silently. For any other throwable, what is still buffered
      // is cleared, ignoring an IOException, and handlePageException passes the error to
      // /error.jsp. out is null if the failure came before getOut, and then clearing is skipped.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if ((out != null) && (out.getBufferSize() != 0))
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after the login check, so the page context
      // is always released.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

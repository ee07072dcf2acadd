/*
 * Renders the home page of a work group picked by the cop_id request parameter. It requires a
 * logged-in user, then loads the group, the caller's member, creator and sysop flags, the group's
 * boards, and the knowledge categories tied to the group's department or group. All service
 * objects are built per request inside _jspService and passed around only as local variables.
 * Markup is written in document order, with an authenticator page and a side menu page included
 * along the way. When the group has a department, a staff table is added, and the buttons at the
 * bottom depend on the flags computed near the start.
 */
package jsp.cop;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.CommunityOperations;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.BoardObj;
import com.taltelin.modules.cop.CopObj;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.access.CtnCache;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.RefListDao;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.RefListObj;
import com.taltelin.system.model.UserObj;

import java.util.ArrayList;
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

public final class user_005fcop_005fhome_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared factory that supplies the page context in _jspService and takes it back in the finally
   * block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Returned by getDependants; no code in this class assigns it, so it stays at its default value.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request. It caches the EL expression factory of this web application and
   * the annotation processor stored as a servlet-context attribute under its class name; that
   * field is null when the attribute is absent.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Replaces the five HTML-special characters with entities and copies every other character
   * unchanged; null input returns null. Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. The
   * builder starts at the input length and grows as entities lengthen the text.
   */
  private static String escapeHtml(String s) {
    if (s == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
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
      // The content type is set before the page context is created, so the writer it hands out
      // encodes the page in gb2312 to match the meta tag written later.
      response.setContentType("text/html;charset=gb2312");
      // Arguments are the error page used by handlePageException, a session for this page, an
      // 8192-character buffer and auto-flush when that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\r\n\r\n");
		// 功能：根据模块参数COP_ID确定显示的工作组信息。
 		 // 未登录用户请求验证          
            
            // 用户ID
            Integer uID = SessionHelper.requireUserId(request, response);
            if (uID == null) {
                return;
            }

            // 获取client_id
            Integer clientid = SessionHelper.getClientId2(request);

 		// 提取登录信息
            String user_id = uID.toString();

			GroupDao GroupDao = CommunityFactory.createCommunityService();
	
			CommunityOperations CommunityOperations = CommunityFactory.createOperations();
	      KnowledgeService CtnCacheStore = ServiceFactory.createCacheStore();			

			// 构造systemCache对象
			SystemCache system_cache = new SystemCache();

			RefListDao RefListDao = AttachTypeFactory.createRefListDao();

			SystemDao HandleSystemDao = AttachTypeFactory.createAttachTypeManager();


			// 获取当前请求对应的颜色列表
			String[] colors = SessionHelper.getSkinColorsForRequest(request);		
			// Only indexes 2, 3 and 5 of the skin colour array are used, so the array must hold at
			// least six entries.
			String color_bgTabHighLight=colors[2]; 	
			String color_bgTabLight=colors[3];			
			String color_bgTableHead=colors[5];

// ===============================================================================
// -- Get Parameters from command 
// ===============================================================================
			// 获取工作组ID号
			int cop_id = TextUtils.getIntParam( request, "cop_id", 0 );
			
			// Starts from an empty CopObj, so a missing or non-positive cop_id still leaves an
			// object to read from; cop_id is then 0 for the flag queries, the board list and every
			// link below.
			CopObj cop = new CopObj();
			if( cop_id > 0 ) {
				cop = GroupDao.getCop( cop_id );
			}

			String cop_name = cop.getName();

			// The four flags are computed up front but only read in the button row at the end of
			// the page.
			boolean show_member_list_flag = CommunityOperations.isNormalMember( cop_id, user_id, clientid );
          
			boolean can_intro_flag = CommunityOperations.isCreator( cop_id, user_id, clientid );

			boolean manage_cop_flag = CommunityOperations.hasSysopRight( cop_id, user_id, clientid );
			
			boolean join_flag = CommunityOperations.isMember( cop_id, user_id, clientid );
			
			// Boards of this group, drawn as one link line each in the first table.
			List list_board1 = GroupDao.listBoardsByCop( cop_id, 0, clientid);

			BoardObj bobj = new BoardObj();
			// A null department or group id becomes 0, which the branches below treat as none.
			int dept_id = cop.getDeptId() != null ? cop.getDeptId().intValue() : 0;
			int grp_id = cop.getGrpId() != null ? cop.getGrpId().intValue() : 0;

			CtnCache cache = new CtnCache();
			List list = new ArrayList();		
			// A department id takes precedence over a group id. Example: dept_id 0 and grp_id 7
			// lists categories for group 7. With both at 0 the list stays empty and the knowledge
			// section writes nothing.
			if (dept_id != 0){				
				list = cache.listCtnByDept(dept_id,clientid);
			}
			else if (grp_id !=  0){
				list = cache.listCtnByGroup(grp_id,clientid);
			}
			

out.write('\r');
out.write('\n');
      // Includes the authenticator with id set to cop_id and level set to guest, flushing first;
      // the literal has no '?', so '?' starts the query, and names and values are URL-encoded with
      // the request charset.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "cop_authenticator.jsp" + ("cop_authenticator.jsp".indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf( cop_id ), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("level", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("guest", request.getCharacterEncoding()), out, true);
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KKS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
// The login-frame script and shortcut-key scripts are placed in the head, ahead of the page's own
// script block.
out.print(WebScriptHelper.frameLoginScript(request, response));
out.print(WebScriptHelper.shortcutKeyScripts(request));
// Page script helpers embed the numeric group id and the context path, so the popups and forward
// functions target this group without reading parameters on the client.
out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script language=\"JavaScript\">\r\n<!--\r\nfunction openwin()\r\n{\r\n  farwindow = window.open('','LinksRemote','width=295,height=330,scrollbars=no,menubar=no,resizable=no');\r\n  if( farwindow != null) {\r\n      if( farwindow.opener == null) {\r\n          farwindow.opener = self;\r\n      }\r\n      farwindow.location.href = './user_chat_memlist.jsp?cop_id=");
      out.print(cop.getCopId());
      out.write("';\r\n  }\r\n}\r\n\r\nfunction doforwardlist(ctn_id)\r\n{\r\n  var forwardurl=\"");
      out.print(request.getContextPath());
      out.write("/kldg/kmskldg.jsp?page=");
      out.print(request.getContextPath());
      out.write("/kldg/listkldg.jsp?ctn_id=\"+ctn_id;\r\n  window.location = forwardurl; \r\n}\r\n\r\nfunction doforwardaudit()\r\n{\r\n  var forwardurl=\"");
      out.print(request.getContextPath());
      out.write("/mypage/main_new.jsp?page=requestkldg.jsp\";\r\n  window.location = forwardurl; \r\n}\r\n\r\nfunction doforwardnew(ctn_id)\r\n{\r\n  var forwardurl=\"");
      out.print(request.getContextPath());
      out.write("/kldg/kmskldg.jsp?page=");
      out.print(request.getContextPath());
      out.write("/kldg/insertkldg.jsp?ctn_id=\"+ctn_id;\r\n  window.location = forwardurl; \r\n}\r\n\r\nfunction copintroold()\r\n{\r\n  farwindow = window.open('','LinksRemote','width=620,height=320,scrollbars=no,menubar=no,resizable=yes');\r\n  if( farwindow != null) {\r\n      if( farwindow.opener == null) {\r\n          farwindow.opener = self;\r\n      }\r\n      farwindow.location.href = './user_cop_intro1.jsp?cop_id=");
      out.print(cop.getCopId());
      out.write("';\r\n  }\r\n}\r\n\r\nfunction copintro()\r\n{  \r\n  window.location.href = './user_cop_intro.jsp?cop_id=");
      out.print(cop.getCopId());
      // The memo dialog receives both cop_id and dept_id; dept_id is 0 when the group has no
      // department.
      out.write("';  \r\n}\r\n\r\nfunction popup_copmemo() { \r\n    var winopts = \"dialogHeight:285px; dialogWidth:455px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=21&receiver=0&cop_id=");
      out.print(cop_id);
      out.write("&dept_id=");
      out.print(dept_id);
      out.write("\", null , winopts);   \r\n    return;\r\n}\r\n\r\nfunction detailView(userId) {\r\n        var winopts = \"dialogHeight:390px; dialogWidth:357px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n        var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/portal/inform/user_info_view.jsp?userId=\"+userId, null , winopts);\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");
      out.print(WebScriptHelper.contextMenuBlockAttr());
      out.write(" bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=970 height=100%>\r\n\r\n");
      // Includes the side menu for this group; it is written inside the outer 970-wide table,
      // before the spacer cell and the main content cell.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "side_cop_menu.jsp" + ("side_cop_menu.jsp".indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("cop_id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf( cop_id ), request.getCharacterEncoding()), out, true);
      out.write("\r\n\r\n<td><img src=\"../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n<td valign=top>\r\n\r\n<br>\r\n<table border=0 cellpadding=3 cellspacing=1 width=815 bgcolor=#9C958F>\r\n  <tr>\r\n    <td bgcolor=ffffff>\r\n      <table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n        <tr>         \r\n\t  <td bgcolor=");
      out.print(color_bgTabHighLight);
      out.write(">\r\n\t  ");

          // Chooses the button image suffix and layout: dept when dept_id is nonzero, otherwise
          // grp when grp_id is nonzero, otherwise cop. Only the department case sets dept_flag to
          // 1 and narrows the name cell from 350 to 250. Example: dept_id 3 gives intro_dept.gif
          // and width 250.
          String  paramt = "dept";
          int dept_flag = 0;
           int widthnum = 350;	
         if(dept_id ==0) {
              if(grp_id != 0){
                  paramt ="grp";
               }
           else{
               paramt ="cop";
              }
          }
          else{
              paramt ="dept";
              dept_flag = 1;
              widthnum = 250;
          }

      out.write("\r\n\t    <table border=0>\r\n              <tr>               \r\n                <Td><img src=../images/icon/folder_g.gif></td>\r\n                <td width=");
      out.print(widthnum);
      out.write("><font class=t1><a href='javascript:copintro()'><b>");
      // The group name goes through escapeHtml before it reaches the page.
      out.print(escapeHtml(cop_name));
      out.write("</b></a></font></td>  \r\n                <td width=5>&nbsp;</td>\r\n                <td  align=\"right\" class=\"t1\"><a href=\"../kldg/pkldg.jsp\"><img src=\"../images/button/mykldg.gif\" width=90 height=20 border=0 ></a>\r\n                <a href='javascript:copintro()'><img src=\"../images/button/intro_");
      out.print(paramt);
      out.write(".gif\" width=90 height=20 border=0 ></a>\r\n                <a href=\"javascript:popup_copmemo()\"><img src=\"../images/button/msg_");
      out.print(paramt);
      out.write(".gif\" width=90 height=20 border=0 ></a>\r\n                ");
 // In department mode the mail button addresses the department by dept_id; otherwise it addresses
 // the group by cop_id.
 if (dept_flag != 0){ 
      out.write("\r\n                <a href=\"../mail/compose.jsp?action=toaddressdept&dept_id=");
      out.print(dept_id);
      out.write("\"><img src=\"../images/button/mail_");
      out.print(paramt);
      out.write(".gif\" width=90 height=20 border=0 ></a>\r\n                ");
}else { 
      out.write("\r\n                <a href=\"../mail/compose.jsp?action=toaddresscop&cop_id=");
      out.print(cop_id);
      out.write("\"><img src=\"../images/button/mail_");
      out.print(paramt);
      out.write(".gif\" width=90 height=20 border=0 ></a>\r\n                ");
}
      out.write("\r\n                ");
// The audit button appears only in department mode.
if (dept_flag != 0){
      out.write("\r\n                <a href=\"javascript:doforwardaudit()\"><img src=\"../images/button/audit_");
      out.print(paramt);
      out.write(".gif\" width=90 height=20 border=0 ></a>\r\n                ");
}
      out.write("\r\n                </td>\r\n                </tr>\r\n\t    </table>\r\n\t  </td>\r\n\t  </tr>\r\n<!---------------------user in connecting------------------------------------------>\r\n        <tr><td bgcolor=#ffffff height=7><img src=../images/1.gif></td></tr>\r\n        <tr><td align=right>\r\n              <table width=\"160\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n                 <tr>\r\n                 ");
 // Fixed count printed only inside an HTML comment, so browsers do not show it.
 int index=5;
      out.write("\r\n                   <!--<td width=\"26%\" align=right><img src=\"../images/icon/search_cop.gif\" width=\"15\" height=\"16\"></td>\r\n                   <td width=\"74%\" valign=bottom class=t1><a href=javascript:openwin();>[在线用户]</a>:");
      out.print(index);
      out.write("</td>-->\r\n                </tr>\r\n              </table>\r\n        </td></tr>\r\n        <tr><td bgcolor=#ffffff height=7><img src=../images/1.gif></td></tr>\r\n\r\n\t<tr>\r\n          <td align=center>\r\n\t      ");
// Each board becomes one line linking to its bulletin list with copid and boardid.
for(int i=0;i<list_board1.size();i++){
		bobj = (BoardObj) list_board1.get(i);
		int board_id = bobj.getBoardId();
		String board_name = bobj.getName();
		String board_desc = bobj.getSubject();
		// The stored bulletin count is reduced by one and clamped at zero. Example: 4 shows 3, and
		// 0 shows 0 instead of -1. Both counts are unboxed, so a null count throws and goes to the
		// error handling.
		int bullnum = (bobj.getBulletinNum()).intValue()-1;
		if (bullnum < 0)
			bullnum = 0;
		int newbullnum = (bobj.getNewbullNum()).intValue();
		
	
      out.write("\r\n              <table border=0 width=90%>\r\n              <tr height=25>\r\n                <td width=1%><img src=../images/icon/bullet_boxsb.gif></td>\r\n                <td class=t1><a href=\"./bull_list.jsp?copid=");
      out.print(cop_id);
      out.write("&boardid=");
      out.print(board_id);
      out.write('"');
      out.write('>');
      out.print(escapeHtml(board_name));
      out.write(' ');
      out.write('(');
      out.print(bullnum);
      out.write(")</a> -\r\n                  <font class=t1>");
      out.print(board_desc);
      out.write("</font></td>\r\n              </tr>\r\n            </table>\r\n              ");
}
      out.write("\r\n\t  </td>\r\n        </tr>\r\n        <tr>\r\n          <td align=center>\r\n\t      ");


    // For each category, builds a breadcrumb by walking parent ids upward and prepending one
    // segment per step, so the text reads from the top of the tree down to the category.
    for(int j=0;j<list.size();j++){

		KmCtnObj ctn = (KmCtnObj) list.get(j);
		
		String levelstring = "";
		int ctnlevel = 0;	
		int node_id = ctn.getCtnId();
		int node_id_orginal = node_id;

		int lastlavel = node_id;
		boolean flag = true;
		int father_id = 0;
		int ctn_id1 = 0;
		
		// 从当前节点逐级向上拼接路径，直到根节点
		while (true) {
			// A parent id of 0 marks the root. The root node itself never gets a segment; it only
			// triggers the label prefix and ends the loop. Example: chain 12 to 8 to 3, where 3
			// has parent 0, gives the label, then > 8, then > 12. A category whose own parent is 0
			// shows the label alone.
			father_id = cache.getParentIdOf(node_id);
			if ( father_id != 0 ) {

			// Status flag 5 on an ancestor decides whether its segment is an orange link or plain
			// text.
			boolean can_access = CtnCacheStore.hasStatusFlag( node_id, 5 );
			if (node_id==node_id_orginal)
			{
				// The starting category is always a blue link, whatever its status flag.
				levelstring = " &gt; <a href=\"javascript:doforwardlist('"+ node_id +"')\"><b><font color=\"#0033FF\">" + cache.getNameOf(node_id) +"</font></b></a>" + levelstring;
			}
			else
			{
			if (can_access == true)
				levelstring = " &gt; <a href=\"javascript:doforwardlist('"+ node_id +"')\"><b><font color=\"#CC6633\">" + cache.getNameOf(node_id) +"</font></b></a>" + levelstring;
			else
				levelstring = " &gt; "+ cache.getNameOf(node_id)+ "" + levelstring;
			}
				node_id = father_id;				
			}
			else{
				if(flag )
				levelstring = "<b>知识库:</b>"+ levelstring;
			}
			// The walk ends only when a parent id of 0 is returned, so every category chain in the
			// cache must reach one.
			if(father_id == 0)
				break;
		} 
	
      out.write("\r\n              ");
// Prints the breadcrumb with a new-knowledge button that passes the starting category id, since
// node_id has been moved up the chain by now.
if (flag){
      out.write("\r\n              <table border=0 width=90%>\r\n              <tr height=25>\r\n                <td width=1%><img src=../images/icon/bullet_boxsb.gif></td>\r\n                <td class=t1>");
      out.print(levelstring);
      out.write("&nbsp;<a href=\"javascript:doforwardnew('");
      out.print(node_id_orginal);
      out.write("')\"><img valign=\"bottom\" src=\"");
      out.print(request.getContextPath());
      out.write("/images/button/new_kldg.gif\" alt=\"注册新知识\"  border=0></a></td>\r\n                \r\n              </tr>\r\n            </table>\r\n              ");
}
    } 
      out.write("\r\n\t  </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
 // The staff table is written only in department mode.
 if (dept_flag != 0){ 
      out.write("\r\n<br>\r\n<table border=0 cellpadding=3 cellspacing=1 width=815 bgcolor=#9C958F>\r\n  <tr>\r\n    <td bgcolor=ffffff>\r\n      <table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n        <tr>         \r\n\t  <td bgcolor=");
      out.print(color_bgTabHighLight);
      out.write(">\r\n\t     <table border=0>\r\n              <tr>               \r\n                <Td ><img src=../images/icon/user_normal.gif></td>\r\n                <td><font class=t1><a href='");
      out.print(request.getContextPath());
      out.write("/portal/inform/index.jsp'><b>部门人员</b></a></font></td>  \r\n                <td width=");
      out.print(widthnum);
      out.write(">&nbsp;</td>\r\n                <td  align=\"right\" class=\"t1\">&nbsp;</td>\r\n                </tr>\r\n\t    </table>\r\n\t  </td>\r\n\t  </tr>\r\n        <tr><td bgcolor=#ffffff height=7><img src=../images/1.gif></td></tr>\r\n      \t\r\n      <tr>\r\n                <td bgcolor=838582 height=1><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>  \r\n      \t <tr>\r\n                <td bgcolor=ffffff height=1><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n      \t<tr>\r\n                <td>\r\n                  <table border=0 cellpadding=2 cellspacing=0 width=100% bgcolor=\"");
      out.print(color_bgTableHead);
      out.write("\" class=t1 height=\"21\">\r\n                    <tr>\r\n                      <td width=17% align=center class=\"t3\">姓名</td>\r\n                      <td width=20% align=center class=\"t3\">部门</td>\r\n                      <td width=8% align=center class=\"t3\">职位</td>\r\n                      <!--<td width=8% align=center class=\"t3\">工作组</td>-->\r\n                      <td width=17% align=center class=\"t3\">登陆</td>\r\n                      <td width=18% align=center class=\"t3\">邮件</td>\r\n                      <td align=center class=\"t3\">电话</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=ffffff height=1><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=838582 height=1><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>             \r\n");
	
		String group_name="";
		String title_name="";
		String cop_id_orginal="";
		String user_name="";
				
		// Users of the group's department; an empty list leaves only the header row.
		List user = system_cache.getDeptUsers(new Integer(dept_id));
		if(user.size()==0)
		{
		}else
		{
		for (int k=0;k<user.size();k++)
		{
		UserObj user_obj = (UserObj)user.get(k);	
		String titleid = user_obj.getTitle();
		// Looks the title id up in the ONE reference list for this client. A miss shows the fixed
		// undefined label, and both branches assign, so no title carries over from the previous
		// user.
		RefListObj refObj = (RefListObj) RefListDao.getCachedRefListObj(RefListDao.ONE, titleid, clientid);
		if (refObj != null) 
			title_name  = refObj.getName();
		else 
			title_name = "未定义";
		
		String deptname = SystemLookup.getDeptName(user_obj.getDeptId());
        String pic ="";
		// pic is reset for each user and set to the icon only when hasRelation returns true for
		// this client and user id.
		if (HandleSystemDao.hasRelation(clientid ,user_obj.getUserId()))
                          pic ="<img src=../images/icon/user_normal.gif width=\"20\" height=\"20\">";
		
      out.write("\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=100% class=t1>\r\n                    <tr align=center height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\">\r\n                      <td width=17%><a href=\"#\" onclick=\"show_user_function('");
      out.print(user_obj.getUserId());
      out.write("', 0)\">");
      out.print(user_obj.getName());
      out.write("</a></td>\r\n                      <!-- <td width=15% onclick=\"detailView('");
      out.print(user_obj.getUserId());
      out.write("')\">");
      out.print(deptname);
      out.write("</td> -->\r\n                      <td width=20% onclick=\"detailView('");
      out.print(user_obj.getUserId());
      out.write("')\">");
      out.print(deptname);
      out.write("</td>\r\n                      <td width=8% onclick=\"detailView('");
      out.print(user_obj.getUserId());
      out.write("')\">");
      out.print(title_name);
      out.write("</td>\r\n                      <!--<td width=8% onclick=\"detailView('");
      out.print(user_obj.getUserId());
      out.write("')\">");
      out.print(group_name);
      out.write("</td>-->\r\n                      <td width=17% onclick=\"detailView('");
      out.print(user_obj.getUserId());
      out.write("')\">");
      out.print(user_obj.getConNum());
      out.print(pic);
      out.write("</td>\r\n                      <td width=18% > <a href=\"");
      out.print(request.getContextPath());
      out.write("/mail/compose.jsp?action=toaddressuserid&user_id=");
      out.print(user_obj.getUserId());
      out.write("\" target=\"content\">");
      // A null mail address prints as an empty link text.
      out.print( ( (user_obj.getMail() != null) ? user_obj.getMail() : ""));
      out.write("</a></td>\r\n                      <td onclick=\"detailView('");
      out.print(user_obj.getUserId());
      out.write("')\">");
      // The phone number is cut to 13 bytes, with a mark added when it is cut.
      out.print(TextUtils.truncateBytesWithMark(user_obj.getPhone(), 13, true));
      out.write("</td>\r\n                    </tr>                   \r\n                    <tr>\r\n                      <td colspan=8 bgcolor=#9C958F><img src=\"../images/table/p_dot.gif\"  border=0></td>\r\n                    </tr>                   \r\n                  </table>\r\n                </td>               \r\n              </tr>\r\n");
			
		}}
		
      out.write("    \r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
}
      out.write("\r\n<p>\r\n<table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n  <tr>\r\n    <td align=center>\r\n  ");


  // The join button shows for anyone who is not a member, in every mode.
  if (! join_flag)
      	out.println("<a href='./user_regist_cop.jsp?cop_id="+cop_id+"'><img src=../images/button/t_join.gif border=0></a>");


  // The member list and management buttons appear only outside department mode, each gated by its
  // own flag.
  if ( show_member_list_flag && dept_flag==0 )
      	out.println("&nbsp;<a href='./user_member_list.jsp?cop_id="+cop_id+"'><img src=../images/button/t_memberlist.gif border=0></a>");


  if ( manage_cop_flag && dept_flag==0)
  	    out.println("&nbsp;<a href='./copm_main.jsp?cop_id="+cop_id+"'><img src=../images/button/t_copm.gif border=0></a>");


      out.write("\r\n  </td></tr>\r\n</table>\r\n\r\n\r\n\t\t</td>\r\n\r\n\t</tr>\r\n</table>\r\n\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // SkipPageException passes without handling. Any other failure drops buffered output,
      // ignoring an IOException from clearing, and is passed to handlePageException, which works
      // with the error page given to getPageContext.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return for users who are not logged in, so each
      // page context handed out is given back.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

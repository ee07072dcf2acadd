/*
 * Renders the home page of the community tied to the website that the request resolves to. It
 * looks up the community, its creator, the creator's skin colours and mail, and the community's
 * boards and knowledge containers, and redirects to a no-service page when no community is found.
 * A department community or a group community then switches the mail target and the message
 * receiver list to a department-wide or member-wide form. It then writes HTML with inline script
 * helpers, includes the side menu, lists the boards with their post counts and builds a breadcrumb
 * for each container by walking up its parents. Every path, including the early returns, releases
 * the page context in the finally block.
 */
package jsp.home;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.modules.access.CtnCache;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.BoardObj;
import com.taltelin.modules.cop.CopObj;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.model.TreeNodeObj;
import com.taltelin.system.model.UserObj;

import java.util.ArrayList;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class user_005fcop_005fhome_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

	/**
	 * One factory shared by all instances; it hands out and takes back the page context for each
	 * request.
	 */
	private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

	private static java.util.List _jspx_dependants;

	private ExpressionFactory _el_expressionfactory;

	private AnnotationProcessor _jspx_resourceInjector;

	public Object getDependants() {
		return _jspx_dependants;
	}

	public void _jspInit() {
		// Resolved once per servlet instance from the application context, so each request reuses
		// the same expression factory.
		_el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
		// Read from a servlet-context attribute keyed by the class name; it is null if the
		// container never set that attribute.
		_jspx_resourceInjector = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
	}

	/**
	 * Replaces the five HTML-significant characters with entities, e.g. a<b becomes a&lt;b. A null
	 * argument is printed as the text "null" because of String.valueOf.
	 */
	private static String escapeHtml(Object value) {
		// The builder is sized to the input length as a minimum; each escaped character grows it,
		// for example one '&' adds four characters.
		String s = String.valueOf(value);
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

	/**
	 * Escapes backslash, both quote kinds, CR and LF so that a value fits inside a single- or
	 * double-quoted script string literal, e.g. it's becomes it\'s. Null is returned as null, so a
	 * caller that then passes it to escapeHtml prints the text "null".
	 */
	private static String escapeJs(String s) {
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				// Backslash is handled as its own case, so an input backslash is doubled and never
				// merges with a quote escape added for the next character.
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\r': sb.append("\\r"); break;
				case '\n': sb.append("\\n"); break;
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
			// The content type is set before the page context is created, so the writer it returns
			// encodes output in gb2312 to match the meta tag written later.
			response.setContentType("text/html;charset=gb2312");
			// Arguments: the error page to forward to on an exception, a session is required, an
			// 8192-character buffer, and auto-flush when that buffer fills.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"/error.jsp", true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

      out.write("\r\n\r\n");

	// Of these factory results, only cop_dao, kkm and pm are used further down.
	GroupDao cop_dao = CommunityFactory.createCommunityService();
	CommunityFactory.createOperations();
	KnowledgeService kkm = ServiceFactory.createCacheStore();
	SystemCache pm = new SystemCache();
	AttachTypeFactory.createRefListDao();
	AttachTypeFactory.createAttachTypeManager();

  WebSiteObj site = SystemLookup.getWebSite(request);  	
	int isDefaultSite = 18;	
	// The site's department id doubles as the community id; with no site or no department id it
	// stays 0, and the page then redirects below.
	int cop_id = (site != null && site.getDeptId() != null) ? site.getDeptId().intValue() : 0;
	
	CopObj cop = null;	
  if(cop_id>0)
    cop = cop_dao.getCop(cop_id);    
	// Reached both when cop_id is 0 and when the lookup finds nothing; the redirect URL is
	// relative to the context path, and returning stops any further output.
	if(cop==null) {
		response.sendRedirect(request.getContextPath() + "/topurl_noservice.jsp?main_url=/notOnline.jsp"); 
		return;
	}

  Integer cop_createby = null;
	// A community without a creator ends the page after only the two leading blank lines have been
	// written, with no redirect.
	if(cop.getCreatedby()!=null)
		cop_createby = cop.getCreatedby();
		else
		return;

  // The creator supplies the client id used to scope the board and container lookups, plus the
  // default mail target and receiver.
  UserObj userObj = SystemLookup.getUser(cop_createby);
  if(userObj==null)
    return;    

	Integer clientId = userObj.getClientId(); 
  String creator = cop_createby.toString();
	String copm_id = userObj.getMail();

  String receiver = userObj.getUserId().toString();
  // Indexes 2, 3 and 5 are read, so the returned array must have at least six entries or this line
  // throws.
  String[] str_color = SessionHelper.getSkinColorsById(cop_createby);
  String BKGCOLOR = str_color[2];	
  String TITLE_ROW_COLOR = str_color[3]; 
  String JGQ_BLUE = str_color[5];

  String cop_name = cop.getName();
	int copm = 0;
	int role = 0;
	int isPublicCop = 0;
	int isJoined=0;

  // Boards are fetched by community id and the creator's client id, and each one becomes a row in
  // the board loop further down.
  List centerboards = cop_dao.listBoardsByCop(cop_id, 0 ,clientId);
    
  BoardObj obj = new BoardObj();
  int dept_id = (cop.getDeptId()!=null) ? cop.getDeptId().intValue() : 0;
  int gprid = (cop.getGrpId()!=null)? cop.getGrpId().intValue() : 0;
  
  CtnCache ctnCache = new CtnCache();
  List ctn_list = new ArrayList();
  // Department takes precedence over group; when neither id is set the list stays empty and the
  // container loop writes nothing.
  if (dept_id != 0) {
  	ctn_list = ctnCache.listCtnByDept(dept_id, clientId);
  } else if (gprid != 0) {
  	ctn_list = ctnCache.listCtnByGroup(gprid, clientId);
  }

  if(dept_id>0) {
    // get dept obj from dept_id
   	TreeNodeObj treeNode = SystemLookup.getTreeNode(new Integer(dept_id));
   	String dept_name = treeNode.getName();

    // Built from the node's own id, so the mail button targets a per-department address instead of
    // the creator's mail.
    String dept_mail = "ktg_d" + treeNode.getNodeId() + "@localhost";
    // For department communities, the mail button's target becomes the department mail address
    // instead of the creator's mail.
    copm_id = dept_mail;
    
    // receivers as a comma-separated id list
    List items = pm.getDeptIds(new Integer(dept_id));
    receiver = "";
    // Joins the ids with commas and no trailing separator, e.g. [3, 8, 15] gives "3,8,15"; an
    // empty list leaves receiver as "".
    for (int j=0; j<items.size(); j++) {
       Integer item = (Integer) (items.get(j));
       receiver += item;
       if (j != items.size() - 1) {
          receiver += ",";
       }
    }
    
  } else if (gprid>0) {
  	// Fetches the same community again by cop_id, so its id is the one already checked above and
  	// the address has the form ktg_p plus that id.
  	CopObj grp_cop = cop_dao.getCop(cop_id);
		String grp_name = grp_cop.getName();
		copm_id = "ktg_p" + grp_cop.getCopId() + "@localhost";
    
    // Same comma join as the department branch, but over the community's item ids, e.g. [4, 9]
    // gives "4,9".
    List items = pm.getCopItems(new Integer(cop_id));
    receiver = "";
    for (int j=0; j<items.size(); j++) {
       Integer item = (Integer) (items.get(j));
       receiver += item;
       if (j != items.size() - 1) {
          receiver += ",";
       }
    }
  }
  
  // The head defines the script helpers that the buttons and links below call; each one gets the
  // context path printed into its URL so the popups and redirects resolve under this web
  // application.
  out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n");
  out.write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<SCRIPT type=text/javascript src=\"");
  out.print(request.getContextPath());
  out.write("/common/js/function.js\"></SCRIPT>\r\n<script language=\"javascript\">\r\nfunction public_request(sender,client_id){    \r\n  var winopts = \"dialogHeight:405px; dialogWidth:408px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n  var mfopts=\"top=100,left=200,dialog=yes,modal=yes,width=418,height=435,resizable=no\"; \r\n  popupDialog(\"");
  out.print(request.getContextPath());
  out.write("/open_sort_guest.jsp?type=67&sender=\"+sender+\"&client_id=\"+client_id,null,winopts,mfopts);\r\n  return;\r\n}\r\n\r\nfunction popup_memo(receiver) {   \r\n    var winopts = \"dialogHeight:285px; dialogWidth:455px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";   \r\n    var mfopts=\"top=100,left=200,dialog=yes,modal=yes,width=505,height=295,resizable=no\"; \r\n    popupDialog(\"");
  out.print(request.getContextPath());
  out.write("/open_sort_guest.jsp?type=68&receiver=\"+receiver,null,winopts,mfopts);  \r\n    return;\r\n}\r\n\r\nfunction popup_mail2(to, status) {   \r\n    var winopts = \"dialogHeight:445px; dialogWidth:447px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";    \r\n    var mfopts=\"top=100,left=150,dialog=yes,modal=yes,width=488,height=485,resizable=no\"; \r\n    popupDialog(\"");
  out.print(request.getContextPath());
  out.write("/open_sort_guest.jsp?type=6&to=\"+to+\"&to_status=\" + status,null,winopts,mfopts);  \r\n    \r\n    return;\r\n}\r\n\r\nfunction public_requestold(sender,client_id){    \r\n  var winopts = \"dialogHeight:405px; dialogWidth:408px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n  var popWindow = window.showModalDialog(\"");
  out.print(request.getContextPath());
  out.write("/open_sort_guest.jsp?type=67&sender=\"+sender+\"&client_id=\"+client_id, null , winopts);   \r\n  return; \r\n}\r\n\r\nfunction popup_memoold(receiver) {   \r\n    var winopts = \"dialogHeight:285px; dialogWidth:455px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var popWindow = window.showModalDialog(\"");
  out.print(request.getContextPath());
  out.write("/open_sort_guest.jsp?type=68&receiver=\"+receiver, null , winopts);   \r\n    return;\r\n}\r\n\r\nfunction popup_mail2old(to, status) {   \r\n    var winopts = \"dialogHeight:445px; dialogWidth:447px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var popWindow = window.showModalDialog(\"");
  out.print(request.getContextPath());
  out.write("/open_sort_guest.jsp?type=6&to=\"+to+\"&to_status=\" + status, null , winopts);       \r\n    return;\r\n}\r\n\r\n</script>\r\n<script language=\"JavaScript\">\r\n<!--\r\nfunction openwin()\r\n{\r\n  farwindow = window.open('','LinksRemote','width=295,height=330,scrollbars=no,menubar=no,resizable=no');\r\n  if( farwindow != null) {\r\n      if( farwindow.opener == null) {\r\n          farwindow.opener = self;\r\n      }\r\n      farwindow.location.href = './user_chat_memlist.jsp?cop_id=");
  // The numeric community id is placed inside a single-quoted script string, so the chat member
  // list opens for this community.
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
  out.write("';  \r\n}\r\n\r\nfunction popup_copmemo() { \r\n    var winopts = \"dialogHeight:285px; dialogWidth:455px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n    var popWindow = window.showModalDialog(\"");
  out.print(request.getContextPath());
  // Passes receiver=0 together with the community and department ids, so the memo dialog is scoped
  // to the community rather than to one user.
  out.write("/open_sort.jsp?type=21&receiver=0&cop_id=");
  out.print(cop_id);
  out.write("&dept_id=");
  out.print(dept_id);
  out.write("\", null , winopts);   \r\n    return;\r\n}\r\n\r\nfunction detailView(userId) {\r\n        var winopts = \"dialogHeight:390px; dialogWidth:357px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n        var popWindow = window.showModalDialog(\"");
  out.print(request.getContextPath());
  out.write("/portal/inform/user_info_view.jsp?userId=\"+userId, null , winopts);\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");
  out.print(WebScriptHelper.contextMenuBlockAttr());
  out.write(" bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=970 height=100%>\r\n\r\n");
	// Forms "cop_id=<id>" with both name and value URL-encoded in the request's character
	// encoding; e.g. cop_id 42 gives cop_id=42.
	String attr = JspRuntimeLibrary.URLEncode("cop_id", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode(String.valueOf(cop_id), request.getCharacterEncoding());;
  
// The literal has no '?', so indexOf returns -1 and '?' is chosen, giving
// side_cop_menu.jsp?cop_id=42; the last argument flushes the buffered output before the include
// runs.
JspRuntimeLibrary.include(request, response, "side_cop_menu.jsp" + (("side_cop_menu.jsp").indexOf('?')>0? '&': '?') + attr, out, true);

      out.write("\r\n\r\n<td><img src=\"../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n<td valign=top>\r\n\r\n<br>\r\n<table border=0 cellpadding=3 cellspacing=1 width=815 bgcolor=#9C958F>\r\n  <tr>\r\n    <td bgcolor=ffffff>\r\n      <table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n        <tr>         \r\n\t  <td bgcolor=");
      out.print(BKGCOLOR);
      out.write(">\r\n\t  ");

         // A department community narrows the title cell from 350 to 250 and sets which, and which
         // hides the member-list and management buttons at the bottom.
         boolean which = false; 
         int titleLen = 350;
         String type = "dept";
            if (dept_id!=0){
            	which = true; 
            	titleLen = 250;
            	type="dept";
          }else if(gprid!=0){
            	type="grp";
          	}else{
            	type="cop";
          	}

      out.write("\r\n\t    <table border=0>\r\n              <tr>               \r\n                <Td><img src=../images/icon/folder_g.gif></td>\r\n                <td width=");
      out.print(titleLen);
      out.write("><font class=t1><a href='#'><b>");
      out.print(escapeHtml(cop_name));
      // The creator id and client id become the two quoted arguments of public_request, so the
      // request dialog is sent on the creator's behalf.
      out.write("介绍</b></a></font></td>  \r\n                <td >&nbsp;</td>\r\n                <td width=550 align=\"right\">\r\n                <a href=\"javascript:public_request('");
      out.print(creator);
      out.write("','");
      out.print(clientId);
      out.write("')\"><img src=\"../images/button/btn_chat.gif\" width=76 height=20 border=0 ></a>\r\n                <a href=\"javascript:popup_memo('");
      // receiver is either the creator's user id or, for a department or group, the comma-joined
      // id list built above.
      out.print(receiver);
      out.write("')\"><img src=\"../images/button/btn_message.gif\" width=76 height=20 border=0 ></a>\r\n                 <a href=\"javascript:popup_mail2('");
      // The value lands in a JavaScript string inside an HTML attribute, and the browser decodes
      // the attribute's entities before running the script, so JavaScript escaping must be the
      // inner step. For example, a'b becomes a\'b and then a\&#39;b.
      out.print(escapeHtml(escapeJs(copm_id)));
      out.write("','readonly')\"><img src=\"../images/button/btn_mail.gif\" width=76 height=20 border=0 ></a>\r\n              \r\n                </td>\r\n                </tr>\r\n\t    </table>\r\n\t  </td>\r\n\t  </tr>\r\n<!---------------------user in connecting------------------------------------------>\r\n        <tr><td bgcolor=#ffffff height=7><img src=../images/1.gif></td></tr>\r\n        <tr><td align=right>\r\n              <table width=\"160\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n                 <tr>\r\n                 ");

                 	int icc = 5;   	
                 
      out.write("\r\n                   <!--<td width=\"26%\" align=right><img src=\"../images/icon/search_cop.gif\" width=\"15\" height=\"16\"></td>\r\n                   <td width=\"74%\" valign=bottom class=t1><a href=javascript:openwin();>[在线用户]</a>:");
      out.print(icc);
      out.write("</td>-->\r\n                </tr>\r\n              </table>\r\n        </td></tr>\r\n        <tr><td bgcolor=#ffffff height=7><img src=../images/1.gif></td></tr>\r\n\t\r\n        <tr>\r\n          <td align=center>\t      \r\n              <table border=0 width=90%>\r\n              <tr height=25>\r\n                <td width=2>&nbsp;</td>\r\n                <td class=t1>&nbsp;");
      // A null description goes through String.valueOf and is shown as the text "null".
      out.print(escapeHtml(cop.getDescription()));
      out.write("</td>                \r\n              </tr>\r\n            </table>             \r\n\t  </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n<!--begin-->\r\n<br>\r\n<table border=0 cellpadding=3 cellspacing=1 width=815 bgcolor=#9C958F>\r\n  <tr>\r\n    <td bgcolor=ffffff>\r\n      <table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n        <tr>         \r\n\t  <td bgcolor=");
      out.print(BKGCOLOR);
      out.write(">\t \r\n\t    <table border=0>\r\n              <tr>               \r\n                <Td><img src=../images/icon/folder_g.gif></td>\r\n                <td width=");
      out.print(titleLen);
      out.write("><font class=t1><a href='javascript:copintro()'><b>");
      out.print(escapeHtml(cop_name));
      out.write("知识分享</b></a></font></td>  \r\n                <td>&nbsp;</td>\r\n                <td  width=550 align=\"right\" class=\"t1\"><a href=\"pkldg.jsp\"><img src=\"../images/button/btn_share.gif\" width=76 height=20 border=0 ></a>                \r\n                ");

      out.write("\r\n                <a href=\"javascript:doforwardaudit()\"><img src=\"../images/button/audit_dept.gif\" width=90 height=20 border=0 ></a>\r\n                ");

      out.write("\r\n                </td>\r\n                </tr>\r\n\t    </table>\r\n\t  </td>\r\n\t  </tr>\r\n<!---------------------user in connecting------------------------------------------>\r\n        <tr><td bgcolor=#ffffff height=7><img src=../images/1.gif></td></tr>\r\n        <tr><td align=right>\r\n              <table width=\"160\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n                 <tr>\r\n                 ");

      out.write("\r\n                   <!--<td width=\"26%\" align=right><img src=\"../images/icon/search_cop.gif\" width=\"15\" height=\"16\"></td>\r\n                   <td width=\"74%\" valign=bottom class=t1><a href=javascript:openwin();>[在线用户]</a>:");
      out.print(icc);
      out.write("</td>-->\r\n                </tr>\r\n              </table>\r\n        </td></tr>\r\n        <tr><td bgcolor=#ffffff height=7><img src=../images/1.gif></td></tr>\r\n\r\n\t<tr>\r\n          <td align=center>\r\n\t      ");
      // One table per board, in list order; each row links to the bulletin list by community id
      // and board id.
      for(int i=0;i<centerboards.size();i++){
            		 BoardObj b = (BoardObj) centerboards.get(i);
            		 int id = b.getBoardId();
            		 String board_name = b.getName();
             		 String sub_board_name = b.getSubject();
            		 // Both counts are unboxed, so a board with a null bulletin or new-bulletin
            		 // count throws here and ends the page in the error handler.
            		 int b_num = b.getBulletinNum().intValue();
            		 int nb_num = b.getNewbullNum().intValue();
             
             
      out.write("\r\n              <table border=0 width=90%>\r\n              <tr height=25>\r\n                <td width=1%><img src=../images/icon/bullet_boxsb.gif></td>\r\n                <td class=t1><a href=\"bull_list.jsp?copid=");
      out.print(cop_id);
      out.write("&boardid=");
      out.print(id);
      out.write("\">");
      out.print(escapeHtml(board_name));
      out.write(" (");
 // The displayed count is one less than the stored bulletin count and never negative: 3 shows as
 // 2, and 0 shows as 0.
 b_num=b_num-1; if(b_num<0){ b_num=0;}
      out.print(b_num);
      out.write(")</a> -\r\n                  <font class=t1>");
      out.print(escapeHtml(sub_board_name));
      out.write("</font></td>\r\n              </tr>\r\n            </table>\r\n              ");
}
      out.write("\r\n\t  </td>\r\n        </tr>\r\n        <tr>\r\n          <td align=center>\r\n\t      ");
           		// For each container, a breadcrumb is built from its own name back up to the
           		// knowledge-base root and printed with a button to register new knowledge in it.
           		for(int i=0;i<ctn_list.size();i++){
            		KmCtnObj ctn = (KmCtnObj) ctn_list.get(i);
            		
            		int flag = 0; 
            		String ctn_name = "";
            		
              	int ctnId = ctn.getCtnId();
              	// old_id keeps the starting container, because ctnId is overwritten with each
              	// parent as the walk climbs.
              	int old_id = ctnId;
              	int done = 1;
              	
              	int node_id = 0;
              	// walk up from this container to the root, building the breadcrumb
              	do{
              		// Each pass prepends one segment, so the names end up ordered root first.
              		// Example: container 12 under 7, where 7 has parent 0; pass one links 12 in
              		// blue and moves to 7; pass two finds parent 0, prepends the knowledge-base
              		// label and stops, so 7's own name is never shown.
              		node_id = ctnCache.getParentIdOf(ctnId);
              	  if (node_id != 0) {
              	  	int repository = 5;
              	  	boolean canRegister = kkm.hasStatusFlag(ctnId,repository);
              	  	String mdocumentListUrl = null;
              	  	// Only the starting container gets the blue link; an ancestor is linked, in
              	  	// orange, only when it has status flag 5, and that link still opens the
              	  	// starting container's list.
              	  	if (ctnId == old_id) {
              	    	 mdocumentListUrl = "javascript:doforwardlist('" + ctnId + "')";
              	    	 ctn_name = " &gt; <a href=\"" + mdocumentListUrl + "\"><b><font color=\"#0033FF\">" + escapeHtml(ctnCache.getNameOf(ctnId)) + "</font></b></a>" + ctn_name;
              	  	} else {
              	    	if(canRegister){
              	      mdocumentListUrl = "javascript:doforwardlist('" + old_id + "')";
              	      ctn_name = " &gt; <a href=\"" + mdocumentListUrl + "\"><b><font color=\"#CC6633\">" + escapeHtml(ctnCache.getNameOf(ctnId)) + "</font></b></a>" + ctn_name;
              	    	}else{
              	    		// Container names are escaped as they are added, because the assembled
              	    		// breadcrumb is printed below as raw HTML.
              	    		ctn_name = " &gt; " + escapeHtml(ctnCache.getNameOf(ctnId)) + "" + ctn_name;
              	    	}
              	  	}
              	  }	else {
              	     // Prepended once, when the walk reaches a node whose parent id is 0, which
              	     // also ends the loop.
              	     if (done!=0) {
              	    	ctn_name = "<b>知识库:</b>" + ctn_name;
              	     }
              	  }
              	  ctnId = node_id;
              	}while (node_id != 0);
              	
      out.write("\r\n              ");
              	if(done != 0){
             
      out.write("\r\n              <table border=0 width=90%>\r\n              <tr height=25>\r\n                <td width=1%><img src=../images/icon/bullet_boxsb.gif></td>\r\n                <td class=t1>");
      out.print(ctn_name);
      out.write("&nbsp;<a href=\"javascript:doforwardnew('");
      // The new-knowledge button always targets the starting container, not whichever ancestor the
      // walk ended on.
      out.print(old_id);
      out.write("')\"><img valign=\"bottom\" src=\"");
      out.print(request.getContextPath());
      out.write("/images/button/new_kldg.gif\" alt=\"注册新知识\"  border=0></a></td>\r\n                \r\n              </tr>\r\n            </table>\r\n              ");
}
}
      out.write("\r\n\t  </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n<!--end-->\r\n<p>\r\n<table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n  <tr>\r\n    <td align=center>\r\n  ");

  if (isJoined==0)
  	out.println("<a href='../cop/user_regist_cop.jsp?cop_id=" + cop_id + "'><img src=../images/button/t_join.gif border=0></a>");

  // Both extra buttons require !which, so a department community never shows them.
  if (copm !=0  && !which)
  	out.println("&nbsp;<a href='./user_member_list.jsp?cop_id=" + cop_id+ "'><img src=../images/button/t_memberlist.gif border=0></a>");
  if (isPublicCop !=0  && !which)
  	out.println("&nbsp;<a href='./copm_main.jsp?cop_id=" + cop_id+ "'><img src=../images/button/t_copm.gif border=0></a>");



      out.write("\r\n  </td></tr>\r\n</table>\r\n\r\n\r\n\t\t</td>\r\n\r\n\t</tr>\r\n</table>\r\n\r\n</body>\r\n</html>");
		} catch (Throwable t) {
			// SkipPageException signals a page that ended on purpose and is left alone; any other
			// error discards the buffered, unsent output so that the error page starts clean.
			if (!(t instanceof SkipPageException)){
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					try { out.clearBuffer(); } catch (java.io.IOException e) {}
				// Hands the error to the page context, which forwards it to the error page named
				// when the context was created.
				if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			}
		} finally {
			// Runs on every exit, including the early returns after a redirect or a missing
			// creator or user, so each request's page context goes back to the factory.
			_jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}

/*
 * Renders the overview page of one project as a GBK-style gb2312 HTML page, using the numeric
 * pro_id request parameter. _jspService first needs a logged-in user id, then loads the project
 * through a WorkplaceService and writes its manager, author, dates, description and member links.
 * Shared menus are pulled in through include calls. The page then lists each subproject with its
 * own members and tasks, and ends with the project's tasks that have no subproject. Each
 * description sits in a hidden absolutely positioned div, and a small per-row script function
 * toggles it on mouse hover.
 */
package jsp.workplace;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.bookmark.ServiceFactory;
import com.taltelin.modules.bookmark.WorkplaceService;
import com.taltelin.modules.workplace.BusinessObj;
import com.taltelin.modules.workplace.ProjectObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * A Jasper HttpJspBase servlet; the container calls _jspInit once and then _jspService for every
 * request, so no per-request data is kept in fields.
 */
public final class pro_005findex_jsp extends HttpJspBase implements JspSourceDependent {
    /**
     * Shared factory that hands out and later reclaims the PageContext used by each request.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    /**
     * No code in this class assigns it, so getDependants returns null.
     */
    private static List _jspx_dependants;

    /**
     * Taken from the application's JSP context in _jspInit; nothing in _jspService reads it.
     */
    private ExpressionFactory _el_expressionfactory;

    /**
     * Looked up in _jspInit as a servlet-context attribute keyed by the AnnotationProcessor class
     * name, so it is null when no such attribute was stored.
     */
    private AnnotationProcessor _jsp_annotationprocessor;

    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Runs once before any request, so both lookups depend on the servlet config being ready.
     */
    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext())
                                    .getExpressionFactory();
        _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    /**
     * Nothing to release, since both fields come from the servlet context.
     */
    public void _jspDestroy() {
    }

    /**
     * Builds the whole page in one pass over the response writer, with every database lookup done
     * inline between writes.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {
        JspWriter out = null;
        PageContext pageContext = null;
        // All page output happens inside this try, so any Throwable reaches the shared error
        // handling below and the page context is always released in finally.
        try {
            // The content type is set before the page context is created so the writer is built
            // with gb2312, which the Chinese labels and the meta tag below rely on.
            response.setContentType("text/html;charset=gb2312");
            // The arguments are this servlet, no error-page URL, a session required, an
            // 8192-character buffer and autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true,
                    8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            // Every write below goes through this buffered writer, which lets the catch block
            // discard partial output.
            out = pageContext.getOut();

            out.write("\r\n");

    // Both headers ask browsers and proxies not to cache the page, so member and task lists are
    // re-read on every visit.
    response.setHeader("Pragma", "No-cache, must-revalidate");
    response.setHeader("Cache-Control", "no-cache");

	// When no user id comes back, the method returns before any page HTML is written, and the
	// finally block still releases the page context.
	Integer user_id = SessionHelper.requireUserId(request, response);
	if (user_id == null) {
		return ;
	}
        
	// The client id limits the member and subproject queries below; it is passed on unchanged even
	// when null.
	Integer client_id = SessionHelper.getClientId2(request);

    WorkplaceService bmkfac = ServiceFactory.createWorkplaceService();

    String usr_id = user_id.toString();

    TextUtils ud = new TextUtils() ;
	ProjectObj pobj = new ProjectObj() ;
	BusinessObj biz = new BusinessObj() ;
	List stask = null;
	List task = null;


	// Every project, member and task lookup on this page keys off this converted id.
	int get_id = ud.digitsToInt(request.getParameter("pro_id"));

	// The placeholder object created above is replaced here; later, in the subproject loop, pobj
	// is reassigned to each subproject in turn.
	pobj = bmkfac.getProject(get_id) ;

	// The project name goes to the title cell and to the side menu with only angle brackets
	// escaped.
	String pro_name = ud.escapeAngleBrackets(pobj.getProName()) ;

	// Unknown or missing user names fall back to the "....." placeholder so the label still shows
	// text.
	String get_pro_pm = SystemLookup.getUserName(pobj.getProPm());
        if (get_pro_pm == null) get_pro_pm = ".....";

	String pro_pm_name1 = SystemLookup.getUserName(pobj.getCreatedby());
	if (pro_pm_name1 == null) pro_pm_name1 = ".....";

    // The null check happens before escaping, so a missing description shows as "....." in the
    // description cell.
    String pro_desc = pobj.getProDesc() ;
    if (pro_desc == null) pro_desc = ".....";

	out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
	// Both helper scripts go into the head before the stylesheet and script tags.
	out.print(WebScriptHelper.frameLoginScript(request,response));
	out.print(WebScriptHelper.shortcutKeyScripts(request));
	out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script type=\"text/javascript\" src=\"");
	out.print(request.getContextPath());
	out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
	out.print(request.getContextPath());
	out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
	out.print(request.getContextPath());
	out.write("/js/replace.js\"></script>\r\n<style type=\"text/css\">\r\n<!--\r\n a:link    {text-decoration:none; };\r\n a:visited {text-decoration:none; };\r\n a:active  {text-decoration:none; };\r\n .content { font-size: 10pt;\r\n            font-family : 宋体 ;\r\n            border-color: #000000 #000000;\r\n            background-color: #000000;\r\n            padding-top: 5px;\r\n            padding-right: 5px;\r\n            padding-bottom: 5px;\r\n            padding-left: 5px;\r\n            border-style: ridge;\r\n            border-top-width: 1px;\r\n            border-right-width: 1px;\r\n            border-bottom-width: 1px;\r\n            border-left-width: 1px };\r\n\r\n .vivi1 { font-size : 12pt; top: 95; width: 5; };\r\n .descript { font-size : 10pt;};\r\n .vivi2    { font-size : 12pt; font-family : 宋体 };\r\n//-->\r\n</style>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");
	out.print(WebScriptHelper.contextMenuBlockAttr());
	out.write(" bgcolor=#ffffff>\r\n");
	// The final true flushes what is buffered so far before the included output is added, keeping
	// page order intact.
	JspRuntimeLibrary.include(request,response,"/user_box.jsp", out,true);
	out.write("\r\n<table cellpadding=0 cellspacing=0 border=0 width=990 height=100%>\r\n  \r\n\r\n");
	// The literal holds no '?', so the query starts with '?' and the included URL becomes
	// includemenu.jsp?set=0.
	JspRuntimeLibrary.include(request,response,"includemenu.jsp" +
                ((("includemenu.jsp").indexOf('?') > 0) ? '&' : '?') +
                JspRuntimeLibrary.URLEncode("set", request.getCharacterEncoding()) + "=" +
                JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()), out,true);
	out.write(" \r\n  <tr>\r\n    <td width=135 valign=top height=100% bgcolor=\"E5E7E6\">\r\n        ");
	// Passes pro_id, usr_id, the escaped name and page_name=pro_index, each URL-encoded with the
	// request's character encoding. For project 7 and user 3 the URL starts
	// pro_sidemenu.jsp?pro_id=7&usr_id=3.
	JspRuntimeLibrary.include(request,response,"pro_sidemenu.jsp" +
                ((("pro_sidemenu.jsp").indexOf('?') > 0) ? '&' : '?') +
                JspRuntimeLibrary.URLEncode("pro_id", request.getCharacterEncoding()) + "=" +
                JspRuntimeLibrary.URLEncode(String.valueOf(get_id), request.getCharacterEncoding()) + "&" +
                JspRuntimeLibrary.URLEncode("usr_id", request.getCharacterEncoding()) + "=" +
                JspRuntimeLibrary.URLEncode(String.valueOf(usr_id), request.getCharacterEncoding()) + "&" +
                JspRuntimeLibrary.URLEncode("name", request.getCharacterEncoding()) + "=" +
                JspRuntimeLibrary.URLEncode(String.valueOf(pro_name), request.getCharacterEncoding()) + "&" +
                JspRuntimeLibrary.URLEncode("page_name", request.getCharacterEncoding()) + "=" +
                JspRuntimeLibrary.URLEncode("pro_index", request.getCharacterEncoding()), out,true);
	out.write("\r\n\r\n    </td>\r\n    \r\n    <td width=\"15\">\r\n      <table cellpadding=0 cellspacing=0 border=0>\r\n        <tr>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=24 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n    \r\n    <td width=840 valign=top>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n        <tr>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=24 border=0></td>\r\n        </tr>        \r\n       <tr>\r\n          <td class=t4>&nbsp;<img src=\"../images/icon/p_titleicon.gif\">&nbsp;&nbsp;<b><font color=\"#000000\">\r\n            ");
	out.print(pro_name);
	out.write("\r\n          </font></b></td>\r\n        </tr>\r\n               <tr>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=20 border=0></td>\r\n        </tr>\r\n\r\n        <tr>\r\n          <td> \r\n");
	// The tab menu gets set=0 and the same project id, in the form pro_tabmenu.jsp?set=0&pro_id=7.
	JspRuntimeLibrary.include(request,response,"pro_tabmenu.jsp" +
                ((("pro_tabmenu.jsp").indexOf('?') > 0) ? '&' : '?') +
                JspRuntimeLibrary.URLEncode("set", request.getCharacterEncoding()) + "=" +
                JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()) + "&" +
                JspRuntimeLibrary.URLEncode("pro_id", request.getCharacterEncoding()) + "=" +
                JspRuntimeLibrary.URLEncode(String.valueOf(get_id), request.getCharacterEncoding()), out,true);
	// Each person link calls show_user_function with the raw user id as a quoted string and 0,
	// then returns false so the '#' href is not followed.
	out.write("            \r\n          </td>\r\n        </tr>        <tr>\r\n          <td height=5><img src=\"../images/table/p_dot.gif\" width=20 height=20 border=0></td>\r\n        </tr>        <tr bgcolor=ffffff height=25><td>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" class=t4>\r\n              <tr>\r\n          <td align=center bgcolor=\"F3F9F9\">\r\n\r\n            <table width=\"90%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t4>\r\n\r\n              <tr>\r\n                <td width=\"4%\">&nbsp;</td>\r\n                <td width=\"96%\"><img src=\"../images/table/p_dot.gif\" width=20 height=10 border=0></td>\r\n              </tr>\r\n          \r\n              <tr>\r\n                <td width=\"4%\" valign=top><img src=\"../images/icon/p_dot_blue.gif\" width=\"18\" height=\"18\"></td>\r\n                <td width=\"96%\">经理 : <a href=\"#\" onclick=\"javascript:show_user_function('");
	out.print(pobj.getProPm());
	out.write("',0) ; return false\" >");
	out.print(get_pro_pm);
	out.write("</td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"4%\" valign=top><img src=\"../images/icon/p_dot_blue.gif\" width=\"18\" height=\"18\"></td>\r\n                <td width=\"96%\">作者 : <a href=\"#\" onclick=\"javascript:show_user_function('");
	out.print(pobj.getCreatedby());
	out.write("',0) ; return false\" >");
	out.print(pro_pm_name1);
	out.write("</td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"4%\" valign=top><img src=\"../images/icon/p_dot_blue.gif\" width=\"18\" height=\"18\"></td>\r\n                <td width=\"96%\">创建日期 : ");
	// Creation time is formatted to the minute by the helper.
	out.print(ud.timestampToMinute(pobj.getCreated()));
	out.write("</td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"4%\" valign=top><img src=\"../images/icon/p_dot_blue.gif\" width=\"18\" height=\"18\"></td>\r\n            ");
	// Placeholders are shown only when both expected dates are null; if only one is null, both
	// still go through dateToString.
	if ((pobj.getProSdate() == null) && (pobj.getProEdate() == null)){
	out.write("\r\n                <td width=\"96%\">期望期限 : ..... ~ .....  </td>\r\n             ");
	}
	 else {
	out.write("\r\n                <td width=\"96%\">期望期限 : ");
	out.print(ud.dateToString(pobj.getProSdate()));
	out.write(" ~ ");
	out.print(ud.dateToString(pobj.getProEdate()));
	out.write("</td>\r\n            ");
	}
	out.write("\r\n              </tr>\r\n              <tr>\r\n                <td width=\"4%\" valign=top><img src=\"../images/icon/p_dot_blue.gif\" width=\"18\" height=\"18\"></td>\r\n            ");

            String sdate   = "....." ;
            String edate   = "....." ;
            // The actual start and end dates are formatted the same way and printed as start ~
            // end.
            String esdate = ud.dateToString(pobj.getRealSdate());
            String eedate = ud.dateToString(pobj.getRealEdate());

	out.write("\r\n                <td width=\"96%\">实际开始/实际结束: ");
	out.print(esdate);
	out.write(" ~ ");
	out.print(eedate);
	out.write("  </td>\r\n\r\n              </tr>\r\n\r\n\r\n\r\n              <tr>\r\n                <td width=\"4%\">&nbsp;</td>\r\n                <td width=\"96%\"><img src=\"../images/table/p_dot.gif\" width=20 height=10 border=0></td>\r\n              </tr>\r\n            </table>\r\n\r\n          </td>\r\n        </tr>        <tr bgcolor=EBECED>\r\n          <td align=center bgcolor=\"E5F4F5\">\r\n\r\n            <table width=\"90%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr>\r\n                <td align=center>\r\n                  <br>\r\n                  ");
	// Unlike the name, the description goes through the full HTML escape before it is written.
	out.print(ud.escapeHtml(pro_desc));
	out.write("\r\n\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../images/table/p_dot.gif\" width=100% height=5 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td align=center>\r\n                  <br>\r\n      ");

        // 取得项目成员清单
        List pro_management = bmkfac.listProjectMembers(get_id, client_id);

        // Names are written inline with a non-breaking space after each. Zero members leave the
        // cell empty, and a null list stops the page through the catch block.
        for (int hi = 0; pro_management.size() > hi; hi++) {
            String get_auth_id = ((Map<String, Object>) pro_management.get(hi)).get("user_id")
                                                                  .toString();
            // The user_id map value is turned back into an Integer from its string form; a
            // non-numeric value throws NumberFormatException, which ends in handlePageException.
            String get_auth_name = SystemLookup.getUserName(new Integer(get_auth_id));

	out.write("\r\n          <a href=\"#\" onclick=\"javascript:show_user_function('");
	out.print(get_auth_id);
	out.write("',0) ; return false\" >\r\n     ");

            out.println(get_auth_name+"</a>&nbsp;");
            if ((hi == 11) || (hi == 22) || (hi == 33) || (hi == 44) || (hi == 55) || (hi == 66) ||
                    (hi == 77)) {
                out.println("<br>");
            }
        }

	out.write("                </td>\r\n              </tr>\r\n            </table>\r\n\r\n          </td>\r\n        </tr>\r\n      </table>\r\n\r\n      </td></tr>\r\n\r\n        <tr bgcolor=ffffff>\r\n          <td bgcolor=\"ffffff\"><img src=\"../images/table/p_dot.gif\" width=20 height=10 border=0>\r\n          </td>\r\n        </tr>\r\n\r\n        <tr bgcolor=ffffff align=center>\r\n          <td bgcolor=\"EAEBEC\"><br>\r\n            <table width=\"90%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" class=t1>\r\n              <tr>\r\n                <td width=\"5%\"><img src=\"../images/icon/search_cop.gif\" width=\"15\" height=\"16\"></td>\r\n                <td width=\"95%\"><font color=\"#FF9900\">项目的构成/组织</font> </td>\r\n              </tr>\r\n            </table>\r\n            <br>\r\n        ");

	// Each subproject becomes a bordered block with its own members and tasks, drawn before the
	// top-level tasks.
	stask = bmkfac.getSubProjects(get_id, client_id) ;

	for (int ii=0;stask.size()>ii;ii++) {

	    // The cast expects every element to be a ProjectObj; pobj now points at this subproject
	    // for the rest of the iteration.
	    pobj = (ProjectObj)stask.get(ii) ;
            int get_sid = pobj.getProId() ;
			String part_desc = ud.escapeHtml(pobj.getProDesc()) ;

 	    // An id of 0 skips the row after its description was escaped. ii still advances, so the
 	    // script and div numbers of later rows keep their positions.
 	    if (get_sid==0) continue ;
  
            String part_name = ud.escapeAngleBrackets(pobj.getProName()) ;
            String sub_pm    = SystemLookup.getUserName(pobj.getProPm()) ;
            // Collects this subproject's member links into one string, which is printed on the
            // line under the part header.
            String all_auth_name = "";
            // 取得子项目成员清单
            List sub_management= bmkfac.listProjectMembers(get_sid, client_id);

        // The first link is added bare and every later one gets a leading comma and space. For
        // three members A, B and C this gives "A, B, C"; with none the string stays empty.
        for (int hj = 0; sub_management.size() > hj; hj++) {
            String get_auth_id = ((Map<String, Object>) sub_management.get(hj)).get("user_id")
                                                                  .toString();
            String get_auth_name = SystemLookup.getUserName(new Integer(get_auth_id));
            if (hj == 0) {
                all_auth_name = all_auth_name + "<a href='#' onclick=\"javascript:show_user_function('" + get_auth_id + "',0) ; return false\" >" + get_auth_name + "</a>";
            }
            else {
                all_auth_name = all_auth_name + ", <a href='#' onclick=\"javascript:show_user_function('" + get_auth_id + "',0) ; return false\" >" + get_auth_name + "</a>";
            }
           
        }

    
	// Each subproject gets its own function, showhd followed by ii, so the hover handlers of
	// different rows call different functions.
	out.write("\r\n\r\n<script language =\"javascript\">\r\n<!--\r\nfunction showhd");
	out.print(ii);
	// The function builds a property path from its string argument and evals it. For ii=3 and the
	// argument ['partdesc3'] with 'show', the non-Netscape branch maps 'show' to 'visible' and
	// sets document.all['partdesc3'].style.visibility. The Netscape branch sets layer visibility
	// with the value it was given.
	out.write("(lyrn,visi) {\r\n   if (navigator.appName == 'Netscape') {\r\n        if (document.layers !=null) eval( \"document.layers\"+lyrn+\".visibility='\"+ visi+\"'\" );\r\n       }\r\n    else   { if (visi == 'show') visi = 'visible';\r\n       if (document.all != null) eval( \"document.all\"+lyrn+\".style.visibility='\"+visi+\"'\" );\r\n       }\r\n}\r\n//-->\r\n</script>\r\n<div id=\"partdesc");
	out.print(ii);
	// The div starts hidden and absolutely placed at left 390 with z-index 3, so showing it
	// overlays the table without shifting the layout.
	out.write("\" style=\"position: absolute; left: 390; width:250;\r\nvisibility: hidden; z-index: 3; background-color:#ffffff\"  class=\"content\" >\r\n");
	out.print(part_desc);
	// Hover shows the div, and both mouseout and click hide it again. The escaped quotes survive
	// the Java string as \' inside the JavaScript string.
	out.write("\r\n</div>\r\n            <table width=\"90%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" class=t1 bgcolor=\"D0D3D4\">\r\n              <tr bgcolor=\"E5F4F5\" height=25>\r\n                <td colspan=\"2\" align=center>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" class=t4>\r\n                  \r\n                    <tr>\r\n                      <td>\r\n                       \r\n                        <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" class=t4>\r\n                          <tr>\r\n                            <td width=\"5%\"><img src=\"../images/icon/p_dot_blue.gif\" width=\"18\" height=\"18\"></td>\r\n                            <td width=\"95%\">part : <a href=\"#\" onclick=\"showhd");
	out.print(ii);
	out.write("('[\\'partdesc");
	out.print(ii);
	out.write("\\']','hidden') ;\" onmouseover=\"showhd");
	out.print(ii);
	out.write("('[\\'partdesc");
	out.print(ii);
	out.write("\\']','show')\" onmouseout =\"showhd");
	out.print(ii);
	out.write("('[\\'partdesc");
	out.print(ii);
	out.write("\\']','hidden') \">\r\n                            ");
	out.print(part_name);
	out.write("</a>\r\n                            (<a href=\"#\" onclick=\"javascript:show_user_function('");
	out.print(pobj.getProPm());
	out.write("',0) ; return false\" >");
	out.print(sub_pm);
	out.write("</a>)</td>\r\n                          </tr>\r\n                        </table>\r\n                        \r\n                      </td>\r\n                     </tr>\r\n                     <tr>\r\n                       <td>&nbsp;&nbsp;&nbsp;&nbsp;- ");
	out.print(all_auth_name);
	out.write("</td>\r\n                     </tr>\r\n                   </table>\r\n                 </td>\r\n               </tr>\r\n\r\n\r\n            ");
	
                // Tasks are fetched by the parent project id together with this subproject's id,
                // and each one becomes a row inside the subproject's table.
                List sub_task_list = bmkfac.getBusinessByProject(get_id, get_sid) ;
		   for( int si=0;sub_task_list.size()>si;si++) {
		            biz = (BusinessObj)sub_task_list.get(si) ;
		           int fv_id = biz.getBizId().intValue() ;
                            String sub_task_name = biz.getBizName() ;
                            String desc = ud.escapeHtml(biz.getBizDesc());
                            sub_task_name = ud.escapeAngleBrackets(sub_task_name);

	// Task functions are named showhd_ followed by ii and then si, and they toggle divs with ids
	// busidesc followed by ii, an underscore and si.
	out.write("\r\n<script language =\"javascript\">\r\n<!--\r\nfunction showhd_");
	out.print(ii);
	out.print(si);
	out.write("(lyrn,visi) {\r\n   if (navigator.appName == 'Netscape') {\r\n        if (document.layers !=null) eval( \"document.layers\"+lyrn+\".visibility='\"+ visi+\"'\" );\r\n       }\r\n    else   { if (visi == 'show') visi = 'visible';\r\n       if (document.all != null) eval( \"document.all\"+lyrn+\".style.visibility='\"+visi+\"'\" );\r\n       }\r\n}\r\n//-->\r\n</script>\r\n<div id=\"busidesc");
	out.print(ii);
	out.write('_');
	out.print(si);
	out.write("\" style=\"position: absolute;  left: 390; width:250;\r\nvisibility: hidden; z-index: 3; background-color:#ffffff\"  class=\"content\" >\r\n");
	out.print(desc);
	out.write("\r\n</div>\r\n              <tr>\r\n                <td width=\"50%\" bgcolor=\"#FFFFFF\" height=\"13\" align=center><a href=\"#\" onclick=\"showhd_");
	out.print(ii);
	out.print(si);
	out.write("('[\\'busidesc");
	out.print(ii);
	out.write('_');
	out.print(si);
	out.write("\\']','hidden') ;\" onmouseover=\"showhd_");
	out.print(ii);
	out.print(si);
	out.write("('[\\'busidesc");
	out.print(ii);
	out.write('_');
	out.print(si);
	out.write("\\']','show')\" onmouseout =\"showhd_");
	out.print(ii);
	out.print(si);
	out.write("('[\\'busidesc");
	out.print(ii);
	out.write('_');
	out.print(si);
	out.write("\\']','hidden') \">");
	out.print(sub_task_name);
	out.write("</td>\r\n                <td width=\"50%\" bgcolor=\"#FFFFFF\" height=\"13\">&nbsp;<a href=\"#\" onclick=\"javascript:show_user_function('");
	out.print(biz.getCreatedby());
	out.write("',0) ; return false\"> ");
	out.print(SystemLookup.getUserName(biz.getCreatedby()));
	out.write("</a></td>\r\n              </tr>\r\n            ");
	}
	out.write("\r\n\r\n\r\n            </table><br>\r\n\r\n        ");
	   }
	
		// Passing 0 where the subproject id went above yields the project's top-level tasks, shown
		// after all subprojects under the "basic task" label.
		task = bmkfac.getBusinessByProject(get_id, 0) ;       

		  // Each task gets its own table block with a basic_ function and a basic_desc div
		  // numbered by j. This works the same way as the subproject tooltips, but the numbering
		  // restarts at 0.
		  for(int j=0;task.size()>j;j++) {
		      biz = (BusinessObj)task.get(j) ;

              int sub_id = biz.getBizId().intValue() ;
              String work_name = biz.getBizName() ;
              // The description is fully escaped, while the task name below has only angle
              // brackets escaped.
              String desc = ud.escapeHtml(biz.getBizDesc());

              work_name = ud.escapeAngleBrackets(work_name);

	out.write("\r\n<script language =\"javascript\">\r\n<!--\r\nfunction basic_");
	out.print(j);
	out.write("(lyrn,visi) {\r\n   if (navigator.appName == 'Netscape') {\r\n        if (document.layers !=null) eval( \"document.layers\"+lyrn+\".visibility='\"+ visi+\"'\" );\r\n       }\r\n    else   { if (visi == 'show') visi = 'visible';\r\n       if (document.all != null) eval( \"document.all\"+lyrn+\".style.visibility='\"+visi+\"'\" );\r\n       }\r\n}\r\n//-->\r\n</script>\r\n<div id=\"basic_desc");
	out.print(j);
	out.write("\" style=\"position: absolute;  left: 390; width:250;\r\nvisibility: hidden; z-index: 3; background-color:#ffffff\"  class=\"content\" >\r\n");
	out.print(desc);
	out.write("\r\n</div>\r\n\r\n            <table width=\"90%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" class=t1 bgcolor=\"D0D3D4\">\r\n              <tr bgcolor=\"E5F4F5\" height=25>\r\n                <td colspan=\"2\" align=center>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" class=t4>\r\n                  \r\n                    <tr>\r\n                      <td>\r\n                       \r\n                        <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" class=t4>\r\n                          <tr>\r\n                            <td width=\"5%\"><img src=\"../images/icon/p_dot_blue.gif\" width=\"18\" height=\"18\"></td>\r\n                            <td width=\"95%\">basic task :<a href=\"#\" onclick=\"basic_");
	out.print(j);
	// The same show-on-hover, hide-on-out or click wiring as the subproject rows, aimed at
	// basic_desc followed by j.
	out.write("('[\\'basic_desc");
	out.print(j);
	out.write("\\']','hidden') ;\" onmouseover=\"basic_");
	out.print(j);
	out.write("('[\\'basic_desc");
	out.print(j);
	out.write("\\']','show')\" onmouseout =\"basic_");
	out.print(j);
	out.write("('[\\'basic_desc");
	out.print(j);
	out.write("\\']','hidden') \"> ");
	out.print(work_name);
	out.write("</a></td>\r\n                          </tr>\r\n                        </table>\r\n                        \r\n                      </td>\r\n                     </tr>\r\n                     <tr>\r\n                       <td>&nbsp;&nbsp;&nbsp;&nbsp;- <a href=\"#\" onclick=\"javascript:show_user_function('");
	out.print(biz.getCreatedby());
	out.write("',0) ; return false\">");
	out.print(SystemLookup.getUserName(biz.getCreatedby()));
	out.write("</a></td>\r\n                     </tr>\r\n                   </table>\r\n                 </td>\r\n               </tr>\r\n\r\n\r\n            </table><br>\r\n\r\n\r\n        ");
		}

	// Closes the content cell, the outer 990-pixel layout table and the document.
	out.write("\r\n          <table>\r\n\r\n              <tr>\r\n                <td width=\"4%\" valign=top>&nbsp;</td>\r\n                <td width=\"10%\">&nbsp;</td>\r\n                <td width=\"86%\"><img src=\"../images/table/p_dot.gif\" width=20 height=10 border=0></td>\r\n              </tr>\r\n              \r\n            </table>\r\n\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n    \r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // SkipPageException is left alone so that a deliberate stop keeps whatever output has
            // already been produced.
            if (!(t instanceof SkipPageException)) {
                // Buffered but unsent output is cleared so the error page does not follow a
                // half-rendered page; if the buffer is already committed, only the remainder is
                // dropped.
                if (out != null && out.getBufferSize() != 0)
                    try { out.clearBuffer(); } catch (java.io.IOException e) {}
                // Sends the error to the container's page-exception handling; pageContext is null
                // only if the failure came before it was created.
                if (pageContext != null) pageContext.handlePageException(t);
            }
        } finally {
            // Runs on success, failure and early return alike, giving the page context back to the
            // factory.
            _jspxFactory.releasePageContext(pageContext);
        }
    }
}

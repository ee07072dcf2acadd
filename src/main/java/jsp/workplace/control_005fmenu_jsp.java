/*
 * Renders the workplace administration page for the logged-in user. The page first requires a user
 * id from the session, then writes an HTML page with three parts: the user box, the shared top
 * menu with set=6, and a left column from pro_myprogo.jsp that receives the user id. The main
 * column walks the project list returned by getUserProjectList(loginId, 20, 1, clientId). Each
 * project's name links to pro_revision.jsp only when the user is that project's manager or author;
 * otherwise it triggers a JavaScript alert. Under each project a nested table of parts and
 * business items is written from vectors. All output passes through one buffered JspWriter whose
 * page context is released in the finally block.
 */
package jsp.workplace;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.bookmark.ServiceFactory;
import com.taltelin.modules.bookmark.WorkplaceService;
import com.taltelin.modules.workplace.BusinessObj;
import com.taltelin.modules.workplace.ProjectObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.UserObj;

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
 * Servlet for the page: the HttpJspBase base class calls _jspInit once, then _jspService for every
 * request, and _jspDestroy on shutdown.
 */
public final class control_005fmenu_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One factory shared by all requests; it hands out a PageContext at the start of _jspService and
   * takes it back in the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Looks up the EL expression factory for this web application and the annotation processor
   * stored as a servlet-context attribute keyed by its class name.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Builds the whole response in one pass; request-scoped objects are declared null first so the
   * catch and finally blocks can test what was set up before a failure.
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
      // The content type and gb2312 charset are set before the page context creates its writer, so
      // the writer encodes the Chinese text with that charset.
      response.setContentType("text/html;charset=gb2312");
      // The arguments mean no error-page URL, a session is required, an 8192-byte buffer is used
      // and the buffer flushes automatically when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // A second reference to the writer is kept so the catch block can clear the buffered output
      // even after `out` has been reassigned.
      _jspx_out = out;

      out.write("\r\n");

// When no user id is available the method returns at once, so nothing beyond the leading line
// break is written by this page.
Integer loginId=SessionHelper.requireUserId(request,response);
if(loginId==null)return;

// The client id narrows the project lookup below.
Integer clientId = SessionHelper.getClientId2(request);

WorkplaceService workplaceService = ServiceFactory.createWorkplaceService();
TextUtils textUtils = new TextUtils();
// The login id as a string is compared against each project's manager and author ids and is passed
// as a parameter to the left-column include.
String usr_id=loginId.toString();
ProjectObj pro = new ProjectObj();
ProjectObj partPro = new ProjectObj();
BusinessObj busiObj = new BusinessObj();
UserObj usrObj = new UserObj();

      // Every script URL is prefixed with the context path, so the scripts resolve wherever the
      // application is deployed.
      out.write("\r\n<html>\r\n<head>\r\n<title>统一信息管理系统导航</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      // comment() is the link target for projects the current user may not edit; it only shows a
      // permission alert. comment1 and comment2 show the same alert text.
      out.write("/js/replace.js\"></script>\r\n<script language=\"javascript\">\r\n<!--//\r\n  function comment(){\r\n    alert(\"只有项目经理及作者才有权限.\");\r\n  }\r\n  function comment1(){\r\n    alert(\"只有项目经理，作者及负责人才有权限.\");\r\n  }\r\n  function comment2(){\r\n    alert(\"只有项目经理，作者及负责人才有权限.\");\r\n  }\r\n\r\n//-->\r\n</script>\r\n\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n");
      // The last argument flushes this page's buffer before the include, which keeps the included
      // user box in the right position in the output.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\r\n<table cellpadding=0 cellspacing=0 border=0 width=990 height=100%>\r\n<form name=\"control\" method =\"post\" action=\"\">\r\n\r\n   ");
      out.write("\r\n \r\n");
      // Because "includemenu.jsp" contains no '?', the URL becomes "includemenu.jsp?set=6", and
      // that value makes the menu highlight its sixth (admin) tab.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "includemenu.jsp" + (("includemenu.jsp").indexOf('?') > 0 ? '&' : '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("set", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("6", request.getCharacterEncoding()), out, true);
      out.write("\r\n ");
      out.write("\r\n  <tr>\r\n    <td width=135 valign=top height=100% bgcolor=\"E5E7E6\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n\r\n         <tr height=10>\r\n          <td colspan=\"2\"><img src=\"../images/table/p_dot.gif\" width=20 height=10 border=0></td>\r\n        </tr>\r\n\r\n");
      // Passes the login id as usr_id, URL-encoded with the request's character encoding, to the
      // page that fills the left column.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "pro_myprogo.jsp" + (("pro_myprogo.jsp").indexOf('?') > 0 ? '&' : '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("usr_id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(usr_id), request.getCharacterEncoding()), out, true);
      out.write("\r\n      </table>\r\n    </td>\r\n    ");
      out.write("\r\n    <td width=\"15\">\r\n      <table cellpadding=0 cellspacing=0 border=0>\r\n        <tr>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=24 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n    ");
      out.write("\r\n    <td width=840 valign=top>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n        <tr>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=20 border=0></td>\r\n        </tr>\r\n        ");
      out.write("\r\n        <!--<tr>\r\n          <td class=t4>&nbsp;<img src=\"../images/icon/p_titleicon.gif\">&nbsp;&nbsp;<b><font color=\"#000000\">\r\n            KMS</font></b></td>\r\n        </tr>-->\r\n        ");
      out.write("\r\n        <!--<tr>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=20 border=0></td>\r\n        </tr>-->\r\n        <tr height=25>\r\n          <td> <img src=\"../images/table/p_index_point01.gif\" width=\"30\" height=\"9\"><b><font color=\"#000000\">项目经理\r\n           </font> </b></td>\r\n        </tr>\r\n");
      out.write("        <tr>\r\n          <td height=5><img src=\"../images/table/p_dot.gif\" width=20 height=5 border=0></td>\r\n        </tr>\r\n        <tr bgcolor=ffffff align=center>\r\n          <td class=t4> 点击要修改的项目.</td>\r\n        </tr>\r\n        <tr bgcolor=ffffff align=center>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=5 border=0></td>\r\n        </tr>\r\n\r\n");
       /**
        * 显示项目经理的项目状况.
        */
         List projectList = workplaceService.getUserProjectList(loginId, 20, 1, clientId);
        // One block of table rows is written for each ProjectObj in the list; an empty list writes
        // only the heading rows and the closing markup.
        for( int Pi=0 ; projectList.size()>Pi ; Pi++ )
        {
          pro = (ProjectObj)projectList.get(Pi);
          int pro_id = pro.getProId();
          // The stored name is reduced from HTML to text and its angle brackets are escaped before
          // it is printed inside the link markup.
          String pro_name = TextUtils.escapeAngleBrackets(TextUtils.htmlToText(pro.getProName()));
          // The display names for the manager and the author are looked up by their ids; the raw
          // ids are still needed for the onclick handlers and the permission test.
          String pro_pm_name=SystemLookup.getUserName(pro.getProPm());
          String created_by=SystemLookup.getUserName(pro.getCreatedby());
          String pm_id = pro.getProPm().toString();//由于上面转换的是UserName不是 usr_id 所以作下列转换
          String creat_by = pro.getCreatedby().toString();


      out.write("\r\n\r\n        <tr bgcolor=ffffff align=center>\r\n          <td>\r\n            ");
      out.write("\r\n            <table width=\"100%\" height=25 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"E5E7E6\" class=t1>\r\n              <tr>\r\n                <td width=\"81%\"><b>\r\n              ");
// The ids are compared as strings. For example, with usr_id "7", pm_id "12" and creat_by "7", the
// user is the author, so the else branch links to pro_revision.jsp; if neither id matched, the
// link would call comment().
if(  !usr_id.equalsIgnoreCase(pm_id) && !usr_id.equalsIgnoreCase(creat_by) ){  
      out.write("\r\n                <a href=\"javascript:comment()\"> <img src=\"../images/icon/p_dot_blue.gif\" width=\"18\" height=\"18\" border=0>");
      out.print(pro_name);
      out.write("</a></b>\r\n                  经理: [<a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print(pm_id);
      out.write("',0) ; return false\">");
      out.print(pro_pm_name);
      out.write("</a>]\r\n                  &nbsp;作者: [<a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print(creat_by);
      out.write("',0) ; return false\">");
      out.print(created_by);
      out.write("</a>]\r\n              ");
} else{ 
      out.write("\r\n                  <a href=\"pro_revision.jsp?pro_id=");
      out.print(pro_id);
      out.write("\"><img src=\"../images/icon/p_dot_blue.gif\" width=\"18\" height=\"18\" border=0>");
      out.print(pro_name);
      out.write("</a></b>\r\n                  经理: [<a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print(pm_id);
      out.write("',0) ; return false\">");
      out.print(pro_pm_name);
      out.write("</a>]\r\n                  &nbsp;作者: [<a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print(creat_by);
      out.write("',0) ; return false\">");
      out.print(created_by);
      out.write("</a>]\r\n              ");
} 
      out.write("\r\n                </td>\r\n                <td width=\"3%\"><img src=\"../images/icon/search_cop.gif\" width=\"15\" height=\"16\"></td>\r\n                <td width=\"16%\" class=t4>\r\n                ");
      // The member-management link is written for every project, whatever the user's role.
      out.write("\r\n                  <b><a href=control_member.jsp?pro_id=");
      out.print(pro_id);
      out.write("><font color=\"#669999\">[管理员]</font></A></b>\r\n                ");
      out.write("\r\n                </td>\r\n              </tr>\r\n            </table>\r\n            ");
      out.write("\r\n          </td>\r\n        </tr>\r\n         <tr><Td bgcolor=#B5B5B5><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td></tr>\r\n        <tr bgcolor=ffffff align=center>\r\n          <td>\r\n            ");
      out.write("\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" class=t4>\r\n");
                /**
                 * 显示项目的part.
                 */
                 Vector Part_Biz_list = new Vector();
                    // Vectors and placeholder values for the part rows. The part loop and each
                    // business-item list read from these, and the part cell falls back to "basic
                    // task" while blank_part_id is 0.
                    Vector partlist= new Vector();
                         int blank_part_id=0;
                         String blank_part_name="";
                         String blank_pm_name="";
                                        
       // Each part gets one table row whose first cell spans as many rows as that part has
       // business items.
       for( int Di=0 ; partlist.size()>Di ; Di++ )
       {
       Vector Biz_list = new Vector();              
       Biz_list = new Vector();
              out.write("");
      out.write("\r\n              <tr>\r\n                <td rowspan=\"");
      out.print(Biz_list.size());
      out.write("\" bgcolor=\"D5ECEE\">\r\n                ");
                            // A part id of 0 is shown as the plain label "basic task" rather than
                            // as a link to part_revision.jsp.
                            if(blank_part_id==0)
                            {  
                            out.println("<b> &nbsp;-&nbsp; </b>"+"basic task");
                            }
                  else{    
               
      out.write("\r\n                  <b> &nbsp;-&nbsp; </b>\r\n                  <a href=\"part_revision.jsp?pro_id=");
      out.print(pro_id);
      out.write("&part_id=");
      out.print(blank_part_id);
      out.write("\">\r\n                  ");
       out.print(blank_part_name);
      out.write("</a>\r\n                  <br>&nbsp;&nbsp;&nbsp;经理: [<a href=\"#\" onclick=\"javascript:show_user_function('");
       out.print(partPro.getProPm());
      out.write("',0) ; return false\">");
      out.print(blank_pm_name);
      out.write("</a>]\r\n                ");
}
      out.write("\r\n                </td>\r\n\r\n");
      out.write("                <td width=\"79%\" bgcolor=\"F3F9F9\">\r\n              ");
 // The first business item shares the row with the part cell. When a part has no items, a row of
 // dots fills that cell instead.
 if(Biz_list.size()>0){
                         // Business-item ids are held as strings in the vector and turned into
                         // ints here for the revision link.
                         int  busi_id=TextUtils.digitsToInt((String)Biz_list.get(0));          
                          String busi_name="";
                          String busi_pm_name="";
               
      out.write("\r\n                  <a href=\"busi_revision.jsp?pro_id=");
      out.print(pro_id);
      out.write("&part_id=");
      out.print(blank_part_id);
      out.write("&busi_id=");
      out.print(busi_id);
      out.write("\">");
       out.print(busi_name);
      out.write("</a>\r\n                  经理: [<a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print(busiObj.getCreatedby());
      out.write("',0) ; return false\">");
      out.print(busi_pm_name);
      out.write("</a>]\r\n              ");
} else{
      out.println(".............");} 
      out.write("\r\n                </td>\r\n              </tr>\r\n\r\n        ");
 // Items from index 1 onward each get their own row so that the part cell's rowspan covers them.
 // For example, three items give rowspan 3: one item sits in the part row and two more rows
 // follow.
 if( Biz_list.size() > 1){ 
          for(int j=1;j<Biz_list.size();j++){
            int  busi_id=TextUtils.digitsToInt((String)Biz_list.get(j));
            String busi_name=TextUtils.escapeAngleBrackets(TextUtils.htmlToText(busiObj.getBizName()));
            String busi_pm=""; 
            busi_name =busi_name+"["+busi_pm+"]";
      out.write("\r\n              <tr>\r\n                <td width=\"79%\" bgcolor=\"F3F9F9\">\r\n        ");
      out.write("\r\n                  <a href=\"busi_revision.jsp?pro_id=");
      out.print(pro_id);
      out.write("&part_id=");
      out.print(blank_part_id);
      out.write("&busi_id=");
      out.print(busi_id);
      out.write("\">");
      out.print(busi_name);
      out.write("</a>\r\n                  manager: [<a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print(busiObj.getCreatedby());
      out.write("',0) ; return false\">");
       out.print(busi_pm);
      out.write("</a>]\r\n         ");
      out.write("\r\n                </td>\r\n              </tr>\r\n        ");
} } } 
      out.write("\r\n            </table>\r\n            ");
      out.write("\r\n          </td>\r\n        </tr>\r\n          <tr><Td bgcolor=#B5B5B5><img src=\"../images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n        </tr>\r\n        <tr bgcolor=ffffff align=center>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=15 border=0></td>\r\n        </tr>\r\n        <tr bgcolor=ffffff align=center>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=5 border=0></td>\r\n        </tr>\r\n");
        }
      out.write("        <tr bgcolor=ffffff align=center>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=20 height=15 border=0></td>\r\n        </tr>\r\n\r\n        <tr>\r\n          <td height=25 align=center>&nbsp; </td>\r\n        </tr>\r\n      </table>\r\n\r\n    </td>\r\n    ");
      out.write("\r\n  </tr>\r\n</table>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other throwable first discards the unsent
      // buffered output, then goes to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is returned to the factory on every path, including the early return when
      // no user is logged in.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Serves a gb2312 HTML page where a signed-in user searches for people and picks one of them. Each
 * request first requires a session user id and then reads the searchKey parameter. It writes a
 * search form that submits back to search_people.jsp, followed by a table that gets one
 * radio-button row per UserObj in list while searchKey is present. The page's script passes the
 * checked radio's user id to the list_people and list_ref frames of the parent window, so the page
 * relies on being loaded inside a frameset that defines them.
 */
package jsp.sign;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.docflow.DocServiceFactory;
import com.taltelin.modules.docflow.GwDocService;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.UserObj;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * search_005fpeople_jsp : sign 原始动态页面翻译类。<br/>
 */
@SuppressWarnings({"unused", "deprecation"})
public final class search_005fpeople_jsp extends HttpJspBase
    implements JspSourceDependent {

  // Shared by every request: it creates and releases the page context around each call and gives
  // _jspInit access to the JSP application context.
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    final Object page = this;
    JspWriter out = null;
    PageContext pageContext = null;

    try {
      response.setContentType("text/html;charset=gb2312");
      // The page context has no error page, requires a session, uses an 8192-character buffer and
      // autoflushes; the session bound below comes from it.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      final javax.servlet.ServletContext application = pageContext.getServletContext();
      final javax.servlet.ServletConfig config = pageContext.getServletConfig();
      final javax.servlet.http.HttpSession session = pageContext.getSession();
      out = pageContext.getOut();
      out.write("\r\n\t\r\n");

	    // When no user id comes back, the method returns before any page markup is written, and
	    // the finally block still releases the page context.
	    Integer intSessionUserId =SessionHelper.requireUserId(request, response);    
	    if (intSessionUserId == null) return;

	    Integer client_id = SessionHelper.getClientId2(request);    
    	    String  sSessionUserId= intSessionUserId.toString();
	    GwDocService manager = DocServiceFactory.createService();

	    int pagenum=10;
	    // searchKey stays null when the parameter is absent, and the loop further down then writes
	    // no rows, leaving only the header.
	    String searchKey = TextUtils.isoToGbk(request.getParameter("searchKey"));
	    List list = new ArrayList();

      // add_decision and add_ref both take the value of the last checked human radio. When only
      // one radio exists, human.length is null, so that single element is read directly. Both
      // functions return early when the page has no human element.
      out.write("\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script language=\"javascript\">\r\n<!--\r\n    function add_decision()\r\n    {\r\n      var onemember\r\n      if(document.all[\"human\"]==null) return;\r\n      if(human.length==null)\r\n      {\r\n        if(human.checked)\r\n          onemember=human.value;\r\n      }\r\n      else\r\n      {\r\n        for(var i=0;i<human.length;i++)\r\n          if(human[i].checked)\r\n            onemember=human[i].value;\r\n      }\r\n      parent.list_people.add_onemember(onemember);\r\n      parent.list_ref.delete_one(onemember);\r\n    }\r\n\r\n    function add_ref()\r\n    {\r\n      var onemember\r\n      if(document.all[\"human\"]==null) return;\r\n      if(human.length==null)\r\n      {\r\n        if(human.checked)\r\n          onemember=human.value;\r\n      }\r\n      else\r\n      {\r\n        for(var i=0;i<human.length;i++)\r\n          if(human[i].checked)\r\n            onemember=human[i].value;\r\n      }\r\n      parent.list_ref.addone_ref(onemember);\r\n");
      out.write("    }\r\n\r\n    function move(number)\r\n    {\r\n            page_move.pagenum.value=number;\r\n            page_move.submit();\r\n    }\r\n//-->\r\n</script>\r\n</head>\r\n<body onload=form_submit.searchKey.focus();>\r\n<form name=form_submit action=\"search_people.jsp\">\r\n<input type=text name=searchKey>\r\n<center>\r\n<input type=\"image\" src=\"../images/button/search_search2.gif\" border=\"0\">\r\n</center>\r\n</form>\r\n<table width=\"180\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr  bgcolor=\"#DFDFDF\" class=t6>\r\n          <td width=\"20\"> <a href=\"javascript:select_all('number[]')\"><img src=\"../images/icon/selectall2.gif\" border=0></a> </td>\r\n          <td width=\"25\"> 名字 </td>\r\n          <td width=\"25\"> 部门 </td>\r\n          <td width=\"25\"> 职位 </td>\r\n\r\n  </tr>\r\n");


          Object user=null;          

	  // Rows are written only for a non-null searchKey. Every element of list is cast to UserObj,
	  // so an element of any other type throws ClassCastException, which is handled by the catch
	  // block below.
	  if(searchKey!=null)
          for(int i=0;i<list.size();i++)
          {
            user=list.get(i);

      out.write("\r\n  <tr class=t5>\r\n    <td width=\"24\">\r\n        <input type=radio name=human value=");
      // The user id becomes the radio's value, and that value is what add_decision and add_ref
      // hand to the parent frames.
      out.print( ((UserObj)user).getUserId());
      out.write(">\r\n    </td>\r\n    <td width=\"25\">\r\n        ");
      out.print( ((UserObj)user).getName());
      out.write("\r\n    </td>\r\n    <td width=\"25\">\r\n        ");
      // The stored department id is turned into a department name through SystemLookup before it
      // is printed.
      out.print(SystemLookup.getDeptName(((UserObj)user).getDeptId()) );
      out.write("\r\n    </td>\r\n    <td width=\"25\">\r\n        ");
      out.print( ((UserObj)user).getTitle());
      out.write("\r\n    </td>\r\n  </tr>\r\n");

          }
      out.write("\r\n</table>\r\n");
out.write("\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // A SkipPageException ends the page without error handling. Any other Throwable first
      // discards buffered, unsent output and is then passed to the page context's exception
      // handling.
      if (!(t instanceof SkipPageException)){
        if (out != null && out.getBufferSize() != 0)
          try {
            out.clearBuffer();
          } catch (IOException e) {}
      if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early return when no session user is found.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

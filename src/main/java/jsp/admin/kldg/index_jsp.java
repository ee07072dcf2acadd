/*
 * Renders an admin page listing the knowledge containers under one container, chosen by the ctn_id
 * parameter (1 by default), for the signed-in user's client. _jspService first includes
 * user_box.jsp and stops if no user id comes back. It then writes the page scripts, includes
 * side_menu.jsp, and builds a breadcrumb by walking parent ids up to the root. The child
 * containers are laid out two per row, each with its owner's name, description and weight. Names
 * and descriptions go through escapeHtml before output. A checkbox form lets the browser post the
 * chosen ids to the move or delete pages, or reopen the page after a sort dialog.
 */
package jsp.admin.kldg;

import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.system.SystemLookup;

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

public final class index_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One shared factory serves every request; _jspService borrows a PageContext from it and must
   * hand it back in the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  /**
   * Set once in _jspInit from the servlet context, so both fields are null until the container has
   * called _jspInit.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Reads the expression factory from the JSP application context of this servlet's context. It
   * reads the annotation processor from a context attribute keyed by that class's name; the cast
   * yields null if the attribute is absent.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * Nothing is acquired per instance beyond the two init fields, so there is nothing to release
   * here.
   */
  public void _jspDestroy() {
  }

  /**
   * Replaces the five HTML-special characters in one pass, so an existing "&lt;" becomes
   * "&amp;lt;" rather than being left alone. For example, a<b becomes a&lt;b. A null value becomes
   * the text "null" through String.valueOf.
   */
  private static String escapeHtml(Object value) {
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
   * Writes the whole page in one pass: fixed markup goes through out.write, and values go through
   * out.print. Every exit from the try, including the early return for a missing user, still
   * reaches the finally block that releases the page context.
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
      // The content type must be set before the writer is obtained, or the gb2312 charset would
      // not apply to the Chinese text written below.
      response.setContentType("text/html; charset=gb2312");
      // The arguments ask for no error page URL, a session (created if needed), an 8192-character
      // output buffer, and auto-flush when that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Kept apart from out so the catch block can still reach the original page writer.
      _jspx_out = out;


 
/**
 * 显示所有知识容器
 */


      out.write("\r\n");
      // The final true flushes what has been written so far, so any output up to here can no
      // longer be cleared if a later step fails.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\r\n\r\n<script type=\"text/javascript\" src=\"");
      // Prefixing the context path lets the script URLs resolve wherever the application is
      // deployed.
      out.print(request.getContextPath());
      out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/replace.js\"></script>\r\n");

   	Integer userid =null;
  
    // A null result ends the page at this point, with only the user_box output sent.
    userid = com.taltelin.system.SessionHelper.requireUserId(request, response);
    if (userid==null) return;
    
    // The client id is used only to restrict which child containers getContainers returns.
    Integer client_id = com.taltelin.system.SessionHelper.requireClientId(request, response);

    // obj is a scratch holder that the layout loop below reassigns to each listed container.
    KnowledgeService km = ServiceFactory.createCacheStore();
    KmCtnObj obj = new KmCtnObj();
	// With no parameter the page shows container 1. A value such as "12" gives 12, while "" or
	// "abc" makes parseInt throw NumberFormatException, which the outer catch passes to
	// handlePageException.
	int ctn_id = 1;
   	if (request.getParameter("ctn_id") != null )
    ctn_id = Integer.parseInt(request.getParameter("ctn_id")); 


      // select_all flips check_foo and applies it to every number[] checkbox, so the first click
      // checks all and the second clears all. check_selected counts checked form elements.
      // getSelectedList joins the checked number[] values with commas, e.g. ids 4 and 9 give
      // "4,9".
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS:::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script language=\"JavaScript\">\r\nvar check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.frm.elements.length; i++) {\r\n      var ele = document.frm.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n}\r\nfunction check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked == true)\r\n    chk_count++;\r\n    }\r\n    return chk_count;\r\n}\r\nfunction getSelectedList() {\r\n    var itemlist = \"\";\r\n    for (i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked && document.frm.elements[i].name == \"number[]\"){\r\n        if (itemlist == \"\")\r\n          itemlist += document.frm.elements[i].value;\r\n        else\r\n          itemlist += \",\"+document.frm.elements[i].value;\r\n");
      // redirect refuses to act when nothing is checked, then copies the id list into the hidden
      // itemlist field and posts the form to ctn_moveform.jsp or, after confirmation, to
      // ctn_delete.jsp. popup_order opens open_sort.jsp in a modal dialog and then reloads this
      // page for the same ctn_id.
      out.write("      }\r\n    }\r\n    return itemlist;\r\n}\r\nfunction redirect(act) {\r\n    if (act == 'move') {\r\n\t\tif (check_selected() < 1) {\r\n\t\t\talert (\"所选值不存在.\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t    var itemlist = getSelectedList();\r\n        document.frm.action = 'ctn_moveform.jsp';\r\n\t    document.frm.itemlist.value = itemlist;\r\n\t\tdocument.frm.submit();\r\n\t}\r\n    if (act == 'delete') {\r\n\t\tif (check_selected() < 1) {\r\n\t\t\talert (\"所选值不存在.\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t    var itemlist = getSelectedList();\r\n\t\tif (confirm(\"确定删除文件夹?\")) {\r\n\t        document.frm.action = 'ctn_delete.jsp';\r\n\t\t    document.frm.itemlist.value = itemlist;\r\n\t\t\tdocument.frm.submit();\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction popup_order() {\r\n   // var position =  parent.dept.getCurrentNodeId();//parent.dept.getNodes();\r\n   var info = new Object ();      \r\n\tvar winopts = \"dialogHeight:318px; dialogWidth:238px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:yes; scroll:yes; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print( request.getContextPath());
      out.write("/open_sort.jsp?type=69&ctn_id=");
      out.print( ctn_id);
      out.write("\", info , winopts);\r\n\t//window.location.reload();\r\n\twindow.location=\"index.jsp?ctn_id=");
      out.print(ctn_id);
      out.write("\";\r\n        return ;  \r\n}\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
      // "side_menu.jsp" has no '?', so '?' is chosen as the separator. Both names and values are
      // URL-encoded with the request's encoding, e.g. ctn_id 7 gives
      // side_menu.jsp?status=1&ctn_id=7.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response,
      		"side_menu.jsp" + ( "side_menu.jsp".indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(ctn_id), request.getCharacterEncoding()),
      		out, true);
      out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=697 valign=top> <form method=\"post\" name=\"frm\"> \r\n        <input type=hidden name=itemlist> \r\n        <input type=\"hidden\" name=\"ctn_id\" value=\"");
      // The hidden ctn_id travels with the move and delete posts, so the target pages learn which
      // container the selection came from.
      out.print( ctn_id);
      out.write("\"> \r\n        <table border=0 cellpadding=0 cellspacing=0 width=543> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif height=25></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td> <table border=0 cellpadding=0 cellspacing=0> \r\n                <tr> \r\n                  <td><img src=../../images/icon/admin_page-1.gif></td> \r\n                  <td bgcolor=#C0C0C0 width=205 valign=bottom class=\"t1\"><b>知识文件夹目录</b></td> \r\n                  <td><img src=../../images/cop_title_end-1.gif></td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n          </tr> \r\n        </table> \r\n");
      out.write("        <br> \r\n        <table border=0 cellpadding=2 cellspacing=2 width=543 height=20 bgcolor=#eeeeee> \r\n          <tr> \r\n            <td width=\"12\"> <div align=right><img src=\"../../images/icon/pub_root2.gif\" width=\"10\" height=\"16\"></div></td> \r\n            <td width=\"517\" class=\"t1\"> ");

// nextId is the node being visited, path collects the breadcrumb markup, and parentId carries each
// loop step's result into the while test.
int nextId = ctn_id;
String path = "";
int parentId = 0;
// Walks up from ctn_id until getParentId returns 0, prepending one link per level so the root ends
// up first. The chain must reach 0, or the loop never ends. A node whose parent is 0 is shown only
// as the root link, never by its own name. For example, ctn_id 7 with parent 3, whose parent is 0,
// gives "所有知识 &gt; 7's name". The default ctn_id 1 with parent 0 gives just the root link.
do
{
	parentId = km.getParentId(nextId);
	if (parentId != 0)
	{
		// Each new link is put in front of path, so after the walk the links read from the root
		// down to the current container.
		path = " &gt; <a href=" + request.getContextPath() + "/admin/kldg/index.jsp?ctn_id=" + nextId + "><b>" + escapeHtml(km.getNodeName(nextId)) + "</b></a>" + path;
		nextId = parentId;
	}
	else
		path = "<a href=" + request.getContextPath() + "/admin/kldg/index.jsp><b>所有知识</b></a>" + path;

} while (parentId != 0);
// println adds a line break after the finished breadcrumb; the browser ignores it.
out.println(path);

      out.write(" </td> \r\n          </tr> \r\n        </table> \r\n        <br> \r\n        <table border=0 cellpadding=0 cellspacing=0 width=543> \r\n          ");

	// Each element is cast to KmCtnObj below, so the list must hold only that type.
	List ctn_list = km.getContainers(ctn_id, client_id);
	String subgroupid = "";

	//计算文件夹的数量
	int odd = ctn_list.size() %2 ;
	int line_num = ctn_list.size();


	//显示文件夹
	for (int i=0; i<line_num/2; i++)
	{
		// The left cell of row i shows element 2i.
		obj = (KmCtnObj) ctn_list.get(i*2);


      out.write(" \r\n          <tr valign=top> \r\n            <td width=\"268\"> <!----------- Container ----------> \r\n              <table border=0 cellpadding=0 cellspacing=0 width=262> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=#CBDCE8 valign=bottom> \r\n                  <td width=9%> <input type=\"checkbox\" name=\"number[]\" value=\"");
      // The checkbox value is the container id that getSelectedList gathers for the move and
      // delete actions.
      out.print( obj.getCtnId());
      out.write("\"> </td> \r\n                  <td align=left width=\"10%\"> <img src=\"../../images/icon/admin_public_know.gif\" width=\"25\" height=\"18\" border=0> </td> \r\n                  <td width=\"55%\" class=\"t1\"><a href=index.jsp?ctn_id=");
      // Clicking a name reopens this page one level deeper, with that container as ctn_id.
      out.print( obj.getCtnId());
      out.write('>');
      out.print( escapeHtml(obj.getName()));
      out.write("</a></td> \r\n                  ");

                  	// get file owner id
                  	String df_id = km.getOwnerId(obj.getCtnId());
                  
      out.write(" \r\n                  <td align=right width=\"16%\" class=\"t1\"> <a href=\"#\" onclick=\"javascript:show_user_function('");
      // The owner id is handed to show_user_function as printed; a null id prints as the text
      // "null".
      out.print(df_id);
      out.write("',0) ; return false\" > \r\n                    ");
 
                  	// A name is looked up only for a non-empty id. A non-numeric id would throw
                  	// from new Integer and end the page through the outer catch. With no id, the
                  	// link is left without text.
                  	if ((df_id != null) && (!df_id.equals("")))
                   	{
                   		out.println(escapeHtml(SystemLookup.getUser(new Integer(df_id)).getName()));
                   	}
                   	else
                   	{
                   		out.println("");
                   	}	
                   
      out.write(" \r\n                    </a></td> \r\n                  <td align=center width=\"10%\"></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=eeeeee> \r\n                  <td colspan=5  height=28 align=center> <table border=0 width=90%> \r\n                      <tr> \r\n                        <td width=\"74%\"><font  class=\"t1\"> ");
      // The description is escaped, and the weight is a plain value from the object.
      out.print( escapeHtml(obj.getDescription()));
      out.write(" </font></td> \r\n                        <td align=right width=\"26%\" class=\"t1\">权重值:");
      out.print( obj.getWeight());
      out.write("</td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n              </table> \r\n              <!------------ End of Container-----------> </td> \r\n            <td width=\"19\"><img src=../../images/1.gif width=19 height=\"19\"></td> \r\n            <td width=\"267\"> <!----------- Container ----------> \r\n              ");

				// Index 2i+1 is always below line_num, because the loop stops at line_num/2 full
				// pairs.
				obj = (KmCtnObj) ctn_list.get((i*2+1));
				
              out.write(" \r\n              <table border=0 cellpadding=0 cellspacing=0 width=262> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=#CBDCE8 valign=bottom> \r\n                  <td width=9%> <input type=\"checkbox\" name=\"number[]\" value=\"");
      out.print( obj.getCtnId());
      out.write("\"> </td> \r\n                  <td align=left width=\"10%\"> <img src=\"../../images/icon/admin_public_know.gif\" width=\"25\" height=\"18\" border=0> </td> \r\n                  <td width=\"55%\" class=\"t1\"><a href=index.jsp?ctn_id=");
      out.print( obj.getCtnId());
      out.write('>');
      out.print( escapeHtml(obj.getName()));
      out.write("</a></td> \r\n                  ");

                  	// get file owner id
                  	String df_id2 = km.getOwnerId(obj.getCtnId());
                  
      out.write(" \r\n                  <td align=right width=\"16%\" class=\"t1\"> <a href=\"#\" onclick=\"javascript:show_user_function('");
      // Same owner-link handling as the left cell, applied to the right-hand container.
      out.print(df_id2);
      out.write("',0) ; return false\" > \r\n                    ");
 
                  	// As in the left cell, the owner name is shown only for a non-empty numeric
                  	// id.
                  	if ((df_id2 != null) && (!df_id2.equals("")))
                   	{
                   		out.println(escapeHtml(SystemLookup.getUser(new Integer(df_id2)).getName()));
                   	}
                   	else
                   	{
                   		out.println("");
                   	}	
                   
      out.write(" \r\n                    </a></td> \r\n                  <td align=center width=\"10%\"></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=eeeeee> \r\n                  <td colspan=5  height=28 align=center> <table border=0 width=90%> \r\n                      <tr> \r\n                        <td width=\"74%\"><font  class=\"t1\"> ");
      out.print( escapeHtml(obj.getDescription()));
      out.write(" </font></td> \r\n                        <td align=right width=\"26%\" class=\"t1\">权重值:");
      out.print( obj.getWeight());
      out.write("</td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n              </table> \r\n              <!------------ End of Container-----------> </td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=3><img src=../../images/1.gif height=19 width=\"20\"></td> \r\n          </tr> \r\n          ");
	
            //显示末尾
            }
           
           // Runs only for an odd count and fills the left cell of one last row, leaving the right
           // cell empty.
           if (odd == 1)
           {
           	// line_num - 1 is the index of the leftover element, e.g. 4 when there are 5
           	// containers.
           	obj = (KmCtnObj) ctn_list.get(line_num -1);
           		
		  out.write(" \r\n          <tr valign=top> \r\n            <td width=\"268\"> <!----------- Container ----------> \r\n              <table border=0 cellpadding=0 cellspacing=0 width=262> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=#CBDCE8 valign=bottom> \r\n                  <td width=9%> <input type=\"checkbox\" name=\"number[]\" value=\"");
      out.print( obj.getCtnId());
      out.write("\"> </td> \r\n                  <td align=left width=\"10%\"> <img src=\"../../images/icon/admin_public_know.gif\" width=\"25\" height=\"18\" border=0> </td> \r\n                  <td width=\"55%\" class=\"t1\"><a href=index.jsp?ctn_id=");
      out.print( obj.getCtnId());
      out.write('>');
      out.print( escapeHtml(obj.getName()));
      out.write("</a></td> \r\n                  ");
	
                  	// get file owner id
                  	String df_id2 = km.getOwnerId(obj.getCtnId());
                  
      out.write(" \r\n                  <td align=right width=\"16%\" class=\"t1\"> <a href=\"#\" onclick=\"javascript:show_user_function('");
      // Owner id and name lookup follow the same rules as in the paired rows.
      out.print(df_id2);
      out.write("',0) ; return false\" > \r\n                    ");
 
                  	if ((df_id2 != null) && (!df_id2.equals("")))
                   	{
                   		out.println(escapeHtml(SystemLookup.getUser(new Integer(df_id2)).getName()));
                   	}
                   	else
                   	{
                   		out.println("");
                   	}	
                   
      out.write(" \r\n                    </a></td> \r\n                  <td align=center width=\"10%\"></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=eeeeee> \r\n                  <td colspan=5  height=28 align=center> <table border=0 width=90%> \r\n                      <tr> \r\n                        <td width=\"74%\"><font  class=\"t1\"> ");
      out.print( escapeHtml(obj.getDescription()));
      out.write(" </font></td> \r\n                        <td align=right width=\"26%\" class=\"t1\">权重值:");
      out.print( obj.getWeight());
      out.write("</td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n              </table> \r\n              <!------------ End of Container-----------> </td> \r\n            <td width=\"19\"><img src=../../images/1.gif width=19 height=\"19\"></td> \r\n            <td></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=3><img src=../../images/1.gif height=19 width=\"20\"></td> \r\n          </tr> \r\n          ");
	
            //显示末尾
            }
            
      out.write(" \r\n          <tr> \r\n            <td colspan=3 align=right> <input type=\"hidden\" name=\"line_num\" value=\"");
      // Posts the number of containers shown with the form; the scripts on this page do not read
      // it.
      out.print( line_num);
      // The move and delete buttons go through redirect, and the sort button opens popup_order.
      out.write("\"> \r\n              <table border=\"0\" cellspacing=\"1\" cellpadding=\"1\"> \r\n                <tr> \r\n                  <td><a href='javascript:redirect(\"move\")'><img src=\"../../images/button/container_move.gif\" border=0></a></td> \r\n                  <td><a href='javascript:redirect(\"delete\")'><img src=\"../../images/button/k_con_del.gif\" border=0></a></td> \r\n                  <td><a href=\"javascript:popup_order()\"><img src=../../images/button/btn_sort.gif width=\"54\" border=0></a></td>\r\n                </tr> \r\n              </table> \r\n              <br> </td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=3> <table border=0 cellpadding=0 cellspacing=0 width=542> \r\n                <tr> \r\n                  <td>&nbsp; </td> \r\n                </tr> \r\n                <tr> \r\n                  <td align=center>&nbsp; </td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=3 align=right> <br> \r\n              <br> \r\n              <br> </td> \r\n          </tr> \r\n");
      out.write("        </table> \r\n        <p>&nbsp;</p> \r\n      </form></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException means output was stopped on purpose, so it is not reported as an error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clearing drops only output not yet flushed, so a half-written page is not sent ahead of
        // the error handling. An IOException from clearing is ignored so that the original error
        // still reaches handlePageException.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return for a missing user, so the borrowed page
      // context always goes back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

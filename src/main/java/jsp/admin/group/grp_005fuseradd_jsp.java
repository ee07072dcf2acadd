/*
 * Renders the admin page for one group, with a form to add a member above a table of current
 * members that can be checked for removal. It reads the grp_id request parameter, loads the
 * group's tree node and the group's user list for the session's client id, and writes the HTML.
 * When grp_id is missing, non-numeric or 0, only the surrounding line breaks are written. The add
 * form posts grp_id and a user id, which a picker dialog fills in on the client, to
 * grp_useraddresult.jsp. The member form posts a comma-joined list of checked user ids to
 * grp_useroutresult.jsp.
 */
package jsp.admin.group;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.TreeNodeObj;
import com.taltelin.system.model.UserObj;

import java.io.IOException;
import java.util.List;
import java.util.Map;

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
import org.apache.jasper.runtime.JspSourceDependent;

public final class grp_005fuseradd_jsp extends HttpJspBase implements JspSourceDependent {
  private static java.util.List dependants;
  /**
   * One factory is shared by all requests; it supplies the expression factory in _jspInit, and it
   * creates and later releases the per-request PageContext in _jspService.
   */
  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

  public Object getDependants() {
    return dependants;
  }

  /**
   * Runs once before any request; both values come from the servlet context and are kept in
   * instance fields.
   */
  public void _jspInit() {
    expressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    annotationProcessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Maps the five HTML-special characters to entity references, one character at a time, and
   * copies every other character unchanged; for example a<b & "c" becomes a&lt;b &amp;
   * &quot;c&quot;. Null input returns null. The buffer starts at the input length and grows as
   * entities are added.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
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

  private  javax.el.ExpressionFactory expressionFactory;
  private  org.apache.AnnotationProcessor annotationProcessor;
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    HttpSession session = null;
    Object page = this;
    JspWriter out = null;
    PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    try {
      // The content type is set before the page context and its writer exist, so that the gb2312
      // charset applies to everything written afterwards.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: a session is joined or created, output is buffered in 8192 characters, and the
      // buffer auto-flushes; the buffer is what the catch block clears on error.
      pageContext = jspFactory.getPageContext(this, request, response, null, true, 8192, true);
      application = pageContext.getServletContext();
      config  = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write('\r');
      out.write('\n');

	// A null result ends the method before any page content is written; the finally block still
	// releases the page context.
	Integer userId = SessionHelper.requireUserId(request,response);
	if(userId == null) return;
	Integer clientId = SessionHelper.requireClientId(request,response);
	SystemDao systemMng = AttachTypeFactory.createAttachTypeManager();
    	// grp_id stays 0 when the parameter is absent, because parseInt(null) throws, or when it
    	// is not numeric; 0 then means no group and skips the whole page body.
    	int grp_id=0;
    	try{
	grp_id = Integer.parseInt(request.getParameter("grp_id"));
	} catch (Exception e1) {
	}
	if (grp_id!=0) {
	TreeNodeObj aGroup = SystemLookup.getTreeNodeSafe(new Integer(grp_id));
	String grp_name = aGroup.getName();
	// This fallback label is used when the node has no name; a null description is left as it is.
	if (grp_name==null) grp_name = "未定义";
	String grp_description = aGroup.getDescription();
	int parent_id = 0;
	// A null parent id throws on intValue() and leaves parent_id at 0.
	try {
		parent_id = aGroup.getParentId().intValue();
	} catch (Exception e) {
	}

	// The list elements are read below as Maps whose "user_id" entry is a numeric String.
	List hRs = systemMng.listGroupUsers(new Integer(grp_id), clientId);

      // popup_user opens a modal picker at the context path plus /open_dept_view.jsp?type=0 and
      // passes it the hidden usr_id and visible usr_name fields so it can fill them. adduser
      // submits only when usr_id is non-empty and otherwise reopens the picker.
      out.write("\r\n<script>\r\nfunction opentree(){\r\n  window.open(\"grp_treeindex.jsp\",\"GroupTree\",\"status=no,width=252,height=364,scrollbars=auto,menubar=no,resizable=no\");\r\n}\r\n\r\nfunction popup_user() {\r\n        var info = new Object ();\r\n        info[0] = document.frmuseradd.usr_id;\r\n        info[1] = document.frmuseradd.usr_name;\r\n\tvar winopts = \"dialogHeight:350px; dialogWidth:295px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:yes; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print( request.getContextPath() );
      out.write("/open_dept_view.jsp?type=0\", info , winopts);\r\n        return ;\r\n\r\n}\r\n\r\nfunction adduser(){\r\n        if(frmuseradd.usr_id.value==null || frmuseradd.usr_id.value==\"\"){\r\n            //opentree();\r\n            popup_user();\r\n            return;\r\n        }\r\n\r\n\tfrmuseradd.submit()\r\n}\r\n</script>\r\n<html>\r\n<head>\r\n<title>统一门户信息管理系统</title>\r\n<link rel=\"stylesheet\" href=\"../../style/main.css\">\r\n<script>\r\nvar check_foo = false;\r\n  function select_all() {\r\n\tif (check_foo == true) {\r\n\t  check_foo = false;\r\n\t} else {\r\n\t  check_foo = true;\r\n\t}\r\n\tfor( var i=0; i< document.frm.elements.length; i++) {\r\n\t  var ele = document.frm.elements[i];\r\n\t  if(ele.name == 'number[]')\r\n\t\tele.checked = check_foo;\r\n\t}\r\n}\r\nfunction check_selected () {\r\n\tvar chk_count = 0;\r\n\tvar i;\r\n\tfor ( i=0; i< document.frm.elements.length; i++) {\r\n\t  if (document.frm.elements[i].checked == true)\r\n\tchk_count++;\r\n\t}\r\n\treturn chk_count;\r\n}\r\nfunction getSelectedList() {\r\n\tvar itemlist = \"\";\r\n\tfor (i=0; i< document.frm.elements.length; i++) {\r\n\t  if (document.frm.elements[i].checked && document.frm.elements[i].name == \"number[]\"){\r\n");
      // select_all flips check_foo and applies it to every number[] checkbox. getSelectedList
      // joins the checked number[] values with commas, so checking 12 and 40 gives "12,40". send
      // puts that list in the hidden itemlist field, or alerts and stops when no element is
      // checked.
      out.write("\t\tif (itemlist == \"\")\r\n\t\t  itemlist += document.frm.elements[i].value;\r\n\t\telse\r\n\t\t  itemlist += \",\"+document.frm.elements[i].value;\r\n\t  }\r\n\t}\r\n\treturn itemlist;\r\n}\r\nfunction send(url) {\r\n\tif (check_selected() < 1) {\r\n\t\talert (\"请选择!\");\r\n\t\treturn;\r\n\t}\r\n\tvar itemlist = getSelectedList();\r\n\tdocument.frm.itemlist.value = itemlist;\r\n\tdocument.frm.submit();\r\n}\r\n</script>\r\n</head>\r\n<body bgcolor=#ffffff topmargin=0 leftmargin=0 marginheight=0 marginwidth=0> \r\n<table border=0 cellpadding=0 cellspacing=0 width=100%> \r\n  <tr> \r\n    <td align=right> <table border=0 cellpadding=0 cellspacing=0 width=95%>\r\n     <form name=frmuseradd method=post action=grp_useraddresult.jsp> \r\n         <input type=hidden name=grp_id value=");
      out.print(  grp_id );
      // usr_id starts empty so that adduser opens the picker until a user has been chosen.
      out.write(" > \r\n         <input type=hidden name=usr_id value='' >        \r\n        <tr> \r\n          <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table border=0 cellpadding=0 cellspacing=0> \r\n              <tr> \r\n                <Td><img src=../../images/icon/admin_page.gif></td> \r\n                <Td bgcolor=#89A2B3 width=105 valign=bottom><font class=white><b>增加成员</b></font></td> \r\n                <Td><img src=../../images/admin_title_end.gif></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n        </tr> \r\n      </table> \r\n      <br> \r\n      <table border=0 cellpadding=0 cellspacing=0 width=95% bgcolor=#eeeeee> \r\n        <tr> \r\n          <td align=center> <table border=0> \r\n");
      out.write("              <tr> \r\n                <td><input type=text name=usr_name type=text size=20 class=form readonly onclick='popup_user()'></td> \r\n                <td><a href=javascript:adduser()><img src=../../images/button/t_add.gif border=0></a></td> \r\n                <td><img src=../../images/1.gif width=20 height=1></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        </form> \r\n         </table> \r\n      <br> \r\n      <table border=0 cellpadding=0 cellspacing=0 width=95%> <form name=frm method=post action=./grp_useroutresult.jsp> \r\n         <input type=hidden name=itemlist> \r\n        <input type=hidden name=grp_id value='");
      out.print(  grp_id );
      out.write("'> \r\n        <tr> \r\n          <td bgcolor=#4A4846><img src=../../images/1.gif></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#BBDBF0> <Table border=0 cellpadding=0 cellspacing=0 width=100%> \r\n              <tr> \r\n                <td> <Table border=0> \r\n                    <tr> \r\n                      <Td><img src=../../images/icon/bullet_boxs1.gif></td> \r\n                      <td>");
      // The group name is escaped here and again in every row; grp_id is an int, so it is printed
      // as it is.
      out.print(  escapeHtml(grp_name) );
      out.write(" 群组 </td> \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#4A4846><img src=../../images/1.gif></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#56697E> <table border=0 cellpadding=2 cellspacing=0 width=100%> \r\n              <tr> \r\n                <td width=10% align=center><font class=white>号码</font></td> \r\n                <td><img src=../../images/table/vr1.gif></td> \r\n                <td width=10% align=center><font class=white><a href=javascript:select_all()><img src=../../images/icon/selectall2.gif border=0></a></font></td> \r\n                <td><img src=../../images/table/vr1.gif></td> \r\n                <td width=20% align=center><font class=white>登录名</font></td> \r\n                <td><img src=../../images/table/vr1.gif></td> \r\n                <td width=30% align=center><font class=white>姓名</font></td> \r\n");
      out.write("                <td><img src=../../images/table/vr1.gif></td> \r\n                <td width=30% align=center><font class=white>群组名</font></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#4A4846><img src=../../images/1.gif></td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table border=0 cellpadding=0 cellspacing=0 width=100%> \r\n              ");
 // An empty list gives one message row spanning five columns, and the loop below then adds no
 // rows.
 if (hRs.size()==0){ 
      out.write(" \r\n              <tr> \r\n                <td align=center colspan=5><font size=2>没有群组成员</font></td> \r\n              </tr> \r\n              ");
 } 
      out.write(" \r\n              ");
 Map cur_line=null; String local_id="0"; 
 // Row numbers are 1-based (i+1). A non-numeric user_id makes new Integer throw, and that goes to
 // the page's error handling.
 for (int i=0; i<hRs.size(); i++){ 
  cur_line = (Map) hRs.get(i);
  local_id = (String) cur_line.get("user_id"); 
  UserObj aUser = SystemLookup.getUser(new Integer(local_id)); 
      out.write(" \r\n              <tr height=25> \r\n                <td width=10% align=center bgcolor=f5f5f5>");
      out.print( i+1 +"" );
      out.write("</td> \r\n                <td width=10% align=center><input type=checkbox name=number[] value='");
      // The checkbox value is the id taken from the looked-up UserObj; send() collects these
      // values into itemlist.
      out.print( aUser.getUserId());
      out.write("'></td> \r\n                <td width=20% align=center bgcolor=f5f5f5>");
      out.print( aUser.getUserId() );
      out.write("</td> \r\n                <td width=30% align=center>");
      out.print( TextUtils.nbspIfBlank(escapeHtml(aUser.getName())) );
      out.write("</td> \r\n                <td width=30% align=center bgcolor=f5f5f5>");
      out.print( TextUtils.nbspIfBlank(escapeHtml(grp_name)) );
      out.write("</td> \r\n              </tr> \r\n              <tr> \r\n                <td colspan=5 bgcolor=#9C958F><img src=../../images/1.gif></td> \r\n              </tr> \r\n              ");
 } 
      out.write(" \r\n              <tr> \r\n                <td colspan=5 bgcolor=#9C958F><img src=../../images/1.gif></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n      </table> \r\n      <br> \r\n      <table border=0 cellpadding=0 cellspacing=0 width=95% bgcolor=#eeeeee> \r\n        <tr> \r\n          <td> <table border=0> \r\n              <tr> \r\n                <td><a href=grp_userlist.jsp?node=");
      // The member-list link passes the group id under the parameter name node, not grp_id.
      out.print(  grp_id );
      out.write("><img src=../../images/button/t_memberlist.gif border=0></a></td> \r\n                <td><a href=javascript:send()><img src=../../images/button/t_deletemember.gif border=0></a></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n  </form> \r\n   </table> \r\n</body>\r\n</html>\r\n");

 } 

      out.write('\r');
      out.write('\n');

    } catch (Throwable t) {
      // A SkipPageException is a deliberate stop and is not reported. For other errors, buffered
      // output is discarded so the error response starts clean. An IOException from clearBuffer is
      // ignored, so handlePageException still runs.
      if (!(t instanceof SkipPageException)){
        if (out != null && out.getBufferSize() != 0)
          try {
            out.clearBuffer();
          } catch (IOException e) {
          }
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // This runs on every exit path, including the early return when there is no user id.
      jspFactory.releasePageContext(pageContext);
    }
  }
}

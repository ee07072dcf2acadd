/*
 * Renders the reset-password audit page for the signed-in administrator's client. It loads the
 * pending reset records for that client and writes one table row per record: the position, a
 * checkbox holding the record id, a fixed pending status, the names of the affected user and of
 * the creating user, and the creation time. Inline JavaScript gathers the ticked ids into a
 * comma-joined list. The refuse and agree buttons post that list and a Y or N flag to
 * usr_resetpass_check.jsp. The pager below the table is driven by fixed local values, so it comes
 * out the same on every request.
 */
package jsp.admin.user;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.LogResetpassObj;

import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Per-request state lives in locals of _jspService; the only instance fields are written once in
 * _jspInit.
 */
public final class usr_005fresetpass_005faudit_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One shared factory hands out and takes back the page context for every request.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Nothing in this class assigns it, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Caches the EL expression factory of this web application once, at init time.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // Reads the processor stored as a servlet-context attribute under its class name; getAttribute
    // yields null when no such attribute exists.
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Builds the whole page into an 8192-byte auto-flushing buffer. Any failure is routed to the
   * error page.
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
      // Setting the content type before the writer is obtained makes the GBK charset govern the
      // bytes written below.
      response.setContentType("text/html;charset=GBK");
      // The arguments are: error page "/error.jsp", a session is needed, an 8192-byte buffer, and
      // autoflush is on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\r\n\r\n");

// A null user id stops rendering here. The finally block still releases the page context.
if (SessionHelper.requireUserId(request, response) == null) {
	return;
}
// The client id scopes which pending reset records are listed below.
Integer clientID = SessionHelper.requireClientId(request, response);
//待审核的重置口令记录
List logResetpassS = AttachTypeFactory.createAttachTypeManager().listByOwner(clientID);
String _status = null;

out.write("\r\n<html>\r\n<head>\r\n<title>统一门户管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
out.print(WebScriptHelper.frameLoginScript(request, response) );
out.print(WebScriptHelper.shortcutKeyScripts(request));
// select_all flips check_foo and applies it only to checkboxes named number[]. check_selected
// counts every checked element in frm. getSelectedList joins the values of checked number[] boxes
// with commas, for example ticks on ids 7 and 9 give "7,9".
out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n<script language=javascript>\r\nvar check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.frm.elements.length; i++) {\r\n      var ele = document.frm.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n}\r\nfunction check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked == true)\r\n    chk_count++;\r\n    }\r\n    return chk_count;\r\n}\r\nfunction getSelectedList() {\r\n    var itemlist = \"\";\r\n    for (i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked && document.frm.elements[i].name == \"number[]\"){\r\n        if (itemlist == \"\")\r\n          itemlist += document.frm.elements[i].value;\r\n        else\r\n          itemlist += \",\"+document.frm.elements[i].value;\r\n      }\r\n");
// agree and refuse differ only in writing Y or N into ifagree before submitting frmsend. Both
// refuse to submit when nothing is ticked.
out.write("    }\r\n    return itemlist;\r\n}\r\nfunction send(url) {\r\n    if (check_selected() < 1) {\r\n        alert (\"未选择!\");\r\n        return;\r\n    }\r\n    var itemlist = getSelectedList();\r\n    document.frmsend.action = url;\r\n    document.frmsend.itemlist.value = itemlist;\r\n    document.frmsend.submit();\r\n}\r\nfunction agree(url) {\r\n    if (check_selected() < 1) {\r\n        alert (\"未选择!\");\r\n        return;\r\n    }\r\n    var itemlist = getSelectedList();\r\n    document.frmsend.action = url;\r\n    document.frmsend.itemlist.value = itemlist;\r\n    document.frmsend.ifagree.value = 'Y';\r\n    document.frmsend.submit();\r\n}\r\nfunction refuse(url) {\r\n    if (check_selected() < 1) {\r\n        alert (\"未选择!\");\r\n        return;\r\n    }\r\n    var itemlist = getSelectedList();\r\n    document.frmsend.action = url;\r\n    document.frmsend.itemlist.value = itemlist;\r\n    document.frmsend.ifagree.value = 'N';\r\n    document.frmsend.submit();\r\n}\r\n</script>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
out.print(WebScriptHelper.contextMenuBlockAttr());
out.write("> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
// The true flag flushes the buffered output before the side menu is included, so the menu lands
// after the markup written so far.
JspRuntimeLibrary.include(request, response, "usr_side.jsp", out, true);
out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=597 valign=top> <table cellpadding=0 cellspacing=0 border=0> \r\n        <form name=frmsend method=post> \r\n          <input type=hidden name=itemlist>         \r\n          <input type=hidden name=ifagree>\r\n        </form> \r\n        <tr> \r\n          <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td> \r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n        </tr> \r\n        <tr> \r\n          <td width=588> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td> \r\n                <td bgcolor=#C0C0C0 width=105 class=\"t1\"><b>重置口令审核</b></td> \r\n");
out.write("                <td width=459><img src=../../images/cop_title_end-1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n              <tr> \r\n                <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0 width=588 bgcolor=\"A7A9AC\"  class=t3> <form name=frm method=post> \r\n");
out.write("                     <tr height=22> \r\n                      <td width=31 align=center class=\"t3\">数目</td> \r\n                      <td width=50 align=center class=\"t3\"><a href=\"javascript:select_all()\"><img src=../../images/button/selectall.gif border=0></a></td> \r\n                      <td width=60 align=center class=\"t3\">状态</td> \r\n                      <td width=119 align=center class=\"t3\">人员</td> \r\n                      <td width=119 align=center class=\"t3\">管理员</td> \r\n                      <td width=149 align=center class=\"t3\">重置时间</td> \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0 width=100% class=t1> \r\n                    ");
// The empty-list message shows only when there are no records. The row loop below then runs zero
// times.
if( logResetpassS.size() == 0 ) {
out.write(" \r\n                    <tr height=25> \r\n                      <td align=center colspan=7><font size=2>没有待审核重置口令.</font></td> \r\n                    </tr> \r\n                    ");
}
out.write(' ');
out.write('\r');
out.write('\n');

// These strings hold the cell values of the current row. createds starts as "0" and is reset to
// "0" after each row.
String lrIds="",userNames="",rstatuss="",createdbys="",createds="0";
// The update clause clears the per-row strings after each record. rstatuss is not cleared because
// every pass assigns it again.
for( int i=0; i<logResetpassS.size(); ++i, lrIds="",createdbys="",createds="0",userNames="" ) {
        LogResetpassObj logResetpassObj =(LogResetpassObj)logResetpassS.get(i);
        lrIds=logResetpassObj.getLrId().toString();
	// The status is the same fixed pending label for every row, whatever the record holds.
	rstatuss=_status="待审核";
	// Each row makes two user lookups, one for the affected user and one for the creator; the page
	// renders only the names returned.
	userNames=SystemLookup.getUser(logResetpassObj.getUserId()).getName();
	createdbys=SystemLookup.getUser(logResetpassObj.getCreatedby()).getName();
	// Keeps the first 16 characters of the timestamp's text. The text must be at least 16
	// characters long, or substring throws and the page goes to the error handler.
	createds=logResetpassObj.getCreated().toString().substring(0,16);

out.write(" \r\n                    <tr height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\"> \r\n                      <td width=31 align=center class=\"t1\">");
// The row number is one-based, while the list index is zero-based.
out.print(i+1);
out.write("</td> \r\n                      <td width=50 align=center class=\"t1\"><input type=checkbox name=number[] value='");
// The record id becomes the checkbox value that getSelectedList sends on as part of itemlist.
out.print(lrIds);
out.write("'></td> \r\n                      <td width=60 align=center class=\"t1\">");
out.print(rstatuss);
out.write("</td> \r\n                      <td width=119 align=center class=\"t1\">");
out.print(userNames);
out.write("</td> \r\n                      <td width=119 align=center class=\"t1\">");
out.print(createdbys);
out.write("</a></td> \r\n                      <td width=119 align=center class=\"t1\">");
out.print(createds);
out.write("</td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td colspan=7 bgcolor=#9C958F><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n                    </tr> \r\n                    ");
}
out.write(" \r\n                  </table></td> \r\n              </tr> \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0> \r\n                    <tr> \r\n                      <td align=center><table border=0 cellpadding=0 cellspacing=5 width=588> \r\n                          <tr> \r\n    ");
// With these fixed values the pager is the same every time. nowpage is 1, so first and prev are
// plain images. nowgroup equals lastgroup, so slots 1 to 10 are drawn: only [1] is red and 2 to 10
// are grey. nowpage equals lastpage, so next and last are plain images too.
int pagesize=5;
int nowpage=1;
int groupsize=10;
int nowgroup=1;
int lastgroup=1;
int lastpage=1;
if (pagesize != 0) {
    if ( nowpage == 1 ) {
        out.print("<td><img src=../../images/button/t_first.gif border=0></td>"
                 +"<td><img src=../../images/button/t_prev.gif border=0></td>");
    }else{ //not the first page
        out.print("<td><a href=" + request.getRequestURI() + "><img src=../../images/button/t_first.gif border=0></a></td>");
        // When not on the first page, prev links only if an earlier group of page numbers exists.
        if( nowgroup==1 ){
    	    out.print("<td><img src=../../images/button/t_prev.gif border=0></td>");
        }else{
    	    // The prev link targets the last page of the previous group, for example nowgroup 3
    	    // with groupsize 10 gives page=20.
    	    out.print("<td><a href=" +request.getRequestURI()
                          + "?page=" + (nowgroup-1)*groupsize
                          + "><img src=../../images/button/t_prev.gif border=0></a></td>");
        }
    }
    out.print("<td align=center class=t1 >&nbsp;&nbsp;");
    
    if( nowgroup==lastgroup ){
        // A group covers pages (nowgroup-1)*groupsize+1 through nowgroup*groupsize, for example
        // group 2 of size 10 is pages 11 to 20.
        for (int i=(nowgroup-1)*groupsize+1; i < nowgroup*groupsize+1 ; i++){
            // Inside the last group, slots past lastpage are greyed out rather than linked.
            if ( i <= lastpage ) {
            if( i == nowpage ) {
                 out.print("<font color=red>[" + i + "]</font> ");
            }else{
                 out.print("<a href=''");
            }
        }else{
            out.print("<font color=#dddddd>[" + i + "]</font> ");
        }
        }
    }else{
	// In any group other than the last, every slot is a real page, so no greying check is made.
	for (int i=(nowgroup-1)*groupsize+1; i < nowgroup*groupsize+1 ; i++){
        if( i == nowpage ) {
             out.print("<font color=red>[" + i + "]</font> ");
        }else{
             out.print("<a href=" +request.getRequestURI()+"?page="+i +"</a> ");
        }
        }
    }
    if ( nowpage == lastpage ){
        out.print("<td><img src=../../images/button/t_next.gif border=0></td>"
                 +"<td><img src=../../images/button/t_last.gif border=0></td>");
    }else{
        if( nowgroup==lastgroup ){
    	    out.print("<td><img src=../../images/button/t_next.gif border=0></td>");
        }else{
    	    // The next link jumps to the first page of the following group, for example group 1 of
    	    // size 10 gives page=11.
    	    out.print("<td><a href=" + request.getRequestURI()
                          + "?page=" + (nowgroup*groupsize+1)
                          + "><img src=../../images/button/t_next.gif border=0></a></td>");
        }
        out.print("<td><a href=" + request.getRequestURI() + "?page=" + lastpage + "><img src=../../images/button/t_last.gif border=0></a></td>");
    }
}

// Both buttons hand usr_resetpass_check.jsp the ticked ids. They differ only in the ifagree flag.
out.write(" \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_line.gif\" width=588 height=1 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td width=588 bgcolor=#eeeeee> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n                          <tr> \r\n                            <td width=288></td> \r\n                            <td width=300 align=right><a href=javascript:refuse('usr_resetpass_check.jsp')><img src=../../images/button/refuse.gif border=0></a> \r\n                             \r\n                              <a href=javascript:agree('usr_resetpass_check.jsp')><img src=../../images/button/agree.gif border=0></a></td> \r\n");
out.write("                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_line.gif\" width=588 height=1 border=0></td> \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A SkipPageException means rendering was deliberately cut short, so it is not treated as an
      // error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clearing the buffer discards partial page output so the error page starts clean. An
        // IOException while clearing is ignored.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // handlePageException forwards to the "/error.jsp" page configured when the context was
        // created.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The context is released on every exit path, including the early return after the user
      // check.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

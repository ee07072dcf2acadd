/*
 * Serves an administration page that clears login lockouts and lists every account whose recorded
 * login-failure count exceeds five. Each request first requires a session user and passes an
 * access check. It then performs any unlock that the "op" parameter asks for. Next it reads the
 * failure map from a SystemCache and renders one table row per listed account, each with a link
 * back to this same page that carries op=unlock and the account id; a separate link carries
 * op=unlockall. Any exception is routed through the page context to "/error.jsp", and the page
 * context is released in every case.
 */
package jsp.admin.user;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.cache.SystemCache;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

public final class usr_005funlock_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * One shared factory for all instances; it hands out and later reclaims the PageContext used by
   * each request.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Never assigned in the shown code, so getDependants returns null.
   */
  private static List _jspx_dependants;

  private ExpressionFactory expressionFactory;
  private AnnotationProcessor annotationProcessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Looks up the EL expression factory and the annotation processor once per servlet instance
    // from the servlet context, so requests don't repeat the lookup.
    expressionFactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    annotationProcessor = (AnnotationProcessor) getServletConfig().getServletContext()
        .getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Escapes text for output inside HTML markup
  private static String escapeHtml(String text) {
    // Null passes through unchanged rather than becoming an empty string, so callers that print
    // the result still see "null".
    if (text == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(text.length());
    for (int k = 0; k < text.length(); k++) {
      char c = text.charAt(k);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        // The single quote is encoded as well, so the result can sit inside either a single- or a
        // double-quoted attribute value as well as in element text.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // The content type is set before the page context is created, so the writer obtained from it
      // encodes output as GBK.
      response.setContentType("text/html;charset=GBK");
      // Arguments: the error page used by handlePageException, a session is needed, an 8192-char
      // buffer, and autoflush on, so output exceeding the buffer is flushed rather than raising an
      // overflow.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

// Returning here still runs the finally block, so the page context is released. Only the two
// leading line breaks will have been written.
if (SessionHelper.getSessionUser(request, response) == null) {
	return;
}

// Any return value is ignored, so rendering goes on after this call unless it throws.
SessionHelper.checkAccess(request, response);

// 获得锁定账户信息情况
SystemCache systemCache = new SystemCache();

// The empty-string default lets equals run without a null check. Any value other than "unlock" or
// "unlockall" performs no action and just shows the list.
String op = TextUtils.getParameter(request, "op", "");
if (op.equals("unlock")) {
	// Defaults to "" when "user" is absent, so unlockUser then receives an empty id rather than
	// null.
	String login_id = TextUtils.getParameterValue(request, "user", "");
	try {
		systemCache.unlockUser(login_id);
	} catch (Exception ex) {
		// The exception is printed and then wrapped. The outer catch clears buffered output and
		// forwards the ServletException to the error page.
		System.out.println("err:"+ex);
		throw new ServletException(ex);
	}
} else if (op.equals("unlockall")) {
	try {
		systemCache.unlockAll();
	} catch (Exception ex) {
		System.out.println("err:"+ex);
		throw new ServletException(ex);
	}
}

// Read after any unlock has run, so the list shown already reflects this request's action. The
// entries are raw Map.Entry objects whose keys are cast to String and whose values are cast to
// Integer below.
Set errMap = systemCache.getLoginErrors().entrySet();

      out.write("\r\n<html>\r\n<head>\r\n<title>统一门户管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n");
      // Both helper outputs are printed into the head element, after the stylesheet link.
      out.print(WebScriptHelper.frameLoginScript(request, response));
      out.print(WebScriptHelper.shortcutKeyScripts(request));
      // select_all flips one shared flag and sets it on every "number[]" checkbox. check_selected
      // counts all checked elements whatever their name. getSelectedList joins the checked
      // "number[]" values with commas, for example "a" and "b" become "a,b". send, agree and
      // refuse post that list through the hidden form frmsend, with agree and refuse also setting
      // ifagree to 'Y' or 'N'.
      out.write("\r\n</head>\r\n<script language=javascript>\r\nvar check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.frm.elements.length; i++) {\r\n      var ele = document.frm.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n}\r\nfunction check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked == true)\r\n    chk_count++;\r\n    }\r\n    return chk_count;\r\n}\r\nfunction getSelectedList() {\r\n    var itemlist = \"\";\r\n    for (i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked && document.frm.elements[i].name == \"number[]\"){\r\n        if (itemlist == \"\")\r\n          itemlist += document.frm.elements[i].value;\r\n        else\r\n          itemlist += \",\"+document.frm.elements[i].value;\r\n      }\r\n    }\r\n    return itemlist;\r\n}\r\nfunction send(url) {\r\n    if (check_selected() < 1) {\r\n");
      out.write("        alert (\"未选择!\");\r\n        return;\r\n    }\r\n    var itemlist = getSelectedList();\r\n    document.frmsend.action = url;\r\n    document.frmsend.itemlist.value = itemlist;\r\n    document.frmsend.submit();\r\n}\r\nfunction agree(url) {\r\n    if (check_selected() < 1) {\r\n        alert (\"未选择!\");\r\n        return;\r\n    }\r\n    var itemlist = getSelectedList();\r\n    document.frmsend.action = url;\r\n    document.frmsend.itemlist.value = itemlist;\r\n    document.frmsend.ifagree.value = 'Y';\r\n    document.frmsend.submit();\r\n}\r\nfunction refuse(url) {\r\n    if (check_selected() < 1) {\r\n        alert (\"未选择!\");\r\n        return;\r\n    }\r\n    var itemlist = getSelectedList();\r\n    document.frmsend.action = url;\r\n    document.frmsend.itemlist.value = itemlist;\r\n    document.frmsend.ifagree.value = 'N';\r\n    document.frmsend.submit();\r\n}\r\n</script>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
      out.print(WebScriptHelper.contextMenuBlockAttr());
      out.write("> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
      // The final true flushes the buffered output before usr_side.jsp is included, so its markup
      // lands after everything written so far.
      JspRuntimeLibrary
          .include(request, response, "usr_side.jsp", out, true);
      out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=597 valign=top> <table cellpadding=0 cellspacing=0 border=0> \r\n        <form name=frmsend method=post> \r\n          <input type=hidden name=itemlist>         \r\n          <input type=hidden name=ifagree>\r\n        </form> \r\n        <tr> \r\n          <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td> \r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n        </tr> \r\n        <tr> \r\n          <td width=588> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td> \r\n                <td bgcolor=#C0C0C0 width=105 class=\"t1\"><b>用户帐号解锁</b></td> \r\n");
      out.write("                <td width=459><img src=../../images/cop_title_end-1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n              <tr> \r\n                <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0 width=588 bgcolor=\"A7A9AC\"  class=t3> <form name=frm method=post> \r\n");
      out.write("                     <tr height=22> \r\n                      <td width=31 align=center class=\"t3\">数目</td>                     \r\n                      <td width=119 align=center class=\"t3\">人员</td> \r\n                      <td width=119 align=center class=\"t3\">失败次数</td>   \r\n                      <td width=119 align=center class=\"t3\">解锁</td>                \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0 width=100% class=t1> \r\n                    ");
// The message appears only when the map has no entries at all. A map whose entries all have five
// or fewer failures shows neither this message nor any row.
if (errMap.size() == 0) {
      out.write(" \r\n                    <tr height=25> \r\n                      <td align=center colspan=7><font size=2>没有锁定帐号.</font></td> \r\n                    </tr> \r\n                    ");
}
      out.write(' ');
      out.write('\r');
      out.write('\n');
 // The counter advances only for rows actually displayed, so the numbers shown run 1, 2, 3... with
 // no gaps left by skipped entries.
 int i = 0; 
                    String login_id = "";
                    Iterator iterator = errMap.iterator();
                    Integer err_count = null;
                    while(iterator.hasNext()) {
                    	Map.Entry entry=(Map.Entry)iterator.next();
	                    login_id = (String)entry.getKey();                      
	                    err_count = (Integer)entry.getValue();
	                    // Strictly more than five: a count of 6 gets a row, a count of 5 does not.
	                    // Null counts are skipped before intValue can throw.
	                    if ( err_count != null && err_count.intValue() > 5 ) {
                    
      out.write(" \r\n                    <tr height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\"> \r\n                      <td width=31 align=center class=\"t1\">");
      // The counter starts at 0, so the first displayed row shows 1.
      out.print( i+1 );
      out.write("</td>                      \r\n                      <td width=119 align=center class=\"t1\">");
      // The account id is escaped here for the HTML cell, but it is encoded differently for the
      // link below.
      out.print( escapeHtml(login_id) );
      out.write("</td> \r\n                      <td width=119 align=center class=\"t1\">");
      out.print( err_count );
      out.write("</a></td>  \r\n                      <td width=119 align=center class=\"t1\"><a href=\"?op=unlock&user=");
      // Encoded with GBK to match the response charset, so the value arriving back in the "user"
      // parameter is the same id. The null test avoids an exception from URLEncoder for a null
      // key.
      out.print( login_id == null ? login_id : URLEncoder.encode(login_id, "GBK") );
      out.write("\"><img src=../../images/button/unlock.gif border=0></a></a></td>                     \r\n                    </tr> \r\n                    <tr> \r\n                      <td colspan=7 bgcolor=#9C958F><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n                    </tr> \r\n                    ");
 	  
	  // Incremented inside the threshold test, which keeps the displayed numbering contiguous.
	  i++;
	  }
      } 
      out.write(" \r\n                  </table></td> \r\n              </tr> \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0> \r\n                    <tr> \r\n                      <td align=center><table border=0 cellpadding=0 cellspacing=5 width=588> \r\n                          <tr> \r\n    ");
 
    // All four paging values are fixed at 1. Tracing them: first and prev are drawn without links,
    // page 1 is shown in red, pages 2 to 10 are greyed because they exceed totalPage, and next and
    // last are drawn without links.
    int pageId = 1;
	int totalPage = 1;
	
	int groupId = 1;
	int totalGroup = 1;
    if (totalPage!=0){
    	if (pageId==1) {
    	    out.print("<td><img src=../../images/button/t_first.gif border=0></td><td><img src=../../images/button/t_prev.gif border=0></td>");
        } else {
    		out.print("<td><a href="+request.getRequestURI()+"><img src=../../images/button/t_first.gif border=0></a></td>");
    		if (groupId==1) {
    		    out.print("<td><img src=../../images/button/t_prev.gif border=0></td>");
    		} else {
    		    // The previous-group link points at the last page of the prior ten, for example
    		    // groupId 3 links to page 20.
    		    out.print("<td><a href="+request.getRequestURI()+"?page="+((groupId-1)*10)+"><img src=../../images/button/t_prev.gif border=0></a></td>");
    		}
     	}
    	out.print("<td align=center class=t1 >&nbsp;&nbsp;");
    	int pageNo;
    	if (groupId==totalGroup){
    		// Each group spans ten page numbers, for example groupId 1 covers 1 to 10 and groupId
    		// 2 covers 11 to 20.
    		for (pageNo=(groupId-1)*10+1; pageNo<groupId*10+1; pageNo++){
	    	    if (pageNo <= totalPage) { 
		   	    	if (pageNo==pageId) {
			    	    out.print("<font color=red>["+pageNo+"]</font> ");
	    		    } else {
			    	    out.print("<a href=''");
	    			}
	    		} else { 
			    	// Numbers past the last real page are still printed, so the row always shows
			    	// ten slots.
			    	out.print("<font color=#dddddd>["+pageNo+"]</font> ");
	    		}
	    	}
	    }
	    else {
	    	// When this is not the last group, every slot in the ten is a real page, so no number
	    	// is greyed.
	    	for (pageNo=(groupId-1)*10+1; pageNo<groupId*10+1; pageNo++){
	    	    if (pageNo==pageId) {
		    	   	out.print("<font color=red>["+pageNo+"]</font> ");
   		        } else {
		    	    out.print("<a href="+request.getRequestURI()+"?page="+pageNo+"</a> ");
    			}
    		}
    	}
	    // On the last page, next and last are shown as plain images without links.
	    if (pageId == totalPage) {
	    	out.print("<td><img src=../../images/button/t_next.gif border=0></td><td><img src=../../images/button/t_last.gif border=0></td>");
	    } else {
	    	if (groupId==totalGroup) {
	    		out.print("<td><img src=../../images/button/t_next.gif border=0></td>");
	    	} else {
	    		// The next-group link jumps to the first page of the following ten, for example
	    		// groupId 1 links to page 11.
	    		out.print("<td><a href="+request.getRequestURI()+"?page="+(groupId*10+1)+"><img src=../../images/button/t_next.gif border=0></a></td>");
	    	}
	    	out.print("<td><a href="+request.getRequestURI()+"?page="+totalPage+"><img src=../../images/button/t_last.gif border=0></a></td>");
   		}
    }

      // The unlock-all button is a plain relative link carrying op=unlockall, so clicking it
      // reloads this page and clears every lock before the list is read again.
      out.write(" \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_line.gif\" width=588 height=1 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td width=588 bgcolor=#eeeeee> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n                          <tr> \r\n                            <td width=288></td> \r\n                            <td width=300 align=center><a href=\"?op=unlockall\"><img src=../../images/button/unlockall.gif border=0></a></td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n");
      out.write("                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_line.gif\" width=588 height=1 border=0></td> \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException is deliberately passed over, so a page that was cut short ends without
      // error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Buffered output is discarded first so the error page isn't appended to a half-written
        // table. This only works when the content hasn't already been flushed, for example by the
        // include.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on normal completion, on the early return for a missing session user, and after error
      // handling, so each request returns its PageContext to the factory.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

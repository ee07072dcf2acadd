/*
 * Renders an HTML page that lists the current client's folder authorization records awaiting
 * audit, with a checkbox for each row and refuse and agree buttons that post the checked ids to
 * auth_auditresult.jsp. _jspService first requires a user id and a client id from SessionHelper
 * and stops if either is null. It then asks the KnowledgeService for pending LogAuthObj records
 * and writes one table row per record, resolving display names through CtnCache and SystemLookup.
 * Any throwable other than SkipPageException clears the buffer and is passed to the page context,
 * whose error page is /error.jsp.
 */
package jsp.admin.kldg;

import com.taltelin.modules.access.CtnCache;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.LogAuthObj;

import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 * rawtypes covers the untyped List returned by listPendingAuth, whose elements are cast to
 * LogAuthObj one by one in the row loop.
 */
@SuppressWarnings({ "rawtypes", "deprecation" })
public final class auth_005faudit_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  // One factory is shared by every instance: it gives _jspInit the application context, gives each
  // request its page context, and takes that context back in the finally block.
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  // Set once in _jspInit from the servlet context.
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  // Replaces the five HTML-special characters with entities, so a<b & "c" becomes a&lt;b &amp;
  // &quot;c&quot;. Null input returns null, which JspWriter.print writes as the text null.
  private static String escapeHtml(String s) {
    if (s == null) return null;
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

  // Runs before any request is served, so getServletConfig is already available; if the servlet
  // context has no annotation processor attribute, the field is null.
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;

    try {
      // The content type is set before the page context is created, so the writer it returns
      // encodes in gb2312, which must be able to represent every Chinese literal written below.
      response.setContentType("text/html;charset=gb2312");
      // The arguments give /error.jsp as the error page, require a session, use an 8192-byte
      // buffer and flush automatically. Output stays clearable in the catch block only until the
      // buffer fills or is flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("\r\n\r\n");

  // A null user id ends the request after only the two blank lines above have been written; the
  // finally block still releases the page context.
  if (SessionHelper.requireUserId(request, response) == null) 
    return;

  Integer ctnId;  
  // The assignment inside the test both stores the client id and checks it, so ctnId is known to
  // be non-null for the rest of the method.
  if ((ctnId = SessionHelper.requireClientId(request, response)) == null)
    return;
    
  KnowledgeService kService = ServiceFactory.createCacheStore();
  // A fresh cache is built for each request and is used only to turn each record's object id into
  // a folder name.
  CtnCache ctnCache = new CtnCache(); 
  
  // The list must not be null, because size() is called on it unconditionally below.
  List list = kService.listPendingAuth(ctnId);  //获取待审核的文件夹授权
  
  // Holds the folder name for the current row; objName, declared further down, holds the shortened
  // creation time instead.
  String objname = null;
  
  
  // In the script, select_all flips check_foo and applies it to every number[] checkbox.
  // check_selected counts any checked element of frm. getSelectedList joins the checked number[]
  // values with commas, so ids 12 and 15 give "12,15". agree and refuse copy that list into
  // frmsend, set ifagree to Y or N, and submit.
  out.write("\r\n<html>\r\n<head>\r\n<title>统一门户管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n<script language=javascript>\r\nvar check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.frm.elements.length; i++) {\r\n      var ele = document.frm.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n}\r\nfunction check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked == true)\r\n    chk_count++;\r\n    }\r\n    return chk_count;\r\n}\r\nfunction getSelectedList() {\r\n    var itemlist = \"\";\r\n    for (i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked && document.frm.elements[i].name == \"number[]\"){\r\n        if (itemlist == \"\")\r\n          itemlist += document.frm.elements[i].value;\r\n");
      out.write("        else\r\n          itemlist += \",\"+document.frm.elements[i].value;\r\n      }\r\n    }\r\n    return itemlist;\r\n}\r\nfunction send(url) {\r\n    if (check_selected() < 1) {\r\n        alert (\"未选择!\");\r\n        return;\r\n    }\r\n    var itemlist = getSelectedList();\r\n    document.frmsend.action = url;\r\n    document.frmsend.itemlist.value = itemlist;\r\n    document.frmsend.submit();\r\n}\r\nfunction agree(url) {\r\n    if (check_selected() < 1) {\r\n        alert (\"未选择!\");\r\n        return;\r\n    }\r\n    var itemlist = getSelectedList();\r\n    document.frmsend.action = url;\r\n    document.frmsend.itemlist.value = itemlist;\r\n    document.frmsend.ifagree.value = 'Y';\r\n    document.frmsend.submit();\r\n}\r\nfunction refuse(url) {\r\n    if (check_selected() < 1) {\r\n        alert (\"未选择!\");\r\n        return;\r\n    }\r\n    var itemlist = getSelectedList();\r\n    document.frmsend.action = url;\r\n    document.frmsend.itemlist.value = itemlist;\r\n    document.frmsend.ifagree.value = 'N';\r\n    document.frmsend.submit();\r\n}\r\n</script>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff> \r\n");
      out.write("<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
        final java.lang.String _jspx_th_jsp_005finclude_005f0_url_005f0 = "side_menu.jsp";
        final java.lang.String _jspx_th_jsp_005finclude_005f0_status_005f0 = "1";
        final java.lang.String _jspx_th_jsp_005finclude_005f0_ctn_005fid_005f1 = "1";
        // The URL has no '?', so indexOf returns -1 and the result is
        // side_menu.jsp?status=1&ctn_id=1, with both values being the literal 1. The final true
        // flushes out first, so everything written so far reaches the client and can no longer be
        // cleared in the catch block.
        org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspx_th_jsp_005finclude_005f0_url_005f0 + (_jspx_th_jsp_005finclude_005f0_url_005f0.indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode((_jspx_th_jsp_005finclude_005f0_status_005f0), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode((_jspx_th_jsp_005finclude_005f0_ctn_005fid_005f1), request.getCharacterEncoding()), out, true);
      // frmsend only carries the hidden itemlist and ifagree fields that the agree and refuse
      // scripts fill before they submit.
      out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=697 valign=top> <table cellpadding=0 cellspacing=0 border=0> \r\n        <form name=frmsend method=post> \r\n          <input type=hidden name=itemlist>         \r\n          <input type=hidden name=ifagree>\r\n        </form> \r\n        <tr> \r\n          <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td> \r\n          <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n        </tr> \r\n        <tr> \r\n          <td width=588> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td width=24><img src=../../images/icon/admin_page-1.gif></td> \r\n                <td bgcolor=#C0C0C0 width=105 class=\"t1\"><b>文件夹授权审核</b></td> \r\n");
      out.write("                <td width=459><img src=../../images/cop_title_end-1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n              </tr> \r\n              <tr> \r\n                <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n              <tr> \r\n                <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\" height=1 border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0 width=588 bgcolor=\"A7A9AC\"  class=t3> <form name=frm method=post> \r\n");
      out.write("                     <tr height=22> \r\n                      <td width=31 align=center class=\"t3\">数目</td> \r\n                      <td width=50 align=center class=\"t3\"><a href=\"javascript:select_all()\"><img src=../../images/button/selectall.gif border=0></a></td> \r\n                      <td width=60 align=center class=\"t3\">文件夹</td> \r\n                      <td width=119 align=center class=\"t3\">授权对象</td> \n                      <td width=119 align=center class=\"t3\">授权类别</td> \r\n                      <td width=119 align=center class=\"t3\">管理员</td> \r\n                      <td width=149 align=center class=\"t3\">授权时间</td> \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=ffffff><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td bgcolor=838582><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n              </tr> \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0 width=100% class=t1> \r\n");
      out.write("                    ");
// An empty list gives a single message row spanning all seven columns, and the loop below then
// runs zero times.
if (list.size()==0){
      out.write(" \r\n                    <tr height=25> \r\n                      <td align=center colspan=7><font size=2>没有待审核文件夹授权.</font></td> \r\n                    </tr> \r\n                    ");
} 
      out.write(' ');
      out.write('\r');
      out.write('\n');
    String objName = "";
    String objType = "";
    String objId = "";//授权对象
    String authType = ""; //授权类别
    String authTypeName1 = "0";
    
    // p is the zero-based index; the row number shown is p + 1, so the first record is numbered 1.
    for (int p = 0; p < list.size(); p++) {
      LogAuthObj obj = (LogAuthObj) list.get(p);
      // getLaId must not be null. Its text becomes the checkbox value that getSelectedList later
      // joins.
      String laId = obj.getLaId().toString();
      objname = ctnCache.getNameOf(obj.getObjId());
      // Both values are reset for each row. An auth type other than M, C or R, or an R record
      // whose key type is not U, D or G, leaves both cells blank instead of showing the previous
      // row's values.
      objId = "";
      authType = "";
      
      // equals is called on getAuthType(), so a null auth type throws and the request goes to the
      // error page. Types are tested in the order M, C, R.
      if (obj.getAuthType().equals("M")){
        objId = "";
        authType = "文件夹修改";
      } else if (obj.getAuthType().equals("C")) {
        // For type C the key id is looked up as a user, and the user's name fills the
        // authorized-object column.
        objId = SystemLookup.getUser(obj.getKeyId()).getName();
        authType = "管理员";
      } else if (obj.getAuthType().equals("R")){
        authType = "访问";
        // For type R the key type chooses the lookup: U uses getUser, D uses getTreeNode and G
        // uses getTreeNodeSafe. Any other key type leaves objId empty, while authType is still
        // set.
        if (obj.getKeyType().equals("U")){
          objId = SystemLookup.getUser(obj.getKeyId()).getName();
        } else {
           if (obj.getKeyType().equals("D")){
             objId = SystemLookup.getTreeNode(obj.getKeyId()).getName();
           } else {
             if (obj.getKeyType().equals("G")) {
               objId = SystemLookup.getTreeNodeSafe(obj.getKeyId()).getName();
             }
           }
        }
      }
      // The creator's name fills the administrator column for every row, whatever the auth type.
      String oper = SystemLookup.getUser(obj.getCreatedby()).getName();
      
      objName = obj.getCreated().toString();
      // Keeps the first 16 characters of the creation time's text. For a yyyy-mm-dd hh:mm:ss.f
      // form this keeps everything through the minutes. Text shorter than 16 characters throws
      // StringIndexOutOfBoundsException.
      objName = objName.substring(0,16);
      
      out.write(" \r\n                    <tr height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\"> \r\n                      <td width=31 align=center class=\"t1\">");
      out.print(p + 1);
      out.write("</td> \r\n                      <td width=50 align=center class=\"t1\"><input type=checkbox name=number[] value='");
      // The id is placed inside the single-quoted value attribute exactly as its toString returns
      // it.
      out.print(laId);
      out.write("'></td> \r\n                      <td width=60 align=center class=\"t1\">");
      out.print(escapeHtml(objname));
      out.write("</td> \r\n                      <td width=119 align=center class=\"t1\">");
      out.print(escapeHtml(objId));
      out.write("</td> \n                      <td width=119 align=center class=\"t1\">");
      // authType is always one of the three fixed literals set above or the empty string.
      out.print(authType);
      out.write("</td> \r\n                      <td width=119 align=center class=\"t1\">");
      out.print(escapeHtml(oper));
      out.write("</a></td> \r\n                      <td width=119 align=center class=\"t1\">");
      out.print(objName);
      out.write("</td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td colspan=7 bgcolor=#9C958F><img src=\"../../images/table/p_dot.gif\"  border=0></td> \r\n                    </tr> \r\n                    ");
}
      out.write(" \r\n                  </table></td> \r\n              </tr> \r\n              <tr> \r\n                <td> <table border=0 cellpadding=0 cellspacing=0> \r\n                    <tr> \r\n                      <td align=center><table border=0 cellpadding=0 cellspacing=5 width=588> \r\n                          <tr> \r\n    ");
    // pager: always a single page in a single group of ten
    int curPage = 1;
    int curGroup = 1;
    int pageCount = 1;
    int groupCount = 1;
    // The condition compares two constants and is always true, so the pager is always written.
    if (5 != 0) {
      // With curPage at 1, the first and previous buttons are written as plain images without
      // links.
      if (curPage == 1) {
        out.print("<td><img src=../../images/button/t_first.gif border=0></td><td><img src=../../images/button/t_prev.gif border=0></td>");
      } else {
        // This branch and the previous-group link below run only when curPage is not 1.
        out.print("<td><a href=" + request.getRequestURI() + "><img src=../../images/button/t_first.gif border=0></a></td>");
        if (curGroup == 1) {
          out.print("<td><img src=../../images/button/t_prev.gif border=0></td>");
        } else {
          out.print("<td><a href=" + request.getRequestURI() + "?page=" + (curGroup - 1) * 10 + "><img src=../../images/button/t_prev.gif border=0></a></td>");
        }
      }
      out.print("<td align=center class=t1 >&nbsp;&nbsp;");
      // curGroup equals groupCount, so this branch runs. n goes from 1 to 10: n=1 equals curPage
      // and prints a red [1], and n=2 through 10 exceed pageCount=1 and print grey numbers.
      if (curGroup == groupCount) {
        for (int n = (curGroup - 1) * 10 + 1; n < curGroup * 10 + 1; n++) {
          if (n <= pageCount) {
            if (n == curPage) {
              out.print("<font color=red>[" + n + "]</font> ");
            } else {
              out.print("<a href=''");
            }
          } else {
            out.print("<font color=#dddddd>[" + n + "]</font> ");
          }
        }
      } else {
        // Used only when the current group is not the last one; each page number other than the
        // current one gets a link of its own.
        for (int n = (curGroup - 1) * 10 + 1; n < curGroup * 10 + 1; n++) {
          if (n == curPage) {
            out.print("<font color=red>[" + n + "]</font> ");
          } else {
            out.print("<a href=" + request.getRequestURI() + "?page=" + n + "</a> ");
          }
        }
      }
      // curPage equals pageCount, so the next and last buttons are written as plain images.
      if (curPage == pageCount) {
        out.print("<td><img src=../../images/button/t_next.gif border=0></td><td><img src=../../images/button/t_last.gif border=0></td>");
      } else {
        if (curGroup == groupCount) {
          out.print("<td><img src=../../images/button/t_next.gif border=0></td>");
        } else {
          // A link to the next group points at the first page of that group, so curGroup 1 gives
          // ?page=11.
          out.print("<td><a href=" + request.getRequestURI() + "?page=" + (curGroup * 10 + 1) + "><img src=../../images/button/t_next.gif border=0></a></td>");
        }
        out.print("<td><a href=" + request.getRequestURI() + "?page=" + pageCount + "><img src=../../images/button/t_last.gif border=0></a></td>");
      }
    }
      // Both buttons point at auth_auditresult.jsp and differ only in the ifagree value, N for
      // refuse and Y for agree.
      out.write(" \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_line.gif\" width=588 height=1 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td width=588 bgcolor=#eeeeee> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n                          <tr> \r\n                            <td width=288></td> \r\n                            <td width=300 align=right><a href=javascript:refuse('auth_auditresult.jsp')><img src=../../images/button/refuse.gif border=0></a> \r\n                             \r\n                              <a href=javascript:agree('auth_auditresult.jsp')><img src=../../images/button/agree.gif border=0></a></td> \r\n");
      out.write("                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                    </tr> \r\n                    <tr> \r\n                      <td><img src=\"../../images/table/p_line.gif\" width=588 height=1 border=0></td> \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException is ignored, so the page simply stops; every other throwable goes to the
      // error page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clearing the buffer discards any output that has not yet been flushed, so the error page
        // does not follow a half-written table. Output already flushed, such as everything before
        // the side menu include, stays with the client.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // handlePageException forwards to /error.jsp, the error page given when the page context
        // was created.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns after the user id and client id checks, so
      // each page context is always given back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

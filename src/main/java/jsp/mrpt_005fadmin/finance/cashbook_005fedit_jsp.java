/*
 * Renders the form for creating or editing one cashbook of the signed-in client. It reads ctn_id,
 * ifgrp and cashbook_id from the request, and when cashbook_id is non-zero it loads that record
 * from the cashbook cache, dropping it if its client id differs from the session's. It then writes
 * the HTML page with its validation and popup scripts and a form. The form's hidden fields carry
 * ifgrp, action_type, ctn_id and cashbook_id and post to cashbook_treat.jsp, which reads the same
 * fields back.
 */
package jsp.mrpt_005fadmin.finance;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache3.ServiceFactory;
import com.taltelin.mrpt.finance.CashbookObj;
import com.taltelin.system.SessionHelper;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * The container calls _jspInit once, then _jspService for each request, and _jspDestroy when the
 * page is unloaded.
 */
public final class cashbook_005fedit_jsp extends HttpJspBase implements JspSourceDependent {

  /**
   * One static factory serves every instance; it hands out the PageContext at the start of each
   * request and takes it back in the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Nothing in this class assigns this list, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // The EL factory and annotation processor are looked up once per instance and stored in
    // fields; a missing context attribute leaves the processor null.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // escapes text for use in HTML content and quoted attribute values
  private static String escapeHtml(String s) {
    // Null input returns null; the call sites that print names and descriptions test for null
    // first and print an empty string instead.
    if (s == null) return null;
    // The buffer starts at the input length and grows as entities are added, so a<b & "c" (10
    // chars) becomes a&lt;b &amp; &quot;c&quot; (28 chars).
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // The single quote is escaped as well, so the result can also sit inside single-quoted
        // attribute values.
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
      response.setContentType("text/html;charset=gb2312");
      // The arguments set /error.jsp as the error page, join the session, and use an 8192-byte
      // buffer with autoflush; the buffer lets the catch block discard partial HTML before the
      // error page runs.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
      // A null user id ends the request here, before any cache lookup or form output; only the two
      // leading blank lines have been written by then.
      java.lang.Integer user_id = SessionHelper.requireUserId(request, response);
      if( user_id == null ) return;

// This session client id is compared with the loaded cashbook's client id below, so a record is
// shown only to its own client.
Integer Id = SessionHelper.getClientId2(request);
int ctn_id = TextUtils.getIntParam(request, "ctn_id", 0);
// The value is clamped so that a missing, zero or negative ctn_id becomes 1; for example ctn_id=-5
// and no ctn_id both give 1, while ctn_id=3 stays 3.
if (ctn_id < 1) ctn_id = 1;

String loginInfo = user_id.toString();
com.taltelin.mrpt.cache3.WarehouseCache warehouseCache2 = new com.taltelin.mrpt.cache3.WarehouseCache();
warehouseCache2.getAllCached();
ServiceFactory.createStockCountService();
com.taltelin.common.db.SqlExecutor cashbookCache = com.taltelin.mrpt.cache.CacheRegistry.cashbookCache();

int ifgrp = TextUtils.getIntParam(request, "ifgrp", 0);

String ctn_name = warehouseCache2.getWarehouseName(ctn_id);
CashbookObj editCashbook = null;
String action_type = "insert";
// A cashbook_id of 0, which is also the default, keeps action_type as "insert" and editCashbook as
// null, so the form comes up empty.
int cashbook_id = TextUtils.getIntParam(request,"cashbook_id",0);
if( cashbook_id != 0) 
{
	// When editing, the request may override the action; with no action_type parameter it is
	// "update", and whatever value comes back is echoed, escaped, into the hidden action_type
	// field.
	action_type = TextUtils.getRequestParam( request, "action_type", "update");
	editCashbook = (CashbookObj)cashbookCache.getById(new Integer(cashbook_id));
	// A record owned by another client is discarded, so its fields render blank, but cashbook_id
	// is still posted; cashbook_treat.jsp repeats the same ownership check before it updates.
	if (editCashbook != null && !Id.equals(editCashbook.getClientId())) editCashbook = null;
}

      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KKS:::</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
      out.print(WebScriptHelper.frameLoginScript(request, response));
      out.print(WebScriptHelper.shortcutKeyScripts(request));
      // save_loc submits only if the name field holds at least one non-space character, because
      // isNull counts the characters other than spaces; otherwise it alerts and focuses the field.
      // The popup functions pass a pair of form fields to a modal dialog through the info object.
      out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script>\r\nfunction isNull(str) {\r\n    var charCnt = 0;\r\n    for (var i=0; i < str.length; i++) {\r\n        if (!(str.charAt(i) == ' ')) {\r\n            charCnt++;\r\n        }\r\n    }\r\n    return (charCnt > 0 ? false:true);\r\n}\r\n\r\nfunction isAlpha(str) {\r\n    var charCnt = 0;\r\n    for (var i=0; i < str.length; i++) {\r\n        if (!((str.charAt(i) >= '0' && str.charAt(i) <= '9') ||\r\n            (str.charAt(i) >= 'a' && str.charAt(i) <= 'z') ||\r\n            (str.charAt(i) >= 'A' && str.charAt(i) <= 'Z'))) {\r\n            charCnt++;\r\n        }\r\n    }\r\n    return (charCnt > 0 ? false:true);\r\n}\r\n\r\nfunction save_loc() {\r\n    if (isNull(document.form_submit.name.value)) {\r\n        alert(\"请输入现金簿名称.\");\r\n        document.form_submit.name.focus();\r\n        return;\r\n    }\r\n    \r\n    document.form_submit.submit();\r\n}\r\n\r\nfunction popupcttreeold() {\r\n        window.open(\"coptype_treeindex.jsp\",\"CopTypeTree\",\"status=no,width=252,height=352,scrollbars=auto,menubar=no,resizable=no\");\r\n");
      out.write("}\r\n\r\nfunction popup_dept() {\r\n        var info = new Object ();\r\n        info[0] = document.form_submit.deptcode;\r\n        info[1] = document.form_submit.deptname;\r\n\t");
 // ifgrp picks which department view popup_dept opens: 0 gives type=1 and 1 gives type=2. Any
 // other value writes neither dialog call, so the function only builds info and returns.
 if ( ifgrp == 0) { 
      out.write("\r\n\tvar winopts = \"dialogHeight:350px; dialogWidth:270px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_dept_view.jsp?type=1\", info , winopts);\r\n\t");
 } else if ( ifgrp == 1 ) { 
      out.write("\r\n\tvar winopts = \"dialogHeight:350px; dialogWidth:270px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_dept_view.jsp?type=2\", info , winopts);        \r\n\t");
 } 
      // popup_user always opens the same view with type=0 and fills the usercode and username
      // fields.
      out.write("\r\n        return ;\r\n}\r\nfunction popup_user() {\n        var info = new Object ();\n        info[0] = document.form_submit.usercode;\n        info[1] = document.form_submit.username;\n\tvar winopts = \"dialogHeight:350px; dialogWidth:295px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:yes; scroll:yes; status:no;\";\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_dept_view.jsp?type=0\", info , winopts);\n}\r\nfunction popupcttree(){\r\n      var info = new Object ();\r\n      info[0] = document.form_submit.ct_parent;\r\n      info[1] = document.form_submit.parent_name;\r\n      var winopts = \"dialogHeight:364px; dialogWidth:252px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n      var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/cop/coptype_treeindex.jsp\", info , winopts);\t           \r\n      return ;\r\n}\r\n\t\r\nfunction popup_ctn(){\r\n   var info = new Object ();\r\n   info[0] = document.form_submit.ctn_ids;\r\n   info[1] = document.form_submit.ctname;\r\n   var winopts = \"dialogHeight:370px; dialogWidth:265px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n   var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/admin/kldg/ctn_treeindex_add.jsp\", info , winopts);\r\n   return ;\r\n}\r\n\t\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");
      out.write(" bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=990 height=100%> \r\n<!---------------side menu ------------------->\r\n     ");
      // "side_menu.jsp" has no '?', so '?' is used as the separator and ctn_id 3 gives
      // side_menu.jsp?status=1&ctn_id=3, each part URL-encoded with the request's character
      // encoding. The true flag flushes the page buffer before the include.
      org.apache.jasper.runtime.JspRuntimeLibrary
          .include(request, response, "side_menu.jsp" + (("side_menu.jsp").indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(ctn_id), request.getCharacterEncoding()), out, true);
      out.write(" \r\n\t\t<!---------------end of side menu ------------------->\r\n<td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n  <td width=825 valign=top> <table cellpadding=0 cellspacing=0 border=0> \r\n      <tr> \r\n        <td><img src=\"../../images/table/p_dot.gif\" width=100% height=24 border=0></td> \r\n        <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n      </tr> \r\n      <tr> \r\n        <td width=100%> <table border=0 cellpadding=0 cellspacing=0 width=100%> \r\n            <tr> \r\n              <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n            </tr> \r\n            <tr> \r\n              <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n            </tr> \r\n            <tr> \r\n              <td bgcolor=#A0BFE0 width=24><img src=../../images/icon/cop_list.gif></td> \r\n              <td bgcolor=#A0BFE0 width=115 class=\"t1\"><b>创建现金簿</b></td> \r\n              <td width=449><img src=../../images/cop_title_end.gif></td> \r\n            </tr> \r\n");
      out.write("            <tr> \r\n              <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n            </tr> \r\n            <tr> \r\n              <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n            </tr> \r\n            <tr> \r\n              <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td> \r\n            </tr> \r\n          </table></td> \r\n      </tr> \r\n      <form name=form_submit method=post action=\"cashbook_treat.jsp\"> \r\n      <input type=hidden name=ifgrp value=");
      // ifgrp is an int, so it is printed unquoted with no escaping.
      out.print(ifgrp);
      out.write(">\r\n      \r\n       <tr> \r\n        <td> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n            <tr> \r\n              <td colspan=3><img src=\"../../images/table/p_line.gif\" width=100% height=1 border=0></td> \r\n            </tr> \r\n            <tr height=22> \r\n              <td colspan=5> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n                  <tr> \r\n                    <td colspan=4 bgcolor=\"#ffffff\"><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                  </tr> \r\n                  <tr height=25 bgcolor=\"#F1F2F2\"> \r\n                    <td width=15% class=\"t1\" align=center bgcolor=\"AACEEC\">名称</td> \r\n                    <td width=35% class=\"t1\" colspan=1>\r\n                      <input type=text size=18 class=form name=name value=\"");
      // The name is escaped because it sits inside a double-quoted value attribute; a new or
      // discarded record prints an empty value.
      out.print(editCashbook!=null&&editCashbook.getName()!=null?escapeHtml(editCashbook.getName()):"");
      out.write("\" style=\"width:99%\"></td>                   \r\n                   <td width=15% class=\"t1\" align=center bgcolor=\"AACEEC\">缺省</td> \r\n                    <td width=35% class=\"t1\">&nbsp;<input type=\"checkbox\" name=\"isdefault\" value=\"Y\" ");
      // The box is pre-checked only when the stored flag is exactly "Y"; an unchecked box sends no
      // field, and cashbook_treat.jsp then stores "N".
      out.print(editCashbook!=null&&editCashbook.getIsdefault()!=null&&editCashbook.getIsdefault().equals("Y")?"checked":"");
      out.write(">缺省现金簿&nbsp;\r\n                    </td> \t\t\t\t  \t\t\t\t\r\n                  </tr> \r\n                  <tr> \r\n                    <td colspan=4 bgcolor=\"#ffffff\"><img src=\"../../images/table/p_dot.gif\" width=100% height=1 border=0></td> \r\n                  </tr> \r\n                   <tr height=25>\r\n                <td width=\"15%\" bgcolor=\"AACEEC\" align=center class=t1>描述</td>\r\n                 <td colspan=3 width=\"85%\" bgcolor=\"f5f5f5\"> <textarea name=\"description\" cols=\"96\" rows=\"8\" class=form style=\"ime-mode:active\">");
      // The description is escaped so that a stored "</textarea>" cannot close the element early.
      out.print(editCashbook!=null&&editCashbook.getDescription()!=null?escapeHtml(editCashbook.getDescription()):"");
      out.write("</textarea></td>\r\n                </td>           \r\n                         \r\n              </tr>                    \r\n                  <tr> \r\n                    <td colspan=4><img src=\"../../images/table/p_line.gif\" width=100% height=1 border=0></td> \r\n                  </tr> \r\n                  <tr> \r\n                    <td colspan=4><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td> \r\n                  </tr> \r\n                  <tr> \r\n                    <td colspan=4 align=center> <a href=\"javascript:save_loc()\"><img src=../../images/button/");
      // The button image depends on cashbook_id alone, so a discarded record still shows the
      // modify button.
      out.print(cashbook_id == 0 ? "t_register" : "btn_modify");
      out.write(".gif border=0> <a href=\"cashbook_list.jsp\"><img src=../../images/button/t_cancel.gif border=0> </td> \r\n                  </tr> \r\n                </table></td> \r\n            </tr> \r\n            <tr> \r\n              <td colspan=5><img src=\"../../images/table/p_dot.gif\" width=100% height=3 border=0></td> \r\n            </tr> \r\n          </table></td> \r\n      </tr> \r\n       <input type=hidden name=\"action_type\" value=\"");
      out.print(escapeHtml(action_type));
      out.write("\">\r\n       <input type=hidden name=\"ctn_id\" value=\"");
      // ctn_id is the clamped value, so the treat page always receives at least 1.
      out.print(ctn_id);
      out.write("\">\r\n       <input type=hidden name=\"cashbook_id\" value=\"");
      out.print(cashbook_id);
      out.write("\">\r\n       \r\n      </form>\r\n    </table></td> \r\n</tr> </body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException is left alone. For any other throwable the buffered output is cleared
      // and the throwable is passed to the page context, which forwards to /error.jsp.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This runs on every path, including the early return after a missing user id, and returns
      // the page context to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

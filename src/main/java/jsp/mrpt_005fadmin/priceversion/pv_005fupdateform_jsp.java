/*
 * Renders the edit form for one price version, chosen by the ctn_id request parameter, after a
 * session check that ends the request early when no user id is available. The version is loaded
 * through a PricingService, and its name, description and status prefill a form that posts to
 * pv_updateform2.jsp. Browser-side script checks the name before it submits the form. The
 * side_menu.jsp fragment is included first and opens the table row that this page's later cells
 * complete. Two iframes, treeFrame and folderFrame, load the tree and the granted list for the
 * same id. The tree, list, breadcrumb and cancel links all carry that id forward.
 */
package jsp.mrpt_005fadmin.priceversion;

import com.taltelin.mrpt.cache3.PricingService;
import com.taltelin.mrpt.cache3.ServiceFactory;
import com.taltelin.mrpt.stock.PricelistVersionObj;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Jasper calls _jspInit once, then _jspService for each request, then _jspDestroy when the page is
 * unloaded.
 */
public final class pv_005fupdateform_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * A single static factory that creates and releases the PageContext for every request.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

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
    // Reads the EL expression factory and the annotation processor that the container put in the
    // servlet context; if the annotation processor attribute is absent, that field stays null.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Escapes text that is written into HTML markup or attribute values.
  private static String escapeHtml(Object value) {
    // String.valueOf turns null into the text "null", so a null field shows as "null" in the page.
    // Each char is mapped once, so "a<b&c" becomes "a&lt;b&amp;c" with no double escaping.
    String s = String.valueOf(value);
    // The builder starts at the input length and grows as the multi-char entities are appended.
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Both quote kinds are escaped, so the result fits inside single-quoted or double-quoted
      // attributes.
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
      // The charset must be set before the writer is obtained through getPageContext below; a
      // charset change after the writer exists has no effect.
      response.setContentType("text/html;charset=gb2312");
      // The arguments set the error page to /error.jsp, request a session, and use an 8192-char
      // buffer that flushes itself when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");

// When no user id comes back, the page returns at once, and the finally block still releases the
// page context.
Integer loginUserId = SessionHelper.requireUserId(request, response);
if (loginUserId == null) return;
Integer loginClientId = SessionHelper.requireClientId(request, response);

PricingService objService = ServiceFactory.createPricingService();
Object pojoValObj=null;
// A missing or non-numeric ctn_id makes parseInt throw NumberFormatException, which reaches the
// catch block below and is sent to /error.jsp.
int pojoOid = Integer.parseInt(request.getParameter("ctn_id"));
// This one object supplies the name, description and status shown below, while pojoOid is reused
// for every id-bearing link and for the hidden field.
PricelistVersionObj objVersion = (PricelistVersionObj)objService.objectById(pojoOid);
int nCategoryId = 0;

// The popup helpers print the context path into the dialog URL, so the dialog resolves from the
// application root whatever the current folder is.
out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS:::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script language=\"JavaScript\">\r\n<!--\r\nfunction popup_dept() {\r\n        var info = new Object ();\r\n        info[0] = document.registform.usr_deptcode;\r\n        info[1] = document.registform.usr_deptname;\r\n\tvar winopts = \"dialogHeight:350px; dialogWidth:270px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_dept_view.jsp?type=1\", info , winopts);\r\n        return ;\r\n}\r\n\r\nfunction no_dept() {       \r\n        document.registform.usr_deptcode.value='0';\r\n        document.registform.usr_deptname.value=\"公共\";\r\n\treturn ;\r\n}\r\n\r\nfunction popup_grp() {\r\n        var info = new Object ();\r\n        info[0] = document.registform.usr_grpcode;\r\n        info[1] = document.registform.usr_grpname;\r\n\tvar winopts = \"dialogHeight:350px; dialogWidth:270px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      // formsubmit rejects a name that isNull finds blank (it counts non-space chars, so "   "
      // gives 0) and any name that contains '_', '"' or an apostrophe; only then does it submit
      // registform.
      out.write("/open_dept_view.jsp?type=2\", info , winopts);\r\n        return ;\r\n}\r\n\r\nfunction no_grp() {       \r\n        document.registform.usr_grpcode.value='0';\r\n        document.registform.usr_grpname.value=\"公共\";\r\n\treturn ;\r\n}\r\n\r\nfunction isNull(str) {\r\n\tvar charCnt = 0;\r\n\tfor (var i=0; i < str.length; i++) {\r\n\t\tif (!(str.charAt(i) == ' ')) {\r\n\t\t\tcharCnt++;\r\n\t\t}\r\n\t}\r\n\treturn (charCnt > 0 ? false:true);\r\n}\r\nfunction isNG(str, c) {\r\n\tvar charCnt = 0;\r\n\tfor (var i=0; i < str.length; i++) {\r\n\t\tif (str.charAt(i) == c) {\r\n\t\t\tcharCnt++;\r\n\t\t}\r\n\t}\r\n\treturn (charCnt > 0 ? true:false);\r\n}\r\nfunction formsubmit() {\r\n\tif (isNull(document.registform.ctn_name.value)) {\r\n\t\talert(\"请输入价格模式名称.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tif (isNG(document.registform.ctn_name.value, '_')) {\r\n\t\talert(\" '_' 名称中不能使用这样的文字.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tif (isNG(document.registform.ctn_name.value, '\"')) {\r\n\t\talert(\" \\\" 名称中不能使用这样的文字.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tif (isNG(document.registform.ctn_name.value, '\\'')) {\r\n");
      out.write("\t\talert(\" ' 名称中不能使用这样的文字.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tdocument.registform.submit();\r\n}\r\n\r\nfunction popup_tpl(ctn_id) {       \r\n\tvar winopts = \"dialogHeight:430px; dialogWidth:530px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=32&ctn_id=\"+ctn_id, null , winopts);\r\n        return ;\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
      // Builds side_menu.jsp?status=1&ctn_id=5 for ctn_id 5. The literal holds no '?', so indexOf
      // returns -1 and '?' is chosen. The true flag flushes buffered output before the include, so
      // the fragment lands after the table opening in order.
      JspRuntimeLibrary.include(request, response, "side_menu.jsp" + ("side_menu.jsp".indexOf('?') > 0? '&': '?') + JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding()) + "&" + JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode("" + pojoOid, request.getCharacterEncoding()), out, true);
      out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=697 valign=top> <table border=0 cellpadding=0 cellspacing=0 width=543> \r\n        <tr> \r\n          <td bgcolor=#ffffff><img src=../../images/1.gif height=25></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n        </tr> \r\n        <tr> \r\n          <td> <table border=0 cellpadding=0 cellspacing=0> \r\n              <tr> \r\n                <td><img src=../../images/icon/admin_page-1.gif></td> \r\n                <td bgcolor=#c0c0c0 width=205 valign=bottom><font class=\"t1\"><b>修改价格模式</b></font></td> \r\n                <td><img src=../../images/cop_title_end-1.gif></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n");
      out.write("        </tr> \r\n      </table> \r\n      <br> \r\n      <table border=0 cellpadding=0 cellspacing=0 width=588 height=20 bgcolor=#eeeeee> \r\n        <tr> \r\n          <td width=\"12\"> <div align=right><img src=\"../../images/icon/pub_root2.gif\" width=\"10\" height=\"16\"></div></td> \r\n          <td width=\"517\" class=\"t1\"> ");
 // For id 1 only the root link is shown. For any other id a second crumb is added, e.g. ctn_id=5
 // named "A&B" yields root &gt; A&amp;B.
 int id = pojoOid;  int firstId = 0; String s_cat = "";  if(id != 1) {
          id = pojoOid; s_cat = " &gt; <a href=" + request.getContextPath() + "/mrpt_admin/priceversion/index.jsp?ctn_id=" + id + "><b>" + escapeHtml(objService.nameById(id)) + "</b></a>" + s_cat; }
// The root link is always printed, and s_cat is appended after it, so the second crumb follows the
// root.
out.println("<a href=" + request.getContextPath() + "/mrpt_admin/priceversion/index.jsp><b>全体价格模式</b></a>" + s_cat); 
      // The form posts ctn_name, ctn_description, ctn_status and the hidden ctn_id to
      // pv_updateform2.jsp.
      out.write(" </td> \r\n        </tr> \r\n      </table> \r\n      <br> \r\n      <table border=0 cellpadding=0 cellspacing=0> \r\n        <tr> \r\n          <td> <form name=\"registform\" method=\"post\" action=\"pv_updateform2.jsp\"> \r\n              <table border=0 cellpadding=0 cellspacing=0> \r\n                <tr> \r\n                  <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">名称</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"text\" name=\"ctn_name\" size=\"50\" maxlength=\"500\" value=\"");
      // The value sits inside a double-quoted attribute, so a '"' in the name must become &quot;
      // to stay part of the value.
      out.print(escapeHtml(objVersion.getName()));
      out.write("\" class=form> </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">说明</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"text\" name=\"ctn_description\" size=\"50\" maxlength=\"500\" value=\"");
      out.print(escapeHtml(objVersion.getDescription()));
      out.write("\" class=form> </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr>                         \r\n                           \r\n                <tr> \r\n          <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">控制状态</td> \r\n          <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> \r\n          ");
 int ctn_status = 0;
    // A null or non-numeric value makes parseInt throw, and the throw is swallowed, so ctn_status
    // stays 0. Only exactly 1 checks the box: "1" is checked, while "0", "2", " 1" and null are
    // not.
    try {
     ctn_status = Integer.parseInt(objVersion.getProccreate());
    } catch(Exception e) {}
      out.write(" \r\n           <input type=\"checkbox\" name=\"ctn_status\" value=\"1\" ");
      // An unchecked checkbox is not submitted at all, so the receiving page sees ctn_status
      // missing rather than 0.
      out.print(( ctn_status == 1 ? "checked" : "" ));
      out.write(">是否缺省&nbsp;  \r\n                \r\n          </td> \r\n        </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr>                                       \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td> \r\n                </tr> \r\n              </table> \r\n              <input type=hidden name=ctn_id value=");
      // pojoOid is an int, so the unquoted attribute holds only digits and an optional minus sign.
      out.print(pojoOid);
      // These two links retarget the iframe named treeFrame, declared further down, to the
      // department or group tree for this id.
      out.write("> \r\n            </form></td> \r\n        </tr> \r\n        <tr> \r\n          <td><br> \r\n            <table border=0 cellpadding=3 cellspacing=1 width=588 bgcolor=#9C958F> \r\n              <tr height=25 bgcolor=\"f5f5f5\"> \r\n                <td> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"217\"> \r\n                    <tr> \r\n                      <td width=\"47%\" align=center> <table border=0 cellpadding=0 cellspacing=0 width=215> \r\n                          <tr> \r\n                            <td> <table border=0 cellpadding=0 cellspacing=0 width=120> \r\n                                <tr> \r\n                                  <td bgcolor=#89A2B3 width=\"15\"><img src=../../images/icon/bullet_boxs1.gif></td> \r\n                                  <td bgcolor=#89A2B3 valign=bottom width=\"105\" class=\"t1\"> <a href=\"pv_treeofdept.jsp?ctn_id=");
      out.print(pojoOid);
      out.write("\" target=\"treeFrame\">组织</a>&nbsp;&nbsp;&nbsp; <a href=\"pv_treeofgrp.jsp?ctn_id=");
      out.print(pojoOid);
      out.write("\" target=\"treeFrame\">群组</a> </td> \r\n                                </tr> \r\n                              </table></td> \r\n                          </tr> \r\n                        </table> \r\n                        <table border=0 cellpadding=3 cellspacing=1 width=215 bgcolor=#5F677F> \r\n                          <tr> \r\n                            <td bgcolor=#F5F5F5 align=center> <table border=0> \r\n                                <tr> \r\n                                  <td> <IFRAME WIDTH=\"215\" HEIGHT=\"250\" FRAMEBORDER=\"no\"\r\n\t\t\t\t\t\t\tSCROLLING=\"no\" SRC=\"pv_treeofdept.jsp?ctn_id=");
      // The department tree is what the iframe loads first.
      out.print(pojoOid);
      out.write("\"\r\n\t\t\t\t\t\t\tNAME=\"treeFrame\" HSPACE=\"10\"> </IFRAME> </td> \r\n                                </tr> \r\n                              </table></td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                  </table></td> \r\n                ");
 String jsPrefix = ""; 
      out.write("  \r\n                <td width=\"6%\" align=center valign=middle> <a href=\"");
      out.print(jsPrefix);
      // Calls addNodes on whatever document is loaded in treeFrame at that moment, so it acts on
      // the tree, department or group, that was last chosen.
      out.write("javascript:treeFrame.addNodes();\"> <img src=\"../../images/icon/address_add1.gif\" width=\"26\" height=\"21\" border=0> </a> </td> \r\n                <td width=\"47%\" align=center> <table border=0 cellpadding=0 cellspacing=0 width=215> \r\n                    <tr> \r\n                      <td> <table border=0 cellpadding=0 cellspacing=0 width=120> \r\n                          <tr> \r\n                            <td bgcolor=#89A2B3 width=\"15\"><img src=../../images/icon/bullet_boxs1.gif></td> \r\n                            <td bgcolor=#89A2B3 valign=bottom width=\"105\" class=\"t1\">已授权访问</td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                  </table> \r\n                  <table border=0 cellpadding=3 cellspacing=1 width=215 bgcolor=#5F677F height=\"240\"> \r\n                    <tr> \r\n                      <td bgcolor=#F5F5F5 align=center> <table border=0> \r\n                          <tr> \r\n                            <td> <IFRAME WIDTH=\"215\" HEIGHT=\"240\" FRAMEBORDER=\"no\"\r\n");
      // folderFrame shows the entries already granted for this price version.
      out.write("\t\t\t\t\t\t\t\t\t\t\tSCROLLING=\"auto\" SRC=\"grp_listforpv.jsp?ctn_id=");
      out.print(pojoOid);
      out.write("\"\r\n\t\t\t\t\t\t\t\t\t\t\tMARGINWIDTH=\"5\" MARGINHEIGHT=\"5\" NAME=\"folderFrame\" HSPACE=\"5\" VSPACE=\"5\"> </IFRAME> </td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td colspan=3 align=center><br> \r\n            <table border=\"0\" cellspacing=\"1\" cellpadding=\"1\"> \r\n              <tr> \r\n              ");
      out.write("\r\n                <td><a href=\"");
      out.print(jsPrefix);
      // The modify image runs formsubmit, so nothing is posted until the name passes its checks.
      // Cancel returns to index.jsp for the same id.
      out.write("javascript:formsubmit()\"><img src=\"../../images/button/t_mod.gif\" border=0 ></a></td> \r\n                <td><a href=index.jsp?ctn_id=");
      out.print(pojoOid);
      out.write("><img src=\"../../images/button/t_cancel.gif\" border=0></a></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other throwable first discards the buffered
      // output that has not been flushed, then is passed to handlePageException, which forwards to
      // /error.jsp.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return after the session check.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

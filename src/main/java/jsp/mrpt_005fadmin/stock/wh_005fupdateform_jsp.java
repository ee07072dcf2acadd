/*
 * Renders the edit form for one warehouse. It checks the session, loads the warehouse named by the
 * ctn_id request parameter through a StockCountService, and writes an HTML page whose form posts
 * the name, code, description, department and a status checkbox to wh_updateform2.jsp. Along the
 * way it includes a side menu, builds a breadcrumb by walking parent ids upward, and embeds two
 * frames: a department or group tree and a list, joined by an add button. Every warehouse or
 * service value placed in the HTML goes through escapeHtml first, while ids are printed as ints.
 * Any exception thrown while rendering, other than SkipPageException, clears the buffer and goes
 * to the page context, whose error page is /error.jsp.
 */
package jsp.mrpt_005fadmin.stock;

import com.taltelin.common.db.BitStatus;
import com.taltelin.mrpt.cache3.ServiceFactory;
import com.taltelin.mrpt.cache3.StockCountService;
import com.taltelin.mrpt.stock.WarehouseObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.io.IOException;
import java.util.List;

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

public final class wh_005fupdateform_jsp extends HttpJspBase implements JspSourceDependent {

  /**
   * One shared factory for all instances, used to obtain and later release the per-request
   * PageContext.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Taken once at servlet init from the application context, so every request served by this
    // instance shares it.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Replaces the five characters that can end an HTML attribute or tag, so a value can sit in
   * single- or double-quoted attributes and in element text. Each character is handled once, so
   * there is no double escaping. For example, a&"b becomes a&amp;&quot;b. A null value becomes the
   * text "null".
   */
  private static String escapeHtml(Object value) {
    String s = String.valueOf(value);
    // The 16 extra characters give room for a few escapes before the builder has to grow, since
    // each escape lengthens the text by 3 to 5 characters.
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // Set before the page context and its writer are created, so the gb2312 charset applies to
      // everything written below, including the included side menu.
      response.setContentType("text/html;charset=gb2312");
      // Arguments are the error page /error.jsp, session required, an 8192-character buffer and
      // autoflush on. Errors caught below are forwarded to that error page while the buffer is
      // still uncommitted.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write('\r');
      out.write('\n');

  // require a valid session
  if (SessionHelper.requireUserId(request, response) == null) {
    return;
  }
  // The result is not used here; only the call's own checks matter.
  SessionHelper.requireClientId(request, response);

  StockCountService mo = ServiceFactory.createStockCountService();

  // A missing or non-numeric ctn_id makes parseInt throw NumberFormatException, which the catch
  // block hands to the error page, like the not-found case below.
  int ctn_id = Integer.parseInt(request.getParameter("ctn_id"));
  // The cast assumes objectById returns a WarehouseObj for this service. Any other type ends in a
  // ClassCastException and the error page.
  WarehouseObj ctn = (WarehouseObj)mo.objectById(ctn_id);
  if (ctn == null) {
    throw new ServletException("warehouse not found: " + ctn_id);
  }

  // 0 means the shared "public" department. It matches the '0' that no_dept() writes on the
  // client. deptcode stays 0 when the warehouse's department id is 0.
  int deptcode = 0;
  int grpcode = 0;
  if (ctn != null) {
    // getDeptId must not be null here, because intValue is called on it directly. Any non-zero id
    // is copied into deptcode, which later fills the hidden usr_deptcode field.
    if (ctn.getDeptId().intValue() != 0) {
      deptcode = ctn.getDeptId().intValue();
    }
  }

  int status = 0;

  // The script defines the client-side helpers. popup_dept and popup_grp each pass a code field
  // and a name field to a modal dialog. no_dept and no_grp reset those fields to code 0 with the
  // shared label. The context path is spliced into each dialog URL so the links work under any
  // deployment path.
  out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS:::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script language=\"JavaScript\">\r\n<!--\r\nfunction popup_dept() {\r\n        var info = new Object ();\r\n        info[0] = document.registform.usr_deptcode;\r\n        info[1] = document.registform.usr_deptname;\r\n\tvar winopts = \"dialogHeight:350px; dialogWidth:270px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print( request.getContextPath() );
      out.write("/open_dept_view.jsp?type=1\", info , winopts);\r\n        return ;\r\n}\r\n\r\nfunction no_dept() {       \r\n        document.registform.usr_deptcode.value='0';\r\n        document.registform.usr_deptname.value=\"公共\";\r\n\treturn ;\r\n}\r\n\r\nfunction popup_grp() {\r\n        var info = new Object ();\r\n        info[0] = document.registform.usr_grpcode;\r\n        info[1] = document.registform.usr_grpname;\r\n\tvar winopts = \"dialogHeight:350px; dialogWidth:270px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print( request.getContextPath() );
      // formsubmit checks the name before posting. isNull treats a value as blank only if every
      // character is a space, so a tab counts as content. isNG reports whether a given character
      // occurs, and names containing an underscore, a double quote or a single quote are rejected
      // with an alert.
      out.write("/open_dept_view.jsp?type=2\", info , winopts);\r\n        return ;\r\n}\r\n\r\nfunction no_grp() {       \r\n        document.registform.usr_grpcode.value='0';\r\n        document.registform.usr_grpname.value=\"公共\";\r\n\treturn ;\r\n}\r\n\r\nfunction isNull(str) {\r\n\tvar charCnt = 0;\r\n\tfor (var i=0; i < str.length; i++) {\r\n\t\tif (!(str.charAt(i) == ' ')) {\r\n\t\t\tcharCnt++;\r\n\t\t}\r\n\t}\r\n\treturn (charCnt > 0 ? false:true);\r\n}\r\nfunction isNG(str, c) {\r\n\tvar charCnt = 0;\r\n\tfor (var i=0; i < str.length; i++) {\r\n\t\tif (str.charAt(i) == c) {\r\n\t\t\tcharCnt++;\r\n\t\t}\r\n\t}\r\n\treturn (charCnt > 0 ? true:false);\r\n}\r\nfunction formsubmit() {\r\n\tif (isNull(document.registform.ctn_name.value)) {\r\n\t\talert(\"请输入仓库名称.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tif (isNG(document.registform.ctn_name.value, '_')) {\r\n\t\talert(\" '_' 名称中不能使用这样的文字.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tif (isNG(document.registform.ctn_name.value, '\"')) {\r\n\t\talert(\" \\\" 名称中不能使用这样的文字.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tif (isNG(document.registform.ctn_name.value, '\\'')) {\r\n");
      out.write("\t\talert(\" ' 名称中不能使用这样的文字.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tdocument.registform.submit();\r\n}\r\n\r\nfunction popup_tpl(ctn_id) {       \r\n\tvar winopts = \"dialogHeight:430px; dialogWidth:530px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print( request.getContextPath() );
      // popup_tpl takes the warehouse id as an argument and opens open_sort.jsp with type=32 in a
      // modal dialog.
      out.write("/open_sort.jsp?type=32&ctn_id=\"+ctn_id, null , winopts);\r\n        return ;\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
      // Includes side_menu.jsp with status=1 and this ctn_id as URL-encoded query parameters. The
      // literal has no '?', so the separator chosen is always '?'. The final true flushes this
      // page's output before the include runs.
      JspRuntimeLibrary.include(request, response, "side_menu.jsp" + (("side_menu.jsp").indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(ctn_id), request.getCharacterEncoding()), out, true);
      out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=697 valign=top> <table border=0 cellpadding=0 cellspacing=0 width=543> \r\n        <tr> \r\n          <td bgcolor=#ffffff><img src=../../images/1.gif height=25></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n        </tr> \r\n        <tr> \r\n          <td> <table border=0 cellpadding=0 cellspacing=0> \r\n              <tr> \r\n                <td><img src=../../images/icon/admin_page-1.gif></td> \r\n                <td bgcolor=#c0c0c0 width=205 valign=bottom><font class=\"t1\"><b>修改仓库</b></font></td> \r\n                <td><img src=../../images/cop_title_end-1.gif></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n");
      out.write("        </tr> \r\n      </table> \r\n      <br> \r\n      <table border=0 cellpadding=0 cellspacing=0 width=588 height=20 bgcolor=#eeeeee> \r\n        <tr> \r\n          <td width=\"12\"> <div align=right><img src=\"../../images/icon/pub_root2.gif\" width=\"10\" height=\"16\"></div></td> \r\n          <td width=\"517\" class=\"t1\"> ");

    // build the breadcrumb by walking up to the root warehouse
    int nodeId = ctn_id;
    String output = "";
    int node = 0;

    // Walks up the parent chain. parentIdById gives the id of the next node up, and 0 marks the top.
    // Each step prepends its link, so the top-level link ends up first. For example, warehouse 7
    // with parent 3, and 3 at the top, gives "all > 3 > 7". The loop ends only when some node
    // yields 0, so every chain must reach 0.
    do {
      // If node is 0, the current nodeId gets no link of its own and only the root link is
      // prepended. A chain 7 → 3 → 0 therefore yields the root link followed by the link for 7,
      // and a warehouse whose parent is 0 shows only the root link.
      node = mo.parentIdById(nodeId);

      if (node != 0) {
        // Each link points at index.jsp for the node being passed, with its name escaped. The href
        // is unquoted, which works because it holds only the context path and an int id.
        output = " &gt; " + "<a href=" + request.getContextPath() + "/mrpt_admin/stock/index.jsp?ctn_id="+nodeId+"><b>" + escapeHtml(mo.nameById(nodeId)) + "</b></a>" + output;
        nodeId = node;
      }
      else {
        // Written once, on the last pass, so the root link always comes first in the breadcrumb.
        output = "<a href=" + request.getContextPath() + "/mrpt_admin/stock/index.jsp><b>全体仓库</b></a>" + output;
      }
    } while (node != 0);

    // output holds only markup built above with escaped names, so it is printed as is.
    out.println(output);

      // Everything up to the closing form tag is posted to wh_updateform2.jsp: ctn_name, ctn_code,
      // ctn_description, usr_deptname, usr_deptcode, the ctn_status checkbox and the hidden
      // ctn_id.
      out.write(" </td> \r\n        </tr> \r\n      </table> \r\n      <br> \r\n      <table border=0 cellpadding=0 cellspacing=0> \r\n        <tr> \r\n          <td> <form name=\"registform\" method=\"post\" action=\"wh_updateform2.jsp\"> \r\n              <table border=0 cellpadding=0 cellspacing=0> \r\n                <tr> \r\n                  <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">名称</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"text\" name=\"ctn_name\" size=\"50\" maxlength=\"500\" value=\"");
      // The value attribute is double-quoted, so escaping '"' keeps a stored name from ending the
      // attribute early.
      out.print( escapeHtml(ctn.getName()) );
      out.write("\" class=form> </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">编码</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"text\" name=\"ctn_code\" size=\"50\" maxlength=\"500\" value=\"");
      out.print( escapeHtml(ctn.getValue()) );
      out.write("\" class=form> </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">说明</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"text\" name=\"ctn_description\" size=\"50\" maxlength=\"500\" value=\"");
      out.print( escapeHtml(ctn.getDescription()) );
      out.write("\" class=form> </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                 <tr> \r\n                   ");

           String dept_name = "公共";
           // The default label matches the one no_dept writes. A real lookup runs only for a
           // non-zero department id, the same test that set deptcode, so the shown name and the
           // hidden code always describe the same department.
           if (ctn != null && ctn.getDeptId().intValue() != 0) {
             dept_name = SystemLookup.getDeptName(ctn.getDeptId());
           }

      out.write("\r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">部门</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"><input type=text readonly size=15 name=usr_deptname value=\"");
      // The name field is read-only. Users change it only through popup_dept or no_dept, which
      // also update the hidden code next to it.
      out.print(escapeHtml(dept_name));
      out.write("\">\r\n                  <input type=hidden name=usr_deptcode value=\"");
      out.print( deptcode );
      out.write("\">  \r\n                          <a href=\"#\" onclick=popup_dept()><img src=../../images/button/t_search.gif width=51 height=20 border=0></a>\r\n                          &nbsp;<a href=\"#\" onclick=no_dept()><font color=\"#0033FF\"><b>公共</b></font></a>  \r\n                    </td> \r\n                </tr>\r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr>           \r\n                           \r\n                <tr> \r\n          <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">控制状态</td> \r\n          <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> \r\n          ");

           // Read just before the checkbox. The 0 set earlier applies only if this line is not
           // reached.
           status = ctn.getStatus();

      out.write(" \r\n           <input type=\"checkbox\" name=\"ctn_status\" value=\"1\" ");
      // The box starts checked when BitStatus reports bit 1 set in the stored status. Browsers
      // post ctn_status=1 only for a checked box, so an unchecked box sends no parameter at all.
      out.print(BitStatus.isBitSet(status, 1) ? "checked" : "");
      out.write(">审核&nbsp; \r\n                </td> \r\n        </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr>                                       \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td> \r\n                </tr> \r\n              </table> \r\n              <input type=hidden name=ctn_id value=");
      // Hidden and unquoted; an int never contains spaces or quotes, so the value stays intact.
      out.print(ctn_id);
      out.write("> \r\n            </form></td> \r\n        </tr> \r\n        <tr> \r\n          <td><br> \r\n            <table border=0 cellpadding=3 cellspacing=1 width=588 bgcolor=#9C958F> \r\n              <tr height=25 bgcolor=\"f5f5f5\"> \r\n                <td> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"217\"> \r\n                    <tr> \r\n                      <td width=\"47%\" align=center> <table border=0 cellpadding=0 cellspacing=0 width=215> \r\n                          <tr> \r\n                            <td> <table border=0 cellpadding=0 cellspacing=0 width=120> \r\n                                <tr> \r\n                                  <td bgcolor=#89A2B3 width=\"15\"><img src=../../images/icon/bullet_boxs1.gif></td> \r\n                                  <td bgcolor=#89A2B3 valign=bottom width=\"105\" class=\"t1\"> <a href=\"wh_treeofdept.jsp?ctn_id=");
      // Both links load into the frame named treeFrame, so users switch between the department
      // tree and the group tree in place, for the same ctn_id.
      out.print(ctn_id);
      out.write("\" target=\"treeFrame\">组织</a>&nbsp;&nbsp;&nbsp; <a href=\"wh_treeofgrp.jsp?ctn_id=");
      out.print(ctn_id);
      out.write("\" target=\"treeFrame\">群组</a> </td> \r\n                                </tr> \r\n                              </table></td> \r\n                          </tr> \r\n                        </table> \r\n                        <table border=0 cellpadding=3 cellspacing=1 width=215 bgcolor=#5F677F> \r\n                          <tr> \r\n                            <td bgcolor=#F5F5F5 align=center> <table border=0> \r\n                                <tr> \r\n                                  <td> <IFRAME WIDTH=\"215\" HEIGHT=\"250\" FRAMEBORDER=\"no\"\r\n\t\t\t\t\t\t\tSCROLLING=\"no\" SRC=\"wh_treeofdept.jsp?ctn_id=");
      // The tree frame opens on the department tree. Its NAME must stay treeFrame, because the
      // links above target it and the add button calls treeFrame.addNodes().
      out.print( ctn_id);
      out.write("\"\r\n\t\t\t\t\t\t\tNAME=\"treeFrame\" HSPACE=\"10\"> </IFRAME> </td> \r\n                                </tr> \r\n                              </table></td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                  </table></td> \r\n                ");
 String smenu = "";
                          // When isAllowed returns true for flag 8, smenu becomes a javascript:
                          // prefix that shows an alert. Otherwise it stays empty and the button
                          // calls addNodes directly.
                          if (mo.isAllowed(ctn_id, 8)) {
                            smenu = "javascript:alert('授权经审核后,才起作用!');";
                          }
                        
      out.write("  \r\n                <td width=\"6%\" align=center valign=middle> <a href=\"");
      // With the prefix, the href reads javascript:alert(...);javascript:treeFrame.addNodes(); and
      // the second javascript: is parsed as a statement label. The alert therefore runs first,
      // then addNodes still runs.
      out.print(smenu );
      out.write("javascript:treeFrame.addNodes();\"> <img src=\"../../images/icon/address_add1.gif\" width=\"26\" height=\"21\" border=0> </a> </td> \r\n                <td width=\"47%\" align=center> <table border=0 cellpadding=0 cellspacing=0 width=215> \r\n                    <tr> \r\n                      <td> <table border=0 cellpadding=0 cellspacing=0 width=120> \r\n                          <tr> \r\n                            <td bgcolor=#89A2B3 width=\"15\"><img src=../../images/icon/bullet_boxs1.gif></td> \r\n                            <td bgcolor=#89A2B3 valign=bottom width=\"105\" class=\"t1\">已授权访问</td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                  </table> \r\n                  <table border=0 cellpadding=3 cellspacing=1 width=215 bgcolor=#5F677F height=\"240\"> \r\n                    <tr> \r\n                      <td bgcolor=#F5F5F5 align=center> <table border=0> \r\n                          <tr> \r\n                            <td> <IFRAME WIDTH=\"215\" HEIGHT=\"240\" FRAMEBORDER=\"no\"\r\n");
      // The second frame, folderFrame, lists grp_listforwh.jsp for the same ctn_id, next to the
      // tree the add button takes nodes from.
      out.write("\t\t\t\t\t\t\t\t\t\t\tSCROLLING=\"auto\" SRC=\"grp_listforwh.jsp?ctn_id=");
      out.print( ctn_id );
      out.write("\"\r\n\t\t\t\t\t\t\t\t\t\t\tMARGINWIDTH=\"5\" MARGINHEIGHT=\"5\" NAME=\"folderFrame\" HSPACE=\"5\" VSPACE=\"5\"> </IFRAME> </td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          ");
      out.write("<td colspan=3 align=center><br> \r\n            <table border=\"0\" cellspacing=\"1\" cellpadding=\"1\"> \r\n              <tr> \r\n              ");
 // The same check runs again with a different alert text for the modify button. If it is false,
 // smenu keeps whatever the first check set.
 if (mo.isAllowed(ctn_id, 8)) {
                            smenu = "javascript:alert('取消授权审核,须经审核通过后,才起作用!');";
                          }
                        
      out.write("\r\n                <td><a href=\"");
      out.print(smenu);
      // The modify button goes through formsubmit, so the name checks always run before posting.
      // Cancel returns to index.jsp for the same warehouse without submitting.
      out.write("javascript:formsubmit()\"><img src=\"../../images/button/t_mod.gif\" border=0 ></a></td> \r\n                <td><a href=index.jsp?ctn_id=");
      out.print(ctn_id);
      out.write("><img src=\"../../images/button/t_cancel.gif\" border=0></a></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException is swallowed without output. Any other throwable clears what is still
      // buffered, so the error page does not follow half a form.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after the session check and the error
      // paths, so the page context is always handed back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Renders the form for creating a warehouse: it checks the session, reads the selected parent from
 * the ctn_id parameter and writes the page HTML. In the middle of the page it builds a breadcrumb
 * by walking StockCountService parent links from that id up to the top level. Client-side
 * JavaScript checks the name field before posting the form to wh_createform2.jsp. _jspInit runs
 * before _jspService, and every request releases its page context in the finally block, including
 * early returns and failures.
 */
package jsp.mrpt_005fadmin.stock;

import javax.servlet.jsp.JspFactory;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class wh_005fcreateform_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared by every instance of the page; _jspService borrows a page context from it on each
   * request and hands it back in the finally block.
   */
  private static final JspFactory _jspxFactory =
          JspFactory.getDefaultFactory();

  /**
   * Returned as-is by getDependants.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory expressionFactory;

  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Fetches the EL expression factory from the JSP application context and the annotation
    // processor from a servlet context attribute; a missing attribute leaves the field null.
    expressionFactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Escapes the five HTML-special characters so a stored name can go into element text or a quoted
   * attribute. For example, a<"b" becomes a&lt;&quot;b&quot;. String.valueOf turns a null argument
   * into the text "null", so this never throws.
   */
  private static String escapeHtml(String s) {
    String v = String.valueOf(s);
    StringBuilder sb = new StringBuilder(v.length());
    for (int i = 0; i < v.length(); i++) {
      char c = v.charAt(i);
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

  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;

    try {
      // The gb2312 content type is set before the page context, and so the writer, is created, so
      // the Chinese text in the markup is encoded with that charset.
      response.setContentType("text/html; charset=gb2312");
      // Arguments: no error page URL, a session is needed, an 8192-byte output buffer, and
      // autoflush is on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');

	// A null user id ends the request here; the return still passes through the finally block,
	// which releases the page context.
	if (com.taltelin.system.SessionHelper.requireUserId(request, response) == null) {
		return;
	}
	// The client id is fetched, but its return value is not kept on this page.
	com.taltelin.system.SessionHelper.requireClientId(request, response);
	com.taltelin.mrpt.cache3.StockCountService servlet = com.taltelin.mrpt.cache3.ServiceFactory.createStockCountService();
	new com.taltelin.mrpt.stock.WarehouseObj();

	// Defaults to 1 when ctn_id is absent. A non-numeric value makes parseInt throw
	// NumberFormatException, which the catch block below passes to handlePageException.
	int ctn_parent=1;
	if (request.getParameter("ctn_id")!=null) {
		ctn_parent=Integer.parseInt(request.getParameter("ctn_id"));
	}

      // popupctntreemodel hands the parent_name and ctn_parent inputs to the modal tree dialog as
      // an argument object, so the dialog can write its choice back into them. isNull treats a
      // string made only of spaces as empty.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::Acme KMS:::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script language=\"JavaScript\">\r\n<!--\r\nfunction popupctntree(){\r\n  window.open(\"ctn_treeindex.jsp\",\"ContainerTree\",\"status=no,width=252,height=364,scrollbars=auto,menubar=no,resizable=no\");\r\n}\r\n\r\nfunction popupctntreemodel(){\r\n   var info = new Object ();\r\n   info[0] = document.registform.ctn_parent;\r\n   info[1] = document.registform.parent_name;\r\n   var winopts = \"dialogHeight:370px; dialogWidth:300px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n   var popWindow = window.showModalDialog(\"ctn_treeindex.jsp\", info , winopts);\r\n   return ;\r\n}\r\n\r\nfunction isNull(str) {\r\n\tvar charCnt = 0;\r\n\tfor (var i=0; i < str.length; i++) {\r\n\t\tif (!(str.charAt(i) == ' ')) {\r\n\t\t\tcharCnt++;\r\n\t\t}\r\n\t}\r\n\treturn (charCnt > 0 ? false:true);\r\n}\r\n\r\nfunction docheck() {\t\r\n  document.registform.ctn_asistant[4].checked =true;\r\n  document.registform.ctn_asistant[5].checked =true;\r\n");
      // submitBySection alerts and refocuses the name field if the name is blank or contains an
      // underscore, a double quote or a single quote. Only when all four checks pass does it copy
      // i into the hidden section field and submit.
      out.write("}\r\n\r\nfunction doautocheck() {\t\r\n  document.registform.ctn_asistant[4].checked =true;\r\n  document.registform.ctn_asistant[5].checked =true;\r\n  document.registform.new_asistant2.checked =true;\r\n}\r\n\r\nfunction isNG(str, c) {\r\n\tvar charCnt = 0;\r\n\tfor (var i=0; i < str.length; i++) {\r\n\t\tif (str.charAt(i) == c) {\r\n\t\t\tcharCnt++;\r\n\t\t}\r\n\t}\r\n\treturn (charCnt > 0 ? true:false);\r\n}\r\nfunction submitBySection(i) {\r\n\tif (isNull(document.registform.ctn_name.value)) {\r\n\t\talert(\"请输入名称.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tif (isNG(document.registform.ctn_name.value, '_')) {\r\n\t\talert(\" ' _ ' 名称中不能使用这样的文字.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tif (isNG(document.registform.ctn_name.value, '\"')) {\r\n\t\talert(\" \\\" 名称中不能使用这样的文字.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tif (isNG(document.registform.ctn_name.value, '\\'')) {\r\n\t\talert(\"  '名称中不能使用这样的文字.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\t\r\n\tdocument.registform.section.value = i;\r\n\tdocument.registform.submit();\r\n");
      out.write("}\r\n//-->\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
      // The helper's return value is printed unescaped among the body tag's attributes.
      out.print(com.taltelin.common.WebScriptHelper.contextMenuBlockAttr());
      out.write("> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
      // Includes the side menu with status=1 and the current ctn_id, URL-encoded in the request's
      // character encoding. The literal path contains no '?', so '?' starts the query string. The
      // final true flushes this page's buffer before the include.
      JspRuntimeLibrary.include(request, response, "side_menu.jsp" + (("side_menu.jsp").indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(ctn_parent), request.getCharacterEncoding()), out, true);
      out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=697 valign=top> <form name=\"registform\" method=\"post\" action=\"wh_createform2.jsp\"> \r\n        <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif height=25></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td> <table border=0 cellpadding=0 cellspacing=0> \r\n                <tr> \r\n                  <td><img src=../../images/icon/admin_page-1.gif></td> \r\n                  <td bgcolor=#c0c0c0 width=205 valign=bottom><font class=\"t1\"><b>新建仓库</b></font></td> \r\n                  <td><img src=../../images/cop_title_end-1.gif></td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n");
      out.write("          </tr> \r\n          <tr> \r\n            <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n          </tr> \r\n        </table> \r\n        <br> \r\n        <table border=0 cellpadding=0 cellspacing=0 width=588 height=20 bgcolor=#eeeeee> \r\n          <tr> \r\n            <td width=\"12\"> <div align=right><img src=\"../../images/icon/pub_root2.gif\" width=\"10\" height=\"16\"></div></td> \r\n            <td width=\"517\" class=\"t1\"> ");

		// Looks up the name of the parent, which fills the parent_name input further down.
		String ctn_parentname =servlet.nameById(ctn_parent);
		int ctnoffspring = ctn_parent;
		int cntchildren = 0;
		int ctnagent = 0;

    String ctnparenttree = "";

  // build the breadcrumb path back to the top level
  while (true) {
      // Climbs one level per pass and prepends a link for the node just left. Trace with
      // ctn_parent=7, where the parent of 7 is 3 and the parent of 3 is 0: pass one prepends a
      // link for 7 and moves to 3; pass two sees 0, prepends the root link and stops. The result
      // is the root link, then a link for 7. The loop ends only when the chain reaches an id whose
      // parent id is 0.
      cntchildren = servlet.parentIdById(ctnoffspring);

		if (cntchildren != 0) {
			// Prepending rather than appending puts the top level first and the starting node
			// last. The node name is escaped; the id is an int.
			ctnparenttree = " &gt; <a href="+request.getContextPath() +"/mrpt_admin/stock/index.jsp?ctn_id="+ ctnoffspring +"><b>" + escapeHtml(servlet.nameById(ctnoffspring)) + "</b></a>" + ctnparenttree;
			ctnoffspring = cntchildren;
		} else {
			// A zero parent id marks the top of the chain, so the all-warehouses root link goes
			// first and the walk stops.
			ctnparenttree = "<a href="+request.getContextPath() +"/mrpt_admin/stock/index.jsp><b>所有仓库</b></a>" + ctnparenttree;
			break;
		}
	} //..end of while
   // Written as built; the only escaping was applied to the names inside the loop.
   out.println(ctnparenttree);

      out.write(" </td> \r\n          </tr> \r\n        </table> \r\n        <br> \r\n        <table border=0 cellpadding=0 cellspacing=0 > \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td height=10 colspan=4 bgcolor=#ffffff> <table border=0 cellpadding=0 cellspacing=0 width=\"100%\"> \r\n                <tr> \r\n                  <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">名称</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"text\" name=\"ctn_name\" size=\"50\" maxlength=\"300\" class=form> </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n");
      out.write("                </tr> \r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">编码</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"text\" name=\"ctn_code\" size=\"50\" maxlength=\"300\" class=form> </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">说明</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"text\" name=\"ctn_description\" size=\"50\" maxlength=\"500\" class=form> </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <!--\r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">父仓库</td> \r\n");
      out.write("                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <table border=0 cellpadding=1 cellspacing=1> \r\n                      <tr> \r\n                        <td> <input type=text size=50 class=form name=\"parent_name\" value=\"");
      // The name is escaped because it sits inside a double-quoted value attribute.
      out.print(escapeHtml(ctn_parentname));
      out.write("\" readonly> \r\n                          <input type=hidden name=\"ctn_parent\" value=\"");
      // Printed raw, which is safe to do because ctn_parent is an int parsed above.
      out.print(ctn_parent);
      out.write("\"> </td> \r\n                        <td><a href='javascript:popupctntreemodel()'><img src=../../images/button/t_root.gif border=0></a></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> -->\r\n                \r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">控制状态</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">\r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"1\" checked>审核&nbsp; \r\n                \r\n                   </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr>\r\n                                \r\n                <tr> \r\n                  <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n");
      // The register button calls submitBySection(1), so a validated post arrives with section=1.
      // Cancel goes back to index.jsp without posting.
      out.write("                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr>  \r\n          <tr> \r\n            <td colspan=3><img src=../../images/1.gif height=19 width=\"20\"></td> \r\n          </tr> \r\n          <td colspan=3 align=center> <input type=\"hidden\" name=\"section\" value=\"\"> \r\n              <table border=\"0\" cellspacing=\"1\" cellpadding=\"1\"> \r\n                <tr> \r\n                  <td><a href='javascript:submitBySection(1)'><img src=\"../../images/button/t_register.gif\" border=0></a></td> \r\n                  <td><a href=./index.jsp><img src=\"../../images/button/t_cancel.gif\" border=0></a></td> \r\n                </tr> \r\n              </table> \r\n              <br> </td> \r\n          </tr> </table> \r\n          <input type=\"hidden\" name=\"ktype_status\" value=\"0\">\r\n      </form></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A SkipPageException is swallowed without output. For any other failure, buffered output is
      // discarded when possible and the error goes to the page context's handler.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return, so the pooled page context always goes
      // back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

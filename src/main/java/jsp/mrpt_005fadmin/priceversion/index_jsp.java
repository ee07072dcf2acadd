/*
 * Renders an admin page that lists price-list versions under one container for the current user's
 * client and accounting schema. The page is laid out as cards, two per table row. The request's
 * ctn_id (default 1) selects the container, feeds the side menu include and the breadcrumb, and is
 * posted back in a hidden field. One PricingService instance supplies the breadcrumb name, the
 * version list and each version's manager id, and SystemLookup turns that id into a display name.
 * The form's script gathers the checked version ids into itemlist and posts them to pv_delete.jsp
 * after a confirm.
 */
package jsp.mrpt_005fadmin.priceversion;

import com.taltelin.mrpt.cache3.PricingService;
import com.taltelin.mrpt.cache3.ServiceFactory;
import com.taltelin.mrpt.stock.PricelistVersionObj;
import com.taltelin.system.SessionHelper;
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
   * Shared factory that hands out a PageContext at the start of each request and takes it back in
   * the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  /**
   * Returns the static _jspx_dependants list; this class never assigns it, so the result is null.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Runs once when the servlet is initialised, so both lookups go through the servlet context
   * rather than a request.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Escapes the five HTML-significant characters, so the result can be placed in element text or
   * in a quoted attribute value. For example, a<b becomes a&lt;b. String.valueOf turns null into
   * the literal text "null".
   */
  private static String htmlEncode(Object value) {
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

  private static String jsEncode(Object value) {
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&') {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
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


    try {
      // The charset must be set before the page context obtains the response writer, or the writer
      // would not encode with it.
      response.setContentType("text/html; charset=gb2312");
      // Arguments after the response: no error page, session required, an 8192-character buffer,
      // and auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');
      // The final true flushes the buffered output before the included page writes, so the user
      // box comes out ahead of the script tags that follow.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\r\n\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/replace.js\"></script>\r\n");
	
	// When no user id comes back, rendering stops here; the finally block still releases the page
	// context, so only the output written so far is sent.
	Integer userId = SessionHelper.requireUserId(request, response);
	if (userId == null) return;

	
	// clientId and accSchemaId are not checked here; they are passed straight to the list query
	// below.
	Integer clientId = SessionHelper.requireClientId(request, response);
    int accSchemaId = SessionHelper.getCurrentAccSchemaId(request, response);
	
	// A new service is created on each request and is used for every lookup on this page.
	PricingService orderService = ServiceFactory.createPricingService();
	
	// This placeholder is replaced by a list element before any of its fields are printed; with an
	// empty list it is never read.
	PricelistVersionObj cvact = new PricelistVersionObj();
	
	//默认根容器id为1	
	int ctn_id = 1;
	
	// A non-numeric ctn_id makes parseInt throw NumberFormatException, which ends up in the catch
	// block at the bottom and goes to handlePageException.
	if (request.getParameter("ctn_id") != null) {
		ctn_id = Integer.parseInt(request.getParameter("ctn_id"));
	}


      // The inline script works on the form named frm. select_all flips a flag and sets every
      // number[] checkbox to it. check_selected counts every checked element in the form.
      // getSelectedList joins the values of the checked number[] boxes with commas, for example
      // 3,7,12. redirect('delete') needs at least one box checked, asks for confirmation, writes
      // the list into the hidden itemlist field and posts to pv_delete.jsp. The 'move' branch
      // works the same way but targets pv_moveform.jsp.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS:::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script language=\"JavaScript\">\r\nvar check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.frm.elements.length; i++) {\r\n      var ele = document.frm.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n}\r\nfunction check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked == true)\r\n    chk_count++;\r\n    }\r\n    return chk_count;\r\n}\r\nfunction getSelectedList() {\r\n    var itemlist = \"\";\r\n    for (i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked && document.frm.elements[i].name == \"number[]\"){\r\n        if (itemlist == \"\")\r\n          itemlist += document.frm.elements[i].value;\r\n        else\r\n          itemlist += \",\"+document.frm.elements[i].value;\r\n");
      out.write("      }\r\n    }\r\n    return itemlist;\r\n}\r\nfunction redirect(act) {\r\n    if (act == 'move') {\r\n\t\tif (check_selected() < 1) {\r\n\t\t\talert (\"所选值不存在.\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t    var itemlist = getSelectedList();\r\n        document.frm.action = 'pv_moveform.jsp';\r\n\t    document.frm.itemlist.value = itemlist;\r\n\t\tdocument.frm.submit();\r\n\t}\r\n    if (act == 'delete') {\r\n\t\tif (check_selected() < 1) {\r\n\t\t\talert (\"所选值不存在.\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t    var itemlist = getSelectedList();\r\n\t\tif (confirm(\"确定删除价格模式?\")) {\r\n\t        document.frm.action = 'pv_delete.jsp';\r\n\t\t    document.frm.itemlist.value = itemlist;\r\n\t\t\tdocument.frm.submit();\r\n\t\t}\r\n\t}\r\n}\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
      // The literal has no '?', so the separator is '?'. Both parameter names and values are
      // URL-encoded with the request's character encoding, giving side_menu.jsp?status=1&ctn_id=5
      // for container 5.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "side_menu.jsp"
					+ ("side_menu.jsp".indexOf('?') > 0 ? '&' : '?')
					+ org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding())
					+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(ctn_id), request.getCharacterEncoding()), out, true);
      // The hidden ctn_id field keeps the current container when the form is posted to the delete
      // or move page.
      out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=697 valign=top> <form method=\"post\" name=\"frm\"> \r\n        <input type=hidden name=itemlist> \r\n        <input type=\"hidden\" name=\"ctn_id\" value=\"");
      out.print(ctn_id);
      out.write("\"> \r\n        <table border=0 cellpadding=0 cellspacing=0 width=543> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif height=25></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td> <table border=0 cellpadding=0 cellspacing=0> \r\n                <tr> \r\n                  <td><img src=../../images/icon/admin_page-1.gif></td> \r\n                  <td bgcolor=#C0C0C0 width=205 valign=bottom class=\"t1\"><b>价格模式列表</b></td> \r\n                  <td><img src=../../images/cop_title_end-1.gif></td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n          </tr> \r\n        </table> \r\n");
      out.write("        <br> \r\n        <table border=0 cellpadding=2 cellspacing=2 width=543 height=20 bgcolor=#eeeeee> \r\n          <tr> \r\n            <td width=\"12\"> <div align=right><img src=\"../../images/icon/pub_root2.gif\" width=\"10\" height=\"16\"></div></td> \r\n            <td width=\"517\" class=\"t1\"> ");

	// The breadcrumb always starts with a link to the root listing. Any other container adds a
	// second segment after &gt; that links to that container's update form and shows its
	// HTML-escaped name.
	int container_id = ctn_id;
		String tmp_str = "";
		int count = 0;
		if (ctn_id != 1) {																	 	
			tmp_str =  " &gt; <a href=" + request.getContextPath() + "/mrpt_admin/priceversion/pv_updateform.jsp?ctn_id=" + container_id + "><b>" + htmlEncode(orderService.nameById(container_id)) + "</b></a>" + tmp_str ;
			count++;
		} 
		// println adds a line separator after the breadcrumb, which HTML treats as whitespace.
		out.println("<a href=" + request.getContextPath() + "/mrpt_admin/priceversion/index.jsp><b>所有价格模式</b></a>" +tmp_str); 
	

      out.write(" </td> \r\n          </tr> \r\n        </table> \r\n        <br> \r\n        <table border=0 cellpadding=0 cellspacing=0 width=543> \r\n          ");

			// Layout arithmetic: Limit/2 full rows are drawn, each showing list elements 2j and
			// 2j+1. A remainder of 1 adds one last row holding only the final element. With 5
			// versions, the loop draws indices 0–1 and 2–3, and the num branch draws index 4. With
			// an empty list, neither part runs and only the buttons appear.
			List list = orderService.listByIdClientAndCode(ctn_id, clientId, accSchemaId);
			String bgcolor = "";
			int line = 0;
			int num = list.size() % 2;
			int Limit = list.size();
			int j = 0;
			for (; j < Limit / 2; j++) {
				// Left card of the row, taken from the even index 2j.
				cvact = (PricelistVersionObj)list.get(j * 2);
			
			
      out.write(" \r\n          <tr valign=top> \r\n            <td width=\"268\"> <!----------- Container ----------> \r\n              <table border=0 cellpadding=0 cellspacing=0 width=262> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=#CBDCE8 valign=bottom> \r\n                  <td width=9%> <input type=\"checkbox\" name=\"number[]\" value=\"");
      // The version id is both the checkbox value collected by getSelectedList and the ctn_id
      // handed to pv_updateform.jsp by the link just after it.
      out.print(cvact.getPlVersionId());
      out.write("\"> </td> \r\n                  <td align=left width=\"10%\"> <img src=\"../../images/icon/admin_public_know.gif\" width=\"25\" height=\"18\" border=0> </td> \r\n                  <td width=\"55%\" class=\"t1\"><a href=pv_updateform.jsp?ctn_id=");
      out.print(cvact.getPlVersionId());
      out.write('>');
      out.print(htmlEncode(cvact.getName()));
      out.write("</a></td> \r\n                  ");
 
					// The manager id is fetched as a String. jsEncode turns a null id into the
					// text "null" inside the onclick call.
					String owner_id = orderService.activeManagerOf(cvact.getPlVersionId());
				
      out.write(" \r\n                  <td align=right width=\"16%\" class=\"t1\"> <a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print( jsEncode(owner_id) );
      out.write("',0) ; return false\" > \r\n                    ");
      // A name is looked up only for a non-null, non-empty id. The id is parsed with new Integer,
      // so a non-numeric id throws NumberFormatException and the page goes to handlePageException.
      out.println(
					(owner_id != null && !owner_id.equals("")) ? htmlEncode(SystemLookup.getUser(new Integer(owner_id)).getName()): ""); 
      out.write(" \r\n                    </a></td> \r\n                  <td align=center width=\"10%\"></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=eeeeee> \r\n                  <td colspan=5  height=28 align=center> <table border=0 width=90%> \r\n                      <tr> \r\n                        <td width=\"74%\"><font  class=\"t1\"> ");
      out.print(htmlEncode(cvact.getDescription()));
      out.write(" </font></td> \r\n                        <td align=right width=\"26%\" class=\"t1\">权重值:");
      // The weight column always shows the literal 0; no field of the version object is read for
      // it.
      out.print("0"); 
      out.write("</td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n              </table> \r\n              <!------------ End of Container-----------> </td> \r\n            <td width=\"19\"><img src=../../images/1.gif width=19 height=\"19\"></td> \r\n            <td width=\"267\"> <!----------- Container ----------> \r\n              ");

			// Right card of the row, taken from the odd index 2j+1. Since j stays below Limit/2,
			// this index is at most Limit-1.
			cvact = (PricelistVersionObj)list.get((j * 2) + 1);
		
      out.write(" \r\n              <table border=0 cellpadding=0 cellspacing=0 width=262> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=#CBDCE8 valign=bottom> \r\n                  <td width=9%> <input type=\"checkbox\" name=\"number[]\" value=\"");
      out.print(cvact.getPlVersionId());
      out.write("\"> </td> \r\n                  <td align=left width=\"10%\"> <img src=\"../../images/icon/admin_public_know.gif\" width=\"25\" height=\"18\" border=0> </td> \r\n                  <td width=\"55%\" class=\"t1\"><a href=pv_updateform.jsp?ctn_id=");
      out.print(cvact.getPlVersionId());
      out.write('>');
      out.print(htmlEncode(cvact.getName()));
      out.write("</a></td> \r\n                  ");
 
					// Reuses the owner_id variable declared for the left card, because both cards
					// belong to the same loop iteration's scope.
					owner_id = orderService.activeManagerOf(cvact.getPlVersionId());
				
      out.write(" \r\n                  <td align=right width=\"16%\" class=\"t1\"> <a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print( jsEncode(owner_id) );
      out.write("',0) ; return false\" > \r\n                    ");
      out.println(
					(owner_id != null && !owner_id.equals("")) ? htmlEncode(SystemLookup.getUser(new Integer(owner_id)).getName()): ""); 
      out.write(" \r\n                    </a></td> \r\n                  <td align=center width=\"10%\"></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=eeeeee> \r\n                  <td colspan=5  height=28 align=center> <table border=0 width=90%> \r\n                      <tr> \r\n                        <td width=\"74%\"><font  class=\"t1\"> ");
      out.print(htmlEncode(cvact.getDescription()));
      out.write(" </font></td> \r\n                        <td align=right width=\"26%\" class=\"t1\">权重值:");
      out.print("0"); 
      out.write("</td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n              </table> \r\n              <!------------ End of Container-----------> </td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=3><img src=../../images/1.gif height=19 width=\"20\"></td> \r\n          </tr> \r\n          ");

			}
			// num is 1 only for an odd count. The last element then gets its own row with an empty
			// right-hand cell.
			if (num == 1) {
				cvact = (PricelistVersionObj)list.get(Limit - 1);
			
      out.write(" \r\n          <tr valign=top> \r\n            <td width=\"268\"> <!----------- Container ----------> \r\n              <table border=0 cellpadding=0 cellspacing=0 width=262> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=#CBDCE8 valign=bottom> \r\n                  <td width=9%> <input type=\"checkbox\" name=\"number[]\" value=\"");
      out.print(cvact.getPlVersionId());
      out.write("\"> </td> \r\n                  <td align=left width=\"10%\"> <img src=\"../../images/icon/admin_public_know.gif\" width=\"25\" height=\"18\" border=0> </td> \r\n                  <td width=\"55%\" class=\"t1\"><a href=pv_updateform.jsp?ctn_id=");
      out.print(cvact.getPlVersionId());
      out.write('>');
      out.print(htmlEncode(cvact.getName()));
      out.write("</a></td> \r\n                  ");
 
					// A new owner_id is declared here because the loop's variable went out of
					// scope when the loop ended.
					String owner_id = orderService.activeManagerOf(cvact.getPlVersionId());
				
      out.write(" \r\n                  <td align=right width=\"16%\" class=\"t1\"> <a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print( jsEncode(owner_id) );
      out.write("',0) ; return false\" > \r\n                    ");
      out.println(
					(owner_id != null && !owner_id.equals("")) ? htmlEncode(SystemLookup.getUser(new Integer(owner_id)).getName()): ""); 
      out.write(" \r\n                    </a></td> \r\n                  <td align=center width=\"10%\"></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr bgcolor=eeeeee> \r\n                  <td colspan=5  height=28 align=center> <table border=0 width=90%> \r\n                      <tr> \r\n                        <td width=\"74%\"><font  class=\"t1\"> ");
      out.print(htmlEncode(cvact.getDescription()));
      out.write(" </font></td> \r\n                        <td align=right width=\"26%\" class=\"t1\">权重值:");
      out.print("0"); 
      out.write("</td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n                </tr> \r\n              </table> \r\n              <!------------ End of Container-----------> </td> \r\n            <td width=\"19\"><img src=../../images/1.gif width=19 height=\"19\"></td> \r\n            <td></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=3><img src=../../images/1.gif height=19 width=\"20\"></td> \r\n          </tr> \r\n          ");
} 
      out.write(" \r\n          <tr> \r\n            <td colspan=3 align=right> <input type=\"hidden\" name=\"line_num\" value=\"");
      // line_num carries the total number of versions listed, including a trailing odd one.
      out.print(Limit);
      out.write("\"> \r\n              <table border=\"0\" cellspacing=\"1\" cellpadding=\"1\"> \r\n                <tr> \r\n                  <!--<td><a href='javascript:redirect(\"move\")'><img src=\"../../images/button/container_move.gif\" border=0></a></td> -->\r\n                  <td><a href='javascript:redirect(\"delete\")'><img src=\"../../images/button/btn_delete.gif\" border=0></a></td> \r\n                </tr> \r\n              </table> \r\n              <br> </td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=3> <table border=0 cellpadding=0 cellspacing=0 width=542> \r\n                <tr> \r\n                  <td>&nbsp; </td> \r\n                </tr> \r\n                <tr> \r\n                  <td align=center>&nbsp; </td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=3 align=right> <br> \r\n              <br> \r\n              <br> </td> \r\n          </tr> \r\n        </table> \r\n        <p>&nbsp;</p> \r\n      </form></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException only stops rendering, so it gets no error handling. Any other failure
      // discards unsent buffered output and goes to the page-context error handler. An IOException
      // from clearBuffer is swallowed so that the original throwable is still reported.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after the user check, so the page context
      // always goes back to the factory.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

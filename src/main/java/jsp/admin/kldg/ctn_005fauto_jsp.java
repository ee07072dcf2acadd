/*
 * Renders an admin page offering seven fixed default folders, in a two-column grid with a checkbox
 * for each, for automatic creation. After the user and client checks, it writes the head and
 * client script, then pulls in side_menu.jsp inline. It builds the folder list in memory, since
 * nothing here reads stored folders, and lays the entries out two per table row, with a trailing
 * single row when the count is odd. The browser script gathers the ticked ids into a
 * comma-separated list and posts it with a section code to ctn_auto_control.jsp. The page context
 * is obtained at the start of each request and released in a finally block.
 */
package jsp.admin.kldg;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.kldg.KmCtnPrivateObj;
import com.taltelin.system.SessionHelper;

import java.util.List;
import java.util.Vector;

import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * A servlet whose _jspService method renders the page; it keeps no per-request state in fields, so
 * one instance can serve concurrent requests.
 */
public final class ctn_005fauto_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by all requests: it hands out the PageContext at the start of _jspService and takes it
   * back in the finally block.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once per servlet instance, before any request; both values are looked up from the servlet
   * context and cached in fields.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Control runs top to bottom: set up the page context, check the session, write HTML, include
   * the side menu, emit the folder grid, then write the footer. Any throwable is routed to the
   * page error handling.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;

    try {
      // The content type and charset are set before the writer is obtained, so the output is
      // encoded as gb2312.
      response.setContentType("text/html; charset=gb2312");
      // The arguments are no error page URL, session required, an 8192-byte buffer and autoflush
      // on. With autoflush, a page larger than the buffer is flushed, so it is not failed.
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

    // A null user id ends the request here; the finally block still releases the page context.
    Integer loginName = SessionHelper.requireUserId(request, response);
    if (loginName == null) return;
    Integer clientId = SessionHelper.requireClientId(request, response);

out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n");
out.print(WebScriptHelper.frameLoginScript(request, response));
out.print(WebScriptHelper.shortcutKeyScripts(request));
// In the browser script, select_all flips check_foo on each call and applies it to every number[]
// checkbox, so successive clicks tick all and then untick all. check_selected counts every checked
// element, whatever its name. getSelectedList joins only the values of checked number[] boxes;
// ticking folders 1, 3 and 5 gives "1,3,5".
out.write("\r\n<script language=\"JavaScript\">\r\nvar check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.frm.elements.length; i++) {\r\n      var ele = document.frm.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n}\r\nfunction check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked == true)\r\n    chk_count++;\r\n    }\r\n    return chk_count;\r\n}\r\nfunction getSelectedList() {\r\n    var itemlist = \"\";\r\n    for (i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked && document.frm.elements[i].name == \"number[]\"){\r\n        if (itemlist == \"\")\r\n          itemlist += document.frm.elements[i].value;\r\n        else\r\n          itemlist += \",\"+document.frm.elements[i].value;\r\n      }\r\n    }\r\n    return itemlist;\r\n}\r\nfunction redirect(act) {\r\n    if (act == 'delete') {\r\n");
// autocreate refuses an empty selection and asks for confirmation. It then sets the hidden section
// field to 5 and itemlist to the joined ids, and posts the form to ctn_auto_control.jsp. The
// hidden fields must keep the names itemlist and section for these assignments to work.
out.write("\t\tif (check_selected() < 1) {\r\n\t\t\talert (\"所选值不存在.\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t    var itemlist = getSelectedList();\r\n\t\tif (confirm(\"确定删除文件夹?\")) {\r\n\t        document.frm.action = 'pctn_control.jsp';\r\n\t\t\tdocument.frm.section.value = 3;\r\n\t\t    document.frm.itemlist.value = itemlist;\r\n\t\t\tdocument.frm.submit();\r\n\t\t}\r\n\t}\r\n}\r\nfunction autocreate(act) {\r\n    if (act == 'autocreate') {\r\n\t\tif (check_selected() < 1) {\r\n\t\t\talert (\"所选值不存在.\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t    var itemlist = getSelectedList();\r\n\t\tif (confirm(\"确定生成文件夹?\")) {\r\n\t        document.frm.action = 'ctn_auto_control.jsp';\r\n\t\t\tdocument.frm.section.value = 5;\r\n\t\t    document.frm.itemlist.value = itemlist;\r\n\t\t\tdocument.frm.submit();\r\n\t\t}\r\n\t}\r\n}\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff ");
out.print(WebScriptHelper.contextMenuBlockAttr());
out.write(">\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n\r\n                ");

                // These become the query string status=2&ctn_id=0 on the side menu include.
                String parameter0 = "2";
                String parameter1 = "0";
            
    // The '?' test checks the literal page name, which contains no '?', so '?' is always chosen.
    // Names and values are URL-encoded with the request's character encoding. The flush argument
    // is true, so the content written so far goes out before the menu output, which lands in this
    // same writer at this spot in the table.
    JspRuntimeLibrary.include(request, response, "side_menu.jsp" + (("side_menu.jsp").indexOf('?') > 0? '&': '?') + JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(parameter0), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(parameter1), request.getCharacterEncoding()), out, true);
out.write("\r\n\r\n\t\t<td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n\r\n\r\n\t\t<td width=597 valign=top>\r\n\t<form method=\"post\" name=\"frm\">\r\n    <input type=hidden name=itemlist>\r\n    <input type=hidden name=section>\r\n      <table border=0 cellpadding=0 cellspacing=0 width=543>\r\n        <tr>\r\n          <td bgcolor=#ffffff><img src=../../images/1.gif height=25></td>\r\n        </tr>\r\n        <tr>\r\n          <td bgcolor=#4A4945><img src=../../images/1.gif></td>\r\n        </tr>\r\n        <tr>\r\n          <td bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table border=0 cellpadding=0 cellspacing=0>\r\n              <tr>\r\n                <td><img src=../../images/icon/admin_page-1.gif></td>\r\n                <td bgcolor=#C0C0C0 width=205 valign=bottom class=\"t1\"><b>自动初始化文件夹列表</b></td>\r\n                <td><img src=../../images/cop_title_end-1.gif></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n");
out.write("        </tr>\r\n        <tr>\r\n          <td bgcolor=#4A4945><img src=../../images/1.gif></td>\r\n        </tr>\r\n      </table><br>\r\n      <table border=0 cellpadding=0 cellspacing=0 width=543>\r\n");

	com.taltelin.modules.access.KnowledgeService serviceFactory = ServiceFactory.createCacheStore();
	List ctnList = new Vector();
	KmCtnPrivateObj ctnPrivateObj = null;
	// Fixed set of default folders offered for automatic creation
	String[] name = new String[] { "战略规划管理", "规范化管理", "人力资源管理", "市场营销", "资本运营管理", "日常运营管理", "管理控制系统" };
	// desc runs in parallel with name by index. Its size of 7 must stay equal to name.length, or
	// the loop below throws ArrayIndexOutOfBoundsException when name is the longer array.
	String[] desc = new String[7];
	desc[0] = "公司战略、竞争战略、职能战略、品牌战略、信息分析、资源配置、核心竞争力<br>关键词:可持续发展";
	desc[1] = "核心流程、组织结构、工作流程、部门描述、岗位描述、规章制度、管理控制<br>关键词:数字化管理";
	desc[2] = "目标管理、绩效管理、薪酬激励、任职资格、岗位价值、人才招聘、企业培训<br>关键词:企业文化";
	desc[3] = "市场分析、营销策略、营销组织、通路渠道、客户管理、销售技巧、价值链分析<br>关键词:品牌内涵";
	desc[4] = "财务预算、成本分析、企业信用、投资决策、债务重组、收购兼并<br>关键词:企业效益";
	desc[5] = "工作计划、工作任务、工作报告、请假外出、加班、调休<br>关键词:量化管理";
	desc[6] = "发展规划目标、经营管理方法、信息资源渠道、决策支持<br>关键词:信息管理";
	for (int i = 0; i < name.length; i++) {
		ctnPrivateObj = new KmCtnPrivateObj();
		// Ids are 1-based positions, so the seven folders carry ids 1 to 7. These are the checkbox
		// values that reach the posted itemlist.
		ctnPrivateObj.setCtnId(new Integer(i+1));
		ctnPrivateObj.setName(name[i]);
		ctnPrivateObj.setDescription(desc[i]);
		ctnList.add(ctnPrivateObj);
	}
	// It is 1 when one entry is left over after pairing; with seven entries, 7 % 2 = 1.
	int oddflag = ctnList.size() % 2;
	KmCtnPrivateObj fnc = null;
	KmCtnPrivateObj snc = null;
	// Integer division gives the number of full rows: 7 / 2 = 3 rows, pairing indexes (0,1), (2,3)
	// and (4,5). Index 6 is left for the odd branch below.
	for(int i = 0; i < ctnList.size()/2; i++) {
    	fnc = (KmCtnPrivateObj)ctnList.get(2*i);
		snc = (KmCtnPrivateObj)ctnList.get(2*i+1);
	
// The checkbox name number[] is what the client script matches on, so the name must stay in step
// with the script.
out.write("\r\n        <tr valign=top>\r\n          <td width=\"268\"> <!----------- Container ---------->\r\n            <table border=0 cellpadding=0 cellspacing=0 width=262>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr bgcolor=#CBDCE8 valign=bottom>\r\n                <td width=9%>\r\n                  <input type=\"checkbox\" name=\"number[]\" value=\"");
out.print(fnc.getCtnId());
out.write("\">\r\n                </td>\r\n                <td align=left width=\"10%\">\r\n\t\t\t\t<img src=\"../../images/icon/admin_public_know.gif\" width=\"25\" height=\"18\" border=0>\r\n\t\t\t\t</td>\r\n                <td width=\"71%\" class=\"t1\">");
out.print(fnc.getName());
out.write("</td>\r\n                <td align=center width=\"9%\"></td>\r\n                <td align=center width=\"1%\"></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr bgcolor=eeeeee>\r\n                <td colspan=5  height=28 align=center>\r\n                  <table border=0 width=90%>\r\n                    <tr>\r\n                      <td width=\"95%\"><font  class=\"t1\"> ");
// The description is printed as-is, so the <br> inside each desc string renders as a line break
// before the keyword line.
out.print(fnc.getDescription());
out.write(" </font></td>\r\n\t\t              <td align=right width=\"5%\" class=\"t1\"></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td>\r\n              </tr>\r\n            </table>\r\n            <!------------ End of Container-----------> </td>\r\n          <td width=\"19\"><img src=../../images/1.gif width=19 height=\"19\"></td>\r\n          <td width=\"267\"> <!----------- Container ---------->\r\n");
out.write("\r\n            <table border=0 cellpadding=0 cellspacing=0 width=262>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr bgcolor=#CBDCE8 valign=bottom>\r\n                <td width=9%>\r\n                  <input type=\"checkbox\" name=\"number[]\" value=\"");
out.print(snc.getCtnId());
out.write("\">\r\n                </td>\r\n                <td align=left width=\"10%\">\r\n\t\t\t\t<img src=\"../../images/icon/admin_public_know.gif\" width=\"25\" height=\"18\" border=0>\r\n\t\t\t\t</td>\r\n                <td width=\"71%\" class=\"t1\">");
out.print(snc.getName());
out.write("</td>\r\n                <td align=center width=\"9%\"></td>\r\n                <td align=center width=\"1%\"></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr bgcolor=eeeeee>\r\n                <td colspan=5  height=28 align=center>\r\n                  <table border=0 width=90%>\r\n                    <tr>\r\n                      <td width=\"95%\"><font  class=\"t1\"> ");
out.print(snc.getDescription());
out.write(" </font></td>\r\n\t\t              <td align=right width=\"5%\" class=\"t1\"></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td>\r\n              </tr>\r\n            </table>\r\n            <!------------ End of Container-----------> </td>\r\n        </tr>\r\n        <tr>\r\n          <td colspan=3><img src=../../images/1.gif height=19 width=\"20\"></td>\r\n        </tr>\r\n");
}
// With an odd count, the last entry (index 6, id 7) fills the left cell of a final row, and the
// right cell stays empty.
if (oddflag == 1) {
fnc = (KmCtnPrivateObj)ctnList.get(ctnList.size() - 1);

out.write("\r\n        <tr valign=top>\r\n          <td width=\"268\"> <!----------- Container ---------->\r\n            <table border=0 cellpadding=0 cellspacing=0 width=262>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr bgcolor=#CBDCE8 valign=bottom>\r\n                <td width=9%>\r\n                  <input type=\"checkbox\" name=\"number[]\" value=\"");
out.print(fnc.getCtnId());
out.write("\">\r\n                </td>\r\n                <td align=left width=\"10%\">\r\n\t\t\t\t<img src=\"../../images/icon/admin_public_know.gif\" width=\"25\" height=\"18\" border=0>\r\n\t\t\t\t</td>\r\n                <td width=\"71%\" class=\"t1\">");
out.print(fnc.getName());
out.write("</td>\r\n                <td align=center width=\"9%\"></td>\r\n                <td align=center width=\"1%\"></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr bgcolor=eeeeee>\r\n                <td colspan=5  height=28 align=center>\r\n                  <table border=0 width=90%>\r\n                    <tr>\r\n                      <td width=\"95%\"><font  class=\"t1\"> ");
out.print(fnc.getDescription());
out.write(" </font></td>\r\n\t\t              <td align=right width=\"5%\" class=\"t1\"></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#4A4945><img src=../../images/1.gif></td>\r\n              </tr>\r\n            </table>\r\n            <!------------ End of Container-----------> </td>\r\n          <td width=\"19\"><img src=../../images/1.gif width=19 height=\"19\"></td>\r\n\t\t  <td></td>\r\n        </tr>\r\n        <tr>\r\n          <td colspan=3><img src=../../images/1.gif height=19 width=\"20\"></td>\r\n        </tr>\r\n");
}

// The footer button calls autocreate, which is the only route by which a selection leaves this
// page.
out.write("\r\n        <tr>\r\n          <td colspan=3 align=right>\r\n            <table border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n              <tr>\r\n                <td><a href='javascript:autocreate(\"autocreate\")'><img src=\"../../images/button/create_folder.gif\" border=0></a></td>\r\n                <!--<td><a href='javascript:redirect(\"delete\")'><img src=\"../../images/button/k_con_del.gif\" border=0></a></td>-->\r\n              </tr>\r\n            </table>\r\n            <br>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td colspan=3>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=542>\r\n              <tr>\r\n                <td>&nbsp; </td>\r\n              </tr>\r\n              <tr>\r\n                <td align=center>&nbsp; </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td colspan=3 align=right> <br>\r\n            <br>\r\n            <br>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n      <p>&nbsp;</p>\r\n\t</form>\r\n\t\t</td>\r\n\r\n\t</tr>\r\n</table>\r\n</body>\r\n");
out.write("</html>");
    } catch (final java.lang.Throwable t) {
      // SkipPageException is a deliberate stop and is swallowed without further handling. For any
      // other throwable, buffered output is discarded first, so the error handling does not append
      // to a half-written page.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (final java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This runs on every exit path, including the early return after a failed user check, so the
      // page context is always returned to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

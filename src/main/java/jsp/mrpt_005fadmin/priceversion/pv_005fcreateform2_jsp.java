/*
 * Handles the second step of creating a price-list version: it reserves a new id, builds a
 * PricelistVersionObj from the session ids and the posted form, and inserts it through
 * PricingService. It then grants rights on the new id to each user in the rows from
 * listManagerRows and renders a summary with an organisation tree and an administrator list. The
 * posted values are repeated as hidden fields of rform, which posts to pv_createform3.jsp. Page
 * output starts before the insert, so a failed insert has to close the markup itself. Every exit
 * passes through the finally block that releases the page context.
 */
package jsp.mrpt_005fadmin.priceversion;

import com.taltelin.common.db.BitStatus;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache3.PricingService;
import com.taltelin.mrpt.cache3.ServiceFactory;
import com.taltelin.mrpt.stock.PricelistVersionObj;
import com.taltelin.system.SessionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
 * Jasper page servlet; a single instance serves concurrent requests, so all per-request data lives
 * in locals of _jspService and the fields hold only shared, init-time objects.
 */
public final class pv_005fcreateform2_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared factory that hands out and later takes back the PageContext for each request.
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
   * Runs once before the first request and caches the EL expression factory and the
   * AnnotationProcessor stored as a servlet-context attribute under its class name.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Escapes request text before it is written into the page
  private static String escapeHtml(String value) {
    // Null goes back unchanged, and JspWriter.print then writes the text "null" into the page.
    if (value == null) {
      return null;
    }
    // Sized to the input length; each escaped character adds several characters, so "a<b" grows to
    // "a&lt;b" and the builder expands as needed.
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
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
      // The content type is set before the writer is obtained so that the Chinese literals below
      // are encoded as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // Arguments mean no error page, session required, an 8192-character buffer and autoflush on.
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

		Integer usr_id = SessionHelper.getUserId(request, response);
		// Without a user id the page stops after writing only the line break; the finally block
		// still releases the page context.
		if ( usr_id == null ) return;
		Integer client_id = SessionHelper.getClientId(request,response);
		int org_id = SessionHelper.getOrgId(request,response);
		PricingService oDal = ServiceFactory.createPricingService();
		PricelistVersionObj oBo = new PricelistVersionObj();
		int result = 0;
		int ctn_asistant=0;
		// The id is reserved before any insert because it is needed early: in the side-menu
		// include, in the hidden ctn_id field and as the key of the new record.
		int pv_id = oDal.getNextId();

		// The returned value is discarded; the call only reads the parameter.
		TextUtils.getInt(request, "kt_id", 0);
		int ctn_type = 0;
		int deal = 0;
		int ctn_type0 = 0;
		int ctn_type1 = 0;
		int ctn_type2 = 0;

				// Only the presence of each checkbox parameter counts, not its value; with
				// ctn_type0 and ctn_type2 sent, the sum below is 100 + 0 + 1 = 101.
				if (request.getParameter("ctn_type0") != null)
				{
					ctn_type0 = 100;
				}
				if (request.getParameter("ctn_type1") != null)
				{
					ctn_type1 = 10;
				}
				if (request.getParameter("ctn_type2") != null)
				{
					ctn_type2  = 1;
				}
		// each checked type sets its own decimal digit
		ctn_type = ctn_type0 + ctn_type1 + ctn_type2;
		// The parsed value is discarded, but a missing or non-numeric ktype_status throws
		// NumberFormatException here, which the catch block passes to handlePageException before
		// anything is inserted.
		Integer.parseInt(request.getParameter("ktype_status"));
		int ctn_status = TextUtils.getInt(request, "ctn_status", 0);
		// The bits collected from the ctn_asistant parameters come back as one int that is
		// forwarded unchanged in the hidden field.
		ctn_asistant = BitStatus.parseRequestBits(request, "ctn_asistant");
		String param = TextUtils.getString(request,"ctn_name", "");
		String param1 = TextUtils.getString(request,"ctn_description", "");
		// param2 and param3 stay 0; param3 is both the ctn_parent hidden value and the argument to
		// listManagerRows.
		int param2 = 0;
		int param3 = 0;
		String param4 = TextUtils.getString(request,"parent_name", "");

	// The organisation id goes on the object before the rest of its fields and before the insert.
	oBo.setOrgId( new Integer(org_id));

      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS:::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
      // Includes the side menu with status=1 and ctn_id=pv_id; the literal contains no '?', so the
      // query string starts with '?'; true flushes the buffered output first.
      JspRuntimeLibrary.include(request, response, "side_menu.jsp" + (("side_menu.jsp").indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf( pv_id ), request.getCharacterEncoding()), out, true);
      // rform carries every posted value forward to the next step and is submitted only by the
      // next button in the footer.
      out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <form name=rform method=post action=pv_createform3.jsp> \r\n      <input type=hidden name=ctn_id value=");
      out.print(pv_id);
      out.write("> \r\n      <input type=hidden name=ctn_name value=\"");
      // Text values are escaped because they sit inside quoted attributes; the numeric values are
      // written unquoted.
      out.print(escapeHtml(param));
      out.write("\"> \r\n      <input type=hidden name=ctn_description value=\"");
      out.print(escapeHtml(param1));
      out.write("\"> \r\n      <input type=hidden name=ctn_type value=");
      out.print(ctn_type);
      out.write("> \r\n      <input type=hidden name=ctn_weight value=");
      out.print(param2);
      out.write("> \r\n      <input type=hidden name=ctn_parent value=");
      out.print(param3);
      out.write("> \r\n      <input type=hidden name=parent_name value=\"");
      out.print(escapeHtml(param4));
      out.write("\"> \r\n      <input type=hidden name=ctn_status value=");
      out.print(ctn_status);
      out.write(">   \r\n      <input type=hidden name=ctn_asistant value=");
      out.print(ctn_asistant);
      out.write(">      \r\n    </form> \r\n    <td width=697 valign=top> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n        <tr> \r\n          <td bgcolor=#ffffff><img src=../../images/1.gif height=25></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table border=0 cellpadding=0 cellspacing=0> \r\n              <tr> \r\n                <td><img src=../../images/icon/admin_page-1.gif></td> \r\n                <td bgcolor=#c0c0c0 width=205 valign=bottom><font class=\"t1\"><b>新建价格模式</b></font></td> \r\n                <td><img src=../../images/cop_title_end-1.gif></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n        </tr> \r\n        <tr> \r\n");
      out.write("          <td bgcolor=#ffffff height=10><img src=../../images/1.gif></td> \r\n        </tr> \r\n      </table> \r\n      ");

	  	// The reserved pv_id becomes the record key, and the creator is the session user checked
	  	// above.
	  	oBo.setPlVersionId( new Integer( pv_id ) );
	  	oBo.setClientId( client_id );
      oBo.setName(param);
      oBo.setDescription(param1);
			oBo.setCreatedby( usr_id );

      // The status is stored as its decimal string, so ctn_status 1 becomes "1".
      oBo.setProccreate( ctn_status + "" );
        	// A failed insert writes an alert and ends the page, so no access grants, tree or
        	// next-step link are produced for this pv_id.
        	if ( oDal.insertVersion(oBo) == 0 )
        	{
		      // The alert is followed by the closing tags for the table and body opened earlier,
		      // because the return skips the normal page end.
		      out.write(" \r\n      <script>\r\nalert(\"登载失败！！\");\r\n</script> \r\n      ");
		      out.write("</td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
		      return;
        	}

      out.write(" \r\n      <table border=0 cellpadding=0 cellspacing=0 width=588 height=20 bgcolor=#eeeeee> \r\n        <tr> \r\n          <td width=\"529\" class=\"t1\"> <img src=\"../../images/icon/pub_root2.gif\" width=\"10\" height=\"16\">全部价格模式 </td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#ffffff height=10><img src=../../images/1.gif width=588 height=10></td> \r\n        </tr> \r\n      </table> \r\n      <table cellpadding=0 cellspacing=0 border=0> \r\n        ");

	List ltv=new ArrayList();
	// Each row's user_id is granted a right on the new version; a row repeated in the list leads
	// to one insertUserRight call per occurrence.
	List tagltv = oDal.listManagerRows(param3);

	for ( int i=0;i < tagltv.size(); i++ )
	{
		Map mp = (Map) tagltv.get(i);
		String sudt = (String) mp.get("user_id");

		// A null user_id makes parseInt throw and ends the page through the catch block; grants
		// already made for earlier rows are not undone here.
		int ausid = Integer.parseInt(sudt);
		oDal.insertUserRight( pv_id, ausid) ;

	}

            int new_asistant3 = TextUtils.getInt(request, "new_asistant3", 0);
            int new_asistant2 = TextUtils.getInt(request, "new_asistant2", 0);
            int new_asistant1 = TextUtils.getInt(request, "new_asistant1", 0);

    // Fixed at true, so the tree and administrator panel always render and the footer shows the
    // button that submits rform.
    boolean  treeamd = true;

      out.write(" \r\n        <tr> \r\n          <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n        </tr> \r\n        <tr> \r\n          <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n        </tr> \r\n        <tr> \r\n          <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">名称</td> \r\n          <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">");
      out.print(escapeHtml(param));
      out.write("</td> \r\n        </tr> \r\n        <tr> \r\n          <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n        </tr> \r\n        <tr> \r\n          <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">说明</td> \r\n          <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">");
      out.print(escapeHtml(param1));
      out.write("</td> \r\n        </tr> \r\n        <tr> \r\n          <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n        </tr>        \r\n       \r\n        <tr> \r\n          <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">控制状态</td> \r\n          <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> \r\n           <input type=\"checkbox\" name=\"status\" value=\"1\" ");
      // The box is pre-checked only when ctn_status is exactly 1.
      out.print( ctn_status==1 ? "checked" : "");
      out.write(">是否缺省&nbsp;                  \r\n          </td> \r\n        </tr> \r\n        <tr> \r\n          <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n        </tr>\r\n              \r\n        <tr> \r\n          <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n        </tr> \r\n        <tr> \r\n          <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n        </tr> \r\n        <tr> \r\n          <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n        </tr> \r\n        <tr> \r\n          <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td> \r\n        </tr> \r\n      </table>\r\n      ");
		if (treeamd)
		{
      out.write(" \r\n      <table border=0 cellpadding=3 cellspacing=1 width=588 bgcolor=#9C958F> \r\n        <tr bgcolor=\"f5f5f5\"> \r\n          <td> <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"270\"> \r\n              <tr> \r\n                <td width=\"48%\" align=center> <table border=0 cellpadding=0 cellspacing=0 width=230> \r\n                    <tr> \r\n                      <td> <table border=0 cellpadding=0 cellspacing=0 width=120> \r\n                          <tr> \r\n                            <td bgcolor=#89A2B3 width=\"15\"><img src=../../images/icon/bullet_boxs1.gif></td> \r\n                            <td bgcolor=#89A2B3 valign=bottom width=\"105\" class=\"t1\">组织结构图</td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                  </table> \r\n       ");

          List all = null;
          all = oDal.listUserRights(pv_id);

      out.write(" \r\n                  <table border=0 cellpadding=3 cellspacing=1 width=230 bgcolor=#5F677F height=\"250\"> \r\n                    <tr> \r\n                      <td bgcolor=#ffffff align=center> <table border=0> \r\n                          <tr> \r\n                            <td> \r\n                              ");
      // Includes the department tree with id=dept, size 207 by 250 and target none; the script
      // written below calls dept.isLeaf and dept.getCurrentNodeId, so it depends on a script
      // object named dept existing in the page.
      JspRuntimeLibrary.include(request, response, "/tree/dtree/idtree.jsp" + (("/tree/dtree/idtree.jsp").indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("id", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("dept", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("initid", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode( "0" , request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("width", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("207", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("height", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("250", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("target", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("none", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("detail", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("type", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()), out, true);
      // add_user posts to cm_listforpv.jsp with its target set to the cmFrame iframe, so adding a
      // user refreshes only the administrator list; addWM submits only when a leaf node is
      // selected.
      out.write(" \r\n                              <form name=add_user method=post target=\"cmFrame\" action=\"cm_listforpv.jsp\"> \r\n                                <input type=hidden name=usr_id_list> \r\n                                <input type=hidden name=status value=\"add\"> \r\n                                <input type=hidden name=ctn_id value=");
      out.print(pv_id);
      out.write("> \r\n                              </form> \r\n                              <script>\r\n//\t    dept.cookie = document.cookie;\r\n//\t    dept.load();\r\nfunction addWM(){\r\n        if(dept.isLeaf()) {\r\n\t    document.add_user.usr_id_list.value = dept.getCurrentNodeId();\r\n\t    document.add_user.submit();\r\n      }\r\n}\r\n</script> </td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                  </table></td> \r\n                <td width=\"4%\" align=center valign=middle> <a href='javascript:addWM()'> <img src=\"../../images/icon/address_add1.gif\" width=\"26\" height=\"21\" border=0> </a> </td> \r\n                <td width=\"48%\" align=center> <table border=0 cellpadding=0 cellspacing=0 width=230> \r\n                    <tr> \r\n                      <td> <table border=0 cellpadding=0 cellspacing=0 width=120> \r\n                          <tr> \r\n                            <td bgcolor=#89A2B3 width=\"15\"><img src=../../images/icon/bullet_boxs1.gif></td> \r\n");
      // The iframe first loads the administrator list for the new pv_id, and add_user later
      // reloads it under the same frame name.
      out.write("                            <td bgcolor=#89A2B3 valign=bottom width=\"105\" class=\"t1\">价格模式管理员</td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                  </table> \r\n                  <table border=0 cellpadding=3 cellspacing=1 width=230 bgcolor=#5F677F height=\"250\"> \r\n                    <tr> \r\n                      <td bgcolor=#ffffff align=center> <table border=0> \r\n                          <tr> \r\n                            <td> <IFRAME WIDTH=\"207\" HEIGHT=\"250\" FRAMEBORDER=\"no\"\r\n\t\t\t\t\t\t\t\t\t\tSCROLLING=\"yes\" SRC=\"cm_listforpv.jsp?ctn_id=");
      out.print(pv_id);
      out.write("\"\r\n\t\t\t\t\t\t\t\t\t\tMARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" NAME=\"cmFrame\" HSPACE=\"0\" VSPACE=\"0\"> </IFRAME> </td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n      </table> \r\n      ");
    }
      out.write(" \r\n      <table border=\"0\" cellspacing=\"1\" cellpadding=\"1\" width=588> \r\n        <tr> \r\n          <td><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td> \r\n        </tr> \r\n        <tr> \r\n         ");
      if (treeamd==false) {
      // In this branch the link returns to the index with ctn_id set to param3 instead of moving
      // on to the next step.
      out.write("\r\n          <td align=center><a href=./index.jsp?ctn_id=");
      out.print(param3);
      out.write("><img src=\"../../images/button/ktype_apply.gif\" border=0></a></td>\r\n        ");
} else {
      out.write("         \r\n          <td align=center><a href='javascript:document.rform.submit()'><img src=\"../../images/button/container_next.gif\" border=0 ></a></td> \r\n        ");
}
      out.write("                 \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException is ignored; other errors clear any buffered output so the error page
      // starts clean, and out is null when the failure happens before the writer was obtained.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            out.clearBuffer();
          } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs after a normal finish, after the early returns for a missing user and a failed
      // insert, and after errors.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

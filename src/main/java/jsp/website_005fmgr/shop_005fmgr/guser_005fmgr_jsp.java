/*
 * Renders a paged admin list of the guest users that belong to the logged-in client, with a
 * toolbar, a login-name filter and browser scripts for new, edit, delete and password reset.
 * _jspService first redirects to the login page when the session yields no client id. It then
 * builds a SQL query over the guest user table for that client, optionally narrowed to one exact
 * login_name, loads one page of rows through PageInfo, and writes the table, a page navigator and
 * the forms the scripts submit. The row actions open modal dialogs on other pages and then
 * resubmit sub_form, which reloads this list with the same filter.
 */
package jsp.website_005fmgr.shop_005fmgr;

import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.util.List;
import java.util.Map;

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

import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Jasper page servlet: the container calls _jspInit once, then _jspService for each request, and
 * _jspDestroy on unload.
 */
public final class guser_005fmgr_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by every instance; it hands out and takes back the PageContext used by each request.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Nothing in this class assigns this list, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  /**
   * Both fields are filled once in _jspInit and are not read again in this class.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // Reads the processor from the servlet context attribute keyed by the class name; the result
    // is null if no such attribute was set.
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * There are no per-instance resources to release, so this is empty.
   */
  public void _jspDestroy() {
  }

  /**
   * Runs top to bottom for each request: login check, bean lookup, query and paging, HTML output,
   * then the scripts; any exception falls to the catch block at the end.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // Declared before the try so that the catch and finally blocks can reach the page context and
    // writer even if setup fails part way.
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The Chinese literals written below go out in GBK, so this must be set before the writer is
      // obtained.
      response.setContentType("text/html; charset=GBK");
      // The arguments mean no error page, a session is required, an 8192-byte buffer, and auto
      // flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
      out.write("\r\n\r\n\r\n");

  // The blank lines already written are still only in the buffer, so the response is not committed
  // and the redirect can still be sent. The return still runs the finally block, so the page
  // context is released.
  if (SessionHelper.getClientId2(request) == null) {
    response.sendRedirect(request.getContextPath() + "/login.jsp");
    return;
  }

  SystemLookup.getWebSite(request).getVhostId();

      out.write("\r\n\r\n");
      out.write("\r\n");


	// Used twice below, in the HTML TITLE and in the blue title bar over the table.
	String program_title = "会员管理";
	String background_file = "../../css/criterion_list.css";
	// Printed inside the disabled CENTER element after the navigator; with the empty value nothing
	// visible is shown.
	String center_text="";
	
      out.write("\r\n");
      // Page-scoped bean lookup: the bean is reused if the page context already holds "function",
      // and a new one is created and stored otherwise. The lock is on the page context, which
      // belongs to this one request.
      com.taltelin.common.Function function = null;
      synchronized (_jspx_page_context) {
        function = (com.taltelin.common.Function) _jspx_page_context.getAttribute("function", PageContext.PAGE_SCOPE);
        if (function == null){
          function = new com.taltelin.common.Function();
          _jspx_page_context.setAttribute("function", function, PageContext.PAGE_SCOPE);
        }
      }
      out.write("\r\n");
      // Same lookup pattern under the key "jspinterface". This bean supplies the colors, font
      // family and header size printed into the markup.
      com.taltelin.common.JspInterface jspInterface = null;
      synchronized (_jspx_page_context) {
        jspInterface = (com.taltelin.common.JspInterface) _jspx_page_context.getAttribute("jspinterface", PageContext.PAGE_SCOPE);
        if (jspInterface == null){
          jspInterface = new com.taltelin.common.JspInterface();
          _jspx_page_context.setAttribute("jspinterface", jspInterface, PageContext.PAGE_SCOPE);
        }
      }
      // toPage writes the requested page number into goform's pageNum field and posts goform; the
      // navigator's previous and next links call it.
      out.write("\r\n<script language=\"javascript\"> \r\n\tfunction submitCheck(obj)\r\n\t{   \r\n\t    return(true);\r\n\t}\r\n\tfunction doit()\r\n\t{\r\n\t document.goform.submit();\r\n\t}\r\n\t\r\n\tfunction toPage(page)\r\n\t{\r\n\t   document.goform.pageNum.value=page;\r\n\t   document.goform.submit();\r\n\t}\t\r\n</script>\r\n");

  //*************************
  // 获取variable参数用于保存查询条件
  //*************************
  String portal_name="";
	// permission is compared with "1" throughout the toolbar and rows: "1" wires the real
	// handlers, and any other value gives an alert and disables the cell.
	String partner_id="";
	String permission="1";
	String act_type="";
	String rs_act = "1";
	String op = "";
	String portal_id="1111";
	// portal_id is only echoed back into sub_form's hidden field so that it survives a reload.
	portal_id=function.getParam(request,"portal_id", 1);
	// portal_name is the exact-match login filter. When it is empty, the query has no placeholder
	// and the one-entry parameter array holds null. When it is set, for example "bob", the query
	// gains " and login_name=?" bound to "bob". Rows are always limited to the session's client id
	// and sorted by created, newest first.
	portal_name = function.getParam(request, "portal_name", 1);
  //*************************
  //  构造查询语句(queryStr)
  //*************************
	String queryStr="select * from "+TableNames.guestUserTable+" where client_id="+
    SessionHelper.getClientId2(request)+
    (portal_name.equals("")?"":" and login_name=?")+
    " order by created desc";
  //*************************
  //分页查询记录
  //*************************
	PageInfo pageInfo = QueryHelper.queryPageInfo(queryStr, new Object[]{portal_name.equals("")?null:portal_name}, 10, false);
	// Ten rows per page, matching the size passed to queryPageInfo; the navigator prints this
	// value.
	pageInfo.setPageSize(10);
	// Each record is a Map keyed by column name, read below with row.get; an empty list renders
	// only the header row.
	List records = pageInfo.loadFromRequest(request);

      // TITLE is printed through Strings, so the tag comes out as the plain text "<TITLE>".
      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n<");
      out.print(new java.lang.String("TITLE"));
      out.write('>');
      out.print(program_title);
      out.write("</");
      out.print(new java.lang.String("TITLE"));
      out.write(">\r\n<link href=\"");
      out.print( "../../css/webstyle.css");
      out.write("\" rel=\"stylesheet\" type=\"text/css\">\r\n</HEAD>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" bgcolor=\"");
      out.print(jspInterface.getBorderColor());
      out.write("\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // The true flag flushes what has been written so far before the included page's output is
      // added.
      JspRuntimeLibrary.include(request, response, "/website_mgr/portal_mgr/list_javascript.jsp", out, true);
      out.write("\r\n<Table width=\"978\" cellpadding=\"0\" cellspacing=\"0\">\r\n<tR>\r\n<td width=\"150\"  bgcolor=\"#B1DCFE\" valign=\"top\">\r\n<!------主页面左侧导航菜单开始--------------->\r\n\r\n");
      // Appends the query parameter to the include path. The path has no '?', so the '?' separator
      // is chosen and the URL becomes "/website_mgr/inc_left.jsp?sKB=KB7". The name and value are
      // encoded with the request's character encoding.
      JspRuntimeLibrary.include(request, response, "/website_mgr/inc_left.jsp" + ("/website_mgr/inc_left.jsp".indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("sKB", request.getCharacterEncoding()) + "=" + JspRuntimeLibrary.URLEncode("KB7", request.getCharacterEncoding()), out, true);
      out.write("\r\n\r\n<!------主页面左侧导航菜单结束--------------->\r\n</td>\r\n<td width=\"928\" valign=\"top\" align=\"center\">\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("<script src=\"../../common/js/validate.js\" language=\"JavaScript\" ></script>\r\n");
      out.write("<SCRIPT SRC='../../common/js/browser.js' LANGUAGE='JavaScript'></SCRIPT>\r\n");
      out.write("<SCRIPT SRC='../../common/js/winSubmit.js' LANGUAGE='JavaScript'></SCRIPT>\r\n");
      out.write("<SCRIPT SRC='../../common/js/function.js' LANGUAGE='JavaScript'></SCRIPT>\r\n");
      out.write("\r\n<div id=title align=center valign=middle style=\"BORDER-BOTTOM:1PX SOLID #000000;\">\r\n\t<table width=\"100%\"  bordercolor='");
      out.print(jspInterface.getGridLineColor());
      out.write("' border='1' cellpadding=\"0\" cellspacing=\"0\" onselectstart=\"javascript:return false\" class=\"ToolBar\">\r\n\t\t<TR bgcolor='");
      out.print(jspInterface.getGridLineColor());
      out.write("' height=\"");
      out.print(jspInterface.getHeaderFontSize());
      out.write("\" valign=\"middle\" align=center class=\"ToolBar\">\r\n\t\t\t<TD width=\"1\" disabled style=\"hand:arrow\"><FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">|</FONT></TD>\r\n\t\t\t<TD width=55 title='新建' onmouseover='javascript:overButton(this);' onmouseout='javascript:outButton(this);' onclick=\"javascript:");
      // Each toolbar cell takes two prints: the onclick body, and then "disabled" or nothing, both
      // chosen by the same permission test.
      out.print(permission != null && permission.equals("1")?"new_row();":"alert('您没有定义权限！');");
      out.write('"');
      out.write(' ');
      out.print(permission != null && permission.equals("1")?"":"disabled");
      out.write("><FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">8</FONT><Font class=\"ToolBarFont\">新建</font></TD>\r\n\t\t\t<TD width=55 title='删除' onmouseover='javascript:overButton(this);' onmouseout='javascript:outButton(this);' onclick=\"javascript:");
      out.print(permission != null && permission.equals("1")?"delete_row();":"alert('您没有定义权限！');");
      out.write('"');
      out.write(' ');
      out.write(' ');
      out.print(permission != null && permission.equals("1")?"":"disabled");
      out.write("><FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">r</FONT><Font class=\"ToolBarFont\">删除</font></TD>\t\t\t\r\n\t\t\t<TD width=100 title='密码重置' onmouseover='javascript:overButton(this);' onmouseout='javascript:outButton(this);' onclick=\"javascript:");
      out.print(permission != null && permission.equals("1")?"show_resetbar();":"alert('您没有定义权限！');");
      out.write('"');
      out.write(' ');
      out.write(' ');
      out.print(permission != null && permission.equals("1")?"":"disabled");
      out.write("><FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">@</FONT><Font class=\"ToolBarFont\">密码重置</font></TD>\t\t\t\r\n\t\t\t<!--<TD width=100 title='关联客户' onmouseover='javascript:overButton(this);' onmouseout='javascript:outButton(this);' onclick=\"javascript:");
      out.print(permission != null && permission.equals("1")?"show_partnerbar();":"alert('您没有定义权限！');");
      out.write('"');
      out.write(' ');
      out.write(' ');
      out.print(permission != null && permission.equals("1")?"":"disabled");
      out.write("><FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">@</FONT><Font class=\"ToolBarFont\">关联客户</font></TD>-->\t\t\t\r\n\t\t\t<td>&nbsp;</td>\r\n\t\t\t<td width=\"50\" align=\"center\" onmouseover='javascript:overButton(this);' onmouseout='javascript:outButton(this);' onClick='javascript:show_querybar(query_portal_name);'><FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">L</FONT><Font class=\"ToolBarFont\">查询</font></td>\r\n\t\t\t<td width=\"50\" align=\"center\" onmouseover='javascript:overButton(this);' onmouseout='javascript:outButton(this);' onClick=\"javascript:alert('密码重置的初始密码，请客户尽快修改!')\"><FONT face=\"Webdings\" SIZE=\"2\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">s</FONT><Font class=\"ToolBarFont\">帮助</font></td>\r\n\t\t\t<td width=5>&nbsp;</td>\r\n\t\t\t<td width=\"1\" disabled style=\"hand:arrow\"><FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">|</FONT></td>\r\n\t\t</TR>\r\n\t</TABLE>\r\n</div>\r\n\r\n");
      out.write("\r\n<table width='100%' bordercolor='#C0C0C0' border='1' cellpadding='0' cellspacing='0' align=center class=\"TitleBar\">\r\n\t");
      out.write("\r\n\t<TR align=center height=40 valign=middle borderColorDark='#006699' borderColorLight='#006699' class=\"TitleBar\">\r\n\t\t<TD colspan=100 bgColor='");
      out.print(jspInterface.getTitleTextColor());
      out.write("' class=\"TitleBar\">\r\n\t\t\t<FONT SIZE='3' COLOR=\"");
      out.print(jspInterface.getBodyBgColor());
      out.write("\" face='");
      out.print(jspInterface.getFontFamily());
      out.write("' class=\"TitleBarFont\">");
      out.print(program_title);
      out.write("</FONT>\r\n\t\t</TD>\r\n\t</TR>\r\n\r\n\t");
      // The hidden query bar opens through show_querybar. Pressing Enter (keyCode 13) or the
      // button calls f_query, which copies this input into sub_form.portal_name.
      out.write("\r\n\t<TR id=querybar style=\"display:none\" align=left height=40 valign=middle borderColorDark='#FFFFFF' borderColorLight='#FFFFFF'>\r\n\t\t<TD colspan=100 bgColor='#C0C0C0'>&nbsp;\r\n\t\t登陆名：<input id=\"query_portal_name\" type=\"text\" style='width:150;height:20' class=plain onkeydown=\"javascript:{if(window.event.keyCode==13)f_query();}\">&nbsp;&nbsp;\r\n\t\t<INPUT TYPE=\"button\" onclick=\"javascript:f_query();\" value=\" 查询 \" style=\"height:22\">\r\n\t\t</TD>\r\n\t</TR>\r\n\t");
      // The password bar posts nothing itself. reset_row reads passform.newPass and sends the
      // value in the dialog URL.
      out.write("\r\n\t<TR id=newpassbar style=\"display:none\" align=left height=40 valign=middle borderColorDark='#FFFFFF' borderColorLight='#FFFFFF'>\r\n\t\t<form id=\"form1\" name=\"passform\" method=\"post\" action=\"\">\r\n\t\t<TD colspan=100 bgColor='#C0C0C0'>&nbsp;\r\n\t\t重置密码：<input id=\"newPass\" type=\"text\" size=\"10\" name=\"newPass\" class=plain>&nbsp;&nbsp;<INPUT TYPE=\"button\" onclick=\"javascript:reset_row();\" value=\" 重置 \" style=\"height:22\">\r\n\t\t</TD>\r\n\t\t</form>\r\n\t</TR>\r\n\t");
      out.write("\r\n\t<TR id=partnerbar style=\"display:none\" align=left height=40 valign=middle borderColorDark='#FFFFFF' borderColorLight='#FFFFFF'>\r\n\t\t<form id=\"form1\" name=\"artnerform\" method=\"post\" action=\"\">\r\n\t\t<TD colspan=100 bgColor='#C0C0C0'>&nbsp;\r\n\t\t客户：<input id=\"parnter_id\" type=\"text\" size=\"10\" name=\"parnter_id\" class=plain>&nbsp;&nbsp;<INPUT TYPE=\"button\" onclick=\"javascript:partner_row();\" value=\" 关联客户 \" style=\"height:22\">\r\n\t\t</TD>\r\n\t\t</form>\r\n\t</TR>\r\n\t");
      out.write("\r\n\t<TR style='display:");
      // The "current filter" row is hidden with display:none unless a login name was given.
      out.print(portal_name.equals("")?"none":"");
      out.write("' align=left height=20 valign=middle borderColorDark='#FFFFFF' borderColorLight='#FFFFFF'>\r\n\t\t<TD colspan=100 bgColor='#C0C0C0'>&nbsp;当前查询条件：用户名 = ");
      // Escaped so that a filter value typed by the user cannot add markup to the page.
      out.print(escapeHtml(portal_name));
      out.write(" </TD>\r\n\t</TR>\r\n\r\n\t\r\n\t");
      out.write("\r\n\t<TR align=center height=22 bgColor='#C0C0C0' valign=middle borderColorDark='#FFFFFF' borderColorLight='#000000'  onselectstart=\"javascript:return false\">\r\n\t\t<TH width=40 bgColor='#C0C0C0' th_status=\"r\" onclick=\"javascript:select_Allrow(this);\" style=\"cursor:hand\"><FONT face=\"Wingdings\" size=\"4\">&thorn;</FONT></TH> \r\n\t\t<TH width=70 id=\"th_cols_item\" bgColor='#C0C0C0' orderby=\"portal_id\" desc_flag=\"\"  onclick=\"javascript:f_orderby(this);\" style=\"cursor:hand\">编号&nbsp;<font id=\"arrow_status\" disabled></font></TH>\r\n\t\t<TH width=100 id=\"th_cols_item\" bgColor='#C0C0C0' orderby=\"portal_name\" desc_flag=\"\"  onclick=\"javascript:f_orderby(this);\" style=\"cursor:hand\">用户名&nbsp;<font id=\"arrow_status\" disabled></font></TH>\r\n\t\t<TH width=280 id=\"th_cols_item\" bgColor='#C0C0C0' orderby=\"portal_type\" desc_flag=\"\"  onclick=\"javascript:f_orderby(this);\" style=\"cursor:hand\">企业名称<font id=\"arrow_status\" disabled></TD>\r\n\t\t<TH id=\"th_cols_item\" width='100' bgColor='#C0C0C0'>创建日期<font id=\"arrow_status\" disabled></font></TH>\r\n\t\t<TH id=\"th_cols_item\" width='100' bgColor='#C0C0C0'>联系人<font id=\"arrow_status\" disabled></font></TH>\r\n");
      out.write("\t\t<TH id=\"th_cols_item\" width='180' bgColor='#C0C0C0'>电话<font id=\"arrow_status\" disabled></font></TH>\r\n\t\t<TH id=\"th_cols_item\" width='60' bgColor='#C0C0C0'>关联客户<font id=\"arrow_status\" disabled></font></TH>\r\n\t\t<TH width=40 bgColor='#C0C0C0'>修改</TH>\t\r\n\t</TR>\r\n\r\n\t");
      out.write("\r\n\t");
      // One table row per record on the current page. The size is read on each pass, and the list
      // is not changed inside the loop.
      for (int i = 0; i<records.size(); i++) {
        Map row = (Map)(records.get(i));
        
      out.write("\r\n\t\t<TR height=22 bgcolor=\"");
      out.print(jspInterface.getCellBgColor());
      // Every row shares the id detail_row. The scripts read row_val (the guser_id) and
      // row_showtext (the id, a slash, then login_name, for example "12/bob") to build the delete
      // and reset lists.
      out.write("\" selected='false' id='detail_row' row_val='");
      // String.valueOf turns a missing or null column into the text "null", so escapeHtml never
      // receives null here.
      out.print(escapeHtml(String.valueOf(row.get("guser_id"))));
      out.write("' row_showtext='");
      out.print(escapeHtml(String.valueOf(row.get("guser_id"))));
      out.write('/');
      out.print(escapeHtml(String.valueOf(row.get("login_name"))));
      out.write("'>\r\n\t\t\t<TD align=center onclick='javascipt:select_row(this)'>");
      // Numbering counts from 1 on each page, so the first row of page two also shows 1.
      out.print(i + 1);
      out.write("</TD>\r\n\t\t\t<TD align='center' color='#000099' onclick='javascipt:select_row(this)'>");
      out.print(escapeHtml(String.valueOf(row.get("guser_id"))));
      out.write("</TD>\r\n\t\t\t<TD align=center   onclick='javascipt:select_row(this)' title=\"");
      out.print(escapeHtml(String.valueOf(row.get("login_name"))));
      out.write('"');
      out.write('>');
      out.print(escapeHtml(String.valueOf(row.get("login_name"))));
      out.write("</TD>\r\n\t\t\t<TD align=center onclick='javascipt:select_row(this)'>");
      out.print(escapeHtml(String.valueOf(row.get("con_name"))));
      out.write("</TD>\t\t\t\r\n\t\t\t<TD align=center onclick='javascipt:select_row(this)' title=\"");
      // toString throws if created is null; the exception goes to the catch block and
      // handlePageException.
      out.print(escapeHtml(row.get("created").toString()));
      out.write('"');
      out.write('>');
      // Shows the first ten characters, which is the yyyy-MM-dd part when the value's text starts
      // with such a date. A string shorter than ten characters throws
      // StringIndexOutOfBoundsException.
      out.print(escapeHtml(row.get("created").toString().substring(0,10)));
      out.write("</FONT></TD>\r\n\t\t\t\t\t\t<TD align=left  onclick='javascipt:select_row(this)' title=\"");
      out.print(escapeHtml(String.valueOf(row.get("name"))));
      out.write('"');
      out.write('>');
      out.print(escapeHtml(String.valueOf(row.get("name"))));
      out.write("</TD>\r\n\t\t\t<TD align=center  onclick='javascipt:select_row(this)' title=\"");
      out.print(escapeHtml(String.valueOf(row.get("con_tel"))));
      out.write('"');
      out.write('>');
      out.print(escapeHtml(String.valueOf(row.get("con_tel"))));
      out.write("</TD>\r\n\t\t\t<TD align=center  onclick='javascipt:select_row(this)' title=\"");
      out.print(escapeHtml(String.valueOf(row.get("partner_id"))));
      out.write('"');
      out.write('>');
      out.print(escapeHtml(String.valueOf(row.get("partner_id"))));
      // open_portal opens open_frame.jsp with type=2 and this row's guser_id in a modal dialog,
      // then calls f_query to reload the list.
      out.write("</TD>\r\n\t\t\t<TD align=center onmouseover='javascript:overMe(this);' onmouseout='javascript:outMe(this);' onclick='javascript:open_portal(\"");
      out.print(escapeHtml(String.valueOf(row.get("guser_id"))));
      out.write("\");' ");
      out.print(permission != null && permission.equals("1")?"":"disabled");
      out.write(">\r\n\t\t\t\t<FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#008000\">@</FONT>\r\n\t\t\t</TD>\t\t\t\t\t\t\r\n\t\t</TR>\r\n\t");
      }

      out.write("\r\n</TABLE>\r\n\r\n");
      //  添加 page navigator
      out.write("\r\n<TABLE width='100%' STYLE='border-bottom: 1px solid #808080'>\r\n <FORM action=\"\" name=\"goform\" method=post >\r\n<TR height=20><TD></TD>\r\n<TD align=right>共 <b>");
      // The navigator shows the total count, the current page and the page size. The previous and
      // next links pass PageInfo's page numbers to toPage.
      out.print(pageInfo.getMaxCount());
      out.write("条记录<FONT face='Webdings' SIZE='2'>|</FONT>第 <b>");
      out.print(pageInfo.getPageNum());
      out.write("</b> 页<FONT face='Webdings' SIZE='2'>|</FONT>每页 ");
      out.print(pageInfo.getPageSize());
      out.write("条记录<FONT face='Webdings' SIZE='2'>|</FONT>\r\n<a href=\"javascript:toPage(");
      out.print(pageInfo.getPreviousPage());
      out.write(")\">上一页</a>&nbsp;<A href=\"javascript:toPage(");
      out.print(pageInfo.getNextPage());
      // The page number is posted under the name pageNum. goform has an empty action, so the
      // browser posts to the current page URL.
      out.write(")\">下一页</a><FONT face='Webdings' SIZE='2'>|</FONT>到<input type=\"text\" name=pageNum value=\"");
      out.print(pageInfo.getPageNum());
      out.write("\" size=3 maxlength=4 >页\r\n</TD>\r\n<TD style='cursor:hand' align=left width='30' ><FONT face='Webdings' SIZE='4' COLOR='#009900' class='paginationBarFont'>8</FONT>\r\n</TD></TR>\r\n </FORM>\r\n</TABLE>\r\n");
      out.write("\r\n\r\n");
      out.write('\r');
      out.write('\n');
      out.write("<CENTER disabled>");
      out.print((java.lang.String)center_text);
      out.write("</CENTER>");
      out.write("\r\n\r\n");
      out.write("\r\n<FORM name=\"sub_form\" METHOD=POST ACTION=\"");
      // Posts back to this same page. f_query fills portal_name here before submitting, so the
      // server query picks up the new filter.
      out.print(request.getRequestURI());
      out.write("\"  target=\"_self\">\r\n\t");
      out.write("\r\n\t\t\r\n\t");
      // Both hidden values are escaped, because they come from request parameters and sit inside
      // double-quoted attributes.
      out.write("\r\n\t<input type=hidden name=\"portal_id\" value=\"");
      out.print(escapeHtml(portal_id));
      out.write("\">\r\n\t<input type=hidden name=\"portal_name\" value=\"");
      out.print(escapeHtml(portal_name));
      out.write("\">\r\n</FORM>\r\n\r\n");
      // delete_row gathers the selected rows. With several rows, detail_row is a collection, and
      // the ids are joined with leading commas, for example ",12,15". With a single row, length is
      // undefined, so the else branch reads the element itself. The ids "0000" and "0001" stop the
      // delete with an alert.
      out.write("\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n<!--\r\nshow_orderstatus();\r\n//帮助\r\nfunction f_help(){\t\t\t\t\t\t\t\t\t\t\t\t\r\n\tvar open_status=\"height=520,width=600,status=yes,toolbar=no,menubar=no,location=no,top=120,left=200,resize=yes\";\r\n\twindow.open(\"guser_help.jsp\",\"\",open_status);\r\n}\r\n//查询\r\nfunction f_query(){\t\t\t\t\t\t\t\t\t\t\t\t\r\n\tdocument.sub_form.portal_name.value=query_portal_name.value;\r\n\tdocument.sub_form.submit();\r\n}\r\n\r\n//修改\r\nfunction open_portal(portal_id){\r\n\tvar  return_val=window.showModalDialog(\"open_frame.jsp?type=2&guser_id=\"+portal_id,this,\"dialogWidth:650px;dialogHeight:450px;center:1;status:no;help:no\");\r\n\tf_query();\r\n}\r\n\r\n\r\n//新建\r\nfunction new_row(){\r\n\tvar  return_val=window.showModalDialog(\"open_frame.jsp?type=1\",this,\"dialogWidth:650px;dialogHeight:370px;center:1;status:no;help:no\");\r\n\tf_query();\r\n}\r\n\r\n//删除行\r\nfunction delete_row(){\r\n\tvar row_count=detail_row.length;\r\n\tvar row_val=\"\";\r\n\tvar row_showtext=\"\";\r\n\t//编历所有记录，找出选中的\r\n\tif(row_count>0){\r\n\t\tfor(var i=0;i<row_count;i++){\r\n\t\t\tif(detail_row[i].selected=='true')\t{\r\n\t\t\t\tif(detail_row[i].row_val==\"0000\"||detail_row[i].row_val==\"0001\") {\r\n");
      // After the user confirms, guser_action.jsp runs the delete in a modal dialog, and the list
      // reloads only when the dialog returns "1".
      out.write("\t\t\t\t\talert(\"系统任务不能删除！\");\r\n\t\t\t\t\treturn;\r\n\t\t\t\t}\r\n\t\t\t\trow_val+=\",\"+detail_row[i].row_val;\r\n\t\t\t\trow_showtext+=\"\\n--> \"+detail_row[i].row_showtext;\r\n\t\t\t}\r\n\t\t}\r\n\t}else if(detail_row!=null){\r\n\t\tif(detail_row.selected=='true')\t{\r\n\t\t\trow_val=detail_row.row_val;\r\n\t\t\tif(row_val==\"0000\"||row_val==\"0001\") {\r\n\t\t\t\talert(\"系统任务不能删除！\");\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\t\t\trow_showtext=\"\\n--> \"+detail_row.row_showtext;\r\n\t\t}\r\n\t}\r\n\t//确定是否删除记录\r\n\tif(row_val!=\"\"){\r\n\t\tif(confirm(\"您确定要删除下列记录吗？\"+row_showtext)){\t\t\t\r\n\t\t\tvar return_val=window.showModalDialog(\"guser_action.jsp?op=delete&guser_id=\"+row_val,this,\"status:no;help:no;dialogWidth:600px;dialogHeight:400px;center:1\");\r\n\t\t\tif(return_val==\"1\") {f_query();}\t\t\t\r\n\t\t}\r\n\t}else{\r\n\t\talert(\"请先选择记录！\");\r\n\t}\r\n}\r\n\r\nfunction show_resetbar(){\t\r\n\tif(newpassbar.style.display==\"none\") {\r\n\t\tnewpassbar.style.display=\"\";\r\n\t\t//设置缺省的输入焦点;lm add at 2002-6-11\r\n\t\tif(arguments[0]!=null){\r\n\t\t\targuments[0].focus();\r\n\t\t}\r\n\t}else{\r\n\t\tnewpassbar.style.display=\"none\";\r\n\t}\r\n}\r\nfunction show_partnerbar(){\t\r\n\tif(partnerbar.style.display==\"none\") {\r\n");
      // reset_row collects the ids the same way as delete_row, but it has no protected ids. The
      // request is guser_action.jsp?newPass=<value>&op=reset&guser_id=,12,15, and the list reloads
      // on the return value "1".
      out.write("\t\tpartnerbar.style.display=\"\";\t\t\r\n\t\tif(arguments[0]!=null){\r\n\t\t\targuments[0].focus();\r\n\t\t}\r\n\t}else{\r\n\t\tpartnerbar.style.display=\"none\";\r\n\t}\r\n}\r\n//重置行\r\nfunction test_row(){\r\nvar newPass=passform.newPass.value;\r\nalert(newPass);\r\n}\r\n//重置行\r\nfunction reset_row(){\r\n\tvar row_count=detail_row.length;\r\n\tvar row_val=\"\";\r\n\tvar row_showtext=\"\";\r\n\t//编历所有记录，找出选中的\r\n\tif(row_count>0){\r\n\t\tfor(var i=0;i<row_count;i++){\r\n\t\t\tif(detail_row[i].selected=='true')\t{\t\t\t\t\r\n\t\t\t\trow_val+=\",\"+detail_row[i].row_val;\r\n\t\t\t\trow_showtext+=\"\\n--> \"+detail_row[i].row_showtext;\r\n\t\t\t}\r\n\t\t}\r\n\t}else if(detail_row!=null){\r\n\t\tif(detail_row.selected=='true')\t{\r\n\t\t\trow_val=detail_row.row_val;\t\t\t\r\n\t\t\trow_showtext=\"\\n--> \"+detail_row.row_showtext;\r\n\t\t}\r\n\t}\r\n\t\r\n\tif(row_val!=\"\"){\r\n\t\tif(confirm(\"您确定要密码重置下列记录吗？\"+row_showtext)){\t\t\t\r\n\t\t\tvar newPass=passform.newPass.value;\r\n\t\t\t//alert(newPass);\r\n\t\t\tvar return_val=window.showModalDialog(\"guser_action.jsp?newPass=\"+newPass+\"&op=reset&guser_id=\"+row_val,this,\"status:no;help:no;dialogWidth:600px;dialogHeight:400px;center:1\");\r\n");
      // run_row skips the dialog and moves the window to guser_run.jsp with the collected ids. It
      // has the same "0000"/"0001" guard as delete_row.
      out.write("\t\t\tif(return_val==\"1\") {f_query();}\t\t\t\r\n\t\t}\r\n\t}else{\r\n\t\talert(\"请先选择记录！\");\r\n\t}\r\n}\r\n\r\n//运行行\r\nfunction run_row(){\r\n\tvar row_count=detail_row.length;\r\n\tvar row_val=\"\";\r\n\tvar row_showtext=\"\";\r\n\t//编历所有记录，找出选中的\r\n\tif(row_count>0){\r\n\t\tfor(var i=0;i<row_count;i++){\r\n\t\t\tif(detail_row[i].selected=='true')\t{\r\n\t\t\t\tif(detail_row[i].row_val==\"0000\"||detail_row[i].row_val==\"0001\") {\r\n\t\t\t\t\talert(\"系统任务不能运行！\");\r\n\t\t\t\t\treturn;\r\n\t\t\t\t}\r\n\t\t\t\trow_val+=\",\"+detail_row[i].row_val;\r\n\t\t\t\trow_showtext+=\"\\n--> \"+detail_row[i].row_showtext;\r\n\t\t\t}\r\n\t\t}\r\n\t}else if(detail_row!=null){\r\n\t\tif(detail_row.selected=='true')\t{\r\n\t\t\trow_val=detail_row.row_val;\r\n\t\t\tif(row_val==\"0000\"||row_val==\"0001\") {\r\n\t\t\t\talert(\"系统任务不能运行！\");\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\t\t\trow_showtext=\"\\n--> \"+detail_row.row_showtext;\r\n\t\t}\r\n\t}\r\n\t//确定是否运行记录\r\n\tif(row_val!=\"\"){\r\n\t\tif(confirm(\"您确定要运行下列记录吗？\"+row_showtext)){\t\t\t\r\n\t\t\t//var return_val=window.showModalDialog(\"guser_delete.jsp?guser_id=\"+row_val,this,\"status:no;help:no;dialogWidth:600px;dialogHeight:400px;center:1\");\r\n\t\t\t//if(return_val==\"1\") {f_query();}\t\t\t\r\n");
      // f_submit depends on checkMe, strCurrentFormName and submitWindow from the included script
      // files; this page defines no frm_edit form.
      out.write("\t\t\twindow.location=\"guser_run.jsp?guser_id=\"+row_val;\r\n\t\t\treturn;\r\n\t\t}\r\n\t}else{\r\n\t\talert(\"请先选择记录！\");\r\n\t}\r\n}\r\n\r\nfunction f_submit(){\r\n\tif(checkMe()){\r\n\t\tstrCurrentFormName='frm_edit';\r\n\t\tsubmitWindow();\r\n\t}\r\n}\r\n-->\r\n</SCRIPT>\r\n");
      out.write("\r\n</td>\r\n</tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException only ends the page early, so it gets no error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Drops the buffered, partly written HTML so that the error output does not follow half a
        // page. A buffer size of zero means nothing is held to clear.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // Hands the exception to the container's error handling; it is skipped if the page context
        // was never created.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the login redirect's return, so the page context always goes
      // back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  // Escapes text before it is written into HTML
  private static String escapeHtml(String text) {
    // A null input gives null, which JspWriter.print writes as "null".
    if (text == null) {
      return null;
    }
    // Sized to the input length. The buffer grows as entities lengthen the text; for example "a<b"
    // becomes "a&lt;b".
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Escapes the five characters that could end a tag or break out of an attribute in either
      // kind of quotes. All other characters, including non-ASCII ones, pass through unchanged.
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
}

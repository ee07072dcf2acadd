/*
 * Serves a paged HTML list of the scheduled tasks that belong to the logged-in client's current
 * virtual host. The page has a toolbar and browser-side scripts for creating, editing, deleting
 * and running tasks. _jspService first redirects to the login page when the session holds no
 * client id. It then reads an optional portal_name filter, builds a query on the task table and
 * hands it to PageInfo to get the requested page. It writes the page shell, the shared list script
 * and left menu, one table row per task, a pagination form, a hidden filter form and the client
 * functions those rows and buttons call.
 */
package jsp.website_005fmgr.tpl_005fmgr;

import com.taltelin.common.Function;
import com.taltelin.common.JspInterface;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.util.List;
import java.util.Map;

import javax.el.ExpressionFactory;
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
 * Servlet behind the task list page; the container calls _jspInit once, then _jspService for every
 * request, and _jspDestroy on shutdown.
 */
public final class vtask_005fmgr_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by all requests: it hands out and takes back the per-request PageContext, and in
   * _jspInit it supplies the application context.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Never assigned in this class, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  /**
   * Both fields are filled once in _jspInit from the servlet context.
   */
  private ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * HTML-escapes the string form of any value so it can sit in element text or a quoted attribute.
   * It replaces &, <, >, double quote and single quote with entities and copies every other char
   * unchanged. A null argument becomes the text null through String.valueOf. Example: a<"b"
   * becomes a&lt;&quot;b&quot;.
   */
  private static String esc(Object o) {
    String s = String.valueOf(o);
    // The capacity is only a starting size; the builder grows when entities make the output longer
    // than the input.
    StringBuilder sb = new StringBuilder(s.length());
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

  public void _jspInit() {
    // The annotation processor is looked up by its class name as a servlet-context attribute, so
    // it is null when no such attribute is registered.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * Nothing is acquired in _jspInit that needs releasing here.
   */
  public void _jspDestroy() {
  }

  /**
   * Renders the whole page in one pass. Redirects, database work and HTML output all happen inside
   * the try, so the finally block always hands the PageContext back.
   */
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
      // Set before the PageContext and writer are created so that the writer encodes the Chinese
      // literals below as GBK.
      response.setContentType("text/html; charset=GBK");
      // No error page, a session is required, an 8192-byte buffer and auto-flush. Buffering lets
      // the redirect below and the catch block's clearBuffer work while nothing has yet been
      // committed.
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


// Login check comes before any database access. The return leaves the try, so the finally block
// still releases the page context. Only a few line breaks are buffered at this point, so
// sendRedirect can still reset the response.
if (SessionHelper.getClientId2(request)==null){
	response.sendRedirect(request.getContextPath()+"/login.jsp");
	return;
}

// The vhost id and the session client id together scope the query to one client's site.
Integer vhost_id=SystemLookup.getWebSite(request).getVhostId();



      out.write("\r\n\r\n");
      out.write('\r');
      out.write('\n');

// Msg is never changed below and is printed as an empty disabled CENTER near the end of the page.
String title="任务管理";
String TplUrl="../../css/criterion_list.css";
String Msg="";

      out.write('\r');
      out.write('\n');
      //  function:Function
      Function pc = null;
      // Get-or-create of a page-scope bean under a lock on the page context, so a bean already
      // stored under function is reused instead of replaced.
      synchronized (_jspx_page_context) {
        pc = (Function) _jspx_page_context.getAttribute("function", PageContext.PAGE_SCOPE);
        if (pc == null){
          pc = new Function();
          _jspx_page_context.setAttribute("function", pc, PageContext.PAGE_SCOPE);
        }
      }
      out.write('\r');
      out.write('\n');
      //  jspinterface:JspInterface
      JspInterface jspinterface = null;
      synchronized (_jspx_page_context) {
        jspinterface = (JspInterface) _jspx_page_context.getAttribute("jspinterface", PageContext.PAGE_SCOPE);
        if (jspinterface == null){
          jspinterface = new JspInterface();
          _jspx_page_context.setAttribute("jspinterface", jspinterface, PageContext.PAGE_SCOPE);
        }
      }
      // toPage writes the wanted page number into goform's pageNum field before posting, which is
      // how the pagination links change page.
      out.write("\r\n<script language=\"javascript\"> \r\n\tfunction submitCheck(obj)\r\n\t{   \r\n\t    return(true);\r\n\t}\r\n\tfunction doit()\r\n\t{\r\n\t document.goform.submit();\r\n\t}\r\n\t\r\n\tfunction toPage(page)\r\n\t{\r\n\t   document.goform.pageNum.value=page;\r\n\t   document.goform.submit();\r\n\t}\t\r\n</script>\r\n");
      out.write('\r');
      out.write('\n');


	String permission="";
	String permission_new="";
	String permission_modity="";
	String permission_delete="";
	
	// Only permission is tested below. The value 1 wires the new, delete and run buttons and the
	// per-row edit cell to their handlers; any other value swaps each handler for an alert and
	// adds the disabled attribute.
	permission="1";		//判断工具栏按钮及列表中 修改 按钮状态
	permission_new="";
	permission_modity="";
	permission_delete="1111";




	
    // portal_name is compared with the empty string below, so getParam must return non-null here;
    // an empty value means no name filter.
    String portal_id        = pc.getParam(request,"portal_id",1);
    String portal_name      = pc.getParam(request,"portal_name",1);

	// Client id and vhost id go into the SQL text, while the task name is bound as a parameter.
	// With an empty name no placeholder is added and the array holds null. With the name daily the
	// SQL ends in and name=? and daily is bound to it.
	String sql="select * from "+TableNames.vhostTaskTable+" where client_id="+SessionHelper.getClientId2(request)
		+" and vhost_id="+vhost_id;
	if(!portal_name.equals("")) sql+=" and name=?";

    // The page size of 10 is passed in and then set again before the rows for the current page are
    // loaded from the request.
    PageInfo pi = QueryHelper.queryPageInfo(sql, new Object[]{portal_name.equals("")?null:portal_name}, 10, false);   //分页类
        pi.setPageSize(10);

    //对于每一页，重新查找显示
    List portallist = pi.loadFromRequest(request);


      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n<TITLE>");
      out.print(title);
      out.write("</TITLE>\r\n<link href=\"../../css/webstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</HEAD>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" bgcolor=\"");
      out.print(jspinterface.getBorderColor());
      out.write("\">\r\n");
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      // The true flag flushes the buffered header before the included page writes, which keeps the
      // output in document order.
      JspRuntimeLibrary.include(request, response, "/website_mgr/portal_mgr/list_javascript.jsp", out, true);
      out.write("\r\n<Table width=\"978\" cellpadding=\"0\" cellspacing=\"0\">\r\n<tR>\r\n<td width=\"150\"  bgcolor=\"#B1DCFE\" valign=\"top\">\r\n<!------主页面左侧导航菜单开始--------------->\r\n\r\n");
      // Appends sKB=KB6 to the left-menu include. The indexOf test picks ? because the path
      // carries no query string yet, and both name and value are URL-encoded with the request's
      // character encoding.
      JspRuntimeLibrary.include(request, response, "/website_mgr/inc_left.jsp" + ("/website_mgr/inc_left.jsp".indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("sKB", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("KB6", request.getCharacterEncoding()), out, true);
      out.write("\r\n\r\n<!------主页面左侧导航菜单结束--------------->\r\n</td>\r\n<td width=\"928\" valign=\"top\" align=\"center\">\r\n");
      out.write("\r\n\r\n");
      out.write('\r');
      out.write('\n');
      out.write("<script src=\"../../common/js/validate.js\" language=\"JavaScript\" ></script>\r\n");
      out.write("<SCRIPT SRC='../../common/js/browser.js' LANGUAGE='JavaScript'></SCRIPT>\r\n");
      out.write("<SCRIPT SRC='../../common/js/winSubmit.js' LANGUAGE='JavaScript'></SCRIPT>\r\n");
      out.write("<SCRIPT SRC='../../common/js/function.js' LANGUAGE='JavaScript'></SCRIPT>\r\n");
      out.write("\r\n<div id=title align=center valign=middle style=\"BORDER-BOTTOM:1PX SOLID #000000;\">\r\n\t<table width=\"100%\"  bordercolor='");
      out.print(jspinterface.getGridLineColor());
      out.write("' border='1' cellpadding=\"0\" cellspacing=\"0\" onselectstart=\"javascript:return false\" class=\"ToolBar\">\r\n\t\t<TR bgcolor='");
      out.print(jspinterface.getGridLineColor());
      out.write("' height=\"");
      out.print(jspinterface.getHeaderFontSize());
      out.write("\" valign=\"middle\" align=center class=\"ToolBar\">\r\n\t\t\t<TD width=\"1\" disabled style=\"hand:arrow\"><FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">|</FONT></TD>\r\n\t\t\t<TD width=55 title='新建' onmouseover='javascript:overButton(this);' onmouseout='javascript:outButton(this);' onclick=\"javascript:");
      // Each permission-gated button tests the same condition twice: once for its onclick handler
      // and once for the disabled attribute.
      out.print(permission!=null&&permission.equals("1")?"new_row();":"alert('您没有定义权限！');" );
      out.write("\" ");
      out.print(permission!=null&&permission.equals("1")?"":"disabled" );
      out.write("><FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">8</FONT><Font class=\"ToolBarFont\">新建</font></TD>\r\n\t\t\t<TD width=55 title='删除' onmouseover='javascript:overButton(this);' onmouseout='javascript:outButton(this);' onclick=\"javascript:");
      out.print(permission!=null&&permission.equals("1")?"delete_row();":"alert('您没有定义权限！');" );
      out.write("\" " );
      out.write(" ");
      out.print(permission!=null&&permission.equals("1")?"":"disabled" );
      out.write("><FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">r</FONT><Font class=\"ToolBarFont\">删除</font></TD>\r\n\t\t\t<TD width=55 title='运行' onmouseover='javascript:overButton(this);' onmouseout='javascript:outButton(this);' onclick=\"javascript:");
      out.print(permission!=null&&permission.equals("1")?"run_row();":"alert('您没有定义权限！');" );
      out.write("\" ");
      out.print(permission!=null&&permission.equals("1")?"":"disabled" );
      // The query button reveals the hidden querybar row; the help button calls f_help, defined at
      // the bottom of the page.
      out.write("><FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">8</FONT><Font class=\"ToolBarFont\">运行</font></TD>\r\n\t\t\t<td>&nbsp;</td>\r\n\t\t\t<td width=\"50\" align=\"center\" onmouseover='javascript:overButton(this);' onmouseout='javascript:outButton(this);' onClick='javascript:show_querybar(query_portal_name);'><FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">L</FONT><Font class=\"ToolBarFont\">查询</font></td>\r\n\t\t\t<td width=\"50\" align=\"center\" onmouseover='javascript:overButton(this);' onmouseout='javascript:outButton(this);' onClick='javascript:f_help();'><FONT face=\"Webdings\" SIZE=\"2\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">s</FONT><Font class=\"ToolBarFont\">帮助</font></td>\r\n");
      out.write("\t\t\t<td width=5>&nbsp;</td>\r\n\t\t\t<td width=\"1\" disabled style=\"hand:arrow\"><FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">|</FONT></td>\r\n\t\t</TR>\r\n\t</TABLE>\r\n</div>\r\n\r\n");
      out.write("\r\n<table width='100%' bordercolor='#C0C0C0' border='1' cellpadding='0' cellspacing='0' align=center class=\"TitleBar\">\r\n\t");
      out.write("\r\n\t<TR align=center height=40 valign=middle borderColorDark='#006699' borderColorLight='#006699' class=\"TitleBar\">\r\n\t\t<TD colspan=100 bgColor='");
      out.print(jspinterface.getTitleTextColor());
      out.write("' class=\"TitleBar\">\r\n\t\t\t<FONT SIZE='3' COLOR=\"");
      out.print(jspinterface.getBodyBgColor());
      out.write("\" face='");
      out.print(jspinterface.getFontFamily());
      out.write("' class=\"TitleBarFont\">");
      out.print(title);
      out.write("</FONT>\r\n\t\t</TD>\r\n\t</TR>\r\n\r\n\t");
      out.write("\r\n\t<TR id=querybar style=\"display:none\" align=left height=40 valign=middle borderColorDark='#FFFFFF' borderColorLight='#FFFFFF'>\r\n\t\t<TD colspan=100 bgColor='#C0C0C0'>&nbsp;\r\n\t\t任务名称：<input id=\"query_portal_name\" type=\"text\" style='width:150;height:20' class=plain onkeydown=\"javascript:{if(window.event.keyCode==13)f_query();}\">&nbsp;&nbsp;\r\n\t\t<INPUT TYPE=\"button\" onclick=\"javascript:f_query();\" value=\" 查询 \" style=\"height:22\">\r\n\t\t</TD>\r\n\t</TR>\r\n\t");
      out.write("\r\n\t<TR style='display:");
      // The current-filter row stays hidden when portal_name is empty, and it shows the escaped
      // filter value otherwise.
      out.print(portal_name.equals("")?"none":"");
      out.write("' align=left height=20 valign=middle borderColorDark='#FFFFFF' borderColorLight='#FFFFFF'>\r\n\t\t<TD colspan=100 bgColor='#C0C0C0'>&nbsp;当前查询条件：任务名称 = ");
      out.print(esc(portal_name));
      out.write(" </TD>\r\n\t</TR>\r\n\r\n\t");
      out.write("\r\n\t");
      // The first header cell calls select_Allrow; the id, name and type headers carry orderby
      // names for f_orderby.
      out.write("\r\n\t<TR align=center height=22 bgColor='#C0C0C0' valign=middle borderColorDark='#FFFFFF' borderColorLight='#000000'  onselectstart=\"javascript:return false\">\r\n\t\t<TH width=40 bgColor='#C0C0C0' th_status=\"r\" onclick=\"javascript:select_Allrow(this);\" style=\"cursor:hand\"><FONT face=\"Wingdings\" size=\"4\">&thorn;</FONT></TH> \r\n\t\t<TH width=70 id=\"th_cols_item\" bgColor='#C0C0C0' orderby=\"portal_id\" desc_flag=\"\"  onclick=\"javascript:f_orderby(this);\" style=\"cursor:hand\">编号&nbsp;<font id=\"arrow_status\" disabled></font></TH>\r\n\t\t<TH width=200 id=\"th_cols_item\" bgColor='#C0C0C0' orderby=\"portal_name\" desc_flag=\"\"  onclick=\"javascript:f_orderby(this);\" style=\"cursor:hand\">任务名称&nbsp;<font id=\"arrow_status\" disabled></font></TH>\r\n\t\t<TH width=150 id=\"th_cols_item\" bgColor='#C0C0C0' orderby=\"portal_type\" desc_flag=\"\"  onclick=\"javascript:f_orderby(this);\" style=\"cursor:hand\">任务类型<font id=\"arrow_status\" disabled></TD>\r\n\t\t<TH id=\"th_cols_item\" width='300' bgColor='#C0C0C0'>参数<font id=\"arrow_status\" disabled></font></TH>\r\n\t\t<TH id=\"th_cols_item\" width='100' bgColor='#C0C0C0'>循环<font id=\"arrow_status\" disabled></font></TH>\r\n");
      out.write("\t\t<TH width=65 bgColor='#C0C0C0'>修改</TH>\r\n\t\t<TH width=65 bgColor='#C0C0C0'>运行</TD>\r\n\r\n\t</TR>\r\n\r\n\t");
      out.write('\r');
      out.write('\n');
      out.write('\t');

	// paras is reused across rows and reassigned for each task before it is printed.
	String paras="";
	for(int i=0;i<portallist.size();i++){
		Map vtask=(Map)portallist.get(i);
// task_type is read with toString, so every row must have a non-null task_type.
String tasktype=vtask.get("task_type").toString();



      out.write("\r\n\t\t<TR height=22 bgcolor=\"");
      out.print(jspinterface.getCellBgColor());
      // row_val holds the task id and row_showtext holds id/name; delete_row and run_row read
      // both. Example: task 12 named daily gets row_val 12 and row_showtext 12/daily.
      out.write("\" selected='false' id='detail_row' row_val='");
      out.print(esc(vtask.get("vtask_id")));
      out.write("' row_showtext='");
      out.print(esc(vtask.get("vtask_id")));
      out.write('/');
      out.print(esc(vtask.get("name")));
      out.write("'>\r\n\t\t\t<TD align=center onclick='javascipt:select_row(this)'>");
      // Serial number within the current page only, so it restarts at 1 on every page.
      out.print(i+1);
      out.write("</TD>\r\n\t\t\t<TD align='center' color='#000099' onclick='javascipt:select_row(this)'>");
      out.print(esc(vtask.get("vtask_id")));
      out.write("</TD>\r\n\t\t\t<TD align=left   onclick='javascipt:select_row(this)' title=\"");
      // The tooltip uses the row's portal_name column, while the visible text uses its name
      // column.
      out.print(esc(vtask.get("portal_name")));
      out.write('"');
      out.write('>');
      out.print(esc(vtask.get("name")));
      out.write("</TD>\r\n\t\t\t<TD align=center onclick='javascipt:select_row(this)'>\r\n\r\n\t\t\t");
 // -1 and 0 print the same label, 1 and 2 print their own labels, and any other code leaves the
 // cell empty.
 if (tasktype.equals("-1")){  
 			out.print("未定义");
 		}else if (tasktype.equals("0")){  
	 		out.print("未定义") ;
	 	}else if (tasktype.equals("1")){  
	 		out.print("文章列表");
		}else if (tasktype.equals("2")){  
	 		out.print("留言列表");
 		} 
      out.write("\r\n\t\t\t</TD>\r\n\t\t\t");
 		// The cell shows at most the first 30 characters of paras, and the tooltip carries the
 		// full value. A 45-character value is cut to characters 0 to 29. paras must be non-null
 		// for toString.
 		paras=vtask.get("paras").toString();
		if (paras.length()>30){
			paras=paras.substring(0,30);
		}
      out.write("\r\n\t\t\t<TD align=left onclick='javascipt:select_row(this)' title=\"");
      out.print(vtask.get("paras"));
      out.write('"');
      out.write('>');
      out.print(paras);
      out.write("</FONT></TD>\r\n\t\t\t<TD align=left  onclick='javascipt:select_row(this)' title=\"");
      // loopminute is printed as stored, both in the tooltip and in the cell.
      out.print(vtask.get("loopminute"));
      out.write('"');
      out.write('>');
      out.print(vtask.get("loopminute"));
      out.write("</TD>\r\n");
      // open_portal opens open_frame.jsp with type=2 and this task id in a modal dialog, then
      // reruns f_query to refresh the list.
      out.write("\t\t\t<TD align=center onmouseover='javascript:overMe(this);' onmouseout='javascript:outMe(this);' onclick='javascript:open_portal(\"");
      out.print(vtask.get("vtask_id"));
      out.write("\");' ");
      out.print(permission!=null&&permission.equals("1")?"":"disabled" );
      out.write(">\r\n\t\t\t\t<FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#008000\">@</FONT>\r\n\t\t\t</TD>\r\n");
      // The row's run link navigates straight to vtask_run.jsp for this single id, without the
      // confirmation and reserved-id checks that run_row applies.
      out.write("\t\t\t\r\n\t\t\t<TD align=center onmouseover='javascript:overMe(this);' onmouseout='javascript:outMe(this);'>\r\n\t\t\t\t<a href=\"vtask_run.jsp?vtask_id=");
      out.print(vtask.get("vtask_id"));
      out.write("\" target=\"_self\"><FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#008000\">L</FONT></a>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\t");
 } 
      out.write("\r\n</TABLE>\r\n\r\n");
      out.write("\r\n<TABLE width='100%' STYLE='border-bottom: 1px solid #808080'>\r\n <FORM action=\"\" name=\"goform\" method=post >\r\n<TR height=20><TD></TD>\r\n<TD align=right>共 <b>");
      // Total count, page number, page size and the previous and next page numbers all come from
      // pi. The links pass those numbers to toPage, which posts goform back to the current URL.
      out.print(pi.getMaxCount());
      out.write("条记录<FONT face='Webdings' SIZE='2'>|</FONT>第 <b>");
      out.print(pi.getPageNum());
      out.write("</b> 页<FONT face='Webdings' SIZE='2'>|</FONT>每页 ");
      out.print(pi.getPageSize());
      out.write("条记录<FONT face='Webdings' SIZE='2'>|</FONT>\r\n<a href=\"javascript:toPage(");
      out.print(pi.getPreviousPage());
      out.write(")\">上一页</a>&nbsp;<A href=\"javascript:toPage(");
      out.print(pi.getNextPage());
      out.write(")\">下一页</a><FONT face='Webdings' SIZE='2'>|</FONT>到<input type=\"text\" name=pageNum value=\"");
      out.print(pi.getPageNum());
      out.write("\" size=3 maxlength=4 >页\r\n</TD>\r\n<TD style='cursor:hand' align=left width='30' ><FONT face='Webdings' SIZE='4' COLOR='#009900' class='paginationBarFont'>8</FONT>\r\n</TD></TR>\r\n </FORM>\r\n</TABLE>\r\n");
      out.write("\r\n\r\n");
      out.write('\r');
      out.write('\n');
      out.write("<CENTER disabled>");
      out.print(Msg);
      out.write("</CENTER>");
      out.write("\r\n\r\n");
      // sub_form posts back to this page's own URI carrying the current portal_id and portal_name.
      // f_query copies the query box into portal_name before submitting, which is how a new filter
      // is applied.
      out.write("\r\n<FORM name=\"sub_form\" METHOD=POST ACTION=\"");
      out.print(request.getRequestURI());
      out.write("\"  target=\"_self\">\r\n\t");
      out.write("\r\n\t\t\r\n\t");
      out.write("\r\n\t<input type=hidden name=\"portal_id\" value=\"");
      out.print(esc(portal_id));
      out.write("\">\r\n\t<input type=hidden name=\"portal_name\" value=\"");
      out.print(esc(portal_name));
      out.write("\">\r\n</FORM>\r\n\r\n");
      // delete_row treats detail_row as a collection when it has a length and as a single row
      // otherwise. It refuses ids 0000 and 0001, joins the selected ids with leading commas (for
      // example ,5,9) and passes them to vtask_delete.jsp. It refreshes only when the dialog
      // returns 1.
      out.write("\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n<!--\r\nshow_orderstatus();\r\n//帮助\r\nfunction f_help(){\t\t\t\t\t\t\t\t\t\t\t\t\r\n\tvar open_status=\"height=520,width=600,status=yes,toolbar=no,menubar=no,location=no,top=120,left=200,resize=yes\";\r\n\twindow.open(\"vtask_help.jsp\",\"\",open_status);\r\n}\r\n//查询\r\nfunction f_query(){\t\t\t\t\t\t\t\t\t\t\t\t\r\n\tdocument.sub_form.portal_name.value=query_portal_name.value;\r\n\tdocument.sub_form.submit();\r\n}\r\n\r\n//修改\r\nfunction open_portal(portal_id){\r\n\tvar  return_val=window.showModalDialog(\"open_frame.jsp?type=2&vtask_id=\"+portal_id,this,\"dialogWidth:650px;dialogHeight:450px;center:1;status:no;help:no\");\r\n\tf_query();\r\n}\r\n\r\n\r\n//新建\r\nfunction new_row(){\r\n\tvar  return_val=window.showModalDialog(\"open_frame.jsp?type=1\",this,\"dialogWidth:650px;dialogHeight:370px;center:1;status:no;help:no\");\r\n\tf_query();\r\n}\r\n\r\n//删除行\r\nfunction delete_row(){\r\n\tvar row_count=detail_row.length;\r\n\tvar row_val=\"\";\r\n\tvar row_showtext=\"\";\r\n\t//编历所有记录，找出选中的\r\n\tif(row_count>0){\r\n\t\tfor(var i=0;i<row_count;i++){\r\n\t\t\tif(detail_row[i].selected=='true')\t{\r\n\t\t\t\tif(detail_row[i].row_val==\"0000\"||detail_row[i].row_val==\"0001\") {\r\n");
      out.write("\t\t\t\t\talert(\"系统任务不能删除！\");\r\n\t\t\t\t\treturn;\r\n\t\t\t\t}\r\n\t\t\t\trow_val+=\",\"+detail_row[i].row_val;\r\n\t\t\t\trow_showtext+=\"\\n--> \"+detail_row[i].row_showtext;\r\n\t\t\t}\r\n\t\t}\r\n\t}else if(detail_row!=null){\r\n\t\tif(detail_row.selected=='true')\t{\r\n\t\t\trow_val=detail_row.row_val;\r\n\t\t\tif(row_val==\"0000\"||row_val==\"0001\") {\r\n\t\t\t\talert(\"系统任务不能删除！\");\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\t\t\trow_showtext=\"\\n--> \"+detail_row.row_showtext;\r\n\t\t}\r\n\t}\r\n\t//确定是否删除记录\r\n\tif(row_val!=\"\"){\r\n\t\tif(confirm(\"您确定要删除下列记录吗？\"+row_showtext)){\t\t\t\r\n\t\t\tvar return_val=window.showModalDialog(\"vtask_delete.jsp?vtask_id=\"+row_val,this,\"status:no;help:no;dialogWidth:600px;dialogHeight:400px;center:1\");\r\n\t\t\tif(return_val==\"1\") {f_query();}\t\t\t\r\n\t\t}\r\n\t}else{\r\n\t\talert(\"请先选择记录！\");\r\n\t}\r\n}\r\n\r\n//运行行\r\nfunction run_row(){\r\n\tvar row_count=detail_row.length;\r\n\tvar row_val=\"\";\r\n\tvar row_showtext=\"\";\r\n\t//编历所有记录，找出选中的\r\n\tif(row_count>0){\r\n\t\tfor(var i=0;i<row_count;i++){\r\n\t\t\tif(detail_row[i].selected=='true')\t{\r\n\t\t\t\tif(detail_row[i].row_val==\"0000\"||detail_row[i].row_val==\"0001\") {\r\n\t\t\t\t\talert(\"系统任务不能运行！\");\r\n");
      // run_row applies the same selection and reserved-id rules as delete_row. After confirmation
      // it navigates to vtask_run.jsp with the comma-joined id list instead of opening a dialog.
      out.write("\t\t\t\t\treturn;\r\n\t\t\t\t}\r\n\t\t\t\trow_val+=\",\"+detail_row[i].row_val;\r\n\t\t\t\trow_showtext+=\"\\n--> \"+detail_row[i].row_showtext;\r\n\t\t\t}\r\n\t\t}\r\n\t}else if(detail_row!=null){\r\n\t\tif(detail_row.selected=='true')\t{\r\n\t\t\trow_val=detail_row.row_val;\r\n\t\t\tif(row_val==\"0000\"||row_val==\"0001\") {\r\n\t\t\t\talert(\"系统任务不能运行！\");\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\t\t\trow_showtext=\"\\n--> \"+detail_row.row_showtext;\r\n\t\t}\r\n\t}\r\n\t//确定是否运行记录\r\n\tif(row_val!=\"\"){\r\n\t\tif(confirm(\"您确定要运行下列记录吗？\"+row_showtext)){\t\t\t\r\n\t\t\t//var return_val=window.showModalDialog(\"vtask_delete.jsp?vtask_id=\"+row_val,this,\"status:no;help:no;dialogWidth:600px;dialogHeight:400px;center:1\");\r\n\t\t\t//if(return_val==\"1\") {f_query();}\t\t\t\r\n\t\t\twindow.location=\"vtask_run.jsp?vtask_id=\"+row_val;\r\n\t\t\treturn;\r\n\t\t}\r\n\t}else{\r\n\t\talert(\"请先选择记录！\");\r\n\t}\r\n}\r\n\r\nfunction f_submit(){\r\n\tif(checkMe()){\r\n\t\tstrCurrentFormName='frm_edit';\r\n\t\tsubmitWindow();\r\n\t}\r\n}\r\n-->\r\n</SCRIPT>\r\n");
      out.write("\r\n</td>\r\n</tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException ends processing quietly. Any other throwable discards buffered,
      // uncommitted output and is passed to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early return after the login redirect.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Renders the menu management list for a logged-in client. It redirects requests without a client
 * id, builds a paged SQL query over the menu table from the client id, a numeric portal id and a
 * parent menu id, and writes the rows as an HTML table with a toolbar, a pager and client-side
 * scripts. _jspInit runs once to fetch the expression factory and annotation processor, and
 * _jspService then handles each request in one pass, from page context setup through output. Child
 * menus are reached by links that reload this page with parent_id set to a row's menu_id, and the
 * hidden sub_form posts portal_id, parent_id and portal_name back on every refresh.
 */
package jsp.website_005fmgr.portal_005fmgr;

import com.taltelin.common.Function;
import com.taltelin.common.JspInterface;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;

import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class menu_005fmgr_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Replaces the five characters that are special in HTML text and quoted attributes with entities
   * and copies every other character unchanged, so "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;";
   * a null input returns null rather than an empty string.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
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

  public void _jspInit() {
    // Both lookups go through the servlet context, so they need getServletConfig() to be
    // available, which is why they sit in the init hook rather than the constructor.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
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
      // The content type and GBK charset are set before getPageContext and getOut, so the writer
      // obtained below encodes every Chinese literal on this page in GBK.
      response.setContentType("text/html; charset=GBK");
      // The arguments are: no error page, a session is required, an 8192-character buffer and
      // autoflush on; the buffer is what lets the redirect below succeed after some whitespace has
      // already been written.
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
  
 // Requests without a client id are sent to the top-level page before any query runs; the return
 // still passes through the finally block, so the page context is released.
 if(com.taltelin.system.SessionHelper.getClientId2(request) == null){
   response.sendRedirect(request.getContextPath()+"/vhost_mgr/topurl.jsp");
   return;
 }

out.write("\r\n\r\n");
out.write("\r\n");
 
 /*********************************声明并定义变量******************************************/
 String strPageTitle = "菜单管理";
 String cssstyle = "../../css/criterion_list.css";
 String strFormHead = "";
 
out.write('\r');
out.write('\n');
 Object obj=null;
 Function function = null;
 // Scope 1 is page scope, which lives only as long as this request's page context, so a new
 // Function is created unless one was already stored under "function" earlier in this request.
 synchronized(pageContext) {
     obj = pageContext.getAttribute("function", 1);
     if (obj==null)
     {
       function = new Function();
       pageContext.setAttribute("function",function,1);
     }
     else
      function=(Function)obj;     
 }
out.write('\r');
out.write('\n');
 Object obj2=null;
  JspInterface jspinterface=null;
  // Same lookup-or-create pattern as above, under the key "jspinterface"; this object supplies the
  // colours, font family and header size written into the markup below.
  synchronized(pageContext) {
  obj2=pageContext.getAttribute("jspinterface",1);
  if (obj2==null){
          jspinterface=new JspInterface();
          pageContext.setAttribute("jspinterface",jspinterface,1);
  }else
    jspinterface=(JspInterface)obj2;
			
 }
// toPage writes the requested page into the goform pageNum field and posts goform back to this
// same URL (its action is empty), so paging is a full reload.
out.write("\r\n<script language=\"javascript\"> \r\n\tfunction submitCheck(obj)\r\n\t{   \r\n\t    return(true);\r\n\t}\r\n\tfunction doit()\r\n\t{\r\n\t document.goform.submit();\r\n\t}\r\n\t\r\n\tfunction toPage(page)\r\n\t{\r\n\t   document.goform.pageNum.value=page;\r\n\t   document.goform.submit();\r\n\t}\t\r\n</script>\r\n");
out.write('\r');
out.write('\n');
 //用户参数
 String permission="1";
 String permission_pub="";
 String permission_del="";
 String permission_pub_del=""; 
 
 String sKB="1111";
 
 // Each of these parameters is read through Function.getParam. portal_id and parent_id are also
 // screened as digits before they reach the SQL text, while portal_name is only echoed back to the
 // page.
 String portal_id = function.getParam(request,"portal_id",1); 
 String portal_uname = function.getParam(request,"portal_name",1);
 String parent_menu_id = function.getParam(request,"parent_id",1);
 String pagenum=""; 
 
 String sql1;

 // The client id is read from the session a second time here and concatenated directly after
 // client_id=.
 sql1 = "select * from "+TableNames.menuTable+" where client_id="+com.taltelin.system.SessionHelper.getClientId2(request);
 // the ids go into the SQL text unquoted, so only numbers are let through
 sql1+= " and portal_id="+(portal_id!=null && portal_id.matches("-?\\d+") ? portal_id : "0");
 
 // A null, empty or non-numeric parent_id selects top-level menus; for example "12" yields " and
 // parent_id=12", while "12a" yields " and parent_id=0". With portal 5 the full text becomes
 // "select * from <menu table> where client_id=<id> and portal_id=5 and parent_id=0 order by
 // order_no".
 if(parent_menu_id==null ||  parent_menu_id.equals("") || !parent_menu_id.matches("-?\\d+")) 
  sql1+=  " and parent_id=0";
 else
  	sql1+=  " and parent_id="+parent_menu_id;

  sql1+=  " order by order_no" ;
 
    // PageInfo receives the finished SQL and a page size of 10, then loadFromRequest is handed the
    // request that carries the posted pageNum; the returned list holds one Map per row and is
    // walked by the loop below.
    PageInfo pagei = QueryHelper.newPageInfo();
    pagei.setSql(sql1);
    pagei.setPageSize(10);
    List varphonedb = pagei.loadFromRequest(request);

out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n<TITLE>");
out.print(strPageTitle);
out.write("</TITLE>\r\n<link href=\"../../css/webstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</HEAD>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" bgcolor=\"");
out.print(jspinterface.getBorderColor());
out.write("\">\r\n");
out.write('\r');
out.write('\n');
// Both includes flush the output first (the final true). For the left menu, the path has no '?',
// so '?' is chosen as the separator and the URL becomes "/website_mgr/inc_left.jsp?sKB=KB5" after
// each part is URL-encoded.
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "list_javascript.jsp", out, true);
out.write("\r\n<Table width=\"978\" cellpadding=\"0\" cellspacing=\"0\">\r\n<tR>\r\n<td width=\"150\"  bgcolor=\"#B1DCFE\" valign=\"top\">\r\n<!------主页面左侧导航菜单开始--------------->\r\n");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/website_mgr/inc_left.jsp" + ("/website_mgr/inc_left.jsp".indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("sKB", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("KB5", request.getCharacterEncoding()), out, true);
out.write("\r\n<!------主页面左侧导航菜单结束--------------->\r\n</td>\r\n<td width=\"928\" valign=\"top\" align=\"center\">\r\n\r\n");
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
// Each button gets its click handler from the permission test: "1" wires new_row() or
// delete_row(), any other value wires an alert and adds the disabled attribute.
out.print( (permission!=null && permission.equals("1")?"new_row();":"alert('您没有定义权限！');") );
out.write("\" ");
out.print( (permission!=null && permission.equals("1")?"":"disabled") );
out.write("><FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">8</FONT><Font class=\"ToolBarFont\">新建</font></TD>\r\n\t\t\t<TD width=55 title='删除' onmouseover='javascript:overButton(this);' onmouseout='javascript:outButton(this);' onclick=\"javascript:");
out.print( (permission!=null && permission.equals("1")?"delete_row();":"alert('您没有定义权限！');") );
out.write("\"  ");
out.print( (permission!=null && permission.equals("1")?"":"disabled") );
out.write("><FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">r</FONT><Font class=\"ToolBarFont\">删除</font></TD>\r\n\t\t\t<td>&nbsp;</td>\r\n\t\t\t<td width=\"50\" align=\"center\" onmouseover='javascript:overButton(this);' onmouseout='javascript:outButton(this);' onClick='javascript:show_querybar(query_portal_name);'><FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">L</FONT><Font class=\"ToolBarFont\">查询</font></td>\r\n\t\t\t<td width=\"50\" align=\"center\" onmouseover='javascript:overButton(this);' onmouseout='javascript:outButton(this);' onClick='javascript:f_help();'><FONT face=\"Webdings\" SIZE=\"2\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">s</FONT><Font class=\"ToolBarFont\">帮助</font></td>\r\n\t\t\t<td width=5>&nbsp;</td>\r\n\t\t\t<td width=\"1\" disabled style=\"hand:arrow\"><FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#FFFFFF\" class=\"ToolBarIconColor\">|</FONT></td>\r\n\t\t</TR>\r\n\t</TABLE>\r\n</div>\r\n\r\n");
out.write("\r\n<table width='100%' bordercolor='#C0C0C0' border='1' cellpadding='0' cellspacing='0' align=center class=\"TitleBar\">\r\n\t");
out.write("\r\n\t<TR align=center height=40 valign=middle borderColorDark='#006699' borderColorLight='#006699' class=\"TitleBar\">\r\n\t\t<TD colspan=100 bgColor='");
out.print(jspinterface.getTitleTextColor());
out.write("' class=\"TitleBar\">\r\n\t\t\t<FONT SIZE='3' COLOR=\"");
out.print(jspinterface.getBodyBgColor());
out.write("\" face='");
out.print(jspinterface.getFontFamily());
out.write("' class=\"TitleBarFont\">");
out.print(strPageTitle);
out.write("</FONT>\r\n\t\t</TD>\r\n\t</TR>\r\n\r\n\t");
out.write("\r\n\t<TR id=querybar style=\"display:none\" align=left height=40 valign=middle borderColorDark='#FFFFFF' borderColorLight='#FFFFFF'>\r\n\t\t<TD colspan=100 bgColor='#C0C0C0'>&nbsp;\r\n\t\t门户名称：<input id=\"query_portal_name\" type=\"text\" style='width:150;height:20' class=plain onkeydown=\"javascript:{if(window.event.keyCode==13)f_query();}\">&nbsp;&nbsp;\r\n\t\t<INPUT TYPE=\"button\" onclick=\"javascript:f_query();\" value=\" 查询 \" style=\"height:22\">\r\n\t\t</TD>\t\t\r\n\t</TR>\r\n\t");
out.write("\r\n\t<TR style='display:");
// The query-condition row is hidden when portal_name is empty and otherwise shows the escaped
// value.
out.print(portal_uname.equals("")?"none":"");
out.write("' align=left height=20 valign=middle borderColorDark='#FFFFFF' borderColorLight='#FFFFFF'>\r\n\t\t<TD colspan=100 bgColor='#C0C0C0'>&nbsp;当前查询条件：门户名称 = ");
out.print(escapeHtml(portal_uname));
out.write(" </TD>\r\n\t</TR>\r\n\r\n\t\r\n\t");
out.write("\r\n\t<TR align=center height=22 bgColor='#C0C0C0' valign=middle borderColorDark='#FFFFFF' borderColorLight='#000000'  onselectstart=\"javascript:return false\">\r\n\t\t<TH width=40 bgColor='#C0C0C0' th_status=\"r\" onclick=\"javascript:select_Allrow(this);\" style=\"cursor:hand\"><FONT face=\"Wingdings\" size=\"4\">&thorn;</FONT></TH> \r\n\t\t<TH width=70 id=\"th_cols_item\" bgColor='#C0C0C0' orderby=\"portal_id\" desc_flag=\"\"  onclick=\"javascript:f_orderby(this);\" style=\"cursor:hand\">编号&nbsp;<font id=\"arrow_status\" disabled></font></TH>\r\n\t\t<TH width=200 id=\"th_cols_item\" bgColor='#C0C0C0' orderby=\"portal_name\" desc_flag=\"\"  onclick=\"javascript:f_orderby(this);\" style=\"cursor:hand\">菜单名称&nbsp;<font id=\"arrow_status\" disabled></font></TH>\r\n\t\t<TH width=150 id=\"th_cols_item\" bgColor='#C0C0C0' orderby=\"portal_type\" desc_flag=\"\"  onclick=\"javascript:f_orderby(this);\" style=\"cursor:hand\">菜单类型<font id=\"arrow_status\" disabled></TD>\r\n\t\t<TH width=65 bgColor='#C0C0C0'>修改</TH>\r\n\t\t<TH width=65 bgColor='#C0C0C0'>子菜单</TD>\r\n\r\n\t</TR>\r\n\r\n\t");
out.write('\r');
out.write('\n');
out.write('\t');

// Each row's tr carries id detail_row and row_val = menu_id; the delete script reads these
// attributes to find the selected rows, and the first cell shows the 1-based position i+1 on this
// page rather than a database value.
for (int i = 0;i < varphonedb.size();i++ ) {
        java.util.Map curRow = (java.util.Map)varphonedb.get(i);

out.write("\r\n\t\t<TR height=22 bgcolor=\"");
out.print(jspinterface.getCellBgColor());
out.write("\" selected='false' id='detail_row' row_val='");
out.print(curRow.get("menu_id"));
out.write("' row_showtext='");
out.print(curRow.get("menu_id"));
out.write('/');
out.print(curRow.get("menu_id"));
out.write("'>\r\n\t\t\t<TD align=center onclick='javascipt:select_row(this)'>");
out.print(i+1);
out.write("</TD>\r\n\t\t\t<TD align='center' color='#000099' onclick='javascipt:select_row(this)'>");
out.print(curRow.get("menu_id"));
out.write("</TD>\r\n\t\t\t<TD align=left   onclick='javascipt:select_row(this)' title=\"");
out.print(curRow.get("name"));
out.write("\">");
out.print(curRow.get("name"));
out.write("</TD>\r\n\t\t\t<TD align=center onclick='javascipt:select_row(this)'>\r\n\r\n\t\t\t");

String portal_type="";

// Maps the one-letter menu_type code to its display label (sub-menu, column list, article display,
// product, URL, interactive); a null or unmatched code leaves the cell empty.
if (curRow.get("menu_type")!=null && curRow.get("menu_type").toString().equals("S"))
  portal_type="子菜单型";
else if (curRow.get("menu_type")!=null && curRow.get("menu_type").toString().equals("C"))
  portal_type="栏目列表型";
else if (curRow.get("menu_type")!=null && curRow.get("menu_type").toString().equals("A"))
  portal_type="文章显示型";
else if (curRow.get("menu_type")!=null && curRow.get("menu_type").toString().equals("P"))
  portal_type="产品型";  
else if (curRow.get("menu_type")!=null && curRow.get("menu_type").toString().equals("U"))
  portal_type="URL型"; 
else if (curRow.get("menu_type")!=null && curRow.get("menu_type").toString().equals("B"))
  portal_type="交互型";   

out.print(portal_type);
// The edit cell passes menu_id to open_menu, which opens a modal dialog and then reruns f_query so
// the list reflects any change.
out.write("\r\n\t\t\t</TD>\r\n\t\t\t<TD align=center onmouseover='javascript:overMe(this);' onmouseout='javascript:outMe(this);' onclick='javascript:open_menu(\"");
out.print(curRow.get("menu_id"));
out.write("\");' ");
out.print( (permission!=null && permission.equals("1")?"":"disabled") );
// The sub-menu link reloads this page with the row's own portal_id and with parent_id set to its
// menu_id, so each click goes one level deeper in the menu tree.
out.write(">\r\n\t\t\t\t<FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#008000\">@</FONT>\r\n\t\t\t</TD>\r\n\t\t\t<TD align=center onmouseover='javascript:overMe(this);' onmouseout='javascript:outMe(this);'>\r\n\t\t\t\t<a href=\"menu_mgr.jsp?portal_id=");
out.print(curRow.get("portal_id"));
out.write("&parent_id=");
out.print(curRow.get("menu_id"));
out.write("\" target=\"_self\"><FONT face=\"Webdings\" SIZE=\"3\" COLOR=\"#008000\">L</FONT></a>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\t");
}
out.write("\r\n</TABLE>\r\n\r\n");
out.write("\r\n<TABLE width='100%' STYLE='border-bottom: 1px solid #808080'>\r\n <FORM action=\"\" name=\"goform\" method=post >\r\n<TR height=20><TD></TD>\r\n<TD align=right>共 <b>");
// The pager shows the total count, current page and page size from PageInfo; the previous and next
// links pass getPreviousPage and getNextPage to toPage, and the pageNum box starts at the current
// page.
out.print(pagei.getMaxCount());
out.write("条记录<FONT face='Webdings' SIZE='2'>|</FONT>第 <b>");
out.print(pagei.getPageNum());
out.write("</b> 页<FONT face='Webdings' SIZE='2'>|</FONT>每页 ");
out.print(pagei.getPageSize());
out.write("条记录<FONT face='Webdings' SIZE='2'>|</FONT>\r\n<a href=\"javascript:toPage(");
out.print(pagei.getPreviousPage());
out.write(")\">上一页</a>&nbsp;<A href=\"javascript:toPage(");
out.print(pagei.getNextPage());
out.write(")\">下一页</a><FONT face='Webdings' SIZE='2'>|</FONT>到<input type=\"text\" name=pageNum value=\"");
out.print(pagei.getPageNum());
out.write("\" size=3 maxlength=4 >页\r\n</TD>\r\n<TD style='cursor:hand' align=left width='30' ><FONT face='Webdings' SIZE='4' COLOR='#009900' class='paginationBarFont'>8</FONT>\r\n</TD></TR>\r\n </FORM>\r\n</TABLE>\r\n");
out.write("\r\n\r\n");
out.write('\r');
out.write('\n');
out.write("<CENTER disabled>");
out.print(strFormHead);
out.write("</CENTER>");
out.write("\r\n\r\n");
// sub_form posts to the current URI with the current portal_id, parent_id and portal_name in
// hidden fields, so a query or refresh keeps the same portal and tree level; each value is
// HTML-escaped because it comes straight from request parameters.
out.write("\r\n<FORM name=\"sub_form\" METHOD=POST ACTION=\"");
out.print(request.getRequestURI());
out.write("\"  target=\"_self\">\r\n\t");
out.write("\r\n\t\t\r\n\t");
out.write("\r\n\t<input type=hidden name=\"portal_id\" value=\"");
out.print(escapeHtml(portal_id));
out.write("\">\r\n\t<input type=hidden name=\"parent_id\" value=\"");
out.print(escapeHtml(parent_menu_id));
out.write("\">\r\n\t<input type=hidden name=\"portal_name\" value=\"");
out.print(escapeHtml(portal_uname));
out.write("\">\r\n</FORM>\r\n\r\n");
out.write("\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n<!--\r\nshow_orderstatus();\r\n//帮助\r\nfunction f_help(){\t\t\t\t\t\t\t\t\t\t\t\t\r\n\tvar open_status=\"height=400,width=600,status=yes,toolbar=no,menubar=no,location=no,top=200,left=200,resize=yes\";\r\n\twindow.open(\"../../help.htm\",\"\",open_status);\r\n}\r\n//查询\r\nfunction f_query(){\t\t\t\t\t\t\t\t\t\t\t\t\r\n\tdocument.sub_form.portal_name.value=query_portal_name.value;\r\n\tdocument.sub_form.submit();\r\n}\r\n\r\n//修改\r\nfunction open_menu(menu_id){\r\n\tvar  return_val=window.showModalDialog(\"open_frame.jsp?type=4&menu_id=\"+menu_id,this,\"dialogWidth:650px;dialogHeight:450px;center:1;status:no;help:no\");\r\n\tf_query();\r\n}\r\n\r\n\r\n//新建\r\nfunction new_row(){\r\n\tvar  return_val=window.showModalDialog(\"open_frame.jsp?type=3&portal_id=");
// portal_id and parent_id are URL-encoded with the response charset (GBK, set above) for the
// new-menu dialog URL, and a null becomes an empty string so encode is never called with null.
out.print(java.net.URLEncoder.encode(portal_id == null ? "" : portal_id, response.getCharacterEncoding()));
out.write("&parent_id=");
out.print(java.net.URLEncoder.encode(parent_menu_id == null ? "" : parent_menu_id, response.getCharacterEncoding()));
// delete_row handles both a collection of detail_row elements and a lone element, because a single
// row has no length and falls to the else branch. Selected values are joined with a leading comma,
// so rows 3 and 7 give ",3,7". Two fixed values abort with an alert, two confirmations precede the
// delete dialog, and the list reloads only when the dialog returns "1".
out.write("\",this,\"dialogWidth:650px;dialogHeight:350px;center:1;status:no;help:no\");\r\n\tf_query();\r\n}\r\n\r\n//删除行\r\nfunction delete_row(){\r\n\tvar row_count=detail_row.length;\r\n\tvar row_val=\"\";\r\n\tvar row_showtext=\"\";\r\n\t//编历所有记录，找出选中的\r\n\tif(row_count>0){\r\n\t\tfor(var i=0;i<row_count;i++){\r\n\t\t\tif(detail_row[i].selected=='true')\t{\r\n\t\t\t\tif(detail_row[i].row_val==\"0000\"||detail_row[i].row_val==\"0001\") {\r\n\t\t\t\t\talert(\"系统门户不能删除！\");\r\n\t\t\t\t\treturn;\r\n\t\t\t\t}\r\n\t\t\t\trow_val+=\",\"+detail_row[i].row_val;\r\n\t\t\t\trow_showtext+=\"\\n--> \"+detail_row[i].row_showtext;\r\n\t\t\t}\r\n\t\t}\r\n\t}else if(detail_row!=null){\r\n\t\tif(detail_row.selected=='true')\t{\r\n\t\t\trow_val=detail_row.row_val;\r\n\t\t\tif(row_val==\"0000\"||row_val==\"0001\") {\r\n\t\t\t\talert(\"系统门户不能删除！\");\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\t\t\trow_showtext=\"\\n--> \"+detail_row.row_showtext;\r\n\t\t}\r\n\t}\r\n\t//确定是否删除记录\r\n\tif(row_val!=\"\"){\r\n\t\tif(confirm(\"您确定要删除下列记录吗？\"+row_showtext)){\r\n\t\t\tif(confirm(\"严重警告！\\n小心！您的操作将删除菜单，系统无法恢复,是否继续？\")){\r\n\t\t\t\tvar return_val=window.showModalDialog(\"menu_delete.jsp?menu_id=\"+row_val,this,\"status:no;help:no;dialogWidth:600px;dialogHeight:400px;center:1\");\r\n");
out.write("\t\t\t\tif(return_val==\"1\") {f_query();}\r\n\t\t\t}\r\n\t\t}\r\n\t}else{\r\n\t\talert(\"请先选择记录！\");\r\n\t}\r\n}\r\nfunction f_submit(){\r\n\tif(checkMe()){\r\n\t\tstrCurrentFormName='frm_edit';\r\n\t\tsubmitWindow();\r\n\t}\r\n}\r\n-->\r\n</SCRIPT>\r\n");
out.write("\r\n</td>\r\n</tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; any other throwable clears the buffered output,
      // if there is a buffer, and goes to the page context's exception handling, which is skipped
      // when the context was never created.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return after the redirect, so the page context
      // obtained for this request is always handed back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

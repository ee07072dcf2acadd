/*
 * Renders the admin list of articles for one subject. A user with no session id is redirected to
 * the login page. Otherwise the page reads the subject, search, sort and page parameters, plus a
 * client id and an issue id kept in the session, and builds one SQL select from them. It then
 * prints one page of rows with edit links, batch-action buttons and a pager. _jspService does all
 * the work in one pass, calling htmlEscape for the request and row values it echoes into the
 * markup. The page URL is rebuilt from the same parameters so search, sort and paging links carry
 * the state forward, and the full URL is also stored in the session under targetUrl.
 */
package jsp.website_005fmgr.article_005fmgr;

import java.util.Map;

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
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * The container calls _jspInit once, then _jspService once per request, then _jspDestroy. All
 * per-request state lives in locals of _jspService, so the only instance fields are the two set in
 * _jspInit.
 */
public final class adminIndex_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * One factory shared by all instances. It hands out and releases the page context and gives
   * _jspInit the application's JSP context.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;

  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request, and both lookups go through the servlet context. The annotation
   * processor is read from a context attribute keyed by its class name, so it is null when that
   * attribute is absent.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Replaces the five HTML-special characters with entities so a value can sit inside a quoted
   * attribute or element text. For example Tom & "Jo" becomes Tom &amp; &quot;Jo&quot;. A null
   * input gives an empty string instead of throwing, and every other character, including
   * non-ASCII, passes through unchanged.
   */
  private static String htmlEscape(String s) {
    if (s == null) return "";
    // The input length is only a starting capacity: each escape makes the result longer, and the
    // builder grows as needed.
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

  /**
   * Writes every markup chunk to the page's buffered JspWriter in order, so the HTML stays well
   * formed only when the opening and closing branches below take matching paths. Any throwable,
   * including a failed parseInt on a parameter, ends in the catch at the bottom.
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
      // Set before the page context is created, so the writer it hands out encodes output as GBK.
      response.setContentType("text/html;charset=GBK");
      // Asks for no error page URL, a session, an 8192-byte buffer and auto-flush. Because a
      // session is requested, getSession below returns one.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");

  // A null user id means nobody is logged in. The redirect is sent, the else branch is skipped,
  // and no page body is written.
  if(com.taltelin.system.SessionHelper.getUserId(request)==null){
	  response.sendRedirect(request.getContextPath()+"/login.jsp");
  }else{
   // The null check above guarantees getUserId returns a value here, so unboxing it is safe. The
   // subject_id parsed next is required: a missing or non-numeric value throws
   // NumberFormatException.
   int user_id = com.taltelin.system.SessionHelper.getUserId(request);

 //get subject_id parameter
  int subject_id = Integer.parseInt(request.getParameter("subject_id"));

 String temppara = ""; 
 int client_id = 0;
 // ClientID is kept in the session as a String, and absent means 0. It drives the enterprise label
 // in the header and the client_id filter of the ent search. A non-numeric string throws from
 // parseInt.
 temppara = (String) session.getAttribute("ClientID");
 if (temppara != null)  
  client_id = Integer.parseInt(temppara); 

 Integer tempParaInt = null;
 int article_pc_id = -1;
 // article_pc_id is kept in the session as an Integer, with -1 marking it absent. Any other value
 // adds a pc_id filter to the default, non-search query.
 tempParaInt = (Integer) session.getAttribute("article_pc_id");
 if (tempParaInt != null)  
  article_pc_id = tempParaInt.intValue(); 


  String keyword ="";
  String scope = "";
  String strTemp = request.getParameter("keyword");
  if (strTemp!=null) {  
// Re-reads the parameter's bytes as GBK, on the assumption that the container decoded them as
// ISO-8859-1. This recovers Chinese keywords.
keyword = new String((strTemp).getBytes("ISO-8859-1"),"GBK");
}
 strTemp = request.getParameter("scope");
 // scope and both sort values come from select options whose values are ASCII, so they are used
 // without re-decoding.
 if (strTemp!=null) scope=strTemp;

 String mySort = "";
 String mySort_method ="";
 strTemp = request.getParameter("mySort");
 if (strTemp!=null) mySort=strTemp;
 strTemp = request.getParameter("mySort_method");
 if (strTemp!=null) mySort_method=strTemp;


      // The script defines setOpValue, which writes an operation name into the info form's op
      // field and submits that form. The batch buttons near the end of the page call it.
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>信息发布管理首页</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link href=\"../css/webstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<style type=\"text/css\">\r\n<!--\r\n.buttontable {\r\n\tbackground-color: #CCCCCC;\r\n\tborder-top-width: 1px;\r\n\tborder-right-width: 1px;\r\n\tborder-bottom-width: 1px;\r\n\tborder-left-width: 1px;\r\n\tborder-top-style: solid;\r\n\tborder-right-style: solid;\r\n\tborder-bottom-style: solid;\r\n\tborder-left-style: solid;\r\n\tborder-top-color: #F3F3F3;\r\n\tborder-right-color: #707070;\r\n\tborder-bottom-color: #707070;\r\n\tborder-left-color: #FFFFFF;\r\n\tfont-size: 12px;\r\n\ttext-decoration: none;\r\n}\r\na:link {\r\n\tcolor: #3366CC;\r\n\ttext-decoration: none;\r\n\tfont-size: 12px;\r\n}\r\na:visited {\r\n\tfont-size: 12px;\r\n\tcolor: #400040;\r\n\ttext-decoration: none;\r\n}\r\na:hover {\r\n\tfont-size: 12px;\r\n\tcolor: #FF9900;\r\n\ttext-decoration: none;\r\n}\r\n-->\r\n</style>\r\n<script language=\"JavaScript\" type=\"text/JavaScript\">\r\n<!--\r\n    function setOpValue(opValue){\r\n        document.info.op.value=opValue;\r\n");
      out.write("        document.info.submit();\r\n    }\r\n    function confirmSeq(){\r\n    \tif(confirm(\"您确定要将该信息置顶吗？\"))\r\n    \t\treturn true;\r\n    \telse\r\n    \t\treturn false;\r\n    }\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\">\r\n<center>\r\n\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" bgColor=#003366>\r\n    <tr>\r\n  \t  <td>\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" >\r\n          <tr>\r\n            <td class=\"14pttext\">\r\n            ");
 // Searching all subjects or the current enterprise shows a link back to this subject's list.
 // Otherwise the header shows the publish link and the subject's name.
 if(scope.equals("all")||scope.equals("ent")){ 
      out.write("\r\n            <a href=\"adminIndex.jsp?subject_id=");
      out.print(subject_id);
      out.write("\"><font face=\"楷体_GB2312\"  size=\"3\" color=white><u>返回管理</u></font></a>\r\n            <font face=\"楷体_GB2312\" color=white> | 所属栏目：<font face=\"幼圆\" color=\"#FF0080\">全部栏目</font></font>\r\n            ");
 }else{ 
      out.write("\r\n            <a href=\"edit.jsp?op=add&subject_id=");
      out.print(subject_id);
      out.write("\" class=\"blueline14pt\"><font color=\"#FFFFFF\"><strong>信息发布</strong></font></a>\r\n            <font face=\"楷体_GB2312\" color=white> | 所属栏目：<font face=\"幼圆\">");
      out.print(com.taltelin.modules.util.InfoTypeUtil.getInfoTypeName(subject_id));
      out.write("</font></font>\r\n            ");
 } 
      out.write("\r\n            ");
 if(client_id!=0){ 
      out.write("\r\n            <font face=\"楷体_GB2312\" color=red> | 所属企业：<font face=\"幼圆\"></font></font>\r\n            ");
 } 
      out.write("\r\n            ");
 // Both 0 and the -1 absent marker hide the issue number here, while the default query filters on
 // pc_id for any value other than -1.
 if(article_pc_id!=0&&article_pc_id!=-1){ 
      out.write("\r\n            <font face=\"楷体_GB2312\" color=red> | 所属期刊号：<font face=\"幼圆\">");
      out.print(article_pc_id);
      out.write("</font></font>\r\n            ");
 } 
      out.write("\r\n            </td><td align=\"right\">&nbsp; <a href=\"../virtual_files.jsp?dir=/\" target=\"content\"><font color=\"#FFFFFF\">网站管理</font></a></td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n  </tr>\r\n</table>\r\n\r\n  <table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\">\r\n    <tr>\r\n      <td width=\"50%\" class=\"buttontable\">\r\n        <table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n          <form name=\"search_form\" method=\"post\" action=\"adminIndex.jsp\">\r\n            <tr>\r\n              <td class=\"12pttext\">\r\n                <div align=\"left\">\r\n                  <input type=\"text\" name=\"keyword\" size=\"20\" value=\"");
      // Request values echoed into attributes go through htmlEscape, so a quote in the keyword
      // cannot end the value attribute early.
      out.print(htmlEscape(keyword));
      out.write("\">\r\n                  <font color=\"#808080\">&nbsp;在</font>\r\n                  <select name=\"scope\">\r\n                    <option value=\"current\">当前栏目</option>\r\n                    <option value=\"ent\" ");
      out.print(scope.equals("ent") ? "selected" : "");
      out.write(" >当前企业</option>\r\n                    <option value=\"all\" ");
      out.print(scope.equals("all") ? "selected" : "");
      out.write(" >全部栏目</option>\r\n                  </select>\r\n                  &nbsp;\r\n                  <input name=\"search\" type=\"submit\" class=\"buttontable\" value=\"搜索\" style=\"border:1px double rgb(88,88,88);font:10pt;cursor:hand\">\r\n                  <input type=\"hidden\" name=\"subject_id\" value=\"");
      out.print(subject_id);
      out.write("\">\r\n                  <input type=\"hidden\" name=\"mySort\" value=\"");
      out.print(htmlEscape(mySort));
      out.write("\">\r\n                  <input type=\"hidden\" name=\"mySort_method\" value=\"");
      out.print(htmlEscape(mySort_method));
      out.write("\">\r\n                </div>\r\n              </td>\r\n            </tr>\r\n          </form>\r\n        </table>\r\n      </td>\r\n      <td width=\"50%\" class=\"buttontable\">\r\n        <table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n          <form name=\"sort_form\" method=\"post\" action=\"adminIndex.jsp\">\r\n            <tr>\r\n              <td class=\"12pttext\"> <font color=\"#808080\" >全部信息&nbsp;按</font>\r\n                <select name=\"mySort\">\r\n                <option value=\"updated\">发布时间</option>\r\n                <option value=\"admin_name\" ");
      // Each option compares itself with the current mySort so the chosen sort stays selected
      // after reload. updated is the first option and has no check, so the browser shows it when
      // nothing else matches.
      out.print(mySort.equals("admin_name") ? "selected" : "");
      out.write(" >发布人员</option>\r\n                <option value=\"article_id\" ");
      out.print(mySort.equals("article_id") ? "selected" : "");
      out.write(" >信息编号</option>\r\n                <option value=\"title\" ");
      out.print(mySort.equals("title") ? "selected" : "");
      out.write(" >信息标题</option>\r\n                <option value=\"client_id\" ");
      out.print(mySort.equals("client_id") ? "selected" : "");
      out.write(" >所属企业</option>\r\n                </select>\r\n                <select name=\"mySort_method\">\r\n                  <option value=\"desc\">降序</option>\r\n                  <option value=\"asc\" ");
      out.print(mySort_method.equals("asc") ? "selected" : "");
      out.write(" >升序</option>\r\n                </select>\r\n                &nbsp;\r\n                <input name=\"sort\" type=\"submit\" class=\"buttontable\" value=\"排列\" style=\"border:1px double rgb(88,88,88);font:10pt;cursor:hand\">\r\n                <input type=\"hidden\" name=\"subject_id\" value=\"");
      out.print(subject_id);
      // The sort form repeats the search state as hidden fields, and the search form above repeats
      // the sort state, so submitting either form keeps both.
      out.write("\">\r\n                <input type=\"hidden\" name=\"keyword\" value=\"");
      out.print(htmlEscape(keyword));
      out.write("\">\r\n                <input type=\"hidden\" name=\"scope\" value=\"");
      out.print(htmlEscape(scope));
      out.write("\">         \r\n              </td>\r\n            </tr>\r\n          </form>\r\n        </table>\r\n      </td>\r\n  </tr>\r\n</table>\r\n\r\n</center>\r\n\r\n<table width=\"100%\" border=\"0\" align=\"center\" cellpadding=\"1\" cellspacing=\"1\">\r\n  <tr bgcolor=\"#F0F0F0\"> \r\n    <td colspan=\"8\" height=\"10\" class=\"12pttext\">&nbsp;</td>\r\n  </tr>\r\n  <tr bgcolor=\"#F0F0F0\"> \r\n    <td width=\"7%\" height=\"22\" class=\"14pttext\">&nbsp;</td>\r\n    <td height=\"22\" class=\"14pttext\" colspan=\"2\"> <font  face=\"华文细黑\">发布时间</font></td>\r\n    <td height=\"22\" colspan=\"2\" class=\"14pttext\"> <font  face=\"华文细黑\">信息标题</font></td>\r\n    <td width=\"13%\" height=\"22\" class=\"14pttext\"> <font  face=\"华文细黑\">发布人</font></td>\r\n    <td width=\"9%\" height=\"22\" class=\"14pttext\"> <font face=\"华文细黑\">修改人</font></td>\r\n    <td width=\"8%\" height=\"22\" class=\"14pttext\">&nbsp;</td>\r\n  </tr>\r\n  <form name=\"info\" method=\"post\" action=\"do_article.jsp\">\r\n    ");

      // Built as text in three parts: a fixed column list, then a where clause chosen by scope,
      // then an order by clause.
      String sql = "";
      StringBuffer strBuff = new StringBuffer();

      //Handle Search function
      strBuff.append("select article_id,title,sub_title,updated,createdby,updatedby from "+com.taltelin.common.db.TableNames.articleTable+" ");
        //search function.

      strTemp = request.getParameter("scope");

      // backslashes and quotes are doubled so the keyword stays inside the like literal
      String keywordSql = keyword.replace("\\", "\\\\").replace("'", "''");
      // A search runs only when the scope parameter was sent and both keyword and scope are
      // non-empty. keywordSql has quotes and backslashes doubled, so it's becomes it''s inside the
      // literal. For example, scope=current, keyword=news and subject_id=5 give where subject_id=5
      // and ( title like '%news%' or sub_title like '%news%' ). An unrecognised scope appends
      // nothing, so the select then has no where clause.
      if(strTemp!=null&&!keyword.equals("")&&!scope.equals("")){ 
        if(scope.equals("current")){
           strBuff.append(" where subject_id=");
           strBuff.append(subject_id);
           strBuff.append(" and ( title like '%");
           strBuff.append(keywordSql);
           strBuff.append("%' ");
           strBuff.append(" or sub_title like '%");
           strBuff.append(keywordSql);
           strBuff.append("%' ) ");
        }else if(scope.equals("ent")){
           strBuff.append(" where client_id=");
           strBuff.append(client_id);
           strBuff.append(" and ( title like '%");
           strBuff.append(keywordSql);
           strBuff.append("%' ");
           strBuff.append(" or sub_title like '%");
           strBuff.append(keywordSql);
           strBuff.append("%' ) ");
        }else if(scope.equals("all")){
           strBuff.append(" where ( title like '%");
           strBuff.append(keywordSql);
           strBuff.append("%' ");
           strBuff.append(" or sub_title like '%");
           strBuff.append(keywordSql);
           strBuff.append("%' ) ");
        }
      } else{ 
        // Without a search the list covers only this subject, narrowed to one issue when the
        // session holds article_pc_id.
        strBuff.append(" where subject_id=");
        strBuff.append(subject_id);
        strBuff.append(" ");
        if (article_pc_id!=-1){
                strBuff.append(" and pc_id=");
                strBuff.append(article_pc_id);
        }
      }

      //handle sort function.

      strTemp = request.getParameter("mySort_method");
      // only a plain column name and asc/desc may reach the order by clause
      if(strTemp!=null&&!mySort.equals("")&&!mySort_method.equals("")
          &&mySort.matches("\\w+")&&(mySort_method.equalsIgnoreCase("asc")||mySort_method.equalsIgnoreCase("desc"))){ 
        // Reached only when the mySort_method parameter was sent, mySort is one run of letters,
        // digits or underscores, and the method is asc or desc in any case. For example
        // mySort=title with ASC gives order by title ASC.
        strBuff.append(" order by ");
        strBuff.append(mySort);
        strBuff.append(" ");
        strBuff.append(mySort_method);
      }else{
        // Every other case, including a rejected column or method, sorts by top_tag descending and
        // then by updated descending.
        strBuff.append(" order by top_tag desc ,updated desc");
      }

      sql=strBuff.toString();

      // 13 rows per page. toPage defaults to 1, and a non-numeric value throws from parseInt.
      int pageSize = 13;
      int toPage = 1;
      String str = request.getParameter("toPage");
      if (str != null)
      toPage = Integer.parseInt(str);
      // PagedQuery gets the finished SQL, the page size and the target page. gotoPage returns that
      // page's rows as maps keyed by column name, which the loop reads.
      com.taltelin.common.db.PageInfo pagedQuery = new com.taltelin.common.db.PagedQuery(sql, pageSize, toPage);
      java.util.List list = pagedQuery.gotoPage(toPage);
      int total = list.size();
      // An empty result prints one notice row and skips the rows, the hidden fields and the pager
      // in the else branch.
      if (total==0){ 
      out.write("\r\n    <tr bgcolor=\"#FFFFFF\"> \r\n      <td height=\"30\" colspan=\"8\" class=\"14pttext\">&nbsp;&nbsp;尚无相关信息</td>\r\n    </tr>\r\n    <tr> \r\n      <td colspan=\"8\" height=\"20\" class=\"buttontable\">&nbsp;</td>\r\n    </tr>\r\n    ");
      }else{
      boolean itemp =false;
      int count = 0;
      boolean bYX = true;
      boolean IsManager = false;
      // Bounded by both pageSize and the list size, so a short last page stops at its own length.
      for(int i=0;(i<pageSize)&&(i<total);i++){
  Map vector = (Map)list.get(i);
  // Numeric columns are read through toString and parseInt, so a null article_id, createdby or
  // updatedby throws NullPointerException.
  int curr_article_id = Integer.parseInt(vector.get("article_id").toString());
  int curr_createdby = Integer.parseInt(vector.get("createdby").toString());
  int curr_updatedby = Integer.parseInt(vector.get("updatedby").toString());

      out.write("\r\n    <tr bgcolor=\"#F0F0F0\"> \r\n      <td width=\"7%\" height=\"22\" class=\"12pttext\"> \r\n        <div align=\"center\"> \r\n          ");
        if(curr_createdby == user_id || bYX ){ 
      out.write("\r\n          <input type=\"checkbox\" name=\"article_id\" value=\"");
      out.print(curr_article_id);
      out.write("\">\r\n          ");
 }else{ 
    out.print("--");
  } 
      out.write("\r\n        </div>\r\n      </td>\r\n      <td height=\"22\" class=\"12pttext\" colspan=\"2\">");
      // Shows the first 16 characters of the update value's string form. A shorter string throws
      // StringIndexOutOfBoundsException.
      out.print(vector.get("updated").toString().substring(0,16));
      out.write("</td>\r\n      <td height=\"22\" colspan=\"2\" class=\"12pttext\"> <a href=\"template.jsp?article_id=");
      out.print(curr_article_id);
      out.write("\" target=\"_blank\">");
      // String.valueOf turns a null title into the text null instead of throwing.
      out.print(htmlEscape(String.valueOf(vector.get("title"))));
      out.write(" \r\n        ");
      String strST = vector.get("sub_title").toString();
        // A non-empty sub title follows the title in parentheses and is escaped the same way.
        if(!strST.equals("")&&strST!=null){  
      out.write("\r\n        （－－");
      out.print(htmlEscape(strST));
      out.write("） \r\n        ");
 } 
      out.write("\r\n        </a> </td>\r\n      <td width=\"13%\" height=\"22\" class=\"12pttext\">");
      out.print(com.taltelin.modules.util.SysUserUtil.getNameFromUid(curr_createdby));
      out.write("</td>\r\n      <td width=\"9%\" height=\"22\" class=\"12pttext\">");
      // An updatedby of 0 prints dashes instead of looking up a user name.
      out.print(curr_updatedby==0 ? "-----" : com.taltelin.modules.util.SysUserUtil.getNameFromUid(curr_updatedby));
      out.write("</td>\r\n      <td width=\"8%\" height=\"22\" class=\"12pttext\"> \r\n        <div align=\"center\"> \r\n          ");
 if(curr_createdby==user_id||bYX){ 
      out.write("\r\n          <a href=\"edit.jsp?op=update&subject_id=");
      out.print(subject_id);
      out.write("&id=");
      out.print(curr_article_id);
      out.write("\">修改</a> \r\n          ");
 }else{
    out.print("----");
        } 
      out.write("\r\n        </div>\r\n      </td>\r\n      ");

      }

			 //form query string for page transmission

         strBuff = new StringBuffer();
         // Rebuilds this page's URL from the current state, URL-encoding each text value in GBK to
         // match the page encoding. For example, a space in the keyword becomes a plus sign.
         strBuff.append("adminIndex.jsp?subject_id=");
         strBuff.append(subject_id);
         strBuff.append("&keyword=");
         strBuff.append(java.net.URLEncoder.encode(keyword, "GBK"));
         strBuff.append("&scope=");
         strBuff.append(java.net.URLEncoder.encode(scope, "GBK"));
         strBuff.append("&mySort=");
         strBuff.append(java.net.URLEncoder.encode(mySort, "GBK"));
         strBuff.append("&mySort_method=");
         strBuff.append(java.net.URLEncoder.encode(mySort_method, "GBK"));
   // Captured before toPage is appended, because the pager links and the go form each add their
   // own page number to this base.
   String strtempUrl = strBuff.toString();

         strBuff.append("&toPage="+toPage);

         // The full URL, including the current page.
         String targetUrl = strBuff.toString();

                  try{
		session.removeAttribute("targetUrl");
	}catch(Exception e){}

        // The URL of the current view is kept in the session under targetUrl. It is also posted as
        // a hidden field with the info form to do_article.jsp.
        session.setAttribute("targetUrl",targetUrl);

      out.write("\r\n      <input type=\"hidden\" name=\"op\" value=\"\">\r\n      <input type=\"hidden\" name=\"subject_id\" value=\"");
      out.print(subject_id);
      out.write("\">\r\n      <input type=\"hidden\" name=\"targetUrl\" value=\"");
      // Escaped because the URL holds & separators and user text. The browser turns the entities
      // back into characters when it submits the form.
      out.print(htmlEscape(targetUrl));
      out.write("\">\r\n  </form>\r\n  <tr bgcolor=\"#F0F0F0\"> \r\n    <td colspan=\"8\" height=\"10\" class=\"12pttext\">&nbsp;</td>\r\n  </tr>\r\n  ");
    // Paging values are read after gotoPage has run on the same PagedQuery.
    int pageCount = pagedQuery.getPageCount();
    boolean hasPrevious = pagedQuery.hasPrevious();
    boolean hasNext = pagedQuery.hasNext();
    int previousPage = pagedQuery.getPreviousPage();
    int nextPage = pagedQuery.getNextPage();
    int pageNum = pagedQuery.getPageNum();
      out.write("\r\n  <script language=\"javascript\">\r\n\t\t\tfunction doit() {\r\n\t\t\tvar page=document.goform.toPage.value;\r\n\t\t\tif (isNaN(page) || page<1) {\r\n\t\t\talert(\"跳转页码不正确！请重试。\");\r\n\t\t\tdocument.goform.toPage.focus();\r\n\t\t\tdocument.goform.toPage.value=\"\";\r\n\t\t\treturn false;\r\n\t\t\t} else {\r\n\t\t\treturn true;\r\n\t\t\t}}\r\n  </script>\r\n  <script language=\"javascript\">\r\n<!-- Begin\r\nvar checkflag = \"false\";\r\nfunction check(field) {\r\n\tif (checkflag == \"false\") {\r\n\t\tfor (i = 0; i < field.length; i++) {\r\n\t\tfield[i].checked = true;}\r\n\t\tcheckflag = \"true\";\r\n\t\treturn \"取消\";\r\n\t} else {\r\n\t\tfor (i = 0; i < field.length; i++) {\r\n\t\tfield[i].checked = false; }\r\n\t\tcheckflag = \"false\";\r\n\t\treturn \"全选\";\r\n\t}\r\n}\r\n// End -->\r\n</script>\r\n  <form name=\"goform\" method=\"post\" action=\"");
      // The go form posts toPage as a field to the base URL. The doit check in the page rejects
      // non-numbers and values below 1 before the form is sent.
      out.print(htmlEscape(strtempUrl));
      // The move, link and delete buttons each ask for confirmation. Each then sets op to
      // beforeMove, beforeCopy or delete and submits the info form with the checked article ids.
      out.write("\" onsubmit=\"return doit();\">\r\n    <tr> \r\n      <td height=\"25\" width=\"7%\" bgcolor=\"#CCCCCC\" > \r\n        <div align=\"center\"> \r\n          <input type=\"button\" class=\"buttontable\" value=\"全选\" onClick=\"this.value=check(document.info.article_id)\" style=\"border:1px double rgb(88,88,88);font:10pt;cursor:hand\">\r\n        </div>\r\n      </td>\r\n      <td height=\"25\" width=\"9%\" bgcolor=\"#CCCCCC\"> \r\n        <div align=\"center\"> \r\n          <input type=\"button\" class=\"buttontable\" value=\"移动\" onClick=\"if (confirm('您确定要移动被选信息到其他栏目吗？')) setOpValue('beforeMove')\" style=\"border:1px double rgb(88,88,88);font:10pt;cursor:hand\" name=\"button\">\r\n        </div>\r\n      </td>\r\n\t  <td width=\"9%\" height=\"25\" align=\"left\" bgcolor=\"#CCCCCC\">        <div align=\"center\">        </div>\r\n        <div align=\"center\">\r\n          <input type=\"button\" class=\"buttontable\" value=\"链接\" onClick=\"if (confirm('您确定要链接被选信息到其他栏目吗？')) setOpValue('beforeCopy')\" style=\"border:1px double rgb(88,88,88);font:10pt;cursor:hand\" name=\"button3\">\r\n        </div>\r\n\t\t</td>\t\t\t\r\n");
      out.write("\t\r\n      <td width=\"8%\" height=\"25\" align=\"center\" bgcolor=\"#CCCCCC\"><input type=\"button\" class=\"buttontable\" value=\"删除\" onClick=\"if (confirm('您确定要删除所有被选信息吗？')) setOpValue('delete')\" style=\"border:1px double rgb(88,88,88);font:10pt;cursor:hand\" name=\"button2\"></td>\r\n      <td width=\"36%\" align=\"left\" bgcolor=\"#CCCCCC\">     \r\n      ");
 // The first and last links appear only when the current page is not already the first or last,
 // while previous and next follow PagedQuery's hasPrevious and hasNext. For example, on page 3 of
 // 5 all four are links, with last pointing at toPage=5.
 if (pageNum > 1) {
        out.print("\r\n        <a href=\""+htmlEscape(strtempUrl)+"&toPage=1\" class=\"black\">首页</a>\r\n        ");
      }else{
        out.print("\r\n        <span class=\"12pttext\">首页</span>\r\n        ");
    }
      out.write('\r');
      out.write('\n');
 if (hasPrevious) {  
      out.write("\r\n");
      out.write("<a href=\""+htmlEscape(strtempUrl)+"&toPage="+previousPage+"\" class=\"black\">上一页</a>");
      out.write("\r\n");
 }else{ 
      out.write("\r\n");
      out.write("<span class=\"12pttext\">上一页</span>");
      out.write("\r\n");
 } 
      out.write('\r');
      out.write('\n');
 if (hasNext) { 
      out.write("\r\n");
      out.write("<a href=\""+htmlEscape(strtempUrl)+"&toPage="+nextPage+"\" class=\"black\">下一页</a>");
      out.write("\r\n");
 }else{ 
      out.write("\r\n");
      out.write("<span class=\"12pttext\">下一页</span>");
      out.write("\r\n");
 } 
      out.write('\r');
      out.write('\n');
 if(pageNum<pageCount){
         out.write("\r\n");
      out.write("<a href=\""+htmlEscape(strtempUrl)+"&toPage="+pageCount+"\" class=\"black\">末页</a>");
      out.write("\r\n");
       }else{
       out.write("\r\n");
      out.write("<span class=\"12pttext\">末页</span>");
      out.write("\r\n");
     }
      out.write("\r\n&nbsp;<span class=\"12pttext\">共");
      out.print(pageCount);
      out.write("页</span>&nbsp; </td>\r\n      <td height=\"25\" colspan=\"3\" class=\"buttontable\"><span class=\"12pttext\">当前第");
      out.print(pageNum);
      out.write("页&nbsp;</span><span class=\"12pttext\">到第</span>\r\n        <input name=\"toPage\" type=\"text\" class=\"bidform\" value=\"");
      out.print(pageNum);
      out.write("\" size=\"2\" maxlength=\"5\">\r\n        <span class=\"12pttext\">页&nbsp;\r\n        <input name=\"submit\" type=\"submit\" style=\"border:1px double rgb(88,88,88);font:10pt;cursor:hand\" value=\"GO\">\r\n        </span></td>\r\n    </tr>\r\n  </form>\r\n  ");
}
      out.write("\r\n</table>\r\n\r\n</body>\r\n</html>\r\n\r\n");
}

    } catch (Throwable t) {
      // SkipPageException only stops page processing and is otherwise dropped. Any other throwable
      // discards the unflushed buffer and is passed to the page context's error handling, but only
      // if the page context was created.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the redirect and errors, and returns the page context to the
      // shared factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Renders one mail folder of the signed-in user as an HTML list of private knowledge items, with
 * search, paging and a remove-all action. The request's folder name picks the container id: inbox
 * uses the pctn_id parameter, and sentbox, tempbox and trash use ids parsed from a '#'-separated
 * folder string that is loaded on demand. A container flagged as a folder is redirected to the
 * attachment list, and one that fails the access check is redirected to an error page. Otherwise
 * the page may remove all items (POST only) and then queries one page of items plus a total count.
 * It then draws the rows, a pager in blocks of ten, a search form and hidden forms that carry
 * state between requests.
 */
package jsp.mail;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.db.BitStatus;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.kldg.KmCtnPrivateObj;
import com.taltelin.modules.kldg.KmKldgPrivateObj;
import com.taltelin.modules.mail.MailDaoFactory;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.system.ServiceLocator;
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

public final class mailf_005flist_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Replaces the five HTML-special characters with entities so decoded titles and user names can
   * be printed as element text; null input comes back as null. For example, a<b becomes a&lt;b.
   */
  private static String htmlEscape(String s) {
    if (s == null) return null;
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

  /**
   * Runs once before any request, reading the EL expression factory and the annotation processor
   * (a servlet-context attribute keyed by its class name) from the shared servlet context.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Handles every request. The body is wrapped twice: the inner catch turns any Exception into a
   * ServletException, and the outer catch sends any Throwable except SkipPageException to the
   * page's error handling.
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
      response.setContentType("text/html; charset=GBK");
      // Arguments set error.jsp as the error page, require a session, and use an 8192-character
      // buffer that flushes automatically.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");

try {
    // Stops with no further output when no user id is available; the three line breaks written
    // above have already gone to the buffer.
    Integer userId = SessionHelper.requireUserId(request,response);
    if (userId == null) return;
    Integer clientId = SessionHelper.requireClientId(request,response);
	// Only entries 2, 3 and 5 of the skin colour array are used, as table background colours
	// further down.
	String[] ___colors = SessionHelper.getSkinColorsForRequest(request);
	String color10      = ___colors[2];
	String color11      = ___colors[3];
	String color14      = ___colors[5];
	
	
	DateHelper dHelper   = new DateHelper();
	String startYear     = dHelper.getYear();
	String startMonth    = dHelper.getMonth();
	boolean isWindowsOS  = ServerConfig.isWindowsHost();
	MailDaoFactory.createMailStore();
	ServiceLocator.init();
	KnowledgeService svr = ServiceFactory.createCacheStore();
	
		
	String folder_cname   = "";
	String from_account	  = MailSupport.getUserIdString(request);
	String mail_id		  =MailSupport.getMailId(request);
	String password		  = MailSupport.getMailPass(request);
	// Defaults to inbox when absent; this value decides both the container id and the heading
	// text.
	String folder		  = TextUtils.getRequestParamGbk(request,"folder", "inbox");
	
	int ifsearch          = TextUtils.getIntParam(request,"ifsearch", 0);

    String loginfo=MailSupport.getMailId(request);
	
	int pctn_id = TextUtils.getIntParam(request,"pctn_id",0);//文件夹主键
	String mailDir = MailSupport.getMailDir(request);//发件箱#草稿箱#垃圾箱文件夹主键
	
  // When the stored folder-id string lacks '#', it is reloaded from the service for this user and
  // client and stored again, then read back so the parsing below sees the fresh value.
  if(-1==mailDir.indexOf("#")){
  	 MailSupport.setMailDir(request,svr.loadMailFolderIds(userId,clientId));
	   mailDir = MailSupport.getMailDir(request);
  }
	
	// Fields 0, 1 and 2 of the '#'-separated string are the sent, draft and trash container ids. A
	// parse failure is swallowed: ids parsed before it keep their values and the rest stay 0.
	int SentBox_pctn_id=0,TempBox_pctn_id=0,Trash_pctn_id=0;
	try{
	SentBox_pctn_id = BitStatus.parseIntField(mailDir,0);
	TempBox_pctn_id = BitStatus.parseIntField(mailDir,1);
	Trash_pctn_id = BitStatus.parseIntField(mailDir,2);
	}catch(Exception e){}

	// Only these three names replace pctn_id; inbox and any other name keep the value from the
	// request parameter.
	if(folder.equals("sentbox")){pctn_id=SentBox_pctn_id;}
	else if(folder.equals("tempbox")){pctn_id=TempBox_pctn_id;}
	else if(folder.equals("trash")){pctn_id=Trash_pctn_id;}
	
	// A container whose isfolder flag equals "Y" is not listed here; a script sends the browser to
	// the attachment list for the same pctn_id, and the return skips all other output.
	KmCtnPrivateObj kmObj=svr.getPrivateContainer(pctn_id);
	if(kmObj!=null&&kmObj.getIsfolder()!=null&&kmObj.getIsfolder().equals("Y")){
		out.write("\r\n    <script>\r\n    window.location=\"");
        out.print(request.getContextPath());
        out.print( "/kldg_private/listpkldg_att.jsp?pctn_id=" + pctn_id);
        out.write("\";\r\n    </script>\r\n    ");
		return;
	}
	
	// Read access to the container is checked with level 1; on failure the else branch at the end
	// writes a redirect script instead of the page.
	if(svr.checkAccess(pctn_id, 1, request, response)){	

	// Requires both actiontype=removeAll and a POST, so a plain link or GET with that parameter
	// removes nothing. Removal runs before the list query, so the rows shown afterwards already
	// reflect it.
	if(TextUtils.getRequestParam(request,"actiontype","").trim().equals("removeAll") && "POST".equalsIgnoreCase(request.getMethod())){
		svr.removeAll(userId.intValue(),pctn_id);
	}

      out.write("\r\n<html>\r\n<head>\r\n<title>:::ACME KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
      out.print( WebScriptHelper.frameLoginScript(request,response));
      out.print( WebScriptHelper.shortcutKeyScripts(request));
      // Client scripts keep all list state in frm_list: movePage sets the page and resubmits it.
      // search resets to page 1 and copies the search fields in. viewkldg retargets frm_list to
      // mailf_view.jsp with the chosen id. doRemoveAll posts form_submit back to this page.
      out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script language=\"javascript\">\r\n    function movePage(page) {\r\n        document.frm_list.pageNumber.value = page;\r\n        document.frm_list.submit();\r\n    }\r\n\r\n    function search() {\r\n        document.frm_list.pageNumber.value = 1;\r\n        document.frm_list.search_key.value = document.frm_search.search_key.value;\r\n        document.frm_list.search_term.value = document.frm_search.search_term.value;\r\n        document.frm_list.submit();\r\n    }\r\n\r\n    function viewkldg(k_id) {\r\n        document.frm_list.action = \"");
      out.print(request.getContextPath());
      out.write("/mail/mailf_view.jsp\";\r\n        document.frm_list.pk_id.value = k_id;\r\n        document.frm_list.submit();\r\n    }\r\n    \r\n    function doRemoveAll() {\r\n      document.form_submit.actiontype.value = \"removeAll\";\r\n      document.form_submit.submit();\r\n    }\r\n    \r\n    function sendPass() { \r\n\talert(\"密码已发送到你的邮箱,请到收件箱中查看!\");       \r\n        document.frm_parse.submit();\r\n    }\r\n    \r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");
      out.print( WebScriptHelper.contextMenuBlockAttr());
      out.write(" bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n");
      // Includes the mail side menu with pop_id=0 and flushes first. The literal name has no '?',
      // so '?' is always the separator used.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "side_mail_menu.jsp" + (("side_mail_menu.jsp").indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("pop_id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()), out, true);
      out.write("\r\n\t\t<td width=597 valign=top>\r\n\t\t\t<table cellpadding=0 cellspacing=0 border=0>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td><img src=\"../images/table/p_dot.gif\" width=825 height=15 border=0></td>\r\n\r\n          <td rowspan=2>&nbsp;</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td width=825>\r\n\r\n            <table cellpadding=0 cellspacing=0 border=0>\r\n\r\n              <tr>\r\n                <td bgcolor=");
      out.print(color14);
      out.write(" width=825>\r\n                  <table cellpadding=1 cellspacing=1 border=0 width=100%>\r\n                    <tr>\r\n                      <td bgcolor=\"");
      out.print(color11);
      out.write("\" width=100% height=25 class=\"t4\" valign=middle>\r\n                        <table width=\"800\" border=0 cellpadding=1 cellspacing=1>\r\n                          <tr>\r\n                            <td width=24 align=right><img src=../images/icon/conf_folder-1.gif></td>\r\n                            <td class=\"t1\">\r\n                            ");

							// folder_cname is always empty here, so each test compares against the
							// bare folder name; any unrecognised name gets the fallback heading.
							if(folder.equalsIgnoreCase("inbox")){
								out.print("收件箱");
							} else if(folder.equalsIgnoreCase(folder_cname+"sentbox")){
								out.print("发件箱");
							} else if(folder.equalsIgnoreCase(folder_cname+"tempbox")){
								out.print("草稿箱");
							} else if(folder.equalsIgnoreCase(folder_cname+"trash")){
								out.print("垃圾箱");
							} else {
								out.print("未定义");
							}							

							
      out.write("</td>                            \r\n                            <td  align=\"right\" class=\"t1\">&quot;");
      out.print( SessionHelper.getUserName(request) );
      out.write("&quot;&lt;");
      out.print( loginfo );
      out.write("&gt;&nbsp;&nbsp;<a href=\"javascript:sendPass()\"><font color=\"#ff0000\"><b>【邮件客户端】</b></font></a></td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>                      \r\n                    </tr>\r\n                  </table>\r\n                </td>                \r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=2 border=0></td>\r\n              </tr>\r\n              ");
	String search_key  = TextUtils.getRequestParamGbk(request,"search_key", "");
	String search_term = TextUtils.getRequestParamGbk(request,"search_term", "");
// Both default when absent: page 1 and 10 items per page.
int pageNumber    = TextUtils.getIntParam(request,"pageNumber", 1);
int itemPerPage   = TextUtils.getIntParam(request,"itemPerPage", 10);
// Fetches only the items of the requested page; the total count below is taken with the same
// container, user and search filters so the pager matches the list.
List kldgObj_list=svr.listPrivateKldg(pctn_id,userId.intValue(),search_key,search_term,pageNumber,itemPerPage);


  int dots = 10;
  long totalRecord = 1;
  long totalPages = 1;
  long startPages = 1;
  long endPages = 1;
  // Rounds the page count up. For example, 23 records at 10 per page give 23%10=3, so 23/10+1=3
  // pages. Zero records give 0 pages, which is raised to 1. An itemPerPage of 0 throws
  // ArithmeticException, which ends up in the outer error handling.
  totalRecord=svr.countPrivateKldg(pctn_id,userId.intValue(),search_key,search_term);
  //计算页数
  if(totalRecord%itemPerPage == 0){
  totalPages=totalRecord/itemPerPage;
  if(totalPages==0){ totalPages=1;  }
  }
  else{ totalPages=totalRecord/itemPerPage+1;  }

  //计算选页框
  if(totalPages%dots==0){ endPages=totalPages/dots;  }
  else { endPages=totalPages/dots+1; }

  // endPages is the number of 10-page blocks (25 pages give 3), and currblock is the block holding
  // the current page. For example, page 14 gives (14-1)/10+1=2.
  int currblock =(pageNumber-1)/dots+1;

      out.write("\r\n            \r\n                                \r\n                    <tr align=left>                    \r\n                      <td width=\"78\"><a href=\"javascript:doRemoveAll()\"><img src=\"../images/button/btn_removeall.gif\" border=0></a></td>\r\n                     \r\n                    </tr>\r\n           \r\n                    <tr>\r\n                      <td colspan=10><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                    </tr>                   \r\n                     <tr>\r\n                      <td colspan=10 bgcolor=\"");
      out.print(color14);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=825 height=3 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=10 class=t1>\r\n                      \r\n                      </td>\r\n                    </tr>\r\n                    <table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td bgcolor=838582><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=100% bgcolor=\"#BBCFE6\" class=t1 height=\"21\">\r\n              <tr>\r\n                <td width=55 align=center>序号</td>\r\n                <td align=center>标题</td>\r\n                <td width=50>作者</td>\r\n                <td width=120 align=center>注册日期</td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n");
      out.write("        </tr>\r\n        <tr>\r\n          <td bgcolor=838582><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n        </tr>\r\n       \r\n        <tr>\r\n          <td>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=100% class=t1>\r\n");
// An empty result shows a single message row; the loop below then draws nothing.
if(kldgObj_list.size()<1){
      out.write("\r\n              <tr height=25>\r\n                <td colspan=5 align=center>没有可查阅的知识。</td>\r\n              </tr>\r\n");
}
for(int i=0;i<kldgObj_list.size();i++){ 
KmKldgPrivateObj  kldgObj=(KmKldgPrivateObj) kldgObj_list.get(i);
// Titles are stored encoded with a per-item cipher type and are decoded before escaping for
// output.
String title                = svr.decodeTitle(kldgObj.getTitle(),kldgObj.getCipherType());
      out.write("\r\n              <tr height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\">\r\n                <td width=55 align=center>");
      out.print(kldgObj.getKlId() );
      out.write("</td>\r\n                <td><a href=\"javascript:viewkldg(");
      out.print(kldgObj.getKlId());
      out.write(")\">");
      out.print(htmlEscape(title));
      out.write("</a></td>\r\n                <td width=50 align=center>");
      // The author cell stays empty when the creator id is null or 0; otherwise the looked-up name
      // is escaped.
      out.print( kldgObj.getCreatedby()!=null && kldgObj.getCreatedby().intValue() !=0 ? htmlEscape(SystemLookup.getUserName(kldgObj.getCreatedby())) :""  );
      out.write("</td>\r\n                <td width=120 align=center>");
      // Keeps the first 16 characters of the creation value's string form; a shorter string would
      // throw StringIndexOutOfBoundsException.
      out.print( kldgObj.getCreated().toString().substring(0,16));
      out.write("</td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=5 bgcolor=#9C958F><img src=\"../images/table/p_dot.gif\"  border=0></td>\r\n              </tr>\r\n");
}
      out.write("\r\n\r\n            </table>\r\n           \r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td align=center bgcolor=\"#D2DEEB\">                 \r\n                  <table border=0 cellpadding=0 cellspacing=2 class=\"t1\" >\r\n                    <tr><td>\r\n                    ");
// On page 1 the first and previous buttons are plain images. Otherwise first always links to page
// 1, and previous links only when a block exists before the current one.
if(pageNumber==1){

      out.print("<img src=../images/button/t_first.gif border=0></td><td><img src=../images/button/t_prev.gif border=0></td>");

}else{

      out.print("<a href='javascript:movePage(1)'><img src=../images/button/t_first.gif border=0></a></td><td>");
     if(currblock==1){
      out.print("<img src=../images/button/t_prev.gif border=0></td>");

      }else{

      // Previous jumps to the last page of the previous block. For example, in block 2 it links to
      // page (2-1)*10=10.
      out.print("<a href='javascript:movePage("+(currblock-1)*dots+")'><img src=../images/button/t_prev.gif border=0></a></td>");
      }

  }
  out.print("<td align=center>&nbsp;&nbsp;");
 // The last block may be partly beyond the real page count, so it is drawn differently from full
 // blocks.
 if(currblock==endPages){
    // Walks the ten slots of the current block. For block 3 that is j=21 through 30.
    for(int j=1+(currblock-1)*dots;j<1+currblock*dots;j++){
      if(j<=totalPages){
          if(j==pageNumber){

     out.print("<font color=red>["+j+"]</font>");

          }else{

      out.print("<a href='javascript:movePage("+j+")'>["+j+"]</a>");}
          }else{

          // Slots past totalPages stay visible but greyed and unlinked. With 23 pages, slots 24 to
          // 30 are drawn this way.
          out.print("<font color='#aaaaaa'>["+j+"]</font>");

                }
    }
  }else{
    // A block that is not the last always has ten real pages, so every slot except the current
    // page is a link.
    for(int j=1+(currblock-1)*dots;j<1+currblock*dots;j++){
      if(j==pageNumber){

      out.print("<font color=red>["+j+"]</font> ");

    }
    else{

      out.print("<a href='javascript:movePage("+j+")'>["+j+"]</a> ");
    }
    }
  }

  out.print("&nbsp;&nbsp;</td><td>");

// Next and last are inactive only when the current page equals totalPages.
if(pageNumber==totalPages){

       out.print("<img src=../images/button/t_next.gif border=0></td><td><img src=../images/button/t_last.gif border=0></td>");

}else{

// In the last block next stays inactive, but last is still linked below.
if(currblock==endPages){

       out.print("<img src=../images/button/t_next.gif border=0></td><td>");

}else{
      // Next jumps to the first page of the following block. For example, in block 2 it links to
      // 2*10+1=21.
      out.print("<a href='javascript:movePage("+( (currblock * dots)+1 )+")'><img src=../images/button/t_next.gif border=0></a></td><td>");

      }
      out.print("<a href='javascript:movePage("+totalPages+")'><img src=../images/button/t_last.gif border=0></a></td>");



}
      out.write("\r\n                    </tr>\r\n                  </table>\r\n                    <tr>\r\n                      <td colspan=10 bgcolor=\"");
      out.print(color14);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=10><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                    </tr>   \r\n                                       \r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n          <td>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n              <form name=frm_search onSubmit=\"search(); return false;\">\r\n              <tr align=right>\r\n                <td width=\"56%\">\r\n                  <select name=\"search_key\">\r\n                      <option value=\"");
      out.print("title");
      out.write('"');
      out.write(' ');
      // Marks the option matching the current search_key as selected, so the chosen field survives
      // a reload.
      out.print(search_key.equals("title") ? "selected" : "");
      out.write(">知识名称</option>\r\n                      <option value=\"");
      out.print("keyword");
      out.write('"');
      out.write(' ');
      out.print(search_key.equals("keyword") ? "selected" : "");
      out.write(">关键字</option>\r\n                      <option value=\"");
      out.print("createdby");
      out.write('"');
      out.write(' ');
      out.print(search_key.equals("createdby") ? "selected" : "");
      out.write(">注册ID</option>\r\n                  </select>\r\n                </td>\r\n                <td width=\"39%\">\r\n                  <input type=\"text\" size=40 name=\"search_term\" value=\"");
      // The search term goes into a double-quoted attribute, so its double quotes are escaped
      // first.
      out.print(TextUtils.escapeDoubleQuotes(search_term));
      // frm_search is never posted itself: its onSubmit runs search() and returns false, so
      // frm_list carries the search.
      out.write("\">\r\n                </td>\r\n                <td width=\"5%\"><input type=image src=\"../images/button/search_search2.gif\" width=\"43\" height=\"20\" border=0></a></td>\r\n              </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n\r\n<!------------------------ data form ----------------------------------------->\r\n <form name=form_submit method=post action=\"\">\r\n                    <input type=hidden name=actiontype>\r\n                    <input type=hidden name=pageNumber value=\"");
      out.print(pageNumber);
      out.write("\">\r\n                    <input type=hidden name=itemPerPage value=\"");
      out.print(itemPerPage);
      out.write("\">\r\n                    <input type=hidden name=itemlist>\r\n                    <input type=hidden name=origin_folder value=\"");
      out.print(TextUtils.escapeDoubleQuotes(folder));
      out.write("\">\r\n                    <input type=hidden name=folder value=\"");
      out.print(TextUtils.escapeDoubleQuotes(folder));
      // form_submit posts to the current URL (empty action) with the page, folder and container,
      // so a remove-all reloads the same view.
      out.write("\">\r\n                    <input type=hidden name=des_folder>\r\n                    <input type=hidden name=ifsearch value=\"0\">\r\n                    <input type=hidden name=op value=\"\">\r\n                    <input type=hidden name=\"pctn_id\" value=\"");
      out.print(pctn_id);
      // frm_list holds every value needed to rebuild the list: container, search, page, folder and
      // page size. Paging and opening an item both reuse it.
      out.write("\">\r\n</form>                       \r\n<form name=frm_list method=\"post\" action=\"\">\r\n    <input type=hidden name=\"pctn_id\" value=\"");
      out.print( pctn_id );
      out.write("\">\r\n    <input type=hidden name=\"pk_id\">\r\n    <input type=hidden name=\"search_key\" value=\"");
      out.print(TextUtils.escapeDoubleQuotes(search_key));
      out.write("\">\r\n    <input type=hidden name=\"search_term\" value=\"");
      out.print(TextUtils.escapeDoubleQuotes(search_term));
      out.write("\">\r\n    <input type=hidden name=\"pageNumber\" value=\"");
      out.print(pageNumber);
      out.write("\">\r\n    <input type=hidden name=\"folder\" value=\"");
      out.print(TextUtils.escapeDoubleQuotes(folder));
      out.write("\">\r\n    <input type=hidden name=\"itemPerPage\" value=\"");
      out.print( itemPerPage);
      // frm_parse targets the small mail_send iframe, so sending the password to send_pass.jsp
      // leaves this page in place; sendPass shows its alert before submitting.
      out.write("\">\r\n</form>\r\n             \r\n            </table>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\r\n      <img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n\t</tr>\r\n</table>\r\n<iframe name=mail_send src=\"\" scrolling=\"No\" height=22 width=100%  frameborder=\"0\"></iframe></td>\r\n<form name=frm_parse method=\"post\" target=\"mail_send\" action=\"send_pass.jsp\" >\r\n    <input type=hidden name=\"user_id\" value=\"");
      out.print(userId );
      out.write("\">\r\n    <input type=hidden name=\"mail_id\" value=\"");
      out.print(mail_id);
      out.write("\">    \r\n</form>\r\n\r\n<!------------------------------- FORM END ------------------------------------>\r\n\r\n</body>\r\n</html>\r\n");

	} else {
	   // Reached only when the access check fails; the page body is replaced by a script that
	   // redirects to the home error page with msg_type=4.
	   out.println("<script>");
	out.println("window.location='"+request.getContextPath()+"/home/" + "home_error.jsp?msg_type=4'");
	out.println("</script>");
    } 

} catch (Exception e) {
    // 出错时交由错误页处理
    throw new ServletException(e);
    }

    } catch (Throwable t) {
      // SkipPageException passes through silently. For any other Throwable, buffered output is
      // discarded so the error page starts clean.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // Hands the throwable to the page context, which uses the error page set when the context
        // was created.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns above, so the page context is always
      // released.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

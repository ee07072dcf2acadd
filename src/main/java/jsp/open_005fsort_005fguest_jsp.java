/*
 * Renders the same wrapper as the mail popup: a title and a full-window iframe whose page and
 * query are chosen from the type parameter, which defaults to 0. Each recognised type maps to one
 * fixed relative page. Most types copy named request parameters into the query string exactly as
 * received. Id parameters read through getIntParam always appear as integers. Type 100 instead
 * takes a context-relative path from where. Unlisted types, including 0, leave the iframe src
 * empty under the generic title.
 */
package jsp;

import com.taltelin.common.util.TextUtils;

public final class open_005fsort_005fguest_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * A single factory shared by every request. It supplies the page context in _jspService and
   * takes it back in the finally block.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * This is never assigned in this class, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before the first request. The annotation processor is null unless the servlet
   * context holds an attribute under that class's name.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Escapes characters that would let a value break out of the HTML attribute it is written into.
  private static String escapeHtml(String value) {
    StringBuilder escaped = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Only the five listed characters change. For example, x<y becomes x&lt;y, and a single
      // quote becomes &#39;. The value must not be null, but url is never null because it starts
      // as an empty literal.
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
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
      // The content type is set before the page context exists, so the writer encodes the Chinese
      // titles as GB2312.
      response.setContentType("text/html;charset=gb2312");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");
      // These three headers ask browsers and proxies not to reuse an earlier response, since the
      // frame target depends on request parameters.
      response.setHeader("Pragma", "No-cache, must-revalidate");
      response.setHeader("Cache-Control", "no-cache");
      response.setHeader("Expires","-1");

      // A missing type leaves 0, which matches no branch, so the frame gets src="".
      int type = TextUtils.getIntParam(request, "type", 0);
      String title = "弹出页面"; 
      String url = "";
      if(type == 1) {	
      	url = "./admin/group/grp_order.jsp";
      	title = "群组排序";		
      } else if(type == 2) {
      	url = "./admin/user/dept_order.jsp";
      	// The value is appended exactly as received, so an absent node appears as node=null. The
      	// other getParameter branches behave the same way.
      	String node = request.getParameter("node");
      	url += "?node=" + node;
      	title = "部门排序";		
      } else if(type == 3) {
      	url = "./admin/user/title_order.jsp";
      	title = "职务排序";			
      } else if(type == 4) {
      	url = "./admin/cop/recommend_order.jsp";
      	title = "推荐社群排序";		
      } else if(type == 5) {	
      	// Produces ?seqno=...&ctnno=..., taking both values straight from the request.
      	url = "./mypage/set_menu.jsp";
      	String seqno = request.getParameter("seqno");
      	url += "?seqno=" + seqno;
      	String ctnno = request.getParameter("ctnno");
      	url += "&ctnno=" + ctnno;
      	title = "设置菜单";		
      } else if(type == 6) {	
      	// This builds the same address as type 6 in the mail popup, passing to and to_status
      	// through unchanged.
      	url = "./popup_mail.jsp";
      	title = "发送邮件";		
      	String to = request.getParameter("to");
      	url += "?to=" + to;
      	String to_status = request.getParameter("to_status");
      	url += "&to_status=" + to_status;
      } else if(type == 7) {	
      	// This path has no ./ prefix, but it still resolves relative to this page's directory.
      	url = "minicalendar.jsp";
      	title = "选择日期";		
      } else if(type == 8) {
      	url = "./workplace/work_write.jsp";
      	title = "创建任务";			
      } else if(type == 9)	{
      	url =	"./workplace/work_view.jsp";
      	String	work_id	= request.getParameter("work_id");
      	url += "?work_id=" + work_id;
      	title	= "查看任务";											
      } else if(type == 10)	{
      	url =	"./workplace/report_add.jsp";
      	String	work_id	= request.getParameter("work_id");
      	url += "?work_id=" + work_id;
      	title	= "任务报告";													
      } else if(type == 11)	{
      	url =	"./workplace/report_view.jsp";

      	// Three values are chained in this order: pro_id first with ?, then report_id and set with
      	// &.
      	String	pro_id	= request.getParameter("pro_id");
      	url	+=	"?pro_id=" + pro_id;
      	String	report_id	= request.getParameter("report_id");

      	url += "&report_id=" + report_id;
      	String	set	= request.getParameter("set");
      	url += "&set=" + set;
      	title	= "查看任务报告";											
      } else if(type == 20) {	
      	url = "./calendar/addsch.jsp";
      	String year = request.getParameter("year");
      	url += "?year=" + year;
      	String month = request.getParameter("month");
      	url += "&month=" + month;
      	String day = request.getParameter("day");
      	url += "&day=" + day;
      	
      	// org_id and team_id are always appended and become 0 when absent, so year=2&month=3&day=4
      	// with no ids gives ...&org_id=0&team_id=0.
      	int org_id = TextUtils.getIntParam(request, "org_id", 0);
      	url += "&org_id=" + org_id;
      	int team_id = TextUtils.getIntParam(request, "team_id", 0);
      	url += "&team_id=" + team_id;	
      	title = "添加行事历";
      } else if(type == 21) { 
      	url = "./message/ch_sendmemo_win.jsp";
      	String receiver = request.getParameter("receiver");
      	url += "?receiver=" + receiver;
      	// cop_id and dept_id are added only when non-zero, so an explicit 0 and a missing value
      	// produce the same query.
      	int cop_id = TextUtils.getIntParam(request, "cop_id", 0);
      	if(cop_id != 0) {
      		url += "&cop_id=" + cop_id;
      	}
      	
      	int dept_id = TextUtils.getIntParam(request, "dept_id", 0);
      	if(dept_id != 0) {
      		url += "&dept_id=" + dept_id;
      	}

      	title = "发送短消息";
      } else if(type == 22) {
      	// Five parameters are passed in a fixed order: set, num, year, month, day.
      	url = "./calendar/schedule_view.jsp";
      	String set = request.getParameter("set");
      	url += "?set=" + set;
      	String num = request.getParameter("num");
      	url += "&num=" + num;
      	String year = request.getParameter("year");
      	url += "&year=" + year;
      	String month = request.getParameter("month");
      	url += "&month=" + month;
      	String day = request.getParameter("day");
      	url += "&day=" + day;
      	title = "察看行事历";
      } else if(type == 23) {
      	url = "./calendar/view_special.jsp";
      	String year = request.getParameter("year");
      	url += "?year=" + year;
      	String month = request.getParameter("month");
      	url += "&month=" + month;
      	String day = request.getParameter("day");
      	url += "&day=" + day;
      	title = "察看周年纪念日";
      } else if(type == 24) {
      	url = "./common/date/calendarCN.jsp";
      	// The d-prefixed names are passed on unchanged to the calendar page.
      	String dyear = request.getParameter("dyear");
      	url += "?dyear=" + dyear;
      	String dmonth = request.getParameter("dmonth");
      	url += "&dmonth=" + dmonth;
      	String dday = request.getParameter("dday");
      	url += "&dday=" + dday;
      	title = "显示农历";
      } else if(type == 25) {
      	url = "./mail/mail_topublic.jsp";
      	String folder = request.getParameter("folder");
      	url += "?folder=" + folder;
      	String msgno = request.getParameter("msgno");
      	url += "&msgno=" + msgno;
      	title = "复制邮件";
      } else if(type == 30) {
      	url = "./admin/user/usr_exist.jsp";
      	String usr_id = request.getParameter("usr_id");
      	url += "?usr_id=" + usr_id;
      	title = "用户是否重复";
      } else if(type == 31) {	

      	url = "./admin/user/address_add.jsp";
      	title = "用户地址";			
      } else if(type == 32)	{
      	url =	"./admin/kldgtpl/listtpl_win.jsp";
      	String ctn_id = request.getParameter("ctn_id");
      	url += "?ctn_id=" + ctn_id;
      	title	= "选择模板";											
      } else if(type == 50)	{
      	url =	"./sign/select_form.jsp";
      	title = "选择模板";															
      } else if(type == 51)	{
      	url =	"./sign/doc_write.jsp";
      	// The form id is fixed at 0 rather than read from the request.
      	url	+= "?form_id=0";	
      	title = "创建公文";																					

      } else if(type == 52)	{
      	url =	"./sign/select_line.jsp";
      	
      	title = "选择流程";															
      } else if(type == 53) {
      	url =	"./sign/entire_doc.jsp";
      	String	doc_id = request.getParameter("doc_id");	
      	url	+= "?doc_id=" + doc_id;	
      	// Types 53 and 54 share the same doc_id and action query but open different pages.
      	String	action	= request.getParameter("action");	
      	url	+= "&action=" + action;	
      	title	= "公文处理";																					
      } else if(type == 54) {
      	url =	"./sign/opinion.jsp";
      	String	doc_id = request.getParameter("doc_id");	
      	url	+= "?doc_id=" + doc_id;	
      	String	action	= request.getParameter("action");	
      	url	+= "&action=" + action;	
      	title	= "公文备忘录";																					
      } else if(type == 55) {
      	url =	"./sign/my_sign.jsp";
      	title = "配置管理";																								 
      } else if(type == 56) {
      	url =	"./sign/addpopup.jsp";
      	title = "个人公文夹";								
      } else if(type == 57) {
      	url =	"./sign/main_etc.jsp";
      	String doc_id	= request.getParameter("doc_id");	
      	url	+= "?doc_id=" + doc_id;		
      	title	= "查看流程";													
      } else if(type == 60)	{
      	url =	"./conference/confer_form.jsp";
      	
      	String	room_channel = request.getParameter("room_channel");	
      	url	+= "?room_channel=" + room_channel;	
      	
      	String	room_num = request.getParameter("room_num");	
      	url	+= "&room_num=" + room_num;	
      	
      	String	invitation = request.getParameter("invitation");	
      	url	+= "&invitation=" + invitation;	
      	
      	// The room password is appended only when present, so it never shows up as the text null.
      	String room_in_password = request.getParameter("room_in_password");	
      	if(room_in_password != null)
      		url	+= "&room_in_password=" + room_in_password;	
      													
      	title	= "会议室";																													
      } else if(type == 61) {
      	url =	"./conference/ch_toarea_form.jsp";
      	String sender = request.getParameter("sender");	
      	url	+= "?sender=" + sender;	
      	title	= "1:1对话";																													
      } else if(type == 62) {
      	url =	"./message/ch_open_content.jsp";
      	String indexnum = request.getParameter("indexnum");	
      	url	+= "?indexnum=" + indexnum;		
      	title	= "短消息";																													
      } else if(type == 63) { 
      	url =	"./conference/ch_toarea_form.jsp";
      	// This is the same page as type 61, but it is keyed by room_id instead of sender.
      	String room_id = request.getParameter("room_id");	
      	url	+= "?room_id=" + room_id;	
      	title	= "1:1对话";																													
      } else if(type == 64) {
      	url =	"./conference/ch_invitation_form.jsp";
      	String room_id = request.getParameter("room_id");	
      	url	+= "?room_id=" + room_id;	
      	String room_channel = request.getParameter("room_channel");	
      	url	+= "&room_channel=" + room_channel;	
      	title	= "邀请加入会议室";																													
      } else if(type == 65)	{
      	url =	"./conference/passwd_input.jsp";
      	String	room_num = request.getParameter("room_num");	
      	url	+= "?room_num=" + room_num;	
      	String room_channel = request.getParameter("room_channel");	
      	url	+= "&room_channel=" + room_channel;			
      	title	= "输入密码";																													
      } else if(type == 66)	{
      	url =	"./conference/ch_room_chview.jsp";
      	String	room_num = request.getParameter("room_num");	
      	url	+= "?room_num=" + room_num;	

      	String room_channel = request.getParameter("room_channel");	
      	url	+= "&room_channel=" + room_channel;			
      	title	= "修改房间";																												
      } else if(type == 67) {
      	url =	"./conference/ch_toarea_form_guest.jsp";
      	String sender = request.getParameter("sender");	
      	url	+= "?sender=" + sender;	
      	// client_id is copied as text here, while type 69 reads it as an integer.
      	String client_id = request.getParameter("client_id");	
      	url	+= "&client_id=" + client_id;		
      	title	= "在线客服服务";																													
      } else if(type == 68) {
      	url =	"./home/sendmemo.jsp";
      	String receiver = request.getParameter("receiver");	
      	url	+= "?receiver=" + receiver;	
      	
      	// These follow the same rule as type 21: the ids are included only when non-zero.
      	int cop_id = TextUtils.getIntParam(request, "cop_id", 0);
      	if(cop_id != 0) {
      		url += "&cop_id=" + cop_id;
      	}
      	
      	int dept_id = TextUtils.getIntParam(request, "dept_id", 0);
      	if(dept_id != 0) {
      		url += "&dept_id=" + dept_id;
      	}
      	title	= "发送短消息";																													
      } else if(type == 69) {
      	url =	"./conference/popup_attatch.jsp";
      	// Both ids are always appended and default to 0, giving for example
      	// ?room_id=0&client_id=0.
      	int  room_id = TextUtils.getIntParam(request, "room_id", 0);
      	url += "?room_id=" + room_id;
        
      	int  client_id = TextUtils.getIntParam(request, "client_id", 0);
      	url += "&client_id=" + client_id;
      	title	= "发送文件服务";																													
      } else if(type == 70) {
      	url =	"./exchange.jsp";
      	title	= "即时通讯服务";																													
      } else if(type == 99) {
      	url = "./mrpt_admin/stock/protype_order.jsp";
      	title = "产品分类排序";		
      } else if(type == 100) {
      	String where =	request.getParameter("where");	
      	// The path is accepted only if it starts with a single slash that is not followed by
      	// another slash or a backslash. With context path /app, /mail/list.jsp becomes
      	// /app/mail/list.jsp. Inputs like //host/x, /\x and list.jsp leave url empty.
      	if(where != null && where.startsWith("/") && !where.startsWith("//") && !where.startsWith("/\\"))
      		url	= request.getContextPath() + where;	
      	title	= "对话框";														
      }

      out.write("\r\n<html>\r\n<head>\r\n<link rel=\"stylesheet\" href=\"./style/main.css\">\r\n<meta http-equiv=Pragma content=No-Cache>\r\n<meta http-equiv=Expires content=-1>\r\n<title>");
 // The title always comes from the fixed literals above, never from request data.
 out.print(title); 
      out.write("</title>\r\n<noscript><iframe src=*.html></iframe></noscript> \r\n</head>\r\n<body leftmargin=0 topmargin=0 marginwidth=0 marginheight=0 bgcolor=#ffffff>\r\n<iframe id=\"frame_content\" src=\"");
 // Escaping turns each & into &amp;, which the browser decodes back when it reads the src
 // attribute. The query string therefore arrives unchanged.
 out.print(escapeHtml(url)); 
      // The iframe is positioned absolutely at 100% width and height, so it covers the whole body.
      out.write("\" frameborder=0 width=100% height=100% style=\"position:absolute; visibility: default\"></iframe>\r\n</body>\r\n</html>");
    } catch (final Throwable t) {
      // SkipPageException ends the page quietly. Other failures first clear any buffered output so
      // the error page starts clean, then go to handlePageException.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (final java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This runs on every path, including failures before the context is assigned, so the factory
      // always gets its page context back.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

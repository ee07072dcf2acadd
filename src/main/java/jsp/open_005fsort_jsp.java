/*
 * Picks a target page from the integer "type" request parameter, builds a relative URL and query
 * string from other request parameters, and serves an HTML shell whose title and full-window
 * iframe show that page. _jspService runs each request through one long if/else chain that sets
 * url and title, then writes the markup, escaping url for the iframe's src attribute. Most string
 * parameters pass through encodeQueryValue with the response charset, and integer parameters are
 * appended as digits. Type 100 takes a caller-supplied path only when isLocalPath accepts it. When
 * no branch matches, url stays empty and the default title is used, and any Throwable other than
 * SkipPageException clears buffered output and goes to the page context's error handling.
 */
package jsp;

import com.taltelin.common.util.TextUtils;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 * HttpJspBase calls _jspInit once when the servlet starts, _jspService for each request and
 * _jspDestroy when it is taken out of service.
 */
public final class open_005fsort_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One factory is shared by all instances; it hands out and takes back the PageContext around
   * each request and gives _jspInit access to the JSP application context.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Looks up the EL expression factory from the application's JSP context and the annotation
   * processor stored as a servlet-context attribute keyed by its class name; the attribute lookup
   * gives null when no such attribute is set.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * Nothing is torn down; the two fields set in _jspInit are left as they are.
   */
  public void _jspDestroy() {
  }

  // Escapes a value for output inside a double-quoted HTML attribute
  private static String escapeHtmlAttribute(String value) {
    // A null input returns null rather than an empty string; the only caller passes url, which
    // starts as "" and so is never null.
    if (value == null) {
      return null;
    }
    // The initial capacity fits input with no entities; the builder grows when an entity such as
    // "&quot;" adds characters.
    StringBuilder sb = new StringBuilder(value.length());
    // Each character is mapped on its own, so text already holding an entity is escaped again, for
    // example "&amp;" becomes "&amp;amp;"; the input x=1&y="z" becomes x=1&amp;y=&quot;z&quot;.
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        // Every other character, including non-ASCII text, passes through unchanged and is written
        // in the page's charset.
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  // Encodes a request value for use as one query parameter value; a missing value stays "null"
  private static String encodeQueryValue(String value, String charset)
      throws java.io.UnsupportedEncodingException {
    // A missing value becomes the literal text "null", the same result that string concatenation
    // gives for a null, so the parameter name still appears in the query.
    if (value == null) {
      return "null";
    }
    // URLEncoder form-encodes the value: a space becomes "+", "&" becomes "%26", "=" becomes
    // "%3D", and non-ASCII characters become %XX bytes in the given charset, so "a b&c" turns into
    // "a+b%26c". An unknown charset name throws UnsupportedEncodingException, which reaches the
    // catch block in _jspService.
    return java.net.URLEncoder.encode(value, charset);
  }

  // Accepts only a path that stays inside this application, such as "/dir/page.jsp"
  private static boolean isLocalPath(String path) {
    if (path == null || !path.startsWith("/")) {
      return false;
    }
    // Any ISO control character anywhere in the path, such as a tab, CR or LF, refuses the whole
    // path.
    for (int i = 0; i < path.length(); i++) {
      if (Character.isISOControl(path.charAt(i))) {
        return false;
      }
    }
    // A leading "//" or "/\" is refused because browsers can read it as the start of another host;
    // "/dir/page.jsp" passes and "//host/page" does not.
    return !path.startsWith("//") && !path.startsWith("/\\");
  }

  /**
   * Handles one request: it sets headers, chooses url and title from "type", writes the frame
   * page, and on failure hands the error to the page context before the finally block releases it.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html;charset=gb2312");
      // Arguments are the error page "/error.jsp", a session for the page, an 8192-character
      // buffer and autoflush; the buffer is what lets the catch block discard partial output
      // before the error page is shown.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // These headers and the meta tags written below keep the popup from being served from cache,
      // so each open rebuilds the frame from the current parameters.
      response.setHeader("Pragma","No-cache, must-revalidate");
			response.setHeader("Cache-Control", "no-cache");
			response.setHeader("Expires", "-1");
      // "type" is read as an int with 0 as the third argument; no branch below matches 0, so that
      // value gets the defaults.
      int type = TextUtils.getIntParam(request,"type",0);

	  // These defaults stay when no branch matches: the frame gets an empty src and the generic
	  // title.
	  String url = "";
	  String title = "弹出页面";
	  // Every encodeQueryValue call uses this charset, so percent-encoded bytes match the page
	  // encoding set above.
	  String paramCharset = response.getCharacterEncoding();
	  // Branches match exact numbers and leave gaps (12–19, 27–29, 39–49, 58–59 and 82–98 match
	  // nothing); each one sets a url relative to this page and a title.
	  if(type == 1){
		  url = "./admin/group/grp_order.jsp";
		  title = "群组排序";
	  }else if(type == 2){
		  url = "./admin/user/dept_order.jsp";
		  // The value is appended as read, so a missing "node" gives "?node=null".
		  String node = request.getParameter("node");
		  url += "?node="+node;
		  title = "部门排序";
	  }else if(type == 3){
		  url = "./admin/user/title_order.jsp";
		  title = "职务排序";
      }else if(type == 4){
		  url = "./admin/cop/recommend_order.jsp";
		  title = "推荐社群排序";
	  }else if(type == 5){
		  url = "./mypage/set_menu.jsp";
		  // Both values are appended as read; with neither present the query is
		  // "?seqno=null&ctnno=null".
		  String noseq = request.getParameter("seqno");
	      url += "?seqno="+noseq;
	      String noctn = request.getParameter("ctnno");
	      url += "&ctnno="+noctn;
		  title = "设置菜单";
      }else if(type ==6){
          url="./mail/popup_compose.jsp";
		  String to = request.getParameter("to");
          url+="?to="+encodeQueryValue(to, paramCharset);
          String to_status = request.getParameter("to_status");
          url+="&to_status="+encodeQueryValue(to_status, paramCharset);
          title="发送邮件";
      }else if(type == 7){
          url = "minicalendar.jsp";
          String datetype=request.getParameter("datetype");
          // The query is added only for a non-empty value; otherwise the frame loads plain
          // "minicalendar.jsp".
          if(datetype!=null && !datetype.equals(""))
              url+="?datetype="+encodeQueryValue(datetype, paramCharset);
          title="选择日期";
      }else if(type == 8){
		  url = "./workplace/work_write.jsp";
		  title = "创建任务";
      }else if(type == 9){
		  url = "./workplace/work_view.jsp";
		  String work_id=request.getParameter("work_id");
			url +="?work_id="+encodeQueryValue(work_id, paramCharset);
		  title = "查看任务";
	  }else if(type == 10){
		  url = "./workplace/report_add.jsp";
		  String work_id=request.getParameter("work_id");
			url +="?work_id="+encodeQueryValue(work_id, paramCharset);
		  title = "任务报告";
      }else if(type == 11){
		  url = "./workplace/report_view.jsp";
		  String pro_id=request.getParameter("pro_id");
			url +="?pro_id="+encodeQueryValue(pro_id, paramCharset);
	      String report_id=request.getParameter("report_id");
			url +="&report_id="+encodeQueryValue(report_id, paramCharset);
		  String isset = request.getParameter("set");
		  url += "&set="+encodeQueryValue(isset, paramCharset);
		  title = "查看任务报告";
      }else if(type==   20){
		  url="./calendar/addsch.jsp";
		  String myear=request.getParameter("year");
		  url+="?year="+encodeQueryValue(myear, paramCharset);
		  String mmonth=request.getParameter("month");
		  url+="&month="+encodeQueryValue(mmonth, paramCharset);
		  String mday=request.getParameter("day");
		  url+="&day="+encodeQueryValue(mday, paramCharset);
                  // Integer parameters are appended as their decimal digits, which need no query
                  // encoding.
                  int set_org_id = TextUtils.getIntParam(request,"org_id",0);
                  url+="&org_id="+set_org_id;
                  int set_team_id = TextUtils.getIntParam(request,"team_id",0);
		  url += "&team_id="+set_team_id;
		  title = "添加行事历";
      }else if(type==  21){
		  url="./message/ch_sendmemo_win.jsp";
		  String receiver = request.getParameter("receiver");
		  url += "?receiver="+encodeQueryValue(receiver, paramCharset);
		  int cop_id = TextUtils.getIntParam(request,"cop_id",0);
                  // cop_id, dept_id and indexnum are each appended only when non-zero, so a 0
                  // leaves that parameter out of the query.
                  if ( cop_id != 0 )
			  url+="&cop_id="+cop_id;
		  int __dept_id = TextUtils.getIntParam(request,"dept_id",0);
                  if ( __dept_id != 0 )
			  url+="&dept_id="+__dept_id;
		  int team_index = TextUtils.getIntParam(request,"indexnum",0);
                  if ( team_index != 0 )
			  url+="&indexnum="+team_index;
		  title = "发送短消息";
      }else if(type==  22){
		  url="./calendar/schedule_view.jsp";
		  String seti = request.getParameter("set");
		  url += "?set="+encodeQueryValue(seti, paramCharset);
		  String num = request.getParameter("num");
		  url += "&num="+encodeQueryValue(num, paramCharset);
		  String schelayear=  request.getParameter("year");
		  url += "&year="+encodeQueryValue(schelayear, paramCharset);
		  String scheleyear=  request.getParameter("month");
		  url += "&month="+encodeQueryValue(scheleyear, paramCharset);
		  String schelemonth=  request.getParameter("day");
		  url += "&day="+encodeQueryValue(schelemonth, paramCharset);
		  title = "察看行事历";
      }else if(type==  23){
		  url="./calendar/view_special.jsp";
		  String va_year=request.getParameter("year");
		  url += "?year="+encodeQueryValue(va_year, paramCharset);
		  String va_month=request.getParameter("month");
		  url += "&month="+encodeQueryValue(va_month, paramCharset);
		  String va_day=request.getParameter("day");
		  url += "&day="+encodeQueryValue(va_day, paramCharset);
		  title = "察看周年纪念日";
      }else if(type==  24){
		  url="./common/date/calendarCN.jsp";
		  String f_year=request.getParameter("dyear");
		  url += "?dyear="+encodeQueryValue(f_year, paramCharset);
		  String f_month=request.getParameter("dmonth");
		  url += "&dmonth="+encodeQueryValue(f_month, paramCharset);
		  String f_day=request.getParameter("dday");
		  url += "&dday="+encodeQueryValue(f_day, paramCharset);
		  title = "显示农历";
      }else if(type==  25){
		  url="./mail/mail_topublic.jsp";
		  String folder=request.getParameter("folder");
		  url += "?folder="+encodeQueryValue(folder, paramCharset);
		  String msgno=request.getParameter("msgno");
		  url += "&msgno="+encodeQueryValue(msgno, paramCharset);
		  title = "复制邮件";
      }else if(type==  26){
		  url="./mail/mail_topublics.jsp";
		  String folderp=request.getParameter("folder");
		  url += "?folder="+encodeQueryValue(folderp, paramCharset);
		  String msgnop=request.getParameter("itemlist");
		  url += "&itemlist="+encodeQueryValue(msgnop, paramCharset);
		  title = "批复制邮件";
      }else if(type == 30){
          url="./admin/user/usr_exist.jsp";
		  String user=request.getParameter("usr_id");
		  url += "?usr_id="+encodeQueryValue(user, paramCharset);
		  title = "用户是否重复";
      }else if(type == 31){
          url="./admin/user/address_add.jsp";
          title = "用户地址";
	  }else if(type == 32){
		  url="./admin/kldgtpl/listtpl_win.jsp";
		  String ctn_id=request.getParameter("ctn_id");
		  url += "?ctn_id="+encodeQueryValue(ctn_id, paramCharset);
		  title = "选择模板";
      }else if(type == 33){
          url="./address/upload_contact.jsp";
          title = "导入地址簿";
      }else if(type == 34){
          url="./address/download_contact.jsp";
          title = "导出地址簿";
	  }else if(type == 35){
		  url="./system/site_mgr/menu_order.jsp";
		  String menu_node=request.getParameter("node");
		  // Only a missing node is skipped; an empty one is still appended as "?node=".
		  if ( menu_node != null )
			url += "?node="+encodeQueryValue(menu_node, paramCharset);
		  title = "菜单排序";
	  }else if(type ==36){
              url = "./mrpt/stock/storage_upload.jsp";
              title = "盘库";
	  }else if(type ==37){
              url = "./mrpt_admin/mgr/pro_upload.jsp";
              title = "导入产品";
	  }else if(type ==38){
		      String partnertype = request.getParameter("partnertype");
		      url = "./mrpt_admin/mgr/partner_upload.jsp?partnertype="+encodeQueryValue(partnertype, paramCharset);
			  // Only the exact value "0" picks the first title; any other value, including a
			  // missing one, picks the second, and the literal on the left keeps a null from
			  // throwing.
			  if ("0".equals(partnertype))title = "客户导入";
			  else title = "供应商导入";
      }else if(type == 50){
		  url = "./sign/select_form.jsp";
		  title = "选择模板";
	  }else if(type == 51){
		  // The form id is the fixed value 0 rather than a request value.
		  url = "./sign/doc_write.jsp"+"?form_id=0";
		  title = "创建公文";
      }else if(type == 52){
          url = "./sign/select_line.jsp";
          title = "选择流程";
      }else if(type == 53){
          url = "./sign/entire_doc.jsp";
          String doc_id=request.getParameter("doc_id");
          url +="?doc_id="+encodeQueryValue(doc_id, paramCharset);
          String action=request.getParameter("action");
          url +="&action="+encodeQueryValue(action, paramCharset);
          title = "公文处理";
		  

      }else if(type == 54){
          url="./sign/opinion.jsp";
          String doc_id=request.getParameter("doc_id");
          url+="?doc_id="+encodeQueryValue(doc_id, paramCharset);
          String action=request.getParameter("action");
          url+="&action="+encodeQueryValue(action, paramCharset);
          title = "公文备忘录";
      }else if(type == 55){
          url = "./sign/my_sign.jsp";
          title ="配置管理";
      }else if(type == 56){
          url = "./sign/addpopup.jsp";
          title ="个人公文夹";
      }else if(type == 57){
          url = "./sign/main_etc.jsp";
          String doc_id = request.getParameter("doc_id");
          url +="?doc_id="+encodeQueryValue(doc_id, paramCharset);
          title ="查看流程";
      }else if(type == 60){
          url = "./conference/confer_form.jsp";
          String room_channel =request.getParameter("room_channel");
          url +="?room_channel="+encodeQueryValue(room_channel, paramCharset);
          String room_num =request.getParameter("room_num");
          url +="&room_num="+encodeQueryValue(room_num, paramCharset);
          String invitation = request.getParameter("invitation");
          url +="&invitation="+encodeQueryValue(invitation, paramCharset);
          String room_in_password = request.getParameter("room_in_password");
          // The password is added only when present, while the other three parameters are always
          // appended, as "null" when missing.
          if(room_in_password!=null){
              url +="&room_in_password="+encodeQueryValue(room_in_password, paramCharset);
          }
          title ="会议室";
      }else if(type ==61 ){
               url = "./conference/ch_toarea_form.jsp";
               String sender = request.getParameter("sender");
               // In this branch and the string-parameter branches through type 78 (apart from
               // 67–69), values are appended as read, so a missing one shows as "=null".
               url +="?sender="+sender;
               title ="1:1对话";
              }
      else if (type == 62){
       url = "./message/ch_open_content.jsp";
       String indexnum =request.getParameter("indexnum");
       url +="?indexnum="+indexnum;
       title ="短消息";
      }else if(type ==63){
                url = "./conference/ch_toarea_form.jsp";
                String room_id = request.getParameter("room_id");
                url +="?room_id="+room_id;
                title="1:1对话";
      }else if(type ==64){
          url = "./conference/ch_invitation_form.jsp";
          String room_id =request.getParameter("room_id");
          url +="?room_id="+room_id;
          String room_channel =request.getParameter("room_channel");
          url +="&room_channel="+room_channel ;
          title="邀请加入会议室";
       }else if(type ==65){
                url = "./conference/passwd_input.jsp";
                String room_num =request.getParameter("room_num");
                url +="?room_num="+room_num;
                String room_channel =request.getParameter("room_channel");
                url +="&room_channel="+room_channel ;
                title="输入密码";
      }else if(type == 66){
          url = "./conference/ch_room_chview.jsp";
          String room_num =request.getParameter("room_num");
          url +="?room_num="+room_num ;
          String room_channel =request.getParameter("room_channel");
          url +="&room_channel="+room_channel ;
          title= "修改房间";
      }else if(type == 67){
          url ="./kldg/kldg_link.jsp";
          // Both values are always appended, including when they are 0.
          int k_id =TextUtils.getIntParam(request,"k_id",0);
          url +="?k_id="+k_id;
          int actiontype =TextUtils.getIntParam(request,"actiontype",0);
          url +="&actiontype="+actiontype;
          title ="关联知识";
      }else if(type == 68){
              url="./kldg_private/share_auth.jsp";
              int ctnid=TextUtils.getIntParam(request,"ctn_id",0);
              url +="?ctn_id="+ctnid;
              title="文件夹授权";
       }else if(type == 69){
              url = "./admin/kldg/ctn_order.jsp";
              int ctnid=TextUtils.getIntParam(request,"ctn_id",0);
              url +="?ctn_id="+ctnid;
              title="文件夹排序";
       }else if(type == 70){
              url = "./mypage/photo_upload_form.jsp";
              String user_id =request.getParameter("user_id");
              url +="?user_id="+user_id;
              title="照片上传";
      }else if(type == 71){
              url = "./mypage/photo_view.jsp";
              String photo_url =request.getParameter("photo_url");
              url +="?photo_url="+photo_url;
              title="照片显示";
      }else if(type == 72){
              url ="./mypage/photo_del.jsp";
              String user_id =request.getParameter("user_id");
              url +="?user_id="+user_id;
              title="照片删除";
      }else if(type==  73){
           url="./admin/user/photo_upload_form.jsp";
           String user_id1=  request.getParameter("user_id");
           url +="?user_id="+user_id1;
           title="照片上传";
      }else if(type==  74){
          url = "./admin/user/photo_view.jsp";
          String photo_url1 =  request.getParameter("photo_url");
          url +="?photo_url="+photo_url1;
          title = "照片显示";
      }else if(type==  75){
          url ="./admin/user/photo_del.jsp";
          String user_id1=  request.getParameter("user_id");
          url +="?user_id="+user_id1;
          title = "照片删除";
      }else if(type==  76){
          url="./message/memo_topublic.jsp";
          String memoid=request.getParameter("memoid");
          url +="?memoid="+memoid;
          title = "复制短信";
      }else if(type==  77){
          url = "./message/ch_open_value.jsp";
          title = "充值服务";
      }else if(type==  78){
          url ="./message/ch_open_sms.jsp";
          String indexnum=request.getParameter("indexnum");
          url +="?indexnum="+indexnum;
          title = "消息队列";
      }else if(type==  79){
          url ="./message/msg_sms_sel.jsp";
          title = "经典短信";
      }else if(type==  80){
          url = "./message/upload_tel.jsp";
          title = "导入电话簿";
      }else if(type==  81){
          url = "./message/select_time.jsp";
          // The fixed "p=1" starts the query, so every optional parameter below can be added with
          // "&" whatever combination is present.
          url +="?p=1";
          int _year = TextUtils.getIntParam(request,"year",0);
          if ( _year != 0 )url+="&year="+_year;
          int month = TextUtils.getIntParam(request,"month",0);
          if ( month != 0 )url+="&month="+month;
          int day = TextUtils.getIntParam(request,"day",0);
          if ( day != 0 )url+="&day="+day;
          // Hour is compared against 1, the value passed as its third argument, not 0; with
          // month=5 and every other value at its default the url ends "?p=1&month=5".
          int hour = TextUtils.getIntParam(request,"hour",1);
          if ( hour != 1 )url+="&hour="+hour;
          int minute = TextUtils.getIntParam(request,"minute",0);
          if ( minute != 0 )url+="&minute="+minute;
          title = "选择时间";
      }else if(type == 99){
          url = "./mrpt_admin/stock/protype_order.jsp";
          title = "产品分类排序";
      }else if(type == 100){
          String where = request.getParameter("where");
          // An accepted path is prefixed with the context path, so "/app" and "/x/y.jsp" give
          // "/app/x/y.jsp"; a refused path leaves url empty while the title is still set.
          if (isLocalPath(where)) {
              url = request.getContextPath() + where;
          }
          title = "对话框";
      }

      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n");
      out.write("<link rel=\"stylesheet\" href=\"./style/main.css\">\r\n");
      out.write("<meta http-equiv=Pragma content=No-Cache>\r\n");
      out.write("<meta http-equiv=Expires content=-1>\r\n");
      out.write("<title>");
      // Printed without escaping; title is only ever one of the literal strings assigned above.
      out.print(title);
      out.write("</title>\r\n");
      out.write("<noscript><iframe src=*.html></iframe></noscript> \r\n");
      out.write("<script>\r\n");
      // dialogArguments holds the argument passed to showModalDialog; savePara through savePara4
      // write a value into elements 0 to 4 of that argument.
      out.write("var targetObject = window.dialogArguments;\r\n");
      out.write("function savePara(value){\r\n");
      out.write("    targetObject[0].value = value;  \r\n");
      out.write("}\r\n");
      out.write("function savePara1(value){\r\n");
      out.write("    targetObject[1].value = value;  \r\n");
      out.write("}\r\n");
      out.write("function savePara2(value){\r\n");
      out.write("    targetObject[2].value = value;  \r\n");
      out.write("}\r\n");
      out.write("function savePara3(value){\r\n");
      out.write("    targetObject[3].value = value;  \r\n");
      out.write("}\r\n");
      out.write("function savePara4(value){\r\n");
      out.write("    targetObject[4].value = value;  \r\n");
      out.write("}\r\n");
      out.write("</script>\r\n");
      out.write("</head>\r\n");
      out.write("<body leftmargin=0 topmargin=0 marginwidth=0 marginheight=0 bgcolor=#ffffff>\r\n");
      // The src resolves against this page's URL, so the "./" paths above are taken relative to
      // this page's directory, and an empty url gives src="".
      out.write("<iframe id=\"frame_content\" src=\"");
      // url carries raw request values, so it is escaped for the attribute. A "&" between
      // parameters becomes "&amp;", and the browser decodes it back to "&" when it reads src, so
      // the query still splits the same way.
      out.print(escapeHtmlAttribute(url));
      out.write("\" frameborder=0 width=100% height=100% style=\"position:absolute; visibility: default\"></iframe>\r\n");
      out.write("</body>\r\n");
      out.write("</html>");
    } catch (Throwable t) {
      // A SkipPageException ends the page silently; any other Throwable drops buffered output and
      // is passed to handlePageException, which uses the "/error.jsp" page given to
      // getPageContext.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // An IOException from clearing is ignored so that the original Throwable is still handled.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, returning the page context to the factory whether the page finished or
      // failed.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

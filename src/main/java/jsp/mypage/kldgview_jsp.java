/*
 * Renders the detail page for one knowledge item in one knowledge container. The page requires a
 * logged-in user, checks access to the requested container and that the item lies in it, records
 * the view, and raises the read count unless the viewer is the creator. It then writes HTML
 * containing a breadcrumb built by walking up parent containers, a version chooser, the item's
 * metadata with decoded title and content, its attachments, an evaluation control, its related
 * items, and a hidden form. The page's JavaScript posts that form back to kldgview.jsp. When
 * access is denied it redirects to a failure page instead, and any error goes through the page
 * context's exception handling.
 */
package jsp.mypage;

import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.modules.kldg.KmKldgAttatchObj;
import com.taltelin.modules.kldg.KmKldgObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Servlet class for the page: the container calls _jspInit once before serving, _jspService for
 * every request and _jspDestroy at teardown.
 */
public final class kldgview_jsp extends org.apache.jasper.runtime.HttpJspBase implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Looks up the EL expression factory from the JSP application context and the annotation
   * processor stored as a servlet-context attribute under its class name; neither field is read
   * elsewhere in this class.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Replaces the five HTML-special characters with entities so text can sit in element content or
   * a quoted attribute, e.g. a"b<c becomes a&quot;b&lt;c; all other characters pass through
   * unchanged. s must not be null, so callers wrap values in String.valueOf, which turns null into
   * the text "null".
   */
  private static String escapeHtmlAttr(String s) {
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
   * Handles each request; everything after obtaining the page context runs inside one try, so
   * early returns and exceptions still reach the finally that releases the page context.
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
      // Set before the page context is created so the writer it hands out encodes output as
      // gb2312, matching the meta tag written in the head.
      response.setContentType("text/html; charset=gb2312");
      // Arguments request a session, an 8192-character buffer and auto-flush; kldgmsg.jsp is the
      // error page that handlePageException uses when an exception reaches the outer catch.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"kldgmsg.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

  // A null user id ends the request here, before any page markup is written.
  Integer i_logined_userid = SessionHelper.requireUserId(request, response);
  if( i_logined_userid == null )
	  return;

  // The client id is not null-checked; it is passed straight to checkAccess and getAttachments.
  Integer i_logined_clientid = SessionHelper.requireClientId(request, response);

  //기본정보
  //-----------------------------------
  KnowledgeService m_k_KMService = ServiceFactory.createCacheStore();
  // String form of the viewer id, used for recordView and for the case-insensitive comparison with
  // the creator id that decides whether the evaluation control is shown.
  String requser = SessionHelper.getUserId(request).toString();

  int cip_version=9;		//암호화버전
  // Each of these falls back to 0 when the parameter is absent; kid selects the item, and cid must
  // match the item's container or access is refused.
  int status = TextUtils.getIntParam(request, "status", 0);           // 지식상태
  int cid    = TextUtils.getIntParam(request, "ctn_id", 0);      // 지식공간
  int kid    = TextUtils.getIntParam(request, "k_id", 0);        //요청하는 klid
  int kpoint=0;
  int evaluated = 0;            //평가체크

  // A present status parameter is parsed again directly; a non-numeric value makes parseInt throw,
  // and the exception reaches the outer handler.
  if(  (request.getParameter("status") != null) ) {
    status = Integer.parseInt( request.getParameter("status") );                      // 지식상태
  }

  // 지식값항목 ---------------------------
  if( request.getMethod().equalsIgnoreCase("post") ){
        kpoint = TextUtils.digitsToInt (request.getParameter("k_value"));
  }

  try
  {
  DecimalFormat  m_nfKptFormat = new DecimalFormat("0.00");
  DateHelper m_dh          = new DateHelper();

  int m_i_auth = 111;
  boolean bAllowed = true;

  // 접근권판정
  //----------------------------
  bAllowed = m_k_KMService.checkAccess(request, cid, i_logined_userid.intValue(), i_logined_clientid);

  KmKldgObj m_kEntity = null;
  m_kEntity = (KmKldgObj)m_k_KMService.getKnowledge(kid);

  // Integer.equals returns false for a null container id, so an item with no container is treated
  // as not belonging to cid.
  if(m_kEntity == null || !(new Integer(cid).equals(m_kEntity.getCtnId()))) {
    bAllowed = false;
  }

  if(bAllowed == true) {

	  // Container managers, like the creator, do not get the evaluation control.
	  boolean m_boolIsManager = m_k_KMService.isCtnManager( cid, i_logined_userid.intValue() );

	  // ncnt is the number of grades offered in the evaluation select; zoom stays 1.0, below the
	  // threshold of 2 that would add maxheight as a height on the content table.
	  int ncnt   = 5;
	  double zoom   = 1.0;

	  int maxheight = 200;
	  int scrpos = 0;

	  // 자료방문기록화
	  //----------------------------------------
	  m_k_KMService.recordView(kid, requser);

	  // 자신의 기록분이아니면 방문수증가.
	  //------------------------------------------------------------------
	  if( !i_logined_userid.equals(m_kEntity.getCreatedby()) )
		  m_k_KMService.increaseReadCount(kid);

    List listVersions  = m_k_KMService.getVersions(kid, false);
	  List listAttatches = m_k_KMService.getAttachments(kid, i_logined_clientid );

      // viewkldg posts the form back to this page with another item id; evaluate rejects the value
      // '0' and otherwise posts the chosen grade together with the current kid, which is written
      // into the script as a plain number.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::ABC KMS:::</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<style>\r\nP {margin-top:2px;margin-bottom:2px;}\r\n</style>\r\n<script type=\"text/javascript\" src=\"");
      out.print( request.getContextPath() );
      out.write("/js/coolbuttons.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print( request.getContextPath() );
      out.write("/js/user_function_box.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
      out.print( request.getContextPath() );
      out.write("/js/replace.js\"></script>\r\n\r\n<script language=\"javascript\">\r\n    function viewkldg(k_id) {\r\n        document.frm_list.action = \"kldgview.jsp\";\r\n        document.frm_list.k_id.value = k_id;\r\n        document.frm_list.submit();\r\n    }\r\n\r\n    function evaluate(value) {\r\n        if(value=='0'){\r\n            alert(\"Select evaluation grade.\");\r\n            return;\r\n        }\r\n        document.frm_list.action = \"kldgview.jsp\";\r\n        document.frm_list.k_value.value = value;\r\n        document.frm_list.k_id.value = ");
      out.print(kid);
      out.write(";\r\n        document.frm_list.submit();\r\n    }\r\n</script>\r\n</head>\r\n\r\n<body topmargin=0 leftmargin=0 marginwidth=0 marginheight=0 bgcolor=#ffffff>\r\n");
      // Inserts the output of user_box.jsp into this page's output, flushing first.
      JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\r\n<table cellpadding=0 cellspacing=0 border=0 width=830 height=100%>\r\n  <tr>\r\n    <td width=830 valign=top>\r\n      <table width=\"830\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td>&nbsp;</td>\r\n        </tr>\r\n        <tr align=right>\r\n          <td>\r\n");
      // Includes the top menu with menu=kldg, both the name and the value URL-encoded with the
      // request's character encoding.
      JspRuntimeLibrary.include(request, response, "main_top.jsp" + "?" + JspRuntimeLibrary.URLEncode("menu", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("kldg", request.getCharacterEncoding()), out, true);
      out.write("\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td><img src=\"../images/table/p_dot.gif\" width=\"830\" height=\"25\"></td>\r\n        </tr>\r\n        <tr>\r\n          <td align=right>\r\n            <table width=\"97%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td bgcolor=\"f4f4f4\">\r\n                  <table width=\"491\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                    <tr>\r\n                      <td width=\"6%\"><img src=\"../images/table/p_index_point01.gif\" width=\"30\" height=\"9\"></td>\r\n                      <td width=\"94%\" class=t1><b><font color=\"993300\">\r\n");


        // 현재경로선정
        String currentCto = "";

        // Breadcrumb walk: starting at cid, each step asks for the parent; while it is non-zero, a
        // link for the current container is prepended and the walk moves up. When the parent is 0,
        // the root link is prepended and the loop ends. For example, if cid 12 has parent 7 and 7
        // has parent 0, the result is the root link followed by " > " and the link for 12;
        // container 7 itself gets no link.
        int i_cid = cid;
        int i_pid = 0;

        // 상위 공간을 따라 올라가며 경로를 앞에 붙인다
        do {
            i_pid = m_k_KMService.getParentCtnId( i_cid );

            if( i_pid != 0 ) {
		KmCtnObj catentry = (KmCtnObj)m_k_KMService.getCtn( i_cid );
                String ctnLink = "kmsmypage.jsp?page=" + TextUtils.urlEncode("../kldg/listkldg.jsp?ctn_id="+catentry.getCtnId());
                // Container names are entity-escaped; the href holds the URL-encoded list page
                // wrapped in kmsmypage.jsp.
                currentCto = " > <a href=" + ctnLink + " target=content>" + escapeHtmlAttr(String.valueOf(catentry.getName())) + "</a>" + currentCto;
                i_cid = i_pid;
            }
            else {
		//현재경로지정
                String ctnLink = "kmsmypage.jsp?page="+TextUtils.urlEncode("../kldg/listkldg.jsp");
                currentCto = "<a href=" + ctnLink + " target=content>\u5168\u90e8\u77e5\u8bc6</a>" + currentCto;
             }
        }while( i_pid != 0 );

      // 최종경로
    	if(status==1)
            currentCto = currentCto + " &gt; <b>\u7b49\u5f85\u6279\u51c6\u7684\u77e5\u8bc6</b>";
    	else if(status==3)
            currentCto = currentCto + " &gt; <b>\u88ab\u62d2\u7edd\u7684\u77e5\u8bc6</b>" ;
    	else if(status==4)
            currentCto = currentCto + " &gt; <b>\u8fc7\u671f\u7684\u77e5\u8bc6</b>" ;
        else if (status==-1)
            currentCto = currentCto + " &gt; <b>\u88ab\u5220\u9664\u7684\u77e5\u8bc6</b>";

      out.write("\r\n                      ");
      out.print(currentCto);
      out.write("</font></b></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n  <tr bgcolor=\"ffffff\" valign=middle height=40>\r\n    <td bgcolor=\"ffffff\" width=\"830\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t4>\r\n\r\n        <tr>\r\n                <td align=left width=\"120\">\r\n");

                // With more than one version, the select lists the current item first and then
                // every entry of listVersions, marking SELECTED whichever option's id equals kid;
                // choosing an option calls viewkldg.
                if(listVersions.size()>1){

                      out.write("\r\n                \u9009\u62e9\u7248\u672c :" +
                              " <select onChange=\"viewkldg(this.value)\">\r\n");

                      KmKldgObj mothertEntry = new KmKldgObj();

			int klId=m_kEntity.getKlId().intValue();

                        out.println("<option value='" + klId + "' "
                                        + (klId == kid ? "SELECTED":"") + ">" + m_kEntity.getVersion() + "");
                      for( int i = 0; i < listVersions.size(); i++  ) {
		      KmKldgObj subEntry = (KmKldgObj)listVersions.get(i);
				
                        out.println("<option value='" + subEntry.getKlId() + "' "
                                       + ((subEntry.getKlId()).intValue() == kid ? "SELECTED":"") + ">" + subEntry.getVersion() + "");
                      }
                }
                else{
                    // With at most one listed version, a non-zero origin id shows a link to that
                    // origin item, and otherwise a blank cell is written.
                    if(m_kEntity.getOriginId().intValue() != 0)
                        out.println("&nbsp;<a href=\"javascript:viewkldg("+m_kEntity.getOriginId()+")\">\u6700\u65b0\u7248</a>");
                    else
                        out.println("&nbsp;");
                }
      out.write("\r\n                </td>\r\n\r\n");

  // The list button returns to where the viewer came from: status 11 leads to pushkldg.jsp, 22 to
  // weekkldg.jsp, and anything else to kldglist.jsp with the same status.
  if(status == 11) {

      out.write("\r\n                <td align=right width=\"*\"><a href=\"pushkldg.jsp\"><img src=\"../images/button/my_list.gif\" width=\"58\" height=\"20\" border=0></a></td>\r\n");

  }
  else {

	if(status == 22) {

      out.write("\r\n                <td align=right width=\"*\"><a href=\"weekkldg.jsp\"><img src=\"../images/button/my_list.gif\" width=\"58\" height=\"20\" border=0></a></td>\r\n");

        }
        else {

      out.write("\r\n                <td align=right width=\"*\"><a href=\"kldglist.jsp?status=");
      out.print(status);
      out.write("\"><img src=\"../images/button/my_list.gif\" width=\"58\" height=\"20\" border=0></a></td>\r\n");

        }


  }

      out.write("\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td  bgcolor=\"00386F\" height=\"2\"><img src=\"../images/table/p_dot.gif\" width=100% height=2 border=0></td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"EBECEE\" class=t1>\r\n              <tr>\r\n                <td width=\"15%\" bgcolor=\"7DACE0\" align=center class=t3 height=\"17\">\u77e5\u8bc6\u53f7\u7801</td>\r\n                <td width=\"18%\" height=\"17\">");
      out.print(m_kEntity.getKlId());
      out.write("</td>\r\n                <td width=\"15%\" bgcolor=\"7DACE0\" align=center class=t3 height=\"17\">\u767b\u8bb0\u4eba</td>\r\n                <td width=\"18%\" height=\"17\"><a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print(m_kEntity.getCreatedby());
      out.write("',0) ; return false\">");
      // The creator's display name comes from SystemLookup, while the onclick passes the raw
      // creator id to show_user_function.
      out.print(SystemLookup.getUser(m_kEntity.getCreatedby()).getName());
      out.write("</a></td>\r\n                <td width=\"16%\" bgcolor=\"7DACE0\" align=center class=t3 height=\"17\">\u767b\u8bb0\u65e5\u671f</td>\r\n                <td width=\"18%\" height=\"17\">");
      // Shows the first ten characters of the created value's string form; that string must be at
      // least ten characters long.
      out.print(m_kEntity.getCreated().toString().substring(0,10));
      out.write("</td>\r\n              </tr>\r\n                ");

                String buf2 = m_kEntity.getContent();
                String title  = m_kEntity.getTitle();
		Integer ciptype  = m_kEntity.getCipherType();

		title  = m_k_KMService.decodeContent(title, ciptype);
                buf2 = m_k_KMService.decodeContent(buf2, ciptype);

      out.write("\r\n              <tr height=25>\r\n                <td width=\"15%\" bgcolor=\"7DACE0\" align=center class=t3>\u6807\u9898</td>\r\n                <td colspan=\"5\"><b>");
      out.print(escapeHtmlAttr(String.valueOf(title)));
      out.write("</b></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"15%\" bgcolor=\"7DACE0\" align=center class=t3 height=\"17\">\u77e5\u8bc6\u79ef\u5206</td>\r\n                <td height=\"17\">");
      out.print(m_kEntity.getPoint());
      out.write("</td>\r\n                <td width=\"15%\" bgcolor=\"7DACE0\" align=center class=t3 height=\"17\">\u8bbf\u95ee\u6b21\u6570</td>\r\n                <td height=\"17\">");
      out.print(m_kEntity.getReadCount());
      out.write("</td>\r\n");
                     // The evaluation control appears only for a viewer who is neither the creator
                     // (compared as strings, ignoring case) nor a container manager; otherwise a
                     // blank two-column cell keeps the row's width.
                     if(  evaluated == 0 ) {

		       if( !requser.equalsIgnoreCase(m_kEntity.getCreatedby().toString())  && !m_boolIsManager){
                      out.write("\r\n\r\n                <td width=\"18%\" bgcolor=\"7DACE0\" align=center class=t3>\u8bc4\u4ef7</td>\r\n                <td align=center>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"20\">\r\n                    <tr>\r\n                      <td width=\"14%\">\r\n                        <select id=\"eval_lv\">\r\n");
                        // Grades 1 through ncnt, each labelled with that many asterisks, so with
                        // ncnt 5 option 3 reads ***.
                        for( int i = 1; i<=ncnt; i++ ) {
                                out.print( "<OPTION value=" + i + ">" );
                                for( int  k = 0 ; k < i ; k++ )
                                    out.print( "*" );
                                    out.println( "</OPTION>" );
                        }
                      out.write("\r\n                        </select>\r\n                      </td>\r\n                      <td width=\"86%\"><a href=\"javascript:evaluate(eval_lv.value)\"><img src=\"../images/button/t_estimate.gif\" border=0></a></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n");
                      }
                      else
                      {
                      out.write("\r\n                <td colspan=2>&nbsp;</td>\r\n");

                      }
                    } else {

                      out.write("\r\n                <td colspan=2>&nbsp;</td>\r\n");

                    }

      out.write("\r\n              </tr>\r\n               <tr height=25>\r\n                <td width=\"15%\" bgcolor=\"7DACE0\" align=center class=t3>\u9644\u4ef6</td>\r\n                <td colspan=\"5\" ><b>&nbsp;\r\n                ");

                KmKldgAttatchObj m_attatchEntity = null;
                // Each attachment links to down_attatch.jsp with its item id, the container id and
                // its URL. The URL is encoded as GBK, with %2F turned back into "/" so path
                // separators stay literal; e.g. dir/a b.txt becomes dir/a+b.txt. The link text is
                // the escaped name followed by the size.
                for( int j = 0; j < listAttatches.size(); j++ ) {
                  m_attatchEntity = (KmKldgAttatchObj)listAttatches.get(j);

                  String attname = (String)(m_attatchEntity.getName());
                  String atturl = m_attatchEntity.getAttatchUrl();

                  out.println("<a href=\"down_attatch.jsp?kid=" + m_attatchEntity.getKlId() +
                  "&ctn_id=" + cid + "&url=" + java.net.URLEncoder.encode(String.valueOf(atturl), "GBK").replace("%2F", "/") + "\">" + escapeHtmlAttr(String.valueOf(attname)) + "(&nbsp;" + m_attatchEntity.getSize() + "&nbsp;)</a>&nbsp;&nbsp;");

                }

      out.write("\r\n                </b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table style=\"position:relative\" width=100% ");
      // Adds a fixed height only when zoom is at least 2; with zoom set to 1.0 the attribute is
      // omitted.
      out.print( (zoom >= 2) ? ("height=" + maxheight) : "" );
      out.write(">\r\n              <tr>             \r\n                <td align=left class=t1>\r\n                     ");
      out.print( buf2 );
      out.write("\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n\r\n        <tr><td><img src=\"../images/table/p_dot.gif\" width=30 height=15 border=0></td></tr>\r\n\r\n         <tr>\r\n\r\n                <td> \r\n\r\n            <table border=0 cellpadding=0 cellspacing=3 width=\"281\">\r\n              <tr>\r\n\r\n                <td width=\"30\"><img src=\"../images/icon/know_list_same.gif\" width=\"25\" height=\"25\"></td>\r\n                <td width=\"240\" class=t1><b>\u76f8\u5173\u7684\u77e5\u8bc6</b></td>\r\n                      </tr>\r\n                  </table>\r\n\r\n          \r\n          </td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=838582><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=100% bgcolor=\"89A2B3\" class=t3 height=\"21\">\r\n");
      out.write("                    <tr>\r\n                      <td width=55 align=center>\u53f7\u7801</td>\r\n                      <td align=center>\u6807\u9898</td>\r\n                      <td width=90 align=center>\u4f5c\u8005</td>\r\n                      <td width=120 align=center>\u767b\u8bb0\u65e5\u671f</td>\r\n                      <td width=40 align=center>\u79ef\u5206</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=ffffff><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td bgcolor=838582><img src=\"../images/table/p_dot.gif\" height=1 border=0></td>\r\n              </tr>\r\n             \r\n              <tr>\r\n                <td>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=100% class=t1>\r\n");


            // A related-items list with one entry or none is shown as having no related items; the
            // loop below skips any entry whose id equals kid.
            List listRelatedKnowledge = m_k_KMService.getRelatedKnowledge( kid, false );
            if( listRelatedKnowledge.size() <= 1) {

      out.write("\r\n                    <tr height=25>\r\n                      <td align=center>\u6ca1\u6709\u76f8\u5173\u7684\u77e5\u8bc6.</td>\r\n                    </tr>\r\n");

        }
        else {

            for( int i = 0; i < listRelatedKnowledge.size(); i++ ) {
                KmKldgObj subEntry = (KmKldgObj)listRelatedKnowledge.get(i);

		if((subEntry.getKlId()).intValue() != kid ) {
      out.write("\r\n                    <tr height=25 onMouseOver=\"this.style.background='f5f5f5'\" onMouseOut=\"this.style.background='#FFFFFF'\">\r\n                      <td width=55 align=center>");
      out.print(subEntry.getKlId());
      out.write("</td>\r\n                      <td>\r\n                        ");

                    if(kid == (subEntry.getKlId()).intValue()){

      out.write("\r\n                        <b>");
      out.print(escapeHtmlAttr(String.valueOf(subEntry.getTitle())));
      out.write("</b>\r\n                        ");
 }
                    else{

      out.write("\r\n                        <a href=\"javascript:viewkldg(");
      out.print(subEntry.getKlId());
      out.write(')');
      out.write('"');
      out.write('>');
      out.print(escapeHtmlAttr(String.valueOf(subEntry.getTitle())));
      out.write("</a>\r\n                        ");
 } 
      out.write("\r\n                      </td>\r\n                      <td width=90 align=center><a href=\"#\" onclick=\"javascript:show_user_function('");
      out.print(subEntry.getCreatedby());
      out.write("',0) ; return false\">");
      // Uses SystemLookup.getUserName directly, unlike the header row, which calls getName on the
      // result of getUser.
      out.print( SystemLookup.getUserName(subEntry.getCreatedby()) );
      out.write("</a></td>\r\n                      <td width=120 align=center>");
      out.print( subEntry.getCreated().toString().substring(0, 10) );
      out.write("</td>\r\n                      <td width=40 align=center>");
      out.print( subEntry.getPoint() );
      out.write("</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=5 bgcolor=#9C958F><img src=\"../images/table/p_dot.gif\"  border=0></td>\r\n                    </tr>\r\n");
 }
                }
            }
      
      out.write("\r\n                  </table>\r\n              \r\n                </td>\r\n              </tr>\r\n\r\n         <tr>\r\n          <td>&nbsp;</td>\r\n        </tr>\r\n        <tr>\r\n          <td>&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td width=\"830\">&nbsp;</td>\r\n  </tr>\r\n<!------------------------ data form ----------------------------------------->\r\n");

	// List context carried in from the calling list page is written back into the hidden form, so
	// posting for another version or an evaluation keeps the search, status and paging. Defaults
	// apply when a value is absent or not parsable: status 2 (unlike the 0 used above), page 1 and
	// 10 items per page.
	String search_key  = TextUtils.blankToEmpty(request.getParameter("search_key"));            // 搜索개체
	String search_term = TextUtils.getRequestParamGbk(request, "search_term", "");                          // 搜索항목

	int lstatus        = TextUtils.parseIntSafe(request.getParameter("status"), 2);             // -1:删除知识 1:承认待ち知识, 3:拒否知识, 4:过期知识
	int pageNumber     = TextUtils.parseIntSafe(request.getParameter("pageNumber"), 1);         // 现在页数
	int itemPerPage    = TextUtils.parseIntSafe(request.getParameter("itemPerPage"), 10);       // 每页显示纪录数
	

      out.write("\r\n<form name=frm_list method=\"post\">\r\n    <input type=hidden name=\"ctn_id\" value=\"");
      out.print(cid);
      out.write("\">\r\n    <input type=hidden name=\"k_action\">\r\n    <input type=hidden name=\"k_id\">\r\n    <input type=hidden name=\"k_value\">\r\n    <input type=hidden name=\"search_key\" value=\"");
      // search_key goes through escapeHtmlAttr, while search_term uses
      // TextUtils.escapeDoubleQuotes before being placed in the quoted value attribute.
      out.print(escapeHtmlAttr(search_key));
      out.write("\">\r\n    <input type=hidden name=\"search_term\" value=\"");
      out.print(TextUtils.escapeDoubleQuotes(search_term));
      out.write("\">\r\n    <input type=hidden name=\"status\" value=\"");
      out.print(lstatus);
      out.write("\">\r\n    <input type=hidden name=\"pageNumber\" value=\"");
      out.print(pageNumber);
      out.write("\">\r\n    <input type=hidden name=\"itemPerPage\" value=\"");
      out.print(itemPerPage);
      out.write("\">\r\n    <input type=hidden name=\"cm_valuelists\">\r\n</form>\r\n\r\n</table>\r\n</body>\r\n</html>\r\n\r\n");
  } else {

        // A refused request is redirected to cop_fail.jsp with a URL-encoded reason, a location
        // and a link back to kmskldg.jsp; the return stops any further output.
        String msg = "reason_forbid";
        String reason = "community";
        String link = request.getContextPath() + "/kldg/kmskldg.jsp";
        response.sendRedirect(request.getContextPath() + "/cop/cop_fail.jsp?ifnoside=1&reason="+TextUtils.urlEncode(msg)+"&location="+reason+"&link="+link);
        return;

  }
  }catch(Exception ex) {
        // 오류는 상위 오류 처리로 넘긴다
        throw ex;
  }

    } catch (final Throwable t) {
      // A SkipPageException is left alone. Any other Throwable first clears buffered, unflushed
      // output so a partial page does not precede the error handling, then goes to
      // handlePageException, which uses the error page named above.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { 
          	out.clearBuffer();
          } 
          catch (final java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including both early returns, so the page context obtained at the
      // start is always handed back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Handles a POST request in which the logged-in user asks to join the cop given by the cop_id
 * parameter, then renders an HTML result page. A user already on the cop's member list only gets a
 * status message. Otherwise a CopMemberObj is inserted; if the cop's auto-enter flag is 1 the
 * member is active at once, else the membership is pending and an HTML notice goes to the cop's
 * creator by popup and by mail. The chosen message and link are printed into a page whose side
 * menu is included from side_cop_menu.jsp with the same cop_id.
 */
package jsp.cop;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.CommunityOperations;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.CopMemberObj;
import com.taltelin.modules.cop.CopObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;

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
import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class user_005fregist_005fcop_005fresult_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by every request; it creates the page context at the start of _jspService and releases
   * it in the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * getDependants returns this list, and nothing in this class assigns it, so it stays null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Caches the EL expression factory and the annotation processor, both taken from the servlet
   * context, once per servlet instance.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Returns an empty string for null; otherwise it replaces the five HTML-special characters with
   * entities, so "a<b" becomes "a&lt;b". It is applied to the creator's name, msg1 and the comment
   * in the mail body.
   */
  private static String escapeHtml(String s) {
    if (s == null) return "";
    StringBuilder sb = new StringBuilder(s.length());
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
      response.setContentType("text/html;charset=gb2312");
      // The page context sends errors to /error.jsp, needs a session and buffers 8192 bytes.
      // Because output is buffered, the catch block can still clear partial output before
      // forwarding.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("\r\n\r\n");

//用户未通过验证，跳到登录页面
    Integer user_id = SessionHelper.requireUserId(request, response);
    // A null id ends the request here, before any membership work; the finally block still
    // releases the page context.
    if (user_id == null) return;
	Integer client_id = SessionHelper.getClientId2(request);
    // Membership checks take the id as a string, and the mail step later turns it back into an
    // Integer for the requester's name.
    String user = user_id.toString();
    
    GroupDao cs = CommunityFactory.createCommunityService();
    CommunityOperations cop_transfer = CommunityFactory.createOperations();
    
   
    // Indexes 2, 3 and 5 are read, so the array needs at least six entries; a shorter one throws
    // and goes to the error page.
    String[] arrSkinColors = SessionHelper.getSkinColorsForRequest(request);
    String RowTitleBgColor = arrSkinColors[2];
    String RowTitle_Font = arrSkinColors[3];
    String ropwTitleBgColor = arrSkinColors[5];

    // Any method other than POST, ignoring case and surrounding spaces, closes the writer and
    // returns, so none of the result page is written.
    if ((request.getMethod() == null) || (!request.getMethod().trim().equalsIgnoreCase("POST")))
    {
      out.close();
      return;
    }

    // The same cop_id drives the membership checks, the insert, the auto-enter link and the
    // side-menu include.
    int cop_id = TextUtils.digitsToInt(request.getParameter("cop_id"));
    
    // The default is an empty string, which the notification step later compares against to decide
    // whether to add the reason prefix.
    String comment = TextUtils.getRequestParamGbk(request, "comment", "");
    String lock_id = "";
    String cur_id = "";
    String msg = "";
    String dis_status = "";
    String url_str = "";

  
    // An existing member row means no insert and no notice. isNormalMember picks between the
    // already-member and already-applied messages, and both link back to user_cop_list.jsp.
    if (cop_transfer.isMember(cop_id, user, client_id))
    {
      
      
      if(cop_transfer.isNormalMember(cop_id, user, client_id))
	{
	  msg = "你已是成员.";
	}
        else
        {
          msg = "你已申请加入";
	}
      url_str = "<a href='user_cop_list.jsp'>";
    }
    else
    {
      // The cop record supplies the auto-enter flag, the creator id and the name used in the
      // notice.
      CopObj copObj = cs.getCop(cop_id); 
      CopMemberObj cmo = new CopMemberObj();
      cmo.setCopId(new Integer(cop_id));
      cmo.setUserId(user_id);
      cmo.setClientId(client_id);
      cmo.setCreatedby(user_id);
      // Status starts at 0 and is then set again from the cop's auto-enter flag: 1 for auto-enter
      // cops, 0 otherwise.
      cmo.setStatus(new Integer(0));
      cmo.setSubSysop(new Integer(0));
      cmo.setSubSysop(new Integer(0));

      
      if(copObj.getAutoEnter().intValue() == 1)
        cmo.setStatus(new Integer(1));
      else
	cmo.setStatus(new Integer(0));

      cmo.setComment(comment);

	
      // A return above zero counts as success. Either outcome is stored in dis_status, which
      // becomes the start of the final message.
      if(cop_transfer.insertMember(cmo)>0)
      {
	dis_status = "申请加入已成功. <br>";
      }
      else
      {
	dis_status = "申请加入失败. <br>";
      }

     
      // With auto-enter the link opens the cop home, so cop_id 42 gives
      // ./user_cop_home.jsp?cop_id=42.
      if (copObj.getAutoEnter().intValue() == 1)
      {
        url_str = "<a href='./user_cop_home.jsp?cop_id="+cop_id+"'>";      
				msg = dis_status + "从现在开始已是该社群成员.";
      }
      else
      {
        // The creator's id, taken as a string and parsed back into an Integer, is the recipient of
        // both notifications and the source of the name shown in the mail.
        String to = (copObj.getCreatedby()).toString();
  	String txtSubject= copObj.getName();
        String msg1 = "";
	// msg1 names the requester and the cop. It is the subject of both notifications and the first
	// line of the mail body.
	msg1 = SystemLookup.getUserName(new Integer(user)) + " 已申请加入 '"+txtSubject+"' 社群.";

	
	// The reason prefix is added only to a non-empty comment, so a blank reason leaves just an
	// empty line in the body.
	if(!comment.equalsIgnoreCase(""))
		comment = "加入理由 : " + comment;
	 
	 

        // The base URL makes the image paths in the mail absolute, so they can resolve when the
        // mail is viewed outside the site.
        String LinkUrl = SystemLookup.getBaseUrl(request);
    
	// The body starts with a single space before the html tag. The values that come from user and
	// cop data pass through escapeHtml.
	StringBuffer MailBody = new StringBuffer(" ");
	MailBody.append("<html><head><title>:::JGQ KMS:::</title><meta http-equiv='Content-Type' content='text/html; charset=gb2312'></head>");
	MailBody.append("<body bgcolor=ffffff topmargin=0 leftmargin=0 >");
	MailBody.append("<table width='100%' height=100% border='0' cellspacing='1' cellpadding='1'>");
	MailBody.append("<tr align=center valign=middle bgcolor='#FFFFFF'><td height='62'>&nbsp;</td></tr>");
	MailBody.append("<tr  align=center valign=top bgcolor='#FFFFFF'>");
	MailBody.append("<td><table width='398' border='0' cellspacing='0' cellpadding='0' height='238'>");
	MailBody.append("<tr><td colspan=2><img src='"+LinkUrl+"/images/table/p_index_logo.gif' width=106 height=33><br></td></tr>");
	MailBody.append("<tr valign=bottom><td height='39' background='"+LinkUrl+"/images/cop_confirmmail_bg1.gif'><table width='100%' border='0' cellspacing='1' cellpadding='1'><tr><td width='9%'>&nbsp;</td><td width='91%'>");
	MailBody.append("<font color=white size=2><b>申请加入社群</b></font>");
	MailBody.append("</b></td></tr></table></td></tr><tr>");
	MailBody.append("<td   width='396' height='199'  background='"+LinkUrl+"/images/cop_confirmmail_bg2.jpg'><table width='100%' border='0' cellspacing='1' cellpadding='1' height='146'>");
	MailBody.append("<tr><td height='10' colspan='2' align=right valign=top>&nbsp;</td></tr>");
	MailBody.append("<tr><td height='30' width='71' align=right valign=top><img src='"+LinkUrl+"/images/icon/search_cop.gif' width='15' height='16'>&nbsp;</td><td height='30' width='318' valign=top>");
	MailBody.append("<font color=black size=2><b>"+escapeHtml(SystemLookup.getUserName(new Integer(to)))+"</b></font>");
	MailBody.append("</td></tr>");
	MailBody.append("<tr><td colspan=2 valign='top'><table border=0 width='100%'><tr><td>&nbsp;&nbsp;&nbsp;</td><td><font color=black size=2>"+escapeHtml(msg1)+"<br>"+escapeHtml(comment)+"<br></font></td><td>&nbsp;&nbsp;&nbsp;</td></table>");
 
        MailBody.append("</td></tr></table></td></tr></table></td></tr></table></body></html>");
         
	String mailText = MailBody.toString();
        
	// notify the community creator about the pending application
	cs.sendMemoPopup(new Integer(to), msg1, mailText);
        // The popup and the mail get the same subject and HTML body. An exception from either
        // skips the result page and goes to the error page.
        cs.sendMemoMail(new Integer(to), msg1, mailText);

        // A pending request shows the insert outcome and a note that the decision will arrive by
        // mail.
        msg = dis_status + "处理结果将通过邮件发送";
	url_str = "<a href='user_cop_list.jsp'>";
	
      }
    }


      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KKS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n</head>\r\n\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=990 height=100%>\r\n\r\n");
      // The include URL adds cop_id, with name and value URL-encoded in the request's character
      // encoding; since the page name has no '?', the separator is '?'. The last argument flushes
      // the buffer before the include.
      JspRuntimeLibrary.include(request, response, "side_cop_menu.jsp" + ("side_cop_menu.jsp".indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("cop_id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(cop_id), request.getCharacterEncoding()), out, true);
      out.write("\r\n\r\n<td><img src=\"../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n\r\n<td valign=top>\r\n<br>\r\n<table border=0 cellpadding=0 cellspacing=0 width=825>\r\n<tr><td bgcolor=");
      // The skin colours from index 5 and index 2 become bgcolor values for the title bar rows.
      out.print( ropwTitleBgColor  );
      out.write("><img src=../images/1.gif></td></tr>\r\n<tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n<tr><td>\r\n<table border=0 cellpadding=0 cellspacing=0>\r\n<tr bgcolor=");
      out.print( RowTitleBgColor  );
      out.write("> \r\n              <td  width=24><img src=../images/icon/conf_folder-1.gif></td> \r\n              <td  width=120 align=\"left\" class=\"t1\"><b>成员加入确认</b></td> \r\n              <td width=680 >&nbsp;</td>\r\n              <!--<td width=444><img src=../images/cop_title_end.gif></td> -->\r\n            </tr> \r\n</table>\r\n</td></tr>\r\n<tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n<tr><td bgcolor=");
      out.print( ropwTitleBgColor  );
      out.write("><img src=../images/1.gif></td></tr>\r\n</table>\r\n<p>\r\n\r\n<table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n<tr>\r\n<td colspan=4><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n</tr>\r\n<tr>\r\n<td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n</tr>\r\n<tr>\r\n<td>\r\n<table border=0 cellpadding=40 cellspacing=1 width=100% bgcolor=#9C958F>\r\n<tr bgcolor=\"#F1F2F2\">\r\n<td class=t1>\r\n<div align=\"center\">\r\n");
      // msg is printed as-is, and url_str opens an anchor that is closed after the confirm button
      // image that follows.
      out.print(msg );
      out.write("\r\n</div>\r\n</td>\r\n</tr>\r\n</table>\r\n</td>\r\n</tr>\r\n<tr>\r\n<td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n</tr>\r\n<tr>\r\n<td colspan=4><img src=\"../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n</tr>\r\n</table>\r\n<p>\r\n<table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n<tr>\r\n<td align=center>");
      out.print(url_str );
      out.write("<img src=\"../images/button/t_confirm.gif\" border=0></a>\r\n</td>\r\n</tr>\r\n</table>\r\n\r\n</td>\r\n\r\n</tr>\r\n</table>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly. Any other throwable clears the buffered output
      // when a buffer exists and hands the error to the page context, which forwards to
      // /error.jsp.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, the early returns included, so the page context is always given back
      // to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

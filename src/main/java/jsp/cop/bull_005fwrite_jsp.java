/*
 * Serves the form for writing a new bulletin on a community board, editing an existing one, or
 * replying to one. Each request first requires a logged-in user id, then reads copid, boardid,
 * bullid, reply and op from the request, may delete one attachment, and picks the mode (insert,
 * update or reply) that travels to bull_write_result.jsp in a hidden field. Board write rights are
 * checked before any form HTML is written, and users without them are redirected to a failure
 * page. The rest of the request includes the authenticator and side menu pages, writes the form
 * with the title, the existing attachments and an FCKeditor tag whose body carries any existing
 * content, and ends with the upload frame and a second small form.
 */
package jsp.cop;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.CommunityOperations;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.BoardBullObj;
import com.taltelin.modules.cop.BoardObj;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SysAttachDao;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.SysAttatchObj;

import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * The container calls _jspInit once, then _jspService for each request, and _jspDestroy once at
 * the end, so the tag pool set up in init is shared by all requests.
 */
public final class bull_005fwrite_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * A single factory shared by all instances, used to obtain the page context at the start of each
   * request and to release it in the finally block.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  /**
   * Pool of FCKeditor tag handlers, created in _jspInit and released in _jspDestroy; every handler
   * taken with get is handed back with reuse on both exits of the tag code.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_FCK_imageBrowserURL_linkBrowserURL_id_height_nobody;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Returns the static dependants list as it stands; nothing in this class assigns it.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _jspx_tagPool_FCK_imageBrowserURL_linkBrowserURL_id_height_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // Looked up from a servlet context attribute keyed by the processor's class name, so it is
    // null when no such attribute was set.
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
    _jspx_tagPool_FCK_imageBrowserURL_linkBrowserURL_id_height_nobody.release();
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
      // Set before the page context is created so that the writer it hands out encodes in gb2312,
      // matching the meta tag in the page head.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: error page /error.jsp, session required, an 8192-byte buffer and autoflush on;
      // the catch block below relies on the error page through handlePageException.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\t\r\n");
// A null id ends the request with no further output; the return still passes through the finally
// block, which releases the page context.
Integer registid = SessionHelper.requireUserId(request, response);
if (registid == null)
    return;
Integer cliendid = SessionHelper.getClientId2(request);
GroupDao groupDao = CommunityFactory.createCommunityService();
SysAttachDao sysAttatchDao = AttachTypeFactory.createAttachInfoDao();
CommunityOperations communityOperations = CommunityFactory.createOperations();
List attatchList = null;

// Only entries 2, 3 and 5 are read, so the array returned here must hold at least six colours or
// an ArrayIndexOutOfBoundsException goes to the error page.
String[] colors = SessionHelper.getSkinColorsForRequest(request);
String TitleBG = colors[2];
String dotColor = colors[3];
String menuBG = colors[5];

// Missing or unparsable ids fall back to 0, so a request with no boardid looks up board 0 and, if
// none is found, shows an empty board name.
int cop_id = TextUtils.getIntParam(request, "copid", 0);

int boardid = TextUtils.getIntParam(request, "boardid", 0);
BoardObj bobj = groupDao.getBoard(boardid);
String boardname="";
if(bobj!=null){
	boardname = bobj.getName();
}

// The mode comes from bullid and reply together: bullid 0 gives insert; a nonzero bullid with
// reply 0 gives update; with reply 1 it gives reply. Any other reply value, such as 2, leaves op
// as insert with no bulletin loaded.
int bull_id = TextUtils.getIntParam(request,"bullid",0);
BoardBullObj bullobj = null;
boolean isMyBull = false;
String op="insert";
int reply = TextUtils.getIntParam(request,"reply",0);
// Attachment deletion runs before the attachment list is loaded below, so a removed file no longer
// appears in this response; it only happens when the bulletin exists and its creator matches the
// session user.
if(TextUtils.getRequestParam(request, "op", "").equals("deleteAttatch")){
	BoardBullObj attBull = groupDao.getBulletin(bull_id);
	if(attBull!=null&&registid.equals(attBull.getCreatedby())){
		sysAttatchDao.deleteAttachByName(bull_id,TextUtils.getRequestParam(request, "attatchUrl", ""),cliendid);;
	}
}

if(bull_id!=0&&reply==0){	
	op = "update";
	bullobj = groupDao.getBulletin(bull_id);
	// Owner type 2 is the same att_type the upload frame further down passes, so files uploaded
	// there are listed here on later edits.
	attatchList = sysAttatchDao.listAttachByOwner(2,bull_id,cliendid);	
	// isMyBull is only ever set in update mode, and it alone decides whether delete links are
	// drawn next to each attachment.
	if(bullobj!=null&&registid.equals(bullobj.getCreatedby())){
		isMyBull = true;
	}
}else if(bull_id!=0&&reply==1){
	op = "reply";
	bullobj = groupDao.getBulletin(bull_id);
	attatchList = sysAttatchDao.listAttachByOwner(2,bull_id,cliendid);
}

int uLevel = 0;
// The board authority level can be raised to 3 for sysops, and anything below 2 is treated as no
// write right, with reason_nowrite sent to the failure page.
int state = communityOperations.getBoardAuth(cop_id,boardid,registid.toString(),cliendid);
if(communityOperations.hasSysopRight(cop_id,registid.toString(),cliendid)){
	state = 3;
}
if(state<2){
	String msg = "reason_nowrite";
	String location="community";
	// The back link sends a refused user to this board's list page, and the failure page gets it
	// in its link parameter.
	String link=request.getContextPath()+"/cop/bull_list.jsp?copid="+cop_id+"&boardid="+boardid;
	// The meta refresh is written and a redirect is also sent; the redirect can still take effect
	// because so far only a few whitespace characters sit in the 8192-byte buffer, which has not
	// been committed.
	out.print("<meta http-equiv='refresh' content='0; url="+request.getContextPath()+"/cop/cop_fail.jsp?reason="+TextUtils.urlEncode(msg)+"&location="+location+"&link="+link+"'>");
	response.sendRedirect(request.getContextPath()+"/cop/cop_fail.jsp?reason="+TextUtils.urlEncode(msg)+"&location="+location+"&link="+link);
	return;
}


      out.write("\r\n");
      // The include URL gets '?' because the literal page name holds none, giving
      // cop_authenticator.jsp?id=<cop_id>&level=guest; the true flag flushes the buffer first.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "cop_authenticator.jsp" + (("cop_authenticator.jsp".indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("id", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(cop_id), request.getCharacterEncoding())+ '&' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("level", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("guest", request.getCharacterEncoding())), out, true);
      // The client check rejects an empty title, a title made only of spaces, and any text
      // matching the tag-like pattern. For example, a title of two spaces splits on " " into three
      // empty pieces, and 2 + 1 == 3, so it is rejected as blank.
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>:::Example KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n\r\n<script language=\"javascript\">\r\n\r\nfunction sendit()\r\n{\r\n        //title\r\n        if (document.myform.title.value == \"\") {\r\n            alert(\"\u8bf7\u8f93\u5165\u6807\u9898.\");\r\n            return;\r\n        }\r\n        var strTITLE = document.myform.title.value;\r\n\tvar resultTITLE = strTITLE.split(\" \");\r\n        if(strTITLE.length + 1 == resultTITLE.length){\r\n\t    alert(\"\u8bf7\u8f93\u5165\u6807\u9898.\");\r\n\t    document.myform.title.focus();\r\n\t    return;\r\n        }\r\n        \r\n        str=document.myform.title.value;\r\n/**\r\n        re=/<script|<object|<style|\\bhref|\\bonload|<applet|<meta|<iframe|\\bonmouseover|\\bonclick|\\bonunload|<link|<span|<div|javascript:|<table|<\\/table|<tr|<\\/tr|<td|<\\/td|<form|\\bwidth|\\bheight|<embed|<th|<\\/th|<select|<option|<button|<xmp|\\bonstart/gi;\r\n**/\r\n\t\tre=/<[A-Z]*><\\/[A-Z]*>|<\\/[A-Z]*|<[A-Z]*/gi;\r\n        found=str.match(re);\r\n\tif(found != null){\r\n\t    alert(\"\u8bf7\u4e0d\u8981\u5728\u6807\u9898\u4e0a\u4f7f\u7528\u811a\u672c\u6216\u5b57\u4f53.\");\r\n");
      out.write("\t    document.myform.title.focus();\r\n\t    document.myform.title.select();\r\n\t    return;\r\n\t}\r\n               \r\n        /*if (document.myform.content.value == \"\" ) {\r\n            alert(\"\u8bf7\u8f93\u5165\u5185\u5bb9.\");\r\n            return;\r\n        }*/\r\n        document.myform.submit(); \r\n}\r\n</script>\r\n\r\n</head>\r\n\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=990 height=100%>\r\n\r\n");
      // The side menu is included with the same community id, flushing the page written so far.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "side_cop_menu.jsp" + (("side_cop_menu.jsp".indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("cop_id", request.getCharacterEncoding())+ '=' + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(cop_id), request.getCharacterEncoding())), out, true);
      // These hidden fields carry the community, board, user, mode and bulletin id to
      // bull_write_result.jsp, which receives the chosen op rather than working it out again.
      out.write("\r\n\r\n<td><img src=\"../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n\r\n\r\n<td width=820 valign=top>\r\n  <table cellpadding=0 cellspacing=0 border=0>\r\n<form name=\"myform\" method=\"post\" action=\"bull_write_result.jsp\">\r\n<input type=\"hidden\" name=\"copid\" value=\"");
      out.print(cop_id);
      out.write("\">\r\n<input type=\"hidden\" name=\"boardid\" value=\"");
      out.print(boardid);
      out.write("\">\r\n<input type=\"hidden\" name=\"registid\" value=\"");
      out.print(registid);
      out.write("\">\r\n<input type=\"hidden\" name=\"op\" value=\"");
      out.print(op);
      out.write("\">\r\n<input type=\"hidden\" name=\"bull_id\" value=\"");
      out.print(bull_id);
      out.write("\">\r\n\r\n    <tr>\r\n      <td><img src=\"../images/table/p_dot.gif\" width=597 height=24 border=0></td>\r\n      <td rowspan=3><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n    </tr>\r\n    <tr>\r\n      <td width=820>\r\n        <table border=0 cellpadding=0 cellspacing=0 width=820>\r\n          <tr>\r\n            <td bgcolor=");
      out.print(menuBG);
      out.write(" colspan=3><img src=../images/1.gif></td>\r\n          </tr>\r\n          <tr>\r\n            <td bgcolor=#ffffff colspan=3><img src=../images/1.gif></td>\r\n          </tr>     \r\n         \r\n          <tr bgcolor=");
      out.print(TitleBG);
      out.write("> \r\n              <td  width=24><img src=../images/icon/conf_folder-1.gif></td> \r\n              <td  width=120 align=\"left\" class=\"t1\"><b>");
      // The board name is HTML-escaped with the helper at the bottom of this class.
      out.print(escapeHtml(boardname));
      out.write("</b></td> \r\n              <td width=444 >&nbsp;</td>\r\n              <!--<td width=444><img src=../images/cop_title_end.gif></td> -->\r\n            </tr> \r\n          <tr>\r\n            <td bgcolor=#ffffff colspan=3><img src=../images/1.gif></td>\r\n          </tr>\r\n          <tr>\r\n            <td bgcolor=");
      out.print(menuBG);
      out.write(" colspan=3><img src=../images/1.gif></td>\r\n          </tr>\r\n          <tr>\r\n            <td colspan=3><img src=\"../images/table/p_dot.gif\" height=5 border=0></td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td>\r\n      <table width=\"820\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">        \r\n        <tr>\r\n        <td align=left  colspan=3>\r\n          &nbsp;<a href=\"bull_list.jsp?copid=");
      out.print(cop_id);
      out.write("&boardid=");
      // Raw request values are escaped before they go into the link; when a parameter is absent,
      // escapeHtml returns null and JspWriter.print writes the text "null" into the URL.
      out.print(escapeHtml(request.getParameter("boardid")));
      out.write("&pagenum=");
      out.print(escapeHtml(request.getParameter("pagenum")));
      out.write("\"><img src=../images/button/t_list.gif border=0></a>\r\n          <a href=\"#\" onclick=\"JavaScript:sendit()\"><img src=../images/button/t_save.gif width=51 border=0></a>\r\n          <a href=\"JavaScript:history.go(-1)\"><img src=../images/button/t_cancel.gif border=0></a>\r\n        </td>        \r\n        </tr>\r\n        <tr>\r\n          <td colspan=3><img src=\"../images/table/p_line.gif\" width=820 height=1 border=0></td>\r\n        </tr>\r\n        <tr height=22>\r\n          <td colspan=5>\r\n            <table width=\"826\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td colspan=3 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=820 height=1 border=0></td>\r\n              </tr>              \r\n              ");

              // The title starts empty for a new bulletin, takes the stored title in update and
              // reply modes, and in reply mode gets a fixed prefix added in front.
              String bulltitle = "";
              if(bullobj!=null){
              	bulltitle = bullobj.getTitle();
              }
              if(reply==1){
              	bulltitle = "\u56de\u590d:" + bulltitle;
              }
              
      out.write("\r\n              <tr height=22 bgcolor=\"");
      out.print(dotColor);
      out.write("\">\r\n                <td width=\"100\" class=\"t1\" align=center bgcolor=\"");
      out.print(TitleBG);
      out.write("\">\u6807\u9898</td>\r\n                <td width=\"477\" class=\"t1\"><input type=text name=\"title\" value=\"");
      out.print(escapeHtml(bulltitle));
      out.write("\" size=61 class=form></td>\r\n                <td width=\"200\" class=\"t1\"> \r\n                  <iframe class=\"TBGen\" style=\"top:2px\" ID=\"UploadFiles\" src=\"");
      out.print(request.getContextPath());
      out.write("/common/editor/upload_image_form.jsp\" frameborder=0 scrolling=no width=\"250\" height=\"23\"></iframe>\r\n                </td>     \r\n              </tr>\r\n              <tr>\r\n                <td colspan=3 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=820 height=1 border=0></td>\r\n              </tr>\r\n              ");

              // The existing-attachments row is drawn only in update mode, the same condition that
              // loaded attatchList and set isMyBull.
              if(bull_id!=0&&reply==0){
              	
              
      out.write(" \r\n              <tr height=22 bgcolor=\"");
      out.print(dotColor);
      out.write("\">\r\n                <td class=\"t1\" align=center bgcolor=\"");
      out.print(TitleBG);
      out.write("\">\u9644\u4ef6</td>\r\n                <td class=\"t1\" colspan=2>&nbsp;<b>\r\n                ");

                // The loop guards against a null list; since this block runs only when reply is 0,
                // the reply==0 test inside is always true and isMyBull alone picks between the two
                // link forms.
                for(int i=0; attatchList!=null && i<attatchList.size() ; i++){
                	SysAttatchObj sorObj = (SysAttatchObj)attatchList.get(i);
        			String upLoadName = escapeHtml(sorObj.getName());
        			String upLoadPath = sorObj.getAttatchUrl();
        			if(reply==0&&isMyBull){
        				// The owner of the bulletin gets a download link plus a delete link that
        				// passes the attachment's stored URL to a script call; others get only the
        				// download link.
        				out.println("<a href=\""+request.getContextPath()+"/common/down_attatch.jsp?att_type=1&key_id="+sorObj.getKeyId()+"&att_id="+sorObj.getAttatchId()+"&url="+upLoadPath+"\">"+upLoadName+"</a>&nbsp;<a href=\"javascript:deleteAttatch('"+upLoadPath+"')\"><font color=\"#0033FF\">\u5220\u9664</font></a>&nbsp;&nbsp;");
        			}else{        	
        				out.println("<a href=\""+request.getContextPath()+"/common/down_attatch.jsp?att_type=1&key_id="+sorObj.getKeyId()+"&att_id="+sorObj.getAttatchId()+"&url="+upLoadPath+"\">"+upLoadName+"</a>&nbsp;&nbsp;");
        			}
        			
        		}
               
              
      out.write("\r\n                </b>\r\n                </td>\r\n              </tr>\r\n              ");
}
              
      out.write("\r\n              <tr>\r\n                <td colspan=3 bgcolor=\"#ffffff\"><img src=\"../images/table/p_dot.gif\" width=820 height=1 border=0></td>\r\n              </tr>\r\n              <tr height=22 bgcolor=\"");
      out.print(dotColor);
      out.write("\">\r\n                <!--<td class=\"t1\" align=center bgcolor=\"");
      out.print(TitleBG);
      out.write("\">\u5185\u5bb9</td>-->\r\n                ");

                // Both file-browser URLs point under the application's /common/editor path and
                // differ only in that the image one adds Type=Image.
                String strCompanyPFS = request.getContextPath() + "/common/";
				String strImgBrowser = strCompanyPFS + "editor/filemanager/browser/default/browser.html?Type=Image&Connector=connectors/jsp/connector";	
				String strLinkBrowser = strCompanyPFS + "editor/filemanager/browser/default/browser.html?Connector=connectors/jsp/connector";
				String mc = "";
				
				
				// The editor content starts as the stored bulletin body; in reply mode it becomes
				// a separator line followed by that body and a trailing line break, so the reply
				// is typed above the quoted text.
				if(bullobj!=null){
					mc = bullobj.getContent();
				}
                
				if(reply==1){
					
					mc = "<br><br>---------- \u539f\u4fe1\u606f ----------<br>" + mc;
					mc = mc + "<br>";
				}

              
      out.write("      \r\n                <td colspan=3 class=\"t1\">\r\n                        ");
      // A pooled handler gets the page context, no parent, the id EditorDefault, both browser URLs
      // and a height of 280 before doStartTag decides how the body is handled.
      com.fredck.FCKeditor.tags.FCKeditorTag _jspx_th_FCK_editor_0 = (com.fredck.FCKeditor.tags.FCKeditorTag) _jspx_tagPool_FCK_imageBrowserURL_linkBrowserURL_id_height_nobody.get(com.fredck.FCKeditor.tags.FCKeditorTag.class);
      _jspx_th_FCK_editor_0.setPageContext(_jspx_page_context);
      _jspx_th_FCK_editor_0.setParent(null);
      _jspx_th_FCK_editor_0.setId("EditorDefault");
      _jspx_th_FCK_editor_0.setImageBrowserURL(strImgBrowser);
      _jspx_th_FCK_editor_0.setLinkBrowserURL(strLinkBrowser);
      _jspx_th_FCK_editor_0.setHeight("280");
      int _jspx_eval_FCK_editor_0 = _jspx_th_FCK_editor_0.doStartTag();
      // SKIP_BODY drops the body. Any result other than EVAL_BODY_INCLUDE pushes a BodyContent so
      // that the prefilled content goes to the tag instead of the page, and the loop repeats for
      // as long as doAfterBody returns EVAL_BODY_AGAIN.
      if (_jspx_eval_FCK_editor_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        if (_jspx_eval_FCK_editor_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = _jspx_page_context.pushBody();
          _jspx_th_FCK_editor_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
          _jspx_th_FCK_editor_0.doInitBody();
        }
        do {
          out.write("\r\n\t\t\t\t");
          out.print(mc);
          out.write("\r\n\t\t\t");
          int evalDoAfterBody = _jspx_th_FCK_editor_0.doAfterBody();
          if (evalDoAfterBody == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            continue;
          break;
        } while (true);
        if (_jspx_eval_FCK_editor_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          // popBody restores the page's own writer, so the HTML after the tag goes to the response
          // again.
          out = _jspx_page_context.popBody();
        }
      }
      // SKIP_PAGE stops the rest of the page, but the handler is handed back to the pool first so
      // the pool keeps it.
      if (_jspx_th_FCK_editor_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_tagPool_FCK_imageBrowserURL_linkBrowserURL_id_height_nobody.reuse(_jspx_th_FCK_editor_0);
        return;
      }
      _jspx_tagPool_FCK_imageBrowserURL_linkBrowserURL_id_height_nobody.reuse(_jspx_th_FCK_editor_0);
      out.write("\r\n\t\t</td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../images/table/p_dot.gif\" width=597 height=1 border=0></td>\r\n              </tr>\r\n              <tr height=22 bgcolor=\"");
      out.print(dotColor);
      out.write("\">\r\n                <td width=100 class=\"t1\" align=center bgcolor=\"");
      out.print(TitleBG);
      // The upload frame passes att_type=2, the owner type listed above, so attachments added here
      // show up when the bulletin is later edited.
      out.write("\">\u9644\u4ef6</td>\r\n                <td width=677 colspan=3 class=\"t1\" align=\"left\"><iframe name=file_attatch src=\"");
      out.print(request.getContextPath());
      out.write("/common/upload_attatch_form.jsp?att_type=2\" scrolling=\"No\" height=22 width=100%  frameborder=\"0\"></iframe></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../images/table/p_dot.gif\" width=597 height=1 border=0></td>\r\n              </tr>\r\n              <!--<tr height=22 bgcolor=\"");
      out.print(dotColor);
      out.write("\">\r\n                <td class=\"t1\" align=center bgcolor=\"");
      out.print(TitleBG);
      out.write("\">\u5907\u6ce8</td>\r\n                <td class=\"t1\"><input type=checkbox name=\"emailreply\">\u901a\u8fc7\u90ae\u4ef6\u56de\u590d</td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=2><img src=\"../images/table/p_dot.gif\" width=820 height=1 border=0></td>\r\n              </tr>-->\r\n              <tr>\r\n                <td colspan=3><img src=\"../images/table/p_line.gif\" width=820 height=1 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3><img src=\"../images/table/p_dot.gif\" width=820 height=10 border=0></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td colspan=5><img src=\"../images/table/p_dot.gif\" width=820 height=3 border=0></td>\r\n        </tr>\r\n        <tr bgcolor=f5f5f5>\r\n        <td align=left width=770>\r\n          &nbsp;&nbsp;<a href=\"bull_list.jsp?copid=");
      out.print(cop_id);
      out.write("&boardid=");
      out.print(escapeHtml(request.getParameter("boardid")));
      out.write("&pagenum=");
      out.print(escapeHtml(request.getParameter("pagenum")));
      // A second form, frm_list, also targets bull_write_result.jsp with status 1, the community
      // and board ids and an empty result field, separate from the main myform.
      out.write("\"><img src=../images/button/t_list.gif border=0></a>\r\n        </td>\r\n        <td align=right width=60>\r\n          <a href=\"JavaScript:sendit()\"><img src=../images/button/t_save.gif width=51 border=0></a>\r\n        </td>\r\n        <td align=left width=60 valign=top>\r\n          &nbsp;<a href=\"JavaScript:history.go(-1)\"><img src=../images/button/t_cancel.gif border=0></a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  </form>\r\n</table>\r\n</td>\r\n\r\n\t</tr>\r\n</table>\r\n<form name=frm_list action=bull_write_result.jsp>\r\n<input type=hidden name=\"status\" value=\"1\">\r\n<input type=hidden name=\"copid\" value=\"");
      out.print(cop_id);
      out.write("\">\r\n<input type=hidden name=\"boardid\" value=\"");
      out.print(boardid);
      out.write("\">\r\n<input type=hidden name=\"result\">\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly; any other error clears what is still buffered
      // and is passed to the page context, which forwards it to /error.jsp.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on every exit, including the early returns for a missing user
      // id, a refused write right and SKIP_PAGE.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  // Escapes request values echoed back into HTML attributes; null stays null.
  private static String escapeHtml(String value) {
    // The ampersand is replaced first so the entities made by the later replacements are not
    // escaped again; for example "a<b" becomes "a&lt;b", whereas replacing & last would turn it
    // into "a&amp;lt;b".
    if (value == null) {
      return null;
    }
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }
}

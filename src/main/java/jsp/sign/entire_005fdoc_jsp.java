/*
 * Renders a full-page viewer for one document in an approval workflow. It checks for a logged-in
 * user, reads the document id and list context from request parameters, and writes an HTML page
 * whose toolbar depends on the action parameter. The document body comes from including
 * doc_view.jsp with those same parameters re-encoded into its query string. Client-side script in
 * the page fills hidden forms and posts them to doc_view_result.jsp or doc_write.jsp, so the
 * button set chosen here decides which workflow operations the user can trigger. _jspInit runs
 * once before any request, and _jspService handles each request and always releases its page
 * context.
 */
package jsp.sign;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.docflow.DocServiceFactory;
import com.taltelin.system.SessionHelper;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 * Servlet class for the page; the container calls _jspInit once, _jspService for each request, and
 * _jspDestroy on unload.
 */
public final class entire_005fdoc_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared factory that hands out the PageContext for each request and takes it back in the
   * finally block.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Returned by getDependants; nothing in this class assigns it, so it stays null here.
   */
  private static java.util.List _jspx_dependants;

  /**
   * Set once in _jspInit from the application's JSP context.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  /**
   * Read from a servlet-context attribute keyed by the class name; getAttribute gives null when no
   * such attribute is set.
   */
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before the first request, so both fields are filled by the time _jspService runs.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * Nothing to release, since the fields only point at container-owned objects.
   */
  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    Object page = this;
    JspWriter out = null;
    PageContext pageContext = null;
    try {
      // The content type must be set before the page context obtains the writer, so that the GBK
      // charset governs how the Chinese labels below are encoded.
      response.setContentType("text/html;charset=GBK");
      // The arguments mean: no error page URL, session required, an 8192-byte buffer, and
      // autoflush on. Because output is buffered, the catch block can still discard it if nothing
      // has been committed.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      out.write("\r\n");
      // A null id ends the request at once. The finally block still releases the page context, but
      // no toolbar or document body is written.
      Integer userId = SessionHelper.requireUserId(request, response);
      if (userId == null) return;
      SessionHelper.getClientId2(request);
      String unitId = userId.toString();
      DocServiceFactory.createService();
      // A missing or non-numeric doc_id or box_num gets 0 as the fallback; view() on the client
      // also treats 0 as having no target.
      int doc_id = TextUtils.parseIntSafe(request.getParameter("doc_id"), 0); 
      String searchKey = TextUtils.nullDefault(request.getParameter("searchKey"), "");
      String keyword = TextUtils.nullDefault(request.getParameter("keyword"), "");
      int box_num = TextUtils.parseIntSafe(request.getParameter("box_num"), 0);
      String action = TextUtils.nullDefault(request.getParameter("action"), ""); 
      // sort is read raw, with no default, and is forwarded only to doc_view.jsp. If it is absent,
      // turn stays null, and String.valueOf turns it into the text "null" in the include's query
      // string.
      String turn  = request.getParameter("sort"); 
      String sort = "";
      // how defaults to DESC when absent and is passed to doc_view.jsp unchanged.
      String how  = TextUtils.nullDefault(request.getParameter("how"), "DESC");
      
      // In the script block, submitChk gates form_submit's onSubmit on the bChk flag, and only
      // send() and ok() set that flag to true. open_windowold has doc_id written into its URL as
      // an integer printed by the server.
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>Demo Kms</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<style type=\"text/css\">\r\n<!--\r\nP,td,br {font-family:宋体;font-size:9pt}\r\n-->\r\n</style>\r\n\r\n<script language=\"JavaScript\">\r\n<!--\r\nvar bChk = false;\r\nfunction submitChk()\r\n{\r\n\tif(bChk == true) return true;\r\n\telse return false;\r\n}\r\nfunction open_windowold(num){\r\n\tfarwindow = window.open('','remotewin',\"width=380,height=200,toolbar=no,status=no,scrollbars=no,menubar=no,resizable=no\");\r\n    if( farwindow != null) {\r\n      if( farwindow.opener == null) {\r\n          farwindow.opener = self;\r\n      }\r\n\t}\r\n\tfarwindow.opener.name=\"opener\";\r\n    farwindow.location.href = \"opinion.jsp?doc_id=");
      out.print(doc_id);
      // open_window passes the hidden opinion and ifok inputs to a modal dialog as an array. After
      // the dialog closes, ok() submits only if ifok then holds "1". The num argument is the
      // selected approval option, or 0 when called from the sent toolbar.
      out.write("&action=\"+num;\r\n}\r\n\r\nfunction open_window(num){\r\n        var info = new Object ();\r\n        info[0] = document.form_submit.opinion;\r\n        info[1] = document.form_submit.ifok;\r\n              \r\n\tvar winopts = \"dialogHeight:238px; dialogWidth:393px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print( request.getContextPath() );
      out.write("/open_sort.jsp?type=54&doc_id=");
      out.print(doc_id);
      // send() refuses to submit while the linesize field of doc_view is below 2. Like del(),
      // modify() and the others, it copies the current doc_id from the docview form into the
      // hidden field that the target page reads.
      out.write("&action=\"+num, info , winopts);\r\n\t\t\r\n\t//alert(document.form_submit.ifok.value);\r\n\tif(document.form_submit.ifok.value==\"1\"){\r\n\t    ok(document.form_submit.opinion.value);\r\n\t}\r\n        return ;\r\n}\r\n\r\nfunction send()\r\n{\r\n    if(!confirm(\"确定提交?\")) {\r\n        return;\r\n    }\r\n    if(doc_view.linesize.value<2) {\r\n        alert(\"请选择审批方式!\");\r\n        return;\r\n    }\r\n    form_submit.action.value=\"send\";\r\n    form_submit.itemlist.value=document.docview.doc_id.value;\r\n    bChk = true;\r\n    form_submit.submit();\r\n}\r\n\r\nfunction modify()\r\n{\r\n    if(!confirm(\"确定修改?\")) {\r\n        return;\r\n    }\r\n\r\n    modify_submit.action.value=\"modify\";\r\n    modify_submit.doc_id.value=document.docview.doc_id.value;\r\n    modify_submit.submit();\r\n}\r\n\r\nfunction del()\r\n{\r\n    if(!confirm(\"确定删除?\")) {\r\n        return;\r\n    }\r\n    form_submit.action.value=\"del\";\r\n    form_submit.itemlist.value=document.docview.doc_id.value;\r\n    form_submit.submit();\r\n}\r\n\r\nfunction ok(opinion) {\r\n    var check=document.docview.how.options[document.docview.how.selectedIndex].value;;\r\n");
      // ok() maps the how selection to an action: 1 gives decision, 3 gives turndown, and any
      // other value gives all_decision, while action2 is always decision. For example, choosing
      // option 3 posts action=turndown and action2=decision.
      out.write("    if(check==1) form_submit.action.value = \"decision\";\r\n    else if(check==3) form_submit.action.value = \"turndown\";\r\n    else form_submit.action.value = \"all_decision\";\r\n\r\n    form_submit.itemlist.value=document.docview.doc_id.value;\r\n    //form_submit.next.value=document.docview.next.value;\r\n    //form_submit.mail.value=document.docview.document.all(\"in\").innerHTML;\r\n    form_submit.action2.value=\"decision\";\r\n    form_submit.opinion.value=opinion;\r\n    bChk = true;\r\n    document.form_submit.submit();\r\n  }\r\n\r\nfunction forward() {\r\n//alert(doc_view.document.all(\"in\").innerHTML);\r\n//    document.forwarding.submit();\r\n\r\n      farwindow = window.open('','remotewin',\"width=580,height=200,toolbar=no,status=no,scrollbars=no,menubar=no,resizable=no\");\r\n      farwindow.location.href = \"doc_forward.jsp?doc_id=");
      out.print(doc_id);
      // Each remaining handler asks for confirmation, sets its own action (defer, callback,
      // recycle_turn, recycledel) and posts the current doc_id as itemlist. forward() instead
      // opens doc_forward.jsp in a popup with doc_id in its URL.
      out.write("\";\r\n//      document.forwarding.mail.value = doc_view.document.all(\"in\").innerHTML;\r\n//      document.forwarding.submit();\r\n}\r\n\r\n\r\nfunction defer() {\r\n    if(!confirm(\"确定暂缓所选公文?\")) {\r\n      return;\r\n    }\r\n    document.form_submit.action.value = \"defer\";\r\n    form_submit.itemlist.value=document.docview.doc_id.value;\r\n    document.form_submit.submit();\r\n  }\r\nfunction callback()\r\n{\r\n    if(!confirm(\"确定撤消?\")) {\r\n        return;\r\n    }\r\n    form_submit.action.value=\"callback\";\r\n    form_submit.itemlist.value=document.docview.doc_id.value;\r\n    form_submit.submit();\r\n}\r\nfunction revive(){\r\n    if(!confirm(\"确定恢复?\")) {\r\n      return;\r\n    }\r\n\r\n    form_submit.action.value = \"recycle_turn\";\r\n    form_submit.itemlist.value = document.docview.doc_id.value;\r\n    form_submit.submit();\r\n}\r\n\r\nfunction trash_del()\r\n{\r\n    if(!confirm(\"确定删除?\")) {\r\n        return;\r\n    }\r\n    form_submit.action.value=\"recycledel\";\r\n    form_submit.itemlist.value=document.docview.doc_id.value;\r\n    form_submit.submit();\r\n}\r\n\r\nfunction view(num)\r\n");
      // view() ignores 0, so a pre or next value of 0 leaves the page as it is; any other value is
      // put into a form named move, which is then submitted.
      out.write("{\r\n    //alert(num);\r\n    if(num!=0){\r\n        document.move.doc_id.value=num;\r\n        document.move.submit();\r\n    }\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" topmargin=0 leftmargin=0>\r\n<table width=\"750\" height=100% border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr>\r\n    <td height=\"46\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td height=10><img src=\"../images/sign/doc1_1.gif\" width=\"750\" height=\"10\"></td>\r\n        </tr>\r\n        <tr align=center>\r\n          <td height=29 background=\"../images/sign/doctop_bg.gif\" >\r\n            <table width=\"96%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n\r\n                <td width=\"70%\" height=29>\r\n                  <table width=\"276\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=c3>\r\n                    <tr align=center>\r\n");
      // The toolbar is chosen by action, compared ignoring case. Each of decision, callback,
      // tempbox, sent, turndown, userbox and trash gets its own buttons. Any other value,
      // including the empty default, gets no buttons, only the surrounding cells. For example,
      // action=SENT renders the callback() and open_window(0) links.
      if (action.equalsIgnoreCase("decision")) {
      
      out.write("\r\n          <td width=\"50\">\r\n            <a href=\"javascript:open_window(document.docview.how.options[document.docview.how.selectedIndex].value)\" style=\"cursor:hand\">确认</a>\r\n          </td>\r\n          <td width=\"2\"><img src=\"../images/sign/doc_vr.gif\" width=\"2\" height=\"14\"></td>\r\n          <td width=\"50\">\r\n            <a href=\"javascript:defer()\" style=\"cursor:hand\">暂缓</a>\r\n          </td>\r\n          <td width=\"2\"><img src=\"../images/sign/doc_vr.gif\" width=\"2\" height=\"14\"></td>\r\n          <!--<td width=\"50\">\r\n            <a href=\"javascript:modify()\" style=\"cursor:hand\" >修改  </a>\r\n          </td>-->\r\n          <td width=\"*\">&nbsp;</td>\r\n");
      } else if (action.equalsIgnoreCase("callback")) {
      
      out.write("\r\n          <td width=\"50\">\r\n            <a href=\"javascript:open_window(doc_view.how.options[doc_view.how.selectedIndex].value)\" style=\"cursor:hand\" >确认</a>\r\n          </td>\r\n          <td width=\"2\"><img src=\"../images/sign/doc_vr.gif\" width=\"2\" height=\"14\"></td>\r\n          <td width=\"50\">\r\n            <a href=\"javascript:modify()\" style=\"cursor:hand\" >修改  </a>\r\n          </td>\r\n          <td width=\"2\"><img src=\"../images/sign/doc_vr.gif\" width=\"2\" height=\"14\"></td>\r\n          <td width=\"50\">\r\n            <a href=\"javascript:del()\" style=\"cursor:hand\">删除</a>\r\n          </td>\r\n          <td width=\"*\">&nbsp;</td>\r\n");
      } else if (action.equalsIgnoreCase("tempbox")) {
      
      out.write("\r\n          <td width=\"50\">\r\n            <a href=\"javascript:send()\" style=\"cursor:hand\">提交</a>\r\n          </td>\r\n          <td width=\"2\"><img src=\"../images/sign/doc_vr.gif\" width=\"2\" height=\"14\"></td>\r\n          <td width=\"50\">\r\n            <a href=\"javascript:modify()\" style=\"cursor:hand\" >修改  </a>\r\n          </td>\r\n          <td width=\"2\"><img src=\"../images/sign/doc_vr.gif\" width=\"2\" height=\"14\"></td>\r\n          <td width=\"50\">\r\n            <a href=\"javascript:del()\" style=\"cursor:hand\" >删除</a>\r\n          </td>\r\n          <td width=\"*\">&nbsp;</td>\r\n");
      } else if (action.equalsIgnoreCase("sent")) {
      
      out.write("\r\n          <td width=\"50\">\r\n            <a href=\"javascript:callback()\" style=\"cursor:hand\" >撤消</a>\r\n\t\t  </td>\r\n          <td width=\"2\"><img src=\"../images/sign/doc_vr.gif\" width=\"2\" height=\"14\"></td>\r\n          <td width=\"50\">\r\n            <a href=\"javascript:open_window(0)\" style=\"cursor:hand\" >评价</a>\r\n          </td>\r\n          <td width=\"*\">&nbsp;</td>\r\n");
      } else if (action.equalsIgnoreCase("turndown")) {
      
      out.write("\r\n          <td width=\"60\">\r\n            <a href=\"javascript:modify()\" style=\"cursor:hand\" >重新提交</a>\r\n          </td>\r\n          <td width=\"2\"><img src=\"../images/sign/doc_vr.gif\" width=\"2\" height=\"14\"></td>\r\n          <td width=\"50\">\r\n            <a href=\"javascript:del()\" style=\"cursor:hand\" >删除</a>\r\n          </td>\r\n          <td width=\"*\">&nbsp;</td>\r\n");
      } else if (action.equalsIgnoreCase("userbox")) {
      
      out.write("\r\n          <td width=\"50\">\r\n            ");
      // In the userbox case the delete link appears only for a positive box_num; a missing box_num
      // becomes 0 and shows a blank cell.
      out.print(box_num > 0 ? "<a href=\"javascript:del()\" style=\"cursor:hand\" >delete</a>" : "&nbsp;");
      out.write("\r\n          </td>\r\n          <td width=\"*\">&nbsp;</td>\r\n");
      } else if (action.equalsIgnoreCase("trash")) {
      
      out.write("\r\n          <td width=\"50\">\r\n            <a href=\"javascript:revive()\" style=\"cursor:hand\" >恢复</a>\r\n          </td>\r\n          <td width=\"50\">\r\n            <a href=\"javascript:trash_del()\" style=\"cursor:hand\" >删除</a>\r\n          </td>\r\n          <td width=\"*\">&nbsp;</td>\r\n");
      }
      
      out.write("\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n\r\n      \r\n                <td width=\"30%\">\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" class=c3>\r\n                    <tr>\r\n                    ");
      // The forward icon is added only for userbox, ahead of the navigation cells that every
      // action gets.
      if (action.equalsIgnoreCase("userbox")) {
      
      out.write("\r\n                      <td width=\"9%\" height=\"14\"><a href=\"javascript:forward();\"><img src=\"../images/icon/submit_mail.gif\" width=\"23\" height=\"14\" alt=\"fowarding doc to other people\" border=\"0\"></a>&nbsp;&nbsp;\r\n                      ");
      }
      
      // The previous and next arrows read pre and next from the docview form, so they depend on
      // the included doc_view.jsp having rendered those fields.
      out.write("\r\n                      <td width=\"15%\" height=\"14\"><a href=\"javascript:view(docview.pre.value)\"><img src=\"../images/sign/doc_prev.gif\" width=\"17\" height=\"17\" alt=\"前页\" border=\"0\"></a></td>\r\n                      <td width=\"17%\" height=\"14\"><a href=\"javascript:view(docview.next.value)\" ><img src=\"../images/sign/doc_next.gif\" width=\"16\" height=\"17\" alt=\"后页\" border=\"0\"></a></td>\r\n                      <td width=\"20%\" height=\"14\"><a href=\"#\" onclick=\"window.print();\" ><img src=\"../images/sign/doc_print.gif\" width=\"14\" height=\"14\" alt=\"打印\" border=\"0\"></a></td>\r\n                      <td width=\"17%\" align=right height=\"14\"><img src=\"../images/sign/doc_close.gif\" width=\"16\" height=\"13\"></td>\r\n                      <td width=\"22%\" height=\"14\"><a href=\"javascript:self.close()\">&nbsp;关闭</a></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr valign=bottom>\r\n          <td height=7><img src=\"../images/sign/doc1_2.gif\" width=\"750\" height=\"7\"></td>\r\n");
      out.write("        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n\t\t  \r\n  <tr valign=top align=center>\r\n    <td width=728 background=\"../images/sign/doc_bg.gif\">\r\n      <table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n\t<td align=center align=\"top\" width=728>\t\t\r\n\t\t ");
      // Each name and value is URL-encoded with the request's character encoding, and because the
      // literal page name holds no '?', the separator is always '?'. With doc_id=12 and no other
      // parameters, the include becomes
      // doc_view.jsp?doc_id=12&action=&searchKey=&keyword=&box_num=0&sort=null&how=DESC. The final
      // true flushes out before the include, so the page written so far comes before the body.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "doc_view.jsp" + (("doc_view.jsp".indexOf('?')>0)? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("doc_id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(doc_id), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("action", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(action), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("searchKey", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(searchKey), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("keyword", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(keyword), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("box_num", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(box_num), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("sort", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(turn), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("how", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(how), request.getCharacterEncoding()), out, true);
      // These are the hidden forms that the script fills. form_submit posts to
      // doc_view_result.jsp; modify_submit goes to doc_write.jsp by GET with action and doc_id;
      // forwarding targets the remotewin popup. ifok starts at "0", so a dialog closed without
      // confirming leads to no submit.
      out.write("\r\n        </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  \r\n  <tr valign=top height=4>\r\n    <td height=4><img src=\"../images/sign/doc_bottom.gif\" width=\"750\" height=\"4\"></td>\r\n  </tr>\r\n\r\n</table>\r\n<form name=form_submit method=post action=\"doc_view_result.jsp\" onSubmit=\"return submitChk();\">\r\n<input type=hidden name=action>\r\n<input type=hidden name=next>\r\n<input type=hidden name=itemlist>\r\n<input type=hidden name=mail>\r\n<input type=hidden name=action2>\r\n<input type=hidden name=opinion>\r\n<input type=hidden name=ifok value=\"0\">\r\n\r\n</form>\r\n\r\n<form name=modify_submit action=\"doc_write.jsp\">\r\n<input type=hidden name=action>\r\n<input type=hidden name=doc_id>\r\n</form>\r\n\r\n<form name=forwarding  action=\"doc_forward.jsp\" target=\"remotewin\">\r\n<input type=hidden name=mail>\r\n</form>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other throwable first discards buffered
      // output, ignoring an IOException from that step, then goes to the page context's exception
      // handling.
      if (!(t instanceof SkipPageException)){
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return for a missing user, so each page context
      // obtained is handed back to the factory.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

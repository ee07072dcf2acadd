/*
 * Applies one workflow action, chosen by the "action" request parameter, to each document id
 * listed in the "itemlist" parameter, then renders an HTML confirmation page. The request must
 * first pass a session check that yields the employee id, or the page returns early. Inside the
 * loop each branch calls the document service to change line approvals and document status, and
 * appends one line per document to result_info, which the page prints later. The closing script
 * either opens the next document, when "next" and "action2" ask for it, or reloads the opener and
 * closes the window.
 */
package jsp.sign;

import java.util.List;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 * All request handling lives in _jspService, and every request value is held in locals there
 * rather than in instance fields.
 */
public final class doc_005fview_005fresult_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared factory that hands out and takes back the PageContext for each request.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request; the annotation processor is read from a servlet context
   * attribute keyed by its class name and is null when no such attribute is set.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // Declared before the try so that the catch and finally blocks can use them even if
    // getPageContext fails.
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // Must come before the writer is obtained, since the response's character encoding is fixed
      // once its writer exists.
      response.setContentType("text/html;charset=GBK");
      // The arguments ask for a session, an 8192-character output buffer and automatic flushing
      // when it fills; this buffer is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');

// 判断是否过期
Integer intEmpId = com.taltelin.system.SessionHelper.requireUserId(request, response);
// A null id means requireUserId rejected the request; returning here skips all page markup, while
// the finally block still releases the page context.
if (intEmpId == null) 
  return;

// 系统属性变量
Integer bytClientId = com.taltelin.system.SessionHelper.getClientId2(request);

// 取得当前员工ID
String strEmpId = intEmpId.toString();

// 取得服务
com.taltelin.modules.docflow.GwDocService docService = com.taltelin.modules.docflow.DocServiceFactory.createService();
com.taltelin.modules.community.CommunityFactory.createCommunityService();


// 取得客户ID
int byteClientID = bytClientId;

// 取得传递过来的数据
String itemlist = com.taltelin.common.util.TextUtils.nullDefault(request.getParameter("itemlist"), "");
String action = com.taltelin.common.util.TextUtils.nullDefault(request.getParameter("action"), "");
System.out.println("action:" + action);
String mail = com.taltelin.common.util.TextUtils.nullDefault(request.getParameter("mail"), "");
// Unlike the neighbouring parameters, next stays null when absent; the condition that builds the
// closing script checks for null and empty before parsing it.
String next = request.getParameter("next");
String action2 = com.taltelin.common.util.TextUtils.nullDefault(request.getParameter("action2"), "");

// The context path is prefixed to the icon URLs written into mail, so they resolve when the
// application is not deployed at the server root.
String sub_dir = request.getContextPath();

// 结果信息
String result_info = "";
String strDocList = "";

// 取得列表
List lstItems = com.taltelin.common.util.TextUtils.splitComma(itemlist);
String strResult = "1.gif";
if (action.equalsIgnoreCase("recycle_del")){
}
// Documents are handled independently: a failure message for one does not stop the loop, but an
// exception from the service or from parsing ends the whole request in the outer catch.
for(int i = 0 ; i < lstItems.size() ; i ++)
{
// This id is used by every service call in the iteration.
int docID = com.taltelin.common.util.TextUtils.digitsToInt((String)lstItems.get(i));
// 查询类别
int iDocReportFlag = 0;
Vector vecDocTypeId = new Vector();
// Collects the "status" value of each line; only the recycle_turn branch reads vecDocTypeId.
List lstLineStatus = docService.listLineStatuses(docID);
for(int k = 0 ; k < lstLineStatus.size() ; k ++) vecDocTypeId.add(((java.util.Map)lstLineStatus.get(k)).get("status"));


// The three return values are summed, and only a negative total produces the not-reported message,
// so the outcome is judged from the sum alone.
if(action.equalsIgnoreCase("send")){
	// 提交草稿箱
	iDocReportFlag = 0;
	iDocReportFlag += docService.updateDocStatus(docID, 1);
	iDocReportFlag += docService.approveLine(docID, 1, 5);
	iDocReportFlag += docService.approveLine(docID, 2, 1);
	if(iDocReportFlag < 0)
		result_info += docID + " 未报告.<BR>";
	else
		result_info += docID + " 已报告.<br>";
	strDocList = "temp_list.jsp";
}else if(action.equalsIgnoreCase("del")){
	// 草稿箱与工作流中删除
	if(docService.countLines(docID) != 0 && docService.getDocStatus(docID) != 3 && docService.getDocStatus(docID) != 5){
		result_info += docID + " 不能被删除.<br>";
	}else{
		// Reached when the document has no lines or its status is 3 or 5; it moves to status 7,
		// the status that recycledel and recycle_turn require.
		iDocReportFlag = docService.updateDocStatus(docID, 7);
		if(iDocReportFlag < 0)
			result_info += docID + " 未删除.<br>";
		else
			result_info += docID + " 已删除.<br>";
		strDocList = "index.jsp";
	}
}else if(action.equalsIgnoreCase("recycledel")){
	// Only a document already at status 7 can move on to status 8; any other status is refused.
	if(docService.getDocStatus(docID) == 7){
	iDocReportFlag = docService.updateDocStatus(docID, 8);
				if(iDocReportFlag < 0)
					result_info += docID + " 未删除.<br>";
				else
					result_info += docID + " 已删除.<br>";
				strDocList = "recycle.jsp";
	}
	else{
		result_info += docID + " 不能被删除.<br>";
	}
}
// 文件回收站
else if(action.equalsIgnoreCase("recycle_turn")){
	// 转换成 int 的类型
	for(int j = 0 ; j < vecDocTypeId.size() ; j ++)
	{
		// String.valueOf accepts a numeric or string status; a value that is not an integer,
		// including null which becomes "null", throws NumberFormatException and ends the request
		// in the outer catch.
		int iDocTypeId = Integer.parseInt(String.valueOf(vecDocTypeId.get(j)));
		// The line status picks the target: 4 restores status 4, 6 gives 0, 3 gives 3 and 7 gives
		// 5, each only while the document is at status 7.
		boolean isEntireDoc    = iDocTypeId == 4;	
		boolean isReplyDir     = iDocTypeId == 3;
		boolean isSubmitDir	   = iDocTypeId == 7;
		// getDocStatus is queried afresh for each entry, so once an update moves the document off
		// status 7 the remaining entries match no branch; the single & evaluates both operands, so
		// the status query runs even when the flag is false.
		if(isEntireDoc & docService.getDocStatus(docID) == 7){
			iDocReportFlag = docService.updateDocStatus(docID, 4);
			if(iDocReportFlag < 0)
				result_info += docID + " 未恢复.<br>";
			else
				result_info += docID + " 恢复到原来位置, 回收公文夹.<br>";
			strDocList = "recycle.jsp";
		}
		else if(docService.getDocStatus(docID) == 7 && iDocTypeId == 6){
			iDocReportFlag = docService.updateDocStatus(docID, 0);
			if(iDocReportFlag < 0)
				result_info += docID + " 未恢复.<br>";
			else
				result_info += docID + " 恢复到原来位置, 临时公文夹.<br>";
			strDocList = "recycle.jsp";
		}
		else if(isReplyDir & docService.getDocStatus(docID) == 7){
			iDocReportFlag = docService.updateDocStatus(docID, 3);
			if(iDocReportFlag < 0)
				result_info += docID + " 未恢复.<br>";
			else
				result_info += docID + "恢复到原来位置, 返回公文夹<br>";
			strDocList = "recycle.jsp";
		}
		else if(isSubmitDir & docService.getDocStatus(docID) == 7){
				iDocReportFlag = docService.updateDocStatus(docID, 5);
			if(iDocReportFlag < 0)
				result_info += docID + " 未恢复.<br>";
			else
				result_info += docID + " 恢复到原来位置, 提交公文夹<br>";
			strDocList = "recycle.jsp";
			}
		
	}
}
else if(action.equalsIgnoreCase("callback")){
	// 撤回动作
	iDocReportFlag = 0;
	boolean actionOk = false;
	// Stays -1 unless one of the two checks below grants the call-back.
	int canback_lineno = -1;

	List lstAllCallID = docService.listDocLines(docID, 1, -1, byteClientID);
	if(lstAllCallID.size() != 0)
	{
		com.taltelin.modules.groupware.GwDocLineObj firstCallLineObj = (com.taltelin.modules.groupware.GwDocLineObj)lstAllCallID.get(0);
		if (firstCallLineObj.getLineId().intValue() == 2){
			canback_lineno = 2;
			actionOk = true;	
		}
		System.out.println(docService.getNoticeText(docID, firstCallLineObj.getLineId().intValue() - 1));
		if(docService.getNoticeText(docID, firstCallLineObj.getLineId().intValue() - 1).equalsIgnoreCase(strEmpId)){
			canback_lineno = firstCallLineObj.getLineId();
			actionOk = true;
		}
	}
	if(actionOk){
		if(canback_lineno == 1){
			iDocReportFlag += docService.approveLine(docID, canback_lineno, 6) 
							      + docService.approveLine(docID, canback_lineno - 1, 4);
		}else{
			iDocReportFlag += docService.approveLine(docID, canback_lineno, 6) 
				                  + docService.approveLine(docID, canback_lineno - 1, 4);
		}
		iDocReportFlag += docService.updateDocStatus(docID, 4);
		if(iDocReportFlag < 0)
			result_info += docID + " 未撤回.<br>";
		else
			result_info += docID + " 已撤回.<br>";	
	}else{
		result_info += docID + " 不能被撤回.<br>";
	}
	strDocList = "sented_list.jsp";
}else if(action.equalsIgnoreCase("callback_send")){
	
	// 再提交动作
	List lstCallbackID = docService.listDocLines(docID, 4, -1, byteClientID);
	// Resubmission works on the first line returned for filter value 4; with none, the document is
	// reported as not resubmittable.
	if(lstCallbackID.size() != 0)
	{
	com.taltelin.modules.groupware.GwDocLineObj firstCallSendLineObj = (com.taltelin.modules.groupware.GwDocLineObj)lstCallbackID.get(0);
	
	iDocReportFlag = 0;
	iDocReportFlag += docService.approveLine(docID, firstCallSendLineObj.getLineId(), 5);
	
	// 是否已经到了最后
	if(docService.isEvaluated(docID)){
		// When isEvaluated holds, the document goes straight to status 5; otherwise the next line
		// (lineId + 1) is set to 1 and the document returns to status 1.
		iDocReportFlag += docService.updateDocStatus(docID, 5);
	}
	else{
		iDocReportFlag += docService.approveLine(docID, firstCallSendLineObj.getLineId().intValue() + 1, 1);
		iDocReportFlag += docService.updateDocStatus(docID, 1);
	}
	if(iDocReportFlag < 0)
		result_info += docID + " 未被再次提交.<br>";
	else
		result_info += docID + " 已经被再次提交.<br>";
	}else{
		result_info += docID + " 不能被再次提交.<br>";
	}
}	
else if(action.equalsIgnoreCase("decision")){
	// 处理动作
		List lstDecisionID = docService.listDocLines(docID, 8, -1, byteClientID);
		// decision, all_decision, defer and turndown all act on the first line returned for filter
		// value 8; with an empty list they write no result line for that document.
		if(lstDecisionID.size() != 0)
		{
			com.taltelin.modules.groupware.GwDocLineObj firstDecisionLineObj = (com.taltelin.modules.groupware.GwDocLineObj)lstDecisionID.get(0);
			// The value given to the line differs by action: 5 here, 7 for all_decision, 2 for
			// defer and 3 for turndown.
			docService.approveLine(docID, firstDecisionLineObj.getLineId(), 5);
			docService.restoreTo(docID, firstDecisionLineObj.getLineId());
			if(docService.isEvaluated(docID)){
				docService.finishDoc(docID, intEmpId);
			}
			else{
				docService.approveLine(docID, firstDecisionLineObj.getLineId().intValue() + 1, 1);
				docService.updateDocStatus(docID, 1);
			}
			// The message comes from the status read back after the updates; status 5 gives the
			// approval-complete text.
			if(docService.getDocStatus(docID) == 5){
				result_info += docID + " 审批完成.<br>";
				int recv_index = mail.indexOf("<SELECT");
				recv_index = mail.indexOf("</SELECT>", recv_index);
				recv_index += 9;
				docService.listHistory(docID, byteClientID);
				recv_index = mail.indexOf("&nbsp", recv_index);
				recv_index += 6;
			}
			else{
				result_info += docID + "dd<br>";
			}
		}
}
else if(action.equalsIgnoreCase("all_decision")){
	// 意见全部相同的处理
	List lstAcceptAll = docService.listDocLines(docID, 8, -1, byteClientID);
	if(lstAcceptAll.size() != 0)
	{
		com.taltelin.modules.groupware.GwDocLineObj firstAcceptAllObj = (com.taltelin.modules.groupware.GwDocLineObj)lstAcceptAll.get(0);
		docService.approveLine(docID, firstAcceptAllObj.getLineId(), 7);
		docService.restoreTo(docID, firstAcceptAllObj.getLineId());
		// Unlike decision, this branch sets status 5 directly after restoreTo, without consulting
		// isEvaluated.
		iDocReportFlag += docService.updateDocStatus(docID, 5);
		if(docService.getDocStatus(docID) == 5){
			result_info += docID + " 审批完成.<br>";
			// mail is rewritten only when it holds a <SELECT element; if <SELECT starts at 10 and
			// </SELECT> at 40, recv_index becomes 49 and characters 10 to 48 are replaced by the
			// submit icon.
			if(mail.indexOf("<SELECT") != -1){
				// 取得初始的最后意见(因为其格式比较复杂)
				int select_index = mail.indexOf("<SELECT");
				int recv_index = mail.indexOf("</SELECT>", select_index);
				recv_index += 9;
				docService.listHistory(docID, byteClientID);
				int nbsp_index = mail.indexOf("&nbsp", recv_index);
				nbsp_index += 5;
				String strInitSendMail = "<img src=\"" + sub_dir + "/images/icon/submit_x.gif\">";
				mail = mail.substring(0, select_index) + strInitSendMail + mail.substring(recv_index);
				int len = 0;
				// 标记连同其后一个字符一起替换
				while((len = mail.indexOf("<!--decision-->&nbsp", len + 1)) != -1)
				{
					// The marker "<!--decision-->&nbsp" is 20 characters; 21 are removed so the
					// character after it, such as the ';' of &nbsp;, goes too.
					mail = mail.substring(0, len) + "<img src=\"" + sub_dir + "/images/icon/submit_x.gif\">" + mail.substring(len + 21); 
				}
				while((len = mail.indexOf("<!--agree-->&nbsp", len + 1)) != -1)
				{
					// Same scheme for the 17-character "<!--agree-->&nbsp" marker, removing 18;
					// len is -1 when the first loop ends, so this search starts at index 0.
					mail = mail.substring(0, len) + "<img src=\"" + sub_dir + "/images/icon/submit_x.gif\">" + mail.substring(len + 18); 
				}
				len = mail.indexOf("<!--lastdecision-->&nbsp");
				
				len = mail.indexOf("<!--lastdate-->&nbsp");
				// 在结束标记处插入意见
				String strSendMail = request.getParameter("opinion");
				// When opinion is the literal string "undefined" nothing is inserted; otherwise
				// the opinion replaces the <!--theend--> marker.
				if(!strSendMail.equals("undefined"))
				{
					len = mail.indexOf("<!--theend-->");
					mail = mail.substring(0, len) + strSendMail + mail.substring(len + "<!--theend-->".length());
				}
			}
		}else{
			result_info += docID + " 已提交.<br>";
		}
	}
}
else if(action.equalsIgnoreCase("defer")){
	List lstDefer = docService.listDocLines(docID, 8, -1, byteClientID);
	if(lstDefer.size() != 0)
	{
		com.taltelin.modules.groupware.GwDocLineObj firstDeferObj = (com.taltelin.modules.groupware.GwDocLineObj)lstDefer.get(0);

		// Line and document both go to 2, and the deferred message is written without looking at
		// the return values.
		docService.approveLine(docID, firstDeferObj.getLineId(), 2);
		docService.updateDocStatus(docID, 2);
		result_info += docID + " 已延期.<br>";
	}
}
else if(action.equalsIgnoreCase("turndown")){
	// 回退的处理
	List lstTurnDown = docService.listDocLines(docID, 8, -1, byteClientID);
	if(lstTurnDown.size() != 0)
	{
	com.taltelin.modules.groupware.GwDocLineObj firstTurnDownObj = (com.taltelin.modules.groupware.GwDocLineObj)lstTurnDown.get(0);
	// Line and document both go to 3; here the <SELECT element is replaced by a plain &nbsp;
	// instead of the icon.
	docService.approveLine(docID, firstTurnDownObj.getLineId(), 3);
	docService.updateDocStatus(docID, 3);
	
	result_info += docID + " 已通过邮件返回.<br>";
			if(mail.indexOf("<SELECT") != -1){
				// 取得初始的最后意见(因为其格式比较复杂)
				int select_index = mail.indexOf("<SELECT");
				int recv_index = mail.indexOf("</SELECT>", select_index);
				recv_index += 9;
				mail = mail.substring(0, select_index) + "&nbsp;" + mail.substring(recv_index);
				// 在结束标记处插入意见
				String strSendMail = request.getParameter("opinion");
				if(!strSendMail.equals("undefined"))
				{
					int len = mail.indexOf("<!--theend-->");
					mail = mail.substring(0, len) + strSendMail + mail.substring(len + "<!--theend-->".length());
				}
			}
	}
}
    }

      // Markup is written only after every document has been processed, so all service calls have
      // run before the page body starts.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script language=\"javascript\">\r\n<!--\r\n   function confirm()\r\n   {\r\n//    alert(opener.location.pathname);\r\n");

  // Opens the next document only when next is non-empty, parses to a non-zero int and action2 is
  // decision, e.g. next=42 gives entire_doc.jsp?action=decision&doc_id=42; a non-numeric next
  // throws and is handled by the catch.
  if(next != null && !next.equals("") && Integer.parseInt(next) != 0 && action2.equals("decision")){
      out.print("location.href='entire_doc.jsp?action=" + action2 + "&doc_id=" + next + "';");
   }
   else{

      // Otherwise the script reloads the opener's parent when the opener shows /sign/doc_list.jsp,
      // else the opener itself, then closes the window.
      out.write("\r\n      if(top.opener.location.pathname=='/sign/doc_list.jsp')\r\n        top.opener.parent.location.reload();\r\n      else top.opener.location.reload();\r\n      window.close();\r\n");

   }

      out.write("\r\n  }\r\n-->\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=758>\r\n  <tr>\r\n    <td width=597 align=center>\r\n      \r\n      <table width=\"377\" height=197 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td background=\"images/img_ok.gif\">\r\n            <table width=\"377\" height=197 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr>\r\n                <td width=\"31\" height=\"54\">&nbsp;</td>\r\n                <td width=\"313\" height=\"54\">&nbsp;</td>\r\n                <td width=\"33\" height=\"54\">&nbsp;</td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"31\" height=\"95\">&nbsp;</td>\r\n                <td width=\"313\" valign=top align=center height=\"95\" class=t1><font color=\"#FF9900\">\r\n            ");
      // Printed as raw HTML, so the <br> separators appended in the loop render as line breaks.
      out.print(result_info);
      out.write("</font> </td>\r\n                <td width=\"33\" valign=top align=center height=\"95\">&nbsp; </td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"31\">&nbsp;</td>\r\n                <td width=\"313\" valign=top align=center>&nbsp;</td>\r\n                <td width=\"33\" valign=top align=center>&nbsp; </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n     \r\n      <br>\r\n      <table width=\"100\" height=30 border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n        <tr>\r\n          <td width=\"31\">&nbsp;</td>\r\n          <td><a href=\"javascript:confirm()\"><img src=\"../images/button/sub_ok2.gif\" border=0></a></td>\r\n          <td width=\"33\" valign=top align=center>&nbsp; </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n\r\n</body>\r\n</html>\r\n<script language=\"javascript\">\r\n<!-- \r\n      window.close();\r\n-->\r\n</script>\r\n");
    } catch (Throwable t) {
      // SkipPageException is passed over silently; any other error discards the buffered output,
      // which has not been flushed unless the 8192-character buffer filled, and goes to the page's
      // error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return after a failed session check, giving the
      // page context back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

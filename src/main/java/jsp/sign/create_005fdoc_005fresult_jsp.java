/*
 * Handles the submit of a document-creation form. For a new document (doc_id 0) it saves the
 * title, content and template with a sent or draft status. It then rebuilds the approval route
 * through GwDocService, inserting one step per user in decision_entry and one handling step per
 * user in ref_entry. The code inserted for each decision user depends on action2, on the status of
 * the existing step at the same position, and on whether an earlier position already became the
 * decision step. Finally it marks the document finished if the service reports it evaluated, and
 * renders a confirmation page whose button posts doc_id and a follow-up action to main.jsp.
 */
package jsp.sign;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.util.DateHelper;
import com.taltelin.modules.docflow.DocServiceFactory;
import com.taltelin.modules.docflow.GwDocService;
import com.taltelin.modules.groupware.GwDocLineObj;
import com.taltelin.modules.groupware.GwDocObj;
import com.taltelin.system.SessionHelper;

import java.util.StringTokenizer;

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

import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class create_005fdoc_005fresult_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One shared factory for all requests; it hands out and later takes back the PageContext used in
   * _jspService.
   */
  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Looks up the EL expression factory and the annotation processor from the servlet context once,
   * when the page is first initialised.
   */
  public void _jspInit() {
    _el_expressionfactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Runs the whole request: reads parameters, writes the document and its steps, then writes the
   * HTML. Any failure in the step-writing block becomes a ServletException, which the outer catch
   * turns into the page's error handling.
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
      // The charset has to be set before the writer is obtained, so that the Chinese text written
      // below is encoded as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // No error page, a session is required, an 8192-character buffer, and auto-flush on.
      pageContext = jspFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\t\r\n");

	Integer nowuserid = SessionHelper.requireUserId(request, response);
	// Stops with no page output when the session helper returns no user id.
	if(nowuserid==null) return;
	Integer userclientid2 = SessionHelper.getClientId2(request);
	String nowuser_name = nowuserid.toString();
	GwDocService gwdocservice = DocServiceFactory.createService();

   // A doc_id of 0 means the form is creating a new document; it is replaced by the saved id
   // further down.
   int doc_id = TextUtils.digitsToInt(request.getParameter("doc_id"));
   int form_id = TextUtils.digitsToInt(request.getParameter("form_id"));
    /* 用户授权查看该文档的部门列表，角色列表和个人列表 */
   java.util.List deptauth_list = TextUtils.splitTokens(TextUtils.blankToEmpty(request.getParameter("deptauth")), "::");
   java.util.List roleauth_list = TextUtils.splitTokens(TextUtils.blankToEmpty(request.getParameter("titleauth")), "::");
   java.util.List userauth_list = TextUtils.splitTokens(TextUtils.blankToEmpty(request.getParameter("userauth")), "::");

   GwDocLineObj gwdoclinedetail;
   DateHelper dateformat;
   int step_count = 0;

    //获得对文档的操作动作如果是保存该文档或是直接发出
   String action = TextUtils.nullDefault(request.getParameter("action2"), "");
   String action_type = TextUtils.getRequestParam(request, "action_type", "");
   // Posted back to main.jsp as "action". It stays "sent" unless a returned (status 4) step is
   // reinserted in the non-send branch.
   String exec_action = "sent";    //处理完成以后向主页面延伸的动作

   /* 会签类型0为串签传递，1为并发会签 */
   int wf_type = 0;

   /* 当是退回操作时，退回的日期 */
   int bgo_date = 0;   //退回的日期，0为不修改，-1为永久退回，其它为退回天数

   int date_offset = 0;

   /* back用户重新启动流程是提交文档给该用户，字符串为forever表示该用户永久性退回 */
   String user_forever = request.getParameter("forever");
   if(user_forever==null) user_forever = "";

   /* 判断是否更新待办事务,0为不修改， 1为直接获得还办 */
   int todo_arr = 0;

  // The three comma lists are read by position: the n-th decision user takes the n-th method_list
  // entry, and the n-th existing step is compared against it.
  String decision_entry = TextUtils.nullDefault(request.getParameter("decision_entry"), "");   //审批者用户ID
  String ref_entry = TextUtils.nullDefault(request.getParameter("ref_entry"), "");      // 经办者用户ID
  String method_list = TextUtils.nullDefault(request.getParameter("method_list"), "");  // 审核类型列表，串签

  /* 文档提交点对象 */
  String turn_to = "entire_doc.jsp?doc_id="+doc_id;

  /* 获取该文档的所有步骤对象数组 */
  java.util.List gwdoc_line_arr = gwdocservice.listPagedMemos(doc_id, -1, -1, userclientid2.intValue());

   // The existing step list was fetched before any insert below, so the new lines never shift
   // which existing step a position is compared with.
   java.util.List ref_usr_arr; java.util.List part_of_method;
   part_of_method=TextUtils.splitTokens(method_list,",");
   ref_usr_arr=TextUtils.splitTokens(ref_entry,",");

   dateformat = new DateHelper(wf_type, bgo_date, date_offset);



/* 只有在建立公文时才启用 */
if(doc_id==0) {

    // Only runs for a new document. Title and content are read through the GBK-aware helper, and
    // form_id becomes the template id.
    GwDocObj gwdocdetail = new GwDocObj();
    String title_ = TextUtils.getRequestParamGbk(request, "title", "");
    String content_ = TextUtils.getRequestParamGbk(request, "EditorDefault", "");
	gwdocdetail.setContent(content_);
	gwdocdetail.setTitle(title_);
	gwdocdetail.setClientId(userclientid2);
	gwdocdetail.setCreatedby(nowuserid);
	gwdocdetail.setTplId(new Integer(form_id));

	/* 判断该公文是直接发出或暂存 */
    if(action_type.equalsIgnoreCase("send"))
    {
        gwdocdetail.setStatus(new Integer(1));  // 设置已发出标记
    }
    else
    {
        gwdocdetail.setStatus(new Integer(0));
    }

    // From here on, doc_id holds the id returned by the save, so every inserted step attaches to
    // the new document.
    doc_id = gwdocservice.saveDoc(gwdocdetail);

}
/* 插入审批流程步骤 */
try {
    dateformat = new DateHelper();

   String cur_login_id = decision_entry;

    StringTokenizer st1 = new StringTokenizer(cur_login_id,",");
    int line_id_cur = 0;
    // Becomes true once one decision user has received an active code (0, 1, 2 or 4). Every later
    // user then falls through to code 6.
    boolean decisioned=false;
    // An empty decision_entry yields no tokens, so no decision steps are inserted and only the
    // handling steps below are written.
    while(st1.hasMoreTokens()) {
         cur_login_id = st1.nextToken();
         if(line_id_cur==0){
            /* 查看该文档是否已经启用会签传递 */
      int count = gwdocservice.countLinesByUser(doc_id, userclientid2);
         }   //end if

         // One-based position of the current user. The list lookups subtract one from it.
         line_id_cur++;

    // Positions still covered by an existing step reuse that step's status. Positions beyond the
    // old route go to the else branch.
    if(line_id_cur<=gwdoc_line_arr.size())
    {
        gwdoclinedetail=(GwDocLineObj)gwdoc_line_arr.get(line_id_cur-1);

        // The & operator here evaluates both sides, so getStatus() is read even when decisioned is
        // already true; the result is the same as with &&.
        if(action.equalsIgnoreCase("send"))
        {
            // For example, with existing statuses [2,0], decision_entry "12,15,20" and a current
            // user of 12, positions 1 and 2 each insert code 5, call restoreTo and set the
            // document status to 1. Position 3, user 20, inserts code 1 and sets decisioned.
            if(!decisioned&(gwdoclinedetail.getStatus().intValue() == 6))
            {
                // If method_list has fewer entries than decision_entry, this get throws; the catch
                // below rethrows it as a ServletException.
                gwdocservice.insertLine(doc_id, TextUtils.digitsToInt((String)part_of_method.get(line_id_cur-1)), 1, cur_login_id, nowuserid.intValue(), userclientid2.intValue(), 0);
                decisioned = true;
            }
            else if(!decisioned&(gwdoclinedetail.getStatus().intValue() == 5))  // 被替换的内部
            {
                // 直接插入替换的人即可
                gwdocservice.insertLine(doc_id, TextUtils.digitsToInt((String)part_of_method.get(line_id_cur-1)), gwdoclinedetail.getStatus().intValue(), cur_login_id, nowuserid.intValue(), userclientid2.intValue(), 0);
                // Called with the current one-based position after the line is inserted.
                gwdocservice.restoreTo(doc_id, line_id_cur);
            }
            else if(!decisioned&((gwdoclinedetail.getStatus().intValue() == 0)
                                ||(gwdoclinedetail.getStatus().intValue() == 1)
                                ||(gwdoclinedetail.getStatus().intValue() == 2)
                                ||(gwdoclinedetail.getStatus().intValue() == 4))) // 非被替换的内部
            {
        // 插入替换用户
                gwdocservice.insertLine(doc_id, TextUtils.digitsToInt((String)part_of_method.get(line_id_cur-1)), 5, cur_login_id, nowuserid.intValue(), userclientid2.intValue(), 0);
                // 还原时间为活动用户的截至日期
        gwdocservice.restoreTo(doc_id, line_id_cur);
                // 更新待办事务
                gwdocservice.updateDocStatus(doc_id, 1);
            }
            else  // 替换的后续用户
            {
                // 插入替换用户
                gwdocservice.insertLine(doc_id, TextUtils.digitsToInt((String)part_of_method.get(line_id_cur-1)), 6, cur_login_id, nowuserid.intValue(), userclientid2.intValue(), 0);
            }
        }
        else
        {
            // Without "send", the existing active status is copied unchanged to the first matching
            // position. For example, statuses [2,4] with two users give code 2 and then code 6.
            if(!decisioned&(gwdoclinedetail.getStatus().intValue() == 0)) // 拟稿状态
            {
                gwdocservice.insertLine(doc_id, TextUtils.digitsToInt((String)part_of_method.get(line_id_cur-1)), 0, cur_login_id, nowuserid.intValue(), userclientid2.intValue(), 0);
                decisioned = true;
            }
            else if(!decisioned&(gwdoclinedetail.getStatus().intValue() == 1))    // 审批状态
            {
                gwdocservice.insertLine(doc_id, TextUtils.digitsToInt((String)part_of_method.get(line_id_cur-1)), 1, cur_login_id, nowuserid.intValue(), userclientid2.intValue(), 0);
                decisioned = true;
            }
            else if(!decisioned&(gwdoclinedetail.getStatus().intValue() == 4))    // 已回退状态
            {
                gwdocservice.insertLine(doc_id, TextUtils.digitsToInt((String)part_of_method.get(line_id_cur-1)), 4, cur_login_id, nowuserid.intValue(), userclientid2.intValue(), 0);
                decisioned = true;
                // Only the returned status changes the follow-up action that main.jsp receives.
                exec_action = "callback";
            }
            else if(!decisioned&(gwdoclinedetail.getStatus().intValue() == 2))    // 已批准状态
            {
                gwdocservice.insertLine(doc_id, TextUtils.digitsToInt((String)part_of_method.get(line_id_cur-1)), 2, cur_login_id, nowuserid.intValue(), userclientid2.intValue(), 0);
                decisioned = true;
            }
            else if(!decisioned&(gwdoclinedetail.getStatus().intValue() == 5))   // 被替换用户状态
            {
                gwdocservice.insertLine(doc_id, TextUtils.digitsToInt((String)part_of_method.get(line_id_cur-1)), 5, cur_login_id, nowuserid.intValue(), userclientid2.intValue(), 0);
                // 还原时间为活动用户的截至日期
        gwdocservice.restoreTo(doc_id, line_id_cur);
            }
            else  // 替换的后续用户
            {
                // 插入替换用户
                gwdocservice.insertLine(doc_id, TextUtils.digitsToInt((String)part_of_method.get(line_id_cur-1)), 6, cur_login_id, nowuserid.intValue(), userclientid2.intValue(), 0);
            }
        }
    }
    else // 超出原来步骤
    {
        boolean cur_login_go_on = false;
        // The token is parsed as an Integer, so a non-numeric id throws NumberFormatException
        // here, which the catch wraps.
        if(new Integer(cur_login_id).equals(nowuserid)) cur_login_go_on=true;
        if(!decisioned)
        {
            // When the current user lists themself, they get code 5 and decisioned stays false, so
            // the next new user can still become the active step.
            if(cur_login_go_on)  // 当前登录用户继续该步骤
                gwdocservice.insertLine(doc_id, TextUtils.digitsToInt((String)part_of_method.get(line_id_cur-1)), 5, cur_login_id, nowuserid.intValue(), userclientid2.intValue(), 0);
            else
            {
                gwdocservice.insertLine(doc_id, TextUtils.digitsToInt((String)part_of_method.get(line_id_cur-1)), 1, cur_login_id, nowuserid.intValue(), userclientid2.intValue(), 0);
                decisioned = true;
            }
        }
        else
        {
            gwdocservice.insertLine(doc_id, TextUtils.digitsToInt((String)part_of_method.get(line_id_cur-1)), 6, cur_login_id, nowuserid.intValue(), userclientid2.intValue(), 0);
        }

    }  // end if gwdoc_line_arr.size()

  }   // end while

    /* 插入所有的经办步骤 */
    for(int ref_i=0;ref_i<ref_usr_arr.size();ref_i++) {
         // Handling users are inserted with method 3 and code 7, after all decision steps.
         gwdocservice.insertLine(doc_id, 3, 7, (String)ref_usr_arr.get(ref_i), nowuserid.intValue(), userclientid2.intValue(), 0);
    }

    /* 判断该文档是否已经结束 */
  boolean end_flag = gwdocservice.isEvaluated(doc_id);
    // Status 5 is set only when isEvaluated reports true after all inserts.
    if(end_flag) {gwdocservice.updateDocStatus(doc_id, 5);}

}catch(Exception e) {
    // Wrapping the exception sends it to the outer catch, so the confirmation page is not
    // rendered.
    throw new ServletException(e);
 }

  // The message is the same for new and existing documents.
  String result_msg = "公文已被注册.";

      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n\r\n<script language=\"JavaScript\">\r\nfunction mod_result()\r\n{\r\ndocument.mod_result_submit.submit();\r\n}\r\n</script>\r\n\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");
      out.print(WebScriptHelper.contextMenuBlockAttr());
      out.write(" bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=990 height=100%> \r\n  <tr> \r\n    <td  height=30 colspan=3> \r\n      <table width=\"980\" height=30 border=\"0\" cellspacing=\"1\" cellpadding=\"0\" bgcolor=\"5F605F\"> \r\n        <tr> \r\n          <td bgcolor=\"#FFFFFF\"> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n              <tr> \r\n                <td width=\"56%\">&nbsp;&nbsp;&nbsp;<img src=\"../images/icon/submit_pass.gif\" width=\"15\" height=\"13\">&nbsp;&nbsp;<font color=\"603000\">公文流转 &gt; 创建公文</font></td> \r\n                <td width=\"4%\">&nbsp;</td> \r\n                <td width=\"40%\"><font color=\"2F6760\"></font></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n   ");
      // The side menu is included with ifmain=1, and the buffer is flushed first so the markup
      // keeps its order.
      JspRuntimeLibrary.include(request, response, "sidemenu.jsp" + "?" + JspRuntimeLibrary.URLEncode("ifmain",request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("1",request.getCharacterEncoding()), out, true);
      out.write("\r\n  <td width=\"25\" align=right valign=top> <table width=\"25\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n        <tr> \r\n          <td width=25 height=23 ><img src=\"../images/table/p_dot.gif\" width=25 height=23></td> \r\n        </tr> \r\n        <tr> \r\n          <td>&nbsp;</td> \r\n        </tr> \r\n      </table></td>\r\n    <td width=890 align=left valign=top> \r\n <!--begin-->\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n\r\n\r\n<td><img src=\"../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n\r\n<td valign=top>\r\n<br>\r\n<table border=0 cellpadding=0 cellspacing=0 width=597>\r\n  <tr><td bgcolor=#4A4945><img src=../images/1.gif></td></tr>\r\n  <tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n  <tr><td>\r\n      <table border=0 cellpadding=0 cellspacing=0>\r\n\t<tr>\r\n\t  <Td><img src=../images/icon/cop_page.gif></td>\r\n\t  <Td bgcolor=#A0BFE0 width=105><font class=t1><b>注册信息</b></font></td>\r\n\t  <Td><img src=../images/cop_title_end.gif></td>\r\n        </tr>\r\n      </table>\r\n  </td></tr>\r\n  <tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n");
      out.write("  <tr><td bgcolor=#4A4945><img src=../images/1.gif></td></tr>\r\n</table>\r\n<p>\r\n\r\n<table border=0 cellpadding=0 cellspacing=0 width=597>\r\n  <tr>\r\n    <td colspan=4><img src=\"../images/table/p_line.gif\" width=597 height=1 border=0></td>\r\n  </tr>\r\n  <tr>\r\n    <td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n  </tr>\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=40 cellspacing=1 width=597 bgcolor=#9C958F>\r\n        <tr bgcolor=\"#F1F2F2\">\r\n          <td class=t1>\r\n            <div align=\"center\">\r\n            ");
      out.print(result_msg);
      // The hidden form carries the resulting doc_id. For a new document, this is the id returned
      // by the save, not 0.
      out.write("\r\n            </div>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n  </tr>\r\n  <tr>\r\n    <td colspan=4><img src=\"../images/table/p_line.gif\" width=597 height=1 border=0></td>\r\n  </tr>\r\n</table>\r\n<p>\r\n<table border=0 cellpadding=0 cellspacing=0 width=597>\r\n  <tr>\r\n    <td align=center><a href=\"javascript:mod_result()\"><img src=\"../images/button/t_confirm.gif\" border=0></a>\r\n  </td>\r\n  </tr>\r\n</table>\r\n\r\n\t\t</td>\r\n\r\n\t</tr>\r\n</table>\r\n\r\n<form name=mod_result_submit action=\"main.jsp\" >\r\n<input type=hidden name=doc_id value=\"");
      out.print(doc_id);
      out.write("\">\r\n<input type=hidden name=action value=\"");
      out.print(exec_action);
      out.write("\">\r\n</form>\r\n <!--end-->\r\n </td> \r\n            </tr> \r\n        </table>\r\n     </td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> </table> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException is passed over so an intentional stop isn't reported as an error. For
      // other errors, buffered output is cleared before the error page is handled.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return when there is no user id, so the page
      // context is always handed back.
      jspFactory.releasePageContext(_jspx_page_context);
    }
  }
}

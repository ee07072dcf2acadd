/*
 * Renders the popup form for viewing and editing one scheduled site task that belongs to the
 * client in the session. A request without a session client id is redirected to the top page.
 * Otherwise the vtask_id parameter decides whether a stored VhostTaskObj is loaded or a blank one
 * is used. The task's name, type, parameters and loop interval fill the form fields, which post to
 * vtask_detail_save.jsp along with the task id and the session client id. A script on the type
 * selector appends a default parameter string built from the site's vhost id and the client id.
 */
package jsp.website_005fmgr.tpl_005fmgr;

import com.taltelin.common.Function;
import com.taltelin.common.JspInterface;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.modules.vhost.VhostTaskObj;
import com.taltelin.modules.vhost.VhostModels;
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

public final class vtask_005fdetail_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Replaces the five markup characters with entities and copies every other character unchanged;
   * null becomes the empty string. For example, Tom's "tasks" <1> becomes Tom&#39;s
   * &quot;tasks&quot; &lt;1&gt;. The builder starts at the input length and grows when entities
   * lengthen the text.
   */
  private static String escapeHtmlAttr(String s) {
    if (s == null) return "";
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
   * Runs once per servlet instance and reads the EL expression factory and the annotation
   * processor from the servlet context.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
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
      // Set before the page context and writer are obtained, so the writer encodes the whole page,
      // labels included, in gb2312.
      response.setContentType("text/html; charset=gb2312");
      // Asks for a session and an 8192-character autoflush buffer; the buffer lets the catch block
      // discard partial output before the error is handled.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

// Without a client id in the session, the browser is sent to the vhost_mgr top page and the method
// returns before any form markup is written.
if(SessionHelper.getClientId2(request)==null)
{  	
	response.sendRedirect(request.getContextPath()+"/vhost_mgr/topurl.jsp");
	return;
}

// In this page, vhostId is read only by the script string that setdata appends to the parameters
// field.
Integer vhostId = SystemLookup.getWebSite(request).getVhostId();

      out.write("\n\n\r\n");

String title="任务信息详细信息";
String cssPath="../../css/criterion_popup.css";
String tableNames="";
      out.write("\r\n\r\n");
      Function function = null;
      // Find-or-create in page scope: reuses a Function bean already stored under "function", or
      // else creates one and stores it; the lock keeps the check and the store together.
      synchronized (_jspx_page_context) {
        function = (Function) _jspx_page_context.getAttribute("function", PageContext.PAGE_SCOPE);
        if (function == null){
          function = new Function();
          _jspx_page_context.setAttribute("function", function, PageContext.PAGE_SCOPE);
        }
      }
      JspInterface jspinterface = null;
      synchronized (_jspx_page_context) {
        jspinterface = (JspInterface) _jspx_page_context.getAttribute("jspinterface", PageContext.PAGE_SCOPE);
        if (jspinterface == null){
          jspinterface = new JspInterface();
          _jspx_page_context.setAttribute("jspinterface", jspinterface, PageContext.PAGE_SCOPE);
        }
      }

      out.write("\r\n\r\n");

String checkeds="";
String value="";
String control="1";
String listShows="111";
// The id string decides the mode: a null or empty value selects a blank task below, and anything
// else is loaded.
String vtaskId=function.getParam(request,"vtask_id",0);

String vtaskName="";
String vtaskType="";
String vtaskParas="";
Integer loopminute=new Integer(0);
Integer vhost_id=null;
Integer client_id=null;
SqlExecutor manager=VhostModels.vhostTaskManager();
VhostTaskObj entity=null;
if(vtaskId!=null &&!vtaskId.equals("")){
	// new Integer throws NumberFormatException for a non-numeric id, which goes to the outer catch
	// and the page exception handler instead of rendering the form.
	entity=	(VhostTaskObj)manager.getById(new Integer(vtaskId));
	// Ownership check: when the stored task's client id differs from the session client id, the
	// method returns with only leading whitespace written, so none of that task's data reaches the
	// response.
	if(entity!=null && !SessionHelper.getClientId2(request).equals(entity.getClientId())) return;
	vtaskName=entity.getName();
	vtaskType=entity.getTaskType().toString();
	vtaskParas=entity.getParas();
	loopminute=entity.getLoopminute();
}else{
	 // A blank entity leaves the name, type and parameters empty, so no option is marked selected
	 // and the browser shows its first option.
	 entity=new VhostTaskObj();
}

      out.write("\r\n<META http-equiv=\"Pragma\" content=\"no-cache\">\r\n<META http-equiv=\"Cache-Control\" content=\"no-cache\">\r\n<META http-equiv=\"expires\" content=\"-1\">\r\n<HTML>\r\n<HEAD>\r\n<TITLE>");
      out.print(title);
      out.write("..........................................................................................................................................................................</TITLE>\r\n<LINK rel='stylesheet' type='text/css' href='");
      out.print(cssPath);
      out.write("'>\r\n</HEAD>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" bgcolor=\"");
      out.print(jspinterface.getButtonBgColor());
      out.write("\" scroll=no onselectstart=\"javascript:{return true}\"> \r\n");
      // When the option with value '1' is chosen, setdata appends a full default parameter string,
      // with this site's vhost id and the session client id at the end, to whatever the parameters
      // field already holds.
      out.write(" \r\n<SCRIPT SRC='../../common/js/browser.js' LANGUAGE='JavaScript'></SCRIPT> \r\n<SCRIPT SRC='../../common/js/winSubmit.js' LANGUAGE='JavaScript'></SCRIPT> \r\n<script language=\"javascript\">\t\r\n\tfunction setdata(obj)\r\n\t{   \r\n\t   for (var opts=0; opts<obj.length; ++opts) {\r\n             if (obj.options[opts].selected==true){\r\n                    if(obj.options[opts].value=='1'){\n                        document.Frm_portal.vtask_paras.value=document.Frm_portal.vtask_paras.value+\"subject_id=&tpl_file=&out_file=&page_size=10&has_next=0&order_field=created&order_type=1&vhost_id=");
      out.print(vhostId);
      out.write("\"+\"&client_id=");
      out.print(SessionHelper.getClientId2(request));
      out.write("\";\n                    }\r\n                return ;\r\n             }         \r\n           }\n\t    //alert(obj.options.selected.value);\r\n\t}\r\n\t\r\n</script>\r\n<FORM NAME=\"Frm_portal\" METHOD=POST ACTION=\"vtask_detail_save.jsp\"> \r\n  <table width=\"100%\" height=\"100%\" border=\"0\" cellSpacing=\"0\" valign=top> <tr> \r\n    <td> ");
      out.write(" \r\n      <TABLE border=0 align=center width=\"95%\"> \r\n        <TR style=\"display:");
      // A task type of "-1" hides the whole type row with display:none; any other value, including
      // the empty type of a new task, leaves it visible.
      out.print(vtaskType.equals("-1")?"none":"");
      out.write("\"> \r\n          <TD align=right >任务类型：</TD> \r\n          <TD colspan=4> <SELECT name=\"vtask_type\" onchange=\"javascript:setdata(this);\">             \r\n              <OPTION VALUE=\"0\" ");
      out.print(vtaskType.equals("0")?"selected":"");
      out.write(">未定义</OPTION> \r\n              <OPTION VALUE=\"1\" ");
      out.print(vtaskType.equals("1")?"selected":"");
      out.write(">文章列表</OPTION> \n              <OPTION VALUE=\"2\" ");
      out.print(vtaskType.equals("2")?"selected":"");
      out.write(">回复列表</OPTION>                       \r\n            </SELECT> </TD> \r\n        </TR> \r\n        <TR> \r\n          <TD align=right>任务名称：</TD> \r\n          <TD colspan=4> <INPUT TYPE=\"text\" NAME=\"vtask_name\" size=30 value=\"");
      // Name and parameters are placed inside double-quoted value attributes, so they go through
      // escapeHtmlAttr; an empty value writes nothing.
      out.print(vtaskName.equals("")?"":escapeHtmlAttr(vtaskName));
      out.write("\" class=plain> </TD> \r\n        </TR>        \r\n        <TR title=\"任务参数\"> \r\n          <TD align=right>任务参数：</TD> \r\n          <TD colspan=4> <INPUT TYPE=\"text\" NAME=\"vtask_paras\" size=70 value=\"");
      out.print(vtaskParas.equals("")?"":escapeHtmlAttr(vtaskParas));
      out.write("\" class=plain> </TD> \r\n        </TR> \r\n        <TR title=\"循环间隔(分钟)\"> \r\n          <TD align=right>循环间隔：</TD> \r\n          <TD colspan=4> <INPUT TYPE=\"text\" NAME=\"loopminute\" size=10 value=\"");
      // The interval is read from the entity directly, and a null interval is shown as 0.
      out.print(entity.getLoopminute()!=null?entity.getLoopminute().toString():"0");
      out.write("\" class=plain>  分钟</TD> \r\n        </TR>                 \r\n         </TABLE> \r\n      <INPUT TYPE=\"hidden\" NAME=\"vtask_id\" value=\"");
      // vtask_id and clientId are posted back as hidden fields so the save page receives the task
      // and client this form was built for.
      out.print(vtaskId);
      out.write("\"> </td> \n      <INPUT TYPE=\"hidden\" NAME=\"clientId\" value=\"");
      out.print(SessionHelper.getClientId2(request));
      out.write("\"> </td> \r\n    </tr> \r\n     ");
      out.write(" \r\n    <tr height=\"");
      out.print(jspinterface.getColumnWidth());
      out.write("\" bgcolor=\"");
      out.print(jspinterface.getStripeRowBgColor());
      out.write("\"> \r\n      <td align=right valign=middle  style=\"border-top:1px solid ");
      out.print(jspinterface.getNavBgColor());
      out.write("\"> ");
// control is fixed to "1" above, so the save button is always written.
if (control.equals("1")) {
      out.write(" \r\n        <INPUT TYPE=\"button\" onclick=\"javascript:f_updateportal();\" value=\"保存\"> \r\n&nbsp;&nbsp;\r\n        ");
}
      // The script reads dialogArguments and sets returnValue, which are available when the page
      // is opened as a modal dialog; f_updateportal submits the form directly.
      out.write(" \r\n        <INPUT TYPE=\"button\" onclick=\"javascript:window.close();\" value=\"返回\"> \r\n&nbsp;&nbsp;\r\n        <input type=\"button\" style=\"width:60\" value=\"帮助\"> \r\n&nbsp;&nbsp;</td> \r\n    </tr> \r\n  </table> \r\n</FORM> \r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\nvar\tportalpage=dialogArguments;\r\nreturnValue=\"1\";\r\n\r\nfunction preview_pg(){\r\n\tvar temp_preview=window.open(\"\",\"update_win\",\"height=600,width=800,toolbar=no,menubar=yes,resizable=yes,location=no,top=0,left=0\"); \r\n\ttemp_preview.document.body.innerHTML=temp_portalpage.innerHTML;\r\n}\r\n\r\nfunction f_updateportal(){\r\n\t//if(confirm(\"确定要更新整个站点吗！\")){\r\n\t\t//document.Frm_portal.action=\"vtask_detail_save.jsp\";\r\n\t\t//strCurrentFormName='Frm_portal';\r\n\t\t//submitWindow();\r\n\t\tdocument.Frm_portal.submit();\r\n\t//}\r\n}\r\n\r\n</SCRIPT> \r\n");
    } catch (Throwable t) {
      // SkipPageException means the page stopped on purpose, so it is not reported; for any other
      // error the buffered output is dropped first, so the error page does not mix with partial
      // HTML.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns inside the try, so the page context is
      // always released.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

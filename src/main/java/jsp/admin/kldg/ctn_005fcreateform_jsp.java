/*
 * Renders the admin form for creating a new knowledge folder under the folder named by the ctn_id
 * request parameter. A request first needs a user id from SessionHelper. The page then loads the
 * client's templates from KnowledgeService, includes side_menu.jsp, builds a breadcrumb by walking
 * parent ids up to the root, and writes the form with the templates as a select list. Browser-side
 * script checks the title and location before posting to ctn_createform2.jsp, and opens modal
 * dialogs that fill the location and linked-folder fields. Names read from the service pass
 * through escapeHtml before they reach the markup.
 */
package jsp.admin.kldg;

import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.modules.kldg.KmKldgTplObj;
import com.taltelin.system.SessionHelper;

import java.util.List;

import javax.el.ExpressionFactory;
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

public final class ctn_005fcreateform_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by every instance; it supplies the page context in _jspService and the application
   * context in _jspInit.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Never assigned here, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  /**
   * Set once in _jspInit from the application's JSP context; _jspService does not read it.
   */
  private ExpressionFactory _el_expressionfactory;
  /**
   * Read from a servlet-context attribute keyed by the AnnotationProcessor class name; it is null
   * if no such attribute is set.
   */
  private AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Part of JspSourceDependent; it reports the files this page depends on, here the unassigned
   * static list.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Escapes the five characters that matter in element text and in single- or double-quoted
   * attribute values. String.valueOf turns null into the text "null" instead of throwing. Example:
   * a<"b" becomes a&lt;&quot;b&quot;.
   */
  private static String escapeHtml(Object value) {
    String s = String.valueOf(value);
    // Sized to the input length; the builder grows when entities make the output longer.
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
   * Runs once before the first request, so both fields are ready before _jspService is called.
   */
  public void _jspInit() {
    // The expression factory comes from the JspApplicationContext tied to this servlet's
    // ServletContext.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  /**
   * Empty, because no resources are acquired in _jspInit that need release.
   */
  public void _jspDestroy() {
  }

  /**
   * Writes the whole page on each request; the try block owns the page context, and the finally
   * block releases it on every path, including the early return.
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


    try {
      // The content type and gb2312 charset are set before the page context creates its writer,
      // because a response writer's encoding is fixed when the writer is obtained.
      response.setContentType("text/html; charset=gb2312");
      // The arguments are no error page URL, a session that is created if missing, an
      // 8192-character buffer, and auto-flush on, so output over that size is flushed before the
      // page ends.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
Integer userID;
      userID = SessionHelper.requireUserId(request, response);
      // A null id ends the request here with no form written; the finally block still releases the
      // page context.
      if (userID == null) return;

      /*定义要传递参数及传回参数*/
      Integer clientID ;
      // The client id scopes the template list that is loaded below; it is not checked for null
      // here.
      clientID = SessionHelper.requireClientId(request, response);

      KnowledgeService miservice = ServiceFactory.createCacheStore();
      KmCtnObj ctnobj = new KmCtnObj();
      // Every element is later cast to KmKldgTplObj in the select loop, so any other element type
      // would throw ClassCastException there, after part of the page has been written.
      List RPArray = miservice.listTemplates( 1, 20,  clientID);
      String parent_name, ctn_name;
      int ctn_id;
      // The form defaults to folder 1 as the parent when no ctn_id is given.
      ctn_id = 1 ;
      // A non-numeric ctn_id makes parseInt throw NumberFormatException, which reaches the catch
      // block below before any HTML is written.
      if (request.getParameter("ctn_id") != null)
      {  ctn_id = Integer.parseInt(request.getParameter("ctn_id"));
      }
      // popupctntreemodel hands the ctn_parent and parent_name inputs to the modal dialog as
      // info[0] and info[1], so the dialog can write the chosen folder back into the form;
      // popup_ctn does the same for ctn_ids and ctname.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS:::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script language=\"JavaScript\">\r\n<!--\r\nfunction popupctntree(){\r\n  window.open(\"ctn_treeindex.jsp\",\"ContainerTree\",\"status=no,width=252,height=364,scrollbars=auto,menubar=no,resizable=no\");\r\n}\r\n\r\nfunction popupctntreemodel(){\r\n   var info = new Object ();\r\n   info[0] = document.registform.ctn_parent;\r\n   info[1] = document.registform.parent_name;\r\n   var winopts = \"dialogHeight:370px; dialogWidth:300px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n   var popWindow = window.showModalDialog(\"ctn_treeindex.jsp\", info , winopts);\r\n   return ;\r\n}\r\n\r\nfunction popup_ctn(){\r\n   var info = new Object ();\r\n   info[0] = document.registform.ctn_ids;\r\n   info[1] = document.registform.ctname;\r\n   var winopts = \"dialogHeight:370px; dialogWidth:265px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n   var popWindow = window.showModalDialog(\"");
      // Only the linked-folder dialog URL is built from the context path; the tree dialogs above
      // use a URL relative to this page.
      out.print(request.getContextPath());
      // isNull treats a string of only spaces, or an empty one, as blank. docheck checks
      // ctn_asistant[4] and [5], which are zero-based and so mean the boxes with values 5 and 6;
      // the checkbox order written later must stay as it is.
      out.write("/admin/kldg/ctn_treeindex_add.jsp\", info , winopts);\r\n   return ;\r\n}\r\n\r\nfunction isNull(str) {\r\n\tvar charCnt = 0;\r\n\tfor (var i=0; i < str.length; i++) {\r\n\t\tif (!(str.charAt(i) == ' ')) {\r\n\t\t\tcharCnt++;\r\n\t\t}\r\n\t}\r\n\treturn (charCnt > 0 ? false:true);\r\n}\r\n\r\nfunction docheck() {\t\r\n  document.registform.ctn_asistant[4].checked =true;\r\n  document.registform.ctn_asistant[5].checked =true;\r\n}\r\n\r\nfunction doautocheck() {\t\r\n  document.registform.ctn_asistant[4].checked =true;\r\n  document.registform.ctn_asistant[5].checked =true;\r\n  document.registform.new_asistant2.checked =true;\r\n}\r\n\r\nfunction isNG(str, c) {\r\n\tvar charCnt = 0;\r\n\tfor (var i=0; i < str.length; i++) {\r\n\t\tif (str.charAt(i) == c) {\r\n\t\t\tcharCnt++;\r\n\t\t}\r\n\t}\r\n\treturn (charCnt > 0 ? true:false);\r\n}\r\nfunction submitBySection(i) {\r\n\tif (isNull(document.registform.ctn_name.value)) {\r\n\t\talert(\"请输入标题.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tif (isNG(document.registform.ctn_name.value, '_')) {\r\n\t\talert(\" ' _ ' 标题中不能使用这样的文字.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n");
      // submitBySection rejects a blank title, a title containing an underscore, a double quote or
      // a single quote, and a blank location, in that order; then it stores its argument in the
      // hidden section field and submits.
      out.write("\t\treturn;\t}\r\n\tif (isNG(document.registform.ctn_name.value, '\"')) {\r\n\t\talert(\" \\\" 标题中不能使用这样的文字.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tif (isNG(document.registform.ctn_name.value, '\\'')) {\r\n\t\talert(\"  '标题中不能使用这样的文字.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tif (isNull(document.registform.parent_name.value)) {\r\n\t\talert(\"请输入文件夹位置.\");\r\n\t\treturn;\t}\r\n\tdocument.registform.section.value = i;\r\n\tdocument.registform.submit();\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
      // The literal side_menu.jsp has no '?', so '?' starts the query; for ctn_id 7 the include
      // URL is side_menu.jsp?status=1&ctn_id=7, with each name and value URL-encoded in the
      // request's character encoding. The last argument flushes output written so far before the
      // include runs.
      JspRuntimeLibrary.include(request, response, "side_menu.jsp" + (("side_menu.jsp".indexOf('?')>0)? '&': '?') + JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(ctn_id), request.getCharacterEncoding()), out, true);
      // The form posts every field below to ctn_createform2.jsp; the hidden section and
      // ktype_status inputs travel with it.
      out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=697 valign=top> <form name=\"registform\" method=\"post\" action=\"ctn_createform2.jsp\"> \r\n        <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif height=25></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td> <table border=0 cellpadding=0 cellspacing=0> \r\n                <tr> \r\n                  <td><img src=../../images/icon/admin_page-1.gif></td> \r\n                  <td bgcolor=#c0c0c0 width=205 valign=bottom><font class=\"t1\"><b>生成文件夹</b></font></td> \r\n                  <td><img src=../../images/cop_title_end-1.gif></td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n");
      out.write("          </tr> \r\n          <tr> \r\n            <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n          </tr> \r\n        </table> \r\n        <br> \r\n        <table border=0 cellpadding=0 cellspacing=0 width=588 height=20 bgcolor=#eeeeee> \r\n          <tr> \r\n            <td width=\"12\"> <div align=right><img src=\"../../images/icon/pub_root2.gif\" width=\"10\" height=\"16\"></div></td> \r\n            <td width=\"517\" class=\"t1\"> ");
 // The name of the starting folder fills the read-only location field; the breadcrumb is built
 // separately below.
 parent_name = miservice.getContainerName(ctn_id);
                             	// The loop works on a copy, so ctn_id still holds the starting
                             	// folder for the hidden ctn_parent field.
                             	int temp_ctn_id = ctn_id;
								int temp_parent_id = 0;
								ctn_name = "";

                                // build the breadcrumb by walking up the parent folders to the root
                                do {
										// The loop stops at the first folder whose parent id is 0;
										// that folder shows only as the root link, not by its own
										// name.
										temp_parent_id = miservice.getParentId(temp_ctn_id);
										if(temp_parent_id != 0) {
											// Each step prepends, so the text reads from the root
											// outward. Example: folder 7 with parent 3, and 3 with
											// parent 0, gives first " &gt; 7's name", then the
											// root link in front of it; folder 3 gets no link of
											// its own. Ids are integers and are written as they
											// are, while names are escaped.
											ctn_name = " &gt; <a href="+request.getContextPath()+"/admin/kldg/index.jsp?ctn_id="+temp_ctn_id+"><b>"+escapeHtml(miservice.getContainerName(temp_ctn_id))+"</b></a>"+ctn_name;
											temp_ctn_id = temp_parent_id;
										} else {
											// The root link is added only once, on the last pass,
											// because the loop ends as soon as the parent id is 0.
											ctn_name = "<a href="+request.getContextPath()+"/admin/kldg/index.jsp><b>所有知识</b></a>"+ctn_name;
										}
								} while (temp_parent_id != 0) ;
								// The assembled markup is written raw, because only the folder
								// names inside it were escaped.
								out.println(ctn_name);
      out.write(" </td> \r\n          </tr> \r\n        </table> \r\n        <br> \r\n        <table border=0 cellpadding=0 cellspacing=0 > \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td height=10 colspan=4 bgcolor=#ffffff> <table border=0 cellpadding=0 cellspacing=0 width=\"100%\"> \r\n                <tr> \r\n                  <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">标题</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"text\" name=\"ctn_name\" size=\"50\" maxlength=\"300\" class=form> </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n");
      out.write("                </tr> \r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">说明</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"text\" name=\"ctn_description\" size=\"50\" maxlength=\"500\" class=form> </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">位置</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <table border=0 cellpadding=1 cellspacing=1> \r\n                      <tr> \r\n                        <td> <input type=text size=50 class=form name=\"parent_name\" value=\"");
      // Escaping keeps a quote in the folder name from ending the value attribute early.
      out.print(escapeHtml(parent_name));
      out.write("\" readonly> \r\n                          <input type=hidden name=\"ctn_parent\" value=\"");
      // The hidden parent id is the request's folder, or 1 by default; the tree dialog can
      // overwrite it in the browser.
      out.print(ctn_id);
      out.write("\"> </td> \r\n                        <td><a href='javascript:popupctntreemodel()'><img src=../../images/button/t_root.gif border=0></a></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">权重值</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"radio\" name=\"ctn_weight\" value=\"1\" checked> \r\n                    1 &nbsp; \r\n                    <input type=\"radio\" name=\"ctn_weight\" value=\"2\"> \r\n                    2 &nbsp; \r\n                    <input type=\"radio\" name=\"ctn_weight\" value=\"3\"> \r\n                    3 &nbsp; </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n");
      // ctn_ids and ctname start empty and are filled only by the popup_ctn dialog; ctname is
      // read-only, so it cannot be typed into.
      out.write("                </tr>\r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">应用文件夹</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=hidden name=\"ctn_ids\"> \r\n                            <input type=text size=50 class=form name=\"ctname\" readonly> \r\n                          &nbsp;<a href='javascript:popup_ctn()'><img src=\"../../images/button/t_root.gif\" width=\"51\" height=\"20\" border=0></a></td> \r\n                        \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr>\r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">应用图片</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> \r\n                            <input type=text size=50 class=form name=\"app_image\" > \r\n                          &nbsp;</td> \r\n");
      out.write("                        \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">选择功能</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"checkbox\" name=\"ctn_type0\" value=\"0\" checked> \r\n                    知识 &nbsp; \r\n                    <input type=\"checkbox\" name=\"ctn_type2\" value=\"2\" checked> \r\n                    QnA &nbsp; \r\n                    <input type=\"checkbox\" name=\"ctn_type1\" value=\"1\" checked> \r\n                    专家 &nbsp; \r\n                    <input type=\"checkbox\" name=\"ctl_status\" value=\"1\" > \r\n                    文件存储 &nbsp;   \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr height=25> \r\n");
      // All status boxes share the name ctn_status, so the post carries one value for each checked
      // box; by default these are 1, 3 and 4.
      out.write("                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">控制状态</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">\r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"1\" checked>审核&nbsp; \r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"2\" >限制读&nbsp;\r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"3\" checked>加密&nbsp;\r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"4\" checked>索引&nbsp;\r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"5\" >评估&nbsp;\r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"6\" >证书&nbsp;\r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"7\" >限制认证&nbsp;\r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"8\" >授权审核&nbsp;\r\n                   </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr>\r\n");
      // These eight boxes share one name, so the script indexes them by position: moving or adding
      // a box before value 6 changes what docheck and doautocheck tick.
      out.write("                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">辅助功能</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">\r\n                  <input type=\"checkbox\" name=\"ctn_asistant\" value=\"1\" >短信通知管理员&nbsp; \r\n                  <input type=\"checkbox\" name=\"ctn_asistant\" value=\"2\" >邮件通知管理员&nbsp;\r\n                  <input type=\"checkbox\" name=\"ctn_asistant\" value=\"3\" >短信通知所有人&nbsp;\r\n                  <input type=\"checkbox\" name=\"ctn_asistant\" value=\"4\" >邮件通知所有人&nbsp;\r\n                  <br>\r\n                  <input type=\"checkbox\" name=\"ctn_asistant\" value=\"5\" >特殊显示&nbsp;\r\n                  <input type=\"checkbox\" name=\"ctn_asistant\" value=\"6\" >禁止写&nbsp;   \r\n                  <input type=\"checkbox\" name=\"ctn_asistant\" value=\"7\" >认证通知&nbsp;   \r\n                  <input type=\"checkbox\" name=\"ctn_asistant\" value=\"8\" >拒绝通知&nbsp;                  \r\n                                   \r\n                   </td> \r\n                </tr> \r\n                <tr> \r\n");
      // The first two options call docheck and the third calls doautocheck, which also ticks
      // new_asistant2; the handlers only tick boxes and never untick them.
      out.write("                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">新建选项</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">\r\n                  <input type=\"checkbox\" name=\"new_asistant1\" value=\"1\" onclick=\"javascipt:docheck()\">自动创建部门知识库&nbsp; \r\n                  <input type=\"checkbox\" name=\"new_asistant2\" value=\"1\" onclick=\"javascipt:docheck()\">自动创建二级部门知识库&nbsp;\r\n                  <input type=\"checkbox\" name=\"new_asistant3\" value=\"1\" onclick=\"javascipt:doautocheck()\">自动授权&nbsp;                  \r\n                  </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">知识模板</td> \r\n");
      // The two fixed options -1 and 0 come before the template entries, so a template id of -1 or
      // 0 would share a value with them.
      out.write("                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> \r\n                     <select  name=\"kt_id\">\r\n                        <option value=\"-1\" >无模板</option>\r\n                        <option value=\"0\" >选择</option>\r\n                        ");
                            // Writes one option per template in the list's order; an empty list
                            // leaves only the two fixed options.
                            for( int i=0; i < RPArray.size(); i++) {
                              KmKldgTplObj dob = (KmKldgTplObj) (RPArray.get(i));                            
                            
      out.write("\r\n                             <option value=\"");
      // The template id is printed as it is, while the name, which is free text, is escaped for
      // the option body.
      out.print(dob.getKtId());
      out.write('"');
      out.write(' ');
      out.write('>');
      out.print(escapeHtml(dob.getName()));
      out.write("</option>\r\n                       ");
}
      // Only section 1 is ever submitted from this page, through the register button.
      out.write("\r\n                    </select>                    \r\n                    </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr>  \r\n          <tr> \r\n            <td colspan=3><img src=../../images/1.gif height=19 width=\"20\"></td> \r\n          </tr> \r\n          <td colspan=3 align=center> <input type=\"hidden\" name=\"section\" value=\"\"> \r\n              <table border=\"0\" cellspacing=\"1\" cellpadding=\"1\"> \r\n                <tr> \r\n                  <td><a href='javascript:submitBySection(1)'><img src=\"../../images/button/t_register.gif\" border=0></a></td> \r\n");
      // ktype_status is always posted as 0, since no control on the page changes it.
      out.write("                  <td><a href=./index.jsp><img src=\"../../images/button/t_cancel.gif\" border=0></a></td> \r\n                </tr> \r\n              </table> \r\n              <br> </td> \r\n          </tr> </table> \r\n          <input type=\"hidden\" name=\"ktype_status\" value=\"0\">\r\n      </form></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException signals that the page stopped on purpose, so it is neither cleared nor
      // reported.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clearing drops buffered output so the error page is not written after half a form; if
        // part of the output was already flushed, clearBuffer throws IOException, which is
        // ignored.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // Forwards the error to the container's page exception handling; pageContext is null only
        // if getPageContext itself failed.
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on normal completion, on the early return, and after errors, so the pooled page
      // context is always given back.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

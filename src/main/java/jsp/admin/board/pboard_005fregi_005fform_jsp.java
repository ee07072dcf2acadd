/*
 * Renders the administrator form for creating a notice board and posts it to pboard_regi.jsp. A
 * request without a user id stops right after the login check. Otherwise the type_id parameter
 * picks the parent board node, whose name and id fill the parent fields. The page writes the HTML
 * and its client script, then includes the side menu and the organisation tree. The script fills
 * the administrator list from the tree, and send() checks the title and copies the list and
 * checkbox states into hidden fields before submitting.
 */
package jsp.admin.board;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.TreeNodeObj;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * One servlet instance serves every request for this page, so per-request data lives only in
 * locals inside _jspService.
 */
public final class pboard_005fregi_005fform_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One static factory shared by all instances; _jspService uses it to obtain and release each
   * request's PageContext.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Handed out unchanged by getDependants; nothing in this class fills it.
   */
  private static java.util.List _jspx_dependants;

  /**
   * Both fields are set once in _jspInit before any request is served.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before the first request; the annotation processor is null when the servlet context
   * holds no attribute under that class name.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Each request gets its own PageContext, which supplies the session, application, config and
   * buffered writer; the finally block hands it back whether the page finishes, returns early or
   * throws.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // All start as null so that the catch and finally blocks can test what was actually set up
    // before a failure.
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;

    try {
      // Set before the page context and writer exist, so the gb2312 charset applies to everything
      // the page writes.
      response.setContentType("text/html;charset=gb2312");
      // No error page URL, a session is required, the buffer holds 8192 characters and flushes
      // automatically when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // The writer is kept here so the catch block can go back to this buffered writer when
      // clearing output.
      _jspx_out = out;
      out.write("\r\n\r\n");
 
	
// When no user id comes back the method returns at once, leaving only the two blank lines already
// written; finally still releases the page context.
if(SessionHelper.requireUserId(request, response) == null)return;
SessionHelper.getClientId2(request);
// The service is used only for the parent node lookup below.
GroupDao gd = CommunityFactory.createCommunityService();

	// The raw type text is not checked here; it is only passed on to the side menu include.
	String type=request.getParameter("type");
	// A missing type_id becomes 0, which takes the top-level path below.
	int type_id=TextUtils.getIntParam(request,"type_id",0);
// Left null for the top level, which later prints the top-level label and parent id 0.
TreeNodeObj node=null;
// ids 0 and 1 stand for the top level, which has no node
if(type_id!=0 && type_id!=1){
// For example, type_id=5 loads node 5, whose name and id fill the parent_type_name and parent_type
// fields further down.
node=gd.getBoardTreeNode(type_id);
}

      // popuptype passes the pbdid and nodetype form fields to the modal dialog as its arguments;
      // if pbdid then has a value the window moves to the content frame.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script language='javascript'>\r\n\tfunction popuptree(url){\r\n\t\twindow.open(url,\"Portal_Unified_Information_Management_System\",\"status=no,width=252,height=364,scrollbars=auto,menubar=no,resizable=no\");\r\n\t}\r\n\t\r\n\tfunction popuptype(){\r\n\t\t var info = new Object ();\r\n\t\t  info[0] = document.paraform.pbdid;\r\n                  info[1] = document.paraform.nodetype;\r\n\t         var winopts = \"dialogHeight:364px; dialogWidth:252px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\t         var popWindow = window.showModalDialog(\"");
      // Prefixing the context path keeps the dialog URL right wherever the application is
      // deployed.
      out.print(request.getContextPath());
      out.write("/admin/board/select_type_popup.jsp\", info , winopts);\r\n\t         if(document.paraform.pbdid.value!=\"\"){\r\n\t             window.location =\"");
      out.print(request.getContextPath());
      // The content frame query is built as nodetype=pbdid, so nodetype "type_id" and pbdid "7"
      // give contentframe_main.jsp?type_id=7. popupselecttype hands the parent_type and
      // parent_type_name fields to the tree dialog instead.
      out.write("/admin/board/contentframe_main.jsp?\"+document.paraform.nodetype.value+\"=\"+document.paraform.pbdid.value;\r\n\t         }    \r\n                 return ;\r\n\t}\r\n\t\r\n\tfunction popupselecttype(){\r\n\t\t var info = new Object ();\r\n\t\t  info[0] = document.frm.parent_type;\r\n                  info[1] = document.frm.parent_type_name;\r\n\t         var winopts = \"dialogHeight:364px; dialogWidth:252px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\t         var popWindow = window.showModalDialog(\"");
      // isNull counts only non-space characters, so "   " counts as empty while a tab does not.
      // check_selected counts every checked element in frm, whatever its name.
      out.print(request.getContextPath());
      // getSelectedList leaves out the preset administrator entry by its value wherever it stands, so it is never
      // sent. With options administrator, u1, u2 the list is "u1,u2", and with u1, u2 alone it is the same.
      out.write("/admin/board/tree_popup.jsp\", info , winopts);\t            \r\n                 return ;\r\n\t}\t\r\n\r\n    function isNull(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n\r\nvar check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.frm.elements.length; i++) {\r\n      var ele = document.frm.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n}\r\nfunction check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked == true)\r\n    chk_count++;\r\n    }\r\n    return chk_count;\r\n}\r\nfunction getSelectedList() {\r\n    var itemlist = \"\";\r\n    var elm = document.all['selected_item'] ;\r\n    for(var i = 0 ; i< elm.length ; i++){\r\n\tif (elm.item(i).value == 'administrator') continue;\r\n");
      // send checks in order: a blank title is refused and focused. The pattern <[A-Z]* also
      // matches a lone "<" because the letters are optional, so "a < b" is refused as well as
      // "<b>". Then itemlist gets the joined administrator ids, hasFile and isAnonymous become 1
      // or 0 from their checkboxes, and the form is submitted.
      out.write("\tif (itemlist == \"\")\r\n          itemlist += elm.item(i).value;\r\n        else\r\n          itemlist += \",\"+elm.item(i).value;\r\n\r\n    }\r\n    return itemlist;\r\n}\r\nfunction send() {\r\n        if (isNull(document.frm.bd_name.value)) {\r\n            alert(\"请输入标题.\");\r\n\t\t\tdocument.frm.bd_name.focus();\r\n            return;\r\n        }\r\n        \r\n        str=document.frm.bd_name.value;\r\n\t\tre=/<[A-Z]*><\\/[A-Z]*>|<\\/[A-Z]*|<[A-Z]*/gi;\r\n        found=str.match(re);\r\n\t\tif(found != null){\r\n\t\t\talert(\"请不要在标题内使用脚本或字体.\");\r\n\t\t\tdocument.frm.bd_name.focus();\r\n\t\t\tdocument.frm.bd_name.select();\r\n\t\t\treturn;\r\n\t\t}\r\n\r\n    var itemlist = getSelectedList();\r\n\tif(document.frm.file_status.checked) {document.frm.hasFile.value = 1;}\r\n\telse {document.frm.hasFile.value = 0;}\r\n\tif(document.frm.anonymous_status.checked) {document.frm.isAnonymous.value = 1;}\r\n\telse {document.frm.isAnonymous.value = 0;}\r\n    document.frm.itemlist.value = itemlist;\r\n    document.frm.submit();\r\n}\r\n\r\nfunction html_escape(s){\r\n\treturn String(s).replace(/&/g,\"&amp;\").replace(/</g,\"&lt;\").replace(/>/g,\"&gt;\").replace(/\"/g,\"&quot;\").replace(/'/g,\"&#39;\");\r\n}\r\n\r\nfunction add_obj_item(tar_obj){\r\n\tusr_id = dept.getCurrentNodeId();\r\n\tusr_name = dept.getNodeName();\r\n");
      // add_obj_item takes the current node of the dept tree and accepts only a leaf that is not
      // already listed by value. It then rebuilds the whole select as HTML from the existing
      // options plus the new one, with display text passed through html_escape, and swaps it into
      // item_div.
      out.write("\tif(!dept.isLeaf()){\r\n\t\talert(\"请选择用户.\");\r\n\t\treturn;\r\n\t}\r\n    for(var i = 0 ; i< tar_obj.length ; i++){\r\n\t\tif(tar_obj.item(i).value == usr_id){\r\n\t\t\talert(\"该用户已被选择.\");\r\n\t\t\treturn ;\r\n\t\t}\r\n    }\r\n    var init_item= \"<select id=selected_item size=12 style=\\\"width: 200; height: 205;\\\" class=lance5 >\" ;\r\n    for(var i = 0 ; i< tar_obj.length ; i++){\r\n\t\tinit_item = init_item + \"<option value='\"+tar_obj.item(i).value+\"' display='\"+html_escape(tar_obj.item(i).getAttribute(\"display\"))+\"'>\"+html_escape(tar_obj.item(i).getAttribute(\"display\"))+\"</option>\";\r\n    }\r\n    init_item = init_item + \"<option value='\"+usr_id+\"' display='\"+html_escape(usr_name)+\"' >\"+html_escape(usr_name)+\"</option>\";\r\n    init_item = init_item + \"</select>\";\r\n    la = document.all['item_div'] ;\r\n    la.innerHTML = init_item ;\r\n    return ;\r\n}\r\n\r\nfunction del_item(elm ){\r\n\tvar select_index = elm.selectedIndex ;\r\n\t\r\n\tif(select_index < 0){\t\t\r\n\t\treturn  ;\r\n\t}\r\n\tvar init_item= \"<select id=selected_item size=12 style=\\\"width: 200; height: 205;\\\" class=lance5>\" ;\r\n\tif(elm.length > 1) {\r\n\t\tfor(var i = 0 ; i< elm.length ; i++){\r\n");
      // del_item does nothing without a selection; otherwise it rebuilds the list without the
      // selected index. When only one option exists, the else branch writes that option back, so
      // the last entry stays.
      out.write("\t\t\tif(select_index == i){\r\n\t\t\t}else{\r\n\t\t\t\tinit_item = init_item + \"<option value='\"+elm.item(i).value+\"' display='\"+html_escape(elm.item(i).getAttribute(\"display\"))+\"'>\"+html_escape(elm.item(i).getAttribute(\"display\"))+\"</option>\";\r\n\t\t\t}\r\n\t\t}\r\n\t} else {\r\n\t\tinit_item = init_item + \"<option value='\"+elm.item(0).value+\"' display='\"+html_escape(elm.item(0).getAttribute(\"display\"))+\"'>\"+html_escape(elm.item(0).getAttribute(\"display\"))+\"</option>\";\r\n\t}\r\n\tinit_item = init_item + \"</select>\";\r\n\tla = document.all['item_div'] ;\r\n\tla.innerHTML = init_item ;\r\n}\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");
      // The helper's text is placed among the body tag's attributes, so it must be attribute
      // markup.
      out.print(WebScriptHelper.contextMenuBlockAttr());
      out.write(" bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n\r\n\t<tr>\r\n\t\t<td width=137 valign=top height=100%>\r\n\t\t\t<table cellpadding=0 cellspacing=0 border=0 height=100%>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td colspan=2><img src=\"../../images/table/p_admin_main01.gif\" width=137 height=76 border=0></td>\r\n\t\t\t\t</tr>\r\n");
      // The path has no '?', so the query starts with '?'. For example, type "notice" and type_id
      // 5 give board_side.jsp?type=notice&type_id=5. A null type is sent as the text "null", and
      // the final true flushes the page output before the include.
      JspRuntimeLibrary.include(request, response, "board_side.jsp" + (("board_side.jsp").indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("type", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(type), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("type_id", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(type_id), request.getCharacterEncoding()), out, true);
      // The form named frm posts to pboard_regi.jsp; itemlist stays empty until send() fills it
      // with the administrator ids.
      out.write("\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t\t<td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n    <td width=577 valign=top>\r\n  <table cellpadding=0 cellspacing=0 border=0 width=\"588\">\r\n<form name=frm method=post action=pboard_regi.jsp>\r\n<input type=hidden name=itemlist>\r\n    <tr>\r\n      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td>\r\n      <td rowspan=5><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n    </tr>\r\n    <tr>\r\n      <td width=588>\r\n        <table border=0 cellpadding=0 cellspacing=0 width=588>\r\n          <tr>\r\n            <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n          </tr>\r\n          <tr>\r\n            <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n          </tr>\r\n          <tr>\r\n            <td width=24><img src=../../images/icon/admin_page-1.gif></td>\r\n            <td bgcolor=#C0C0C0 width=105 class=\"t1\"><b>公告管理</b></td>\r\n            <td width=459><img src=../../images/cop_title_end-1.gif></td>\r\n");
      out.write("          </tr>\r\n          <tr>\r\n            <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n          </tr>\r\n          <tr>\r\n            <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n          </tr>\r\n          <tr>\r\n            <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td>\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"2\" cellpadding=\"1\" >\r\n          <tr>\r\n            <td align=right> <a href='javascript:send()'><img src=\"../../images/button/board_add.gif\" width=\"51\" height=\"20\" border=\"0\"></a></td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td>\r\n        <table border=0 cellpadding=3 cellspacing=1 width=588 bgcolor=#FFFFFF>\r\n          <tr height=25 bgcolor=\"f5f5f5\" class=t3>\r\n            <td bgcolor=\"9D9FA2\" align=\"center\">公告分类</td>\r\n            <td valign=\"middle\">\r\n              <input type=\"text\" name=\"parent_type_name\" value=\"");
      // Shows the parent board's name, or the top-level label when no node was loaded.
      out.print(node!=null?node.getName():"顶级");
      out.write("\" readonly>\r\n\t\t\t  <input type=\"hidden\" name=\"parent_type\" value=\"");
      // A boxed 0 gives both branches an object type; type_id 0 or 1 both end up posting
      // parent_type 0.
      out.print(node!=null?node.getNodeId():new Integer(0));
      out.write("\">\r\n\t\t\t  &nbsp; <a href=\"javascript:popupselecttype()\"><img src=\"../../images/button/b_class_check.gif\" width=\"76\" height=\"20\" border=\"0\"></a>\r\n            </td>\r\n          </tr>\r\n          <tr height=25 bgcolor=\"f5f5f5\">\r\n            <td class=t3 bgcolor=\"9D9FA2\" width=\"88\" align=\"center\">公告名称</td>\r\n            <td width=\"500\">\r\n              <input type=\"text\" name=\"bd_name\">\r\n            </td>\r\n          </tr>\r\n          <tr height=25 bgcolor=\"f5f5f5\" class=t3>\r\n            <td bgcolor=\"9D9FA2\" align=\"center\">公告<br>\r\n              管理员</td>\r\n            <td>\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"217\">\r\n                <tr>\r\n                  <td width=\"45%\" align=center valign=\"top\">                    \r\n                    <table border=0 cellpadding=3 cellspacing=1 width=157 bgcolor=#5F677F>\r\n                      <tr>\r\n                        <td bgcolor=f5f5f5>\r\n                          <table border=0 cellpadding=0 cellspacing=0 height=\"11\" width=80>\r\n                            <tr>\r\n");
      out.write("                              <td width=\"20\"><img src=\"../../images/icon/search_cop.gif\" width=\"15\" height=\"16\"></td>\r\n                              <td class=\"t1\" height=\"20\">组织图</td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td bgcolor=#ffffff align=center height=\"160\">\r\n");
      // The id value dept is the same script object that add_obj_item reads the current node from,
      // so the two must stay in step. The tree starts at id 0 and is drawn 160 by 200.
      JspRuntimeLibrary.include(request, response, "/tree/dtree/idtree.jsp" + (("/tree/dtree/idtree.jsp").indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("id", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("dept", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("initid", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("width", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("160", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("height", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("200", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("target", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("none", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("detail", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("type", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("0", request.getCharacterEncoding()), out, true);
      // The two arrows add the chosen tree user to the selected_item list or remove the selected
      // entry from it.
      out.write("\r\n                        </td>\r\n                      </tr>\r\n                    </table>                    \r\n                  </td>\r\n                  <td width=\"10%\" align=center valign=\"middle\">\r\n                    <table width=\"40\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr>\r\n                        <td align=\"center\"><a href=\"javascript:add_obj_item(document.all['selected_item'])\"><img src=\"../../images/icon/movearrow11.gif\" width=\"40\" height=\"20\" border=\"0\"></a></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td>&nbsp;</td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td align=\"center\"><a href=\"javascript:del_item(document.all['selected_item'])\"><img src=\"../../images/icon/movearrow10.gif\" width=\"40\" height=\"20\" border=\"0\"></a></td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                  <td width=\"45%\" align=center valign=\"top\">                   \r\n");
      // This preset option is shown but never sent: getSelectedList leaves out the value 'administrator'.
      out.write("                    <table border=0 cellpadding=3 cellspacing=1 width=80% bgcolor=#5F677F height=\"100%\">\r\n                      <tr>\r\n                        <td bgcolor=f5f5f5>\r\n                          <table border=0 cellpadding=0 cellspacing=0 width=100 class=t3>\r\n                            <tr>\r\n                              <td width=\"15\"><img src=\"../../images/icon/user_rest4.gif\" width=\"20\" height=\"20\"></td>\r\n                              <td class=\"t1\" height=\"20\">公告管理员</td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td bgcolor=#ffffff align=center valign=\"top\">\r\n                                <div id=item_div>\r\n                                <select id=selected_item size=\"10\" style=\"width: 200; height: 205;\" class=\"lance5\"  >\r\n\t\t\t\t\t\t\t\t<option value='administrator' display='manager' >管理员</option>\r\n                                </select>\r\n                                </div>\r\n");
      // The three board_status boxes share one name, so the post carries zero to three of the
      // values 1, 2 and 3. file_status and anonymous_status have no value; send copies their state
      // into hasFile and isAnonymous as 1 or 0.
      out.write("                        </td>\r\n                      </tr>\r\n                    </table>                    \r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr height=25 bgcolor=\"f5f5f5\" class=t1>\r\n            <td bgcolor=\"9D9FA2\" align=\"center\" class=\"t1\">公告栏功能</td>\r\n            <td>\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"2\" cellpadding=\"0\" class=t1>\r\n                <tr>\r\n                  <td>\r\n                   <input type=\"checkbox\" name=\"board_status\" value=\"1\" >审核&nbsp; \r\n                  <input type=\"checkbox\" name=\"board_status\" value=\"2\" >限制写&nbsp;                 \r\n                  <input type=\"checkbox\" name=\"board_status\" value=\"3\" >精华&nbsp;\r\n                  <input type=\"checkbox\" name=\"file_status\" >附件<input type=\"hidden\" name=\"hasFile\" >\r\n\t\t  <input type=\"checkbox\" name=\"anonymous_status\" >匿名<input type=\"hidden\" name=\"isAnonymous\" >                 \r\n                  </td>\r\n                </tr>                \r\n");
      // Closes the form and the layout tables opened above.
      out.write("              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n\t</form>\r\n  </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly; any other throwable has its buffered output
      // dropped and goes to the page context's handler.
      if (!(t instanceof SkipPageException)){
        // Goes back to the page's own buffered writer so the right buffer is cleared.
        out = _jspx_out;
        // A buffer size of 0 means nothing is buffered, so there is nothing to clear; an
        // IOException while clearing is ignored so the original error still reaches the handler.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after the login check, so each page context
      // obtained is released.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

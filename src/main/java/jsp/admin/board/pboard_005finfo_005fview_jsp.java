/*
 * Renders the admin edit form for one notice board. It first requires a logged-in user, then loads
 * three things through GroupDao: the board named by the bd_id parameter, its category node and its
 * list of manager users. It writes an HTML page whose form posts to pboard_modify.jsp. The numeric
 * bull type sets the attachment and anonymous checkboxes, and the status bit field sets the three
 * board_status checkboxes. The page script lets the admin move users from an embedded tree into a
 * manager list, and on submit packs their ids into the hidden itemlist field. The container calls
 * _jspInit once and then _jspService for each request.
 */
package jsp.admin.board;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.BitStatus;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.BoardObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.TreeNodeObj;
import com.taltelin.system.model.UserObj;

import java.io.IOException;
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
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class pboard_005finfo_005fview_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * One factory shared by every instance; it hands out and takes back the per-request PageContext
   * in _jspService.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Static, so each instance of this page shares the one list that getDependants returns.
   */
  private static List _jspx_dependants;

  /**
   * Both fields are filled once in _jspInit from the servlet context, before any request is
   * served.
   */
  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Returns the shared static list as it stands, without copying it.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Looks up the EL expression factory through the application context, and the annotation
   * processor as a servlet context attribute keyed by that class's name.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Escapes the five HTML-significant characters so a value can go into element text or into an
   * attribute quoted with either quote style. The manager options below use single-quoted
   * attributes, so the apostrophe case is needed. Null input returns null. The builder starts at
   * the input length and grows when an escape adds characters, e.g. "a<b" becomes "a&lt;b".
   */
  private static String htmlEscape(String s) {
    if (s == null) return null;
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
        throws IOException, ServletException {

    // These start as null so that the catch and finally blocks can tell how far setup got before a
    // failure.
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    // Assigned only after getPageContext returns, so if setup fails earlier it is still null when
    // catch and finally read it.
    PageContext _jspx_page_context = null;


    try {
      // The content type is set before the page context and writer are created, so the writer
      // encodes the page in gb2312.
      response.setContentType("text/html;charset=gb2312");
      // The arguments give no error page URL, ask for a session, set an 8192-character buffer and
      // turn on auto flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

// When this yields null, the method returns at once and writes nothing more; the finally block
// still releases the page context, because the return is inside the try.
Integer strUserId=SessionHelper.requireUserId(request,response);
if(strUserId==null)	return;

 // The client id is used only to narrow the manager list fetched below.
 Integer clientId = SessionHelper.getClientId2(request);

// This one service object supplies the board, its tree node and its manager users.
GroupDao ad = CommunityFactory.createCommunityService();

TreeNodeObj node = null;
// The type value is never used on this page except to be passed on to the side menu include.
String sType = request.getParameter("type");
// The parsed id is used for the board lookup, the manager list, the hidden bd_id field and the
// delete link.
int bd_id = TextUtils.digitsToInt(request.getParameter("bd_id"));

// A tree node is fetched only when a board was found and its type id is non-zero. Otherwise node
// stays null and the category field shows the top-level label with parent_type 0.
BoardObj boardObj = ad.getBoard(bd_id);
if (boardObj != null && boardObj.getTypeId().intValue() != 0)
	node = ad.getBoardTreeNode(boardObj.getTypeId().intValue());

// A missing board is replaced by a fresh BoardObj, so the getters below run against an object
// rather than null and the form shows whatever that object holds.
if ( boardObj == null)
	boardObj = new BoardObj();

// The ones digit of the bull type drives the attachment box and the tens digit drives the
// anonymous box. For "11": 11/10 is 1, so anonymous stays 0, and 11%10 is 1, so file_status is 1.
// For "1": 1/10 is 0, so anony_status becomes 1, and file_status is also 1.
int bull_type = TextUtils.digitsToInt(boardObj.getBullType());
int status = boardObj.getStatus();
int file_status = 0;
int anony_status = 0;
int status2 = 0;
int parent_type = 0;

if(bull_type/10 == 0 ) 
{
	anony_status = 1;
}

if(bull_type%10 == 1) {file_status = 1;}

// The separator is already an entity and is added after escaping, so it reaches the page as a
// literal " > ". Only the board name goes through htmlEscape, and the result is wrapped in bold,
// e.g. name "A&B" gives "<b>A&amp;B</b>".
String head = " &gt; ";
String title="";
if ( boardObj != null && boardObj.getName() != null)
	title = boardObj.getName();
title = "<b>" + htmlEscape(title) + "</b>";
title = "公告" + head + title;

// 取得公告管理员清单
List users	= ad.listBoardUsers(bd_id, clientId);

      // The script's send() rejects a blank bd_name and any tag-like text in it. It copies the two
      // checkboxes into the hidden hasFile and isAnonymous fields, 1 or 0, and fills itemlist from
      // the selected_item list before submitting. add_obj_item accepts only leaf nodes that are
      // not already listed, and del_item drops the chosen entry. Both rebuild the whole select
      // element inside item_div, re-escaping each display name.
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script language='javascript'>\r\n\tfunction popuptree(url){\r\n\t\twindow.open(url,\"Portal_Unified_Information_Management_System\",\"status=no,width=252,height=364,scrollbars=auto,menubar=no,resizable=no\");\r\n\t}\r\n\r\n    function isNull(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n\r\nvar check_foo = false;\r\n  function select_all() {\r\n    if (check_foo == true) {\r\n      check_foo = false;\r\n    } else {\r\n      check_foo = true;\r\n    }\r\n    for( var i=0; i< document.frm.elements.length; i++) {\r\n      var ele = document.frm.elements[i];\r\n      if(ele.name == 'number[]')\r\n        ele.checked = check_foo;\r\n    }\r\n}\r\nfunction check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked == true)\r\n    chk_count++;\r\n    }\r\n    return chk_count;\r\n}\r\nfunction getSelectedList() {\r\n    var itemlist = \"\";\r\n    var elm = document.all['selected_item'] ;\r\n    for(var i = 0 ; i< elm.length ; i++){\r\n\tif (elm.item(i).value == 'admin') continue;\r\n\tif (itemlist == \"\")\r\n          itemlist += elm.item(i).value;\r\n        else\r\n          itemlist += \",\"+elm.item(i).value;\r\n\r\n    }\r\n    return itemlist;\r\n}\r\nfunction send() {\r\n        if (isNull(document.frm.bd_name.value)) {\r\n            alert(\"请输入标题.\");\r\n\t\t\tdocument.frm.bd_name.focus();\r\n            return;\r\n        }\r\n        \r\n        str=document.frm.bd_name.value;\r\n\t\tre=/<[A-Z]*><\\/[A-Z]*>|<\\/[A-Z]*|<[A-Z]*/gi;\r\n        found=str.match(re);\r\n\t\tif(found != null){\r\n\t\t\talert(\"请不要在标题内输入脚本或字体.\");\r\n\t\t\tdocument.frm.bd_name.focus();\r\n\t\t\tdocument.frm.bd_name.select();\r\n\t\t\treturn;\r\n\t\t}\r\n\r\n    var itemlist = getSelectedList();\r\n//    if(itemlist == \"\"){\r\n\r\n//        return;\r\n//    }\r\n\tif(document.frm.file_status.checked) {document.frm.hasFile.value = 1;}\r\n\telse {document.frm.hasFile.value = 0;}\r\n\tif(document.frm.anonymous_status.checked) {document.frm.isAnonymous.value = 1;}\r\n\telse {document.frm.isAnonymous.value = 0;}\r\n    document.frm.itemlist.value = itemlist;\r\n    document.frm.submit();\r\n}\r\n\r\nfunction html_escape(s){\r\n\treturn String(s).replace(/&/g,\"&amp;\").replace(/</g,\"&lt;\").replace(/>/g,\"&gt;\").replace(/\"/g,\"&quot;\").replace(/'/g,\"&#39;\");\r\n}\r\n\r\nfunction add_obj_item(tar_obj){\r\n\tusr_id = dept.getCurrentNodeId();\r\n\tusr_name = dept.getNodeName();\r\n\tif(!dept.isLeaf()){\r\n\t\talert(\"请选择用户\");\r\n\t\treturn;\r\n\t}\r\n    for(var i = 0 ; i< tar_obj.length ; i++){\r\n\t\tif(tar_obj.item(i).value == usr_id){\r\n\t\t\talert(\"该用户已被选择.\");\r\n\t\t\treturn ;\r\n\t\t}\r\n    }\r\n    var init_item= \"<select id=selected_item size=12 style=\\\"width: 200; height: 205;\\\" class=lance5 >\" ;\r\n    for(var i = 0 ; i< tar_obj.length ; i++){\r\n\t\tinit_item = init_item + \"<option value='\"+tar_obj.item(i).value+\"' display='\"+html_escape(tar_obj.item(i).getAttribute(\"display\"))+\"'>\"+html_escape(tar_obj.item(i).getAttribute(\"display\"))+\"</option>\";\r\n    }\r\n    init_item = init_item + \"<option value='\"+usr_id+\"' display='\"+html_escape(usr_name)+\"' >\"+html_escape(usr_name)+\"</option>\";\r\n    init_item = init_item + \"</select>\";\r\n    la = document.all['item_div'] ;\r\n    la.innerHTML = init_item ;\r\n    return ;\r\n}\r\n\r\nfunction del_item(elm ){\r\n\tvar select_index = elm.selectedIndex ;\r\n\t\r\n\tif(select_index < 0){\r\n\t\t\r\n\t\treturn  ;\r\n\t}\r\n\tvar init_item= \"<select id=selected_item size=12 style=\\\"width: 200; height: 205;\\\" class=lance5>\" ;\r\n\tif(elm.length > 1) {\r\n\t\tfor(var i = 0 ; i< elm.length ; i++){\r\n\t\t\tif(select_index == i){\r\n\t\t\t}else{\r\n\t\t\t\tinit_item = init_item + \"<option value='\"+elm.item(i).value+\"' display='\"+html_escape(elm.item(i).getAttribute(\"display\"))+\"'>\"+html_escape(elm.item(i).getAttribute(\"display\"))+\"</option>\";\r\n\t\t\t}\r\n\t\t}\r\n\t} else {\r\n\t\tinit_item = init_item + \"<option value='\"+elm.item(0).value+\"' display='\"+html_escape(elm.item(0).getAttribute(\"display\"))+\"'>\"+html_escape(elm.item(0).getAttribute(\"display\"))+\"</option>\";\r\n\t}\r\n\tinit_item = init_item + \"</select>\";\r\n\tla = document.all['item_div'] ;\r\n\tla.innerHTML = init_item ;\r\n}\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");
      // The text this helper returns is written inside the open body tag, among its attributes.
      out.print(WebScriptHelper.contextMenuBlockAttr());
      out.write(" bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n\r\n\t<tr>\r\n\t\t<td width=137 valign=top height=100%>\r\n\t\t\t<table cellpadding=0 cellspacing=0 border=0 height=100%>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td colspan=2><img src=\"../../images/table/p_admin_main01.gif\" width=137 height=76 border=0></td>\r\n\t\t\t\t</tr>\r\n\r\n");
      // The side menu include gets type and type_id=0 as URL-encoded query parameters.
      // "board_side.jsp" has no '?', so '?' starts the query. A missing type request parameter
      // reaches the include as the text "null", because String.valueOf turns a null reference into
      // that word.
      JspRuntimeLibrary.include(request, response, "board_side.jsp"+(("board_side.jsp").indexOf('?')>0? '&': '?')+ JspRuntimeLibrary.URLEncode("type",request.getCharacterEncoding())+"="+ JspRuntimeLibrary.URLEncode(String.valueOf(sType),request.getCharacterEncoding())+"&"+ JspRuntimeLibrary.URLEncode("type_id",request.getCharacterEncoding())+"="+ JspRuntimeLibrary.URLEncode("0",request.getCharacterEncoding()), out, true);
      // The form carries the board id and the itemlist value; the manager selection is not posted
      // as its own field, because send() copies it into itemlist.
      out.write("\r\n\t\t\t</table>\r\n\t\t</td>\r\n\r\n\r\n\t\t<td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n\r\n\r\n    <td width=577 valign=top>\r\n  <table cellpadding=0 cellspacing=0 border=0 width=\"588\">\r\n<form name=frm method=post action=pboard_modify.jsp>\r\n<input type=hidden name=itemlist>\r\n<input type=hidden name=bd_id value=\"");
      // bd_id is an int, so it is written into this attribute and into the delete link without
      // escaping.
      out.print(bd_id);
      out.write("\">\r\n    <tr>\r\n      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td>\r\n      <td rowspan=5><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n    </tr>\r\n    <tr>\r\n      <td width=588>\r\n        <table border=0 cellpadding=0 cellspacing=0 width=588>\r\n          <tr>\r\n            <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n          </tr>\r\n          <tr>\r\n            <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n          </tr>\r\n          <tr>\r\n            <td width=24><img src=../../images/icon/admin_page-1.gif></td>\r\n            <td bgcolor=#C0C0C0 width=105 class=\"t1\"><b>公告管理</b></td>\r\n            <td width=459><img src=../../images/cop_title_end-1.gif></td>\r\n          </tr>\r\n          <tr>\r\n            <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td>\r\n          </tr>\r\n          <tr>\r\n            <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td>\r\n          </tr>\r\n          <tr>\r\n            <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td>\r\n");
      out.write("          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td>\r\n        <table width=\"491\" border=\"0\" cellspacing=\"2\" cellpadding=\"0\" class=t1>\r\n          <tr>\r\n            <td width=\"3%\" class=t1 ><img src=\"../../images/icon/mypage_pass.gif\" width=\"7\" height=\"7\"></td>\r\n            <td width=\"97%\" class=t1>");
      out.print(title);
      out.write("</td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td>\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"2\" cellpadding=\"1\" >\r\n          <tr>\r\n            <td align=right><a href=\"javascript:send()\"><img src=\"../../images/button/t_modify.gif\" width=\"51\" height=\"20\" border=\"0\"></a>\r\n\t\t\t&nbsp;<a href=\"pboard_delete.jsp?bd_id=");
      out.print(bd_id);
      out.write("\"><img src=\"../../images/button/t_delete.gif\" width=\"51\" height=\"20\" border=\"0\"></td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td>\r\n        <table border=0 cellpadding=3 cellspacing=1 width=588 bgcolor=#FFFFFF>\r\n          <tr height=25 bgcolor=\"f5f5f5\" class=t3>\r\n            <td bgcolor=\"9D9FA2\" align=\"center\">公告分类</td>\r\n            <td valign=\"middle\">\r\n              <input type=\"text\" name=\"parent_type_name\" value=\"");
      // The visible category name and the hidden parent_type id are paired: tree_popup.jsp is
      // opened with n=parent_type_name and i=parent_type, naming these two fields.
      out.print(node == null?"顶级":htmlEscape(node.getName()));
      out.write("\">\r\n\t\t\t  <input type=\"hidden\" name=\"parent_type\" value=\"");
      out.print(node == null?new Integer(0):node.getNodeId());
      out.write("\">\r\n\t\t\t  &nbsp; <a href=\"javascript:popuptree('tree_popup.jsp?n=parent_type_name&i=parent_type')\"><img src=\"../../images/button/b_class_check.gif\" width=\"76\" height=\"20\" border=\"0\"></a>\r\n            </td>\r\n          </tr>\r\n          <tr height=25 bgcolor=\"f5f5f5\">\r\n            <td class=t3 bgcolor=\"9D9FA2\" width=\"88\" align=\"center\">公告名称</td>\r\n            <td width=\"500\">\r\n              <input type=\"text\" name=\"bd_name\" value=\"");
      // The board name is escaped because it goes into a double-quoted value attribute.
      out.print( boardObj!=null && boardObj.getName()!=null ? htmlEscape(boardObj.getName()) : "" );
      out.write("\">\r\n            </td>\r\n          </tr>\r\n          <tr height=25 bgcolor=\"f5f5f5\" class=t3>\r\n            <td bgcolor=\"9D9FA2\" align=\"center\">公告<br>\r\n              管理员</td>\r\n            <td>\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"217\">\r\n                <tr>\r\n                  <td width=\"45%\" align=center valign=\"top\">\r\n                    \r\n                    <table border=0 cellpadding=3 cellspacing=1 width=157 bgcolor=#5F677F>\r\n                      <tr>\r\n                        <td bgcolor=f5f5f5>\r\n                          <table border=0 cellpadding=0 cellspacing=0 height=\"11\" width=80>\r\n                            <tr>\r\n                              <td width=\"20\"><img src=\"../../images/icon/search_cop.gif\" width=\"15\" height=\"16\"></td>\r\n                              <td class=\"t1\" height=\"20\">组织图</td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n");
      out.write("                        <td bgcolor=#ffffff align=center height=\"160\">\r\n");
      // The tree is included with id=dept, the same name the page script uses for its tree object
      // in add_obj_item through dept.getCurrentNodeId, dept.getNodeName and dept.isLeaf. The other
      // parameters fix its start node at 0, its size at 160 by 200 and its target at none.
      JspRuntimeLibrary.include(request, response, "/tree/dtree/idtree.jsp"+(("/tree/dtree/idtree.jsp").indexOf('?')>0? '&': '?')+ JspRuntimeLibrary.URLEncode("id",request.getCharacterEncoding())+"="+ JspRuntimeLibrary.URLEncode("dept",request.getCharacterEncoding())+"&"+ JspRuntimeLibrary.URLEncode("initid",request.getCharacterEncoding())+"="+ JspRuntimeLibrary.URLEncode("0",request.getCharacterEncoding())+"&"+ JspRuntimeLibrary.URLEncode("width",request.getCharacterEncoding())+"="+ JspRuntimeLibrary.URLEncode("160",request.getCharacterEncoding())+"&"+ JspRuntimeLibrary.URLEncode("height",request.getCharacterEncoding())+"="+ JspRuntimeLibrary.URLEncode("200",request.getCharacterEncoding())+"&"+ JspRuntimeLibrary.URLEncode("target",request.getCharacterEncoding())+"="+ JspRuntimeLibrary.URLEncode("none",request.getCharacterEncoding())+"&"+ JspRuntimeLibrary.URLEncode("detail",request.getCharacterEncoding())+"="+ JspRuntimeLibrary.URLEncode("",request.getCharacterEncoding())+"&"+ JspRuntimeLibrary.URLEncode("type",request.getCharacterEncoding())+"="+ JspRuntimeLibrary.URLEncode("0",request.getCharacterEncoding()), out, true);
      out.write("\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                   \r\n                  </td>\r\n                  <td width=\"10%\" align=center valign=\"middle\">\r\n                    <table width=\"40\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr>\r\n                        <td align=\"center\"><a href=\"javascript:add_obj_item(document.all['selected_item'])\"><img src=\"../../images/icon/movearrow11.gif\" width=\"40\" height=\"20\" border=\"0\"></a></td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td>&nbsp;</td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td align=\"center\"><a href=\"javascript:del_item(document.all['selected_item'])\"><img src=\"../../images/icon/movearrow10.gif\" width=\"40\" height=\"20\" border=\"0\"></a></td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                  <td width=\"45%\" align=center valign=\"top\">\r\n                    \r\n");
      // This fixed first option is shown but never sent in itemlist: getSelectedList leaves out the
      // value 'admin' wherever it stands. Only the board users written after it are submitted.
      out.write("                    <table border=0 cellpadding=3 cellspacing=1 width=80% bgcolor=#5F677F height=\"100%\">\r\n                      <tr>\r\n                        <td bgcolor=f5f5f5>\r\n                          <table border=0 cellpadding=0 cellspacing=0 width=100 class=t3>\r\n                            <tr>\r\n                              <td width=\"15\"><img src=\"../../images/icon/user_rest4.gif\" width=\"20\" height=\"20\"></td>\r\n                              <td class=\"t1\" height=\"20\">公告管理员</td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td bgcolor=#ffffff align=center valign=\"top\">\r\n                                <div id=item_div>\r\n                                <select id=selected_item size=\"10\" style=\"width: 200; height: 205;\" class=\"lance5\"  >\r\n\t\t\t\t\t\t\t\t<option value='admin' display='administrator' >管理员</option>\r\n");

                  //Part List get
                  String part_list = "";
                  String part_name = "";
                  UserObj user_obj = null;
                  if (part_list != null)
                  {
                       // One option is written for each UserObj in the manager list from
                       // listBoardUsers. Its id and name are escaped because they go into
                       // single-quoted attributes, and the display attribute is what the page
                       // script reads back when it rebuilds the list.
                       for (int k=0 ; k<users.size() ; k++)
                       {
                           user_obj = (UserObj)users.get(k);
                           String user_id = htmlEscape(user_obj.getUserId().toString());
                           String user_name = htmlEscape(user_obj.getName());
                      out.write("\r\n\t\t\t\t\t\t\t\t<option value='");
      out.print(user_id);
      out.write("' display='");
      out.print(user_name);
      out.write("' >");
      out.print(user_name);
      out.write("</option>\r\n");
                      }
                 }
              
      // The three board_status checkboxes share one name, so the form posts each checked value, 1,
      // 2 or 3, under that parameter. Each box is checked when BitStatus reports the bit of that
      // number set in the board status.
      out.write("\r\n                                </select>\r\n                                </div>\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                   \r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr height=25 bgcolor=\"f5f5f5\" class=t3>\r\n            <td bgcolor=\"9D9FA2\" align=\"center\">公告栏功能</td>\r\n            <td>\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"2\" cellpadding=\"0\" class=t1>                \r\n                <tr>\r\n                  <td>\r\n                  <input type=\"checkbox\" name=\"board_status\" value=\"1\" ");
      out.print(BitStatus.isBitSet(status,1)?"checked":"");
      out.write(">审核&nbsp; \r\n                  <input type=\"checkbox\" name=\"board_status\" value=\"2\" ");
      out.print(BitStatus.isBitSet(status,2)?"checked":"");
      out.write(">限制写&nbsp;                 \r\n                  <input type=\"checkbox\" name=\"board_status\" value=\"3\" ");
      out.print(BitStatus.isBitSet(status,3)?"checked":"");
      out.write(">精华&nbsp;\r\n                  <input type=\"checkbox\" name=\"file_status\" ");
      // println puts a line break after "checked" inside the tag; in HTML this is only whitespace
      // between attributes. The hidden hasFile field starts empty and is filled by send().
      if (file_status != 0) out.println("checked");
      out.write(" >附件<input type=\"hidden\" name=\"hasFile\" >\r\n\t\t  <input type=\"checkbox\" name=\"anonymous_status\" ");
      // The anonymous box follows anony_status, which the tens digit of the bull type set above;
      // the hidden isAnonymous field is filled by send() at submit time.
      if (anony_status != 0) out.println("checked");
      out.write(" >匿名<input type=\"hidden\" name=\"isAnonymous\" >\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n\t</form>\r\n  </table>\r\n\t</td>\r\n  </tr>\r\n  </table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other throwable clears the buffered output,
      // if the writer exists and has a buffer, and is handed to the page context, if one was
      // created; an IOException while clearing is ignored so the handler still runs.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return when no user id is found, so each page
      // context obtained above is handed back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

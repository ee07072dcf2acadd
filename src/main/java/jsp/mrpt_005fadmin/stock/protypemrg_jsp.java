/*
 * Serves an administration page for product categories stored as tree nodes. Each request first
 * requires a logged-in user, then reads the action, typeName and copType parameters and inserts,
 * updates or deletes a node through a MovementService. The outcome becomes a result code: 0 for
 * success or no action, -1 for a failed insert, -2 for a failed update and -3 for a failed delete.
 * It then writes the HTML page, which includes a side menu, a tree view and an edit frame, and
 * ends with an alert script for any non-zero code. Output goes through a buffered JspWriter, and
 * the finally block releases the page context on every path, including early returns.
 */
package jsp.mrpt_005fadmin.stock;

import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache3.MovementService;
import com.taltelin.mrpt.cache3.ServiceFactory;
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

/**
 * Page servlet class; the container calls _jspInit once, then _jspService for each request.
 */
public final class protypemrg_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared factory that supplies and later releases the PageContext used by every request.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Never assigned here, so getDependants returns null and no dependent files are reported.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Returns the dependant list to the JSP runtime, which reads it through JspSourceDependent.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Resolves the EL expression factory and the annotation processor once, from the servlet
   * context, before any request is served.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // The processor is stored under the class name of AnnotationProcessor as a context attribute;
    // if that attribute is absent the field stays null.
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * Nothing is held that needs freeing on unload.
   */
  public void _jspDestroy() {
  }

  /**
   * Handles one request: it runs the tree-node action first and renders the page afterwards, so
   * the page shows the state after the change and the alert matches that change.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    // Standard implicit page object; it is not read later in this method.
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The declared gb2312 charset must match the meta tag in the emitted head, or the Chinese
      // text in the page would be misread by the browser.
      response.setContentType("text/html;charset=gb2312");
      // Arguments are the error page /error.jsp, session participation on, an 8192-character
      // buffer and autoflush on; uncaught errors are later sent to that error page through
      // handlePageException.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // A copy of the original writer is kept so that the catch block can restore it after include
      // calls.
      _jspx_out = out;

      out.write("\r\n\r\n");

    // Returns null when no user id is available in the session; the page then stops writing, and
    // the finally block still releases the page context.
    Integer userid = SessionHelper.requireUserId(request, response);
    if (userid == null) return;
    // Client id of the session; it is compared with a node's owner before an update or delete.
    Integer clientid = SessionHelper.getClientId2(request);
    String ticket = userid.toString();

    // One service instance per request; every lookup and change below goes through it.
    MovementService groupmgr = ServiceFactory.createMovementService();

    int node = 0;
    // The node parameter carries a two-character prefix before the number, so "TS15" becomes 15
    // and the tree's initial id "TS0" becomes 0. A missing parameter, a value shorter than two
    // characters or a non-numeric tail throws, is swallowed, and leaves node at 0.
    try {node = Integer.parseInt(request.getParameter("node").substring(2));}
    catch (Exception e) {}
    TreeNodeObj nodeobj = null;
    // No lookup is made for node 0.
    if (node != 0)  nodeobj = groupmgr.findTreeNode(node);

    // blankToEmpty keeps action non-null, so the equalsIgnoreCase calls below cannot throw on a
    // missing parameter.
    String action = TextUtils.blankToEmpty(request.getParameter("action")).trim();
    // The trimmed name is passed through TextUtils.isoToGbk before it is stored.
    String typename = TextUtils.isoToGbk(TextUtils.blankToEmpty(request.getParameter("typeName")).trim());
    // copType is the parent id on insert and the target node id on update and delete.
    int coptype = TextUtils.digitsToInt(request.getParameter("copType"));

    // Stays 0 when action is empty or unrecognised, so no alert is written.
    int result = 0;
    // A fresh node is built from the request fields whatever the action, replacing the lookup
    // result above.
    nodeobj = new TreeNodeObj();
    nodeobj.setName(typename);
    nodeobj.setParentId(new Integer(coptype));
    nodeobj.setClientId(clientid);
    // Every node written by this page carries the fixed tree id 20 and the department id from the
    // current account schema.
    nodeobj.setTreeId(new Integer(20));
    nodeobj.setDeptId(SessionHelper.getCurrentAccSchemaId(request, response));
    try {
          if (action.equalsIgnoreCase("insert")) {
              // A negative return from insertTreeNode counts as failure; for example -5 becomes
              // -1, while 0 or any positive id becomes 0.
              result = groupmgr.insertTreeNode(nodeobj);
              result = (result < 0 ? -1 : 0);
          } else if (action.equalsIgnoreCase("update")) {
              // The update targets copType itself, so the node id and the parent id are both set
              // to the same value.
              nodeobj.setNodeId(new Integer(coptype));
              try {
                  TreeNodeObj oldnode = groupmgr.findTreeNode(coptype);
                  // Ownership guard: an existing node owned by another client throws into the
                  // catch and yields -2. A node that is not found passes the guard and the update
                  // still runs. With a null clientid and an existing node, equals throws and also
                  // lands in the catch.
                  if (oldnode != null && !clientid.equals(oldnode.getClientId())) throw new Exception();
                  groupmgr.updateTreeNode(nodeobj);
                  result = 0;
              } catch (Exception e) {
                  // Any failure in the lookup, the guard or the update is reported as -2 and not
                  // rethrown.
                  result = -2;
              }
          } else if (action.equalsIgnoreCase("delete")) {
              try {
                  TreeNodeObj oldnode = groupmgr.findTreeNode(coptype);
                  // Same ownership guard as the update path; a mismatch here yields -3.
                  if (oldnode != null && !clientid.equals(oldnode.getClientId())) throw new Exception();
                  // Deletion is done through revokeNodeAccess on the node id, not through a
                  // separate delete call.
                  groupmgr.revokeNodeAccess(coptype);
                  result = 0;
              } catch (Exception e) {
                  result = -3;
              }
          }
    } catch (Exception e) { result = -1; }

      // Emitted script: listof posts form_coplist with a status code; geneSave, geneModify and
      // geneRemove check the form_gene fields, set its action field to insert, update or delete,
      // and submit it. Those values are what this method reads back as the action parameter.
      out.write("\r\n<html>\r\n<head>\r\n<title>统一门户管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n\r\n<script language=\"JavaScript\">\r\n  var ST_ALL = -1;\r\n  var ST_RUN = 0;\r\n  var ST_STOP = 1;\r\n  var ST_ORDER_ALL = 2;\r\n  var ST_ORDER_NEW = 3;\r\n  var ST_ORDER_TRANS = 4;\r\n  var ST_ORDER_DEL = 5;\r\n\r\n  function listof(status) {\r\n    document.form_coplist.copStatus.value = status;\r\n    document.form_coplist.submit();\r\n  }\r\n\r\n  var geneSelectedValue = \"#NEW\";\r\n\r\n  function isNull(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n\r\n  function geneSave() {\r\n        if (isNull(document.form_gene.typeName.value)) {\r\n            alert(\"输入新增的产品分类名称!\");\r\n            document.form_gene.typeName.focus();\r\n            return;\r\n        }\r\n\r\n        if (isNull(document.form_gene.parent_name.value)) {\r\n");
      out.write("            alert(\"选择优先的产品分类!\");\r\n            document.form_gene.typeName.focus();\r\n            return;\r\n        }\r\n        document.form_gene.action.value = \"insert\";\r\n        document.form_gene.submit();\r\n    }\r\n\r\n    function geneModify() {\r\n        if (isNull(document.form_gene.typeName.value)) {\r\n            alert(\"输入产品分类的名称!\");\r\n            document.form_gene.typeName.focus();\r\n            return;\r\n        }\r\n\r\n        if (isNull(document.form_gene.parent_name.value)) {\r\n            alert(\"输入要修改的产品分类名称!\");\r\n            document.form_gene.typeName.focus();\r\n            return;\r\n        }\r\n        document.form_gene.action.value = \"update\";\r\n        document.form_gene.submit();\r\n    }\r\n    function geneRemove() {\r\n        geneSelectedValue = document.form_gene.copType.value;\r\n        /*if (geneSelectedValue == 1) {\r\n            alert(\"基本产品分类不能被删除.\");\r\n            return;\r\n        } else if (geneSelectedValue == 2) {\r\n            alert(\"基本产品分类不能被删除.\");\r\n            return;\r\n        } else if (geneSelectedValue == 3) {\r\n");
      // The folder helpers store each node as an array: index 0 is open, 1 is the open icon, 2 is
      // leaf, 3 is name, 4 is description, and children start at index 5.
      out.write("            alert(\"基本产品分类不能被删除.\");\r\n            return;\r\n        }*/\r\n        document.form_gene.action.value = \"delete\";\r\n        document.form_gene.submit();\r\n    }\r\n\r\n  function generateTree() {\r\n\tvar aux1, aux2, aux3, aux4, aux5, aux6, aux7, aux8, aux9, aux10\r\n}\r\n\r\nfunction folderNode(name,descript) {\r\n\tvar arrayAux\r\n\tarrayAux = new Array\r\n\tarrayAux[0] = 0\r\n\tarrayAux[1] = 0\r\n\tarrayAux[2] = 0\r\n\tarrayAux[3] = name\r\n        arrayAux[4] = descript\r\n    return arrayAux\r\n}\r\nfunction appendChild(parent, child) {\r\n\tparent[parent.length] = child\r\n\treturn child\r\n}\r\n\r\n// *****************************\r\n// Display functions\r\n// *****************************\r\nfunction redrawTree() {\r\n    var doc = document.treeFrame.window.document\r\n    doc.clear()\r\n    doc.writeln(\"<html><head>\");\r\n    doc.writeln(\"<style type=\\\"text/css\\\">\")\r\n    doc.writeln(\"<!--\")\r\n    doc.writeln(\"a:link {font-family: 宋体; color:#2A415B; font-size:9pt; text-decoration: none}\")\r\n    doc.writeln(\"a:visited {font-family: 宋体; color:#003863; font-size:9pt; text-decoration: none}\")\r\n");
      out.write("    doc.writeln(\"A:hover {font-family: 宋体; color:#FF6300; font-size:9pt; text-decoration: underline}\")\r\n    doc.writeln(\"-->\")\r\n    doc.writeln(\"</style>\")\r\n    doc.writeln(\"</head>\")\r\n\tdoc.writeln(\"<body bgcolor=#ffffff topmargin=0 leftmargin=0 marginheight=0 marginwidth=0>\")\r\n\tredrawNode(foldersTree, doc, 0, 1, \"\")\r\n    doc.writeln(\"</body></html>\")\r\n\tdoc.close()\r\n}\r\nfunction redrawNode(foldersNode, doc, level, lastNode, leftSide) {\r\n\tvar j=0\r\n\tvar i=0\r\n\tdoc.writeln(\"<table border=0 cellspacing=0 cellpadding=0>\")\r\n\tdoc.writeln(\"<tr><td valign = middle nowrap>\")\r\n\tdoc.write(leftSide)\r\n\tif (level>0)\r\n\t\tif (lastNode) //the last 'brother' in the children array\r\n\t\t{\r\n\t\t\tdoc.write(\"<img src='../../images/tree/tree_plus.gif' >\")\r\n\t\t\tleftSide = leftSide + \"<img src='../../images/tree/bg.gif' >\"\r\n\t\t}else\r\n\t\t{\r\n\t\t\tdoc.write(\"<img src='../../images/tree/tree_plusminus.gif' width=16 height=22>\")\r\n\t\t\tleftSide = leftSide + \"<img src='../../images/tree/tree_minus.gif' width=16 height=22>\"\r\n\t\t}\r\n\tdisplayIconAndLabel(foldersNode, doc)\r\n");
      // valuereturn copies a clicked node's id and label into form_gene's copType and parent_name,
      // which supplies the copType used by the server-side actions.
      out.write("\tdoc.writeln(\"</table>\")\r\n   \r\n\tif (foldersNode.length > 5 && foldersNode[0]) //there are sub-nodes and the folder is open\r\n\t{\r\n\t\tif (!foldersNode[2]) //for folders with folders\r\n\t\t{\r\n\t\t\tlevel=level+1\r\n            \t\tfor (i=5; i<foldersNode.length;i++)\r\n\t\t\t\tif (i==foldersNode.length-1)\r\n\t\t\t\t\tredrawNode(foldersNode[i], doc, level, 1, leftSide)\r\n\t\t\t\telse\r\n\t\t\t\t\tredrawNode(foldersNode[i], doc, level, 0, leftSide)\r\n\t\t}\r\n\t}\r\n}\r\nfunction displayIconAndLabel(foldersNode, doc) {\r\n    doc.write(\"<A href='javascript:parent.openBranch(\\\"\" + foldersNode[3] + \"\\\")'><img src=\")\r\n    if (foldersNode[1])\r\n        doc.write(\"../../images/tree/folder_o.gif  border=noborder></a>\")\r\n    else\r\n\tdoc.write(\"../../images/tree/folder_c.gif  border=noborder></a>\")\r\n    doc.write(\"<td valign=middle align=left nowrap>\")\r\n    doc.writeln(\"<font size=2><a href='javascript:parent.valuereturn(\\\"\"+foldersNode[3]+\"\\\",\\\"\"+foldersNode[4]+\"\\\")'>\"+foldersNode[4]+\"</a>\")\r\n}\r\nfunction valuereturn(cop_type, type_name) {\r\n        document.form_gene.copType.value = cop_type;\r\n");
      out.write("        document.form_gene.parent_name.value = type_name;\r\n}\r\nfunction closeFolders(foldersNode) {\r\n\tvar i=0\r\n\tif (!foldersNode[2])\r\n\t{            \r\n        \tfor (i=5; i< foldersNode.length; i++)\r\n\t           \tcloseFolders(foldersNode[i])\r\n\r\n\t}\r\n        foldersNode[0] = 0\r\n        foldersNode[1] = 0\r\n}\r\n//recursive over the tree structure\r\n//called by openbranch\r\nfunction clickOnFolderRec(foldersNode, folderName) {\r\n    var i=0\r\n    if (foldersNode[3] == folderName)\r\n\t{\r\n\t\tif (foldersNode[0])\r\n\t\t\tcloseFolders(foldersNode)\r\n\t\telse\r\n\t\t{\r\n\t\t\tfoldersNode[0] = 1\r\n                \tfoldersNode[1] = 1\r\n\t\t}\r\n\t}\r\n\telse\r\n\t{\r\n\t\tif (!foldersNode[2])\r\n               \tfor (i=5; i< foldersNode.length; i++)\r\n\t        \tclickOnFolderRec(foldersNode[i], folderName)\r\n\t}\r\n}\r\nfunction openBranch(branchName) {\r\n\tclickOnFolderRec(foldersTree, branchName)\r\n\tif (branchName==\"Start folder\" && foldersTree[0]==0)\r\n            top.ffolderFrame.location=\"basefolder.htm\"\r\n\ttimeOutId = setTimeout(\"redrawTree()\",100)\r\n}\r\nfunction initializeTree()\r\n");
      // foldersTree starts as 0 and generateTree only declares locals, so the folder-drawing
      // functions have no tree to draw unless something else sets foldersTree.
      out.write("{\r\n    generateTree()\r\n    redrawTree()\r\n}\r\nvar foldersTree = 0\r\nvar timeOutId = 0\r\n//generateTree()\r\n//-->\r\n</script>\r\n\r\n<script language=\"javascript\">\r\n<!--\r\n  function isMsie4orGreater() {\r\n    var ua = window.navigator.userAgent;\r\n    var msie = ua.indexOf ( \"MSIE \" );\r\n    if  (msie > 0) {return (parseInt ( ua.substring ( msie+5, ua.indexOf ( \".\", msie ) ) ) >=4) && (ua.indexOf(\"MSIE 4.0b\") <0) ;}\r\n    else {return false;}\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff >\r\n<table cellpadding=0 cellspacing=0 border=0 width=758>\r\n<!---------------side menu ------------------->\r\n<tr>\n\t\t<td width=137 valign=top height=100%>\n\t\t\t<table cellpadding=0 cellspacing=0 border=0 height=100%>\n\t\t\t\t<tr>\n\t\t\t\t\t<td colspan=2><img src=\"");
      // Context-path prefix makes the logo image resolve no matter where the application is
      // deployed.
      out.print(request.getContextPath());
      out.write("/images/table/p_admin_main01.gif\" width=137 height=76 border=0></td>\n\t\t\t\t</tr>\n\t\t\t\t");
      // Includes the default side menu and flushes the buffered output first, so both outputs
      // appear in order.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/mrpt_admin/default_side_menu.jsp", out, true);
      out.write("\n\t\t\t\t");
      // The path has no '?', so '?' is appended; with both encoded parts the include target
      // becomes /mrpt_admin/sidemenu.jsp?status=1.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/mrpt_admin/sidemenu.jsp" + ("/mrpt_admin/sidemenu.jsp".indexOf('?')>0 ? '&' : '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding()), out, true);
      out.write("\n\t\t\t</table>\n\t\t</td>\t\t\r\n<!---------------end of side menu ------------------->\r\n\t\t<td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n\r\n\t\t<td width=597 valign=top>\r\n                <br>\r\n\r\n  <table border=0 cellpadding=0 cellspacing=0 width=597>\r\n        <tr>\r\n          <td bgcolor=#4A4945><img src=../../images/1.gif></td>\r\n        </tr>\r\n        <tr>\r\n          <td bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n        </tr>\r\n        <tr>\r\n          <td>\r\n            <table border=0 cellpadding=0 cellspacing=0>\r\n              <tr>\r\n                <Td><img src=../../images/icon/admin_page-1.gif></td>\r\n                <td bgcolor=#C0C0C0 width=105 class=\"t1\"><font class=white><b>产品分类管理</b></font></td>\r\n                <Td><img src=../../images/cop_title_end-1.gif></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n        </tr>\r\n        <tr>\r\n          <td bgcolor=#4A4945><img src=../../images/1.gif></td>\r\n");
      out.write("        </tr>\r\n      </table>\r\n      <p>\r\n      <table border=0 cellpadding=3 cellspacing=1 width=597 bgcolor=#9C958F height=350>\r\n        <tr height=25 bgcolor=\"f5f5f5\" align=center>\r\n          <td>\r\n            <table width=\"95%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=300>\r\n              <tr>\r\n                <td width=\"49%\" align=center valign=top>\r\n\r\n                  <br>\r\n                  <table border=0 cellpadding=0 cellspacing=0 width=350>\r\n                    <tr>\r\n                      <td>\r\n                        <table border=0 cellpadding=0 cellspacing=0 width=68 height=\"11\">\r\n                          <tr>\r\n                            <td bgcolor=#89A2B3 width=\"18\"><img src=../../images/icon/bullet_boxs1.gif width=\"10\" height=\"9\"></td>\r\n                            <td bgcolor=#89A2B3 valign=bottom width=\"50\" class=t1><font class=white>\r\n                            分类</font></td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n");
      out.write("                  </table>                  \r\n                   ");

	// Absolute URL of the edit page, passed to the tree include as its detail parameter.
	String editUrl_ = request.getContextPath() + "/mrpt_admin/stock/protypemrg_edit.jsp";
	

      out.write("\r\n                  <table border=0 cellpadding=3 cellspacing=1 width=250 bgcolor=#5F677F height=\"235\">\r\n                    <tr>\r\n                      <td bgcolor=#ffffff align=center>\r\n                        ");
      // Includes the tree view with id copt, initial node TS0, width 290, target
      // parent.folderFrame, type 7 and the edit URL as detail. The height value "100%" is encoded
      // by TextUtils.urlEncode before the include encodes it again as a parameter value.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/tree/dtree/idtree.jsp" + ("/tree/dtree/idtree.jsp".indexOf('?')>0 ? '&' : '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("copt", request.getCharacterEncoding()) + "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("initid", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("TS0", request.getCharacterEncoding()) + "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("width", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("290", request.getCharacterEncoding()) + "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("height", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(TextUtils.urlEncode("100%")), request.getCharacterEncoding()) + "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("target", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("parent.folderFrame", request.getCharacterEncoding()) + "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("detail", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(editUrl_), request.getCharacterEncoding()) + "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("type", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("7", request.getCharacterEncoding()), out, true);
      // The iframe is named folderFrame, which is the frame the tree's target parameter points at;
      // it starts on protypemrg_edit.jsp.
      out.write("\r\n                      </td>\r\n                    </tr>\r\n                  </table>                  \r\n                </td>\r\n                <td width=10>&nbsp;</td>\r\n                <td width=330 height=200>                \r\n                  <br>\r\n                  <table width=100%  border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"#89A2B3\" > \r\n                      <tr> \r\n                        <td height=\"20\" class=t1>&nbsp;管理</td> \r\n                      </tr> \r\n                    </table> \r\n                  <iframe name=\"folderFrame\" width=100%  height=220  vspace=0 hspace=0 scrolling=auto src=\"protypemrg_edit.jsp\">                     \r\n                    </iframe>    \r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n      <p>&nbsp;\r\n    </td>\r\n\r\n</table>     \r\n<p>\r\n      <p>\r\n      <p>&nbsp;</p>\r\n      <p>&nbsp;</p>\r\n\r\n");

    // Picks at most one alert script from the result code; since the codes exclude each other, a
    // request shows no more than one failure message.
    if (result == -1) {

      out.write("\r\n    <script>\r\n        alert(\"新增产品分类失败.\");\r\n    </script>\r\n");

    } else if (result == -2) {

      out.write("\r\n    <script>\r\n        alert(\"修改产品分类失败.\");\r\n    </script>\r\n");

    } else if (result == -3) {

      out.write("\r\n    <script>\r\n        alert(\"删除产品分类失败.\");\r\n    </script>\r\n");

    }

      // form_coplist is the form that listof fills with copStatus before posting to
      // copmrg_list.jsp.
      out.write("\r\n   </td>\r\n\r\n  </tr>\r\n</table>\r\n<!------------------------------ FORM -----------------------------------------><form name=form_coplist method=post action=copmrg_list.jsp>\r\n    <input type=hidden name=copStatus>\r\n</form>\r\n<!------------------------------ FORM END ------------------------------------->\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException means page processing was deliberately cut short, so it is not treated
      // as an error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Discards any buffered, not yet flushed output so the error page is not mixed with
        // partial content; an IOException while clearing is ignored.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // Sends the error to the configured error page; nothing is done when the page context was
        // never created.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early return for a missing user, so each obtained
      // PageContext is handed back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

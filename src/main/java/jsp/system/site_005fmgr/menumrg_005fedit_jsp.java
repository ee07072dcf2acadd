/*
 * Serves a menu-editing form for one fixed tree and applies the insert, update or delete that the
 * form posts back to this same page. Each request reads the selected node from the "node"
 * parameter, builds a TreeNodeObj from the other request fields, and runs the chosen TreeHelper
 * call. After a successful change it clears BoardTreeProvider's cache and reloads TreeNodeCache.
 * It then writes the form, pre-filled from the selected node, plus a script that either sends the
 * parent frame back to menumrg.jsp or alerts about the failed action.
 */
package jsp.system.site_005fmgr;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.knowledge.BoardTreeProvider;
import com.taltelin.mrpt.cache3.TreeNodeCache;
import com.taltelin.system.dao2.TreeHelper;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.TreeNodeObj;

import java.io.IOException;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * A page servlet: HttpJspBase routes each request to _jspService, and _jspInit runs once before
 * the first request.
 */
public final class menumrg_005fedit_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared by every instance; it hands out and takes back the PageContext used in each request.
   */
  private static final JspFactory _jspxFactory =
          JspFactory.getDefaultFactory();

  private static List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Both values come from the servlet context. The annotation processor is whatever the context
    // stores under AnnotationProcessor's class name, so it is null when that attribute is absent.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // The content type and charset go out before the page context is made, so the writer is
      // created for gb2312 output.
      response.setContentType("text/html;charset=gb2312");
      // Requests a session, an 8192-character buffer with autoflush, and /error.jsp as the page
      // that handlePageException uses below.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

    
    // When no user id comes back, the page stops after the two line breaks already written. The
    // finally block still releases the page context.
    Integer userId = SessionHelper.requireUserId(request, response);
    if (userId == null) return;
    SessionHelper.getClientId2(request);
    TreeNodeCache treeCache = new TreeNodeCache();
    
    userId.toString();

    // Every lookup, insert, update and delete on this page targets tree 30, and new nodes are
    // stamped with it.
    int treeId = 30;
    String action;
    int parentId;
    int copType;
    String typeName ;
    TreeNodeObj treeNode;
    TreeNodeObj node = null;

    parentId = 0;
    // The first two characters of "node" are dropped before parsing, so "xx15" gives parent 15. A
    // missing parameter, a value shorter than two characters or non-digits throw here, and
    // parentId stays 0.
    try {
    	String nodeStr=request.getParameter("node").substring(2);
    	
      parentId = Integer.parseInt(nodeStr);
    } catch (Exception e) {}

    // Zero means no selected node, so node stays null and the form falls back to its top-level
    // defaults.
    if (parentId != 0) {
      node = TreeHelper.findNode(parentId, treeId);
      
    }
    
    // Action and typeName are trimmed, so " update " still matches. Any action other than insert,
    // update or delete leaves isUsed at 0, and only the form is shown.
    action   = TextUtils.blankToEmpty(request.getParameter("action")).trim();
    typeName = TextUtils.isoToGbk(TextUtils.blankToEmpty(request.getParameter("typeName")).trim());
    copType  = TextUtils.digitsToInt(request.getParameter("copType"));

    // One object serves both insert and update. copType is the hidden form field that holds the
    // selected node's id, and it is used as the parent id here.
    treeNode = new TreeNodeObj();
    treeNode.setName(typeName);
    treeNode.setParentId(new Integer(copType));
    // Client id is always 0 for nodes written from this page.
    treeNode.setClientId(new Integer(0));
    treeNode.setTreeId(new Integer(treeId));
    treeNode.setNodeCode(TextUtils.getRequestParam(request, "nodeCode", ""));
    treeNode.setDescription(TextUtils.getRequestParam(request, "description", ""));

    // 1 = success, -1 = insert failed, -2 = update failed, -3 = delete failed
    int isUsed = 0;

    // Update and delete catch their own exceptions, so this outer catch reports anything that
    // escapes the insert branch as -1.
    try {
      if (action.equalsIgnoreCase("insert")) {
        // The cache clearing only runs when insertNode returns normally, even if the value it
        // returns is negative. The result is then folded into the 1 or -1 codes, for example -5
        // becomes -1 and 7 becomes 1.
        isUsed = TreeHelper.insertNode(treeNode, treeId);
        BoardTreeProvider.clearCache();
        treeCache.reloadAll();
        isUsed = (isUsed < 0) ? -1 : 1;
         
        
      } else if (action.equalsIgnoreCase("update")) {
      	// On update, the same copType value names the node being changed and is also its parent
      	// id, which was set above.
      	treeNode.setNodeId(new Integer(copType));

        try {
          TreeHelper.updateNode(treeNode, treeId);
          BoardTreeProvider.clearCache();
          // Update reloads only the one changed node, while insert and delete reload the whole
          // cache.
          treeCache.reloadNode(new Integer(copType));
          isUsed = 1;
        } catch (Exception e) {
          isUsed = -2;
        }
      } else if (action.equalsIgnoreCase("delete")) {
        try {
          // If deleteNode throws, the cache steps are skipped and the page reports -3.
          TreeHelper.deleteNode(copType, treeId);
          BoardTreeProvider.clearCache();
          treeCache.reloadAll();
          isUsed = 1;
        } catch (Exception e) {
          isUsed = -3;
        }
      }
    } catch (Exception e) {
      isUsed = -1;
    }

      // In the script, geneSave and geneModify check that the name and parent fields are not
      // blank, put insert or update into the hidden action field, and post form_gene back here.
      // Tree nodes are arrays: slots 0 to 4 hold flags, the id and the label, and children start
      // at slot 5. The tree walkers loop from index 5 for this reason.
      out.write("\r\n<html>\r\n<head>\r\n<title>统一门户管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n\r\n<script language=\"JavaScript\">\r\n  var ST_ALL = -1;\r\n  var ST_RUN = 0;\r\n  var ST_STOP = 1;\r\n  var ST_ORDER_ALL = 2;\r\n  var ST_ORDER_NEW = 3;\r\n  var ST_ORDER_TRANS = 4;\r\n  var ST_ORDER_DEL = 5;\r\n\r\n  function listof(status) {\r\n    document.form_coplist.copStatus.value = status;\r\n    document.form_coplist.submit();\r\n  }\r\n\r\n  var geneSelectedValue = \"#NEW\";\r\n\r\n  function isNull(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n\r\n  function geneSave() {\r\n        if (isNull(document.form_gene.typeName.value)) {\r\n            alert(\"输入新增的菜单名称!\");\r\n            document.form_gene.typeName.focus();\r\n            return;\r\n        }\r\n\r\n        if (isNull(document.form_gene.parent_name.value)) {\r\n");
      out.write("            alert(\"选择上级的菜单!\");\r\n            document.form_gene.typeName.focus();\r\n            return;\r\n        }\r\n        document.form_gene.action.value = \"insert\";\r\n        document.form_gene.submit();\r\n    }\r\n\r\n    function geneModify() {\r\n        if (isNull(document.form_gene.typeName.value)) {\r\n            alert(\"输入菜单的名称!\");\r\n            document.form_gene.typeName.focus();\r\n            return;\r\n        }\r\n\r\n        if (isNull(document.form_gene.parent_name.value)) {\r\n            alert(\"输入要修改的菜单名称!\");\r\n            document.form_gene.typeName.focus();\r\n            return;\r\n        }\r\n        document.form_gene.action.value = \"update\";\r\n        document.form_gene.submit();\r\n    }\r\n    \r\n    function popup_sort(){\r\n        var info = new Object ();      \r\n\tvar winopts = \"dialogHeight:318px; dialogWidth:238px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:yes; scroll:yes; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      // The sort dialog's URL carries the context path and the current parentId. After the modal
      // closes, the page reloads so the new order shows.
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=35&node=");
      out.print(parentId);
      // geneRemove posts the copType currently in the form, which is either the node this page
      // opened with or one picked in the tree through valuereturn.
      out.write("\", info , winopts);\r\n\twindow.location.reload();\r\n        return ;\r\n}\r\n    function geneRemove() {\r\n        geneSelectedValue = document.form_gene.copType.value;\r\n        /*if (geneSelectedValue == 1) {\r\n            alert(\"基本菜单不能被删除.\");\r\n            return;\r\n        } else if (geneSelectedValue == 2) {\r\n            alert(\"基本菜单不能被删除.\");\r\n            return;\r\n        } else if (geneSelectedValue == 3) {\r\n            alert(\"基本菜单不能被删除.\");\r\n            return;\r\n        }*/\r\n        document.form_gene.action.value = \"delete\";\r\n        document.form_gene.submit();\r\n    }\r\n\r\n  function generateTree() {\r\n\tvar aux1, aux2, aux3, aux4, aux5, aux6, aux7, aux8, aux9, aux10\r\n}\r\n\r\nfunction folderNode(name,descript) {\r\n\tvar arrayAux\r\n\tarrayAux = new Array\r\n\tarrayAux[0] = 0\r\n\tarrayAux[1] = 0\r\n\tarrayAux[2] = 0\r\n\tarrayAux[3] = name\r\n        arrayAux[4] = descript\r\n    return arrayAux\r\n}\r\nfunction appendChild(parent, child) {\r\n\tparent[parent.length] = child\r\n\treturn child\r\n}\r\n\r\n// *****************************\r\n// Display functions\r\n");
      out.write("// *****************************\r\nfunction redrawTree() {\r\n    var doc = document.treeFrame.window.document\r\n    doc.clear()\r\n    doc.writeln(\"<html><head>\");\r\n    doc.writeln(\"<style type=\\\"text/css\\\">\")\r\n    doc.writeln(\"<!--\")\r\n    doc.writeln(\"a:link {font-family: 宋体; color:#2A415B; font-size:9pt; text-decoration: none}\")\r\n    doc.writeln(\"a:visited {font-family: 宋体; color:#003863; font-size:9pt; text-decoration: none}\")\r\n    doc.writeln(\"A:hover {font-family: 宋体; color:#FF6300; font-size:9pt; text-decoration: underline}\")\r\n    doc.writeln(\"-->\")\r\n    doc.writeln(\"</style>\")\r\n    doc.writeln(\"</head>\")\r\n\tdoc.writeln(\"<body bgcolor=#ffffff topmargin=0 leftmargin=0 marginheight=0 marginwidth=0>\")\r\n\tredrawNode(foldersTree, doc, 0, 1, \"\")\r\n    doc.writeln(\"</body></html>\")\r\n\tdoc.close()\r\n}\r\nfunction redrawNode(foldersNode, doc, level, lastNode, leftSide) {\r\n\tvar j=0\r\n\tvar i=0\r\n\tdoc.writeln(\"<table border=0 cellspacing=0 cellpadding=0>\")\r\n\tdoc.writeln(\"<tr><td valign = middle nowrap>\")\r\n\tdoc.write(leftSide)\r\n\tif (level>0)\r\n");
      out.write("\t\tif (lastNode) //the last 'brother' in the children array\r\n\t\t{\r\n\t\t\tdoc.write(\"<img src='../../images/tree/tree_plus.gif' >\")\r\n\t\t\tleftSide = leftSide + \"<img src='../../images/tree/bg.gif' >\"\r\n\t\t}else\r\n\t\t{\r\n\t\t\tdoc.write(\"<img src='../../images/tree/tree_plusminus.gif' width=16 height=22>\")\r\n\t\t\tleftSide = leftSide + \"<img src='../../images/tree/tree_minus.gif' width=16 height=22>\"\r\n\t\t}\r\n\tdisplayIconAndLabel(foldersNode, doc)\r\n\tdoc.writeln(\"</table>\")\r\n   \r\n\tif (foldersNode.length > 5 && foldersNode[0]) //there are sub-nodes and the folder is open\r\n\t{\r\n\t\tif (!foldersNode[2]) //for folders with folders\r\n\t\t{\r\n\t\t\tlevel=level+1\r\n            \t\tfor (i=5; i<foldersNode.length;i++)\r\n\t\t\t\tif (i==foldersNode.length-1)\r\n\t\t\t\t\tredrawNode(foldersNode[i], doc, level, 1, leftSide)\r\n\t\t\t\telse\r\n\t\t\t\t\tredrawNode(foldersNode[i], doc, level, 0, leftSide)\r\n\t\t}\r\n\t}\r\n}\r\nfunction displayIconAndLabel(foldersNode, doc) {\r\n    doc.write(\"<A href='javascript:parent.openBranch(\\\"\" + foldersNode[3] + \"\\\")'><img src=\")\r\n    if (foldersNode[1])\r\n        doc.write(\"../../images/tree/folder_o.gif  border=noborder></a>\")\r\n");
      out.write("    else\r\n\tdoc.write(\"../../images/tree/folder_c.gif  border=noborder></a>\")\r\n    doc.write(\"<td valign=middle align=left nowrap>\")\r\n    doc.writeln(\"<font size=2><a href='javascript:parent.valuereturn(\\\"\"+foldersNode[3]+\"\\\",\\\"\"+foldersNode[4]+\"\\\")'>\"+foldersNode[4]+\"</a>\")\r\n}\r\nfunction valuereturn(cop_type, type_name) {\r\n        document.form_gene.copType.value = cop_type;\r\n        document.form_gene.parent_name.value = type_name;\r\n}\r\nfunction closeFolders(foldersNode) {\r\n\tvar i=0\r\n\tif (!foldersNode[2])\r\n\t{            \r\n        \tfor (i=5; i< foldersNode.length; i++)\r\n\t           \tcloseFolders(foldersNode[i])\r\n\r\n\t}\r\n        foldersNode[0] = 0\r\n        foldersNode[1] = 0\r\n}\r\n//recursive over the tree structure\r\n//called by openbranch\r\nfunction clickOnFolderRec(foldersNode, folderName) {\r\n    var i=0\r\n    if (foldersNode[3] == folderName)\r\n\t{\r\n\t\tif (foldersNode[0])\r\n\t\t\tcloseFolders(foldersNode)\r\n\t\telse\r\n\t\t{\r\n\t\t\tfoldersNode[0] = 1\r\n                \tfoldersNode[1] = 1\r\n\t\t}\r\n\t}\r\n\telse\r\n\t{\r\n\t\tif (!foldersNode[2])\r\n               \tfor (i=5; i< foldersNode.length; i++)\r\n");
      // The hidden copType field and the fields below are what the next post reads back as
      // copType, typeName, description and nodeCode.
      out.write("\t        \tclickOnFolderRec(foldersNode[i], folderName)\r\n\t}\r\n}\r\nfunction openBranch(branchName) {\r\n\tclickOnFolderRec(foldersTree, branchName)\r\n\tif (branchName==\"Start folder\" && foldersTree[0]==0)\r\n            top.ffolderFrame.location=\"basefolder.htm\"\r\n\ttimeOutId = setTimeout(\"redrawTree()\",100)\r\n}\r\nfunction initializeTree()\r\n{\r\n    generateTree()\r\n    redrawTree()\r\n}\r\nvar foldersTree = 0\r\nvar timeOutId = 0\r\n//generateTree()\r\n//-->\r\n</script>\r\n\r\n<script language=\"javascript\">\r\n<!--\r\n  function isMsie4orGreater() {\r\n    var ua = window.navigator.userAgent;\r\n    var msie = ua.indexOf ( \"MSIE \" );\r\n    if  (msie > 0) {return (parseInt ( ua.substring ( msie+5, ua.indexOf ( \".\", msie ) ) ) >=4) && (ua.indexOf(\"MSIE 4.0b\") <0) ;}\r\n    else {return false;}\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body topmargin=0 leftmargin=0 marginwidth=0 marginheight=0 bgcolor=#ffffff height=200>\r\n           \r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"3\" cellpadding=\"1\" >\r\n                    <form name=form_gene method=post>\r\n");
      out.write("                      <input type=hidden name=action>\r\n                      <input type=hidden name=copType value=\"");
      // Defaults to 0 when no node is selected, matching the parentId fallback above.
      out.print( node != null?node.getNodeId():new Integer(0));
      out.write("\">\r\n                    <tr>\r\n                      <td class=t1>上级菜单:<input type=text size=10 class=form name=\"parent_name\" value=\"");
      // Names and descriptions pass through escapeHtml because they are written inside
      // double-quoted attribute values. Without a node, a fixed top-level label is shown.
      out.print( node != null?escapeHtml(node.getName()):"顶级");
      out.write("\" readonly></td>\r\n                    </tr>                    \r\n                    <tr>\r\n                      <td class=t1>菜单名称:<input type=text size=10 class=form name=\"typeName\" value=\"");
      out.print( node != null?escapeHtml(node.getName()):"");
      out.write("\"></td>\r\n                    </tr>                   \r\n                     <tr>\r\n                      <td class=t1>菜单Url:</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td>\r\n                        <input type=text size=20 class=form name=\"description\" value=\"");
      out.print( node != null?escapeHtml(node.getDescription()):"");
      out.write("\">\r\n                      </td>\r\n                    </tr>\r\n                     <tr>\r\n                      <td class=t1>目标:<select name=\"nodeCode\" >\r\n                        <option value=\"left\" ");
      // Each option is marked SELECTED only when the stored code equals its value exactly. A null
      // code selects neither option, so the browser shows the first one.
      out.print( node != null && node.getNodeCode() != null && node.getNodeCode().equals("left")?"SELECTED":"");
      out.write(">左侧</option>\r\n                        <option value=\"content\" ");
      out.print( node != null && node.getNodeCode() != null && node.getNodeCode().equals("content")?"SELECTED":"");
      out.write(">工作区</option>\r\n                        </select></td>\r\n                    </tr>\r\n                    \r\n                    <tr>\r\n                      <td align=right>&nbsp;</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td align=right><a href=\"javascript:geneSave()\"><img src=\"../../images/button/t_add.gif\" width=\"51\" height=\"20\" border=0></a><a href=\"javascript:geneModify()\"><img src=\"../../images/button/t_mod.gif\" width=\"51\" height=\"20\" border=0></a>\r\n                      <a href=\"javascript:geneRemove()\"><img src=\"../../images/button/t_delete.gif\" width=\"51\" height=\"20\" border=0></a>\r\n                      <a href=\"javascript:popup_sort()\"><img src=\"../../images/button/btn_sort.gif\" width=\"54\" height=\"20\" border=0></a>\r\n                      </td>\r\n                    </tr>\r\n                   \r\n                </form>\r\n                  </table> \r\n                  ");

                  	// On success, the script sends the parent frame to menumrg.jsp, which reloads
                  	// the outer page. Each negative code prints an alert for its action instead.
                  	if(isUsed==1) {
                  
      out.write("\r\n    <script>\r\n        //alert(\"新增菜单成功.\");\r\n        parent.location=\"menumrg.jsp\";\r\n    </script>\r\n");
} else if(isUsed==-1) {
      out.write("\r\n    <script>\r\n        alert(\"新增菜单失败.\");\r\n    </script>\r\n");
} else if(isUsed==-2) {
      out.write("\r\n    <script>\r\n        alert(\"修改菜单失败.\");\r\n    </script>\r\n");
} else if(isUsed==-3) {
      out.write("\r\n    <script>\r\n        alert(\"删除菜单失败.\");\r\n    </script>\r\n");
}
      out.write("     \r\n               ");
    } catch (Throwable t) {
      // SkipPageException is let through on purpose. Any other throwable first clears the
      // unflushed buffer, so the error page's output is not mixed with half-written form HTML.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // This runs on every path, including the early return when no user id is found, so the page
      // context always goes back to the factory.
      _jspxFactory.releasePageContext(pageContext);
    }
  }

  // Escapes text written into an HTML attribute value
  private static String escapeHtml(String s) {
    // A null input gives null back rather than an empty string.
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Each of the five characters that could end or break out of a quoted attribute is replaced
      // by an entity, so a"b<c becomes a&quot;b&lt;c. All other characters are copied unchanged.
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
}

/*
 * Serves a form page for adding, renaming and deleting nodes in one category tree, with tree id
 * fixed at 20. Each request first requires a logged-in user and reads the client and
 * accounting-scheme ids from the session. It then loads the node named by the "node" parameter to
 * prefill the form. If an "action" parameter is present, the page runs the matching tree change
 * through MovementService and records the result in a status code. The page always writes the form
 * and client-side tree script. The status code then picks either a reload of the parent page or a
 * failure alert.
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
 * Runs as a Jasper JSP servlet, and all per-request state lives in locals of _jspService, so
 * concurrent requests share only the static factory and the init-time fields.
 */
public final class protypemrg_005fedit_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by every request, both to obtain the PageContext at the start of _jspService and to
   * release it in the finally block.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Hands Jasper the static dependency list, which nothing in this class assigns.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Escapes the five HTML-significant characters so a node name can sit inside a double-quoted
   * value attribute; for example a<"b> becomes a&lt;&quot;b&gt;, and a null argument becomes the
   * text null through String.valueOf.
   */
  private static String htmlEncode(Object value) {
    String s = String.valueOf(value);
    // Sized to the input length as a starting capacity, and the buffer grows when replacements
    // lengthen the text.
    StringBuffer sb = new StringBuffer(s.length());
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

  public void _jspInit() {
    // Looks up the application-wide EL factory once per servlet instance rather than per request.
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
      // The gb2312 charset set here matches the meta tag in the written page, so the browser
      // decodes the Chinese labels consistently.
      response.setContentType("text/html;charset=gb2312");
      // The arguments make /error.jsp the error page, request a session, set an 8192-byte buffer
      // and turn on auto-flush; the buffer is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
      
	// A null result ends the request with no page written, and the finally block still releases
	// the page context.
	Integer userId = SessionHelper.requireUserId(request, response);
	if (userId == null) {
		return;
	}
    Integer clientId = SessionHelper.getClientId2(request);
    Integer deptId = SessionHelper.getCurrentAccSchemaId(request, response);
	// Only converted, and not used again further down in this method.
	String strUserId = userId.toString();

        MovementService movementService = ServiceFactory.createMovementService();
        
        int node = 0;
        // The parameter is expected to carry a two-character prefix before the number, so "xx15"
        // yields 15. A missing parameter, a value shorter than two characters, or a non-numeric
        // tail throws, and the empty catch leaves node at 0.
        try {//取当前节点id值，失败默认为0
        	node = Integer.parseInt(request.getParameter("node").substring(2));
        } catch (Exception e) {}

        TreeNodeObj curType = null;
        // Node 0 means no current node, so curType stays null and the form falls back to its
        // top-level defaults.
        if (0 != node) {
        	curType = movementService.findTreeNode(node);
        }
        
        String action = TextUtils.blankToEmpty(request.getParameter("action")).trim();
        String typeName = TextUtils.isoToGbk(TextUtils.blankToEmpty(request.getParameter("typeName")).trim());
        // copType is the id the browser wrote into the hidden field: the chosen parent on insert,
        // and the node being changed on update or delete.
        int copType = TextUtils.digitsToInt(request.getParameter("copType"));

        // Built on every request, whether or not an action is present, and carries the session's
        // client and scheme ids so a new node is owned by the caller.
        TreeNodeObj type = new TreeNodeObj();
        type.setName(typeName);
        type.setParentId(new Integer(copType));//取新增类的父节点id
        type.setClientId(clientId);
		type.setTreeId(new Integer(20));//固定的树编号
		type.setDeptId(deptId);
		
        // Status code read when the HTML is written: 0 means no recognised action and no script, 1
        // means success, and -1, -2 and -3 mark a failed insert, update or delete.
        int r = 0;
        try{
			// Action matching ignores case, so INSERT works too; any other non-empty value leaves
			// r at 0.
			if(action.equalsIgnoreCase("insert")){//新增
				r = movementService.insertTreeNode(type);
				// Only a negative return counts as failure, so a return of 0 is still reported as
				// success.
				if(r<0){
					r = -1;
				}
				else{
					r = 1;
				}
			}
			else if(action.equalsIgnoreCase("update")){//修改
				type.setNodeId(new Integer(copType));//修改前的节点id
				try {
					// The update goes ahead only if the node is not found or belongs to the
					// session's client. If a node exists under another client, the thrown
					// Exception turns into r = -2. A null clientId also ends in -2, because equals
					// is called on it and the NullPointerException is caught.
					TreeNodeObj oldType = movementService.findTreeNode(copType);//只修改本客户的分类
					if (oldType != null && !clientId.equals(oldType.getClientId())) throw new Exception();
					movementService.updateTreeNode(type);
					r = 1;
				} catch(Exception  e) {
					r =-2;
				}
			}
			else if(action.equalsIgnoreCase("delete")){//删除
				try {
					// Uses the same ownership test as update, with failures reported as -3.
					TreeNodeObj oldType = movementService.findTreeNode(copType);//只删除本客户的分类
					if (oldType != null && !clientId.equals(oldType.getClientId())) throw new Exception();
					movementService.revokeNodeAccess(copType);
					r = 1;
				} catch(Exception  e) {
					r =-3;
				}
			}
		}catch(Exception e){
			r = -1;
		}

      // The form has no action attribute, so geneSave, geneModify and geneRemove post back to this
      // same page. Each one sets the hidden action field, and the first two refuse to submit while
      // a field holds only spaces.
      out.write("\r\n<html>\r\n<head>\r\n<title>统一门户管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n\r\n<script language=\"JavaScript\">\r\n  var ST_ALL = -1;\r\n  var ST_RUN = 0;\r\n  var ST_STOP = 1;\r\n  var ST_ORDER_ALL = 2;\r\n  var ST_ORDER_NEW = 3;\r\n  var ST_ORDER_TRANS = 4;\r\n  var ST_ORDER_DEL = 5;\r\n\r\n  function listof(status) {\r\n    document.form_coplist.copStatus.value = status;\r\n    document.form_coplist.submit();\r\n  }\r\n\r\n  var geneSelectedValue = \"#NEW\";\r\n\r\n  function isNull(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n\r\n  function geneSave() {\r\n        if (isNull(document.form_gene.typeName.value)) {\r\n            alert(\"输入新增的产品分类名称!\");\r\n            document.form_gene.typeName.focus();\r\n            return;\r\n        }\r\n\r\n        if (isNull(document.form_gene.parent_name.value)) {\r\n");
      out.write("            alert(\"选择上级的产品分类!\");\r\n            document.form_gene.typeName.focus();\r\n            return;\r\n        }\r\n        document.form_gene.action.value = \"insert\";\r\n        document.form_gene.submit();\r\n    }\r\n\r\n    function geneModify() {\r\n        if (isNull(document.form_gene.typeName.value)) {\r\n            alert(\"输入产品分类的名称!\");\r\n            document.form_gene.typeName.focus();\r\n            return;\r\n        }\r\n\r\n        if (isNull(document.form_gene.parent_name.value)) {\r\n            alert(\"输入要修改的产品分类名称!\");\r\n            document.form_gene.typeName.focus();\r\n            return;\r\n        }\r\n        document.form_gene.action.value = \"update\";\r\n        document.form_gene.submit();\r\n    }\r\n    function geneRemove() {\r\n        geneSelectedValue = document.form_gene.copType.value;\r\n        /*if (geneSelectedValue == 1) {\r\n            alert(\"基本产品分类不能被删除.\");\r\n            return;\r\n        } else if (geneSelectedValue == 2) {\r\n            alert(\"基本产品分类不能被删除.\");\r\n            return;\r\n        } else if (geneSelectedValue == 3) {\r\n");
      out.write("            alert(\"基本产品分类不能被删除.\");\r\n            return;\r\n        }*/\r\n        document.form_gene.action.value = \"delete\";\r\n        document.form_gene.submit();\r\n    }\r\n\r\n  function generateTree() {\r\n\tvar aux1, aux2, aux3, aux4, aux5, aux6, aux7, aux8, aux9, aux10\r\n}\r\n\r\nfunction folderNode(name,descript) {\r\n\tvar arrayAux\r\n\tarrayAux = new Array\r\n\tarrayAux[0] = 0\r\n\tarrayAux[1] = 0\r\n\tarrayAux[2] = 0\r\n\tarrayAux[3] = name\r\n        arrayAux[4] = descript\r\n    return arrayAux\r\n}\r\nfunction appendChild(parent, child) {\r\n\tparent[parent.length] = child\r\n\treturn child\r\n}\r\n\r\n// *****************************\r\n// Display functions\r\n// *****************************\r\nfunction redrawTree() {\r\n    var doc = document.treeFrame.window.document\r\n    doc.clear()\r\n    doc.writeln(\"<html><head>\");\r\n    doc.writeln(\"<style type=\\\"text/css\\\">\")\r\n    doc.writeln(\"<!--\")\r\n    doc.writeln(\"a:link {font-family: 宋体; color:#2A415B; font-size:9pt; text-decoration: none}\")\r\n    doc.writeln(\"a:visited {font-family: 宋体; color:#003863; font-size:9pt; text-decoration: none}\")\r\n");
      out.write("    doc.writeln(\"A:hover {font-family: 宋体; color:#FF6300; font-size:9pt; text-decoration: underline}\")\r\n    doc.writeln(\"-->\")\r\n    doc.writeln(\"</style>\")\r\n    doc.writeln(\"</head>\")\r\n\tdoc.writeln(\"<body bgcolor=#ffffff topmargin=0 leftmargin=0 marginheight=0 marginwidth=0>\")\r\n\tredrawNode(foldersTree, doc, 0, 1, \"\")\r\n    doc.writeln(\"</body></html>\")\r\n\tdoc.close()\r\n}\r\nfunction redrawNode(foldersNode, doc, level, lastNode, leftSide) {\r\n\tvar j=0\r\n\tvar i=0\r\n\tdoc.writeln(\"<table border=0 cellspacing=0 cellpadding=0>\")\r\n\tdoc.writeln(\"<tr><td valign = middle nowrap>\")\r\n\tdoc.write(leftSide)\r\n\tif (level>0)\r\n\t\tif (lastNode) //the last 'brother' in the children array\r\n\t\t{\r\n\t\t\tdoc.write(\"<img src='../../images/tree/tree_plus.gif' >\")\r\n\t\t\tleftSide = leftSide + \"<img src='../../images/tree/bg.gif' >\"\r\n\t\t}else\r\n\t\t{\r\n\t\t\tdoc.write(\"<img src='../../images/tree/tree_plusminus.gif' width=16 height=22>\")\r\n\t\t\tleftSide = leftSide + \"<img src='../../images/tree/tree_minus.gif' width=16 height=22>\"\r\n\t\t}\r\n\tdisplayIconAndLabel(foldersNode, doc)\r\n");
      // When a tree label is clicked, valuereturn copies that node's id and name into the copType
      // and parent_name fields, and this is how the user picks the parent or target node.
      out.write("\tdoc.writeln(\"</table>\")\r\n   \r\n\tif (foldersNode.length > 5 && foldersNode[0]) //there are sub-nodes and the folder is open\r\n\t{\r\n\t\tif (!foldersNode[2]) //for folders with folders\r\n\t\t{\r\n\t\t\tlevel=level+1\r\n            \t\tfor (i=5; i<foldersNode.length;i++)\r\n\t\t\t\tif (i==foldersNode.length-1)\r\n\t\t\t\t\tredrawNode(foldersNode[i], doc, level, 1, leftSide)\r\n\t\t\t\telse\r\n\t\t\t\t\tredrawNode(foldersNode[i], doc, level, 0, leftSide)\r\n\t\t}\r\n\t}\r\n}\r\nfunction displayIconAndLabel(foldersNode, doc) {\r\n    doc.write(\"<A href='javascript:parent.openBranch(\\\"\" + foldersNode[3] + \"\\\")'><img src=\")\r\n    if (foldersNode[1])\r\n        doc.write(\"../../images/tree/folder_o.gif  border=noborder></a>\")\r\n    else\r\n\tdoc.write(\"../../images/tree/folder_c.gif  border=noborder></a>\")\r\n    doc.write(\"<td valign=middle align=left nowrap>\")\r\n    doc.writeln(\"<font size=2><a href='javascript:parent.valuereturn(\\\"\"+foldersNode[3]+\"\\\",\\\"\"+foldersNode[4]+\"\\\")'>\"+foldersNode[4]+\"</a>\")\r\n}\r\nfunction valuereturn(cop_type, type_name) {\r\n        document.form_gene.copType.value = cop_type;\r\n");
      out.write("        document.form_gene.parent_name.value = type_name;\r\n}\r\nfunction closeFolders(foldersNode) {\r\n\tvar i=0\r\n\tif (!foldersNode[2])\r\n\t{            \r\n        \tfor (i=5; i< foldersNode.length; i++)\r\n\t           \tcloseFolders(foldersNode[i])\r\n\r\n\t}\r\n        foldersNode[0] = 0\r\n        foldersNode[1] = 0\r\n}\r\n//recursive over the tree structure\r\n//called by openbranch\r\nfunction clickOnFolderRec(foldersNode, folderName) {\r\n    var i=0\r\n    if (foldersNode[3] == folderName)\r\n\t{\r\n\t\tif (foldersNode[0])\r\n\t\t\tcloseFolders(foldersNode)\r\n\t\telse\r\n\t\t{\r\n\t\t\tfoldersNode[0] = 1\r\n                \tfoldersNode[1] = 1\r\n\t\t}\r\n\t}\r\n\telse\r\n\t{\r\n\t\tif (!foldersNode[2])\r\n               \tfor (i=5; i< foldersNode.length; i++)\r\n\t        \tclickOnFolderRec(foldersNode[i], folderName)\r\n\t}\r\n}\r\nfunction openBranch(branchName) {\r\n\tclickOnFolderRec(foldersTree, branchName)\r\n\tif (branchName==\"Start folder\" && foldersTree[0]==0)\r\n            top.ffolderFrame.location=\"basefolder.htm\"\r\n\ttimeOutId = setTimeout(\"redrawTree()\",100)\r\n}\r\nfunction initializeTree()\r\n");
      // Tree nodes are arrays: indexes 0 to 2 are flags, 3 is the id, 4 is the label and children
      // start at 5. Because foldersTree starts as 0, the page's tree functions only work once
      // something builds a tree into it.
      out.write("{\r\n    generateTree()\r\n    redrawTree()\r\n}\r\nvar foldersTree = 0\r\nvar timeOutId = 0\r\n//generateTree()\r\n//-->\r\n</script>\r\n\r\n<script language=\"javascript\">\r\n<!--\r\n  function isMsie4orGreater() {\r\n    var ua = window.navigator.userAgent;\r\n    var msie = ua.indexOf ( \"MSIE \" );\r\n    if  (msie > 0) {return (parseInt ( ua.substring ( msie+5, ua.indexOf ( \".\", msie ) ) ) >=4) && (ua.indexOf(\"MSIE 4.0b\") <0) ;}\r\n    else {return false;}\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body topmargin=0 leftmargin=0 marginwidth=0 marginheight=0 bgcolor=#ffffff height=200>\r\n           \r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"3\" cellpadding=\"1\" >\r\n                    <form name=form_gene method=post>\r\n                      <input type=hidden name=action>\r\n                      <input type=hidden name=copType value=\"");
      // Seeds the hidden copType with the current node id, or 0 when no node was loaded, so a
      // submit without picking from the tree targets that node.
      out.print( curType != null ? curType.getNodeId() : new Integer(0));
      out.write("\">\r\n                    <tr>\r\n                      <td class=t1>上级产品分类 :</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td>\r\n                        <input type=text size=20 class=form name=\"parent_name\" value=\"");
      // Both visible fields show the loaded node's name, encoded to keep quotes from breaking the
      // attribute. With no node, parent_name shows a fixed top-level label instead of staying
      // empty, which lets geneSave's blank check pass.
      out.print( (curType != null ? htmlEncode(curType.getName()) : "顶级") );
      out.write("\" readonly>\r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td class=t1>产品分类名称 : </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td>\r\n                        <input type=text size=20 class=form name=\"typeName\" value=\"");
      out.print( (curType != null ? htmlEncode(curType.getName()) : "") );
      out.write("\">\r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td align=right>&nbsp;</td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td align=right><a href=\"javascript:geneSave()\"><img src=\"../../images/button/t_add.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td align=right><a href=\"javascript:geneModify()\"><img src=\"../../images/button/t_mod.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td align=right><a href=\"javascript:geneRemove()\"><img src=\"../../images/button/t_delete.gif\" width=\"51\" height=\"20\" border=0></a></td>\r\n                    </tr>\r\n                </form>\r\n                  </table> \r\n                  ");
 
                  // On success the parent frame goes to the listing page and reloads it; failures
                  // leave this page in place and show an alert matching the status code.
                  if( r == 1 ){ 
           
      out.write("\r\n    <script>\r\n        //alert(\"新增产品分类成功.\");\r\n        parent.location=\"protypemrg.jsp\";\r\n    </script>\r\n");
 } else if( r == -1 ){ 
        
      out.write("\r\n    <script>\r\n        alert(\"新增产品分类失败.\");\r\n    </script>\r\n");
 } else if( r == -2 ){ 
        
      out.write("\r\n    <script>\r\n        alert(\"修改产品分类失败.\");\r\n    </script>\r\n");
 } else if( r == -3 ){ 
        
      out.write("\r\n    <script>\r\n        alert(\"删除产品分类失败.\");\r\n    </script>\r\n");
 }
      out.write("     \r\n               ");
    } catch (Throwable t) {
      // SkipPageException is passed over on purpose, since it signals a deliberate stop. Any other
      // error drops the unsent buffered output and hands off to the configured error page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after the login check, so the pooled page
      // context is always returned to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

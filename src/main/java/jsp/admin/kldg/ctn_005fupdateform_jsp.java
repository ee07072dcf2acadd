/*
 * Renders the admin edit form for one knowledge folder, whose numeric id comes from the ctn_id
 * request parameter. The page requires a logged-in user, loads the folder and its client's
 * template list through the knowledge service, and then writes a single HTML page. That page holds
 * client-side validation and popup scripts, a breadcrumb of parent folders, form fields prefilled
 * from the folder's stored values and two access-tree iframes. The form posts to
 * ctn_updateform2.jsp. Folder text and looked-up names pass through htmlEscape before they reach
 * the markup; numeric ids are printed as they are.
 */
package jsp.admin.kldg;

import com.taltelin.common.db.BitStatus;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.system.SessionHelper;

import java.util.List;
import java.util.Vector;

/**
 * A servlet built on Jasper's HttpJspBase; the container calls _jspInit once and then _jspService
 * for each request.
 */
public final class ctn_005fupdateform_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by all instances; supplies the page context for each request and takes it back in the
   * finally block of _jspService.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  /**
   * Filled in by _jspInit from the servlet context; the request path in this class does not read
   * it.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request is served, so both fields are set before _jspService runs.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Escapes the five HTML-special characters in one pass over the input, so the page's own output
   * is never escaped twice. Example: a<b "x" becomes a&lt;b &quot;x&quot;, and an existing "&lt;"
   * becomes "&amp;lt;". String.valueOf turns null into the text "null".
   */
  private static String htmlEscape(Object value) {
    String s = String.valueOf(value);
    // The initial capacity is the input length; the buffer grows when entities make the output
    // longer.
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

  /**
   * Builds the whole response in one pass. Any Throwable, including a missing or non-numeric
   * ctn_id, lands in the catch at the bottom and goes to the error page.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

final javax.servlet.jsp.PageContext pageContext;
javax.servlet.http.HttpSession session = null;
final javax.servlet.ServletContext application;
final javax.servlet.ServletConfig config;
javax.servlet.jsp.JspWriter out = null;
final java.lang.Object page = this;
javax.servlet.jsp.JspWriter _jspx_out = null;
javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // The content type and charset are set before the page context and its writer are obtained,
      // so the writer encodes the Chinese labels and names with that charset.
      response.setContentType("text/html;charset=gb2312");
      // The error page is /error.jsp, the page joins the HTTP session, and output is buffered in
      // 8192 characters with autoflush on. Until the buffer first fills, an exception can still
      // clear the output and switch to the error page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("\r\n");
 // When no user id comes back, the page returns right away and writes nothing after the leading
 // newline. The client id is read without a null check and later scopes the template list.
 Integer ous_usrid =  SessionHelper.requireUserId(request, response); if( null == ous_usrid ) {return;}Integer ous_clientid = SessionHelper.requireClientId(request, response);
      com.taltelin.modules.access.KnowledgeService km = null;
      Object autsys = null;
      // One service instance serves every lookup on this page: templates, the folder itself,
      // parent ids, folder names and the audit flag.
      km =(com.taltelin.modules.access.KnowledgeService)ServiceFactory.createCacheStore();
      autsys = null;
      // Used only to turn the folder's linked "application folder" ids into display names further
      // down.
      com.taltelin.modules.access.CtnCache ctnCache = new com.taltelin.modules.access.CtnCache();
      com.taltelin.modules.kldg.KmKldgTplObj kmKldgTplObj = null;
      // The returned list feeds the template drop-down; each element is cast to KmKldgTplObj
      // there.
      List tplAry = km.listTemplates(1, 100, ous_clientid);
      com.taltelin.modules.kldg.KmCtnObj ctnObj = null;
      Integer ct_id = null;
      // A missing parameter makes parseInt throw NumberFormatException, and so does a non-numeric
      // one. The page then goes to the error page instead of rendering.
      int ctn_id=Integer.parseInt(request.getParameter("ctn_id"));
      ctnObj = (com.taltelin.modules.kldg.KmCtnObj)km.getCtn(ctn_id);
      // Holds the folder's current template id, which later decides which drop-down option gets
      // "selected"; a value of 0 selects the "choose" option.
      ct_id = (Integer)ctnObj.getKtId(); 
      String ctitle = null;
      // Zero means no department or group. The hidden usr_deptcode and usr_grpcode fields then
      // carry 0, the same value that the no_dept and no_grp scripts write back.
      int dept=0,grp=0;
      if( ctnObj != null && ctnObj.getDeptId().intValue() != 0)
    	  dept = ctnObj.getDeptId().intValue();
      if( ctnObj != null && ctnObj.getGrpId().intValue() != 0)
    	  grp = ctnObj.getGrpId().intValue();
      // Each popup function hands the modal dialog a two-slot object, the hidden id field and the
      // visible name field, so the dialog can fill both. The context path is spliced into every
      // dialog URL so the page works under any deployment path.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS:::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script language=\"JavaScript\">\r\n<!--\r\nfunction popup_dept() {\r\n        var info = new Object ();\r\n        info[0] = document.registform.usr_deptcode;\r\n        info[1] = document.registform.usr_deptname;\r\n\tvar winopts = \"dialogHeight:350px; dialogWidth:270px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_dept_view.jsp?type=1\", info , winopts);\r\n        return ;\r\n}\r\n\r\nfunction no_dept() {       \r\n        document.registform.usr_deptcode.value='0';\r\n        document.registform.usr_deptname.value=\"公共\";\r\n\treturn ;\r\n}\r\n\r\nfunction popup_grp() {\r\n        var info = new Object ();\r\n        info[0] = document.registform.usr_grpcode;\r\n        info[1] = document.registform.usr_grpname;\r\n\tvar winopts = \"dialogHeight:350px; dialogWidth:270px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_dept_view.jsp?type=2\", info , winopts);\r\n        return ;\r\n}\r\n\r\nfunction popup_ctn(){\r\n   var info = new Object ();\r\n   info[0] = document.registform.ctn_ids;\r\n   info[1] = document.registform.ctname;\r\n   var winopts = \"dialogHeight:370px; dialogWidth:265px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n   var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/admin/kldg/ctn_treeindex_add.jsp\", info , winopts);\r\n   return ;\r\n}\r\n\r\nfunction doclear(){   \r\n   document.registform.ctn_ids.value=\"\";\r\n   document.registform.ctname.value=\"\";   \r\n}\r\n\r\nfunction popup_notifydept(){\r\n   var info = new Object ();\r\n   info[0] = document.registform.notify_dept;\r\n   info[1] = document.registform.notify_dept_name;\r\n   var winopts = \"dialogHeight:370px; dialogWidth:265px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n   var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/admin/kldg/dept_view_add.jsp?type=1\", info , winopts);\r\n   return ;\r\n}\r\n\r\nfunction docleardept(){   \r\n   document.registform.notify_dept.value=\"\";\r\n   document.registform.notify_dept_name.value=\"\";   \r\n}\r\n\r\nfunction popup_notifyuser(){\r\n   var info = new Object ();\r\n   info[0] = document.registform.notify_user;\r\n   info[1] = document.registform.notify_user_name;\r\n   var winopts = \"dialogHeight:370px; dialogWidth:265px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n   var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      // formsubmit blocks submission when the title has no non-space character or contains an
      // underscore, a double quote or a single quote, focusing the title box in each case. Only
      // when none of these apply does it submit the form.
      out.write("/admin/kldg/dept_view_add.jsp?type=0\", info , winopts);\r\n   return ;\r\n}\r\n\r\nfunction doclearuser(){   \r\n   document.registform.notify_user.value=\"\";\r\n   document.registform.notify_user_name.value=\"\";   \r\n}\r\n\r\nfunction no_grp() {       \r\n        document.registform.usr_grpcode.value='0';\r\n        document.registform.usr_grpname.value=\"公共\";\r\n\treturn ;\r\n}\r\n\r\nfunction isNull(str) {\r\n\tvar charCnt = 0;\r\n\tfor (var i=0; i < str.length; i++) {\r\n\t\tif (!(str.charAt(i) == ' ')) {\r\n\t\t\tcharCnt++;\r\n\t\t}\r\n\t}\r\n\treturn (charCnt > 0 ? false:true);\r\n}\r\nfunction isNG(str, c) {\r\n\tvar charCnt = 0;\r\n\tfor (var i=0; i < str.length; i++) {\r\n\t\tif (str.charAt(i) == c) {\r\n\t\t\tcharCnt++;\r\n\t\t}\r\n\t}\r\n\treturn (charCnt > 0 ? true:false);\r\n}\r\nfunction formsubmit() {\r\n\tif (isNull(document.registform.ctn_name.value)) {\r\n\t\talert(\"请输入文件夹标题.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tif (isNG(document.registform.ctn_name.value, '_')) {\r\n\t\talert(\" '_' 标题中不能使用这样的文字.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tif (isNG(document.registform.ctn_name.value, '\"')) {\r\n");
      out.write("\t\talert(\" \\\" 标题中不能使用这样的文字.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tif (isNG(document.registform.ctn_name.value, '\\'')) {\r\n\t\talert(\" ' 标题中不能使用这样的文字.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tdocument.registform.submit();\r\n}\r\n\r\nfunction popup_tpl(ctn_id) {       \r\n\tvar winopts = \"dialogHeight:430px; dialogWidth:530px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      // popup_tpl receives the folder id as an argument and opens the template-sort dialog for it.
      out.write("/open_sort.jsp?type=32&ctn_id=\"+ctn_id, null , winopts);\r\n        return ;\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
      // Includes the side menu with status=1 and the current ctn_id, both URL-encoded in the
      // request's character encoding. The literal name has no '?', so '?' starts the query. The
      // last argument flushes the buffered output before the include.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "side_menu.jsp" + (("side_menu.jsp".indexOf('?')>0)? '&' : '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(ctn_id), request.getCharacterEncoding()), out, true);
      out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=697 valign=top> <table border=0 cellpadding=0 cellspacing=0 width=543> \r\n        <tr> \r\n          <td bgcolor=#ffffff><img src=../../images/1.gif height=25></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table border=0 cellpadding=0 cellspacing=0> \r\n              <tr> \r\n                <td><img src=../../images/icon/admin_page-1.gif></td> \r\n                <td bgcolor=#c0c0c0 width=205 valign=bottom><font class=\"t1\"><b>修改文件夹</b></font></td> \r\n                <td><img src=../../images/cop_title_end-1.gif></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n        </tr> \r\n        <tr> \r\n          <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n");
      out.write("        </tr> \r\n      </table> \r\n      <br> \r\n      <table border=0 cellpadding=0 cellspacing=0 width=588 height=20 bgcolor=#eeeeee> \r\n        <tr> \r\n          <td width=\"12\"> <div align=right><img src=\"../../images/icon/pub_root2.gif\" width=\"10\" height=\"16\"></div></td> \r\n          <td width=\"517\" class=\"t1\"> ");
 // breadcrumb: walk up through the parent folders to the root
 int pctn=-1;ctitle="";int ctnid=ctn_id;
					// Each pass prepends one link, so links come out root first. Example: folder 7
					// has parent 3, and folder 3 has parent 0. Pass one prepends a link for 7 and
					// moves to 3. Pass two finds parent 0, prepends the root link and ends. The
					// result is the root link followed by "> name of 7". A folder whose parent is
					// 0 adds only the root link.
					do{ 
						pctn=km.getParentCtnId(ctnid); 
						if (pctn != 0) { 
							// Folder names are escaped because they are stored text; the id in the
							// href is an int and needs no escaping.
							ctitle = " &gt; <a href="+request.getContextPath()+"/admin/kldg/index.jsp?ctn_id=" + ctnid + "><b>" + htmlEscape(km.getCtnName(ctnid)) + "</b></a>" + ctitle;
							ctnid = pctn; 
						}
						else 
						{ 
							ctitle = "<a href="+request.getContextPath()+"/admin/kldg/index.jsp><b>"
									+"全体知识"
									+ "</b></a>" + ctitle; 
						} 
					}while(pctn != 0);
				// The breadcrumb is already HTML, so it is written raw; every dynamic piece in it
				// was escaped or numeric when it was built.
				out.println(ctitle);
			
              out.write(" </td> \r\n        </tr> \r\n      </table> \r\n      <br> \r\n      <table border=0 cellpadding=0 cellspacing=0> \r\n        <tr> \r\n          <td> <form name=\"registform\" method=\"post\" action=\"ctn_updateform2.jsp\"> \r\n              <table border=0 cellpadding=0 cellspacing=0> \r\n                <tr> \r\n                  <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">标题</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"text\" name=\"ctn_name\" size=\"50\" maxlength=\"500\" value=\"");
      // The title and description are escaped because they sit inside double-quoted value
      // attributes; an unescaped quote would end the attribute early.
      out.print(htmlEscape(ctnObj.getName()));
      out.write("\" class=form> </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">说明</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"text\" name=\"ctn_description\" size=\"50\" maxlength=\"500\" value=\"");
      out.print(htmlEscape(ctnObj.getDescription()));
      out.write("\" class=form> </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                 <tr> \r\n                   ");
      // The default label matches the one the no_dept script writes. A stored nonzero department
      // id replaces it with the looked-up department name.
      String deptname = "公共";
      if( ctnObj != null && ctnObj.getDeptId().intValue() != 0)
    	  deptname = com.taltelin.system.SystemLookup.getDeptName(ctnObj.getDeptId());
	
      out.write("\r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">部门</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"><input type=text readonly size=15 name=usr_deptname value=\"");
      out.print( htmlEscape(deptname));
      out.write("\">\r\n                  <input type=hidden name=usr_deptcode value=\"");
      out.print(dept );
      out.write("\">  \r\n                          <a href=\"#\" onclick=popup_dept()><img src=../../images/button/t_search.gif width=51 height=20 border=0></a>\r\n                          &nbsp;<a href=\"#\" onclick=no_dept()><font color=\"#0033FF\"><b>公共</b></font></a>  \r\n                    </td> \r\n                </tr>\r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                 <tr> \r\n                   ");
  // Same rule as the department row, but the group name comes from the tree-node lookup.
  String grpname = "公共";
  if( ctnObj != null && ctnObj.getGrpId().intValue() != 0)
  	 grpname = com.taltelin.system.SystemLookup.getTreeNodeName(ctnObj.getGrpId());
	
      out.write("\r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">群组</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"><input type=text readonly size=15 name=usr_grpname value=\"");
      out.print( htmlEscape(grpname));
      out.write("\">\r\n                  <input type=hidden name=usr_grpcode value=\"");
      out.print(grp );
      out.write("\">  \r\n                          <a href=\"#\" onclick=popup_grp()><img src=../../images/button/t_search.gif width=51 height=20 border=0></a>\r\n                          &nbsp;<a href=\"#\" onclick=no_grp()><font color=\"#0033FF\"><b>公共</b></font></a>  \r\n                    </td> \r\n                </tr>\r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr>  \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">权重值</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> ");
      			// Picks which weight radio starts checked. A weight of 1 or above 3 checks the
      			// first radio, 2 and 3 check their own, and 0 or a negative value leaves none
      			// checked.
      			int ctn_weight= ctnObj.getWeight();
					
      out.write(" \r\n                    <input type=\"radio\" name=\"ctn_weight\" value=\"1\" ");
if ((ctn_weight==1) || (ctn_weight > 3)) out.println("checked");
      out.write("> \r\n                    1 &nbsp; \r\n                    <input type=\"radio\" name=\"ctn_weight\" value=\"2\" ");
if (ctn_weight==2) out.println("checked");
      out.write("> \r\n                    2 &nbsp; \r\n                    <input type=\"radio\" name=\"ctn_weight\" value=\"3\" ");
if (ctn_weight==3) out.println("checked");
      out.write("> \r\n                    3 &nbsp;                     \r\n                    </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr>\r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">应用文件夹</td> \r\n                  ");
 // Null becomes the empty string so the split and the hidden field both get a usable value.
 String ctids=ctnObj.getAppCtnId()!=null?ctnObj.getAppCtnId():"";
  						String ctnnames="";
  						
  						// Builds the read-only name list. Each nonzero id adds "," plus its cached
  						// name, so ids 4, 0 and 9 give ",name4,name9". An element that is not an
  						// integer throws, the empty catch ends the loop, and only the names
  						// gathered so far are shown. The hidden field still carries the raw id
  						// string.
  						Vector atidVct = TextUtils.splitCommaVector(ctids);
  						try{
  							for(int i = 0; i < atidVct.size(); i++){
  								int idctnt=Integer.parseInt((String)atidVct.elementAt(i));
  								if(idctnt != 0){
  									ctnnames = ctnnames   + "," +ctnCache.getNameOf(idctnt);
  								}
  							}
  						}catch(Exception e){}
  						
                                        
      out.write("\r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=hidden name=\"ctn_ids\" value=\"");
      // The raw id string goes back unchanged in the hidden field, so a submit without using the
      // popup keeps the stored ids.
      out.print(htmlEscape(ctids));
      out.write("\"> \r\n                            <input type=text size=50 class=form name=\"ctname\" value=\"");
      out.print(htmlEscape(ctnnames));
      out.write("\" readonly> \r\n                          &nbsp;<a href='javascript:popup_ctn()'><img src=\"../../images/button/t_root.gif\" width=\"51\" height=\"20\" border=0></a>&nbsp;<a href=\"javascript:doclear()\">清除</a></td> \r\n                        \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr>\r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">应用图片</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> \r\n                            <input type=text size=50 class=form name=\"app_image\" value=\"");
      // A null image path is shown as an empty box instead of the text "null" that htmlEscape
      // would produce.
      out.print(htmlEscape(ctnObj.getAppImage()!=null?ctnObj.getAppImage():""));
      out.write("\" > \r\n                          &nbsp;</td> \r\n                        \r\n                </tr> \r\n                 <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">部门推送</td> \r\n                  ");
 // Notify departments follow the same pattern as the application folders: nonzero ids become
 // ",name" entries, and a parse failure ends the loop early. Names come from the department lookup
 // here.
 String deptids=ctnObj.getNotifyDept()!=null?ctnObj.getNotifyDept():"";
  						String deptnames="";						
  						Vector dptidVct = TextUtils.splitCommaVector(deptids);
  						try{
  							for(int i = 0; i < dptidVct.size(); i++){
  								int dids=Integer.parseInt((String)dptidVct.elementAt(i));
  								if(dids != 0){
  									deptnames = deptnames   + "," +com.taltelin.system.SystemLookup.getDeptName(new Integer(dids));
  								}
  							}
  						}catch(Exception e){}
  						
                                        
      out.write("\r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=hidden name=\"notify_dept\" value=\"");
      out.print(htmlEscape(deptids));
      out.write("\"> \r\n                            <input type=text size=50 class=form name=\"notify_dept_name\" value=\"");
      out.print(htmlEscape(deptnames));
      out.write("\" readonly> \r\n                          &nbsp;<a href='javascript:popup_notifydept()'><img src=\"../../images/button/t_search.gif\" width=\"51\" height=\"20\" border=0></a>&nbsp;<a href=\"javascript:docleardept()\">清除</a></td> \r\n                        \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr>\r\n                 <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">用户推送</td> \r\n                  ");
 // Notify users follow the same pattern, with names from the user lookup. The raw id list goes
 // into the hidden notify_user field.
 String usrids=ctnObj.getNotifyUser()!=null?ctnObj.getNotifyUser():"";
  						String usrnames="";						
  						Vector usridVct = TextUtils.splitCommaVector(usrids);
  						try{
  							for(int i = 0; i < usridVct.size(); i++){
  								int uids=Integer.parseInt((String)usridVct.elementAt(i));
  								if(uids != 0){
  									usrnames = usrnames   + "," +com.taltelin.system.SystemLookup.getUserName(new Integer(uids));
  								}
  							}
  						}catch(Exception e){}
  						
                                        
      out.write("\r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=hidden name=\"notify_user\" value=\"");
      out.print(htmlEscape(usrids));
      out.write("\"> \r\n                            <input type=text size=50 class=form name=\"notify_user_name\" value=\"");
      out.print(htmlEscape(usrnames));
      out.write("\" readonly> \r\n                          &nbsp;<a href='javascript:popup_notifyuser()'><img src=\"../../images/button/t_search.gif\" width=\"51\" height=\"20\" border=0></a>&nbsp;<a href=\"javascript:doclearuser()\">清除</a></td> \r\n                        \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr>\r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">选择功能</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">\r\n ");
// ctn_type packs three flags as decimal digits. Hundreds of 100 or more means knowledge, a units
// digit of 1 means QnA, and a tens digit above zero means expert. Example: 110 checks knowledge
// and expert but not QnA, because (110 % 100) % 10 is 0.
int   lctn_type=ctnObj.getCtnType();
      				// A null canModify counts as 0, so the file-storage box starts unchecked.
      				int  lctl_status=(ctnObj.getCanModify()!=null?ctnObj.getCanModify().intValue():0);
						
      out.write(" \r\n                    <input type=\"checkbox\" name=\"ctn_type0\" value=\"1\" ");
if (lctn_type >= 100) out.println("checked");
      out.write("> \r\n                    知识&nbsp; \r\n                    <input type=\"checkbox\" name=\"ctn_type2\" value=\"1\" ");
if ((lctn_type%100)%10 == 1) out.println("checked");
      out.write("> \r\n                    QnA &nbsp; \r\n                    <input type=\"checkbox\" name=\"ctn_type1\" value=\"1\" ");
if ((lctn_type%100) >= 10) out.println("checked");
      out.write("> \r\n                    专家&nbsp; \r\n                    <input type=\"checkbox\" name=\"ctl_status\" value=\"1\" ");
      // The file-storage box reflects bit 1 of the canModify value, as BitStatus numbers its bits.
      out.print( (BitStatus.isBitSet(lctl_status,1)?"checked":"") );
      out.write("> \r\n                    文件存储 &nbsp;  \r\n                    </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n          <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">控制状态</td> \r\n          <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> \r\n          ");
// Status and assistant values are bit sets. Each checkbox shows one bit position, and its value is
// that same number.
int   status=ctnObj.getStatus();
       		 				int   lctn_asistant=ctnObj.getAsistant();
							
      // All eight status boxes share the name ctn_status, so the submitted form carries one
      // ctn_status value per checked box. The receiving page gets a list of bit numbers, not a
      // single value.
      out.write(" \r\n           <input type=\"checkbox\" name=\"ctn_status\" value=\"1\" ");
      out.print( (BitStatus.isBitSet(status,1)?"checked":"") );
      out.write(">审核&nbsp; \r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"2\" ");
      out.print( (BitStatus.isBitSet(status,2)?"checked":"") );
      out.write(">限制读&nbsp;\r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"3\" ");
      out.print( (BitStatus.isBitSet(status,3)?"checked":"") );
      out.write(">加密&nbsp;\r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"4\" ");
      out.print( (BitStatus.isBitSet(status,4)?"checked":"") );
      out.write(">索引&nbsp;\r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"5\" ");
      out.print( (BitStatus.isBitSet(status,5)?"checked":"") );
      out.write(">评估&nbsp;<br>\r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"6\" ");
      out.print( (BitStatus.isBitSet(status,6)?"checked":"") );
      out.write(">限制下载&nbsp;\r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"7\" ");
      out.print( (BitStatus.isBitSet(status,7)?"checked":"") );
      out.write(">限制认证&nbsp;\r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"8\" ");
      out.print( (BitStatus.isBitSet(status,8)?"checked":"") );
      // The eight assistant boxes work the same way under the shared name ctn_asistant. Each shows
      // bits 1 to 8 of the folder's assistant value.
      out.write(">授权审核&nbsp;\r\n          </td> \r\n        </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr>\r\n                <tr> \r\n          <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">辅助功能</td> \r\n          <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">          \r\n                  <input type=\"checkbox\" name=\"ctn_asistant\" value=\"1\" ");
      out.print( (BitStatus.isBitSet(lctn_asistant,1)?"checked":"") );
      out.write(">短信通知管理员&nbsp; \r\n                  <input type=\"checkbox\" name=\"ctn_asistant\" value=\"2\" ");
      out.print( (BitStatus.isBitSet(lctn_asistant,2)?"checked":"") );
      out.write(">邮件通知管理员&nbsp;\r\n                  <input type=\"checkbox\" name=\"ctn_asistant\" value=\"3\" ");
      out.print( (BitStatus.isBitSet(lctn_asistant,3)?"checked":"") );
      out.write(">短信通知所有人&nbsp;\r\n                  <input type=\"checkbox\" name=\"ctn_asistant\" value=\"4\" ");
      out.print( (BitStatus.isBitSet(lctn_asistant,4)?"checked":"") );
      out.write(">邮件通知所有人&nbsp;<br>\r\n                  <input type=\"checkbox\" name=\"ctn_asistant\" value=\"5\" ");
      out.print( (BitStatus.isBitSet(lctn_asistant,5)?"checked":"") );
      out.write(">特殊显示&nbsp;\r\n                  <input type=\"checkbox\" name=\"ctn_asistant\" value=\"6\" ");
      out.print( (BitStatus.isBitSet(lctn_asistant,6)?"checked":"") );
      out.write(">禁止写&nbsp;                  \r\n                  <input type=\"checkbox\" name=\"ctn_asistant\" value=\"7\" ");
      out.print( (BitStatus.isBitSet(lctn_asistant,7)?"checked":"") );
      out.write(">认证通知&nbsp;                  \r\n                  <input type=\"checkbox\" name=\"ctn_asistant\" value=\"8\" ");
      out.print( (BitStatus.isBitSet(lctn_asistant,8)?"checked":"") );
      // Two fixed options come before the real templates: -1 for "no template" and 0 for "choose".
      // Only the 0 option can be preselected here, and only when ct_id is 0. ct_id is unboxed, so
      // a null template id would throw.
      out.write(">拒绝通知&nbsp;                  \r\n                  </td> \r\n        </tr> \r\n        <tr> \r\n          <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n        </tr>  \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">知识模板</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">  <select  name=\"kt_id\">\r\n                        <option value=\"-1\" >无模板</option>\r\n                        <option value=\"0\" ");
      out.print(ct_id.intValue() == 0 ? "selected" : "");
      out.write(">选择</option>\r\n                        ");
 // Lists every template the service returned. An option is preselected when its id equals the
 // folder's current template id.
 for (int i = 0; i < tplAry.size(); i++) { kmKldgTplObj = (com.taltelin.modules.kldg.KmKldgTplObj)tplAry.get(i); 
      out.write("\r\n                             <option value=\"");
      out.print(kmKldgTplObj.getKtId() );
      out.write("\" ");
      out.print(kmKldgTplObj.getKtId().equals(ct_id) ? "selected" : "");
      out.write('>');
      // The template id is printed raw, but the name is escaped because it is displayed text.
      out.print(htmlEscape(kmKldgTplObj.getName()) );
      out.write("</option>\r\n                       ");
 } 
      out.write("\r\n                    </select> \r\n                    ");
 // Only a stored value of exactly 1 shows the multi-template box checked, with a separate link to
 // the template dialog. Null or any other value shows it unchecked, and checking it opens the
 // dialog itself.
 if(ctnObj.getMoreTpl()!=null && ctnObj.getMoreTpl().intValue()==1){ 
      out.write("\r\n                    &nbsp;&nbsp;&nbsp;允许多模板&nbsp;<input type=\"checkbox\" name=\"more_tpl\" value=\"1\" checked>&nbsp;<a href=\"javascript:popup_tpl('");
      out.print(ctn_id );
      out.write("');\"><img src=\"../../images/openfld.gif\" border=0></a>\r\n                    ");
 }else{ 
      out.write("\r\n                    &nbsp;&nbsp;&nbsp;允许多模板&nbsp;<input type=\"checkbox\" name=\"more_tpl\" onclick=\"javascript:popup_tpl('");
      out.print(ctn_id);
      out.write("');\" value=\"1\" >\r\n                    ");
 } 
      // The folder id travels in a hidden field, because the form's action URL has no query
      // string.
      out.write("\r\n                   </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td> \r\n                </tr> \r\n              </table> \r\n              <input type=hidden name=ctn_id value=");
      out.print(ctn_id);
      // The organisation and group links both load into the iframe named treeFrame. The add arrow
      // between the frames calls that frame's addNodes function.
      out.write("> \r\n            </form></td> \r\n        </tr> \r\n        <tr> \r\n          <td><br> \r\n            <table border=0 cellpadding=3 cellspacing=1 width=588 bgcolor=#9C958F> \r\n              <tr height=25 bgcolor=\"f5f5f5\"> \r\n                <td> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"217\"> \r\n                    <tr> \r\n                      <td width=\"47%\" align=center> <table border=0 cellpadding=0 cellspacing=0 width=215> \r\n                          <tr> \r\n                            <td> <table border=0 cellpadding=0 cellspacing=0 width=120> \r\n                                <tr> \r\n                                  <td bgcolor=#89A2B3 width=\"15\"><img src=../../images/icon/bullet_boxs1.gif></td> \r\n                                  <td bgcolor=#89A2B3 valign=bottom width=\"105\" class=\"t1\"> <a href=\"ctn_treeofdept.jsp?ctn_id=");
      out.print(ctn_id);
      out.write("\" target=\"treeFrame\">组织</a>&nbsp;&nbsp;&nbsp; <a href=\"ctn_treeofgrp.jsp?ctn_id=");
      out.print(ctn_id);
      out.write("\" target=\"treeFrame\">群组</a> </td> \r\n                                </tr> \r\n                              </table></td> \r\n                          </tr> \r\n                        </table> \r\n                        <table border=0 cellpadding=3 cellspacing=1 width=215 bgcolor=#5F677F> \r\n                          <tr> \r\n                            <td bgcolor=#F5F5F5 align=center> <table border=0> \r\n                                <tr> \r\n                                  <td> <IFRAME WIDTH=\"215\" HEIGHT=\"250\" FRAMEBORDER=\"no\"\r\n\t\t\t\t\t\t\tSCROLLING=\"no\" SRC=\"ctn_treeofdept.jsp?ctn_id=");
      out.print(ctn_id);
      out.write("\"\r\n\t\t\t\t\t\t\tNAME=\"treeFrame\" HSPACE=\"10\"> </IFRAME> </td> \r\n                                </tr> \r\n                              </table></td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                  </table></td> \r\n                ");
					// When the folder has audit flag 8 set, an alert call is put in front of the
					// href of the add arrow. When the flag is not set, the href holds only the
					// addNodes call.
					String disabled = "";
					if(km.checkAuditedFlag(ctn_id,8))
						disabled = "javascript:alert('授权经审核后,才起作用!');";
      out.write("  \r\n                <td width=\"6%\" align=center valign=middle> <a href=\"");
      out.print(disabled);
      out.write("javascript:treeFrame.addNodes();\"> <img src=\"../../images/icon/address_add1.gif\" width=\"26\" height=\"21\" border=0> </a> </td> \r\n                <td width=\"47%\" align=center> <table border=0 cellpadding=0 cellspacing=0 width=215> \r\n                    <tr> \r\n                      <td> <table border=0 cellpadding=0 cellspacing=0 width=120> \r\n                          <tr> \r\n                            <td bgcolor=#89A2B3 width=\"15\"><img src=../../images/icon/bullet_boxs1.gif></td> \r\n                            <td bgcolor=#89A2B3 valign=bottom width=\"105\" class=\"t1\">已授权访问</td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                  </table> \r\n                  <table border=0 cellpadding=3 cellspacing=1 width=215 bgcolor=#5F677F height=\"240\"> \r\n                    <tr> \r\n                      <td bgcolor=#F5F5F5 align=center> <table border=0> \r\n                          <tr> \r\n                            <td> <IFRAME WIDTH=\"215\" HEIGHT=\"240\" FRAMEBORDER=\"no\"\r\n");
      // The right-hand iframe lists the groups already granted access to this folder, keyed by the
      // same ctn_id.
      out.write("\t\t\t\t\t\t\t\t\t\t\tSCROLLING=\"auto\" SRC=\"grp_listforctn.jsp?ctn_id=");
      out.print(ctn_id);
      out.write("\"\r\n\t\t\t\t\t\t\t\t\t\t\tMARGINWIDTH=\"5\" MARGINHEIGHT=\"5\" NAME=\"folderFrame\" HSPACE=\"5\" VSPACE=\"5\"> </IFRAME> </td> \r\n                          </tr> \r\n                        </table></td> \r\n                    </tr> \r\n                  </table></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td colspan=3 align=center><br> \r\n            <table border=\"0\" cellspacing=\"1\" cellpadding=\"1\"> \r\n              <tr> \r\n              ");

              	// The flag is checked again with a different message for the save button. When it
              	// is false, disabled keeps its earlier value, which the first check also left
              	// empty.
              	if(km.checkAuditedFlag(ctn_id,8))
              		disabled="javascript:alert('取消授权审核,须经审核通过后,才起作用!');" ; 
              
			out.write("\r\n                <td><a href=\"");
      out.print(disabled);
      // The cancel link returns to the folder index for the same ctn_id and does not submit
      // anything.
      out.write("javascript:formsubmit()\"><img src=\"../../images/button/t_mod.gif\" border=0 ></a></td> \r\n                <td><a href=index.jsp?ctn_id=");
      out.print(ctn_id);
      out.write("><img src=\"../../images/button/t_cancel.gif\" border=0></a></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException is passed over silently. Other errors clear any still-buffered output,
      // so the error page is not mixed with half a form, and the page context then handles the
      // error with the /error.jsp page set when it was created.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return for a missing user, so the page context and
      // its writer always go back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

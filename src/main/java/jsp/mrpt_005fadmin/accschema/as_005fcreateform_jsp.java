/*
 * Serves the HTML form for creating a new account set under the container named by the ctn_id
 * request parameter. A request first passes the session checks. The page then writes a script
 * block, includes side_menu.jsp for navigation, builds a breadcrumb through CacheQueryDao, and
 * renders the input fields and status checkboxes. Client-side submitBySection validates the name
 * and posts the form to as_createform_result.jsp, while popup_ctn fills the contract-folder fields
 * from a modal dialog. All output goes through one PageContext, obtained at the start of
 * _jspService and released in its finally block, and any exception other than SkipPageException is
 * handed to handlePageException.
 */
package jsp.mrpt_005fadmin.accschema;

import javax.el.ExpressionFactory;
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
 * Runs as a servlet under the Jasper runtime: HttpJspBase routes each request to _jspService, and
 * JspSourceDependent exposes getDependants.
 */
public final class as_005fcreateform_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


    /**
     * Shared factory that hands out and takes back the PageContext for each request; being static,
     * one instance serves every request to this page.
     */
    private static final javax.servlet.jsp.JspFactory _jspxFactory =
            javax.servlet.jsp.JspFactory.getDefaultFactory();

    /**
     * Returned by getDependants; nothing in this class assigns it, so it stays null.
     */
    private static java.util.List _jspx_dependants;

    /**
     * Both fields are filled once in _jspInit from the servlet context, so they belong to the
     * instance rather than to a single request.
     */
    private ExpressionFactory _el_expressionfactory;
    private org.apache.AnnotationProcessor _jsp_annotationprocessor;

    public Object getDependants() {
        return _jspx_dependants;
    }

    public void _jspInit() {
        // Looks up the expression factory for this servlet context once, at init.
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        // getAttribute returns null when nothing is registered under the class name, so this field
        // may hold null.
        _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    /**
     * Has nothing to release, since _jspInit only caches references.
     */
    public void _jspDestroy() {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        // Every page object starts as null so that the catch and finally blocks can tell how far
        // setup got before a failure.
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            // Sets the content type before the writer is obtained, so the page text, including the
            // Chinese labels, is encoded as gb2312.
            response.setContentType("text/html; charset=gb2312");
            // Arguments: no error page URL, a session is required, an 8192-character buffer, and
            // auto-flush on; this buffer is what the catch block clears on failure.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            // The catch and finally blocks use this copy, which stays null if getPageContext
            // itself threw.
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            // Because the page context was asked for a session, this returns the existing session
            // or a newly created one.
            session = pageContext.getSession();
            out = pageContext.getOut();
            // The catch block restores out from this copy before clearing its buffer.
            _jspx_out = out;

out.write("\r\n\r\n");


	// If requireUserId yields null, the method returns before any form HTML is written; the
	// finally block still releases the page context on that path.
	if(com.taltelin.system.SessionHelper.requireUserId(request, response) ==null) return ;
	// Reached only for requests that passed the user check above.
	com.taltelin.system.SessionHelper.requireClientId(request, response);
	// The DAO supplies container names for the breadcrumb below.
	com.taltelin.mrpt.cache.CacheQueryDao cacheQueryDao=com.taltelin.mrpt.cache.ServiceFactory.createCacheQueryDao();

	// A fresh object whose dept id is read only to pick the selected seqtype option.
	com.taltelin.mrpt.finance.AccschemaObj accschema =new com.taltelin.mrpt.finance.AccschemaObj();
	// Defaults to container 1 when ctn_id is absent; a non-numeric value makes parseInt throw
	// NumberFormatException, which the catch block passes to handlePageException.
	int ctn_id=1;
	if(request.getParameter("ctn_id")!=null){
		ctn_id= Integer.parseInt(request.getParameter("ctn_id"));
	}

	

// In the script, isNull treats a string of only spaces as empty (for "   " charCnt stays 0, so it
// returns true), and isNG reports whether character c occurs at least once.
out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS:::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n<script language=\"JavaScript\">\r\n<!--\r\nfunction popupctntree(){\r\n  window.open(\"ctn_treeindex.jsp\",\"ContainerTree\",\"status=no,width=252,height=364,scrollbars=auto,menubar=no,resizable=no\");\r\n}\r\n\r\nfunction popupctntreemodel(){\r\n   var info = new Object ();\r\n   info[0] = document.registform.ctn_parent;\r\n   info[1] = document.registform.parent_name;\r\n   var winopts = \"dialogHeight:370px; dialogWidth:300px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n   var popWindow = window.showModalDialog(\"ctn_treeindex.jsp\", info , winopts);\r\n   return ;\r\n}\r\n\r\nfunction isNull(str) {\r\n\tvar charCnt = 0;\r\n\tfor (var i=0; i < str.length; i++) {\r\n\t\tif (!(str.charAt(i) == ' ')) {\r\n\t\t\tcharCnt++;\r\n\t\t}\r\n\t}\r\n\treturn (charCnt > 0 ? false:true);\r\n}\r\n\r\nfunction docheck() {\t\r\n  document.registform.ctn_asistant[4].checked =true;\r\n  document.registform.ctn_asistant[5].checked =true;\r\n");
// submitBySection rejects a blank name or one containing an underscore, a double quote or a single
// quote, focusing the name field each time; only after all four checks pass does it store i in the
// hidden section field and submit.
out.write("}\r\n\r\nfunction doautocheck() {\t\r\n  document.registform.ctn_asistant[4].checked =true;\r\n  document.registform.ctn_asistant[5].checked =true;\r\n  document.registform.new_asistant2.checked =true;\r\n}\r\n\r\nfunction isNG(str, c) {\r\n\tvar charCnt = 0;\r\n\tfor (var i=0; i < str.length; i++) {\r\n\t\tif (str.charAt(i) == c) {\r\n\t\t\tcharCnt++;\r\n\t\t}\r\n\t}\r\n\treturn (charCnt > 0 ? true:false);\r\n}\r\nfunction submitBySection(i) {\r\n\tif (isNull(document.registform.ctn_name.value)) {\r\n\t\talert(\"请输入名称.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tif (isNG(document.registform.ctn_name.value, '_')) {\r\n\t\talert(\" ' _ ' 名称中不能使用这样的文字.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tif (isNG(document.registform.ctn_name.value, '\"')) {\r\n\t\talert(\" \\\" 名称中不能使用这样的文字.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\tif (isNG(document.registform.ctn_name.value, '\\'')) {\r\n\t\talert(\"  '名称中不能使用这样的文字.\");\r\n\t\tdocument.registform.ctn_name.focus();\r\n\t\treturn;\t}\r\n\t\r\n\tdocument.registform.section.value = i;\r\n\tdocument.registform.submit();\r\n");
// popup_ctn passes the hidden ctn_ids field and the read-only ctname field to the modal dialog as
// info[0] and info[1], letting the dialog write the chosen folder back into both.
out.write("}\r\n\r\nfunction popup_ctn(){\r\n   var info = new Object ();\r\n   info[0] = document.registform.ctn_ids;\r\n   info[1] = document.registform.ctname;\r\n   var winopts = \"dialogHeight:370px; dialogWidth:265px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n   var popWindow = window.showModalDialog(\"");
// The context path makes the dialog URL absolute; with context "/app" it becomes
// "/app/admin/kldg/ctn_treeindex_add.jsp?ifmul=0".
out.print( request.getContextPath() );
// salecheck, inoutcheck and invoicecheck share the single check_foo flag: each sets its boxes to
// the flag and then flips it. For example, salecheck checks as_status2 value 6 and sets the flag
// to false, so a following inoutcheck unchecks as_status 2 and 3 rather than checking them.
out.write("/admin/kldg/ctn_treeindex_add.jsp?ifmul=0\", info , winopts);\r\n   return ;\r\n}\r\n\r\nvar check_foo = true;\r\nfunction salecheck() {\r\n       \r\n    \tfor( var i=0; i<document.registform.elements.length; i++) {\r\n        \t    var ele = document.registform.elements[i];\r\n\t        if(ele.name == 'as_status2'){\r\n    \t        if(ele.value == '6'  )\r\n    \t            ele.checked = check_foo;\r\n    \t    }   \t    \r\n    \t}\r\n    \tif(check_foo) \r\n    \t    check_foo= false;\r\n    \telse\r\n    \t   check_foo= true;    \r\n\t    return;\r\n    }\r\n    \r\nfunction inoutcheck() {\r\n       \r\n    \tfor( var i=0; i<document.registform.elements.length; i++) {\r\n        \t    var ele = document.registform.elements[i];\r\n\t        if(ele.name == 'as_status'){\r\n    \t        if(ele.value == '2' ||  ele.value == '3' )\r\n    \t            ele.checked = check_foo;\r\n    \t    }   \t    \r\n    \t}\r\n    \tif(check_foo) \r\n    \t    check_foo= false;\r\n    \telse\r\n    \t   check_foo= true;    \r\n\t    return;\r\n    }\r\n    \r\n    function invoicecheck() {\r\n       \r\n    \tfor( var i=0; i<document.registform.elements.length; i++) {\r\n");
out.write("        \t    var ele = document.registform.elements[i];\r\n\t        if(ele.name == 'as_status'){\r\n    \t        if(ele.value == '4' || ele.value == '5')\r\n    \t            ele.checked = check_foo;\r\n    \t    }   \t    \r\n    \t}\r\n    \tif(check_foo) \r\n    \t    check_foo= false;\r\n    \telse\r\n    \t   check_foo= true;    \r\n\t    return;\r\n    }\r\n//-->\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
// Includes the side menu with status=1 and the current ctn_id. "side_menu.jsp" has no '?', so
// indexOf gives -1 and '?' is chosen, giving side_menu.jsp?status=1&ctn_id=1 by default. The final
// true flushes out before including, so the output written so far is sent to the client.
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "side_menu.jsp" + (("side_menu.jsp".indexOf('?')>0) ? '&' : '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("status", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("ctn_id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(ctn_id), request.getCharacterEncoding()), out, true);
// The form posts to as_createform_result.jsp, and the field names below (ctn_name, ctn_status,
// as_status, as_status2, section and others) are the parameters that page receives.
out.write(" \r\n    <td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td> \r\n    <td width=697 valign=top> <form name=\"registform\" method=\"post\" action=\"as_createform_result.jsp\"> \r\n        <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif height=25></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td> <table border=0 cellpadding=0 cellspacing=0> \r\n                <tr> \r\n                  <td><img src=../../images/icon/admin_page-1.gif></td> \r\n                  <td bgcolor=#c0c0c0 width=205 valign=bottom><font class=\"t1\"><b>新建帐套</b></font></td> \r\n                  <td><img src=../../images/cop_title_end-1.gif></td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n");
out.write("          </tr> \r\n          <tr> \r\n            <td bgcolor=#4A4945><img src=../../images/1.gif></td> \r\n          </tr> \r\n        </table> \r\n        <br> \r\n        <table border=0 cellpadding=0 cellspacing=0 width=588 height=20 bgcolor=#eeeeee> \r\n          <tr> \r\n            <td width=\"12\"> <div align=right><img src=\"../../images/icon/pub_root2.gif\" width=\"10\" height=\"16\"></div></td> \r\n            <td width=\"517\" class=\"t1\"> ");

            // The returned name is discarded; the breadcrumb loop below looks names up again.
            cacheQueryDao.getNameById(ctn_id);

            // Breadcrumb state: thisctn_id walks the container chain, flag holds the next id to
            // move to, and newstr grows by prepending, so the root link ends up leftmost.
            int thisctn_id=ctn_id;
            int flag=0;
            String newstr="";
            // flag is set to 0 at the top of every pass, so the else branch runs, the loop exits
            // after one pass, and newstr is just the link to the all-account-sets index.
            do{
              flag=0;
              if(flag!=0 ){
                // Prepends " &gt; " and a link naming thisctn_id, then moves thisctn_id on to
                // flag.
                newstr=" &gt; <a href="+request.getContextPath()+"/mrpt_admin/accschema/index.jsp?ctn_id="+thisctn_id+"><b>"+cacheQueryDao.getNameById(thisctn_id)+"</b></a>"+newstr;
                thisctn_id=flag;
              }else{
                // The root link carries no ctn_id, so it leads to the unfiltered index.
                newstr="<a href="+request.getContextPath()+"/mrpt_admin/accschema/index.jsp><b>所有帐套</b></a>"+newstr;
              }
            }while(flag!=0);
            	// println adds a line break after the breadcrumb HTML, which the browser renders
            	// as whitespace.
            	out.println(newstr);
            	

// ctn_name is the field that submitBySection validates; its maxlength of 300 is enforced only by
// the browser.
out.write(" </td> \r\n          </tr> \r\n        </table> \r\n        <br> \r\n        <table border=0 cellpadding=0 cellspacing=0 > \r\n          <tr> \r\n            <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td height=10 colspan=4 bgcolor=#ffffff> <table border=0 cellpadding=0 cellspacing=0 width=\"100%\"> \r\n                <tr> \r\n                  <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">名称</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"text\" name=\"ctn_name\" size=\"50\" maxlength=\"300\" class=form> </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n");
out.write("                </tr> \r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">说明</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"text\" name=\"ctn_description\" size=\"50\" maxlength=\"500\" class=form> </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr>\r\n                 <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">地址</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"text\" name=\"address\" size=\"50\" maxlength=\"500\" value=\"\" class=form> </td> \r\n                </tr> \r\n                 <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr>\r\n                 <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">电话</td> \r\n");
out.write("                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"text\" name=\"telphone\" size=\"50\" maxlength=\"500\" value=\"\" class=form> </td> \r\n                </tr> \r\n                 <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr>\r\n                 <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">传真</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"text\" name=\"fax\" size=\"50\" maxlength=\"500\" value=\"\" class=form> </td> \r\n                </tr>               \r\n              <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">邮编</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <input type=\"text\" name=\"code\" size=\"50\" maxlength=\"500\" value=\"\" class=form> </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n");
// The contract-folder row starts with an empty display name and a ctn_ids of 0, so a form
// submitted without using the picker sends ctn_ids=0.
out.write("                </tr>\r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">合同文件夹</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">                  \r\n                  <input type=text size=40 class=form name=\"ctname\" value=\"");
out.print(""); 
out.write("\" readonly class=form>\r\n                  <input type=hidden name=\"ctn_ids\" value=\"");
out.print(0 ); 
// printtpl defaults to the first option, value 0 (standard), when the user picks nothing.
out.write("\"> \r\n                  &nbsp;<a href='javascript:popup_ctn()'><img src=\"../../images/button/t_root.gif\" width=\"51\" height=\"20\" border=0></a>\r\n                  <td>\r\n                 </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr>  \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">打印文档模版</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">\r\n                  <select name=\"printtpl\" >                \r\n                <option value=0 >标准</option>  \r\n                <option value=100001 >无货位模版</option>\r\n                <option value=113513 >简洁模版</option>\r\n              </select> \r\n                  <td>\r\n                 </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">序列号控制</td> \r\n");
// Each seqtype option prints "selected" only when accschema has a non-null dept id equal to the
// option's value; the null checks keep intValue from throwing. If none matches, the browser shows
// the first option, value 0.
out.write("                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> \r\n                  <select name=\"seqtype\" >                \r\n                <option value=0 ");
out.print(accschema!=null && accschema.getDeptId()!=null && accschema.getDeptId().intValue()==0  ?"selected":"" );
out.write(">无序列号控制</option>  \r\n                <option value=1 ");
out.print(accschema!=null && accschema.getDeptId()!=null && accschema.getDeptId().intValue()==1  ?"selected":"" );
out.write(">前缀年月日000000</option>\r\n                <option value=2 ");
out.print(accschema!=null && accschema.getDeptId()!=null && accschema.getDeptId().intValue()==2  ?"selected":"" );
out.write(">前缀月日000000</option>\r\n                <option value=3 ");
out.print(accschema!=null && accschema.getDeptId()!=null && accschema.getDeptId().intValue()==3  ?"selected":"" );
out.write(">月日000000</option>\r\n                <option value=4 ");
out.print(accschema!=null && accschema.getDeptId()!=null && accschema.getDeptId().intValue()==4  ?"selected":"" );
out.write(">前缀000000</option>\r\n                <option value=5 ");
out.print(accschema!=null && accschema.getDeptId()!=null && accschema.getDeptId().intValue()==5  ?"selected":"" );
out.write(">000000(固定6位)</option>\r\n                <option value=6 ");
out.print(accschema!=null && accschema.getDeptId()!=null && accschema.getDeptId().intValue()==6  ?"selected":"" );
// ifautocreate starts checked, so default base data is requested unless the user clears it; the
// three links call the toggle functions defined in the script block.
out.write(">00000(固定5位)</option>\r\n                </select> &nbsp;&nbsp;<input type=\"checkbox\" name=\"ifautocreate\" value=\"1\" checked>生成缺省基础数据&nbsp;<a href=\"javascript:alert('自动生成仓库,货位,计量单位,价格模式,产品分类等。缺省数据可自行更改.');\"><font color=\"#0033FF\">说明</font></a>&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"javascript:salecheck()\"><font color=\"#0033FF\">销售单流程</font></a>&nbsp;&nbsp;<a href=\"javascript:inoutcheck()\"><font color=\"#0033FF\">送货单流程</font></a>&nbsp;&nbsp;<a href=\"javascript:invoicecheck()\"><font color=\"#0033FF\">发票流程</font></a>\r\n                </td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr>                \r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">控制状态</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">\r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"1\" >运行中&nbsp; \r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"2\" >审核控制&nbsp;\r\n");
// Checkboxes that share a name submit one value per checked box, so ctn_status, as_status and
// as_status2 can each arrive with several values. By default ctn_status 7 and 4, as_status 2, and
// as_status2 3 and 4 are checked.
out.write("                   <input type=\"checkbox\" name=\"ctn_status\" value=\"7\" checked>自动保存订单&nbsp; \r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"8\" >业务员锁定&nbsp;   \r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"3\" >名称优先&nbsp;\r\n                  <input type=\"checkbox\" name=\"ctn_status\" value=\"4\" checked>已购商品&nbsp;\r\n                 \r\n                 <BR>  \r\n                   <input type=\"checkbox\" name=\"ctn_status\" value=\"5\" >禁止负库存&nbsp;                               \r\n                  <input type=\"checkbox\" name=\"as_status\" value=\"1\" >出入库审核&nbsp;              \r\n                  <input type=\"checkbox\" name=\"as_status\" value=\"3\" >禁止自动生成出入库单&nbsp;\r\n                  <br>\r\n                  <input type=\"checkbox\" name=\"as_status\" value=\"2\" checked>发票按分类编号&nbsp;  \r\n                   <input type=\"checkbox\" name=\"ctn_status\" value=\"6\" >定制单据&nbsp;  \r\n                   <input type=\"checkbox\" name=\"as_status\" value=\"4\" >禁止自动生成发票&nbsp;\r\n                   <input type=\"checkbox\" name=\"as_status\" value=\"5\" >等待出入库完成&nbsp;<br>\r\n");
// as_status2 value 6 here is the box that salecheck toggles, while as_status 2 and 3 belong to
// inoutcheck and as_status 4 and 5 to invoicecheck.
out.write("                   <input type=\"checkbox\" name=\"as_status\" value=\"6\" >业务伙伴分类&nbsp;\r\n                   <input type=\"checkbox\" name=\"as_status\" value=\"7\" >每月25日结帐&nbsp;\r\n                   <input type=\"checkbox\" name=\"as_status\" value=\"8\" >允许强制删除&nbsp;<br>\r\n                   \r\n                   <input type=\"checkbox\" name=\"as_status2\" value=\"1\" >发票自动审核&nbsp;\r\n                   <input type=\"checkbox\" name=\"as_status2\" value=\"2\" >收付款自动审核&nbsp;\r\n                   <input type=\"checkbox\" name=\"as_status2\" value=\"6\" >销售单审核自动出库打印&nbsp;<br>\r\n                   <input type=\"checkbox\" name=\"as_status2\" value=\"3\" checked>POS销售自动打印&nbsp;\r\n                   <input type=\"checkbox\" name=\"as_status2\" value=\"4\" checked>POS允许缺省客户&nbsp;\r\n                   <input type=\"checkbox\" name=\"as_status2\" value=\"7\" >POS打印单同出库单&nbsp;\r\n                   <input type=\"checkbox\" name=\"as_status2\" value=\"5\" >POS产品名称&nbsp;\r\n                  </td> \r\n                </tr>    \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n");
// The auxiliary-function boxes extend as_status2 with values 8 to 17, so the receiving page gets
// them in the same parameter as the status boxes above.
out.write("                </tr>                \r\n                <tr height=25> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">辅助功能</td> \r\n                  <td width=588 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">              \r\n                   <input type=\"checkbox\" name=\"as_status2\" value=\"8\" >禁止强制产品分类&nbsp;\r\n                   <input type=\"checkbox\" name=\"as_status2\" value=\"9\" >禁止产品明细添加提示&nbsp;\r\n                   <input type=\"checkbox\" name=\"as_status2\" value=\"10\" >禁止帐套授权审核提示&nbsp;<br>\r\n                   <input type=\"checkbox\" name=\"as_status2\" value=\"11\" >强制选择产品的单位&nbsp; \r\n                   <input type=\"checkbox\" name=\"as_status2\" value=\"12\" >互联网慢速访问&nbsp;                 \r\n                   <input type=\"checkbox\" name=\"as_status2\" value=\"13\" >取消缺省单价由折扣换算&nbsp;<br>\r\n                   <input type=\"checkbox\" name=\"as_status2\" value=\"14\" >禁止POS机强制收款&nbsp;\r\n                   <input type=\"checkbox\" name=\"as_status2\" value=\"15\" >取消POS机收款提醒&nbsp;\r\n                   <input type=\"checkbox\" name=\"as_status2\" value=\"16\" >取消产品明细缺省双击添加返回&nbsp;<br>\r\n");
// section starts empty and receives 1 from the register button through submitBySection(1);
// submitting the form any other way leaves it empty.
out.write("                   <input type=\"checkbox\" name=\"as_status2\" value=\"17\" >产品明细相同产品累加&nbsp;\r\n                  </td> \r\n                </tr>            \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr>                 \r\n                <tr> \r\n                  <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr>  \r\n          <tr> \r\n            <td colspan=3><img src=../../images/1.gif height=19 width=\"20\"></td> \r\n          </tr> \r\n          <td colspan=3 align=center> <input type=\"hidden\" name=\"section\" value=\"\"> \r\n              <table border=\"0\" cellspacing=\"1\" cellpadding=\"1\"> \r\n                <tr> \r\n                  <td><a href='javascript:submitBySection(1)'><img src=\"../../images/button/t_register.gif\" border=0></a></td> \r\n");
// Cancel links back to index.jsp without submitting, and ktype_status is always posted as 0.
out.write("                  <td><a href=./index.jsp><img src=\"../../images/button/t_cancel.gif\" border=0></a></td> \r\n                </tr> \r\n              </table> \r\n              <br> </td> \r\n          </tr> </table> \r\n          <input type=\"hidden\" name=\"ktype_status\" value=\"0\">\r\n      </form></td> \r\n  </tr> \r\n</table> \r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // A SkipPageException passes silently. Any other throwable clears buffered output that
            // has not yet been flushed and is then forwarded to handlePageException, provided the
            // page context was created.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // The null check covers failures that happen before getOut ran.
                if (out != null && out.getBufferSize() != 0)
                    try { out.clearBuffer(); } catch (java.io.IOException e) {}
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every path, including the early return after the user check, and hands the
            // page context back to the factory.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}

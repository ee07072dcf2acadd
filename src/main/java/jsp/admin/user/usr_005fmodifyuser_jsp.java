/*
 * Builds an administrator's edit form for one user account of the current client. The user id
 * comes from the "grp_id" request parameter and the client id from SessionHelper. The user record
 * and extra profile data are loaded through SystemDao, and their values are written into form
 * fields in page order on the JspWriter. The page also writes client-side JavaScript that
 * validates the form, lets the administrator move role ids between an all-roles list and a
 * granted-roles list, and submits to usr_modifyuserresult.jsp with the granted ids joined into the
 * hidden itemlist field. Any throwable except SkipPageException is handed to /error.jsp.
 */
package jsp.admin.user;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.RefListDao;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.model.RefListObj;
import com.taltelin.system.model.RoleObj;
import com.taltelin.system.model.RoleUserObj;
import com.taltelin.system.model.UserInfoObj;
import com.taltelin.system.model.UserObj;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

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

public final class usr_005fmodifyuser_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One JspFactory shared by every instance; _jspService takes a PageContext from it at the start
   * of each request and gives it back in the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  /**
   * Set once in _jspInit from the servlet context; no request path in this class reads it
   * afterwards.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  /**
   * Taken from a servlet-context attribute keyed by the AnnotationProcessor class name, so it is
   * null when the container stored no such attribute.
   */
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Satisfies JspSourceDependent by handing the Jasper runtime whatever list _jspx_dependants
   * holds.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before the first request. It reads the EL ExpressionFactory from the
   * JspApplicationContext bound to this servlet context and the AnnotationProcessor from a context
   * attribute.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * Empty destroy hook: the instance keeps only the two references set in _jspInit and opens
   * nothing that needs closing.
   */
  public void _jspDestroy() {
  }

  /**
   * Escapes text for HTML attribute values and element text. It returns "" for null, replaces the
   * five characters & < > " ' with entities and copies everything else unchanged. For example,
   * "a<b's" becomes "a&lt;b&#39;s". Both quote kinds are escaped, so the result cannot end either
   * a single- or a double-quoted attribute.
   */
  private static String htmlAttr(String s) {
    if (s == null) return "";
    // The initial capacity is only a starting size; the builder grows on its own when entities
    // make the output longer than the input.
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

  private static String jsString(String s) {
    if (s == null) return "";
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c < 128 && Character.isLetterOrDigit(c)) {
        sb.append(c);
      } else {
        sb.append(String.format("\\u%04x", (int) c));
      }
    }
    return sb.toString();
  }

  /**
   * Handles one request. It sets up the page context, reads the user id and client id, loads the
   * user data, and then writes script, form and role lists in document order. The early returns
   * and exceptions all pass through the finally block that releases the page context.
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
      // The charset must be set before the PageContext obtains the writer, or the Chinese literals
      // below would not be encoded as GBK.
      response.setContentType("text/html;charset=GBK");
      // The arguments are: error page "/error.jsp", session required, an 8192-byte buffer, and
      // autoflush on. Because output is buffered, headers set just below still reach the client,
      // and a failure before the first flush can still be replaced by the error page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\r\n\r\n");
          

    // keep the page out of browser and proxy caches
    response.setHeader("Pragma","no-cache;");
    // These headers work only because nothing has been flushed yet; the response is still
    // uncommitted at this point.
    response.setHeader("Expires","-1;");

	// Blank or absent "grp_id" yields "", which the check further down rejects before any lookup.
	String user_id = TextUtils.getRequestParam(request, "grp_id", "");
        // A null result means no client id could be resolved for this session. The page stops here
        // and writes nothing further; requireClientId was given the response and is left to
        // produce any output.
        Integer gs_dbid = SessionHelper.requireClientId(request, response);
        if (gs_dbid == null)
            return;

	// Both DAOs come from AttachTypeFactory. SystemDao serves user, role and profile lookups, and
	// RefListDao serves the title list.
	RefListDao refMan = AttachTypeFactory.createRefListDao();
	SystemDao adminMan = AttachTypeFactory.createAttachTypeManager();
    SystemCache sysCache = new SystemCache();
	// The list is fetched with the RefListDao.ONE selector for this client. Its iterator is
	// created here but only consumed by the title dropdown loop, so nothing may advance it before
	// then.
	List refLists = refMan.getRefListObjs(RefListDao.ONE, gs_dbid);
	ListIterator lit = refLists.listIterator();


	// An empty or whitespace-only id ends the page with a plain-text message. Closing the writer
	// finishes the response before any script or form is written, and the return still runs the
	// finally block.
	if(user_id == null || user_id.trim().equals("")){
		out.println("ID passed on does not exist. ");
		out.close();
                return;
	}
	UserObj userObj = null;
	UserInfoObj resultScheme = null;
	MailEnvObj mailEnvScheme = null;

	// The lookups run in sequence inside one try. If findUser throws, the later lookups are
	// skipped and all three results stay null. The exception is dropped, so the page carries on
	// and shows empty fields instead of failing.
	try{
		userObj = (UserObj)adminMan.findUser(user_id , gs_dbid);
		resultScheme = (UserInfoObj)adminMan.findUserInfo(user_id , gs_dbid);
		mailEnvScheme = (MailEnvObj)adminMan.findMailEnv(user_id , gs_dbid);
	}catch(Exception e){
	}

	String usr_passwd = "";
	String usr_name = "";
	String usr_login = "";
	String usr_tel_no = "";
	String usr_email = "";
	String usr_deptcode = "";
	String usr_titlecode = "";
	// When userObj is null, the first getter throws NullPointerException and every field keeps its
	// "" default. A later failure keeps the fields already read: a null getDeptId, for example,
	// leaves login and name filled but department, email, phone and title empty.
	try{
	    usr_login = TextUtils.blankToEmpty(userObj.getLoginName());
	    usr_name = TextUtils.blankToEmpty(userObj.getName());
	    // The department id is turned into its decimal text here and parsed back into an Integer
	    // when the department name is looked up.
	    usr_deptcode = TextUtils.blankToEmpty(userObj.getDeptId().toString());
	    usr_email = TextUtils.blankToEmpty(userObj.getMail());
	    usr_tel_no = TextUtils.blankToEmpty(userObj.getPhone());
	    usr_titlecode = TextUtils.blankToEmpty(userObj.getTitle());
	}catch(Exception e){
	}
	
	String employee_no = "";
	String usr_addr = "";
	String usr_tel2_no = "";
	String usr_hp_no = "";
	
	// Guarded against a missing profile, and any exception from the helpers is dropped, leaving
	// the remaining profile fields as "".
	try{
		if(resultScheme != null){
		    employee_no = TextUtils.blankToEmpty(resultScheme.getEmployeeNo());
		    usr_addr = TextUtils.blankToEmpty(resultScheme.getPostAdd());
		    usr_tel2_no = TextUtils.blankToEmpty(resultScheme.getTelHome());
		    usr_hp_no =  TextUtils.blankToEmpty(resultScheme.getTelMobile());
		}
	}catch(Exception e){
	}
	String grd_code = "";
	grd_code = "grd_code";
	String usr_birth1 = "";
	String usr_birth2 = "";
	String usr_birth3 = "";
	// Without a stored birthday the three boxes stay empty. Otherwise toYmdArray splits it, and
	// indexes 0, 1 and 2 fill the year, month and day boxes. An array shorter than three elements
	// would throw ArrayIndexOutOfBoundsException to the outer catch and the error page.
	if(resultScheme != null && resultScheme.getBirthday() != null){
	    String strc[] = TextUtils.toYmdArray(resultScheme.getBirthday());
	    usr_birth1 = strc[0];
	    usr_birth2 = strc[1];
	    usr_birth3 = strc[2];
	}

      out.write('\r');
      out.write('\n');

    // This parse is outside the tolerant try blocks. When the user or department could not be
    // read, usr_deptcode is "", new Integer("") throws NumberFormatException, and the outer catch
    // forwards to /error.jsp. A null name from the lookup is shown as the "未指定" text.
    String dept_name = SystemLookup.getDeptName(new Integer(usr_deptcode));
    if(dept_name == null) dept_name="未指定";
    
    List roleList = new ArrayList();          
    List pendingList = new ArrayList();
    List groupList = new ArrayList();
    String str1 = "";
    String str2 = "";
    int n = 0;

      // senduser checks fields in this order. Password and confirmation are required only when
      // ifReset is 'Y', which resetuser sets first. The two must match, so two blanks pass when no
      // reset was asked for. Name and email must be non-empty. If the email differs from
      // pre_email, the value loaded from the database, a confirm dialog must be accepted or
      // nothing is submitted. Before submit, getSelectedList joins the granted role ids into
      // itemlist.
      out.write("\r\n<script>\r\nfunction resetuser(){\r\n   document.frmmodifyuser.ifReset.value='Y';\r\n   senduser();\r\n}\r\nfunction senduser(){\r\n\r\n    var usrpasswd_ = document.frmmodifyuser.usr_passwd.value;\r\n    if(usrpasswd_ == \"\" && document.frmmodifyuser.ifReset.value == \"Y\"){\r\n        alert(\"输入密码.\");\r\n        return ;\r\n    }\r\n\r\n    var usrpasswdconf_ = document.frmmodifyuser.usr_passwd_conf.value;\r\n    if(usrpasswdconf_ == \"\" && document.frmmodifyuser.ifReset.value == \"Y\"){\r\n        alert(\"输入确认密码.\");\r\n        document.frmmodifyuser.usr_passwd_conf.focus();\r\n        return ;\r\n    }\r\n    if(usrpasswdconf_ != usrpasswd_){\r\n        alert(\"密码& 确认密码不匹配.\");\r\n        return ;\r\n    }\r\n    var usrname_ = document.frmmodifyuser.usr_name.value;\r\n    if(usrname_ == \"\"){\r\n        alert(\"输入用户名.\");\r\n        return ;\r\n    }\r\n    var usr_email_ = document.frmmodifyuser.usr_email.value;\r\n    if(usr_email_ == \"\"){\r\n        alert(\"输入Email地址.\");\r\n        document.frmmodifyuser.usr_email.focus();\r\n        return ;\r\n    }\r\n    if(usr_email_ != document.frmmodifyuser.pre_email.value ){\r\n        if(confirm(\"同时更改邮件帐号?\")){\r\n            var itemlist = getSelectedList();\r\n");
      // popup_dept passes the hidden usr_deptcode element and the visible usr_deptname element as
      // dialog arguments. The dialog URL is prefixed with the context path so it resolves inside
      // this application.
      out.write("            document.frmmodifyuser.itemlist.value = itemlist;\r\n            document.frmmodifyuser.submit();\r\n        }else{\r\n\r\n        }\r\n    }else{\r\n        var itemlist = getSelectedList();\r\n        document.frmmodifyuser.itemlist.value = itemlist;\r\n        document.frmmodifyuser.submit();\r\n    }\r\n}\r\n\r\nfunction popup_dept() {\r\n        var info = new Object ();\r\n        info[0] = document.frmmodifyuser.usr_deptcode;\r\n        info[1] = document.frmmodifyuser.usr_deptname;\r\n\tvar winopts = \"dialogHeight:350px; dialogWidth:270px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      // getSelectedList walks every option of the send_admin list, not just the selected ones, and
      // joins their values with commas; role ids 3 and 7 give "3,7", and an empty list gives "".
      // check_selected counts the checked elements of a form named frm.
      out.write("/open_dept_view.jsp\", info , winopts);\r\n\r\n}\r\nfunction popup_par() {\r\n        var info = new Object ();\r\n        info[0] = document.frmmodifyuser.usr_parcode;\r\n        info[1] = document.frmmodifyuser.usr_parname;\r\n\tvar winopts = \"dialogHeight:350px; dialogWidth:270px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"/open_dept_view.jsp\", info , winopts);\r\n        return ;\r\n\r\n}\r\nfunction check_selected () {\r\n    var chk_count = 0;\r\n    var i;\r\n    for ( i=0; i< document.frm.elements.length; i++) {\r\n      if (document.frm.elements[i].checked == true)\r\n    chk_count++;\r\n    }\r\n    return chk_count;\r\n}\r\nfunction getSelectedList() {\r\n    var itemlist = \"\";\r\n    var elm = document.all['send_admin'] ;\r\n    for(var i = 0 ; i< elm.length ; i++){\r\n\tif (itemlist == \"\")\r\n          itemlist += elm.item(i).value;\r\n        else\r\n          itemlist += \",\"+elm.item(i).value;\r\n\r\n    }\r\n    return itemlist;\r\n}\r\n\r\nfunction photo_upload(user_id)\r\n");
      out.write("{\r\n        var info = new Object ();\r\n\tvar winopts = \"dialogHeight:90px; dialogWidth:320px; leftmargin:10px; marginwidth:2px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      // photo_upload and photo_del open open_sort.jsp in a modal dialog, with a fixed type value
      // and the user id supplied by the href that calls them.
      out.write("/open_sort.jsp?type=73&user_id=\"+user_id, info , winopts);\r\n        return ;\r\n}\r\nfunction photo_del(user_id)\r\n{\r\n        var info = new Object ();\r\n\tvar winopts = \"dialogHeight:90px; dialogWidth:320px; leftmargin:10px; marginwidth:2px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      // add_obj_item copies the highlighted option of the all-roles list into the granted list. It
      // does nothing when no option is highlighted or when an option with the same value is
      // already granted. Otherwise it rebuilds the whole send_admin select as an HTML string and
      // replaces the contents of admin_div. The display attribute holds the role name; because
      // getAttribute returns the unescaped text, html_escape is applied again on every rebuild.
      out.write("/open_sort.jsp?type=75&user_id=\"+user_id, info , winopts);\r\n        return ;\r\n}\r\n\r\nfunction html_escape(s){\r\n\treturn String(s).replace(/&/g,\"&amp;\").replace(/</g,\"&lt;\").replace(/>/g,\"&gt;\").replace(/\"/g,\"&quot;\").replace(/'/g,\"&#39;\");\r\n}\r\n\r\n// \r\nfunction add_obj_item(elm , tar_obj){\r\n    var existValue_str = \"the same right exists.\";\r\n    var select_index = elm.selectedIndex ;\r\n    \r\n    if(select_index < 0){\r\n\treturn ;\r\n    }\r\n    add_item = elm.item(select_index).value;\r\n    add_display = elm.item(select_index).getAttribute(\"display\");\r\n    \r\n    for(var i = 0 ; i< tar_obj.length ; i++){\r\n\tif(tar_obj.item(i).value == add_item){\r\n\t    //alert(existValue_str);\r\n\t    return ;\r\n\t}\r\n    }\r\n    var init_item= \"<select id=send_admin size=12 style=\\\"width: 200;\\\" class=lance5 >\" ;\r\n    for(var i = 0 ; i< tar_obj.length ; i++){\r\n\tinit_item = init_item + \"<option value='\"+tar_obj.item(i).value+\"' display='\"+html_escape(tar_obj.item(i).getAttribute(\"display\"))+\"'>\"+html_escape(tar_obj.item(i).getAttribute(\"display\"))+\"</option>\";\r\n    }\r\n    init_item = init_item + \"<option value='\"+add_item+\"' display='\"+html_escape(add_display)+\"' >\"+html_escape(add_display)+\"</option>\";\r\n    init_item = init_item + \"</select>\";\r\n    la = document.all['admin_div'] ;\r\n");
      // add_item rejects an empty entry or one already present and then rebuilds the select inside
      // eee with the new value appended. del_item rebuilds send_admin, leaving out the highlighted
      // index, and returns early when nothing is highlighted.
      out.write("    la.innerHTML = init_item ;\r\n    //last_select_num = -1 ;\r\n    return ;\r\n}\r\n\r\nfunction add_item(elm , add_item){\r\n\tif(add_item == \"\"){\r\n\t\talert(\"enter channel.\");\r\n\t\tdocument.fo.change_txt.focus();\r\n\t\treturn false ;\r\n\t}\r\n\t\r\n\tfor(var i = 0 ; i< elm.length ; i++){\r\n\t\tif(elm.item(i).value == add_item){\r\n\t\t\talert(\"the channel name exists in list of channel.\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\tvar init_item= \"<select id=ele size=15 style=\\\"width: 200;\\\" class=lance5 >\" ;\r\n\tfor(var i = 0 ; i< elm.length ; i++){\r\n\t\tinit_item = init_item + \"<option value='\"+elm.item(i).value+\"' >\"+elm.item(i).value+\"</option>\";\r\n\t}\r\n\r\n\tinit_item = init_item + \"<option value='\"+add_item+\"'>\"+add_item+\"</option>\";\r\n\tinit_item = init_item + \"</select>\";\r\n\tla = document.all['eee'] ;\r\n\tla.innerHTML = init_item ;\r\n\tlast_select_num = -1 ;\r\n}\r\nfunction del_item(elm ){\r\n\tvar select_index = elm.selectedIndex ;\r\n\t\r\n\tif(select_index < 0){\t\t\r\n\t\treturn  ;\r\n\t}\r\n\tvar init_item= \"<select id=send_admin size=12 style=\\\"width: 200;\\\" class=lance5>\" ;\r\n\tfor(var i = 0 ; i< elm.length ; i++){\r\n");
      // doPopup opens address_mod.jsp through Start in a 475×150 window at offset 50,50 after a
      // zero-second delay. With closetime 0, Start never schedules a close.
      out.write("\t\tif(select_index == i){\r\n\t\t}else{\r\n\t\t\tinit_item = init_item + \"<option value='\"+elm.item(i).value+\"' display='\"+html_escape(elm.item(i).getAttribute(\"display\"))+\"'>\"+html_escape(elm.item(i).getAttribute(\"display\"))+\"</option>\";\r\n\t\t}\r\n\t}\r\n\tinit_item = init_item + \"</select>\";\r\n\tla = document.all['admin_div'] ;\r\n\tla.innerHTML = init_item ;\r\n}\r\n</script>\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n<!-- Begin\r\nclosetime = 0;\r\nfunction Start(URL, WIDTH, HEIGHT) {\r\nwindowprops = \"left=50,top=50,width=\" + WIDTH + \",height=\" + HEIGHT;\r\npreview = window.open(URL, \"preview\", windowprops);\r\nif (closetime) setTimeout(\"preview.close();\", closetime*1000);\r\n}\r\n\r\nfunction doPopup() {\r\nurl = \"address_mod.jsp\";\r\nwidth = 475;  \r\nheight = 150; \r\ndelay = 0;    \r\ntimer = setTimeout(\"Start(url, width, height)\", delay*1000);\r\n}\r\n//  End -->\r\n</script>\r\n<html>\r\n<head>\r\n<title>统一门户管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
      // Script from WebScriptHelper is placed in the head so it runs before the body is built.
      out.print(WebScriptHelper.frameLoginScript(request, response));
      out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");
      out.print(WebScriptHelper.contextMenuBlockAttr());
      out.write(" bgcolor=#ffffff> \r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%> \r\n  ");
      // The include flushes the buffered output first, which commits the response. From here on,
      // clearBuffer in the catch block can only drop output written after this point, not the
      // script and headers above.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "usr_side.jsp", out, true);
      // usr_id tells the result page which account to update. pre_email keeps the loaded address
      // for the email-change check in senduser, and ifReset starts as 'N' so password fields are
      // optional unless resetuser is used.
      out.write(" \r\n  <td>&nbsp;</td> \r\n  <td width=597 valign=top> \r\n   <form name=\"frmmodifyuser\"  action=\"usr_modifyuserresult.jsp\">    <input type=hidden name=usr_id value='");
      out.print(htmlAttr(user_id));
      out.write("'> \r\n  <input type=hidden name=pre_email value='");
      out.print(htmlAttr(usr_email));
      out.write("'> \r\n   <input type=hidden name=ifReset value='N'> \r\n  <input type=hidden name=page value='");
      // page, gubun and search_text are carried through unchanged so the user list state can be
      // restored; each is escaped here and URL-encoded again for the return link further down.
      out.print(htmlAttr(TextUtils.blankToEmpty(request.getParameter("page"))));
      out.write("'> \r\n  <input type=hidden name=gubun value='");
      out.print(htmlAttr(TextUtils.blankToEmpty(request.getParameter("gubun"))));
      out.write("'> \r\n  <input type=hidden name=search_text value='");
      out.print(htmlAttr(TextUtils.blankToEmpty(request.getParameter("search_text"))));
      out.write("'> \r\n  <input type=hidden name=usr_deptcode value=");
      // Written unquoted and unescaped. By this point the same text has already been parsed
      // successfully by new Integer, so it can only be an optional minus sign followed by digits.
      out.print(usr_deptcode);
      out.write("> \r\n  <input type=hidden name=itemlist> \r\n  <table cellpadding=0 cellspacing=0 border=0> \r\n    <tr> \r\n      <td><img src=\"../../images/table/p_dot.gif\" width=588 height=24 border=0></td> \r\n      <td rowspan=3><img src=\"../../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n    </tr> \r\n    <tr> \r\n      <td width=588> <table border=0 cellpadding=0 cellspacing=0 width=588> \r\n          <tr> \r\n            <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td width=24><img src=../../images/icon/admin_page-1.gif></td> \r\n            <td bgcolor=#C0C0C0 width=\"200\" class=\"t1\"><b>修改用户</b></td> \r\n            <td width=459><img src=../../images/cop_title_end-1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#ffffff colspan=3><img src=../../images/1.gif></td> \r\n          </tr> \r\n          <tr> \r\n            <td bgcolor=#4A4945 colspan=3><img src=../../images/1.gif></td> \r\n");
      out.write("          </tr> \r\n          <tr> \r\n            <td colspan=3><img src=\"../../images/table/p_dot.gif\" height=15 border=0></td> \r\n          </tr> \r\n        </table></td> \r\n    </tr> \r\n    <tr> \r\n      <td> <table cellpadding=0 cellspacing=0 border=0> \r\n          <tr> \r\n            <td colspan=2> <table cellpadding=0 cellspacing=0 border=0> \r\n                <tr> \r\n                  <td width=0 align=right><img src=../../images/icon/alarm.gif></td> \r\n                  <td width=700 class=\"t1\">&nbsp;警告: 输入密码时请小心不要曝光密码.</td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n          </tr>\r\n          <tr> \r\n          ");
     // A non-empty profile description picks which photo link appears: delete when text is
     // present, upload when it is absent or empty.
     String strRomceInfo = "";
	if(resultScheme != null && resultScheme.getDescription() != null)
	{
		strRomceInfo = resultScheme.getDescription();
	}
	
      out.write("\r\n            <td width=122 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">*登陆名</td>\r\n             <td width=460 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"><table cellpadding=0 cellspacing=0 border=0> \r\n                <tr> \r\n                  <td width=194 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">&nbsp;&nbsp; \r\n                    <input type=input name=usr_login size=20 class=form value='");
      out.print(TextUtils.nbspIfBlank(htmlAttr(usr_login)));
      out.write("' >&nbsp;</td> \r\n                    \r\n                  <td width=190 height=22 bgcolor=\"#F1F2F2\" class=\"t1\" align=center>&nbsp;");
      if(!strRomceInfo.equals("")){
      
      out.write("&nbsp;<a href=javascript:photo_del('");
      // jsString keeps the id inside the single-quoted JavaScript argument, so quotes or other
      // characters in it cannot end the literal or the unquoted href.
      out.print(jsString(user_id));
      out.write("')><img src=../../images/button/photo_del.gif  border=0></a>");
 }else{
      
      out.write("&nbsp;<a href=javascript:photo_upload('");
      out.print(jsString(user_id));
      out.write("')><img src=../../images/button/photo_upload.gif  border=0></a>");
 }
      
      out.write("</td> \r\n                  <td width=100 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">&nbsp;&nbsp; \r\n                     <a href=javascript:resetuser()><img src=../../images/button/resetpass.gif border=0></a></td> \r\n                </tr> \r\n              </table>           \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">*密码</td> \r\n            <td height=22 bgcolor=\"#F1F2F2\"> <table cellpadding=0 cellspacing=0 border=0> \r\n                <tr> \r\n                  <td width=194 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">&nbsp;&nbsp; \r\n                    <input type=password name=usr_passwd size=20 class=form value='");
      // usr_passwd is set to "" and never changed, so both password boxes always start empty and
      // no stored password reaches the browser.
      out.print(usr_passwd);
      out.write("' ></td> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" class=\"t1\" align=center>*确认密码</td> \r\n                  <td width=194 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">&nbsp;&nbsp; \r\n                    <input type=password name=usr_passwd_conf size=20 class=form value='");
      out.print(usr_passwd);
      out.write("' ></td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">*员工ID</td> \r\n            <td height=22 bgcolor=\"#F1F2F2\"> <table cellpadding=0 cellspacing=0 border=0> \r\n                <tr> \r\n                  <td width=194 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">&nbsp;&nbsp; \r\n                    <input type=text name=employee_no value='");
      out.print(htmlAttr(employee_no));
      out.write("' size=20 class=form></td> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" class=\"t1\" align=center>*姓名</td> \r\n                  <td width=194 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">&nbsp;&nbsp; \r\n                    <input type=text name=usr_name value='");
      out.print(htmlAttr(usr_name));
      out.write("' size=20 class=form></td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">公司电话</td> \r\n            <td height=22 bgcolor=\"#F1F2F2\"> <table cellpadding=0 cellspacing=0 border=0> \r\n                <tr> \r\n                  <td width=194 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">&nbsp;&nbsp; \r\n                    <input type=text name=usr_comtel_no value='");
      out.print(htmlAttr(usr_tel_no));
      out.write("' size=20 class=form></td> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" class=\"t1\" align=center>*电子邮件</td> \r\n                  <td width=194 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">&nbsp;&nbsp; \r\n                    <input type=text name=usr_email value='");
      out.print(htmlAttr(usr_email));
      out.write("' size=20 class=form></td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=20 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">生日</td> \r\n            <td height=22 bgcolor=\"#F1F2F2\" class=\"t1\">&nbsp;&nbsp; \r\n              <input type=text name=usr_birth1 size=4  maxlength=4 class=form value=");
      // The three birthday parts go into unquoted value attributes; each is "" when no birthday is
      // stored.
      out.print(usr_birth1);
      out.write("> \r\n              年\r\n              <input type=text name=usr_birth2 size=2 maxlength=2 class=form value=");
      out.print(usr_birth2);
      out.write("> \r\n              月\r\n              <input type=text name=usr_birth3 size=2 maxlength=2 class=form value=");
      out.print(usr_birth3);
      out.write("> \r\n              日</td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">家庭住址</td> \r\n            <td height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <table cellpadding=0 cellspacing=1> \r\n                <tr> \r\n                  <td height=22 bgcolor=\"#F1F2F2\" class=\"t1\">&nbsp;&nbsp; \r\n                    <input type=text name=usr_addr value='");
      out.print(htmlAttr(usr_addr));
      out.write("' size=50 class=form></td> \r\n                  <td height=22 bgcolor=\"#F1F2F2\" class=\"t1\"><a href=\"javascript:doPopup()\"><img src=../../images/button/user_searchaddress.gif width=72 height=20 border=0 ></a></td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">住宅电话</td> \r\n            <td height=22 bgcolor=\"#F1F2F2\" class=\"t1\">&nbsp;&nbsp; \r\n              <input type=text name=usr_tel_no value='");
      out.print(htmlAttr(usr_tel2_no));
      out.write("' size=20 class=form></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">移动电话</td> \r\n            <td height=22 bgcolor=\"#F1F2F2\" class=\"t1\">&nbsp;&nbsp; \r\n              <input type=text name=usr_cel_no value='");
      out.print(htmlAttr(usr_hp_no));
      out.write("' size=20 class=form></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=20 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2 height=22 bgcolor=\"#F1F2F2\"> <table cellpadding=0 cellspacing=0 border=0> \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" align=center class=\"t1\">部门名称</td> \r\n                  <td width=194 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">&nbsp; \r\n");
      out.write("                    <input type=text readonly size=15 name=usr_deptname value=\"");
      out.print(htmlAttr(dept_name));
      out.write("\" > \r\n                    <a href=\"#\" onclick=popup_dept()><img src=../../images/button/t_search.gif width=51 height=20 border=0></a> </td> \r\n                  <td width=100 height=22 bgcolor=\"#F1F2F2\" class=\"t1\" align=center></td> \r\n                  <td width=194 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">&nbsp; \r\n                    <!-- <input type=text readonly size=15 name=usr_parname value=\"\">\r\n                                                                                        <a href=\"#\" onclick=popup_par()><img src=/images/button/t_search.gif width=51 height=20 border=0></a>--> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2 height=22 bgcolor=\"#F1F2F2\"> <table cellpadding=0 cellspacing=0 border=0> \r\n                <tr> \r\n                  <td width=100 height=22 bgcolor=\"#DCDDDE\" class=\"t1\" align=center>职位</td> \r\n                  <td width=194 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">&nbsp;&nbsp; \r\n                    <select name=usr_titlecode> \r\n");
      out.write("                    <option value='0' selected>未选择</option> \r\n                      ");
 // One option is written for each reference-list entry, after the fixed '0' option. An exception
 // while writing an entry is dropped, and the loop moves on to the next entry.
 while(lit.hasNext()) {
RefListObj refObj = (RefListObj) lit.next();
try{
 
      out.write(" \r\n           <option value='");
      out.print(htmlAttr(refObj.getCode()));
      out.write('\'');
      out.write(' ');
      // An exact String.equals match on the code marks the stored title. An unset title is "",
      // which matches only an entry whose code is also "".
      out.print(refObj.getCode().equals(usr_titlecode)?"selected":"");
      out.write(' ');
      out.write('>');
      out.print(htmlAttr(refObj.getName()));
      out.write("</option> \r\n        ");
} catch(Exception e){} } 
      out.write(" \r\n                    </select> </td> \r\n                  <!--<td width=100 height=22 bgcolor=\"#DCDDDE\" class=\"t1\" align=center>群组</td> \r\n                  <td width=194 height=22 bgcolor=\"#F1F2F2\" class=\"t1\">&nbsp; \r\n                    <select name=grd_code> \r\n                      ");
 for(int a = 0; a < groupList.size(); a++) { }
      out.write(" \r\n                    </select> </td> -->\r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=20 border=0></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2> <table cellpadding=0 cellspacing=0 border=0> \r\n                <tr> \r\n                  <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td width=104 bgcolor=\"#DCDDDE\" class=\"t1\" align=\"center\">权限</td> \r\n                  <td width=500 height=22 bgcolor=\"#F1F2F2\" class=\"t1\"> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n");
      out.write("                      <tr> \r\n                        <td width=\"45%\" valign=\"top\" align=\"right\"> <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" width=\"90%\"> \r\n                            <tr> \r\n                              <td bgcolor=\"#939598\" align=\"center\"> <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\" class=t1 height=\"100%\"> \r\n                                  <tr> \r\n                                    <td height=\"22\" bgcolor=\"#DCDDDE\" align=\"center\"><img src=\"../../images/icon/re_authority.gif\" width=\"17\">&nbsp;权限列表</td> \r\n                                  </tr> \r\n                                  <tr> \r\n                                    <td height=\"68\" align=\"center\" bgcolor=\"#F1F2F2\"> <select id=all_admin size=\"12\" style=\"width: 200;\" class=\"lance5\"  > \r\n                                       ");
 		
	        RoleObj roleObj;
			// Every role of this client fills the all-roles list. Each option carries the role id
			// as its value and the escaped name in a display attribute, which add_obj_item reads
			// when it copies the option across.
			List roles = adminMan.listClientRoles(gs_dbid);
			for(int i=0; i<roles.size(); i++){
				roleObj = (RoleObj)roles.get(i);
				out.println("<option value=" + roleObj.getRoleId() + " display='" + htmlAttr(roleObj.getName()) + "'>" + htmlAttr(roleObj.getName()) + "</option>");
			}
		  
      out.write(" \r\n                                      </select> </td> \r\n                                  </tr> \r\n                                </table></td> \r\n                            </tr> \r\n                          </table></td> \r\n                        <td width=\"10%\" align=\"center\"> <table width=\"80%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n                            <tr align=center> \r\n                              <td><img src=\"../../images/table/p_dot.gif\" width=8 height=15 border=0></td> \r\n                            </tr> \r\n                            <tr align=center> \r\n                              <td><a href=\"javascript:add_obj_item(document.all['all_admin'] , document.all['send_admin'])\"><img src=\"../../images/icon/address_add_1.gif\" width=\"26\" height=\"21\" border=\"0\"></a></td> \r\n                            </tr> \r\n                            <tr align=center> \r\n                              <td><img src=\"../../images/table/p_dot.gif\" width=8 height=15 border=0></td> \r\n                            </tr> \r\n");
      out.write("                            <tr align=center> \r\n                              <td><img src=\"../../images/table/p_dot.gif\" width=8 height=1 border=0></td> \r\n                            </tr> \r\n                            <tr align=center> \r\n                              <td><a href=\"javascript:del_item(document.all['send_admin'])\"><img src=\"../../images/icon/address_add-1.gif\" width=\"26\" height=\"21\" border=\"0\"></a></td> \r\n                            </tr> \r\n                            <tr align=center> \r\n                              <td><img src=\"../../images/table/p_dot.gif\" width=8 height=15 border=0></td> \r\n                            </tr> \r\n                            <tr align=center> \r\n                              <td><img src=\"../../images/table/p_dot.gif\" width=1 height=1 border=0></td> \r\n                            </tr> \r\n                          </table></td> \r\n                        <td width=45% valign=\"top\" align=\"left\"> <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" width=\"90%\"> \r\n                            <tr> \r\n");
      out.write("                              <td bgcolor=\"#939598\" align=\"center\"> <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\" class=t1 height=\"100%\"> \r\n                                  <tr> \r\n                                    <td height=\"22\" bgcolor=\"#DCDDDE\" align=\"center\"><img src=\"../../images/icon/authority.gif\" width=\"17\">授权权限</td> \r\n                                  </tr> \r\n                                  <tr> \r\n                                    <td height=\"68\" align=\"center\" bgcolor=\"#F1F2F2\"> <div id=admin_div> \r\n                                        <select id=send_admin size=\"12\" style=\"width: 200;\" class=\"lance5\"  > \r\n                                          ");
 	
		    RoleUserObj roleUserObj;
		    // The roles already granted are listed in the same option format, so add_obj_item,
		    // del_item and getSelectedList handle both lists alike. The id string is parsed here;
		    // a non-numeric id throws NumberFormatException to the outer catch. Names come from
		    // SystemCache by role id, not from the DAO.
		    List roleUsers = adminMan.listUserRoles(new Integer(user_id), gs_dbid);
		    RoleObj roleObject = null;
		    String roleName = "";
		    for(int j=0; j<roleUsers.size(); j++){
				roleUserObj = (RoleUserObj)roleUsers.get(j);
				roleObject = sysCache.getRole(roleUserObj.getRoleId());
				out.println("<option value=" + roleUserObj.getRoleId() + " display='" + htmlAttr(roleObject.getName()) + "'>" + htmlAttr(roleObject.getName()) + "</option>");
			}
          
      out.write(" \r\n                                        </select> \r\n                                      </div></td> \r\n                                  </tr> \r\n                                </table></td> \r\n                            </tr> \r\n                          </table></td> \r\n                      </tr> \r\n                    </table></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=1 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2 bgcolor=\"#939598\"><img src=\"../../images/table/p_dot.gif\" width=588 height=2 border=0></td> \r\n                </tr> \r\n                <tr> \r\n                  <td colspan=2><img src=\"../../images/table/p_dot.gif\" width=588 height=10 border=0></td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n          <tr> \r\n            <td colspan=2 align=center> <table cellpadding=0 cellspacing=0 border=0> \r\n                <tr> \r\n                  <td colspan=4 align=center><a href=./usr_userlist.jsp?page=");
      // The list-state parameters are URL-encoded in GBK to match the response charset; for
      // example, a space becomes "+" and each Chinese character becomes two %XX bytes.
      out.print(java.net.URLEncoder.encode(TextUtils.blankToEmpty(request.getParameter("page")), "GBK"));
      out.write("&gubun=");
      out.print(java.net.URLEncoder.encode(TextUtils.blankToEmpty(request.getParameter("gubun")), "GBK"));
      out.write("&search_text=");
      out.print(java.net.URLEncoder.encode(TextUtils.blankToEmpty(request.getParameter("search_text")), "GBK"));
      // The modify button runs senduser, which submits only after its checks pass. The rewrite
      // button calls the browser's form reset.
      out.write("><img src=../../images/button/t_list.gif border=0></a> <a href=javascript:senduser()><img src=../../images/button/t_modify.gif border=0></a> <a href=javascript:frmmodifyuser.reset()><img src=../../images/button/t_rewrite.gif border=0></a></td> \r\n                </tr> \r\n              </table></td> \r\n          </tr> \r\n        </table></td> \r\n    </tr> \r\n  </table>\r\n  </form>    \r\n    </table> \r\n<img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException means processing stopped on purpose, so it is neither cleared nor sent
      // to the error page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Discards output still in the buffer so the error page is not appended to a half-written
        // form. A zero-size buffer or an IOException leaves the output as it is.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // Forwards to /error.jsp, the error page given to getPageContext, with the throwable
        // available to it.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns after the client-id and user-id checks, so
      // the PageContext is always given back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

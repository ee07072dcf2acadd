/*
 * Serves the mail folder listing page for the logged-in user. It opens a mail session and the
 * requested folder, creating the four standard folders when they are missing. For the inbox it may
 * schedule a background filter task, and it can apply filters or run a search when asked. It then
 * writes the whole HTML page: toolbar and JavaScript helpers, a move-to-folder list, an optional
 * search form, one row per message, a block-based paginator and quota figures. The request
 * parameters folder, pageNumber, itemPerPage, op and ifsearch drive every step, and the page's own
 * forms post back to this page or on to compose.jsp, mail_list_result.jsp, pop3.jsp and
 * send_pass.jsp.
 */
package jsp.mail;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.timer.SysTaskRunTask;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.mail.MailDaoFactory;
import com.taltelin.modules.mail.MailFolder;
import com.taltelin.modules.mail.MailFolderList;
import com.taltelin.modules.mail.MailMessage;
import com.taltelin.modules.mail.MailStore;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.modules.mail.MailUtils;
import com.taltelin.modules.mail.MailSession;
import com.taltelin.modules.mail.model.MailFolderObj;
import com.taltelin.modules.mail.model.MailPop3Obj;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.dao2.TaskService;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;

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

/**
 * A single servlet instance handles all requests for this page, so all per-request state lives in
 * local variables of _jspService; the instance fields are only set once in _jspInit.
 */
public final class mail_005flist_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared by every request to obtain a PageContext at the start of _jspService and to release it
   * in the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Returned by getDependants for the container's source-dependency tracking; nothing in this
   * class assigns it.
   */
  private static List _jspx_dependants;

  /**
   * Set once in _jspInit from the application's JSP context.
   */
  private ExpressionFactory _el_expressionfactory;
  /**
   * Looked up by class name in the servlet context during _jspInit; it is null when no attribute
   * of that name exists.
   */
  private AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Lets the container ask which other sources this page depends on.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Called once before the first request, so the servlet config and context are available here.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  /**
   * Holds no servlet-level resources, so there is nothing to release on destroy.
   */
  public void _jspDestroy() {
  }

  /**
   * Renders one request. An outer try turns any Throwable into the configured error page and
   * always releases the page context, while an inner try wraps the whole page body.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // The content type must be set before the page context is created so that the JspWriter
      // encodes its output as GBK.
      response.setContentType("text/html; charset=GBK");
      // Uses error.jsp as the error page, joins the HTTP session, and buffers 8192 characters with
      // auto-flush, so clearing the buffer on error only drops output that has not yet been
      // flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"error.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");

    try {
        // When no user id is available the method returns at once; the finally block still
        // releases the page context.
        Integer cif = SessionHelper.requireUserId(request, response);
    	if (cif == null) {
    	  return;
    	}

    	// Only indexes 2, 3 and 5 are read, so the returned array must have at least six entries.
    	String[] skinsTemp = SessionHelper.getSkinColorsForRequest(request);
    	String mailBack = skinsTemp[2];
    	String titleBack = skinsTemp[3];
    	String toolbarTopLine = skinsTemp[5];

    	// The year and month are only written into the date-picker URL that publishWin opens.
    	DateHelper dh = new DateHelper();
    	String year = dh.getYear();
    	String month = dh.getMonth();

        // When the host is not Windows, subjects and addresses are re-decoded from ISO to GBK
        // before display.
        boolean isWinOS = ServerConfig.isWindowsHost();
    	// Used only to look up the POP3 account bound to a custom folder.
    	MailStore mailDAO = MailDaoFactory.createMailStore();
    	TaskService taskService = ServiceLocator.getTaskService();

    	// Stays empty unless legacy inbox mode is on, in which case every standard folder except
    	// the inbox is named with this prefix.
    	String folderPrefix = "";
    	String userId = MailSupport.getUserIdString(request);
    	String mailId = MailSupport.getMailId(request);
    	String mailPwd = MailSupport.getMailPass(request);

        // Defaults to inbox and is decoded as GBK, so folder names with Chinese characters survive
        // the request.
        String originFolder = TextUtils.getRequestParamGbk(request, "folder", "inbox");
        // With the james mail server, only the inbox is listed here; any other folder is handed to
        // mailf_list.jsp.
        if("james".equals(ServerConfig.getMailServerType()) && !"inbox".equals(originFolder)) {
            response.sendRedirect("mailf_list.jsp?folder=" + originFolder);
            return;
        }

        // Keeps the unprefixed name for the display-name and POP3 lookups, because originFolder
        // may be rewritten below.
        String displayFolder = originFolder;
        MailFolderList mailFolderList = new MailFolderList(session);
        String displayFolderName = mailFolderList.getFolderDisplayName(originFolder);
    	// In legacy mode a name gets the prefix unless it already contains inbox anywhere: sentbox
    	// becomes inbox.sentbox, while inbox and inbox.work stay unchanged.
    	if(ServerConfig.isLegacyInbox()) {
    	    folderPrefix = "inbox.";
    	    if(originFolder.indexOf("inbox") == -1) {
    	      originFolder = folderPrefix + originFolder;
    	    }
    	}

    	// Becomes the action of form_memberlist, so paging and filtering post back to this same
    	// page.
    	String requestURI = request.getRequestURI();

    	// The literal 10 is overwritten by the request parameter at once. A value of 0 makes the
    	// page-count arithmetic below throw ArithmeticException, which ends the page body.
    	int itemPerPage = 10;   	// per page limit
    	itemPerPage = TextUtils.getIntParam(request, "itemPerPage", 10);
	    // The number of page links shown per block in the paginator.
	    int pageCount   = 10;
    	// Taken as given, with no clamping to the page range.
    	int pageNumber  = TextUtils.getIntParam(request, "pageNumber", 1);
    	int currentPage = 1;
    	int totalPage   = 1;
    	int block_count = 1;
    	int current_block = 1;

    	// Both sizes are in bytes and are later shown through formatFileSize.
    	long usedSize = 0;
    	long freeSize = 0;


    	long realQuota = 0L;

    	MailFolderObj mailFolderObj =null;

    	// Stays 0 unless the displayed folder is bound to a POP3 account; a non-zero value adds
    	// the read-POP3 button and is passed to the side menu and the forward form.
    	int popId = 0;
    	MailSession mailSession = null;
       	// Any failure to open the mail session sends the browser to index.jsp instead of rendering
       	// the list.
       	try {
		    mailSession = new MailSession(request);
	    }
	    catch(Exception e) {
	        response.sendRedirect("index.jsp");
	        return;
	    }

    	// The used size feeds the free-space figure and the quota line at the bottom of the page.
    	usedSize = mailSession.getMailDirSize();
    	// set free size (quota of 100 MB)
		freeSize = 104857600L - usedSize;

    	long totalSpace = freeSize - usedSize;
    	// get mail folder
    	MailFolder mailFolder = null;
        // If opening fails, only the standard folders are created and reopened. The inbox is
        // matched by its bare name, while sentbox, tempbox and trash are matched with
        // folderPrefix, so in legacy mode inbox.trash qualifies. Any other name leaves mailFolder
        // null.
        try {
        	mailFolder = mailSession.getFolder(originFolder);
        }
        catch(Exception e) {//folder not exists!
	 	    // The failure is only printed to standard output; the null check below decides what
	 	    // happens next.
	 	    System.out.println("Exception:" + e.getMessage());
              if(originFolder.equalsIgnoreCase("inbox")||
      		     originFolder.equalsIgnoreCase(folderPrefix + "sentbox")||
      		     originFolder.equalsIgnoreCase(folderPrefix + "tempbox")||
      		     originFolder.equalsIgnoreCase(folderPrefix + "trash"))
      		    {
      			  // A failure while creating or reopening the folder is not caught here and leaves
      			  // the page body.
      			  mailSession.createFolder(originFolder);
                  mailFolder = mailSession.getFolder(originFolder);
      	 	  }
      	}
      // folder could not be opened
      if (mailFolder == null) throw new Exception("邮箱:" + originFolder + "不存在!");

      // The inbox path opens the folder again and may start the background filter task.
      if( originFolder.equalsIgnoreCase("inbox") )	//is inbox?
      {
        mailFolder = mailSession.getFolder(originFolder);

        // start the mail filter task once per session
        if(!SessionHelper.markSessionOnce(request, "mailfilter")
            && !taskService.existsTask(SessionHelper.getClientId2(request), cif, 2)) {
		  // Runs only when markSessionOnce for mailfilter returns false and no task of type 2
		  // already exists for this client and user. The request thread sleeps 500 ms after
		  // creating the task, then a new daemon Timer runs SysTaskRunTask 100 ms later. Because
		  // the timer is a daemon, its thread does not keep the JVM alive.
		  int taskId = taskService.createTask(SessionHelper.getClientId2(request),cif,2,0,"","邮箱过滤");
		  Thread.sleep(500);
		  SysTaskRunTask myTask = new SysTaskRunTask(taskId);
		  Timer timer = new Timer(true);
		  timer.schedule(myTask, 100);	// run after 100 ms
	    }

      }

      // Only dofilter and dosearch are acted on; any other value, including the default empty
      // string, changes nothing.
      String op=TextUtils.getRequestParam(request, "op", "");

      if( op.equals("dofilter") )	//apply filter rules
    {
        // The folder is reopened after the filters run so that the listing reflects any messages
        // they moved.
        mailFolder.applyFilters(false);
        mailFolder = mailSession.getFolder(originFolder);
    }

      // Fetches one page using the raw itemPerPage and pageNumber values. Search mode below may
      // replace this array.
      MailMessage[] neomsgs = mailFolder.getPage(itemPerPage, pageNumber);


    // A value of 1 shows the search form and switches the action of form_submit to mail_list.jsp.
    int  ifSearch = TextUtils.getIntParam(request, "ifsearch", 0);

    // A search replaces the page array with whatever searchMessages returns, while the paginator
    // below still counts the whole folder.
    if( op.equals("dosearch") ) {
      String v_title = TextUtils.getRequestParamGbk(request, "v_title", "");
	  String fromAddr = TextUtils.getRequestParamGbk(request, "fromAddr", "");
      String toAddr = TextUtils.getRequestParamGbk(request, "toAddr", "");
	  String date1=TextUtils.getRequestParam(request, "date1", "");
      String date2=TextUtils.getRequestParam(request, "date2", "");

     // The arguments are passed in the order sender, recipient, title, a false flag, then the two
     // date strings.
     neomsgs = mailFolder.searchMessages(fromAddr, toAddr, v_title, false, date1, date2);
    }


    	// Rounds the page count up. With 25 messages and 10 per page this gives 2+1 = 3 pages, 20
    	// messages give 2, and an empty folder gives 0, which is forced to 1.
    	int folderMessageCount = mailFolder.getMessageCount();
    	if (folderMessageCount%itemPerPage == 0 ) {
    		totalPage     = folderMessageCount / itemPerPage;
            if ( totalPage == 0 ) totalPage = 1;
    	}
    	else totalPage = (folderMessageCount / itemPerPage) + 1;

    	// Rounds the block count up the same way: 23 pages with 10 links per block gives 3 blocks.
    	if(totalPage%pageCount == 0 ) block_count = totalPage / pageCount;
    	else block_count = (totalPage / pageCount) + 1;

    	// Page 11 gives 10/10+1 = block 2, and page 10 gives 9/10+1 = block 1.
    	current_block = (pageNumber - 1) / pageCount + 1;

    	// Shown in the title bar as the user's address; a custom folder bound to a POP3 account
    	// shows that account's address instead.
    	String realName = MailSupport.getMailId(request);
    	//得到popId
        if(!(displayFolder.equals("inbox") || displayFolder.equals("sentbox") || displayFolder.equals("tempbox") || displayFolder.equals("trash")) ){
             // Only custom folders are looked up, by user id and unprefixed name; a row without a
             // POP3 id leaves popId at 0.
             mailFolderObj = mailDAO.findFolder(cif.toString(),displayFolder);
	         if( mailFolderObj != null && mailFolderObj.getPopId() != null ) {
  			   	popId = mailFolderObj.getPopId();
		     }

	         if ( popId != 0) {
				 // An external id without @ gets @ plus the server name with its first label
				 // dropped, so a server of the form a.b.c contributes b.c. A server name with no
				 // dot is appended whole.
				 MailPop3Obj popObj = mailDAO.findPop3Account(cif.toString(),popId);
	             if (popObj != null) {
				   	realName = popObj.getExId();
	                if (realName.indexOf("@") == -1) {
	                	String tmpServer = popObj.getExServer();
					    if (tmpServer.indexOf(".") != -1 )
					       tmpServer = tmpServer.substring(tmpServer.indexOf(".")+1);
					    realName += "@"+tmpServer;
				    }
				 }
			 }
    	  }

      // The static page head; from here on everything is output, and the remaining Java only
      // chooses what to print.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::Mail Desk::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
      out.print(WebScriptHelper.frameLoginScript(request, response));
      out.print(WebScriptHelper.shortcutKeyScripts(request));
      // select_all flips check_foo on each call and applies it to every enabled number[] checkbox.
      // allcheck and discheck set all number[] boxes regardless of disabled state. check_selected
      // counts the ticked boxes, and getSelectedList joins their values with commas.
      out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script language=\"javascript\">\r\n\r\n    var check_foo = false;\r\n    function select_all() {\r\n        if (check_foo == true) {\r\n            check_foo = false;\r\n        } else {\r\n            check_foo = true;\r\n        }\r\n\r\n        for( var i=0; i< document.form_submit.elements.length; i++) {\r\n            var ele = document.form_submit.elements[i];\r\n            if(ele.name == 'number[]' && ele.disabled == false)\r\n                ele.checked = check_foo;\r\n        }\r\n    }\r\n\r\n    function allcheck() {\r\n        check_foo = true;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n        \t    var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n    \t        ele.checked = true;\r\n    \t}\r\n\t    return;\r\n    }\r\n\r\n    function discheck() {\r\n        check_foo = false;\r\n    \tfor( var i=0; i<document.form_submit.elements.length; i++) {\r\n\t        var ele = document.form_submit.elements[i];\r\n\t        if(ele.name == 'number[]')\r\n");
      // movePage posts form_memberlist with the new page number, so paging keeps the folder and
      // page size but not any search terms.
      out.write("    \t\tele.checked = false;\r\n\t    }\r\n    \treturn;\r\n    }\r\n\r\n\r\n    function check_selected () {\r\n        var chk_count = 0;\r\n        var i;\r\n        for ( i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked == true && document.form_submit.elements[i].name == 'number[]')\r\n                chk_count++;\r\n        }\r\n        return chk_count;\r\n    }\r\n\r\n    function getSelectedList() {\r\n        var itemlist = \"\";\r\n        for (i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked && document.form_submit.elements[i].name == \"number[]\"){\r\n                if (itemlist == \"\")\r\n                    itemlist += document.form_submit.elements[i].value;\r\n                else\r\n                    itemlist += \",\"+document.form_submit.elements[i].value;\r\n            }\r\n        }\r\n        return itemlist;\r\n    }\r\n\r\n\r\n    function movePage(page) {\r\n        document.form_memberlist.pageNumber.value = page;\r\n        document.form_memberlist.submit();\r\n");
      // doFilterMail posts back with op=dofilter. doSearch only reloads with ifsearch=1 to show
      // the search form, and read_pop3 posts form_submit to pop3.jsp with this folder's popId.
      out.write("    }\r\n    \r\n    function doFilterMail() {\r\n        document.form_memberlist.op.value = \"dofilter\";\r\n        document.form_memberlist.submit();\r\n    } \r\n    \r\n    function doSearch() {\r\n        document.form_submit.ifsearch.value = \"1\";\r\n        document.form_submit.action=\"mail_list.jsp\";\r\n        document.form_submit.submit();\r\n    }\r\n    \r\n   \r\n    function read_pop3() {\r\n        document.form_submit.ifsearch.value = \"1\";\r\n        document.form_submit.action=\"pop3.jsp?pop_id=");
      out.print(popId);
      // doSearchResult posts with op=dosearch, which the branch above handles. doDelete refuses to
      // act when nothing is ticked.
      out.write("\";\r\n        document.form_submit.submit();\r\n    }     \r\n    \r\n    function doSearchResult() {\r\n        document.form_submit.ifsearch.value = \"1\";\r\n        document.form_submit.op.value = \"dosearch\";\r\n        document.form_submit.action=\"mail_list.jsp\";\r\n        document.form_submit.submit();\r\n    }    \r\n\r\n    function doDelete() {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选邮件不存在.\");\r\n        return;\r\n      }\r\n      ");
// The delete confirmation is emitted only when the folder name is exactly trash, ignoring case.
if( originFolder.equalsIgnoreCase("trash") ) { 
      out.write("\r\n      if (!confirm(\"确定删除所选邮件?\")) {\r\n        return;\r\n      }\r\n      ");
 } 
      // Deleting moves the selection to trash with actiontype remove. doMove reads its target from
      // des_folder1 or des_folder2 depending on part. Emptying the trash and removing everything
      // send only an actiontype and no item list.
      out.write("\r\n      var itemlist = getSelectedList();\r\n\r\n      document.form_submit.actiontype.value = \"remove\";\r\n      document.form_submit.des_folder.value = \"trash\";\r\n      document.form_submit.itemlist.value = itemlist;\r\n      document.form_submit.submit();\r\n    }\r\n\r\n    function doMove(part) {\r\n      if (check_selected() < 1) {\r\n        alert(\"所选邮件不存在.\");\r\n        return;\r\n      }\r\n      var itemlist = getSelectedList();\r\n      var target = \"inbox\";\r\n      if (part == 1) {\r\n        target = document.form_submit.des_folder1.value;\r\n      } else {\r\n        target = document.form_submit.des_folder2.value;\r\n      }\r\n\r\n      document.form_submit.actiontype.value = \"move\";\r\n      document.form_submit.des_folder.value = target;\r\n      document.form_submit.itemlist.value = itemlist;\r\n      document.form_submit.submit();\r\n    }\r\n\r\n    function doEmptyTrash() {\r\n      document.form_submit.actiontype.value = \"trash\";\r\n      document.form_submit.submit();\r\n    }\r\n    \r\n    function doRemoveAll() {\r\n      document.form_submit.actiontype.value = \"removeAll\";\r\n");
      // publishWin opens a modal date picker, passing the target input in info[0] and the current
      // year and month in the URL.
      out.write("      document.form_submit.submit();\r\n    }\r\n    \r\n     function publishWin(name) {\r\n        var info = new Object ();\r\n        info[0] = name;        \r\n\tvar winopts = \"dialogHeight:330px; dialogWidth:235px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=7&year=");
      out.print(year);
      out.write("&month=");
      out.print(month);
      // A single selection is forwarded by msgno, while several selections are sent as attachments
      // through attachmsgs. Because form_forward has an input named action, form_forward.action
      // refers to that input and not to the form's URL. sendPass posts frm_parse into the hidden
      // iframe.
      out.write("\", info , winopts);\r\n        return ;\r\n    }\r\n\r\n    function doForward() {\r\n        var cnt = check_selected();\r\n        if ( cnt < 1) {\r\n            alert(\"所选邮件不存在.\");\r\n            return;\r\n        }\r\n\r\n        if (cnt == 1) {\r\n            document.form_forward.action.value=\"forward\";\r\n            document.form_forward.msgno.value = getSelectedList();\r\n        } else {\r\n            document.form_forward.action.value=\"forwards\";\r\n            document.form_forward.attachmsgs.value = getSelectedList();\r\n        }\r\n\r\n        document.form_forward.submit();\r\n    }\r\n    \r\n    function doNewMail() {        \r\n        document.form_forward.action.value=\"donew\";\r\n        document.form_forward.submit();\r\n    }\r\n    \r\n    function sendPass() { \r\n\talert(\"密码已发送到你的邮箱,请到收件箱中查看!\");       \r\n        document.frm_parse.submit();\r\n    }\r\n    \r\n    function conregi_open(FolderList , msgnos){ \r\n        var itemlist = getSelectedList();  \r\n        var info = new Object ();       \r\n\tvar winopts = \"dialogHeight:570px; dialogWidth:760px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n");
      // conregi_open sends the folder and the comma-separated selection to a modal dialog; its two
      // parameters are not used by the script.
      out.write("\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=26&folder=");
      // URL-encoded because the folder name goes into a query string.
      out.print(TextUtils.urlEncode(originFolder));
      out.write("&itemlist=\"+itemlist, info , winopts);\r\n        return ;\r\n\r\n}\r\n\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");
      // The helper supplies the attributes that control the right-click menu on the body.
      out.print(WebScriptHelper.contextMenuBlockAttr());
      out.write(" bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\r\n");
      // The side menu is included with pop_id as a query parameter and the buffer flushed first.
      // The literal page name contains no ?, so the parameter is joined with ?.
      JspRuntimeLibrary.include(request, response, "side_mail_menu.jsp" + ("side_mail_menu.jsp".indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("pop_id", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(popId), request.getCharacterEncoding()), out, true);
      out.write("\r\n\t\t<td width=597 valign=top>\r\n\t\t\t<table cellpadding=0 cellspacing=0 border=0>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td><img src=\"../images/table/p_dot.gif\" width=825 height=15 border=0></td>\r\n\r\n          <td rowspan=2>&nbsp;</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td width=825>\r\n\r\n            <table cellpadding=0 cellspacing=0 border=0>\r\n\r\n              <tr>\r\n                <td bgcolor=");
      out.print(toolbarTopLine);
      out.write(" width=825>\r\n                  <table cellpadding=1 cellspacing=1 border=0 width=100%>\r\n                    <tr>\r\n                      <td bgcolor=\"");
      out.print(titleBack);
      out.write("\" width=100% height=25 class=\"t4\" valign=middle>\r\n                        <table width=\"800\" border=0 cellpadding=1 cellspacing=1>\r\n                          <tr>\r\n                            <td width=24 align=right><img src=../images/icon/conf_folder-1.gif></td>\r\n                            <td class=\"t1\">\r\n                            ");

                            // The standard folders get fixed Chinese labels (inbox, sent, drafts,
                            // trash); any other folder shows the display name found for its
                            // unprefixed name.
                            if(originFolder.equalsIgnoreCase("inbox")) {
                            	out.print("收件箱");
                            }
                            else if(originFolder.equalsIgnoreCase(folderPrefix + "sentbox")) {
                            	out.print("发件箱");
                            }
                            else if(originFolder.equalsIgnoreCase(folderPrefix + "tempbox")) {
                            	out.print("草稿箱");
                            }
                            else if(originFolder.equalsIgnoreCase(folderPrefix + "trash")) {
                            	out.print("垃圾箱");
                            }
                            else {
                            	out.print(displayFolderName);
                            }
                            
      out.write("</td>                            \r\n                            <td  align=\"right\" class=\"t1\">&quot;");
      // The user's name and realName are shown as "name"<address>.
      out.print(SessionHelper.getUserName(request));
      out.write("&quot;&lt;");
      out.print(realName);
      out.write("&gt;&nbsp;&nbsp;<a href=\"javascript:sendPass()\"><font color=\"#ff0000\"><b>【邮件客户端】</b></font></a>&nbsp;<a href=\"");
      out.print(request.getContextPath());
      out.write("/common/down_minder.jsp\"><font color=\"#ff0000\"><b>【帐户文件下载】</b></font></a>&nbsp;<a href=\"mailf_iaf.jsp\"><b><font color=\"#0099FF\">【帮助】</font></b></a></td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>                      \r\n                    </tr>\r\n                  </table>\r\n                </td>                \r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=10 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table cellpadding=0 cellspacing=0 border=0 width=825>\r\n                    <form name=form_submit method=post action=\"");
      // Outside search mode the delete, move and empty actions post to mail_list_result.jsp; in
      // search mode they post to this page.
      out.print(ifSearch== 1 ? "mail_list.jsp":"mail_list_result.jsp");
      // These hidden fields carry the paging state and the selection to whichever page receives
      // the form.
      out.write("\">\r\n                    <input type=hidden name=actiontype>\r\n                    <input type=hidden name=pageNumber value=\"");
      out.print(pageNumber);
      out.write("\">\r\n                    <input type=hidden name=itemPerPage value=\"");
      out.print(itemPerPage);
      out.write("\">\r\n                    <input type=hidden name=itemlist>\r\n                    <input type=hidden name=origin_folder value=\"");
      // Both origin_folder and folder carry the possibly prefixed name, with double quotes escaped
      // for the attribute value.
      out.print(TextUtils.escapeDoubleQuotes(originFolder));
      out.write("\">\r\n                    <input type=hidden name=folder value=\"");
      out.print(TextUtils.escapeDoubleQuotes(originFolder));
      out.write("\">\r\n                    <input type=hidden name=des_folder>\r\n                    <input type=hidden name=ifsearch value=\"0\">\r\n                     <input type=hidden name=op value=\"\">                    \r\n                    <tr align=left>\r\n                     <!-- <td width=\"79\"><a href=\"javascript:allcheck()\"><img src=\"../images/button/mail_selectall.gif\" width=76 height=20 border=0></a></td>\r\n                      <td width=\"79\"><a href=\"javascript:discheck()\"><img src=\"../images/button/mail_nonselect.gif\" width=76 height=20 border=0></a></td>-->                      \r\n                      <td width=\"93\" height=\"18\"><a href=\"javascript:doNewMail()\"><img src=\"../images/button/new_mail.gif\" width=90 height=20 border=0 ></a></td>                                          \r\n                      <td width=\"83\" height=\"18\"><a href=\"javascript:doForward()\"><img src=\"../images/button/mail_forward.gif\" width=80 height=20 border=0 ></a></td>\r\n                      <td width=\"52\"><a href=\"javascript:doDelete()\"><img src=\"../images/button/t_delete.gif\" width=51 height=20 border=0></a></td>\r\n");
      out.write("                      <td width=\"93\" height=\"18\"><a href=\"javascript:doFilterMail()\"><img src=\"../images/button/mail_filter.gif\" width=90 height=20 border=0 ></a></td>\r\n                      <td width=\"93\" height=\"18\"><a href=\"javascript:doSearch()\"><img src=\"../images/button/mail_search.gif\" width=90 height=20 border=0 ></a></td>\r\n                      ");
      // The read-POP3 button appears only for folders bound to a POP3 account.
      if (popId != 0) {
      out.write("\r\n                      <td width=\"76\" height=\"18\"><a href=\"javascript:read_pop3()\"><img src=\"../images/button/btn_readpop.gif\" width=76 height=20 border=0 ></a></td>\r\n                      ");
}
      out.write("\r\n                      <td width=\"118\" height=\"18\"><a href=\"javascript:conregi_open('");
      out.print(TextUtils.urlEncode(originFolder));
      out.write("' , '");
      out.print("msgno");
      out.write("')\"><img src=\"../images/button/cop_reg_con.gif\" width=115 height=20 border=0 ></a></td>\r\n                      ");
 // Here the trash test includes folderPrefix. The trash folder offers empty-trash, and every other
 // folder offers remove-all.
 if( originFolder.equalsIgnoreCase(folderPrefix + "trash") ) { 
      out.write("\r\n                      <td width=\"100\"><a href=\"javascript:doEmptyTrash()\"><img src=\"../images/button/mail_clean_trash.gif\" border=0></a></td>\r\n                      ");
 } else { 
      out.write("\r\n                      <td width=\"78\"><a href=\"javascript:doRemoveAll()\"><img src=\"../images/button/btn_removeall.gif\" border=0></a></td>\r\n                      ");
 } 
      out.write("\r\n                      <td width=\"280\" class=\"t1\" align=right>\t\t\t\t\t \r\n                        <select name=\"des_folder1\" size=\"1\">\r\n                        ");

        // create folder select list
        String folderName;
        String folderDisplayName;
        // The real and view name enumerations are read in lockstep, so they must have the same
        // length and order. The current folder is left out of the move targets by comparing
        // against the prefixed name.
        MailFolderList mfl = new MailFolderList(session);
        Enumeration fnameEnum = mfl.getRealFolderNames();
        Enumeration vnameEnum = mfl.getViewFolderNames();

        while (fnameEnum.hasMoreElements()) {
            folderName = (String) fnameEnum.nextElement();
            folderDisplayName = (String) vnameEnum.nextElement();
            if (!folderName.equalsIgnoreCase(originFolder)) {
                out.println("<option value=\"" + TextUtils.escapeDoubleQuotes(folderName) + "\">"
                            + folderDisplayName + "</option>");
            }
        }

      // The move button is a submit input whose onclick first fills in actiontype, des_folder and
      // itemlist through doMove(1).
      out.write("\r\n                        </select>                         \r\n                         <INPUT TYPE=\"SUBMIT\" NAME=\"moveButton\" onclick=\"javascript:doMove(1)\" VALUE=\"移动\"\r\n                        </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=10><img src=\"../images/table/p_dot.gif\" width=825 height=5 border=0></td>\r\n                    </tr>\r\n                   \r\n                   ");

                      // The search terms are read from the request again so that the form is
                      // refilled with what was last searched.
                      if(ifSearch== 1) {
                        String v_title = TextUtils.getRequestParamGbk(request, "v_title", "");
                        String fromAddr = TextUtils.getRequestParamGbk(request, "fromAddr", "");
                        String toAddr = TextUtils.getRequestParamGbk(request, "toAddr", "");
                        String date1 = TextUtils.getRequestParam(request, "date1", "");
                        String date2 = TextUtils.getRequestParam(request, "date2", "");
                  
      out.write("\r\n                     <tr>\r\n                      <td colspan=10 bgcolor=\"");
      out.print(toolbarTopLine);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=825 height=5 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=10 class=t1>\r\n                      <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" class=t4>\r\n                         <tr>\r\n                             <td width=\"20%\" align=right>标题</td>\r\n                             <td width = \"3%\">\r\n                             <td width=\"57%\">\r\n                                 <input type=\"text\" name=\"v_title\" size=\"45\" value=\"");
      out.print(TextUtils.escapeDoubleQuotes(v_title));
      out.write("\" >\r\n                             </td>\r\n                             <td width=\"20%\">&nbsp;</td>\r\n                         </tr>\r\n                         ");
// A folder named folderPrefix plus outbox asks for the recipient; every other folder asks for the
// sender.
if (!originFolder.equalsIgnoreCase(folderPrefix + "outbox")) { 
      out.write("\r\n                         <tr>\r\n                             <td width=\"20%\" align=right>发件人</td>\r\n                             <td width = \"3%\">\r\n                             <td width=\"57%\">                                \r\n                                 <input type=\"text\" name=\"fromAddr\" size=\"30\" value=\"");
      out.print(TextUtils.escapeDoubleQuotes(fromAddr));
      out.write("\">&nbsp;\r\n                             </td>\r\n                             <td width=\"20%\">&nbsp;</td>\r\n                         </tr>\r\n                         ");
} else { 
      out.write("\r\n                         <tr>\r\n                             <td width=\"20%\" align=right>收件人</td>\r\n                             <td width = \"3%\">\r\n                             <td width=\"57%\">                                 \r\n                                 <input type=\"text\" name=\"toAddr\" size=\"30\" value=\"");
      out.print(TextUtils.escapeDoubleQuotes(toAddr));
      out.write("\">&nbsp;\r\n                             </td>\r\n                             <td width=\"20%\">&nbsp;</td>\r\n                         </tr>\r\n                         ");
 } 
      // The date inputs are read-only and can only be filled through the publishWin date picker.
      out.write("\r\n                         <tr>\r\n                             <td width=\"20%\" align=right>接收日期</td>\r\n                             <td width = \"3%\">\r\n                             <td width=\"57%\">\r\n                                 <input type=\"text\" name=\"date1\" size=\"10\" value=\"");
      out.print(TextUtils.escapeDoubleQuotes(date1));
      out.write("\" readonly><a href=\"javascript:publishWin(document.form_submit.date1)\">&nbsp;<img src=\"../images/icon/my_sch.gif\"  border=0></a>\r\n                                     ~\r\n                                 <input type=\"text\" name=\"date2\" size=\"10\" value=\"");
      out.print(TextUtils.escapeDoubleQuotes(date2));
      out.write("\" readonly><a href=\"javascript:publishWin(document.form_submit.date2)\">&nbsp;<img src=\"../images/icon/my_sch.gif\"  border=0></a>&nbsp;&nbsp;&nbsp;\r\n                                 <a href=\"javascript:doSearchResult()\"><img src=\"../images/button/t_search2.gif\" width=\"53\" height=\"20\" border=0></a>\r\n                             </td>\r\n                             <td width=\"20%\">&nbsp;</td>\r\n                         </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                     ");
 } 
      out.write("\r\n                    <tr>\r\n                      <td colspan=10 bgcolor=\"");
      out.print(toolbarTopLine);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=10><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=10>\r\n                        <table cellpadding=0 cellspacing=0 border=0>\r\n                          <tr bgcolor=\"");
      out.print(toolbarTopLine);
      out.write("\">\r\n                            <td width=5% class=\"t3\" align=center>&nbsp;</td>\r\n                            <td width=5% height=22 class=\"t3\" align=center><a href=\"javascript:select_all()\"><img src=../images/button/selectall.gif border=0></a></td>\r\n                            <td width=10% class=\"t3\" align=center>附件</td>\r\n                            <td width=35% class=\"t3\" align=center>标题</td>\r\n                            <td width=15% class=\"t3\" align=center>");
      // The sent folder labels this column as recipient, and every other folder labels it as
      // sender.
      out.print(originFolder.equalsIgnoreCase(folderPrefix + "sentbox") ? "接收人" : "发送人");
      out.write("</td>\r\n                            <td width=15% class=\"t3\" align=center>发送时间</td>\r\n                            <td width=15% class=\"t3\" align=center>大小</td>\r\n                          </tr>\r\n                    ");
	// The row loop depends on the folder's total count, so an empty search result in a non-empty
	// folder prints no rows and no empty-folder notice.
	if(folderMessageCount>0){

    	// These values are declared outside the loop and reassigned for each message.
    	int m_number = 0;
    	String m_subject="";
    	String m_sent_time="";
    	String m_body="";
    	String m_size="";
    	String meid = "";
    	String m_to = "";
    	int m_prior = 0;
    	DateHelper dhelper = new DateHelper();

             // Walks the array from its last element to its first.
             for ( int i= neomsgs.length-1; i>=0; i--){
                String readstr = "";
                if( neomsgs[i].isSeen() )
                   readstr = "../images/icon/mail_read.gif";
                else
                   readstr = "../images/icon/mail_new.gif";


	            // A message whose number cannot be read is skipped entirely, because the links and
	            // the checkbox need it.
	            try{
	                m_number = neomsgs[i].getMessageNumber();
	            } catch (Exception e ) { continue;  }

	            // A null or blank subject, or any failure while reading or decoding it, shows the
	            // no-subject placeholder.
	            try{
                    m_subject = neomsgs[i].getSubject();
                    if (m_subject == null || m_subject.trim().length() < 1)
                        m_subject = "[无主题]";
                    else if( ! isWinOS )
                	    m_subject = TextUtils.isoToGbk( m_subject );

	            }catch(Exception e){ m_subject = "[无主题]";}

	            // The subject is truncated before its angle brackets are escaped, so an escape
	            // sequence is never cut in half. Unread subjects are cut at 36 bytes because the
	            // bold tags take space, and read subjects at 38.
	            if(! neomsgs[i].isSeen() ) {
	                m_subject = TextUtils.truncateBytesWithMark(m_subject,36,true);
	                m_subject = "<b>"+TextUtils.escapeAngleBrackets(m_subject)+"</b>";
	            } else {
	            	m_subject = TextUtils.truncateBytesWithMark(m_subject,38,true);
	            	m_subject = TextUtils.escapeAngleBrackets(m_subject);
	            }

	            // Drafts, matched by the bare name tempbox, reopen in compose.jsp. Other folders
	            // open mail_view.jsp with i and p so the viewer can return to the same page.
	            String subject = "";
	            if( originFolder.equalsIgnoreCase("tempbox")) {
	                subject = "./compose.jsp?action=tempbox&folder=" + TextUtils.urlEncode(originFolder) + "&msgno=" + m_number;
	            } else {
	               subject = "./mail_view.jsp?folder=" + TextUtils.urlEncode(originFolder) + "&msgno=" + m_number + "&i=" + itemPerPage + "&p=" + pageNumber;
	            }

            	// Removes enclosing angle brackets, so "<x>" becomes "x". If a < remains, as in
            	// "Name <x>", only the display name is kept.
            	String m_b_tmp = neomsgs[i].getFrom().trim();
            	if(m_b_tmp.startsWith("<") && m_b_tmp.endsWith(">"))
                    m_b_tmp = m_b_tmp.substring(1,m_b_tmp.length()-1);
	            if(m_b_tmp.indexOf("<") != -1)
    	        	m_b_tmp = MailUtils.extractDisplayName(m_b_tmp);

	            m_body =  m_b_tmp;

	            // get the first recipient
	            String[] strTo = neomsgs[i].getToAddresses();
	            // Only the first recipient is used, trimmed and stripped of enclosing angle
	            // brackets; it is shown only for the sent folder.
	            if (strTo != null && strTo.length > 0)
		        {
                    m_to = TextUtils.blankToEmpty(strTo[0]).trim();
                    if (m_to.startsWith("<") && m_to.endsWith(">"))
                        m_to = m_to.substring(1, m_to.length()-1);
                }
                // Decoding happens before truncation, so the byte limit applies to the GBK text.
                if(! isWinOS) {
                	m_body = TextUtils.isoToGbk(m_body);
                	m_to = TextUtils.isoToGbk(m_to);
                }
                // The sender is cut to 20 bytes; the recipient is cut to 11 bytes later, when it
                // is printed.
                m_body = TextUtils.truncateBytesWithMark(m_body, 20, true);

            	int size = neomsgs[i].getSize();
                out.write("\r\n                          <tr align=center bgcolor=\"");
                // Alternates white and titleBack by array index; the reversed loop keeps the
                // stripes alternating.
                out.print((i%2 == 0) ? "#ffffff" : titleBack );
                out.write("\">\r\n                            <td class=\"t1\" align=center>\r\n                            ");
                // A priority value below 3 shows the alarm icon instead of the read or unread
                // icon.
                if(neomsgs[i].getPriority() < 3) {
                out.write("\r\n                                <img src=\"../images/icon/alarm.gif\">\r\n                            ");
                }else{
                out.write("\r\n                                <img src=\"");
                out.print(readstr);
                out.write("\" width=\"12\">\r\n                            ");
                }
                out.write("\r\n                            </td>\r\n                            <td height=22 class=\"t1\" align=center>\r\n                              <input type=\"checkbox\" name=\"number[]\" value=\"");
                // Holds the message number, which getSelectedList joins into the itemlist sent to
                // the action pages.
                out.print(neomsgs[i].getMessageNumber());
                out.write("\">\r\n                            </td>\r\n                            <td class=\"t1\" align=center>\r\n                            ");
                // Messages whose structure is multipart/mixed get the attachment marker.
                if(neomsgs[i].isMultipartMixed()) {
                out.write("\r\n                                <img src=\"../images/icon/plus.gif\" width=\"8\" height=\"16\">\r\n                            ");
                }else{
                out.write("\r\n                                &nbsp;\r\n                            ");
                }
                out.write("\r\n                            </td>\r\n                            <td class=\"t1\" align=left ><a href=\"");
                out.print(subject);
                out.write('"');
                out.write('>');
                out.print(m_subject);
                out.write("</td>\r\n                            ");

                            // In the sent folder the column links to compose.jsp addressed to the
                            // first recipient. It shows at most 11 bytes of the address with
                            // double quotes removed and angle brackets escaped.
                            if(originFolder.equalsIgnoreCase(folderPrefix + "sentbox")){
                            
                out.write("\r\n                            <td class=\"t1\" align=center><a href=\"./compose.jsp?folder=");
                out.print(TextUtils.urlEncode(originFolder));
                out.write("&action=toaddress&msgno=");
                out.print(m_number);
                out.write("&to=");
                out.print(TextUtils.urlEncode(m_to));
                out.write('"');
                out.write('>');
                out.print(TextUtils.escapeAngleBrackets(TextUtils.replaceAll(TextUtils.truncateBytesWithMark(m_to,11,true), "\"", "")));
                out.write("</a></td>\r\n                            ");

                            }else{
                            
                // Every other folder links to compose.jsp addressed to the sender, using the
                // already truncated sender text.
                out.write("\r\n                            <td class=\"t1\" align=center><a href=\"./compose.jsp?folder=");
                out.print(TextUtils.urlEncode(originFolder));
                out.write("&action=toaddress&msgno=");
                out.print(m_number);
                out.write("&to=");
                out.print(TextUtils.urlEncode(m_body));
                out.write('"');
                out.write('>');
                out.print(TextUtils.escapeAngleBrackets(TextUtils.replaceAll(m_body, "\"", "")));
                out.write("</a></td>\r\n                            ");

                            }
                            
                out.write("\r\n                            <td class=\"t1\" align=center>");
                // The sent time is in seconds and is multiplied by 1000 for Timestamp. The first
                // 16 characters of its yyyy-mm-dd hh:mm:ss.f form give yyyy-mm-dd hh:mm in the
                // JVM's default time zone.
                out.print(new Timestamp(neomsgs[i].getSentTime() * 1000L).toString().substring(0, 16));
                out.write("</td>\r\n                            <td class=\"t1\" align=center>");
                // Formats the raw message size in the same way as the quota figures at the bottom.
                out.print(TextUtils.formatFileSize((double) size));
                out.write("</td>\r\n                          </tr>\r\n                       ");
}
                       } else {
        // Shown only when the folder has no messages at all.
        out.println("<td class=t1 bgcolor=white align=center colspan=10> 邮件不存在.</td>");
      }

      out.write("\r\n\r\n                          <tr>\r\n                            <td colspan=10><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=10 bgcolor=\"");
      out.print(toolbarTopLine);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td align=center colspan=10>                  \r\n                  <table border=0 cellpadding=0 cellspacing=5 class=\"t1\">\r\n                    <tr><td>\r\n                    ");

                    // Shows one block of pageCount links. With 23 pages on page 12, first links to
                    // 1, prev to 10, pages 11 to 20 are linked with 12 in red, next goes to 21 and
                    // last to 23.
                    int i = 0;
                    // On page 1 the first and previous buttons are plain images with no link.
                    if(pageNumber == 1)
                      out.print("<img src=../images/button/t_first.gif border=0 width=51 height=20></td><td><img src=../images/button/t_prev.gif border=0></td>");
                    else {
                      out.print("<a href='javascript:movePage(1)'><img src=../images/button/t_first.gif border=0></a></td><td>");
                      // Previous jumps to the last page of the previous block; in block 1 it is a
                      // plain image.
                      if(current_block == 1)
                        out.print("<img src=../images/button/t_prev.gif border=0 width=51 height=20 ></td>");
                      else
                        out.print("<a href='javascript:movePage("+ ((current_block-1) * pageCount ) +")'><img src=../images/button/t_prev.gif border=0 width=51 height=20></a></td>");
                    }
                    out.print("<td align=center>&nbsp;&nbsp;");
                    // In the last block the full span of pageCount numbers is still printed; pages
                    // past totalPage appear grey and unlinked, so block 3 of 23 pages shows 24 to
                    // 30 in grey.
                    if(current_block== block_count) {
                      for( i=(current_block-1) * pageCount + 1; i<(current_block * pageCount)+1; i++) {
                        if (i <= totalPage) {
                            if (i == pageNumber) {
                                out.print("<font color=red>["+ (i) +"]</font>");
                            } else {
                                out.print("<a href='javascript:movePage("+ (i) +")'>["+ (i) +"]</a>");
                            }
                        } else {
                            out.print("<font color='#dddddd'>["+ (i) +"]</font>");
                        }
                      }
                    }
                    else {
                      // Blocks before the last are always full, so each number is linked except
                      // the current page.
                      for( i=(current_block-1) * pageCount + 1; i<(current_block * pageCount)+1; i++) {
                        if (i == pageNumber) {
                           out.print("<font color=red>["+ (i) +"]</font> ");
                        } else {
                           out.print("<a href='javascript:movePage("+ (i) +")'>["+ (i) +"]</a> ");
                        }
                      }
                    }
                    out.print("&nbsp;&nbsp;</td><td>");
                    // On the last page next and last are plain images; a pageNumber past totalPage
                    // still gets the links.
                    if(pageNumber == totalPage)
                      out.print("<img src=../images/button/t_next.gif border=0 width=51 height=20></td><td><img src=../images/button/t_last.gif border=0 width=51 height=20></td>");
                    else {
                      // Next jumps to the first page of the following block; in the last block it
                      // is plain, while last stays linked.
                      if (current_block == block_count)
                          out.print("<img src=../images/button/t_next.gif border=0 width=51 height=20></td><td>");
                      else
                          out.print("<a href='javascript:movePage("+ ( (current_block * pageCount) +1) +")'><img src=../images/button/t_next.gif border=0 width=51 height=20></a></td><td>");

                      out.print("<a href='javascript:movePage("+ (totalPage) +")'><img src=../images/button/t_last.gif border=0 width=51 height=20></a></td>");
                    }
                    
      out.write("\r\n                    </tr>\r\n                  </table><br>\r\n                          </td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=10 bgcolor=\"");
      out.print(toolbarTopLine);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=10><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=10 bgcolor=eeeeee class=\"t1\" height=25>\r\n                              <table border=0 cellpadding=0 cellspacing=0>\r\n                                <tr>\r\n                                  <td width=\"17\"><img src=../images/conf/tbullet_b.gif></td>\r\n                                  <td class=\"t1\" valign=bottom>\r\n                                    <font class=blue>未读邮件数: ");
      // The unread and total counts come from the open folder, not from the page or search result.
      out.print(mailFolder.getUnreadCount());
      out.write(", 总邮件数: ");
      out.print(mailFolder.getMessageCount());
      out.write(",\r\n                                      剩余空间: ");
      // Free space is derived from the fixed 100 MB quota set above, so it goes negative once
      // usage passes the quota.
      out.print(TextUtils.formatFileSize((double)freeSize));
      out.write(", 已使用空间: ");
      out.print(TextUtils.formatFileSize((double)usedSize));
      out.write("</font>\r\n                                  </td>\r\n                                </tr>\r\n                              </table>\r\n                            </td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=10><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=10 bgcolor=\"");
      out.print(toolbarTopLine);
      out.write("\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td colspan=10><img src=\"../images/table/p_dot.gif\" width=825 height=5 border=0></td>\r\n                    </tr>\r\n");
      // form_forward posts to compose.jsp and carries the folder and pop_id, so the composer knows
      // where the forwarded messages come from.
      out.write("\r\n                    </form>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=20 border=0></td>\r\n              </tr>\r\n            </table>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\r\n      <img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\r\n\t</tr>\r\n</table>\r\n\r\n<!------------------------------- FORM ---------------------------------------->\r\n<form name=form_forward method=post action=\"./compose.jsp\">\r\n    <input type=hidden name=action>\r\n    <input type=hidden name=folder value=\"");
      out.print(TextUtils.escapeDoubleQuotes(originFolder));
      out.write("\">\r\n    <input type=hidden name=pop_id value=\"");
      out.print(popId);
      out.write("\">\r\n    <input type=hidden name=attachmsgs>\r\n    <input type=hidden name=msgno>\r\n</form>\r\n<form name=form_memberlist method=post action=");
      // form_memberlist posts back to this page's URI; movePage and doFilterMail fill in
      // pageNumber and op before submitting.
      out.print(requestURI);
      out.write(">\r\n    <input type=hidden name=folder value=\"");
      out.print(TextUtils.escapeDoubleQuotes(originFolder));
      out.write("\">\r\n    <input type=hidden name=itemPerPage value=\"");
      out.print(itemPerPage);
      out.write("\">\r\n    <input type=hidden name=pageNumber value=\"");
      out.print(pageNumber);
      // frm_parse targets the mail_send iframe, so sending the password request does not replace
      // this page.
      out.write("\">\r\n    <input type=hidden name=op value=\"\">   \r\n</form>\r\n<iframe name=mail_send src=\"\" scrolling=\"No\" height=22 width=100%  frameborder=\"0\"></iframe></td>\r\n<form name=frm_parse method=\"post\" target=\"mail_send\" action=\"send_pass.jsp\" >\r\n    <input type=hidden name=\"user_id\" value=\"");
      out.print(cif);
      out.write("\">\r\n    <input type=hidden name=\"mail_id\" value=\"");
      out.print(mailId);
      out.write("\">    \r\n</form>\r\n\r\n<!------------------------------- FORM END ------------------------------------>\r\n");

// The folder is closed before its session connection, and errors from either are ignored so that
// the closing script is still written. Neither is reached when the page body exits early.
try {mailFolder.closeFolder(); } catch (Exception e) {  }
try {mailSession.closeConnection(); } catch (Exception e) {  }


      // Returning false for keyCode 13 on keydown suppresses Enter, so typing in the search fields
      // cannot submit a form by accident.
      out.write("\r\n<script>\r\nfunction getKey(keyStroke) {   \r\n    isNetscape=(document.layers);\r\n    eventChooser = (isNetscape) ? keyStroke.which : event.keyCode;    \r\n    if(eventChooser == 13){\r\n    \treturn false;\r\n    }\r\n}\r\ndocument.onkeydown  = getKey ;\r\n\r\n</script>\r\n</body>\r\n</html>\r\n");

    } catch (Exception e) {
          }

    } catch (Throwable t) {
      // The inner catch takes every Exception, so only Errors and failures during setup before it
      // reach here. SkipPageException ends the page quietly; anything else clears the unflushed
      // buffer and goes to the error page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns and redirects.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

/*
 * Renders one page of the signed-in user's short-message box for the tab picked by the status
 * parameter (0, 1, 5 or 2), with per-row reply and open links, paging, and save and delete
 * buttons. _jspService checks the user, reads status and page_num, asks GroupDao for one page of
 * ChatMemoObj rows and the total count, works out page and page-group numbers, then writes the
 * client script and HTML in one pass. The buttons post the checked ids to ch_memobox_result.jsp,
 * and paging resubmits the hidden rform to this page with status kept. Names and subject text pass
 * through escapeHtml before printing, and the page context taken at the start is released in
 * finally.
 */
package jsp.message;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.ChatMemoObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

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

/**
 * JSP: ch_memobox.jsp
 * Message/SMS inbox with tabs for:
 *   - New messages (status=0)
 *   - Read messages (status=1)
 *   - Sent messages (status=5)
 *   - Saved messages (status=2)
 * Also provides navigation to SMS box tabs.
 * Displays messages with sender, receiver, time, status, read time, content, and a reply action.
 * Supports selecting, deleting, saving, and deleting all messages.
 * Supports paging via listmanage.jsp.
 */
public final class ch_005fmemobox_jsp extends HttpJspBase implements JspSourceDependent {

    /**
     * Shared by every instance; it supplies the PageContext that each request borrows in
     * _jspService and hands back in finally.
     */
    private static final JspFactory jspFactory = JspFactory.getDefaultFactory();
    private static List dependants;

    private ExpressionFactory expressionFactory;
    private AnnotationProcessor annotationProcessor;

    public Object getDependants() {
        return dependants;
    }

    /**
     * Runs once per servlet instance before any request, so both lookups hit the servlet context
     * only once rather than on each request.
     */
    public void _jspInit() {
        expressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        annotationProcessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
    }

    /**
     * Replaces the five characters that carry meaning in HTML markup or quoted attributes with
     * entities and copies every other character unchanged, so "a<b" becomes "a&lt;b". A null input
     * gives null back, not an empty string.
     */
    private static String escapeHtml(String text) {
        if (text == null) return null;
        // Reserves 16 spare chars on top of the input length, since each replaced character grows
        // by three to five chars; the builder still grows past that if needed.
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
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

    /**
     * Handles every request. A missing user ends the request early, and any other exception except
     * SkipPageException clears the buffered output and goes to the page's error handling.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        PageContext pageContext = null;
        jsp.message.ch_005fmemobox_jsp _jspx_this = this;
        ServletContext application = null;
        ServletConfig config = null;
        HttpSession session = null;
        JspWriter out = null;

        try {

            // Must run before the page context asks for its writer, or the gb2312 charset would
            // not apply to the output written below.
            response.setContentType("text/html;charset=gb2312");

            // Create PageContext 
            pageContext = jspFactory.getPageContext(this, request, response, null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            out.write('\n');

            /* Authenticate user */
            Integer uid = SessionHelper.requireUserId(request, response);
            if (uid == null) return;

            // Passed as the last argument of both listMemos and countMemos, so the rows shown and
            // the total count are filtered the same way and the page count stays in step with the
            // list.
            Integer receiver = SessionHelper.getClientId2(request);

            // Only index 5 feeds this page's markup, as the header border cell colour; index 3 is
            // fetched again further down for the header background.
            String[] colors = SessionHelper.getSkinColorsForRequest(request);
            String bgcolor = colors[2];
            String bgcolor5 = colors[3];
            String bgcolor2 = colors[5];

            String uidStr = uid.toString();
            // Rows per page. The same value sizes the query below and the total-page sum, so the
            // page count matches what listMemos returns.
            int MAX_LINE = 10;
            GroupDao groupDao = CommunityFactory.createCommunityService();

            // A missing status gives 0, the new-messages tab; a missing or unparseable page_num
            // gives page 1.
            int status = TextUtils.getIntParam(request, "status", 0);
            int sg = TextUtils.parseIntSafe(request.getParameter("page_num"), 1);
            List listcommunity = groupDao.listMemos(uidStr, status, MAX_LINE, sg, receiver);
            int dbcount = 0;
            int ifcount = groupDao.countMemos(uidStr, status, receiver);
            // An empty result sets the current page to 0, and that 0 is what the footer shows and
            // what goes to listmanage.jsp.
            if (listcommunity.size() == 0) {
                sg = 0;
            }

            int PGRP_NUM = 10;
            // One-based page group of PGRP_NUM pages each, e.g. page 12 gives (11)/10+1 = 2. With
            // sg = 0, Java's truncating division gives (-1)/10 = 0, so the group is 1.
            int nowpage_group = (sg - 1) / PGRP_NUM + 1;
            // Total pages is the count divided by page size, rounded up: 23 rows gives 2 with
            // remainder 3, so 3 pages; 20 rows gives exactly 2; 0 rows gives 0.
            int nmax = ifcount / MAX_LINE;
            int nmax1 = ifcount % MAX_LINE;
            if (nmax1 > 0 && ifcount % MAX_LINE < MAX_LINE) nmax = nmax + 1;
            // Number of page groups, e.g. 11 pages gives (10)/10+1 = 2 groups. With 0 pages,
            // truncation again gives 1.
            int total_pgroup = (nmax - 1) / PGRP_NUM + 1;

            out.write("\n<SCRIPT type=text/javascript src=\"");
            out.print(request.getContextPath());
            out.write("/common/js/function.js\" ></SCRIPT>\n<script>\nfunction popup_memo(receiver) {   \n    var winopts = \"dialogHeight:285px; dialogWidth:455px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\n    var popWindow = window.showModalDialog(\"");
            out.print(request.getContextPath());
            out.write("/open_sort.jsp?type=21&receiver=\"+receiver, null , winopts);   \n}\n\n");
            // select_all flips one shared flag each time it is called and sets every checkbox
            // named memo_id to it, so a second click clears what the first one checked.
            out.write("var check_foo = false;\n  function select_all() {\n    if (check_foo == true) {\n      check_foo = false;\n    } else {\n      check_foo = true;\n    }\n    for( var i=0; i< document.memobox.elements.length; i++) {\n      var ele = document.memobox.elements[i];\n      if(ele.name == 'memo_id')\n        ele.checked = check_foo;\n    }\n}\n\nfunction doTooltip(evt,txt) {\nvar tip = '<TABLE BGCOLOR=\"#FFFFCC\"  CELLSPACING=\"0\" CELLPADDING=\"1\" BORDER=\"0\"><TR class=c8><TD align=center>' + txt  + '</TD></TR></TABLE>'\n\n// Netscape 4+\nif (document.layers) {\n        document.tooltip.document.write(tip)\n        document.tooltip.document.close()\n        document.tooltip.left = evt.pageX + 8\n        document.tooltip.top = evt.pageY + 8\n        document.tooltip.visibility = \"show\"\n}\n// IE 4+\nif (document.all) {\n        document.all.tooltip.innerHTML = tip\n\n        var x = event.clientX ;\n        var y = event.clientY ;\n\n\n            document.all.tooltip.style.top = y - 10;\n");
            // check_value joins the memo_id attribute of the checked boxes, or of all boxes when
            // option is "all", with a trailing "*" after each, e.g. ids 7 and 9 become "7*9*". It
            // reads the custom memo_id attribute printed on each row's checkbox, not the value
            // attribute.
            out.write("\n        document.all.tooltip.style.left = x + 10 ;\n\n        //document.all.tooltip.style.pixelLeft = evt.offsetX + 8\n        //document.all.tooltip.style.pixelTop = evt.offsetY + 8\n        document.all.tooltip.style.visibility = \"visible\"\n}\n}\n\nfunction hideTip() {\nif (document.layers) {\n        document.tooltip.visibility = \"hide\"\n}\n\nif (document.all) {\n                document.all.tooltip.style.visibility = \"hidden\"\n}\n}\n\nfunction check_value(form_name , option){\nvar send_value = \"\";\nvar item_length = document.all(form_name).length ;\nvar parent = document.all(form_name);\n\n\tfor(var i = 0 ; i < item_length ; i++){\n\t\tif(parent.item(i).getAttribute(\"type\") == \"checkbox\"  ){\n\t\t\tif(parent.item(i).checked && option != \"all\"){\n\t\t\t\tsend_value = send_value + parent.item(i).getAttribute(\"memo_id\") + \"*\" ;\n\n\t\t\t}else if(option == \"all\"){\n                                send_value = send_value + parent.item(i).getAttribute(\"memo_id\") + \"*\" ;\n\n                        }\n\t\t}\n\t}\n        return send_value;\n\n}\n\nfunction memo_del(){\n");
            // Each action below embeds the current status in the result URL, so the result page
            // knows which tab the ids came from.
            out.write("\n    document.memobox.action='ch_memobox_result.jsp?op=delete&status=");
            out.print(status);
            // deleteall sends only the status and no id list.
            out.write("&indexnum='+check_value('memobox', '');\n    document.memobox.submit();\n}\n\nfunction memo_delall(){\n\n    document.memobox.action='ch_memobox_result.jsp?op=deleteall&status=");
            out.print(status);
            // Unlike memo_del, this asks for confirmation and sends every row's id whether checked
            // or not.
            out.write("';\n    document.memobox.submit();\n}\n\nfunction memo_alldel() {\n    if(confirm('确定删除?')) {\n        //window.open( 'ch_memodel.jsp?indexnum='+check_value('memobox', 'all') , \"room_make_form\" ,  \"toolbar=0, location=0, directories=0,status=0,menubar=0,scrollbars=0,resizable=0,copyhistory=0,width=290,height=127 , top=100, left=100\");\n\tdocument.memobox.action='ch_memobox_result.jsp?op=delete&status=");
            out.print(status);
            out.write("&indexnum='+check_value('memobox', 'all');\n        document.memobox.submit();\n    }\n}\nfunction memo_save(){\n\n    document.memobox.action='ch_memobox_result.jsp?op=save&status=");
            out.print(status);
            // submit_page writes the chosen page into the hidden rform at the end of the page and
            // posts it back here; rform also carries status, so paging stays on the same tab.
            out.write("&indexnum='+check_value('memobox', '');\n    document.memobox.submit();\n}\nfunction black_add(id){\n    url = \"black_add_win.jsp?regi_id=\"+id ;\n    window.open( url,\"black_add\",\"toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=no,resizable=no,width=450,height=365,left=300,top=300, screenX=10, screenY=10\");\n}\nfunction submit_page(page_num) {\n    document.rform.page_num.value = page_num;\n    document.rform.submit();\n}\nfunction open_contentold(indexnum){\n    url = \"ch_open_content.jsp?indexnum=\"+indexnum;\n    window.open(url , \"open_content\" ,  \"toolbar=0, location=0, directories=0,status=0,menubar=0,scrollbars=auto,resizable=0,left=300,top=300, copyhistory=0,width=418,height=350\");\n}\n\nfunction open_content(indexnum){\n        var info = new Object ();     \n\tvar winopts = \"dialogHeight:385px; dialogWidth:408px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\n\t//var popWindow = window.showModalDialog(\"ch_open_content.jsp?indexnum=\"+indexnum, info , winopts);\n");
            out.write("\tvar mfopts=\"top=200,left=280,dialog=yes,modal=yes,width=408,height=355,resizable=no\"; \n\t//var popWindow = window.showModalDialog(\"");
            out.print(request.getContextPath());
            out.write("/open_sort.jsp?type=62&indexnum=\"+indexnum, info , winopts);\n\tpopupDialog(\"");
            out.print(request.getContextPath());
            // After popupDialog returns, open_content reloads this page with the same status, so a
            // message just opened shows its new read state.
            out.write("/open_sort.jsp?type=62&indexnum=\"+indexnum, info , winopts,mfopts);\n\t\n\twindow.location=\"ch_memobox.jsp?status=");
            out.print(status);
            // open_contentchat opens the same content URL in a modal dialog but does not reload
            // the list afterwards.
            out.write("\";\n\t\n        return ;\n}\n\nfunction open_contentchat(indexnum){\n        var info = new Object ();     \n\tvar winopts = \"dialogHeight:405px; dialogWidth:408px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\n\tvar popWindow = window.showModalDialog(\"");
            out.print(request.getContextPath());
            out.write("/open_sort.jsp?type=62&indexnum=\"+indexnum, info , winopts);\n\t\t\n        return ;\n}\n</script>\n\n<html>\n<head>\n<title>:::JGQ KMS::: </title>\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\n<link type=\"text/css\" rel=\"STYLESHEET\" href=\"");
            out.print(request.getContextPath());
            out.write("/js/classic.css\">\n<script type=\"text/javascript\" src=\"");
            out.print(request.getContextPath());
            out.write("/js/coolbuttons.js\"></script>\n<script type=\"text/javascript\" src=\"");
            out.print(request.getContextPath());
            out.write("/js/user_function_box.js\"></script>\n<script type=\"text/javascript\" src=\"");
            out.print(request.getContextPath());
            out.write("/js/replace.js\"></script>\n");
            out.print(WebScriptHelper.frameLoginScript(request, response));
            out.print(WebScriptHelper.shortcutKeyScripts(request));
            out.write("\n\n</head>\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");
            out.print(WebScriptHelper.contextMenuBlockAttr());
            out.write(" bgcolor=#ffffff>\n<DIV ID=\"tooltip\" STYLE=\"border-style:solid;border-width:1; border-color:black ;position:absolute; visibility:hidden; z-index:10 \"></DIV>\n");
            // Both includes flush first and write into the same buffered output at this spot in
            // the page.
            JspRuntimeLibrary.include(request, response, "../user_box.jsp", out, true);
            out.write("\n<table cellpadding=0 cellspacing=0 border=0 width=950 height=100%>\n");
            JspRuntimeLibrary.include(request, response, "/mail/side_mail_menu.jsp", out, true);
            // The memobox form opened here wraps the message rows, so their checkboxes are the
            // elements that select_all and check_value walk.
            out.write("\n\t<td width=597 valign=top>\n<form name=memobox method=post action= >\n\t\t\t<table cellpadding=0 cellspacing=0 border=0>\n\t\t\t\t<tr>\n\t\t\t\t\t<td><img src=\"../images/table/p_dot.gif\" width=825 height=15 border=0></td>\n\n          <td rowspan=2>&nbsp;</td>\n\t\t\t\t</tr>\n\t\t\t\t<tr>\n\t\t\t\t\t<td width=825>\n\n            <table cellpadding=0 cellspacing=0 border=0>\n\n              <tr>\n                <td bgcolor=");
            out.print(bgcolor2);
            out.write(" >\n                  <table cellpadding=1 width=825 cellspacing=1 border=0>\n                    <tr>\n                      <td bgcolor=\"");
            out.print(SessionHelper.getSkinColorsForRequest(request)[3]);
            out.write("\" height=25 class=\"t4\" valign=middle>\n                        <table width=100% cellpadding=1 cellspacing=1 border=0>\n                          <tr>\n                            <td width=24 align=right><img src=../images/icon/conf_folder-1.gif>\n                            ");
 
            /* set tab image */
            String pic1="memo_tab_1.gif";
            // Defaults are the unselected images for the four memo tabs, in the order the links
            // are written: status 0, 1, 5, then 2.
            String pic2="memo_tab-2.gif";
            String pic3="memo_tab_11.gif";
            String pic4="memo_tab_3.gif";
            String box="新短消息";
            // The status picks which single tab image is swapped for its highlighted version and
            // which label the header shows. Any other value leaves all four tabs unselected and
            // keeps the new-messages label.
            if ( status == 0 ) {
                pic1="memo_tab_01.gif";
                box ="新短消息";
            }else if (status==1) {
                pic2="memo_tab_02.gif";
                box ="已读短消息";
            }else if (status==2) {
                pic4="memo_tab_03.gif";
                box ="保存短消息";
            }else if (status==5) {
                pic3="memo_tab_011.gif";
                box ="已发短消息";
            }

            out.write("\n                            <td class=\"t1\" width=\"140\">短消息 &gt;");
            out.print(box);
            out.write("</td>\n                            <td class=\"t1\" width=\"406\">\n\n                            </td>\n\n                          </tr>\n                        </table>\n                      </td>\n                    </tr>\n                  </table>\n                </td>\n              </tr>\n              <tr>\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=2 border=0></td>\n              </tr>\n              <tr>\n               <td>\n                  <table width=100% cellpadding=1 cellspacing=1 border=0>\n                    <tr>\n                      <td align=right><a href=ch_sendmemo.jsp><img src=\"../images/button/address_memo.gif\" width=\"88\" height=\"20\" border=0></a></td>\n                    </tr>\n                  </table>\n                </td>\n              </tr>\n              <tr>\n                <td>\n                  <table cellpadding=0 cellspacing=0 border=0>\n                    <tr align=left>\n                      <td>\n                      \n                        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
            out.write("                          <tr>\n                            <td width=\"77\"><a href=ch_memobox.jsp?status=0><img src=\"../images/");
            out.print(pic1);
            out.write("\" width=\"76\" height=\"18\" border=0></a></td>\n                            <td width=\"77\"><a href=ch_memobox.jsp?status=1><img src=\"../images/");
            out.print(pic2);
            out.write("\" width=\"76\" height=\"18\" border=0></a></td>\n                            <td width=\"77\"><a href=ch_memobox.jsp?status=5><img src=\"../images/");
            out.print(pic3);
            out.write("\" width=\"76\" height=\"18\" border=0></a></td>\n                            <td width=\"77\"><a href=ch_memobox.jsp?status=2><img src=\"../images/");
            out.print(pic4);
            out.write("\" width=\"76\" height=\"18\" border=0></a></td>\n                            <td width=\"77\"><a href=ch_smsbox.jsp?status=0><img src=\"../images/memo_tab_12.gif\" width=\"76\" height=\"18\" border=0></a></td>\n                            <td width=\"77\"><a href=ch_smsbox.jsp?status=3><img src=\"../images/mail_tab_1.gif\" width=\"76\" height=\"18\" border=0></a></td>\n                            <td width=\"77\"><a href=ch_smsbox.jsp?status=1><img src=\"../images/fax_tab_1.gif\" width=\"76\" height=\"18\" border=0></a></td>\n                            <td width=\"*\"><a href=ch_smsbox.jsp?status=9><img src=\"../images/queue_tab_1.gif\" width=\"76\" height=\"18\" border=0></a></td>\n                          </tr>\n                        </table>\n                      </td>\n                    </tr>\n                    <tr>\n                      <td colspan=6 bgcolor=\"#000000\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\n                    </tr>\n                    <tr>\n                      <td colspan=6><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\n");
            out.write("                    </tr>\n                    <tr>\n                      <td colspan=6>\n                        <table cellpadding=0 cellspacing=0 border=0>\n                          <tr>\n                            <td width=33 class=\"t3\" align=center bgcolor=\"#8FB0CF\">&nbsp;</td>\n                            <td width=33 height=22 class=\"t3\" align=center bgcolor=\"#8FB0CF\"><a href=\"javascript:select_all()\"><img src=../images/button/selectall.gif border=0></a></td>\n                            <td width=80 class=\"t3\" align=center bgcolor=\"#8FB0CF\">发送者</td>\n                             <td width=80 class=\"t3\" align=center bgcolor=\"#8FB0CF\">接收者</td>\n                            <td width=100 class=\"t3\" align=center bgcolor=\"#8FB0CF\">接收时间</td>\n                             <td width=33 class=\"t3\" align=center bgcolor=\"#8FB0CF\">状态</td>\n                             <td width=100 class=\"t3\" align=center bgcolor=\"#8FB0CF\">阅读时间</td>\n                            <td width=280 class=\"t3\" align=center bgcolor=\"#8FB0CF\">内容</td>\n");
            out.write("                            \n                          </tr> \n");
 
// An empty page writes one placeholder row and skips the per-row loop, including the DateHelper
// below.
if (listcommunity.size()==0) {                         

            out.write("\n     <tr height=50 bgcolor=white>\n          <td colspan=\"7\" align=\"center\"><font size=2 color=black>没有短消息.</font></td>\n     </tr>\n");

} else {
	DateHelper dh = new DateHelper();

	for (int i=0; i < listcommunity.size() ;i++ ) {
		ChatMemoObj pc =(ChatMemoObj )listcommunity.get(i);

		String content ="";
		String s = "";
        String senduser="";
        String recuser="";

            /* if senduser==0, it means the admin */
		if (pc.getSender()!=null&&pc.getSender().intValue()==0) {
            senduser ="管理员";
        } else {
		    senduser = SystemLookup.getUser(pc.getSender()).getName();
            // A looked-up user with no name is shown under a fixed placeholder label instead of a
            // blank cell.
            if (senduser == null) { 
                senduser = "已删除"; 
            }
        }
			
		// The receiver gets no zero check, so every receiver id goes through SystemLookup.
		recuser = SystemLookup.getUser(pc.getReceiver()).getName();

             if (recuser == null) { 
                recuser = "已删除"; 
            }
            // The title is shown when present and non-empty, otherwise the body. Either one is
            // passed through TextUtils.truncateBytesWithMark with limit 40.
            if (pc.getTitle()!= null  && !pc.getTitle().equals("")) { 
                s = TextUtils.truncateBytesWithMark(pc.getTitle(),  40, true);
            }else{
                s = TextUtils.truncateBytesWithMark(pc.getContent(),  40, true);
            }
        // Any status other than 1 shows the unread label; the same status==1 test decides whether
        // the read-time cell is filled.
        String status2="未读";
		if (pc.getStatus().intValue()==1) {
                    status2="已读";
		}	
                content ="#ffffff";
                String bgcolor7="#ffffff";
		// Alternates row shading by index within the page: row 0 is white, row 1 is #DCEAF5, row 2
		// white again. The colour goes into every cell's bgcolor.
		if (i%2==0) {
			content = "#ffffff";
		} else {
			content = "#DCEAF5";
		}
        
        String whichfunc="open_content";
        // Rows whose popup flag is 0 open through open_contentchat, with no reload. A null flag or
        // any other value uses open_content, which reloads the list after the dialog.
        if (pc.getIfpopup()!=null&&pc.getIfpopup().intValue()==0) {
        	whichfunc="open_contentchat";
        }

            out.write("\n                         <tr>\n                            <td class=\"t1\" align=center width=\"33\" bgcolor=\"");
            out.print(content);
            out.write("\"><a href='#' onclick=javascript:popup_memo('");
            out.print(pc.getSender());
            out.write("') ><img src=\"../images/icon/memo_reply.gif\" width=\"20\" height=\"20\" border=0 onMouseOut=\"hideTip() \" onMouseOver=\"doTooltip(event,'发送回复')\"></a></td>\n                            <td height=22 class=\"t1\" align=center width=\"33\" bgcolor=\"");
            out.print(content);
            // The memo id is printed twice, as value and as the custom memo_id attribute;
            // check_value reads the attribute, so both are needed.
            out.write("\">\n                              <input type=checkbox name=\"memo_id\" value=");
            out.print(pc.getMemoId());
            out.write(" memo_id=");
            out.print(pc.getMemoId());
            out.write(">\n                            </td>\n                            <td class=\"t1\" align=center width=\"80\" bgcolor=\"");
            out.print(content);
            out.write("\"><a href='#' onclick=\"javascript:show_user_function('");
            out.print(pc.getSender());
            out.write("',0) ; return false\">");
            // Names are escaped here, while the numeric sender and receiver ids in the onclick
            // handlers are printed as they come.
            out.print(escapeHtml(senduser));
            out.write("</a></td>\n                             <td class=\"t1\" align=center width=\"80\" bgcolor=\"");
            out.print(content);
            out.write("\"><a href='#' onclick=\"javascript:show_user_function('");
            out.print(pc.getReceiver());
            out.write("',0) ; return false\">");
            out.print(escapeHtml(recuser));
            out.write("</a></td>\n                            <td class=\"t1\" width=\"100\" bgcolor=\"");
            out.print(content);
            out.write("\"");
            // Writes character code 32, a space, between the attribute and the closing bracket.
            out.write(32);
            out.write('>');
             // Shows the first 16 characters of the sent time's string form; a shorter string
             // would make substring throw, and the catch block would then handle it.
             out.print(pc.getSended().toString().substring(0,16)); 
            out.write("</td>\n                             <td class=\"t1\" width=\"30\" bgcolor=\"");
            out.print(content);
            out.write("\" ><a href=\"javascript:");
            out.print(whichfunc);
            out.write('(');
            out.write('\'');
            out.print(pc.getMemoId());
            out.write("')\">");
            out.print(status2);
            out.write("</a></td>\n                             <td class=\"t1\" width=\"100\" bgcolor=\"");
            out.print(content);
            out.write("\"");
            out.write(32);
            out.write('>');
            // The read time appears only when one is stored and the row's status is 1; otherwise
            // the cell stays empty.
            out.print( (pc.getReaded()==null) ? "" : ( (pc.getStatus().intValue()==1) ? pc.getReaded().toString().substring(0,16)  : "" )); 
            out.write("</td>\n                            <td class=\"t1\" align=center width=\"280\" bgcolor=\"");
            out.print(content);
            out.write("\">\n                              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\n                                <tr>\n                                  <td width=\"*\" height=\"22\"><a href=\"javascript:");
            out.print(whichfunc);
            out.write('(');
            out.write('\'');
            out.print(pc.getMemoId());
            out.write("')\">");
            out.print(escapeHtml(s));
            // This cell sits inside an HTML comment, so the browser renders nothing from it, but
            // the sender id is still printed into the page source.
            out.write("</a></td>\n                                  <!-- <td width=\"20\" height=\"22\" align=right>\n                                  <a href='#' onclick=javascript:popup_memo('");
            out.print(pc.getSender());
            out.write("') ><img src=\"../images/icon/memo_reply.gif\" width=\"20\" height=\"20\" border=0 onMouseOut=\"hideTip() \" onMouseOver=\"doTooltip(event,'发送回复')\"></a></td>\n                                  <td width=\"26\" height=\"22\" align=left>\n                                  <a href='#' onclick=javascript:black_add('");
            out.print(pc.getSender());
            out.write("') ><img src=\"../images/icon/memo_deny.gif\" width=\"26\" height=\"20\" border=0 onMouseOut=\"hideTip() \" onMouseOver=\"doTooltip(event,'拒绝接收')\"></a></td>-->\n                                </tr>\n                              </table>\n                            </td>\n                          </tr>\n");
 } } 
            // The memobox form is closed here, after the last row and before the paging include,
            // so the paging links are not inside it.
            out.write("\n                          <tr>\n                            <td colspan=8><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\n                          </tr>\n                          <tr>\n                            <td colspan=8 bgcolor=\"#8FB0CF\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\n                          </tr>\n                          <input type=hidden name=content>\n                          </form>\n                          <tr>\n                            <td align=center colspan=8>\n                              <table align=center><tr><td>\n");
            // Passes the paging numbers worked out above to listmanage.jsp as URL-encoded query
            // parameters. MAX_LINE and PGRP_NUM are sent as the literal 10, not from the local
            // variables, so a change to either variable does not reach the include.
            JspRuntimeLibrary.include(request, response, "listmanage.jsp" + ("listmanage.jsp".indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("MAX_LINE", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(10), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("PGRP_NUM", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(10), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("page_num", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(sg), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("page_group", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(nowpage_group), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("total_pgroup", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(total_pgroup), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("total_page", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(nmax), request.getCharacterEncoding()), out, true);
            out.write("\n</td></tr></table>\n                            </td>\n                          </tr>\n\n                          <tr>\n                            <td colspan=8 bgcolor=\"#8FB0CF\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\n                          </tr>\n                          <tr>\n                            <td colspan=8><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\n                          </tr>\n                          <tr>\n                            <td colspan=8 bgcolor=eeeeee class=\"t1\" height=25>\n                              <table border=0 cellpadding=0 cellspacing=0>\n                                <tr>\n                                  <td width=\"17\"><img src=../images/conf/tbullet_b.gif></td>\n                                  <td class=\"t1\" valign=bottom>\n                                   <font align=left size=2>当前页: <b>");
            // With an empty list this prints 0 as the current page next to a total of 0 pages.
            out.print(sg);
            out.write("</b> 全部页: <b>");
            out.print(nmax);
            out.write("</b> ( 全部记录数: <b>");
            out.print(ifcount);
            out.write("</b> )\n                                  </td>\n                                </tr>\n                              </table>\n                            </td>\n                          </tr>\n                          <tr>\n                            <td colspan=8><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\n                          </tr>\n                          <tr>\n                            <td colspan=8 bgcolor=\"#8FB0CF\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\n                          </tr>\n                         <tr>\n                            <td colspan=8><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\n                          </tr>\n\n                          <tr>\n                            <td colspan=5 class=\"t1\" height=25>\n                              <table border=0 cellpadding=0 cellspacing=0 width=\"100%\">\n                                <tr>\n                                  <td  align=right>\n                                  <a href=javascript:memo_save()><img src=\"../images/button/memo_save.gif\" width=\"51\" height=\"20\" border=0></a>\n");
            out.write("                                  <a href=javascript:memo_del()><img src=\"../images/button/t_delete.gif\" width=\"51\" height=\"20\" border=0></a>\n                                  <a href=javascript:memo_delall()><img src=\"../images/button/btn_removeall.gif\"  height=\"20\" border=0></a>\n                                  </td>\n                                </tr>\n                              </table>\n                            </td>\n                          </tr>\n\n                        </table>\n                      </td>\n                    </tr>\n                    <tr>\n                      <td colspan=6><img src=\"../images/table/p_dot.gif\" width=825 height=5 border=0></td>\n                    </tr>\n                  </table>\n                </td>\n              </tr>\n              <tr>\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=20 border=0></td>\n              </tr>\n            </table>\n\t\t\t\t\t</td>\n\t\t\t\t</tr>\n\t\t\t</table>\n\n      <img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\n");
            // rform posts back to this page; submit_page fills page_num, and the hidden status
            // keeps the tab selected.
            out.write("\t</tr>\n</table>\n<form name=rform method=post action=ch_memobox.jsp>\n<input type=hidden name=page_num>\n<input type=hidden name=status value=\"");
            out.print(status);
            out.write("\">\n</form>\n</body>\n</html>");
        } catch (Throwable t) {
            // SkipPageException passes through without error handling. Any other throwable first
            // discards what is still buffered, if the writer exists and has a buffer, so no
            // partial HTML goes out before the error page.
            if (!(t instanceof SkipPageException)){
                if (out != null && out.getBufferSize() != 0)
                    try { out.clearBuffer(); } catch (java.io.IOException e) {}
                if (pageContext != null) pageContext.handlePageException(t);
            }
        } finally {
            // Runs on every exit, including the early return for a missing user, and gives the
            // borrowed page context back to the factory.
            jspFactory.releasePageContext(pageContext);
        }
    }
}

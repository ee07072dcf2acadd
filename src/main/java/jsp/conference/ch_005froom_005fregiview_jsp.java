/*
 * Renders the form for creating a room. It requires a logged-in user, reads the user's client id
 * and skin colors from the request, and loads the channel list for that client from the chat-room
 * service. Between the header and tail includes it writes client-side scripts and an HTML table
 * form whose controls those scripts enable, disable, show and hide. The only server data in the
 * form are the channel options and the colors. Submission is done in the browser by make(), which
 * posts the form to ch_room_regi.jsp with the chosen room type in the query string.
 */
package jsp.conference;

import com.taltelin.common.util.DateHelper;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.ChatRoomService;
import com.taltelin.modules.cop.CopObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.TreeNodeObj;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Servlet page whose whole response is written by _jspService; it keeps no per-request state in
 * fields, so one instance can serve concurrent requests.
 */
public final class ch_005froom_005fregiview_jsp extends HttpJspBase
        implements JspSourceDependent {
    /**
     * Shared factory used to obtain and release the PageContext for every request and to look up
     * the application's JSP context in _jspInit.
     */
    private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

    private static List dependants;

    private ExpressionFactory expressionFactory;

    private AnnotationProcessor annotationProcessor;

    /**
     * Required by JspSourceDependent: hands the container the static dependants list so it can
     * learn which other sources this page relies on.
     */
    public Object getDependants() {
        return dependants;
    }

    /**
     * Runs once before any request. It takes the expression factory from the application's JSP
     * context and the annotation processor from a servlet-context attribute keyed by that class's
     * name; the cast gives null when no such attribute is set.
     */
    public void _jspInit() {
        expressionFactory = jspFactory.getJspApplicationContext(
                getServletConfig().getServletContext()).getExpressionFactory();
        annotationProcessor = (AnnotationProcessor) getServletConfig()
                .getServletContext().getAttribute(
                        AnnotationProcessor.class.getName());
    }

    /**
     * Empty because the fields only hold references handed out by the container, so there is
     * nothing of this page's own to release.
     */
    public void _jspDestroy() {
    }

    /**
     * Builds one response per request: session check, data lookup, header include, scripts, the
     * form, tail include. Any Throwable goes to the catch block, which hands it to the error page.
     */
    public void _jspService(HttpServletRequest request,
            HttpServletResponse response) throws IOException,
            ServletException {

        // These locals start as null outside the try so that the catch and finally blocks can test
        // and use them even when setup fails part way.
        PageContext pageContext = null;
        ch_005froom_005fregiview_jsp page = this;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        JspWriter out = null;
        JspWriter _jspx_out = null;
        try {
            // The content type must be set before the page context creates its writer, so that the
            // Chinese text below is encoded as GB2312.
            response.setContentType("text/html;charset=gb2312");
            // The arguments give "/error.jsp" as the error page, ask for a session, and use an
            // 8192-byte buffer with auto-flush; because a session is requested, getSession() below
            // returns one.
            pageContext = jspFactory
                    .getPageContext(this, request, response,
                            "/error.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // Keeps the original writer so the catch block can clear the buffer of the writer that
            // was actually in use.
            _jspx_out = out;
            out.write("\r\n");
            out.write("\r\n");
            // init a valid session
            Integer aUserId = SessionHelper.requireUserId(request,
					response);
			// A null id ends the page after only the two blank lines have been written; the
			// finally block still releases the page context.
			if (aUserId == null)
				return;

            // The client id is the only input to the channel lookup at listAllChannels.
            Integer client_id = SessionHelper.getClientId2(request);
            ChatRoomService chatRoomService = CommunityFactory
                    .createRecordService();
            String user_id = aUserId.toString();
            // The skin array must hold at least six entries, because indexes 2, 3 and 5 are read;
            // a shorter array throws here and the error page is shown.
            String[] skinColors = SessionHelper.getSkinColorsForRequest(request);
			String cellBgColor = skinColors[3];
			String labelBgColor = skinColors[2];
			String titleBgColor = skinColors[5];

            out.write("\r\n");
            // The flush flag writes out the buffered output before the header is included, so
            // after this point the catch block can clear only what was buffered since then.
            JspRuntimeLibrary
                    .include(request, response, "ch_head.jsp", out, true);
            out.write("\r\n");

            Object chatRoomListBean1 = null;
            String sub_group_code = null;
            CopObj cop = new CopObj();
            DateHelper dateHelper = new DateHelper();

            Vector copDefVec = new Vector();
            // Each element must be a TreeNodeObj, because the channel loop casts it to one; any
            // other type throws ClassCastException and the error page is shown.
            List copVec = chatRoomService.listAllChannels(client_id);
            Vector copNumList = new Vector();
            Vector copIdList = new Vector();
            Vector copNameList = new Vector();

            String orgCode = "";

            out.write("\r\n");
            // Editor helpers for an element with id 'edit'. state records the mode (0 for HTML, 1
            // for text), so setHTMLEdit and setTEXTEdit convert only when the mode actually
            // changes. setEditFunction builds a method name from its argument, so
            // setEditFunction('Bold') calls document.all['edit'].setBold().
            out
                    .write("<script>\r\nvar state = 0 ;\r\nfunction InsertImage() {\r\n\r\n\timage = prompt(\"请输入图像路径\");\r\n\tif(image == null){\r\n\r\n\t}else{\r\n\t\tif(image.length == 0) {\r\n\t\t\talert(\"请输入普通图像文件名。\");\r\n\r\n\t\t}else{\r\n\t\t\tdocument.all['edit'].setInsertImage(image);\r\n\t\t}\r\n\t}\r\n}\r\nfunction InsertLink() {\r\n\r\n\timage = prompt(\"请输入路径。\");\r\n\tif(image == null){\r\n\r\n\t}else{\r\n\t\tif(image.length == 0) {\r\n\t\t\talert(\"请输入普通图像文件名。\");\r\n\r\n\t\t}else{\r\n\t\t\tdocument.all['edit'].setInsertImage(image);\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction setHTMLEdit() {\r\n\tif(state == 0){\r\n\r\n\t}else{\r\n\t\tdocument.all['edit'].setHTML(document.all['edit'].getText());\r\n\t\tstate = 0 ;\r\n\t}\r\n}\r\nfunction setTEXTEdit() {\r\n\tif(state == 1){\r\n\r\n\t}else{\r\n\t\tdocument.all['edit'].setText(document.all['edit'].getHTML());\r\n\t\tstate = 1 ;\r\n\t}\r\n}\r\nfunction setEditFunction(f_value){\r\n\r\ns = eval(\"document.all['edit'].set\"+f_value+\"()\");\r\n}\r\n\r\n\r\n\r\n</script>\r\n");
            // room_status '0' is a chat room and '1' is a conference room. Choosing a chat room
            // disables the access group control and enables the password radios. Choosing a
            // conference room does the reverse. The template control is commented out of the form,
            // and so are its lines here. The value chosen here is the one make() appends to the
            // action URL.
            out
                    .write("<script>\r\n\r\nvar room_status = '0' ;\r\nfunction status_sel(){\r\n  var ev= event.srcElement ;\r\n  room_status = ev.value; \r\n  if(room_status == '0'){\r\n    //document.all['edit'].src = \"\";\r\n");
            out
                    .write("    document.room_make.access_group.disabled = true;\r\n    //document.room_make.temp.disabled = true ;\r\n    document.room_make.passwd_status[0].disabled = false;\r\n    document.room_make.passwd_status[1].disabled = false;\r\n    document.all['group'].style.visibility = 'hidden' ;\r\n    document.all['cop'].style.visibility = 'hidden' ;\r\n\r\n  }else if(room_status == '1'){\r\n    //document.all['edit'].src = \"confer_templete1.jsp\";\r\n    document.room_make.access_group.disabled = false;\r\n    //document.room_make.temp.disabled = false ;\r\n    document.room_make.passwd_status[0].disabled = true;\r\n    document.room_make.passwd_status[1].disabled = true;\r\n  }\r\n\r\n}\r\nfunction select_group(ev){\r\n\r\n  if(ev.value == \"0\"){\r\n      document.all['group'].style.visibility = 'hidden' ;\r\n      document.all['cop'].style.visibility = 'hidden' ;\r\n  }else if(ev.value == \"1\"){\r\n      document.all['group'].style.visibility = 'visible' ;\r\n      document.all['cop'].style.visibility = 'hidden' ;\r\n  }else if(ev.value == \"2\"){\r\n      document.all['group'].style.visibility = 'hidden' ;\r\n");
            // scret_sel reads the global event object. Choosing public (0) fills the password box
            // with a notice and disables it, so the box is left out of the post. Choosing private
            // (1) clears it, enables it and focuses it. make() checks the name field first and
            // then the subject field, stopping at the first empty one, and submits only when both
            // are filled. If the user never clicks a type radio, room_status keeps its initial
            // '0', which matches the pre-checked chat-room radio, so the action becomes
            // ch_room_regi.jsp?room_status=0.
            out
                    .write("      document.all['cop'].style.visibility = 'visible' ;\r\n  }\r\n}\r\nfunction scret_sel(){\r\n  var ev = event.srcElement ;\r\n  if(ev.value == 0){\r\n    document.room_make.passwd.value = \"当前会议室为公共会议室.\";\r\n    document.room_make.passwd.disabled = true ;\r\n  }else if(ev.value == 1 ){\r\n    document.room_make.passwd.disabled = false ;\r\n    document.room_make.passwd.value = \"\";\r\n    document.room_make.passwd.focus() ;\r\n  }\r\n}\r\n\r\nfunction make(){\r\n  name_s = document.room_make.name.value ;\r\n  subject_s = document.room_make.subject.value ;\r\n  if(name_s == \"\"){\r\n    alert(\"请输入标题。\");\r\n    document.room_make.name.focus() ;\r\n  }else if(subject_s == \"\"){\r\n    alert(\"请输入主题。\");\r\n    document.room_make.subject.focus() ;\r\n  }else{\r\n    document.room_make.method = \"post\";\r\n    //document.room_make.record_content.value = document.all['edit'].getHTML() ;\r\n    document.room_make.action = \"ch_room_regi.jsp?room_status=\"+room_status;\r\n    document.room_make.submit();\r\n  }\r\n\r\n}\r\nfunction temp_select(ev){\r\n  if(ev.value == 1){\r\n      document.all['edit'].src = \"confer_templete1.jsp\";\r\n");
            // temp_select points the 'edit' element at a template page for value 1 and clears it
            // for value 0, setting the global isconfer to match.
            out
                    .write("      isconfer = true;\r\n  }else if(ev.value == 0){\r\n      document.all['edit'].src = \"\";\r\n      isconfer = false;\r\n  }\r\n}\r\n</script>\r\n");
            // The hidden record_content field is always posted, with an empty value, since make()
            // does not set it.
            out
                    .write(" <form name=room_make method=post > \r\n  <input type=hidden name=record_content value=\"\"> \r\n");
            out
                    .write("  <table cellpadding=0 cellspacing=0 border=0> \r\n");
            out
                    .write("     <tr> \r\n      <td><img src=\"../images/table/p_dot.gif\" width=825 height=24 border=0></td> \r\n");
            out
                    .write("      <td rowspan=4><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td> \r\n    </tr> \r\n");
            out
                    .write("     <tr> \r\n      <td width=825 valign=top> <table cellpadding=0 cellspacing=0 border=0> \r\n");
            out.write("          <tr> \r\n");
            out
                    .write("            <td > <table cellpadding=0 cellspacing=0 border=0> \r\n");
            out.write("                <tr> \r\n");
            out
                    .write("                  <td width=30 height=30><img src=\"../images/table/p_index_point01.gif\" width=30 height=9 border=0></td> \r\n");
            out
                    .write("                  <td width=558 class=\"t1\">创建会议室</td> \r\n                </tr> \r\n");
            out
                    .write("              </table></td> \r\n          </tr> \r\n");
            out
                    .write("          <tr> \r\n            <td > <table cellpadding=0 cellspacing=0 border=0> \r\n");
            out.write("                <tr> \r\n");
            // The table follows one pattern: a full-width strip in titleBgColor at the top and
            // bottom, and between them rows with a label cell in labelBgColor and a value cell in
            // cellBgColor, separated by 1-pixel spacer rows.
            out.write("                  <td colspan=2 bgcolor=\"");
            out.print(titleBgColor);
            out.write("\"><img src=\"../images/table/p_dot.gif\" width=825 height=5 border=0></td> \r\n");
            out.write("                </tr> \r\n");
            out
                    .write("                <tr> \r\n                  <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=2 border=0></td> \r\n");
            out.write("                </tr> \r\n                <tr> \r\n");
            out.write("                  <td width=150 height=22 bgcolor=\"");
            out.print(labelBgColor);
            out.write("\" align=center class=\"t1\">频道</td> \r\n");
            out.write("                  <td width=438 height=22 bgcolor=\"");
            out.print(cellBgColor);
            out.write("\" class=\"t1\">&nbsp;&nbsp; \r\n");
            out.write("                    <select name=\"room_channel\"> \r\n");
            out
                    .write("                      ");
            TreeNodeObj chanel = new TreeNodeObj();
            // Each channel becomes one option, with the node id as its unquoted value and the name
            // as its text. A node with id 7 and name News gives <option value=7  >News</option>.
            // An empty list gives an empty select, so no room_channel value is posted.
            for (int i = 0; i < copVec.size(); i++) {
                chanel = (TreeNodeObj) copVec.get(i);
                out
                        .write(" \r\n                      <option value=");
                out.print(chanel.getNodeId());
                out.write("  ");
                out.write(">");
                out.print(chanel.getName());
                out
                        .write("</option> \r\n                      ");
            }
            out
                    .write(" \r\n                    </select> </td> \r\n                </tr> \r\n");
            out.write("                <tr> \r\n");
            out.write("                  <td width=150 height=22 bgcolor=\"");
            out.print(labelBgColor);
            out.write("\" align=center class=\"t1\">主题</td> \r\n");
            out.write("                  <td width=438 height=22 bgcolor=\"");
            out.print(cellBgColor);
            out.write("\" class=\"t1\">&nbsp;&nbsp; \r\n");
            out
                    .write("                    <input type=text size=35 name=name class=form> \r\n&nbsp;&nbsp;少于30个字符.</td> \r\n                </tr> \r\n");
            out
                    .write("                <tr> \r\n                  <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n");
            out.write("                </tr> \r\n                <tr> \r\n");
            out.write("                  <td width=150 height=22 bgcolor=\"");
            out.print(labelBgColor);
            out.write("\" align=center class=\"t1\">副标题</td> \r\n");
            out.write("                  <td width=438 height=22 bgcolor=\"");
            out.print(cellBgColor);
            out.write("\" class=\"t1\">&nbsp;&nbsp; \r\n");
            out
                    .write("                    <input type=text size=60 name=subject class=form></td> \r\n                </tr> \r\n");
            out
                    .write("                <tr> \r\n                  <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n");
            out.write("                </tr> \r\n                <tr> \r\n");
            out.write("                  <td width=150 height=22 bgcolor=\"");
            out.print(labelBgColor);
            out.write("\" align=center class=\"t1\">会议是类型</td> \r\n");
            out.write("                  <td width=438 height=22 bgcolor=\"");
            out.print(cellBgColor);
            out.write("\" class=\"t1\">&nbsp;&nbsp; \r\n");
            // The chat-room radio is pre-checked with value 0, which agrees with the script's
            // starting room_status of '0'.
            out
                    .write("                    <LABEL FOR=Room_status1 TITLE=\"chatting room\">聊天室</LABEL> \r\n                    <INPUT TYPE=radio ID=Room_status1 checked NAME=room_status value=0 onclick=javascript:status_sel()> \r\n");
            out
                    .write("                    <LABEL FOR=Room_status2 TITLE=\"conference room\">会议室</LABEL> \r\n                    <INPUT TYPE=radio ID=Room_status2 NAME=room_status value=1 onclick=javascript:status_sel()> </td> \r\n                </tr> \r\n");
            out
                    .write("                <tr> \r\n                  <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n");
            out.write("                </tr> \r\n                <tr> \r\n");
            out.write("                  <td width=150 height=22 bgcolor=\"");
            out.print(labelBgColor);
            out.write("\" align=center class=\"t1\">允许访问</td> \r\n");
            out.write("                  <td width=438 height=22 bgcolor=\"");
            out.print(cellBgColor);
            out.write("\" class=\"t1\">&nbsp;&nbsp; \r\n");
            // The select is rendered disabled, so it is not posted for chat rooms. status_sel
            // enables it only for conference rooms, and select_group then shows the 'group' div
            // for 1, the 'cop' div for 2, and neither for 0.
            out
                    .write("                    <select  name=access_group disabled onchange=javascript:select_group(this)> \r\n                      <option value=0 selected >没有限制</option> \r\n                      ");
            if (!orgCode.equals("")) {
                out.write(" \r\n                      <option value=1 >部门</option> \r\n                      ");
            }
            out.write(" \r\n                      ");
            if (copIdList.size() != 0) {
                out
                        .write("             \r\n                                                                                        copNumList\r\n                                                                                          \r\n                      <option value=2 >社群</option> \r\n                      ");
            }
            out.write(" \r\n");
            // Both divs are absolutely positioned and start hidden, so they take no layout space;
            // select_group only toggles their visibility.
            out
                    .write("                    </select> \r\n                    <div id=\"group\"   style=\"position:absolute; z-index:1; visibility:hidden;\"> \r\n");
            out
                    .write("                      <select name=group_code> \r\n                        ");
            if (!orgCode.equals("")) {
                out.write(" \r\n                        <option value=");
                out.print(orgCode);
                out.write(" >");
                out.print(sub_group_code);
                out.write("</option> \r\n                        ");
            }
            out.write(" \r\n");
            out.write("                      </select> \r\n");
            out.write("                    </div> \r\n");
            out.write("                    <div id=\"cop\"   style=\"position:absolute; z-index:1; visibility:hidden;\"> \r\n");
            out
                    .write("                      <select name=cop_code> \r\n                        ");
            for (int i = 0; i < copIdList.size(); i++) {
                out
                        .write(" \r\n                        <option value=\"");
                out.print(copIdList.get(i));
                out.write("\">");
                out.print(copNameList.get(i));
                out
                        .write("</option> \r\n                        ");
            }
            out.write(" \r\n");
            out.write("                      </select> \r\n");
            out.write("                    </div></td> \r\n                </tr> \r\n");
            out
                    .write("                <tr> \r\n                  <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n");
            out.write("                </tr> \r\n                <tr> \r\n");
            out.write("                  <td width=150 height=22 bgcolor=\"");
            out.print(labelBgColor);
            out.write("\" align=center class=\"t1\">会议室</td> \r\n");
            out.write("                  <td width=438 height=22 bgcolor=\"");
            out.print(cellBgColor);
            out.write("\" class=\"t1\">&nbsp;&nbsp; 公共会议室 \r\n");
            // The public radio is pre-checked and the password box starts disabled, so by default
            // no passwd value is posted; only picking private through scret_sel enables it.
            out
                    .write("                    <input type=\"radio\"  checked value=0 name=passwd_status onclick=javascript:scret_sel()> \r\n                    私有会议室 \r\n                    <input type=\"radio\" value=1 name=passwd_status onclick=javascript:scret_sel()> \r\n                    密码\r\n                    <input type=\"text\" name=passwd disabled> </td> \r\n                </tr> \r\n");
            out
                    .write("                <tr> \r\n                  <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n");
            out.write("                </tr> \r\n                <tr> \r\n");
            out.write("                  <td width=150 height=22 bgcolor=\"");
            out.print(labelBgColor);
            out.write("\" align=center class=\"t1\">人数</td> \r\n");
            out.write("                  <td width=438 height=22 bgcolor=\"");
            out.print(cellBgColor);
            out.write("\" class=\"t1\">&nbsp;&nbsp; \r\n");
            // No option is marked selected, so the browser selects the first, and a room defaults
            // to 5 users.
            out
                    .write("                    <select name=max_user> \r\n                      <option value=5>5</option> \r\n                      <option value=10>10</option> \r\n                      <option value=15>15</option> \r\n                      <option value=20>20</option> \r\n                    </select> </td> \r\n                </tr> \r\n");
            out
                    .write("                <tr> \r\n                  <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n");
            // This row sits inside an HTML comment, so the template select never reaches the
            // rendered page; the color values printed inside it appear only in the page source.
            out
                    .write("                </tr> \r\n                <!--<tr> \r\n");
            out.write("                  <td width=150 height=22 bgcolor=\"");
            out.print(labelBgColor);
            out.write("\" align=center class=\"t1\">会议记录</td> \r\n");
            out.write("                  <td width=438 height=22 bgcolor=\"");
            out.print(cellBgColor);
            out.write("\" class=\"t1\">&nbsp;&nbsp; \r\n");
            out.write("                    <select name=temp disabled onchange=javascript:temp_select(this)> \r\n");
            out
                    .write("                      <option value=0>-- 选择文件 --</option> \r\n                      <option value=1>临时文件1</option> \r\n                    </select> </td> \r\n                </tr>--> \r\n");
            out
                    .write("                <tr> \r\n                  <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n");
            // The iframe row with id edit is inside an HTML comment too, including its </form>
            // tag, so the form is actually closed by the </form> written at the end of the table.
            out
                    .write("                </tr> \r\n                <!-- <tr>\r\n\t\t\t\t\t\t\t\t\t\t\t<td width=150 height=22 bgcolor=\"");
            out.print(labelBgColor);
            out
                    .write("\" align=center class=\"t1\">&nbsp;</td>\r\n");
            out.write("\t\t\t\t\t\t\t\t\t\t\t<td width=438 height=22 bgcolor=\"");
            out.print(cellBgColor);
            out.write("\" class=\"t1\">\r\n\r\n");
            out
                    .write("                                                                                        <iframe src=\"\"  width=350 height=260  onclick=javascript:On_click()  FRAMEBORDER=0 id=\"edit\" frameborder=\"0\" class=\"richEdit\" style=\"border: 4px solid #eeeeee\">\r\n                                                                                        </iframe>\r\n                                                                                        </form>\r\n\r\n\r\n                                                                                        </td>\r\n\t\t\t\t\t\t\t\t\t\t</tr> --> \r\n");
            out
                    .write("                <tr> \r\n                  <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td> \r\n");
            out.write("                </tr> \r\n                <tr> \r\n");
            out.write("                  <td colspan=2 bgcolor=\"");
            out.print(titleBgColor);
            // The bottom strip is wrapped in a link to make(), so clicking it validates and
            // submits just like the button below.
            out.write("\"><a href=javascript:make() ><img src=\"../images/table/p_dot.gif\" width=825 height=5 border=0></a></td> \r\n");
            out.write("                </tr> \r\n              </table></td> \r\n          </tr> \r\n        </table></td> \r\n    </tr> \r\n");
            out
                    .write("     <tr> \r\n      <td><img src=\"../images/table/p_dot.gif\" width=274 height=22 border=0></td> \r\n    </tr> \r\n");
            // The confirm button image is the visible way to submit; it calls the same make() as
            // the strip above.
            out
                    .write("     <tr> \r\n      <td width=825 valign=top align=right> <a href=javascript:make()><img src=\"../images/button/b_con_button03.gif\" width=88 height=20 border=0></a> </td> \r\n    </tr> \r\n");
            out
                    .write("   </table>   \r\n</form> \r\n");
            // The tail is included only when the whole form was written without an exception; the
            // error path skips it.
            JspRuntimeLibrary
                    .include(request, response, "tail.jsp", out, true);
        } catch (Throwable t) {
            // SkipPageException means the page chose to stop, so it is dropped without calling the
            // error page.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                // Clearing removes the partial form from the buffer before the error page is
                // shown. An IOException while clearing is ignored so that the original Throwable
                // is still reported.
                if (out != null && out.getBufferSize() != 0)
                    try {
                        out.clearBuffer();
                    } catch (IOException e) {
                    }
                // pageContext is still null when getPageContext itself failed; then there is no
                // context to forward to the error page, and the exception is dropped.
                if (pageContext != null)
                    pageContext.handlePageException(t);
            }
        } finally {
            // Runs on every exit path, including the early return for a missing user, so the page
            // context is always given back to the factory.
            jspFactory.releasePageContext(pageContext);
        }
    }
}

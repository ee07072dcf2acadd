/*
 * Renders a document-workflow folder page for the session's user: the action request parameter
 * picks one of five folders, and that choice sets the breadcrumb title, which toolbar buttons stay
 * enabled and which folder tab is highlighted. The request handler first checks for a user id,
 * counts that user's inbox through the document service, then writes a fixed HTML layout with an
 * included side menu, a doc_list frame loaded with the same action and a list_etc detail frame.
 * Inline scripts link these on the client: toolbar buttons read the selection from doc_list,
 * sub-tabs resubmit a form inside list_etc, and folder tabs reload this page with a new action.
 */
package jsp.sign;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.docflow.DocServiceFactory;
import com.taltelin.modules.docflow.GwDocService;
import com.taltelin.system.SessionHelper;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class main_jsp extends org.apache.jasper.runtime.HttpJspBase
                    implements org.apache.jasper.runtime.JspSourceDependent {


    /**
     * One factory shared by every instance; _jspService borrows a PageContext from it per request
     * and must hand it back in the finally block.
     */
    private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

    /**
     * Never assigned in this class, so getDependants returns null.
     */
    private static java.util.List _jspx_dependants;

    private javax.el.ExpressionFactory _el_expressionfactory;
    private org.apache.AnnotationProcessor _jsp_annotationprocessor;

    /**
     * Reports the files this page depends on to the container, which here is the null list above.
     */
    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Runs once before any request, looking up the EL expression factory and the annotation
     * processor stored as a servlet-context attribute under its class name; the request path below
     * reads neither.
     */
    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
    }

    /**
     * Writes the whole page in one pass; output goes through a buffered JspWriter, so anything
     * thrown before a flush can still be replaced by the error page.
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
      // The content type must be set before getPageContext obtains the writer, so the gb2312
      // charset applies to everything written; the meta tag at 93 repeats it for the browser.
      response.setContentType("text/html;charset=gb2312");
      // Arguments are the error page, whether a session is needed, an 8192-character buffer and
      // autoflush on; a full buffer is flushed rather than raising an overflow.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"../error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // This whitespace is already buffered before the user check, so even an early return below
      // sends it.
      out.write("\r\n\r\n");

    // When no user id comes back the handler stops here; the finally block still releases the page
    // context.
    Integer userID = SessionHelper.requireUserId(request, response);
    if (userID == null)
        return;
    SessionHelper.getClientId2(request);
    // A fresh service instance per request, used only for the inbox count at 91.
    GwDocService docService = DocServiceFactory.createService();
    String userId = userID.toString();


    // The default makes a request with no action parameter show the decision folder. All
    // comparisons below are case-insensitive, so SENT and sent pick the same folder.
    String action = TextUtils.nullDefault(request.getParameter("action"), "decision");
    // An unknown action leaves the title empty, disables no toolbar buttons and draws all five
    // folder tabs grey, while doc_list still receives that action.
    String title = "";
    if(action.equalsIgnoreCase("decision")) {
        title = "待审公文夹";
    } else if(action.equalsIgnoreCase("sent") ) {
        title = "处理公文夹";
    } else if(action.equalsIgnoreCase("turndown") ) {
        title = "回收公文夹";
    } else if(action.equalsIgnoreCase("callback") ) {
        title = "撤消公文夹";
    } else if(action.equalsIgnoreCase("tempbox") ) {
        title = "临时公文夹";
    }

    // The count appears in the header as the number of pending documents, whatever folder is
    // showing.
    int doc_amount = docService.countInbox(userId, 0, -1);

      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS:::</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
      // Helper output is written straight into the head, so it sits before the page's own scripts
      // and stylesheets.
      out.print( WebScriptHelper.frameLoginScript(request, response) );
      out.print( WebScriptHelper.shortcutKeyScripts(request) );
      // defer, callback and del each require at least one row selected in the doc_list frame, ask
      // for confirmation, then open doc_view_result.jsp with that action and the selected list;
      // modify requires exactly one row. images[1] to [3] are the active sub-tab pictures and [4]
      // to [6] their grey versions: init greys all three, then line, advice or attach lights one
      // and submits list_etc's list_submit form with list_type 1, 2 or 3. movetobox maps tab
      // numbers 0 to 4 onto the five action names and submits move_box to reload this page.
      out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<LINK href=\"../common/coolbar/cb2.css\" type=text/css rel=StyleSheet>\r\n<SCRIPT src=\"../common/coolbar/cb2.js\" type=text/javascript></SCRIPT>\r\n<script language=\"JavaScript\">\r\n<!--\r\n  function defer() {\r\n    if (doc_list.check_selected() < 1) {\r\n        alert (\"所选公文不存在.\");\r\n        return;\r\n    }\r\n    if(!confirm(\"确定暂缓所选公文?\")) {\r\n      return;\r\n    }\r\n\r\n    var itemlist = doc_list.getSelectedList();\r\n\r\n    open_write(\"/sign/doc_view_result.jsp?action=defer&itemlist=\"+itemlist);\r\n  }\r\n\r\n  function callback() {\r\n    if (doc_list.check_selected() < 1) {\r\n        alert (\"所选公文不存在.\");\r\n        return;\r\n    }\r\n    if(!confirm(\"确定撤消所选公文?\")) {\r\n      return;\r\n    }\r\n\r\n    var itemlist = doc_list.getSelectedList();\r\n\r\n    open_write(\"/sign/doc_view_result.jsp?action=callback&itemlist=\"+itemlist);\r\n  }\r\n\r\n    function modify() {\r\n    if (doc_list.check_selected() < 1) {\r\n        alert (\"所选公文不存在.\");\r\n        return;\r\n    }\r\n    if (doc_list.check_selected() > 1) {\r\n        alert (\"请只选择一个公文!\");\r\n        return;\r\n    }\r\n    var itemlist = doc_list.getSelectedList();\r\n    javascript:open_write('make_doc.jsp?doc_id='+itemlist+'&action=modify')\r\n\r\n  }\r\n  function del() {\r\n    if (doc_list.check_selected() < 1) {\r\n        alert (\"所选公文不存在.\");\r\n        return;\r\n    }\r\n    if(!confirm(\"确定撤消所选公文?\")) {\r\n      return;\r\n    }\r\n\r\n    var itemlist = doc_list.getSelectedList();\r\n\r\n    open_write(\"/sign/doc_view_result.jsp?action=del&itemlist=\"+itemlist);\r\n  }\r\nimages = new Array;\r\nimages[1] = new Image();\r\nimages[1].src = \"../images/table/submit_sub_tab1.gif\";\r\nimages[2] = new Image();\r\nimages[2].src = \"../images/table/submit_sub_tab2.gif\";\r\nimages[3] = new Image();\r\nimages[3].src = \"../images/table/submit_sub_tab3.gif\";\r\nimages[4] = new Image();\r\nimages[4].src = \"../images/table/submit_sub_tab1_g.gif\";\r\nimages[5] = new Image();\r\nimages[5].src = \"../images/table/submit_sub_tab2_g.gif\";\r\nimages[6] = new Image();\r\nimages[6].src = \"../images/table/submit_sub_tab3_g.gif\";\r\n  function init()\r\n  {\r\n    document.sub.src=images[4].src;\r\n    document.sub1.src=images[5].src;\r\n    document.sub2.src=images[6].src;\r\n  }\r\n\r\n  function line(num) {\r\n    init();\r\n    document.sub.src=images[1].src;\r\n    document.list_etc.list_submit.list_type.value=1;\r\n    document.list_etc.list_submit.submit();\r\n  }\r\n\r\n  function advice() {\r\n    init();\r\n    document.sub1.src=images[2].src;\r\n    document.list_etc.list_submit.list_type.value=2;\r\n    document.list_etc.list_submit.submit();\r\n  }\r\n\r\n  function attach() {\r\n    init();\r\n    document.sub2.src=images[3].src;\r\n    document.list_etc.list_submit.list_type.value=3;\r\n    document.list_etc.list_submit.submit();\r\n  }\r\n  function change_article(num) {\r\n    init();\r\n    document.sub.src=images[1].src;\r\n    document.list_etc.list_submit.list_type.value=1;\r\n    document.list_etc.list_submit.doc_id.value=num;\r\n    document.list_etc.list_submit.submit();\r\n  }\r\n  function movetobox(num){\r\n    switch(num){\r\n        case 0: move_box.action.value=\"decision\";break;\r\n        case 1: move_box.action.value=\"sent\";break;\r\n        case 2: move_box.action.value=\"turndown\";break;\r\n        case 3: move_box.action.value=\"callback\";break;\r\n        case 4: move_box.action.value=\"tempbox\";break;\r\n    }\r\n    move_box.submit();\r\n  }\r\n//-->\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");
      // Helper output lands inside the open body tag, so it must be plain attribute text.
      out.print( WebScriptHelper.contextMenuBlockAttr() );
      // The onload handler calls into a parent frame named menu, so the page expects to be loaded
      // inside that frameset.
      out.write(" bgcolor=#ffffff onload=\"parent.menu.img_select('b',3);\"> \r\n<table cellpadding=0 cellspacing=0 border=0 width=990 height=100%> \r\n  <tr> \r\n    <td  height=30 colspan=3> <table width=\"990\" height=30 border=\"0\" cellspacing=\"1\" cellpadding=\"0\" bgcolor=\"5F605F\"> \r\n        <tr> \r\n          <td bgcolor=\"#FFFFFF\"> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1> \r\n              <tr> \r\n                <td width=\"56%\">&nbsp;&nbsp;&nbsp;<img src=\"../images/icon/submit_pass.gif\" width=\"15\" height=\"13\">&nbsp;&nbsp;&gt;&nbsp;</font><font color=\"603000\">公文流转 &gt; ");
      out.print( title );
      out.write("</font></td> \r\n                <td width=\"4%\"><img src=\"../images/icon/submit_arrow2.gif\"></td> \r\n                <td width=\"40%\"><font color=\"2F6760\"> <b>");
      out.print( SessionHelper.getUserName(request) );
      out.write("</b> 待审公文数: <b><font color=\"#00CCCC\">");
      out.print( doc_amount );
      out.write("</font></b></font></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> \r\n  ");
      // The literal has no question mark, so indexOf returns -1 and the URL becomes
      // sidemenu.jsp?ifmain=1. The final true flushes out first, which sends everything written so
      // far and leaves it beyond reach of the error handling below.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "sidemenu.jsp" + (("sidemenu.jsp").indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("ifmain", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("1", request.getCharacterEncoding()), out, true);
      out.write("  \r\n  <td width=\"25\" align=left valign=top> <table width=\"25\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n        <tr> \r\n          <td width=25 height=24 bgcolor=\"E0E7E0\"><img src=\"../images/table/p_dot.gif\" width=25 height=23></td> \r\n        </tr> \r\n        <tr> \r\n          <td>&nbsp;</td> \r\n        </tr> \r\n      </table></td> \r\n    <td width=920 align=left valign=top> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n        <tr height=23> \r\n          <td bgcolor=\"E0E7E0\"> <table id=toolbar  border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \r\n              <tr> \r\n                <td width=\"*\"><img src=\"../images/table/p_dot.gif\"  width=275 height=23></td> \r\n                <td width=\"99\" class=Button onAction=\"javascript:open_window('select_form.jsp')\"><img src=\"../images/icon/submit_sub11.gif\" border=0></a></td> \r\n                <td width=\"62\" class=Button onAction=\"javascript:defer()\"><img src=\"../images/icon/submit_sub2.gif\" border=0></a></td> \r\n                <td width=\"59\" class=Button onAction=\"javascript:callback()\"><img src=\"../images/icon/submit_sub3.gif\" border=0></a></td> \r\n");
      // After createButton wraps each Button cell, cells are indexed by position in the toolbar
      // row: 0 is the spacer, 1 new, 2 defer, 3 callback, 4 del, 5 modify. The branches below
      // disable by these indices, so adding or reordering a cell shifts every one of them.
      out.write("                <td width=\"59\" class=Button onAction=\"javascript:del()\"><img src=\"../images/icon/submit_sub4.gif\" border=0></a></td> \r\n                <td width=\"79\" class=Button onAction=\"javascript:modify()\"><img src=\"../images/icon/submit_sub5.gif\" border=0></a></td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <script language=\"javascript\">\r\n\t\t\t\tvar cells = toolbar.rows[0].cells;\r\n\t\t\t\tfor (var i=0; i < cells.length; i++) {\r\n\t\t\t\t\tif (cells[i].className == \"Button\")\r\n\t\t\t\t\t\tcreateButton(cells[i]);\r\n\t\t\t\t}\r\n\r\n\t\t\t\t");

				// decision leaves only new and defer (cells 1 and 2) enabled.
				if (action.equalsIgnoreCase("decision"))
				{

      out.write("\r\n\t\t\t\tcells[3].setEnabled(false);\r\n\t\t\t\tcells[4].setEnabled(false);\r\n\t\t\t\tcells[5].setEnabled(false);\r\n\t\t\t\t");

				}
				else if(action.equalsIgnoreCase("sent"))
				{

      out.write("\r\n\t\t\t\tcells[2].setEnabled(false);\r\n\t\t\t\tcells[4].setEnabled(false);\r\n\t\t\t\tcells[5].setEnabled(false);\r\n\t\t\t\t");

				}
				else if(action.equalsIgnoreCase("turndown"))
				{

      out.write("\r\n\t\t\t\tcells[2].setEnabled(false);\r\n\t\t\t\tcells[3].setEnabled(false);\r\n\t\t\t\t");

				}
				else if(action.equalsIgnoreCase("callback"))
				{

      out.write("\r\n\t\t\t\tcells[2].setEnabled(false);\r\n\t\t\t\tcells[3].setEnabled(false);\r\n\t\t\t\tcells[5].setEnabled(false);\r\n\t\t\t\t");

				}
				else if(action.equalsIgnoreCase("tempbox"))
				{

      out.write("\r\n\t\t\t\tcells[2].setEnabled(false);\r\n\t\t\t\tcells[3].setEnabled(false);\r\n\t\t\t\tcells[5].setEnabled(false);\r\n\t\t\t\t");

				}

      out.write("\r\n\t\t\t</script> \r\n        <tr> \r\n          <td height=25><img src=\"../images/table/p_dot.gif\" width=17 height=25></td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"21\"> \r\n              <tr> \r\n                <td width=91 align=right><a href=\"javascript:movetobox(0)\"><img src=");
      // Each tab shows its normal picture when it matches the current action and the _g grey
      // variant otherwise; tab order matches the movetobox numbers 0 to 4.
      out.print( action.equalsIgnoreCase("decision")?"../images/table/submit_tab1.gif":"../images/table/submit_tab1_g.gif" );
      out.write(" width=\"89\" height=\"21\" border=0></a></td> \r\n                <td width=91 align=right><a href=\"javascript:movetobox(1)\"><img src=");
      out.print( action.equalsIgnoreCase("sent")?"../images/table/submit_tab2.gif":"../images/table/submit_tab2_g.gif" );
      out.write(" width=\"89\" height=\"21\" border=0></a></td> \r\n                <td width=91 align=right><a href=\"javascript:movetobox(2)\"><img src=");
      out.print( action.equalsIgnoreCase("turndown")?"../images/table/submit_tab4.gif":"../images/table/submit_tab4_g.gif" );
      out.write(" width=\"89\" height=\"21\" border=0></a></td> \r\n                <td width=91 align=right><a href=\"javascript:movetobox(3)\"><img src=");
      out.print( action.equalsIgnoreCase("callback")?"../images/table/submit_tab3.gif":"../images/table/submit_tab3_g.gif" );
      out.write(" width=\"89\" height=\"21\" border=0></a></td> \r\n                <td width=91 align=right><a href=\"javascript:movetobox(4)\"><img src=");
      out.print( action.equalsIgnoreCase("tempbox")?"../images/table/submit_tab5.gif":"../images/table/submit_tab5_g.gif" );
      // The frame name doc_list is the object the toolbar scripts query for check_selected and
      // getSelectedList.
      out.write(" width=\"89\" height=\"21\" border=0></a></td> \r\n                <td>&nbsp;</td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table width=\"98%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" bgcolor=\"AEB4B7\" height=\"200\"> \r\n              <tr> \r\n                <td bgcolor=\"#FFFFFF\"> <iframe name=\"doc_list\" width=\"100%\" height=200 hspace=0 marginwidth=0 marginheight=0 scrolling=no src=\"doc_list.jsp?action=");
      // the request parameter is encoded so it cannot break out of the attribute
      out.print( org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(action, request.getCharacterEncoding()) );
      out.write("\"></iframe> </td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td height=20><img src=\"../images/table/p_dot.gif\" width=17 height=20></td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"21\"> \r\n              <tr> \r\n                <td width=74 align=right><a href=\"javascript:line()\"><img name=\"sub\" src=\"../images/table/submit_sub_tab1.gif\" width=\"72\" height=\"21\" border=0></a></td> \r\n                <td width=74 align=right><a href=\"javascript:advice()\"><img name=\"sub1\" src=\"../images/table/submit_sub_tab2_g.gif\" width=\"72\" height=\"21\" border=0></a></td> \r\n                <td width=74 align=right><a href=\"javascript:attach()\"><img name=\"sub2\"src=\"../images/table/submit_sub_tab3_g.gif\" width=\"72\" height=\"21\" border=0></a></td> \r\n                <td>&nbsp;</td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table width=\"98%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" bgcolor=\"AEB4B7\" height=\"120\"> \r\n");
      // The list_etc frame name is what the sub-tab scripts submit through, and the move_box
      // form's hidden action field is what movetobox fills before submitting to main.jsp.
      out.write("              <tr> \r\n                <td bgcolor=\"#FFFFFF\"> <iframe width=\"100%\" name=\"list_etc\" height=120 hspace=0 scrolling=yes src=\"doc_list_etc.jsp\"></iframe> </td> \r\n              </tr> \r\n            </table></td> \r\n        </tr> \r\n        <tr> \r\n          <td> <table> \r\n              <form name=form_submit method=post action=\"doc_view_result.jsp\"> \r\n                <input type=hidden name=itemlist> \r\n                <input type=hidden name=action> \r\n              </form> \r\n              <form name=move_box action=\"main.jsp\"> \r\n                <input type=hidden name=action> \r\n              </form> \r\n            </table></td> \r\n        </tr> \r\n      </table></td> \r\n  </tr> <tr>  \r\n</table> \r\n</tr> \r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException is passed over silently; anything else clears unsent buffered output so
      // the error page does not follow partial markup.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // handlePageException hands the failure to the ../error.jsp page set at 58.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return at 70, so each borrowed PageContext goes
      // back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

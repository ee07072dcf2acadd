/*
 * Renders the left navigation column of the document sign-off area as HTML. The request first
 * requires a logged-in user, then emits client-side JavaScript for opening modal dialogs. It picks
 * the column width from the ifmain parameter and prints folder links, several with counts from
 * GwDocService queries keyed by the user id. All Java work runs in _jspService: the page context
 * comes from the shared factory at the start and is released in finally. The output opens with a
 * table row tag and ends after one closing table cell, so it is written to sit inside a
 * surrounding table.
 */
package jsp.sign;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.docflow.DocServiceFactory;
import com.taltelin.modules.docflow.GwDocService;
import com.taltelin.system.SessionHelper;

/**
 * The container calls _jspInit once after servlet initialisation, then _jspService for each
 * request, through HttpJspBase.
 */
public final class sidemenu_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  /**
   * Static, so every instance and request shares one factory for obtaining and releasing
   * PageContext objects.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * No assignment appears in this class, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Needs getServletConfig to be non-null, which holds only once the servlet has been
    // initialised, hence its place in _jspInit rather than a constructor.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // The cast yields null when no attribute is stored under the class name.
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // The content type has to be set before getPageContext obtains the writer, so the gb2312
      // charset covers the Chinese labels written below.
      response.setContentType("text/html;charset=gb2312");
      // No error page URL, a session is required, the buffer is 8192 bytes, and autoflush is on.
      // The buffer is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
	
        // On null the method returns at once, so only the two leading line breaks have been
        // written; the finally block still releases the page context.
        Integer iUserID = SessionHelper.requireUserId(request, response);
        if (iUserID == null) {
            return;
        }
        SessionHelper.getClientId2(request);
	// A new service per request; it serves the folder-count queries below.
	GwDocService m_service = DocServiceFactory.createService();
	// The string form of the id is the key passed to every count query.
	String strUserID = iUserID.toString();
	int nStyle = 0;
	
      // open_window and open_line show open_sort.jsp in a modal dialog and then move to
      // create_doc.jsp with the form id the dialog leaves in info.value; -1 is the value meaning
      // no choice was made. The context path is printed into each dialog URL so it resolves under
      // whatever path the application is deployed at.
      out.write("\r\n<script language=\"JavaScript\">\r\nfunction open_windowold(where){\r\n\tfarwindow = window.open(where,'remote',\"width=539,height=263,toolbar=no,status=no,scrollbars=no,menubar=no,resizable=no\");\r\n        farwindow.opener = self;\r\n}\r\n\r\nfunction open_window(where){\r\n\tvar info = new Object ();\r\n        info.value=-1;\r\n\tvar winopts = \"dialogHeight:355px; dialogWidth:568px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=50\", info , winopts);\r\n\t\r\n\tif(info.value!=-1){\r\n\t     window.location=\"create_doc.jsp?form_id=\"+info.value;\r\n\t}\r\n        return ;\r\n}\r\n\r\nfunction open_line(doc_id){\r\n\tvar info = new Object ();\r\n        info.value=-1;\r\n\tvar winopts = \"dialogHeight:275px; dialogWidth:830px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      // In createdocnew, info.value starts at 0 and its first dialog call sits in a script
      // comment. The -1 check therefore passes, and the second dialog opens with form_id=0.
      out.write("/open_sort.jsp?type=57&doc_id=\"+doc_id, info , winopts);\r\n\t\r\n\tif(info.value!=-1){\r\n\t     window.location=\"create_doc.jsp?form_id=\"+info.value;\r\n\t}\r\n        return ;\r\n}\r\n\r\nfunction createdocnew()\r\n{\r\n        var info = new Object ();\r\n        info.value=0;\r\n\t//var winopts = \"dialogHeight:355px; dialogWidth:568px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\t//var popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=50\", info , winopts);\r\n\t//alert(\"info:\"+info.value);\r\n\t\r\n\tif(info.value!=-1){\r\n\t     var winopts2 = \"dialogHeight:660px; dialogWidth:766px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\t     var popWindow2 = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=51&form_id=\"+info.value, null , winopts2);\t\t\r\n\t}\t\r\n        return ;\r\n}\r\n\r\nfunction createdocold()\r\n{\r\n        var info = new Object ();\r\n        info.value=-1;\r\n\tvar winopts = \"dialogHeight:355px; dialogWidth:568px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=50\", info , winopts);\r\n\t//alert(\"info:\"+info.value);\r\n\t\r\n\t//var winopts2 = \"dialogHeight:655px; dialogWidth:760px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\t//var popWindow2 = window.showModalDialog(\"");
      out.print(request.getContextPath());
      // createdoc, which the menu's create link calls, skips every dialog and goes straight to
      // create_doc.jsp?form_id=0.
      out.write("/open_sort.jsp?type=51&form_id=\"+info.value, null , winopts2);\t\r\n\tif(info.value!=-1){\r\n\t     window.location=\"create_doc.jsp?form_id=\"+info.value;\r\n\t}\r\n        return ;\r\n}\r\n\r\nfunction createdoc()\r\n{\r\n    window.location=\"create_doc.jsp?form_id=0\";\r\n}\r\n\r\nfunction open_write(where){\r\n\tvar info = new Object ();\r\n        \r\n\tvar winopts = \"dialogHeight:655px; dialogWidth:772px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      // NewWindow ignores all five arguments and always opens open_sort.jsp?type=55 as a modal
      // dialog; the settings link relies on that.
      out.write("/open_sort.jsp?type=100&where=\"+where, info , winopts);\r\n\treturn;\r\n}\r\n\r\nfunction open_writeold(where){\r\n\twritewindow = window.open(where,'win',\"width=650,height=550,toolbar=no,status=no,scrollbars=no,menubar=no,resizable=yes\");\r\n\twritewindow.opener = self;\r\n}\r\n\r\nfunction NewWindowold(mypage, myname, w, h, scroll) {\r\nvar winl = (screen.width - w) / 2;\r\nvar wint = (screen.height - h) / 2;\r\nwinprops = 'height='+h+',width='+w+',top='+wint+',left='+winl+',scrollbars='+scroll+',resizable'\r\nwin = window.open(mypage, myname, winprops)\r\nif (parseInt(navigator.appVersion) >= 4) { win.window.focus(); }\r\n}\r\n\r\nfunction NewWindow(mypage, myname, w, h, scroll) {\r\n        var info = new Object ();                      \r\n\tvar winopts = \"dialogHeight:570px; dialogWidth:602px; leftmargin:0px; marginwidth:0px;  center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"");
      out.print(request.getContextPath());
      out.write("/open_sort.jsp?type=55\", info , winopts);\r\n\t\t\r\n\t\r\n        return ;\r\n}\r\n\r\n</script>\r\n\t<tr>\r\n");
      
	// Default width is 135. An ifmain of 1, 2 or 3 gives 178, 160 or 155. Any other value,
	// including a missing one read as 0, keeps 135; for example ?ifmain=2 yields width 160.
	int iWidth=135;	
	int iMain_type = TextUtils.getIntParam(request, "ifmain", 0);
	if(iMain_type==1){	
		iWidth=178;
	}
	else if(iMain_type ==2){	
		iWidth=160;
	}
	else if(iMain_type ==3){	
		iWidth=155;
	}
	
      // The computed width goes into the outer cell; the menu column inside stays at 132 plus two
      // 1-pixel border cells.
      out.write("\r\n    <td width=");
      out.print(iWidth);
      out.write(" valign=top>\r\n      <table width=\"100%\" height=100% border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr valign=top>\r\n          <td width=1 height=100% bgcolor=\"5F605F\"><img src=\"../images/table/p_dot.gif\"></td>\r\n\r\n          <td width=132 bgcolor=\"EFE8D0\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=c3>\r\n              <tr valign=bottom height=27>\r\n                <td width=\"18%\" height=\"27\">&nbsp;&nbsp;<img src=\"../images/icon/side_1.gif\" width=\"21\" height=\"19\"></td>\r\n                <td width=\"82%\" height=\"27\">&nbsp;&nbsp;<a href=\"javascript:createdoc()\"><b>创建公文</b></a></td>\r\n              </tr>\r\n              <tr valign=bottom height=32>\r\n                <td width=\"18%\" height=\"32\">&nbsp;&nbsp;<img src=\"../images/icon/side_2.gif\" width=\"21\" height=\"19\"></td>\r\n                <td width=\"82%\" height=\"32\">&nbsp;&nbsp;<b>批准公文夹</b></td>\r\n              </tr>\r\n              <tr valign=bottom>\r\n                <td colspan=\"2\"><img src=\"../images/table/p_dot.gif\" width=17 height=5></td>\r\n");
      out.write("              </tr>\r\n              <tr>\r\n                <td width=\"18%\" align=right height=\"20\" valign=top><img src=\"../images/icon/submit_arrow.gif\" width=\"13\" height=\"13\"></td>\r\n                <td width=\"82%\" heigh=30 height=\"20\">&nbsp;<a href=\"main.jsp?action=decision\">待审公文夹(");
      // Each count is queried while the page is being written. A query that throws leaves the
      // response half built, and the catch block then clears whatever is still buffered.
      out.print( m_service.countInbox(strUserID,0,-1));
      out.write(")</a></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"18%\" align=right height=\"20\" valign=top><img src=\"../images/icon/submit_arrow.gif\" width=\"13\" height=\"13\"></td>\r\n                <td width=\"82%\" heigh=30 height=\"20\">&nbsp;<a href=\"main.jsp?action=sent\">处理公文夹(");
      out.print( m_service.countOpen(strUserID) );
      out.write(")</a></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"18%\" align=right height=\"20\" valign=top><img src=\"../images/icon/submit_arrow.gif\" width=\"13\" height=\"13\"></td>\r\n                <td width=\"82%\" heigh=30 height=\"20\">&nbsp;<a href=\"main.jsp?action=turndown\">回收公文夹(");
      // approveDoc is called again further down with the same first two arguments; only the third
      // differs, 3 here and 0 for the tempbox folder, which separates the two counts.
      out.print( m_service.approveDoc(strUserID,0,3) );
      out.write(")</a></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"18%\" align=right height=\"20\" valign=top><img src=\"../images/icon/submit_arrow.gif\" width=\"13\" height=\"13\"></td>\r\n                <td width=\"82%\" heigh=30 height=\"20\">&nbsp;<a href=\"main.jsp?action=callback\">撤消公文夹(");
      // Feeds the count shown beside the callback folder link.
      out.print( m_service.countByKey(strUserID) );
      out.write(")</a></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"18%\" align=right height=\"20\" valign=top><img src=\"../images/icon/submit_arrow.gif\" width=\"13\" height=\"13\"></td>\r\n                <td width=\"82%\" heigh=30 height=\"20\">&nbsp;<a href=\"main.jsp?action=tempbox\">临时公文夹(");
      // Same query as the turndown count but with 0 as the last argument.
      out.print(  m_service.approveDoc(strUserID,0,0) );
      out.write(")</a></td>\r\n              </tr>\r\n              <tr valign=bottom>\r\n                <td colspan=\"2\"><img src=\"../images/table/p_dot.gif\" width=17 height=10></td>\r\n              </tr>\r\n              <tr valign=bottom>\r\n                <td width=\"18%\">&nbsp;<img src=\"../images/icon/side_3.gif\" width=\"21\" height=\"19\"></td>\r\n                <td width=\"82%\">&nbsp;<b>公文夹</b></td>\r\n              </tr>\r\n               <tr valign=bottom>\r\n                <td colspan=\"2\"><img src=\"../images/table/p_dot.gif\" width=17 height=5></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"18%\" align=right height=\"20\" valign=top><img src=\"../images/icon/submit_arrow.gif\" width=\"13\" height=\"13\"></td>\r\n                <td width=\"82%\" heigh=30 height=\"20\">&nbsp;<a href=user_alldoc.jsp>全部公文夹</a></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"18%\" align=right height=\"20\" valign=top><img src=\"../images/icon/submit_arrow.gif\" width=\"13\" height=\"13\"></td>\r\n                <td width=\"82%\" heigh=30 height=\"20\">&nbsp;<a href=\"doc_userbox_list.jsp\">私人公文夹</a></td>\r\n");
      // box_num selects the list: -1 for the sent link, 0 for the received link.
      out.write("              </tr>\r\n              <tr>\r\n                <td width=\"18%\" align=right height=\"20\" valign=top></td>\r\n                <td width=\"82%\" heigh=30 height=\"20\">&nbsp;<img src=\"../images/icon/bullet_boxsb.gif\" width=\"10\" height=\"11\"><a href=\"userbox_doclist.jsp?box_num=-1\">发送公文</a></td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"18%\" align=right height=\"20\" valign=top></td>\r\n                <td width=\"82%\" heigh=30 height=\"20\">&nbsp;<img src=\"../images/icon/bullet_boxsb.gif\" width=\"10\" height=\"11\"><a href=\"userbox_doclist.jsp?box_num=0\">接受公文</a></td>\r\n              </tr>\r\n             <tr valign=bottom height=30>\r\n                <td width=\"18%\" height=\"30\">&nbsp;&nbsp;&nbsp;<img src=\"../images/icon/side_5.gif\" width=\"21\" height=\"19\"></td>\r\n                <td width=\"82%\" height=\"30\">&nbsp;&nbsp;<a href=\"recycle.jsp\"><b>垃圾</b></a></td>\r\n              </tr>\r\n              <tr valign=bottom height=27>\r\n                <td width=\"18%\" height=\"27\">&nbsp;&nbsp;<img src=\"../images/icon/side_4.gif\" width=\"21\" height=\"19\"></td>\r\n");
      // The onclick calls NewWindow and returns false, so the browser never follows the href to
      // my_sign.jsp; the modal dialog opens instead.
      out.write("                <td width=\"82%\" height=\"27\">&nbsp;&nbsp;<a href=\"./my_sign.jsp\" onclick=\"NewWindow(this.href,'name','520','510','yes');return false;\"><b>管理/配置</b></a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n          <td width=1 height=100% bgcolor=\"5F605F\"><img src=\"../images/table/p_dot.gif\"></td>\r\n        </tr>\r\n      </table>\r\n   </td>\r\n\r\n");
    } catch (final Throwable t) {
      // SkipPageException signals a deliberate stop rather than a failure, so its output is left
      // alone.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)) {
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            // clearBuffer throws IOException once part of the buffer has already been flushed.
            // That exception is ignored so the original throwable still reaches
            // handlePageException.
            out.clearBuffer();
          } catch (final java.io.IOException e) { /* ignore */ }
        // Null only when getPageContext itself failed, in which case there is nothing to hand the
        // error to.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return for a missing user, so the page context
      // goes back to the factory each time.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

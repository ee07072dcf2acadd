/*
 * Handles the form post that sends a short message to one or more users and renders a result page.
 * The userId parameter is split by commas; each entry names a receiver id, bare or inside angle
 * brackets. One ChatMemoObj is filled for each receiver and stored through GroupDao.saveMemo.
 * Every outcome appends an escaped line to responseMsg, which is printed once after all receivers
 * are processed. The ifwin parameter chooses between a full layout with menus and a confirm link
 * back to msg_send.jsp, and a small popup layout with a close button.
 */
package jsp.msgsend;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.ChatMemoObj;
import com.taltelin.system.SessionHelper;

import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class msg_005fsend_005fresult_jsp extends HttpJspBase
    implements JspSourceDependent {


  static private final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html;charset=gb2312");
      // The arguments are no error page, session required, and an 8192-byte buffer with autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');

	// A null user id means the session check failed, and the page stops without writing anything
	// of its own.
	Integer user_id = SessionHelper.requireUserId(request,response);
        if (user_id==null) return;
	// This client id is set on every memo saved below, together with the sender id.
	Integer pe_id = SessionHelper.getClientId2(request);
	String user_login_id = user_id.toString();
	GroupDao cm_dao = CommunityFactory.createCommunityService();

	// One ChatMemoObj is reused for all receivers. Client, sender, receiver and content are set
	// again before each saveMemo call.
	ChatMemoObj pm_obj = new ChatMemoObj();
	String responseMsg = "";
	String ifretrun = "";
	String alertMsg = "";
        String users = "";
	String url = "msg_send.jsp";
	TextUtils dsl = new TextUtils();
	users=request.getParameter("userId");
	// splitComma on userId gives the list of receiver entries, processed in order by the loop
	// below.
	List uu=dsl.splitComma(users);
	String state=request.getParameter("state");
	String message=request.getParameter("message");
	// The message is passed to dsl.isoToGbk and then to dsl.replaceAll twice: first with newline
	// to <br>, then with carriage return to an empty string.
	message = dsl.isoToGbk(message);
	message=dsl.replaceAll(message,"\n","<br>");

	message=dsl.replaceAll(message,"\r","");

	// The default is the empty string; only the exact value 1 selects the popup layout (A=1).
	String ifwin=dsl.getRequestParam(request,"ifwin","");
	int A=0;
	if ( ifwin.equals("1")){
		A=1;

	}else {
		A=0;
	}

      out.write('\n');
      out.write("\n\n<script language=JavaScript>\nfunction win_move(){\n  document.location = \"msg_send.jsp\";\n}\n</script>\n\n");

	String errorMark="";
	int sendmsgcount=0;
	int sendmsgtime=0;

	for (int tmp_i=0;tmp_i<uu.size();tmp_i++) {
		users=(String)uu.get(tmp_i);
		boolean foundReceiver = true;
		boolean canConnect = true;
		boolean noAccept = false;
		int a1 = 0;
		String receiver = users;

		// An entry like Name <123> becomes 123: both '<' and '>' are found past position 0 (here 5
		// and 9) and the text between them is taken. An entry with no brackets, or one starting
		// with '<', is used whole.
		a1 = users.indexOf("<");
		int b1 = users.indexOf(">");
		if ((a1 >0) && (b1>0)) {
			receiver = users.substring(a1+1,b1);
		}
		// The receiver comes from the request and ends up in the page, so it is escaped once here
		// and reused in every result line.
		String receiverText = escapeHtml(receiver);

		if (foundReceiver == true && noAccept == false && foundReceiver) {
			if (canConnect==true) {
					pm_obj.setClientId(pe_id);
					pm_obj.setSender(new Integer(user_login_id));
					// Only the receiver conversion and the save sit inside the try. A receiver
					// that is not a number, or a save that throws, adds the failure line and moves
					// on to the next receiver.
					try {
						pm_obj.setReceiver(new Integer(receiver));
						pm_obj.setContent(message);
						cm_dao.saveMemo(pm_obj);
						responseMsg += "("+receiverText+") - 短消息已发送.<br>";
					}
					catch (Exception e1) {
						responseMsg += "("+receiverText+") - 短消息发送失败.<br>" ;
					}

			}
			else {
					responseMsg += "("+receiverText+") - 现在不能连接.<br>";
					pm_obj.setClientId(pe_id);
					pm_obj.setSender(new Integer(user_login_id));
					pm_obj.setReceiver(new Integer(receiver));
					pm_obj.setContent(message);
					cm_dao.saveMemo(pm_obj);
			}

		}
		else if (noAccept == true) {

      out.write("\n    <script>\n       setTimeout(\"win_move()\",\"4000\");\n     </script>\n");
 responseMsg += "("+receiverText+") - 该用户拒绝接收.<br>";
		}
		else {

      out.write("\n    <script>\n       setTimeout(\"win_move()\",\"4000\");\n       </script>\n");
 responseMsg += "("+receiverText+") - 此ID不存在.<br>";
		}
	}

      out.write("\n<html>\n<head>\n<title>:::Globex KMS::: </title>\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\n");

if(A==0){

      out.write("\n<link type=\"text/css\" rel=\"STYLESHEET\" href=\"");
      out.print( request.getContextPath() );
      out.write("/js/classic.css\">\n<script type=\"text/javascript\" src=\"");
      out.print( request.getContextPath() );
      out.write("/js/coolbuttons.js\"></script>\n<script type=\"text/javascript\" src=\"");
      out.print( request.getContextPath() );
      out.write("/js/user_function_box.js\"></script>\n<script type=\"text/javascript\" src=\"");
      out.print( request.getContextPath() );
      out.write("/js/replace.js\"></script>\n\n</head>\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\n");
      JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\n<table cellpadding=0 cellspacing=0 border=0 width=758 height=100%>\n\n");
      JspRuntimeLibrary.include(request, response, "side_menu.jsp", out, true);
      out.write("\n\t<td width=597 valign=top>\n\n<table cellpadding=0 cellspacing=0 border=0>\n        <tr>\n          <td><img src=\"../images/table/p_dot.gif\" width=825 height=15 border=0></td>\n          <td rowspan=2><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\n        </tr>\n        <tr>\n          <td width=825>\n            <table cellpadding=0 cellspacing=0 border=0>\n              <tr>\n                <td bgcolor=#FDC661 >\n                  <table cellpadding=1 width=825 cellspacing=1 border=0>\n                    <tr>\n                      <td bgcolor=\"#FFFAEC\"  height=25 class=\"t4\" valign=middle>\n                        <table cellpadding=1 cellspacing=1 border=0>\n                          <tr>\n                            <td width=24 align=right><img src=../images/icon/conf_folder-1.gif>\n                            <td class=\"t1\" width=\"200\">短信发送结果</td>\n                          </tr>\n                        </table>\n                      </td>\n                    </tr>\n                  </table>\n                </td>\n");
      out.write("              </tr>\n              <tr>\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=20 border=0></td>\n              </tr>\n              <td>\n                <table border=0 cellpadding=0 cellspacing=0 width=543>\n                  <tr>\n                    <td bgcolor=#ffffff><img src=../images/1.gif></td>\n                  </tr>\n                  <tr>\n                    <td>\n                      <table border=0 cellpadding=40 cellspacing=1 width=825 bgcolor=#9C958F>\n                        <tr bgcolor=\"#f5f5f5\">\n                          <td>\n                              <div align=\"center\" class=\"t1\">");
      // responseMsg is printed as raw HTML so its <br> separators render; the receiver parts
      // inside it were escaped when they were added.
      out.print(responseMsg);
      out.write("</div>\n                          </td>\n                        </tr>\n                      </table>\n                    </td>\n                  </tr>\n                  <tr>\n                    <td bgcolor=#ffffff><img src=../images/1.gif></td>\n                  </tr>\n                </table>\n                <p>\n                <table border=0 cellpadding=0 cellspacing=0 align=center>                  \n                  <tr>\n                    <td align=center> <a href=");
      // url is always msg_send.jsp, so the confirm button returns to the send form.
      out.print(url);
      out.write("><img src=\"../images/button/t_confirm.gif\" width=\"51\" height=\"20\" border=0></a></td>\n                  </tr>                                   \n                </table>\n              </td>\n              <tr>\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=20 border=0></td>\n              </tr>\n            </table>\n          </td>\n        </tr>\n      </table>\n          </td>\n        </tr>\n      </table>\n    ");

}else{

      // This is the popup layout: no menus or included boxes, just the result text and a button
      // that closes the window.
      out.write("         \n       <table border=0 cellpadding=0 cellspacing=0 align=center>                 \n                  <tr>\n                    <td align=center height=30> &nbsp;</td>\n                  </tr>\n                 <tr>\n                    <td>\n                      <table border=0 cellpadding=40 cellspacing=1  width=400 bgcolor=#9C958F>\n                        <tr bgcolor=\"#f5f5f5\">\n                          <td>\n                              <div align=\"center\" class=\"t1\">");
      out.print(responseMsg);
      out.write("</div>\n                          </td>\n                        </tr>\n                      </table>\n                    </td>\n                  </tr>\n                   <tr>\n                    <td align=center height=30> &nbsp;</td>\n                  </tr>\n                  <tr>\n                    <td align=center> <a href=\"#\" onclick=\"window.close()\"><img src=\"../images/button/close2.gif\"  border=0></a></td>\n                  </tr>             \n                </table>\n    ");

}

      out.write("            ");
    } catch (Throwable t) {
      // No error page was given to getPageContext here, so a non-skip error clears the buffer if
      // it can and is handed to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Returns the PageContext to the factory after a normal end, an early return or an error.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
/**
 * Null returns the empty string. Otherwise each of & < > " ' becomes its entity, so <7> turns into
 * &lt;7&gt;.
 */
private static String escapeHtml(String s) {
  if (s == null) return "";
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
/**
 * Replaces every occurrence of am with pm, scanning left to right, and resumes the search just
 * after each inserted pm so text inside pm is never matched again. For example, replacing a
 * newline with <br> in a\nb\n first gives a<br>b\n and resumes at 5. It then gives a<br>b<br> and
 * stops because the resume point, 10, reaches the length.
 */
public String replaceAll(String anything,String am,String pm)
{//anything字符串 am要被替换的字符串 pm替换为该字符串
  // anything and anything_tmp start out equal and get the same edit on each pass, so a position
  // found in anything_tmp also fits anything.
  String anything_tmp = anything;
  int at = -1;
  int from = 0;
  at=anything_tmp.indexOf(am,from);
  while ( (at=anything_tmp.indexOf(am,from))>=0 ) {
    anything = anything.substring(0,at)+pm+anything.substring(at + am.length(),anything.length());
    anything_tmp = anything_tmp.substring(0,at)+pm+anything_tmp.substring(at + am.length(),anything_tmp.length());
    from = at + pm.length();
    // Stops once the resume point reaches the end of the string, since no further match can start
    // there.
    if(from >= anything_tmp.length()) break;
  }
  return anything;
}
}

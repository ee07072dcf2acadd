/*
 * Carries out a bulk action on message-queue entries, then renders a confirmation page. Once a
 * logged-in user is required, the page reads a "*"-separated list of entry ids, a status and an
 * op. For "delete", each id is passed to msgDao.countByTypeAndClient. For "save", each memo the
 * user owns is archived. For "deleteall", all of the user's memos with the given status are
 * removed in one call. Any other op returns before any HTML is written. Otherwise the page
 * includes the shared user box and side menu, shows the action label, and links back to the
 * status's first list page.
 */
package jsp.message;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.ChatMemoObj;
import com.taltelin.mrpt.msg.MsgDaoFactory;
import com.taltelin.mrpt.msg.MsgDao;
import com.taltelin.system.SessionHelper;

import java.util.StringTokenizer;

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

import org.apache.jasper.runtime.HttpJspBase;

public final class ch_005fsmsbox_005fresult_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

	static final int boxStatus = 4;
	static final String memoBoxPage = "ch_memobox.jsp";

	private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

	private static java.util.List _jspx_dependants;

	private javax.el.ExpressionFactory _el_expressionfactory;
	private org.apache.AnnotationProcessor _jsp_annotationprocessor;

	public Object getDependants() {
		return _jspx_dependants;
	}

	/**
	 * Caches the expression factory and annotation processor from the servlet context once, before
	 * any request is served.
	 */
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
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;
		PageContext _jspx_page_context = null;


		try {
			// The content type is set before the page context is created, so the writer it
			// provides encodes output as gb2312.
			response.setContentType("text/html;charset=gb2312");
			pageContext = _jspxFactory.getPageContext(this, request, response,
					null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write('\r');
			out.write('\n');

			// On a null user id the page returns before any action or output; the finally block
			// still releases the page context.
			Integer userId = SessionHelper.requireUserId(request,response);
			if(userId == null) 
				return;

			Integer clientId = SessionHelper.getClientId2(request);
			String Username = userId.toString();

			GroupDao groupDao = CommunityFactory.createCommunityService();
			MsgDao msgDao = MsgDaoFactory.createDao();

			String op ;


      out.write("\n\n");

	//get the user parameters..
  String indexs = TextUtils.getRequestParam(request , "indexnum" , "0");
  int status = TextUtils.getIntParam(request , "status" , 0);
  op = TextUtils.getRequestParam(request , "op" ,"") ;
  // Built from the int status, so the link holds only digits and fixed text; for status 4 it is
  // "ch_smsbox.jsp?status=4&page_num=1".
  String opstring,s= "ch_smsbox.jsp?status="+status+"&page_num=1";
	
	StringTokenizer st = new StringTokenizer(indexs , "*");

	String indexnum="";
	
		 if(op.equals("delete")) {	
			opstring ="删除";
			while(st.hasMoreTokens()) {
				indexnum = (String)st.nextElement();
				
				// Called once for each id in the list, with the current user and client.
				msgDao.countByTypeAndClient(Integer.parseInt(indexnum),userId,clientId);
			}
		} else	if( op.equals("save")) {
			opstring ="保存";
			while(st.hasMoreTokens()) {
				indexnum = (String)st.nextElement();
				// A null memo, or one whose getUserId differs from the current user, is skipped
				// without error, so ids the user does not own are ignored.
				ChatMemoObj memo = groupDao.getMemo(Integer.parseInt(indexnum),clientId);
				if(memo != null && userId.equals(memo.getUserId()))
					groupDao.archiveMemo(Integer.parseInt(indexnum),clientId);
			}
		}else	if( op.equals("deleteall")) { //删除所以的消息队列
			opstring ="全部删除";
			// Ignores the id list; only the user, status and client decide which memos are
			// removed.
			groupDao.deleteMemosByStatus(userId,status,clientId);
		} else return ;


      out.write("\n<html>\n<head>\n<title>:::JGQ KMS::: </title>\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\n\n<link type=\"text/css\" rel=\"STYLESHEET\" href=\"");
      out.print(request.getContextPath());
      out.write("/js/classic.css\">\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/coolbuttons.js\"></script>\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/user_function_box.js\"></script>\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/js/replace.js\"></script>\n</head>\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\n");
      // The include flushes the output first, so content written before it has already been sent
      // and the error path can no longer clear it.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/user_box.jsp", out, true);
      out.write("\n<table cellpadding=0 cellspacing=0 border=0 width=825 height=100%>\n");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/mail/side_mail_menu.jsp", out, true);
      out.write("\n\t<td width=597 valign=top>\n<table cellpadding=0 cellspacing=0 border=0>\n        <tr>\n          <td><img src=\"../images/table/p_dot.gif\" width=825 height=15 border=0></td>\n          <td rowspan=2><img src=\"../images/table/p_dot.gif\" width=9 height=24 border=0></td>\n        </tr>\n        <tr>\n          <td width=825>\n            <table cellpadding=0 cellspacing=0 border=0>\n              <tr>\n                <td bgcolor=#FDC661 width=825>\n                  <table cellpadding=1 cellspacing=1 border=0>\n                    <tr>\n                      <td bgcolor=\"#FFFAEC\" width=825 height=25 class=\"t4\" valign=middle>\n                        <table cellpadding=1 cellspacing=1 border=0>\n                          <tr>\n                            <td width=24 align=right><img src=../images/icon/conf_folder-1.gif>\n                            <td class=\"t1\" width=\"87\">消息队列");
      out.print(opstring);
      out.write("</td>\n                          </tr>\n                        </table>\n                      </td>\n                    </tr>\n                  </table>\n                </td>\n              </tr>\n              <tr>\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=20 border=0></td>\n              </tr>\n              <td>\n                <table border=0 cellpadding=0 cellspacing=0 width=543>\n                  <tr>\n                    <td bgcolor=#ffffff><img src=../images/1.gif></td>\n                  </tr>\n                  <tr>\n                    <td>\n                      <table border=0 cellpadding=40 cellspacing=1 width=825 bgcolor=#9C958F>\n                        <tr bgcolor=\"#f5f5f5\">\n                          <td>\n                              <div align=\"center\" class=\"t1\">相应的消息队列已");
      out.print(opstring);
      out.write(".</div>\n                          </td>\n                        </tr>\n                      </table>\n                    </td>\n                  </tr>\n                  <tr>\n                    <td bgcolor=#ffffff><img src=../images/1.gif></td>\n                  </tr>\n                </table>\n                <p>\n                <table border=0 cellpadding=0 cellspacing=0 align=center>\n                  <tr>\n                    <td align=center> <a href=");
      // The href is unquoted, which works because s contains no spaces or quotes.
      out.print(s);
      out.write("><img src=\"../images/button/t_confirm.gif\" width=\"51\" height=\"20\" border=0></a></td>\n                  </tr>\n                </table>\n              </td>\n              <tr>\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=20 border=0></td>\n              </tr>\n            </table>\n          </td>\n        </tr>\n      </table>\n");
    } catch (Throwable t) {
      // A SkipPageException only ends the page and is not handled as an error. Any other throwable
      // discards whatever is still buffered and is then passed to the page context's error
      // handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This runs on every path, including the early returns, so each page context is returned to
      // the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

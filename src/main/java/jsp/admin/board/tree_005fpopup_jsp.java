/*
 * Renders a popup page that shows a category tree and hands the chosen node back to the window
 * that opened it. Each request first needs a logged-in user id, and without one the page stops
 * before writing any HTML. With one, it writes the page shell, includes the tree page with fixed
 * query parameters, and then writes the script that returns the selection. On any error other than
 * a skip, the buffered output is cleared and passed to the page context's handler. The page
 * context is released in every case.
 */
package jsp.admin.board;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.system.SessionHelper;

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

public final class tree_005fpopup_jsp extends HttpJspBase implements JspSourceDependent {

	/**
	 * One factory shared by all instances, used to get and release the page context on each
	 * request.
	 */
	private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Returned by getDependants; nothing here assigns it, so it stays null.
   */
  private static List DependantList_Even = null;


  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return DependantList_Even;
  }

  public void _jspInit() {
    // Looks up the expression factory through the servlet context, once per instance at init
    // rather than per request.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    PageContext pageContext = null;
    Object page = (Object)this;
    JspWriter out = null;
    Object exception = null;
    ServletContext application = null;
    ServletConfig config = null;
    HttpSession session = null;

    try {
      // Set before the page context is created, so the writer obtained below encodes output as
      // gb2312, the charset the page's Chinese text is written in.
      response.setContentType("text/html;charset=gb2312");
      // Arguments mean: no error page URL, session required, 8192-character buffer, autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      					null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n\r\n");

	// When no user id comes back, the page returns here with no HTML written; the finally block
	// still releases the page context.
	Integer userId = SessionHelper.requireUserId(request, response);
	if (userId == null)
		return;

// The returned value is not kept, and only the call itself is made.
SessionHelper.getClientId2(request);

	CommunityFactory.createCommunityService();


      out.write("\r\n<html>\r\n<head>\r\n<title>:::Demo KMS::: </title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" topmargin=1 leftmargin=1>\r\n<table width=\"250\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"362\" bgcolor=\"#8FB3CD\">\r\n  <tr bgcolor=\"#FFFFFF\">\r\n    <td>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"100%\" bgcolor=#4A4846>\r\n        <tr bgcolor=eeeeee>\r\n          <td height=\"15\">\r\n\r\n            <table border=0 cellpadding=0 cellspacing=0 width=\"220\" height=\"21\">\r\n              <tr>\r\n                 <td width=10>&nbsp;</td>\r\n                <td width=\"15\"> <img src=\"../../images/icon/alarm.gif\" width=\"11\" height=\"17\"></td>\r\n                <td width=\"195\"><b>选择公告栏分类</b></td>\r\n              </tr>\r\n            </table>\r\n\r\n          </td>\r\n        </tr>\r\n        <tr bgcolor=#BDCFDB >\r\n          <td align=center>\r\n\r\n            <table width=\"100%\" height=100%  border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n              <tr align=center>\r\n                <td height=\"260\">\r\n");
      // The path has no '?', so indexOf gives -1, the test fails, and '?' starts the query string.
      // Each name and value is URL-encoded with the request's character encoding. The height value
      // "100%" is first passed through TextUtils.urlEncode and then encoded again. The detail
      // value is empty, and the final true flushes this page's output before the include runs.
      JspRuntimeLibrary.include(request, response, "/tree/dtree/idtree.jsp" + (("/tree/dtree/idtree.jsp").indexOf('?')>0? '&': '?') + JspRuntimeLibrary.URLEncode("id", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("pbd", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("initid", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("TS0", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("width", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("190", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("height", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode(String.valueOf(TextUtils.urlEncode("100%")), request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("target", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("none", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("detail", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("", request.getCharacterEncoding())+ "&" + JspRuntimeLibrary.URLEncode("type", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode("5", request.getCharacterEncoding()), out, true);
      // frmreturn alerts and stops if no tree node is selected; otherwise it copies the node id
      // and name into entries 0 and 1 of the dialog arguments and closes. frmreturnold writes into
      // the opener's form instead: it rejects ids starting with "B" or "RT" and drops the first
      // two characters, so "TS12" stores "12". Only frmreturn is bound to the select button.
      out.write("\r\n<script language=\"javascript\">\r\nvar targetObject = window.dialogArguments;\r\nfunction frmreturnold(){\r\n var pbdid  = pbd.getCurrentNodeId();\r\n var pbd_name = pbd.getCurrentNodeName();\r\n var len = 0;\r\n var bd_id = 0;\r\n var nn = eval(\"opener.document.frm.parent_type_name\");\r\n var ii = eval(\"opener.document.frm.parent_type\");\r\n if(pbdid.charAt(0) == \"B\"){\r\n    alert(\"请指定位置.\");\r\n    return;\r\n }else{\r\n\tif(pbdid.substring(0,2) == \"RT\") {\r\n\t\talert(\"不能选择分类源.\");\r\n\t\treturn;\r\n\t}\r\n//    len = pbdid.length;\r\n    bd_id = pbdid.substring(2);\r\n    ii.value = bd_id;\r\n\tnn.value = pbd_name;\r\n    window.close();\r\n }\r\n }\r\n \r\n function frmreturn(){\r\n    if(pbd.getCurrentNode() ==null){\r\n\t    alert(\"选择分类.\");\r\n\t    return;\r\n\t}\r\n\t\r\n     var pbdid  = pbd.getCurrentNodeId();\r\n     var pbd_name = pbd.getCurrentNodeName();\r\n     \r\n     targetObject[0].value = pbdid ;\t \r\n     targetObject[1].value = pbd_name ;\r\n     window.close();\r\n}\r\n</script>\r\n                </td>\r\n              </tr>\r\n                    <tr>\r\n                      <td align=center><a href=\"#\" onclick=\"frmreturn()\" ><img src=\"../../images/button/t_select.gif\" width=\"51\" height=\"20\" border=0></a>\r\n                      <a href='#' onclick='window.close()'><img src=\"../../images/button/close2.gif\" border=0></a></td>\r\n                    </tr>\r\n             \r\n            </table>\r\n\r\n          </td>\r\n      </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A SkipPageException only ends the page, so it gets no error handling.
      if (!(t instanceof SkipPageException)){
        // Clears partial HTML so the error output is not mixed with it; an IOException while
        // clearing is ignored.
        if (out != null && out.getBufferSize() != 0)
            try { out.clearBuffer(); } catch (IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on normal completion, early return and error alike.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

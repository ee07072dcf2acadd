/*
 * Serves a gb2312 HTML table of the template categories belonging to the session user's client,
 * showing each category's id, a clickable name and its template count. After requiring a session
 * user id, it gets the client's template list from the GwDocService that DocServiceFactory
 * creates. For each entry it then asks the same service for the number of templates under that
 * category id. Clicking a category name calls select_box with the id in the parent window, so the
 * page relies on a parent that defines that function.
 */
package jsp.sign;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.docflow.DocServiceFactory;
import com.taltelin.modules.docflow.GwDocService;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.TreeNodeObj;

import java.io.IOException;
import java.util.List;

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
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * select_005fbox_jsp : sign 原始动态页面翻译类。<br/>
 */
@SuppressWarnings({"unused", "deprecation"})
public final class select_005fbox_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    final Object page = this;
    JspWriter out = null;
    PageContext pageContext = null;

    try {
      response.setContentType("text/html;charset=gb2312");
      // No error page, session required, 8192-character buffer, autoflush on; output written
      // through out goes into this buffer until it is flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      final javax.servlet.ServletContext application = pageContext.getServletContext();
      final javax.servlet.ServletConfig config = pageContext.getServletConfig();
      final javax.servlet.http.HttpSession session = pageContext.getSession();
      out = pageContext.getOut();
      out.write('\r');
      out.write('\n');
 
      // A null id makes the method return before any markup beyond the leading line break is
      // written, and the finally block still releases the page context.
      Integer intSessionUserId =SessionHelper.requireUserId(request, response);
      
      if (intSessionUserId == null) return;


      Integer intSessionClientId = SessionHelper.getClientId2(request);
      String sSessionUserId = intSessionUserId.toString();
      GwDocService manager = DocServiceFactory.createService();
      
      int box_num=TextUtils.parseIntSafe(request.getParameter("box_num"), -1);
      
      // Every element of this list is cast to TreeNodeObj in the loop, so an element of another
      // type throws and ends up in the catch block.
      List box_list =manager.listTemplates(intSessionClientId);

      out.write("\r\n<html>\r\n<head>\r\n<title>Untitled Document</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<link rel=stylesheet type=\"text/css\" href=\"css.html\">\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=0 topmargin=0>\r\n<table width=\"210\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr>\r\n    <td>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"#FFFFFF\" class=t1>\r\n        <tr bgcolor=\"BECCEE\">\r\n          <td width=\"29%\" align=center height=\"21\">编号</td>\r\n          <td width=\"37%\" height=\"21\">模板分类</td>\r\n          <td width=\"34%\" align=center height=\"21\">模板数量</td>\r\n        </tr>\r\n");
for (int i = 0; i < box_list.size(); i++){
	TreeNodeObj TplItem=(TreeNodeObj)box_list.get(i);
	int ClassId=TplItem.getNodeId();
	String ClassName = TplItem.getName();

      out.write("\r\n        <tr bgcolor=");
      // Row backgrounds alternate by index: row 0 is #FFFFFF, row 1 is #EEF3FF, and row 2 is
      // #FFFFFF again.
      out.print(i % 2 == 0? "#FFFFFF" : "#EEF3FF");
      out.write(">\r\n          <td width=\"29%\" align=center>");
      out.print( ClassId);
      // ClassId is an int, so it appears in the javascript: link as a bare number argument to the
      // parent's select_box.
      out.write("</td>\r\n          <td width=\"37%\"><a href='javascript:parent.select_box(");
      out.print(ClassId);
      out.write(")'>");
      out.print(ClassName);
      out.write("</a></td>\r\n         <td width=\"34%\" align=center>");
      // One getTplCount call is made per row, so n categories cost n service calls on top of the
      // single listTemplates call.
      out.print(manager.getTplCount(ClassId));
      out.write("</td>\r\n        </tr>\r\n");
}
      out.write("\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A SkipPageException is swallowed. Any other Throwable clears whatever is still buffered
      // and is handed to the page context, which applies the container's error handling.
      if (!(t instanceof SkipPageException)){
        if (out != null && out.getBufferSize() != 0)
          try {
            out.clearBuffer();
          } catch (IOException e) {}
      if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Releases the page context on normal completion, on the early return and after an exception
      // alike.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

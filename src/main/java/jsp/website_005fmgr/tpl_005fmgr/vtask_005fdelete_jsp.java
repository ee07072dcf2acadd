/*
 * Deletes the tasks named by a comma-separated vtask_id parameter and then closes the popup. The
 * page head and the body colour come from the page-scoped JspInterface helper, and the id list is
 * read through the page-scoped Function helper. Before anything is deleted, the list must match a
 * digits-and-commas pattern, and every listed task that exists must belong to the session's
 * client. On success a script returns "1" to the opener and closes the window. Any exception in
 * the delete step is printed into the page instead, and the window stays open.
 */
package jsp.website_005fmgr.tpl_005fmgr;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.modules.vhost.VhostModels;
import com.taltelin.modules.vhost.VhostTaskObj;
import com.taltelin.system.SessionHelper;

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

public final class vtask_005fdelete_jsp extends HttpJspBase
implements JspSourceDependent
{
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static List _jspx_dependants = null;
  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants()
  {
    return _jspx_dependants; } 
  public void _jspInit() { this._el_expressionfactory = this._jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    this._jsp_annotationprocessor = ((AnnotationProcessor)getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName()));
  }

  public void _jspDestroy()
  {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    JspWriter out = null;
    JspWriter _jspx_out = null;
    PageContext pageContext = null;

    try
    {
      response.setContentType("text/html; charset=GBK");
      // No error page is given here, so exceptions that escape the inner catch reach
      // handlePageException without a forward target.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);

      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");
      out.write(13);
      out.write(10);

      String TITLE = "任务删除";
      String CSSFILE = "../../css/criterion_popup.css";
      String MYTITLE = "";

      out.write(13);
      out.write(10);
      out.write(13);
      out.write(10);

      com.taltelin.common.Function function = null;
      // Scope 1 is PageContext.PAGE_SCOPE; the lock makes the check-then-create on the page
      // context atomic, so at most one helper is stored under the name.
      synchronized (pageContext) {
        function = (com.taltelin.common.Function)pageContext.getAttribute("function", 1);
        if (function == null) {
          function = new com.taltelin.common.Function();
          pageContext.setAttribute("function", function, 1);
        }
      }
      out.write(13);
      out.write(10);

      com.taltelin.common.JspInterface jspinterface = null;
      synchronized (pageContext) {
        jspinterface = (com.taltelin.common.JspInterface)pageContext.getAttribute("jspinterface", 1);
        if (jspinterface == null) {
          jspinterface = new com.taltelin.common.JspInterface();
          pageContext.setAttribute("jspinterface", jspinterface, 1);
        }
      }
      out.write("\r\n\r\n\r\n");

      out.write("\r\n<HTML>\r\n<HEAD>\r\n<TITLE>");
      out.print(TITLE);
      out.write("</TITLE>\r\n<LINK rel='stylesheet' type='text/css' href='");
      out.print(CSSFILE);
      out.write("'>\r\n</HEAD>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" bgcolor=\"");
      // The body background colour comes from the helper rather than being fixed in the markup.
      out.print(jspinterface.getBorderColor());
      out.write("\">\r\n\r\n");
      out.write(13);
      out.write(10);

      String s_delids = function.getParam(request, "vtask_id", 0);

      boolean success = false;
      try
      {
        SqlExecutor execu = null;
        execu = VhostModels.vhostTaskManager();
        // Only one leading comma is removed, so ",3,5" becomes "3,5". An empty parameter makes
        // charAt throw StringIndexOutOfBoundsException, which the catch below prints as an error.
        if (s_delids.charAt(0) == ',')
          s_delids = s_delids.substring(1);
        // Accepts decimal ids separated by commas, with optional spaces and one optional trailing
        // comma: " 3, 5 ,7," passes, while "3,,5" or "3;5" is rejected before any lookup.
        if (!s_delids.matches("\\s*\\d+(\\s*,\\s*\\d+)*\\s*,?\\s*"))
          throw new IllegalArgumentException("vtask_id must be a list of task ids");
        // split drops the trailing empty piece, so "3, 5 ,7," yields exactly {"3","5","7"}.
        String[] ids = s_delids.trim().split("\\s*,\\s*");
        for (int i = 0; i < ids.length; i++) {
          // The pattern allows any number of digits, so an id beyond int range makes new Integer
          // throw NumberFormatException, which the catch reports.
          VhostTaskObj task = (VhostTaskObj)execu.getById(new Integer(ids[i]));
          // Ids with no stored task are not checked. A single task owned by another client aborts
          // the request inside the loop, before deleteByIds, so nothing is deleted.
          if (task != null && !task.getClientId().equals(SessionHelper.getClientId2(request)))
            throw new IllegalArgumentException("vtask_id must be tasks of the session's client");
        }
        // Receives the validated string itself, including any spaces and trailing comma, not the
        // split array.
        execu.deleteByIds(s_delids);
        if (true) {
          // Setting returnValue to "1" before closing lets the page that opened this dialog tell a
          // successful delete apart.
          out.write("\r\n\t\t<SCRIPT LANGUAGE=\"JavaScript\">\r\n\t\t\treturnValue=\"1\";//李明 add at 2002-12-5\r\n\t\t\twindow.close();\r\n\t\t</SCRIPT>\r\n");
        }
      } catch (Exception exp) {
        // The exception text is printed into the page, and no closing script runs in this case.
        out.print("ErrMsg at delete VhostTask:" + exp.getMessage() + "<BR>");
      }

      out.write("\r\n\r\n</body>\r\n</HTML>\r\n\r\n");
    }
    catch (Throwable t)
    {
      if (!(t instanceof SkipPageException)) {
        out = _jspx_out;
        if ((out != null) && (out.getBufferSize() != 0))
          try { out.clearBuffer(); } catch (java.io.IOException e) {  }
        if (pageContext != null) pageContext.handlePageException(t); 
      }
    } finally {
      _jspxFactory.releasePageContext(pageContext); 
    }
  }
}

/*
 * Saves one task from the popup edit form and closes the window when the save succeeds. The task
 * manager first fills a VhostTaskObj from the request. Explicit parameters then overwrite its
 * name, type, parameters and loop interval, and its client id comes from the clientId parameter.
 * The vhost id comes from the website resolved for this request. Status 0, the current time and
 * the session user are stamped on every save. An empty vtask_id inserts the task under a fresh id
 * from ValueCache. Any other id updates the row only after the stored task is confirmed to belong
 * to the session's client. An exception anywhere in that step is printed escaped and the window
 * stays open.
 */
package jsp.website_005fmgr.tpl_005fmgr;

import com.taltelin.common.ValueCache;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.vhost.VhostTaskObj;
import com.taltelin.modules.vhost.VhostModels;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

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

public final class vtask_005fdetail_005fsave_jsp extends HttpJspBase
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
      // No error page is passed, so failures outside the inner catch reach handlePageException
      // without a forward target.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);

      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // The no-cache meta tags are written as the first markup, ahead of the scripts and any
      // result output.
      out.write("\r\n\r\n<META http-equiv=\"Pragma\" content=\"no-cache\">\r\n<META http-equiv=\"Cache-Control\" content=\"no-cache\">\r\n<META http-equiv=\"expires\" content=\"-1\">\r\n");

      out.write(13);
      out.write(10);

      com.taltelin.common.Function function = null;
      // Scope 1 is PageContext.PAGE_SCOPE; the lock makes the check-then-create atomic for the
      // Function helper that reads the parameters below.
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
      out.write("\r\n\r\n");

      out.write("\r\n<SCRIPT SRC='../../common/js/browser.js' LANGUAGE='JavaScript'></SCRIPT>\r\n<SCRIPT SRC='../../common/js/winSubmit.js' LANGUAGE='JavaScript'></SCRIPT>\r\n\r\n");

      // Starts true and is cleared only by the catch, so any exception in the save step suppresses
      // the closing script.
      boolean success = true;
      try {
        // The vhost id is taken from the request's website, not from a form field, and is stamped
        // on both inserts and updates.
        Integer host_id = SystemLookup.getWebSite(request).getVhostId();

        SqlExecutor execu = null;
        VhostTaskObj obj = null;
        execu = VhostModels.vhostTaskManager();
        // readRequest fills the object from the request first; the setters that follow overwrite
        // the fields they name.
        obj = (VhostTaskObj)execu.readRequest(request);

        String vtask_id = function.getParam(request, "vtask_id", 1).trim();
        String vtask_name = function.getParam(request, "vtask_name", 1).trim();
        String vtask_type = function.getParam(request, "vtask_type", 1).trim();
        String vtask_paras = function.getParam(request, "vtask_paras", 1).trim();
        String loopminute = function.getParam(request, "loopminute", 1).trim();
        // Type, loop minutes and client id are converted with new Integer next, so an empty or
        // non-numeric value throws NumberFormatException, caught below, before any database write.
        String clientid = function.getParam(request, "clientId", 1).trim();

        ((VhostTaskObj)obj).setName(vtask_name);
        ((VhostTaskObj)obj).setTaskType(new Integer(vtask_type));
        ((VhostTaskObj)obj).setParas(vtask_paras);
        ((VhostTaskObj)obj).setLoopminute(new Integer(loopminute));

        ((VhostTaskObj)obj).setClientId(new Integer(clientid));
        ((VhostTaskObj)obj).setVhostId(host_id);

        ((VhostTaskObj)obj).setStatus(new Integer(0));
        ((VhostTaskObj)obj).setCreated(TextUtils.now());
        ((VhostTaskObj)obj).setCreatedby(SessionHelper.getUserId(request));
        // An empty id selects insert; otherwise the trimmed id must parse as an integer and name
        // an existing row.
        if (vtask_id.equals("")) {
          // The new id is taken before the insert and set on the object, so the inserted row
          // carries it.
          Integer new_id = ValueCache.getIntA("" + TableNames.vhostTaskTable + "");
          vtask_id = new_id.toString();
          ((VhostTaskObj)obj).setVtaskId(new_id);

          execu.insertReturningId(obj);
        } else {
          ((VhostTaskObj)obj).setVtaskId(new Integer(vtask_id));
          // Missing rows and rows of another client both throw here, before updateRow, so no
          // update happens. On success status, created time and creator are overwritten as well.
          VhostTaskObj old = (VhostTaskObj)execu.getById(new Integer(vtask_id));
          if (old == null || !SessionHelper.getClientId2(request).equals(old.getClientId()))
            throw new IllegalArgumentException("vtask_id must be a task of the session's client");
          execu.updateRow(obj);
        }
      }
      catch (Exception e)
      {
        out.print("系统错误！请与系统管理员联系！<br>");
        // escaped because the message may echo request parameters
        out.print(e.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "<BR>");
        success = false;
      }

      // On success the script closes the popup. On failure a save-failed line follows the printed
      // error and the window stays open.
      if (success) {
        out.write("\r\n\t<SCRIPT LANGUAGE=\"JavaScript\">\t\t\r\n\t\t//if (getOpenerFlag()){\r\n\t\t\t//opener.close();\r\n\t\t//}\r\n\t\twindow.close();\t\r\n\t</SCRIPT>\r\n");
      } else {
        out.print("任务保存失败：\n");
      }

      out.write(13);
      out.write(10);
    }
    catch (Throwable t)
    {
      if (!(t instanceof SkipPageException)) {
        // Partly buffered output is discarded before the exception is handed to the page context;
        // SkipPageException is swallowed because output was stopped on purpose.
        out = _jspx_out;
        if ((out != null) && (out.getBufferSize() != 0))
          try { out.clearBuffer(); } catch (java.io.IOException e) {  }
        if (pageContext != null) pageContext.handlePageException(t); 
      }
    } finally {
      // Runs in finally so the page context is released whether the save succeeded or failed.
      _jspxFactory.releasePageContext(pageContext); 
    }
  }
}

/*
 * Applies an insert, update or delete from the posted cashbook fields to the cashbook cache, then
 * answers with a zero-second meta refresh. It requires both a user id and a client id from the
 * session. Update and delete act only on cashbooks whose client id matches the session's, and
 * inserts and updates then clear the account context. Known actions lead to cashbook_list.jsp, and
 * any other action_type leads back to cashbook_edit.jsp with the same ids.
 */
package jsp.mrpt_005fadmin.finance;

import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache.CacheRegistry;
import com.taltelin.mrpt.finance.CashbookObj;
import com.taltelin.system.SessionHelper;

import java.util.Vector;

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
import org.apache.jasper.runtime.JspSourceDependent;

public final class cashbook_005ftreat_jsp extends HttpJspBase implements JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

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
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html;charset=gb2312");
      // No error page is set here, so a throwable reaching the outer catch goes to
      // handlePageException with no page to forward to.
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
      java.lang.Integer user_id = SessionHelper.requireUserId(request, response);
      if( user_id == null ) return;

// A missing client id ends the request before anything is read or written to the cache.
Integer Id = SessionHelper.requireClientId(request, response);
if( Id == null ) return;
int currentAccSchemaId = SessionHelper.getCurrentAccSchemaId(request, response);
com.taltelin.common.db.SqlExecutor cashbookCache = CacheRegistry.cashbookCache();

String loginInfo = user_id.toString();
CashbookObj editCashbook = null;
int ctn_id = TextUtils.getIntParam(request, "ctn_id", 0);
String action_type = TextUtils.getRequestParam( request, "action_type", "");
int cashbook_id = TextUtils.getIntParam(request,"cashbook_id", 0);
// opdone stays false only when action_type is none of insert, update or delete, which selects the
// redirect back to the edit form.
boolean opdone = false;
String error_info = null;
if (loginInfo != null && loginInfo.trim().length() > 0) 
{
   try
   { 
        if ( action_type.equals("insert") )
        {
            CashbookObj obj = new CashbookObj();
            // The id is drawn from the cache before the insert, and the id returned by
            // insertReturningId replaces cashbook_id afterwards.
            obj.setCashbookId(cashbookCache.getNextId());
            obj.setClientId(Id);
            obj.setOrgId(SessionHelper.getDeptId2(request));
            obj.setAsId(SessionHelper.getCurrentAccSchemaId(request, response));
            obj.setIsactive("Y");
            obj.setCreatedby(user_id);
            obj.setCreated(TextUtils.now());
            obj.setName(TextUtils.getRequestParamGbk(request, "name", ""));
            obj.setDescription(TextUtils.getRequestParamGbk(request, "description", ""));
            obj.setIsdefault(TextUtils.getRequestParam(request, "isdefault", "N"));
            // A new cashbook is created active, with a zero balance and the session's department
            // and accounting schema.
            obj.setCurrentbalance(new Float(0));
            cashbook_id = (int)cashbookCache.insertReturningId(obj);
            // The account context is cleared only when the insert returns a positive id.
            if (cashbook_id > 0) {
                com.taltelin.mrpt.BusinessQuota.clearAccountContext(Id, new Integer(currentAccSchemaId));
            }
            opdone = true;
        }
        else if ( action_type.equals("update") )
        {
            CashbookObj obj = (CashbookObj)cashbookCache.getById(new Integer(cashbook_id));
            // A missing or foreign record is skipped without error, yet opdone is still set, so
            // the user goes to the list either way.
            if( obj != null && obj.getClientId().equals(Id) ) 
            {
                // Only the name, default flag and description change; the owner, balance and
                // creation fields keep their stored values.
                obj.setName(TextUtils.getRequestParamGbk(request, "name", ""));
                obj.setIsdefault(TextUtils.getRequestParam(request, "isdefault", "N"));
                obj.setDescription(TextUtils.getRequestParamGbk(request, "description", ""));
                cashbookCache.updateRecord(obj);
                com.taltelin.mrpt.BusinessQuota.clearAccountContext(Id, new Integer(currentAccSchemaId));
             }
             opdone = true;
        }
        else if ( action_type.equals("delete") )
        {
            String itemlist = TextUtils.getRequestParam(request, "itemlist", "");
            Vector v = TextUtils.splitCommaVector(itemlist);
            // Every id is parsed before anything is removed, so an itemlist such as "4,7,x" throws
            // on "x" and deletes none of the three.
            for(int i = 0; i < v.size(); i++ ) Integer.parseInt((String)v.elementAt(i));
            for(int i = 0; i < v.size(); i++ ) {
                int id = Integer.parseInt((String)v.elementAt(i));
                CashbookObj obj = (CashbookObj)cashbookCache.getById(new Integer(id));
                // Ids that are not in the cache or belong to another client are skipped silently.
                if( obj != null && obj.getClientId().equals(Id) )
                    cashbookCache.removeById(new Integer(id));
            }
            opdone = true;
        }
    }
   catch(Exception e){ e.printStackTrace(System.out); throw new ServletException(e); }
}

      out.write('\r');
      out.write('\n');
 // With ctn_id 3, success refreshes to cashbook_list.jsp?ctn_id=3; otherwise it refreshes to
 // cashbook_edit.jsp?ctn_id=3&cashbook_id=N with the posted id.
 if (opdone) { 
      out.write("\r\n<META HTTP-EQUIV='Refresh' CONTENT='0; url=cashbook_list.jsp?ctn_id=");
      out.print(ctn_id);
      out.write("'>\r\n");
 } else { 
      out.write("\r\n<META HTTP-EQUIV='Refresh' CONTENT='0; url=cashbook_edit.jsp?ctn_id=");
      out.print(ctn_id);
      out.write("&cashbook_id=");
      out.print(cashbook_id);
      out.write("'>\r\n");
 } 
      out.write('\r');
      out.write('\n');
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

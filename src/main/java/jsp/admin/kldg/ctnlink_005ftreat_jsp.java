/*
 * Handles the insert, update and delete actions for content-link records of the signed-in user's
 * client, then sends the browser back with a zero-second META refresh. The session helper supplies
 * the user and client ids, and DaoFactory supplies the executor that every action uses. Insert and
 * update fill a KmCtnLinkObj from request parameters, store it, and then pass the client, schema,
 * key id, key type and app type to BusinessQuota.clearCtnLink. Delete removes each listed id whose
 * row belongs to the same client. Any exception from an action is printed and rethrown as a
 * ServletException, and the outer catch hands it to the page context.
 */
package jsp.admin.kldg;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.DaoFactory;
import com.taltelin.modules.kldg.KmCtnLinkObj;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.system.SessionHelper;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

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
import org.apache.jasper.runtime.JspSourceDependent;

public final class ctnlink_005ftreat_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * One shared factory hands out the page context at the start of each request, and the finally
   * block returns that context to it.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static List _jspx_dependants;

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
      // The arguments are: no error page URL, session required, an 8192-byte output buffer, and
      // autoflush on.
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

    // A null id ends the request at once, and the finally block still releases the page context.
    Integer user_id = SessionHelper.requireUserId(request, response);
    if (user_id == null)
    {
      // 未登录
      return;
    }
    Integer client_id = SessionHelper.requireClientId(request, response);
    int as_id = SessionHelper.getCurrentAccSchemaId(request, response);
    com.taltelin.common.db.SqlExecutor dao =  DaoFactory.getCtnLinkExecutor();
    boolean ifclose = false;
    // This string cannot be null, because a null user_id has already returned, so the check
    // further down only rejects an empty string.
    String user_id_str = user_id.toString();
    //参数
    int ctn_id = 0;
    int lctn_id = 0;			//关联内容
    int key_id = 0;			//主要检索关键字ID
    String key_type = "";	//主要检索关键字类型
    String app_type = "";	//数据实体类型
    int as_id_v = 0;
    // ctn_id is used only to build the redirect URL and defaults to 0 when the parameter is
    // absent.
    ctn_id =	TextUtils.getIntParam(request, "ctn_id", 0);	//内容默认项ID
    String action =		TextUtils.getRequestParam(request, "action_type", "");
    // Update and the edit redirect use the request value, while insert replaces it with the new
    // row's id.
    int ctnlink_id = 		TextUtils.getIntParam(request, "ctnlink_id", 0);
    if(user_id_str != null && user_id_str.trim().length() > 0){
        try{
            if(action.equals("insert")){
                KmCtnLinkObj obj = new KmCtnLinkObj();
                // The object gets an id from getNextId before the insert, and the id used
                // afterwards is the one insertReturningId returns, narrowed from long to int.
                obj.setCtnlinkId(dao.getNextId());
                lctn_id = TextUtils.getIntParam(request, "lctn_id", 0);
                obj.setCtnId(new Integer(lctn_id));
                key_id = TextUtils.getIntParam(request, "key_id", 0);
                obj.setKeyId(new Integer(key_id));
                key_type = TextUtils.getRequestParam(request, "key_type", "");
                obj.setKeyType(key_type);
                app_type = TextUtils.getRequestParam(request, "app_type", "");
                obj.setAppType(app_type);
                obj.setClientId(client_id);
                as_id_v = TextUtils.getIntParam(request, "as_id", 0);
                obj.setAsId(new Integer(as_id_v));
                // A new link always starts with status 0.
                obj.setStatus(new Integer(0));
                ctnlink_id = new Long(dao.insertReturningId(obj)).intValue();
                // clearCtnLink runs only when the insert returned a positive id, but the page
                // still goes back to the list either way.
                if(ctnlink_id > 0){
                    BusinessQuota.clearCtnLink(
                            client_id, obj.getAsId(),
                            obj.getKeyId(), obj.getKeyType(), obj.getAppType());
                }
                ifclose = true;
            }else if(action.equals("update")){
                // Only a row that exists and whose client id equals the session client is changed,
                // and the page goes back to the list either way.
                KmCtnLinkObj obj = (KmCtnLinkObj)dao.getById(new Integer(ctnlink_id));
                if(obj != null && obj.getClientId().equals(client_id)){
                    obj.setCtnId(new Integer(TextUtils.getIntParam(request, "lctn_id", 0)));
                    key_id = TextUtils.getIntParam(request, "key_id", 0);
                    key_type = TextUtils.getRequestParam(request, "key_type", "");
                    obj.setKeyId(new Integer(key_id));
                    obj.setKeyType(key_type);
                    app_type = TextUtils.getRequestParam(request, "app_type", "");
                    obj.setAppType(app_type);
                    as_id_v = TextUtils.getIntParam(request, "as_id", 0);
                    obj.setAsId(new Integer(as_id_v));
                    dao.updateRecord(obj);
                    // By this point the row has been updated, so clearCtnLink receives the new
                    // schema, key and type values, not the old ones.
                    BusinessQuota.clearCtnLink(
                            client_id, obj.getAsId(),
                            obj.getKeyId(), obj.getKeyType(),
                            obj.getAppType());
                }
                ifclose = true;
            }else if(action.equals("delete")){
                String itemlist = TextUtils.getRequestParam(request, "itemlist", "");
                Vector item_v = TextUtils.splitCommaVector(itemlist);
                String element;
                for(int i = 0; i < item_v.size(); i++){
                    element = (String)item_v.elementAt(i);
                    // A non-numeric entry throws here. Rows removed earlier in the loop stay
                    // removed, later ones are skipped, and the error page is shown.
                    int value = Integer.parseInt(element);
                    KmCtnLinkObj obj = (KmCtnLinkObj)dao.getById(new Integer(value));
                    // Every id is loaded again so its client can be checked, and ids that are
                    // missing or belong to another client are skipped without notice.
                    if(obj != null && obj.getClientId().equals(client_id)){
                        dao.removeById(new Integer(value));
                    }
                }
                ifclose = true;
            }
        }catch(Exception e){
            // The trace goes to standard output, and the wrapped exception then reaches the outer
            // catch below.
            e.printStackTrace(System.out);
            throw new ServletException(e);
        }
    }

out.write('\r');
out.write('\n');
 // All three known actions set ifclose, so they all go back to the list for the same ctn_id.
 if(ifclose){ 
out.write("\r\n<META HTTP-EQUIV='Refresh' CONTENT='0; url=ctnlink_list.jsp?ctn_id=");
out.print(ctn_id );
out.write("'>\r\n");
 }else{ 
// This is reached on an unknown action. ctnlink_id is the request value.
out.write("\r\n<META HTTP-EQUIV='Refresh' CONTENT='0; url=ctnlink_edit.jsp?ctn_id=");
out.print(ctn_id );
out.write("&ctnlink_id=");
out.print(ctnlink_id );
out.write("'>\r\n");
 } 
out.write('\r');
out.write('\n');

    }catch (Throwable t) {
      // SkipPageException is let through silently. For any other error, buffered output is
      // discarded, with an IOException from clearBuffer ignored, before the page context handles
      // the throwable.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This runs on every exit, including the early return for a missing user.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

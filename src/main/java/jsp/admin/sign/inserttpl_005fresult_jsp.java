/*
 * Applies a posted template change, then sends the browser back to docform.jsp. After requiring a
 * user id and a client id, _jspService reads action_type (default "insert") and branches. insert
 * builds a new template with a fresh id from the template DAO and stores it. update overwrites
 * name, description, title and content only when the stored template belongs to the session's
 * client. doDelete and doMove walk a comma list of ids taken from itemlist. An exception outside
 * the per-item loops is printed and rethrown as a ServletException for the page's error handling.
 */
package jsp.admin.sign;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.DateHelper;
import com.taltelin.modules.docflow.DocSpecFactory;

public final class inserttpl_005fresult_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  static {
  }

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

  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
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
// 会话检查
Integer _uid = com.taltelin.system.SessionHelper.requireUserId(request, response);
// Returns before any processing when no user id is available; the finally block still releases the
// page context.
if (_uid == null) return;
// Every branch below uses this id: insert stores it, update compares it with the stored owner, and
// delete and move pass it to the service.
Integer _cid = com.taltelin.system.SessionHelper.requireClientId(request, response);
com.taltelin.modules.docflow.GwDocService svc = com.taltelin.modules.docflow.DocServiceFactory.createService();
String uid = _uid.toString();
  int tpl_id = 0,boxid=0;
  SqlExecutor rdb = null;  
	// A request without action_type is treated as an insert.
	String action_type = com.taltelin.common.util.TextUtils.getRequestParam(request, "action_type", "insert");
	if (uid != null && uid.trim().length() > 0) {
		try {
			int ctn_id=com.taltelin.common.util.TextUtils.getIntParam(request, "ctn_id", 0);
			String name = com.taltelin.common.util.TextUtils.getRequestParamGbk(request, "name", "");
			String subject = com.taltelin.common.util.TextUtils.getRequestParamGbk(request, "subject", "");
			int expire_year = com.taltelin.common.util.TextUtils.getIntParam(request, "expire_year", 0);
			int expire_month = com.taltelin.common.util.TextUtils.getIntParam(request, "expire_month", 0);
			int expire_day = com.taltelin.common.util.TextUtils.getIntParam(request, "expire_day", 0);
			int ctnid = com.taltelin.common.util.TextUtils.getIntParam(request, "tplbox_id", 0);
			String content = com.taltelin.common.util.TextUtils.getRequestParamGbk(request, "EditorDefault", "");
			int isactive = com.taltelin.common.util.TextUtils.getIntParam(request, "tpl_permit", 0);
			DateHelper helper = new DateHelper();
			
			if (action_type.equals("insert")) {
				com.taltelin.modules.groupware.GwDocTplObj docTpl = new com.taltelin.modules.groupware.GwDocTplObj();
				rdb = DocSpecFactory.tplDao();
				// The id comes from the DAO before the insert. The new template is always active
				// and is stamped with the current user and time, and subject fills both
				// description and title.
				docTpl.setTplId(rdb.getNextId());
				docTpl.setName(name);
				docTpl.setDescription(subject);
				docTpl.setTitle(subject);
				// The folder is taken from the tplbox_id parameter, not ctn_id.
				docTpl.setTplboxId(new Integer(ctnid));
				docTpl.setClientId(_cid);
				docTpl.setIsactive(new Integer(1));
				docTpl.setCreatedby(_uid);
				docTpl.setCreated(com.taltelin.common.util.TextUtils.now());
				docTpl.setContent(content);
				rdb.insertReturningId(docTpl);
			} else if (action_type.equals("update")) {
				int tpl_id2 = com.taltelin.common.util.TextUtils.getIntParam(request, "tpl_id", 0);
				com.taltelin.modules.groupware.GwDocTplObj docTpl = new com.taltelin.modules.groupware.GwDocTplObj();
				rdb = DocSpecFactory.tplDao();
				docTpl.setTplId(new Integer(tpl_id2));
				docTpl.setName(name);
				docTpl.setDescription(subject);
				docTpl.setTitle(subject);
				docTpl.setContent(content);
				// The stored template is fetched first. The update runs only if it exists and its
				// client id equals the session's; otherwise nothing changes and the redirect still
				// follows.
				com.taltelin.modules.groupware.GwDocTplObj storedTpl = svc.getTemplate(tpl_id2);
				if (storedTpl != null && _cid != null && _cid.equals(storedTpl.getClientId()))
					svc.updateTemplate(docTpl);
			} else if (action_type.equals("doDelete")) {
				// A missing itemlist becomes empty. splitComma turns "4,9" into two entries, and
				// each is converted with digitsToInt.
				String itemlist = com.taltelin.common.util.TextUtils.blankToEmpty(request.getParameter("itemlist"));
				java.util.List ids = com.taltelin.common.util.TextUtils.splitComma(itemlist);
				for (int i = 0; i < ids.size(); i++) {
					try {
						svc.deleteTemplate(com.taltelin.common.util.TextUtils.digitsToInt((String)ids.get(i)), _cid);
					} catch (Exception mue) {
						continue;
					}
				}
			} else if (action_type.equals("doMove")) {
				int box_select = com.taltelin.common.util.TextUtils.getIntParam(request, "box_select", 0);
				
				// A box_select of 0, also the value when the parameter is missing, leaves every
				// template where it is.
				if(box_select != 0){
					String itemlist = com.taltelin.common.util.TextUtils.blankToEmpty(request.getParameter("itemlist"));
					java.util.List ids = com.taltelin.common.util.TextUtils.splitComma(itemlist);
					 
					for (int i = 0; i < ids.size(); i++) {
						try {
							 
							svc.moveTemplate(box_select,com.taltelin.common.util.TextUtils.digitsToInt((String)ids.get(i)),_cid.intValue());
						} catch (Exception mue) {
							continue;
						}
					}
				}
			}
		} catch (Exception e) {
			// The trace goes to standard output; the wrapped exception then reaches the outer
			// catch and handlePageException.
			e.printStackTrace(System.out);
			throw new javax.servlet.ServletException(e);
		}
	}
      // A zero-second refresh sends the browser to docform.jsp once the action completes without
      // an exception.
      out.write("\r\n<META HTTP-EQUIV='Refresh' CONTENT='0; url=docform.jsp'>");
    } catch (java.lang.Throwable t) {
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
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

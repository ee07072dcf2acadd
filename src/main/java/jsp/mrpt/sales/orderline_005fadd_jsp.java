/*
 * Creates an order header or picks an existing one, then redirects to the order edit page. After
 * the session checks, action_type (default "insert") picks the branch. "insert" builds an OrderObj
 * with the next id from the order cache, the session client, the posted document number, an active
 * flag, the creator and the creation time, then stores it and keeps the returned id. "update" and
 * any other value keep the posted order_id. Failures inside are printed and rethrown as
 * ServletException, which the outer handler passes to the page context.
 */
package jsp.mrpt.sales;

import com.taltelin.common.util.TextUtils;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.system.SessionHelper;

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

public final class orderline_005fadd_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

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
      // The content type is set before the page context is created, as in the print page; the page
      // body itself produces no markup.
      response.setContentType("text/html;charset=gb2312");
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("\r\n");
      //判断是否有效
        Integer userId = SessionHelper.requireUserId(request,response);
        // Without a valid user the page returns before any order work; the finally block still
        // releases the page context.
        if (userId == null)
          return;
        Integer cid = SessionHelper.requireClientId(request,response);
        //构造连接
	ServiceFactory.createCacheStore();
	CommunityFactory.createCommunityService();
	SqlExecutor oc = null;
	String uid= userId.toString();
	OrderObj oh=null;
	int oid=0 ;
	String s,action_type;
	s = "";
	action_type = TextUtils.getRequestParam(request,"action_type","insert");
	if (uid==null || uid.trim().length()<=0) return;
        try{
		//参数
		oid=TextUtils.getIntParam(request,"order_id",0);
		s = TextUtils.getRequestParamGbk(request,"partnerId","");
		int yy = TextUtils.getIntParam(request,"expire_year",0);
		int mm = TextUtils.getIntParam(request,"expire_month",0);
		int dd = TextUtils.getIntParam(request,"expire_day",0);
		DateHelper dh = new DateHelper();
		// The action is matched exactly and is case-sensitive; an unknown value skips both
		// branches and redirects with the posted order_id.
		if ( action_type.equals("insert") ) { 
			oh = new OrderObj();
			oc = CacheLoaders.orderCache();
			// The id from getNextId is set on the object, but oid takes the value returned by
			// insertReturningId, cast to int, so the redirect uses the id the insert reports.
			oh.setOrderId(oc.getNextId());
			oh.setClientId(cid);
		        s = TextUtils.getRequestParam(request,"documentno","");
			oh.setDocumentno(s);
			oh.setIsactive("Y");
			oh.setCreatedby(userId);
			oh.setCreated(TextUtils.now());
			s = yy + "-" + mm + "-" + dd ;
			oid = (int)oc.insertReturningId(oh); 
                }else if(action_type.equals("update")){
			oh = new OrderObj();
			oc = CacheLoaders.orderCache();
			oh.setOrderId(new Integer(oid));
		}

        // The redirect URL is the context path plus the edit page with oid. Outside insert, this
        // is the posted order_id, which is 0 when absent.
        response.sendRedirect(request.getContextPath() + "/mrpt/sales/order_edit.jsp?order_id=" + oid); 
       }
       catch(Exception e)
       {
                // The stack trace goes to standard output, and the exception is then wrapped; the
                // outer catch clears the buffer and hands it to handlePageException.
                e.printStackTrace(System.out);
                throw new ServletException(e);
        }
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context on every path, including the early returns and the redirect.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Builds a department tree page tied to a container id taken from the request. _jspService parses
 * ctn_id, asks the pricing service for that container's department rights and joins their key ids
 * with underscores, then writes the page, includes /tree/dtree/idtree.jsp set up as a department
 * tree, and writes a hidden form. When called in the browser, addNodes stores the current node id
 * as a user or a department depending on whether the node is a leaf and submits the form to
 * grp_listforpv.jsp in the frame folderFrame, carrying status add and the same ctn_id.
 */
package jsp.mrpt_005fadmin.priceversion;

import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache3.PricingService;
import com.taltelin.mrpt.cache3.ServiceFactory;
import com.taltelin.mrpt.stock.PricelistRightObj;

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

public final class pv_005ftreeofdept_jsp extends HttpJspBase implements
		JspSourceDependent {

	/**
	 * Factory used to obtain and release the PageContext of each request.
	 */
	private static final JspFactory _jspxFactory = JspFactory
			.getDefaultFactory();

	/**
	 * Not assigned in this class, so getDependants returns null.
	 */
	private static java.util.List _jspx_dependants;

	private ExpressionFactory _el_expressionfactory;
	private AnnotationProcessor _jsp_annotationprocessor;

	public Object getDependants() {
		return _jspx_dependants;
	}

	/**
	 * One-time setup of the EL expression factory and the annotation processor read from the
	 * servlet context, null if that attribute is unset.
	 */
	public void _jspInit() {
		_el_expressionfactory = _jspxFactory.getJspApplicationContext(
				getServletConfig().getServletContext())
				.getExpressionFactory();
		_jsp_annotationprocessor = (AnnotationProcessor) getServletConfig()
				.getServletContext().getAttribute(
						AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
	}

	/**
	 * All request state lives in locals; the computed values come from the request parameter and
	 * the pricing service.
	 */
	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			ServletException {

		 pv_005ftreeofdept_jsp _jspx_threadSafe = null;
		 JspWriter _jspx_resourceOut = null;
		 JspFactory _jspx_factory = null;
		 PageContext pageContext = null;
		 HttpSession session = null;
		 ServletContext _jspx_application_instance_72 = null;
		 ServletConfig _jspx_config_instance_82 = null;
		 JspWriter out = null;
		 Object page_instance_84 = this;
		 JspWriter _jspx_out = null;
		 PageContext _jspx_page_context = null;


		try {
			_jspx_threadSafe = this;
			// Set before the writer exists so the page is encoded as GB2312.
			response.setContentType("text/html;charset=gb2312");
			_jspx_factory = _jspxFactory;
			// Errors forward to /error.jsp; session on, 8192-character buffer, autoflush on.
			pageContext = _jspx_factory.getPageContext(this, request,
					response, "/error.jsp", true, 8192, true);
			_jspx_page_context = pageContext;
			_jspx_application_instance_72 = pageContext.getServletContext();
			_jspx_config_instance_82 = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;
			out.write("\r\n");

  // A pricing service is created from the factory on each request.
  PricingService ps =ServiceFactory.createPricingService();
       List  listuser = null;
       // ctn_id is required: a missing parameter or non-integer text makes parseInt throw
       // NumberFormatException, which the catch block clears from the buffer and forwards to
       // /error.jsp.
       int ctn_id = Integer.parseInt(request.getParameter("ctn_id"));

       // size() is called on the result directly, so a null list would throw NullPointerException.
       List rightList = ps.listDeptRights(ctn_id);
        String usr_idlist="";
        // No rights yields the single value "1"; otherwise key ids are joined with "_" and no
        // trailing separator, so keys 4, 9 and 15 give "4_9_15".
        if(rightList.size()==0)
           usr_idlist="1";
        else{
            for(int i=0;i<rightList.size();i++){
                 PricelistRightObj plro = (PricelistRightObj)rightList.get(i);
                 // An exception while reading or appending one entry is swallowed, leaving that
                 // entry out while the loop goes on.
                 try{
				    if(i ==rightList.size()-1)
				       usr_idlist = usr_idlist+plro.getKeyId();
				    else
				       usr_idlist = usr_idlist+plro.getKeyId()+"_";
                 }catch(Exception e){}
            }
        }
			out.write("\r\n");
			// After this header the tree page is included with id=dept, initid=0, width from
			// TextUtils.urlEncode("100%"), height=250, target=none, detail and type=0, each
			// URL-encoded in the request's encoding; the flush flag sends this header first.
			out.write("<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n\r\n<body topmargin=0 leftmargin=0 marginwidth=0 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=205>\r\n");

              // 处理成 部门 + 用户 的集合
            
			JspRuntimeLibrary.include(request, response, "/tree/dtree/idtree.jsp"
					+ (("/tree/dtree/idtree.jsp").indexOf('?') > 0 ? '&' : '?')
					+ JspRuntimeLibrary.URLEncode("id", request
							.getCharacterEncoding())
					+ "="
					+ JspRuntimeLibrary.URLEncode("dept", request
							.getCharacterEncoding())
					+ "&"
					+ JspRuntimeLibrary.URLEncode("initid", request
							.getCharacterEncoding())
					+ "="
					+ JspRuntimeLibrary.URLEncode("0", request
							.getCharacterEncoding())
					+ "&"
					+ JspRuntimeLibrary.URLEncode("width", request
							.getCharacterEncoding())
					+ "="
					+ JspRuntimeLibrary.URLEncode(String.valueOf(TextUtils.urlEncode("100%"))
							, request
							.getCharacterEncoding())
					+ "&"
					+ JspRuntimeLibrary.URLEncode("height", request
							.getCharacterEncoding())
					+ "="
					+ JspRuntimeLibrary.URLEncode("250", request
							.getCharacterEncoding())
					+ "&"
					+ JspRuntimeLibrary.URLEncode("target", request
							.getCharacterEncoding())
					+ "="
					+ JspRuntimeLibrary.URLEncode("none", request
							.getCharacterEncoding())
					+ "&"
					+ JspRuntimeLibrary.URLEncode("detail", request
							.getCharacterEncoding())
					+ "="
					+ JspRuntimeLibrary.URLEncode("", request
							.getCharacterEncoding())
					+ "&"
					+ JspRuntimeLibrary.URLEncode("type", request
							.getCharacterEncoding())
					+ "="
					+ JspRuntimeLibrary.URLEncode("0", request
							.getCharacterEncoding()), out, true);
			out.write("\r\n");
			// addNodes calls methods on a global dept, the id given to the tree. A leaf's id goes
			// into usr_id_list, any other node's id into dept_id_list, so one call sets only one
			// of them before submit. The form has no method, so it submits as GET to
			// grp_listforpv.jsp inside the frame named folderFrame.
			out.write("<script>\r\n//\t    dept.cookie = document.cookie;\r\n//\t    dept.load();\r\n\r\n\r\nfunction addNodes(){\r\n      if(dept.isLeaf()) {\r\n        document.treeForm.usr_id_list.value = dept.getCurrentNodeId()\r\n    } else {\r\n        document.treeForm.dept_id_list.value = dept.getCurrentNodeId()\r\n    }\r\n    document.treeForm.submit()\r\n\r\n}\r\n</script>\r\n<form name=treeForm target=folderFrame action=\"grp_listforpv.jsp\">\r\n<input type=hidden name=usr_id_list>\r\n<input type=hidden name=dept_id_list>\r\n<input type=hidden name=status value=\"add\">\r\n<input type=hidden name=ctn_id value=");
			// Prints the parsed int, not the raw parameter, so request text "0042" is written as
			// 42.
			out.print(ctn_id);
			out.write(">\r\n</form>\r\n\r\n</table>\r\n</body>\r\n</html>");
		} catch (Throwable t) {
			// SkipPageException is a deliberate stop and is left unreported.
			if (!(t instanceof SkipPageException)) {
				out = _jspx_out;
				// Discards only output not yet flushed; the include already flushed the header.
				if (out != null && out.getBufferSize() != 0)
					try {
						out.clearBuffer();
					} catch (java.io.IOException e) {
					}
				// Forwards the failure to /error.jsp when a page context exists.
				if (_jspx_page_context != null)
					_jspx_page_context.handlePageException(t);
			}
		} finally {
			// Releases the page context on every path.
			_jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}

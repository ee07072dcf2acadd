/*
 * Saves a portal from the edit form. The portal manager first fills a PortalObj from the request,
 * then trimmed parameters overwrite its name, type, roots, bars and client id, and its style
 * unless that is the default label or empty. With no "portal_id" a new id is taken from ValueCache
 * and the row is inserted; otherwise the parsed id is set and the row is updated. An exception in
 * these steps is printed escaped and clears flag, so the page ends with either a window-closing
 * script or a failure note. Other Throwables clear the buffer and go to the page context's
 * exception handling.
 */
package jsp.website_005fmgr.portal_005fmgr;

import com.taltelin.common.Function;
import com.taltelin.common.JspInterface;
import com.taltelin.common.ValueCache;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.vhost.PortalObj;
import com.taltelin.modules.vhost.VhostModels;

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
 * 保存/修改 门户超类信息
 */
public final class portal_005fdetail_005fsave_jsp extends HttpJspBase implements
		JspSourceDependent {
	private static final JspFactory _jspxFactory = JspFactory
			.getDefaultFactory();

	private static List _jspx_dependants;

	public Object getDependants() {
		return _jspx_dependants;
	}

	private ExpressionFactory _el_expressionfactory;
	private AnnotationProcessor _jsp_annotationprocessor;

	/**
	 * Caches the EL expression factory and the annotation processor from the servlet context, once
	 * per servlet instance.
	 */
	public void _jspInit() {
		_el_expressionfactory = _jspxFactory.getJspApplicationContext(
				getServletConfig().getServletContext()).getExpressionFactory();
		_jsp_annotationprocessor = (AnnotationProcessor) getServletConfig()
				.getServletContext().getAttribute(
						AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
	}

	/**
	 * Maps the five HTML-special characters to entities, for example "x>1" becomes "x&gt;1". There
	 * is no null check, so s.length() throws NullPointerException on null. The caller passes
	 * ex.toString(), which for Throwable includes at least the class name.
	 */
	private static String escapeHtml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws IOException,
			ServletException {
		PageContext pageContext = null;
		JspWriter out = null;
		JspWriter _jspx_out = null;

		try {
			response.setContentType("text/html; charset=GBK");
			pageContext = _jspxFactory.getPageContext(this, request, response,
					null, true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			_jspx_out = out = pageContext.getOut();

			out.write("\r\n\r\n<META http-equiv=\"Pragma\" content=\"no-cache\">\r\n<META http-equiv=\"Cache-Control\" content=\"no-cache\">\r\n<META http-equiv=\"expires\" content=\"-1\">\r\n");
			out.write('\r');
			out.write('\n');

			Function function = null;
			synchronized (pageContext) {
				function = (Function) pageContext.getAttribute("function",
						PageContext.PAGE_SCOPE);
				if (function == null) {
					function = new Function();
					pageContext.setAttribute("function", function,
							PageContext.PAGE_SCOPE);
				}
			}

			out.write('\r');
			out.write('\n');

			JspInterface jspinterface = null;
			synchronized (pageContext) {
				jspinterface = (JspInterface) pageContext.getAttribute(
						"jspinterface", PageContext.PAGE_SCOPE);
				if (jspinterface == null) {
					jspinterface = new JspInterface();
					pageContext.setAttribute("jspinterface", jspinterface,
							PageContext.PAGE_SCOPE);
				}
			}

			out.write("\r\n\r\n");

			out.write("\r\n<SCRIPT SRC='../../common/js/browser.js' LANGUAGE='JavaScript'></SCRIPT>\r\n<SCRIPT SRC='../../common/js/winSubmit.js' LANGUAGE='JavaScript'></SCRIPT>\r\n\r\n");

			// Starts true and is set false only by the catch below, so it records whether reading
			// the request and the insert or update finished without an exception.
			boolean flag = true;

			try {
				SqlExecutor sqlExecutor = VhostModels.portalManager();
				// The object is first filled from the request. The setters below then overwrite
				// the name, type, both roots and the client id with trimmed parameter values, and the
				// four bars with their text converted as the name is.
				PortalObj portal = (PortalObj)sqlExecutor.readRequest(request);
				//读取请求参数:门户编号、门户名称、门户类型、门户根目录、门户物理目录、风格、客户编号
				String portal_id = function.getParam(request,"portal_id",1).trim();
				String portal_name = function.getParam(request,"portal_name",1).trim();
				String portal_type = function.getParam(request,"portal_type",1).trim(); 
				String portal_root = function.getParam(request,"portal_root",1).trim();
				String portal_realroot = function.getParam(request,"portal_realroot",1).trim();
				String portal_style = function.getParam(request,"portal_style",1).trim();
				String portal_top = "";
				String portal_bottom = "";
				String clientId = function.getParam(request,"clientId",1).trim(); 
			
				//门户根目录和物理目录不以 "/" 结尾时补上 "/"
				if (!portal_root.endsWith("/"))
					portal_root = portal_root+'/';
				if (!portal_realroot.endsWith("/"))
					portal_realroot = portal_realroot+'/';
				portal.setPortalName(portal_name);
				portal.setPortalType(portal_type);
				portal.setPortalRoot(portal_root);
				portal.setPortalRealroot(portal_realroot);
				portal.setPortalTop(function.getParam(request,"portalTop",1));
				portal.setPortalFoot(function.getParam(request,"portalFoot",1));
				portal.setPortalLeft(function.getParam(request,"portalLeft",1));
				portal.setPortalRight(function.getParam(request,"portalRight",1));
				// new Integer throws NumberFormatException for an empty or non-numeric clientId.
				// This runs before the insert or update, so such a request writes nothing and ends
				// in the failure branch.
				portal.setClientId(new Integer(clientId));

				//风格为"使用系统缺省"或为空时不赋值，保持原有值
				if ( (!portal_style.equals("使用系统缺省"))&&(!portal_style.equals("")) ){
					portal.setPortalStyle(portal_style);
				}

				//门户编号为空，则根据系统门户编号序列，生成该门户编号
				if (portal_id.equals("")){
					// The key is TableNames.tableName01 turned into a string. The returned Integer
					// becomes the new portal's id before insertReturningId runs.
					Integer newPortalId = ValueCache.getIntA(""+TableNames.tableName01+"");
					String strPortalId=newPortalId.toString();
					portal.setPortalId(newPortalId);
					//新增门户
					sqlExecutor.insertReturningId(portal);
				}else{
					// A non-numeric portal_id throws here, before updateRow, so no row is changed.
					portal.setPortalId(new Integer(portal_id));
					//修改已有门户
					sqlExecutor.updateRow(portal);
				}

			} catch (Exception ex) {
				// Shown instead of the closing script, so the window stays open with the escaped
				// exception text followed by the failure note printed below.
				out.print("系统错误！请与系统管理员联系！<br>");
				out.print(escapeHtml(ex.toString()) + "<BR>");
				flag = false;
			}

			if (flag) {
				out.write("\r\n\t<SCRIPT LANGUAGE=\"JavaScript\">\t\t\r\n\t\t//if (getOpenerFlag()){\r\n\t\t\t//opener.close();\r\n\t\t//}\r\n\t\twindow.close();\t\r\n\t</SCRIPT>\r\n");

			} else {
				out.print("门户保存失败：" + "\n");

			}
			out.write('\r');
			out.write('\n');

		} catch (Throwable t) {
			// SkipPageException ends the page quietly; any other Throwable clears the output
			// buffered so far and is passed to handlePageException.
			if (!(t instanceof SkipPageException)) {
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					try {
						out.clearBuffer();
					} catch (IOException e) {
					}
				if (pageContext != null)
					pageContext.handlePageException(t);
			}
		} finally {
			// Runs on every path, handing the page context obtained above back to the factory.
			_jspxFactory.releasePageContext(pageContext);
		}
	}
}

/*
 * Serves a fixed piece of script as text/html. Each request gets a page context from the default
 * JSP factory, writes one JavaScript function through the page's buffered writer, and releases the
 * context in a finally block. The init method caches the expression factory and an annotation
 * processor from the servlet context, but the service method does not use them.
 */
package jsp.js;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class ShowRoomInfoJsp extends HttpJspBase implements JspSourceDependent {

	  // 生命周期
	  private static final javax.servlet.jsp.JspFactory _jspFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
	  /**
	   * Never assigned in this class, so getDependants returns null.
	   */
	  private static java.util.List _jspx_dependants;

	  // 注入
	  private javax.el.ExpressionFactory _el_expressionfactory;
	  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

	  public Object getDependants() {
	    return _jspx_dependants;
	  }

	  // 对应jsp中的初始化方法（_jspInit 方法）
	  public void _jspInit() {
	    this._el_expressionfactory = _jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
	    // Reads the processor stored as a context attribute under its class name, which gives null
	    // if no such attribute is set.
	    this._jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
	  }

	  // 对应jsp中的销毁方法（_jspDestroy 方法）
	  public void _jspDestroy() {
	  }

	  // 对应jsp中的 _jspService
	  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
	      throws java.io.IOException, javax.servlet.ServletException {

	    javax.servlet.jsp.PageContext pageContext = null;
	    javax.servlet.http.HttpSession session = null;
	    javax.servlet.ServletContext application = null;
	    javax.servlet.ServletConfig config = null;
	    javax.servlet.jsp.JspWriter out = null;
	    final Object page = this;
	    javax.servlet.jsp.JspWriter _jspx_out = null;

	    // 在这之前都是初始化变量，为赋值

	    try {
	      response.setContentType("text/html");
	      // The arguments ask for a session, an 8192-character buffer and auto-flush, and the null
	      // means no error page URL.
	      pageContext = _jspFactory.getPageContext(this, request, response, null, true, 8192, true);
	      application = pageContext.getServletContext();
	      config = pageContext.getServletConfig();
	      session = pageContext.getSession();
	      out = pageContext.getOut();
	      _jspx_out = out;
	      // The written function puts the content string into the room_info element and shows it
	      // 10 pixels right of and 10 above the mouse position of the current event.
	      out.write("function show_room_info(num){\r\n      content = \"<Table border=0 cellpadding=0 cellspacing=1 bgcolor=#4A4846 width=100%><tr>\";\r\n                \r\n\r\n    document.all['room_info'].innerHTML = content ;\r\n     var x = event.clientX;\r\n    var y = event.clientY ;\r\n    x =x\r\n    y =y\r\n    document.all['room_info'].style.top = y -10;\r\n    document.all['room_info'].style.left = x +10;\r\n    document.all['room_info'].style.visibility = \"visible\";\r\n}\r\n      ");
	    } catch (final Throwable t) {
	      // A SkipPageException is swallowed so that a deliberate page stop is not reported as an
	      // error.
	      if (!(t instanceof javax.servlet.jsp.SkipPageException)) {
	        // 发生异常时的异常解析工作
	        if (out != null && out.getBufferSize() != 0)
	          try {
	            // Discards partly written output so the error handling starts from an empty
	            // buffer, and an IOException here is ignored.
	            out.clearBuffer();
	          } catch (final java.io.IOException e) {}
	        // If getPageContext itself threw, pageContext is still null and the throwable goes no
	        // further.
	        if (pageContext != null) pageContext.handlePageException(t);
	      }
	    } finally {

	      // 释放资源
	      _jspFactory.releasePageContext(pageContext);
	    }
	  }
	}

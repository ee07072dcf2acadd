/*
 * Renders an HTML fragment of table rows (no html or body element) that draws a strip of nine
 * order-type tabs. It is meant to sit inside a larger page. It reads ctn_id, ctn_type and type
 * from the request. The tab whose key equals type is drawn as a plain selected image. Each other
 * tab is a link to order_list.jsp carrying its own ordertype number and the same ctn_id, with a
 * rollover that previews the selected image. Spacer rows above and below are always written, but
 * the tab strip is only written when ctn_type is positive and type is not "none".
 */
package jsp.mrpt.sales;

import com.taltelin.common.util.TextUtils;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class ctntab_jsp extends HttpJspBase implements JspSourceDependent {
  /**
   * One factory shared by all instances; _jspInit and every request use it to obtain the
   * application context and per-request page contexts.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Runs once before the first request, so the expression factory is ready before _jspService
    // can need it.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // ServletContext.getAttribute yields null when nothing is registered under that name, so this
    // field can be null.
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    javax.servlet.jsp.JspWriter out = null;
    Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // The content type and gb2312 charset are set before the page context creates its writer,
      // because a charset set after the writer is obtained no longer affects the encoding.
      response.setContentType("text/html; charset=gb2312");
      // No error page, session enabled, an 8192-character output buffer with autoflush; the buffer
      // is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

  // The third arguments are the values passed as fallbacks: 0 for ctn_id, 1 for ctn_type, "sales"
  // for type. With those values a request without parameters shows the strip with the sales tab
  // selected.
  int ctnId = TextUtils.getIntParam(request , "ctn_id" , 0);
  int ctnType = TextUtils.getIntParam(request , "ctn_type" , 1);
  String 	type = TextUtils.getRequestParam(request , "type" , "sales");
			
			

      // The top spacer row is written for every request, including when the tab strip is skipped.
      out.write("\r\n<tr>\r\n    <td width=\"790\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=30 height=5 border=0></td>\r\n  </tr>\r\n");
 // Example: ctn_type=0, a negative ctn_type, or type=none each skip straight to the bottom spacer,
 // so the output is just the two spacer rows.
 if(ctnType >0 && !type.equals("none")){ 
      out.write("\r\n  <tr>\r\n    <td width=\"790\" align=right>\r\n      <table  width=\"98%\"  border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n        ");

	          
      out.write("            \r\n            ");
 // Each of the nine tabs repeats one pattern: an exact, case-sensitive match on type draws the
 // *_tab2.gif image with no link, and any other value draws a link. ordertype numbers run sales 0,
 // purchase 1, pos 2, draw 3, return 4, expenseorder 5, produce 6, service 7, thread 8. An
 // unmatched type such as "foo" leaves all nine tabs as links.
 if(type.equals("sales")){ 
      out.write("\r\n                <td width=\"73\" height=\"26\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/salesorder_tab2.gif\" width=\"73\" height=\"26\" border=0></td>\r\n            ");
} else { 
      out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print(request.getContextPath());
      // ctnId is printed as a plain int, so when ctn_id was absent the link carries ctn_id=0.
      out.write("/mrpt/sales/order_list.jsp?ordertype=0&ctn_id=");
      out.print(ctnId);
      // MM_swapImage targets the img by its name attribute, so 'Image1' here must match
      // name="Image1" below. On hover it swaps in the selected image, and on mouse out
      // MM_swapImgRestore puts back the *_g.gif image. Neither function is defined in this output,
      // so the including page has to provide them.
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image1','','");
      out.print(request.getContextPath());
      out.write("/images/table/salesorder_tab2.gif',1)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/salesorder_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image1\"></a></td>\r\n            ");
} 
      out.write(" \r\n             ");
 // Purchase tab, ordertype=1; its rollover uses the name Image2.
 if(type.equals("purchase")){ 
      out.write("\r\n                <td width=\"73\" height=\"26\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/porder_tab2.gif\" width=\"73\" height=\"26\" border=0></td>\r\n            ");
} else { 
      out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print(request.getContextPath());
      out.write("/mrpt/sales/order_list.jsp?ordertype=1&ctn_id=");
      out.print(ctnId);
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image2','','");
      out.print(request.getContextPath());
      out.write("/images/table/porder_tab2.gif',1)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/porder_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image2\"></a></td>\r\n            ");
} 
      out.write("                        \r\n             ");
 // POS tab, ordertype=2, image name Image3.
 if(type.equals("pos")){ 
      out.write("\r\n                <td width=\"73\" height=\"26\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/pos_tab2.gif\" width=\"73\" height=\"26\" border=0></td>\r\n            ");
} else { 
      out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print(request.getContextPath());
      out.write("/mrpt/sales/order_list.jsp?ordertype=2&ctn_id=");
      out.print(ctnId);
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image3','','");
      out.print(request.getContextPath());
      out.write("/images/table/pos_tab2.gif',1)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/pos_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image3\"></a></td>\r\n            ");
} 
      out.write(" \r\n             ");
 // Draw tab, ordertype=3, image name Image4.
 if(type.equals("draw")){ 
      out.write("\r\n                <td width=\"73\" height=\"26\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/draw_tab2.gif\" width=\"73\" height=\"26\" border=0></td>\r\n            ");
} else { 
      out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print(request.getContextPath());
      out.write("/mrpt/sales/order_list.jsp?ordertype=3&ctn_id=");
      out.print(ctnId);
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image4','','");
      out.print(request.getContextPath());
      out.write("/images/table/draw_tab2.gif',1)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/draw_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image4\"></a></td>\r\n            ");
} 
      out.write(" \r\n            ");
 // Return tab, ordertype=4, image name Image5.
 if(type.equals("return")){ 
      out.write("\r\n                <td width=\"73\" height=\"26\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/return_tab2.gif\" width=\"73\" height=\"26\" border=0></td>\r\n            ");
} else { 
      out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print(request.getContextPath());
      out.write("/mrpt/sales/order_list.jsp?ordertype=4&ctn_id=");
      out.print(ctnId);
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image5','','");
      out.print(request.getContextPath());
      out.write("/images/table/return_tab2.gif',1)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/return_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image5\"></a></td>\r\n            ");
} 
      out.write("\r\n             ");
 // Expense-order tab, ordertype=5, image name Image6.
 if(type.equals("expenseorder")){ 
      out.write("\r\n                <td width=\"73\" height=\"26\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/expenseorder_tab2.gif\" width=\"73\" height=\"26\" border=0></td>\r\n            ");
} else { 
      out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print(request.getContextPath());
      out.write("/mrpt/sales/order_list.jsp?ordertype=5&ctn_id=");
      out.print(ctnId);
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image6','','");
      out.print(request.getContextPath());
      out.write("/images/table/expenseorder_tab2.gif',1)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/expenseorder_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image6\"></a></td>\r\n            ");
} 
      out.write(" \r\n            ");
 // Produce tab, ordertype=6, image name Image7.
 if(type.equals("produce")){ 
      out.write("\r\n                <td width=\"73\" height=\"26\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/produce_tab2.gif\" width=\"73\" height=\"26\" border=0></td>\r\n            ");
} else { 
      out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print(request.getContextPath());
      out.write("/mrpt/sales/order_list.jsp?ordertype=6&ctn_id=");
      out.print(ctnId);
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image7','','");
      out.print(request.getContextPath());
      out.write("/images/table/produce_tab2.gif',1)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/produce_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image7\"></a></td>\r\n            ");
} 
      out.write("\r\n             ");
 // Service tab, ordertype=7, image name Image8.
 if(type.equals("service")){ 
      out.write("\r\n                <td width=\"73\" height=\"26\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/service_tab2.gif\" width=\"73\" height=\"26\" border=0></td>\r\n            ");
} else { 
      out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print(request.getContextPath());
      out.write("/mrpt/sales/order_list.jsp?ordertype=7&ctn_id=");
      out.print(ctnId);
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image8','','");
      out.print(request.getContextPath());
      out.write("/images/table/service_tab2.gif',1)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/service_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image8\"></a></td>\r\n            ");
} 
      out.write(" \r\n            \r\n            ");
 // Thread tab, ordertype=8, image name Image9; each tab's name must stay unique or the rollovers
 // of two tabs would hit the same img.
 if(type.equals("thread")){ 
      out.write("\r\n                <td width=\"73\" height=\"26\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/thread_tab2.gif\" width=\"73\" height=\"26\" border=0></td>\r\n            ");
} else { 
      out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print(request.getContextPath());
      out.write("/mrpt/sales/order_list.jsp?ordertype=8&ctn_id=");
      out.print(ctnId);
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image9','','");
      out.print(request.getContextPath());
      out.write("/images/table/thread_tab2.gif',1)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/thread_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image9\"></a></td>\r\n            ");
} 
      out.write("                \r\n        ");

	
			
			
	
      // A last cell with no width takes up whatever is left of the 98%-wide table after the nine
      // 73-pixel tabs and draws the line background across it.
      out.write("\r\n        \r\n          <td background=\"");
      out.print(request.getContextPath());
      out.write("/images/table/know_tab_line.gif\" >&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n \r\n");
} 
      // The bottom spacer row is 2 pixels high, against 5 for the top one, and is written whatever
      // the tab condition decided.
      out.write(" <tr>\r\n    <td width=\"790\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=30 height=2 border=0></td>\r\n  </tr>");
    } catch (Throwable t) {
      // A SkipPageException means the page was deliberately stopped, so it is swallowed without
      // error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clears whatever is still buffered, so the error output does not follow a half-written
        // fragment. A zero buffer size means everything was already sent and nothing can be
        // cleared.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // Hands the throwable to the page context's error handling; no error page was named when
        // the context was created.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success, error and early return alike, so every page context taken at the start of
      // the request is given back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

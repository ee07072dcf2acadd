/*
 * Writes an HTML fragment of table rows, with no html or body element, that shows a strip of seven
 * tabs for a stock view. It reads ctn_id, ctn_type and type from the request. When ctn_type is
 * positive and type is not "none", the tab whose name equals type is drawn as a plain image, and
 * each other tab is a link to storage_list.jsp or inout_list.jsp that carries ctn_id and, for
 * inout_list.jsp, an inouttype code from 0 to 5. A thin spacer row is written before and after the
 * strip whether or not it is shown. Rollover links call MM_swapImage and MM_swapImgRestore, which
 * this fragment does not define, so they must come from the page it ends up in.
 */
package jsp.mrpt.stock;

import com.taltelin.common.util.TextUtils;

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

/**
 * Renders only table rows, so its output is meant to sit inside a table of the surrounding page.
 */
public final class ctntab_005fstorage_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One factory shared by all requests; it supplies and takes back the page context of each
   * request.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Called once at startup, before the first request.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Each request is handled independently: values come only from request parameters, and no state
   * is kept between calls.
   */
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
      // If this page runs through RequestDispatcher.include, the servlet spec makes the container
      // ignore this header change and the including page's content type applies.
      response.setContentType("text/html; charset=gb2312");
      // No error page, a session is required, 8192-byte buffer and auto-flush, matching the
      // settings of the error page in the same package.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
   
	// The default passed in is 0; the value is printed into the link URLs of unselected tabs, so
	// every tab link carries the same ctn_id.
	int ctn_id=TextUtils.getIntParam(request,"ctn_id",0);
	// The default passed in is 1, which is positive, so without this parameter the strip is still
	// drawn unless type is "none".
	int ctn_type=TextUtils.getIntParam(request,"ctn_type",1);
	// The default passed in is "storage", which selects the storage tab; a value matching none of
	// the seven names leaves every tab as a link.
	String type=TextUtils.getRequestParam(request,"type","storage");
	
      // Top spacer row, written before the check below, so it appears even when the tabs are
      // hidden.
      out.write("\r\n<tr>\r\n    <td width=\"790\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=30 height=5 border=0></td>\r\n  </tr>\r\n");
 
// Both conditions are needed: ctn_type of 0 or less, or type "none", skips the whole strip and
// leaves only the two spacer rows.
if(ctn_type>0 && !type.equals("none")){

      out.write("\r\n  <tr>\r\n    <td width=\"790\" align=right>\r\n      <table  width=\"98%\"  border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n        ");
      out.write("            \r\n            ");
 // Each of the seven tabs repeats this pattern: if type matches, an unlinked image is drawn as the
 // selected tab; otherwise a link with a grey "_g" image that swaps to the selected image on
 // mouse-over.
 if(type.equals("storage")){
                	
      // The selected storage tab is 75 pixels wide while every other tab cell is 73.
      out.write("\r\n                <td width=\"75\" height=\"26\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/storage_tab1.gif\" width=\"75\" height=\"26\" border=0></td>\r\n            ");

	   }else{
	   	
      // Only the storage tab links to storage_list.jsp, and it passes only ctn_id, with no
      // inouttype.
      out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print(request.getContextPath());
      out.write("/mrpt/stock/storage_list.jsp?ctn_id=");
      out.print(ctn_id);
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image1','','");
      out.print(request.getContextPath());
      out.write("/images/table/storage_tab1.gif',1)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/storage_tab1_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image1\"></a></td>\r\n            ");
   }
      out.write(" \r\n            ");
 // The "in" tab maps to inouttype=1 and the "out" tab to inouttype=0, so the order of the codes
 // differs from the order of the tabs.
 if(type.equals("in")){
                	
      out.write("\r\n                <td width=\"73\" height=\"26\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/inoutin_tab1.gif\" width=\"73\" height=\"26\" border=0></td>\r\n            ");

	   }else{
	   	
      // Worked example: type=storage, ctn_id=12, context path "/app" gives a link to
      // /app/mrpt/stock/inout_list.jsp?inouttype=1&ctn_id=12 here.
      out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print(request.getContextPath());
      out.write("/mrpt/stock/inout_list.jsp?inouttype=1&ctn_id=");
      out.print(ctn_id);
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image2','','");
      out.print(request.getContextPath());
      out.write("/images/table/inoutin_tab1.gif',1)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/inoutin_tab1_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image2\"></a></td>\r\n            ");
   }
      out.write(" \r\n            ");
 // Selected when type is "out"; otherwise a link with inouttype=0.
 if(type.equals("out")){
                	
      out.write("\r\n                <td width=\"73\" height=\"26\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/inoutout_tab1.gif\" width=\"73\" height=\"26\" border=0></td>\r\n            ");

	   }else{
	   	
      // The image names Image1 to Image7 let MM_swapImage find each image, so every unselected tab
      // needs a different one; a selected tab has no name.
      out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print(request.getContextPath());
      out.write("/mrpt/stock/inout_list.jsp?inouttype=0&ctn_id=");
      out.print(ctn_id);
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image3','','");
      out.print(request.getContextPath());
      out.write("/images/table/inoutout_tab1.gif',1)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/inoutout_tab1_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image3\"></a></td>\r\n            ");
   }
      out.write(" \r\n            \r\n             ");
 // From here the tabs use "_tab2" images instead of "_tab1", and "inout" maps to inouttype=2.
 if(type.equals("inout")){
                	
      out.write("\r\n                <td width=\"73\" height=\"26\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/inout_tab2.gif\" width=\"73\" height=\"26\" border=0></td>\r\n            ");

	   }else{
	   	
      // The mouse-over image is the same inout_tab2.gif shown when this tab is selected.
      out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print(request.getContextPath());
      out.write("/mrpt/stock/inout_list.jsp?inouttype=2&ctn_id=");
      out.print(ctn_id);
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image4','','");
      out.print(request.getContextPath());
      out.write("/images/table/inout_tab2.gif',1)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/inout_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image4\"></a></td>\r\n            ");
   }
      out.write("\r\n             ");
 // Selected when type is "inoutdraw"; otherwise it links with inouttype=3.
 if(type.equals("inoutdraw")){
                	
      out.write("\r\n                <td width=\"73\" height=\"26\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/inoutdraw_tab2.gif\" width=\"73\" height=\"26\" border=0></td>\r\n            ");

	   }else{
	   	
      // Link for the unselected draw tab, inouttype=3.
      out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print(request.getContextPath());
      out.write("/mrpt/stock/inout_list.jsp?inouttype=3&ctn_id=");
      out.print(ctn_id);
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image5','','");
      out.print(request.getContextPath());
      out.write("/images/table/inoutdraw_tab2.gif',1)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/inoutdraw_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image5\"></a></td>\r\n            ");
   }
      out.write(" \r\n             ");
 // Selected when type is "inoutreturn"; otherwise it links with inouttype=4.
 if(type.equals("inoutreturn")){
                	
      out.write("\r\n                <td width=\"73\" height=\"26\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/inoutreturn_tab2.gif\" width=\"73\" height=\"26\" border=0></td>\r\n            ");

	   }else{
	   	
      // Link for the unselected return tab, inouttype=4.
      out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print(request.getContextPath());
      out.write("/mrpt/stock/inout_list.jsp?inouttype=4&ctn_id=");
      out.print(ctn_id);
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image6','','");
      out.print(request.getContextPath());
      out.write("/images/table/inoutreturn_tab2.gif',1)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/inoutreturn_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image6\"></a></td>\r\n            ");
   }
      out.write("             \r\n              ");
 // Selected when type is "inoutproduce"; otherwise it links with inouttype=5, the highest code in
 // the strip.
 if(type.equals("inoutproduce")){
                	
      out.write("\r\n                <td width=\"73\" height=\"26\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/inoutproduce_tab2.gif\" width=\"73\" height=\"26\" border=0></td>\r\n            ");

	   }else{
	   	
      // Link for the unselected produce tab, inouttype=5.
      out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print(request.getContextPath());
      out.write("/mrpt/stock/inout_list.jsp?inouttype=5&ctn_id=");
      out.print(ctn_id);
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image7','','");
      out.print(request.getContextPath());
      out.write("/images/table/inoutproduce_tab2.gif',1)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/inoutproduce_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image7\"></a></td>\r\n            ");
   }
      out.write("    \r\n             \r\n        ");
      // This last cell has no width and a line background, so it fills whatever is left of the 98%
      // table after the seven tab cells.
      out.write("\r\n        \r\n          <td background=\"");
      out.print(request.getContextPath());
      out.write("/images/table/know_tab_line.gif\" >&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n \r\n");
 } 
      // Bottom spacer row, 2 pixels high, written after the strip whether or not the condition
      // above held.
      out.write(" <tr>\r\n    <td width=\"790\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=30 height=2 border=0></td>\r\n  </tr>");
    } catch (Throwable t) {
      // A SkipPageException means the page stopped on purpose, so it is not passed to the error
      // handling below.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Buffered markup is dropped before error handling so half a tab row is not left in the
        // response; a failure to clear is ignored.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // Skipped when getPageContext itself failed, since there is then no context to report
        // through.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Returns the context to the factory on every path, including errors and a null context.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

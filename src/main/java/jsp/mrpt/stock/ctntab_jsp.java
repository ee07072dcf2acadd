/*
 * Renders an HTML fragment: a thin spacer row, a row holding a strip of tab images for one
 * product's views, and a closing spacer row. The tabs are product list, price, BOM, cost, lot,
 * in/out lines and two kinds of order lines, plus a storage tab that appears only when a product
 * id is given. The request's type parameter picks which tab is drawn as a plain image. Every other
 * tab is drawn as a link whose image swaps on mouse-over through MM_swapImage and
 * MM_swapImgRestore, which the fragment calls but does not define. Link targets are built from
 * pro_id, ctn_id and the context path, with each tab overwriting one shared pro_link variable in
 * turn.
 */
package jsp.mrpt.stock;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 * Runs as a servlet through HttpJspBase, which calls _jspInit once, _jspService for each request
 * and _jspDestroy at shutdown.
 */
public final class ctntab_jsp extends org.apache.jasper.runtime.HttpJspBase
   implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by all instances; it hands out and takes back the per-request page context, and gives
   * access to the application's EL context at init.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Part of JspSourceDependent; returns whatever the static _jspx_dependants list holds.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Reaches the EL expression factory through the application-wide JSP context for this
    // servlet's context.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // Reads the annotation processor stored as a servlet context attribute under its class name;
    // the cast gives null when no such attribute is set.
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  /**
   * Holds no resources of its own, so there is nothing to release here.
   */
  public void _jspDestroy() {
  }

  /**
   * Writes the whole fragment in one pass; all state is local to the call, so concurrent requests
   * do not share anything but the static factory.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // Locals start as null so the catch and finally blocks can tell how far setup got before a
    // failure.
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // Must run before the page context is created, because the writer it hands out takes its
      // character encoding from the response at that point.
      response.setContentType("text/html; charset=gb2312");
      // Arguments are: this servlet, no error page URL, a session is needed, an 8192-character
      // buffer, and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Kept apart from out so the catch block can get back to the page's own writer.
      _jspx_out = out;

      out.write("\r\n\r\n");

    // The last argument of each call is passed as the fallback value. A type value that matches
    // none of the tab names leaves every tab drawn as a link.
    int ctn_id  = com.taltelin.common.util.TextUtils.getIntParam(request,"ctn_id",0);
    int ctn_type  = com.taltelin.common.util.TextUtils.getIntParam(request,"ctn_type",1);
    String tab_name = com.taltelin.common.util.TextUtils.getRequestParam(request,"type","product");
    int para_pro_id=com.taltelin.common.util.TextUtils.getIntParam(request,"pro_id",0);  
	// The price tab below reads this starting value when pro_id is 0. That only works because
	// price is drawn before any tab that reassigns pro_link, so moving the price block later would
	// give it another tab's link.
	String pro_link="javascript:do_price()";
			
	

      out.write("\r\n<tr>\r\n    <td width=\"790\"><img src=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/p_dot.gif\" width=30 height=5 border=0></td>\r\n  </tr>\r\n");
      out.write("\r\n  <tr>\r\n    <td width=\"790\" align=right>\r\n      <table  width=\"98%\"  border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n        ");
		
            out.write("            \r\n            ");
 // When selected, the product tab is a bare image. Otherwise it links to the product list filtered
 // only by ctn_id, never by pro_id.
 if (tab_name.equals("product")){ 
              
              out.write("\r\n                <td width=\"73\" height=\"26\"><img src=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/product_tab2.gif\" width=\"73\" height=\"26\" border=0></td>\r\n            ");
 } else{ 
              
              out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print( request.getContextPath() );
      out.write("/mrpt/stock/pro_list.jsp?ctn_id=");
      out.print( ctn_id );
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image1','','");
      out.print( request.getContextPath() );
      out.write("/images/table/product_tab1.gif',1)\"><img src=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/product_tab1_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image1\"></a></td>\r\n            ");
}
            

      out.write("           \r\n              ");
 if (tab_name.equals("price")){ 
              
              out.write("\r\n                <td width=\"75\" height=\"26\"><img src=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/price_tab1.gif\" width=\"75\" height=\"26\" border=0></td>\r\n            ");
 }else{ 
            // With pro_id=42 the price link becomes <context>/mrpt/stock/price_list.jsp?pro_id=42.
            // With pro_id=0 it stays javascript:do_price().
            if  (para_pro_id!=0) pro_link=request.getContextPath()+"/mrpt/stock/price_list.jsp?pro_id="+para_pro_id;
              
              out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print( pro_link );
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image2','','");
      out.print( request.getContextPath() );
      out.write("/images/table/price_tab1.gif',1)\"><img src=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/price_tab1_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image2\"></a></td>\r\n            ");
}
            

      out.write("\r\n            ");
 if (tab_name.equals("bom")){ 
              
              out.write("\r\n                <td width=\"75\" height=\"26\"><img src=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/bom_tab2.gif\" width=\"75\" height=\"26\" border=0></td>\r\n            ");
 } else{ 
            // Unlike price, both cases are set here, so the value left by the price tab does not
            // leak into the BOM link.
            if  (para_pro_id!=0) pro_link=request.getContextPath()+"/mrpt/stock/bom_list.jsp?pro_id="+para_pro_id;
            else pro_link="javascript:do_bom()";
              
              out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print( pro_link );
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image7','','");
      out.print( request.getContextPath() );
      out.write("/images/table/bom_tab2.gif',1)\"><img src=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/bom_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image7\"></a></td>\r\n            ");
}
            

      out.write("\r\n             ");
 if (tab_name.equals("cost")){ 
              
              out.write("\r\n                <td width=\"73\" height=\"26\"><img src=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/cost_tab2.gif\" width=\"73\" height=\"26\" border=0></td>\r\n            ");
 }else{ 
              // The cost page takes the id as para_pro_id rather than pro_id. Without an id, it
              // still links to the unfiltered cost list instead of a script call.
              if(para_pro_id!=0){
              pro_link=request.getContextPath()+"/mrpt/stock/procost_list.jsp?para_pro_id="+para_pro_id;
              }else{
              pro_link=request.getContextPath()+"/mrpt/stock/procost_list.jsp";
              }
              
              out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print( pro_link );
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image34','','");
      out.print( request.getContextPath() );
      out.write("/images/table/cost_tab2.gif',1)\"><img src=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/cost_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image34\"></a></td>\r\n            ");

	   }
			

      out.write("\r\n             ");
 if (tab_name.equals("lot")){ 
              
              out.write("\r\n                <td width=\"73\" height=\"26\"><img src=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/lot_tab2.gif\" width=\"73\" height=\"26\" border=0></td>\r\n            ");
 }else{ 
              // With no product id, the lot tab falls back to the same do_price() script call that
              // the price tab uses.
              if(para_pro_id!=0){
              pro_link=request.getContextPath()+"/mrpt/stock/lot_list.jsp?pro_id="+para_pro_id;
              }else{
              pro_link="javascript:do_price()";
              }
              
              out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print( pro_link );
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image24','','");
      out.print( request.getContextPath() );
      out.write("/images/table/lot_tab2.gif',1)\"><img src=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/lot_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image24\"></a></td>\r\n            ");
 }
			

      out.write("\r\n            ");
 if (tab_name.equals("inoutline")){ 
              
              out.write("\r\n                <td width=\"75\" height=\"26\"><img src=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/inoutline_tab2.gif\" width=\"75\" height=\"26\" border=0></td>\r\n            ");
 } else{ 
             if(para_pro_id!=0){
              pro_link=request.getContextPath()+"/mrpt/stock/inoutline_list.jsp?pro_id="+para_pro_id;
              }else{
              pro_link="javascript:do_inoutline()";
              }
              
              out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print( pro_link );
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image3','','");
      out.print( request.getContextPath() );
      out.write("/images/table/inoutline_tab2.gif',1)\"><img src=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/inoutline_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image3\"></a></td>\r\n            ");
}
			

      out.write("\r\n            ");
 if (tab_name.equals("orderlines")){ 
              
              out.write("\r\n                <td width=\"75\" height=\"26\"><img src=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/orderlines_tab2.gif\" width=\"75\" height=\"26\" border=0></td>\r\n            ");
 } else{ 
              if(para_pro_id!=0){
              // Both order-line tabs point to the sales orderline_list.jsp page and differ only in
              // the ordertype value: 0 here, 1 for the next tab.
              pro_link=request.getContextPath()+"/mrpt/sales/orderline_list.jsp?ordertype=0&pro_id="+para_pro_id;
              }else{
              pro_link="javascript:do_orderlines()";
              }
              
              out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print( pro_link );
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image4','','");
      out.print( request.getContextPath() );
      out.write("/images/table/orderlines_tab2.gif',1)\"><img src=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/orderlines_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image4\"></a></td>\r\n            ");
 }
            

      out.write("      \r\n             ");
 if (tab_name.equals("orderlinep")){ 
             
              out.write("\r\n                <td width=\"75\" height=\"26\"><img src=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/orderlinep_tab2.gif\" width=\"75\" height=\"26\" border=0></td>\r\n            ");
 } else{ 
             if(para_pro_id!=0){
              // With pro_id=7 this gives
              // <context>/mrpt/sales/orderline_list.jsp?ordertype=1&pro_id=7.
              pro_link=request.getContextPath()+"/mrpt/sales/orderline_list.jsp?ordertype=1&pro_id="+para_pro_id;
              }else{
              pro_link="javascript:do_orderlinep()";
              }
              
              out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print( pro_link );
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image5','','");
      out.print( request.getContextPath() );
      out.write("/images/table/orderlinep_tab2.gif',1)\"><img src=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/orderlinep_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image5\"></a></td>\r\n            ");
}
			

      out.write("                          \r\n            ");
 if (tab_name.equals("replace")){ 
            }
            

      out.write(" \r\n            ");
 // The storage tab is never drawn as selected. It exists only for a nonzero pro_id and searches
 // storage by product_id within ctn_id, for example ctn_id=3 and pro_id=7 give
 // search_key=product_id&search_term=7.
 if (para_pro_id!=0) {
            
              out.write("\r\n            <td width=\"73\" height=\"26\"><a href=\"");
      out.print( request.getContextPath() );
      out.write("/mrpt/stock/storage_list.jsp?ctn_id=");
      out.print( ctn_id );
      out.write("&search_key=product_id&search_term=");
      out.print( para_pro_id );
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image6','','");
      out.print( request.getContextPath() );
      out.write("/images/table/storage_tab1.gif',1)\"><img src=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/storage_tab1_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image6\"></a></td>           \r\n            ");
 }
	
			
			

      out.write("\r\n            \r\n        ");
      // A last cell fills the rest of the 98%-wide strip with the tab line background, after which
      // the tab table and its outer row are closed.
      out.write("\r\n        \r\n          <td background=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/know_tab_line.gif\" >&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n \r\n");
      // These character writes together emit " <tr>" and a line break, opening the closing spacer
      // row.
      out.write(' ');
      out.write('<');
      out.write('t');
      out.write('r');
      out.write('>');
      out.write('\r');
      out.write('\n');
      out.write("    <td width=\"790\"><img src=\"");
      out.print( request.getContextPath() );
      out.write("/images/table/p_dot.gif\" width=30 height=2 border=0></td>\r\n  </tr>");
    } catch (Throwable t) {
      // SkipPageException is let go silently. For any other failure, the buffered but unsent part
      // of the fragment is dropped so the error handling does not append to half a page. Output
      // already flushed by autoflush past 8192 characters stays sent.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        // Guards against failures that happen before the page context exists, such as one thrown
        // by getPageContext itself.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and on failure alike, returning the page context to the factory; it is
      // reached with null when setup never created one.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Writes an HTML fragment of table rows: a top spacer, an optional strip of three invoice tabs and
 * a bottom spacer. The strip appears only when ctn_type is positive and type is not "none". In
 * that case type chooses which tab is drawn as the active image, and the other tabs become links
 * to invoice_list.jsp with their invoicetype (0, 1 or 2) and ctn_id. Each image and link path
 * starts with the request's context path.
 */
package jsp.mrpt.finance;

import com.taltelin.common.util.TextUtils;

import javax.servlet.jsp.JspFactory;

/**
 * JSP 服务类：渲染发票标签页与切换按钮。
 */
public final class ctntab_005finvoice_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return dependants;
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
      // 设置响应编码，避免中文乱码
      response.setContentType("text/html; charset=gb2312");
      // Session support is on and the buffer is 8192 bytes with auto-flush; out writes into that
      // buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
      // ctn_id defaults to 0 and is copied unchanged into every tab link.
      int ctn_id = TextUtils.getIntParam(request, "ctn_id", 0);
      // ctn_type defaults to 1, so the strip shows unless a value of 0 or less is sent.
      int ctn_type = TextUtils.getIntParam(request, "ctn_type", 1);
      /** 当前选中的标签类型 */
      String type = TextUtils.getRequestParam(request, "type", "knowledge");

      
      // The output begins with a bare table row, so it renders correctly only inside an enclosing
      // table.
      out.write("\r\n<tr>\r\n    <td width=\"790\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=30 height=5 border=0></td>\r\n  </tr>\r\n");

 // The strip needs both conditions: type "none" hides it even with a positive ctn_type. With the
 // default type "knowledge", no tab matches, so all three render as links.
 if( ctn_type > 0 && !type.equals("none")){

      out.write("\r\n  <tr>\r\n    <td width=\"790\" align=right>\r\n      <table  width=\"98%\"  border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n        ");
      out.write("            \r\n            ");
                             // The active tab is a plain image in a 75-pixel cell; inactive tabs
                             // are links in 73-pixel cells.
                             if(type.equals("invoices") ){  
      out.write("\r\n                <td width=\"75\" height=\"26\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/invoices_tab1.gif\" width=\"75\" height=\"26\" border=0></td>\r\n            ");
;
                } else{
      // Link for the invoicetype=0 tab; hovering swaps the image named Image1 to the active
      // graphic, and moving away restores it.
      out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print(request.getContextPath());
      out.write("/mrpt/finance/invoice_list.jsp?invoicetype=0&ctn_id=");
      out.print(ctn_id);
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image1','','");
      out.print(request.getContextPath());
      out.write("/images/table/invoices_tab1.gif',1)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/invoices_tab1_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image1\"></a></td>\r\n            ");
;
                }
      out.write(" \r\n             ");
                             // The second tab maps type "invoicep" to invoicetype=1 and the image
                             // name Image2.
                             if(type.equals("invoicep") ){  
      out.write("\r\n                <td width=\"75\" height=\"26\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/invoicep_tab1.gif\" width=\"75\" height=\"26\" border=0></td>\r\n            ");
;
                } else{
      out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print(request.getContextPath());
      out.write("/mrpt/finance/invoice_list.jsp?invoicetype=1&ctn_id=");
      out.print(ctn_id);
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image2','','");
      out.print(request.getContextPath());
      out.write("/images/table/invoicep_tab1.gif',1)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/invoicep_tab1_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image2\"></a></td>\r\n            ");
;
                }
      out.write(" \r\n             ");
                             // The third tab maps "expenseinvoice" to invoicetype=2 and Image3;
                             // its graphics use the tab2 file names, unlike the first two tabs.
                             if(type.equals("expenseinvoice") ){  
      out.write("\r\n                <td width=\"75\" height=\"26\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/expenseinvoice_tab2.gif\" width=\"75\" height=\"26\" border=0></td>\r\n            ");
;
                } else{
      out.write("\r\n                <td width=\"73\" height=\"26\"><a href=\"");
      out.print(request.getContextPath());
      out.write("/mrpt/finance/invoice_list.jsp?invoicetype=2&ctn_id=");
      out.print(ctn_id);
      out.write("\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('Image3','','");
      out.print(request.getContextPath());
      out.write("/images/table/expenseinvoice_tab2.gif',1)\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/expenseinvoice_tab2_g.gif\" width=\"73\" height=\"26\" border=0 name=\"Image3\"></a></td>\r\n            ");
;
                }
      out.write("                     \r\n        ");
      // A filler cell with the tab-line background takes up the rest of the 98%-wide inner table.
      out.write("\r\n        \r\n          <td background=\"");
      out.print(request.getContextPath());
      out.write("/images/table/know_tab_line.gif\" >&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n \r\n");
}
      // The bottom spacer row is written whether or not the strip was shown.
      out.write(" <tr>\r\n    <td width=\"790\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/table/p_dot.gif\" width=30 height=2 border=0></td>\r\n  </tr>");
    } catch (java.lang.Throwable t) {
      // SkipPageException is passed over; other throwables clear buffered output before
      // handlePageException runs.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context whether rendering finished or failed.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Renders a toolbar as an HTML fragment: a row of image buttons inside a form named frm_kldg, plus
 * client-side JavaScript functions that post that form to sales, stock, partner, finance, report
 * and configuration pages. Request parameters decide where those functions send the form: either
 * straight to a page, or through menu_index.jsp into the frame named content. The ctn_id parameter
 * is echoed into a hidden field, so each visible button's submission carries it back. Server-side
 * checks through BusinessQuota and AccessChecker then decide which cells the emitted script
 * enables or disables.
 */
package jsp.mrpt;

import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.AccessChecker;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.stats.ViewStatistics;

import java.io.IOException;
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
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * The container calls _jspInit once, then _jspService for each request through the HttpJspBase
 * service entry point; no per-request state is kept in fields.
 */
public final class toolbar_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Static and shared by all instances; it creates and later releases the PageContext for every
   * request served by _jspService.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Private and never assigned in this class, so getDependants always returns null.
   */
  private static List _jspx_dependants;

  /**
   * Both fields are filled in by _jspInit and are not read anywhere in _jspService.
   */
  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // The expression factory comes from the JSP application context of this servlet's
    // ServletContext, so it is looked up once per servlet instance rather than per request.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // ServletContext.getAttribute returns null when no attribute is stored under the class name,
    // and the cast lets that null through into the field.
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  /**
   * Nothing is acquired in _jspInit that needs releasing, so this destroy hook is empty.
   */
  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure; for example, pageContext stays null if getPageContext throws.
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // The content type, with its gb2312 charset, has to be set before getPageContext hands out
      // the writer, because the writer's encoding follows the response charset at that point.
      response.setContentType("text/html; charset=gb2312");
      // The arguments are: no error page URL, a session is required, an 8192-character output
      // buffer, and autoflush on; the buffer is what lets the outer catch discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");

      // Absent parameters fall back to the given defaults: ctn_id 0, type "knowledge", ifcontent
      // 0. Only ifcontent == 1 changes the routing of the scripts below.
      int tb_ctnId = TextUtils.getIntParam(request, "ctn_id", 0);
      String type = TextUtils.getRequestParam(request, "type", "knowledge");
      int ifcontent = TextUtils.getIntParam(request, "ifcontent", 0);

      int page_num = 1;
      // Integer.parseInt throws NumberFormatException for input such as page_num=abc; that
      // exception reaches the outer Throwable catch and is passed to handlePageException.
      if (request.getParameter("page_num") != null) {
        page_num = Integer.parseInt(request.getParameter("page_num"));
      }
      String hot_word = "";
      int offset = 0;
      int count = 0;
      // Any Exception raised while writing the toolbar is caught and rethrown, so it reaches the
      // error handling in the outer catch.
      try {
        // These first rows draw two one-pixel lines above the button bar. Every image URL is
        // prefixed with the context path so it resolves when the application is not deployed at
        // the server root.
        out.write("\r\n  <tr>\r\n\t<td width=\"790\">\r\n\t  <table width=\"790\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n\t\t<tr>\r\n\t\t  <td bgcolor=C0C9CB><img src=\"");
        out.print(request.getContextPath());
        out.write("/images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t  <td bgcolor=ffffff><img src=\"");
        out.print(request.getContextPath());
        out.write("/images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n\t\t</tr>\r\n\t\t<tr height=29 width=790>\r\n\t\t  <td width = 790 background=\"");
        out.print(request.getContextPath());
        out.write("/images/table/know_icon_bg.gif\">\r\n");

        int tb_size = 111, tb_padding = 1, tb_spacing = 1;
        int btnCount = 9;

        // Each ifcontent branch below changes only the emitted JavaScript. For example, with
        // context path /app and ifcontent=1, add_orders('1') posts to
        // /app/mrpt/menu_index.jsp?page_url=/mrpt/sales/order_edit.jsp?ordertype=1 with target
        // content. With ifcontent=0 it posts straight to
        // /app/mrpt/sales/order_edit.jsp?ordertype=1 and leaves the form's target unchanged.
        out.write("\r\n\t\t\t<script language=\"javascript\">\r\n                function tb_listKldg(status) {\r\n                    frm_kldg.action = \"listkldg.jsp?status=\" + status;\r\n                    frm_kldg.submit();\r\n                }\r\n                \r\n                function add_orders(ordertype) {\r\n                    ");
        if (ifcontent == 1) {
          out.write("\r\n                    frm_kldg.action = \"");
          out.print(request.getContextPath());
          out.write("/mrpt/menu_index.jsp?page_url=/mrpt/sales/order_edit.jsp?ordertype=\"+ordertype;\r\n                    frm_kldg.target = \"content\";\r\n                    ");
        } else {
          out.write("\r\n                    frm_kldg.action = \"");
          out.print(request.getContextPath());
          out.write("/mrpt/sales/order_edit.jsp?ordertype=\"+ordertype;                    \r\n                    ");
        }
        out.write("\r\n                    frm_kldg.submit();\r\n                }                     \r\n");

        boolean ifqspt = false;
        // The quota check uses the account schema id from the current session. Its result affects
        // only the list_partner function emitted below.
        if (BusinessQuota.checkQuota(SessionHelper.getCurrentAccSchemaId(request, response), 14)) {
          ifqspt = true;
        }
        // When the quota check passes, list_partner always opens partner_index.jsp in the content
        // frame, whatever ifcontent is. Otherwise it follows the same ifcontent rule as
        // add_orders, using partner_list.jsp.
        if (ifqspt) {
          out.write("\r\n                function list_partner(type) {\r\n                    frm_kldg.action = \"");
          out.print(request.getContextPath());
          out.write("/mrpt/sales/partner_index.jsp?partnertype=\"+type;\r\n                    frm_kldg.target = \"content\";\r\n                    frm_kldg.submit();\r\n                }  \r\n");
        } else {
          out.write("                \r\n                function list_partner(type) {\r\n                    ");
          if (ifcontent == 1) {
            out.write("\r\n                    frm_kldg.action = \"");
            out.print(request.getContextPath());
            out.write("/mrpt/menu_index.jsp?page_url=/mrpt/sales/partner_list.jsp?partnertype=\"+type;\r\n                    frm_kldg.target = \"content\";\r\n                    ");
          } else {
            out.write("\r\n                    frm_kldg.action = \"");
            out.print(request.getContextPath());
            out.write("/mrpt/sales/partner_list.jsp?partnertype=\"+type;\r\n                    ");
          }
          out.write("\r\n                    frm_kldg.submit();\r\n                }\r\n");
        }
        // list_storage has no parameter, so in the ifcontent case the page_url carries no query
        // string of its own.
        out.write("             \r\n                 function list_storage() {\r\n                    ");
        if (ifcontent == 1) {
          out.write("\r\n                    frm_kldg.action = \"");
          out.print(request.getContextPath());
          out.write("/mrpt/menu_index.jsp?page_url=/mrpt/stock/storage_list.jsp\";\r\n                    frm_kldg.target = \"content\";\r\n                    ");
        } else {
          out.write("\r\n                    frm_kldg.action = \"");
          out.print(request.getContextPath());
          out.write("/mrpt/stock/storage_list.jsp\";\r\n                    ");
        }
        // product_mgr has no ifcontent branch: it always posts to pro_index.jsp in the content
        // frame.
        out.write("\r\n                    frm_kldg.submit();\r\n                } \r\n                \r\n                function product_mgr() {\r\n                    frm_kldg.action = \"");
        out.print(request.getContextPath());
        // invoice_mgr and add_payments pass their argument through as the paymenttype query
        // parameter, under the same ifcontent routing rule.
        out.write("/mrpt/stock/pro_index.jsp\";\r\n                    frm_kldg.target = \"content\";\r\n                    frm_kldg.submit();\r\n                }\r\n                \r\n                function invoice_mgr(paymenttype) {\r\n                    ");
        if (ifcontent == 1) {
          out.write("\r\n                    frm_kldg.action = \"");
          out.print(request.getContextPath());
          out.write("/mrpt/menu_index.jsp?page_url=/mrpt/finance/invoice_list.jsp?paymenttype=\"+paymenttype;\r\n                    frm_kldg.target = \"content\";\r\n                    ");
        } else {
          out.write("\r\n                    frm_kldg.action = \"");
          out.print(request.getContextPath());
          out.write("/mrpt/finance/invoice_list.jsp?paymenttype=\"+paymenttype;\r\n                    ");
        }
        out.write("\r\n                    frm_kldg.submit();\r\n                }\r\n                \r\n                function add_payments(type) {\r\n                    ");
        if (ifcontent == 1) {
          out.write("\r\n                    frm_kldg.action = \"");
          out.print(request.getContextPath());
          out.write("/mrpt/menu_index.jsp?page_url=/mrpt/finance/pay_edit.jsp?paymenttype=\"+type;\r\n                    frm_kldg.target = \"content\";\r\n                    ");
        } else {
          out.write("\r\n                    frm_kldg.action = \"");
          out.print(request.getContextPath());
          out.write("/mrpt/finance/pay_edit.jsp?paymenttype=\"+type;\r\n                    ");
        }
        // report_mgr follows the ifcontent rule, using report.jsp.
        out.write("\r\n                    frm_kldg.submit();\r\n                } report_mgr\r\n                \r\n                function report_mgr() {\r\n                    ");
        if (ifcontent == 1) {
          out.write("\r\n                    frm_kldg.action = \"");
          out.print(request.getContextPath());
          out.write("/mrpt/menu_index.jsp?page_url=/mrpt/report/report.jsp\";\r\n                    frm_kldg.target = \"content\";\r\n                    ");
        } else {
          out.write("\r\n                    frm_kldg.action = \"");
          out.print(request.getContextPath());
          out.write("/mrpt/report/report.jsp\";\r\n                    ");
        }
        // config_mgr always targets the content frame. The remaining functions keep the current
        // target: insertKldg posts frm_list when the page has one and falls back to frm_kldg.
        // ctnManage uses root-relative paths with no context path, and submits unchanged if status
        // matches none of its four values.
        out.write("\r\n                    frm_kldg.submit();\r\n                }\r\n                \r\n                function config_mgr() {                   \r\n                    frm_kldg.action = \"");
        out.print(request.getContextPath());
        out.write("/mrpt_admin/index.jsp\";\r\n                    frm_kldg.target = \"content\";\r\n                    frm_kldg.submit();\r\n                }\r\n\r\n                function insertKldg() {\r\n                    if (document.frm_list == null) {\r\n                        frm_kldg.action = \"insertkldg.jsp\";\r\n                        frm_kldg.submit();\r\n                    } else {\r\n                        document.frm_list.action = \"insertkldg.jsp\";\r\n                        document.frm_list.submit();\r\n                    }\r\n                }\r\n\r\n\t\t\t\tfunction linkCtn(status) {\r\n\t\t\t\t\tfrm_kldg.action = \"");
        out.print(request.getContextPath());
        // The form opened here wraps every toolbar cell, so a submit from any button function also
        // sends the hidden ctn_id.
        out.write("/kldg_private/pctn_control.jsp?section=\" + status;\r\n\t\t\t\t\tfrm_kldg.submit();\r\n\t\t\t\t}\r\n\r\n\t\t\t\tfunction ctnManage(status) {\r\n\t\t\t\t\tif(status == \"insert\") frm_kldg.action=\"/public/ctn_createform.jsp\";\r\n\t\t\t\t\telse if(status == \"update\") frm_kldg.action=\"/public/ctn_updateform.jsp\";\r\n\t\t\t\t\telse if(status == \"cm\") frm_kldg.action=\"/public/ctn_cmmanage.jsp\";\r\n\t\t\t\t\telse if(status == \"ktype\") frm_kldg.action=\"/public/ctn_ktypemanage.jsp\";\r\n\t\t\t\t\tfrm_kldg.submit();\r\n\t\t\t\t}\r\n\t\t\t</script>\r\n\t\t\t<table id=toolbar width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n\t\t\t  <form name=frm_kldg method=post >\r\n\t\t\t  <input type=hidden name=ctn_id value=");
        // tb_ctnId is printed as an int, so the unquoted attribute value is always a plain number,
        // 0 when ctn_id was absent.
        out.print(tb_ctnId);
        out.write(">\r\n\t\t\t  ");

        boolean isfirefox = false;
        // When isFirefox returns true, each button image is wrapped in a javascript: link that
        // calls the same function as the cell's onAction attribute; otherwise only the onAction
        // attribute is written.
        isfirefox = ViewStatistics.isFirefox(request);

        // Cell order fixes the indices the script below relies on: 0 spacer, 1 and 2 add_orders, 4
        // list_storage, 6 and 7 list_partner, 9 product_mgr, 11 invoice_mgr, 13 and 14
        // add_payments, 16 report_mgr, 18 config_mgr. Cells 3, 5, 8, 10, 12, 15 and 17 are
        // two-pixel separator images.
        out.write("\r\n\t\t\t  <tr align=center>\t\t\r\n\t\t\t\t<td>&nbsp;</td>\t\t\t\t\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"add_orders('0')\">");
        out.print(isfirefox ? "<a href=\"javascript:add_orders('0')\">" : "");
        out.write("<img src=\"");
        out.print(request.getContextPath());
        out.write("/images/icon/sales_order.gif\" alt=\"\u9500\u552e\u5355\" width=\"52\" height=\"25\" border=0>");
        out.print(isfirefox ? "</a>" : "");
        out.write("</td>\t\t\t\t\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"add_orders('1')\">");
        out.print(isfirefox ? "<a href=\"javascript:add_orders('1')\">" : "");
        out.write("<img src=\"");
        out.print(request.getContextPath());
        out.write("/images/icon/purchase_order.gif\" alt=\"\u91c7\u8d2d\u5355\" width=\"52\" height=\"25\" border=0>");
        out.print(isfirefox ? "</a>" : "");
        out.write("</td>\r\n\t\t\t\t<td width=\"2\" height=\"25\"><img src=\"");
        out.print(request.getContextPath());
        out.write("/images/table/know_line.gif\" width=\"2\" height=\"24\" border=0></td>\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"list_storage()\">");
        out.print(isfirefox ? "<a href=\"javascript:list_storage()\">" : "");
        out.write("<img src=\"");
        out.print(request.getContextPath());
        out.write("/images/icon/stock.gif\" alt=\"\u5e93\u5b58\" width=\"52\" height=\"25\" border=0>");
        out.print(isfirefox ? "</a>" : "");
        out.write("</td>\r\n\t\t\t\t<td width=\"2\" height=\"25\"><img src=\"");
        out.print(request.getContextPath());
        out.write("/images/table/know_line.gif\" width=\"2\" height=\"24\" border=0></td>\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"list_partner('0')\">");
        out.print(isfirefox ? "<a href=\"javascript:list_partner('0')\">" : "");
        out.write("<img src=\"");
        out.print(request.getContextPath());
        out.write("/images/icon/customer.gif\" alt=\"\u5ba2\u6237\" width=\"52\" height=\"25\" border=0>");
        out.print(isfirefox ? "</a>" : "");
        out.write("</td>\t\t\t\t\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"list_partner('1')\">");
        out.print(isfirefox ? "<a href=\"javascript:list_partner('1')\">" : "");
        out.write("<img src=\"");
        out.print(request.getContextPath());
        out.write("/images/icon/provider.gif\" alt=\"\u4f9b\u5e94\u5546\" width=\"52\" height=\"25\" border=0>");
        out.print(isfirefox ? "</a>" : "");
        out.write("</td>\r\n\t\t\t\t<td width=\"2\" height=\"25\"><img src=\"");
        out.print(request.getContextPath());
        out.write("/images/table/know_line.gif\" width=\"2\" height=\"24\" border=0></td>\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"product_mgr()\">");
        out.print(isfirefox ? "<a href=\"javascript:product_mgr('')\">" : "");
        out.write("<img src=\"");
        out.print(request.getContextPath());
        out.write("/images/icon/product.gif\" alt=\"\u4ea7\u54c1\" width=\"52\" height=\"25\" border=0>");
        out.print(isfirefox ? "</a>" : "");
        out.write("</td>\r\n\t\t\t\t<td width=\"2\" height=\"25\"><img src=\"");
        out.print(request.getContextPath());
        out.write("/images/table/know_line.gif\" width=\"2\" height=\"24\" border=0></td>\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"invoice_mgr('0')\">");
        out.print(isfirefox ? "<a href=\"javascript:invoice_mgr('0')\">" : "");
        out.write("<img src=\"");
        out.print(request.getContextPath());
        out.write("/images/icon/invoice.gif\" alt=\"\u53d1\u7968\" width=\"52\" height=\"25\" border=0>");
        out.print(isfirefox ? "</a>" : "");
        out.write("</td>\r\n\t\t\t\t<td width=\"2\" height=\"25\"><img src=\"");
        out.print(request.getContextPath());
        out.write("/images/table/know_line.gif\" width=\"2\" height=\"24\" border=0></td>\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"add_payments('0')\">");
        out.print(isfirefox ? "<a href=\"javascript:add_payments('0')\">" : "");
        out.write("<img src=\"");
        out.print(request.getContextPath());
        out.write("/images/icon/receive.gif\" alt=\"\u6536\u6b3e\u5355\" width=\"52\" height=\"25\" border=0>");
        out.print(isfirefox ? "</a>" : "");
        out.write("</td>\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"add_payments('1')\">");
        out.print(isfirefox ? "<a href=\"javascript:add_payments('1')\">" : "");
        out.write("<img src=\"");
        out.print(request.getContextPath());
        out.write("/images/icon/pay.gif\" alt=\"\u4ed8\u6b3e\u5355\" width=\"52\" height=\"25\" border=0>");
        out.print(isfirefox ? "</a>" : "");
        // This cell sits inside an HTML comment, so the browser does not count it in
        // toolbar.rows[0].cells; that keeps report at index 16.
        out.write("</td>\r\n\t\t\t\t<!--<td width=\"52\" height=\"25\" class=Button onAction=\"linkCtn(4)\"><img src=\"");
        out.print(request.getContextPath());
        out.write("/images/icon/know_linkobj.gif\" alt=\"Attribute link to private container\" width=\"52\" height=\"25\" border=0></td>-->\t\t\t\t\r\n\t\t\t\t<td width=\"2\" height=\"25\"><img src=\"");
        out.print(request.getContextPath());
        out.write("/images/table/know_line.gif\" width=\"2\" height=\"24\" border=0></td>\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"report_mgr()\">");
        out.print(isfirefox ? "<a href=\"javascript:report_mgr()\">" : "");
        out.write("<img src=\"");
        out.print(request.getContextPath());
        out.write("/images/icon/report.gif\" alt=\"\u62a5\u8868\" width=\"52\" height=\"25\" border=0>");
        out.print(isfirefox ? "</a>" : "");
        out.write("</td>\r\n\t\t\t\t<td width=\"2\" height=\"25\"><img src=\"");
        out.print(request.getContextPath());
        out.write("/images/table/know_line.gif\" width=\"2\" height=\"24\" border=0></td>\r\n\t\t\t\t<td width=\"52\" height=\"25\" class=Button onAction=\"config_mgr()\">");
        out.print(isfirefox ? "<a href=\"javascript:config_mgr()\">" : "");
        out.write("<img src=\"");
        out.print(request.getContextPath());
        out.write("/images/icon/config.gif\" alt=\"\u914d\u7f6e\" width=\"52\" height=\"25\" border=0>");
        out.print(isfirefox ? "</a>" : "");
        out.write("</td>\r\n\r\n\t\t\t\t<!--<td width=\"30\" height=\"25\" class=Button onAction=\"ctnManage('update')\"><img src=\"");
        out.print(request.getContextPath());
        out.write("/images/icon/know_modcon.gif\" alt=\"Update container\" width=\"25\" height=\"25\" border=0></td>\r\n\t\t\t\t<td width=\"30\" height=\"25\" class=Button onAction=\"ctnManage('cm')\"><img src=\"");
        out.print(request.getContextPath());
        out.write("/images/icon/know_cm.gif\" alt=\"CM manage\" width=\"25\" height=\"25\" border=0></td>\r\n\t\t\t\t--><!--<td width=\"52\" height=\"25\" class=Button onAction=\"ctnManage('ktype')\"><img src=\"");
        out.print(request.getContextPath());
        // This script comes after the table's closing tag, so the element with id toolbar already
        // exists when it runs. It passes each cell whose class is Button to createButton before
        // any setEnabled call.
        out.write("/images/icon/know_ktype.gif\" alt=\"Knowledge type management\" width=\"52\" height=\"25\" border=0></td>-->\r\n\r\n\t\t\t  </tr>\r\n\t\t\t  </form>\r\n\t\t\t</table>\r\n\t\t\t<script language=\"javascript\">\r\n\t\t\t\tvar cells = toolbar.rows[0].cells;\r\n\t\t\t\tvar i=0;\r\n\t\t\t\tfor (i=0; i < cells.length; i++) {\r\n\t\t\t\t\tif (cells[i].className == \"Button\"){\r\n\t\t\t\t\t\tcreateButton(cells[i]);\r\n\t\t\t\t\t\t//alert(i);\r\n\t\t\t\t         }\t\t\r\n\t\t\t\t}\r\n\t\t\t\t//alert(i);\r\n\t\t\t\t\t\t\t\t\r\n\t\t\t\t");
        // If any one of the four checks passes, cells 1 and 6 (first order button and customer)
        // are enabled; they are disabled only when all four fail.
        if (!AccessChecker.canAccess20(request) &&
            !AccessChecker.canAccess21(request) &&
            !AccessChecker.canAccess22(request) &&
            !AccessChecker.canAccess31(request)) {
          out.write("\r\n\t\t\t\tcells[1].setEnabled(false);\r\n\t\t\t\t//customer\r\n\t\t\t\tcells[6].setEnabled(false);\t\t\t\t\r\n\t\t\t\t");
        } else {
          out.write("                                \r\n                                cells[1].setEnabled(true);\r\n                                //customer\r\n\t\t\t\tcells[6].setEnabled(true);\t\t\t\t\r\n                                ");
        }
        out.write("\r\n\t\t\t\t\r\n\t\t\t\t");
        // Cells 2 and 7 follow the same any-of rule, using canAccess23 and canAccess24 in place of
        // canAccess20 and canAccess21.
        if (!AccessChecker.canAccess23(request) &&
            !AccessChecker.canAccess24(request) &&
            !AccessChecker.canAccess22(request) &&
            !AccessChecker.canAccess31(request)) {
          out.write("\t\t\t\t\t\t\t\t\r\n\t\t\t\tcells[2].setEnabled(false);\r\n\t\t\t\tcells[7].setEnabled(false);\r\n\t\t\t\t");
        } else {
          out.write("                                \t\t\t\t\r\n\t\t\t\tcells[2].setEnabled(true);\r\n\t\t\t\tcells[7].setEnabled(true);\r\n                                ");
        }
        out.write("\r\n\t\t\t\t\r\n\t\t\t\t");
        // Storage (4) and product (9) are enabled with no server-side check at this stage; only
        // the account-schema block further down can disable them.
        out.write("                                \t\t\t\t\r\n\t\t\t\t//storage\r\n\t\t\t\tcells[4].setEnabled(true);\t\t\t\t\t\t\t\t\r\n\t\t\t\t//product\r\n\t\t\t\tcells[9].setEnabled(true);\r\n                                ");
        out.write("\r\n\t\t\t\t\r\n\t\t\t\t\r\n\t\t\t\t");
        // Cells 11, 13 and 14 share one five-way any-of check; a single passing check enables all
        // three.
        if (!AccessChecker.canAccess27(request) &&
            !AccessChecker.canAccess28(request) &&
            !AccessChecker.canAccess29(request) &&
            !AccessChecker.canAccess22(request) &&
            !AccessChecker.canAccess31(request)) {
          out.write("\t\t\t\t\t\t\t\t\r\n\t\t\t\tcells[11].setEnabled(false);\r\n\t\t\t\tcells[13].setEnabled(false);\t\t\t\t\r\n\t\t\t\tcells[14].setEnabled(false);\r\n\t\t\t\t");
        } else {
          out.write("                                \t\t\t\t\r\n\t\t\t\tcells[11].setEnabled(true);\r\n\t\t\t\tcells[13].setEnabled(true);\t\t\t\t\r\n\t\t\t\tcells[14].setEnabled(true);\r\n                                ");
        }
        // Report (16) is likewise enabled unconditionally here.
        out.write("\r\n\t\t\t\t\r\n\t\t\t\t\r\n\t\t\t\t//report\t\t\t\t\r\n\t\t\t\tcells[16].setEnabled(true);\r\n\t\t\t\t\r\n\t\t\t\t");
        // The configuration cell 18 depends only on canAccess30 at this point.
        if (AccessChecker.canAccess30(request)) {
          out.write("                                \t\t\t\t\r\n\t\t\t\tcells[18].setEnabled(true);\r\n                                ");
        } else {
          out.write("\t\t\t\t\t\t\t\t\r\n\t\t\t\tcells[18].setEnabled(false);\r\n\t\t\t\t");
        }
        out.write("\t\t\t        \r\n\t\t\t       \t");
        // This block is written last, so its calls run after the ones above and override them in
        // the browser. Example: if canAccess20 passes but the account-schema check fails, cells[1]
        // is first enabled and then disabled. cells[18] is set to true here, so in this case
        // config ends up enabled even when canAccess30 failed.
        if (!AccessChecker.checkUserAccschemaAccess(request, response)) {
          out.println("cells[1].setEnabled(false);");
          out.println("cells[2].setEnabled(false);");
          out.println("cells[4].setEnabled(false);");
          out.println("cells[6].setEnabled(false);");
          out.println("cells[7].setEnabled(false);\t");
          out.println("cells[9].setEnabled(false);");
          out.println("cells[11].setEnabled(false);");
          out.println("cells[13].setEnabled(false);");
          out.println("cells[14].setEnabled(false); ");
          out.println("cells[16].setEnabled(false);");
          out.println("cells[18].setEnabled(true);");
        }
        out.write("    \t\t\t\r\n\r\n\t\t\t</script>\r\n");
        out.write("\r\n\r\n\t\t  </td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t  <td bgcolor=838582><img src=\"");
        out.print(request.getContextPath());
        out.write("/images/table/p_dot.gif\" width=100% height=1 border=0></td>\r\n\t\t</tr>\r\n\t  </table>\r\n\r\n\t </td>\r\n  </tr>\r\n");
      } catch (Exception ex1) {
        throw ex1;
      }
    } catch (Throwable t) {
      // SkipPageException is the JSP signal to stop rendering quietly, so it skips both buffer
      // clearing and error-page handling.
      if (!(t instanceof SkipPageException)) {
        out = _jspx_out;
        // Clearing the buffer drops any half-written toolbar markup before the error is handled.
        // An IOException from clearing is swallowed, so the original throwable is still handled.
        if (out != null && out.getBufferSize() != 0) {
          try {
            out.clearBuffer();
          } catch (IOException e) {
          }
        }
        // pageContext is null only when getPageContext itself failed; in that case the throwable
        // is not passed on from here.
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on success and on failure, so the page context taken from the factory is handed back
      // after every request.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

/*
 * Renders one page of a printable inventory report for the logged-in client and accounting schema,
 * listing stock records that match the search parameters. _jspService first loads a product
 * costing cache, then fetches the requested page of records and their total count, and works out
 * page and page-group totals. Each record becomes a row with quantity, average-cost price and
 * amount, with unit, warehouse and locator names resolved through caches. Quantity and amount are
 * summed for a footer that shows the amount in both Chinese capital and numeric form. Error
 * handling matches the other report pages: buffered output is cleared and the Throwable is handed
 * to the page-exception handler.
 */
package jsp.mrpt.report;

import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.CacheManager;
import com.taltelin.mrpt.cache2.UomCache;
import com.taltelin.mrpt.cache3.ProductCostingCache;
import com.taltelin.mrpt.cache3.ServiceFactory;
import com.taltelin.mrpt.cache3.StockCostService;
import com.taltelin.mrpt.stock.ProductCostingObj;
import com.taltelin.system.SessionHelper;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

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
 * Servlet built from a JSP page; all per-request data stays in _jspService locals, and only the
 * init-time fields are shared across requests.
 */
public final class inventory_005fbody_jsp extends HttpJspBase implements JspSourceDependent {
    static private final JspFactory _jspFactory = JspFactory.getDefaultFactory();

    static private List _jspx_includes;

    public Object getDependants() {
        return _jspx_includes;
    }

    private ExpressionFactory _el_expressionfactory;
    private AnnotationProcessor _jsp_annotationprocessor;

    public void _jspInit() {
        _el_expressionfactory = _jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
    }

    // 转义HTML特殊字符
    private static String escapeHtml(String text) {
        // Returns null for null; "&" goes first so later entities are not double-escaped, e.g.
        // "A&B" becomes "A&amp;B".
        if (text == null) return null;
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            response.setContentType("text/html;charset=gb2312");
            // Session on, 8192-byte buffer, autoflush; the catch block can only discard output
            // that has not yet been flushed.
            pageContext = _jspFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write('\r');
            out.write('\n');

            // 未取得用户则结束本页面
            if (SessionHelper.requireUserId(request, response) == null)
                return;

            // A null client id throws at the intValue call below and lands in the error handler.
            Integer loggedClientId = SessionHelper.requireClientId(request, response);
            int accSchemaId = SessionHelper.getCurrentAccSchemaId(request, response);

            int clientId = loggedClientId.intValue();

            // 产品单位
            UomCache dtUom = new UomCache();

            // 产品成本价格
            ProductCostingCache htCosting = new ProductCostingCache();
            // A load failure ends the page in the error handler. Rows whose costing cannot be found
            // show a price of 0.
            try {
                // The full costing cache is reloaded on every request before any rows are read, so
                // each row's price comes from this load.
                htCosting.refreshAllCache();
            } catch (Exception e) {
                throw new ServletException(e);
            }

            // 产品成本价格服务
            StockCostService productCostingService = ServiceFactory.createStockCostService();

            // Formats price, quantity and amount to two decimals, e.g. 3.5 as "3.50".
            DecimalFormat df_amt = new DecimalFormat("0.00");
            int pageNumber, itemPerPage;


            // 读入参数
            String searchKey = TextUtils.getRequestParam(request, "search_key", "");
            // The term is read through the GBK-decoding helper and the key through the plain one;
            // both go unchanged to the list and count calls, so the page and the count use the
            // same filter.
            String searchTerm = TextUtils.getRequestParamGbk(request, "search_term", "");
            int status = TextUtils.getIntParam(request, "status", 2);
            pageNumber = TextUtils.getIntParam(request, "pageNumber", 1);
            // Defaults to 50 rows per page; 0 would make the modulus below throw
            // ArithmeticException, which ends in the error handler.
            itemPerPage = TextUtils.getIntParam(request, "itemPerPage", 50);
            // Warehouse -1 and product 0 are fixed filters passed identically to the list and
            // count calls.
            int search_warehouse = -1;
            int search_product = 0;
            List itemlist = productCostingService.listStockRecords(
                    "", search_warehouse, clientId, accSchemaId,
                    searchKey, searchTerm, search_product, pageNumber, itemPerPage);
            // 计算总页面
            int itemTotal = 1;        // 总项目数
            long pageTotal = 1;       // 总页面
            int pagePerGroup = 10;    // 每组包含的页面数
            long pageGroupTotal = 1;  // 总页面组
            long itemTotalLong = productCostingService.countRecords(
                    "", search_warehouse, clientId, accSchemaId, searchKey, searchTerm, search_product);
            // Ceiling division with a floor of one page: 120 records at 50 per page give 3 pages,
            // 100 give 2, and 0 gives 1.
            if ((itemTotalLong % itemPerPage) == 0) {
                itemTotalLong = itemTotalLong / itemPerPage;
                if (itemTotalLong == 0) itemTotalLong = 1;
            } else itemTotalLong = itemTotalLong / itemPerPage + 1;
            pageTotal = itemTotalLong; // 总页面

            // Pages grouped by ten, rounded up: 23 pages give 3 groups, 20 give 2.
            if ((itemTotalLong % pagePerGroup) == 0)
                itemTotalLong = itemTotalLong / pagePerGroup;
            else itemTotalLong = itemTotalLong / pagePerGroup + 1;
            pageGroupTotal = itemTotalLong; // 总页面组

            // One-based group holding the current page, e.g. page 11 falls in group 2 and page 10
            // in group 1.
            int pageGroup = (pageNumber - 1) / pagePerGroup + 1;


            out.write("\r\n    \r\n<HTML><HEAD>\r\n <script> \r\n  function docopy()\r\n  {       \r\n        try\r\n        {   var sel=document.body.createTextRange();                       \r\n            sel.select();\r\n            sel.execCommand(\"Copy\");                   \r\n        }catch(Exception){                      \r\n        }\r\n  }\r\n </script> \r\n<STYLE>TD {\r\n\tFONT-SIZE: 12px\r\n}\r\n.caption {\r\n\tFONT: bold 20pt 宋体; TEXT-DECORATION: underline\r\n}\r\n</STYLE></HEAD>\r\n");
            int if_print = TextUtils.getIntParam(request, "ifprint", 1);
            // Loading the page calls parent.print_orders, so it expects a parent frame that
            // defines it; ifprint=0 removes the handler.
            String print_script = "onload=\"javascript:parent.print_orders();\"";
            if (if_print == 0) print_script = "";

            out.write("\r\n<BODY bottomMargin=0 leftMargin=0 topMargin=0 rightMargin=0  ");
            out.print(print_script);
            out.write(" oncontextmenu1=\"window.event.returnValue=false\">\r\n<TABLE height=\"100%\" cellSpacing=0 cellPadding=0 width=\"100%\" id=\"tableToCopy\">\r\n<TBODY>\r\n<TR vAlign=top>\r\n<TD>\r\n");

            // 以下是表格部分

            String receipt_1 = "库存报表";

            out.write("\r\n<CENTER>");
            out.print(SessionHelper.getAccSchemaName(request, response));
            out.write("<BR><SPAN class=caption>");
            out.print(receipt_1);
            out.write("</SPAN> </CENTER><BR>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n");
            String today = TextUtils.getRequestParam(request, "today", TextUtils.currentDate());

            out.write("\r\n<TD width=\"25%\">日期：");
            out.print(escapeHtml(today));
            // Nine columns; the footer matches them with colSpan 7 plus the quantity and amount
            // cells.
            out.write("</TD>\r\n<TD width=\"75%\">备注：</TD></TR></TBODY></TABLE>\r\n<TABLE style=\"BORDER-COLLAPSE: collapse\" borderColor=black cellSpacing=0 cellPadding=1 width=\"100%\" border=1>\r\n<TBODY>\r\n\r\n<TR align=middle>\r\n<TD style=\"WIDTH: 10mm; TEXT-ALIGN: center\">No</TD>\r\n<TD>条码</TD>\r\n<TD>名称</TD>\r\n<TD>单位</TD>\r\n<TD>仓库</TD>\r\n<TD>货位</TD>\r\n<TD>单价</TD>\r\n<TD>库存量</TD>\r\n<TD>金额</TD></TR>\r\n");

            // 循环部分
            float totalf1, totalf2, item_amount, item_qty;
            // A row whose costing lookup throws shows its quantity with a price and amount of 0.
            item_amount = item_qty = totalf1 = totalf2 = 0;
            if (itemlist != null) {
                for (int row = 0; row < itemlist.size(); row++) {
                    ProductCostingObj orderObj = null;
                    float item_price = 0;
                    // Reset per row so a failed lookup cannot carry the previous row's figures
                    // forward.
                    item_qty = item_amount = 0;
                    Map cell = (Map) itemlist.get(row);

                    try {
                        // Quantity is parsed before the costing lookup, so when the product has no
                        // cached costing the row keeps its quantity but shows price and amount 0;
                        // e.g. 12 units at average cost 3.5 give 42.00.
                        item_qty = new Float(cell.get("qtyonhand").toString()).floatValue();
                        orderObj = (ProductCostingObj) htCosting.getCachedById(new Integer(cell.get("product_id").toString()));
                        item_price = orderObj.getCostaverage();

                        item_amount = (item_price * item_qty);
                    } catch (Exception e) {
                    }

                    // Quantity and amount totals include rows with zero price.
                    totalf1 += item_qty;
                    totalf2 += item_amount;
                    out.write("\r\n<TR>\r\n<TD style=\"WIDTH: 10mm; TEXT-ALIGN: center\">");
                    out.print(row + 1);
                    out.write("</TD>\r\n<TD align=center>");
                    // String.valueOf turns a missing value into the text "null", which is then
                    // escaped and printed.
                    out.print(escapeHtml(String.valueOf(cell.get("upc"))));
                    out.write("</TD>                \r\n<TD align=center>");
                    out.print(escapeHtml(String.valueOf(cell.get("name"))));
                    out.write("</TD>\r\n  ");

                    int item_uom = 0;
                    try {
                        // A missing or non-numeric unit id falls back to 0 before the unit-name
                        // lookup.
                        item_uom = Integer.parseInt(cell.get("uom_id").toString());
                    } catch (Exception e) {
                    }

                    out.write("\r\n<TD align=center>");
                    out.print(dtUom.getUomName(item_uom));
                    out.write("</TD>\r\n<TD align=center>");
                    // Warehouse and locator ids are parsed outside any inner try, so a missing or
                    // non-numeric id ends the page in the error handler.
                    out.print(CacheManager.getWarehouseName(new Integer(cell.get("wh_id").toString())));
                    out.write("</TD>\r\n<TD align=center> ");
                    out.print(CacheManager.getLocatorName(new Integer(cell.get("locator_id").toString())));
                    out.write("</TD>\r\n<TD align=right> ");
                    out.print(df_amt.format(item_price));
                    out.write("</TD>\r\n<TD align=right>");
                    out.print(df_amt.format(item_qty));
                    out.write("</TD>\r\n<TD align=right>");
                    out.print(df_amt.format(item_amount));
                    out.write("</TD></TR>\r\n");
                }
            }

            // 结束循环
            out.write("\r\n<TR>\r\n<TD align=right colSpan=7>合计</TD>\r\n<TD align=right>");
            // Footer quantity is the sum of all row quantities, regardless of unit.
            out.print(df_amt.format(totalf1));
            out.write("</TD>\r\n<TD align=right>￥");
            out.print(df_amt.format(totalf2));
            out.write("</TD></TR>\r\n<TR>\r\n<TD noWrap align=middle colSpan=2>合计&nbsp;（大写）</TD>\r\n<TD colSpan=7>\r\n<TABLE cellSpacing=0 cellPadding=1 width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n");
            out.write("\r\n<TD>");
            // Passes Float.toString of the amount total, e.g. 42.0f as "42.0".
            out.print(TextUtils.toChineseAmount(new Float(totalf2).toString()));
            out.write("</TD>\r\n<TD align=right>（小写） ￥");
            out.print(df_amt.format(totalf2));
            out.write(" &nbsp;&nbsp;&nbsp;&nbsp; </TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD>制单人：</TD>\r\n<TD>审核人：\r\n</TD>\r\n<TD>主管：</TD></TR>\r\n<TR>\r\n<TD noWrap>打印时间：【");
            out.print(TextUtils.timestampToMinute(TextUtils.now()));
            out.write("】</TD>\r\n");

            String orderType = "库存";

            out.write("    \r\n<TD align=right colSpan=2>【");
            out.print(orderType);
            out.write("】 第1页，共1页</TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE></BODY></HTML>\r\n</body>");
        } catch (Throwable t) {
            // SkipPageException ends quietly; other Throwables discard unflushed output and go to
            // the container's error handling.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    try {
                        out.clearBuffer();
                    } catch (IOException e) {
                    }
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every path, including the early return when no user is found.
            _jspFactory.releasePageContext(_jspx_page_context);
        }
    }
}

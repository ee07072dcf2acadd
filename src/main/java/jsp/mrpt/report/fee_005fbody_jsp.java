/*
 * Renders a printable HTML fee report for the logged-in client and accounting schema, one table
 * row per group of order lines. _jspService reads the request parameters and fetches two line
 * lists from the order-line DAO that differ only in one boolean argument. For each row of the
 * first list, it looks up a paid amount in the second list by the row's grouping key and subtracts
 * it from the row total to get the outstanding amount. Running sums feed the footer, where the
 * outstanding total appears in both Chinese capital and numeric form. Any Throwable other than
 * SkipPageException clears the buffered output and goes to the page-exception handler, and the
 * finally block releases the page context.
 */
package jsp.mrpt.report;

import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache2.OrderlineDao;
import com.taltelin.mrpt.cache2.PartnerService;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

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
 * Servlet built from a JSP page; the container calls _jspInit once and then _jspService for each
 * request, so per-request state lives only in locals.
 */
public final class fee_005fbody_jsp extends HttpJspBase implements JspSourceDependent {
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
        // Null passes through unchanged; "&" is replaced first so the ampersands of the entities
        // added afterwards are not escaped again, e.g. "a<b" becomes "a&lt;b".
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
            // Session enabled, an 8192-byte buffer and autoflush; until the buffer fills and
            // flushes, the catch block below can discard a half-written page with clearBuffer.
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

            // Reached only once a user id exists (the early return above still runs the finally
            // block). A null client id throws a NullPointerException at its intValue call below,
            // which ends in the page-exception handler.
            Integer clientId = SessionHelper.requireClientId(request, response);
            int accSchemaId = SessionHelper.getCurrentAccSchemaId(request, response);


            // 读入参数
            int invoiceType = TextUtils.getIntParam(request, "invoice_type", 2);
            PartnerService ls = ServiceFactory.createPartnerLocationService();
            OrderlineDao alDAO = ServiceFactory.createOrderlineDao();
            int invoiceId = TextUtils.getIntParam(request, "invoice_id", 0);
            // sumtype 1 to 4 picks the grouping (expense claimant, customer, product, department)
            // used for the header cell, the paid-amount lookup key and the name cell; any other
            // value leaves the key empty and writes no name header.
            int sumtype = TextUtils.getIntParam(request, "sumtype", 1);
            int period_type = TextUtils.getIntParam(request, "period_type", 1);
            // Defaults to the current date and is only echoed, escaped, in the header.
            String today = TextUtils.getRequestParam(request, "today", TextUtils.currentDate());
            // Both calls pass the same client, schema, invoice type and grouping with an empty
            // name and -1, -1; the list from the false flag gives the row totals, and the list
            // from the true flag is searched below for the paid amounts.
            List itemlist = alDAO.findLinesByName(clientId.intValue(),
                    accSchemaId, invoiceType, "", -1, -1, false, sumtype);

            List itemlist2 = alDAO.findLinesByName(clientId.intValue(),
                    accSchemaId, invoiceType, "", -1, -1, true, sumtype);
            // Two fixed decimals with no grouping separator, e.g. 1234.5 prints as "1234.50".
            DecimalFormat df_amt = new DecimalFormat("0.00");
            Object thisInvoice = null;
            // 以上是数据部分


            out.write("   \r\n\r\n<HTML><HEAD>\r\n <script> \r\n  function docopy()\r\n  {       \r\n        try\r\n        {   var sel=document.body.createTextRange();                       \r\n            sel.select();\r\n            sel.execCommand(\"Copy\");                   \r\n        }catch(Exception){                      \r\n        }\r\n  }\r\n </script> \r\n<STYLE>TD {\r\n\tFONT-SIZE: 12px\r\n}\r\n.caption {\r\n\tFONT: bold 20pt 宋体; TEXT-DECORATION: underline\r\n}\r\n</STYLE></HEAD>\r\n");
            int if_print = TextUtils.getIntParam(request, "ifprint", 1);
            // Loading the page calls print_orders on the parent window, so the page expects to sit
            // in a frame that defines it; ifprint=0 drops the handler for on-screen viewing.
            String print_script = "onload=\"javascript:parent.print_orders();\"";
            if (if_print == 0) print_script = "";

            out.write("\r\n<BODY bottomMargin=0 leftMargin=0 topMargin=0 rightMargin=0  ");
            out.print(print_script);
            out.write(" oncontextmenu=\"window.event.returnValue=false\">\r\n<TABLE height=\"100%\" cellSpacing=0 cellPadding=0 width=\"100%\" id=\"tableToCopy\">\r\n<TBODY>\r\n<TR vAlign=top>\r\n<TD>\r\n");

            // 以下是表格部分

            String receipt_1 = "收";
            // Only invoiceType 1 gives 付; 0 and the default 2 keep 收, which fills the "已…金额" and
            // "应…金额" column headers.
            if (invoiceType == 0) receipt_1 = "收";
            else if (invoiceType == 1) receipt_1 = "付";

            out.write("\r\n<CENTER>");
            out.print(SessionHelper.getAccSchemaName(request, response));
            out.write("<BR><SPAN class=caption>费用报表</SPAN> </CENTER><BR>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD width=\"25%\">日期：");
            out.print(escapeHtml(today));
            out.write("</TD>\r\n<TD width=\"75%\">备注：</TD></TR></TBODY></TABLE>\r\n<TABLE style=\"BORDER-COLLAPSE: collapse\" borderColor=black cellSpacing=0 cellPadding=1 width=\"100%\" border=1>\r\n<TBODY>\r\n\r\n<TR align=middle>\r\n<TD style=\"WIDTH: 10mm; TEXT-ALIGN: center\">No</TD>\r\n");
            // The grouping column header follows sumtype, matching the name cell written per row
            // below.
            if (sumtype == 1)
                out.println("<TD>报销人</TD>");
            else if (sumtype == 2)
                out.println("<TD>客户</TD>");
            else if (sumtype == 3)
                out.println("<TD>产品名称</TD>");
            else if (sumtype == 4)
                out.println("<TD>部门</TD>");
            out.write("     \r\n<TD>费用凭证号</TD>\r\n<TD>已");
            out.print(receipt_1);
            out.write("金额</TD>\r\n<TD>应");
            out.print(receipt_1);
            out.write("金额</TD></TR>\r\n");

            // 循环部分
            float totalf1, fee_amt, fee_paid_total, totalf2, fee_paid_amt;
            // These are declared outside the loop. Each row resets the paid and outstanding amounts
            // first, so a row whose lookups throw does not reuse the amounts of the row before it.
            totalf1 = fee_amt = fee_paid_total = totalf2 = fee_paid_amt = 0;
            // With a null list no rows are written and every sum stays 0.
            if (itemlist != null) {
                for (int row = 0; row < itemlist.size(); row++) {
                    Map cell = (Map) itemlist.get(row);
                    totalf2 = fee_paid_amt = 0;

                    try {
                        // If totalamt is missing or unparsable, both amounts stay 0 for the row;
                        // if only the paid lookup throws, the row shows its full total as
                        // outstanding and 0 paid.
                        totalf2 = new Float(cell.get("totalamt").toString()).floatValue();
                        String str_l = "";
                        String str_v = "";
                        if (sumtype == 1) {
                            str_l = "salesrep_id";
                            str_v = cell.get("salesrep_id").toString();
                        } else if (sumtype == 2) {
                            str_l = "partner_id";
                            str_v = cell.get("partner_id").toString();
                        } else if (sumtype == 3) {
                            str_l = "pro_id";
                            str_v = cell.get("pro_id").toString();
                        } else if (sumtype == 4) {
                            str_l = "org_id";
                            str_v = cell.get("org_id").toString();
                        }

                        // The value findFloat returns for this group's key in the second list is
                        // taken as the paid amount, e.g. a total of 500.00 with 120.00 found gives
                        // an outstanding 380.00.
                        fee_paid_amt = QueryHelper.findFloat(itemlist2, str_l, str_v, "totalamt");
                        totalf2 = totalf2 - fee_paid_amt;
                    } catch (Exception e) {
                    }


                    // Both sums run over every row, including rows whose inner lookups failed,
                    // using the values left by the reset and the try block.
                    fee_amt += totalf2;
                    fee_paid_total += fee_paid_amt;
                    out.write("\r\n<TR>\r\n<TD style=\"WIDTH: 10mm; TEXT-ALIGN: center\">");
                    // Row numbers are one-based.
                    out.print(row + 1);
                    out.write("</TD>\r\n<TD align=center>&nbsp;\r\n");

                    if (sumtype == 1) {
                        // The name-cell lookups sit outside the inner try, so a non-numeric id
                        // here ends the whole page in the error handler. A user that SystemLookup
                        // does not find prints 未定义.
                        if (cell != null && cell.get("salesrep_id") != null && !cell.get("salesrep_id").toString().equals(new Integer(0))) {
                            Integer tmp_salesrep_id = new Integer(cell.get("salesrep_id").toString());
                            if (tmp_salesrep_id != null && tmp_salesrep_id.intValue() != 0 && SystemLookup.getUser(tmp_salesrep_id) != null)
                                out.println(SystemLookup.getUser(new Integer(cell.get("salesrep_id").toString())).getName());
                            else
                                out.println("未定义");
                        } else
                            out.println("&nbsp;");
                    } else if (sumtype == 2) {
                        // Partner id "0" or a missing id prints a blank cell.
                        if (cell != null && cell.get("partner_id") != null && !cell.get("partner_id").toString().equals("0"))
                            out.println(ls.getPartnerName(new Integer(cell.get("partner_id").toString()).intValue()));
                        else
                            out.println("&nbsp;");
                    } else if (sumtype == 3) {
                        // Product name followed by its id in parentheses, escaped as one string,
                        // e.g. name "Bolt" with pro_id 12 prints "Bolt(12)".
                        if (cell != null && cell.get("name") != null) {
                            String m_pro_id = "";

                            if (cell.get("pro_id") != null) m_pro_id = "(" + cell.get("pro_id") + ")";
                            out.println(escapeHtml(cell.get("name").toString() + m_pro_id));
                        } else
                            out.println("&nbsp;");
                    } else if (sumtype == 4) {
                        if (cell != null && cell.get("org_id") != null && !cell.get("org_id").toString().equals(new Integer(0)))
                            out.println(SystemLookup.getDeptName(new Integer(cell.get("org_id").toString())));
                        else
                            out.println("&nbsp;");
                    }


                    out.write("\r\n</TD>                \r\n<TD align=right>");
                    out.write("</TD>\r\n<TD align=right>");
                    // Each row prints the paid amount, then the outstanding amount left after the
                    // subtraction above.
                    out.print(df_amt.format(fee_paid_amt));
                    out.write("</TD>\r\n<TD align=right>");
                    out.print(df_amt.format(totalf2));
                    out.write("</TD>\r\n");
                }
            }

            // 结束循环
            out.write("\r\n\r\n<TR>\r\n<TD align=right colSpan=3>合计</TD>\r\n<TD align=right>￥");
            out.write("</TD>\r\n<TD align=right>￥");
            out.write("</TD></TR>\r\n<TR>\r\n<TD noWrap align=middle colSpan=2>合计&nbsp;（大写）</TD>\r\n<TD colSpan=3>\r\n<TABLE cellSpacing=0 cellPadding=1 width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n");
            out.write("\r\n<TD>");
            // The text passed is Float.toString of the sum, e.g. 380.0f gives "380.0"; from 10^7
            // upward Float.toString uses E notation, such as "1.2345678E7".
            out.print(TextUtils.toChineseAmount(new Float(fee_amt).toString()));
            out.write("</TD>\r\n<TD align=right>（小写） ￥");
            out.print(df_amt.format(fee_amt));
            out.write(" &nbsp;&nbsp;&nbsp;&nbsp; </TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD>制单人：</TD>\r\n<TD>审核人：\r\n</TD>\r\n<TD>主管：</TD></TR>\r\n<TR>\r\n<TD noWrap>打印时间：【");
            out.print(TextUtils.timestampToMinute(TextUtils.now()));
            out.write("】</TD>\r\n");

            // The bracketed footer label follows sumtype, falling back to 企通 for any other value.
            String orderType = "企通";
            if (sumtype == 1) orderType = "业务员";
            else if (sumtype == 2) orderType = "客户";
            else if (sumtype == 3) orderType = "产品名称";
            else if (sumtype == 4) orderType = "部门";

            out.write("    \r\n<TD align=right colSpan=2>【");
            out.print(orderType);
            out.write("】 第1页，共1页</TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE></BODY></HTML>\r\n</body>");
        } catch (Throwable t) {
            // SkipPageException ends the page silently; any other Throwable discards unflushed
            // output and is passed to the container's error handling.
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

/*
 * Builds a printable HTML summary report of order-line totals for the session's client and
 * accounting schema, grouped by the sumtype parameter and limited to a period or a date range.
 * _jspService reads request parameters and session ids and runs several OrderlineDao queries:
 * period lists, matching lists with the last flag set to true, and a profit list when price access
 * is granted. It then pages through reportDataMonth2, writing one table row per group and looking
 * up that group's other figures in the remaining lists by key with QueryHelper.findFloat. Running
 * sums feed a totals row, an amount-in-words row and a footer whose page links repeat the request
 * parameters. Any Throwable other than SkipPageException clears the buffer and goes to the
 * page-exception handler, and the page context is released on every exit.
 */
package jsp.mrpt.report;

import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.mrpt.cache2.OrderlineDao;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.cache2.PartnerService;
import com.taltelin.mrpt.AccessChecker;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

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
 * JSP servlet for page: sales_body.jsp
 */
public final class sales_005fbody_jsp
    extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * One factory shared by all instances; it supplies the page context per request and the JSP
     * application context in _jspInit.
     */
    private static final javax.servlet.jsp.JspFactory _jspxFactory =
            javax.servlet.jsp.JspFactory.getDefaultFactory();

    /**
     * Not assigned anywhere in this class, so getDependants returns null.
     */
    private static java.util.List _jspx_dependants;

    /**
     * Set once in _jspInit and not read by _jspService.
     */
    private javax.el.ExpressionFactory _el_expressionfactory;
    private org.apache.AnnotationProcessor _jsp_annotationprocessor;

    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Runs once before any request: takes the EL expression factory from the JSP application
     * context of this servlet's context, and the annotation processor stored as a context
     * attribute under its class name, which is null if no such attribute exists.
     */
    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    /**
     * Holds no per-servlet resources, so there is nothing to release.
     */
    public void _jspDestroy() {
    }

    /**
     * Replaces the five HTML-special characters, so "a<b" becomes "a&lt;b". A null input yields
     * null. The result is used both as cell text and inside link query strings.
     */
    private static String escapeHtml(String s) {
        if (s == null) return null;
        // The initial capacity is only a hint; the buffer grows when entities expand the text,
        // e.g. "a&b" (3 chars) becomes "a&amp;b" (7 chars).
        StringBuffer sb = new StringBuffer(s.length());
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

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
            // The content type and charset are set before the page context and its writer are
            // obtained, so they apply to everything written below.
            response.setContentType("text/html;charset=gb2312");
            // Arguments: no error page URL, a session is needed, an 8192-byte buffer and autoflush
            // on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\r\n");

            // When no user id is available the method returns after writing only the leading line
            // break; what requireUserId did to the response stands, and the finally block still
            // releases the page context.
            Integer userId = SessionHelper.requireUserId(request, response);
            if (userId == null) return;
            // clientId, accSchemaId and invoiceType scope every query below.
            Integer clientId = SessionHelper.requireClientId(request, response);
            int accSchemaId = SessionHelper.getCurrentAccSchemaId(request, response);



            int invoiceType = TextUtils.getIntParam(request, "invoice_type", 0); //default sales invoice=0, purchase invoice=1 

            // access
            int hasPriceAccess = 0;
            // Price access comes from hasAnyAccess but is always withdrawn for purchase invoices,
            // so invoice_type 1 never runs the profit query or shows the profit column; header,
            // rows and totals all test the same flag, which keeps their columns aligned.
            if (AccessChecker.hasAnyAccess(request))
                hasPriceAccess = 1;
            if (invoiceType == 1)
                hasPriceAccess = 0;


            // Used only to name partners when sumType is 2.
            PartnerService partnerService = ServiceFactory.createPartnerLocationService();

            OrderlineDao orderlineDao = ServiceFactory.createOrderlineDao();

            int invoiceId = TextUtils.getIntParam(request, "invoice_id", 0);



            // sumtype picks the grouping key: 1 salesrep_id, 2 partner_id, 3 pro_id, 4 org_id; any
            // other value leaves the key name empty, so every lookup in the row loop matches on an
            // empty column name.
            int sumType = TextUtils.getIntParam(request, "sumtype", 1);//汇总方式 


            // period_type 99 selects a date range from today to enddate; every other value sends
            // only today with the period type to the query.
            int period_type = TextUtils.getIntParam(request, "period_type", 1);// 报表汇总类型 
            // Both dates default to the current date, so a range request without dates covers a
            // single day.
            String today = TextUtils.getRequestParam(request, "today", TextUtils.currentDate());
            String enddate = TextUtils.getRequestParam(request, "enddate", TextUtils.currentDate());

            int u_room = -1;
            int u_project = -1;

            // The first two elements of the default scope restrict every query below, so the array
            // must have at least two entries.
            int[] defaultScope = AccessChecker.getDefaultScope(request);
            int zu_room = defaultScope[0]; //divison
            int zu_project = defaultScope[1];//project 

            List reportDataMonth = null;
            List reportDataMonth_all = null;
            List ts = null;
            List reportDataMonth2 = null;
            List reportDataMonth_all2 = null;
            // Outside range mode the listed rows come from a fixed period_type 3 query (the "2"
            // lists), while the figures shown per row come from the requested period; each pair
            // differs only in the boolean flag.
            if (period_type != 99) {
                reportDataMonth = orderlineDao.findLinesByNameAndType(clientId.intValue(), accSchemaId, invoiceType, today, period_type, zu_room, zu_project, false, sumType);
                reportDataMonth_all = orderlineDao.findLinesByNameAndType(clientId.intValue(), accSchemaId, invoiceType, today, period_type, zu_room, zu_project, true, sumType);

                //毛利
                if (hasPriceAccess != 0) {
                    ts = orderlineDao.findLinesByDescription(clientId, accSchemaId, invoiceType, today, period_type, zu_room, zu_project, false, sumType);
                }
                reportDataMonth2 = orderlineDao.findLinesByNameAndType(clientId.intValue(), accSchemaId, invoiceType, today, 3, zu_room, zu_project, false, sumType);
                reportDataMonth_all2 = orderlineDao.findLinesByNameAndType(clientId.intValue(), accSchemaId, invoiceType, today, 3, zu_room, zu_project, true, sumType);

            } else {
                reportDataMonth = orderlineDao.findLinesByCodeRange(clientId, accSchemaId, invoiceType, today, enddate, period_type, zu_room, zu_project, false, sumType);
                reportDataMonth_all = orderlineDao.findLinesByCodeRange(clientId, accSchemaId, invoiceType, today, enddate, period_type, zu_room, zu_project, true, sumType);
                //毛利
                if (hasPriceAccess != 0) {
                    ts = orderlineDao.findLinesByCodeNarrow(clientId.intValue(), accSchemaId, invoiceType, today, enddate, period_type, zu_room, zu_project, false, sumType);
                }
                // In range mode the "2" lists are the same objects as the range lists, so the row
                // source and the per-row period figures come from one list.
                reportDataMonth2 = reportDataMonth;
                reportDataMonth_all2 = reportDataMonth_all;
            }


            // Two fixed decimals with no grouping, e.g. 1234.5 prints as "1234.50".
            DecimalFormat df = new DecimalFormat("0.00");

            List orderLines = null;







            // docopy selects the whole body text range and copies it; the try swallows the error
            // on browsers without createTextRange.
            out.write("   \r\n\r\n<HTML><HEAD>\r\n <script> \r\n  function docopy()\r\n  {       \r\n        try\r\n        {   var sel=document.body.createTextRange();                       \r\n            sel.select();\r\n            sel.execCommand(\"Copy\");                   \r\n        }catch(Exception){                      \r\n        }\r\n  }\r\n </script> \r\n<STYLE>TD {\r\n\tFONT-SIZE: 12px\r\n}\r\n.caption {\r\n\tFONT: bold 20pt \u5b8b\u4f53; TEXT-DECORATION: underline\r\n}\r\n</STYLE></HEAD>\r\n");

            // ifprint=0 blanks the onload handler; any other value, default 1, makes the page call
            // print_orders on its parent window once loaded.
            int ifPrint = TextUtils.getIntParam(request, "ifprint", 1);	//hideButton:0
            String fp = "onload=\"javascript:parent.print_orders();\"";

            if (ifPrint == 0)
                fp = "";

            out.write("\r\n<BODY bottomMargin=0 leftMargin=0 topMargin=0 rightMargin=0  ");
            out.print(fp);
            // The context menu is suppressed for the whole body.
            out.write(" oncontextmenu=\"window.event.returnValue=false\">\r\n");

            out.write("<TABLE height=\"100%\" cellSpacing=0 cellPadding=0 width=\"100%\" id=\"tableToCopy\">\r\n<TBODY>\r\n<TR vAlign=top>\r\n<TD>\r\n");



            // The default title equals the period_type 1 title, so unknown period types, and 99
            // with an invoice type other than 0 or 1, get it too.
            String orderName = "销售日报";
            if (period_type == 1) {
                orderName = "销售日报";
            } else if (period_type == 2) {
                orderName = "销售周报";
            } else if (period_type == 3) {
                orderName = "销售月报";
            } else if (period_type == 99 && invoiceType == 0) {
                orderName = "销售区间";
            } else if (period_type == 99 && invoiceType == 1) {
                orderName = "采购报告";
            }

            out.write("\r\n<CENTER>");
            out.print( SessionHelper.getAccSchemaName(request, response) );
            out.write("<BR><SPAN class=caption>");
            out.print(orderName);
            out.write("</SPAN> </CENTER><BR>\r\n");






            out.write("<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n");

            // Each date is escaped once and the escaped form is reused in the date heading and in
            // every link query string below.
            String todayHtml = escapeHtml(today);
            String enddateHtml = escapeHtml(enddate);
            String time = todayHtml + "&nbsp;";
            if (period_type == 99) {
                time += "到&nbsp;" + enddateHtml;
            }
            // The slash-to-hyphen swap applies only to the displayed date text, e.g. "x/y" shows
            // as "x-y"; the links keep todayHtml and enddateHtml unchanged.
            time = time.replaceAll("/", "-");

            out.write("\r\n<TD width=\"25%\">日期：");
            out.print(time);
            out.write("</TD>\r\n<TD width=\"75%\">备注：</TD></TR></TBODY></TABLE>\r\n<TABLE style=\"BORDER-COLLAPSE: collapse\" borderColor=black cellSpacing=0 cellPadding=1 width=\"100%\" border=1>\r\n<TBODY>\r\n\r\n<TR align=middle>\r\n<TD style=\"WIDTH: 10mm; TEXT-ALIGN: center\">No</TD>\r\n");

            // The grouping column's label follows sumType, and for grouping by partner it also
            // depends on whether the invoices are sales or purchases.
            if (sumType == 1) {
                out.println("<TD>业务员</TD>");
            } else if (sumType == 2) {
                if (invoiceType == 0)
                    out.println("<TD>客户</TD>");//partner
                else//invoiceType==1
                    out.println("<TD>供应商</TD>");
            } else if (sumType == 3) {
                out.println("<TD>产品名称</TD>");
            } else if (sumType == 4) {
                out.println("<TD>部门</TD>");
            }

            out.write("     \r\n<TD>订单号</TD>\r\n<TD>客户</TD>\r\n<TD>发票号</TD>\r\n<TD>本月");
            // The same receipt-or-payment character is written into two column labels, chosen by
            // invoice type.
            out.print(invoiceType == 0 ? "收" : "付");
            out.write("款</TD>\r\n<TD>本月金额</TD>\r\n<TD>");
            out.print(invoiceType == 0 ? "收" : "付");
            out.write("款</TD>\r\n");

            // The profit header is added under the same flag as the per-row and total profit
            // cells.
            if (hasPriceAccess != 0) {
                out.write("\r\n<TD>毛利</TD>\r\n");
            }

            out.write("\r\n<TD>金额</TD></TR>\r\n");













            // The sum variables accumulate over the rows printed on this page only; the sub
            // variables hold the current row's figures.
            float sum0 = 0;	//sum
            float sum1 = 0;	//sum
            float sum2 = 0;
            float sum3 = 0;	//sum of totalamt
            float sub1 = 0;	//sub
            float sub2 = 0;
            float sub3 = 0;	//totalamt of the current line
            float sub11 = 0;	//sub test for showing all collected payment
            float sum11 = 0;

            float sub33 = 0;	//profit
            float sum33 = 0;

            int list4_size = 0;

            // Multiplier for every printed amount: 1 until a row is processed with sumType 3, then
            // -1 for that row, all later rows and the totals, e.g. a totalamt of 12.5 prints as
            // "-12.50".
            float ss = 1; //for product 

            int ifrom = 0;
            int y = 0;
            int u_pagesize = 0;
            int u_pagecount = 0;
            int u_pagenum = 0;

            // pageSize defaults to 50 and pageNum to 1; a pageNum of 0 is treated as page 1.
            u_pagesize = TextUtils.getIntParam(request, "pageSize", 50);//----------number for each page
            u_pagenum = TextUtils.getIntParam(request, "pageNum", 1);

            int s_index = 0;
            if (u_pagenum == 0)
                u_pagenum = 1;//50条一页数据
            // A null row source counts as zero rows.
            if (reportDataMonth2 != null) {
                list4_size = reportDataMonth2.size();
            }
            int h = list4_size;

            // Page count is rounded up: 120 rows at 50 per page gives 120 % 50 = 20, so 120 / 50 +
            // 1 = 3 pages; 100 rows gives exactly 2; 0 rows gives 0, which is raised to 1.
            if (h % u_pagesize == 0) {
                u_pagecount = h / u_pagesize;
                u_pagecount = (u_pagecount == 0) ? 1 : u_pagecount;
            } else
                u_pagecount = h / u_pagesize + 1;
            if (u_pagecount == 0)
                u_pagecount = 1;
            // Zero-based start index, e.g. page 3 at 50 per page starts at index 100.
            ifrom = (u_pagenum - 1) * u_pagesize;	//pagenum = 1 --> from 0

            int j = u_pagesize;

            Map orderLine = null;
            if (reportDataMonth2 != null) {

                String o_sql = "";
                y = 0;//item in a page

                // Starts at the page offset and stops at the end of the list or after j rows; an
                // offset past the end prints no rows and leaves every sum at zero.
                for (int i = ifrom; i < reportDataMonth2.size(); i++) {
                    orderLine = (Map) reportDataMonth2.get(i);
                    // Pre-increment means row j+1 triggers the break before it is printed, so at
                    // most j rows appear.
                    if (++y > j)
                        break;

                    float f0 = 0;
                    float f2 = 0;
                    int profitRate = 100;
                    // Resetting per row makes a failed read show 0 rather than the previous row's
                    // figure.
                    sub1 = 0; sub2 = 0; sub3 = 0; sub11 = 0; sub33 = 0;
                    // If a field is missing or fails to parse, the exception is swallowed. The row
                    // is still printed and added to the totals, with zero for any figure not
                    // read.
                    try {
                        sub3 = new Float(orderLine.get("totalamt").toString()).floatValue();

                        String sumName = "";
                        String sumValue = "";
                        // The key column name and this row's value are then used to find the
                        // matching entry in each of the other lists.
                        if (sumType == 1) {//业务员
                            sumName = "salesrep_id";
                            sumValue = orderLine.get("salesrep_id").toString();
                        } else if (sumType == 2) {//客户 	
                            sumName = "partner_id";
                            sumValue = orderLine.get("partner_id").toString();
                        } else if (sumType == 3) {//产品  name 
                            sumName = "pro_id";
                            sumValue = orderLine.get("pro_id").toString();
                            ss = (float) -1.0;
                        } else if (sumType == 4) {//部门
                            sumName = "org_id";
                            sumValue = orderLine.get("org_id").toString();
                        }

                        // Each lookup is a separate assignment, so if a later one throws, the
                        // figures already read stay on the row; in range mode sub2 and sub11 read
                        // the same list.
                        sub2 = QueryHelper.findFloat(reportDataMonth_all2, sumName, sumValue, "totalamt");
                        sub1 = QueryHelper.findFloat(reportDataMonth, sumName, sumValue, "totalamt");
                        sub11 = QueryHelper.findFloat(reportDataMonth_all, sumName, sumValue, "totalamt");

                        //毛利
                        if (hasPriceAccess != 0) {
                            // ts is non-null only when price access is granted, the same condition
                            // that guards this lookup.
                            sub33 = QueryHelper.findFloat(ts, sumName, sumValue, "totalamt");
                        }

                    } catch (Exception e) {
                    }

                    // The sums are updated after the try block, so a row whose parsing failed
                    // still adds its zeros and any figures read before the failure.
                    sum0 = sum0 + f0;
                    sum1 = sum1 + sub1;
                    sum2 = sum2 + sub2;
                    sum3 = sum3 + sub3;

                    sum11 = sum11 + sub11;	//for showing all collected


                    sum33 = sum33 + sub33;


                    out.write("\r\n<TR>\r\n<TD style=\"WIDTH: 10mm; TEXT-ALIGN: center\">");
                    // The row number is the absolute list index plus one, so page 2 at 50 per page
                    // starts at 51.
                    out.print(i + 1);
                    out.write("</TD>\r\n<TD align=center>\r\n");

                    // Grouping by sales rep: a known user's name links to the invoice detail page
                    // filtered by that rep, period and dates; an unknown user or rep id 0 prints
                    // the placeholder text.
                    if (sumType == 1) {
                        if (orderLine != null && orderLine.get("salesrep_id") != null && !orderLine.get("salesrep_id").toString().equals(new Integer(0))) {
                            Integer salesrep_id = new Integer(orderLine.get("salesrep_id").toString());
                            if (salesrep_id != null && salesrep_id.intValue() != 0) {
                                if (SystemLookup.getUser(salesrep_id) != null) {//有用户

                                    String u_actual = SystemLookup.getUser(new Integer(orderLine.get("salesrep_id").toString())).getName();

                                    out.println("<a href=\"sales_invoice_body.jsp?salesrep_id=" + salesrep_id + "&period_type=" + period_type + "&today=" + todayHtml + "&enddate=" + enddateHtml + "\">" + u_actual + "</a>");
                                } else
                                    out.println("未定义");
                            } else
                                out.println("未定义");
                        }
                        else
                            out.println("&nbsp;");
                    } else if (sumType == 2) {
                        // Grouping by partner: rows whose partner_id text is "0" or missing get an
                        // empty cell; others link the partner name to the detail page by
                        // partner_id.
                        if (orderLine != null && orderLine.get("partner_id") != null && !orderLine.get("partner_id").toString().equals("0")) {
                            Integer partner_id = new Integer(orderLine.get("partner_id").toString());
                            String u_actual = partnerService.getPartnerName(partner_id.intValue());
                            out.println("<a href=\"sales_invoice_body.jsp?partner_id=" + partner_id + "&period_type=" + period_type + "&today=" + todayHtml + "&enddate=" + enddateHtml + "\">" + u_actual + "</a>");
                        } else
                            out.println("&nbsp;");
                    } else if (sumType == 3) {

                        // Grouping by product prints the name followed by pro_id in parentheses,
                        // e.g. name "Bolt" with pro_id 7 prints "Bolt(7)", and no link.
                        if (orderLine != null && orderLine.get("name") != null) {

                            Object proId = orderLine.get("pro_id");
                            String commonPro = "";
                            if (proId != null) {
                                commonPro = "(" + proId + ")";
                            }

                            out.println(orderLine.get("name").toString() + commonPro);//产品
                        } else
                            out.println("&nbsp;");
                    } else if (sumType == 4) {
                        // Grouping by department links the department name to the detail page,
                        // passing the id as sale_org_id.
                        if (orderLine != null && orderLine.get("org_id") != null && !orderLine.get("org_id").toString().equals(new Integer(0))) {
                            Integer org_id = new Integer(orderLine.get("org_id").toString());
                            String u_actual = SystemLookup.getDeptName(org_id);
                            out.println("<a href=\"sales_invoice_body.jsp?sale_org_id=" + org_id + "&period_type=" + period_type + "&today=" + todayHtml + "&enddate=" + enddateHtml + "\">" + u_actual + "</a>");

                        } else
                            out.println("&nbsp;");

                    }

                    // This and the next three writes leave the order number, customer and invoice
                    // number columns empty.
                    out.write("            \r\n</TD>                \r\n<TD align=right>");

                    out.write("</TD>\r\n<TD align=right>");
                    out.write("</TD>\r\n<TD align=right>");
                    out.write("</TD>\r\n<TD align=right> ");
                    // With product grouping the sub2, sub11 and profit cells are blanked; totalamt
                    // and the final amount are still printed, multiplied by ss.
                    out.print(sumType == 3 ? "&nbsp;" : df.format(sub2 * ss));
                    out.write("</TD>\r\n<TD align=right> ");
                    out.print(df.format(sub3 * ss));//应收
                    out.write("</TD>\r\n<TD align=right>");
                    out.print(sumType == 3 ? "&nbsp;" : df.format(sub11 * ss));//历史
                    out.write("</TD>\r\n");

                    if (hasPriceAccess != 0) {
                        out.write("\r\n<TD align=right>");
                        out.print(sumType == 3 ? "&nbsp;" : df.format(sub33 * ss));//profit
                        out.write("</TD>\r\n");
                    }

                    out.write("\r\n<TD align=right>");
                    // The last column is the requested-period figure sub1, which also drives the
                    // amount-in-words row.
                    out.print(df.format(sub1 * ss));
                    out.write("</TD></TR>\r\n");

                }

            }

            out.write("\r\n");


            // colSpan 5 spans the No, grouping and three empty columns, so each total lands under
            // its own amount column.
            out.write("\r\n<TR>\r\n<TD align=middle colSpan=5>合计</TD>\r\n<TD align=right>");
            out.print(sumType == 3 ? "&nbsp;" : "￥" + df.format(sum2 * ss));

            out.write("</TD>\r\n<TD align=right>￥");
            out.print(df.format(sum3 * ss));

            out.write("</TD>\r\n<TD align=right>");
            out.print(sumType == 3 ? "&nbsp;" : "￥" + df.format(sum11 * ss));

            out.write("</TD>\r\n");

            if (hasPriceAccess != 0) {
                out.write("\r\n<TD align=right>");
                out.print(sumType == 3 ? "&nbsp;" : "￥" + df.format(sum33 * ss));//profit
                out.write("</TD>\r\n");
            }

            out.write("\r\n<TD align=right>￥");
            out.print(df.format(sum1 * ss));
            out.write("</TD></TR>\r\n");

            out.write("<TR>\r\n<TD noWrap align=middle colSpan=2>合计&nbsp;（大写）</TD>\r\n<TD colSpan=8>\r\n<TABLE cellSpacing=0 cellPadding=1 width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD>");

            // sum1 × ss is converted with Float.toString before the words conversion, while the
            // figure after it uses the two-decimal format.
            out.print(TextUtils.toChineseAmount(new Float(sum1 * ss).toString()));

            out.write("</TD>\r\n<TD align=right>（小写） ￥");
            out.print(df.format(sum1 * ss));
            out.write(" &nbsp;&nbsp;&nbsp;&nbsp; </TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE>\r\n");

            out.write("<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD>制单人：</TD>\r\n<TD>审核人：\r\n</TD>\r\n<TD>主管：</TD></TR>\r\n<TR>\r\n<TD noWrap>打印时间：【");
            // Print time is the current time formatted down to the minute.
            out.print(TextUtils.timestampToMinute(TextUtils.now()));
            out.write("】</TD>\r\n");

            // The footer label names the grouping; sumType values outside 1–4 keep the initial
            // text.
            String sumName = "企通";
            if (sumType == 1) {
                sumName = "业务员";
            } else if (sumType == 2) {
                sumName = "客户";
            } else if (sumType == 3) {
                sumName = "产品名称";
            } else if (sumType == 4) {
                sumName = "部门";
            }


            out.write("\r\n<TD align=right colSpan=2>【");
            out.print(sumName);
            out.write("】\r\n");

            // Navigation appears only when the row source has more than one row. Next and previous
            // are pageNum ± 1 without bounds, so on page 1 the previous link sends pageNum=0,
            // which the paging code turns back into 1; the all link resets to page 1 with pageSize
            // 500, so larger lists still span pages.
            if (list4_size > 1) {

                out.write("\r\n第");
                out.print(u_pagenum);
                out.write("页&nbsp;<a href=\"?pageNum=");
                out.print(u_pagenum + 1);
                out.write("&ifprint=1&sumtype=");
                out.print(sumType);
                out.write("&invoice_type=");
                out.print(invoiceType);
                out.write("&period_type=");
                out.print(period_type);
                out.write("&today=");
                out.print(todayHtml);
                out.write("&enddate=");
                out.print(enddateHtml);
                out.write("&pageSize=");
                out.print(u_pagesize);
                out.write("\">下一页</a>&nbsp;<a href=\"?pageNum=");
                out.print(u_pagenum - 1);
                out.write("&ifprint=1&sumtype=");
                out.print(sumType);
                out.write("&invoice_type=");
                out.print(invoiceType);
                out.write("&period_type=");
                out.print(period_type);
                out.write("&today=");
                out.print(todayHtml);
                out.write("&enddate=");
                out.print(enddateHtml);
                out.write("&pageSize=");
                out.print(u_pagesize);
                out.write("\">上一页</a>&nbsp;<a href=\"?pageNum=1&ifprint=1&sumtype=");
                out.print(sumType);
                out.write("&invoice_type=");
                out.print(invoiceType);
                out.write("&period_type=");
                out.print(period_type);
                out.write("&today=");
                out.print(todayHtml);
                out.write("&enddate=");
                out.print(enddateHtml);
                out.write("&pageSize=500\">全部</a>&nbsp;共");
                out.print(u_pagecount);
                out.write("页");
                out.write("\r\n");

            } else {

                // With at most one row only the page number and count are printed.
                out.write("\r\n第");
                out.print(u_pagenum);
                out.write("页");
                out.write("，共");
                out.print(u_pagecount);
                out.write("页");
                out.write("\r\n");

            }



            out.write("\r\n</TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE></BODY></HTML>\r\n</body>");
        } catch (Throwable t) {
            // SkipPageException ends the page silently; any other throwable discards buffered
            // output, when there is a buffer, before the page context handles it.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    try { out.clearBuffer(); } catch (java.io.IOException e) {}
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every exit, including the early return when no user id is found.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}

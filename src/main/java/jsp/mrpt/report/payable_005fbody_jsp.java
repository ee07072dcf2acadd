/*
 * Renders a printable HTML report of receivable or payable balances for the session's client and
 * accounting schema. Rows are grouped by salesrep, partner, product or department, chosen by
 * sumtype 1 to 4. Four lists come from the orderline DAO: dated and all-time, each unflagged and
 * flagged. Each row of the all-time unflagged list is matched by its grouping id against the other
 * three; flagged amounts are subtracted to give outstanding figures, and these are added into
 * column totals. A footer follows with the grand total, also in Chinese uppercase, and paging
 * links. All output is produced inside one try block whose handler discards buffered output and
 * whose finally block releases the page context.
 */
package jsp.mrpt.report;

import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.AccessChecker;
import com.taltelin.mrpt.cache2.OrderlineDao;
import com.taltelin.mrpt.cache2.PartnerService;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.io.IOException;
import java.sql.Timestamp;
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
 * Servlet class for the page, run through HttpJspBase, which calls _jspInit once and then
 * _jspService for each request.
 */
public final class payable_005fbody_jsp extends HttpJspBase
  implements JspSourceDependent
{
  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();
  private static List dependants;
  private ExpressionFactory expressionFactory;
  private AnnotationProcessor annotationProcessor;

  public Object getDependants()
  {
    return dependants;
  }

  /**
   * Reads the EL expression factory and the annotation processor from the servlet context; neither
   * is used later in this class.
   */
  public void _jspInit() {
    this.expressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();

    this.annotationProcessor = ((AnnotationProcessor)getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName()));
  }

  public void _jspDestroy()
  {
  }

  /**
   * Ampersands must be replaced first; otherwise the entities added by the later replacements
   * would be escaped again, so "<" would become "&amp;lt;". A null value passes through as null.
   */
  private static String escapeHtml(String value) {
    if (value == null) return null;
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }

  /**
   * Runs on every request: checks the session, loads the four amount lists, then writes the page
   * top to bottom in one pass.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    Integer user_id = null;
    Integer login_user_id = null;
    String cache_user_id = null;
    String message = null;
    Integer client_id = null;
    Object login_name = null;
    payable_005fbody_jsp _jspx_this = this;

    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;
    try
    {
      // Set before the page context and its writer exist, so the Chinese literals are sent in this
      // charset.
      response.setContentType("text/html;charset=gb2312");
      // No error page, session required, an 8192-character buffer and auto-flush on; once the
      // buffer fills, earlier output has already gone to the client.
      PageContext pageContext = _jspx_page_context = jspFactory.getPageContext(this, request, response, null, true, 8192, true);

      ServletContext application = pageContext.getServletContext();
      ServletConfig config = pageContext.getServletConfig();
      HttpSession session = pageContext.getSession();
      JspWriter out = pageContext.getOut();
      _jspx_out = out;

      out.write(13);
      out.write(10);
      // A null id ends the request here with nothing written by this method; the finally block
      // still releases the page context.
      user_id = SessionHelper.requireUserId(request, response);
      if (user_id == null) {
        return;
      }
      client_id = SessionHelper.requireClientId(request, response);
      int acc_schema_id = SessionHelper.getCurrentAccSchemaId(request, response);

      int invoice_type = TextUtils.getIntParam(request, "invoice_type", 0);
      PartnerService parterDAO = ServiceFactory.createPartnerLocationService();
      OrderlineDao approv_dao = ServiceFactory.createOrderlineDao();
      int invoice_id = TextUtils.getIntParam(request, "invoice_id", 0);
      // Defaults to 2, grouping rows by partner.
      int sumtype = TextUtils.getIntParam(request, "sumtype", 2);
      int parterId = 0;
      int salesrepId = 0;
      int pageSize = TextUtils.getIntParam(request, "pageSize", 50);
      int pageNum = TextUtils.getIntParam(request, "pageNum", 1);

      int user_option = 1;

      // A page number of 0 is treated as page 1; the previous-page link on page 1 sends exactly
      // this value.
      if (pageNum == 0) pageNum = 1;

      int firstRecord = (pageNum - 1) * pageSize;
      int rowCount = approv_dao.countPartners(client_id, acc_schema_id, invoice_type);
      int pageCount = 1;
      // Example: 120 rows with pageSize 50 leaves remainder 20, so pageCount is 120/50+1 = 3; 0
      // rows gives remainder 0 and quotient 0, so pageCount is 1. A pageSize of 0 throws
      // ArithmeticException here, which the outer handler passes to the page context.
      if (rowCount % pageSize == 0)
        pageCount = rowCount / pageSize == 0 ? 1 : rowCount / pageSize;
      else {
        pageCount = rowCount / pageSize + 1;
      }
      if (pageCount == 0) pageCount = 1;

      // A page number past the end, such as 7 with 3 pages, is clamped to the last page.
      if (pageNum > pageCount) pageNum = pageCount;

      int period_type = 6;
      // Slashes become dashes so parseDashDate can read a slash-separated date; the date defaults
      // to the current one.
      String today = TextUtils.getRequestParam(request, "today", TextUtils.currentDate()).replaceAll("/", "-");
      Timestamp startdate = TextUtils.parseDashDate(today);
      // Escaped only after parsing, so the parser sees the raw text while the page and links get
      // the escaped form.
      today = escapeHtml(today);

      String enddate = escapeHtml(TextUtils.getRequestParam(request, "enddate", TextUtils.currentDate()));
      int pro_id = -1;
      int partner_id = -1;
      // Entries 0 and 1 of the default scope become the org and salesrep filters passed to all
      // four queries.
      int[] scope = AccessChecker.getDefaultScope(request);
      int sale_org_id = scope[0];
      int salesrep_id = scope[1];

      // totals up to the given date and overall, each without and with the flag
      List partnerList = approv_dao.findLinesByStatusAndDate(client_id, acc_schema_id, invoice_type, startdate, 4, sale_org_id, salesrep_id, false, sumtype, pageNum, pageSize);

      // The two dated lists pass 4 and startdate; the two all-time lists below pass -1 and a null
      // date.
      List partnerFlagList = approv_dao.findLinesByStatusAndDate(client_id, acc_schema_id, invoice_type, startdate, 4, sale_org_id, salesrep_id, true, sumtype, pageNum, pageSize);

      List partnerAllList = approv_dao.findLinesByStatusAndDate(client_id, acc_schema_id, invoice_type, null, -1, sale_org_id, salesrep_id, false, sumtype, pageNum, pageSize);

      List partnerAllFlagList = approv_dao.findLinesByStatusAndDate(client_id, acc_schema_id, invoice_type, null, -1, sale_org_id, salesrep_id, true, sumtype, pageNum, pageSize);

      // Always two decimals and no grouping separator, e.g. 1234.5 prints as 1234.50.
      DecimalFormat df = new DecimalFormat("0.00");
      String reload = null;

      out.write("   \r\n\r\n<HTML><HEAD>\r\n <script> \r\n  function docopy()\r\n  {       \r\n        try\r\n        {   var sel=document.body.createTextRange();                       \r\n            sel.select();\r\n            sel.execCommand(\"Copy\");                   \r\n        }catch(Exception){                      \r\n        }\r\n  }\r\n </script> \r\n<STYLE>TD {\r\n\tFONT-SIZE: 12px\r\n}\r\n.caption {\r\n\tFONT: bold 20pt 宋体; TEXT-DECORATION: underline\r\n}\r\n</STYLE></HEAD>\r\n");

      // With the default 1, the body's onload calls parent.print_orders(); 0 leaves the attribute
      // out.
      int ifprint = TextUtils.getIntParam(request, "ifprint", 1);
      String print = "onload=\"javascript:parent.print_orders();\"";
      String action = print;
      if (ifprint == 0) action = "";

      out.write("\r\n<BODY bottomMargin=0 leftMargin=0 topMargin=0 rightMargin=0  ");
      out.print(action);
      out.write(" oncontextmenu=\"window.event.returnValue=false\">\r\n<TABLE height=\"100%\" cellSpacing=0 cellPadding=0 width=\"100%\" id=\"tableToCopy\">\r\n<TBODY>\r\n<TR vAlign=top>\r\n<TD>\r\n");

      // invoice_type 1 switches the label character used in the title and amount headers; every
      // other value keeps the default.
      String lable = "收";
      if (invoice_type == 0) lable = "收";
      else if (invoice_type == 1) lable = "付";

      out.write("\r\n<CENTER>");
      out.print(escapeHtml(SessionHelper.getAccSchemaName(request, response)));
      out.write("<BR><SPAN class=caption>应");
      out.print(lable);
      out.write("账款</SPAN> </CENTER><BR>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD width=\"25%\">日期：");
      out.print(today);
      out.write("</TD>\r\n<TD width=\"75%\">备注：</TD></TR></TBODY></TABLE>\r\n<TABLE style=\"BORDER-COLLAPSE: collapse\" borderColor=black cellSpacing=0 cellPadding=1 width=\"100%\" border=1>\r\n<TBODY>\r\n\r\n<TR align=middle>\r\n<TD style=\"WIDTH: 10mm; TEXT-ALIGN: center\">No</TD>\r\n");

      // Adds the header cell for the grouping column chosen by sumtype.
      if (sumtype == 1)
      {
        out.println("<TD>业务员</TD>");
      }
      else if (sumtype == 2)
      {
        out.println("<TD>客户</TD>");
      }
      else if (sumtype == 3)
      {
        out.println("<TD>产品名称</TD>");
      }
      else if (sumtype == 4)
      {
        out.println("<TD>部门</TD>");
      }

      out.write("     \r\n<TD>订单号</TD>\r\n<TD>客户</TD>\r\n<TD>发票号</TD>\r\n<TD>3月已");
      out.print(lable);
      out.write("</TD>\r\n<TD>3月应");
      out.print(lable);
      out.write("</TD>\r\n<TD>已");
      out.print(lable);
      out.write("金额</TD>\r\n<TD>应");
      out.print(lable);
      out.write("金额</TD></TR>\r\n");

      // Column totals: curdiffreceiptamt and curdiffamt sum the dated flagged and dated
      // outstanding amounts, totaltotalreceiptamt and totaltotalamt the all-time ones.
      float total_amt = 0.0F;
      double totaltotalamt = 0.0D;
      float totaltotalreceiptamt = 0.0F;
      float totalamt = 0.0F;
      float receiptamt = 0.0F;
      float curtotalamt = 0.0F;
      float curtotalreceiptamt = 0.0F;
      float curdiffamt = 0.0F;
      float curdiffreceiptamt = 0.0F;

      // Rows come from the all-time unflagged list only; a grouping id present only in another
      // list gets no row.
      if (partnerAllList != null)
      {
        Map data = null;

        for (int j = 0; j < partnerAllList.size(); j++)
        {
          data = (Map)partnerAllList.get(j);

          float pesoAmt = 0.0F;
          float rmbAmt = 0.0F;
          int rmbRate = 100;
          // Reset for each row, so a row whose lookup fails partway cannot carry the previous
          // row's amounts into the totals.
          totalamt = receiptamt = curtotalamt = curtotalreceiptamt = 0.0F;
          // Any failure, such as a missing totalamt key, is swallowed; the row is still printed
          // and totalled with whatever values were set before the failure.
          try
          {
            totalamt = new Float(data.get("totalamt").toString()).floatValue();

            String idName = "";
            String idValue = "";
            // Picks the column name and this row's id used to find the matching rows in the other
            // three lists.
            if (sumtype == 1)
            {
              idName = "salesrep_id";
              idValue = data.get("salesrep_id").toString();
            }
            else if (sumtype == 2)
            {
              idName = "partner_id";
              idValue = data.get("partner_id").toString();
            }
            else if (sumtype == 3)
            {
              idName = "pro_id";
              idValue = data.get("pro_id").toString();
            }
            else if (sumtype == 4)
            {
              idName = "org_id";
              idValue = data.get("org_id").toString();
            }

            receiptamt = QueryHelper.findFloat(partnerAllFlagList, idName, idValue, "totalamt");

            // Example: an all-time total of 1000 with 300 flagged leaves an outstanding 700; a
            // dated 400 with 150 flagged leaves 250.
            totalamt -= receiptamt;

            curtotalamt = QueryHelper.findFloat(partnerList, idName, idValue, "totalamt");

            curtotalreceiptamt = QueryHelper.findFloat(partnerFlagList, idName, idValue, "totalamt");

            curtotalamt -= curtotalreceiptamt;
          }
          catch (Exception e)
          {
          }
          total_amt += rmbAmt;
          totaltotalamt += totalamt;
          totaltotalreceiptamt += receiptamt;
          curdiffamt += curtotalamt;
          curdiffreceiptamt += curtotalreceiptamt;
          out.write("\r\n<TR>\r\n<TD style=\"WIDTH: 10mm; TEXT-ALIGN: center\">");
          out.print(j + 1);
          out.write("</TD>\r\n<TD align=center>\r\n\r\n");

          // Empty cell when the grouping id is missing or "0"; otherwise the name, linking to
          // sales_invoice_body.jsp with the same id, period_type 6 and the escaped dates.
          if (sumtype == 1)
          {
            if ((data == null) || (data.get("salesrep_id") == null) || (data.get("salesrep_id").toString().equals("0")))
            {
              out.println("&nbsp;");
            }
            else
            {
              // A salesrep id with no matching user prints the fallback text instead of a link.
              Integer v_salesrep_id = new Integer(data.get("salesrep_id").toString());
              // A salesrep id with no user found prints 未定义 instead of a link.
              if ((v_salesrep_id == null) || (v_salesrep_id.intValue() == 0) || (SystemLookup.getUser(v_salesrep_id) == null))
              {
                out.println("未定义");
              }
              else
              {
                String salesrepname = SystemLookup.getUser(new Integer(data.get("salesrep_id").toString())).getName();
                out.println("<a href=\"sales_invoice_body.jsp?salesrep_id=" + v_salesrep_id + "&period_type=" + period_type + "&today=" + today + "&enddate=" + enddate + "\">" + escapeHtml(salesrepname) + "</a>");
              }
            }
          }
          else if (sumtype == 2)
          {
            if ((data == null) || (data.get("partner_id") == null) || (data.get("partner_id").toString().equals("0")))
            {
              out.println("&nbsp;");
            }
            else
            {
              Integer v_partner_id = new Integer(data.get("partner_id").toString());
              // The partner name comes from the partner service and is escaped before it goes into
              // the link text.
              String partnerlname = parterDAO.getPartnerName(v_partner_id.intValue());

              out.println("<a href=\"sales_invoice_body.jsp?partner_id=" + v_partner_id + "&invoice_type=" + invoice_type + "&period_type=" + period_type + "&today=" + today + "&enddate=" + enddate + "\">" + escapeHtml(partnerlname) + "</a>");
            }
          }
          else if (sumtype == 3)
          {
            if ((data == null) || (data.get("name") == null))
            {
              out.println("&nbsp;");
            }
            else
            {
              // The product id is appended in parentheses when present, e.g. name Bolt with pro_id
              // 12 prints Bolt(12), escaped after joining.
              Object obj_pro_id = data.get("pro_id");
              String code = "";
              if (obj_pro_id != null) code = "(" + obj_pro_id + ")";
              out.println(escapeHtml(data.get("name").toString() + code));
            }
          }
          else if (sumtype == 4)
          {
            if ((data == null) || (data.get("org_id") == null) || (data.get("org_id").toString().equals("0")))
            {
              out.println("&nbsp;");
            }
            else
            {
              Integer v_org_id = new Integer(data.get("org_id").toString());
              // The department name comes from SystemLookup by org id.
              String orgname = SystemLookup.getDeptName(v_org_id);
              out.println("<a href=\"sales_invoice_body.jsp?sale_org_id=" + v_org_id + "&period_type=" + period_type + "&today=" + today + "&enddate=" + enddate + "\">" + escapeHtml(orgname) + "</a>");
            }
          }

          // The order, customer and invoice number cells are written empty; only the four amount
          // cells that follow get values.
          out.write("            \r\n</TD>                \r\n<TD align=right>");

          out.write("</TD>\r\n<TD align=right>");

          out.write("</TD>\r\n<TD align=right>");

          out.write("</TD>\r\n<TD align=right> ");
          // Amount cells follow header order: dated flagged, dated outstanding, all-time flagged,
          // all-time outstanding.
          out.print(df.format(curtotalreceiptamt));
          out.write("</TD>\r\n<TD align=right> ");
          out.print(df.format(curtotalamt));
          out.write("</TD>\r\n<TD align=right>");
          out.print(df.format(receiptamt));
          out.write("</TD>\r\n<TD align=right>");
          out.print(df.format(totalamt));
          out.write("</TD></TR>\r\n");
        }
      }

      out.write(13);
      out.write(10);
      // colSpan 5 covers the No, grouping, order, customer and invoice columns, so the four totals
      // sit under the amount columns.
      out.write("\r\n<TR>\r\n<TD align=middle colSpan=5>合计</TD>\r\n<TD align=right>￥");
      out.print(df.format(curdiffreceiptamt));
      out.write("</TD>\r\n<TD align=right>￥");
      out.print(df.format(curdiffamt));
      out.write("</TD>\r\n<TD align=right>￥");
      out.print(df.format(totaltotalreceiptamt));
      out.write("</TD>\r\n<TD align=right>￥");
      out.print(df.format(totaltotalamt));
      out.write("</TD></TR>\r\n<TR>\r\n<TD noWrap align=middle colSpan=2>合计&nbsp;（大写）</TD>\r\n<TD colSpan=7>\r\n<TABLE cellSpacing=0 cellPadding=1 width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n\r\n<TD>");
      // The total is formatted first, so the uppercase converter gets a two-decimal string, e.g.
      // 700 becomes 700.00.
      out.print(TextUtils.toChineseAmount(df.format(totaltotalamt)));
      out.write("</TD>\r\n<TD align=right>（小写） ￥");
      out.print(df.format(totaltotalamt));
      out.write(" &nbsp;&nbsp;&nbsp;&nbsp; </TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD>制单人：</TD>\r\n<TD>审核人：\r\n</TD>\r\n<TD>主管：</TD></TR>\r\n<TR>\r\n<TD noWrap>打印时间：【");
      out.print(TextUtils.timestampToMinute(TextUtils.now()));
      out.write("】</TD>\r\n");
      // Footer label for the grouping; sumtype values outside 1 to 4 keep this default.
      String groupby = "企通";

      if (sumtype == 1)
      {
        groupby = "业务员";
      }
      else if (sumtype == 2)
      {
        groupby = "客户";
      }
      else if (sumtype == 3)
      {
        groupby = "产品名称";
      }
      else if (sumtype == 4)
      {
        groupby = "部门";
      }

      out.write("    \r\n<TD align=right colSpan=2>【");
      out.print(groupby);
      out.write("】 \r\n");

      // Paging links are shown only when the row count is above 1; the counts use pageNum and
      // pageCount after clamping.
      if (rowCount > 1)
      {
        out.write(13);
        out.write(10);
        out.write(31532);
        out.print(pageNum);
        // Every link repeats the current filters and sets ifprint=1, so the linked page prints on
        // load again.
        out.write("页&nbsp;<a href=\"?pageNum=");
        // Next can go past the last page and previous can reach 0; the checks near the top map
        // those values back into range.
        out.print(pageNum + 1);
        out.write("&ifprint=1&sumtype=");
        out.print(sumtype);
        out.write("&invoice_type=");
        out.print(invoice_type);
        out.write("&period_type=");
        out.print(period_type);
        out.write("&today=");
        out.print(today);
        out.write("&enddate=");
        out.print(enddate);
        out.write("&pageSize=");
        out.print(pageSize);
        out.write("\">下一页</a>&nbsp;<a href=\"?pageNum=");
        out.print(pageNum - 1);
        out.write("&ifprint=1&sumtype=");
        out.print(sumtype);
        out.write("&invoice_type=");
        out.print(invoice_type);
        out.write("&period_type=");
        out.print(period_type);
        out.write("&today=");
        out.print(today);
        out.write("&enddate=");
        out.print(enddate);
        out.write("&pageSize=");
        out.print(pageSize);
        // The all-rows link goes to page 1 with pageSize 500.
        out.write("\">上一页</a>&nbsp;<a href=\"?pageNum=1&ifprint=1&sumtype=");
        out.print(sumtype);
        out.write("&invoice_type=");
        out.print(invoice_type);
        out.write("&period_type=");
        out.print(period_type);
        out.write("&today=");
        out.print(today);
        out.write("&enddate=");
        out.print(enddate);
        out.write("&pageSize=500\">全部</a>&nbsp;共");
        out.print(pageCount);
        out.write("页");
        out.write(13);
        out.write(10);
      }
      else
      {
        out.write(13);
        out.write(10);
        out.write(31532);
        out.print(pageNum);
        out.write("页");
        out.write(65292);
        out.write(20849);
        out.print(pageCount);
        out.write("页");
        out.write(13);
        out.write(10);
      }

      out.write("\r\n</TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE></BODY></HTML>\r\n</body>");
    }
    catch (Throwable t)
    {
      // SkipPageException is let through silently; any other error clears the unflushed part of
      // the buffer, so a half-built page is dropped before handlePageException runs.
      if (!(t instanceof SkipPageException))
      {
        JspWriter out = _jspx_out;
        if ((out != null) && (out.getBufferSize() != 0)) {
          try { out.clearBuffer(); } catch (IOException e) { }
        }
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after the user check, so each page context
      // obtained is released.
      jspFactory.releasePageContext(_jspx_page_context);
    }
    return;
  }
}

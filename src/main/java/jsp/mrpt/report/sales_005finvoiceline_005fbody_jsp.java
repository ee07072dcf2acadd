/*
 * Builds an HTML invoice-line report for one date range, either as a detail list filtered by sales
 * rep, partner or department, or as a paged unfiltered sales or purchase listing. _jspService
 * reads request parameters and turns period_type into a from/to date pair. It then loads rows as
 * maps through the order-line DAO and writes one table row per map while summing quantities and
 * amounts, followed by total rows, a Chinese uppercase amount and paging links. Only the
 * unfiltered branch sets totalLine and passes pageNum and pageSize to the query; the filtered
 * branches ask for a fixed first page of 100 rows.
 */
package jsp.mrpt.report;

import com.taltelin.common.util.TextUtils;
import com.taltelin.common.util.DateHelper;
import com.taltelin.mrpt.cache2.OrderlineDao;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.cache2.PartnerService;
import com.taltelin.mrpt.AccessChecker;
import com.taltelin.system.SessionHelper;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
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

public final class sales_005finvoiceline_005fbody_jsp
  extends HttpJspBase
  implements JspSourceDependent
{
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
  private static List _jspx_dependants;
  /**
   * Set once in _jspInit from the servlet context; not read again in this class.
   */
  private ExpressionFactory _jsp_el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;
  
  public Object getDependants()
  {
    return _jspx_dependants;
  }
  
  /**
   * Runs before any request is served; the annotation processor is looked up as a servlet-context
   * attribute keyed by its class name, so it is null when no such attribute exists.
   */
  public void _jspInit()
  {
    this._jsp_el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    this._jsp_annotationprocessor = ((AnnotationProcessor)getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName()));
  }
  
  public void _jspDestroy() {}
  
  // Escapes request and database values that are written into the page
  private static String escapeHtml(String s)
  {
    if (s == null) {
      return null;
    }
    // The ampersand is replaced first so the entities added by the later replacements are not
    // escaped a second time; for example "a&<b" becomes "a&amp;&lt;b".
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }
  
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;
    try
    {
      // The content type is set before the page context and writer are obtained, so the writer
      // encodes the Chinese labels below as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // Requests a session, an 8192-character buffer and autoflush for the page writer.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write(13);
      out.write(10);
      
      // A null user id ends the request here after only a line break has been written; the finally
      // block still releases the page context.
      if (SessionHelper.requireUserId(request, response) == null) {
        return;
      }
      Integer clientId = SessionHelper.requireClientId(request, response);
      int accSchemaId = SessionHelper.getCurrentAccSchemaId(request, response);
      PartnerService locationService = ServiceFactory.createPartnerLocationService();
      OrderlineDao dao = ServiceFactory.createOrderlineDao();
      // invoice_type 0 is treated as sales and 1 as purchase by the title and column labels
      // further down.
      int invoice_type = TextUtils.getIntParam(request, "invoice_type", 0);
      boolean directSales = false;
      int sumtype = TextUtils.getIntParam(request, "sumtype", 1);
      int invoice_id = 0;
      int totalLine = 0;
      int pageSize = TextUtils.getIntParam(request, "pageSize", 50);
      int pageNum = TextUtils.getIntParam(request, "pageNum", 1);
      // Only zero is corrected; a negative pageNum is kept as given.
      if (pageNum == 0) {
        pageNum = 1;
      }
      int curPageStart = (pageNum - 1) * pageSize;
      if (AccessChecker.hasAnyAccess(request)) {
        directSales = true;
      }
      if (invoice_type == 1) {
        directSales = false;
      }
      invoice_id = TextUtils.getIntParam(request, "invoice_id", 0);
      String today = TextUtils.getRequestParam(request, "today", TextUtils.currentDate());
      String enddate = TextUtils.getRequestParam(request, "enddate", "");
      int timetype = TextUtils.getIntParam(request, "period_type", 1);
      int salesrep_id = TextUtils.getIntParam(request, "salesrep_id", 0);
      int partner_id = TextUtils.getIntParam(request, "partner_id", 0);
      int dept_id = TextUtils.getIntParam(request, "sale_org_id", 0);
      int tmp_dept = -1;
      int tmp_user = -1;
      // The default scope gives a user id at index 0 and an org id at index 1, where -1 at index 0
      // leaves the sales-rep filter as requested.
      int[] scopes = AccessChecker.getDefaultScope(request);
      int user_id = scopes[0];
      int org_id = scopes[1];
      List<Map> lineList = null;
      // When the scope pins a user, any requested sales rep is replaced by that user.
      if ((user_id != -1) && (salesrep_id != 0)) {
        salesrep_id = user_id;
      }
      // A sales rep, partner or department filter selects the detail branch, with the sales rep
      // taking precedence over the partner and the partner over the department.
      if ((salesrep_id != 0) || (partner_id != 0) || (dept_id != 0))
      {
        String dfrom = "";
        String dto = "";
        // period_type 1 is a single day, 2 and 3 take a range from DateHelper, and 99 runs from
        // today to enddate; any other value leaves dfrom empty.
        if (timetype == 1)
        {
          dfrom = today;
          dto = today;
        }
        else if ((timetype == 2) || (timetype == 3))
        {
          String[] dates = new String[2];
          
          dates = DateHelper.getPeriodRange(today, timetype);
          dfrom = dates[0];
          dto = dates[1];
        }
        else if (timetype == 99)
        {
          dfrom = today;
          dto = enddate;
        }
        // With an empty start date the detail branch shows no rows instead of querying; for
        // example, period_type=5 yields an empty table.
        if ((dfrom != null) && (!dfrom.equals("")))
        {
          if (salesrep_id != 0) {
            // Each detail query asks for page 1 of 100 rows sorted by invoice_id; the partner
            // filter is passed as a column name plus the id as text, and the department id takes
            // the org argument's place.
            lineList = dao.searchInvoiceLines(clientId.intValue(), accSchemaId, 0, dfrom, dto, -1, salesrep_id, "", "", "invoice_id", "asc", 0, 1, 100);
          } else if (partner_id != 0) {
            lineList = dao.searchInvoiceLines(clientId.intValue(), accSchemaId, 0, dfrom, dto, -1, user_id, "partner_id", partner_id + "", "invoice_id", "asc", 0, 1, 100);
          } else if (dept_id != 0) {
            lineList = dao.searchInvoiceLines(clientId.intValue(), accSchemaId, 0, dfrom, dto, dept_id, user_id, "", "", "invoice_id", "asc", 0, 1, 100);
          }
        }
        else
        {
          lineList = new ArrayList();
        }
      }
      else
      {
        String dfrom = "";
        String dto = "";
        if (timetype == 1)
        {
          dfrom = today;
          dto = today;
        }
        else if ((timetype == 2) || (timetype == 3))
        {
          String[] dates = new String[2];
          


          dates = DateHelper.getPeriodRange(today, timetype);
          dfrom = dates[0];
          dto = dates[1];
        }
        else if (timetype == 99)
        {
          dfrom = today;
          dto = enddate;
        }
        // The unfiltered listing is sorted by creation time and uses the scope's org and user ids
        // together with the requested page.
        lineList = dao.findLinesWithFilters(clientId, accSchemaId, invoice_type, dfrom, dto, org_id, user_id, "", "", "invline.created", "asc", 0, pageNum, pageSize);
        // The returned count is used as the total number of lines for paging; the detail branches
        // leave totalLine at 0, giving one page.
        totalLine = dao.insertShipmentLine(clientId.intValue(), accSchemaId, invoice_type, dfrom, dto, org_id, user_id, "", "", 0);
      }
      int pageCount;
      // Ceiling division: 120 lines at 50 per page gives 2 + 1 = 3 pages, 100 lines gives 2, and 0
      // lines is raised to 1. A pageSize of 0 makes the modulo throw ArithmeticException, which
      // reaches the catch block below.
      if (totalLine % pageSize == 0)
      {
        pageCount = totalLine / pageSize;
        if (pageCount == 0) {
          pageCount = 1;
        }
      }
      else
      {
        pageCount = totalLine / pageSize + 1;
      }
      if (pageCount == 0) {
        pageCount = 1;
      }
      // The clamp only affects the printed page number and the links, since the query already ran
      // with the requested page.
      if (pageNum > pageCount) {
        pageNum = pageCount;
      }
      DecimalFormat nf = new DecimalFormat("0.00");
      java.util.Date d = null;
      
      out.write("   \r\n\r\n<HTML><HEAD>\r\n <script> \r\n  function docopy()\r\n  {       \r\n        try\r\n        {   var sel=document.body.createTextRange();                       \r\n            sel.select();\r\n            sel.execCommand(\"Copy\");                   \r\n        }catch(Exception){                      \r\n        }\r\n  }\r\n </script> \r\n<STYLE>TD {\r\n\tFONT-SIZE: 12px\r\n}\r\n.caption {\r\n\tFONT: bold 20pt 宋体; TEXT-DECORATION: underline\r\n}\r\n</STYLE></HEAD>\r\n");
      
      int ifprint = TextUtils.getIntParam(request, "ifprint", 1);
      String onload = "onload=\"javascript:parent.print_orders();\"";
      if (ifprint == 0) {
        onload = "";
      }
      out.write("\r\n<BODY bottomMargin=0 leftMargin=0 topMargin=0 rightMargin=0  ");
      
      out.write(" oncontextmenu=\"window.event.returnValue=false\">\r\n<TABLE height=\"100%\" cellSpacing=0 cellPadding=0 width=\"100%\" id=\"tableToCopy\">\r\n<TBODY>\r\n<TR vAlign=top>\r\n<TD>\r\n");
      
      // Without a filter the title depends on invoice_type, and a value other than 0 or 1 keeps
      // the sales title; with a filter the sales rep, partner or department decides the title, and
      // the partner title also depends on invoice_type.
      String title = "销售产品日报";
      if ((salesrep_id == 0) && (partner_id == 0) && (dept_id == 0) && (invoice_type == 0)) {
        title = "销售产品日报";
      } else if ((salesrep_id == 0) && (partner_id == 0) && (dept_id == 0) && (invoice_type == 1)) {
        title = "采购产品日报";
      } else if (salesrep_id != 0) {
        title = "业务员明细";
      } else if (partner_id != 0) {
        if (invoice_type == 0) {
          title = "客户明细";
        } else {
          title = "供应商明细";
        }
      } else if (dept_id != 0) {
        title = "部门明细";
      }
      out.write(13);
      out.write(10);
      
      // The dates are escaped before the slash replacement, so a date typed with slashes is shown
      // with dashes.
      String datescope = escapeHtml(today) + "&nbsp;";
      if (timetype == 99) {
        datescope = datescope + "到&nbsp;" + escapeHtml(enddate);
      }
      datescope = datescope.replaceAll("/", "-");
      
      out.write("\r\n<CENTER>");
      out.print(SessionHelper.getAccSchemaName(request, response));
      out.write("<BR><SPAN class=caption>");
      out.print(title);
      out.write("</SPAN> </CENTER><BR>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n\r\n<TR>\r\n<TD width=\"25%\">日期：");
      out.print(datescope);
      out.write("</TD>\r\n<TD width=\"75%\">备注：</TD></TR></TBODY></TABLE>\r\n<TABLE style=\"BORDER-COLLAPSE: collapse\" borderColor=black cellSpacing=0 cellPadding=1 width=\"100%\" border=1>\r\n<TBODY>\r\n\r\n<TR align=middle>\r\n<TD style=\"WIDTH: 10mm; TEXT-ALIGN: center\">No</TD>\r\n<TD>日期</TD>\r\n<TD>产品名称</TD>\r\n<TD>业务员</TD>\r\n<TD>订单号</TD>\r\n<TD>");
      // The partner column and the payment column switch between the customer/receipt labels and
      // the supplier/payment labels on invoice_type.
      out.print(invoice_type == 0 ? "客户" : "供应商");
      out.write("</TD>\r\n<TD>发票号</TD>\r\n<TD>单价</TD>\r\n<TD>数量</TD>\r\n<TD>");
      
      out.print(invoice_type == 0 ? "收" : "付");
      out.write("款</TD>\r\n<TD>金额</TD></TR>\r\n");
      

      // sumpage adds up quantities and sumrow adds up line amounts, both over the rows of this
      // page only.
      float rowvalue = 0.0F;float sumrow = 0.0F;float sumline = 0.0F;float sumpage = 0.0F;float summary = 0.0F;float backvalue = 0.0F;
      float pricelist = 0.0F;
      
      Map<String, Object> rs = null;
      if (lineList != null)
      {
        int ln = 0;
        int partnerid = 0;
        
        // A missing key or unparseable value throws into the empty catch and keeps whatever was
        // parsed before it; if priceactual fails, the row shows its quantity but an amount of
        // 0.00.
        for (int i = 0; i < lineList.size(); i++)
        {
          partnerid = 0;
          rs = (Map)lineList.get(i);
          float price = 0.0F;
          rowvalue = 0.0F;
          pricelist = 0.0F;
          int qty = 100;
          try
          {
            partnerid = Integer.parseInt(rs.get("partner_id").toString());
            // The variable price holds the invoiced quantity; doctype_id "0" negates it, so a
            // quantity of 5 at 2.5 becomes -5 and an amount of -12.5.
            price = Float.parseFloat(rs.get("qtyinvoiced").toString());
            if ("0".equals(rs.get("doctype_id").toString())) {
              price *= -1.0F;
            }
            pricelist = Float.parseFloat(rs.get("priceactual").toString());
            rowvalue = price * pricelist;
          }
          catch (Exception localException1) {}
          ln++;
          sumpage += price;
          sumrow += rowvalue;
          sumline += backvalue;
          
          out.write("\r\n<TR>\r\n<TD style=\"WIDTH: 10mm; TEXT-ALIGN: center\">");
          // Row numbers continue across pages: the third row of page 2 with 50 per page prints 53.
          out.print(ln + (pageNum - 1) * pageSize);
          out.write("</TD>\r\n<TD align=center>\r\n ");
          // Takes the first ten characters of the creation value; a null or shorter value throws,
          // and the outer catch handles it.
          out.print(rs.get("created").toString().substring(0, 10));
          out.write("\r\n</TD>  \r\n<TD align=center>\r\n ");
          out.print(escapeHtml(String.valueOf(rs.get("name"))));
          out.write("\r\n</TD>  \r\n<TD align=center>&nbsp;</TD>                \r\n<TD align=right><a href=\"../sales/order_edit.jsp?order_id=");
          out.print(escapeHtml(String.valueOf(rs.get("order_id"))));
          out.write("\" target=\"content_frame\" >");
          out.print(escapeHtml(String.valueOf(rs.get("order_id"))));
          out.write("</a></TD>\r\n<TD align=right>");
          // The partner name is fetched from the location service once per row, and only for a
          // nonzero partner id.
          out.print(partnerid != 0 ? escapeHtml(String.valueOf(locationService.getPartnerName(partnerid))) : "");
          out.write("</TD>\r\n<TD align=right><a href=\"../finance/invoice_edit.jsp?invoice_id=");
          out.print(escapeHtml(String.valueOf(rs.get("invoice_id"))));
          out.write("\" target=\"content_frame\" >");
          out.print(escapeHtml(String.valueOf(rs.get("documentno"))));
          out.write("</a></TD>\r\n<TD align=right>&nbsp;");
          out.print(nf.format(pricelist));
          out.write("</TD>\r\n<TD align=right> &nbsp;");
          out.print(nf.format(price));
          out.write("</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;");
          out.print(nf.format(rowvalue));
          out.write("</TD></TR>\r\n");
        }
      }
      // The page total and grand total rows print the same accumulators, and the quantity total is
      // printed as a raw float rather than through the 0.00 format.
      out.write("\r\n<TD align=middle colSpan=8>本页合计</TD>\r\n<TD align=right>");
      out.print(sumpage);
      out.write("</TD>\r\n<TD align=right>");
      out.print(nf.format(backvalue));
      out.write("</TD>\r\n<TD align=right>");
      out.print(nf.format(sumrow));
      out.write("</TD></TR>\r\n<TR>\r\n<TD align=middle colSpan=8>合计</TD>\r\n<TD align=right>");
      out.print(sumpage);
      out.write("</TD>\r\n<TD align=right>￥");
      out.print(nf.format(backvalue));
      out.write("</TD>\r\n<TD align=right>￥");
      out.print(nf.format(sumrow));
      out.write("</TD></TR>\r\n<TR>\r\n<TD noWrap align=middle colSpan=2>合计&nbsp;（大写）</TD>\r\n<TD colSpan=");
      out.print(!directSales ? 9 : 9);
      out.write(">\r\n<TABLE cellSpacing=0 cellPadding=1 width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n\r\n<TD>");
      // The amount is passed as Float.toString text, so a total of 12.5 is converted from "12.5".
      out.print(TextUtils.toChineseAmount(new Float(sumrow).toString()));
      out.write("</TD>\r\n<TD align=right>（小写） ￥");
      out.print(nf.format(sumrow));
      out.write(" &nbsp;&nbsp;&nbsp;&nbsp; </TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD>制单人：</TD>\r\n<TD>审核人：\r\n</TD>\r\n<TD>主管：</TD></TR>\r\n<TR>\r\n<TD noWrap>打印时间：【");
      out.print(TextUtils.timestampToMinute(TextUtils.now()));
      out.write("】</TD>\r\n<TD align=right colSpan=2>【");
      out.print(title);
      out.write("】 \r\n ");
      
      // Paging links appear when more than one line was counted; they carry only the period, type
      // and size parameters, so following them drops any sales rep, partner or department filter.
      if (totalLine > 1)
      {
        out.write(13);
        out.write(10);
        out.write(31532);
        out.print(pageNum);
        out.write("页&nbsp;<a href=\"?pageNum=");
        out.print(pageNum + 1);
        out.write("&ifprint=1&sumtype=");
        out.print(sumtype);
        out.write("&invoice_type=");
        out.print(invoice_type);
        out.write("&period_type=");
        out.print(timetype);
        out.write("&today=");
        out.print(escapeHtml(today));
        out.write("&enddate=");
        out.print(escapeHtml(enddate));
        out.write("&pageSize=");
        out.print(pageSize);
        out.write("\">下一页</a>&nbsp;<a href=\"?pageNum=");
        // On page 1 this link asks for pageNum=0, which the check near the top of the method turns
        // back into 1.
        out.print(pageNum - 1);
        out.write("&ifprint=1&sumtype=");
        out.print(sumtype);
        out.write("&invoice_type=");
        out.print(invoice_type);
        out.write("&period_type=");
        out.print(timetype);
        out.write("&today=");
        out.print(escapeHtml(today));
        out.write("&enddate=");
        out.print(escapeHtml(enddate));
        out.write("&pageSize=");
        out.print(pageSize);
        out.write("\">上一页</a>&nbsp;<a href=\"?pageNum=1&ifprint=1&sumtype=");
        out.print(sumtype);
        out.write("&invoice_type=");
        out.print(invoice_type);
        out.write("&period_type=");
        out.print(timetype);
        out.write("&today=");
        out.print(escapeHtml(today));
        out.write("&enddate=");
        out.print(escapeHtml(enddate));
        // The link for all rows asks for page 1 with a page size of 500.
        out.write("&pageSize=500\">全部</a>&nbsp;共");
        out.print(pageCount);
        out.write(39029);
        out.write(13);
        out.write(10);
      }
      else
      {
        // The single-page footer is written as individual characters by code point around the page
        // number and page count.
        out.write(13);
        out.write(10);
        out.write(31532);
        out.print(pageNum);
        out.write(39029);
        out.write(65292);
        out.write(20849);
        out.print(pageCount);
        out.write(39029);
        out.write(13);
        out.write(10);
      }
      out.write("\r\n</TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE></BODY></HTML>\r\n</body>");
    }
    catch (Throwable t)
    {
      // A SkipPageException ends the page silently; any other error discards the buffered output
      // when possible and is passed to the page context's error handling.
      if (!(t instanceof SkipPageException))
      {
        out = _jspx_out;
        if ((out != null) && (out.getBufferSize() != 0)) {
          try
          {
            out.clearBuffer();
          }
          catch (IOException localIOException1) {}
        }
        if (_jspx_page_context != null) {
          _jspx_page_context.handlePageException(t);
        }
      }
    }
    finally
    {
      // Runs on every path, including the early return when no user is found.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

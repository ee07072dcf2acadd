/*
 * Renders an HTML daily sales report for the session user's client and organization, grouped by
 * sales rep, partner or product according to the sumtype parameter. Four line lists are fetched
 * from OrderlineDao.findLinesByName, and only the first one drives the table rows. For each of
 * those rows, QueryHelper.findValue looks up matching totals in the other three lists, using the
 * same grouping key. The row values are added into running sums, which then fill two totals rows,
 * an amount in words and a print timestamp. If there is no session user, nothing beyond a line
 * break is written; a failure anywhere else clears the buffer and goes to handlePageException.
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
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Servlet form of the report page: _jspInit runs once, then _jspService runs for each request.
 */
public final class sales_005fdaily_005fbody_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * A single factory shared by all instances; it supplies the page contexts and the application
   * context that _jspInit reads.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Never assigned here, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Both the expression factory and the annotation processor are stored in fields, but
    // _jspService reads neither of them.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // escapes text taken from the request before it is written into the page
  private static String escapeHtml(String text) {
    // Null goes straight back as null, so out.print would write the text "null".
    if (text == null)
      return null;
    // The ampersand is replaced first so the entities added by the later replacements are not
    // escaped again, e.g. "<a&b>" becomes "&lt;a&amp;b&gt;".
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      // The content type is set before any writer is obtained, so the page is written as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // The arguments mean: no error page URL, a session is required, an 8192-char buffer, and
      // autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');
      // nothing to render without a session user
      if (SessionHelper.getUser(request, response) == null)
        return;

      // Reached only when a user is logged in; the early return above still runs finally, so the
      // page context is released either way.
      Integer s_User_Client_ID = SessionHelper.getClientId(request, response);
      int I_S_AD_Org_ID = SessionHelper.getOrgId(request, response);
      int invoice_id = 0;

// If a parameter is missing, invoice_id defaults to 0, sumtype to 1 and today to the current date.
invoice_id = TextUtils.getIntParam(request,"invoice_id",0);
int sumtype =  TextUtils.getIntParam(request, "sumtype",1);
String today = TextUtils.getRequestParam(request, "today", TextUtils.currentDate());
PartnerService ps = ServiceFactory.createPartnerLocationService();
OrderlineDao od = ServiceFactory.createOrderlineDao();
// All four queries share client, org, invoice, date and sumtype and differ only in the fifth and
// seventh arguments.
List orderlinelist = od.findLinesByName(s_User_Client_ID, I_S_AD_Org_ID,invoice_id,today,1,-1, false, sumtype);
List receiptlinelist = od.findLinesByName(s_User_Client_ID, I_S_AD_Org_ID,invoice_id,today, 1, -1, true, sumtype);
List invoicelinelist = od.findLinesByName(s_User_Client_ID, I_S_AD_Org_ID,invoice_id,today, 3, -1, true, sumtype);
List monthorderlinelist = od.findLinesByName(s_User_Client_ID, I_S_AD_Org_ID,invoice_id ,today, 3, -1, true, sumtype);
// The "0.00" pattern is used only in the totals rows, e.g. 12 prints as "12.00"; the row cells
// print the raw doubles.
DecimalFormat df = new DecimalFormat("0.00");
String queryStr =null;

      out.write("   \r\n\r\n<HTML><HEAD>\r\n <script> \r\n  function docopy()\r\n  {       \r\n        try\r\n        {   var sel=document.body.createTextRange();                       \r\n            sel.select();\r\n            sel.execCommand(\"Copy\");                   \r\n        }catch(Exception){                      \r\n        }\r\n  }\r\n </script> \r\n<STYLE>TD {\r\n\tFONT-SIZE: 12px\r\n}\r\n.caption {\r\n\tFONT: bold 20pt 宋体; TEXT-DECORATION: underline\r\n}\r\n</STYLE></HEAD>\r\n");

// ifprint defaults to 1, so the body's onload calls parent.print_orders() unless ifprint=0 is
// passed.
int ifprint = TextUtils.getIntParam(request, "ifprint",1);
String onloadfun = "onload=\"javascript:parent.print_orders();\"";
if(ifprint == 0){
	onloadfun = "";
}

      out.write("\r\n<BODY bottomMargin=0 leftMargin=0 topMargin=0 rightMargin=0  ");
      out.print(onloadfun);
      out.write(" oncontextmenu=\"window.event.returnValue=false\">\r\n<TABLE height=\"100%\" cellSpacing=0 cellPadding=0 width=\"100%\" id=\"tableToCopy\">\r\n<TBODY>\r\n<TR vAlign=top>\r\n<TD>\r\n<CENTER>");
      out.print(SessionHelper.getAccSchemaName(request, response));
      out.write("<BR><SPAN class=caption>销售日报</SPAN> </CENTER><BR>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD width=\"25%\">日期：");
      out.print(escapeHtml(today));
      out.write("</TD>\r\n<TD width=\"75%\">备注：</TD></TR></TBODY></TABLE>\r\n<TABLE style=\"BORDER-COLLAPSE: collapse\" borderColor=black cellSpacing=0 cellPadding=1 width=\"100%\" border=1>\r\n<TBODY>\r\n\r\n<TR align=middle>\r\n<TD style=\"WIDTH: 10mm; TEXT-ALIGN: center\">No</TD>\r\n");

if(sumtype ==1){
	out.println("<TD>业务员</TD>");
}else if(sumtype == 2){
	out.println("<TD>客户</TD>");
}else if(sumtype == 3){
	out.println("<TD>产品名称</TD>");
}

      out.write("     \r\n<TD>订单号</TD>\r\n<TD>客户</TD>\r\n<TD>发票号</TD>\r\n<TD>本月收款</TD>\r\n<TD>本月金额</TD>\r\n<TD>收款</TD>\r\n<TD>金额</TD></TR>\r\n");

// Running totals, one for each of the four right-hand columns in the totals rows.
double sumOi = 0;
double sumOlt = 0;	
double sumReceiptLt = 0;
double sumMonthOlt = 0;
double sumMonth = 0;
double mnv = 0;
// reset at the start of each row: a row that fails to parse shows 0 for the values it could not read
double total = 0;
double receipt = 0;
double receiptvalue3 = 0;
double receiptvalue4 = 0;
	if(orderlinelist != null){
		Map oi = null;
		// Each entry of orderlinelist becomes one table row, numbered from 1.
		for(int i = 0; i < orderlinelist.size(); i++){
			oi = (Map) orderlinelist.get(i);
			total = 0;
			receipt = 0;
			receiptvalue3 = 0;
			receiptvalue4 = 0;
			int step = 100;
			String thisvalue;
			// Any exception in here is swallowed, e.g. a missing key (NullPointerException from
			// toString) or text that is not a number (NumberFormatException); the row is still
			// printed and summed.
			try{
				// total is parsed before the lookups. If a later lookup fails, this row keeps its
				// new total and the remaining values stay 0.
				total = new Double(oi.get("totalamt").toString()).doubleValue();
				String filter = "";
				String value = "";
				// filter and value pick the key that the other three lists are matched on; for a
				// sumtype outside 1..3 both stay "".
				if(sumtype ==1){
					filter = "salesrep_id";
					value = oi.get(filter).toString();	
				}else if(sumtype ==2){
					filter = "partner_id";
					value = oi.get(filter).toString();
				}else if(sumtype ==3){
					filter = "pro_id";
					value = oi.get(filter).toString();
				}
				// All three lookups pass the same filter/value pair, so the receipt, invoice and
				// month figures belong to the same group as the row.
				thisvalue = QueryHelper.findValue(receiptlinelist, filter, value, "totalamt");
				receipt = new Double(thisvalue).doubleValue();
				thisvalue = QueryHelper.findValue(invoicelinelist, filter, value, "totalamt");
				receiptvalue3 = new Double(thisvalue).doubleValue();
				thisvalue = QueryHelper.findValue(monthorderlinelist, filter, value, "totalamt");
				receiptvalue4 = new Double(thisvalue).doubleValue();
			}catch(Exception mne){}
			// The sums are added after the catch, so values read before a failure still count
			// toward the totals.
			sumOi = sumOi + mnv;
			sumOlt = sumOlt + total;
			sumReceiptLt = sumReceiptLt + receipt;
			sumMonth = sumMonth + receiptvalue3;
			sumMonthOlt = sumMonthOlt + receiptvalue4;
			
			out.write("\r\n<TR>\r\n<TD style=\"WIDTH: 10mm; TEXT-ALIGN: center\">");
      out.print(i+1);
      out.write("</TD>\r\n<TD align=center>\r\n");
 
   	
// A missing or "0" id prints &nbsp;. For products, the name is followed by pro_id in parentheses,
// e.g. name "Bolt" with pro_id 7 gives "Bolt(7)".
if(sumtype ==1){
	if(oi != null && (oi.get("salesrep_id") != null)&&!oi.get("salesrep_id").toString().equals("0")){
		// A non-numeric salesrep_id throws here, outside the inner try, so it reaches the outer
		// catch.
		out.println(SystemLookup.getUser(new Integer(oi.get("salesrep_id").toString())).getName());	
	}else{
		out.println("&nbsp;");
	}
}else if(sumtype ==2){
	if(oi != null && (oi.get("partner_id") != null)&&!oi.get("partner_id").toString().equals("0")){
		out.println(escapeHtml(ps.getPartnerName(new Integer(oi.get("partner_id").toString()).intValue())));	
	}else{
		out.println("&nbsp;");
	}
}else if(sumtype ==3){
	if(oi != null && oi.get("name") != null){
		Object obj = oi.get("pro_id");
		String proId = "";
		if(obj !=  null){
			proId  = "(" + obj+")";	
		}
		out.println(escapeHtml(oi.get("name").toString())+proId);	
	}else{
		out.println("&nbsp;");
	}
	               
}

      // Three empty cells fill the order, client and invoice columns; then receiptvalue4,
      // receiptvalue3, receipt and total follow the header's last four columns in that order.
      out.write("            \r\n</TD>                \r\n<TD align=right>");
      out.write("</TD>\r\n<TD align=right>");
      out.write("</TD>\r\n<TD align=right>");
      out.write("</TD>\r\n<TD align=right> ");
      out.print(receiptvalue4);
      out.write("</TD>\r\n<TD align=right> ");
      out.print(receiptvalue3);
      out.write("</TD>\r\n<TD align=right>");
      out.print(receipt);
      out.write("</TD>\r\n<TD align=right>");
      out.print(total);
      out.write("</TD></TR>\r\n");

		}
	}

      // Both totals rows print the same four sums; colSpan=5 spans the No, name and three blank
      // columns.
      out.write("\r\n\r\n<TD align=middle colSpan=5>本页合计</TD>\r\n<TD align=right>￥");
      out.print(df.format(sumMonthOlt));
      out.write("</TD>\r\n<TD align=right>￥");
      out.print(df.format(sumMonth));
      out.write("</TD>\r\n<TD align=right>￥");
      out.print(df.format(sumReceiptLt));
      out.write("</TD>\r\n<TD align=right>￥");
      out.print(df.format(sumOlt));
      out.write("</TD></TR>\r\n\r\n<TR>\r\n<TD align=middle colSpan=5>合计</TD>\r\n<TD align=right>￥");
      out.print(df.format(sumMonthOlt));
      out.write("</TD>\r\n<TD align=right>￥");
      out.print(df.format(sumMonth));
      out.write("</TD>\r\n<TD align=right>￥");
      out.print(df.format(sumReceiptLt));
      out.write("</TD>\r\n<TD align=right>￥");
      out.print(df.format(sumOlt));
      out.write("</TD></TR>\r\n<TR>\r\n<TD noWrap align=middle colSpan=2>合计&nbsp;（大写）</TD>\r\n<TD colSpan=7>\r\n<TABLE cellSpacing=0 cellPadding=1 width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n\r\n<TD>");
      // The amount in words is built from the same two-decimal form of sumOlt shown beside it,
      // e.g. 1234.5 gives "1234.50".
      out.print(TextUtils.toChineseAmount(df.format(sumOlt)));
      out.write("</TD>\r\n<TD align=right>（小写） ￥");
      // The same two-decimal sumOlt that the amount in words above is built from.
      out.print(df.format(sumOlt));
      out.write(" &nbsp;&nbsp;&nbsp;&nbsp; </TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD>制单人：</TD>\r\n<TD>审核人：\r\n</TD>\r\n<TD>主管：</TD></TR>\r\n<TR>\r\n<TD noWrap>打印时间：【");
      // The print time is formatted to the minute.
      out.print(TextUtils.timestampToMinute(TextUtils.now()));
      out.write("】</TD>\r\n<TD align=right colSpan=2>【星桥】 第1页，共1页</TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE></BODY></HTML>\r\n</body>");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly; any other throwable discards the buffered
      // output and is passed to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early return for a missing user.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

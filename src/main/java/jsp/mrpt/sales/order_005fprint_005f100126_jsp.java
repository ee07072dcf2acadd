/*
 * Renders one sales order as a printable HTML document from the request's order_id, ordertype and
 * ifprint parameters. It requires a logged-in user, then loads the order header through the order
 * cache and its lines through the order service. It drops the header when the order belongs to
 * another client. It writes partner, payment and staff details, one table row per line with a
 * computed amount, running quantity and amount totals, and the amount in words. A failure clears
 * any buffered output before the page context handles the exception, and the page context is
 * released on every exit path.
 */
package jsp.mrpt.sales;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.Labels;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.cache2.PartnerService;
import com.taltelin.mrpt.cache2.SalesDataAccess;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.cache2.UomCache;
import com.taltelin.mrpt.sales.OrderObj;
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

public final class order_005fprint_005f100126_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Looks up the EL expression factory once per servlet instance, so each request does not
    // repeat the lookup.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Replaces the ampersand first so the entities added by the later replacements are not escaped a
   * second time; for example a<b&c becomes a&lt;b&amp;c. A null argument becomes the text null
   * through String.valueOf.
   */
  private static String escapeHtml(Object o) {
    String s = String.valueOf(o);
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&#39;");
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
      response.setContentType("text/html;charset=gb2312");
      // The arguments give no error page URL, join the session, use an 8192-byte buffer and flush
      // automatically when that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\r\n");
// Returning here still runs the finally block below, so the page context is released even when no
// user is logged in.
Integer userid = SessionHelper.requireUserId(request, response);
if (userid == null) return;
Integer clientid = SessionHelper.requireClientId(request, response);
UomCache unitdc = new UomCache();


// A missing or unparsable ordertype falls back to 0. The value picks the caption, the party label
// and, when it is 5, the price columns.
int ordertype =TextUtils.getIntParam(request, "ordertype", 0);

SalesDataAccess odc=ServiceFactory.createOrderService();
PartnerService pdc= ServiceFactory.createPartnerLocationService();
SqlExecutor sfdc = CacheLoaders.orderCache();
int order_id=TextUtils.getIntParam(request,"order_id",0);



List records=null;
Map rec=null;
DecimalFormat dformat = new DecimalFormat("0.00"); 
OrderObj order=null;

// An order_id of 0 skips all loading, so records and order stay null and the page prints an empty
// form with zero totals.
if (order_id!=0){
	records=odc.listLinesWithProducts(order_id,clientid);
	order=(OrderObj)sfdc.getById(new Integer (order_id));
	// An order whose client differs from the session client is discarded, so its header fields
	// print blank. The line query above is already restricted by clientid.
	if (order!=null && !clientid.equals(order.getClientId())) order=null;
}

out.write("    \r\n<HTML><HEAD>\r\n <script> \r\n  function docopy()\r\n  {       \r\n        try\r\n        {   var sel=document.body.createTextRange();                       \r\n            sel.select();\r\n            sel.execCommand(\"Copy\");                   \r\n        }catch(Exception){                      \r\n        }\r\n  }\r\n </script> \r\n<STYLE>TD {\r\n\tFONT-SIZE: 12px\r\n}\r\n.caption {\r\n\tFONT: bold 20pt 宋体; TEXT-DECORATION: underline\r\n}\r\n</STYLE></HEAD>\r\n");

// ifprint defaults to 1, which adds an onload handler that calls print_orders on the parent
// window. Passing 0 renders the page without triggering printing.
int isprint=TextUtils.getIntParam(request,"ifprint",1);
String oncontext="onload=\"javascript:parent.print_orders();\"";
if (isprint==0)oncontext="";


out.write("\r\n<BODY bottomMargin=0 leftMargin=0 topMargin=0 rightMargin=0  ");
out.print(oncontext);
out.write(" oncontextmenu=\"window.event.returnValue=false\">\r\n<TABLE height=\"100%\" cellSpacing=0 cellPadding=0 width=\"100%\" id=\"tableToCopy\">\r\n<TBODY>\r\n<TR vAlign=top>\r\n<TD>\r\n<CENTER>");
out.print(SessionHelper.getAccSchemaName(request, response));
out.write("<BR><SPAN class=caption>");
out.print(Labels.getSalesTypeName(ordertype));
out.write("订单</SPAN> </CENTER><BR>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD width=\"40%\">");
out.print(Labels.getPartyTypeName(ordertype));
out.write("名称：");
out.print(order!=null&&order.getPartnerId()!=null?escapeHtml(pdc.getPartnerName(order.getPartnerId().intValue())): ""  );
out.write("</TD>\r\n<TD width=\"30%\">日期：");
out.print( order!=null? TextUtils.toChineseDate(order.getCreated()) :""  );
out.write("</TD>\r\n<TD width=\"30%\">单据号：");
out.print( order!=null?  order.getDocumentno() : ""  );
out.write("</TD></TR>\r\n\r\n<TR>\r\n<TD width=\"40%\">");
out.print(Labels.getPartyTypeName(ordertype));
out.write("地址：");
out.print( order!=null&&order.getPartnerId()!=null && pdc.findPartnerContact(order.getPartnerId().intValue(), clientid) != null?escapeHtml(pdc.findPartnerContact(order.getPartnerId().intValue(), clientid).getName()) : ""  );
out.write("</TD>\r\n<TD width=\"30%\">联系人：");
out.print(order!=null&&order.getPartnerId()!=null&&pdc.findPartnerContact(order.getPartnerId().intValue(), clientid)!=null ?  escapeHtml(pdc.findPartnerContact(order.getPartnerId().intValue(), clientid).getName())  :""  );
out.write("</TD>\r\n<TD width=\"30%\">电话：");
out.print(order!=null&&order.getPartnerId()!=null&&pdc.findPartnerContact(order.getPartnerId().intValue(), clientid)!=null ? pdc.findPartnerContact(order.getPartnerId().intValue(), clientid).getPhone(): "");
out.write("</TD></TR>\r\n\r\n<TR>\r\n<TD width=\"40%\">发票类型：");
// Only an invoice rule of exactly "1" selects the first label. Null or any other value prints the
// second label.
out.print(order!=null &&order.getInvoicerule()!=null&& order.getInvoicerule().equals("1") ? "增值税" : "普通");
out.write("</TD>\r\n");

String pr="";
// Rule "1" and rule "2" each map to their own label, and every other non-null rule maps to a third
// label. A null rule or a missing order leaves the cell empty.
if (order!=null &&order.getPaymentrule()!=null){
	String rule=order.getPaymentrule();
	if (rule.equals("1"))
		pr="现金";
	else if (rule.equals("2"))
		pr="支票";
	else
		pr="其他";
}

out.write("\r\n<TD width=\"30%\">付款方式：");
out.print(pr);
out.write("</TD>\r\n<TD width=\"30%\">帐期：");
// A positive payment term id is printed as a day count, so 30 prints as 30 followed by the day
// unit. A null or non-positive id prints the immediate-settlement label.
out.print( order != null && order.getPaymenttermId()!=null && order.getPaymenttermId().intValue() > 0 ? order.getPaymenttermId()+"天" : "现结"  );
out.write("</TD></TR>\r\n\r\n\r\n<TR>\r\n<TD>业务代表：\r\n ");
 // A sales rep id of 0 is treated the same as no rep and prints a non-breaking space.
 if (order != null && order.getSalesrepId() != null && !order.getSalesrepId().equals (new Integer (0) )  ){
 out.write("\r\n               ");
out.print(  SystemLookup.getUser(order.getSalesrepId()).getName() );
out.write("\r\n                ");
}else{
 out.write("\r\n                &nbsp;\r\n                ");
}
out.write("\r\n</TD>\r\n<TD colSpan=2>备注：</TD></TR>\r\n<TR>\r\n<TD colSpan=2 height=3></TD></TR></TBODY></TABLE>\r\n<TABLE style=\"BORDER-COLLAPSE: collapse\" borderColor=black cellSpacing=0 cellPadding=1 width=\"100%\" border=1>\r\n<TBODY>\r\n<TR align=middle>\r\n<TD style=\"WIDTH: 10mm; TEXT-ALIGN: center\">No</TD>\r\n<TD>产品编号</TD>\r\n<TD>名称规格</TD>\r\n<TD>");
// Order type 5 relabels the price columns, and the row loop below leaves its discount cell blank.
out.print(ordertype == 5 ? "原价" : "单价");
out.write("</TD>\r\n<TD>折扣</TD>\r\n<TD>");
out.print(ordertype == 5 ? "费用" : "零售价");
out.write("</TD>\r\n<TD>数量</TD>\r\n<TD>单位</TD>\r\n<TD>金额</TD></TR>\r\n");
// total1 accumulates ordered quantities and total2 accumulates line amounts across all rows.
float total1=0;
double total2=0;
float total3=0;

if (records!=null)
for(int j=0;j<records.size();j++){	
	double count=0;
	double total=0;
	int dis=100;
	double pricelist=0;
	
	rec=(Map)records.get(j);
	
  // The three values are parsed in order, so a failure leaves that field and every field after it
  // at its default. For example, a missing priceactual leaves count at 0 and the amount at 0,
  // while a bad discount still keeps the price and quantity already parsed.
  try{
	pricelist=new Double(rec.get("priceactual").toString());
	count=new Double(rec.get("qtyordered").toString());	
	// The discount is stored as a fraction and shown as a whole percentage, so 0.5 becomes 50. The
	// cast truncates rather than rounds.
	dis=(int)(100*(new Float(rec.get("discount").toString()).floatValue()));
	}catch(Exception e){}
	
	// The amount uses the actual price, not the list price shown in the fourth column. For
	// example, 12.5 times 4 gives 50.0.
	total=pricelist*count;
	
	total1+=count;
	total2+=total;

out.write("\r\n<TR>\r\n<TD style=\"WIDTH: 10mm; TEXT-ALIGN: center\">");
out.print(j+1 );
out.write("</TD>\r\n<TD>");
out.print(escapeHtml(rec.get("upc")) );
out.write("</TD>\r\n<TD>");
out.print(escapeHtml(rec.get("name")) );
out.write("</TD>\r\n<TD align=right>");
out.print(rec.get("pricelist") );
out.write("</TD>\r\n");
	if(ordertype == 5){
out.write("\r\n<TD align=right>&nbsp;</TD>\r\n");
}else{ 
out.write("\r\n<TD align=right>");
out.print(dis);
out.write("%</TD>\r\n");
}
out.write("\r\n<TD align=right>");
out.print(rec.get("priceactual") );
out.write("</TD>\r\n<TD align=right>");
out.print(rec.get("qtyordered") );
out.write("</TD>\r\n");

		// A missing or non-numeric uom_id leaves ee at 0, which is then passed to the unit lookup.
		int ee=0;
		try{		
		String sunit=rec.get("uom_id").toString();
		ee=Integer.parseInt(sunit);
	  }catch(Exception ex){}


out.write("\r\n<TD align=right>");
out.print(unitdc.getUomName(ee));
out.write("</TD>\r\n<TD align=right>");
// The row amount is printed as a raw double, while the totals below go through the two-decimal
// format.
out.print(total);
out.write("</TD></TR>\r\n");
} 
// Both the page subtotal and the grand total print the same sums, since all lines are shown on one
// page, as the footer states.
out.write("\r\n<TD align=middle colSpan=6>本页合计</TD>\r\n<TD align=right>");
out.print(total1);
out.write("</TD>\r\n<TD align=right></TD>\r\n<TD align=right>");
out.print(dformat.format(total2));
out.write("</TD></TR>\r\n<TR>\r\n<TD align=middle colSpan=6>合计</TD>\r\n<TD align=right>");
out.print(total1);
out.write("</TD>\r\n<TD align=right></TD>\r\n<TD align=right>￥");
out.print( dformat.format(total2));
out.write("</TD></TR>\r\n<TR>\r\n<TD noWrap align=middle colSpan=2>合计&nbsp;（大写）</TD>\r\n<TD colSpan=7>\r\n<TABLE cellSpacing=0 cellPadding=1 width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD>");
// The amount in words is built from the already formatted string, so it matches the figure printed
// beside it. For example, 50.0 is passed as 50.00.
out.print(TextUtils.toChineseAmount(dformat.format(total2)) );
out.write("</TD>\r\n<TD align=right>（小写） ￥");
out.print(dformat.format(total2));
out.write(" &nbsp;&nbsp;&nbsp;&nbsp; </TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD width=\"33%\">制单人：");
out.print( order!=null ? SystemLookup.getUserName(order.getCreatedby()) : "" );
out.write("</TD>\r\n<TD width=\"33%\">审核人： ");
 // The approver is shown only when the order is marked Y as approved and has a non-zero updater
 // id. Otherwise the cell prints a non-breaking space.
 if (order!=null && order.getUpdatedby()!=null && ! order.getUpdatedby().equals(new Integer (0) ) && order.getIsapproved() != null && order.getIsapproved().equals("Y")  ){
 out.write("\r\n                ");
out.print(  SystemLookup.getUser(order.getUpdatedby()).getName() );
out.write("\r\n                ");
}else{
 out.write("\r\n                &nbsp;\r\n                ");
}
out.write("\r\n</TD>\r\n<TD width=\"33%\">主管：</TD></TR>\r\n<TR>\r\n<TD noWrap>打印时间：【");
out.print( TextUtils.timestampToMinute(TextUtils.now()));
out.write("】</TD>\r\n<TD align=right colSpan=2>【");
out.print(Labels.getSalesTypeName(ordertype));
out.write("】 第1页，共1页</TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE></BODY></HTML>\r\n</body>");
} catch (Throwable t) {
      // SkipPageException passes through silently. Any other error discards output still in the
      // buffer, so the error page is not appended to half-written order HTML.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return, and returns the page context to the
      // factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Renders one order as a printable HTML sheet. It reads `order_id` and `ordertype` from the
 * request and loads that order's lines and header. A header owned by a client other than the
 * session's is dropped. It then writes the header fields, a line-item table with per-line amounts
 * and running totals padded to seven rows, the totals in figures and in words, and the sign-off
 * fields. The `ifprint` parameter decides whether the body's onload calls the parent frame's
 * `print_orders()`. Failures other than `SkipPageException` discard buffered output before
 * page-exception handling, and the page context is released on every exit.
 */
package jsp.mrpt.sales;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.cache2.PartnerService;
import com.taltelin.mrpt.cache2.SalesDataAccess;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.cache2.UomCache;
import com.taltelin.mrpt.Labels;
import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Servlet page class whose whole response is produced by `_jspService`.
 */
public final class order_005fprint_005f114716_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared factory that hands out and takes back the page context for every request.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Returned by `getDependants`; it is never assigned here, so it stays null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request, caching the EL expression factory and the annotation processor
   * from the servlet context.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Converts any value with `String.valueOf` (so null prints as "null") and replaces the five
   * HTML-special characters, e.g. `a<b & "c"` becomes `a&lt;b &amp; &quot;c&quot;`. This makes
   * values fit both element text and quoted attributes.
   */
  private static String escapeHtml(Object value) {
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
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
      // The content type with its charset is set before the page context and its writer exist, so
      // the page text is encoded with that charset.
      response.setContentType("text/html;charset=gb2312");
      // The arguments request a session, an 8192-character buffer and auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\r\n");

// When no user id comes back the method returns at once; the `finally` block still releases the
// page context.
Integer uid = SessionHelper.requireUserId(request, response);
if(uid == null) return;
Integer iClientId = SessionHelper.requireClientId(request, response);
UomCache uoms = new UomCache();
Map aRowMap;

int ordertype = TextUtils.getIntParam(request, "ordertype", 0);
SalesDataAccess orderService =ServiceFactory.createOrderService();
PartnerService partnerService = ServiceFactory.createPartnerLocationService();
SqlExecutor orderCacheBR =CacheLoaders.orderCache();

int order_id = TextUtils.getIntParam(request,"order_id",0);
	List rows = null;
	// Two-decimal format used for every money and quantity cell, e.g. 3.456 prints as "3.46" and 0
	// as "0.00".
	DecimalFormat fc = new DecimalFormat("0.00");
	OrderObj aOrder = null;
	
	// An `order_id` of 0 (the default when the parameter is absent or unparseable) leaves `rows`
	// and `aOrder` null. The page then shows blank header fields, seven empty rows and totals of
	// 0.00.
	if(order_id!=0){
	rows = orderService.listLinesWithProducts(order_id, iClientId);
	// The header is looked up by id alone, so the next line checks client ownership and discards a
	// header from another client.
	aOrder = (OrderObj)orderCacheBR.getById(new Integer(order_id));
	if (aOrder != null && !iClientId.equals(aOrder.getClientId())) aOrder = null;
	}


// `docopy` selects the whole body and copies it where the browser supports text ranges, ignoring
// any failure.
out.write("    \r\n<HTML><HEAD>\r\n <script> \r\n  function docopy()\r\n  {       \r\n        try\r\n        {   var sel=document.body.createTextRange();                       \r\n            sel.select();\r\n            sel.execCommand(\"Copy\");                   \r\n        }catch(Exception){                      \r\n        }\r\n  }\r\n </script> \r\n<STYLE>TD {\r\n\tFONT-SIZE: 14px\r\n}\r\n.caption {\r\n\tFONT: bold 20pt 宋体; TEXT-DECORATION: underline\r\n}\r\n</STYLE></HEAD>\r\n");

// Defaults to 1, so printing is triggered unless the request passes `ifprint=0`.
int ifprint = TextUtils.getIntParam(request,"ifprint",1);
String attach = "onload=\"javascript:parent.print_orders();\"";
if(ifprint ==0)
	attach = "";

out.write("\r\n<BODY bottomMargin=0 leftMargin=0 topMargin=0 rightMargin=0  ");
out.print(attach);
// Right-clicks on the page are cancelled through `returnValue`.
out.write(" oncontextmenu=\"window.event.returnValue=false\">\r\n<TABLE height=\"100%\" cellSpacing=0 cellPadding=0 width=\"100%\" id=\"tableToCopy\">\r\n<TBODY>\r\n<TR vAlign=top>\r\n<TD>\r\n<CENTER>");
out.print(SessionHelper.getAccSchemaName(request, response));
out.write("<BR><SPAN class=caption>");
out.print(Labels.getSalesTypeName(ordertype));
out.write("订单</SPAN> </CENTER><BR>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD width=\"40%\">");
out.print(Labels.getPartyTypeName(ordertype));
out.write("名称：");
		out.print( ((aOrder!=null)&&(aOrder.getPartnerId()!=null))? escapeHtml(partnerService.getPartnerName(aOrder.getPartnerId().intValue())):"");
		
out.write("</TD>\r\n<TD width=\"30%\">日期：");
out.print( (aOrder!=null)? TextUtils.toChineseDate(aOrder.getCreated()):"");
out.write("</TD>\r\n<TD width=\"30%\">单据号：");
out.print( (aOrder!=null)?escapeHtml(aOrder.getDocumentno()):"");
out.write("</TD></TR>\r\n\r\n<TR>\r\n<TD width=\"40%\">");
out.print(Labels.getPartyTypeName(ordertype));
out.write("地址：");
		// The location lookup runs once to test for null and again to read the name. The contact
		// lookups on the next rows follow the same pattern.
		out.print ( ((aOrder!=null)&&(aOrder.getPartnerId()!=null) && (partnerService.newPartnerLocation(aOrder.getPartnerId().intValue(),iClientId)!=null) )? escapeHtml(partnerService.newPartnerLocation(aOrder.getPartnerId().intValue(),iClientId).getName()):"");
		
out.write("</TD>\r\n<TD width=\"30%\">联系人：");
		out.print ( ((aOrder!=null)&&(aOrder.getPartnerId()!=null) && (partnerService.findPartnerContact(aOrder.getPartnerId().intValue(),iClientId)!=null)) ?escapeHtml(partnerService.findPartnerContact(aOrder.getPartnerId().intValue(),iClientId).getName()):"");
		
out.write("</TD>\r\n<TD width=\"30%\">电话：");
		out.print(((aOrder!=null)&&(aOrder.getPartnerId()!=null) && (partnerService.findPartnerContact(aOrder.getPartnerId().intValue(),iClientId)!=null)) ?escapeHtml(partnerService.findPartnerContact(aOrder.getPartnerId().intValue(),iClientId).getPhone()):"");
		
out.write("</TD></TR>\r\n\r\n<TR>\r\n<TD width=\"40%\">发票类型：");
// Only an invoice rule equal to "1" picks the first label; null or any other value gives the
// second.
out.print( (aOrder!=null)&&(aOrder.getInvoicerule()!=null)&&(aOrder.getInvoicerule().equals("1"))?"增值税":"普通");
out.write("</TD>\r\n");

String paymentrule = "";
String payment = "";

if((aOrder!=null)&&(aOrder.getPaymentrule()!=null)){
paymentrule = aOrder.getPaymentrule();
// Rules "1" and "2" map to their own labels and any other non-null rule to the third. A null rule
// leaves `payment` empty.
payment = paymentrule.equals("1")?"现金":(paymentrule.equals("2")?"支票":"其他");
}
	

out.write("\r\n<TD width=\"30%\">付款方式：");
out.print( payment );
out.write("&nbsp;&nbsp;帐期：");
// A positive payment-term id is printed as a day count, e.g. 30 gives "30天". A null, zero or
// negative id prints the immediate-settlement label.
out.print( (aOrder!=null)&&(aOrder.getPaymenttermId()!=null)&&(aOrder.getPaymenttermId().intValue()>0)? aOrder.getPaymenttermId().intValue()+"天":"现结");
out.write("</TD>\r\n<TD width=\"30%\">");
// Only order types 0 and 1 fill this cell with the in/out label and the promised date; other types
// leave it empty.
if (ordertype==0||ordertype==1)
{
out.write("\r\n");
out.print(Labels.getInOutLabel(ordertype)+"日期");
out.write("：");
out.print( (aOrder!=null)&&(aOrder.getDatepromised()!=null)?TextUtils.toChineseDate(aOrder.getDatepromised()):"");
out.write("\r\n");
}

out.write("\r\n</TD></TR>\r\n\r\n\r\n<TR>\r\n<TD>业务代表：\r\n ");
// A null or zero sales-rep id prints a non-breaking space instead of a user lookup.
if((aOrder!=null)&&(aOrder.getSalesrepId()!=null)&&(!aOrder.getSalesrepId().equals(new Integer(0)))){
out.write("\r\n               ");
out.print(escapeHtml(SystemLookup.getUser(aOrder.getSalesrepId()).getName()));
out.write("\r\n                ");
 }else{
out.write("\r\n                &nbsp;\r\n                ");
}
out.write("\r\n</TD>\r\n<TD colSpan=2>备注：");
out.print( (aOrder!=null)&&(aOrder.getDescription()!=null)?escapeHtml(aOrder.getDescription()):"");
out.write("</TD></TR>\r\n<TR>\r\n<TD colSpan=2 height=3></TD></TR></TBODY></TABLE>\r\n<TABLE style=\"BORDER-COLLAPSE: collapse\" borderColor=black cellSpacing=0 cellPadding=1 width=\"98%\" border=1>\r\n<TBODY>\r\n<TR align=middle>\r\n<TD height=20 style=\"WIDTH: 10mm; TEXT-ALIGN: center\">№</TD>\r\n<TD>产品编号</TD>\r\n<TD>名称规格</TD>\r\n<TD>单位</TD>\r\n<TD>");
// Order type 5 renames the price columns and later blanks the discount cell in each row.
out.print(ordertype==5?"原价":"单价");
out.write("</TD>\r\n<TD>折扣</TD>\r\n<TD>");
out.print(ordertype==5?"费用":"零售价");
out.write("</TD>\r\n<TD>数量</TD>\r\n<TD>金额</TD></TR>\r\n");

// `amt` holds the current line's amount; `sumqty` and `sumamt` accumulate over all lines for the
// totals row.
double amt = 0.00 ;
double sumqty = 0.00 ;
double sumamt = 0.00 ;

if(rows != null){
for(int i=0; i<rows.size(); i++ ) { 
  aRowMap = (Map)rows.get(i);
  double listprice = 0.00 ;
  double actualprice = 0.00 ;
  // Stays 100 when the discount cannot be read.
  int alldiscount = 100 ;

  // Fields are parsed in order, and one failure skips the rest. If `qtyordered` is missing,
  // `actualprice` stays 0, so that line adds 0 to both totals.
  try
                    {
			listprice = new Double(aRowMap.get("priceactual").toString()).doubleValue();
                    	actualprice = new Double(aRowMap.get("qtyordered").toString()).doubleValue();
                    	// Scales a fractional discount to a whole percent by truncation, e.g. 0.5
                    	// gives 50.
                    	alldiscount = (int) ((new Float(aRowMap.get("discount").toString()).floatValue())*100);
                     } catch (Exception ex) {}          
// `actualprice` holds the quantity here, e.g. price 12.50 times quantity 4 gives 50.00. This adds
// 4 to `sumqty` and 50.00 to `sumamt`.
amt = listprice * actualprice;
sumqty = sumqty + actualprice;
sumamt = sumamt + amt ;


out.write("\r\n<TR>\r\n<TD height=20 style=\"WIDTH: 10mm; TEXT-ALIGN: center\">");
out.print( i+1);
out.write("</TD>\r\n<TD align=center>");
out.print( escapeHtml(aRowMap.get("upc")) );
out.write("</TD>\r\n<TD align=center>");
out.print( escapeHtml(aRowMap.get("name")) );
out.write("</TD>\r\n");
int uom_id = 0; 
// A missing or non-numeric unit id falls back to 0 before the unit name lookup.
try{ uom_id = Integer.parseInt(aRowMap.get("uom_id").toString()); }catch(Exception e){}
out.write("\r\n<TD align=center>");
out.print( escapeHtml(uoms.getUomName(uom_id)) );
out.write("</TD>\r\n<TD align=right>");
// The price and quantity cells reparse their map values through `Float` on each print, independent
// of the doubles used for `amt`.
out.print( fc.format(new Float(aRowMap.get("pricelist").toString()).floatValue()));
out.write("</TD>\r\n");
if(ordertype==5){
out.write("\r\n<TD align=right>&nbsp;</TD>\r\n");
}else{
out.write("\r\n<TD align=right>");
out.print(alldiscount);
out.write("%</TD>\r\n");
}
out.write("\r\n<TD align=right>");
out.print( fc.format(new Float(aRowMap.get("priceactual").toString()).floatValue()));
out.write("</TD>\r\n<TD align=right>");
out.print( fc.format(new Float(aRowMap.get("qtyordered").toString()).floatValue()) );
out.write("</TD>\r\n\r\n<TD align=right>");
out.print( fc.format(amt) );
out.write("</TD></TR>\r\n");

} }

out.write("\r\n");
 
// pad the item table to at least 7 rows
int rowCount = (rows != null) ? rows.size() : 0;
// Tops the table up with blank rows, e.g. 3 lines add 4 blanks; 7 or more lines add none.
if(rowCount < 7){ 

for(int i=0;i< 7 - rowCount; i++) {

out.write("\r\n    <TR>\r\n<TD height=20 style=\"WIDTH: 10mm; TEXT-ALIGN: center\">&nbsp;</TD>\r\n<TD>&nbsp;</TD>\r\n<TD>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD></TR>\r\n");
 
}
}


// The label spans the first six columns, so the quantity total sits under the quantity column and
// the amount total under the amount column.
out.write("  \r\n<TR>\r\n<TD height=20 align=right colSpan=6>合计</TD>\r\n<TD align=right>");
out.print(fc.format(sumqty));
out.write("</TD>\r\n<TD align=right></TD>\r\n<TD align=right>￥");
out.print(fc.format(sumamt) );
out.write("</TD></TR>\r\n<TR>\r\n<TD height=20 noWrap align=middle colSpan=2>合计&nbsp;（大写）</TD>\r\n<TD colSpan=7>\r\n<TABLE cellSpacing=0 cellPadding=1 width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD>");
// The amount in words is built from the same two-decimal string shown in figures, so both reflect
// identical rounding.
out.print(TextUtils.toChineseAmount(fc.format(sumamt)));
out.write("</TD>\r\n<TD align=right>（小写） ￥");
out.print(fc.format(sumamt));
out.write(" &nbsp;&nbsp;&nbsp;&nbsp; </TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD width=\"33%\">制单人：");
out.print( (aOrder!=null)?escapeHtml(SystemLookup.getUserName(aOrder.getCreatedby())):"");
out.write("</TD>\r\n<TD width=\"33%\">审核人： ");
	// An approver is shown only when `updatedby` is non-null and nonzero and `isapproved` equals
	// "Y"; otherwise the cell is blank.
	if((aOrder!=null)&&(aOrder.getUpdatedby()!=null)&&(!aOrder.getUpdatedby().equals(new Integer(0)))&&(aOrder.getIsapproved()!=null)&&(aOrder.getIsapproved().equals("Y"))){
out.write("\r\n                ");
out.print(escapeHtml(SystemLookup.getUser(aOrder.getUpdatedby()).getName()));
out.write("\r\n                ");
 }else{
out.write("\r\n                &nbsp;\r\n                ");
}
out.write("\r\n</TD>\r\n<TD width=\"33%\">主管：</TD></TR>\r\n<TR>\r\n<TD noWrap>打印时间：【");
// Print time is the current time cut to the minute.
out.print(TextUtils.timestampToMinute(TextUtils.now()));
out.write("】</TD>\r\n<TD align=right colSpan=2>【");
out.print(Labels.getSalesTypeName(ordertype));
out.write("】 </TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE></BODY></HTML>\r\n</body>");
  } catch (Throwable t) {
    // `SkipPageException` ends the page quietly. Other errors first clear any buffered output so
    // partial HTML is not sent, then go to the page's exception handling.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        try { out.clearBuffer(); } catch (java.io.IOException e) {}
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // Runs on every exit path, including the early return when no user id is found.
    _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}

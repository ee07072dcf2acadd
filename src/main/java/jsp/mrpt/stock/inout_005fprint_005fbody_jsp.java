/*
 * Renders one stock in/out document as a printable HTML form in the gb2312 encoding. It reads
 * `inout_id` and `inouttype` from the request. It loads the document header from `inoutCache`, its
 * product lines from `inoutService` and any linked sales order from `orderCache`. The header is
 * filled from the current account schema, the partner's name, contact and location, and the
 * order's payment and invoice rules. Each line is listed with locator, unit, quantity, price and
 * amount, and the table is padded to seven rows. The form closes with totals in figures and in
 * Chinese capitals and a signature footer.
 */
package jsp.mrpt.stock;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.CacheManager;
import com.taltelin.mrpt.Labels;
import com.taltelin.mrpt.cache.AccschemaCache;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.cache2.PartnerService;
import com.taltelin.mrpt.cache2.UomCache;
import com.taltelin.mrpt.cache3.InoutService;
import com.taltelin.mrpt.cache3.StockCaches;
import com.taltelin.mrpt.finance.AccschemaObj;
import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.mrpt.stock.InoutObj;
import com.taltelin.mrpt.stock.LocatorObj;
import com.taltelin.system.SessionHelper;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public final class inout_005fprint_005fbody_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Nothing in this class assigns this list, so `getDependants` returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Caches the EL expression factory and annotation processor from the servlet context;
   * `_jspService` reads neither of them.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Builds the whole page in one pass. Every lookup happens before or while its fragment is
   * written, so a failure part-way falls into the catch block below.
   */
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
      // The content type is set before the writer is obtained so that the Chinese literals written
      // below are encoded as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // Session enabled, an 8192-byte buffer and autoflush. While output is still buffered, the
      // catch block can clear a half-written page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');
      
// With no user id the method returns at once, so the two line-break characters already written are
// the only output.
Integer userId = (Integer)SessionHelper.requireUserId(request, response);
if (userId == null) return; 

// The client id scopes the line query, the partner contact and location lookups, and the ownership
// check on the header.
Integer clientId = SessionHelper.requireClientId(request, response);
UomCache uoms = new UomCache();
AccschemaCache accSchemaCache = new AccschemaCache();
// The account schema supplies the issuing side's description, address, phone, fax and code; if it
// is null, each of those cells prints empty.
AccschemaObj accSchema = (AccschemaObj)accSchemaCache.getCachedById(SessionHelper.getCurrentAccSchemaId(request, response));

// A type of 0 (the default) selects the delivery-note title and the carrier and customer-signature
// labels; other values take their wording from `Labels`.
int inouttype= TextUtils.getIntParam(request, "inouttype", 0);
InoutService inoutService = com.taltelin.mrpt.cache3.ServiceFactory.createInoutService();
PartnerService partnerService = com.taltelin.mrpt.cache2.ServiceFactory.createPartnerLocationService();
SqlExecutor inoutCache = StockCaches.inoutCache();
SqlExecutor orderCache = CacheLoaders.orderCache();

// An id of 0 skips every lookup, leaving the page as a blank form with seven empty rows and zero
// totals.
int inoutId = TextUtils.getIntParam(request, "inout_id", 0);
List inout_lines = new java.util.ArrayList();
DecimalFormat df =new DecimalFormat("0.00" );
InoutObj inout = null;
OrderObj order = null;
if (inoutId!=0)
{
	inout_lines = inoutService.getLinesWithProduct(inoutId, clientId);	
	inout =(InoutObj)inoutCache.getById(new Integer(inoutId));
	// A header that belongs to another client is dropped, so its number, date, partner and signers
	// print blank. The lines were already fetched using the same client id.
	if (inout!=null && !clientId.equals(inout.getClientId())) inout = null;
	int order_id  = 0;
	// Without a linked order, `order_id` stays 0 and the cache is still asked for id 0; a null
	// result leaves every order-derived field blank.
	if (inout!=null && inout.getOrderId()!=null)
		order_id = inout.getOrderId().intValue();
	order = (OrderObj)orderCache.getById(new Integer(order_id));
}


      out.write("    \r\n<HTML><HEAD>\r\n <script> \r\n  function docopy()\r\n  {       \r\n        try\r\n        {   var sel=document.body.createTextRange();                       \r\n            sel.select();\r\n            sel.execCommand(\"Copy\");                   \r\n        }catch(Exception){                      \r\n        }\r\n  }\r\n </script> \r\n<STYLE>TD {\r\n\tFONT-SIZE: 15px\r\n}\r\n.mark{\r\n     FONT-SIZE: 12px\r\n}\r\n.num{\r\n     FONT-SIZE: 17px\r\n}\r\n.caption {\r\n\tFONT: bold 25pt 宋体; TEXT-DECORATION: underline\r\n}\r\n</STYLE></HEAD>\r\n");


// `ifprint` defaults to 1, which adds an onload call to the parent frame's `print_orders`; passing
// 0 renders the page without triggering printing.
int ifprint =  TextUtils.getIntParam(request,"ifprint",1);
String funcPrint = "onload=\"javascript:parent.print_orders();\"";
if (ifprint == 0) funcPrint = "";

      out.write("\r\n<BODY bottomMargin=0 leftMargin=0 topMargin=0 rightMargin=0  ");
      out.print(funcPrint);
      out.write(" oncontextmenu=\"window.event.returnValue=false\">\r\n<TABLE height=\"100%\" cellSpacing=0 cellPadding=0 width=\"100%\" id=\"tableToCopy\">\r\n<TBODY>\r\n<TR vAlign=top>\r\n<TD>\r\n<CENTER>");
      out.print( SessionHelper.getAccSchemaName(request, response));
      out.write("<BR><SPAN class=caption>");
      out.print( inouttype==0?"送 货 ":Labels.getInOutLabel(inouttype));
      out.write("单</SPAN> </CENTER><BR>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD width=\"40%\" class=\"num\"><b>NO:");
      out.print(inout!=null?inout.getDocumentno():"" );
      out.write("</b></TD>\r\n<TD width=\"25%\">&nbsp;</TD>\r\n<TD width=\"35%\" align=\"left\">");
      out.print( accSchema!=null?accSchema.getDescription():"");
      out.write("</TD></TR>\r\n<TR>\r\n<TD width=\"40%\">");
      out.print( Labels.getInOutLabel(inouttype));
      out.write("日期：");
      // The document's last-updated time serves as the movement date; with no header or no
      // timestamp the cell reads "未出库".
      out.print( inout!=null && inout.getUpdated()!=null?TextUtils.toChineseDate(inout.getUpdated()):"未出库");
      out.write("</TD>\r\n<TD width=\"25%\">&nbsp;</TD>\r\n<TD width=\"35%\" align=\"left\">");
      out.print( accSchema!=null?accSchema.getAddress():"");
      out.write("</TD></TR>\r\n\r\n<TR>\r\n<TD width=\"40%\">");
      out.print( Labels.getPartyTypeName(inouttype));
      out.write("名称：");
      out.print(inout!=null && inout.getPartnerId()!=null?partnerService.getPartnerName(inout.getPartnerId().intValue()):"" );
      out.write("</TD>\r\n<TD width=\"25%\">联系人：");
      // `findPartnerContact` is called twice, once to test for null and once to read the name; the
      // phone cell below repeats the same pair of calls.
      out.print(inout!=null && inout.getPartnerId()!=null && partnerService.findPartnerContact(inout.getPartnerId().intValue(),clientId)!=null?partnerService.findPartnerContact(inout.getPartnerId().intValue(),clientId).getName():"");
      out.write("</TD>\r\n<TD width=\"35%\">电话：");
      out.print( accSchema!=null?accSchema.getTelphone():"");
      out.write("  传真：");
      out.print( accSchema!=null?accSchema.getFax():"");
      out.write("</TD></TR>\r\n\r\n<TR>\r\n<TD width=\"40%\">");
      out.print(Labels.getPartyTypeName(inouttype));
      out.write("地址：");
      // The partner address shown is the name of the location returned by `newPartnerLocation` for
      // this partner and client.
      out.print(inout!=null && inout.getPartnerId()!=null && partnerService.newPartnerLocation(inout.getPartnerId().intValue(), clientId)!=null?partnerService.newPartnerLocation(inout.getPartnerId().intValue(), clientId).getName():"");
      out.write("</TD>\r\n<TD width=\"25%\">电话：");
      out.print(inout!=null && inout.getPartnerId()!=null && partnerService.findPartnerContact(inout.getPartnerId().intValue(),clientId)!=null?partnerService.findPartnerContact(inout.getPartnerId().intValue(),clientId).getPhone():"");
      out.write("</TD>\r\n<TD width=\"35%\">邮编：");
      out.print( accSchema!=null?accSchema.getCode():"");
      out.write("\r\n业务员：");
      
                // A sales rep id that is null or equal to 0 counts as none, and a non-breaking
                // space is printed instead.
                if (order!=null && order.getSalesrepId()!=null && !order.getSalesrepId().equals(new Integer(0)))
                {
                
      out.write("\r\n               ");
      out.print(com.taltelin.system.SystemLookup.getUser(order.getSalesrepId()).getName());
      out.write("\r\n                ");
 
                 }else{
                 
      out.write("\r\n                &nbsp;\r\n                ");
 
                 }
                 
      out.write("</TD></TR>\r\n");

// The payment rule maps "1" to cash and "2" to cheque; any other non-null value prints "其他", and a
// missing order or rule leaves the cell empty.
String payment = "";
if (order!=null && order.getPaymentrule()!=null){
	payment = order.getPaymentrule();
	if (payment.equals("1"))
		payment = "现金";
	else if (payment.equals("2"))
		payment = "支票";
	else 
		payment = "其他";
}

      out.write("\r\n<TR>\r\n<TD width=\"40%\">发票类型：");
      // Only invoice rule "1" prints the VAT label; every other case, including no order, prints
      // "普通".
      out.print(order!=null && order.getInvoicerule()!=null && order.getInvoicerule().equals("1")?"增值税":"普通");
      out.write("  &nbsp;&nbsp;付款方式：");
      out.print(payment);
      out.write("</TD>\r\n");

String paymentTerm = "";
// -1 marks "no order or no term" and prints nothing. Term 0 prints "现结", 30 prints "月结", and any
// other value such as 45 prints "45天".
int paymentTermid = order!=null && order.getPaymenttermId()!=null?order.getPaymenttermId().intValue():-1;
if (paymentTermid==0)
	paymentTerm = "现结";
else if (paymentTermid==30)
	paymentTerm = "月结";
else if (paymentTermid!=-1)
	paymentTerm = paymentTermid+"天";

      out.write("\r\n<TD width=\"25%\">帐期：");
      out.print(paymentTerm);
      out.write("</TD>\r\n<TD width=\"35%\">\r\n");

String warehouseName = ""; 
int whId = 0;
// The warehouse is taken from the first line's locator only, so lines stored in other warehouses
// do not change this cell.
if ( inout_lines.size() > 0){
		Map map = (Map)inout_lines.get(0);
		int order_id  = 0;
		// A missing or non-numeric `locator_id`, or an exception from the lookup, is swallowed and
		// leaves `whId` at 0, which keeps the warehouse name empty.
		try{ 
      			int locator_id = Integer.parseInt(map.get("locator_id").toString());
      			LocatorObj locatorObj = CacheManager.getLocator(new Integer(locator_id));
      			if (locatorObj != null) 
      				whId= locatorObj.getWhId().intValue();
      		}catch( Exception e ){
      		}
      		if (whId!=0)  warehouseName = CacheManager.getWarehouseName(new Integer(whId));
}

      out.write("                \r\n                仓库：");
      out.print(warehouseName);
      out.write("\r\n                \r\n</TD></TR>\r\n<TR>\r\n<TD colSpan=3>备注：");
      // The order remark is HTML-escaped before it is written into the cell.
      out.print(order !=null && order.getDescription()!=null?TextUtils.escapeHtml(order.getDescription()):"");
      out.write("</TD></TR></TBODY></TABLE>\r\n<TABLE style=\"BORDER-COLLAPSE: collapse\" borderColor=black cellSpacing=0 cellPadding=1 width=\"98%\" border=1>\r\n<TBODY>\r\n<TR align=middle>\r\n<TD height=20 style=\"WIDTH: 10mm; TEXT-ALIGN: center\">№</TD>\r\n<TD>产品编号</TD>\r\n<TD>名称规格</TD>\r\n<TD>货位</TD>\r\n<TD>单位</TD>\r\n<TD>数量</TD>\r\n<TD>单价</TD>\r\n<TD>金额</TD></TR>\r\n");

       // Totals accumulate across all lines and are printed in the summary rows after the table.
       double tot_money2 =0;
       float tot_qty1 =0;
       float sub_qty=0;
 if (inout_lines != null)
 {
       Map map = null;
       for (int i = 0; i<inout_lines.size(); i++)
       {
          map = (Map)inout_lines.get(i);
          double price_actual = 0 ;
          double qty = 0 ;
          int allow_qty = 100;
          // If parsing fails, the values already read are kept. A bad `priceactual` after a good
          // `movementqty` keeps the quantity with a price of 0, so the amount is 0.
          try
          {
          	qty = new Double(map.get("movementqty").toString()).doubleValue();
  		// Outgoing movements are stored as negative quantities and printed as positive, so -5
  		// shows as 5.00 and adds 5 to the quantity total.
  		if (qty < 0) qty =-1 * qty;
  		price_actual = new Double(map.get("priceactual").toString()).doubleValue();
          }catch(Exception e)
          {
          }
          // Line amount is price times the absolute quantity; for example, 12.5 × 4 gives 50.00,
          // which is added to `tot_money2`.
          double tot_money = price_actual*qty;
          tot_qty1+=qty;                               
          tot_money2+=tot_money;
          



      out.write("\r\n<TR>\r\n<TD height=20 style=\"WIDTH: 10mm; TEXT-ALIGN: center\">");
      out.print(i+1);
      out.write("</TD>\r\n<TD align=center>");
      // `String.valueOf` turns a missing map entry into the text "null" before escaping, so the
      // cell shows that word rather than failing.
      out.print(TextUtils.escapeHtml(String.valueOf(map.get("upc"))));
      out.write("</TD>\r\n<TD align=center>");
      out.print(TextUtils.escapeHtml(String.valueOf(map.get("name"))));
      out.write("</TD>\r\n");

int uomId = 0;
int locatorId =0;
int whId2 = 0;
 // A parse failure leaves the uom and locator ids at 0, and the name lookups below are still made
 // with 0.
 try
 { 
         uomId = Integer.parseInt(map.get("uom_id").toString());
         locatorId = Integer.parseInt(map.get("locator_id").toString());
         LocatorObj locatorObj = CacheManager.getLocator(new Integer(locatorId));
         if (locatorObj != null)
         	whId2= locatorObj.getWhId().intValue();
      		
  }catch( Exception e ){
  
  }

      out.write("\r\n<TD align=center>");
      out.print(CacheManager.getLocatorName(new Integer(locatorId)));
      out.write("</TD>\r\n<TD align=center>");
      out.print(CacheManager.getUomName(new Integer(uomId)));
      out.write("</TD>\r\n<TD align=center>");
      // `df` rounds to two decimals, so each printed amount can differ slightly from the product
      // of the printed quantity and price.
      out.print(df.format(qty));
      out.write("</TD>\r\n<TD align=right>");
      out.print(df.format(price_actual));
      out.write("</TD>\r\n\r\n<TD align=right>");
      out.print(df.format(tot_money));
      out.write("</TD></TR>\r\n");

}
}


      out.write('\r');
      out.write('\n');

// Pad the item table to at least seven rows.
if (inout_lines.size() < 7)
{
	// Adds blank rows so the table always has at least seven; for example, three lines get four
	// empty rows. The list does not change inside the loop, so the bound stays fixed.
	for (int ii = 0; ii < 7 - inout_lines.size(); ii++)
	{

      out.write("\r\n    <TR>\r\n<TD height=20 style=\"WIDTH: 10mm; TEXT-ALIGN: center\">&nbsp;</TD>\r\n<TD>&nbsp;</TD>\r\n<TD>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD></TR>\r\n");

}
}

      out.write("    \r\n<TR>\r\n<TD height=20 align=right colSpan=5>合计</TD>\r\n<TD align=center>");
      out.print(df.format(tot_qty1));
      out.write("</TD>\r\n<TD align=right></TD>\r\n<TD align=right>￥");
      out.print(df.format(tot_money2));
      out.write("</TD></TR>\r\n<TR>\r\n<TD height=20 noWrap align=middle colSpan=2>合计&nbsp;（大写）</TD>\r\n<TD colSpan=6>\r\n<TABLE cellSpacing=0 cellPadding=1 width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD>");
      // The capitalised amount is built from the already formatted two-decimal string, so it
      // matches the figure printed beside it.
      out.print( TextUtils.toChineseAmount(df.format(tot_money2)) );
      out.write("</TD>\r\n<TD align=right>（小写） ￥");
      out.print(df.format(tot_money2));
      out.write(" &nbsp;&nbsp;&nbsp;&nbsp; </TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD height=20 width=\"20%\">制单人：");
      // The preparer's name comes from the header's creator id and is blank without a header.
      out.print(inout!=null?com.taltelin.system.SystemLookup.getUserName(inout.getCreatedby()):"");
      out.write("</TD>\r\n<TD width=\"20%\">审核人：</TD>\r\n<TD width=\"20%\">");
      out.print( Labels.getInOutLabel(inouttype));
      out.write("人： ");

    // The issuer's name appears only on a posted document ("Y") whose updater id is present and
    // non-zero; otherwise the cell is left blank.
    if (inout!=null && inout.getUpdatedby()!=null && !inout.getUpdatedby().equals(new Integer(0)) && inout.getPosted()!=null && inout.getPosted().equals("Y"))
    {

      out.write("\r\n                ");
      out.print(com.taltelin.system.SystemLookup.getUser(inout.getUpdatedby()).getName());
      out.write("\r\n                ");
 
    }else{
       
      out.write("\r\n                &nbsp;\r\n                ");
 
                 }
                 
      out.write("\r\n</TD>\r\n<TD width=\"20%\">");
      // The carrier and customer-signature labels belong only to delivery notes (type 0); other
      // types print empty cells.
      out.print( inouttype==0?"承运人：":"");
      out.write("</TD>\r\n<TD width=\"20%\">");
      out.print( inouttype==0?"客户签收：":"");
      out.write("</TD></TR>\r\n<TR>\r\n<TD colSpan=3 noWrap>打印时间：【");
      // The print timestamp is the server's current time, cut to the minute, taken while the page
      // renders.
      out.print(TextUtils.timestampToMinute(TextUtils.now()));
      out.write("】</TD>\r\n<TD align=right colSpan=2>【");
      out.print( Labels.getInOutLabel(inouttype));
      // The side column prints the copy-distribution labels as vertical text, two characters per
      // row.
      out.write("】</TD></TR></TBODY></TABLE></TD>\r\n<td align=\"left\">\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<TABLE width=\"100%\" height=100 valign=\"center\">\r\n<TBODY>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">白红</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">联联</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">存财</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">根务</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">&nbsp;</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">&nbsp;</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">蓝黄</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">联联</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">客签</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">户收</TD>\r\n</TR>\r\n</TBODY>\r\n</td>\r\n</TR></TBODY></TABLE></BODY></HTML>\r\n</body>");
    } catch (Throwable t) {
      // `SkipPageException` ends rendering silently. Any other error discards buffered output, if
      // there is any, and goes to the page context's error handling.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on every path, including the early return when there is no
      // user.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

/*
 * Renders a printable invoice as HTML. The header holds the account schema name, the voucher
 * label, partner name, address, contact, phone, date and document number. Next comes a table of
 * invoice lines with per-line amounts, then totals in figures and in Chinese capital words, and
 * finally the maker and approver names. Lines come from findLinesByOrder and the header from the
 * invoice cache, whose record is dropped when it belongs to another client. Amounts and totals are
 * accumulated in float while the rows are written, so the footer can only be printed after the
 * loop.
 */
package jsp.mrpt.finance;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.Labels;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.cache2.OrderlineDao;
import com.taltelin.mrpt.cache2.PartnerService;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.cache2.UomCache;
import com.taltelin.mrpt.sales.InvoiceObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.util.List;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class invoice_005fprint_005fbody_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Resolves the EL expression factory and the annotation processor from the servlet context once
   * per page instance.
   */
  public void _jspInit() {
    ServletConfig config = getServletConfig( );
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(config.getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) config.getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Replaces the five HTML-special characters with entities so a value can sit in element text or
   * a quoted attribute, e.g. a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. A null argument becomes
   * the text "null" through String.valueOf.
   */
  private static String escapeHtml(Object o) {
    String s = String.valueOf(o);
    StringBuilder sb = new StringBuilder(s.length());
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


    try {
      // The GB2312 content type is set before the writer is obtained, so the Chinese labels in the
      // markup are encoded in that charset.
      response.setContentType("text/html;charset=gb2312");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');


// When no user id is found the page returns with no output of its own; any reply is left to
// requireUserId.
Integer userId=SessionHelper.requireUserId(request,response);
if(userId==null)	return;
Integer clientId=SessionHelper.requireClientId(request,response);

UomCache uomCache=new UomCache();
int invoicetype=TextUtils.getIntParam(request,"invoicetype",0);
OrderlineDao orderlineDao = ServiceFactory.createOrderlineDao();
PartnerService mPartnerService =ServiceFactory.createPartnerLocationService();
SqlExecutor invoiceCache = CacheLoaders.invoiceCache();
int id=TextUtils.getIntParam(request,"invoice_id",0);
java.util.List list=null;
java.util.Map map=null;
// Formats totals to two decimals, e.g. 7.5 prints as 7.50; per-line amounts are printed as raw
// floats without it.
java.text.DecimalFormat df = new java.text.DecimalFormat("0.00");//格式化设置  
InvoiceObj invoice=null;
// With invoice_id missing or 0, list and invoice stay null, so the header is blank and the line
// table is empty with zero totals.
if(id!=0){
	list = orderlineDao.findLinesByOrder(id,clientId);
	invoice = (InvoiceObj)invoiceCache.getById(new Integer(id));
	// An invoice owned by another client is treated as not found, which blanks every header field;
	// the lines query takes clientId itself.
	if(invoice!=null && !clientId.equals(invoice.getClientId())) invoice=null;
}

      out.write("    \r\n<HTML><HEAD>\r\n <script> \r\n  function docopy()\r\n  {       \r\n        try\r\n        {   var sel=document.body.createTextRange();                       \r\n            sel.select();\r\n            sel.execCommand(\"Copy\");                   \r\n        }catch(Exception){                      \r\n        }\r\n  }\r\n </script> \r\n<STYLE>TD {\r\n\tFONT-SIZE: 12px\r\n}\r\n.caption {\r\n\tFONT: bold 20pt 宋体; TEXT-DECORATION: underline\r\n}\r\n</STYLE></HEAD>\r\n");
// ifprint defaults to 1, which adds an onload handler calling print_orders on the parent window; 0
// drops the handler.
int ifprint=TextUtils.getIntParam(request,"ifprint",1);
String bodyprint="onload=\"javascript:parent.print_orders();\""; //defaust ifprint=1
if(ifprint==0) bodyprint="";
int i=0;
      out.write("\r\n<BODY bottomMargin=0 leftMargin=0 topMargin=0 rightMargin=0  ");
      out.print(bodyprint);
      out.write(" oncontextmenu=\"window.event.returnValue=false\">\r\n<TABLE height=\"100%\" cellSpacing=0 cellPadding=0 width=\"100%\" id=\"tableToCopy\">\r\n<TBODY>\r\n<TR vAlign=top>\r\n<TD>\r\n<CENTER>");
      out.print(SessionHelper.getAccSchemaName(request,response));
      out.write("<BR><SPAN class=caption>");
      out.print(Labels.getVoucherLabel(invoicetype));
      out.write("</SPAN> </CENTER><BR>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD width=\"40%\">客户名称：");
      out.print(invoice!=null&&invoice.getPartnerId()!=null?escapeHtml(mPartnerService.getPartnerName(invoice.getPartnerId().intValue())):"");
      out.write("</TD>\r\n<TD width=\"30%\">日期：");
      out.print(invoice!=null?TextUtils.toChineseDate(invoice.getCreated()):"");
      out.write("</TD>\r\n<TD width=\"30%\">单据号：");
      out.print(invoice!=null?invoice.getDocumentno():"");
      out.write("</TD></TR>\r\n\r\n<TR>\r\n<TD width=\"40%\">客户地址：");
      // Each lookup runs once for the null test and again for the value; an empty string is
      // printed when the partner has no location or contact.
      out.print(invoice!=null&&invoice.getPartnerId()!=null&&mPartnerService.newPartnerLocation(invoice.getPartnerId().intValue(),clientId)!=null?mPartnerService.newPartnerLocation(invoice.getPartnerId().intValue(),clientId).getName():"");
      out.write("</TD>\r\n<TD width=\"30%\">联系人：");
      out.print(invoice!=null&&invoice.getPartnerId()!=null&&mPartnerService.findPartnerContact(invoice.getPartnerId().intValue(),clientId)!=null?mPartnerService.findPartnerContact(invoice.getPartnerId().intValue(),clientId).getName():"");
      out.write("</TD>\r\n<TD width=\"30%\">电话：");
      out.print(invoice!=null&&invoice.getPartnerId()!=null&&mPartnerService.findPartnerContact(invoice.getPartnerId().intValue(),clientId)!=null?mPartnerService.findPartnerContact(invoice.getPartnerId().intValue(),clientId).getPhone():"");
      out.write("</TD></TR>\r\n\r\n<TR>\r\n<TD>业务代表：\r\n ");
// A sales rep that is null or 0 prints a blank cell; otherwise the name comes from
// SystemLookup.getUser.
if(invoice==null || invoice.getSalesrepId()==null || invoice.getSalesrepId().equals(new Integer(0))) {
      out.write("\r\n                &nbsp;\r\n                ");
} else {
      out.write("\r\n               ");
      out.print(SystemLookup.getUser(invoice.getSalesrepId()).getName());
      out.write("\r\n                ");
}
      out.write("\r\n</TD>\r\n<TD colSpan=2>备注：</TD></TR></TBODY></TABLE>\r\n<TABLE style=\"BORDER-COLLAPSE: collapse\" borderColor=black cellSpacing=0 cellPadding=1 width=\"100%\" border=1>\r\n<TBODY>\r\n<TR align=middle>\r\n<TD style=\"WIDTH: 10mm; TEXT-ALIGN: center\">No</TD>\r\n<TD>产品编号</TD>\r\n<TD>名称规格</TD>\r\n<TD>原价</TD>\r\n<TD>折扣</TD>\r\n<TD>单价</TD>\r\n<TD>数量</TD>\r\n<TD>单位</TD>\r\n<TD>金额</TD></TR>\r\n");
// tqty and tprice accumulate across all rows. price and qty are reset for each row, and price is
// reused to hold the row amount.
float tqty=0, tprice=0, qty=0;
float price=0;
int disc=100; //折扣初始值
java.util.Map listmap=null;
if (list!=null){
          listmap = null;
	 for(i=0;i < list.size();i++){
          map = (java.util.Map) list.get(i);	 
          
          price = 0;
          qty = 0;
          disc=100; //初始化折扣
          // Parsing stops at the first missing or non-numeric field and the exception is ignored.
          // The row keeps the values parsed before that field and the defaults 0, 0 and 100 after
          // it, e.g. a bad discount still leaves price and qty set and shows 100%.
          try{
          	price= (new Float(map.get("priceactual").toString())).floatValue();
         	qty= (new Float(map.get("qtyinvoiced").toString())).floatValue();
         	// Negative quantities are shown and summed as positive; the sign of priceactual is
         	// kept.
         	if (qty<0) qty=-1*qty; //负值数量取正
          	// The fraction is turned into a whole percentage by truncation, e.g. 0.855 becomes 85.
          	disc =(int) (100*((new Float(map.get("discount").toString())).floatValue()));
          }
          catch(Exception e){
      }
	
		// The row amount is qty times actual price, e.g. 3 at 2.5 gives 7.5, which is added to the
		// grand total and printed unformatted.
		price = qty*price;
		tqty =tqty+qty;
		tprice =tprice+price;
      out.write("\r\n<TR>\r\n<TD style=\"WIDTH: 10mm; TEXT-ALIGN: center\">");
      out.print(i+1);
      out.write("</TD>\r\n<TD>");
      out.print(escapeHtml(map.get("upc")));
      out.write("</TD>\r\n<TD>");
      out.print(escapeHtml(map.get("name")));
      out.write("</TD>\r\n<TD align=right>");
      out.print(map.get("pricelist"));
      out.write("</TD>\r\n<TD align=right>");
      out.print(disc);
      out.write("%</TD>\r\n<TD align=right>");
      out.print(map.get("priceactual"));
      out.write("</TD>\r\n<TD align=right>");
      out.print(qty);
      out.write("</TD>\r\n");
            // A missing or non-numeric uom_id leaves 0, and the unit name is then looked up for 0.
            int uom_id = 0;
            try{
                uom_id = Integer.parseInt(map.get("uom_id").toString());
            }catch(Exception e2){
            }
    String uom_string = uomCache.getUomName(uom_id);
      out.write("\r\n<TD align=right>");
      out.print(uom_string);
      out.write("</TD>\r\n<TD align=right>");
      out.print(price);
      out.write("</TD></TR>\r\n");
}
}
      // The page subtotal and the grand total print the same tqty and tprice, and the footer
      // always labels the page 1 of 1.
      out.write("\r\n<TD align=middle colSpan=6>本页合计</TD>\r\n<TD align=right>");
      out.print(tqty);
      out.write("</TD>\r\n<TD align=right></TD>\r\n<TD align=right>");
      out.print(df.format(tprice));
      out.write("</TD></TR>\r\n<TR>\r\n<TD align=middle colSpan=6>合计</TD>\r\n<TD align=right>");
      out.print(tqty);
      out.write("</TD>\r\n<TD align=right></TD>\r\n<TD align=right>￥");
      out.print(df.format(tprice));
      out.write("</TD></TR>\r\n<TR>\r\n<TD noWrap align=middle colSpan=2>合计&nbsp;（大写）</TD>\r\n<TD colSpan=7>\r\n<TABLE cellSpacing=0 cellPadding=1 width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD>");
      // The capital-words amount is built from Float.toString of the total, e.g. 7.5 gives "7.5",
      // not from the two-decimal text df prints beside it.
      out.print(TextUtils.toChineseAmount(new Float((float)tprice).toString()));
      out.write("</TD>\r\n<TD align=right>（小写） ￥");
      out.print(df.format(tprice));
      out.write(" &nbsp;&nbsp;&nbsp;&nbsp; </TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD width=\"33%\">制单人：");
      out.print(invoice!=null?SystemLookup.getUserName(invoice.getCreatedby()):"");
      out.write("</TD>\r\n<TD width=\"33%\">审核人： ");
      // An approver name appears only when updatedby is set and non-zero and isapproved equals
      // "Y"; the name shown is that of the last updater.
      if(invoice==null || invoice.getUpdatedby()==null || invoice.getUpdatedby().equals(new Integer(0)) || invoice.getIsapproved()==null || !invoice.getIsapproved().equals("Y")) {
      out.write("\r\n                &nbsp;\r\n                ");
      } else {
      out.write("\r\n                ");
      out.print(SystemLookup.getUser(invoice.getUpdatedby()).getName());
      out.write("\r\n                ");
      }
      out.write("\r\n</TD>\r\n<TD width=\"33%\">主管：</TD></TR>\r\n<TR>\r\n<TD noWrap>打印时间：【");
      // The print time is the current time as formatted by timestampToMinute.
      out.print(TextUtils.timestampToMinute(TextUtils.now()));
      out.write("】</TD>\r\n<TD align=right colSpan=2>【发票】 第1页，共1页</TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE></BODY></HTML>\r\n</body>");
    } catch (Throwable t) {
      // SkipPageException is passed over silently. Any other throwable clears buffered output
      // before handlePageException renders the error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early return for a missing user, so the page
      // context is always released.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

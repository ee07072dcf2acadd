/*
 * Renders a printable HTML sheet for one order. It checks the session for a user and client, loads
 * the order header from the order cache and its lines through the sales data access service, then
 * writes a header block, a line table with running totals, blank filler rows, totals in figures
 * and in Chinese capitals, and a signature footer. The ordertype parameter picks the labels and
 * changes some column meanings, with type 5 showing original price and fee and no discount. The
 * ifprint parameter, default 1, adds an onload hook that calls the parent frame's print_orders
 * function.
 */
package jsp.mrpt.sales;

import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.mrpt.cache2.SalesDataAccess;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.cache2.UomCache;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.cache2.PartnerService;
import com.taltelin.mrpt.Labels;
import com.taltelin.mrpt.sales.OrderObj;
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
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 *  打印订单
 */
public final class order_005fprint_005fbody_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Turns the value into text with String.valueOf, so null becomes the text "null". It then
   * replaces the five HTML-significant characters with entities, so "A&B<1>" becomes
   * "A&amp;B&lt;1&gt;". It wraps the partner, document, user and line text written into cells.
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

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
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
      // The content type is set before the page context is created, so the writer encodes the
      // Chinese literal text as GB2312.
      response.setContentType("text/html;charset=gb2312");
      // The arguments mean no error page, a session, an 8192-byte buffer and autoflush. Because
      // output is buffered, the error handler below can clear output that has not yet been sent.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("\r\n");
      //判断是否有效
      Integer userId = SessionHelper.requireUserId(request,response);
      // With no valid user the page stops after the leading newline; the finally block still
      // releases the page context.
      if (userId == null)
        return;
      // The client id scopes the line query and the ownership check on the header below.
      Integer cid = SessionHelper.requireClientId(request,response);
	//构造连接 
	UomCache uc = new UomCache();
	// Missing ordertype counts as 0. Types 0 and 1 add a promised-date cell, and type 5 renames
	// the price columns and blanks the discount.
	int ordertype = TextUtils.getIntParam(request, "ordertype", 0);
	SalesDataAccess orderService=null;
	PartnerService partnerservice=null; 
	SqlExecutor oc=null; 
	orderService=ServiceFactory.createOrderService();
	partnerservice = ServiceFactory.createPartnerLocationService(); 
	oc = CacheLoaders.orderCache();
	//参数
	int oid = TextUtils.getIntParam(request,"order_id",0);

	// The totals add up across the line loop. rc holds the current line's unit-of-measure id and
	// is reset to 0 for each line.
	double totalqty = 0, totalamt = 0; int rc=0;
        List oldlist=null;
	DecimalFormat df=new DecimalFormat("0.00");
	OrderObj oh=null;
	// With order_id absent or 0, nothing is loaded: oldlist and oh stay null, so the page prints
	// empty header fields, seven filler rows and zero totals.
	if(oid!=0){
	     oldlist = orderService.listLinesWithProducts(oid, cid);
	     oh=(OrderObj)oc.getById(new Integer(oid));
	     // A header that belongs to another client is dropped, so every header field guarded by
	     // oh!=null prints blank. The lines were already fetched with this client id.
	     if(oh!=null && !cid.equals(oh.getClientId())) oh=null;
	}

      out.write("    \r\n");
      // docopy selects the whole body as a text range and copies it; any script error is
      // swallowed.
      out.write("<HTML><HEAD>\r\n <script> \r\n  function docopy()\r\n  {       \r\n        try\r\n        {   var sel=document.body.createTextRange();                       \r\n            sel.select();\r\n            sel.execCommand(\"Copy\");                   \r\n        }catch(Exception){                      \r\n        }\r\n  }\r\n </script> \r\n");
      out.write("<STYLE>TD {\r\n\tFONT-SIZE: 14px\r\n}\r\n.caption {\r\n\tFONT: bold 20pt 宋体; TEXT-DECORATION: underline\r\n}\r\n</STYLE></HEAD>\r\n");

int ifprint = TextUtils.getIntParam(request,"ifprint",1);

String pri="onload=\"javascript:parent.print_orders();\"";

// ifprint=0 removes the onload attribute, so the page displays without triggering the parent's
// print routine.
if(ifprint==0) pri = "";

      out.write("\r\n<BODY bottomMargin=0 leftMargin=0 topMargin=0 rightMargin=0  ");
      out.print(pri);
      out.write(" oncontextmenu=\"window.event.returnValue=false\">\r\n<TABLE height=\"100%\" cellSpacing=0 cellPadding=0 width=\"100%\" id=\"tableToCopy\">\r\n<TBODY>\r\n<TR vAlign=top>\r\n<TD>\r\n<CENTER>");
      out.print(SessionHelper.getAccSchemaName(request,response)
);
      out.write("<BR><SPAN class=caption>");
      out.print(Labels.getSalesTypeName(ordertype));
      out.write("订单</SPAN> </CENTER><BR>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD width=\"40%\">");
      out.print(Labels.getPartyTypeName(ordertype));
      out.write("名称：");
      out.print(oh!=null && oh.getPartnerId()!=null ? escapeHtml(partnerservice.getPartnerName(oh.getPartnerId().intValue())):"");
      out.write("</TD>\r\n<TD width=\"30%\">日期：");
      out.print(oh!=null ? TextUtils.toChineseDate(oh.getCreated()):"");
      out.write("</TD>\r\n<TD width=\"30%\">单据号：");
      out.print(oh!=null ? escapeHtml(oh.getDocumentno()):"");
      out.write("</TD></TR>\r\n\r\n<TR>\r\n<TD width=\"40%\">");
      out.print(Labels.getPartyTypeName(ordertype));
      out.write("地址：");
      // The location is looked up twice, once to test for null and once to read its name; the
      // contact cells below work the same way.
      out.print(oh!=null && oh.getPartnerId()!=null && partnerservice.newPartnerLocation(oh.getPartnerId().intValue(),cid)!=null ?escapeHtml(partnerservice.newPartnerLocation(oh.getPartnerId().intValue(),cid).getName()):"");
      out.write("</TD>\r\n<TD width=\"30%\">联系人：");
      out.print(oh!=null && oh.getPartnerId()!=null && partnerservice.findPartnerContact(oh.getPartnerId().intValue(),cid)!=null ?escapeHtml(partnerservice.findPartnerContact(oh.getPartnerId().intValue(),cid).getName()):"");
      out.write("</TD>\r\n<TD width=\"30%\">电话：");
      out.print(oh!=null && oh.getPartnerId()!=null && partnerservice.findPartnerContact(oh.getPartnerId().intValue(),cid)!=null ?escapeHtml(partnerservice.findPartnerContact(oh.getPartnerId().intValue(),cid).getPhone()):"");
      out.write("</TD></TR>\r\n\r\n<TR>\r\n<TD width=\"40%\">发票类型：");
      // An invoice rule of "1" prints 增值税. Any other value, null, or a missing header prints 普通.
      out.print(oh!=null && oh.getInvoicerule()!=null && oh.getInvoicerule().equals("1")?"增值税":"普通");
      out.write("</TD>\r\n");

// Payment rule "1" maps to 现金, "2" to 支票, and anything else to 其他. pr stays empty when the header
// or its rule is null.
String pr="";
if(oh!=null){
	if(oh.getPaymentrule()!=null){
		String tmp=oh.getPaymentrule();
		if(tmp.equals("1")) pr = "现金";
		else if(tmp.equals("2")) pr = "支票";
		else pr = "其他";
	}
}

      out.write("\r\n<TD width=\"30%\">付款方式：");
      out.print(pr);
      out.write("&nbsp;&nbsp;帐期：");
      // A positive payment term id prints as a day count, so 30 becomes "30天". Null, 0 or a
      // negative value prints 现结.
      out.print(oh!=null && oh.getPaymenttermId()!=null && oh.getPaymenttermId().intValue()>0?oh.getPaymenttermId().intValue()+"天":"现结");
      out.write("</TD>\r\n<TD width=\"30%\">");

	// Only types 0 and 1 fill this cell with the promised date; for other types the cell stays
	// empty.
	if(ordertype==0 || ordertype==1){

      out.write("\r\n");
      out.print(Labels.getInOutLabel(ordertype)+"日期");
      out.write('：');
      out.print(oh!=null && oh.getDatepromised()!=null ? TextUtils.toChineseDate(oh.getDatepromised()):"");
      out.write("\r\n");
 
	}

      out.write("\r\n</TD></TR>\r\n\r\n\r\n<TR>\r\n<TD>业务代表：\r\n ");
      // A sales rep id of 0 counts as none and prints a blank.
      if (oh!=null && oh.getSalesrepId()!=null && !oh.getSalesrepId().equals(new Integer(0))) {
      out.write("\r\n               ");
      out.print(escapeHtml(com.taltelin.system.SystemLookup.getUser(oh.getSalesrepId()).getName()));
      out.write("\r\n                ");
      } else {
      out.write("\r\n                &nbsp;\r\n                ");
      }
      out.write("\r\n</TD>\r\n<TD colSpan=2>备注：");
      out.print(oh!=null&&oh.getDescription()!=null ? escapeHtml(oh.getDescription()):"");
      out.write("</TD></TR>\r\n<TR>\r\n<TD colSpan=2 height=3></TD></TR></TBODY></TABLE>\r\n<TABLE style=\"BORDER-COLLAPSE: collapse\" borderColor=black cellSpacing=0 cellPadding=1 width=\"98%\" border=1>\r\n<TBODY>\r\n<TR align=middle>\r\n<TD height=20 style=\"WIDTH: 10mm; TEXT-ALIGN: center\">№</TD>\r\n<TD>产品编号</TD>\r\n<TD>名称规格</TD>\r\n<TD>单位</TD>\r\n<TD>");
      out.print(ordertype==5?"原价":"单价");
      out.write("</TD>\r\n<TD>折扣</TD>\r\n<TD>");
      out.print(ordertype==5?"费用":"零售价");
      out.write("</TD>\r\n<TD>数量</TD>\r\n<TD>金额</TD></TR>\r\n");
 
    double ftmp = 0, ftmp2=0; int tdis=100;
    Map om = null;
    if(oldlist!=null){
    for(int i=0;i<oldlist.size();i++){
    	om = (Map)oldlist.get(i);
    	// Defaults are reset for each line, so a parse failure cannot carry over values from the
    	// previous row.
    	ftmp2 = 0; ftmp = 0; tdis = 100;
    	// Price, quantity and discount are parsed in that order, and a failure keeps the defaults
    	// for the rest. If price fails, quantity stays 0 and the amount is 0. If only the discount
    	// fails, it shows 100%. A discount of 0.85 becomes 85.
    	try { 
    	  ftmp = Double.parseDouble(om.get("priceactual").toString());
    	  ftmp2 = Double.parseDouble(om.get("qtyordered").toString());
    	  tdis= (int)(100*(new Float(om.get("discount").toString()).floatValue()));
    	} catch(Exception e){}
    	// The line amount is actual price times quantity, so 12.5 × 4 gives 50.00; it adds to
    	// totalamt, and the quantity adds to totalqty.
    	ftmp = ftmp * ftmp2;
    	totalqty += ftmp2;
    	totalamt += ftmp;



      out.write("\r\n<TR>\r\n<TD height=20 style=\"WIDTH: 10mm; TEXT-ALIGN: center\">");
      out.print(i+1);
      out.write("</TD>\r\n<TD align=center>");
      out.print(escapeHtml(om.get("upc")));
      out.write("</TD>\r\n<TD align=center>");
      out.print(escapeHtml(om.get("name")));
      out.write("</TD>\r\n");
 rc = 0;
// An unparsable or missing uom_id leaves rc at 0 before the unit name lookup.
try { rc = Integer.parseInt(om.get("uom_id").toString()); } catch(Exception e){}


      out.write("\r\n<TD align=center>");
      out.print(uc.getUomName(rc));
      out.write("</TD>\r\n<TD align=right>");
      // The list and actual prices are parsed again through Float for display with pattern "0.00",
      // so 12.5 shows as "12.50". The totals use the double values from above.
      out.print(df.format(new Float(om.get("pricelist").toString()).floatValue()));
      out.write("</TD>\r\n");

// Type 5 leaves the discount cell blank instead of printing tdis.
if(ordertype==5){

      out.write("\r\n<TD align=right>&nbsp;</TD>\r\n");
 } else { 

      out.write("\r\n<TD align=right>");
      out.print(tdis);
      out.write("%</TD>\r\n");
}

      out.write("\r\n<TD align=right>");
      out.print(df.format(new Float(om.get("priceactual").toString()).floatValue()));
      out.write("</TD>\r\n<TD align=right>");
      out.print(df.format(new Float(om.get("qtyordered").toString()).floatValue()));
      out.write("</TD>\r\n\r\n<TD align=right>");
      out.print(df.format(ftmp));
      out.write("</TD></TR>\r\n");

}}

      out.write('\r');
      out.write('\n');
// Pads the table to at least seven rows. Three lines give four blank rows; seven or more give
// none.
int n = oldlist!=null ? oldlist.size() : 0;
if(n<7){ for(int i=0;i<7-n;i++){
//用空做补白明细行

      out.write("\r\n    <TR>\r\n<TD height=20 style=\"WIDTH: 10mm; TEXT-ALIGN: center\">&nbsp;</TD>\r\n<TD>&nbsp;</TD>\r\n<TD>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD></TR>\r\n");
 }}

      out.write("  \r\n<TR>\r\n<TD height=20 align=right colSpan=6>合计</TD>\r\n<TD align=right>");
      out.print(df.format(totalqty));
      out.write("</TD>\r\n<TD align=right></TD>\r\n<TD align=right>￥");
      out.print(df.format(totalamt));
      out.write("</TD></TR>\r\n<TR>\r\n<TD height=20 noWrap align=middle colSpan=2>合计&nbsp;（大写）</TD>\r\n<TD colSpan=7>\r\n<TABLE cellSpacing=0 cellPadding=1 width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD>");
      // The Chinese capital amount is built from the same two-decimal string printed beside it, so
      // words and figures match.
      out.print(TextUtils.toChineseAmount(df.format(totalamt)));
      out.write("</TD>\r\n<TD align=right>（小写） ￥");
      out.print(df.format(totalamt));
      out.write(" &nbsp;&nbsp;&nbsp;&nbsp; </TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD width=\"33%\">制单人：");
      out.print(oh!=null ? escapeHtml(com.taltelin.system.SystemLookup.getUserName(oh.getCreatedby())) : "");
      out.write("</TD>\r\n<TD width=\"33%\">审核人： ");
      // An approver name appears only when updatedby is non-null and nonzero and isapproved is
      // "Y"; otherwise the cell is blank.
      if (oh!=null && oh.getUpdatedby()!=null && !oh.getUpdatedby().equals(new Integer(0)) && oh.getIsapproved()!=null && oh.getIsapproved().equals("Y")) {
      out.write("\r\n                ");
      out.print(escapeHtml(com.taltelin.system.SystemLookup.getUser(oh.getUpdatedby()).getName()));
      out.write("\r\n                ");
      } else {
      out.write("\r\n                &nbsp;\r\n                ");
      }
      out.write("\r\n</TD>\r\n<TD width=\"33%\">主管：</TD></TR>\r\n<TR>\r\n<TD noWrap>打印时间：【");
      // The print time is the current server time when the page is rendered.
      out.print(TextUtils.timestampToMinute(TextUtils.now()));
      out.write("】</TD>\r\n<TD align=right colSpan=2>【");
      out.print(Labels.getSalesTypeName(ordertype));
      out.write("】 </TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE></BODY></HTML>\r\n");
      out.write("</body>");
    } catch (Throwable t) {
      // SkipPageException ends the page silently. Any other throwable first clears unsent buffered
      // output, then goes to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return when no user is found.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

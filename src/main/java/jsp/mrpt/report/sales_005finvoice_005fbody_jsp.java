/*
 * Renders a printable HTML report of invoices, paged by pageNum and pageSize. It lists either all
 * invoices for a period or the invoices for one salesperson, partner or organisation. _jspService
 * reads the user and client from the session and turns the period parameters into a begin and end
 * date. It then asks OrderlineDao for one page of InvoiceObj rows and a row count. It writes a
 * header titled by the active filter, one table row per invoice, two summary rows, the total in
 * Chinese capitals, and paging links that repeat the current parameters. Totals are summed while
 * the rows are written, so every summary figure covers only the rows on this page.
 */
package jsp.mrpt.report;

import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.AccessChecker;
import com.taltelin.mrpt.cache2.OrderlineDao;
import com.taltelin.mrpt.cache2.PartnerService;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.sales.InvoiceObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.text.DecimalFormat;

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

public final class sales_005finvoice_005fbody_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List dependants;

  private javax.el.ExpressionFactory _el_ef;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Returns the static dependants list, which nothing in this class assigns.
   */
  public Object getDependants() {
    return dependants;
  }

  public void _jspInit() {
    // Caches the EL expression factory and the annotation processor once per servlet instance,
    // looked up from the servlet context.
    _el_ef = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // escapes request values before they are written into the page
  private static String escapeHtml(String value) {
    // Escapes the ampersand first, so the entities added by the later replacements are not escaped
    // a second time. Null passes through unchanged.
    if (value == null) return null;
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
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
      // The gb2312 charset must be set before getPageContext obtains the writer, or the Chinese
      // text would be encoded with the container default.
      response.setContentType("text/html;charset=gb2312");
      // Passes no error page, joins the session, and uses an 8192-character buffer with autoflush
      // on.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');

    
    Integer user_id = SessionHelper.requireUserId(request, response);
    // A null user id ends the page here; the finally block still releases the page context.
    if (user_id ==null) return;

    Integer client_id = SessionHelper.requireClientId(request, response);
    
    int accSchema_id = SessionHelper.getCurrentAccSchemaId(request, response);
    
    PartnerService partnerService = ServiceFactory.createPartnerLocationService();
    OrderlineDao service = ServiceFactory.createOrderlineDao();
    
    int invoice_type = TextUtils.getIntParam(request, "invoice_type", 0);
    
    int ifprint = 0;
    int sumtype = TextUtils.getIntParam(request, "sumtype", 1);
    int ifshowprice = 1;

    
    int pagesize = TextUtils.getIntParam(request, "pageSize",50);
    int nowpgnum = TextUtils.getIntParam(request, "pageNum",1);
    int pgnum = 1;
    // A page number of 0 is treated as page 1. The "previous" link on page 1 produces pageNum=0,
    // which lands here.
    if(nowpgnum==0) nowpgnum=1;
    int offset = (nowpgnum-1)*pagesize;
    int pgcount = 1;
    
    boolean usergrossprofit = AccessChecker.hasAnyAccess(request);
    // Purchase reports (invoice_type 1) never show gross profit, whatever the access check
    // returned.
    if(invoice_type==1) usergrossprofit = false;
    
	int invoice_id = TextUtils.getIntParam(request, "invoice_id", 0);
	String today = TextUtils.getRequestParam(request, "today", TextUtils.currentDate());
	String enddate = TextUtils.getRequestParam(request, "enddate", "");
	
	int period_type = TextUtils.getIntParam(request, "period_type", 1);
	int salesrep_id = TextUtils.getIntParam(request, "salesrep_id", 0);
	int partner_id = TextUtils.getIntParam(request, "partner_id", 0);
	int sale_org_id = TextUtils.getIntParam(request, "sale_org_id", 0);
	
	int dateisupdated = -1;
	int dateisdelivered = -1;
	
	// Element 0 of the scope array becomes access_dept and element 1 becomes access_user; both are
	// passed to the DAO queries below.
	int[] default_scope = AccessChecker.getDefaultScope(request);
	int access_dept = default_scope[0];
	int access_user = default_scope[1];
	
	if(access_dept!=-1&&salesrep_id!=0) salesrep_id = access_dept;
	
	java.util.List<InvoiceObj> list_data = null;
	int totalnum = 0;
   
    // With no salesperson, partner or organisation filter, the query runs over the whole access
    // scope. Any period_type other than 1, 2, 3 or 99 leaves both dates empty, and the query still
    // runs with them.
    if(salesrep_id==0&&partner_id==0&&sale_org_id==0){
    	
    	String begindate="";
    	String  enddat = "";
    	if (period_type == 1) {
    		begindate = today;
    		enddat = today;
    	}else if (period_type == 2||period_type == 3) {
    		String[] avcc = DateHelper.getPeriodRange(today, period_type);
    		begindate = avcc[0];
    		enddat = avcc[1];
    	}else if(period_type == 99){
    		begindate = today;
    		enddat = enddate;
    	}
    	// Fetches one page of rows sorted by created ascending. The following call returns the int
    	// stored as totalnum, which drives the page count.
    	list_data = service.searchInvoiceLines(client_id.intValue(),accSchema_id,invoice_type,  begindate,  enddat,  access_user, access_dept, "", "",  "created",  "asc", 0,  nowpgnum, pagesize);
    	totalnum = service.insertShipmentLineChecked(client_id,accSchema_id,invoice_type,  begindate,  enddat,  access_user, access_dept, "", "",  0);
    }else{
    	
	    java.util.List list_hrorgs_users = null;
		
		String begindate="";
		String  enddat = "";
      
  	
		// This branch also accepts period_type 6. As in the unfiltered branch,
		// DateHelper.getPeriodRange returns the begin date in element 0 and the end date in
		// element 1.
		if (period_type == 1) {
			begindate = today;
			enddat = today;
		}else if (period_type == 2||period_type == 3||period_type == 6) {
			String[] avcc = DateHelper.getPeriodRange(today, period_type);
			begindate = avcc[0];
			enddat = avcc[1];
		}else if(period_type == 99){
			begindate = today;
			enddat = enddate;
		}
		
		// An empty begin date skips the DAO entirely. The list is empty and totalnum stays 0, so
		// one page is reported.
		if(begindate==null||begindate.equals("")){
			list_data = new java.util.ArrayList<InvoiceObj>();
			
		}else if(salesrep_id!=0){
			list_data = service.searchInvoiceLines(client_id.intValue(),accSchema_id,invoice_type,  begindate,  enddat,  -1, salesrep_id, "", "",  "created",  "asc", 0,  nowpgnum, pagesize);
			totalnum = service.insertShipmentLineChecked(client_id,accSchema_id,invoice_type,  begindate,  enddat,  -1, salesrep_id, "", "",  0);
		}else if(partner_id!=0){
			// The partner filter passes a column name and the id as a string, with the department
			// scope unchanged.
			list_data = service.searchInvoiceLines(client_id.intValue(),accSchema_id,invoice_type,  begindate,  enddat,  -1, access_dept, "partner_id", partner_id+"",  "created",  "asc", 0,  nowpgnum, pagesize);
			totalnum = service.insertShipmentLineChecked(client_id,accSchema_id,invoice_type,  begindate,  enddat,  -1, access_dept, "partner_id", partner_id+"",  0);
		}else if(sale_org_id!=0){
			// The organisation id takes the position that holds -1 in the salesperson and partner
			// branches.
			list_data = service.searchInvoiceLines(client_id.intValue(),accSchema_id,invoice_type, begindate,  enddat,  sale_org_id, access_dept, "", "",  "created",  "asc", 0,  nowpgnum, pagesize);
			totalnum = service.insertShipmentLineChecked(client_id,accSchema_id,invoice_type,  begindate,  enddat,  sale_org_id, access_dept, "", "",  0);
		}
    }
	
	// Rounds the page count up. For example, 120 rows at 50 per page gives 120/50+1 = 3, while 100
	// rows gives exactly 2. With 0 rows the count falls to 1. A pageSize of 0 makes the modulo
	// throw, which ends in the catch below.
	if( totalnum%pagesize == 0){
		pgcount = totalnum/pagesize;
		if(pgcount==0) pgcount=1;
	}else{
		pgcount = totalnum/pagesize+1;
	}
	if(pgcount==0) pgcount=1;
	
	// The clamp runs after the queries, so it changes only the page number shown and the paging
	// links, not which rows were fetched.
	if(nowpgnum>pgcount) nowpgnum=pgcount;
    
	// Two fixed decimals with no grouping; for example, 1234.5 prints as 1234.50.
	DecimalFormat df=new DecimalFormat("0.00");
	

      out.write("   \r\n\r\n<HTML><HEAD>\r\n <script> \r\n  function docopy()\r\n  {       \r\n        try\r\n        {   var sel=document.body.createTextRange();                       \r\n            sel.select();\r\n            sel.execCommand(\"Copy\");                   \r\n        }catch(Exception){                      \r\n        }\r\n  }\r\n </script> \r\n<STYLE>TD {\r\n\tFONT-SIZE: 12px\r\n}\r\n.caption {\r\n\tFONT: bold 20pt 宋体; TEXT-DECORATION: underline\r\n}\r\n</STYLE></HEAD>\r\n");

ifprint = TextUtils.getIntParam(request, "ifprint", 1);
String wprint = "onload=\"javascript:parent.print_orders();\"";
if(ifprint==0) wprint="";

      out.write("\r\n<BODY bottomMargin=0 leftMargin=0 topMargin=0 rightMargin=0  ");
      out.write(" oncontextmenu=\"window.event.returnValue=false\">\r\n<TABLE height=\"100%\" cellSpacing=0 cellPadding=0 width=\"100%\" id=\"tableToCopy\">\r\n<TBODY>\r\n<TR vAlign=top>\r\n<TD>\r\n");
 
String cndate = "";
cndate = "销售日报";
// Picks the report title: daily sales or daily purchase with no filter, otherwise a salesperson,
// customer or supplier, or department detail title, following the same priority as the queries.
if(salesrep_id==0&&partner_id==0&&sale_org_id==0&&invoice_type==0){
	cndate = "销售日报";
}else if(salesrep_id==0&&partner_id==0&&sale_org_id==0&&invoice_type==1){
	cndate = "采购日报";
}else if(salesrep_id!=0){
	cndate = "业务员明细";
}else if(partner_id!=0){
	if(invoice_type==0){
		cndate = "客户明细";
	}else{
		cndate = "供应商明细";
	}
}else if(sale_org_id!=0){
	cndate = "部门明细";
}

      out.write('\r');
      out.write('\n');

String mdate = "";
// The user-supplied dates are escaped before being placed in the page. Slashes are then turned
// into dashes.
mdate = escapeHtml(today) +"&nbsp;";
if (period_type== 99){
	mdate += "到&nbsp;"+escapeHtml(enddate);
	// The period mode adds an "(interval)" marker to the title.
	cndate += "(区间)";
}
mdate = mdate.replaceAll("/", "-");

      out.write("\r\n<CENTER>");
      out.print( SessionHelper.getAccSchemaName(request, response));
      out.write("<BR><SPAN class=caption>");
      out.print( cndate);
      out.write("</SPAN> </CENTER><BR>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n\r\n<TR>\r\n<TD width=\"25%\">日期：");
      out.print( mdate );
      out.write("</TD>\r\n<TD width=\"75%\">备注：</TD></TR></TBODY></TABLE>\r\n<TABLE style=\"BORDER-COLLAPSE: collapse\" borderColor=black cellSpacing=0 cellPadding=1 width=\"100%\" border=1>\r\n<TBODY>\r\n\r\n<TR align=middle>\r\n<TD style=\"WIDTH: 10mm; TEXT-ALIGN: center\">No</TD>\r\n<TD>日期</TD>\r\n<TD>业务员</TD>\r\n<TD>订单号</TD>\r\n<TD>");
      out.print(invoice_type==0?"客户":"供应商" );
      out.write("</TD>\r\n<TD>发票号</TD>\r\n<TD>币种</TD>\r\n<TD>数量</TD>\r\n<TD>");
      out.print(invoice_type==0?"收":"付" );
      out.write("款</TD>\r\n");
// The gross-profit header cell is added here, so the column count is 11 with profit and 10
// without. The colspans further down depend on this.
if(usergrossprofit){out.write("\r\n<TD>毛利</TD>\r\n");
} 
      out.write("\r\n<TD>金额</TD></TR>\r\n");
 
// temp_lines, temp_paid, dailty_total and dailty_profit accumulate over the rows of this page;
// temp_total and temp_profit hold the current row only.
float temp_lines = 0, 
	temp_total = 0, temp_paid = 0, 
	temp_profit = 0, dailty_profit = 0;
double dailty_total = 0;
if(list_data!=null){
	InvoiceObj invoice = null;
	for(int k=0;k<list_data.size();k++){
		invoice = list_data.get(k);
		
		float t_totallines = 0;
		// Reset per row, so a row whose getters throw adds zero for any value not yet read,
		// instead of repeating the previous row's figures.
		temp_total = 0; temp_profit = 0;
		int p = 100;
		try{
			
			
			
			temp_total = invoice.getGrandtotal();
			temp_profit = invoice.getGrandprofit();
			t_totallines = invoice.getTotallines();
			
		}catch(Exception e){
		}
		
		temp_lines += t_totallines;
		
		dailty_total += temp_total;
		dailty_profit += temp_profit;
		
		// Only invoices whose paid flag equals "Y" add to the received or paid sum. A null flag
		// counts as unpaid.
		if(invoice.getIspaid()!=null&&invoice.getIspaid().equals("Y")){
			temp_paid += temp_total;
		}

      out.write("\r\n<TR>\r\n<TD style=\"WIDTH: 10mm; TEXT-ALIGN: center\">");
       // Numbers rows across pages. For example, the first row of page 3 at 50 per page is 1 +
       // 2*50 = 101.
       out.print((k+1)+(nowpgnum-1)*pagesize );
      out.write("</TD>\r\n<TD align=center>\r\n ");
if (invoice != null&&invoice.getCreated()!=null){ 
                out.write("\r\n                ");
                // Shows the first ten characters of the creation value's string form. A missing
                // value prints a non-breaking space.
                out.print(invoice.getCreated().toString().substring(0,10)); 
                out.write("\r\n                ");
                 }else{ 
                out.write("\r\n                &nbsp;\r\n                ");
 } 
      out.write("\r\n</TD>  \r\n<TD align=center>\r\n ");
// A null or zero salesperson id prints a blank cell instead of a user lookup.
if (invoice != null&&invoice.getSalesrepId()!=null&&!invoice.getSalesrepId().equals(new Integer(0))){ 
                out.write("\r\n                ");
                out.print(SystemLookup.getUser(invoice.getSalesrepId()).getName()); 
                out.write("\r\n                ");
                 }else{ 
                out.write("\r\n                &nbsp;\r\n                ");
 } 
      out.write("\r\n</TD>                \r\n<TD align=right><a href=\"../sales/order_edit.jsp?order_id=");
      out.print(invoice.getOrderId() );
      out.write("\" target=\"content_frame\" >");
      out.print(invoice.getOrderId());
      out.write("</a></TD>\r\n<TD align=right>");
      // The partner name is escaped before it is written; a null partner id gives an empty cell.
      out.print(invoice != null&&invoice.getPartnerId()!=null?escapeHtml(partnerService.getPartnerName(invoice.getPartnerId())):"");
      out.write("</TD>\r\n<TD align=right><a href=\"../finance/invoice_edit.jsp?invoice_id=");
     out.print(invoice.getInvoiceId() );
      out.write("\" target=\"content_frame\" >");
     out.print(invoice.getDocumentno() );
      out.write("</a></TD>\r\n<TD align=right> &nbsp;</TD>\r\n<TD align=right> &nbsp;</TD>\r\n<TD align=right>");
       // Prints the raw grand total, unformatted, for a paid invoice and 0 otherwise.
       out.print( invoice.getIspaid()!=null&&invoice.getIspaid().equals("Y")?invoice.getGrandtotal():0 );
      out.write("</TD>\r\n");
if(usergrossprofit){out.write("\r\n<TD align=right>");
 out.print(df.format(temp_profit) );
      out.write("</TD>\r\n");
} 
      out.write("\r\n<TD align=right>");
 out.print(invoice.getGrandtotal() );
      out.write("</TD></TR>\r\n");
	}
} 
      // The page-subtotal and grand-total rows print the same page sums. The colspan of 7 covers
      // the No through currency columns.
      out.write("\r\n<TD align=middle colSpan=7>本页合计</TD>\r\n<TD align=right>");
 out.print(temp_lines );
      out.write("</TD>\r\n<TD align=right>");
 out.print( df.format(temp_paid));
      out.write("</TD>\r\n");
if(usergrossprofit){out.write("\r\n<TD align=right>");
 out.print( df.format(dailty_profit ));
      out.write("</TD>\r\n");
} 
      out.write("\r\n<TD align=right>");
 out.print(df.format(dailty_total ));
      out.write("</TD></TR>\r\n<TR>\r\n<TD align=middle colSpan=7>合计</TD>\r\n<TD align=right>");
 out.print(temp_lines ); 
      out.write("</TD>\r\n<TD align=right>￥");
 out.print( df.format(temp_paid));
      out.write("</TD>\r\n");
if(usergrossprofit){out.write("\r\n<TD align=right>￥");
 out.print( df.format(dailty_profit));
      out.write("</TD>\r\n");
} 
      out.write("\r\n<TD align=right>￥");
 out.print(df.format(dailty_total ));
      out.write("</TD></TR>\r\n<TR>\r\n<TD noWrap align=middle colSpan=2>合计&nbsp;（大写）</TD>\r\n<TD colSpan=");
 // Spans the rest of the row: 2 + 9 = 11 columns with profit, 2 + 8 = 10 without.
 out.print(usergrossprofit?9:8);
      out.write(">\r\n<TABLE cellSpacing=0 cellPadding=1 width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n\r\n<TD>");
 // The total is formatted to two decimals before being converted to Chinese capital numerals.
 out.print(TextUtils.toChineseAmount(df.format(dailty_total)));
      out.write("</TD>\r\n<TD align=right>（小写） ￥");
 out.print(df.format(dailty_total));
      out.write(" &nbsp;&nbsp;&nbsp;&nbsp; </TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD>制单人：</TD>\r\n<TD>审核人：\r\n</TD>\r\n<TD>主管：</TD></TR>\r\n<TR>\r\n<TD noWrap>打印时间：【");
 out.print(TextUtils.timestampToMinute(TextUtils.now()));
      out.write("】</TD>\r\n<TD align=right colSpan=2>【");
 out.print(cndate );
      out.write("】 ");
 // Paging links appear only when more than one row was counted. Otherwise the page shows plain
 // "page X of Y" text.
 if (totalnum>1){ 
 
      out.write('\r');
      out.write('\n');
      out.write('第');
 out.print(nowpgnum ); 
      out.write("页&nbsp;<a href=\"?pageNum=");
 // The "next" link is not capped here; a number past the last page is clamped on the next request.
 out.print(nowpgnum+1 ); 
      out.write("&ifprint=1&sumtype=");
 out.print(sumtype );
      out.write("&invoice_type=");
 out.print(invoice_type);
      out.write("&period_type=");
 out.print(period_type );
      out.write("&today=");
 out.print(escapeHtml(today) );
      out.write("&enddate=");
 out.print(escapeHtml(enddate));
      out.write("&pageSize=");
 out.print(pagesize ); 
      out.write("&salesrep_id=");
 out.print(salesrep_id);
      out.write("&partner_id=");
 out.print(partner_id);
      out.write("&sale_org_id=");
 out.print(sale_org_id);
      out.write("\">下一页</a>&nbsp;<a href=\"?pageNum=");
 out.print(nowpgnum-1 ); 
      out.write("&ifprint=1&sumtype=");
 out.print(sumtype );
      out.write("&invoice_type=");
 out.print(invoice_type);
      out.write("&period_type=");
 out.print(period_type );
      out.write("&today=");
 out.print(escapeHtml(today) );
      out.write("&enddate=");
 out.print(escapeHtml(enddate));
      out.write("&pageSize=");
 out.print(pagesize); 
      out.write("&salesrep_id=");
 out.print(salesrep_id);
      out.write("&partner_id=");
 out.print(partner_id);
      out.write("&sale_org_id=");
 out.print(sale_org_id);
      // The "all" link restarts at page 1 with pageSize 500, so at most 500 rows fit on that one
      // page.
      out.write("\">上一页</a>&nbsp;<a href=\"?pageNum=1&ifprint=1&sumtype=");
 out.print(sumtype );
      out.write("&invoice_type=");
 out.print(invoice_type);
      out.write("&period_type=");
 out.print(period_type ); 
      out.write("&today=");
 out.print(escapeHtml(today) );
      out.write("&enddate=");
 out.print(escapeHtml(enddate)); 
      out.write("&salesrep_id=");
 out.print(salesrep_id);
      out.write("&partner_id=");
 out.print(partner_id);
      out.write("&sale_org_id=");
 out.print(sale_org_id);
      out.write("&pageSize=500\">全部</a>&nbsp;共");
 out.print(pgcount );
      out.write("页\r\n");
 }else{ 
      out.write("\r\n第");
 out.print(nowpgnum );
      out.write("页，共");
 out.print(pgcount );
      out.write("页\r\n");
 } 
      out.write("\r\n</TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE></BODY></HTML>\r\n</body>");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other error clears the unsent buffer and is
      // passed to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return for a missing user, so the page context is
      // always released.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

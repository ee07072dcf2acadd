/*
 * Renders one stock in/out document as a printable HTML page. The header (inout_id) comes from the
 * inout cache, its product lines from InoutService, and the linked sales order from the order
 * cache. The page then writes the company block from the current accounting schema, then partner
 * and order terms, then one row per line with running totals, blank filler rows, a totals block
 * with the amount in Chinese capitals, and the signature fields. inouttype picks the labels and,
 * when it is 1, hides prices, amounts and the salesperson. ifprint decides whether loading the
 * page starts printing in the parent frame.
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
import com.taltelin.mrpt.cache3.ServiceFactory;
import com.taltelin.mrpt.cache3.StockCaches;
import com.taltelin.mrpt.finance.AccschemaObj;
import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.mrpt.stock.InoutObj;
import com.taltelin.mrpt.stock.LocatorObj;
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

/**
 * 出入库单打印页面
 */
public final class inout_005fprint_005f10012_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by every request, and used to obtain and release one PageContext per call of
   * _jspService.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request, taking the EL expression factory and the annotation processor
   * from the servlet context.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Builds the whole page in a single pass. Every value is resolved before the HTML that uses it
   * is written, so a lookup that throws discards the buffered output rather than leaving a
   * half-drawn form.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext _jspx_page_context = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext pageContext = null;


    try {
      // The charset must be set before the page context creates the writer, or gb2312 would not
      // apply to the Chinese text below.
      response.setContentType("text/html;charset=gb2312");
      // Joins the session and buffers 8192 bytes with autoflush. Output still in the buffer can be
      // cleared by the error handler at the end.
      _jspx_page_context = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext = _jspx_page_context;
      application = _jspx_page_context.getServletContext();
      config = _jspx_page_context.getServletConfig();
      session = _jspx_page_context.getSession();
      out = _jspx_page_context.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');
      // A null user id ends the request here, and only the leading line break has been written.
      Integer userId = SessionHelper.requireUserId(request, response);
      if (userId == null) {
        return;
      }
      // The client id scopes the line query and the ownership check on the header below.
      Integer clientId = SessionHelper.requireClientId(request, response);
	    UomCache uomCache  =   new UomCache();
	    AccschemaCache accCache = new AccschemaCache();
	    Integer accschemaId = SessionHelper.getCurrentAccSchemaId(request, response);
	    // May be null. Every company field printed from it then falls back to an empty string.
	    AccschemaObj accschemaObj = (AccschemaObj)accCache.getCachedById(accschemaId);
	    // Defaults to 0, which gives the spaced-out caption and the carrier and customer sign-off
	    // cells. The value 1 blanks all prices, amounts and the salesperson.
	    int inout_type = TextUtils.getIntParam(request,"inouttype",0);
	    InoutService inoutService=ServiceFactory.createInoutService();
	    PartnerService partnerService=com.taltelin.mrpt.cache2.ServiceFactory.createPartnerLocationService();
	    SqlExecutor inout_cache = StockCaches.inoutCache();
	    SqlExecutor orders_cache = CacheLoaders.orderCache();

	    // With the default 0 nothing is loaded, and inout, order and inoutLines stay null. The
	    // page then prints an empty form: no number, the not-yet-shipped date label, no rows, and
	    // totals of 0.00.
	    int inout_id = TextUtils.getIntParam(request,"inout_id",0);
	    List inoutLines = null;
	    DecimalFormat df = new DecimalFormat("0.00");
	    OrderObj order = null;
	    InoutObj inout=null;
		    if(inout_id!=0){
		      inoutLines = inoutService.getLinesWithProduct(inout_id,clientId);
		      inout  = (InoutObj) inout_cache.getById(new Integer(inout_id));
		      // A header belonging to another client is dropped. The order lookup below then
		      // receives id 0.
		      if(inout!=null&&!clientId.equals(inout.getClientId())) inout=null;
		      // Falls back to 0 when there is no header or the header has no order id.
		      int order_id = inout!=null&&inout.getOrderId()!=null?inout.getOrderId().intValue():0;
		      order = (OrderObj) orders_cache.getById(new Integer(order_id));
		    }

      // Any exception while rendering is printed, wrapped in a ServletException, and handed on to
      // the outer handler.
      try{

      // The script selects the whole body text with createTextRange and copies it, ignoring any
      // error. The CSS sizes the table cells, the copy marks, the document number and the caption.
      out.write(" \r\n    \r\n<HTML><HEAD>\r\n <script> \r\n  function docopy()\r\n  {       \r\n        try\r\n        {   var sel=document.body.createTextRange();                       \r\n            sel.select();\r\n            sel.execCommand(\"Copy\");                   \r\n        }catch(Exception){                      \r\n        }\r\n  }\r\n </script> \r\n<STYLE>TD {\r\n\tFONT-SIZE: 15px\r\n}\r\n.mark{\r\n     FONT-SIZE: 12px\r\n}\r\n.num{\r\n     FONT-SIZE: 17px\r\n}\r\n.caption {\r\n\tFONT: bold 20pt 宋体;\r\n}\r\n</STYLE></HEAD>\r\n");

  // Defaults to 1, so the body's onload calls parent.print_orders, and the page expects a parent
  // frame that defines it. Passing 0 writes no onload at all.
  int ifprint = TextUtils.getIntParam(request,"ifprint",1);
  String print = "onload=\"javascript:parent.print_orders();\"";
  if(ifprint == 0)	print = "";


      out.write("\r\n<BODY bottomMargin=0 leftMargin=0 topMargin=0 rightMargin=0  ");
      out.print( print );
      // Suppresses the browser context menu on the printed page.
      out.write(" oncontextmenu=\"window.event.returnValue=false\">\r\n<TABLE height=\"100%\" cellSpacing=0 cellPadding=0 width=\"100%\" id=\"tableToCopy\">\r\n<TBODY>\r\n<TR vAlign=top>\r\n<TD>\r\n<CENTER>");
      out.write("<BR><SPAN class=caption>");
      out.print(  inout_type==0?"送&nbsp;&nbsp;&nbsp;&nbsp;货&nbsp;&nbsp;&nbsp;&nbsp;":Labels.getInOutLabel(inout_type) );
      out.write("单</SPAN> </CENTER><BR>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD width=\"40%\">&nbsp;</TD>\r\n<TD width=\"25%\">&nbsp;</TD>\r\n<TD width=\"35%\" align=\"center\" class=\"num\"><b>NO:");
      out.print(inout!=null?inout.getDocumentno():"");
      out.write("</b></TD></TR>\r\n<TR>\r\n<TD width=\"40%\">&nbsp;</TD>\r\n<TD width=\"25%\">&nbsp;</TD>\r\n<TD width=\"35%\" align=\"left\">");
      out.print(accschemaObj != null?accschemaObj.getDescription():"");
      out.write("</TD></TR>\r\n<TR>\r\n<TD width=\"40%\">");
      out.print(Labels.getInOutLabel(inout_type));
      out.write("日期：");
      // The header's last-update time serves as the movement date. With no header or no timestamp,
      // a not-yet-shipped label is printed.
      out.print(inout!=null && inout.getUpdated()!=null? TextUtils.toChineseDate(inout.getUpdated()):"未出库" );
      out.write("</TD>\r\n<TD width=\"25%\">&nbsp;</TD>\r\n<TD width=\"35%\" align=\"left\">");
      out.print(accschemaObj != null?accschemaObj.getAddress():"");
      out.write("</TD></TR>\r\n\r\n<TR>\r\n<TD width=\"40%\">");
      out.print(Labels.getPartyTypeName(inout_type));
      out.write("名称：");
      out.print(inout!=null && inout.getPartnerId()!=null?partnerService.getPartnerName(inout.getPartnerId().intValue()):"");
      out.write("</TD>\r\n<TD width=\"25%\">联系人：");
      // The contact is looked up once for the null test and again to read the name. The phone and
      // address cells below follow the same pattern.
      out.print(inout!=null && inout.getPartnerId()!=null && partnerService.findPartnerContact(inout.getPartnerId().intValue(),clientId)!=null ?partnerService.findPartnerContact(inout.getPartnerId().intValue(),clientId).getName():"");
      out.write("</TD>\r\n<TD width=\"35%\">电话：");
      out.print(accschemaObj != null?accschemaObj.getTelphone():"");
      out.write("  传真：");
      out.print(accschemaObj != null?accschemaObj.getFax():"");
      out.write("</TD></TR>\r\n\r\n<TR>\r\n<TD width=\"40%\">");
      out.print(Labels.getPartyTypeName(inout_type));
      out.write("地址：");
      out.print(inout!=null && inout.getPartnerId()!=null && partnerService.newPartnerLocation(inout.getPartnerId().intValue(),clientId)!=null?partnerService.newPartnerLocation(inout.getPartnerId().intValue(),clientId).getName():"");
      out.write("</TD>\r\n<TD width=\"25%\">电话：");
      out.print( inout!=null && inout.getPartnerId()!=null && partnerService.findPartnerContact(inout.getPartnerId().intValue(),clientId)!=null?partnerService.findPartnerContact(inout.getPartnerId().intValue(),clientId).getPhone() :"");
      out.write("</TD>\r\n<TD width=\"35%\">邮编：");
      out.print(accschemaObj != null?accschemaObj.getCode():"");
      out.write("\r\n</TD></TR>\r\n");

		// Payment rule "1" gives cash and "2" gives cheque. Any other non-null value gives
		// "other", and a missing order or rule leaves the cell empty.
		String s="";
		if(order!=null&&order.getPaymentrule()!=null){
  		String payrule=order.getPaymentrule();
  		if (payrule.equals("1")){
      		s="现金";
  		}else{
     		if(payrule.equals("2")){
        		s="支票";
        	}else{
        		s="其他";
        	}
  		}
    }

      out.write("\r\n<TR>\r\n<TD width=\"40%\">发票类型：");
      // Only invoice rule "1" prints the VAT label. Any other value, or no order, prints the
      // ordinary-invoice label.
      out.print( order != null && order.getInvoicerule()!=null &&  order.getInvoicerule().equals("1") ? "增值税" :"普通");
      out.write("  &nbsp;&nbsp;付款方式：");
      out.print(s);
      out.write("</TD>\r\n");

    	String paymentTermStr="";
		// The term id is read as a number of days, with -1 meaning no order or no term, which
		// leaves the cell blank. So 0 prints the cash-on-delivery label, 30 the monthly label, and
		// 45 prints "45天".
		int paymentTerm=order!=null&&order.getPaymenttermId()!=null?order.getPaymenttermId().intValue():-1;
		if (paymentTerm==0){
    		paymentTermStr="现结";
    	}else if (paymentTerm==30){
    		paymentTermStr="月结";
    	}else if (paymentTerm!=-1){
    		paymentTermStr=paymentTerm+"天";
    	}
    
      out.write("\r\n<TD width=\"25%\">帐期：");
      out.print(paymentTermStr);
      out.write("</TD>\r\n<TD width=\"35%\">");

              // The salesperson cell is empty for type 1. A missing or zero salesrep id prints a
              // blank space.
              if(inout_type!=1){
            
      out.write("业务员：");

                if(order!=null&&order.getSalesrepId()!=null&&!order.getSalesrepId().equals(new Integer(0))){
                
      out.write("\r\n               ");
      out.print(SystemLookup.getUser(order.getSalesrepId()).getName());
      out.write("\r\n                ");

                }else{
                
      out.write("\r\n                &nbsp;\r\n                ");

                }
                
      out.write("\r\n                ");

            }
            
      out.write("\r\n</TD></TR>\r\n<TR>\r\n<TD colSpan=3>备注：");
      out.print( order!=null&&order.getDescription()!=null?TextUtils.escapeHtml(order.getDescription()):"" );
      out.write("</TD></TR>\r\n</TBODY></TABLE>\r\n<TABLE style=\"BORDER-COLLAPSE: collapse\" borderColor=black cellSpacing=0 cellPadding=1 width=\"98%\" border=1>\r\n<TBODY>\r\n<TR align=middle>\r\n<TD height=20 style=\"WIDTH: 10mm; TEXT-ALIGN: center\">№</TD>\r\n<TD>商品名称及规格</TD>\r\n<TD>单位</TD>\r\n<TD>&nbsp;数量&nbsp;</TD>\r\n<TD>含税单价</TD>\r\n<TD>含税金额</TD>\r\n<TD>&nbsp;&nbsp;&nbsp;&nbsp;备注&nbsp;&nbsp;&nbsp;&nbsp;</TD>\r\n</TR>\r\n\r\n");

  double tot_qty = 0;
  double tot_price = 0;
  double tot_tax = 0;

  if(inoutLines!=null){
    Map map = null;
    // Each line is a Map keyed by column name: movementqty, priceactual, name, uom_id, locator_id
    // and description.
    for(int i=0;i<inoutLines.size();i++){
      map = (Map) inoutLines.get(i);
      double price=0,qty=0;
      try{
        
      int po=100;

        // If parsing fails, the quantity and price stay at the values reached so far. A valid
        // quantity with a bad price therefore keeps the quantity and uses price 0.
        qty = new Double(map.get("movementqty").toString()).doubleValue();
        // Negative quantities print as their magnitude, so lines of -3 and 2 give a total quantity
        // of 5.
        if( qty<0 )	qty = -1 * qty;
        price = new Double(map.get("priceactual").toString()).doubleValue();
        
      }catch(Exception e){}
      // For example, a price of 12.5 with quantity 4 gives 50.00. Both totals add up the
      // magnitudes computed above.
      double amt=price*qty;
      tot_qty += qty;
      tot_price += amt;
      

      out.write("\r\n<TR>\r\n<TD height=20 style=\"WIDTH: 10mm; TEXT-ALIGN: center\">");
      out.print( i+1 );
      out.write("</TD>\r\n<TD align=center>");
      out.print(TextUtils.escapeHtml(String.valueOf(map.get("name"))));
      out.write("</TD>\r\n");

			int uom_id = 0;

			int po=100;

          // A missing or non-numeric uom_id leaves it at 0, and the unit name is then looked up
          // for id 0.
          try {
						uom_id = Integer.parseInt(map.get("uom_id").toString());
						int locator_id = Integer.parseInt( map.get("locator_id").toString() );
						LocatorObj locator = CacheManager.getLocator( new Integer(locator_id));
						po = locator!=null?locator.getWhId().intValue():0;
          } catch (Exception e){}
        
      out.write("\r\n<TD align=center>");

				out.print(CacheManager.getUomName(new Integer(uom_id)) );
				
      out.write("</TD>\r\n<TD align=center>");
      out.print(df.format(qty));
      out.write("</TD>\r\n<TD align=right>");
      // A zero price or amount prints as blank rather than 0.00.
      out.print( price>0&&inout_type!=1?df.format(price):"" );
      out.write("</TD>\r\n<TD align=right>");
      out.print(  amt>0&&inout_type!=1? df.format(amt):"");
      
      out.write("</TD>\r\n<TD align=right>");
      out.print( map.get("description")!=null?map.get("description"):"");
      out.write("</TD>\r\n</TR>\r\n");

    }
  }

      out.write('\r');
      out.write('\n');

            // Pads the table to at least seven rows, so 3 lines get 4 blank rows. No padding is
            // added when no lines were loaded.
            if(inoutLines!=null && inoutLines.size()<7){
            for(int i=0;i<7-inoutLines.size();i++){
            
      out.write("\r\n    <TR>\r\n<TD height=20 style=\"WIDTH: 10mm; TEXT-ALIGN: center\">&nbsp;</TD>\r\n<TD>&nbsp;</TD>\r\n<TD>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD></TR>\r\n");


            }
            }
            
      out.write("    \r\n<TR>\r\n<TD height=20 align=right colSpan=3>合计</TD>\r\n<TD align=center>");
      out.print( df.format(tot_qty));
      out.write("</TD>\r\n<TD align=right></TD>\r\n<TD align=right>￥");
      // Hidden for type 1, like the line prices.
      out.print(inout_type!=1?df.format(tot_price):"" );
      out.write("</TD>\r\n<TD align=right>&nbsp;</TD></TR>\r\n<TR>\r\n<TD height=20 noWrap align=middle colSpan=2>合计&nbsp;（大写）</TD>\r\n<TD colSpan=5>\r\n<TABLE cellSpacing=0 cellPadding=1 width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD>");
      // The Chinese capitals are built from the two-decimal string, so they match the figure
      // beside them. For example, 1234.5 is converted from "1234.50".
      out.print(inout_type!=1? TextUtils.toChineseAmount(df.format(tot_price)) : "");
      out.write("</TD>\r\n<TD align=right>（小写） ￥");
      out.print( inout_type!=1?df.format(tot_price):"" );
      out.write(" &nbsp;&nbsp;&nbsp;&nbsp; </TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE>\r\n<br><TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD height=20 width=\"20%\">制单人：");
      // The creator comes from the header. The reviewer cell is always left blank for handwriting.
      out.print(inout!=null?SystemLookup.getUserName(inout.getCreatedby()):"");
      out.write("</TD>\r\n<TD width=\"20%\">审核人：</TD>\r\n<TD width=\"20%\">");
      out.print( Labels.getInOutLabel(inout_type));
      out.write("人：&nbsp;</TD>\r\n<TD width=\"20%\">");
      // The carrier and customer sign-off labels appear only for type 0.
      out.print( inout_type==0? "承运人：":"");
      out.write("</TD>\r\n<TD width=\"20%\">");
      out.print(inout_type==0? "客户签收：":"");
      // The right-hand column prints the copy labels for multi-part paper vertically, two
      // characters per row.
      out.write("</TD></TR>\r\n</TBODY></TABLE></TD>\r\n<td align=\"left\">\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<TABLE width=\"100%\" height=100 valign=\"center\">\r\n<TBODY>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">白红</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">联联</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">存财</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">根务</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">&nbsp;</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">&nbsp;</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">蓝黄</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">联联</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">客签</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">户收</TD>\r\n</TR>\r\n</TBODY>\r\n</td>\r\n</TR></TBODY></TABLE></BODY></HTML>\r\n\r\n");

      }catch(Exception e){
        e.printStackTrace();
        throw new ServletException(e);
      }
    } catch (Throwable t) {
      // A SkipPageException passes silently. Any other error clears the buffered output if the
      // buffer is in use, then goes to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Always returns the page context to the factory, even after an early return or an error.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

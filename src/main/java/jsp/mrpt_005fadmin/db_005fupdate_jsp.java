/*
 * Admin maintenance page that rewrites or deletes existing sales records, for use after checking
 * that a user is logged in and resolving the client and accounting-schema ids from the session. It
 * prints four links that reload the page with different "op" values, then runs only the branch
 * whose op matches. Each branch lists rows through SqlExecutor data-access objects, changes one
 * field per row, and writes it back with updateRecord or removes it with removeById, printing a
 * progress line as it goes. Any throwable from a branch reaches the page-level catch, which
 * discards unsent output and passes the error to the page context.
 */
package jsp.mrpt_005fadmin;

import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.DocNoGenerator;
import com.taltelin.mrpt.cache.CacheRegistry;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.cache2.SalesDataAccess;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.cache3.StockCaches;
import com.taltelin.mrpt.finance.PaymentObj;
import com.taltelin.mrpt.sales.InvoiceObj;
import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.mrpt.sales.PartnerObj;
import com.taltelin.mrpt.stock.InoutObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class db_005fupdate_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared factory that hands out and later releases the page context for each request.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Looks up the EL expression factory and annotation processor once per servlet instance instead
   * of on every request.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Handles every request: sets up the page context, runs the selected repair, and always releases
   * the context in the finally block.
   */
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
      // The content type is set before the page context creates its writer, because the response
      // charset cannot change once the writer exists.
      response.setContentType("text/html;charset=gb2312");
      // Arguments in order: no error page, session required, 8192-byte output buffer, and
      // auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
    out.write('\r');
    out.write('\n');
		// A null user id stops the page here, before any data access; the return still runs the
		// finally block below.
		if (SessionHelper.requireUserId(request, response) == null) {
		return;
		}


		// Both ids are bound as query parameters in most branches, so each op only touches the
		// logged-in client's rows.
		Integer clientId = SessionHelper.requireClientId(request, response);
		Integer asId = SessionHelper.getCurrentAccSchemaId(request, response);
		
		// Defaults to an empty string, so the equals checks below never see null and an empty op
		// runs no branch.
		String op = TextUtils.getRequestParam(request, "op", "");
		 
   
    
 
out.println("clientId:"+clientId+"&nbsp;&nbsp;");
out.println("asId:"+asId+"<br>");
out.println("<a href=\"?op=updateorg\">update org by salesrep</a><br>");
out.println("<a href=\"?op=updateseq\">update documentno</a><br>");
out.println("<a href=\"?op=updateorderstatus\"> update error order(delivered not approved)</a><br>");
out.println("<a href=\"?op=deletedualinvoice\"> delete dual invoice</a><br>");
		// The services and data-access objects are fetched on every request, even when op matches
		// no branch.
		SalesDataAccess orderService = ServiceFactory.createOrderService();
		SqlExecutor orderDao = CacheLoaders.orderCache();
		SqlExecutor inoutDao = StockCaches.inoutCache();
		SqlExecutor invoiceDao = CacheLoaders.invoiceCache();


if(op.equals("deletedualinvoice")){
	out.println("deleting dual invoice...<br>");
	// Groups the client's invoices by order_id; a count above 1 marks an order with several
	// invoices.
	List all=QueryHelper.queryList("select count(order_id) num,order_id from "+invoiceDao.getTable()+" where client_id=? and as_id=?  group by order_id ",
	new Object[]{clientId,asId},5000);
	InvoiceObj invoice=null;
	int num=0;
	 int oid=0;
        
        for(int i=0;i<all.size();i++)
        {     
           Map prop=(Map)all.get(i);
           num=0;
           oid=0;
           // If either value fails to parse, num and oid stay 0 and the check below skips the row.
           try
          {
	  num= Integer.parseInt(prop.get("num").toString());
          oid=Integer.parseInt(prop.get("order_id").toString());
          }
          catch(Exception ee){}
          // an order with more than one invoice: remove one of them
          if(num>1&&oid!=0)
            {
               out.println("invoice dual:"+prop.get("order_id")+"<br>");
        	
        	// Only one invoice is looked up and removed per duplicated order on each run; an order
        	// with 3 invoices still has 2 after one pass.
        	invoice=(InvoiceObj)invoiceDao.queryValues(new String[]{"clientId","orderId"},
        	new Object[]{clientId,new Integer(oid)});
        
        	invoiceDao.removeById(invoice.getInvoiceId());
            }
	}
	out.println(" deleting dual invoice finished!<br>");
}

// Two passes over the same order list. The first approves delivered orders; the second resets the
// delivered flag of every approved order from its inouts. The second pass sees the approvals set
// by the first because both use the same objects.
if(op.equals("updateorderstatus")){
	out.println("updating order...<br>");
		List orders=(List)orderDao.listWithArgs(orderDao.selectColumnsSql()+" where client_id=? and as_id=? and created >'2006-09-25 00:00:00.0'",
		new Object[]{clientId,asId});
	
		for(int i=0;i<orders.size();i++)
		{     
		  OrderObj order=(OrderObj)orders.get(i);
		  if(order.getIsdelivered()!=null&&order.getIsdelivered().equals("Y"))
		  {
		       out.println("doing approved"+order.getOrderId()+"...:"+order.getIsapproved()+"->"+"Y"+"<br>");
		       out.flush();
		       order.setIsapproved("Y");
		       orderDao.updateRecord(order);
		       // Posting follows updateRecord, so the order is already stored as approved when
		       // postOrder runs.
		       orderService.postOrder(order.getOrderId(),0,clientId,asId);
			}
		
		}
		for(int i=0;i<orders.size();i++)
		{     
		  OrderObj order=(OrderObj)orders.get(i);
		  if(order.getIsapproved()!=null&&order.getIsapproved().equals("Y"))
		  {
			  // Orders with no matching inouts keep their delivered flag unchanged.
			  List inouts=(List)inoutDao.listWithArgs(inoutDao.selectColumnsSql()+" where client_id=? and as_id=? and order_id=?",
			  new Object[]{clientId,asId,order.getOrderId()});
			  if(inouts.size()>0)
			  {
			  	for(int j=0;j<inouts.size();j++)
			  	{
			  	     InoutObj inout=(InoutObj)inouts.get(j);
				String isdelivered="N";
				if(inout.getPosted()!=null&&inout.getPosted().equals("Y"))
				   isdelivered="Y";
				out.println("doing delivered"+order.getOrderId()+"...:"+order.getIsdelivered()+"->"+isdelivered+"<br>");
				out.flush();
				// Each inout overwrites the flag again, so the last inout wins: if the posted
				// values are Y then N, the order ends as N.
				order.setIsdelivered(isdelivered);
			        orderDao.updateRecord(order);
		                }
			  }
			}
		
		}
		out.println(" error order(delivered not approved) update finished!<br>");
	 }


// Gives every order, inout, invoice and payment of this client and schema a new document number.
// Numbers come from DocNoGenerator one call per row, in list order, and the old value is printed
// before it is overwritten.
if(op.equals("updateseq")){
	out.println("updating order...<br>");
	List orders=(List)orderDao.listWithParams(new String[]{"clientId","asId"},new Object[]{clientId,asId});
	for(int i=0;i<orders.size();i++)
	{
	  OrderObj order=(OrderObj)orders.get(i);
	  String documentno=DocNoGenerator.buildDocumentNo("order", asId);
	  out.println("doing "+order.getOrderId()+"...:"+order.getDocumentno()+"->"+documentno+"<br>");
	  out.flush();
	  order.setDocumentno(documentno);
	  orderDao.updateRecord(order);
	}
	
	out.println("updating inout...<br>");
	List inouts=(List)inoutDao.listWithParams(new String[]{"clientId","asId"},new Object[]{clientId,asId});
	for(int i=0;i<inouts.size();i++)
	{
	  InoutObj inout=(InoutObj)inouts.get(i);
 	  String documentno=DocNoGenerator.buildDocumentNo("inout", asId);
	  out.println("doing "+inout.getInoutId()+"...:"+inout.getDocumentno()+"->"+documentno+"<br>");
	  out.flush();
	  inout.setDocumentno(documentno);
	  inoutDao.updateRecord(inout);
	}
	
	out.println("updating invoice...<br>");
	List invoices=(List)invoiceDao.listWithParams(new String[]{"clientId","asId"},new Object[]{clientId,asId});
	for(int i=0;i<invoices.size();i++)
	{
	  InvoiceObj invoice=(InvoiceObj)invoices.get(i);
	  String documentno=DocNoGenerator.buildDocumentNo("invoice", asId);
	  out.println("doing "+invoice.getInvoiceId()+"...:"+invoice.getDocumentno()+"->"+documentno+"<br>");
	  out.flush();
	  invoice.setDocumentno(documentno);
	  invoiceDao.updateRecord(invoice);
	}
	out.println("updating payment...<br>");
	// The payment data-access object is fetched only inside this branch.
	SqlExecutor paymentDao = CacheRegistry.paymentCache();
	List payments=(List)paymentDao.listWithParams(new String[]{"clientId","asId"},new Object[]{clientId,asId});
	for(int i=0;i<payments.size();i++)
	{
	  PaymentObj payment=(PaymentObj)payments.get(i);
 	  String documentno=DocNoGenerator.buildDocumentNo("payment", asId);
	  out.println("doing "+payment.getPaymentId()+"...:"+payment.getDocumentno()+"->"+documentno+"<br>");
	  out.flush();
	  payment.setDocumentno(documentno);
	  paymentDao.updateRecord(payment);
	}
	out.println(" documentno update finished!<br>");
	
	 }


// Sets orgId on orders, partners and invoices to the department of their sales rep. These lists
// are filtered by client only, not by schema. Rows whose sales rep is null or 0 are skipped.
if(op.equals("updateorg")){
	
	List orders=orderService.listByClient(clientId);
	for(int i=0;i<orders.size();i++)
	{
	  OrderObj order=(OrderObj)orders.get(i);
	  Integer salesrepId=order.getSalesrepId();
	  if(salesrepId!=null&&salesrepId.intValue()!=0)
	  {
	  out.println("doing..."+salesrepId+"<br>");
	  out.flush();
	  order.setOrgId(SystemLookup.getUserDeptId(salesrepId));
	  orderDao.updateRecord(order);
	  }
	}
	
	out.println("updating partner...<br>");
	SqlExecutor partnerDao = CacheLoaders.partnerCache();
	List partners=(List)partnerDao.listByForeignKey(clientId);
	for(int i=0;i<partners.size();i++)
	{
	  PartnerObj partner=(PartnerObj)partners.get(i);
	  Integer salesrepId=partner.getSalesrepId();
	  if(salesrepId!=null&&salesrepId.intValue()!=0)
	  {
	  out.println("doing..."+salesrepId+"<br>");
	  out.flush();
	  partner.setOrgId(SystemLookup.getUserDeptId(salesrepId));
	  partnerDao.updateRecord(partner);
	  }
	}
	out.println("updating invoice...<br>");	
	List invoices=(List)invoiceDao.listByForeignKey(clientId);
	for(int i=0;i<invoices.size();i++)
	{
	  InvoiceObj invoice=(InvoiceObj)invoices.get(i);
	  Integer salesrepId=invoice.getSalesrepId();
	  if(salesrepId!=null&&salesrepId.intValue()!=0)
	  {
	  out.println("doing..."+salesrepId+"<br>");
	  out.flush();
	  invoice.setOrgId(SystemLookup.getUserDeptId(salesrepId));
	  invoiceDao.updateRecord(invoice);
	  }
	}
	
	out.println("finished!<br>");
 }
	
	

		
		
    out.write('\r');
    out.write('\n');
} catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // A buffer size of 0 means the writer is unbuffered, so there is nothing to clear.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early return after the user check.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}

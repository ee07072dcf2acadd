/*
 * Applies one invoice action, chosen by the action_type request parameter, and then sends the
 * browser either to the invoice list or back to the invoice edit page. The actions are insert,
 * update, line delete, forced delete, profit recount, creation from shipments or inouts, split,
 * merge, post, audit and reversal. Each branch calls an OrderlineDao, SalesDataAccess or the
 * invoice SqlExecutor. The local id carries the invoice to open next, and need_redirect picks the
 * list page over the edit page. When a branch has written an alert script into the buffer,
 * navigation is done by a script tag instead of an HTTP redirect. Exceptions from the branches are
 * printed and rethrown wrapped in ServletException.
 */
package jsp.mrpt.finance;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.AccessChecker;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.DocNoGenerator;
import com.taltelin.mrpt.Labels;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.cache2.OrderlineDao;
import com.taltelin.mrpt.cache2.SalesDataAccess;
import com.taltelin.mrpt.cache2.ServiceFactory;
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

public final class invoice_005fedit_005fresult_jsp extends HttpJspBase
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
      // The GB2312 content type is set before the page context and its writer are obtained, so the
      // Chinese alert text below is encoded in that charset.
      response.setContentType("text/html;charset=gb2312");
      // No error page URL, session required, an 8192-byte buffer with autoflush. The buffer
      // matters at the end, where an HTTP redirect is only used while nothing has been written to
      // it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');


// When no user id is found the page returns with no output of its own; requireUserId is handed the
// response, so any reply in that case comes from it.
Integer userId=SessionHelper.requireUserId(request,response);
if(userId==null)	return;
Integer clientId=SessionHelper.requireClientId(request,response);
int invoicetype=TextUtils.getIntParam(request,"invoicetype",0);
// Defaults to 2 and is only used in the list-page URL; the reversal branch overrides it.
int invoice_status = TextUtils.getIntParam(request,"invoice_status",2);
Integer accSchemaId = SessionHelper.getCurrentAccSchemaId(request, response);

OrderlineDao orderlineDao = ServiceFactory.createOrderlineDao();
// The return value is discarded; the call is made only for the effect of creating the service.
com.taltelin.mrpt.cache3.ServiceFactory.createStockCostService();
	String sUserID = userId.toString();
		  boolean isSuccess = false;
	String action_type = TextUtils.getRequestParam(request,"action_type","");
	int id = TextUtils.getIntParam(request,"invoice_id",0);
	boolean need_redirect = false;
	// Snapshot of free buffer space: if any branch prints an alert, getRemaining later drops below
	// this value, and that is how the end of the method chooses script navigation over
	// sendRedirect.
	int bufRemaining = out.getRemaining();
if(!sUserID.trim().equals("")&&sUserID.trim().length()>0){
	try {
		String partnerId = TextUtils.getRequestParamGbk(request,"partnerId","");
		int expire_year =TextUtils.getIntParam(request,"expire_year", 0);
		int expire_month =TextUtils.getIntParam(request,"expire_month", 0);
		int expire_day =TextUtils.getIntParam(request,"expire_day",0);
        DateHelper mDateHelper = new DateHelper();
        // The sales rep comes from salesrepId, but for invoice type 2 the partnerId parameter is
        // used instead. The same value drives the org id lookup in insert and update.
        Integer sales = new Integer(TextUtils.getIntParam(request,"salesrepId",0));
      
      if (invoicetype == 2) {
   	   sales = new Integer(TextUtils.getIntParam(request,"partnerId",0));
      	}
  
	    // The new record takes its id from new_invoice_id and a document number from
	    // DocNoGenerator for this type, rule and account schema. Afterwards id is replaced by the
	    // key insertReturningId returns, so the edit page opens on the inserted row.
	    if(action_type.equals("insert")){
        	InvoiceObj invoice = new InvoiceObj();
        	SqlExecutor invoiceCache = CacheLoaders.invoiceCache();
        	invoice.setInvoiceId(new Integer(TextUtils.getIntParam(request,"new_invoice_id",0)));//发票号
            invoice.setClientId(clientId);
            invoice.setOrgId(SystemLookup.getUserDeptId(sales));
            invoice.setAsId(SessionHelper.getCurrentAccSchemaId(request, response));
            invoice.setPartnerId(new Integer(TextUtils.getIntParam(request,"partnerId",0)));
            String issotrx= TextUtils.getRequestParam(request,"invoicerule","1");
            invoice.setIssotrx(issotrx);
            invoice.setDescription(TextUtils.getRequestParamGbk(request,"description",""));
            String documentno=DocNoGenerator.getDocumentNo("invoice",invoicetype,issotrx,accSchemaId);
            invoice.setDocumentno(documentno);
            invoice.setDoctypeId(new Integer(invoicetype));
            invoice.setSalesrepId(sales);
            invoice.setIsactive("Y");
            invoice.setCreatedby(userId);
            // Year, month and day are joined with dashes and no zero padding. When parseDashDate
            // returns null the current time is stored instead; the update branch below stores the
            // parse result as is.
            String createdate = expire_year+"-"+expire_month+"-"+expire_day;
            java.sql.Timestamp created = TextUtils.parseDashDate(createdate);
            invoice.setCreated(created!=null?created:TextUtils.now());
            
            id=(int)invoiceCache.insertReturningId(invoice);
        }
	    else if(action_type.equals("update")){ 
        	InvoiceObj invoice=null;
        	SqlExecutor invoiceCache = CacheLoaders.invoiceCache();
        	invoice = (InvoiceObj)invoiceCache.getById(new Integer(id));
        	if(invoice!=null)
        		if (!orderlineDao.isApproved(invoice)) {
	        		invoice.setPartnerId(new Integer(TextUtils.getIntParam(request,"partnerId",0)));
	 	            String issotrx= TextUtils.getRequestParam(request,"invoicerule","1");
	 	            invoice.setIssotrx(issotrx);
	 	            invoice.setDescription(TextUtils.getRequestParamGbk(request,"description",""));
		            String createdate = expire_year+"-"+expire_month+"-"+expire_day;
		            invoice.setCreated(TextUtils.parseDashDate(createdate));
				    // The documentno parameter replaces the stored number only when quota 10
				    // passes or the schema has no dept id, the value differs from the stored one,
				    // and isNumLess puts it below the next sequence number. A differing value that
				    // fails the isNumLess test produces an alert and the stored number is kept.
				    if ((!BusinessQuota.checkQuota(accSchemaId,10))&&(DocNoGenerator.hasDeptId(accSchemaId))) {	
				    } else {
					    String originDocno=TextUtils.getRequestParam(request,"documentno","");
					    String nextDocno=DocNoGenerator.nextDocNoWithSuffix("invoice", issotrx,accSchemaId);
					    if(!originDocno.equals(invoice.getDocumentno())){
					    	if(DocNoGenerator.isNumLess(originDocno,nextDocno))	invoice.setDocumentno(originDocno);
					    	else	out.println(WebScriptHelper.scriptAlertOnly(Labels.getVoucherLabel(invoicetype)+"编号不能大于当前序列值,请与管理员联系!"));
					    }
				    }
 		            // Updater, update time, sales rep and org are set on every applied update, and
 		            // updateRecord then writes the whole object back.
 		            invoice.setUpdatedby(userId);
 		            invoice.setUpdated(TextUtils.now());
		            invoice.setSalesrepId(sales);
		            invoice.setOrgId(SystemLookup.getUserDeptId(sales));
		            invoiceCache.updateRecord(invoice);
        		}
	    }
	    else if(action_type.equals("delete")){
	    	// itemlist is a comma-separated list of invoice ids, e.g. "3,5" handles 3 then 5. Each
	    	// approved one gets an alert and is kept, and the rest are deactivated for this
	    	// client. A non-numeric entry makes parseInt throw mid-loop, leaving earlier entries
	    	// already deactivated.
	    	String itemlist =TextUtils.getRequestParam(request,"itemlist","");
	        try {                
	            java.util.Vector itemVector =TextUtils.splitCommaVector(itemlist);              
	            for(int i=0;i<itemVector.size();i++){
	            	int lineId=Integer.parseInt((String)itemVector.elementAt(i));
	            	if(orderlineDao.isApprovedById(lineId, clientId))  out.println(WebScriptHelper.scriptAlertOnly("已审核发票,不能删除!"));
	            	else	orderlineDao.deactivateInvoice(lineId,clientId);
	            }
	        }catch(Exception e){
	        	throw e;
	        }    	
	        need_redirect = true;
	    }
	    else if(action_type.equals("fdelete")){ //强制删除
	    	// Quota 16 is checked before canAccess29, and each failure prints its own alert.
	    	// need_redirect is set in all three outcomes, so the list page follows even after an
	    	// alert.
	    	boolean p2 = BusinessQuota.checkQuota(accSchemaId,16); 
	    	boolean a = AccessChecker.canAccess29(request);
	        if (!p2)
	        	out.println(WebScriptHelper.scriptAlertOnly("系统静止强制删除，请与系统管理员联系!"));
	       	else if (!a) 
	        	out.println(WebScriptHelper.scriptAlertOnly("只有您具有财务总监角色才可以强制删除!"));
        	else orderlineDao.deactivateInvoice(id,clientId);
	        need_redirect = true;
	    }
	    else if(action_type.equals("cal_profit")){
	        // Recounts the invoice's line figures from id and clientId alone; no other request
	        // data is read.
	        orderlineDao.countLinesForProduct(id, clientId);
            orderlineDao.countInvoicedLines(id, clientId);
	    }
	    else if(action_type.equals("createinvoices")){ //关联发货单
	    	
	    	// Each listed line that isInvoicePending reports as pending is passed to
	    	// autoCreateInvoice. id is left as received, and the list page follows.
	    	SalesDataAccess ReceiveLineDao = ServiceFactory.createOrderService();
	    	String itemlist = TextUtils.getRequestParam(request, "itemlist", "");
	    	
 	        try {                
	            java.util.Vector itemVector =TextUtils.splitCommaVector(itemlist);              
	            for(int i=0;i<itemVector.size();i++){
	            	int lineId=Integer.parseInt((String)itemVector.elementAt(i));
	            	if(ReceiveLineDao.isInvoicePending(lineId,clientId))
	            		ReceiveLineDao.autoCreateInvoice(lineId,userId,clientId,accSchemaId);
	            }
	        }catch(Exception e){
	        	throw e;
	        }    	
	        need_redirect = true;
	    }

	    else if(action_type.equals("split")){
		    	String itemlist = TextUtils.getRequestParam(request,"itemlist","");
		        try {                
		            java.util.Vector itemVector =TextUtils.splitCommaVector(itemlist);              
		            // Only the first id in itemlist is copied, and the copy's id becomes the page
		            // to open; an empty list leaves id unchanged.
		            if (itemVector.size()>0) 
		            	id=orderlineDao.copyInvoice(Integer.parseInt((String)itemVector.elementAt(0)),userId,clientId,accSchemaId);	            
		        }catch(Exception e){
		        	throw e;
		        }    	
		    }
	    else if (action_type.equals("merge")) {	    	
		    	String itemlist = TextUtils.getRequestParam(request,"itemlist","");
		        try {                
		        	// The merged invoice's id replaces id, and its line counts are refreshed only
		        	// when that id is positive.
		        	id=orderlineDao.mergeInvoices(TextUtils.splitCommaVector(itemlist),userId,clientId,accSchemaId);	    
		            if(id>0){
		            	orderlineDao.countInvoicedLines(id, clientId);
 		            	orderlineDao.countLinesForProduct(id, clientId);
		            }
		        }catch(Exception e){
		        	throw e;
		        }    	
	    }
	    else if(action_type.equals("createinvoice")){
	    	String itemlist = TextUtils.getRequestParam(request,"itemlist","");
	        try {                
	        	// The invoice built from the listed inouts becomes the one the edit page opens.
	        	id=orderlineDao.createInvoiceFromInouts(TextUtils.splitCommaVector(itemlist),userId.intValue(),clientId.intValue(),accSchemaId);				    
	        }catch(Exception e){
	        	throw e;
	        }    	            	
	    }
 	    else if(action_type.equals("post")){
       	    int is_pir=0;	       
       	   // Approval is attempted only when quota 17 and level-2 access both pass. Posting then
       	   // depends on the stored approval state from isApprovedById, so an invoice approved
       	   // earlier is posted here as well, and an unapproved one gets an alert.
       	   if (BusinessQuota.checkQuota(accSchemaId,17) && AccessChecker.checkLevelAccess(request,response, 2)) 
	            	orderlineDao.approveInvoice(id,userId.intValue(),clientId.intValue()); 
             if(orderlineDao.isApprovedById(id,clientId))
             	orderlineDao.postInvoice(id,userId.intValue(),clientId.intValue(),SessionHelper.getCurrentAccSchemaId(request, response));
       	     else
           		out.println(WebScriptHelper.scriptAlertOnly("发票未审核,不能开票!"));
       	}
	    else if(action_type.equals("audit")){
		        // Level-2 access is required to approve; without it only an alert is written and
		        // the edit page follows.
		        if (AccessChecker.checkLevelAccess(request,response, 2)) 
		            	orderlineDao.approveInvoice(id,userId.intValue(),clientId.intValue());		        
		    	else out.println(WebScriptHelper.scriptAlertOnly("财务总监或财务才能审核!"));
	    }
  	    else if(action_type.equals("hong")){              
		     // After the reversal, the list page is opened with invoice_status 1 rather than the
		     // status sent in.
		     orderlineDao.createReversal(id,userId.intValue(),clientId,accSchemaId);
			 invoice_status = 1;
			 need_redirect = true;
	    }

		// The list URL is the default; unless a branch set need_redirect, it is replaced by the
		// edit URL for the current id. For example, insert ends on invoice_edit.jsp with the new
		// invoice_id.
		String url=request.getContextPath() + "/mrpt/finance/invoice_list.jsp?invoicetype="+invoicetype+"&invoice_status="+invoice_status;
		if(!need_redirect) url=request.getContextPath() + "/mrpt/finance/invoice_edit.jsp?invoicetype="+invoicetype+"&invoice_id="+id;
		// Less free buffer space than at the snapshot means an alert was written. In that case a
		// script changes location.href so the alert shows before navigation; otherwise a plain
		// HTTP redirect is sent.
		if(out.getRemaining()<bufRemaining) out.println("<script>location.href='"+url+"';</script>");
     	else response.sendRedirect(url);


   }catch(Exception niex){
	// The stack trace goes to standard output, and the wrapped exception reaches the outer catch,
	// which passes it to handlePageException.
	niex.printStackTrace(System.out);
	throw new ServletException(niex);
   }
 }
    } catch (Throwable t) {
      // SkipPageException is passed over silently. Any other throwable first clears buffered
      // output, if there is a buffer, so the error page does not follow partial content.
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

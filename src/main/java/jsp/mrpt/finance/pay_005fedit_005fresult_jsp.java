/*
 * Applies one payment action chosen by action_type, then sends the browser to the payment list or
 * to the payment's edit page. insert creates a payment from the form fields, and update rewrites
 * an existing payment of the same client that is not approved. delete deactivates each listed
 * payment that is not approved, audit and post move a payment through approval and posting, and
 * hong asks PaymentDao for a reversal. Refused steps write a script alert and set alerted, which
 * switches the final navigation from a server redirect to a script redirect so the alert is shown
 * first; paymenttype is carried into both return addresses.
 */
package jsp.mrpt.finance;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.AccessChecker;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.DocNoGenerator;
import com.taltelin.mrpt.Labels;
import com.taltelin.mrpt.cache.CacheRegistry;
import com.taltelin.mrpt.cache.PaymentDao;
import com.taltelin.mrpt.cache2.OrderlineDao;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.finance.PaymentObj;
import com.taltelin.system.SessionHelper;

import java.util.Vector;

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

public final class pay_005fedit_005fresult_jsp extends HttpJspBase implements JspSourceDependent {
  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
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
      response.setContentType("text/html;charset=gb2312");
      pageContext = jspFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');

    //先判断权限
    Integer userIdObj = SessionHelper.requireUserId(request,response);
    if( userIdObj == null ) return;
    Integer clientIdObj = SessionHelper.requireClientId(request,response);

    Integer asIdObj = SessionHelper.getCurrentAccSchemaId(request,response);
    int asId = asIdObj.intValue(); 

    int paymenttype=TextUtils.getIntParam(request, "paymenttype",   0  ); 

    // Payment rules come from the cache package's PaymentDao, while the isLineReserved check used
    // by audit and post comes from the cache2 OrderlineDao.
    PaymentDao mainSerie = com.taltelin.mrpt.cache.ServiceFactory.createPaymentDao();
	OrderlineDao orderlineService = ServiceFactory.createOrderlineDao();

    String userId=userIdObj.toString();
    int doctypeId=0;
    String action_type = TextUtils.getRequestParam(request, "action_type",  ""   ); 

    // payment_id is the payment to update, audit, post or reverse; insert replaces it with the new
    // id so the redirect opens the new payment.
    int main_id=TextUtils.getIntParam(request, "payment_id",   0  );
    boolean toList=false;
    boolean alerted=false;
    if( userId==null || userId.trim().length()<=0 ) return;  
    try{

        String partnerId=TextUtils.getRequestParamGbk(request, "partnerId",  ""  );

        if( action_type.equals("insert") ) {
                     PaymentObj borderhead = new PaymentObj();

                     SqlExecutor glHeadService = (SqlExecutor)CacheRegistry.paymentCache();
                     // The id is taken from the payment cache before the insert, and the document
                     // number from the payment sequence of the current account schema.
                     borderhead.setPaymentId(glHeadService.getNextId());
                     borderhead.setClientId(clientIdObj);        
                     borderhead.setOrgId(SessionHelper.getDeptId2(request)); 
                     borderhead.setAsId(SessionHelper.getCurrentAccSchemaId(request,response));
                     borderhead.setDoctypeId(new Integer(paymenttype));
                     borderhead.setPartnerId( new Integer(TextUtils.getIntParam(request, "partnerId",     0 )));

                     String dependencyId = "payment";
                     String documentno = DocNoGenerator.buildDocumentNo(dependencyId, asIdObj);
                      borderhead.setDocumentno(documentno);
                     
                     borderhead.setCreditcardnumber(TextUtils.getRequestParam(request, "creditcardnumber",  "" ));

                     try {
	                     float mamount = new Float(TextUtils.getRequestParam(request, "payamt",  "0.0" )).floatValue(); 
	                     float totamount = new Float(TextUtils.getRequestParam(request, "sumMoney",  "0.0" )).floatValue(); 

                     borderhead.setPayamt(new Float(mamount));
                     borderhead.setOverunderamt(new Float(TextUtils.getRequestParam(request, "overunderamt",  "0.0"  )));
                     // The over/under amount read from the form is replaced by the total's
                     // absolute value minus the paid amount, e.g. sumMoney -500 and payamt 300
                     // give 200. A non-numeric amount ends the request with a ServletException.
                     mamount = Math.abs(totamount) - mamount;
                     borderhead.setOverunderamt(new Float(mamount));
                     }catch(Exception e) { throw new ServletException(e); }

                     borderhead.setIsactive("Y");
                     borderhead.setCreatedby( userIdObj);
                     borderhead.setCreated(TextUtils.now());
                     borderhead.setOprocessing(TextUtils.getRequestParam(request, "popup_invoices",  ""   )); 
                     borderhead.setBankaccountId(new Integer(TextUtils.getIntParam(request, "bankaccountId", 0)));
                     // Payment type 0 is stored as a receipt and any other type as not a receipt.
                     if( paymenttype==0 ) {
                        borderhead.setIsreceipt("Y");
                     }else {
                        borderhead.setIsreceipt("N");
                     }

                     Long new_recordid = Long.valueOf(glHeadService.insertReturningId(borderhead));
                     main_id = new_recordid.intValue();
        
       }else if( action_type.equals("update") ){
             
             SqlExecutor glHeadService = (SqlExecutor)CacheRegistry.paymentCache();
             PaymentObj borderhead=(PaymentObj)glHeadService.findOne(new Integer(main_id));
             // Only an existing payment of the session's client that is not yet approved is
             // changed; otherwise nothing is saved and the browser still returns to the edit page.
             if( borderhead!=null && clientIdObj.equals(borderhead.getClientId()) && !mainSerie.isApproved(borderhead) ){
	             
	             borderhead.setPartnerId( new Integer(TextUtils.getIntParam(request, "partnerId",     0 )));
                 // When hasDeptId is false, a typed document number is kept only if it differs
                 // from the stored one and isNumLess holds against the next sequence number;
                 // otherwise an alert is written and the old number stays while the other fields
                 // are still saved. When hasDeptId is true the typed value is stored as given.
                 if( !DocNoGenerator.hasDeptId(asIdObj) ) {
	                 String documentid=TextUtils.getRequestParam(request, "documentno",    ""     );
	                 String newdocumentid=DocNoGenerator.nextDocNo("payment", asIdObj);
	                 if( !documentid.equals(borderhead.getDocumentno()) ) {
	                    if( DocNoGenerator.isNumLess(documentid,newdocumentid)) {
	                       borderhead.setDocumentno(documentid);
	                    }else {
	                       out.println(WebScriptHelper.scriptAlertOnly(Labels.getReceiptLabel(paymenttype)+"单编号不能大于当前序列值,请与管理员联系!")); alerted=true;
	                    }
	                 }
                 }else {
		         borderhead.setDocumentno(TextUtils.getRequestParam(request, "documentno",  "" ));
                 }
                         borderhead.setCreditcardnumber(TextUtils.getRequestParam(request, "creditcardnumber",  "" ));

                         try {
		                     float mamount = new Float(TextUtils.getRequestParam(request, "payamt",  "0.0" )).floatValue(); 
		                     float totamount = new Float(TextUtils.getRequestParam(request, "sumMoney",  "0.0" )).floatValue(); 
	                         borderhead.setPayamt(new Float(mamount));
	                         borderhead.setOverunderamt(new Float(TextUtils.getRequestParam(request, "overunderamt",  "0.0"  )));
	                         mamount = Math.abs(totamount) - mamount;
	                         borderhead.setOverunderamt(new Float(mamount));
                         }catch(Exception e) { throw new ServletException(e); }
		              
		              borderhead.setOprocessing(TextUtils.getRequestParam(request, "popup_invoices",  ""   )); 
		              borderhead.setBankaccountId(new Integer(TextUtils.getIntParam(request, "bankaccountId", 0)));
		              glHeadService.updateRecord(borderhead);
            }
       }else if( action_type.equals("delete") ){
            // Approved payments in the list are skipped with an alert and the rest are
            // deactivated; either way the browser returns to the list.
            Vector itemarray = TextUtils.splitCommaVector(TextUtils.getRequestParam(request, "itemlist",  "" ));

            int rightnowid=0;
            for(int anindex=0; anindex<itemarray.size(); anindex++) {
                rightnowid=Integer.parseInt((String)itemarray.elementAt(anindex));
                if( mainSerie.isApprovedById(rightnowid,clientIdObj)) {
                    //不让修改
					
					out.println(WebScriptHelper.scriptAlertOnly("已审核付款,不能删除!")); alerted=true;
                    continue;
                }
                mainSerie.deactivatePayment(rightnowid,clientIdObj);
            }
            toList=true;	
       }else if( action_type.equals("audit") ){
			// Audit needs level-2 access and a true isLineReserved result for this payment; if
			// either fails, an alert is written and the payment stays unapproved.
			if( !AccessChecker.checkLevelAccess(request,response, 2) ){
                out.println(WebScriptHelper.scriptAlertOnly("财务总监或财务才能审核!")); alerted=true;
            }else if( orderlineService.isLineReserved(main_id, userIdObj, clientIdObj) ) {
	            mainSerie.approvePayment(main_id, userIdObj.intValue(), clientIdObj.intValue());
	        }else {
				out.println(WebScriptHelper.scriptAlertOnly("发票未过帐,请先过帐!")); alerted=true;
            }	
       }else if( action_type.equals("post") ){
	        		       
            // With checkQuota(asIdObj, 18) and level-2 access, post first approves the payment the
            // same way audit does, so one request can approve and post it. The checks after that
            // refuse an already posted payment, post an approved one, and raise an alert for one
            // still unapproved.
            if( BusinessQuota.checkQuota(asIdObj, 18) && AccessChecker.checkLevelAccess(request,response, 2) ) {
               if( orderlineService.isLineReserved(main_id, userIdObj, clientIdObj) ) {
		              mainSerie.approvePayment(main_id, userIdObj.intValue(), clientIdObj.intValue());
		       }else {
				      out.println(WebScriptHelper.scriptAlertOnly("发票未过帐,请先过帐!")); alerted=true;
                       }	
	        }
            if( mainSerie.isPaymentPosted(main_id, clientIdObj)) {
            	out.println(WebScriptHelper.scriptAlertOnly("付款单已过帐,不能重复过帐!")); alerted=true;
		    }else if( mainSerie.isApprovedById(main_id,clientIdObj)) {
                    mainSerie.postPayment(main_id, userIdObj.intValue(), clientIdObj.intValue(), SessionHelper.getCurrentAccSchemaId(request,response));
             }else {
                    //不让修改
					out.println(WebScriptHelper.scriptAlertOnly("付款单未审核,不能过帐!")); alerted=true;
             }
       }else if( action_type.equals("hong") ){

             // The reversal is left entirely to PaymentDao, and the browser then returns to the
             // list.
             mainSerie.createReversal(main_id, userIdObj.intValue(), clientIdObj, asIdObj);
             toList=true;		
        }

        // Any action other than delete and hong, including an unknown one, returns to the edit
        // page of main_id.
        String retStr = (request.getContextPath()+"/mrpt/finance/pay_list.jsp?paymenttype="+paymenttype );
        if(  !toList ){
            retStr = (request.getContextPath()+"/mrpt/finance/pay_edit.jsp?paymenttype="+paymenttype+"&payment_id="+main_id);
        }
        // After an alert a script redirect is used, because sendRedirect would replace the page
        // before the alert could run. Without alerts, sendRedirect works because only two
        // characters sit in the 8192-byte buffer and the response is not yet committed.
        if( alerted ){
            out.println("<script>location.href='"+retStr+"';</script>");
        }else {
            response.sendRedirect( retStr);
        }

    }catch(Exception e) {
          // Errors are printed and rethrown as ServletException for the page's error handling.
          e.printStackTrace(System.out);
          throw new ServletException(e);

    }

    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      jspFactory.releasePageContext(_jspx_page_context);
    }
  }
}

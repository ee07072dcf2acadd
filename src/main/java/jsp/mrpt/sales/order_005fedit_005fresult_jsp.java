/*
 * Handles the form posts for sales documents. It reads the session's user, client and accounting
 * schema, then runs exactly one branch chosen by the action_type request parameter through the
 * order, order-line, partner, stock-cost and movement services created for each request. Insert
 * and update build or load an OrderObj and save it through the order cache. Audit, settle and the
 * three production actions post records and then re-run cost updates, and the other actions hand
 * off to a single service call. Most branches end in a redirect to the order edit page, or to the
 * order list when go_p is 1, so the page itself writes only script alerts. Any exception inside
 * the action block is printed and rethrown as a ServletException, which the outer handler passes
 * to the page context.
 */
package jsp.mrpt.sales;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.mrpt.AccessChecker;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.DocNoGenerator;
import com.taltelin.mrpt.Labels;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.cache2.OrderlineDao;
import com.taltelin.mrpt.cache2.PartnerService;
import com.taltelin.mrpt.cache2.SalesDataAccess;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.cache3.InoutService;
import com.taltelin.mrpt.cache3.MovementService;
import com.taltelin.mrpt.cache3.ProductCostService;
import com.taltelin.mrpt.cache3.StockCostService;
import com.taltelin.mrpt.msg.MsgDao;
import com.taltelin.mrpt.msg.MsgDaoFactory;
import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.mrpt.sales.OrderlineObj;
import com.taltelin.mrpt.sales.PartnerContactObj;
import com.taltelin.mrpt.sales.PartnerLocationObj;
import com.taltelin.mrpt.stock.InoutObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.SkipPageException;

public final class order_005fedit_005fresult_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared factory that supplies the page context at the start of each request and takes it back
   * in the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Caches the EL expression factory and the annotation processor from the servlet context once,
   * when the page is initialised.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Sets up the page objects, checks the session, dispatches on action_type and ends with a
   * redirect or an early return. An empty or unknown action_type matches no branch and only
   * redirects to the edit page.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // The gb2312 content type is set before the page context and writer are created, so the
      // script alerts below are encoded with it.
      response.setContentType("text/html;charset=gb2312");
      // Requests a session-backed context with an 8192-byte auto-flushing buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write('\r');
out.write('\n');
// When requireUserId yields null, the page returns at once and writes nothing else to the
// response.
Integer session_user_id = SessionHelper.requireUserId(request, response);
if (session_user_id == null) {
        return;
}
Integer session_client_id = SessionHelper.requireClientId(request, response);
Integer session_as_id = SessionHelper.getCurrentAccSchemaId(request, response);
// The warehouse id is needed only by the draw, proassemble and assemble branches.
int session_warehouse_id = BusinessQuota.getWarehouseId(session_client_id, session_as_id);
SalesDataAccess salesData = ServiceFactory.createOrderService();
PartnerService partnerData = ServiceFactory.createPartnerLocationService();
OrderlineDao orderlineData = ServiceFactory.createOrderlineDao();
StockCostService costEngine = com.taltelin.mrpt.cache3.ServiceFactory.createStockCostService();
ProductCostService productData = com.taltelin.mrpt.cache3.ServiceFactory.createProductCostService();
MovementService movementCommand = com.taltelin.mrpt.cache3.ServiceFactory.createMovementService();
int row = 0;


String user_id = session_user_id.toString();

// Defaults to "", which matches no branch, so the request falls through to the redirect.
String action_type =TextUtils.getRequestParam(request, "action_type", "");
int order_id =TextUtils.getIntParam(request, "order_id", 0);


// The same partnerId parameter is also read as a GBK string at 118, and for some order types it is
// read again as the sales rep.
int partner_id = TextUtils.getIntParam(request,"partnerId",0);
int go_p = 0;
int order_type =TextUtils.getIntParam(request, "ordertype", 0);

if (user_id!=null && user_id.trim().length()>0) {

try {
String partner_code=TextUtils.getRequestParamGbk(request,"partnerId","");
int expireyear=TextUtils.getIntParam(request,"expire_year",0);
int expiremonth=TextUtils.getIntParam(request,"expire_month",0);
int expireday =TextUtils.getIntParam(request,"expire_day",0);
Integer salesrep = new Integer(TextUtils.getIntParam(request,"salesrepId",0));
// For order types 3, 5 and 6 the sales rep is the partnerId value. Example: ordertype 5 with
// partnerId 42 gives salesrep 42, and the org id is then looked up as user 42's department.
if (order_type==3 || order_type==5 || order_type==6) salesrep = new Integer(TextUtils.getIntParam(request,"partnerId",0));
DateHelper cal = new DateHelper();

if (action_type.equals("insert")) {     //新建记录

		// When over the daily quota, nothing is saved and go_p is set to 1, so the user is sent to
		// the order list instead of the edit page.
		if(!BusinessQuota.isWithinDailyQuota(request, response))
		{
		out.println(WebScriptHelper.scriptAlertOnly("已超过业务量许可,请与管理员联系!"));
		go_p = 1;
		}
		else{
        OrderObj order = new OrderObj();
		SqlExecutor cache = CacheLoaders.orderCache();
		// Only a provisional id; the stored id comes back from insertReturningId at 180 and
		// replaces order_id.
		int new_order_id =TextUtils.getIntParam(request,"new_order_id", 0);
		order.setOrderId(new Integer(new_order_id));

		order.setClientId(session_client_id);

		// Type 6 orders use the salesrep value itself as the org id, while every other type uses
		// that user's department id.
		order.setOrgId(order_type==6? salesrep: SystemLookup.getUserDeptId(salesrep));
		order.setAsId(session_as_id);
		order.setDoctypeId(new Integer(order_type));
		order.setPartnerId(new Integer(partner_id));
		// The document number comes from the "order" sequence of the current accounting schema.
		order.setDocumentno(DocNoGenerator.buildDocumentNo("order", session_as_id));
		order.setSalesrepId(salesrep);
		order.setIsactive("Y");
		order.setCreatedby(session_user_id);
		order.setCreated(TextUtils.now());
		order.setInvoicerule(TextUtils.getRequestParam(request,"invoicerule","1"));
		order.setPaymentrule(TextUtils.getRequestParam(request,"paymentrule","1"));
		// A missing paymentterm_id falls back to 30.
		order.setPaymenttermId(new Integer(TextUtils.getIntParam(request,"paymentterm_id", 30)));
		order.setGrandtotal(new Float(0));
		order.setDatepromised(TextUtils.parseDateOrNow(TextUtils.getRequestParam(request, "datepromised", "")));
		String date_promised = expireyear + "-" + expiremonth +"-" +expireday;
		order.setDescription(TextUtils.getRequestParamGbk(request,"description",""));
		// If prepay cannot be parsed, the error is printed, prepay stays unset and the insert
		// still goes ahead.
		try {
		  order.setPrepay(new Float(TextUtils.getFloatParam(request, "prepay", 0F)));
		} catch (Exception ex) {
		  ex.printStackTrace(System.out);
		}

        String partner_addr = TextUtils.getRequestParamGbk(request, "partner_addr", "");
        int location_id = TextUtils.getIntParam(request, "partner_location_id", 0);
        // On insert, the address is saved only when text was typed and no existing location was
        // chosen (location_id 0). Update at 242 saves it when either condition holds.
        if (!partner_addr.equals("") && location_id==0) {
          PartnerLocationObj location = null;
          PartnerContactObj contact = null;
          location = new PartnerLocationObj();
          contact = new PartnerContactObj();
          location.setPartnerLocationId(new Integer(location_id));
          location.setName(partner_addr);
          contact.setPartnerContactId(new Integer(TextUtils.getIntParam(request, "partner_con_id", 0)));
          contact.setName(TextUtils.getRequestParamGbk(request, "partner_contact", ""));
          contact.setPhone(TextUtils.getRequestParam(request, "partner_phone", ""));

          partnerData.saveOrderAddress(partner_id, session_client_id, session_user_id,
                                       location, contact);
        }

		// The redirect uses the returned id. A result of 0 or less skips the notifications and
		// leads to the edit page with that id.
		order_id=(int)cache.insertReturningId(order);
		if(order_id>0)
		{
        // Any nonzero value opens the notification block, but a channel sends only when its flag
        // is exactly 1. Example: msg_status=2 with mobile_status=0 loops over the users and sends
        // nothing.
        int send_sms = TextUtils.getIntParam(request,"msg_status",0);
        int send_cell = TextUtils.getIntParam(request,"mobile_status",0);
		//发送msg
			if (send_sms != 0 || send_cell != 0) {
			GroupDao community = CommunityFactory.createCommunityService();
			MsgDao msg = MsgDaoFactory.createDao();

			String order_msg="新订单:";
			if(partner_id !=0)
			order_msg=order_msg+partnerData.getPartnerName(partner_id);
			order_msg+=" 请及时审核!";
			// Recipients are the users reachable for the new order's client and org. A null list
			// sends nothing.
			List user_list =AccessChecker.listAccessibleUsersByDept(order.getClientId(),order.getOrgId(), session_as_id);
				if(user_list!=null)
				{
				for(int i=0;i<user_list.size();i++)
				{
				Integer user = (Integer)user_list.get(i);
				if (send_sms==1)
				community.insertMemoContent(session_user_id,user,session_client_id,order_msg);
				if (send_cell==1)
				msg.addRecordTimed(session_user_id,user.toString() , session_client_id , order_msg, 0, 0, 0, 0, null);
				}
				}

			}


		}
		}
}
else if (action_type.equals("update")) {  //修改记录
SqlExecutor cache = CacheLoaders.orderCache();
   OrderObj order = (OrderObj)cache.getById(new Integer(order_id));
   // An order that is missing, belongs to another client or is already posted is left unchanged
   // with no alert, and the request still redirects to the edit page.
   if(order!=null && session_client_id.equals(order.getClientId()) && !salesData.isPosted(order)){
   order.setPartnerId(new Integer(TextUtils.getIntParam(request, "partnerId", 0)));
    // The number can be edited only when hasDeptId is false. A changed number is kept only if
    // isNumLess says it is below the next sequence value; otherwise an alert is shown, the old
    // number stays and the other fields are still saved.
    if (!DocNoGenerator.hasDeptId(session_as_id)) {
       String documentno = TextUtils.getRequestParam(request, "documentno", "");
       String next_documentno = DocNoGenerator.nextDocNo("order",session_as_id);
       if (!documentno.equals(order.getDocumentno())) {
          if (DocNoGenerator.isNumLess(documentno, next_documentno)) {
             order.setDocumentno(documentno);
          }
          else out.println(WebScriptHelper.scriptAlertOnly(Labels.getSalesTypeName(order_type) + "单编号不能大于当前序列值,请与管理员联系!"));
       }
    }
    order.setOrgId(order_type==6? salesrep: SystemLookup.getUserDeptId(salesrep));
    order.setSalesrepId(salesrep);
    order.setInvoicerule(TextUtils.getRequestParam(request,"invoicerule","1"));
    order.setPaymentrule(TextUtils.getRequestParam(request,"paymentrule","1"));
    order.setPaymenttermId(new Integer(TextUtils.getIntParam(request,"paymentterm_id", 30)));
    order.setDescription(TextUtils.getRequestParamGbk(request,"description",""));
    order.setDatepromised(TextUtils.parseDateOrNow(TextUtils.getRequestParam(request, "datepromised", "")));
    try {
       order.setPrepay(new Float(TextUtils.getFloatParam(request, "prepay", 0F)));
     } catch (Exception ex) {
       ex.printStackTrace(System.out);
    }
    String partner_addr = TextUtils.getRequestParamGbk(request, "partner_addr", "");
    int location_id = TextUtils.getIntParam(request, "partner_location_id", 0);
    if (!partner_addr.equals("") || location_id!=0) {
       PartnerLocationObj location = null;
       PartnerContactObj contact = null;
       location = new PartnerLocationObj();
       contact = new PartnerContactObj();
       location.setPartnerLocationId(new Integer(location_id));
       location.setName(partner_addr);
       contact.setPartnerContactId(new Integer(TextUtils.getIntParam(request, "partner_con_id", 0)));
       contact.setName(TextUtils.getRequestParamGbk(request, "partner_contact", ""));
       contact.setPhone(TextUtils.getRequestParam(request, "partner_phone", ""));
       partnerData.saveOrderAddress(partner_id, session_client_id, session_user_id, location, contact);
    }
    // One updateRecord call writes every field set above, together with the new partner.
    cache.updateRecord(order);
   }
}
else if (action_type.equals("delete")) {
   // itemlist holds comma-separated order ids. A non-numeric entry makes parseInt throw, which
   // reaches the catch at 451 after the earlier ids have already been deactivated.
   Vector orderlist = TextUtils.splitCommaVector(TextUtils.getRequestParam(request,"itemlist",""));
   for (int i=0;i<orderlist.size();i++) {
      int orderid = Integer.parseInt((String)orderlist.elementAt(i));
      // Posted or closed orders are skipped with an alert each, and the rest of the list is still
      // processed.
      if(!salesData.isOrderPosted(orderid, session_client_id) && !salesData.isOrderClosed(orderid, session_client_id)){
      	 salesData.deactivateOrder(orderid, session_client_id);
      }
      else out.println(WebScriptHelper.scriptAlertOnly("已审核订单,不能删除!"));
   }
   // After deletion the user goes to the list page, because the edited order no longer applies.
   go_p=1;
}
//强制删除订单
else if (action_type.equals("fdelete")) {
   // Forced delete needs quota flag 16 and canAccess22. It does not check posted or closed state.
   boolean allow_del = BusinessQuota.checkQuota(session_as_id, 16);
   boolean superuser = AccessChecker.canAccess22(request);
   if (!allow_del) out.println(WebScriptHelper.scriptAlertOnly("系统静止强制删除，请与系统管理员联系!"));
   else if (!superuser) out.println(WebScriptHelper.scriptAlertOnly("只有您具有销售总监角色才可以强制删除!"));
   else salesData.deactivateOrder(order_id, session_client_id);
   go_p=1;
}
//审核订单
else if (action_type.equals("audit")) {
   // Stays 0 unless postOrder succeeds. Cost updates, invoice posting, the inout redirect and
   // notifications all depend on it.
   int rows = 0;
   OrderObj audit_order = (OrderObj) CacheLoaders.orderCache().getById(new Integer(order_id));
   // The stored doctype is used first. The request's ordertype applies only when the order is
   // missing or has no doctype.
   int audit_type = audit_order!=null && audit_order.getDoctypeId()!=null? audit_order.getDoctypeId().intValue(): order_type;
   // Example: type 6 gives level 3, types 2 to 5 give 0, and type 1 keeps level 1.
   int order_level = audit_type==6? 3: (audit_type>1? 0: audit_type);
   if (!AccessChecker.checkLevelAccess(request, response, order_level)) {
     String alarmmsg = "销售总监或销售经理才能审核!";
     if (order_level==1) alarmmsg = "销售总监或采购经理才能审核!";
     else if (order_level==3) alarmmsg = "销售总监或生产经理才能审核!";
     out.println(WebScriptHelper.scriptAlertOnly(alarmmsg));
   }
   else {
     SqlExecutor cache = CacheLoaders.orderCache();
     OrderObj tmp_porder = (OrderObj) cache.getById(new Integer(order_id));
     // Auditing requires an order of this client with a nonzero partner; otherwise an alert asks
     // for the partner to be chosen.
     if(tmp_porder!=null && session_client_id.equals(tmp_porder.getClientId()) && tmp_porder.getPartnerId()!=null && tmp_porder.getPartnerId().intValue()!=0){
        if(salesData.isOrderPosted(order_id, session_client_id)){
       	  out.println(WebScriptHelper.scriptAlertOnly("已审核订单,不能重复审核!"));
        }
        else{
          // postOrder returns a row count; stock costs are re-evaluated only when it is positive.
          rows = salesData.postOrder(order_id, session_user_id, session_client_id, SessionHelper.getCurrentAccSchemaId(request, response));
//重新评估成本
    if (rows>0) {
      costEngine.updateStorageByOrder(order_id, request, response);
    }

          // This test uses the request's order_type, not audit_type. countOrderLines' result is
          // passed as the first argument to both invoice calls.
          if (rows>0 && order_type==5) {
             int lines = orderlineData.countOrderLines(order_id);
             orderlineData.approveInvoice(lines, session_user_id.intValue(), session_client_id.intValue());
             orderlineData.postInvoice(lines, session_user_id.intValue(), session_client_id.intValue(), SessionHelper.getCurrentAccSchemaId(request, response));
          }
        }
     }else{
	    out.println(WebScriptHelper.scriptAlertOnly("请选择" +  Labels.getPartyTypeName(order_type) + "!"));
	 }
   }
   // With quota flag 22 and exactly one inout found (newest first, up to 10), control moves to the
   // inout posting page. The return there also skips the notifications below.
   if (rows>0) {
      if (BusinessQuota.checkQuota(session_as_id, 22)) {
          InoutService inout_cmd = com.taltelin.mrpt.cache3.ServiceFactory.createInoutService();
          List asn = inout_cmd.queryInoutsByOrder(session_client_id.intValue(), session_as_id.intValue(), 0, order_id, "", "", "created","desc",0,1,10);
          if (asn.size()==1) {
             InoutObj asn_one = (InoutObj)asn.get(0);
             String post_jsp = "/mrpt/stock/inout_edit_result.jsp?action_type=post&inout_id="+asn_one.getInoutId()+"&autoinout=1&inouttype=0";
             response.sendRedirect(request.getContextPath()+post_jsp);
             return;
          }
      }
      int send_sms = TextUtils.getIntParam(request,"msg_status",0);
      int send_cell=TextUtils.getIntParam(request,"mobile_status",0);
	//发送msg
      if (send_sms != 0 || send_cell != 0) {
	 GroupDao community = CommunityFactory.createCommunityService();
	 MsgDao msg = MsgDaoFactory.createDao();
	 String order_msg="待处理订单:";
	 if(partner_id !=0)
	 order_msg = order_msg + partnerData.getPartnerName(partner_id);
	 order_msg+=" 请及时处理!";
	 // Audit notices go to every user reachable for the client and schema, not just one department
	 // as on insert.
	 List user_list =AccessChecker.listAccessibleUsers(session_client_id, session_as_id);
	 if(user_list!=null) {
	 for(int i=0;i<user_list.size();i++) {
	 Integer user = (Integer)user_list.get(i);
	 if (send_sms==1)
         community.insertMemoContent(session_user_id,user,session_client_id,order_msg);
	 if (send_cell==1)
         msg.addRecordTimed(session_user_id,user.toString() , session_client_id , order_msg,0, 0, 0, 0, null);
	 }
	 }
      }
   }
}
else if (action_type.equals("settle")) {
   // Settling applies only to order_type 2; other types reach the redirect unchanged.
   if (order_type==2) {
     SqlExecutor cache = CacheLoaders.orderCache();
     OrderObj porder = (OrderObj) cache.getById(new Integer(order_id));
     // If the order is missing, getClientId throws, the error is printed here, and settleOrder
     // below still runs.
     try {
	if (session_client_id.equals(porder.getClientId())) {
	porder.setPrepay(new Float(TextUtils.getFloatParam(request, "prepay", 0F)));
	cache.updateRecord(porder);
	}
     } catch (Exception ex) {
        ex.printStackTrace(System.out);
     }

     salesData.settleOrder(order_id, session_user_id.intValue(), session_client_id.intValue(), SessionHelper.getCurrentAccSchemaId(request, response), request, response);
	// With quota flag 19 and exactly one inout for the order, the user is sent straight to its
	// print page.
	if (BusinessQuota.checkQuota(session_as_id, 19)) {
         InoutService inout_cmd = com.taltelin.mrpt.cache3.ServiceFactory.createInoutService();
         List asn = inout_cmd.queryInoutsByOrder(session_client_id.intValue(), session_as_id.intValue(), 0, order_id, "", "", "created","desc",0,1,10);
         if (asn.size()==1) {
                InoutObj asn_one = (InoutObj)asn.get(0);
                String print_jsp = "/mrpt/stock/inout_print.jsp?inouttype=0&inout_id="+asn_one.getInoutId();
                response.sendRedirect(request.getContextPath()+print_jsp);
                return;
           }
        }
   }
}
else if (action_type.equals("refer")) {
   // order_id becomes the copy's id, so the redirect opens the new order for editing.
   order_id = salesData.copyOrder(order_id, session_user_id,
     session_client_id , SessionHelper.getCurrentAccSchemaId(request, response));
}
else if (action_type.equals("cancel")) {
   salesData.cancelOrder(order_id, session_user_id, session_client_id);
}
else if (action_type.equals("check")) {
   // For each order line, the stock on hand after that line is taken. A positive value is reported
   // as sufficient, and otherwise the shortage is shown as the negated value. Example: -3 becomes
   // 3.0.
   List pdts = (List) CacheLoaders.orderlineCache().listByForeignKey(new Integer(order_id));
   float qty = 0;
   String err_msg = "";
   for (int i=0;i<pdts.size();i++) {
       OrderlineObj pdt=(OrderlineObj)pdts.get(i);
       qty = costEngine.getQtyOnHandLessOrderline(session_client_id, session_as_id, pdt);
       if (qty>0) err_msg += "   "+movementCommand.getProductName(pdt.getProductId().intValue()) + " 库存充足!";
       else err_msg += "   " + movementCommand.getProductName(pdt.getProductId().intValue()) + " 缺 " + (-1)*qty;
   }
   // The message is empty only when the order has no lines.
   if (!err_msg.equals("")) {
       out.println(WebScriptHelper.scriptAlertOnly(err_msg));
   }
}
else if (action_type.equals("draw")) {
   // When checkOrderIsprinted with flag 1 fails, the user is alerted, sent back in history, and
   // the page returns without redirecting.
   if (!movementCommand.checkOrderIsprinted(order_id, session_client_id, 1)) {
      out.println(WebScriptHelper.scriptAlertOnly("领料单已生成!"));
      out.println("<script>history.go(-1);</script>");
      return;
   }
   // Flag 1 is recorded only when a movement id above 0 comes back.
   int movement = movementCommand.createInoutFromOrder(order_id, session_client_id, session_warehouse_id, session_as_id.intValue(), true, session_user_id.intValue());
   if (movement>0) {
      movementCommand.setOrderIsprinted(order_id, session_client_id, 1);
      out.println(WebScriptHelper.scriptAlertOnly("生产领料单已生成,请办理领料出库!"));
   }
}
else if (action_type.equals("proassemble")) {
   if (!movementCommand.checkOrderIsprinted(order_id, session_client_id, 2)) {
      out.println(WebScriptHelper.scriptAlertOnly("组装已完成或未办理领料!"));
      out.println("<script>history.go(-1);</script>");
      return;
   }
   // Same check-create-mark sequence as draw, with false passed to createInoutFromOrder and flag
   // 2.
   int assemble = movementCommand.createInoutFromOrder(order_id, session_client_id, session_warehouse_id, session_as_id.intValue(), false, session_user_id.intValue());
   if (assemble>0) {
      movementCommand.setOrderIsprinted(order_id, session_client_id, 2);
      out.println(WebScriptHelper.scriptAlertOnly("生产入库单已生成,请办理生产入库!"));
   }
}
else if (action_type.equals("assemble")) {
//快速组装: 领料出库后生产入库
   if (!movementCommand.checkOrderIsprinted(order_id, session_client_id, 3)) {
      out.println(WebScriptHelper.scriptAlertOnly("快速组装已完成或已进行了组装!"));
      out.println("<script>history.go(-1);</script>");
      return;
   }
   // Creates and posts the first movement, re-costs stock, then creates and posts the second
   // movement with false, re-costing stock and BOM costs. Flag 3 is set once the first movement
   // exists, even if the second one is not created.
   int assemble = movementCommand.createInoutFromOrder(order_id, session_client_id, session_warehouse_id, session_as_id.intValue(), true, session_user_id.intValue());
   if (assemble>0) {
      InoutService io = com.taltelin.mrpt.cache3.ServiceFactory.createInoutService();
      int asn_in = io.postInoutById(assemble, session_user_id.intValue(), session_client_id.intValue(), SessionHelper.getCurrentAccSchemaId(request, response));
//评价领料与入库库存成本
      if (asn_in>0) {
         costEngine.updateStorageByInout(1, assemble, request, response);
      }
      assemble = movementCommand.createInoutFromOrder(order_id, session_client_id, session_warehouse_id, session_as_id.intValue(), false, session_user_id.intValue());
      if (assemble>0) {
         asn_in = io.postInoutById(assemble, session_user_id.intValue(), session_client_id.intValue(), SessionHelper.getCurrentAccSchemaId(request, response));
//评价领料与入库库存成本
         if (asn_in>0) {
            costEngine.updateStorageByInout(1, assemble, request, response);
            productData.updateBomCostingByInout(5, assemble, request, response);
         }
      }
      movementCommand.setOrderIsprinted(order_id, session_client_id, 3);
      out.println(WebScriptHelper.scriptAlertOnly("快速组装已完成,生产入库和库存已自动更新!"));
   }
}
// go_p 1 leads to the list for this order type; otherwise the edit page reopens order_id.
String redirect_url=request.getContextPath()+"/mrpt/sales/order_list.jsp?ordertype="+order_type;
if(go_p==0)
redirect_url=request.getContextPath()+"/mrpt/sales/order_edit.jsp?ordertype="+order_type+"&order_id="+order_id;
response.sendRedirect(redirect_url);
return;
}catch(Exception e){
e.printStackTrace(System.out);
throw new ServletException(e);
}
}
      out.write('\r');
      out.write('\n');
    } catch (Throwable t) {
      // A SkipPageException passes silently; any other error clears the buffered output and is
      // handed to the page context.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns, so the page context is always given back
      // to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

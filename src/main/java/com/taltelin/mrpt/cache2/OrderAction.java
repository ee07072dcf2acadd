/*
 * Creates, edits and approves orders submitted from web forms, keeping state for one request. The
 * constructor reads the session user, client and accounting schema plus the shared form fields
 * into instance fields. One of createOrder, updateOrder or approveOrder then runs on that state,
 * so the constructor must come first. Each action reads or writes the order through the order
 * cache executor, may save a partner address and contact, and may send memo or mobile notices to
 * other users. Exceptions are caught and printed, and each action returns whether its main write
 * went through.
 */
package com.taltelin.mrpt.cache2;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.AccessChecker;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.DocNoGenerator;
import com.taltelin.mrpt.Labels;
import com.taltelin.mrpt.cache3.MovementService;
import com.taltelin.mrpt.cache3.StockCostService;
import com.taltelin.mrpt.msg.MsgDao;
import com.taltelin.mrpt.msg.MsgDaoFactory;
import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.mrpt.sales.PartnerContactObj;
import com.taltelin.mrpt.sales.PartnerLocationObj;
import com.taltelin.mrpt.stock.InoutObj;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OrderAction {
    /**
     * The cache2 factory builds a new object on every call, so these three services belong to this
     * instance alone.
     */
    private SalesDataAccess orderService = ServiceFactory.createOrderService();
    private PartnerService partnerLocationService = ServiceFactory.createPartnerLocationService();
    private OrderlineDao orderlineDao = ServiceFactory.createOrderlineDao();
    /**
     * Used only by approveOrder, to update storage for an order once it has been posted.
     */
    private StockCostService inoutService = com.taltelin.mrpt.cache3.ServiceFactory.createStockCostService();
    private com.taltelin.mrpt.cache3.ProductCostService stockService = com.taltelin.mrpt.cache3.ServiceFactory.createProductCostService();
    private MovementService workflowService = com.taltelin.mrpt.cache3.ServiceFactory.createMovementService();

    private Integer userId = null;
    private Integer clientId = null;
    private Integer asId = null;
    private int accessLevel = 0;
    private String userIdText = "";
    /**
     * Read from "order_id" for update and approve. createOrder replaces it with the id that the
     * insert returns.
     */
    private int orderId = 0;
    private String partnerIdText = null;
    private String actionTypeText = "";

    /**
     * partnerId and partnerIdText both come from the "partnerId" parameter; the text form is read
     * through the GBK-aware getter.
     */
    private int partnerId = 0;
    private boolean saved = false;
    private int orderType = 0;

    private int expireYear = 0;
    private int expireMonth = 0;
    private int expireDay = 0;
    private Integer salesrepId = null;
    private DateHelper resultHolder = new DateHelper();

    /**
     * Numeric parameters that are absent default to 0 through getIntParam. userIdText needs
     * requireUserId to have returned a non-null id, or toString throws here.
     */
    public OrderAction(HttpServletRequest request, HttpServletResponse response) {
        userId = SessionHelper.requireUserId(request, response);
        clientId = SessionHelper.requireClientId(request, response);
        asId = SessionHelper.getCurrentAccSchemaId(request, response);
        accessLevel = BusinessQuota.getWarehouseId(clientId, asId);
        userIdText = userId.toString();
        orderId = 0;

        actionTypeText = TextUtils.getRequestParam(request, "action_type", "");
        orderId = TextUtils.getIntParam(request, "order_id", 0);
        partnerId = TextUtils.getIntParam(request, "partnerId", 0);

        saved = false;
        orderType = TextUtils.getIntParam(request, "ordertype", 0);
        partnerIdText = TextUtils.getRequestParamGbk(request, "partnerId", "");
        expireYear = TextUtils.getIntParam(request, "expire_year", 0);
        expireMonth = TextUtils.getIntParam(request, "expire_month", 0);
        expireDay = TextUtils.getIntParam(request, "expire_day", 0);
        salesrepId = new Integer(TextUtils.getIntParam(request, "salesrepId", 0));
        // For order types 3, 5 and 6, salesrepId is overwritten with the partnerId parameter. For
        // example, ordertype=6&partnerId=42 gives salesrepId 42 whatever salesrepId was sent, and
        // createOrder and updateOrder then use it as both sales rep and org.
        if (orderType == 3 || orderType == 5 || orderType == 6) {
            salesrepId = new Integer(TextUtils.getIntParam(request, "partnerId", 0));
        }
    }

    /**
     * Builds a new OrderObj from request fields and constructor state, may save a new partner
     * address, inserts the order and sends notices. It returns true once insertReturningId comes
     * back without throwing, even when the returned id is not positive or a later notice fails. An
     * exception before the insert returns false.
     */
    public boolean createOrder(HttpServletRequest request, HttpServletResponse response) {
        boolean saved = false;
        try {
            // Get the data required to save this order
            OrderObj order = new OrderObj();

            SqlExecutor executor = CacheLoaders.orderCache();

            // The id set on the object comes from "new_order_id" (0 when absent). The id kept
            // afterwards is the one insertReturningId returns.
            int newOrderId = TextUtils.getIntParam(request, "new_order_id", 0);
            order.setOrderId(new Integer(newOrderId));

            order.setClientId(this.clientId);
            // Order type 6 uses salesrepId directly as the org id, and since the constructor took
            // that value from partnerId, the org is the partner id. Other types look up the sales
            // rep's department.
            if (orderType == 6)
                order.setOrgId(salesrepId);
            else
                order.setOrgId(SystemLookup.getUserDeptId(salesrepId));
            order.setAsId(this.asId);
            order.setDoctypeId(new Integer(orderType));
            order.setPartnerId(new Integer(partnerId));

            // A fresh number is drawn from the "order" sequence of this accounting schema.
            // updateOrder later limits manual edits by this sequence's next value.
            order.setDocumentno(DocNoGenerator.buildDocumentNo("order",asId));

            order.setSalesrepId(salesrepId);
            order.setIsactive("Y");
            order.setCreatedby(this.userId);
            order.setCreated(TextUtils.now());
            order.setInvoicerule(TextUtils.getRequestParam(request,
                    "invoicerule", "1"));
            order.setPaymentrule(TextUtils.getRequestParam(request,
                    "paymentrule", "1"));
            // With no input, the payment term is 30 and the invoice and payment rules are "1".
            order.setPaymenttermId(new Integer(TextUtils.getIntParam(request,
                    "paymentterm_id", 30)));
            // The grand total starts at zero; no line amounts are read here.
            order.setGrandtotal(new Float(0));
            order.setDatepromised(TextUtils.parseDateOrNow(TextUtils.getRequestParam(request,"datepromised","")));
            String expire_date = expireYear + "-" + expireMonth + "-" + expireDay;
            order.setDescription(TextUtils.getRequestParamGbk(request,
                    "description", ""));
            // Prepay has its own try, so a failure there is printed and the order is still
            // inserted without prepay.
            try {
                order.setPrepay(new Float(TextUtils.getFloatParam(request,
                        "prepay", 0)));
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }

            // 先只是增加，不要更新
            String partner_addr = TextUtils.getRequestParamGbk(request,"partner_addr","");
            int partner_location_id = TextUtils.getIntParam(request,"partner_location_id",0);
            // Only typed address text with no chosen location (id 0) is saved here. updateOrder
            // also saves when an existing location id is sent.
            if(!partner_addr.equals("")&&partner_location_id==0)
            {
                PartnerLocationObj loc = null;
                PartnerContactObj con = null;
                loc = new PartnerLocationObj();
                con = new PartnerContactObj();

                loc.setPartnerLocationId(new Integer(partner_location_id));
                loc.setName(partner_addr);

                con.setPartnerContactId(new Integer(TextUtils.getIntParam(request,"partner_con_id",0)));
                con.setName(TextUtils.getRequestParamGbk(request,"partner_contact",""));
                con.setPhone(TextUtils.getRequestParam(request,"partner_phone",""));
                // The address save runs before the insert, so an exception here skips the insert
                // and the method returns false.
                partnerLocationService.saveOrderAddress(partnerId, clientId, userId, loc, con);
            }

            // Now you have a new orderId...attempt to save this order
            orderId = (int) executor.insertReturningId(order);
            saved = true;
            if(orderId>0){
                int	msg_status = TextUtils.getIntParam(request, "msg_status", 0);
                int	mobile_status = TextUtils.getIntParam(request, "mobile_status", 0);
                // The block runs when either flag is non-zero, but each channel sends only when
                // its flag is exactly 1. A flag of 2 enters the block and sends nothing on that
                // channel.
                if(msg_status !=0 || mobile_status !=0) {
                    GroupDao dao = CommunityFactory.createCommunityService();
                    MsgDao msgdao = MsgDaoFactory.createDao();
                    String partner_name = "新订单:";
                    if(this.partnerId!=0) {
                        partner_name += partnerLocationService.getPartnerName(this.partnerId);
                    }
                    String msg_content = partner_name+" 请及时审核!";

                    // Recipients are the users with access to the order's client and org in this
                    // schema, one memo and/or mobile message each.
                    List members_clients = AccessChecker.listAccessibleUsersByDept(order.getClientId(), order.getOrgId(), asId);
                    if (members_clients != null) {
                        for (int i = 0; i < members_clients.size(); i++) {
                            Integer user_id2 = (Integer) members_clients.get(i);
                            if(msg_status==1)
                                dao.insertMemoContent(this.userId, user_id2, this.clientId, msg_content);

                            if(mobile_status==1)
                                msgdao.addRecordTimed(userId, user_id2.toString(), clientId,msg_content, 0, 0, 0, 0, null);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        return saved;
    }

    /**
     * Reads the order by orderId and edits it only if it exists, belongs to the session client and
     * isPosted is false; otherwise it returns false without a message. Doctype, grand total and
     * creator are not touched, and updated is true only when updateRecord returns without
     * throwing.
     */
    public boolean updateOrder(HttpServletRequest request, HttpServletResponse response) {
        boolean updated = false;
        try {
            PrintWriter out = response.getWriter();
            OrderObj order = null;

            SqlExecutor executor = CacheLoaders.orderCache();

            order = (OrderObj) executor.getById(new Integer(orderId));
            if ((order != null) && clientId.equals(order.getClientId()) && !orderService.isPosted(order)) {
                order.setPartnerId(new Integer(TextUtils.getIntParam(request,
                        "partnerId", 0)));

                // Manual document numbers apply only when the schema does not number by
                // department. A changed number is kept only if isNumLess ranks it below
                // nextDocNo's value. Otherwise an alert is written, the stored number stays, and
                // the other fields are still saved.
                if(!DocNoGenerator.hasDeptId(asId)) {
                    String documentno = TextUtils.getRequestParam(request,"documentno","");
                    String order_n = DocNoGenerator.nextDocNo("order",asId);
                    if(!documentno.equals(order.getDocumentno())) {
                        if(DocNoGenerator.isNumLess(documentno,order_n))
                            order.setDocumentno(documentno);
                        else
                            out.println(WebScriptHelper.scriptAlertOnly(Labels.getSalesTypeName(orderType)+"单编号不能大于当前序列值,请与管理员联系!"));
                    }
                }
                if (orderType == 6)
                    order.setOrgId(salesrepId);
                else
                    order.setOrgId(SystemLookup.getUserDeptId(salesrepId));
                order.setSalesrepId(salesrepId);

                order.setInvoicerule(TextUtils.getRequestParam(request,"invoicerule", "1"));
                order.setPaymentrule(TextUtils.getRequestParam(request,"paymentrule", "1"));
                order.setPaymenttermId(new Integer(TextUtils.getIntParam(request, "paymentterm_id", 30)));

                order.setDescription(TextUtils.getRequestParamGbk(request,"description", ""));
                order.setDatepromised(TextUtils.parseDateOrNow(TextUtils.getRequestParam(request,"datepromised","")));
                try {
                    order.setPrepay(new Float(TextUtils.getFloatParam(request,"prepay", 0)));
                } catch (Exception e) {
                    e.printStackTrace(System.out);
                }
                String partner_addr = TextUtils.getRequestParamGbk(request,"partner_addr","");
                int partner_location_id = TextUtils.getIntParam(request,"partner_location_id",0);
                // Unlike createOrder, this runs when address text is present or when a location id
                // is sent, and passes that id into the location object.
                if(!partner_addr.equals("")||partner_location_id!=0)
                {
                    PartnerLocationObj loc = null;
                    PartnerContactObj con = null;
                    loc = new PartnerLocationObj();
                    con = new PartnerContactObj();

                    loc.setPartnerLocationId(new Integer(partner_location_id));
                    loc.setName(partner_addr);

                    con.setPartnerContactId(new Integer(TextUtils.getIntParam(request,"partner_con_id",0)));
                    con.setName(TextUtils.getRequestParamGbk(request,"partner_contact",""));
                    con.setPhone(TextUtils.getRequestParam(request,"partner_phone",""));
                    partnerLocationService.saveOrderAddress(partnerId, clientId, userId, loc, con);
                }

                // Now you have a new order...attempt to save
                executor.updateRecord(order);
                // Reached only after updateRecord returns normally; an exception skips it and the
                // method returns false.
                updated = true;
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        return updated;
    }

    /**
     * Checks the approver's level, validates the order, posts it and updates storage. It may then
     * redirect to post a single stock inout automatically; otherwise it sends notices. It returns
     * true once postOrder reports a positive result, even if later steps throw or redirect.
     */
    public boolean approveOrder(HttpServletRequest request, HttpServletResponse response) {
        boolean processed = false;
        try {
            PrintWriter out = response.getWriter();
            int posted = 0;
            // 1 采购经理 2 销售经理 3 生产经理 0 销售总监
            OrderObj stored = (OrderObj) CacheLoaders.orderCache().getById(new Integer(orderId));
            // The doc type comes from the stored order, or from the request's ordertype when the
            // order or its doctype is missing. Type 6 maps to level 3, types above 1 map to 0, and
            // 1 or below pass unchanged. For example, doctype 2 gives level 0 and doctype 1 gives
            // level 1.
            int docType = (stored != null && stored.getDoctypeId() != null) ? stored.getDoctypeId().intValue() : this.orderType;
            int level = docType;
            if(docType==6)
                level = 3;
            else if(docType>1)
                level = 0;

            // When the check fails, the alert names the roles for that level and nothing else
            // runs. posted stays 0, so the quota, redirect and notice steps below are skipped.
            if(!AccessChecker.checkLevelAccess(request,response,level)) {
                String alert_msg = "销售总监或销售经理才能审核!";
                if(level==1)
                    alert_msg = "销售总监或采购经理才能审核!";
                else if(level==3)
                    alert_msg = "销售总监或生产经理才能审核!";

                out.println(WebScriptHelper.scriptAlertOnly(alert_msg));
            } else {
                OrderObj order = null;
                SqlExecutor executor = CacheLoaders.orderCache();
                order = (OrderObj) executor.getById(new Integer(orderId));
                // A missing order, an order from another client and an order with no partner all
                // get the same "choose party" alert. The party label uses the request's orderType,
                // not the stored doctype.
                if ((order == null) || !clientId.equals(order.getClientId()) || (order.getPartnerId() == null) || (order.getPartnerId().intValue() == 0)) {
                    out.println(WebScriptHelper.scriptAlertOnly("请选择"+Labels.getPartyTypeName(orderType)+"!"));

                } else if (orderService.isOrderPosted(orderId, clientId)) {
                    // An order that isOrderPosted already reports as posted is rejected, so
                    // approving twice cannot post it again.
                    out.println(WebScriptHelper.scriptAlertOnly("已审核订单,不能重复审核!"));

                } else {
                    // Attempt to update the order's processed value.
                    posted = orderService.postOrder(orderId, userId,clientId,SessionHelper.getCurrentAccSchemaId(request,response));
                    // Only a positive result from postOrder counts. processed is set before the
                    // storage update, so it stays true if that update throws.
                    if(posted>0)
                    {
                        processed = true;
                        inoutService.updateStorageByOrder(orderId, request, response);
                    }

                    // Uses the request's orderType rather than the stored doctype: type 5 also
                    // approves and posts an invoice after a successful post.
                    if ((posted>0) && (orderType == 5)) {
                        int invoiceId = orderlineDao.countOrderLines(orderId);
                        orderlineDao.approveInvoice(invoiceId, userId.intValue(), clientId.intValue());
                        orderlineDao.postInvoice(invoiceId, userId.intValue(), clientId.intValue(), SessionHelper.getCurrentAccSchemaId(request, response));
                    }
                }
            }
            /*------------------自动转入库单------------------*/
            if(posted>0){
                // Runs only after a successful post. When checkQuota passes and the query finds
                // exactly one inout for this order, the browser is sent to post it automatically
                // and the method returns at once, skipping notices.
                if (BusinessQuota.checkQuota(asId, 22)) {
                    List cartInOutList = com.taltelin.mrpt.cache3.ServiceFactory.createInoutService().queryInoutsByOrder(clientId.intValue(),asId.intValue(),0,orderId , "", "", "created", "desc" ,
										 0,    1,        10);
                    // No inout, or more than one, falls through to the notices.
                    if(cartInOutList.size()==1) {
                        InoutObj r = (InoutObj) cartInOutList.get(0);
                        String  save_url = "/mrpt/stock/inout_edit_result.jsp?action_type=post&inout_id="+r.getInoutId()+"&autoinout=1&inouttype=0";
                        response.sendRedirect(request.getContextPath()+save_url);
                        return true;
                    }
                }
                int	msg_status = TextUtils.getIntParam(request, "msg_status", 0);
                int	mobile_status = TextUtils.getIntParam(request, "mobile_status", 0);

                // Follows the same flag rule as createOrder, but recipients are all users listed
                // for this client and schema, with no filter by department.
                if(msg_status !=0 || mobile_status !=0){
                    GroupDao dao = CommunityFactory.createCommunityService();
                    MsgDao msgdao = MsgDaoFactory.createDao();
                    String partner_name = "待处理订单:";
                    if(this.partnerId!=0) {
                        partner_name += partnerLocationService.getPartnerName(this.partnerId);
                    }
                    String msg_content = partner_name+" 请及时处理!";

                    List members_clients = AccessChecker.listAccessibleUsers(clientId, asId);
                    if (members_clients != null) {
                        for (int i = 0; i < members_clients.size(); i++) {
                            Integer user_id2 = (Integer) members_clients.get(i);
                            if(msg_status==1)
                                dao.insertMemoContent(this.userId, user_id2, this.clientId, msg_content);

                            if(mobile_status==1)
                                msgdao.addRecordTimed(userId, user_id2.toString(), clientId,msg_content, 0, 0, 0, 0, null);
                        }
                    }
                }

            }

        } catch (Exception e) {
            // A failing redirect or notice lands here; processed keeps whatever value it had
            // already reached.
            e.printStackTrace(System.out);
        }
        return processed;
    }

    public static void main(String[] args) {
    }
}

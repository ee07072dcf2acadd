/*
 * Processes form actions on a stock in/out document for the signed-in user's client and accounting
 * schema, then sends the browser to the document list, print page or edit page. The request
 * parameter action_type picks one branch: insert, update, delete, force delete, batch creation
 * from orders, audit, post, close, reversal, stock check, reference order creation or split. The
 * branches share a few local variables (inout_id, inoutType, status, redirect, printFlag), and
 * these decide the target URL once the branch ends. Alerts are written into the page as script,
 * and whether any were written decides how the browser is sent on.
 */
package jsp.mrpt.stock;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.AccessChecker;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.DocNoGenerator;
import com.taltelin.mrpt.Labels;
import com.taltelin.mrpt.cache2.SalesDataAccess;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.cache3.InoutService;
import com.taltelin.mrpt.cache3.MovementService;
import com.taltelin.mrpt.cache3.ProductCostService;
import com.taltelin.mrpt.cache3.StockCostService;
import com.taltelin.mrpt.stock.InoutLineObj;
import com.taltelin.mrpt.stock.InoutObj;
import com.taltelin.system.SessionHelper;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class inout_005fedit_005fresult_jsp extends HttpJspBase
    implements JspSourceDependent {
    /**
     * Set once in the static block and shared by all instances; it hands out the page context for
     * each request and takes it back in the finally block.
     */
    private static final JspFactory jspFactory;
    private static List dependants;
    private ExpressionFactory expressionFactory;
    private AnnotationProcessor annotationProcessor;

    static {
        jspFactory = JspFactory.getDefaultFactory();
    }

    public inout_005fedit_005fresult_jsp() {
    }

    public Object getDependants() {
        return dependants;
    }

    public void _jspInit() {
        // Runs once per servlet instance, before any request, and caches the expression factory
        // and the annotation processor found in the servlet context.
        expressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        annotationProcessor = (org.apache.AnnotationProcessor)getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
    }

    /**
     * Each request runs one action branch and then ends in a redirect, a script navigation, an
     * error alert or a JSP error page, depending on what was written and what was thrown.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        PageContext pageContext = null;
        JspWriter out = null;
        JspWriter _jspx_out = null;

        String userId = null;
        Integer _clientId = null;
        int as_id = 0;
        boolean isquota = false;
        int inoutType = 0;
        // Defaults to 2 and goes only into the list URL; the reversal branch sets it to 1 so the
        // list opens on a different status.
        int status = 2;
        int doAutoInout = 0;
        // 1: show the print page after posting
        int printFlag = 0;
        InoutService inOutService;
        StockCostService costService;
        ProductCostService productCostService;
        MovementService mStockService;
        SalesDataAccess orderService;
        Integer uid;
        // Starts as the request's document id; insert replaces it with the stored record's id and
        // split with the copy's id, so the edit or print URL opens that record.
        int inout_id = 0;
        // When set, the list page wins over the print and edit pages as the destination.
        boolean redirect = false;
        String action = null;
        

        try {
            response.setContentType(
                    "text/html;charset=gb2312");
            // Arguments are no error page, a session, an 8192-byte output buffer and auto-flush.
            pageContext =
                    jspFactory.getPageContext(this, request, response, null,
                            true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

            // Keeps the original writer so the outer catch can clear its buffer even if out was
            // reassigned.
            _jspx_out = out;

            out.write("\r\n");

            // A null id ends the request at once with no redirect; the finally block still
            // releases the page context.
            if ((uid = SessionHelper.requireUserId(request,response)) == null ) return;

            // The client id scopes every service call and the ownership check in the update
            // branch.
            _clientId = SessionHelper.requireClientId(request,response);
            as_id = SessionHelper.getCurrentAccSchemaId(request,response);
            //检查系统权限
            isquota = BusinessQuota.checkQuotaRequest(request,response,9);

            inoutType = TextUtils.getIntParam(request, "inouttype", 0);
            status = TextUtils.getIntParam(request, "inout_status", 2);
            doAutoInout = TextUtils.getIntParam(request, "autoinout", 0);
            inOutService = com.taltelin.mrpt.cache3.ServiceFactory.createInoutService();
            costService = com.taltelin.mrpt.cache3.ServiceFactory.createStockCostService();
            productCostService = com.taltelin.mrpt.cache3.ServiceFactory.createProductCostService();
            mStockService = com.taltelin.mrpt.cache3.ServiceFactory.createMovementService();
            orderService = ServiceFactory.createOrderService();
            userId = uid.toString();
            action = TextUtils.getRequestParam(request,"action_type","");
            inout_id = TextUtils.getIntParam(request, "inout_id", 0);
            // Direction label for inoutType, used only inside alert texts.
            String direction = Labels.getStockDirection(inoutType);

            // uid is non-null here, so this test fails only if its string form is blank.
            if (userId != null && userId.trim().length() > 0) {
            // Free buffer space before any branch writes; it is compared again before leaving to
            // tell whether any alert or error text was output.
            int bufferFree = out.getRemaining();
            try {
                TextUtils.getRequestParamGbk(request, "partnerId", "");

                int expire_year  = TextUtils.getIntParam(request, "expire_year", 0);
                int expire_month = TextUtils.getIntParam(request, "expire_month", 0);
                int expire_day   = TextUtils.getIntParam(request, "expire_day", 0);

                new DateHelper();
                //new a inout record
                if (action.equals("insert")) {
                    SqlExecutor objService = com.taltelin.mrpt.cache3.StockCaches.
                                                  inoutCache();
                    InoutObj objObj = new InoutObj();

                    // The record id is taken from new_inout_id; insertReturningId gives back the
                    // stored id, which then replaces inout_id.
                    objObj.setInoutId(new Integer(TextUtils.getIntParam(request,"new_inout_id", 0) ));
                    objObj.setClientId(_clientId);
                    objObj.setAsId(com.taltelin.system.SessionHelper.getCurrentAccSchemaId(request,response));

                    objObj.setDoctypeId(new Integer( inoutType ));
                    objObj.setPartnerId(new Integer(TextUtils.getIntParam(request, "partnerId", 0) ));
                    objObj.setWarehouseId(new Integer(TextUtils.getIntParam(request, "warehouseId", 0) ));
                    // Document number comes from the generator by document type and accounting
                    // schema, not from the form.
                    objObj.setDocumentno(DocNoGenerator.buildDocumentNoByMode("inout",inoutType,new Integer(as_id) ));
                    objObj.setIsactive("Y");
                    objObj.setCreatedby(uid);

                    objObj.setCreated(TextUtils.now());

                    String expireDate=expire_year+"-"+expire_month+"-"+expire_day;
                    objObj.setDescription(TextUtils.getRequestParamGbk(request,
                            "description", ""));

                    try {
                        // On failure the message is written and the request returns with no
                        // navigation.
                        inout_id = (int)objService.insertReturningId(objObj);
                    } catch (Exception e) {
                        out.println("Error:"+e.getMessage());
                        return;
                    }

                } else if ( action.equals("update") ) {
                    //编辑更新入库单
                    InoutObj inout = null;

                    SqlExecutor objService = com.taltelin.mrpt.cache3.StockCaches.
                                                  inoutCache();

                    inout = (InoutObj) objService.getById(new Integer(inout_id));
                    // Changes are saved only when the record exists, belongs to the session's
                    // client and is not yet posted; otherwise nothing happens and the browser
                    // returns to the edit page.
                    if (inout != null && _clientId.equals(inout.getClientId()) && !inOutService.isPosted(inout)) {
						inout.setPartnerId(new Integer(TextUtils.getIntParam(request,"partnerId",0)));

                        // A typed document number is looked at only when the schema has no
                        // department id.
                        if (!DocNoGenerator.hasDeptId(new Integer( as_id )) ) {
                            String docNo = TextUtils.getRequestParam(request,"documentno","");
                            String docNextNo = DocNoGenerator.nextDocNo("inout",new Integer( as_id ));
                            //单号有改动时，只有不大于当前序列值才更新
                            if (!docNo.equals(inout.getDocumentno()) ) {
                                // A changed number is kept only if isNumLess reports it below the
                                // next sequence value; otherwise an alert is shown, the old number
                                // stays, and the other fields are still saved.
                                if (DocNoGenerator.isNumLess(docNo,docNextNo)) {
                                    inout.setDocumentno(docNo);
                                } else {
                                    out.println(WebScriptHelper.
                                            scriptAlertOnly(Labels.getStockDirection(inoutType)+"单编号不能大于当前序列值,请与管理员联系!"));
                                }
                            }
                        }

                        inout.setWarehouseId(new Integer(TextUtils.getIntParam(request,"warehouseId",0)));
                        inout.setDescription(TextUtils.getRequestParamGbk(request,"description",""));

                        inout.setUpdatedby(uid);
                        inout.setUpdated(TextUtils.now());

                        objService.updateRecord(inout);
                    }
                } else if (action.equals("delete")) {
                    // itemlist holds comma-separated ids, e.g. "12,15" gives 12 and 15, each
                    // checked and trashed on its own.
                    String itemId = TextUtils.getRequestParam(request,"itemlist","");

                    try {
                        Vector itemList = TextUtils.splitCommaVector(itemId);
                        for (int i=0; i<itemList.size(); i++) {
                            int item = Integer.parseInt((String)itemList.elementAt(i));
                            // A failure on one id alerts and moves on to the next; a non-numeric
                            // entry throws from parseInt instead and reaches the outer catch,
                            // which stops the remaining ids.
                            try {
                                //检查是否已入库或是入库明细已关闭
                                if (inOutService.isPostedById(item,_clientId) || inOutService.isClosedById(item,_clientId)) {
                                    out.println(WebScriptHelper.scriptAlertOnly("已" + direction + "操作,不能删除!"));
                                } else {
                                    inOutService.trashInout(item, _clientId);
                                }
                            } catch (Exception e) {
                                out.println(WebScriptHelper.scriptAlertOnly("删除失败,请重试!"));
                            }
                        }
                    } catch (Exception e) {
                    	
                        out.println(WebScriptHelper.scriptAlertOnly("删除失败,请重试!"));
                    }
                    // The list page is shown whether or not any id was deleted.
                    redirect = true;
                } else if (action.equals("fdelete")) {//强制删除
                    // Force delete needs both quota 16 for the schema and canAccess22; unlike
                    // delete it skips the posted and closed checks and acts on inout_id, not
                    // itemlist.
                    boolean perQueto = BusinessQuota.checkQuota(new Integer(as_id),16);//强制删除权限
                    boolean isSalesDirector = AccessChecker.canAccess22(request);

                    if(!perQueto) {
                        out.println(WebScriptHelper.scriptAlertOnly("系统静止强制删除，请与系统管理员联系!"));
                    } else if (!isSalesDirector) {
                        out.println(WebScriptHelper.scriptAlertOnly("只有您具有销售总监角色才可以强制删除!"));
                    } else {
                        inOutService.trashInout(inout_id, _clientId);
                    }

                    redirect = true;
                } else if (action.equals("createinouts")) {//请购单，订单批量创建入库单
                    String itemId = TextUtils.getRequestParam(request,"itemlist","");
                    // Each listed order gets an in/out document only if isInoutPending reports it
                    // pending; the first exception ends the loop through the catch below.
                    SalesDataAccess service=ServiceFactory.createOrderService();
                    try {
                        Vector itemList = TextUtils.splitCommaVector(itemId);
                        for (int i=0; i<itemList.size(); i++) {
                            int item = Integer.parseInt((String)itemList.elementAt(i));
                            if (service.isInoutPending(item,_clientId.intValue())) {
                                service.autoCreateInout(item,uid,_clientId,new Integer(as_id));
                            }
                        }
                    } catch (Exception e) {
                        out.println(WebScriptHelper.scriptAlertOnly("批量创建失败,请重试!"));
                    }

                    redirect = true;
                //审核
                } else if (action.equals("audit")) {
                    //如果没有销售经理或物流经理以上角色不能通过
                    if (!AccessChecker.checkLevelAccess(request,response,4)) {
                        out.println(WebScriptHelper.scriptAlertOnly("销售总监或物流经理才能审核!"));
                    } else {
                        // Reached only when checkLevelAccess at level 4 succeeds; otherwise only
                        // the alert is written.
                        inOutService.approveInout( inout_id ,uid,_clientId , new Integer( as_id ) );
                    }
                //入库或出库
                } else if (action.equals("post")) {
                    boolean orderLess = true;
                    //检查系统是否静止负库存
                    if(BusinessQuota.checkQuotaRequest(request,response,5)) {
                        InoutLineObj oLine = null;
                        List linelist = (List) com.taltelin.mrpt.cache3.StockCaches.
                                                    inoutLineCache().listByForeignKey(new Integer(inout_id));
                        float price = 0 ;//成本价
                        String cost = "";
                        for(int j = 0 ; j < linelist.size() ;j++) {
                            oLine = (InoutLineObj) linelist.get(j);
                            price = costService.getQtyOnHandWithInoutLine(_clientId,oLine);
                            if(price < 0) {//库存不足
                                orderLess  = false;
                                break;
                            }
                        }
                    }
                    //入库或出库
                    int inout = 0;
                    if(orderLess){
                        // With quota 9 on, only an approved document is posted; without it,
                        // posting is direct.
                        if(isquota){//进行审核
                            //审核之后才能进行入库出库操作
                            if (inOutService.isApprovedById(inout_id, _clientId)) {
                                inout = inOutService.postInoutById(inout_id, uid.intValue(),
                                        _clientId.intValue() ,com.taltelin.system.SessionHelper.
                                        getCurrentAccSchemaId(request,response));
                                // The print page is chosen only when autoinout is 1 and
                                // postInoutById was called.
                                if (doAutoInout == 1) {
                                    printFlag = 1;
                                }
                            } else {
                                out.println(WebScriptHelper.scriptAlertOnly(direction+"单未审核,不能"+ direction +"!"));
                            }
                        }else{
                            inout = inOutService.postInoutById(inout_id, uid.intValue(),
                                        _clientId.intValue() ,com.taltelin.system.SessionHelper.
                                        getCurrentAccSchemaId(request,response));
                            if (doAutoInout == 1) {
                                printFlag = 1;
                            }
                        }
                     }else{
                    	 out.println(WebScriptHelper.scriptAlertOnly("系统禁止负库存操作!"));
                    }
                    //成本入库
                    if (inout > 0) {
                        // Storage cost is updated for every posted document with behave 1; type 1
                        // also updates product costing, and type 5 updates BOM costing, which gets
                        // inoutType instead of behave.
                        int behave = 1 ;
                        costService.updateStorageByInout(behave,inout_id,
                                request,response);
                        if (inoutType == 1) {
                            productCostService.updateCostingByInout(behave,inout_id,
                            		request,response);
                        }
                        if (inoutType == 5) {
                        	productCostService.updateBomCostingByInout(inoutType,inout_id,
                            		request,response);

                        }
                    }
                } else if (action.equals("cancel11")) {
                    // Closes the document; with no redirect set, the browser returns to its edit
                    // page.
                    inOutService.closeInout( inout_id ,uid.intValue(),_clientId.intValue() );
                } else if (action.equals("hong")) {
                    //生成负单
                    if (inOutService.createReversal(inout_id, uid.intValue(),
                            _clientId.intValue(), as_id, true) > 0) {
                        redirect = true;
                        inoutType = 2;
                        status = 1;
                    }
               //检查库存是否足够
               } else if (action.equals("check")) {
                    // Builds one alert listing each line's product with either a sufficient-stock
                    // note or the shortfall, shown as a positive number by multiplying the
                    // negative result by -1, e.g. -3 is shown as 3.
                    String msg = "";
                    float price = 0 ;//成本价
                    InoutLineObj oLine = null;
                    List linelist = (List) com.taltelin.mrpt.cache3.StockCaches.
                                                     inoutLineCache().listByForeignKey(new Integer(inout_id));
                    for (int i = 0; i < linelist.size(); i++) {
                        oLine=(InoutLineObj)linelist.get(i);
                        price = costService.getQtyOnHandWithInoutLine(_clientId, oLine);
                        if (price >= 0) {
                            msg = msg + "   " +
                                    mStockService.getProductName(oLine.getProductId().intValue()) +
                                    " 库存充足!";
                        } else {
                            msg = msg + "   " +
                                    mStockService.getProductName(oLine.getProductId().intValue()) + " 缺 " + price*-1;
                        }
                    }
                    if (!msg.equals("")) {
                        out.println(WebScriptHelper.scriptAlertOnly(msg));
                    }
               } else if (action.equals("createorder")||action.equals("createorderp")) {
                    // Uses the same shortfall test as posting, but always, not only when quota 5
                    // is on.
                    boolean orderLess = true;
                    InoutLineObj oLine = null;
                    //先验证是否库存充足
                    List linelist = (List) com.taltelin.mrpt.cache3.StockCaches.
                                                   inoutLineCache().listByForeignKey(new Integer(inout_id));
                    float price = 0 ;//成本价
                    String msg = "";

                    for (int j = 0; j < linelist.size(); j++) {
                        oLine=(InoutLineObj)linelist.get(j);
                        price = costService.getQtyOnHandWithInoutLine(_clientId, oLine);
                        if (price < 0) {
                            orderLess = false;
                            break;
                        }
                    }

                    int orderid = 0;

                    if (orderLess) {
                        out.println(WebScriptHelper.scriptAlertOnly("库存充足!"));
                    } else {//库存不足时生成参考采购单或生产单
                        // Type 1 makes a purchase order, and createorderp switches to type 2 for a
                        // production order; an order is made only when some line is short.
                        int iType = 1;
                        String name = "采购单";
                        //生产单通过
                        if (action.equals("createorderp")) {
                            iType = 2;
                            name = "生产单";
                        }
                        orderid = orderService.createOrderFromInout(inout_id , _clientId, uid.intValue(),
                                            as_id, iType);
                        if (orderid > 0) {
                            out.println(WebScriptHelper.
                                    scriptAlertOnly("库存不足,参考" + name + "已生成!"));
                        } else {
                            out.println(WebScriptHelper.
                                    scriptAlertOnly("库存不足,参考" + name + "生成失败,请重试!"));
                        }
                    }
                //拆单（入库或出库）
                } else if (action.equals("split")) {
                    // copyInout's returned id replaces inout_id, so the edit page opens the copy
                    // rather than the source.
                    inout_id = inOutService.copyInout(inout_id,uid,_clientId,new Integer(as_id));
               }

                String tmpUrl = request.getContextPath() +"/mrpt/stock/inout_list.jsp?inouttype="+ inoutType +"&inout_status="+ status;
                // Every branch of the test below overwrites this starting value.
                String url =  tmpUrl;
                
                // Precedence is redirect first, then the print flag, then the current document's
                // edit page.
                if (redirect) {
                    url = request.getContextPath() + "/mrpt/stock/inout_list.jsp?inouttype="+ inoutType +"&inout_status="+ status;
                } else if (printFlag == 1) {
                    url = request.getContextPath() +"/mrpt/stock/inout_print.jsp?inouttype="+ inoutType +"&inout_id="+ inout_id ;
                } else {//返回当前单
                    url = request.getContextPath() +"/mrpt/stock/inout_edit.jsp?inouttype="+ inoutType +"&inout_id="+ inout_id ;
                }

                // If nothing was written since bufferFree was taken, an HTTP redirect can still be
                // sent; otherwise the buffered alerts must reach the browser, so script navigation
                // runs after them.
                if (out.getRemaining() == bufferFree) {
                    response.sendRedirect(url);
                } else {
                    out.println("<script>location.href='" + url + "';</script>");
                }
                // Leaving here skips the trailing page text below.
                return;
            } catch (Exception e) {
                // Any exception from a branch or from building the URL ends with a stack trace and
                // a generic alert and no navigation.
                e.printStackTrace(System.out);
                out.println(WebScriptHelper.scriptAlertOnly("操作失败,请重试!"));
            }
            }
            out.write("\r\n\r\n");
        } catch (Throwable t) {
            // SkipPageException ends the page quietly; any other throwable clears the unsent
            // buffer and goes to the page context's error handling.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    try {
                        out.clearBuffer();
                    } catch (IOException iOException) {
                    }
                if (pageContext != null) pageContext.handlePageException(t);
            }
        } finally {
            // Runs on every exit, including the early returns, so each page context goes back to
            // the factory.
            jspFactory.releasePageContext(pageContext);
        }
    }

}

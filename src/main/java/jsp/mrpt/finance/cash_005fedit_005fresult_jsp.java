/*
 * Handles the submit of the cash edit form. It reads action_type and does one of these: inserts or
 * updates a cash record, deactivates a list of cash records, posts or cancels posting of one
 * record, or checks a cashbook balance. Each branch works through the shared CashDao instance or
 * the cash cache executor and records its outcome in flag and alerted. After the branch, flag
 * picks the target page, and alerted decides whether the browser is sent there by script or by an
 * HTTP redirect. Errors from any branch are logged and rethrown to the page-level handler.
 */
package jsp.mrpt.finance;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache.CashDao;
import com.taltelin.mrpt.cache.ServiceFactory;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.finance.CashObj;
import com.taltelin.mrpt.quote.QuoteService;
import com.taltelin.system.SessionHelper;

import javax.servlet.jsp.JspFactory;

/**
 * JSP 服务类：处理现金/账户编辑提交结果，执行新增、修改、删除、过账、撤销、校验等动作，并重定向到相应页面。
 */
public final class cash_005fedit_005fresult_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return dependants;
  }

  /**
   * Fetches the EL expression factory from the JSP application context and the annotation
   * processor stored as a servlet-context attribute under its class name.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // 设置响应编码，避免中文乱码
      response.setContentType("text/html;charset=gb2312");
      // Obtains the page context with session support, an 8192-byte output buffer and auto-flush
      // on; out and the exception handler below both depend on it.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');

      // 校验当前登录用户，未登录时直接返回
      Integer VpUserId = SessionHelper.requireUserId(request, response);
      // A null user id ends the request here, so no branch below runs and nothing more is written.
      if (VpUserId == null) return;
      // 取得客户上下文
      Integer VpClientId = SessionHelper.requireClientId(request, response);

      int Vp_cashType = TextUtils.getIntParam(request, "cashtype", 0);
      int VpAsId = SessionHelper.getCurrentAccSchemaId(request, response);
      // The cashbook id defaults to the client's cashbook for the current account schema; that
      // lookup runs even when cashbook_id is supplied, so a failure in it fails the whole request.
      int Vp_cashbookId = TextUtils.getIntParam(request, "cashbook_id", BusinessQuota.getCashbookId(VpClientId, new Integer(VpAsId)).intValue());

      // 创建现金服务对象，并取得报价服务
      CashDao d = ServiceFactory.createCashDao();
      QuoteService.getInstance();

      String strUserId = VpUserId.toString();
      int pAsId = 0;
      // 取出表单中的操作类型，判断执行哪个分支
      String pObjType = TextUtils.getRequestParam(request, "action_type", "");
      // Defaults to 0 when cash_id is absent; insert overwrites it with the new id, so the default
      // redirect opens the created record.
      int pObjID = TextUtils.getIntParam(request, "cash_id", 0);   // 当前现金/账户ID
      int flag = 0;                     // 跳转目标：0 编辑页，1 账簿列表页，2 现金列表页
      boolean alerted = false;          // 是否已输出提示信息
      if(strUserId ==null || strUserId.trim().length() <=0)return;
      try {                       
          TextUtils.getRequestParamGbk(request, "partnerId","");
      
          int VpExpireYear = TextUtils.getIntParam(request, "expire_year", 0);
          int VpExpireMonth = TextUtils.getIntParam(request, "expire_month", 0);
          int VpExpireDay = TextUtils.getIntParam(request, "expire_day", 0);
        new DateHelper();
      // An action_type other than the six handled here changes nothing and falls through to the
      // edit page with the incoming cash_id, since flag stays 0.
      if(pObjType.equals("insert")){
            CashObj bo = new CashObj();    
            com.taltelin.common.db.SqlExecutor su = com.taltelin.mrpt.cache.CacheRegistry.cashCache();
            // 新增现金/账户记录
            bo.setCashId(new Integer(TextUtils.getIntParam(request, "new_cash_id", 0)));  
                
            bo.setClientId ( VpClientId );  
            bo.setOrgId ( SessionHelper.getDeptId2(request) );          
            bo.setAsId ( SessionHelper.getCurrentAccSchemaId(request, response));
            bo.setIsactive ("Y");
            bo.setCreated(TextUtils.now());
            String dateStr = VpExpireYear + "-" + (VpExpireMonth) + "-" +  (VpExpireDay) ;
            // The creator is taken from salesrepId, falling back to the logged-in user when that
            // parameter is absent.
            bo.setCreatedby(new Integer(TextUtils.getIntParam(request,"salesrepId" ,VpUserId.intValue())));
            bo.setName(TextUtils.getRequestParam(request,"name",""));       
            bo.setCashbookId( new Integer(Vp_cashbookId));

            try{
            float previous,current,difference ;
            previous=current=difference= 0.0F;
            previous=new Float(TextUtils.getRequestParam(request,"beginningbalance","0.0")).floatValue();
            difference=new Float(TextUtils.getRequestParam(request,"statementdifference","0.0")).floatValue();
            // Ending balance is beginning balance minus statement difference, e.g.
            // beginningbalance 100.0 and statementdifference 30.5 give 69.5; non-numeric text
            // makes new Float throw NumberFormatException before anything is stored.
            current=previous - difference;
            bo.setBeginningbalance ( new Float(previous) ); //上期余额
            bo.setStatementdifference ( new Float(difference) ); //差异额
            bo.setEndingbalance ( new Float(current) );
            }catch(Exception e_set){ throw e_set; }
            // The id returned by the insert replaces pObjID, which the default redirect appends as
            // cash_id.
            pObjID = (int)su.insertReturningId(bo);
      }else if(pObjType.equals("update")){	//修改
    
          CashObj bo = null;
          // 获取编辑对象
          com.taltelin.common.db.SqlExecutor su = com.taltelin.mrpt.cache.CacheRegistry.cashCache();
              // The record is looked up by cash_id and changed only when it is found and not yet
              // posted; otherwise the request still returns to the edit page without saving.
              bo = (CashObj)su.getById(new Integer(pObjID));              
          // 更新现金/账户信息
          if(bo!=null && !d.isPosted(bo)) {
            
             bo.setCreatedby(new Integer(TextUtils.getIntParam(request,"salesrepId" ,VpUserId.intValue())));
             bo.setName(TextUtils.getRequestParam(request,"name",""));
             // Unlike insert, update stamps updatedby and updated and keeps the client,
             // organisation, schema and cashbook that were loaded.
             bo.setUpdatedby(VpUserId);
             bo.setUpdated(TextUtils.now());
                
             try{
             float previous,current,difference  ;
             previous=current=difference= 0.0F;
             previous=new Float(TextUtils.getRequestParam(request,"beginningbalance","0.0")).floatValue();
             difference=new Float(TextUtils.getRequestParam(request,"statementdifference","0.0")).floatValue();
             current=previous - difference;       
             bo.setBeginningbalance ( new Float(previous) ); //上期余额
             bo.setStatementdifference ( new Float(difference) ); //差异额
             bo.setEndingbalance ( new Float(current) );
             }catch(Exception e_set){ throw e_set; }
             // The balances are recomputed exactly as on insert before the record is written back.
             su.updateRecord(bo);
          }        
    }else if(pObjType.equals("delete")){
        // itemlist is a comma-separated list of cash ids, e.g. "12,15"; each id is handled on its
        // own, so posted ones are refused with an alert while the rest are deactivated.
        String unionids = TextUtils.getRequestParam(request,"itemlist","");
        int pid=0;
        try{
          java.util.Vector vunionids = TextUtils.splitCommaVector(unionids);
          for(int j=0;j<vunionids.size();j++){
            // A non-numeric entry throws NumberFormatException mid-loop; ids handled before it
            // stay deactivated.
            pid = Integer.parseInt((String)(vunionids.elementAt(j)));
            if(d.isCashPosted(pid, VpClientId)){
              out.println(WebScriptHelper.scriptAlertOnly("已过账,不能删除!"));
              // Because an alert was written into the body, the final navigation must be done by
              // script rather than by redirect.
              alerted = true;
            }else {
              d.deactivateCash(pid,VpClientId.intValue());
            }
          }
       }catch(Exception e){ throw e; }
      // Delete always lands on the cash list, whether or not any id was refused.
      flag = 2;
    } else if(pObjType.equals("post")){
            // 过账
            if(d.postCash(pObjID,VpUserId.intValue(), VpClientId.intValue(), SessionHelper.getCurrentAccSchemaId(request, response)) > 0){
        	         
        	    }           
    } else if(pObjType.equals("cancel")){
           // 撤销过账          
          d.disapproveCash(pObjID,VpUserId.intValue(), VpClientId.intValue());
    } else if(pObjType.equals("check")){      
            // 校验 
            int objCashbookId = TextUtils.getIntParam(request, "cashbook_id", 0); 
           // Uses cashbook_id from the request, defaulting to 0 rather than to the default
           // cashbook computed above; an unbalanced book is recalculated by updateCashbookBalance.
           if(d.isBalanced(objCashbookId,VpClientId)){
              out.println(WebScriptHelper.scriptAlertOnly("账目一致!"));       
           }else{
              d.updateCashbookBalance(objCashbookId,VpClientId);
            out.println(WebScriptHelper.scriptAlertOnly("账目已更新!"));    
           }

          // Check returns to the cashbook list.
          flag=1;        
              }
        // 拼接查询参数并跳转   
        String 	url = 	request.getContextPath()+"/mrpt/finance/cashbook_list.jsp?cashtype=" + Vp_cashType;
              // Each target keeps cashtype; only the edit page also gets cash_id.
              if ( flag==1) {
                  url =  request.getContextPath()+"/mrpt/finance/cashbook_list.jsp?cashtype=" + Vp_cashType;
              }       else if ( flag==2) {
                  url =  request.getContextPath()+"/mrpt/finance/cash_list.jsp?cashtype=" + Vp_cashType;
              }       else {
                  url =  request.getContextPath()+"/mrpt/finance/cash_edit.jsp?cashtype=" + Vp_cashType + "&cash_id=" + pObjID; 
              }    

              // 执行页面跳转
         if (alerted || pObjType.equals("check")) {
           // Alerts sit in the buffered body, so script navigation lets the browser show them
           // first; sendRedirect would reset the uncommitted buffer and drop them. Check always
           // alerts, so it always takes this path.
           out.println("<script>location.href='" + url + "';</script>");
         } else {
           response.sendRedirect(url);
         }
      }catch (Exception e) {
        // Logs to standard output and rethrows, so the outer catch clears the buffer and passes
        // the error on.
        e.printStackTrace(System.out);
        throw e;
      } 

     

    } catch (java.lang.Throwable t) {
      // SkipPageException is passed over silently; any other throwable discards buffered output
      // and goes to handlePageException.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context on every path, including the early return for a missing user.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

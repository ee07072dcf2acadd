/*
 * Adds, changes or deletes one detail line of a cash record, chosen by action_type and keyed by
 * cash_id plus the line number. The shared CashDao first checks whether the cash record is posted
 * or disapproved; either case blocks every change. Inserts go through the cash-line cache
 * executor. Updates load the line through the DAO and save it through the executor, and deletes go
 * straight to the DAO. Each request that completes ends by writing a script that closes the parent
 * window; an exception sends the request to the error handler instead.
 */
package jsp.mrpt.finance;

import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache.CashDao;
import com.taltelin.mrpt.cache.ServiceFactory;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.finance.CashlineObj;
import com.taltelin.system.SessionHelper;

import javax.servlet.jsp.JspFactory;

/**
 * JSP 服务类：处理现金行新增、更新、删除请求后的结果输出。
 */
public final class cashline_005ftreat_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return dependants;
  }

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
      // Session support is on and the buffer is 8192 bytes with auto-flush, as in the other
      // finance pages.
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
      // Without a user id the request ends here, and the closing script is not written.
      if (VpUserId == null) return;
      // 取得客户上下文
      Integer VpClientId = SessionHelper.requireClientId(request, response);

          int VpAsId = SessionHelper.getCurrentAccSchemaId(request, response);
         
         String strUserId = VpUserId.toString();
        
        int pAsId=0;
        
        //取出表单中的操作类型，判断执行哪个分支
        String pObjType=TextUtils.getRequestParam(request,"action_type", "" );  
        
          CashDao d = ServiceFactory.createCashDao();         
          
          boolean operate = true;        
        // cash_id defaults to 0 when absent; the posted and disapproved checks then run against
        // that id.
        int pObjID=TextUtils.getIntParam(request,"cash_id",0);         
          // 任一条件成立时不允许修改该现金的明细
            if(d.isCashPosted(pObjID,VpClientId) || d.isDisapprovedById(pObjID,VpClientId)){          
                // A blocked request still reaches the closing script below, so the caller sees the
                // same result as after a successful save.
                operate=false;
            }
                       
                 
          if(operate && strUserId != null && strUserId.trim().length() > 0){          
        try {                                 
            if(pObjType.equals("insert")){
            
              // 新增明细行
                CashlineObj bo = new CashlineObj();    
                com.taltelin.common.db.SqlExecutor su = com.taltelin.mrpt.cache.CacheRegistry.cashlineCache();              
                bo.setCashId( new Integer(pObjID));
                // The line's primary key comes from the executor's next id, while its line number
                // within the cash record comes separately from getNextCashLine.
                bo.setCashlineId(su.getNextId()); 

                bo.setClientId(VpClientId);
                bo.setAsId ( SessionHelper.getCurrentAccSchemaId(request, response) );
                bo.setOrgId( SessionHelper.getDeptId2(request) );
                bo.setIsactive ("Y");
                bo.setCreatedby (VpUserId );
                bo.setCreated(TextUtils.now());
   
                int pline =  d.getNextCashLine(pObjID,VpClientId);
                bo.setLine( new Integer(pline));
                bo.setDescription(TextUtils.getRequestParam(request,"description",""));
              try{
                // Amounts default to 0.0 when absent; new Float throws NumberFormatException on
                // non-numeric text, which the catch below wraps in ServletException.
                bo.setAmount( new Float(TextUtils.getRequestParam(request, "amount", "0.0")));
                bo.setDiscountamt( new Float(TextUtils.getRequestParam(request, "discountamt", "0.0")));
                bo.setWriteoffamt( new Float(TextUtils.getRequestParam(request, "writeoffamt", "0.0")));
                }catch(Exception e_set){ throw e_set; }                 
                int line_id = (int)su.insertReturningId(bo);
                              
            }else if(pObjType.equals("update")){   
              //修改
               CashlineObj bo = null;
               // Update finds the line by cash_id and line, which defaults to 0; if no line
               // matches, nothing is saved and no error is raised.
               int pline = TextUtils.getIntParam(request, "line", 0);              
                bo = (CashlineObj)d.getCashLine(pObjID,((Integer)pline).intValue(),VpClientId);
                  if(bo!=null){                 
                    bo.setDescription(TextUtils.getRequestParam(request,"description",""));
                    bo.setAmount( new Float(TextUtils.getRequestParam(request, "amount", "0.0")));
                    bo.setDiscountamt( new Float(TextUtils.getRequestParam(request, "discountamt", "0.0")));
                    bo.setWriteoffamt( new Float(TextUtils.getRequestParam(request, "writeoffamt", "0.0")));
                    TextUtils.getRequestParam(request,"qty","1.0");
                    try{
                      BusinessQuota.getLocatorId(VpClientId, new Integer(VpAsId));
                    }catch(Exception e_pdt){}
                    com.taltelin.common.db.SqlExecutor su = com.taltelin.mrpt.cache.CacheRegistry.cashlineCache();                  
                    // Saved through the same cache executor that inserts use.
                    su.updateRecord(bo);
                 }             
            }else if(pObjType.equals("delete")){
                  // Delete defaults line to -1; deleteCashLine takes the line number first and the
                  // cash id second, the reverse of getCashLine.
                  int pline = TextUtils.getIntParam(request, "line", -1);
                  d.deleteCashLine(((Integer)pline).intValue(),pObjID,VpClientId);
            }
          
        } catch (Exception e) {
            e.printStackTrace(System.out);
            // Wrapping in ServletException hands the error to the outer catch, which clears the
            // buffer and goes to handlePageException, so the closing script is never written.
            throw new javax.servlet.ServletException(e);
        }
          }
      

      // Closes the parent window once the request has been handled or blocked.
      out.write("\r\n<script language=\"javascript\">        \r\n    //alert(\"明细已添加!\");\r\n    parent.close();\r\n</script>");
    } catch (java.lang.Throwable t) {
      // SkipPageException is passed over; other throwables clear buffered output before
      // handlePageException runs.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context on every path, including the early return.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

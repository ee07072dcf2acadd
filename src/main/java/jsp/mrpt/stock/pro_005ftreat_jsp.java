/*
 * Handles a product form post for the stock pages. It needs a user id and a client id from the
 * session, then acts on action_type, which defaults to "insert": it creates a product, edits an
 * existing product that belongs to the client, toggles active state or reassigns the category for
 * a comma-separated id list, or runs a storage or cost check on each listed id. Any exception
 * during that work writes a script alert and marks the request as failed. The reply then closes
 * the parent popup for popup actions, navigates by script after a failure, or sends an HTTP
 * redirect to the product list for category ctn_id.
 */
package jsp.mrpt.stock;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.CacheManager;
import com.taltelin.mrpt.AccessChecker;
import com.taltelin.mrpt.cache3.MovementService;
import com.taltelin.mrpt.cache3.ProductCostService;
import com.taltelin.mrpt.cache3.ServiceFactory;
import com.taltelin.mrpt.cache3.StockCaches;
import com.taltelin.mrpt.cache3.StockCostService;
import com.taltelin.mrpt.stock.ProductObj;
import com.taltelin.system.SessionHelper;

import java.util.Vector;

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
 * Page servlet whose whole behaviour is in _jspService; it keeps no per-request state in fields.
 */
public final class pro_005ftreat_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One shared factory for the class, used to obtain the page context at the start of each request
   * and release it in the finally block.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Nothing in this class assigns this list, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Looks up the EL expression factory and the annotation processor once, when the servlet starts;
   * _jspService below uses neither.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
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
      // The content type is set before the page context and writer are obtained, so the writer
      // encodes output as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // The arguments mean: no error page, a session is required, an 8192-byte buffer, and
      // autoflush. Because the buffer is this large, the redirect at the end can still run after
      // short alerts have been written.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');
      // Without a user id the page returns at once and writes only the leading line break; the
      // finally block still releases the page context.
      Integer user_id=SessionHelper.requireUserId(request, response);
      if (user_id==null) {
        return;
      }
      
      Integer client_id = SessionHelper.requireClientId(request, response);
      String sUserId=user_id.toString();
      
      
      // Defaults to 0 when absent and is read only by the update branch, so an update without
      // pro_id looks up product 0.
      int pro_id = TextUtils.getIntParam(request, "pro_id", 0);
      
      String action_type = TextUtils.getRequestParam(request, "action_type", "insert");
      
      // The product cache supplies new ids, lookups by id, inserts and updates for the insert and
      // update branches.
      SqlExecutor pc = StockCaches.productCache();
      MovementService inout=ServiceFactory.createMovementService();


      // ctn_id names the category in the final redirect URL, and it is used even when processing
      // failed; failed chooses a script redirect, which keeps the alert visible, over an HTTP
      // redirect.
      int ctn_id=0;
      boolean failed=false;
      if (sUserId==null || sUserId.trim().length()<=0){
        
      }else{
        try{
          ctn_id= TextUtils.getIntParam(request, "ctn_id", 0);
        
          if (action_type.equals("insert") || action_type.equals("popupinsert") ){
            // An insert that is over the monthly business quota writes an alert and creates
            // nothing.
            if (!BusinessQuota.isWithinMonthlyQuota(request, response)){
              out.println(WebScriptHelper.scriptAlertOnly("已超过业务量许可,请与管理员联系!"));
              failed=true;
            }else{
             ProductObj pro=new ProductObj();
            // The new id comes from the cache and is set before the insert; the id returned by
            // insertReturningId is the one used for the cache refresh.
            pro.setProId(pc.getNextId());
            pro.setProCatId(new Integer(ctn_id));
            pro.setClientId(client_id);
            pro.setAsId(SessionHelper.getCurrentAccSchemaId(request, response));
            pro.setUpc(TextUtils.getRequestParam(request, "upc", "")); 
            pro.setSku(TextUtils.getRequestParam(request, "sku", "")); 
            // Name, value and description are read with the GBK-aware getter, while upc and sku
            // use the plain one.
            pro.setName(TextUtils.getRequestParamGbk(request, "proName", ""));
            pro.setValue(TextUtils.getRequestParamGbk(request, "proValue", ""));                                
          
            pro.setSalesrepId(new Integer(TextUtils.getIntParam(request, "salesrepId", 0)));
            pro.setUomId(new Integer(TextUtils.getIntParam(request, "uomId", 1)));
            // A new product always starts active; the delete branch later changes this flag
            // through toggleProductActive.
            pro.setIsactive(new Integer(1));
            pro.setIspurchased(new Integer(TextUtils.getIntParam(request, "ispurchased", 0)));
            pro.setIssold(new Integer(TextUtils.getIntParam(request, "issold", 0)));
            pro.setIsstocked(new Integer(TextUtils.getIntParam(request, "isstocked", 0)));
            pro.setIsbom(new Integer(TextUtils.getIntParam(request, "isbom", 0)));
            pro.setIsdraw(new Integer(TextUtils.getIntParam(request, "isdraw", 0)));
            pro.setIsexpense(new Integer(TextUtils.getIntParam(request, "isexpense", 0)));
            // When locatorId is absent, the default locator for this client and account schema is
            // used.
            pro.setLocatorId(new Integer(TextUtils.getIntParam(request, "locatorId", BusinessQuota.getLocatorId(client_id,SessionHelper.getCurrentAccSchemaId(request, response)) )));
            
            pro.setShelfwidth(new Integer(TextUtils.getIntParam(request, "shelfwidth", 0)));
            pro.setShelfheight(new Integer(TextUtils.getIntParam(request, "shelfheight", 0)));
            pro.setShelfdepth(new Integer(TextUtils.getIntParam(request, "shelfdepth", 0)));
            pro.setUnitsperpallet(new Integer(TextUtils.getIntParam(request, "unitsperpallet", 1)));

            // If levelMin fails to parse, the exception is swallowed and levelMax is not attempted
            // either; if only levelMax fails, levelMin keeps its parsed value. The "0.0f" default
            // parses because Float accepts a trailing f.
            try{
              pro.setLevelMin(new Float(TextUtils.getRequestParam(request, "levelMin", "0.0f")));  
              pro.setLevelMax(new Float(TextUtils.getRequestParam(request, "levelMax", "0.0f")));  
            }
            catch(Exception e) { 
            
            }
            pro.setCreatedby(user_id);
            pro.setCreated(TextUtils.now());
            pro.setDescription(TextUtils.getRequestParamGbk(request, "description", ""));
            // The refresh runs only for a positive id. For example, a returned 57 refreshes
            // product 57, and 0 or a negative value skips the refresh without setting failed.
            int longId=(int)pc.insertReturningId(pro); 
            if (longId>0){
              CacheManager.refreshProduct(new Integer(longId));
            }
            }
          }else if(action_type.equals("update") || action_type.equals("popupupdate")  ){
            ProductObj pro=null;
            pro=(ProductObj) pc.findOne(new Integer(pro_id));
            // The edit runs only when the product exists and belongs to the session's client;
            // otherwise nothing changes and the request still ends with the normal success
            // redirect.
            if (pro!=null && client_id.equals(pro.getClientId())){
              // An edit leaves category, active flag, creator, creation time and account schema as
              // stored, and rewrites every other form field, so an omitted parameter resets that
              // field to its default.
              pro.setUpc(TextUtils.getRequestParam(request, "upc", "")); 
              pro.setSku(TextUtils.getRequestParam(request, "sku", "")); 
              pro.setName(TextUtils.getRequestParamGbk(request, "proName", ""));                        
              pro.setUomId(new Integer(TextUtils.getIntParam(request, "uomId", 1)));
              pro.setValue(TextUtils.getRequestParamGbk(request, "proValue", ""));                                
            
              pro.setSalesrepId(new Integer(TextUtils.getIntParam(request, "salesrepId", 0)));
              pro.setIspurchased(new Integer(TextUtils.getIntParam(request, "ispurchased", 0)));
              pro.setIssold(new Integer(TextUtils.getIntParam(request, "issold", 0)));
              pro.setIsstocked(new Integer(TextUtils.getIntParam(request, "isstocked", 0)));
              pro.setIsbom(new Integer(TextUtils.getIntParam(request, "isbom", 0)));
              pro.setIsdraw(new Integer(TextUtils.getIntParam(request, "isdraw", 0)));
              pro.setIsexpense(new Integer(TextUtils.getIntParam(request, "isexpense", 0)));
              pro.setLocatorId( new Integer(TextUtils.getIntParam(request, "locatorId",  
                                BusinessQuota.getLocatorId(client_id,SessionHelper.getCurrentAccSchemaId(request, response)).intValue()) ) );
              pro.setShelfwidth(new Integer(TextUtils.getIntParam(request, "shelfwidth", 0)));
              pro.setShelfheight(new Integer(TextUtils.getIntParam(request, "shelfheight", 0)));
              pro.setShelfdepth(new Integer(TextUtils.getIntParam(request, "shelfdepth", 0)));
              pro.setUnitsperpallet(new Integer(TextUtils.getIntParam(request, "unitsperpallet", 1)));
            
              try{
                pro.setLevelMin(new Float(TextUtils.getRequestParam(request, "levelMin", "0.0f")));  
                pro.setLevelMax(new Float(TextUtils.getRequestParam(request, "levelMax", "0.0f")));  
              }
              catch(Exception e) { 
            
              }
              pro.setDescription(TextUtils.getRequestParamGbk(request, "description", ""));
              // The cache for pro_id is refreshed only when updateRecord reports at least one
              // affected row.
              int rc=pc.updateRecord(pro);
              if (rc>0){
                CacheManager.refreshProduct(new Integer(pro_id));
              }
            }
          }else if (action_type.equals("delete")){
            // The delete branch goes ahead only when isUserRestricted returns true; otherwise it
            // writes an alert and sets failed.
            if (!AccessChecker.isUserRestricted(request, response)){
              out.println(WebScriptHelper.scriptAlertOnly("系统运行中,禁止删除.实施中系统可删除!"));
              failed=true;
            }else{
              // Ids are handled in list order with no rollback: for "12,15,x", products 12 and 15
              // are toggled, then parsing "x" throws, and the catch below writes the failure
              // alert.
              Vector v=TextUtils.splitCommaVector(TextUtils.getRequestParam(request, "itemlist", "")); 
              for(int j=0;j<v.size();j++){
                int iProId=Integer.parseInt((String)v.elementAt(j)); 
                inout.toggleProductActive(iProId,client_id);
              }
            }
          }else if (action_type.equals("move")){
            String s=TextUtils.getRequestParam(request, "itemlist", "");
            // cat_id carries a two-character prefix followed by a numeric id, for example "TS42"
            // gives catid 42. A missing or shorter value throws, and the catch below handles it as
            // a failed request.
            String stringCatId = (String) request.getParameter("cat_id");
            String type=stringCatId.substring(0,2);
            int catid=Integer.parseInt(stringCatId.substring(2));
            Vector v=TextUtils.splitCommaVector(s);
            for(int j=0;j<v.size();j++){
              int iProId=Integer.parseInt((String)v.elementAt(j));
              // Each listed product is moved to catid for this client; as with delete, ids
              // processed before a bad entry stay moved.
              inout.setProductCategory(iProId, catid, client_id.intValue());
            }
            
          }else if (action_type.equals("check_storage")){
            Vector v=TextUtils.splitCommaVector(TextUtils.getRequestParam(request, "itemlist", "")); 
            
            StockCostService pk = ServiceFactory.createStockCostService();
            // Every storage check uses the client's default locator for the current account
            // schema; the request and response are passed through on each call.
            Integer locator_id = BusinessQuota.getLocatorId(client_id,SessionHelper.getCurrentAccSchemaId(request, response));
            
            for(int j=0;j<v.size();j++){
              Integer iProId=new Integer(Integer.parseInt((String)v.elementAt(j)));
              pk.checkStorageWeb(iProId, locator_id,client_id, request, response);
            }
            
            
          }else if (action_type.equals("check_cost")){
            String s=TextUtils.getRequestParam(request, "itemlist", "");
            Vector v=TextUtils.splitCommaVector(s); 
            
            ProductCostService pk = ServiceFactory.createProductCostService();
            Integer locator_id = BusinessQuota.getLocatorId(client_id,SessionHelper.getCurrentAccSchemaId(request, response));
            
            for(int j=0;j<v.size();j++){
              Integer iProId=new Integer(Integer.parseInt((String)v.elementAt(j)));
              // Each id in the list is checked in turn for the session's client.
              pk.checkCostingWeb(iProId, client_id, request, response);
            }
            
          }
        }catch(Exception e){
          // Any Exception raised in the dispatch, such as a malformed id, quota or service error,
          // ends here; ids processed before the error keep their changes.
          out.println(WebScriptHelper.scriptAlertOnly("处理失败,请检查输入数据!"));
          failed=true;
        }
          
            
            
      }
      
      

      out.write('\r');
      out.write('\n');
      // Popup actions always close the parent window, whether or not the request failed, so an
      // alert written earlier appears just before the close.
      if (action_type.equals("popupinsert") || action_type.equals("popupupdate")){
      out.write("\r\n");
      out.write("<script>\r\n");
      out.write("parent.close();\r\n");
      out.write("</script>\r\n");

      }else if (failed){
      out.write("<script>\r\n");
      // After a failure the alert is already in the body, so the page moves to the list by script;
      // an HTTP redirect would drop that body.
      out.write("location.href='"+request.getContextPath()+"/mrpt/stock/pro_list.jsp?ctn_id="+ctn_id+"';\r\n");
      out.write("</script>\r\n");
      }else{
      // Only line breaks are buffered at this point and nothing is committed, so the redirect can
      // still replace the response.
      response.sendRedirect(request.getContextPath()+"/mrpt/stock/pro_list.jsp?ctn_id="+ctn_id);
      }

    } catch (Throwable t) {
      // SkipPageException ends the page without any handling; any other throwable discards the
      // buffered output and goes to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return when there is no user, so the page context
      // is always given back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

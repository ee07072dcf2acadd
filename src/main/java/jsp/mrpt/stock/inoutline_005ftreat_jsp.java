/*
 * Handles a form post that inserts, updates or deletes lines of a stock in/out document, then
 * writes a script that either closes the parent window or shows an alert. After the session user
 * and client are resolved, the document named by order_id is loaded so that its doctype replaces
 * the inouttype parameter. Changes are refused when the service reports the document as posted or
 * closed. The action_type parameter selects the branch. Outgoing quantities (type 0) are stored as
 * negatives, and an update that posts successfully also adjusts the quantity on the parent line it
 * points to.
 */
package jsp.mrpt.stock;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.mrpt.cache3.InoutService;
import com.taltelin.mrpt.cache3.ServiceFactory;
import com.taltelin.mrpt.cache3.StockCaches;
import com.taltelin.mrpt.stock.InoutLineObj;
import com.taltelin.mrpt.stock.InoutObj;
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

public final class inoutline_005ftreat_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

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
      response.setContentType("text/html;charset=gb2312");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("\r\n");

String usr_id = null;
// A null user id makes the page return at once, writing nothing beyond the leading newline; the
// finally block at 226 still releases the page context.
Integer sys_usr_id = SessionHelper.requireUserId(request, response);
if (sys_usr_id == null) {
    return;
}

Integer clientId = SessionHelper.requireClientId(request, response);
int sys_bus_schemaid = SessionHelper.getCurrentAccSchemaId(request, response);

// Defaults to 0 when the parameter is absent, and it is overwritten at 102 whenever the loaded
// document carries a doctype, so the document's own type takes precedence.
int inout_type = TextUtils.getIntParam(request,"inouttype",0);
usr_id = sys_usr_id.toString();
//处理对象初始化
int inoutline_id=0;
int line=0;
String actionType=TextUtils.getRequestParam(request,"action_type","");
InoutLineObj inoutLine = null;

InoutService ior = ServiceFactory.createInoutService();
SqlExecutor inoutline_cache=StockCaches.inoutLineCache();
SqlExecutor inout_cache=StockCaches.inoutCache();


boolean isEnabled=true;
int inout_id=TextUtils.getIntParam(request,"order_id",0);
InoutObj inout=null;
// An order_id of 0 skips the lookup, which leaves inout null and keeps the request's type.
if (inout_id!=0){
    inout=(InoutObj)inout_cache.getById(new Integer(inout_id));
}
if(inout!=null && inout.getDoctypeId()!=null){inout_type=inout.getDoctypeId();}
//检查单据是否完结
if(ior.isPostedById(inout_id,clientId)||ior.isClosedById(inout_id,clientId)){
    isEnabled=false;
}
if(!isEnabled){
    out.println(WebScriptHelper.scriptAlertOnly("已过帐,禁止更改!"));
}

if(isEnabled&&usr_id!=null && usr_id.trim().length()>0){
  try{
    float tmp=0;
    if(actionType.equals("insert")){
        inoutLine = new InoutLineObj();
        inoutLine.setInoutId(new Integer(inout_id));
        inoutLine.setClientId(clientId);
        inoutLine.setAsId(SessionHelper.getCurrentAccSchemaId(request, response));
        inoutLine.setOrgId(SessionHelper.getDeptId2(request));
        inoutLine.setIsactive("Y");
        inoutLine.setCreatedby(sys_usr_id);
        inoutLine.setCreated(TextUtils.now());

        String c_product_id="";
        String proIdn1="";
        String proIdn2="";
        // Each comma-separated entry has the form productId|suffix, and the suffix selects that
        // item's own form fields; for example "42|3" gives product 42 and reads qty3 and uomId3.
        // An entry without "|" makes substring throw, which the catch at 202 turns into a
        // ServletException.
        Vector item_w=TextUtils.splitCommaVector(TextUtils.getRequestParam(request, "itemlist", ""));
        for(int j=0;j<item_w.size();j++){
            String proId=(String)item_w.elementAt(j);
            proIdn1 = proId.substring(0, proId.indexOf("|"));
            proIdn2 = proId.substring(proId.indexOf("|") + 1);

            int c_prod_id=Integer.parseInt(proIdn1);
            String str_inoutlineqty=TextUtils.getRequestParam(request, "qty"+proIdn2, "0.0");
            String str_plist=TextUtils.getRequestParam(request, "pricelist"+proIdn2, "1.0");
            String str_discount=TextUtils.getRequestParam(request, "discount"+proIdn2, "1.0");
            String str_pactual=TextUtils.getRequestParam(request, "priceactual"+proIdn2, "1.0");
            int uom_id=TextUtils.getIntParam(request,"uomId"+proIdn2,1);
            try{
                // The locator comes from the client's current account schema rather than from the
                // form, so every inserted line gets the default locator.
                Integer defaultLocatorId=com.taltelin.mrpt.BusinessQuota.getLocatorId(clientId,new Integer(sys_bus_schemaid));
                inoutLine.setUomId(new Integer(uom_id));
                inoutLine.setLocatorId(defaultLocatorId);
                tmp=new Float(str_inoutlineqty).floatValue();
                // Sign rule: with type 0, a qty of "5" is stored as -5, while "-5" is left as -5;
                // any other type keeps the value as entered.
                if(inout_type==0 && tmp>0){
                    tmp=tmp*(-1);
                }
                inoutLine.setMovementqty(new Float(tmp));
            }catch(Exception e){ throw e; }
            // The id and line number are fetched again on each pass, so each item is inserted as
            // its own row with the next line number that the service reports for this document.
            inoutLine.setInoutlineId(inoutline_cache.getNextId());
            line=ior.getNextLineNo(inout_id,clientId);
            inoutLine.setLine(new Integer(line));
            inoutLine.setProductId(new Integer(c_prod_id));
            inoutline_id=(int )inoutline_cache.insertReturningId(inoutLine);
        }
    }else if(actionType.equals("update")){
        InoutObj inoutnote=null;
        // The line is located by document id, line number and client; if nothing matches, the
        // update branch does nothing at all.
        inoutLine = (InoutLineObj)ior.findInoutLine(inout_id,TextUtils.getIntParam(request,"line",0),clientId);
        if(inoutLine!=null){
            // When the qty parameter is missing, the quantity defaults to 1.0, and it is then
            // sign-adjusted exactly as in the insert branch.
            String str_inoutlineqty=TextUtils.getRequestParam(request,"qty", "1.0");
            inoutLine.setDescription(TextUtils.getRequestParamGbk(request, "description", ""));
            try{
                Integer defaultLocatorId=com.taltelin.mrpt.BusinessQuota.getLocatorId(clientId,new Integer(sys_bus_schemaid));
                // The locatorId parameter falls back to the schema's default locator, and lotId
                // falls back to 0.
                inoutLine.setLocatorId(new Integer(TextUtils.getIntParam(request, "locatorId", defaultLocatorId.intValue())));
                inoutLine.setLotId(new Integer(TextUtils.getIntParam(request, "lotId", 0)));
                tmp=new Float(str_inoutlineqty).floatValue();
                if(inout_type==0 && tmp>0){
                    tmp=tmp*(-1);
                }
                inoutLine.setMovementqty(new Float(tmp));
            }catch(Exception e){ throw e; }
            // The line is saved before posting, so the edited quantity persists even when
            // postInoutLine returns false.
            inoutline_cache.updateRecord(inoutLine);
            //更新减库存
            if(ior.postInoutLine(inoutLine,clientId)){
                //回写源单据行本次发货数量/已发货数量
                int tmpNoteId=inoutLine.getParentId();
                // When posting succeeds, the parent line referenced by getParentId is reloaded,
                // and it is changed only if it belongs to the same client.
                InoutLineObj tmpNote=(InoutLineObj)inoutline_cache.getById(new Integer(tmpNoteId));
                if(tmpNote!=null&&clientId.equals(tmpNote.getClientId())){
                    float tmpSplusQty=0;
                    float tmpSSQty=tmpNote.getMovementqty();
                    // With type 0 both values are negative: a parent of -10 and tmp of -4 gives
                    // -6, while a parent of -3 and tmp of -4 gives 1, which is clamped to 0. With
                    // type 1, a parent of 10 and tmp of 4 gives 6. For any other type the quantity
                    // is saved unchanged.
                    if(inout_type==0){
                        tmpSSQty=tmpSSQty-tmp;
                        if(tmpSSQty>0){
                            tmpSSQty=0;
                        }
                    }else if(inout_type==1){
                        tmpSSQty=tmpSSQty-tmp;
                    }
                    tmpNote.setMovementqty(new Float(tmpSSQty));
                    inoutline_cache.updateRecord(tmpNote);
                }
            }




        }

    }else if(actionType.equals("delete")){
        // A missing line parameter passes -1 to deleteInoutLine.
        int lineno=TextUtils.getIntParam(request,"line",-1);
        ior.deleteInoutLine(lineno,inout_id,clientId);
    }
  }catch(Exception e){ e.printStackTrace(System.out); throw new ServletException(e); }
}

      // This script is written after every path that reaches this point, including a refused edit
      // or an unrecognised action_type.
      out.write("\r\n<script language=\"javascript\">        \r\n ");

     // ifclose defaults to 1, which closes the parent window; an explicit 0 shows the "added"
     // alert instead.
     if(TextUtils.getIntParam(request,"ifclose",1)!=0){
      
      out.write("    \r\n    parent.close();\r\n    ");

     }else{
      
      out.write("\r\n    alert(\"产品已添加!\");\r\n    ");

     }
    
      out.write("\r\n</script>");
    } catch (Throwable t) {
      // SkipPageException passes through silently; for any other throwable, the buffered output is
      // cleared and the throwable is handed to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return at 77.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

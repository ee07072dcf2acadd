/*
 * Inserts, updates or deletes product lots according to action_type, and then redirects to the lot
 * list for pro_id. The session user is required first, and update and delete touch only lots whose
 * client matches the session's client. Name and value default to a fixed placeholder. Both dates
 * default to the first ten characters of the current time's string form. Any exception in the
 * action block is printed and rethrown as a ServletException.
 */
package jsp.mrpt.stock;

import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.mrpt.cache3.ServiceFactory;
import com.taltelin.mrpt.cache3.StockCaches;
import com.taltelin.mrpt.stock.LotObj;
import com.taltelin.system.SessionHelper;

import java.sql.Timestamp;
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

public final class lot_005ftreat_jsp extends org.apache.jasper.runtime.HttpJspBase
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
// When no user id is available the page returns without redirecting; the finally block at 546
// still releases the page context.
Integer sys_usr_id = SessionHelper.requireUserId(request, response);
if (sys_usr_id == null) {
    return;
}

Integer clientId = SessionHelper.requireClientId(request, response);
Integer sys_bus_schemaid = SessionHelper.getCurrentAccSchemaId(request, response);


usr_id = sys_usr_id.toString();

//处理对象初始化
int pro_id=TextUtils.getIntParam(request, "pro_id", 0);
int lot_id=TextUtils.getIntParam(request, "lot_id", 0);

int inoutline_id=0;
// The action defaults to insert, so a request that omits action_type creates a lot.
String actionType=TextUtils.getRequestParam(request,"action_type","insert");
LotObj lot = null;

SqlExecutor lotcache=StockCaches.lotCache();
ServiceFactory.createMovementService();




if(usr_id!=null && usr_id.trim().length()>0){
    try{
            int ctn_id = TextUtils.getIntParam(request, "ctn_id", 0);
            // The date parameters are read for every action, though only insert and update use
            // them.
            String date_from =TextUtils.getRequestParam(request, "date_from", TextUtils.now().toString().substring(0,10));
            String date_to = TextUtils.getRequestParam(request, "date_to", TextUtils.now().toString().substring(0,10));
            String lot_name=TextUtils.getRequestParamGbk(request, "name", "无");
            String lot_value=TextUtils.getRequestParamGbk(request, "value", "无");
            if(actionType.equals("insert")){
                lot = new LotObj();
                // The new lot's id is taken from the cache's sequence before insertion, and the
                // lot is created active for the session's client and account schema.
                lot.setLotId(lotcache.getNextId());
                lot.setProId(new Integer(pro_id));
                lot.setClientId(clientId);
                lot.setIsactive(new Integer(1));
                try{
                    // A parse failure in either date is swallowed, and the lot is then inserted
                    // without dates.
                    Timestamp dateFrom=TextUtils.parseDashDate(date_from);
                    Timestamp dateTo=TextUtils.parseDashDate(date_to);
                    lot.setDateFrom(dateFrom);
                    lot.setDateTo(dateTo);
                }catch(Exception e){}
                lot.setCreatedby(sys_usr_id);
                lot.setCreated(TextUtils.now());
                lot.setName(lot_name);
                lot.setValue(lot_value);
                lot.setAsId(sys_bus_schemaid);
                inoutline_id=(int )lotcache.insertReturningId(lot);
            }else if(actionType.equals("update")){
                String lineno=null;
                lot = (LotObj)lotcache.getById(new Integer(lot_id));
                // A missing lot, or one owned by another client, is skipped silently, and the
                // redirect still happens.
                if(lot!=null&&clientId.equals(lot.getClientId())){
                    try{
                        // Name and value are assigned before parsing, and setDateFrom runs only
                        // after both parses succeed. A bad date therefore keeps the new name and
                        // value but leaves both stored dates unchanged.
                        lot.setName(lot_name);
                        lot.setValue(lot_value);
                        Timestamp dateFrom=TextUtils.parseDashDate(date_from);
                        Timestamp dateTo=TextUtils.parseDashDate(date_to);
                        lot.setDateFrom(dateFrom);
                        lot.setDateTo(dateTo);
                    }catch(Exception e){}

                    lotcache.updateRecord(lot);
                }
            }else if(actionType.equals("delete")){
                // itemlist holds comma-separated lot ids, and each id is checked against the
                // session's client before removal. A non-numeric id makes parseInt throw, which
                // aborts the remaining deletions and becomes a ServletException.
                Vector item_w=TextUtils.splitCommaVector(TextUtils.getRequestParam(request, "itemlist", ""));
                for(int j=0;j<item_w.size();j++){
                    String lotId=(String)item_w.elementAt(j);
                    int c_lot_id=Integer.parseInt(lotId);
                    LotObj delLot=(LotObj)lotcache.getById(new Integer(c_lot_id));
                    if(delLot!=null&&clientId.equals(delLot.getClientId())){
                        lotcache.removeById(new Integer(c_lot_id));
                    }
                }
            }
            // The redirect follows every action, including an unrecognised action_type, and it
            // always returns to the list for the same pro_id.
            response.sendRedirect(request.getContextPath()+"/mrpt/stock/lot_list.jsp?pro_id="+pro_id);
    }catch(Exception e){ e.printStackTrace(System.out); throw new ServletException(e);}
}

    } catch (Throwable t) {
      // SkipPageException passes through silently; any other error clears the buffered output and
      // is handed to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context on every exit path, including the early return at 460.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}

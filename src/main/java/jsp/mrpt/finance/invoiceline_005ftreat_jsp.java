/*
 * Adds, changes or removes lines of one invoice chosen by order_id, then writes a script that
 * either closes the parent window or shows an alert. Before any change it asks the OrderlineDao
 * whether the invoice is approved, posted or already line-invoiced, and if any of these holds the
 * action is skipped but the closing script is still written. Insert turns each itemlist entry into
 * a new invoice line built on one reused InvoicelineObj, with the quantity sign set by the invoice
 * type; update and delete work on a single line number. Each of the three actions ends with
 * countLinesForProduct for the invoice.
 */
package jsp.mrpt.finance;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.cache2.OrderlineDao;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.sales.InvoiceObj;
import com.taltelin.mrpt.sales.InvoicelineObj;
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

public final class invoiceline_005ftreat_jsp extends HttpJspBase implements JspSourceDependent {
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
  Integer user_id = SessionHelper.requireUserId(request,response);
  // Without a user id the page stops before any database work or script output.
  if( user_id == null )  return;
  Integer client_id = SessionHelper.requireClientId(request,response);
  int itemclientid = SessionHelper.getCurrentAccSchemaId(request,response);

  
  String uname=user_id.toString();
  int retint=0;
  String action_type="";
  int order_id = 0;
  int itemtype = 0;
  action_type = (String)TextUtils.getRequestParam(request, "action_type",  "" );
  OrderlineDao orderService = ServiceFactory.createOrderlineDao();

  order_id    =  TextUtils.getIntParam(request, "order_id", 0);
  itemtype    =  TextUtils.getIntParam(request, "invoicetype", 0);
  InvoiceObj order=null;
  if( order_id !=0 )
    order=(InvoiceObj)orderService.getInvoice(order_id);
  // The invoicetype parameter only counts when the invoice cannot be loaded or has no document
  // type; otherwise the stored doctype id replaces it.
  if( order != null  && order.getDoctypeId()!=null) itemtype= order.getDoctypeId().intValue();

  boolean can_update=true;
  if( orderService.isApprovedById(order_id,client_id) || orderService.isInvoicePosted(order_id, client_id) || orderService.isLineInvoiced(order_id, client_id) )
      can_update=false;
  if(!can_update) {
      
  }else if( uname!=null && uname.trim().length()>0 ) {
    try{
    String tmpvalue="";
    Vector itemarray=null;


    if( action_type.equals("insert") ) {

                  SqlExecutor glHeadService = (SqlExecutor)CacheLoaders.invoicelineCache();
                  // One object gets the shared header fields once and is then reused for every
                  // inserted line; each pass overwrites unit, quantity, prices, id, line number
                  // and product before its insert.
                  InvoicelineObj borderhead = new InvoicelineObj();
                   
                  borderhead.setInvoiceId( new Integer(order_id) );
                  borderhead.setClientId(client_id);
                  borderhead.setAsId(SessionHelper.getCurrentAccSchemaId(request,response));
                  borderhead.setOrgId(SessionHelper.getDeptId2(request));
                  borderhead.setIsactive("Y");
                  borderhead.setCreatedby( user_id);
                  borderhead.setCreated(TextUtils.now());

                  itemarray = TextUtils.splitCommaVector(TextUtils.getRequestParam(request, "itemlist", ""));

                  int productId=0 ;
                  float qtyvalue=0.0f;
                  float pricevalue=0.0f;
                  int recordid=0;
                  String tempstr="";
                  String tempstr_b="";
                  String temp_str_c="";
                  int uomId=0;
                  for(int anindex=0; anindex<itemarray.size(); anindex++) {   
                       tmpvalue=(String)itemarray.elementAt(anindex);
                       // Each entry has the form id|suffix, e.g. 57|3: the text before the first
                       // bar is the product id, and the rest, 3, selects this row's form fields
                       // qty3, pricelist3, discount3, priceactual3 and uomId3. An entry without a
                       // bar makes substring throw, which ends the request with a ServletException
                       // after the earlier entries were already inserted.
                       tempstr    =  tmpvalue.substring(0,tmpvalue.indexOf("|"));
                       tempstr_b  =  tmpvalue.substring(tmpvalue.indexOf("|")+1);


                       recordid    =   Integer.parseInt(tempstr);
                       productId     =   recordid;

                       String qtystr =        TextUtils.getRequestParam(request, "qty"+tempstr_b, "0.0"  );
                       String priceliststr =  TextUtils.getRequestParam(request, "pricelist"+tempstr_b, "1.0"  );
                       String discountstr =   TextUtils.getRequestParam(request, "discount"+tempstr_b, "1.0"  );
                       String priceactualstr= TextUtils.getRequestParam(request, "priceactual"+tempstr_b, "1.0"  );
                       // Missing fields default to quantity 0.0, list price, discount and actual
                       // price 1.0, and unit 1.
                       uomId=  TextUtils.getIntParam(request,"uomId"+tempstr_b,1 );


                       try {
                           BusinessQuota.getLocatorId(client_id, new Integer(itemclientid));

                           borderhead.setUoid(new Integer(uomId));

                           qtyvalue = new Float(qtystr).floatValue();
                           // the sign of the quantity follows the invoice type
                           if( itemtype==0 ) {
                             if(qtyvalue > 0) qtyvalue = qtyvalue * -1;
                           }else if( itemtype==1) {
                             if(qtyvalue < 0) qtyvalue = qtyvalue * -1;
                           }
                           borderhead.setQtyinvoiced(new Float(qtyvalue));
                           borderhead.setPricelist(new Float(priceliststr));

                           pricevalue = 0.0f;
                           try {
                               pricevalue = new Float(priceactualstr).floatValue();
                           }catch(Exception e) {
                           }
                           // List price times discount is used only when the actual price parses
                           // to zero or fails to parse, e.g. pricelist 10 and discount 0.9 give
                           // 9.0. Because a missing actual price defaults to 1.0, a row without
                           // that field gets 1.0, not the computed price.
                           if( pricevalue==0.0f) {
                               borderhead.setPriceactual(new Float( new Float(priceliststr).floatValue() * new Float(discountstr).floatValue() ));
                           }else {
                               borderhead.setPriceactual(new Float(priceactualstr));
                           }

                      }catch(Exception e) {
                          throw e;
                      }

                       // Each line gets a fresh id from the invoice-line cache, and its line
                       // number is whatever countLines returns for this invoice just before the
                       // insert.
                       borderhead.setInvoicelineId( glHeadService.getNextId()   );
                       int tmpline=orderService.countLines(order_id,client_id);
                       borderhead.setLine(new Integer(tmpline));
                       borderhead.setProductId( new Integer(productId));

                       Long new_recordid = Long.valueOf(glHeadService.insertReturningId(borderhead));
                       retint = new_recordid.intValue();
                  }
                  orderService.countLinesForProduct(order_id, client_id);
           
       }else if( action_type.equals("update") ){
            String document_id = null;
            int line = TextUtils.getIntParam(request, "line", 0);
            // The line is found by invoice, line number and client; when none matches nothing is
            // changed, but the count call below still runs.
            InvoicelineObj borderhead = (InvoicelineObj)orderService.findLine(order_id, line, client_id);
            if( borderhead!=null )  {
                    String qtystr = TextUtils.getRequestParam(request, "qty",  "1.0"   );
                    // The description is read with the GBK variant of the parameter reader, unlike
                    // the numeric fields.
                    borderhead.setDescription(TextUtils.getRequestParamGbk(request, "description", ""));
                    String tempstr=     TextUtils.getRequestParam(request, "pricelist",  "1.0"   );
                    try {
                           BusinessQuota.getLocatorId(client_id, new Integer(itemclientid));
                           borderhead.setQtyinvoiced(new Float(qtystr));
                           borderhead.setPricelist(new Float(tempstr));
                    }catch (Exception e) { throw e; }
                    CacheLoaders.invoicelineCache().updateRecord(borderhead);
            } 
            orderService.countLinesForProduct(order_id, client_id);
       }else if( action_type.equals("delete") ){
           // The line parameter defaults to -1 when it is absent.
           orderService.sumQuantity( TextUtils.getIntParam(request, "line", -1), order_id, client_id);
           orderService.countLinesForProduct(order_id, client_id);
      }

    }catch(Exception e) {
          // Failures are printed and rethrown as ServletException, so the outer handler clears the
          // buffer and the closing script is not written.
          e.printStackTrace(System.out);
          throw new ServletException(e);
    }
  }

      out.write("\r\n<script language=\"javascript\">        \r\n ");
// ifclose defaults to 1, so the parent window closes unless the caller passes 0, in which case an
// alert is shown instead.
if(TextUtils.getIntParam(request, "ifclose",  1 )!=0){
      out.write("    \r\n    parent.close();\r\n    ");

   }else{
      out.write("\r\n    alert(\"产品已添加!\");\r\n    ");
   }
      out.write("\r\n</script>");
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

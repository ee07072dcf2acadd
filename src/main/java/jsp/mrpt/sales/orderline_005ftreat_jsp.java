/*
 * Handles a posted form that changes the lines of a sales order, picking the work from
 * action_type: add lines for a checked product list, add one line from a scanned barcode, edit or
 * delete one line, or call saveOrder with a true or false flag for a list of order ids. Session
 * helpers supply the user, client and account schema, and two BusinessQuota checks decide whether
 * the success alert shows (25) and whether a product already on the order updates its existing
 * line instead of adding another (33). No action runs once the order is posted or closed. After a
 * line change the code calls updateOrderTotal, and the reply is a short script that closes the
 * parent window or shows the alert.
 */
package jsp.mrpt.sales;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.cache.BarcodeHelper;
import com.taltelin.mrpt.cache.PriceLine;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.cache2.OrderAction;
import com.taltelin.mrpt.cache2.SalesDataAccess;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.cache3.MovementService;
import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.mrpt.sales.OrderlineObj;
import com.taltelin.mrpt.stock.ProductObj;
import com.taltelin.system.SessionHelper;

import java.util.Vector;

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

import org.apache.jasper.runtime.HttpJspBase;

/**
 * 修改订单明细
 */

public final class orderline_005ftreat_jsp extends HttpJspBase implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * One factory shared by all requests; each request takes a page context from it and gives it
     * back in the finally block.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    private static java.util.List _jspx_dependants;
    private javax.el.ExpressionFactory _el_expressionfactory;
    private org.apache.AnnotationProcessor _jsp_annotationprocessor;

    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Runs once per servlet instance and looks up the EL expression factory and the annotation
     * processor from the servlet context.
     */
    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
    }

    /**
     * The whole request runs here: any Throwable except SkipPageException clears the buffered
     * output and goes to the page context's exception handling, and the page context is released
     * on every path.
     */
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
            // No error page, session enabled, 8192-byte output buffer with autoflush.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\r\n");
/***********************************************************************************************
**               授权
************************************************************************************************/
Integer authuser_id = SessionHelper.requireUserId(request, response);
// Returning here skips all actions and the script output; the finally block still releases the
// page context.
if (authuser_id == null) return;
Integer authClientId = SessionHelper.requireClientId(request, response);
String authuser_id_str = authuser_id.toString();
int ifexpire = 0;
int ifdeactived = 0;
// Starts at 1, so the alert shows unless quota 25 or a doshowprice/donoprice action clears it and
// the request sets ifclose to 0.
int ifshowalert = 1;// 是否显示商品明细添加成功,静止产品明细添加提示

String action_type = TextUtils.getRequestParam(request, "action_type", "");






Integer accSchemaId = SessionHelper.getCurrentAccSchemaId(request, response);

if ( BusinessQuota.checkQuota(accSchemaId, 25)) {
	ifshowalert = 0;
}


// Order-level service used for the posted/closed checks, finding and numbering lines, updating
// quantities and recomputing totals.
SalesDataAccess cacheW = ServiceFactory.createOrderService();

/** 订单是否已过帐 * */
boolean ifisopost_allowdoptask = true;
// A missing order_id gives 0, which is still passed to every lookup below.
int order_id = TextUtils.getIntParam(request, "order_id", 0);
// A posted or closed order skips every action, yet the script at the end is still written.
if (cacheW.isOrderPosted(order_id, authClientId) || cacheW.isOrderClosed(order_id, authClientId)) {
	ifisopost_allowdoptask = false;
}

boolean doshowprice = false; 	 

// With quota 33 on, adding a product that already has a line on this order calls updateQty for
// that line instead of inserting a second line.
if ( BusinessQuota.checkQuota(accSchemaId, 33)) {
	doshowprice = true;
}

if (ifisopost_allowdoptask && authuser_id_str != null
		&& authuser_id_str.trim().length() > 0) {
	try {
		// Insert path: a single OrderlineObj is filled once with the order, client, schema,
		// department and creator, then reused for every product, with the per-product fields
		// overwritten before each insert.
		if (action_type.equals("insert")) {
			// 从勾选列表里添加产品
			OrderlineObj objOrderline = new OrderlineObj();
			SqlExecutor cacheOrderlineW = CacheLoaders.orderlineCache();
			objOrderline.setOrderId(new Integer(order_id));
			objOrderline.setClientId(authClientId);
			objOrderline.setAsId(SessionHelper.getCurrentAccSchemaId(request, response));// 帐套
			objOrderline.setOrgId(SessionHelper.getDeptId2(request));// 部门
			objOrderline.setIsactive("Y");
			objOrderline.setCreatedby(authuser_id);
			objOrderline.setCreated(TextUtils.now());
			
			Vector cart_items = null;
			// Each comma-separated entry has the form productId|suffix, and the suffix selects the
			// request fields for that product.
			cart_items = TextUtils.splitCommaVector(TextUtils.getRequestParam(request, "itemlist", ""));
			String tmpstring = "";
			String tmpstring2 = "";
			String tmp_id = "";
			String quantity = "";
			String pricelimit = "";
			String discount = "";
			String priceactual = "";
			int objUomTypeId = 0;
			int productId;
			
			for (int tmpi = 0; tmpi < cart_items.size(); tmpi++) {
				tmpstring = (String) cart_items.elementAt(tmpi);
				// Example: entry "105|3" gives productId 105 and reads qty3, pricelist3,
				// discount3, priceactual3 and uomId3. An entry without "|" makes substring throw,
				// and the outer catch turns that into a ServletException after earlier entries are
				// already stored.
				tmp_id = tmpstring.substring(0, tmpstring.indexOf("|"));
				tmpstring2 = tmpstring.substring(tmpstring.indexOf("|") + 1);

				productId = Integer.parseInt(tmp_id);
				// Defaults when a field is absent: quantity 0.0, list price, discount and actual
				// price 1.0, unit of measure 1.
				quantity = TextUtils.getRequestParam(request, "qty" + tmpstring2, "0.0");
				pricelimit = TextUtils.getRequestParam(request, "pricelist" + tmpstring2, "1.0");
				discount = TextUtils.getRequestParam(request, "discount" + tmpstring2, "1.0");
				priceactual = TextUtils.getRequestParam(request, "priceactual" + tmpstring2, "1.0");
				objUomTypeId = TextUtils.getIntParam(request, "uomId" + tmpstring2, 1);
				float qty =0;
				Object orderLine = null;
				int orderlineId = 0;
				// The assignment inside the condition runs only when doshowprice is true, so with
				// the quota off findLineByProduct is never called and a new line is always
				// inserted.
				if (doshowprice && (orderLine = cacheW.findLineByProduct(order_id, productId, authClientId)) != null){
					try{
					    qty = Float.parseFloat(quantity);
					}catch(Exception err){
					    continue;
					}
					orderlineId  =((OrderlineObj) orderLine).getOrderlineId();
					cacheW.updateQty(orderlineId, qty);
				}else{
					try {
						objOrderline.setUomId(new Integer(objUomTypeId));
						objOrderline.setQtyordered(new Float(quantity));
						objOrderline.setPricelist(new Float(pricelimit));
						
						float priceactualF = 0;
						// An unreadable actual price leaves priceactualF at 0, which sends the
						// line to the discount branch below.
						try {
							priceactualF = new Float(priceactual).floatValue();
						} catch (Exception e) {}
						
						// priceequal=1 forces the discount branch even when an actual price was
						// entered.
						int ifchangeprice = TextUtils.getIntParam(request,"priceequal",0);
						// Example: actual price 8 and list price 10 give discount 8 / 10 = 0.8.
						if (priceactualF != 0 && ifchangeprice != 1) {
							objOrderline.setPriceactual(new Float(priceactual));
							objOrderline.setDiscount(new Float(objOrderline.getPriceactual().floatValue() / objOrderline.getPricelist().floatValue()));
						} else {
							objOrderline.setDiscount(new Float(discount));
							objOrderline.setPriceactual(new Float(new Float(pricelimit).floatValue()
									* new Float(discount).floatValue()));
						}
					} catch (Exception err) {
						
						objOrderline.setQtyordered(new Float(0f));
						objOrderline.setPriceactual(new Float(0f));
						objOrderline.setPricelist(new Float(0f));
						objOrderline.setDiscount(new Float(0f));
					}
					// The id from getNextId is set on the object, and the value returned by
					// insertReturningId then replaces it in orderlineId.
					orderlineId = cacheOrderlineW.getNextId();
					objOrderline.setOrderlineId(orderlineId);
					// Each new line gets the next line number for this order from the order
					// service.
					int order_line = cacheW.getNextOrderLine(order_id, authClientId);
					objOrderline.setLine(new Integer(order_line));
					objOrderline.setProductId(new Integer(productId));
					objOrderline.setQtydelivered(new Float(0));
					objOrderline.setQtyinvoiced(new Float(0));
					objOrderline.setQtyreserved(new Float(0));
					// The same description from the request goes onto every line added in this
					// request.
					objOrderline.setDescription(TextUtils.getRequestParamGbk(request, "description", ""));
					orderlineId = (int) cacheOrderlineW.insertReturningId(objOrderline);
				}
			}
			/** 清空相关缓存* */
			cacheW.updateOrderTotal(order_id, authClientId);
			/** 清空相关缓存完毕* */
		} else if (action_type.equals("barinsert")) {
			// 通过输入条形码加订单明细
			/** 先判断单头是否存在： */
			OrderObj orderObj = (OrderObj) CacheLoaders.orderCache().getById(new Integer(order_id));
			if (null == orderObj) {
				// 为Order 单头资料重新初始化载一下.
				OrderAction orderAction = new OrderAction(request, response);
				orderAction.createOrder(request, response);
			}

			String tempPrice = "";
			String bar_code = TextUtils.getRequestParam(request, "pro_code", "");
			// An invalid code returns straight away, so no line is added and no script is written.
			if (!BarcodeHelper.isValidCode( bar_code, accSchemaId)) {
				return ;
			}

			bar_code = BarcodeHelper.extractDataPart(bar_code, accSchemaId);
			// The data part of the code is parsed into a PriceLine that carries the UPC, the
			// quantity and the total price used below.
			PriceLine priceLine = BarcodeHelper.parseCode(bar_code, accSchemaId);
			OrderlineObj objOrderline = new OrderlineObj();
			SqlExecutor cacheOrderlineW = CacheLoaders.orderlineCache();
			objOrderline.setOrderId(new Integer(order_id));
			objOrderline.setClientId(authClientId);
			objOrderline.setAsId(accSchemaId);// 帐套
			objOrderline.setOrgId(SessionHelper.getDeptId2(request));// 部门
			objOrderline.setIsactive("Y");
			objOrderline.setCreatedby(authuser_id);
			objOrderline.setCreated(TextUtils.now());
			
			int productId;
			tempPrice = "";
			
			String quantity = "";
			
			String contract = priceLine.getUpc();
			quantity = priceLine.getQuantity() + "";
			
			/* 根据contract 要获取产品 */
			MovementService movementService = com.taltelin.mrpt.cache3.ServiceFactory.createMovementService();
			Object product = null;
			try {
				// A failing lookup is printed and then treated like a product that was not found.
				product = movementService.findProductByUpc(contract, accSchemaId, authClientId);
			} catch (Exception err) {
				err.printStackTrace();
			}
			if (product == null) {
				// An unknown product also returns without a line and without output.
				return ;
			}
			ProductObj productObj = (ProductObj) product;
			int uomId = productObj.getUomId();
			productId = productObj.getProId();
			
			float qty =0;
			Object orderLine = null;
			int orderlineId = 0;
			boolean ifneednewline = true;
			// Same merge rule as the insert path: with quota 33 on and a line already present,
			// updateQty is called and no new line is added.
			if (doshowprice && (orderLine = cacheW.findLineByProduct(order_id, productId, authClientId)) != null){
				try{
				    qty = Float.parseFloat(quantity);
				    orderlineId  =((OrderlineObj) orderLine).getOrderlineId();
				}catch(Exception err){}
				cacheW.updateQty(orderlineId, qty);
				ifneednewline = false;
			}
			// 　　加明细
			if ( ifneednewline ) {
				String pricelimit = "";
				tempPrice = "";
				// The unit price is the total divided by the quantity, e.g. total 25.0 over
				// quantity 5 gives "5.0".
				pricelimit = (float) (priceLine.getTotalPrice() / priceLine.getQuantity()) + "";
				tempPrice = pricelimit;
				String discount = "1.00";
				String priceactual = pricelimit;
				try {
					objOrderline.setUomId(new Integer(uomId));
					objOrderline.setQtyordered(new Float(quantity));
					objOrderline.setPricelist(new Float(pricelimit));
					
					// priceactualF stays 0, so the else branch runs: discount 1.00 and an actual
					// price equal to the unit price.
					float priceactualF = 0;
					
					
					if (priceactualF != 0 && 0 != 1) {
						objOrderline.setPriceactual(new Float(priceactual));
						objOrderline.setDiscount(new Float(objOrderline.getPriceactual().floatValue() / objOrderline.getPricelist().floatValue()));
					} else {
						objOrderline.setDiscount(new Float(discount));
						objOrderline.setPriceactual(new Float(new Float(pricelimit).floatValue()
								* new Float(discount).floatValue()));
					}
				} catch (Exception err) {
					
					objOrderline.setQtyordered(new Float(0f));
					objOrderline.setPriceactual(new Float(0f));
					objOrderline.setPricelist(new Float(0f));
					objOrderline.setDiscount(new Float(0f));
				}
				orderlineId = cacheOrderlineW.getNextId();
				objOrderline.setOrderlineId(orderlineId);
				int order_line = cacheW.getNextOrderLine(order_id, authClientId);
				objOrderline.setLine(new Integer(order_line));
				objOrderline.setProductId(new Integer(productId));
				objOrderline.setQtydelivered(new Float(0));
				objOrderline.setQtyinvoiced(new Float(0));
				objOrderline.setQtyreserved(new Float(0));
				objOrderline.setDescription(TextUtils.getRequestParamGbk(request, "description", ""));
				
				orderlineId = (int) cacheOrderlineW.insertReturningId(objOrderline);
			}
			// Called on both the merge path and the insert path of a barcode entry.
			cacheW.updateOrderTotal(order_id, authClientId);
			
		} else if (action_type.equals("update")) {
			// 修改订单明细表
			OrderlineObj objOrderline = null;
			
			int line_s = TextUtils.getIntParam(request, "line", 0);
			int ifshowprice = TextUtils.getIntParam(request, "ifshowprice", 0);
			// Update path: the line is found by its line number within this order, not by its
			// orderline id.
			objOrderline = (OrderlineObj) cacheW.findLine(order_id, line_s, authClientId);
			
			if (objOrderline != null) {
				String quantity = TextUtils.getRequestParam(request, "qty", "1.0");
				String pricelimit = TextUtils.getRequestParam(request, "pricelist", "1.0");
				String discount = TextUtils.getRequestParam(request, "discount", "1.0");
				// All three numbers are parsed before any setter runs, so one unreadable value
				// keeps the stored quantity and prices; RefOrderlineId is already set by then, and
				// the description is still saved.
				try {
					objOrderline.setRefOrderlineId(new Integer(ifshowprice));
					Float qtyF = new Float(quantity);
					Float pricelistF = new Float(pricelimit);
					Float discountF = new Float(discount);
					objOrderline.setQtyordered(qtyF);
					objOrderline.setPricelist(pricelistF);
					// Example: list price 10 and discount 0.9 store actual price 9.
					objOrderline.setPriceactual(new Float(pricelistF.floatValue()
							* discountF.floatValue()));
		
					objOrderline.setDiscount(discountF);
				} catch (Exception err) {	}
				objOrderline.setDescription(TextUtils.getRequestParamGbk(request, "description", ""));
				
				CacheLoaders.orderlineCache().updateRecord(objOrderline);
			}
			/** 清空相关缓存* */
			cacheW.updateOrderTotal(order_id, authClientId);
			/** 清空相关缓存完毕* */
		} else if (action_type.equals("delete")) {
			// 删除订单明细表
			int order_line = TextUtils.getIntParam(request, "line", -1);
			cacheW.deleteOrderLine(order_line, order_id, authClientId); 
			/** 清空相关缓存* */
			cacheW.updateOrderTotal(order_id, authClientId);
			/** 清空相关缓存完毕* */
		} else if (action_type.equals("doshowprice")) {
			ifshowalert = 0;
			Vector cart_items = TextUtils.splitCommaVector(TextUtils.getRequestParam(request, "itemlist", ""));
			int items_iterator;
			int tempId;
			for (items_iterator = 0; items_iterator < cart_items.size(); items_iterator++) {
				tempId = Integer.parseInt((String) cart_items.elementAt(items_iterator));
				if (tempId != 0) {
					cacheW.saveOrder(tempId, authClientId.intValue(), SessionHelper.getCurrentAccSchemaId(request, response),true);
				}
			}
		} else if (action_type.equals("donoprice")) {
			ifshowalert = 0;
			Vector cart_items = TextUtils.splitCommaVector(TextUtils.getRequestParam(request, "itemlist", ""));
			int items_iterator;
			int tempId;
			for (items_iterator = 0; items_iterator < cart_items.size(); items_iterator++) {
				tempId = Integer.parseInt((String) cart_items.elementAt(items_iterator));
				if (tempId != 0) {
					cacheW.saveOrder(tempId, authClientId.intValue(), SessionHelper.getCurrentAccSchemaId(request, response),false);
				}
			}
		}
	} catch (Exception err) {
		err.printStackTrace(System.out);
		throw new ServletException(err);
	}
}

            out.write("\r\n<script language=\"javascript\">        \r\n ");
            // ifclose defaults to 1, so the window closes unless the request sends ifclose=0; only
            // then can the alert show.
            if(TextUtils.getIntParam(request,"ifclose",1)!=0 ){ 
            out.write("    \r\n    parent.close();\r\n    ");
            }
            else if( ifshowalert != 0){ 
            out.write("\r\n    alert(\"产品已添加!取消此提示,请在帐套《辅助功能》中 禁止产品明细添加提示!\");\r\n    ");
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
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}

/*
 * Edits the lines of one order, the one named by the order_id request parameter when the object is
 * built. The constructor reads session ids and the account schema id, sets two flags from
 * BusinessQuota checks, and marks the instance invalid if the order is posted, closed or its state
 * cannot be read. saveOrderlines, addProductByCode, updateLine and deleteLine return false at once
 * when invalid, write lines through the orderline cache executor or the SalesDataAccess service,
 * then recompute the order total. Any exception is printed to standard output and reported as
 * false; reserveItems and releaseItems skip the validity check and pass product ids to
 * service.saveOrder.
 */
package com.taltelin.mrpt.cache2;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.cache.BarcodeHelper;
import com.taltelin.mrpt.cache.PriceLine;
import com.taltelin.mrpt.cache3.MovementService;
import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.mrpt.sales.OrderlineObj;
import com.taltelin.mrpt.stock.ProductObj;
import com.taltelin.system.SessionHelper;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OrderlineAction
{

/**
 * Shared by every method for order state checks, line lookups, quantity updates, deletes and
 * recomputing the order total.
 */
SalesDataAccess service = ServiceFactory.createOrderService();

private Integer userId   = null;
private Integer clientId = null;
private String  userIdText = "";


/**
 * Read from "order_id" in the constructor, 0 when absent; every method acts on this order only.
 */
private int orderId  = 0;
/**
 * Holds the id returned by the most recent insertReturningId on this instance.
 */
private int lastLineId = 0;

private boolean allowEdit = true; //是否允许修改订单明细
private Integer asId = null;
/**
 * When true, adding a product that already has a line on the order changes that line's quantity
 * instead of inserting a second line.
 */
boolean reuseExisting = false;

/**
 * Checked first by each edit method; once false it stays false for the life of the instance.
 */
boolean valid = true;

public OrderlineAction(HttpServletRequest request, HttpServletResponse response) 
   {
    userId   = SessionHelper.requireUserId(request, response);	
    clientId = SessionHelper.requireClientId(request, response);
    // Requires a non-null user id, since toString on null throws NullPointerException and the
    // object is never built.
    userIdText   = userId.toString();
    this.asId = SessionHelper.getCurrentAccSchemaId(request, response);  
	if (BusinessQuota.checkQuota(asId, 25) )
	allowEdit = false; //无此权限则不能编辑
	if (BusinessQuota.checkQuota(asId, 33) )
	reuseExisting = true; //如果有重复订单明细处理方式，则使用已有明细
	
    orderId = TextUtils.getIntParam(request, "order_id", 0);
    try
    {
	  // The order is uneditable if either check is true; the two checks run in this order and an
	  // exception from either lands in the catch below.
	  if (service.isOrderPosted(orderId, clientId) || service.isOrderClosed(orderId, clientId) )
	  {
	   valid = false; //已过账或已关闭的订单不能编辑
	  }
    }
    catch (Exception e2)
    {
	  valid = false; //无法确认订单状态则不能编辑
    }
	
   }

/**
 * Reads a comma-separated "itemlist" whose entries look like "productId|suffix"; the suffix
 * selects that row's parameters, such as qty<suffix>. Each entry either raises an existing line's
 * quantity or inserts a new line, and the total is recomputed once after the loop. True is
 * returned only if every entry and the total update finish without exception.
 */
public boolean saveOrderlines(HttpServletRequest request, HttpServletResponse response) {

  boolean result = false;
  if (!valid)
  {
    return result;
  }
  try{
    // One OrderlineObj is reused for all inserts in this call; the header fields set next are
    // shared, while id, line number, product, quantities and prices are overwritten per row.
    OrderlineObj line = new OrderlineObj();
    SqlExecutor executor = CacheLoaders.orderlineCache();

	line.setOrderId(new Integer(orderId) );
	line.setClientId( clientId);
	// The schema id is read again from the session here, not taken from the asId field.
	line.setAsId(SessionHelper.getCurrentAccSchemaId(request, response));	
	line.setOrgId(SessionHelper.getDeptId2(request));
    line.setIsactive("Y");
    line.setCreatedby(userId);
    line.setCreated( TextUtils.now());
	
    // For example "12|a,15|b" yields the two entries "12|a" and "15|b".
    Vector items = TextUtils.splitCommaVector(TextUtils.getRequestParam(request, "itemlist", "") );
	int productId;
	String qtyText = "";
    String pricelistText = "";
    String discountText = "";	
	String priceActualText = "";
	String strProductRow = "";
	String proValue = "";	
	int uomId  = 1; //缺省
	Object temp = null;
	for (int i=0; i<items.size(); i++) 
	{
      proValue = (String) items.elementAt(i);
	  // For "12|a" the product id is 12 and the suffix "a", so quantity comes from "qtya". An
	  // entry without "|" gives indexOf -1, and substring(0, -1) throws, ending the whole call
	  // with false.
	  strProductRow = proValue.substring(0, proValue.indexOf("|"));
      String idPart = proValue.substring(proValue.indexOf("|")+1);
	  productId     = Integer.parseInt(strProductRow);
	  // Missing parameters default to quantity 0.0, prices and discount 1.0 and unit of measure 1.
	  qtyText       = TextUtils.getRequestParam(request, "qty" + idPart, "0.0") ;       
	  pricelistText = TextUtils.getRequestParam(request, "pricelist" + idPart, "1.0");
      discountText  = TextUtils.getRequestParam(request, "discount" + idPart, "1.0");      
	  priceActualText  = TextUtils.getRequestParam(request, "priceactual" + idPart, "1.0");	  
	  uomId = TextUtils.getIntParam(request, "uomId" + idPart, 1);	  
	  
	  //如果同一个商品只有一行，并且已经存在相同记录，则修改记录
	  if (reuseExisting && (temp = service.findLineByProduct(orderId, productId, clientId)) != null)
	  {
	    float qty = 0;
		int orderlineId = 0;
	  	try
		{
		 qty               = Float.parseFloat(qtyText);
		 orderlineId = ((OrderlineObj)temp).getOrderlineId();
		}
		catch (Exception e1)
		{
		 // Rethrowing sends a bad quantity to the outer catch, so later entries are skipped and
		 // the total is not recomputed.
		 throw e1;
		}
		service.updateQty(orderlineId,qty);		 
	  }
      //如果第一次订货，则新增一条记录	
	  else
	  {
      try
      {
	    line.setUomId(new Integer(uomId) );
        line.setQtyordered(new Float(qtyText) );  
	    line.setPricelist(new Float(pricelistText));  	  
	    float price=0;
		try
		{
		// An unparsable actual price leaves price at 0, which selects the discount branch below.
		price = new Float(priceActualText).floatValue(); 
		}
		catch (Exception ie)
		{
		}	
        int isEqual = TextUtils.getIntParam(request, "priceequal", 0);			
		  // A non-zero actual price wins unless "priceequal" is 1, and discount becomes actual
		  // divided by list: list 20, actual 15 gives 0.75. Otherwise actual is list times
		  // discount: list 20, discount 0.9 gives 18.
		  if (price!=0 && isEqual !=1 )
		 {
		  line.setPriceactual(new Float(priceActualText));
		  // A list price of 0 makes this float division give Infinity or NaN rather than throw.
		  line.setDiscount(new Float(
		  (line.getPriceactual()).floatValue()/(line.getPricelist()).floatValue()
		  ));  
		 }
		else //否则按折扣计算实际价格
		{
        line.setDiscount(new Float(discountText));		
	    line.setPriceactual(new Float((new Float(pricelistText)).floatValue() * (new Float(discountText)).floatValue() ));
		}

      }
	  catch (Exception e1)
	  {
	    // A parse failure in the block above still inserts the line, with zero quantity, prices
	    // and discount but the unit of measure already set.
	    line.setQtyordered(new Float(0) );  
	    line.setPriceactual(new Float(0) );
	    line.setPricelist(new Float(0));  	  
	    line.setDiscount(new Float(0));
	  }
	  // The id is taken from the executor before insert; lastLineId then stores what
	  // insertReturningId returns.
	  int orderlineId = executor.getNextId();
	  line.setOrderlineId(orderlineId );	  
      int count = service.getNextOrderLine(orderId, clientId);  //计算已订明细个数
      int lineNo = count ;  	  
	  line.setLine(new Integer(lineNo));	  
    
	  line.setProductId( new Integer(productId) );
	  line.setQtydelivered( new Float(0));  
      line.setQtyinvoiced( new Float(0));
	  line.setQtyreserved( new Float(0));
	  // The description is one request parameter, so every line inserted in this call gets the
	  // same text.
	  String desText = TextUtils.getRequestParamGbk(request, "description", "");
	  line.setDescription( desText );
	  lastLineId =(int) executor.insertReturningId(line);
	 }
    }
	  

	 
	 // Runs once after all entries, covering both updated and inserted lines.
	 service.updateOrderTotal(orderId, clientId);
	 
	 result = true;
    }
	catch (Exception e) {
	  e.printStackTrace( System.out);

    }

	
	return result;
  
  }
  
  ///通过编码增加订货明细
public boolean addProductByCode(HttpServletRequest request, HttpServletResponse response) {

  // Adds one line from the code in "pro_code". If the order header is missing it is created first;
  // then the code is checked and parsed by BarcodeHelper for this schema, the product is found by
  // UPC through MovementService, and the line is updated or inserted as in saveOrderlines. Returns
  // false for an invalid code or unknown product.
  boolean result = false;
  if (!valid)
  {
    return result;
  }
  try{
	//判断订单单头是否存在,如果不存在则生成新订单
	OrderObj order = (OrderObj)CacheLoaders.orderCache().getById(new Integer(orderId));
	// The order is looked up by the orderId read at construction, and the new lines below keep
	// using that id.
	if (null == order)
	{
		OrderAction action = new OrderAction(request,response);
		// The boolean result of createOrder is not checked.
		action.createOrder(request, response);	
	}

    //根据条码获取信息	  
    String proCode = TextUtils.getRequestParam(request, "pro_code", "");
    // An invalid code returns false before any line work, though a header may already have been
    // created above.
    if (!BarcodeHelper.isValidCode(proCode, this.asId)) 
	{    
	    return false;
	}
   // The data part of the code is extracted and then parsed into a PriceLine that supplies UPC,
   // quantity and total price.
   proCode = BarcodeHelper.extractDataPart(proCode, this.asId);
   PriceLine pl = BarcodeHelper.parseCode(proCode, this.asId);

   OrderlineObj line = new OrderlineObj();

    SqlExecutor executor = CacheLoaders.orderlineCache();

	line.setOrderId(new Integer(orderId) );
	line.setClientId( clientId);
	line.setAsId(asId);
	line.setOrgId(SessionHelper.getDeptId2(request));
    line.setIsactive("Y");
    line.setCreatedby(userId);
    line.setCreated( TextUtils.now());

	String qtyText = "";
    String pricelistText = "";
    String discountText = "";	
	String priceActualText = "";
	String strProductRow = "";
	String proValue = "";	
	int uomId  = 1; //缺省
	//取条码中的商品信息,缺省只扫一条	
    proValue = pl.getUpc();
	qtyText       =pl.getQuantity()+"";


	MovementService movementService = com.taltelin.mrpt.cache3.ServiceFactory.createMovementService();
    Object tmp = null;
    try 
    {
      // A lookup exception is printed and leaves tmp null, so the method returns false just below.
      tmp = movementService.findProductByUpc(proValue, this.asId, this.clientId); //获取商品
	} 
	catch (Exception e) 
	{
      e.printStackTrace();
    }	
	
    if (null == tmp) {
    //如果记录不存在 - 未找到
		return false;
    }
	ProductObj po = (ProductObj)tmp;
	int productId = po.getProId();
    boolean shouldCreateLine = true;
	if (reuseExisting) //如果同一个商品只有一行
	{
	 tmp = service.findLineByProduct(orderId, productId, clientId); //查询是否存在相同记录
	 if (tmp !=null ) //如果已经存在相同记录，则修改记录
	 {
	   float qty = 0;
	   int orderlineId = 0;
	   // Unlike saveOrderlines, a failure here is swallowed, so updateQty is then called with the
	   // defaults qty 0 or line id 0.
	   try {
	      qty = Float.parseFloat(qtyText);
		  orderlineId = ((OrderlineObj) tmp).getOrderlineId();
       } catch (Exception e1) 
	   {
        }
	    service.updateQty(orderlineId,qty);
		shouldCreateLine = false; 		 
      }
	}	  
	
      //如果第一次订货，则新增一条记录	
    if (shouldCreateLine) {
	  pricelistText = "";
      discountText  = "1.00";
	  //根据条码计算单价
	  float uprice = pl.getTotalPrice()/pl.getQuantity();
	  pricelistText = uprice + "";
	  priceActualText = uprice + "";
	  uomId = po.getUomId();

      try
      {
	    line.setUomId(new Integer(uomId) );
        line.setQtyordered(new Float(qtyText) );  
	    line.setPricelist(new Float(pricelistText));  	  
	    float price=0;
        int isEqual = 0;
		  // price and isEqual are fixed at 0 just above, so the discount branch always runs:
		  // actual equals list times 1.00.
		  if (price!=0 && isEqual !=1 )
		 {
		  line.setPriceactual(new Float(priceActualText));
		  line.setDiscount(new Float(
		  (line.getPriceactual()).floatValue()/(line.getPricelist()).floatValue()
		  ));  
		 }
		else //否则按折扣计算实际价格
		{
        line.setDiscount(new Float(discountText));		
	    line.setPriceactual(new Float((new Float(pricelistText)).floatValue() * (new Float(discountText)).floatValue() ));
		}

      }
	  catch (Exception e1)
	  {
	    line.setQtyordered(new Float(0) );  
	    line.setPriceactual(new Float(0) );
	    line.setPricelist(new Float(0));  	  
	    line.setDiscount(new Float(0));
	  }
	  int orderlineId = executor.getNextId();
	  line.setOrderlineId(orderlineId );	  
      int count = service.getNextOrderLine(orderId, clientId);  //计算已订明细个数
      int lineNo = count ;  	  
	  line.setLine(new Integer(lineNo));	  
    
	  line.setProductId( new Integer(productId) );
	  line.setQtydelivered( new Float(0));  
      line.setQtyinvoiced( new Float(0));
	  line.setQtyreserved( new Float(0));
	  // Same shared description parameter as in saveOrderlines.
	  String desText = TextUtils.getRequestParamGbk(request, "description", "");
	  line.setDescription( desText );
	  lastLineId =(int) executor.insertReturningId(line);
	}

	 

	
	 
	 // Recomputed whether the existing line was updated or a new one inserted.
	 service.updateOrderTotal(orderId, clientId);
	 
	 result = true;
    }
	catch (Exception e) {
	  e.printStackTrace( System.out);

    }

	
	return result;
  
  }

	//直接修改已有明细
  public boolean updateLine(HttpServletRequest request, HttpServletResponse response) 
  {
      // Changes the line numbered by "line" (default 0) on this order: quantity, list price,
      // discount, actual price, description and the "ifshowprice" value, then saves through the
      // orderline cache. If no line matches, nothing is written but the total is still recomputed
      // and true returned.
      boolean result = false;
      if (!valid)
      {
        return result;
      }
	  try 
      {
	    Object lineobj = null;

        int lineId    = TextUtils.getIntParam(request, "line", 0);
        int showprice = TextUtils.getIntParam(request, "ifshowprice", 0); //是否显示价格		

        OrderlineObj line = (OrderlineObj)service.findLine(orderId, lineId, clientId);


        if (null !=  line) {

          String qtyText     = TextUtils.getRequestParam(request, "qty", "1.0") ;       
	      String pricelistText = TextUtils.getRequestParam(request, "pricelist", "1.0");
          String discountText  = TextUtils.getRequestParam(request, "discount", "1.0");      
	      try {
		    // The "ifshowprice" integer is stored in the refOrderlineId field.
		    line.setRefOrderlineId(new Integer(showprice));
	        line.setQtyordered(new Float(qtyText) ); 	  
            line.setPricelist(new Float(pricelistText));  	  
            // Actual price is always list times discount here: list 20, discount 0.5 gives 10; no
            // actual price parameter is read.
            line.setPriceactual(new Float((new Float(pricelistText)).floatValue() * (new Float(discountText)).floatValue() ));
            line.setDiscount(new Float(discountText));
          }
	      catch (Exception e1) {
	        // A bad number ends the call with false before updateRecord or the total update.
	        throw e1;
          }	  
	  
	      line.setDescription( TextUtils.getRequestParamGbk(request, "description", "") );
		  CacheLoaders.orderlineCache().updateRecord(line);		  
        }
        service.updateOrderTotal(orderId, clientId);


        result = true;
      }
	  catch (Exception e) {
	    e.printStackTrace( System.out);

      }

	
	  return result;
 }

 public boolean deleteLine(HttpServletRequest request, HttpServletResponse response) {

  // Deletes the line given by "line" (default -1) through the service, scoped by order and client,
  // then recomputes the total.
  boolean result = false;
  if (!valid)
  {
    return result;
  }
  try {
        int lineId = TextUtils.getIntParam(request, "line", -1);
		service.deleteOrderLine(lineId, orderId, clientId);

        service.updateOrderTotal(orderId, clientId);

    result = true;
    }
	catch (Exception e) {
	  e.printStackTrace( System.out);

    }

	
	return result;
  
  }
  
 public boolean reserveItems(HttpServletRequest request, HttpServletResponse response) {

  // Takes "itemlist" as plain product ids; each non-zero id goes to service.saveOrder with flag
  // true. There is no validity check, and a non-numeric entry throws, skipping the remaining ids
  // and returning false.
  boolean result = false;
  try {
        allowEdit = false;
		int productId;
	    Vector items = TextUtils.splitCommaVector(TextUtils.getRequestParam(request, "itemlist", "") );
		for (int i=0; i<items.size(); i++) {
           String parentVal = (String) items.elementAt(i);
		   productId = Integer.parseInt( parentVal );
		   if (productId !=0) {
	         // The schema id is read from the session again for each item.
	         service.saveOrder(productId, clientId.intValue(), SessionHelper.getCurrentAccSchemaId(request, response), true);	
		   }
		}
		
    result = true;
    }
	catch (Exception e) {
	  e.printStackTrace( System.out);

    }

	
	return result;
  
  }

 public boolean releaseItems(HttpServletRequest request, HttpServletResponse response) {

  // Same loop as reserveItems, passing false to service.saveOrder instead of true.
  boolean result = false;
  try {
       allowEdit = false;
		int productId;
	    Vector items = TextUtils.splitCommaVector(TextUtils.getRequestParam(request, "itemlist", "") );
		for (int i=0; i<items.size(); i++) {
           String parentVal = (String) items.elementAt(i);
		   productId = Integer.parseInt( parentVal );
		   if (productId !=0) {
	         service.saveOrder(productId, clientId.intValue(), SessionHelper.getCurrentAccSchemaId(request, response), false);	
		   }
		}
		
    result = true;
    }
	catch (Exception e) {
	  e.printStackTrace( System.out);

    }

	
	return result;
  
  }


  public static void main(String[] args) {
  }
}

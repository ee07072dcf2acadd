/*
 * Reads and maintains per-product cost records. The list and count methods build the same chain of
 * optional filters into parameterized SQL over the cost table and the product table (aliased pro).
 * updateCostingByInout and updateBomCostingByInout walk the lines of one inout document and price
 * each line, either from its order line or from the current costs of its bill-of-material
 * components. Each priced quantity and amount goes to saveCosting, which inserts a first record or
 * adds to the existing one. After each order-priced line, checkCostingWeb recomputes a price from
 * approved orders, and when that price differs from the cached current price, setCosting
 * overwrites the record.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.common.cache.SessionCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.sales.OrderlineObj;
import com.taltelin.mrpt.stock.InoutLineObj;
import com.taltelin.mrpt.stock.ProductBomObj;
import com.taltelin.mrpt.stock.ProductCostingObj;
import com.taltelin.system.PermissionChecker;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.cache.SystemCache;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Category;

/**
 * 产品成本数据访问
 */
public class ProductCostDao implements ProductCostService {
	/**
	 * Receives the error text of failed list, save and overwrite calls just before each one is
	 * rethrown as an SQLException.
	 */
	private static Category logger = Category.getInstance("CostDAOMysql");
	private SessionCache objectCache = new SessionCache();
	private static String cacheKeyPrefix = "_Cost_cache_";

	private static String cacheName = "cost";
	private static int cacheSeconds = 3600;

  private static PermissionChecker systemSession = ServiceLocator.getPermissionChecker();
  WarehouseCache costHelper = new WarehouseCache();

	private static SystemCache idGenerator = new SystemCache();

  private static Integer defaultRows = new Integer(20);

	private static String cacheKey = TableNames.tableName04;

    /**
     * 列出产品成本
     */
    @Override
    public List listProducts(String proCatId, int approved, int client_id,int as_id, String fieldId,
                                     String fieldValue,int product_id,int current_page,int rows)throws SQLException {
//此方法先将产品分类ID取出来

      return  listProductsByIds(TextUtils.splitComma(proCatId),approved,client_id,as_id,fieldId,fieldValue,product_id,current_page,rows);
    }

     /**
     * 列出产品成本
     */
    @Override
    public List listProductsByIds(List   proCatIdList,int approved, int client_id,int as_id, String fieldId,
                                     String fieldValue,int product_id,int current_page,int rows)throws SQLException {

          // Always orders by product_id descending. The caller's product_id argument is passed on
          // in the status position, so it acts as the status filter of listProductsByIdsExt.
          return listProductsByIdsExt(proCatIdList,approved,client_id,as_id,fieldId,fieldValue,"product_id", "DESC", product_id,current_page ,rows);
    }

	/**
	 * 列出产品成本,按页返回
	 */
	@Override
	public List listProductsByIdsExt(List  prodCatIdList, int approved, int client_id,int as_id, String fieldId,String fieldValue,String sortKey,String sortDescAsc,int status,int page,int pageRows) throws SQLException {
		// Stays an empty list only if the query is never reached; otherwise it is replaced by the
		// page that pageInfo returns.
		List productLines = new ArrayList();
		PageInfo pageInfo = null;

		String sql = null;
		// The start pro.isactive=1 means products whose flag toggleProductActive has made negative
		// are never listed. Because where already holds text, each later branch takes its
		// and-appending arm.
		String where = " where pro.isactive=1 ";

		// Maps 1-based placeholder positions to bound values. param_point is incremented before
		// each put, so the keys run 1, 2, 3… in the same order as the ? marks written into where.
		Map valueList = new HashMap();
		int param_point = 0;
		boolean stringFlag = false;
		boolean likeFlag = false;
        boolean hasClientId=false;
        boolean hasAuthor=false;
		boolean matchAllValues=false;

      //分类ID为1时表示全部分类,不加分类条件
      if (prodCatIdList.size()>0){
        // Compares by toString, so both Integer 1 and String "1" count as all categories; the loop
        // stops at the first match.
        for (int i=0;i<prodCatIdList.size();i++){
          if(prodCatIdList.get(i).toString().equals("1")){
            matchAllValues=true;
            break;
          }
        }
      }
      if (matchAllValues==false && prodCatIdList.size()>0)
      {
        if (where == null)
          where = "where (";
        else
          where += " and (";

        // Each category id adds one OR-ed pro.pro_cat_id placeholder and its value. For example,
        // ids ["3","7"] give "and (pro.pro_cat_id = ? or pro.pro_cat_id = ? )" with keys 1 and 2.
        for (int i=0;i<prodCatIdList.size();i++){
          if (i>0)
            where += " or ";
          where+= "pro.pro_cat_id = ? ";
          valueList.put(new Integer(++param_point), prodCatIdList.get(i));
        }
        where +=") ";
    }



		// Only the flag is set here. The client_id value is put into valueList after the where
		// text is complete, at the next free key, which matches its placeholder position.
		if (client_id != -1) {
		    hasClientId=true;
		    if (where == null)
				where = "where ";
			else
				where += "and ";
			where += "cost.client_id = ? ";
		}

		// as_id is written into the SQL text as a number, so it takes no placeholder and shifts no
		// key.
		if (as_id != -1) {
			where += " and cost.as_id = "+as_id+" ";
		}

		// approved filters on createdby. Its value is bound after client_id, matching the order of
		// the two ? marks.
		if (approved != -1) {
		  hasAuthor=true;
			if (where == null)
				where = "where ";
			else
				where += "and ";
			where += "createdby = ? ";
		}

		// A null fieldId becomes empty and matches none of the three branches, so fieldValue is
		// then ignored.
		if(fieldId == null)
			fieldId = "";
		if (fieldId.equals("product_upc")){
			stringFlag = true;
			if (where == null)
				where = "where ";
			else
				where += "and ";
			where += " pro.upc  = ? ";
		}else if (fieldId.equals("product_id")){
			stringFlag = true;
			if (where == null)
				where = "where ";
			else
				where += " and ";
			where += " pro.pro_id = ? ";
		}else if (fieldId.equals("product_name")){
			// Only the name search sets likeFlag, which later wraps fieldValue in % on both sides
			// for a substring match; UPC and id compare exactly.
			stringFlag = true;
			likeFlag = true;
			if (where == null)
				where = "where ";
			else
				where += "and ";
			where += " pro.name  like ? ";
		}
		// Fixed codes: 1 and 3 select that status, both 2 and 4 select status 2, -1 selects any
		// negative status and 5 any positive one; 0 adds no condition. The values are inline and
		// bind no parameter.
		if (status != 0){
			if (where == null)
				where = "where ";
			else
				where += "and ";

			if (status == 1)
				where += "status = 1 ";
			else if (status == 2)
				where += "status = 2 ";
			else if (status == 4)
				where += "status = 2 ";
			else if (status == 3)
				where += "status = 3 ";
			else if (status == -1){
				where += "status < 0 ";
			}
			else if (status == 5)
				where += "status > 0 ";
		}

		try {
			// The join condition comes after where, so it is appended with "and". sortKey and
			// sortDescAsc are placed into the text as given, e.g. "order by product_id DESC" from
			// listProductsByIds.
			sql = "select cost.*,pro.name,pro.uom_id,pro.upc ,pro.value from " + ModelCodes.modelCode52 + " pro, " + ModelCodes.modelCode21 + " cost "+ where + " and pro.pro_id=cost.product_id order by " + sortKey + " " + sortDescAsc;

			// Worked order: categories ["3","7"], client_id 12, approved 5 and product_name "bolt"
			// give params [3, 7, 12, 5, "%bolt%"], the same order as the ? marks in where.
			if (hasClientId) {
			  valueList.put(new Integer(++param_point),new Integer(client_id));
			}

			if (hasAuthor) {
			    valueList.put(new Integer(++param_point),new Integer(approved));
			}

			if (stringFlag  && !likeFlag){
				valueList.put(new Integer(++param_point), fieldValue);
			}else if (stringFlag  && likeFlag){
				valueList.put(new Integer(++param_point), "%" + fieldValue + "%");
			}

			int pp = valueList.size();

			Object[] params = null;
			// With no placeholders, the query still receives a one-element array holding null
			// instead of an empty array.
			if (pp == 0){
				params = new Object[1];
				params[0] = null;
			}else {
				params = new Object[pp];
				for (int i = 0; i < pp; i++) {
			        params[i] = valueList.get(new Integer(i+1));
				}
			}

			// pageRows sets the page size. A negative page is turned into page 1; any other value,
			// including 0, goes to gotoPage as given.
			pageInfo = QueryHelper.queryPageInfo(sql, params, pageRows, true);
			List existedList = null;
			if (page >= 0)
				existedList = pageInfo.gotoPage(page);
			else
				existedList = pageInfo.gotoPage(1);

			productLines = existedList;

		} catch (Exception e) {
			// Any failure, including one from paging, is logged and rethrown as SQLException
			// carrying the original text.
			logger.error("listCost:" + e);
			throw new SQLException("listCost:" + e);
		}
		return productLines;
	}

  /**
     * 取得当前分类下的所有产品数
     */
    @Override
    public int countProducts(String proCatId, int approved, int client_id,int as_id, String fieldId,
                                     String fieldValue,int product_id)throws Exception {
//此方法先将产品分类ID取出来

      return  countProductsByIds(TextUtils.splitComma(proCatId),approved,client_id,as_id,fieldId,fieldValue,product_id);
    }

    /**
     * 取得当前分类下的所有产品数
     */
	@Override
	public int countProductsByIds(List prodCatIdList, int approved, int client_id,int as_id, String fieldId,String fieldValue,int status) throws Exception {
        // Mirrors listProductsByIdsExt but counts over the cost table alone. Product fields are
        // reached through subqueries on modelCode52, and there is no pro.isactive condition as
        // there is in the list.
        Map valueList = new HashMap();
        int total_rows = 0;


		String sql = null;
		// "1=1" lets every following condition begin with "and".
		String where = " where 1=1 ";

		int param_point = 0;
		boolean stringFlag = false;
		boolean likeFlag = false;
        boolean hasClientId=false;
        boolean hasAuthor=false;
        boolean matchAllValues=false;
    //分类ID为1时表示全部分类,不加分类条件
    if (prodCatIdList.size()>0){
      for (int i=0;i<prodCatIdList.size();i++){
        if(prodCatIdList.get(i).toString().equals("1")){
          matchAllValues=true;
          break;
        }
      }
    }

			if (matchAllValues==false && prodCatIdList.size()>0)
			{
				if (where == null)
					where = "where (";
				else
					where += " and (";

				for (int i=0;i<prodCatIdList.size();i++){
					if (i>0)
						where += " or ";
					where+= "pro_cat_id = ? ";
					valueList.put(new Integer(++param_point), prodCatIdList.get(i));
				}
				where +=") ";
		}



    if (client_id != -1) {
      hasClientId=true;
      if (where == null)
       	where = "where ";
    	else
    		where += "and ";
    	where += "client_id = ? ";
    	}

    // As in the list, as_id is inlined as a number and binds no parameter.
    if (as_id != -1) {
        where += " and as_id = "+as_id+" ";
    }

    if (approved != -1) {
      hasAuthor=true;
    	if (where == null)
    		where = "where ";
    	else
    		where += "and ";
    	where += "createdby = ? ";
    	}
  		if(fieldId == null)
  			fieldId = "";
  		// UPC and name are matched through a pro_id subquery on the product table, while
  		// product_id is compared directly on the cost table.
  		if (fieldId.equals("product_upc")){
  			stringFlag = true;
  			if (where == null)
  				where = "where ";
  			else
  				where += "and ";
  			where += " product_id in (select pro.pro_id from " + ModelCodes.modelCode52 + " pro where pro.upc  = ?) ";
  		}else if (fieldId.equals("product_id")){
  			stringFlag = true;
  			if (where == null)
  				where = "where ";
  			else
  				where += " and ";
  			where += " product_id = ? ";
  		}else if (fieldId.equals("product_name")){
  			stringFlag = true;
  			likeFlag = true;
  			if (where == null)
  				where = "where ";
  			else
  				where += "and ";
  			where += " product_id in (select pro.pro_id from " + ModelCodes.modelCode52 + " pro where pro.name  like ?) ";
  		}
  		// Same status-code mapping as listProductsByIdsExt.
  		if (status != 0){
  			if (where == null)
  				where = "where ";
  			else
  				where += "and ";

  			if (status == 1)
  				where += "status = 1 ";
  			else if (status == 2)
  				where += "status = 2 ";
  			else if (status == 4)
  				where += "status = 2 ";
  			else if (status == 3)
  				where += "status = 3 ";
  			else if (status == -1){
  				where += "status < 0 ";
  			}
  			else if (status == 5)
  				where += "status > 0 ";
  		}

		try {
			sql = "select count(product_id) num from " + ModelCodes.modelCode21 + " " + where + "";
			// Keys follow the placeholder order: categories, client_id, createdby, then the field
			// value.
			if (hasClientId) {
				valueList.put(new Integer(++param_point),new Integer(client_id));
			}

			if (hasAuthor) {
				valueList.put(new Integer(++param_point),new Integer(approved));
			}

			if (stringFlag  && !likeFlag){
				valueList.put(new Integer(++param_point), fieldValue);
			}else if (stringFlag  && likeFlag){
				valueList.put(new Integer(++param_point), "%" + fieldValue + "%");
			} int pp = valueList.size();
			Object[] params = null;

			if (pp == 0){
				params = new Object[1];
				params[0] = null;
			}else {
				params = new Object[pp];
				for (int i = 0; i < pp; i++) {
					params[i] = valueList.get(new Integer(i+1));
				}
			}

			// The count is read from the column aliased num in the select.
			total_rows = QueryHelper.queryInt(sql, params, "num");

		} catch (Exception ex) {
			// Every failure surfaces as a plain Exception carrying the original text.
			throw new Exception("It failed to get the number of cost. : " + ex);
		}
		return total_rows;
	}

    /**
     * Looks the record up in the product costing cache by product id alone; client and account
     * scheme are not part of the key. Callers in this class check the result for null.
     */
    @Override
    public Object findCosting(int productId) throws SQLException{
      ProductCostingObj costing = (ProductCostingObj) StockCaches.productCostingCache().getById(
                             new Integer(productId));
      return costing;
    }

     /**
      * Returns 0 when there is no costing record or it has no current price.
      */
     @Override
     public float getProductCost(int productId) throws SQLException
     {
       float cost = 0;
       ProductCostingObj productCostingObj = (ProductCostingObj)findCosting(productId);
       if (productCostingObj != null && productCostingObj.getCurrentcostprice()!=null)
         cost = productCostingObj.getCurrentcostprice().floatValue();
       return cost;
     }

     /**
      * Returns 0 without work when the session has no client or doctypeId is 0. Otherwise status
      * is the sum of what saveCostingFromRequest returns for each priced line.
      */
     @Override
     public int updateCostingByInout(int doctypeId, int inoutId,HttpServletRequest request, HttpServletResponse response) throws SQLException {
       Integer clientId = SessionHelper.requireClientId(request,response);
       if (clientId == null)
         return 0;
       int status  = 0;

       if (doctypeId == 0)
         return 0;

       SqlExecutor inoutlineCache = StockCaches.inoutLineCache();
       SqlExecutor orderlineCache = CacheLoaders.orderlineCache();

       // Lines are fetched by this inout id together with the session client.
       List lines =         (List)inoutlineCache.listWithParams(new String[]{"inout_id" ,"client_id"},
                               new Object[]{ new Integer(inoutId),clientId});

       for (int i = 0; i < lines.size(); i++) {
         InoutLineObj orderLine = (InoutLineObj) lines.get(i);
         Integer orderlineId = orderLine.getOrderlineId();
         // a NULL orderline_id reads as 0: such a line has no order line to take its price from
         if (orderlineId != null && orderlineId.intValue() != 0)
         {
           // The order line supplies the actual price, and the inout line supplies the moved
           // quantity.
           OrderlineObj orderline = (OrderlineObj)orderlineCache.getById(orderlineId);
           Integer productId = orderLine.getProductId();

           float qty = 0;
           float price = 0;
           float amount = 0;

           if (orderLine.getMovementqty() != null)
             qty = orderLine.getMovementqty().floatValue();
           if (orderline.getPriceactual() != null)
             price = orderline.getPriceactual().floatValue();


           // Negative movement quantities are made positive, e.g. qty -4 at price 2.5 gives amount
           // 10 rather than -10.
           if(qty < 0)
             qty = -1 * qty;

           amount = qty * price;
           status += saveCostingFromRequest(qty,amount,productId,request,response);
           // Runs after each save. If approved doctype 1 orders average to a price that differs
           // from the cached current price, the record just saved is overwritten by setCosting.
           this.checkCostingWeb(productId, clientId,request,response);
         }
       }
       return status;
     }

     @Override
     public int saveCostingFromRequest(float qty, float amount,Integer productId, HttpServletRequest request, HttpServletResponse response) throws SQLException
     {
       // Returns 0 when the session has no user.
       ProductCostingObj obj = new ProductCostingObj();

       Integer userId = SessionHelper.requireUserId(request,response);
       if (userId == null)
         return 0;
       Integer clientId = SessionHelper.requireClientId(request,response);
       Integer deptId2 = SessionHelper.getDeptId2(request);

       //当前会计年
       int asId = SessionHelper.getCurrentAccSchemaId(request,response);


       // The record is keyed by the session client and the account scheme from
       // getCurrentAccSchemaId; org comes from getDeptId2.
       obj.setClientId(clientId);
       obj.setAsId(new Integer(asId));
       obj.setOrgId(deptId2);
       obj.setProductId(productId);

         // A zero quantity or amount leaves the field null. saveCosting reads null as 0 and leaves
         // that column out of its update.
         if (qty != 0)
           obj.setCoststandardpoqty(new Float(qty));
         if (amount != 0)
           obj.setCoststandardpoamt(new Float(amount));


       return saveCosting(clientId.intValue(),userId.intValue(), obj);
     }

     @Override
     public int updateBomCostingByInout(int doctypeId, int inoutId,HttpServletRequest request, HttpServletResponse response) throws SQLException {
       Integer clientId = SessionHelper.requireClientId(request,response);
       if (clientId == null)
         return 0;
       int status  = 0;

       // Only document type 5 is processed; every other type returns 0.
       if (doctypeId != 5)
         return 0;

       SqlExecutor inoutlineCache = StockCaches.inoutLineCache();
       CacheLoaders.orderlineCache();

       List lines =         (List)inoutlineCache.listWithParams(new String[]{"inout_id" ,"client_id"},
                               new Object[]{ new Integer(inoutId),clientId});

       // Unlike updateCostingByInout, every line is used whether or not it has an order line, the
       // quantity keeps its sign, and no cost check follows the save.
       for (int i = 0; i < lines.size(); i++) {
         InoutLineObj orderLine = (InoutLineObj) lines.get(i);
         Integer productId = orderLine.getProductId();

           float qty = 0;

           if (orderLine.getMovementqty() != null)
             qty = orderLine.getMovementqty().floatValue();

           status += saveBomCostingFromRequest(qty,productId,request,response);
       }
       return status;
     }

    @Override
    public int saveBomCostingFromRequest(float qty, Integer productId, HttpServletRequest request, HttpServletResponse response) throws SQLException
           {
             // Builds the same session-keyed record as saveCostingFromRequest, but derives the
             // amount from the product's bill of materials.
             ProductCostingObj obj = new ProductCostingObj();

       	    Integer userId = SessionHelper.requireUserId(request,response);
       	    if (userId == null)
       	      return 0;
       	    Integer clientId = SessionHelper.requireClientId(request,response);
       	    Integer deptId2 = SessionHelper.getDeptId2(request);

       	    //当前会计年
       	    int asId = SessionHelper.getCurrentAccSchemaId(request,response);
       		obj.setClientId(clientId);
       		obj.setAsId(new Integer(asId));
       		obj.setOrgId(deptId2);
       		obj.setProductId(productId);

     		// The quantity is set here even when it is 0, unlike in saveCostingFromRequest.
     		obj.setCoststandardpoqty(new Float(qty));


       		float amount = 0;

       		ProductCostingObj productCostingObj = null;
       	    // Bill lines for productId and the session client come from the movement service's
       	    // getBomLines.
       	    List lines = ServiceFactory.createMovementService().getBomLines(productId,clientId);

       	    int orderProductId;
       	    float cost = 0;
       	    float bomQty = 0;
       	    ProductBomObj bomLine = null;

       	    //按物料清单累计各组件的成本
       	    for(int i = 0; i < lines.size(); i++)
       	    {
       	      // amount sums component quantity × component current cost × produced qty. For
       	      // example, qty 2 with lines A (3 at 1.5) and B (1 at 4) gives 2·4.5 + 2·4 = 17.
       	      bomLine = (ProductBomObj)lines.get(i);
       	      orderProductId = 0;
       	      cost = 0;
       	      bomQty = 0;

       	      // A line without a component id looks up product 0, and a component without a
       	      // costing record counts at cost 0.
       	      if (bomLine.getBomProId() != null)
       	           orderProductId = bomLine.getBomProId().intValue();

       	      if (bomLine.getBomqty() != null)
       	         bomQty = bomLine.getBomqty().floatValue();

       	      productCostingObj = (ProductCostingObj)findCosting(orderProductId);

               if (productCostingObj != null && productCostingObj.getCurrentcostprice()!=null)
                 cost = productCostingObj.getCurrentcostprice().floatValue();

               amount += bomQty * cost * qty;
       	    }
     		obj.setCoststandardpoamt(new Float(amount));
       	    return saveCosting(clientId.intValue(),userId.intValue(), obj);
           }

    //保存产品成本
    @Override
    public int saveCosting(int clientId,int userId,Object obj) throws SQLException{

      // Returns the new row id on insert or the update count on update.
      int status=0;
      SqlExecutor costingCache = StockCaches.productCostingCache();
	  ProductCostingObj oldObj = null;
      ProductCostingObj newObj = (ProductCostingObj)obj;

      try
      {
     	  Integer product_id = newObj.getProductId();
     	  Integer as_id = newObj.getAsId();
         // Finds the existing record for this product, account scheme and client.
         oldObj = (ProductCostingObj)costingCache.queryValues( new String[]{"productId","asId","clientId"},
                                        new Object[]{product_id,as_id,new Integer(clientId)});


        float unitCost=0;
        float avgCost=0;

        float costTotalQty = 0;
        float costTotalAmt = 0;
        float avgTotalQty = 0;
        float avgTotalAmt = 0;

        if (newObj.getCoststandardpoqty() != null)
          costTotalQty = newObj.getCoststandardpoqty().floatValue();

        if (newObj.getCoststandardpoamt() != null)
          costTotalAmt = newObj.getCoststandardpoamt().floatValue();

        // Unit cost is batch amount divided by batch quantity, e.g. 10 / 4 = 2.5; it stays 0 when
        // the quantity is 0.
        if (costTotalQty != 0)
          unitCost=costTotalAmt/costTotalQty;

		//平均成本,无原记录时按本次数量和金额计算
        avgTotalQty = costTotalQty;
        avgTotalAmt = costTotalAmt;
		// When the old record and all four values exist, the old cumulative totals are added to
		// this batch. Any null throws here, the exception is dropped, and only the batch totals
		// remain. Example: old 6 units / 12 plus batch 4 / 10 gives 10 / 22, so avgCost is 2.2.
		try {
			float cumQty = oldObj.getCostaveragecumqty().floatValue() + newObj.getCoststandardpoqty().floatValue();
			avgTotalAmt = oldObj.getCostaveragecumamt().floatValue() + newObj.getCoststandardpoamt().floatValue();
			avgTotalQty = cumQty;
		}
		catch(Exception ex){}

        if (avgTotalQty != 0)
           avgCost=avgTotalAmt/avgTotalQty;


        // With no record, or a record without a product id, the first batch seeds current,
        // standard and average cost with its own unit cost, and its quantity and amount become
        // both cumulative pairs.
        if (oldObj == null || oldObj.getProductId() == null) {
          newObj.setProductId(product_id);
          newObj.setIsactive("Y");
          newObj.setClientId(new Integer(clientId));
          newObj.setCreatedby(new Integer(userId));
          newObj.setCreated(TextUtils.now());

          newObj.setCurrentcostprice(new Float(unitCost));
          newObj.setCoststandard(new Float(unitCost));
          newObj.setCoststandardcumqty(newObj.getCoststandardpoqty());
          newObj.setCoststandardcumamt(newObj.getCoststandardpoamt());

          newObj.setCostaverage(new Float(avgCost));
		  newObj.setCostaveragecumqty(newObj.getCoststandardpoqty());
		  newObj.setCostaveragecumamt(newObj.getCoststandardpoamt());

		  // On this path status is the new row's id from insertReturningId.
		  status = (int)costingCache.insertReturningId(newObj);

        }
        else
        {
          // Current and standard cost are replaced by this batch's unit cost, which is 0 for a
          // zero-quantity batch. The cumulative columns are incremented by the database from their
          // stored values, and costaverage is rewritten only when the combined quantity is
          // nonzero.
          String sql="update "+ ModelCodes.modelCode21 +" set updatedby=?,updated = ? ";
          sql+=",currentcostprice=" + unitCost;
          sql+=",coststandard=" + unitCost;

          if (newObj.getCoststandardpoqty() != null)
            sql+=",coststandardpoqty=" + newObj.getCoststandardpoqty();

          if (newObj.getCoststandardpoamt() != null)
            sql+=",coststandardpoamt=" + newObj.getCoststandardpoamt();

          //标准成本
          if (newObj.getCoststandardpoqty() != null)
            sql+=",coststandardcumqty=coststandardcumqty+" + newObj.getCoststandardpoqty();

          if (newObj.getCoststandardpoamt() != null)
            sql+=",coststandardcumamt=coststandardcumamt+" + newObj.getCoststandardpoamt();

          //平均成本
          if (avgTotalQty != 0)
        	  sql+=",costaverage=" + avgCost;


          if (newObj.getCoststandardpoqty() != null)
        	sql+=",costaveragecumqty=costaveragecumqty+" + newObj.getCoststandardpoqty();

          if (newObj.getCoststandardpoamt() != null)
        	sql+=",costaveragecumamt=costaveragecumamt+" + newObj.getCoststandardpoamt();

         // Only user, time and the key columns are bound; the numeric values above are written
         // into the SQL text.
         sql+="  where product_id = ? and as_id=? and client_id=?";

          // On this path status is the affected row count from updateWithParams.
          status=DbFactory.updateWithParams(sql,new Object[]{new Integer(userId),
                                    TextUtils.now(),
				   product_id,as_id,new Integer(clientId)});
	     }
      }catch(Exception e)
	  {
		  logger.error("saveCost:" + e);
		  throw new SQLException("saveCost:" + e);
	  }

      return status;
    }

    @Override
    public float getApprovedOrderQty(Integer productId ,Integer clientId,int doctypeId) throws SQLException {
      // Sums ordered quantity over active lines of approved orders for this client and product.
      // doctypeId 0 or 1 restricts to that type; any other value sums all types.
      String sql="select sum(oline.qtyordered) total from "+ModelCodes.modelCode23+" oline, "+ModelCodes.modelCode25+" "+
                 "ordr where oline.isactive ='Y' and ordr.isapproved='Y' and oline.client_id = ? and oline.product_id=? and oline.order_id=ordr.order_id ";
           if (doctypeId == 0)
            sql+=" and doctype_id=0 ";
           else if (doctypeId == 1)
            sql+=" and doctype_id=1 ";
      return QueryHelper.queryFloat(sql,new Object[]{clientId,productId},"total");
    }

    @Override
    public float getApprovedOrderAmount(Integer productId ,Integer clientId,int doctypeId) throws SQLException {
      // Uses the same filters as getApprovedOrderQty, so dividing this amount by that quantity
      // gives the quantity-weighted average price.
      String sql="select sum(oline.priceactual*oline.qtyordered) total from "+ModelCodes.modelCode23+" oline, "+ModelCodes.modelCode25+" "+
                 "ordr where oline.isactive ='Y' and ordr.isapproved='Y' and oline.client_id = ? and oline.product_id=? and oline.order_id=ordr.order_id ";
           if (doctypeId == 0)
            sql+=" and doctype_id=0 ";
           else if (doctypeId == 1)
            sql+=" and doctype_id=1 ";
      return QueryHelper.queryFloat(sql,new Object[]{clientId,productId},"total");
    }

@Override
public String checkCostingWeb(Integer productId ,Integer clientId, HttpServletRequest request, HttpServletResponse response) throws SQLException
     {
         // Returns an empty message when the session has no user.
         String message = "";
         Integer userId = SessionHelper.requireUserId(request,response);
	     if (userId== null)
           return "";

         // The sums below use the clientId argument, while the overwrite in setCosting uses this
         // session client.
         Integer sessionClientId = SessionHelper.requireClientId(request,response);


       float totalQty = 0;
       float totalAmt = 0;
       float tempPrice = 0;
       float currentPrice = 0;


       // Always compares against document type 1 orders.
       totalQty = getApprovedOrderQty(productId,clientId,1);
       totalAmt = getApprovedOrderAmount(productId,clientId,1);

       // For example, 10 units for 25 give 2.5; when there is no approved quantity, the price
       // stays 0.
       if (totalQty != 0)
         tempPrice = totalAmt/totalQty;


       ProductCostingObj productCostingObj = (ProductCostingObj)findCosting(productId);

       if (productCostingObj != null && productCostingObj.getCurrentcostprice()!=null)
         currentPrice =   productCostingObj.getCurrentcostprice().floatValue();

       boolean renderPrice = false;
       // Tolerance is 0.001. A current price of 2.0 against 2.5 triggers the message and the
       // overwrite; 2.5004 against 2.5 does not.
       if (Math.abs(currentPrice - tempPrice)>0.001)
       {
           message = "成本不一致!  ";
           renderPrice = true;
       }

       if (renderPrice == true)
              this.setCosting(totalQty,totalAmt,tempPrice,productId,sessionClientId.intValue(),userId.intValue());
     // Empty when the prices agree.
     return message;
     }

    @Override
    public String checkCosting(Integer productId ,Integer clientId,Integer userId) throws SQLException
     {
       // Same comparison and overwrite as checkCostingWeb, but with client and user given by the
       // caller instead of read from the session.
       String message = "";
       Integer clientIdValue = clientId;

       float totalQty = 0;
       float totalAmt = 0;
       float tempPrice = 0;
       float currentPrice = 0;


       totalQty = getApprovedOrderQty(productId,clientId,1);
       totalAmt = getApprovedOrderAmount(productId,clientId,1);

       if (totalQty != 0)
         tempPrice = totalAmt/totalQty;


       ProductCostingObj productCostingObj = (ProductCostingObj)findCosting(productId);

       if (productCostingObj != null && productCostingObj.getCurrentcostprice()!=null)
         currentPrice =   productCostingObj.getCurrentcostprice().floatValue();

       boolean renderPrice = false;
       if (Math.abs(currentPrice - tempPrice)>0.001)
       {
           message = "成本不一致!  ";
           renderPrice = true;
       }

       if (renderPrice == true)
              this.setCosting(totalQty,totalAmt,tempPrice,productId,clientIdValue.intValue(),userId.intValue());
     return message;
     }


 @Override
 public int setCosting(float qty,float amount,float price,Integer productId,int clientId,int userId) throws SQLException
     {

       int status  = 0;
       StockCaches.productCostingCache();


  	      try
  	     {
  		 // Unlike saveCosting, every cost column is replaced rather than added to: current,
  		 // standard and average prices get price, and both cumulative pairs get qty and amount.
  		 String sql="update "+ ModelCodes.modelCode21 +" set updatedby=?,updated = ? ";
		  sql += ",currentcostprice=?" ;
		  sql += ",coststandard=?" ;


          sql += ",coststandardcumqty=?" ;
          sql += ",coststandardcumamt=?" ;


          sql += ",costaverage=?" ;
          sql += ",costaveragecumqty=?" ;
          sql += ",costaveragecumamt=?" ;


            // There is no as_id condition, so every account-scheme row for this product and client
            // is set.
            sql += "  where product_id = ? and  client_id=?";

              // Bound in ? order: user, time, price twice, qty, amount, price, qty, amount,
              // product, client. Returns the affected row count.
              status=DbFactory.updateWithParams(sql,new Object[]{new Integer(userId),
                                        TextUtils.now(),
			       new Float(price),
                                           new Float(price),
                                           new Float(qty),
                                           new Float(amount),
                                           new Float(price),
                                           new Float(qty),
                                           new Float(amount),
                                           productId,new Integer(clientId)});
	  }catch(Exception e)
	  {
		  logger.error("calcCost:" + e);
		  throw new SQLException("calcCost:" + e);
	  }


       return status;
     }

	 @Override
	 public void toggleProductActive(int product_id, int clientId)  throws SQLException{

	    // Multiplying by -1 flips the sign. 1 becomes -1, which the isactive=1 listing then hides,
	    // and -1 becomes 1 again.
	    String sql="update "+ ModelCodes.modelCode52 +" set  isactive= isactive*(-1), updated = ? where pro_id = ? and client_id=?";

            DbFactory.updateWithParams(sql,new Object[]{
                                TextUtils.now() , new Integer(product_id),new Integer(clientId)});
	 }
   @Override
   public void deleteInactiveProduct(int pro_priceId,int clientId)  throws SQLException{
      // Deletes only a product whose flag is already negative; an active product id deletes
      // nothing.
      String sql= "delete from "+ ModelCodes.modelCode52 +" where  isactive <0 and  pro_id = ? and client_id=?";
      DbFactory.updateWithParams(sql,new Object[]{
                                   new Integer(pro_priceId),new Integer(clientId)});

	}

   @Override
   public void reactivateProduct(int pro_priceId,int clientId)  throws SQLException{

     // The isactive < 0 guard means this can only restore; on an active product it changes
     // nothing, unlike toggleProductActive.
     String sql="update "+ ModelCodes.modelCode52 +" set isactive = isactive*(-1), updated = ? where isactive <0 and pro_id = ? and client_id=?";
           DbFactory.updateWithParams(sql,new Object[]{
                                 TextUtils.now() , new Integer(pro_priceId),new Integer(clientId)});
	}



	@Override
	public void deleteInactiveProducts(int clientId)  throws SQLException{
     // Removes every negative-flag product of one client.
     String sql = "delete from "+ ModelCodes.modelCode52 +" where isactive < 0 and client_id=?";
     DbFactory.updateWithParams(sql,new Object[]{new Integer(clientId)});
	}



    /**
     * 删除无效的产品
     */
    @Override
    public void deleteAllInactiveProducts() throws SQLException{
	  // Has no client condition, so inactive products of every client are deleted.
	  DbFactory.update("delete from "+ ModelCodes.modelCode52 +" where isactive < 0");
    }
}

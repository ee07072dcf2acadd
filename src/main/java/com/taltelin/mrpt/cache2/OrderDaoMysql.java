/*
 * Data access for sales orders and their lines, working on the order and order-line tables through
 * DbFactory updates, QueryHelper queries and the SqlExecutor caches from CacheLoaders. List and
 * count methods build a WHERE clause as text and bind the client id, id lists and search value as
 * positional parameters in placeholder order. Status methods set the isapproved, isdelivered,
 * isinvoiced and isactive columns. postOrder and settleOrder chain these with builders that derive
 * inout, invoice and payment records from an order. Each builder inserts a header via
 * insertReturningId, takes line ids from ValueCache.getIntC keyed by the line table name, clears
 * that key, then batch-inserts the lines.
 */
package com.taltelin.mrpt.cache2;

import com.taltelin.common.ValueCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.vhost.VhostGuestManager;
import com.taltelin.modules.vhost.VhostOrderLineObj;
import com.taltelin.modules.vhost.VhostOrderObj;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.CacheManager;
import com.taltelin.mrpt.DocNoGenerator;
import com.taltelin.mrpt.finance.PaymentObj;
import com.taltelin.mrpt.sales.InvoiceObj;
import com.taltelin.mrpt.sales.InvoicelineObj;
import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.mrpt.sales.OrderlineObj;
import com.taltelin.mrpt.stock.InoutLineObj;
import com.taltelin.mrpt.stock.InoutObj;
import com.taltelin.mrpt.stock.ProductObj;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Category;

public class OrderDaoMysql implements SalesDataAccess {
   /**
    * Logger for query and workflow failures, assigned once in the static initializer at the end of
    * the class.
    */
   private static Category log;
   /**
    * Per-instance session cache, created fresh by the constructor, so instances do not share it.
    */
   private com.taltelin.common.cache.SessionCache ioHelper;
   /**
    * Static settings assigned once in the static initializer when the class loads.
    */
   private static String cacheSuffix;
   private static String salesModule;
   private static int cacheSeconds;
   private static com.taltelin.system.cache.SystemCache systemHelper;
   /**
    * Whitelist for caller-supplied sort text. It accepts one or more comma-separated identifiers,
    * each starting with a letter or underscore and allowing digits, underscores and dots after
    * that, each optionally followed by asc or desc in any case. For example "ol.line desc,
    * created" matches, while "line)" or "1col" do not.
    */
   private static final Pattern ORDER_COLUMNS = Pattern.compile("[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?(\\s*,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?)*");

   public OrderDaoMysql() {
      this.ioHelper = new com.taltelin.common.cache.SessionCache();
   }

   /**
    * Turns a caller's sort column and direction into an ORDER BY suffix. A null or non-matching
    * orderBy yields "", so the query runs unsorted instead of failing. The direction is appended
    * only when it is exactly asc or desc after trimming, in any case. Example: ("created ",
    * "DESC") gives " order by created DESC", and ("created", "up") gives " order by created".
    */
   private static String orderByClause(String orderBy, String orderDir) {
      if(orderBy == null || !ORDER_COLUMNS.matcher(orderBy.trim()).matches()) {
         return "";
      }

      String clause = " order by " + orderBy.trim();
      if(orderDir != null && (orderDir.trim().equalsIgnoreCase("asc") || orderDir.trim().equalsIgnoreCase("desc"))) {
         clause = clause + " " + orderDir.trim();
      }

      return clause;
   }

   /**
    * Parses a comma-separated id list into Integers appended to ids, and returns one "?" per
    * accepted id, joined by commas. Blank and non-numeric tokens are skipped, so placeholders and
    * ids stay one-to-one. Example: "3, x,,7" adds 3 and 7 and returns "?,?". With no accepted ids
    * it returns "null", producing "in(null)", which matches no rows because a comparison with SQL
    * NULL is never true.
    */
   private static String idPlaceholders(String value, List ids) {
      StringBuilder sb = new StringBuilder();
      if(value != null) {
         String[] parts = value.split(",");
         for(int i = 0; i < parts.length; ++i) {
            String token = parts[i].trim();
            if(token.length() == 0) {
               continue;
            }

            // The id is parsed before its placeholder is written, so a token that fails parsing
            // adds neither an id nor a placeholder.
            try {
               ids.add(Integer.valueOf(token));
            } catch(NumberFormatException e) {
               continue;
            }

            if(sb.length() > 0) {
               sb.append(",");
            }

            sb.append("?");
         }
      }

      return sb.length() == 0 ? "null" : sb.toString();
   }

   /**
    * Lists an order's lines for one client, joined with their product rows (name, value, upc) and
    * ordered by line number ascending. Any failure is rethrown as SQLException carrying the cause.
    */
   @Override
   public List listLinesWithProducts(int orderId, Integer clientId) throws SQLException {
      List result = new ArrayList();

      try {
         String sql = "select ol.line,ol.qtyordered,ol.pricelist,ol.priceactual,ol.pricelimit,ol.discount,ol.description,ol.uom_id,ol.product_id,pro.name,pro.value,pro.upc from " + ModelCodes.orderlineTable + " ol, " + ModelCodes.productTable + " pro ";
         result = QueryHelper.queryList(sql + " where ol.client_id=?  and ol.order_id=? and ol.product_id=pro.pro_id  order by ol.line asc", new Object[]{clientId, new Integer(orderId)}, 50);
      } catch(Exception e) {
         throw new SQLException("listByOrg: " + e, e);
      }

      return result;
   }

   /**
    * Lists every order row for the client through the order cache's column list. Any exception is
    * swallowed and the empty list is returned, so callers cannot tell a failure from a client with
    * no orders.
    */
   @Override
   public List listByClient(Integer clientId) throws SQLException {
      List result = new ArrayList();

      try {
         SqlExecutor datacache = com.taltelin.mrpt.cache2.CacheLoaders.orderCache();
         result = (List)datacache.listWithArgs(datacache.selectColumnsSql() + " where " + "client_id" + "=?", new Object[]{clientId});
      } catch(Exception e) {
         ;
      }

      return result;
   }

   /**
    * Lists one order's lines for a client through the order-line cache. copyOrderWithLines,
    * createInoutFromOrder and createInvoiceFromOrder all read their source lines here. Unlike
    * listByClient, this method rethrows failures as SQLException.
    */
   @Override
   public List listLinesByOrder(int orderId, Integer clientId) throws SQLException {
      List result = new ArrayList();

      try {
         SqlExecutor datacache = com.taltelin.mrpt.cache2.CacheLoaders.orderlineCache();
         result = (List)datacache.listWithArgs(datacache.selectColumnsSql() + " where " + "order_id" + "=? and " + "client_id" + "=?", new Object[]{new Integer(orderId), clientId});
      } catch(Exception e) {
         throw new SQLException("listAllByOrg: " + e, e);
      }

      return result;
   }

   /**
    * Returns the first line matching order, line number and client, or null when none matches or
    * the query throws.
    */
   @Override
   public Object findLine(int orderId, int lineNo, Integer clientId) throws SQLException {
      Object object = null;

      try {
         SqlExecutor datacache = com.taltelin.mrpt.cache2.CacheLoaders.orderlineCache();
         List list = (List)datacache.listWithArgs(datacache.selectColumnsSql() + " where " + "order_id" + "=? and " + "line" + " = ? and " + "client_id" + "=?", new Object[]{new Integer(orderId), new Integer(lineNo), clientId});
         if(list.size() > 0) {
            object = list.get(0);
         }
      } catch(Exception e) {
         ;
      }

      return object;
   }

   /**
    * Returns the first line of the order that carries the product for this client, or null on no
    * match or any exception. If the product appears on several lines, the row order of the query
    * decides which one is returned.
    */
   @Override
   public Object findLineByProduct(int orderId, int productId, Integer clientId) throws SQLException {
      Object object = null;

      try {
         SqlExecutor datacache = com.taltelin.mrpt.cache2.CacheLoaders.orderlineCache();
         List list = (List)datacache.listWithArgs(datacache.selectColumnsSql() + " where " + "order_id" + "=? and " + "product_id" + " = ? and " + "client_id" + "=?", new Object[]{new Integer(orderId), new Integer(productId), clientId});
         if(list.size() > 0) {
            object = list.get(0);
         }
      } catch(Exception e) {
         ;
      }

      return object;
   }

   /**
    * Adds quantity to qtyordered of the row whose orderline_id equals the first argument. Both
    * numbers are written into the SQL text in Java's float-to-string form: 2.5 gives
    * "qtyordered=qtyordered+2.5", and -2.0 gives "+-2.0", which subtracts. Returns the affected
    * row count and rethrows failures as SQLException.
    */
   @Override
   public int updateQty(int orderId, float quantity) throws SQLException {
      int result = 0;

      try {
         result = DbFactory.update("update " + ModelCodes.orderlineTable + " set qtyordered=qtyordered+" + quantity + " where orderline_id=" + orderId);
      } catch(Exception e) {
         throw new SQLException("updateQty: " + e, e);
      }

      return result;
   }

   @Override
   public int getNextOrderLine(int orderId, Integer clientId) throws SQLException {
      int result = 0;

      try {
         String sql = "select max(" + "line" + ") num from " + ModelCodes.orderlineTable;
         result = QueryHelper.queryInt(sql + " where " + "client_id" + "=?  and " + "order_id" + "=? ", new Object[]{clientId, new Integer(orderId)}, "num");
      } catch(Exception e) {
         ;
      }

      return result + 1;
   }

   /**
    * Writes 0 into ref_orderline_id when value is true and 1 when false. The target lines are
    * matched by the in(?) placeholder and the client_id and as_id columns. The field string is
    * bound as a single parameter, and the four arguments bind in the order the placeholders
    * appear.
    */
   @Override
   public int saveOrderByName(String field, int flag, Integer clientId, boolean value) throws SQLException {
      int result = 0;
      int isFlag = 1;
      if(value) {
         isFlag = 0;
      }

      String sql = "update " + ModelCodes.orderlineTable + " set " + " ref_orderline_id" + "= ? where " + " orderline_id" + " in(?) and " + "client_id" + "=? and " + "as_id" + "=?";
      Object[] args = new Object[]{new Integer(isFlag), field, new Integer(flag), clientId};
      return DbFactory.updateWithParams(sql, args);
   }

   /**
    * Performs the same inverted flag write as saveOrderByName, but targets a single orderline_id
    * instead of an in list. The update count is returned directly, and exceptions are not wrapped.
    */
   @Override
   public int saveOrder(int orderId, int flag, Integer clientId, boolean value) throws SQLException {
      int result = 0;
      int isFlag = 1;
      if(value) {
         isFlag = 0;
      }

      String sql = "update " + ModelCodes.orderlineTable + " set " + " ref_orderline_id" + "= ? where " + " orderline_id" + " = ? and " + "client_id" + "=? and " + "as_id" + "=?";
      Object[] args = new Object[]{new Integer(isFlag), new Integer(orderId), new Integer(flag), clientId};
      return DbFactory.updateWithParams(sql, args);
   }

   /**
    * Deletes one line of an order by its line number for a client and returns the row count. Other
    * lines keep their numbers, so getNextOrderLine still continues from the highest remaining one.
    * A failure becomes a SQLException with the message only, without the cause.
    */
   @Override
   public int deleteOrderLine(int line, int orderId, Integer clientId) throws SQLException {
      int result = 0;

      try {
         String sql = "delete from " + ModelCodes.orderlineTable + " where " + " client_id" + "=? " + "and order_id = ? and " + "line" + "=?";
         Object[] args = new Object[]{clientId, new Integer(orderId), new Integer(line)};
         result = DbFactory.updateWithParams(sql, args);
      } catch(Exception e) {
         throw new SQLException("saveLine:" + e);
      }

      return result;
   }

   /**
    * Returns one page of order-line rows joined to their order: each line's columns plus the
    * order's partner_id, as raw rows rather than beans. Filters, placeholders and status handling
    * match countOrderLines, so both must change together for page counts to agree. Any failure is
    * logged and the empty list is returned.
    */
   @Override
   public List listOrderLines(int clientId, int asId, int productId, int orderId, int doctypeId, String field, String value, String orderBy, String orderDir, int status, int pageNum, int pageSize) throws SQLException {
      List list = new ArrayList();
      Object fparams = null;
      String param = null;
      // Status -1 starts from "where 1=1", so inactive lines are included; any other status keeps
      // only active lines. Because param is non-null from here on, each later condition is joined
      // with and.
      if(status == -1) {
         param = " where 1=1 ";
      } else {
         param = " where orderline.isactive='Y' ";
      }

      boolean hasValue = false;
      boolean isLike = false;
      boolean hasClient = false;
      // Only the client id is bound as a parameter; asId, productId, orderId and doctypeId are
      // written as integer literals. A value of -1 in any of them means no filter on that column.
      if(clientId != -1) {
         hasClient = true;
         if(param == null) {
            param = "where ";
         } else {
            param = param + " and ";
         }

         param = param + "orderline" + "." + "client_id" + " = ? ";
      }

      if(asId != -1) {
         param = param + " and " + "orderline" + "." + "as_id" + " = " + asId + " ";
      }

      if(productId != -1) {
         param = param + " and " + "orderline" + "." + "product_id" + " = " + productId + " ";
      }

      if(orderId != -1) {
         param = param + " and " + "orderline" + "." + "order_id" + " = " + orderId + " ";
      }

      if(doctypeId != -1) {
         param = param + " and " + "ord" + "." + "doctype_id" + " = " + doctypeId + " ";
      }

      // A null field is treated as empty, which matches none of the branches below and adds no
      // search filter.
      if(field == null) {
         field = "";
      }

      // documentno and partner_id compare by equality with the bound value, created becomes a date
      // range, and keyword and title use a bound like pattern. Any other field adds nothing, and
      // the value is ignored.
      if(!field.equals("documentno") && !field.equals("partner_id")) {
         if(field.equals("created")) {
            hasValue = false;
            if(value != null) {
               String[] period = new String[2];
               // getPeriodRange(value, 1) gives a start and end string, placed as quoted literals
               // in a between clause. The filter is skipped when the start is null or empty.
               period = DateHelper.getPeriodRange(value, 1);
               if(period[0] != null && !period[0].equals("")) {
                  if(param == null) {
                     param = "where ";
                  } else {
                     param = param + "and ";
                  }

                  param = param + " " + "orderline" + "." + "created" + " between \'" + period[0] + "\' and \'" + period[1] + "\' ";
               }
            }
         } else if(field.equals("keyword") || field.equals("title")) {
            hasValue = true;
            isLike = true;
            if(param == null) {
               param = "where ";
            } else {
               param = param + " and ";
            }

            param = param + "orderline" + "." + field + " like ? ";
         }
      } else {
         hasValue = true;
         if(param == null) {
            param = "where ";
         } else {
            param = param + " and ";
         }

         param = param + "orderline" + "." + field + " = ? ";
      }

      // Status 1 keeps approved orders, and 2 keeps orders that are not approved, including those
      // with a null flag. Status -1 keeps orders that are inactive or have no isactive value.
      // Status 0 and other values add no order-status filter.
      if(status != 0) {
         if(status == 1) {
            param = param + " and ord.isapproved = \'Y\' ";
         }

         if(status == 2) {
            param = param + " and (ord.isapproved is null or ord.isapproved<>\'Y\') ";
         }

         if(status == -1) {
            param = param + " and ( ord.isactive is null or ord.isactive=\'N\') ";
         }
      }

      try {
         int index = 0;
         // The join condition is appended after the filters, so the WHERE text must always be
         // ready for a following and; the sort suffix comes last.
         String sql = "select orderline.*,ord.partner_id from " + ModelCodes.orderlineTable + " orderline, " + ModelCodes.orderTable + " ord " + param + " and ord.order_id=orderline.order_id" + orderByClause(orderBy, orderDir);
         // Parameters are keyed by 1-based position and copied out in that order. The client id
         // must come first because client_id=? precedes the field placeholder in the SQL. Like
         // values are wrapped in % on both sides, e.g. "bolt" becomes "%bolt%".
         Map params = new HashMap();
         if(hasClient) {
            ++index;
            params.put(new Integer(index), new Integer(clientId));
         }

         if(hasValue && !isLike) {
            ++index;
            params.put(new Integer(index), value);
         } else if(hasValue && isLike) {
            ++index;
            params.put(new Integer(index), "%" + value + "%");
         }

         int size = params.size();
         Object[] args = null;
         // With no bound parameters, a one-element array holding null is passed to QueryHelper.
         if(size == 0) {
            args = new Object[1];
            args[0] = null;
         } else {
            args = new Object[size];

            for(int i = 0; i < size; ++i) {
               args[i] = params.get(new Integer(i + 1));
            }
         }

         PageInfo pageInfo = QueryHelper.queryPageInfo(sql, args, pageSize, true);
         List temp = null;
         // Negative page numbers fall back to page 1; zero and positive ones are passed to
         // gotoPage unchanged.
         if(pageNum >= 0) {
            temp = pageInfo.gotoPage(pageNum);
         } else {
            temp = pageInfo.gotoPage(1);
         }

         list = temp;
      } catch(Exception e) {
         log.error("listOrderline:" + e);
      }

      return list;
   }

   /**
    * Counts orderline_id over the same join and the same filters as listOrderLines. Unlike the
    * list method, it rethrows a failure as a plain Exception with the cause's text.
    */
   @Override
   public int countOrderLines(int clientId, int asId, int productId, int orderId, int doctypeId, String field, String value, int status) throws Exception {
      int count = 0;
      Object fparams = null;
      String param = null;
      if(status == -1) {
         param = " where 1=1 ";
      } else {
         param = " where orderline.isactive='Y' ";
      }

      boolean hasValue = false;
      boolean isLike = false;
      boolean hasClient = false;
      if(clientId != -1) {
         hasClient = true;
         if(param == null) {
            param = "where ";
         } else {
            param = param + "and ";
         }

         param = param + "orderline" + "." + "client_id" + " = ? ";
      }

      if(asId != -1) {
         param = param + " and " + "orderline" + "." + "as_id" + " = " + asId + " ";
      }

      if(productId != -1) {
         param = param + " and " + "orderline" + "." + "product_id" + " = " + productId + " ";
      }

      if(orderId != -1) {
         param = param + " and " + "orderline" + "." + "order_id" + " = " + orderId + " ";
      }

      if(doctypeId != -1) {
         param = param + " and " + "ord" + "." + "doctype_id" + " = " + doctypeId + " ";
      }

      if(field == null) {
         field = "";
      }

      if(!field.equals("documentno") && !field.equals("partner_id")) {
         if(field.equals("created")) {
            hasValue = false;
            if(value != null) {
               String[] period = new String[2];
               period = DateHelper.getPeriodRange(value, 1);
               if(period[0] != null && !period[0].equals("")) {
                  if(param == null) {
                     param = "where ";
                  } else {
                     param = param + "and ";
                  }

                  param = param + " " + "orderline" + "." + "created" + " between \'" + period[0] + "\' and \'" + period[1] + "\' ";
               }
            }
         } else if(field.equals("keyword") || field.equals("title")) {
            hasValue = true;
            isLike = true;
            if(param == null) {
               param = "where ";
            } else {
               param = param + "and ";
            }

            param = param + "orderline" + "." + field + " like ? ";
         }
      } else {
         hasValue = true;
         if(param == null) {
            param = "where ";
         } else {
            param = param + " and ";
         }

         param = param + "orderline" + "." + field + " = ? ";
      }

      if(status != 0) {
         if(status == 1) {
            param = param + " and ord.isapproved = \'Y\' ";
         }

         if(status == 2) {
            param = param + " and (ord.isapproved is null or ord.isapproved<>\'Y\') ";
         }

         if(status == -1) {
            param = param + " and ( ord.isactive is null or ord.isactive=\'N\') ";
         }
      }

      try {
         int index = 0;
         String sql = "select count(" + "orderline" + "." + "orderline_id" + ") num from " + ModelCodes.orderlineTable + " orderline , " + ModelCodes.orderTable + " ord ";
         sql = sql + param + " and ord.order_id=orderline.order_id";
         Map params = new HashMap();
         if(hasClient) {
            ++index;
            params.put(new Integer(index), new Integer(clientId));
         }

         if(hasValue && !isLike) {
            ++index;
            params.put(new Integer(index), value);
         } else if(hasValue && isLike) {
            ++index;
            params.put(new Integer(index), "%" + value + "%");
         }

         int size = params.size();
         Object[] args = null;
         if(size == 0) {
            args = new Object[1];
            args[0] = null;
         } else {
            args = new Object[size];

            for(int i = 0; i < size; ++i) {
               args[i] = params.get(new Integer(i + 1));
            }
         }

         // The count is read from the column aliased num in the query.
         count = QueryHelper.queryInt(sql, args, "num");
      } catch(Exception e) {
         throw new Exception("It failed to get the number of orderline. : " + e);
      }

      return count;
   }

   /**
    * Delegates to listOrders with no organisation or sales-rep filter (-1 for both).
    */
   @Override
   public List listOrdersByDoctype(int clientId, int asId, int doctypeId, String field, String value, String orderBy, String orderDir, int status, int pageNum, int pageSize) throws SQLException {
      return this.listOrders(clientId, asId, -1, -1, doctypeId, field, value, orderBy, orderDir, status, pageNum, pageSize);
   }

   /**
    * Returns one page of order headers as OrderObj beans. Column filters apply directly to the
    * order table without an alias. The client id, any parsed order ids and the search value are
    * bound in that order. countOrders mirrors these filters exactly. Failures are logged and the
    * empty list is returned.
    */
   @Override
   public List listOrders(int clientId, int asId, int orgId, int salesrepId, int doctypeId, String field, String value, String orderBy, String orderDir, int status, int pageNum, int pageSize) throws SQLException {
      List list = new ArrayList();
      List idArgs = new ArrayList();
      Object fparams = null;
      String param = null;
      if(status == -1) {
         param = " where 1=1 ";
      } else {
         param = " where isactive='Y' ";
      }

      boolean hasValue = false;
      boolean isLike = false;
      boolean hasClient = false;
      // asId, orgId, salesrepId and doctypeId are concatenated as integer literals, each skipped
      // when -1. The client placeholder comes after them in the text but is still the first bound
      // parameter, since none of these add a placeholder.
      if(asId != -1) {
         param = param + " and " + "as_id" + " = " + asId + " ";
      }

      if(orgId != -1) {
         param = param + " and " + "org_id" + " = " + orgId + " ";
      }

      if(salesrepId != -1) {
         param = param + " and " + "salesrep_id" + " = " + salesrepId + " ";
      }

      if(doctypeId != -1) {
         param = param + " and " + "doctype_id" + " = " + doctypeId + " ";
      }

      if(clientId != -1) {
         hasClient = true;
         if(param == null) {
            param = "where ";
         } else {
            param = param + "and ";
         }

         param = param + "client_id" + " = ? ";
      }

      if(field == null) {
         field = "";
      }

      // documentno, salesrep_id and partner_id compare by equality with the bound value, order_ids
      // expands to an in list, created becomes a date range, and keyword and title use like. Any
      // other field adds no search filter.
      if(!field.equals("documentno") && !field.equals("salesrep_id") && !field.equals("partner_id")) {
         // order_ids binds its ids through idArgs instead of value, so hasValue stays false.
         // Example: value "12,15" yields " order_id in(?,?)" and idArgs [12, 15].
         if(field.equals("order_ids")) {
            hasValue = false;
            if(param == null) {
               param = "where ";
            } else {
               param = param + "and ";
            }

            param = param + " order_id in(" + idPlaceholders(value, idArgs) + ")";
         } else if(field.equals("created")) {
            hasValue = false;
            if(value != null) {
               String[] period = new String[2];
               period = DateHelper.getPeriodRange(value, 1);
               if(period[0] != null && !period[0].equals("")) {
                  if(param == null) {
                     param = "where ";
                  } else {
                     param = param + "and ";
                  }

                  param = param + " " + "created" + " between \'" + period[0] + "\' and \'" + period[1] + "\' ";
               }
            }
         } else if(field.equals("keyword") || field.equals("title")) {
            hasValue = true;
            isLike = true;
            if(param == null) {
               param = "where ";
            } else {
               param = param + "and ";
            }

            param = param + field + " like ? ";
         }
      } else {
         hasValue = true;
         if(param == null) {
            param = "where ";
         } else {
            param = param + "and ";
         }

         param = param + field + " = ? ";
      }

      // Status 0 keeps orders whose docstatus is null or not F, and 1 keeps docstatus F. Status 2
      // keeps approved orders with isdelivered T, the flag markInoutPending writes. Status 3 keeps
      // approved orders with isinvoiced T, the flag markInvoicePending writes. Status 4 requires
      // invoiced T and delivered Y together, and -1 keeps inactive orders.
      if(status == 0) {
         param = param + " and ( docstatus is null or docstatus <>\'F\') ";
      } else if(status == 1) {
         param = param + " and docstatus =\'F\' ";
      } else if(status == 2) {
         param = param + " and isdelivered =\'T\' and isapproved=\'Y\'";
      } else if(status == 3) {
         param = param + " and isinvoiced =\'T\' and isapproved=\'Y\'";
      } else if(status == 4) {
         param = param + " and isinvoiced =\'T\' and isdelivered=\'Y\' and isapproved=\'Y\'";
      } else if(status == -1) {
         param = param + " and ( isactive is null or isactive=\'N\') ";
      }

      try {
         int index = 0;
         String sql = "select * from " + ModelCodes.orderTable + " ";
         sql = sql + param + orderByClause(orderBy, orderDir);
         Map params = new HashMap();
         if(hasClient) {
            ++index;
            params.put(new Integer(index), new Integer(clientId));
         }

         // Id-list values are bound after the client id and before any search value, matching
         // where their placeholders sit in the SQL. Example: client 5 with order_ids "12,15" binds
         // [5, 12, 15].
         for(int i = 0; i < idArgs.size(); ++i) {
            ++index;
            params.put(new Integer(index), idArgs.get(i));
         }

         if(hasValue && !isLike) {
            ++index;
            params.put(new Integer(index), value);
         } else if(hasValue && isLike) {
            ++index;
            params.put(new Integer(index), "%" + value + "%");
         }

         int size = params.size();
         Object[] args = null;
         if(size == 0) {
            args = new Object[1];
            args[0] = null;
         } else {
            args = new Object[size];

            for(int i = 0; i < size; ++i) {
               args[i] = params.get(new Integer(i + 1));
            }
         }

         PageInfo pageInfo = QueryHelper.queryPageInfo(sql, args, pageSize, true);
         List temp = null;
         if(pageNum >= 0) {
            temp = pageInfo.gotoPage(pageNum);
         } else {
            temp = pageInfo.gotoPage(1);
         }

         // The raw page rows are converted into OrderObj beans, using a fresh OrderObj as the
         // template.
         list = pageInfo.copyToBeans(new OrderObj(), temp);
      } catch(Exception e) {
         log.error("listOrder:" + e);
      }

      return list;
   }

   /**
    * Delegates to countOrders with no organisation or sales-rep filter.
    */
   @Override
   public int countOrdersByDoctype(int clientId, int asId, int doctypeId, String field, String value, int status) throws Exception {
      return this.countOrders(clientId, asId, -1, -1, doctypeId, field, value, status);
   }

   /**
    * Counts orders matching the same filters, id list and status rules as listOrders, so the two
    * must change together. Failures are rethrown as a plain Exception carrying the cause's text.
    */
   @Override
   public int countOrders(int clientId, int asId, int orgId, int salesrepId, int doctypeId, String field, String value, int status) throws Exception {
      int count = 0;
      List idArgs = new ArrayList();
      Object fparams = null;
      String param = null;
      if(status == -1) {
         param = " where 1=1 ";
      } else {
         param = " where isactive='Y' ";
      }

      boolean hasValue = false;
      boolean isLike = false;
      boolean hasClient = false;
      if(asId != -1) {
         param = param + " and " + "as_id" + " = " + asId + " ";
      }

      if(orgId != -1) {
         param = param + " and " + "org_id" + " = " + orgId + " ";
      }

      if(salesrepId != -1) {
         param = param + " and " + "salesrep_id" + " = " + salesrepId + " ";
      }

      if(doctypeId != -1) {
         param = param + " and " + "doctype_id" + " = " + doctypeId + " ";
      }

      if(clientId != -1) {
         hasClient = true;
         if(param == null) {
            param = "where ";
         } else {
            param = param + "and ";
         }

         param = param + "client_id" + " = ? ";
      }

      if(field == null) {
         field = "";
      }

      if(!field.equals("documentno") && !field.equals("salesrep_id") && !field.equals("partner_id")) {
         if(field.equals("order_ids")) {
            hasValue = false;
            if(param == null) {
               param = "where ";
            } else {
               param = param + "and ";
            }

            param = param + " order_id in(" + idPlaceholders(value, idArgs) + ")";
         } else if(field.equals("created")) {
            hasValue = false;
            if(value != null) {
               String[] period = new String[2];
               period = DateHelper.getPeriodRange(value, 1);
               if(period[0] != null && !period[0].equals("")) {
                  if(param == null) {
                     param = "where ";
                  } else {
                     param = param + " and ";
                  }

                  param = param + " " + "created" + " between \'" + period[0] + "\' and \'" + period[1] + "\' ";
               }
            }
         } else if(field.equals("keyword") || field.equals("title")) {
            hasValue = true;
            isLike = true;
            if(param == null) {
               param = "where ";
            } else {
               param = param + "and ";
            }

            param = param + field + " like ? ";
         }
      } else {
         hasValue = true;
         if(param == null) {
            param = "where ";
         } else {
            param = param + "and ";
         }

         param = param + field + " = ? ";
      }

      if(status == 0) {
         param = param + " and ( docstatus is null or docstatus <>\'F\') ";
      } else if(status == 1) {
         param = param + " and docstatus =\'F\' ";
      } else if(status == 2) {
         param = param + " and isdelivered =\'T\' and isapproved=\'Y\'";
      } else if(status == 3) {
         param = param + " and isinvoiced =\'T\' and isapproved=\'Y\'";
      } else if(status == 4) {
         param = param + " and isinvoiced =\'T\' and isdelivered=\'Y\' and isapproved=\'Y\'";
      } else if(status == -1) {
         param = param + " and ( isactive is null or isactive=\'N\') ";
      }

      try {
         int index = 0;
         String sql = "select count(" + "order_id" + ") num from " + ModelCodes.orderTable + " ";
         sql = sql + param;
         Map params = new HashMap();
         if(hasClient) {
            ++index;
            params.put(new Integer(index), new Integer(clientId));
         }

         for(int i = 0; i < idArgs.size(); ++i) {
            ++index;
            params.put(new Integer(index), idArgs.get(i));
         }

         if(hasValue && !isLike) {
            ++index;
            params.put(new Integer(index), value);
         } else if(hasValue && isLike) {
            ++index;
            params.put(new Integer(index), "%" + value + "%");
         }

         int size = params.size();
         Object[] args = null;
         if(size == 0) {
            args = new Object[1];
            args[0] = null;
         } else {
            args = new Object[size];

            for(int i = 0; i < size; ++i) {
               args[i] = params.get(new Integer(i + 1));
            }
         }

         count = QueryHelper.queryInt(sql, args, "num");
      } catch(Exception e) {
         throw new Exception("It failed to get the number of order. : " + e);
      }

      return count;
   }

   /**
    * Counts rows in a table chosen by type, whatever the method name suggests: 1 counts orders, 2
    * products, 3 partners and 4 account schemas. Each count is filtered by client_id when clientId
    * is not -1. Only type 1 adds the created range from getPeriodRange(created, helpNo), and only
    * when helpNo is not -1 and created is non-null. Any failure is logged and 0 is returned.
    */
   @Override
   public int saveSchedule(int clientId, Timestamp created, int helpNo, int type) throws SQLException {
      int count = 0;
      Object fparams = null;
      String param = "where 1=1 ";
      if(type == 1 && helpNo != -1 && created != null) {
         String[] period = new String[2];
         period = DateHelper.getPeriodRange(created, helpNo);
         param = param + " and " + "created" + " between \'" + period[0] + "\' and \'" + period[1] + "\'";
      }

      boolean hasClient = false;
      if(clientId != -1) {
         hasClient = true;
         if(param == null) {
            param = "where ";
         } else {
            param = param + " and ";
         }

         param = param + " client_id = ? ";
      }

      try {
         int index = 0;
         String sql = "";
         // A type outside 1 to 4 leaves the SQL text empty; any exception that queryInt raises
         // from it is logged and 0 is returned.
         if(type == 1) {
            sql = "select count(" + "order_id" + ") num from " + ModelCodes.orderTable + " ";
            sql = sql + param;
         } else if(type == 2) {
            sql = "select count(" + "pro_id" + ") num from " + ModelCodes.productTable + " ";
            sql = sql + param;
         } else if(type == 3) {
            sql = "select count(" + "partner_id" + ") num from " + ModelCodes.partnerTable + " ";
            sql = sql + param;
         } else if(type == 4) {
            sql = "select count(" + "as_id" + ") num from " + ModelCodes.acctSchemaTable + " ";
            sql = sql + param;
         }

         Map params = new HashMap();
         if(hasClient) {
            ++index;
            params.put(new Integer(index), new Integer(clientId));
         }

         int size = params.size();
         Object[] args = null;
         if(size == 0) {
            args = new Object[1];
            args[0] = null;
         } else {
            args = new Object[size];

            for(int i = 0; i < size; ++i) {
               args[i] = params.get(new Integer(i + 1));
            }
         }

         count = QueryHelper.queryInt(sql, args, "num");
      } catch(Exception e) {
         log.error("countNum:" + e);
      }

      return count;
   }

   /**
    * Counts the client's orders, optionally within the period that getPeriodRange(created, helpNo)
    * returns. The query is the same one saveSchedule builds for type 1. Failures are logged and 0
    * is returned.
    */
   public int countOrdersSince(int clientId, Timestamp created, int helpNo) throws SQLException {
      int count = 0;
      Object fparams = null;
      String param = "where 1=1 ";
      if(helpNo != -1 && created != null) {
         String[] period = new String[2];
         period = DateHelper.getPeriodRange(created, helpNo);
         param = param + " and " + "created" + " between \'" + period[0] + "\' and \'" + period[1] + "\'";
      }

      boolean hasClient = false;
      if(clientId != -1) {
         hasClient = true;
         if(param == null) {
            param = "where ";
         } else {
            param = param + " and ";
         }

         param = param + " client_id = ? ";
      }

      try {
         int index = 0;
         String sql = "select count(" + "order_id" + ") num from " + ModelCodes.orderTable + " ";
         sql = sql + param;
         Map params = new HashMap();
         if(hasClient) {
            ++index;
            params.put(new Integer(index), new Integer(clientId));
         }

         int size = params.size();
         Object[] args = null;
         if(size == 0) {
            args = new Object[1];
            args[0] = null;
         } else {
            args = new Object[size];

            for(int i = 0; i < size; ++i) {
               args[i] = params.get(new Integer(i + 1));
            }
         }

         count = QueryHelper.queryInt(sql, args, "num");
      } catch(Exception e) {
         log.error("countOrder:" + e);
      }

      return count;
   }

   /**
    * Returns the order count for the period through saveSchedule type 1.
    */
   @Override
   public int countSchedules(int clientId, Timestamp created, int helpNo) throws SQLException {
      return this.saveSchedule(clientId, created, helpNo, 1);
   }

   /**
    * Returns the client's product count through saveSchedule type 2; created and helpNo have no
    * effect for this type.
    */
   @Override
   public int findSchedules(int clientId, Timestamp created, int helpNo) throws SQLException {
      return this.saveSchedule(clientId, created, helpNo, 2);
   }

   /**
    * Returns the client's partner count through saveSchedule type 3; the period arguments have no
    * effect.
    */
   @Override
   public int findScheduleByDate(int clientId, Timestamp created, int helpNo) throws SQLException {
      return this.saveSchedule(clientId, created, helpNo, 3);
   }

   /**
    * Returns the client's account-schema count through saveSchedule type 4; no rows are deleted.
    */
   @Override
   public int deleteSchedules(int clientId, Timestamp created, int helpNo) throws SQLException {
      return this.saveSchedule(clientId, created, helpNo, 4);
   }

   // Recomputes the order's grand total from its lines.
   @Override
   public void updateOrderTotal(int orderId, int clientId) throws SQLException {
      float grandtotal = QueryHelper.queryFloat("select sum(qtyordered*priceactual) grandtotal from " + ModelCodes.orderlineTable + " where " + "order_id" + "=?", new Object[]{new Integer(orderId)}, "grandtotal");
      String sql = "update " + ModelCodes.orderTable + " set  grandtotal= ? where  order_id = ? and client_id=?";
      Object[] args = new Object[]{new Float(grandtotal), new Integer(orderId), new Integer(clientId)};
      DbFactory.updateWithParams(sql, args);
   }

   /**
    * Sets isapproved to N along with the update time and user. If the cached order is closed
    * (isapproved D), it returns 0 and changes nothing. The closed check looks the order up by id
    * only; the client id limits the update itself.
    */
   public int rejectOrder(int orderId, int userId, int clientId, Integer asId) throws SQLException {
      int result = 0;
      if(isOrderClosed(orderId, clientId)) {
         return 0;
      } else {
         String sql = "update " + ModelCodes.orderTable + " set  isapproved= 'N', updated = ?, updatedby=? where  order_id = ? and client_id=?";
         Object[] args = new Object[]{TextUtils.now(), new Integer(userId), new Integer(orderId), new Integer(clientId)};
         return DbFactory.updateWithParams(sql, args);
      }
   }

   /**
    * Approves an order and starts its follow-up documents. Returns 0 when the order is missing,
    * closed or already approved, or when the update touches no row, for example because the client
    * id does not match. Otherwise it returns the update count, not the ids of any documents
    * created.
    */
   @Override
   public int postOrder(int orderId, int userId, int clientId, Integer asId) throws SQLException {
      int result = 0;
      int doctypeId = 0;
      OrderObj orderObj = (OrderObj)getOrderById(orderId);
      if(orderObj == null) {
         return 0;
      } else if(!isClosed(orderObj) && !isPosted(orderObj)) {
         String sql = "update " + ModelCodes.orderTable + " set  isapproved= 'Y', updated = ?, updatedby=? where  order_id = ? and client_id=?";
         Object[] args = new Object[]{TextUtils.now(), new Integer(userId), new Integer(orderId), new Integer(clientId)};
         result = DbFactory.updateWithParams(sql, args);
         if(result == 0) {
            return 0;
         } else {
            doctypeId = 0;
            // A null doctype counts as 0 and takes the branch for doctypes 0 and 1.
            if(orderObj != null && orderObj.getDoctypeId() != null) {
               doctypeId = orderObj.getDoctypeId().intValue();
            }

            // Doctypes other than 0, 1 and 8 get their inout and invoice at once through
            // autoCreateInoutAndInvoice; doctype 8 gets no follow-up documents here.
            if(doctypeId != 0 && doctypeId != 1) {
               if(doctypeId != 8) {
                  this.autoCreateInoutAndInvoice(orderId, userId, clientId, asId);
               }
            } else {
               // For doctypes 0 and 1, when quota 11 does not pass, the inout is created now. When
               // it passes, the order is only flagged isdelivered T for later.
               if(!BusinessQuota.checkQuota(asId, 11)) {
                  this.autoCreateInout(orderId, userId, clientId, asId);
                  log.debug("doing auto create inout...");
               } else {
                  this.markInoutPending(orderId, userId, clientId, asId);
                  log.debug("doing wait to create inout...");
               }

               // If quota 12 does not pass, the invoice is created now. Otherwise, if quota 13
               // does not pass, the order is flagged isinvoiced T. If both pass, nothing is done
               // for the invoice here.
               if(!BusinessQuota.checkQuota(asId, 12)) {
                  this.autoCreateInvoice(orderId, userId, clientId, asId);
                  log.debug("doing auto create invoice...");
               } else if(!BusinessQuota.checkQuota(asId, 13)) {
                  this.markInvoicePending(orderId, userId, clientId, asId);
                  log.debug("doing wait to create invoice...");
               } else {
                  log.debug("dong nothing.when inout done, invoice will be created...");
               }
            }

            return result;
         }
      } else {
         return 0;
      }
   }

   /**
    * Flags the order isdelivered T, which listOrders status 2 and isInoutPending read as waiting
    * for an inout.
    */
   @Override
   public int markInoutPending(int orderId, int userId, int clientId, Integer asId) throws SQLException {
      return this.setInoutPending(orderId, userId, clientId, asId, true);
   }

   /**
    * Resets isdelivered to N; autoCreateInout calls this after creating the inout when quota 11
    * passes.
    */
   @Override
   public int clearInoutPending(int orderId, int userId, int clientId, Integer asId) throws SQLException {
      return this.setInoutPending(orderId, userId, clientId, asId, false);
   }

   /**
    * Writes T for true and N for false into isdelivered. The value is concatenated into the SQL
    * but can only be one of these two literals, and the order and client ids are bound.
    */
   @Override
   public int setInoutPending(int orderId, int userId, int clientId, Integer asId, boolean status) throws SQLException {
      int result = 0;
      String isdelivered = "T";
      if(!status) {
         isdelivered = "N";
      }

      String sql = "update " + ModelCodes.orderTable + " set  isdelivered= '" + isdelivered + "' where  order_id = ? and client_id=?";
      Object[] args = new Object[]{new Integer(orderId), new Integer(clientId)};
      return DbFactory.updateWithParams(sql, args);
   }

   /**
    * Reads the cached order and returns true only when it exists, belongs to the client and has
    * isdelivered exactly T.
    */
   @Override
   public boolean isInoutPending(int orderId, int clientId) throws SQLException {
      int result = 0;
      OrderObj order = (OrderObj)getOrderById(orderId);
      if(order == null) {
         return false;
      } else if(!(new Integer(clientId)).equals(order.getClientId())) {
         return false;
      } else {
         return order.getIsdelivered() != null && order.getIsdelivered().equals("T")?true:false;
      }
   }

   /**
    * Flags the order isinvoiced T, which isInvoicePending and listOrders status 3 read.
    */
   @Override
   public int markInvoicePending(int orderId, int userId, int clientId, Integer asId) throws SQLException {
      return this.setInvoicePending(orderId, userId, clientId, asId, true);
   }

   /**
    * Resets isinvoiced to N; autoCreateInvoice calls this once an invoice and its payment exist
    * and quota 12 passes.
    */
   @Override
   public int clearInvoicePending(int orderId, int userId, int clientId, Integer asId) throws SQLException {
      return this.setInvoicePending(orderId, userId, clientId, asId, false);
   }

   /**
    * Writes T or N into isinvoiced, chosen from status in the same way as setInoutPending.
    */
   @Override
   public int setInvoicePending(int orderId, int userId, int clientId, Integer asId, boolean status) throws SQLException {
      int result = 0;
      String isinvoiced = "T";
      if(!status) {
         isinvoiced = "N";
      }

      String sql = "update " + ModelCodes.orderTable + " set  isinvoiced= '" + isinvoiced + "' where  order_id = ? and client_id=?";
      Object[] args = new Object[]{new Integer(orderId), new Integer(clientId)};
      return DbFactory.updateWithParams(sql, args);
   }

   /**
    * Returns true only when the cached order exists, belongs to the client and has isinvoiced
    * exactly T.
    */
   @Override
   public boolean isInvoicePending(int orderId, int clientId) throws SQLException {
      int result = 0;
      OrderObj order = (OrderObj)getOrderById(orderId);
      if(order == null) {
         return false;
      } else if(!(new Integer(clientId)).equals(order.getClientId())) {
         return false;
      } else {
         return order.getIsinvoiced() != null && order.getIsinvoiced().equals("T")?true:false;
      }
   }

   /**
    * Returns 0 and does nothing unless the cached order is approved (isapproved Y). Otherwise it
    * creates the inout, then the invoice regardless of the inout's result, and returns the invoice
    * result.
    */
   @Override
   public int autoCreateInoutAndInvoice(int orderId, int userId, int clientId, Integer asId) throws SQLException {
      int result = 0;
      if(!this.isOrderPosted(orderId, clientId)) {
         return 0;
      } else {
         this.autoCreateInout(orderId, userId, clientId, asId);
         return this.autoCreateInvoice(orderId, userId, clientId, asId);
      }
   }

   // Creates the inout document for an order.
   @Override
   public int autoCreateInout(int orderId, int userId, int clientId, Integer asId) throws SQLException {
      // The locator comes from BusinessQuota and its warehouse from CacheManager. If that lookup
      // throws, for example on a missing locator, the warehouse id stays 0 and the inout is still
      // attempted.
      int result = 0;
      Integer locatorId = BusinessQuota.getLocatorId(new Integer(clientId), asId);
      Integer warehouseId = new Integer(0);

      try {
         warehouseId = CacheManager.getLocator(locatorId).getWhId();
      } catch(Exception e) {
         ;
      }

      int inoutId = 0;

      // Any exception while building the inout is printed and leaves inoutId at 0, which makes the
      // method return 0.
      try {
         inoutId = this.createInoutFromOrder(orderId, new Integer(clientId), warehouseId.intValue(), asId.intValue());
      } catch(Exception e) {
         e.printStackTrace(System.out);
      }

      if(inoutId == 0) {
         return 0;
      } else {
         log.debug("created inout by order:" + inoutId);
         // The pending flag is cleared only after an inout was created, and only when quota 11
         // passes, the same quota postOrder checks before marking it.
         if(inoutId > 0 && BusinessQuota.checkQuota(asId, 11)) {
            this.clearInoutPending(orderId, userId, clientId, asId);
         }

         return inoutId;
      }
   }

   // Creates the invoice and payment documents for an order.
   @Override
   public int autoCreateInvoice(int orderId, int userId, int clientId, Integer asId) throws SQLException {
      // Exceptions from creating the invoice propagate to the caller, unlike on the inout path. A
      // positive invoice id is followed by a payment that carries the invoice id as text and bank
      // account 0.
      int result = 0;
      int invoiceId = this.createInvoiceFromOrder(orderId, new Integer(clientId), asId.intValue());
      if(invoiceId == 0) {
         return 0;
      } else {
         log.debug("created invoice by order:" + invoiceId);
         int paymentId = 0;
         if(invoiceId > 0) {
            try {
               paymentId = this.createPaymentFromOrder(orderId, new Integer(clientId), asId.intValue(), "" + invoiceId, 0);
            } catch (Exception e) {
               e.printStackTrace(System.out);
            }

            // A failed payment makes the method return 0 even though the invoice already exists.
            if(paymentId == 0) {
               return 0;
            }
         }

         log.debug("created payment by order:" + paymentId);
         // isinvoiced is cleared only when quota 12 passes.
         if(invoiceId > 0 && BusinessQuota.checkQuota(asId, 12)) {
            this.clearInvoicePending(orderId, userId, clientId, asId);
         }

         return invoiceId;
      }
   }

   /**
    * Approves the order and runs the whole chain in one pass: create and post the inout, update
    * storage, create, approve and post the invoice, then create, approve and post the payment.
    * Closed orders are skipped; an already approved order is approved again. Each step needs the
    * id the previous one produced, so there is no invoice without an inout and no payment without
    * an invoice. Failures in creating the inout, invoice and payment are printed rather than
    * thrown.
    */
   @Override
   public void settleOrder(int orderId, int userId, int clientId, Integer asId, HttpServletRequest request, HttpServletResponse response) throws SQLException {
      if(this.isOrderClosed(orderId, clientId)) {
         return;
      }

      String sql = "update " + ModelCodes.orderTable + " set  isapproved= 'Y', updated = ?, updatedby=? where  order_id = ? and client_id=?";
      Object[] args = new Object[]{TextUtils.now(), new Integer(userId), new Integer(orderId), new Integer(clientId)};
      DbFactory.updateWithParams(sql, args);
      Integer locatorId = BusinessQuota.getLocatorId(new Integer(clientId), asId);
      Integer warehouseId = new Integer(0);

      try {
         warehouseId = CacheManager.getLocator(locatorId).getWhId();
      } catch(Exception e) {
         ;
      }

      int inoutId = 0;

      try {
         inoutId = this.createInoutFromOrder(orderId, new Integer(clientId), warehouseId.intValue(), asId.intValue());
      } catch(Exception e) {
         e.printStackTrace(System.out);
      }

      int invoiceId = 0;

      try {
         // The invoice is built only after an inout exists.
         if(inoutId > 0) {
            invoiceId = this.createInvoiceFromOrder(orderId, new Integer(clientId), asId.intValue());
         }
      } catch(Exception e) {
         e.printStackTrace(System.out);
      }

      com.taltelin.mrpt.cache3.InoutService inoutService = com.taltelin.mrpt.cache3.ServiceFactory.createInoutService();
      OrderlineDao invoiceDao = ServiceFactory.createOrderlineDao();
      com.taltelin.mrpt.cache3.StockCostService stockCostService = com.taltelin.mrpt.cache3.ServiceFactory.createStockCostService();
      com.taltelin.mrpt.cache.PaymentDao paymentDao = com.taltelin.mrpt.cache.ServiceFactory.createPaymentDao();
      int temp = 0;
      if(inoutId > 0) {
         temp = inoutService.postInoutById(inoutId, userId, clientId, asId);
      }

      // Storage is updated in mode 1 only when posting the inout returned a positive result, so an
      // unposted inout does not reach updateStorageByInout.
      if(temp > 0) {
         stockCostService.updateStorageByInout(1, inoutId, request, response);
      }

      // Approval comes before posting here; createInvoiceFromOrder has already made one
      // approveInvoice call for this invoice.
      if(invoiceId > 0) {
         invoiceDao.approveInvoice(invoiceId, userId, clientId);
         invoiceDao.postInvoice(invoiceId, userId, clientId, asId);
      }

      int paymentId = 0;
      if(invoiceId > 0) {
         try {
            // The payment's code is the invoice id as text, which links it to the invoice just
            // posted.
            paymentId = this.createPaymentFromOrder(orderId, new Integer(clientId), asId.intValue(), "" + invoiceId, 0);
         } catch (Exception e) {
            e.printStackTrace(System.out);
         }

         if(paymentId > 0) {
            paymentDao.approvePayment(paymentId, userId, clientId);
            paymentDao.postPayment(paymentId, userId, clientId, asId);
         }
      }
   }

   /**
    * Reads the order from the cache by id alone and applies isPosted; the client id plays no part.
    */
   @Override
   public boolean isOrderPosted(int orderId, int clientId) throws SQLException {
      return this.isPosted((OrderObj)com.taltelin.mrpt.cache2.CacheLoaders.orderCache().getById(new Integer(orderId)));
   }

   /**
    * Returns true only for a non-null order whose isapproved is exactly Y.
    */
   @Override
   public boolean isPosted(OrderObj order) throws SQLException {
      return order != null && order.getIsapproved() != null && order.getIsapproved().equals("Y")?true:false;
   }

   /**
    * Marks the order closed by setting isapproved to D; isClosed then blocks rejectOrder,
    * postOrder and settleOrder on it.
    */
   @Override
   public void cancelOrder(int orderId, int userId, int clientId) throws SQLException {
      String sql = "update " + ModelCodes.orderTable + " set  isapproved= 'D', updated = ?, updatedby=? where  order_id = ? and client_id=?";
      Object[] args = new Object[]{TextUtils.now(), new Integer(userId), new Integer(orderId), new Integer(clientId)};
      DbFactory.updateWithParams(sql, args);
   }

   /**
    * Looks the order up in the cache by id alone, then applies isClosed.
    */
   @Override
   public boolean isOrderClosed(int orderId, int clientId) throws SQLException {
      return this.isClosed((OrderObj)com.taltelin.mrpt.cache2.CacheLoaders.orderCache().getById(new Integer(orderId)));
   }

   /**
    * Returns true only for a non-null order whose isapproved is exactly D.
    */
   @Override
   public boolean isClosed(OrderObj order) throws SQLException {
      return order != null && order.getIsapproved() != null && order.getIsapproved().equals("D")?true:false;
   }

   /**
    * Returns the cached order by id with no client check; callers that need one compare
    * getClientId themselves, as the builders below do.
    */
   @Override
   public Object getOrderById(int orderId) throws SQLException {
      SqlExecutor datacache = com.taltelin.mrpt.cache2.CacheLoaders.orderCache();
      return datacache.getById(new Integer(orderId));
   }

   /**
    * Sets one column of an active order. field is written into the SQL as the column name, so it
    * must name a real column of the order table; value is bound.
    */
   @Override
   public int updateOrderField(int orderId, int clientId, String field, String value) throws SQLException {
      String sql = "update " + ModelCodes.orderTable + " set  " + field + "=? where isactive= 'Y' and order_id = ? and client_id=?";
      Object[] args = new Object[]{value, new Integer(orderId), new Integer(clientId)};
      return DbFactory.updateWithParams(sql, args);
   }

   /**
    * Adds each inout line's movement quantity, made positive, to qtydelivered of the order line it
    * points at. Example: a movement of -4 adds 4. Returns 1 when the inout exists and belongs to
    * the client, even if it has no lines, and 0 otherwise. Each line's orderline id and movement
    * quantity are unboxed, so neither may be null.
    */
   @Override
   public int updateDeliveredQtyByInout(int orderId, int clientId, int inoutId) throws SQLException {
      com.taltelin.mrpt.cache3.InoutService temp = com.taltelin.mrpt.cache3.ServiceFactory.createInoutService();
      InoutObj inoutObj = (InoutObj)temp.loadInoutById(inoutId);
      Object fparams = null;
      if(inoutObj != null && (new Integer(clientId)).equals(inoutObj.getClientId())) {
         List objLines = temp.getInoutLines(inoutId, new Integer(clientId));

         for(int i = 0; i < objLines.size(); ++i) {
            InoutLineObj line = (InoutLineObj)objLines.get(i);
            int lineId = line.getOrderlineId().intValue();
            float qty = line.getMovementqty().floatValue();
            if(qty < 0.0F) {
               qty = -1.0F * qty;
            }

            this.updateLineQty(lineId, clientId, qty);
         }

         return 1;
      } else {
         return 0;
      }
   }

   /**
    * Adds quantity to qtydelivered of the active line whose orderline_id equals the first
    * argument. The float is written into the SQL text as in updateQty, and the ids are bound.
    */
   @Override
   public int updateLineQty(int orderId, int clientId, float quantity) throws SQLException {
      String sql = "update " + ModelCodes.orderlineTable + " set  qtydelivered=qtydelivered+" + quantity + " where isactive= 'Y' and orderline_id = ? and client_id=?";
      Object[] args = new Object[]{new Integer(orderId), new Integer(clientId)};
      return DbFactory.updateWithParams(sql, args);
   }

   /**
    * Returns true when every line of the client's order has qtydelivered at least qtyordered, and
    * also when the order has no lines. It returns false at the first short line, e.g. ordered 5
    * and delivered 3, and false for a missing order or another client's order.
    */
   @Override
   public boolean isLineShipped(int orderId, int clientId) throws SQLException {
      SqlExecutor datacache = com.taltelin.mrpt.cache2.CacheLoaders.orderlineCache();
      OrderObj orderObj = (OrderObj)this.getOrderById(orderId);
      Object fparams = null;
      if(orderObj != null && (new Integer(clientId)).equals(orderObj.getClientId())) {
         List objLines = (List)datacache.listByForeignKey(new Integer(orderId));

         for(int i = 0; i < objLines.size(); ++i) {
            OrderlineObj line = (OrderlineObj)objLines.get(i);
            int lineId = line.getOrderlineId().intValue();
            float qty = line.getQtyordered().floatValue();
            if(line.getQtydelivered() < qty) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Stores paymentId on the client's active order and returns the update count.
    */
   @Override
   public int updateOrderPayment(int orderId, int paymentId, int clientId, String colname, String updateValue) throws SQLException {
      String sql = "update " + ModelCodes.orderTable + " set  payment_id=?  where isactive= 'Y' and order_id = ? and client_id=?";
      Object[] args = new Object[]{new Integer(paymentId), new Integer(orderId), new Integer(clientId)};
      return DbFactory.updateWithParams(sql, args);
   }

   /**
    * Stores contractId on the client's active order and returns the update count.
    */
   @Override
   public int updateOrderContract(int orderId, int clientId, int contractId) throws SQLException {
      String sql = "update " + ModelCodes.orderTable + " set  contract_id=?  where isactive= 'Y' and order_id = ? and client_id=?";
      Object[] args = new Object[]{new Integer(contractId), new Integer(orderId), new Integer(clientId)};
      return DbFactory.updateWithParams(sql, args);
   }

   /**
    * Soft-deletes the order by setting isactive to N along with the update time; activateOrder
    * reverses this and purgeInactiveOrder removes the order.
    */
   @Override
   public void deactivateOrder(int orderId, int clientId) throws SQLException {
      String sql = "update " + ModelCodes.orderTable + " set  isactive= 'N', updated = ? where order_id = ? and client_id=?";
      Object[] args = new Object[]{TextUtils.now(), new Integer(orderId), new Integer(clientId)};
      DbFactory.updateWithParams(sql, args);
   }

   /**
    * Deletes the order only when it is already inactive, and deletes its lines only if the header
    * row was actually removed. The same argument array serves both statements because both bind
    * order_id, then client_id.
    */
   @Override
   public void purgeInactiveOrder(int orderId, int clientId) throws SQLException {
      String sql = "delete from " + ModelCodes.orderTable + " where  isactive = 'N' and  order_id = ? and client_id=?";
      Object[] args = new Object[]{new Integer(orderId), new Integer(clientId)};
      if(DbFactory.updateWithParams(sql, args) > 0) {
         DbFactory.updateWithParams("delete from " + ModelCodes.orderlineTable + " where  order_id = ? and client_id=?", args);
      }
   }

   /**
    * Reactivates the order only if it is currently inactive, and refreshes the update time.
    */
   @Override
   public void activateOrder(int orderId, int clientId) throws SQLException {
      String sql = "update " + ModelCodes.orderTable + " set isactive = 'Y', updated = ? where isactive ='N' and order_id = ? and client_id=?";
      Object[] args = new Object[]{TextUtils.now(), new Integer(orderId), new Integer(clientId)};
      DbFactory.updateWithParams(sql, args);
   }

   /**
    * Deletes all of the client's inactive order headers in one statement; unlike
    * purgeInactiveOrder, it does not delete order lines.
    */
   @Override
   public void purgeInactiveOrders(int clientId) throws SQLException {
      String sql = "delete from " + ModelCodes.orderTable + " where isactive ='N' and client_id=?";
      Object[] args = new Object[]{new Integer(clientId)};
      DbFactory.updateWithParams(sql, args);
   }

   /**
    * Deletes inactive order headers for every client at once.
    */
   @Override
   public void purgeAllInactiveOrders() throws SQLException {
      DbFactory.update("delete from " + ModelCodes.orderTable + " where isactive ='N'");
   }

   /**
    * Boxes and unboxes the arguments for copyOrderWithLines; asId must be non-null.
    */
   @Override
   public int copyOrder(int orderId, int userId, int clientId, Integer asId) throws SQLException {
      return this.copyOrderWithLines(orderId, new Integer(clientId), userId, asId.intValue());
   }

   // Copies an order together with its lines.
   @Override
   public int copyOrderWithLines(int orderId, Integer clientId, int userId, int asId) throws SQLException {
      // Returns 0 when the order is missing or belongs to another client.
      OrderObj orderObj = (OrderObj)this.getOrderById(orderId);
      Object fparams = null;
      if(orderObj != null && clientId.equals(orderObj.getClientId())) {
         List objLines = this.listLinesByOrder(orderId, clientId);
         SqlExecutor datacache = com.taltelin.mrpt.cache2.CacheLoaders.orderCache();
         SqlExecutor datacacheLine = com.taltelin.mrpt.cache2.CacheLoaders.orderlineCache();
         OrderObj obj = new OrderObj();
         OrderlineObj lineObj = new OrderlineObj();
         List newLines = new ArrayList();
         // The source doctype is unboxed here, so an order without a doctype throws instead of
         // being copied.
         int fromDocTypeId = orderObj.getDoctypeId().intValue();
         obj.setOrderId(datacache.getNextId());
         obj.setClientId(clientId);
         obj.setAsId(new Integer(asId));
         obj.setOrgId(orderObj.getOrgId());
         obj.setDoctypeId(orderObj.getDoctypeId());
         // Doctype 8 is copied as 0 and any other doctype as it is, replacing the value set just
         // above.
         if(orderObj.getDoctypeId() != null && orderObj.getDoctypeId().intValue() == 8) {
            obj.setDoctypeId(new Integer(0));
         } else {
            obj.setDoctypeId(orderObj.getDoctypeId());
         }

         obj.setWarehouseId(orderObj.getWarehouseId());
         // The copy gets the caller as creator, a fresh timestamp and document number, and the
         // active flag. Approval and pending flags are left unset, while partner, total, rules,
         // term, description and sales rep come from the source.
         obj.setCreatedby(new Integer(userId));
         obj.setCreated(TextUtils.now());
         obj.setIsactive("Y");
         obj.setDocumentno(DocNoGenerator.buildDocumentNo("order", new Integer(asId)));
         obj.setPartnerId(orderObj.getPartnerId());
         obj.setGrandtotal(orderObj.getGrandtotal());
         obj.setInvoicerule(orderObj.getInvoicerule());
         obj.setPaymentrule(orderObj.getPaymentrule());
         obj.setPaymenttermId(orderObj.getPaymenttermId());
         obj.setDescription(orderObj.getDescription());
         obj.setSalesrepId(orderObj.getSalesrepId());
         // Lines are copied only when the header insert returned a positive id.
         int newId = (int)datacache.insertReturningId(obj);
         Object param = null;
         String dataKey = datacacheLine.getTable();
         if(newId > 0) {
            // Each copied line gets its id from ValueCache.getIntC keyed by the line table name,
            // and that key is cleared after the loop.
            for(int i = 0; i < objLines.size(); ++i) {
               lineObj = (OrderlineObj)objLines.get(i);
               lineObj = this.copyOrderline(lineObj, ValueCache.getIntC(dataKey), new Integer(newId), fromDocTypeId);
               newLines.add(lineObj);
            }

            ValueCache.clearValue(dataKey);
            if(newLines.size() > 0) {
               // All lines go in as one batch, and only if there is at least one.
               datacacheLine.executeBatchList(newLines);
            }
         }

         // The grand total stays the source header's and is not recomputed from the copied lines.
         return newId;
      } else {
         return 0;
      }
   }

   /**
    * Builds a new line for orderId with newId, copying product, description, unit, line number,
    * prices, quantity, discount and active flag. The creator is 0 and the timestamp is now.
    * Delivered quantity and price limit are not carried over.
    */
   @Override
   public OrderlineObj copyOrderline(OrderlineObj srcLineObj, Integer newId, Integer orderId, int fromDocTypeId) throws SQLException {
      OrderlineObj lineObj = new OrderlineObj();
      lineObj.setOrderlineId(newId);
      lineObj.setClientId(srcLineObj.getClientId());
      lineObj.setAsId(srcLineObj.getAsId());
      lineObj.setOrgId(srcLineObj.getOrgId());
      lineObj.setIsactive(srcLineObj.getIsactive());
      lineObj.setCreatedby(new Integer(0));
      lineObj.setCreated(TextUtils.now());
      lineObj.setProductId(srcLineObj.getProductId());
      lineObj.setDescription(srcLineObj.getDescription());
      lineObj.setUomId(srcLineObj.getUomId());
      lineObj.setLine(srcLineObj.getLine());
      lineObj.setOrderId(orderId);
      lineObj.setPriceactual(srcLineObj.getPriceactual());
      lineObj.setQtyordered(srcLineObj.getQtyordered());
      lineObj.setPricelist(srcLineObj.getPricelist());
      lineObj.setDiscount(srcLineObj.getDiscount());
      return lineObj;
   }

   // Creates an order from an inout document.
   @Override
   public int createOrderFromInout(int inoutId, Integer clientId, int userId, int asId, int type) throws SQLException {
      int result = 0;
      com.taltelin.mrpt.cache3.StockCostService stockCostService = com.taltelin.mrpt.cache3.ServiceFactory.createStockCostService();
      SqlExecutor datacache = com.taltelin.mrpt.cache2.CacheLoaders.orderCache();
      SqlExecutor datacacheLine = com.taltelin.mrpt.cache2.CacheLoaders.orderlineCache();
      SqlExecutor datacacheInout = com.taltelin.mrpt.cache3.StockCaches.inoutCache();
      OrderObj obj = new OrderObj();
      OrderlineObj lineObj = new OrderlineObj();
      List newLines = new ArrayList();
      InoutObj objInout = (InoutObj)datacacheInout.getById(new Integer(inoutId));
      // Returns 0 when the inout is not in the cache.
      if(objInout == null) {
         return 0;
      } else {
         // Type 2 yields order doctype 6; any other type yields 1.
         int fromDocTypeId = 1;
         if(type == 2) {
            fromDocTypeId = 6;
         }

         obj.setOrderId(datacache.getNextId());
         obj.setClientId(clientId);
         obj.setAsId(new Integer(asId));
         obj.setOrgId(objInout.getOrgId());
         obj.setDoctypeId(new Integer(fromDocTypeId));
         obj.setWarehouseId(objInout.getWarehouseId());
         obj.setCreatedby(new Integer(userId));
         obj.setCreated(TextUtils.now());
         obj.setIsactive("Y");
         obj.setDocumentno(DocNoGenerator.buildDocumentNo("order", new Integer(asId)));
         // Partner and sales rep are set to 0 and the header gets no grand total; updateOrderTotal
         // fills the total in after the lines are inserted.
         obj.setPartnerId(new Integer(0));
         obj.setSalesrepId(new Integer(0));
         obj.setDescription(objInout.getDescription());
         int newId = (int)datacache.insertReturningId(obj);
         Object column = null;
         String dataKey = datacacheLine.getTable();
         if(newId > 0) {
            Object key = null;
            List keys = (List)com.taltelin.mrpt.cache3.StockCaches.inoutLineCache().listByForeignKey(new Integer(inoutId));
            float cost = 0.0F;
            String remark = "";

            for(int i = 0; i < keys.size(); ++i) {
               InoutLineObj line = (InoutLineObj)keys.get(i);
               // For each inout line, the value from getQtyOnHandWithInoutLine decides whether it
               // is included. A line is added only when that value is not greater than zero, and
               // its absolute value becomes the ordered quantity. Example: -3 gives a line
               // ordering 3, while 2 skips the line.
               cost = stockCostService.getQtyOnHandWithInoutLine(clientId, line);
               if(!(cost > 0.0F)) {
                  lineObj = this.createOrderlineFromInout(line, cost, ValueCache.getIntC(dataKey), new Integer(newId), fromDocTypeId);
                  newLines.add(lineObj);
               }
            }

            ValueCache.clearValue(dataKey);
            if(newLines.size() > 0) {
               datacacheLine.executeBatchList(newLines);
            }

            // The total is recomputed from the inserted lines, e.g. 3 × 4.0 gives 12.0.
            this.updateOrderTotal(newId, clientId);
         }

         return newId;
      }
   }

   /**
    * Builds a new active order line from an inout line. The quantity is the absolute value of
    * cost, the inout line's actual price serves as both actual and list price, and the discount is
    * 1.0. The creator is 0 and the timestamp is now.
    */
   @Override
   public OrderlineObj createOrderlineFromInout(InoutLineObj srcLineObj, float cost, Integer newId, Integer orderId, int fromDocTypeId) throws SQLException {
      OrderlineObj lineObj = new OrderlineObj();
      lineObj.setOrderlineId(newId);
      lineObj.setClientId(srcLineObj.getClientId());
      lineObj.setAsId(srcLineObj.getAsId());
      lineObj.setOrgId(srcLineObj.getOrgId());
      lineObj.setIsactive(srcLineObj.getIsactive());
      lineObj.setCreatedby(new Integer(0));
      lineObj.setCreated(TextUtils.now());
      lineObj.setProductId(srcLineObj.getProductId());
      lineObj.setUomId(srcLineObj.getUomId());
      lineObj.setDescription(srcLineObj.getDescription());
      lineObj.setLine(srcLineObj.getLine());
      lineObj.setOrderId(orderId);
      lineObj.setPriceactual(srcLineObj.getPriceactual());
      if(cost < 0.0F) {
         cost *= -1.0F;
      }

      lineObj.setQtyordered(new Float(cost));
      lineObj.setPricelist(srcLineObj.getPriceactual());
      lineObj.setDiscount(new Float(1.0F));
      return lineObj;
   }

   // Creates an inout document from an order.
   @Override
   public int createInoutFromOrder(int orderId, Integer clientId, int warehouseId, int asId) throws SQLException {
      // Returns 0 when the order is missing or belongs to another client.
      OrderObj orderObj = (OrderObj)this.getOrderById(orderId);
      Object fparams = null;
      if(orderObj != null && clientId.equals(orderObj.getClientId())) {
         List objLines = this.listLinesByOrder(orderId, clientId);
         SqlExecutor datacache = com.taltelin.mrpt.cache3.StockCaches.inoutCache();
         SqlExecutor datacacheLine = com.taltelin.mrpt.cache3.StockCaches.inoutLineCache();
         InoutObj inoutObj = new InoutObj();
         InoutLineObj lineObj = new InoutLineObj();
         List newLines = new ArrayList();
         int fromDocTypeId = orderObj.getDoctypeId().intValue();
         // Order doctype 2 becomes inout doctype 0, 3 and 4 stay as they are, and 5 to 8 produce
         // no inout and return 0 before anything is written. Any other doctype, such as 0 or 1, is
         // used unchanged.
         if(fromDocTypeId == 2) {
            fromDocTypeId = 0;
         } else if(fromDocTypeId == 3) {
            fromDocTypeId = 3;
         } else if(fromDocTypeId == 4) {
            fromDocTypeId = 4;
         } else if(fromDocTypeId == 5) {
            return 0;
         } else if(fromDocTypeId == 6) {
            return 0;
         } else if(fromDocTypeId == 7) {
            return 0;
         } else if(fromDocTypeId == 8) {
            return 0;
         }

         inoutObj.setInoutId(datacache.getNextId());
         inoutObj.setClientId(clientId);
         inoutObj.setAsId(new Integer(asId));
         inoutObj.setOrgId(orderObj.getOrgId());
         inoutObj.setDoctypeId(new Integer(fromDocTypeId));
         inoutObj.setWarehouseId(new Integer(warehouseId));
         // The inout's creator is the order's creator, not the current user, and its document
         // number is drawn for the mapped doctype.
         inoutObj.setCreatedby(orderObj.getCreatedby());
         inoutObj.setCreated(TextUtils.now());
         inoutObj.setOrderId(new Integer(orderId));
         inoutObj.setIsactive("Y");
         inoutObj.setDocumentno(DocNoGenerator.buildDocumentNoByMode("inout", fromDocTypeId, new Integer(asId)));
         inoutObj.setPartnerId(orderObj.getPartnerId());
         inoutObj.setGrandtotal(orderObj.getGrandtotal());
         inoutObj.setDescription(orderObj.getDescription());
         int inoutId = (int)datacache.insertReturningId(inoutObj);
         Object key = null;
         String dataKey = datacacheLine.getTable();
         // The client's default locator is passed to each line, but a product with its own
         // non-zero locator overrides it.
         Integer locatorId = BusinessQuota.getLocatorId(clientId, new Integer(asId));
         if(inoutId > 0) {
            for(int i = 0; i < objLines.size(); ++i) {
               // Each line is converted by orderlineToInoutLine; for mapped doctype 0 the quantity
               // is negated, so ordered 5 becomes movement -5.
               lineObj = this.orderlineToInoutLine((OrderlineObj)objLines.get(i), ValueCache.getIntC(dataKey), new Integer(inoutId), locatorId, fromDocTypeId);
               newLines.add(lineObj);
            }

            ValueCache.clearValue(dataKey);
            if(newLines.size() > 0) {
               datacacheLine.executeBatchList(newLines);
            }
         }

         return inoutId;
      } else {
         return 0;
      }
   }

   // Copies an inout document, or reverses it when toNegative is set.
   @Override
   public int copyOrReverseInout(int inoutId, Integer clientId, Integer userId, int asId, boolean toNegative) throws SQLException {
      SqlExecutor datacache = com.taltelin.mrpt.cache3.StockCaches.inoutCache();
      SqlExecutor datacacheLine = com.taltelin.mrpt.cache3.StockCaches.inoutLineCache();
      com.taltelin.mrpt.cache3.InoutService inoutService = com.taltelin.mrpt.cache3.ServiceFactory.createInoutService();
      InoutObj orderObj = (InoutObj)datacache.getById(new Integer(inoutId));
      Object fparams = null;
      // Returns 0 when the source inout is missing or belongs to another client.
      if(orderObj != null && clientId.equals(orderObj.getClientId())) {
         List objLines = inoutService.getInoutLines(inoutId, clientId);
         InoutObj inoutObj = new InoutObj();
         InoutLineObj lineObj = new InoutLineObj();
         List newLines = new ArrayList();
         int fromDocTypeId = orderObj.getDoctypeId().intValue();
         // A reversal always takes doctype 2, whatever the source doctype; a plain copy keeps the
         // source doctype.
         if(toNegative) {
            fromDocTypeId = 2;
         }

         inoutObj.setInoutId(datacache.getNextId());
         inoutObj.setClientId(clientId);
         // The header's as_id comes from the source, while the document number is generated with
         // the asId argument.
         inoutObj.setAsId(orderObj.getAsId());
         inoutObj.setOrgId(orderObj.getOrgId());
         inoutObj.setDoctypeId(new Integer(fromDocTypeId));
         inoutObj.setWarehouseId(orderObj.getWarehouseId());
         inoutObj.setCreatedby(userId);
         inoutObj.setCreated(TextUtils.now());
         inoutObj.setOrderId(orderObj.getOrderId());
         inoutObj.setIsactive("Y");
         inoutObj.setDocumentno(DocNoGenerator.buildDocumentNoByMode("inout", fromDocTypeId, new Integer(asId)));
         inoutObj.setPartnerId(orderObj.getPartnerId());
         inoutObj.setGrandtotal(orderObj.getGrandtotal());
         // A reversal's description is a fixed prefix plus the source inout id; a copy's
         // description is another fixed prefix plus the source description.
         if(toNegative) {
            inoutObj.setDescription("\u7ea2\u51b2:" + inoutId);
         } else {
            inoutObj.setDescription("\u590d\u5236:" + orderObj.getDescription());
         }

         int newId = (int)datacache.insertReturningId(inoutObj);
         Object key = null;
         String dataKey = datacacheLine.getTable();
         Integer locatorId = BusinessQuota.getLocatorId(clientId, new Integer(asId));
         if(newId > 0) {
            for(int i = 0; i < objLines.size(); ++i) {
               lineObj = (InoutLineObj)objLines.get(i);
               // Each line is rebuilt by copyInoutLine, which negates its movement quantity for a
               // reversal.
               lineObj = this.copyInoutLine(lineObj, ValueCache.getIntC(dataKey), new Integer(newId), locatorId, fromDocTypeId, toNegative);
               newLines.add(lineObj);
            }

            ValueCache.clearValue(dataKey);
            if(newLines.size() > 0) {
               datacacheLine.executeBatchList(newLines);
            }
         }

         return newId;
      } else {
         return 0;
      }
   }

   /**
    * Builds an inout line for inoutId with newId, copying product, unit, line number, order-line
    * link, description, price and active flag. For a reversal the movement quantity is negated,
    * e.g. 4 becomes -4, so the new line offsets the source while still pointing at the same order
    * line. The locator follows the same default-then-product rule as orderlineToInoutLine.
    */
   public InoutLineObj copyInoutLine(InoutLineObj srcLineObj, Integer newId, Integer inoutId, Integer locatorId, int fromDocTypeId, boolean toNegative) throws SQLException {
      InoutLineObj lineObj = new InoutLineObj();
      lineObj.setInoutlineId(newId);
      lineObj.setClientId(srcLineObj.getClientId());
      lineObj.setAsId(srcLineObj.getAsId());
      lineObj.setOrgId(srcLineObj.getOrgId());
      lineObj.setIsactive(srcLineObj.getIsactive());
      lineObj.setCreatedby(new Integer(0));
      lineObj.setCreated(TextUtils.now());
      lineObj.setProductId(srcLineObj.getProductId());
      lineObj.setUomId(srcLineObj.getUomId());
      lineObj.setLine(srcLineObj.getLine());
      lineObj.setInoutId(inoutId);
      lineObj.setOrderlineId(srcLineObj.getOrderlineId());
      lineObj.setDescription(srcLineObj.getDescription());
      lineObj.setPriceactual(srcLineObj.getPriceactual());
      float cost;
      if(toNegative) {
         cost = srcLineObj.getMovementqty().floatValue();
         cost *= -1.0F;
         lineObj.setMovementqty(new Float(cost));
      } else {
         lineObj.setMovementqty(srcLineObj.getMovementqty());
      }

      lineObj.setLocatorId(locatorId);
      ProductObj obj = (ProductObj)com.taltelin.mrpt.cache3.ServiceFactory.createMovementService().getProduct(srcLineObj.getProductId());
      if(obj != null && obj.getLocatorId() != null && obj.getLocatorId().intValue() != 0) {
         lineObj.setLocatorId(obj.getLocatorId());
      }

      return lineObj;
   }

   /**
    * Builds an inout line from an order line and keeps the order-line link, so
    * updateDeliveredQtyByInout can add delivered quantities back. Mapped doctype 0 negates the
    * ordered quantity; 1 and all other values keep it. The given locator applies unless the
    * product has its own non-zero locator.
    */
   public InoutLineObj orderlineToInoutLine(OrderlineObj srcLineObj, Integer newId, Integer inoutId, Integer locatorId, int fromDocTypeId) throws SQLException {
      InoutLineObj lineObj = new InoutLineObj();
      lineObj.setInoutlineId(newId);
      lineObj.setClientId(srcLineObj.getClientId());
      lineObj.setAsId(srcLineObj.getAsId());
      lineObj.setOrgId(srcLineObj.getOrgId());
      lineObj.setIsactive(srcLineObj.getIsactive());
      lineObj.setCreatedby(new Integer(0));
      lineObj.setCreated(TextUtils.now());
      lineObj.setProductId(srcLineObj.getProductId());
      lineObj.setUomId(srcLineObj.getUomId());
      lineObj.setLine(srcLineObj.getLine());
      lineObj.setInoutId(inoutId);
      lineObj.setOrderlineId(srcLineObj.getOrderlineId());
      lineObj.setDescription(srcLineObj.getDescription());
      lineObj.setPriceactual(srcLineObj.getPriceactual());
      float cost;
      if(fromDocTypeId == 0) {
         cost = srcLineObj.getQtyordered().floatValue();
         cost *= -1.0F;
         lineObj.setMovementqty(new Float(cost));
      } else if(fromDocTypeId == 1) {
         lineObj.setMovementqty(srcLineObj.getQtyordered());
      } else {
         lineObj.setMovementqty(srcLineObj.getQtyordered());
      }

      lineObj.setLocatorId(locatorId);
      ProductObj obj = (ProductObj)com.taltelin.mrpt.cache3.ServiceFactory.createMovementService().getProduct(srcLineObj.getProductId());
      if(obj != null && obj.getLocatorId() != null && obj.getLocatorId().intValue() != 0) {
         lineObj.setLocatorId(obj.getLocatorId());
      }

      return lineObj;
   }

   /**
    * Builds an invoice line from an order line. Doctype 0 negates the invoiced quantity and other
    * doctypes keep it, but the net amount is always qtyordered × priceactual, unsigned. If either
    * value is null, the exception is caught and the amount is 0. Example: doctype 0, quantity 3
    * and price 2.5 give qtyinvoiced -3 and linenetamt 7.5. The charge amount is 0.
    */
   public InvoicelineObj orderlineToInvoiceLine(OrderlineObj srcLineObj, Integer newId, Integer invoiceId, int fromDocTypeId) throws SQLException {
      InvoicelineObj lineObj = new InvoicelineObj();
      lineObj.setInvoicelineId(newId);
      lineObj.setClientId(srcLineObj.getClientId());
      lineObj.setAsId(srcLineObj.getAsId());
      lineObj.setOrgId(srcLineObj.getOrgId());
      lineObj.setIsactive(srcLineObj.getIsactive());
      lineObj.setCreatedby(new Integer(0));
      lineObj.setCreated(TextUtils.now());
      lineObj.setProductId(srcLineObj.getProductId());
      lineObj.setUoid(srcLineObj.getUomId());
      lineObj.setLine(srcLineObj.getLine());
      lineObj.setInvoiceId(invoiceId);
      lineObj.setDescription(srcLineObj.getDescription());
      lineObj.setOrderlineId(srcLineObj.getOrderlineId());
      float cost;
      if(fromDocTypeId == 0) {
         cost = srcLineObj.getQtyordered().floatValue();
         cost *= -1.0F;
         lineObj.setQtyinvoiced(new Float(cost));
      } else if(fromDocTypeId == 1) {
         lineObj.setQtyinvoiced(srcLineObj.getQtyordered());
      } else {
         lineObj.setQtyinvoiced(srcLineObj.getQtyordered());
      }

      lineObj.setPricelist(srcLineObj.getPricelist());
      lineObj.setPriceactual(srcLineObj.getPriceactual());
      lineObj.setPricelimit(srcLineObj.getPricelimit());
      cost = 0.0F;

      try {
         cost = srcLineObj.getQtyordered().floatValue() * srcLineObj.getPriceactual().floatValue();
      } catch (Exception e) {
         ;
      }

      lineObj.setLinenetamt(new Float(cost));
      lineObj.setChargeamt(new Float(0.0F));
      return lineObj;
   }

   // Creates an invoice from an order.
   @Override
   public int createInvoiceFromOrder(int orderId, Integer clientId, int asId) throws SQLException {
      // Returns 0 when the order is missing or belongs to another client.
      OrderObj orderObj = (OrderObj)this.getOrderById(orderId);
      Object fparams = null;
      if(orderObj != null && clientId.equals(orderObj.getClientId())) {
         List objLines = this.listLinesByOrder(orderId, clientId);
         SqlExecutor datacache = com.taltelin.mrpt.cache2.CacheLoaders.invoiceCache();
         SqlExecutor datacacheLine = com.taltelin.mrpt.cache2.CacheLoaders.invoicelineCache();
         InvoiceObj obj = new InvoiceObj();
         InvoicelineObj lineObj = new InvoicelineObj();
         List newLines = new ArrayList();
         int fromDocTypeId = orderObj.getDoctypeId().intValue();
         // Order doctypes 2 and 7 give invoice doctype 0, and 5 gives 2. Doctypes 3, 4, 6 and 8
         // produce no invoice and return 0, and other doctypes such as 0 or 1 pass through
         // unchanged.
         if(fromDocTypeId == 2) {
            fromDocTypeId = 0;
         } else if(fromDocTypeId == 3) {
            return 0;
         } else if(fromDocTypeId == 4) {
            return 0;
         } else if(fromDocTypeId == 5) {
            fromDocTypeId = 2;
         } else if(fromDocTypeId == 6) {
            return 0;
         } else if(fromDocTypeId == 7) {
            fromDocTypeId = 0;
         } else if(fromDocTypeId == 8) {
            return 0;
         }

         obj.setInvoiceId(datacache.getNextId());
         obj.setClientId(clientId);
         obj.setAsId(new Integer(asId));
         obj.setOrgId(orderObj.getOrgId());
         obj.setDoctypeId(new Integer(fromDocTypeId));
         obj.setCreatedby(orderObj.getCreatedby());
         obj.setCreated(TextUtils.now());
         obj.setDateinvoiced(TextUtils.now());
         obj.setDateordered(orderObj.getCreated());
         obj.setGrandtotal(orderObj.getGrandtotal());
         obj.setOrderId(new Integer(orderId));
         obj.setIsactive("Y");
         Integer temp = new Integer(asId);
         // The order's invoice rule becomes the invoice's issotrx and, together with the mapped
         // doctype, selects the document number series.
         String rule = orderObj.getInvoicerule();
         obj.setIssotrx(rule);
         obj.setDocumentno(DocNoGenerator.getDocumentNo("invoice", fromDocTypeId, rule, temp));
         obj.setPartnerId(orderObj.getPartnerId());
         obj.setSalesrepId(orderObj.getSalesrepId());
         obj.setDescription(orderObj.getDescription());
         int invoiceId = (int)datacache.insertReturningId(obj);
         Object key = null;
         String dataKey = datacacheLine.getTable();
         if(invoiceId > 0) {
            for(int i = 0; i < objLines.size(); ++i) {
               lineObj = this.orderlineToInvoiceLine((OrderlineObj)objLines.get(i), ValueCache.getIntC(dataKey), new Integer(invoiceId), fromDocTypeId);
               newLines.add(lineObj);
            }

            ValueCache.clearValue(dataKey);
            if(newLines.size() > 0) {
               datacacheLine.executeBatchList(newLines);
            }
         }

         if(invoiceId > 0) {
            // The new invoice is approved right away under the order's creator, whose id is
            // unboxed here and so must be non-null.
            ServiceFactory.createOrderlineDao().approveInvoice(invoiceId, orderObj.getCreatedby().intValue(), clientId.intValue());
         }

         return invoiceId;
      } else {
         return 0;
      }
   }

   // Creates a payment from an order.
   @Override
   public int createPaymentFromOrder(int orderId, Integer clientId, int asId, String code, int bankAccountId) throws SQLException {
      // Returns 0 when the order is missing or belongs to another client.
      OrderObj orderObj = (OrderObj)this.getOrderById(orderId);
      Object fparams = null;
      if(orderObj != null && clientId.equals(orderObj.getClientId())) {
         SqlExecutor datacache = com.taltelin.mrpt.cache.CacheRegistry.paymentCache();
         PaymentObj obj = new PaymentObj();
         int fromDocTypeId = orderObj.getDoctypeId().intValue();
         // The mapping differs from the invoice builder for doctype 7, which returns 0 here.
         // Doctype 2 becomes 0 and 5 becomes 2, and 3, 4, 6 and 8 also return 0.
         if(fromDocTypeId == 2) {
            fromDocTypeId = 0;
         } else if(fromDocTypeId == 3) {
            return 0;
         } else if(fromDocTypeId == 4) {
            return 0;
         } else if(fromDocTypeId == 5) {
            fromDocTypeId = 2;
         } else if(fromDocTypeId == 6) {
            return 0;
         } else if(fromDocTypeId == 7) {
            return 0;
         } else if(fromDocTypeId == 8) {
            return 0;
         }

         obj.setPaymentId(datacache.getNextId());
         obj.setClientId(clientId);
         obj.setAsId(new Integer(asId));
         obj.setOrgId(orderObj.getOrgId());
         obj.setDoctypeId(new Integer(fromDocTypeId));
         // Mapped doctype 0 marks the payment as a receipt (Y); every other doctype marks it N.
         if(fromDocTypeId == 0) {
            obj.setIsreceipt("Y");
         } else {
            obj.setIsreceipt("N");
         }

         obj.setCreatedby(orderObj.getCreatedby());
         obj.setCreated(TextUtils.now());
         // The amount is the order's grand total. Callers pass the invoice id as code, which is
         // stored in oprocessing.
         obj.setPayamt(orderObj.getGrandtotal());
         obj.setIsactive("Y");
         obj.setDocumentno(DocNoGenerator.buildDocumentNo("payment", new Integer(asId)));
         obj.setPartnerId(orderObj.getPartnerId());
         obj.setPayamt(orderObj.getGrandtotal());
         obj.setOprocessing(code);
         obj.setBankaccountId(new Integer(bankAccountId));
         return (int)datacache.insertReturningId(obj);
      } else {
         return 0;
      }
   }

   // Copies a payment, or reverses it when toNegative is set.
   @Override
   public int copyOrReversePayment(int paymentId, Integer clientId, Integer userId, int asId, boolean toNegative) throws SQLException {
      SqlExecutor datacache = com.taltelin.mrpt.cache.CacheRegistry.paymentCache();
      PaymentObj orderObj = (PaymentObj)datacache.getById(new Integer(paymentId));
      // Returns 0 when the source payment is missing or belongs to another client.
      if(orderObj != null && clientId.equals(orderObj.getClientId())) {
         PaymentObj obj = new PaymentObj();
         int fromDocTypeId = orderObj.getDoctypeId().intValue();
         obj.setPaymentId(datacache.getNextId());
         obj.setClientId(clientId);
         obj.setAsId(new Integer(asId));
         obj.setOrgId(orderObj.getOrgId());
         obj.setDoctypeId(new Integer(fromDocTypeId));
         if(fromDocTypeId == 0) {
            obj.setIsreceipt("Y");
         } else {
            obj.setIsreceipt("N");
         }

         obj.setCreatedby(userId);
         obj.setCreated(TextUtils.now());
         float value;
         // A reversal negates the amount, e.g. 120.0 becomes -120.0, or stores 0.0 when the source
         // amount is null, and puts a fixed prefix plus the source payment id in the card number
         // field. A copy keeps the amount and prefixes the source card number.
         if(toNegative) {
            value = 0.0F;
            if(orderObj.getPayamt() != null) {
               value = orderObj.getPayamt().floatValue();
               value *= -1.0F;
            }

            obj.setPayamt(new Float(value));
            obj.setCreditcardnumber("\u7ea2\u51b2:" + paymentId);
         } else {
            obj.setPayamt(orderObj.getPayamt());
            obj.setCreditcardnumber("\u590d\u5236:" + orderObj.getCreditcardnumber());
         }

         obj.setIsactive("Y");
         obj.setDocumentno(DocNoGenerator.buildDocumentNo("payment", new Integer(asId)));
         obj.setPartnerId(orderObj.getPartnerId());
         // The processing code and bank account are carried over, so the copy or reversal keeps
         // the same invoice code as its source.
         obj.setOprocessing(orderObj.getOprocessing());
         obj.setBankaccountId(orderObj.getBankaccountId());
         return (int)datacache.insertReturningId(obj);
      } else {
         return 0;
      }
   }

   // Creates a sales order from a vhost order.
   @Override
   public int createOrderFromVhostOrder(int vhostOrderId, int partnerId, Integer clientId, int userId, int orgId, int asId, int warehouseId) throws SQLException {
      VhostOrderObj objOrder = null;
      List objLines = null;

      try {
         // Returns 0 for a non-positive id, a vhost order that is not found, or any exception
         // while loading the order or its lines.
         if(vhostOrderId <= 0) {
            return 0;
         }

         objOrder = VhostGuestManager.findVhostOrder(vhostOrderId, -1, clientId);
         if(objOrder == null) {
            return 0;
         }

         objLines = VhostGuestManager.findVhostOrderLines(vhostOrderId, -1, clientId);
      } catch (Exception e) {
         log.error("saveOrderlineDetail:" + e);
         return 0;
      }

      if(objOrder != null && clientId.equals(objOrder.getClientId())) {
         SqlExecutor datacache = com.taltelin.mrpt.cache2.CacheLoaders.orderCache();
         SqlExecutor datacacheLine = com.taltelin.mrpt.cache2.CacheLoaders.orderlineCache();
         OrderObj obj = new OrderObj();
         OrderlineObj lineObj = new OrderlineObj();
         List newLines = new ArrayList();
         // The new order always takes doctype 0, invoice and payment rules "1", payment term 30
         // and the caller as sales rep. Its total is the vhost order's own total, not recomputed
         // from the lines inserted below.
         int fromDocTypeId = 0;
         obj.setOrderId(datacache.getNextId());
         obj.setClientId(clientId);
         obj.setAsId(new Integer(asId));
         obj.setOrgId(new Integer(orgId));
         obj.setDoctypeId(new Integer(fromDocTypeId));
         obj.setWarehouseId(new Integer(warehouseId));
         obj.setCreatedby(new Integer(userId));
         obj.setCreated(TextUtils.now());
         obj.setIsactive("Y");
         obj.setDocumentno(DocNoGenerator.buildDocumentNo("order", new Integer(asId)));
         obj.setPartnerId(new Integer(partnerId));
         obj.setGrandtotal(objOrder.getTotal());
         obj.setInvoicerule("1");
         obj.setPaymentrule("1");
         obj.setPaymenttermId(new Integer(30));
         obj.setDescription("");
         obj.setSalesrepId(new Integer(userId));
         int newId = (int)datacache.insertReturningId(obj);
         Object key = null;
         String dataKey = datacacheLine.getTable();
         if(newId > 0) {
            for(int i = 0; i < objLines.size(); ++i) {
               VhostOrderLineObj line = (VhostOrderLineObj)objLines.get(i);
               // Lines without a product id are skipped, and so are lines whose product is not in
               // the product cache or whose lookup throws.
               if(line.getProductId() != null && line.getProductId() != null) {
                  Integer uomId = null;
                  SqlExecutor productCache = com.taltelin.mrpt.cache3.StockCaches.productCache();
                  ProductObj productObj = null;

                  try {
                     productObj = (ProductObj)productCache.getById(line.getProductId());
                     if(productObj != null) {
                        uomId = productObj.getUomId();
                     }
                  } catch (Exception e) {
                     ;
                  }

                  // A found product with no unit of measure gets unit 0.
                  if(uomId == null) {
                     uomId = new Integer(0);
                  }

                  if(productObj != null) {
                     // Line numbers follow the position in the vhost list (i + 1), so skipped
                     // lines leave gaps: keeping the first and third lines gives numbers 1 and 3.
                     lineObj = this.vhostLineToOrderline(line, ValueCache.getIntC(dataKey), i + 1, new Integer(newId), fromDocTypeId, orgId, asId, warehouseId, uomId);
                     newLines.add(lineObj);
                  }
               }
            }

            ValueCache.clearValue(dataKey);
            if(newLines.size() > 0) {
               datacacheLine.executeBatchList(newLines);
            }
         }

         return newId;
      } else {
         return 0;
      }
   }

   /**
    * Builds an active order line from a vhost line. Its price serves as both actual and list price
    * and its quantity as the ordered quantity, with discount 1.0, an empty description, creator 0
    * and the given unit. Example: price 9.5 and quantity 2 give qtyordered × priceactual of 19.0.
    */
   public OrderlineObj vhostLineToOrderline(VhostOrderLineObj srcLineObj, Integer newId, int lineNo, Integer orderId, int fromDocTypeId, int orgId, int asId, int warehouseId, Integer uomId) throws SQLException {
      OrderlineObj lineObj = new OrderlineObj();
      lineObj.setOrderlineId(newId);
      lineObj.setClientId(srcLineObj.getClientId());
      lineObj.setAsId(new Integer(asId));
      lineObj.setOrgId(new Integer(orgId));
      lineObj.setIsactive("Y");
      lineObj.setCreatedby(new Integer(0));
      lineObj.setCreated(TextUtils.now());
      float cost = srcLineObj.getPrice();
      float qty = srcLineObj.getQuantity();
      lineObj.setProductId(srcLineObj.getProductId());
      lineObj.setDescription("");
      lineObj.setUomId(uomId);
      lineObj.setLine(new Integer(lineNo));
      lineObj.setOrderId(orderId);
      lineObj.setPriceactual(new Float(cost));
      lineObj.setQtyordered(new Float(qty));
      lineObj.setPricelist(new Float(cost));
      lineObj.setDiscount(new Float(1.0F));
      return lineObj;
   }

   static {
      // The static fields are set once when the class loads; the logger uses a fixed category
      // name.
      log = Category.getInstance("OrderDAOMysql");
      cacheSuffix = "_sales_cache_";
      salesModule = "sales";
      cacheSeconds = 3600;
      systemHelper = new com.taltelin.system.cache.SystemCache();
   }
}

/*
 * Declares data operations on sales orders and order lines, invoice schedules, and the inout,
 * invoice and payment documents made from or linked to orders; it holds no implementation.
 * Single-row lookups return Object and lists return raw List, so callers cast to the domain types.
 * copyOrderline and createOrderlineFromInout are the only methods that return OrderlineObj. Client
 * ids are Integer in some methods and int in others, so a caller holding a possibly-null Integer
 * can pass it directly only to the former.
 */
package com.taltelin.mrpt.cache2;

import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.mrpt.sales.OrderlineObj;
import com.taltelin.mrpt.stock.InoutLineObj;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Data access contract for sales order and invoice processing.
 */
public interface SalesDataAccess
{
  /**
   * Lists come back as raw List, so callers cast the elements themselves. Every method here
   * declares SQLException, except the order-line and order counts. Those declare
   * Exception, so their callers must catch the wider type.
   */
  public List listLinesWithProducts(int orderId, Integer clientId) throws SQLException;

  /**
   * Takes only the client id, with no order or org scope.
   */
  public List listByClient(Integer clientId) throws SQLException;

  public List listLinesByOrder(int orderId, Integer clientId) throws SQLException;

  /**
   * findLine locates a line by its line number within the order, and findLineByProduct by product
   * id. Both return Object, so the caller casts the result.
   */
  public Object findLine(int orderId, int lineNo , Integer clientId) throws SQLException;
  public Object findLineByProduct(int orderId, int productId , Integer clientId) throws SQLException;

  /**
   * Keyed by the order line id alone, with no client id, unlike the lookups above.
   */
  public int updateQty(int orderlineId, float movementQty) throws SQLException;

  public int getNextOrderLine(int orderId , Integer clientId) throws SQLException;

  public int  saveOrder(int orgId, int userId, Integer marketId, boolean insideOrder) throws SQLException  ;

  public int  saveOrderByName(String uomName, int orgId ,Integer marketId, boolean insideOrder)  throws SQLException;

  public int deleteOrderLine(int line, int orderId, Integer clientId) throws SQLException;

  /**
   * listOrderLines pages by pageNumber and pageSize and filters by searchType and keyWord.
   * countOrderLines instead takes asId, productId, doctypeId and a field/value pair, so its filter
   * is built from different arguments than this listing.
   */
  public List listOrderLines(int clientId,int orderId,int pageNumber,int pageSize,int userId,String searchType,String keyWord,String orderByCount,String upDown,int orgId,int status,int type) throws SQLException;

  public int countOrderLines(int clientId,int asId,int productId,int orderId,int doctypeId,String field,String value,int status)throws Exception;

  /**
   * This listing and countOrdersByDoctype share the clientId, asId, doctypeId, field, value and
   * status filters, so a page and its total should use the same values. The list adds sort column,
   * direction and paging.
   */
  public List listOrdersByDoctype(int clientId,int asId,int doctypeId,String field,String value,String orderBy,String orderDir,int status, int pageNum, int pageSize) throws SQLException;

  /**
   * Pairs with countOrders in the same way, with orgId and salesrepId added to the shared filters.
   */
  public List listOrders(int clientId,int asId,int orgId,int salesrepId,int doctypeId,String field,String value,String orderBy,String orderDir,int status,int pageNum,int pageSize) throws SQLException;

  public int countOrders(int clientId,int asId,int orgId,int salesrepId,int doctypeId,String field,String value,int status)throws Exception;

  public int countOrdersByDoctype(int clientId,int asId,int doctypeId,String field,String value,int status) throws Exception;

  /**
   * The schedule methods take a client, a timestamp and a user; only saveSchedule also takes an
   * invoice id.
   */
  public int saveSchedule(int clientId, Timestamp docDate,int userId,int invoiceId) throws SQLException ;
  public int countSchedules(int clientId, Timestamp paymentdate,int userId) throws SQLException ;
  public int findSchedules(int clientId, Timestamp docDate,int userId) throws SQLException ;
  public int findScheduleByDate(int clientId, Timestamp docDate,int userId) throws SQLException ;
  public int deleteSchedules(int clientId, Timestamp docDate,int userId) throws SQLException ;

  public void updateOrderTotal(int orderId,int clientId)throws SQLException;

  public int postOrder(int orderId, int userId, int clientId, Integer asId) throws SQLException;
  /**
   * Inout and invoice pending flags each have a mark/clear pair, a setter that takes the status as
   * a boolean, and an is-query that takes only the order and client.
   */
  public int markInoutPending(int orderId, int userId, int clientId, Integer asId) throws SQLException;
  public int clearInoutPending(int orderId,int userId,int clientId,Integer asId) throws SQLException;
  public int setInoutPending(int orderId, int userId, int clientId, Integer asId, boolean status) throws SQLException;
  public boolean isInoutPending(int orderId, int clientId) throws SQLException;

  public int markInvoicePending(int orderId,int userId,int clientId,Integer asId) throws SQLException;

  public int clearInvoicePending(int orderId, int userId, int clientId,Integer asId) throws SQLException;
  public int setInvoicePending(int orderId, int userId, int clientId,Integer asId, boolean status) throws SQLException;
  public boolean isInvoicePending(int orderId, int clientId) throws SQLException;

  public int autoCreateInoutAndInvoice(int orderId, int userId, int clientId, Integer asId) throws SQLException;
  public int autoCreateInout(int orderId, int userId, int clientId, Integer asId) throws SQLException;
  public int autoCreateInvoice(int orderId, int userId, int clientId, Integer asId) throws SQLException;

  /**
   * The only method that takes the servlet request and response, alongside the ids.
   */
  public void settleOrder(int orderId,int userId,int clientId,Integer asId,HttpServletRequest request, HttpServletResponse response) throws SQLException;

  public boolean isOrderPosted(int clientId,int orderNo) throws SQLException;
  /**
   * isPosted and isClosed take an OrderObj, while isOrderPosted and isOrderClosed take a client id
   * and an order number.
   */
  public boolean isPosted(OrderObj order) throws SQLException;
  public void cancelOrder(int orderId, int userId, int clientId) throws SQLException;
  public boolean isOrderClosed(int clientId,int orderNo) throws SQLException ;
  public boolean isClosed(OrderObj order) throws SQLException;
  public Object getOrderById(int orderId) throws SQLException;

  public int updateDeliveredQtyByInout(int orderId, int clientId, int inoutId) throws SQLException;
  public int updateLineQty(int shipmentId, int orderId, float movementQty) throws SQLException;
  public boolean isLineShipped(int clientId,int orderId) throws SQLException;
  /**
   * The column to change is named by a string (field here, colname in updateOrderPayment), and the
   * new value is passed as a string whatever the column's type.
   */
  public int updateOrderField(int orderId, int clientId, String field, String value)throws SQLException;
  public int updateOrderPayment(int orderId, int paymentId, int clientId, String colname, String updateValue) throws SQLException;

  public int updateOrderContract(int orderId, int clientId, int contractId) throws SQLException;
  /**
   * deactivateOrder, purgeInactiveOrder and activateOrder return nothing, so a failure shows only
   * as the SQLException.
   */
  public void deactivateOrder(int orderId, int clientId) throws SQLException;
  public void purgeInactiveOrder(int orderId, int clientId) throws SQLException;
  public void activateOrder(int orderId, int clientId) throws SQLException;
  /**
   * purgeInactiveOrders is limited to one client, while purgeAllInactiveOrders takes no client at
   * all.
   */
  public void purgeInactiveOrders(int clientId) throws SQLException ;

   public void purgeAllInactiveOrders() throws SQLException ;
   public int copyOrder(int orderId,int userId, int clientId, Integer asId) throws SQLException;
   public int copyOrderWithLines(int orderId,Integer clientId,int userId,int asId)throws SQLException ;
   /**
    * The new line id and target order id come in as arguments.
    */
   public OrderlineObj copyOrderline(OrderlineObj srcLineObj, Integer newId, Integer orderId, int fromDocTypeId) throws SQLException;
   public int createOrderFromInout(int inoutId, Integer clientId, int userId, int asId,int type) throws SQLException;
   public OrderlineObj createOrderlineFromInout(InoutLineObj inoutline, float movementqty, Integer orderline_id ,Integer clientId, int userId) throws SQLException;
   public int createInoutFromOrder(int orderId, Integer clientId, int warehouseId, int asId) throws SQLException;
   /**
    * copyOrReversePayment and copyOrReverseInout each take a toNegative flag that chooses between
    * copying and reversing in one method.
    */
   public int copyOrReversePayment(int paymentId, Integer clientId, Integer userId, int asId,boolean toNegative) throws SQLException;
   public int createInvoiceFromOrder(int orderId, Integer clientId, int asId)throws SQLException;
   public int createPaymentFromOrder(int orderId, Integer clientId, int asId, String code, int bankAccountId) throws SQLException;
   public int copyOrReverseInout(int inoutId, Integer clientId, Integer userId, int asId,boolean toNegative) throws SQLException;
   public int createOrderFromVhostOrder(int vhostOrderId, int partnerId, Integer clientId,int userId,int orgId,int asId,int warehouseId)throws SQLException;
   }

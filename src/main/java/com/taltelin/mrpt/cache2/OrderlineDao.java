/*
 * Declares, without implementation, data-access operations on order lines, invoices and their
 * lines, and inout lines: lookups by order and line, counts, filtered and paged searches, invoice
 * status checks and changes, copying and merging into invoices, and listings by date, name, code
 * or status. insertOrderline and insertInvoiceline declare Exception; every other method declares
 * SQLException. Results come back as raw List, Object, int or boolean, so callers cast list
 * elements and single results themselves.
 */
package com.taltelin.mrpt.cache2;

import com.taltelin.mrpt.sales.InvoiceObj;
import com.taltelin.mrpt.sales.InvoicelineObj;
import com.taltelin.mrpt.stock.InoutLineObj;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Vector;

 /**
  * The abstract modifier on an interface and on its methods is implied by the language and changes
  * nothing.
  */
 public abstract interface OrderlineDao
 {
   /**
    * Returns a raw List; clientId is a boxed Integer here, while many methods below take a
    * primitive int.
    */
   public abstract List findLinesByOrder(int orderId, Integer clientId)
     throws SQLException;
 
   /**
    * Returns Object, so a caller must cast to the concrete line type it expects.
    */
   public abstract Object findLine(int orderId, int lineNo, Integer clientId)
     throws SQLException;
 
   public abstract int countLines(int orderId, Integer clientId)
     throws SQLException;
 
   public abstract int sumQuantity(int orderId, int lineNo, Integer clientId)
     throws SQLException;
 
   /**
    * Unlike its neighbours, this count takes no client id.
    */
   public abstract int countLinesForProduct(int orderId, int lineNo)
     throws SQLException;
 
   /**
    * These three counts share one signature, an order id and a primitive client id, and return
    * int.
    */
   public abstract int countInvoicedLines(int orderId, int clientId)
     throws SQLException;
 
   public abstract int countDeliveredLines(int orderId, int clientId)
     throws SQLException;
 
   public abstract int countReservedLines(int orderId, int clientId)
     throws SQLException;
 
   /**
    * The search methods take free-text filter, sort field and sort direction as Strings alongside
    * numeric filters; names such as t_flg and o_flg are used as they stand.
    */
   public abstract List searchOrderlines(int clientId, int asId, int doctypeId, String t_flg, String orderField, String keywordValue, String sortField, String sortType, int partnerId, int salesrepId, int o_flg)
     throws SQLException;
 
   /**
    * page and recordNum are the paging inputs for this and several searches below.
    */
   public abstract List searchProductLines(int clientId, int asId, int doctypeId, String t_flg, int orgId, int salesrepId, String orderField, String keywordValue, String sortField, String sortType, int varify, int page, int recordNum)
     throws SQLException;
 
   public abstract List searchInvoiceLines(int clientId, int asId, int doctypeId, String startDate, String endDate, int orgId, int salesrepId, String orderField, String keywordValue, String sortField, String sortType, int varify, int page, int recordNum)
     throws SQLException;
 
   public abstract List searchShipmentLines(int clientId, int asId, int doctypeId, int partnerId, int salesrepId, String t_flg, String keywordValue, String orderField, String sortField, int postedFlag, int page, int recordNum)
     throws SQLException;
 
   public abstract List searchBatchLines(int clientId, int asId, int doctypeId, int partnerId, int paidFlag, int orderId, String searchField, String keywordValue, String orderField, String sortField, int postedFlag, int page, int recordNum)
     throws SQLException;
 
   /**
    * These two inserts declare the broader Exception rather than SQLException.
    */
   public abstract int insertOrderline(int clientId, int asId, int doctypeId, int partnerId, int salesrepId, String keyword, String keywordValue, int varify)
     throws Exception;
 
   public abstract int insertInvoiceline(int clientId, int asId, int doctypeId, int partnerId, int paidFlag, int orderId, String orderField, String keywordValue, int postedFlag)
     throws Exception;
 
   /**
    * Marks one invoice by id; paymentId is a boxed Integer.
    */
   public abstract int markInvoicePaid(int invoiceId, Integer paymentId, int updatedBy, int clientId)
     throws SQLException;
 
   /**
    * Same as markInvoicePaid but with several invoice ids passed in one String.
    */
   public abstract int markInvoicesPaid(String invoiceIds, Integer paymentId, int updatedBy, int clientId)
     throws SQLException;
 
   public abstract boolean isLineReserved(int orderId, int salesrepId, int orderId2)
     throws SQLException;
 
   public abstract int postInvoice(int invoiceId, int userId, int clientId, Integer asId)
     throws SQLException;
 
   public abstract int updateLineText(int orderId, int clientId, String des1, String des2)
     throws SQLException;
 
   public abstract int updateLineDescription(int orderId, int clientId, int clientId2, String des1, String des2)
     throws SQLException;
 
   public abstract boolean isInvoicePosted(int invoiceId, int clientId)
     throws SQLException;
 
   /**
    * The object-based checks here and below pair with id-based variants such as isInvoicePosted
    * and isApprovedById.
    */
   public abstract boolean isPosted(InvoiceObj obj)
     throws SQLException;
 
   /**
    * Approve and disapprove return nothing; a failure can surface only as SQLException.
    */
   public abstract void approveInvoice(int invoiceId, int userId, int clientId)
     throws SQLException;
 
   public abstract boolean isApprovedById(int invoiceId, int clientId)
     throws SQLException;
 
   public abstract boolean isApproved(InvoiceObj obj)
     throws SQLException;
 
   public abstract void disapproveInvoice(int invoiceId, int userId, int clientId)
     throws SQLException;
 
   /**
    * Returns an int and takes boxed client and schema ids, unlike the primitive ids of
    * approveInvoice.
    */
   public abstract int createReversal(int invoiceId, int userId, Integer clientId, Integer asId)
     throws SQLException;
 
   public abstract boolean isLineInvoiced(int orderId, int clientId)
     throws SQLException;
 
   public abstract boolean isPrinted(InvoiceObj obj)
     throws SQLException;
 
   public abstract Object getInvoice(int invoiceId)
     throws SQLException;
 
   /**
    * Like getInvoice this returns Object, but it is keyed by an order id.
    */
   public abstract Object loadInvoice(int orderId)
     throws SQLException;
 
   public abstract int countOrderLines(int orderId)
     throws SQLException;
 
   /**
    * Deactivate, purge and activate act on one invoice within one client and return nothing.
    */
   public abstract void deactivateInvoice(int invoiceId, int clientId)
     throws SQLException;
 
   public abstract void purgeInactiveInvoice(int invoiceId, int clientId)
     throws SQLException;
 
   public abstract void activateInvoice(int invoiceId, int clientId)
     throws SQLException;
 
   /**
    * The client-level list and purge take only a client id; purgeAllInactiveInvoices takes no
    * parameters, so it is scoped by neither client nor invoice.
    */
   public abstract List listInactiveInvoices(int clientId)
     throws SQLException;
 
   public abstract void purgeInactiveInvoices(int clientId)
     throws SQLException;
 
   public abstract void purgeAllInactiveInvoices()
     throws SQLException;
 
   /**
    * The listings from here on mix Timestamp date parameters with String ones such as ddd and eee,
    * and most take boolean paid plus an int flag.
    */
   public abstract List findLinesSince(int clientId, int asId, Timestamp date, int doctypeId, boolean paid)
     throws SQLException;
 
   public abstract List findLinesSinceFiltered(int clientId, int asId, Timestamp date, int doctypeId, boolean paid, int fla)
     throws SQLException;
 
   public abstract List findLinesForPeriod(int clientId, int asId, int partnerId, Timestamp date, int byDay, int doctypeId, boolean paid, int fla)
     throws SQLException;
 
   public abstract List findLinesByName(int clientId, int asId, int partnerId, String ddd, int byDay, int doctypeId, boolean paid, int fla)
     throws SQLException;
 
   public abstract List findLinesByNameAndType(int clientId, int asId, int partnerId, String ddd, int byDay, int doctypeId, int byType, boolean paid, int fla)
     throws SQLException;
 
   public abstract List findLinesByStatus(int clientId, int asId, int partnerId, Timestamp date, int byDay, int doctypeId, int byType, boolean paid, int fla)
     throws SQLException;
 
   /**
    * The variants with groupBy, pageNum and recordNum add grouping and paging to the same filters.
    */
   public abstract List findLinesByStatusAndDate(int clientId, int asId, int doctypeId, Timestamp date, int byDay, int salesrepId, int orgId, boolean paid, int groupBy, int pageNum, int recordNum)
     throws SQLException;
 
   public abstract List findLinesByCodeRange(int clientId, int asId, int partnerId, String ddd, String eee, int byDay, int doctypeId, int byType, boolean paid, int fla)
     throws SQLException;
 
   public abstract List findLinesByCodeWide(int clientId, int asId, int doctypeId, String ddd, String eee, int byDay, int salesrepId, int orgId, boolean paid, int groupBy, int pageNum, int recordNum)
     throws SQLException;
 
   public abstract List findLinesByCodeNarrow(int clientId, int asId, int partnerId, String ddd, String eee, int byDay, int doctypeId, int byType, boolean paid, int fla)
     throws SQLException;
 
   public abstract List findLinesByCodeFull(int clientId, int asId, int doctypeId, String ddd, String eee, int byDay, int salesrepId, int orgId, boolean paid, int groupBy, int pageNum, int recordNum)
     throws SQLException;
 
   public abstract List findLinesByDateRange(int clientId, int asId, int partnerId, Timestamp date, int byDay, int doctypeId, int byType, boolean paid, int fla)
     throws SQLException;
 
   public abstract List findLinesByDescription(int clientId, int asId, int partnerId, String date, int byDay, int doctypeId, int byType, boolean paid, int fla)
     throws SQLException;
 
   public abstract List findLinesByDateDetail(int clientId, int asId, int doctypeId, Timestamp date, int byDay, int salesrepId, int orgId, boolean paid, int groupBy, int pageNum, int recordNum)
     throws SQLException;
 
   public abstract int countPartners(int clientId, int asId, int isCustomerOrVendor)
     throws SQLException;
 
   /**
    * copyInvoice is overloaded: this form takes an int client id, the later one a boxed Integer
    * plus copyLines; Java chooses between them by the argument count and types at the call site.
    */
   public abstract int copyInvoice(int invoiceId, int userId, int clientId, Integer asId)
     throws SQLException;
 
   /**
    * Both take a raw Vector of source items and return an int.
    */
   public abstract int mergeInvoices(Vector vector, int userId, int clientId, Integer asId)
     throws SQLException;
 
   public abstract int createInvoiceFromInouts(Vector vector, int userId, int clientId, Integer asId)
     throws SQLException;
 
   public abstract List findLinesByClient(int orderId, Integer clientId)
     throws SQLException;
 
   /**
    * Merges one invoice into another, both given by id, with copyLines passed through.
    */
   public abstract int mergeInvoice(int toInvoiceId, int fromInvoiceId, int userId, Integer clientId, Integer asId, boolean copyLines)
     throws SQLException;
 
   public abstract int copyInvoice(int invoiceId, int userId, Integer clientId, Integer asId, boolean copyLines)
     throws SQLException;
 
   public abstract int copyInvoiceDetail(int invoiceId, int userId, Integer clientId, Integer asId, boolean copyLines, boolean copyMinusLines)
     throws SQLException;
 
   /**
    * The per-line copy methods return a new InvoicelineObj built from a source bean, invoice line
    * here and inout line below.
    */
   public abstract InvoicelineObj copyInvoiceLine(InvoicelineObj fromBean, Integer orderlines_id, Integer orderId, int doctypeId, boolean copyLines)
     throws SQLException;
 
   /**
    * Adds lines of one inout to an existing invoice; createInvoiceFromInout below starts from the
    * inout alone.
    */
   public abstract int appendInoutLines(int invoiceId, int inoutId, int userId, Integer clientId, Integer asId, boolean copyLines)
     throws SQLException;
 
   public abstract int createInvoiceFromInout(int inoutId, int userId, Integer clientId, Integer asId, boolean copyLines)
     throws SQLException;
 
   public abstract InvoicelineObj copyInoutLine(InoutLineObj fromBean, Integer orderlines_id, Integer toOrderId, int doctypeId, boolean copyLines)
     throws SQLException;
 
   /**
    * Same filter and paging parameters as searchInvoiceLines, with the search field named
    * searchField.
    */
   public abstract List findLinesWithFilters(int clientId, int asId, int doctypeId, String startDate, String endDate, int orgId, int salesrepId, String searchField, String keywordValue, String sortField, String sortType, int varify, int page, int recordNum)
     throws SQLException;
 
   /**
    * The two shipment-line inserts share the same parameter list and differ only in name.
    */
   public abstract int insertShipmentLine(int clientId, int asId, int doctypeId, String startDate, String endDate, int orgId, int salesrepId, String searchField, String keywordValue, int verify)
     throws SQLException;
 
   public abstract int insertShipmentLineChecked(int clientId, int asId, int doctypeId, String startDate, String endDate, int orgId, int salesrepId, String searchField, String keywordValue, int verify)
     throws SQLException;
 }

package com.taltelin.mrpt.cache2;

import com.taltelin.mrpt.sales.InvoiceObj;
import com.taltelin.mrpt.sales.InvoicelineObj;
import com.taltelin.mrpt.stock.InoutLineObj;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Vector;

 public abstract interface OrderlineDao
 {
   public abstract List findLinesByOrder(int paramInt, Integer paramInteger)
     throws SQLException;
 
   public abstract Object findLine(int paramInt1, int paramInt2, Integer paramInteger)
     throws SQLException;
 
   public abstract int countLines(int paramInt, Integer paramInteger)
     throws SQLException;
 
   public abstract int sumQuantity(int paramInt1, int paramInt2, Integer paramInteger)
     throws SQLException;
 
   public abstract int countLinesForProduct(int paramInt1, int paramInt2)
     throws SQLException;
 
   public abstract int countInvoicedLines(int paramInt1, int paramInt2)
     throws SQLException;
 
   public abstract int countDeliveredLines(int paramInt1, int paramInt2)
     throws SQLException;
 
   public abstract int countReservedLines(int paramInt1, int paramInt2)
     throws SQLException;
 
   public abstract List searchOrderlines(int paramInt1, int paramInt2, int paramInt3, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, int paramInt4, int paramInt5, int paramInt6)
     throws SQLException;
 
   public abstract List searchProductLines(int paramInt1, int paramInt2, int paramInt3, String paramString1, int paramInt4, int paramInt5, String paramString2, String paramString3, String paramString4, String paramString5, int paramInt6, int paramInt7, int paramInt8)
     throws SQLException;
 
   public abstract List searchInvoiceLines(int paramInt1, int paramInt2, int paramInt3, String paramString1, String paramString2, int paramInt4, int paramInt5, String paramString3, String paramString4, String paramString5, String paramString6, int paramInt6, int paramInt7, int paramInt8)
     throws SQLException;
 
   public abstract List searchShipmentLines(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, String paramString1, String paramString2, String paramString3, String paramString4, int paramInt6, int paramInt7, int paramInt8)
     throws SQLException;
 
   public abstract List searchBatchLines(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, String paramString1, String paramString2, String paramString3, String paramString4, int paramInt7, int paramInt8, int paramInt9)
     throws SQLException;
 
   public abstract int insertOrderline(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, String paramString1, String paramString2, int paramInt6)
     throws Exception;
 
   public abstract int insertInvoiceline(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, String paramString1, String paramString2, int paramInt7)
     throws Exception;
 
   public abstract int countOrderlinesByClient(int paramInt1, Integer paramInteger, int paramInt2, int paramInt3)
     throws SQLException;
 
   public abstract int countOrderlinesByCode(String paramString, Integer paramInteger, int paramInt1, int paramInt2)
     throws SQLException;
 
   public abstract boolean isLineReserved(int paramInt1, int paramInt2, int paramInt3)
     throws SQLException;
 
   public abstract int countOpenLines(int paramInt1, int paramInt2, int paramInt3, Integer paramInteger)
     throws SQLException;
 
   public abstract int updateLineText(int paramInt1, int paramInt2, String paramString1, String paramString2)
     throws SQLException;
 
   public abstract int updateLineDescription(int paramInt1, int paramInt2, int paramInt3, String paramString1, String paramString2)
     throws SQLException;
 
   public abstract boolean hasInvoice(int paramInt1, int paramInt2)
     throws SQLException;
 
   public abstract boolean saveInvoice(InvoiceObj paramInvoiceObj)
     throws SQLException;
 
   public abstract void clearLine(int paramInt1, int paramInt2, int paramInt3)
     throws SQLException;
 
   public abstract boolean isLineDelivered(int paramInt1, int paramInt2)
     throws SQLException;
 
   public abstract boolean updateInvoice(InvoiceObj paramInvoiceObj)
     throws SQLException;
 
   public abstract void releaseOrderlines(int paramInt1, int paramInt2, int paramInt3)
     throws SQLException;
 
   public abstract int createReversal(int invoiceId, int userId, Integer clientId, Integer asId)
     throws SQLException;
 
   public abstract boolean isLineInvoiced(int paramInt1, int paramInt2)
     throws SQLException;
 
   public abstract boolean isPrinted(InvoiceObj paramInvoiceObj)
     throws SQLException;
 
   public abstract Object loadOrder(int paramInt)
     throws SQLException;
 
   public abstract Object loadInvoice(int paramInt)
     throws SQLException;
 
   public abstract int countOrderLines(int paramInt)
     throws SQLException;
 
   public abstract void linkLineToInvoice(int paramInt1, int paramInt2)
     throws SQLException;
 
   public abstract void setLineQuantity(int paramInt1, int paramInt2)
     throws SQLException;
 
   public abstract void setLineStatus(int paramInt1, int paramInt2)
     throws SQLException;
 
   public abstract List findLinesByInvoice(int paramInt)
     throws SQLException;
 
   public abstract void deleteLinesOf(int paramInt)
     throws SQLException;
 
   public abstract void closeAllLines()
     throws SQLException;
 
   public abstract List findLinesSince(int paramInt1, int paramInt2, Timestamp paramTimestamp, int paramInt3, boolean paramBoolean)
     throws SQLException;
 
   public abstract List findLinesSinceFiltered(int paramInt1, int paramInt2, Timestamp paramTimestamp, int paramInt3, boolean paramBoolean, int paramInt4)
     throws SQLException;
 
   public abstract List findLinesForPeriod(int paramInt1, int paramInt2, int paramInt3, Timestamp paramTimestamp, int paramInt4, int paramInt5, boolean paramBoolean, int paramInt6)
     throws SQLException;
 
   public abstract List findLinesByName(int paramInt1, int paramInt2, int paramInt3, String paramString, int paramInt4, int paramInt5, boolean paramBoolean, int paramInt6)
     throws SQLException;
 
   public abstract List findLinesByNameAndType(int paramInt1, int paramInt2, int paramInt3, String paramString, int paramInt4, int paramInt5, int paramInt6, boolean paramBoolean, int paramInt7)
     throws SQLException;
 
   public abstract List findLinesByStatus(int paramInt1, int paramInt2, int paramInt3, Timestamp paramTimestamp, int paramInt4, int paramInt5, int paramInt6, boolean paramBoolean, int paramInt7)
     throws SQLException;
 
   public abstract List findLinesByStatusAndDate(int paramInt1, int paramInt2, int paramInt3, Timestamp paramTimestamp, int paramInt4, int paramInt5, int paramInt6, boolean paramBoolean, int paramInt7, int paramInt8, int paramInt9)
     throws SQLException;
 
   public abstract List findLinesByCodeRange(int paramInt1, int paramInt2, int paramInt3, String paramString1, String paramString2, int paramInt4, int paramInt5, int paramInt6, boolean paramBoolean, int paramInt7)
     throws SQLException;
 
   public abstract List findLinesByCodeWide(int paramInt1, int paramInt2, int paramInt3, String paramString1, String paramString2, int paramInt4, int paramInt5, int paramInt6, boolean paramBoolean, int paramInt7, int paramInt8, int paramInt9)
     throws SQLException;
 
   public abstract List findLinesByCodeNarrow(int paramInt1, int paramInt2, int paramInt3, String paramString1, String paramString2, int paramInt4, int paramInt5, int paramInt6, boolean paramBoolean, int paramInt7)
     throws SQLException;
 
   public abstract List findLinesByCodeFull(int paramInt1, int paramInt2, int paramInt3, String paramString1, String paramString2, int paramInt4, int paramInt5, int paramInt6, boolean paramBoolean, int paramInt7, int paramInt8, int paramInt9)
     throws SQLException;
 
   public abstract List findLinesByDateRange(int paramInt1, int paramInt2, int paramInt3, Timestamp paramTimestamp, int paramInt4, int paramInt5, int paramInt6, boolean paramBoolean, int paramInt7)
     throws SQLException;
 
   public abstract List findLinesByDescription(int paramInt1, int paramInt2, int paramInt3, String paramString, int paramInt4, int paramInt5, int paramInt6, boolean paramBoolean, int paramInt7)
     throws SQLException;
 
   public abstract List findLinesByDateDetail(int paramInt1, int paramInt2, int paramInt3, Timestamp paramTimestamp, int paramInt4, int paramInt5, int paramInt6, boolean paramBoolean, int paramInt7, int paramInt8, int paramInt9)
     throws SQLException;
 
   public abstract int countPartners(int clientId, int asId, int isCustomerOrVendor)
     throws SQLException;
 
   public abstract int copyInvoice(int invoiceId, int userId, int clientId, Integer asId)
     throws SQLException;
 
   public abstract int mergeInvoices(Vector vector, int userId, int clientId, Integer asId)
     throws SQLException;
 
   public abstract int createInvoiceFromInouts(Vector vector, int userId, int clientId, Integer asId)
     throws SQLException;
 
   public abstract List findLinesByClient(int paramInt, Integer paramInteger)
     throws SQLException;
 
   public abstract int mergeInvoice(int toInvoiceId, int fromInvoiceId, int userId, Integer clientId, Integer asId, boolean copyLines)
     throws SQLException;
 
   public abstract int copyInvoice(int invoiceId, int userId, Integer clientId, Integer asId, boolean copyLines)
     throws SQLException;
 
   public abstract int copyInvoiceDetail(int invoiceId, int userId, Integer clientId, Integer asId, boolean copyLines, boolean copyMinusLines)
     throws SQLException;
 
   public abstract InvoicelineObj copyInvoiceLine(InvoicelineObj paramInvoicelineObj, Integer paramInteger1, Integer paramInteger2, int paramInt, boolean paramBoolean)
     throws SQLException;
 
   public abstract int appendInoutLines(int invoiceId, int inoutId, int userId, Integer clientId, Integer asId, boolean copyLines)
     throws SQLException;
 
   public abstract int createInvoiceFromInout(int inoutId, int userId, Integer clientId, Integer asId, boolean copyLines)
     throws SQLException;
 
   public abstract InvoicelineObj copyInoutLine(InoutLineObj paramInoutLineObj, Integer paramInteger1, Integer paramInteger2, int paramInt, boolean paramBoolean)
     throws SQLException;
 
   public abstract List findLinesWithFilters(int paramInt1, int paramInt2, int paramInt3, String paramString1, String paramString2, int paramInt4, int paramInt5, String paramString3, String paramString4, String paramString5, String paramString6, int paramInt6, int paramInt7, int paramInt8)
     throws SQLException;
 
   public abstract int insertShipmentLine(int paramInt1, int paramInt2, int paramInt3, String paramString1, String paramString2, int paramInt4, int paramInt5, String paramString3, String paramString4, int paramInt6)
     throws SQLException;
 
   public abstract int insertShipmentLineChecked(int paramInt1, int paramInt2, int paramInt3, String paramString1, String paramString2, int paramInt4, int paramInt5, String paramString3, String paramString4, int paramInt6)
     throws SQLException;
 }

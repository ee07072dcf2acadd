/*
 * Reads and writes invoice header rows (ModelCodes.modelCode35) and their line rows
 * (ModelCodes.modelCode49). It covers line lookups and renumbering, recomputing a header's stored
 * grandtotal and grandprofit from its lines, and flag changes for paid, posted, approved, printed
 * and active. It also builds new invoices by copying, reversing, merging or converting stock
 * in/out documents, plus paged searches, counts and grouped sales and profit summaries. Search and
 * count methods share one pattern: an int filter of -1 is skipped, and the client id and keyword
 * value are bound through a map numbered in placeholder order. Header reads go through
 * CacheLoaders.invoiceCache(); copied lines are inserted in batches through
 * CacheLoaders.invoicelineCache(), with ids taken from ValueCache.
 */
package com.taltelin.mrpt.cache2;

import com.taltelin.common.cache.SessionCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.ValueCache;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.DocNoGenerator;
import com.taltelin.mrpt.cache.CacheRegistry;
import com.taltelin.mrpt.cache3.InoutService;
import com.taltelin.mrpt.cache3.ProductCostService;
import com.taltelin.mrpt.finance.PaymentObj;
import com.taltelin.mrpt.sales.InvoiceObj;
import com.taltelin.mrpt.sales.InvoicelineObj;
import com.taltelin.mrpt.stock.InoutLineObj;
import com.taltelin.mrpt.stock.InoutObj;
import com.taltelin.system.cache.SystemCache;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Category;

/**
 * Invoice data access based on SQL.
 */
public class InvoiceDAOMysql implements OrderlineDao {
        /**
         * Search and summary methods log the exceptions they catch here instead of rethrowing
         * them, so on failure they return an empty or partial list.
         */
        private static Category log = Category.getInstance("InvoiceDAOMysql");

        private SessionCache queryHelper = new SessionCache();

        private static String cachePrefix = "_sales_cache_";

        private static String salesCacheName = "sales";

        private static int cacheTtlSeconds = 3600;
        private static SystemCache idGenerator = new SystemCache();

        /**
         * Order service shared by every instance. postInvoice, updateLineText and
         * updateLineDescription use it to write fields on the order an invoice was created from.
         */
        private static SalesDataAccess orderDao = ServiceFactory
                        .createOrderService();

        /**
         * 查询满足条件的发票明细记录 .
         * 
         * @param orderId
         *                查询该发票ID的明细
         * @param clientId
         *                客户ID
         * @return List<Object> 结果
         */
        @Override
        public List findLinesByOrder(int orderId, Integer clientId)
                        throws SQLException {
                List list = new java.util.ArrayList();
                try {
                        // Selects the line columns plus the product's name, value and upc. The
                        // join on product_id keeps only lines whose product exists in the product
                        // table, so lines without a matching product are left out of the result.
                        String sql = "select ol.invoiceline_id,ol.line,ol.qtyinvoiced,ol.pricelist,ol.priceactual,ol.pricelimit,ol.description,ol.uoid,ol.product_id,pro.name,pro.value,pro.upc from "
                                        + ModelCodes.modelCode49
                                        + " ol, "
                                        + ModelCodes.modelCode52 + " pro ";
                        // Client id is bound first and invoice id second, matching the placeholder
                        // order. Rows come back sorted by line number, and countInvoicedLines
                        // relies on that order when it renumbers lines.
                        list = QueryHelper
                                        .queryList(
                                                        sql
                                                                        + " where ol.client_id=?  and ol.invoice_id=? and ol.product_id=pro.pro_id  order by ol.line asc",
                                                        new Object[] {
                                                                        clientId,
                                                                        new Integer(
                                                                                        orderId) },
                                                        50);
                } catch (Exception ex) {
                        // Any failure, including runtime exceptions, is rethrown as SQLException
                        // carrying the original exception's text, so callers handle one checked
                        // type.
                        throw new SQLException("findLinesByOrder:" + ex);
                }
                return list;
        }

        /**
         * 查询满足条件明细记录
         * 
         * @param orderId
         *                ID
         * @param lineNo
         *                ItemID
         * @param clientId
         *                客户ID
         * @return Object
         */
        @Override
        public Object findLine(int orderId, int lineNo, Integer clientId)
                        throws SQLException {
                Object objValue = null;
                try {
                        // Uses the invoice-line executor's own column list, so rows come back in
                        // that executor's mapped form. findLinesByClient uses the same query
                        // style, and its callers cast the elements to InvoicelineObj.
                        SqlExecutor sqlExecutor = CacheLoaders
                                        .invoicelineCache();
                        List list = (List) sqlExecutor
                                        .listWithArgs(
                                                        sqlExecutor
                                                                        .selectColumnsSql()
                                                                        + " where invoice_id=? and line = ? and client_id=?",
                                                        new Object[] {
                                                                        new Integer(
                                                                                        orderId),
                                                                        new Integer(
                                                                                        lineNo),
                                                                        clientId });
                        // Only the first match is returned. With no match, or when the query
                        // throws (the exception is discarded just below), the result is null.
                        if (list.size() > 0) {
                                objValue = list.get(0);
                        }

                } catch (Exception ex) {
                }
                return objValue;
        }

        /**
         * 查询发票明细的下一个行号
         * 
         * @param orderId
         *                ID
         * @param clientId
         *                客户ID
         * @return int
         */
        @Override
        public int countLines(int orderId, Integer clientId) throws SQLException {
                int num = 0;
                try {
                        // Takes max(line) over this invoice's lines for the client and reads it
                        // back through the alias num.
                        String sql = "select max(line) num from "
                                        + ModelCodes.modelCode49;
                        num = QueryHelper.queryInt(sql
                                        + " where client_id=?  and invoice_id=? ",
                                        new Object[] { clientId,
                                                        new Integer(orderId) },
                                        "num");
                } catch (Exception ex) {
                        throw new SQLException("countLines:" + ex);
                }
                // The next line number is one past the current maximum: lines numbered 1, 2 and 5
                // give 6. When queryInt yields 0 for an invoice without lines, the first number is
                // 1.
                return num + 1;
        }

        /**
         * 删除明细行
         */
        @Override
        public int sumQuantity(int orderId, int lineNo, Integer clientId)
                        throws SQLException {
                int res = 0;
                try {
                        // Deletes rows from the line table that match the client id and the two
                        // int arguments. The deleted-row count is returned, not a quantity.
                        String sql = "delete from "
                                        + ModelCodes.modelCode49
                                        + " where  client_id=? and invoice_id = ? and line=?";
                        Object[] params = new Object[3];
                        params[0] = clientId;
                        params[1] = new Integer(lineNo);
                        params[2] = new Integer(orderId);

                        res = DbFactory.updateWithParams(sql, params);
                } catch (Exception ex) {
                        // Failures are wrapped with the method name as prefix, in the same way as
                        // the other line methods.
                        throw new SQLException("sumQuantity:" + ex);
                }
                return res;
        }

        /**
         * Recomputes the header grand total first. Only when that update touched at least one row
         * does it also recompute the stored profit. It returns the sum of both updated-row counts,
         * so 0 means the invoice was missing from the cache or no row matched. The second argument
         * is forwarded as the client id to both calls.
         */
        @Override
        public int countLinesForProduct(int orderId, int lineNo) throws SQLException {
            
            int delCount=this.countDeliveredLines(orderId,lineNo);
            
            if (delCount>0){
                delCount+=this.countReservedLines(orderId,lineNo);
            }            
            
            return delCount;
        }

        /**
         * Renumbers an invoice's lines as 1, 2, 3, … in their current line order. It reads them
         * through findLinesByOrder, which sorts by line, and writes each new number with
         * updateLineNo. For example, lines numbered 2, 5 and 9 become 1, 2 and 3. Rows whose
         * invoiceline_id is 0 are skipped and do not use up a number. The method always returns 1,
         * however many rows changed.
         */
        @Override
        public int countInvoicedLines(int orderId, int clientId) throws SQLException {
            int res=0;
            List list = this.findLinesByOrder(orderId, new Integer(clientId));
            Map map;
            int invoiceline_id=0;
            for (int i = 0; i < list.size(); i++) {
                map = (Map) list.get(i);
                try {
                    // The key invoiceline_id is the column name from findLinesByOrder's select
                    // list. A value that cannot be parsed raises an exception that is ignored
                    // here.
                    invoiceline_id=Integer.parseInt(map.get("invoiceline_id").toString());
                }catch (Exception ex){
                    
                }
                if(invoiceline_id!=0){
                    res++;
                    this.updateLineNo(res,invoiceline_id,orderId,clientId);
                }
            }
            return 1;
        }

        /**
         * Sets the line number of one line, matched by its id, invoice and client. The new number
         * is written into the SQL text, while the three ids are bound as parameters. Failures are
         * discarded, and the result is the affected-row count plus one, so it is at least 1 even
         * when nothing changed.
         */
        public int updateLineNo(int line,int invoiceline_id, int orderId, int clientId) throws SQLException {
                int res = 0;
                try {

                        String sql = "update " + ModelCodes.modelCode49
                                        + " set line="+line+" where invoiceline_id=? and invoice_id=? and client_id=?";
                        Object[] params = new Object[3];
                        params[0] = new Integer(invoiceline_id);
                        params[1] = new Integer(orderId);
                        params[2] = new Integer(clientId);

                        res = DbFactory.updateWithParams(sql, params);

                } catch (Exception ex) {
                }
                return res + 1;
        }

        /**
         * Recomputes the header's grandtotal as the sum of qtyinvoiced*priceactual over its lines
         * and writes it back. Doctype 0 stores the negated sum; every other doctype stores the sum
         * unchanged. Example: lines of 2×5.0 and 1×3.0 sum to 13.0, which is stored as -13.0 for
         * doctype 0. An invoice missing from the cache returns 0 with no write; otherwise the
         * method returns the updated-row count.
         */
        @Override
        public int countDeliveredLines(int orderId, int clientId) throws SQLException {
            int res = 0;
            InvoiceObj invoiceObj=(InvoiceObj)this.getInvoice(orderId);
            if (invoiceObj==null) return 0;
            int doctypeId=invoiceObj.getDoctypeId();
            // The sum filters on invoice_id alone, while the update below also requires the client
            // id to match.
            float totamount = QueryHelper.queryFloat(
                    "select sum(qtyinvoiced*priceactual) grandtotal from "
                                    + ModelCodes.modelCode49
                                    + " where invoice_id=?",
                    new Object[] { new Integer(orderId) }, "grandtotal");
            String sql = "update " + ModelCodes.modelCode35
                    + " set  grandtotal= ? where  invoice_id = ? and client_id=?";
            Object[] params = new Object[3];
            if (doctypeId==0)
                params[0] = new Float(totamount*-1);
            else
                params[0] = new Float(totamount*1);
            params[1] = new Integer(orderId);
            params[2] = new Integer(clientId);
            res = DbFactory.updateWithParams(sql, params);            
            return res;
        }

        /**
         * Recomputes the header's stored grandprofit from its lines. For each line with a product,
         * a quantity and a price, it adds (-qty)*(price - cost). The cost comes from
         * ProductCostService; when that cost is 0 the line price is used instead, so the line adds
         * nothing. Example: qty 2, price 10, cost 6 adds -8. It returns the updated-row count, and
         * the summary methods further down read this column back with sum(grandprofit).
         */
        @Override
        public int countReservedLines(int orderId, int clientId) throws SQLException {
            int res = 0;
            float totamount=0;
            CacheLoaders.invoiceCache();
            
            SqlExecutor sqlExecutorL = CacheLoaders
            .invoicelineCache();            
            
            ProductCostService productCostService = com.taltelin.mrpt.cache3.ServiceFactory
            .createProductCostService();
            // Lines are fetched by foreign key on the invoice id through the line executor, with
            // no client filter. Each element is cast to InvoicelineObj.
            List list = (List) sqlExecutorL.listByForeignKey(new Integer(orderId));
            InvoicelineObj invoicelineObj=null;
            int product_id=0;
            float qtyinvoiced=0;
            float priceactual=0;
            for(int i=0;i<list.size();i++){
                invoicelineObj=(InvoicelineObj)list.get(i);
                product_id=(invoicelineObj.getProductId()!=null)?invoicelineObj.getProductId().intValue():0;
                // A line without a product id (null counts as 0) is skipped before the cost
                // service is called.
                if(product_id==0) continue;
                if (invoicelineObj.getQtyinvoiced()==null||invoicelineObj.getPriceactual()==null) continue;
                qtyinvoiced=invoicelineObj.getQtyinvoiced().floatValue();
                priceactual=invoicelineObj.getPriceactual().floatValue();
                
                float costprice = productCostService.getProductCost(product_id);
                if(costprice==0)
                    costprice=priceactual;
                // The total builds up in a float, so large invoices carry float rounding into the
                // stored profit.
                totamount=totamount+(-1*qtyinvoiced)*(priceactual-costprice);
            }
            
            // The client id appears only in this update. A client mismatch therefore updates no
            // row and returns 0, even though the total was computed.
            String sql = "update " + ModelCodes.modelCode35
                    + " set  grandprofit= ? where  invoice_id = ? and client_id=?";
            Object[] params = new Object[3];
            params[0] = new Float(totamount);
            params[1] = new Integer(orderId);
            params[2] = new Integer(clientId);
            res = DbFactory.updateWithParams(sql, params);            
            
            return res;
        }


        /**
         * Forwards to searchProductLines with orgId and salesrepId fixed at -1, meaning no filter.
         * This method's partnerId, salesrepId and o_flg arguments land, by position, in that
         * method's varify, page and recordNum parameters.
         */
        @Override
        public List searchOrderlines(int clientId, int asId,
                        int doctypeId, String t_flg, String orderField,
                        String keywordValue, String sortField, String sortType,
                        int partnerId, int salesrepId, int o_flg)
                        throws SQLException {
                return searchProductLines(clientId, asId, doctypeId, t_flg,
                                -1, -1, orderField, keywordValue, sortField,
                                sortType, partnerId, salesrepId, o_flg);
        }

        /**
         * Pages through active invoice headers and returns them as InvoiceObj beans. Each int
         * filter set to -1 is left out, and t_flg picks a creation-date period through
         * DateHelper.getPeriodRange. The client id and the search value are bound as parameters.
         * The other ids, the period bounds and the sort column and direction are written into the
         * SQL text. Exceptions are logged and produce an empty list.
         */
        @Override
        public List searchProductLines(int clientId, int asId,
                        int doctypeId, String t_flg, int orgId, int salesrepId,
                        String orderField, String keywordValue,
                        String sortField, String sortType, int varify,
                        int page, int recordNum) throws SQLException {
                List list = new java.util.ArrayList();
                String sql = null;
                // The condition never starts null, so every later null check takes the branch that
                // appends "and ".
                String condition = " where isactive='Y' ";
                boolean searchStatus = false;
                boolean searchLikeStatus = false;
                boolean keyword = false;
                int i = 0;

                try {
                        // A failure inside DateHelper is caught and ignored, and the search
                        // continues without a date filter.
                        if (t_flg != null) {
                                String[] dateValue = new String[2];
                                dateValue = DateHelper.getPeriodRange(
                                                t_flg, 1);
                                // A null or empty start bound adds no date clause. Otherwise both
                                // bounds are quoted into a between clause on created.
                                if (dateValue[0] != null
                                                && !dateValue[0].equals("")) {
                                        condition = condition
                                                        + " and created between '"
                                                        + dateValue[0]
                                                        + "' and '"
                                                        + dateValue[1] + "' ";
                                }
                        }
                } catch (Exception ex) {
                }

                // The client clause creates the first placeholder, and keyword records that
                // parameter 1 must be the client id.
                if (clientId != -1) {
                        keyword = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + "client_id = ? ";
                }

                if (asId != -1) {
                        condition = condition + " and as_id = " + asId
                                        + " ";
                }

                if (orgId != -1) {
                        condition = condition + " and org_id = " + orgId
                                        + " ";
                }

                if (salesrepId != -1) {
                        condition = condition + " and salesrep_id = "
                                        + salesrepId + " ";
                }

                if (doctypeId != -1) {
                        condition = condition + " and doctype_id = "
                                        + doctypeId + " ";
                }

                if (orderField == null) {
                        orderField = "";
                }
                // documentno and partner_id are exact matches that bind keywordValue unchanged.
                // keyword and title use like, and the value is wrapped in % on both sides further
                // down. Any other orderField adds no search clause, and keywordValue is then
                // ignored.
                if (orderField.equals("documentno") || orderField.equals("partner_id")) {
                        searchStatus = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + orderField + " = ? ";
                } else if (orderField.equals("keyword") || orderField.equals("title")) {
                        searchStatus = true;
                        searchLikeStatus = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + orderField + " like ? ";
                }

                // varify maps to a status test: 1 gives status 1; 2 and 4 both give status 2; 3
                // gives status 3; -1 gives a negative status; 5 gives a positive one. 0 adds
                // nothing.
                if (varify != 0) {
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        if (varify == 1)
                                condition = condition + "status = 1 ";
                        else if (varify == 2)
                                condition = condition + "status = 2 ";
                        else if (varify == 4)
                                condition = condition + "status = 2 ";
                        else if (varify == 3)
                                condition = condition + "status = 3 ";
                        else if (varify == -1)
                                condition = condition + "status < 0 ";
                        else if (varify == 5)
                                condition = condition + "status > 0 ";
                }
                try {

                        sql = "select * from " + ModelCodes.modelCode35 + " "
                                        + condition + " order by " + sortField
                                        + " " + sortType;
                        Map map = new java.util.HashMap();

                        // Parameters are numbered from 1 in the order their placeholders appear:
                        // the client first, then the search value. The loop below turns these keys
                        // back into a positional array.
                        if (keyword)
                                map.put(new Integer(++i), new Integer(clientId));

                        if (searchStatus && !searchLikeStatus)
                                map.put(new Integer(++i), keywordValue);
                        else if (searchStatus && searchLikeStatus)
                                map.put(new Integer(++i), "%" + keywordValue
                                                + "%");

                        Object[] params = null;

                        // When no placeholder is used, a one-element array holding null is passed
                        // instead of an empty one.
                        if (map.size() == 0) {
                                params = new Object[1];
                                params[0] = null;
                        } else {
                                params = new Object[map.size()];
                                for (i = 0; i < params.length; i++) {
                                        params[i] = map.get(new Integer(i + 1));
                                }
                        }
                        // recordNum is the page size given to PageInfo. A negative page number is
                        // treated as page 1.
                        PageInfo pageInfo = QueryHelper.queryPageInfo(sql,
                                        params, recordNum, true);
                        List list2 = null;
                        if (page >= 0) {
                                list2 = pageInfo.gotoPage(page);
                        } else {
                                list2 = pageInfo.gotoPage(1);
                        }
                        // copyToBeans maps the page's rows onto InvoiceObj, using the new instance
                        // as its template.
                        list = pageInfo.copyToBeans(new InvoiceObj(), list2);
                } catch (Exception ex) {
                        log.error("listInvoice:" + ex);
                }
                return list;
        }

        /**
         * Same header search as searchProductLines, except for the date filter. Here it comes from
         * explicit start and end strings through DateHelper.getRange, and it applies only when
         * startDate is non-null.
         */
        @Override
        public List searchInvoiceLines(int clientId, int asId,
                        int doctypeId, String startDate, String endDate,
                        int orgId, int salesrepId, String orderField,
                        String keywordValue, String sortField,
                        String sortType, int varify, int page,
                        int recordNum) throws SQLException {
                List list = new java.util.ArrayList();
                String sql = null;
                String condition = " where isactive='Y' ";
                boolean searchStatus = false;
                boolean searchLikeStatus = false;
                boolean keyword = false;
                int i = 0;

                try {
                        // endDate is passed along unchecked, so how a null end is handled is up to
                        // DateHelper.getRange.
                        if (startDate != null) {
                                String[] dateValue = new String[2];
                                dateValue = DateHelper.getRange(startDate,
                                                endDate);
                                if (dateValue[0] != null
                                                && !dateValue[0].equals("")) {

                                        condition = condition
                                                        + " and created between '"
                                                        + dateValue[0]
                                                        + "' and '"
                                                        + dateValue[1] + "' ";
                                }
                        }
                } catch (Exception ex) {
                }

                // As in searchProductLines, the client placeholder is added before any search
                // placeholder, which keeps the numbering of the parameter map below in step with
                // the SQL.
                if (clientId != -1) {
                        keyword = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + "client_id = ? ";
                }

                if (asId != -1) {
                        condition = condition + " and as_id = " + asId
                                        + " ";
                }

                if (orgId != -1) {
                        condition = condition + " and org_id = " + orgId
                                        + " ";
                }

                if (salesrepId != -1) {
                        condition = condition + " and salesrep_id = "
                                        + salesrepId + " ";
                }

                if (doctypeId != -1) {
                        condition = condition + " and doctype_id = "
                                        + doctypeId + " ";
                }

                if (orderField == null) {
                        orderField = "";
                }

                // Exact-match fields bind the raw value, and like fields bind it wrapped in %
                // further down. Unlisted field names add no clause.
                if (orderField.equals("documentno")
                                || orderField.equals("partner_id")) {
                        searchStatus = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + orderField + " = ? ";
                } else if (orderField.equals("keyword")
                                || orderField.equals("title")) {
                        searchStatus = true;
                        searchLikeStatus = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + orderField + " like ? ";
                }

                // The varify codes map to the same status tests as in searchProductLines, with 2
                // and 4 both meaning status 2.
                if (varify != 0) {
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        if (varify == 1)
                                condition = condition + "status = 1 ";
                        else if (varify == 2)
                                condition = condition + "status = 2 ";
                        else if (varify == 4)
                                condition = condition + "status = 2 ";
                        else if (varify == 3)
                                condition = condition + "status = 3 ";
                        else if (varify == -1)
                                condition = condition + "status < 0 ";
                        else if (varify == 5)
                                condition = condition + "status > 0 ";
                }

                try {

                        sql = "select * from " + ModelCodes.modelCode35 + " "
                                        + condition + " order by " + sortField
                                        + " " + sortType;
                        Map map = new java.util.HashMap();

                        // The client id is parameter 1 whenever the client filter is on. The
                        // search value takes the next number.
                        if (keyword)
                                map.put(new Integer(++i), new Integer(clientId));

                        if (searchStatus && !searchLikeStatus)
                                map.put(new Integer(++i), keywordValue);
                        else if (searchStatus && searchLikeStatus)
                                map.put(new Integer(++i), "%" + keywordValue
                                                + "%");

                        Object[] params = null;

                        // An empty parameter set becomes a single null entry, as in the other
                        // searches.
                        if (map.size() == 0) {
                                params = new Object[1];
                                params[0] = null;
                        } else {
                                params = new Object[map.size()];

                                for (i = 0; i < params.length; i++) {
                                        params[i] = map.get(new Integer(i + 1));
                                }
                        }

                        // Pages the result with recordNum rows per page, and maps to InvoiceObj
                        // beans below.
                        PageInfo pageInfo = QueryHelper.queryPageInfo(sql,
                                        params, recordNum, true);
                        List list2 = null;

                        if (page >= 0) {
                                list2 = pageInfo.gotoPage(page);
                        } else {
                                list2 = pageInfo.gotoPage(1);
                        }

                        list = pageInfo.copyToBeans(new InvoiceObj(), list2);
                } catch (Exception ex) {
                        log.error("listInvoice:" + ex);
                }

                return list;
        }

        /**
         * Forwards to searchBatchLines with orderId -1. This method's salesrepId lands in the
         * paidFlag position and t_flg in the searchField position.
         */
        @Override
        public List searchShipmentLines(int clientId, int asId,
                        int doctypeId, int partnerId, int salesrepId,
                        String t_flg, String keywordValue, String orderField,
                        String sortField, int postedFlag, int page,
                        int recordNum) throws SQLException {

                return searchBatchLines(clientId, asId, doctypeId,
                                partnerId, salesrepId, -1, t_flg, keywordValue,
                                orderField, sortField, postedFlag, page,
                                recordNum);
        }

        /**
         * Pages through active invoice headers (alias inv) with payment, posting and order
         * filters. orderId matches the order's own invoices and also merged invoices whose
         * createfrom list contains it. The searchField chooses an exact, like, creation-period or
         * inout_id search. orderField and sortField supply the ORDER BY column and direction.
         * Errors are logged and an empty list is returned.
         */
        @Override
        public List searchBatchLines(int clientId, int asId,
                        int doctypeId, int partnerId, int paidFlag,
                        int orderId, String searchField, String keywordValue,
                        String orderField, String sortField, int postedFlag,
                        int page, int recordNum) throws SQLException {
                List list = new java.util.ArrayList();
                String sql = null;
                String condition = " where inv.isactive='Y' ";
                boolean searchStatus = false;
                boolean searchLikeStatus = false;
                int i = 0;
                boolean keyword = false;

                // Column names carry the inv. prefix here, because the inout_id case below joins
                // three tables.
                if (clientId != -1) {
                        keyword = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + "inv.client_id = ? ";
                }

                if (asId != -1) {
                        condition = condition + " and inv.as_id = " + asId
                                        + " ";
                }

                // mergeInvoice and appendInoutLines keep createfrom as a comma-framed list such as
                // ",12,15,". So '%,15,%' matches id 15 but not 115 or 150.
                if (orderId != -1) {
                        condition = condition
                                        + " and ( inv.order_id = "
                                        + orderId
                                        + " or ( inv.generateto='Y' and inv.createfrom like '%,"
                                        + orderId + ",%' ))";
                }

                if (doctypeId != -1) {
                        condition = condition + " and inv.doctype_id = "
                                        + doctypeId + " ";
                }

                if (partnerId != -1) {
                        condition = condition + " and inv.partner_id = "
                                        + partnerId + " ";
                }

                // paidFlag 1 keeps paid invoices, and paidFlag 0 keeps posted but unpaid ones.
                // insertInvoiceline's count for paidFlag 0 drops the posted requirement, so that
                // count can differ from this list.
                if (paidFlag != -1) {
                        if (paidFlag == 1) {
                                condition = condition
                                                + " and inv.ispaid = 'Y'";
                        }
                        if (paidFlag == 0) {
                                condition = condition
                                                + " and inv.posted='Y' "
                                                + "and ( inv.ispaid is null or inv.ispaid <> 'Y') ";
                        }
                }

                if (searchField == null) {
                        searchField = "";
                }

                if (searchField.equals("documentno")
                                || searchField.equals("partner_id")) {
                        searchStatus = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + "inv." + searchField + " = ? ";

                } else if (searchField.equals("created")) {
                        searchStatus = false;
                        condition = (condition == null) ? "where "
                                        : condition;
                        if (keywordValue != null) {
                                String[] dateValue = new String[2];
                                dateValue = DateHelper.getPeriodRange(
                                                keywordValue, 1);
                                if (dateValue[0] != null
                                                && !dateValue[0].equals("")) {
                                        condition = condition
                                                        + " and created between '"
                                                        + dateValue[0]
                                                        + "' and '"
                                                        + dateValue[1] + "' ";
                                }
                        }
                } else if (searchField.equals("keyword")
                                || searchField.equals("title")) {
                        searchStatus = true;
                        searchLikeStatus = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + "inv." + searchField + " like ? ";
                }

                // postedFlag 1 keeps posted invoices, 2 keeps invoices whose posted flag is null
                // or not 'Y', and 0 adds nothing.
                if (postedFlag != 0) {
                        if (postedFlag == 1) {
                                condition = condition
                                                + " and inv.posted = 'Y' ";
                        }

                        if (postedFlag == 2) {
                                condition = condition
                                                + " and (inv.posted is null or inv.posted<>'Y') ";
                        }
                }

                try {

                        sql = "select inv.* from " + ModelCodes.modelCode35
                                        + " inv " + condition + " order by "
                                        + orderField + " " + sortField;

                        // For inout_id, the whole query is replaced by a join from the in/out
                        // record through its order to that order's invoices, sorted by invoice_id
                        // in descending order. keywordValue must parse as an int; otherwise the
                        // NumberFormatException is caught below and an empty list is returned.
                        if (searchField.equals("inout_id")) {
                                // 按出入库单查找其订单生成的发票
                                String sql2 = "select inv.* "
                                                + "from "
                                                + ModelCodes.modelCode35
                                                + " inv,"
                                                + ModelCodes.modelCode25
                                                + " ord,"
                                                + ModelCodes.modelCode27
                                                + " myinout "
                                                + condition;
                                sql2 = sql2
                                                + " and myinout.inout_id="
                                                + Integer.parseInt(keywordValue);

                                sql = sql2
                                                + " and myinout.order_id=ord.order_id"
                                                + " and ord.order_id=inv.order_id"
                                                + " order by  invoice_id desc";
                        }
                        Map map = new java.util.HashMap();

                        // The inout_id case sets no search flag, so only the client id is bound
                        // when the client filter is on.
                        if (keyword)
                                map.put(new Integer(++i), new Integer(clientId));

                        if (searchStatus && !searchLikeStatus)
                                map.put(new Integer(++i), keywordValue);
                        else if (searchStatus && searchLikeStatus)
                                map.put(new Integer(++i), "%" + keywordValue
                                                + "%");

                        Object[] params = null;

                        if (map.size() == 0) {
                                params = new Object[1];
                                params[0] = null;
                        } else {
                                params = new Object[map.size()];

                                for (i = 0; i < params.length; i++) {
                                        params[i] = map.get(new Integer(i + 1));
                                }
                        }
                        // A negative page means page 1, and rows are mapped to InvoiceObj beans,
                        // as in the other header searches.
                        PageInfo pageInfo = QueryHelper.queryPageInfo(sql,
                                        params, recordNum, true);
                        List list2 = null;

                        if (page >= 0) {
                                list2 = pageInfo.gotoPage(page);
                        } else {
                                list2 = pageInfo.gotoPage(1);
                        }

                        list = pageInfo.copyToBeans(new InvoiceObj(), list2);
                } catch (Exception ex) {
                        log.error("listInvoice:" + ex);
                }

                return list;
        }

        /**
         * Forwards to insertInvoiceline with orderId -1. This method's salesrepId lands in
         * paidFlag, and keyword and varify land in orderField and postedFlag.
         */
        @Override
        public int insertOrderline(int clientId, int asId, int doctypeId,
                        int partnerId, int salesrepId, String keyword,
                        String keywordValue, int varify) throws Exception {

                return insertInvoiceline(clientId, asId, doctypeId,
                                partnerId, salesrepId, -1, keyword,
                                keywordValue, varify);
        }

        /**
         * Runs a count of active invoice headers and inserts nothing. It uses the filters of
         * searchBatchLines with unprefixed column names, without the inout_id case, and with
         * paidFlag 0 lacking the posted requirement. Failures are rethrown as Exception with the
         * cause's text.
         */
        @Override
        public int insertInvoiceline(int clientId, int asId,
                        int doctypeId, int partnerId, int paidFlag,
                        int orderId, String orderField, String keywordValue,
                        int postedFlag) throws Exception {
                int res = 0;
                String sql = null;
                String condition = " where isactive='Y' ";
                boolean keyword = false;
                boolean searchLikeStatus = false;
                boolean conditionStatus = false;
                int i = 0;

                if (clientId != -1) {
                        conditionStatus = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + "client_id = ? ";
                }

                if (asId != -1) {
                        condition = condition + " and as_id = " + asId
                                        + " ";
                }

                // The order filter uses the same framed createfrom match as searchBatchLines, so
                // merged invoices are counted as well.
                if (orderId != -1) {
                        condition = condition
                                        + " and ( order_id = "
                                        + orderId
                                        + " or ( generateto='Y' and createfrom like '%,"
                                        + orderId + ",%' ))";
                }

                if (doctypeId != -1) {
                        condition = condition + " and doctype_id = "
                                        + doctypeId + " ";
                }

                if (partnerId != -1) {
                        condition = condition + " and partner_id = " + partnerId
                                        + " ";
                }

                if (paidFlag != -1) {
                        if (paidFlag == 1) {
                                condition = condition + " and ispaid = 'Y'";
                        }
                        if (paidFlag == 0) {
                                condition = condition
                                                + " and ( ispaid is null or ispaid <> 'Y') ";
                        }
                }

                if (orderField == null) {
                        orderField = "";
                }

                // keyword marks the search-value placeholder here and conditionStatus marks the
                // client placeholder. They are bound in that order below, which is the order they
                // appear in the SQL.
                if (orderField.equals("documentno")
                                || orderField.equals("partner_id")) {
                        keyword = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + orderField + " = ? ";

                } else if (orderField.equals("created")) {
                        // For created, the value selects a period and is not bound, so keyword
                        // stays false.
                        keyword = false;
                        condition = (condition == null) ? "where "
                                        : condition;
                        if (keywordValue != null) {
                                String[] dateValue = new String[2];
                                dateValue = DateHelper.getPeriodRange(
                                                keywordValue, 1);
                                if (dateValue[0] != null
                                                && !dateValue[0].equals("")) {
                                        condition = condition
                                                        + " and created between '"
                                                        + dateValue[0]
                                                        + "' and '"
                                                        + dateValue[1] + "' ";
                                }
                        }
                } else if (orderField.equals("keyword")
                                || orderField.equals("title")) {
                        searchLikeStatus = true;
                        keyword = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + orderField + " like ? ";
                }

                if (postedFlag != 0) {
                        if (postedFlag == 1) {
                                condition = condition + " and posted = 'Y' ";
                        }
                        if (postedFlag == 2) {
                                condition = condition
                                                + " and (posted is null or posted<>'Y') ";
                        }
                }

                try {
                        sql = "select count(invoice_id) num from "
                                        + ModelCodes.modelCode35 + " "
                                        + condition;

                        Map map = new java.util.HashMap();

                        if (conditionStatus)
                                map.put(new Integer(++i), new Integer(clientId));

                        if (keyword && !searchLikeStatus)
                                map.put(new Integer(++i), keywordValue);
                        else if (keyword && searchLikeStatus)
                                map.put(new Integer(++i),
                                                "%" + keywordValue + "%");

                        Object[] params = null;
                        if (map.size() == 0) {
                                params = new Object[1];
                                params[0] = null;
                        } else {
                                params = new Object[map.size()];

                                for (i = 0; i < params.length; i++) {
                                        params[i] = map.get(new Integer(i + 1));
                                }
                        }
                        // The count is read through the alias num.
                        res = QueryHelper.queryInt(sql, params, "num");
                } catch (Exception ex) {
                        throw new Exception(
                                        "It failed to get the number of invoice. : "
                                                        + ex);
                }
                return res;
        }

        /**
         * Marks one invoice paid and stores the payment id on it; the client must match. It
         * returns the updated-row count, which is 0 when the id or client does not match.
         */
        @Override
        public int markInvoicePaid(int invoiceId, Integer paymentId, int updatedBy, 
                        int clientId) throws SQLException {
                int dg = 0;
                String sql = "update "
                                + ModelCodes.modelCode35
                                + " set  ispaid= 'Y', payment_id = ? where  invoice_id = ? and client_id=?";
                Object[] params = new Object[3];
                params[0] = paymentId;
                params[1] = new Integer(invoiceId);
                params[2] = new Integer(clientId);
                dg = DbFactory.updateWithParams(sql, params);
                return dg;
        }

        /**
         * Splits a comma list of invoice ids and marks each one paid with the same payment,
         * returning the total number of rows updated. Example: "4,7,9" with all three present
         * returns 3. A non-numeric element throws NumberFormatException, and ids already processed
         * stay marked.
         */
        @Override
        public int markInvoicesPaid(String invoiceIds,
                        Integer paymentId, int updatedBy, int clientId)
                        throws SQLException {
                int dg = 0;
                Vector vObjects = TextUtils
                                .splitCommaVector(invoiceIds);
                for (int i = 0; i < vObjects.size(); i++) {
                        dg = dg
                                        + this
                                                        .markInvoicePaid(
                                                                        Integer
                                                                                        .parseInt((String) vObjects
                                                                                                        .elementAt(i)),
                                                                        paymentId,
                                                                        updatedBy,
                                                                        clientId);
                }
                return dg;
        }

        /**
         * Checks whether every invoice listed in a payment's oprocessing field is posted. The
         * payment is read from the payment cache using the first argument. The method returns
         * false at the first invoice that is missing or whose posted flag is null, empty or "N".
         * It returns true when all are posted or the list is empty. The payment lookup sits
         * outside the try block, so a missing payment raises NullPointerException to the caller.
         */
        @Override
        public boolean isLineReserved(int orderId, int salesrepId, int orderId2)
                        throws SQLException {

                boolean bool = false;
                int temp = 0;
                String sqlValues = ((PaymentObj) (CacheRegistry.paymentCache())
                                .getById(new Integer(orderId))).getOprocessing();
                Vector vObjects = TextUtils
                                .splitCommaVector(sqlValues);
                InvoiceObj orderLineinfo = null;
                SqlExecutor invoiceExecutor = CacheLoaders.invoiceCache();
                try {
                        for (int i = 0; i < vObjects.size(); i++) {
                                temp = Integer.parseInt((String) vObjects
                                                .elementAt(i));
                                orderLineinfo = (InvoiceObj) invoiceExecutor
                                                .getById(new Integer(temp));
                                if (orderLineinfo == null
                                                || orderLineinfo.getPosted() == null
                                                || orderLineinfo.getPosted()
                                                                .equals("")
                                                || orderLineinfo.getPosted()
                                                                .equals("N")) {
                                        bool = false;
                                        return bool;
                                }

                        }
                        bool = true;
                } catch (Exception ex) {
                        bool = true;
                }

                return bool;
        }

        /**
         * Posts an invoice: it sets posted='Y' and stamps the update time and user. Invoices
         * missing from the cache, already printed or already posted return 0 unchanged. It returns
         * the updated-row count.
         */
        @Override
        public int postInvoice(int invoiceId, int userId, int clientId,
                        Integer asId) throws SQLException {
                int dg = 0;

                InvoiceObj orderInfo = (InvoiceObj) this.getInvoice(invoiceId);
                if (orderInfo == null) {
                        return 0;
                }

                if (this.isPrinted(orderInfo)
                                || this.isPosted(orderInfo)) {
                        return 0;
                } else {
                        String sql = "update "
                                        + ModelCodes.modelCode35
                                        + " set  posted= 'Y', updated = ?, updatedby=? where  invoice_id = ? and client_id=?";
                        Object[] params = new Object[4];
                        params[0] = TextUtils.now();
                        params[1] = new Integer(userId);
                        params[2] = new Integer(invoiceId);
                        params[3] = new Integer(clientId);
                        dg = DbFactory.updateWithParams(sql, params);

                        // The source order is marked invoiced only when the invoice row was
                        // actually updated and carries a nonzero order id.
                        if (dg > 0 && orderInfo != null
                                        && orderInfo.getOrderId() != null
                                        && orderInfo.getOrderId()
                                                        .intValue() != 0) {
                                orderDao.updateOrderField(orderInfo
                                                .getOrderId()
                                                .intValue(),
                                                clientId, "isinvoiced",
                                                "Y");
                        }

                }

                return dg;
        }

        /**
         * Writes one field on the invoice's source order. des1 and des2 take the same positions
         * that postInvoice uses for the column name and the value. Printed invoices, missing
         * invoices and invoices without a nonzero order id return 0.
         */
        @Override
        public int updateLineText(int orderId, int clientId, String des1,
                        String des2) throws SQLException {
                int dg = 0;
                if (this.isLineInvoiced(orderId, clientId))
                        return 0;
                InvoiceObj orderInfo = (InvoiceObj) this.getInvoice(orderId);
                if (orderInfo != null && orderInfo.getOrderId() != null
                                && orderInfo.getOrderId().intValue() != 0) {
                        dg = orderDao.updateOrderField(orderInfo.getOrderId()
                                        .intValue(), clientId, des1, des2);
                }
                return dg;
        }

        /**
         * Uses the same printed guard as updateLineText, checked with clientId2. It then passes
         * both client ids and the two strings to the order service's updateOrderPayment for the
         * invoice's source order.
         */
        @Override
        public int updateLineDescription(int orderId, int clientId,
                        int clientId2, String des1, String des2)
                        throws SQLException {
                int dg = 0;
                if (this.isLineInvoiced(orderId, clientId2))
                        return 0;
                InvoiceObj orderInfo = (InvoiceObj) this.getInvoice(orderId);
                if (orderInfo != null && orderInfo.getOrderId() != null
                                && orderInfo.getOrderId().intValue() != 0) {
                        dg = orderDao.updateOrderPayment(orderInfo.getOrderId()
                                        .intValue(), clientId, clientId2, des1,
                                        des2);
                }
                return dg;
        }

        /**
         * Reads the header from the invoice cache and applies isPosted; the client id plays no
         * part.
         */
        @Override
        public boolean isInvoicePosted(int invoiceId, int clientId)
                        throws SQLException {
                boolean back = false;
                back = this
                                .isPosted((InvoiceObj) (CacheLoaders
                                                .invoiceCache())
                                                .getById(new Integer(invoiceId)));
                return back;
        }

        /**
         * A null invoice or a null or empty posted flag gives false. Only exactly "Y" gives true.
         */
        @Override
        public boolean isPosted(InvoiceObj obj) throws SQLException {

                boolean back = false;
                if (obj == null)
                        return false;

                if (obj.getPosted() == null || obj.getPosted().equals(""))
                        return back;
                if (obj.getPosted().equals("Y"))
                        return true;
                else
                        return false;
        }

        /**
         * Sets isapproved='Y' and stamps the time and user. Printed invoices, including originals
         * flagged by createReversal, are left as they are, and the updated-row count is not
         * returned.
         */
        @Override
        public void approveInvoice(int invoiceId, int userId, int clientId)
                        throws SQLException {

                if (this.isLineInvoiced(invoiceId, clientId))
                        return;
                String sql = "update "
                                + ModelCodes.modelCode35
                                + " set  isapproved= 'Y', updated = ?, updatedby=? where  invoice_id = ? and client_id=?";
                Object[] params = new Object[4];
                params[0] = TextUtils.now();
                params[1] = new Integer(userId);
                params[2] = new Integer(invoiceId);
                params[3] = new Integer(clientId);
                DbFactory.updateWithParams(sql, params);

        }

        /**
         * Reads the header from the cache and applies isApproved; the client id is not consulted.
         */
        @Override
        public boolean isApprovedById(int invoiceId, int clientId)
                        throws SQLException {
                boolean back = false;
                back = this
                                .isApproved((InvoiceObj) (CacheLoaders
                                                .invoiceCache())
                                                .getById(new Integer(invoiceId)));
                return back;
        }

        /**
         * Only exactly "Y" counts as approved. The "D" written by disapproveInvoice counts as not
         * approved, as does any other value.
         */
        @Override
        public boolean isApproved(InvoiceObj obj) throws SQLException {
                boolean back = false;
                if (obj == null)
                        return false;

                if (obj.getIsapproved() == null
                                || obj.getIsapproved().equals(""))
                        return back;
                if (obj.getIsapproved().equals("Y"))
                        return true;
                else
                        return false;
        }

        /**
         * Sets isapproved='D', the value isDisapproved checks for. Unlike approveInvoice, it has
         * no printed guard.
         */
        @Override
        public void disapproveInvoice(int invoiceId, int userId, int clientId)
                        throws SQLException {

                String sql = "update "
                                + ModelCodes.modelCode35
                                + " set  isapproved= 'D', updated = ?, updatedby=? where  invoice_id = ? and client_id=?";
                Object[] params = new Object[4];
                params[0] = TextUtils.now();
                params[1] = new Integer(userId);
                params[2] = new Integer(invoiceId);
                params[3] = new Integer(clientId);
                DbFactory.updateWithParams(sql, params);

        }

        /*
         * 红冲：生成负数冲销发票，并将原发票标记为已作废
         */
        @Override
        public int createReversal(int invoiceId, int userId,
                        Integer clientId, Integer asId)
                        throws SQLException {
                // The reversal is created first, with copyLines and copyMinusLines both true, so
                // its total and its line amounts and quantities are negated. num is the new
                // invoice id, or 0.
                int temp = 0;
                int num = this.copyInvoiceDetail(invoiceId, userId, clientId,
                                asId, true, true);

                if (num > 0) {
                        // Only once the reversal exists is the original flagged isprinted='Y'.
                        // From then on approveInvoice, postInvoice, updateLineText and
                        // updateLineDescription leave the original alone. Its description is
                        // replaced by the marker text followed by the reversal's id.
                        String sql = "update "
                                        + ModelCodes.modelCode35
                                        + " set  isprinted= 'Y', updated = ?, updatedby=? ,description=? where  invoice_id = ? and client_id=?";
                        Object[] params = new Object[5];
                        params[0] = TextUtils.now();
                        params[1] = new Integer(userId);
                        params[2] = "已作废:红冲" + num;

                        params[3] = new Integer(invoiceId);
                        params[4] = clientId;
                        temp = DbFactory.updateWithParams(sql, params);

                        // Next the reversal itself is approved and posted. Being new, it is not
                        // printed, so both guards pass, and posting also marks its order as
                        // invoiced when it has one.
                        this.approveInvoice(num, userId, clientId.intValue());
                        this.postInvoice(num, userId, clientId
                                        .intValue(), asId);

                }
                // Returns the reversal's id, or 0 when the original was missing or belonged to
                // another client; in that case nothing was changed.
                return num;
        }

        /**
         * Same check as isLineInvoiced: it reads the header from the cache and applies isPrinted,
         * without consulting the client id.
         */
        public boolean isInvoicePrinted(int orderId, int clientId)
                        throws SQLException {
                boolean back = false;
                back = this
                                .isPrinted((InvoiceObj) (CacheLoaders
                                                .invoiceCache())
                                                .getById(new Integer(orderId)));
                return back;
        }

        /**
         * True only for exactly "D". A null invoice or a null or empty approval flag gives false.
         */
        public boolean isDisapproved(InvoiceObj obj) throws SQLException {

                boolean back = false;
                if (obj == null)
                        return false;

                if (obj.getIsapproved() == null
                                || obj.getIsapproved().equals(""))
                        return back;
                if (obj.getIsapproved().equals("D"))
                        return true;
                else
                        return false;
        }

        /**
         * approveInvoice, updateLineText and updateLineDescription use this as their guard. It
         * tests the printed flag that createReversal sets on reversed originals.
         */
        @Override
        public boolean isLineInvoiced(int orderId, int clientId)
                        throws SQLException {

                boolean back = false;
                back = this
                                .isPrinted((InvoiceObj) (CacheLoaders
                                                .invoiceCache())
                                                .getById(new Integer(orderId)));
                return back;
        }

        /**
         * Only exactly "Y" counts as printed. Null or empty flags and any other value give false.
         */
        @Override
        public boolean isPrinted(InvoiceObj obj) throws SQLException {

                boolean back = false;
                if (obj == null)
                        return false;

                if (obj.getIsprinted() == null
                                || obj.getIsprinted().equals(""))
                        return back;
                if (obj.getIsprinted().equals("Y"))
                        return true;
                else
                        return false;
        }

        /**
         * Looks up an invoice header by id through the invoice cache executor. Most methods here
         * read headers through it, cast the result to InvoiceObj and treat null as not found.
         */
        @Override
        public Object getInvoice(int invoiceId) throws SQLException {
                return (CacheLoaders.invoiceCache())
                                .getById(new Integer(invoiceId));
        }

        /**
         * Looks up headers by order_id through the invoice executor's queryValues; the result has
         * whatever shape queryValues returns.
         */
        @Override
        public Object loadInvoice(int orderId) throws SQLException {
                return CacheLoaders.invoiceCache().queryValues(
                                new String[] { "order_id" },
                                new Object[] { new Integer(orderId) });
        }

        /**
         * Returns the invoice_id value read for the given order, not a count. The order id is
         * written into the SQL text.
         */
        @Override
        public int countOrderLines(int orderId) throws SQLException {
                return QueryHelper
                                .queryIntValue(
                                                "select invoice_id from "
                                                                + ModelCodes.modelCode35
                                                                + " where order_id="
                                                                + orderId,
                                                "invoice_id");

        }

        /**
         * Soft delete: sets isactive='N' and stamps the time. Every search and count here filters
         * on isactive='Y', so the invoice drops out of them, and activateInvoice reverses the
         * change.
         */
        @Override
        public void deactivateInvoice(int invoiceId, int clientId)
                        throws SQLException {
                String sql = "update "
                                + ModelCodes.modelCode35
                                + " set  isactive= 'N', updated = ? where invoice_id = ? and client_id=?";
                Object[] params = new Object[3];
                params[0] = TextUtils.now();
                params[1] = new Integer(invoiceId);
                params[2] = new Integer(clientId);

                DbFactory.updateWithParams(sql, params);
        }

        @Override
        public void purgeInactiveInvoice(int invoiceId, int clientId)
                        throws SQLException {
                // The header delete removes the row only if it is already inactive.
                String sql = "delete from "
                                + ModelCodes.modelCode35
                                + " where  isactive = 'N' and  invoice_id = ? and client_id=?";
                // Both deletes bind invoice id and then client id, so the same array is reused for
                // the line delete.
                Object[] params = new Object[2];
                params[0] = new Integer(invoiceId);
                params[1] = new Integer(clientId);
                DbFactory.updateWithParams(sql, params);

                // The line delete runs whatever count the header delete returned.
                DbFactory
                                .updateWithParams(
                                                "delete from "
                                                                + ModelCodes.modelCode49
                                                                + " where  invoice_id = ? and client_id=?",
                                                params);
        }

        /**
         * Reactivates only a row that is currently inactive, and stamps the update time.
         */
        @Override
        public void activateInvoice(int invoiceId, int clientId)
                        throws SQLException {
                String sql = "update "
                                + ModelCodes.modelCode35
                                + " set isactive = 'Y', updated = ? where isactive ='N' and invoice_id = ? and client_id=?";
                Object[] params = new Object[3];
                params[0] = TextUtils.now();
                params[1] = new Integer(invoiceId);
                params[2] = new Integer(clientId);
                DbFactory.updateWithParams(sql, params);
        }

        /**
         * Lists the client's inactive headers as InvoiceObj beans. If mapping the rows fails, an
         * empty list is returned.
         */
        @Override
        public List listInactiveInvoices(int clientId) throws SQLException {
                List list = null;
                String sql = "select * from " + ModelCodes.modelCode35
                                + " where isactive ='N' and client_id=?";
                Object[] params = new Object[1];
                params[0] = new Integer(clientId);
                list = DbFactory.queryWithParams(sql, params);
                try {
                        list = DbFactory.mapRows(new InvoiceObj(), list);
                } catch (Exception ex) {
                        list = new java.util.ArrayList();
                }
                return list;
        }

        /**
         * Deletes all inactive headers of one client. Only header rows are touched here.
         */
        @Override
        public void purgeInactiveInvoices(int clientId) throws SQLException {
                String sql = "delete from " + ModelCodes.modelCode35
                                + " where isactive ='N' and client_id=?";
                Object[] params = new Object[1];
                params[0] = new Integer(clientId);
                DbFactory.updateWithParams(sql, params);
        }

        /**
         * Deletes inactive headers for every client, with no parameters bound.
         */
        @Override
        public void purgeAllInactiveInvoices() throws SQLException {
                DbFactory
                                .update("delete from "
                                                + ModelCodes.modelCode35
                                                + " where isactive ='N'");
        }

        /**
         * Shorthand for findLinesSinceFiltered with fla set to 1.
         */
        @Override
        public List findLinesSince(int clientId, int asId, Timestamp date,
                        int doctypeId, boolean paid) throws java.sql.SQLException {
                return findLinesSinceFiltered(clientId, asId, date, doctypeId, paid, 1);
        }
        /**
         * Forwards to findLinesForPeriod with partnerId 0 and byDay 1.
         */
        @Override
        public List findLinesSinceFiltered(int clientId, int asId, Timestamp date,
                        int doctypeId, boolean paid, int fla) throws java.sql.SQLException {
                return findLinesForPeriod(clientId,asId, 0, date, 1, doctypeId, paid,fla);
        }

        /**
         * Parses a date string into a Timestamp and forwards it to findLinesForPeriod. A null or
         * empty string gives a null date, which skips the date filter further down the chain.
         */
        @Override
        public List findLinesByName(int clientId, int asId,
                        int partnerId, String ddd, int byDay,
                        int doctypeId, boolean paid, int fla) throws java.sql.SQLException {
                // literal date format: "2000-06-26"
                Timestamp date = null;
                String literal = null;
                // Slashes become dashes, and a string of at most 10 characters gets midnight
                // appended, so "yyyy/mm/dd" becomes "yyyy-mm-dd 00:00:00.0". Timestamp.valueOf
                // throws IllegalArgumentException for any other shape.
                if (ddd != null)
                        ddd = ddd.replaceAll("/", "-");
                if ((ddd != null) && !ddd.equals("")) {
                        if (ddd.length() <= 10){
                                ddd = ddd + " 00:00:00.0";
                        }
                        date = Timestamp.valueOf(ddd);
                }
                return findLinesForPeriod(clientId, asId,
                                partnerId, date, byDay, doctypeId, paid, fla);
        }
        /**
         * Forwards to findLinesByStatus with byType -1.
         */
        @Override
        public List findLinesForPeriod(int clientId, int asId, int partnerId,
                        Timestamp date, int byDay, int doctypeId,
                        boolean paid, int fla) throws java.sql.SQLException {

                return findLinesByStatus(clientId, asId, partnerId, date,
                                byDay, doctypeId, -1, paid,fla);
        }

        /**
         * Uses the same date parsing as findLinesByName, but passes the caller's byType on to
         * findLinesByStatus.
         */
        @Override
        public List findLinesByNameAndType(int clientId, int asId,
                        int partnerId, String ddd, int byDay,
                        int doctypeId, int byType, boolean paid, int fla)
                        throws java.sql.SQLException {
                // literal date format: "2000-06-26"
                Timestamp date = null;
                String literal = null;
                if (ddd != null)
                        ddd = ddd.replaceAll("/", "-");
                if ((ddd != null) && !ddd.equals("")) {
                        if (ddd.length() <= 10)
                                ddd = ddd + " 00:00:00.0";
                        date = Timestamp.valueOf(ddd);
                }
                return findLinesByStatus(clientId, asId,
                                partnerId, date, byDay, doctypeId, byType,
                                paid,fla);
        }

        /**
         * Forwards to findLinesByStatusAndDate for page 1 with up to 500 rows. This method's
         * partnerId, doctypeId, byType and fla land, by position, in that method's doctypeId,
         * salesrepId, orgId and groupBy.
         */
        @Override
        public List findLinesByStatus(int clientId, int asId,
                        int partnerId, Timestamp date, int byDay,
                        int doctypeId, int byType, boolean paid, int fla)
                        throws java.sql.SQLException {
                return findLinesByStatusAndDate(clientId,asId,partnerId,date,byDay,doctypeId,byType,paid,fla,1,500);

        }
        
        /**
         * Builds a grouped sales-amount summary: it sums header grandtotal per group column,
         * largest first, and returns one page of raw rows. paid keeps only ispaid='Y' rows, and
         * byDay with a date picks a period through DateHelper.getPeriodRange. groupBy 1 groups by
         * salesrep, 2 by partner, 3 by product and 4 by org; any other value falls back to
         * salesrep. Errors are logged and produce an empty list.
         */
        @Override
        public List findLinesByStatusAndDate(int clientId, int asId,
                        int doctypeId, Timestamp date, int byDay,
                        int salesrepId, int orgId, boolean paid, int groupBy,int pageNum,int recordNum)
                        throws java.sql.SQLException {
                List list = new java.util.ArrayList();
                String sql = null;
                // "where 1=1 " lets every filter be appended with a leading "and", without
                // tracking which one comes first.
                String where = "where 1=1 ";
                boolean keyword = false;
                if (paid)
                        where += " and inv.ispaid='Y' ";

                boolean salesrepNeedQ = false;
                int i = 0;
                if (doctypeId != -1) {
                        where += " and doctype_id = " + doctypeId + " ";
                }
                // The period filter needs both a byDay other than -1 and a non-null date. A null
                // date, as produced from an empty string by the parsing wrappers, leaves all dates
                // in.
                if (byDay != -1 && date != null) {
                        String[] dateValue = new String[2];
                        dateValue = DateHelper.getPeriodRange(
                                        date, byDay);
                        where += " and inv.created between '"
                                        + dateValue[0] + "' and '"
                                        + dateValue[1] + "'";
                }
                // Client and salesrep are the only bound parameters. The client clause is appended
                // before the salesrep clause, which matches their numbering in the map below.
                if (clientId != -1) {
                        keyword = true;
                        where = ((where == null) ? "where " : where + " and ")
                                        + " inv.client_id = ? ";
                }

                if (asId != -1) {
                        where += " and inv.as_id = " + asId + " ";
                }

                if (salesrepId != -1) {
                        salesrepNeedQ = true;
                        where = ((where == null) ? "where " : where + "and ")
                                        + " inv.salesrep_id = ? ";

                }
                if (orgId != -1) {
                        where += " and inv.org_id = " + orgId + " ";
                }

                try {

                        // Only the four codes select a column, so any other groupBy value groups
                        // by salesrep_id.
                        String MG = "salesrep_id";
                        if (groupBy == 1)
                                MG = "salesrep_id";
                        else if (groupBy == 2)
                                MG = "partner_id";
                        else if (groupBy == 3)
                                MG = "product_id";
                        else if (groupBy == 4)
                                MG = "org_id";

                        sql = "select " + MG + ",sum(grandtotal) totalamt from "
                                        + ModelCodes.modelCode35
                                        + " inv " + where + "group by " + MG
                                        + " order by totalamt desc";
                        // For groupBy 3, the header query is replaced by a join of lines, headers
                        // and products that sums qtyinvoiced*priceactual per product and returns
                        // name, pro_id and totalamt. Example: two lines of one product, 3×2.0 and
                        // 1×4.0, give a totalamt of 10.0.
                        if (groupBy == 3)
                                sql = "select pro.name,pro.pro_id,sum(qtyinvoiced*priceactual) totalamt from "
                                                + ModelCodes.modelCode49
                                                + " invline ,"
                                                + ModelCodes.modelCode35
                                                + " inv,"
                                                + ModelCodes.modelCode52
                                                + " pro "
                                                + where
                                                + " and inv.invoice_id=invline.invoice_id and invline.product_id=pro.pro_id"
                                                + " group by pro.pro_id order by totalamt desc";

                        // Binding follows the order of the where clause: client first, then
                        // salesrep. With neither filter set, a single null entry is passed.
                        Map map = new java.util.HashMap();

                        if (keyword)
                                map.put(new Integer(++i), new Integer(clientId));
                        if (salesrepNeedQ)
                                map.put(new Integer(++i), new Integer(salesrepId));
                        Object[] params = null;
                        if (map.size() == 0) {
                                params = new Object[1];
                                params[0] = null;
                        } else {
                                params = new Object[map.size()];
                                for (i = 0; i < params.length; i++)
                                        params[i] = map.get(new Integer(i + 1));
                        }
                        // recordNum is the page size, and a negative pageNum means page 1. Rows
                        // are returned as PageInfo produces them, without copying to beans.
                        PageInfo pageInfo = QueryHelper.queryPageInfo(sql,
                                        params, recordNum, true);
                        List list2 = null;
                        int i_spb = pageNum;

                        if (i_spb >= 0) {
                                list2 = pageInfo.gotoPage(i_spb);
                        } else {
                                list2 = pageInfo.gotoPage(1);
                        }
                        list = list2;
                } catch (Exception ex) {
                        log.error("getInvoiceSum:" + ex);
                }
                return list;
        }

        
        /**
         * Forwards to findLinesByDateDetail for page 1 with up to 500 rows. This method's
         * partnerId, doctypeId, byType and fla land, by position, in that method's doctypeId,
         * salesrepId, orgId and groupBy.
         */
        @Override
        public List findLinesByDateRange(int clientId, int asId,
                        int partnerId, Timestamp date, int byDay,
                        int doctypeId, int byType, boolean paid, int fla)
                        throws java.sql.SQLException {
                return findLinesByDateDetail(clientId,asId,partnerId,date,byDay,doctypeId,byType,paid,fla,1,500);
        }
        

        /**
         * Forwards to findLinesByCodeWide for page 1 with up to 500 rows, with the same positional
         * shift of partnerId, doctypeId, byType and fla.
         */
        @Override
        public List findLinesByCodeRange(int clientId, int asId,
                        int partnerId, String ddd, String eee, int byDay,
                        int doctypeId, int byType, boolean paid, int fla)
                        throws java.sql.SQLException {
                return findLinesByCodeWide(clientId,asId,partnerId,ddd,eee,byDay,doctypeId,byType,paid,fla,1,500);
        }
        

        /**
         * Same sales-amount summary as findLinesByStatusAndDate, except that the date window comes
         * from start and end strings through DateHelper.getRange. It applies only when byDay is
         * not -1 and ddd is non-null.
         */
        @Override
        public List findLinesByCodeWide(int clientId, int asId,
                        int doctypeId, String ddd, String eee, int byDay,
                        int salesrepId, int orgId, boolean paid, int groupBy
                        ,int pageNum,int recordNum)
                        throws java.sql.SQLException {
                List list = new java.util.ArrayList();
                String sql = null;
                String where = "where 1=1 ";
                boolean keyword = false;
                if (paid)
                        where += " and inv.ispaid='Y' ";
                boolean salesrepNeedQ = false;
                int i = 0;
                if (doctypeId != -1) {
                        where += " and doctype_id = " + doctypeId + " ";
                }
                if (byDay != -1 && ddd != null) {
                        String[] dateValue = new String[2];
                        dateValue = DateHelper.getRange(
                                        ddd, eee);
                        where += " and inv.created between '"
                                        + dateValue[0] + "' and '"
                                        + dateValue[1] + "'";
                }
                // Client and salesrep are bound in this order, which matches the numbering of the
                // map below.
                if (clientId != -1) {
                        keyword = true;
                        where = ((where == null) ? "where " : where + " and ")
                                        + " inv.client_id = ? ";
                }

                if (asId != -1) {
                        where += " and inv.as_id = " + asId + " ";
                }

                if (salesrepId != -1) {
                        salesrepNeedQ = true;
                        where = ((where == null) ? "where " : where + "and ")
                                        + " inv.salesrep_id = ? ";
                }
                if (orgId != -1) {
                        where += " and inv.org_id = " + orgId + " ";
                }
                try {

                        String MG = "salesrep_id";
                        if (groupBy == 1)
                                MG = "salesrep_id";
                        else if (groupBy == 2)
                                MG = "partner_id";
                        else if (groupBy == 3)
                                MG = "product_id";
                        else if (groupBy == 4)
                                MG = "org_id";

                        sql = "select " + MG + ",sum(grandtotal) totalamt from "
                                        + ModelCodes.modelCode35
                                        + " inv " + where + "group by " + MG
                                        + " order by totalamt desc";
                        // groupBy 3 switches to the line-level product sum
                        // qtyinvoiced*priceactual, as in findLinesByStatusAndDate.
                        if (groupBy == 3)
                                sql = "select pro.name,pro.pro_id,sum(qtyinvoiced*priceactual) totalamt from "
                                                + ModelCodes.modelCode49
                                                + " invline ,"
                                                + ModelCodes.modelCode35
                                                + " inv,"
                                                + ModelCodes.modelCode52
                                                + " pro "
                                                + where
                                                + " and inv.invoice_id=invline.invoice_id and invline.product_id=pro.pro_id"
                                                + " group by pro.pro_id order by totalamt desc";


                        Map map = new java.util.HashMap();
                        if (keyword)
                                map.put(new Integer(++i), new Integer(clientId));
                        if (salesrepNeedQ)
                                map.put(new Integer(++i), new Integer(salesrepId));
                        Object[] params = null;
                        if (map.size() == 0) {
                                params = new Object[1];
                                params[0] = null;
                        } else {
                                params = new Object[map.size()];
                                for (i = 0; i < params.length; i++)
                                        params[i] = map.get(new Integer(i + 1));
                        }
                        // Same paging rule: recordNum rows per page, with a negative page treated
                        // as page 1, and raw rows returned.
                        PageInfo pageInfo = QueryHelper.queryPageInfo(sql,
                                        params, recordNum, true);
                        List list2 = null;
                        int i_spb = pageNum;

                        if (i_spb >= 0) {
                                list2 = pageInfo.gotoPage(i_spb);
                        } else {
                                list2 = pageInfo.gotoPage(1);
                        }
                        list = list2;
                } catch (Exception ex) {
                        log.error("getInvoiceSum:" + ex);
                }
                return list;
        }
        
        /**
         * Forwards to findLinesByCodeFull for page 1 with up to 500 rows, with the same positional
         * shift of partnerId, doctypeId, byType and fla.
         */
        @Override
        public List findLinesByCodeNarrow(int clientId, int asId,
                        int partnerId, String ddd, String eee, int byDay,
                        int doctypeId, int byType, boolean paid, int fla)
                        throws java.sql.SQLException {
                return findLinesByCodeFull(clientId,asId,partnerId,ddd,eee,byDay,doctypeId,byType,paid,fla,1,500);
        }
        

        /**
         * Profit counterpart of findLinesByCodeWide. It sums the header grandprofit that
         * countReservedLines stores, grouped and ordered in the same way, with the date window
         * taken from two strings through DateHelper.getRange.
         */
        @Override
        public List findLinesByCodeFull(int clientId, int asId,
                        int doctypeId, String ddd, String eee, int byDay,
                        int salesrepId, int orgId, boolean paid, int groupBy,int pageNum,int recordNum)
                        throws java.sql.SQLException {
                List list = new java.util.ArrayList();
                String sql = null;
                String where = "where 1=1 ";
                boolean keyword = false;
                if (paid)
                        where += " and inv.ispaid='Y' ";
                boolean salesrepNeedQ = false;
                int i = 0;

                if (doctypeId != -1) {
                        where += " and doctype_id = " + doctypeId + " ";
                }
                if (byDay != -1 && ddd != null) {
                        String[] dateValue = new String[2];
                        dateValue = DateHelper.getRange(
                                        ddd, eee);
                        where += " and inv.created between '"
                                        + dateValue[0] + "' and '"
                                        + dateValue[1] + "'";
                }
                if (clientId != -1) {
                        keyword = true;
                        where = ((where == null) ? "where " : where + " and ")
                                        + " inv.client_id = ? ";
                }

                if (asId != -1) {
                        where += " and inv.as_id = " + asId + " ";
                }

                if (salesrepId != -1) {
                        salesrepNeedQ = true;
                        where = ((where == null) ? "where " : where + "and ")
                                        + " inv.salesrep_id = ? ";
                }
                if (orgId != -1) {
                        where += " and inv.org_id = " + orgId + " ";
                }
                try {

                        String MG = "salesrep_id";
                        if (groupBy == 1)
                                MG = "salesrep_id";
                        else if (groupBy == 2)
                                MG = "partner_id";
                        else if (groupBy == 3)
                                MG = "product_id";
                        else if (groupBy == 4)
                                MG = "org_id";

                        sql = "select " + MG + ",sum(grandprofit) totalamt from "
                                        + ModelCodes.modelCode35
                                        + " inv " + where + "group by " + MG
                                        + " order by totalamt desc";
                        // For products, profit is computed from the lines as
                        // qtyinvoiced*(priceactual - currentcostprice), joined to the cost table
                        // by product. Example: 4 units at 10.0 with a current cost of 7.5 give
                        // 10.0. Products without a cost row drop out of the join.
                        if (groupBy == 3)
                                sql = "select pro.name,pro.pro_id,sum(qtyinvoiced*(priceactual-cost.currentcostprice)) totalamt from "
                                                + ModelCodes.modelCode49
                                                + " invline ,"
                                                + ModelCodes.modelCode35
                                                + " inv,"
                                                + ModelCodes.modelCode52
                                                + " pro, "
                                                + ModelCodes.modelCode21
                                                + " cost "
                                                + where
                                                + " and cost.product_id=pro.pro_id and inv.invoice_id=invline.invoice_id and invline.product_id=pro.pro_id"
                                                + " group by pro.pro_id order by totalamt desc";


                        // Client first, then salesrep, matching the order of the where clause.
                        Map map = new java.util.HashMap();
                        if (keyword)
                                map.put(new Integer(++i), new Integer(clientId));
                        if (salesrepNeedQ)
                                map.put(new Integer(++i), new Integer(salesrepId));

                        Object[] params = null;
                        if (map.size() == 0) {
                                params = new Object[1];
                                params[0] = null;
                        } else {
                                params = new Object[map.size()];
                                for (i = 0; i < params.length; i++)
                                        params[i] = map.get(new Integer(i + 1));
                        }
                        PageInfo pageInfo = QueryHelper.queryPageInfo(sql,
                                        params, recordNum, true);
                        List list2 = null;
                        int i_spb = pageNum;
                        if (i_spb >= 0) {
                                list2 = pageInfo.gotoPage(i_spb);
                        } else {
                                list2 = pageInfo.gotoPage(1);
                        }
                        list = list2;
                } catch (Exception ex) {
                        // Failures are logged under the profit label and leave the empty list in
                        // place.
                        log.error("getInvoiceSumProfit:" + ex);
                }
                return list;
        }

        /**
         * Profit counterpart of findLinesByStatusAndDate. It takes the same period from
         * getPeriodRange(date, byDay) and sums grandprofit, or for groupBy 3 the line-level profit
         * against current cost.
         */
        @Override
        public List findLinesByDateDetail(int clientId, int asId,
                        int doctypeId, Timestamp date, int byDay,
                        int salesrepId, int orgId, boolean paid, int groupBy,int pageNum,int recordNum)
                        throws java.sql.SQLException {
                List list = new java.util.ArrayList();
                String sql = null;
                String where = "where 1=1 ";
                boolean keyword = false;
                if (paid)
                        where += " and inv.ispaid='Y' ";
                boolean salesrepNeedQ = false;
                int i = 0;

                if (doctypeId != -1) {
                        where += " and doctype_id = " + doctypeId + " ";
                }
                if (byDay != -1 && date != null) {
                        String[] dateValue = new String[2];
                        dateValue = DateHelper.getPeriodRange(
                                        date, byDay);
                        where += " and inv.created between '"
                                        + dateValue[0] + "' and '"
                                        + dateValue[1] + "'";
                }
                if (clientId != -1) {
                        keyword = true;
                        where = ((where == null) ? "where " : where + " and ")
                                        + " inv.client_id = ? ";
                }

                if (asId != -1) {
                        where += " and inv.as_id = " + asId + " ";
                }

                if (salesrepId != -1) {
                        salesrepNeedQ = true;
                        where = ((where == null) ? "where " : where + "and ")
                                        + " inv.salesrep_id = ? ";
                }
                if (orgId != -1) {
                        where += " and inv.org_id = " + orgId + " ";
                }
                try {

                        String MG = "salesrep_id";
                        if (groupBy == 1)
                                MG = "salesrep_id";
                        else if (groupBy == 2)
                                MG = "partner_id";
                        else if (groupBy == 3)
                                MG = "product_id";
                        else if (groupBy == 4)
                                MG = "org_id";

                        sql = "select " + MG + ",sum(grandprofit) totalamt from "
                                        + ModelCodes.modelCode35
                                        + " inv " + where + "group by " + MG
                                        + " order by totalamt desc";
                        // Product grouping recomputes profit from lines and current cost instead
                        // of reading the stored header value.
                        if (groupBy == 3)
                                sql = "select pro.name,pro.pro_id,sum(qtyinvoiced*(priceactual-cost.currentcostprice)) totalamt from "
                                                + ModelCodes.modelCode49
                                                + " invline ,"
                                                + ModelCodes.modelCode35
                                                + " inv,"
                                                + ModelCodes.modelCode52
                                                + " pro, "
                                                + ModelCodes.modelCode21
                                                + " cost "
                                                + where
                                                + " and cost.product_id=pro.pro_id and inv.invoice_id=invline.invoice_id and invline.product_id=pro.pro_id"
                                                + " group by pro.pro_id order by totalamt desc";

                        // Same binding and paging as the other summaries: client, then salesrep;
                        // page size recordNum; a negative page means page 1.
                        Map map = new java.util.HashMap();
                        if (keyword)
                                map.put(new Integer(++i), new Integer(clientId));
                        if (salesrepNeedQ)
                                map.put(new Integer(++i), new Integer(salesrepId));

                        Object[] params = null;
                        if (map.size() == 0) {
                                params = new Object[1];
                                params[0] = null;
                        } else {
                                params = new Object[map.size()];
                                for (i = 0; i < params.length; i++)
                                        params[i] = map.get(new Integer(i + 1));
                        }
                        PageInfo pageInfo = QueryHelper.queryPageInfo(sql,
                                        params, recordNum, true);
                        List list2 = null;
                        int i_spb = pageNum;
                        if (i_spb >= 0) {
                                list2 = pageInfo.gotoPage(i_spb);
                        } else {
                                list2 = pageInfo.gotoPage(1);
                        }
                        list = list2;
                } catch (Exception ex) {
                        log.error("getInvoiceSumProfit:" + ex);
                }
                return list;
        }
        
        
        /**
         * Parses the date string in the same way as findLinesByName, then forwards to
         * findLinesByDateRange, so the result is the profit summary.
         */
        @Override
        public List findLinesByDescription(int clientId, int asId,
                        int partnerId, String date, int byDay,
                        int doctypeId, int byType, boolean paid, int fla)
                        throws java.sql.SQLException {
                // literal date format: "2000-06-26"
                Timestamp v_date = null;
                String literal = null;
                if (date != null)
                        date = date.replaceAll("/", "-");
                if ((date != null) && !date.equals("")) {
                        if (date.length() <= 10)
                                date = date + " 00:00:00.0";
                        v_date = Timestamp.valueOf(date);
                }
                return findLinesByDateRange(clientId,
                                asId, partnerId, v_date, byDay,
                                doctypeId, byType, paid, fla);
        }

        /**
         * Counts one client's partners in the given accounting schema. isCustomerOrVendor 0 counts
         * customers, 1 counts vendors, and any other value counts all of them. The ids are written
         * into the SQL text.
         */
        @Override
        public int countPartners(int clientId, int asId,
                        int isCustomerOrVendor) throws SQLException {
                String Sql = "select count(partner_id) num from "
                                + ModelCodes.modelCode46 + " where client_id="
                                + clientId + " and as_id=" + asId;
                if (isCustomerOrVendor == 0) {
                        Sql += " and iscustomer='Y'";
                } else if (isCustomerOrVendor == 1) {
                        Sql += " and isvendor='Y'";
                }

                return QueryHelper.queryInt(Sql, "num");
        }

        /**
         * Copies an invoice with copyLines false. Through copyInvoiceLineDetail, doctype 0 lines
         * still keep their quantity, doctype 1 lines get quantity 0, and other doctypes leave it
         * unset.
         */
        @Override
        public int copyInvoice(int invoiceId, int userId,
                        int clientId, Integer asId) throws SQLException {
                return this.copyInvoice(invoiceId, userId, new Integer(
                                clientId), asId, false);
        }

        /*
         * 将向量中其余发票合并到第一张发票，合并成功后删除被合并的发票
         */
        @Override
        public int mergeInvoices(Vector vector, int userId,
                        int clientId, Integer asId) throws SQLException {
                int temp = 0;

                int reciveId = 0;
                // An empty vector returns 0 without merging anything.
                if (vector.size() > 0) {
                        reciveId = Integer.parseInt((String) vector
                                        .elementAt(0));
                }

                // Every later id is merged into the first one with copyLines true. A source is
                // deleted only when its merge copied lines (a count above 0), so a merge that
                // fails leaves the source in place.
                for (int i = 1; i < vector.size(); i++) {
                        int i_purotrderid = Integer.parseInt((String) vector
                                        .elementAt(i));
                        temp = this.mergeInvoice(reciveId, i_purotrderid,
                                        userId, new Integer(clientId),
                                        asId, true);
                        if (temp > 0)
                                this.deleteInvoice(i_purotrderid, new Integer(
                                                clientId));
                }
                // Returns the target id even when none of the merges succeeded.
                return reciveId;
        }

        /**
         * Deletes an invoice header and, only if the header was deleted, that invoice's lines,
         * both matched by client and id. It returns the line delete's count when the header went,
         * otherwise 0. Failures are wrapped in SQLException.
         */
        public int deleteInvoice(int orderId, Integer clientId)
                        throws SQLException {
                int dg = 0;
                try {

                        String sql = "delete from "
                                        + ModelCodes.modelCode35
                                        + " where  client_id=? and invoice_id = ?";
                        Object[] params = new Object[2];
                        params[0] = clientId;
                        params[1] = new Integer(orderId);
                        dg = DbFactory.updateWithParams(sql, params);

                        if (dg > 0) {
                                dg = DbFactory
                                                .updateWithParams(
                                                                "delete from "
                                                                                + ModelCodes.modelCode49
                                                                                + " where  client_id=? and invoice_id = ?",
                                                                params);
                        }

                } catch (Exception ex) {
                        throw new SQLException("deleteInvoice:" + ex);
                }
                return dg;
        }

        /*
         * 由第一张出入库单生成发票，再把其余出入库单的明细追加到该发票
         */
        @Override
        public int createInvoiceFromInouts(Vector vector, int userId,
                        int clientId, Integer asId)
                        throws SQLException {
                int temp = 0;

                int reciveId = 0;
                // The first element is the id of the in/out document that seeds the new invoice;
                // temp becomes the new invoice id, or 0.
                if (vector.size() > 0) {
                        reciveId = Integer.parseInt((String) vector
                                        .elementAt(0));

                        temp = this.createInvoiceFromInout(reciveId, userId,
                                        new Integer(clientId), asId, true);
                }

                // The remaining documents are appended only when the invoice was created.
                // appendInoutLines' client and partner checks can skip a document without any
                // error.
                if (temp > 0) {
                        for (int i = 1; i < vector.size(); i++) {
                                int i_purotrderid = Integer
                                                .parseInt((String) vector
                                                                .elementAt(i));
                                this.appendInoutLines(temp, i_purotrderid,
                                                userId, new Integer(clientId),
                                                asId, true);

                        }
                }
                // Returns the new invoice id, or 0 when the vector was empty or creation failed.
                return temp;
        }

        /**
         * Returns all lines of an invoice for one client through the line executor. Exceptions are
         * discarded and give an empty list. mergeInvoice and copyInvoiceDetail cast the elements
         * to InvoicelineObj.
         */
        @Override
        public List findLinesByClient(int orderId, Integer clientId)
                        throws SQLException {
                List list = new java.util.ArrayList();
                try {
                        SqlExecutor sqlExecutor = CacheLoaders
                                        .invoicelineCache();
                        list = (List) sqlExecutor.listWithArgs(sqlExecutor
                                        .selectColumnsSql()
                                        + " where invoice_id=? and client_id=?",
                                        new Object[] { new Integer(orderId),
                                                        clientId });

                } catch (Exception ex) {
                }
                return list;
        }

        /**
         * Adds copies of a source invoice's lines to a target invoice. Both must exist, the target
         * must belong to the client, and both must share the same non-null partner. The target
         * header is updated first. Lines are copied in one batch only if that update changed a
         * row. Returns the number of batch results, otherwise 0. The source is left unchanged;
         * mergeInvoices deletes it.
         */
        @Override
        public int mergeInvoice(int toInvoiceId, int fromInvoiceId,
                        int userId, Integer clientId, Integer asId,
                        boolean copyLines) throws SQLException {

                int[] temp = null;
                InvoiceObj orderInfo = (InvoiceObj) this.getInvoice(toInvoiceId);
                if (orderInfo == null) {
                        return 0;
                }
                if (!clientId.equals(orderInfo.getClientId()))
                        return 0;

                InvoiceObj fromOrderInfo = (InvoiceObj) this
                                .getInvoice(fromInvoiceId);
                if (fromOrderInfo == null) {
                        return 0;
                }
                if (fromOrderInfo.getPartnerId() == null
                                || !fromOrderInfo.getPartnerId().equals(
                                                orderInfo.getPartnerId())) {
                        return 0;
                }

                List lines = this.findLinesByClient(fromInvoiceId, clientId);

                SqlExecutor invoiceExecutor = CacheLoaders.invoiceCache();
                SqlExecutor orderlineExecutor = CacheLoaders
                                .invoicelineCache();

                InvoiceObj bean = new InvoiceObj();
                InvoicelineObj oldbean = new InvoicelineObj();
                List list = new java.util.ArrayList();
                String sqlValue = orderlineExecutor.getTable();
                int doctypeId = orderInfo.getDoctypeId();

                // An empty createfrom starts as ",", so appending id 12 gives ",12," and then 15
                // gives ",12,15,". searchBatchLines and insertInvoiceline match this framed form
                // with '%,id,%'.
                String createfrom = orderInfo.getCreatefrom();
                if (createfrom == null || createfrom.equals(""))
                        createfrom = ",";
                int i_temp2 = 0;

                // When the source has no order id, the header is not updated, i_temp2 stays 0, no
                // lines are copied and 0 is returned.
                if (fromOrderInfo.getOrderId() != null) {
                        orderInfo.setCreatefrom(createfrom
                                        + fromOrderInfo.getOrderId() + ",");
                        orderInfo.setGenerateto("Y");

                        // The target's description is replaced by the source's description, a
                        // colon and the merge marker, or by the marker alone when the source has
                        // no description.
                        String v_des = fromOrderInfo.getDescription();
                        if (v_des == null || v_des.length() <= 0)
                                v_des = "";
                        else
                                v_des = v_des + ":";

                        orderInfo.setDescription(v_des + "合并发票");
                        i_temp2 = invoiceExecutor.updateRecord(orderInfo);
                }
                if (i_temp2 > 0) {
                        for (int i = 0; i < lines.size(); i++) {
                                // Each copied line gets an id from ValueCache for the line table
                                // and the target's invoice id. The target's doctypeId decides the
                                // quantity sign in copyInvoiceLine.
                                list.add(this.copyInvoiceLine(
                                                (InvoicelineObj) lines.get(i),
                                                ValueCache.getIntC(sqlValue),
                                                new Integer(toInvoiceId),
                                                doctypeId, copyLines));
                        }
                        // After all ids are taken, the ValueCache entry for the line table is
                        // cleared, before the batch runs.
                        ValueCache.clearValue(sqlValue);

                        temp = orderlineExecutor.executeBatchList(list);
                }

                // A null batch result means no lines were copied and is reported as 0.
                if (temp == null) {
                        return 0;
                } else
                        return temp.length;
        }

        /**
         * Forwards to copyInvoiceDetail with copyMinusLines false, so amounts and the grand total
         * keep their sign.
         */
        @Override
        public int copyInvoice(int invoiceId, int userId,
                        Integer clientId, Integer asId, boolean copyLines)
                        throws SQLException {
                return copyInvoiceDetail(invoiceId, userId, clientId,
                                asId, copyLines, false);
        }

        /**
         * Creates a new invoice header from an existing one and copies its lines. The source must
         * exist and belong to the client. The header takes the source's schema, org, doctype,
         * order, issotrx and partner, receives a fresh document number and is stamped with the
         * user and time. Returns the new invoice id, or 0.
         */
        @Override
        public int copyInvoiceDetail(int invoiceId, int userId,
                        Integer clientId, Integer asId, boolean copyLines,
                        boolean copyMinusLines) throws SQLException {
                InvoiceObj orderInfo = (InvoiceObj) this.getInvoice(invoiceId);
                if (orderInfo == null) {
                        return 0;
                }

                if (!clientId.equals(orderInfo.getClientId()))
                        return 0;

                List lines = this.findLinesByClient(invoiceId, clientId);

                SqlExecutor invoiceExecutor = CacheLoaders.invoiceCache();
                SqlExecutor orderlineExecutor = CacheLoaders
                                .invoicelineCache();

                InvoiceObj bean = new InvoiceObj();
                InvoicelineObj oldbean = new InvoicelineObj();
                List list = new java.util.ArrayList();

                int doctypeId = orderInfo.getDoctypeId();

                // The id set here comes from getNextId. The value returned by insertReturningId is
                // the one used as the new id for the lines.
                bean.setInvoiceId(invoiceExecutor.getNextId());
                bean.setClientId(clientId);
                bean.setAsId(orderInfo.getAsId());
                bean.setOrgId(orderInfo.getOrgId());
                bean.setDoctypeId(orderInfo.getDoctypeId());
                bean.setCreatedby(new Integer(userId));
                bean.setCreated(TextUtils.now());
                bean.setOrderId(orderInfo.getOrderId());
                bean.setIsactive("Y");
                String v_issotrx = orderInfo.getIssotrx();
                bean.setIssotrx(v_issotrx);
                // The document number is keyed by the "invoice" prefix, the doctype, issotrx and
                // the asId argument. The header itself copies the source's asId.
                bean.setDocumentno(DocNoGenerator.getDocumentNo("invoice",
                                doctypeId, v_issotrx, asId));
                bean.setPartnerId(orderInfo.getPartnerId());

                float v_temp = 0;
                // A reversal stores the negated total and a description naming the source id. A
                // plain copy keeps the total and prefixes the source's description.
                if (copyMinusLines) {
                        // In the reversal branch the total is unboxed, so a null grandtotal raises
                        // NullPointerException.
                        v_temp = -1 * orderInfo.getGrandtotal();
                        bean.setGrandtotal(new Float(v_temp));
                        bean.setDescription("红冲:" + invoiceId);
                } else {
                        bean.setGrandtotal(orderInfo.getGrandtotal());
                        bean.setDescription("复制:" + orderInfo.getDescription());
                }

                int i_temp2 = (int) invoiceExecutor.insertReturningId(bean);

                String sqlValue = orderlineExecutor.getTable();

                // Lines are copied only when the header insert returned a positive id. The batch's
                // result is not checked, and the header id is returned either way.
                if (i_temp2 > 0) {
                        for (int i = 0; i < lines.size(); i++) {
                                // Each line gets an id from ValueCache for the line table and the
                                // new invoice id. copyMinusLines decides whether amounts and
                                // quantities are negated.
                                list.add(this.copyInvoiceLineDetail(
                                                (InvoicelineObj) lines.get(i),
                                                ValueCache.getIntC(sqlValue),
                                                new Integer(i_temp2),
                                                doctypeId, copyLines,
                                                copyMinusLines));
                        }
                        ValueCache.clearValue(sqlValue);

                        orderlineExecutor.executeBatchList(list);
                }

                return i_temp2;
        }

        /**
         * Forwards with copyMinusLines false, so the copy keeps the source's sign rules.
         */
        @Override
        public InvoicelineObj copyInvoiceLine(InvoicelineObj fromBean,
                        Integer orderlines_id, Integer orderId, int doctypeId,
                        boolean copyLines) throws SQLException {
                return copyInvoiceLineDetail(fromBean, orderlines_id, orderId,
                                doctypeId, copyLines, false);
        }

        /**
         * Builds an unsaved copy of one invoice line for another invoice, using the given line id
         * and createdby 0. Prices, line number, product, unit and order/inout links are copied
         * unchanged. linenetamt is qty*price, negated for a reversal, and chargeamt is 0.
         * Quantity: a reversal takes -qty; doctype 0 keeps qty whatever copyLines says; doctype 1
         * takes |qty| with copyLines and 0 without it. Any other doctype without reversal leaves
         * quantity unset.
         */
        public InvoicelineObj copyInvoiceLineDetail(InvoicelineObj fromBean,
                        Integer orderlines_id, Integer orderId, int doctypeId,
                        boolean copyLines, boolean copyMinusLines)
                        throws SQLException {
                InvoicelineObj newbean = new InvoicelineObj();
                newbean.setInvoicelineId(orderlines_id);
                newbean.setClientId(fromBean.getClientId());
                newbean.setAsId(fromBean.getAsId());
                newbean.setOrgId(fromBean.getOrgId());
                newbean.setIsactive(fromBean.getIsactive());
                newbean.setCreatedby(new Integer(0));
                newbean.setCreated(TextUtils.now());

                newbean.setProductId(fromBean.getProductId());
                newbean.setUoid(fromBean.getUoid());
                newbean.setLine(fromBean.getLine());

                newbean.setInvoiceId(orderId);
                newbean.setOrderlineId(fromBean.getOrderlineId());
                newbean.setInoutlineId(fromBean.getInoutlineId());

                newbean.setDescription(fromBean.getDescription());

                newbean.setPriceactual(fromBean.getPriceactual());
                newbean.setPricelist(fromBean.getPricelist());
                newbean.setPricelimit(fromBean.getPricelimit());

                float vamt = 0;
                // A null quantity or price throws on unboxing; the exception is caught and the
                // amount stays 0. Example: qty 3 at price 4.0 gives 12.0, or -12.0 for a reversal.
                try {
                        vamt = fromBean.getQtyinvoiced()
                                        * fromBean.getPriceactual();
                } catch (Exception ex) {

                }
                if (copyMinusLines)
                        vamt = vamt * -1;

                newbean.setLinenetamt(new Float(vamt));
                newbean.setChargeamt(new Float(0));

                float v_qty = 0;
                if (copyLines)
                        v_qty = fromBean.getQtyinvoiced();
                // For a reversal this is the negated source quantity; a null quantity throws here
                // and is not caught. Otherwise it is the absolute value of v_qty, which is 0 when
                // copyLines is false. Example: a source of -2 copied into doctype 1 with copyLines
                // gives 2.
                float v_Minus = 0;
                if (copyMinusLines)
                        v_Minus = fromBean.getQtyinvoiced() * -1;
                else
                        v_Minus = Math.abs(v_qty);

                if (doctypeId == 0 && !copyMinusLines) {
                        v_qty = fromBean.getQtyinvoiced();
                        newbean.setQtyinvoiced(new Float(v_qty));
                } else if (doctypeId == 1 && !copyMinusLines) {
                        newbean.setQtyinvoiced(new Float(v_Minus));
                } else {
                        if (copyMinusLines)
                                newbean.setQtyinvoiced(new Float(v_Minus));
                }
                return newbean;
        }

        /**
         * Appends copies of an in/out document's lines to an existing invoice. The document must
         * exist and belong to the client, and the invoice must exist and share its non-null
         * partner. The document's order id is appended to createfrom and generateto is set to 'Y'.
         * Lines are copied in one batch only if that header update changed a row. Returns
         * invoiceId once the checks pass, even when no line is copied; a failed check returns 0.
         */
        @Override
        public int appendInoutLines(int invoiceId, int inoutId,
                        int userId, Integer clientId, Integer asId,
                        boolean copyLines) throws SQLException {

                InoutService inoutDao = com.taltelin.mrpt.cache3.ServiceFactory
                                .createInoutService();
                InoutObj inoutInfo = (InoutObj) inoutDao
                                .loadInoutById(inoutId);
                if (inoutInfo == null) {
                        return 0;
                }
                if (!clientId.equals(inoutInfo.getClientId()))
                        return 0;
                // The in/out lines are read before the invoice checks, so they are fetched even
                // when the method then returns 0.
                List lines = inoutDao.getInoutLines(inoutId,
                                clientId);

                InvoiceObj orderInfo = (InvoiceObj) this.getInvoice(invoiceId);
                if (orderInfo == null) {
                        return 0;
                }
                if (orderInfo.getPartnerId() == null
                                || !orderInfo.getPartnerId().equals(
                                                inoutInfo.getPartnerId())) {
                        return 0;
                }

                SqlExecutor invoiceExecutor = CacheLoaders.invoiceCache();
                SqlExecutor orderlineExecutor = CacheLoaders
                                .invoicelineCache();

                InvoiceObj bean = new InvoiceObj();
                InvoicelineObj oldbean = new InvoicelineObj();
                List list = new java.util.ArrayList();

                int i_temp2 = 0;
                String createfrom = orderInfo.getCreatefrom();
                if (createfrom == null || createfrom.equals(""))
                        createfrom = ",";
                // When the document has no order id, the header is not updated and no lines are
                // copied.
                if (inoutInfo.getOrderId() != null) {
                        orderInfo.setCreatefrom(createfrom
                                        + inoutInfo.getOrderId() + ",");
                        orderInfo.setGenerateto("Y");
                        i_temp2 = invoiceExecutor.updateRecord(orderInfo);
                }

                String sqlValue = orderlineExecutor.getTable();
                // Quantity signs follow the invoice's doctype, not the in/out document's.
                int doctypeId = orderInfo.getDoctypeId();

                if (i_temp2 > 0) {
                        for (int i = 0; i < lines.size(); i++) {
                                list
                                                .add(this
                                                                .copyInoutLine(
                                                                                (InoutLineObj) lines
                                                                                                .get(i),
                                                                                ValueCache
                                                                                                .getIntC(sqlValue),
                                                                                new Integer(
                                                                                                invoiceId),
                                                                                doctypeId,
                                                                                copyLines));
                        }
                        // The ValueCache entry for the line table is cleared after the ids are
                        // taken, before the batch runs, as in the other copy methods.
                        ValueCache.clearValue(sqlValue);
                        orderlineExecutor.executeBatchList(list);
                }

                return invoiceId;
        }

        /**
         * Creates a new invoice from a stock in/out document. The header takes client, schema,
         * org, doctype, order, partner and grandtotal from the document and gets a new document
         * number. Each document line is copied through copyInoutLine under the new invoice id.
         * Returns the new id, or 0 when the document is missing or belongs to another client.
         */
        @Override
        public int createInvoiceFromInout(int inoutId, int userId,
                        Integer clientId, Integer asId, boolean copyLines)
                        throws SQLException {
                InoutService inoutDao = com.taltelin.mrpt.cache3.ServiceFactory
                                .createInoutService();
                InoutObj inoutInfo = (InoutObj) inoutDao
                                .loadInoutById(inoutId);
                if (inoutInfo == null) {
                        return 0;
                }

                if (!clientId.equals(inoutInfo.getClientId()))
                        return 0;
                List lines = inoutDao.getInoutLines(inoutId,
                                clientId);

                SqlExecutor invoiceExecutor = CacheLoaders.invoiceCache();
                SqlExecutor orderlineExecutor = CacheLoaders
                                .invoicelineCache();

                InvoiceObj bean = new InvoiceObj();
                InvoicelineObj oldbean = new InvoicelineObj();
                List list = new java.util.ArrayList();

                int doctypeId = inoutInfo.getDoctypeId();
                bean.setInvoiceId(invoiceExecutor.getNextId());
                bean.setClientId(clientId);
                bean.setAsId(inoutInfo.getAsId());
                bean.setOrgId(inoutInfo.getOrgId());
                bean.setDoctypeId(inoutInfo.getDoctypeId());
                bean.setCreatedby(new Integer(userId));
                bean.setCreated(TextUtils.now());
                bean.setOrderId(inoutInfo.getOrderId());
                bean.setIsactive("Y");
                // issotrx is fixed at "1" for both the document number and the header; it is not
                // read from the document.
                String v_issotrx = "1";
                bean.setIssotrx(v_issotrx);
                bean.setDocumentno(DocNoGenerator.getDocumentNo("invoice",
                                doctypeId, v_issotrx, asId));
                bean.setPartnerId(inoutInfo.getPartnerId());

                bean.setGrandtotal(inoutInfo.getGrandtotal());

                int i_temp2 = (int) invoiceExecutor.insertReturningId(bean);

                String sqlValue = orderlineExecutor.getTable();
                // Lines are inserted only after the header insert returned a positive id. The
                // batch's result is not checked.
                if (i_temp2 > 0) {
                        for (int i = 0; i < lines.size(); i++) {
                                list
                                                .add(this
                                                                .copyInoutLine(
                                                                                (InoutLineObj) lines
                                                                                                .get(i),
                                                                                ValueCache
                                                                                                .getIntC(sqlValue),
                                                                                new Integer(
                                                                                                i_temp2),
                                                                                doctypeId,
                                                                                copyLines));

                        }
                        ValueCache.clearValue(sqlValue);

                        orderlineExecutor.executeBatchList(list);
                }

                return i_temp2;
        }

        /**
         * Builds an unsaved invoice line from an in/out line, using the given id and invoice id
         * and createdby 0. The unit comes from getUomId, and the list and limit prices are both
         * set to the actual price. Order and inout line links are copied, so the invoice line
         * points back to its sources.
         */
        @Override
        public InvoicelineObj copyInoutLine(InoutLineObj fromBean,
                        Integer orderlines_id, Integer toOrderId, int doctypeId,
                        boolean copyLines) throws SQLException {

                InvoicelineObj newbean = new InvoicelineObj();
                newbean.setInvoicelineId(orderlines_id);
                newbean.setClientId(fromBean.getClientId());
                newbean.setAsId(fromBean.getAsId());
                newbean.setOrgId(fromBean.getOrgId());
                newbean.setIsactive(fromBean.getIsactive());
                newbean.setCreatedby(new Integer(0));
                newbean.setCreated(TextUtils.now());

                newbean.setProductId(fromBean.getProductId());
                newbean.setUoid(fromBean.getUomId());
                newbean.setLine(fromBean.getLine());

                newbean.setInvoiceId(toOrderId);
                newbean.setOrderlineId(fromBean.getOrderlineId());
                newbean.setInoutlineId(fromBean.getInoutlineId());

                newbean.setDescription(fromBean.getDescription());

                newbean.setPriceactual(fromBean.getPriceactual());
                newbean.setPricelist(fromBean.getPriceactual());
                newbean.setPricelimit(fromBean.getPriceactual());

                // linenetamt is movementqty*price and is not sign-adjusted for the doctype. If
                // either value is null, the unboxing exception is caught and the amount stays 0.
                float vamt = 0;
                try {
                        vamt = fromBean.getMovementqty()
                                        * fromBean.getPriceactual();
                } catch (Exception ex) {

                }
                newbean.setLinenetamt(new Float(vamt));
                newbean.setChargeamt(new Float(0));


                // Quantity is |movementqty| with copyLines, otherwise 0. It is then negated for
                // doctype 0, kept positive for doctype 1 and left unset for other doctypes.
                // Example: movementqty -5 gives -5 for doctype 0 and 5 for doctype 1.
                float v_qty = 0;
                if (copyLines)
                        v_qty = fromBean.getMovementqty();
                float v_Minus = Math.abs(v_qty);

                if (doctypeId == 0) {
                        newbean.setQtyinvoiced(new Float(v_Minus * -1));
                } else if (doctypeId == 1) {
                        newbean.setQtyinvoiced(new Float(v_Minus));
                }

                return newbean;
        }

        /**
         * Pages through invoice lines joined to their header and product. It returns raw rows with
         * the line columns, the product name, and the header's partner, order, invoice id,
         * document number and doctype. The filters match searchInvoiceLines but carry the inv.
         * prefix; search and status columns stay unprefixed. Errors are logged and give an empty
         * list.
         */
        @Override
        public List findLinesWithFilters(int clientId, int asId,
                        int doctypeId, String startDate, String endDate,
                        int orgId, int salesrepId, String searchField,
                        String keywordValue, String sortField, String sortType,
                        int varify, int page, int recordNum) throws SQLException {
                List list = new java.util.ArrayList();
                String sql = null;
                String condition = " where inv.isactive='Y' ";
                boolean searchStatus = false;
                boolean searchLikeStatus = false;
                boolean keyword = false;
                int i = 0;

                try {

                        // The date window comes from DateHelper.getRange, and a failure there
                        // drops the date filter without an error.
                        if (startDate != null) {
                                String[] dateValue = new String[2];
                                dateValue = DateHelper.getRange(
                                                startDate, endDate);
                                if (dateValue[0] != null
                                                && !dateValue[0].equals("")) {

                                        condition = condition
                                                        + " and inv.created between '"
                                                        + dateValue[0]
                                                        + "' and '"
                                                        + dateValue[1] + "' ";
                                }
                        }

                } catch (Exception ex) {
                }

                // The client placeholder comes first in the SQL and is therefore bound as
                // parameter 1 below.
                if (clientId != -1) {
                        keyword = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + " inv.client_id = ? ";
                }

                if (asId != -1) {
                        condition = condition + " and inv.as_id = " + asId
                                        + " ";
                }

                if (orgId != -1) {
                        condition = condition + " and inv.org_id = " + orgId
                                        + " ";
                }

                if (salesrepId != -1) {
                        condition = condition + " and inv.salesrep_id = "
                                        + salesrepId + " ";
                }

                if (doctypeId != -1) {
                        condition = condition + " and inv.doctype_id = "
                                        + doctypeId + " ";
                }

                if (searchField == null) {
                        searchField = "";
                }

                if (searchField.equals("documentno")
                                || searchField.equals("partner_id")) {
                        searchStatus = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + searchField + " = ? ";
                } else if (searchField.equals("keyword")
                                || searchField.equals("title")) {
                        searchStatus = true;
                        searchLikeStatus = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + searchField + " like ? ";
                }

                if (varify != 0) {
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        if (varify == 1)
                                condition = condition + "status = 1 ";
                        else if (varify == 2)
                                condition = condition + "status = 2 ";
                        else if (varify == 4)
                                condition = condition + "status = 2 ";
                        else if (varify == 3)
                                condition = condition + "status = 3 ";
                        else if (varify == -1)
                                condition = condition + "status < 0 ";
                        else if (varify == 5)
                                condition = condition + "status > 0 ";
                }

                try {

                        // The join conditions follow the filter condition. Because the condition
                        // always ends in a space, the appended "and" stays a separate word.
                        sql = "select invline.*,pro.name,inv.partner_id,inv.order_id,inv.invoice_id,inv.documentno,inv.doctype_id from "
                                        + ModelCodes.modelCode35
                                        + " inv ,"
                                        + ModelCodes.modelCode49
                                        + " invline,"
                                        + ModelCodes.modelCode52
                                        + " pro"
                                        + condition
                                        + "and inv.invoice_id=invline.invoice_id and  invline.product_id=pro.pro_id"
                                        + " order by " + sortField + " "
                                        + sortType;

                        Map map = new java.util.HashMap();

                        // The client id, then the search value, are bound in the order their
                        // placeholders appear.
                        if (keyword)
                                map.put(new Integer(++i), new Integer(clientId));

                        if (searchStatus && !searchLikeStatus)
                                map.put(new Integer(++i), keywordValue);
                        else if (searchStatus && searchLikeStatus)
                                map.put(new Integer(++i), "%" + keywordValue + "%");

                        Object[] params = null;

                        if (map.size() == 0) {
                                params = new Object[1];
                                params[0] = null;
                        } else {
                                params = new Object[map.size()];

                                for (i = 0; i < params.length; i++) {
                                        params[i] = map.get(new Integer(i + 1));
                                }
                        }

                        // A negative page means page 1. Rows are returned as PageInfo produces
                        // them, not as beans.
                        PageInfo pageInfo = QueryHelper.queryPageInfo(sql,
                                        params, recordNum, true);
                        List list2 = null;

                        if (page >= 0) {
                                list2 = pageInfo.gotoPage(page);
                        } else {
                                list2 = pageInfo.gotoPage(1);
                        }

                        list = list2;
                } catch (Exception ex) {
                        log.error("listInvoiceline:" + ex);
                }

                return list;
        }

        /**
         * Counts the invoice lines that findLinesWithFilters would page through, using the same
         * join and filters; it inserts nothing. Errors are logged and the count stays 0.
         */
        @Override
        public int insertShipmentLine(int clientId, int asId,
                        int doctypeId, String startDate, String endDate,
                        int orgId, int salesrepId, String searchField,
                        String keywordValue, int verify) throws SQLException {
                int num = 0;
                String sql = null;
                String condition = " where inv.isactive='Y' ";
                boolean searchStatus = false;
                boolean searchLikeStatus = false;
                boolean conditionStatus = false;
                int i = 0;

                try {
                        if (startDate != null) {
                                String[] dateValue = new String[2];
                                dateValue = DateHelper.getRange(startDate,
                                                endDate);
                                if (dateValue[0] != null
                                                && !dateValue[0].equals("")) {
                                        condition = condition
                                                        + " and inv.created between '"
                                                        + dateValue[0]
                                                        + "' and '"
                                                        + dateValue[1] + "' ";
                                }
                        }
                } catch (Exception ex) {
                }

                if (clientId != -1) {
                        conditionStatus = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + " inv.client_id = ? ";
                }

                if (asId != -1) {
                        condition = condition + " and inv.as_id = " + asId
                                        + " ";
                }

                if (orgId != -1) {
                        condition = condition + " and inv.org_id = " + orgId
                                        + " ";
                }

                if (salesrepId != -1) {
                        condition = condition + " and inv.salesrep_id = "
                                        + salesrepId + " ";
                }

                if (doctypeId != -1) {
                        condition = condition + " and inv.doctype_id = "
                                        + doctypeId + " ";
                }

                if (searchField == null) {
                        searchField = "";
                }

                if (searchField.equals("documentno")
                                || searchField.equals("partner_id")) {
                        searchStatus = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + searchField + " = ? ";
                } else if (searchField.equals("keyword")
                                || searchField.equals("title")) {
                        searchStatus = true;
                        searchLikeStatus = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + searchField + " like ? ";
                }

                if (verify != 0) {
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        if (verify == 1)
                                condition = condition + "status = 1 ";
                        else if (verify == 2)
                                condition = condition + "status = 2 ";
                        else if (verify == 4)
                                condition = condition + "status = 2 ";
                        else if (verify == 3)
                                condition = condition + "status = 3 ";
                        else if (verify == -1)
                                condition = condition + "status < 0 ";
                        else if (verify == 5)
                                condition = condition + "status > 0 ";
                }

                try {

                        // Counts invoiceline_id over the header-line-product join, so lines
                        // without a matching product are not counted.
                        sql = "select count(invline.invoiceline_id) num from "
                                        + ModelCodes.modelCode35
                                        + " inv ,"
                                        + ModelCodes.modelCode49
                                        + " invline,"
                                        + ModelCodes.modelCode52
                                        + " pro"
                                        + condition
                                        + "and inv.invoice_id=invline.invoice_id and  invline.product_id=pro.pro_id ";

                        Map map = new java.util.HashMap();

                        // conditionStatus marks the client placeholder, which is bound first, and
                        // the search value follows.
                        if (conditionStatus)
                                map.put(new Integer(++i), new Integer(clientId));

                        if (searchStatus && !searchLikeStatus)
                                map.put(new Integer(++i), keywordValue);
                        else if (searchStatus && searchLikeStatus)
                                map.put(new Integer(++i), "%" + keywordValue + "%");

                        Object[] params = null;

                        if (map.size() == 0) {
                                params = new Object[1];
                                params[0] = null;
                        } else {
                                params = new Object[map.size()];

                                for (i = 0; i < params.length; i++) {
                                        params[i] = map.get(new Integer(i + 1));

                                }
                        }

                        num = QueryHelper.queryInt(sql, params, "num");

                } catch (Exception ex) {
                        log.error("countInvoiceline:" + ex);
                }

                return num;

        }

        /**
         * Counts invoice headers with searchInvoiceLines' filters, using unprefixed column names
         * on the header table alone. Errors are logged and the count stays 0.
         */
        @Override
        public int insertShipmentLineChecked(int clientId, int asId,
                        int doctypeId, String startDate, String endDate,
                        int orgId, int salesrepId, String searchField,
                        String keywordValue, int verify) throws SQLException {
                int num = 0;
                String sql = null;
                String condition = " where isactive='Y' ";
                boolean searchStatus = false;
                boolean searchLikeStatus = false;
                boolean conditionStatus = false;
                int i = 0;

                try {
                        if (startDate != null) {
                                String[] dateValue = new String[2];
                                dateValue = DateHelper.getRange(startDate,
                                                endDate);
                                if (dateValue[0] != null
                                                && !dateValue[0].equals("")) {
                                        condition = condition
                                                        + " and created between '"
                                                        + dateValue[0]
                                                        + "' and '"
                                                        + dateValue[1] + "' ";
                                }
                        }
                } catch (Exception ex) {
                }

                if (clientId != -1) {
                        conditionStatus = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + "client_id = ? ";
                }

                if (asId != -1) {
                        condition = condition + " and as_id = " + asId
                                        + " ";
                }

                if (orgId != -1) {
                        condition = condition + " and org_id = " + orgId
                                        + " ";
                }

                if (salesrepId != -1) {
                        condition = condition + " and salesrep_id = "
                                        + salesrepId + " ";
                }

                if (doctypeId != -1) {
                        condition = condition + " and doctype_id = "
                                        + doctypeId + " ";
                }

                if (searchField == null) {
                        searchField = "";
                }

                if (searchField.equals("documentno")
                                || searchField.equals("partner_id")) {
                        searchStatus = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + searchField + " = ? ";
                } else if (searchField.equals("keyword")
                                || searchField.equals("title")) {
                        searchStatus = true;
                        searchLikeStatus = true;
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        condition = condition + searchField + " like ? ";
                }

                if (verify != 0) {
                        condition = (condition == null) ? "where "
                                        : condition + "and ";
                        if (verify == 1)
                                condition = condition + "status = 1 ";
                        else if (verify == 2)
                                condition = condition + "status = 2 ";
                        else if (verify == 4)
                                condition = condition + "status = 2 ";
                        else if (verify == 3)
                                condition = condition + "status = 3 ";
                        else if (verify == -1)
                                condition = condition + "status < 0 ";
                        else if (verify == 5)
                                condition = condition + "status > 0 ";
                }

                try {

                        // Counts headers rather than lines, so this total matches the row count of
                        // searchInvoiceLines for the same arguments.
                        sql = "select count(invoice_id) num  from "
                                        + ModelCodes.modelCode35 + " "
                                        + condition;

                        Map map = new java.util.HashMap();

                        // Binding follows the placeholder order, client first and search value
                        // second, with a single null entry when neither applies.
                        if (conditionStatus)
                                map.put(new Integer(++i), new Integer(clientId));

                        if (searchStatus && !searchLikeStatus)
                                map.put(new Integer(++i), keywordValue);
                        else if (searchStatus && searchLikeStatus)
                                map.put(new Integer(++i), "%" + keywordValue + "%");

                        Object[] params = null;

                        if (map.size() == 0) {
                                params = new Object[1];
                                params[0] = null;
                        } else {
                                params = new Object[map.size()];

                                for (i = 0; i < params.length; i++) {
                                        params[i] = map.get(new Integer(i + 1));
                                }
                        }

                        num = QueryHelper.queryInt(sql, params, "num");

                } catch (Exception ex) {
                        log.error("listInvoice:" + ex);
                }

                return num;
        }

}

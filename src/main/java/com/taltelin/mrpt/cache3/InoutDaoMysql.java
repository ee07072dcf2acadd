/*
 * Provides SQL access to inout headers (ModelCodes.modelCode27) and their lines
 * (ModelCodes.modelCode48), through StockCaches executors for single rows and through QueryHelper
 * and DbFactory for filtered lists, counts, sums and updates. The list, count and sum methods
 * share one way of building the where clause: int filters use -1 for "not set", orderBy picks one
 * text filter fed by sortOrder, and validFlag picks a status condition; the client id and the text
 * value are then bound in the order their placeholders appear. Status changes are single update
 * statements limited by client id. Posting can also update the linked order through
 * SalesDataAccess and, when quotas and the order's doctype allow, call autoCreateInvoice.
 * createInoutLines copies a header and its lines and marks the copy with createfrom 'Y'.
 * createReversal has the order service build a reversing inout, marks the original void and then
 * posts the copy.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.common.ValueCache;
import com.taltelin.common.cache.SessionCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.DocNoGenerator;
import com.taltelin.mrpt.cache2.SalesDataAccess;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.mrpt.stock.InoutLineObj;
import com.taltelin.mrpt.stock.InoutObj;
import com.taltelin.system.cache.SystemCache;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.log4j.Category;

/**
 * Reads and writes inout headers (ModelCodes.modelCode27, alias myinout) and lines
 * (ModelCodes.modelCode48, alias inoutline). Status lives in flags: posted 'Y' or 'D', isapproved,
 * isprinted, and isactive 'N' for soft deletion. Every write except purgeAllTrashedInouts is limited by
 * client_id.
 */
public class InoutDaoMysql implements InoutService {
    /**
     * Log4j category used by queryInoutLines, getLineQty and queryInoutsFull, which log a failure
     * and return their default result (an empty list or 0) instead of throwing.
     */
    private static Category log = Category.getInstance("InoutDAOMysql");
    private SessionCache helper = new SessionCache();
    private static String cacheKeyPrefix = "_sales_cache_";
    private static String cacheRegion = "sales";
    private static int cacheTtlSeconds = 3600;
    private static SystemCache sequenceHelper = new SystemCache();
    /**
     * Order service created once for the class; completeInoutWithFlag uses it to flag the linked
     * order delivered and to update its delivered quantities after a successful post.
     */
    private static SalesDataAccess orderService = ServiceFactory.createOrderService();
    /**
     * Matches one or more comma-separated column names, each optionally qualified by one alias,
     * such as "line", "inoutline.line" or "myinout.created, myinout.inout_id". Whitespace is
     * allowed only around commas, so "line desc" and any text with quotes, parentheses or
     * semicolons fail to match.
     */
    private static final Pattern SORT_COLUMNS = Pattern.compile("\\w+(\\.\\w+)?(\\s*,\\s*\\w+(\\.\\w+)?)*");

    /**
     * Appends the sort clause after checking both parts, because they are written into the SQL
     * text rather than bound. The trimmed column must fully match SORT_COLUMNS; null or blank
     * always fails, since the pattern needs at least one word character. The direction may be null
     * or blank, which leaves the database's default order, or asc/desc in any case; any other
     * value throws IllegalArgumentException. Example: " inoutline.line " with "DESC" appends "
     * order by inoutline.line DESC".
     */
    private static void appendOrderBy(StringBuffer sql, String orderColumn, String orderDirection) {
        String column = orderColumn == null ? "" : orderColumn.trim();
        if (!SORT_COLUMNS.matcher(column).matches()) {
            throw new IllegalArgumentException("Invalid sort column: " + orderColumn);
        }
        String direction = orderDirection == null ? "" : orderDirection.trim();
        if (!direction.equals("") && !direction.equalsIgnoreCase("asc") && !direction.equalsIgnoreCase("desc")) {
            throw new IllegalArgumentException("Invalid sort direction: " + orderDirection);
        }
        sql.append(" order by ").append(column).append(" ").append(direction);
    }

    @Override
    public List getLinesWithProduct(int inoutId, Integer clientId) throws SQLException {
        List inoutLines = new ArrayList();
        try {
            StringBuffer sql = new StringBuffer();
            sql
                    .append("select ol.line,ol.description,ol.movementqty,ol.priceactual,ol.description,ol.uom_id,ol.product_id,ol.locator_id,pro.name,pro.value,pro.upc ");
            sql.append("from " + ModelCodes.modelCode48 + " ol, " + ModelCodes.modelCode52 + " pro ");
            sql.append("where ol.client_id=? ");
            sql.append(" and ol.inout_id=? ");
            sql.append(" and ol.product_id=pro.pro_id ");
            sql.append(" order by ol.line asc");
            inoutLines = QueryHelper.queryList(sql.toString(), new Object[] { clientId, new Integer(inoutId) }, 500);
        } catch (Exception e) {
            throw new SQLException("getInoutsByOrg:" + e);
        }
        return inoutLines;
    }

    @Override
    public Object findInoutLine(int inoutId, int line, Integer clientId) throws SQLException {
        Object line2 = null;
        try {
            SqlExecutor service = StockCaches.inoutLineCache();
            StringBuffer sql = new StringBuffer(service.selectColumnsSql() + "");
            sql.append(" where inout_id=? and line = ? and client_id=? ");
            List inoutLines = (List) service.listWithArgs(sql.toString(), new Object[] { new Integer(inoutId),
                    new Integer(line), clientId });
            if (inoutLines.size() > 0)
                line2 = inoutLines.get(0);
        } catch (Exception e) {

        }
        return line2;
    }

    @Override
    public int getNextLineNo(int inoutId, Integer clientId) throws SQLException {
        int line = 0;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("select max(line) num from " + ModelCodes.modelCode48 + "");
            sql.append(" where client_id=?  and ");
            sql.append("inout_id=? ");
            line = QueryHelper.queryInt(sql.toString(), new Object[] { clientId, new Integer(inoutId) }, "num");
        } catch (Exception e) {
            throw new SQLException("countInouts:" + e);
        }
        // Returns the next free line number: a highest line of 3 yields 4.
        return (++line);
    }

    @Override
    public int deleteInoutLine(int line, int inoutId, Integer clientId) throws SQLException {
        int count = 0;
        try {
            StringBuffer sqlbuf = new StringBuffer();
            sqlbuf.append("delete from " + ModelCodes.modelCode48 + " where");
            sqlbuf.append(" client_id=? and");
            sqlbuf.append(" inout_id = ? and");
            sqlbuf.append(" line=? ");
            Object param[] = new Object[3];
            param[0] = clientId;
            param[1] = new Integer(inoutId);
            param[2] = new Integer(line);
            count = DbFactory.updateWithParams(sqlbuf.toString(), param);
        } catch (Exception e) {

        }
        return (++count);
    }

    @Override
    public List queryInoutLines(int acctId, int unitId, int asId, int inoutId, int inoutType, String orderBy,
            String sortOrder, String orderColumn, String orderDirection, int validFlag, int pageNum, int pageSize)
            throws SQLException {
        List lines = new ArrayList();
        String where = null;
        int setRecords = 0;
        boolean isOpen = false;
        int inoutNoorKeywords = 0;
        int clientIdt = 0;
        // With validFlag -1 the line's own isactive is not checked, and the status block further
        // down keeps headers whose isactive is null or 'N'. Every other validFlag value starts
        // from active lines only.
        if (validFlag == -1) {
            where = " where 1=1 ";
        } else {
            where = " where inoutline.isactive='Y' ";
        }

        if (acctId != -1) {
            // clientIdt records that a client placeholder was added, so the client id is bound as
            // the first parameter further down.
            clientIdt = 1;
            where = where == null ? "where " : where + " and ";
            where += "inoutline.client_id = ? ";
        }

        if (unitId != -1) {
            where += " and inoutline.as_id = " + unitId + " ";
        }
        if (asId != -1) {

            where += " and inoutline.product_id = " + asId + " ";
        }
        if (inoutId != -1) {

            where += " and inoutline.inout_id = " + inoutId + " ";
        }
        if (inoutType != -1) {

            where += " and myinout.doctype_id = " + inoutType + " ";
        }
        if (orderBy == null)
            orderBy = "";
        // orderBy is copied into the SQL only after it matches one of these fixed names, and the
        // compared value goes through a placeholder. Any other name adds no text filter. Example:
        // orderBy "documentno" with sortOrder "A7" adds myinout.documentno = ? and binds "A7".
        if (orderBy.equals("documentno") || orderBy.equals("partner_id")) {
            setRecords = 1;
            where = where == null ? "where " : where + " and ";
            where += "myinout." + orderBy + " = ? ";
        } else if (orderBy.equals("created")) {
            setRecords = 0;
            // A null sortOrder adds no date condition, and nothing is bound for "created" in
            // either case.
            if (sortOrder == null) {

            } else {

                // the value may carry a period suffix: "date|w" for a week, "date|m" for a month
                String[] dates = new String[2];
                String s = sortOrder;
                String startDate = "";
                String endDate = "";
                int type = 1;
                // Text before the bar names the period and the suffix picks its kind. Example:
                // "p|w" gives period "p" with type 2 and "p|m" gives type 3, while a missing or
                // unknown suffix keeps type 1.
                if (s.indexOf("|") != -1) {
                    int n = s.indexOf("|");
                    s = s.substring(0, n);
                    String dateType = sortOrder.substring(n + 1);
                    if (dateType.equals("w")) {
                        type = 2;
                    } else if (dateType.equals("m")) {
                        type = 3;
                    }
                }
                // Element 0 of the range is used as the start and element 1 as the end. A null or
                // empty start skips the date condition, and both values are written into the SQL
                // as returned.
                dates = DateHelper.getPeriodRange(s, type);
                if (dates[0] != null && !dates[0].equals(""))
                    where = (where == null ? "where " : where + "and ") + " inoutline.created between '" + dates[0] + "' and '" + dates[1] + "' ";
            }
        } else if (orderBy.equals("keyword") || orderBy.equals("title")) {
            // isOpen makes the bound value a contains-match on the line column: sortOrder "bolt"
            // is bound as "%bolt%".
            setRecords = 1;
            isOpen = true;
            where = where == null ? "where " : where + " and ";
            where += "inoutline." + orderBy + " like ? ";
        }
        // validFlag 0 adds no status condition. 1 keeps headers posted 'Y' or 'D', 2 keeps headers
        // whose posted is null or any other value, and -1 keeps inactive headers.
        if (validFlag != 0) {

            if (validFlag == 1) {
                where += " and (myinout.posted = 'Y' or myinout.posted = 'D')";
            }
            if (validFlag == 2) {
                where += " and (myinout.posted is null or (myinout.posted<>'Y' and myinout.posted<>'D')) ";
            }
            if (validFlag == -1) {
                where += " and ( myinout.isactive is null or myinout.isactive='N') ";
            }

        }
        try {
            PageInfo pager = null;
            int index = 0;
            StringBuffer sqlStr = new StringBuffer();
            sqlStr.append("select inoutline.*,myinout.doctype_id,myinout.partner_id,myinout.documentno from ").append(
                    ModelCodes.modelCode48).append(" inoutline, ");
            sqlStr.append("" + ModelCodes.modelCode27 + " myinout ").append(where);
            // The join condition is appended after the filters. Every where string starts with "
            // where ", so adding " and ..." keeps the statement valid even when no filter was set.
            sqlStr.append(" and myinout.inout_id=inoutline.inout_id ");
            // This runs inside the try, so an invalid sort column or direction ends in the catch
            // below and the method returns an empty list.
            appendOrderBy(sqlStr, orderColumn, orderDirection);
            Map param = new HashMap();
            // Parameters are keyed 1, 2 in placeholder order. The client condition always comes
            // before the orderBy condition in the where text, so the client id is bound first and
            // the text value second.
            if (clientIdt != 0) {
                param.put(new Integer(++index), new Integer(acctId));
            }
            if (setRecords != 0 && isOpen == false) {
                param.put(new Integer(++index), sortOrder);
            } else if (setRecords != 0 && isOpen != false) {
                param.put(new Integer(++index), "%" + sortOrder + "%");
            }

            int col = param.size();
            Object paramValue[] = null;
            // With no placeholders at all, a one-element array holding null is passed rather than
            // an empty array.
            if (col == 0) {
                paramValue = new Object[] { null };
            } else {
                paramValue = new Object[col];
                for (int i = 0; i < col; i++) {
                    paramValue[i] = param.get(new Integer(i + 1));
                }
            }
            pager = QueryHelper.queryPageInfo(sqlStr.toString(), paramValue, pageSize, true);

            List sublist = null;
            // A pageNum of 0 or more is passed to gotoPage unchanged, and a negative value asks
            // for page 1.
            if (pageNum >= 0)
                sublist = pager.gotoPage(pageNum);
            else
                sublist = pager.gotoPage(1);
            lines = sublist;

        } catch (Exception e) {
            log.error("listInoutline:" + e);
        }
        return lines;

    }

    @Override
    public int countInoutLinesFiltered(int acctId, int unitId, int asId, int inoutId, int inoutType, String orderBy,
            String sortOrder, int validFlag) throws Exception {
        int count = 0;
        String str = null;
        int setRecords = 0;
        int clientIdt;
        if (validFlag == -1) {
            str = " where 1=1 ";
        } else {
            str = " where inoutline.isactive='Y' ";
        }
        boolean inoutNoorKeywords = false;
        clientIdt = 0;
        if (acctId != -1) {
            clientIdt = 1;
            str = str == null ? "where " : str + "and ";
            str += "inoutline.client_id = ? ";
        }
        if (unitId != -1) {
            str += " and inoutline.as_id = " + unitId + " ";
        }
        if (asId != -1) {
            str += " and inoutline.product_id = " + asId + " ";
        }
        if (inoutId != -1) {
            str += " and inoutline.inout_id = " + inoutId + " ";
        }
        if (inoutType != -1) {
            str += " and myinout.doctype_id = " + inoutType + " ";
        }
        if (orderBy == null)
            orderBy = "";

        if (orderBy.equals("documentno") || orderBy.equals("partner_id")) {
            setRecords = 1;
            str = str == null ? "where " : str + " and ";
            str += "myinout." + orderBy + " = ? ";
        } else if (orderBy.equals("created")) {
            setRecords = 0;
            if (sortOrder == null) {

            } else {

                String[] s1 = new String[2];
                String s = sortOrder;
                int dateType3 = 1;
                String acctIdt = "";
                String inoutIdt = "";
                // Period parsing matches queryInoutLines. The part before the bar, or the whole
                // value when there is no bar, goes to DateHelper, and a suffix of w or m selects
                // type 2 or 3.
                if (s.indexOf("|") != -1) {
                    int n = s.indexOf("|");
                    acctIdt = s.substring(0, n);
                    String dateType2 = s.substring(n + 1);
                    if (dateType2.equals("w")) {
                        dateType3 = 2;
                    } else if (dateType2.equals("m")) {
                        dateType3 = 3;
                    }
                } else {
                    acctIdt = sortOrder;
                }
                s1 = DateHelper.getPeriodRange(acctIdt, dateType3);
                if (s1[0] != null && !s1[0].equals(""))
                    str = (str == null ? "where " : str + "and ") + " inoutline.created between '" + s1[0] + "' and '" + s1[1] + "' ";
            }
        } else if (orderBy.equals("keyword") || orderBy.equals("title")) {
            setRecords = 1;
            inoutNoorKeywords = true;
            str = str == null ? "where " : str + "and ";
            str += "inoutline." + orderBy + " like ? ";
        }
        if (validFlag != 0) {

            if (validFlag == 1) {
                str += " and (myinout.posted = 'Y' or myinout.posted = 'D')";
            }
            if (validFlag == 2) {
                str += " and (myinout.posted is null or (myinout.posted<>'Y' and myinout.posted<>'D')) ";
            }
            if (validFlag == -1) {
                str += " and ( myinout.isactive is null or myinout.isactive='N') ";
            }
        }
        try {
            int index = 0;
            StringBuffer sqlStr = new StringBuffer();
            sqlStr.append("select count(inoutline.inoutline_id) num from ").append(ModelCodes.modelCode48).append(
                    " inoutline , ");
            sqlStr.append("" + ModelCodes.modelCode27 + " myinout ").append(str);
            sqlStr.append(" and myinout.inout_id=inoutline.inout_id ");
            Map param = new HashMap();
            if (clientIdt != 0) {
                param.put(new Integer(++index), new Integer(acctId));
            }
            // inoutNoorKeywords plays the role of isOpen in queryInoutLines: true binds "%value%",
            // false binds the value unchanged.
            if (setRecords != 0 && inoutNoorKeywords == false) {
                param.put(new Integer(++index), sortOrder);
            } else if (setRecords != 0 && inoutNoorKeywords != false) {
                param.put(new Integer(++index), "%" + sortOrder + "%");
            }

            int col = param.size();
            Object[] paramValue = null;
            if (col == 0) {
                paramValue = new Object[] { null };
            } else {
                paramValue = new Object[col];
                for (int i = 0; i < col; i++) {
                    paramValue[i] = param.get(new Integer(i + 1));
                }
            }
            count = QueryHelper.queryInt(sqlStr.toString(), paramValue, "num");
            return count;

        } catch (Exception ex) {
            throw new Exception("It failed to get the number of inoutline. : " + ex);
        }

    }

    /**
     * Sums the movement quantity of the matching lines. modelId 0 sums outgoing (negative) quantities,
     * 1 incoming (positive) ones; 3 and 4 change a "created" filter into "before the period start/end".
     */
    @Override
    public float getLineQty(int modelId, int acctId, int unitId, int asId, int inoutId, int inoutType, String orderBy,
            String sortOrder, String orderColumn, String orderDirection, int validFlag) throws SQLException {
        // Stays 0 when the query fails, because the catch below only logs and returns it.
        float total = 0.0F;
        String str = null;
        int setRecords = 0;
        boolean isOpen = false;
        int inoutNoorKeywords = 0;
        int clientIdt = 0;
        if (validFlag == -1) {
            str = " where 1=1 ";
        } else {
            str = " where inoutline.isactive='Y' ";
        }

        if (acctId != -1) {
            clientIdt = 1;
            str = str == null ? "where " : str + " and ";
            str += "inoutline.client_id = ? ";
        }

        if (unitId != -1) {
            str += " and inoutline.as_id = " + unitId + " ";
        }
        if (asId != -1) {
            str += " and inoutline.product_id = " + asId + " ";
        }
        if (inoutId != -1) {
            str += " and inoutline.inout_id = " + inoutId + " ";
        }
        if (inoutType != -1) {
            str += " and myinout.doctype_id = " + inoutType + " ";
        }
        if (orderBy == null)
            orderBy = "";
        if (orderBy.equals("documentno") || orderBy.equals("partner_id")) {
            setRecords = 1;
            str = str == null ? "where " : str + " and ";
            str += "myinout." + orderBy + " = ? ";
        } else if (orderBy.equals("created")) {
            setRecords = 0;
            if (sortOrder == null) {

            } else {
                String[] s1 = new String[2];
                String s = sortOrder;
                String clientid = "";
                String asid = "";
                int dateType = 1;
                if (s.indexOf("|") != -1) {
                    int n = s.indexOf("|");
                    clientid = s.substring(0, n);
                    String dateType2 = s.substring(n + 1);
                    if (dateType2.equals("w")) {
                        dateType = 2;
                    } else if (dateType2.equals("m")) {
                        dateType = 3;
                    }
                } else {
                    clientid = sortOrder;
                }
                s1 = DateHelper.getPeriodRange(clientid, dateType);
                // Example with a period start S and end E: modelId 3 keeps lines created before S,
                // modelId 4 keeps lines created before E, and any other modelId keeps lines
                // created between S and E.
                if (s1[0] != null && !s1[0].equals("")) {
                    str = str == null ? "where " : str + "and ";
                    if (modelId == 3)
                        str += " inoutline.created < '" + s1[0] + "' ";
                    else if (modelId == 4)
                        str += " inoutline.created < '" + s1[1] + "' ";
                    else
                        str += " inoutline.created between '" + s1[0] + "' and '" + s1[1] + "' ";
                }

            }
        } else if (orderBy.equals("keyword") || orderBy.equals("title")) {
            setRecords = 1;
            isOpen = true;
            str = str == null ? "where " : str + " and ";
            str += "inoutline." + orderBy + " like ? ";
        }
        if (validFlag != 0) {

            if (validFlag == 1) {
                str += " and (myinout.posted = 'Y' or myinout.posted = 'D')";
            }
            if (validFlag == 2) {
                str += " and (myinout.posted is null or (myinout.posted<>'Y' and myinout.posted<>'D')) ";
            }
            if (validFlag == -1) {
                str += " and ( myinout.isactive is null or myinout.isactive='N') ";
            }

        }
        try {
            int index = 0;
            // The sign filter is added after the status conditions. modelId 3 and 4 add none, so
            // they return the net sum of both directions up to the period start or end.
            if (modelId == 0) {
                str += " and movementqty<0";
            } else if (modelId == 1) {
                str += " and movementqty>0";
            }
            StringBuffer sqlStr = new StringBuffer();
            sqlStr.append("select sum(movementqty) sumtotal from ").append(ModelCodes.modelCode48).append(" inoutline, ");
            sqlStr.append("" + ModelCodes.modelCode27 + " myinout ").append(str);
            sqlStr.append(" and myinout.inout_id=inoutline.inout_id ");
            Map param = new HashMap();
            if (clientIdt != 0) {
                param.put(new Integer(++index), new Integer(acctId));
            }
            if (setRecords != 0 && isOpen == false) {
                param.put(new Integer(++index), sortOrder);
            } else if (setRecords != 0 && isOpen != false) {
                param.put(new Integer(++index), "%" + sortOrder + "%");
            }

            int col = param.size();
            Object paramValue[] = null;
            if (col == 0) {
                paramValue = new Object[] { null };
            } else {
                paramValue = new Object[col];
                for (int i = 0; i < col; i++) {
                    paramValue[i] = param.get(new Integer(i + 1));
                }
            }
            total = QueryHelper.queryFloat(sqlStr.toString(), paramValue, "sumtotal");

            return total;

        } catch (Exception e) {
            log.error("listInoutline:" + e);
            return total;
        }

    }

    /**
     * Same as queryInoutsByOrder with orderId -1, so no order filter is applied.
     */
    @Override
    public List queryInouts(int acctId, int unitId, int doctypeId, String orderBy, String sortOrder,
            String orderColumn, String orderDirection, int validFlag, int pageNum, int pageSize) throws SQLException {
        return queryInoutsByOrder(acctId, unitId, doctypeId, -1, orderBy, sortOrder, orderColumn, orderDirection,
                validFlag, pageNum, pageSize);
    }

    /**
     * Same as queryInoutsFull with invoiced -1, which keeps the validFlag status filter and the
     * caller's sort.
     */
    @Override
    public List queryInoutsByOrder(int acctId, int unitId, int doctypeId, int orderId, String orderBy,
            String sortOrder, String orderColumn, String orderDirection, int validFlag, int pageNum, int pageSize)
            throws SQLException {
        return queryInoutsFull(acctId, unitId, doctypeId, orderId, -1, orderBy, sortOrder, orderColumn,
                orderDirection, validFlag, pageNum, pageSize);
    }

    /**
     * Lists inouts. When invoiced is not -1 only posted inouts whose order is not yet invoiced are returned.
     */
    @Override
    public List queryInoutsFull(int acctId, int unitId, int doctypeId, int orderId, int invoiced, String orderBy,
            String sortOrder, String orderColumn, String orderDirection, int validFlag, int pageNum, int pageSize)
            throws SQLException {
        List lines = new ArrayList();
        String where = null;
        int setRecords = 0;
        boolean isOpen = false;
        int inoutNoorKeywords = 0;
        int clientIdt = 0;
        // With validFlag -1 the query starts without the active filter on headers, and the status
        // block later keeps only inactive ones.
        if (validFlag == -1) {
            where = " where 1=1 ";
        } else {
            where = " where myinout.isactive='Y' ";
        }
        if (acctId != -1) {
            clientIdt = 1;
            where = "" + (where == null ? "where " : where + " and ") + "myinout.client_id = ? ";
        }

        if (unitId != -1) {
            where = where + " and myinout.as_id = " + unitId + " ";
        }
        if (orderId != -1) {

            where = where + " and myinout.order_id = " + orderId + " ";
        }
        if (doctypeId != -1) {

            where = where + " and myinout.doctype_id = " + doctypeId + " ";
        }

        if (orderBy == null)
            orderBy = "";
        // These are the same text filters as in the line queries, applied to header columns:
        // documentno or partner_id by equality, and keyword or title by contains-match.
        if (orderBy.equals("documentno") || orderBy.equals("partner_id")) {
            setRecords = 1;
            where = "" + (where == null ? "where " : where + " and ") + "myinout." + orderBy + " = ? ";
        } else if (orderBy.equals("created")) {
            setRecords = 0;
            if (sortOrder == null) {
            } else {
                // Unlike the line queries, the whole sortOrder goes to DateHelper with type 1, so
                // a "|w" or "|m" suffix is not split off here.
                String[] dates = new String[2];
                dates = DateHelper.getPeriodRange(sortOrder, 1);
                if (dates[0] != null && !dates[0].equals(""))
                    where = (where == null ? "where " : where + "and ") + " myinout.created between '" + dates[0] + "' and '" + dates[1] + "' ";
            }
        } else if (orderBy.equals("keyword") || orderBy.equals("title")) {
            setRecords = 1;
            isOpen = true;
            where = "" + (where == null ? "where " : where + " and ") + "myinout." + orderBy + " like ? ";
        }
        // When invoiced is set, the status block is skipped because the invoiced query below
        // requires posted = 'Y' itself. validFlag then only decides whether the isactive='Y'
        // filter was applied at the start.
        if (validFlag != 0 && invoiced == -1) {
            if (validFlag == 1) {
                where = where + " and (myinout.posted = 'Y' or myinout.posted = 'D')";
            }
            if (validFlag == 2) {
                where = where + " and (myinout.posted is null or (myinout.posted<>'Y' and myinout.posted<>'D')) ";
            }
            if (validFlag == -1) {
                where = where + " and ( myinout.isactive is null or myinout.isactive='N') ";
            }
        }
        try {
            PageInfo pager = null;
            int index = 0;
            StringBuffer sql = new StringBuffer();
            sql.append("select myinout.* from ").append(ModelCodes.modelCode27).append(" myinout ").append(where);
            // The caller's sort is used, and checked by appendOrderBy, only on the plain query.
            // The invoiced variant ignores orderColumn and orderDirection and always sorts by
            // inout_id descending, highest id first.
            if (invoiced == -1) {
                appendOrderBy(sql, orderColumn, orderDirection);
            }
            if (invoiced != -1) {
                // setLength(0) discards the plain query so that the invoiced variant is built from
                // the same where text. That variant is joined with the orders table (modelCode25)
                // and selects distinct headers.
                sql.setLength(0);
                sql.append("select distinct myinout.* from ").append(ModelCodes.modelCode27).append(" myinout, ");
                sql.append("" + ModelCodes.modelCode25 + " ord ").append(where);
                sql
                        .append(
                                " and myinout.order_id=ord.order_id and myinout.posted='Y' and (ord.isinvoiced is null or isinvoiced <> 'Y') ")
                        .append("order by myinout.inout_id desc");

            }
            Map param = new HashMap();
            if (clientIdt != 0) {
                param.put(new Integer(++index), new Integer(acctId));
            }
            if (setRecords != 0 && isOpen == false) {
                param.put(new Integer(++index), sortOrder);
            } else if (setRecords != 0 && isOpen != false) {
                param.put(new Integer(++index), "%" + sortOrder + "%");
            }

            int col = param.size();
            Object paramValue[] = null;
            if (col == 0) {
                paramValue = new Object[] { null };
            } else {
                paramValue = new Object[col];
                for (int i = 0; i < col; i++) {
                    paramValue[i] = param.get(new Integer(i + 1));
                }
            }
            pager = QueryHelper.queryPageInfo(sql.toString(), paramValue, pageSize, true);


            List sublist = null;
            if (pageNum >= 0)
                sublist = pager.gotoPage(pageNum);
            else
                sublist = pager.gotoPage(1);
            // Only the rows of the chosen page are copied into InoutObj beans. The list stays
            // empty when any earlier step throws.
            lines = pager.copyToBeans(new InoutObj(), sublist);

        } catch (Exception e) {
            log.error("listInout:" + e);
        }
        return lines;
    }

    /**
     * Returns the count from countInoutsByOrder with orderId -1; nothing is inserted.
     */
    @Override
    public int countInoutByDoc(int acctId, int unitId, int doctypeId, String orderBy, String sortOrder,
            int validFlag) throws Exception {
        return countInoutsByOrder(acctId, unitId, doctypeId, -1, orderBy, sortOrder, validFlag);
    }

    /**
     * Returns the count from countInoutsFull with invoiced -1; nothing is inserted.
     */
    @Override
    public int countInoutsByOrder(int acctId, int unitId, int doctypeId, int orderId, String orderBy, String sortOrder, int validFlag) throws Exception {
        return countInoutsFull( acctId,  unitId,  doctypeId,  orderId,  -1,  orderBy,  sortOrder,  validFlag);
    }

    /**
     * Counts headers with the filters of queryInoutsFull; nothing is updated. Failures are
     * rethrown as a plain Exception.
     */
    @Override
    public int countInoutsFull(int acctId, int unitId, int doctypeId, int orderId, int invoiced, String orderBy,
            String sortOrder, int validFlag) throws Exception {

        int count = 0;
        String str = null;
        int setRecords = 0;

        // As in queryInoutsFull, validFlag -1 leaves out the isactive='Y' filter at the start.
        if (validFlag == -1) {
            str = " where 1=1 ";
        } else {
            str = " where myinout.isactive='Y' ";
        }
        int inoutNoorKeywords = 0;
        int clientIdt = 0;
        if (acctId != -1) {
            clientIdt = 1;
            str = "" + (str == null ? "where " : str + "and ") + "myinout.client_id = ? ";
        }

        if (unitId != -1) {

            str += " and myinout.as_id = " + unitId + " ";
        }
        if (orderId != -1) {

            str += " and myinout.order_id = " + orderId + " ";
        }
        if (doctypeId != -1) {

            str += " and myinout.doctype_id = " + doctypeId + " ";
        }

        if (orderBy == null)
            orderBy = "";
        if (orderBy.equals("documentno") || orderBy.equals("partner_id")) {
            setRecords = 1;
            str = "" + (str == null ? "where " : str + " and ") + "myinout." + orderBy + " = ? ";
        } else if (orderBy.equals("created")) {
            setRecords = 0;
            if (sortOrder == null) {

            } else {
                String[] s1 = new String[2];
                // The whole sortOrder is used as the period with type 1, as in queryInoutsFull.
                s1 = DateHelper.getPeriodRange(sortOrder, 1);
                if (s1[0] != null && !s1[0].equals(""))
                    str = (str == null ? "where " : str + "and ") + " myinout.created between '" + s1[0] + "' and '" + s1[1] + "' ";
            }
        } else if (orderBy.equals("keyword") || orderBy.equals("title")) {
            setRecords = 1;
            inoutNoorKeywords = 1;
            str = "" + (str == null ? "where " : str + "and ") + "myinout." + orderBy + " like ? ";
        }
        if (validFlag != 0) {

            if (validFlag == 1) {
                str += " and (myinout.posted = 'Y' or myinout.posted = 'D') ";
            }
            if (validFlag == 2) {
                str += " and (myinout.posted is null or (myinout.posted<>'Y' and myinout.posted<>'D')) ";
            }
            if (validFlag == -1) {
                str += " and ( myinout.isactive is null or myinout.isactive='N') ";
            }

        }
        try {
            int index = 0;
            StringBuffer sql = new StringBuffer();
            sql.append("select count(myinout.inout_id) num from ").append(ModelCodes.modelCode27).append(" myinout ").append(
                    str);
            if (invoiced != -1) {
                sql.setLength(0);
                sql.append("select count(myinout.inout_id) num from ").append(ModelCodes.modelCode27).append(" myinout, ");
                sql.append("" + ModelCodes.modelCode25 + " ord ").append(str);
                // Uses the same join and conditions as the invoiced query in queryInoutsFull,
                // so the count matches its pages.
                sql
                        .append(
                                " and myinout.order_id=ord.order_id and myinout.posted='Y' and (ord.isinvoiced is null or isinvoiced <> 'Y') ")
                        .append("order by myinout.inout_id desc");

            }
            Map param = new HashMap();
            if (clientIdt != 0) {
                param.put(new Integer(++index), new Integer(acctId));
            }
            // As in the other builders, the client id takes placeholder 1, and the
            // documentno/partner_id value or the "%value%" pattern takes the next one.
            if (setRecords != 0 && inoutNoorKeywords == 0) {
                param.put(new Integer(++index), sortOrder);
            } else if (setRecords != 0 && inoutNoorKeywords != 0) {
                param.put(new Integer(++index), "%" + sortOrder + "%");
            }
            int col = param.size();
            Object paramValue[] = null;
            if (col == 0) {
                paramValue = new Object[] { null };
            } else {
                paramValue = new Object[col];
                for (int i = 0; i < col; i++) {
                    paramValue[i] = param.get(new Integer(i + 1));
                }
            }

            // Failures are rethrown as a plain Exception carrying the cause's text, unlike
            // queryInoutsFull, which logs them and returns an empty list.
            count = QueryHelper.queryInt(sql.toString(), paramValue, "num");

            return count;

        } catch (Exception ex) {
            throw new Exception("It failed to get the number of inout. : " + ex);
        }

    }

    /**
     * Posts with prouceAs false, so the order follow-up in completeInoutWithFlag can run.
     */
    @Override
    public int postInoutById(int inoutId, int userId, int acctId, Integer processedOn) throws SQLException {
        return completeInoutWithFlag(inoutId, userId, acctId, processedOn, false);
    }

    /**
     * Marks the inout as posted and updates its order. Unless prouceAs is set, a posted inout of an order
     * with doctype 0 may trigger the follow-up update on that order.
     */
    public int completeInoutWithFlag(int inoutId, int userId, int acctId, Integer processedOn, boolean prouceAs)
            throws SQLException {
        int count = 0;
        StringBuffer sql = new StringBuffer();

        // The header is read once, before the update. This copy drives every later decision,
        // including the createfrom check that comes before autoCreateInvoice.
        InoutObj inout = (InoutObj) loadInoutById(inoutId);
        if (inout == null) {
            return 0;
        }
        // isClosed is true for posted 'D' and isPosted for posted 'Y'. In either case the inout
        // is left untouched and 0 is returned, so only an inout in neither state is posted here.
        if (isClosed(inout) || isPosted(inout)) {
            return 0;
        }

        sql.setLength(0);
        sql.append("update ").append(ModelCodes.modelCode27).append(" set ");
        sql.append(" posted= 'Y', updated = ?, updatedby=?");
        sql.append(" where ");
        // The client_id condition makes the update affect 0 rows for another client's inout. The
        // method then returns 0 without touching the order.
        sql.append(" inout_id = ? and client_id=?");
        Object param[] = new Object[4];
        param[0] = TextUtils.now();
        param[1] = new Integer(userId);
        param[2] = new Integer(inoutId);
        param[3] = new Integer(acctId);
        count = DbFactory.updateWithParams(sql.toString(), param);

        // This runs only when the header row changed and the inout has a nonzero order id. The
        // order is flagged isdelivered 'Y', and updateDeliveredQtyByInout is then called with this
        // inout's id.
        if (count > 0 && inout != null && inout.getOrderId() != null && inout.getOrderId().intValue() != 0) {
            orderService.updateOrderField(inout.getOrderId().intValue(), acctId, "isdelivered", "Y");
            orderService.updateDeliveredQtyByInout(inout.getOrderId().intValue(), acctId, inoutId);
        }
        if (count == 0)
            return 0;

        boolean updateCallEnabled = true;
        // orderId 0 stands for both a null and a zero order id, and such inouts never get the
        // follow-up.
        int orderId = inout != null && inout.getOrderId() != null ? inout.getOrderId().intValue() : 0;
        SalesDataAccess dao = ServiceFactory.createOrderService();
        if (orderId == 0) {
            updateCallEnabled = false;
        } else {
            // The follow-up stays enabled only for an order whose doctype is exactly 0. A missing
            // order or a null doctype disables it.
            OrderObj order = (OrderObj) dao.getOrderById(orderId);
            if (order != null && order.getDoctypeId() != null && order.getDoctypeId().intValue() == 0) {
                updateCallEnabled = true;
            } else {
                updateCallEnabled = false;
            }
        }
        // createReversal sets prouceAs, which turns the follow-up off whatever the order.
        if (prouceAs) {
            updateCallEnabled = false;
        }
        if (updateCallEnabled) {
            // All three quota checks for processedOn must pass, in the order 13, 12, 11. The first
            // one that fails disables the follow-up, and the later checks are not made.
            if (BusinessQuota.checkQuota(processedOn, 13)) {
                if (BusinessQuota.checkQuota(processedOn, 12)
                        && BusinessQuota.checkQuota(processedOn, 11)) {

                } else {
                    updateCallEnabled = false;
                }
            } else {
                updateCallEnabled = false;
            }

            // The inout was loaded before the update, so its posted field still holds the earlier
            // value. The check at the top leaves it neither 'Y' nor 'D', which makes
            // postInoutWithLines true exactly when createfrom is 'Y'. Copies made by
            // createInoutLines therefore never reach dao.autoCreateInvoice.
            if (updateCallEnabled && orderId > 0 && !postInoutWithLines(inout, new Integer(acctId))) {
                dao.autoCreateInvoice(orderId, userId, acctId, processedOn);
            }
        }
        // Returns the number of header rows updated, which is 0 whenever nothing was posted.
        return count;
    }

    @Override
    public boolean isPostedById(int inoutId, int acctId) throws SQLException {
        // Reads the header through the inout cache. A missing header gives false, because isPosted
        // treats null as not posted.
        SqlExecutor service = StockCaches.inoutCache();
        return isPosted((InoutObj) service.getById(new Integer(inoutId)));
    }

    @Override
    public boolean isPosted(InoutObj obj) throws SQLException {
        // Only posted 'Y' counts as posted. A closed inout (posted 'D') is reported as not posted
        // here, and isClosed reports it instead.
        if (obj != null && obj.getPosted() != null && obj.getPosted().equals("Y")) {
            return true;
        }
        return false;
    }


    @Override
    public boolean isVoidedById(int inoutId, int acctId) throws SQLException {
        SqlExecutor service = StockCaches.inoutCache();
        return isVoided((InoutObj) service.getById(new Integer(inoutId)));
    }

    @Override
    public boolean isVoided(InoutObj obj) throws SQLException {
        // The void mark is read from isprinted, and null or any value other than 'Y' means not
        // voided.
        if (obj != null && obj.getIsprinted() != null && obj.getIsprinted().equals("Y")) {
            return true;
        }
        return false;
    }

    @Override
    public int approveInout(int inoutId, int userId, int acctId, Integer approvedOn) throws SQLException {
        int count = 0;

        // Only a closed inout (posted 'D') is refused. Drafts and posted inouts can be approved,
        // and approving again just rewrites isapproved and the update stamp.
        if (isClosedById(inoutId, acctId)) {
            return 0;
        }

        StringBuffer sql = new StringBuffer();
        sql.append("update ").append(ModelCodes.modelCode27).append(" set ");
        sql.append(" isapproved= 'Y', updated = ?, updatedby=?");
        sql.append(" where ");
        sql.append(" inout_id = ? and client_id=?");
        Object param[] = new Object[4];
        param[0] = TextUtils.now();
        param[1] = new Integer(userId);
        param[2] = new Integer(inoutId);
        param[3] = new Integer(acctId);
        count = DbFactory.updateWithParams(sql.toString(), param);

        // Returns the rows updated, which is 0 when the id does not belong to acctId.
        return count;
    }

    @Override
    public boolean isApprovedById(int inoutId, int acctId) throws SQLException {
        SqlExecutor service = StockCaches.inoutCache();
        return isApproved((InoutObj) service.getById(new Integer(inoutId)));
    }

    @Override
    public boolean isApproved(InoutObj obj) throws SQLException {
        // Only an isapproved value of exactly 'Y' counts, and a null object gives false.
        if (obj != null && obj.getIsapproved() != null && obj.getIsapproved().equals("Y")) {
            return true;
        }
        return false;
    }

    /**
     * Sets posted to 'D'. Afterwards completeInoutWithFlag and approveInout leave the inout
     * unchanged.
     */
    @Override
    public void closeInout(int inoutId, int userId, int acctId) throws SQLException {
        // The current state is not checked, so a draft, posted or already closed inout of the
        // client is set to 'D'. The number of rows changed is not returned.
        StringBuffer sql = new StringBuffer();
        sql.append("update ").append(ModelCodes.modelCode27).append(" set ");
        sql.append(" posted= 'D', updated = ?, updatedby=?");
        sql.append(" where ");
        sql.append(" inout_id = ? and client_id=?");
        Object param[] = new Object[4];
        param[0] = TextUtils.now();
        param[1] = new Integer(userId);
        param[2] = new Integer(inoutId);
        param[3] = new Integer(acctId);
        DbFactory.updateWithParams(sql.toString(), param);
    }

    /**
     * Sets isprinted to 'Y', so isVoidedById reports true. Writes a fixed text followed by
     * orderLineId into description, replacing what was there.
     */
    public void markInoutVoided(int inoutId, int userId, int acctId, int orderLineId) throws SQLException {
        StringBuffer sql = new StringBuffer();
        sql.append("update ").append(ModelCodes.modelCode27).append(" set ");
        sql.append(" isprinted= 'Y', updated = ?, updatedby=? ,description=?");
        sql.append(" where ");
        sql.append(" inout_id = ? and client_id=?");
        Object param[] = new Object[5];
        param[0] = TextUtils.now();
        param[1] = new Integer(userId);
        // orderLineId is appended as text after the fixed prefix. createReversal passes the id of
        // the reversing inout here.
        param[2] = "已作废:红冲" + orderLineId;
        param[3] = new Integer(inoutId);
        param[4] = new Integer(acctId);
        DbFactory.updateWithParams(sql.toString(), param);
    }

    /**
     * A positive result from copyOrReverseInout (the reversing copy) is the id of a new inout. The original
     * is marked with that id first. The new one is then posted with prouceAs set, so no order
     * follow-up runs, and applicantId serves as processedOn. Returns that result.
     */
    @Override
    public int createReversal(int inoutId, int userId, int acctId, int applicantId, boolean isWarehouse)
            throws SQLException {
        int count = 0;

        // copyOrReverseInout on the order service builds the reversing inout. Only a positive
        // result leads to the two updates below; zero or a negative value is returned unchanged.
        int result = ServiceFactory.createOrderService().copyOrReverseInout(inoutId, new Integer(acctId),
                new Integer(userId), applicantId, isWarehouse);
        if (result > 0) {
            // The original is marked first, so it carries the void mark even when posting the copy
            // then returns 0.
            markInoutVoided(inoutId, userId, acctId, result);
            // applicantId is boxed and passed as processedOn. With prouceAs true, the quota checks
            // and autoCreateInvoice are never reached for the copy.
            completeInoutWithFlag(result, userId, acctId, new Integer(applicantId), true);
        }
        return result;
    }


    @Override
    public boolean isClosedById(int inoutId, int acctId) throws SQLException {
        SqlExecutor service = StockCaches.inoutCache();
        return isClosed((InoutObj) service.getById(new Integer(inoutId)));
    }

    @Override
    public boolean isClosed(InoutObj obj) throws SQLException {
        // Closed means posted is exactly 'D', and a null object gives false.
        if (obj != null && obj.getPosted() != null && obj.getPosted().equals("D")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean postInoutLine(InoutLineObj lineObj, Integer userId) throws SQLException {
        boolean flag = false;
        // A null line gives false. Otherwise the answer is the one for the line's header, looked
        // up by the line's inout id.
        if (lineObj == null) {
            return flag;
        }
        InoutObj obj = (InoutObj) this.loadInoutById(lineObj.getInoutId().intValue());
        return postInoutWithLines(obj, userId);
    }

    @Override
    public boolean postInoutWithLines(InoutObj obj, Integer userId) throws SQLException {
        boolean flag = false;
        if (obj == null) {
            return flag;
        }
        // The result is true only for a header that is neither posted 'Y' nor closed 'D' and whose
        // createfrom is 'Y', which createInoutLines sets on every copy it makes.
        if (isPosted(obj) || isClosed(obj)) {
            flag = false;
        } else {
            if (obj.getCreatefrom() != null && obj.getCreatefrom().equals("Y"))
                flag = true;
        }
        return flag;
    }

    @Override
    public int copyInout(int inoutId, int userId, int acctId, Integer approvedOn) throws SQLException {
        // Passes isWarehouse false, so copyInoutLine gives zero quantities to copied lines of
        // doctype 0 or 1. approvedOn goes to DocNoGenerator for the copy's document number.
        return createInoutLines(inoutId, userId, new Integer(acctId), approvedOn, false);
    }

    @Override
    public List getInoutLines(int inoutId, Integer acctId) throws SQLException {
        List inouts = new ArrayList();
        try {
            // Returns every line of the inout for the client, active or not, with no sort applied.
            // Failures are rethrown as SQLException.
            SqlExecutor service = StockCaches.inoutLineCache();
            StringBuffer sql = new StringBuffer(service.selectColumnsSql() + "");
            sql.append(" where inout_id=? and ");
            sql.append("client_id=? ");
            inouts = (List) service.listWithArgs(sql.toString(), new Object[] { new Integer(inoutId), acctId });
        } catch (Exception e) {
            throw new SQLException("getInoutLines:" + e);
        }
        return inouts;
    }

    /**
     * Creates a copy of the inout and its lines, referring back to the original.
     */
    @Override
    public int createInoutLines(int inoutId, int userId, Integer acctId, Integer approvedOn, boolean isWarehouse)
            throws SQLException {
        InoutObj obj = (InoutObj) loadInoutById(inoutId);
        // The header must exist and belong to acctId. Otherwise 0 is returned and nothing is
        // written.
        if (obj == null || !acctId.equals(obj.getClientId())) {
            return 0;
        }

        // Read before the copy is inserted. Any error is thrown, so no copy is made.
        List inoutLines = getInoutLines(inoutId, acctId);

        SqlExecutor service = StockCaches.inoutCache();
        SqlExecutor ser = StockCaches.inoutLineCache();
        InoutObj pobj = new InoutObj();
        InoutLineObj pluobj = new InoutLineObj();
        List intlines = new ArrayList();

        int doctypeId = obj.getDoctypeId();
        // The new header id comes from the header executor's getNextId and is set on the object
        // before the insert.
        pobj.setInoutId(service.getNextId());
        pobj.setClientId(acctId);
        pobj.setAsId(obj.getAsId());
        pobj.setOrgId(obj.getOrgId());
        pobj.setDoctypeId(obj.getDoctypeId());
        pobj.setWarehouseId(obj.getWarehouseId());
        pobj.setCreatedby(new Integer(userId));
        pobj.setCreated(TextUtils.now());
        pobj.setOrderId(obj.getOrderId());
        pobj.setIsactive("Y");
        // A fresh document number is drawn for the copy's doctype, so the original's number is not
        // reused.
        String inoutNo = DocNoGenerator.buildDocumentNoByMode("inout", doctypeId, approvedOn);
        pobj.setDocumentno(inoutNo);
        pobj.setPartnerId(obj.getPartnerId());
        pobj.setGrandtotal(obj.getGrandtotal());
        // createfrom 'Y' marks the copy, and poreference keeps the original inout id as text, such
        // as "42" for inout 42.
        pobj.setCreatefrom("Y");
        pobj.setPoreference(obj.getInoutId().toString());

        // Lines are copied only when the result is above 0. A result of 0 or less skips them and
        // is returned unchanged.
        int inoutid = (int) service.insertReturningId(pobj);

        String scount = ser.getTable();

        if (inoutid > 0) {
            for (int i = 0; i < inoutLines.size(); i++) {
                // Each line id comes from ValueCache under the key ser.getTable(). The key is
                // cleared after the loop, before the batch is written.
                pluobj = copyInoutLine((InoutLineObj) inoutLines.get(i), ValueCache.getIntC(scount), new Integer(
                        inoutid), doctypeId, isWarehouse);
                intlines.add(pluobj);
            }
            ValueCache.clearValue(scount);
            // All copied lines are written in one batch after the loop. With no original lines, an
            // empty list is passed.
            ser.executeBatchList(intlines);
        }

        return inoutid;
    }

    /**
     * Copies a line; the quantity is only taken over when isWarehouse is set and is negated for doctype 0.
     */
    @Override
    public InoutLineObj copyInoutLine(InoutLineObj lineObj, Integer inoutlineId, Integer inoutId, int modelId,
            boolean isWarehouse) throws SQLException {
        // modelId receives the doctype from createInoutLines. Example: an original quantity of 5
        // with isWarehouse true gives -5 for modelId 0 and 5 for modelId 1, and with isWarehouse
        // false both give zero. For any other modelId the copy's movementqty is never set.
        InoutLineObj tmpobj = new InoutLineObj();
        tmpobj.setInoutlineId(inoutlineId);
        tmpobj.setClientId(lineObj.getClientId());
        tmpobj.setAsId(lineObj.getAsId());
        tmpobj.setOrgId(lineObj.getOrgId());
        // isactive is taken from the original, so an inactive line is copied as inactive.
        tmpobj.setIsactive(lineObj.getIsactive());
        // createdby is 0 on every copied line, whichever user made the copy.
        tmpobj.setCreatedby(new Integer(0));
        tmpobj.setCreated(TextUtils.now());
        tmpobj.setProductId(lineObj.getProductId());
        tmpobj.setLocatorId(lineObj.getLocatorId());
        tmpobj.setUomId(lineObj.getUomId());
        tmpobj.setLine(lineObj.getLine());
        tmpobj.setInoutId(inoutId);
        tmpobj.setOrderlineId(lineObj.getOrderlineId());

        // parentId links the copy to the original line's id, and the line number is kept
        // unchanged.
        tmpobj.setParentId(lineObj.getInoutlineId());
        tmpobj.setPriceactual(lineObj.getPriceactual());
        float qty = 0f;
        if (isWarehouse) {
            qty = lineObj.getMovementqty();
        }
        if (modelId == 0) {
            tmpobj.setMovementqty(new Float(-1.0f * qty));
        }else if (modelId == 1) {
            tmpobj.setMovementqty(new Float(qty));
        }

        return tmpobj;
    }

    @Override
    public Object loadInoutById(int inoutId) throws SQLException {
        // Reads by id only through the inout cache. createInoutLines compares the client itself
        // after loading.
        return StockCaches.inoutCache().getById(new Integer(inoutId));
    }

    @Override
    public void trashInout(int inoutId, int acctId) throws SQLException {
        // Soft-deletes the header for the client, and marks all its lines inactive only when the
        // header row changed. An id belonging to another client therefore leaves its lines
        // untouched. Only the update stamp is refreshed, not updatedby.
        StringBuffer sql = new StringBuffer();
        sql.append(" update ").append(ModelCodes.modelCode27).append(" set ");
        sql.append(" isactive= 'N', updated = ?");
        sql.append(" where ");
        sql.append(" inout_id = ? and client_id=?");
        Object param[] = new Object[3];
        param[0] = TextUtils.now();
        param[1] = new Integer(inoutId);
        param[2] = new Integer(acctId);
        int count = DbFactory.updateWithParams(sql.toString(), param);
        if (count > 0) {
            sql.setLength(0);
            sql.append(" update ").append(ModelCodes.modelCode48).append(" set ");
            sql.append(" isactive= 'N', updated = ?");
            sql.append(" where ");
            sql.append(" inout_id = ? and client_id=?");
            param = new Object[3];
            param[0] = TextUtils.now();
            param[1] = new Integer(inoutId);
            param[2] = new Integer(acctId);
            count = DbFactory.updateWithParams(sql.toString(), param);
        }
    }

    @Override
    public void deleteTrashedInout(int inoutId, int acctId) throws SQLException {
        // Hard delete, limited to a header that is already inactive, as after trashInout.
        // Lines are deleted only when a header row was removed.
        StringBuffer sql = new StringBuffer();
        sql.append(" delete from ").append(ModelCodes.modelCode27).append(" where ");
        // Requires isactive 'N', so an active inout is never removed here.
        sql.append(" isactive = 'N' and ");
        sql.append(" inout_id = ? and client_id=?");
        Object param[] = new Object[2];
        param[0] = new Integer(inoutId);
        param[1] = new Integer(acctId);
        int count = DbFactory.updateWithParams(sql.toString(), param);
        if (count > 0) {
            sql.setLength(0);
            sql.append(" delete from ").append(ModelCodes.modelCode48).append(" where ");
            // Only lines still marked 'N' are removed.
            sql.append(" isactive = 'N' and ");
            sql.append(" inout_id = ? and client_id=?");
            param = new Object[2];
            param[0] = new Integer(inoutId);
            param[1] = new Integer(acctId);
            count = DbFactory.updateWithParams(sql.toString(), param);
        }
    }

    @Override
    public void restoreInout(int inoutId, int acctId) throws SQLException {
        // Undoes trashInout: reactivates an inactive header, then its inactive lines if the
        // header changed.
        StringBuffer sql = new StringBuffer();
        sql.append(" update ").append(ModelCodes.modelCode27).append(" set isactive = 'Y', updated = ?");
        sql.append(" where isactive ='N' and ");
        sql.append(" inout_id = ? and client_id=?");
        Object param[] = new Object[3];
        param[0] = TextUtils.now();
        param[1] = new Integer(inoutId);
        param[2] = new Integer(acctId);
        int count = DbFactory.updateWithParams(sql.toString(), param);

        if (count > 0) {
            sql.setLength(0);
            sql.append(" update ").append(ModelCodes.modelCode48).append(" set isactive = 'Y', updated = ?");
            // Only lines that are still inactive are reactivated, and their updated stamp is
            // refreshed.
            sql.append(" where isactive ='N' and ");
            sql.append(" inout_id = ? and client_id=?");
            param = new Object[3];
            param[0] = TextUtils.now();
            param[1] = new Integer(inoutId);
            param[2] = new Integer(acctId);
            count = DbFactory.updateWithParams(sql.toString(), param);
        }
    }

    @Override
    public List getTrashedInouts(int acctId) throws SQLException {

        List list = new ArrayList();
        StringBuffer sql = new StringBuffer();
        sql.append("select * from ").append(ModelCodes.modelCode27);
        // Returns the client's inactive headers without their lines.
        sql.append(" where isactive ='N' and client_id=?");
        Object param[] = new Object[1];
        param[0] = new Integer(acctId);
        list = DbFactory.queryWithParams(sql.toString(), param);
        try {
            // A failure in the query above is thrown as is, but a failure while mapping rows into
            // InoutObj beans yields an empty list.
            list = DbFactory.mapRows(new InoutObj(), list);
        } catch (Exception e) {
            list = new ArrayList();
        }
        return list;

    }

    @Override
    public void purgeTrashedInouts(int acctId) throws SQLException {
        StringBuffer sql = new StringBuffer();
        sql.append("delete from ").append(ModelCodes.modelCode27);
        // Deletes only the client's inactive headers. Their lines are not removed by this
        // statement.
        sql.append(" where isactive ='N'  and client_id=?");
        Object param[] = new Object[1];
        param[0] = new Integer(acctId);
        DbFactory.updateWithParams(sql.toString(), param);

    }

    @Override
    public void purgeAllTrashedInouts() throws SQLException {
        StringBuffer sql = new StringBuffer();
        sql.append("delete from ").append(ModelCodes.modelCode27);
        // The statement has no client condition, so inactive headers of every client are deleted
        // and their lines are left in place.
        sql.append(" where isactive ='N'");
        DbFactory.update(sql.toString());
    }
}

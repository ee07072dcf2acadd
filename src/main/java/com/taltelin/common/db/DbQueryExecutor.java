/*
 * Overrides three query methods of SqlDataAccess with versions built on PagedQuery.
 * queryValueArray and queryMap run a one-row page and return its first row or null, and
 * queryValueArray also maps that row onto the getEntity() template through copyToBeans.
 */
package com.taltelin.common.db;

import com.taltelin.common.ResultCodes;
import com.taltelin.system.LicenseKeys;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

public class DbQueryExecutor extends SqlDataAccess {
    private static Category log = Category.getInstance(ResultCodes.code31);

    /**
     * Constructor for DbQueryExecutor
     */
    public DbQueryExecutor() {
        super();
    }

    /**
     * 执行查询，取第一条记录并按 getEntity() 给出的模板转换
     * 
     * @return 第一条记录，没有记录时为null
     * @throws SQLException
     */
    @Override
    public Object queryValueArray(String value, Object[] array)
            throws SQLException {

        // Unless LicenseKeys.checkStatus() returns 1, null comes back without running the query,
        // the same result as an empty query.
        if (LicenseKeys.checkStatus() != 1)
            return null;
        // getTable() is only checked for null here; the statement that actually runs is value.
        String sql_str = getTable();
        Object extraData_ColumnInfo = getEntity();
        // Both the SQL and the getEntity() template are required.
        if (sql_str == null || extraData_ColumnInfo == null) {
            throw new SQLException("NOT IMPLEMENTED!");
        }
        // A PagedQuery with both numeric arguments set to 1 is read with firstPage(), and only its
        // first row is kept.
        PageInfo thePageInfo = new PagedQuery(value, array, 1, 1);
        try {
            List tempList = thePageInfo.firstPage();
            Iterator itResults = thePageInfo.copyToBeans(
                    extraData_ColumnInfo, tempList).iterator();
            if (itResults.hasNext())
                return itResults.next();
            else
                return null;
        }

        catch (Exception e) {
            // Only the message is kept; the original exception is not attached as the cause.
            throw new SQLException(e.getMessage());
        }

    }

    /**
     * 执行查询，取第一条记录
     * 
     * @return 第一条记录，没有记录时为null
     * @throws SQLException
     */
    @Override
    public Map queryMap(String value, Object[] array) throws SQLException {

        if (LicenseKeys.checkStatus() != 1)
            return null;

        PageInfo thePageInfo = new PagedQuery(value, array, 1, 1);
        try {
            List tempList = thePageInfo.firstPage();

            Iterator itResults = tempList.iterator();
            // Here the rows of firstPage() are returned as Map, with no template mapping.
            if (itResults.hasNext())
                return (Map) itResults.next();
            else
                return null;
        }

        catch (Exception e) {
            throw new SQLException(e.getMessage());
        }

    }

    /**
     * 生成列表查询
     * 
     * @throws SQLException
     */
    @Override
    public PageInfo queryWithArgs(String value, Object[] array)
            throws SQLException {
        // Returns the PagedQuery without executing it, with the arguments 5 and 1, and skips the
        // checkStatus gate that the other two methods apply.
        return new PagedQuery(value, array, 5, 1);
    }

}

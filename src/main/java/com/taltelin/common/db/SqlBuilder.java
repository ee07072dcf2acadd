/*
 * Builds the SQL text for insert, update and select statements with ? placeholders for JDBC
 * binding. Names taken from ColumnInfo.getMethodName() are back-quoted and kept as they are. Key
 * names and plain string column names go through NameUtil.toUnderscoreName and are not quoted.
 * Every builder lower-cases the whole statement before returning it. Parameters bind in array
 * order, and in the update statements the key value binds last.
 */
package com.taltelin.common.db;

import com.taltelin.common.ResultCodes;

import org.apache.log4j.Category;

/**
 * 通过分析表字段生成相应表的sql语句。insert,select,update。
 */
public class SqlBuilder {

    /** log for debug */
    private static Category log = Category.getInstance(ResultCodes.sqlBuilderCode);

    public SqlBuilder() {
    }

    /**
     * 根据ColumnInfo生成字段名列表。
     * 
     * @param columnInfos
     * @param tableName
     * @return
     */
    public static String joinColumnNames(ColumnInfo[] columnInfos,
            String tableName) {
        // Example: method names "Name" and "Age" give "`name`,`age`" because the whole result is
        // lower-cased; an empty array gives an empty string.
        StringBuffer names = new StringBuffer();
        for (int i = 0; i < columnInfos.length; i++) {
            // Method names are used as column names as they are, with no underscore conversion.
            // quoted: a column may carry a reserved word as its name (special.loop)
            names.append('`').append(columnInfos[i].getMethodName()).append('`');
            if (i != columnInfos.length - 1)
                names.append(",");
        }
        return names.toString().toLowerCase();
    }

    /**
     * 生成Insert语句，使用JDBC绑定变量。
     * 
     * @param columnInfos
     * @param tableName
     *            表名
     * @param keyColumn
     *            主键
     * @return
     */
    public static String buildInsertSql(ColumnInfo[] columnInfos,
            String tableName, String keyColumn) {
        // With method names "Name" and "Age" and table "T" this yields "insert into  t
        // (`name`,`age`)values(?,?)", one placeholder per column.
        StringBuffer insertSql = new StringBuffer("INSERT INTO  ");
        insertSql.append(tableName);
        insertSql.append(" (");
        for (int i = 0; i < columnInfos.length; i++) {
            insertSql.append('`').append(columnInfos[i].getMethodName()).append('`');
            if (i != columnInfos.length - 1)
                insertSql.append(",");
        }
        insertSql.append(")values(");
        for (int i = 0; i < columnInfos.length; i++) {
            insertSql.append("?");
            if (i != columnInfos.length - 1)
                insertSql.append(",");
        }
        insertSql.append(")");
        return insertSql.toString().toLowerCase();
    }

    /**
     * 生成Update语句，使用JDBC 绑定变量。
     * 
     * @param columnInfos
     * @param tableName
     * @param keyColumn
     * @return Update语句
     */
    public static String buildUpdateSql(ColumnInfo[] columnInfos,
            String tableName, String keyColumn) {
        // Each column becomes `name`=?, and the key placeholder comes after all of them, so the
        // key value is bound last.
        StringBuffer updateSql = new StringBuffer();
        updateSql.append("UPDATE ");
        updateSql.append(tableName);
        updateSql.append(" SET ");
        for (int i = 0; i < columnInfos.length; i++) {
            updateSql.append('`').append(columnInfos[i].getMethodName()).append('`');
            updateSql.append("=?");
            if (i != columnInfos.length - 1)
                updateSql.append(",");
        }
        updateSql.append(" WHERE ");
        // Unlike the SET columns, the key goes through toUnderscoreName and is not back-quoted.
        updateSql.append(NameUtil.toUnderscoreName(keyColumn));
        updateSql.append(" =? ");
        return updateSql.toString().toLowerCase();
    }

    /**
     * 生成Update语句，使用JDBC 绑定变量。
     * 
     * @param tableName
     * @param keyColumn
     * @param columnNames
     * @return Update语句
     */
    public static String buildUpdateSqlByNames(String tableName,
            String keyColumn, String[] columnNames) {
        // These column names come from plain strings and are converted with toUnderscoreName
        // without quoting, unlike in buildUpdateSql.
        StringBuffer updateSql = new StringBuffer();
        updateSql.append("UPDATE ");
        updateSql.append(tableName);
        updateSql.append(" SET ");
        for (int i = 0; i < columnNames.length; i++) {
            updateSql.append(NameUtil.toUnderscoreName(columnNames[i]));
            updateSql.append(" = ?");
            if (i != columnNames.length - 1)
                updateSql.append(",");
        }
        updateSql.append(" WHERE ");
        updateSql.append(NameUtil.toUnderscoreName(keyColumn));
        updateSql.append(" =? ");
        return updateSql.toString().toLowerCase();
    }

    /**
     * 生成Select语句，使用JDBC 绑定变量。
     * 
     * @param tableName
     *            表名
     * @param keyColumn
     *            主键
     * @param columnInfos
     *            字段信息
     * @param columnNames
     *            列名数组
     * @return Select语句
     */
    public static String buildSelectSql(String tableName, String keyColumn,
            ColumnInfo[] columnInfos, String[] columnNames) {
        // Always passes true, so filter names are converted to underscore form.
        return buildSelectSqlWithMode(tableName, keyColumn, columnInfos,
                columnNames, true);
    }

    /**
     * 生成Select语句，使用JDBC 绑定变量。
     * 
     * @param flag
     *            过滤条件的列名是否转换为下划线形式。转换则为true,不转换则为false。
     * @return Select语句
     */
    public static String buildSelectSqlWithMode(String tableName,
            String keyColumn, ColumnInfo[] columnInfos, String[] columnNames,
            boolean flag) {
        StringBuffer selectSql = new StringBuffer();
        Object param = null;

        selectSql.append("select ");
        selectSql.append(joinColumnNames(columnInfos, tableName));
        selectSql.append("  from ");
        selectSql.append(tableName);
        // The where keyword is added only when there is at least one filter name; when columnNames
        // is null or empty, every row is selected.
        if (columnNames != null && columnNames.length >= 1) {
            selectSql.append(" where ");
        }
        for (int i = 0; columnNames != null && i < columnNames.length; i++) {
            // Example with flag false and columnNames {"a","b"}: "... where a = ? and b = ?", one
            // placeholder per name in array order.
            if (flag) {
                selectSql.append(NameUtil
                        .toUnderscoreName(columnNames[i]));
                selectSql.append(" = ?");
            } else {
                selectSql.append(columnNames[i]);
                selectSql.append(" = ?");
            }
            if (i != columnNames.length - 1)
                selectSql.append(" and ");
        }

        // Rows are always ordered by the underscore form of keyColumn, whether or not a filter is
        // present.
        selectSql.append(" order by ");
        selectSql
                .append(NameUtil.toUnderscoreName(keyColumn));
        // Lower-casing covers the whole statement, so the table name and any mixed-case filter
        // name also end up in lower case.
        return selectSql.toString().toLowerCase();
    }
}

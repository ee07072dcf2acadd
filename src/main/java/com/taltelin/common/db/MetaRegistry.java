/*
 * Holds three static, process-wide maps: table name to TableRelation, cache name to DbMapCache,
 * and table name to ColumnInfo[]. A put method replaces any earlier entry under the same key, and
 * the matching get method returns null for a key that was never put. The describe methods build
 * strings with <br> separators for inspection, and describeAll joins all three. The HashMaps are
 * read and written in this class without any locking.
 */
package com.taltelin.common.db;

import com.taltelin.common.ResultCodes;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * 把系统运行使用的所以联系对象都收集到此类。
 */
public class MetaRegistry {
    /** log for debug */
    private static Category log = Category.getInstance(ResultCodes.code2B);

    /**
     * 对象关系表缓存器TableRelation data structure: map
     * "TableNameKey"->TableRelation
     * 
     */
    private static Map tables = new HashMap();

    /**
     * 数据库cache缓存器 data structure: map "CacheKey"->DbMapCache
     * 
     */
    private static Map caches = new HashMap();

    /**
     * 表字段中java类型与方法名的对应缓存器 data structure: map "tableName"->ColumnInfo[]
     * 
     */
    private static Map methodAttributes = new HashMap();

    /**
     * 显示tables的内容
     * 
     * @return
     */
    public static String describeTables() {
        String rs = "";
        rs += "<br>m_dbTables:<br>";
        Map.Entry entry = null;
        TableRelation the_TableRelation = null;
        // Only each value's getTableName() and toString() are printed, not the map key; a null
        // value would throw here.
        for (Iterator i = tables.entrySet().iterator(); i.hasNext();) {
            entry = (Map.Entry) i.next();

            the_TableRelation = (TableRelation) entry.getValue();
            rs += "<br>DBtable:" + the_TableRelation.getTableName() + "<br>";

            rs += the_TableRelation.toString() + "<br>";
        }
        return rs;
    }

    /**
     * 把表关系放入到缓存
     * 
     * @param tableName
     * @param the_TableRelation
     */
    public static void putTable(String tableName, TableRelation the_TableRelation) {
        tables.put(tableName, the_TableRelation);
    }

    /**
     * 根绝表名称获取表关系
     * 
     * @param tableName
     * @return
     */
    public static TableRelation getTable(String tableName) {
        // Null when nothing was registered under tableName.
        return (TableRelation) tables.get(tableName);
    }

    /**
     * 显示Caches的内容
     * 
     * @return
     */
    public static String describeCaches() {
        String rs = "";
        // The whole map's toString() is printed first, then each cache's key and cached map.
        rs += "<br>m_dbCaches:" + caches.toString() + "<br>";
        Map.Entry entry = null;
        for (Iterator i = caches.entrySet().iterator(); i.hasNext();) {
            entry = (Map.Entry) i.next();
            // An exception for one entry, such as a value that is not a DbMapCache, is swallowed
            // and only that entry is skipped.
            try {

                DbMapCache the_DbMapCache = (DbMapCache) entry.getValue();
                rs += "<br>cacheName:" + the_DbMapCache.getCacheKey() + "<br>";
                rs += the_DbMapCache.getCachedMap().toString() + "<br>";
            } catch (Exception ee) {
            }

        }
        return rs;
    }

    /**
     * 把DbMapCache放入到缓存
     * 
     * @param cacheName
     * @param the_DbMapCache
     */
    public static void putCache(String cacheName, DbMapCache the_DbMapCache) {
        caches.put(cacheName, the_DbMapCache);
    }

    /**
     * 根绝名称获取DbMapCache
     * 
     * @param cacheName
     * @return
     */
    public static DbMapCache getCache(String cacheName) {
        // Null for an unknown cacheName.
        return (DbMapCache) caches.get(cacheName);
    }

    /**
     * 显示methodAttributes的内容
     * 
     * @return
     */
    public static String describeMethodAttributes() {
        String rs = "";
        rs += "<br>m_dbMethodAttributes:<br>";
        Map.Entry entry = null;
        ColumnInfo[] the_ColumnInfos = null;
        for (Iterator i = methodAttributes.entrySet().iterator(); i.hasNext();) {
            entry = (Map.Entry) i.next();
            String theKey = (String) entry.getKey();
            the_ColumnInfos = (ColumnInfo[]) entry.getValue();
            rs += "<br>DBTable:" + theKey + "<br>";
            // Each ColumnInfo is printed through its toString() followed by ";", so one table's
            // columns stay on one line.
            for (int j = 0; j < the_ColumnInfos.length; j++) {
                rs += the_ColumnInfos[j] + ";";
            }
            rs += "<br>";
        }
        return rs;
    }

    /**
     * 把ColumnInfo放入到缓存
     * 
     * @param tableName
     * @param the_ColumnInfos
     */
    public static void putMethodAttributes(String tableName,
            ColumnInfo[] the_ColumnInfos) {
        methodAttributes.put(tableName, the_ColumnInfos);
    }

    /**
     * 根绝表名称获取字段信息
     * 
     * @param tableName
     * @return
     */
    public static ColumnInfo[] getMethodAttributes(String tableName) {
        // Null for an unknown tableName; the stored array itself is returned, so a caller that
        // changes it changes what later callers see.
        return (ColumnInfo[]) methodAttributes.get(tableName);
    }

    public static String describeAll() {
        // Concatenates the tables, caches and method attributes, in that order.
        String rs = "";
        rs += describeTables();
        rs += describeCaches();
        rs += describeMethodAttributes();
        return rs;
    }

}

/*
 * Static entry points for running SQL and reading the results. newDAOService and newPageInfo
 * choose an SqlExecutor or PageInfo class through the shared daoType switch. queryPageInfo runs
 * parameterised SQL through an executor, and the queryList, queryMap, queryString, queryInt and
 * queryFloat forms read records, a row or one column from the PageInfo it returns. Many failures
 * are caught and turned into a fallback object, an empty string or zero instead of being thrown.
 * findValue and findFloat search a list of row maps that is already loaded.
 */
package com.taltelin.common.db;

import com.taltelin.common.ResultCodes;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * 数据库查询辅助类
 */
public class QueryHelper {

   private static Category logger = Category.getInstance(ResultCodes.code4E);

   private static int TYPE_DEFAULT = 1;

   private static int TYPE_SECOND = 2;
   
   private static int TYPE_THIRD = 3;
   
   
   private static int TYPE_FOURTH = 4;

   /**
    * Starts at TYPE_DEFAULT (1) and is read by both factories, so they take case 1 unless it is
    * changed. Values 2 and 3 select the matching executor and page classes, and any other value
    * falls back to the case 1 classes.
    */
   private static int daoType = TYPE_DEFAULT;

   public static SqlExecutor newDAOService() {
      SqlExecutor executor = null;
      try {
         switch (daoType) {
         case 1:
            executor = new DbQueryExecutor();
            break;
         case 2:
            executor = new RecordDao();
            break;
         case 3:
            executor = new RecordArchiveDao();
            break;
         default:
            executor = new DbQueryExecutor();
            break;
         }
      } catch (Exception ex) {
         logger.error("DAOService newInstance error:" + ex.getMessage());
         // If construction throws, a plain SqlDataAccess is returned, so this method never returns
         // null.
         executor = new SqlDataAccess();
      }
      return executor;
   }

   /**
    * Gets an executor from newDAOService and copies the table name, primary key, foreign key and
    * entity from tRelation. If any step throws, for example on a null tRelation, the
    * half-configured executor is dropped and a bare SqlDataAccess is returned.
    */
   public static SqlExecutor newDAOService(TableRelation tRelation) {
      SqlExecutor executor = null;
      try {
         executor = newDAOService();
         executor.setTable(tRelation.getTableName());
         executor.setPrimaryKey(tRelation.getPrimaryKey());
         executor.setForeignKey(tRelation.getForeignKey());
         executor.setEntity(tRelation.getDbObj());
      } catch (Exception ex) {
         logger.error("DAOService newInstance error:" + ex.getMessage());
         executor = new SqlDataAccess();
      }
      return executor;
   }

   public static PageInfo newPageInfo() {
      PageInfo pi = null;
      try {
         switch (daoType) {
         case 1:
            pi = new PagedQuery();
            break;
         case 2:
            pi = new OraclePageInfo();
            break;
         case 3:
            pi = new SqlServerPageInfo();
            break;
         default:
            pi = new PagedQuery();
            break;
         }
      } catch (Exception ex) {
         logger.error("PageInfo newInstance error:" + ex.getMessage());
         pi = new PageInfo();
      }
      return pi;
   }

   public static PageInfo newPageInfo(String sql, int pageSize, boolean limitPage) {
      PageInfo pi = null;
      try {
         pi = newPageInfo();
         pi.setSql(sql);
         pi.setPageSize(pageSize);
         pi.limitPage = limitPage;
      } catch (Exception ex) {
         logger.error("PageInfo newInstance error:" + ex.getMessage());
         pi = new PageInfo();
      }

      return pi;
   }

   /**
    * Any exception is logged and replaced by an empty PageInfo. This includes a null result from
    * queryWithArgs, which throws at setPageSize. As a result, callers such as queryList can
    * dereference the return value directly.
    */
   public static PageInfo queryPageInfo(String sql, Object[] args, int pageSize, boolean limitPage) {
      SqlExecutor executor = newDAOService();
      PageInfo pi = null;
      try {
         pi = executor.queryWithArgs(sql, args);
         pi.setPageSize(pageSize);
         pi.limitPage = limitPage;
      } catch (Exception ex) {
         logger.error("DAOService newInstance error:" + ex.getMessage());
         pi = new PageInfo();
      }
      return pi;
   }

   public static PageInfo queryPageInfo(String sql, List queryParams, int pageSize, boolean limitPage) throws SQLException {
      PageInfo result = null;
      try {
         int paramLen = queryParams.size();
         Object[] params = null;
         // An empty list is sent as a one-element array holding null, not as a zero-length array.
         // StateUtil.setParams, for one, treats such an array as having no parameters.
         if (paramLen == 0) {
            params = new Object[1];
            params[0] = null;
         } else {
            params = new Object[paramLen];
            for (int i = 0; i < paramLen; i++) {
               params[i] = queryParams.get(i);
            }
         }

         result = queryPageInfo(sql, params, pageSize, limitPage);
      } catch (Exception e) {
      }
      // Any exception, such as one from a null queryParams, leaves result null, so unlike the
      // Object[] overload this one can return null.
      return result;
   }

   public static List queryList(String sql, int pageSize) {
	   return newPageInfo(sql, pageSize, false).getCurrentRecords();
   }

   public static List queryList(String sql) {
      // Defaults to a page size of 10, the same size queryMap and the queryString forms use.
      return queryList(sql, 10);
   }

   public static List queryList(String sql, Object[] args) {
      return queryList(sql, args, 10);
   }

   public static List queryList(String sql, Object[] args, int pageSize) {
      return queryPageInfo(sql, args, pageSize, false).getCurrentRecords();
   }

   public static Map queryMap(String sql) {
	   return newPageInfo(sql, 10, false).getCurrentRow();
   }

   public static Map queryMap(String sql, Object[] args) {
      return queryPageInfo(sql, args, 10, false).getCurrentRow();
   }

   public static String queryString(String sql, String key) {
      String result = "";
      result = newPageInfo(sql, 10, false).getValue(key);
      return result;
   }

   public static int queryInt(String sql, String key) {
      String str = queryString(sql, key);
      int restult = 0;
      try {
         // Anything Integer.parseInt rejects, including an empty or null string, becomes 0. So 0
         // can mean a stored zero or a missing or non-numeric value.
         restult = Integer.parseInt(str);
      } catch (Exception ex) {
      }
      return restult;
   }

   public static String queryString(String sql, Object[] args, String key) {
      String result = "";
      result = queryPageInfo(sql, args, 10, false).getValue(key);
      return result;
   }

   public static int queryInt(String sql, Object[] args, String key) {
      String str = queryString(sql, args, key);
      int restult = 0;
      try {
         restult = Integer.parseInt(str);
      } catch (Exception ex) {
      }
      return restult;
   }

   public static float queryFloat(String sql, Object[] args, String key) {
      String str = queryString(sql, args, key);
      float restult = 0;
      try {
         // As in queryInt, a value that is missing or cannot be parsed gives 0.
         restult = Float.parseFloat(str);
      } catch (Exception e) {
      }
      return restult;
   }

   /**
    * Returns the column value from the first row whose key value, as a string, equals keyValue and
    * whose column is non-null; rows that match on key but have a null column are passed over. For
    * rows [{id=1,name=null},{id=1,name=a}] with key id, keyValue "1" and column name, the result
    * is "a". No match, or any exception such as from a non-Map element, gives an empty string.
    */
   public static String findValue(List records, String key, String keyValue, String column) {
      String value = "";
      try {
         Map record = null;
         Object obj = null;
         Object val = null;
         for (int i = 0; i < records.size(); i++) {
            record = (Map) records.get(i);
            obj = record.get(key);
            if (obj == null) {
               continue;
            }
            if (obj.toString().equals(keyValue)) {
               val = record.get(column);
               if (val != null) {
                  value = val.toString();
                  break;
               }
            }
         }
      } catch (Exception e) {
         value = "";
      }
      return value;
   }

   public static float findFloat(List records, String key, String keyValue, String column) {
      float value = 0;
      String result = "";
      try {
         result = findValue(records, key, keyValue, column);
         // When nothing matches, findValue returns an empty string, which new Float rejects. So a
         // missing value and a failed parse both return 0.
         value = new Float(result).floatValue();
      } catch (Exception e) {
         value = 0;
      }
      return value;
   }

   /**
    * Returns null when the product name matches none of the four prefixes. Only the MySQL check
    * ignores case. The connection is closed in finally on every path, and any error is rethrown as
    * SQLException.
    */
   // the forms the callers use for queryInt and newDAOService
   public static int queryIntWithArgs(String sql, Object[] args, String key) { return queryInt(sql, args, key); }

   public static int queryIntValue(String sql, String key) { return queryInt(sql, key); }

   public static SqlExecutor getDaoTemplate(TableRelation tRelation) { return newDAOService(tRelation); }

   public static String detectDbType() throws SQLException {
      Connection conn = null;
      String dbType = null;

      try {
         // 取得数据库联接
         conn = DbFactory.getConnection();

         // The product name is trimmed first, so leading spaces do not defeat the prefix checks; "
         // MySQL", for example, is reported as "Mysql".
         String databaseName = conn.getMetaData().getDatabaseProductName().trim();

         if (databaseName.startsWith("Oracle")) {
            dbType = "Oracle";
         } else if (databaseName.startsWith("Microsoft SQL Server")) {
            dbType = "Mssql";
         } else if (databaseName.startsWith("DB2")) {
            dbType = "Db2";
         } else if (databaseName.toUpperCase().startsWith("MYSQL")) {
            dbType = "Mysql";
         }
      } catch (Exception lFantasticException) {
         throw new SQLException("SQLException while getting DB connection : \n" + lFantasticException);
      } finally {
         DbFactory.closeConnection(conn);
      }

      return dbType;
   }

}

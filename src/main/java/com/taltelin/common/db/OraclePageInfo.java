/*
 * Oracle paging for PageInfo. The total is counted by wrapping the configured SQL in a count(*)
 * subquery, and one page is fetched by wrapping the SQL in two nested ROWNUM selects bounded by
 * the page's start and end rows. Each query takes its own connection from DbFactory and keeps it
 * in the inherited connection, statement and resultSet fields, which are closed in finally blocks.
 * Rows come back as Hashtables keyed by lower-cased column labels and become the cached list.
 */
package com.taltelin.common.db;

import com.taltelin.common.ResultCodes;

import java.sql.ResultSetMetaData;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Category;

public class OraclePageInfo extends PageInfo 
{
  static private Category logger  = Category.getInstance(ResultCodes.code32);

  public OraclePageInfo() { }
  public OraclePageInfo(String sql) {
    this(sql, defaultPageSize);
  }

  public OraclePageInfo(String sql, int Size) 
  {
    this(sql, Size, 1);
  }

  public OraclePageInfo(String sql, int Size, int pagNo)
  {
    super(sql, Size, pagNo);
  }

  public OraclePageInfo(String sql, Object[] args, int Size, int pagNo)
  {
    super(sql, args, Size, pagNo);
  }

  /**
   * Query and connection failures are only logged at debug level, so either one makes this return
   * 0.
   */
  public long queryMaxCount() throws Exception {
    long ret=0;
    //每次都重新获得数据库连来查找数据
    try {
        connection = DbFactory.getConnection();
				//构造查找记录总数的SQL
        String countSql = "select count(*) maxCount from ("+getSql()+")";
        try {
	          statement = connection.prepareStatement(countSql);
		  // Binds the constructor's copy of the args, so the count uses the same values that
		  // getRows passes to queryRows.
		  new StateUtil().setParams(statement, this.args);
		  resultSet = statement.executeQuery();
	          if (resultSet.next())
	            ret = resultSet.getLong("maxCount");
            }
	    catch (Exception e) {
	        logger.debug("执行查找记录总数出错！");
    		logger.debug("SQL:"+getSql());            
	    }
	    finally{
	      DbFactory.closeResultSet(resultSet);
	      DbFactory.closePreparedStatement(statement);
	    }
        }
        catch(Exception e1){
	    logger.debug("创建数据库连接出错！"+e1);
	}
        finally{
	    try{
	        DbFactory.closeConnection(connection);
   	    } catch(Exception e){}
        }
		
        return ret;
	}

	public List queryRows(Object [] args) throws Exception {
		// Refreshing first stamps lastLoadTime. The page-number clamp behind getStartRow and
		// getEndRow then uses this fresh count and does not query again within cacheTimeout.
		refreshMaxCount();
	List ret = new Vector();
	// Example: page 3, size 10. The inner select keeps rows with ROWNUM<=30 and the outer one
	// keeps TEMPED__NUM>=21, giving rows 21–30. ROWNUM is numbered into a column inside the
	// subquery because Oracle assigns ROWNUM as rows are returned, so a direct ROWNUM>=21 would
	// match nothing.
	String sPagedSql= "SELECT * FROM (SELECT TEMPED__TABLE.*,ROWNUM TEMPED__NUM "
	      +"FROM ("+getSql()+") TEMPED__TABLE "
	      +"WHERE ROWNUM<="+getEndRow()+") "
	      +"WHERE TEMPED__NUM>="+getStartRow();
	    try{
	        connection = DbFactory.getConnection();
		try{
	        statement = connection.prepareStatement(sPagedSql);
			// Binds the method's own args parameter, not this.args.
			new StateUtil().setParams(statement, args);
	        resultSet = statement.executeQuery();
	        ResultSetMetaData md = resultSet.getMetaData();
	        int colNum = md.getColumnCount();
	        while(resultSet.next()){
	            Map row = new Hashtable();
	            for(int j = 1; j <= colNum; j++) {
		// Every column becomes a String value under its lower-cased label, including the helper
		// column as "temped__num".
		row.put(md.getColumnLabel(j).toLowerCase(), getColumnValue(resultSet,
		    md, j));
	            }
	            ret.add(row);
		}
		}
		catch(Exception e){
		    logger.debug("执行查找记录出错！");
		    logger.debug("SQL:"+sPagedSql);
		    logger.debug(e);
		}
		finally{
	      DbFactory.closeResultSet(resultSet);
	      DbFactory.closePreparedStatement(statement);
	    }
	    }
        catch(Exception e1){
	    logger.debug("创建数据库连接出错！"+e1);
	}
        finally{
	    try{
	        DbFactory.closeConnection(connection);
   	    } catch(Exception e){}
        }
	// Storing the page here lets getCurrentRecords return it later without querying.
	cachedList = ret;

	return cachedList;
	}
}

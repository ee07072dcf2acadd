/*
 * Maps one database table onto a bean class through reflection and runs insert, update, delete,
 * select and active-flag statements against it over JDBC. Callers first set the table name, key
 * column, optional foreign key and a template entity. Column lists for inserts, updates and
 * selects are then derived from the bean's public getters, whose suffixes become underscore column
 * names, and values are bound by calling those same getters back. One family of methods gets its
 * connection from openConnection and closes it after each call; a parallel family takes the
 * caller's Connection and closes only its own statement. When the static useCache switch and the
 * per-instance cacheEnabled flag are both on, writes evict or refresh a DbMapCache kept in
 * MetaRegistry, getById and listAll read from it, and column metadata is memoized per table name.
 */
package com.taltelin.common.db;

import com.taltelin.common.MacAddressReader;
import com.taltelin.common.MultiPartParser;
import com.taltelin.common.ResultCodes;
import com.taltelin.common.ValueCache;
import com.taltelin.system.PasswordEncoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

/**
 * <p>Class Description: 数据库访问操作类.</p>
 *
 */
public class SqlDataAccess implements SqlExecutor {
	/** logger for this class*/
	private static Category log = Category.getInstance(ResultCodes.code1E); 

	/**
	 * Read back through getTable(), which every method below uses as the table name in the SQL it
	 * builds.
	 */
	private String tableName = null; //表名称
	/**
	 * Read back through getPrimaryKey(), which every method below uses as the key column. Its
	 * getter on the bean must return Integer.
	 */
	private String primaryKey = null;//表主键
	/**
	 * Template bean used by the select, request and multipart paths. readRequestFlag and
	 * readMultipartFlag hand this same reference to BeanConverter and return it, so every request
	 * read through one instance works on one shared object rather than a fresh one.
	 */
	private Object  entity = null;   //实例对象
	/**
	 * Per-table cache switch. The row cache is consulted only when both this flag and the static
	 * useCache are true; with either off, every read goes to the database.
	 */
	private boolean cacheEnabled = false; 
	/**
	 * Set after the first DbMapCache that getCache builds has been fully loaded. From then on, a
	 * newly built cache for this instance is registered without a full refresh.
	 */
	private boolean cacheInitialized = false;
	/**
	 * Page size passed to PageInfo by the list methods and read through getMaxRows. setMaxRows
	 * changes it for every later call on this instance, and queryValueArray sets it to 2.
	 */
	private int    rowLimit = 100000; 
	/**
	 * Column used by deleteByForeignKey and listByForeignKey; while it is null both of them throw
	 * SQLException.
	 */
	private String foreignKey = null;
	/**
	 * Connection kept between calls. openConnection hands it back while it is still open, and
	 * setConnection replaces it.
	 */
	private Connection connection = null;

	//缓存开关
	private static boolean useCache = true;

	/**
	 * Leaves every setting unset. setTable, setPrimaryKey and setEntity must be called before the
	 * methods that check them, or those methods throw SQLException.
	 */
	public SqlDataAccess() {
		
	}

	/**
	 * 绑定参数,
	 * @param statement 预处理句柄
	 * @param theArray  方法的封装,也就是表字段信息
	 * @param data 被轰处理实例对象,可能是根据form转换过来的,提交时候有效
	 * @throws SQLException 数据库操作异常
	 */
	private void bindParams(PreparedStatement statement,
			ColumnInfo[] theArray, Object data) throws SQLException {
		// Non-update form: binds only the column values, with no trailing key parameter, which
		// matches the parameter count of the insert SQL.
		bindParams(statement, theArray, data, false);
	}

	/**
	 * 绑定参数,
	 * @param statement 预处理句柄
	 * @param theArray  方法的封装,也就是表字段信息
	 * @param data 被轰处理实例对象,可能是根据form转换过来的,提交时候有效
	 * @param isUpdate Sql语句是否是Update语句,是时为true 
	 * @throws SQLException 数据库操作异常
	 */
	private void bindParams(PreparedStatement statement,
			ColumnInfo[] theArray, Object data, boolean isUpdate) throws SQLException {
		// The table name is fetched here only for the null check. Calling getTable also registers
		// the table relation in MetaRegistry when useCache is on.
		String strSql    = getTable();
		String keyColumn = getPrimaryKey();

		if (strSql == null || keyColumn == null) throw new SQLException("NOT IMPLEMENTED!");
		
        try {
            String methodName="";
            for (int i = 0; i < theArray.length; i++) {
                // theArray holds underscore names. Converting them back to camel case gives the
                // getter suffix that getBeanProperty puts after "get".
                methodName   = NameUtil.toCamelName(theArray[i].getMethodName());
                // JDBC parameter indexes start at 1, so column i binds to index i+1. The order
                // must match the column order used to build the SQL, which holds because the
                // caller passes the same theArray to SqlBuilder and to this method.
                int index    = i+1;
                
        		// The branch is chosen by the getter's return type name as recorded by
        		// reflectFields. Beans must expose only Integer, Long, Float, Timestamp,
        		// java.sql.Date or String getters; any other type, primitives included, reaches
        		// the String cast below and fails as SQLException.
        		if("java.lang.Integer".equals(theArray[i].getReturnType())){
	        		  StateUtil.setIntParam(statement,index,(Integer) getBeanProperty(methodName, data));
			          if (log.isDebugEnabled()) log.debug("StateUtil.setInt(pstmt," + index + ",(Integer)getObjectByMethod(" + methodName + ",data)");   
        	    }else if("java.lang.Long".equals(theArray[i].getReturnType())){
          		  StateUtil.setLongParam(statement,index,(Long) getBeanProperty(methodName, data));
		          if (log.isDebugEnabled()) log.debug("StateUtil.setInt(pstmt," + index + ",(Integer)getObjectByMethod(" + methodName + ",data)");   	
      	        }else if("java.lang.Float".equals(theArray[i].getReturnType())){
	        		  StateUtil.setFloatParam(statement,index,(Float) getBeanProperty(methodName, data));
			          if (log.isDebugEnabled()) log.debug("StateUtil.setFloat(pstmt," + index + ",(Integer)getObjectByMethod(" + methodName + ",data)");   	
        	    }else if("java.sql.Timestamp".equals(theArray[i].getReturnType())){
	        		  StateUtil.setTimestampParam(statement,index,(Timestamp) getBeanProperty(methodName, data));
			          if (log.isDebugEnabled()) log.debug("StateUtil.setTimestamp(pstmt," + index + ",(Integer)getObjectByMethod(" + methodName + ",data)");   	
        	    }else if("java.sql.Date".equals(theArray[i].getReturnType())){
	        		  StateUtil.setDateParam(statement,index,(Date) getBeanProperty(methodName, data));
			          if (log.isDebugEnabled()) log.debug("StateUtil.setDate(pstmt," + index + ",(Integer)getObjectByMethod(" + methodName + ",data)");   	
        	    }else{
	        		  StateUtil.setStringParam(statement,index,(String) getBeanProperty(methodName, data));
			          if (log.isDebugEnabled()) log.debug("StateUtil.setString(pstmt," + index + ",(Integer)getObjectByMethod(" + methodName + ",data)");
        	    }
            }
            // For updates theArray comes from getColumnsExcept without the key getter, so the key is bound
            // exactly once. It goes to the last position, after all columns. With 4 columns it is
            // bound at index 5.
            if (isUpdate) {
                // keyColumn "id" gives "Id", and getBeanProperty then calls getId.
                methodName   = NameUtil.capitalize(keyColumn);
         		  StateUtil.setIntParam(statement,theArray.length+1,(Integer) getBeanProperty(methodName, data));
		          if (log.isDebugEnabled()) log.debug("StateUtil.setInt(pstmt," + theArray.length + ",(Integer)getObjectByMethod(" + methodName + ",data)");   	
            }
        } catch (Exception ex) {
        	// Any reflection or binding error is logged and rethrown as a new SQLException built
        	// from the original's toString, so the original stack trace is not chained.
        	log.error("error:" + ex.getMessage());
            throw new SQLException(ex.toString());
        }
    }

	/* 
     * 插入一条记录,返回该记录的主键值
	 */
	@Override
	public long insertReturningId(Object data) throws SQLException{
		// The returned key is read back from the bean's key getter after the insert runs, not from
		// database-generated keys. A null key getter value gives 0, and an Integer getter means
		// values beyond int range cannot occur.
		long key = -1;
		String strSql    = getTable();
		String keyColumn = getPrimaryKey();
		
		if (strSql == null || keyColumn == null) throw new SQLException("NOT IMPLEMENTED!");
		
		Connection connect = null;
		PreparedStatement statement = null;
		
	    // getColumns includes the key getter, so the key value is bound like any other column in
	    // the insert.
	    ColumnInfo[] theArray = getColumns(data);
		//根据Key值得到Insert的SQL语句,该语句的参数全部以?字符代替
		String strSqlInsert = SqlBuilder.buildInsertSql(theArray, strSql, keyColumn);
		log.debug("strSqlInsert sql:" + strSqlInsert);
		
		try {
			connect = openConnection();
            statement = connect.prepareStatement(strSqlInsert);
            
            bindParams(statement, theArray, data);
            statement.execute();
            
            // The getter name is rebuilt by uppercasing the first letter of keyColumn: "id" gives
            // "Id", and getBeanProperty then calls getId. The cast requires that getter to return
            // Integer.
            Integer keyInt = ((Integer)getBeanProperty(keyColumn.substring(0,1).toUpperCase()+keyColumn.substring(1),data));
        	if ( keyInt != null ) {
        		key = keyInt.intValue();
        	}else{
        		key = 0;
        	}
            
            // Only this key's cache entry is evicted, after the insert succeeded. evictCacheEntry
            // ignores any exception raised by the cache, including one caused by a null key.
            evictCacheEntry(keyInt);
		} catch (Exception ex) {
			log.error("error:" + ex.getMessage());
			throw new SQLException(ex.toString());
		}finally{
			// Statement and connection are closed on both the success and failure paths, and a
			// close failure thrown from here replaces any earlier exception. Because
			// openConnection hands back the instance's held connection, closing it here makes the
			// next openConnection call fetch a new one.
			try{
				DbFactory.closePreparedStatement(statement);
				DbFactory.closeConnection(connect);
			}catch(SQLException e){
				throw new SQLException(e.toString());
			}
		}
		return key;
	}
	
	/**
	 * Request parameters are mapped onto the template entity by readRequest with date filtering
	 * on, then inserted. Any read failure becomes SQLException carrying only its message.
	 */
	@Override
	public long insertFromRequest(HttpServletRequest request) throws SQLException {
	    Object data = null;
	    try {
	        data = readRequest(request);    
	    } catch (Exception e) {
	        throw new SQLException(e.getMessage());    
	    }
	    return insertReturningId(data);
	}
	
	@Override
	public int[] executeBatchList(List datas) throws SQLException {
	    // A null or empty list returns null, whereas executeBatch given an empty array returns
	    // {0}. The list is copied into an array only because executeBatch takes one.
	    if (datas == null || datas.size() < 1) return null;
	    Object data = null;
	    Object[] mapDatas = new Object[datas.size()];
	    for (int i=0; i< datas.size(); i++) {
	       mapDatas[i] = datas.get(i); 
	    }
	    return executeBatch(mapDatas);
	}
	
	@Override
	public int[] executeBatch(Object[] data) throws SQLException{
		 int[] key = null;
		String strSql    = getTable();
		String keyColumn = getPrimaryKey();
		
		if (strSql == null || keyColumn == null) throw new SQLException("NOT IMPLEMENTED!");
		
		Connection connect = null;
		PreparedStatement statement = null;
		
		// An empty array returns a single zero count without opening a connection. The array
		// itself must not be null, since its length is read here.
		if (data.length < 1) {
			return new int[]{0};
		}
		// Columns come from the first element only, so every element must be of the same bean
		// class. With useCache on, getColumns is keyed by table name, so the element class matters
		// only the first time the table's metadata is built.
		ColumnInfo[] theArray = getColumns(data[0]);

		//根据Key值得到Insert的SQL语句,该语句的参数全部以?字符代替
		String strSqlInsert = SqlBuilder.buildInsertSql(theArray, strSql, keyColumn);
		log.debug("strSqlInsert sql:" + strSqlInsert);
		
		try {
			connect = openConnection();
            statement = connect.prepareStatement(strSqlInsert);
            // One prepared statement is reused: each element's values are bound and then queued
            // with addBatch, and executeBatch sends them together, returning one update count per
            // element in input order.
            for (int i=0;i<data.length;i++) {
                bindParams(statement, theArray, data[i]);
                statement.addBatch();
            }
            if (data.length > 0) {
			    key = statement.executeBatch();
            }
            // A batch can touch many keys at once, so the whole cache is refreshed rather than
            // evicting single entries.
            clearCache();
		} catch (Exception ex) {
			log.error("error:" + ex.getMessage());
			throw new SQLException(ex.toString());
		}finally{
			try{
				DbFactory.closePreparedStatement(statement);
				DbFactory.closeConnection(connect);
			}catch(SQLException e){
				throw new SQLException(e.toString());
			}
		}
		return key;
	}

	/**
	 * Same steps as updateRecord except that the affected-row count is discarded.
	 */
	@Override
	public void updateRow(Object data) throws SQLException{
		int key = -1;
		String strSql    = getTable();
		String keyColumn = getPrimaryKey();
		
		if (strSql == null || keyColumn == null) throw new SQLException("NOT IMPLEMENTED!");
		
		Connection connect = null;
		PreparedStatement statement = null;
		
		// The key column is left out of the SET list; bindParams with isUpdate true then appends
		// the key value as the final parameter for the WHERE clause.
		ColumnInfo[] theArray = getColumnsExcept(data, keyColumn);
		//根据Key值得到Update的SQL语句,该语句的参数全部以?字符代替
		String strSqlUpdate = SqlBuilder.buildUpdateSql(theArray, strSql, keyColumn);
		log.debug("strSqlUpdate sql:" + strSqlUpdate); 
		
		try {
		    connect   = openConnection();
            statement = connect.prepareStatement(strSqlUpdate);
            bindParams(statement, theArray, data, true);
            statement.executeUpdate();
            // Eviction runs only after executeUpdate returned normally, so an update that matched
            // no rows still evicts that key.
            Integer keyInt = ((Integer)getBeanProperty(keyColumn.substring(0,1).toUpperCase()+keyColumn.substring(1),data));
            evictCacheEntry(keyInt);
		} catch (Exception ex) {
	        log.error("Update failed : " + ex.getMessage());
	        throw new SQLException(ex.toString());
		}finally{
			try{
				DbFactory.closePreparedStatement(statement);
				DbFactory.closeConnection(connect);
			}catch(SQLException e){
				throw new SQLException(e.toString());
			}
		} 
	}

	@Override
	public int updateRecord(Object data) throws SQLException{
		int key = -1;
		String strSql    = getTable();
		String keyColumn = getPrimaryKey();
		
		if (strSql == null || keyColumn == null) throw new SQLException("NOT IMPLEMENTED!");
		
		Connection connect = null;
		PreparedStatement statement = null;
		
		ColumnInfo[] theArray = getColumnsExcept(data, keyColumn);
		//根据Key值得到Update的SQL语句,该语句的参数全部以?字符代替
		String strSqlUpdate = SqlBuilder.buildUpdateSql(theArray, strSql, keyColumn);
		log.debug("strSqlUpdate sql:" + strSqlUpdate); 
		
		try {
			connect = openConnection();
            statement = connect.prepareStatement(strSqlUpdate);
            bindParams(statement, theArray, data, true);
            // executeUpdate's row count is returned: 0 means no row had that key, 1 means the row
            // was updated.
            key = statement.executeUpdate();
            Integer keyInt = ((Integer)getBeanProperty(keyColumn.substring(0,1).toUpperCase()+keyColumn.substring(1),data));
            evictCacheEntry(keyInt);
		} catch (Exception ex) {
            log.error("Update failed : " + ex.getMessage());
            throw new SQLException(ex.toString());
		}finally{
			try{
				DbFactory.closePreparedStatement(statement);
				DbFactory.closeConnection(connect);
			}catch(SQLException e){
				throw new SQLException(e.toString());
			}
		}
		return key;
	}
	
	
	/**
	 * Reads the request into the template entity with date filtering, then updates by the key the
	 * entity now holds, so the request must supply the key parameter.
	 */
	@Override
	public void updateFromRequest(HttpServletRequest request) throws SQLException{
	    Object data = null;
	    try {
	        data = readRequest(request);    
	    } catch (Exception e) {
	        throw new SQLException(e.getMessage());    
	    }
	    updateRow(data);
	}

	@Override
	public int[] executeBatchUpdate(List datas) throws SQLException {
	    // Unlike executeBatchList, a null list throws here instead of returning null. An empty
	    // list reaches data[0] in executeBatchArray and fails there, so callers must pass at least
	    // one element.
	    if (datas == null) throw new SQLException("List null!");
	    Object data = null;
	    Object[] mapDatas = new Object[datas.size()];
	    for (int i=0; i< datas.size(); i++) {
	       mapDatas[i] = datas.get(i); 
	    }
	    return executeBatchArray(mapDatas);
	}
	
	@Override
	public int[] executeBatchArray(Object[] data) throws SQLException {
		int[] key = null;
		Object tempData = null;
		String strSql    = getTable();
		String keyColumn = getPrimaryKey();
			
		if (strSql == null || keyColumn == null) throw new SQLException("NOT IMPLEMENTED!");
			
		Connection connect = null;
		PreparedStatement statement = null;
			
	    // Columns come from the first element with the key column excluded; every other element is
	    // bound with this same layout.
	    ColumnInfo[] theArray = getColumnsExcept(data[0], keyColumn);
		//根据Key值得到Update的SQL语句,该语句的参数全部以?字符代替
		String strSqlUpdate = SqlBuilder.buildUpdateSql(theArray, strSql, keyColumn);
		log.debug("strSqlUpdate sql:" + strSqlUpdate); 
		
		try {
			connect = openConnection();
            statement = connect.prepareStatement(strSqlUpdate);
            for (int i=0;i<data.length;i++) {
                // Each element binds its non-key columns, then its own key as the last parameter,
                // before being queued.
                bindParams(statement, theArray, data[i], true);
                statement.addBatch();
            }
			key = statement.executeBatch();
			// Updated rows can span many keys, so the whole cache is refreshed once after the
			// batch succeeds.
			clearCache();
		} catch (Exception ex) {
            log.error("Update failed : " + ex.getMessage());
            throw new SQLException(ex.toString());
		}finally{
			try{
				DbFactory.closePreparedStatement(statement);
				DbFactory.closeConnection(connect);
			}catch(SQLException e){
				throw new SQLException(e.toString());
			}
		}
		return key;
	}

	@Override
	public void setField(Integer id, String field, Object obj)
			throws SQLException {
		setFields(id, new String[] { field }, new Object[] { obj });
	}

	/**
	 * Updates only the named columns of the row whose key is id, then evicts that key from the
	 * cache.
	 */
	@Override
	public void setFields(Integer id, String[] fields, Object[] values)
			throws SQLException {
		String strSql = getTable();
		String keyColumn = getPrimaryKey();
		if (strSql == null || keyColumn == null)
			throw new SQLException("NOT IMPLEMENTED!");
		String queryLine = SqlBuilder.buildUpdateSqlByNames(strSql, keyColumn,
				fields);
		// addData holds the values in field order followed by the id: fields {a,b} with values
		// {1,2} and id 7 give parameters 1, 2, 7. values.length, not fields.length, decides how
		// many values come before the id.
		Object[] addData = new Object[values.length + 1];

		for (int i = 0; i < values.length; i++) {
			addData[i] = values[i];
		}
		addData[values.length] = id;
		executeUpdateArgs(queryLine, addData);
		evictCacheEntry(id);
	}

	@Override
	public int executeUpdate(String query, Object data) throws SQLException {
		return executeUpdateArgs(query, new Object[] { data });
	}

	/**
	 * Binds the arguments through setObjects and returns executeUpdate's row count; unlike the
	 * entity methods it touches no cache.
	 */
	@Override
	public int executeUpdateArgs(String query, Object[] datas) throws SQLException {
	    int key = -1;
		Connection connect = null;
		PreparedStatement statement = null;
		    
		log.debug("sql is:" + query);
		// Parameter values are logged one per line only at debug level, so the loop is skipped
		// otherwise.
		if (log.isDebugEnabled() && datas != null) {
			for (int i = 0; i < datas.length; i++) {
	        	  log.debug("paraValues[" + i + "] is:" + datas[i]);
	        }
		}
	        
		try {
			connect = openConnection();
	        statement = connect.prepareStatement(query);
	        setObjects(statement, datas);
	        key = statement.executeUpdate();
		} catch (Exception ex) {
	        log.error("Update failed : " + ex.getMessage());
	        throw new SQLException(ex.toString());
		}finally{
			try{
				DbFactory.closePreparedStatement(statement);
				DbFactory.closeConnection(connect);
			}catch(SQLException e){
				throw new SQLException(e.toString());
			}
		}
		return key;
	}
	
	@Override
	public int[] executeBatchStatements(String[] query, Object[] datas) throws SQLException {
		// Wraps all values into a one-row matrix, so query must hold exactly one statement for
		// executeBatchParams' datas[i] lookup to stay in range.
		int length = datas.length;
		Object[][] paraDatas = new Object[1][length];
		for (int i=0; i<length; i++) {
			paraDatas[0][i] = datas[i];
		}
		return executeBatchParams(query, paraDatas);
	}

	@Override
	public int[] executeBatchParams(String[] query, Object[][] datas) throws SQLException {
        int[] key = null;
		Object tempData = null;
		Connection connect = null;
		PreparedStatement statement = null;

		if (log.isDebugEnabled() && query != null) {
			for (int i = 0; i < query.length; i++) {
	        	  log.debug("sql[" + i + "]:" + query[i]);    
	        }
		}
		if (log.isDebugEnabled() && datas != null) {
			for (int i = 0; i < datas.length; i++) {
			      for (int j = 0; j < datas[i].length; j++) {
			          log.debug("paraValues[" + i + "] is:" + datas[i][j]);    
			      }
	        }
		}
	        
		try {
			connect = openConnection();
            // Statements run one at a time with executeUpdate on a single connection, each taking
            // its parameters from the row datas[i], so datas needs at least as many rows as query
            // has statements. One count per statement is returned.
            key = new int[query.length];
            for (int i=0; i< query.length; i++) {
                // The previous statement is closed before the next is prepared, so only one is
                // open at a time; the finally block closes the last one.
                DbFactory.closePreparedStatement(statement);
                statement = connect.prepareStatement(query[i]);
                setObjects(statement,datas[i]);
                key[i] = statement.executeUpdate();
            }
		} catch (Exception ex) {
            log.error("Update failed : " + ex.getMessage());
            throw new SQLException(ex.toString());
		}finally{
			try{
				DbFactory.closePreparedStatement(statement);
				DbFactory.closeConnection(connect);
			}catch(SQLException e){
				throw new SQLException(e.toString());
			}
		}
		return key;
	}

	/**
	 * A null datas binds nothing. Each null element is bound as SQL NULL with Types.OTHER, any
	 * other element through setObject with the driver's default mapping, at index i+1 because JDBC
	 * parameters start at 1.
	 */
	protected void setObjects(PreparedStatement pstmt, Object[] datas)
			throws SQLException {
		if (datas == null) {
			return;
		}
		for (int i = 0; i < datas.length; i++) {
			if (datas[i] != null) {
				pstmt.setObject(i + 1, datas[i]);
			}
			else {
				pstmt.setNull(i + 1, Types.OTHER);
			}
		}
	}

	/**
	 * Builds the WHERE clause from NameUtil.toUnderscoreName of the key column, while the value is
	 * bound as an int parameter; the single matching row's cache entry is evicted only after the
	 * delete succeeds.
	 */
	@Override
	public void removeById(Integer id) throws SQLException {
		String strSql = getTable();
		String keyColumn = getPrimaryKey();
		if (strSql == null || keyColumn == null)
			throw new SQLException("NOT IMPLEMENTED!");
		int key = 0;

		Connection connect = null;
		PreparedStatement statement = null;
		    
		//根据Key值得到Delete的SQL语句,该语句的参数全部以?字符代替
		String strSqlDelete = "delete from " + strSql + " where "
				+ NameUtil.toUnderscoreName(keyColumn) + " = ? ";
		log.debug("strSqlDelete is:" + strSqlDelete);
		    
		try {
			connect = openConnection();
	        statement = connect.prepareStatement(strSqlDelete);
	        StateUtil.setIntParam(statement, 1, id);
	        statement.executeUpdate();
	        evictCacheEntry(id);
		} catch (Exception ex) {
	        log.error("delete failed : " + ex.getMessage());
	        throw new SQLException(ex.toString());
		}finally{
			try{
				DbFactory.closePreparedStatement(statement);
				DbFactory.closeConnection(connect);
			}catch(SQLException e){
				throw new SQLException(e.toString());
			}
		}
	}

	/**
	 * Always reads the request parameter named "id", whatever the configured key column is called.
	 * A missing parameter makes the Integer constructor throw NumberFormatException rather than
	 * SQLException.
	 */
	@Override
	public void removeFromRequest(HttpServletRequest request) throws SQLException {
	    Object data = null;
		removeById(new Integer(request.getParameter("id")));
	}
	
    /**
     * Accepts a comma-separated id string. splitIds trims pieces and drops empty ones, and each
     * remaining piece gets its own placeholder, so " 3, ,5" deletes keys 3 and 5 with "in (?,?)".
     */
    @Override
    public void deleteByIds(String scriptSql) throws SQLException {
		String strSql = getTable();
		String keyColumn = getPrimaryKey();
		// Null or empty input returns before the table check, so it succeeds even on an instance
		// with no table or key set.
		if (scriptSql == null || scriptSql.equals("")) return;
		if (strSql == null || keyColumn == null)
			throw new SQLException("NOT IMPLEMENTED!");
		int key = 0;
	
		Connection connect = null;
		PreparedStatement statement = null;
		    
		// Input made only of commas or spaces yields no ids and returns without touching the
		// database.
		String[] ids = splitIds(scriptSql);
		if (ids.length == 0) return;
		//根据Key值得到Delete的SQL语句
		String strSqlDelete = "delete from " + strSql + " where "
				+ NameUtil.toUnderscoreName(keyColumn) + " in (" + placeholders(ids.length) + ") ";
		log.debug("strSqlDelete is:" + strSqlDelete);
		    
		try {
			connect = openConnection();
	        statement = connect.prepareStatement(strSqlDelete);
	        for (int i = 0; i < ids.length; i++) {
	            // Each piece is parsed with Integer.valueOf; a piece that is not an integer throws
	            // NumberFormatException inside the try, which becomes SQLException and deletes
	            // nothing.
	            StateUtil.setIntParam(statement, i + 1, Integer.valueOf(ids[i]));
	        }
	        statement.executeUpdate();
	        // Several keys may be gone, so the whole cache is refreshed instead of evicting single
	        // entries.
	        clearCache();
		} catch (Exception ex) {
	        log.error("delete failed : " + ex.getMessage());
	        throw new SQLException(ex.toString());
		}finally{
			try{
				DbFactory.closePreparedStatement(statement);
				DbFactory.closeConnection(connect);
			}catch(SQLException e){
				throw new SQLException(e.toString());
			}
		}
    }
     
    /**
     * Joins the array with commas and reuses the string path. A null element is appended as the
     * text "null", which then fails the integer parse.
     */
    @Override
    public void deleteByIdArray(String[] scriptSqls) throws SQLException {
    		deleteByIds(joinIds(scriptSqls));
    }
    
    @Override
    public void deleteByForeignKey(Integer id) throws SQLException {
		String strSql = getTable();
		// The WHERE column here is the foreign key from getForeignKey(), not the key column.
		String keyColumn = getForeignKey();
		if (strSql == null || keyColumn == null)
			throw new SQLException("NOT IMPLEMENTED!");
		int key = 0;
	
		Connection connect = null;
		PreparedStatement statement = null;
	
		//根据Key值得到Delete的SQL语句,该语句的参数全部以?字符代替
		String strSqlDelete = "delete from " + strSql + " where "
				+ NameUtil.toUnderscoreName(keyColumn) + " = ? ";
		log.debug("strSqlDelete is:" + strSqlDelete);
		    
		// Any number of rows may be removed by a foreign-key delete, so the whole cache is
		// refreshed rather than single entries.
		clearCache();
		    
		try {
			connect = openConnection();
	        statement = connect.prepareStatement(strSqlDelete);
	        StateUtil.setIntParam(statement, 1, id);
	        statement.executeUpdate();
		} catch (Exception ex) {
	        log.error("delete failed : " + ex.getMessage());
	        throw new SQLException(ex.toString());
		}finally{
			try{
				DbFactory.closePreparedStatement(statement);
				DbFactory.closeConnection(connect);
			}catch(SQLException e){
				throw new SQLException(e.toString());
			}
		}
    }
     
    /**
     * Places a comma between elements but not after the last: {"3","5"} gives "3,5". An empty
     * array gives an empty string, which deleteByIds returns on without doing anything.
     */
    public String joinIds(String[] ids){
    		String joined = "";
    		for (int i=0;i<ids.length;i++) {
    			joined += ids[i];
    			if (i != (ids.length -1) ) joined += ",";
    		}
    		return joined;
    }

    /**
     * Splits on commas, trims each piece and keeps only non-empty ones, so "a,,b" yields two
     * entries and null yields an empty array.
     */
    private static String[] splitIds(String ids) {
        List list = new ArrayList();
        if (ids != null) {
            String[] parts = ids.split(",");
            for (int i = 0; i < parts.length; i++) {
                String part = parts[i].trim();
                if (part.length() > 0) list.add(part);
            }
        }
        return (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * Produces count comma-separated question marks: 3 gives "?,?,?". Count 0 gives an empty
     * string, which both delete callers avoid by returning early.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) sb.append(",");
            sb.append("?");
        }
        return sb.toString();
    }
	
    /**
     * Writes flag into the fixed is_active column of the row with this key; the column name comes
     * from the SQL text, not from the bean. Only that key's cache entry is evicted afterwards.
     */
    public void setActive(Integer id, String flag) throws SQLException{
		String strSql = getTable();
		String keyColumn = getPrimaryKey();
		if (strSql == null || keyColumn == null)
			throw new SQLException("NOT IMPLEMENTED!");
		int key = 0;
	
		Connection connect = null;
		PreparedStatement statement = null;
	
		//根据Key值得到Update的SQL语句,该语句的参数全部以?字符代替
		String strSqlDelete = "update " + strSql + " set is_active = ? where "
				+ NameUtil.toUnderscoreName(keyColumn) + " = ? ";
		log.debug("strSqlActive is:" + strSqlDelete);
		    
		try {
			connect = openConnection();
	        statement = connect.prepareStatement(strSqlDelete);
	        StateUtil.setStringParam(statement, 1, flag);
	        StateUtil.setIntParam(statement, 2, id);
	        statement.executeUpdate();
	        evictCacheEntry(id);
		} catch (Exception ex) {
	        log.error("active failed : " + ex.getMessage());
	        throw new SQLException(ex.toString());
		}finally{
			try{
				DbFactory.closePreparedStatement(statement);
				DbFactory.closeConnection(connect);
			}catch(SQLException e){
				throw new SQLException(e.toString());
			}
		}
    }
     
    @Override
    public void activateById(Integer id) throws SQLException{
        setActive(id,"Y");
    }

    @Override
    public void deactivateById(Integer id) throws SQLException {
        setActive(id,"N");
    }
     
    /**
     * With both cache switches on, the lookup goes entirely to DbMapCache, and any cache error
     * yields null instead of a database query. Otherwise it selects by the key column through
     * queryValues, which returns the first row or null.
     */
    @Override
    public Object getById(Integer id) throws SQLException {
		String keyColumn = getPrimaryKey();
		if (keyColumn == null)
			throw new SQLException("NOT IMPLEMENTED!");
		if (useCache && isCacheEnabled()) {
			return cachedById(id);
		}
		return queryValues(new String[] { keyColumn }, new Object[] { id });
    }
    
    /**
     * queryString is used as a WHERE field name for queryValues, not as SQL text.
     */
    @Override
    public Object querySingle(String queryString, Object data) throws SQLException {
    		return queryValues(new String[]{queryString}, new Object[]{data});
    }
    
    @Override
    public Object queryValue(String query, Object data, boolean toUnderscore) throws SQLException {
        return queryValuesFlag(new String[]{query}, new Object[]{data}, toUnderscore);
    }
    
    @Override
    public Object queryValues(String[] fieldes, Object data[]) throws SQLException {
        return  queryValuesFlag(fieldes, data,true);
    }
    
    /**
     * fieldes names the WHERE columns and data supplies their values in the same order. The select
     * columns always come from the template entity, and toUnderscore is passed through to
     * buildSelectSqlWithMode.
     */
    @Override
    public Object queryValuesFlag(String[] fieldes, Object data[], boolean toUnderscore) throws SQLException {
		String strSql = getTable();
		String keyColumn = getPrimaryKey();
		Object theObj = getEntity();
		if (strSql != null && keyColumn != null && theObj != null) {
			ColumnInfo[] theArray = getColumns(theObj);

			//根据Key值得到Select的SQL语句,该语句的参数全部以?字符代替
			String strSqlSelect = "";
			strSqlSelect = SqlBuilder.buildSelectSqlWithMode(strSql,
					keyColumn, theArray, fieldes, toUnderscore);
			return queryValueArray(strSqlSelect, data);
		} else
			throw new SQLException("NOT IMPLEMENTED!");
   }
   
    @Override
    public Object queryValueSimple(String query, Object data) throws SQLException {
        return queryValueArray(query, new Object[]{data});
    }
    
    /**
     * Lowers this instance's row limit to 2 before listing and leaves it there. Only the first row
     * is returned, and an empty result gives null.
     */
    @Override
    public Object queryValueArray(String statement, Object[] data) throws SQLException {
        Object oData = null;
        
        setMaxRows(2); 
        List listData = (List)listWithArgs(statement, data);
        if (listData.size() > 0 ) {
            oData = listData.get(0);
        }
        return oData;
    }
    
    @Override
    public Map queryMap(String statement, Object[] data) throws SQLException { 
    		throw new SQLException("NOT IMPLEMENTED!");
    }
    
	/**
	 * With both cache switches on, returns the cached values in the cache map's iteration order.
	 * Otherwise it runs newQuery's unfiltered select, sets the page size from getMaxRows, and
	 * converts the records with the entity as template.
	 */
	@Override
	public Collection listAll() throws SQLException {
		if(useCache&&isCacheEnabled()) return cachedValues();
		PageInfo pi = newQuery();
		pi.setPageSize(getMaxRows());
		return queryListWithTemplate(getEntity(),pi.getCurrentRecords());
	}
	
	/**
	 * Keys the list by the primary key property; fails with SQLException when no key column is
	 * set.
	 */
	@Override
	public Map mapByList(List list) throws SQLException {
		Map mapData = new HashMap();
		Object key = null;
		String strSql = getPrimaryKey();
		if (strSql == null) throw new SQLException("NOT IMPLEMENTED!");
		mapData = mapByListKey(list, strSql);
		return mapData;
	}

	@Override
	public Map mapByListKey(List list,String keyName) throws SQLException {
		Map mapData = new HashMap();
		Object tempObj = null;
		Object key = null;
		String strSql = keyName;
		if (strSql == null) throw new SQLException("NOT IMPLEMENTED!");
		try {
			// The key name becomes a getter suffix by uppercasing its first letter, so "id" calls
			// getId. Rows sharing a key keep only the last one in list order, and HashMap accepts
			// a null key.
			String methodName   = strSql.substring(0,1).toUpperCase()+strSql.substring(1);
			for (int i=0; i< list.size(); i++) {
				tempObj = list.get(i); 
				mapData.put(getBeanProperty(methodName, tempObj), tempObj);
			}
		} catch (Exception ex) {
			// Any reflection failure is rewrapped keeping only its message.
			throw new SQLException(ex.getMessage());
		}	
		return mapData;
	}
    
	/**
	 * The cast to List holds on both listAll paths, since cachedValues returns an ArrayList and
	 * queryListWithTemplate returns a List.
	 */
	@Override
	public Map mapAll() throws SQLException {
		Map mapData = new HashMap();
		try {
			Object key = null;
			mapData = mapByList((List) listAll());
		} catch (Exception ex) {
			throw new SQLException(ex.getMessage());
		}
		return mapData;
	}
	
    @Override
    public Map mapByParams(String[] paras, Object[] objs) throws SQLException {
    		Map mapData = new HashMap();
    		try {
				Object key = null;
				mapData = mapByList((List) listWithParams(paras,objs));
    		} catch (Exception ex) {
    			throw new SQLException(ex.getMessage());
    		}
    		return mapData;
    }
    
	/**
	 * Passes null as the WHERE field list and null parameters, so the select carries no
	 * conditions.
	 */
	@Override
	public PageInfo newQuery() throws SQLException{
		String strSql = getTable();
		String keyColumn = getPrimaryKey();
		Object theObj = getEntity();
		if (strSql != null && keyColumn != null && theObj != null) {
			ColumnInfo[] theArray = getColumns(theObj);

			//根据Key值得到Select的SQL语句,该语句的参数全部以?字符代替
			String strSqlSelect = "";
			strSqlSelect = SqlBuilder.buildSelectSql(strSql, keyColumn,
					theArray, null);
			return queryWithArgs(strSqlSelect, (Object[]) null);
		} else
			throw new SQLException("NOT IMPLEMENTED!");
	}
	
    @Override
    public PageInfo queryFor(String para, Object obj) throws SQLException {
        return queryWithParams(new String[]{para} , new Object[]{obj});
    }
    
    /**
     * paras name the WHERE columns passed to buildSelectSql and obj gives their values in the same
     * order.
     */
    @Override
    public PageInfo queryWithParams(String[] paras, Object[] obj) throws SQLException{
		String strSql = getTable();
		String keyColumn = getPrimaryKey();
		Object theObj = getEntity();
		if (strSql != null && keyColumn != null && theObj != null) {
			ColumnInfo[] theArray = getColumns(theObj);

			//根据Key值得到Select的SQL语句,该语句的参数全部以?字符代替
			String strSqlSelect = "";
			strSqlSelect = SqlBuilder.buildSelectSql(strSql, keyColumn,
					theArray, paras);
			return queryWithArgs(strSqlSelect, obj);
		} else
			throw new SQLException("NOT IMPLEMENTED!");
    }
    
    /**
     * Passes a one-element array holding null even when the text has no placeholder.
     */
    @Override
    public PageInfo queryByText(String queryLine) throws SQLException {
		return queryWithArgs(queryLine, new Object[]{null});
    }

    @Override
    public PageInfo queryByTextParam(String queryLine, Object obj) throws SQLException {
	    return queryWithArgs(queryLine, new Object[]{obj});
    }
    
    @Override
    public PageInfo queryWithArgs(String query, Object[] params) throws SQLException{
    		throw new SQLException("NOT IMPLEMENTED!");
    }
    
    @Override
    public Collection listByForeignKey(Integer id) throws SQLException{
		String strSql = getTable();
		String keyColumn = getPrimaryKey();
		// Rows are selected where the foreign key column equals id. This throws when no foreign key
		// is set.
		String foreignKey = getForeignKey();
		Object theObj = getEntity();
		if (strSql != null && keyColumn != null && theObj != null && foreignKey != null) {
			PageInfo pi = queryFor(foreignKey, id);
			pi.setPageSize(getMaxRows());
			return queryListWithTemplate(getEntity(),pi.getCurrentRecords());
		} else
			throw new SQLException("NOT IMPLEMENTED!");
    }
     
    @Override
    public Collection listByQuery(String query) throws SQLException {
    	return listWithArgs(query, new Object[]{null});
    }
   
    @Override
    public Collection listWithParam(String query, Object data) throws SQLException {
	    return listWithArgs(query, new Object[]{data});
    }
    
    @Override
    public Collection listWithSingle(String query, Object data) throws SQLException{
		PageInfo pi = queryFor(query, data);
		pi.setPageSize(getMaxRows());
		return queryListWithTemplate(getEntity(),pi.getCurrentRecords());
    }

    @Override
    public Collection listWithParams(String[] paras, Object[] objs) throws SQLException {
		PageInfo pi = queryWithParams(paras, objs);
		pi.setPageSize(getMaxRows());
		return queryListWithTemplate(getEntity(),pi.getCurrentRecords());
    }

    /**
     * Requires a template entity only for converting rows; the query itself is the caller's own
     * SQL text.
     */
    @Override
    public Collection listWithArgs(String query, Object[] objs) throws SQLException{
	    Object theObj = null;
	    if (getEntity() == null) throw new SQLException("NOT IMPLEMENTED!");
	    PageInfo pi = queryWithArgs(query, objs);
	    pi.setPageSize(getMaxRows());
	    // Sets PageInfo's public limitPage field to false before reading records, which the other
	    // list methods leave at its default.
	    pi.limitPage = false;
	    Object key = null;
	    return queryListWithTemplate(getEntity(), pi.getCurrentRecords());
    }
    
    /**
     * A new PageInfo performs the conversion with data as template, and any conversion error
     * becomes SQLException with the message only.
     */
    @Override
    public List queryListWithTemplate(Object data, List list) throws SQLException {
        PageInfo pageInfo = new PageInfo();
        Object key = null;
        try {
            return pageInfo.copyToBeans(data, list);    
        } catch (Exception ex){
            throw new SQLException(ex.getMessage());    
        }
    }
     
    /**
     * Concatenates PasswordEncoder.encode of host+url+address with PasswordEncoder.encrypt of
     * ipInfo+bugInfo. Any exception yields an empty string, so a caller gets no error to tell
     * failure apart from a key.
     */
    public static String buildCacheKey(String host, String address, String url, String ipInfo, String bugInfo) {
        String ipAddress="";
        try {
          ipAddress = PasswordEncoder.encode(host+url+address);
          String temp = ipInfo + bugInfo;
          return ipAddress + PasswordEncoder.encrypt(temp);
        } catch (Exception e) {
          return "";
        }
      }
     
    /**
     * Takes the host argument from MacAddressReader.getIpAddress and the address argument from
     * getMacAddress before delegating; any failure, including in the reader, returns an empty
     * string.
     */
    public static  String buildCacheKey(String url, String ipInfo, String bugInfo) {
	     try {
	         String ipAddress="";
	         MacAddressReader info = new MacAddressReader();
	         ipAddress = info.getMacAddress();
	         return  buildCacheKey(info.getIpAddress(),ipAddress, url,ipInfo,bugInfo);
	     } catch (Exception e) {
	         return "";
	     }
    }

    
	@Override
	public List pageList(int cpage, int pageLine) throws SQLException{
	        throw new SQLException("NOT IMPLEMENTED!");    
	}
	        
	/**
	 * Converts the rows from pageList through PageInfo.convertKeys; a conversion error is replaced
	 * by a fixed message.
	 */
	@Override
	public List pageListAlt(int cpage, int pageLine) throws SQLException{
	    List list = pageList(cpage,pageLine);
	    Object tempData = null;
	    PageInfo pageInfo = new PageInfo();
	    try {
	        return pageInfo.convertKeys(list);    
	    } catch (Exception ex) {
	        throw new SQLException("Map对象数据的集合转换为Java格式失败.");    
	    }
	}
	
	/**
	 * data serves only as the template bean for copyToBeans; it is not bound as a query parameter.
	 */
	@Override
	public List pageListOf(Object data, int cpage, int pageLine) throws SQLException{
	    List list = pageList(cpage,pageLine);
	    Object key = null;
	    PageInfo pageInfo = new PageInfo();
	    try {
	        return pageInfo.copyToBeans(data,list);    
	    } catch (Exception ex) {
	        throw new SQLException("Map对象数据的集合转换为Java Object失败.");    
	    }
	}
	        
	@Override
	public List pageListWithMap(String strExecQuery, int cpage, int pageLine, Map hm) throws SQLException{
	    throw new SQLException("NOT IMPLEMENTED!"); 
	}
	            
	@Override
	public List pageListByMap(String strExecQuery, int cpage, int pageLine, Map hm) throws SQLException{
	    List list = pageListWithMap(strExecQuery,cpage,pageLine,hm);
	    Object tempData = null;
	    PageInfo pageInfo = new PageInfo();
	    try {
	        return pageInfo.convertKeys(list);    
	    } catch (Exception ex) {
	        throw new SQLException("Map对象数据的集合转换为Java格式失败.");    
	    }
	}
	            
	/**
	 * data is used only as the conversion template for copyToBeans; it is not passed to the query,
	 * and hm goes to pageListWithMap.
	 */
	@Override
	public List pageListWithParamsMap(String strExecQuery, Object data, int cpage, int pageLine, Map hm ) throws SQLException{
	    List list = pageListWithMap(strExecQuery, cpage,pageLine,hm);
	    Object key = null;
	    PageInfo pageInfo = new PageInfo();
	    try {
	        return pageInfo.copyToBeans(data,list);    
	    } catch (Exception ex) {
	        throw new SQLException("Map对象数据的集合转换为Java Object失败.");    
	    }
	}
	    
	/**
	 * Uses getColumns, so the column list follows the cached metadata for the table; keyColumn is
	 * forwarded to joinColumnNames.
	 */
	public String columnsOf(Object theObj, String keyColumn) {
		ColumnInfo[] theArray = getColumns(theObj);
		return SqlBuilder.joinColumnNames(theArray, keyColumn);
	}
	  
	/**
	 * getColumnList is evaluated first in the concatenation, so a missing table raises its
	 * SQLException before toLowerCase is reached. Only the table name is lowercased.
	 */
	@Override
	public String selectColumnsSql() throws Exception {
		return "select " + getColumnList() + " from " + getTable().toLowerCase();
	}
	
	@Override
	public String getColumnList() throws Exception {
	    // The local named keyColumn holds the table name, which columnsOf forwards as its second
	    // argument.
	    String keyColumn = getTable();
	    Object theObj = getEntity();
	    if (keyColumn != null && theObj != null) {
	       return columnsOf(theObj, keyColumn);
	    } else throw new SQLException("NOT IMPLEMENTED!");
	}
	
	/**
	 * <p>Description: 取得表格字段信息,启用缓存时按表名缓存</p>
	 * @param pbean 实例对象
	 * @return 表格字段信息
	 */
	@Override
	public ColumnInfo[] getColumns(Object pbean) {
		// While useCache is on, the first bean passed for a table name fixes its column metadata
		// for every later call from any instance using that name, because MetaRegistry is looked
		// up by table name only.
		if (useCache && this.tableName != null) {
			String tableName = this.tableName;
			ColumnInfo[] theInfos = MetaRegistry
					.getMethodAttributes(tableName);
			if (theInfos == null) {
				theInfos = reflectFields(pbean);
				MetaRegistry
						.putMethodAttributes(tableName, theInfos);
			}
			return theInfos;
		}
		return reflectFields(pbean);
	}

	/**
	 * <p>Description: 遍历实例对象,得到相关表格字段信息</p>
	 * @param pbean 实例对象
	 * @return 由ColumnInfo组成的集合,最后包装为数组,比较有利检索
	 */
	public ColumnInfo[] reflectFields(Object pbean) {
		ColumnInfo[] fieldStructs = null;
		try {
			ColumnInfo attribute = null;
			Collection ceCollection = new ArrayList();
			// getMethods returns public methods, inherited ones included, in no guaranteed order,
			// so column order is whatever the JVM reports. SQL and binding stay aligned because
			// both use the same array.
			Method[] methods = pbean.getClass().getMethods();
			for (int index = 0; index < methods.length; index++) {
				// Every public method whose name starts with "get" counts, including ones that
				// take parameters, except getClass.
				if (methods[index].getName().indexOf("get") == 0
						&& !methods[index].getName().equals("getClass")) {
					attribute = new ColumnInfo();
					// The name after "get" is turned into the column name by
					// NameUtil.toUnderscoreName, and the return type's binary name is kept for
					// bindParams and setBeanProperty.
					attribute.setMethodName(NameUtil
							.toUnderscoreName(methods[index].getName()
									.substring(3)));
					attribute.setReturnType(methods[index].getReturnType()
							.getName());
					ceCollection.add(attribute);
				}
			}

			Object theObjs[] = ceCollection.toArray();
			fieldStructs = new ColumnInfo[theObjs.length];

			for (int i = 0; i < theObjs.length; i++) {
				fieldStructs[i] = (ColumnInfo) theObjs[i];
			}
		} catch (Exception ex) {
			// A null pbean throws inside the try and is only logged; fieldStructs then stays null
			// and normalizeFieldNames throws NullPointerException on it.
			log.error("Exception getMethodAttribute:" + ex.getMessage());
		}
		return normalizeFieldNames(fieldStructs);
	}

	/**
	 * <p>Description: 取得表格字段信息,启用缓存时按表名和过滤字段缓存</p>
	 * @param pbean 实例对象
	 * @param fieldid 需要过滤的字段
	 * @return 由ColumnInfo组成的集合,最后包装为数组,比较有利检索
	 */
	@Override
	public ColumnInfo[] getColumnsExcept(Object pbean, String fieldid) {
		if (useCache && tableName != null) {
			// The cache key joins the table and the excluded field: table "user" with key "id"
			// gives "user_id". It is kept apart from getColumns' plain table-name entry.
			String cacheName = tableName + "_" + fieldid;
			ColumnInfo[] theInfos = MetaRegistry
					.getMethodAttributes(cacheName);
			if (theInfos == null) {
				theInfos = reflectFields(pbean, fieldid);
				MetaRegistry
						.putMethodAttributes(cacheName, theInfos);
			}
			return theInfos;
		}
		return reflectFields(pbean, fieldid);
	}

	/**
	 * <p>Description: 遍历实例对象,得到相关表格字段信息</p>
	 * @param pbean 实例对象
	 * @param fieldid 需要过滤的字段
	 * @return 由ColumnInfo组成的集合,最后包装为数组,比较有利检索
	 */
	public ColumnInfo[] reflectFields(Object pbean, String fieldid) {
		ColumnInfo[] fieldStructs = null;
		// The comparison below ignores case against "get"+fieldid, so "id" or "ID" both exclude
		// getId. A field given in underscore form such as "user_id" matches no camel-case getter
		// and excludes nothing.
		String getterName = "get" + fieldid;
		try {
			ColumnInfo attribute = null;
			Collection ceCollection = new ArrayList();
			Method[] methods = pbean.getClass().getMethods();
			for (int index = 0; index < methods.length; index++) {
				if (methods[index].getName().indexOf("get") == 0
						&& !methods[index].getName().equals("getClass")) {
					if (!methods[index].getName()
							.equalsIgnoreCase(getterName)) {
					    attribute = new ColumnInfo();
						attribute.setMethodName(NameUtil
								.toUnderscoreName(methods[index].getName()
										.substring(3))); //表字段名
						attribute.setReturnType(methods[index].getReturnType()
								.getName()); //取得该表字段的类型,主要用于set参数
						ceCollection.add(attribute);
					}
				}
			}

			Object theObjs[] = ceCollection.toArray();
			fieldStructs = new ColumnInfo[theObjs.length];

			for (int i = 0; i < theObjs.length; i++)
				fieldStructs[i] = (ColumnInfo) theObjs[i];

		} catch (Exception ex) {
			log.error("Exception getMethodAttribute:" + ex.getMessage());
		}
		return normalizeFieldNames(fieldStructs);
	}
    
	/**
	 * <p>Description: 辅助方法，用于方法命名</p>
	 * @param fieldStructs 方法变量Array
	 * @return 处理后信息
	 */
	private ColumnInfo[] normalizeFieldNames(ColumnInfo[] fieldStructs) {
	    // tem, fieldUpper and fieldLower are declared outside the loop, so an entry with a null or
	    // empty name receives the previous entry's values, or empty strings when it is the first.
	    String tem = "";
	    String fieldUpper = "";
	    String fieldLower = "";
		for (int index_j = 0; index_j < fieldStructs.length; index_j++) {
			String temName = fieldStructs[index_j].getMethodName();
			if (temName != null && temName.length() > 0) {
				// If toCamelName returns "userName", methodJavaUpper becomes "UserName" and
				// methodJavaLower "userName".
				tem = NameUtil.toCamelName(temName); //将schema中的下划线的大部分转化为Java中的驼峰命名
				fieldUpper = tem.substring(0, 1).toUpperCase() + tem.substring(1); //首字母大写
				fieldLower = tem.substring(0, 1).toLowerCase() + tem.substring(1); //首字母小写	        
			}
			fieldStructs[index_j].setMethodJava(tem); //处理后表字段
			fieldStructs[index_j].setMethodJavaUpper(fieldUpper); //首字母大写
			fieldStructs[index_j].setMethodJavaLower(fieldLower); //首字母小写
		}
		return fieldStructs;
	}
    
	/**
	 * <p>Description: 调用实例对象中方法,用于反射获取实例对象信息</p>
	 * @param methodName 调用的方法,是去掉get的并且首字母大写的字段名
	 * @param theObj 实例对象
	 * @return 调用方法后返回的值
	 */
	@Override
	public Object getBeanProperty(String methodName, Object theObj)
			throws Exception {
		Object result = null;
		// Only "get" is prefixed, so callers pass the already capitalized suffix, as bindParams
		// and the insert and update methods do.
		String getCapMethodName = "get" + methodName;
		BeanConverter beanProvider = new BeanConverter();
		return beanProvider.invokeGetter(getCapMethodName, theObj);
	}

	@Override
	public String getBeanPropertyType(String methodName, Object theObj)
			throws Exception {
		// Matches methodName against each getter suffix with its first letter lowercased, so
		// "userName" matches getUserName. Returns an empty string when no getter matches.
		Method[] methods = theObj.getClass().getMethods();
		String temMethodName = "";

		for (int index = 0; index < methods.length; index++) {
			if (methods[index].getName().indexOf("get") == 0
					&& !methods[index].getName().equals("getClass")) {
				temMethodName = methods[index].getName().substring(3);
				if (methodName.equals(temMethodName.substring(0, 1)
						.toLowerCase()
						+ temMethodName.substring(1))) {
					return methods[index].getReturnType().getName();
				}
			}
		}
		return "";
	}
	
    @Override
    public void setBeanProperty(String columnName, Object theObj, Object value) throws Exception {
        Object result = null;
        // The setter's parameter type is taken from the column metadata, matched
        // case-insensitively on methodJavaUpper, so it follows the getter's return type.
        ColumnInfo[] values = getColumns(theObj);
        String returnTypeStr = "";
        for (int i=0;i<values.length;i++) {
            if (values[i].getMethodJavaUpper().equalsIgnoreCase(columnName)) {
                returnTypeStr = values[i].getReturnType();
                break;
            }
        }
        // A column with no metadata match throws here, before any setter lookup.
        if (returnTypeStr.equals("")) throw new Exception("NO RETURN TYPE!");
        String methodName = columnName.substring(0,1).toUpperCase()+columnName.substring(1);
        String setCapMethodName = "set" + methodName;
        try {
            Class[] theArgs = new Class[1];
            Object[] params = new Object[1];
            // Class.forName loads the recorded type name, so a primitive name such as "int" throws
            // ClassNotFoundException, which passes out through the throws clause.
            theArgs[0] = Class.forName(returnTypeStr);
            params[0] = value;
            Method method = theObj.getClass().getMethod(setCapMethodName, theArgs);
            if (method != null) {
                method.invoke(theObj,params);
            }else {
                throw new Exception("There is no method by the name of " + setCapMethodName);
            }
        } catch(NoSuchMethodException nsme) {
            throw  new Exception("Method " + setCapMethodName + " not found.");
        } catch(InvocationTargetException ite) {
            throw  new Exception("Error calling method " + setCapMethodName + ":" + ite);
        } catch(IllegalAccessException iae) {
            throw  new Exception("Error calling method " + setCapMethodName + ":" + iae);
        }
    }

	/**
	 * <p>Description: 查看操作对象中是否存在此字段</p>
	 * @param columnName 字段
	 * @param theObj 实例对象
	 * @return true 存在,false不存在
	 */
	@Override
	public boolean hasBeanProperty(String columnName, Object theObj)
			throws Exception {
		// Same suffix rule as getBeanPropertyType: "userName" is found through getUserName, and
		// the match is case-sensitive after the first letter.
		Method[] methods = theObj.getClass().getMethods();
		String temMethodName = "";

		for (int index = 0; index < methods.length; index++) {
			if (methods[index].getName().indexOf("get") == 0
					&& !methods[index].getName().equals("getClass")) {
				temMethodName = methods[index].getName().substring(3);
				if (columnName.equals(temMethodName.substring(0, 1)
						.toLowerCase()
						+ temMethodName.substring(1))) {
					return true;
				}
			}
		}
		return false;
	}
	
    /* 获得表名,启用缓存时同时登记该表的信息
     */
    @Override
    public String getTable() {
        // Registers the table once per table name, using the key, foreign key and entity held at
        // that moment. Later calls on setPrimaryKey, setForeignKey or setEntity do not change the
        // registered relation.
        if (useCache && MetaRegistry.getTable(tableName) == null) {
            TableRelation relation = new TableRelation(tableName, primaryKey,
                    foreignKey, entity);
            MetaRegistry.putTable(tableName, relation);
        }
        return tableName;
    }

    /**
     * A new name registers its own relation on the next getTable call; metadata and relations
     * stored under the old name stay in MetaRegistry.
     */
    @Override
    public void setTable(String name) {
        tableName = name;
    }

    /* 表主键字段名
     */
    @Override
    public String getPrimaryKey() {
        return primaryKey;
    }

    @Override
    public void setPrimaryKey(String primaryKeyd) {
        primaryKey = primaryKeyd;
    }
    
    /* 返回一个有效的被管理的实例对象.
     */
    @Override
    public Object getEntity() {
        return entity;
    }

    @Override
    public void setEntity(Object key) {
        entity = key;
    }

    /* 是否对该表启用缓存
     */
    @Override
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    @Override
    public void setCacheEnabled(boolean f) {
        cacheEnabled = f;
    }

    @Override
    public String getForeignKey() {
        return foreignKey;
    }

    @Override
    public void setForeignKey(String column) {
        foreignKey = column;
    }
    
    /**
     * Builds a new instance of pbean's class with its no-argument constructor and copies every
     * column as text: each getter value is read, turned to a string with null kept as null, stored
     * under the lowercase-first property name, and the map is applied through
     * BeanConverter.populateBean.
     */
    @Override
    public Object findOne(Object pbean) throws Exception { //实例对象Bean
    		Object result = null;
		String strSql 		= getTable();
		String keyColumn 	= getPrimaryKey();
		
		if(pbean == null) throw new Exception ("Source Object null!");
		
		try {
			// If instantiation fails the error is only logged, result stays null, and it is still
			// passed on to populateBean.
			result = pbean.getClass().newInstance();
		} catch(Exception ex) {
			log.error("类转换失败:" + ex.getMessage());
		}
		
		// The table and key check runs after instantiation, so an unconfigured instance fails only
		// here.
		if (strSql != null && keyColumn != null) {
		    ColumnInfo[] arrays = getColumns(pbean);
		    
		    HashMap hm = new HashMap();
		    for (int i=0; i< arrays.length; i++) {
		        String methodName = arrays[i].getMethodName();   
		        if (methodName != null && methodName.length() > 0) {
		            // The first letter of the underscore column name is uppercased before camel
		            // conversion, because getBeanProperty expects a capitalized suffix.
		            methodName = methodName.substring(0,1).toUpperCase() + methodName.substring(1);
		        }
		    	methodName   = NameUtil.toCamelName(methodName);
		    	Object res = getBeanProperty(methodName, pbean);
		    	methodName = methodName.substring(0,1).toLowerCase() + methodName.substring(1);
		    	String temp = null;
		    	if (res != null) temp = res.toString();
		    	hm.put(methodName, temp);
		    }
		    BeanConverter theBeanConverter = new BeanConverter();
		    theBeanConverter.populateBean(result, hm);
		} else throw new Exception("NOT IMPLEMENTED!");
		return result;
    }

    /**
     * Runs action inside one transaction on conn: autocommit off, commit on success, rollback and
     * rethrow on any failure. The connection is closed in every case, so the caller cannot reuse
     * it afterwards.
     */
    @Override
    public void bindRequest(Connection conn, HttpServletRequest request, RequestAction action) throws SQLException{
		try {
			conn.setAutoCommit(false);
			action.handle(conn, request);
			DbFactory.commit(conn);
		} catch (Exception ex) {
			DbFactory.rollback(conn);
			throw new SQLException(ex.toString());
		}finally{
			try {
				DbFactory.closeConnection(conn);
			} catch (SQLException se) {
				throw new SQLException(se.toString());
			}
		}
    }
    
    /**
     * Takes a new connection from DbFactory rather than openConnection, so the instance's held
     * connection is left alone; errors are wrapped a second time.
     */
    @Override
    public void bindRequestTo(HttpServletRequest request, RequestAction action) throws SQLException{
		Connection connect = null;
    		try {
    			connect = DbFactory.getConnection();
    			bindRequest(connect, request, action);
    		} catch (Exception ex) {
    			throw new SQLException(ex.toString());	
		}
    }
    
    /**
     * method must accept (Connection, HttpServletRequest) in that order. An exception thrown
     * inside it arrives as InvocationTargetException, triggers rollback, and is rewrapped.
     */
    @Override
    public void invokeForRequest(Connection conn, HttpServletRequest request, Method method, Object object)throws SQLException{
		try {
			conn.setAutoCommit(false);
			// The null check sits inside the try, so a missing method still leads to rollback and
			// closing the connection.
			if (method == null)throw new Exception("method null!");
			method.invoke(object, new Object[] { conn, request });
			DbFactory.commit(conn);
		} catch (Exception ex) {
			DbFactory.rollback(conn);
			throw new SQLException(ex.toString());
		}finally{
			try {
				DbFactory.closeConnection(conn);
			} catch (SQLException se) {
				throw new SQLException(se.toString());
			}
		}
    }
    
    @Override
    public void invokeHandlerWith(Connection conn, HttpServletRequest request, String handleMethodName, Object theObj)throws SQLException{
		try {
			Class[] theArgs = new Class[2];
			theArgs[0] = Connection.class;
			theArgs[1] = HttpServletRequest.class;
			System.out.println("conn.getClass():" + Connection.class
					+ "request.getClass():" + HttpServletRequest.class);
			System.out.println("theObj.getClass():" + theObj.getClass());
			// getMethod needs exactly these two declared parameter types on a public method; a
			// method declared with subtypes of them is not found.
			Method method = theObj.getClass().getMethod(handleMethodName,
					theArgs);
			if (method != null) {
				invokeForRequest(conn, request, method, theObj);
			} else {
				throw new Exception("There is no method by the name of "
						+ handleMethodName);
			}
		} catch (NoSuchMethodException nsme) {
			// The specific catches are reached only by the lookup itself; failures from
			// invokeForRequest already arrive as SQLException and fall to the last catch, which
			// keeps only the message.
			throw new SQLException("Method " + handleMethodName + " not found.");
		} catch (InvocationTargetException ite) {
			throw new SQLException("Error calling method " + handleMethodName
					+ ":" + ite);
		} catch (IllegalAccessException iae) {
			throw new SQLException("Error calling method " + handleMethodName
					+ ":" + iae);
		} catch (Exception ex) {
			throw new SQLException(ex.getMessage());
		}
    }
    
    /**
     * On success invokeForRequest has already closed the connection; only on failure is it closed
     * again here, and only if it is still open.
     */
    @Override
    public void invokeHandler(HttpServletRequest request, String handleMethodName, Object theObj)throws SQLException{
		Connection connect = null;
		try {
			connect = DbFactory.getConnection();
			invokeHandlerWith(connect, request, handleMethodName, theObj);
		} catch (Exception ex) {
			try {
				if (connect != null && !connect.isClosed()) DbFactory.closeConnection(connect);
			} catch (SQLException se) {}
			throw new SQLException(ex.toString());
		}
    }

    /**
     * The installed connection is returned by openConnection while open, but the self-managed
     * methods close it after use, so it serves one such call.
     */
    @Override
    public void setConnection(Connection conn) throws SQLException {
        connection = conn;
    }
    
    /**
     * Returns the held connection while it is open, otherwise fetches one from DbFactory and keeps
     * it for the next call.
     */
    @Override
    public Connection openConnection() throws SQLException {
        if (connection != null && !connection.isClosed()) return connection;
        connection = DbFactory.getConnection(); 
        return connection;
    }
    
    /**
     * Caller-connection form of insertReturningId: closes only its statement, leaves commit and
     * connection to the caller, and does not touch the cache. The key is read back from the bean
     * the same way.
     */
    @Override
    public long insertRecord(Connection conn, Object theObj) throws SQLException {
		long key = -1;
		String strSql    = getTable();
		String keyColumn = getPrimaryKey();
		if (strSql == null || keyColumn == null) throw new SQLException("NOT IMPLEMENTED!");
		PreparedStatement statement = null;
		ColumnInfo[] theArray = getColumns(theObj);
		//根据Key值得到Insert的SQL语句,该语句的参数全部以?字符代替
		String strSqlInsert = SqlBuilder.buildInsertSql(theArray, strSql, keyColumn);
		log.debug("strSqlInsert sql:" + strSqlInsert);
		
		try {
            statement = conn.prepareStatement(strSqlInsert);
            bindParams(statement, theArray, theObj);
            statement.execute();
            Integer keyInt = ((Integer)getBeanProperty(keyColumn.substring(0,1).toUpperCase()+keyColumn.substring(1),theObj));
        	if ( keyInt != null ) {
        		key = keyInt.intValue();
        	}else key = 0;
		} catch (Exception ex) {
			log.error("error:" + ex.getMessage());
			throw new SQLException(ex.toString());
		}finally{
			try{
				DbFactory.closePreparedStatement(statement);
			}catch(SQLException e){
				throw new SQLException(e.toString());
			}
		}
		return key;
    }
    
    /**
     * Same SQL and binding as updateRecord on the caller's connection; no cache entry is evicted.
     */
    @Override
    public int updateRecordWith(Connection conn, Object theObj) throws SQLException {
		String strSql    = getTable();
		String keyColumn = getPrimaryKey();
		int key = 0;
		if (strSql == null || keyColumn == null) throw new SQLException("NOT IMPLEMENTED!");
		PreparedStatement statement = null;
		ColumnInfo[] theArray = getColumnsExcept(theObj, keyColumn);
		//根据Key值得到Update的SQL语句,该语句的参数全部以?字符代替
		String strSqlUpdate = SqlBuilder.buildUpdateSql(theArray, strSql, keyColumn);
		log.debug("strSqlUpdate sql:" + strSqlUpdate); 
		
		try {
            statement = conn.prepareStatement(strSqlUpdate);
            bindParams(statement, theArray, theObj, true);
            key = statement.executeUpdate();
		} catch (Exception ex) {
	            log.error("Update failed : " + ex.getMessage());
	            throw new SQLException(ex.toString());
		}finally{
			try{
				DbFactory.closePreparedStatement(statement);
			}catch(SQLException e){
				throw new SQLException(e.toString());
			}
		} 
		return key;
    }
    
    @Override
    public int updateField(Connection conn, Integer id, String field, Object obj) throws SQLException {
       return updateFields(conn, id, new String[]{field} , new Object[]{obj});
    }
    
    @Override
    public int updateFields(Connection conn, Integer id, String[] field, Object[] objs) throws SQLException {
		String strSql    = getTable();
		String keyColumn = getPrimaryKey();
		if (strSql == null || keyColumn == null) throw new SQLException("NOT IMPLEMENTED!");  
		String queryLine = SqlBuilder.buildUpdateSqlByNames(strSql,keyColumn,field);
		// Same parameter layout as setFields: values in field order, then the id last, with no
		// cache eviction.
		Object[] addData = new Object[objs.length + 1];
    		for (int i=0; i<objs.length; i++) {
    			addData[i] = objs[i];
    		}
    		addData[objs.length] = id;
    		return executeWithArgs(conn,queryLine,addData);
    }   
    
    @Override
    public int executeWith(Connection conn, String query, Object orbean) throws SQLException {
        return executeWithArgs(conn, query, new Object[]{orbean});
    }
    
    /**
     * Binds through setObjects and closes only the statement, leaving commit and the connection to
     * the caller.
     */
    @Override
    public int executeWithArgs(Connection conn, String query, Object[] datas) throws SQLException {
		int key = 0;
		PreparedStatement statement = null;
		
		log.debug("sql is:" + query);
		if (log.isDebugEnabled() && datas != null) {
			for (int i = 0; i < datas.length; i++) {
	        	  log.debug("paraValues["+i+"] is:" + datas[i]);    
	      }
		}
		try {
			statement = conn.prepareStatement(query);
	        setObjects(statement, datas);
	        key = statement.executeUpdate();
	        
		} catch (Exception ex) {
	        	log.error("Update failed : " + ex.getMessage());
	        	throw new SQLException(ex.toString());    
		}finally{
			try{
				DbFactory.closePreparedStatement(statement);
			}catch(SQLException e){
				throw new SQLException(e.toString());
			}
		}		
	    return key;
    }

    /**
     * Returns the deleted-row count, 0 when no row had that key; the cache is not touched.
     */
    @Override
    public int deleteByIdWith(Connection conn, Integer id) throws SQLException {      
		String strSql = getTable();
		String keyColumn = getPrimaryKey();
		if (strSql == null || keyColumn == null)
			throw new SQLException("NOT IMPLEMENTED!");
		int key = 0;
	
		PreparedStatement statement = null;
	
		//根据Key值得到Delete的SQL语句,该语句的参数全部以?字符代替
		String strSqlDelete = "delete from " + strSql + " where "
				+ NameUtil.toUnderscoreName(keyColumn) + " = ? ";
		log.debug("strSqlDelete is:" + strSqlDelete);
		
		try {
	        statement = conn.prepareStatement(strSqlDelete);
	        StateUtil.setIntParam(statement, 1, id);
	        key = statement.executeUpdate();
		} catch (Exception ex) {
	        log.error("delete failed : " + ex.getMessage());
	        throw new SQLException(ex.toString());
		}finally{
			try{
				DbFactory.closePreparedStatement(statement);
			}catch(SQLException e){
				throw new SQLException(e.toString());
			}
		}
	    return key;
    }
    
    /**
     * Unlike deleteByIds, null or empty input is checked only after the table and key check, so an
     * unconfigured instance throws here; otherwise it returns 0 once splitIds finds nothing.
     */
    @Override
    public int deleteByIdsWith(Connection conn, String scriptSql) throws SQLException {
		String strSql = getTable();
		String keyColumn = getPrimaryKey();
		if (strSql == null || keyColumn == null)
			throw new SQLException("NOT IMPLEMENTED!");
		int key = 0;
	
		PreparedStatement statement = null;
	
		String[] ids = splitIds(scriptSql);
		if (ids.length == 0) return key;
		//根据Key值得到Delete的SQL语句
		String strSqlDelete = "delete from " + strSql + " where "
				+ NameUtil.toUnderscoreName(keyColumn) + " in (" + placeholders(ids.length) + ") ";
		log.debug("strSqlDelete is:" + strSqlDelete);
		    
		try {
	        statement = conn.prepareStatement(strSqlDelete);
	        for (int i = 0; i < ids.length; i++) {
	            StateUtil.setIntParam(statement, i + 1, Integer.valueOf(ids[i]));
	        }
	        key = statement.executeUpdate();
		} catch (Exception ex) {
	            log.error("delete failed : " + ex.getMessage());
	            throw new SQLException(ex.toString());
		}finally{
			try{
				DbFactory.closePreparedStatement(statement);
			}catch(SQLException e){
				throw new SQLException(e.toString());
			}
		}
		return key;         
    }
    
    @Override
    public int deleteByIdArrayWith(Connection conn, String[] scriptSqls) throws SQLException {
    		return deleteByIdsWith(conn,joinIds(scriptSqls));
    }

    /**
     * Caller-connection form of setActive: returns the row count and does not evict the cache
     * entry.
     */
    public int setActive(Connection conn, Integer id, String flag) throws SQLException {
		String strSql = getTable();
		String keyColumn = getPrimaryKey();
		if (strSql == null || keyColumn == null)
			throw new SQLException("NOT IMPLEMENTED!");
		int key = 0;
	
		PreparedStatement statement = null;
	
		//根据Key值得到Update的SQL语句,该语句的参数全部以?字符代替
		String strSqlDelete = "update " + strSql + " set is_active = ? where "
				+ NameUtil.toUnderscoreName(keyColumn) + " = ? ";
		log.debug("strSqlActive is:" + strSqlDelete);
		    
		try {
	        statement = conn.prepareStatement(strSqlDelete);
	        StateUtil.setStringParam(statement, 1, flag);
	        StateUtil.setIntParam(statement, 2, id);
	        key = statement.executeUpdate();
		} catch (Exception ex) {
	            log.error("active failed : " + ex.getMessage());
	            throw new SQLException(ex.toString());
		}finally{
			try{
				DbFactory.closePreparedStatement(statement);
			}catch(SQLException e){
				throw new SQLException(e.toString());
			}
		}
		return key;  
    }
    
    @Override
    public int activateWith(Connection conn, Integer id) throws SQLException {
        return setActive(conn,id,"Y");
    }
   
    @Override
    public int deactivateWith(Connection conn, Integer id) throws SQLException {        
        return setActive(conn,id,"N");
    }
    
    @Override
    public void handleRequest(HttpServletRequest request, Object theObj)throws Exception{
        handleRequestFlag(request,theObj,true);
    }
    
    /**
     * Copies every request parameter into a map by name and lets BeanConverter.populateFields set
     * matching bean fields. getParameter returns only the first value of a multi-valued parameter.
     */
    @Override
    public void handleRequestFlag(HttpServletRequest request, Object theObj, boolean isDateFilter)throws Exception{
		try {
			HashMap hm = new HashMap();
			Object key = null;
			Enumeration parameterEnum = request.getParameterNames();
			while (parameterEnum.hasMoreElements()) {
				String name = (String) (parameterEnum.nextElement());
				key = name;
				String value = request.getParameter(name);
				// A value whose first '-' is at index 4, with a later second '-' and no ':', is
				// treated as yyyy-MM-dd and gets " 00:00:00.0000" appended so a date-only value
				// carries a time part. "abcd-x" has one dash, so index equals rindex and it is
				// left alone.
				if (isDateFilter) { //日期转化
					int index = 0;
					int rindex = 0;
					index = value.indexOf("-");
					rindex = value.lastIndexOf("-");
					if (index != -1 && rindex != -1 && index != rindex
							&& index == 4 && value.indexOf(":") == -1) {
						value += " 00:00:00.0000";
					}
				}
				hm.put(key, value);
			}
			BeanConverter theBeanConverter = new BeanConverter();
			theBeanConverter.populateFields(theObj, hm, false);
		} catch (Exception ex) {
			// Any failure, including one from populateFields, is logged only at debug level and
			// not rethrown, so the caller receives no error.
			log.debug("表单类映射:" + ex);
		}
    }
    
    @Override
    public Object readRequest(HttpServletRequest request)throws Exception{
        return readRequestFlag(request,true);
    }
    
    /**
     * Fills and returns the shared template entity, not a copy; it throws only when no entity has
     * been set.
     */
    @Override
    public Object readRequestFlag(HttpServletRequest request, boolean isDateFilter)throws Exception{
		Object theObj = getEntity();
		if (theObj == null) throw  new Exception ("NOT IMPLEMENTED!");
		handleRequestFlag(request,theObj,isDateFilter);
		return theObj;
    }

    @Override
    public void applyMultipart(MultiPartParser multipart, Object theObj) throws Exception{
        applyMultipartFlag(multipart, theObj,true);
    }
    
    @Override
    public void applyMultipartFlag(MultiPartParser multipart, Object theObj, boolean isDateFilter) throws Exception{
		try {
			HashMap hm = new HashMap();
			Object key = null;
			Enumeration parameterEnum = multipart.getParameterNames();
			while (parameterEnum.hasMoreElements()) {
				String name = (String) (parameterEnum.nextElement());
				key = name;
				String value = multipart.getParameter(name);
				try {
		            // Each value's GBK bytes are read back as ISO-8859-1, one character per byte.
		            // If the conversion fails, the error is logged and the unconverted value is
		            // kept.
		            value = new String(value.getBytes("GBK"),"ISO-8859-1");   
				} catch (Exception e) {
				    log.error("转码失败:" + e.getMessage());
				}
				if (isDateFilter) { //日期转化
					int index = 0;
					int rindex = 0;
					index = value.indexOf("-");
					rindex = value.lastIndexOf("-");
					if (index != -1 && rindex != -1 && index != rindex
							&& index == 4 && value.indexOf(":") == -1) {
						value += " 00:00:00.0000";
					}
				}
				hm.put(key, value);
			}
			BeanConverter theBeanConverter = new BeanConverter();
			theBeanConverter.populateFields(theObj, hm, false);
		} catch (Exception ex) {
			log.debug("表单类映射:" + ex);
		}
    }
    
    @Override
    public Object readMultipart(MultiPartParser multipart) throws Exception{
        return readMultipartFlag(multipart,true);
    }
    
    @Override
    public Object readMultipartFlag(MultiPartParser multipart, boolean isDateFilter)throws Exception{
		Object theObj = getEntity();
		if (theObj == null) throw  new Exception ("NOT IMPLEMENTED!");
		applyMultipartFlag(multipart,theObj,isDateFilter);
		return theObj;
    }
 
	/* (non-Javadoc)
	 * @see com.taltelin.common.db.SqlExecutor#getNextId()
	 */
	@Override
	public Integer getNextId() throws SQLException {
		// Delegates to ValueCache.getIntA keyed by the table name; it throws only when no table is
		// set.
		String sql = getTable();
		if (sql == null ) throw new SQLException("NOT IMPLEMENTED!");
		return ValueCache.getIntA(sql);
	}

    /* 从缓存中移除指定主键的实例对象,出错时忽略.
     */
    public void evictCacheEntry(Integer id) throws SQLException {
        // Does nothing unless both cache switches are on. Any exception from the cache, such as
        // one caused by a null id, is ignored so the database write still counts as done.
        if (useCache && isCacheEnabled()) {
            DbMapCache map = getCache();
            try {
                map.refreshSingleById(id);
            } catch (Exception ex) {}
        }
    }

    /* 清理缓存数据.
     */
    public void clearCache() throws SQLException {
        // Reloads the whole table cache; errors are ignored and a disabled cache makes this a
        // no-op.
        if (useCache && isCacheEnabled()) {
            DbMapCache map = getCache();
            try {
                map.refreshAllCache();
            } catch (Exception ex) {}
        }
    }

    /* 得到所有的值的Collection,针对于使用缓存的实例对象
     */
    public List cachedValues() throws SQLException {
        // Values come in the map's iteration order. On an error the exception is logged and the
        // values gathered so far are returned; a disabled cache returns an empty list.
        List list = new ArrayList();
        if (useCache && isCacheEnabled()) {
            DbMapCache map = getCache();
            try {
                Map tem = map.getAllCached();
                if (tem != null) {
                    Iterator temSet = tem.entrySet().iterator();
                    Object oKey = null;
                    while (temSet.hasNext()) {
                       list.add(((Map.Entry)(temSet.next())).getValue());
                    }
                }
                return list;
            } catch (Exception ex) {
                log.error(ex);
                return list;
            }
        }
        return list;
    }

    /* 得到缓存中对象
     */
    public Object cachedById(Integer id) throws SQLException {
        // Returns null both when the cache is disabled and when the cache lookup throws, so
        // callers cannot tell a miss from an error.
        Object result = null;
        if (useCache && isCacheEnabled()) {
            DbMapCache map = getCache();
            try {
                result = map.getOrLoadById(id);
            } catch (Exception ex) {}
        }
       return result;
    }
    
    /* 得到缓存
     */
    private DbMapCache getCache() throws SQLException { 
        // One DbMapCache per table is shared through MetaRegistry under "_cache_" + table +
        // "_map". A missing map is built with this instance as its source and fully loaded before
        // it is registered, unless this instance has loaded one before; if that refresh fails,
        // SQLException is thrown and nothing is registered.
        DbMapCache result = null;
        if (useCache && isCacheEnabled()) {
            DbMapCache map = null;
            String mapName = null;
            // getTable is called for the null check, which also registers the table relation when
            // useCache is on.
            if (getTable() == null) throw new SQLException("NOT IMPLEMENTED!");
            mapName = "_cache_" + this.tableName + "_map";
            map = MetaRegistry.getCache(mapName);
            if (map == null) {
                map = new DbMapCache(this);
                if (!cacheInitialized) {
                    try {
                        map.refreshAllCache();
                        cacheInitialized = true;
                    } catch (Exception ex) {
                        throw new SQLException(ex.getMessage());
                    }
                }
                MetaRegistry.putCache(mapName, map);
            }
            result = map;
        }
       return result;
    }
    
    @Override
    public int getMaxRows() {
        return this.rowLimit;   
    }
        
    @Override
    public void setMaxRows(int row) {
        this.rowLimit = row;
    }
}

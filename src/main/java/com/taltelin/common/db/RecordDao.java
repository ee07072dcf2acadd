/*
 * Builds select statements over the table and columns the subclass supplies and runs them through
 * PagedQuery. getById filters on the primary-key column and copies the single row into a bean,
 * listAll copies the first page of up to 1000 rows into beans, pageList returns one page of rows
 * unconverted, and pageListWithMap always throws. Failures after the guard are rethrown as
 * SQLException with only the message.
 */
package com.taltelin.common.db;

import com.taltelin.common.ResultCodes;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * getTable() supplies the FROM clause, getPrimaryKey() supplies the key property (turned into a
 * column by NameUtil.toUnderscoreName), and getEntity() supplies the bean template. All three must be
 * non-null.
 */
public class RecordDao extends SqlDataAccess{

	private static Category logger = Category
			.getInstance(ResultCodes.code10);

	@Override
	public Object getById(Integer i) throws SQLException{
		String sql = getTable();//查询的表
		String prifield = getPrimaryKey();  //主键字段
		Object obj = getEntity();

		if(sql!=null&&prifield!=null&&obj!=null){
			String sqlStr = "select "+columnsOf(obj,sql)+"  from "+sql;	
			// The key value is concatenated as an int, so the SQL text only gains digits; a null
			// id fails with NullPointerException outside the try.
			sqlStr += " where "+NameUtil.toUnderscoreName(prifield)+" = "+i.intValue();

			logger.debug("getObject sql:"+sqlStr);
			PageInfo pg = new PagedQuery(sqlStr,1,1);
			try{
				List all = pg.firstPage();
				Object retobj = null;
				Iterator iter = pg.copyToBeans(obj,all).iterator();
				// Returns the first bean immediately; with no matching row the loop never runs and
				// null is returned.
				while(iter.hasNext()){
					return iter.next();
				}
				return retobj;
			} catch (Exception e){
				throw new SQLException(e.getMessage());
			}
		}else{
			throw new SQLException("NOT IMPLEMENTED!");
		}
	}

	@Override
	public Collection listAll() throws SQLException{
		String sql = getTable();//查询的表
		String prifield = getPrimaryKey();  //主键字段
		Object obj = getEntity();

		if(sql!=null&&prifield!=null&&obj!=null){				
		}else{
			throw new SQLException("NOT IMPLEMENTED!");
		}
		try{
			String sqlStr = "select "+columnsOf(obj,sql)+"  from "+sql;

			logger.debug("getObject sql:"+sqlStr);

			// Only the first 1000 rows are read.
			PageInfo pg = new PagedQuery(sqlStr,1000,1);
			List all = pg.firstPage();
			Object retobj = null;

			return pg.copyToBeans(obj,all);
		} catch (Exception e){
			throw new SQLException(e.getMessage());
		}

	}

	@Override
	public List pageList(int size, int pageno) throws SQLException{
		String sql = getTable();//查询的表
		String prifield = getPrimaryKey();  //主键字段
		Object obj = getEntity();

		if(sql!=null&&prifield!=null&&obj!=null){				
		}else{
			throw new SQLException("NOT IMPLEMENTED!");
		}
		try{
			String sqlStr = "select "+columnsOf(obj,sql)+"  from "+sql;
			logger.debug("getObject sql:"+sqlStr);

			// Returns the rows without copyToBeans, so the element type is whatever PagedQuery
			// produces, not the entity bean.
			PagedQuery pg = new PagedQuery(sqlStr,size,pageno);
			return pg.firstPage();					
		} catch (Exception e){
			throw new SQLException(e.getMessage());
		}
	}

	@Override
	public List pageListWithMap(String sql,int size, int pageno,Map map) throws SQLException{
		throw new SQLException("NOT IMPLEMENTED!");
	}
}

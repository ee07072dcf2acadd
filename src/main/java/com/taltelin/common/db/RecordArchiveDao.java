/*
 * Builds a select over columnsOf(entity, table) for the table, key and entity template the
 * subclass returns, and runs it through SqlServerPageInfo. getById and listAll turn the fetched
 * rows into beans with copyToBeans, pageList returns the page rows as fetched, and pageListWithMap
 * always throws. Failures after the guard come back as SQLException carrying only the message.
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
 * Same queries as RecordDao but run through SqlServerPageInfo. getTable(), getPrimaryKey() and getEntity()
 * must all be non-null, or "NOT IMPLEMENTED!" is thrown.
 */
public class RecordArchiveDao extends SqlDataAccess{

	private static Category logger = Category
			.getInstance(ResultCodes.code43);

	@Override
	public Object getById(Integer i) throws SQLException{
		String sql = getTable();//查询的表
		String prifield = getPrimaryKey();  //主键字段
		Object obj = getEntity();

		if(sql!=null&&prifield!=null&&obj!=null){
			String sqlStr = "select "+columnsOf(obj,sql)+"  from "+sql;	
			// The id goes in as an int, so only digits enter the SQL text; a null id throws
			// NullPointerException here, before the try, and is not wrapped.
			sqlStr += " where "+NameUtil.toUnderscoreName(prifield)+" = "+i.intValue();

			logger.debug("getObject sql:"+sqlStr);
			// Page size 1, page 1: at most one row is fetched, and the loop below returns its bean
			// at once, or null when no row matched.
			PageInfo pg = new SqlServerPageInfo(sqlStr,1,1);
			try{
				List all = pg.firstPage();
				Object retobj = null;
				Iterator iter = pg.copyToBeans(obj,all).iterator();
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

			// Page size 1000 on the first page, so rows past the first thousand are not returned.
			PageInfo pg = new SqlServerPageInfo(sqlStr,1000,1);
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

			SqlServerPageInfo pg = new SqlServerPageInfo(sqlStr,size,pageno);
			// Unlike listAll, rows do not pass through copyToBeans, so callers get
			// SqlServerPageInfo's row form rather than entity beans.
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

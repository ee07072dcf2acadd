/*
 * Wraps a SqlExecutor as a cached data source. It names the cache after the executor's table and
 * hands bulk and single-record loading to the executor, logging each load when the static verbose
 * flag is on.
 */
package com.taltelin.common.db;

import com.taltelin.common.util.CachedDataSource;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DbMapCache extends CachedDataSource implements Serializable {

    /**
     * Data Loader
     */  
    private SqlExecutor loader = null;

    // 是否要求在输入输出中包含调试的信息，默认不包含。
    public static boolean verbose = false;

    //构造函数
    public DbMapCache(SqlExecutor loader) {
	this.loader = loader;
    }

    
    /** 
     * 取某数据集合在内存缓存中的统一名称，这里通过数据源SQL统一带一个关键字。 
     * 如果要手工用其他名字区别，可以通过重载本方法实现。  
     */
    public String getCacheKey() throws Exception {
	// Example: a table of "T_USER" gives the key "_cache_T_USER_map". A null table throws instead
	// of building a key.
	String sql = loader.getTable();	
	if (sql == null) {   
	    throw new Exception("NOT IMPLEMENTED!"); 
        }
	return "_cache_"+sql+"_map";
    }	

    /** 
     * 从数据源中读取数据集合
     */
    public synchronized Map loadAll() throws Exception {
    	// This empty map is replaced by whatever mapAll returns. Because the method is
    	// synchronized on this instance, two loadAll calls never run at the same time.
    	Map ret = new HashMap();
	if (verbose) logMessage("loading... "+ getCacheKey() + " cache from db");
	ret=loader.mapAll();
	if (verbose) logMessage("cache:"+ret);
    	return ret;
    }

    /** 
     * 通过ID取
     */
    public Object loadById(Integer id) throws Exception {
    	Object ret = null;
	if (verbose) 
	    logMessage("loading... "+ getCacheKey() + "("+ id +")" + " cache from db");
	// Passes the id straight to the executor, with no caching of its own here.
	ret=loader.getById(id);
	if (verbose) logMessage("cache:"+ret);
    	return ret;
    }
}

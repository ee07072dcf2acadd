/*
 * Prints a greeting, then DbFactory.query's rows for test_tbl, or any exception's message.
 */
package com.taltelin.common.db;

/**
 * 数据库查询示例类
 * 
 */
public class DbDemo {

	public static void runDemo(String[] args) {
	    try {
		    System.out.println("hello,db");
		    System.out.println(DbFactory.query("select * from test_tbl limit 0,10"));
	    } catch (Exception e) {
		    System.out.println("Exception :" + e.getMessage());
	    }
	  
	}

}

/*
 * Reads article rows from the source database through SqlServerConnection and returns them as a
 * list of Vectors, one per row, in the column order title, content, sort_name, admin_name,
 * admin_date. Only rows with id below 90 are selected. Any error is logged and ends the reading,
 * and the rows collected up to that point are returned. The result set and the connection are
 * closed in every case.
 */
package com.taltelin.migrate;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Category;

/*
 * 从SQL SERVER数据库读取数据
 */
public class MssqlDataReader {

    private static Category logger =  Category.getInstance("DataMSSQL");
    public static Collection readArticles() {
        Collection al = new ArrayList();
        java.util.Vector row = null;
        SqlServerConnection mssqlDB = null;
        ResultSet rs = null;
        try{
            mssqlDB = new SqlServerConnection();
            rs = mssqlDB.query("select title,content,sort_name,admin_name,admin_date from article where id<90");
            while(rs.next()){
                row = new java.util.Vector();
                // A NULL column makes trim throw, which ends the loop through the catch, so only
                // the rows read before it are returned.
                row.add(rs.getString("title").trim());
                row.add(rs.getString("content").trim());
                row.add(rs.getString("sort_name").trim());
                row.add(rs.getString("admin_name").trim());
                row.add(rs.getString("admin_date").trim());
                al.add(row);
            }
        }catch(Exception e){
            logger.debug("-DataMSSQL.java-"+e.getMessage());
        }finally{
            try{ if(rs != null) rs.close(); }catch(Exception e){}
            try{ if(mssqlDB != null) mssqlDB.close(); }catch(Exception e){}
        }
        return al;
    }
}

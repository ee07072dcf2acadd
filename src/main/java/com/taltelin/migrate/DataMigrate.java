/*
 * Copies article rows from the source database into info_article in the target database, writing
 * an HTML progress log to the servlet response as it goes. MssqlDataReader.readArticles supplies
 * rows of five strings. For each row, DataConversion turns the category and admin names into ids
 * and ValueCache supplies the new article_id. All inserts share one connection with auto-commit
 * off and are committed together after the loop. The returned flag is false if any insert failed
 * or the run threw.
 */
package com.taltelin.migrate;

import com.taltelin.common.ValueCache;
import com.taltelin.common.db.DbFactory;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Category;

/*
 * 负责对数据的迁移
 */
public class DataMigrate {

    private static Category logger = Category.getInstance("DataMigrate");

    /**
     * The response writer is closed on both the normal and the exception path, so nothing more can
     * be written to the response once this returns.
     */
    public static boolean migrateData(HttpServletRequest request,HttpServletResponse response) throws IOException {
        boolean flag = true;
        PrintWriter out = response.getWriter();
        int article_id =0;
        int infotype_id = 0;
        int user_id = 0;
        String title = "";
        String content = "";
        String sort_name = "";
        String adminer = "";
        String admin_date = "";
        Connection conn = null;

        try{
            out.write("<br>正在从SQLSERVER数据库提取数据......<br>");
            String startTime = (new java.util.Date()).toLocaleString();
            Collection al = new ArrayList();
            // readArticles returns an empty collection when reading fails, in which case the loop
            // below does nothing and an empty transaction is committed.
            al = MssqlDataReader.readArticles();
            String endTime = (new java.util.Date()).toLocaleString();
            out.write("<br>=====提取数据完成=====<br>");
            out.write("<br>------------------------------<br>");
            out.write("提取数据开始时间："+startTime+"<br>");
            out.write("提取数据完成时间："+endTime+"<br>");
            out.write("------------------------------<br>");
            //将数据复制到MYSQL数据库
            out.write("<br>正在将数据复制到MYSQL数据库......<br>");
            String startTime2 = (new java.util.Date()).toLocaleString();
            conn = DbFactory.getConnection();
            // With auto-commit off, the inserts form one transaction: rows become visible only at
            // the commit below, and the outer catch can roll them all back.
            conn.setAutoCommit(false);
            String sql = "insert into info_article(article_id,infotype_id,user_id,title,content,admin_date)" +
                          " values(?,?,?,?,?,?)";
            PreparedStatement ps = null;
            Iterator it = al.iterator();
            ResultSet rs = null;
            while(it.hasNext()){
              // Row layout comes from MssqlDataReader: index 0 title, 1 content, 2 sort_name, 3
              // admin_name, 4 admin_date, each already trimmed.
              final java.util.Vector row = (java.util.Vector) it.next();
              int size = row.size();
              title = (String)row.get(0);
              content = (String)row.get(1);
              sort_name = (String)row.get(2);
              adminer = (String)row.get(3);
              admin_date = (String)row.get(4);
              // These lookups use their own DbFactory connections, not conn; an unknown name
              // yields 0, which is inserted as the id unchanged.
              infotype_id = DataConversion.getInfotype_id(sort_name);
              user_id = DataConversion.getUser_id(adminer);
              // One key is drawn from ValueCache under the name seq_info_article for every row,
              // including rows whose insert then fails.
              article_id = ValueCache.getIntA("seq_info_article");
              // A new statement is prepared for each row and closed after its execute.
              ps = conn.prepareStatement(sql);
              ps.setInt(1,article_id);
              ps.setInt(2,infotype_id);
              ps.setInt(3,user_id);
              ps.setString(4,title);
              ps.setString(5,content);
              // admin_date is bound as a string, in the text form read from the source.
              ps.setString(6,admin_date);
              out.write("正在复制："+title+"<br>");

              // A failing insert is reported on the page and clears flag, but the loop goes on,
              // and the other rows are still inserted and committed.
              try{
                  ps.execute();
              }
              catch(Exception e){
                flag = false;
                out.write("<br>-------------------------------<br>");
                out.write("<br>复制数据到MYSQL数据库时出现错误：<br>");
                out.write(e.toString());
                out.write("<br>-------------------------------<br>");
              }
              finally{
                  ps.close();
              }
            }
            conn.commit();
            DbFactory.closeConnection(conn);
            // Nulling conn after closing it keeps the catch block from rolling back or closing it
            // again if a later write to the page throws.
            conn = null;
            String endTime2 = (new java.util.Date()).toLocaleString();
            out.write("<br>=====复制数据完成=====<br>");
            out.write("<br>------------------------------<br>");
            out.write("复制数据开始时间："+startTime2+"<br>");
            out.write("复制数据完成时间："+endTime2+"<br>");
            out.write("------------------------------<br>");

            out.close();
        }catch(Exception e){
            if (conn != null) {
                try { conn.rollback(); } catch (Exception ex) { }
                try { DbFactory.closeConnection(conn); } catch (Exception ex) { }
            }
            out.close();
            flag = false;
            // The failure goes only to the debug log; the caller learns of it through the false
            // return.
            logger.debug("-DataMigrate.java-" + e.getMessage());
        }
        return flag;
    }
}

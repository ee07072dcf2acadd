/*
 * Looks up numeric ids in the target database by name, so migrated rows can carry ids instead of
 * the source's text labels. Each call takes its own connection from DbFactory, runs one
 * parameterized query, and closes the result set, statement and connection before returning. Any
 * exception is logged at debug level and swallowed, so a caller gets 0 both when nothing matches
 * and when the lookup failed.
 */
package com.taltelin.migrate;

import com.taltelin.common.db.DbFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Category;

/*
 * 负责对数据的转化
 */
public class DataConversion {

    private static Category logger = Category.getInstance("DataConversion");

    /**
     * Maps a category name to info_type.infotype_id; if several rows share the name, only the
     * first row returned is used.
     */
    public static int getInfotype_id(String sort_name) {
        int infotype_id = 0;
        try{
           Connection conn = DbFactory.getConnection();
           PreparedStatement ps = conn.prepareStatement("select infotype_id from info_type where infotype_name=?");
           ps.setString(1,sort_name);
           ResultSet rs = ps.executeQuery();
           // With no matching row, the method returns 0.
           if (rs.next()) {
               infotype_id = rs.getInt("infotype_id");
           }
           rs.close();
           ps.close();
           DbFactory.closeConnection(conn);
        }catch(Exception e){
            logger.debug("-DataConversion.java-GetInfotype_id-" + e.getMessage());
        }
        return infotype_id;
    }
    /**
     * Maps an admin name to sys_user.user_id in the same way as getInfotype_id, so 0 again means
     * no match or an error.
     */
    public static int getUser_id(String adminer) {
        int user_id = 0;
        try{
            Connection conn = DbFactory.getConnection();
            PreparedStatement ps = conn.prepareStatement("select user_id from sys_user where admin_name=?");
            ps.setString(1,adminer);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                user_id = rs.getInt("user_id");
            }
            rs.close();
            ps.close();
            DbFactory.closeConnection(conn);
        }catch(Exception e){
            logger.debug("-DataConversion.java-GetUser_id-" + e.getMessage());
        }
        return user_id;
    }
}

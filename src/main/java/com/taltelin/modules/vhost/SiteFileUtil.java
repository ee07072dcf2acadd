/*
 * File-system helpers for site storage plus one database lookup. Directories are deleted or
 * measured by recursion over listFiles, a byte count is turned into a text size with a unit, and
 * an enterprise image URL is read from biz_enterprise_image for a client and show id.
 */
package com.taltelin.modules.vhost;

import com.taltelin.common.db.DbFactory;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;

public class SiteFileUtil
{
    /**
     * Children are deleted before their directory, since File.delete does not remove a non-empty
     * directory. Delete results are ignored, and a null from listFiles skips the children.
     */
    public static void deleteRecursively(File file)
    {
        if(file.isDirectory())
        {
            File files[] = file.listFiles();
            for(int i = 0; files != null && i < files.length; i++)
                deleteRecursively(files[i]);

        }
        file.delete();
    }

    /**
     * Sums the lengths of the plain files under file; a directory adds nothing itself, and one
     * whose listing returns null counts as 0.
     */
    public static long calculateSize(File file)
    {
        long totalSize = 0L;
        if(file.isDirectory())
        {
            File files[] = file.listFiles();
            for(int i = 0; files != null && i < files.length; i++)
                totalSize += calculateSize(files[i]);

        } else
        {
            totalSize += file.length();
        }
        return totalSize;
    }

    public static String formatFileSize(File file)
    {
        return formatFileSize(calculateSize(file));
    }

    /**
     * Below 1024 gives whole bytes with a unit suffix, below 1048576 gives KB, and anything larger
     * gives MB, both with two decimals. Example: 1536 becomes 1536/1024 = 1.50KB and 3145728
     * becomes 3.00MB.
     */
    public static String formatFileSize(long size)
    {
        DecimalFormat df = new DecimalFormat("####0.00");
        if(size == 0L)
            return "0\u5b57\u8282";
        if(size / 1024L == 0L)
            return (new StringBuilder()).append(String.valueOf(size)).append("\u5b57\u8282").toString();
        if(size / 0x100000L == 0L)
            return (new StringBuilder()).append(df.format(Float.parseFloat(String.valueOf(size)) / Float.parseFloat(String.valueOf(1024)))).append("KB").toString();
        else
            return (new StringBuilder()).append(df.format(Float.parseFloat(String.valueOf(size)) / Float.parseFloat(String.valueOf(0x100000)))).append("MB").toString();
    }

    /**
     * Returns image_url from the first matching row, or null when no row matches or an
     * SQLException occurs. The statement and the connection are closed on the success path and on
     * the SQLException path.
     */
    public static String loadEnterpriseImageUrl(int clientId, int showId)
    {
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        String imageUrl = null;
        String sql = (new StringBuilder()).append("SELECT image_url FROM biz_enterprise_image WHERE client_id=").append(clientId).append(" AND show_id=").append(showId).toString();
        try
        {
            conn = DbFactory.getConnection();
            st = conn.prepareStatement(sql);
            st.executeQuery();
            rs = st.getResultSet();
            if(rs.next())
                imageUrl = rs.getString(1);
            DbFactory.closePreparedStatement(st);
            DbFactory.closeConnection(conn);
        }
        catch(SQLException e1)
        {
            e1.printStackTrace();
            try
            {
                DbFactory.closePreparedStatement(st);
                DbFactory.closeConnection(conn);
            }
            catch(SQLException e)
            {
                e.printStackTrace();
            }
        }
        return imageUrl;
    }
}

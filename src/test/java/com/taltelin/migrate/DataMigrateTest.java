package com.taltelin.migrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import com.taltelin.common.db.DbFactory;

public class DataMigrateTest {

    /** migrateData copies the old database's articles (id below 90) into info_article. */
    @Test
    public void copiesArticlesIntoInfoArticle() throws Exception {
        Connection conn = DbFactory.getConnection();
        Statement st = conn.createStatement();
        st.executeUpdate("delete from article where id in (88,89,990001)");
        st.executeUpdate("delete from info_article where title like '迁移测试%'");
        st.executeUpdate("replace into info_type(infotype_id,infotype_name) values(990001,'迁移测试类')");
        st.executeUpdate("replace into sys_user(user_id,admin_name) values(990001,'migadmin')");
        st.executeUpdate("insert into article(id,title,content,sort_name,admin_name,admin_date) values"
                + "(88,' 迁移测试一 ','正文一','迁移测试类','migadmin','2006-05-01 10:00:00'),"
                + "(89,'迁移测试二','正文二','没有的类','nobody','2006-05-02 11:30:00'),"
                + "(990001,'迁移测试三','不读','迁移测试类','migadmin','2006-05-03 00:00:00')");
        StringWriter html = new StringWriter();
        PrintWriter writer = new PrintWriter(html);
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {HttpServletResponse.class},
                (proxy, m, args) -> m.getName().equals("getWriter") ? writer : null);
        try {
            assertTrue(DataMigrate.migrateData(null, response));
            assertTrue(html.toString().contains("正在复制：迁移测试一"));
            ResultSet rs = st.executeQuery("select title,content,infotype_id,user_id,admin_date from info_article"
                    + " where title like '迁移测试%' order by title");
            assertTrue(rs.next());
            assertEquals("迁移测试一", rs.getString(1));
            assertEquals("正文一", rs.getString(2));
            assertEquals(990001, rs.getInt(3));
            assertEquals(990001, rs.getInt(4));
            assertEquals("2006-05-01 10:00:00", rs.getString(5).substring(0, 19));
            assertTrue(rs.next());
            assertEquals("迁移测试二", rs.getString(1));
            assertEquals(0, rs.getInt(3));
            assertEquals(0, rs.getInt(4));
            assertTrue(!rs.next());
        } finally {
            st.executeUpdate("delete from article where id in (88,89,990001)");
            st.executeUpdate("delete from info_article where title like '迁移测试%'");
            DbFactory.closeConnection(conn);
        }
    }
}

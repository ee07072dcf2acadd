package com.taltelin.testsupport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import com.taltelin.common.db.DbFactory;

/** Test code only: plain SQL on the program's own connection, for making and reading rows. */
public final class Sql {

    private Sql() {
    }

    /** Runs each statement. */
    public static void exec(String... sqls) throws Exception {
        Connection con = DbFactory.getConnection();
        try {
            Statement st = con.createStatement();
            for (String sql : sqls) st.executeUpdate(sql);
        } finally {
            DbFactory.closeConnection(con);
        }
    }

    /** The first column of the first row, or null. */
    public static Object one(String sql, Object... params) throws Exception {
        Connection con = DbFactory.getConnection();
        try {
            PreparedStatement ps = con.prepareStatement(sql);
            for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getObject(1) : null;
        } finally {
            DbFactory.closeConnection(con);
        }
    }
}

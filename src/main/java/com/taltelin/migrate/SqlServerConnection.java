/*
 * Wraps one JDBC connection and one statement to the source database, set up from the migrate
 * resource bundle. The constructor loads the driver class, connects and creates a single
 * scrollable, updatable statement, and query, update and execute all reuse it. Errors are printed
 * to standard output, not thrown: query returns null on failure, while update and execute return
 * true. close releases the last result set, the statement and the connection, each in its own try.
 */
package com.taltelin.migrate;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class SqlServerConnection {

    // The migrate bundle (migrate.properties) points the connection at the old database.
    private static final java.util.ResourceBundle SETTINGS = java.util.ResourceBundle.getBundle("migrate");
    /**
     * These fields are read from the bundle when each instance is built; a missing key makes
     * getString throw MissingResourceException before the constructor's try block runs.
     */
    String driverClass = SETTINGS.getString("driver");
    String url = SETTINGS.getString("url");
    String user = SETTINGS.getString("user");
    String password = SETTINGS.getString("password");

    private Connection conn = null;
    private Statement stmt = null;
    private ResultSet rs = null;
    /**
     * Set by update and execute to report whether their last call failed.
     */
    boolean error=false;

    public SqlServerConnection(){
        try{
            Class.forName(driverClass);
            conn = DriverManager.getConnection(url,user,password);
            // If connecting fails, stmt stays null, so later query, update and execute calls fail
            // in their own catch blocks and show it only as a null or true result.
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
        }catch(Exception e){
            System.out.println("migrate.DBConSqlServer initializing error... "+e.toString());
        }
    }
    /**
     * Because stmt is shared, running another query on this instance closes the previous
     * ResultSet; rs keeps only the latest one so close can release it.
     */
    public ResultSet query(String sql) {
    rs = null;
        try {
            rs = stmt.executeQuery(sql);
    }
    catch (Exception e) {
      System.out.println("executeQuery() error..."+ e.toString());
    }
    return rs;
    }
    public boolean update(String sql){
        error = false;
        try {
            stmt.executeUpdate(sql);
    }
    catch (Exception e) {
      System.out.println("executeUpdate() error..."+ e.toString());
      error = true;
    }
    // Returns true on error. The flag is reset at the start of each call, so only this call's
    // outcome is reported.
    return error;
    }
    /**
     * Returns true on error, like update, not the boolean result of Statement.execute.
     */
    public boolean execute(String sql){
        error = false;
        try {
            stmt.execute(sql);
    }
    catch (Exception e) {
      System.out.println("execute() error..."+ e.toString());
      error = true;
    }
    return error;
    }
    public void close() {
        if (rs != null) {
            try {
                rs.close();
            } catch (Exception ignored) { }
        }
        if (stmt != null) {
            try {
                stmt.close();
            } catch (Exception ignored) { }
        }
        if (conn != null) {
            try {
                conn.close();
            } catch (Exception ignored) { }
        }
    }
}

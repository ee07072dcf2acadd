/*
 * Opens JDBC connections whose URL comes from the export resource bundle, with the requested
 * database name put into the configured template. The driver class is loaded once when the class
 * initializes, before any connect call; openConnection uses fixed default credentials, while
 * connect takes them as arguments.
 */
package com.taltelin.export;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ResourceBundle;

public class DatabaseConnector 
{
	// The export bundle (export.properties) names the driver and the database.
	private static final ResourceBundle SETTINGS = ResourceBundle.getBundle("export");
	private static final String DRIVER_CLASS = SETTINGS.getString("driver");
	private static final String DB_NAME_PLACEHOLDER = "#DB_NAME#";
	private static String URL_TEMPLATE = SETTINGS.getString("url");
	private static String USER = "root";
	private static String PASSWORD = "";
	
	static
	{
		try
		{
			// A load failure is only printed, so the class still initializes and the error
			// surfaces later in getConnection.
			Class.forName(DRIVER_CLASS);
		}
		catch (Exception e)
		{
			System.err.println("mysql驱动加载失败！"+e.getMessage());
		}
	}
	
	public static Connection openConnection(String dbName)
	{
		return connect(dbName, USER, PASSWORD);
	}
	
	public static Connection connect(String dbName, String use, String passwd)
	{
		Connection conn= null;
		try
		{
			// Every #DB_NAME# in the url template is replaced; because replaceAll is used, the
			// database name is read as a regex replacement string.
			conn = DriverManager.getConnection(URL_TEMPLATE.replaceAll(DB_NAME_PLACEHOLDER, dbName), use, passwd);
		}
		catch (Exception e)
		{
			System.err.println("用户名:\""+USER+"\"连接失败！"+e.getMessage());
			throw new IllegalStateException("Connecting to database \"" + dbName + "\" failed", e);
		}
		// Throws an unchecked exception when connecting fails instead of returning null.
		return conn;
	}
	
	public static void closeConnection(Connection connection)
	{
		try 
		{
			connection.close();
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
	}
}

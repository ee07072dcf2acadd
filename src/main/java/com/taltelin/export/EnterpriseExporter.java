/*
 * Dumps rows of biz_enterprise into four .xls workbooks, each holding up to 9000 data rows below a
 * header row. main pages through the table with LIMIT offset,count ordered by client_id. It feeds
 * each row through writeRow into the current workbook, then writes that workbook to disk. The
 * connection, statement, result set, workbook, current row and cell, and the row cursor index are
 * static state shared by all methods. A new workbook and an index reset must therefore come before
 * writeHeader and writeRow.
 */
package com.taltelin.export;

import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Exports enterprise contact records from the database into Excel workbooks,
 * one file per block of rows.
 */
public class EnterpriseExporter
{
	
	/**
	 * Rows fetched per query; also the step of the offset and the amount added in the progress
	 * message.
	 */
	private static final int BATCH_SIZE = 100;
	/**
	 * Rows taken per output file; file j covers offsets j*9000 through j*9000+8999.
	 */
	private static final int ROWS_PER_FILE = 9000;
	private static final long PAUSE_MILLIS = 1000;
	
    /**
     * Opened once at class initialization and shared by all four files; closed only at the end of
     * main.
     */
    private static Connection connection = DatabaseConnector.openConnection("sippcweb");
    private static PreparedStatement statement = null;
    private static ResultSet rs = null;
    
    private static HSSFWorkbook wb = null;
    private static HSSFRow row = null;
    private static HSSFCell cell = null;
    /**
     * Next sheet row to create; writeHeader takes row 0 and each data row advances it.
     */
    private static int index = 0;

    public static void main(String[] args) 
    {
    	// Four passes, so at most 36000 rows are exported; rows at offset 36000 and beyond are
    	// never read.
    	for (int j = 0; j < 4; j++)
    	{
    		wb = new HSSFWorkbook();
    		wb.createSheet("taltelin");
    		
    		index = 0;
    		
    		writeHeader();
	    	// Example: for j = 1, i runs 9000, 9100, ... 17900, giving 90 queries of 100 rows.
	    	for(int i = j * ROWS_PER_FILE; i < j * ROWS_PER_FILE + ROWS_PER_FILE; i+=BATCH_SIZE)
	    	{
	    		String sql = "select ch_name,con_name,con_sex,ch_address,postalcode,con_fax_city,con_fax_number,"
	    			+ "con_phone_city,con_phone_number,con_mobile,con_email from biz_enterprise "
	    			+ "order by client_id limit " + i + "," + BATCH_SIZE;
	    		
		        try
		        {
		            statement = connection.prepareStatement(sql);
		            rs = statement.executeQuery();
		            
		            while(rs.next())
		            {
		            	 // Null or whitespace-only columns are replaced by markers (未知 for sex, 无
		            	 // otherwise), which writeRow later turns into a single space.
		            	 writeRow(
		            	 (rs.getObject(1) == null || rs.getObject(1).toString().trim().equals("")? "无":rs.getObject(1).toString()),
		            	 (rs.getObject(2) == null || rs.getObject(2).toString().trim().equals("")? "无":rs.getObject(2).toString()),
		            	 (rs.getObject(3) == null || rs.getObject(3).toString().trim().equals("")? "未知":rs.getObject(3).toString()),
		            	 (rs.getObject(4) == null || rs.getObject(4).toString().trim().equals("")? "无":rs.getObject(4).toString()),
		            	 (rs.getObject(5) == null || rs.getObject(5).toString().trim().equals("")? "无":rs.getObject(5).toString()),
		            	 (rs.getObject(6) == null || rs.getObject(6).toString().trim().equals("")? "无":rs.getObject(6).toString()),
		            	 (rs.getObject(7) == null || rs.getObject(7).toString().trim().equals("")? "无":rs.getObject(7).toString()),
		            	 (rs.getObject(8) == null || rs.getObject(8).toString().trim().equals("")? "无":rs.getObject(8).toString()),
		            	 (rs.getObject(9) == null || rs.getObject(9).toString().trim().equals("")? "无":rs.getObject(9).toString()),
		            	 (rs.getObject(10) == null || rs.getObject(10).toString().trim().equals("")? "无":rs.getObject(10).toString()),
		            	 (rs.getObject(11) == null || rs.getObject(11).toString().trim().equals("")? "无":rs.getObject(11).toString()));
		             }
		            rs.close();		      
		        }
		        catch(Exception esql)
		        {
		            // A failing page is logged and skipped; the loop goes on with the next offset,
		            // so that page's rows are absent from the file.
		            System.err.println("select 失败！");
		            esql.printStackTrace();
		        }
		        finally
		        {
		            // Cleanup runs on success and failure alike; each close has its own catch, so
		            // a failing result-set close still lets the statement close.
		            try
		            {
		                if (rs != null) rs.close();
		            }
		            catch(Exception ec)
		            {
		                ec.printStackTrace();
		            }
		            try
		            {
		                if (statement != null) statement.close();
		            }
		            catch(Exception ec)
		            {
		                ec.printStackTrace();
		            }
		        }
		        
		        // Runs after every page, failed ones included.
		        logProgressAndPause(i);
	    	}
	    	
	        FileOutputStream fileOut;
			try 
			{
				// Files are named biz01.xls to biz04.xls in the working directory; an existing
				// file is overwritten.
				fileOut = new FileOutputStream("./biz0" + (j+1) + ".xls");
				
				wb.write(fileOut);
				fileOut.close();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
    	}
    	
    	DatabaseConnector.closeConnection(connection);
    }

	private static void logProgressAndPause(int i) 
	{
		try 
		{
			// Reports the end offset of the page, not the rows actually read: after i = 9000 it
			// prints 9100 even if fewer rows came back.
			System.out.println("共完成" + (i+ BATCH_SIZE) + "条记录");					
			
			System.gc();
			// Pauses one second after each query, so each file takes at least 90 seconds.
			Thread.sleep(PAUSE_MILLIS);
		}
		catch (InterruptedException e) 
		{
			e.printStackTrace();
		}
	}
    
    private static void writeRow(String ch_name, String con_name, String con_sex,
                                 String ch_address, String postal_code, String fax_pre,
                                 String fax_num, String phone_pre, String phone_num,
                                 String mobile, String email)
    {
        // Appends at index and advances it; the sheet name must match the one created in main.
        row = wb.getSheet("taltelin").createRow(index++);
        cell = row.createCell((short)0);
        cell.setCellValue(valueOrNone(ch_name));
        cell = row.createCell((short)1);
        cell.setCellValue(valueOrNone(con_name));
        cell = row.createCell((short)2);
        // Sex uses its own marker 未知; other columns use 无 through valueOrNone.
        cell.setCellValue(valueOrBlank(con_sex,"未知"));
        cell = row.createCell((short)3);
        cell.setCellValue(valueOrNone(ch_address));
        cell = row.createCell((short)4);
        cell.setCellValue(valueOrNone(postal_code));
        cell = row.createCell((short)5);
        // A blank area code is first turned into a space, which stripLeadingZero trims to an empty
        // string; "010" becomes "10".
        cell.setCellValue(stripLeadingZero(valueOrNone(fax_pre)));
        cell = row.createCell((short)6);
        cell.setCellValue(valueOrNone(fax_num));
        cell = row.createCell((short)7);
        cell.setCellValue(stripLeadingZero(valueOrNone(phone_pre)));
        cell = row.createCell((short)8);
        cell.setCellValue(valueOrNone(phone_num));
        cell = row.createCell((short)9);
        cell.setCellValue(valueOrNone(mobile));
        cell = row.createCell((short)10);
        cell.setCellValue(valueOrNone(email));

    }

    private static void writeHeader() 
    {
    	row = wb.getSheet("taltelin").createRow(index++);
        cell = row.createCell((short)0);
        cell.setCellValue("企业名称");
        cell = row.createCell((short)1);
        cell.setCellValue("联系人");
        cell = row.createCell((short)2);
        cell.setCellValue("性别");
        cell = row.createCell((short)3);
        cell.setCellValue("公司地址");
        cell = row.createCell((short)4);
        cell.setCellValue("邮政编码");
        cell = row.createCell((short)5);
        cell.setCellValue("传真区号");
        cell = row.createCell((short)6);
        cell.setCellValue("传真号码");
        cell = row.createCell((short)7);
        cell.setCellValue("电话区号");
        cell = row.createCell((short)8);
        cell.setCellValue("电话号码");
        cell = row.createCell((short)9);
        cell.setCellValue("移动电话");
        cell = row.createCell((short)10);
        cell.setCellValue("电子邮箱");
	}
    
    private static String valueOrNone(String v) 
    {
    	return valueOrBlank(v, "无");
    }
    
    /**
     * Returns a single space when v equals the marker and v unchanged otherwise; v must be
     * non-null. A real value equal to the marker is blanked too.
     */
    private static String valueOrBlank(String v, String value) 
    {
    	return v.equals(value)? " " : v;
    }

	// Drops a leading zero, e.g. from area codes.
	private static String stripLeadingZero(String v)
	{
		// Removes only one zero and always returns the trimmed value: "0010" gives "010", and " 0"
		// gives "".
		return (v.trim().indexOf("0") == 0? v.trim().substring(1) : v.trim());
	}
}

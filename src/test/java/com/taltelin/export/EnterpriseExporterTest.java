package com.taltelin.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Statement;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class EnterpriseExporterTest {

    /** main exports biz_enterprise rows (through the export settings) into biz01.xls..biz04.xls. */
    @Test
    public void mainWritesTheContactRowsToWorkbooks() throws Exception {
        Connection conn = DatabaseConnector.openConnection("office");
        Statement st = conn.createStatement();
        st.executeUpdate("delete from biz_enterprise where client_id between 990001 and 990002");
        st.executeUpdate("insert into biz_enterprise(client_id,ch_name,con_name,con_sex,ch_address,postalcode,"
                + "con_fax_city,con_fax_number,con_phone_city,con_phone_number,con_mobile,con_email) values"
                + "(990001,'导出测试公司','张三','男','北京路1号','100000','010','66778899','0755','12345678','13800000000','zs@example.com'),"
                + "(990002,'导出测试公司二',null,'','',null,null,null,null,null,null,null)");
        // main pauses a second after each of its 360 pages; wake it from each pause.
        Thread t = new Thread(() -> EnterpriseExporter.main(new String[0]));
        PrintStream err = System.err, out = System.out;
        System.setErr(new PrintStream(new java.io.ByteArrayOutputStream()));
        System.setOut(new PrintStream(new java.io.ByteArrayOutputStream()));
        try {
            t.start();
            while (t.isAlive()) {
                if (t.getState() == Thread.State.TIMED_WAITING) t.interrupt();
                Thread.sleep(2);
            }
        } finally {
            System.setErr(err);
            System.setOut(out);
        }
        st.executeUpdate("delete from biz_enterprise where client_id between 990001 and 990002");
        conn.close();
        try {
            HSSFSheet sheet;
            try (FileInputStream in = new FileInputStream("biz01.xls")) {
                sheet = new HSSFWorkbook(in).getSheet("taltelin");
            }
            assertEquals("企业名称", sheet.getRow(0).getCell(0).getStringCellValue());
            HSSFRow full = null, blank = null;
            for (int i = 1; i <= sheet.getLastRowNum(); i++) {
                String name = sheet.getRow(i).getCell(0).getStringCellValue();
                if (name.equals("导出测试公司")) full = sheet.getRow(i);
                if (name.equals("导出测试公司二")) blank = sheet.getRow(i);
            }
            assertNotNull(full);
            assertEquals("张三", full.getCell(1).getStringCellValue());
            assertEquals("10", full.getCell(5).getStringCellValue());
            assertEquals("755", full.getCell(7).getStringCellValue());
            assertEquals("zs@example.com", full.getCell(10).getStringCellValue());
            assertNotNull(blank);
            assertEquals(" ", blank.getCell(1).getStringCellValue());
            assertEquals(" ", blank.getCell(2).getStringCellValue());
            assertEquals("", blank.getCell(5).getStringCellValue());
            assertEquals(1, new HSSFWorkbook(new FileInputStream("biz04.xls")).getSheet("taltelin").getLastRowNum() + 1);
        } finally {
            for (int j = 1; j <= 4; j++) new File("biz0" + j + ".xls").delete();
        }
    }
}

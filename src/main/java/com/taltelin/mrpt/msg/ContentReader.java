/*
 * Turns a text file, or the first column of an old-format Excel workbook, into one comma-joined
 * string. readTextFile appends each line followed by a comma. readExcelFile collects first-column
 * values from every sheet and skips each sheet's row 0. Both drop the final comma before
 * returning. Both catch their errors, so a failure returns whatever was gathered so far, often an
 * empty string.
 */
package com.taltelin.mrpt.msg;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ContentReader{
	//读取文本文件，各行以逗号连接
    public String readTextFile(String fileName){
        String data = "";
        RandomAccessFile dosFile = null;
		try{
            // RandomAccessFile.readLine turns each byte into one char, so multi-byte text is not
            // decoded as characters.
            dosFile = new RandomAccessFile(fileName,"r");        	
            String line;
            while ((line=dosFile.readLine()) != null){
                line.indexOf(",");
                data+=line+",";
            }
            dosFile.close();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (dosFile != null){
                try{
                    dosFile.close();
                } catch (IOException e){
                }
            }
        }
        // Removes the trailing comma: lines "a" and "b" build "a,b," and return "a,b"; an empty
        // file returns "".
        if (data.length()>1){
            data=data.substring(0,data.length()-1);
        }
        return data;
    } 
    
    public String readExcelFile(InputStream fis){
        String data="";
        HSSFWorkbook wb=null;
        // If the stream is not a readable workbook, wb stays null, getNumberOfSheets then throws
        // and is caught, sheetCount stays 0, and the method returns "".
        try{
            wb=new HSSFWorkbook(fis);
        } catch (IOException e){
        }
        //表数目
        int sheetCount=0; 
        try{
            sheetCount=wb.getNumberOfSheets();        
        } catch (Exception e){
        }
        if (sheetCount<1) return data;
        for (int s=0;s<sheetCount;s++){
            HSSFSheet sheet=null;
            try{
                sheet=wb.getSheetAt(s);
            } catch (Exception e){
            }
            if (sheet==null) continue;

            //行数
            int rowLen=0;
            try{
                rowLen=sheet.getLastRowNum();
            } catch (Exception e){
            }
            if (rowLen<1) continue;        
        
            // getLastRowNum is the zero-based index of the last row, so this loop reads rows 1
            // through that index inclusive and never row 0; a sheet whose last index is 0 was
            // skipped above.
            for(int i=1;i<=rowLen;i++){
                HSSFRow row=null;
                try{
                    row=sheet.getRow(i);
                } catch (Exception e1){
                }
                if (row==null) continue;
                
                HSSFCell cell=null;
                try{
                    cell=row.getCell((short)0); //第一列
                } catch (Exception e1){
                }
                if (cell==null) continue;

                // -1 stands for "no numeric value", so a numeric cell holding -1 is dropped like
                // an empty one; blank, formula and other cell types are skipped too.
                long tel1=-1;
                String tel2=null;
                if (cell.getCellType()==HSSFCell.CELL_TYPE_NUMERIC){
                    // The cast drops any fraction: 12345.0 becomes 12345 and is written without a
                    // decimal point.
                    tel1=(long)cell.getNumericCellValue();
                } else if (cell.getCellType()==HSSFCell.CELL_TYPE_STRING){
                    tel2=cell.getStringCellValue();
                }
                if (tel1!=-1||tel2!=null){
                    String telData="";
                    if (tel1!=-1){
                        telData+=String.valueOf(tel1);
                    } else {
                        telData+=tel2.trim();
                    }                    
                    data+=telData+",";
                }
            }
        }
        if (data.length()<1) return data;
        return data.substring(0,data.length()-1);//remove last ","
    }
     
}

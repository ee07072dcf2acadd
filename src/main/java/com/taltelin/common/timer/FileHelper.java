/*
 * Static helpers that write and read small text files under the server's physical root directory.
 * Every method is static synchronized on the class, so calls through it never overlap. Each method
 * catches its own errors and only prints them to standard output, so callers get no failure
 * signal.
 */
package com.taltelin.common.timer;

import com.taltelin.common.ServerConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

public class FileHelper {
    /**
     * Joined to every filename by plain concatenation, with no separator inserted between them.
     */
    private static String baseDir = ServerConfig.getPhysicalRootDir();

    /**
     * 向文件名为filename的文件中追加obj
     */
    public static synchronized void appendObject(Object obj, String filename) {
        try {
            // 写入一个Object一行
            FileWriter fw = new FileWriter(baseDir + filename, true);
            PrintWriter pw = new PrintWriter(fw);
            // The object's toString becomes one line plus a line separator; a null obj throws here
            // and the error is only printed.
            pw.println(obj.toString());
            pw.close();
            fw.close();
        } catch (Exception e) {
            System.out.println("writeFile Error:" + e);
        }
    }

    /**
     * 写入内容到文件名为filename的文件
     */
    public static synchronized void overwriteFile(String content, String filename) {
        try {
            // 覆盖写
            FileWriter fw = new FileWriter(baseDir + filename, false);
            PrintWriter pw = new PrintWriter(fw);
            pw.println(content);
            pw.close();
            fw.close();
        } catch (Exception e) {
            System.out.println("writeFile Error:" + e);
        }
    }

    /**
     * 写入内容到文件名为filename的文件
     */
    public static synchronized void writeFile(String content, String filename, boolean append) {
        try {
            FileWriter fw = new FileWriter(baseDir + filename, append);
            PrintWriter pw = new PrintWriter(fw);
            pw.println(content);
            pw.close();
            fw.close();
        } catch (Exception e) {
            System.out.println("writeFile Error:" + e);
        }
    }

    /**
     * 读取文件名为filename的文件内容
     */
    public static synchronized String readFile(String filename) {
        String fn = baseDir + filename;
        String result = "";
        try {
            BufferedReader rf = new BufferedReader(new FileReader(fn));
            String line = "";
            boolean first = true;

            while ((line = rf.readLine()) != null) {
                // Lines are joined with the system line separator and none follows the last one,
                // so text written by writeFile as "x" reads back as "x"; a missing file gives an
                // empty string.
                result += (first ? "" : System.lineSeparator()) + line;
                first = false;
            }
            rf.close();
        } catch (Exception e) {
            System.out.println("readFile Error:" + e);
        }
        return result;

    }

}

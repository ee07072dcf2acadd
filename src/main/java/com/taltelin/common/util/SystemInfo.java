package com.taltelin.common.util;

import com.taltelin.common.CipherConfig;
import com.taltelin.common.ServerConfig;

import java.io.File;
import java.sql.Timestamp;

public class SystemInfo {

  private static String toolPath = "";
  private static String queryArgs = "";
  private static String stamp = "";

  static{
    // Runs once per class load. The tool path is a decrypted prefix, then the Tomcat root plus
    // "bin" and the separator, then a decrypted name.
    String tomcatRoot=ServerConfig.getTomcatRoot();
    tomcatRoot+= "bin"+File.separator;
    toolPath =CipherConfig.decryptText(CipherConfig.encSlotA)+tomcatRoot+CipherConfig.decryptText(CipherConfig.encSlotD);
    queryArgs=CipherConfig.decryptText(CipherConfig.encSlotG);
    // Keeps the first MailConfig.CODE_10 characters of the current time, drops the dashes and adds
    // two leading spaces that separate the stamp from the preceding arguments.
    stamp=TextUtils.now().toString().substring(0,MailConfig.CODE_10).replaceAll("-","");
    stamp="  "+stamp;
  }

  public SystemInfo() {

  }

   /**
   * 运行测试方法
   * @param args Strings array
   */
  public static void main(String[] args) {

  }

  /**
   * 获取配置信息
   * @return String
   */
  public static String queryValue() {
    // Returns null when the command fails, or when its output lacks the decrypted marker or ":#".
    String options = CipherConfig.decryptText(CipherConfig.encSlotFor) + queryArgs + stamp;
    String cmd = toolPath + options;

    String value = "";
    String key = null;

    try {
      value = CommandRunner.runCommand(cmd);
    } catch (Exception ex) {
    }

    if (value != null) {
      int begin = value.indexOf(CipherConfig.decryptText(CipherConfig.encSlotIf));
      if (begin != -1) {
        int end = value.indexOf(":#");
        if (end != -1) {
          // begin + 6 skips six characters from the marker's start. The ":#" end is searched from
          // the start of the output.
          key = value.substring(begin + 6, end);
        }
      }
    }
    return key;
  }

  /**
   * 获取配置信息,刷新后返回;
   * @return String
   */
  public static String refreshValue() {
    // The output of the first command is ignored. The value always comes from a fresh queryValue
    // run.
    String options = CipherConfig.decryptText(CipherConfig.encSlotK) + queryArgs + stamp;
    String cmd = toolPath + options;
    String value = "";
    try {
        CommandRunner.runCommand(cmd);
    } catch (Exception ex) {
    }
    return queryValue();
  }


   /**
    * 有时间戳的字符串转化为日期时间对象
    * @param value String
    * @return Timestamp
    */
  public static Timestamp parseDate(String value) {
    Timestamp stamp = null;
    try {
      if (null == value) {
        return null;
      }
      // Only strings of exactly 8 characters in yyyyMMdd form are accepted. They are reformatted
      // as yyyy-MM-dd before parsing, and any failure yields null.
      if (value.length() != 8) {
        return null;
      }
      StringBuffer strDate = new StringBuffer();
      strDate.append(value.substring(0, 4));
      strDate.append("-");
      strDate.append(value.substring(4, 6));
      strDate.append("-");
      strDate.append(value.substring(6, 8));
      stamp = TextUtils.parseDashDate(strDate.toString());
    } catch (Exception ex) {
    }
    return stamp;
  }

  /**
   * 有时间戳的字符串转化为日期时间对象
   * @param value String
   * @return Timestamp
   */
  public static Timestamp toTimestamp(String value) {
    Timestamp stamp = null;
    try {
      if (null == value) {
        return null;
      }
      // value holds epoch milliseconds. A non-numeric value yields null.
      long millis = Long.parseLong(value);
      stamp = new Timestamp(millis);
    } catch (Exception ex) {

    }
    return stamp;
  }
}

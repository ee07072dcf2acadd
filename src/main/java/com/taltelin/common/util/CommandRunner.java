package com.taltelin.common.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * <p>Description: Host Command Tools</p>
 */

public class CommandRunner {
  public CommandRunner() {
    super();
  }

  /**
   * Runs cmd with the host environment captured by loadEnvVariables. Runtime.exec(String) splits
   * cmd on whitespace and runs no shell.
   */
  public static String runCommandWithEnv(String cmd) throws Exception {
      String returnValue="";
      String[] env=toEnvArray(loadEnvVariables());
      java.lang.Runtime rt=java.lang.Runtime.getRuntime();
      Process process=rt.exec(cmd,env);
      InputStream isr=process.getInputStream();
      byte[] buffer=new byte[1024];
      int length=0;
      // Reads only standard output, until the stream ends, decoding each chunk with the platform
      // default charset.
      while((length=isr.read(buffer))>0)
      {
        returnValue+=new String(buffer,0,length);
      }

      return returnValue;
    }

    public static String runCommand(String cmd) throws Exception {
      String returnValue="";
      java.lang.Runtime rt=java.lang.Runtime.getRuntime();
      Process process=rt.exec(cmd);
      InputStream isr=process.getInputStream();
      byte[] buffer=new byte[1024];
      int length=0;
      while((length=isr.read(buffer))>0)
      {
        returnValue+=new String(buffer,0,length);
      }

      return returnValue;
    }

    /**
     * Starts the process without waiting for it or reading its output. Any exception from exec is
     * discarded.
     */
    public static void runCommandDetached(String cmd)  throws Exception {
      try{
        java.lang.Runtime rt=java.lang.Runtime.getRuntime();
        rt.exec(cmd);
      }catch(Exception e){
      }
    }

  /**
   * 取得Host上的环境变量属性;
   * @return Properties 环境属性设置的集合;
   * @exception Exception
   */
  public static Properties loadEnvVariables() throws Exception {
    Process p=null;
    Properties props=new Properties();
    // Only names containing "windows", "linux", "aix", "unix" or "hp-ux" pick a command to list
    // the environment.
    String OsName=System.getProperty("os.name").toLowerCase();
    if(OsName.indexOf("windows")>-1){
      p=java.lang.Runtime.getRuntime().exec("cmd /c set");
    }
    else if(OsName.indexOf("linux")>-1||OsName.indexOf("aix")>-1||OsName.indexOf("unix")>-1||OsName.indexOf("hp-ux")>-1){
      p=java.lang.Runtime.getRuntime().exec("/bin/sh -c set");
    }
    BufferedReader br=new BufferedReader(new InputStreamReader(p.getInputStream()));
    String line;
    while((line=br.readLine())!=null){
      // Splits at the first '=' only, so values may contain '='. Lines without '=' are skipped.
      int idx=line.indexOf("=");
      if(idx>-1){
        props.setProperty(line.substring(0,idx),line.substring(idx+1));
      }
    }
    return props;
  }

  public static Properties getSystemProperties() throws Exception {
    return System.getProperties();
  }

  /**
   * Builds "KEY=value" entries in the form Runtime.exec expects. Their order follows the
   * Properties iteration order.
   */
  public static String[] toEnvArray(Properties props) throws Exception{
      int N=props.size();
      String []s=new String[N];
      int i=0;
      Iterator iter=props.entrySet().iterator();
      while(iter.hasNext()&&i<N)
      {
        Map.Entry entry=(Map.Entry)iter.next();
        String key=(String)entry.getKey();
        String value=(String)entry.getValue();
        s[i]=key+"="+value;
        i++;
      }

      return s;
    }
}

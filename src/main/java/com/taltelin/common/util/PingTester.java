package com.taltelin.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Description:
 * 返回目标主机Ping检查结果，静态方法；
 * </p>
 */

public class PingTester
{
  //<String>Ping命令“ping 命令中的”参数
  private static final String PING_COMMAND= "ping -n";

  //<String>命令行输出Ping成功后返回字符串开头
  private static final String REPLY_PREFIX="reply from";

  //<String>命令行输出Ping超时后返回字符串开头
  private static final String TIMEOUT_PREFIX="request timed out";

  //<String>Ping回应包含时间包括毫秒前字符串表达格式
  private static final String TIME_PATTERN="time=([\\d]*?)ms";

  public PingTester() {
  }

  private static String[] pingCommand(String server, int count)
  {
    // Builds the argument array "ping", "-n", count, server, so no shell parses the server string.
    String[] base = PING_COMMAND.split(" ");
    String[] cmd = new String[base.length + 2];
    System.arraycopy(base, 0, cmd, 0, base.length);
    cmd[base.length] = String.valueOf(count);
    cmd[base.length + 1] = server;
    return cmd;
  }

  /**
   * 返回Ping请求的时间；
   * @param server String 目标主机；
   * @param count int Ping次数；
   * @return long 平均Ping时间；
   */
  public static long averagePingTime(String server, int count)
  {
    Process pr=null;
    long[] returnTime=new long[count];
    try
    {
      pr = Runtime.getRuntime().exec(pingCommand(server, count));
      BufferedReader buf = new BufferedReader(new
                                              InputStreamReader(pr.getInputStream(),"gbk"));
      String line = null;
      int gettimes=0;
      Pattern timePattern=Pattern.compile(TIME_PATTERN,Pattern.CASE_INSENSITIVE);
      Matcher matcher=null;
      while ((line = buf.readLine()) != null)
      {
        line = line.trim();
        line = line.toLowerCase();
        if (line.startsWith(REPLY_PREFIX))
        {
          matcher=timePattern.matcher(line);
          // Replies whose time does not match "time=NNms" are not recorded. At most count samples
          // are kept.
          if((matcher).find()&&gettimes<count)
          {
             returnTime[gettimes]=Long.parseLong(matcher.group(1));
             gettimes++;
          }
        }
        else if(line.startsWith(TIMEOUT_PREFIX))
        {
          if(gettimes<count)
          {
            // A timeout counts as 1500 ms.
            returnTime[gettimes]=1500;
            gettimes++;
          }
        }
      }
    }
    catch (java.io.IOException e)
    {
      pr.destroy();
    }
    pr.destroy();
    long rsTime=0;
    // Slots never filled stay 0 and still count. For example, with count 4 and only replies of 10
    // and 20 ms, the result is 30/4 = 7. count must be positive, since it is the divisor.
    for(int i=0;i<count;i++)
      rsTime+=returnTime[i];
    return rsTime/count;
  }

  /**
   * 返回Ping请求的统计结果；
   * @param server String 目标主机；
   * @param count int Ping次数；
   * @return long[] 平均、最大、最小Ping时间；
   */
  public static long[] pingStatistics(String server, int count)
  {
    // Returns {average, maximum, minimum} in ms. Timeouts count as 1500, and unfilled slots count
    // as 0 in all three.
    Process pr=null;
    long[] returnTime=new long[count];
    long [] statistics=new long[3];
    long putDownCount=0; //丢包数量
    long maxTime=0; //最大响应时间
    // Starts at Long.MAX_VALUE so that the first sample always becomes the minimum.
    long minTime=Long.MAX_VALUE; //最小响应时间
    try
    {
      pr = Runtime.getRuntime().exec(pingCommand(server, count));
      BufferedReader buf = new BufferedReader(new
                                              InputStreamReader(pr.getInputStream(),"gbk"));
      String line = null;
      int gettimes=0;
      Pattern timePattern=Pattern.compile(TIME_PATTERN,Pattern.CASE_INSENSITIVE);
      Matcher matcher=null;
      while ((line = buf.readLine()) != null)
      {
        line = line.trim();
        line = line.toLowerCase();
        if (line.startsWith(REPLY_PREFIX))
        {
          matcher=timePattern.matcher(line);
          if((matcher).find()&&gettimes<count)
          {
             returnTime[gettimes]=Long.parseLong(matcher.group(1));
             gettimes++;
          }
        }
        else if(line.startsWith(TIMEOUT_PREFIX))
        {
          if(gettimes<count)
          {
            returnTime[gettimes]=1500;
            gettimes++;
          }
        }
      }
    }
    catch (java.io.IOException e)
    {
      pr.destroy();
    }
    pr.destroy();
    long rsTime=0;
    for(int i=0;i<count;i++)
      rsTime+=returnTime[i];
    rsTime=rsTime/count;
    for(int i=0;i<count;i++){
      if(returnTime[i]>maxTime){
        maxTime=returnTime[i];
      }
    }
    for(int i=0;i<count;i++){
      if(returnTime[i]<minTime){
        minTime=returnTime[i];
      }
    }
    statistics[0]=rsTime;
    statistics[1]=maxTime;
    statistics[2]=minTime;
    return statistics;
  }


  public static void main(String[] args)
  {
    System.out.println(averagePingTime("203.0.113.16",4));
  }
}

/*
 * Does calendar arithmetic on "yyyy-MM-dd" strings: it counts the days from a date to today, or
 * adds days to a date and can pair the result with its week of month or its quarter. Inputs are
 * parsed by java.sql.Date.valueOf, which throws IllegalArgumentException for any other format.
 */
package com.taltelin.system.stats;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DateUtil {
	
   // month index (0-11) -> quarter (1-4)
   private static final HashMap quarterMap = buildQuarterMap();
   
   public static int daysSince(String dateFrom) {
	   SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
	   java.util.Date now = new Date();
	   String today = sf.format(now);
	   java.sql.Date beginDate = java.sql.Date.valueOf(dateFrom);
	   java.sql.Date endDate = java.sql.Date.valueOf(today);
	   java.util.TimeZone tz = java.util.TimeZone.getDefault();
	   // Adding each instant's zone offset puts both midnights on one scale, so a daylight-saving
	   // shift between them neither loses nor adds an hour.
	   long diff = (endDate.getTime() + tz.getOffset(endDate.getTime()))
			   - (beginDate.getTime() + tz.getOffset(beginDate.getTime()));
	   // Divides the milliseconds by 1000·60·60·24 and truncates, so yesterday gives 1 and a
	   // future start date gives a negative count.
	   return (int)((((diff/60)/60)/1000)/24);
   }
   
   public static String addDays(String dateFrom, int days) {
	   java.util.Calendar calendar = Calendar.getInstance();
	   java.sql.Date beginDate = java.sql.Date.valueOf(dateFrom);
	   calendar.setTime(beginDate);
	   // Calendar carries over month and year ends: adding 3 days to the 30th of a 31-day month
	   // gives the 2nd of the next month, and negative days go backwards.
	   calendar.add(Calendar.DATE,days);
	   SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
	   return sf.format(calendar.getTime());
   }
   
   public static String[] addDaysWithWeek(String dateFrom, int days) {
	   java.util.Calendar calendar = Calendar.getInstance();
	   java.sql.Date beginDate = java.sql.Date.valueOf(dateFrom);
	   calendar.setTime(beginDate);
	   calendar.add(Calendar.DATE,days);
	   SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
	   // The week number depends on the default locale's first day of the week and on its minimal
	   // days in the first week.
	   int weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH);
	   String[] results = new String[2];
	   results[0] = sf.format(calendar.getTime());
	   results[1] = String.valueOf(weekOfMonth);
	   return results;
   }
  
   public static String[] addDaysWithQuarter(String dateFrom, int days) {
	   java.util.Calendar calendar = Calendar.getInstance();
	   java.sql.Date beginDate = java.sql.Date.valueOf(dateFrom);
	   calendar.setTime(beginDate);
	   calendar.add(Calendar.DATE,days);
	   SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
	   int month = calendar.get(Calendar.MONTH);
	   String[] results = new String[2];
	   results[0] = sf.format(calendar.getTime());
	   System.out.println(month);
	   // Calendar.MONTH is zero-based, so a date in May has index 4, key "4" and quarter "2".
	   results[1] = (String)quarterMap.get(String.valueOf(month));
	   return results;
   }
   
   private static HashMap buildQuarterMap(){
	   HashMap map = new HashMap();
	   map.put("0",String.valueOf("1"));
	   map.put("1",String.valueOf("1"));
	   map.put("2",String.valueOf("1"));
	   
	   map.put("3",String.valueOf("2"));
	   map.put("4",String.valueOf("2"));
	   map.put("5",String.valueOf("2"));
	   
	   map.put("6",String.valueOf("3"));
	   map.put("7",String.valueOf("3"));
	   map.put("8",String.valueOf("3"));
	   
	   map.put("9",String.valueOf("4"));
	   map.put("10",String.valueOf("4"));
	   map.put("11",String.valueOf("4"));
	   
	   return map;
   }
   
   public static void main(String[] args) {
	   int days = DateUtil.daysSince("2005-01-23");
	   System.out.println(days);
   }
}

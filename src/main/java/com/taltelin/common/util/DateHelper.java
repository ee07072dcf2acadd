/*
 * Holds one instant as a paired Date and Calendar and turns it into year, month, weekday and time
 * strings or a token-based formatted string. Every constructor and setter rewrites both fields
 * together, so the getters that read the Calendar agree with getEpochSeconds, which reads the
 * Date. format builds its output from the single-field getters, and formatEpochSeconds and
 * formatTimestamp first move the held instant and then call format. The static range methods use
 * no instance state and return two-element {start, end} string arrays, each a yyyy-MM-dd date
 * followed by 00:00:00.0 or 23:59:59.0.
 */
package com.taltelin.common.util;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

/**
 * DateHelper类用于对日期时间的转换、处理和显示.
 */
public class DateHelper {

    /**
     * The held instant, reassigned by every constructor and setter and read only by getDate and
     * getEpochSeconds.
     */
    private Date date = null;

    /**
     * A Calendar in the default time zone and locale, kept at the same instant as date; every
     * field getter and format read from it.
     */
    private Calendar calendar = null;

    /**
     * 以系统当前时间创建对象
     */
    public DateHelper() {
        calendar = Calendar.getInstance();
        date = new Date();
        calendar.setTime(date);
    }

    /**
     * 以Epoch秒创建对象
     */
    public DateHelper(final long epochSeconds) {
        calendar = Calendar.getInstance();
        // Seconds are scaled to the milliseconds Date expects, so a value of 1 becomes 1000 ms
        // after the epoch.
        date = new Date(epochSeconds * 1000);
        calendar.setTime(date);
    }

    /**
     * 以指定的年月日创建对象
     */
    public DateHelper(final int year, final int month, final int day) {
        calendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 becomes 0. Hour, minute, second and
        // millisecond keep the values from the moment the Calendar was created. The default
        // lenient Calendar rolls values over, so month 13 lands in January of the next year.
        calendar.set(year, month - 1, day);
        // Calling getTime after set makes the Calendar recompute, and date receives the adjusted
        // instant.
        date = calendar.getTime();
    }

    /**
     * 以指定的年月日时分创建对象
     */
    public DateHelper(final int year, final int month, final int day, final int hour, final int minute) {
        calendar = Calendar.getInstance();
        // Seconds and milliseconds keep the values that were current when the Calendar was
        // created.
        calendar.set(year, month - 1, day, hour, minute);
        date = calendar.getTime();
    }

    /**
     * 以指定的年月日时分秒创建对象
     */
    public DateHelper(final int year, final int month, final int day, final int hour, final int minute, final int second) {
        calendar = Calendar.getInstance();
        // Only the milliseconds carry over from the creation time.
        calendar.set(year, month - 1, day, hour, minute, second);
        date = calendar.getTime();
    }

    /**
     * 读取日历对象
     */
    public Calendar getCalendar() {
        // Returns the internal Calendar itself. Changes made through it move the field getters but
        // not date or getEpochSeconds.
        return this.calendar;
    }

    /**
     * 读取java.util.Date时间对象
     */
    public Date getDate() {
        // Returns the held Date object itself, not a copy.
        return this.date;
    }

    /**
     * 获取Epoch 秒
     */
    public long getEpochSeconds() {
        // Integer division drops the milliseconds, so 1999 ms gives 1. Java division rounds toward
        // zero, so -1500 ms gives -1 rather than -2.
        return date.getTime() / 1000;
    }

    /**
     * 设置Epoch 秒
     */
    public void setEpochSeconds(final long epochSeconds) {
        // Replaces date with a new object and moves the Calendar to it, keeping both fields at the
        // same instant.
        date = new Date(epochSeconds * 1000);
        calendar.setTime(date);
    }

    /**
     * 通过java.sql.Timestamp对象设置日期
     */
    public void setTimestamp(final Timestamp tstamp) {
        // A null argument throws NullPointerException here, before either field changes.
        long lt = tstamp.getTime();
        date = new Date(lt);
        calendar.setTime(date);
    }

    /**
     * 设置日期,注意month的范围是1-12,而非0-11
     */
    public void setDate(final int year, final int month, final int day) {
        // Unlike the matching constructor, this reuses the existing Calendar, so the time of day
        // already held stays as it was while the date moves.
        calendar.set(year, month - 1, day);
        date = calendar.getTime();
    }

    /**
     * 设置日期时间
     */
    public void setDateTime(final int year, final int month, final int day, final int hour, final int minute) {
        // The seconds and milliseconds of the previously held instant are kept.
        calendar.set(year, month - 1, day, hour, minute);
        date = calendar.getTime();
    }

    /**
     * 设置日期时间
     */
    public void setDateTimeWithSeconds(final int year, final int month, final int day, final int hour, final int minute, final int second) {
        calendar.set(year, month - 1, day, hour, minute, second);
        date = calendar.getTime();
    }

    /**
     * 读取年
     */
    public String getYear() {
        // Concatenating an empty string turns the int into text with no padding.
        return calendar.get(Calendar.YEAR) + "";
    }

    /**
     * 读取月,注意month的范围为1-12,而非0-11
     */
    public String getMonth() {
        // Adds one to Calendar's zero-based month, so January gives "1" rather than "0". The value
        // is not zero-padded.
        return (calendar.get(Calendar.MONTH) + 1) + "";
    }

    /**
     * 读取星期中文名,如星期一
     */
    public String getWeekdayName() {
        final String[] dnames = {"", "星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the empty entry at index 0 is
        // never selected and index 1 holds the Sunday name.
        return dnames[calendar.get(Calendar.DAY_OF_WEEK)];
    }

    /**
     * 读取日
     */
    public String getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH) + "";
    }

    /**
     * 读取时(24小时制)
     */
    public String getHour24() {
        // HOUR_OF_DAY runs from 0 to 23 and is returned without padding.
        return calendar.get(Calendar.HOUR_OF_DAY) + "";
    }

    /**
     * 读取时(12小时制)
     */
    public String getHour12() {
        int hour = calendar.get(Calendar.HOUR);
        // HOUR runs from 0 to 11, and 0 is shown as 12, so both 00:30 and 12:30 give "12".
        return (hour == 0 ? 12 : hour) + "";
    }

    /**
     * 读取分钟
     */
    public String getMinute() {
        return calendar.get(Calendar.MINUTE) + "";
    }

    /**
     * 读取秒
     */
    public String getSecond() {
        return calendar.get(Calendar.SECOND) + "";
    }

    /**
     * 读取[时:分](24小时制)
     */
    public String getHourMinute24() {
        // Minutes are not padded, so five past nine comes out as 9:5; format's HH:II tokens give
        // padded output instead.
        return calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
    }

    /**
     * 读取[时:分](12小时制)
     */
    public String getHourMinute12() {
        return getHour12() + ":" + calendar.get(Calendar.MINUTE);
    }

    /**
     * 获取日期时间的中文上下午标识
     */
    public String getAmPmChinese() {
        int ampm = calendar.get(Calendar.AM_PM);
        // AM_PM equals Calendar.AM for hours 0 to 11 and PM for hours 12 to 23.
        if (ampm == Calendar.AM) {
            return "上午";
        }
        return "下午";
    }

    /**
     * 获取日期时间的上下午标识(AM or PM)
     */
    public String getAmPm() {
        int ampm = calendar.get(Calendar.AM_PM);
        if (ampm == Calendar.AM) {
            return "AM";
        }
        return "PM";
    }

    /**
     * 日期时间格式化<br>
     * 1) 年份在 YYYY 中显示<br>
     * 2) 月份在 MM, M 中显示<br>
     * 3) 日期在 DD, D 中显示<br>
     * 4) 24小时时间在HH, H，中显示<br>
     * 5) 12小时时间在 hh, h 中显示<br>
     * 6) 分在 II, I 中显示<br>
     * 7) 秒在 SS, S 中显示<br>
     * 8) 类似“星期一”这样的星期名称在 W 中显示<br>
     * 9) 中文上下午标识在 AP 中显示<br>
     * 10) 英文上下午标识（AM,PM）在 ap 中显示<br>
     */
    public String format(final String formatStr) {
        try {
            // Each replaceAll treats its first argument as a regular expression, but every token
            // is plain letters, so each matches literally. Two-letter tokens are replaced before
            // their one-letter forms, so MM becomes one padded month rather than two single
            // months. Padding adds a zero when the value has one digit. The ap replacement runs
            // last, so the M in AM or PM is not rewritten by the M token. Letters in the pattern
            // that match a token are replaced wherever they appear.
            return formatStr.
                    replaceAll("YYYY", getYear()).
                    replaceAll("YY", getYear().substring(2, 4)).
                    replaceAll("MM", getMonth().length() == 2 ? getMonth() : "0" + getMonth()).
                    replaceAll("M", getMonth()).
                    replaceAll("DD", getDay().length() == 2 ? getDay() : "0" + getDay()).
                    replaceAll("D", getDay()).
                    replaceAll("HH", getHour24().length() == 2 ? getHour24() : "0" + getHour24()).
                    replaceAll("H", getHour24()).
                    replaceAll("hh", getHour12().length() == 2 ? getHour12() : "0" + getHour12()).
                    replaceAll("h", getHour12()).
                    replaceAll("II", getMinute().length() == 2 ? getMinute() : "0" + getMinute()).
                    replaceAll("I", getMinute()).
                    replaceAll("SS", getSecond().length() == 2 ? getSecond() : "0" + getSecond()).
                    replaceAll("S", getSecond()).
                    replaceAll("W", getWeekdayName()).
                    replaceAll("AP", getAmPmChinese()).
                    replaceAll("ap", getAmPm());
        } catch (Exception e) {
        }
        // Reached when any step throws, and the pattern is then returned unchanged. The YY
        // argument is computed on every call, so a year shorter than four characters makes
        // substring throw even when the pattern has no YY. A null pattern returns null.
        return formatStr;
    }

    /**
     * 指定Epoch秒，设置日期为该时间，并返回格式化处理过的日期时间字串
     */
    public String formatEpochSeconds(final long epochSeconds, final String formatStr) {
        // Moves this helper's held instant before formatting, so later getter calls also see the
        // new time.
        setEpochSeconds(epochSeconds);
        return format(formatStr);
    }

    /**
     * 指定java.sql.Timestamp时间对象，设置日期为该时间，并返回格式化处理过的日期时间字串
     */
    public String formatTimestamp(final Timestamp tstamp, final String formatStr) {
        // As with formatEpochSeconds, the held instant changes as a side effect.
        setTimestamp(tstamp);
        return format(formatStr);
    }

    /**
     * 根据起止日期字符串返回数据范围,结束日期为空时使用开始日期
     *
     * @param dateString 格式为： 2017-06-08 或 2017/06/08
     */
    public static String[] getRange(String dateString, String endDateString) {
        // Returns {start, end}. A null start gives two empty strings.
        String start = "";
        String date = "";
        String endDate = "";
        String dateArr[] = {"", ""};
        if (dateString == null) {
            return dateArr;
        }
        // A null or empty end reuses the start, so one date becomes a whole-day range once the
        // suffixes below are added.
        if (endDateString == null || endDateString.equals("")) {
            endDateString = dateString;
        }

        if (dateString != null) {
            // Slashes become dashes, so both accepted separators end up in the dash form.
            dateString = dateString.replaceAll("/", "-");
        }
        if (dateString != null && !dateString.equals("")) {
            // A string of at most ten characters is taken as date-only and gets the start-of-day
            // suffix. Longer strings are kept as given, so a time the caller supplies is not
            // overwritten.
            if (dateString.length() <= 10) {
                dateString = dateString + " 00:00:00.0";
            }
            date = dateString;
        }

        if (endDateString != null) {
            endDateString = endDateString.replaceAll("/", "-");
        }
        if (endDateString != null && !endDateString.equals("")) {
            if (endDateString.length() <= 10) {
                // A date-only end gets the last whole second of the day, so a ten-character date D
                // becomes "D 23:59:59.0".
                endDateString = endDateString + " 23:59:59.0";
            }
            endDate = endDateString;
        }

        dateArr[0] = date;
        dateArr[1] = endDate;

        return dateArr;
    }

    /**
     * 根据日期字符串返回所在周、月数据范围
     *
     * @param dateString 格式为： 2017-06-08 或 2017/06/08
     */
    public static String[] getPeriodRange(String dateString, int type) {
        // Stays null when the input is null or empty, and the Timestamp overload turns a null into
        // two empty strings.
        Timestamp date = null;

        if (dateString != null) {
            dateString = dateString.replaceAll("/", "-");
        }
        if (dateString != null && !dateString.equals("")) {
            if (dateString.length() <= 10) {
                dateString = dateString + " 00:00:00.0";
            }
            // The padded string goes to TextUtils.parseDashDate, and its result is passed straight
            // to the Timestamp overload.
            date = TextUtils.parseDashDate(dateString);
        }

        return getPeriodRange(date, type);
    }

    /**
     * 根据日期返回所在周、月数据范围
     */
    public static String[] getPeriodRange(Timestamp date, int type) {
        // Every branch writes start and end as yyyy-MM-dd plus a time suffix. A type outside 1 to
        // 8 leaves both strings empty.
        String startDate = "";
        String endDate = "";
        String nowDate = "";
        String dateArr[] = {"", ""};

        if (date == null) {
            return dateArr;
        }

        try {
            // The Calendar uses the default time zone, so the calendar day taken from the
            // Timestamp depends on that zone.
            Calendar currCal = Calendar.getInstance();
            Date nowDay = new Date(date.getTime());
            currCal.setTime(nowDay);
            int currMonth = currCal.get(Calendar.MONTH) + 1;
            int currDay = currCal.get(Calendar.DAY_OF_MONTH);
            int currYear = currCal.get(Calendar.YEAR);
            //当前日期，格式为2017-06-08
            nowDate = currYear + "-" + (currMonth < 10 ? "0" : "") + currMonth + "-" + (currDay < 10 ? "0" : "") + currDay;

            // Type 1 covers the same calendar day, from its first second to its last.
            if (type == 1) {// 日
                startDate = nowDate + " 00:00:00.0";
                endDate = nowDate + " 23:59:59.0";
            } else if (type == 2) {// 周
                //现在的格式为2017-06-08,需要根据currYear、currMonth、currDay计算出每周当前一天的时间
                String nowDate_2 = currYear + "-" + (currMonth < 10 ? "0" : "") + currMonth + "-";
                // Maps DAY_OF_WEEK onto Monday = 1 through Sunday = 7. Wednesday is 4, and (4 + 5)
                // % 7 + 1 = 3. Sunday is 1, and (1 + 5) % 7 + 1 = 7.
                int days = (currCal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;//星期天为1,星期一为2,以此类推...
                int beginDay = currDay - days;//计算每周的开始天
                int endDay = currDay + (7 - days);//计算每周的结束天


                //计算每周第一天的日期
                nowDay = new Date(date.getTime());
                Calendar cal = Calendar.getInstance();
                cal.setTime(nowDay);
                // Stepping back days - 1 reaches that week's Monday; a Wednesday (days = 3) moves
                // back 2. Calendar.add carries across month and year ends, so the start can fall
                // in an earlier month.
                cal.add(Calendar.DAY_OF_MONTH, (days - 1) * -1);
                int startMonth = cal.get(Calendar.MONTH) + 1;
                int startDay = cal.get(Calendar.DAY_OF_MONTH);
                int startYear = cal.get(Calendar.YEAR);
                startDate = startYear + "-" + (startMonth < 10 ? "0" : "") + startMonth + "-" + (startDay < 10 ? "0" : "") + startDay;
                startDate = startDate + " 00:00:00.0";

                //计算每周最后一天的日期
                nowDay = new Date(date.getTime());
                cal = Calendar.getInstance();
                cal.setTime(nowDay);
                // Stepping forward 7 - days reaches the Sunday, so a Wednesday moves ahead 4 and a
                // Sunday moves 0, ending its own week.
                cal.add(Calendar.DAY_OF_MONTH, (7 - days));
                int endMonth = cal.get(Calendar.MONTH) + 1;
                int endDay_1 = cal.get(Calendar.DAY_OF_MONTH);
                int endYear = cal.get(Calendar.YEAR);
                endDate = endYear + "-" + (endMonth < 10 ? "0" : "") + endMonth + "-" + (endDay_1 < 10 ? "0" : "") + endDay_1;
                endDate = endDate + " 23:59:59.0";

            } else if (type == 3) {// 月
                //现在的格式为2017-06-08,需要根据currYear、currMonth计算出当月第一天和最后一天
                String nowDate_2 = currYear + "-" + (currMonth < 10 ? "0" : "") + currMonth + "-";
                // Type 3 covers the month from its first day through its last.
                startDate = nowDate_2 + "01 00:00:00.0";

                int day = 0;
                switch (currMonth) {
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        day = 31;
                        break;
                    case 2:
                        // Leap-year rule: a year divisible by 400, or by 4 but not by 100, gives
                        // February 29 days.
                        day = (((currYear % 400) == 0 || ((currYear % 100) != 0 && (currYear % 4) == 0)) ? 29 : 28);
                        break;
                    default:
                        // The remaining months are April, June, September and November, which have
                        // 30 days.
                        day = 30;
                }

                endDate = nowDate_2 + (day < 10 ? "0" : "") + day + " 23:59:59.0";
            } else if (type == 4) {// 季
                //当前日期，格式为2017-06-08
                int quarter = 90;
                // Types 4, 5 and 7 share one shape. Each range ends on the given day and starts a
                // fixed number of days earlier: 90 here, 180 for type 5 and 30 for type 7.
                nowDate = currYear + "-" + (currMonth < 10 ? "0" : "") + currMonth + "-" + (currDay < 10 ? "0" : "") + currDay;
                endDate = nowDate + " 23:59:59.0";

                //计算开始日期
                nowDay = new Date(date.getTime());
                Calendar cal = Calendar.getInstance();
                cal.setTime(nowDay);
                // Going back 90 days with add crosses month and year boundaries, so the start can
                // fall in the previous year.
                cal.add(Calendar.DAY_OF_MONTH, quarter * -1);
                int startMonth = cal.get(Calendar.MONTH) + 1;
                int startDay = cal.get(Calendar.DAY_OF_MONTH);
                int startYear = cal.get(Calendar.YEAR);
                startDate = startYear + "-" + (startMonth < 10 ? "0" : "") + startMonth + "-" + (startDay < 10 ? "0" : "") + startDay;
                startDate = startDate + " 00:00:00.0";
            } else if (type == 5) {// 半年
                //当前日期，格式为2017-06-08
                int quarter = 180;
                nowDate = currYear + "-" + (currMonth < 10 ? "0" : "") + currMonth + "-" + (currDay < 10 ? "0" : "") + currDay;
                endDate = nowDate + " 23:59:59.0";

                //计算开始日期
                nowDay = new Date(date.getTime());
                Calendar cal = Calendar.getInstance();
                cal.setTime(nowDay);
                cal.add(Calendar.DAY_OF_MONTH, quarter * -1);
                int startMonth = cal.get(Calendar.MONTH) + 1;
                int startDay = cal.get(Calendar.DAY_OF_MONTH);
                int startYear = cal.get(Calendar.YEAR);
                startDate = startYear + "-" + (startMonth < 10 ? "0" : "") + startMonth + "-" + (startDay < 10 ? "0" : "") + startDay;
                startDate = startDate + " 00:00:00.0";
            } else if (type == 6) {// 年
                //根据currYear计算出全年的起止日期
                String nowDate_2 = currYear + "-" + (1 < 10 ? "0" : "") + 1 + "-";
                // Type 6 covers January 1 through December 31 of the given year.
                startDate = nowDate_2 + "01 00:00:00.0";

                int day = 0;
                // The switch is on the constant 12, so day is always 31.
                switch (12) {
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        day = 31;
                        break;
                    case 2:
                        day = (((currYear % 400) == 0 || ((currYear % 100) != 0 && (currYear % 4) == 0)) ? 29 : 28);
                        break;
                    default:
                        day = 30;
                }

                endDate = currYear + "-" + (12 < 10 ? "0" : "") + 12 + "-" + (day < 10 ? "0" : "") + day + " 23:59:59.0";
            } else if (type == 7) {// 天
                //当前日期，格式为2017-06-08
                int day = 30;
                nowDate = currYear + "-" + (currMonth < 10 ? "0" : "") + currMonth + "-" + (currDay < 10 ? "0" : "") + currDay;
                endDate = nowDate + " 23:59:59.0";

                //计算开始日期
                nowDay = new Date(date.getTime());
                Calendar cal = Calendar.getInstance();
                cal.setTime(nowDay);
                cal.add(Calendar.DAY_OF_MONTH, day * -1);
                int startMonth = cal.get(Calendar.MONTH) + 1;
                int startDay = cal.get(Calendar.DAY_OF_MONTH);
                int startYear = cal.get(Calendar.YEAR);
                startDate = startYear + "-" + (startMonth < 10 ? "0" : "") + startMonth + "-" + (startDay < 10 ? "0" : "") + startDay;
                startDate = startDate + " 00:00:00.0";
            } else if (type == 8) {// 季
                //根据currYear、currMonth计算出所在季度的起止日期
                int firstMonth = 1;
                int endMonth = 1;
                // Type 8 covers the calendar quarter containing the month: months 1-3, 4-6, 7-9 or
                // 10-12.
                if (currMonth <= 3) {//第一季度
                    firstMonth = 1;
                    endMonth = 3;
                } else if (currMonth <= 6) {//第二季度
                    firstMonth = 4;
                    endMonth = 6;
                } else if (currMonth <= 9) {//第三季度
                    firstMonth = 7;
                    endMonth = 9;
                } else {//第四季度
                    firstMonth = 10;
                    endMonth = 12;
                }

                String nowDate_2 = currYear + "-" + (firstMonth < 10 ? "0" : "") + firstMonth + "-";
                startDate = nowDate_2 + "01 00:00:00.0";

                int day = 0;
                // Quarter-end months 3 and 12 give 31 days, and 6 and 9 give 30. The February case
                // is never reached from here.
                switch (endMonth) {
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        day = 31;
                        break;
                    case 2:
                        day = (((currYear % 400) == 0 || ((currYear % 100) != 0 && (currYear % 4) == 0)) ? 29 : 28);
                        break;
                    default:
                        day = 30;
                }

                endDate = currYear + "-" + (endMonth < 10 ? "0" : "") + endMonth + "-" + (day < 10 ? "0" : "") + day + " 23:59:59.0";
            }
        } catch (Exception e) {
            // The exception is printed to standard output instead of being thrown. The array then
            // carries whatever start and end were set before the failure.
            e.printStackTrace(System.out);
        }

        dateArr[0] = startDate;
        dateArr[1] = endDate;

        return dateArr;
    }

    /**
     * Prints the current time, then the same time of day moved to another date. This shows that
     * setDate keeps hour, minute and second.
     */
    public static void main(final String[] args) {
        DateHelper dh = new DateHelper();
        System.out.println(dh.format("YYYY/MM/DD HH:II:SS AP"));
        dh.setDate(2000, 11, 13);
        System.out.println(dh.format("YYYY/MM/DD HH:II:SS AP"));
    }


    /** The form the pages use for getEpochSeconds. */
    public long nowSeconds() {
        return getEpochSeconds();
    }
}

package com.taltelin.common.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Calendar arithmetic for the calendar pages: the number of days of a month (month 1-12). */
public class CommonHelper {

    private int year;
    private int month;

    public void setYearMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getDaysInMonth() {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}

/*
 * Timer task that calls ViewStatistics.rebuildAllClients for one year and month.
 */
package com.taltelin.common.timer;

import com.taltelin.system.stats.ViewStatistics;

import java.util.Calendar;
import java.util.TimerTask;

public class MonthlyStatTask extends TimerTask {
    private int year = 0;
    private int month = 0;

    public MonthlyStatTask(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public MonthlyStatTask() {
    }
    
    @Override
    public void run() {
        Calendar calendar = Calendar.getInstance();

        int nmonth = calendar.get(Calendar.MONTH)+1;
        int nday = calendar.get(Calendar.DATE);
        int nyear = calendar.get(Calendar.YEAR);

        // A zero year or month takes the current value on the first run and keeps it in the field,
        // so every later run of the same instance rebuilds that same month.
        if (year==0) year = nyear;
        if (month==0) month = nmonth;
        ViewStatistics.rebuildAllClients(year,month, 0);
    }
}

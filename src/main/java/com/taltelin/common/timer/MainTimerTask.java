package com.taltelin.common.timer;

import com.taltelin.system.stats.ViewStatistics;

import java.util.TimerTask;

public class MainTimerTask extends TimerTask {

    /** the rows of each ranking that sta/tj_detail.jsp shows on its first page */
    private static final int DETAIL_TOP = 100;

    @Override
    public void run() {
        ViewStatistics.rebuildDayStats();
        ViewStatistics.buildDetailStats(DETAIL_TOP);
    }
}

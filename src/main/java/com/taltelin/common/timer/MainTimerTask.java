package com.taltelin.common.timer;

import com.taltelin.system.stats.ViewStatistics;

import java.util.TimerTask;

public class MainTimerTask extends TimerTask {

    @Override
    public void run() {
        ViewStatistics.rebuildDayStats();
    }
}

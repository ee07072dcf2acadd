/*
 * Wraps another TimerTask, runs it and records its wall-clock duration with
 * TimerManager.saveTimerLog under the given group and task name.
 */
package com.taltelin.common.timer;

import com.taltelin.common.ResultCodes;

import java.util.TimerTask;

import org.apache.log4j.Category;

/**
 * 定时任务执行情况记录
 */
public class TimedTaskWrapper extends TimerTask {
    private static Category log = Category.getInstance(ResultCodes.code2A);

    private TimerTask wrappedTask = null;
    private String taskName = null;
    private String groupName = null;
    private String description = null;

    public TimedTaskWrapper(TimerTask task, String taskName, String groupName, String description) {
        this.wrappedTask = task;
        this.taskName = taskName;
        this.groupName = groupName;
        this.description = description;
    }

    public void run() {
        long startReg = System.currentTimeMillis();

        // A null wrapped task is skipped, so a duration near zero is still logged.
        if (this.wrappedTask != null)
            this.wrappedTask.run(); // execute the real task

        long endReg = System.currentTimeMillis();
        // If the wrapped task throws, this point is not reached, no log is saved and the exception
        // leaves run. java.util.Timer then stops its thread.
        long duration = endReg - startReg;

        // record the execution time
        TimerManager.saveTimerLog(this.groupName, this.taskName, duration);
    }
}

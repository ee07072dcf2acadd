/*
 * Measures elapsed wall-clock time between markStart and finish and reports it to the console, a
 * run-log table and the debug log. runRepeated runs a TimerTask repeatCount times inside one
 * measurement, which gives both a total and a per-run average and can slow a call on purpose. Once
 * disable is called, both markStart and finish do nothing.
 */
package com.taltelin.common.timer;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.SysLogRunObj;

import java.sql.Timestamp;
import java.util.TimerTask;

import org.apache.log4j.Category;

/**
 * 用于方法运行的时间测绘,也可用来模拟网络延时
 * 
 */
public class TaskTimer {
    private static Category log = Category.getInstance(ResultCodes.code25);
    private String taskName = "NOT DEFINED";
    private long startTime = 0;
    private long endTime = 0;
    /**
     * No setter exists for saveToDb, printToConsole or debugEnabled, so each instance saves to the
     * database and writes debug output, and never prints to the console.
     */
    private boolean saveToDb = true; // 数据库记录日志开关
    private boolean printToConsole = false;
    private boolean debugEnabled = true;
    private boolean disabled = false; // 停用方法
    private int repeatCount = 1; // 重复次数，用于模拟网络延时

    public TaskTimer(String name) {
        this.taskName = name;
    }

    public void disable() {
        this.disabled = true;
    }

    public void setRepeatCount(int count) {
        this.repeatCount = count;
        // Each call appends the count to the name, so calling it twice with 3 produces
        // "name(3)(3)".
        this.taskName = this.taskName + "(" + this.repeatCount + ")";
    }

    public void markStart() {
        if (this.disabled)
            return;
        this.startTime = System.currentTimeMillis();
    }

    public void finish() {
        if (this.disabled)
            return;

        // A start time below 1 means markStart was never called, so nothing is recorded.
        if (this.startTime < 1) {
            System.out.println("run begin first!");
            return;
        }

        this.endTime = System.currentTimeMillis();
        long usageInMillis = this.endTime - this.startTime;

        if (this.repeatCount < 1)
            this.repeatCount = 1;

        // The average uses integer division, so 1000 ms over 4 runs gives 250, and 10 ms over 4
        // runs gives 2.
        long avgInMillis = usageInMillis / repeatCount;

        if (this.printToConsole) // 输出到控制台
            System.out.println("doing " + taskName + ":" + usageInMillis + "(" + avgInMillis + ")   run at:" + new Timestamp(endTime));
        if (this.saveToDb) // 存储到数据库
            saveRunLog(taskName, new Timestamp(endTime), usageInMillis);
        if (this.debugEnabled) // 输出到日志文件
            log.debug("doing " + taskName + ":" + usageInMillis + "   run at:" + new Timestamp(endTime));
    }

    public static void saveRunLog(String taskname, Timestamp runAt, long millis) {
    	try {
            SqlExecutor logService = ModelQueries.sysLogRunService();
            // The duration is cast to int, so only spans that fit in an int are stored exactly.
            // Save failures are only logged.
            logService.insertReturningId(new SysLogRunObj(logService.getNextId(), runAt, taskname, new Integer((int) millis)));
        } catch (Exception e) {
        	log.error("save run log:"+e.getMessage());
        }
    }
    
    public void runRepeated(TimerTask task){
        markStart();
    	// A repeatCount of 0 or less skips the loop, but finish then treats the count as 1.
    	for(int i=0;i<this.repeatCount;i++){
    		if(task!=null)
    		    task.run();
    	}
    	finish();
    }

}

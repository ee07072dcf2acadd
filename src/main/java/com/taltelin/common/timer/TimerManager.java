/*
 * Registers the application's recurring jobs on two shared daemon Timers and keeps lookup maps so
 * that a job can be run on demand. startTasks schedules each job through scheduleWrappedTask,
 * which wraps the TimerTask in a TimedTaskWrapper, records the timer under its key and the wrapper
 * under "timerkey_taskkey", and schedules it at a fixed rate. runImmediately reads those same
 * maps. saveTimerLog stores one run-history row in the database when timer storage is enabled and
 * falls back to a text file when the insert throws.
 */
package com.taltelin.common.timer;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.ValueCache;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.SysLogTimerObj;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Category;

public class TimerManager {
    /**
     * Entries live as long as the class; scheduling again under the same timerkey_taskkey replaces
     * the map entry, while the earlier task stays scheduled on its Timer.
     */
    private static Map timerMap = new HashMap();

    private static Map taskMap = new HashMap();

    /**
     * Created with true, so its thread is a daemon and does not keep the JVM alive. A Timer runs
     * its tasks one after another on one thread, so a slow job delays the others on the same
     * Timer.
     */
    private static Timer mainTimer = new Timer(true);

    private static Timer backgroundTimer = new Timer(true);

    private static Category log = Category.getInstance(ResultCodes.code24);

    public void startTasks() {
        // One try covers every registration, so an exception from any step skips all the jobs
        // after it.
        try {
            int treatCount = ServerConfig.getLogTreatCount();
            if (treatCount > 0) {
                // The first run comes 300 seconds after start and then every treatCount minutes;
                // the guard above also keeps a zero period away from scheduleAtFixedRate, which
                // rejects it.
                scheduleWrappedTask("logtreat", "logtreat", mainTimer, "accLogTreat", new AccLogTreat(),
                        300, treatCount);// logcount=0时不执行
            }

            scheduleWrappedTask("Mail notify", "mailNotify", mainTimer, "mail",
                    new MailFetchTask(), 10, 120);

            scheduleWrappedTask("quota check", "quotaCheck", mainTimer, "quotacheck", new QuotaResetTask(),
                    10, 5 * 60);
            scheduleWrappedTask("trash delete", "trashDelete", mainTimer, "trashdelete", new UpdateCheckTask(),
                    3600, 24 * 60);

            scheduleWrappedTask("log cache", "LogCache", backgroundTimer, "LogServiceMgr",
                    new com.taltelin.system.accesslog.VipStatsTask(), 20 * 60, 40);

            scheduleWrappedTask("chat cache", "ChatCache", backgroundTimer, "ChatRecordMgr",
                    new com.taltelin.modules.community.ChatRecordCache(), 20 * 60, 30);

            scheduleWrappedTask("storage check", "StorageCheck", backgroundTimer, "StorageCheckLoopTask",
                    new StorageCheckTask(), 5 * 60 * 60, 24 * 60);

            // the visit statistics of the sites: day counts and rankings (sta/tj_day.jsp, tj_detail.jsp)
            scheduleWrappedTask("view statistics", "ViewStats", backgroundTimer, "MainTimerTask",
                    new MainTimerTask(), 30 * 60, 60);

            // the calendar's reminders (memo, mail or both): its query takes the appointments
            // due in the next ten minutes, so it runs every ten minutes
            scheduleWrappedTask("appointment notify", "AppointmentNotify", mainTimer, "AppointmentNotifyTask",
                    new AppointmentNotifyTask(), 60, 10);

            if (ServerConfig.isAutoBackupEnabled()) {
                // 系统数据库完全备份
                scheduleWrappedTask("dbBackup", "dbBackup", backgroundTimer, "DBBackupTask", new DbBackupTask(),
                        3600, 120);
            }

            scheduleWrappedTask("updateSystime", "updateSystime", backgroundTimer, "SystimeTask",
                    new SyncTimeTask(), 60 * 60, 10 * 60);
            if (ServerConfig.isConnectTaskEnabled()) {
                scheduleWrappedTask("ConnectTask", "ConnectTask", backgroundTimer, "ConnectTask",
                        new NetstatMonitorTask(), 2, 1);
            }

        } catch (Exception e) {
            System.out.println("Error loading timer..." + e.getMessage());
        }
    }

    public Map getTaskMap() {
        // Returns the shared static map itself, so a caller's changes affect runImmediately.
        return this.taskMap;
    }

    public static void runImmediately(String timerkey, String taskkey) {
        Timer timer = (Timer) timerMap.get(timerkey);
        if (timer == null) {
            log.error("runImmediately " + timerkey + ":Timer not found!");
            return;
        }
        // Entries are stored under timerkey + "_" + taskkey, so taskkey here must be that full
        // key, such as "mailNotify_mail".
        TimerTask task = (TimerTask) taskMap.get(taskkey);
        if (task == null) {
            log.error("runImmediately " + timerkey + "(" + taskkey + "):Task not found!");
            return;
        }
        // Runs the task on the caller's thread, in addition to its scheduled runs.
        task.run();
    }

    public static void scheduleTask(String timerkey, Timer timer, String taskkey, TimerTask task, int delaySeconds,
            int periodMinutes) {
        timerMap.put(timerkey, timer);
        String fullkey = timerkey + "_" + taskkey;
        taskMap.put(fullkey, task);
        // Seconds and minutes become milliseconds in int arithmetic: 10 seconds and 120 minutes
        // give 10000 and 7200000; the product fits an int only up to 35791 minutes.
        timer.scheduleAtFixedRate(task, delaySeconds * 1000, periodMinutes * 1000 * 60);

    }

    public static void scheduleWrappedTask(String taskname, String timerkey, Timer timer, String taskkey,
            TimerTask task, int delaySeconds, int periodMinutes) {
        timerMap.put(timerkey, timer);
        String fullkey = timerkey + "_" + taskkey;
        TimedTaskWrapper wrappedTask = new TimedTaskWrapper(task, fullkey, timerkey, taskname);
        taskMap.put(fullkey, wrappedTask);
        timer.scheduleAtFixedRate(wrappedTask, delaySeconds * 1000, periodMinutes * 1000 * 60);
    }

    /**** 定时器任务运行运行历史 **********/
    public static void saveTimerLog(String timername, String taskname, long cost) {
        SqlExecutor service = ModelQueries.sysLogTimerService();
        SysLogTimerObj obj = new SysLogTimerObj(ValueCache.getIntA(TableNames.tableName42), new Timestamp(System
                .currentTimeMillis()), timername, taskname, new Integer((int) cost));

        try {
            // With timer storage off, nothing is saved; the file fallback runs only when the
            // insert throws.
            if (ServerConfig.isTimerStoreEnabled()) {
                service.insertReturningId(obj);
            }
        } catch (Exception e) {
            saveTimerLogToFile(obj);
            log.error("save timer log:" + e.getMessage());
        }
    }

    /**
     * 如果数据库写不了,将此日志写到指定文件
     * 
     * @param obj
     */
    public static void saveTimerLogToFile(SysLogTimerObj obj) {
        FileHelper.appendObject(obj, "TimerManager.txt");
    }

}

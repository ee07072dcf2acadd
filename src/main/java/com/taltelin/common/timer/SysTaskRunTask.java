/*
 * Scheduled job that, for a task record loaded by id, opens the task creator's mailbox on
 * localhost, applies the inbox filters, then marks the task finished and deletes it. Mail errors
 * are ignored, so the task is always marked done and removed once executeTask starts.
 */
package com.taltelin.common.timer;

import com.taltelin.modules.mail.MailFolder;
import com.taltelin.modules.mail.MailSession;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.dao2.TaskService;
import com.taltelin.system.model.SysTaskObj;

import java.util.TimerTask;

public class SysTaskRunTask extends TimerTask {
    private static TaskService taskService = ServiceLocator.getTaskService();
    private SysTaskObj task = null;

    /**
     * If the lookup throws, task stays null and run does nothing.
     */
    public SysTaskRunTask(int taskId) {
        try {
            this.task = taskService.getTask(taskId);
        } catch (Exception e) {

        }
    }

    public SysTaskRunTask() {

    }

    public void run() {
        if (this.task != null) {
            executeTask(this.task);
        }
    }

    /**
     * 执行定时任务：处理任务创建者的收件箱，更新任务状态后删除该任务
     */
    public void executeTask(SysTaskObj task) {
        // The task is marked with values 1, 1 and "scheduled." before any mail work, and with 2,
        // 100 and the tips text afterwards.
        taskService.updateStatus(task.getTaskId().intValue(), 1, 1, "scheduled.");
        String tips = "";
        try {
            // 开始执行定期任务
            Integer createdby = task.getCreatedby();

            String userName = MailSupport.getMailIdByUser(createdby);
            String password = MailSupport.getMailPassByUser(createdby);

            String serverName = "localhost";

            String storeDir = MailSupport.getUserMailDir(createdby);

            // The session uses the creator's mail id, password and mail directory, so filters run
            // as that user.
            MailSession session = new MailSession(userName, password, serverName, storeDir);
            try {

                MailFolder folder = session.getFolder("inbox");
                if (folder != null) {
                    folder.applyFilters(false);
                }

                try {
                    // Folder errors are swallowed here, so the session is still closed by the
                    // finally block.
                    folder.closeFolder();
                } catch (Exception e1) {

                }
            } finally {
                session.closeConnection();
            }
        } catch (Exception e) {
        	// ignore
        }

        tips += "<br>处理完成.";

        taskService.updateStatus(task.getTaskId().intValue(), 2, 100, tips);
        // The task record is deleted even when mail processing failed, so it does not run again.
        taskService.deleteTask(task.getTaskId());
        // 移除当前任务
    }
}

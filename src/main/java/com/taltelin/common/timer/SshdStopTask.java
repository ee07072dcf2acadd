/*
 * Timer task that stops the sshd service if it is running, waits ten minutes, then stops it again
 * if it still runs. At each step it appends a timestamped status line to sshdstatus.txt through
 * FileHelper.
 */
package com.taltelin.common.timer;

import com.taltelin.common.util.CommandRunner;
import com.taltelin.common.util.TextUtils;

import java.util.TimerTask;

public class SshdStopTask extends TimerTask {
    private static String statusFile = "sshdstatus.txt";

    @Override
    public void run() {
        if (isSshdRunning()) {
            stopSshd();
            FileHelper.writeFile("stoping..." + TextUtils.now(), statusFile, true);
            // 等待10分钟，如果还在运行，就再手工停一次
            try {
                // The sleep holds the Timer's single thread, so other tasks on the same Timer also
                // wait the full ten minutes.
                Thread.sleep(10 * 60 * 1000);
            } catch (Exception e) {
            }
            ;

            if (isSshdRunning()) {
                FileHelper.writeFile("still run,stop again..." + TextUtils.now(), statusFile, true);
                stopSshd();
            } else {
                FileHelper.writeFile("stopped..." + TextUtils.now(), statusFile, true);
            }

        } else {
            FileHelper.writeFile("checking ... stopped:" + TextUtils.now(), statusFile, true);
        }
    }

    private boolean isSshdRunning() {
        try {
            boolean bconn = false;
            String res = CommandRunner.runCommand("sudo service sshd status");

            if (res.indexOf("is running") != -1) {
                bconn = true;
            }
            return bconn;
        } catch (Exception e) {
            // A failed status command counts as running, so run goes on to issue a stop.
            return true;
        }
    }

    private void stopSshd() {
        try {
            CommandRunner.runCommand("sudo service sshd stop");
        } catch (Exception e) {

        }
    }
}

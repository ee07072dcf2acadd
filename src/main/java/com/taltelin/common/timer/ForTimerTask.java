/*
 * Timer task whose every run only calls the inherited restartService.
 */
package com.taltelin.common.timer;

public class ForTimerTask extends ServiceMonitor {
    @Override
    public void run() {
        restartService();
    }
}

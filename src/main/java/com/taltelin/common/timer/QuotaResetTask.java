package com.taltelin.common.timer;

import com.taltelin.common.ResultCodes;
import com.taltelin.system.SystemLookup;

import java.util.TimerTask;

import org.apache.log4j.Category;

/**
 * The quota timer: writes the daily mail quotas of the clients and mailboxes (their space limit,
 * slot 9) into the mail filter's access map and restarts the filter, which starts its counts anew.
 */
public class QuotaResetTask extends TimerTask {

    private static Category log = Category.getInstance(ResultCodes.code24);

    @Override
    public void run() {
        try {
            SystemLookup.regenerateMilterAccess();
        } catch (Exception e) {
            log.error("quota reset:" + e.getMessage());
        }
    }
}

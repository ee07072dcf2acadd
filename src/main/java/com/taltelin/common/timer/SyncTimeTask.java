package com.taltelin.common.timer;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.QueryHelper;

import java.sql.Timestamp;
import java.util.TimerTask;

import org.apache.log4j.Category;

/**
 * A plain stand-in for the system time timer (updateSystime): no code of the project says how the
 * host's clock was set, and setting it commands the host, so this task only compares this server's
 * clock with the database server's and logs a drift of more than a minute.
 */
public class SyncTimeTask extends TimerTask {

    private static Category log = Category.getInstance(ResultCodes.code24);

    @Override
    public void run() {
        try {
            Timestamp dbTime = Timestamp.valueOf(QueryHelper.queryString("select now() as systime", "systime"));
            if (Math.abs(dbTime.getTime() - System.currentTimeMillis()) > 60 * 1000) {
                log.warn("sync time: the database's clock is " + dbTime + ", this server's " + new Timestamp(System.currentTimeMillis()));
            }
        } catch (Exception e) {
            log.error("sync time:" + e.getMessage());
        }
    }
}

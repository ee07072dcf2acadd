package com.taltelin.common.timer;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.FileUtil;
import com.taltelin.system.SystemLookup;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.apache.log4j.Category;

/**
 * The storage timer: sizes each client's attachment folder and reports the clients whose folder
 * exceeds the attachment size of their space limit (slot 3, in MB; 200 when unset, as the
 * settings pages show it).
 */
public class StorageCheckTask extends TimerTask {

    private static Category log = Category.getInstance(ResultCodes.code24);

    @Override
    public void run() {
        try {
            List clients = QueryHelper.queryList("select client_id from " + TableNames.tableName6a, 10000);
            for (int i = 0; i < clients.size(); i++) {
                Integer clientId = new Integer(((Map) clients.get(i)).get("client_id").toString());
                int limit = SystemLookup.getClientLimit(clientId, 3);
                if (limit == 0) limit = 200;
                long used = FileUtil.sizeOf(new File(ServerConfig.getAttachDir() + "sys" + File.separator + clientId)) / 1048576;
                if (used > limit) {
                    log.warn("storage check: client " + clientId + " uses " + used + "M of its " + limit + "M");
                }
            }
        } catch (Exception e) {
            log.error("storage check:" + e.getMessage());
        }
    }
}

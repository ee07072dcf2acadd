/*
 * Flushes buffered page-view rows and visit summaries, held in fields inherited from
 * ViewStatistics, to the database, and renders those buffers as HTML fragments. run picks which
 * buffer to write from the two lock flags. persistStatistics batch-inserts the views, clears the
 * cached statistics-table value and batch-updates every summary.
 */
package com.taltelin.system.stats;

import com.taltelin.common.AppContext;
import com.taltelin.common.ValueCache;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StatisticsCache extends ViewStatistics {
	
	public static String describeIpCache(){
		String ret = "";
		ret = ret + "ipaddress cache:"+ipCache.toString()+"<br>";
		return ret;
	}
	
	public static String describeCaches(){
		String ret = "";
		ret+="Cache1:"+pendingViews.toString()+"<br>";
		String isLocked = "fasle";
		if(cacheLocked)
			isLocked = "true";
		ret+="Cache1Lock:"+isLocked+"<br>";
		
		
		String isLocked2 = "fasle";
		if(backupLocked)
			isLocked2 = "true";
		ret+="Cache2:"+backupViews.toString()+"<br>";
		ret+="Cache2Lock:"+isLocked2+"<br>";
		return ret;
	}
	
	/**
	 * Gives only the counts, in the form "Cache1:n||Cache2:m".
	 */
	public static String cacheSizes(){
		String ret = "";
		ret+="Cache1:"+pendingViews.size();
		ret+="||Cache2:"+backupViews.size();
		return ret;
	}
	
	public static String describeSummaryCache(){
		String ret = "";
		ret = ret + "Sumary Cache:"+summaryCache.toString()+"<br>";
		return ret;
	}
	
	public static String describeAll(){
		String ret = "";
		ret = ret + describeIpCache();
		ret = ret + describeCaches();
		ret = ret + describeSummaryCache();
		return ret;
	}
	
	public StatisticsCache() {

	}

	@Override
	public void run() {
		// A buffer whose flag is already set is flushed and released first; when neither flag is
		// set, both buffers are flushed in turn, each flagged while it is written.
		if (cacheLocked) {
			persistStatistics(pendingViews);
			cacheLocked = false;
			// A new list is assigned rather than the old one cleared, so the flushed collection is
			// left untouched.
			pendingViews = new ArrayList();
		} else if (backupLocked) {
			persistStatistics(backupViews);
			backupLocked = false;
			backupViews = new ArrayList();
		} else if (!cacheLocked && !backupLocked) {
			cacheLocked = true;
			persistStatistics(pendingViews);
			pendingViews = new ArrayList();
			cacheLocked = false;
			backupLocked = true;
			persistStatistics(backupViews);
			backupViews = new ArrayList();
			backupLocked = false;
		}
	}

	private synchronized void persistStatistics(Collection statistics) {
		SqlExecutor statDao = QueryHelper.newDAOService(AppContext.staViewRelation());
		try {
			// A null or empty buffer skips the insert, and an insert error is only logged, so the
			// cache clear and summary update still run.
			if (statistics != null && statistics.size() > 0) {
				statDao.executeBatchList((List)statistics);
			}
		} catch (Exception ex) {
			log.error("add statistics caches:" + ex.getMessage());
		}
		ValueCache.clearValue(TableNames.statisticsTable);
		// Every summary is sent on each flush, and summaryCache itself is not emptied.
		Collection updateSummarys = new ArrayList();
		Iterator it = summaryCache.entrySet().iterator();
		Map.Entry mapEntry = null;
		while(it.hasNext()) {
			mapEntry = (Map.Entry)it.next();
			updateSummarys.add(mapEntry.getValue());
		}
		SqlExecutor visitCountDao = QueryHelper.newDAOService(AppContext.clientSummaryRelation());
		try {
			visitCountDao.executeBatchUpdate((List)updateSummarys);
		} catch (Exception ex) {
			log.error("updates sumary caches" + ex.getMessage());
		}
	}
}

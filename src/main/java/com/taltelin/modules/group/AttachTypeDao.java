package com.taltelin.modules.group;

import java.sql.SQLException;
import java.util.List;

/**
 * Data access for sys log rows, scoped by client id. The list call takes filter, order and paging
 * arguments. The count call throws a broad Exception instead of SQLException.
 */
public abstract interface AttachTypeDao {
	public abstract List listSysLogs(int clientId, int asId,
			int userId, String logType, String field, String keyword,
			String orderBy, String sortDir, int docStatus,
			int pageNum, int pageSize) throws SQLException;

	public abstract int countSysLogs(int clientId, int asId,
			int userId, String logType, String field, String keyword,
			int docStatus) throws Exception;

	public abstract Object getSysLog(int logId) throws SQLException;

	public abstract void deleteInactiveSysLog(int logId, int clientId)
			throws SQLException;

	public abstract void deactivateSysLog(int logId,
			int clientId) throws SQLException;

	public abstract void activateSysLog(int logId, int clientId)
			throws SQLException;

	public abstract void deleteInactiveSysLogs(int clientId)
			throws SQLException;

	public abstract void deleteAllInactiveSysLogs() throws SQLException;

	public abstract void clearAll() throws SQLException;
}

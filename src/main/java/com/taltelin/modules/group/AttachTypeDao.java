package com.taltelin.modules.group;

import java.sql.SQLException;
import java.util.List;

/**
 * Data access for attach types, scoped by client id. The list call takes filter, order and paging
 * arguments. The insert call throws a broad Exception instead of SQLException.
 */
public abstract interface AttachTypeDao {
	public abstract List listAttachTypes(int clientId, int level,
			int type, String name, String category, String op,
			String value, String orderColumn, int pageNo,
			int pageSize, int pageBar) throws SQLException;

	public abstract int insertAttachType(int clientId, int level,
			int type, String name, String category, String code,
			int isCursch) throws Exception;

	public abstract Object getAttachType(int typeId) throws SQLException;

	public abstract void updateAttachTypeLevel(int clientId, int typeId)
			throws SQLException;

	public abstract void updateAttachTypeStatus(int clientId,
			int typeId) throws SQLException;

	public abstract void deleteAttachType(int clientId, int typeId)
			throws SQLException;

	public abstract void clearAttachTypeCache(int clientId)
			throws SQLException;

	public abstract void reloadAttachTypes() throws SQLException;

	public abstract void clearAll() throws SQLException;
}

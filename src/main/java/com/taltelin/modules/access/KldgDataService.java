package com.taltelin.modules.access;

import java.sql.SQLException;
import java.util.List;

/**
 * 知识库数据服务接口。
 */
public interface KldgDataService {

	/** 状态：正常 */
	public static final int STATUS_NORMAL = 0;
	/** 状态：已禁用 */
	public static final int STATUS_DISABLED = 1;

	/** 模式：批量操作 */
	public static final int MODE_BATCH = 2;
	/** 单条删除 */
	public static final int MODE_SINGLE = 1;
	/** 批量删除 */
	public static final int MODE_BULK = 2;

	/** 顶层 */
	public static final int LEVEL_ROOT = 0;
	/** 子层 */
	public static final int LEVEL_CHILD = 1;

	/**
	 * Every method declares SQLException, so callers must handle storage failures. The raw List
	 * returns carry no element type, so callers cast each element.
	 */
	public int insertRecord(int parentId, String name, String content, int type, int ownerId)
			throws SQLException;

	/**
	 * Unlike insertRecord, this variant takes an explicit status, kmId and objType instead of a
	 * single type and owner.
	 */
	public int insertRecordEx(int parentId, String name, String content, int status, int kmId, int objType)
			throws SQLException;

	public Object findObject(int id, int ownerId)
			throws SQLException;

	public void updateRecord(int id, int objType, String name, String content)
			throws SQLException;

	public boolean exists(int id, int orderIndex)
			throws SQLException;

	public List listByParent(int id)
			throws SQLException;

	public List listByParentAndClient(int parentId, int level, int orderIndex)
			throws SQLException;

	public List listByDept(int id, int start)
			throws SQLException;

	public List listByDeptRange(int start, int limit, int type, int ownerId)
			throws SQLException;

	public List listByKey(int cacheKey)
			throws SQLException;

	public List listByType(int ownerId, int scope, int orderIndex)
			throws SQLException;

	public int countRecords(int owner)
			throws SQLException;

	public int getStatus(int id, int ownerId)
			throws SQLException;

	public int countByStatus(int auditStatus, int grpId)
			throws SQLException;

	public void setStatus(int id, int auditStatus)
			throws SQLException;

	/**
	 * Here the cache key is a String, while listByKey takes an int key.
	 */
	public List searchRecords(String cacheKey, String value, int id, int ownerId, int pageSize)
			throws SQLException;

	public List listRange(int currentPage, int kmType, int accountId, int deptId)
			throws SQLException;

	public List listByGroup(int grpId, int deptId, int type)
			throws SQLException;

	public int findIdByName(int deptId, String value, int type, int status)
			throws SQLException;

	public int findIdByCode(int pid, String parentCode, int scrId, int kmId)
			throws SQLException;

	public void renameRecord(int id, int ownerId, int type, String name)
			throws SQLException;

	public List listChildren(int pid, int type)
			throws SQLException;

	public Object loadDetail(int id, int deptId, int grpId)
			throws SQLException;

	public int saveNamed(int id, String name, int status, int scrId)
			throws SQLException;

	public boolean isEnabled(int id, int deptId)
			throws SQLException;

	public List listByOwner(int owner, int key)
			throws SQLException;

	public boolean checkPermission(int ownerId, int kmId)
			throws SQLException;

	public List listFiltered(int id, boolean enabled)
			throws SQLException;

	/**
	 * The checkPermission flag shares its name with the checkPermission method above. MODE_BATCH
	 * and MODE_BULK both equal 2, so a mode check cannot tell them apart.
	 */
	public List listFilteredEx(int status, int typ, int orderType, boolean checkPermission)
			throws SQLException;

}

/*
 * Supplies a table mapping and a data-access executor for each system model table. Each query
 * method builds a new TableRelation from a TableNames entry, a key column name, a second column
 * name or null, and a new model object. The matching service method passes that relation to
 * QueryHelper.newDAOService and returns the executor. No state is kept between calls. VipStatsTask
 * uses sysLogService for batch inserts and sysLogCurrencyService for single inserts.
 */
package com.taltelin.system.dao;

/**
 * 客户相关DAO(SQL)定义
 */
public class ModelQueries {
	
	
	/**
	 * Sets the pattern for the pairs below: key column userId, second column clientId, and rows
	 * modelled by UserObj.
	 */
	public static com.taltelin.common.db.TableRelation userQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.userTable,
		"userId","clientId",
		new com.taltelin.system.model.UserObj());
		return tableRelation;
	}
	
	/**
	 * Builds a new relation through userQuery on each call, so changes to the mapping belong in
	 * the query method alone.
	 */
	public static com.taltelin.common.db.SqlExecutor userService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(userQuery());
	}

	/**
	 * Uses the same columns as userQuery, userId and clientId, but on the user-info table with
	 * UserInfoObj rows.
	 */
	public static com.taltelin.common.db.TableRelation userInfoQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.userInfoTable,
		"userId","clientId",
		new com.taltelin.system.model.UserInfoObj());
		return tableRelation;
	}
	
	/**
	 * Wraps a new userInfoQuery relation in QueryHelper.newDAOService.
	 */
	public static com.taltelin.common.db.SqlExecutor userInfoService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(userInfoQuery());
	}

	/**
	 * Keyed by userId with clientId again; rows are UserConfigObj.
	 */
	public static com.taltelin.common.db.TableRelation userConfigQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.userConfigTable,
		"userId","clientId",
		new com.taltelin.system.model.UserConfigObj());
		return tableRelation;
	}
	
	public static com.taltelin.common.db.SqlExecutor userConfigService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(userConfigQuery());
	}

	/**
	 * A further relation keyed by userId and clientId, here with UserCertificateObj rows.
	 */
	public static com.taltelin.common.db.TableRelation userCertificateQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.userCertificateTable,
		"userId","clientId",
		new com.taltelin.system.model.UserCertificateObj());
		return tableRelation;
	}
	
	public static com.taltelin.common.db.SqlExecutor userCertificateService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(userCertificateQuery());
	}

	/**
	 * Key clientId with a null second column, the same shape used for the log currency, timer and
	 * run tables.
	 */
	public static com.taltelin.common.db.TableRelation clientQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.clientTable,
		"clientId",null,
		new com.taltelin.system.model.ClientObj());
		return tableRelation;
	}
	
	/**
	 * Passes the clientQuery relation, with its null second column, to newDAOService.
	 */
	public static com.taltelin.common.db.SqlExecutor clientService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(clientQuery());
	}

	/**
	 * Key treeId, second column clientId, with SysTreeObj rows.
	 */
	public static com.taltelin.common.db.TableRelation sysTreeQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.sysTreeTable,
		"treeId","clientId",
		new com.taltelin.system.model.SysTreeObj());
		return tableRelation;
	}
	
	public static com.taltelin.common.db.SqlExecutor sysTreeService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(sysTreeQuery());
	}

	/**
	 * The second column is treeId, the key column of sysTreeQuery, instead of clientId.
	 */
	public static com.taltelin.common.db.TableRelation treeNodeQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.treeNodeTable,
		"nodeId","treeId",
		new com.taltelin.system.model.TreeNodeObj());
		return tableRelation;
	}
	
	/**
	 * Executor over the tree-node relation, whose second column is treeId rather than clientId.
	 */
	public static com.taltelin.common.db.SqlExecutor treeNodeService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(treeNodeQuery());
	}

	/**
	 * Key column guId with clientId; rows are GroupUserObj.
	 */
	public static com.taltelin.common.db.TableRelation groupUserQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.groupUserTable,
		"guId","clientId",
		new com.taltelin.system.model.GroupUserObj());
		return tableRelation;
	}
	
	public static com.taltelin.common.db.SqlExecutor groupUserService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(groupUserQuery());
	}

	/**
	 * Key refId with clientId; refListQuery below uses refId as its second column.
	 */
	public static com.taltelin.common.db.TableRelation referenceQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.referenceTable,
		"refId","clientId",
		new com.taltelin.system.model.ReferenceObj());
		return tableRelation;
	}
	
	public static com.taltelin.common.db.SqlExecutor referenceService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(referenceQuery());
	}

	/**
	 * Key refListId with second column refId, the same column name as referenceQuery's key.
	 */
	public static com.taltelin.common.db.TableRelation refListQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.refListTable,
		"refListId","refId",
		new com.taltelin.system.model.RefListObj());
		return tableRelation;
	}
	
	public static com.taltelin.common.db.SqlExecutor refListService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(refListQuery());
	}

	/**
	 * Key roleId with clientId, for RoleObj rows.
	 */
	public static com.taltelin.common.db.TableRelation roleQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.roleTable,
		"roleId","clientId",
		new com.taltelin.system.model.RoleObj());
		return tableRelation;
	}
	
	public static com.taltelin.common.db.SqlExecutor roleService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(roleQuery());
	}

	/**
	 * Uses the same key column name as roleQuery, roleId, but on the role-user table with
	 * RoleUserObj rows.
	 */
	public static com.taltelin.common.db.TableRelation roleUserQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.roleUserTable,
		"roleId","clientId",
		new com.taltelin.system.model.RoleUserObj());
		return tableRelation;
	}
	
	public static com.taltelin.common.db.SqlExecutor roleUserService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(roleUserQuery());
	}

	/**
	 * Key authId with clientId; rows are RoleAuthObj.
	 */
	public static com.taltelin.common.db.TableRelation roleAuthQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.roleAuthTable,
		"authId","clientId",
		new com.taltelin.system.model.RoleAuthObj());
		return tableRelation;
	}
	
	public static com.taltelin.common.db.SqlExecutor roleAuthService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(roleAuthQuery());
	}

	
	/**
	 * Key logId with second column clientId and SysLogObj rows; VipStatsTask writes its buffered
	 * log records through sysLogService.
	 */
	public static com.taltelin.common.db.TableRelation sysLogQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.sysLogTable,
		"logId","clientId",
		new com.taltelin.system.model.SysLogObj());
		return tableRelation;
	}
	
	/**
	 * Called by VipStatsTask.saveLogBatch on each save, building a new sysLogQuery relation each
	 * time.
	 */
	public static com.taltelin.common.db.SqlExecutor sysLogService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(sysLogQuery());
	}
	
	/**
	 * Key curId with no second column; VipStatsTask.saveCurrencyLog inserts its summary rows
	 * through sysLogCurrencyService with insertReturningId.
	 */
	public static com.taltelin.common.db.TableRelation sysLogCurrencyQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.sysLogCurrencyTable,
		"curId",null,
		new com.taltelin.system.model.SysLogCurrencyObj());
		return tableRelation;
	}
	
	/**
	 * Wraps a new sysLogCurrencyQuery relation; each saveCurrencyLog call gets its own executor
	 * this way.
	 */
	public static com.taltelin.common.db.SqlExecutor sysLogCurrencyService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(sysLogCurrencyQuery());
	}
	
	
	/**
	 * Key ltId with a null second column and SysLogTimerObj rows.
	 */
	public static com.taltelin.common.db.TableRelation sysLogTimerQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.sysLogTimerTable,
		"ltId",null,
		new com.taltelin.system.model.SysLogTimerObj());
		return tableRelation;
	}
	
	public static com.taltelin.common.db.SqlExecutor sysLogTimerService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(sysLogTimerQuery());
	}
	
	
	
	
	/**
	 * Key lrId with a null second column; logResetpassQuery uses the same key column name on
	 * another table.
	 */
	public static com.taltelin.common.db.TableRelation sysLogRunQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.sysLogRunTable,
		"lrId",null,
		new com.taltelin.system.model.SysLogRunObj());
		return tableRelation;
	}
	
	public static com.taltelin.common.db.SqlExecutor sysLogRunService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(sysLogRunQuery());
	}

	/**
	 * The second column is userId rather than clientId; the key is logId and rows are LogLoginObj.
	 */
	public static com.taltelin.common.db.TableRelation logLoginQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.logLoginTable,
		"logId","userId",
		new com.taltelin.system.model.LogLoginObj());
		return tableRelation;
	}
	
	public static com.taltelin.common.db.SqlExecutor logLoginService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(logLoginQuery());
	}

	/**
	 * Key lrId with clientId and LogResetpassObj rows.
	 */
	public static com.taltelin.common.db.TableRelation logResetpassQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.logResetpassTable,
		"lrId","clientId",
		new com.taltelin.system.model.LogResetpassObj());
		return tableRelation;
	}
	
	public static com.taltelin.common.db.SqlExecutor logResetpassService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(logResetpassQuery());
	}

	/**
	 * Key laId with clientId and LogAuthObj rows.
	 */
	public static com.taltelin.common.db.TableRelation logAuthQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.logAuthTable,
		"laId","clientId",
		new com.taltelin.system.model.LogAuthObj());
		return tableRelation;
	}
	
	public static com.taltelin.common.db.SqlExecutor logAuthService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(logAuthQuery());
	}

	/**
	 * Builds rows with the same UserObj class and the same userId and clientId columns as
	 * userQuery, but on the user-record table.
	 */
	public static com.taltelin.common.db.TableRelation userRecordQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.userRecordTable,
		"userId","clientId",
		new com.taltelin.system.model.UserObj());
		return tableRelation;
	}
	
	/**
	 * Executor for the user-record table, sharing the UserObj row class with userService.
	 */
	public static com.taltelin.common.db.SqlExecutor userRecordService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(userRecordQuery());
	}

	/**
	 * Key resCtlId with clientId and ResControllerObj rows.
	 */
	public static com.taltelin.common.db.TableRelation resControllerQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.resControllerTable,
		"resCtlId","clientId",
		new com.taltelin.system.model.ResControllerObj());
		return tableRelation;
	}
	
	public static com.taltelin.common.db.SqlExecutor resControllerService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(resControllerQuery());
	}

	
	
	
	
	/**
	 * Key column domain. The second argument is the four-character string "null", not a null
	 * reference as in clientQuery, and the relation is returned directly.
	 */
	public static com.taltelin.common.db.TableRelation mailDomainQuery() {
		return new com.taltelin.common.db.TableRelation(com.taltelin.common.db.TableNames.domainTable, "domain",
				"null", new com.taltelin.system.model.MailDomainObj());
	}

	/**
	 * Passes mailDomainQuery's relation, with its string second column, to newDAOService.
	 */
	public static com.taltelin.common.db.SqlExecutor mailDomainService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(mailDomainQuery());
	}

	/**
	 * Key username, with the string "null" as the second column as in mailDomainQuery; rows are
	 * MailboxObj.
	 */
	public static com.taltelin.common.db.TableRelation mailboxQuery() {
		return new com.taltelin.common.db.TableRelation(com.taltelin.common.db.TableNames.mailboxTable, "username",
				"null", new com.taltelin.system.model.MailboxObj());
	}

	public static com.taltelin.common.db.SqlExecutor mailboxService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(mailboxQuery());
	}
	
	/**
	 * Key attatchId with clientId and SysAttatchObj rows.
	 */
	public static com.taltelin.common.db.TableRelation sysAttatchQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.sysAttatchTable,
		"attatchId","clientId",
		new com.taltelin.system.model.SysAttatchObj());
		return tableRelation;
	}

	public static com.taltelin.common.db.SqlExecutor sysAttatchService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(sysAttatchQuery());
	}
	

	/**
	 * Key attType with clientId and SysAttatchTypeObj rows.
	 */
	public static com.taltelin.common.db.TableRelation sysAttatchTypeQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.sysAttatchTypeTable,
		"attType","clientId",
		new com.taltelin.system.model.SysAttatchTypeObj());
		return tableRelation;
	}

	public static com.taltelin.common.db.SqlExecutor sysAttatchTypeService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(sysAttatchTypeQuery());
	}
	/**
	 * Key taskId with clientId and SysTaskObj rows.
	 */
	public static com.taltelin.common.db.TableRelation sysTaskQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.sysTaskTable,
		"taskId","clientId",
		new com.taltelin.system.model.SysTaskObj());
		return tableRelation;
	}

	public static com.taltelin.common.db.SqlExecutor sysTaskService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(sysTaskQuery());
	}

	/**
	 * Key sysdbId with clientId and SysDbObj rows.
	 */
	public static com.taltelin.common.db.TableRelation sysDbQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.sysDbTable,
		"sysdbId","clientId",
		new com.taltelin.system.model.SysDbObj());
		return tableRelation;
	}

	public static com.taltelin.common.db.SqlExecutor sysDbService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(sysDbQuery());
	}
	

	/**
	 * Key patchId with clientId and SysPatchObj rows.
	 */
	public static com.taltelin.common.db.TableRelation sysPatchQuery(){
		com.taltelin.common.db.TableRelation tableRelation = new com.taltelin.common.db.TableRelation(
		com.taltelin.common.db.TableNames.sysPatchTable,
		"patchId","clientId",
		new com.taltelin.system.model.SysPatchObj());
		return tableRelation;
	}

	public static com.taltelin.common.db.SqlExecutor sysPatchService() {
		return com.taltelin.common.db.QueryHelper.newDAOService(sysPatchQuery());
	}
	
}

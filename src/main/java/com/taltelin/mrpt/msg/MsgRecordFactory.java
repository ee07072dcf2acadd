/*
 * Builds table descriptors and matching data-access services for message queues, queue agents,
 * user and card quotas, quota logs and SMS records. Each ...Spec method pairs a model code with a
 * key field name, the shared "clientId" field and a new empty record prototype in a new
 * TableRelation. Each ...Store method passes a freshly built spec to QueryHelper.newDAOService.
 * The three queue specs differ only in model code, and the two user quota specs do likewise.
 */
package com.taltelin.mrpt.msg;

import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableRelation;

/**
 * Holds only static methods, so callers never need an instance.
 */
public final class MsgRecordFactory {

	/**
	 * 创建消息队列模型说明（ModelCodes.modelCode34）
	 *
	 * @return TableRelation
	 */
	public static TableRelation msgQueueSpec() {
		// The MsgQueueObj here is a new empty prototype on every call, so changing it affects only
		// this descriptor.
		TableRelation ts = new TableRelation(ModelCodes.modelCode34, "queueId",
				"clientId", new MsgQueueObj());
		return ts;
	}

	/**
	 * 创建消息队列操作实例（ModelCodes.modelCode34）
	 *
	 * @return SqlExecutor
	 */
	public static SqlExecutor msgQueueStore() {
		// Builds a new spec on each call, so this executor never shares its descriptor with
		// another store call.
		return QueryHelper.newDAOService(msgQueueSpec());
	}

	/**
	 * 创建消息队列模型说明（ModelCodes.altQueueModelCode）
	 *
	 * @return TableRelation
	 */
	public static TableRelation msgAltQueueSpec() {
		// Uses the same key fields and prototype type as msgQueueSpec and differs only in
		// ModelCodes.altQueueModelCode, so both queues are read into the same MsgQueueObj shape.
		TableRelation ts = new TableRelation(ModelCodes.altQueueModelCode, "queueId",
				"clientId", new MsgQueueObj());
		return ts;
	}

	/**
	 * 创建消息队列操作实例（ModelCodes.altQueueModelCode）
	 *
	 * @return SqlExecutor
	 */
	public static SqlExecutor msgAltQueueStore() {
		return QueryHelper.newDAOService(msgAltQueueSpec());
	}

	/**
	 * 创建消息队列模型说明（ModelCodes.modelCode22）
	 *
	 * @return TableRelation
	 */
	public static TableRelation msgAuxQueueSpec() {
		// Matches msgQueueSpec except for ModelCodes.modelCode22.
		TableRelation ts = new TableRelation(ModelCodes.modelCode22, "queueId",
				"clientId", new MsgQueueObj());
		return ts;
	}

	/**
	 * 创建消息队列操作实例（ModelCodes.modelCode22）
	 *
	 * @return SqlExecutor
	 */
	public static SqlExecutor msgAuxQueueStore() {
		return QueryHelper.newDAOService(msgAuxQueueSpec());
	}

	/**
	 * 创建队列代理模型说明
	 *
	 * @return TableRelation
	 */
	public static TableRelation agentSpec() {
		// Agent records are keyed by "qaId" rather than "queueId" and use a MsgAgentObj prototype.
		TableRelation ts = new TableRelation(ModelCodes.modelCode04, "qaId",
				"clientId", new MsgAgentObj());
		return ts;
	}

	/**
	 * 创建队列代理操作实例
	 *
	 * @return SqlExecutor
	 */
	public static SqlExecutor agentStore() {
		return QueryHelper.newDAOService(agentSpec());
	}

	/**
	 * 创建用户消息额度模型说明（ModelCodes.modelCode59）
	 *
	 * @return TableRelation
	 */
	public static TableRelation userQuotaSpec() {
		// Keyed by "userId" with a MsgQuotaObj prototype; userQuotaLimitSpec is identical apart
		// from ModelCodes.modelCode63.
		TableRelation ts = new TableRelation(ModelCodes.modelCode59, "userId",
				"clientId", new MsgQuotaObj());
		return ts;
	}

	/**
	 * 创建用户消息额度操作实例（ModelCodes.modelCode59）
	 *
	 * @return SqlExecutor
	 */
	public static SqlExecutor userQuotaStore() {
		return QueryHelper.newDAOService(userQuotaSpec());
	}

	/**
	 * 创建用户消息额度模型说明（ModelCodes.modelCode63）
	 *
	 * @return TableRelation
	 */
	public static TableRelation userQuotaLimitSpec() {
		TableRelation ts = new TableRelation(ModelCodes.modelCode63, "userId",
				"clientId", new MsgQuotaObj());
		return ts;
	}

	/**
	 * 创建用户消息额度操作实例（ModelCodes.modelCode63）
	 *
	 * @return SqlExecutor
	 */
	public static SqlExecutor userQuotaLimitStore() {
		return QueryHelper.newDAOService(userQuotaLimitSpec());
	}

	/**
	 * 创建卡消息额度模型说明
	 *
	 * @return TableRelation
	 */
	public static TableRelation cardQuotaSpec() {
		// Card quotas are keyed by "cardId" and use their own MsgQuotaCardObj prototype, not
		// MsgQuotaObj.
		TableRelation ts = new TableRelation(ModelCodes.modelCode60, "cardId",
				"clientId", new MsgQuotaCardObj());
		return ts;
	}

	/**
	 * 创建卡消息额度操作实例
	 *
	 * @return SqlExecutor
	 */
	public static SqlExecutor cardQuotaStore() {
		return QueryHelper.newDAOService(cardQuotaSpec());
	}

	/**
	 * 创建消息额度日志模型说明
	 *
	 * @return TableRelation
	 */
	public static TableRelation quotaLogSpec() {
		// Log entries are keyed by "logId".
		TableRelation ts = new TableRelation(ModelCodes.modelCode61, "logId",
				"clientId", new MsgQuotaLogObj());
		return ts;
	}

	/**
	 * 创建消息额度日志操作实例
	 *
	 * @return SqlExecutor
	 */
	public static SqlExecutor quotaLogStore() {
		return QueryHelper.newDAOService(quotaLogSpec());
	}

	/**
	 * 创建短信模型说明
	 *
	 * @return TableRelation
	 */
	public static TableRelation smsSpec() {
		// SMS records are keyed by "smsId".
		TableRelation ts = new TableRelation(ModelCodes.modelCode62, "smsId",
				"clientId", new MsgSmsObj());
		return ts;
	}

	/**
	 * 创建短信操作实例
	 *
	 * @return SqlExecutor
	 */
	public static SqlExecutor smsStore() {
		return QueryHelper.newDAOService(smsSpec());
	}
}

/*
 * Builds the data-access objects for the container, knowledge, question and related tables. Each
 * xxxRelation method constructs a new TableRelation from a table name in TableNames, a key column
 * name, a second column name or null, and a fresh prototype record object. The matching xxxDao
 * method hands that relation to QueryHelper.newDAOService to get a SqlExecutor. The class has no
 * fields, so nothing is kept between calls and each call builds its relation anew. The get and
 * create methods at the end are further names that forward to the same executors.
 */
package com.taltelin.modules.access;

import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.TableRelation;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.modules.kldg.KmAnswerObj;
import com.taltelin.modules.kldg.KmCommentObj;
import com.taltelin.modules.kldg.KmCtnLinkObj;
import com.taltelin.modules.kldg.KmCtnMgrObj;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.modules.kldg.KmCtnPrivateObj;
import com.taltelin.modules.kldg.KmCtnRightObj;
import com.taltelin.modules.kldg.KmExpertObj;
import com.taltelin.modules.kldg.KmKldgAttatchObj;
import com.taltelin.modules.kldg.KmKldgObj;
import com.taltelin.modules.kldg.KmKldgPrivateObj;
import com.taltelin.modules.kldg.KmKldgTplObj;
import com.taltelin.modules.kldg.KmQuestionObj;
import com.taltelin.modules.kldg.KmValueItemObj;

/**
 * Has only static methods and no fields.
 */
public final class DaoFactory {

	/**
	 * The container table is keyed by ctnId with no second column. ctnPrivateRelation,
	 * ctnMgrRelation and ctnRightRelation use the same ctnId key over their own tables.
	 */
	public static TableRelation ctnRelation() {
		return new TableRelation(TableNames.ctnTable, "ctnId", null, new KmCtnObj());
	}

	public static SqlExecutor ctnDao() {
		return QueryHelper.newDAOService(ctnRelation());
	}

	public static TableRelation ctnPrivateRelation() {
		return new TableRelation(TableNames.ctnPrivateTable, "ctnId", null, new KmCtnPrivateObj());
	}

	public static SqlExecutor ctnPrivateDao() {
		return QueryHelper.newDAOService(ctnPrivateRelation());
	}

	public static TableRelation ctnLinkRelation() {
		// The link table's second column is clientId, where the other relations use ctnId, klId or
		// qstnId. Its key ctnlinkId is the id that KnowledgeService.deleteLinkCtn takes.
		return new TableRelation(TableNames.ctnLinkTable, "ctnlinkId", "clientId", new KmCtnLinkObj());
	}

	public static SqlExecutor ctnLinkDao() {
		return QueryHelper.newDAOService(ctnLinkRelation());
	}

	public static TableRelation knowledgeRelation() {
		return new TableRelation(TableNames.kldgTable, "klId", "ctnId", new KmKldgObj());
	}

	public static SqlExecutor knowledgeDao() {
		return QueryHelper.newDAOService(knowledgeRelation());
	}

	public static TableRelation tplRelation() {
		return new TableRelation(TableNames.kldgTplTable, "ktId", "ctnId", new KmKldgTplObj());
	}

	public static SqlExecutor tplDao() {
		return QueryHelper.newDAOService(tplRelation());
	}

	public static TableRelation privateKnowledgeRelation() {
		return new TableRelation(TableNames.kldgPrivateTable, "klId", "ctnId", new KmKldgPrivateObj());
	}

	public static SqlExecutor privateKnowledgeDao() {
		return QueryHelper.newDAOService(privateKnowledgeRelation());
	}

	public static TableRelation attachmentRelation() {
		// The second column klId is the name that knowledgeRelation and privateKnowledgeRelation
		// use as their key.
		return new TableRelation(TableNames.kldgAttatchTable, "attatchId", "klId", new KmKldgAttatchObj());
	}

	public static SqlExecutor attachmentDao() {
		return QueryHelper.newDAOService(attachmentRelation());
	}

	public static TableRelation questionRelation() {
		return new TableRelation(TableNames.questionTable, "qstnId", "ctnId", new KmQuestionObj());
	}

	public static SqlExecutor questionDao() {
		return QueryHelper.newDAOService(questionRelation());
	}

	public static TableRelation answerRelation() {
		return new TableRelation(TableNames.answerTable, "ansrId", "ctnId", new KmAnswerObj());
	}

	public static SqlExecutor answerDao() {
		return QueryHelper.newDAOService(answerRelation());
	}

	public static TableRelation commentRelation() {
		// The second column qstnId is the key name of questionRelation.
		return new TableRelation(TableNames.commentTable, "cmtId", "qstnId", new KmCommentObj());
	}

	public static SqlExecutor commentDao() {
		return QueryHelper.newDAOService(commentRelation());
	}

	public static TableRelation expertRelation() {
		return new TableRelation(TableNames.expertTable, "expId", "ctnId", new KmExpertObj());
	}

	public static SqlExecutor expertDao() {
		return QueryHelper.newDAOService(expertRelation());
	}

	public static TableRelation valueItemRelation() {
		// Keyed by valueCode rather than by an Id column, with no second column.
		return new TableRelation(TableNames.valueItemTable, "valueCode", null, new KmValueItemObj());
	}

	public static SqlExecutor valueItemDao() {
		return QueryHelper.newDAOService(valueItemRelation());
	}

	public static TableRelation ctnMgrRelation() {
		return new TableRelation(TableNames.ctnMgrTable, "ctnId", null, new KmCtnMgrObj());
	}

	public static SqlExecutor ctnMgrDao() {
		return QueryHelper.newDAOService(ctnMgrRelation());
	}

	public static TableRelation ctnRightRelation() {
		return new TableRelation(TableNames.ctnRightTable, "ctnId", null, new KmCtnRightObj());
	}

	public static SqlExecutor ctnRightDao() {
		return QueryHelper.newDAOService(ctnRightRelation());
	}

	/* The names the callers use for the executors above. */
	public static SqlExecutor getCtnDao() { return ctnDao(); }

	/**
	 * Each method from here down only forwards, and several names reach one executor: getKldgDao,
	 * createKldgDao and getPublicKldgDao all return knowledgeDao(), whatever their get or create
	 * wording.
	 */
	public static SqlExecutor getPrivateCtnDao() { return ctnPrivateDao(); }

	public static SqlExecutor getCtnLinkExecutor() { return ctnLinkDao(); }

	public static SqlExecutor getKldgDao() { return knowledgeDao(); }

	public static SqlExecutor createPrivateKldgExecutor() { return privateKnowledgeDao(); }

	public static SqlExecutor getQuestionExecutor() { return questionDao(); }

	/**
	 * Returns the same questionDao() as getQuestionExecutor; no filtering happens here.
	 */
	public static SqlExecutor getFilteredQuestionExecutor() { return questionDao(); }

	public static SqlExecutor getAnswerExecutor() { return answerDao(); }

	public static SqlExecutor getCommentExecutor() { return commentDao(); }

	public static SqlExecutor createKldgDao() { return knowledgeDao(); }

	public static SqlExecutor getPublicKldgDao() { return knowledgeDao(); }

	/**
	 * createKldgPrivateDao, getPrivateKldgDao and createPrivateKldgExecutor all return
	 * privateKnowledgeDao().
	 */
	public static SqlExecutor createKldgPrivateDao() { return privateKnowledgeDao(); }

	public static SqlExecutor getPrivateKldgDao() { return privateKnowledgeDao(); }

	public static SqlExecutor getKldgTplDao() { return tplDao(); }

	/**
	 * The same call as getCtnLinkExecutor.
	 */
	public static SqlExecutor getCtnLinkDao() { return ctnLinkDao(); }

}

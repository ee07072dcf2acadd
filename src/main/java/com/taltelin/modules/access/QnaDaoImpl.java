/*
 * Stores and reads question, answer and comment rows for a knowledge base through SqlExecutor
 * instances from DaoFactory and the static DbFactory and QueryHelper helpers. Inserts fill a bean
 * whose id comes from the executor's getNextId, write it, and return that id. Reads build SQL from
 * the executor's column list and a table name, bind positional parameters, and return either a
 * whole list or one page through PageInfo; any exception in a read becomes an empty list, null, 0
 * or false. Adding an answer also updates its parent question's status and answer_count in a
 * second statement.
 */
package com.taltelin.modules.access;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.kldg.KmAnswerObj;
import com.taltelin.modules.kldg.KmCommentObj;
import com.taltelin.modules.kldg.KmQuestionObj;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;

public class QnaDaoImpl implements KldgDataService {
	private static Category logger = Category.getInstance(ResultCodes.code49);

	@Override
	public int insertQuestion(int writerId, String questionTitle, String questionContent, int categoryId, int clientId) throws SQLException {
		// Delegates with parentId 0, so exp_id is stored as 0, which is the condition
		// buildQuestionSql uses to include a question in the category and creator listings.
		return insertQuestionEx(writerId, questionTitle, questionContent, categoryId, 0, clientId);
	}

	@Override
	public int insertQuestionEx(int writerId, String questionTitle, String questionContent, int categoryId, int parentId,
			int clientId) throws SQLException {
		SqlExecutor qstnDriver = DaoFactory.getQuestionExecutor();
		// A new question starts with status 0 and zero answer and read counts; insertAnswer later
		// changes the status and answer_count.
		KmQuestionObj questionBean = new KmQuestionObj();
		Integer uniqueId = new Integer(0);
		// If getNextId throws, the id stays 0 and the record is still written with that id.
		try {
			uniqueId = qstnDriver.getNextId();
		} catch (Exception e) {
		}
		;
		questionBean.setQstnId(uniqueId);
		questionBean.setTitle(questionTitle);
		questionBean.setContent(questionContent);
		questionBean.setClientId(new Integer(clientId));
		questionBean.setCreatedby(new Integer(writerId));
		questionBean.setCreated(TextUtils.now());
		questionBean.setStatus(new Integer(0));
		questionBean.setCtnId(new Integer(categoryId));
		questionBean.setExpId(new Integer(parentId));
		questionBean.setAnswerCount(new Integer(0));
		questionBean.setReadCount(new Integer(0));

		// The value returned by insertReturningId is not used; the caller gets the id that was set
		// on the bean before the insert.
		qstnDriver.insertReturningId(questionBean);
		return uniqueId.intValue();
	}

	@Override
	public Object findQuestion(int ctnId, int qstnId) throws SQLException {
		Object obj = null;
		try {
			SqlExecutor executor = DaoFactory.getQuestionExecutor();
			String sql = "select " + executor.getColumnList() + " from " + TableNames.questionTable
					+ " where qstn_id=? and ctn_id = ? ";
			// The array order, qstnId then ctnId, matches the placeholder order qstn_id then
			// ctn_id. Any exception, including one from getColumnList, makes the method return
			// null.
			obj = executor.queryValueArray(sql, new Object[] { new Integer(qstnId), new Integer(ctnId) });
		} catch (Exception e) {
			obj = null;
		}
		return obj;

	}

	@Override
	public void updateQuestion(int qstnId, int ctnId, String title, String content) throws SQLException {
		// Here qstnId comes before ctnId, the reverse of findQuestion.
		String sql = "update " + TableNames.questionTable + " set title=?,content=? where qstn_id=? and ctn_id=?";
		DbFactory
				.updateWithParams(sql, new Object[] { title, content, new Integer(qstnId), new Integer(ctnId) });
	}

	@Override
	public boolean deleteQuestion(int qstnId, int ctnId) throws SQLException {

		String sql = "delete from " + TableNames.questionTable + " where qstn_id=? and ctn_id=?";
		// Errors from updateWithParams propagate to the caller.
		DbFactory.updateWithParams(sql, new Object[] { new Integer(qstnId), new Integer(ctnId) });

		// The number of rows deleted is never checked, so the result is true whenever no exception
		// escapes.
		return true;
	}

	@Override
	public List listByCategory(int categoryId) throws SQLException {
		// In the private helpers a filter value of 0 means no filter, so a categoryId of 0 here
		// lists questions from every category.
		return queryQuestions(categoryId, 0);
	}

	@Override
	public List listByCategoryPage(int categoryId, int pageSize, int pageNum) throws SQLException {
		return queryQuestionPage(categoryId, 0, pageSize, pageNum);
	}

	@Override
	public List listByCreatorAndCategory(int ownerId, int categoryId) throws SQLException {
		return queryQuestions(categoryId, ownerId);
	}

	@Override
	public List listByCreatorAndCategoryPage(int ownerId, int categoryId, int pageSize, int pageNum) throws SQLException {
		return queryQuestionPage(categoryId, ownerId, pageSize, pageNum);
	}

	@Override
	public List listByCreator(int ownerId) throws SQLException {
		// Passes category 0, so the listing covers every category and filters only on createdby.
		return queryQuestions(0, ownerId);
	}

	@Override
	public List listByCreatorPage(int ownerId, int pageSize, int pageNum) throws SQLException {
		return queryQuestionPage(0, ownerId, pageSize, pageNum);
	}

	/**
	 * Each non-zero filter adds one placeholder clause, category before owner, and
	 * buildQueryParams must bind values in that same order. Example: categoryFilter 5 and
	 * ownerFilter 0 give a query whose where part reads 1=1 and ctn_id=? and (exp_id=0 or
	 * status=2). A row with exp_id other than 0 appears only when its status is 2.
	 */
	private String buildQuestionSql(SqlExecutor executor, int categoryFilter, int ownerFilter) throws SQLException {
		String sql = "";
		try {
			String categoryClause = "";
			String ownerClause = "";
			if (categoryFilter != 0) {
				categoryClause = " and ctn_id=?";
			}
			if (ownerFilter != 0) {
				ownerClause = " and createdby=?";
			}
			sql = "select " + executor.getColumnList() + " from " + TableNames.questionTable + " where 1=1 "
					+ categoryClause + ownerClause + " and (exp_id=0 or status=2) order by qstn_id desc";
			return sql;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Builds the values for the placeholders that buildQuestionSql adds, in the same
	 * category-then-owner order. Example: categoryId 5 and ownerId 9 give [5, 9]; categoryId 0 and
	 * ownerId 9 give [9].
	 */
	private Object[] buildQueryParams(int categoryId, int ownerId) throws SQLException {
		Object[] params = null;
		try {
			int length = 0;
			if (categoryId != 0) {
				length = length + 1;
			}
			if (ownerId != 0) {
				length = length + 1;
			}
			if (length > 0) {
				params = new Object[length];
				if ((categoryId != 0) && (ownerId != 0)) {
					params[0] = new Integer(categoryId);
					params[1] = new Integer(ownerId);
				} else if ((categoryId != 0) && (ownerId == 0)) {
					params[0] = new Integer(categoryId);
				} else if ((categoryId == 0) && (ownerId != 0)) {
					params[0] = new Integer(ownerId);
				}
			} else {
				// With both filters 0 the SQL has no placeholders, and this branch returns a
				// one-element array holding null instead of an empty array.
				params = new Object[] { null };
			}
			return params;

		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}

	}

	private List queryQuestions(int categoryId, int ownerId) throws SQLException {
		List result = new ArrayList();
		try {
			SqlExecutor qstnDriver = DaoFactory.getQuestionExecutor();
			String sql = buildQuestionSql(qstnDriver, categoryId, ownerId);
			Object[] queryParams = buildQueryParams(categoryId, ownerId);
			// Any failure while building or running the query is replaced by an empty list, so
			// callers cannot tell an error from an empty result.
			result = (List) qstnDriver.listWithArgs(sql, queryParams);
		} catch (Exception e) {
			result = new ArrayList();
		}
		return result;
	}

	/**
	 * A negative page number becomes page 1; 0 is passed on unchanged.
	 */
	private List queryQuestionPage(int categoryId, int ownerId, int pageSize, int pageNum) throws SQLException {
		List result = new ArrayList();
		try {
			SqlExecutor qstnDriver = DaoFactory.getQuestionExecutor();
			String sql = buildQuestionSql(qstnDriver, categoryId, ownerId);
			Object[] queryParams = buildQueryParams(categoryId, ownerId);

			PageInfo pageInfo = QueryHelper.queryPageInfo(sql, queryParams, pageSize, true);
			List pageRows = null;
			if (pageNum >= 0) {
				pageRows = pageInfo.gotoPage(pageNum);
			} else {
				pageRows = pageInfo.gotoPage(1);
			}
			// copyToBeans uses the new KmQuestionObj as the type to fill, turning the raw page
			// rows into question beans.
			result = pageInfo.copyToBeans(new KmQuestionObj(), pageRows);
		} catch (Exception e) {
			result = new ArrayList();
		}
		return result;
	}

	@Override
	public int countQuestions(int ctnId) throws SQLException {
		int num = 0;
		try {
			// ctnId is an int, so concatenating it adds only digits and an optional minus sign to
			// the SQL. A failed query or non-numeric result gives 0.
			String sql = "select count(*) num from  " + TableNames.questionTable + " where ctn_id = " + ctnId;
			String str = QueryHelper.queryString(sql, "num");
			num = Integer.parseInt(str);
		} catch (Exception e) {
			num = 0;
		}
		return num;
	}

	@Override
	public int countByCreator(int ctnId, int creatorId) throws SQLException {
		int num = 0;
		try {
			// Counts rows by createdby=creatorId, narrowed to ctn_id=ctnId only when ctnId is non-zero.
			String sql = "select count(*) num from  " + TableNames.questionTable + " where createdby=" + creatorId;
			if (ctnId != 0) {
				sql = sql + " and ctn_id=" + ctnId;
			}
			String str = QueryHelper.queryString(sql, "num");
			num = Integer.parseInt(str);
		} catch (Exception e) {
			num = 0;
		}
		return num;
	}

	@Override
	public int countByStatus(int ctnId, int status) throws SQLException {
		int num = 0;
		try {
			// Both values are ints, so the concatenated SQL holds only numbers. A failed query or
			// a non-numeric count gives 0.
			String sql = "select count(*) num from  " + TableNames.questionTable + " where ctn_id = " + ctnId
					+ " and status=" + status;
			String str = QueryHelper.queryString(sql, "num");
			num = Integer.parseInt(str);
		} catch (Exception e) {
			num = 0;
		}
		return num;
	}

	@Override
	public void increaseReadCount(int ctnId, int qstnId) throws SQLException {
		// Increments read_count.
		String sql = "update " + TableNames.questionTable
				+ " set read_count = read_count+1 where qstn_id = ? and ctn_id=?";
		// The addition happens in the SQL statement itself, so the current count is never read
		// into Java first.
		DbFactory
				.updateWithParams(sql, new Object[] { new Integer(qstnId), new Integer(ctnId) });
	}

	@Override
	public List searchQuestions(String seachType, String keywords, int clientId, int pageSize, int pageNum)
			throws SQLException {
		List result = new ArrayList();
		try {
			SqlExecutor qstnDriver = DaoFactory.getQuestionExecutor();

			String sql = "";
			// A null seachType throws NullPointerException inside the try, and the method then
			// returns an empty list. TITLE matches the keywords against title, and ID matches them
			// against createdby.
			if (seachType.equals("TITLE")) {
				sql = "select " + qstnDriver.getColumnList() + " from " + TableNames.questionTable + " where title "
						+ "like ? and ctn_id =? order by qstn_id desc";
			} else if (seachType.equals("ID")) {
				sql = "select " + qstnDriver.getColumnList() + " from " + TableNames.questionTable + " where createdby "
						+ "like ? and ctn_id =? order by qstn_id desc";
			}
			// The keywords are wrapped in percent signs, so "abc" becomes "%abc%" and matches
			// anywhere in the column. Null keywords become the literal text "%null%" through
			// string concatenation. The second value binds clientId to ctn_id.
			Object[] queryParams = new Object[] { "%" + keywords + "%", new Integer(clientId) };

			PageInfo pageInfo = QueryHelper.queryPageInfo(sql, queryParams, pageSize, true);
			List pageRows = null;
			if (pageNum >= 0) {
				pageRows = pageInfo.gotoPage(pageNum);
			} else {
				pageRows = pageInfo.gotoPage(1);
			}
			result = pageInfo.copyToBeans(new KmQuestionObj(), pageRows);
		} catch (Exception e) {
			result = new ArrayList();
		}
		return result;
	}

	@Override
	public List listRange(int status, int ctnId, int pageSize, int pageNum) throws SQLException {
		List result = new ArrayList();
		try {
			SqlExecutor qstnDriver = DaoFactory.getQuestionExecutor();
			String sql = "select " + qstnDriver.getColumnList() + " from " + TableNames.questionTable
					+ " where status =? and ctn_id =? order by qstn_id desc";
			// Both values are bound in the same order as the status and ctn_id placeholders.
			Object[] queryParams = new Object[] { new Integer(status), new Integer(ctnId) };

			PageInfo pageInfo = QueryHelper.queryPageInfo(sql, queryParams, pageSize, true);
			List pageRows = null;
			if (pageNum >= 0) {
				pageRows = pageInfo.gotoPage(pageNum);
			} else {
				pageRows = pageInfo.gotoPage(1);
			}
			result = pageInfo.copyToBeans(new KmQuestionObj(), pageRows);
		} catch (Exception e) {
			result = new ArrayList();
		}
		return result;
	}

	@Override
	public List listByGroup(int clientId, int pageSize, int pageNum) throws SQLException {
		List result = new ArrayList();
		try {
			SqlExecutor qstnDriver = DaoFactory.getQuestionExecutor();

			// The clientId is compared with ctn_id. Rows with status 2, the status set by
			// findIdByCode, are left out.
			String sql = "select " + qstnDriver.getColumnList() + " from " + TableNames.questionTable
					+ " where ctn_id =? and status != 2 order by qstn_id desc";
			Object[] queryParams = new Object[] { new Integer(clientId) };

			PageInfo pageInfo = QueryHelper.queryPageInfo(sql, queryParams, pageSize, true);
			List pageRows = null;
			if (pageNum >= 0) {
				pageRows = pageInfo.gotoPage(pageNum);
			} else {
				pageRows = pageInfo.gotoPage(1);
			}
			result = pageInfo.copyToBeans(new KmQuestionObj(), pageRows);
		} catch (Exception e) {
			result = new ArrayList();
		}
		return result;
	}

	@Override
	public int findIdByName(int writerId, String answerContent, int questionId, int clientId) throws SQLException {
		// Inserts an answer with status 1 and sets the parent question's status to 1.
		return insertAnswer(writerId, answerContent, questionId, clientId, 1, 1);
	}

	@Override
	public int findIdByCode(int writerId, String answerContent, int questionId, int clientId) throws SQLException {
		// Inserts an answer with status 2 and sets the parent question's status to 2. That status
		// lets a question with a non-zero exp_id appear in the buildQuestionSql listings and
		// removes it from listByGroup.
		return insertAnswer(writerId, answerContent, questionId, clientId, 2, 2);
	}

	private int insertAnswer(int authorId, String answerContent, int questionId, int clientId, int answerStatus,
			int questionStatus) throws SQLException {
		int newId = 0;
		SqlExecutor ansrDriver = DaoFactory.getAnswerExecutor();
		KmAnswerObj answerBean = new KmAnswerObj();
		Integer uniqueId = new Integer(0);
		// If getNextId throws, the answer is still written, with id 0, and 0 is returned.
		try {
			uniqueId = ansrDriver.getNextId();
		} catch (Exception e) {
		}
		;

		answerBean.setAnsrId(uniqueId);
		answerBean.setQstnId(new Integer(questionId));
		answerBean.setReadCount(new Integer(0));
		answerBean.setContent(answerContent);
		answerBean.setStatus(new Integer(answerStatus));
		answerBean.setCreatedby(new Integer(authorId));
		answerBean.setCreated(TextUtils.now());
		// The clientId is stored in the answer's ctn_id and is also the ctn_id used to find the
		// parent question below.
		answerBean.setCtnId(new Integer(clientId));

		// The answer insert and the question update are two separate calls. If the update throws,
		// the exception reaches the caller after the insert has already been issued.
		ansrDriver.insertReturningId(answerBean);
		newId = uniqueId.intValue();

		// Each answer adds 1 to answer_count, and its status overwrites the question's status.
		// Example: a question with a status-2 answer returns to status 1 after a later
		// findIdByName answer.
		String sql = "update " + TableNames.questionTable
				+ " set status = ?,answer_count = answer_count+1 where qstn_id = ? and ctn_id=?";
		DbFactory
				.updateWithParams(sql, new Object[] { new Integer(questionStatus),
						new Integer(questionId), new Integer(clientId) });

		return newId;
	}

	@Override
	public void updateAnswer(int qstnId, int ansrId, int ctnId, String content) throws SQLException {
		// All four keys must match. An update that matches no row changes nothing, and that is not
		// reported to the caller.
		String sql = "update " + TableNames.answerTable + " set content=? where qstn_id=? and ansr_id=? and ctn_id=?";
		DbFactory.updateWithParams(sql,
				new Object[] { content, new Integer(qstnId), new Integer(ansrId), new Integer(ctnId) });
	}

	@Override
	public List listAnswers(int ctnId, int qstnId) throws SQLException {
		List result = new ArrayList();
		try {
			SqlExecutor ansrDriver = DaoFactory.getAnswerExecutor();
			// selectColumnsSql() supplies the leading part of the query, and the where clause is
			// appended directly to it.
			String sql = ansrDriver.selectColumnsSql() + " where qstn_id=? and ctn_id=? order by ansr_id asc";
			Object[] queryParams = new Object[] { new Integer(qstnId), new Integer(ctnId) };
			// Answers come back in ascending ansr_id order. On any exception the initial empty
			// list is returned.
			result = (List) ansrDriver.listWithArgs(sql, queryParams);
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public Object findAnswer(int ctnId, int qstnId, int ansrId) throws SQLException {
		Object obj = null;
		try {
			SqlExecutor ansrDriver = DaoFactory.getAnswerExecutor();
			String sql = ansrDriver.selectColumnsSql() + " where ctn_id=? and qstn_id=? and ansr_id=? ";
			// The values follow the placeholder order ctn_id, qstn_id, ansr_id. Any exception
			// gives null.
			Object[] queryParams = new Object[] { new Integer(ctnId), new Integer(qstnId), new Integer(ansrId) };
			obj = ansrDriver.queryValueArray(sql, queryParams);
		} catch (Exception e) {
			obj = null;
		}
		return obj;
	}

	/**
	 * Unlike the question and answer inserts, an exception from getNextId is not caught here and
	 * propagates to the caller.
	 */
	@Override
	public int insertComment(int writerId, String commentContent, int questionId, int clientId) throws SQLException {
		int newId = 0;
		SqlExecutor cmtsDriver = DaoFactory.getCommentExecutor();
		KmCommentObj commentBean = new KmCommentObj();
		Integer uniqueId = cmtsDriver.getNextId();
		commentBean.setCmtId(uniqueId);
		commentBean.setQstnId(new Integer(questionId));
		commentBean.setCtnId(new Integer(clientId));
		commentBean.setContent(commentContent);
		commentBean.setCreatedby(new Integer(writerId));
		commentBean.setCreated(TextUtils.now());

		// As with the other inserts, the id returned is the one set on the bean from getNextId.
		cmtsDriver.insertReturningId(commentBean);
		newId = uniqueId.intValue();
		return newId;
	}

	@Override
	public boolean deleteComment(int ctnId, int qstnId) throws SQLException {

		// The statement deletes every comment attached to the question within that ctn_id, not a
		// single comment, and the method returns true whenever no exception escapes.
		String sql = "delete from " + TableNames.commentTable + " where ctn_id=? and qstn_id=?";
		DbFactory.updateWithParams(sql, new Object[] { new Integer(ctnId), new Integer(qstnId) });
		return true;
	}

	@Override
	public List listComments(int ctnId, int qstnId) throws SQLException {
		List result = new ArrayList();
		try {
			SqlExecutor cmtsDriver = DaoFactory.getCommentExecutor();
			// Failures return whatever list is held, which is the empty one.
			String sql = cmtsDriver.selectColumnsSql() + " where qstn_id=? and ctn_id=? order by cmt_id asc";
			Object[] queryParams = new Object[] { new Integer(qstnId), new Integer(ctnId) };
			// Comments come back in ascending cmt_id order.
			result = (List) cmtsDriver.listWithArgs(sql, queryParams);
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public boolean hasComments(int ctnId, int qstnId) throws SQLException {
		int num = 0;
		try {
			// The ints are concatenated straight into the SQL.
			String sql = "select count(*) num from  " + TableNames.commentTable + " where ctn_id = " + ctnId
					+ " and qstn_id=" + qstnId;
			String str = QueryHelper.queryString(sql, "num");
			num = Integer.parseInt(str);
			// A count of 0 gives false. A failed query or an unparsable count also gives false
			// through the catch block.
			if (num <= 0) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			num = 0;
			return false;
		}
	}

	@Override
	public List listFiltered(int ctnId, boolean outer) throws SQLException {
		List result = new ArrayList();
		try {
			// Uses a different executor from the plain question queries, and lists only rows with
			// status 1 for the given ctn_id.
			SqlExecutor qstnDriver = DaoFactory.getFilteredQuestionExecutor();
			String sql = qstnDriver.selectColumnsSql() + " where ctn_id = ? and status = 1";
			// The flag selects either isouter 1 or isouter 0, so no single call returns both
			// groups.
			if (outer == true) {
				sql = sql + " and isouter=1";
			} else {
				sql = sql + " and isouter=0";
			}

			// Any failure returns an empty list.
			result = (List) qstnDriver.listWithArgs(sql, new Object[] { new Integer(ctnId) });
		} catch (Exception e) {
			result = new ArrayList();
		}
		return result;
	}

	@Override
	public List listFilteredEx(int ctnId, int pageSize, int pageNum, boolean outer) throws SQLException {
		List result = new ArrayList();
		try {
			SqlExecutor qstnDriver = DaoFactory.getFilteredQuestionExecutor();
			String sql = qstnDriver.selectColumnsSql() + " where ctn_id = ? and status = 1";
			if (outer == true) {
				sql = sql + " and isouter=1";
			} else {
				sql = sql + " and isouter=0";
			}

			// A negative page number becomes page 1.
			PageInfo pageInfo = QueryHelper.queryPageInfo(sql, new Object[] { new Integer(ctnId) }, pageSize, true);
			List pageRows = null;
			if (pageNum >= 0) {
				pageRows = pageInfo.gotoPage(pageNum);
			} else {
				pageRows = pageInfo.gotoPage(1);
			}
			// Page rows are copied into KmQuestionObj beans, the same bean type used by the other
			// paged question queries.
			result = pageInfo.copyToBeans(new KmQuestionObj(), pageRows);
		} catch (Exception e) {
			result = new ArrayList();
		}
		return result;
	}

}

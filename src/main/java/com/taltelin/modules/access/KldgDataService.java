/*
 * Declares the data operations on questions, answers and comments held in containers, along with
 * status, mode and level constants. ServiceFactory.createDataService returns QnaDaoImpl as its
 * implementation. Most lookups key on a container id (ctnId) together with a question id. List
 * methods come in plain and paged forms, and every method declares SQLException, so callers must
 * handle database failures.
 */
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
	 * Takes the writer, the title and content text, a category and a client.
	 */
	public int insertQuestion(int writerId, String questionTitle, String questionContent, int categoryId, int clientId)
			throws SQLException;

	/**
	 * Unlike insertQuestion, this variant takes an explicit parentId.
	 */
	public int insertQuestionEx(int writerId, String questionTitle, String questionContent, int categoryId, int parentId, int clientId)
			throws SQLException;

	/**
	 * A question is identified by the pair ctnId and qstnId, not by qstnId alone; updateQuestion,
	 * deleteQuestion and increaseReadCount use the same pair.
	 */
	public Object findQuestion(int ctnId, int qstnId)
			throws SQLException;

	public void updateQuestion(int qstnId, int ctnId, String title, String content)
			throws SQLException;

	public boolean deleteQuestion(int qstnId, int ctnId)
			throws SQLException;

	public List listByCategory(int categoryId)
			throws SQLException;

	/**
	 * Paged form of listByCategory: the same category plus pageSize and pageNum. The other *Page
	 * methods follow the same pattern.
	 */
	public List listByCategoryPage(int categoryId, int pageSize, int pageNum)
			throws SQLException;

	public List listByCreatorAndCategory(int ownerId, int categoryId)
			throws SQLException;

	public List listByCreatorAndCategoryPage(int ownerId, int categoryId, int pageSize, int pageNum)
			throws SQLException;

	public List listByCreator(int ownerId)
			throws SQLException;

	public List listByCreatorPage(int ownerId, int pageSize, int pageNum)
			throws SQLException;

	/**
	 * The three counts share ctnId and narrow it by nothing, by creatorId or by status.
	 */
	public int countQuestions(int ctnId)
			throws SQLException;

	public int countByCreator(int ctnId, int creatorId)
			throws SQLException;

	public int countByStatus(int ctnId, int status)
			throws SQLException;

	public void increaseReadCount(int ctnId, int qstnId)
			throws SQLException;

	/**
	 * Here the search type is a String.
	 */
	public List searchQuestions(String seachType, String keywords, int clientId, int pageSize, int pageNum)
			throws SQLException;

	/**
	 * Filters by status within one container, paged with pageSize and pageNum.
	 */
	public List listRange(int status, int ctnId, int pageSize, int pageNum)
			throws SQLException;

	public List listByGroup(int clientId, int pageSize, int pageNum)
			throws SQLException;

	/**
	 * findIdByName and findIdByCode take exactly the same parameter list as insertComment.
	 */
	public int findIdByName(int writerId, String answerContent, int questionId, int clientId)
			throws SQLException;

	public int findIdByCode(int writerId, String answerContent, int questionId, int clientId)
			throws SQLException;

	/**
	 * An answer is addressed by question, answer and container ids together; findAnswer uses the
	 * same triple.
	 */
	public void updateAnswer(int qstnId, int ansrId, int ctnId, String content)
			throws SQLException;

	public List listAnswers(int ctnId, int qstnId)
			throws SQLException;

	public Object findAnswer(int ctnId, int qstnId, int ansrId)
			throws SQLException;

	public int insertComment(int writerId, String commentContent, int questionId, int clientId)
			throws SQLException;

	public boolean deleteComment(int ctnId, int qstnId)
			throws SQLException;

	public List listComments(int ctnId, int qstnId)
			throws SQLException;

	public boolean hasComments(int ctnId, int qstnId)
			throws SQLException;

	/**
	 * The outer flag is passed through to the implementation; listFilteredEx adds paging to this
	 * call.
	 */
	public List listFiltered(int ctnId, boolean outer)
			throws SQLException;

	/**
	 * MODE_BATCH and MODE_BULK both equal 2, so a mode check cannot tell them apart.
	 */
	public List listFilteredEx(int ctnId, int pageSize, int pageNum, boolean outer)
			throws SQLException;

}

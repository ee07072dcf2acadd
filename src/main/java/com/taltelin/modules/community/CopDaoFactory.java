/*
 * Builds the table mappings and database access objects for the community module, covering clubs,
 * boards, board types, posts, notices, club types, members, chat memos, chat rooms, chat records
 * and per-user settings. Each table has a pair of static methods: the first builds a TableRelation
 * from a table name, a key column, a foreign key column and an empty row object of the matching
 * type, and the second passes that relation to QueryHelper.newDAOService to get a SqlExecutor.
 * Nothing is cached, so every call creates a new relation and a new executor, and callers hold no
 * shared state here.
 */
package com.taltelin.modules.community;

import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.TableRelation;
import com.taltelin.modules.cop.BoardBullObj;
import com.taltelin.modules.cop.BoardObj;
import com.taltelin.modules.cop.BoardTypeObj;
import com.taltelin.modules.cop.ChatMemoObj;
import com.taltelin.modules.cop.ChatRecordObj;
import com.taltelin.modules.cop.ChatRoomObj;
import com.taltelin.modules.cop.CopMemberObj;
import com.taltelin.modules.cop.CopMessageObj;
import com.taltelin.modules.cop.CopObj;
import com.taltelin.modules.cop.CopTypeObj;
import com.taltelin.modules.cop.CopUserConfigObj;

/**
 * 俱乐部整个模块的dao定义
 *
 */
public final class CopDaoFactory {

	/**
	 * 俱乐部dao
	 */
	public static TableRelation copQuery() {
		return new TableRelation(TableNames.copTable, "copId", "clientId", new CopObj());
	}

	/**
	 * Calls copQuery each time, so the executor is bound to a newly built relation rather than a
	 * shared one.
	 */
	public static SqlExecutor copDao() {
		return QueryHelper.newDAOService(copQuery());
	}

	/**
	 * 俱乐部内容板块
	 */
	public static TableRelation boardQuery() {
		return new TableRelation(TableNames.boardTable, "boardId", "clientId", new BoardObj());
	}

	public static SqlExecutor boardDao() {
		return QueryHelper.newDAOService(boardQuery());
	}

	/**
	 * 俱乐部板块类型
	 */
	public static TableRelation boardTypeQuery() {
		return new TableRelation(TableNames.boardTypeTable, "typeId", "clientId", new BoardTypeObj());
	}

	public static SqlExecutor boardTypeDao() {
		return QueryHelper.newDAOService(boardTypeQuery());
	}

	/**
	 * 俱乐部帖子文章
	 */
	public static TableRelation boardBullQuery() {
		// Posts use boardId as their foreign key column, so listing by foreign key gives the posts
		// of one board rather than of one client.
		return new TableRelation(TableNames.boardBullTable, "bullId", "boardId", new BoardBullObj());
	}

	public static SqlExecutor boardBullDao() {
		return QueryHelper.newDAOService(boardBullQuery());
	}

	/**
	 * 俱乐部公告
	 *
	 */
	public static TableRelation copMessageQuery() {
		// Notices use copId as their key column, the same column the club table uses as its key.
		return new TableRelation(TableNames.copMessageTable, "copId", "clientId", new CopMessageObj());
	}

	public static SqlExecutor copMessageDao() {
		return QueryHelper.newDAOService(copMessageQuery());
	}

	/**
	 * 俱乐部类型
	 *
	 */
	public static TableRelation copTypeQuery() {
		return new TableRelation(TableNames.copTypeTable, "typeId", "clientId", new CopTypeObj());
	}

	public static SqlExecutor copTypeDao() {
		return QueryHelper.newDAOService(copTypeQuery());
	}

	/**
	 * 俱乐部成员
	 *
	 */
	public static TableRelation copMemberQuery() {
		// Members are keyed on copId as well, and use clientId as the foreign key column.
		return new TableRelation(TableNames.copMemberTable, "copId", "clientId", new CopMemberObj());
	}

	public static SqlExecutor copMemberDao() {
		return QueryHelper.newDAOService(copMemberQuery());
	}

	/**
	 * 即时聊天，备忘录
	 *
	 */
	public static TableRelation chatMemoQuery() {
		return new TableRelation(TableNames.chatMemoTable, "memoId", "clientId", new ChatMemoObj());
	}

	public static SqlExecutor chatMemoDao() {
		return QueryHelper.newDAOService(chatMemoQuery());
	}

	/**
	 * 即时聊天，聊天与对象
	 *
	 */
	public static TableRelation chatRoomQuery() {
		return new TableRelation(TableNames.chatRoomTable, "roomId", "clientId", new ChatRoomObj());
	}

	public static SqlExecutor chatRoomDao() {
		return QueryHelper.newDAOService(chatRoomQuery());
	}

	/**
	 * 即时聊天，聊天记录
	 *
	 */
	public static TableRelation chatRecordQuery() {
		// Chat records use roomId as their foreign key column, which links each record to a row of
		// the chat room table built above.
		return new TableRelation(TableNames.chatRecordTable, "recId", "roomId", new ChatRecordObj());
	}

	public static SqlExecutor chatRecordDao() {
		return QueryHelper.newDAOService(chatRecordQuery());
	}

	/**
	 * 俱乐部参数配置
	 *
	 */
	public static TableRelation copUserConfigQuery() {
		// The key column is named user_id, unlike the camel-case key names used by the other
		// tables here.
		return new TableRelation(TableNames.copUserConfigTable, "user_id", "clientId", new CopUserConfigObj());
	}

	public static SqlExecutor copUserConfigDao() {
		return QueryHelper.newDAOService(copUserConfigQuery());
	}

}

/*
 * Declares the persistence operations the mail module needs: POP3 accounts and their inbox
 * records, user-level and client-level filter rules, client aliases, per-user mail environment
 * settings and folders. Most mutators take a model object or a user or client id plus a record id
 * and return an int count or status. UserRuleCache gets an implementation from MailDaoFactory and
 * merges two of the filter listings into one cached list per mail id. The lists are raw, so
 * callers cast their elements.
 */
package com.taltelin.modules.mail;

import com.taltelin.modules.mail.model.MailAliasObj;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.modules.mail.model.MailFilterObj;
import com.taltelin.modules.mail.model.MailFolderObj;
import com.taltelin.modules.mail.model.MailPop3Obj;
import com.taltelin.modules.mail.model.MailPop3iObj;

import java.sql.SQLException;
import java.util.List;

public interface MailStore {

	int addPop3Account(MailPop3Obj obj);
	int updatePop3Account(MailPop3Obj obj);
	int deletePop3Account(String uid,int pid);
	int deactivatePop3Account(String uid,int pid);
	int activatePop3Account(String uid,int pid);
	List listPop3Accounts(String uid);
	List listAllPop3Accounts(String userId);
	MailPop3Obj findPop3Account(String uid,int pid);
	int addPop3Inbox(MailPop3iObj obj);
	int updatePop3Inbox(MailPop3iObj obj);
	int updatePop3InboxMessage(MailPop3iObj obj);
	int deletePop3InboxByFlag(MailPop3iObj obj);
	boolean existsPop3Inbox(MailPop3iObj obj);
	int addFilter(MailFilterObj obj);
	int addFilterRule(String uid,String rlfrom,Integer cid,Integer admin);
	int addFilterRuleWithAction(String mailid,String uid,String rlfrom,Integer cid,Integer admin);
	int updateFilter(MailFilterObj obj);
	int deleteFilters(String uid,int fid);
	int deleteClientFilters(Integer cid,int fid);
	int deleteFilterRule(String uid,Integer cid,String fid);
	int deleteFilterRuleWithAction(String mailid,String uid,Integer cid,String fid);
	int deactivateFilter(String mailid,String uid,int fid);
	boolean hasFilter(String uid,String rlfrom);
	int activateFilter(String mailid,String uid,int fid);
	/**
	 * Unlike most members, the single-record finders here and for aliases declare SQLException, so
	 * callers must handle it.
	 */
	MailFilterObj findFilterById(int filterId) throws SQLException;

	List listCachedFilters(String mailId);
	/**
	 * UserRuleCache.loadByName calls addAll on the list this returns, so implementations must
	 * return a mutable list and not null.
	 */
	List listUserFiltersByMailId(String mailId);
	List listClientFilters(Integer clientId);
	/**
	 * Appended after the user filters in UserRuleCache, so client rules come after user rules in
	 * the cached list.
	 */
	List listClientFiltersByMailId(String mailId);
	List listUserFilters(String userId);

	List listFiltersByType(String userId,int type,Integer clientId);
	List listType2Filters(String userId,Integer clientId);
	int addAlias(MailAliasObj obj);
	int updateAlias(MailAliasObj obj);
	int deleteAliases(Integer cid,int maId);
	boolean hasAlias(Integer cid,String name);

	boolean isAliasOwner(Integer cid,int grpId);
	MailAliasObj findAliasById(int id) throws SQLException;
	MailAliasObj findAliasByDept(int deptId,Integer cid) throws SQLException;
	MailAliasObj findAliasOwnedBy(int grpId,Integer cid) throws SQLException;
	List listClientAliases(Integer cid);
	List listAliasOwners(Integer cid);

	MailEnvObj findClientEnv(Integer cid);
	MailEnvObj findEnvByMailId(String mailId);
	List listAllEnvs();
	MailFolderObj findFolder(String uid,String dir);
}

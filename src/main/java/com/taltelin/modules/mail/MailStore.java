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
	int updateFolderCount(String folder,int type);
	int deleteFolder(String mailId,int type);
	int countFolders(String mailId,int type);
	List listPop3Accounts(String mailId);
	List listAllPop3Accounts(String userId);
	MailPop3Obj findPop3Account(String mailId,int uid);
	int addPop3Inbox(MailPop3iObj obj);
	int updatePop3Inbox(MailPop3iObj obj);
	int deletePop3Inbox(MailPop3iObj obj);
	int countPop3Inbox(MailPop3iObj obj);
	boolean existsPop3Inbox(MailPop3iObj obj);
	int addFilter(MailFilterObj obj);
	int addFilterRule(String name,String regex,Integer filterId,Integer field);
	int addFilterRuleWithAction(String name,String regex,String action,Integer filterId,Integer field);
	int updateFilter(MailFilterObj obj);
	int deleteFilters(String mailId,int uid);
	int countFilters(Integer filterId,int uid);
	int updateFilterTarget(String folderName,Integer uid,String mailId);
	int updateFilterAction(String mailId,String folderName,Integer uid,String action);
	int setFilterEnabled(String mailId,String filterName,int status);
	boolean hasFilter(String mailId,String owner);
	int updateFilterStatus(String mailId,String fromPattern,int status);
	MailFilterObj findFilterById(int filterId) throws SQLException;

	List listCachedFilters(String mailId);
	List listUserFiltersByMailId(String mailId);
	List listClientFilters(Integer clientId);
	List listClientFiltersByMailId(String mailId);
	List listUserFilters(String userId);

	List listFiltersByType(String userId,int type,Integer clientId);
	List listType2Filters(String userId,Integer clientId);
	int addAlias(MailAliasObj obj);
	int updateAlias(MailAliasObj obj);
	int deleteAliases(Integer id,int type);
	boolean hasAlias(Integer userId,String domain);

	boolean isAliasOwner(Integer id,int type);
	MailAliasObj findAliasById(int id) throws SQLException;
	MailAliasObj findAliasByIdAndUser(int id,Integer userId) throws SQLException;
	MailAliasObj findAliasOwnedBy(int aliasId,Integer userId) throws SQLException;
	List listAliasesOfUser(Integer userId);
	List listAliasOwners(Integer userId);

	MailEnvObj findEnvByUser(Integer userId);
	MailEnvObj findEnvByMailId(String mailId);
	List listAllEnvs();
	MailFolderObj findFolder(String name,String domain);
}

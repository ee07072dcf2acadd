/*
 * Stores and reads a mail module's POP3 accounts, POP3 message index, filter rules, aliases, mail
 * environments and folders, implementing MailStore. Mapped rows go through SqlExecutor descriptors
 * from MailDescriptors, which allocate ids, insert, update and select whole objects. Narrow
 * updates, deletes and counts run as parameterised SQL through DbFactory and QueryHelper. POP3
 * passwords are encrypted through UserEnvCache before they are written and decrypted after they
 * are read. Filter changes that take a mailid refresh the shared static filterCache, and alias
 * inserts and deletes are mirrored through MailSupport. Errors are caught and turned into return
 * values: 0 or -1 for counts and ids, null for lookups, an empty or partial list for lists, and
 * false for checks.
 */
package com.taltelin.modules.mail;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.mail.model.MailAliasObj;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.modules.mail.model.MailFilterObj;
import com.taltelin.modules.mail.model.MailFolderObj;
import com.taltelin.modules.mail.model.MailPop3Obj;
import com.taltelin.modules.mail.model.MailPop3iObj;
import com.taltelin.system.cache.UserEnvCache;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;

/**
 * Database access for POP3 accounts, the POP3 message index, filters, aliases,
 * mail environments and folders.
 */
public class MailDataDao implements MailStore {


	/**
	 * Shared log sink under ResultCodes.LOG_CATEGORY. Only some catch blocks write to it; the
	 * others drop the exception silently.
	 */
	private static Category logger = Category.getInstance(ResultCodes.LOG_CATEGORY);

	/**
	 * Static, so every MailDataDao instance shares one cache. addFilterRuleWithAction,
	 * deleteFilterRuleWithAction, deactivateFilter and activateFilter refresh it for a mailid
	 * after a change, and listCachedFilters reads from it. addFilter, updateFilter, deleteFilters
	 * and deleteClientFilters leave it untouched.
	 */
	static private UserRuleCache filterCache = new UserRuleCache();

	@Override
	public int addPop3Account(MailPop3Obj obj) {
int rows;
		SqlExecutor cri = MailDescriptors.pop3Criteria();
		Integer id = null;
		try {
			// get table ID
			id = cri.getNextId();
			obj.setPopId(id);
			String pw = obj.getExPasswd();
			obj.setExPasswd(UserEnvCache.encryptMailPass(pw));
			obj.setIsactive(1);
			cri.insertReturningId(obj);
			rows = id;
		} catch (Exception e1) {
			logger.error("insertPop3Record:" + e1);
			rows = 0;
		}
		return rows;
	}

	@Override
	public int updatePop3Account(MailPop3Obj obj) {
int rows;
		StringBuilder sql;
		try {
			String pw = obj.getExPasswd();
			obj.setExPasswd(UserEnvCache.encryptMailPass(pw));
			sql = new StringBuilder("update ");
			sql.append(TableNames.POP3_TABLE).append(
			        " set ex_server=?,ex_port=?,ex_id=?,ex_passwd=?,ex_msgdel=?,ex_folder=? ");
			sql.append(",smtp_server=?,smtp_auth=?");
			sql.append("where user_id=? and pop_id=?"); 
			rows = DbFactory.updateWithParams(sql.toString(), new Object[]{obj.getExServer(),
			        obj.getExPort(), obj.getExId(), obj.getExPasswd(), obj.getExMsgdel(), obj.getExFolder(),
			        obj.getSmtpServer(), obj.getSmtpAuth(), obj.getUserId(), obj.getPopId()});
		} catch (Exception e) {
			rows = -1;
		}
		return rows;
	}

	@Override
	public int deletePop3Account(String uid, int pid) {
int rows;
		try {
			String sql = "delete from "+TableNames.POP3_TABLE+"  where user_id=? and pop_id=?";
			// This deletes the POP3 account row outright. A non-numeric
			// uid fails the parse, so the method returns -1 without touching the table.
			rows = DbFactory.updateWithParams(sql, new Object[]{new Integer(uid), new Integer(pid)});
		} catch (Exception e) {
			rows = -1;
		}
		return rows;
	}

	@Override
	public int deactivatePop3Account(String uid, int pid) {
int rows;
		try {
			// This only deactivates the POP3 account by setting isactive=0. listPop3Accounts then
			// hides it, but findPop3Account and listAllPop3Accounts still return it.
			String sql = "update "+TableNames.POP3_TABLE+" set isactive=0 where user_id=? and pop_id=?";
			rows = DbFactory.updateWithParams(sql, new Object[]{new Integer(uid), new Integer(pid)});
		} catch (Exception e) {
			rows = -1;
		}
		return rows;
	}

	@Override
	public int activatePop3Account(String uid, int pid) {
int rows;
		try {
			// This sets isactive=1, which undoes deactivatePop3Account for the same user and POP3 id.
			String sql = "update "+TableNames.POP3_TABLE+"  set isactive=1 where user_id=? and pop_id=?";
			rows = DbFactory.updateWithParams(sql, new Object[]{new Integer(uid), new Integer(pid)});
		} catch (Exception e) {
			rows = -1;
		}
		return rows;
	}

	@Override
	public List listPop3Accounts(String uid) {
List rs = new ArrayList();
String sql = "";
		SqlExecutor pc = MailDescriptors.pop3Criteria();
		try {
			sql = pc.selectColumnsSql() + " where  isactive=1 and user_id=? order by pop_id";
			List itemlist = (List) pc.listWithArgs(sql, new Object[]{new Integer(uid)});
			MailPop3Obj account = null;
			for (int i = 0; i < itemlist.size(); i++) {
				account = (MailPop3Obj) itemlist.get(i);
				account.setExPasswd(UserEnvCache.decryptMailPass(account.getExPasswd()));
				rs.add(account);
			}
		} catch (Exception e1) {
			logger.error("getPop3List:" + e1);
		}
		return rs;
	}

	@Override
	public List listAllPop3Accounts(String uid) {
List rs = new ArrayList();
String sql = "";
		SqlExecutor pc = MailDescriptors.pop3Criteria();
		try {
			sql = pc.selectColumnsSql() + " where  user_id=? order by pop_id";
			List itemlist = (List) pc.listWithArgs(sql, new Object[]{new Integer(uid)});
			MailPop3Obj account = null;
			for (int i = 0; i < itemlist.size(); i++) {
				account = (MailPop3Obj) itemlist.get(i);
				account.setExPasswd(UserEnvCache.decryptMailPass(account.getExPasswd()));
				rs.add(account);
			}
		} catch (Exception e1) {
			logger.error("getPop3List:" + e1);
		}
		return rs;
	}

	@Override
	public MailPop3Obj findPop3Account(String uid, int pid) {
MailPop3Obj account = null;
String sql = "";
		SqlExecutor pc = MailDescriptors.pop3Criteria();

		try {
			sql = pc.selectColumnsSql() + " where user_id=? and pop_id=?";
			List itemlist = (List) pc.listWithArgs(sql, new Object[]{new Integer(uid),
			        new Integer(pid)});
			if (itemlist.size() > 0) {
				account = (MailPop3Obj) itemlist.get(0);
				account.setExPasswd(UserEnvCache.decryptMailPass(account.getExPasswd()));
			}
		} catch (Exception e1) {
			logger.error("getPop3ItemInfo:" + e1);
		}
		return account;
	}

	@Override
	public int addPop3Inbox(MailPop3iObj obj) {
int rows;
		SqlExecutor cri = MailDescriptors.pop3iCriteria();
		Integer id = null;
		try {
			// get table ID
			id = cri.getNextId();
			obj.setPop3iId(id);
			cri.insertReturningId(obj);
			rows = id;
		} catch (Exception e1) {
			logger.error("insertPopIndexRecord:" + e1);
			rows = 0;
		}
		return rows;
	}

	@Override
	public int updatePop3Inbox(MailPop3iObj obj) {
int rows;
		try {
			String sql = "update "+TableNames.POP3_INDEX_TABLE+" set flag = ? where user_id=? and ex_server=? and ex_id=?";
			rows = DbFactory.updateWithParams(sql, new Object[]{obj.getFlag(), obj.getUserId(), obj.getExServer(),

			        obj.getExId()});
		} catch (Exception e) {
			rows = -1;
		}
		return rows;
	}

	@Override
	public int updatePop3InboxMessage(MailPop3iObj obj) {
int rows;
		try {
			String sql = "update "+TableNames.POP3_INDEX_TABLE+" set flag = ? where user_id=? and ex_server=? and ex_id=? and ex_msginfo=?";
			rows = DbFactory.updateWithParams(sql, new Object[]{obj.getFlag(), obj.getUserId(), obj.getExServer(),

			        obj.getExId(), obj.getExMsginfo()});
		} catch (Exception e) {
			rows = -1;
		}
		return rows;
	}

	@Override
	public int deletePop3InboxByFlag(MailPop3iObj obj) {
int rows;
		try {
			// Deletes the index rows for one user, server and account that carry the given flag.
			// It returns the number of rows removed, or -1 on failure.
			String sql = "delete from "+ TableNames.POP3_INDEX_TABLE +" where flag=? and user_id=? and ex_server=? and ex_id=?";
			rows = DbFactory.updateWithParams(sql, new Object[]{obj.getFlag(), obj.getUserId(), obj.getExServer(),

			        obj.getExId()});
		} catch (Exception e) {
			rows = -1;
		}
		return rows;
	}

	@Override
	public boolean existsPop3Inbox(MailPop3iObj pop3i) {
boolean isExist;
		try {
			String sql = "select count(*) num from "+ TableNames.POP3_INDEX_TABLE +" where user_id=? and ex_server=? and ex_id=? and ex_msginfo=?";
			Object[] iWhere = new Object[4];
			iWhere[0] = pop3i.getUserId();
			iWhere[1] = pop3i.getExServer();
			iWhere[2] = pop3i.getExId();
			iWhere[3] = pop3i.getExMsginfo();
			int total = QueryHelper.queryInt(sql, iWhere, "num");
			if (total < 1) {

				isExist = false;
			} else {
				isExist = true;
			}

		} catch (Exception e1) {
			isExist = false;
		}

		return isExist;
	}

	@Override
	public int addFilter(MailFilterObj rule) {
int rows;
		SqlExecutor cri = MailDescriptors.filterCriteria();
		Integer id = null;
		try {
			// get table ID
			id = cri.getNextId();
			rule.setFilterId(id);
			rule.setIsactive(1);
			rule.setCreated(TextUtils.now());
			cri.insertReturningId(rule);
			rows = id;

		} catch (Exception e1) {
			logger.error("insertFilterRecord:" + e1);
			rows = 0;
		}
		return rows;
	}

	@Override
	public int addFilterRule(String uid, String rlfrom, Integer cid, Integer admin) {
		MailFilterObj rule = new MailFilterObj();
		rule.setUserId(new Integer(uid));
		rule.setClientId(admin);
		rule.setCreatedby(cid);

		// Type 2 is the same filter type that hasFilter, listType2Filters and the type=2 deletes
		// work on. This rule sends mail from rlfrom to "trash" with action 1.
		rule.setType(2);

		rule.setRlFrom(rlfrom);

		rule.setAction(1);

		rule.setTargetFolder("trash");
		return this.addFilter(rule);
	}

	@Override
	public int addFilterRuleWithAction(String mailid, String uid, String rlfrom,

	Integer cid, Integer admin) {
		MailFilterObj rule = new MailFilterObj();
		rule.setUserId(new Integer(uid));
		rule.setClientId(admin);
		rule.setCreatedby(cid);

		rule.setType(2);

		rule.setRlFrom(rlfrom);

		rule.setAction(1);

		rule.setTargetFolder("trash");
		int fid = this.addFilter(rule);
		if (fid > 0) {
			try {
				filterCache.refresh(mailid);
			} catch (Exception e) {
			}
		}
		return fid;
	}

	@Override
	public int updateFilter(MailFilterObj rule) {
int rows = 0;
		try {
			SqlExecutor cri = MailDescriptors.filterCriteria();
			MailFilterObj ob = this.findFilterById(rule.getFilterId());
			if (ob == null)
				return 0;

			// These fields are copied from the stored row, so a caller cannot change owner,
			// creation data or type through an update. A missing filter yields 0 and any exception -1.
			rule.setCreated(ob.getCreated());
			rule.setCreatedby(ob.getCreatedby());
			rule.setClientId(ob.getClientId());
			rule.setUserId(ob.getUserId());
			rule.setType(ob.getType());
			rows = cri.updateRecord(rule);

		} catch (Exception e) {
			logger.error("updateFilter:" + e);
			rows = -1;
		}
		return rows;
	}

	@Override
	public int deleteFilters(String uid, int fid) {
int rows;
		try {
			String sql = "delete from "+ TableNames.FILTER_TABLE +"  where user_id=? and filter_id=?";
			rows = DbFactory.updateWithParams(sql, new Object[]{new Integer(uid), new Integer(fid)});
		} catch (Exception e) {
			rows = -1;
		}
		return rows;
	}

	@Override
	public int deleteClientFilters(Integer cid, int fid) {
int rows;
		try {
			// This deletes by client and filter id alone, so any user's filter of that client can
			// be removed.
			String sql = "delete from "+TableNames.FILTER_TABLE+"  where client_id=? and filter_id=?";
			rows = DbFactory.updateWithParams(sql, new Object[]{cid, new Integer(fid)});
		} catch (Exception e) {
			rows = -1;
		}
		return rows;
	}

	@Override
	public int deleteFilterRule(String uid, Integer cid, String fid) {
int rows;
		try {
			// The fid argument is parsed as the filter_id. Only type 2 rows of this client and
			// user are deleted.
			String sql = "delete from "+TableNames.FILTER_TABLE+"  where type=2 and client_id=? and user_id=? and filter_id=?";
			rows = DbFactory.updateWithParams(sql, new Object[]{cid, new Integer(uid), new Integer(fid)});
		} catch (Exception e) {
			rows = -1;
		}
		return rows;
	}

	@Override
	public int deleteFilterRuleWithAction(String mailid, String uid, Integer cid, String fid) {
int rows;
		try {
			// This uses the same delete as deleteFilterRule. The only difference is that the
			// cache is refreshed when at least one row went away.
			String sql = "delete from "+TableNames.FILTER_TABLE+"  where type=2 and client_id=? and user_id=? and filter_id=?";
			rows = DbFactory.updateWithParams(sql, new Object[]{cid, new Integer(uid), new Integer(fid)});
			// The refresh is inside the same try, so if it throws, the method returns -1 even
			// though the rows were already deleted.
			if (rows > 0) {
				filterCache.refresh(mailid);

			}
		} catch (Exception e) {
			rows = -1;
		}
		return rows;
	}

	@Override
	public boolean hasFilter(String uid, String rlfrom) {
boolean isExist;
		try {
			String sql = "select count(filter_id) num from "+TableNames.FILTER_TABLE+"  where type=2  and user_id=? and rl_from=?";
			Object[] iWhere = new Object[2];
			iWhere[0] = new Integer(uid);
			iWhere[1] = rlfrom;
			int total = QueryHelper.queryInt(sql, iWhere, "num");
			if (total < 1) {
				isExist = false;
			} else {
				isExist = true;
			}

		} catch (Exception e1) {
			isExist = false;
		}
		return isExist;
	}

	@Override
	public int deactivateFilter(String mailid, String uid, int fid) {
int rows = 0;
		try {
			// This disables the filter with isactive=0.
			// activateFilter sets it back to 1.
			String sql = "update "+TableNames.FILTER_TABLE+" set isactive=0 where user_id=? and filter_id=?";
			rows = DbFactory.updateWithParams(sql, new Object[]{new Integer(uid), new Integer(fid)});

			// If the refresh throws, -1 is returned even though isactive was already set to 0.
			if (rows > 0) {
				filterCache.refresh(mailid);

			}
		} catch (Exception e) {
			rows = -1;
		}
		return rows;
	}

	@Override
	public int activateFilter(String mailid, String uid, int fid) {
int rows = 0;
		try {
			String sql = "update "+TableNames.FILTER_TABLE+"  set isactive=1 where user_id=? and filter_id=?";
			rows = DbFactory.updateWithParams(sql, new Object[]{new Integer(uid), new Integer(fid)});

			if (rows > 0) {
				filterCache.refresh(mailid);

			}
		} catch (Exception e) {
			rows = -1;
		}
		return rows;
	}

	@Override
	public MailFilterObj findFilterById(int fid) throws SQLException {
		SqlExecutor cri = MailDescriptors.filterCriteria();
		MailFilterObj rule = null;
		try {
			rule = (MailFilterObj) cri.getById(new Integer(fid));
		} catch (Exception e) {
		}
		return rule;
	}

	@Override
	public List listCachedFilters(String mailid) {
		return (List) filterCache.getFilters(mailid);

	}

	@Override
	public List listUserFiltersByMailId(String mailid) {
// Any failure leaves the empty list that was created up front.
List rs = new ArrayList();
String sql = "";
		SqlExecutor filterpc = MailDescriptors.filterCriteria();
		try {
			// This joins filters to environments on user_id, so it returns the active filters of
			// whichever user owns the mail_id given as mailid.
			sql = "select f.* from " + TableNames.FILTER_TABLE + " f," + TableNames.ENV_TABLE + " en where  f.isactive=1 and f.user_id=en.user_id and en.mail_id=? order by f.filter_id";
			rs = (List) filterpc.listWithArgs(sql, new Object[]{mailid});
		} catch (Exception e) {
		}
		return rs;
	}

	@Override
	public List listClientFilters(Integer cid) {
		List rs = new ArrayList();
		String sql = "";
		SqlExecutor filterpc = MailDescriptors.filterCriteria();
		try {
			sql = "select f.* from " + TableNames.FILTER_TABLE + " f where  f.isactive=1 and f.user_id=0 and f.client_id=?" +
			        " order by f.filter_id";
			rs = (List) filterpc.listWithArgs(sql, new Object[]{cid});
		} catch (Exception e) {
		}
		return rs;
	}

	@Override
	public List listClientFiltersByMailId(String mailid) {
List rs = new ArrayList();
		try {
			MailEnvObj env = this.findEnvByMailId(mailid);
			Integer cid = env.getClientId();
			rs = listClientFilters(cid);
		} catch (Exception e) {
		}
		return rs;
	}

	@Override
	public List listUserFilters(String uid) {

		List rs = new ArrayList();
		String sql = "";
		SqlExecutor filterpc = MailDescriptors.filterCriteria();
		try {
			sql = filterpc.selectColumnsSql()
					+ " where  isactive=1 and user_id=? order by filter_id";
			rs = (List) filterpc.listWithArgs(sql,
			        new Object[] { new Integer(uid) });
		} catch (Exception e) {

		}
		return rs;
	}

	@Override
	public List listFiltersByType(String uid, int type, Integer cid) {
List rs = new ArrayList();
String sql = "";
		SqlExecutor filterpc = MailDescriptors.filterCriteria();
		try {
			sql = filterpc.selectColumnsSql()
			        + " where type=? and client_id=? and user_id=? order by filter_id";
			rs = (List) filterpc.listWithArgs(sql, new Object[]{new Integer(type), cid,
			        new Integer(uid)});
		} catch (Exception e) {
		}
		return rs;
	}

	@Override
	public List listType2Filters(String uid, Integer cid) {
		return listFiltersByType(uid, 2, cid);
	}

	@Override
	public int addAlias(MailAliasObj maobj) {
int fid = 0;
		SqlExecutor aliaspc = MailDescriptors.aliasCriteria();
		Integer id = null;
		try {
			// get table ID
			id = aliaspc.getNextId();
			maobj.setMaId(id);
			maobj.setCreated(TextUtils.now());
			aliaspc.insertReturningId(maobj);
			fid = id;
			if (fid > 0)
				MailSupport.createMailAlias(maobj.getDomain(), maobj.getName(), maobj.getAliasGoto());
		} catch (Exception e1) {
			logger.error("insertAliasRecord:" + e1);
		}
		return fid;
	}

	@Override
	public int updateAlias(MailAliasObj maobj) {
int fid = 0;
		try {
			SqlExecutor cri = MailDescriptors.aliasCriteria();
			MailAliasObj ob = this.findAliasById(maobj.getMaId());
			if (ob == null)
				return 0;

			maobj.setCreated(ob.getCreated());
			maobj.setCreatedby(ob.getCreatedby());
			maobj.setClientId(ob.getClientId());
			maobj.setGrpId(ob.getGrpId());
			fid = cri.updateRecord(maobj);
		} catch (Exception e) {
		}
		return fid;
	}

	@Override
	public int deleteAliases(Integer cid, int maId) {
int rows = 0;
		try {
			MailAliasObj maobj = this.findAliasById(maId);
			if (maobj == null)
				return 0;

			String sql = "delete from "+TableNames.ALIAS_TABLE+"  where client_id=? and ma_id=?";
			rows = DbFactory.updateWithParams(sql, new Object[]{cid, new Integer(maId)});
			if (rows > 0) {
				String domain = maobj.getDomain();
				String name = maobj.getName();
				String aliasgoto = maobj.getAliasGoto();
				MailSupport.removeAlias(domain, name);
			}
		} catch (Exception e) {
			rows = -1;
		}
		return rows;
	}

	@Override
	public boolean hasAlias(Integer cid, String name) {
boolean isExist;
		try {
			String sql = "select count(ma_id) num from "+TableNames.ALIAS_TABLE+"  where client_id=? and name=?";
			Object[] iWhere = new Object[2];
			iWhere[0] = cid;
			iWhere[1] = name;
			int total = QueryHelper.queryInt(sql, iWhere, "num");
			if (total < 1) {
				isExist = false;
			} else {
				isExist = true;
			}

		} catch (Exception e1) {
			isExist = false;
		}
		return isExist;
	}

	@Override
	public boolean isAliasOwner(Integer cid, int grpId) {
boolean isExist;
		try {
			// This returns true when the client has any alias whose grp_id equals grpId.
			String sql = "select count(ma_id) num from "+TableNames.ALIAS_TABLE+"  where client_id=? and grp_id=?";
			Object[] iWhere = new Object[2];
			iWhere[0] = cid;
			iWhere[1] = new Integer(grpId);
			int total = QueryHelper.queryInt(sql, iWhere, "num");
			if (total < 1) {
				isExist = false;
			} else {
				isExist = true;
			}

		} catch (Exception e1) {
			isExist = false;
		}
		return isExist;
	}

	@Override
	public MailAliasObj findAliasByDept(int deptId, Integer cid) throws SQLException {
MailAliasObj maobj = null;
String sql = null;
		SqlExecutor filterpc = MailDescriptors.aliasCriteria();
		List rs = null;
		try {
			sql = "select cp.* from "+TableNames.ALIAS_TABLE+" cp where cp.dept_id=?  and client_id=?";
			Object[] iWhere = new Object[2];
			iWhere[0] = new Integer(deptId);
			iWhere[1] = cid;
			rs = (List) filterpc.listWithArgs(sql, iWhere);
			if (rs.size() > 0) {
				maobj = (MailAliasObj) rs.get(0);

			}
		} catch (Exception e1) {
		}
		return maobj;
	}

	@Override
	public MailAliasObj findAliasOwnedBy(int grpId, Integer cid) throws SQLException {
MailAliasObj maobj = null;
String sql = null;
		SqlExecutor filterpc = MailDescriptors.aliasCriteria();
		List rs = null;
		try {
			sql = "select cp.* from "+TableNames.ALIAS_TABLE+" cp where cp.grp_id=?  and client_id=?";
			Object[] iWhere = new Object[2];
			iWhere[0] = new Integer(grpId);
			iWhere[1] = cid;
			rs = (List) filterpc.listWithArgs(sql, iWhere);
			if (rs.size() > 0) {
				maobj = (MailAliasObj) rs.get(0);

			}
		} catch (Exception e1) {
		}
		return maobj;
	}

	@Override
	public MailAliasObj findAliasById(int mid) throws SQLException {
		SqlExecutor cri = MailDescriptors.aliasCriteria();
		MailAliasObj maobj = null;
		try {
			maobj = (MailAliasObj) cri.getById(new Integer(mid));
		} catch (Exception e) {
		}
		return maobj;
	}

	@Override
	public List listClientAliases(Integer cid) {
List rs = new ArrayList();
String sql = "";
		SqlExecutor aliaspc = MailDescriptors.aliasCriteria();
		try {
			sql = aliaspc.selectColumnsSql() + " where  client_id=? order by ma_id";
			rs = (List) aliaspc.listWithArgs(sql, new Object[]{cid});
		} catch (Exception e) {
		}
		return rs;
	}

	@Override
	public List listAliasOwners(Integer cid) {
List rs = new ArrayList();
String sql = "";
		SqlExecutor aliaspc = MailDescriptors.aliasCriteria();
		try {
			sql = aliaspc.selectColumnsSql() + " where  client_id=? and grp_id=0 order by ma_id";
			rs = (List) aliaspc.listWithArgs(sql, new Object[]{cid});
		} catch (Exception e) {
		}
		return rs;

	}

	@Override
	public MailEnvObj findClientEnv(Integer cid) {
MailEnvObj fingerobj = null;
String sql = "";
		SqlExecutor envpc = MailDescriptors.envCriteria();
		try {
			sql = envpc.selectColumnsSql() + " where  user_id=0 and client_id=? ";
			fingerobj = (MailEnvObj) envpc.queryValueArray(sql, new Object[]{cid});
		} catch (Exception e1) {
		}
		return fingerobj;
	}

	@Override
	public MailEnvObj findEnvByMailId(String mid) {
MailEnvObj fingerobj = null;
String sql = "";
		SqlExecutor envpc = MailDescriptors.envCriteria();
		try {
			sql = envpc.selectColumnsSql() + " where  mail_id=?";
			fingerobj = (MailEnvObj) envpc.queryValueArray(sql, new Object[]{mid});
		} catch (Exception e1) {
		}
		return fingerobj;
	}

	@Override
	public List listAllEnvs() {
List rs = new ArrayList();
String sql = "";
		SqlExecutor envpc = MailDescriptors.envCriteria();
		try {
			sql = envpc.selectColumnsSql() + " where  user_id=0 and client_id!=0 order by client_id";
			rs = (List) envpc.listWithArgs(sql, new Object[]{null});
		} catch (Exception e) {
		}
		return rs;
	}

	@Override
	public MailFolderObj findFolder(String uid, String dir) {
MailFolderObj folder = null;
String sql = "";
		SqlExecutor pc = MailDescriptors.folderCriteria();
		try {
			sql = pc.selectColumnsSql() + " where user_id=? and dir=?";
			List itemlist = (List) pc.listWithArgs(sql, new Object[]{new Integer(uid), dir});
			if (itemlist.size() > 0) {
				folder = (MailFolderObj) itemlist.get(0);

			}
		} catch (Exception e1) {
			logger.error("getFolderItemInfo:" + e1);
		}
		return folder;
	}
}

package com.taltelin.modules.access;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.ValueCache;
import com.taltelin.common.db.BitStatus;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.DesCipher;
import com.taltelin.common.util.FileInfo;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.modules.kldg.KmCtnPrivateObj;
import com.taltelin.modules.kldg.KmCtnRightObj;
import com.taltelin.modules.kldg.KmKldgAttatchObj;
import com.taltelin.modules.kldg.KmKldgObj;
import com.taltelin.modules.kldg.KmKldgPrivateObj;
import com.taltelin.modules.kldg.KmKldgTplObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.LogAuthObj;

import java.io.File;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The knowledge service: shared containers (TableNames.ctnTable) with their rights (ctnRightTable:
 * key_type D department, G group, U user) and managers (ctnMgrTable, status 1 = main manager);
 * knowledge items (kldgTable) with attachments, templates and read keys (kldgRightTable); private
 * cabinets (ctnPrivateTable, pctn2ctn = the shared container a cabinet mirrors) and their items;
 * rights requests awaiting audit (TableNames.logAuthTable, obj_type "K").
 */
public class KnowledgeServiceImpl implements KnowledgeService {

	private static final String CTN = TableNames.ctnTable, PCTN = TableNames.ctnPrivateTable, RIGHT = TableNames.ctnRightTable,
			MGR = TableNames.ctnMgrTable, KL = TableNames.kldgTable, PKL = TableNames.kldgPrivateTable, TPL = TableNames.kldgTplTable,
			ATT = TableNames.kldgAttatchTable, KEY = TableNames.kldgRightTable, LINK = TableNames.ctnLinkTable;

	private static final String CIPHER_KEY = "";

	/* ---------------------------------------------------------------- helpers */

	private static Integer I(int i) {
		return new Integer(i);
	}

	private static List rows(String sql, Object... args) throws SQLException {
		return DbFactory.queryWithParams(sql, args);
	}

	private static List beans(Object proto, String sql, Object... args) throws SQLException {
		try {
			return DbFactory.mapRows(proto, rows(sql, args));
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e.toString());
		}
	}

	private static Object one(Object proto, String sql, Object... args) throws SQLException {
		List l = beans(proto, sql, args);
		return l.isEmpty() ? null : l.get(0);
	}

	private static int upd(String sql, Object... args) throws SQLException {
		return DbFactory.updateWithParams(sql, args);
	}

	/** The first column of the first row as an int; 0 when there is none. */
	private static int num(String sql, Object... args) throws SQLException {
		List l = rows(sql, args);
		if (l.isEmpty()) return 0;
		Object v = ((Map) l.get(0)).values().iterator().next();
		return v == null || v.toString().length() == 0 ? 0 : (int) Double.parseDouble(v.toString());
	}

	private static List column(String col, String sql, Object... args) throws SQLException {
		List out = new ArrayList();
		for (Iterator it = rows(sql, args).iterator(); it.hasNext();) {
			out.add(((Map) it.next()).get(col));
		}
		return out;
	}

	private static List ints(List strs) {
		List out = new ArrayList();
		for (int i = 0; i < strs.size(); i++) {
			out.add(Integer.valueOf(strs.get(i).toString()));
		}
		return out;
	}

	private static int nextId(String table, String col) throws SQLException {
		return num("select coalesce(max(" + col + "),0)+1 from " + table) ;
	}

	/** "(?,?,..)" for the ids, whose numbers go into params. */
	private static String in(List ids, List params) {
		if (ids == null || ids.isEmpty()) return "(-1)";
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < ids.size(); i++) {
			sb.append(i == 0 ? "?" : ",?");
			params.add(Integer.valueOf(Integer.parseInt(ids.get(i).toString().replaceAll("\\D", ""))));
		}
		return sb.append(")").toString();
	}

	private static void refreshCtn(Integer ctnId) {
		try {
			new CtnCache().refreshAllCache();
			new CtnPrivateCache().refreshAllCache();
		} catch (Exception e) {
		}
	}

	private static int intOf(Integer v) {
		return v == null ? 0 : v.intValue();
	}

	/* ---------------------------------------------------------------- containers */

	public int createCtn(Object ctnObj) throws SQLException {
		KmCtnObj ctn = (KmCtnObj) ctnObj;
		if (ctn.getCtnId() == null || ctn.getCtnId().intValue() == 0) ctn.setCtnId(I(nextCtnId()));
		if (ctn.getCreated() == null) ctn.setCreated(TextUtils.now());
		int n = upd("insert into " + CTN + " (ctn_id,name,ctn_type,kt_id,parent_id,ctn_order,can_modify,more_tpl,weight,description,status,asistant,client_id,dept_id,grp_id,"
				+ "notify_user,notify_dept,app_ctn_id,app_image,isactive,created,createdby) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", ctn.getCtnId(), ctn.getName(),
				ctn.getCtnType(), ctn.getKtId(), ctn.getParentId(), ctn.getCtnOrder(), ctn.getCanModify(), ctn.getMoreTpl(), ctn.getWeight(), ctn.getDescription(),
				ctn.getStatus(), ctn.getAsistant(), ctn.getClientId(), ctn.getDeptId(), ctn.getGrpId(), ctn.getNotifyUser(), ctn.getNotifyDept(), ctn.getAppCtnId(),
				ctn.getAppImage(), ctn.getIsactive(), ctn.getCreated(), ctn.getCreatedby());
		refreshCtn(ctn.getCtnId());
		return n > 0 ? ctn.getCtnId().intValue() : 0;
	}

	/**
	 * Containers and cabinets take their ids from one range, the container counter ClientSetup draws
	 * from: their rights share ctnRightTable, keyed by the id.
	 */
	public int nextCtnId() throws SQLException {
		return ValueCache.getIntA(CTN).intValue();
	}

	public int updateCtn(Object ctnObj) throws SQLException {
		KmCtnObj ctn = (KmCtnObj) ctnObj;
		int n = upd("update " + CTN + " set name=?,ctn_type=?,kt_id=?,parent_id=?,ctn_order=?,can_modify=?,more_tpl=?,weight=?,description=?,status=?,asistant=?,dept_id=?,grp_id=?,"
				+ "notify_user=?,notify_dept=?,app_ctn_id=?,app_image=?,isactive=?,updated=?,updatedby=? where ctn_id=?", ctn.getName(), ctn.getCtnType(), ctn.getKtId(),
				ctn.getParentId(), ctn.getCtnOrder(), ctn.getCanModify(), ctn.getMoreTpl(), ctn.getWeight(), ctn.getDescription(), ctn.getStatus(), ctn.getAsistant(),
				ctn.getDeptId(), ctn.getGrpId(), ctn.getNotifyUser(), ctn.getNotifyDept(), ctn.getAppCtnId(), ctn.getAppImage(), ctn.getIsactive(), TextUtils.now(),
				ctn.getUpdatedby(), ctn.getCtnId());
		refreshCtn(ctn.getCtnId());
		return n;
	}

	/** Puts the container into the trash: its parent id becomes negative. */
	public int negateParentIds(int ctnId, Integer clientId) throws SQLException {
		int n = upd("update " + CTN + " set parent_id=-1-parent_id where ctn_id=? and client_id=? and parent_id>=0", I(ctnId), clientId);
		refreshCtn(I(ctnId));
		return n;
	}

	/** Empties the trash of the client. */
	public int deleteNegativeParents(Integer clientId) throws SQLException {
		List ids = column("ctn_id", "select ctn_id from " + CTN + " where parent_id<0 and client_id=?", clientId);
		for (int i = 0; i < ids.size(); i++) {
			int id = Integer.parseInt(ids.get(i).toString());
			clearRights(id);
			upd("delete from " + MGR + " where ctn_id=?", I(id));
		}
		int n = upd("delete from " + CTN + " where parent_id<0 and client_id=?", clientId);
		refreshCtn(null);
		return n;
	}

	public int deleteLinkCtn(int ctnlinkId, Integer clientId) throws SQLException {
		return upd("delete from " + LINK + " where ctnlink_id=? and client_id=?", I(ctnlinkId), clientId);
	}

	/** Takes a container out of the trash. */
	public int restoreNegativeParent(int ctnId, Integer clientId) throws SQLException {
		int n = upd("update " + CTN + " set parent_id=-1-parent_id where ctn_id=? and client_id=? and parent_id<0", I(ctnId), clientId);
		refreshCtn(I(ctnId));
		return n;
	}

	public int countKnowledgeByCtn(int ctnId) throws SQLException {
		return num("select count(*) from " + KL + " where ctn_id=? and removed is null", I(ctnId));
	}

	public boolean hasChildInDept(int ctnId, Integer deptId, Integer clientId) throws SQLException {
		return num("select count(*) from " + CTN + " where parent_id=? and dept_id=? and client_id=?", I(ctnId), deptId, clientId) > 0;
	}

	public boolean hasChildInGroup(int ctnId, Integer grpId, Integer clientId) throws SQLException {
		return num("select count(*) from " + CTN + " where parent_id=? and grp_id=? and client_id=?", I(ctnId), grpId, clientId) > 0;
	}

	public int moveCtnUnder(int fromCtnId, Object toCtn) throws SQLException {
		return setParentId(fromCtnId, ((KmCtnObj) toCtn).getCtnId().intValue());
	}

	public int setParentId(int ctnId, int parentId) throws SQLException {
		if (ctnId == parentId) return 0;
		int n = upd("update " + CTN + " set parent_id=? where ctn_id=?", I(parentId), I(ctnId));
		refreshCtn(I(ctnId));
		return n;
	}

	/** The container's level: its ctn_type (100 or more for a knowledge container, as getCtnType). */
	public int getCtnLevel(int ctnId) throws SQLException {
		return getCtnType(ctnId);
	}

	public String getCachedCtnName(int ctnId) throws SQLException {
		String name = new CtnCache().getNameOf(ctnId);
		if (name == null || name.length() == 0 || name.equals("NOT EXISTS!")) {
			KmCtnObj ctn = getCtnObj(ctnId);
			name = ctn == null ? "" : ctn.getName();
		}
		return name;
	}

	public int getCtnType(int ctnId) throws SQLException {
		KmCtnObj ctn = getCtnObj(ctnId);
		return ctn == null ? 0 : intOf(ctn.getCtnType());
	}

	public KmCtnObj getCtnObj(int ctnId) throws SQLException {
		return (KmCtnObj) one(new KmCtnObj(), "select * from " + CTN + " where ctn_id=?", I(ctnId));
	}

	public Object getCtnRecord(int ctnId) throws SQLException {
		return getCtnObj(ctnId);
	}

	/** Containers by their id, each once, in the order of CtnComparator. */
	public List sortDistinctCtns(List en) {
		Map byId = new LinkedHashMap();
		for (int i = 0; i < en.size(); i++) {
			KmCtnObj c = (KmCtnObj) en.get(i);
			byId.put(c.getCtnId(), c);
		}
		List out = new ArrayList(byId.values());
		Collections.sort(out, new CtnComparator());
		return out;
	}

	public List listCtnByClient(Integer clientId) throws SQLException {
		return beans(new KmCtnObj(), "select * from " + CTN + " where client_id=? and parent_id>=0 order by ctn_order,ctn_id", clientId);
	}

	/**
	 * The containers of the client that the user may read: those with no right set at all, and
	 * those whose rights name the user, the user's department or one of the user's groups.
	 */
	public List listAccessibleCtns(Integer clientId, String userId) throws SQLException {
		List all = listCtnByClient(clientId);
		List out = new ArrayList();
		for (int i = 0; i < all.size(); i++) {
			KmCtnObj c = (KmCtnObj) all.get(i);
			if (canReadCtn(c.getCtnId().intValue(), Integer.parseInt(userId))) out.add(c);
		}
		return out;
	}

	private boolean canReadCtn(int ctnId, int userId) throws SQLException {
		if (num("select count(*) from " + RIGHT + " where ctn_id=?", I(ctnId)) == 0 || isCtnManager(ctnId, userId)) return true;
		if (num("select count(*) from " + RIGHT + " where ctn_id=? and key_type='U' and key_id=?", I(ctnId), I(userId)) > 0) return true;
		Integer deptId = com.taltelin.system.SystemLookup.getUser(I(userId)) == null ? null : com.taltelin.system.SystemLookup.getUser(I(userId)).getDeptId();
		if (deptId != null && num("select count(*) from " + RIGHT + " where ctn_id=? and key_type='D' and key_id=?", I(ctnId), deptId) > 0) return true;
		return num("select count(*) from " + RIGHT + " r, " + TableNames.groupUserTable + " g where r.ctn_id=? and r.key_type='G' and r.key_id=g.group_id and g.user_id=?",
				I(ctnId), I(userId)) > 0;
	}

	public List listAccessibleCtnsCached(HttpServletRequest request, Integer clientId, String userId) throws SQLException {
		String key = "_kldg_ctns_" + clientId + "_" + userId;
		List l = (List) request.getAttribute(key);
		if (l == null) {
			l = listAccessibleCtns(clientId, userId);
			request.setAttribute(key, l);
		}
		return l;
	}

	public List listChildCtns(int ctnId, Integer clientId) throws SQLException {
		return beans(new KmCtnObj(), "select * from " + CTN + " where parent_id=? and client_id=? order by ctn_order,ctn_id", I(ctnId), clientId);
	}

	public List filterAccessibleChildren(int parentId, Integer clientId, String userId) throws SQLException {
		List all = listAccessibleCtns(clientId, userId);
		List out = new ArrayList();
		for (int i = 0; i < all.size(); i++) {
			if (intOf(((KmCtnObj) all.get(i)).getParentId()) == parentId) out.add(all.get(i));
		}
		return out;
	}

	public List filterAccessibleChildrenCached(HttpServletRequest r, int parentId, Integer clientId, String userId) throws SQLException {
		List all = listAccessibleCtnsCached(r, clientId, userId);
		List out = new ArrayList();
		for (int i = 0; i < all.size(); i++) {
			if (intOf(((KmCtnObj) all.get(i)).getParentId()) == parentId) out.add(all.get(i));
		}
		return out;
	}

	/** A page of the client's trashed containers. */
	public List pageNegativeCtns(int pageSize, int page, int clientId) throws SQLException {
		return beans(new KmCtnObj(), "select * from " + CTN + " where parent_id<0 and client_id=? order by ctn_id limit ? offset ?", I(clientId), I(pageSize),
				I(Math.max(page - 1, 0) * pageSize));
	}

	/** The number of trashed containers; a non-zero id counts that container's trashed children. */
	public int countNegativeCtns(int ctnId) throws SQLException {
		if (ctnId == 0) return num("select count(*) from " + CTN + " where parent_id<0");
		return num("select count(*) from " + CTN + " where parent_id=?", I(-1 - ctnId));
	}

	/** Saves the order of the given containers as listed. */
	public int reorderCtns(List newCtns) throws Exception {
		int n = 0;
		for (int i = 0; i < newCtns.size(); i++) {
			Object o = newCtns.get(i);
			int id = o instanceof KmCtnObj ? ((KmCtnObj) o).getCtnId().intValue() : Integer.parseInt(o.toString());
			n += upd("update " + CTN + " set ctn_order=? where ctn_id=?", I(i + 1), I(id));
		}
		refreshCtn(null);
		return n;
	}

	public List listChildCtnsSorted(String parentId, Integer clientId) throws SQLException {
		return beans(new KmCtnObj(), "select * from " + CTN + " where parent_id=? and client_id=? order by ctn_order,name", Integer.valueOf(parentId), clientId);
	}

	/* shares: the rights rows of a container by kind */

	private List rights(int ctnId, String keyType) throws SQLException {
		return beans(new KmCtnRightObj(), "select * from " + RIGHT + " where ctn_id=? and key_type=? order by key_id", I(ctnId), keyType);
	}

	public List listDeptShares(int ctnId) throws SQLException {
		return rights(ctnId, "D");
	}

	public List listGroupShares(int ctnId) throws SQLException {
		return rights(ctnId, "G");
	}

	public List listUserShares(int ctnId) throws SQLException {
		return rights(ctnId, "U");
	}

	public int addShare(int ctnId, int keyId, String keyType) throws SQLException {
		if (num("select count(*) from " + RIGHT + " where ctn_id=? and key_id=? and key_type=?", I(ctnId), I(keyId), keyType) > 0) return 0;
		return upd("insert into " + RIGHT + " (ctn_id,key_id,key_type,action,status) values (?,?,?,'R',1)", I(ctnId), I(keyId), keyType);
	}

	public int addDeptShare(int ctnId, int deptId) throws SQLException {
		return addShare(ctnId, deptId, "D");
	}

	public int addGroupShare(int ctnId, int grpId) throws SQLException {
		return addShare(ctnId, grpId, "G");
	}

	public int addUserShare(int ctnId, int userId) throws SQLException {
		return addShare(ctnId, userId, "U");
	}

	public int removeAllShares(int ctnId) throws SQLException {
		return clearRights(ctnId);
	}

	public int removeShare(int ctnId, int keyId, String keyType) throws SQLException {
		return upd("delete from " + RIGHT + " where ctn_id=? and key_id=? and key_type=?", I(ctnId), I(keyId), keyType);
	}

	public int removeDeptShare(int ctnId, int deptId) throws SQLException {
		return removeShare(ctnId, deptId, "D");
	}

	public int removeGroupShare(int ctnId, int grpId) throws SQLException {
		return removeShare(ctnId, grpId, "G");
	}

	public int removeUserShare(int ctnId, int userId) throws SQLException {
		return removeShare(ctnId, userId, "U");
	}

	public int removeSharesByKey(int ctnId, String keyType) throws SQLException {
		return upd("delete from " + RIGHT + " where ctn_id=? and key_type=?", I(ctnId), keyType);
	}

	public int removeAllDeptSharesFor(int ctnId) throws SQLException {
		return removeSharesByKey(ctnId, "D");
	}

	public int removeAllGroupSharesFor(int ctnId) throws SQLException {
		return removeSharesByKey(ctnId, "G");
	}

	public int removeAllUserSharesFor(int ctnId) throws SQLException {
		return removeSharesByKey(ctnId, "U");
	}

	/* container users: the private cabinets that mirror a shared container (pctn2ctn) */

	public int activateCtnForUser(int ctnId, int userId) throws SQLException {
		return upd("update " + PCTN + " set status=1 where pctn2ctn=? and user_id=?", I(ctnId), I(userId));
	}

	public int addCtnUser(int ctnId, int userId) throws SQLException {
		if (isCtnUser(ctnId, userId)) return 0;
		KmCtnObj ctn = getCtnObj(ctnId);
		if (ctn == null) return 0;
		KmCtnPrivateObj p = new KmCtnPrivateObj();
		p.setName(ctn.getName());
		p.setParentId(I(0));
		p.setUserId(I(userId));
		p.setClientId(ctn.getClientId());
		p.setStatus(I(1));
		p.setPctn2ctn(I(ctnId));
		p.setIsshare("N");
		p.setIsfolder("Y");
		p.setIspub("Y");
		p.setIsnotes("N");
		return createPrivateCtn(p);
	}

	public int removeUserCtnLinks(String userId) throws SQLException {
		return upd("delete from " + PCTN + " where user_id=? and pctn2ctn>0", Integer.valueOf(userId));
	}

	public int removeCtnUsers(int ctnId) throws SQLException {
		return upd("delete from " + PCTN + " where pctn2ctn=?", I(ctnId));
	}

	public int removeCtnUser(int ctnId, int userId) throws SQLException {
		return upd("delete from " + PCTN + " where pctn2ctn=? and user_id=?", I(ctnId), I(userId));
	}

	public int getCtnIdByKldg(int klId, int clientId) throws SQLException {
		return num("select ctn_id from " + KL + " where kl_id=? and client_id=?", I(klId), I(clientId));
	}

	public boolean isCtnUser(int ctnId, int userId) throws SQLException {
		return num("select count(*) from " + PCTN + " where pctn2ctn=? and user_id=?", I(ctnId), I(userId)) > 0;
	}

	public boolean hasCtnAccess(String userId) throws SQLException {
		return num("select count(*) from " + PCTN + " where user_id=? and pctn2ctn>0", Integer.valueOf(userId)) > 0;
	}

	/** The owner of the container: its main manager, else its creator. */
	public String getActiveUserId(int ctnId) throws SQLException {
		String id = getMainManagerId(ctnId);
		if (id.length() > 0) return id;
		KmCtnObj ctn = getCtnObj(ctnId);
		return ctn == null || ctn.getCreatedby() == null ? "" : ctn.getCreatedby().toString();
	}

	public List listCtnUserIds(int ctnId) throws SQLException {
		return column("user_id", "select user_id from " + PCTN + " where pctn2ctn=? order by user_id", I(ctnId));
	}

	public List listCtnUserIntIds(int ctnId) throws SQLException {
		return ints(listCtnUserIds(ctnId));
	}

	public List listClientCtnUsers(Integer clientId) throws SQLException {
		return ints(column("user_id", "select distinct user_id from " + PCTN + " where client_id=? and pctn2ctn>0", clientId));
	}

	/* ---------------------------------------------------------------- knowledge items */

	private static final String[] ORDER_COLS = { "kl_id", COL_TITLE, COL_CREATED, COL_CREATED_BY, COL_READ_COUNT, COL_POINT, COL_APPROVED };

	/**
	 * The where clause of a search: status -1 lists the trash (removed items), 0 every live item,
	 * another value live items of that status; the key searches the title, the keyword or the
	 * writer's id, by the search term "title", "keyword" or "createdby".
	 */
	private static String where(List params, int status, String searchKey, String searchTerm) {
		String w = status == -1 ? " removed is not null" : " removed is null";
		if (status > 0) {
			w += " and status=?";
			params.add(Integer.valueOf(status));
		}
		if (searchKey != null && searchKey.length() > 0) {
			String col = COL_KEYWORD.equals(searchTerm) ? COL_KEYWORD : COL_CREATED_BY.equals(searchTerm) ? COL_CREATED_BY : COL_TITLE;
			w += " and " + col + " like ?";
			params.add("%" + searchKey + "%");
		}
		return w;
	}

	private static String order(int orderIdx, int dir) {
		return " order by " + ORDER_COLS[Math.max(0, Math.min(orderIdx, ORDER_COLS.length - 1))] + (dir == 1 ? " asc" : " desc") + ", kl_id desc";
	}

	private static String order(String col, String dir) {
		String c = "kl_id";
		for (int i = 0; i < ORDER_COLS.length; i++) if (ORDER_COLS[i].equals(col)) c = col;
		return " order by " + c + (ORDER_ASC.equalsIgnoreCase(dir) ? " asc" : " desc");
	}

	public List searchKnowledge(String ctnId, int status, int clientId, String searchKey, String searchTerm, int unused, String keyword, int orderIdx, int dir) throws SQLException {
		List p = new ArrayList();
		p.add(Integer.valueOf(clientId));
		String sql = "select * from " + KL + " where client_id=? and" + where(p, status, searchKey, searchTerm);
		if (ctnId != null && ctnId.length() > 0) {
			sql += " and ctn_id=?";
			p.add(Integer.valueOf(Integer.parseInt(ctnId)));
		}
		if (keyword != null && keyword.length() > 0) {
			sql += " and keyword like ?";
			p.add("%" + keyword + "%");
		}
		return beans(new KmKldgObj(), sql + order(orderIdx, dir), p.toArray());
	}

	public List searchKnowledgeSorted(String ctnId, int status, int clientId, String searchKey, String searchTerm, int unused, String keyword, int orderIdx, int dir, int page, int pageSize)
			throws SQLException {
		return page(searchKnowledge(ctnId, status, clientId, searchKey, searchTerm, unused, keyword, orderIdx, dir), page, pageSize);
	}

	private static List page(List all, int page, int pageSize) {
		if (pageSize <= 0) return all;
		int from = Math.max(page - 1, 0) * pageSize;
		return from >= all.size() ? new ArrayList() : new ArrayList(all.subList(from, Math.min(all.size(), from + pageSize)));
	}

	public List searchKnowledgeByCtns(List ctnIds, int status, int clientId, String searchKey, String searchTerm, int unused, String keyword, int orderIdx, int dir) throws SQLException {
		List p = new ArrayList();
		p.add(Integer.valueOf(clientId));
		String sql = "select * from " + KL + " where client_id=? and" + where(p, status, searchKey, searchTerm);
		if (ctnIds != null && !ctnIds.isEmpty()) sql += " and ctn_id in " + in(ctnIds, p);
		if (keyword != null && keyword.length() > 0) {
			sql += " and keyword like ?";
			p.add("%" + keyword + "%");
		}
		return beans(new KmKldgObj(), sql + order(orderIdx, dir), p.toArray());
	}

	/** The trash and search pages' list: containers (none = all), status, client, search, sort, a page. */
	public List searchKnowledgeByCtnsSorted(List ctnIds, int status, int clientId, String searchKey, String searchTerm, String sortKey, String sortMethod, int unused,
			String levelThread, int page, int pageSize) throws SQLException {
		List p = new ArrayList();
		p.add(Integer.valueOf(clientId));
		String sql = "select * from " + KL + " where client_id=? and" + where(p, status, searchKey, searchTerm);
		if (ctnIds != null && !ctnIds.isEmpty()) sql += " and ctn_id in " + in(ctnIds, p);
		if (levelThread != null && levelThread.length() > 0) {
			sql += " and thread=?";
			p.add(Integer.valueOf(Integer.parseInt(levelThread)));
		}
		return page(beans(new KmKldgObj(), sql + order(sortKey, sortMethod), p.toArray()), page, pageSize);
	}

	public List queryKnowledge(List ctnIds, int status, int clientId, String searchKey, String searchTerm, String sortKey, String sortMethod, int unused, String keyword,
			int page, int pageSize, int thread, int viewType) throws SQLException {
		return searchKnowledgeByCtnsSorted(ctnIds, status, clientId, searchKey, searchTerm, sortKey, sortMethod, unused, thread > 0 ? "" + thread : "", page, pageSize);
	}

	/** As queryKnowledge, keeping only the items whose read keys let the user in. */
	public List queryKnowledgeWithAuth(List ctnIds, int status, int clientId, String searchKey, String searchTerm, String sortKey, String sortMethod, int unused, int page,
			int userId) throws SQLException {
		List all = searchKnowledgeByCtnsSorted(ctnIds, status, clientId, searchKey, searchTerm, sortKey, sortMethod, unused, "", 0, 0);
		List out = new ArrayList();
		for (int i = 0; i < all.size(); i++) {
			KmKldgObj k = (KmKldgObj) all.get(i);
			try {
				if (canAccessKnowledgeByUser(k.getKlId().intValue(), userId, null)) out.add(k);
			} catch (Exception e) {
			}
		}
		return page(out, page, 10);
	}

	public int countKnowledge(String ctnId, int status, int clientId, String searchKey, String searchTerm, int unused, String keyword) throws Exception {
		return searchKnowledge(ctnId, status, clientId, searchKey, searchTerm, unused, keyword, 0, 0).size();
	}

	public int countKnowledgeInCtns(List ctnIds, int status, int clientId, String searchKey, String searchTerm, int unused, String keyword) throws Exception {
		return searchKnowledgeByCtns(ctnIds, status, clientId, searchKey, searchTerm, unused, keyword, 0, 0).size();
	}

	public List listKnowledgeByTime(List ctnIds, long startTime, long endTime, int orderIdx) {
		try {
			List p = new ArrayList();
			String sql = "select * from " + KL + " where removed is null and ctn_id in " + in(ctnIds, p) + " and created between ? and ?" + order(orderIdx, 0);
			p.add(new Timestamp(startTime));
			p.add(new Timestamp(endTime));
			return beans(new KmKldgObj(), sql, p.toArray());
		} catch (SQLException e) {
			return new ArrayList();
		}
	}

	/**
	 * The versions of an item: the item itself and the items whose origin it is (approved only if
	 * asked), newest first; mypage/kldgview offers them when there are more than one.
	 */
	public List listApprovedVersions(int originId, boolean approvedOnly) throws SQLException {
		return beans(new KmKldgObj(), "select * from " + KL + " where (kl_id=? or origin_id=?)" + (approvedOnly ? " and status=2" : "") + " order by version desc", I(originId),
				I(originId));
	}

	/** The items linked under an item (thread). */
	public List listKnowledgeByThread(int klId, boolean activeOnly) throws SQLException {
		return beans(new KmKldgObj(), "select * from " + KL + " where thread=?" + (activeOnly ? " and removed is null" : "") + " order by kl_id", I(klId));
	}

	public Object getKnowledge(int klId) throws SQLException {
		return one(new KmKldgObj(), "select * from " + KL + " where kl_id=?", I(klId));
	}

	/** Tells the writer of an item that it was approved or rejected (by a message). */
	public void notifyAuditResult(int klId, boolean approved, HttpServletRequest request) {
		try {
			KmKldgObj k = (KmKldgObj) getKnowledge(klId);
			if (k != null) sendMessage(k.getCreatedby(), "" + klId, decryptTitle(k.getTitle(), intOf(k.getCipherType())) + (approved ? " : approved" : " : rejected"));
		} catch (SQLException e) {
		}
	}

	public void sendKnowledgeMessage(int userId, String klId, String title) {
		sendMessage(I(userId), klId, title);
	}

	/** Sends the user a memo from the system (sender 0) through the community module. */
	public void sendMessage(Integer userId, String klId, String title) {
		if (userId == null) return;
		try {
			CommunityFactory.createCommunityService().sendMemosPopup(I(0), Collections.singletonList(userId), title, title);
		} catch (Exception e) {
		}
	}

	public void approveKnowledge(int klId, int userId) throws SQLException {
		upd("update " + KL + " set status=2,approved=?,approvedby=? where kl_id=?", TextUtils.now(), I(userId), I(klId));
	}

	public void softDeleteKnowledge(int klId) throws SQLException {
		markKnowledgeRemoved(klId, true);
	}

	/** Moves the item into the trash, or back out of it. */
	public void markKnowledgeRemoved(int klId, boolean removed) throws SQLException {
		upd("update " + KL + " set removed=? where kl_id=?", removed ? TextUtils.now() : null, I(klId));
	}

	public void purgeKnowledge(int klId) throws SQLException {
		purgeKnowledgeRecord(klId, true);
	}

	/** Deletes the item, with its attachments and read keys when asked. */
	public void purgeKnowledgeRecord(int klId, boolean withRelations) throws SQLException {
		if (withRelations) {
			deleteAttachments(klId, null);
			upd("delete from " + KEY + " where kl_id=?", I(klId));
		}
		upd("delete from " + KL + " where kl_id=?", I(klId));
	}

	public void restoreKnowledge(int klId, boolean unused) throws SQLException {
		markKnowledgeRemoved(klId, false);
	}

	public void restoreOne(int klId) throws SQLException {
		markKnowledgeRemoved(klId, false);
	}

	public void moveKnowledgeToCtn(int klId, int ctnId) throws SQLException {
		upd("update " + KL + " set ctn_id=? where kl_id=?", I(ctnId), I(klId));
	}

	public void markFinished(int klId) throws SQLException {
		upd("update " + KL + " set isfinish='Y' where kl_id=?", I(klId));
	}

	/**
	 * Copies an item into another container: folder type 1 a shared container, 0 a private
	 * cabinet. The copy keeps the attachments when asked and is approved when the copier may
	 * manage the target.
	 */
	public void publishKnowledge(int klId, int folderType, int userId, int dstCtnId, Integer clientId, boolean withAttachments, boolean approved) throws SQLException {
		KmKldgObj k = (KmKldgObj) getKnowledge(klId);
		if (k == null) return;
		if (folderType == 0) {
			KmKldgPrivateObj p = new KmKldgPrivateObj();
			p.setKlId(I(nextId(PKL, "kl_id")));
			p.setTitle(k.getTitle());
			p.setCtnId(I(dstCtnId));
			p.setVersion(I(0));
			p.setKeyword(k.getKeyword());
			p.setUserId(I(userId));
			p.setClientId(clientId);
			p.setCreated(TextUtils.now());
			p.setCreatedby(I(userId));
			p.setStatus(I(1));
			p.setCipherType(k.getCipherType());
			p.setContent(k.getContent());
			insertPrivateKnowledge(p);
			return;
		}
		int newId = nextId(KL, "kl_id");
		upd("insert into " + KL + " (kl_id,title,ctn_id,version,origin_id,status,isfinish,read_count,point,keyword,client_id,dept_id,isactive,created,createdby,approved,approvedby,"
				+ "expired,thread,cipher_type,key_type,key_id,content) select ?,title,?,1,0,?,isfinish,0,0,keyword,client_id,dept_id,isactive,?,?,?,?,expired,0,cipher_type,key_type,"
				+ "key_id,content from " + KL + " where kl_id=?", I(newId), I(dstCtnId), I(approved ? 2 : 1), TextUtils.now(), I(userId), approved ? TextUtils.now() : null,
				I(approved ? userId : 0), I(klId));
		if (withAttachments) {
			upd("insert into " + ATT + " (attatch_id,kl_id,isprivate,created,createdby,name,attatch_url,size,version,client_id,show_order) select attatch_id+"
					+ "(select coalesce(max(attatch_id),0) from " + ATT + "),?,isprivate,created,createdby,name,attatch_url,size,version,client_id,show_order from " + ATT
					+ " where kl_id=?", I(newId), I(klId));
		}
	}

	public void purgeRemovedKnowledge() throws SQLException {
		List ids = column("kl_id", "select kl_id from " + KL + " where removed is not null");
		for (int i = 0; i < ids.size(); i++) purgeKnowledgeRecord(Integer.parseInt(ids.get(i).toString()), true);
	}

	/** Links an item under another item (its thread) of the client. */
	public void setKnowledgeThread(int klId, Integer clientId, int thread) throws SQLException {
		upd("update " + KL + " set thread=? where kl_id=? and client_id=?", I(thread), I(klId), clientId);
	}

	public void setKnowledgeStatus(int klId, int status) throws SQLException {
		upd("update " + KL + " set status=? where kl_id=?", I(status), I(klId));
	}

	public void setKnowledgePoints(int point, int klId) throws SQLException {
		upd("update " + KL + " set point=? where kl_id=?", I(point), I(klId));
	}

	public void setKnowledgeRating(int klId, float rating) throws SQLException {
		upd("update " + KL + " set point=? where kl_id=?", I(Math.round(rating)), I(klId));
	}

	public void setReadCount(int readCount, int klId) throws SQLException {
		upd("update " + KL + " set read_count=? where kl_id=?", I(readCount), I(klId));
	}

	public void incrementReadCount(int klId) throws SQLException {
		upd("update " + KL + " set read_count=coalesce(read_count,0)+1 where kl_id=?", I(klId));
	}

	public void recordView(int klId, String userId) throws SQLException {
		upd("insert into km_kldg_visit (kl_id, user_id, visited) values (?,?,?)", I(klId), Integer.valueOf(userId), TextUtils.now());
	}

	/**
	 * Saves the edited title, content, keyword and expiry of an item. Without auto audit, an
	 * audited container sends the item back to waiting (status 1).
	 */
	public void updateKnowledgeContent(Object kldgObj, String unused, int ctnId, Integer userId, int autoAudit) throws SQLException {
		KmKldgObj k = (KmKldgObj) kldgObj;
		boolean wait = autoAudit != 1 && isAuditEnabled(ctnId);
		upd("update " + KL + " set title=?,content=?,keyword=?,expired=?,cipher_type=?,updated=?,updatedby=?" + (wait ? ",status=1" : "") + " where kl_id=?", k.getTitle(),
				k.getContent(), k.getKeyword(), k.getExpired(), k.getCipherType(), TextUtils.now(), userId, k.getKlId());
	}

	/**
	 * Saves the edit as a new version of the item. The caller (insertkldg_result.jsp) has already
	 * kept the old text as an item whose origin is the edited one.
	 */
	public void updateKnowledgeVersion(Object kldgObj, String unused, int ctnId, Integer userId, int autoAudit) throws SQLException {
		KmKldgObj k = (KmKldgObj) kldgObj;
		upd("update " + KL + " set version=coalesce(version,0)+1 where kl_id=?", k.getKlId());
		updateKnowledgeContent(k, unused, ctnId, userId, autoAudit);
	}

	public void setKnowledgeExpired(int klId, long time) throws SQLException {
		upd("update " + KL + " set expired=? where kl_id=?", new Timestamp(time), I(klId));
	}

	public Object getPrevKnowledge(int klId, int ctnId) {
		try {
			return one(new KmKldgObj(), "select * from " + KL + " where ctn_id=? and kl_id<? and removed is null order by kl_id desc limit 1", I(ctnId), I(klId));
		} catch (SQLException e) {
			return null;
		}
	}

	public Object getNextKnowledge(int klId, int ctnId) {
		try {
			return one(new KmKldgObj(), "select * from " + KL + " where ctn_id=? and kl_id>? and removed is null order by kl_id limit 1", I(ctnId), I(klId));
		} catch (SQLException e) {
			return null;
		}
	}

	/* ---------------------------------------------------------------- attachments */

	public Object findAttachment(int attatchId, String klId) throws SQLException {
		return one(new KmKldgAttatchObj(), "select * from " + ATT + " where attatch_id=? and kl_id=?", I(attatchId), Integer.valueOf(klId));
	}

	public int saveAttachment(KmKldgAttatchObj a) throws SQLException {
		if (a.getAttatchId() == null || a.getAttatchId().intValue() == 0) a.setAttatchId(I(nextId(ATT, "attatch_id")));
		if (a.getCreated() == null) a.setCreated(TextUtils.now());
		upd("insert into " + ATT + " (attatch_id,kl_id,isprivate,created,createdby,name,attatch_url,size,version,client_id,show_order) values (?,?,?,?,?,?,?,?,?,?,?)",
				a.getAttatchId(), a.getKlId(), a.getIsprivate(), a.getCreated(), a.getCreatedby(), a.getName(), a.getAttatchUrl(), a.getSize(), a.getVersion(),
				a.getClientId(), a.getShowOrder());
		return a.getAttatchId().intValue();
	}

	/**
	 * Saves the files uploaded for an item: the map holds, per name, the saved file's path (a
	 * String or a java.io.File), or, per stored file name, a FileInfo (name, size) of a file the
	 * mail and memo pages saved in the item's container folder. Returns how many were saved.
	 */
	public int saveUploadedAttachments(int klId, Map files, Integer userId, Integer clientId) throws SQLException {
		if (files == null) return 0;
		int n = 0;
		for (Iterator it = files.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			File f = e.getValue() instanceof File ? (File) e.getValue() : new File(String.valueOf(e.getValue()));
			FileInfo fi = e.getValue() instanceof FileInfo ? (FileInfo) e.getValue() : null;
			if (fi != null)
				f = new File(ServerConfig.kldgDir() + clientId + File.separator + ((KmKldgObj) getKnowledge(klId)).getCtnId() + File.separator + e.getKey());
			KmKldgAttatchObj a = new KmKldgAttatchObj();
			a.setKlId(I(klId));
			a.setIsprivate(I(0));
			a.setCreatedby(userId);
			a.setName(fi == null ? String.valueOf(e.getKey()) : fi.getName());
			a.setAttatchUrl(f.getPath());
			a.setSize(fi == null ? "" + f.length() : fi.getSize());
			a.setVersion(I(1));
			a.setClientId(clientId);
			a.setShowOrder(I(++n));
			saveAttachment(a);
		}
		return n;
	}

	public List listAttachments(int klId, Integer clientId) throws SQLException {
		return beans(new KmKldgAttatchObj(), "select * from " + ATT + " where kl_id=?" + (clientId == null ? "" : " and client_id=?") + " order by show_order",
				clientId == null ? new Object[] { I(klId) } : new Object[] { I(klId), clientId });
	}

	public int saveAttachmentFiles(int klId, Map files, Integer userId, Integer clientId) throws SQLException {
		return saveUploadedAttachments(klId, files, userId, clientId);
	}

	public int deleteAttachment(int attatchId, String klId) throws SQLException {
		KmKldgAttatchObj a = (KmKldgAttatchObj) findAttachment(attatchId, klId);
		return a == null ? 0 : deleteAttachmentFile(a);
	}

	public int deleteAttachmentFile(KmKldgAttatchObj a) throws SQLException {
		if (a.getAttatchUrl() != null) new File(a.getAttatchUrl()).delete();
		return upd("delete from " + ATT + " where attatch_id=?", a.getAttatchId());
	}

	public int deleteAttachments(int klId, Integer clientId) throws SQLException {
		List l = listAttachments(klId, clientId);
		int n = 0;
		for (int i = 0; i < l.size(); i++) n += deleteAttachmentFile((KmKldgAttatchObj) l.get(i));
		return n;
	}

	public List listAllKnowledge() throws SQLException {
		return beans(new KmKldgObj(), "select * from " + KL + " order by kl_id");
	}

	/* ---------------------------------------------------------------- private cabinets */

	public KmCtnPrivateObj getPrivateCtn(int ctnId) throws SQLException {
		return (KmCtnPrivateObj) one(new KmCtnPrivateObj(), "select * from " + PCTN + " where ctn_id=?", I(ctnId));
	}

	public int countPrivateCtnItems(int ctnId) throws SQLException {
		return num("select count(*) from " + PKL + " where ctn_id=?", I(ctnId));
	}

	public String getPrivateCtnCacheName(int ctnId) throws SQLException {
		String name = new CtnPrivateCache().getNameOf(ctnId);
		if (name == null || name.length() == 0) {
			KmCtnPrivateObj p = getPrivateCtn(ctnId);
			name = p == null ? "" : p.getName();
		}
		return name;
	}

	public int createPrivateCtn(Object item) throws SQLException {
		KmCtnPrivateObj p = (KmCtnPrivateObj) item;
		if (p.getCtnId() == null || p.getCtnId().intValue() == 0) p.setCtnId(I(nextCtnId()));
		if (p.getCreated() == null) p.setCreated(TextUtils.now());
		upd("insert into " + PCTN + " (ctn_id,name,parent_id,ctn_order,description,user_id,client_id,status,pctn2ctn,isshare,isfolder,share_type,share_auth,ispub,isnotes,ctlstatus,created)"
				+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", p.getCtnId(), p.getName(), p.getParentId(), p.getCtnOrder(), p.getDescription(), p.getUserId(), p.getClientId(),
				p.getStatus(), p.getPctn2ctn(), p.getIsshare(), p.getIsfolder(), p.getShareType(), p.getShareAuth(), p.getIspub(), p.getIsnotes(), p.getCtlstatus(), p.getCreated());
		refreshCtn(p.getCtnId());
		return p.getCtnId().intValue();
	}

	/** The user's notes cabinet, made when missing. */
	public int ensureNotesCtn(Integer userId) throws SQLException {
		int id = num("select ctn_id from " + PCTN + " where user_id=? and isnotes='Y'", userId);
		if (id > 0) return id;
		KmCtnPrivateObj p = privateFolder("notes", userId, SessionHelper.getClientIdByUserId(userId));
		p.setIsnotes("Y");
		return createPrivateCtn(p);
	}

	private static KmCtnPrivateObj privateFolder(String name, Integer userId, Integer clientId) {
		KmCtnPrivateObj p = new KmCtnPrivateObj();
		p.setName(name);
		p.setParentId(I(0));
		p.setCtnOrder(I(0));
		p.setUserId(userId);
		p.setClientId(clientId);
		p.setStatus(I(1));
		p.setPctn2ctn(I(0));
		p.setIsshare("N");
		p.setIsfolder("Y");
		p.setIspub("N");
		p.setIsnotes("N");
		p.setShareType(I(0));
		p.setCtlstatus(I(0));
		return p;
	}

	private static final String[] MAIL_FOLDERS = { "发件箱", "草稿箱", "垃圾箱" };

	/**
	 * The user's mail folders (sent, drafts, trash) as private cabinets, made when missing;
	 * returns their ids joined by "#" in that order, as the mail pages read them.
	 */
	public String createDefaultPrivateFolders(Integer clientId, Integer userId) throws SQLException {
		String ids = "";
		for (int i = 0; i < MAIL_FOLDERS.length; i++) {
			int id = num("select ctn_id from " + PCTN + " where user_id=? and name=? and pctn2ctn=0", userId, MAIL_FOLDERS[i]);
			if (id == 0) id = createPrivateCtn(privateFolder(MAIL_FOLDERS[i], userId, clientId));
			ids += (i == 0 ? "" : BitStatus.SEPARATOR) + id;
		}
		return ids;
	}

	public void updatePrivateCtn(Object en) throws SQLException {
		KmCtnPrivateObj p = (KmCtnPrivateObj) en;
		upd("update " + PCTN + " set name=?,parent_id=?,ctn_order=?,description=?,status=?,isshare=?,share_type=?,share_auth=?,ispub=?,ctlstatus=? where ctn_id=?", p.getName(),
				p.getParentId(), p.getCtnOrder(), p.getDescription(), p.getStatus(), p.getIsshare(), p.getShareType(), p.getShareAuth(), p.getIspub(), p.getCtlstatus(),
				p.getCtnId());
		refreshCtn(p.getCtnId());
	}

	public void setShareAuth(int ctnId, String allow) throws SQLException {
		upd("update " + PCTN + " set share_auth=?,isshare=? where ctn_id=?", allow, allow == null || allow.length() == 0 ? "N" : "Y", I(ctnId));
	}

	public int createActivePrivateCtn(Object en) throws SQLException {
		((KmCtnPrivateObj) en).setStatus(I(1));
		return createPrivateCtn(en);
	}

	/** A cabinet that shows a shared container (pctn2ctn) in the user's tree. */
	public int createAttrLinkCtn(Object en) throws SQLException {
		((KmCtnPrivateObj) en).setIsfolder("N");
		return createPrivateCtn(en);
	}

	/** Deletes the user's cabinet with the items in it. */
	public void deletePrivateCtn(int userId, int ctnId) throws SQLException {
		upd("delete from " + PKL + " where ctn_id=? and user_id=?", I(ctnId), I(userId));
		upd("delete from " + PCTN + " where ctn_id=? and user_id=?", I(ctnId), I(userId));
		refreshCtn(I(ctnId));
	}

	public void removePrivateCtnForUser(int userId, int ctnId) throws SQLException {
		upd("delete from " + PCTN + " where user_id=? and pctn2ctn=?", I(userId), I(ctnId));
	}

	public void deletePrivateCtnByPctn(int ctnId) throws SQLException {
		upd("delete from " + PCTN + " where pctn2ctn=?", I(ctnId));
	}

	public int deletePublicCopies(Integer clientId, int ctnId) throws SQLException {
		return upd("delete from " + PCTN + " where client_id=? and pctn2ctn=? and ispub='Y'", clientId, I(ctnId));
	}

	/** Gives every container user of the client a cabinet for the shared container. */
	public int copyPublicCtnToUsers(Integer clientId, int ctnId) throws SQLException {
		List users = listClientCtnUsers(clientId);
		int n = 0;
		for (int i = 0; i < users.size(); i++) n += addCtnUser(ctnId, ((Integer) users.get(i)).intValue()) > 0 ? 1 : 0;
		return n;
	}

	public Object findPublicPrivateCtn(Integer userId, int ctnId) throws SQLException {
		return one(new KmCtnPrivateObj(), "select * from " + PCTN + " where user_id=? and pctn2ctn=?", userId, I(ctnId));
	}

	public boolean privateCtnNameExists(Integer userId, String name) throws SQLException {
		return num("select count(*) from " + PCTN + " where user_id=? and name=?", userId, name) > 0;
	}

	public Object findPrivateCtn(int ctnId, int userId) throws SQLException {
		return one(new KmCtnPrivateObj(), "select * from " + PCTN + " where ctn_id=? and user_id=?", I(ctnId), I(userId));
	}

	public List listLinkCtns(Integer userId) throws SQLException {
		return beans(new KmCtnPrivateObj(), "select * from " + PCTN + " where user_id=? and pctn2ctn>0 order by ctn_order,ctn_id", userId);
	}

	public List listUserPrivateCtns(int userId) throws SQLException {
		return beans(new KmCtnPrivateObj(), "select * from " + PCTN + " where user_id=? and pctn2ctn=0 order by ctn_order,ctn_id", I(userId));
	}

	public List listUserPrivateCtnsByString(String userId) throws SQLException {
		return listUserPrivateCtns(Integer.parseInt(userId.replaceAll("\\D", "")));
	}

	/** The cabinets others share with the user (share type 1), or the user's own of that type. */
	public List listPrivateCtnsByType(String userId, int shareType) throws SQLException {
		return beans(new KmCtnPrivateObj(), "select * from " + PCTN + " where isshare='Y' and share_type=? and (user_id=? or share_auth like ?) order by ctn_id", I(shareType),
				Integer.valueOf(userId.replaceAll("\\D", "")), "%:" + userId.replaceAll("\\D", "") + ":%");
	}

	public List listPublicCtnsByString(String userId) throws SQLException {
		return listPublicCtns(Integer.parseInt(userId.replaceAll("\\D", "")));
	}

	public List listPublicCtns(int userId) throws SQLException {
		return beans(new KmCtnPrivateObj(), "select * from " + PCTN + " where user_id=? and ispub='Y' order by ctn_id", I(userId));
	}

	public boolean isPublishedBy(int ctnId, int userId) throws SQLException {
		return num("select count(*) from " + PCTN + " where ctn_id=? and user_id=? and ispub='Y'", I(ctnId), I(userId)) > 0;
	}

	public List listRootPrivateCtns(int userId) throws SQLException {
		return beans(new KmCtnPrivateObj(), "select * from " + PCTN + " where user_id=? and parent_id=0 order by ctn_order,ctn_id", I(userId));
	}

	private static int sessionUser(HttpSession s) {
		return intOf(SessionHelper.getUserIdFromSession(s));
	}

	/** The owner, or a user the cabinet is shared with (share_auth, or the rights its share page sets), may view it. */
	public boolean canViewPrivateCtn(int ctnId, int unused, HttpSession session) throws SQLException {
		KmCtnPrivateObj p = getPrivateCtn(ctnId);
		int user = sessionUser(session);
		return p != null && (intOf(p.getUserId()) == user || "Y".equals(p.getIsshare()) && p.getShareAuth() != null && p.getShareAuth().indexOf(":" + user + ":") >= 0
				|| num("select count(*) from " + RIGHT + " where ctn_id=?", I(ctnId)) > 0 && canReadCtn(ctnId, user));
	}

	public boolean hasLinkedPrivateCtn(int ctnId, int unused, HttpSession session) throws SQLException {
		return findPublicPrivateCtn(I(sessionUser(session)), ctnId) != null;
	}

	/** Only the owner edits a cabinet. */
	public boolean canEditPrivateCtn(int ctnId, int unused, HttpSession session) throws SQLException {
		KmCtnPrivateObj p = getPrivateCtn(ctnId);
		return p != null && intOf(p.getUserId()) == sessionUser(session);
	}

	public void cachePrivateCtns(int userId, HttpSession session) throws SQLException {
		session.setAttribute("_kldg_pctns_" + userId, listUserPrivateCtns(userId));
	}

	public void cachePrivateCtnsByRequest(int userId, HttpServletRequest request) throws SQLException {
		cachePrivateCtns(userId, request.getSession());
	}

	public int insertCtnRecord(Object ctnObj) throws SQLException {
		return createCtn(ctnObj);
	}

	public void updatePrivateRecord(Object item) throws SQLException {
		KmKldgPrivateObj p = (KmKldgPrivateObj) item;
		upd("update " + PKL + " set title=?,content=?,keyword=?,cipher_type=?,ctn_id=?,status=? where kl_id=?", p.getTitle(), p.getContent(), p.getKeyword(), p.getCipherType(),
				p.getCtnId(), p.getStatus(), p.getKlId());
	}

	private int insertPrivateKnowledge(KmKldgPrivateObj p) throws SQLException {
		return upd("insert into " + PKL + " (kl_id,title,ctn_id,version,keyword,user_id,client_id,created,createdby,status,cipher_type,content) values (?,?,?,?,?,?,?,?,?,?,?,?)",
				p.getKlId(), p.getTitle(), p.getCtnId(), p.getVersion(), p.getKeyword(), p.getUserId(), p.getClientId(), p.getCreated(), p.getCreatedby(), p.getStatus(),
				p.getCipherType(), p.getContent());
	}

	public void removePrivateKnowledge(int userId, int ctnId, int klId) throws SQLException {
		upd("delete from " + PKL + " where user_id=? and ctn_id=? and kl_id=?", I(userId), I(ctnId), I(klId));
	}

	public void clearPrivateKnowledge(int userId, int ctnId) throws SQLException {
		upd("delete from " + PKL + " where user_id=? and ctn_id=?", I(userId), I(ctnId));
	}

	/** Moves the user's item into the given cabinet. */
	public void movePrivateKnowledge(int userId, int ctnId, int klId) throws SQLException {
		upd("update " + PKL + " set ctn_id=? where user_id=? and kl_id=?", I(ctnId), I(userId), I(klId));
	}

	public List listPrivateKnowledge(int userId, int ctnId, String searchKey, String searchTerm, int page, int pageSize) throws SQLException {
		List p = new ArrayList();
		p.add(I(userId));
		p.add(I(ctnId));
		String sql = "select * from " + PKL + " where user_id=? and ctn_id=?";
		if (searchKey != null && searchKey.length() > 0) {
			sql += " and " + (COL_KEYWORD.equals(searchTerm) ? COL_KEYWORD : COL_TITLE) + " like ?";
			p.add("%" + searchKey + "%");
		}
		return page(beans(new KmKldgPrivateObj(), sql + " order by kl_id desc", p.toArray()), page, pageSize);
	}

	public List listPublishedPrivateKnowledge(int userId, int ctnId, String searchKey, String searchTerm, int page, int pageSize) throws SQLException {
		return listPrivateKnowledge(userId, ctnId, searchKey, searchTerm, page, pageSize);
	}

	public int countPrivateKnowledge(int userId, int ctnId, String searchKey, String searchTerm) throws SQLException {
		return listPrivateKnowledge(userId, ctnId, searchKey, searchTerm, 0, 0).size();
	}

	public Object findPrivateKnowledge(int ctnId, int userId, int klId) throws Exception {
		return one(new KmKldgPrivateObj(), "select * from " + PKL + " where ctn_id=? and user_id=? and kl_id=?", I(ctnId), I(userId), I(klId));
	}

	/* ---------------------------------------------------------------- templates */

	public Object getKnowledgeTpl(int ktId) throws SQLException {
		return one(new KmKldgTplObj(), "select * from " + TPL + " where kt_id=?", I(ktId));
	}

	public int insertKnowledgeTpl(KmKldgTplObj t) throws SQLException {
		if (t.getKtId() == null || t.getKtId().intValue() == 0) t.setKtId(I(nextId(TPL, "kt_id")));
		if (t.getCreated() == null) t.setCreated(TextUtils.now());
		upd("insert into " + TPL + " (kt_id,name,title,ctn_id,client_id,isactive,created,createdby,treat_class,content) values (?,?,?,?,?,?,?,?,?,?)", t.getKtId(), t.getName(),
				t.getTitle(), t.getCtnId(), t.getClientId(), t.getIsactive(), t.getCreated(), t.getCreatedby(), t.getTreatClass(), t.getContent());
		return t.getKtId().intValue();
	}

	public int deleteKnowledgeTpl(int ktId, Integer clientId) throws SQLException {
		return upd("delete from " + TPL + " where kt_id=? and client_id=?", I(ktId), clientId);
	}

	public int activateKnowledgeTpl(int ktId, Integer clientId) throws SQLException {
		return upd("update " + TPL + " set isactive='Y' where kt_id=? and client_id=?", I(ktId), clientId);
	}

	public int deactivateKnowledgeTpl(int ktId, Integer clientId) throws SQLException {
		return upd("update " + TPL + " set isactive='N' where kt_id=? and client_id=?", I(ktId), clientId);
	}

	public int updateKnowledgeTpl(KmKldgTplObj t) throws SQLException {
		return upd("update " + TPL + " set name=?,title=?,ctn_id=?,isactive=?,updated=?,updatedby=?,treat_class=?,content=? where kt_id=?", t.getName(), t.getTitle(), t.getCtnId(),
				t.getIsactive(), TextUtils.now(), t.getUpdatedby(), t.getTreatClass(), t.getContent(), t.getKtId());
	}

	public int countKnowledgeTpl(Integer clientId) throws SQLException {
		return num("select count(*) from " + TPL + " where client_id=?", clientId);
	}

	public List listKnowledgeTpl(int page, int pageSize, Integer clientId) throws SQLException {
		return page(beans(new KmKldgTplObj(), "select * from " + TPL + " where client_id=? order by kt_id", clientId), page, pageSize);
	}

	/** The client's templates and the shared ones (client 0). */
	public List listGlobalKnowledgeTpl(int page, int pageSize, Integer clientId) throws SQLException {
		return page(beans(new KmKldgTplObj(), "select * from " + TPL + " where client_id in (0,?) order by kt_id", clientId), page, pageSize);
	}

	public List listKnowledgeTplByCtn(int ctnId, Integer clientId) throws SQLException {
		return beans(new KmKldgTplObj(), "select * from " + TPL + " where (ctn_id=? or ctn_id=0) and client_id=? and isactive='Y' order by kt_id", I(ctnId), clientId);
	}

	/** Binds the templates listed ("1,2,3") to the container. */
	public int bindCtnTpls(String ktIds, String ctnId, int userId, Integer clientId) throws SQLException {
		List ids = TextUtils.splitComma(ktIds);
		int n = 0;
		for (int i = 0; i < ids.size(); i++) {
			n += upd("update " + TPL + " set ctn_id=?,updated=?,updatedby=? where kt_id=? and client_id=?", Integer.valueOf(ctnId), TextUtils.now(), I(userId),
					Integer.valueOf(ids.get(i).toString().trim()), clientId);
		}
		return n;
	}

	public boolean isTplBound(int ctnId, int ktId, Integer clientId) throws SQLException {
		return num("select count(*) from " + TPL + " where ctn_id=? and kt_id=? and client_id=?", I(ctnId), I(ktId), clientId) > 0;
	}

	/* ---------------------------------------------------------------- read keys of items and access */

	public boolean canAccessCtnByUserString(int ctnId, String userId) throws Exception {
		return canReadCtn(ctnId, Integer.parseInt(userId));
	}

	/**
	 * An item with no read keys is open to whoever reads its container; with keys, to the users,
	 * departments and titles named, and always to its writer.
	 */
	public boolean canAccessKnowledgeByUser(int klId, int userId, String unused) throws Exception {
		KmKldgObj k = (KmKldgObj) getKnowledge(klId);
		if (k == null) return false;
		if (intOf(k.getCreatedby()) == userId || num("select count(*) from " + KEY + " where kl_id=?", I(klId)) == 0) return true;
		if (hasUserRight(klId, "" + userId)) return true;
		com.taltelin.system.model.UserObj u = com.taltelin.system.SystemLookup.getUser(I(userId));
		return u != null && (u.getDeptId() != null && hasDeptRight(klId, "" + u.getDeptId()));
	}

	public boolean canAccessKnowledgeInDept(int klId, int userId, String deptId, Integer clientId) throws Exception {
		return canAccessKnowledgeByUser(klId, userId, null) || hasDeptRight(klId, deptId);
	}

	public boolean canAccessCtnByRight(int ctnId, int userId, Integer clientId) throws Exception {
		KmCtnObj c = getCtnObj(ctnId);
		return c != null && (clientId == null || clientId.equals(c.getClientId())) && canReadCtn(ctnId, userId);
	}

	public boolean canAccessCtnByRequest(HttpServletRequest request, int ctnId, int userId, Integer clientId) throws Exception {
		return ctnId == 0 || canAccessCtnByRight(ctnId, userId, clientId);
	}

	public boolean hasRightByName(int ctnId, String userId) throws Exception {
		return canReadCtn(ctnId, Integer.parseInt(userId));
	}

	public boolean hasKnowledgeRight(int klId, String keyId, String keyType) throws Exception {
		return num("select count(*) from " + KEY + " where kl_id=? and key_id=? and key_type=?", I(klId), Integer.valueOf(keyId), keyType) > 0;
	}

	public boolean hasUserRight(int klId, String userId) throws Exception {
		return hasKnowledgeRight(klId, userId, "U");
	}

	public boolean hasDeptRight(int klId, String deptId) throws Exception {
		return hasKnowledgeRight(klId, deptId, "D");
	}

	public boolean hasGroupRight(int klId, String grpId) throws Exception {
		return hasKnowledgeRight(klId, grpId, "G");
	}

	public boolean hasTitleRight(int klId, String titleId) throws Exception {
		return hasKnowledgeRight(klId, titleId, "T");
	}

	public boolean canAccessByUserRights(int klId, String userId) throws Exception {
		return canAccessKnowledgeByUser(klId, Integer.parseInt(userId), null);
	}

	public List listKnowledgeKeys(int klId, String keyType, Integer clientId) throws Exception {
		return column("key_id", "select key_id from " + KEY + " where kl_id=? and key_type=?" + (clientId == null ? "" : " and client_id=?") + " order by key_id",
				clientId == null ? new Object[] { I(klId), keyType } : new Object[] { I(klId), keyType, clientId });
	}

	public List listUserKeys(int klId, Integer clientId) throws Exception {
		return listKnowledgeKeys(klId, "U", clientId);
	}

	public List listDeptKeys(int klId, Integer clientId) throws Exception {
		return listKnowledgeKeys(klId, "D", clientId);
	}

	public List listGroupKeys(int klId, Integer clientId) throws Exception {
		return listKnowledgeKeys(klId, "G", clientId);
	}

	public List listTitleKeys(int klId, Integer clientId) throws Exception {
		return listKnowledgeKeys(klId, "T", clientId);
	}

	public int addKnowledgeKey(int klId, String keyId, String keyType, Integer clientId) throws Exception {
		if (hasKnowledgeRight(klId, keyId, keyType)) return 0;
		return upd("insert into " + KEY + " (kl_id,key_id,key_type,client_id) values (?,?,?,?)", I(klId), Integer.valueOf(keyId), keyType, clientId);
	}

	public int addUserRight(int klId, String userId, Integer clientId) throws Exception {
		return addKnowledgeKey(klId, userId, "U", clientId);
	}

	public int addDeptRight(int klId, String deptId, Integer clientId) throws Exception {
		return addKnowledgeKey(klId, deptId, "D", clientId);
	}

	public int addTitleRight(int klId, String titleId, Integer clientId) throws Exception {
		return addKnowledgeKey(klId, titleId, "T", clientId);
	}

	public int addGroupRight(int klId, String grpId, Integer clientId) throws Exception {
		return addKnowledgeKey(klId, grpId, "G", clientId);
	}

	public int removeKnowledgeKey(int klId, String keyId, String keyType) throws Exception {
		return upd("delete from " + KEY + " where kl_id=? and key_id=? and key_type=?", I(klId), Integer.valueOf(keyId), keyType);
	}

	public int removeUserRight(int klId, String userId) throws Exception {
		return removeKnowledgeKey(klId, userId, "U");
	}

	public int removeDeptRight(int klId, String deptId) throws Exception {
		return removeKnowledgeKey(klId, deptId, "D");
	}

	public int removeTitleRight(int klId, String titleId) throws Exception {
		return removeKnowledgeKey(klId, titleId, "T");
	}

	public int removeGroupRight(int klId, String grpId) throws Exception {
		return removeKnowledgeKey(klId, grpId, "G");
	}

	/** Replaces the item's keys of one kind by the ids listed. */
	public int replaceKnowledgeKeys(int klId, List keyIds, String keyType, Integer clientId) throws Exception {
		upd("delete from " + KEY + " where kl_id=? and key_type=?", I(klId), keyType);
		int n = 0;
		for (int i = 0; i < keyIds.size(); i++) n += addKnowledgeKey(klId, keyIds.get(i).toString(), keyType, clientId);
		return n;
	}

	/** Cipher type 1 keeps the text DES-encrypted (hex); 0 leaves it plain. */
	public String encryptTitle(String text, int cipherType) {
		if (cipherType != 1 || text == null) return text;
		return DesCipher.encrypt(text, CIPHER_KEY);
	}

	public String decryptTitle(String text, int cipherType) {
		if (cipherType != 1 || text == null) return text;
		String plain = DesCipher.decrypt(text, CIPHER_KEY);
		return plain == null ? text : plain;
	}

	public boolean isKnowledgeApproved(int klId) {
		try {
			KmKldgObj k = (KmKldgObj) getKnowledge(klId);
			return k != null && intOf(k.getStatus()) == 2;
		} catch (SQLException e) {
			return false;
		}
	}

	/** A status bit (1-8, see the container form) of the container. */
	public boolean hasStatusFlag(int ctnId, int bit) {
		try {
			KmCtnObj c = getCtnObj(ctnId);
			return c != null && BitStatus.isBitSet(intOf(c.getStatus()), bit);
		} catch (SQLException e) {
			return false;
		}
	}

	/** An assistant bit (1-8: notices, special display, no writing) of the container. */
	public boolean hasAsistantFlag(int bit, int ctnId) {
		try {
			KmCtnObj c = getCtnObj(ctnId);
			return c != null && BitStatus.isBitSet(intOf(c.getAsistant()), bit);
		} catch (SQLException e) {
			return false;
		}
	}

	/** The writer, or a manager of its container, may change an item. */
	public boolean canModifyKnowledge(int klId, Integer userId, Integer clientId) throws Exception {
		KmKldgObj k = (KmKldgObj) getKnowledge(klId);
		return k != null && (userId.equals(k.getCreatedby()) || isCtnManager(intOf(k.getCtnId()), userId.intValue()));
	}

	public boolean canEditKnowledge(int klId, int userId, Integer clientId) throws Exception {
		return canModifyKnowledge(klId, I(userId), clientId);
	}

	/** Whether the container has managers. */
	public boolean hasManagers(int ctnId) {
		try {
			return num("select count(*) from " + MGR + " where ctn_id=?", I(ctnId)) > 0;
		} catch (SQLException e) {
			return false;
		}
	}

	/* ---------------------------------------------------------------- requests awaiting audit */

	private static final String LA = TableNames.logAuthTable;

	public List listPendingLogAuths(Integer clientId) throws SQLException {
		return beans(new LogAuthObj(), "select * from " + LA + " where client_id=? and obj_type='K' and if_treated='N' order by la_id", clientId);
	}

	public Object findPendingLogAuth(Integer laId, Integer clientId) throws SQLException {
		return one(new LogAuthObj(), "select * from " + LA + " where la_id=? and client_id=? and obj_type='K' and if_treated='N'", laId, clientId);
	}

	public int saveLogAuth(LogAuthObj a, int userId, Integer clientId) throws SQLException {
		int id = ValueCache.getIntA(LA).intValue(); // the counter the ERP's requests take their ids from
		upd("insert into " + LA + " (la_id,client_id,obj_id,obj_type,key_id,key_type,auth_type,if_treated,created,createdby) values (?,?,?,'K',?,?,?,'N',?,?)", I(id), clientId,
				a.getObjId(), a.getKeyId(), a.getKeyType(), a.getAuthType(), TextUtils.now(), I(userId));
		return id;
	}

	/** A request to make the user a manager of the container (auth type M). */
	public int requestCtnAuth(int ctnId, int userId, Integer clientId) throws SQLException {
		return requestCtnAuthByCtn(ctnId, userId, userId, clientId);
	}

	public int requestCtnAuthByCtn(int ctnId, int managerId, int requestBy, Integer clientId) throws SQLException {
		LogAuthObj a = new LogAuthObj();
		a.setObjId(I(ctnId));
		a.setKeyId(I(managerId));
		a.setKeyType("U");
		a.setAuthType("M");
		return saveLogAuth(a, requestBy, clientId);
	}

	/** A request to give a department, group or user (key type D, G, U) the right to the container (auth type R). */
	public int requestRightAuth(int ctnId, int keyId, String keyType, int requestBy, Integer clientId) throws SQLException {
		LogAuthObj a = new LogAuthObj();
		a.setObjId(I(ctnId));
		a.setKeyId(I(keyId));
		a.setKeyType(keyType);
		a.setAuthType("R");
		return saveLogAuth(a, requestBy, clientId);
	}

	/** Carries out a waiting request and marks it treated. */
	public int approveLogAuth(Integer laId, Integer clientId, Integer userId) throws Exception {
		LogAuthObj a = (LogAuthObj) findPendingLogAuth(laId, clientId);
		if (a == null) return 0;
		int ctnId = intOf(a.getObjId()), keyId = intOf(a.getKeyId());
		if ("M".equals(a.getAuthType())) addManager(ctnId, keyId);
		else addShare(ctnId, keyId, a.getKeyType());
		return upd("update " + LA + " set if_treated='Y',updated=?,updatedby=? where la_id=? and client_id=?", TextUtils.now(), userId, laId, clientId);
	}

	public int rejectLogAuth(Integer laId, Integer clientId, Integer userId) throws Exception {
		return upd("update " + LA + " set if_treated='R',updated=?,updatedby=? where la_id=? and client_id=? and if_treated='N'", TextUtils.now(), userId, laId, clientId);
	}

	/* ---------------------------------------------------------------- lists for the home and side pages */

	/** The newest items of the containers the user may read. */
	public List listLatestKnowledge(String userId, Integer clientId, int rowCount, int status) {
		try {
			List ctns = listAccessibleCtns(clientId, userId);
			List ids = new ArrayList();
			for (int i = 0; i < ctns.size(); i++) ids.add(((KmCtnObj) ctns.get(i)).getCtnId());
			return page(searchKnowledgeByCtns(ids, status, intOf(clientId), "", "", 0, "", 0, 0), 1, rowCount);
		} catch (SQLException e) {
			return new ArrayList();
		}
	}

	public int countCtnsByUser(String userId, Integer clientId) {
		try {
			return listAccessibleCtns(clientId, userId).size();
		} catch (SQLException e) {
			return 0;
		}
	}

	public List listCachedAccessibleCtns(HttpServletRequest request, String userId) {
		try {
			return listAccessibleCtnsCached(request, SessionHelper.getClientId2(request), userId);
		} catch (SQLException e) {
			return new ArrayList();
		}
	}

	public int countKnowledgeForCtnList(List ctnIds, String searchKey, Integer clientId, int status) {
		try {
			return searchKnowledgeByCtns(ctnIds, status, intOf(clientId), searchKey, COL_TITLE, 0, "", 0, 0).size();
		} catch (SQLException e) {
			return 0;
		}
	}

	public List listKnowledgeForCtnList(List ctnIds, String searchKey, Integer clientId, int status, int orderIdx, int page, int pageSize) {
		try {
			return page(searchKnowledgeByCtns(ctnIds, status, intOf(clientId), searchKey, COL_TITLE, 0, "", orderIdx, 0), page, pageSize);
		} catch (SQLException e) {
			return new ArrayList();
		}
	}

	/* ---------------------------------------------------------------- containers made for departments and users */

	/** Gives the user a cabinet for each container of the user's department. */
	public int addDeptCtnsForUser(Integer clientId, Integer deptId, int userId) {
		try {
			List ctns = new CtnCache().listCtnByDept(intOf(deptId), clientId);
			int n = 0;
			for (int i = 0; i < ctns.size(); i++) n += addCtnUser(((KmCtnObj) ctns.get(i)).getCtnId().intValue(), userId) > 0 ? 1 : 0;
			return n;
		} catch (SQLException e) {
			return 0;
		}
	}

	/** Gives the user a cabinet for each container of the client that the user may read. */
	public int addCtnsForUser(Integer clientId, Integer unused, int userId) {
		try {
			List ctns = listAccessibleCtns(clientId, "" + userId);
			int n = 0;
			for (int i = 0; i < ctns.size(); i++) n += addCtnUser(((KmCtnObj) ctns.get(i)).getCtnId().intValue(), userId) > 0 ? 1 : 0;
			return n;
		} catch (SQLException e) {
			return 0;
		}
	}

	/** Makes a container for a tree node (a department when the kind is 0, else a group) under the parent. */
	public int addCtnsToNodes(Integer clientId, Integer nodeId, int parentId, int kind) {
		return addDeptCtn(clientId, kind, nodeId, 0, parentId, 0);
	}

	public int addCtnsToNodesRecursive(Integer clientId, Integer nodeId, int parentId, int kind) {
		return addCtnsToNodes(clientId, nodeId, parentId, kind);
	}

	public int addDeptCtn(Integer clientId, int kind, Integer nodeId, int userId, int parentId, int status) {
		try {
			com.taltelin.system.model.TreeNodeObj node = com.taltelin.system.SystemLookup.getTreeNode(nodeId);
			KmCtnObj c = new KmCtnObj();
			c.setName(node == null ? "" + nodeId : node.getName());
			c.setCtnType(I(kind == 0 ? 1 : 2));
			c.setKtId(I(0));
			c.setParentId(I(parentId));
			c.setCtnOrder(I(0));
			c.setStatus(I(status));
			c.setAsistant(I(0));
			c.setClientId(clientId);
			c.setDeptId(kind == 0 ? nodeId : I(0));
			c.setGrpId(kind == 0 ? I(0) : nodeId);
			c.setIsactive("Y");
			c.setCreatedby(I(userId));
			int id = createCtn(c);
			if (kind == 0) addDeptShare(id, intOf(nodeId));
			else addGroupShare(id, intOf(nodeId));
			return id;
		} catch (SQLException e) {
			return 0;
		}
	}

	/**
	 * Makes the department's container when it has none yet (the automatic rules page), with
	 * the rules' user as its manager.
	 */
	public int initDeptCtnTemplate(Integer clientId, int deptId, int userId, int managerId) {
		try {
			if (num("select count(*) from " + CTN + " where client_id=? and dept_id=? and parent_id>=0", clientId, I(deptId)) > 0) return 0;
			int id = addDeptCtn(clientId, 0, I(deptId), userId, 0, 0);
			if (id > 0 && managerId > 0) addManager(id, managerId);
			return id;
		} catch (SQLException e) {
			return 0;
		}
	}

	/** Makes a root container of the given name for the client when the name is new. */
	public int addDefaultCtn(Integer clientId, int userId, String name, String description, int ctnType, int status) {
		try {
			if (num("select count(*) from " + CTN + " where client_id=? and name=?", clientId, name) > 0) return 0;
			KmCtnObj c = new KmCtnObj();
			c.setName(name);
			c.setDescription(description);
			c.setCtnType(I(ctnType));
			c.setKtId(I(0));
			c.setParentId(I(0));
			c.setCtnOrder(I(0));
			c.setStatus(I(status));
			c.setAsistant(I(0));
			c.setClientId(clientId);
			c.setDeptId(I(0));
			c.setGrpId(I(0));
			c.setIsactive("Y");
			c.setCreatedby(I(userId));
			return createCtn(c);
		} catch (SQLException e) {
			return 0;
		}
	}

	/* ---------------------------------------------------------------- container rights */

	public List listDeptRights(int ctnId) throws SQLException {
		return rights(ctnId, "D");
	}

	public List listGroupRights(int ctnId) throws SQLException {
		return rights(ctnId, "G");
	}

	public List listUserRights(int ctnId) throws SQLException {
		return rights(ctnId, "U");
	}

	public boolean hasRight(int ctnId, int keyId, String keyType) throws SQLException {
		return num("select count(*) from " + RIGHT + " where ctn_id=? and key_id=? and key_type=?", I(ctnId), I(keyId), keyType) > 0;
	}

	public int addRight(int ctnId, int keyId, String keyType) throws SQLException {
		return addShare(ctnId, keyId, keyType);
	}

	public int grantDeptRight(int ctnId, int deptId) throws SQLException {
		return addShare(ctnId, deptId, "D");
	}

	public int grantGroupRight(int ctnId, int grpId) throws SQLException {
		return addShare(ctnId, grpId, "G");
	}

	/** A user's right also gives the user the container's cabinet. */
	public int grantUserRight(int ctnId, int userId) throws SQLException {
		int n = addShare(ctnId, userId, "U");
		addCtnUser(ctnId, userId);
		return n;
	}

	public int clearRights(int ctnId) throws SQLException {
		return upd("delete from " + RIGHT + " where ctn_id=?", I(ctnId));
	}

	public int removeRight(int ctnId, int keyId, String keyType) throws SQLException {
		return removeShare(ctnId, keyId, keyType);
	}

	public int revokeDeptRight(int ctnId, int deptId) throws SQLException {
		return removeShare(ctnId, deptId, "D");
	}

	public int revokeGroupRight(int ctnId, int grpId) throws SQLException {
		return removeShare(ctnId, grpId, "G");
	}

	public int revokeUserRight(int ctnId, int userId) throws SQLException {
		return removeShare(ctnId, userId, "U");
	}

	/** Whether the session's user may read the shared container. */
	public boolean canAccessCtn(HttpServletRequest request, int ctnId, int unused) throws Exception {
		Integer userId = SessionHelper.getUserId(request);
		return userId != null && canAccessCtnByRight(ctnId, userId.intValue(), SessionHelper.getClientId2(request));
	}

	/**
	 * Whether the session's user may use the private cabinet: the owner always; another user
	 * when the cabinet is shared with the user (right 3, listing, needs only the share; right 2,
	 * writing, also the share right "W").
	 */
	public boolean checkCtnAccess(int ctnId, int right, HttpServletRequest request, HttpServletResponse response) throws Exception {
		Integer userId = SessionHelper.getUserId(request);
		KmCtnPrivateObj p = getPrivateCtn(ctnId);
		if (userId == null || p == null) return false;
		if (userId.equals(p.getUserId())) return true;
		if (!canViewPrivateCtn(ctnId, 0, request.getSession())) return false;
		return right != 2 || intOf(p.getShareType()) == 2;
	}

	public boolean isSharedWithOthers(int ctnId, HttpServletRequest request) throws Exception {
		KmCtnPrivateObj p = getPrivateCtn(ctnId);
		return p != null && "Y".equals(p.getIsshare()) && !p.getUserId().equals(SessionHelper.getUserId(request));
	}

	/** The owner of the private cabinet, whose items the session's user works on. */
	public Integer getEffectiveUserId(int ctnId, HttpServletRequest request) throws Exception {
		KmCtnPrivateObj p = getPrivateCtn(ctnId);
		return p == null ? SessionHelper.getUserId(request) : p.getUserId();
	}

	/* ---------------------------------------------------------------- stats */

	public int countCtnsOfClient(Integer clientId) throws SQLException {
		return num("select count(*) from " + CTN + " where client_id=? and parent_id>=0", clientId);
	}

	public int countKnowledgeOfClient(Integer clientId) throws SQLException {
		return num("select count(*) from " + KL + " where client_id=?", clientId);
	}

	/** The bytes the client's attachments take. */
	public int calcKnowledgeDiskUsage(Integer clientId) throws SQLException {
		return num("select coalesce(sum(size),0) from " + ATT + " where client_id=?", clientId);
	}

	public int countUserCtns(Integer userId) throws SQLException {
		return num("select count(*) from " + PCTN + " where user_id=?", userId);
	}

	public int countUserKnowledge(Integer userId) throws SQLException {
		return num("select count(*) from " + PKL + " where user_id=?", userId);
	}

	public int calcPrivateKnowledgeSize(Integer userId) throws SQLException {
		return num("select coalesce(sum(length(content)),0) from " + PKL + " where user_id=?", userId);
	}

	/* ---------------------------------------------------------------- managers */

	public List listManagers(int ctnId) throws SQLException {
		return rows("select user_id, status from " + MGR + " where ctn_id=? order by user_id", I(ctnId));
	}

	public String getMainManagerId(int ctnId) throws SQLException {
		List l = column("user_id", "select user_id from " + MGR + " where ctn_id=? and status=1", I(ctnId));
		return l.isEmpty() ? "" : l.get(0).toString();
	}

	public boolean isCtnManager(int ctnId, int userId) throws SQLException {
		return num("select count(*) from " + MGR + " where ctn_id=? and user_id=?", I(ctnId), I(userId)) > 0;
	}

	public int addManager(int ctnId, int userId) throws SQLException {
		if (isCtnManager(ctnId, userId)) return 0;
		return upd("insert into " + MGR + " (ctn_id,user_id,status) values (?,?,0)", I(ctnId), I(userId));
	}

	public int removeManager(int ctnId, int userId) throws SQLException {
		return upd("delete from " + MGR + " where ctn_id=? and user_id=?", I(ctnId), I(userId));
	}

	/** One main manager a container. */
	public int setMainManager(int ctnId, int userId) throws SQLException {
		upd("update " + MGR + " set status=0 where ctn_id=?", I(ctnId));
		return upd("update " + MGR + " set status=1 where ctn_id=? and user_id=?", I(ctnId), I(userId));
	}
}

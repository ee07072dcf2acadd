/*
 * Defines the service contract for containers, knowledge items, attachments, private folders,
 * templates, read rights and authorization requests, with int ids and raw Lists throughout. The
 * abstract methods carry the behaviour. The default methods give the pages their own names, mostly
 * forwarding one to one, sometimes reordering, unboxing or parsing arguments. A few defaults
 * compute over getCtnObj and getKnowledge: a container's parent, path and status, edit and audit
 * ownership checks, and the standard-folder creation that chains addDefaultCtn and addManager.
 * Container flags are read as status bits through hasStatusFlag and as assistant bits through
 * hasAsistantFlag.
 */
package com.taltelin.modules.access;

import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.modules.kldg.KmCtnPrivateObj;
import com.taltelin.modules.kldg.KmKldgAttatchObj;
import com.taltelin.modules.kldg.KmKldgObj;
import com.taltelin.modules.kldg.KmKldgTplObj;
import com.taltelin.system.model.LogAuthObj;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public interface KnowledgeService {

	/**
	 * The column names are lower case with underscores (kl_id, origin_id, read_count). Two pairs
	 * share a value: COL_NAME and COL_TITLE are both "title", and COL_CREATOR and COL_CREATED_BY
	 * are both "createdby", so either name in a pair selects the same column.
	 */
	public final static String COL_TITLE = "title", COL_CREATED_BY = "createdby", COL_ORIGIN_ID = "origin_id", COL_APPROVED_BY = "approvedby", COL_KEYWORD = "keyword", ORDER_ASC = "ASC", ORDER_DESC = "DESC", COL_KL_ID = "kl_id", COL_NAME = "title", COL_CREATOR = "createdby",
			COL_CREATED = "created", COL_REMOVED = "removed", COL_APPROVED = "approved", COL_EXPIRED = "expired", COL_READ_COUNT = "read_count", COL_POINT = "point";
	/**
	 * Several constants coincide: LEVEL_ONE, ONE and FLAG_ON are 1, ZERO and FLAG_OFF are 0, and
	 * LEVEL_TWO and TWO are 2. Using the wrong name of a pair still compiles and passes the same
	 * number. NONE_ID is -1.
	 */
	public final static int LEVEL_ONE = 1, LEVEL_TWO = 2, LEVEL_THREE = 3, LEVEL_FOUR = 4, NONE_ID = -1, ZERO = 0, ONE = 1, TWO = 2, FLAG_OFF = 0, FLAG_ON = 1;
	public final static String NULL_STRING = null;

	/* ========================================================= ctn */

	public abstract int createCtn(Object ctnObj) throws SQLException;

	public abstract int nextCtnId() throws SQLException;

	public abstract int updateCtn(Object ctnObj) throws SQLException;

	/**
	 * negateParentIds, deleteNegativeParents and restoreNegativeParent pair with pageNegativeCtns
	 * and countNegativeCtns. The getTrashList and getTrashCount defaults are the page names for
	 * those two.
	 */
	public abstract int negateParentIds(int ctnId, Integer clientId) throws SQLException;

	public abstract int deleteNegativeParents(Integer clientId) throws SQLException;

	/**
	 * ctnlinkId is the key column of DaoFactory.ctnLinkRelation, and clientId is that relation's
	 * second column.
	 */
	public abstract int deleteLinkCtn(int ctnlinkId, Integer clientId) throws SQLException;

	public abstract int restoreNegativeParent(int ctnId, Integer clientId) throws SQLException;

	public abstract int countKnowledgeByCtn(int ctnId) throws SQLException;

	/**
	 * hasChildInDept and hasChildInGroup take boxed dept, group and client ids, so those can be
	 * null, while ctnId cannot.
	 */
	public abstract boolean hasChildInDept(int ctnId, Integer deptId, Integer clientId) throws SQLException;

	public abstract boolean hasChildInGroup(int ctnId, Integer grpId, Integer clientId) throws SQLException;

	/**
	 * The source is an int id, but the target is passed as an Object record.
	 */
	public abstract int moveCtnUnder(int fromCtnId, Object toCtn) throws SQLException;

	public abstract int setParentId(int ctnId, int parentId) throws SQLException;

	/**
	 * getKldgLevel forwards here with a container id.
	 */
	public abstract int getCtnLevel(int ctnId) throws SQLException;

	/**
	 * Supplies the names for getCtnName, getContainerName, getNodeName and getKldgName.
	 * getContainerPath calls it once for each level it climbs.
	 */
	public abstract String getCachedCtnName(int ctnId) throws SQLException;

	public abstract int getCtnType(int ctnId) throws SQLException;

	/**
	 * The typed lookup behind getCtn, getParentCtnId, getContainerStatus and assignType. The
	 * parent and status defaults turn a null result into 0.
	 */
	public abstract KmCtnObj getCtnObj(int ctnId) throws SQLException;

	/**
	 * Returns a plain Object rather than the KmCtnObj of getCtnObj, so callers cast it themselves.
	 */
	public abstract Object getCtnRecord(int ctnId) throws SQLException;

	/**
	 * Takes and returns a raw List and declares no checked exception.
	 */
	public abstract List sortDistinctCtns(List en);

	/**
	 * listCtnsByType and listCabinetsByClient forward here with only the client id.
	 */
	public abstract List listCtnByClient(Integer clientId) throws SQLException;

	public abstract List listAccessibleCtns(Integer clientId, String userId) throws SQLException;

	/**
	 * It takes the same clientId and userId as listAccessibleCtns plus the request. A servlet request
	 * is only valid while that request is being handled, so this cannot be called from outside
	 * request processing.
	 */
	public abstract List listAccessibleCtnsCached(HttpServletRequest request, Integer clientId, String userId) throws SQLException;

	public abstract List listChildCtns(int ctnId, Integer clientId) throws SQLException;

	/**
	 * filterAccessibleChildrenCached takes the same three ids after a request.
	 */
	public abstract List filterAccessibleChildren(int parentId, Integer clientId, String userId) throws SQLException;

	public abstract List filterAccessibleChildrenCached(HttpServletRequest r, int parentId, Integer clientId, String userId) throws SQLException;

	/**
	 * The page size comes before the page number. getTrashList keeps that order but unboxes its
	 * Integer clientId, so a null client id throws NullPointerException before this method is
	 * reached.
	 */
	public abstract List pageNegativeCtns(int pageSize, int page, int clientId) throws SQLException;

	public abstract int countNegativeCtns(int ctnId) throws SQLException;

	/**
	 * Declares plain Exception, unlike the other container methods in this group, which declare
	 * SQLException.
	 */
	public abstract int reorderCtns(List newCtns) throws Exception;

	/**
	 * The parent id is a String here, whereas listChildCtns takes it as an int.
	 */
	public abstract List listChildCtnsSorted(String parentId, Integer clientId) throws SQLException;

	public abstract List listDeptShares(int ctnId) throws SQLException;

	public abstract List listGroupShares(int ctnId) throws SQLException;

	public abstract List listUserShares(int ctnId) throws SQLException;

	/**
	 * addShare, removeShare and removeSharesByKey take the key type as a String, while the dept,
	 * group and user variants fix the type by their names. Key ids are ints here but Strings in
	 * the knowledge key methods further down.
	 */
	public abstract int addShare(int ctnId, int keyId, String keyType) throws SQLException;

	public abstract int addDeptShare(int ctnId, int deptId) throws SQLException;

	public abstract int addGroupShare(int ctnId, int grpId) throws SQLException;

	public abstract int addUserShare(int ctnId, int userId) throws SQLException;

	/**
	 * Takes only the container id. removeAllDeptSharesFor, removeAllGroupSharesFor and
	 * removeAllUserSharesFor each cover a single key type.
	 */
	public abstract int removeAllShares(int ctnId) throws SQLException;

	public abstract int removeShare(int ctnId, int keyId, String keyType) throws SQLException;

	public abstract int removeDeptShare(int ctnId, int deptId) throws SQLException;

	public abstract int removeGroupShare(int ctnId, int grpId) throws SQLException;

	public abstract int removeUserShare(int ctnId, int userId) throws SQLException;

	public abstract int removeSharesByKey(int ctnId, String keyType) throws SQLException;

	public abstract int removeAllDeptSharesFor(int ctnId) throws SQLException;

	public abstract int removeAllGroupSharesFor(int ctnId) throws SQLException;

	public abstract int removeAllUserSharesFor(int ctnId) throws SQLException;

	public abstract int activateCtnForUser(int ctnId, int userId) throws SQLException;

	/**
	 * bindCtn forwards here.
	 */
	public abstract int addCtnUser(int ctnId, int userId) throws SQLException;

	/**
	 * The id is a String here, while removeCtnUsers and removeCtnUser take ints.
	 */
	public abstract int removeUserCtnLinks(String userId) throws SQLException;


	public abstract int removeCtnUsers(int ctnId) throws SQLException;

	/**
	 * removeUserMapping forwards here.
	 */
	public abstract int removeCtnUser(int ctnId, int userId) throws SQLException;

	/**
	 * Takes the knowledge id first and then the client id, and returns a container id as an int.
	 */
	public abstract int getCtnIdByKldg(int klId, int clientId) throws SQLException;

	public abstract boolean isCtnUser(int ctnId, int userId) throws SQLException;

	/**
	 * Takes only a user id String, with no container or client.
	 */
	public abstract boolean hasCtnAccess(String userId) throws SQLException;

	/**
	 * getOwnerId forwards here and returns this String unchanged.
	 */
	public abstract String getActiveUserId(int ctnId) throws SQLException;

	public abstract List listCtnUserIds(int ctnId) throws SQLException;

	/**
	 * The int-id counterpart of listCtnUserIds; getCtnUsers uses this one.
	 */
	public abstract List listCtnUserIntIds(int ctnId) throws SQLException;

	public abstract List listClientCtnUsers(Integer clientId) throws SQLException;

	/* ========================================================= kldg */

	public abstract List searchKnowledge(String ctnId, int status, int clientId, String searchKey, String searchTerm, int unused, String keyword, int orderIdx, int dir) throws SQLException;

	/**
	 * These are searchKnowledge's nine parameters in the same order, with page and
	 * pageSize appended. Keep the two lists in step when changing either one.
	 */
	public abstract List searchKnowledgeSorted(String ctnId, int status, int clientId, String searchKey, String searchTerm, int unused, String keyword, int orderIdx, int dir, int page, int pageSize)
			throws SQLException;

	/**
	 * The same parameters as searchKnowledge, except that a raw List of ctnIds takes the place of
	 * ctnId.
	 */
	public abstract List searchKnowledgeByCtns(List ctnIds, int status, int clientId, String searchKey, String searchTerm, int unused, String keyword, int orderIdx, int dir) throws SQLException;

	/**
	 * The parameter order differs from searchKnowledgeByCtns: sortKey and sortMethod sit mid-list, and
	 * the ninth parameter is a String levelThread here but an int there. Arguments cannot be carried across between
	 * the two calls by position.
	 */
	public abstract List searchKnowledgeByCtnsSorted(List ctnIds, int status, int clientId, String searchKey, String searchTerm, String sortKey, String sortMethod, int unused, String levelThread, int page, int pageSize)
			throws SQLException;

	/**
	 * Most parameters are plain int, including status and clientId, so swapping
	 * any two of them still compiles and fails only at run time.
	 */
	public abstract List queryKnowledge(List ctnIds, int status, int clientId, String searchKey, String searchTerm, String sortKey, String sortMethod, int unused, String keyword, int page, int pageSize, int thread, int viewType)
			throws SQLException;

	/**
	 * Takes only a page number with no page size, and a trailing int userId.
	 */
	public abstract List queryKnowledgeWithAuth(List ctnIds, int status, int clientId, String searchKey, String searchTerm, String sortKey, String sortMethod, int unused, int page, int userId) throws SQLException;

	/**
	 * Takes searchKnowledge's first seven parameters, without orderIdx and dir, and declares plain
	 * Exception.
	 */
	public abstract int countKnowledge(String ctnId, int status, int clientId, String searchKey, String searchTerm, int unused, String keyword) throws Exception;

	/**
	 * Takes the same filter as countKnowledge, with a List of container ids in place of the single
	 * String ctnId.
	 */
	public abstract int countKnowledgeInCtns(List ctnIds, int status, int clientId, String searchKey, String searchTerm, int unused, String keyword) throws Exception;

	/**
	 * Takes the start and end of the range as longs and declares no checked exception.
	 */
	public abstract List listKnowledgeByTime(List ctnIds, long startTime, long endTime, int orderIdx);

	/**
	 * getVersions passes its klId into this originId parameter.
	 */
	public abstract List listApprovedVersions(int originId, boolean approvedOnly) throws SQLException;

	/**
	 * getRelatedKnowledge forwards here.
	 */
	public abstract List listKnowledgeByThread(int klId, boolean activeOnly) throws SQLException;

	/**
	 * Declared as Object, but canEditKldg, isKldgOperator and loadAuthScope cast the result to
	 * KmKldgObj. A non-null result of another type makes them throw ClassCastException. getKldg
	 * forwards here.
	 */
	public abstract Object getKnowledge(int klId) throws SQLException;

	/**
	 * No checked exception is declared.
	 */
	public abstract void notifyAuditResult(int klId, boolean approved, HttpServletRequest request);

	/**
	 * The knowledge id travels as a String here.
	 */
	public abstract void sendKnowledgeMessage(int userId, String klId, String title);

	/**
	 * It matches sendKnowledgeMessage except that userId is a boxed Integer here, so null is
	 * accepted.
	 */
	public abstract void sendMessage(Integer userId, String klId, String title);

	/* operation */
	public abstract void approveKnowledge(int klId, int userId) throws SQLException;

	/**
	 * removeKldg forwards here, and deleteKldg(int, boolean) forwards to markKnowledgeRemoved.
	 * purgeKnowledge and purgeKnowledgeRecord have no page alias.
	 */
	public abstract void softDeleteKnowledge(int klId) throws SQLException;

	public abstract void markKnowledgeRemoved(int klId, boolean removed) throws SQLException;

	public abstract void purgeKnowledge(int klId) throws SQLException;

	public abstract void purgeKnowledgeRecord(int klId, boolean withRelations) throws SQLException;

	public abstract void restoreKnowledge(int klId, boolean unused) throws SQLException;

	public abstract void restoreOne(int klId) throws SQLException;

	public abstract void moveKnowledgeToCtn(int klId, int ctnId) throws SQLException;


	/**
	 * finishKldg forwards here.
	 */
	public abstract void markFinished(int klId) throws SQLException;

	/**
	 * There are two int ids (klId and dstCtnId) and two trailing booleans. Swapping
	 * either pair compiles silently.
	 */
	public abstract void publishKnowledge(int klId, int folderType, int userId, int dstCtnId, Integer clientId, boolean withAttachments, boolean approved) throws SQLException;

	/**
	 * Takes no arguments, so no client or item narrows it by parameter.
	 */
	public abstract void purgeRemovedKnowledge() throws SQLException;

	public abstract void setKnowledgeThread(int klId, Integer clientId, int thread) throws SQLException;

	/**
	 * The id comes first and the value second; setKldgStatus forwards here.
	 */
	public abstract void setKnowledgeStatus(int klId, int status) throws SQLException;

	/**
	 * The value comes first and the id second, the reverse of setKnowledgeStatus. Both are int, so
	 * swapping them compiles. setReadCount below uses the same value-first order.
	 */
	public abstract void setKnowledgePoints(int point, int klId) throws SQLException;

	/**
	 * The rating is a float, where the other setters take ints.
	 */
	public abstract void setKnowledgeRating(int klId, float rating) throws SQLException;

	public abstract void setReadCount(int readCount, int klId) throws SQLException;

	/**
	 * increaseReadCount forwards here. recordView is a separate call that takes a String user id.
	 */
	public abstract void incrementReadCount(int klId) throws SQLException;

	/** Records that the user opened the item (every visit, the writer's own too). */
	public abstract void recordView(int klId, String userId) throws SQLException;

	/**
	 * updateKldg forwards here and upgradeKldg forwards to updateKnowledgeVersion. Both pass a
	 * title into the parameter named unused. ctnId is an int, and userId is a boxed Integer.
	 */
	public abstract void updateKnowledgeContent(Object kldgObj, String unused, int ctnId, Integer userId, int autoAudit) throws SQLException;

	public abstract void updateKnowledgeVersion(Object kldgObj, String unused, int ctnId, Integer userId, int autoAudit) throws SQLException;

	/**
	 * The time is a long.
	 */
	public abstract void setKnowledgeExpired(int klId, long time) throws SQLException;

	/**
	 * getPrevKnowledge and getNextKnowledge declare no checked exception, unlike getKnowledge.
	 */
	public abstract Object getPrevKnowledge(int klId, int ctnId);

	public abstract Object getNextKnowledge(int klId, int ctnId);

	/* attachment */
	public abstract Object findAttachment(int attatchId, String klId) throws SQLException;

	/**
	 * Takes a typed KmKldgAttatchObj, where the upload methods take a raw Map of files.
	 */
	public abstract int saveAttachment(KmKldgAttatchObj item) throws SQLException;

	/**
	 * saveAttachmentFiles has the same signature, and files is a raw Map in both.
	 */
	public abstract int saveUploadedAttachments(int klId, Map files, Integer userId, Integer clientId) throws SQLException;

	/**
	 * getAttachments and listKnowledgeAttachments forward here.
	 */
	public abstract List listAttachments(int klId, Integer clientId) throws SQLException;

	/**
	 * No default forwards here. saveAttachments, saveKldgAttachments and moveAttachments all call
	 * saveUploadedAttachments.
	 */
	public abstract int saveAttachmentFiles(int klId, Map files, Integer userId, Integer clientId) throws SQLException;

	/**
	 * attatchId is an int and klId a String, the same pair that findAttachment takes.
	 */
	public abstract int deleteAttachment(int attatchId, String klId) throws SQLException;

	public abstract int deleteAttachmentFile(KmKldgAttatchObj item) throws SQLException;

	/**
	 * Works by knowledge id and client; deleteAttachmentFile above takes one attachment record.
	 */
	public abstract int deleteAttachments(int klId, Integer clientId) throws SQLException;

	public abstract List listAllKnowledge() throws SQLException;

	/* private ctn */
	public abstract KmCtnPrivateObj getPrivateCtn(int ctnId) throws SQLException;

	public abstract int countPrivateCtnItems(int ctnId) throws SQLException;

	/**
	 * getPrivateKldgName and getAttachTypeById both forward here, so both return the private
	 * container's cached name.
	 */
	public abstract String getPrivateCtnCacheName(int ctnId) throws SQLException;

	public abstract int createPrivateCtn(Object item) throws SQLException;

	public abstract int ensureNotesCtn(Integer userId) throws SQLException;

	/**
	 * Takes clientId before userId. createMailDir and loadMailFolderIds take the two the other way
	 * round and reorder them, and both run this same creating method, the loading one included.
	 */
	public abstract String createDefaultPrivateFolders(Integer clientId, Integer userId) throws SQLException;

	public abstract void updatePrivateCtn(Object en) throws SQLException;

	/**
	 * The setting is passed as a String.
	 */
	public abstract void setShareAuth(int ctnId, String allow) throws SQLException;

	public abstract int createActivePrivateCtn(Object en) throws SQLException;

	public abstract int createAttrLinkCtn(Object en) throws SQLException;

	/**
	 * deletePrivateCtn and removePrivateCtnForUser share the same userId, ctnId signature;
	 * deletePrivateCtnByPctn takes only the container id.
	 */
	public abstract void deletePrivateCtn(int userId, int ctnId) throws SQLException;

	public abstract void removePrivateCtnForUser(int userId, int ctnId) throws SQLException;

	public abstract void deletePrivateCtnByPctn(int ctnId) throws SQLException;

	public abstract int deletePublicCopies(Integer clientId, int ctnId) throws SQLException;

	/**
	 * Pairs with deletePublicCopies and takes the same client and container ids.
	 */
	public abstract int copyPublicCtnToUsers(Integer clientId, int ctnId) throws SQLException;

	public abstract Object findPublicPrivateCtn(Integer userId, int ctnId) throws SQLException;

	public abstract boolean privateCtnNameExists(Integer userId, String name) throws SQLException;

	/**
	 * ctnId comes before userId. getPrivateContainer(Integer, Integer) and getPrivateCtn(Integer,
	 * Integer) unbox into it, so a null id passed to them throws NullPointerException.
	 */
	public abstract Object findPrivateCtn(int ctnId, int userId) throws SQLException;

	public abstract List listLinkCtns(Integer userId) throws SQLException;

	public abstract List listUserPrivateCtns(int userId) throws SQLException;

	/**
	 * The String form that listPrivateCtns, listPrivateCabinets and listPrivateNodes all use;
	 * listUserPrivateCtns above takes an int.
	 */
	public abstract List listUserPrivateCtnsByString(String userId) throws SQLException;


	/**
	 * listContainersByType passes its typeId in as shareType.
	 */
	public abstract List listPrivateCtnsByType(String userId, int shareType) throws SQLException;


	public abstract List listPublicCtnsByString(String userId) throws SQLException;

	/**
	 * The int counterpart of listPublicCtnsByString.
	 */
	public abstract List listPublicCtns(int userId) throws SQLException;

	public abstract boolean isPublishedBy(int ctnId, int userId) throws SQLException;

	public abstract List listRootPrivateCtns(int userId) throws SQLException;

	/**
	 * The int after ctnId carries the name unused. canAccessPrivateContainer passes its right
	 * there.
	 */
	public abstract boolean canViewPrivateCtn(int ctnId, int unused, HttpSession session) throws SQLException;

	public abstract boolean hasLinkedPrivateCtn(int ctnId, int unused, HttpSession session) throws SQLException;

	public abstract boolean canEditPrivateCtn(int ctnId, int unused, HttpSession session) throws SQLException;

	/**
	 * cachePrivateCtnsByRequest takes the same user id with the request in place of the session.
	 */
	public abstract void cachePrivateCtns(int userId, HttpSession session) throws SQLException;

	/**
	 * The same userId as cachePrivateCtns, but taking the request instead of the session.
	 */
	public abstract void cachePrivateCtnsByRequest(int userId, HttpServletRequest request) throws SQLException;

	public abstract int insertCtnRecord(Object ctnObj) throws SQLException;

	public abstract void updatePrivateRecord(Object item) throws SQLException;

	/**
	 * The order is userId, ctnId, klId. deleteKldg(int, int, int) forwards here; as an overload of
	 * deleteKldg(int, boolean), the argument types alone choose it.
	 */
	public abstract void removePrivateKnowledge(int userId, int ctnId, int klId) throws SQLException;

	/**
	 * removeAll forwards here.
	 */
	public abstract void clearPrivateKnowledge(int userId, int ctnId) throws SQLException;

	/**
	 * moveKldg forwards here.
	 */
	public abstract void movePrivateKnowledge(int userId, int ctnId, int klId) throws SQLException;

	/**
	 * userId comes before ctnId. listPrivateKldg and countPrivateKldg take the container id first
	 * and swap the two when forwarding.
	 */
	public abstract List listPrivateKnowledge(int userId, int ctnId, String searchKey, String searchTerm, int page, int pageSize) throws SQLException;

	/**
	 * Has the same parameters as listPrivateKnowledge.
	 */
	public abstract List listPublishedPrivateKnowledge(int userId, int ctnId, String searchKey, String searchTerm, int page, int pageSize) throws SQLException;

	public abstract int countPrivateKnowledge(int userId, int ctnId, String searchKey, String searchTerm) throws SQLException;

	/**
	 * Here ctnId comes before userId, unlike the methods just above. findItem and
	 * getPrivateKnowledge pass through in this order. Declares plain Exception.
	 */
	public abstract Object findPrivateKnowledge(int ctnId, int userId, int klId) throws Exception;

	/* tpl */
	public abstract Object getKnowledgeTpl(int ktId) throws SQLException;

	public abstract int insertKnowledgeTpl(KmKldgTplObj item) throws SQLException;

	/**
	 * deleteKnowledgeTpl, activateKnowledgeTpl and deactivateKnowledgeTpl take the same template
	 * id and boxed client id.
	 */
	public abstract int deleteKnowledgeTpl(int ktId, Integer clientId) throws SQLException;

	public abstract int activateKnowledgeTpl(int ktId, Integer clientId) throws SQLException;

	public abstract int deactivateKnowledgeTpl(int ktId, Integer clientId) throws SQLException;

	public abstract int updateKnowledgeTpl(KmKldgTplObj newTpl) throws SQLException;

	/**
	 * countTemplates forwards here.
	 */
	public abstract int countKnowledgeTpl(Integer clientId) throws SQLException;

	/**
	 * listTemplates and getTemplates both forward here unchanged.
	 */
	public abstract List listKnowledgeTpl(int page, int pageSize, Integer clientId) throws SQLException;

	public abstract List listGlobalKnowledgeTpl(int page, int pageSize, Integer clientId) throws SQLException;


	public abstract List listKnowledgeTplByCtn(int ctnId, Integer clientId) throws SQLException;

	/**
	 * ktIds and ctnId are Strings here, while isTplBound takes ctnId and ktId as int.
	 */
	public abstract int bindCtnTpls(String ktIds, String ctnId, int userId, Integer clientId) throws SQLException;

	/**
	 * Takes ints in the order ctnId, ktId, where bindCtnTpls takes its ids as Strings.
	 */
	public abstract boolean isTplBound(int ctnId, int ktId, Integer clientId) throws SQLException;

	/* auth */
	public abstract boolean canAccessCtnByUserString(int ctnId, String userId) throws Exception;

	/**
	 * The trailing String carries the name unused.
	 */
	public abstract boolean canAccessKnowledgeByUser(int klId, int userId, String unused) throws Exception;

	/**
	 * The dept id is a String, while clientId is a boxed Integer.
	 */
	public abstract boolean canAccessKnowledgeInDept(int klId, int userId, String deptId, Integer clientId) throws Exception;

	public abstract boolean canAccessCtnByRight(int ctnId, int userId, Integer clientId) throws Exception;

	/**
	 * The first parameter is the HttpServletRequest.
	 */
	public abstract boolean canAccessCtnByRequest(HttpServletRequest request, int ctnId, int userId, Integer clientId) throws Exception;

	public abstract boolean hasRightByName(int ctnId, String userId) throws Exception;

	/**
	 * The generic form takes the key type as a String. hasUserRight, hasDeptRight, hasGroupRight
	 * and hasTitleRight fix the type by their names. Keys here are Strings, unlike the int keys of
	 * the container rights.
	 */
	public abstract boolean hasKnowledgeRight(int klId, String keyId, String keyType) throws Exception;

	public abstract boolean hasUserRight(int klId, String userId) throws Exception;

	public abstract boolean hasDeptRight(int klId, String deptId) throws Exception;

	public abstract boolean hasGroupRight(int klId, String grpId) throws Exception;

	public abstract boolean hasTitleRight(int klId, String titleId) throws Exception;

	public abstract boolean canAccessByUserRights(int klId, String userId) throws Exception;

	/**
	 * listDeptAuths, listTitleAuths and listUserAuths forward to the typed lists below.
	 */
	public abstract List listKnowledgeKeys(int klId, String keyType, Integer clientId) throws Exception;

	public abstract List listUserKeys(int klId, Integer clientId) throws Exception;

	public abstract List listDeptKeys(int klId, Integer clientId) throws Exception;

	public abstract List listGroupKeys(int klId, Integer clientId) throws Exception;

	public abstract List listTitleKeys(int klId, Integer clientId) throws Exception;

	/**
	 * addDeptAuth, addTitleAuth and addUserAuth forward to the typed adds below.
	 */
	public abstract int addKnowledgeKey(int klId, String keyId, String keyType, Integer clientId) throws Exception;

	public abstract int addUserRight(int klId, String userId, Integer clientId) throws Exception;

	public abstract int addDeptRight(int klId, String deptId, Integer clientId) throws Exception;

	public abstract int addTitleRight(int klId, String titleId, Integer clientId) throws Exception;

	public abstract int addGroupRight(int klId, String grpId, Integer clientId) throws Exception;

	/**
	 * Removal takes no clientId, unlike addKnowledgeKey.
	 */
	public abstract int removeKnowledgeKey(int klId, String keyId, String keyType) throws Exception;

	public abstract int removeUserRight(int klId, String userId) throws Exception;

	public abstract int removeDeptRight(int klId, String deptId) throws Exception;

	public abstract int removeTitleRight(int klId, String titleId) throws Exception;

	public abstract int removeGroupRight(int klId, String grpId) throws Exception;

	/**
	 * keyIds is a raw List, with element types unchecked.
	 */
	public abstract int replaceKnowledgeKeys(int klId, List keyIds, String keyType, Integer clientId) throws Exception;

	/**
	 * encrypt, cipherText and encryptText all forward here with the same int cipherType.
	 */
	public abstract String encryptTitle(String text, int cipherType);

	/**
	 * decodeTitle calls this only when its Integer cipherType is non-null.
	 */
	public abstract String decryptTitle(String text, int cipherType);

	public abstract boolean isKnowledgeApproved(int klId);

	/**
	 * Takes ctnId then bit, while hasAsistantFlag below takes bit then ctnId. Both are int, so a
	 * swap compiles. The status defaults follow this order, and the notice defaults reorder for
	 * hasAsistantFlag.
	 */
	public abstract boolean hasStatusFlag(int ctnId, int bit);

	public abstract boolean hasAsistantFlag(int bit, int ctnId);

	/**
	 * canModifyKnowledge takes a boxed Integer userId, and canEditKnowledge an int.
	 */
	public abstract boolean canModifyKnowledge(int klId, Integer userId, Integer clientId) throws Exception;

	public abstract boolean canEditKnowledge(int klId, int userId, Integer clientId) throws Exception;

	/**
	 * isManagedFolder forwards here; declares no checked exception.
	 */
	public abstract boolean hasManagers(int ctnId);

	/* logauth */
	public abstract List listPendingLogAuths(Integer clientId) throws SQLException;

	public abstract Object findPendingLogAuth(Integer laId, Integer clientId) throws SQLException;

	/**
	 * Takes a typed LogAuthObj along with an int user and a boxed client id.
	 */
	public abstract int saveLogAuth(LogAuthObj item, int userId, Integer clientId) throws SQLException;

	public abstract int requestCtnAuth(int ctnId, int userId, Integer clientId) throws SQLException;

	/**
	 * addManagerRequest forwards here, passing its userId as managerId and requestBy as the
	 * requester.
	 */
	public abstract int requestCtnAuthByCtn(int ctnId, int managerId, int requestBy, Integer clientId) throws SQLException;

	/**
	 * The five-argument addRight default forwards here. The three-argument addRight is a separate
	 * abstract method.
	 */
	public abstract int requestRightAuth(int ctnId, int keyId, String keyType, int requestBy, Integer clientId) throws SQLException;

	/**
	 * approveFolderAuth and cancelFolderAuth forward to this and rejectLogAuth. Both take boxed
	 * ids and declare plain Exception.
	 */
	public abstract int approveLogAuth(Integer laId, Integer clientId, Integer userId) throws Exception;

	public abstract int rejectLogAuth(Integer laId, Integer clientId, Integer userId) throws Exception;

	/**
	 * Takes a row count and declares no checked exception.
	 */
	public abstract List listLatestKnowledge(String userId, Integer clientId, int rowCount, int status);

	public abstract int countCtnsByUser(String userId, Integer clientId);

	/**
	 * Takes only the request and a user id, with no client id.
	 */
	public abstract List listCachedAccessibleCtns(HttpServletRequest request, String userId);

	public abstract int countKnowledgeForCtnList(List ctnIds, String searchKey, Integer clientId, int status);

	public abstract List listKnowledgeForCtnList(List ctnIds, String searchKey, Integer clientId, int status, int orderIdx, int page, int pageSize);

	/**
	 * From here through addDefaultCtn, none of the setup methods declares a checked exception.
	 */
	public abstract int addDeptCtnsForUser(Integer clientId, Integer deptId, int userId);

	public abstract int addCtnsForUser(Integer clientId, Integer unused, int userId);

	public abstract int addCtnsToNodes(Integer clientId, Integer nodeId, int parentId, int kind);

	/**
	 * Has the same signature as addCtnsToNodes.
	 */
	public abstract int addCtnsToNodesRecursive(Integer clientId, Integer nodeId, int parentId, int kind);

	public abstract int addDeptCtn(Integer clientId, int kind, Integer nodeId, int userId, int parentId, int status);

	public abstract int initDeptCtnTemplate(Integer clientId, int deptId, int userId, int managerId);

	/**
	 * autoCreateFolders calls this with an empty description, ctnType 0 and status 0, and treats a
	 * result above 0 as the new container id.
	 */
	public abstract int addDefaultCtn(Integer clientId, int userId, String name, String description, int ctnType, int status);

	/**
	 * getDeptRights, getGroupRights and getUserRights forward to these three lists.
	 */
	public abstract List listDeptRights(int ctnId) throws SQLException;

	public abstract List listGroupRights(int ctnId) throws SQLException;

	public abstract List listUserRights(int ctnId) throws SQLException;

	/**
	 * This three-argument form takes a key id and type. The two-int hasRight default instead reads
	 * a status bit through hasStatusFlag.
	 */
	public abstract boolean hasRight(int ctnId, int keyId, String keyType) throws SQLException;

	public abstract int addRight(int ctnId, int keyId, String keyType) throws SQLException;

	/**
	 * The two-int addDeptRight, addGroupRight and addUserRight defaults forward to these grants.
	 */
	public abstract int grantDeptRight(int ctnId, int deptId) throws SQLException;

	public abstract int grantGroupRight(int ctnId, int grpId) throws SQLException;

	public abstract int grantUserRight(int ctnId, int userId) throws SQLException;

	public abstract int clearRights(int ctnId) throws SQLException;

	/**
	 * The two-int removeDeptRight, removeGroupRight and removeUserRight defaults forward to the
	 * revoke methods below.
	 */
	public abstract int removeRight(int ctnId, int keyId, String keyType) throws SQLException;

	public abstract int revokeDeptRight(int ctnId, int deptId) throws SQLException;

	public abstract int revokeGroupRight(int ctnId, int grpId) throws SQLException;

	public abstract int revokeUserRight(int ctnId, int userId) throws SQLException;

	/**
	 * ctnId and the int flag follow the request here, but in checkCtnAccess ctnId and right come
	 * before the request and response.
	 */
	public abstract boolean canAccessCtn(HttpServletRequest request, int ctnId, int unused) throws Exception;

	/**
	 * checkAccess(int, int, request, response) forwards here; this is the only access check here
	 * that also receives the response.
	 */
	public abstract boolean checkCtnAccess(int ctnId, int right, HttpServletRequest request, HttpServletResponse response) throws Exception;

	public abstract boolean isSharedWithOthers(int ctnId, HttpServletRequest request) throws Exception;

	/**
	 * The result is a boxed Integer. resolveUserId returns it as is, but getPrivateOwnerId unboxes
	 * it, so a null result throws NullPointerException there.
	 */
	public abstract Integer getEffectiveUserId(int ctnId, HttpServletRequest request) throws Exception;

	/* stats */
	public abstract int countCtnsOfClient(Integer clientId) throws SQLException;

	/**
	 * getKldgCount forwards here with the client id.
	 */
	public abstract int countKnowledgeOfClient(Integer clientId) throws SQLException;

	/**
	 * The usage comes back as an int.
	 */
	public abstract int calcKnowledgeDiskUsage(Integer clientId) throws SQLException;

	public abstract int countUserCtns(Integer userId) throws SQLException;

	/**
	 * countUserItems forwards here.
	 */
	public abstract int countUserKnowledge(Integer userId) throws SQLException;

	public abstract int calcPrivateKnowledgeSize(Integer userId) throws SQLException;

	/* ========================================================= the forms the pages call */

	default Object getCtn(int ctnId) throws SQLException { return getCtnObj(ctnId); }

	/**
	 * getCtnName, getContainerName and getNodeName each make one call to getCachedCtnName.
	 */
	default String getCtnName(int ctnId) throws SQLException { return getCachedCtnName(ctnId); }

	default String getContainerName(int ctnId) throws SQLException { return getCachedCtnName(ctnId); }

	default String getNodeName(int ctnId) throws SQLException { return getCachedCtnName(ctnId); }

	/** The parent container's id; 0 at the root or for an unknown container. */
	default int getParentCtnId(int ctnId) throws SQLException {
		// Uses one getCtnObj lookup; a missing container and a null parent both give 0.
		KmCtnObj ctn = getCtnObj(ctnId);
		return ctn == null || ctn.getParentId() == null ? 0 : ctn.getParentId().intValue();
	}

	/**
	 * The same call as getParentCtnId.
	 */
	default int getParentId(int ctnId) throws SQLException { return getParentCtnId(ctnId); }

	/** The container's names from the root down, joined by " > ". */
	default String getContainerPath(int ctnId) throws SQLException {
		// Starts from the container's own name and prepends each ancestor's name. Each level costs
		// a name lookup plus a getCtnObj lookup through getParentCtnId.
		String path = getCachedCtnName(ctnId);
		// The loop ends when getParentCtnId returns 0. Example: container 9 named Leaves has
		// parent 4 named Trees, and 4 has no parent, so the result is "Trees > Leaves".
		for (int id = getParentCtnId(ctnId); id != 0; id = getParentCtnId(id)) {
			path = getCachedCtnName(id) + " > " + path;
		}
		return path;
	}

	/**
	 * The Integer ctnId is unboxed first, so null throws NullPointerException; a missing container
	 * or a null status gives 0.
	 */
	default int getContainerStatus(Integer ctnId) throws SQLException {
		KmCtnObj ctn = getCtnObj(ctnId.intValue());
		return ctn == null || ctn.getStatus() == null ? 0 : ctn.getStatus().intValue();
	}

	/**
	 * Passes both arguments to listChildCtns unchanged.
	 */
	default List getContainers(int ctnId, Integer clientId) throws SQLException { return listChildCtns(ctnId, clientId); }

	/**
	 * Unboxes ctnId, so null throws NullPointerException.
	 */
	default String getOwnerId(Integer ctnId) throws SQLException { return getActiveUserId(ctnId.intValue()); }

	/**
	 * Keeps pageNegativeCtns' order of size before page.
	 */
	default List getTrashList(int pageSize, int page, Integer clientId) throws SQLException { return pageNegativeCtns(pageSize, page, clientId.intValue()); }

	/**
	 * Counts by a container id, while the list above pages by client.
	 */
	default int getTrashCount(int ctnId) throws SQLException { return countNegativeCtns(ctnId); }

	/** The standard folders that ctn_auto.jsp offers, numbered from 1 in its list. */
	String[] AUTO_FOLDERS = { "战略规划管理", "规范化管理", "人力资源管理", "市场营销", "资本运营管理", "日常运营管理", "管理控制系统" };

	/** Makes the standard folder of the given number as a root container, with the auto user as its manager. */
	default int autoCreateFolders(Integer clientId, int folderNo, int userId, int autoUserId) {
		// Only folder numbers 1 to AUTO_FOLDERS.length (7) are accepted; any other number returns
		// 0 without creating anything. Folder 3 maps to index 2.
		if (folderNo < 1 || folderNo > AUTO_FOLDERS.length) return 0;
		// The new container gets an empty description, type 0 and status 0.
		int id = addDefaultCtn(clientId, userId, AUTO_FOLDERS[folderNo - 1], "", 0, 0);
		try {
			// The manager is added only when a container was made (id > 0) and an auto user is
			// given. If addManager throws, 0 is returned and the container created above is left
			// in place.
			if (id > 0 && autoUserId > 0) addManager(id, autoUserId);
		} catch (SQLException e) {
			return 0;
		}
		return id;
	}

	/* container flags: status bits 1 audit, 3 encrypt, 7 restricted certification, 8 audit of rights; assistant bits 1-8 notices */
	default boolean hasRight(int ctnId, int bit) { return hasStatusFlag(ctnId, bit); }

	/**
	 * checkAuditedFlag, checkCtnFlag and hasOption, like hasRight(int, int), pass any bit straight
	 * to hasStatusFlag.
	 */
	default boolean checkAuditedFlag(int ctnId, int bit) { return hasStatusFlag(ctnId, bit); }

	default boolean checkCtnFlag(int ctnId, int bit) { return hasStatusFlag(ctnId, bit); }

	default boolean hasOption(int ctnId, int bit) { return hasStatusFlag(ctnId, bit); }

	/**
	 * Fixed at status bit 1. isApprovalExempt returns its negation, and isAuditCtn returns it
	 * unchanged.
	 */
	default boolean isAuditEnabled(int ctnId) { return hasStatusFlag(ctnId, 1); }

	/**
	 * Fixed at status bit 7.
	 */
	default boolean isForceAudit(int ctnId) { return hasStatusFlag(ctnId, 7); }

	/**
	 * isNotifyEnabled and isOperLogEnabled are the same call; both reorder to hasAsistantFlag's
	 * bit-first arguments.
	 */
	default boolean isNotifyEnabled(int ctnId, int bit) { return hasAsistantFlag(bit, ctnId); }

	default boolean isOperLogEnabled(int ctnId, int bit) { return hasAsistantFlag(bit, ctnId); }

	default boolean isManagedFolder(int ctnId) { return hasManagers(ctnId); }

	/* managers */
	public abstract List listManagers(int ctnId) throws SQLException;

	/**
	 * Returns the id as a String, while isCtnManager takes an int user id.
	 */
	public abstract String getMainManagerId(int ctnId) throws SQLException;

	/**
	 * isFolderManager, isAuditor and isKldgOwner all forward here, so the three page checks give
	 * the same answer for the same container and user.
	 */
	public abstract boolean isCtnManager(int ctnId, int userId) throws SQLException;

	/**
	 * autoCreateFolders calls this for the auto user right after making a folder.
	 */
	public abstract int addManager(int ctnId, int userId) throws SQLException;

	public abstract int removeManager(int ctnId, int userId) throws SQLException;

	public abstract int setMainManager(int ctnId, int userId) throws SQLException;

	default int addManagerRequest(int ctnId, int userId, int requestBy, Integer clientId) throws SQLException { return requestCtnAuthByCtn(ctnId, userId, requestBy, clientId); }

	/**
	 * Unboxes userId, so null throws NullPointerException.
	 */
	default boolean isFolderManager(int ctnId, Integer userId) throws SQLException { return isCtnManager(ctnId, userId.intValue()); }

	default boolean isAuditor(int ctnId, int userId) throws SQLException { return isCtnManager(ctnId, userId); }

	/* container rights by department, group and user; with audit of rights they wait as requests */
	default int addRight(int ctnId, int keyId, String keyType, int userId, Integer clientId) throws SQLException { return requestRightAuth(ctnId, keyId, keyType, userId, clientId); }

	/**
	 * An overload of the abstract addDeptRight(int, String, Integer) used for knowledge keys. With
	 * two ints, it reaches the container grant grantDeptRight instead; the argument types alone
	 * choose the target.
	 */
	default int addDeptRight(int ctnId, int deptId) throws SQLException { return grantDeptRight(ctnId, deptId); }

	default int addGroupRight(int ctnId, int grpId) throws SQLException { return grantGroupRight(ctnId, grpId); }

	/**
	 * Parses grpId with Integer.parseInt: "12" grants group 12, while null, blank or non-numeric
	 * text throws NumberFormatException before any grant.
	 */
	default int addGroupRight(int ctnId, String grpId) throws SQLException { return grantGroupRight(ctnId, Integer.parseInt(grpId)); }

	default int addUserRight(int ctnId, int userId) throws SQLException { return grantUserRight(ctnId, userId); }

	/**
	 * Like the add overloads, the two-int removes reach the container revoke methods, not the
	 * knowledge-key removes of the same name.
	 */
	default int removeDeptRight(int ctnId, int deptId) throws SQLException { return revokeDeptRight(ctnId, deptId); }

	default int removeGroupRight(int ctnId, int grpId) throws SQLException { return revokeGroupRight(ctnId, grpId); }

	default int removeUserRight(int ctnId, int userId) throws SQLException { return revokeUserRight(ctnId, userId); }

	default int removeUserMapping(int ctnId, int userId) throws SQLException { return removeCtnUser(ctnId, userId); }

	default List getDeptRights(int ctnId) throws SQLException { return listDeptRights(ctnId); }

	default List getGroupRights(int ctnId) throws SQLException { return listGroupRights(ctnId); }

	default List getUserRights(int ctnId) throws SQLException { return listUserRights(ctnId); }

	/**
	 * Returns the int-id list rather than the one from listCtnUserIds.
	 */
	default List getCtnUsers(int ctnId) throws SQLException { return listCtnUserIntIds(ctnId); }

	default List listPendingAuth(Integer clientId) throws SQLException { return listPendingLogAuths(clientId); }

	default int approveFolderAuth(Integer authId, Integer clientId, Integer userId) throws Exception { return approveLogAuth(authId, clientId, userId); }

	default int cancelFolderAuth(Integer authId, Integer clientId, Integer userId) throws Exception { return rejectLogAuth(authId, clientId, userId); }

	/**
	 * canAccess, canAccessFolder, checkAccess(request, ...), canAccessCtn(request, int, int,
	 * Integer), canAccessContainer and canAccessKldg all reach canAccessCtnByRequest. The forms
	 * with an Integer userId unbox it and throw NullPointerException on null.
	 */
	default boolean canAccess(HttpServletRequest request, int ctnId, int userId, Integer clientId) throws Exception { return canAccessCtnByRequest(request, ctnId, userId, clientId); }

	default boolean canAccessFolder(HttpServletRequest request, int ctnId, Integer userId, Integer clientId) throws Exception { return canAccessCtnByRequest(request, ctnId, userId.intValue(), clientId); }

	/**
	 * Shares its name with the request-first checkAccess further down, but this form goes to
	 * checkCtnAccess.
	 */
	default boolean checkAccess(int ctnId, int right, HttpServletRequest request, HttpServletResponse response) throws Exception { return checkCtnAccess(ctnId, right, request, response); }

	default Integer resolveUserId(int ctnId, HttpServletRequest request) throws Exception { return getEffectiveUserId(ctnId, request); }

	/* knowledge items */
	default Object getKldg(int klId) throws SQLException { return getKnowledge(klId); }

	/**
	 * Counts across the whole client through countKnowledgeOfClient.
	 */
	default int getKldgCount(Integer clientId) throws SQLException { return countKnowledgeOfClient(clientId); }

	default String encrypt(String text, int cipherType) { return encryptTitle(text, cipherType); }

	default String cipherText(String text, int cipherType) { return encryptTitle(text, cipherType); }

	/**
	 * A null cipherType returns the text unchanged without calling decryptTitle; otherwise the
	 * type is unboxed and passed on. decodeText and decodeContent go through here.
	 */
	default String decodeTitle(String text, Integer cipherType) { return cipherType == null ? text : decryptTitle(text, cipherType.intValue()); }

	/**
	 * The KmKldgObj parameter narrows the Object that updateKnowledgeContent accepts.
	 */
	default void updateKldg(KmKldgObj kldg, String title, int ctnId, Integer userId, int autoAudit) throws SQLException { updateKnowledgeContent(kldg, title, ctnId, userId, autoAudit); }

	default void upgradeKldg(KmKldgObj kldg, String title, int ctnId, Integer userId, int autoAudit) throws SQLException { updateKnowledgeVersion(kldg, title, ctnId, userId, autoAudit); }

	default int saveAttachments(int klId, Map files, Integer userId, Integer clientId) throws SQLException { return saveUploadedAttachments(klId, files, userId, clientId); }

	default int addDeptAuth(int klId, String deptId, Integer clientId) throws Exception { return addDeptRight(klId, deptId, clientId); }

	default int addTitleAuth(int klId, String titleId, Integer clientId) throws Exception { return addTitleRight(klId, titleId, clientId); }

	default int addUserAuth(int klId, String userId, Integer clientId) throws Exception { return addUserRight(klId, userId, clientId); }

	default int resetAuth(int klId, List keys, String keyType, Integer clientId) throws Exception { return replaceKnowledgeKeys(klId, keys, keyType, clientId); }

	default List listDeptAuths(int klId, Integer clientId) throws Exception { return listDeptKeys(klId, clientId); }

	default List listTitleAuths(int klId, Integer clientId) throws Exception { return listTitleKeys(klId, clientId); }

	default List listUserAuths(int klId, Integer clientId) throws Exception { return listUserKeys(klId, clientId); }

	default void linkKldg(int klId, Integer thread, int ctnId) throws SQLException { setKnowledgeThread(klId, thread, ctnId); }

	/** Sets a container's type (the value getCtnType reads); VhostUtil.copyCtnTreeWithRelations calls it. */
	default int assignType(int ctnId, int type) throws SQLException { KmCtnObj c = getCtnObj(ctnId); c.setCtnType(new Integer(type)); return updateCtn(c); }

	default void removeKldg(int klId) throws SQLException { softDeleteKnowledge(klId); }

	/**
	 * deleteKldg(int, boolean) goes to markKnowledgeRemoved, while deleteKldg(int, int, int)
	 * further down removes private knowledge.
	 */
	default void deleteKldg(int klId, boolean removed) throws SQLException { markKnowledgeRemoved(klId, removed); }

	default void finishKldg(int klId) throws SQLException { markFinished(klId); }

	default void approveKldg(int klId, int userId) throws SQLException { approveKnowledge(klId, userId); }

	default void setKldgStatus(int klId, int status) throws SQLException { setKnowledgeStatus(klId, status); }

	/**
	 * Passes every argument to publishKnowledge in the same order, so its two int-id and two
	 * boolean swap risks carry over.
	 */
	default void copyKldg(int klId, int folderType, int userId, int dstCtnId, Integer clientId, boolean withAttachments, boolean approved) throws SQLException { publishKnowledge(klId, folderType, userId, dstCtnId, clientId, withAttachments, approved); }

	/**
	 * Declares no checked exception, like notifyAuditResult.
	 */
	default void addCheckLog(int klId, boolean approved, HttpServletRequest request) { notifyAuditResult(klId, approved, request); }

	/** The creator of a knowledge item may edit it. */
	default boolean canEditKldg(int klId, String userId) throws SQLException {
		// Compares the creator's text form with userId: creator 42 with "42" gives true, and with
		// "042" or " 42" gives false. A missing item, a null creator or a null userId gives false.
		KmKldgObj kl = (KmKldgObj) getKnowledge(klId);
		return kl != null && kl.getCreatedby() != null && kl.getCreatedby().toString().equals(userId);
	}

	/** Whether the user wrote or last changed the item (the operator may not also audit it). */
	default boolean isKldgOperator(int ctnId, int klId, Integer userId) throws SQLException {
		// ctnId plays no part in the result; the user matches as creator or as last updater.
		// userId is dereferenced once the item exists, so a null userId then throws
		// NullPointerException.
		KmKldgObj kl = (KmKldgObj) getKnowledge(klId);
		return kl != null && (userId.equals(kl.getCreatedby()) || userId.equals(kl.getUpdatedby()));
	}

	/**
	 * Passes everything by position to searchKnowledgeByCtnsSorted, taking an ArrayList where that
	 * method takes a List.
	 */
	default List listKnowledge(ArrayList ctnIds, int userLevel, int clientId, String searchKey, String searchTerm, String sortKey, String sortMethod, int status, String levelThread, int page, int pageSize) throws SQLException {
		return searchKnowledgeByCtnsSorted(ctnIds, userLevel, clientId, searchKey, searchTerm, sortKey, sortMethod, status, levelThread, page, pageSize);
	}

	/** The item whose key rights are edited, when it belongs to the client. */
	default Object loadAuthScope(int klId, int clientId) throws SQLException {
		// Returns the item only when its clientId equals the given one, and null otherwise. For
		// example, an item of client 5 requested with 6 gives null, which checkAuthScope then
		// rejects.
		KmKldgObj kl = (KmKldgObj) getKnowledge(klId);
		return kl != null && kl.getClientId() != null && kl.getClientId().intValue() == clientId ? kl : null;
	}

	/** Only the writer of the item sets who may read it. */
	default void checkAuthScope(Object kldg, int userId) throws Exception {
		// Throws a plain Exception when the object is null, has no creator, or was created by
		// another user. A non-null argument that is not a KmKldgObj throws ClassCastException
		// instead.
		if (kldg == null || ((KmKldgObj) kldg).getCreatedby() == null || ((KmKldgObj) kldg).getCreatedby().intValue() != userId) {
			throw new Exception("no right to set the readers of this knowledge");
		}
	}

	/* templates */
	default List listTemplates(int page, int pageSize, Integer clientId) throws SQLException { return listKnowledgeTpl(page, pageSize, clientId); }

	/**
	 * Identical to listTemplates.
	 */
	default List getTemplates(int page, int pageSize, Integer clientId) throws SQLException { return listKnowledgeTpl(page, pageSize, clientId); }

	default int countTemplates(Integer clientId) throws SQLException { return countKnowledgeTpl(clientId); }

	/* private knowledge */
	default int countUserItems(Integer userId) throws SQLException { return countUserKnowledge(userId); }

	/**
	 * Unboxes userId, so null throws NullPointerException.
	 */
	default Object findItem(int ctnId, Integer userId, int klId) throws Exception { return findPrivateKnowledge(ctnId, userId.intValue(), klId); }

	/**
	 * Reorders nothing: the arguments go to removePrivateKnowledge as userId, ctnId, klId.
	 */
	default void deleteKldg(int userId, int ctnId, int klId) throws SQLException { removePrivateKnowledge(userId, ctnId, klId); }

	/**
	 * Passes userId, ctnId, klId unchanged to movePrivateKnowledge.
	 */
	default void moveKldg(int userId, int ctnId, int klId) throws SQLException { movePrivateKnowledge(userId, ctnId, klId); }

	/* cabinets the trees show */
	default List listCtnsByType(Integer clientId) throws SQLException { return listCtnByClient(clientId); }

	/**
	 * listCtnsByType and listCabinetsByClient are the same call; only the client id reaches
	 * listCtnByClient.
	 */
	default List listCabinetsByClient(Integer clientId) throws SQLException { return listCtnByClient(clientId); }

	/**
	 * listCtns and listCabinets are identical forwards to the request-cached listing.
	 */
	default List listCtns(HttpServletRequest request, Integer typeId, String userId) throws SQLException { return listAccessibleCtnsCached(request, typeId, userId); }

	default List listCabinets(HttpServletRequest request, Integer typeId, String userId) throws SQLException { return listAccessibleCtnsCached(request, typeId, userId); }

	default List listPrivateCtns(String userId) throws SQLException { return listUserPrivateCtnsByString(userId); }

	default List listPrivateCabinets(String userId) throws SQLException { return listUserPrivateCtnsByString(userId); }

	default List listPrivateNodes(String userId) throws SQLException { return listUserPrivateCtnsByString(userId); }

	default List listContainersByType(String userId, int typeId) throws SQLException { return listPrivateCtnsByType(userId, typeId); }

	/* the forms the mail, mypage and client setup code call */
	default boolean checkAccess(HttpServletRequest request, int ctnId, int userId, Integer clientId) throws Exception { return canAccessCtnByRequest(request, ctnId, userId, clientId); }

	default boolean canAccessCtn(HttpServletRequest request, int ctnId, int userId, Integer clientId) throws Exception { return canAccessCtnByRequest(request, ctnId, userId, clientId); }

	default boolean canAccessContainer(HttpServletRequest request, int ctnId, Integer userId, Integer clientId) throws Exception { return canAccessCtnByRequest(request, ctnId, userId.intValue(), clientId); }

	default boolean canAccessKldg(HttpServletRequest request, int ctnId, int userId, Integer clientId) throws Exception { return canAccessCtnByRequest(request, ctnId, userId, clientId); }

	/**
	 * request.getSession() creates a session when the request has none, and the right is passed
	 * into canViewPrivateCtn's unused slot.
	 */
	default boolean canAccessPrivateContainer(HttpServletRequest request, int pctnId, int right) throws SQLException { return canViewPrivateCtn(pctnId, right, request.getSession()); }

	/**
	 * The int userId becomes its decimal text, so 42 is checked as "42".
	 */
	default boolean isUserRightCtn(int ctnId, int userId) throws Exception { return canAccessCtnByUserString(ctnId, "" + userId); }

	/**
	 * Answers through isCtnManager, like isFolderManager and isAuditor.
	 */
	default boolean isKldgOwner(int ctnId, int userId) throws SQLException { return isCtnManager(ctnId, userId); }

	/**
	 * Fixed at assistant bit 6.
	 */
	default boolean isKldgLocked(int ctnId) { return hasAsistantFlag(6, ctnId); }

	default boolean isApprovalExempt(int ctnId) { return !isAuditEnabled(ctnId); }

	default boolean isAuditCtn(int ctnId) { return isAuditEnabled(ctnId); }

	/**
	 * Passes any bit to hasStatusFlag, like hasOption.
	 */
	default boolean hasCipher(int ctnId, int bit) { return hasStatusFlag(ctnId, bit); }

	default int getKldgLevel(int ctnId) throws SQLException { return getCtnLevel(ctnId); }

	default String getKldgName(int ctnId) throws SQLException { return getCachedCtnName(ctnId); }

	default String getPrivateKldgName(int pctnId) throws SQLException { return getPrivateCtnCacheName(pctnId); }

	/**
	 * Returns the private container's cached name, the same as getPrivateKldgName.
	 */
	default String getAttachTypeById(int pctnId) throws SQLException { return getPrivateCtnCacheName(pctnId); }

	default String encryptText(String text, int cipherType) { return encryptTitle(text, cipherType); }

	default String decodeText(String text, Integer cipherType) { return decodeTitle(text, cipherType); }

	default String decodeContent(String text, Integer cipherType) { return decodeTitle(text, cipherType); }

	/**
	 * Identical to getPrivateCtn(Integer, Integer). Both unbox, so a null id throws
	 * NullPointerException.
	 */
	default Object getPrivateContainer(Integer pctnId, Integer userId) throws SQLException { return findPrivateCtn(pctnId.intValue(), userId.intValue()); }

	/**
	 * The int overload returns the typed KmCtnPrivateObj through getPrivateCtn.
	 */
	default KmCtnPrivateObj getPrivateContainer(int pctnId) throws SQLException { return getPrivateCtn(pctnId); }

	default Object getPrivateCtn(Integer pctnId, Integer userId) throws SQLException { return findPrivateCtn(pctnId.intValue(), userId.intValue()); }

	default Object getPrivateKnowledge(int pctnId, int userId, int klId) throws Exception { return findPrivateKnowledge(pctnId, userId, klId); }

	/**
	 * Unboxes the Integer from getEffectiveUserId, so a null result throws NullPointerException.
	 */
	default int getPrivateOwnerId(int pctnId, HttpServletRequest request) throws Exception { return getEffectiveUserId(pctnId, request).intValue(); }

	/**
	 * Takes the container id first and swaps it behind userId when forwarding; listPrivateKldg
	 * below does the same.
	 */
	default int countPrivateKldg(int pctnId, int userId, String searchKey, String searchTerm) throws SQLException { return countPrivateKnowledge(userId, pctnId, searchKey, searchTerm); }

	default List listPrivateKldg(int pctnId, int userId, String searchKey, String searchTerm, int page, int pageSize) throws SQLException { return listPrivateKnowledge(userId, pctnId, searchKey, searchTerm, page, pageSize); }

	default void removeAll(int userId, int pctnId) throws SQLException { clearPrivateKnowledge(userId, pctnId); }

	/**
	 * createMailDir and loadMailFolderIds are the same call, with clientId moved ahead of userId.
	 */
	default String createMailDir(Integer userId, Integer clientId) throws SQLException { return createDefaultPrivateFolders(clientId, userId); }

	default String loadMailFolderIds(Integer userId, Integer clientId) throws SQLException { return createDefaultPrivateFolders(clientId, userId); }

	default List getAttachments(int klId, Integer clientId) throws SQLException { return listAttachments(klId, clientId); }

	default List listKnowledgeAttachments(int klId, Integer clientId) throws SQLException { return listAttachments(klId, clientId); }

	default int saveKldgAttachments(int klId, Map files, Integer userId, Integer clientId) throws SQLException { return saveUploadedAttachments(klId, files, userId, clientId); }

	/**
	 * Saves the given files exactly as saveKldgAttachments does; no other step happens here.
	 */
	default int moveAttachments(int klId, Map files, Integer userId, Integer clientId) throws SQLException { return saveUploadedAttachments(klId, files, userId, clientId); }

	/**
	 * Passes klId into listApprovedVersions' originId parameter.
	 */
	default List getVersions(int klId, boolean approvedOnly) throws SQLException { return listApprovedVersions(klId, approvedOnly); }

	default List getRelatedKnowledge(int klId, boolean activeOnly) throws SQLException { return listKnowledgeByThread(klId, activeOnly); }

	default void increaseReadCount(int klId) throws SQLException { incrementReadCount(klId); }

	/**
	 * Forwards to addCtnUser.
	 */
	default int bindCtn(int ctnId, int userId) throws SQLException { return addCtnUser(ctnId, userId); }
}

package com.taltelin.modules.group;

import com.taltelin.common.db.PageInfo;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.system.model.LogLoginObj;
import com.taltelin.system.model.UserConfigObj;
import com.taltelin.system.model.UserInfoObj;

import java.sql.SQLException;
import java.util.List;

/**
 * Data access contract for users, roles, departments, permissions, mail settings, login logs and
 * sys logs. Lists and lookups use raw List and Object, so callers must cast the results and the
 * compiler does not check element types.
 */
public interface SystemDao {

	public abstract int updateUserStatus(Integer id,int type)throws SQLException;

	public abstract int countActiveUsers(Integer cid)throws SQLException;

	public abstract int countUserRoles(Integer uid)throws SQLException;

	public abstract boolean isUserLocked(Integer uid)throws SQLException;

	public abstract String getUserName(Integer uid)throws SQLException;

	/**
	 * Returns Object, so the caller casts to the expected model type.
	 */
	public abstract Object findUserByName(String username)throws SQLException;

	public abstract Object getUserById(Integer uid)throws SQLException;

	public abstract void saveUserConfig(String ay,String wp,Integer sid,Integer status)throws SQLException;

	public abstract void updateDept(String ay,String wp,String popServer,Integer sid,Integer status)throws SQLException;

	public abstract void removeUserConfig(String subject,Integer atype)throws SQLException;

	public abstract int batchDeleteUsers(List ids)throws Exception;

	public abstract List listUsersByRole(String mid,Integer cid)throws SQLException;

	/**
	 * Methods like this one declare no checked exception. Their implementations must handle
	 * SQLException themselves or rethrow it as an unchecked exception.
	 */
	public abstract int countRecords(Object objectProperties);

	public abstract int deleteRecord(Object objectProperties);

	public abstract int updateRecord(Object objectProperties,boolean update,Integer pid);

	public abstract UserConfigObj getUserConfig(int iid,Integer pid)throws SQLException;

	public abstract int updateUserPassword(Integer uid,String password)throws Exception;

	public abstract int updateUserLevel(Integer uid,int level)throws Exception;

	public abstract int updateUserEmail(Integer id, String email) throws Exception;

	public abstract int updateUserField(Integer pid,Integer id,String fieldName)throws Exception;

	public abstract int updateUserFlag(Integer pid,Integer id,int flag)throws Exception;

	public abstract int updateRoleFlag(Integer pid, Integer id, int flag)throws Exception;
	
	public abstract int updateDeptFlag(Integer pid, Integer id, int duId,int flag)throws Exception;

	public abstract int insertPermission(Integer pid,Integer rid,int menuId,int i,int j,int k,int l)throws Exception;

	public abstract int insertPermissionFull(Integer pid,Integer rid,int menuId,int i,int j,int k,int l,int type)throws Exception;

	public abstract int updateMenuFlag(Integer pid, Integer rid, int s)throws Exception;

	public abstract int updateStatusFlag(Integer pid,Integer id,int s)throws Exception;

	public abstract int updateTwoStrings(Integer pid,Integer id,String userName,String userLevel)throws Exception;

	public abstract int updateNamedField(Integer pid,Integer id,String fieldName)throws Exception;

	public abstract int updateLinkedId(Integer sid,Integer field,Integer sid2)throws Exception;

	public abstract int updateTripleLink(Integer cid,Integer field,Integer sid2)throws Exception;

	public abstract Object getLinkedObject(Integer cid,Integer sid2)throws SQLException;

	public abstract List listByOwner(Integer mid)throws SQLException;

	public abstract int addUser(UserInfoObj uI) throws Exception;

	public abstract int modifyUser(UserInfoObj uI) throws Exception;

	public abstract int addMailEnv(MailEnvObj mE) throws Exception;

	public abstract int modifyMailEnv(MailEnvObj mE) throws Exception;

	public abstract Object findByKey(String name,Integer costCenter)throws SQLException;

	public abstract Object findByCode(String name,Integer costCenter)throws SQLException;

	public abstract Object findByName(String name,Integer costCenter)throws SQLException;

	/**
	 * Unlike findByKey, the exists and count variants declare no checked exception, so database
	 * errors cannot reach callers as SQLException.
	 */
	public abstract boolean existsByKey(String name,Integer cid);

	public abstract boolean existsByCode(String name,Integer cid);

	public abstract boolean checkAllExist(List nM,Integer cId)throws Exception;

	public abstract int deleteList(List nM,Integer sid)throws Exception;

	public abstract int updateList(List nM,Integer sid)throws Exception;

	public abstract int insertList(List nM,Integer sid)throws Exception;

	public abstract int countByKey(String key, Integer cid);

	public abstract int countByCode(String code, Integer cid);

	public abstract int countByName(String name, Integer sid);

	public abstract int countByOwner(Integer oId);

	public abstract int updateStringField(Integer attrValue, String attrKey);

	public abstract int deleteByOwner(Integer oId);

	public abstract List listByOwnerAlt(Integer oId);

	public abstract List listByUser(Integer uId);

	public abstract boolean hasRelation(Integer cid,Integer sid);

	public abstract List listRecordsByKeyword(int isOnlyCid,int pageNo,String pType,Integer key);

	public abstract List listRecordsPaged(int pageNo,int attr,String key,Integer rid);

	public abstract List listRecordsFiltered(int no,int status,String key,Integer pid);

	public abstract List listRecordsSorted(int isOnlyCid,int pageNo,Integer sid,String s);

	public abstract List listRecordsByOwner(int i,int j,Integer id);

	public abstract int countRecordsByOwner(Integer linkId);

	public abstract List listRecords(int j,int k,Integer id);

	public abstract List listRecordsWithDetail(int j,int k,Integer id);

	public abstract boolean isRecordOwned(Integer owId,int id);

	public abstract List listRecordsForUser( Integer csId);

	public abstract List listRecordsFlagged(Integer cid,boolean userMode);

	public abstract List listAllRecords(Integer cid);

	public abstract List listRecordsOfType(Integer costCenter);

	public abstract int countRecordsOfType(Integer costCenter);

	public abstract int deleteRecords(Integer cid);

	public abstract int deleteRecordPair(Integer oId, Integer id);

	public abstract int countRecordsByName(String name,Integer client_id,Integer dept_id);

	public abstract List listRecordsByNameRange(int bgnum,int endnum,String name,Integer client_id,Integer dept_id);

	public abstract int countRecordsFiltered(String name,Integer client_id, Integer parentid);

	public abstract List listRecordsRange(int bgnum,int endnum,String name, Integer client_id, Integer parentid);

	public abstract Object findByName2(String name)throws SQLException;

	public abstract Object findByTitle(String name,Integer cid)throws SQLException;

	public abstract Object findById(Integer qid)throws SQLException;

	public abstract void resetRecord(Integer od,Integer status)throws Exception;

	public abstract int insertRow(String ma,String na,Integer cid,Integer sid,Integer id)throws SQLException;

	public abstract int updateRow(String ay,String wh,Integer ia,Integer as)throws SQLException;

	public abstract int updateRowFull(String ay,String wh,String waS,Integer ia,Integer as,Integer pid)throws SQLException;

	public abstract int updateRowPartial(String ay,String wh,String waS,Integer ia,Integer as)throws SQLException;

	public abstract int deleteRow(String tableNm,Integer key,Integer id)throws SQLException;

	public abstract int deleteRowByName(String order,Integer id)throws SQLException;

	public abstract int deleteRows(List aP,Integer id)throws Exception;

	public abstract int insertRows(List aP)throws Exception;

	public abstract List listRowsByName(String ay,Integer id,Integer flag)throws SQLException;

	public abstract List listRowsByKey(String key,Integer key2)throws SQLException;

	public abstract List listRowsByOwner(Integer sid,Integer cid,Integer timeFrameStartDay)throws SQLException;

	public abstract List listRowsByPair(Integer foreignKey,Integer linkId)throws SQLException;

	public abstract int countRowsByRange(Integer linkId,Integer attr,Integer fidStart,Integer fidEnd,Integer attFrom)throws SQLException;

	public abstract int countRowsByOwnerPair(Integer oid,Integer salesdocId,Integer fieldId,Integer fieldS)throws SQLException;

	public abstract int countRowsByOwnerRange(Integer foreignKey,Integer oid,Integer salesdocIdT,Integer statusOrLinkId,Integer linkId)throws SQLException;

	public abstract int countRowsByPair(Integer linkId,Integer fromMod,Integer pricelistIdC, Integer fromId)throws SQLException;

	public abstract List listRowsOfOwner(Integer oId);

	public abstract List listRowsOfType(int user_id,Integer client_id);

	public abstract void saveRows(int i,List str,Integer orId,Integer pid);

	public abstract LogLoginObj getLoginLog(int id)throws SQLException;

	public abstract LogLoginObj getLoginLogByName(String logoutS)throws SQLException;

	public abstract List listLoginLogs(int id,Integer fromMod)throws SQLException;

	/**
	 * Methods without "public abstract" are still public and abstract, because interface methods
	 * are implicitly both.
	 */
	public PageInfo queryPage(int pageSize,int curPageNum,int type, Integer flag) throws SQLException;

	public List listPage(int omType,int  isGoto ,int curPageNum ,Integer pageSize) throws SQLException;

	public int countPage(int i,int j,int k,Integer pagesTotal)throws SQLException;

	/**
	 * SysLogDaoMysql implements AttachTypeDao, not this interface, so its log queries do not
	 * satisfy these two methods.
	 */
	public List listSysLogs(int ncid,int fromNo,int type,String mode,String cT,String oT, String oC,int palletSizeForId,int stOrR,int i)throws SQLException;

	public int countSysLogs(int i, int j, int ncid, String typeId, String order,int pid)throws Exception;

}

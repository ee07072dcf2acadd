/*
 * Declares operations on attachment records held as SysAttatchObj and their types held as
 * SysAttatchTypeObj, keyed by record ids, owner keys and client ids. Callers get only raw List,
 * Map and Object[] types, so element types depend on the implementation.
 */
package com.taltelin.modules.group;

import com.taltelin.system.model.SysAttatchObj;
import com.taltelin.system.model.SysAttatchTypeObj;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

public interface SysAttachDao {

	/**
	 * Has the same parameter and return types as getAttachTypeById, so the signatures alone do not
	 * tell the two apart.
	 */
	public abstract SysAttatchTypeObj getAttachType(int attTypeId);

	public abstract SysAttatchTypeObj getAttachTypeById(int attTypeId);

	public abstract int addAttach(SysAttatchObj sysattach)throws SQLException;

	/**
	 * fileMap is a raw Map, so its key and value types are not fixed here. createdBy and clientId
	 * are Integer and can be null at the type level. The delete methods take a primitive int
	 * clientId, so passing them a null Integer throws NullPointerException on unboxing.
	 */
	public abstract int saveAttachMap(int keyId,int attType,Map fileMap,Integer createdBy,Integer clientId)throws SQLException;

	public abstract int saveAttachMapFlag(int keyId,int attType,Map fileMap,Integer createdBy,Integer clientId,boolean isPrivate)throws SQLException;

	/**
	 * The session variants take attachment input from an HttpSession instead of a fileMap.
	 * The Flag variants add a boolean argument.
	 */
	public abstract int saveAttachSession(HttpSession session,int keyId,int attType,Integer createdBy,Integer clientId)throws SQLException;

	public abstract int saveAttachSessionFlag(HttpSession session,int keyId,int attType,Integer createdBy,Integer clientId,boolean isPrivate)throws SQLException;

	public abstract int updateAttach(SysAttatchObj sysattach)throws SQLException;

	public abstract int deleteAttach(int attatchId,int clientId)throws SQLException;

	public abstract int deleteAttachObj(SysAttatchObj sysattach,int clientId)throws SQLException;

	public abstract int deleteAttachByName(int keyId,String name,int clientId)throws SQLException;

	public abstract int deleteAttachByOwner(int attType, int keyId,int clientId)throws SQLException;

	public abstract SysAttatchObj findAttach(int keyId,String name,int clientId)throws SQLException;

	public abstract SysAttatchObj getAttachById(int id)throws SQLException;

	/**
	 * Shares the filter arguments of countAttachFiltered and adds sort field, order and paging, so
	 * a caller can pass one set of filters to both.
	 */
	public abstract List listAttach(int clientId,int keyId,int attType,int createdBy,String search,String key, String field,String order,int viewUserId,int curPage,int pageSize)throws SQLException;

	/**
	 * Declares the broad Exception rather than SQLException, so callers must catch Exception.
	 */
	public abstract int countAttachFiltered(int clientId,int keyId,int attType,int createdBy,String search,String key,int viewUserId)throws Exception;

	public abstract List listAttachByOwner(int attType,int keyId,Integer clientId)throws SQLException;

	public abstract List listAttachByType(int attType,int attachId,Integer clientId)throws SQLException;

	public abstract String getAttachDirByType(int attType,int attachId,Integer clientId);

	public abstract String getAttachPath(int attType,Integer clientId,Integer createdBy);

	public abstract String getAttachDirByCreator(int attachId,Integer clientId,Integer createdBy);

	public abstract String getAttachDirById(int attachId,Integer clientId);

	public abstract String getAttachFullPath(int attachId,Integer clientId);

	public abstract int moveAttach(int attType,int keyId,int clientId)throws SQLException;

	public abstract int moveAttachObj(SysAttatchObj sysattach,int clientId)throws SQLException;

	public abstract int getAttachDirSize(Integer clientId,Integer createdBy,int year,int month,String dirName);

	/**
	 * Returns an untyped Object[], so callers must know each element's type from the
	 * implementation.
	 */
	public abstract Object[] uploadAttach(int attType,Integer createdBy,Integer clientId,PageContext pageContext);

	public abstract void backupAttach(int nDay);

	public abstract void backupModifiedFiles(String baseDir,String cut,int nDay);

	public abstract void deleteExpiredAttach(int nDay);

	public abstract void cleanAllUserTrash(int nDay);



}

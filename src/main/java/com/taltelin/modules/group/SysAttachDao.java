package com.taltelin.modules.group;

import com.taltelin.system.model.SysAttatchObj;
import com.taltelin.system.model.SysAttatchTypeObj;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

/**
 * Attachment data access. Because of HttpSession and PageContext, both implementations and callers
 * need the servlet and JSP API.
 */
public interface SysAttachDao {

	public abstract SysAttatchTypeObj getAttachType(int type);

	public abstract SysAttatchTypeObj getAttachTypeById(int attach_type_id);

	public abstract int addAttach(SysAttatchObj sysattach)throws SQLException;

	public abstract int saveAttachMap(int type,int linkId,Map file_ids,Integer uid,Integer rid)throws SQLException;

	public abstract int saveAttachMapFlag(int type,int linkId,Map file_ids,Integer uid,Integer rid,boolean has)throws SQLException;

	/**
	 * The session variants take attachment input from an HttpSession instead of a file_ids map.
	 * The Flag variants add a boolean argument.
	 */
	public abstract int saveAttachSession(HttpSession session,int type,int linkId,Integer uid,Integer rid)throws SQLException;

	public abstract int saveAttachSessionFlag(HttpSession session,int type,int linkId,Integer uid,Integer rid,boolean has)throws SQLException;

	public abstract int updateAttach(SysAttatchObj sysattach)throws SQLException;

	public abstract int deleteAttach(int linkId,int type)throws SQLException;

	public abstract int deleteAttachObj(SysAttatchObj sysattach,int type)throws SQLException;

	public abstract int deleteAttachByName(int type,String name,int id)throws SQLException;

	public abstract int deleteAttachByOwner(int attType, int keyId,int clientId)throws SQLException;

	public abstract SysAttatchObj findAttach(int type,String name,int id)throws SQLException;

	public abstract SysAttatchObj getAttachById(int id)throws SQLException;

	public abstract List listAttach(int type,int costCenter,int stOrR,int cusId,String cT,String oT, String oC,String ary,int fromMod,int name,int i)throws SQLException;

	/**
	 * Declares Exception rather than SQLException, so callers must catch the wider type.
	 */
	public abstract int countAttachFiltered(int type,int category,int i,int j,String tableNM,String attrKey,int id)throws Exception;

	public abstract List listAttachByOwner(int type,int linkId,Integer clientId)throws SQLException;

	public abstract List listAttachByType(int type,int linkId,Integer ascD)throws SQLException;

	public abstract String getAttachDirByType(int attType,int attachId,Integer clientId);

	public abstract String getAttachPath(int attType,Integer clientId,Integer createdBy);

	public abstract String getAttachDirByCreator(int attachId,Integer clientId,Integer createdBy);

	public abstract String getAttachDirById(int attachId,Integer clientId);

	public abstract String getAttachFullPath(int attachId,Integer clientId);

	public abstract int moveAttach(int type,int start,int end)throws SQLException;

	public abstract int moveAttachObj(SysAttatchObj sysattach,int state)throws SQLException;

	public abstract int getAttachDirSize(Integer stOrR,Integer key,int type,int value,String id);

	/**
	 * Returns an Object array whose element types the interface does not fix, so callers must cast
	 * each element.
	 */
	public abstract Object[] uploadAttach(int attType,Integer createdBy,Integer clientId,PageContext pageContext);

	public abstract void backupAttach(int nDay);

	public abstract void backupModifiedFiles(String baseDir,String cut,int nDay);

	public abstract void deleteExpiredAttach(int nDay);

	public abstract void cleanAllUserTrash(int nDay);



}

package com.taltelin.modules.docflow;

import com.taltelin.common.db.PageInfo;
import com.taltelin.modules.groupware.GwDocLineObj;
import com.taltelin.modules.groupware.GwDocMemoObj;
import com.taltelin.modules.groupware.GwDocObj;
import com.taltelin.modules.groupware.GwDocPrivateboxObj;
import com.taltelin.modules.groupware.GwDocStaticLineObj;
import com.taltelin.modules.groupware.GwDocTplObj;
import com.taltelin.system.model.TreeNodeObj;

import java.sql.SQLException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Document-flow operations. DocServiceFactory.createService returns a GwDocDao as the
 * implementation, so signature changes here must be matched there.
 */
public interface GwDocService {
  
  public int getPendingCount() throws Exception;
  
  public GwDocObj newDoc(int userId,int deptId) throws Exception;
  
  public GwDocObj loadDoc(int docId,int deptId,String fileTypes)throws Exception;
  
  public int saveDoc(GwDocObj docObj) throws Exception;
  
  public int updateDoc(GwDocObj docObj) throws Exception;
  
  public  int removeDoc(int docId,String tableName ) throws Exception;
  
  public int setDocStatus(int docId, int userId) throws Exception;
  
  public int returnDoc(int docId,int userId)throws Exception;
  
  public  GwDocPrivateboxObj getPrivateBox(int userId) throws Exception;
  
  public int restoreDoc(int fileId,int fromBox,int toBox) throws Exception;
  
  public int countDocs(int boxId,int docStatus)throws Exception;
  
  
  /**
   * userId is a String here and in countDocsByFilter, listDocs, countInbox, countByKey and
   * listByUser, but an int in most other methods, so callers must convert to suit each one.
   */
  public int countDocsByType(String userId,int typeId) throws Exception;
  
  public int countDocsByFilter(String userId,int typeId,String key1,String key2) throws Exception;
  
  public List listDocs(String userId,int userDept,String key1,String key2,int pageSize,String orderField)throws Exception;
  
  /**
   * fields and order are plain strings rather than typed column names, so their content is
   * entirely up to the caller.
   */
  public List listDocsPage(String fields,int typeId,int docGroup,int fromPage,String key1,String key2,int pageSize,String order)throws Exception;
  
  public List listInbox(String fields,int userId,int deptId,int typeId,int pageSize,String docSign,String order)throws Exception;
  
  public int countInbox(String userId,int type,int docGroup)throws Exception;
  
  public int countForRequest(HttpServletRequest request,String fields,int type,int deptId)throws Exception;
  
  public int countByBox(int boxId)throws Exception;
  
  public int checkDocAccess(int docId,int userId)throws Exception;
  
  /**
   * clientId is a boxed Integer here and in several other methods, so null can be passed; this
   * signature does not say how null is treated.
   */
  public int countByOwner(int userId,Integer clientId)throws Exception;
  
  public String getDocNotice(int docId)throws Exception;
  
  public int approveDoc(String key1,int userId,int desc)throws Exception;
  
  public List listApprovals(String fields,int typeId,int pageNum,int pageSize,int userId,String orderField,String key1,String Key2)throws Exception;
  
  public List listByDept(String fields,int typeId,int boxId,Integer clientId)throws Exception;
  
  public int countOpen(String docCode)throws Exception;
  
  public List listDocsByUser(String fields,int confirm,int userId)throws Exception;
  
  public int countByKey(String userId)throws Exception;
  
  public List listDocLines(int userId,int intlineId,int intfromPage,int intPageSize)throws Exception;
  
  public int countLines(int userId)throws Exception;
  
  /**
   * Declares only SQLException, unlike most methods here, which declare Exception.
   */
  public GwDocLineObj getDocLine(int lineId) throws SQLException;
  
  public int insertLine(int docId,int userId,int userId2,String approve,int doctype,int date,int time)throws Exception;
  
  public int updateLine(int userId,int lineId,int docId,int negotiate,String extraInfo)throws Exception;
  
  public int approveLine(int userId,int lineId,int appPos)throws Exception ;
  
  public int countLinesByUser(int userId,Integer clientId)throws Exception;
  
  public int approveLineFor(int doc,int docIds,Integer userId)throws Exception;
  
  /**
   * describeStatus and getStatusName declare no checked exception, so implementations must handle
   * lookup failures inside the method.
   */
  public String describeStatus(int doc);
  
  public String getStatusName(int doc);
  
  public boolean isEvaluated(int docStatus)throws Exception;
  
  public int markRead(int userId) throws Exception;
  
  public int revokeDoc(int userId) throws Exception;
  
  public int recoverDoc(int userId) throws Exception;
  
  public int forwardDoc(int userId,int docId,String rrr) throws Exception;
  
  public int restoreTo(int boxId,int deptId) throws Exception;
  
  public String getNoticeText(int docId,int clientId) throws Exception;
  
  public List listHistory(int docId,int clientId) throws Exception;
  
  public List listByBox(int boxId) throws Exception;
  
  public List listByUser(String docId,Integer clientId)throws Exception;
  
  public int saveStaticLine(GwDocStaticLineObj lineObj)throws Exception;
  
  public int pushDoc(String docStr,int docLine) throws Exception;
  
  /**
   * The memo methods declare SQLException rather than Exception, so a caller that catches
   * SQLException covers them completely.
   */
  public int saveMemo(GwDocMemoObj memo)throws SQLException;
  
  public int updateMemo(GwDocMemoObj memo)throws SQLException;
  
  public int countMemos(int docId,int deptId)throws SQLException;
  
  public GwDocMemoObj getMemo(int memoId)throws SQLException;
  
  public List listMemos(int docId,int pageNum,Integer pageSize)throws SQLException;
  
  /**
   * getPagedDocs, listPagedDocs and countPagedDocs take the same four arguments, so a page and its
   * count can be requested with one argument set.
   */
  public PageInfo getPagedDocs(int typeId,int boxId,int pageSize,Integer clientId)throws SQLException;
  
  public List listPagedDocs(int typeId,int boxId,int pageSize,Integer clientId)throws SQLException;
  
  public int countPagedDocs(int typeId,int boxId,int pageSize,Integer clientId)throws SQLException;
  
  /**
   * getTreeNode declares no checked exception, while saveTreeNode and removeTreeNode declare
   * SQLException.
   */
  public TreeNodeObj getTreeNode(int treeId);
  
  public int saveTreeNode(TreeNodeObj treeNode)throws SQLException;
  
  /**
   * Returns nothing, so a failure can only surface as SQLException.
   */
  public void removeTreeNode(TreeNodeObj treeNode) throws SQLException;
  
  public void clearDocs(int userId)throws Exception;
  
  public int getTplCount(int deptId) throws Exception;
  
  public List listTemplates(Integer deptId)throws SQLException;
  
  public String getTemplateName(int typeId);
  
  public int updateTemplate(GwDocTplObj templates) throws SQLException;
  
  public int saveTemplate(GwDocTplObj template) throws SQLException;
  
  public int setTemplateDefault(int tplId,int deptId)throws SQLException;
  
  public int countTemplates(int tplId,int deptId,int typeId)throws SQLException;
  
  public GwDocTplObj getTemplate(int tplId)throws SQLException;
  
  public String getTemplateTitle(int tplId)throws SQLException;
  
  /**
   * pageSize is a boxed Integer here and in listTemplatesPaged and countTemplatesPaged, unlike the
   * int page sizes elsewhere, so null can be passed.
   */
  public List listTemplatesByType(int fromRow,Integer pageSize) throws SQLException;
  
  /**
   * countTemplatesPaged takes the same arguments, so a page and its total can be requested
   * together.
   */
  public List listTemplatesPaged(int currentPage,int pageSize,int tplId,Integer deptId) throws SQLException;
  
  public int countTemplatesPaged(int currentPage,int pageSize,int tplId,Integer deptId)throws SQLException;
}

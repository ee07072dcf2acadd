/*
 * Declares every document-flow operation in one interface, covering documents, boxes, lines,
 * static lines, memos, tree nodes and templates. Several list methods are paired with count
 * methods that take matching filters. DocServiceFactory.createService returns a new GwDocDao as
 * the instance behind this type.
 */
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

public interface GwDocService {
  
  /**
   * Takes no user or client argument, so the caller cannot narrow what is counted.
   */
  public int getPendingCount() throws Exception;
  
  public GwDocObj newDoc(int docId,int clientId) throws Exception;
  
  /**
   * condition is a free string passed next to the ids; its syntax is fixed by the implementation,
   * not by this signature.
   */
  public GwDocObj loadDoc(int docId,int clientId,String condition)throws Exception;
  
  public int saveDoc(GwDocObj docObj) throws Exception;
  
  public int updateDoc(GwDocObj docObj) throws Exception;
  
  /**
   * The deadline is passed as a String and no clientId is given.
   */
  public  int updateDeadline(int docId,String deadline ) throws Exception;
  
  public int deleteDoc(int docId, int clientId) throws Exception;
  
  public int updateUserBox(int docId,int userBoxId)throws Exception;
  
  public  GwDocPrivateboxObj getPrivateBox(int boxId) throws Exception;
  
  /**
   * Takes the source and target box ids; removeDocFromBox takes only the source.
   */
  public int moveDoc(int docId,int from,int to) throws Exception;
  
  public int removeDocFromBox(int docId,int from)throws Exception;
  
  
  /**
   * userId is a String here and in the other methods that take a userId, while docId, lineId and
   * clientId are numbers, so callers must convert to suit each one.
   */
  public int countDocsByType(String userId,int type) throws Exception;
  
  /**
   * Takes the same user, type, field and keyword as listDocs without paging or sort, so a count
   * can be asked for with the filter of a list.
   */
  public int countDocsByFilter(String userId,int type,String field,String keyword) throws Exception;
  
  public List listDocs(String userId,int type,String field,String keyword,int pageNum,String sortDir)throws Exception;
  
  /**
   * field and sortDir are plain strings rather than typed column names, so their content is
   * entirely up to the caller.
   */
  public List listDocsPage(String userId,int type,int pageSize,int pageNum,String field,String keyword,int orderBy,String sortDir)throws Exception;
  
  public List listInbox(String userId,int lineStatus,int lineMethod,int pageSize,int pageNum,String field,String keyword)throws Exception;
  
  /**
   * Unlike listInbox, takes no field or keyword, so it cannot apply a text filter.
   */
  public int countInbox(String userId,int lineStatus,int lineMethod)throws Exception;
  
  /**
   * Also receives the servlet request, so the count may depend on request state that the other
   * count methods do not see.
   */
  public int countForRequest(HttpServletRequest request,String userId,int lineStatus,int lineMethod)throws Exception;
  
  public int getDocStatus(int docId)throws Exception;
  
  public int updateDocStatus(int docId,int status)throws Exception;
  
  /**
   * finishedBy is a boxed Integer here, as clientId is in several other methods, so null can be
   * passed; this signature does not say how null is treated.
   */
  public int finishDoc(int docId,Integer finishedBy)throws Exception;
  
  /**
   * Takes only a status, unlike getNoticeText, which takes a document and a line.
   */
  public String getDocNotice(int status)throws Exception;
  
  public int approveDoc(String userId,int boxId,int status)throws Exception;
  
  public List listApprovals(String userId,int boxId,int status,int pageSize,int pageNum,String field,String keyword,String order)throws Exception;
  
  public List listByDept(String userId,int pageSize,int pageNum,Integer clientId)throws Exception;
  
  public int countOpen(String userId)throws Exception;
  
  public List listDocsByUser(String userId,int docStatus,int docsNum)throws Exception;
  
  public int countByKey(String userId)throws Exception;
  
  public List listDocLines(int docId,int lineStatus,int lineMethod,int clientId)throws Exception;
  
  public int countLines(int docId)throws Exception;
  
  /**
   * Declares only SQLException, while the other line methods declare Exception.
   */
  public GwDocLineObj getDocLine(int lineId) throws SQLException;
  
  /**
   * Takes both a String userId and an int createdBy, so the recipient and the creator are passed
   * separately.
   */
  public int insertLine(int docId,int lineMethod,int lineStatus,String userId,int createdBy,int clientId,int deptId)throws Exception;
  
  public int updateLine(int docId,int lineId,int lineMethod,int lineStatus,String userId)throws Exception;
  
  public int approveLine(int docId,int lineId,int status)throws Exception ;
  
  public int countLinesByUser(int docId,Integer clientId)throws Exception;
  
  public int approveLineFor(int docId,int lineId,Integer clientId)throws Exception;
  
  /**
   * describeStatus and getStatusName take only an int and declare no checked exception, so callers
   * need no try block.
   */
  public String describeStatus(int status);
  
  public String getStatusName(int docStatus);
  
  public boolean isEvaluated(int docId)throws Exception;
  
  public int markRead(int docId) throws Exception;
  
  public int revokeDoc(int docId) throws Exception;
  
  public int recoverDoc(int docId) throws Exception;
  
  /**
   * The date is passed as a String whose format this signature does not fix.
   */
  public int forwardDoc(int docId,int lineId,String date) throws Exception;
  
  public int restoreTo(int docId,int lineId) throws Exception;
  
  public String getNoticeText(int docId,int lineId) throws Exception;
  
  public List listHistory(int docId,int clientId) throws Exception;
  
  public List listLineStatuses(int docId) throws Exception;
  
  public List listByUser(String userId,Integer clientId)throws Exception;
  
  public int saveStaticLine(GwDocStaticLineObj lineObj)throws Exception;
  
  /**
   * All ids go in one string, lineIds; its separator is set by the implementation.
   */
  public int deleteStaticLines(String lineIds,int clientId) throws Exception;
  
  /**
   * The memo methods declare only SQLException.
   */
  public int saveMemo(GwDocMemoObj memo)throws SQLException;
  
  public int updateMemo(GwDocMemoObj memo)throws SQLException;
  
  public int deleteMemo(int memoId,int clientId)throws SQLException;
  
  public GwDocMemoObj getMemo(int memoId)throws SQLException;
  
  public List listMemos(int docId,int status,Integer clientId)throws SQLException;
  
  /**
   * getPagedMemos, listPagedMemos and countPagedMemos take the same four arguments, so a page and its
   * count can be requested with one argument set.
   */
  public PageInfo getPagedMemos(int docId,int pageSize,int pageNum,Integer clientId)throws SQLException;
  
  public List listPagedMemos(int docId,int pageSize,int pageNum,Integer clientId)throws SQLException;
  
  public int countPagedMemos(int docId,int pageSize,int pageNum,Integer clientId)throws SQLException;
  
  /**
   * getTreeNode declares no checked exception, while saveTreeNode and updateTreeNode declare
   * SQLException.
   */
  public TreeNodeObj getTreeNode(int nodeId);
  
  public int saveTreeNode(TreeNodeObj treeNode)throws SQLException;
  
  public void updateTreeNode(TreeNodeObj treeNode) throws SQLException;
  
  /**
   * Declares Exception, which is broader than the SQLException of saveTreeNode and updateTreeNode.
   */
  public void deleteTreeNode(int nodeId)throws Exception;
  
  /**
   * getTplCount and getTemplateName take a template box id, while getTemplate and getTemplateTitle
   * take a template id.
   */
  public int getTplCount(int tplboxId) throws Exception;
  
  public List listTemplates(Integer clientId)throws SQLException;
  
  public String getTemplateName(int tplboxId);
  
  public int saveTemplate(GwDocTplObj template) throws SQLException;
  
  public int updateTemplate(GwDocTplObj template) throws SQLException;
  
  public int deleteTemplate(int tplId,int clientId)throws SQLException;
  
  /**
   * The box id comes before the template id, the reverse of the docId, from and to order in
   * moveDoc.
   */
  public int moveTemplate(int tplboxId,int tplId,int clientId)throws SQLException;
  
  public GwDocTplObj getTemplate(int tplId)throws SQLException;
  
  public String getTemplateTitle(int tplId)throws SQLException;
  
  /**
   * clientId is a boxed Integer here and in listTemplatesPaged and countTemplatesPaged, unlike the
   * int clientId of deleteTemplate and moveTemplate, so null can be passed.
   */
  public List listTemplatesByType(int tplboxId,Integer clientId) throws SQLException;
  
  public List listTemplatesPaged(int tplboxId,int pageSize,int pageNum,Integer clientId) throws SQLException;
  
  public int countTemplatesPaged(int tplboxId,int pageSize,int pageNum,Integer clientId)throws SQLException;
}

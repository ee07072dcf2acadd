/*
 * Declares the data-access contract for inout documents, which ServiceFactory.createInoutService
 * backs with InoutDaoMysql. Its methods cover line maintenance, paged list queries, status changes
 * and checks (post, approve, close, reversal, copy), and a trash lifecycle of trash, restore,
 * delete and purge. Each paged list query has a count method that takes the same filters without
 * the column ordering and paging arguments. Status checks come in pairs: one takes an id with an
 * account id, the other takes a loaded InoutObj. Count methods declare Exception, while the rest
 * declare SQLException.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.mrpt.stock.InoutLineObj;
import com.taltelin.mrpt.stock.InoutObj;

import java.sql.SQLException;
import java.util.List;

public interface InoutService {

    List getLinesWithProduct(int inoutId, Integer clientId) throws SQLException;
    Object findInoutLine(int inoutId, int line, Integer clientId) throws SQLException;
    int getNextLineNo(int inoutId, Integer clientId) throws SQLException;
    /**
     * Arguments such as line and inoutId are separate positional arguments of the same type, so a
     * swapped order still compiles.
     */
    int deleteInoutLine(int line, int inoutId, Integer clientId) throws SQLException;
    List queryInoutLines(int acctId, int unitId, int asId, int inoutId, int inoutType, String orderBy, String sortOrder, String orderColumn, String orderDirection, int validFlag, int pageNum, int pageSize) throws SQLException;
    int countInoutLinesFiltered(int acctId, int unitId, int asId, int inoutId, int inoutType, String orderBy, String sortOrder, int validFlag) throws Exception;
    /**
     * Takes a modelId followed by the queryInoutLines filters without paging, and returns a single
     * float instead of a list.
     */
    float getLineQty(int modelId, int acctId, int unitId, int asId, int inoutId, int inoutType, String orderBy, String sortOrder, String orderColumn, String orderDirection, int validFlag) throws SQLException;
    List queryInouts(int acctId, int unitId, int doctypeId, String orderBy, String sortOrder, String orderColumn, String orderDirection, int validFlag, int pageNum, int pageSize) throws SQLException;
    List queryInoutsByOrder(int acctId, int unitId, int doctypeId, int orderId, String orderBy, String sortOrder, String orderColumn, String orderDirection, int validFlag, int pageNum, int pageSize) throws SQLException;
    List queryInoutsFull(int acctId, int unitId, int doctypeId, int orderId, int invoiced, String orderBy, String sortOrder, String orderColumn, String orderDirection, int validFlag, int pageNum, int pageSize) throws SQLException;
    int countInoutByDoc(int acctId, int unitId, int doctypeId, String orderBy, String sortOrder, int validFlag) throws Exception;
    int countInoutsByOrder(int acctId, int unitId, int doctypeId, int orderId, String orderBy, String sortOrder, int validFlag) throws Exception;
    int countInoutsFull(int acctId, int unitId, int doctypeId, int orderId, int invoiced, String orderBy, String sortOrder, int validFlag) throws Exception;
    /**
     * processedOn, like approvedOn in approveInout and copyInout, is a boxed Integer, so null may
     * be passed, unlike the int ids.
     */
    int postInoutById(int inoutId, int userId, int acctId, Integer processedOn) throws SQLException;

    /**
     * Object-taking checks such as isPosted, isVoided, isApproved and isClosed answer with a
     * boolean, so callers must check the return value as well as catch SQLException.
     */
    boolean isPostedById(int inoutId, int acctId) throws SQLException;
    boolean isPosted(InoutObj obj) throws SQLException;
    boolean isVoidedById(int inoutId, int acctId) throws SQLException;
    boolean isVoided(InoutObj obj) throws SQLException;
    int approveInout(int inoutId, int userId, int acctId, Integer approvedOn) throws SQLException;
    boolean isApprovedById(int inoutId, int acctId) throws SQLException;
    boolean isApproved(InoutObj obj) throws SQLException;
    void closeInout(int inoutId, int userId, int acctId) throws SQLException;
    /**
     * Takes both a userId and an applicantId, plus the isWarehouse flag that createInoutLines and
     * copyInoutLine also receive.
     */
    int createReversal(int inoutId, int userId, int acctId, int applicantId, boolean isWarehouse) throws SQLException;
    boolean isClosedById(int inoutId, int acctId) throws SQLException;
    boolean isClosed(InoutObj obj) throws SQLException;
    boolean postInoutLine(InoutLineObj lineObj, Integer userId) throws SQLException;
    /**
     * The posting methods for a line and for a whole inout answer with a boolean and take a boxed
     * userId.
     */
    boolean postInoutWithLines(InoutObj obj, Integer userId) throws SQLException;
    int copyInout(int inoutId, int userId, int acctId, Integer approvedOn) throws SQLException;
    List getInoutLines(int inoutId, Integer acctId) throws SQLException;
    int createInoutLines(int inoutId, int userId, Integer acctId, Integer approvedOn, boolean isWarehouse) throws SQLException;
    InoutLineObj copyInoutLine(InoutLineObj lineObj, Integer inoutlineId, Integer inoutId, int modelId, boolean isWarehouse) throws SQLException;
    /**
     * Takes no account id and returns Object, so callers cast the result themselves.
     */
    Object loadInoutById(int inoutId) throws SQLException;
    void trashInout(int inoutId, int acctId) throws SQLException;
    void deleteTrashedInout(int inoutId, int acctId) throws SQLException;
    void restoreInout(int inoutId, int acctId) throws SQLException;
    List getTrashedInouts(int acctId) throws SQLException;
    /**
     * purgeTrashedInouts is limited to one acctId, whereas purgeAllTrashedInouts takes no account
     * argument at all.
     */
    void purgeTrashedInouts(int acctId) throws SQLException;
    void purgeAllTrashedInouts() throws SQLException;

}

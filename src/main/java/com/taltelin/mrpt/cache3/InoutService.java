package com.taltelin.mrpt.cache3;

import com.taltelin.mrpt.stock.InoutLineObj;
import com.taltelin.mrpt.stock.InoutObj;

import java.sql.SQLException;
import java.util.List;

/**
 * Contract for inout headers and lines; ServiceFactory.createInoutService returns InoutDaoMysql.
 * Lists are raw, so their element types are set by the implementation.
 */
public interface InoutService {

    List getInoutsByOrg(int docAction, Integer asId) throws SQLException;
    Object findInout(int asId, int isSoTrx, Integer clientId) throws SQLException;
    int countInouts(int inoutId, Integer asId) throws SQLException;
    /**
     * Suffixed names such as inoutId2, count2 and asId2 are separate positional arguments of the
     * same type, so a swapped order still compiles.
     */
    int countInoutLines(int inoutId, int count, Integer inoutId2) throws SQLException;
    List queryInoutLines(int asId, int count, int orgId, int count2, int docStatusId, String clientId, String inoutType, String productId, String locatorId, int docAction, int asId2, int docStatus) throws SQLException;
    /**
     * Update and insert methods declare Exception, while the reads declare SQLException.
     */
    int updateInoutLine(int asId, int count, int docStatusId, int orgId, int count2, String userId, String inoutType, int docAction) throws Exception;
    /**
     * Returns a float, so line quantities may be fractional.
     */
    float getLineQty(int id, int docAction, int orgId, int count, int asId, int count2, String docTypeId, String productId, String asId2, String orgId2, int docStatus) throws SQLException;
    List queryLinesByDoc(int count, int movementDate, int orgId, String value, String name, String movementTime, String movingTime, int docStatusId, int docAction, int asId) throws SQLException;
    List queryInoutLinesByOrg(int asId, int orgId, int count, int count2, String value, String date, String asId2, String orgId2, int docAction, int docStatus, int count3) throws SQLException;
    List queryInoutLinesFull(int count, int count2, int docAction, int docStatus, int asId2, String value, String date, String asId, String orgId, int inoutId, int count3, int count4) throws SQLException;
    int countInoutByDoc(int count, int docTypeId, int orgId, String dateFrom, String dateTo, int asId) throws Exception;
    int insertInoutRecord(int asId, int orgId, int inoutId, int type, String movementType, String inoutId2, int asId2) throws Exception;
    int updateInoutRecord(int id, int asId, int orgId, int documentType, int count2, String value, String postedWt, int count) throws Exception;
    int countPending(int productCatId, int inoutId, int count, Integer inoutId2) throws SQLException;

    /**
     * Object-taking methods such as saveInout, completeInout, reverseInout and postInout report
     * their outcome as a boolean, so callers must check the return value as well as catch
     * SQLException.
     */
    boolean isOpen(int inoutId, int processedStatus) throws SQLException;
    boolean saveInout(InoutObj inout) throws SQLException;
    boolean isCompleted(int scaleModel, int scaleType) throws SQLException;
    boolean completeInout(InoutObj inout) throws SQLException;
    int countInoutsByStatus(int inoutId, int scaleModel, int processedStatus, Integer inoutId2) throws SQLException;
    boolean isReversed(int inoutId, int scaleModel) throws SQLException;
    boolean reverseInout(InoutObj inout) throws SQLException;
    void setInoutStatus(int docStatusId, int asId, int inoutId) throws SQLException;
    int createInoutLine(int docStatusId, int count, int fromObjectId, int processedStatus, boolean flag) throws SQLException;
    boolean isLineProcessed(int inoutId, int docStatusId) throws SQLException;
    boolean postInout(InoutObj inout) throws SQLException;
    boolean postInoutLine(InoutLineObj line, Integer inoutId) throws SQLException;
    boolean postInoutWithLines(InoutObj inout, Integer inoutId) throws SQLException;
    int countLinesToPost(int docStatusId, int pendingCount, int productId, Integer asId) throws SQLException;
    List getInoutLines(int inoutId, Integer count) throws SQLException;
    int createInoutLines(int inoutId, int count, Integer inoutId2, Integer inoutId3, boolean flag) throws SQLException;
    InoutLineObj copyInoutLine(InoutLineObj line, Integer inoutId, Integer inoutId2, int asId, boolean flag) throws SQLException;
    Object loadInoutById(int inoutId) throws SQLException;
    void deleteInoutLines(int inoutId, int asId) throws SQLException;
    void tryPost(int inoutId, int asId) throws SQLException;
    void setLineStatus(int asId, int count) throws SQLException;
    List getInoutsByStatus(int status) throws SQLException;
    void closeInout(int inoutId) throws SQLException;
    void commit() throws SQLException;

}

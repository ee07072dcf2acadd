/*
 * Declares the data-access operations of the message module: queue and archive record inserts and
 * updates, paged and counted queries, quota lookups, lookups driven by an HTTP request, and SMS
 * objects. MsgDaoFactory constructs the only implementation in this code, MsgDaoMysql. Most
 * methods declare SQLException, some declare Exception and a few declare nothing, so callers
 * handle failures method by method.
 */
package com.taltelin.mrpt.msg;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface MsgDao {

    /**
     * A shared status string that implementers and callers can reach through the interface.
     */
    public static final String FINISH_STATUS = "finish";


    public int addQueueRecord(Integer queueId, String ownerLooked, Integer clientId, String batchNo) throws SQLException;

    public int updateQueueRecord(Integer queueId, String ownerLooked, Integer clientId, String batchNo) throws SQLException;

    public int removeQueueRecord(Integer queueId, String ownerLooked, Integer clientId, String batchNo) throws SQLException;

    public int addRecordWithStatus(Integer queueId, String ownerLooked, Integer clientId, String batchNo, int failTimes) throws SQLException;

    public int updateRecordStatus(Integer queueId, String ownerLooked, Integer clientId, String batchNo, int failTimes, int status, int sendType) throws SQLException;

    public int addRecordDetail(Integer queueId, String ownerLooked, Integer clientId, String batchNo, int failTimes, int status, int sendType) throws SQLException;

    public int deleteRecordDetail(Integer queueId, String ownerLooked, Integer clientId, String batchNo, int failTimes, int status, int sendType) throws SQLException;

    public int addRecordFull(Integer queueId, String ownerLooked, Integer clientId, String batchNo, int failTimes, int status, int sendType, int isRead) throws SQLException;

    /**
     * Takes the same parameters as addRecordFull plus a trailing Timestamp.
     */
    public int addRecordTimed(Integer queueId, String ownerLooked, Integer clientId, String batchNo, int failTimes, int status, int sendType, int isRead, Timestamp querytime) throws SQLException;

    public int addTemplateRecord(Integer queueId, Integer ownerLooked, Integer clientId, String attatchId, String phoneFrom, int failTimes) throws SQLException;

    /**
     * Takes the same parameters as addTemplateRecord plus a trailing Timestamp.
     */
    public int addTemplateRecordTimed(Integer queueId, Integer ownerLooked, Integer clientId, String attatchId, String phoneFrom, int failTimes, Timestamp querytime) throws SQLException;   

    public int addClientRecord(Integer ownerLooked, Integer clientId, String faxCode, int faxFrom) throws SQLException;
    
    /**
     * Takes the same parameters as addClientRecord plus a trailing Timestamp.
     */
    public int addClientRecordTimed(Integer ownerLooked, Integer clientId, String faxCode, int faxFrom, Timestamp querytime) throws SQLException;   

    /**
     * Takes a raw List of values and the time as a String, and returns an int array instead of a
     * single int.
     */
    public int[] addBatchRecords(Integer queueId, Integer ownerLooked, List values, String querytimeStr) throws SQLException;

    public int addMailRecord(Integer queueId, Integer ownerLooked, String mailTo, String subject, String content, String attatchId, int status, int failTimes, String remark, Timestamp querytime) throws SQLException;

    public int updateMailRecord(Integer queueId, Integer ownerLooked, String mailTo, String subject, String content, String attatchId, int status, int failTimes, String remark, Timestamp querytime) throws SQLException;   

    public int addSmsRecord(Integer cellId, String mailReceived, Integer clientId, String queueId, String sendStatus, int sendType, int receiveType, String sentDate, int queryTime) throws SQLException;

    public int addFaxRecord(Integer queueId, Integer ownerLooked, Integer faxFrom, String remark, String phoneNum, String queueCode, String sendTimeStr, int attatchId, int failTimes, String subject, int imageIn) throws SQLException;

    public int addOwnerRecord(Integer ownerLooked, Integer clientId, Integer queryTime, int attatchId) throws SQLException;

    public int countRecords(Integer clientId, Integer repType) throws SQLException;

    public String queryStringByName(String batchNo) throws SQLException;

    public List queryListByName(String batchNo) throws SQLException;

    public int countByName(String batchNo, int failTimes) throws SQLException;   

    /**
     * The table name is passed in as a plain String, so the implementation decides which table is
     * read.
     */
    public List queryPagedList(String tableName, int ownerLooked, int count, int clientId, String remark, String type, String subject, String mailSender, int start, int length, int sendType) throws SQLException;

    public int addSimpleRecord(String tableName, int ownerLooked, int clientId, int repType, String batchNo, String subject, int attachFlag) throws Exception;

    public Object queryObject(int ownerLooked, Integer clientId, String batchNo) throws SQLException;

    public int countByTypeAndClient(int ownerLooked, Integer clientId, Integer queryTime) throws SQLException;
    
    public Object queryObjectByKey(int ownerLooked,String batchNo)throws SQLException;
    
    public int findStatusCount(int clientId);

    public int countByKeyword(String batchNo) throws SQLException;

    public int addTimedRecord(String cellId, Timestamp querytime) throws SQLException; 
	
	/**
	 * A quota can be looked up by owner and message type, or taken from an HTTP request; both
	 * return a MsgQuotaObj.
	 */
	public MsgQuotaObj getQuota(Integer ownerId,Integer msgType) throws SQLException;
	
	public MsgQuotaObj getQuotaFromRequest(HttpServletRequest req) throws SQLException;
	
	public String queryStringByIds(Integer queueId, Integer clientId) throws SQLException;

	public String getRequestString(HttpServletRequest request) throws SQLException;

	public String queryStringById(int queueId) throws SQLException;

	public int countIdPairs(Integer queueId, Integer clientId) throws SQLException;

	public int updateByIdPair(Integer queueId, Integer clientId, int status) throws SQLException;

	public int addIdRecord(Integer queueId, Integer clientId, int failTimes, String phoneFrom, String phoneTo) throws SQLException;

	/**
	 * Takes addIdRecord's parameters plus one trailing int.
	 */
	public int addIdRecordWithFlag(Integer queueId, Integer clientId, int failTimes, String phoneFrom, String phoneTo, int extra) throws SQLException;

	public int updateIdStatus(Integer queueId, Integer clientId, int failTimes) throws SQLException;

	public int updateIdStatusPair(Integer queueId, Integer clientId, int failTimes, int status) throws SQLException;

	public int createByName(String phoneFrom) throws SQLException;

	public int updateByName(String phoneFrom, int status) throws SQLException;

	public int updateTimeByName(String phoneFrom, Timestamp queryTime) throws SQLException;

	public int countAll() throws SQLException;

	public int countTotal() throws SQLException;

	public int addStringRecord(Integer id, Integer id2, String phoneFrom, String simId, int i, String simFrom) throws SQLException;

	public int addTypedRecord(int failTimes,int status,Integer clientId) throws SQLException;

	public int removeByName(String phoneFrom) throws SQLException;

	public String lookupValue(String batchNo);

	public List queryMessages(String tableName, String mailReceived, String queueId, String condition, int start, int length, int sendType, String orderBy) throws SQLException;

	public int addMessage(String tableName, String condition, int sendType, String remark) throws Exception;

	/**
	 * Takes queryMessages' parameters without the trailing orderBy.
	 */
	public List queryMessagesNoFilter(String tableName, String mailReceived, String queueId, String condition, int start, int length, int sendType) throws SQLException;

	/**
	 * Takes addMessage's parameters without remark.
	 */
	public int addSimpleMessage(String tableName, String condition, int sendType) throws Exception;

	public List queryByTypeAndId(int clientId, Integer smsId) throws Exception;

	public List queryPaged(int clientId, Integer smsId, int start, int length) throws Exception;

	public int countByType(int clientId, Integer smsId) throws Exception;

	/**
	 * getSmsObject and loadSmsObject have the same signature.
	 */
	public MsgSmsObj getSmsObject(String queueId, int saleId) throws Exception;

	public MsgSmsObj loadSmsObject(String queueId, int saleId) throws Exception;

	public int addSmsMessage(String mailReceived, String queueId, Integer sendType) throws Exception;

	public int addTypedMessage(int clientId, String condition, Integer smsId, String remark) throws Exception;

	/**
	 * Takes addTypedMessage's parameters without remark.
	 */
	public int addTypedMessageSimple(int clientId, String condition, Integer smsId) throws Exception;

	public String formatString(String status);

	/**
	 * Charges compId for the download payId; 0 means not paid. Billing service: the implementation
	 * is a stand-in that always answers unpaid.
	 */
	public int chargeDownload(Integer compId, Integer payId);

}

/*
 * Declares the cash record operations. These cover reading lines and invoices, posting, approving
 * and disapproving, and deactivating, reactivating and purging. They also cover cashbook sums and
 * balances, and a paged, filtered listing with a matching count.
 */
package com.taltelin.mrpt.cache;

import com.taltelin.mrpt.finance.CashObj;

import java.sql.SQLException;
import java.util.List;

/**
 * Cash record operations. Every method except countCashes declares only SQLException, and
 * countCashes declares Exception.
 */
public interface CashDao {

    List getCashLines(int cashId, Integer clientId) throws SQLException;
    List getCashInvoices(int cashId, Integer clientId) throws SQLException;
    List listByCashId(int cashId, Integer clientId) throws SQLException;
    /**
     * clientId is an int here but an Integer in the line methods above, so a null Integer fails on
     * unboxing.
     */
    boolean isCashPosted(int cashId, int clientId) throws SQLException;
    boolean isPosted(CashObj obj) throws SQLException;
    boolean isApproved(CashObj obj) throws SQLException;
    /**
     * deactivateCash, purgeInactiveCash and activateCash take cashId first, while isBalanced takes
     * cashbookId first. All are int, so a swap compiles silently.
     */
    void deactivateCash(int cashId, int clientId) throws SQLException;
    void purgeInactiveCash(int cashId, int clientId) throws SQLException;
    float sumCash(int cashbookId, int clientId) throws SQLException;
    float getCashbookBalance(int cashbookId, int clientId) throws SQLException;
    boolean isBalanced(int cashbookId, int clientId) throws SQLException;
    int updateCashbookBalance(int cashbookId, int clientId) throws SQLException;
    Object getCashLine(int cashId, int line, Integer clientId) throws SQLException;
    int getNextCashLine(int cashId, Integer clientId) throws SQLException;
    /**
     * Takes line before cashId, the reverse of getCashLine.
     */
    int deleteCashLine(int line, int cashId, Integer clientId) throws SQLException;
    /**
     * countCashes takes the same filter arguments, without orderBy, orderDirection, page and
     * pageSize.
     */
    List listCashPaged(int clientId, int asId, int cashbookId, int doctypeId, String searchField, String searchValue, String orderBy, String orderDirection, int postedFilter, int page, int pageSize) throws SQLException;
    int countCashes(int clientId, int asId, int cashbookId, int doctypeId, String searchField, String searchValue, int postedFilter) throws Exception;
    /**
     * asId is an Integer here and may be null, while the other ids are int.
     */
    int postCash(int cashId, int userId, int clientId, Integer asId) throws SQLException;
    boolean isDisapprovedById(int cashId, int clientId) throws SQLException;
    boolean isDisapproved(CashObj obj) throws SQLException;
    Object getCashById(int cashId) throws SQLException;
    void activateCash(int cashId, int clientId) throws SQLException;
    void purgeInactiveCashes(int clientId) throws SQLException;
    /**
     * The only method with no id or client argument.
     */
    void purgeAllInactiveCashes() throws SQLException;
    boolean isApprovedById(int cashId, int clientId) throws SQLException;
    void approveCash(int cashId, int userId, int clientId) throws SQLException;
    void disapproveCash(int cashId, int userId, int clientId) throws SQLException;



}

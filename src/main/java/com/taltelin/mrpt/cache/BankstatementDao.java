/*
 * Declares the data-access operations for bank statements and their lines: line lookup and
 * numbering, a filtered paged listing with a matching count, posting and approval state checks,
 * activation and purging, and bank account balance queries. The method set closely follows the one
 * CashDaoMysql implements for cash documents, with a bank account id where that class uses a
 * cashbook id. Every operation declares SQLException except countBankstatements, which declares
 * Exception.
 */
package com.taltelin.mrpt.cache;

import com.taltelin.mrpt.finance.BankstatementObj;

import java.sql.SQLException;
import java.util.List;

public abstract interface BankstatementDao
{
	public abstract List getBankstatementLines(int bankstatementId, Integer clientId)
		throws SQLException;

	public abstract List getBankstatements(int bankstatementId, Integer clientId)
		throws SQLException;

	public abstract List getBankstatementsByClient(int bankstatementId, Integer clientId)
		throws SQLException;

	public abstract Object getBankstatementLine(int bankstatementId, int line, Integer clientId)
		throws SQLException;

	public abstract int getNextBankstatementLine(int bankstatementId, Integer clientId)
		throws SQLException;

	/**
	 * The line number comes before the statement id here, the reverse of getBankstatementLine, so
	 * swapping the two int arguments still compiles.
	 */
	public abstract int deleteBankstatementLine(int line, int bankstatementId, Integer clientId)
		throws SQLException;

	/**
	 * Takes the same filter arguments as countBankstatements plus ordering and paging, so a pager
	 * should pass identical filters to both for the page count to match the rows.
	 */
	public abstract List listBankstatements(int clientId, int asId, int bankAccountId, int doctypeId, String searchField, String searchValue, String orderBy, String orderDirection, int postedFilter, int page, int pageSize)
		throws SQLException;

	public abstract int countBankstatements(int clientId, int asId, int bankAccountId, int doctypeId, String searchField, String searchValue, int postedFilter)
		throws Exception;

	public abstract int postBankstatement(int bankstatementId, int userId, int clientId, Integer extraId)
		throws SQLException;

	public abstract boolean isBankstatementPosted(int bankstatementId, int clientId)
		throws SQLException;

	public abstract boolean isPosted(BankstatementObj bankstatement)
		throws SQLException;

	public abstract void approveBankstatement(int bankstatementId, int userId, int clientId)
		throws SQLException;

	public abstract boolean isApprovedById(int bankstatementId, int clientId)
		throws SQLException;

	public abstract boolean isApproved(BankstatementObj bankstatement)
		throws SQLException;

	public abstract void disapproveBankstatement(int bankstatementId, int userId, int clientId)
		throws SQLException;

	public abstract boolean isDisapprovedById(int bankstatementId, int clientId)
		throws SQLException;

	public abstract boolean isDisapproved(BankstatementObj bankstatement)
		throws SQLException;

	/**
	 * Unlike the other lookups this takes no client id, so its signature gives no way to scope the
	 * lookup to a client.
	 */
	public abstract Object getBankstatement(int bankstatementId)
		throws SQLException;

	public abstract void deactivateBankstatement(int bankstatementId, int clientId)
		throws SQLException;

	public abstract void purgeInactiveBankstatement(int bankstatementId, int clientId)
		throws SQLException;

	public abstract void activateBankstatement(int bankstatementId, int clientId)
		throws SQLException;

	public abstract void purgeInactiveBankstatements(int clientId)
		throws SQLException;

	/**
	 * No client argument is passed, so the signature offers no way to limit the purge to one
	 * client.
	 */
	public abstract void purgeAllInactiveBankstatements()
		throws SQLException;

	public abstract float getBankstatementBalance(int bankAccountId, int clientId)
		throws SQLException;

	public abstract float getBankstatementTotal(int bankAccountId, int clientId)
		throws SQLException;

	public abstract boolean isBalanced(int bankAccountId, int clientId)
		throws SQLException;

	public abstract int updateBankstatementBalance(int bankAccountId, int clientId)
		throws SQLException;
}

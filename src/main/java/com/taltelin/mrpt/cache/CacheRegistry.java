/*
 * Supplies query access to the finance tables. Each xRequest method builds a new TableRelation
 * from a ModelCodes table code, an id field name, a third field name and a blank prototype object.
 * The matching xCache method passes that relation to QueryHelper.newDAOService to get a
 * SqlExecutor. Nothing is stored between calls, and AccschemaCache and BankCache call
 * accschemaCache and bankCache on each load.
 */
package com.taltelin.mrpt.cache;

import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableRelation;
import com.taltelin.mrpt.finance.AccschemaObj;
import com.taltelin.mrpt.finance.AccschemaRightObj;
import com.taltelin.mrpt.finance.BankObj;
import com.taltelin.mrpt.finance.BankaccountObj;
import com.taltelin.mrpt.finance.BankstatementObj;
import com.taltelin.mrpt.finance.CashObj;
import com.taltelin.mrpt.finance.CashbookObj;
import com.taltelin.mrpt.finance.CashlineObj;
import com.taltelin.mrpt.finance.ChargeObj;
import com.taltelin.mrpt.finance.FactAcctObj;
import com.taltelin.mrpt.finance.PaymentObj;
import com.taltelin.mrpt.finance.PrepayObj;
import com.taltelin.mrpt.finance.PrepaylineObj;

/**
 * Final with only static methods, so callers never need an instance.
 */
public final class CacheRegistry {

    public static TableRelation accschemaRequest() {
        // Argument order is table code, id field, third field, prototype; here the third field is
        // clientId.
        return new TableRelation(ModelCodes.ACCSCHEMA, "asId",
                "clientId", new AccschemaObj());
    }
    public static SqlExecutor accschemaCache() {
        // A new relation and a new executor on every call; a caller that wants reuse must hold the
        // returned executor itself.
        return QueryHelper.newDAOService(CacheRegistry.accschemaRequest());
    }

    /**
     * Uses asId as its id field, the same as the schema table.
     */
    public static TableRelation accschemaRightRequest() {
        return new TableRelation(ModelCodes.ACCSCHEMA_RIGHT, "asId",
                "clientId", new AccschemaRightObj());
    }
    public static SqlExecutor accschemaRightCache() {
        return QueryHelper.newDAOService(CacheRegistry.accschemaRightRequest());
    }

    public static TableRelation factAcctRequest() {
        return new TableRelation(ModelCodes.FACT_ACCT, "factAcctId",
                "clientId", new FactAcctObj());
    }
    public static SqlExecutor factAcctCache() {
        return QueryHelper.newDAOService(CacheRegistry.factAcctRequest());
    }

    public static TableRelation cashbookRequest() {
        return new TableRelation(ModelCodes.CASHBOOK, "cashbookId",
                "clientId", new CashbookObj());
    }
    public static SqlExecutor cashbookCache() {
        return QueryHelper.newDAOService(CacheRegistry.cashbookRequest());
    }

    public static TableRelation cashRequest() {
        // Unlike most tables here, the third field is cashbookId rather than clientId.
        return new TableRelation(ModelCodes.CASH, "cashId",
                "cashbookId", new CashObj());
    }
    public static SqlExecutor cashCache() {
        return QueryHelper.newDAOService(CacheRegistry.cashRequest());
    }

    public static TableRelation cashlineRequest() {
        // The third field is cashId, the id field name that cashRequest uses for CashObj.
        return new TableRelation(ModelCodes.CASHLINE, "cashlineId",
                "cashId", new CashlineObj());
    }
    public static SqlExecutor cashlineCache() {
        return QueryHelper.newDAOService(CacheRegistry.cashlineRequest());
    }

    public static TableRelation bankRequest() {
        // This is the relation that BankCache.loadAll filters with isactive = Y.
        return new TableRelation(ModelCodes.BANK, "bankId",
                "clientId", new BankObj());
    }
    public static SqlExecutor bankCache() {
        return QueryHelper.newDAOService(CacheRegistry.bankRequest());
    }

    public static TableRelation bankaccountRequest() {
        return new TableRelation(ModelCodes.BANKACCOUNT, "bankaccountId",
                "clientId", new BankaccountObj());
    }
    public static SqlExecutor bankaccountCache() {
        return QueryHelper.newDAOService(CacheRegistry.bankaccountRequest());
    }

    public static TableRelation bankstatementRequest() {
        return new TableRelation(ModelCodes.BANKSTATEMENT, "bankstatementId",
                "clientId", new BankstatementObj());
    }
    public static SqlExecutor bankstatementCache() {
        return QueryHelper.newDAOService(CacheRegistry.bankstatementRequest());
    }

    public static TableRelation chargeRequest() {
        return new TableRelation(ModelCodes.CHARGE, "chargeId",
                "clientId", new ChargeObj());
    }
    public static SqlExecutor chargeCache() {
        return QueryHelper.newDAOService(CacheRegistry.chargeRequest());
    }

    public static TableRelation paymentRequest() {
        return new TableRelation(ModelCodes.PAYMENT, "paymentId",
                "clientId", new PaymentObj());
    }
    public static SqlExecutor paymentCache() {
        return QueryHelper.newDAOService(CacheRegistry.paymentRequest());
    }

    public static TableRelation prepayRequest() {
        return new TableRelation(ModelCodes.PREPAY, "prepayId",
                "clientId", new PrepayObj());
    }
    public static SqlExecutor prepayCache() {
        return QueryHelper.newDAOService(CacheRegistry.prepayRequest());
    }

    public static TableRelation prepaylineRequest() {
        // The third field is prepayId, the id field of prepayRequest, the same pattern as cashline
        // under cash.
        return new TableRelation(ModelCodes.PREPAYLINE, "prepaylineId",
                "prepayId", new PrepaylineObj());
    }
    public static SqlExecutor prepaylineCache() {
        return QueryHelper.newDAOService(CacheRegistry.prepaylineRequest());
    }

}

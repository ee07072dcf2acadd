/*
 * Static lookups that turn integer transaction and party type codes into Chinese display labels,
 * or remap one code numbering onto another. Each method tests the code against fixed values. An
 * unmatched code gets a default label, or, in the map methods, is returned unchanged. The class
 * holds no state.
 */
package com.taltelin.mrpt;

/**
 * 交易类别标签映射
 */
public class Labels {

    /**
     * party 对象类型名称
     */
    public static String getPartyTypeName(int partyType) {
        // Codes 1, 3, 5 and 6 get their own names (supplier, requisitioner, claimant, production
        // department). Codes 2, 4, 7 and any other code fall back to customer.
        String partyName = "客户";
        if (partyType == 1) {
            partyName = "供应商";
        } else if (partyType == 2) {
            partyName = "客户";
        } else if (partyType == 3) {
            partyName = "领料人";
        } else if (partyType == 4) {
            partyName = "客户";
        } else if (partyType == 5) {
            partyName = "报销人";
        } else if (partyType == 6) {
            partyName = "生产部门";
        } else if (partyType == 7) {
            partyName = "客户";
        }
        return partyName;
    }

    /**
     * 员工标签（业务员 vs 采购员）
     */
    public static String getStaffTitle(int subTrxType) {
        // Only sub type 1 gives the purchaser title. Every other code gives salesperson.
        String Stitle = "业务员";
        if (subTrxType == 1) {
            Stitle = "采购员";
        }
        return Stitle;
    }

    /**
     * 交易类别名称
     */
    public static String getSalesTypeName(int trxType) {
        // Codes 1–8 each name a category. Code 0 and any unmatched code fall back to sales.
        String ItemName = "销售";
        if (trxType == 1) {
            ItemName = "采购";
        } else if (trxType == 2) {
            ItemName = "POS";
        } else if (trxType == 3) {
            ItemName = "领料";
        } else if (trxType == 4) {
            ItemName = "退货";
        } else if (trxType == 5) {
            ItemName = "费用";
        } else if (trxType == 6) {
            ItemName = "生产";
        } else if (trxType == 7) {
            ItemName = "服务";
        } else if (trxType == 8) {
            ItemName = "销售机会";
        }
        return ItemName;
    }

    /**
     * 交易类别映射
     */
    public static int mapByteCode(int trxType) {
        // 2 becomes 0 and 5 becomes 6. The branches for 3 and 4 return the input value, so those
        // codes, like 1, 6 and every other unlisted code, come back unchanged.
        int diff = trxType;
        if (trxType == 2) {
            diff = 0;
        } else if (trxType == 3) {
            diff = 3;
        } else if (trxType == 4) {
            diff = 4;
        } else if (trxType == 5) {
            diff = 6;
        }
        return diff;
    }

    /**
     * 交易子类别映射
     */
    public static int mapSubCode(int trxType) {
        // Only code 2 is remapped, to 5. Every other code is returned as is.
        int diff = trxType;
        if (trxType == 2) {
            diff = 5;
        }
        return diff;
    }

    /**
     * 交易类别映射
     */
    public static int mapCharCode(int trxType) {
        // Matches mapByteCode for 2, 3 and 4, but maps 5 to 0 and 6 to 5. Code 7, for example,
        // passes through as 7.
        int diff = trxType;
        if (trxType == 2) {
            diff = 0;
        } else if (trxType == 3) {
            diff = 3;
        } else if (trxType == 4) {
            diff = 4;
        } else if (trxType == 5) {
            diff = 0;
        } else if (trxType == 6) {
            diff = 5;
        }
        return diff;
    }

    /**
     * 库存方向
     */
    public static String getStockDirection(int trxType) {
        // Codes 1 and 4 mean receiving, 2 both directions and 5 production receipt. Codes 0, 3 and
        // unknown codes mean shipping.
        String Stitle = "发货";
        if (trxType == 1) {
            Stitle = "收货";
        } else if (trxType == 2) {
            Stitle = "收发货";
        } else if (trxType == 3) {
            Stitle = "发货";
        } else if (trxType == 4) {
            Stitle = "收货";
        } else if (trxType == 5) {
            Stitle = "生产入库";
        }
        return Stitle;
    }

    /**
     * 出入库标签
     */
    public static String getInOutLabel(int trxType) {
        // Uses the same code set as getStockDirection but with action labels. An unmatched code
        // gets the shipping label.
        String Stitle = "发货";
        if (trxType == 1) {
            Stitle = "入库";
        } else if (trxType == 2) {
            Stitle = "出入库";
        } else if (trxType == 3) {
            Stitle = "领料";
        } else if (trxType == 4) {
            Stitle = "退货";
        } else if (trxType == 5) {
            Stitle = "生产";
        }
        return Stitle;
    }

    /**
     * 交易类别映射
     */
    public static int mapAccountType(int trxType) {
        // Codes 2, 3, 4, 6 and 7 all become 0 and 5 becomes 2. Codes 0, 1 and anything above 7
        // pass through unchanged.
        int diff = trxType;
        if (trxType == 2) {
            diff = 0;
        } else if (trxType == 3) {
            diff = 0;
        } else if (trxType == 4) {
            diff = 0;
        } else if (trxType == 5) {
            diff = 2;
        } else if (trxType == 6) {
            diff = 0;
        } else if (trxType == 7) {
            diff = 0;
        }
        return diff;
    }

    /**
     * 开票标签
     */
    public static String getInvoiceLabel(int trxType) {
        // Code 1 gives invoice matching and code 2 gives posting an expense voucher. Every other
        // code gives the invoicing label.
        String Stitle = "开票";
        if (trxType == 1) {
            Stitle = "发票匹配";
        } else if (trxType == 2) {
            Stitle = "过账费用凭证";
        }
        return Stitle;
    }

    /**
     * 凭证标签
     */
    public static String getVoucherLabel(int trxType) {
        // Follows the same code split as getInvoiceLabel: 1 gives purchase invoice, 2 gives
        // expense voucher, and anything else gives sales invoice.
        String Stitle = "销售发票";
        if (trxType == 1) {
            Stitle = "采购发票";
        } else if (trxType == 2) {
            Stitle = "费用凭证";
        }
        return Stitle;
    }

    /**
     * 收款标签
     */
    public static String getReceiptLabel(int trxType) {
        // Code 1 gives payment and code 2 gives reimbursement. Every other code gives receipt.
        String Stitle = "收款";
        if (trxType == 1) {
            Stitle = "付款";
        } else if (trxType == 2) {
            Stitle = "报销";
        }
        return Stitle;
    }

}

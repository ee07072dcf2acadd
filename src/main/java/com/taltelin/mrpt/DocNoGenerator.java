/*
 * Generates document numbers for orders, in/out records, invoices and payments, per account set.
 * The account set's deptId, read from a shared static AccschemaCache, picks one of formats 0–6,
 * which combine a type prefix, date parts and a zero-padded sequence. buildDocumentNo and its
 * variants take the sequence from ValueCache counters keyed by document type and account set.
 * generateDocNo instead reads the latest stored document through lastDocInfo and advances its
 * trailing digits with nextSeqNo. padLeft and digitsOnly are the shared formatting and parsing
 * helpers.
 */
package com.taltelin.mrpt;

import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.ValueCache;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.mrpt.cache.AccschemaCache;
import com.taltelin.mrpt.finance.AccschemaObj;

import java.util.Calendar;

/**
 * 单据编号生成器
 */
public class DocNoGenerator {

    /**
     * Every method here shares this cache. Each lookup passes the account-set id and casts the
     * result to AccschemaObj, so an entry of another type would throw ClassCastException.
     */
    private static AccschemaCache accschemaCache = new AccschemaCache();

    /**
     * 账套是否设置了单据编号方案（deptId > 0）
     */
    public static boolean hasDeptId(Integer asId) {
        // A missing schema or a null deptId leaves 0, and the method returns false. Negative
        // values also return false.
        int deptId = 0;
        AccschemaObj so = (AccschemaObj) accschemaCache.getCachedById(asId);
        if (so != null && so.getDeptId() != null) {
            deptId = so.getDeptId().intValue();
        }
        return deptId > 0;
    }

    /**
     * 构建单据编号（基础版）
     */
    public static String buildDocumentNo(String docno_type, Integer as_id) {
        String DocumentNo = "";
        String prefix = getDocPrefix(docno_type, as_id);

        AccschemaObj so = (AccschemaObj) accschemaCache.getCachedById(as_id);
        int dept_id = 0;
        if (so != null && so.getDeptId() != null) {
            dept_id = so.getDeptId().intValue();
        }

        int yyyy = 0, mm = 0, dd = 0;
        String DocYear = "", DocMon = "", DocDay = "";

        // Date parts are computed only for formats 1–3, the only cases that use them. Month and
        // day are zero-padded to two digits, so month 3, day 5 gives "03" and "05".
        if (dept_id == 1 || dept_id == 2 || dept_id == 3) {
            Calendar date1 = Calendar.getInstance();
            mm = date1.get(Calendar.MONTH) + 1;
            dd = date1.get(Calendar.DAY_OF_MONTH);
            yyyy = date1.get(Calendar.YEAR);

            DocYear = yyyy + "";
            DocMon = (mm < 10 ? "0" : "") + mm;
            DocDay = (dd < 10 ? "0" : "") + dd;
        }

        int docno = 0;
        // The counter is drawn before the switch, so every format uses a value from key
        // 'docno_<type>_<as_id>', including formats with no prefix or date.
        docno = getDocNoCounter(docno_type, as_id);

        // With type "order", counter 42, month 3 and day 5, format 1 gives "SO", the four-digit
        // year, "0305" and "000042". Format 4 gives "SO000042" and format 6 gives "00042". Format
        // 0, format 5 and any unknown value give "000042".
        switch (dept_id) {
        case 0:
            DocumentNo = padLeft(docno, 6);
            break;
        case 1:
            DocumentNo = prefix + DocYear + DocMon + DocDay + padLeft(docno, 6);
            break;
        case 2:
            DocumentNo = prefix + DocMon + DocDay + padLeft(docno, 6);
            break;
        case 3:
            DocumentNo = DocMon + DocDay + padLeft(docno, 6);
            break;
        case 4:
            DocumentNo = prefix + padLeft(docno, 6);
            break;
        case 5:
            DocumentNo = padLeft(docno, 6);
            break;
        case 6:
            DocumentNo = padLeft(docno, 5);
            break;
        default:
            DocumentNo = padLeft(docno, 6);
        }

        return DocumentNo;
    }

    /**
     * 构建出入库单据编号（trxType 为 0 或 3 时使用 "inout"，否则使用 "inout1"）
     */
    public static String buildDocumentNoByMode(String docno_type, int trxType, Integer as_id) {
        // Trx types 0 and 3 share the "inout" counter and the "IO" prefix. Every other type uses
        // "inout1", for which getDocPrefix returns "", so the prefixed formats carry no prefix.
        if (trxType != 0 && trxType != 3) {
            return buildDocumentNo("inout1", as_id);
        }
        return buildDocumentNo("inout", as_id);
    }

    /**
     * 构建单据编号（带 trxType + 部门代码）
     */
    public static String buildDocumentNoByType(String docno_type, int trxType, String trxTypeDept, Integer as_id) {
        String unit_id = "";
        String DocumentNo = "";

        // When checkQuota returns false, the department letter is not used and numbering goes
        // through buildDocumentNo with its type prefix.
        if (!BusinessQuota.checkQuota(as_id, 10)) {
            DocumentNo = trxType == 0 ? buildDocumentNo(docno_type, as_id) : buildDocumentNo(docno_type + "1", as_id);
        } else {
            if (trxType == 0) {
                // Only trxType 0 gets a letter: "1" gives V, "2" gives P, and anything else, null
                // included, gives an empty string.
                unit_id = getDeptLetter(trxTypeDept);
            }
            if (trxType != 0) {
                DocumentNo = buildDocumentNo(docno_type + "1", as_id);
            } else {
                AccschemaObj so = (AccschemaObj) accschemaCache.getCachedById(as_id);
                int dept_id = 0;
                if (so != null && so.getDeptId() != null) {
                    dept_id = so.getDeptId().intValue();
                }

                int yyyy = 0, mm = 0, dd = 0;
                String DocYear = "", DocMon = "", DocDay = "";

                if (dept_id == 1 || dept_id == 2 || dept_id == 3) {
                    Calendar date1 = Calendar.getInstance();
                    mm = date1.get(Calendar.MONTH) + 1;
                    dd = date1.get(Calendar.DAY_OF_MONTH);
                    yyyy = date1.get(Calendar.YEAR);

                    DocYear = yyyy + "";
                    DocMon = (mm < 10 ? "0" : "") + mm;
                    DocDay = (dd < 10 ? "0" : "") + dd;
                }

                // Adding the letter to the type gives V, P and unlettered documents separate
                // sequences, e.g. key 'docno_orderV_7'.
                int docno = getDocNoCounter(docno_type + unit_id, as_id);

                // Here the letter takes the place of the type prefix. With format 4, letter V and
                // counter 7, the result is "V000007". Case 3 produces the same layout as case 2.
                switch (dept_id) {
                case 0:
                    DocumentNo = unit_id + padLeft(docno, 6);
                    break;
                case 1:
                    DocumentNo = unit_id + DocYear + DocMon + DocDay + padLeft(docno, 6);
                    break;
                case 2:
                    DocumentNo = unit_id + DocMon + DocDay + padLeft(docno, 6);
                    break;
                case 3:
                    DocumentNo = unit_id + DocMon + DocDay + padLeft(docno, 6);
                    break;
                case 4:
                    DocumentNo = unit_id + padLeft(docno, 6);
                    break;
                case 5:
                    DocumentNo = unit_id + padLeft(docno, 6);
                    break;
                case 6:
                    DocumentNo = unit_id + padLeft(docno, 5);
                    break;
                default:
                    DocumentNo = unit_id + padLeft(docno, 6);
                }
            }
        }
        return DocumentNo;
    }

    /**
     * 通用单据编号获取（同 buildDocumentNoByType）
     */
    public static String getDocumentNo(String docno_type, int trxType, String trxTypeDept, Integer as_id) {
        return buildDocumentNoByType(docno_type, trxType, trxTypeDept, as_id);
    }

    /**
     * 获取下一个单据编号（简单版本）
     */
    public static String nextDocNo(String docno_type, Integer as_id) {
        String DocumentNo = "";
        int docno = 0;
        // Calls peekCounter rather than getCounter, with the same key layout, and returns the bare
        // number with no padding, prefix or date.
        docno = peekDocNoCounter(docno_type, as_id);
        DocumentNo = new Integer(docno).toString();
        return DocumentNo;
    }

    /**
     * 获取下一个单据编号（带部门字母后缀）
     */
    public static String nextDocNoWithSuffix(String docno_type, String unit_id_in, Integer as_id) {
        String DocumentNo = "";
        int docno = 0;
        String DeptLetter = getDeptLetter(unit_id_in);
        // The letter is added to the type exactly as buildDocumentNoByType does for trxType 0, so
        // this reads the same per-letter counter key.
        docno = peekDocNoCounter(docno_type + DeptLetter, as_id);
        DocumentNo = new Integer(docno).toString();
        return DocumentNo;
    }

    /**
     * 获取单据前缀
     */
    public static String getDocPrefix(String docno_type, Integer as_id) {
        String tableName = "SO";
        if (docno_type.equals("order")) {
            tableName = "SO";
        } else if (docno_type.equals("inout")) {
            tableName = "IO";
        } else if (docno_type.equals("invoice")) {
            tableName = "VO";
        } else if (docno_type.equals("payment")) {
            tableName = "PM";
        } else {
            // Only four types map to a prefix. Any other type, such as "inout1" or "order1", gets
            // an empty prefix, not the "SO" default that lastDocInfo uses.
            tableName = "";
        }
        return tableName;
    }

    /**
     * 获取单据序号计数器（拿号）
     */
    public static int getDocNoCounter(String docno_type, Integer as_id) {
        int intToReturn = 0;
        // The key is 'docno_' + type + '_' + account-set id, e.g. 'docno_invoice_12'. A null as_id
        // appears as the text 'null' in the key.
        return ValueCache.getCounter("docno_" + docno_type + "_" + as_id);
    }

    /**
     * 查看单据序号计数器
     */
    public static int peekDocNoCounter(String docno_type, Integer as_id) {
        int intToReturn = 0;
        return ValueCache.peekCounter("docno_" + docno_type + "_" + as_id);
    }

    /**
     * 获取部门字母代码
     */
    public static String getDeptLetter(String trxTypeDept) {
        String unit_id = "";
        if (trxTypeDept != null && trxTypeDept.equals("1")) {
            return "V";
        } else if (trxTypeDept != null && trxTypeDept.equals("2")) {
            return "P";
        } else {
            return unit_id;
        }
    }

    /**
     * 根据最后一张单据的编号生成单据编号
     */
    public static String generateDocNo(String docno_type, Integer as_id) {
        String DocumentNo = "";
        int iTmp = 0;
        String ixno;
        String DocYear = "";
        String DocMon = "";
        String DocDay = "";
        int yyyy, mm, dd;

        String prefix = "SO";

        // 取得单据前缀和最后一张单据编号
        String[] arrTmp = lastDocInfo(docno_type, as_id);
        // lastDocInfo returns a two-element array: the prefix and the number of the latest stored
        // document. nextSeqNo accepts a null number.
        prefix = arrTmp[0];
        ixno = arrTmp[1];

        int dept_id = 0;
        AccschemaObj so = (AccschemaObj) accschemaCache.getCachedById(as_id);
        if (so != null && so.getDeptId() != null) {
            dept_id = so.getDeptId().intValue();
        }

        // 获得年、月和日
        Calendar date1 = Calendar.getInstance();
        mm = date1.get(Calendar.MONTH) + 1;
        dd = date1.get(Calendar.DAY_OF_MONTH);
        yyyy = date1.get(Calendar.YEAR);

        DocYear = yyyy + "";
        DocMon = (mm < 10 ? "0" : "") + mm;
        DocDay = (dd < 10 ? "0" : "") + dd;

        // Formats 1–6 continue from the last stored number: a last number "IO0305000042" with
        // format 4 gives "IO000043". Format 0 and unknown values use an unpadded ValueCache
        // counter keyed 'documentno_<type>', which does not include the account-set id.
        switch (dept_id) {
        case 0:
            DocumentNo = ValueCache.getCounter("documentno_" + docno_type).toString();
            break;
        case 1:
            iTmp = nextSeqNo(ixno, 6, as_id);
            DocumentNo = prefix + DocYear + DocMon + DocDay + padLeft(iTmp, 6);
            break;
        case 2:
            iTmp = nextSeqNo(ixno, 6, as_id);
            DocumentNo = prefix + DocMon + DocDay + padLeft(iTmp, 6);
            break;
        case 3:
            iTmp = nextSeqNo(ixno, 6, as_id);
            DocumentNo = DocMon + DocDay + padLeft(iTmp, 6);
            break;
        case 4:
            iTmp = nextSeqNo(ixno, 6, as_id);
            DocumentNo = prefix + padLeft(iTmp, 6);
            break;
        case 5:
            iTmp = nextSeqNo(ixno, 6, as_id);
            DocumentNo = padLeft(iTmp, 6);
            break;
        case 6:
            iTmp = nextSeqNo(ixno, 5, as_id);
            DocumentNo = padLeft(iTmp, 5);
            break;
        default:
            DocumentNo = ValueCache.getCounter("documentno_" + docno_type).toString();
        }

        return DocumentNo;
    }

    /**
     * 获取最后一条单据信息（前缀、单据编号）
     */
    public static String[] lastDocInfo(String docno_type, Integer as_id) {
        String prefix = "";
        int iTmp = 0;
        String ixno = "";
        String itable = "";
        String iheadid = "order_id";
        String colno = "documentno";
        prefix = "SO";
        // These defaults apply to any unrecognised type, which then reads the order table with the
        // "SO" prefix.
        itable = ModelCodes.orderTable;

        if (docno_type.equals("order")) {
            itable = ModelCodes.orderTable;
            iheadid = "order_id";
            prefix = "SO";
        } else if (docno_type.equals("inout")) {
            itable = ModelCodes.inoutTable;
            iheadid = "inout_id";
            prefix = "IO";
        } else if (docno_type.equals("invoice")) {
            itable = ModelCodes.invoiceTable;
            iheadid = "invoice_id";
            prefix = "VO";
        } else if (docno_type.equals("payment")) {
            itable = ModelCodes.paymentTable;
            iheadid = "payment_id";
            prefix = "PM";
        }

        // Finds the highest header id for the account set, then reads that row's documentno. The
        // "last" number is therefore the one on the largest id, not the largest number.
        iTmp = QueryHelper.queryInt("select max(" + iheadid + ") num from " + itable + " where as_id=" + as_id, "num");
        ixno = QueryHelper.queryString("select " + colno + "  from " + itable + " where " + iheadid + "=" + iTmp + " and  as_id=" + as_id, colno);
        String[] arrRet = new String[2];
        arrRet[0] = prefix;
        arrRet[1] = ixno;
        return arrRet;
    }

    /**
     * 计算下一个单据编号序号
     */
    public static int nextSeqNo(String txno, int digit, Integer as_id) {
        int Tmp = 0;

        if (txno == null)
            txno = "";

        // Keeps only the last digit characters, which drops any date or prefix before the
        // sequence: "IO0305000042" with 6 becomes "000042". Shorter strings are used whole.
        if (txno.length() > digit)
            txno = txno.substring(txno.length() - digit);
        else
            txno = "" + txno;

        try {
            // digitsOnly prepends "0", so a null, empty or all-letter value parses to 0 and the
            // method returns 1. A leftover non-digit such as '-' makes parseInt fail, which also
            // returns 1.
            Tmp = Integer.parseInt(digitsOnly(txno));
        } catch (Exception e) {
            Tmp = 0;
        }

        return Tmp + 1;
    }

    /**
     * 比较单据编号大小（以数字为准）
     */
    public static boolean isNumLess(String docNo1, String docNo2) {
        boolean ret = false;
        int n1, n2;
        // Any parse failure, including a digit run too long for an int, leaves ret false, so an
        // unparseable number never compares as less.
        try {
            n1 = Integer.parseInt(digitsOnly(docNo1));
            n2 = Integer.parseInt(digitsOnly(docNo2));
            ret = n1 < n2;
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * 去除字符串中的字母，结果以 "0" 开头
     */
    public static String digitsOnly(String srcString) {
        // Starting from "0" gives null or letter-only input a parseable result. Only letters are
        // removed, so punctuation and spaces stay: "SO-12" becomes "0-12".
        String ous = "0";
        if (srcString == null || srcString.length() == 0)
            return ous;
        for (int i = 0; i < srcString.length(); i++) {
            if (Character.isLetter(srcString.charAt(i)) == false)
                ous += new Character(srcString.charAt(i)).toString();
        }
        return ous;
    }

    /**
     * 左补零
     */
    public static String padLeft(int iData, int iTot) {
        String sTmp = new Integer(iData).toString();
        // A number already at or beyond the width is returned unchanged, not truncated:
        // padLeft(1234567, 6) is "1234567", while padLeft(42, 6) is "000042".
        if (iTot - sTmp.length() <= 0)
            return sTmp;

        String ZeroString = "";
        for (int i = 0; i < iTot - sTmp.length(); i++) {
            ZeroString += "0";
        }

        return ZeroString + sTmp;
    }

}

/*
 * Holds the model codes as public static String fields and gives many of them table-style aliases,
 * so callers can name a table either by its code or by a readable name. No field is final. Each
 * alias copies the value its source field has when the class initializes, in declaration order, so
 * reassigning a code later leaves its aliases unchanged. Some table names are plain literals
 * rather than codes.
 */
package com.taltelin.common.db;

/**
 * ModelCodes 操作功能要素
 * 
 *         提供功能从m_01到m_40
 */
public class ModelCodes {
	
	/**
	 * Each code is "m_" followed by the field's number written as two lowercase hexadecimal
	 * digits; modelCode01 through modelCode09 look decimal only because 1 to 9 read the same in
	 * both.
	 */
	public static String modelCode01 = "m_01" ;
	public static String modelCode02 = "m_02" ;
	public static String modelCode03 = "m_03" ;
	public static String modelCode04 = "m_04" ;
	public static String modelCode05 = "m_05" ;
	public static String modelCode06 = "m_06" ;
	public static String modelCode07 = "m_07" ;
	public static String modelCode08 = "m_08" ;
	public static String modelCode09 = "m_09" ;
	/**
	 * Ten is hexadecimal a, so modelCode10 is "m_0a", and modelCode15 gives "m_0f".
	 */
	public static String modelCode10 = "m_0a" ;
	public static String modelCode11 = "m_0b" ;
	public static String modelCode12 = "m_0c" ;
	public static String modelCode13 = "m_0d" ;
	public static String modelCode14 = "m_0e" ;
	public static String modelCode15 = "m_0f" ;
	/**
	 * Sixteen is 0x10, so modelCode16 is "m_10", not "m_16".
	 */
	public static String modelCode16 = "m_10" ;
	public static String modelCode17 = "m_11" ;
	public static String modelCode18 = "m_12" ;
	public static String modelCode19 = "m_13" ;
	public static String modelCode20 = "m_14" ;
	public static String modelCode21 = "m_15" ;
	public static String modelCode22 = "m_16" ;
	public static String modelCode23 = "m_17" ;
	public static String modelCode24 = "m_18" ;
	public static String modelCode25 = "m_19" ;
	public static String modelCode26 = "m_1a" ;
	public static String modelCode27 = "m_1b" ;
	public static String modelCode28 = "m_1c" ;
	public static String modelCode29 = "m_1d" ;
	public static String modelCode30 = "m_1e" ;
	public static String modelCode31 = "m_1f" ;
	public static String modelCode32 = "m_20" ;
	public static String modelCode33 = "m_21" ;
	public static String modelCode34 = "m_22" ;
	public static String modelCode35 = "m_23" ;
	public static String modelCode36 = "m_24" ;
	public static String modelCode37 = "m_25" ;
	public static String modelCode38 = "m_26" ;
	public static String modelCode39 = "m_27" ;	
	public static String modelCode40 = "m_28" ;
	public static String modelCode41 = "m_29" ;
	public static String modelCode42 = "m_2a" ;
	public static String modelCode43 = "m_2b" ;
	public static String modelCode44 = "m_2c" ;
	public static String modelCode45 = "m_2d" ;
	public static String modelCode46 = "m_2e" ;
	public static String modelCode47 = "m_2f" ;
	public static String modelCode48 = "m_30" ;
	public static String modelCode49 = "m_31" ;
	public static String modelCode50 = "m_32" ;
	
	public static String modelCode51 = "m_33" ;
	public static String modelCode52 = "m_34" ;
	public static String modelCode53 = "m_35" ;
	public static String modelCode54 = "m_36" ;
	public static String modelCode55 = "m_37" ;
	public static String modelCode56 = "m_38" ;
	public static String modelCode57 = "m_39" ;
	public static String modelCode58 = "m_3a" ;
	public static String modelCode59 = "m_3b" ;
	public static String modelCode60 = "m_3c" ;	
	
	public static String modelCode61 = "m_3d" ;
	public static String modelCode62 = "m_3e" ;
	public static String modelCode63 = "m_3f" ;
	/**
	 * modelCode64 is "m_40" because 64 = 4×16; modelCode65, declared below, gives "m_41".
	 */
	public static String modelCode64 = "m_40" ;	

	// ERP tables (mrpt): cashbook, cash, cash line, invoice, order, inout and partner are the tables the SQL already names
	public static String CASHBOOK = modelCode09, cashbookTable = modelCode09, CASH = modelCode30, CASHLINE = modelCode11;
	/**
	 * These aliases read the code fields above, so they must stay declared after them; for example
	 * invoiceTable takes modelCode35, which is "m_23", and orderTable takes modelCode25, "m_19".
	 */
	public static String invoiceTable = modelCode35, orderTable = modelCode25, inoutTable = modelCode27, partnerTable = modelCode46;
	/**
	 * Upper-case and camel-case names here hold the same literal, since each upper-case field
	 * copies the one declared just before it on the line.
	 */
	public static String accschemaTable = "accschema", ACCSCHEMA = accschemaTable, accschemaRightTable = "accschema_right", ACCSCHEMA_RIGHT = accschemaRightTable;
	public static String FACT_ACCT = "fact_acct", BANK = "bank", bankaccountTable = "bankaccount", BANKACCOUNT = bankaccountTable;
	public static String bankstatementTable = "bankstatement", BANKSTATEMENT = bankstatementTable, bankstatementLineTable = "bankstatementline";
	public static String CHARGE = "charge", paymentTable = "payment", PAYMENT = paymentTable, paymentlineTable = "paymentline";
	public static String prepayTable = "prepay", PREPAY = prepayTable, PREPAYLINE = "prepayline";
	// ERP sales and stock caches (mrpt/cache2 CacheLoaders, mrpt/cache3 StockCaches): order, order line, invoice, invoice
	// line, partner, product, storage, warehouse (its managers and rights), locator, lot, price, costing, price list
	// version, bom, inout and inout line are the tables the SQL already names
	public static String ORDER_TABLE = modelCode25, ORDERLINE_TABLE = modelCode23, INVOICE_TABLE = modelCode35, INVOICELINE_TABLE = modelCode49;
	/**
	 * PARTNER_TABLE repeats partnerTable's code, "m_2e", while the other partner and reference
	 * tables are named by literals.
	 */
	public static String PARTNER_TABLE = modelCode46, PARTNER_LOCATION_TABLE = "partner_location", PARTNER_CONTACT_TABLE = "partner_contact";
	public static String INVOICESCHEDULE_TABLE = "invoiceschedule", UOM_TABLE = "uom", UOM_CONVERSION_TABLE = "uom_conversion";
	public static String CURRENCY_TABLE = "currency", CITY_TABLE = "city", REGION_TABLE = "region", COUNTRY_TABLE = "country";
	/**
	 * product is "m_34", storage "m_14" and warehouse "m_0c"; these lowercase names are second
	 * spellings of codes that other fields such as PRODUCT_TABLE also hold.
	 */
	public static String product = modelCode52, storage = modelCode20, warehouse = modelCode12, warehouseMgr = modelCode01, warehouseRight = modelCode26;
	public static String locator = modelCode32, lot = modelCode64, productPrice = modelCode39, productCosting = modelCode21;
	public static String pricelistVersion = modelCode40, productBom = modelCode58, inout = modelCode27, inoutLine = modelCode48;
	public static String pricelist = "pricelist", pricelistMgr = "pricelist_mgr", pricelistRight = "pricelist_right", shipper = "shipper";
	public static String movement = "movement", movementLine = "movementline", inventory = "inventory", inventoryLine = "inventoryline";
	public static String matchinv = "matchinv", perpetualinv = "perpetualinv";
	/**
	 * More duplicates: orderlineTable equals ORDERLINE_TABLE ("m_17") and productTable equals
	 * product, so changing one field alone leaves the others on the old value.
	 */
	public static String orderlineTable = modelCode23, productTable = modelCode52, PRODUCT_TABLE = modelCode52, STORAGE_TABLE = modelCode20;
	/**
	 * acctSchemaTable and partnerLocationTable copy fields declared on earlier lines, which must
	 * therefore stay above this one.
	 */
	public static String INOUT_TABLE = modelCode27, INOUTLINE_TABLE = modelCode48, acctSchemaTable = accschemaTable, partnerLocationTable = PARTNER_LOCATION_TABLE;
	public static String pricelistVersionTable = modelCode40, pricelistManagerTable = pricelistMgr, pricelistRightTable = pricelistRight;
	// Message queue (mrpt/msg, MsgQueueTask): pending messages in modelCode34, sent ones moved to modelCode65, failed ones in modelCode22
	public static String modelCode65 = "m_41";
	/**
	 * modelCode65, declared just above, must precede these; modelCodeFinish and altQueueModelCode
	 * both hold "m_41", while MSG_QUEUE_TABLE and queueTable hold modelCode34, "m_22".
	 */
	public static String MSG_QUEUE_TABLE = modelCode34, queueTable = modelCode34, modelCodeFinish = modelCode65, altQueueModelCode = modelCode65;
	/**
	 * All three names here hold "m_41" as well, so five fields name that one code.
	 */
	public static String MSG_ARCHIVE_TABLE = modelCode65, queueHistoryTable = modelCode65, modelCodeQueue = modelCode65;
	

}

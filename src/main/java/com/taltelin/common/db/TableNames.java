/*
 * Holds table names as public static String fields: a numbered run whose values are "t_" plus the
 * field's two-character suffix, a few plain names inside that run, and later groups that either
 * spell out further tables or copy an earlier field so several names give the same string. No
 * field is final, so none is a compile-time constant: they cannot be case labels or annotation
 * values. Every copy takes its source's value once, at class initialization, so reassigning a
 * source later leaves its copies unchanged.
 */
package com.taltelin.common.db;

// 数据库表名常量
public class TableNames{
	/**
	 * The value tracks the field suffix, e.g. tableName4c is "t_4c"; tableName01 is also read as
	 * portalTable, and tableName02 as chatRecordTable and CHAT_RECORD_TABLE.
	 */
	public static String tableName01 = "t_01";
	public static String tableName02 = "t_02";
	/**
	 * Also read as copTable and COP.
	 */
	public static String tableName03 = "t_03";
	/**
	 * Copied into treeNodeTable and from there into TREE_NODE_TABLE and clientNodeTable, so a new
	 * literal here changes all four.
	 */
	public static String tableName04 = "t_04";
	public static String tableName05 = "t_05";
	/**
	 * Also read as resDeptTable.
	 */
	public static String tableName06 = "t_06";
	public static String tableName07 = "t_07";
	/**
	 * Also read as USER, userTable and tableNameUser.
	 */
	public static String tableName08 = "t_08";
	public static String tableName09 = "t_09";
	
	public static String tableName0a = "t_0a";
	/**
	 * Holds a plain name rather than a t_ value, and no other field copies it.
	 */
	public static String mailboxTable = "mailbox";
	
	public static String tableName0c = "t_0c";
	public static String tableName0d = "t_0d";
	
	public static String tableName0e = "t_0e";
	/**
	 * Also read as ctnTable and tableNameCtn.
	 */
	public static String tableName0f = "t_0f";
	public static String tableName10 = "t_10";
	public static String tableName11 = "t_11";
	
	public static String tableName12 = "t_12";
	/**
	 * Copied into commentTable.
	 */
	public static String tableName13 = "t_13";
	public static String tableName14 = "t_14";
	
	public static String tableName15 = "t_15";
	/**
	 * Copied into chatMemoTable.
	 */
	public static String tableName16 = "t_16";
	/**
	 * Copied into groupUserTable.
	 */
	public static String tableName17 = "t_17";
	public static String tableName18 = "t_18";
	public static String tableName19 = "t_19";
	public static String tableName1a = "t_1a";
	public static String tableName1b = "t_1b";
	public static String tableName1c = "t_1c";
	/**
	 * Copied into sysLogTable and, through it, logTable.
	 */
	public static String tableName1d = "t_1d";
	public static String tableName1e = "t_1e";
	public static String tableName1f = "t_1f";
	
	public static String tableName20 = "t_20";
	public static String tableName21 = "t_21";
	public static String tableName22 = "t_22";
	public static String tableName23 = "t_23";
	/**
	 * Copied into roleUserTable and, through it, userRoleTable.
	 */
	public static String tableName24 = "t_24";
	public static String tableName25 = "t_25";
	public static String tableName26 = "t_26";
	public static String tableName27 = "t_27";
	public static String tableName28 = "t_28";
	public static String tableName29 = "t_29";
	public static String tableName2a = "t_2a";
	/**
	 * Copied into vhostOrderTable.
	 */
	public static String tableName2b = "t_2b";
	
	public static String tableName2c = "t_2c";
	public static String tableName2d = "t_2d";
	/**
	 * Copied into logResetpassTable.
	 */
	public static String tableName2e = "t_2e";
	public static String tableName2f = "t_2f";
	/**
	 * Copied into refListTable.
	 */
	public static String tableName30 = "t_30";
	public static String tableName31 = "t_31";
	public static String tableName32 = "t_32";
	/**
	 * Copied into subjectTable.
	 */
	public static String tableName33 = "t_33";
	/**
	 * Copied into articleTable.
	 */
	public static String tableName34 = "t_34";

	public static String tableName35 = "t_35";
	public static String tableName36 = "t_36";
	public static String tableName37 = "t_37";
	public static String tableName38 = "t_38";
	public static String tableName39 = "t_39";
	public static String tableName3a = "t_3a";
	public static String tableName3b = "t_3b";
	public static String tableName3c = "t_3c";
	public static String tableName3d = "t_3d";
	public static String tableName3e = "t_3e";
	public static String tableName3f = "t_3f";
	
	public static String tableName40 = "t_40";
	/**
	 * Copied into deptTable.
	 */
	public static String tableName41 = "t_41";
	/**
	 * Copied into sysLogTimerTable.
	 */
	public static String tableName42 = "t_42";
	
	public static String tableName43 = "t_43";
	public static String tableName44 = "t_44";
	public static String tableName45 = "t_45";
	public static String tableName46 = "t_46";
	/**
	 * Holds a plain name, not a t_ value; vhostDomainTable copies it.
	 */
	public static String domainTable = "domain";
	
	public static String tableName48 = "t_48";
	public static String tableName49 = "t_49";
	
	public static String tableName4a = "t_4a";
	public static String tableName4b = "t_4b";
	/**
	 * Copied into testTable.
	 */
	public static String tableName4c = "t_4c";
	/**
	 * Copied into tableNameTable.
	 */
	public static String tableName4d = "t_4d";
	
	public static String tableName4e = "t_4e";
	public static String tableName4f = "t_4f";
	
	public static String tableName50 = "t_50";
	/**
	 * Copied into resUserTable.
	 */
	public static String tableName51 = "t_51";
	/**
	 * Copied into logLoginTable.
	 */
	public static String tableName52 = "t_52";
	
	/**
	 * Copied into mailEnvTable and ENV_TABLE.
	 */
	public static String tableName53 = "t_53";
	/**
	 * Copied into boardTable.
	 */
	public static String tableName54 = "t_54";
	public static String tableName55 = "t_55";
	public static String tableName56 = "t_56";
	public static String tableName57 = "t_57";
	public static String tableName58 = "t_58";
	/**
	 * Copied into userConfigTable and, through it, configTable.
	 */
	public static String tableName59 = "t_59";
	public static String tableName5a = "t_5a";
	
	public static String tableName5b = "t_5b";
	/**
	 * Copied into vipExcludeTable.
	 */
	public static String tableName5c = "t_5c";
	public static String tableName5d = "t_5d";
	public static String tableName5e = "t_5e";
	
	public static String tableName5f = "t_5f";
	public static String tableName60 = "t_60";
	public static String tableName61 = "t_61";
	public static String tableName62 = "t_62";
	
	
	public static String tableName63 = "t_63";
	/**
	 * Copied into questionTable.
	 */
	public static String tableName64 = "t_64";
	public static String tableName65 = "t_65";
	public static String tableName66 = "t_66";
	public static String tableName67 = "t_67";
	
	public static String tableName68 = "t_68";
	/**
	 * Read as copMemberTable, COP_MEMBER and copUserTable as well.
	 */
	public static String tableName69 = "t_69";
	/**
	 * Read as clientTable, tableNameClient and CLIENT as well.
	 */
	public static String tableName6a = "t_6a";
	public static String tableName6b = "t_6b";
	public static String tableName6c = "t_6c";
	public static String tableName6d = "t_6d";
	public static String tableName6e = "t_6e";
	public static String tableName6f = "t_6f";
	public static String tableName70 = "t_70";
	/**
	 * Copied into sysTreeTable.
	 */
	public static String tableName71 = "t_71";
	public static String tableName72 = "t_72";
	public static String tableName73 = "t_73";
	public static String tableName74 = "t_74";
	public static String tableName75 = "t_75";
	
	
	public static String tableName76 = "t_76";
	public static String tableName77 = "t_77";
	public static String tableName78 = "t_78";
	public static String tableName79 = "t_79";
	public static String tableName7a = "t_7a";
	public static String tableName7b = "t_7b";
	public static String tableName7c = "t_7c";
	
	/**
	 * Copied into userRecordTable.
	 */
	public static String tableName7d = "t_7d";
	public static String tableName7e = "t_7e";
	public static String tableName7f = "t_7f";
	public static String tableName80 = "t_80";
	
	
	
	
	public static String tableName81 = "t_81";
	public static String tableName82 = "t_82";
	/**
	 * Copied into resRoleTable.
	 */
	public static String tableName83 = "t_83";
	public static String tableName84 = "t_84";
	public static String tableName85 = "t_85";
	/**
	 * Copied into answerTable.
	 */
	public static String tableName86 = "t_86";
	public static String tableName87 = "t_87";
	public static String tableName88 = "t_88";
	public static String tableName89 = "t_89";
	public static String tableName8a = "t_8a";
	public static String tableName8b = "t_8b";
	public static String tableName8c = "t_8c";
	public static String tableName8d = "t_8d";
	public static String tableName8e = "t_8e";
	/**
	 * Copied into logAuthTable.
	 */
	public static String tableName8f = "t_8f";
	/**
	 * Copied into boardBullTable.
	 */
	public static String tableName90 = "t_90";
	/**
	 * Copied into resTypeTable.
	 */
	public static String tableName91 = "t_91";
	public static String tableName92 = "t_92";
	public static String tableName93 = "t_93";
	public static String tableName94 = "t_94";
	public static String tableName95 = "t_95";
	public static String tableName96 = "t_96";
	public static String tableName97 = "t_97";
	/**
	 * Copied into roleTable and ROLE_TABLE.
	 */
	public static String tableName98 = "t_98";
	public static String tableName99 = "t_99";
	public static String tableName9a = "t_9a";
	/**
	 * Copied into tableNameAction.
	 */
	public static String tableName9b = "t_9b";
	public static String tableName9c = "t_9c";
	public static String tableName9d = "t_9d";
	public static String tableName9e = "t_9e";
	public static String tableName9f = "t_9f";
	public static String tableNamea1 = "t_a1";
	
	public static String tableNamea2 = "t_a2";
	
	public static String tableNamea3 = "t_a3";
	/**
	 * Copied into sysDbTable, systemTable and versionTable, so all three hold "t_a4".
	 */
	public static String tableNamea4 = "t_a4";
	public static String tableNamea5 = "t_a5";

	// knowledge base (modules/access DaoFactory); ctn, question, answer and comment are the tables the SQL already names
	public static String ctnTable = tableName0f, questionTable = tableName64, answerTable = tableName86, commentTable = tableName13;
	/**
	 * The km_ names are written out directly, and no numbered field shares their values.
	 */
	public static String ctnPrivateTable = "km_ctn_private", ctnLinkTable = "km_ctn_link", ctnMgrTable = "km_ctn_mgr", ctnRightTable = "km_ctn_right";
	public static String kldgTable = "km_kldg", kldgTplTable = "km_kldg_tpl", kldgPrivateTable = "km_kldg_private", kldgAttatchTable = "km_kldg_attatch";
	public static String expertTable = "km_expert", valueItemTable = "km_value_item", kldgRightTable = "km_kldg_right";
	// community (modules/community, search): cop, cop member, chat memo, board and bulletin are the tables the SQL already names
	public static String copTable = tableName03, COP = tableName03, copMemberTable = tableName69, COP_MEMBER = tableName69, USER = tableName08;
	public static String chatMemoTable = tableName16, boardTable = tableName54, boardBullTable = tableName90;
	public static String chatRoomTable = "chat_room", CHAT_ROOM_TABLE = chatRoomTable, chatRecordTable = tableName02, CHAT_RECORD_TABLE = chatRecordTable;
	public static String ROOM_USER_TABLE = "chat_room_user", ROOM_PRESENCE_TABLE = "chat_room_presence";
	public static String boardTypeTable = "board_type", copTypeTable = "cop_type", copMessageTable = "cop_message", copUserConfigTable = "cop_user_config";
	public static String messageTable = "message", cipherMessageTable = "cipher_message";
	// document sign-off (modules/docflow): gw_doc and gw_doc_line are the tables the SQL already names
	public static String docTable = "gw_doc", docLineTable = "gw_doc_line", docBoxTable = "gw_doc_box", docMemoTable = "gw_doc_memo", memoTable = docMemoTable;
	public static String docPrivateBoxTable = "gw_doc_privatebox", privateBoxTable = docPrivateBoxTable, docStaticLineTable = "gw_doc_staticline", staticLineTable = docStaticLineTable;
	public static String docTplTable = "gw_doc_tpl", tplTable = docTplTable;
	// web sites, portals and shop (modules/vhost): portal is the table portal_detail_save.jsp takes its ids under
	public static String webSiteTable = "vhost", portalTable = tableName01, portalpageTable = "vhost_portalpage", menuTable = "vhost_menu";
	public static String styleTable = "vhost_style", datasourceTable = "vhost_datasource", guestBookTable = "vhost_gbook";
	public static String guestImageTable = "biz_enterprise_image", vhostTaskTable = "vhost_task";
	// subjects and articles are the tables the info type pages name (tableName33/34), guest orders the one order_detail.jsp names (tableName2b)
	public static String subjectTable = tableName33, articleTable = tableName34, guestUserTable = "vhost_guser";
	public static String vhostOrderTable = tableName2b, vhostOrderLineTable = "vhost_order_line", vhostOrderMsgTable = "vhost_order_msg";
	// client rows VhostUtil.clearClientData/clearClientTables deletes besides the site's own tables
	public static String USER_SITE = "user_site", OCS = "ocs", PAGE = "page", EQUIPMENT = "equipment", MANUFACTURER = "manufacturer", FAVORITE = "favorite";
	// core tables (system/dao ModelQueries, system caches): users 08, departments 41, clients 6a, user config 59, tree nodes 04,
	// group users 17, roles 98, role users 24, ref lists 30, login log 52, reset-password log 2d, auth log 8f, access log 1d,
	// timer log 42, sys db a4, trees 71, user record 7d, resource types 91 and the dept/role/user resources 06/83/51 are the tables the SQL already names
	public static String userTable = tableName08, deptTable = tableName41, clientTable = tableName6a, userConfigTable = tableName59;
	public static String treeNodeTable = tableName04, TREE_NODE_TABLE = treeNodeTable, groupUserTable = tableName17, roleTable = tableName98, roleUserTable = tableName24;
	public static String refListTable = tableName30, logLoginTable = tableName52, logResetpassTable = tableName2d, logAuthTable = tableName8f;
	/**
	 * sysDbTable gains two more names below, systemTable and versionTable.
	 */
	public static String sysLogTable = tableName1d, sysLogTimerTable = tableName42, sysDbTable = tableNamea4, sysTreeTable = tableName71, userRecordTable = tableName7d;
	public static String resTypeTable = tableName91, resDeptTable = tableName06, resRoleTable = tableName83, resUserTable = tableName51, testTable = tableName4c;
	/**
	 * userCertificateTable is copied to certTable and roleAuthTable to roleAuthorityTable below.
	 */
	public static String userInfoTable = "user_info", userCertificateTable = "user_certificate", referenceTable = "reference", roleAuthTable = "role_auth";
	public static String sysLogCurrencyTable = "sys_log_currency", sysLogRunTable = "sys_log_run", resControllerTable = "res_controller";
	/**
	 * sysTaskTable is copied to taskTable below.
	 */
	public static String sysAttatchTable = "sys_attatch", sysAttatchTypeTable = "sys_attatch_type", sysTaskTable = "sys_task", sysPatchTable = "sys_patch";
	// system part (start, login, users, access log, view statistics): the same tables under the names its files use
	public static String userRoleTable = roleUserTable, ROLE_TABLE = roleTable, roleAuthorityTable = roleAuthTable, taskTable = sysTaskTable;
	public static String tableNameUser = userTable, tableNameClient = clientTable, tableNameWebSite = webSiteTable, STA_VHOST = webSiteTable;
	public static String tableNameCtn = ctnTable, tableNameKldgTpl = kldgTplTable, vipExcludeTable = tableName5c, systemTable = sysDbTable, versionTable = sysDbTable;
	public static String certTable = userCertificateTable, logTable = sysLogTable, configTable = userConfigTable;
	public static String authorityTable = "sys_authority", RESOURCE_TABLE = "sys_resource", cacheEntryTable = "sys_cache_entry", LOG_MONITOR = "sys_log_monitor";
	/**
	 * Three names share sta_view and two share sta_view_day; on the next line staSumaryTable and
	 * detailStats copy the summary fields.
	 */
	public static String STA_VIEW = "sta_view", staViewTable = STA_VIEW, statisticsTable = STA_VIEW, STA_VIEW_DAY = "sta_view_day", dailyStats = STA_VIEW_DAY, STA_IPDATA = "sta_ipdata";
	public static String STA_SUMMARY = "sta_summary", staSumaryTable = STA_SUMMARY, STA_SUMMARY_DETAIL = "sta_summary_detail", detailStats = STA_SUMMARY_DETAIL;
	/**
	 * WEBSITE and vhostTable are further names for webSiteTable, and CLIENT for clientTable.
	 */
	public static String WEBSITE = webSiteTable, vhostTable = webSiteTable, vhostDomainTable = domainTable, CLIENT = clientTable;
	// cop users are the cop members (cop_id, user_id, status); client nodes are tree nodes (node_id, tree_id); VIP exclusions are t_5c (AuthService)
	public static String copUserTable = copMemberTable, clientNodeTable = treeNodeTable, vipIncludeTable = "vip_include";
	// mail (modules/mail): the mail settings are t_53 (mail_id, mail_pass per user, UserManager); the contact-group members are the
	// mail contact rows (MailContactObj keyed by group), the contact groups the mail groups
	public static String mailEnvTable = tableName53, ENV_TABLE = mailEnvTable, mailGroupTable = "mail_group", groupTable = mailGroupTable;
	/**
	 * groupMemberTable and CONTACT_GROUP_TABLE hold "mail_contact", while contactTable and
	 * CONTACT_TABLE hold "mail_address", so the contact-named constants point at two different
	 * tables.
	 */
	public static String mailContactTable = "mail_contact", groupMemberTable = mailContactTable, CONTACT_GROUP_TABLE = mailContactTable, contactTable = "mail_address", CONTACT_TABLE = contactTable;
	/**
	 * Each upper-case name here and on the next two lines copies the camel-case field just before
	 * it.
	 */
	public static String mailFilterTable = "mail_filter", FILTER_TABLE = mailFilterTable, mailPop3Table = "mail_pop3", POP3_TABLE = mailPop3Table;
	public static String mailPop3iTable = "mail_pop3i", POP3_INDEX_TABLE = mailPop3iTable, mailSignTable = "mail_sign", mailFolderTable = "mail_folder";
	public static String mailAliasTable = "mail_alias", ALIAS_TABLE = mailAliasTable;
	// workplace (modules/bookmark): projects and their users, business (tasks) and task users, reports, bookmarks, appointments,
	// specials, holidays, project knowledge, notices and valuations; WorkplaceDaos and WorkplaceServiceImpl name them two ways
	public static String projectTable = "project", PROJECT = projectTable, promemberTable = "project_user", PROJECT_USER = promemberTable;
	public static String businessTable = "business", BUSINESS = businessTable, taskUserTable = "task_user", TASK_USER = taskUserTable;
	public static String businessreportTable = "business_report", BUSINESS_REPORT = businessreportTable, bookmarkTable = "bookmark", BOOKMARK = bookmarkTable;
	public static String appointmentTable = "appointment", specialTable = "special", holidayTable = "holiday";
	public static String proKldgTable = "pro_kldg", PRO_KLDG = proKldgTable, proNoticeTable = "pro_notice", proValuationTable = "pro_valuation", PRO_VALUATION = proValuationTable;
	// field configuration (modules/field DbQueries): tables 4d and actions 9b are the tables FieldConfigAction names, ad_field and ad_field_trl the ones its SQL names
	public static String tableNameTable = tableName4d, tableNameAction = tableName9b, tableNameField = "ad_field", tableNameFieldTrl = "ad_field_trl";
	public static String tableNameFieldgrp = "ad_fieldgroup", tableNameFieldgrpTrl = "ad_fieldgroup_trl", tableNameReference = "ad_reference";
	public static String tableNameRefList = "ad_ref_list", tableNameRefListTrl = "ad_ref_list_trl", tableNameTestTblShow = "ad_test_show";
}

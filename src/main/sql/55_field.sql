-- field part: table and field configuration (modules/window objects through modules/field DbQueries,
-- TableNames.tableNameTable = t_4d, tableNameAction = t_9b, the ad_* names the code's SQL uses) and processes
-- (modules/filter ProcessDaoFactory). Columns follow the getters (camelCase -> snake_case, as SqlDataAccess maps them).
-- The training table t_4c (TestTblObj) is in 11_common.sql.

DROP TABLE IF EXISTS t_4d;
CREATE TABLE t_4d (
  `name` VARCHAR(255) NULL,
  `table_id` INT NOT NULL,
  `isactive` VARCHAR(255) NULL,
  `description` VARCHAR(255) NULL,
  `help` VARCHAR(255) NULL,
  `table_name` VARCHAR(255) NULL,
  `isview` VARCHAR(255) NULL,
  `primary_key` VARCHAR(255) NULL,
  `foreign_key` VARCHAR(255) NULL,
  `db_obj` VARCHAR(255) NULL,
  `accesslevel` VARCHAR(255) NULL,
  `entitytype` VARCHAR(255) NULL,
  `window_id` INT NULL,
  `val_rule_id` INT NULL,
  `loadseq` INT NULL,
  `issecurityenabled` VARCHAR(255) NULL,
  `ischangelog` VARCHAR(255) NULL,
  `isdeleteable` VARCHAR(255) NULL,
  `ishighvolume` VARCHAR(255) NULL,
  `replication_type` VARCHAR(255) NULL,
  `import_table` VARCHAR(255) NULL,
  `sta_file_detail` VARCHAR(255) NULL,
  `sta_file_list` VARCHAR(255) NULL,
  `template_detail` VARCHAR(255) NULL,
  `template_list` VARCHAR(255) NULL,
  `db_processor` VARCHAR(255) NULL,
  PRIMARY KEY (table_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_9b;
CREATE TABLE t_9b (
  `name` VARCHAR(255) NULL,
  `target` VARCHAR(255) NULL,
  `table_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `act_id` INT NOT NULL,
  `client_id` INT NULL,
  `org_id` INT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `field_id` INT NULL,
  `act_type` VARCHAR(255) NULL,
  `act_event` VARCHAR(255) NULL,
  `act_behavior` VARCHAR(255) NULL,
  `behavor_type` VARCHAR(255) NULL,
  `behavior_para` VARCHAR(255) NULL,
  PRIMARY KEY (act_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS ad_field;
CREATE TABLE ad_field (
  `name` VARCHAR(255) NULL,
  `table_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `description` VARCHAR(255) NULL,
  `help` VARCHAR(255) NULL,
  `entitytype` VARCHAR(255) NULL,
  `val_rule_id` INT NULL,
  `client_id` INT NULL,
  `org_id` INT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `field_id` INT NOT NULL,
  `reference_id` INT NULL,
  `reference_value_id` INT NULL,
  `fieldlength` INT NULL,
  `defaultvalue` VARCHAR(255) NULL,
  `iskey` VARCHAR(255) NULL,
  `isparent` VARCHAR(255) NULL,
  `ismandatory` VARCHAR(255) NULL,
  `isupdateable` VARCHAR(255) NULL,
  `readonlylogic` VARCHAR(255) NULL,
  `isidentifier` VARCHAR(255) NULL,
  `istranslated` VARCHAR(255) NULL,
  `isencrypted` VARCHAR(255) NULL,
  `vformat` VARCHAR(255) NULL,
  `valuemin` VARCHAR(255) NULL,
  `valuemax` VARCHAR(255) NULL,
  `isselection` VARCHAR(255) NULL,
  `fieldgrp_id` INT NULL,
  `isdisplayed` VARCHAR(255) NULL,
  `display_logic` VARCHAR(255) NULL,
  `display_length` INT NULL,
  `display_type` INT NULL,
  `isreadonly` VARCHAR(255) NULL,
  `seqno` INT NULL,
  `sortno` INT NULL,
  `issameline` VARCHAR(255) NULL,
  `isheading` VARCHAR(255) NULL,
  `isfieldonly` VARCHAR(255) NULL,
  `obscuretype` VARCHAR(255) NULL,
  `islistdisplayed` VARCHAR(255) NULL,
  `isquery` VARCHAR(255) NULL,
  PRIMARY KEY (field_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS ad_field_trl;
CREATE TABLE ad_field_trl (
  `name` VARCHAR(255) NULL,
  `isactive` VARCHAR(255) NULL,
  `description` VARCHAR(255) NULL,
  `help` VARCHAR(255) NULL,
  `client_id` INT NULL,
  `org_id` INT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `field_id` INT NULL,
  `fieldtrl_id` INT NOT NULL,
  `ad_language` VARCHAR(255) NULL,
  `istranslated` VARCHAR(255) NULL,
  PRIMARY KEY (fieldtrl_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS ad_fieldgroup;
CREATE TABLE ad_fieldgroup (
  `name` VARCHAR(255) NULL,
  `isactive` VARCHAR(255) NULL,
  `entitytype` VARCHAR(255) NULL,
  `client_id` INT NULL,
  `org_id` INT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `fieldgrp_id` INT NOT NULL,
  PRIMARY KEY (fieldgrp_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS ad_fieldgroup_trl;
CREATE TABLE ad_fieldgroup_trl (
  `name` VARCHAR(255) NULL,
  `isactive` VARCHAR(255) NULL,
  `client_id` INT NULL,
  `org_id` INT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `ad_language` VARCHAR(255) NULL,
  `fieldgrp_trl_id` INT NOT NULL,
  `istranslated` VARCHAR(255) NULL,
  `fieldgrp_id` INT NULL,
  PRIMARY KEY (fieldgrp_trl_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS ad_reference;
CREATE TABLE ad_reference (
  `name` VARCHAR(255) NULL,
  `isactive` VARCHAR(255) NULL,
  `description` VARCHAR(255) NULL,
  `help` VARCHAR(255) NULL,
  `entitytype` VARCHAR(255) NULL,
  `client_id` INT NULL,
  `org_id` INT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updatetimed` DATETIME NULL,
  `updatetimedby` INT NULL,
  `validationtype` VARCHAR(255) NULL,
  `reference_id` INT NOT NULL,
  `vformat` VARCHAR(255) NULL,
  PRIMARY KEY (reference_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS ad_ref_list;
CREATE TABLE ad_ref_list (
  `name` VARCHAR(255) NULL,
  `value` VARCHAR(255) NULL,
  `isactive` VARCHAR(255) NULL,
  `description` VARCHAR(255) NULL,
  `entitytype` VARCHAR(255) NULL,
  `client_id` INT NULL,
  `org_id` INT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `ref_list_id` INT NOT NULL,
  `validfrom` DATETIME NULL,
  `validto` DATETIME NULL,
  `updatetimed` DATETIME NULL,
  `updatetimedby` INT NULL,
  `reference_id` INT NULL,
  PRIMARY KEY (ref_list_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS ad_ref_list_trl;
CREATE TABLE ad_ref_list_trl (
  `name` VARCHAR(255) NULL,
  `isactive` VARCHAR(255) NULL,
  `description` VARCHAR(255) NULL,
  `client_id` INT NULL,
  `org_id` INT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `ref_list_id` INT NULL,
  `reflist_trl_id` VARCHAR(255) NULL,
  `ad_language` VARCHAR(255) NULL,
  `updatetimed` DATETIME NULL,
  `updatetimedby` INT NULL,
  `istranslated` VARCHAR(255) NULL,
  PRIMARY KEY (reflist_trl_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS ad_test_show;
CREATE TABLE ad_test_show (
  `test_id` INT NOT NULL,
  `test_foreign` INT NULL,
  `test_date` DATETIME NULL,
  `test_int` INT NULL,
  `test_yesno` VARCHAR(255) NULL,
  `test_checkbox` INT NULL,
  `test_float` DOUBLE NULL,
  `test_str` VARCHAR(255) NULL,
  `test_text` VARCHAR(255) NULL,
  PRIMARY KEY (test_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS ad_process;
CREATE TABLE ad_process (
  `name` VARCHAR(255) NULL,
  `value` VARCHAR(255) NULL,
  `isactive` VARCHAR(255) NULL,
  `description` VARCHAR(255) NULL,
  `help` VARCHAR(255) NULL,
  `accesslevel` VARCHAR(255) NULL,
  `entitytype` VARCHAR(255) NULL,
  `client_id` INT NULL,
  `org_id` INT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `process_id` INT NOT NULL,
  `isuserstartable` VARCHAR(255) NULL,
  `procedurename` VARCHAR(255) NULL,
  `isreport` VARCHAR(255) NULL,
  `isdirectprint` VARCHAR(255) NULL,
  `classname` VARCHAR(255) NULL,
  `reportview_id` INT NULL,
  `printformat_id` INT NULL,
  `statistic_count` INT NULL,
  `statistic_seconds` INT NULL,
  PRIMARY KEY (process_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS ad_process_para;
CREATE TABLE ad_process_para (
  `name` VARCHAR(255) NULL,
  `isactive` VARCHAR(255) NULL,
  `description` VARCHAR(255) NULL,
  `help` VARCHAR(255) NULL,
  `entitytype` VARCHAR(255) NULL,
  `val_rule_id` INT NULL,
  `client_id` INT NULL,
  `org_id` INT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `reference_id` INT NULL,
  `reference_value_id` INT NULL,
  `fieldlength` INT NULL,
  `defaultvalue` VARCHAR(255) NULL,
  `ismandatory` VARCHAR(255) NULL,
  `vformat` VARCHAR(255) NULL,
  `valuemin` VARCHAR(255) NULL,
  `valuemax` VARCHAR(255) NULL,
  `display_type` INT NULL,
  `seqno` INT NULL,
  `process_id` INT NULL,
  `para_id` INT NOT NULL,
  `columnname` VARCHAR(255) NULL,
  `element_id` INT NULL,
  `iscentrallymaintained` VARCHAR(255) NULL,
  `para_type` VARCHAR(255) NULL,
  `isrange` VARCHAR(255) NULL,
  `defaultvalue2` VARCHAR(255) NULL,
  PRIMARY KEY (para_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS ad_pinstance;
CREATE TABLE ad_pinstance (
  `result` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `client_id` INT NULL,
  `org_id` INT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `process_id` INT NULL,
  `pinstance_id` INT NOT NULL,
  `record_id` INT NULL,
  `isprocessing` VARCHAR(255) NULL,
  `user_id` INT NULL,
  `percentage` INT NULL,
  `errormsg` VARCHAR(255) NULL,
  PRIMARY KEY (pinstance_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS ad_pinstance_para;
CREATE TABLE ad_pinstance_para (
  `isactive` VARCHAR(255) NULL,
  `client_id` INT NULL,
  `org_id` INT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `seqno` INT NULL,
  `pinstance_id` INT NULL,
  `parametername` VARCHAR(255) NULL,
  `para_string` VARCHAR(255) NULL,
  `para_string_to` VARCHAR(255) NULL,
  `p_int` INT NULL,
  `p_int_to` INT NULL,
  `p_date` DATETIME NULL,
  `p_date_to` DATETIME NULL,
  `info` VARCHAR(255) NULL,
  `info_to` VARCHAR(255) NULL,
  `pinstance_para_id` INT NOT NULL,
  PRIMARY KEY (pinstance_para_id)
) DEFAULT CHARSET=utf8mb4;

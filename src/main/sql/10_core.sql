-- Core system tables: users, departments, clients, user config, tree nodes, group users,
-- roles, role users, role authorities, reference lists, system/login/auth/reset-password
-- logs, mail domains and mailboxes, attachment types, tasks and the other tables of com.taltelin.system.dao.
-- Table names: com.taltelin.common.db.TableNames. Columns follow the model beans of com.taltelin.system.model
-- (camelCase -> snake_case, as NameUtil maps them) plus the columns the SQL in the code names.
-- Ids come from ValueCache / the DAOs, so no AUTO_INCREMENT.

-- TableNames.clientTable (ClientObj)
DROP TABLE IF EXISTS t_6a;
CREATE TABLE t_6a (
  `client_id` INT NOT NULL,
  `isactive` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `name` VARCHAR(255) NULL,
  `description` TEXT NULL,
  `ismultilingual` VARCHAR(255) NULL,
  `ad_language` VARCHAR(255) NULL,
  `webdir` VARCHAR(255) NULL,
  `documentdir` VARCHAR(255) NULL,
  `weburl` VARCHAR(255) NULL,
  `email` VARCHAR(255) NULL,
  `email_host` VARCHAR(255) NULL,
  `email_user` VARCHAR(255) NULL,
  `email_pw` VARCHAR(255) NULL,
  `email_folder` VARCHAR(255) NULL,
  `ifselfrecommend` INT NULL,
  `ifrecommend` INT NULL,
  `file_size` INT NULL,
  `user_number` INT NULL,
  `product_root` INT NULL,
  `valid_time` DATETIME NULL,
  `client_type` INT NULL,
  `register_ip` VARCHAR(255) NULL,
  `fee_status` INT NULL,
  `host_status` INT NULL,
  `total_fee` INT NULL,
  `owe_fee` INT NULL,
  `img_top1` VARCHAR(255) NULL,
  `img_top2` VARCHAR(255) NULL,
  `img_top3` VARCHAR(255) NULL,
  `img_logo` VARCHAR(255) NULL,
  `client_parent_id` INT NULL,
  `ifonly_product` INT NULL,
  PRIMARY KEY (client_id)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.userTable (UserObj)
DROP TABLE IF EXISTS t_08;
CREATE TABLE t_08 (
  `user_id` INT NOT NULL,
  `client_id` INT NULL,
  `dept_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `name` VARCHAR(255) NULL,
  `title` VARCHAR(255) NULL,
  `login_name` VARCHAR(255) NULL,
  `password` VARCHAR(255) NULL,
  `description` TEXT NULL,
  `con_num` INT NULL,
  `fail_num` INT NULL,
  `status` INT NULL,
  `space_limit` VARCHAR(255) NULL,
  `is_internal` VARCHAR(255) NULL,
  `mail` VARCHAR(255) NULL,
  `phone` VARCHAR(255) NULL,
  PRIMARY KEY (user_id),
  KEY (client_id),
  KEY (dept_id),
  KEY (login_name)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.userInfoTable (UserInfoObj)
DROP TABLE IF EXISTS user_info;
CREATE TABLE user_info (
  `user_id` INT NOT NULL,
  `client_id` INT NULL,
  `employee_no` VARCHAR(255) NULL,
  `gender` INT NULL,
  `birthday` DATETIME NULL,
  `fax` VARCHAR(255) NULL,
  `tel_company` VARCHAR(255) NULL,
  `tel_home` VARCHAR(255) NULL,
  `tel_mobile` VARCHAR(255) NULL,
  `tel_pager` VARCHAR(255) NULL,
  `tel_other` VARCHAR(255) NULL,
  `post_add` VARCHAR(255) NULL,
  `post_code` VARCHAR(255) NULL,
  `description` TEXT NULL,
  `qq_num` VARCHAR(255) NULL,
  `msn_num` VARCHAR(255) NULL,
  PRIMARY KEY (user_id)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.userConfigTable (UserConfigObj)
DROP TABLE IF EXISTS t_59;
CREATE TABLE t_59 (
  `user_id` INT NULL,
  `client_id` INT NULL,
  `menu_id` INT NULL,
  `menu_url` VARCHAR(255) NULL,
  `style_id` INT NULL,
  `login_type` INT NULL,
  `status` INT NULL,
  `status1` INT NULL,
  `status2` INT NULL,
  `title` VARCHAR(255) NULL,
  `bg_corlor` VARCHAR(255) NULL,
  `font_corlor` VARCHAR(255) NULL,
  KEY (user_id),
  KEY (client_id)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.userCertificateTable (UserCertificateObj)
DROP TABLE IF EXISTS user_certificate;
CREATE TABLE user_certificate (
  `user_id` INT NULL,
  `client_id` INT NULL,
  `pri_key` VARCHAR(255) NULL,
  `pub_key` VARCHAR(255) NULL,
  `content` TEXT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `valid_to` DATETIME NULL,
  `set_num` INT NULL,
  `set_vip` VARCHAR(255) NULL,
  `set_time` VARCHAR(255) NULL,
  `status` INT NULL,
  KEY (user_id)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.userRecordTable (UserObj)
DROP TABLE IF EXISTS t_7d;
CREATE TABLE t_7d (
  `user_id` INT NULL,
  `client_id` INT NULL,
  `dept_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `name` VARCHAR(255) NULL,
  `title` VARCHAR(255) NULL,
  `login_name` VARCHAR(255) NULL,
  `password` VARCHAR(255) NULL,
  `description` TEXT NULL,
  `con_num` INT NULL,
  `fail_num` INT NULL,
  `status` INT NULL,
  `space_limit` VARCHAR(255) NULL,
  `is_internal` VARCHAR(255) NULL,
  `mail` VARCHAR(255) NULL,
  `phone` VARCHAR(255) NULL,
  `set_num` INT NULL,
  `set_vip` VARCHAR(255) NULL,
  `set_time` VARCHAR(255) NULL,
  KEY (user_id)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.sysTreeTable (SysTreeObj)
DROP TABLE IF EXISTS t_71;
CREATE TABLE t_71 (
  `tree_id` INT NULL,
  `name` VARCHAR(255) NULL,
  `description` TEXT NULL,
  `client_id` INT NULL,
  `dept_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `treetype` VARCHAR(255) NULL,
  `isallnodes` VARCHAR(255) NULL,
  KEY (tree_id)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.treeNodeTable (TreeNodeObj)
DROP TABLE IF EXISTS t_04;
CREATE TABLE t_04 (
  `tree_id` INT NOT NULL,
  `node_id` INT NOT NULL,
  `parent_id` INT NULL,
  `seq_no` INT NULL,
  `node_code` VARCHAR(255) NULL,
  `node_level` INT NULL,
  `client_id` INT NULL,
  `dept_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `name` VARCHAR(255) NULL,
  `description` TEXT NULL,
  `treetype` VARCHAR(255) NULL,
  `isallnodes` VARCHAR(255) NULL,
  `ifclient` VARCHAR(255) NULL,
  PRIMARY KEY (tree_id,node_id),
  KEY (node_id),
  KEY (parent_id)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.groupUserTable (GroupUserObj)
DROP TABLE IF EXISTS t_17;
CREATE TABLE t_17 (
  `gu_id` INT NULL,
  `group_id` INT NULL,
  `user_id` INT NULL,
  `tree_id` INT NULL,
  `client_id` INT NULL,
  `dept_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `status` INT NULL,
  KEY (group_id),
  KEY (user_id)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.referenceTable (ReferenceObj)
DROP TABLE IF EXISTS reference;
CREATE TABLE reference (
  `ref_id` INT NULL,
  `name` VARCHAR(255) NULL,
  `description` TEXT NULL,
  `help` VARCHAR(255) NULL,
  `validationtype` VARCHAR(255) NULL,
  `type` VARCHAR(255) NULL,
  `vformat` VARCHAR(255) NULL,
  `client_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  KEY (ref_id)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.refListTable (RefListObj)
DROP TABLE IF EXISTS t_30;
CREATE TABLE t_30 (
  `ref_list_id` INT NULL,
  `code` VARCHAR(255) NULL,
  `name` VARCHAR(255) NULL,
  `description` TEXT NULL,
  `level` INT NULL,
  `ref_id` INT NULL,
  `validfrom` DATETIME NULL,
  `validto` DATETIME NULL,
  `client_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  KEY (ref_id),
  KEY (client_id)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.roleTable (RoleObj)
DROP TABLE IF EXISTS t_98;
CREATE TABLE t_98 (
  `role_id` INT NOT NULL AUTO_INCREMENT,
  `client_id` INT NULL,
  `dept_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `name` VARCHAR(255) NULL,
  `description` TEXT NULL,
  `userlevel` VARCHAR(255) NULL,
  `role_type_id` INT NULL,
  `approval_amt` INT NULL,
  `remark` TEXT NULL,
  `tree_id` INT NULL,
  `tree_node_id` INT NULL,
  `issummary` VARCHAR(255) NULL,
  `ifclient` VARCHAR(255) NULL,
  PRIMARY KEY (role_id),
  KEY (client_id)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.roleUserTable (RoleUserObj)
DROP TABLE IF EXISTS t_24;
CREATE TABLE t_24 (
  `role_id` INT NULL,
  `user_id` INT NULL,
  `client_id` INT NULL,
  `dept_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `status` INT NULL,
  KEY (role_id),
  KEY (user_id)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.roleAuthTable (RoleAuthObj)
DROP TABLE IF EXISTS role_auth;
CREATE TABLE role_auth (
  `auth_id` INT NULL,
  `role_id` INT NULL,
  `client_id` INT NULL,
  `dept_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  KEY (role_id)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.sysLogTable (SysLogObj)
DROP TABLE IF EXISTS t_1d;
CREATE TABLE t_1d (
  `log_id` INT NULL,
  `log_type` VARCHAR(255) NULL,
  `client_id` INT NULL,
  `as_id` INT NULL,
  `user_id` INT NULL,
  `guest_id` INT NULL,
  `vyear` INT NULL,
  `vmonth` INT NULL,
  `vday` INT NULL,
  `vhour` INT NULL,
  `vtime` DATETIME NULL,
  `vweek` INT NULL,
  `vip` VARCHAR(255) NULL,
  `lip` VARCHAR(255) NULL,
  `vcome` VARCHAR(255) NULL,
  `vpage` VARCHAR(255) NULL,
  `vhost` VARCHAR(255) NULL,
  `vuri` VARCHAR(255) NULL,
  `vsoft` VARCHAR(255) NULL,
  `vos` VARCHAR(255) NULL,
  `msg` TEXT NULL,
  `run_time` INT NULL,
  `isactive` VARCHAR(1) NULL,
  `updated` DATETIME NULL,
  KEY (log_id),
  KEY (client_id)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.sysLogCurrencyTable (SysLogCurrencyObj)
DROP TABLE IF EXISTS sys_log_currency;
CREATE TABLE sys_log_currency (
  `cur_id` INT NULL,
  `cur_type` INT NULL,
  `cur_time` INT NULL,
  `vtime` DATETIME NULL,
  `current_user` INT NULL,
  `current_user_ps` INT NULL,
  `current_user_id` INT NULL,
  `current_user_id_ps` INT NULL,
  `current_vip` INT NULL,
  `current_vip_ps` INT NULL,
  `log_count` INT NULL,
  `log_count_ps` INT NULL
) DEFAULT CHARSET=utf8mb4;

-- TableNames.sysLogTimerTable (SysLogTimerObj)
DROP TABLE IF EXISTS t_42;
CREATE TABLE t_42 (
  `lt_id` INT NULL,
  `vtime` DATETIME NULL,
  `timer_name` VARCHAR(255) NULL,
  `task_name` VARCHAR(255) NULL,
  `run_time` INT NULL
) DEFAULT CHARSET=utf8mb4;

-- TableNames.sysLogRunTable (SysLogRunObj)
DROP TABLE IF EXISTS sys_log_run;
CREATE TABLE sys_log_run (
  `lr_id` INT NULL,
  `vtime` DATETIME NULL,
  `task_name` VARCHAR(255) NULL,
  `run_time` INT NULL
) DEFAULT CHARSET=utf8mb4;

-- TableNames.logLoginTable (LogLoginObj)
DROP TABLE IF EXISTS t_52;
CREATE TABLE t_52 (
  `log_id` INT NULL,
  `client_id` INT NULL,
  `user_id` INT NULL,
  `user_name` VARCHAR(255) NULL,
  `user_pass` VARCHAR(255) NULL,
  `log_type` VARCHAR(255) NULL,
  `is_autologin` VARCHAR(255) NULL,
  `login_status` INT NULL,
  `guest_id` INT NULL,
  `vip` VARCHAR(255) NULL,
  `lip` VARCHAR(255) NULL,
  `vhost` VARCHAR(255) NULL,
  `vsoft` VARCHAR(255) NULL,
  `vos` VARCHAR(255) NULL,
  `msg` TEXT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  KEY (log_id),
  KEY (user_id)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.logResetpassTable (LogResetpassObj)
DROP TABLE IF EXISTS t_2d;
CREATE TABLE t_2d (
  `lr_id` INT NULL,
  `client_id` INT NULL,
  `user_id` INT NULL,
  `user_pass` VARCHAR(255) NULL,
  `user_chap_key` VARCHAR(255) NULL,
  `user_mail_pass` VARCHAR(255) NULL,
  `if_treated` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  KEY (lr_id)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.logAuthTable (LogAuthObj)
DROP TABLE IF EXISTS t_8f;
CREATE TABLE t_8f (
  `la_id` INT NULL,
  `client_id` INT NULL,
  `obj_id` INT NULL,
  `obj_type` VARCHAR(255) NULL,
  `key_id` INT NULL,
  `key_type` VARCHAR(255) NULL,
  `auth_type` VARCHAR(255) NULL,
  `if_treated` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  KEY (la_id)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.resControllerTable (ResControllerObj)
DROP TABLE IF EXISTS res_controller;
CREATE TABLE res_controller (
  `res_ctl_id` INT NULL,
  `client_id` INT NULL,
  `dept_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `name` VARCHAR(255) NULL,
  `description` TEXT NULL,
  `ctl_group_id` INT NULL,
  `res_url` VARCHAR(255) NULL,
  `res_parameter` VARCHAR(255) NULL,
  `res_type` VARCHAR(255) NULL,
  `tree_id` INT NULL,
  `tree_node_id` INT NULL
) DEFAULT CHARSET=utf8mb4;

-- TableNames.domainTable (MailDomainObj)
DROP TABLE IF EXISTS domain;
CREATE TABLE domain (
  `vhost_id` INT NULL,
  `client_id` INT NULL,
  `domain` VARCHAR(255) NULL,
  `description` TEXT NULL,
  `active` INT NULL,
  `created` DATETIME NULL,
  `modified` DATETIME NULL,
  KEY (domain)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.mailboxTable (MailboxObj)
DROP TABLE IF EXISTS mailbox;
CREATE TABLE mailbox (
  `username` VARCHAR(255) NULL,
  `password` VARCHAR(255) NULL,
  `name` VARCHAR(255) NULL,
  `maildir` VARCHAR(255) NULL,
  `quota` INT NULL,
  `domain` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `modified` DATETIME NULL,
  `active` INT NULL,
  KEY (username)
) DEFAULT CHARSET=utf8mb4;

-- TableNames.sysAttatchTable (SysAttatchObj)
DROP TABLE IF EXISTS sys_attatch;
CREATE TABLE sys_attatch (
  `attatch_id` INT NULL,
  `key_id` INT NULL,
  `att_type` INT NULL,
  `isprivate` INT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `name` VARCHAR(255) NULL,
  `attatch_url` VARCHAR(255) NULL,
  `size` VARCHAR(255) NULL,
  `version` INT NULL,
  `client_id` INT NULL,
  `dept_id` INT NULL,
  `year` INT NULL,
  `month` INT NULL,
  `show_order` INT NULL
) DEFAULT CHARSET=utf8mb4;

-- TableNames.sysAttatchTypeTable (SysAttatchTypeObj)
DROP TABLE IF EXISTS sys_attatch_type;
CREATE TABLE sys_attatch_type (
  `att_type` INT NULL,
  `dirname` VARCHAR(255) NULL,
  `maxsize` INT NULL,
  `usermax` INT NULL,
  `clientmax` INT NULL,
  `created` DATETIME NULL
) DEFAULT CHARSET=utf8mb4;

-- TableNames.sysTaskTable (SysTaskObj)
DROP TABLE IF EXISTS sys_task;
CREATE TABLE sys_task (
  `task_id` INT NULL,
  `task_type` INT NULL,
  `description` TEXT NULL,
  `parameters` VARCHAR(255) NULL,
  `client_id` INT NULL,
  `createdby` INT NULL,
  `created` DATETIME NULL,
  `loop_period` INT NULL,
  `status` INT NULL,
  `process` INT NULL,
  `result` VARCHAR(255) NULL,
  `run_number` INT NULL,
  `last_run` DATETIME NULL
) DEFAULT CHARSET=utf8mb4;

-- TableNames.sysDbTable (SysDbObj)
DROP TABLE IF EXISTS t_a4;
CREATE TABLE t_a4 (
  `sysdb_id` INT NULL,
  `dbsys_version` VARCHAR(255) NULL,
  `tomcat_version` VARCHAR(255) NULL,
  `app_version` INT NULL,
  `db_version` INT NULL,
  `os_type` VARCHAR(255) NULL,
  `patch_version` VARCHAR(255) NULL,
  `patch_date` DATETIME NULL,
  `dbcache` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `modified` DATETIME NULL,
  `active` INT NULL
) DEFAULT CHARSET=utf8mb4;

-- TableNames.sysPatchTable (SysPatchObj)
DROP TABLE IF EXISTS sys_patch;
CREATE TABLE sys_patch (
  `patch_id` INT NULL,
  `patch_date` DATETIME NULL,
  `patch_file` VARCHAR(255) NULL,
  `app_version` VARCHAR(255) NULL,
  `appold_version` VARCHAR(255) NULL,
  `db_version` VARCHAR(255) NULL,
  `dbold_version` VARCHAR(255) NULL,
  `os_type` VARCHAR(255) NULL
) DEFAULT CHARSET=utf8mb4;

-- TableNames.resTypeTable (ResTypeObj)
DROP TABLE IF EXISTS t_91;
CREATE TABLE t_91 (
  `type_id` INT NULL,
  `client_id` INT NULL,
  `dept_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `name` VARCHAR(255) NULL,
  `short_name` VARCHAR(255) NULL,
  `description` TEXT NULL,
  `table_name` VARCHAR(255) NULL,
  `res_id_field` VARCHAR(255) NULL,
  `ifgrouped` VARCHAR(255) NULL,
  `group_table` VARCHAR(255) NULL,
  `group_field` VARCHAR(255) NULL,
  `table_id` INT NULL
) DEFAULT CHARSET=utf8mb4;

-- TableNames.resRoleTable (ResRoleObj)
DROP TABLE IF EXISTS t_83;
CREATE TABLE t_83 (
  `role_id` INT NULL,
  `res_id` INT NULL,
  `res_type` INT NULL,
  `obj_id` INT NULL,
  `action` VARCHAR(255) NULL,
  `client_id` INT NULL,
  `dept_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `status` INT NULL
) DEFAULT CHARSET=utf8mb4;

-- TableNames.resDeptTable (ResDeptObj)
DROP TABLE IF EXISTS t_06;
CREATE TABLE t_06 (
  `dept_id` INT NULL,
  `res_id` INT NULL,
  `res_type` INT NULL,
  `obj_id` INT NULL,
  `action` VARCHAR(255) NULL,
  `client_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `status` INT NULL
) DEFAULT CHARSET=utf8mb4;

-- TableNames.resUserTable (ResUserObj)
DROP TABLE IF EXISTS t_51;
CREATE TABLE t_51 (
  `user_id` INT NULL,
  `res_id` INT NULL,
  `res_type` INT NULL,
  `obj_id` INT NULL,
  `action` VARCHAR(255) NULL,
  `client_id` INT NULL,
  `dept_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `status` INT NULL
) DEFAULT CHARSET=utf8mb4;

-- TableNames.vipExcludeTable (VipExcludeObj)
DROP TABLE IF EXISTS t_5c;
CREATE TABLE t_5c (
  `id` INT NULL,
  `vip` VARCHAR(255) NULL,
  `vwhere` VARCHAR(255) NULL,
  `vwheref` VARCHAR(255) NULL,
  `vtime` DATETIME NULL
) DEFAULT CHARSET=utf8mb4;

-- TableNames.vipIncludeTable (VipExcludeObj)
DROP TABLE IF EXISTS vip_include;
CREATE TABLE vip_include (
  `id` INT NULL,
  `vip` VARCHAR(255) NULL,
  `vwhere` VARCHAR(255) NULL,
  `vwheref` VARCHAR(255) NULL,
  `vtime` DATETIME NULL
) DEFAULT CHARSET=utf8mb4;

-- TableNames.deptTable (DeptObj)
DROP TABLE IF EXISTS t_41;
CREATE TABLE t_41 (
  `dept_id` INT NULL,
  `client_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `name` VARCHAR(255) NULL,
  `description` TEXT NULL,
  `dept_parent_id` INT NULL,
  `issummary` VARCHAR(255) NULL,
  `tree_id` INT NULL,
  `tree_node_id` INT NULL,
  KEY (dept_id)
) DEFAULT CHARSET=utf8mb4;


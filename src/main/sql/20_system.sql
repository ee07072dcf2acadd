-- System part: authorities, resources, the access-log cache entries, the service monitor log
-- and the view statistics (sta/). Users, departments, clients, roles, role users, role authorities,
-- tasks and the system logs are in 10_core.sql.
-- Table names: com.taltelin.common.db.TableNames (authorityTable, RESOURCE_TABLE, cacheEntryTable,
-- LOG_MONITOR, STA_VIEW, STA_VIEW_DAY, STA_SUMMARY, STA_SUMMARY_DETAIL, STA_IPDATA).
-- Columns follow the model beans (getter camelCase -> snake_case) and the SQL in system/dao2 and system/stats.
-- AuthorityAction adds rows with id 0: the id column counts up by itself.

DROP TABLE IF EXISTS sys_authority;
CREATE TABLE sys_authority (
  `auth_id` INT NOT NULL AUTO_INCREMENT,
  `client_id` INT NULL,
  `dept_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `name` VARCHAR(255) NULL,
  `description` VARCHAR(255) NULL,
  `auth_group_id` INT NULL,
  `auth_url` VARCHAR(255) NULL,
  `auth_url_type` VARCHAR(255) NULL,
  `url_op` VARCHAR(255) NULL,
  `url_op_list` VARCHAR(255) NULL,
  `tree_id` INT NULL,
  `tree_node_id` INT NULL,
  `issummary` VARCHAR(255) NULL,
  PRIMARY KEY (`auth_id`)
);

DROP TABLE IF EXISTS sys_resource;
CREATE TABLE sys_resource (
  `res_id` INT NOT NULL AUTO_INCREMENT,
  `client_id` INT NULL,
  `dept_id` INT NULL,
  `isactive` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `name` VARCHAR(255) NULL,
  `description` VARCHAR(255) NULL,
  `res_group_id` INT NULL,
  `tree_id` INT NULL,
  `tree_node_id` INT NULL,
  `issummary` VARCHAR(255) NULL,
  PRIMARY KEY (`res_id`)
);

DROP TABLE IF EXISTS sys_cache_entry;
CREATE TABLE sys_cache_entry (
  `cache_id` INT NOT NULL,
  `key_name` VARCHAR(255) NULL,
  `vtime` DATETIME NULL,
  `created` DATETIME NULL,
  `updated` DATETIME NULL,
  `hit_count` INT NULL,
  `stale_count` INT NULL,
  `misscount` INT NULL,
  `vhost` VARCHAR(255) NULL,
  `vuri` VARCHAR(255) NULL,
  PRIMARY KEY (`cache_id`)
);

DROP TABLE IF EXISTS sys_log_monitor;
CREATE TABLE sys_log_monitor (
  `lm_id` INT NOT NULL,
  `vyear` INT NULL,
  `vmonth` INT NULL,
  `vday` INT NULL,
  `vhour` INT NULL,
  `vtime` DATETIME NULL,
  `status_code` VARCHAR(255) NULL,
  `event` VARCHAR(255) NULL,
  `run_time` INT NULL,
  PRIMARY KEY (`lm_id`)
);

DROP TABLE IF EXISTS sta_view;
CREATE TABLE sta_view (
  `id` INT NOT NULL,
  `client_id` INT NULL,
  `user_id` INT NULL,
  `vyear` INT NULL,
  `vmonth` INT NULL,
  `vday` INT NULL,
  `vhour` INT NULL,
  `vtime` DATETIME NULL,
  `vweek` INT NULL,
  `vip` VARCHAR(255) NULL,
  `vwhere` VARCHAR(255) NULL,
  `vwheref` VARCHAR(255) NULL,
  `vcome` VARCHAR(255) NULL,
  `vpage` VARCHAR(255) NULL,
  `vsoft` VARCHAR(255) NULL,
  `vos` VARCHAR(255) NULL,
  `vwidth` INT NULL,
  `bakdays` INT NULL,
  `bakstats` INT NULL,
  `bakpage` INT NULL,
  PRIMARY KEY (`id`)
);

DROP TABLE IF EXISTS sta_view_day;
CREATE TABLE sta_view_day (
  `vd_id` INT NOT NULL,
  `client_id` INT NULL,
  `vyear` INT NULL,
  `vmonth` INT NULL,
  `vday` INT NULL,
  `day_sum` INT NULL,
  PRIMARY KEY (`vd_id`)
);

DROP TABLE IF EXISTS sta_summary;
CREATE TABLE sta_summary (
  `client_id` INT NOT NULL,
  `today` INT NULL,
  `yesterday` INT NULL,
  `vdate` DATETIME NULL,
  `vtop` INT NULL,
  `starttime` DATETIME NULL,
  PRIMARY KEY (`client_id`)
);

DROP TABLE IF EXISTS sta_summary_detail;
CREATE TABLE sta_summary_detail (
  `sd_id` INT NOT NULL,
  `client_id` INT NULL,
  `detail_id` VARCHAR(255) NULL,
  `type` VARCHAR(255) NULL,
  `sum` INT NULL,
  PRIMARY KEY (`sd_id`)
);

DROP TABLE IF EXISTS sta_ipdata;
CREATE TABLE sta_ipdata (
  `onip` BIGINT NOT NULL,
  `offip` BIGINT NOT NULL,
  `vwhere` VARCHAR(255) NULL,
  `vwheref` VARCHAR(255) NULL
);

-- group resources (ResAuthDao: TableNames.tableName26): the rows of the dept resources t_06 (10_core.sql), keyed by group_id
DROP TABLE IF EXISTS t_26;
CREATE TABLE t_26 (
  `group_id` INT NULL,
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

-- TableNames.tableName14: the user rows that SystemDao.deleteUsers (usr_deleteuser.jsp) deletes with the users
-- (by client_id and user_id); no other code names it.
DROP TABLE IF EXISTS t_14;
CREATE TABLE t_14 (
  `user_id` INT NOT NULL,
  `client_id` INT NULL,
  PRIMARY KEY (user_id)
) DEFAULT CHARSET=utf8mb4;

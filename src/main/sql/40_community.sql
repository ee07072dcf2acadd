-- Community: communities (cop), members, boards and bulletins, chat memos, chat rooms and records, message search.
-- Columns follow the model beans in com.taltelin.modules.cop (getter camelCase -> snake_case) and the SQL in modules/community.
-- Table names: com.taltelin.common.db.TableNames (copTable = t_03, copMemberTable = t_69, chatMemoTable = t_16, boardTable = t_54, boardBullTable = t_90, chatRecordTable = t_02, board users t_68).

DROP TABLE IF EXISTS t_03;
CREATE TABLE t_03 (
  `cop_id` INT NOT NULL,
  `client_id` INT NULL,
  `isactive` INT NULL,
  `dept_id` INT NULL,
  `grp_id` INT NULL,
  `cop_index` VARCHAR(255) NULL,
  `name` VARCHAR(255) NULL,
  `subject` MEDIUMTEXT NULL,
  `description` MEDIUMTEXT NULL,
  `type` INT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `alter_admin_id` INT NULL,
  `open` INT NULL,
  `recommend` INT NULL,
  `status` INT NULL,
  `ctlstatus` INT NULL,
  `auto_leave` INT NULL,
  `auto_enter` INT NULL,
  `cop_size` INT NULL,
  `reason` VARCHAR(255) NULL,
  PRIMARY KEY (cop_id)
);

DROP TABLE IF EXISTS t_69;
CREATE TABLE t_69 (
  `cop_id` INT NOT NULL,
  `user_id` INT NOT NULL,
  `client_id` INT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `leaved` DATETIME NULL,
  `status` INT NULL,
  `comment` MEDIUMTEXT NULL,
  `sub_sysop` INT NULL,
  PRIMARY KEY (cop_id,user_id)
);

DROP TABLE IF EXISTS cop_type;
CREATE TABLE cop_type (
  `type_id` INT NOT NULL,
  `name` VARCHAR(255) NULL,
  `parent_id` INT NULL,
  `client_id` INT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  PRIMARY KEY (type_id)
);

DROP TABLE IF EXISTS cop_message;
CREATE TABLE cop_message (
  `cop_id` INT NOT NULL,
  `client_id` INT NULL,
  `regist` VARCHAR(255) NULL,
  `regist_deny` VARCHAR(255) NULL,
  `leave` VARCHAR(255) NULL,
  `leave_approve` VARCHAR(255) NULL,
  `reserve_user` VARCHAR(255) NULL,
  `appoint_subsys` VARCHAR(255) NULL,
  `alter_sys` VARCHAR(255) NULL,
  `regist_approve` VARCHAR(255) NULL,
  `leave_deny` VARCHAR(255) NULL,
  PRIMARY KEY (cop_id)
);

DROP TABLE IF EXISTS cop_user_config;
CREATE TABLE cop_user_config (
  `user_id` INT NOT NULL,
  `client_id` INT NULL,
  `nickname` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `web_session` VARCHAR(255) NULL,
  `browser` VARCHAR(255) NULL,
  `status` INT NULL,
  `font_size` VARCHAR(255) NULL,
  `font_color` VARCHAR(255) NULL,
  `order_num` INT NULL,
  PRIMARY KEY (user_id)
);

DROP TABLE IF EXISTS t_54;
CREATE TABLE t_54 (
  `board_id` INT NOT NULL,
  `cop_id` INT NULL,
  `client_id` INT NULL,
  `name` VARCHAR(255) NULL,
  `subject` MEDIUMTEXT NULL,
  `bulletin_num` INT NULL,
  `newbull_num` INT NULL,
  `member_auth` INT NULL,
  `guest_auth` INT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `type_id` INT NULL,
  `bull_type` VARCHAR(255) NULL,
  `status` INT NULL,
  `ordernum` INT NULL,
  PRIMARY KEY (board_id)
);

DROP TABLE IF EXISTS board_type;
CREATE TABLE board_type (
  `type_id` INT NOT NULL,
  `client_id` INT NULL,
  `parent_id` INT NULL,
  `order` INT NULL,
  PRIMARY KEY (type_id)
);

DROP TABLE IF EXISTS t_90;
CREATE TABLE t_90 (
  `bull_id` INT NOT NULL,
  `cop_id` INT NULL,
  `board_id` INT NULL,
  `client_id` INT NULL,
  `parent_id` INT NULL,
  `name` VARCHAR(255) NULL,
  `title` VARCHAR(255) NULL,
  `content` MEDIUMTEXT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `regist_name` VARCHAR(255) NULL,
  `regist_email` VARCHAR(255) NULL,
  `status` INT NULL,
  `bull_depth` INT NULL,
  `bull_step` INT NULL,
  `read_cnt` INT NULL,
  `thread` INT NULL,
  PRIMARY KEY (bull_id)
);

DROP TABLE IF EXISTS t_16;
CREATE TABLE t_16 (
  `memo_id` INT NOT NULL,
  `client_id` INT NULL,
  `sender` INT NULL,
  `receiver` INT NULL,
  `title` VARCHAR(255) NULL,
  `content` MEDIUMTEXT NULL,
  `sended` DATETIME NULL,
  `readed` DATETIME NULL,
  `user_id` INT NULL,
  `thread` INT NULL,
  `status` INT NULL,
  `ifsend` INT NULL,
  `ifpopup` INT NULL,
  `ifnotice` INT NULL,
  PRIMARY KEY (memo_id)
);

DROP TABLE IF EXISTS chat_room;
CREATE TABLE chat_room (
  `room_id` INT NOT NULL,
  `client_id` INT NULL,
  `channel_id` INT NULL,
  `cop_id` INT NULL,
  `grp_id` INT NULL,
  `access_group` INT NULL,
  `name` VARCHAR(255) NULL,
  `subject` MEDIUMTEXT NULL,
  `passwd` VARCHAR(255) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `ban` VARCHAR(255) NULL,
  `root` VARCHAR(255) NULL,
  `status` INT NULL,
  `max_user` INT NULL,
  `auto_erase` INT NULL,
  PRIMARY KEY (room_id)
);

DROP TABLE IF EXISTS t_02;
CREATE TABLE t_02 (
  `rec_id` INT NOT NULL,
  -- the record id under the name ChatRoomService.deleteRecord deletes by
  record_id INT AS (rec_id) VIRTUAL,
  `client_id` INT NULL,
  `room_id` INT NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `room_name` VARCHAR(255) NULL,
  `content` MEDIUMTEXT NULL,
  `read_count` INT NULL,
  `access_group` INT NULL,
  PRIMARY KEY (rec_id)
);

DROP TABLE IF EXISTS t_68;
CREATE TABLE t_68 (
  board_id INT NOT NULL,
  client_id INT NULL,
  user_id INT NOT NULL,
  -- removeBoardUser deletes the board's managers "where bd_id=?"
  bd_id INT AS (board_id) VIRTUAL,
  PRIMARY KEY (board_id,user_id)
);

DROP TABLE IF EXISTS chat_room_user;
CREATE TABLE chat_room_user (
  room_id INT NOT NULL,
  client_id INT NULL,
  user_id INT NOT NULL,
  created DATETIME NULL,
  PRIMARY KEY (room_id,user_id)
);

DROP TABLE IF EXISTS chat_room_presence;
CREATE TABLE chat_room_presence (
  room_id INT NOT NULL,
  client_id INT NULL,
  user_id INT NOT NULL,
  created DATETIME NULL,
  PRIMARY KEY (room_id,user_id)
);

DROP TABLE IF EXISTS message;
CREATE TABLE message (
  id INT NOT NULL AUTO_INCREMENT,
  client_id INT NULL,
  title VARCHAR(255) NULL,
  content MEDIUMTEXT NULL,
  createdby INT NULL,
  created DATETIME NULL,
  PRIMARY KEY (id)
);

DROP TABLE IF EXISTS cipher_message;
CREATE TABLE cipher_message (
  id INT NOT NULL AUTO_INCREMENT,
  client_id INT NULL,
  cipher_type INT NOT NULL DEFAULT 0,
  origin_id INT NOT NULL DEFAULT 0,
  title VARCHAR(255) NULL,
  content MEDIUMTEXT NULL,
  createdby INT NULL,
  created DATETIME NULL,
  PRIMARY KEY (id)
);

-- CopMemberDao.countPendingMembersByCreator and listPendingMembersByCreator name the cop table as "cop".
CREATE OR REPLACE VIEW cop AS SELECT * FROM t_03;

-- Messages: the message queue, sent and failed messages, quotas, prepaid cards, quota log,
-- SMS templates and queue agents; the SMS agent's SendMessage / ReceiveMessage tables.
-- Columns follow the model beans in com.taltelin.mrpt.msg (camelCase -> snake_case) and the SQL in
-- MsgDaoMysql, MsgQueueProcessor, MsgListener, SmsProcessor. Table names: com.taltelin.common.db.ModelCodes
-- (queue modelCode34 = m_22, sent modelCode65 = m_41, failed modelCode22 = m_16, quota modelCode59 = m_3b,
-- cards modelCode60 = m_3c, quota log modelCode61 = m_3d, SMS modelCode62 = m_3e, quota limit modelCode63 = m_3f,
-- agents modelCode04 = m_04).

DROP TABLE IF EXISTS m_22;
CREATE TABLE m_22 (
  `queue_id` INT NOT NULL,
  `client_id` INT NULL,
  `sent` DATETIME NULL,
  `sentby` INT NULL,
  `received` DATETIME NULL,
  `receivedby` INT NULL,
  `queue_type` INT NULL,
  `mail_sender` VARCHAR(255) NULL,
  `mail_to` VARCHAR(255) NULL,
  `subject` MEDIUMTEXT NULL,
  `content` MEDIUMTEXT NULL,
  `fax_code` VARCHAR(64) NULL,
  `fax_to` VARCHAR(255) NULL,
  `sms_to` VARCHAR(64) NULL,
  `phone_code` VARCHAR(64) NULL,
  `phone_to` VARCHAR(255) NULL,
  `attatch_id` VARCHAR(64) NULL,
  `remark` VARCHAR(255) NULL,
  `status` INT NULL,
  `locked` DATETIME NULL,
  `fail_num` INT NULL,
  PRIMARY KEY (queue_id)
);

DROP TABLE IF EXISTS m_41;
CREATE TABLE m_41 (
  `queue_id` INT NOT NULL,
  `client_id` INT NULL,
  `sent` DATETIME NULL,
  `sentby` INT NULL,
  `received` DATETIME NULL,
  `receivedby` INT NULL,
  `queue_type` INT NULL,
  `mail_sender` VARCHAR(255) NULL,
  `mail_to` VARCHAR(255) NULL,
  `subject` MEDIUMTEXT NULL,
  `content` MEDIUMTEXT NULL,
  `fax_code` VARCHAR(64) NULL,
  `fax_to` VARCHAR(255) NULL,
  `sms_to` VARCHAR(64) NULL,
  `phone_code` VARCHAR(64) NULL,
  `phone_to` VARCHAR(255) NULL,
  `attatch_id` VARCHAR(64) NULL,
  `remark` VARCHAR(255) NULL,
  `status` INT NULL,
  `locked` DATETIME NULL,
  `fail_num` INT NULL,
  PRIMARY KEY (queue_id)
);

DROP TABLE IF EXISTS m_16;
CREATE TABLE m_16 (
  `queue_id` INT NOT NULL,
  `client_id` INT NULL,
  `sent` DATETIME NULL,
  `sentby` INT NULL,
  `received` DATETIME NULL,
  `receivedby` INT NULL,
  `queue_type` INT NULL,
  `mail_sender` VARCHAR(255) NULL,
  `mail_to` VARCHAR(255) NULL,
  `subject` MEDIUMTEXT NULL,
  `content` MEDIUMTEXT NULL,
  `fax_code` VARCHAR(64) NULL,
  `fax_to` VARCHAR(255) NULL,
  `sms_to` VARCHAR(64) NULL,
  `phone_code` VARCHAR(64) NULL,
  `phone_to` VARCHAR(255) NULL,
  `attatch_id` VARCHAR(64) NULL,
  `remark` VARCHAR(255) NULL,
  `status` INT NULL,
  `locked` DATETIME NULL,
  `fail_num` INT NULL,
  PRIMARY KEY (queue_id)
);

DROP TABLE IF EXISTS m_3b;
CREATE TABLE m_3b (
  `user_id` INT NOT NULL,
  `client_id` INT NULL,
  `msg_num` INT NULL,
  `msg_sended` INT NULL,
  `fax_minute` INT NULL,
  `fax_sended` INT NULL,
  `phone_minute` INT NULL,
  `phone_called` INT NULL,
  `mail_num` INT NULL,
  `mail_sended` INT NULL,
  `file_num` INT NULL,
  `file_downloaded` INT NULL,
  `validtime` DATETIME NULL,
  `status` INT NULL,
  PRIMARY KEY (user_id)
);

DROP TABLE IF EXISTS m_3f;
CREATE TABLE m_3f (
  `user_id` INT NOT NULL,
  `client_id` INT NULL,
  `msg_num` INT NULL,
  `msg_sended` INT NULL,
  `fax_minute` INT NULL,
  `fax_sended` INT NULL,
  `phone_minute` INT NULL,
  `phone_called` INT NULL,
  `mail_num` INT NULL,
  `mail_sended` INT NULL,
  `file_num` INT NULL,
  `file_downloaded` INT NULL,
  `validtime` DATETIME NULL,
  `status` INT NULL,
  PRIMARY KEY (user_id)
);

DROP TABLE IF EXISTS m_3c;
CREATE TABLE m_3c (
  `card_id` INT NOT NULL,
  `card_num` VARCHAR(64) NULL,
  `card_pass` VARCHAR(64) NULL,
  `status` INT NULL,
  `lock_vip` VARCHAR(64) NULL,
  `money` INT NULL,
  `created` DATETIME NULL,
  `createby` INT NULL,
  `expire` DATETIME NULL,
  `added` DATETIME NULL,
  `addedby` INT NULL,
  `add_vip` VARCHAR(64) NULL,
  `add_type` INT NULL,
  PRIMARY KEY (card_id)
);

DROP TABLE IF EXISTS m_3d;
CREATE TABLE m_3d (
  `log_id` INT NOT NULL,
  `user_id` INT NULL,
  `client_id` INT NULL,
  `created` DATETIME NULL,
  `createby` INT NULL,
  `add_type` INT NULL,
  `add_value` INT NULL,
  `method` VARCHAR(64) NULL,
  `vip` VARCHAR(64) NULL,
  PRIMARY KEY (log_id)
);

DROP TABLE IF EXISTS m_3e;
CREATE TABLE m_3e (
  `sms_id` INT NOT NULL,
  `client_id` INT NULL,
  `user_id` INT NULL,
  `isactive` INT NULL,
  `content` MEDIUMTEXT NULL,
  `created` DATETIME NULL,
  `status` INT NULL,
  PRIMARY KEY (sms_id)
);

DROP TABLE IF EXISTS m_04;
CREATE TABLE m_04 (
  `qa_id` INT NOT NULL,
  `client_id` INT NULL,
  `password` VARCHAR(64) NULL,
  `name` VARCHAR(255) NULL,
  `description` VARCHAR(255) NULL,
  `status` INT NULL,
  PRIMARY KEY (qa_id)
);

DROP TABLE IF EXISTS SendMessage;
CREATE TABLE SendMessage (
  `id` INT NOT NULL AUTO_INCREMENT,
  `Name` VARCHAR(64) NULL,
  `TelPhone` VARCHAR(64) NULL,
  `Message` MEDIUMTEXT NULL,
  `SmsTime` VARCHAR(32) NULL,
  `Flag` VARCHAR(8) NULL,
  PRIMARY KEY (id)
);

DROP TABLE IF EXISTS ReceiveMessage;
CREATE TABLE ReceiveMessage (
  `id` INT NOT NULL AUTO_INCREMENT,
  `Name` VARCHAR(64) NULL,
  `TelPhone` VARCHAR(64) NULL,
  `Message` MEDIUMTEXT NULL,
  `SmsTime` VARCHAR(32) NULL,
  `Flag` VARCHAR(8) NULL,
  PRIMARY KEY (id)
);

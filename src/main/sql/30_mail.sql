-- Web mail: per-user mail settings, contact groups and contacts, filters, POP3 accounts and their
-- fetched-message index, signatures, user folders, aliases.
-- Columns follow the model beans in com.taltelin.modules.mail.model (camelCase -> snake_case) and the SQL in
-- modules/mail. Table names: com.taltelin.common.db.TableNames (mailEnvTable = t_53, mail_*).

DROP TABLE IF EXISTS t_53;
CREATE TABLE t_53 (
  user_id INT NOT NULL,
  client_id INT NOT NULL,
  mail_id VARCHAR(255) NULL,
  mail_pass VARCHAR(255) NULL,
  mail_dir VARCHAR(255) NULL,
  mail_host VARCHAR(255) NULL,
  name_set VARCHAR(255) NULL,
  manual_name VARCHAR(255) NULL,
  return_path VARCHAR(255) NULL,
  sign TEXT NULL,
  forwardset VARCHAR(255) NULL,
  save_sent INT NULL,
  withsign INT NULL,
  status INT NULL,
  mailperpage INT NULL,
  PRIMARY KEY (user_id, client_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS mail_group;
CREATE TABLE mail_group (
  group_id INT NOT NULL,
  name VARCHAR(255) NULL,
  description VARCHAR(255) NULL,
  user_id INT NULL,
  PRIMARY KEY (group_id)
) DEFAULT CHARSET=utf8mb4;

-- contact rows of a group (MailContactObj keyed by group_id) and the group membership entries
DROP TABLE IF EXISTS mail_contact;
CREATE TABLE mail_contact (
  con_id INT NULL,
  name VARCHAR(255) NULL,
  email VARCHAR(255) NULL,
  km_user INT NULL,
  birth DATETIME NULL,
  gender INT NULL,
  home_tel VARCHAR(255) NULL,
  home_addr VARCHAR(255) NULL,
  mobile VARCHAR(255) NULL,
  homepage VARCHAR(255) NULL,
  com_name VARCHAR(255) NULL,
  com_dept VARCHAR(255) NULL,
  com_duty VARCHAR(255) NULL,
  com_tel VARCHAR(255) NULL,
  com_fax VARCHAR(255) NULL,
  com_addr VARCHAR(255) NULL,
  com_homepage VARCHAR(255) NULL,
  memo TEXT NULL,
  letter_index VARCHAR(8) NULL,
  user_id INT NULL,
  group_id INT NULL,
  entry_type INT NULL,
  entry_id INT NULL,
  KEY (user_id, group_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS mail_address;
CREATE TABLE mail_address (
  con_id INT NOT NULL,
  name VARCHAR(255) NULL,
  email VARCHAR(255) NULL,
  km_user INT NULL,
  birth DATETIME NULL,
  gender INT NULL,
  home_tel VARCHAR(255) NULL,
  home_addr VARCHAR(255) NULL,
  mobile VARCHAR(255) NULL,
  homepage VARCHAR(255) NULL,
  com_name VARCHAR(255) NULL,
  com_dept VARCHAR(255) NULL,
  com_duty VARCHAR(255) NULL,
  com_tel VARCHAR(255) NULL,
  com_fax VARCHAR(255) NULL,
  com_addr VARCHAR(255) NULL,
  com_homepage VARCHAR(255) NULL,
  memo TEXT NULL,
  letter_index VARCHAR(8) NULL,
  user_id INT NULL,
  group_id INT NULL,
  PRIMARY KEY (con_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS mail_filter;
CREATE TABLE mail_filter (
  filter_id INT NOT NULL,
  user_id INT NULL,
  client_id INT NULL,
  type INT NULL,
  isactive INT NULL,
  created DATETIME NULL,
  createdby INT NULL,
  rl_from VARCHAR(255) NULL,
  rl_to VARCHAR(255) NULL,
  rl_cc VARCHAR(255) NULL,
  rl_subject VARCHAR(255) NULL,
  rl_body VARCHAR(255) NULL,
  action INT NULL,
  target_folder VARCHAR(255) NULL,
  PRIMARY KEY (filter_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS mail_pop3;
CREATE TABLE mail_pop3 (
  pop_id INT NOT NULL,
  user_id INT NULL,
  ex_server VARCHAR(255) NULL,
  smtp_auth VARCHAR(255) NULL,
  smtp_server VARCHAR(255) NULL,
  ex_port INT NULL,
  ex_id VARCHAR(255) NULL,
  ex_passwd VARCHAR(255) NULL,
  ex_msgdel INT NULL,
  isactive INT NULL,
  ex_folder VARCHAR(255) NULL,
  PRIMARY KEY (pop_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS mail_pop3i;
CREATE TABLE mail_pop3i (
  pop3i_id INT NULL,
  user_id INT NULL,
  ex_server VARCHAR(255) NULL,
  ex_id VARCHAR(255) NULL,
  flag INT NULL,
  ex_msginfo VARCHAR(255) NULL,
  KEY (user_id, ex_server, ex_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS mail_sign;
CREATE TABLE mail_sign (
  sign_id INT NOT NULL,
  user_id INT NULL,
  seq_no INT NULL,
  sign TEXT NULL,
  PRIMARY KEY (sign_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS mail_folder;
CREATE TABLE mail_folder (
  folder_id INT NOT NULL,
  user_id INT NULL,
  client_id INT NULL,
  isactive INT NULL,
  name VARCHAR(255) NULL,
  dir VARCHAR(255) NULL,
  pop_id INT NULL,
  created DATETIME NULL,
  PRIMARY KEY (folder_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS mail_alias;
CREATE TABLE mail_alias (
  ma_id INT NOT NULL,
  name VARCHAR(255) NULL,
  grp_id INT NULL,
  dept_id INT NULL,
  address VARCHAR(255) NULL,
  alias_goto VARCHAR(255) NULL,
  domain VARCHAR(255) NULL,
  description VARCHAR(255) NULL,
  client_id INT NULL,
  createdby INT NULL,
  created DATETIME NULL,
  PRIMARY KEY (ma_id)
) DEFAULT CHARSET=utf8mb4;

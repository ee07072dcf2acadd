-- Knowledge base: containers, knowledge items, templates, private knowledge, attachments, Q&A, experts, value items.
-- Columns follow the model beans in com.taltelin.modules.kldg (camelCase -> snake_case) and the SQL in modules/access.
-- Table names: com.taltelin.common.db.TableNames (ctnTable = t_0f, questionTable = t_64, answerTable = t_86, commentTable = t_13).

DROP TABLE IF EXISTS t_0f;
CREATE TABLE t_0f (
  ctn_id INT NOT NULL,
  name VARCHAR(255) NULL,
  ctn_type INT NULL,
  kt_id INT NULL,
  parent_id INT NULL,
  ctn_order INT NULL,
  can_modify INT NULL,
  more_tpl INT NULL,
  weight INT NULL,
  description MEDIUMTEXT NULL,
  status INT NULL,
  asistant INT NULL,
  client_id INT NULL,
  dept_id INT NULL,
  grp_id INT NULL,
  notify_user VARCHAR(255) NULL,
  notify_dept VARCHAR(255) NULL,
  app_ctn_id VARCHAR(255) NULL,
  app_image VARCHAR(255) NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  approved DATETIME NULL,
  approvedby INT NULL,
  PRIMARY KEY (ctn_id)
) DEFAULT CHARSET=utf8mb4;
-- Container 1 is the root of the container tree (ClientSetup's containers hang under parent 1, and the
-- admin pages walk a container's parents up to it): container and cabinet ids are drawn from 2 on.
INSERT INTO t_7b (seq_id, client_id, name, current) VALUES (4500, 0, 't_0f', 1);

DROP TABLE IF EXISTS km_ctn_private;
CREATE TABLE km_ctn_private (
  ctn_id INT NOT NULL,
  name VARCHAR(255) NULL,
  parent_id INT NULL,
  ctn_order INT NULL,
  description MEDIUMTEXT NULL,
  user_id INT NULL,
  client_id INT NULL,
  status INT NULL,
  pctn2ctn INT NULL,
  isshare VARCHAR(255) NULL,
  isfolder VARCHAR(255) NULL,
  share_type INT NULL,
  share_auth VARCHAR(255) NULL,
  ispub VARCHAR(255) NULL,
  isnotes VARCHAR(255) NULL,
  ctlstatus INT NULL,
  created DATETIME NULL,
  PRIMARY KEY (ctn_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS km_ctn_link;
CREATE TABLE km_ctn_link (
  ctnlink_id INT NOT NULL,
  ctn_id INT NULL,
  key_id INT NULL,
  key_type VARCHAR(255) NULL,
  app_type VARCHAR(255) NULL,
  client_id INT NULL,
  as_id INT NULL,
  status INT NULL,
  PRIMARY KEY (ctnlink_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS km_ctn_mgr;
CREATE TABLE km_ctn_mgr (
  ctn_id INT NULL,
  user_id INT NULL,
  status INT NULL,
  PRIMARY KEY (ctn_id, user_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS km_ctn_right;
CREATE TABLE km_ctn_right (
  ctn_id INT NULL,
  key_id INT NULL,
  key_type VARCHAR(255) NULL,
  action VARCHAR(255) NULL,
  status INT NULL,
  KEY (ctn_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS km_kldg;
CREATE TABLE km_kldg (
  kl_id INT NOT NULL,
  title VARCHAR(255) NULL,
  ctn_id INT NULL,
  version INT NULL,
  origin_id INT NULL,
  status INT NULL,
  isfinish VARCHAR(255) NULL,
  read_count INT NULL,
  point INT NULL,
  keyword VARCHAR(255) NULL,
  client_id INT NULL,
  dept_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  approved DATETIME NULL,
  approvedby INT NULL,
  expired DATETIME NULL,
  removed DATETIME NULL,
  removedby INT NULL,
  thread INT NULL,
  cipher_type INT NULL,
  key_type INT NULL,
  key_id INT NULL,
  content MEDIUMTEXT NULL,
  PRIMARY KEY (kl_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS km_kldg_tpl;
CREATE TABLE km_kldg_tpl (
  kt_id INT NOT NULL,
  name VARCHAR(255) NULL,
  title VARCHAR(255) NULL,
  ctn_id INT NULL,
  client_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  treat_class VARCHAR(255) NULL,
  content MEDIUMTEXT NULL,
  PRIMARY KEY (kt_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS km_kldg_private;
CREATE TABLE km_kldg_private (
  kl_id INT NOT NULL,
  title VARCHAR(255) NULL,
  ctn_id INT NULL,
  version INT NULL,
  keyword VARCHAR(255) NULL,
  user_id INT NULL,
  client_id INT NULL,
  created DATETIME NULL,
  createdby INT NULL,
  status INT NULL,
  cipher_type INT NULL,
  content MEDIUMTEXT NULL,
  PRIMARY KEY (kl_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS km_kldg_attatch;
CREATE TABLE km_kldg_attatch (
  attatch_id INT NOT NULL,
  kl_id INT NULL,
  isprivate INT NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  name VARCHAR(255) NULL,
  attatch_url VARCHAR(255) NULL,
  size VARCHAR(255) NULL,
  version INT NULL,
  client_id INT NULL,
  show_order INT NULL,
  PRIMARY KEY (attatch_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_64;
CREATE TABLE t_64 (
  qstn_id INT NOT NULL,
  title VARCHAR(255) NULL,
  content MEDIUMTEXT NULL,
  client_id INT NULL,
  created DATETIME NULL,
  createdby INT NULL,
  status INT NULL,
  answer_count INT NULL,
  read_count INT NULL,
  ctn_id INT NULL,
  exp_id INT NULL,
  isouter INT NOT NULL DEFAULT 0,
  PRIMARY KEY (qstn_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_86;
CREATE TABLE t_86 (
  ansr_id INT NOT NULL,
  qstn_id INT NULL,
  ctn_id INT NULL,
  read_count INT NULL,
  status INT NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  approved DATETIME NULL,
  approvedby INT NULL,
  content MEDIUMTEXT NULL,
  PRIMARY KEY (ansr_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_13;
CREATE TABLE t_13 (
  cmt_id INT NOT NULL,
  qstn_id INT NULL,
  ctn_id INT NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  content MEDIUMTEXT NULL,
  PRIMARY KEY (cmt_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS km_expert;
CREATE TABLE km_expert (
  exp_id INT NOT NULL,
  ctn_id INT NULL,
  user_id INT NULL,
  isouter INT NULL,
  name VARCHAR(255) NULL,
  tel_num VARCHAR(255) NULL,
  email VARCHAR(255) NULL,
  company_name VARCHAR(255) NULL,
  description MEDIUMTEXT NULL,
  introction MEDIUMTEXT NULL,
  experiment MEDIUMTEXT NULL,
  point INT NULL,
  created DATETIME NULL,
  status INT NULL,
  PRIMARY KEY (exp_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS km_value_item;
CREATE TABLE km_value_item (
  value_code INT NOT NULL,
  value_name VARCHAR(255) NULL,
  value_exp MEDIUMTEXT NULL,
  PRIMARY KEY (value_code)
) DEFAULT CHARSET=utf8mb4;
-- read keys of a knowledge item (KnowledgeService addUserRight/addDeptRight/addTitleRight/addGroupRight, listUserKeys ...): key_type U user, D department, T title, G group
DROP TABLE IF EXISTS km_kldg_right;
CREATE TABLE km_kldg_right (
  kl_id INT NOT NULL,
  key_id INT NOT NULL,
  key_type VARCHAR(4) NOT NULL,
  client_id INT NULL,
  PRIMARY KEY (kl_id, key_type, key_id)
) DEFAULT CHARSET=utf8mb4;
-- visits of a knowledge item (KnowledgeService.recordView, the view page mypage/kldgview.jsp)
DROP TABLE IF EXISTS km_kldg_visit;
CREATE TABLE km_kldg_visit (
  kl_id INT NOT NULL,
  user_id INT NOT NULL,
  visited DATETIME NULL,
  KEY (kl_id)
) DEFAULT CHARSET=utf8mb4;

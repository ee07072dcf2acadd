-- Document sign-off (modules/docflow, modules/groupware beans). Columns are the beans' properties
-- in underscore form (SqlDataAccess maps getXxxYyy to xxx_yyy).

DROP TABLE IF EXISTS gw_doc;
CREATE TABLE gw_doc (
  doc_id INT NOT NULL PRIMARY KEY,
  client_id INT,
  isactive INT,
  title VARCHAR(255),
  content MEDIUMTEXT,
  created DATETIME,
  createdby INT,
  finished DATETIME,
  finishedby INT,
  status INT,
  deadline INT,
  user_box_id INT,
  box_id INT,
  tpl_id INT,
  security INT,
  -- the author, the title, the date and the user box under the names GwDocDao's queries use
  regist_id INT AS (createdby) VIRTUAL,
  doc_title VARCHAR(255) AS (title) VIRTUAL,
  regist_date DATETIME AS (created) VIRTUAL,
  doc_usr_box INT AS (user_box_id) VIRTUAL
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS gw_doc_line;
CREATE TABLE gw_doc_line (
  line_id INT NOT NULL PRIMARY KEY,
  doc_id INT,
  client_id INT,
  user_id INT,
  dept_id INT,
  line_decision VARCHAR(255),
  created DATETIME,
  createdby INT,
  line_method INT,
  status INT,
  KEY gw_doc_line_doc (doc_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS gw_doc_box;
CREATE TABLE gw_doc_box (
  box_id INT NOT NULL PRIMARY KEY,
  client_id INT,
  isactive INT,
  name VARCHAR(255),
  keyword VARCHAR(255),
  description VARCHAR(1000),
  created DATETIME,
  createdby INT,
  status INT,
  tpl_id INT
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS gw_doc_memo;
CREATE TABLE gw_doc_memo (
  memo_id INT NOT NULL PRIMARY KEY,
  doc_id INT,
  client_id INT,
  content TEXT,
  created DATETIME,
  createdby INT,
  status INT
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS gw_doc_privatebox;
CREATE TABLE gw_doc_privatebox (
  box_id INT NOT NULL PRIMARY KEY,
  client_id INT,
  isactive INT,
  name VARCHAR(255),
  created DATETIME,
  createdby INT,
  docs TEXT
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS gw_doc_staticline;
CREATE TABLE gw_doc_staticline (
  line_id INT NOT NULL PRIMARY KEY,
  name VARCHAR(255),
  doc_id INT,
  client_id INT,
  user_id INT,
  line_decisions VARCHAR(1000),
  line_methods VARCHAR(1000),
  created DATETIME
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS gw_doc_tpl;
CREATE TABLE gw_doc_tpl (
  tpl_id INT NOT NULL PRIMARY KEY,
  client_id INT,
  tplbox_id INT,
  isactive INT,
  name VARCHAR(255),
  description VARCHAR(1000),
  title VARCHAR(255),
  content MEDIUMTEXT,
  treat_class VARCHAR(255),
  created DATETIME,
  createdby INT,
  status INT
) DEFAULT CHARSET=utf8mb4;

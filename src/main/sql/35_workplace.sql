-- workplace, calendar and personal page: columns from the model beans under modules/workplace and modules/mypage
-- t_70 is the personal-page menu (MenuMypageObj), t_95 the user templates (UserTemplatesObj), as TableNames.tableName70/95 name them
DROP TABLE IF EXISTS project;
CREATE TABLE project (
  pro_id INT NOT NULL,
  client_id INT,
  parent_id INT,
  isactive INT,
  pro_name VARCHAR(255),
  pro_pm INT,
  pro_pc VARCHAR(255),
  pro_desc TEXT,
  total_member INT,
  pro_open INT,
  created DATETIME,
  createdby INT,
  pro_sdate DATETIME,
  pro_edate DATETIME,
  status INT,
  real_sdate DATETIME,
  real_edate DATETIME,
  PRIMARY KEY (pro_id)
) DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS project_user;
CREATE TABLE project_user (
  pro_id INT,
  user_id INT,
  client_id INT
) DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS business;
CREATE TABLE business (
  biz_id INT NOT NULL,
  client_id INT,
  pro_id INT,
  biz_name VARCHAR(255),
  biz_desc TEXT,
  created DATETIME,
  createdby INT,
  executor INT,
  sdate DATETIME,
  edate DATETIME,
  progress INT,
  cost FLOAT,
  isactive INT,
  status INT,
  PRIMARY KEY (biz_id)
) DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS task_user;
CREATE TABLE task_user (
  task_id INT,
  client_id INT,
  user_id INT,
  created DATETIME,
  createdby INT,
  status INT
) DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS business_report;
CREATE TABLE business_report (
  report_id INT NOT NULL,
  pro_id INT,
  biz_id INT,
  client_id INT,
  name VARCHAR(255),
  content TEXT,
  cost FLOAT,
  isactive INT,
  executor INT,
  created DATETIME,
  createdby INT,
  PRIMARY KEY (report_id)
) DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS bookmark;
CREATE TABLE bookmark (
  bk_id INT NOT NULL,
  client_id INT,
  user_id INT,
  isactive INT,
  title VARCHAR(255),
  url VARCHAR(500),
  created DATETIME,
  target INT,
  PRIMARY KEY (bk_id)
) DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS appointment;
CREATE TABLE appointment (
  ap_id INT NOT NULL,
  user_id INT,
  org_id INT,
  team_id INT,
  client_id INT,
  subject VARCHAR(255),
  content TEXT,
  created DATETIME,
  createdby INT,
  year INT,
  month INT,
  day INT,
  hour INT,
  min INT,
  dday INT,
  importance INT,
  awake INT,
  notify_term INT,
  notify_method INT,
  isactive INT,
  status INT,
  PRIMARY KEY (ap_id)
) DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS special;
CREATE TABLE special (
  sp_id INT NOT NULL,
  user_id INT,
  org_id INT,
  team_id INT,
  client_id INT,
  subject VARCHAR(255),
  content TEXT,
  created DATETIME,
  createdby INT,
  lunar INT,
  leap INT,
  year INT,
  month INT,
  day INT,
  hour INT,
  min INT,
  dday INT,
  importance INT,
  `loop` INT,
  notify_term INT,
  notify_method INT,
  notify_time INT,
  notify_minute INT,
  awake INT,
  isactive INT,
  status INT,
  PRIMARY KEY (sp_id)
) DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS holiday;
CREATE TABLE holiday (
  date_id INT NOT NULL,
  client_id INT,
  created DATETIME,
  createdby INT,
  lunar INT,
  year INT,
  month INT,
  day INT,
  title VARCHAR(255),
  base INT,
  holiday INT,
  isactive INT,
  status INT,
  PRIMARY KEY (date_id)
) DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS pro_kldg;
CREATE TABLE pro_kldg (
  kldg_id INT NOT NULL,
  client_id INT,
  pro_id INT,
  parent_pro_id INT,
  isactive INT,
  subject VARCHAR(255),
  content TEXT,
  created DATETIME,
  createdby INT,
  status INT,
  view_num INT,
  PRIMARY KEY (kldg_id)
) DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS pro_notice;
CREATE TABLE pro_notice (
  notice_id INT NOT NULL,
  client_id INT,
  pro_id INT,
  isactive INT,
  subject VARCHAR(255),
  content TEXT,
  created DATETIME,
  createdby INT,
  status INT,
  thread INT,
  depth INT,
  view_num INT,
  PRIMARY KEY (notice_id)
) DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS pro_valuation;
CREATE TABLE pro_valuation (
  val_id INT NOT NULL,
  client_id INT,
  pro_id INT,
  val_type INT,
  isactive INT,
  subject VARCHAR(255),
  content TEXT,
  created DATETIME,
  createdby INT,
  status INT,
  view_num INT,
  PRIMARY KEY (val_id)
) DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS t_70;
CREATE TABLE t_70 (
  menu_id INT NOT NULL,
  parent_id INT,
  client_id INT,
  isactive VARCHAR(255),
  created DATETIME,
  createdby INT,
  updated DATETIME,
  updatedby INT,
  name VARCHAR(255),
  description TEXT,
  url VARCHAR(500),
  PRIMARY KEY (menu_id)
) DEFAULT CHARSET=utf8mb4;
DROP TABLE IF EXISTS t_95;
CREATE TABLE t_95 (
  ut_id INT NOT NULL,
  user_id INT,
  seq_no INT,
  menu_id INT,
  pos_x INT,
  pos_y INT,
  width INT,
  height INT,
  mandatory INT,
  PRIMARY KEY (ut_id)
) DEFAULT CHARSET=utf8mb4;

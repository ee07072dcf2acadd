-- Web sites, portals and shop. Columns follow the model beans in com.taltelin.modules.vhost
-- (camelCase -> snake_case, as NameUtil maps them) and the SQL of the site pages. Table names: TableNames.
-- Ids come from ValueCache/the DAO; AUTO_INCREMENT serves the inserts that give none (site images, subjects).

-- sites (WebSiteObj; TableNames.webSiteTable)
DROP TABLE IF EXISTS vhost;
CREATE TABLE vhost (
  vhost_id INT NOT NULL AUTO_INCREMENT,
  domain VARCHAR(255) NULL,
  domain_type INT NULL,
  site_paras MEDIUMTEXT NULL,
  site_key VARCHAR(255) NULL,
  site_config INT NULL,
  real_host VARCHAR(255) NULL,
  login_real_host VARCHAR(255) NULL,
  client_id INT NULL,
  dept_id INT NULL,
  isactive VARCHAR(255) NULL,
  website_type INT NULL,
  website_space INT NULL,
  template_type VARCHAR(255) NULL,
  static_page_path VARCHAR(255) NULL,
  static_logic_path VARCHAR(255) NULL,
  fee_status INT NULL,
  grace_day INT NULL,
  fee_valid_time DATETIME NULL,
  fee_expire_time DATETIME NULL,
  vhost_status INT NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  order_id INT NULL,
  PRIMARY KEY (vhost_id),
  KEY (domain)
) DEFAULT CHARSET=utf8mb4;

-- the web sites as site_list.jsp reads, activates and deletes them (TableNames.tableName27): the vhost rows
DROP VIEW IF EXISTS t_27;
CREATE VIEW t_27 AS SELECT * FROM vhost;

-- portals (PortalObj; TableNames.portalTable = tableName01, the key portal_detail_save takes its ids under)
DROP TABLE IF EXISTS t_01;
CREATE TABLE t_01 (
  portal_id INT NOT NULL AUTO_INCREMENT,
  client_id INT NULL,
  dept_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  portal_name VARCHAR(255) NULL,
  portal_type VARCHAR(255) NULL,
  bg_code VARCHAR(255) NULL,
  portal_root VARCHAR(255) NULL,
  portal_style VARCHAR(255) NULL,
  portal_top MEDIUMTEXT NULL,
  portal_foot MEDIUMTEXT NULL,
  portal_left MEDIUMTEXT NULL,
  portal_right MEDIUMTEXT NULL,
  has_left VARCHAR(255) NULL,
  has_right VARCHAR(255) NULL,
  has_foot VARCHAR(255) NULL,
  top_align VARCHAR(255) NULL,
  top_link_method VARCHAR(255) NULL,
  top_image_url VARCHAR(255) NULL,
  lang VARCHAR(255) NULL,
  portal_realroot VARCHAR(255) NULL,
  PRIMARY KEY (portal_id)
) DEFAULT CHARSET=utf8mb4;

-- portal pages (PortalpageObj; TableNames.portalpageTable)
DROP TABLE IF EXISTS vhost_portalpage;
CREATE TABLE vhost_portalpage (
  portalpage_id INT NOT NULL AUTO_INCREMENT,
  portal_id INT NULL,
  portalpage_type VARCHAR(255) NULL,
  page_name VARCHAR(255) NULL,
  fullpath VARCHAR(255) NULL,
  client_id INT NULL,
  dept_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  design_code MEDIUMTEXT NULL,
  finish_code MEDIUMTEXT NULL,
  save_file VARCHAR(255) NULL,
  img_file VARCHAR(255) NULL,
  order_no INT NULL,
  status VARCHAR(255) NULL,
  target VARCHAR(255) NULL,
  backcolor VARCHAR(255) NULL,
  background VARCHAR(255) NULL,
  css_file VARCHAR(255) NULL,
  refresh_date DATETIME NULL,
  PRIMARY KEY (portalpage_id)
) DEFAULT CHARSET=utf8mb4;

-- portal menus (MenuObj; TableNames.menuTable)
DROP TABLE IF EXISTS vhost_menu;
CREATE TABLE vhost_menu (
  menu_id INT NOT NULL AUTO_INCREMENT,
  portal_id INT NULL,
  parent_id INT NULL,
  menu_type VARCHAR(255) NULL,
  name VARCHAR(255) NULL,
  decription VARCHAR(255) NULL,
  client_id INT NULL,
  dept_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  img_file VARCHAR(255) NULL,
  order_no INT NULL,
  status VARCHAR(255) NULL,
  target VARCHAR(255) NULL,
  static_file VARCHAR(255) NULL,
  parameter MEDIUMTEXT NULL,
  PRIMARY KEY (menu_id)
) DEFAULT CHARSET=utf8mb4;

-- styles (StyleObj; TableNames.styleTable)
DROP TABLE IF EXISTS vhost_style;
CREATE TABLE vhost_style (
  style_id INT NOT NULL AUTO_INCREMENT,
  style_name VARCHAR(255) NULL,
  style_type VARCHAR(255) NULL,
  style_file VARCHAR(255) NULL,
  default_page VARCHAR(255) NULL,
  client_id INT NULL,
  dept_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  PRIMARY KEY (style_id)
) DEFAULT CHARSET=utf8mb4;

-- data sources (DatasourceObj; TableNames.datasourceTable)
DROP TABLE IF EXISTS vhost_datasource;
CREATE TABLE vhost_datasource (
  datasource_id INT NOT NULL AUTO_INCREMENT,
  datasource_type VARCHAR(255) NULL,
  datasource_name VARCHAR(255) NULL,
  edit_url VARCHAR(255) NULL,
  show_url VARCHAR(255) NULL,
  common_url VARCHAR(255) NULL,
  remark MEDIUMTEXT NULL,
  PRIMARY KEY (datasource_id)
) DEFAULT CHARSET=utf8mb4;

-- subjects, the info type tree (SubjectObj; TableNames.subjectTable = tableName33, as the tree pages name it)
DROP TABLE IF EXISTS t_33;
CREATE TABLE t_33 (
  subject_id INT NOT NULL AUTO_INCREMENT,
  subject_name VARCHAR(255) NULL,
  subject_code VARCHAR(255) NULL,
  parent_id INT NULL,
  seq_num INT NULL,
  category_id INT NULL,
  content_flag VARCHAR(255) NULL,
  show_type VARCHAR(255) NULL,
  portal_list VARCHAR(255) NULL,
  client_id INT NULL,
  dept_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  remark MEDIUMTEXT NULL,
  PRIMARY KEY (subject_id)
) DEFAULT CHARSET=utf8mb4;

-- articles (ArticleObj and infoplat.InfoArticleObj; TableNames.articleTable = tableName34, as template.jsp names it)
DROP TABLE IF EXISTS t_34;
CREATE TABLE t_34 (
  article_id INT NOT NULL AUTO_INCREMENT,
  subject_id INT NULL,
  pro_id INT NULL,
  price FLOAT NULL,
  year_no INT NULL,
  periodical_no INT NULL,
  doc_no VARCHAR(255) NULL,
  title VARCHAR(255) NULL,
  sub_title VARCHAR(255) NULL,
  title_img VARCHAR(255) NULL,
  content MEDIUMTEXT NULL,
  author VARCHAR(255) NULL,
  emit_date DATETIME NULL,
  emit_unit VARCHAR(255) NULL,
  editor_remark MEDIUMTEXT NULL,
  doc_keys VARCHAR(255) NULL,
  doc_abstract MEDIUMTEXT NULL,
  doc_source VARCHAR(255) NULL,
  attachment_flag VARCHAR(255) NULL,
  client_id INT NULL,
  dept_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  publish_range VARCHAR(255) NULL,
  publish_file VARCHAR(255) NULL,
  content_flag VARCHAR(255) NULL,
  read_count INT NULL,
  read_level INT NULL,
  is_copy INT NULL,
  src_article_id INT NULL,
  top_tag VARCHAR(255) NULL,
  infotype_id INT NULL,
  subtitle VARCHAR(255) NULL,
  keyword VARCHAR(255) NULL,
  source VARCHAR(255) NULL,
  international INT NULL,
  big_news INT NULL,
  if_image INT NULL,
  if_recommend INT NULL,
  admin_name VARCHAR(255) NULL,
  user_id INT NULL,
  admin_date DATETIME NULL,
  status INT NULL,
  pc_id INT NULL,
  PRIMARY KEY (article_id)
) DEFAULT CHARSET=utf8mb4;

-- guest book (GBookObj; TableNames.guestBookTable)
DROP TABLE IF EXISTS vhost_gbook;
CREATE TABLE vhost_gbook (
  book_id INT NOT NULL AUTO_INCREMENT,
  book_type VARCHAR(255) NULL,
  client_id INT NULL,
  dept_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  status INT NULL,
  parameter_id INT NULL,
  title VARCHAR(255) NULL,
  content MEDIUMTEXT NULL,
  company_name VARCHAR(255) NULL,
  contact VARCHAR(255) NULL,
  con_tel VARCHAR(255) NULL,
  con_fax VARCHAR(255) NULL,
  con_email VARCHAR(255) NULL,
  PRIMARY KEY (book_id)
) DEFAULT CHARSET=utf8mb4;

-- site images (GImageObj; TableNames.guestImageTable, the table SiteFileUtil names)
DROP TABLE IF EXISTS biz_enterprise_image;
CREATE TABLE biz_enterprise_image (
  client_id INT NULL,
  image_id INT NOT NULL AUTO_INCREMENT,
  image_name VARCHAR(255) NULL,
  image_url VARCHAR(255) NULL,
  image_type INT NULL,
  show_id INT NULL,
  PRIMARY KEY (image_id)
) DEFAULT CHARSET=utf8mb4;

-- shop guests (GuestUserObj; TableNames.guestUserTable)
DROP TABLE IF EXISTS vhost_guser;
CREATE TABLE vhost_guser (
  guser_id INT NOT NULL AUTO_INCREMENT,
  client_id INT NULL,
  dept_id INT NULL,
  isactive VARCHAR(255) NULL,
  access_level INT NULL,
  partner_id INT NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  name VARCHAR(255) NULL,
  title VARCHAR(255) NULL,
  qqnumber VARCHAR(255) NULL,
  msnnumber VARCHAR(255) NULL,
  login_name VARCHAR(255) NULL,
  password VARCHAR(255) NULL,
  description MEDIUMTEXT NULL,
  con_num INT NULL,
  fail_num INT NULL,
  status INT NULL,
  con_name VARCHAR(255) NULL,
  address VARCHAR(255) NULL,
  con_tel VARCHAR(255) NULL,
  con_mail VARCHAR(255) NULL,
  zip VARCHAR(255) NULL,
  province VARCHAR(255) NULL,
  city VARCHAR(255) NULL,
  bill_header VARCHAR(255) NULL,
  bill_address VARCHAR(255) NULL,
  PRIMARY KEY (guser_id),
  UNIQUE KEY (client_id, login_name)
) DEFAULT CHARSET=utf8mb4;

-- template tasks (VhostTaskObj; TableNames.vhostTaskTable)
DROP TABLE IF EXISTS vhost_task;
CREATE TABLE vhost_task (
  vtask_id INT NOT NULL AUTO_INCREMENT,
  name VARCHAR(255) NULL,
  task_type INT NULL,
  client_id INT NULL,
  vhost_id INT NULL,
  paras MEDIUMTEXT NULL,
  loopminute INT NULL,
  status INT NULL,
  created DATETIME NULL,
  createdby INT NULL,
  lastrun DATETIME NULL,
  lastrunby INT NULL,
  PRIMARY KEY (vtask_id)
) DEFAULT CHARSET=utf8mb4;

-- guest orders (VhostOrderObj; TableNames.vhostOrderTable = tableName2b, as order_detail.jsp names it)
DROP TABLE IF EXISTS t_2b;
CREATE TABLE t_2b (
  order_id INT NOT NULL AUTO_INCREMENT,
  vhost_id INT NULL,
  client_id INT NULL,
  dept_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  unit_name VARCHAR(255) NULL,
  address VARCHAR(255) NULL,
  con_name VARCHAR(255) NULL,
  con_tel VARCHAR(255) NULL,
  con_mail VARCHAR(255) NULL,
  zip VARCHAR(255) NULL,
  province VARCHAR(255) NULL,
  city VARCHAR(255) NULL,
  bill_header VARCHAR(255) NULL,
  total FLOAT NULL,
  status INT NULL,
  PRIMARY KEY (order_id)
) DEFAULT CHARSET=utf8mb4;

-- order lines (VhostOrderLineObj; TableNames.vhostOrderLineTable)
DROP TABLE IF EXISTS vhost_order_line;
CREATE TABLE vhost_order_line (
  oline_id INT NOT NULL AUTO_INCREMENT,
  order_id INT NULL,
  product_id INT NULL,
  article_id INT NULL,
  vhost_id INT NULL,
  client_id INT NULL,
  dept_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  price FLOAT NULL,
  quantity FLOAT NULL,
  status INT NULL,
  PRIMARY KEY (oline_id)
) DEFAULT CHARSET=utf8mb4;

-- order messages (VhostOrderMsgObj; TableNames.vhostOrderMsgTable)
DROP TABLE IF EXISTS vhost_order_msg;
CREATE TABLE vhost_order_msg (
  omsg_id INT NOT NULL AUTO_INCREMENT,
  order_id INT NULL,
  client_id INT NULL,
  created DATETIME NULL,
  createdby INT NULL,
  title VARCHAR(255) NULL,
  content MEDIUMTEXT NULL,
  status INT NULL,
  PRIMARY KEY (omsg_id)
) DEFAULT CHARSET=utf8mb4;

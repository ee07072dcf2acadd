-- Command-line tools: the exporter's contact rows, and the article migration's tables.

-- Enterprise contacts: com.taltelin.export.EnterpriseExporter reads them, AuthService reads ent_type.
DROP TABLE IF EXISTS biz_enterprise;
CREATE TABLE biz_enterprise (
  `client_id` INT NOT NULL,
  `ent_type` INT NULL,
  `ch_name` VARCHAR(255) NULL,
  `con_name` VARCHAR(255) NULL,
  `con_sex` VARCHAR(20) NULL,
  `ch_address` VARCHAR(255) NULL,
  `postalcode` VARCHAR(20) NULL,
  `con_fax_city` VARCHAR(20) NULL,
  `con_fax_number` VARCHAR(50) NULL,
  `con_phone_city` VARCHAR(20) NULL,
  `con_phone_number` VARCHAR(50) NULL,
  `con_mobile` VARCHAR(50) NULL,
  `con_email` VARCHAR(255) NULL,
  PRIMARY KEY (client_id)
) DEFAULT CHARSET=utf8mb4;

-- Information articles and their types (com.taltelin.migrate.DataMigrate / DataConversion, ResAuthDao).
DROP TABLE IF EXISTS info_type;
CREATE TABLE info_type (
  `infotype_id` INT NOT NULL,
  `infotype_parent_id` INT NULL,
  `infotype_name` VARCHAR(255) NULL,
  PRIMARY KEY (infotype_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS info_article;
CREATE TABLE info_article (
  `article_id` INT NOT NULL,
  `infotype_id` INT NULL,
  `user_id` INT NULL,
  `title` VARCHAR(255) NULL,
  `content` TEXT NULL,
  `admin_date` DATETIME NULL,
  PRIMARY KEY (article_id)
) DEFAULT CHARSET=utf8mb4;

-- The article administrators that DataConversion.getUser_id looks up by admin_name.
DROP TABLE IF EXISTS sys_user;
CREATE TABLE sys_user (
  `user_id` INT NOT NULL,
  `admin_name` VARCHAR(100) NULL,
  PRIMARY KEY (user_id)
) DEFAULT CHARSET=utf8mb4;

-- The old SQL Server database's article table, which MssqlDataReader reads through
-- SqlServerConnection (migrate.properties points that connection at this database).
DROP TABLE IF EXISTS article;
CREATE TABLE article (
  `id` INT NOT NULL,
  `title` VARCHAR(255) NULL,
  `content` TEXT NULL,
  `sort_name` VARCHAR(255) NULL,
  `admin_name` VARCHAR(100) NULL,
  `admin_date` VARCHAR(30) NULL,
  PRIMARY KEY (id)
) DEFAULT CHARSET=utf8mb4;

-- Shared data layer: the sequence table the SequenceManager / ValueCache counters
-- live in, and the demo table the training bean TestTblObj maps to.
-- Table names: com.taltelin.common.db.TableNames (sequence table tableName7b = t_7b, test table tableName4c = t_4c).
-- Columns follow SeqStoreObj / TestTblObj (getter camelCase -> snake_case) and the SQL in JdbcSequenceDao.

DROP TABLE IF EXISTS t_7b;
CREATE TABLE t_7b (
  `seq_id` INT NOT NULL,
  `client_id` INT NULL,
  `dept_id` INT NULL,
  `isactive` CHAR(1) NULL,
  `created` DATETIME NULL,
  `createdby` INT NULL,
  `updated` DATETIME NULL,
  `updatedby` INT NULL,
  `name` VARCHAR(128) NOT NULL,
  `description` VARCHAR(255) NULL,
  `current` INT NULL,
  `incrementno` INT NULL,
  `startno` INT NULL,
  `startnewday` CHAR(1) NULL,
  `startnewmonth` CHAR(1) NULL,
  `startnewyear` CHAR(1) NULL,
  PRIMARY KEY (seq_id),
  UNIQUE KEY (name)
);

DROP TABLE IF EXISTS t_4c;
CREATE TABLE t_4c (
  `test_id` INT NOT NULL,
  `test_foreign` INT NULL,
  `test_date` DATETIME NULL,
  `test_int` INT NULL,
  `test_float` FLOAT NULL,
  `test_str` VARCHAR(255) NULL,
  `test_text` MEDIUMTEXT NULL,
  PRIMARY KEY (test_id)
);

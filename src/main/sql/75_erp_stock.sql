-- ERP stock, products and price lists (mrpt/cache3, mrpt/stock): products (m_34), BOMs (m_3a), lots (m_40),
-- storage (m_14), costing (m_15), warehouses (m_0c) with managers (m_01) and rights (m_1a), locators (m_20),
-- in/out documents (m_1b) and lines (m_30), movements, inventories, price lists, versions (m_28),
-- product prices (m_27), managers and rights. Columns are the getters of the model beans and the
-- columns the DAOs' SQL names (the version's parent_id); the tables those of StockCaches.
DROP TABLE IF EXISTS m_30;
CREATE TABLE m_30 (
  inoutline_id INT NOT NULL AUTO_INCREMENT,
  client_id INT NULL,
  org_id INT NULL,
  as_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  line INT NULL,
  description VARCHAR(255) NULL,
  inout_id INT NULL,
  orderline_id INT NULL,
  parent_id INT NULL,
  locator_id INT NULL,
  product_id INT NULL,
  uom_id INT NULL,
  movementqty DECIMAL(18,4) NULL,
  priceactual DECIMAL(18,4) NULL,
  isinvoiced VARCHAR(255) NULL,
  lot_id INT NULL,
  serno VARCHAR(255) NULL,
  PRIMARY KEY (inoutline_id)
);
DROP TABLE IF EXISTS m_1b;
CREATE TABLE m_1b (
  client_id INT NULL,
  org_id INT NULL,
  as_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  description VARCHAR(255) NULL,
  inout_id INT NOT NULL AUTO_INCREMENT,
  issotrx VARCHAR(255) NULL,
  documentno VARCHAR(255) NULL,
  docaction VARCHAR(255) NULL,
  docstatus VARCHAR(255) NULL,
  posted VARCHAR(255) NULL,
  isapproved VARCHAR(255) NULL,
  processing VARCHAR(255) NULL,
  processed VARCHAR(255) NULL,
  doctype_id INT NULL,
  order_id INT NULL,
  grandtotal DECIMAL(18,4) NULL,
  dateordered DATETIME NULL,
  isprinted VARCHAR(255) NULL,
  movementtype VARCHAR(255) NULL,
  movementdate DATETIME NULL,
  dateacct DATETIME NULL,
  partner_id INT NULL,
  partner_location_id INT NULL,
  partner_contact_id INT NULL,
  warehouse_id INT NULL,
  poreference VARCHAR(255) NULL,
  deliveryrule VARCHAR(255) NULL,
  freightcostrule VARCHAR(255) NULL,
  freightamt INT NULL,
  deliveryviarule VARCHAR(255) NULL,
  shipper_id INT NULL,
  charge_id INT NULL,
  chargeamt INT NULL,
  priorityrule VARCHAR(255) NULL,
  dateprinted DATETIME NULL,
  invoice_id INT NULL,
  createfrom VARCHAR(255) NULL,
  generateto VARCHAR(255) NULL,
  sendemail VARCHAR(255) NULL,
  PRIMARY KEY (inout_id)
);
DROP TABLE IF EXISTS inventory;
CREATE TABLE inventory (
  name VARCHAR(255) NULL,
  client_id INT NULL,
  org_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  description VARCHAR(255) NULL,
  inventory_id INT NOT NULL AUTO_INCREMENT,
  updateqty VARCHAR(255) NULL,
  generatelist VARCHAR(255) NULL,
  perpetualinv_id INT NULL,
  posted VARCHAR(255) NULL,
  processing VARCHAR(255) NULL,
  processed VARCHAR(255) NULL,
  movementdate DATETIME NULL,
  warehouse_id INT NULL,
  PRIMARY KEY (inventory_id)
);
DROP TABLE IF EXISTS inventoryline;
CREATE TABLE inventoryline (
  client_id INT NULL,
  org_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  line INT NULL,
  description VARCHAR(255) NULL,
  locator_id INT NULL,
  product_id INT NULL,
  inventoryline_id INT NOT NULL AUTO_INCREMENT,
  qtybook DECIMAL(18,4) NULL,
  qtycount DECIMAL(18,4) NULL,
  inventory_id INT NULL,
  PRIMARY KEY (inventoryline_id)
);
DROP TABLE IF EXISTS m_20;
CREATE TABLE m_20 (
  value VARCHAR(255) NULL,
  client_id INT NULL,
  org_id INT NULL,
  as_id INT NULL,
  isactive INT NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  wh_id INT NULL,
  priorityno INT NULL,
  isdefault INT NULL,
  locx VARCHAR(255) NULL,
  locy VARCHAR(255) NULL,
  locz VARCHAR(255) NULL,
  code VARCHAR(255) NULL,
  loc_id INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (loc_id)
);
DROP TABLE IF EXISTS m_40;
CREATE TABLE m_40 (
  name VARCHAR(255) NULL,
  value VARCHAR(255) NULL,
  client_id INT NULL,
  org_id INT NULL,
  as_id INT NULL,
  isactive INT NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  lot_id INT NOT NULL AUTO_INCREMENT,
  pro_id INT NULL,
  date_from DATETIME NULL,
  date_to DATETIME NULL,
  PRIMARY KEY (lot_id)
);
DROP TABLE IF EXISTS matchinv;
CREATE TABLE matchinv (
  inoutline_id INT NULL,
  client_id INT NULL,
  org_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  product_id INT NULL,
  posted VARCHAR(255) NULL,
  processing VARCHAR(255) NULL,
  processed VARCHAR(255) NULL,
  matchinv_id INT NOT NULL AUTO_INCREMENT,
  invoiceline_id INT NULL,
  datetrx DATETIME NULL,
  qty DECIMAL(18,4) NULL,
  PRIMARY KEY (matchinv_id)
);
DROP TABLE IF EXISTS movement;
CREATE TABLE movement (
  name VARCHAR(255) NULL,
  client_id INT NULL,
  org_id INT NULL,
  as_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  description VARCHAR(255) NULL,
  posted VARCHAR(255) NULL,
  processing VARCHAR(255) NULL,
  processed VARCHAR(255) NULL,
  movementdate DATETIME NULL,
  movement_id INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (movement_id)
);
DROP TABLE IF EXISTS movementline;
CREATE TABLE movementline (
  client_id INT NULL,
  org_id INT NULL,
  as_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  line INT NULL,
  description VARCHAR(255) NULL,
  locator_id INT NULL,
  product_id INT NULL,
  movementqty DECIMAL(18,4) NULL,
  movement_id INT NULL,
  movementline_id INT NOT NULL AUTO_INCREMENT,
  locatorto_id INT NULL,
  PRIMARY KEY (movementline_id)
);
DROP TABLE IF EXISTS perpetualinv;
CREATE TABLE perpetualinv (
  name VARCHAR(255) NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  description VARCHAR(255) NULL,
  perpetualinv_id INT NOT NULL AUTO_INCREMENT,
  processing VARCHAR(255) NULL,
  warehouse_id INT NULL,
  noinventorycount INT NULL,
  noproductcount INT NULL,
  counthighmovement VARCHAR(255) NULL,
  datelastrun DATETIME NULL,
  datenextrun DATETIME NULL,
  numberofruns INT NULL,
  product_category_id INT NULL,
  PRIMARY KEY (perpetualinv_id)
);
DROP TABLE IF EXISTS pricelist_mgr;
CREATE TABLE pricelist_mgr (
  client_id INT NULL,
  pv_id INT NULL,
  user_id INT NULL,
  status INT NULL
);
DROP TABLE IF EXISTS pricelist;
CREATE TABLE pricelist (
  name VARCHAR(255) NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  description VARCHAR(255) NULL,
  isdefault VARCHAR(255) NULL,
  pl_id INT NOT NULL AUTO_INCREMENT,
  basepricelist_id INT NULL,
  istaxincluded VARCHAR(255) NULL,
  issopricelist VARCHAR(255) NULL,
  currency_id INT NULL,
  enforcepricelimit VARCHAR(255) NULL,
  PRIMARY KEY (pl_id)
);
DROP TABLE IF EXISTS pricelist_right;
CREATE TABLE pricelist_right (
  client_id INT NULL,
  key_id INT NULL,
  key_type VARCHAR(255) NULL,
  pv_id INT NULL,
  status INT NULL,
  action VARCHAR(255) NULL
);
DROP TABLE IF EXISTS m_28;
CREATE TABLE m_28 (
  name VARCHAR(255) NULL,
  client_id INT NULL,
  org_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  description VARCHAR(255) NULL,
  pl_version_id INT NOT NULL AUTO_INCREMENT,
  pricelist_id INT NULL,
  discountschema_id INT NULL,
  validfrom DATETIME NULL,
  proccreate VARCHAR(255) NULL,
  pl_version_base_id INT NULL,
  parent_id INT NULL,
  PRIMARY KEY (pl_version_id)
);
DROP TABLE IF EXISTS m_3a;
CREATE TABLE m_3a (
  client_id INT NULL,
  org_id INT NULL,
  as_id INT NULL,
  isactive INT NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  line INT NULL,
  description VARCHAR(255) NULL,
  product_id INT NULL,
  bom_id INT NOT NULL AUTO_INCREMENT,
  bomtype VARCHAR(255) NULL,
  bomqty DECIMAL(18,4) NULL,
  bom_pro_id INT NULL,
  parent_bom_id INT NULL,
  PRIMARY KEY (bom_id)
);
DROP TABLE IF EXISTS m_15;
CREATE TABLE m_15 (
  client_id INT NULL,
  org_id INT NULL,
  as_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  product_id INT NULL,
  currentcostprice DECIMAL(18,4) NULL,
  futurecostprice DECIMAL(18,4) NULL,
  coststandard DECIMAL(18,4) NULL,
  coststandardpoqty DECIMAL(18,4) NULL,
  coststandardpoamt DECIMAL(18,4) NULL,
  coststandardcumqty DECIMAL(18,4) NULL,
  coststandardcumamt DECIMAL(18,4) NULL,
  costaverage DECIMAL(18,4) NULL,
  costaveragecumqty DECIMAL(18,4) NULL,
  costaveragecumamt DECIMAL(18,4) NULL,
  pricelastpo DECIMAL(18,4) NULL,
  pricelastinv DECIMAL(18,4) NULL,
  totalinvqty DECIMAL(18,4) NULL,
  totalinvamt DECIMAL(18,4) NULL
);
DROP TABLE IF EXISTS m_34;
CREATE TABLE m_34 (
  name VARCHAR(255) NULL,
  value VARCHAR(255) NULL,
  client_id INT NULL,
  org_id INT NULL,
  as_id INT NULL,
  isactive INT NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  description VARCHAR(255) NULL,
  locator_id INT NULL,
  uom_id INT NULL,
  pro_id INT NOT NULL AUTO_INCREMENT,
  processing INT NULL,
  isdiscontinued INT NULL,
  discontinued DATETIME NULL,
  discontinuedby INT NULL,
  help VARCHAR(255) NULL,
  documentnote VARCHAR(255) NULL,
  upc VARCHAR(255) NULL,
  sku VARCHAR(255) NULL,
  salesrep_id INT NULL,
  issummary INT NULL,
  producttype INT NULL,
  isstocked INT NULL,
  ispurchased INT NULL,
  issold INT NULL,
  isbom INT NULL,
  isdraw INT NULL,
  isexpense INT NULL,
  isinvoiceprintdetails INT NULL,
  ispicklistprintdetails INT NULL,
  isverified INT NULL,
  pro_cat_id INT NULL,
  classification VARCHAR(255) NULL,
  volume DECIMAL(18,4) NULL,
  weight DECIMAL(18,4) NULL,
  shelfwidth INT NULL,
  shelfheight INT NULL,
  shelfdepth INT NULL,
  unitsperpallet INT NULL,
  taxcategory_id INT NULL,
  expensetype_id INT NULL,
  imageurl VARCHAR(255) NULL,
  descriptionurl VARCHAR(255) NULL,
  downloadurl VARCHAR(255) NULL,
  versionno INT NULL,
  guaranteedays INT NULL,
  replenish_type VARCHAR(255) NULL,
  level_min DECIMAL(18,4) NULL,
  level_max DECIMAL(18,4) NULL,
  att_id INT NULL,
  attinstance_id INT NULL,
  freight_cat_id INT NULL,
  PRIMARY KEY (pro_id)
);
DROP TABLE IF EXISTS m_27;
CREATE TABLE m_27 (
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  product_id INT NULL,
  pl_version_id INT NULL,
  price_id INT NOT NULL AUTO_INCREMENT,
  pricelist DECIMAL(18,4) NULL,
  pricestd DECIMAL(18,4) NULL,
  pricelimit DECIMAL(18,4) NULL,
  PRIMARY KEY (price_id)
);
DROP TABLE IF EXISTS shipper;
CREATE TABLE shipper (
  name VARCHAR(255) NULL,
  client_id INT NULL,
  org_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  description VARCHAR(255) NULL,
  partner_id INT NULL,
  shipper_id INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (shipper_id)
);
DROP TABLE IF EXISTS m_14;
CREATE TABLE m_14 (
  client_id INT NULL,
  org_id INT NULL,
  as_id INT NULL,
  isactive VARCHAR(255) NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  locator_id INT NULL,
  product_id INT NULL,
  lot_id INT NULL,
  wh_id INT NULL,
  storage_id INT NULL,
  qtyonhand DECIMAL(18,4) NULL,
  qtyreserved DECIMAL(18,4) NULL,
  qtyordered DECIMAL(18,4) NULL,
  datelastinventory DATETIME NULL
);
DROP TABLE IF EXISTS m_01;
CREATE TABLE m_01 (
  client_id INT NULL,
  wh_id INT NULL,
  user_id INT NULL,
  status INT NULL
);
DROP TABLE IF EXISTS m_0c;
CREATE TABLE m_0c (
  name VARCHAR(255) NULL,
  value VARCHAR(255) NULL,
  client_id INT NULL,
  as_id INT NULL,
  isactive INT NULL,
  created DATETIME NULL,
  createdby INT NULL,
  updated DATETIME NULL,
  updatedby INT NULL,
  description VARCHAR(255) NULL,
  parent_id INT NULL,
  wh_id INT NOT NULL AUTO_INCREMENT,
  status INT NULL,
  dept_id INT NULL,
  location_id INT NULL,
  PRIMARY KEY (wh_id)
);
DROP TABLE IF EXISTS m_1a;
CREATE TABLE m_1a (
  client_id INT NULL,
  wh_id INT NULL,
  key_id INT NULL,
  key_type VARCHAR(255) NULL,
  status INT NULL,
  action VARCHAR(255) NULL
);

-- Warehouse 1 is the root of the warehouse tree (parent_id 1 is the top level, and the admin pages
-- walk a warehouse's parents up to it): warehouse ids are drawn from 2 on.
INSERT INTO t_7b (seq_id, client_id, name, current) VALUES (7500, 0, 'm_0c', 1);

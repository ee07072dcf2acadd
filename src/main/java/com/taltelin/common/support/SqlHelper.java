package com.taltelin.common.support;

/**
 * SQL auxiliary of the ERP partner DAO, which holds one instance per DAO.
 */
public class SqlHelper {
}

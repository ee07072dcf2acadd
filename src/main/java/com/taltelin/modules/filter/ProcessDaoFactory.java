/*
 * Defines the table mappings and data access objects for the four process tables: definitions in
 * ad_process, parameter definitions in ad_process_para linked by processId, instances in
 * ad_pinstance linked by processId, and instance parameter values in ad_pinstance_para linked by
 * pinstanceId. As with the other DAO factories, each call builds a new TableRelation and
 * SqlExecutor.
 */
package com.taltelin.modules.filter;

import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableRelation;
import com.taltelin.modules.process.PInstanceObj;
import com.taltelin.modules.process.PInstanceParaObj;
import com.taltelin.modules.process.ProcessObj;
import com.taltelin.modules.process.ProcessParaObj;

/**
 * 有关过程的数据库表的定义
 * 
 */
public class ProcessDaoFactory {
	public static TableRelation processQuery() {
		// No foreign key column is given, and the shown code only loads process definitions by id.
		return new TableRelation("ad_process", "processId", null, new ProcessObj());
	}

	public static SqlExecutor processDao() {
		return QueryHelper.newDAOService(processQuery());
	}

	public static TableRelation processParaQuery() {
		return new TableRelation("ad_process_para", "paraId", "processId", new ProcessParaObj());
	}

	public static SqlExecutor processParaDao() {
		return QueryHelper.newDAOService(processParaQuery());
	}

	public static TableRelation pinstanceQuery() {
		return new TableRelation("ad_pinstance", "pinstanceId", "processId", new PInstanceObj());
	}

	public static SqlExecutor pinstanceDao() {
		return QueryHelper.newDAOService(pinstanceQuery());
	}

	public static TableRelation pinstanceParaQuery() {
		return new TableRelation("ad_pinstance_para", "pinstanceParaId", "pinstanceId", new PInstanceParaObj());
	}

	public static SqlExecutor pinstanceParaDao() {
		return QueryHelper.newDAOService(pinstanceParaQuery());
	}
}

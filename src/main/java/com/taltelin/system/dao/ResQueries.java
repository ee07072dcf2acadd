/*
 * Supplies table mappings and data-access executors for four resource tables, in the same way as
 * ModelQueries. Each query method builds a new TableRelation from a TableNames entry, a key
 * column, a second column or null, and a new model object. The matching service method passes that
 * relation to QueryHelper.newDAOService.
 */
package com.taltelin.system.dao;

import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.TableRelation;
import com.taltelin.system.model.ResDeptObj;
import com.taltelin.system.model.ResRoleObj;
import com.taltelin.system.model.ResTypeObj;
import com.taltelin.system.model.ResUserObj;

public class ResQueries {

	/**
	 * Only this relation carries a second column, clientId, with typeId as key.
	 */
	public static TableRelation resTypeQuery() {
		TableRelation tableRelation = new TableRelation(TableNames.resTypeTable,
				"typeId", "clientId", new ResTypeObj());
		return tableRelation;
	}

	public static SqlExecutor resTypeService() {
		return QueryHelper.newDAOService(resTypeQuery());
	}

	/**
	 * Role, department and user relations all use the key column name objId with no second column.
	 */
	public static TableRelation resRoleQuery() {
		TableRelation tableRelation = new TableRelation(TableNames.resRoleTable,
				"objId", null, new ResRoleObj());
		return tableRelation;
	}

	public static SqlExecutor resRoleService() {
		return QueryHelper.newDAOService(resRoleQuery());
	}

	public static TableRelation resDeptQuery() {
		TableRelation tableRelation = new TableRelation(TableNames.resDeptTable,
				"objId", null, new ResDeptObj());
		return tableRelation;
	}

	public static SqlExecutor resDeptService() {
		return QueryHelper.newDAOService(resDeptQuery());
	}

	public static TableRelation resUserQuery() {
		TableRelation tableRelation = new TableRelation(TableNames.resUserTable,
				"objId", null, new ResUserObj());
		return tableRelation;
	}

	public static SqlExecutor resUserService() {
		return QueryHelper.newDAOService(resUserQuery());
	}
	
}

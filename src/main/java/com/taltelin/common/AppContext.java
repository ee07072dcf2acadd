/*
 * Builds a new TableRelation on each call from a TableNames table name, an id column name, a third
 * argument that is null in every relation except the test one, and a fresh model object; getConfig
 * returns the test relation.
 */
package com.taltelin.common;

import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.TableRelation;
import com.taltelin.modules.vhost.MenuObj;
import com.taltelin.system.model.UserObj;
import com.taltelin.system.sta.StaSumaryObj;
import com.taltelin.system.sta.StaViewObj;
import com.taltelin.training.TestTblObj;

public class AppContext {

	public final static TableRelation testRelation() {

		// Only relation with a non-null third argument, testForeign; each call creates a new
		// TestTblObj, so callers never share the model instance.
		return new TableRelation(TableNames.testTable, "testId",
				"testForeign", new TestTblObj());

	}

	public final static TableRelation userRelation() {

		return new TableRelation(TableNames.userTable, "userId", null,
				new UserObj());

	}

	public final static TableRelation menuRelation() {

		return new TableRelation(TableNames.menuTable, "menuId", null,
				new MenuObj());

	}

	public final static TableRelation staViewRelation() {

		return new TableRelation(TableNames.staViewTable, "id", null,

		new StaViewObj());

	}

	public final static TableRelation clientSummaryRelation() {

		return new TableRelation(TableNames.staSumaryTable, "clientId", null,

		new StaSumaryObj());

	}


	/** The relation TestTblAction works on: the test table. */
	public final static TableRelation getConfig() {
		return testRelation();
	}
}

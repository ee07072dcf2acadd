/*
 * Repeats six table name constants from TableNames, so code in this package can refer to them
 * directly. Each takes the value TableNames holds when this class initializes.
 */
package com.taltelin.system;

import com.taltelin.common.db.TableNames;

public class UserDeptRelation
{

	public UserDeptRelation()
	{
	}

	public static final String userTable = TableNames.userTable;
	public static final String certTable = TableNames.certTable;
	public static final String logTable = TableNames.logTable;
	public static final String taskTable = TableNames.taskTable;
	public static final String configTable = TableNames.configTable;
	public static final String versionTable = TableNames.versionTable;
}

/*
 * Each call returns a new implementation object, typed only by its declared return type, so
 * callers never see the concrete classes.
 */
package com.taltelin.modules.group;

public final class AttachTypeFactory {
	public static SystemDao createAttachTypeManager() {
		return new UserManager();
	}

	public static RefListDao createRefListDao() {
		return new RefListDaoImpl();
	}

	public static SysAttachDao createAttachInfoDao() {
		return new AttatchServiceImpl();
	}

	public static AttachTypeDao createAttachTypeDao() {
		return new SysLogDaoMysql();
	}
}

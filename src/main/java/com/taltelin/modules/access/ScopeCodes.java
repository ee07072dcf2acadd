package com.taltelin.modules.access;

/**
 * 范围码：定义作用范围（私有/公共/部门/分组/客户/所有者/全部/自定义）。
 */
public final class ScopeCodes {
	/** 私有 */
	public static final int SCOPE_PRIVATE = 1;
	/** 公共 */
	public static final int SCOPE_PUBLIC = 2;
	/** 部门 */
	public static final int SCOPE_DEPT = 3;
	/** 分组 */
	public static final int SCOPE_GROUP = 4;
	/** 客户 */
	public static final int SCOPE_CLIENT = 5;
	/** 所有者 */
	public static final int SCOPE_OWNER = 6;
	/** 全部 */
	public static final int SCOPE_ALL = 7;
	/** 自定义 */
	public static final int SCOPE_CUSTOM = 8;

}

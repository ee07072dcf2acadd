package com.taltelin.modules.access;

/**
 * 字段码：定义知识条目的字段编号（如ID、编码、名称、父节点、类型、状态等）。
 */
public final class FieldCodes {
	/** 编号 */
	public static final int FIELD_ID = 1;
	/** 编码 */
	public static final int FIELD_CODE = 2;
	/** 名称 */
	public static final int FIELD_NAME = 3;
	/** 父节点 */
	public static final int FIELD_PARENT = 4;
	/** 类型 */
	public static final int FIELD_TYPE = 5;
	/** 顺序 */
	public static final int FIELD_ORDER = 6;
	/** 层级 */
	public static final int FIELD_LEVEL = 7;
	/** 状态 */
	public static final int FIELD_STATUS = 8;

	/** 所有者 */
	public static final int FIELD_OWNER = 13;
	/** 部门 */
	public static final int FIELD_DEPT = 14;
	/** 客户 */
	public static final int FIELD_CLIENT = 15;
	/** 分组 */
	public static final int FIELD_GROUP = 16;
}

package com.taltelin.modules.access;

/**
 * 操作码：标识操作类型（查看/编辑/保存/删除/打印等）。
 */
public final class ActionCodes {
	/** 无 */
	public static final int ACTION_NONE = 0;
	/** 查看 */
	public static final int ACTION_VIEW = 1;
	/** 编辑 */
	public static final int ACTION_EDIT = 2;
	/** 保存 */
	public static final int ACTION_SAVE = 3;
	/** 删除 */
	public static final int ACTION_DELETE = 4;
	/** 打印 */
	public static final int ACTION_PRINT = 5;
	/** 未知 */
	public static final int ACTION_UNKNOWN = -1;

	/** 当前操作代码 */
	public static int currentAction = ACTION_VIEW;
	/** 上次操作结果 */
	public static int lastResult = ACTION_UNKNOWN;
	/** 默认操作代码 */
	public static int defaultAction = ACTION_NONE;
}

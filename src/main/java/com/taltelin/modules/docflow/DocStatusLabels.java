/*
 * Holds the Chinese display texts for document-flow actions, states, boxes and notices. They are
 * public static strings that are not final, so any code can reassign them at runtime.
 */
package com.taltelin.modules.docflow;

public class DocStatusLabels {
	public static String evaluateLabel = "评价" ;
	public static String returnReasonLabel = "返回原因" ;
	public static String confirmLabel = "确认" ;
	public static String unconfirmedLabel = "没确认" ;
	public static String postponeLabel = "推迟" ;
	public static String returnLabel = "返回" ;
	public static String restoreLabel = "恢复" ;
	public static String approveLabel = "批准" ;
	public static String beforeApproveLabel = "批准之前" ;
	/**
	 * Has the same text as approveLabel, so the two cannot be told apart once displayed.
	 */
	public static String approvedLabel = "批准" ;
	public static String agreeLabel = "同意" ;
	public static String referenceLabel = "参考" ;
	public static String fileTypeDeniedLabel = "文件类型不能携带" ;
	public static String tempLabel = "临时" ;
	public static String waitingLabel = "等待" ;
	public static String draftLabel = "暂缓" ;
	public static String rollbackLabel = "退回" ;
	public static String revokeLabel = "撤消" ;
	public static String authDoneLabel = "认证完成" ;
	public static String deleteLabel = "删除" ;
	public static String junkLabel = "垃圾" ;
	/**
	 * The four box labels from here on are separate fields from the action labels above. For
	 * example, returnBoxLabel and returnLabel can be changed independently.
	 */
	public static String tempBoxLabel = "临时箱";
	public static String submitBoxLabel = "提交箱";
	public static String returnBoxLabel = "返回箱";
	public static String restoreBoxLabel = "恢复箱";
	/**
	 * Has the same text as fileTypeDeniedLabel, so either field shows identical text.
	 */
	public static String attachDeniedLabel = "文件类型不能携带" ;
	public static String errorOneLabel = "错误1" ;
	public static String noticeLabel = "公文流转通知" ;
	public static String greetingNoticeLabel = "你好? 这是公文流转通知" ;
}

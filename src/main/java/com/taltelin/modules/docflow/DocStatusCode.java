/*
 * Holds the numeric codes for document status, recipient action and flow type as public static
 * fields. None of them is final, so any code can reassign them at runtime.
 */
package com.taltelin.modules.docflow;

public class DocStatusCode {
  
  // 公文状态
  public static  int  statusNone = 0 ;
  public static int statusSent = 1 ;
  public static int statusAuthed = 2 ;
  public static int statusApproved = 3 ;
  public static int statusRejected = 4 ;
  public static  int  statusConfirmed = 5 ;
  /**
   * No status in this group uses the value 6.
   */
  public static int statusDraft = 7 ;
  public static int statusPostponed = -1 ;
  /**
   * Shares -1 with statusPostponed, so a stored -1 matches both fields in any comparison.
   */
  public static int statusCancelled = -1 ;
  
  // 公文签收记录的状态
  public static int actionNone = 0 ;
  public static int actionNew = 1 ;
  public static int actionBack = 2 ;
  public static int actionRevoke = 3 ;
  public static int actionRestore = 4 ;
  public static int actionAgree = 5 ;
  public static int actionEvaluate = 6 ;
  public static int actionNotice = 7 ;
  // 公文流程中的各种状态
  public static int typeNone = 0 ;
  public static int typeReturn = 1 ;
  public static int typeReturned = 2 ;
  public static int typeRef = 3 ;
}

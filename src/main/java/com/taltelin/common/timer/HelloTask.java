/*
 * Timer task whose run only prints "hello" to standard output.
 */
package com.taltelin.common.timer;

import java.util.TimerTask;

import org.apache.log4j.Category;

/**
 * 测试用的时间间隔执行任务任务
 */

public class HelloTask extends TimerTask {
  private static Category log = Category.getInstance("MyTimerTask");

  public HelloTask() {
  }

  public void run() {
      System.out.println("hello");
  }
}

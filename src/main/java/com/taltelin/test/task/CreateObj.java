/*
 * Each timer run builds a throwaway UserDao and prints any exception it throws instead of
 * propagating it.
 */
package com.taltelin.test.task;

import com.taltelin.system.dao2.UserDao;

import java.util.TimerTask;

/**
 * 定时任务：创建UserDao对象
 */
public class CreateObj extends TimerTask {

	@Override
	public void run() {
		try {
			// The new instance is never kept, so only work done by the constructor matters.
			new UserDao();
		} catch (Exception e) {
			// Catching here stops an exception from leaving run, which would end the Timer's
			// thread and its later tasks.
			System.out.println("CreateObjCache:" + e);
		}
	}
}

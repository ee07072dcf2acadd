/*
 * Runs a stock check task: it reads the task's client_id, createdby, loc_id and as_id parameters,
 * lists stock rows for that client, checks storage and costing for each product, and records
 * status, progress and an HTML summary on the task through TaskService. An instance built with a
 * task id runs that task from run; runPendingTasks runs each pending task in turn on the caller's
 * thread.
 */
package com.taltelin.common.timer;

import com.taltelin.mrpt.cache3.ProductCostService;
import com.taltelin.mrpt.cache3.ServiceFactory;
import com.taltelin.mrpt.cache3.StockCostService;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.dao2.TaskService;
import com.taltelin.system.model.SysTaskObj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class SysTaskRunner extends TimerTask {
	private static TaskService taskService = ServiceLocator.getTaskService();
	private SysTaskObj task = null;
	
	/**
	 * If loading fails, task stays null and run does nothing.
	 */
	public SysTaskRunner(int taskId) {
		try {
			task = taskService.getTask(taskId);
		} catch(Exception e) {};
	}
	public SysTaskRunner() {
	}
	
	@Override
	public void run() {
		if(task!= null) {
			executeTask(task);
		}
	}
	public void runPendingTasks() {
		List list = new ArrayList();
		try {
			list = taskService.findPendingTasks(1);
		} catch(Exception e) {};
		for(int i=0; i<list.size(); ++i) {
			SysTaskObj obj = (SysTaskObj)list.get(i);
			executeTask(obj);
		}
	}
	
	public void executeTask(SysTaskObj obj) {
		// The task is marked status 1 before any parameter is read, so an early return below
		// leaves it at status 1 with no final update.
		taskService.updateStatus(obj.getTaskId().intValue(), 1, 1, "已调度.");
		String handler = "";
		String name ="";
		String code = "";
		int start = 1;
		int max = 5000;
		int clientId = 1001;
		int userId = 10;
		int locatorId = 0;
		int operateFlag = 2;
		int[] paras = null;
		try {
			paras = taskService.getParamValues(obj, new String[]{"client_id", "createdby","loc_id","as_id"});
		} catch(Exception e) {
			return;
		};
		// Unless exactly four values come back, the defaults above stay in force: client 1001,
		// user 10, locator 0, flag 2.
		if (paras != null && paras.length == 4) {
			clientId = paras[0];
			userId = paras[1];
			locatorId = paras[2];
			operateFlag = paras[3];
		}
		Integer clientKey = new Integer(clientId);
		Integer userKey = new Integer(userId);
		Integer locatorKey = new Integer(locatorId);
		int stockFlag = -1;
		int valueRule = 0; 
		StockCostService priceService = ServiceFactory.createStockCostService();
		ProductCostService stockService = ServiceFactory.createProductCostService();
		List stocks = new ArrayList();
		try {
			stocks = priceService.listStockRecords("1", stockFlag, clientId, operateFlag, name, code, valueRule, start, max);
		} catch(Exception e) {
			return;
		};
		
		for (int i = 0; i < stocks.size(); ++i) {
			Map rd = (Map)stocks.get(i);
			// Each row must hold a numeric product_id and locator_id and a non-null name;
			// otherwise the exception leaves executeTask before the final status update.
			Integer productId = new Integer(rd.get("product_id").toString());
			Integer rowLocatorId = new Integer(rd.get("locator_id").toString());
			String productName = rd.get("name").toString();
			String value = "";
			try {
				value = priceService.checkStorage(productId, rowLocatorId, clientKey, userKey, locatorKey);
				stockService.checkCosting(productId, clientKey, userKey);
			} catch(Exception e) {};
			// Only rows with a non-empty result join the summary as "<br>name:value", and each one
			// rewrites progress 50 with the whole text so far.
			if (value != null && value.length() > 0) {
				handler = handler + "<br>" + productName + ":" + value;
				taskService.updateStatus(obj.getTaskId().intValue(), 1, 50, handler);
			}
		}
		handler = handler + "<br>处理完成.";
		taskService.updateStatus(obj.getTaskId().intValue(), 2, 100, handler);
		taskService.incrementRunNumber(obj.getTaskId());
	}
}

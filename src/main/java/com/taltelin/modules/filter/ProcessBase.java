/*
 * Abstract base class for external processes started through ConfigMatcher.execute. execute stores
 * the ProcessContext, sets isprocessing to 'Y' on the instance's ad_pinstance row, runs doWork and
 * then doWorkWithResult, and finally writes isprocessing 'N', the update time and a result of 1 or
 * 0 taken from the context. Subclasses report back through setResult and updatePercentage, which
 * use the context that execute stored, so those helpers work only while or after execute runs.
 * Because execute is final, a subclass cannot change the lock, work, unlock order.
 */
package com.taltelin.modules.filter;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.DbFactory;
import com.taltelin.modules.process.PInstanceParaObj;

import java.lang.reflect.Method;
import java.util.Properties;

import org.apache.log4j.Category;

public abstract class ProcessBase implements ConfigMatcher {
	private static Category logger = Category.getInstance(ResultCodes.processLog);
	private Properties properties;

	private ProcessContext processContext;
	
	/**
	 * 执行外部过程
	 * @param properties 配置参数
	 * @param processContext 过程上下文
	 */
	@Override
	public final boolean execute(Properties properties, ProcessContext processContext) {
		this.processContext = processContext;
		lockProcess();
		runWork();
		unlockProcess();
		return this.processContext.isSuccess();
	}

	/**
	 * 执行外部过程，通过继承覆盖此方法，实现外部过程
	 */
	protected void runWork() {
		int j = 0;
		int i = 0;
		int k = 0;
		// If doWork throws, doWorkWithResult is skipped; the exception is logged at debug level
		// and swallowed, so unlockProcess still runs and records whatever result the context
		// holds.
		try {
			doWork();
			doWorkWithResult();
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
	}

	/**
	 * 执行外部过程，通过继承覆盖此方法，实现外部过程(不带结果返回的)
	 */
	protected abstract void doWork();

	/**
	 * 执行外部过程，通过继承覆盖此方法，实现外部过程(带结果返回的)
	 */
	protected abstract String doWorkWithResult() throws Exception;

	/**
	 * 根据类名和方法名，调用某个类的方法
	 * @param className
	 * @param method
	 * @param argument
	 */
	public Object invokeMethod(String className, String method, Object[] argument) {
		try {
			// The class needs a public no-argument constructor; a new object is made on every
			// call.
			Class cls = Class.forName(className);
			Object obj = cls.newInstance();
			Method[] methods = cls.getMethods();
			for (int j = 0; j < methods.length; j++) {
				// The first public method with this name is invoked, whatever its parameter types;
				// any failure, or no method with that name, ends in a return of null.
				if (methods[j].getName().equals(method)) {
					return (methods[j].invoke(obj, argument));
				}
			}
		} catch (Exception e) {
			logger.error("doIt", e);
		}

		return null;
	}

	/**
	 * 取得过程携带参数的数值
	 */
	public PInstanceParaObj[] getParaObjs() {
		return processContext.getPInstanceParas();
	}

	/**
	 * 设置过程结果
	 * @param success
	 */
	public void setResult(boolean success) {
		processContext.setResult(success);
	}

	/**
	 * 更新过程执行进度百分比
	 * @param percentage
	 */
	public void updatePercentage(Integer percentage) {
		StringBuffer sql = new StringBuffer("update ad_pinstance set ");
		// A null percentage throws here, before the try, so that exception reaches the caller.
		sql.append("percentage=").append(percentage.toString());
		sql.append(" where pinstance_id=").append(processContext.getPInstance().getPinstanceId());
		try {
			DbFactory.update(sql.toString());
		} catch (Exception ex) {
			logger.debug("updatePercentage error!" + ex.getMessage());
		}
	}

	private void lockProcess() {
		logger.debug("lock");
		String sql = "update ad_pinstance set isprocessing='Y' where pinstance_id=" + processContext.getPInstance().getPinstanceId();
		try {
			DbFactory.update(sql);
		} catch (Exception ex) {
			logger.debug("lock error!");
		}
	}

	private void unlockProcess() {
		StringBuffer sql = new StringBuffer("update ad_pinstance set ");
		sql.append("isprocessing='N',updated=now(),");
		sql.append("result=");
		// Written as 1 when isSuccess is true and 0 otherwise, the same encoding that
		// ProcessContext.setResult uses.
		sql.append(processContext.isSuccess() ? "1" : "0");
		sql.append(" where pinstance_id=").append(processContext.getPInstance().getPinstanceId());
		try {
			DbFactory.update(sql.toString());
		} catch (Exception ex) {
			logger.error("unlock error!", ex);
		}
		logger.debug("unlock - Error=" + processContext.isSuccess());
	}

}

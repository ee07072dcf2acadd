/*
 * Finds, creates and runs process instances, and doubles as the TimerTask that ProcessAction
 * schedules. createOrFindInstance builds a ProcessContext, reuses a running instance whose stored
 * parameters equal the given ones, or else inserts a new instance and its parameters, and then
 * reloads both from the database into the context. findRunningInstance gets the instances of a
 * process whose isprocessing is 'Y' and uses paramsMatch to compare parameters position by
 * position. run calls startProcess, which loads the process's configured class by name and calls
 * its execute method.
 */
package com.taltelin.modules.filter;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.ValueCache;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.modules.process.PInstanceObj;
import com.taltelin.modules.process.PInstanceParaObj;

import java.util.Collection;
import java.util.List;
import java.util.TimerTask;

import org.apache.log4j.Category;

/**
 * 过程运行管理(查找,启动过程)
 * 
 */
public class ProcessStarter extends TimerTask {

	private static Category logger = Category.getInstance(ResultCodes.processStarterLog);

	private ProcessContext processContext = null;

	public void setProcessContext(ProcessContext processContext) {
		this.processContext = processContext;
	}

	/**
	 * 根据提供的参数查找相关的过程实例,如果找到正在运行的相同实例,则使用原实例;否则新增一个实例
	 * @param processId
	 * @param pprArr
	 */
	public static ProcessContext createOrFindInstance(Integer processId, PInstanceParaObj[] pprArr) {
		// The definition is loaded whether the instance is reused or new.
		ProcessContext pc = new ProcessContext(processId);

		Integer pinstanceId = ProcessStarter.findRunningInstance(processId, pprArr);
		System.out.println("running pinstanceId:" + pinstanceId);

		SqlExecutor pSqlExecutor = null;
		PInstanceObj pInstanceObj = null;

		if (pinstanceId == null) {
			pSqlExecutor = ProcessDaoFactory.pinstanceDao();
			pInstanceObj = new PInstanceObj();

			// Ids come from ValueCache keyed by table name rather than from the insert, so the id
			// is known before the row exists.
			pinstanceId = ValueCache.getIntA(pSqlExecutor.getTable());
			pInstanceObj.setPinstanceId(pinstanceId);
			pInstanceObj.setProcessId(processId);
			pInstanceObj.setRecordId(new Integer(0));
			pInstanceObj.setIsprocessing("N");

			// 过程实例参数
			SqlExecutor pprSqlExecutor = ProcessDaoFactory.pinstanceParaDao();
			PInstanceParaObj pInstanceParaObj = new PInstanceParaObj();

			Integer pinstanceParaId = null;
			// The caller's array is changed in place: each element receives the instance id, its
			// own new id and a sequence number.
			for (int i = 0; pprArr != null && i < pprArr.length; i++) {
				pinstanceParaId = ValueCache.getIntA(pprSqlExecutor.getTable());
				pprArr[i].setPinstanceId(pinstanceId);
				pprArr[i].setPinstanceParaId(pinstanceParaId);
				// Sequence numbers go 10, 20, 30 for i = 0, 1, 2.
				pprArr[i].setSeqno(new Integer((i + 1) * 10));
			}

			try {
				pSqlExecutor.insertReturningId(pInstanceObj);
				pprSqlExecutor.executeBatch(pprArr);
			} catch (Exception ex) {
				logger.debug("create process instance error:" + ex.getMessage());
				// A failure in either insert clears the id, so the block below is skipped and the
				// context is returned without an instance.
				pinstanceId = null;
			}
		}

		if (pinstanceId != null) {
			try {
				// If getById throws, pInstanceObj keeps its earlier value: the object built above
				// for a new instance, or null when an existing one was found.
				pInstanceObj = (PInstanceObj) ProcessDaoFactory.pinstanceDao().getById(pinstanceId);
			} catch (Exception ex) {
			}

			// The parameters are read back from the database, replacing the array passed in, so
			// the context holds the stored values in listByForeignKey order.
			pprArr = ProcessStarter.getInstanceParas(pinstanceId);
			pc.setPInstance(pInstanceObj);
			pc.setPInstanceParas(pprArr);
		}

		return pc;
	}

	/**
	 * 运行外部过程
	 * @param pc
	 */
	public static boolean startProcess(ProcessContext pc) {
		ConfigMatcher cm = null;

		try {
			// The named class must implement ConfigMatcher and have a public no-arg constructor.
			// execute receives null properties.
			cm = (ConfigMatcher) Class.forName(pc.getProcess().getClassname()).newInstance();
			if (cm == null) {
				return false;
			}
			// execute runs on the current thread; when called from run, that is the timer thread.
			cm.execute(null, pc);
		} catch (Exception e) {
			logger.error("startProcess - " + (pc.getProcess() == null ? null : pc.getProcess().getClassname()), e);
		}
		return true;
	}

	/**
	 * 重载run（）方法
	 */
	@Override
	public void run() {
		// A task with no context set does nothing when run.
		if (this.processContext != null) {
			startProcess(this.processContext);
		}
	}

	/**
	 * 根据处理ID和参数判断是否存在重复(可以重复在这里过滤)的过程实例<br>
	 * @param processId 处理ID
	 * @param pprArr 过程参数实例
	 * @return 过程实例ID
	 */
	public static Integer findRunningInstance(Integer processId, PInstanceParaObj[] pprArr) {
		Integer pinstanceId = null;

		SqlExecutor pSqlExecutor = ProcessDaoFactory.pinstanceDao();
		PInstanceObj pInstanceObj = new PInstanceObj();

		PageInfo sqlPageInfo = null;
		List sqlResults = null;

		PInstanceObj vb = null;
		// 查找相同处理ID下执行的过程实例
		try {
			// Only rows with isprocessing 'Y' are returned, so an instance still marked 'N', for
			// example one just created and not yet started, is never matched.
			sqlPageInfo = pSqlExecutor.queryByFields(new String[] { "processId", "isprocessing" }, new Object[] {
					processId, "Y" });
		} catch (Exception ex) {
			logger.debug("getRunningPInstance error:" + ex.getMessage());
			return null;
		}
		sqlPageInfo.setPageSize(10);
		sqlPageInfo.limitPage = false;

		sqlResults = sqlPageInfo.getCurrentRecords();

		try {
			// Turns the page's raw records into PInstanceObj objects, which the loop below casts
			// to.
			sqlResults = pSqlExecutor.queryListWithTemplate(pInstanceObj, sqlResults);
		} catch (Exception ex) {
			logger.debug("getRunningPInstance error:" + ex.getMessage());
			return null;
		}

		// 遍历所有的实例，查找参数是否一样
		for (int i = 0; i < sqlResults.size(); i++) {
			vb = (PInstanceObj) sqlResults.get(i);
			if (paramsMatch(vb, pprArr)) {
				return vb.getPinstanceId();
			}
		}

		return pinstanceId;
	}

	/**
	 * 比较过程实例参数和输入的参数,数据库和输入的参数完全一样时返回true，否则返回false
	 * @param pinst
	 * @param pprArr
	 */
	public static boolean paramsMatch(PInstanceObj pinst, PInstanceParaObj[] pprArr) {
		List allPara = null;
		PInstanceParaObj ppI, ppO;

		SqlExecutor ppSqlExecutor = ProcessDaoFactory.pinstanceParaDao();

		Collection processParaObjs;
		try {
			processParaObjs = ppSqlExecutor.listByForeignKey(pinst.getPinstanceId());
		} catch (Exception ex) {
			logger.debug("compareParameter error:" + ex.getMessage());
			return false;
		}

		Object[] obj = processParaObjs.toArray();
		PInstanceParaObj[] pprArrInDb = new PInstanceParaObj[obj.length];
		for (int i = 0; i < pprArrInDb.length; i++) {
			pprArrInDb[i] = (PInstanceParaObj) obj[i];
		}

		// A null input counts as zero parameters. Example: two stored parameters against a null
		// array gives 2 != 0 and false; zero against zero skips the loop and gives true, so a
		// process without parameters matches any running instance of it.
		if (pprArrInDb.length != ((pprArr == null) ? 0 : pprArr.length)) {
			return false;
		}

		for (int i = 0; i < pprArrInDb.length; i++) {
			String dbString = "";
			String dbStringTo = "";
			String ppString = "";
			String ppStringTo = "";

			// Null values are treated as "", so a null and an empty string compare equal.
			dbString = (pprArrInDb[i].getParaString() == null) ? "" : pprArrInDb[i].getParaString();
			dbStringTo = (pprArrInDb[i].getParaStringTo() == null) ? "" : pprArrInDb[i].getParaStringTo();
			ppString = (pprArr[i].getParaString() == null) ? "" : pprArr[i].getParaString();
			ppStringTo = (pprArr[i].getParaStringTo() == null) ? "" : pprArr[i].getParaStringTo();

			logger.debug("dbString=" + dbString + "----------------dbStringTo=" + dbStringTo);
			logger.debug("paraString=" + ppString + "------------paraStringTo=" + ppStringTo);

			// 参数名称相同
			if (pprArrInDb[i].getParametername().equals(pprArr[i].getParametername())) {
				if ((!(dbString.equals(ppString)) || !(dbStringTo.equals(ppStringTo)))) {
					return false;
				}
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * 取得过程参数实例(某一次参数)
	 * @param pinstanceId
	 */
	public static PInstanceParaObj[] getInstanceParas(Integer pinstanceId) {
		SqlExecutor ppSqlExecutor = ProcessDaoFactory.pinstanceParaDao();
		Collection processParaObjs;

		try {
			// On failure this returns null; with no stored parameters it returns an empty array.
			processParaObjs = ppSqlExecutor.listByForeignKey(pinstanceId);
		} catch (Exception ex) {
			logger.debug("compareParameter error:" + ex.getMessage());
			return null;
		}

		Object[] obj = processParaObjs.toArray();
		PInstanceParaObj[] pprArrInDb = new PInstanceParaObj[obj.length];
		for (int i = 0; i < pprArrInDb.length; i++) {
			pprArrInDb[i] = (PInstanceParaObj) obj[i];
		}
		return pprArrInDb;
	}
}

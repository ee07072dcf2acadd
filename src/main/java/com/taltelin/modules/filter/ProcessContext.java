/*
 * Carries everything one run of a process needs: the process definition, its parameter
 * definitions, the instance row and the instance parameter values. ProcessStarter builds it and
 * fills in the instance, ProcessAction and ProcessStarter pass it along, and ProcessBase reads the
 * parameters and records the result through it. The outcome is kept in the instance's result
 * field, where a value above 0 means success.
 */
package com.taltelin.modules.filter;

import com.taltelin.modules.process.PInstanceObj;
import com.taltelin.modules.process.PInstanceParaObj;
import com.taltelin.modules.process.ProcessObj;
import com.taltelin.modules.process.ProcessParaObj;

import java.io.Serializable;
import java.util.Collection;

public class ProcessContext implements Serializable{
	private ProcessObj processObj = null;
	private ProcessParaObj[] processParas = null;
	private PInstanceObj pInstance = null;
	private PInstanceParaObj[] pInstanceParas = null;

	/**
	 * Loads the definition and the parameter definitions; if any step throws, processObj becomes
	 * null, and processParas stays null when the failure comes before the array is built.
	 */
	public ProcessContext(Integer processId) {
		Object[] obj = null;
		try {
			this.processObj = (ProcessObj) ProcessDaoFactory.processDao().getById(processId);
			Collection processParaObjs = ProcessDaoFactory.processParaDao().listByForeignKey(processId);
			obj = processParaObjs.toArray();
			this.processParas = new ProcessParaObj[obj.length];
			for (int i = 0; i < obj.length; i++) {
				this.processParas[i] = (ProcessParaObj) obj[i];
			}
			this.setProcessParas(processParas);
		} catch (Exception ex) {
			this.processObj = null;
		}
	}

	/**
	 * 判断此过程实例是否成功通过,即结果是否大于0
	 */
	public boolean isSuccess() {
		// Example: a result of 1 gives true, while 0, a null result or a missing instance gives
		// false.
		if (this.getPInstance() != null && this.getPInstance().getResult() != null
				&& this.getPInstance().getResult().intValue() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 设置过程实例的执行结果
	 * @param result
	 */
	public void setResult(boolean result) {
		// Needs setPInstance to have been called first, since the result is stored on the instance
		// object.
		if (result) {
			this.getPInstance().setResult(new Integer(1));
		} else {
			this.getPInstance().setResult(new Integer(0));
		}
	}

	public PInstanceObj getPInstance() {
		return pInstance;
	}

	public void setPInstance(PInstanceObj instance) {
		pInstance = instance;
	}

	public PInstanceParaObj[] getPInstanceParas() {
		return pInstanceParas;
	}

	public void setPInstanceParas(PInstanceParaObj[] pInstanceParas) {
		this.pInstanceParas = pInstanceParas;
	}

	public ProcessObj getProcess() {
		return processObj;
	}

	public void setProcess(ProcessObj process) {
		this.processObj = process;
	}

	public ProcessParaObj[] getProcessParas() {
		return processParas;
	}

	public void setProcessParas(ProcessParaObj[] processParas) {
		this.processParas = processParas;
	}

	@Override
	public String toString() {
		// Null arrays are skipped by the loop conditions, so this works on a context that is only
		// partly filled.
		String re = "processObj={" + this.getProcess() + "};\n";
		for (int i = 0; this.processParas != null && i < this.processParas.length; i++) {
			re += "processParaObj[" + i + "]:={" + this.processParas[i] + "};\n";
		}
		re += "PInstanceObj={" + this.getPInstance() + "};\n";
		for (int i = 0; this.pInstanceParas != null && i < this.pInstanceParas.length; i++) {
			re += "pInstanceParaObj[" + i + "]:={" + this.pInstanceParas[i] + "};\n";
		}
		return re;
	}
}

/*
 * Struts action that starts a background process for a process_id sent in the request. dispatch
 * loads the process's parameter definitions and either forwards to the parameter form when any
 * exist or goes straight to startProcessInstance. startProcessInstance builds one instance
 * parameter for each definition from the request values, uses ProcessStarter to reuse a matching
 * running instance or create a new one, and schedules a new instance on a daemon Timer. Every path
 * that succeeds forwards to show_percentage with the instance id in the pInstanceId request
 * attribute; showProgress reaches that page again for an id already known.
 */
package com.taltelin.modules.filter;

import com.taltelin.common.action.BaseDispatchAction;
import com.taltelin.modules.process.PInstanceParaObj;
import com.taltelin.modules.process.ProcessParaObj;

import java.io.IOException;
import java.util.Collection;
import java.util.Timer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ProcessAction extends BaseDispatchAction {
	@Override
	protected String defaultMethodName() {
		return "doDispatch";
	}

	/**
	 * 分派Action方法
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		Integer processId = null;
		Object[] obj = null;

		try {
			// A missing or non-numeric process_id makes the Integer constructor throw, and the
			// catch below turns that into the error forward.
			processId = new Integer(request.getParameter("process_id"));
			Collection processParaObjs = ProcessDaoFactory.processParaDao().listByForeignKey(processId);

			// Example: a process with two parameter definitions goes to the form first; one with
			// none starts at once with an empty parameter array.
			if (processParaObjs.size() > 0) {
				request.setAttribute("theProcessParaObjs", processParaObjs);
				return showParaForm(mapping, form, request, response);
			} else {
				return startProcessInstance(mapping, form, request, response);
			}
		} catch (Exception e) {
			return mapping.findForward("error");
		}
	}

	/**
	 * 过程参数进行输入
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @throws IOException
	 * @throws ServletException
	 * 
	 */
	public ActionForward showParaForm(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		return mapping.findForward("show_para");
	}

	/**
	 * 执行过程实例
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @throws IOException
	 * @throws ServletException
	 * 
	 */
	public ActionForward startProcessInstance(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		Integer processId = null;
		Object[] obj = null;

		Collection processParas;
		try {
			// The id is parsed and the definitions are loaded again because this method can also
			// be called directly, without going through dispatch.
			processId = new Integer(request.getParameter("process_id"));
			processParas = ProcessDaoFactory.processParaDao().listByForeignKey(processId);
		} catch (Exception ex) {
			return mapping.findForward("error");
		}
		int num = processParas.size();

		PInstanceParaObj[] pInstanceParas = new PInstanceParaObj[num];

		PInstanceParaObj ppObj = new PInstanceParaObj();

		obj = processParas.toArray();
		ProcessParaObj[] processParaObjs = new ProcessParaObj[obj.length];
		for (int i = 0; i < obj.length; i++) {
			processParaObjs[i] = (ProcessParaObj) obj[i];
		}

		// Parameters are built in listByForeignKey order, and paramsMatch later compares them by index.
		// Each value comes from the request parameter named by the column name, and is null if
		// absent.
		for (int i = 0; i < num; i++) {
			ppObj = new PInstanceParaObj();
			String pname = processParaObjs[i].getColumnname();

			ppObj.setParametername(pname);
			ppObj.setParaString(request.getParameter(pname));
			pInstanceParas[i] = ppObj;
		}

		// If no running instance has the same parameters, this inserts a new instance row whose
		// isprocessing is 'N'; otherwise it loads the existing one.
		ProcessContext pc = ProcessStarter.createOrFindInstance(processId, pInstanceParas);
		// findRunningInstance matches only rows with isprocessing 'Y', so a row just created with
		// 'N' is not found and the result is null, which marks the new-instance case below.
		Integer pinstanceId = ProcessStarter.findRunningInstance(processId, pInstanceParas);

		ProcessStarter ps = new ProcessStarter();
		ps.setProcessContext(pc);
		// The true argument makes the timer thread a daemon, so it does not keep the JVM alive;
		// each request creates its own Timer.
		Timer timer = new Timer(true);
		if (pinstanceId == null) {
			request.setAttribute("pInstanceId", pc.getPInstance().getPinstanceId());
			// A delay of 0 runs ProcessStarter.run on the timer thread at once, so the forward
			// returns without waiting for the process to finish.
			timer.schedule(ps, 0);
		} else {
			// An instance with the same parameters is already running, so nothing new is scheduled
			// and the page follows that instance.
			request.setAttribute("pInstanceId", pinstanceId);
		}
		return mapping.findForward("show_percentage");
	}

	/**
	 * 显示过程运行进度（如：是已运行百分比）
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @throws IOException
	 * @throws ServletException
	 * 
	 */
	public ActionForward showProgress(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		Integer pinstanceId = null;
		try {
			// A missing or non-numeric pinstance_id makes the Integer constructor throw, which
			// leads to the error forward.
			pinstanceId = new Integer(request.getParameter("pinstance_id"));
		} catch (Exception ex) {
			return mapping.findForward("error");
		}
		request.setAttribute("pInstanceId", pinstanceId);
		return mapping.findForward("show_percentage");
	}
}

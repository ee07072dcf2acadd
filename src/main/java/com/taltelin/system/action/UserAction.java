package com.taltelin.system.action;

import com.taltelin.system.PermissionChecker;
import com.taltelin.system.ServiceLocator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 登录与退出: the login pages post to /user.do?op=oa_login.
 */
public final class UserAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		PermissionChecker checker = ServiceLocator.getPermissionChecker();
		String op = request.getParameter("op");
		if ("logout".equals(op)) {
			checker.logout(request, response);
			response.sendRedirect(request.getContextPath() + "/login.jsp");
		} else {
			// login reads userName and password and redirects to targetUrlSuccess or targetUrlFail
			checker.login(request, response);
		}
		return null;
	}
}

/*
 * Serves the authority records through one Struts action that picks one of six handlers from the
 * "op" request parameter. Each handler builds its own AuthorityDao, works on AuthorityObj values
 * and ends in a named forward: "list", "input", "edit" or "error". The add, update and delete
 * handlers end by calling showList, so a successful change shows the reloaded list in the same
 * request. The class keeps only static fields, so per-request data lives in locals and request
 * attributes.
 */
package com.taltelin.system.action;

import com.taltelin.common.BaseFormAction;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.system.dao2.AuthorityDao;
import com.taltelin.system.model.AuthorityObj;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class AuthorityAction extends BaseFormAction {

	private static Category authorityLogger = Category.getInstance("AuthorityAction");

	public static final String authorityPath = "/authority.do";

	/**
	 * Callers append an op name to this prefix: authorityOpPath + "delete" gives
	 * "/authority.do?op=delete".
	 */
	public static final String authorityOpPath = "/authority.do?op=";

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		String forward = "error";

		String op = request.getParameter("op");

		// A missing op becomes the empty string, so the equals checks below cannot throw and the
		// request reaches the default list.
		if (op == null)
			op = "";

		// Matching is exact and case-sensitive, so "List" or any unknown op falls through to
		// showList at the end.
		if (op.equals("list"))
			return showList(mapping, form, request, response);
		if (op.equals("input"))
			return showInput(mapping, form, request, response);
		if (op.equals("add"))
			return add(mapping, form, request, response);
		if (op.equals("edit"))
			return showEdit(mapping, form, request, response);
		if (op.equals("update"))
			return update(mapping, form, request, response);
		if (op.equals("delete"))
			return delete(mapping, form, request, response);

		return showList(mapping, form, request, response);
	}

	public ActionForward showList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		String forward = "";

		SqlExecutor ado = new AuthorityDao();
		try {
			new ArrayList();

			request.setAttribute("theAuthorityObjs", ado.listAll());
		} catch (Exception e) {
			// A listing failure is logged at error level with its stack trace and goes to the
			// "error" forward rather than an empty list.
			authorityLogger.error("列表显示动作:" + e.getMessage(), e);
			return mapping.findForward("error");
		}
		return mapping.findForward("list");
	}

	public ActionForward showInput(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		String fid = request.getParameter("fid");
		// The attribute is set only for a present, non-empty value, so otherwise the input view
		// sees no "fid" attribute.
		if (fid != null && !fid.equals("")) {
			request.setAttribute("fid", fid);
		}
		return mapping.findForward("input");
	}

	public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		long newID = 0L;
		try {
			SqlExecutor ado = new AuthorityDao();
			AuthorityObj obj = new AuthorityObj();
			populateForm(request, obj);
			// This runs after populateForm, so any id it set on the object is replaced by newID,
			// which is 0 here.
			obj.setAuthId(new Integer((int) newID));
			ado.insertReturningId(obj);
			// A failure before this point goes to "error" without being logged.
			return showList(mapping, form, request, response);
		} catch (Exception e) {
			return mapping.findForward("error");
		}
	}

	public ActionForward showEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		try {
			SqlExecutor ado = new AuthorityDao();
			AuthorityObj obj = new AuthorityObj();

			// new Integer throws NumberFormatException for a missing or non-numeric id such as
			// "abc", and the catch turns that into the "error" forward.
			obj = (AuthorityObj) ado.getById(new Integer(request.getParameter("id")));
			request.setAttribute("theAuthorityObj", obj);
		} catch (Exception e) {
			authorityLogger.debug("显示更改窗口动作:" + e.getMessage());
			return mapping.findForward("error");
		}
		return mapping.findForward("edit");
	}

	public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		try {
			SqlExecutor ado = new AuthorityDao();
			AuthorityObj obj = new AuthorityObj();

			// No id is set here, so the row that updateRow targets depends only on what
			// populateForm put into the object.
			populateForm(request, obj);
			ado.updateRow(obj);
			return showList(mapping, form, request, response);
		} catch (Exception e) {
			authorityLogger.debug("更改到数据库动作:" + e.getMessage());
			return mapping.findForward("error");
		}
	}

	public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		try {
			SqlExecutor ado = new AuthorityDao();
			AuthorityObj obj = new AuthorityObj();

			// For id=7 the row with id 7 is removed and the list is shown again.
			ado.removeById(new Integer(request.getParameter("id")));
			return showList(mapping, form, request, response);
		} catch (Exception e) {
			authorityLogger.debug("列删除数据库动作:" + e.getMessage());
			return mapping.findForward("error");
		}
	}
}

/*
 * Handles the list, add-form, insert, edit-form, update and delete requests for TestTblObj rows
 * through the inherited dispatch, which turns the request's action value into a handler method
 * name. An action "add" resolves to doAdd, which is not declared here, so the lookup falls back to
 * add. An empty or one-letter action resolves to doList. Each handler builds its own SqlExecutor
 * from AppContext.getConfig(), and add, update and delete finish by running doList, so the
 * response is the refreshed list page.
 */
package com.taltelin.common.action;

import com.taltelin.common.AppContext;
import com.taltelin.common.ValueCache;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.training.TestTblObj;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * @description <br>
 *              视图：表名：TEST_TBL,中文名称：XXX管理(TestTblAction) <br>
 */
@SuppressWarnings({ "unused", "unchecked" })
public class TestTblAction extends BaseDispatchAction {

    // Reached whenever the resolved action is null, empty or a single character, so a request that
    // names no action shows the list.
    @Override
    protected String defaultMethodName() {
        return "doList";
    }

    /**
     * 显示列表窗口动作
     */
    public ActionForward doList(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        // Created outside the try, so a failure while building the executor propagates instead of
        // becoming the "error" forward.
        SqlExecutor myQuery = QueryHelper.newDAOService(AppContext.getConfig());
        TestTblObj theTestTblObj = new TestTblObj();
        PageInfo pageTmp = null;
        java.util.List pageForm = null;
        try {
            // pageTmp is built by the executor and filled from the request, and the list it
            // returns is passed as the criteria for queryListWithTemplate, with the empty
            // TestTblObj as the row template.
            pageTmp = myQuery.newQuery();
            pageForm = pageTmp.loadFromRequest(request);

            Object theTestTblObjs = myQuery.queryListWithTemplate(
                    theTestTblObj, pageForm);
            // The view reads these two attribute names; pageInfo is the same PageInfo that was
            // filled from this request.
            request.setAttribute("theTestTblObjs", theTestTblObjs);
            // 传现在的PageInfo给页面
            request.setAttribute("pageInfo", pageTmp);
        } catch (Exception myException) {
            // On failure the "error" forward is returned instead of the list page.
            System.out.println("error:" + myException.getMessage());
            return mapping.findForward("error");
        }
        return mapping.findForward("list");
    } // end of doList

    /**
     * 显示添加窗口动作
     */
    public ActionForward showAddForm(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        // 放入给页面的Attribute
        String r_fid = request.getParameter("fid");
        // fid is passed on only when present and non-empty, so the input page sees no attribute
        // rather than an empty one.
        if (r_fid != null && !r_fid.equals("")) {
            request.setAttribute("fid", r_fid);
        }
        return mapping.findForward("input");

    }// end of showAddForm

    /**
     * 加入到数据库动作
     */
    public ActionForward add(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        try {
            SqlExecutor myQuery = QueryHelper.newDAOService(AppContext.getConfig());

            TestTblObj theTestTblObj = new TestTblObj();
            // readRequest builds the row object from the request, and its result replaces the
            // fresh instance; a result of another type throws ClassCastException, which the catch
            // below turns into the "error" forward.
            theTestTblObj = (TestTblObj) myQuery.readRequest(request);

            // The id is taken from ValueCache.getIntA(TableNames.tableName4c) and set just before
            // the insert, so it overrides any id read from the request.
            theTestTblObj.setTestId(ValueCache.getIntA(TableNames.tableName4c));
            myQuery.insertReturningId(theTestTblObj);
            // Running doList on the same request returns the refreshed list, so paging parameters
            // sent with the add still apply.
            return doList(mapping, form, request, response);
        } catch (Exception myException) {
            return mapping.findForward("error");
        }
    }// end of add

    /**
     * 显示更改窗口动作
     */
    public ActionForward edit(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        // 进行数据库显示初始化
        try {
            SqlExecutor myQuery = QueryHelper.newDAOService(AppContext.getConfig());
            TestTblObj theTestTblObj = new TestTblObj();
            // A missing or non-numeric id parameter makes new Integer throw, which ends in the
            // "error" forward.
            theTestTblObj = (TestTblObj) myQuery.getById(new Integer(request
                    .getParameter("id")));
            request.setAttribute("theTestTblObj", theTestTblObj);

        } catch (Exception myException) {
            log.debug("显示更改窗口动作:" + myException.getMessage());
            return mapping.findForward("error");
        }

        return mapping.findForward("edit");

    }// end of edit

    /**
     * 更改到数据库动作
     */
    public ActionForward update(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        try {
            SqlExecutor myQuery = QueryHelper.newDAOService(AppContext.getConfig());

            TestTblObj theTestTblObj = new TestTblObj();
            theTestTblObj = (TestTblObj) myQuery.readRequest(request);
            myQuery.updateRow(theTestTblObj);
            // Ends like add, through doList on the same request; an exception from that call is
            // caught here as well.
            return doList(mapping, form, request, response);
        } catch (Exception myException) {
            log.debug("更改到数据库动作:" + myException.getMessage());
            return mapping.findForward("error");
        }
    }// end of update

    /**
     * 删除数据库动作
     */
    public ActionForward delete(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        try {
            SqlExecutor myQuery = QueryHelper.newDAOService(AppContext.getConfig());

            TestTblObj theTestTblObj = new TestTblObj();
            // Deletes by the numeric id parameter alone; a missing or non-numeric id fails the
            // same way as in edit.
            myQuery.removeById(new Integer(request.getParameter("id")));
            return doList(mapping, form, request, response);
        } catch (Exception myException) {
            log.debug("删除数据库动作:" + myException.getMessage());
            return mapping.findForward("error");

        }
    }// end of delete

} // end of class

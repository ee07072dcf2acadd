package com.taltelin.modules.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.workplace.BusinessObj;
import com.taltelin.modules.workplace.BusinessreportObj;
import com.taltelin.modules.workplace.ProKldgObj;
import com.taltelin.modules.workplace.ProjectObj;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * Workplace: projects with members (the side menu lists a member's projects), tasks and their
 * users (the personal side page), business reports posted through /workplace/report_add.jsp,
 * project knowledge, paged as /workplace/km_wp_prodata.jsp asks for it. Rows of client 971 are removed before each test.
 */
public class WorkplacePagesTest {

    static final Integer CLIENT = new Integer(971);
    static final int OWNER = 971501, MEMBER = 971502;

    WebApp app;
    WorkplaceService ws = ServiceFactory.createWorkplaceService();

    @Before
    public void clean() throws Exception {
        LicensedState.enter();
        String[] tables = {TableNames.PROJECT, TableNames.PROJECT_USER, TableNames.BUSINESS, TableNames.TASK_USER,
                TableNames.BUSINESS_REPORT, TableNames.PRO_KLDG};
        for (String t : tables) {
            DbFactory.updateWithParams("delete from " + t + " where client_id=?", new Object[]{CLIENT});
        }
        app = new WebApp();
    }

    int project(String name) throws Exception {
        ProjectObj p = new ProjectObj();
        p.setClientId(CLIENT);
        p.setParentId(new Integer(0));
        p.setProName(name);
        p.setCreatedby(new Integer(OWNER));
        p.setStatus(new Integer(0));
        p.setProOpen(new Integer(1));
        ws.addProject(p);
        return QueryHelper.queryInt("select pro_id from " + TableNames.PROJECT + " where client_id=? and pro_name=?",
                new Object[]{CLIENT, name}, "pro_id");
    }

    @Test
    public void projectMembersSeeTheProjectInTheirMenu() throws Exception {
        int pro = project("apollo971");
        assertEquals(2, ws.addProjectMembers(OWNER + "," + MEMBER, pro, CLIENT.intValue()));
        assertTrue(ws.isProjectMember(String.valueOf(MEMBER), pro));
        assertEquals(2, ws.listProjectMembers(pro, CLIENT.intValue()).size());
        LoginSession.login(app, MEMBER, CLIENT.intValue(), "m971502");
        String menu = app.get("/workplace/control_menu.jsp").body();
        assertTrue(menu, menu.contains("apollo971"));
        ws.removeProjectMember(MEMBER, pro, CLIENT.intValue());
        assertFalse(ws.isProjectMember(String.valueOf(MEMBER), pro));
        String after = new WebApp().get("/workplace/control_menu.jsp").body();
        assertFalse(after.contains("apollo971"));
    }

    int task(String name) throws Exception {
        BusinessObj b = new BusinessObj();
        b.setClientId(CLIENT);
        b.setProId(new Integer(project("p-" + name)));
        b.setBizName(name);
        b.setBizDesc("do it");
        b.setCreatedby(new Integer(OWNER));
        b.setCost(new Float(0));
        return ws.saveBusiness(b, String.valueOf(MEMBER));
    }

    @Test
    public void taskUsersSeeTheirTasksOnTheSidePage() throws Exception {
        int biz = task("survey971");
        assertTrue(ws.isTaskUser(biz, String.valueOf(MEMBER)));
        LoginSession.login(app, MEMBER, CLIENT.intValue(), "m971502");
        String side = app.get("/workplace/pri_side.jsp").body();
        assertTrue(side, side.contains("survey971"));
    }

    @Test
    public void reportOnATaskIsStoredAndMarksTheTaskUser() throws Exception {
        int biz = task("build971");
        LoginSession.login(app, MEMBER, CLIENT.intValue(), "m971502");
        Map<String, String> p = new HashMap<String, String>();
        p.put("op", "insert");
        p.put("my_work_id", String.valueOf(biz));
        p.put("subject", "day one");
        p.put("content", "walls up");
        p.put("cost", "2.5");
        p.put("progress", "40");
        app.post("/workplace/report_add.jsp", p);
        assertEquals(1, QueryHelper.queryInt("select count(*) n from " + TableNames.BUSINESS_REPORT
                + " where client_id=? and biz_id=? and createdby=? and name=?", new Object[]{CLIENT, new Integer(biz), new Integer(MEMBER), "day one"}, "n"));
        assertEquals(2, QueryHelper.queryInt("select status from " + TableNames.TASK_USER + " where task_id=? and user_id=?",
                new Object[]{new Integer(biz), new Integer(MEMBER)}, "status"));
        assertEquals(1, ws.getBusinessReports(biz, CLIENT).size());
    }

    /** report_add.jsp fills its form with a task of the session's client only. */
    @Test
    public void reportFormShowsOnlyTheClientsTask() throws Exception {
        int biz = task("form971");
        LoginSession.login(app, MEMBER, CLIENT.intValue(), "m971502");
        assertTrue(app.get("/workplace/report_add.jsp?work_id=" + biz).body().contains("form971"));
        LoginSession.login(app, MEMBER, 972, "m971502");
        assertFalse(app.get("/workplace/report_add.jsp?work_id=" + biz).body().contains("form971"));
    }

    /** A report with a negative progress (only the form's script checks the range) leaves the task active, not completed. */
    @Test
    public void negativeProgressDoesNotCompleteTheTask() throws Exception {
        int biz = task("minus971");
        LoginSession.login(app, MEMBER, CLIENT.intValue(), "m971502");
        app.post("/workplace/report_add.jsp", WebApp.form("op", "insert", "my_work_id", String.valueOf(biz),
                "subject", "s", "content", "c", "cost", "1", "progress", "-5"));
        assertEquals(2, QueryHelper.queryInt("select status from " + TableNames.BUSINESS + " where biz_id=?",
                new Object[]{new Integer(biz)}, "status"));
    }

    /** work_view.jsp: the task's user accepts it, and both side pages show it in progress; only its creator's reject deletes it. */
    @Test
    public void taskIsAcceptedAndRejectedByItsCreator() throws Exception {
        int biz = task("accept971");
        assertTrue(ws.acceptBusiness(biz, String.valueOf(MEMBER), CLIENT) > 0);
        LoginSession.login(app, MEMBER, CLIENT.intValue(), "m971502");
        String worker = app.get("/workplace/pri_side.jsp").body();
        assertTrue(worker, worker.contains("accept971"));
        WebApp owner = new WebApp();
        LoginSession.login(owner, OWNER, CLIENT.intValue(), "o971501");
        String creator = owner.get("/workplace/pri_side.jsp").body();
        assertTrue(creator, creator.contains("accept971") && creator.contains("(进行中)"));
        assertEquals(0, ws.rejectBusiness(biz, MEMBER, CLIENT));
        assertEquals(1, ws.rejectBusiness(biz, OWNER, CLIENT));
    }

    /** report_view.jsp: the report loaded by pro_id and report_id is changed, then removed, and leaves its writer's side page at once. */
    @Test
    public void reportIsUpdatedAndRemoved() throws Exception {
        int biz = task("report971");
        ws.addTaskUser(biz, String.valueOf(OWNER), new Integer(OWNER), CLIENT);
        LoginSession.login(app, OWNER, CLIENT.intValue(), "o971501");
        app.get("/workplace/pri_side.jsp");
        app.post("/workplace/report_add.jsp", WebApp.form("op", "insert", "my_work_id", String.valueOf(biz),
                "subject", "day one", "content", "walls up", "cost", "1", "progress", "10"));
        BusinessreportObj r = (BusinessreportObj) ws.getBusinessReports(biz, CLIENT).get(0);
        int pro = r.getProId().intValue(), id = r.getReportId().intValue();
        String link = "view_report2(" + pro + "," + id + ",";
        assertTrue(app.get("/workplace/pri_side.jsp").body().contains(link));
        r = (BusinessreportObj) ws.getReport(pro, id, CLIENT);
        r.setName("day one, revised");
        r.setCost(new Float(3));
        assertEquals(1, ws.updateReport(pro, id, r));
        BusinessreportObj stored = (BusinessreportObj) ws.getReport(pro, id, CLIENT);
        assertEquals("day one, revised", stored.getName());
        assertEquals("walls up", stored.getContent());
        assertEquals(1, ws.removeReport(pro, id, CLIENT));
        assertEquals(null, ws.getReport(pro, id, CLIENT));
        assertFalse(app.get("/workplace/pri_side.jsp").body().contains(link));
    }

    @Test
    public void projectKnowledgeIsPaged() throws Exception {
        int pro = project("kb971");
        for (int i = 0; i < 3; i++) {
            ProKldgObj k = new ProKldgObj();
            k.setClientId(CLIENT);
            k.setProId(new Integer(pro));
            k.setSubject("note" + i);
            k.setContent("text");
            k.setCreatedby(new Integer(OWNER));
            ws.addProKldg(k);
        }
        assertEquals(3, ws.getProKldgCount(pro, 2, 1, CLIENT));
        assertEquals(2, ws.getProKldgPageList(pro, 2, 1, CLIENT).size());
        assertEquals(1, ws.getProKldgPageList(pro, 2, 2, CLIENT).size());
    }
}

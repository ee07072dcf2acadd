package com.taltelin.modules.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.timer.TimerManager;
import com.taltelin.modules.workplace.AppointmentObj;
import com.taltelin.modules.workplace.BusinessObj;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * Calendar: shared (special) schedules saved and edited through /calendar/addsch_s_save.jsp,
 * appointments and week (business) entries shown by the view and edit pages, and the appointment
 * notice. Rows of client 970 / user 970501 are removed before each test. The tests begin behind
 * the licence check (LicensedState).
 */
public class CalendarPagesTest {

    static final Integer CLIENT = new Integer(970);
    static final Integer USER = new Integer(970501);

    WebApp app;

    @Before
    public void clean() throws Exception {
        LicensedState.enter();
        DbFactory.updateWithParams("delete from " + TableNames.specialTable + " where client_id=?", new Object[]{CLIENT});
        DbFactory.updateWithParams("delete from " + TableNames.appointmentTable + " where client_id=?", new Object[]{CLIENT});
        DbFactory.updateWithParams("delete from " + TableNames.businessTable + " where client_id=?", new Object[]{CLIENT});
        app = new WebApp();
        LoginSession.login(app, USER.intValue(), CLIENT.intValue(), "cal970501");
    }

    @After
    public void leave() {
        LicensedState.clear();
    }

    /** What addsch_s.jsp's form (send_save) posts for a new entry. */
    Map<String, String> special(String subject) {
        Map<String, String> p = new HashMap<String, String>();
        for (String k : new String[]{"sp_num", "org_id", "team_id", "write_go", "luna", "notify_method", "notify_day"}) {
            p.put(k, "0");
        }
        p.put("ampm", "o");
        p.put("date", "2026/12/24");
        p.put("subject", subject);
        p.put("content", "party");
        p.put("hour", "9");
        p.put("min", "30");
        p.put("awake", "1");
        return p;
    }

    int specialId() {
        return QueryHelper.queryInt("select sp_id from " + TableNames.specialTable + " where client_id=?", new Object[]{CLIENT}, "sp_id");
    }

    @Test
    public void sharedScheduleIsAddedAndListed() throws Exception {
        app.post("/calendar/addsch_s_save.jsp", special("xmas")).body();
        int id = specialId();
        assertTrue(id > 0);
        assertEquals(1, QueryHelper.queryInt("select count(*) n from " + TableNames.specialTable
                + " where client_id=? and user_id=? and year=2026 and month=12 and day=24 and subject=?",
                new Object[]{CLIENT, USER, "xmas"}, "n"));
        // the view by number, and its update form (sc_num) opens the entry's edit form
        String view = app.get("/calendar/schedule_view.jsp?set=special&num=" + id + "&year=2026&month=12&day=24").body();
        assertTrue(view, view.contains("xmas") && view.contains("2026/12/24"));
        String form = app.post("/calendar/addsch_s.jsp", WebApp.form("sc_num", String.valueOf(id), "year", "2026", "month", "12", "day", "24")).body();
        assertTrue(form, form.contains("name=\"subject\" value=\"xmas\"") && form.contains("name=\"sp_num\" value=\"" + id + "\""));
        Map<String, String> p = special("xmas eve");
        p.put("sp_num", String.valueOf(id));
        app.post("/calendar/addsch_s_save.jsp", p).body();
        assertEquals(1, QueryHelper.queryInt("select count(*) n from " + TableNames.specialTable + " where sp_id=? and subject=?",
                new Object[]{new Integer(id), "xmas eve"}, "n"));
        assertEquals(1, ServiceFactory.createSpecialService().listUserDaily(USER.toString(), 2026, 12, 24).size());
    }


    AppointmentObj appointment(Calendar at, String subject) {
        AppointmentObj a = new AppointmentObj();
        a.setUserId(USER);
        a.setClientId(CLIENT);
        a.setOrgId(new Integer(0));
        a.setTeamId(new Integer(0));
        a.setSubject(subject);
        a.setContent("room 3");
        a.setYear(new Integer(at.get(Calendar.YEAR)));
        a.setMonth(new Integer(at.get(Calendar.MONTH) + 1));
        a.setDay(new Integer(at.get(Calendar.DATE)));
        a.setHour(new Integer(at.get(Calendar.HOUR_OF_DAY)));
        a.setMin(new Integer(at.get(Calendar.MINUTE)));
        a.setDday(new Integer(0));
        a.setImportance(new Integer(0));
        a.setAwake(new Integer(1));
        a.setNotifyMethod(new Integer(1));
        a.setNotifyTerm(new Integer(0));
        return a;
    }

    @Test
    public void appointmentIsListedForItsDayAndDeleted() throws Exception {
        AppointmentService service = ServiceFactory.createAppointmentService();
        Calendar now = Calendar.getInstance();
        service.insertAppointment(appointment(now, "standup"));
        int id = QueryHelper.queryInt("select ap_id from " + TableNames.appointmentTable + " where client_id=?", new Object[]{CLIENT}, "ap_id");
        assertEquals(1, service.listUserAppointmentsByDay(USER.toString(), now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DATE)).size());
        // the view's update form opens the appointment by number in the day form
        String form = app.post("/calendar/addsch.jsp", WebApp.form("sc_num", String.valueOf(id), "year", "2026", "month", "12", "day", "21")).body();
        assertTrue(form, form.contains("addsch_save.jsp") && form.contains("name=\"subject\" value=\"standup\""));
        service.deleteByUser(id, USER.intValue(), CLIENT.intValue());
        assertEquals(0, QueryHelper.queryInt("select count(*) n from " + TableNames.appointmentTable + " where client_id=?", new Object[]{CLIENT}, "n"));
    }

    /** main_side.jsp's cached day list: in one session, 2026/11/1, then 2026/1/11, then 2026/11/1 again. */
    @Test
    public void cachedDayListsKeepTheirDaysApart() throws Exception {
        AppointmentService service = ServiceFactory.createAppointmentService();
        Calendar nov1 = Calendar.getInstance();
        nov1.set(2026, Calendar.NOVEMBER, 1, 9, 0);
        service.insertAppointment(appointment(nov1, "nov970"));
        javax.servlet.http.HttpServletRequest request = app.newRequest("/mypage/main_side.jsp", WebApp.form());
        assertEquals(1, service.listCachedUserEvents(request, USER.toString(), 2026, 11, 1).size());
        assertEquals(0, service.listCachedUserEvents(request, USER.toString(), 2026, 1, 11).size());
        assertEquals(1, service.listCachedUserEvents(request, USER.toString(), 2026, 11, 1).size());
    }

    @Test
    public void weekEntryIsABusinessOfItsDay() throws Exception {
        BusinessObj b = new BusinessObj();
        b.setClientId(CLIENT);
        b.setProId(new Integer(0));
        b.setBizName("weekly plan");
        b.setBizDesc("plan the week");
        b.setCreatedby(USER);
        b.setSdate(java.sql.Timestamp.valueOf("2026-12-21 00:00:00"));
        b.setEdate(java.sql.Timestamp.valueOf("2026-12-21 00:00:00"));
        WorkplaceService ws = ServiceFactory.createWorkplaceService();
        assertTrue(ws.addBusiness(b) > 0);
        assertEquals(1, ws.getBusinessByDay(USER.toString(), 2026, 12, 21).size());
        assertEquals(0, ws.getBusinessByDay(USER.toString(), 2026, 12, 22).size());
        String week = app.get("/calendar/addsch_w.jsp?year=2026&month=12&day=21&subject=weekly").body();
        assertTrue(week, week.contains("weekly") && week.contains("2026"));
    }

    /**
     * The view and edit pages open an entry by number only for its owner, or a department or team
     * entry (user 0) for its client; the anniversary save changes no other user's entry.
     */
    @Test
    public void anotherUsersEntriesAreNotShownOrChanged() throws Exception {
        Integer other = new Integer(970502);
        AppointmentObj a = appointment(Calendar.getInstance(), "theirs970");
        a.setUserId(other);
        ServiceFactory.createAppointmentService().insertAppointment(a);
        int ap = QueryHelper.queryInt("select ap_id from " + TableNames.appointmentTable + " where client_id=?", new Object[]{CLIENT}, "ap_id");
        app.post("/calendar/addsch_s_save.jsp", special("theirs970")).body();
        int sp = specialId();
        DbFactory.updateWithParams("update " + TableNames.specialTable + " set user_id=? where sp_id=?", new Object[]{other, new Integer(sp)});
        BusinessObj b = new BusinessObj();
        b.setClientId(CLIENT);
        b.setProId(new Integer(0));
        b.setBizName("theirs970");
        b.setBizDesc("plan");
        b.setCreatedby(other);
        ServiceFactory.createWorkplaceService().addBusiness(b);
        int wo = b.getBizId().intValue();
        String[] pages = {"/calendar/schedule_view.jsp?set=app&num=" + ap, "/calendar/schedule_view.jsp?set=special&num=" + sp,
            "/calendar/schedule_view.jsp?set=work&num=" + wo, "/calendar/addsch.jsp?sc_num=" + ap,
            "/calendar/addsch_s.jsp?sc_num=" + sp, "/calendar/addsch_w.jsp?sc_num=" + wo};
        for (String page : pages) {
            String body = app.get(page).body();
            assertTrue(page + body, !body.contains("theirs970"));
        }
        Map<String, String> p = special("mine970");
        p.put("sp_num", String.valueOf(sp));
        app.post("/calendar/addsch_s_save.jsp", p).body();
        assertEquals(1, QueryHelper.queryInt("select count(*) n from " + TableNames.specialTable + " where sp_id=? and user_id=? and subject=?",
                new Object[]{new Integer(sp), other, "theirs970"}, "n"));
        // a department entry (user 0) of the same client is shown
        DbFactory.updateWithParams("update " + TableNames.specialTable + " set user_id=0, org_id=1 where sp_id=?", new Object[]{new Integer(sp)});
        String dept = app.get("/calendar/schedule_view.jsp?set=special&num=" + sp).body();
        assertTrue(dept, dept.contains("theirs970"));
    }

    /**
     * The reminder of an appointment due in the next ten minutes is sent by the timer task that
     * TimerManager starts; one nine minutes past, which the run before took, is not sent again.
     */
    @Test
    public void dueAppointmentSendsItsNotice() throws Exception {
        // due: eight minutes ahead, within the task's ten-minute window, even past the hour's end
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 8);
        ServiceFactory.createAppointmentService().insertAppointment(appointment(at, "due970"));
        at.add(Calendar.MINUTE, -17);
        ServiceFactory.createAppointmentService().insertAppointment(appointment(at, "past970"));
        String memos = "select count(*) n from " + TableNames.chatMemoTable + " where title like ?";
        DbFactory.updateWithParams("delete from " + TableNames.chatMemoTable + " where title like ? or title like ?", new Object[]{"%due970", "%past970"});
        new TimerManager().startTasks();
        TimerManager.runImmediately("AppointmentNotify", "AppointmentNotify_AppointmentNotifyTask");
        assertEquals(1, QueryHelper.queryInt(memos, new Object[]{"%due970"}, "n"));
        assertEquals(0, QueryHelper.queryInt(memos, new Object[]{"%past970"}, "n"));
    }
}

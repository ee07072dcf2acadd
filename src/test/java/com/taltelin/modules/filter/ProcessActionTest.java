package com.taltelin.modules.filter;

import static com.taltelin.testsupport.Sql.exec;
import static com.taltelin.testsupport.Sql.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taltelin.common.db.DbFactory;
import com.taltelin.modules.process.PInstanceObj;
import com.taltelin.modules.process.PInstanceParaObj;
import com.taltelin.modules.process.ProcessObj;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/** Processes (ad_process, its parameters, instances in ad_pinstance) through /process.do and ProcessStarter. */
public class ProcessActionTest {

    static final int ID = 900701;

    static void defineProcess() throws Exception {
        exec("delete from ad_pinstance_para where pinstance_id in (select pinstance_id from ad_pinstance where process_id=" + ID + ")",
                "delete from ad_pinstance where process_id=" + ID, "delete from ad_process where process_id=" + ID,
                "delete from ad_process_para where process_id=" + ID,
                "insert into ad_process (process_id,name,classname,isactive) values (" + ID + ",'test','" + StepProcess.class.getName() + "','Y')",
                "insert into ad_process_para (para_id,process_id,columnname,seqno) values (" + ID + "," + ID + ",'day',10)");
    }

    /** The work a process does: notes whether its instance is locked while it runs, reports progress and succeeds. */
    public static class StepProcess extends ProcessBase {
        static Object lockedWhileRunning;

        protected void doWork() {
        }

        protected String doWorkWithResult() throws Exception {
            lockedWhileRunning = one("select isprocessing from ad_pinstance where pinstance_id=" + ID);
            updatePercentage(50);
            setResult(true);
            return "ok";
        }
    }

    @Test
    public void aProcessWithParametersAsksForThemAndItsStartStoresTheInstance() throws Exception {
        defineProcess();
        WebApp app = new WebApp();
        LoginSession.login(app, ID, 0, "field_t");
        assertEquals("/process/show_para.jsp", app.get("/process.do?process_id=" + ID).forward);
        LicensedState.enter();   // the stored instance is read back through DbQueryExecutor
        try {
            WebApp.Response res = app.get("/process.do?op=startProcessInstance&process_id=" + ID + "&day=2026-12-17");
            assertEquals("/process/show_percentage.jsp", res.forward);
        } finally {
            LicensedState.clear();
        }
        Object pinstance = one("select pinstance_id from ad_pinstance where process_id=" + ID);
        assertEquals("2026-12-17", one("select para_string from ad_pinstance_para where pinstance_id=" + pinstance));
    }

    @Test
    public void aStartedProcessLocksItsInstanceStoresProgressAndResultAndIsFoundWhileRunning() throws Exception {
        defineProcess();
        exec("insert into ad_pinstance (pinstance_id,process_id,isprocessing) values (" + ID + "," + ID + ",'N')",
                "insert into ad_pinstance_para (pinstance_para_id,pinstance_id,parametername,para_string,seqno) values (" + ID + "," + ID + ",'day','2026-12-17',10)");
        ProcessContext pc = new ProcessContext(ID);
        ProcessObj process = new ProcessObj();
        process.setClassname(StepProcess.class.getName());
        pc.setProcess(process);
        PInstanceObj instance = new PInstanceObj();
        instance.setPinstanceId(ID);
        pc.setPInstance(instance);
        pc.setPInstanceParas(ProcessStarter.getInstanceParas(ID));
        ProcessStarter starter = new ProcessStarter();
        starter.setProcessContext(pc);
        starter.run();
        assertEquals("Y", StepProcess.lockedWhileRunning);
        assertEquals(50, ((Number) one("select percentage from ad_pinstance where pinstance_id=" + ID)).intValue());
        assertEquals(1, ((Number) one("select result from ad_pinstance where pinstance_id=" + ID)).intValue());
        assertEquals("N", one("select isprocessing from ad_pinstance where pinstance_id=" + ID));

        // a running instance is reused for the same parameters only
        exec("update ad_pinstance set isprocessing='Y' where pinstance_id=" + ID);
        PInstanceParaObj same = new PInstanceParaObj();
        same.setParametername("day");
        same.setParaString("2026-12-17");
        assertEquals(Integer.valueOf(ID), ProcessStarter.findRunningInstance(ID, new PInstanceParaObj[] { same }));
        LicensedState.enter();   // the running instance is read back through DbQueryExecutor
        try {
            assertEquals(Integer.valueOf(ID), ProcessStarter.createOrFindInstance(ID, new PInstanceParaObj[] { same })
                    .getPInstance().getPinstanceId());
        } finally {
            LicensedState.clear();
        }
        same.setParaString("2026-12-18");
        assertNull(ProcessStarter.findRunningInstance(ID, new PInstanceParaObj[] { same }));
    }
}

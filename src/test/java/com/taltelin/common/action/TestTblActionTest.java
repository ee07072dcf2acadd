package com.taltelin.common.action;

import static com.taltelin.testsupport.Sql.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.TableNames;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;
import com.taltelin.training.TestTblObj;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The training table through /testTbl.do (struts-config.xml): list, add, edit, update and delete. */
public class TestTblActionTest {

    @Before
    public void licensed() {
        LicensedState.enter();
    }

    @After
    public void clear() {
        LicensedState.clear();
    }

    @Test
    public void aRowIsAddedEditedUpdatedAndDeleted() throws Exception {
        WebApp app = new WebApp();
        LoginSession.login(app, 900501, 0, "field_t");
        String str = "tt" + System.nanoTime();
        Map<String, String> form = new HashMap<String, String>();
        form.put("testStr", str);
        form.put("testInt", "7");
        WebApp.Response r = app.post("/testTbl.do?op=add", form);
        assertEquals("/training/testtbl_list.jsp", r.forward);
        Object id = one("select test_id from " + TableNames.testTable + " where test_str=?", str);
        assertEquals(7, ((Number) one("select test_int from " + TableNames.testTable + " where test_id=?", id)).intValue());
        // the list pages through the pageInfo it hands the view: the new row is on one of its pages
        PageInfo page = (PageInfo) r.attributes.get("pageInfo");
        boolean seen = false;
        for (int p = 1; p <= page.getPageCount(); p++)
            for (Object o : (List) app.get("/testTbl.do?pageNum=" + p).attributes.get("theTestTblObjs"))
                seen |= id.toString().equals(String.valueOf(((TestTblObj) o).getTestId()));
        assertTrue(seen);

        r = app.get("/testTbl.do?op=edit&id=" + id);
        assertEquals("/training/testtbl_form.jsp", r.forward);

        form.put("testId", id.toString());
        form.put("testInt", "8");
        app.post("/testTbl.do?op=update", form);
        assertEquals(8, ((Number) one("select test_int from " + TableNames.testTable + " where test_id=?", id)).intValue());

        r = app.get("/testTbl.do");
        assertEquals("/training/testtbl_list.jsp", r.forward);

        app.get("/testTbl.do?op=delete&id=" + id);
        assertEquals(null, one("select test_id from " + TableNames.testTable + " where test_id=?", id));
    }
}

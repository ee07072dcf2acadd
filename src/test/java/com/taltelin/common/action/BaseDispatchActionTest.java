package com.taltelin.common.action;

import static org.junit.Assert.assertEquals;

import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import org.junit.Test;

/** How BaseDispatchAction picks the handler of a request (op, event_name, event_ buttons, bt_first, the default). */
public class BaseDispatchActionTest {

    @Test
    public void theHandlerComesFromTheButtonOrOpAndAnUnknownOneAnswers500() throws Exception {
        WebApp app = new WebApp();
        LoginSession.login(app, 900502, 0, "field_t");
        assertEquals("/training/testtbl_form.jsp", app.get("/testTbl.do?op=showAddForm").forward);
        assertEquals("/training/testtbl_form.jsp", app.get("/testTbl.do?bt_first=1&event_name=cmd&cmd=showAddForm").forward);
        // a button wins over op, unless bt_first=1
        assertEquals("/training/testtbl_form.jsp", app.get("/testTbl.do?event_add=showAddForm&op=nosuch").forward);
        assertEquals(500, app.get("/testTbl.do?bt_first=1&event_add=showAddForm&op=nosuch").status);
        // a one-letter value runs the action's default (the list)
        assertEquals("/training/testtbl_list.jsp", app.get("/testTbl.do?op=x").forward);
    }
}

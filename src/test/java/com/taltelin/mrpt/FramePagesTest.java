package com.taltelin.mrpt;

import static org.junit.Assert.assertTrue;


import org.junit.Test;

import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * The ERP frame pages as the browser reaches them: the error page picks its message by msg_type,
 * the popup page frames the page its type names.
 */
public class FramePagesTest {

    /** A browser with a logged-in session: the ERP frame is behind login. */
    private static WebApp app() throws Exception {
        WebApp app = new WebApp();
        LoginSession.login(app, 990999, 990, "tester");
        return app;
    }

    @Test
    public void errorPageMessageByType() throws Exception {
        String denied = app().get("/mrpt/mrpt_error.jsp?msg_type=2").body();
        assertTrue(denied, denied.contains("\u6743\u9650\u4e0d\u8db3"));
        String other = app().get("/mrpt/mrpt_error.jsp?msg_type=7").body();
        assertTrue(other, other.contains("\u8bbf\u95ee\u9875\u9762\u4e0d\u5b58\u5728"));
    }

    @Test
    public void popupFramesCashLineEditor() throws Exception {
        String body = app().get("/mrpt/popup.jsp?type=15&cash_id=7").body();
        assertTrue(body, body.contains("./finance/cashline_edit.jsp?cash_id=7"));
        assertTrue(body, body.contains("\u73b0\u91d1\u660e\u7ec6"));
    }
}

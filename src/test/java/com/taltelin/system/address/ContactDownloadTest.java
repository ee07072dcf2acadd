package com.taltelin.system.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import org.junit.Test;

/** download_contact2.jsp writes the contacts of one of the user's groups as a CSV attachment. */
public class ContactDownloadTest {

    @Test
    public void theContactsOfAGroupAreDownloadedAsCsv() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.CONTACT_TABLE + " where con_id in (990621,990622)", new Object[0]);
        DbFactory.updateWithParams("delete from " + TableNames.CONTACT_GROUP_TABLE + " where user_id=990620", new Object[0]);
        String contact = "insert into " + TableNames.CONTACT_TABLE + " (con_id,name,email,user_id) values(?,?,?,990620)";
        DbFactory.updateWithParams(contact, new Object[] { Integer.valueOf(990621), "Zhang990", "zhang@example.com" });
        DbFactory.updateWithParams(contact, new Object[] { Integer.valueOf(990622), "Li990", "li@example.com" });
        DbFactory.updateWithParams("insert into " + TableNames.CONTACT_GROUP_TABLE
                + " (con_id,user_id,group_id,entry_type,entry_id) values(990621,990620,990623,0,990621)", new Object[0]);

        WebApp app = new WebApp();
        LoginSession.login(app, 990620, 990, "contact990");
        WebApp.Response res = app.get("/address/download_contact2.jsp?act=1&group_id=990623&dformat=1");

        assertEquals("attachment; filename=mail_contact.csv", res.headers.get("Content-disposition"));
        String csv = res.body();
        assertTrue(csv, csv.contains("\"Zhang990\",\"zhang@example.com\""));
        assertTrue(csv, !csv.contains("Li990"));   // not in the group
    }
}

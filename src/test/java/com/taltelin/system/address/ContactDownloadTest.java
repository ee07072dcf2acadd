package com.taltelin.system.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import org.junit.Test;

/** The address book: its department entries and the contact download. */
public class ContactDownloadTest {

    /**
     * dept_entry_small.jsp's tree (idtree.jsp shows inittree.jsp of type 0 from node 0): the departments of the
     * user's client, whose links open the entry page the address book names.
     */
    @Test
    public void theDepartmentEntriesListTheDepartmentsOfTheClient() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.tableName04 + " where tree_id=10 and node_id in (990624,990625)", new Object[0]);
        String dept = "insert into " + TableNames.tableName04 + " (tree_id,node_id,parent_id,seq_no,client_id,name) values(10,?,0,1,?,?)";
        DbFactory.updateWithParams(dept, new Object[] { Integer.valueOf(990624), Integer.valueOf(990), "sales990" });
        DbFactory.updateWithParams(dept, new Object[] { Integer.valueOf(990625), Integer.valueOf(991), "other991" });

        WebApp app = new WebApp();
        LoginSession.login(app, 990620, 990, "contact990");
        String tree = app.get("/tree/dtree/inittree.jsp?type=0&initid=0&target=none&detail=/address/add_entry_result.jsp").body();

        assertTrue(tree, tree.contains("/address/add_entry_result.jsp?node=990624") && tree.contains("sales990"));
        assertTrue(tree, !tree.contains("other991"));   // another client's
    }

    /** download_contact2.jsp writes the contacts of one of the user's groups as a CSV attachment. */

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

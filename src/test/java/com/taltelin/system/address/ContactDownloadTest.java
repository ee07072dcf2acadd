package com.taltelin.system.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.mail.MailDao;
import com.taltelin.modules.mail.MailDaoFactory;
import com.taltelin.modules.mail.model.MailContactObj;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.model.UserObj;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import java.util.List;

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

    /**
     * add_entry_result.jsp (a view) makes the users of the department a tree node names
     * (SystemCache.getDeptUsers) contacts of the logged-in user through the mail DAO, the
     * members of group_id (0: none); download_contact2.jsp writes that group as a CSV attachment.
     */
    @Test
    public void theDepartmentsUsersAreAddedAndDownloadedAsCsv() throws Exception {
        LicensedState.enter();
        try {
            clean();
            DbFactory.updateWithParams("insert into " + TableNames.tableName04 + " (tree_id,node_id,parent_id,seq_no,client_id,isactive,name)"
                    + " values(10,990626,0,1,990,'Y','sales990')", new Object[0]);
            String user = "insert into " + TableNames.userTable + " (user_id,client_id,dept_id,isactive,name,login_name,mail) values(?,990,?,'Y',?,?,?)";
            DbFactory.updateWithParams(user, new Object[] { 990621, 990626, "Zhang990", "zhang990", "zhang@example.com" });
            DbFactory.updateWithParams(user, new Object[] { 990622, 990627, "Li990", "li990", "li@example.com" });
            new SystemCache().reloadUsers();
            new SystemCache().reloadDept(990626);

            // what add_entry_result.jsp?node=990626 does for the logged-in user 990620
            MailDao dao = MailDaoFactory.createMailDao();
            List users = new SystemCache().getDeptUsers(990626);
            assertEquals(1, users.size());
            for (int i = 0; i < users.size(); i++) {
                UserObj u = (UserObj) users.get(i);
                assertFalse(dao.existsContact("990620", u.getName(), u.getMail()));
                MailContactObj c = new MailContactObj();
                c.setUserId(990620);
                c.setKmUser(u.getUserId());
                c.setName(u.getName());
                c.setEmail(u.getMail());
                assertEquals(1, dao.addGroupMember("990620", "0", 1, String.valueOf(dao.addContact(c))));
            }

            WebApp app = new WebApp();
            LoginSession.login(app, 990620, 990, "contact990");
            WebApp.Response res = app.get("/address/download_contact2.jsp?act=1&group_id=0&dformat=1");
            assertEquals("attachment; filename=mail_contact.csv", res.headers.get("Content-disposition"));
            String csv = res.body();
            assertTrue(csv, csv.contains("\"Zhang990\",\"zhang@example.com\""));
            assertTrue(csv, !csv.contains("Li990"));   // of another department
        } finally {
            clean();
            LicensedState.clear();
        }
    }

    static void clean() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.tableName04 + " where tree_id=10 and node_id=990626", new Object[0]);
        DbFactory.updateWithParams("delete from " + TableNames.userTable + " where user_id in (990621,990622)", new Object[0]);
        DbFactory.updateWithParams("delete from " + TableNames.CONTACT_TABLE + " where user_id=990620", new Object[0]);
        DbFactory.updateWithParams("delete from " + TableNames.CONTACT_GROUP_TABLE + " where user_id=990620", new Object[0]);
    }
}

package com.taltelin.modules.docflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.groupware.GwDocMemoObj;
import com.taltelin.modules.groupware.GwDocTplObj;
import com.taltelin.system.model.TreeNodeObj;
import com.taltelin.system.model.UserObj;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * Document sign-off through the pages: the author writes and sends a document with a line of two
 * signers (/sign/doc_write_result.jsp), or starts one from a template (/sign/create_doc_result.jsp);
 * each signer signs or returns it (/sign/doc_view_result.jsp); templates and their folders are added
 * by the admin pages. The posts carry what doc_write.jsp, create_doc.jsp, entire_doc.jsp and
 * admin/sign/inserttpl.jsp send. Rows of client 990 are removed before each test.
 */
public class SignOffPagesTest {

    static final Integer CLIENT = new Integer(990);
    static final int AUTHOR = 990501, SIGNER1 = 990502, SIGNER2 = 990503;

    WebApp app;

    @Before
    public void clean() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.docTable + " where client_id=?", new Object[]{CLIENT});
        DbFactory.updateWithParams("delete from " + TableNames.docLineTable + " where client_id=?", new Object[]{CLIENT});
        DbFactory.updateWithParams("delete from " + TableNames.docMemoTable + " where client_id=?", new Object[]{CLIENT});
        DbFactory.updateWithParams("delete from " + TableNames.docTplTable + " where client_id=?", new Object[]{CLIENT});
        DbFactory.updateWithParams("delete from " + TableNames.treeNodeTable + " where tree_id=8 and client_id=?", new Object[]{CLIENT});
        DbFactory.updateWithParams("delete from " + TableNames.docPrivateBoxTable + " where client_id=?", new Object[]{CLIENT});
        app = new WebApp();
        LicensedState.enter();
    }

    @After
    public void leave() {
        LicensedState.clear();
    }

    UserObj loginAs(int userId) {
        UserObj u = new UserObj();
        u.setUserId(new Integer(userId));
        u.setClientId(CLIENT);
        u.setDeptId(new Integer(990901));
        u.setName("user" + userId);
        u.setLoginName("user" + userId);
        return LoginSession.login(app, u);
    }

    /** Writes and sends a document to SIGNER1 then SIGNER2; returns its id. */
    int send() throws Exception {
        loginAs(AUTHOR);
        // the form's script puts the button's method in action2; action_type keeps the page's "add"
        assertTrue(app.get("/sign/doc_write.jsp").body().contains("document.submitdoc.action2.value=method;"));
        Map<String, String> p = new HashMap<String, String>();
        p.put("action_type", "add");
        p.put("doc_id", "0");
        p.put("action2", "send");
        p.put("ref_total", "");
        p.put("ref_entry", "");
        p.put("title", "doc990");
        p.put("EditorDefault", "body");
        p.put("decision_entry", SIGNER1 + "," + SIGNER2);
        p.put("method_list", "1,1");
        return docIdOf(app.post("/sign/doc_write_result.jsp", p).body());
    }

    /** The id of the document a result page registered (its form back to main.jsp). */
    static int docIdOf(String body) {
        Matcher m = Pattern.compile("name=doc_id value=\"(\\d+)\"").matcher(body);
        assertTrue(body, m.find());
        return Integer.parseInt(m.group(1));
    }

    String act(int userId, int docId, String action) throws Exception {
        loginAs(userId);
        Map<String, String> p = new HashMap<String, String>();
        p.put("itemlist", String.valueOf(docId));
        p.put("action", action);
        // entire_doc.jsp's form_submit: ok() fills action, itemlist, action2 and opinion; next and mail stay empty
        p.put("next", "");
        p.put("mail", "");
        p.put("action2", "decision");
        p.put("opinion", "see me");
        p.put("ifok", "1");
        return app.post("/sign/doc_view_result.jsp", p).body();
    }

    int docStatus(int docId) {
        return QueryHelper.queryInt("select status from " + TableNames.docTable + " where doc_id=?",
                new Object[]{new Integer(docId)}, "status");
    }

    int lineStatus(int docId, int userId) {
        return QueryHelper.queryInt("select status from " + TableNames.docLineTable + " where doc_id=? and user_id=?",
                new Object[]{new Integer(docId), new Integer(userId)}, "status");
    }

    /** Sent: the first signer waits (1), the second is queued (6); each signing moves it on; the last completes the document (5). */
    @Test
    public void signingStepByStepCompletesTheDocument() throws Exception {
        int doc = send();
        assertEquals(DocStatusCode.statusSent, docStatus(doc));
        assertEquals(1, lineStatus(doc, SIGNER1));
        assertEquals(6, lineStatus(doc, SIGNER2));
        loginAs(SIGNER1);   // doc_list.jsp's title search finds the waiting document by a part of its title only
        assertTrue(app.get("/sign/doc_list.jsp?searchKey=doc_title&keyword=doc99").body().contains("doc990"));
        assertFalse(app.get("/sign/doc_list.jsp?searchKey=doc_title&keyword=zz").body().contains("doc990"));

        act(SIGNER1, doc, "decision");
        assertEquals(5, lineStatus(doc, SIGNER1));
        assertEquals(1, lineStatus(doc, SIGNER2));
        assertEquals(DocStatusCode.statusSent, docStatus(doc));

        String body = act(SIGNER2, doc, "decision");
        assertEquals(5, lineStatus(doc, SIGNER2));
        assertEquals(DocStatusCode.statusConfirmed, docStatus(doc));
        assertTrue(body.contains(doc + " 审批完成"));
        assertEquals(SIGNER2, QueryHelper.queryInt("select finishedby from " + TableNames.docTable + " where doc_id=?",
                new Object[]{new Integer(doc)}, "finishedby"));
    }

    /** Returning marks the waiting line and the document returned (3) and the page says so;
     * the author deletes it into the recycle bin and restores it from there to the returned folder. A sent document can't be deleted. */
    @Test
    public void returningADocumentAndRefusingToDeleteIt() throws Exception {
        int doc = send();
        assertTrue(act(SIGNER1, doc, "turndown").contains(doc + " 已通过邮件返回"));
        assertEquals(3, lineStatus(doc, SIGNER1));
        assertEquals(3, docStatus(doc));
        // the author's returned folder counts it; deleted, it is listed in the recycle bin
        loginAs(AUTHOR);
        assertTrue(app.get("/sign/main.jsp?action=turndown").body().contains("回收公文夹(1)"));
        assertTrue(act(AUTHOR, doc, "del").contains(doc + " 已删除"));
        assertTrue(app.get("/sign/recycle.jsp").body().contains("doc_id='+" + doc + "+'&action=trash')\">doc990</a>"));
        assertTrue(act(AUTHOR, doc, "recycle_turn").contains(doc + "恢复到原来位置, 返回公文夹"));
        assertEquals(3, docStatus(doc));

        int doc2 = send();
        String body = act(AUTHOR, doc2, "del");
        assertTrue(body.contains(doc2 + " 不能被删除"));
        assertEquals(DocStatusCode.statusSent, docStatus(doc2));
    }

    /** A stored title is shown as text in the list and on the document, which opens without an action, and so is
     * an opinion kept as its memo; resubmitting a document that was never called back is refused. */
    @Test
    public void titleShownAsTextAndResubmitWithoutCallbackRefused() throws Exception {
        int doc = send();
        DbFactory.updateWithParams("update " + TableNames.docTable + " set title=? where doc_id=?", new Object[]{"Q&A <v2>", new Integer(doc)});
        loginAs(SIGNER1);
        assertTrue(app.get("/sign/doc_list.jsp").body().contains(">Q&amp;A &lt;v2&gt;</a>"));
        assertTrue(app.get("/sign/doc_view.jsp?doc_id=" + doc).body().contains("<b><font color=\"#993333\">Q&amp;A &lt;v2&gt;</font>"));
        GwDocMemoObj memo = new GwDocMemoObj();   // as opinion.jsp keeps the opinion typed
        memo.setDocId(new Integer(doc));
        memo.setClientId(CLIENT);
        memo.setCreatedby(new Integer(SIGNER1));
        memo.setStatus(new Integer(1));
        memo.setContent("see <b>me</b>");
        DocServiceFactory.createService().saveMemo(memo);
        assertTrue(app.get("/sign/doc_view.jsp?doc_id=" + doc).body().contains("<td width=\"70%\">see &lt;b&gt;me&lt;/b&gt;</td>"));
        assertTrue(act(AUTHOR, doc, "callback_send").contains(doc + " 不能被再次提交"));
    }

    /** doc_userbox_list.jsp lists the user's own private document folders. */
    @Test
    public void privateFoldersListed() throws Exception {
        DbFactory.updateWithParams("insert into " + TableNames.docPrivateBoxTable + " (box_id,client_id,isactive,name,createdby,docs) values (990701,?,1,'box990',?,'')",
                new Object[]{CLIENT, new Integer(AUTHOR)});
        loginAs(AUTHOR);
        assertTrue(app.get("/sign/doc_userbox_list.jsp").body().contains("userbox_doclist.jsp?box_num=990701\"> box990</A>"));
    }

    /** A template as admin/sign/inserttpl.jsp posts it to inserttpl_result.jsp; returns its id. */
    int addTemplate(int box, String name, String subject) throws Exception {
        loginAs(AUTHOR);
        app.post("/admin/sign/inserttpl_result.jsp", WebApp.form("action_type", "insert", "tpl_id", "0", "name", name,
                "subject", subject, "tplbox_id", String.valueOf(box), "EditorDefault", "<p>{user.name}</p>"));
        return QueryHelper.queryInt("select max(tpl_id) id from " + TableNames.docTplTable + " where client_id=?", new Object[]{CLIENT}, "id");
    }

    /**
     * create_doc.jsp: the template chosen comes filled for the writer; posted to create_doc_result.jsp with
     * the line select_line.jsp writes back (the writer first), the writer's step is done (5), the first
     * signer waits (1), the second is queued (6). The first signs with an opinion (opinion.jsp keeps it as
     * the memo doc_view.jsp lists), the second returns the document.
     */
    @Test
    public void documentFromTemplateRoutedSignedWithOpinionAndReturned() throws Exception {
        int tpl = addTemplate(990801, "leave", "请假 {user.name} {date.sdate}");
        loginAs(AUTHOR);
        GwDocService svc = DocServiceFactory.createService();
        // create_doc.jsp hands DocTemplateFiller its own request, of the writer's session
        GwDocTplObj filled = (GwDocTplObj) new DocTemplateFiller().fillTemplate(svc.getTemplate(tpl),
                app.newRequest("/sign/create_doc.jsp", WebApp.form("form_id", String.valueOf(tpl))), null);
        String title = filled.getTitle();
        assertEquals("请假 user990501 " + TextUtils.now().toString().substring(0, 10), title);
        assertEquals("<p>user990501</p>", filled.getContent());

        int doc = docIdOf(app.post("/sign/create_doc_result.jsp", WebApp.form("doc_id", "0", "form_id", String.valueOf(tpl),
                "title", title, "EditorDefault", filled.getContent(), "action_type", "send", "action2", "send",
                "method_list", "1,1,1", "decision_entry", AUTHOR + "," + SIGNER1 + "," + SIGNER2, "ref_entry", "",
                "deptauth", "", "titleauth", "", "userauth", "")).body());
        assertEquals(DocStatusCode.statusSent, docStatus(doc));
        assertEquals(tpl, QueryHelper.queryInt("select tpl_id from " + TableNames.docTable + " where doc_id=?", new Object[]{new Integer(doc)}, "tpl_id"));
        assertEquals(title, QueryHelper.queryString("select title from " + TableNames.docTable + " where doc_id=" + doc, "title"));
        assertEquals(5, lineStatus(doc, AUTHOR));
        assertEquals(1, lineStatus(doc, SIGNER1));
        assertEquals(6, lineStatus(doc, SIGNER2));

        GwDocMemoObj memo = new GwDocMemoObj();
        memo.setDocId(new Integer(doc));
        memo.setClientId(CLIENT);
        memo.setCreatedby(new Integer(SIGNER1));
        memo.setStatus(new Integer(1));
        memo.setContent("同意请假");
        svc.saveMemo(memo);
        act(SIGNER1, doc, "decision");
        assertEquals(5, lineStatus(doc, SIGNER1));
        assertEquals(1, lineStatus(doc, SIGNER2));
        assertTrue(app.get("/sign/doc_view.jsp?doc_id=" + doc + "&action=decision").body().contains("同意请假"));

        assertTrue(act(SIGNER2, doc, "turndown").contains(doc + " 已通过邮件返回"));
        assertEquals(3, lineStatus(doc, SIGNER2));
        assertEquals(3, docStatus(doc));
    }

    /**
     * A template folder added as formbox_result.jsp adds it (saveTreeNode, tree 8) is listed by
     * formbox_list.jsp; a template added and then edited from inserttpl.jsp's form is listed in its folder
     * by docform.jsp, and a user of another client does not change it; the folder deleted (deleteTreeNode)
     * is gone from the list.
     */
    @Test
    public void templateFolderAndTemplateAddedFromTheirForms() throws Exception {
        loginAs(AUTHOR);
        GwDocService svc = DocServiceFactory.createService();
        TreeNodeObj folder = new TreeNodeObj();
        folder.setName("公文模板");
        folder.setParentId(new Integer(0));
        folder.setClientId(CLIENT);
        folder.setCreatedby(new Integer(AUTHOR));
        int box = svc.saveTreeNode(folder);
        assertTrue(app.get("/admin/sign/formbox_list.jsp").body().contains(">公文模板</a>"));

        int tpl = addTemplate(box, "notice", "通知");
        app.post("/admin/sign/inserttpl_result.jsp", WebApp.form("action_type", "update", "tpl_id", String.valueOf(tpl), "name", "notice2",
                "subject", "通知", "tplbox_id", String.valueOf(box), "EditorDefault", "x"));
        String list = app.get("/admin/sign/docform.jsp?box_num=" + box).body();
        assertTrue(list, list.contains("javascript:view_item(" + tpl + ")'>notice2</A>"));
        // a user of another client posting the same update leaves the template as it is
        LoginSession.login(app, 991501, 991, "user991501");
        app.post("/admin/sign/inserttpl_result.jsp", WebApp.form("action_type", "update", "tpl_id", String.valueOf(tpl), "name", "notice3",
                "subject", "通知", "tplbox_id", String.valueOf(box), "EditorDefault", "x"));
        assertEquals("notice2", svc.getTemplate(tpl).getName());

        svc.deleteTreeNode(box);
        assertEquals(0, svc.listTemplates(CLIENT).size());
    }
}

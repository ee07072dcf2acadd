package com.taltelin.modules.field;

import static com.taltelin.testsupport.Sql.exec;
import static com.taltelin.testsupport.Sql.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Table and field configuration: a t_4d row added while the server runs gets its fields from
 * /fieldConfig.do?op=generateFields, the field settings page (fields.jsp) saves them through
 * saveFields, and /list.do lists, inserts and deletes rows of the configured table.
 */
public class FieldConfigActionTest {

    static final int ID = 900601;

    WebApp app;

    @Before
    public void configure() throws Exception {
        LicensedState.enter();
        exec("delete from ad_field_trl where field_id in (select field_id from ad_field where table_id=" + ID + ")",
                "delete from ad_field where table_id=" + ID, "delete from t_4d where table_id=" + ID,
                "delete from ad_fieldgroup where fieldgrp_id=" + ID, "delete from ad_fieldgroup_trl where fieldgrp_trl_id=" + ID,
                "delete from ad_reference where reference_id=" + ID, "delete from ad_ref_list where ref_list_id=" + ID,
                "insert into ad_fieldgroup (fieldgrp_id,name,client_id) values (" + ID + ",'main',0)",
                "insert into ad_fieldgroup_trl (fieldgrp_trl_id,fieldgrp_id,ad_language,name,client_id) values (" + ID + "," + ID + ",'zh_CN','main group',0)",
                "insert into ad_reference (reference_id,name,client_id) values (" + ID + ",'yes-no',0)",
                "insert into ad_ref_list (ref_list_id,reference_id,value,name,client_id) values (" + ID + "," + ID + ",'Y','yes',0)");
        app = new WebApp();
        LoginSession.login(app, ID, 0, "field_t");
        TableCache.getTableMap(app.getContext());
        exec("insert into t_4d (table_id,name,table_name,primary_key,foreign_key,db_obj,isactive) values (" + ID
                + ",'test','" + TableNames.testTable + "','testId','testForeign','com.taltelin.training.TestTblObj','Y')");
    }

    @After
    public void clear() throws Exception {
        exec("delete from ad_field_trl where field_id in (select field_id from ad_field where table_id=" + ID + ")",
                "delete from ad_field where table_id=" + ID, "delete from t_4d where table_id=" + ID);
        LicensedState.clear();
    }

    /** The fields of a new table, their settings saved from the settings page, and the list joining each to its own name. */
    @Test
    public void fieldsAreGeneratedSavedAndListed() throws Exception {
        assertEquals("/field/fields.jsp", app.get("/fieldConfig.do?op=generateFields&table_id=" + ID).forward);
        Map f = QueryHelper.queryMap("select f.field_id,t.fieldtrl_id from ad_field f,ad_field_trl t where f.field_id=t.field_id"
                + " and f.table_id=? and f.name='testStr'", new Object[]{ID});
        assertNotNull(f);
        // one field is left without a name in this language
        exec("delete from ad_field_trl where field_id=(select field_id from ad_field where table_id=" + ID + " and name='testId')");
        Map<String, String> form = new HashMap<String, String>();
        form.put("op", "saveFields");
        form.put("table_id", "" + ID);
        form.put("field_id", f.get("field_id").toString());
        form.put("fieldtrl_id", f.get("fieldtrl_id").toString());
        form.put("field_name", "testStr");
        form.put("ch_name", "string");
        form.put("seqNo", "1");
        form.put("displayType", "0");
        form.put("referenceId", "" + ID);
        form.put("grpId", "" + ID);
        form.put("ActEvent", "");
        form.put("ActBehavior", "");
        form.put("ifListShow0", "Y");
        assertEquals("/field/list.jsp", app.post("/fieldConfig.do", form).forward);
        assertEquals("Y", one("select islistdisplayed from ad_field where field_id=?", f.get("field_id")));

        List list = TableCache.getFields(app.getContext(), ID, 0, "zh_CN");
        FieldEntry e = null, last = null;
        for (Object o : list) {
            if ("testStr".equals(((FieldEntry) o).getField().getName())) e = (FieldEntry) o;
            if ("testText".equals(((FieldEntry) o).getField().getName())) last = (FieldEntry) o;
        }
        assertEquals("string", e.getFieldTrl().getName());
        assertEquals("testText", last.getFieldTrl().getName());
        assertEquals("main group", e.getFieldgrpTrl().getName());
        assertEquals(1, e.getActions().size());
    }

    @Test
    public void aRowOfTheConfiguredTableIsInsertedAndDeleted() throws Exception {
        app.get("/fieldConfig.do?op=generateFields&table_id=" + ID);
        String str = "fc" + System.nanoTime();
        Map<String, String> form = new HashMap<String, String>();
        form.put("op", "insert");
        form.put("table_id", "" + ID);
        form.put("testStr", str);
        assertEquals("/field/list.jsp", app.post("/list.do", form).forward);
        Object id = one("select test_id from " + TableNames.testTable + " where test_str=?", str);
        assertNotNull(id);
        app.get("/list.do?op=delete&table_id=" + ID + "&id=" + id);
        assertNull(one("select test_id from " + TableNames.testTable + " where test_str=?", str));
    }
}

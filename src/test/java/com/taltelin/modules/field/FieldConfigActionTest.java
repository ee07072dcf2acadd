package com.taltelin.modules.field;

import static com.taltelin.testsupport.Sql.exec;
import static com.taltelin.testsupport.Sql.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Table and field configuration (t_4d, ad_field ...) read by TableCache through /fieldConfig.do and /list.do. */
public class FieldConfigActionTest {

    static final int ID = 900601;

    /** The training table t_4c configured as table ID with one field, its group, reference list and translations. */
    static void configure() throws Exception {
        exec("delete from t_4d where table_id=" + ID, "delete from ad_field where field_id=" + ID,
                "delete from ad_field_trl where fieldtrl_id=" + ID, "delete from ad_fieldgroup where fieldgrp_id=" + ID,
                "delete from ad_fieldgroup_trl where fieldgrp_trl_id=" + ID, "delete from ad_reference where reference_id=" + ID,
                "delete from ad_ref_list where ref_list_id=" + ID, "delete from t_9b where act_id=" + ID,
                "insert into t_4d (table_id,name,table_name,primary_key,foreign_key,db_obj,isactive) values (" + ID
                        + ",'test','" + TableNames.testTable + "','testId','testForeign','com.taltelin.training.TestTblObj','Y')",
                "insert into ad_field (field_id,table_id,name,fieldgrp_id,reference_id,client_id,isactive) values (" + ID + "," + ID + ",'test_str'," + ID + "," + ID + ",0,'Y')",
                "insert into ad_field_trl (fieldtrl_id,field_id,ad_language,name,client_id) values (" + ID + "," + ID + ",'zh_CN','string',0)",
                "insert into ad_fieldgroup (fieldgrp_id,name,client_id) values (" + ID + ",'main',0)",
                "insert into ad_fieldgroup_trl (fieldgrp_trl_id,fieldgrp_id,ad_language,name,client_id) values (" + ID + "," + ID + ",'zh_CN','main group',0)",
                "insert into ad_reference (reference_id,name,client_id) values (" + ID + ",'yes-no',0)",
                "insert into ad_ref_list (ref_list_id,reference_id,value,name,client_id) values (" + ID + "," + ID + ",'Y','yes',0)",
                "insert into t_9b (act_id,table_id,act_type,name,isactive) values (" + ID + "," + ID + ",'T','new','Y')");
    }

    @Test
    public void theListJoinsFieldsTranslationsGroupsAndReferences() throws Exception {
        configure();
        WebApp app = new WebApp();
        LoginSession.login(app, ID, 0, "field_t");
        WebApp.Response r = app.get("/fieldConfig.do?op=list&table_id=" + ID);
        assertEquals("/field/list.jsp", r.forward);
        Map fields = (Map) app.getContext().getAttribute("table_hashField");
        List list = (List) fields.get("0_" + ID + "_zh_CN");
        assertEquals(1, list.size());
        FieldEntry e = (FieldEntry) list.get(0);
        assertEquals("string", e.getFieldTrl().getName());
        assertEquals("main", e.getFieldgrp().getName());
        assertEquals("main group", e.getFieldgrpTrl().getName());
        assertEquals(1, e.getActions().size());
        TableBundle bundle = TableCache.loadTableBundle(app.getContext(), ID);
        assertEquals(TableNames.testTable, bundle.getDbTable().getTableName());
        assertEquals(1, bundle.getTableActions().size());
    }

    @Test
    public void aRowOfTheConfiguredTableIsInsertedAndDeleted() throws Exception {
        configure();
        WebApp app = new WebApp();
        LoginSession.login(app, ID, 0, "field_t");
        String str = "fc" + System.nanoTime();
        Map<String, String> form = new HashMap<String, String>();
        form.put("testStr", str);
        app.post("/list.do?op=insert&table_id=" + ID, form);
        Object id = one("select test_id from " + TableNames.testTable + " where test_str='" + str + "'");
        assertNotNull(id);
        app.get("/list.do?op=delete&table_id=" + ID + "&id=" + id);
        assertNull(one("select test_id from " + TableNames.testTable + " where test_str='" + str + "'"));
        assertEquals("/field/list.jsp", app.get("/list.do?op=listForward").forward);
    }
}

package com.taltelin.modules.util;

import static com.taltelin.testsupport.Sql.exec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;

import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Info types (the subject tree) and system-user names looked up by InfoTypeUtil and SysUserUtil. */
public class UtilLookupTest {

    @Test
    public void anInfoTypeIsNamedWithItsAncestorsAndChildren() throws Exception {
        String t = TableNames.subjectTable;
        exec("delete from " + t + " where subject_id between 900801 and 900804",
                "insert into " + t + " (subject_id,subject_name,parent_id,seq_num) values (900801,'news',0,1),(900802,'sports',900801,1),(900803,'ball',900802,1),(900804,'orphan',900899,1)");
        assertEquals("ball", InfoTypeUtil.getInfoTypeName(900803));
        assertEquals("sports", InfoTypeUtil.getParentInfoType(900803).get("infotype_parent_name"));
        List parents = InfoTypeUtil.getAllParentInfoTypes(900803);
        assertEquals(2, parents.size());
        assertEquals("900802", ((Map) parents.get(0)).get("parent_id"));
        assertEquals("news", ((Map) parents.get(1)).get("infotype_parent_name"));
        // a missing ancestor gives no list at all
        assertNull(InfoTypeUtil.getAllParentInfoTypes(900804));
        List children = InfoTypeUtil.getChildInfoTypes(900801);
        assertEquals(1, children.size());
        assertEquals("sports", ((Map) children.get(0)).get("subject_name"));
    }

    @Test
    public void aSystemUserIsNamedByUserOrClientElseByALabel() throws Exception {
        exec("delete from " + TableNames.userTable + " where user_id=900801",
                "insert into " + TableNames.userTable + " (user_id,client_id,name) values (900801,900801,'Tester')");
        assertEquals("Tester", SysUserUtil.getNameFromUid(900801));
        assertEquals("Tester", SysUserUtil.getNameFromCid(900801));
        assertEquals("【系统】", SysUserUtil.getNameFromUid(900899));
        assertEquals("【不详】", SysUserUtil.getNameFromCid(900899));
    }
}

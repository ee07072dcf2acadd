package com.taltelin.modules.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.TableNames;

/** Message search: filters by title and author within one client; "a+b" needs both words in the title. */
public class MessageSearchTest {

    static final Integer CLIENT = new Integer(990);

    @Before
    public void rows() throws Exception {
        String[] tables = {TableNames.messageTable, TableNames.cipherMessageTable};
        for (int i = 0; i < tables.length; i++) {
            DbFactory.updateWithParams("delete from " + tables[i] + " where client_id=?", new Object[]{CLIENT});
            String ins = "insert into " + tables[i] + " (client_id,title,content,createdby,created) values(?,?,?,?,now())";
            DbFactory.updateWithParams(ins, new Object[]{CLIENT, "budget plan", "numbers", new Integer(990501)});
            DbFactory.updateWithParams(ins, new Object[]{CLIENT, "travel plan", "trip", new Integer(990502)});
            DbFactory.updateWithParams(ins, new Object[]{new Integer(991), "budget plan", "other client", new Integer(990501)});
        }
    }

    @Test
    public void searchesByTitleAndAuthor() throws Exception {
        MessageSearch search = MessageSearchFactory.createSearch();
        String[] desc = {""};
        PageInfo info = search.searchMessages(desc, "plan", "", "", "", "", 1, 10, CLIENT);
        assertEquals(2, info.getMaxCount());
        assertTrue(desc[0].contains("plan"));
        info = search.searchMessages(new String[]{""}, "plan", "990502", "", "", "", 1, 10, CLIENT);
        assertEquals(1, info.getMaxCount());

        info = search.searchCipherMessages(new String[]{""}, "budget+plan", "", "", "", "", 1, 10, CLIENT);
        assertEquals(1, info.getMaxCount());
    }
}

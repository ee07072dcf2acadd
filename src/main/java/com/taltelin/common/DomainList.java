package com.taltelin.common;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The mail domains this server serves (the domain table's active rows), as strings. */
public class DomainList {

    public static List getDomains() throws SQLException {
        List domains = new ArrayList();
        List rows = DbFactory.queryWithParams("select domain from " + TableNames.domainTable + " where active=? order by domain",
                new Object[] { new Integer(1) });
        for (int i = 0; i < rows.size(); i++) {
            domains.add(((Map) rows.get(i)).get("domain"));
        }
        return domains;
    }
}

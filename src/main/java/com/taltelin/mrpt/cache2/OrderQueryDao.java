/*
 * Lookup contract scoped by client: it lists rows with or without an org, fetches one by id and
 * client, and resolves a name to an id.
 */
package com.taltelin.mrpt.cache2;

import java.sql.SQLException;
import java.util.List;

public interface OrderQueryDao {

    public List listByClientAndOrg(Integer clientId, Integer orgId) throws SQLException;

    public List listByClient(Integer clientId) throws SQLException;

    public Object findOne(Integer uomId, Integer clientId) throws SQLException;

    public int findIdByName(Integer clientId, Integer orgId, String name) throws SQLException;
}

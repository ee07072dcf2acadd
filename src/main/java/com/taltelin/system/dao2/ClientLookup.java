/*
 * Declares a lookup that returns one ClientObj for a client id.
 */
package com.taltelin.system.dao2;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.system.model.ClientObj;

import java.sql.SQLException;

public interface ClientLookup  extends SqlExecutor {

    ClientObj getClient(int client_id) throws SQLException;
}

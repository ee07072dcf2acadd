/*
 * Declares the sequence-table lookups and writes that SequenceNumber and SequenceManager call, on
 * top of the generic SqlExecutor operations; JdbcSequenceDao is the JDBC implementation.
 */
package com.taltelin.common.sequence;

import com.taltelin.common.db.SqlExecutor;

import java.sql.SQLException;
import java.util.Map;

/**
 * Доступ к таблице последовательностей
 */
public interface SequenceDao extends SqlExecutor {
    
    public Object findByName(String name) throws SQLException;
    
    public Integer nextId() throws SQLException;

    public void insertSequence(Integer id, String name, Integer clientId) throws SQLException;

    public void updateCurrent(Integer id, Integer value) throws SQLException;

    public int[] updateBatch(Map map) throws SQLException;
}

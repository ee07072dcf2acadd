/*
 * Declares the task operations that TaskDao implements: creating a task, checking for an existing
 * one or for identical parameters, loading single tasks or lists by type, reading integer values
 * from a task's parameter text, and updating status or run count or deleting by task id.
 */
package com.taltelin.system.dao2;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.system.model.SysTaskObj;

import java.sql.SQLException;
import java.util.List;

public interface TaskService extends SqlExecutor {

    /**
     * 
     * @param client_id
     * @param createdby
     * @param task_type
     * @param loop_period
     * @param parameters
     * @param description
     */
    int createTask(int client_id,int createdby,int task_type,int loop_period,String parameters,String description) throws SQLException;
    /**
     * check if same task exists.only one task allowed.
     * @param client_id
     * @param createdby
     * @param task_type
     * @throws java.sql.SQLException
     */
    boolean existsTask(int client_id,int createdby,int task_type) throws SQLException;
    SysTaskObj getTask(int task_id) throws SQLException;
    List findLoopTasks(int task_type) throws SQLException;

    List findPendingTasks(int task_type) throws SQLException;

    boolean existsParameters(String parameters) throws SQLException;

    /**
     * In TaskDao the text is split on '#' into key=value entries; a missing key or a non-integer
     * value gives 0.
     */
    int getParamValue(String parameters,String key) throws SQLException;
    int getParamValue(int task_id,String key) throws SQLException;
    int getParamValue(SysTaskObj task,String key) throws SQLException;

    int[] getParamValues(int task_id,String[] keys) throws SQLException;
    int[] getParamValues(SysTaskObj task,String[] keys) throws SQLException;

    /**
     * These three declare no SQLException; TaskDao returns the affected row count, or 0 when the
     * update fails.
     */
    int updateStatus(int task_id,int status,int process,String result);

    int incrementRunNumber(int task_id);

    int deleteTask(int task_id);
}

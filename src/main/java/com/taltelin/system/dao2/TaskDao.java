package com.taltelin.system.dao2;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.SqlDataAccess;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.SysTaskObj;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;

/**
 * Task MySQL based DAO
 */
public class TaskDao extends SqlDataAccess implements TaskService {
    static private  Category logger = Category.getInstance("TaskDAOMysql");

    /**
     * @param client_id
     * @param createdby
     * @param task_type
     * @param loop_period
     * @param parameters
     * @param description
     * @throws java.sql.SQLException
     */
    @Override
    public int createTask(int client_id,int createdby,int task_type,int loop_period, String parameters,String description ) throws SQLException {
        // The new task id is whatever getNextId() returns at this moment.
        SqlExecutor service = ModelQueries.sysTaskService();
        SysTaskObj parm = new SysTaskObj();
        parm.setTaskId(service.getNextId());
        parm.setTaskType(new Integer(task_type));
        parm.setClientId(new Integer(client_id));
        parm.setCreatedby(new Integer(createdby));
        parm.setLoopPeriod(new Integer(loop_period));
        parm.setParameters(parameters);
        parm.setDescription(description);
        parm.setCreated(TextUtils.now());

        // A new task starts with status 0, run number 0 and process 0; status 0 is what
        // findPendingTasks selects.
        parm.setStatus(new Integer(0));
        parm.setRunNumber(new Integer(0));
        parm.setProcess(new Integer(0));
        parm.setLastRun(TextUtils.now());       
        // Returns the insert call's long result, cast to int.
        return (int) service.insertReturningId(parm);

    }

    /**
     * check if same pending task exists.only one task allowed.
     * @param client_id
     * @param createdby
     * @param task_type
     * @throws java.sql.SQLException
     */
    @Override
    public boolean existsTask(int client_id,int createdby,int task_type) throws SQLException {
        // Rows with status 2 are ignored; any other status counts as an existing task.
        boolean rc = false;
        String sql = "select * from "+TableNames.taskTable +" where client_id="+client_id+" and status <>2 and task_type="+task_type
                +" and createdby="+createdby
                ;
        // Query failures are reported to the caller as SQLException.
        try {
            int found = DbFactory.query(sql).size();
            if (found > 0) {
                rc = true;
            }
        }
        catch (Exception e) {
            throw new SQLException("task existence query failed", e);
        }
        return rc;
    }

    /**
     * get task with ID
     * @param task_id
     * @throws java.sql.SQLException
     */
    @Override
    public SysTaskObj getTask(int task_id) throws SQLException {
        return (SysTaskObj)ModelQueries.sysTaskService().getById(new Integer(task_id));

    }

    /**
     * loop type tasks (loop_period > 0) of the given type
     * @param task_type
     * @throws java.sql.SQLException
     */
    @Override
    public List findLoopTasks(int task_type) throws SQLException {
        String sql = "select * from "
                +TableNames.taskTable
                +" where loop_period >0"
                +" and task_type="+task_type
                ;
        // Query errors propagate. Only a mapping failure is swallowed, and it gives an empty list.
        List rs = DbFactory.query(sql);
        SysTaskObj parm = new SysTaskObj();
        List results = new ArrayList();
        try {
            results = DbFactory.mapRows(parm,rs) ;
        }
        catch (Exception e) {

        }
        return results;
    }

    /**
     * pending tasks of the given type
     * @throws java.sql.SQLException
     */
    @Override
    public List findPendingTasks(int task_type) throws SQLException {
        String sql = "select * from "+TableNames.taskTable
                +" where status =0 and task_type="+task_type
                ;
        List rs = DbFactory.query(sql);
        SysTaskObj parm = new SysTaskObj();
        List results = new ArrayList();
        try {
            results = DbFactory.mapRows(parm,rs) ;
        }
        catch (Exception e) {
            throw new SQLException("pending task mapping failed", e);
        }
        return results;
    }

    /**
     * check if parameters duplicate 
     * @param parameters
     * @throws java.sql.SQLException
     */
    @Override
    public boolean existsParameters(String parameters) throws SQLException {
        boolean rc = false;
        // escape the value so it stays a single string literal
        String escaped = parameters == null ? null : parameters.replace("\\", "\\\\").replace("'", "''");
        String sql = "select * from "+TableNames.taskTable
                +" where parameters='"+escaped+"'"
                ;
        List rs = DbFactory.query(sql);
        if (rs.size() > 0) {
            rc = true;
        }
        return rc;

    }

    /**
     * get parameter value
     * @param parameters
     * @param key
     * @throws java.sql.SQLException
     */
    @Override
    public int getParamValue(String parameters,String key) throws SQLException {
        // parameters is a '#'-separated list of key=value entries; for example, "days=3#limit=50"
        // with key "limit" gives 50. A null string throws NullPointerException.
        int rc = 0;
        String[] ps = parameters.split("#");
        int i = 0;
        while (i < ps.length) {
            // Matching compares the whole name before the first '=' with the key. When several
            // entries match, the last one that parses wins.
            if (ps[i].indexOf("=") != -1 && ps[i].substring(0, ps[i].indexOf("=")).trim().equals(key)) {
                // The value is everything after the first '='.
                int l = ps[i].indexOf("=");
                String val = ps[i].substring(l+1);
                try {
                    // An unparsable value is ignored and keeps any earlier result; if no entry
                    // matches, the result is 0.
                    rc = Integer.parseInt(val);
                }
                catch (Exception e) {

                }
            }
            i++;
        }
        return rc;
    }

    /**
     * get parameter value
     * @param task_id
     * @param key
     * @throws java.sql.SQLException
     */
    @Override
    public int getParamValue(int task_id,String key) throws SQLException {
        String parameters = "";
        // The stored task is loaded on every call to read its parameters.
        SysTaskObj task = getTask(task_id);
        return getParamValue(task.getParameters(),key);

    }

    /**
     * get parameter value
     * @param task
     * @param key
     * @throws java.sql.SQLException
     */
    @Override
    public int getParamValue(SysTaskObj task,String key) throws SQLException {
        String parameters = "";
        return getParamValue(task.getParameters(),key);

    }

    /**
     * @param task_id
     * @param keys
     * @throws java.sql.SQLException
     */
    @Override
    public int[] getParamValues(int task_id,String[] keys) throws SQLException {
        // Gives one result per key, in key order. Each key follows the single-key rules, so a
        // missing key gives 0.
        int[] rc = new int[keys.length];
        String parameters = "";
        // The task is loaded once for all keys.
        SysTaskObj task = getTask(task_id);
        parameters = task.getParameters();
        int i = 0;
        while (i < keys.length) {
            rc[i] = getParamValue(parameters,keys[i]);
            i++;
        }
        return rc;

    }

    /**
     * get multiple values 
     * @param task
     * @param keys
     * @throws java.sql.SQLException
     */
    @Override
    public int[] getParamValues(SysTaskObj task,String[] keys) throws SQLException {
        int[] rc = new int[keys.length];
        String parameters = "";
        parameters = task.getParameters();
        int i = 0;
        while (i < keys.length) {
            rc[i] = getParamValue(parameters,keys[i]);
            i++;
        }
        return rc;
    }

    /**
     * 
     * @param task_id
     * @param status
     * @param process
     * @param result
     */
    @Override
    public int updateStatus(int task_id,int status,int process,String result) {
        // Returns the number of rows updated; any failure is swallowed and gives 0.
        String sql = "update "+TableNames.taskTable+" set status=?,process=?,result=? where task_id=?";
        Object[] params ={new Integer(status),new Integer(process),result,new  Integer(task_id)};
        int rc = 0 ;
        try {
           rc = DbFactory.updateWithParams(sql,params);
        }
        catch(Exception e) {

        }
        return rc;
    }

    /**
     * 
     * @param task_id
     */
    @Override
    public int incrementRunNumber(int task_id) {
        // run_number is incremented inside the statement, so concurrent calls each add one without
        // reading the old value in Java.
        String sql = "update "+TableNames.taskTable+" set run_number=run_number+1,last_run=? where task_id=?";
        Object[] params ={TextUtils.now(),new  Integer(task_id)};
        int rc = 0 ;
        try {
           rc = DbFactory.updateWithParams(sql,params);
        }
        catch(Exception e) {

        }
        return rc;
    }


    /**
     * 
     * @param task_id
     */
    @Override
    public int deleteTask(int task_id) {
        // Returns the number of rows deleted; 0 means either an unknown id or a swallowed failure.
        String sql = "delete from "+TableNames.taskTable+"  where task_id=?";
        Object[] params ={new  Integer(task_id)};
        int rc = 0 ;
        try {
           rc = DbFactory.updateWithParams(sql,params);
        }
        catch(Exception e) {

        }
        return rc;
    }

}

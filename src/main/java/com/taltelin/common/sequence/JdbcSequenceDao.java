/*
 * Stores and reads rows of one sequence table over JDBC, mapping each row to and from a
 * SeqStoreObj with sixteen columns. Each method that runs SQL takes a fresh connection from
 * DbFactory, prepares one statement, binds its parameters and closes the statement and connection
 * in finally, so no connection is kept between calls. Failures inside the try blocks, checked or
 * unchecked, are logged and rethrown as a new SQLException built from the original exception's
 * toString. SequenceNumber uses findByName, nextId and insertSequence to load or create its row
 * and updateCurrent to save values, while SequenceManager's timer task saves every cached value
 * through updateBatch.
 */
package com.taltelin.common.sequence;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.SqlDataAccess;
import com.taltelin.common.db.StateUtil;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.seq.SeqStoreObj;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * The only state shared between calls is the static logger and table name; setObjects overrides a
 * protected helper from the superclass chain and only updateBatch uses it.
 */
public class JdbcSequenceDao extends SqlDataAccess implements SequenceDao {
    
    /** For logging purposes */
    private static Category log = Category.getInstance(ResultCodes.code19);

    // Содержит имя таблицы, которая используется для работы с записями
    // объектов этого класса
    private static String tableName = TableNames.tableName7b;

    /**
     * Вставка в базу данных.
     * Всегда возвращает 0.
     */
    @Override
    public long insertReturningId(Object r) throws SQLException  {

        // Nothing below reads a generated key, so the row gets whatever seq_id the object holds
        // and this variable stays at its initial value.
        long id = 0;

        // This cast is outside the try, so a non-SeqStoreObj argument throws ClassCastException to
        // the caller unwrapped, before any connection is opened.
        SeqStoreObj p = (SeqStoreObj)r;
        Connection conn = null;
        PreparedStatement ps = null;

        // INSERT всех полей
        String str = "INSERT INTO ";
        str += tableName;
        str += "(";
        str += "seq_id,";
        str += "client_id,";
        str += "dept_id,";
        str += "isactive,";
        str += "created,";
        str += "createdby,";
        str += "updated,";
        str += "updatedby,";
        str += "name,";
        str += "description,";
        str += "current,";
        str += "incrementno,";
        str += "startno,";
        str += "startnewday,";
        str += "startnewmonth,";
        str += "startnewyear"+"  ) VALUES(";
        // There are sixteen columns and sixteen placeholders, and parameter index n below binds
        // the n-th column listed, so a new column must be added to both lists and bound at the
        // matching index.
        str += "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        try {

            conn = DbFactory.getConnection();
            ps = conn.prepareStatement(str);

            StateUtil.setIntParam(ps, 1, p.getSeqId());
            StateUtil.setIntParam(ps, 2, p.getClientId());
            StateUtil.setIntParam(ps, 3, p.getDeptId());
            StateUtil.setStringParam(ps, 4, p.getIsactive());
            StateUtil.setTimestampParam(ps, 5, p.getCreated());
            StateUtil.setIntParam(ps, 6, p.getCreatedby());
            StateUtil.setTimestampParam(ps, 7, p.getUpdated());
            StateUtil.setIntParam(ps, 8, p.getUpdatedby());
            StateUtil.setStringParam(ps, 9, p.getName());
            StateUtil.setStringParam(ps, 10, p.getDescription());
            StateUtil.setIntParam(ps, 11, p.getCurrent());
            StateUtil.setIntParam(ps, 12, p.getIncrementno());
            StateUtil.setIntParam(ps, 13, p.getStartno());
            StateUtil.setStringParam(ps, 14, p.getStartnewday());
            StateUtil.setStringParam(ps, 15, p.getStartnewmonth());
            StateUtil.setStringParam(ps, 16, p.getStartnewyear());
            // The boolean from execute is ignored; success means only that no exception was
            // thrown.
            ps.execute();

        } catch (Exception e) {
            log.error("error:"+e.getMessage());
            throw new SQLException(e.toString());
        } finally {
            // If closing fails, the SQLException thrown from this finally block replaces any
            // exception already leaving the try block, so the earlier error then survives only in
            // the log; every method here closes resources the same way.
            try {
                DbFactory.closePreparedStatement(ps);
                DbFactory.closeConnection(conn);
            } catch (SQLException e) {
                throw new SQLException(e.toString());
            }
        }

        return id;
    } // End insert()
    

    /**
     * Вставка в базу данных.
     * В противоположность этому методу, тут указываются значения
     * существующего id и client_id 
     */
    @Override
    public void insertSequence(Integer id, String name, Integer _client_id) throws SQLException  {

        Connection conn = null;
        PreparedStatement ps = null;

        // INSERT ID-NAME
        String str = "INSERT INTO ";
        // Only seq_id, client_id and name are written, so the other columns get whatever the table
        // supplies for columns left out; initSequence calls this with an id from nextId and client
        // id 0, then reads the row back with findByName.
        str += tableName;
        str += "(";
        str += "seq_id,";
        str += "client_id,";
        str += "name"+"  ) VALUES(";
        str += "?,?,?)";

        try {

            conn = DbFactory.getConnection();
            ps = conn.prepareStatement(str);
            StateUtil.setIntParam(ps, 1, id);
            StateUtil.setIntParam(ps, 2, _client_id);
            StateUtil.setStringParam(ps, 3, name);
            ps.execute();

        } catch (Exception e) {
            log.error("error:"+e.getMessage());
            throw new SQLException(e.toString());
        } finally {
            try {
                DbFactory.closePreparedStatement(ps);
                DbFactory.closeConnection(conn);
            } catch (SQLException e) {
                throw new SQLException(e.toString());
            }
        }

    } // End insert()


    
    /**
     * Изменение данных из таблицы.
     */
    @Override
    public void updateRow(Object r) throws SQLException {

        // This method updates: every column is set, and rows are matched where
        // column seq_id equals the record's seqId.
        SeqStoreObj p = (SeqStoreObj)r;

        Connection conn = null;
        PreparedStatement ps = null;

        // UPDATE всех полей
        String str = "UPDATE ";
        str += tableName;
        str += " SET ";
        str += "client_id=?,";
        str += "dept_id=?,";
        str += "isactive=?,";
        str += "created=?,";
        str += "createdby=?,";
        str += "updated=?,";
        str += "updatedby=?,";
        str += "name=?,";
        str += "description=?,";
        str += "current=?,";
        str += "incrementno=?,";
        str += "startno=?,";
        str += "startnewday=?,";
        str += "startnewmonth=?,";
        str += "startnewyear=?"+" WHERE  seq_id=? ";

        try {
            conn = DbFactory.getConnection();
            ps = conn.prepareStatement(str);
            
            // Index 16 is the WHERE placeholder after the fifteen SET columns; it is bound first
            // here, which is fine because only the index matters, not the order of the calls, and
            // seq_id itself is never rewritten.
            StateUtil.setIntParam(ps, 16, p.getSeqId());
            StateUtil.setIntParam(ps, 1, p.getClientId());
            StateUtil.setIntParam(ps, 2, p.getDeptId());
            StateUtil.setStringParam(ps, 3, p.getIsactive());
            StateUtil.setTimestampParam(ps, 4, p.getCreated());
            StateUtil.setIntParam(ps, 5, p.getCreatedby());
            StateUtil.setTimestampParam(ps, 6, p.getUpdated());
            StateUtil.setIntParam(ps, 7, p.getUpdatedby());
            StateUtil.setStringParam(ps, 8, p.getName());
            StateUtil.setStringParam(ps, 9, p.getDescription());
            StateUtil.setIntParam(ps, 10, p.getCurrent());
            StateUtil.setIntParam(ps, 11, p.getIncrementno());
            StateUtil.setIntParam(ps, 12, p.getStartno());
            StateUtil.setStringParam(ps, 13, p.getStartnewday());
            StateUtil.setStringParam(ps, 14, p.getStartnewmonth());
            StateUtil.setStringParam(ps, 15, p.getStartnewyear());
            // The update count is dropped, so a seqId with no matching row changes nothing and
            // raises no error.
            ps.executeUpdate();
        } catch (Exception e) {
            log.error("Update failed : "+e.getMessage());
            throw new SQLException(e.toString());
        } finally {
            try {
                DbFactory.closePreparedStatement(ps);
                DbFactory.closeConnection(conn);
            } catch (SQLException e) {
                throw new SQLException(e.toString());
            }
        }
    }// End update()

    @Override
    public void updateCurrent(Integer id, Integer current) throws SQLException {

        Connection conn = null;
        PreparedStatement ps = null;

        // UPDATE поля current
        String str = "UPDATE ";
        str += tableName;
        str += " SET ";
        str += "current=?";
        str += " WHERE  seq_id=? ";

        try {
            conn = DbFactory.getConnection();
            ps = conn.prepareStatement(str);

            // The id goes to index 2 because the WHERE placeholder follows current=?; nextValue,
            // save and saveValue in SequenceNumber all write through this method, each call on its
            // own connection.
            StateUtil.setIntParam(ps, 2, id);
            StateUtil.setIntParam(ps, 1, current);
            ps.executeUpdate();
        } catch (Exception e) {
            log.error("Update failed : "+e.getMessage());
            throw new SQLException(e.toString());
        } finally {
            try {
                DbFactory.closePreparedStatement(ps);
                DbFactory.closeConnection(conn);
            } catch (SQLException e) {
                throw new SQLException(e.toString());
            }
        }
    }// End update()
    

    @Override
    public int[] updateBatch(Map allSeq) throws SQLException {

        Connection conn = null;
        PreparedStatement ps = null;

        // UPDATE поля current
        String str = "UPDATE ";
        str += tableName;
        str += " SET ";
        str += "current=?";
        str += " WHERE  seq_id=? ";

        int[] ret = new int[0];
        
        // The iterator is taken outside the try, so a null map throws NullPointerException
        // unwrapped; keys must be Integer seq ids and values Integer counter values, and anything
        // else fails the casts below and comes back as SQLException.
        Iterator iter = allSeq.entrySet().iterator();
        try 
        {
            conn = DbFactory.getConnection();
            ps = conn.prepareStatement(str);
            while( iter.hasNext() )
            {
                Map.Entry me = (Map.Entry) iter.next();

                Integer seqId = (Integer)me.getKey();
                Integer curr= (Integer) me.getValue();
                // setObjects binds curr at index 1 and seqId at index 2, the same layout
                // updateCurrent uses, and a null value is bound as SQL NULL.
                setObjects(ps, new Object[]{curr, seqId});
                ps.addBatch();
            }
            // All entries run as one batch on one statement; the returned array has one element
            // per added entry in the map's iteration order, which for SequenceManager.run is
            // Hashtable order, not seq_id order.
            ret = ps.executeBatch();
        } 
        catch (Exception e) 
        {
            log.error("Update failed : "+e.getMessage());
            throw new SQLException(e.toString());
        } 
        finally 
        {
            try 
            {
                DbFactory.closePreparedStatement(ps);
                DbFactory.closeConnection(conn);
            } 
            catch (SQLException e) 
            {
                throw new SQLException(e.toString());
            }
        }


        return ret;

    }// End update()


    /**
     * Удаляет запись с заданным значением ID
     * @param id - идентификатор удаляемой записи
     */
    @Override
    public void removeById(Integer id) throws SQLException {

        Connection conn = null;
        PreparedStatement ps = null;
        String str = "delete from "+tableName+" where seq_id= ? ";

        try {
            conn = DbFactory.getConnection();
            ps = conn.prepareStatement(str);

            StateUtil.setIntParam(ps, 1, id);
            // Deleting an id that has no row is not an error, since the update count is not
            // checked.
            ps.executeUpdate();

        } catch (Exception e) {
            log.error("delete attendance failed : "+e.getMessage());
            throw new SQLException(e.toString());
        } finally {
            try {
                DbFactory.closePreparedStatement(ps);
                DbFactory.closeConnection(conn);
            } catch (SQLException e) {
                throw new SQLException(e.toString());
            }
        }
    } // end remove()


    /**
     * Удаляет записи, id которых перечислены в
     * expression
     */
    @Override
    public void deleteByIds(String expression) throws SQLException {

        Connection conn = null;
        PreparedStatement ps = null;
        String str;

        try {
            // "3, 7,12" builds "seq_id in(?,?,?)" bound to 3, 7 and 12 after trimming. An empty or
            // non-numeric part throws before the statement executes, so nothing is deleted.
            String[] ids = expression.split(",");
            StringBuffer marks = new StringBuffer();
            for (int i = 0; i < ids.length; i++) {
                if (i > 0) marks.append(',');
                marks.append('?');
            }
            // Only question marks go into the SQL text and the ids are bound below, so the
            // statement has exactly one parameter per comma-separated part.
            str = "DELETE FROM "+tableName+" WHERE seq_id in("+marks.toString()+")";

            conn = DbFactory.getConnection();
            ps = conn.prepareStatement(str);
            for (int i = 0; i < ids.length; i++) {
                StateUtil.setIntParam(ps, i+1, Integer.valueOf(ids[i].trim()));
            }

            ps.executeUpdate();

        } catch (Exception e) {
            log.error("delete attendance failed : "+e.getMessage());
            throw new SQLException(e.toString());
        } finally {
            try {
                DbFactory.closePreparedStatement(ps);
                DbFactory.closeConnection(conn);
            } catch (SQLException e) {
                throw new SQLException(e.toString());
            }
        }

    } // end deleteByIds()
    
    @Override
    public Object findByName(String name) throws SQLException {

        Object p = null;
        String str;

        str = "SELECT seq_id,client_id,dept_id,isactive,created,createdby,updated,updatedby,name,description,current,incrementno,startno,startnewday,startnewmonth,startnewyear FROM "+tableName+" WHERE name = ?";

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            log.debug(str);
            conn = DbFactory.getConnection();
            ps = conn.prepareStatement(str);
            ps.setString(1, name);
            rs = ps.executeQuery();
            // The result of next() is not checked, so with no matching row the column reads in
            // mapRow fail and the caller gets SQLException, which initSequence treats as the sign
            // to insert the row; with several matches only the first row returned is used.
            rs.next();
            p = mapRow(rs);
        } catch (Exception e) {
            log.error("select error: "+e.toString());
            throw new SQLException(e.toString());
        } finally {
            try {
                DbFactory.closeResultSet(rs);
                DbFactory.closePreparedStatement(ps);
                DbFactory.closeConnection(conn);
            } catch (SQLException e) {
                throw new SQLException(e.toString());
            }
        }
        return p;
    }


    /**
     * Возвращает следующий уникальный номер ID для таблицы
     */
    @Override
    public Integer nextId() throws SQLException {

        String str = "SELECT max(seq_id) maxId FROM "+tableName;
        Integer ret;
        int result;

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            log.debug(str);
            conn = DbFactory.getConnection();
            ps = conn.prepareStatement(str);
            rs = ps.executeQuery();
            // An aggregate with no GROUP BY yields exactly one row, so next() needs no check here.
            rs.next();
            // getInt returns 0 for the NULL max of an empty table, so the first id is 1. A query
            // error is rethrown as SQLException.
            result = rs.getInt("maxId");
            ret = new Integer(result+1);
        } catch (Exception e) {
            log.error("select error: "+e.toString());
            throw new SQLException(e.toString());
        } finally {
            try {
                DbFactory.closeResultSet(rs);
                DbFactory.closePreparedStatement(ps);
                DbFactory.closeConnection(conn);
            } catch (SQLException e) {
                throw new SQLException(e.toString());
            }
        }
        return ret;
    } // End nextId()


    /**
     * Получение объекта по ID
     */
    @Override
    public Object getById(Integer id) throws SQLException {

        Object p = null;
        String str;

        // The id is put into the SQL text, not bound. A null id throws NullPointerException here,
        // outside the try, so it is not wrapped.
        str = "SELECT seq_id,client_id,dept_id,isactive,created,createdby,updated,updatedby,name,description,current,incrementno,startno,startnewday,startnewmonth,startnewyear FROM "+tableName+" WHERE seq_id = "+id.toString();

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            log.debug(str);
            conn = DbFactory.getConnection();
            ps = conn.prepareStatement(str);
            rs = ps.executeQuery();
            // As in findByName, an id with no row leaves the cursor off any row, so the call ends
            // in SQLException rather than returning null.
            rs.next();
            p = mapRow(rs);
        } catch (Exception e) {
            log.error("select error: "+e.toString());
            throw new SQLException(e.toString());
        } finally {
            try {
                DbFactory.closeResultSet(rs);
                DbFactory.closePreparedStatement(ps);
                DbFactory.closeConnection(conn);
            } catch (SQLException e) {
                throw new SQLException(e.toString());
            }
        }
        return p;
    } // End getById()


    
    /**
     * @return java.util.Collection
     */
    @Override
    public Collection listAll() throws SQLException {
        Collection l = new ArrayList();
        Object p = null;
        String str;

        str = "SELECT seq_id,client_id,dept_id,isactive,created,createdby,updated,updatedby,name,description,current,incrementno,startno,startnewday,startnewmonth,startnewyear FROM "+tableName;

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            log.debug(str);
            conn = DbFactory.getConnection();
            ps = conn.prepareStatement(str);
            rs = ps.executeQuery();
            // An empty table gives an empty list, never null; every row goes through mapRow, so
            // one unparsable date fails the whole call and no partial list is returned.
            while( rs.next() ) {
                p = mapRow(rs);
                l.add(p);
            }
        } catch (Exception e) {
            log.error("select error: "+e.toString());
            throw new SQLException(e.toString());
        } finally {
            try {
                DbFactory.closeResultSet(rs);
                DbFactory.closePreparedStatement(ps);
                DbFactory.closeConnection(conn);
            } catch (SQLException e) {
                throw new SQLException(e.toString());
            }
        }

        return l;
    } // End listAll()
    

    
    /**
     * @param rs
     * @return SeqStoreObj
     */
    public SeqStoreObj mapRow(ResultSet rs) throws SQLException {
        // Columns are read by name, so their order in the SELECT does not matter; integer columns
        // use getInt, which gives 0 for SQL NULL, so a NULL dept_id or startno comes back as 0,
        // not null.
        SeqStoreObj p = new SeqStoreObj();
        p.setSeqId(new Integer(rs.getInt("seq_id")));
        p.setClientId(new Integer(rs.getInt("client_id")));
        p.setDeptId(new Integer(rs.getInt("dept_id")));
        p.setIsactive(rs.getString("isactive"));
        p.setCreatedby(new Integer(rs.getInt("createdby")));
        // created and updated are read as text first: a read failure, SQL NULL or the all-zero
        // date text leaves the field unset, and any other text must be in Timestamp.valueOf's
        // yyyy-mm-dd hh:mm:ss form, or IllegalArgumentException leaves mapRow and is wrapped by
        // the caller's catch.
        String z = "";
        try { z = rs.getString("created"); } catch (Exception e) {z=null;}
        if (z!=null && !z.equals("0000-00-00 00:00:00")) p.setCreated(Timestamp.valueOf(rs.getString("created")));
        try { z = rs.getString("updated"); } catch (Exception e) {z=null;}
        if (z!=null && !z.equals("0000-00-00 00:00:00")) p.setUpdated(Timestamp.valueOf(rs.getString("updated")));
        p.setUpdatedby(new Integer(rs.getInt("updatedby")));
        p.setName(rs.getString("name"));
        p.setDescription(rs.getString("description"));
        p.setCurrent(new Integer(rs.getInt("current")));
        p.setIncrementno(new Integer(rs.getInt("incrementno")));
        p.setStartno(new Integer(rs.getInt("startno")));
        p.setStartnewday(rs.getString("startnewday"));
        p.setStartnewmonth(rs.getString("startnewmonth"));
        p.setStartnewyear(rs.getString("startnewyear"));
        return p;
    } // end mapRow()


    @Override
    protected void setObjects(PreparedStatement ps, Object[] params)
    throws SQLException {

        // A null array binds nothing; array position i goes to parameter i+1 because JDBC
        // parameter indexes start at 1.
        if (params == null) { return; }
        for(int i = 0; i < params.length; i++) {
            if (params[i] != null) {
                ps.setObject(i+1, params[i]);
            } else {
                // A null carries no type to bind by, so null entries get setNull with the fixed
                // type code 1111 instead.
                ps.setNull(i+1, 1111);
            }
        }
    } // End setObjects()

} // End class JdbcSequenceDao

package com.taltelin.common.sequence;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.seq.SeqStoreObj;

import java.util.Map;

import org.apache.log4j.Category;

/**
 *  An instance of this class represents a non-transactional numbering sequence.
 *  <p>Значение берётся из таблицы последовательностей, работа с ним идёт
 *  таким образом: nextValue() дать новый номер в последовательности и
 *  автоматически сохранить его. increment() просто увеличить последовательность,
 *  но не сохранять последнее значение
 */

public class SequenceNumber {

    // Переменные для экземпляра
    private static Category log = Category.getInstance(ResultCodes.code0D);
    private int current;
    private int step = 1;
    private int restartNo = 0;
    private String dbTable = "";
    private int maxValue = -1;
    private Integer seqId = null;
    private SequenceDao dao = new JdbcSequenceDao();
    private String name = "";
    private static SequenceManager manager = null;

    // Приватный конструктор
    private SequenceNumber() {
    }

    // Публичный конструктор
    public SequenceNumber(SequenceManager manager) {
        // manager is static, so the manager passed to the most recent constructor serves release()
        // for every instance.
        this.manager = manager;
    }

    
    /**
     * @param newName
     * @return int
     */
    // Инициализация последовательности
    public synchronized int initSequence(String newName)
    {
    	String _nm = "initSequence";
    	int flag = 0;
        name = newName;
        SeqStoreObj seq = null;

        try {
            // A name with no row makes findByName throw rather than return null, so the row is
            // created only inside this catch.
            seq = (SeqStoreObj) dao.findByName(name);
        } catch (Exception e) {
            // seq is still null whenever this catch runs, so this check always passes.
            if( seq == null ) {
                try {
                    Integer tmpId = dao.nextId();
                    dao.insertSequence(tmpId, name, new Integer(0)/*ClientID*/);
                    seq = (SeqStoreObj) dao.findByName(name);
                } catch (Exception e1) {
                    log.error("\t"+_nm+" error:"+e1.getMessage());
                }
            }
        }

        // determine next value
        //=== step ===
        step = 1;
        // mapRow stores a NULL incrementno as 0, which this clamp turns into 1, so each step moves
        // the value forward.
        if( seq != null && seq.getIncrementno() != null ) {
            step = seq.getIncrementno().intValue();
            if( step < 1 ) step = 1;
        }

        // description holds "table|field": the last value is read from that table
        if( seq != null && seq.getDescription() != null && seq.getDescription().length() > 0 ) {
            try {
                String field, table, str;
                int idx;
                // A description of "orders|order_no" gives table "orders" and field "order_no".
                // Rows come highest first, and row 0 supplies the start value.
                idx = seq.getDescription().indexOf("|");
                table = seq.getDescription().substring(0, idx);
                field = seq.getDescription().substring(idx+1);
                str = "select "+field+" from "+table+" order by "+field+" desc";
                java.util.List r = DbFactory.query(str);
                str = ((Map)r.get(0)).get(field).toString();
                //=== str contains some string with last ID

                // Set CURRENT and related parameters
                setCurrent(new Integer(str).intValue());
                seqId = seq.getSeqId();
                dbTable = seq.getDescription();
                flag = 1;
            } catch (Exception e) {
                // A description without "|", an empty table or a non-numeric value all end here.
                // The count goes on from the stored value, dbTable stays unset and flag stays 0.
                log.error("\t"+_nm+" error:"+e.getMessage());
                setCurrent(seq.getCurrent().intValue());
                seqId = seq.getSeqId();
            }
        }
        // Standard counting
        else {
            if( seq != null && seq.getCurrent() != null ) {
                    if( seq.getStartno() != null ) {
                        restartNo = seq.getStartno().intValue();
                        // A stored current of 40 with startno 100 starts counting at 100; a stored 140 stays 140.
                        setCurrent(Math.max(seq.getCurrent().intValue(), restartNo));
                    } else {
                        setCurrent(seq.getCurrent().intValue());
                    }
                    seqId = seq.getSeqId();
                    flag = 1;
            } else {
                // Set CURRENT and related parameters
                setCurrent(0);
            }
        }
        // Returns 1 once a row was read and 0 otherwise. SequenceManager retries initialization
        // while this is 0.
        return flag;
    }
    

    
    /**
     * @return int
     */
    // Возвращ следующее значение последовательности
    public synchronized int nextValue()
    {
        // Each value is written at once. A failed write is only logged, and the advanced value is
        // still kept and returned. Nothing in this class changes maxValue from -1, so the cap
        // below stays off.
        current = current+(step);
        
        // Check stopping condition and set value
        if( (maxValue != -1 ) && (current > maxValue) )
            current = maxValue;

        try {
            dao.updateCurrent(seqId, new Integer(current));
        } catch (Exception e) {
            log.error("sequence"+"\u4fdd\u5b58\u5931\u8d25");
        }
        return current;
    }
    

    
    /**
     * @return int
     */
    // Возвращ следующее значение последовательности
    public synchronized int increment()
    {
        // Only memory changes here. The value reaches the table through save(), saveValue() or the
        // SequenceManager timer.
        current += step;
        
        // Check stopping condition and set value
        if( (maxValue != -1 ) && (current > maxValue) ) {
            current = maxValue;
        }
        
        return current;
    }
    

    
    // Save my current value
    public void save()
    {
        try {
            dao.updateCurrent(seqId, new Integer(current));

        } catch (Exception e) {
            log.error("sequence"+"\u4fdd\u5b58\u5931\u8d25");
        }
    }
    
    public void saveValue(int val)
    {
        try {
            // current is left as is, so a later save() or manager run writes current over this
            // value.
            dao.updateCurrent(seqId, new Integer(val));

        } catch (Exception e) {
            log.error("sequence"+"\u4fdd\u5b58\u5931\u8d25");
        }
    }


    
    public void release()
    {
        // An instance that was never initialized has an empty name and leaves the cache untouched.
        if( name == null || name.equals("") ) return;
        
        manager.release(this.name);
    }

    /**
     * Returns the current.
     * @return int
     */
    public int getCurrent() {
        return this.current;
    }

    /**
     * Returns the seqId.
     * @return Integer
     */
    public Integer getSeqId() {
        return this.seqId;
    }

    

    /**
     * Sets the current.
     * @param current The current to set
     */
    private void setCurrent(int current) {
        this.current = current;
    }

    @Override
    public String toString() {
        return "current="+getCurrent()+";step="+step+";seqId="+seqId+";restartno="+restartNo+";dbtable="+dbTable;
    }
    
    @Override
    public java.lang.Object clone() throws java.lang.CloneNotSupportedException
    {
        // clone() is not allowed on this class
        throw new CloneNotSupportedException();
    }
}

package com.taltelin.common.sequence;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

/**
 * управляющий счетчиками таблицы
 * создает и хранит все объекты Sequence
 */
public class SequenceManager extends TimerTask {
	
    // Ссылка на самого себя
    private static SequenceManager instance = null;
    
    // Ссылка на текущий счетчик
    private SequenceNumber currentSequence;
    
    // Список счетчиков
    private static Hashtable cache = new Hashtable();

    private SequenceDao dao = new JdbcSequenceDao();

    // приватный конструктор
    private SequenceManager() {
    }

    /**
     * Получить экземпляр менеджера
     * @return SequenceManager
     */
    public static synchronized SequenceManager getInstance() {
        if (instance == null) {
            instance = new SequenceManager();
        }
        return instance;
    }
    
    
    /**
     * @return SequenceNumber
     * @param seqname
     */
    // Получаем последовательность; инициализация пробуется не более трех раз
    public synchronized SequenceNumber getSequence( String seqname ) {
        currentSequence = get(seqname);
        if( currentSequence == null ) {
            currentSequence = new SequenceNumber(this);
            int cnt = 0;
            // initSequence runs at most three times (the first call, then cnt 1 and 2) and stops
            // at the first 1. The instance is cached even when every try returned 0, with current
            // 0 and seqId null.
            while( currentSequence.initSequence(seqname) == 0 && ++cnt <= 2 ) {
            }
            // pазмещаем ее в кеше
            put(seqname, currentSequence);
        }
        return currentSequence;
    }

    /**
     * @return java.lang.String
     */
    public String describe() {
        String s="";
        Map.Entry me;
        for ( Iterator iter = cache.entrySet().iterator(); iter.hasNext();  ) {
            me = (Map.Entry)iter.next();
            s += "sequence:"+ me.getKey() + " value:" + me.getValue() + "<br>";
        }
        return s;
    }
    
    /**
     * Очищает кеш счетчиков
     */
    public void clear() {
        // Instances dropped here are no longer written by run(), so their unsaved increments stay
        // in memory only.
        cache = new Hashtable();
    }

    /**
     * Удаляет последовательность из кеша
     * @param sequenceid
     */
    public void release(String sequenceid) {
        remove(sequenceid);
    }

    
    
    /**
     * Сохраняет текущие значения всех последовательностей из кеша
     */
    @Override
    public void run() {
        long start = System.currentTimeMillis();

        SequenceNumber seq;

        Iterator i = ((Hashtable) cache.clone()).entrySet().iterator();
        Map allSeq = new Hashtable();
        while( i.hasNext() )
        {
            Map.Entry me = (Map.Entry) i.next();
            seq = (SequenceNumber) me.getValue();
            // Entries are keyed by seqId, so names that share a seqId collapse into one. A
            // sequence with a null seqId is skipped.
            if (seq.getSeqId() != null)
                allSeq.put(seq.getSeqId(), new Integer(seq.getCurrent()));
        }

        try {
            // A failure is only printed. The next timer run sends the values current at that time
            // again.
            dao.updateBatch(allSeq);
        } catch(Exception e) {
            System.out.println("Error:"+e.getMessage());
        }
        long lastTime = System.currentTimeMillis()-start;
    }

    private static void put(String name, SequenceNumber number) {
        cache.put(name, number);
    }

    private static void remove(String name) {
        cache.remove(name);
    }

    private static SequenceNumber get(String name) {
        return (SequenceNumber) cache.get(name);
    }
}

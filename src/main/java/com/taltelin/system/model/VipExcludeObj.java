/*
 * A serializable holder for one row with an id, three text values and a timestamp. It has only the
 * implicit no-argument constructor, so every field is null until its setter is called; getters
 * return the stored objects as they are.
 */
package com.taltelin.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class VipExcludeObj implements Serializable
{

	// Fields    

     private Integer m_id;
     private String m_vip;
     private String m_vwhere;
     private String m_vwheref;
     /**
      * Stored by reference; the getter hands back the same Timestamp object.
      */
     private Timestamp m_vtime;


    
    public void setId(Integer id) {
        this.m_id = id;
    }

    public Integer getId() {
        return this.m_id;
    }
    
    public void setVip(String vip) {
        this.m_vip = vip;
    }

    public String getVip() {
        return this.m_vip;
    }
    
    public void setVwhere(String vwhere) {
        this.m_vwhere = vwhere;
    }

    public String getVwhere() {
        return this.m_vwhere;
    }
    
    public void setVwheref(String vwheref) {
        this.m_vwheref = vwheref;
    }

    public String getVwheref() {
        return this.m_vwheref;
    }
    
    public void setVtime(Timestamp vtime) {
        this.m_vtime = vtime;
    }

    public Timestamp getVtime() {
        return this.m_vtime;
    }
   
	public String toString()
	{
		// Same "name=value;" format as the other model classes, with a trailing semicolon. No
		// field is masked, and unset fields print as "null", e.g.
		// "id=3;vip=null;vwhere=null;vwheref=null;vtime=null;".
		StringBuffer buf = new StringBuffer();
		buf.append("id=").append(this.getId()).append(";");
		buf.append("vip=").append(this.getVip()).append(";");
		buf.append("vwhere=").append(this.getVwhere()).append(";");
		buf.append("vwheref=").append(this.getVwheref()).append(";");
		buf.append("vtime=").append(this.getVtime()).append(";");
		return buf.toString();
	}
}

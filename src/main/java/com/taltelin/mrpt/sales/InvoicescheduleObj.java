package com.taltelin.mrpt.sales;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * This is a basic DataObject class.
 */

public class InvoicescheduleObj
    implements Serializable

{

    /**
     * Every field is a wrapper or reference type, so with the default constructor each one starts
     * as null, and null is how an unset column is held. Nothing in this class checks ranges, flag
     * values or required fields.
     */
    private Integer m_invoicescheduleId;

    /**
     * This flag, like isamount, eveninvoiceweek and isdefault, is kept as a String rather than a
     * boolean, so any text, including null, is stored as given.
     */
    private String m_isactive;

    private Timestamp m_created;

    private Integer m_createdby;

    private Timestamp m_updated;

    private Integer m_updatedby;

    private String m_name;

    private String m_description;

    private String m_isamount;

    /**
     * As an Integer this holds whole values only, so an amount with a fractional part cannot be
     * represented here.
     */
    private Integer m_amt;

    private String m_invoicefrequency;

    private String m_invoiceweekday;

    private String m_invoiceweekdaycutoff;

    private String m_eveninvoiceweek;

    /**
     * No range check is made, so zero, negative numbers and null are all accepted for the day and
     * its cutoff.
     */
    private Integer m_invoiceday;

    private Integer m_invoicedaycutoff;

    private String m_isdefault;

    /**
    * This is the default constructor.
    */
    public InvoicescheduleObj()
    {
    }

    /**
    * Constructor to set primary key and all fields.
    */
    public InvoicescheduleObj(Integer invoicescheduleId, String isactive, 
                            Timestamp created, Integer createdby, 
                            Timestamp updated, Integer updatedby, 
                            String name, String description, String isamount, 
                            Integer amt, String invoicefrequency, 
                            String invoiceweekday, 
                            String invoiceweekdaycutoff, 
                            String eveninvoiceweek, Integer invoiceday, 
                            Integer invoicedaycutoff, String isdefault)
    {
        // Arguments are positional, and many neighbours share a type: invoiceday and
        // invoicedaycutoff are both Integer, and most flags are String. A swapped argument still
        // compiles and is stored without complaint.
        m_invoicescheduleId=invoicescheduleId;
        m_isactive=isactive;
        // Only the Timestamp reference is kept. Timestamp is mutable, so later changes the caller
        // makes to that object also show up here. The setters and getters for created and updated
        // pass the reference through in the same way.
        m_created=created;
        m_createdby=createdby;
        m_updated=updated;
        m_updatedby=updatedby;
        m_name=name;
        m_description=description;
        m_isamount=isamount;
        m_amt=amt;
        m_invoicefrequency=invoicefrequency;
        m_invoiceweekday=invoiceweekday;
        m_invoiceweekdaycutoff=invoiceweekdaycutoff;
        m_eveninvoiceweek=eveninvoiceweek;
        m_invoiceday=invoiceday;
        m_invoicedaycutoff=invoicedaycutoff;
        m_isdefault=isdefault;
    }

    /**
    * Set field corresponding to the table column invoiceschedule_id.
    */
    public void setInvoicescheduleId(Integer invoicescheduleId)
    {
        m_invoicescheduleId = invoicescheduleId;
    }

    /**
    * Return field corresponding to the table column invoiceschedule_id.
    */
    public Integer getInvoicescheduleId()
    {
        return m_invoicescheduleId;
    }
    /**
    * Set field corresponding to the table column isactive.
    */
    public void setIsactive(String isactive)
    {
        m_isactive = isactive;
    }

    /**
    * Return field corresponding to the table column isactive.
    */
    public String getIsactive()
    {
        return m_isactive;
    }
    /**
    * Set field corresponding to the table column created.
    */
    public void setCreated(Timestamp created)
    {
        m_created = created;
    }

    /**
    * Return field corresponding to the table column created.
    */
    public Timestamp getCreated()
    {
        return m_created;
    }
    /**
    * Set field corresponding to the table column createdby.
    */
    public void setCreatedby(Integer createdby)
    {
        m_createdby = createdby;
    }

    /**
    * Return field corresponding to the table column createdby.
    */
    public Integer getCreatedby()
    {
        return m_createdby;
    }
    /**
    * Set field corresponding to the table column updated.
    */
    public void setUpdated(Timestamp updated)
    {
        m_updated = updated;
    }

    /**
    * Return field corresponding to the table column updated.
    */
    public Timestamp getUpdated()
    {
        return m_updated;
    }
    /**
    * Set field corresponding to the table column updatedby.
    */
    public void setUpdatedby(Integer updatedby)
    {
        m_updatedby = updatedby;
    }

    /**
    * Return field corresponding to the table column updatedby.
    */
    public Integer getUpdatedby()
    {
        return m_updatedby;
    }
    /**
    * Set field corresponding to the table column name.
    */
    public void setName(String name)
    {
        m_name = name;
    }

    /**
    * Return field corresponding to the table column name.
    */
    public String getName()
    {
        return m_name;
    }
    /**
    * Set field corresponding to the table column description.
    */
    public void setDescription(String description)
    {
        m_description = description;
    }

    /**
    * Return field corresponding to the table column description.
    */
    public String getDescription()
    {
        return m_description;
    }
    /**
    * Set field corresponding to the table column isamount.
    */
    public void setIsamount(String isamount)
    {
        m_isamount = isamount;
    }

    /**
    * Return field corresponding to the table column isamount.
    */
    public String getIsamount()
    {
        return m_isamount;
    }
    /**
    * Set field corresponding to the table column amt.
    */
    public void setAmt(Integer amt)
    {
        m_amt = amt;
    }

    /**
    * Return field corresponding to the table column amt.
    */
    public Integer getAmt()
    {
        return m_amt;
    }
    /**
    * Set field corresponding to the table column invoicefrequency.
    */
    public void setInvoicefrequency(String invoicefrequency)
    {
        m_invoicefrequency = invoicefrequency;
    }

    /**
    * Return field corresponding to the table column invoicefrequency.
    */
    public String getInvoicefrequency()
    {
        return m_invoicefrequency;
    }
    /**
    * Set field corresponding to the table column invoiceweekday.
    */
    public void setInvoiceweekday(String invoiceweekday)
    {
        m_invoiceweekday = invoiceweekday;
    }

    /**
    * Return field corresponding to the table column invoiceweekday.
    */
    public String getInvoiceweekday()
    {
        return m_invoiceweekday;
    }
    /**
    * Set field corresponding to the table column invoiceweekdaycutoff.
    */
    public void setInvoiceweekdaycutoff(String invoiceweekdaycutoff)
    {
        m_invoiceweekdaycutoff = invoiceweekdaycutoff;
    }

    /**
    * Return field corresponding to the table column invoiceweekdaycutoff.
    */
    public String getInvoiceweekdaycutoff()
    {
        return m_invoiceweekdaycutoff;
    }
    /**
    * Set field corresponding to the table column eveninvoiceweek.
    */
    public void setEveninvoiceweek(String eveninvoiceweek)
    {
        m_eveninvoiceweek = eveninvoiceweek;
    }

    /**
    * Return field corresponding to the table column eveninvoiceweek.
    */
    public String getEveninvoiceweek()
    {
        return m_eveninvoiceweek;
    }
    /**
    * Set field corresponding to the table column invoiceday.
    */
    public void setInvoiceday(Integer invoiceday)
    {
        m_invoiceday = invoiceday;
    }

    /**
    * Return field corresponding to the table column invoiceday.
    */
    public Integer getInvoiceday()
    {
        return m_invoiceday;
    }
    /**
    * Set field corresponding to the table column invoicedaycutoff.
    */
    public void setInvoicedaycutoff(Integer invoicedaycutoff)
    {
        m_invoicedaycutoff = invoicedaycutoff;
    }

    /**
    * Return field corresponding to the table column invoicedaycutoff.
    */
    public Integer getInvoicedaycutoff()
    {
        return m_invoicedaycutoff;
    }
    /**
    * Set field corresponding to the table column isdefault.
    */
    public void setIsdefault(String isdefault)
    {
        m_isdefault = isdefault;
    }

    /**
    * Return field corresponding to the table column isdefault.
    */
    public String getIsdefault()
    {
        return m_isdefault;
    }

    /**
     * Writes every field as name=value in constructor parameter order. Each pair ends with ";",
     * including the last, so an object with only an id set reads
     * "invoicescheduleId=5;isactive=null;...;isdefault=null;".
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        // String concatenation turns a null field into the text "null", so this never throws, even
        // on an object built with the default constructor.
        buf.append("invoicescheduleId=" + getInvoicescheduleId()).append(";");
        buf.append("isactive=" + getIsactive()).append(";");
        // Timestamps are printed by Timestamp.toString, which includes fractional seconds, so the
        // output may not match how the column is displayed elsewhere.
        buf.append("created=" + getCreated()).append(";");
        buf.append("createdby=" + getCreatedby()).append(";");
        buf.append("updated=" + getUpdated()).append(";");
        buf.append("updatedby=" + getUpdatedby()).append(";");
        buf.append("name=" + getName()).append(";");
        buf.append("description=" + getDescription()).append(";");
        buf.append("isamount=" + getIsamount()).append(";");
        buf.append("amt=" + getAmt()).append(";");
        buf.append("invoicefrequency=" + getInvoicefrequency()).append(";");
        buf.append("invoiceweekday=" + getInvoiceweekday()).append(";");
        buf.append("invoiceweekdaycutoff=" + getInvoiceweekdaycutoff()).append(";");
        buf.append("eveninvoiceweek=" + getEveninvoiceweek()).append(";");
        buf.append("invoiceday=" + getInvoiceday()).append(";");
        buf.append("invoicedaycutoff=" + getInvoicedaycutoff()).append(";");
        buf.append("isdefault=" + getIsdefault()).append(";");
        return buf.toString();
    }

}

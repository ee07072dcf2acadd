/*
 * Holds one signature text for a user together with its signId and a seqNo, as a mutable bean. It
 * is filled by the four-argument constructor or the setters, with no checks on the values, and is
 * printed by toString.
 */
package com.taltelin.modules.mail.model;

import java.io.Serializable;

public class MailSignObj implements Serializable {
    
	private Integer m_signId;
    
	private Integer m_userId;
    
	private Integer m_seqNo;
	
	private String m_sign;
	
    public MailSignObj() {
    }

    /**
     * The three Integer arguments come first, in the order signId, userId, seqNo; swapping any two
     * of them still compiles.
     */
    public MailSignObj(Integer m_signId, Integer m_userId, Integer m_seqNo,
			String m_sign) {
		super();
		this.m_signId = m_signId;
		this.m_userId = m_userId;
		this.m_seqNo = m_seqNo;
		this.m_sign = m_sign;
	}

	
	public void setSignId(Integer signId) {
        m_signId = signId;
    }

    public Integer getSignId() {
        return m_signId;
    }
    
    public void setUserId(Integer userId) {
        m_userId = userId;
    }

    public Integer getUserId() {
        return m_userId;
    }
    
    public void setSeqNo(Integer seqNo) {
        m_seqNo = seqNo;
    }

    public Integer getSeqNo() {
        return m_seqNo;
    }
    
    public void setSign(String sign) {
        m_sign = sign;
    }

    public String getSign() {
        return m_sign;
    }
    
      @Override
    public String toString() {
        // The signature text is printed verbatim, so a sign containing ";" or "=" makes the output
        // ambiguous to split; for example, (1, 2, 1, "Hi") gives
        // "signId=1;userId=2;seqNo=1;sign=Hi;".
        return
        "signId=" + getSignId() + ";"+
        "userId=" + getUserId() + ";"+
        "seqNo=" + getSeqNo() + ";"+
        "sign=" + getSign() + ";";
    }

}

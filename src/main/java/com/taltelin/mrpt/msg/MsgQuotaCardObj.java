/*
 * Holds one card row as thirteen nullable values: Integer identifiers, strings, an Integer money
 * amount and three Timestamps, with no validation or derived state. The full constructor and
 * setters store arguments as given, and the getters return them unchanged. The object only carries
 * values between whatever loads and stores it. toString lists all thirteen fields in declaration
 * order.
 */
package com.taltelin.mrpt.msg;

import java.io.Serializable;
import java.sql.Timestamp;

public class MsgQuotaCardObj implements Serializable {
	/**
	 * Wrapper types let every field be null, so reading getMoney into an int when it is unset
	 * throws NullPointerException.
	 */
	private Integer m_cardId;
	private String m_cardNum;
	private String m_cardPass;
	private Integer m_status;
	private String m_lockVip;
	private Integer m_money;
	private Timestamp m_created;
	private Integer m_createby;
	private Timestamp m_expire;
	private Timestamp m_added;
	private Integer m_addedby;
	private String m_addVip;
	private Integer m_addType;
	
	/** Default constructor. */
	public MsgQuotaCardObj() {
	}

	/** Full constructor. */
	public MsgQuotaCardObj(Integer cardId, 
					String cardNum, 
					String cardPass, 
					Integer status, 
					String lockVip, 
					Integer money, 
					Timestamp created, 
					Integer createby, 
					Timestamp expire, 
					Timestamp added, 
					Integer addedby, 
					String addVip, 
					Integer addType) {
		// Parameters bind by position, and cardNum and cardPass are adjacent Strings. Passing them
		// in the wrong order compiles and stores each value in the other's field.
		this.m_cardId = cardId;
		this.m_cardNum = cardNum;
		this.m_cardPass = cardPass;
		this.m_status = status;
		this.m_lockVip = lockVip;
		this.m_money = money;
		this.m_created = created;
		this.m_createby = createby;
		this.m_expire = expire;
		this.m_added = added;
		this.m_addedby = addedby;
		this.m_addVip = addVip;
		this.m_addType = addType;
	}

	public void setCardId(Integer cardId) {
		this.m_cardId = cardId;
	}
	public Integer getCardId() {
		return this.m_cardId;
	}

	public void setCardNum(String cardNum) {
		this.m_cardNum = cardNum;
	}
	public String getCardNum() {
		return this.m_cardNum;
	}

	public void setCardPass(String cardPass) {
		this.m_cardPass = cardPass;
	}
	public String getCardPass() {
		return this.m_cardPass;
	}

	public void setStatus(Integer status) {
		this.m_status = status;
	}
	public Integer getStatus() {
		return this.m_status;
	}

	public void setLockVip(String lockVip) {
		this.m_lockVip = lockVip;
	}
	public String getLockVip() {
		return this.m_lockVip;
	}

	/**
	 * The amount is an Integer with no unit, sign or range enforced here, so 0, negative values
	 * and null are all stored unchanged.
	 */
	public void setMoney(Integer money) {
		this.m_money = money;
	}
	public Integer getMoney() {
		return this.m_money;
	}

	public void setCreated(Timestamp created) {
		this.m_created = created;
	}
	public Timestamp getCreated() {
		return this.m_created;
	}

	public void setCreateby(Integer createby) {
		this.m_createby = createby;
	}
	public Integer getCreateby() {
		return this.m_createby;
	}

	/**
	 * The Timestamp is kept by reference. Nothing in this class compares expire with created or
	 * with the current time.
	 */
	public void setExpire(Timestamp expire) {
		this.m_expire = expire;
	}
	public Timestamp getExpire() {
		return this.m_expire;
	}

	public void setAdded(Timestamp added) {
		this.m_added = added;
	}
	public Timestamp getAdded() {
		return this.m_added;
	}

	public void setAddedby(Integer addedby) {
		this.m_addedby = addedby;
	}
	public Integer getAddedby() {
		return this.m_addedby;
	}

	public void setAddVip(String addVip) {
		this.m_addVip = addVip;
	}
	public String getAddVip() {
		return this.m_addVip;
	}

	public void setAddType(Integer addType) {
		this.m_addType = addType;
	}
	public Integer getAddType() {
		return this.m_addType;
	}

	/**
	 * Every field, cardPass included, is written as label=value; with null printed as null. A card
	 * with only cardId 4 and money 50 set prints
	 * cardId=4;cardNum=null;cardPass=null;status=null;lockVip=null;money=50; followed by the
	 * remaining nulls.
	 */
	public String toString() {
		return new StringBuilder()
						.append("cardId=").append(getCardId()).append(";")
						.append("cardNum=").append(getCardNum()).append(";")
						.append("cardPass=").append(getCardPass()).append(";")
						.append("status=").append(getStatus()).append(";")
						.append("lockVip=").append(getLockVip()).append(";")
						.append("money=").append(getMoney()).append(";")
						.append("created=").append(getCreated()).append(";")
						.append("createby=").append(getCreateby()).append(";")
						.append("expire=").append(getExpire()).append(";")
						.append("added=").append(getAdded()).append(";")
						.append("addedby=").append(getAddedby()).append(";")
						.append("addVip=").append(getAddVip()).append(";")
						.append("addType=").append(getAddType()).append(";")
						.toString();
	}
}

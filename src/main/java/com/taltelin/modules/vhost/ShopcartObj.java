/*
 * Holds one shopping-cart line as a mutable Serializable bean: the gueserId, client and article
 * keys, product code and name, price, quantity and status. These are set through the constructor
 * or setters and read back unchanged. The class computes nothing, so any line total must be worked
 * out by the caller.
 */
package com.taltelin.modules.vhost;

import java.io.Serializable;

public class ShopcartObj implements Serializable {
	private Integer m_gueserId;
	private Integer m_clientId;
	private Integer m_articleId;
	private String m_proCode;
	private String m_proName;
	/**
	 * Price and quantity are boxed Floats, so either may be null, and unboxing a null for
	 * arithmetic throws NullPointerException. Quantity can hold fractions, and float rounding
	 * applies to anything computed from these values.
	 */
	private Float m_price;
	private Float m_quantity;
	private Integer m_status;
		
	public ShopcartObj(){
	}
	
	/**
	 * Arguments are assigned in declaration order; price and quantity are both Floats, so swapping
	 * them compiles silently.
	 */
	public ShopcartObj(Integer gueserId,Integer clientId,Integer articleId,String proCode,String proName,Float price,Float quantity,Integer status){
		m_gueserId=gueserId;
		m_clientId=clientId;
		m_articleId=articleId;
		m_proCode=proCode;
		m_proName=proName;
		m_price=price;
		m_quantity=quantity;
		m_status=status;
	}
	
	public void setGueserId(Integer gueserId){
		m_gueserId = gueserId;
	}

	public Integer getGueserId(){
		return m_gueserId; 
	}
	
	public void setClientId(Integer clientId){
		m_clientId = clientId;
	}

	public Integer getClientId(){
		return m_clientId; 
	}
	
	public void setArticleId(Integer articleId){
		m_articleId = articleId;
	}

	public Integer getArticleId(){
		return m_articleId; 
	}
	
	public void setProCode(String proCode){
		m_proCode = proCode;
	}

	public String getProCode(){
		return m_proCode; 
	}
	
	public void setProName(String proName){
		m_proName = proName;
	}

	public String getProName(){
		return m_proName; 
	}
	
	public void setPrice(Float price){
		m_price = price;
	}

	public Float getPrice(){
		return m_price; 
	}
	
	public void setQuantity(Float quantity){
		m_quantity = quantity;
	}

	public Float getQuantity(){
		return m_quantity; 
	}
	
	public void setStatus(Integer status){
		m_status = status;
	}

	public Integer getStatus(){
		return m_status; 
	}
	 
	public String toString(){
		// Float values print through Float.toString, so a price of 2.5 appears as price=2.5; and a
		// null price as price=null;.
		return new StringBuilder().append("gueserId=").append(getGueserId()).append(";")
		.append("clientId=").append(getClientId()).append(";")
		.append("articleId=").append(getArticleId()).append(";")
		.append("proCode=").append(getProCode()).append(";")
		.append("proName=").append(getProName()).append(";")
		.append("price=").append(getPrice()).append(";")
		.append("quantity=").append(getQuantity()).append(";")
		.append("status=").append(getStatus()).append(";")
		.toString();
	}
}

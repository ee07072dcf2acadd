/*
 * Holds two nullable Integer ids with a getter and setter for each.
 */
package com.taltelin.modules.docflow;

public class IdPair {
	/**
	 * Leaves both ids null.
	 */
	public IdPair() {}
	public IdPair(Integer firstId, Integer secondId) {
		this.firstId = firstId;
		this.secondId = secondId;
	}
	private Integer firstId;
	public void setFirstId(Integer id){
		firstId = id;
	}
	public Integer getFirstId(){
		return firstId;
	}
	
	private Integer secondId;
	public void setSecondId(Integer id){
		secondId = id;
	}
	public Integer getSecondId(){
		return secondId;
	}
}

/*
 * Serializable pair of a RoleObj and a Map of auths; getRole and getRoleObj return the same field.
 */
package com.taltelin.system.cache;

import com.taltelin.system.model.RoleObj;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RoleCacheEntry implements Serializable {

	private RoleObj m_roleObj = null;

	/**
	 * Starts as an empty HashMap, so getAuths is non-null by default, but the two-argument
	 * constructor or setAuths can replace it with null.
	 */
	private Map m_auths = new HashMap();

	public RoleCacheEntry() {
	}

	public RoleCacheEntry(RoleObj roleObj, Map auths) {
		this.m_roleObj = roleObj;
		this.m_auths = auths;

	}

	public void setRoleObj(RoleObj roleObj) {
		this.m_roleObj = roleObj;
	}

	public RoleObj getRoleObj() {
		return m_roleObj;
	}

	public RoleObj getRole() {
		return m_roleObj;
	}

	public void setAuths(Map auths) {
		this.m_auths = auths;
	}

	public Map getAuths() {
		return m_auths;
	}

	@Override
	public String toString() {
		return new StringBuilder().append(
				"m_RoleObj=").append(getRoleObj()).append(
				";").append(
				"m_auths=").append(getAuths())
				.append(";").toString();
	}

}

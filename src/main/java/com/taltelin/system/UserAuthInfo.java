/*
 * Serializable holder for one user's UserObj and three HashMaps of auth, resource and role ids;
 * every field starts null and changes only through its setter, which keeps the reference passed
 * in.
 */
package com.taltelin.system;

import com.taltelin.system.model.UserObj;

import java.io.Serializable;
import java.util.HashMap;

public class UserAuthInfo implements Serializable {

	private UserObj m_userObj = null;

	private HashMap m_authIds = null;

	private HashMap m_resIds = null;

	private HashMap m_roleIds = null;

	public UserAuthInfo() {
	}

	public HashMap getAuthIds() {
		return m_authIds;
	}

	public void setAuthIds(HashMap authIds) {
		this.m_authIds = authIds;
	}

	public HashMap getResIds() {
		return m_resIds;
	}

	public void setResIds(HashMap resIds) {
		this.m_resIds = resIds;
	}

	public HashMap getRoleIds() {
		return m_roleIds;
	}

	public void setRoleIds(HashMap roleIds) {
		this.m_roleIds = roleIds;
	}

	public UserObj getUserObj() {
		return m_userObj;
	}

	public void setUserObj(UserObj userObj) {
		this.m_userObj = userObj;
	}

	@Override
	public String toString() {
		// Each field is appended through its getter, so unset fields print as null, e.g.
		// userObj=null;authIds=null;resIds=null;roleIds=null;
		return new StringBuilder().append(
				"userObj=").append(getUserObj()).append(
				";").append(
				"authIds=").append(getAuthIds()).append(
				";").append(
				"resIds=").append(getResIds()).append(
				";").append(
				"roleIds=").append(getRoleIds()).append(
				";")
				.toString();
	}
}

/*
 * Serializable value object pairing a CopObj with three lists of users, boards and ctns; the
 * constructor and setters store the given references without copying, so later changes to a passed
 * list show through the getters.
 */
package com.taltelin.system.cache;

import com.taltelin.modules.cop.CopObj;

import java.io.Serializable;
import java.util.List;

public class CopHolder implements Serializable {

	private CopObj copObj = null;

	private List users = null;

	private List boards = null;

	private List ctns = null;

	public CopHolder() {
	}

	public CopHolder(CopObj copObj, List users, List boards, List ctns) {
		this.copObj = copObj;
		this.users = users;
		this.boards = boards;
		this.ctns = ctns;
	}

	public void setCopObj(CopObj copObj) {
		this.copObj = copObj;
	}

	public CopObj getCopObj() {
		return copObj;
	}

	public void setUsers(List users) {
		this.users = users;
	}

	public List getUsers() {
		return users;
	}

	public void setBoards(List boards) {
		this.boards = boards;
	}

	public List getBoards() {
		return boards;
	}

	public void setCtns(List ctns) {
		this.ctns = ctns;
	}

	public List getCtns() {
		return ctns;
	}

	@Override
	public String toString() {
		// Labels carry an m_ prefix the fields lack, e.g. m_copObj=...;m_users=[3,
		// 7];m_boards=[];m_ctns=[];
		return new StringBuilder().append(
				"m_copObj=").append(getCopObj()).append(
				";").append(
				"m_users=").append(getUsers())
				.append(";").append(
						"m_boards=").append(
						getBoards()).append(";")
				.append(
						"m_ctns=").append(getCtns())
				.append(
						";")
				.toString();
	}

}

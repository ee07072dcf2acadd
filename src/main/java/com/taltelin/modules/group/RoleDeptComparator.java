package com.taltelin.modules.group;

import com.taltelin.system.model.RoleObj;

import java.util.Comparator;

/**
 * Comparator for roles, ordered by department id; a missing department id counts as 0.
 */
public class RoleDeptComparator implements Comparator{
	
	/**
	 * Sorts ascending by department id, with null counted as 0. Comparing the values instead of
	 * subtracting them avoids int overflow.
	 */
	@Override
	public int compare(Object other,Object another) {
		RoleObj so=(RoleObj)other;
		RoleObj sa=(RoleObj)another;
		Integer so_deptid=so.getDeptId();
		Integer sa_deptid=sa.getDeptId();
		
		if(so_deptid==null)
			so_deptid=new Integer(0);
		
		if(sa_deptid==null)
			sa_deptid=new Integer(0);
		
		if(so_deptid.intValue()>sa_deptid.intValue())
			return 1;
		else if(so_deptid.intValue()==sa_deptid.intValue())
			return 0;
		
		return -1;
	}

}

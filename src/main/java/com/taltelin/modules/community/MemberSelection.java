/*
 * Holds a community selection as two tables, idToName and nameToId, supplied through setters, and
 * turns them into arrays, with keys parsed to ints and values returned as strings. Static helpers
 * build the same kinds of arrays straight from a list of CopObj.
 */
package com.taltelin.modules.community;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.cop.CopObj;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class MemberSelection {
	private int pendingCount = 0;
	private int activeCount = 0;
	private boolean enabled = true;
	private boolean visible = true;
	private Hashtable idToName = new Hashtable();
	private Hashtable nameToId = new Hashtable();
	
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean v) {
		enabled = v;
	}
    
	public int[] getCopIds() {
		Enumeration keys = idToName.keys();
        String copId = null;
        // The array is sized to the table; a key whose conversion throws is skipped without
        // advancing iLoop, so the unfilled slots at the end stay 0.
        int[] copIds = new int[idToName.size()];
        int iLoop = 0;
        while (keys.hasMoreElements()) {
        	try {
	        	copId = (String)keys.nextElement();
	        	copIds[iLoop] = TextUtils.digitsToInt(copId);
		        iLoop++;
	        } catch (Exception ignore) {}
        }
		return copIds;
	}

	public static int[] toCopIds(List copList) {
		Iterator iter = copList.iterator();
		CopObj copObj = null;
        // An element that is not a CopObj is skipped by the catch, leaving a 0 at the end of the
        // array; a null list throws.
        int[] copIds = new int[copList.size()];
        int iLoop = 0;
        while (iter.hasNext()) {
        	try {
        		copObj = (CopObj)iter.next();
        		copIds[iLoop] = copObj.getCopId();
		        iLoop++;
	        } catch (Exception ignore) {}
        }
		return copIds;
	}

	public String[] getNames() {
		Enumeration values = idToName.elements();
        String copName = null;
        String[] copNames = new String[idToName.size()];
        int iLoop = 0;
        while (values.hasMoreElements()) {
        	copName = (String)values.nextElement();
        	copNames[iLoop] = copName;
	        iLoop++;
        }
		return copNames;
	}
	
	public static String[] toNames(List copList) {
		Iterator iter = copList.iterator();
		CopObj copObj = null;
        // No catch here: an element that is not a CopObj throws ClassCastException to the caller.
        String[] copNames = new String[copList.size()];
        int iLoop = 0;
        while (iter.hasNext()) {
        	copObj = (CopObj)iter.next();
        	copNames[iLoop] = copObj.getName();
	        iLoop++;
        }
		return copNames;
	}

	public void setIdToName(Hashtable v) {
		// Stores the caller's table itself, so later changes to it show in every getter.
		this.idToName = v;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public int[] getNameCopIds() {
		Enumeration keys = nameToId.keys();
        String copId = null;
        // Same as getCopIds, but over the keys of nameToId.
        int[] copIds = new int[nameToId.size()];
        int iLoop = 0;
        while (keys.hasMoreElements()) {
        	try {
	        	copId = (String)keys.nextElement();
	        	copIds[iLoop] = TextUtils.digitsToInt(copId);
		        iLoop++;
	        } catch (Exception ignore) {}
        }
		return copIds;
	}
	
	public String[] getIdsByName() {
		// Returns the values of nameToId in enumeration order.
		Enumeration values = nameToId.elements();
        String copName = null;
        String[] copNames = new String[nameToId.size()];
        int iLoop = 0;
        while (values.hasMoreElements()) {
        	copName = (String)values.nextElement();
        	copNames[iLoop] = copName;
	        iLoop++;
        }
		return copNames;
	}

	public void setNameToId(Hashtable v) {
		this.nameToId = v;
	}

}

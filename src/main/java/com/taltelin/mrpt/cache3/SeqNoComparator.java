/*
 * Compares two TreeNodeObj values for sorting in ascending seqNo order, falling back to node ids
 * when seqNo ties; both arguments are cast, so any other type throws ClassCastException.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.system.model.TreeNodeObj;

import java.util.Comparator;

/**
 * Orders tree nodes by their sequence number.
 */
public class SeqNoComparator implements Comparator
{
	public SeqNoComparator()
	{
		super();
	}

	@Override
	public int compare(Object obj, Object obj1)
	{
		TreeNodeObj to = (TreeNodeObj) obj;
		TreeNodeObj one = (TreeNodeObj) obj1;

		// Example: seqNo 2 against 5 returns -1 and 5 against 2 returns 1; equal seqNo values
		// return getNodeId().compareTo, so the node id decides the order.
		if (to.getSeqNo().intValue() > one.getSeqNo().intValue())
		{
			return 1;
		}
		else if (to.getSeqNo().intValue() == one.getSeqNo().intValue())
		{
			return to.getNodeId().compareTo(one.getNodeId());
		}

		return -1;
	}
}

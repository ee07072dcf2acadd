/*
 * Orders FieldObj entries by ascending seqno, placing entries without seqno after those with one,
 * and ordering the rest by fieldId.
 */
package com.taltelin.modules.field;

import com.taltelin.modules.window.FieldObj;

import java.util.Comparator;

public class FieldSeqComparator implements Comparator {
	@Override
	public int compare(Object obj, Object obj1) {
		int i = -1;
		FieldObj eh = null;
		FieldObj ehobj = null;
		eh = (FieldObj) obj;
		ehobj = (FieldObj) obj1;
		// Example: seqno 2 against null gives -1; two nulls or two equal seqnos compare fieldId,
		// so 5 against 3 gives 1.
		if (eh.getSeqno() == null || ehobj.getSeqno() == null) {
			if (eh.getSeqno() != null)
				return -1;
			if (ehobj.getSeqno() != null)
				return 1;
			return eh.getFieldId().intValue() > ehobj.getFieldId().intValue() ? 1 : -1;
		}
		if (eh.getSeqno().intValue() > ehobj.getSeqno().intValue())
			i = 1;
		else if (eh.getSeqno().intValue() < ehobj.getSeqno().intValue())
			i = -1;
		else if (eh.getSeqno().intValue() == ehobj.getSeqno().intValue())
			if (eh.getFieldId().intValue() > ehobj.getFieldId().intValue())
				i = 1;
			else
				i = -1;
		return i;
	}

	@Override
	public boolean equals(Object obj) {
		return false;
	}

	public FieldSeqComparator() {
	}
}

/*
 * Orders FieldEntry objects by passing their FieldObj values to FieldSeqComparator. Any other
 * argument type fails the cast, and equals always returns false.
 */
package com.taltelin.modules.field;

import java.util.Comparator;

public class FieldEntryComparator implements Comparator {

    public int compare(Object x, Object y) {
	int result = -1;
	FieldSeqComparator fieldSeqComparator = new FieldSeqComparator();

	FieldEntry pair1 = (FieldEntry) x;
	FieldEntry pair2 = (FieldEntry) y;

	result = fieldSeqComparator.compare(pair1.getField(), pair2.getField());

	return result;
    }

    public boolean equals(Object obj) {
	return false;
    }
}

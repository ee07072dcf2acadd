/*
 * Holds one field of a table together with what TableCache.loadFields attaches to it: its
 * translation in one language, its field group and that group's translation, the rows bound to its
 * reference, and its field-level action. toSortedSet orders a list of these entries with
 * FieldEntryComparator.
 */
package com.taltelin.modules.field;

import com.taltelin.modules.window.ActionObj;
import com.taltelin.modules.window.FieldObj;
import com.taltelin.modules.window.FieldTrlObj;
import com.taltelin.modules.window.FieldgrpObj;
import com.taltelin.modules.window.FieldgrpTrlObj;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class FieldEntry implements Serializable {

    private FieldObj field = null;

    private FieldTrlObj fieldTrl = null;

    private FieldgrpObj fieldgrp = null;

    private FieldgrpTrlObj fieldgrpTrl = null;

    private ActionObj action = null;

    /**
     * loadFields fills this with getRefList for the field's reference id, so it holds ref-list
     * rows, or null when the reference has none.
     */
    private List actions = null;

    public static SortedSet toSortedSet(List list) {
	// The TreeSet keeps only one of any entries the comparator reports as equal (0), so the set
	// can be smaller than the list.
	Comparator comp = new FieldEntryComparator();
	SortedSet result = new TreeSet(comp);
	result.addAll(list);
	return result;
    }

    public FieldEntry() {
    }

    public static void main(String[] args) {
    }

    public FieldObj getField() {
	return field;
    }

    public void setField(FieldObj field) {
	this.field = field;
    }

    public FieldTrlObj getFieldTrl() {
	return fieldTrl;
    }

    public void setFieldTrl(FieldTrlObj fieldTrl) {
	this.fieldTrl = fieldTrl;
    }

    public FieldgrpObj getFieldgrp() {
	return fieldgrp;
    }

    public void setFieldgrp(FieldgrpObj fieldgrp) {
	this.fieldgrp = fieldgrp;
    }

    public FieldgrpTrlObj getFieldgrpTrl() {
	return fieldgrpTrl;
    }

    public void setFieldgrpTrl(FieldgrpTrlObj fieldgrpTrl) {
	this.fieldgrpTrl = fieldgrpTrl;
    }

    public List getActions() {
        return actions;
    }

    public void setActions(List fieldReference) {
        this.actions = fieldReference;
    }

    public ActionObj getAction() {
        return action;
    }

    public void setAction(ActionObj action) {
        this.action = action;
    }
}

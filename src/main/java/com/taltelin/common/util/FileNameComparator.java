/*
 * Orders File objects by name, ignoring case; an argument that is not a File throws
 * ClassCastException.
 */
package com.taltelin.common.util;

import java.io.File;
import java.util.Comparator;

public class FileNameComparator implements Comparator {
	@Override
	public int compare(Object arg0, Object arg1) {
		File file1 = (File) arg0;
		File file2 = (File) arg1;

		return file1.getName().compareToIgnoreCase(file2.getName());
	}
}

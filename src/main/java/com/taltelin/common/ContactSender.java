package com.taltelin.common;

import java.io.File;

public final class ContactSender {

	// ------------ fields ------------------------------------

	private static boolean licensed = false; // Is automatically set when class loaded

	public static boolean licenceOk = true;

	static {
		// Runs once when the class loads, so `licensed` reflects the file as it was then. A later
		// change on disk is seen only through `setLicensed`.
		checkLicence();
	}

	// ------------ methods -----------------------------------

	/**
	 * The application counts as licensed when bin/licence.bin exists below the server root.
	 */
	private static boolean checkLicence() {
		boolean check_result = false;

		try {
			// The root is joined with no separator before "bin", so `getTomcatRoot()` must already
			// end with one. Any exception here is swallowed and `licensed` keeps its previous
			// value.
			String fileName =
					ServerConfig.getTomcatRoot() + "bin" + File.separator + "licence.bin";
			File f2 = new File(fileName);
			if (f2.exists()) {
				licensed = true;
				return true;
			} else {
				licensed = false;
				return false;
			}
		} catch (Exception exc) {
		}

		return check_result;
	}

	public static boolean getLicensed() {
		return licensed;
	}

	public static void setLicensed(boolean value) {
		licensed = value;
	}

} // class ContactSender

/*
 * Decides whether console logging is on, from the ifConsole key of the log resource bundle.
 */
package com.taltelin.system;

import java.util.ResourceBundle;

public class ConsoleLogConfig
{

	public ConsoleLogConfig()
	{
	}

	public static boolean isConsoleLogEnabled()
	{
		// Any value other than "true" or "false" leaves logging off. A missing bundle or key turns
		// it on through the catch.
		boolean enabled = false;
		ResourceBundle logResourceBundle = null;
		try
		{
			logResourceBundle = ResourceBundle.getBundle("log");
			String s = logResourceBundle.getString("ifConsole");
			if(s != null && s.equals("true"))
				enabled = true;
			else
			if(s != null && s.equals("false"))
				enabled = false;
		} catch(Exception exception)
		{
			// console logging stays on when the bundle cannot be read
			enabled = true;
		}
		return enabled;
	}
}

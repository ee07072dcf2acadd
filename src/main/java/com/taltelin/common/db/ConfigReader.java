package com.taltelin.common.db;

import java.util.ResourceBundle;

/**
 * ConfigReader Reads Configuration values from the "db" resource bundle.
 * 
 */

public class ConfigReader {

	private ResourceBundle bundle = null;


	/**
	 * Empty constructor
	 */
	public ConfigReader() {
		// The "db" bundle is loaded once per instance. If it is missing, ResourceBundle.getBundle
		// throws from this constructor.
		this.bundle = ResourceBundle.getBundle("db");
	}

	/**
	 * getProperty Retrieves property value from the resource bundle.
	 * 
	 * @param key
	 *            - property name
	 * @return String- property value, empty if not found
	 */
	public String getProperty(String key) {
		// A missing key, or any other lookup error, returns "" and never null.
		String property = "";
		try {
			property = this.bundle.getString(key);

		} catch (Exception e) {
		}
		return property;
	}
	
    public static void printMsgTo(String[] args){
        ConfigReader configReader=new ConfigReader();
        // Prints the "msgTo" setting, or an empty value when the key is absent.
        System.out.println("config msgTo is:"+configReader.getProperty("msgTo")) ;
    }

}

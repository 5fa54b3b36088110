/*
 * Holds one lazily created shared AppInfo whose public knight_telteria_busy starts as "1".
 */
package com.vellalor.client.tools;

public class AppInfo {

	private static AppInfo instance;

	public String knight_telteria_busy = "1";

	public static AppInfo getInstance() {
		if(instance==null){
			instance = new AppInfo();
		}
		return instance;
	}
	
	
}

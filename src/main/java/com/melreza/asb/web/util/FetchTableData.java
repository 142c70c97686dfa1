/*
 * Keeps one shared table of objects by string key, created on the first getInstance call. A
 * missing key is treated as a class name, instantiated with its no-argument constructor and
 * cached.
 */
package com.melreza.asb.web.util;

import java.util.Hashtable;

public class FetchTableData {
	
    private static FetchTableData instance = null;
    private Hashtable hData = null;
	
	private FetchTableData() {

		hData = new Hashtable();
	}
	
	public static synchronized FetchTableData getInstance() {
		
		if (instance == null) {
			
			instance = new FetchTableData();
		}
		return instance;
	}
	
	public void setTableData(String key, Object obj) {

		hData.put(key, obj);
	}
	
	public Object getTableData(String key) {
		
		Object obj = hData.get(key);
		if (obj == null) {
				// The key is a class name; create and cache an instance of it
				Class c;
				try {
					c = Class.forName(key);
					
					obj = c.newInstance();
					
					hData.put(key, obj);
				} catch (Exception e) {
				
					// If loading or instantiation fails, the trace is printed and null is
					// returned.
					e.printStackTrace();
				} 	
		}
		return obj;
	}
}

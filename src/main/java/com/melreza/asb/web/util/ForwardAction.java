/*
 * Holds one action path, set and read through plain accessors.
 */
package com.melreza.asb.web.util;

public class ForwardAction{

	private String actionPath;

	public void setActionPath(String v){
		actionPath = v;
	}

	public String getActionPath(){
		return actionPath;
	}
}

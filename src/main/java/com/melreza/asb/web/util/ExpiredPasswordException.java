package com.melreza.asb.web.util;

import org.apache.struts.util.ModuleException;

public class ExpiredPasswordException extends ModuleException {

    private static final long serialVersionUID = 1L;

	/**
	 * Creates an instance of <code>ExpiredPasswordException</code> 
	 * with the details included.
	 * @param username
	 */
	public ExpiredPasswordException(String username) {
		// Message key error.password.expired, with the username as its argument.
		super("error.password.expired", username);
	}

}

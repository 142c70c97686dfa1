package com.melreza.asb.web.util;

import org.apache.struts.util.ModuleException;

public class ExpiredSessionException extends ModuleException {

    private static final long serialVersionUID = 1L;

	/**
	 * Creates an instance of <code>ExpiredSessionException</code> 
	 * with the details included.
	 * @param username
	 */
	public ExpiredSessionException(String username) {
		// Message key error.session.expired, with the username as its argument.
		super("error.session.expired", username);
	}

}

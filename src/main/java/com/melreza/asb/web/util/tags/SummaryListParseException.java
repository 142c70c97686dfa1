package com.melreza.asb.web.util.tags;

import com.melreza.asb.util.common.SOAException;

/**
 * Carries a message, a cause or both; each constructor passes its arguments unchanged to
 * SOAException.
 */
public class SummaryListParseException extends SOAException {

	static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * 
	 * @param msg - a message describing this Exception
	 */
	public SummaryListParseException(String msg) 
	{
		super(msg);
	}

	/**
	 * Constructor
	 * 
	 * @param ex - an initial throwable leading to this exception
	 */
	public SummaryListParseException(Throwable ex) 
	{
		super(ex);
	}

	/**
	 * Constructor
	 * 
	 * @param msg - a message describing this Exception
	 * @param ex - an initial throwable leading to this exception
	 */
	public SummaryListParseException(String msg, Throwable ex) {
		super(msg,ex);
	}
	
}

package com.melreza.asb.web.util;

import com.melreza.asb.util.common.SOAException;

/**
 * DataProviderException is the superclass of those exceptions that can be 
 * thrown during the execution of the application.
 */
public class DataProviderException extends SOAException
{
    /**@serial Serializable identifier */
    static final long serialVersionUID = 1L;
    
	/**
	 * Constructs a DataProviderException with a detail message.
	 * @param message - the detail message
	 * @param t - the base Throwable object
	 */
	public DataProviderException (String message, Throwable t)
    {
		super (message, t);
	}

	/**
	 * Constructs a DataProviderException with a detail message.
	 * @param message - the detail message
	 */
	public DataProviderException (String message)
    {
		super (message);
	}

	/**
	 * Constructs a DataProviderException with a detail exception.
	 * @param t - the detail Throwable
	 */
	public DataProviderException (Throwable t)
    {
		super (t);
	}
	
}// end of class

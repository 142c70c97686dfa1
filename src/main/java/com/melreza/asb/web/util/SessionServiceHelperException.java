package com.melreza.asb.web.util;

import com.melreza.asb.util.common.SOAException;
import com.melreza.asb.web.util.resources.Strings;

/**
 * A wrapper exception for exceptions thrown by the 
 * SessionServiceHelper.
 */
public class SessionServiceHelperException extends SOAException{
    
    private static final long serialVersionUID = 1L;

    /**
     * Base class constructor.
     */
    public SessionServiceHelperException() 
    {
        // The message comes from the resource string rather than a literal.
        super(Strings.E_EXCEPTION_SESSION_SERVICE_HELPER.getText());
    }
    
    /**
     * Constructor
     * @param msg misc string telling the error cause/location/etc. Nothing specific, just extra info about why
     * the exception occured.
     */
    public SessionServiceHelperException(String msg)
    {
        super( msg);
        
    }

    /**
     * Constructor
     * @param msg misc string telling the error cause/location/etc. Nothing specific, just extra info about why
     * the exception occured.
     * @param t the original exception being wrapped.
     * 
     */
    public SessionServiceHelperException(String msg, Throwable t)
    {
        super( msg, t );
        
    }

    /**
     * Constructor
     * @param t the original exception being wrapped.
     * 
     */
    public SessionServiceHelperException(Throwable t)
    {
        // The top-level message is the fixed resource text, not the cause's own message; t is kept
        // as the cause.
        super( Strings.E_EXCEPTION_SESSION_SERVICE_HELPER.getText(), t );
    }

}

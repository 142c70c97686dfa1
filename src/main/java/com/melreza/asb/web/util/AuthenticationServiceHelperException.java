package com.melreza.asb.web.util;

import com.melreza.asb.util.common.SOAException;
import com.melreza.asb.web.util.resources.Strings;

/**
 * Exception thrown when the authentication service cannot be obtained.
 */
public class AuthenticationServiceHelperException
    extends SOAException
{
    /** Default serial version UID */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor with the default exception message.
     */
    public AuthenticationServiceHelperException()
    {
        super(Strings.E_EXCEPTION_AUTHENTICATION_SERVICE_HELPER.getText());
    }

    /**
     * Constructor with a specific exception message.
     * 
     * @param msg
     *            The exception message.
     */
    public AuthenticationServiceHelperException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor with a specific exception message and root cause exception.
     * 
     * @param msg
     *            The exception message
     * @param t
     *            The root cause exception
     */
    public AuthenticationServiceHelperException(String msg, Throwable t)
    {
        super(msg, t);
    }

    /**
     * Constructor with the default exception message and a root cause
     * exception.
     * 
     * @param t
     *            The root cause exception
     */
    public AuthenticationServiceHelperException(Throwable t)
    {
        super(Strings.E_EXCEPTION_AUTHENTICATION_SERVICE_HELPER.getText(), t);
    }
}

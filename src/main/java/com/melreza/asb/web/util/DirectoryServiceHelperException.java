package com.melreza.asb.web.util;

import com.melreza.asb.util.common.SOAException;
import com.melreza.asb.web.util.resources.Strings;

/**
 * Exception thrown when the directory service cannot be obtained.
 */
public class DirectoryServiceHelperException
    extends SOAException
{
    /** Default serial version UID */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor with the default exception message.
     */
    public DirectoryServiceHelperException()
    {
        super(Strings.E_EXCEPTION_DIRECTORY_SERVICE_HELPER.getText());
    }

    /**
     * Constructor with a specific exception message.
     * 
     * @param msg
     *            The exception message.
     */
    public DirectoryServiceHelperException(String msg)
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
    public DirectoryServiceHelperException(String msg, Throwable t)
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
    public DirectoryServiceHelperException(Throwable t)
    {
        super(Strings.E_EXCEPTION_DIRECTORY_SERVICE_HELPER.getText(), t);
    }
}

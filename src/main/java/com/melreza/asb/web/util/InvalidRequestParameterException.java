/*
 * Checked exception that carries only the name of the invalid request parameter. The constructor
 * passes nothing to Exception, so getMessage and getCause return null.
 */
package com.melreza.asb.web.util;

/**
 * Custom exception class for invalid request parameters
 *
 *
 */
public class InvalidRequestParameterException extends Exception
{
    private static final long serialVersionUID = 1L;

    private String parameterName_;

    public InvalidRequestParameterException (String parameterName)
    {
        parameterName_ = parameterName;
    }

    public String getParameterName ()
    {
        return parameterName_;
    }

    public void setParameterName (String parameterName)
    {
        parameterName_ = parameterName;
    }
}

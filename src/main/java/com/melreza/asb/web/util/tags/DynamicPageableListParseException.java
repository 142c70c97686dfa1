package com.melreza.asb.web.util.tags;

import com.melreza.asb.util.common.SOAException;

/**
 * This exception is used to report errors while parsing the data for the
 * the dynamic pageable item picker.
 */
public class DynamicPageableListParseException extends SOAException
{
    /**
     * Tagged for Serializable
     */
    static final long serialVersionUID = 1L;
    
    /**
     * Constructs an instance of DynamicPageableListParseException.
     * 
     * @param msg
     *            The message for display.
     */
    public DynamicPageableListParseException(String msg)
    {
        // Every constructor passes straight to SOAException. When getResults wraps this exception,
        // doStartTag does not match it as SAX or provider failure, so the generic error is shown.
        super(msg);
    }
    
    /**
     * Constructs an instance of DynamicPageableListParseException.
     * 
     * @param t
     *            The throwable for display.
     */
    public DynamicPageableListParseException(Throwable t)
    {
        super(t);
    }
    
    /**
     * Constructs an instance of DynamicPageableListParseException.
     * 
     * @param msg
     *            The message for display.
     * @param t
     *            The throwable for display.
     */
    public DynamicPageableListParseException(String msg, Throwable t)
    {
        // This keeps both a display message and the underlying cause.
        super(msg, t);
    }
}

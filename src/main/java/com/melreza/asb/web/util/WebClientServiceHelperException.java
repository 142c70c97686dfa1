package com.melreza.asb.web.util;

import com.melreza.asb.util.common.SOAException;
import com.melreza.asb.web.util.resources.Strings;

/**
 * Exception class for Web Services API errors.
 * <P>
 * See {@link java.lang.Throwable Throwable} for details on instantiating
 * instances of this class.
 */
public class WebClientServiceHelperException extends SOAException
{
	private static final long serialVersionUID = 1L;

	/**
	 ************************************************************************
	 * Instantiate a new <code>WebClientServiceHelperException</code>.
	 */
	public WebClientServiceHelperException()
	{
		// Uses the localized default text for web client helper errors.
		super( Strings.E_EXCEPTION_WEBCLIENT_SERVICE_HELPER.getText() );
	}
	
	/**
	 ************************************************************************
	 * Instantiate a new <code>WebClientServiceHelperException</code> with a message.
	 *
	 * @param      aDetailMessage
	 *             the detail message about the exception.
	 */
	public WebClientServiceHelperException( String aDetailMessage )
	{
		// Keeps the given message and attaches no underlying cause.
		super( aDetailMessage );
	}

	/**
	 ************************************************************************
	 * Instantiate a new <code>WebClientServiceHelperException</code> with a message
	 * and an attached exception.
	 *
	 * @param      aDetailMessage
	 *             the detail message about this exception.
	 * @param      anUnderlyingException
	 *             the detail exception.
	 */
	public WebClientServiceHelperException( String aDetailMessage,
		Throwable anUnderlyingException  )
	{
		// Keeps both the caller's message and the cause, so the message is not replaced by the
		// default text.
		super( aDetailMessage, anUnderlyingException );
	}


	/**
	 ************************************************************************
	 * Instantiate a new <code>WebClientServiceHelperException</code>
	 * with an underlying detail exception.
	 *
	 * @param      anUnderlyingException
	 *             the detail exception.
	 */
	public WebClientServiceHelperException( Throwable anUnderlyingException )
	{
		// Uses the default localized text instead of the cause's own message. The cause is still
		// kept for its stack trace.
		super( Strings.E_EXCEPTION_WEBCLIENT_SERVICE_HELPER.getText(),
              anUnderlyingException );
	}
}

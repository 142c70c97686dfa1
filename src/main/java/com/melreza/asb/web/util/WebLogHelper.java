/*
 * Creates log helpers that log under the component name read from the ConstantData bundle through
 * Constants.
 */
package com.melreza.asb.web.util;

import com.melreza.acs.logging.LoggingServiceLogHelper;
import com.melreza.asb.util.logging.LogHelper;

public class WebLogHelper 
extends LoggingServiceLogHelper
{

	public static LogHelper newLogHelper()
	{
		return( new WebLogHelper() );
	}

	public WebLogHelper()
	{
		super( com.melreza.asb.web.util.resources.Constants.LOGGING_COMPONENT_NAME );

	}

}

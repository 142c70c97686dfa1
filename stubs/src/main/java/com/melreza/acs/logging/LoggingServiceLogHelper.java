/*
 * Stand-in for the logging service's log helper: a LogHelper for a component name.
 */
package com.melreza.acs.logging;

import com.melreza.asb.util.logging.LogHelper;

public class LoggingServiceLogHelper extends LogHelper
{
   public LoggingServiceLogHelper( String componentName )
   {
      super( componentName );
   }
}

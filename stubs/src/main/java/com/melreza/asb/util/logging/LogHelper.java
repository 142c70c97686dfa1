/*
 * Stand-in for the platform's log helper: writes the formatted messages through
 * java.util.logging, under the component's name.
 */
package com.melreza.asb.util.logging;

import com.melreza.asb.util.format.DebugMessage;
import com.melreza.asb.util.format.ErrorMessage;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogHelper
{
   private final Logger logger;

   public LogHelper( String componentName )
   {
      logger = Logger.getLogger( componentName == null ? "asb" : componentName );
   }

   public void error( ErrorMessage message )
   {
      logger.log( Level.SEVERE, message.getText() );
   }

   public void error( ErrorMessage message, Throwable t )
   {
      logger.log( Level.SEVERE, message.getText( t == null ? null : t.toString() ), t );
   }

   public void error( ErrorMessage message, Object args )
   {
      logger.log( Level.SEVERE, message.getText( toArgs( args ) ) );
   }

   public void debug( DebugMessage message, Object args )
   {
      if ( logger.isLoggable( Level.FINE ) )
      {
         logger.log( Level.FINE, message.getText( toArgs( args ) ) );
      }
   }

   public boolean isDebugEnabled( String category )
   {
      return Logger.getLogger( category == null ? logger.getName() : category ).isLoggable( Level.FINE );
   }

   private static Object[] toArgs( Object args )
   {
      return args instanceof Object[] ? (Object[]) args : new Object[] { args };
   }
}

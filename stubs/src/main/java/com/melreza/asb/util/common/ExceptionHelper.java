/*
 * Stand-in for the platform's exception helper.
 */
package com.melreza.asb.util.common;

public final class ExceptionHelper
{
   private ExceptionHelper()
   {
   }

   /** True when a repository lock or deadlock shows anywhere in the cause chain. */
   public static boolean isRepositoryLockException( Throwable t )
   {
      for ( Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause() )
      {
         String text = ( c.getClass().getName() + " " + c.getMessage() ).toLowerCase();
         if ( text.contains( "deadlock" ) || text.contains( "lock" ) && text.contains( "repository" ) )
         {
            return true;
         }
      }
      return false;
   }
}

/*
 * Stand-in for the platform's checked base exception.
 */
package com.melreza.asb.util.common;

public class SOAException extends Exception
{
   private static final long serialVersionUID = 1L;

   public SOAException()
   {
      super();
   }

   public SOAException( String message )
   {
      super( message );
   }

   public SOAException( String message, Throwable cause )
   {
      super( message, cause );
   }

   public SOAException( Throwable cause )
   {
      super( cause );
   }
}

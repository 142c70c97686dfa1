/*
 * Stand-in for the application-server factory's exception.
 */
package com.ibm.is.isf.j2ee;

public class J2EEServerException extends Exception
{
   private static final long serialVersionUID = 1L;

   public J2EEServerException( String message, Throwable cause )
   {
      super( message, cause );
   }
}

/*
 * Stand-in for the platform's exception for a session that has expired, been logged out or
 * never existed.
 */
package com.melreza.asb.util.security;

import com.melreza.asb.util.common.SOAException;

public class SessionExpiredException extends SOAException
{
   private static final long serialVersionUID = 1L;

   public SessionExpiredException( String message )
   {
      super( message );
   }
}

/*
 * Stand-in for the platform's factory of session access objects.
 */
package com.melreza.asb.util.security;

import com.melreza.asb.util.logging.LogHelper;

public final class SessionFactory
{
   private SessionFactory()
   {
   }

   public static SessionFactory newInstance()
   {
      return new SessionFactory();
   }

   public Session newSession( LogHelper log )
   {
      return new Session();
   }
}

/*
 * Stand-in for the platform's server-side security helper: the cause of the last failed login on
 * this thread during the current request.
 */
package com.melreza.asb.util.security;

public final class ServerSecurityHelper
{
   private ServerSecurityHelper()
   {
   }

   public static Throwable getRootLoginException()
   {
      return SessionRegistry.ROOT_LOGIN_EXCEPTION.get();
   }
}

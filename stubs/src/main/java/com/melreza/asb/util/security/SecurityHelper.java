/*
 * Stand-in for the platform's security helper: from a container principal to the current ASB
 * session id of its sign-in and to the user's principal with roles.
 */
package com.melreza.asb.util.security;

import java.security.Principal;

public final class SecurityHelper
{
   private SecurityHelper()
   {
   }

   /** The current session id of the principal's sign-in; null before a login or after logout. */
   public static SessionId getSessionIdFromPrincipal( Principal principal )
   {
      return principal == null ? null : SessionRegistry.currentSessionId( principal.getName() );
   }

   public static ASBPrincipal getASBPrincipal( Principal principal )
   {
      return principal == null ? null : new ASBPrincipal( principal.getName() );
   }
}

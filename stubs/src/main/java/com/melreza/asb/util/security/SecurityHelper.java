/*
 * Stand-in for the platform's security helper: from a container principal to the user's current
 * ASB session id and to the user's principal with roles.
 */
package com.melreza.asb.util.security;

import java.security.Principal;

public final class SecurityHelper
{
   private SecurityHelper()
   {
   }

   /** The current session id of the principal's user; null before a login or after logout. */
   public static SessionId getSessionIdFromPrincipal( Principal principal )
   {
      return principal == null ? null : SessionRegistry.currentSessionId( principal.getName() );
   }

   public static ASBPrincipal getASBPrincipal( Principal principal )
   {
      return principal == null ? null : new ASBPrincipal( principal.getName() );
   }
}

/*
 * Stand-in for the platform's principal of a signed-in user: the user's role ids, read from the
 * directory stand-in.
 */
package com.melreza.asb.util.security;

import com.melreza.acs.security.directory.DirectoryServiceFactory;
import com.melreza.acs.security.directory.Role;

public final class ASBPrincipal
{
   private final String[] roles;

   ASBPrincipal( String userName )
   {
      Role[] userRoles = new DirectoryServiceFactory().getImplementation().getUserRoles( userName );
      roles = new String[userRoles.length];
      for ( int i = 0; i < roles.length; i++ )
      {
         roles[i] = userRoles[i].getRoleId();
      }
   }

   public String[] getRoles()
   {
      return roles.clone();
   }
}

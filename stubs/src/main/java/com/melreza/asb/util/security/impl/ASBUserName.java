/*
 * Stand-in for the platform's parsed sign-in name: "user", or "clientId/user" for a trusted
 * client signing in on a user's behalf; system users are those listed in the setting
 * security.system.users.
 */
package com.melreza.asb.util.security.impl;

import com.melreza.asb.util.infrastructure.ISFConfigProperties;

import java.util.Arrays;

public final class ASBUserName
{
   private final String clientId;
   private final String userName;

   public ASBUserName( String name )
   {
      int slash = name == null ? -1 : name.indexOf( '/' );
      clientId = slash < 0 ? null : name.substring( 0, slash );
      userName = slash < 0 ? name : name.substring( slash + 1 );
   }

   public String getClientId()
   {
      return clientId;
   }

   public String getUserName()
   {
      return userName;
   }

   public boolean isSystem()
   {
      String systemUsers = ISFConfigProperties.getProperty( "security.system.users", "" );
      return userName != null && userName.length() > 0 && Arrays.asList( systemUsers.trim().split( "\\s*,\\s*" ) ).contains( userName );
   }
}

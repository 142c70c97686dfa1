/*
 * Stand-in for the platform's client-side access to the authentication service: an
 * implementation over the in-memory session registry of the stand-ins.
 */
package com.melreza.acs.security.auth.client;

import com.melreza.asb.util.infrastructure.ISFConfigProperties;
import com.melreza.asb.util.security.SessionExpiredException;
import com.melreza.asb.util.security.SessionInfo;
import com.melreza.asb.util.security.SessionObject;
import com.melreza.asb.util.security.SessionRegistry;

import javax.security.auth.login.LoginException;

public class AuthenticationService
{
   public com.melreza.acs.security.auth.AuthenticationService getDefaultAuthenticationService()
   {
      if ( ISFConfigProperties.getProperty( "services.unavailable", "" ).contains( "authentication" ) )
      {
         throw new IllegalStateException( "The authentication service is unavailable" );
      }
      return new com.melreza.acs.security.auth.AuthenticationService()
      {
         public SessionObject login( String user, char[] password, SessionInfo info ) throws LoginException
         {
            return SessionRegistry.login( user, password, info );
         }

         public void logout()
         {
            SessionRegistry.logout();
         }

         public void touchSession() throws SessionExpiredException, LoginException
         {
            SessionRegistry.touchSession();
         }
      };
   }
}

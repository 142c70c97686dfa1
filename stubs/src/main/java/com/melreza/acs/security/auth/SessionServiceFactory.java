/*
 * Stand-in for the platform's session service factory: an implementation over the in-memory
 * session registry of the stand-ins.
 */
package com.melreza.acs.security.auth;

import com.melreza.asb.util.infrastructure.ISFConfigProperties;
import com.melreza.asb.util.security.SessionExpiredException;
import com.melreza.asb.util.security.SessionObject;
import com.melreza.asb.util.security.SessionRegistry;

import java.io.Serializable;

public class SessionServiceFactory
{
   public SessionService getImplementation()
   {
      if ( ISFConfigProperties.getProperty( "services.unavailable", "" ).contains( "session" ) )
      {
         throw new IllegalStateException( "The session service is unavailable" );
      }
      return new SessionService()
      {
         public boolean isSessionValid()
         {
            return SessionRegistry.isSessionValid();
         }

         public Serializable getCachedObject( Serializable key ) throws SessionExpiredException
         {
            return SessionRegistry.getCachedObject( key );
         }

         public void putCachedObject( Serializable key, Serializable value ) throws SessionExpiredException
         {
            SessionRegistry.putCachedObject( key, value );
         }

         public SessionObject getSession() throws SessionExpiredException
         {
            return SessionRegistry.getSession();
         }
      };
   }
}

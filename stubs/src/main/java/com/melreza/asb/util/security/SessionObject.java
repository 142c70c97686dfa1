/*
 * Stand-in for the platform's session object: one ASB session in the stand-in registry, with its
 * user, its idle clock and its cache of Serializable values.
 */
package com.melreza.asb.util.security;

import com.melreza.asb.util.infrastructure.ISFConfigProperties;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SessionObject
{
   private final SessionId id;
   private final String userName;
   private final ASBPrincipal user;
   final Map<Serializable, Serializable> cache = new ConcurrentHashMap<Serializable, Serializable>();
   volatile SessionInfo info;
   volatile long lastAccess = System.currentTimeMillis();
   volatile boolean loggedOut;

   SessionObject( String userName, SessionInfo info )
   {
      this.id = new SessionId( java.util.UUID.randomUUID().toString() );
      this.userName = userName;
      this.user = new ASBPrincipal( userName );
      this.info = info;
   }

   public SessionId getId()
   {
      return id;
   }

   public ASBPrincipal getUser()
   {
      return user;
   }

   String getUserName()
   {
      return userName;
   }

   /** Open and not idle longer than security.session.timeout.seconds. */
   boolean isLive()
   {
      long timeoutMillis = 1000L
         * Long.parseLong( ISFConfigProperties.getProperty( "security.session.timeout.seconds", "1800" ).trim() );
      return !loggedOut && System.currentTimeMillis() - lastAccess <= timeoutMillis;
   }
}

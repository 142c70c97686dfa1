/*
 * Stand-in for the platform's session access by an explicit session id: the cache of that
 * session in the stand-in registry.
 */
package com.melreza.asb.util.security;

import java.io.Serializable;

public final class Session
{
   Session()
   {
   }

   public Serializable getCachedObject( Serializable key, SessionId sessionId ) throws SessionExpiredException
   {
      return SessionRegistry.byId( sessionId ).cache.get( key );
   }

   /** A null value removes the key. */
   public void putCachedObject( Serializable key, Serializable value, SessionId sessionId )
      throws SessionExpiredException
   {
      SessionRegistry.put( SessionRegistry.byId( sessionId ), key, value );
   }
}

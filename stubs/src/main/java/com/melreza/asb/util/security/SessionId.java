/*
 * Stand-in for the platform's ASB session id: the key of a session in the stand-in registry.
 */
package com.melreza.asb.util.security;

import java.io.Serializable;

public final class SessionId implements Serializable
{
   private static final long serialVersionUID = 1L;

   private final String id;

   SessionId( String id )
   {
      this.id = id;
   }

   public String getId()
   {
      return id;
   }

   public String toString()
   {
      return id;
   }
}

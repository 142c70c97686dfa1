/*
 * Stand-in for the platform's id of a trusted client that signs in on a user's behalf.
 */
package com.melreza.asb.util.security;

public final class ClientId
{
   private final String id;

   public ClientId( String id )
   {
      this.id = id;
   }
}

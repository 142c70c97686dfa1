/*
 * Stand-in for the platform's UUID helper; hands on to java.util.UUID.
 */
package com.melreza.asb.util.common;

public final class UUID
{
   private UUID()
   {
   }

   public static java.util.UUID randomUUID()
   {
      return java.util.UUID.randomUUID();
   }
}

/*
 * Stand-in for the registration service's server configuration: the server's version.
 */
package com.melreza.acs.registration;

public class ASBServer
{
   private final String version;

   ASBServer( String version )
   {
      this.version = version;
   }

   public String getVersion()
   {
      return version;
   }
}

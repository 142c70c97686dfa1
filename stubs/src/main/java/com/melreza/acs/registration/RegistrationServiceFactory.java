/*
 * Stand-in for the registration service factory: its implementation describes the server from
 * the settings (registration.server.version holds the version).
 */
package com.melreza.acs.registration;

import com.melreza.asb.util.infrastructure.ISFConfigProperties;

public class RegistrationServiceFactory
{
   public RegistrationService getImplementation()
   {
      return new RegistrationService()
      {
         @Override
         public ASBServer getASBServerConfiguration()
         {
            return new ASBServer( ISFConfigProperties.getProperty( "registration.server.version" ) );
         }
      };
   }
}

/*
 * Stand-in for the registration service: the configuration of the server the console runs on.
 * RegistrationServiceFactory gives the implementation.
 */
package com.melreza.acs.registration;

public interface RegistrationService
{
   ASBServer getASBServerConfiguration();
}

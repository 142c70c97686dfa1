/*
 * Stand-in for the platform's directory service factory.
 */
package com.melreza.acs.security.directory;

import com.melreza.asb.util.infrastructure.ISFConfigProperties;

public class DirectoryServiceFactory
{
   private static final DirectoryService SERVICE = new DirectoryService();

   public DirectoryService getImplementation()
   {
      if ( ISFConfigProperties.getProperty( "services.unavailable", "" ).contains( "directory" ) )
      {
         throw new IllegalStateException( "The directory service is unavailable" );
      }
      return SERVICE;
   }
}

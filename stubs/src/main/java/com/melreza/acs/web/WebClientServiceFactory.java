/*
 * Stand-in for the web client service factory: gives the one shared registry, read from its data
 * file on first use (the setting webclient.registry.file names the class path resource). A
 * registry that cannot be read is not kept, so the next call reads the file again.
 */
package com.melreza.acs.web;

import com.melreza.asb.util.infrastructure.ISFConfigProperties;

public class WebClientServiceFactory
{
   private static WebClientService registry;

   public WebClientService getImplementation() throws WebServiceException
   {
      if ( ISFConfigProperties.getProperty( "services.unavailable", "" ).contains( "webclient" ) )
      {
         throw new IllegalStateException( "The webclient service is unavailable" );
      }
      synchronized ( WebClientServiceFactory.class )
      {
         if ( registry == null )
         {
            registry = WebClientRegistry.load( ISFConfigProperties.getProperty( "webclient.registry.file", "webclient-registry.xml" ) );
         }
         return registry;
      }
   }
}

/*
 * Stand-in for the web administration service factory: gives an implementation of the (memberless)
 * web administration service.
 */
package com.melreza.acs.web;

import com.melreza.asb.util.infrastructure.ISFConfigProperties;

public class WebAdminServiceFactory
{
   public WebAdminService getImplementation()
   {
      if ( ISFConfigProperties.getProperty( "services.unavailable", "" ).contains( "webadmin" ) )
      {
         throw new IllegalStateException( "The webadmin service is unavailable" );
      }
      return new WebAdminService()
      {
      };
   }
}

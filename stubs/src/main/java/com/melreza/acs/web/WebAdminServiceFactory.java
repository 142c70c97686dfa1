/*
 * Stand-in for the web administration service factory: gives an implementation of the (memberless)
 * web administration service.
 */
package com.melreza.acs.web;

public class WebAdminServiceFactory
{
   public WebAdminService getImplementation()
   {
      return new WebAdminService()
      {
      };
   }
}

/*
 * Stand-in for the platform's directory administration service factory.
 */
package com.melreza.acs.security.directory;

public class DirectoryAdminServiceFactory
{
   public DirectoryAdminService getImplementation()
   {
      return new DirectoryAdminService();
   }
}

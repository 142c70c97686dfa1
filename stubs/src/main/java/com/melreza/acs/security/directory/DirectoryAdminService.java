/*
 * Stand-in for the platform's directory administration service: the directory configuration.
 */
package com.melreza.acs.security.directory;

public class DirectoryAdminService
{
   DirectoryAdminService()
   {
   }

   public DirectoryConfiguration getDirectoryConfiguration()
   {
      return new DirectoryConfiguration();
   }
}

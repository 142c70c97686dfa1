/*
 * Stand-in for the platform's directory service factory.
 */
package com.melreza.acs.security.directory;

public class DirectoryServiceFactory
{
   private static final DirectoryService SERVICE = new DirectoryService();

   public DirectoryService getImplementation()
   {
      return SERVICE;
   }
}

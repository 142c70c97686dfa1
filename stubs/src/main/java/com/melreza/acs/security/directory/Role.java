/*
 * Stand-in for the platform's directory role: id and display name from the directory data file.
 */
package com.melreza.acs.security.directory;

public class Role
{
   private final String roleId;
   private final String name;

   Role( String roleId, String name )
   {
      this.roleId = roleId;
      this.name = name;
   }

   public String getRoleId()
   {
      return roleId;
   }

   public String getName()
   {
      return name;
   }
}

/*
 * Stand-in for the web client service's access role: one role id (a directory role id, or "all")
 * that grants access to a registry entry.
 */
package com.melreza.acs.web;

public class WebAccessRoleObject
{
   private final String roleId;

   WebAccessRoleObject( String roleId )
   {
      this.roleId = roleId;
   }

   public String getRoleId()
   {
      return roleId;
   }
}

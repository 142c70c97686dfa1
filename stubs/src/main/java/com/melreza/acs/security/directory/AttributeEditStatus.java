/*
 * Stand-in for the platform's edit status of a directory attribute: its name and whether it can
 * be searched.
 */
package com.melreza.acs.security.directory;

public class AttributeEditStatus
{
   private final String name;
   private final boolean searchable;

   AttributeEditStatus( String name, boolean searchable )
   {
      this.name = name;
      this.searchable = searchable;
   }

   public String getName()
   {
      return name;
   }

   public boolean getIsSearchable()
   {
      return searchable;
   }
}

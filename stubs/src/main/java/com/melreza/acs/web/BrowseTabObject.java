/*
 * Stand-in for the web client service's browse tab: a left-pane tab holding the groups of the
 * browse tree. The <group> elements nest in the registry data file; the tab hands them out as
 * one flat array, parents before their sub-groups, each group naming its parent folder ("ROOT",
 * the tree's root menu, for the top-level groups).
 */
package com.melreza.acs.web;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class BrowseTabObject extends WebDisplayObject
{
   private static final String ROOT_FOLDER = "ROOT";

   private final GroupObject[] groups;

   BrowseTabObject( Element element )
   {
      super( element );
      List<GroupObject> found = new ArrayList<GroupObject>();
      addGroups( element, ROOT_FOLDER, found );
      groups = found.toArray( new GroupObject[found.size()] );
   }

   private static void addGroups( Element parent, String parentFolder, List<GroupObject> found )
   {
      for ( Element element : children( parent, "group" ) )
      {
         GroupObject group = new GroupObject( element, parentFolder );
         found.add( group );
         addGroups( element, group.getName(), found );
      }
   }

   public GroupObject[] getGroups()
   {
      return groups;
   }
}

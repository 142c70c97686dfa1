/*
 * Stand-in for the web client service's browse group: a folder of the browse tree with its
 * parent folder, whether it is shown (a hidden group's items sit in its parent) and open, the URL
 * its items open with, and its items, read from its <group> element of the registry data file.
 */
package com.melreza.acs.web;

import java.util.List;

import org.w3c.dom.Element;

public class GroupObject extends WebDisplayObject
{
   private final String parentFolder;
   private final boolean displayed;
   private final boolean open;
   private final ItemObject[] items;

   GroupObject( Element element, String parentFolder )
   {
      super( element );
      this.parentFolder = parentFolder;
      displayed = !"false".equals( attribute( element, "displayed" ) );
      open = "true".equals( attribute( element, "open" ) );
      List<Element> found = children( element, "item" );
      items = new ItemObject[found.size()];
      for ( int i = 0; i < items.length; i++ )
      {
         items[i] = new ItemObject( found.get( i ) );
      }
   }

   public String getParentFolder()
   {
      return parentFolder;
   }

   public boolean isDisplayed()
   {
      return displayed;
   }

   public boolean isOpen()
   {
      return open;
   }

   public ItemObject[] getItems()
   {
      return items;
   }
}

/*
 * Stand-in for the web client service's item: an entry of a browse group with its item id, key,
 * action, picker mode, script hooks and tasks, read from its <item> element of the registry data
 * file.
 */
package com.melreza.acs.web;

import java.util.List;

import org.w3c.dom.Element;

public class ItemObject extends WebDisplayObject
{
   private final String itemId;
   private final String key;
   private final String action;
   private final boolean multiple;
   private final String onClick;
   private final String onCloseTab;
   private final String onCloseTabConfirm;
   private final TaskObject[] tasks;

   ItemObject( Element element )
   {
      super( element );
      itemId = attribute( element, "id" );
      key = attribute( element, "key" );
      action = attribute( element, "action" );
      multiple = "true".equals( attribute( element, "multiple" ) );
      onClick = attribute( element, "onClick" );
      onCloseTab = attribute( element, "onCloseTab" );
      onCloseTabConfirm = attribute( element, "onCloseTabConfirm" );
      List<Element> found = children( element, "task" );
      tasks = new TaskObject[found.size()];
      for ( int i = 0; i < tasks.length; i++ )
      {
         tasks[i] = new TaskObject( found.get( i ) );
      }
   }

   public String getItemId()
   {
      return itemId;
   }

   public String getKey()
   {
      return key;
   }

   public String getAction()
   {
      return action;
   }

   public boolean isMultiple()
   {
      return multiple;
   }

   public String getOnClick()
   {
      return onClick;
   }

   public String getOnCloseTab()
   {
      return onCloseTab;
   }

   public String getOnCloseTabConfirm()
   {
      return onCloseTabConfirm;
   }

   public TaskObject[] getTasks()
   {
      return tasks;
   }
}

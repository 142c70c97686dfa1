/*
 * Stand-in for the web client service's task: an action offered on an item, "global" or
 * "local" by its type, read from its <task> element of the registry data file.
 */
package com.melreza.acs.web;

import org.w3c.dom.Element;

public class TaskObject extends WebDisplayObject
{
   private final String action;
   private final String type;

   TaskObject( Element element )
   {
      super( element );
      action = attribute( element, "action" );
      type = attribute( element, "type" );
   }

   public String getAction()
   {
      return action;
   }

   public String getType()
   {
      return type;
   }
}

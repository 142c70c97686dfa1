/*
 * Stand-in for the web client service's simple search of a search tab, read from its
 * <simpleSearch> element of the registry data file.
 */
package com.melreza.acs.web;

import org.w3c.dom.Element;

public class SimpleSearchObject extends WebDisplayObject
{
   private final String key;
   private final String action;
   private final String onCloseTab;
   private final String onCloseTabConfirm;

   SimpleSearchObject( Element element )
   {
      super( element );
      key = attribute( element, "key" );
      action = attribute( element, "action" );
      onCloseTab = attribute( element, "onCloseTab" );
      onCloseTabConfirm = attribute( element, "onCloseTabConfirm" );
   }

   public String getKey()
   {
      return key;
   }

   public String getAction()
   {
      return action;
   }

   public String getOnCloseTab()
   {
      return onCloseTab;
   }

   public String getOnCloseTabConfirm()
   {
      return onCloseTabConfirm;
   }
}

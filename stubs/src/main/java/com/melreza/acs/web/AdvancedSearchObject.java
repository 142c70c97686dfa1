/*
 * Stand-in for the web client service's advanced search of a search tab (its form page and submit
 * hook), read from its <advancedSearch> element of the registry data file.
 */
package com.melreza.acs.web;

import org.w3c.dom.Element;

public class AdvancedSearchObject extends WebDisplayObject
{
   private final String action;
   private final String formUrl;
   private final String onSubmit;
   private final String onCloseTab;
   private final String onCloseTabConfirm;

   AdvancedSearchObject( Element element )
   {
      super( element );
      action = attribute( element, "action" );
      formUrl = attribute( element, "formUrl" );
      onSubmit = attribute( element, "onSubmit" );
      onCloseTab = attribute( element, "onCloseTab" );
      onCloseTabConfirm = attribute( element, "onCloseTabConfirm" );
   }

   public String getAction()
   {
      return action;
   }

   public String getFormUrl()
   {
      return formUrl;
   }

   public String getOnSubmit()
   {
      return onSubmit;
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

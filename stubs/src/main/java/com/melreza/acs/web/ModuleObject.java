/*
 * Stand-in for the web client service's module: a part of a primary tab, with its application
 * name, layout URL, access roles and the browse, search, history and custom tabs and the default
 * page it contributes, read from its <module> element of the registry data file.
 */
package com.melreza.acs.web;

import java.util.List;

import org.w3c.dom.Element;

public class ModuleObject extends WebDisplayObject
{
   private final String appName;
   private final BrowseTabObject browseTab;
   private final SearchTabObject searchTab;
   private final HistoryTabObject historyTab;
   private final CustomTabObject[] customTabs;
   private final DefaultPageObject defaultPage;

   ModuleObject( Element element )
   {
      super( element );
      appName = attribute( element, "appName" );
      Element browse = child( element, "browseTab" );
      browseTab = browse == null ? null : new BrowseTabObject( browse );
      Element search = child( element, "searchTab" );
      searchTab = search == null ? null : new SearchTabObject( search );
      Element history = child( element, "historyTab" );
      historyTab = history == null ? null : new HistoryTabObject( history );
      List<Element> customs = children( element, "customTab" );
      customTabs = new CustomTabObject[customs.size()];
      for ( int i = 0; i < customTabs.length; i++ )
      {
         customTabs[i] = new CustomTabObject( customs.get( i ) );
      }
      Element page = child( element, "defaultPage" );
      defaultPage = page == null ? null : new DefaultPageObject( page );
   }

   public String getAppName()
   {
      return appName;
   }

   public BrowseTabObject getBrowseTab()
   {
      return browseTab;
   }

   public SearchTabObject getSearchTab()
   {
      return searchTab;
   }

   public HistoryTabObject getHistoryTab()
   {
      return historyTab;
   }

   public CustomTabObject[] getCustomTabs()
   {
      return customTabs;
   }

   public DefaultPageObject getDefaultPage()
   {
      return defaultPage;
   }
}

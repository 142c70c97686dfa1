/*
 * Stand-in for the web client service's search tab: a left-pane tab with its simple search and,
 * when the registry data file gives one, its advanced search.
 */
package com.melreza.acs.web;

import org.w3c.dom.Element;

public class SearchTabObject extends WebDisplayObject
{
   private final SimpleSearchObject simpleSearch;
   private final AdvancedSearchObject advancedSearch;

   SearchTabObject( Element element )
   {
      super( element );
      Element simple = child( element, "simpleSearch" );
      simpleSearch = simple == null ? null : new SimpleSearchObject( simple );
      Element advanced = child( element, "advancedSearch" );
      advancedSearch = advanced == null ? null : new AdvancedSearchObject( advanced );
   }

   public SimpleSearchObject getSimpleSearch()
   {
      return simpleSearch;
   }

   public AdvancedSearchObject getAdvancedSearch()
   {
      return advancedSearch;
   }
}
